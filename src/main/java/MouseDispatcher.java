/**
 * Dispatches a pointer event with no code.
 * On the start path (init, initGameLoop, tickGame/drawFrame while loading), the methods do only what their callers go on with.
 */
public class MouseDispatcher {

	static void dispatch(PointerEvent event, int dummy) {
	}
}
