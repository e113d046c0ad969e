/**
 * Static helpers: rotateIndex maps a position inside an 8x8 block under one of four rotations, and
 * three script ops move values between the script stacks and other client state.
 */
public abstract class ShapeMask {

    static int sharedInt;

    static ArchiveCache archive;

    public static ResourceGroup resourceGroup;

    ShapeMask() {
    }

    // Maps a coordinate inside an 8x8 block for the given rotation; odd flags swap width and height.
    public static int rotateIndex(int x, int y, int rotation, int width, int height, int flags, byte unused) {
        if (1 == (flags & 1)) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        // Only the low two bits count, so rotation 5 acts as 1. Example: flags odd, width 3,
        // height 1 swap to width 1, height 3, and x 2 under rotation 1 gives 7 - 2 - 0 = 5.
        int mode = rotation & 3;
        if (0 == mode) {
            return y;
        }
        if (mode == 1) {
            return 7 - x - (width - 1);
        }
        if (mode == 2) {
            return 7 - y - (height - 1);
        }
        return x;
    }


    static final void scriptOpCallFromTable(ScriptState state, short s) {
        int i = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The high 16 bits of the popped id pick the script context entry, while the whole id
        // picks the widget.
        WidgetScripts.execute(AbstractInterfaceOverlay.getWidgetForId(i, 1254268670), PackedBitsChange.scriptContexts[i >> 16], true, 0, state, (byte) -118);
    }

    static final void scriptOpGetName(ScriptState state, byte b) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.social.getValue((byte) 15);
    }

    static final void scriptOpPickString(ScriptState state, int i) {
        state.objectStackPointer -= -1811494574;
        String name = (String) state.objectStack[157384601 * state.objectStackPointer];
        String localName = (String) state.objectStack[state.objectStackPointer * 157384601 + 1];
        // A missing appearance counts as not alternate, so the first popped string is pushed back.
        if (null != ComponentLoader.localPlayer.appearance && ComponentLoader.localPlayer.appearance.alternate) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = localName;
        } else {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = name;
        }
    }
}
