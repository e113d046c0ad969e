/**
 * Holds keyed parameters read from a cache buffer, each an integer or a string, in one CacheTable
 * that is created only when the first opcode-249 block arrives. The loop readers read opcode bytes
 * until a zero and pass each opcode to readEntryBlock. The single-opcode readers apply the same
 * 249 layout to an opcode the caller has already read. Every getter looks a key up in the shared
 * table and returns the caller's default when no 249 block was read or the key has no node.
 */
public class ParamDefinition extends CacheNode {

	CacheTable table;

	/**
	 * Only opcode 249 is decoded; any other opcode returns without reading, so the caller's next
	 * read starts right after that opcode byte.
	 */
	void readEntries(PacketBuffer buffer, int opcode) {
		if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -65);
			// The table is sized once, from the count of the first 249 block, and later blocks add
			// to that same table.
			if (table == null) {
				int size = ModelDecoder.nextPowerOfTwo(count, 2093107926);
				table = new CacheTable(size);
			}
			for (int index = 0; index < count; index++) {
				// A flag byte of 1 marks a string entry and any other value an integer. For count
				// 2 with flags 1 then 0, the bytes run: flag, key, readCString text, flag, key,
				// readVarInt value.
				boolean isString = (buffer.readUnsignedByte((byte) -42) == 1);
				int key = buffer.readSmartUnsignedC(-8562092);
				LinkedNode node;
				if (isString) {
					node = new ObjectNode(buffer.readCString());
				} else {
					node = new IntValueNode(buffer.readVarInt(1744837236));
				}
				table.putNode(node, key);
			}

		}

	}

	void readAllEntries(PacketBuffer buffer, int unused) {
		// Reads opcodes until a 0 byte, so the stream must hold that terminator after the last
		// block.
		for (;;) {
			final int opcode = buffer.readUnsignedByte((byte) -55);
			if (opcode == 0)
				break;
			this.readEntryBlock(buffer, opcode, -707067187);
		}
	}

	void readEntryBlock(PacketBuffer buffer, int opcode, int unused) {
		if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -93);
			if (table == null) {
				int size = ModelDecoder.nextPowerOfTwo(count, -207371474);
				table = new CacheTable(size);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = (buffer.readUnsignedByte((byte) -98) == 1);
				int key = buffer.readSmartUnsignedC(1769414457);
				LinkedNode node;
				if (isString) {
					node = new ObjectNode(buffer.readCString());
				} else {
					node = new IntValueNode(buffer.readVarInt(1204402165));
				}
				table.putNode(node, key);
			}

		}

	}

	/**
	 * A key that holds a string node makes the IntValueNode cast throw ClassCastException, so
	 * callers must ask for the type that was stored.
	 */
	public int getIntEntry(int key, int defaultValue, int unused) {
		if (table == null) {
			return defaultValue;
		}
		IntValueNode intNode = (IntValueNode) table.takeByKey(key);
		if (intNode == null) {
			return defaultValue;
		}
		return -1305247723 * intNode.storedValue;
	}

	/**
	 * The reverse holds here: a key that holds an integer node fails the ObjectNode cast.
	 */
	public String getStringEntry(int key, String defaultValue, int unused) {
		if (table == null) {
			return defaultValue;
		}
		ObjectNode objectNode = (ObjectNode) table.takeByKey(key);
		if (objectNode == null) {
			return defaultValue;
		}
		return (String) objectNode.value;
	}

	public int getIntEntryOrDefault(int key, int defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		IntValueNode intNode = (IntValueNode) table.takeByKey(key);
		if (intNode == null) {
			return defaultValue;
		}
		return -1305247723 * intNode.storedValue;
	}

	/**
	 * Runs the same opcode loop as readAllEntries and stops at the first 0 byte.
	 */
	void readEntriesLoop(PacketBuffer buffer) {
		for (;;) {
			final int opcode = buffer.readUnsignedByte((byte) -123);
			if (opcode == 0)
				break;
			this.readEntryBlock(buffer, opcode, -94062374);
		}
	}

	void readEntriesLoopB(PacketBuffer buffer) {
		for (;;) {
			final int opcode = buffer.readUnsignedByte((byte) -27);
			if (opcode == 0)
				break;
			this.readEntryBlock(buffer, opcode, -1716077199);
		}
	}

	/**
	 * Decodes one opcode supplied by the caller, with the same 249 layout and lazy table creation
	 * as readEntryBlock.
	 */
	void readEntriesOp(PacketBuffer buffer, int opcode) {
		if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -2);
			if (table == null) {
				int size = ModelDecoder.nextPowerOfTwo(count, -633751097);
				table = new CacheTable(size);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = (buffer.readUnsignedByte((byte) -83) == 1);
				int key = buffer.readSmartUnsignedC(1172566762);
				LinkedNode node;
				if (isString) {
					node = new ObjectNode(buffer.readCString());
				} else {
					node = new IntValueNode(buffer.readVarInt(700384225));
				}
				table.putNode(node, key);
			}

		}

	}

	void readEntriesOpB(PacketBuffer buffer, int opcode) {
		if (opcode == 249) {
			int count = buffer.readUnsignedByte((byte) -61);
			if (table == null) {
				int size = ModelDecoder.nextPowerOfTwo(count, 244018077);
				table = new CacheTable(size);
			}
			for (int index = 0; index < count; index++) {
				boolean isString = (buffer.readUnsignedByte((byte) -125) == 1);
				int key = buffer.readSmartUnsignedC(992737180);
				LinkedNode node;
				if (isString) {
					node = new ObjectNode(buffer.readCString());
				} else {
					node = new IntValueNode(buffer.readVarInt(1118350455));
				}
				table.putNode(node, key);
			}

		}

	}

	void readEntriesLoopC(PacketBuffer buffer) {
		for (;;) {
			final int opcode = buffer.readUnsignedByte((byte) -66);
			if (opcode == 0)
				break;
			this.readEntryBlock(buffer, opcode, 929858521);
		}
	}

	/**
	 * Same default rule and cast requirement as getIntEntry.
	 */
	public int getIntEntryB(int key, int defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		IntValueNode intNode = (IntValueNode) table.takeByKey(key);
		if (intNode == null) {
			return defaultValue;
		}
		return -1305247723 * intNode.storedValue;
	}

	ParamDefinition() {
	}

	/**
	 * Same default rule and cast requirement as getStringEntry.
	 */
	public String getStringEntryB(int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		ObjectNode objectNode = (ObjectNode) table.takeByKey(key);
		if (objectNode == null) {
			return defaultValue;
		}
		return (String) objectNode.value;
	}

	public String getStringEntryC(int key, String defaultValue) {
		if (table == null) {
			return defaultValue;
		}
		ObjectNode objectNode = (ObjectNode) table.takeByKey(key);
		if (objectNode == null) {
			return defaultValue;
		}
		return (String) objectNode.value;
	}
}
