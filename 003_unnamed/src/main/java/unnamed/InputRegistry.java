/**
 * The input handler disposed when the display is reset.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class InputRegistry {
	static InputRegistry handler;

	void dispose(int dummy) {
		throw new IllegalStateException("InputRegistry.dispose: what it does is not in the tree");
	}
}
