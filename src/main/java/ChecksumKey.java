/**
 * Key over six ints and a flag, hashed byte by byte through PacketBuffer.crc64Table. Each field is stored
 * multiplied by its own constant and is always read back through that same product, in hashing and
 * in equality alike.
 */
public class ChecksumKey implements HashKey {
    /**
     * Fed to the hash as four bytes of its product, high byte first, after the hashE byte and
     * before the hashF byte.
     */
    int hashC;
    /**
     * Fed as two bytes of its product, bits 8 to 15 and then bits 0 to 7, so product bits above 15
     * affect equality but never the hash.
     */
    int hashB;
    /**
     * Fed as four bytes of its product, high byte first, right after the two hashB bytes.
     */
    int hashD;
    /**
     * Fed first, as the single low byte of its product.
     */
    int hashA;
    /**
     * Fed as one byte, between the hashD bytes and the hashC bytes.
     */
    int hashE;
    /**
     * The last int fed, as one byte, just before the flag.
     */
    int hashF;
    /**
     * Fed as the final byte, 1 or 0.
     */
    boolean hashFlag;

    /**
     * Runs a table-driven CRC over fourteen bytes in a fixed order: one from hashA, two from
     * hashB, four from hashD, one from hashE, four from hashC, one from hashF, then the flag. Each
     * step XORs the next byte into the low byte of the register and uses that as the table index.
     * It then XORs the table entry into the register shifted right by eight. The register is
     * returned as it stands after the last byte.
     */
    @Override
    public long checksum() {
        // The table needs at least 256 entries, since every index is masked to 0..255.
        long[] crc = PacketBuffer.crc64Table;
        // The register starts with all 64 bits set. For a hashA product whose low byte is 0x12,
        // the first index is 0xFF ^ 0x12 = 0xED, and the next register is 0x00FFFFFFFFFFFFFF ^
        // crc[0xED].
        long accumulator = -1L;
        
        // Only the low 8 bits of the hashA, hashE and hashF products reach the index, so their
        // higher bits never change the result.
        long currentCrc = accumulator >>> 8 ^ crc[(int) ((accumulator ^ -1097854783 * hashA) & 0xFF)];
        // Java binds * before >> before ^, so the shift applies to the product and not to the
        // running CRC. The & 0xFF cuts off any sign extension from the int shift, which keeps the
        // index in 0..255.
        long currentCrc2 = currentCrc >>> 8 ^ crc[(int) ((currentCrc ^ 760428897 * hashB >> 8) & 0xFF)];
        
        // The low byte of the hashB product follows its second byte, so hashB goes in high-to-low
        // order like the four-byte fields.
        long currentCrc3 = currentCrc2 >>> 8 ^ crc[(int) ((currentCrc2 ^ 760428897 * hashB) & 0xFF)];
        // A hashD product of 0x12345678 feeds 0x12, 0x34, 0x56 and 0x78 across this step and the
        // next three. For a negative product the arithmetic shift copies the sign bit, but the
        // mask still leaves the wanted byte.
        long currentCrc4 = currentCrc3 >>> 8 ^ crc[(int) ((currentCrc3 ^ 1581645287 * hashD >> 24) & 0xFF)];
        
        long currentCrc5 = currentCrc4 >>> 8 ^ crc[(int) ((currentCrc4 ^ 1581645287 * hashD >> 16) & 0xFF)];
        long currentCrc6 = currentCrc5 >>> 8 ^ crc[(int) ((currentCrc5 ^ 1581645287 * hashD >> 8) & 0xFF)];
        long currentCrc7 = currentCrc6 >>> 8 ^ crc[(int) ((currentCrc6 ^ 1581645287 * hashD) & 0xFF)];
        // Only the low byte of the hashE product is used.
        long currentCrc8 = currentCrc7 >>> 8 ^ crc[(int) ((currentCrc7 ^ -226268675 * hashE) & 0xFF)];
        // hashC is fed in the same high-to-low order as hashD.
        long currentCrc9 = currentCrc8 >>> 8 ^ crc[(int) ((currentCrc8 ^ 1209124173 * hashC >> 24) & 0xFF)];
        long currentCrc10 = currentCrc9 >>> 8 ^ crc[(int) ((currentCrc9 ^ 1209124173 * hashC >> 16) & 0xFF)];
        long currentCrc11 = currentCrc10 >>> 8 ^ crc[(int) ((currentCrc10 ^ 1209124173 * hashC >> 8) & 0xFF)];
        long currentCrc12 = currentCrc11 >>> 8 ^ crc[(int) ((currentCrc11 ^ 1209124173 * hashC) & 0xFF)];
        // Only the low byte of the hashF product is used.
        long currentCrc13 = currentCrc12 >>> 8 ^ crc[(int) ((currentCrc12 ^ 254555869 * hashF) & 0xFF)];
        // A true flag feeds byte 1 and a false flag feeds byte 0.
        return currentCrc13 >>> 8 ^ crc[(int) ((currentCrc13 ^ (hashFlag ? 1L : 0L)) & 0xFF)];
    }

    /**
     * Repeats checksum step for step with the same table and start value, so both return the same
     * long for the same fields. A change to the byte order or to a constant has to be made in all
     * four checksum methods to keep them agreeing.
     */
    @Override
    public long checksumAlt() {
        long[] crc = PacketBuffer.crc64Table;
        long accumulator = -1L;
        
        long currentCrc = accumulator >>> 8 ^ crc[(int) ((accumulator ^ -1097854783 * hashA) & 0xFF)];
        long currentCrc2 = currentCrc >>> 8 ^ crc[(int) ((currentCrc ^ 760428897 * hashB >> 8) & 0xFF)];
        
        long currentCrc3 = currentCrc2 >>> 8 ^ crc[(int) ((currentCrc2 ^ 760428897 * hashB) & 0xFF)];
        long currentCrc4 = currentCrc3 >>> 8 ^ crc[(int) ((currentCrc3 ^ 1581645287 * hashD >> 24) & 0xFF)];
        
        long currentCrc5 = currentCrc4 >>> 8 ^ crc[(int) ((currentCrc4 ^ 1581645287 * hashD >> 16) & 0xFF)];
        long currentCrc6 = currentCrc5 >>> 8 ^ crc[(int) ((currentCrc5 ^ 1581645287 * hashD >> 8) & 0xFF)];
        long currentCrc7 = currentCrc6 >>> 8 ^ crc[(int) ((currentCrc6 ^ 1581645287 * hashD) & 0xFF)];
        long currentCrc8 = currentCrc7 >>> 8 ^ crc[(int) ((currentCrc7 ^ -226268675 * hashE) & 0xFF)];
        long currentCrc9 = currentCrc8 >>> 8 ^ crc[(int) ((currentCrc8 ^ 1209124173 * hashC >> 24) & 0xFF)];
        long currentCrc10 = currentCrc9 >>> 8 ^ crc[(int) ((currentCrc9 ^ 1209124173 * hashC >> 16) & 0xFF)];
        long currentCrc11 = currentCrc10 >>> 8 ^ crc[(int) ((currentCrc10 ^ 1209124173 * hashC >> 8) & 0xFF)];
        long currentCrc12 = currentCrc11 >>> 8 ^ crc[(int) ((currentCrc11 ^ 1209124173 * hashC) & 0xFF)];
        long currentCrc13 = currentCrc12 >>> 8 ^ crc[(int) ((currentCrc12 ^ 254555869 * hashF) & 0xFF)];
        return currentCrc13 >>> 8 ^ crc[(int) ((currentCrc13 ^ (hashFlag ? 1L : 0L)) & 0xFF)];
    }

    /**
     * Compares the fields in the order A, B, D, E, C, F and then the flag, returning false at the
     * first mismatch. Each constant is odd, and multiplying by an odd int is one-to-one modulo
     * 2^32 despite overflow, so two products match exactly when the raw fields match. Keys equal
     * here always get equal checksums, since every hashed byte comes from a compared product.
     */
    @Override
    public boolean keyEquals(HashKey other) {
        // Null, or any other HashKey type, is never equal.
        if (!(other instanceof ChecksumKey)) {
            return false;
        }

        ChecksumKey otherChecksumKey = (ChecksumKey) other;

        // The full product is compared, though checksum reads only its low byte. Operand order
        // differs between checks, which is harmless because int multiplication commutes.
        if (-1097854783 * hashA != -1097854783 * otherChecksumKey.hashA) {
            return false;
        }

        if (760428897 * hashB != otherChecksumKey.hashB * 760428897) {
            return false;
        }

        if (otherChecksumKey.hashD * 1581645287 != 1581645287 * hashD) {
            return false;
        }

        if (-226268675 * otherChecksumKey.hashE != -226268675 * hashE) {
            return false;
        }

        if (1209124173 * otherChecksumKey.hashC != 1209124173 * hashC) {
            return false;
        }

        // hashF is likewise compared through its full product while only its low byte is hashed.
        if (hashF * 254555869 != otherChecksumKey.hashF * 254555869) {
            return false;
        }

        // The flag is compared directly, with no product.
        if (hashFlag != otherChecksumKey.hashFlag) {
            return false;
        }

        // Reached only when all six products and the flag agree.
        return true;
    }

    /**
     * Fields start at 0 and false. Being package-private, they can be written only from within the
     * same package.
     */
    ChecksumKey() { }

    /**
     * Same byte sequence and start value as checksum, so it gives the same result for the same
     * fields.
     */
    @Override
    public long checksumCopy() {
        long[] crc = PacketBuffer.crc64Table;
        long accumulator = -1L;
        
        long currentCrc = accumulator >>> 8 ^ crc[(int) ((accumulator ^ -1097854783 * hashA) & 0xFF)];
        long currentCrc2 = currentCrc >>> 8 ^ crc[(int) ((currentCrc ^ 760428897 * hashB >> 8) & 0xFF)];
        
        long currentCrc3 = currentCrc2 >>> 8 ^ crc[(int) ((currentCrc2 ^ 760428897 * hashB) & 0xFF)];
        long currentCrc4 = currentCrc3 >>> 8 ^ crc[(int) ((currentCrc3 ^ 1581645287 * hashD >> 24) & 0xFF)];
        
        long currentCrc5 = currentCrc4 >>> 8 ^ crc[(int) ((currentCrc4 ^ 1581645287 * hashD >> 16) & 0xFF)];
        long currentCrc6 = currentCrc5 >>> 8 ^ crc[(int) ((currentCrc5 ^ 1581645287 * hashD >> 8) & 0xFF)];
        long currentCrc7 = currentCrc6 >>> 8 ^ crc[(int) ((currentCrc6 ^ 1581645287 * hashD) & 0xFF)];
        long currentCrc8 = currentCrc7 >>> 8 ^ crc[(int) ((currentCrc7 ^ -226268675 * hashE) & 0xFF)];
        long currentCrc9 = currentCrc8 >>> 8 ^ crc[(int) ((currentCrc8 ^ 1209124173 * hashC >> 24) & 0xFF)];
        long currentCrc10 = currentCrc9 >>> 8 ^ crc[(int) ((currentCrc9 ^ 1209124173 * hashC >> 16) & 0xFF)];
        long currentCrc11 = currentCrc10 >>> 8 ^ crc[(int) ((currentCrc10 ^ 1209124173 * hashC >> 8) & 0xFF)];
        long currentCrc12 = currentCrc11 >>> 8 ^ crc[(int) ((currentCrc11 ^ 1209124173 * hashC) & 0xFF)];
        long currentCrc13 = currentCrc12 >>> 8 ^ crc[(int) ((currentCrc12 ^ 254555869 * hashF) & 0xFF)];
        return currentCrc13 >>> 8 ^ crc[(int) ((currentCrc13 ^ (hashFlag ? 1L : 0L)) & 0xFF)];
    }

    /**
     * Also identical to checksum, step for step.
     */
    @Override
    public long checksumDup() {
        long[] crc = PacketBuffer.crc64Table;
        long accumulator = -1L;
        
        long currentCrc = accumulator >>> 8 ^ crc[(int) ((accumulator ^ -1097854783 * hashA) & 0xFF)];
        long currentCrc2 = currentCrc >>> 8 ^ crc[(int) ((currentCrc ^ 760428897 * hashB >> 8) & 0xFF)];
        
        long currentCrc3 = currentCrc2 >>> 8 ^ crc[(int) ((currentCrc2 ^ 760428897 * hashB) & 0xFF)];
        long currentCrc4 = currentCrc3 >>> 8 ^ crc[(int) ((currentCrc3 ^ 1581645287 * hashD >> 24) & 0xFF)];
        
        long currentCrc5 = currentCrc4 >>> 8 ^ crc[(int) ((currentCrc4 ^ 1581645287 * hashD >> 16) & 0xFF)];
        long currentCrc6 = currentCrc5 >>> 8 ^ crc[(int) ((currentCrc5 ^ 1581645287 * hashD >> 8) & 0xFF)];
        long currentCrc7 = currentCrc6 >>> 8 ^ crc[(int) ((currentCrc6 ^ 1581645287 * hashD) & 0xFF)];
        long currentCrc8 = currentCrc7 >>> 8 ^ crc[(int) ((currentCrc7 ^ -226268675 * hashE) & 0xFF)];
        long currentCrc9 = currentCrc8 >>> 8 ^ crc[(int) ((currentCrc8 ^ 1209124173 * hashC >> 24) & 0xFF)];
        long currentCrc10 = currentCrc9 >>> 8 ^ crc[(int) ((currentCrc9 ^ 1209124173 * hashC >> 16) & 0xFF)];
        long currentCrc11 = currentCrc10 >>> 8 ^ crc[(int) ((currentCrc10 ^ 1209124173 * hashC >> 8) & 0xFF)];
        long currentCrc12 = currentCrc11 >>> 8 ^ crc[(int) ((currentCrc11 ^ 1209124173 * hashC) & 0xFF)];
        long currentCrc13 = currentCrc12 >>> 8 ^ crc[(int) ((currentCrc12 ^ 254555869 * hashF) & 0xFF)];
        return currentCrc13 >>> 8 ^ crc[(int) ((currentCrc13 ^ (hashFlag ? 1L : 0L)) & 0xFF)];
    }

    /**
     * Makes the same comparisons in the same order as keyEquals, so the two agree on every pair of
     * keys.
     */
    @Override
    public boolean keyEqualsB(HashKey other) {
        if (!(other instanceof ChecksumKey)) {
            return false;
        }

        ChecksumKey otherChecksumKey = (ChecksumKey) other;

        if (-1097854783 * hashA != -1097854783 * otherChecksumKey.hashA) {
            return false;
        }

        if (760428897 * hashB != otherChecksumKey.hashB * 760428897) {
            return false;
        }

        if (otherChecksumKey.hashD * 1581645287 != 1581645287 * hashD) {
            return false;
        }

        if (-226268675 * otherChecksumKey.hashE != -226268675 * hashE) {
            return false;
        }

        if (1209124173 * otherChecksumKey.hashC != 1209124173 * hashC) {
            return false;
        }

        if (hashF * 254555869 != otherChecksumKey.hashF * 254555869) {
            return false;
        }

        if (hashFlag != otherChecksumKey.hashFlag) {
            return false;
        }

        return true;
    }

    /**
     * Identical to keyEquals and keyEqualsB in both its checks and their order.
     */
    @Override
    public boolean keyEqualsC(HashKey other) {
        if (!(other instanceof ChecksumKey)) {
            return false;
        }

        ChecksumKey otherChecksumKey = (ChecksumKey) other;

        if (-1097854783 * hashA != -1097854783 * otherChecksumKey.hashA) {
            return false;
        }

        if (760428897 * hashB != otherChecksumKey.hashB * 760428897) {
            return false;
        }

        if (otherChecksumKey.hashD * 1581645287 != 1581645287 * hashD) {
            return false;
        }

        if (-226268675 * otherChecksumKey.hashE != -226268675 * hashE) {
            return false;
        }

        if (1209124173 * otherChecksumKey.hashC != 1209124173 * hashC) {
            return false;
        }

        if (hashF * 254555869 != otherChecksumKey.hashF * 254555869) {
            return false;
        }

        if (hashFlag != otherChecksumKey.hashFlag) {
            return false;
        }

        return true;
    }

    /**
     * The fourth copy of the same equality test. If a field or constant changes, all four must
     * change together, or the equality methods will disagree with each other and with the
     * checksums.
     */
    @Override
    public boolean keyEqualsD(HashKey other) {
        if (!(other instanceof ChecksumKey)) {
            return false;
        }

        ChecksumKey otherChecksumKey = (ChecksumKey) other;

        if (-1097854783 * hashA != -1097854783 * otherChecksumKey.hashA) {
            return false;
        }

        if (760428897 * hashB != otherChecksumKey.hashB * 760428897) {
            return false;
        }

        if (otherChecksumKey.hashD * 1581645287 != 1581645287 * hashD) {
            return false;
        }

        if (-226268675 * otherChecksumKey.hashE != -226268675 * hashE) {
            return false;
        }

        if (1209124173 * otherChecksumKey.hashC != 1209124173 * hashC) {
            return false;
        }

        if (hashF * 254555869 != otherChecksumKey.hashF * 254555869) {
            return false;
        }

        if (hashFlag != otherChecksumKey.hashFlag) {
            return false;
        }

        return true;
    }
}
