/**
 * The host lookup worker behind the performance report: request starts a lookup whose NamedHash gets the hash.
 * NOT IN THE TREE: what the methods do. request throws; flush runs in the teardown after a window close,
 * so it does only what its caller goes on with (nothing).
 */
public class KeyCache {
	KeyCache() {
	}

	NamedHash request(String host, byte dummy) {
		throw new IllegalStateException("KeyCache.request: what it does is not in the tree");
	}

	void flush(int dummy) {
	}
}
