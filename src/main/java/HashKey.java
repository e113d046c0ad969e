/**
 * A cache key that hashes itself to a 64-bit checksum and compares itself with another key. The
 * checksum getters return the same value, and so do the equality tests.
 */
public interface HashKey {
	long checksum();

	long checksumAlt();

	boolean keyEquals(HashKey other);

	long checksumCopy();

	long checksumDup();

	boolean keyEqualsB(HashKey other);

	boolean keyEqualsC(HashKey other);

	boolean keyEqualsD(HashKey other);
}
