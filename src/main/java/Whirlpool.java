import org.bouncycastle.crypto.digests.WhirlpoolDigest;

/**
 * The Whirlpool hash, used to check cache groups and the signed index table against the 64-byte
 * digests the server sends. The work is done by the Bouncy Castle digest.
 */
public final class Whirlpool {

    /**
     * Hashes data[offset, offset + length) and returns the 64-byte digest.
     */
    static byte[] digest(byte[] data, int offset, int length, byte dummy) {
        WhirlpoolDigest whirlpool = new WhirlpoolDigest();
        whirlpool.update(data, offset, length);
        byte[] out = new byte[whirlpool.getDigestSize()];
        whirlpool.doFinal(out, 0);
        return out;
    }
}
