/*
 * Cache entry that holds its object through a SoftReference, so the garbage collector may clear
 * it, after which getObject returns null. All of its flags report true.
 */
import java.lang.ref.SoftReference;

public class SoftCacheRef extends CacheRef {

	SoftReference reference;

	@Override
	Object getObject() {
		return reference.get();
	}

	@Override
	Object getObjectAlt() {
		return reference.get();
	}

	@Override
	boolean isClearable() {
		return true;
	}

	@Override
	boolean isRecoverable() {
		return true;
	}

	@Override
	boolean isCacheable() {
		return true;
	}

	SoftCacheRef(HashKey source, Object reference, int cacheIndex) {
		super(source, cacheIndex);
		this.reference = new SoftReference<>(reference);
	}

	@Override
	boolean isSoftReference() {
		return true;
	}
}
