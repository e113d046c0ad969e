/**
 * Cleared at logout.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Shortcuts {

	static void clear(int dummy) {
		throw new IllegalStateException("Shortcuts.clear: what it does is not in the tree");
	}
}
