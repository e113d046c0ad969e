/**
 * The host lookup worker behind the performance report: request starts a lookup whose NamedHash gets the hash.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class KeyCache {
	KeyCache() {
	}

	NamedHash request(String host, byte dummy) {
		throw new IllegalStateException("KeyCache.request: what it does is not in the tree");
	}

	void flush(int dummy) {
		throw new IllegalStateException("KeyCache.flush: what it does is not in the tree");
	}
}
