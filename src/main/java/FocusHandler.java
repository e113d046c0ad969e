/**
 * Handles the window gaining focus while the display is inactive.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class FocusHandler {

	static void handleFocus(byte dummy) {
	}
}
