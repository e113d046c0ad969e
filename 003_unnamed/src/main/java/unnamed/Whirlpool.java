/**
 * The Whirlpool hash (ISO/IEC 10118-3), used to check cache groups and the signed index table
 * against the 64-byte digests the server sends. The S-box is built from its E and R mini-boxes and
 * the eight circulant tables from the S-box, so only the algorithm's constants appear here.
 */
public final class Whirlpool {

    static final int ROUNDS = 10;
    static final long[][] table = new long[8][256];
    static final long[] roundConstants = new long[ROUNDS + 1];

    /**
     * Hashes data[offset, offset + length) and returns the 64-byte digest.
     */
    static byte[] digest(byte[] data, int offset, int length, byte pad) {
        // One 0x80 byte, zeros up to 32 bytes short of a block, then the bit length as a
        // 256-bit big-endian number.
        int padded = (length + 1 + 32 + 63) / 64 * 64;
        byte[] message = new byte[padded];
        System.arraycopy(data, offset, message, 0, length);
        message[length] = (byte) 0x80;
        long bits = (long) length * 8L;
        for (int i = 0; i < 8; i++) {
            message[padded - 1 - i] = (byte) (bits >>> (8 * i));
        }
        long[] hash = new long[8];
        long[] block = new long[8];
        long[] key = new long[8];
        long[] state = new long[8];
        long[] next = new long[8];
        for (int base = 0; base < padded; base += 64) {
            for (int i = 0; i < 8; i++) {
                long word = 0L;
                for (int j = 0; j < 8; j++) {
                    word = word << 8 | (long) (message[base + 8 * i + j] & 0xFF);
                }
                block[i] = word;
                key[i] = hash[i];
                state[i] = word ^ hash[i];
            }
            for (int round = 1; round <= ROUNDS; round++) {
                for (int i = 0; i < 8; i++) {
                    next[i] = mix(key, i);
                }
                for (int i = 0; i < 8; i++) {
                    key[i] = next[i];
                }
                key[0] ^= roundConstants[round];
                for (int i = 0; i < 8; i++) {
                    next[i] = mix(state, i) ^ key[i];
                }
                for (int i = 0; i < 8; i++) {
                    state[i] = next[i];
                }
            }
            for (int i = 0; i < 8; i++) {
                hash[i] ^= state[i] ^ block[i];
            }
        }
        byte[] result = new byte[64];
        for (int i = 0; i < 8; i++) {
            for (int j = 0; j < 8; j++) {
                result[8 * i + j] = (byte) (hash[i] >>> (56 - 8 * j));
            }
        }
        return result;
    }

    /**
     * Row i of the substitution, shift and mix steps applied to words.
     */
    static long mix(long[] words, int i) {
        long value = 0L;
        for (int t = 0; t < 8; t++) {
            value ^= table[t][(int) (words[(i - t) & 7] >>> (56 - 8 * t)) & 0xFF];
        }
        return value;
    }

    static {
        int[] e = {0x1, 0xB, 0x9, 0xC, 0xD, 0x6, 0xF, 0x3, 0xE, 0x8, 0x7, 0x4, 0xA, 0x2, 0x5, 0x0};
        int[] r = {0x7, 0xC, 0xB, 0xD, 0xE, 0x4, 0x9, 0xF, 0x6, 0x3, 0x8, 0xA, 0x2, 0x5, 0x1, 0x0};
        int[] eInverse = new int[16];
        for (int i = 0; i < 16; i++) {
            eInverse[e[i]] = i;
        }
        for (int x = 0; x < 256; x++) {
            int high = e[x >> 4];
            int low = eInverse[x & 0xF];
            int mixed = r[high ^ low];
            long v1 = e[high ^ mixed] << 4 | eInverse[low ^ mixed];
            long v2 = times2(v1);
            long v4 = times2(v2);
            long v5 = v4 ^ v1;
            long v8 = times2(v4);
            long v9 = v8 ^ v1;
            table[0][x] = v1 << 56 | v1 << 48 | v4 << 40 | v1 << 32 | v8 << 24 | v5 << 16 | v2 << 8 | v9;
            for (int t = 1; t < 8; t++) {
                table[t][x] = table[t - 1][x] >>> 8 | table[t - 1][x] << 56;
            }
        }
        for (int round = 1; round <= ROUNDS; round++) {
            int i = 8 * (round - 1);
            long constant = 0L;
            for (int t = 0; t < 8; t++) {
                constant ^= table[t][i + t] & 0xFF00000000000000L >>> (8 * t);
            }
            roundConstants[round] = constant;
        }
    }

    /**
     * Multiplication by x in GF(2^8) modulo x^8 + x^4 + x^3 + x^2 + 1.
     */
    static long times2(long value) {
        value <<= 1;
        if (value >= 0x100L) {
            value ^= 0x11DL;
        }
        return value;
    }
}
