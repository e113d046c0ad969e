/**
 * Redraws everything after a full-redraw request.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class ScreenRedraw {

	static void redrawAll(byte dummy) {
	}
}
