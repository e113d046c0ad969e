/**
 * Entry of ResourceCache that holds its value by a plain reference. The value stays reachable until
 * the entry is evicted or turned into a SoftCacheEntry.
 */
public class HardCacheEntry extends AbstractCodec {
	Object value;

	HardCacheEntry(Object value, int capacity) {
		super(capacity);
		this.value = value;
	}

	@Override
	Object read() {
		return value;
	}

	@Override
	Object readFrom(byte unused) {
		return value;
	}

	@Override
	Object peek() {
		return value;
	}

	@Override
	Object reset() {
		return value;
	}

	@Override
	boolean isEmpty() {
		return false;
	}

	@Override
	boolean isSet(int unused) {
		return false;
	}

	@Override
	boolean isReady() {
		return false;
	}

	@Override
	boolean isValid() {
		return false;
	}
}
