/**
 * Decodes a definition from opcode-tagged cache data, then writes values against it or formats
 * text from it. Opcode 3 fills parallel arrays: ids holds constant identifiers resolved through
 * ScriptAction.findByIdentifier, and fieldValues holds one row per id whose length comes from the
 * resolved constant. Opcode 1 supplies text pieces, which the text builders interleave with one
 * buffer value per id, rendered through layout. Every walker indexes ids, fieldValues and names by
 * position, so the three stay aligned. Layout must be non-null before any text builder runs.
 */
public class StructDefinition extends QueueNode {

	int[][] fieldValues;
	String[] names;
	DefinitionLoader layout;
	public boolean visible = true;
	public int[] flaggedIds;
	int[] ids;

	/**
	 * Opcode 1 gives text pieces, 2 a flagged id list, 3 constant ids with value rows, and 4 hides
	 * the definition; any other opcode reads nothing.
	 */
	void readFieldLegacy(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			// The pieces returned by splitString are what the text builders place between values.
			names = CacheProgressEntry.splitString(buffer.readCString(), '<', 56810910);
		} else if (opcode == 2) {
			final int count = buffer.readUnsignedByte((byte) -69);
			flaggedIds = new int[count];
			for (int index = 0; index < count; index++) {
				flaggedIds[index] = buffer.readUnsignedShort(-1972907233);
			}
		} else if (3 == opcode) {
			final int count = buffer.readUnsignedByte((byte) -76);
			ids = new int[count];
			fieldValues = new int[count][];
			for (int index = 0; index < count; index++) {
				final int id = buffer.readUnsignedShort(-1383753072);
				final ConstantTable constant = ScriptAction.findByIdentifier(id, -1519379153);
				// An id that does not resolve leaves ids[index] at 0 and fieldValues[index] null,
				// and no values are read for it.
				if (constant != null) {
					ids[index] = id;
					// The number of values read comes from the looked-up constant, so the stream
					// position depends on that table being loaded first.
					fieldValues[index] = new int[constant.flag * -2067474091];
					for (int valueIndex = 0; valueIndex < -2067474091 * constant.flag; valueIndex++) {
						fieldValues[index][valueIndex] = buffer.readUnsignedShort(-1039222281);
					}
				}
			}
		} else if (4 == opcode) {
			// visible starts true, so only an opcode 4 record turns it off, and nothing here turns
			// it back on.
			visible = false;
		}

	}

	/**
	 * Reads opcodes until a 0 byte and passes each one to readField.
	 */
	void readFields(PacketBuffer buffer, int unused) {
		for (;;) {
			final int opcode = buffer.readUnsignedByte((byte) -123);
			if (opcode == 0)
				break;
			this.readField(buffer, opcode, (byte) 94);
		}
	}

	/**
	 * Uses the same per-opcode decoding as readFieldLegacy, and every loop reader dispatches here.
	 */
	void readField(PacketBuffer buffer, int opcode, byte unused) {
		if (1 == opcode) {
			names = CacheProgressEntry.splitString(buffer.readCString(), '<', 56810910);
		} else if (opcode == 2) {
			final int count = buffer.readUnsignedByte((byte) -68);
			flaggedIds = new int[count];
			for (int index = 0; index < count; index++) {
				flaggedIds[index] = buffer.readUnsignedShort(-1377647524);
			}
		} else if (3 == opcode) {
			final int count = buffer.readUnsignedByte((byte) -24);
			ids = new int[count];
			fieldValues = new int[count][];
			for (int index = 0; index < count; index++) {
				final int id = buffer.readUnsignedShort(-1046999673);
				final ConstantTable constant = ScriptAction.findByIdentifier(id, -1276185540);
				if (constant != null) {
					ids[index] = id;
					fieldValues[index] = new int[constant.flag * -2067474091];
					for (int valueIndex = 0; valueIndex < -2067474091 * constant.flag; valueIndex++) {
						fieldValues[index][valueIndex] = buffer.readUnsignedShort(-1546731240);
					}
				}
			}
		} else if (4 == opcode) {
			visible = false;
		}

	}

	/**
	 * Writes at most the smaller of ids.length and values.length values, so 3 ids with 2 values
	 * write 2. Each value's byte width is derived from its constant's widthCode, and a slot whose
	 * width is 0 or negative writes nothing. Each walked slot must resolve through getEntry, or
	 * reading widthCode throws NullPointerException.
	 */
	public void writeValues(PacketBuffer buffer, int[] values, short unused) {
		if (ids != null) {
			for (int index = 0; index < ids.length && index < values.length; index++) {
				ConstantTable entry = getEntry(index, -603210878);
				int widthValue = entry.widthCode * 911497703;
				if (widthValue > 0) {
					buffer.writeLongBytes(values[index], widthValue, 1164863289);
				}
			}
		}
	}

	/**
	 * Interleaves pieces and values: names a, b, c with two ids gives a, value 0, b, value 1, c.
	 * Each value is read from buffer in id order, with a width taken from that id's heightCode,
	 * then rendered by layout.getDisplayName together with the id's row. names must be non-null
	 * and hold at least as many entries as ids, or the indexing throws.
	 */
	public String buildText(PacketBuffer buffer, int unused) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (ids != null) {
			for (int index = 0; index < ids.length; index++) {
				stringbuilder.append(names[index]);
				stringbuilder.append(layout.getDisplayName(getEntry(index, -854553899), fieldValues[index],
						buffer.readLongBytes(ScriptAction.findByIdentifier(ids[index], -799368488).heightCode * 304563949,
								866962447)));
			}
		}
		stringbuilder.append(names[names.length - 1]);
		return stringbuilder.toString();
	}

	/**
	 * Puts three dots between neighbouring pieces, so a and b become a...b. Returns an empty
	 * string when no opcode 1 was read.
	 */
	public String getDottedName(byte unused) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (names == null) {
			return "";
		}
		stringbuilder.append(names[0]);
		for (int index = 1; index < names.length; index++) {
			for (int dot = 0; dot < 3; dot++) {
				stringbuilder.append('.');
			}
			stringbuilder.append(names[index]);
		}
		return stringbuilder.toString();
	}

	/**
	 * The count includes slots whose id did not resolve during opcode 3.
	 */
	public int getEntryCount(int unused) {
		if (ids == null) {
			return 0;
		}
		return ids.length;
	}

	/**
	 * Resolves the id again on each call; a slot out of range gives null rather than throwing.
	 */
	public ConstantTable getEntry(int index, int unused) {
		if (ids == null || index < 0 || index >= ids.length) {
			return null;
		}
		return ScriptAction.findByIdentifier(ids[index], -116709315);
	}

	/**
	 * Returns -1 when the slot is out of range or the row is null.
	 */
	public int getValue(int index, int valueIndex, int unused) {
		if (ids == null || index < 0 || index >= ids.length) {
			return -1;
		}
		// Both checks are needed, because a slot inside ids can still have a null row when its
		// constant did not resolve.
		if (fieldValues[index] == null || valueIndex < 0 || valueIndex >= fieldValues[index].length) {
			return -1;
		}
		return fieldValues[index][valueIndex];
	}

	/**
	 * ORs bit 0x8000 into each flagged id, so 5 becomes 0x8005 (32773); calling again changes
	 * nothing.
	 */
	void markFlagged(int unused) {
		if (flaggedIds != null) {
			for (int index = 0; index < flaggedIds.length; index++) {
				flaggedIds[index] |= 0x8000;
			}
		}

	}

	/**
	 * Runs the same loop as readFields and stops at the first 0 byte.
	 */
	void readAllFields(PacketBuffer buffer) {
		for (;;) {
			final int opcode = buffer.readUnsignedByte((byte) -79);
			if (opcode == 0)
				break;
			this.readField(buffer, opcode, (byte) 49);
		}
	}

	void readRemainingFields(PacketBuffer buffer) {
		for (;;) {
			final int opcode = buffer.readUnsignedByte((byte) -68);
			if (opcode == 0)
				break;
			this.readField(buffer, opcode, (byte) -36);
		}
	}


	StructDefinition() {
	}

	/**
	 * Follows the same rule as writeValues: the shorter length bounds the walk, and zero-width
	 * slots are skipped.
	 */
	public void applyValues(PacketBuffer buffer, int[] values) {
		if (ids != null) {
			for (int index = 0; index < ids.length && index < values.length; index++) {
				ConstantTable entry = getEntry(index, 1407265636);
				int widthValue = entry.widthCode * 911497703;
				if (widthValue > 0) {
					buffer.writeLongBytes(values[index], widthValue, 1694973695);
				}
			}
		}
	}

	public void applyValuesCopy(PacketBuffer buffer, int[] values) {
		if (ids != null) {
			for (int index = 0; index < ids.length && index < values.length; index++) {
				ConstantTable entry = getEntry(index, -1775218748);
				int widthValue = entry.widthCode * 911497703;
				if (widthValue > 0) {
					buffer.writeLongBytes(values[index], widthValue, 1089567114);
				}
			}
		}
	}

	public void applyValuesOther(PacketBuffer buffer, int[] values) {
		if (ids != null) {
			for (int index = 0; index < ids.length && index < values.length; index++) {
				ConstantTable entry = getEntry(index, -1375812537);
				int widthValue = entry.widthCode * 911497703;
				if (widthValue > 0) {
					buffer.writeLongBytes(values[index], widthValue, 719521215);
				}
			}
		}
	}

	/**
	 * Same result as getEntryCount.
	 */
	public int getCount() {
		if (ids == null) {
			return 0;
		}
		return ids.length;
	}

	/**
	 * Interleaves in the same way as buildText and advances buffer by one value per id.
	 */
	public String formatText(PacketBuffer buffer) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (ids != null) {
			for (int index = 0; index < ids.length; index++) {
				stringbuilder.append(names[index]);
				stringbuilder.append(layout.getDisplayName(getEntry(index, 232499559), fieldValues[index],
						buffer.readLongBytes(ScriptAction.findByIdentifier(ids[index], -863755957).heightCode * 304563949,
								866962447)));
			}
		}
		stringbuilder.append(names[names.length - 1]);
		return stringbuilder.toString();
	}

	public String getDottedNameAlt() {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (names == null) {
			return "";
		}
		stringbuilder.append(names[0]);
		for (int index = 1; index < names.length; index++) {
			for (int dot = 0; dot < 3; dot++) {
				stringbuilder.append('.');
			}
			stringbuilder.append(names[index]);
		}
		return stringbuilder.toString();
	}

	/**
	 * Same bounds rule as getEntry.
	 */
	public ConstantTable getEntryCopy(int index) {
		if (ids == null || index < 0 || index >= ids.length) {
			return null;
		}
		return ScriptAction.findByIdentifier(ids[index], 558259691);
	}

	public int getCountAlt() {
		if (ids == null) {
			return 0;
		}
		return ids.length;
	}

	public String getDottedNameCopy() {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (names == null) {
			return "";
		}
		stringbuilder.append(names[0]);
		for (int index = 1; index < names.length; index++) {
			for (int dot = 0; dot < 3; dot++) {
				stringbuilder.append('.');
			}
			stringbuilder.append(names[index]);
		}
		return stringbuilder.toString();
	}

	public int getCountB() {
		if (ids == null) {
			return 0;
		}
		return ids.length;
	}

	public int getCountC() {
		if (ids == null) {
			return 0;
		}
		return ids.length;
	}

	public String formatTextAlt(PacketBuffer buffer) {
		StringBuilder stringbuilder = new StringBuilder(80);
		if (ids != null) {
			for (int index = 0; index < ids.length; index++) {
				stringbuilder.append(names[index]);
				stringbuilder.append(layout.getDisplayName(getEntry(index, -669172740), fieldValues[index],
						buffer.readLongBytes(ScriptAction.findByIdentifier(ids[index], -1269000412).heightCode * 304563949,
								866962447)));
			}
		}
		stringbuilder.append(names[names.length - 1]);
		return stringbuilder.toString();
	}

	/**
	 * Same -1 rule as getValue.
	 */
	public int getValueAt(int index, int valueIndex) {
		if (ids == null || index < 0 || index >= ids.length) {
			return -1;
		}
		if (fieldValues[index] == null || valueIndex < 0 || valueIndex >= fieldValues[index].length) {
			return -1;
		}
		return fieldValues[index][valueIndex];
	}

	public int getValueAtAlt(int index, int valueIndex) {
		if (ids == null || index < 0 || index >= ids.length) {
			return -1;
		}
		if (fieldValues[index] == null || valueIndex < 0 || valueIndex >= fieldValues[index].length) {
			return -1;
		}
		return fieldValues[index][valueIndex];
	}

	/**
	 * Moves the script int stack pointer by a fixed step, then writes 1 or 0 into the slot it
	 * computes, according to ClientState.settings.clan.isLoggedIn. It reads nothing from any
	 * StructDefinition instance.
	 */
	static final void pushVisibleState(ScriptState scriptState, int unused) {
		scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.clan
				.isLoggedIn((byte) 51) ? 1 : 0;
	}
}
