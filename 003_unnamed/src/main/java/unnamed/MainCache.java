/**
 * The store closed at teardown.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class MainCache {
	static MainCache store;

	void close(int dummy) {
		throw new IllegalStateException("MainCache.close: what it does is not in the tree");
	}
}
