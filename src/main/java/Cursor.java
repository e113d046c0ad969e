/**
 * The cursor state that the logout (client.logout) resets; 001 ResizeOption keeps one in a static.
 * Not in the tree: what the reset does; the method throws.
 */
public class Cursor {
	static void reset(int dummy) {
		throw new IllegalStateException("Cursor.reset: what the logout reset of the cursor does is not in the tree");
	}
}
