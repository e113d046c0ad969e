/**
 * Entry of SizedCache that holds its value by a plain reference until it is aged into a
 * SoftKeyedEntry or released.
 */
public class HardKeyedEntry extends SizedCacheEntry {
	Object value;

	HardKeyedEntry(HashKey keyRef, Object value, int refId) {
		super(keyRef, refId);
		this.value = value;
	}

	@Override
	Object getValue() {
		return value;
	}

	@Override
	boolean isSpecial() {
		return false;
	}
}
