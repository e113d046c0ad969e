/**
 * Re-applies the interface layout after a window layout or canvas size change.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class Appearance {

	static void refresh(int dummy) {
	}
}
