/**
 * Writes the pending buffer to its file at teardown.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class BufferPool {

	static void release(Object file, Object data, short dummy) {
		throw new IllegalStateException("BufferPool.release: what it does is not in the tree");
	}
}
