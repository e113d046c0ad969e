/**
 * The third input handler that resetDisplay disposes before it makes new input devices on the canvas.
 * NOT IN THE TREE: what the handler is and where it is made (nothing sets handler). resetDisplay runs on
 * the start path (a resize before a toolkit exists), so dispose is static and does nothing: the call
 * through the unset field goes on as its caller does.
 */
public class InputRegistry {
	static InputRegistry handler;

	static void dispose(int dummy) {
	}
}
