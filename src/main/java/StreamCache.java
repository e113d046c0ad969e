/**
 * The loader AbstractStreamDecoder.cache holds, built from the config archive with the others at
 * INIT_DEFINITIONS and aged, cleared and reset with them. NOT IN THE TREE: what it loads and its
 * store (twin StreamCaches.nodeCache.lookup gives AbstractStreamDecoder nodes). The constructor and clear
 * (the CLEANUP load stage's cache reset) are on the start path: the constructor only keeps the archive and
 * clear does nothing; expire and reset throw.
 */
public class StreamCache {
	ArchiveCache archive;

	public StreamCache(Product product, Language language, ArchiveCache archive) {
		this.archive = archive;
	}

	void expire(int age, int dummy) {
		throw new IllegalStateException("StreamCache.expire: the cache store is not in the tree");
	}

	void clear(short dummy) {
	}

	void reset(int dummy) {
		throw new IllegalStateException("StreamCache.reset: the cache store is not in the tree");
	}
}
