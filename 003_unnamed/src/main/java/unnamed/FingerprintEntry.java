/**
 * The value LoginManager.writeClientFingerprint writes in slot 28 (raw name "ve.m"; left-out twin
 * TaskPump.writeOptions calls it Context.getMode).
 * NOT IN THE TREE: what it returns; value throws.
 */
public class FingerprintEntry {

	static int value(byte dummy) {
		throw new IllegalStateException("FingerprintEntry.value: the value of fingerprint slot 28 is not in the tree");
	}
}
