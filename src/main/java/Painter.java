/**
 * Repaints after a window resize.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class Painter {

	static void paint(byte dummy) {
	}
}
