/**
 * Cache entry that keeps its source and key. Subclasses decide how strongly the object is held.
 */
public abstract class CacheRef extends QueueNode {

	int cacheKey;
	CacheSource source;

	abstract boolean isSoftReference();

	CacheRef(CacheSource source, int cacheKey) {
		this.source = source;
		this.cacheKey = cacheKey;
	}

	abstract boolean isClearable();

	abstract boolean isRecoverable();

	abstract Object getObject();

	abstract boolean isCacheable();

	abstract Object getObjectAlt();

}
