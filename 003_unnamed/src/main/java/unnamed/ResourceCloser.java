/**
 * Closes resources at teardown.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ResourceCloser {

	static void close(byte dummy) {
		throw new IllegalStateException("ResourceCloser.close: what it does is not in the tree");
	}
}
