/**
 * Base for cache entries that pair a HashKey source and an integer cache key with an object that
 * subclasses hold strongly or softly.
 */
public abstract class CacheRef extends QueueNode {

	int cacheKey;
	HashKey source;

	abstract boolean isSoftReference();

	CacheRef(HashKey source, int cacheKey) {
		this.source = source;
		this.cacheKey = cacheKey;
	}

	abstract boolean isClearable();

	abstract boolean isRecoverable();

	abstract Object getObject();

	abstract boolean isCacheable();

	abstract Object getObjectAlt();

}
