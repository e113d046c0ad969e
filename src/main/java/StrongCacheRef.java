/**
 * Cache entry that keeps a plain field, so its object stays reachable as long as the entry does.
 * Unlike the soft variant, every flag reports false.
 */
public class StrongCacheRef extends CacheRef {

	Object object;

	@Override
	Object getObjectAlt() {
		return object;
	}

	@Override
	Object getObject() {
		return object;
	}

	@Override
	boolean isClearable() {
		return false;
	}

	@Override
	boolean isRecoverable() {
		return false;
	}

	@Override
	boolean isSoftReference() {
		return false;
	}

	@Override
	boolean isCacheable() {
		return false;
	}

	StrongCacheRef(HashKey source, Object object, int cacheIndex) {
		super(source, cacheIndex);
		this.object = object;
	}
}
