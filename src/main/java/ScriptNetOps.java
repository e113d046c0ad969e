/**
 * Script handlers that pop their arguments from a ScriptState's stacks and pass them on. One sends
 * a chat packet built from two strings and a boolean flag, and the other spawns an effect at a
 * position with a fixed scale.
 */
public class ScriptNetOps {

    public static final int MODE_ZERO = 0;
    public static int[] MASKS_SMALL = {3, 7, 15};
    public static final int SHIFT_16 = 16;
    public static final int SHIFT_32 = 32;
    public static int[] MASKS_LARGE = {2047, 16383, 65535};
    public static final int MASK_8191 = 8191;
    public static final int SIZE_64 = 64;
    public static final int SHIFT_16B = 16;
    public static final int FLAG_ONE = 1;
    public static final int MASK_1023 = 1023;
    public static final int FLAG_TWO = 2;
    public static final int MODE_ZERO_B = 0;
    public static final int SIZE_8 = 8;
    public static final int FLAG_TWO_B = 2;

    ScriptNetOps() throws Throwable {
        throw new Error();
    }

    /**
     * Takes two strings from the new top of the object stack, in order, plus one int where only 1
     * means true; the third string passed is empty and the last flag is always false.
     */
    static final void invokeStringAction(ScriptState scriptState, int unused) {
        scriptState.objectStackPointer -= -1811494574;
        ChatEntry
        .sendChatPacket((String)
                                scriptState.objectStack[(scriptState
                                                   .objectStackPointer) * 157384601],
                        ((String)
                                scriptState.objectStack[(scriptState
                                                   .objectStackPointer) * 157384601 + 1]),
                        "", ((scriptState.intStack[(scriptState
                        .intStackPointer -= -907097457) * 699208815])) == 1,
                        false, -1199430641);
    }

    /**
     * Pops four ints in order x, y, flagsA, flagsB; flagsB goes into the fourth argument slot and
     * flagsA near the end, so the stack order differs from the argument order.
     */
    static final void drawSprite(ScriptState scriptState, int unused) {
        scriptState.intStackPointer -= 666577468;
        int x = scriptState.intStack[(scriptState
                                              .intStackPointer) * 699208815];
        int y = scriptState.intStack[(scriptState
                                              .intStackPointer) * 699208815 + 1];
        int flagsA = scriptState.intStack[(scriptState
                                                   .intStackPointer) * 699208815 + 2];
        int flagsB = scriptState.intStack[(scriptState
                                                   .intStackPointer) * 699208815 + 3];
        // The scale is always 256, whatever the script passed.
        int scale = 256;
        IndexedCache.curveOwner.spawnEffectAt
                (CameraResetter.kind1600, x, y, flagsB,
                 SlotKind.KIND_THREE.getMaskChecked(1712305781),
                 TargetMode.NONE, 0.0F, 0.0F, null, 0, scale,
                 flagsA, 885995795);
    }
}
