/**
 * Holds one configuration record decoded from the first file for ConfigType.type4 in an archive.
 * The constructor fetches those bytes, wraps them in a PacketBuffer and runs readOpcodes, which
 * fills the arrays and scalar fields from a stream of opcode-tagged fields until it reads a zero
 * opcode. Construction fails unless the data supplied the values array. Three static helpers work
 * on a ScriptState's stacks: one replaces the top pair of ints with a lookup-table entry, one
 * turns a popped string into an object's event handler, and one formats a popped int as text.
 */
public class ConfigDefinition {
	public int priority;

	public static final int TYPE_END = 0;
	public static final int TYPE_FIRST = 1;
	static final int TYPE_SKIP = 2;
	public int[] values;
	public int heightOffset = -1825756655;
	public int[] auxValues;
	public int[] indices;

	/**
	 * Each field is one opcode byte followed by unsigned bytes, so every array length and element
	 * lies between 0 and 255. An opcode not handled here, such as 2, consumes nothing more, and
	 * reading continues with the next byte.
	 */
	void readOpcodes(PacketBuffer stream, int ignored) {
		while (true) {
			int opcode = stream.readUnsignedByte((byte) -54);
			if (opcode == 0) {
				return;
			}

			// If opcode 1 appears more than once, the later array replaces the earlier one.
			if (1 == opcode) {
				int length = stream.readUnsignedByte((byte) -64);
				this.values = new int[length];

				for (int index = 0; index < this.values.length; ++index) {
					this.values[index] = stream.readUnsignedByte((byte) -18);
					if (this.values[index] != 0) {
						int value = this.values[index];
					}
				}
			} else if (3 == opcode) {
				this.heightOffset = stream.readUnsignedByte((byte) -34) * 1825756655;
			} else if (opcode == 4) {
				this.priority = stream.readUnsignedByte((byte) -95) * -719836593;
			} else if (5 == opcode) {
				this.indices = new int[stream.readUnsignedByte((byte) -12)];

				for (int index = 0; index < this.indices.length; ++index) {
					this.indices[index] = stream.readUnsignedByte((byte) -9);
				}
			} else if (6 == opcode) {
				this.auxValues = new int[stream.readUnsignedByte((byte) -3)];

				for (int index = 0; index < this.auxValues.length; ++index) {
					this.auxValues[index] = stream.readUnsignedByte((byte) -123);
				}
			}
		}
	}

	public ConfigDefinition(ArchiveCache archive) {
		this.priority = 719836593;
		byte[] data = archive.readFirstFile(ConfigType.type4.id * 205991091, -1485014954);
		this.readOpcodes(new PacketBuffer(data), 1007426662);
		// Values is still null only when opcode 1 never appeared in the data.
		if (this.values == null) {
			throw new RuntimeException("");
		}
	}

	/**
	 * Uses the second int from the top as the table key and the top int as the row index. The
	 * result overwrites the lower slot, and the pointer step afterwards is the same one that
	 * formatAndPush uses for each pop.
	 */
	static void lookupSubValue(ScriptState script, int ignored) {
		script.intStack[script.intStackPointer * 699208815 - 2] = LookupTables.lookupTable.getValue(script.intStack[script.intStackPointer * 699208815 - 2], (byte) 50).valueTable[script.intStack[script.intStackPointer * 699208815 - 1]][0];
		script.intStackPointer -= -907097457;
	}

	static final void applyStringArgument(ObjectDef definition, FrameSet context, ScriptState script, int ignored) {
		String rawArg = (String) script.objectStack[(script.objectStackPointer -= 1241736361) * 157384601];
		// When this call returns non-null, the string's last character is dropped before it is
		// parsed.
		if (Counter.popIntArgs(rawArg, script, (byte) 127) != null) {
			rawArg = rawArg.substring(0, rawArg.length() - 1);
		}

		definition.targetLeaveHandler = ClientStateController.buildScriptArgs(rawArg, script, -227637675);
		definition.hasEventHandlers = true;
	}

	static final void formatAndPush(ScriptState script, int ignored) {
		// The grouping flag is on top of the int stack, and the value to format sits just below
		// it.
		boolean grouping = script.intStack[(script.intStackPointer -= -907097457) * 699208815] != 0;
		int value = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
		script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = TextUtil.formatLong(value, 0, grouping, TextUtil.language, -91617633);
	}
}
