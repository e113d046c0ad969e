/**
 * Revalidates the interface layout.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class Layout {

	static void revalidate(byte dummy) {
	}

	static void apply(byte dummy) {
	}
}
