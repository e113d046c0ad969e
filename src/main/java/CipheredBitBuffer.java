/**
 * Reads and writes bytes of the inherited data array through a cipher: each write adds
 * archiveSource.nextKey to the byte and each read subtracts it, keeping the low 8 bits. It also
 * decodes one- or two-byte unsigned values and reads fields of any width through a separate bit
 * cursor, which bypasses the cipher. Bit reads belong between a beginBitAccess call, which copies
 * the byte position into bitPosition, and an endBitAccess call, which rounds bitPosition up to
 * whole bytes and writes it back.
 */
public class CipheredBitBuffer extends PacketBuffer {

    /**
     * Must be set through setCipher or setCipherAlt before any ciphered read or write, since every
     * one of them calls it.
     */
    StreamCipher archiveSource;
    /**
     * Kept scaled; 285336405 * bitPosition gives the offset in bits from the start of data.
     */
    int bitPosition;

    /**
     * Entry n has its low n bits set, so value & bitMasks[n] keeps the low n bits.
     */
    static int[] bitMasks = {0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023,
            2047, 4095, 8191, 16383, 32767, 65535, 131071, 262143, 524287,
            1048575, 2097151, 4194303, 8388607, 16777215, 33554431, 67108863,
            134217727, 268435455, 536870911, 1073741823, Integer.MAX_VALUE, -1};

    /**
     * Adds the next key and stores the low 8 bits in the slot just below the advanced position; a
     * reader subtracts the same key to undo it.
     */
    public void writeCipheredByte(int value, byte b) {
        this.data[(this.position += 416850267) * -1122588973 - 1] = (byte) (value + this.archiveSource.nextKey(-1221148957));
		return;
    }

    public void setCipher(StreamCipher src, int i) {
        this.archiveSource = src;
		return;
    }

    public void writeOffsetByte(int value) {
        this.data[(this.position += 416850267) * -1122588973 - 1] = (byte) (value + this.archiveSource.nextKey(-783664783));
		return;
    }

    /**
     * Peeks with peekKey and leaves position alone; true means the next deciphered byte is 128 or
     * more, so readUnsignedSmart would consume two bytes.
     */
    public boolean isLargeValueNext(int i) {
        return (this.data[-1122588973 * this.position] - this.archiveSource.peekKey(1110670649) & 255) < 128 ? false : true;
    }

    public int readUnsignedSmartWithArg(int value) {
        value = this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1105226637) & 255;
        return value < 128 ? value : ((value - 128) << 8) + (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-293373730) & 255);
    }

    /**
     * One nextKey call per byte; length 0 reads nothing.
     */
    public void readCipheredBytesFlagged(byte[] dest, int offset, int length, byte b) {
        for (int i = 0; i < length; ++i) {
            dest[offset + i] = (byte) (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1482892316));
        }

        return;
    }

    /**
     * Converts the scaled byte position straight into the scaled bit cursor, so bit reading starts
     * at a byte boundary.
     */
    public void beginBitAccessWithArg(int i) {
        this.bitPosition = this.position * 2048232504;
		return;
    }

    public int readBitsA(int count, int i) {
        // Splits the bit offset into its byte and the unread bits left in that byte; offset 13
        // gives byte 1 with 3 bits left.
        int byteIndex = 285336405 * this.bitPosition >> 3;
        int bitsLeft = 8 - (285336405 * this.bitPosition & 7);
        int result = 0;
        this.bitPosition += count * -264044035;
        // Each pass takes all remaining bits of one byte as the higher part of the result; after
        // the first byte, all 8 bits are available.
        for (; count > bitsLeft; bitsLeft = 8) {
            result += (this.data[byteIndex++] & bitMasks[bitsLeft]) << count - bitsLeft;
            count -= bitsLeft;
        }
        // Reading 10 bits from offset 13 takes byte 1 & 7 shifted left 7, then byte 2 shifted
        // right 1 and masked to 7 bits.
        return count == bitsLeft ? (result += this.data[byteIndex] & bitMasks[bitsLeft]) : (result += this.data[byteIndex] >> bitsLeft - count & bitMasks[count]);
    }

    public void writeOffsetByteA(int value) {
        this.data[(this.position += 416850267) * -1122588973 - 1] = (byte) (value + this.archiveSource.nextKey(-550121373));
		return;
    }

    /**
     * length is in bytes: 10 bytes with the cursor at bit 43 leaves 37 bits.
     */
    public int bitsRemainingWithArg(int length, int i) {
        return length * 8 - 285336405 * this.bitPosition;
    }

    public int readBitsB(int count) {
        int byteIndex = 285336405 * this.bitPosition >> 3;
        int bitsLeft = 8 - (285336405 * this.bitPosition & 7);
        int result = 0;
        this.bitPosition += count * -264044035;
        for (; count > bitsLeft; bitsLeft = 8) {
            result += (this.data[byteIndex++] & bitMasks[bitsLeft]) << count - bitsLeft;
            count -= bitsLeft;
        }
        return count == bitsLeft ? (result += this.data[byteIndex] & bitMasks[bitsLeft]) : (result += this.data[byteIndex] >> bitsLeft - count & bitMasks[count]);
    }

    public void setCipherAlt(StreamCipher src) {
        this.archiveSource = src;
		return;
    }

    public void beginBitAccessB() {
        this.bitPosition = this.position * 2048232504;
    }

    public void endBitAccess() {
        // Rounds up to whole bytes, so a partly read byte counts as consumed: bit offset 43 gives
        // (43 + 7) / 8 = 6.
        this.position = (7 + 285336405 * this.bitPosition) / 8 * 416850267;
		return;
    }

    public void writeOffsetByteB(int value) {
        this.data[(this.position += 416850267) * -1122588973 - 1] = (byte) (value + this.archiveSource.nextKey(-1051534370));
        return;
    }

    public void writeOffsetByteC(int value) {
        this.data[(this.position += 416850267) * -1122588973 - 1] = (byte) (value + this.archiveSource.nextKey(-764007956));
        return;
    }

    public int readBitsC(int count) {
        int byteIndex = 285336405 * this.bitPosition >> 3;
        int bitsLeft = 8 - (285336405 * this.bitPosition & 7);
        int result = 0;
        this.bitPosition += count * -264044035;
        for (; count > bitsLeft; bitsLeft = 8) {
            result += (this.data[byteIndex++] & bitMasks[bitsLeft]) << count - bitsLeft;
            count -= bitsLeft;
        }
        return count == bitsLeft ? (result += this.data[byteIndex] & bitMasks[bitsLeft]) : (result += this.data[byteIndex] >> bitsLeft - count & bitMasks[count]);
    }

    /**
     * A first deciphered byte below 128 is the value; otherwise its low 7 bits form the high byte
     * of a 15-bit value, so deciphered bytes 0x81 then 0x05 give 261 and the largest value is
     * 32767.
     */
    public int readUnsignedSmart() {
        int value = this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1350405439) & 255;
        return value < 128 ? value : ((value - 128) << 8) + (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1692237495) & 255);
    }

    /**
     * readCipheredBytesCopy and the Alt variants repeat this loop.
     */
    public void readCipheredBytes(byte[] dest, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            dest[offset + i] = (byte) (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-341659126));
        }

		return;
    }

    public void readCipheredBytesCopy(byte[] dest, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            dest[offset + i] = (byte) (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1929017311));
        }

		return;
    }

    public void readCipheredBytesAlt(byte[] dest, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            dest[offset + i] = (byte)(this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-86470188));
        }
		return;
    }

    public void readCipheredBytesAltB(byte[] data, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            data[offset + i] = (byte) (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1288688910));
        }
		return;
    }

    /**
     * archiveSource stays null until a cipher is set.
     */
    public CipheredBitBuffer(int length) {
        super(length);
    }

    public void beginBitAccessC() {
        this.bitPosition = this.position * 2048232504;
		return;
    }

    public void beginBitAccessD() {
        this.bitPosition = this.position * 2048232504;
		return;
    }

    public void beginBitAccessE() {
        this.bitPosition = this.position * 2048232504;
		return;
    }

    public void readCipheredBytesAltC(byte[] data, int offset, int length) {
        for (int i = 0; i < length; ++i) {
            data[offset + i] = (byte) (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1932846956));
        }

		return;
    }

    public void endBitAccessWithArg(int i) {
        this.position = (7 + 285336405 * this.bitPosition) / 8 * 416850267;
		return;
    }

    public void writeOffsetByteD(int value) {
        this.data[(this.position += 416850267) * -1122588973 - 1] = (byte) (value + this.archiveSource.nextKey(-127826820));
		return;
    }

    public int readUnsignedSmartAlt() {
        int value = this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-1907940397) & 255;
        return value < 128 ? value : ((value - 128) << 8) + (this.data[(this.position += 416850267) * -1122588973 - 1] - this.archiveSource.nextKey(-435986720) & 255);
    }

    public int bitsRemaining(int length) {
        return length * 8 - 285336405 * this.bitPosition;
    }
}
