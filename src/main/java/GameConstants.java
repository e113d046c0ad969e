/**
 * Holds a slot limit and a script hook calling DialogState.closeDialog; constructing always
 * throws.
 */
public class GameConstants {

    GameConstants() throws Throwable {
        throw new Error();
    }

    public static final int MAX_SLOTS = 8;

    static final void runEmitterUpdate(ScriptState state, byte b) {
        DialogState.closeDialog(948675131);
    }
}
