/**
 * Script handlers that take an int operand from a ScriptState's stack and either pass it to the
 * network handler or push back a looked-up value. The constructor always throws, so only the
 * static members are used.
 */
public class OptionScripts {
    public static final int CONST_45 = 45;
    public static final int CONST_1 = 1;
    public static final int CONST_MINUS_4 = -4;
    public static final int CONST_MINUS_5 = -5;
    public static final int CONST_3 = 3;
    public static final int CONST_MINUS_3 = -3;
    public static final int CONST_2 = 2;
    public static final int CONST_6 = 6;
    public static final int CONST_7 = 7;
    public static final int CONST_9 = 9;
    public static final int CONST_42 = 42;
    public static final int CONST_21 = 21;
    public static final int CONST_23 = 23;
    public static final int CONST_29 = 29;
    public static final int CONST_35 = 35;
    public static final int CONST_MINUS_2 = -2;
    public static final int CONST_15 = 15;
    public static final int CONST_48 = 48;
    public static final int CONST_49 = 49;
    public static final int CONST_52 = 52;
    public static final int CONST_53 = 53;

    OptionScripts() throws Throwable {
	throw new Error();
    }

    static final void sendToggleAndClose(ScriptState state, int i) {
	// Only an operand equal to 1 sets modeA to 1; any other value gives 0. The cache file is then
	// written and input is unlocked.
	ClientState.networkHandler.setMode(ClientState.networkHandler.modeA,
					  (state.intStack
					   [((state.intStackPointer
					       -= -907097457)
					     * 699208815)]) == 1 ? 1 : 0,
					  (byte) 14);
	IntHashTable.writeCacheFile((byte) 122);
	client.inputLocked = false;
    }

    static final void getSlotValue(ScriptState state, int i) {
	int slot = (state.intStack
		    [(state.intStackPointer -= -907097457) * 699208815]);
	// The value looked up for the slot is pushed onto the int stack as the handler's result.
	state.intStack[((state.intStackPointer -= 907097457)
			   * 699208815) - 1]
	    = ClientState.networkHandler.valueTable.lookup(slot, (short) 758);
    }

    static final void sendFlagAndClose(ScriptState state, int i) {
	// Unlike sendToggleAndClose, any nonzero operand maps to 1 here. After the cache file is
	// written, copyFromClientC is called on the world map.
	ClientState.networkHandler.setMode(ClientState.networkHandler.modeB,
					  (state.intStack
					   [((state.intStackPointer
					       -= -907097457)
					     * 699208815)]) != 0 ? 1 : 0,
					  (byte) 14);
	IntHashTable.writeCacheFile((byte) 86);
	client.worldMap.copyFromClientC(821075645);
    }
}
