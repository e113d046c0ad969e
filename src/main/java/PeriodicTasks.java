/**
 * Ticked once per tickGame.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class PeriodicTasks {

	static void tick(int dummy) {
	}
}
