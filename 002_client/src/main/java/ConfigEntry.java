/**
 * Decodes one configuration record from a buffer in a fixed order: an opcode index into
 * Opcode2Table, then, only when that opcode is Opcode2.withSecondary, a second opcode index and
 * valueA, then two null-terminated strings and a count followed by that many key/value pairs held
 * in the parallel keys and values arrays. Two static script helpers also sit here: one passes the
 * paused or active cursor's object to OptionInfo, and one pops the object stack into a local slot.
 */
public class ConfigEntry {
	public int[] keys;
	Opcode2 secondaryOpcodeType;
	int valueA;
	String stringA;
	String stringB;
	Opcode2 opcodeType;
	public int[] values;

	void readFromStream(Buffer2 buffer, int unused) {
		int index = buffer.g2(-731318551);
		this.opcodeType = Opcode2Table.values(-1051342715)[index];
		if (Opcode2.withSecondary == this.opcodeType) {
			index = buffer.g2(-731318551);
			this.secondaryOpcodeType = Opcode2Table.values(-458925826)[index];
			this.valueA = buffer.g2(-731318551) * 2063716763;
		}

		this.stringA = buffer.readStringNull(-698678617);
		this.stringB = buffer.readStringNull(-1386439533);
		int count = buffer.g2(-731318551);
		this.keys = new int[count];
		this.values = new int[count];

		for (int i = 0; i < count; ++i) {
			this.keys[i] = buffer.g2(-731318551);
			this.values[i] = buffer.g2(-731318551);
		}

	}

	ConfigEntry() {
		this.valueA = -2063716763;
	}

	static final void pushOptionSelection(ScriptState state, byte unused) {
		FrameCursor cursor = state.paused ? state.altCursor
			: state.cursor;
		OptionInfo.setClientString(cursor.currentObject, cursor.frameSet,
			state, 1796986165);
	}

	static final void storeObjectLocal(ScriptState state, int unused) {
		state.objectLocals[state.intArray[state.priority * -630397633]] =
			state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
	}
}
