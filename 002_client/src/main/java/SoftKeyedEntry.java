import java.lang.ref.SoftReference;

/**
 * Entry of SizedCache that holds its value through a SoftReference, so the collector may clear
 * it; getValue then returns null.
 */
public class SoftKeyedEntry extends SizedCacheEntry {
	SoftReference reference;

	SoftKeyedEntry(HashKey keyRef, Object value, int refId) {
		super(keyRef, refId);
		this.reference = new SoftReference(value);
	}

	@Override
	Object getValue() {
		return reference.get();
	}

	@Override
	boolean isSpecial() {
		return true;
	}
}
