/**
 * The overlay drawn over the view.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class Overlay {

	static void update(byte dummy) {
	}

}
