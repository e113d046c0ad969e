/**
 * Three client-script op handlers and twenty opcode constants, with no state of their own. Each
 * handler takes its operands off the given ScriptState's int or object stack and leaves any
 * results on the int stack. pushOptionalValue resolves a widget through AbstractInterfaceOverlay,
 * printString hands a string to PlayerVarStore.reportError, and pushVector3 runs
 * ResourceLoadTask.playTrack and then copies client.screenPos.
 */
public class ComponentOpcode {

    /**
     * Throws at once, so the class is never instantiated and is used only through its static
     * members.
     */
    ComponentOpcode() throws Throwable {
        throw new Error();
    }

    // Stack pointers are kept scaled by multiplier constants; each access unscales them.
    static final void pushOptionalValue(ScriptState state, short dummy) {
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 2040044374);
        // A model number that reads as -1 takes the else branch and leaves 0; any other value, say
        // 7, leaves the widget's tileLimit instead.
        if (-1 != 1717968391 * definition.modelNumber) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1907424893 * definition.tileLimit;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        }
    }


   static final void printString(ScriptState state, int dummy) {
        String message = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        PlayerVarStore.reportError(message, (byte)92);
    }

    static final void pushVector3(ScriptState state, byte dummy) {
        ResourceLoadTask.playTrack(state.location, state.intStack[(state.intStackPointer -= -907097457) * 699208815], true, 926593930);
        // The three copies run only after playTrack returns, in index order 0, 1, 2.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.screenPos[0];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.screenPos[1];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.screenPos[2];
    }

    /**
     * Opcode values 0 to 19, each appearing once but declared out of numeric order; no method in
     * this class reads them.
     */
    public static final int OPCODE_0 = 0;
    public static final int OPCODE_14 = 14;
    public static final int OPCODE_13 = 13;
    public static final int OPCODE_12 = 12;
    public static final int OPCODE_11 = 11;
    public static final int OPCODE_10 = 10;
    public static final int OPCODE_18 = 18;
    public static final int OPCODE_17 = 17;
    public static final int OPCODE_16 = 16;
    public static final int OPCODE_15 = 15;
    public static final int OPCODE_4 = 4;
    public static final int OPCODE_3 = 3;
    public static final int OPCODE_9 = 9;
    public static final int OPCODE_19 = 19;
    public static final int OPCODE_2 = 2;
    public static final int OPCODE_1 = 1;
    public static final int OPCODE_8 = 8;
    public static final int OPCODE_7 = 7;
    public static final int OPCODE_6 = 6;
    public static final int OPCODE_5 = 5;
}
