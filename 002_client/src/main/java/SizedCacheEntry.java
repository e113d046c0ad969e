/**
 * Entry of SizedCache: the key it was stored under (keyRef) and the size charged for it (refId),
 * refunded when the entry is released. A special entry holds its value softly, so getValue may
 * return null once the collector has cleared it; a plain entry holds it strongly.
 */
public abstract class SizedCacheEntry extends QueueNode {
	HashKey keyRef;
	int refId;

	SizedCacheEntry(HashKey keyRef, int refId) {
		this.keyRef = keyRef;
		this.refId = refId;
	}

	abstract Object getValue();

	abstract boolean isSpecial();
}
