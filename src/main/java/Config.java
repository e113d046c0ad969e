/**
 * Refreshes what depends on the display settings when the toolkit changes.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class Config {

	static void refresh(int dummy) {
	}
}
