/*
 * Decodes definitions from archive files and caches them by id. Each getDefinition variant first
 * checks a LinkedCache built with 64. On a miss it reads file i of group 0 from the static
 * archive, runs the opcode loop over it and caches the result, so the archive must be set through
 * a setArchive method before the first miss. The static script handlers write widget fields to
 * ScriptState's int stack or set the local player's appearance, and the packet wrapper turns
 * failures into a login flow or an error report and logout.
 */
import java.io.IOException;

public class CanvasStore {
	public int minSize;
	public int modelId;
	static LinkedCache cache;
	static ArchiveCache archive;
	public int offset;
	public int height;
	public boolean flagSix;
	public int maxSize;
	public boolean flagSeven;
    static final int DEFAULT_FLAG = 0;
	
	/**
	 * Opcode 1 sets modelId, and 65535 maps to the constructor's default. Opcode 2 stores two
	 * shorts, each plus one; opcode 3 reads a string and keeps nothing; 4 and 5 read a byte each;
	 * 6 and 7 only set flags. Any other opcode changes nothing and reads no bytes.
	 */
	void decodeOpcode(PacketBuffer buffer, int i, int id, int dummy) {
		if (1 == i) {
			modelId = buffer.readUnsignedShort(-1203837431) * 1419367969;
			if (65535 == modelId * 1464282593)
				modelId = -1419367969;
		} else if (i == 2) {
			minSize = (buffer.readUnsignedShort(-939529208) + 1)
					* -2138482871;
			maxSize = (buffer.readUnsignedShort(-1047787537) + 1)
					* -111221351;
		} else if (3 == i)
			buffer.readStringBytes(1968060984);
		else if (4 == i)
			height = buffer.readUnsignedByte((byte) -62) * -2032141181;
		else if (5 == i)
			offset = buffer.readUnsignedByte((byte) -37) * -1456804311;
		else if (i == 6)
			flagSix = true;
		else if (i == 7) {
			flagSeven = true;
		}
	}

	// Reads opcodes until the terminating 0.
	void readAllOpcodes(PacketBuffer buffer, int i, short dummy) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -39);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, i, 487818973);
		}
	}

	public static void setArchive(ArchiveCache indexedarchive) {
		archive = indexedarchive;
	}

    /**
     * modelId starts at the same value opcode 1 stores for 65535, so an absent model id and 65535
     * end up the same.
     */
    CanvasStore() {
        minSize = 576049728;
        modelId = -1419367969;
        maxSize = 1471768128;
        height = 230684934;
        offset = -1456804311;
        flagSix = false;
        flagSeven = false;
    }

	public static CanvasStore getDefinition(int i) {
		CanvasStore definition = (CanvasStore) cache.get(i);
		if (definition != null)
			return definition;
		// When the file is null, the default-constructed definition is still cached, so that id is
		// never read from the archive again.
		byte[] data = archive.readFileSimple(0, i, (byte) 1);
		definition = new CanvasStore();
		if (null != data)
			definition.readAllOpcodes(new PacketBuffer(data), i, (short) 7101);
		cache.put(definition, i);
		return definition;
	}

	static {
		cache = new LinkedCache(64);
	}

	public static void setArchiveAlt(ArchiveCache indexedarchive) {
		archive = indexedarchive;
	}

	public static void setArchiveAlt2(ArchiveCache indexedarchive) {
		archive = indexedarchive;
	}

	public static void setArchiveAlt3(ArchiveCache indexedarchive) {
		archive = indexedarchive;
	}

	/**
	 * Same lookup as getDefinition, with the same shared cache.
	 */
	public static CanvasStore getDefinitionAlt(int i) {
		CanvasStore definition = (CanvasStore) cache.get(i);
		if (definition != null)
			return definition;
		byte[] data = archive.readFileSimple(0, i, (byte) 1);
		definition = new CanvasStore();
		if (null != data)
			definition.readAllOpcodes(new PacketBuffer(data), i, (short) 21110);
		cache.put(definition, i);
		return definition;
	}

	public static CanvasStore getDefinitionAlt2(int i) {
		CanvasStore definition = (CanvasStore) cache.get(i);
		if (definition != null)
			return definition;
		byte[] data = archive.readFileSimple(0, i, (byte) 1);
		definition = new CanvasStore();
		if (null != data)
			definition.readAllOpcodes(new PacketBuffer(data), i, (short) 13306);
		cache.put(definition, i);
		return definition;
	}

	public static CanvasStore getDefinitionAlt3(int i) {
		CanvasStore definition = (CanvasStore) cache.get(i);
		if (definition != null)
			return definition;
		byte[] data = archive.readFileSimple(0, i, (byte) 1);
		definition = new CanvasStore();
		if (null != data)
			definition.readAllOpcodes(new PacketBuffer(data), i, (short) 3291);
		cache.put(definition, i);
		return definition;
	}

	void readOpcodes(PacketBuffer buffer, int i) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -38);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, i, 1594712103);
		}
	}

	void readOpcodesAlt(PacketBuffer buffer, int i) {
		for (;;) {
			int opcode = buffer.readUnsignedByte((byte) -70);
			if (0 == opcode)
				break;
			decodeOpcode(buffer, opcode, i, 1571478349);
		}
	}	
	
	/**
	 * Same opcode table as decodeOpcode.
	 */
	void decodeOpcodeLegacy(PacketBuffer buffer, int i, int dummy) {
		if (1 == i) {
			modelId = buffer.readUnsignedShort(-1462609523) * 1419367969;
			if (65535 == modelId * 1464282593)
				modelId = -1419367969;
		} else if (i == 2) {
			minSize = (buffer.readUnsignedShort(-1318417112) + 1)
					* -2138482871;
			maxSize = (buffer.readUnsignedShort(-1166822803) + 1)
					* -111221351;
		} else if (3 == i)
			buffer.readStringBytes(1492891713);
		else if (4 == i)
			height = buffer.readUnsignedByte((byte) -107) * -2032141181;
		else if (5 == i)
			offset = buffer.readUnsignedByte((byte) -26) * -1456804311;
		else if (i == 6)
			flagSix = true;
		else if (i == 7) {
			flagSeven = true;
		}
	}
	void decodeOpcodeAlt(PacketBuffer buffer, int i, int dummy) {
		if (1 == i) {
			modelId = buffer.readUnsignedShort(-1306940022) * 1419367969;
			if (65535 == modelId * 1464282593)
				modelId = -1419367969;
		} else if (i == 2) {
			minSize = (buffer.readUnsignedShort(-929662500) + 1)
					* -2138482871;
			maxSize = (buffer.readUnsignedShort(-866050780) + 1)
					* -111221351;
		} else if (3 == i)
			buffer.readStringBytes(1261968264);
		else if (4 == i)
			height = buffer.readUnsignedByte((byte) -1) * -2032141181;
		else if (5 == i)
			offset = buffer.readUnsignedByte((byte) -127) * -1456804311;
		else if (i == 6)
			flagSix = true;
		else if (i == 7) {
			flagSeven = true;
		}
	}

	public static int getStaticCounter(byte b) {
		return -332035367 * PathCollisionChecker.instanceCount;
	}

	static final void setPlayerAttribute(ScriptState state, int i) {
		// The pointer moves first, so both values are read at and just above the new pointer. They
		// stay popped even when appearance is null.
		state.intStackPointer -= -1814194914;
		int first = (state.intStack[state.intStackPointer
				* 699208815]);
		int second = (state.intStack[state.intStackPointer
				* 699208815 + 1]);
		if (!(ComponentLoader.localPlayer.appearance != null))
			return;
		ComponentLoader.localPlayer.appearance
				.setShadeIndex(first, second, (byte) 5);
	}

	/**
	 * Uses altCursor while paused, otherwise cursor, and writes the current object's scaled
	 * scrollWidth below the adjusted pointer.
	 */
	static final void pushFieldValue(ScriptState state, int i) {
		ObjectDef widget
		= (state.paused
				? state.altCursor
				: state.cursor).currentObject;
		state.intStack[(state.intStackPointer -= 907097457)
				* 699208815 - 1]
		= (widget.scrollWidth * 1554622895);
	}

	static final void pushFieldOrDefault(ScriptState state, int i) {
		ObjectDef widget
		= (state.paused
				? state.altCursor
				: state.cursor).currentObject;
		// Writes the scaled tileLimit when the scaled modelNumber is not -1, otherwise 0. Both
		// branches move the pointer the same way.
		if (widget.modelNumber * 1717968391 != -1)
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1]
			= widget.tileLimit * -1907424893;
		else
			state.intStack[(state.intStackPointer -= 907097457)
					* 699208815 - 1]
			= 0;
	}

	/**
	 * Normally returns handlePacket's result. On IOException it resets the request and returns
	 * false when the scaled gameState is 9, and otherwise starts the login flow and returns true.
	 * Any other exception is reported, followed by logoutAll, and true is returned.
	 */
	static final boolean tryProcessPacket(OutgoingPacketQueue queue, int i) {
		try {
			return TileCoord.handlePacket(queue, 38415868);
		} catch (IOException ioexception) {
			if (client.gameState * -990390625 == 9) {
				queue.resetRequest(-749174821);
				return false;
			}
			client.startLoginFlow();
			return true;
		} catch (Exception exception) {
			TileCoord position
			= client.worldMap.getPosition((byte) -44);
			// The report holds the current, last and second-last packet type ids, with -1 for a
			// null one, then the pending offset and the player's tile, which is the position plus
			// the first path tile.
			String string
			= (((null != queue.currentPacket
					? queue.currentPacket.typeId * -373578897 : -1)
					+ MarkupText.separator)
					+ (null != queue.lastPacket
							? queue.lastPacket.typeId * -373578897 : -1)
					   + MarkupText.separator
					   + (null != queue.secondLastPacket
							   ? -373578897 * queue.secondLastPacket.typeId : -1)
					   + " " + 686997343 * queue.pendingOffset
					   + MarkupText.separator
					   + (1288271395 * position.localX
							   + (ComponentLoader.localPlayer.pathTileX[0]))
					+ MarkupText.separator
					+ ((-1358567155 * position.localY)
							+ ComponentLoader.localPlayer.pathTileZ[0])
					+ " ");
			// Appends at most 50 bytes from the start of inBuffer, or fewer when the scaled
			// pendingOffset is smaller.
			for (int index = 0; ((index < 686997343 * queue.pendingOffset)
					&& index < 50); index++)
				string += (queue.inBuffer.data[index]
						+ MarkupText.separator);
			DefinitionCache2.reportError(string, exception, 280572272);
			ClientReset.logoutAll(false, 324615102);
			return true;
		}
	}
}
