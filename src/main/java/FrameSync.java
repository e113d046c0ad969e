/**
 * Called after each frame of drawFrame.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class FrameSync {

	static void update(int dummy) {
	}
}
