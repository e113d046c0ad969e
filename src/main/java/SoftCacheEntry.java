import java.lang.ref.SoftReference;

/**
 * Entry of ResourceCache that holds its value through a SoftReference, so the collector may clear
 * it; the value getters then return null.
 */
public class SoftCacheEntry extends AbstractCodec {
	SoftReference reference;

	SoftCacheEntry(Object value, int capacity) {
		super(capacity);
		this.reference = new SoftReference(value);
	}

	@Override
	Object read() {
		return reference.get();
	}

	@Override
	Object readFrom(byte unused) {
		return reference.get();
	}

	@Override
	Object peek() {
		return reference.get();
	}

	@Override
	Object reset() {
		return reference.get();
	}

	@Override
	boolean isEmpty() {
		return true;
	}

	@Override
	boolean isSet(int unused) {
		return true;
	}

	@Override
	boolean isReady() {
		return true;
	}

	@Override
	boolean isValid() {
		return true;
	}
}
