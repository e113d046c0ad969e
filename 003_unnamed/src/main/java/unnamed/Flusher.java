/**
 * Flushes what disposeResources releases.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Flusher {

	static void flushAll(short dummy) {
		throw new IllegalStateException("Flusher.flushAll: what it does is not in the tree");
	}
}
