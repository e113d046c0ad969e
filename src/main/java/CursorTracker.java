/**
 * The cursor the pointer asks for.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class CursorTracker {

	static int getCursor(byte dummy) {
		throw new IllegalStateException("CursorTracker.getCursor: what it does is not in the tree");
	}
}
