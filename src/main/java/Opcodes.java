/**
 * Holds integer constants named by their values and cannot be instantiated, since its constructor
 * throws Error. Its three script ops each pop an int. executeToggleWindow stores 1 in the
 * appearance setting only for exactly 1, writes the cache file and clears settingsDirty.
 * executeLookupValue pushes titles.checkPermission for the popped index. executeToggleChat stores
 * 1 in the tutorial setting for any nonzero value, writes the cache file and copies state into the
 * world map.
 */
public class Opcodes {
    public static final int OPCODE_45 = 45;
    public static final int OPCODE_1 = 1;
    public static final int OPCODE_NEG4 = -4;
    public static final int OPCODE_NEG5 = -5;
    public static final int OPCODE_3 = 3;
    public static final int OPCODE_NEG3 = -3;
    public static final int OPCODE_2 = 2;
    public static final int OPCODE_6 = 6;
    public static final int OPCODE_7 = 7;
    public static final int OPCODE_9 = 9;
    public static final int OPCODE_42 = 42;
    public static final int OPCODE_21 = 21;
    public static final int OPCODE_23 = 23;
    public static final int OPCODE_29 = 29;
    public static final int OPCODE_35 = 35;
    public static final int OPCODE_NEG2 = -2;
    public static final int OPCODE_15 = 15;
    public static final int OPCODE_48 = 48;
    public static final int OPCODE_49 = 49;
    public static final int OPCODE_52 = 52;
    public static final int OPCODE_53 = 53;

    Opcodes() throws Throwable
    {
        throw new Error();
    }
    
    static final void executeToggleWindow(ScriptState state, int unused) {
        ClientState.settings.decodePacket(ClientState.settings.appearance, state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1 ? 1 : 0);
        IntHashTable.writeCacheFile((byte) 122);
        client.settingsDirty = false;
    }
    
    static final void executeLookupValue(ScriptState state, int unused) {
        int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.titles.checkPermission(index, (short)758);
    }
    
    static final void executeToggleChat(ScriptState state, int unused) {
        ClientState.settings.decodePacket(ClientState.settings.tutorial, state.intStack[(state.intStackPointer -= -907097457) * 699208815] != 0 ? 1 : 0);
        IntHashTable.writeCacheFile((byte) 86);
        client.worldMap.copyFromClientC(821075645);
    }
}
