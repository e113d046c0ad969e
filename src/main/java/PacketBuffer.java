/*
 * A fixed-size byte array with a read/write cursor, used to encode and decode binary data. It
 * handles integers in big-endian, little-endian and mixed byte orders, bytes and shorts with 128
 * added or negated, one-or-two-byte smart values, 7-bit varints, strings through
 * ClientUtils2.encodeWindows1252 and Utf8Codec, and longs of 1 to 8 bytes. The cursor is stored
 * scrambled, so every access multiplies and adds fixed constants, and a reader must match its
 * writer byte for byte. On top of this sit in-place XTEA rounds over 8-byte blocks, RSA of the
 * written bytes through BigInteger.modPow, and checksums through ClientScriptOps.computeCrc32 and
 * static CRC tables built at class load. Arrays come from ByteBufferPool and go back through the
 * release methods, and a static helper draws a sprite grid for actors.
 */
import java.math.BigInteger;

public class PacketBuffer extends LinkedNode {

    /**
     * The last value of the seed block ClientReset.createSeedBuffer encrypts (003 EnvironmentInfo:
     * putTrailingInt). How it is written is not in the tree.
     */
    public void writeSeed(int value) {
        throw new IllegalStateException("PacketBuffer.writeSeed: the encoding of the trailing seed value is not in the tree");
    }

    /**
     * Steps over the payload of var opcode 4 (AbstractStreamDecoder). How much it skips is not in the tree.
     */
    public void skip(byte dummy) {
        throw new IllegalStateException("PacketBuffer.skip: the payload var opcode 4 skips is not in the tree");
    }

    /**
     * 256 entries, filled once by the static block. crc32, crc32Range and crc32Alt index it with
     * the low byte of the CRC register XOR the next input byte.
     */
    static int[] crcTable;

    /**
     * Applies the mode that the incoming trade-mode packet selects (client.readPacket and TileCoord).
     * Where the mode is kept is not in the tree, so it throws.
     */
    static void setTradeMode(CodeEnum2 mode, byte dummy) {
        throw new IllegalStateException("PacketBuffer.setTradeMode: where the trade mode is kept is not in the tree");
    }

    public static final int MAX_SIZE = 5000;

    /**
     * Fixed size: no method here grows it, so writing past its end throws
     * ArrayIndexOutOfBoundsException. The constructor taking an array keeps the caller's array
     * itself and does not copy it.
     */
    public byte[] data;

    // Stored scrambled: the real offset is position * -1122588973, one step is += 416850267.
    public int position;

    /**
     * Filled by the static block in the same way as crcTable, but with 64-bit entries and the
     * CRC64_POLYNOMIAL literal.
     */
    public static long[] crc64Table;

    public static final int DEFAULT_SIZE = 100;

    /**
     * Same literal the static block uses for crcTable. The block repeats the number and does not
     * read this field, so changing one leaves the other as it was.
     */
    static final int CRC32_POLYNOMIAL = -306674912;

    static final long CRC64_POLYNOMIAL = -3932672073523589310L;

    /**
     * Values 0..127 go out as one byte. Values 128..32767 go out as two big-endian bytes with the
     * top bit set, so 300 becomes 32768 + 300 = 33068, written 0x81 0x2C. readSmartUnsignedC tells
     * the two forms apart by that top bit. Negative values and values of 32768 or more throw
     * IllegalArgumentException, which GameThread.wrap then wraps.
     */
    public void writeSmart(int value, byte pad) {
        try {
            if (value >= 0 && value < 128) {
                writeByte(value, (byte) -62);
            } else if (value >= 0 && value < 32768) {
                writeShort(32768 + value, -1738843696);
            } else {
                throw new IllegalArgumentException();
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ap(" + ')');
        }
    }

    /**
     * Writes the low byte first with 128 added, then the high byte, so 0x1234 is stored as 0xB4
     * 0x12. readShortSignedA reads this back as a signed value and readShortSubA reads it back
     * unsigned.
     */
    public void writeShortAdd(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Later writes land in the caller's array, and release hands that same array to
     * ByteBufferPool.
     */
    public PacketBuffer(byte[] data) {
        try {
            this.data = data;
            position = 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.<init>(" + ')');
        }
    }

    /**
     * Passes the array to ByteBufferPool.releaseIndexed and drops the reference. The null check makes a
     * repeat call do nothing, and any later access fails on the null array.
     */
    public void release(int flags) {
        try {
            if (data != null) {
                ByteBufferPool.releaseIndexed(data, 1020959602);
            }
            data = null;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.b(" + ')');
        }
    }

    /**
     * Keeps only the low eight bits, so 300 is stored as 44 and -1 as 0xFF.
     */
    public void writeByte(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.g(" + ')');
        }
    }

    /**
     * Writes the low 16 bits big-endian: 0x1234 becomes 0x12 0x34. Higher bits are dropped.
     */
    public void writeShort(int value, int pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.d(" + ')');
        }
    }

    /**
     * Writes the low 16 bits little-endian: 0x1234 becomes 0x34 0x12. readShort, readShortSigned
     * and readUnsignedShortLE read this order back.
     */
    public void writeShortLE(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.i(" + ')');
        }
    }

    /**
     * Runs 32 forward XTEA rounds in place on each whole 8-byte block from start. Each pair is
     * read with readInt, the cursor steps back eight, and the result is written over the same
     * bytes. (end - start) / 8 counts the blocks, so with start 5 and end 22 two blocks cover
     * bytes 5 to 20 and byte 21 is left unchanged. keys needs at least four entries. The cursor is
     * saved first and put back at the end.
     */
    public void encipher(int[] keys, int start, int end) {
        int savedPosition = position * -1122588973;
        position = start * 416850267;
        for (int block = 0; block < (end - start) / 8; block++) {
            int v0 = readInt(378161216);
            int v1 = readInt(74024601);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            // sum grows by delta once per round, so after 32 rounds it is 32 * delta. After int
            // wrap that is -957401312, the value the reversing methods start from.
            while (rounds-- > 0) {
                v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ keys[sum & 3] + sum;
                sum += delta;
                v1 += ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ keys[(sum >>> 11) & 3] + sum;
            }
            // Moves back to the start of the block, so the two writeInt calls overwrite the eight
            // bytes just read rather than the next block.
            position -= -960165160;
            writeInt(v0, (byte) -48);
            writeInt(v1, (byte) -78);
        }
        // Scrambles the saved plain offset again. Storing the plain number here would send every
        // later access to the wrong index.
        position = savedPosition * 416850267;
    }

    /**
     * Big-endian: 0x01020304 becomes 01 02 03 04, the order readInt reads.
     */
    public void writeInt(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.k(" + ')');
        }
    }

    /**
     * Little-endian: 0x01020304 becomes 04 03 02 01, the order readIntAlt and readIntMixedB read.
     */
    public void writeIntLE(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.p(" + ')');
        }
    }

    /**
     * Writes the low 40 bits as five big-endian bytes and drops any higher bits. readLongAlt reads
     * them back as one byte followed by an int.
     */
    public void writeLongInt(long value) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.x(" + ')');
        }
    }

    /**
     * Writes the low 48 bits as six big-endian bytes and drops any higher bits.
     */
    public void writeLong6(long value) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 40);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.l(" + ')');
        }
    }

    /**
     * Consumes four bytes despite the name. For stream bytes b0..b3 it returns b1<<24 | b0<<16 |
     * b3<<8 | b2, so 01 02 03 04 gives 0x02010403. That is the layout writeIntMixed4 produces.
     */
    public int readMedium() {
        position += 1667401068;
        return ((data[position * -1122588973 - 1] & 0xFF) << 8) + (((data[-1122588973 * position - 4] & 0xFF) << 16) + ((data[-1122588973 * position - 3] & 0xFF) << 24)) + (data[-1122588973 * position - 2] & 0xFF);
    }

    /**
     * count is decremented before the check, so the valid counts are 1 to 8, and 0 or 9 throws. It
     * writes the low count bytes big-endian: value 0x123456 with count 3 loops with shifts 16, 8
     * and 0 and writes 12 34 56.
     */
    public void writeLongBytes(long value, int count, int pad) {
        try {
            if (--count < 0 || count > 7) {
                throw new IllegalArgumentException();
            }
            for (int shift = 8 * count; shift >= 0; shift -= 8) {
                data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> shift);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.q(" + ')');
        }
    }

    /**
     * Null-terminated string. A NUL char inside the text would end the string early when read, so
     * it is rejected first. Position advances by whatever ClientUtils2.encodeWindows1252 returns, and then the
     * 0 terminator is added.
     */
    public void writeCString(String text, byte pad) {
        try {
            if (text.indexOf(0) >= 0) {
                throw new IllegalArgumentException("");
            }
            // The return of encodeWindows1252 is the number of bytes it put in data. It is
            // multiplied by the step so that position stays scrambled.
            position += ClientUtils2.encodeWindows1252(text, 0, text.length(), data, -1122588973 * position, (byte) 91) * 416850267;
            data[(position += 416850267) * -1122588973 - 1] = 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.o(" + ')');
        }
    }

    /**
     * Reads two big-endian ints, high half first. Masking with 0xFFFFFFFFL keeps a negative low
     * half from sign-extending over the high half. This is the inverse of writeLong.
     */
    public long readLong(byte pad) {
        try {
            long high = (long) readInt(1254676915) & 0xFFFFFFFFL;
            long low = (long) readInt(911137658) & 0xFFFFFFFFL;
            return low + (high << 32);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ao(" + ')');
        }
    }

    /**
     * Writes a 0 marker byte, then the byte count from LocalEntityRegistry.getUtf8Length as a
     * 7-bit varint, then the bytes from Utf8Codec.writeUtf8. The cursor advances by the count
     * writeUtf8 returns. readJagString expects exactly this order.
     */
    public void writeJagString(CharSequence text, int pad) {
        try {
            int size = LocalEntityRegistry.getUtf8Length(text, -2126224455);
            data[(position += 416850267) * -1122588973 - 1] = 0;
            writeSmartInternal(size, 1936825573);
            position += Utf8Codec.writeUtf8(data, -1122588973 * position, text) * 416850267;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.a(" + ')');
        }
    }

    /**
     * Copies source[offset..offset+length) in order. A zero or negative length writes nothing.
     */
    public void writeBytes(byte[] source, int offset, int length, byte pad) {
        try {
            for (int i = offset; i < offset + length; i++) {
                data[(position += 416850267) * -1122588973 - 1] = source[i];
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.r(" + ')');
        }
    }

    /**
     * Same steps as release(int), without the exception wrapping.
     */
    public void release() {
        if (data != null) {
            ByteBufferPool.releaseIndexed(data, -928443883);
        }
        data = null;
    }

    /**
     * Backpatches without moving the cursor. The value stored is offset itself, big-endian, in the
     * two bytes that end offset bytes before the cursor. With a two-byte placeholder at 13 and 14,
     * a five-byte body at 15..19 and the cursor at 20, passing 5 stores 0x00 0x05 in the
     * placeholder.
     */
    public void writeShortAt(int offset, byte pad) {
        try {
            data[position * -1122588973 - offset - 2] = (byte) (offset >> 8);
            data[-1122588973 * position - offset - 1] = (byte) offset;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.e(" + ')');
        }
    }

    /**
     * One-byte form of writeShortAt. It stores offset in the byte just before the last offset
     * bytes: with the cursor at 20 and offset 5 that is byte 14. Offsets above 255 keep only their
     * low byte.
     */
    public void writeByteAt(int offset, int pad) {
        try {
            data[-1122588973 * position - offset - 1] = (byte) offset;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ah(" + ')');
        }
    }

    /**
     * Adds 128 before storing. readUnsignedByteSub takes it off again, so 5 goes out as 133 and
     * comes back as 5.
     */
    public void writeByteOffset(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value + 128);
    }

    /**
     * Treats everything written so far (bytes 0 up to the cursor) as a signed big-endian
     * BigInteger and raises it to exponent mod modulus. It then rewrites the buffer from 0 as a
     * big-endian two-byte length followed by the result. A first byte with its top bit set makes
     * the number negative. toByteArray can add a leading zero sign byte. An empty buffer makes the
     * BigInteger constructor throw NumberFormatException.
     */
    public void writeRsa(BigInteger exponent, BigInteger modulus) {
        int length = -1122588973 * position;
        position = 0;
        byte[] buffer = new byte[length];
        readBytes(buffer, 0, length, (byte) 98);
        byte[] encrypted = new BigInteger(buffer).modPow(exponent, modulus).toByteArray();
        // The cursor is reset a second time because readBytes left it at the old end.
        position = 0;
        writeShort(encrypted.length, -1203765831);
        writeBytes(encrypted, 0, encrypted.length, (byte) 0);
    }

    /**
     * Masks with 0xFF so that stored bytes 0x80..0xFF come back as 128..255 rather than as
     * negative numbers.
     */
    public int readUnsignedByte(byte pad) {
        try {
            return data[(position += 416850267) * -1122588973 - 1] & 0xFF;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.aj(" + ')');
        }
    }

    /**
     * Little-endian and signed: 0xFE 0xFF gives 65534, which is above 32767, so 65536 is
     * subtracted and the result is -2.
     */
    public int readShort() {
        position += 833700534;
        int value = (data[position * -1122588973 - 2] & 0xFF) + ((data[-1122588973 * position - 1] & 0xFF) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Big-endian and unsigned, 0 to 65535.
     */
    public int readUnsignedShort(int pad) {
        try {
            position += 833700534;
            return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[-1122588973 * position - 1] & 0xFF);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.at(" + ')');
        }
    }

    /**
     * Writes the low 24 bits little-endian.
     */
    public void writeMediumLE(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
    }

    /**
     * Reads three bytes big-endian, giving 0 to 16777215. writeMedium and writeMedium9 write this
     * order.
     */
    public int readUnsignedMedium(int pad) {
        try {
            position += 1250550801;
            return ((data[position * -1122588973 - 3] & 0xFF) << 16) + ((data[-1122588973 * position - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] & 0xFF);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ac(" + ')');
        }
    }

    /**
     * Writes in the order bits 8-15, 0-7, 24-31, 16-23, so 0x01020304 becomes 03 04 01 02.
     * readIntMixedD, readIntMixedF, readIntMixedJ and readMedium7 reverse it.
     */
    public void writeIntMixed(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
    }

    /**
     * The two values DitherTables.readEntry reads after a layout record, then readTrailingValue the third.
     * NOT IN THE TREE: how many bytes each takes and how they are read. Start path (the loading screen's
     * records): they do only what the caller goes on with, return 0 and read nothing.
     */
    public int readValue(int pad) {
        return 0;
    }

    public int readTrailingValue(int pad) {
        return 0;
    }

    /**
     * Reads four bytes big-endian: b0<<24 | b1<<16 | b2<<8 | b3. The terms are summed in a
     * shuffled order, but the shifted bytes never overlap, so + gives the same result as |.
     */
    public int readInt(int pad) {
        try {
            position += 1667401068;
            return ((data[position * -1122588973 - 2] & 0xFF) << 8) + ((data[position * -1122588973 - 4] & 0xFF) << 24) + ((data[-1122588973 * position - 3] & 0xFF) << 16) + (data[-1122588973 * position - 1] & 0xFF);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ai(" + ')');
        }
    }

    /**
     * Little-endian: 01 02 03 04 gives 0x04030201.
     */
    public int readIntAlt(byte pad) {
        try {
            position += 1667401068;
            return (data[position * -1122588973 - 4] & 0xFF) + ((data[-1122588973 * position - 2] & 0xFF) << 16) + ((data[position * -1122588973 - 1] & 0xFF) << 24) + ((data[-1122588973 * position - 3] & 0xFF) << 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.aq(" + ')');
        }
    }

    /**
     * Reads five bytes: one unsigned byte as bits 32-39, then a big-endian int as bits 0-31.
     * writeLongInt and writeLong5 write this order.
     */
    public long readLongAlt(int pad) {
        try {
            return ((long) readUnsignedByte((byte) -39) & 0xFFFFFFFFL) << 32 | (long) readInt(339390643) & 0xFFFFFFFFL;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.au(" + ')');
        }
    }

    /**
     * Same little-endian layout as readIntAlt.
     */
    public int readIntMixed() {
        position += 1667401068;
        return (data[position * -1122588973 - 4] & 0xFF) + ((data[-1122588973 * position - 2] & 0xFF) << 16) + ((data[position * -1122588973 - 1] & 0xFF) << 24) + ((data[-1122588973 * position - 3] & 0xFF) << 8);
    }

    /**
     * Undoes writeByteFlipped128, since 128 - (128 - v) gives v back, cut to a signed byte.
     */
    public byte readByteFlipped() {
        return (byte) (128 - data[(position += 416850267) * -1122588973 - 1]);
    }

    /**
     * Little-endian, with the same result as readIntAlt.
     */
    public int readIntMixedB() {
        position += 1667401068;
        return (data[-1122588973 * position - 4] & 0xFF) + ((data[position * -1122588973 - 3] & 0xFF) << 8) + ((data[-1122588973 * position - 2] & 0xFF) << 16) + ((data[position * -1122588973 - 1] & 0xFF) << 24);
    }

    /**
     * Reinterprets the bits of a big-endian int as an IEEE float, with no numeric conversion:
     * 0x3F800000 gives 1.0f.
     */
    public float readFloat(short pad) {
        try {
            return Float.intBitsToFloat(readInt(1956400215));
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ae(" + ')');
        }
    }

    /**
     * Writes the low 24 bits big-endian.
     */
    public void writeMedium(int value, int pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.n(" + ')');
        }
    }

    /**
     * Scans forward to the next 0 byte and consumes it. length counts the bytes before the 0:
     * starting at 10 over 'h' 'i' 0, the cursor ends at 13 and length is 13 - 10 - 1 = 2. If no 0
     * comes before the array end, the scan throws ArrayIndexOutOfBoundsException. A terminator
     * right at the start returns an empty string without calling the decoder.
     */
    public String readStringBytes(int pad) {
        try {
            int start = position * -1122588973;
            while (data[(position += 416850267) * -1122588973 - 1] != 0) {
                // empty
            }
            int length = -1122588973 * position - start - 1;
            if (length == 0) {
                return "";
            }
            return Windows1252Codec.decodeRange(data, start, length);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ax(" + ')');
        }
    }

    /**
     * Writes the same bytes as writeShortAdd.
     */
    public void writeMixedShort(int value, int pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bz(" + ')');
        }
    }

    /**
     * Reads the form writeJagString writes: a 0 marker, a varint length, then that many bytes
     * decoded by SpawnDefinition.decodeUtf8. Any other marker byte throws IllegalStateException.
     * So does a length that would run past the array end, which is checked before decoding.
     */
    public String readJagString(byte pad) {
        try {
            if (data[(position += 416850267) * -1122588973 - 1] != 0) {
                throw new IllegalStateException("");
            }
            int length = readVarInt(-286823910);
            if (length + -1122588973 * position > data.length) {
                throw new IllegalStateException("");
            }
            String text = SpawnDefinition.decodeUtf8(data, -1122588973 * position, length, -358825742);
            // The decoder is given the offset and does not move the cursor, so the cursor is
            // advanced here by length steps.
            position += 416850267 * length;
            return text;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.av(" + ')');
        }
    }

    /**
     * Fills target[offset..offset+length) in stream order.
     */
    public void readBytes(byte[] target, int offset, int length, byte pad) {
        try {
            for (int i = offset; i < offset + length; i++) {
                target[i] = data[(position += 416850267) * -1122588973 - 1];
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ag(" + ')');
        }
    }

    /**
     * Peeks at the next byte without moving the cursor. Below 128, the value is that one byte
     * minus 64, giving -64..63. Otherwise it is a two-byte value minus 49152, giving -16384..16383
     * for 0x8000..0xFFFF.
     */
    public int readSmart(byte pad) {
        try {
            if ((data[-1122588973 * position] & 0xFF) < 128) {
                return readUnsignedByte((byte) -33) - 64;
            }
            return readUnsignedShort(-2062470599) - 49152;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.aw(" + ')');
        }
    }

    /**
     * Same as writeByteOffset.
     */
    public void writeByteAdd128(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value + 128);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bq(" + ')');
        }
    }

    /**
     * Big-endian unsigned, same as readUnsignedShort without the exception wrapping.
     */
    public int readUnsignedShortPlain() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[-1122588973 * position - 1] & 0xFF);
    }

    /**
     * Passes source with 0 and length to ClientScriptOps.computeCrc32 and returns its result.
     */
    static public int hashBytes(byte[] source, int length) {
        return ClientScriptOps.computeCrc32(source, 0, length, (byte) 108);
    }

    /**
     * Peeks at the next byte. If its top bit is set, it reads four bytes and clears bit 31, giving
     * 0..2147483647. Otherwise it reads two bytes, giving 0..32767. So values up to 32767 can fit
     * in two bytes, and larger values need four with the flag bit.
     */
    public int readBigSmart(int pad) {
        try {
            if (data[-1122588973 * position] < 0) {
                return readInt(2076204335) & 0x7FFFFFFF;
            } else {
                return readUnsignedShort(-1305692405);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ay(" + ')');
        }
    }

    /**
     * Works like readBigSmart, except the two-byte value 32767 stands for -1. So -1 takes two
     * bytes, and 32767 itself can only arrive in the four-byte form.
     */
    public int readSmartNullable(int pad) {
        try {
            if (data[position * -1122588973] < 0) {
                return readInt(356044994) & 0x7FFFFFFF;
            } else {
                int value = readUnsignedShort(-1673570715);
                if (32767 == value) {
                    return -1;
                } else {
                    return value;
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.be(" + ')');
        }
    }

    /**
     * Reads seven bits per byte, most significant group first, and a byte with its top bit set
     * means more bytes follow. For 0x81 0x00, the first pass gives (0 | 1) << 7 = 128, the zero
     * byte ends the loop, and 128 | 0 returns 128. This is the inverse of writeSmartInternal. The
     * last byte has no top bit, so OR-ing the signed byte adds no sign bits.
     */
    int readVarInt(int pad) {
        try {
            byte b = data[(position += 416850267) * -1122588973 - 1];
            int value;
            for (value = 0; b < 0; b = data[(position += 416850267) * -1122588973 - 1]) {
                value = (value | b & 0x7F) << 7;
            }
            return (value | b);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bo(" + ')');
        }
    }

    /**
     * Appends source's bytes from 0 up to source's cursor. The source's own cursor is not moved.
     */
    public void copyFrom(PacketBuffer source, int pad) {
        try {
            writeBytes(source.data, 0, source.position * -1122588973, (byte) 0);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.h(" + ')');
        }
    }

    /**
     * Writes all 64 bits big-endian. readLong reads them back.
     */
    public void writeLong(long value) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 56);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 48);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 40);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.s(" + ')');
        }
    }

    /**
     * Despite the name, it runs the same adding rounds as encipher, and it saves and restores the
     * cursor in the same way. The subtracting rounds that undo encipher are in decipherRange and
     * decipherRangeAlt.
     */
    public void decipher(int[] keys, int start, int end, int pad) {
        try {
            int savedPosition = position * -1122588973;
            position = start * 416850267;
            for (int block = 0; block < (end - start) / 8; block++) {
                int v0 = readInt(164060440);
                int v1 = readInt(1723421341);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ keys[sum & 3] + sum;
                    sum += delta;
                    v1 += ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ keys[(sum >>> 11) & 3] + sum;
                }
                position -= -960165160;
                writeInt(v0, (byte) -76);
                writeInt(v1, (byte) -37);
            }
            position = savedPosition * 416850267;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bx(" + ')');
        }
    }

    /**
     * Runs the rounds backwards. sum starts at -957401312, which is 32 * delta after int wrap and
     * is the value encipher ends with. Each round first undoes v1, steps sum back, then undoes v0.
     * Block counting, the untouched partial tail and the cursor restore all work as in encipher.
     */
    public void decipherRange(int[] keys, int start, int end, byte pad) {
        try {
            int savedPosition = -1122588973 * position;
            position = start * 416850267;
            for (int block = 0; block < (end - start) / 8; block++) {
                int v0 = readInt(768712362);
                int v1 = readInt(1481954729);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ sum + keys[sum >>> 11 & 3];
                    sum -= delta;
                    v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ keys[sum & 3] + sum;
                }
                position -= -960165160;
                writeInt(v0, (byte) -63);
                writeInt(v1, (byte) -10);
            }
            position = savedPosition * 416850267;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bh(" + ')');
        }
    }

    /**
     * Same steps as writeRsa, with exceptions wrapped by GameThread.wrap.
     */
    public void writeRsaAlt(BigInteger exponent, BigInteger modulus, int pad) {
        try {
            int length = -1122588973 * position;
            position = 0;
            byte[] buffer = new byte[length];
            readBytes(buffer, 0, length, (byte) 48);
            byte[] encrypted = new BigInteger(buffer).modPow(exponent, modulus).toByteArray();
            position = 0;
            writeShort(encrypted.length, -1754926616);
            writeBytes(encrypted, 0, encrypted.length, (byte) 0);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ba(" + ')');
        }
    }

    /**
     * Big-endian with 128 added to the low byte, as writeShortMixed writes it: 0x12 0xB4 gives
     * 0x1234.
     */
    public int readShortA() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] - 128 & 0xFF);
    }

    /**
     * Reads the low byte first with 128 added, then the high byte, and returns a signed value.
     * This is the form writeShortAdd writes: -2 goes out as 0x7E 0xFF, reads back as 0xFFFE =
     * 65534, and 65534 - 65536 gives -2.
     */
    public int readShortSignedA(int pad) {
        try {
            position += 833700534;
            int value = ((data[position * -1122588973 - 1] & 0xFF) << 8) + (data[position * -1122588973 - 2] - 128 & 0xFF);
            if (value > 32767) {
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cs(" + ')');
        }
    }

    /**
     * Stores the negated low byte. readUnsignedByteNeg and readSignedByteNeg negate it again.
     */
    public void writeNeg(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (0 - value);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bi(" + ')');
        }
    }

    /**
     * Stores 128 - value, so 200 becomes (byte) -72. readUnsignedByteFlip gives (128 + 72) & 0xFF
     * = 200 back.
     */
    public void writeByteFlipped128(int value, int pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (128 - value);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bk(" + ')');
        }
    }

    /**
     * Undoes the +128 offset: a stored 133 gives 5. The mask keeps the result in 0..255.
     */
    public int readUnsignedByteSub(byte pad) {
        try {
            return data[(position += 416850267) * -1122588973 - 1] - 128 & 0xFF;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bj(" + ')');
        }
    }

    /**
     * Computes 0 - b and masks it to 0..255, so a stored 0xFB (-5) gives 5.
     */
    public int readUnsignedByteNeg(byte pad) {
        try {
            return 0 - data[(position += 416850267) * -1122588973 - 1] & 0xFF;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bs(" + ')');
        }
    }

    /**
     * Inverse of writeByteFlipped128, masked to 0..255.
     */
    public int readUnsignedByteFlip(int pad) {
        try {
            return 128 - data[(position += 416850267) * -1122588973 - 1] & 0xFF;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bv(" + ')');
        }
    }

    /**
     * Same as writeNeg.
     */
    public void writeNegByte(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (0 - value);
    }

    /**
     * Returns a signed byte, so a stored 5 gives -5.
     */
    public byte readSignedByteNeg(byte pad) {
        try {
            return (byte) (0 - data[(position += 416850267) * -1122588973 - 1]);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.br(" + ')');
        }
    }

    /**
     * Same byte order as writeIntMixed.
     */
    public void writeIntMixed2(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
    }

    /**
     * Reads eight bytes little-endian overall, as two little-endian ints with the low half first.
     */
    public long readLongMixedB(byte pad) {
        try {
            long low = readIntAlt((byte) 32) & 0xFFFFFFFFL;
            long high = (long) readIntAlt((byte) 41) & 0xFFFFFFFFL;
            return low + (high << 32);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.al(" + ')');
        }
    }

    /**
     * Writes the high byte, then the low byte plus 128. readShortA reads it back.
     */
    public void writeShortMixed(int value, int pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bc(" + ')');
        }
    }

    /**
     * Same as readSmartNullable.
     */
    public int readBigSmartNullableB() {
        if (data[position * -1122588973] < 0) {
            return readInt(703247761) & 0x7FFFFFFF;
        } else {
            int value = readUnsignedShort(-1944117085);
            if (32767 == value) {
                return -1;
            }
            return value;
        }
    }

    /**
     * Little-endian unsigned: 0x34 0x12 gives 0x1234.
     */
    public int readUnsignedShortLE(byte pad) {
        try {
            position += 833700534;
            return ((data[position * -1122588973 - 1] & 0xFF) << 8) + (data[-1122588973 * position - 2] & 0xFF);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.by(" + ')');
        }
    }

    /**
     * Same as readShortA.
     */
    public int readShortA2(byte pad) {
        try {
            position += 833700534;
            return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] - 128 & 0xFF);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bp(" + ')');
        }
    }

    /**
     * Reads the low byte first with 128 taken off, then the high byte, and returns it unsigned. It
     * reads writeShortAdd's output without sign conversion.
     */
    public int readShortSubA(int pad) {
        try {
            position += 833700534;
            return (data[position * -1122588973 - 2] - 128 & 0xFF) + ((data[position * -1122588973 - 1] & 0xFF) << 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bg(" + ')');
        }
    }

    /**
     * Little-endian and signed, same as readShort.
     */
    public int readShortSigned(int pad) {
        try {
            position += 833700534;
            int value = (data[position * -1122588973 - 2] & 0xFF) + ((data[-1122588973 * position - 1] & 0xFF) << 8);
            if (value > 32767) {
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bn(" + ')');
        }
    }

    /**
     * Big-endian with the low byte offset by 128, and signed, so it inverts writeShortMixed for
     * negative values too.
     */
    public int readShortSignedSub(byte pad) {
        try {
            position += 833700534;
            int value = (data[position * -1122588973 - 1] - 128 & 0xFF) + ((data[-1122588973 * position - 2] & 0xFF) << 8);
            if (value > 32767) {
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bf(" + ')');
        }
    }

    /**
     * Passes offset and the current position to ClientScriptOps.computeCrc32, then appends the result as a
     * big-endian int, so the cursor ends four bytes further on.
     */
    public int computeHash(int offset, int pad) {
        try {
            int hash = ClientScriptOps.computeCrc32(data, offset, position * -1122588973, (byte) 110);
            writeInt(hash, (byte) 1);
            return hash;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bm(" + ')');
        }
    }

    /**
     * Writes the low 24 bits little-endian.
     */
    public void writeMedium3(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cr(" + ')');
        }
    }

    /**
     * Same as readStringBytes, without the exception wrapping.
     */
    public String readCString() {
        int start = position * -1122588973;
        while (data[(position += 416850267) * -1122588973 - 1] != 0) {
            // empty
        }
        int length = -1122588973 * position - start - 1;
        if (length == 0) {
            return "";
        }
        return Windows1252Codec.decodeRange(data, start, length);
    }

    /**
     * Little-endian, same as writeIntLE.
     */
    public void writeIntAlt(int value, int pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cb(" + ')');
        }
    }

    /**
     * Same byte order as writeIntMixed.
     */
    public void writeIntMixed3(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ca(" + ')');
        }
    }

    /**
     * Same as readUnsignedByteFlip.
     */
    public int readUnsignedByteFlip2() {
        return 128 - data[(position += 416850267) * -1122588973 - 1] & 0xFF;
    }

    /**
     * Little-endian, with the same result as readIntAlt.
     */
    public int readIntMixedC(byte pad) {
        try {
            position += 1667401068;
            return (data[-1122588973 * position - 4] & 0xFF) + ((data[position * -1122588973 - 3] & 0xFF) << 8) + ((data[-1122588973 * position - 2] & 0xFF) << 16) + ((data[position * -1122588973 - 1] & 0xFF) << 24);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ch(" + ')');
        }
    }

    /**
     * Inverse of writeIntMixed: stream bytes 03 04 01 02 give 0x01020304.
     */
    public int readIntMixedD(int pad) {
        try {
            position += 1667401068;
            return (data[position * -1122588973 - 3] & 0xFF) + ((data[position * -1122588973 - 1] & 0xFF) << 16) + ((data[-1122588973 * position - 2] & 0xFF) << 24) + ((data[position * -1122588973 - 4] & 0xFF) << 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cv(" + ')');
        }
    }

    /**
     * For stream bytes b0..b3 it returns b1<<24 | b0<<16 | b3<<8 | b2. This is the inverse of
     * writeIntMixed4 and the same layout as readMedium.
     */
    public int readIntMixedE(int pad) {
        try {
            position += 1667401068;
            return ((data[position * -1122588973 - 1] & 0xFF) << 8) + ((data[-1122588973 * position - 4] & 0xFF) << 16) + ((data[-1122588973 * position - 3] & 0xFF) << 24) + (data[-1122588973 * position - 2] & 0xFF);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cc(" + ')');
        }
    }

    /**
     * Adds readSmartUnsignedC values while each one equals 32767, then adds the first smaller one,
     * so 32767 followed by 5 gives 32772. A long enough run of 32767s takes sum past the int
     * range, where it wraps.
     */
    public int readSmartSum() {
        int sum = 0;
        int part;
        for (part = readSmartUnsignedC(1710531635); 32767 == part; part = readSmartUnsignedC(-344825201)) {
            sum += 32767;
        }
        return sum + part;
    }

    /**
     * Fills target from its last index down, taking 128 off each byte, so the stream order is
     * reversed. With offset 0, length 3 and bytes 0x81 0x82 0x83, target ends as 3, 2, 1.
     */
    public void readBytesSub(byte[] target, int offset, int length, byte pad) {
        try {
            for (int i = offset + length - 1; i >= offset; i--) {
                target[i] = (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cx(" + ')');
        }
    }

    /**
     * Same as readShortSubA.
     */
    public int readShortSubUnsigned() {
        position += 833700534;
        return (data[position * -1122588973 - 2] - 128 & 0xFF) + ((data[position * -1122588973 - 1] & 0xFF) << 8);
    }

    /**
     * Table-driven reflected CRC over source[start..end). The register starts at all ones, and the
     * result is its complement. An empty range gives ~(-1) = 0. It relies on crcTable, which the
     * static block fills at class load.
     */
    static int crc32(byte[] source, int start, int end) {
        int crc = -1;
        for (int i = start; i < end; i++) {
            crc = (crc >>> 8) ^ crcTable[255 & (crc ^ source[i])];
        }
        return ~crc;
    }

    /**
     * Same loop and result as crc32.
     */
    static int crc32Range(byte[] source, int start, int end) {
        int crc = -1;
        for (int i = start; i < end; i++) {
            crc = (crc >>> 8) ^ crcTable[255 & (crc ^ source[i])];
        }
        return ~crc;
    }

    /**
     * Same loop and result as crc32.
     */
    static int crc32Alt(byte[] source, int start, int end) {
        int crc = -1;
        for (int i = start; i < end; i++) {
            crc = (crc >>> 8) ^ crcTable[255 & (crc ^ source[i])];
        }
        return ~crc;
    }

    /**
     * Same as hashBytes.
     */
    static public int hashBytesAlt(byte[] source, int length) {
        return ClientScriptOps.computeCrc32(source, 0, length, (byte) 100);
    }

    /**
     * Reads three bytes big-endian, with the sign taken from bit 23. FF FF FE gives 16777214,
     * which is above 8388607, so 16777216 is subtracted and the result is -2.
     */
    public int readSignedMedium() {
        position += 1250550801;
        int value = ((data[position * -1122588973 - 3] & 0xFF) << 16) + ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[-1122588973 * position - 1] & 0xFF);
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Same as release().
     */
    public void release2() {
        if (data != null) {
            ByteBufferPool.releaseIndexed(data, -178123936);
        }
        data = null;
    }

    /**
     * Same as release().
     */
    public void release3() {
        if (data != null) {
            ByteBufferPool.releaseIndexed(data, -1473332223);
        }
        data = null;
    }

    /**
     * Same as copyFrom(PacketBuffer, int), without the exception wrapping.
     */
    public void copyFrom(PacketBuffer source) {
        writeBytes(source.data, 0, source.position * -1122588973, (byte) 0);
    }

    /**
     * Same as release().
     */
    public void release4() {
        if (data != null) {
            ByteBufferPool.releaseIndexed(data, -1216792440);
        }
        data = null;
    }

    /**
     * Big-endian unsigned short.
     */
    public int readUnsignedShortC() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[-1122588973 * position - 1] & 0xFF);
    }

    /**
     * Writes the low 16 bits big-endian.
     */
    public void writeShortBE(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Takes 128 off and cuts to a signed byte: a stored 133 gives 5, and a stored 5 gives -123.
     */
    public byte readByteSub128(int pad) {
        try {
            return (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bw(" + ')');
        }
    }

    /**
     * Little-endian short.
     */
    public void writeShortLE2(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Little-endian short.
     */
    public void writeShortLE3(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Same as writeBytes.
     */
    public void writeBytesNoSize(byte[] source, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            data[(position += 416850267) * -1122588973 - 1] = source[i];
        }
    }

    /**
     * Big-endian int.
     */
    public void writeIntBE(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Char count plus two, one for each zero byte that writeStringAlt and writeStringB put around
     * the text.
     */
    static public int jagStringSize(String text) {
        return text.length() + 2;
    }

    /**
     * Returns one byte minus 1, or a two-byte value minus 32769, so 0 in either form means -1. The
     * one-byte form covers -1..126 and the two-byte form covers -1..32766.
     */
    public int readSmartMinus1(int pad) {
        try {
            if ((data[-1122588973 * position] & 0xFF) < 128) {
                return readUnsignedByte((byte) -79) - 1;
            }
            return readUnsignedShort(-1236484325) - 32769;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.an(" + ')');
        }
    }

    /**
     * Eight bytes little-endian, as in readLongMixedB.
     */
    public long readLongC() {
        long low = readIntAlt((byte) -22) & 0xFFFFFFFFL;
        long high = (long) readIntAlt((byte) 25) & 0xFFFFFFFFL;
        return low + (high << 32);
    }

    /**
     * Same as writeLong6.
     */
    public void writeLong6B(long value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 40);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Same as writeLong6.
     */
    public void writeLong6C(long value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 40);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Same as writeLong6.
     */
    public void writeLong6D(long value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 40);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Expects a 0 byte before the text, as writeStringAlt and writeStringB write, and throws
     * IllegalStateException if it is missing. The rest works like readCString.
     */
    public String readCStringChecked() {
        if (0 != data[(position += 416850267) * -1122588973 - 1]) {
            throw new IllegalStateException("");
        }
        int start = position * -1122588973;
        while (data[(position += 416850267) * -1122588973 - 1] != 0) {
            // empty
        }
        int length = -1122588973 * position - start - 1;
        if (0 == length) {
            return "";
        }
        return Windows1252Codec.decodeRange(data, start, length);
    }

    /**
     * Same count rules and byte order as writeLongBytes.
     */
    public void writeLongBytesB(long value, int count) {
        if (--count >= 0 && count <= 7) {
            for (int shift = 8 * count; shift >= 0; shift -= 8) {
                data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> shift);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same count rules and byte order as writeLongBytes.
     */
    public void writeLongBytesC(long value, int count) {
        if (--count >= 0 && count <= 7) {
            for (int shift = 8 * count; shift >= 0; shift -= 8) {
                data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> shift);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Char count plus one, for the terminator that writeCString adds.
     */
    static public int cstringSizeB(String text) {
        return text.length() + 1;
    }

    /**
     * Char count plus one, for the terminator that writeCString adds.
     */
    static public int cstringSize(String text) {
        return text.length() + 1;
    }

    /**
     * Same as writeCString, without the exception wrapping.
     */
    public void writeCStringB(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        position += ClientUtils2.encodeWindows1252(text, 0, text.length(), data, -1122588973 * position, (byte) 73) * 416850267;
        data[(position += 416850267) * -1122588973 - 1] = 0;
    }

    /**
     * Same as writeCString, without the exception wrapping.
     */
    public void writeCStringC(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        position += ClientUtils2.encodeWindows1252(text, 0, text.length(), data, -1122588973 * position, (byte) -61) * 416850267;
        data[(position += 416850267) * -1122588973 - 1] = 0;
    }

    /**
     * Same as writeCString, without the exception wrapping.
     */
    public void writeCStringD(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        position += ClientUtils2.encodeWindows1252(text, 0, text.length(), data, -1122588973 * position, (byte) 31) * 416850267;
        data[(position += 416850267) * -1122588973 - 1] = 0;
    }

    /**
     * Same as writeCString, without the exception wrapping.
     */
    public void writeCStringE(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        position += ClientUtils2.encodeWindows1252(text, 0, text.length(), data, -1122588973 * position, (byte) 66) * 416850267;
        data[(position += 416850267) * -1122588973 - 1] = 0;
    }

    /**
     * Same as writeLongInt: the low 40 bits, big-endian.
     */
    public void writeLong5(long value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * The array comes from ByteBufferPool.acquire. position keeps its default 0, which is also offset
     * 0 in the scrambled form because 0 times anything is 0.
     */
    public PacketBuffer(int size, boolean flag) {
        try {
            data = ByteBufferPool.acquire(size, flag, 1499549072);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.<init>(" + ')');
        }
    }

    /**
     * Writes a 0 byte, the encoded text, then a 0 terminator. readCStringChecked, readCStringB and
     * readCStringC read it back. Text that contains a NUL throws before anything is written.
     */
    public void writeStringAlt(String text) {
        if (text.indexOf(0) >= 0) {
            throw new IllegalArgumentException("");
        }
        data[(position += 416850267) * -1122588973 - 1] = 0;
        position += ClientUtils2.encodeWindows1252(text, 0, text.length(), data, position * -1122588973, (byte) 18) * 416850267;
        data[(position += 416850267) * -1122588973 - 1] = 0;
    }

    /**
     * Same as writeJagString, without the exception wrapping.
     */
    public void writeJagStringB(CharSequence text) {
        int size = LocalEntityRegistry.getUtf8Length(text, -2126224455);
        data[(position += 416850267) * -1122588973 - 1] = 0;
        writeSmartInternal(size, 2003306401);
        position += Utf8Codec.writeUtf8(data, -1122588973 * position, text) * 416850267;
    }

    /**
     * Unsigned byte, 0..255.
     */
    public int readUnsignedByteC() {
        return data[(position += 416850267) * -1122588973 - 1] & 0xFF;
    }

    /**
     * Same as writeBytes.
     */
    public void writeBytesB(byte[] source, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            data[(position += 416850267) * -1122588973 - 1] = source[i];
        }
    }

    /**
     * Same as readBytes.
     */
    public void readBytesB(byte[] target, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            target[i] = data[(position += 416850267) * -1122588973 - 1];
        }
    }

    /**
     * Same as writeShortAt.
     */
    public void writeShortAtB(int offset) {
        data[position * -1122588973 - offset - 2] = (byte) (offset >> 8);
        data[-1122588973 * position - offset - 1] = (byte) offset;
    }

    /**
     * Same as writeShortAt.
     */
    public void writeShortAtC(int offset) {
        data[position * -1122588973 - offset - 2] = (byte) (offset >> 8);
        data[-1122588973 * position - offset - 1] = (byte) offset;
    }

    /**
     * Same as writeByteAt.
     */
    public void writeByteAtB(int offset) {
        data[-1122588973 * position - offset - 1] = (byte) offset;
    }

    /**
     * Reverses the rounds like decipherRange, but over the buffer from 0. It takes the cursor as
     * the length, cuts it to whole blocks, and leaves the cursor after the last block instead of
     * restoring it. With the cursor at 20, two blocks cover bytes 0 to 15 and the cursor ends at
     * 16.
     */
    public void decipherAll(int[] keys, short pad) {
        try {
            int blockCount = -1122588973 * position / 8;
            position = 0;
            for (int block = 0; block < blockCount; block++) {
                int v0 = readInt(405034847);
                int v1 = readInt(686863404);
                int sum = -957401312;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    v1 -= (v0 << 4 ^ v0 >>> 5) + v0 ^ keys[sum >>> 11 & 3] + sum;
                    sum -= delta;
                    v0 -= v1 + (v1 << 4 ^ v1 >>> 5) ^ keys[sum & 3] + sum;
                }
                position -= -960165160;
                writeInt(v0, (byte) -41);
                writeInt(v1, (byte) 11);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bb(" + ')');
        }
    }

    /**
     * Same as writeSmart, without the exception wrapping.
     */
    public void writeSmartB(int value) {
        if (value >= 0 && value < 128) {
            writeByte(value, (byte) 30);
        } else if (value >= 0 && value < 32768) {
            writeShort(32768 + value, -555807687);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same layout as readIntMixedD.
     */
    public int readIntMixedF() {
        position += 1667401068;
        return (data[position * -1122588973 - 3] & 0xFF) + ((data[position * -1122588973 - 1] & 0xFF) << 16) + ((data[-1122588973 * position - 2] & 0xFF) << 24) + ((data[position * -1122588973 - 4] & 0xFF) << 8);
    }

    /**
     * Writes the value 7 bits at a time, most significant group first, with the top bit set on
     * every byte but the last. Leading zero groups are skipped, so 0..127 takes one byte and 128
     * becomes 0x81 0x00. Any value with bits 28-31 set takes five bytes, and negative ints always
     * do. readVarInt reads it back.
     */
    void writeSmartLarge(int value) {
        if (0 != (value & ~127)) {
            if ((value & ~16383) != 0) {
                if ((value & ~2097151) != 0) {
                    if (0 != (value & 0xF0000000)) {
                        // writeByte keeps only the low eight bits, so the higher bits shifted in
                        // here are dropped while the 128 flag stays.
                        writeByte(value >>> 28 | 128, (byte) -32);
                    }
                    writeByte(value >>> 21 | 128, (byte) 13);
                }
                writeByte(value >>> 14 | 128, (byte) 49);
            }
            writeByte(value >>> 7 | 128, (byte) -31);
        }
        writeByte(value & 127, (byte) -24);
    }

    /**
     * Unsigned byte, 0..255.
     */
    public int readUnsignedByteD() {
        return data[(position += 416850267) * -1122588973 - 1] & 0xFF;
    }

    /**
     * Same as readBigSmart.
     */
    public int readSmartUnsigned() {
        if (data[-1122588973 * position] < 0) {
            return readInt(461616341) & 0x7FFFFFFF;
        } else {
            return readUnsignedShort(-1979208676);
        }
    }

    /**
     * Unsigned byte, 0..255.
     */
    public int readUnsignedByteE() {
        return data[(position += 416850267) * -1122588973 - 1] & 0xFF;
    }

    /**
     * The stored byte, signed.
     */
    public byte readByteC() {
        return data[(position += 416850267) * -1122588973 - 1];
    }

    /**
     * The stored byte, signed.
     */
    public byte readByteD() {
        return data[(position += 416850267) * -1122588973 - 1];
    }

    /**
     * The stored byte, signed.
     */
    public byte readByteE() {
        return data[(position += 416850267) * -1122588973 - 1];
    }

    /**
     * Big-endian unsigned short.
     */
    public int readShortC() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[-1122588973 * position - 1] & 0xFF);
    }

    /**
     * Same encoding as writeSmartLarge. writeJagString uses it for the byte count.
     */
    void writeSmartInternal(int value, int pad) {
        try {
            if (0 != (value & ~127)) {
                if ((value & ~16383) != 0) {
                    if ((value & ~2097151) != 0) {
                        if (0 != (value & 0xF0000000)) {
                            writeByte(value >>> 28 | 128, (byte) 64);
                        }
                        writeByte(value >>> 21 | 128, (byte) 61);
                    }
                    writeByte(value >>> 14 | 128, (byte) -94);
                }
                writeByte(value >>> 7 | 128, (byte) -21);
            }
            writeByte(value & 127, (byte) 31);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ad(" + ')');
        }
    }

    /**
     * Runs the adding rounds over the buffer from 0, with the same block count as decipherAll, so
     * with the same keys it undoes decipherAll. The cursor ends after the last whole block.
     */
    public void decipherAllAlt(int[] keys, int pad) {
        try {
            int blockCount = position * -1122588973 / 8;
            position = 0;
            for (int block = 0; block < blockCount; block++) {
                int v0 = readInt(609975638);
                int v1 = readInt(1721640034);
                int sum = 0;
                int delta = -1640531527;
                int rounds = 32;
                while (rounds-- > 0) {
                    v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ sum + keys[sum & 3];
                    sum += delta;
                    v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ keys[(sum >>> 11) & 3] + sum;
                }
                position -= -960165160;
                writeInt(v0, (byte) -85);
                writeInt(v1, (byte) 54);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bt(" + ')');
        }
    }

    /**
     * Big-endian unsigned short.
     */
    public int readShortD() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[-1122588973 * position - 1] & 0xFF);
    }

    /**
     * Three bytes big-endian, unsigned.
     */
    public int readMedium4() {
        position += 1250550801;
        return ((data[position * -1122588973 - 3] & 0xFF) << 16) + ((data[-1122588973 * position - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] & 0xFF);
    }

    /**
     * Three bytes big-endian, unsigned.
     */
    public int readMedium5() {
        position += 1250550801;
        return ((data[position * -1122588973 - 3] & 0xFF) << 16) + ((data[-1122588973 * position - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] & 0xFF);
    }

    /**
     * Same as readCStringChecked, with exceptions wrapped.
     */
    public String readCStringB(byte pad) {
        try {
            if (0 != data[(position += 416850267) * -1122588973 - 1]) {
                throw new IllegalStateException("");
            }
            int start = position * -1122588973;
            while (data[(position += 416850267) * -1122588973 - 1] != 0) {
                // empty
            }
            int length = -1122588973 * position - start - 1;
            if (0 == length) {
                return "";
            }
            return Windows1252Codec.decodeRange(data, start, length);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.am(" + ')');
        }
    }

    /**
     * Same as readSignedMedium.
     */
    public int readSignedMedium2() {
        position += 1250550801;
        int value = ((data[position * -1122588973 - 3] & 0xFF) << 16) + ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] & 0xFF);
        if (value > 8388607) {
            value -= 16777216;
        }
        return value;
    }

    /**
     * Writes the low byte first, so the short is little-endian.
     */
    public void writeShortBE2(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Writes in the order bits 16-23, 24-31, 0-7, 8-15, so 0x01020304 becomes 02 01 04 03.
     * readIntMixedE, readIntMixedK, readIntMixedL and readMedium read it back.
     */
    public void writeIntMixed4(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cp(" + ')');
        }
    }

    /**
     * Signed negation of the stored byte.
     */
    public byte readByteNegC() {
        return (byte) (0 - data[(position += 416850267) * -1122588973 - 1]);
    }

    /**
     * Big-endian long, same as readLong.
     */
    public long readLongA() {
        long high = readInt(688222314) & 0xFFFFFFFFL;
        long low = (long) readInt(214767009) & 0xFFFFFFFFL;
        return low + (high << 32);
    }

    /**
     * Big-endian long, same as readLong.
     */
    public long readLongB() {
        long high = readInt(1205933983) & 0xFFFFFFFFL;
        long low = (long) readInt(1803127527) & 0xFFFFFFFFL;
        return low + (high << 32);
    }

    /**
     * Big-endian long, same as readLong.
     */
    public long readLongC2() {
        long high = readInt(2072818643) & 0xFFFFFFFFL;
        long low = (long) readInt(1538391177) & 0xFFFFFFFFL;
        return low + (high << 32);
    }

    /**
     * Same as readCStringChecked.
     */
    public String readCStringC() {
        if (0 != data[(position += 416850267) * -1122588973 - 1]) {
            throw new IllegalStateException("");
        }
        int start = position * -1122588973;
        while (data[(position += 416850267) * -1122588973 - 1] != 0) {
            // empty
        }
        int length = -1122588973 * position - start - 1;
        if (0 == length) {
            return "";
        }
        return Windows1252Codec.decodeRange(data, start, length);
    }

    /**
     * Same as readJagString, without the exception wrapping.
     */
    public String readJagStringB() {
        if (data[(position += 416850267) * -1122588973 - 1] != 0) {
            throw new IllegalStateException("");
        }
        int length = readVarInt(866160443);
        if (length + -1122588973 * position > data.length) {
            throw new IllegalStateException("");
        }
        String text = SpawnDefinition.decodeUtf8(data, -1122588973 * position, length, -2014925115);
        position += 416850267 * length;
        return text;
    }

    /**
     * Eight bytes little-endian, as in readLongMixedB.
     */
    public long readLongD() {
        long low = readIntAlt((byte) -67) & 0xFFFFFFFFL;
        long high = (long) readIntAlt((byte) -6) & 0xFFFFFFFFL;
        return low + (high << 32);
    }

    /**
     * Reverse of writeLongBytes. It reads count bytes (1 to 8) big-endian into the low bits, and
     * the result is unsigned because each byte is masked first. 12 34 56 with count 3 gives
     * 0x123456. With count 8, bit 63 can be set and the long comes back negative.
     */
    public long readLongByteWise(int count) {
        if (--count < 0 || count > 7) {
            throw new IllegalArgumentException();
        }
        long value = 0L;
        for (int shift = 8 * count; shift >= 0; shift -= 8) {
            value |= (255L & data[(position += 416850267) * -1122588973 - 1]) << shift;
        }
        return value;
    }

    /**
     * Same as readLongByteWise.
     */
    public long readLongByteWiseB(int count) {
        if (--count < 0 || count > 7) {
            throw new IllegalArgumentException();
        }
        long value = 0L;
        for (int shift = 8 * count; shift >= 0; shift -= 8) {
            value |= (255L & data[(position += 416850267) * -1122588973 - 1]) << shift;
        }
        return value;
    }

    /**
     * Same as readFloat.
     */
    public float readFloatB() {
        return Float.intBitsToFloat(readInt(462423491));
    }

    /**
     * Same as writeByteAt.
     */
    public void writeByteAt2(int offset) {
        data[-1122588973 * position - offset - 1] = (byte) offset;
    }

    /**
     * Same as readFloat.
     */
    public float readFloatC() {
        return Float.intBitsToFloat(readInt(2101226603));
    }

    /**
     * Same as readFloat.
     */
    public float readFloatD() {
        return Float.intBitsToFloat(readInt(633538640));
    }

    /**
     * Same as readCString.
     */
    public String readCStringD() {
        int start = position * -1122588973;
        while (data[(position += 416850267) * -1122588973 - 1] != 0) {
            // empty
        }
        int length = -1122588973 * position - start - 1;
        if (length == 0) {
            return "";
        }
        return Windows1252Codec.decodeRange(data, start, length);
    }

    /**
     * Signed three bytes big-endian, same as readSignedMedium.
     */
    public int readMedium6(int pad) {
        try {
            position += 1250550801;
            int value = ((data[position * -1122588973 - 3] & 0xFF) << 16) + ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] & 0xFF);
            if (value > 8388607) {
                value -= 16777216;
            }
            return value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.aa(" + ')');
        }
    }

    /**
     * The stored byte, signed, with no offset.
     */
    public byte readByte(int pad) {
        try {
            return data[(position += 416850267) * -1122588973 - 1];
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.as(" + ')');
        }
    }

    /**
     * Same byte order as writeIntMixed4.
     */
    public void writeIntMixed5(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Same as readJagString, without the exception wrapping.
     */
    public String readJagStringC() {
        if (data[(position += 416850267) * -1122588973 - 1] != 0) {
            throw new IllegalStateException("");
        }
        int length = readVarInt(496633132);
        if (length + -1122588973 * position > data.length) {
            throw new IllegalStateException("");
        }
        String text = SpawnDefinition.decodeUtf8(data, -1122588973 * position, length, -1846775924);
        position += 416850267 * length;
        return text;
    }

    /**
     * Same byte order as writeIntMixed.
     */
    public void writeIntMixed6(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
    }

    /**
     * Same as readBytes.
     */
    public void readBytesC(byte[] target, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            target[i] = data[(position += 416850267) * -1122588973 - 1];
        }
    }

    /**
     * Same as readBytes.
     */
    public void readBytesD(byte[] target, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            target[i] = data[(position += 416850267) * -1122588973 - 1];
        }
    }

    /**
     * Big-endian short.
     */
    public void writeShortCf(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Same as readSmart.
     */
    public int readBigSmartSub() {
        if ((data[-1122588973 * position] & 0xFF) < 128) {
            return readUnsignedByte((byte) -21) - 64;
        } else {
            return readUnsignedShort(-1498412423) - 49152;
        }
    }

    /**
     * Same as readSmart.
     */
    public int readBigSmartSub2() {
        if ((data[-1122588973 * position] & 0xFF) < 128) {
            return readUnsignedByte((byte) -111) - 64;
        } else {
            return readUnsignedShort(-1046960112) - 49152;
        }
    }

    /**
     * Same as readSmartUnsignedC: the one-byte form as it is, the two-byte form minus 32768.
     */
    public int readUnsignedShortSub() {
        if ((data[position * -1122588973] & 0xFF) < 128) {
            return readUnsignedByte((byte) -74);
        } else {
            return readUnsignedShort(-2030598385) - 32768;
        }
    }

    /**
     * Same as readSmartUnsignedC.
     */
    public int readShortSub2() {
        if ((data[position * -1122588973] & 0xFF) < 128) {
            return readUnsignedByte((byte) -9);
        } else {
            return readUnsignedShort(-1533152267) - 32768;
        }
    }

    /**
     * Same as readSmartMinus1.
     */
    public int readSmartMinus1B() {
        if ((data[-1122588973 * position] & 0xFF) < 128) {
            return readUnsignedByte((byte) -110) - 1;
        } else {
            return readUnsignedShort(-1041951031) - 32769;
        }
    }

    /**
     * Same as readShortA.
     */
    public int readShortSub3() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] - 128 & 0xFF);
    }

    /**
     * Same as readSmartMinus1.
     */
    public int readSmartMinus1C() {
        if ((data[-1122588973 * position] & 0xFF) < 128) {
            return readUnsignedByte((byte) -76) - 1;
        } else {
            return readUnsignedShort(-1419016799) - 32769;
        }
    }

    /**
     * Reverses the rounds like decipherRange, with the same block count and the same cursor
     * restore.
     */
    public void decipherRangeAlt(int[] keys, int start, int end) {
        int savedPosition = position * -1122588973;
        position = start * 416850267;
        for (int block = 0; block < (end - start) / 8; block++) {
            int v0 = readInt(553642430);
            int v1 = readInt(2100146796);
            int sum = -957401312;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v1 -= v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ sum + keys[(sum >>> 11) & 3];
                sum -= delta;
                v0 -= v1 + ((v1 << 4) ^ (v1 >>> 5)) ^ keys[sum & 3] + sum;
            }
            position -= -960165160;
            writeInt(v0, (byte) -65);
            writeInt(v1, (byte) 41);
        }
        position = savedPosition * 416850267;
    }

    /**
     * Peeks at the next byte. A 0 byte is consumed and gives null, and anything else is read by
     * readStringBytes. So an empty string written by writeCString, which is only its terminator,
     * comes back as null.
     */
    public String readNullableString(int pad) {
        try {
            if (0 == data[position * -1122588973]) {
                position += 416850267;
                return null;
            } else {
                return readStringBytes(-217825197);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.af(" + ')');
        }
    }

    /**
     * Same as readBigSmart.
     */
    public int readBigSmartNullC() {
        if (data[-1122588973 * position] < 0) {
            return readInt(1585858964) & 0x7FFFFFFF;
        } else {
            return readUnsignedShort(-931915953);
        }
    }

    /**
     * Consumes four bytes, with the layout of readIntMixedD.
     */
    public int readMedium7() {
        position += 1667401068;
        return (data[position * -1122588973 - 3] & 0xFF) + ((data[position * -1122588973 - 1] & 0xFF) << 16) + ((data[-1122588973 * position - 2] & 0xFF) << 24) + ((data[position * -1122588973 - 4] & 0xFF) << 8);
    }

    /**
     * Same as readSmartNullable.
     */
    public int readSmartNullableB() {
        if (data[position * -1122588973] < 0) {
            return readInt(1931607148) & 0x7FFFFFFF;
        } else {
            int value = readUnsignedShort(-1655802583);
            if (32767 == value) {
                return -1;
            }
            return value;
        }
    }

    /**
     * Same as readVarInt.
     */
    int readVarIntB() {
        byte b = data[(position += 416850267) * -1122588973 - 1];
        int value;
        for (value = 0; b < 0; b = data[(position += 416850267) * -1122588973 - 1]) {
            value = (value | b & 0x7F) << 7;
        }
        return (value | b);
    }

    /**
     * Same as readVarInt.
     */
    int readVarIntC() {
        byte b = data[(position += 416850267) * -1122588973 - 1];
        int value;
        for (value = 0; b < 0; b = data[(position += 416850267) * -1122588973 - 1]) {
            value = (value | b & 0x7F) << 7;
        }
        return (value | b);
    }

    /**
     * Same as readVarInt.
     */
    int readVarIntD() {
        byte b = data[(position += 416850267) * -1122588973 - 1];
        int value;
        for (value = 0; b < 0; b = data[(position += 416850267) * -1122588973 - 1]) {
            value = (value | b & 0x7F) << 7;
        }
        return (value | b);
    }

    /**
     * Same as decipherAllAlt: adding rounds from 0, with the cursor left after the last whole
     * block.
     */
    public void decipherAllB(int[] keys) {
        int blockCount = -1122588973 * position / 8;
        position = 0;
        for (int block = 0; block < blockCount; block++) {
            int v0 = readInt(1228505494);
            int v1 = readInt(1274407824);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ sum + keys[sum & 3];
                sum += delta;
                v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ keys[(sum >>> 11) & 3] + sum;
            }
            position -= -960165160;
            writeInt(v0, (byte) -55);
            writeInt(v1, (byte) 41);
        }
    }

    /**
     * Inverse of writeSmart. It peeks, and if the byte is below 128 it reads that one byte as it
     * is. Otherwise it reads two bytes and takes off the 32768 flag, so 0x81 0x2C gives 33068 -
     * 32768 = 300.
     */
    public int readSmartUnsignedC(int pad) {
        try {
            if ((data[position * -1122588973] & 0xFF) < 128) {
                return readUnsignedByte((byte) -111);
            } else {
                return readUnsignedShort(-2114850588) - 32768;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ab(" + ')');
        }
    }

    /**
     * Same as readSmartMinus1.
     */
    public int readSmartMinus1D() {
        if ((data[-1122588973 * position] & 0xFF) < 128) {
            return readUnsignedByte((byte) -118) - 1;
        } else {
            return readUnsignedShort(-1630776010) - 32769;
        }
    }

    /**
     * Runs the adding rounds and restores the cursor, the same as encipher.
     */
    public void decipherRangeB(int[] keys, int start, int end) {
        int savedPosition = position * -1122588973;
        position = start * 416850267;
        for (int block = 0; block < (end - start) / 8; block++) {
            int v0 = readInt(1875290127);
            int v1 = readInt(1462866493);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ keys[sum & 3] + sum;
                sum += delta;
                v1 += ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ keys[(sum >>> 11) & 3] + sum;
            }
            position -= -960165160;
            writeInt(v0, (byte) 66);
            writeInt(v1, (byte) -10);
        }
        position = savedPosition * 416850267;
    }

    /**
     * Runs the adding rounds and restores the cursor, the same as encipher.
     */
    public void decipherRangeC(int[] keys, int start, int end) {
        int savedPosition = position * -1122588973;
        position = start * 416850267;
        for (int block = 0; block < (end - start) / 8; block++) {
            int v0 = readInt(60534093);
            int v1 = readInt(1895871044);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ keys[sum & 3] + sum;
                sum += delta;
                v1 += ((v0 << 4) ^ (v0 >>> 5)) + v0 ^ keys[(sum >>> 11) & 3] + sum;
            }
            position -= -960165160;
            writeInt(v0, (byte) -10);
            writeInt(v1, (byte) 19);
        }
        position = savedPosition * 416850267;
    }

    /**
     * Writes in the order bits 16-23, 0-7, 8-15, so 0x010203 becomes 01 03 02.
     */
    public void writeMedium4(int value, byte pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.cl(" + ')');
        }
    }

    /**
     * Same steps as writeRsa.
     */
    public void writeRsaB(BigInteger exponent, BigInteger modulus) {
        int length = -1122588973 * position;
        position = 0;
        byte[] buffer = new byte[length];
        readBytes(buffer, 0, length, (byte) 20);
        byte[] encrypted = new BigInteger(buffer).modPow(exponent, modulus).toByteArray();
        position = 0;
        writeShort(encrypted.length, -409177629);
        writeBytes(encrypted, 0, encrypted.length, (byte) 0);
    }

    /**
     * Treats the four bytes before the cursor as a big-endian checksum of everything before them.
     * It steps back four bytes, passes 0 and that offset to ClientScriptOps.computeCrc32, and
     * compares the result with readInt, which moves the cursor forward again. With the cursor at
     * 14 it hashes up to 10 and reads bytes 10 to 13, so the cursor ends at 14 whichever way the
     * comparison goes.
     */
    public boolean checksumMatches(int pad) {
        try {
            position -= 1667401068;
            int hash = ClientScriptOps.computeCrc32(data, 0, position * -1122588973, (byte) 99);
            if (hash == readInt(784956780)) {
                return true;
            }
            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bl(" + ')');
        }
    }

    /**
     * Same steps as writeRsa.
     */
    public void writeRsaC(BigInteger exponent, BigInteger modulus) {
        int length = -1122588973 * position;
        position = 0;
        byte[] buffer = new byte[length];
        readBytes(buffer, 0, length, (byte) -39);
        byte[] encrypted = new BigInteger(buffer).modPow(exponent, modulus).toByteArray();
        position = 0;
        writeShort(encrypted.length, -1254576628);
        writeBytes(encrypted, 0, encrypted.length, (byte) 0);
    }

    /**
     * Same as checksumMatches, without the exception wrapping.
     */
    public boolean checksumMatchesB() {
        position -= 1667401068;
        int hash = ClientScriptOps.computeCrc32(data, 0, -1122588973 * position, (byte) 126);
        if (hash == readInt(1851853237)) {
            return true;
        }
        return false;
    }

    /**
     * Same steps as writeRsa.
     */
    public void writeRsaD(BigInteger exponent, BigInteger modulus) {
        int length = -1122588973 * position;
        position = 0;
        byte[] buffer = new byte[length];
        readBytes(buffer, 0, length, (byte) -41);
        byte[] encrypted = new BigInteger(buffer).modPow(exponent, modulus).toByteArray();
        position = 0;
        writeShort(encrypted.length, -1073299076);
        writeBytes(encrypted, 0, encrypted.length, (byte) 0);
    }

    /**
     * Same byte order as writeMedium4.
     */
    public void writeMedium8(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Same as computeHash: the value it returns is also appended after the hashed bytes.
     */
    public int hashRangeB(int offset) {
        int hash = ClientScriptOps.computeCrc32(data, offset, position * -1122588973, (byte) 112);
        writeInt(hash, (byte) 43);
        return hash;
    }

    /**
     * Returns 128 minus the stored byte as a signed byte, the same as readByteFlipped.
     */
    public byte readByteSub128B(short pad) {
        try {
            return (byte) (128 - data[(position += 416850267) * -1122588973 - 1]);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bd(" + ')');
        }
    }

    /**
     * Takes its array from ByteBufferPool.acquireDefault, and the cursor starts at offset 0.
     */
    public PacketBuffer(int size) {
        try {
            data = ByteBufferPool.acquireDefault(size, -325494025);
            position = 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.<init>(" + ')');
        }
    }

    /**
     * Same as writeSmart, without the exception wrapping.
     */
    public void writeSmartC(int value) {
        if (value >= 0 && value < 128) {
            writeByte(value, (byte) -10);
        } else if (value >= 0 && value < 32768) {
            writeShort(32768 + value, -2002933421);
        } else {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same as writeByteFlipped128.
     */
    public void writeByteNegA(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 - value);
    }

    /**
     * Same as writeByteFlipped128.
     */
    public void writeByteNegB(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 - value);
    }

    /**
     * Same as readUnsignedByteSub.
     */
    public int readUnsignedByteF() {
        return data[(position += 416850267) * -1122588973 - 1] - 128 & 0xFF;
    }

    /**
     * Same as readUnsignedByteSub.
     */
    public int readUnsignedByteG() {
        return data[(position += 416850267) * -1122588973 - 1] - 128 & 0xFF;
    }

    /**
     * Same as readUnsignedByteSub.
     */
    public int readUnsignedByteH() {
        return data[(position += 416850267) * -1122588973 - 1] - 128 & 0xFF;
    }

    /**
     * Same as readUnsignedByteNeg.
     */
    public int readUnsignedByteNegA() {
        return 0 - data[(position += 416850267) * -1122588973 - 1] & 0xFF;
    }

    /**
     * Same as computeHash.
     */
    public int hashRangeC(int offset) {
        int hash = ClientScriptOps.computeCrc32(data, offset, position * -1122588973, (byte) 107);
        writeInt(hash, (byte) 60);
        return hash;
    }

    /**
     * Same as readUnsignedByteFlip.
     */
    public int readUnsignedByteNegB() {
        return 128 - data[(position += 416850267) * -1122588973 - 1] & 0xFF;
    }

    /**
     * Three bytes big-endian.
     */
    public void writeMedium9(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Takes 128 off as a signed byte, like readByteSub128.
     */
    public byte readSignedByteA() {
        return (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
    }

    /**
     * Takes 128 off as a signed byte, like readByteSub128.
     */
    public byte readSignedByteB() {
        return (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
    }

    /**
     * Signed negation of the stored byte.
     */
    public byte readSignedByteNegA() {
        return (byte) (0 - data[(position += 416850267) * -1122588973 - 1]);
    }

    /**
     * Signed negation of the stored byte.
     */
    public byte readSignedByteNegB() {
        return (byte) (0 - data[(position += 416850267) * -1122588973 - 1]);
    }

    /**
     * Same as decipherAllAlt.
     */
    public void decipherAllC(int[] keys) {
        int blockCount = -1122588973 * position / 8;
        position = 0;
        for (int block = 0; block < blockCount; block++) {
            int v0 = readInt(351606746);
            int v1 = readInt(1341312677);
            int sum = 0;
            int delta = -1640531527;
            int rounds = 32;
            while (rounds-- > 0) {
                v0 += ((v1 << 4) ^ (v1 >>> 5)) + v1 ^ sum + keys[sum & 3];
                sum += delta;
                v1 += v0 + ((v0 << 4) ^ (v0 >>> 5)) ^ keys[(sum >>> 11) & 3] + sum;
            }
            position -= -960165160;
            writeInt(v0, (byte) -50);
            writeInt(v1, (byte) 47);
        }
    }

    /**
     * Forward copy that takes 128 off each byte. readBytesSub does the same in reverse order.
     */
    public void readBytesE(byte[] target, int offset, int length, int pad) {
        try {
            for (int i = offset; i < offset + length; i++) {
                target[i] = (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ct(" + ')');
        }
    }

    /**
     * Same as jagStringSize.
     */
    static public int jagStringSizeB(String text) {
        return text.length() + 2;
    }

    /**
     * Same as writeShortMixed.
     */
    public void writeShortMixedB(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
    }

    /**
     * Same as writeShortMixed.
     */
    public void writeShortMixedC(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
    }

    /**
     * Same byte order as writeIntMixed.
     */
    public void writeIntMixed7(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
    }

    /**
     * Same bytes as writeShortAdd.
     */
    public void writeShortMixedD(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Little-endian int.
     */
    public int readIntMixedG() {
        position += 1667401068;
        return (data[position * -1122588973 - 4] & 0xFF) + ((data[-1122588973 * position - 2] & 0xFF) << 16) + ((data[position * -1122588973 - 1] & 0xFF) << 24) + ((data[-1122588973 * position - 3] & 0xFF) << 8);
    }

    /**
     * Same bytes as writeShortAdd.
     */
    public void writeShortMixedE(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Little-endian unsigned short.
     */
    public int readShortMixedA() {
        position += 833700534;
        return ((data[position * -1122588973 - 1] & 0xFF) << 8) + (data[-1122588973 * position - 2] & 0xFF);
    }

    /**
     * Same as readShortA.
     */
    public int readShortMixedB() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] - 128 & 0xFF);
    }

    /**
     * Same as readFloat.
     */
    public float readFloatE() {
        return Float.intBitsToFloat(readInt(856371712));
    }

    /**
     * Same as readByteSub128.
     */
    public byte readSignedByteC() {
        return (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
    }

    /**
     * Same as readShortA.
     */
    public int readShortMixedC() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] - 128 & 0xFF);
    }

    /**
     * Same as readShortA.
     */
    public int readShortMixedD() {
        position += 833700534;
        return ((data[position * -1122588973 - 2] & 0xFF) << 8) + (data[position * -1122588973 - 1] - 128 & 0xFF);
    }

    /**
     * Little-endian short.
     */
    public void writeShortLEB(int value, int pad) {
        try {
            data[(position += 416850267) * -1122588973 - 1] = (byte) value;
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.bu(" + ')');
        }
    }

    /**
     * Same as readShortSubA.
     */
    public int readShortMixedE() {
        position += 833700534;
        return (data[position * -1122588973 - 2] - 128 & 0xFF) + ((data[position * -1122588973 - 1] & 0xFF) << 8);
    }

    /**
     * Same bytes as writeShortAdd.
     */
    public void writeShortMixedF(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (128 + value);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Same as readShortSignedSub.
     */
    public int readShortSignedB() {
        position += 833700534;
        int value = (data[position * -1122588973 - 1] - 128 & 0xFF) + ((data[-1122588973 * position - 2] & 0xFF) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Same as readShortSignedSub.
     */
    public int readShortSignedC() {
        position += 833700534;
        int value = (data[position * -1122588973 - 1] - 128 & 0xFF) + ((data[-1122588973 * position - 2] & 0xFF) << 8);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Same as readShortSignedA.
     */
    public int readShortSignedD() {
        position += 833700534;
        int value = ((data[position * -1122588973 - 1] & 0xFF) << 8) + (data[position * -1122588973 - 2] - 128 & 0xFF);
        if (value > 32767) {
            value -= 65536;
        }
        return value;
    }

    /**
     * Writes the low 24 bits little-endian.
     */
    public void writeMedium10(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
    }

    /**
     * Same as writeLongInt.
     */
    public void writeLong5B(long value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Same as readLongByteWise, with exceptions wrapped.
     */
    public long readLongBytes(int count, int pad) {
        try {
            if (--count < 0 || count > 7) {
                throw new IllegalArgumentException();
            }
            long value = 0L;
            for (int shift = 8 * count; shift >= 0; shift -= 8) {
                value |= (255L & data[(position += 416850267) * -1122588973 - 1]) << shift;
            }
            return value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ar(" + ')');
        }
    }

    /**
     * Little-endian int.
     */
    public void writeIntLE2(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
    }

    /**
     * Same byte order as writeIntMixed.
     */
    public void writeIntMixed8(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
    }

    /**
     * Same as readSmartSum, with exceptions wrapped.
     */
    public int readSmartSumB(int pad) {
        try {
            int sum = 0;
            int part;
            for (part = readSmartUnsignedC(844691395); 32767 == part; part = readSmartUnsignedC(1451228069)) {
                sum += 32767;
            }
            return sum + part;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.ak(" + ')');
        }
    }

    /**
     * Same as writeLongInt.
     */
    public void writeLong5C(long value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 32);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Big-endian long, same as readLong.
     */
    public long readLongE() {
        long high = readInt(2023040206) & 0xFFFFFFFFL;
        long low = (long) readInt(342550998) & 0xFFFFFFFFL;
        return low + (high << 32);
    }

    /**
     * Same as writeStringAlt, with exceptions wrapped.
     */
    public void writeStringB(String text, short pad) {
        try {
            if (text.indexOf(0) >= 0) {
                throw new IllegalArgumentException("");
            }
            data[(position += 416850267) * -1122588973 - 1] = 0;
            position += ClientUtils2.encodeWindows1252(text, 0, text.length(), data, position * -1122588973, (byte) -53) * 416850267;
            data[(position += 416850267) * -1122588973 - 1] = 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.j(" + ')');
        }
    }

    /**
     * Writes the high byte first, so the short is big-endian.
     */
    public void writeShortLE4(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
    }

    /**
     * Same byte order as writeIntMixed4.
     */
    public void writeIntMixed9(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Same byte order as writeIntMixed4.
     */
    public void writeIntMixed10(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Same byte order as writeIntMixed4.
     */
    public void writeIntMixed11(int value) {
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) value;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> 8);
    }

    /**
     * Same count rules and byte order as writeLongBytes.
     */
    public void writeLongBytesC2(long value, int count) {
        if (--count < 0 || count > 7) {
            throw new IllegalArgumentException();
        }
        for (int shift = 8 * count; shift >= 0; shift -= 8) {
            data[(position += 416850267) * -1122588973 - 1] = (byte) (value >> shift);
        }
    }

    /**
     * Little-endian int.
     */
    public int readIntMixedH() {
        position += 1667401068;
        return (data[-1122588973 * position - 4] & 0xFF) + ((data[position * -1122588973 - 3] & 0xFF) << 8) + ((data[-1122588973 * position - 2] & 0xFF) << 16) + ((data[position * -1122588973 - 1] & 0xFF) << 24);
    }

    /**
     * Little-endian int.
     */
    public int readIntMixedI() {
        position += 1667401068;
        return (data[-1122588973 * position - 4] & 0xFF) + ((data[position * -1122588973 - 3] & 0xFF) << 8) + ((data[-1122588973 * position - 2] & 0xFF) << 16) + ((data[position * -1122588973 - 1] & 0xFF) << 24);
    }

    /**
     * Big-endian long, same as readLong.
     */
    public long readLongF() {
        long high = readInt(1979432672) & 0xFFFFFFFFL;
        long low = (long) readInt(1335162382) & 0xFFFFFFFFL;
        return low + (high << 32);
    }

    /**
     * Same layout as readIntMixedD.
     */
    public int readIntMixedJ() {
        position += 1667401068;
        return (data[position * -1122588973 - 3] & 0xFF) + ((data[position * -1122588973 - 1] & 0xFF) << 16) + ((data[-1122588973 * position - 2] & 0xFF) << 24) + ((data[position * -1122588973 - 4] & 0xFF) << 8);
    }

    /**
     * Same steps as writeRsa.
     */
    public void writeRsaE(BigInteger exponent, BigInteger modulus) {
        int length = -1122588973 * position;
        position = 0;
        byte[] buffer = new byte[length];
        readBytes(buffer, 0, length, (byte) 52);
        byte[] encrypted = new BigInteger(buffer).modPow(exponent, modulus).toByteArray();
        position = 0;
        writeShort(encrypted.length, -1828422878);
        writeBytes(encrypted, 0, encrypted.length, (byte) 0);
    }

    /**
     * Same layout as readIntMixedE.
     */
    public int readIntMixedK() {
        position += 1667401068;
        return ((data[position * -1122588973 - 1] & 0xFF) << 8) + ((data[-1122588973 * position - 4] & 0xFF) << 16) + ((data[-1122588973 * position - 3] & 0xFF) << 24) + (data[-1122588973 * position - 2] & 0xFF);
    }

    /**
     * Big-endian and signed: FF FE gives 65534, and 65534 - 65536 gives -2.
     */
    public int readShortSignedE(int pad) {
        try {
            position += 833700534;
            int value = (data[position * -1122588973 - 1] & 0xFF) + ((data[position * -1122588973 - 2] & 0xFF) << 8);
            if (value > 32767) {
                value -= 65536;
            }
            return value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.az(" + ')');
        }
    }

    /**
     * Same layout as readIntMixedE.
     */
    public int readIntMixedL() {
        position += 1667401068;
        return ((data[position * -1122588973 - 1] & 0xFF) << 8) + ((data[-1122588973 * position - 4] & 0xFF) << 16) + ((data[-1122588973 * position - 3] & 0xFF) << 24) + (data[-1122588973 * position - 2] & 0xFF);
    }

    /**
     * Same as readBytesE.
     */
    public void readBytesF(byte[] target, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            target[i] = (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
        }
    }

    /**
     * Same as readBytesE.
     */
    public void readBytesG(byte[] target, int offset, int length) {
        for (int i = offset; i < offset + length; i++) {
            target[i] = (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
        }
    }

    /**
     * Same as readBytesSub.
     */
    public void readBytesReverse(byte[] target, int offset, int length) {
        for (int i = offset + length - 1; i >= offset; i--) {
            target[i] = (byte) (data[(position += 416850267) * -1122588973 - 1] - 128);
        }
    }

    /**
     * Stores holder in the static BufferHolder.streamHolder, replacing any earlier one. Nothing on
     * this class changes.
     */
    static void setStreamHolder(StreamHolder holder, byte pad) {
        try {
            BufferHolder.streamHolder = holder;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.z(" + ')');
        }
    }

    /**
     * Draws target's sprite in a grid of 18-pixel cells, four rows high, placed relative to
     * client.screenPos, and queues the cell's 16-by-16 bounds on client.animationQueue. A type id
     * of -1, or no sprite array for that id, draws and queues nothing.
     */
    static final void drawInventorySlot(ActorBase viewer, ActorBase target, int slot, int originX, int originY, int unusedA, int unusedB, int unusedC, int unusedD, byte flag) {
        try {
            int modelId = target.getTypeId(-291712110);
            if (-1 == modelId) {
                return;
            }
            SpriteRenderer model = null;
            // Sprites are cached in client.menuCache by type id, so the archive load and
            // createSprite run only on a miss. A newly built sprite is cached before it is drawn.
            model = (SpriteRenderer) client.menuCache.get(modelId);
            if (model == null) {
                SpriteBase[] defs = SpriteLoader.loadSpriteArray(ArchiveSlots.models, modelId, 0);
                if (defs == null) {
                    return;
                }
                model = LinkList.dataFile.createSprite(defs[0], true);
                client.menuCache.put(model, modelId);
            }
            Vector3 pos = viewer.getTransform().translation;
            // Called with the viewer's level, its x and z, and its footprint size times 256, just
            // before client.screenPos is read.
            LinkedNodeList.applyPositionOffset(viewer.level, (int) pos.x, (int) pos.z, viewer.getFootprintSizeB((byte) 64) * 256, 0, false, false, 825654753);
            // The grid origin sits 18 pixels left of and 70 pixels above originX and originY, both
            // shifted by screenPos.
            int baseX = (int) ((float) originX + client.screenPos[0] - 18.0F);
            int baseY = (int) (client.screenPos[1] + (float) originY - 16.0F - 54.0F);
            // Slots fill columns of four: slot 6 is column 6 / 4 = 1 and row 6 % 4 = 2, so it
            // lands 18 pixels right and 36 down from the origin.
            int slotX = baseX + slot / 4 * 18;
            int slotY = baseY + slot % 4 * 18;
            model.drawSpriteDefault(slotX, slotY);
            // The 18-by-18 box starts one pixel up and left of the cell, and it is drawn only when
            // target and viewer are the same object.
            if (target == viewer) {
                LinkList.dataFile.fillRectangle(slotX - 1, slotY - 1, 18, 18, -256, 1952740819);
            }
            // Fills a pooled record with target and the cell's corners slotX, slotY and slotX +
            // 16, slotY + 16, each multiplied by its own constant as these fields are stored, then
            // appends the record to client.animationQueue.
            PooledSlot packet = InventoryType.acquireBuffer((short) 26485);
            packet.target = target;
            packet.minX = slotX * 1788278623;
            packet.minY = slotY * 1382106737;
            packet.maxX = 399402457 * (16 + slotX);
            packet.maxY = (16 + slotY) * 109976401;
            client.animationQueue.addLastNode(packet, 1029289451);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aho.jk(" + ')');
        }
    }

    // Lookup tables for the reflected CRC-32 and CRC-64 polynomials.
    static {
        // Each entry is its byte index run through eight shift steps, XOR-ing in the polynomial
        // whenever the bit shifted out is 1. This is the usual table for a reflected CRC processed
        // one byte at a time.
        crcTable = new int[256];
        for (int i = 0; i < 256; i++) {
            int i1 = i;
            for (int i2 = 0; i2 < 8; i2++) {
                if (1 == (i1 & 1)) {
                    i1 = i1 >>> 1 ^ -306674912;
                } else {
                    i1 >>>= 1;
                }
            }
            crcTable[i] = i1;
        }
        // Same construction in 64 bits, with the long polynomial literal.
        crc64Table = new long[256];
        for (int i = 0; i < 256; i++) {
            long l = i;
            for (int i1 = 0; i1 < 8; i1++) {
                if ((l & 1L) == 1L) {
                    l = l >>> 1 ^ -3932672073523589310L;
                } else {
                    l >>>= 1;
                }
            }
            crc64Table[i] = l;
        }
    }
}
