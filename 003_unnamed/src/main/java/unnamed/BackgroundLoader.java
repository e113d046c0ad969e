/**
 * The background loader flushed at teardown.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class BackgroundLoader {
	static BackgroundLoader instance;

	void flush(int dummy) {
		throw new IllegalStateException("BackgroundLoader.flush: what it does is not in the tree");
	}
}
