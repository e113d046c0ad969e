/**
 * Three WindowMode instances are created once in the static initializer. The class also opens an
 * interface from a packed stack operand and reports a display mode.
 */
public class WindowMode {
    public static WindowMode instanceA;
    static WindowMode instanceB;
    static WindowMode instanceC;

    WindowMode() {
	/* empty */
    }

    static {
	instanceA = new WindowMode();
	instanceB = new WindowMode();
	instanceC = new WindowMode();
    }

    static final void openInterfaceFromStack(ScriptState state, int dummy) {
	int packed
	    = state.intStack
		  [(state.intStackPointer -= -907097457) * 699208815];
	// The upper 16 bits of the packed operand select the script context.
	EntryCache.setFlagFromStack(AbstractInterfaceOverlay.getWidgetForId(packed, 1709226044),
				       PackedBitsChange.scriptContexts[packed >> 16], state, 724669925);
    }

    /* 3 for fullscreen with a frame, 2 for compact, 1 otherwise. */
    public static int getDisplayMode(byte dummy) {
	if (CacheFileHolder.fullScreenSupported && null != LocModel.frame)
	    return 3;
	return client.fullscreen ? 2 : 1;
    }
}
