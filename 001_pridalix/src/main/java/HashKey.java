/**
 * Identifies a cache entry by six int fields and a flag. The four checksum methods compute one
 * identical CRC over 14 bytes drawn from the fields, and the four comparison methods apply one
 * identical field-by-field test. The checksum reads only values the comparison also checks, so two
 * keys that compare equal always get the same checksum, while keys that differ may still collide
 * and are told apart by the comparison.
 */
public class HashKey implements CacheKey {
    /**
     * Each int field is stored as is and used only after multiplying by its own fixed odd
     * constant, identical in every method, so a field always contributes the same scaled value.
     */
    int hashA;
    int hashB;
    int hashC;
    int hashD;
    int hashE;
    int hashF;
    boolean hashFlag;

    // CRC-64 over the key's fields, one byte at a time
    @Override
    public long getCrc() {
        long[] table = PacketBuffer.crc64Table;
        // Starts from all ones and returns the register without a final inversion.
        long crc = -1L;
        // Each step shifts the register right eight bits and XORs in the table entry picked by the
        // low register byte XOR the next input byte; only the low byte of scaled hashD is fed.
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashD * -1097854783L) & 255L)];
        // Scaled hashB contributes two bytes, high first: a scaled value of 0x1234 feeds 0x12 here
        // and 0x34 next.
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashB * 760428897L) >> 8) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashB * 760428897L) & 255L)];
        // hashC here and hashA later each feed four bytes, most significant first, by shifting 24,
        // 16, 8 and 0; since the long product's low 32 bits equal the wrapped int product, these
        // bytes match the int values equalsKey compares.
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashC * 1581645287L) >> 24) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashC * 1581645287L) >> 16) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashC * 1581645287L) >> 8) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashC * 1581645287L) & 255L)];
        // Only the low byte of scaled hashE is fed, so keys differing only in its higher bits
        // share this byte.
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashE * -226268675L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashA * 1209124173L) >> 24) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashA * 1209124173L) >> 16) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashA * 1209124173L) >> 8) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashA * 1209124173L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashF * 254555869L) & 255L)];
        // The flag adds one final byte, 1 for true and 0 for false, giving 14 bytes in all.
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)(this.hashFlag ? 1 : 0)) & 255L)];
        return crc;
    }

    @Override
    public long getCrcChecksum() {
        // Same bytes in the same order as getCrc, so both return the same value for a given key.
        long[] table = PacketBuffer.crc64Table;
        long crc = -1L;
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashD * -1097854783L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashB * 760428897L) >> 8) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashB * 760428897L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashC * 1581645287L) >> 24) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashC * 1581645287L) >> 16) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashC * 1581645287L) >> 8) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashC * 1581645287L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashE * -226268675L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashA * 1209124173L) >> 24) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashA * 1209124173L) >> 16) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ ((long)this.hashA * 1209124173L) >> 8) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashA * 1209124173L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)this.hashF * 254555869L) & 255L)];
        crc = crc >>> 8 ^ table[(int)((crc ^ (long)(this.hashFlag ? 1 : 0)) & 255L)];
        return crc;
    }
    @Override
    public boolean equalsKey(CacheKey key) {
        // A null argument fails the instanceof test and returns false rather than throwing.
        if (!(key instanceof HashKey)) {
            return false;
        }
        // Fields are then checked in the order hashD, hashB, hashC, hashE, hashA, hashF, flag,
        // returning false at the first mismatch.
        HashKey other = (HashKey)key;
        // Every multiplier is odd, and multiplying by an odd int is one-to-one under wraparound,
        // so each scaled comparison holds exactly when the raw fields are equal.
        if (this.hashD * -1097854783 != -1097854783 * other.hashD) {
            return false;
        }
        if (this.hashB * 760428897 != other.hashB * 760428897) {
            return false;
        }
        if (other.hashC * 1581645287 != 1581645287 * this.hashC) {
            return false;
        }
        if (-226268675 * other.hashE != -226268675 * this.hashE) {
            return false;
        }
        if (1209124173 * other.hashA != 1209124173 * this.hashA) {
            return false;
        }
        if (this.hashF * 254555869 != other.hashF * 254555869) {
            return false;
        }
        if (this.hashFlag != other.hashFlag) {
            return false;
        }
        return true;
    }

    /**
     * No setters exist here, so any value other than the zero and false defaults comes from direct
     * field assignment.
     */
    HashKey() {
    }

    @Override
    public long getCrcValue() {
        // Produces the same value as getCrc for any key.
        long[] table = PacketBuffer.crc64Table;
        long crc = -1L;
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashD * -1097854783L) & 0xFFL)];
        // Written without parentheses, but multiplication binds before the shift and the shift
        // before XOR, so each step equals its counterpart in getCrc.
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashB * 760428897L >> 8) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashB * 760428897L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L >> 24) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L >> 16) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L >> 8) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashE * -226268675L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L >> 24) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L >> 16) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L >> 8) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashF * 254555869L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ (this.hashFlag ? 1L : 0L)) & 0xFFL)];
        return crc;
    }

    @Override
    public long computeCrc() {
        // Yet another copy of the getCrc steps, giving the same result.
        long[] table = PacketBuffer.crc64Table;
        long crc = -1L;
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashD * -1097854783L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashB * 760428897L >> 8) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashB * 760428897L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L >> 24) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L >> 16) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L >> 8) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashC * 1581645287L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashE * -226268675L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L >> 24) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L >> 16) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L >> 8) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashA * 1209124173L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ this.hashF * 254555869L) & 0xFFL)];
        crc = crc >>> 8 ^ table[(int) ((crc ^ (this.hashFlag ? 1L : 0L)) & 0xFFL)];
        return crc;
    }

    @Override
    public boolean matchesKey(CacheKey key) {
        // Same test and order as equalsKey, including false for null.
        if (!(key instanceof HashKey)) {
            return false;
        }
        HashKey other = (HashKey) key;
        if (this.hashD * -1097854783 != -1097854783 * other.hashD) {
            return false;
        }
        if (this.hashB * 760428897 != other.hashB * 760428897) {
            return false;
        }
        if (other.hashC * 1581645287 != 1581645287 * this.hashC) {
            return false;
        }
        if (-226268675 * other.hashE != -226268675 * this.hashE) {
            return false;
        }
        if (1209124173 * other.hashA != 1209124173 * this.hashA) {
            return false;
        }
        if (this.hashF * 254555869 != other.hashF * 254555869) {
            return false;
        }
        if (this.hashFlag != other.hashFlag) {
            return false;
        }
        return true;
    }

    @Override
    public boolean isSameKey(CacheKey key) {
        // Same test and order as equalsKey.
        if (!(key instanceof HashKey)) {
            return false;
        }
        HashKey other = (HashKey) key;
        if (this.hashD * -1097854783 != -1097854783 * other.hashD) {
            return false;
        }
        if (this.hashB * 760428897 != other.hashB * 760428897) {
            return false;
        }
        if (other.hashC * 1581645287 != 1581645287 * this.hashC) {
            return false;
        }
        if (-226268675 * other.hashE != -226268675 * this.hashE) {
            return false;
        }
        if (1209124173 * other.hashA != 1209124173 * this.hashA) {
            return false;
        }
        if (this.hashF * 254555869 != other.hashF * 254555869) {
            return false;
        }
        if (this.hashFlag != other.hashFlag) {
            return false;
        }
        return true;
    }

    @Override
    public boolean keyEquals(CacheKey key) {
        // Same test and order as equalsKey.
        if (!(key instanceof HashKey)) {
            return false;
        }
        HashKey other = (HashKey) key;
        if (this.hashD * -1097854783 != -1097854783 * other.hashD) {
            return false;
        }
        if (this.hashB * 760428897 != other.hashB * 760428897) {
            return false;
        }
        if (other.hashC * 1581645287 != 1581645287 * this.hashC) {
            return false;
        }
        if (-226268675 * other.hashE != -226268675 * this.hashE) {
            return false;
        }
        if (1209124173 * other.hashA != 1209124173 * this.hashA) {
            return false;
        }
        if (this.hashF * 254555869 != other.hashF * 254555869) {
            return false;
        }
        if (this.hashFlag != other.hashFlag) {
            return false;
        }
        return true;
    }
}
