/**
 * Whether the debug overlay is shown.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class DebugOverlay {

	static boolean isVisible(byte dummy) {
		return false;
	}
}
