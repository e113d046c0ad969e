/**
 * Defines nine fixed StateKind instances with codes 0 to 8, where KIND_5 to KIND_8 are flagged and
 * KIND_0 to KIND_4 are not; only KIND_1 is public. The class also holds three script operations
 * that read the local player or reset view state.
 */
public class StateKind {
    static StateKind KIND_2;
    static StateKind KIND_6;
    static StateKind KIND_8;
    static StateKind KIND_3;
    static StateKind KIND_4;
    static StateKind KIND_5;
    static StateKind KIND_0;
    static StateKind KIND_7;
    public boolean flagged;
    int code;
    public static StateKind KIND_1;

    static {
        StateKind.KIND_0 = new StateKind(0, false);
        StateKind.KIND_1 = new StateKind(1, false);
        StateKind.KIND_2 = new StateKind(2, false);
        StateKind.KIND_3 = new StateKind(3, false);
        StateKind.KIND_4 = new StateKind(4, false);
        StateKind.KIND_5 = new StateKind(5, true);
        StateKind.KIND_6 = new StateKind(6, true);
        StateKind.KIND_7 = new StateKind(7, true);
        StateKind.KIND_8 = new StateKind(8, true);
    }

    /**
     * The code is stored multiplied by a fixed constant, so the field does not hold the plain
     * code.
     */
    StateKind(final int code, final boolean flagged) {
        this.code = -1989719133 * code;
        this.flagged = flagged;
    }

    static final void runScriptGetCounter(final ScriptState script, final byte i) {
        // Pushes the local actor's yaw (0..16383).
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = ComponentLoader.localPlayer.yawInterp.getPosition((byte) 1);
    }

    static final void runScriptGetObject(final ScriptState script, final byte i) {
        // Writes the local player's name to the object stack, not the int stack.
        script.objectStack[(script.objectStackPointer += 1241736361) * 157384601 - 1] = ComponentLoader.localPlayer.getName(-2082239052);
    }

    static final void runScriptResetView(final ScriptState script, final short i) {
        SpanTable.resetState(16711935);
    }
}
