/**
 * Holds one instruction decoded from a LittleEndianReader. It has an opcode taken by index from
 * the EntryDelta table, plus a second opcode and flags that are present only after opcode91. It
 * also has two nullable strings and parallel ids and counts arrays. The static helpers act on a
 * ScriptState's active cursor or its object stack.
 */
public class ScriptInstruction {
	void readFrom(LittleEndianReader reader, int version) {
		try {
			int opcodeIndex = reader.readUnsignedShortValue(-731318551);
			// The stream carries no tags, so fields must be read in exactly this order. An index
			// past the end of the table throws, and the exception is rethrown wrapped.
			opcodeRef = EntryDelta.getAllOpcodeValues(-1051342715)[opcodeIndex];
			if (Opcode.opcode91 == opcodeRef) {
				int paramType = reader.readUnsignedShortValue(-731318551);
				op = EntryDelta.getAllOpcodeValues(-458925826)[paramType];
				flags = reader.readUnsignedShortValue(-731318551) * 2063716763;
			}

			name = reader.readNullableString(-698678617);
			description = reader.readNullableString(-1386439533);

			int paramCount = reader.readUnsignedShortValue(-731318551);
			ids = new int[paramCount];
			counts = new int[paramCount];

			// Ids and counts are read as interleaved pairs, and both arrays always have paramCount
			// entries.
			for (int i = 0; i < paramCount; i++) {
				ids[i] = reader.readUnsignedShortValue(-731318551);
				counts[i] = reader.readUnsignedShortValue(-731318551);
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fp.y(" + ')');
		}
	}

	Opcode op;

	int flags;

	String name;

	String description;

	Opcode opcodeRef;

	public int[] ids;

	public int[] counts;

	ScriptInstruction() {
		try {
			flags = -2063716763;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fp.<init>(" + ')');
		}
	}

	static final void processInput(ScriptState frame, byte params) {
		try {
			FrameCursor callTarget = frame.paused ? frame.altCursor : frame.cursor;
			Windows1252Codec.loadClientString(callTarget.currentObject, callTarget.frameSet, frame, 1796986165);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fp.io(" + ')');
		}
	}

	static final void copyValue(ScriptState frame, int paramIndex) {
		try {
			// Pops the top of the object stack into the local slot named by the current int
			// operand.
			frame.objectLocals[frame.intOperands[frame.priority * -630397633]] = frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fp.aq(" + ')');
		}
	}
}
