/**
 * The first set-up call of initGameLoop.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class Bootstrap {

	static void init(int dummy) {
	}
}
