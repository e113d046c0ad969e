/**
 * Three mode constants with codes 0, 1 and 2. Each code is stored multiplied by 1992037497 and
 * read back through 945165769. The class also carries script-stack handlers that pop ints and
 * forward them to hooks, settings or client tables.
 */
public class ModeKind implements Identifiable {
	int code;
	static int nextId;
	public static ModeKind FIRST = new ModeKind(0);
	public static ModeKind SECOND = new ModeKind(1);
	public static ModeKind THIRD = new ModeKind(2);

	/**
	 * Returns a fresh array in the order THIRD, FIRST, SECOND rather than by code. getValuesCopy
	 * builds the same order.
	 */
	public static ModeKind[] getValues() {
		ModeKind[] modeTypeArray = new ModeKind[] { THIRD, FIRST, SECOND };
		return modeTypeArray;
	}

	@Override
	public int getId(byte b) {
		return 945165769 * code;
	}

	ModeKind(int i) {
		this.code = 1992037497 * i;
	}

	public static ModeKind[] getValuesCopy() {
		ModeKind[] modeTypeArray = new ModeKind[] { THIRD, FIRST, SECOND };
		return modeTypeArray;
	}

	public int getCodeValue() {
		return this.code * 945165769;
	}

	public int getCodeIndex() {
		return this.code * 945165769;
	}

	static final void invokeScriptPair(ScriptState state, int step) {
		// pops two ints off the script stack
		state.intStackPointer -= -1814194914;
		ScriptHooks.pairHandler.invoke(state.intStack[699208815 * state.intStackPointer],
				state.intStack[699208815 * state.intStackPointer + 1], 2016595243);
	}

	/**
	 * Pops one int and applies it to both the primary and secondary slot, then writes the cache
	 * file. Values outside 1..2 are dropped and nothing is written.
	 */
	static final void handleSlotChange(ScriptState state, int step) {
		int newSlot = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (newSlot >= 1 && newSlot <= 2) {
			ClientState.settings.setSlot(ClientState.settings.primarySlot, newSlot);
			ClientState.settings.setSlot(ClientState.settings.secondarySlot, newSlot);
			IntHashTable.writeCacheFile((byte) 103);
		}
	}

	static final void resetState(ScriptState state, int step) {
		ClientConfigBlock.checkLogout(-1848978385);
	}

	/**
	 * Pops two ints: the first picks table 0 or 1, and the second sizes it to targetMapId * 2 rows
	 * of four. For example, (1, 5) replaces routeTables[1] with a 10x4 array. Any other index
	 * leaves the tables untouched.
	 */
	static final void initRouteTable(ScriptState state, int step) {
		int rawValue = state.intStack[(state.intStackPointer -= -1814194914) * 699208815];
		int targetMapId = state.intStack[state.intStackPointer * 699208815 + 1];
		if (rawValue >= 0 && rawValue < 2)
			client.routeTables[rawValue] = new int[targetMapId << 1][4];
	}
}
