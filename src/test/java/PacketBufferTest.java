import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.nio.charset.Charset;
import java.util.zip.CRC32;
import org.bouncycastle.crypto.engines.XTEAEngine;
import org.bouncycastle.crypto.params.KeyParameter;
import org.junit.Test;

/**
 * The rules the packets rest on: the PacketBuffer writers the outgoing packets use against the
 * readers the incoming packets use (smarts, the +128 / negated / 128-minus and mixed-endian
 * variants, C-strings), the bit access of the player updates, the ciphered opcodes, and the XTEA
 * blocks and CRC the login and the checked packets use.
 */
public class PacketBufferTest {

    /** The buffer's offset, stored scrambled (read as position * -1122588973). */
    private static int offset(PacketBuffer buffer) {
        return buffer.position * -1122588973;
    }

    private static PacketBuffer bytes(int... values) {
        byte[] data = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            data[i] = (byte) values[i];
        }
        return new PacketBuffer(data);
    }

    private static byte[] written(PacketBuffer buffer) {
        byte[] out = new byte[offset(buffer)];
        System.arraycopy(buffer.data, 0, out, 0, out.length);
        return out;
    }

    private static PacketBuffer rewound(PacketBuffer buffer) {
        return new PacketBuffer(written(buffer));
    }

    @Test
    public void smartsTakeOneByteBelow128AndTwoOrFourAbove() {
        PacketBuffer out = new PacketBuffer(new byte[16]);
        int[] values = {0, 127, 128, 300, 32767};
        for (int value : values) {
            out.writeSmart(value, (byte) 0);
        }
        byte[] layout = written(out);
        assertEquals(1 + 1 + 2 + 2 + 2, layout.length);
        assertEquals((byte) 0x81, layout[4]);
        assertEquals((byte) 0x2C, layout[5]);
        PacketBuffer in = rewound(out);
        for (int value : values) {
            assertEquals(value, in.readSmartUnsignedC(0));
        }
        for (int tooLarge : new int[] {32768, -1}) {
            try {
                out.writeSmart(tooLarge, (byte) 0);
                fail("writeSmart took " + tooLarge);
            } catch (TracedException expected) {
                assertTrue(expected.wrappedThrowable instanceof IllegalArgumentException);
            }
        }

        // Signed smart: one byte minus 64, or a short minus 49152.
        PacketBuffer signed = bytes(0x40, 0x00, 0xC0, 0x00, 0x80, 0x00);
        assertEquals(0, signed.readSmart((byte) 0));
        assertEquals(-64, signed.readSmart((byte) 0));
        assertEquals(0, signed.readSmart((byte) 0));
        assertEquals(-16384, signed.readSmart((byte) 0));

        // Big smart: a short while the top bit is clear, else an int without its top bit.
        PacketBuffer big = bytes(0x00, 0x05, 0x80, 0x01, 0x00, 0x00, 0x7F, 0xFF);
        assertEquals(5, big.readBigSmart(0));
        assertEquals(65536, big.readBigSmart(0));
        assertEquals(32767, big.readBigSmart(0));
        assertEquals(8, offset(big));
    }

    @Test
    public void offsetByteVariantsReadBackWhatTheirWritersStored() {
        PacketBuffer out = new PacketBuffer(new byte[3]);
        out.writeByteAdd128(5, (byte) 0);
        out.writeNeg(5, (byte) 0);
        out.writeByteFlipped128(5, 0);
        assertArrayEquals(new byte[] {(byte) 133, (byte) -5, (byte) 123}, written(out));

        for (int value : new int[] {0, 1, 127, 128, 200, 255}) {
            PacketBuffer buffer = new PacketBuffer(new byte[8]);
            buffer.writeByteAdd128(value, (byte) 0);
            buffer.writeByteAdd128(value, (byte) 0);
            buffer.writeNeg(value, (byte) 0);
            buffer.writeNeg(value, (byte) 0);
            buffer.writeByteFlipped128(value, 0);
            buffer.writeByteFlipped128(value, 0);
            PacketBuffer in = rewound(buffer);
            assertEquals(value, in.readUnsignedByteSub((byte) 0));
            assertEquals((byte) value, in.readByteSub128(0));
            assertEquals(value, in.readUnsignedByteNeg((byte) 0));
            assertEquals((byte) value, in.readSignedByteNeg((byte) 0));
            assertEquals(value, in.readUnsignedByteFlip(0));
            assertEquals((byte) value, in.readByteSub128B((short) 0));
        }
    }

    @Test
    public void shortVariantsKeepTheirByteOrderAndOffsetByte() {
        PacketBuffer out = new PacketBuffer(new byte[10]);
        out.writeShortAdd(0x1234);
        out.writeShortMixed(0x1234, 0);
        out.writeShortLE(0x1234, (byte) 0);
        out.writeShort(0x1234, 0);
        out.writeMixedShort(0x1234, 0);
        assertArrayEquals(new byte[] {(byte) 0xB4, 0x12, 0x12, (byte) 0xB4, 0x34, 0x12, 0x12, 0x34, (byte) 0xB4, 0x12},
                written(out));

        for (int value : new int[] {0, 0x00FF, 0x1234, 0x7FFF, 0x8000, 0xFFFE}) {
            PacketBuffer buffer = new PacketBuffer(new byte[32]);
            buffer.writeShortAdd(value);
            buffer.writeShortAdd(value);
            buffer.writeMixedShort(value, 0);
            buffer.writeShortMixed(value, 0);
            buffer.writeShortMixed(value, 0);
            buffer.writeShortMixed(value, 0);
            buffer.writeShortLE(value, (byte) 0);
            buffer.writeShortLE(value, (byte) 0);
            buffer.writeShort(value, 0);
            buffer.writeShort(value, 0);
            PacketBuffer in = rewound(buffer);
            assertEquals(value, in.readShortSubA(0));
            assertEquals((short) value, in.readShortSignedA(0));
            assertEquals(value, in.readShortSubA(0));
            assertEquals(value, in.readShortA2((byte) 0));
            assertEquals(value, in.readShortA());
            assertEquals((short) value, in.readShortSignedSub((byte) 0));
            assertEquals(value, in.readUnsignedShortLE((byte) 0));
            assertEquals((short) value, in.readShortSigned(0));
            assertEquals(value, in.readUnsignedShort(0));
            assertEquals((short) value, in.readShortSignedE(0));
        }
    }

    @Test
    public void intAndMediumVariantsKeepTheirByteOrder() {
        int value = 0x11223344;
        PacketBuffer out = new PacketBuffer(new byte[16]);
        out.writeInt(value, (byte) 0);
        out.writeIntAlt(value, 0);
        out.writeIntMixed(value);
        out.writeIntMixed4(value, (byte) 0);
        assertArrayEquals(new byte[] {0x11, 0x22, 0x33, 0x44, 0x44, 0x33, 0x22, 0x11, 0x33, 0x44, 0x11, 0x22,
                0x22, 0x11, 0x44, 0x33}, written(out));

        for (int each : new int[] {0, 1, -1, 0x11223344, 0x80000001, 0x7F00FF80}) {
            PacketBuffer buffer = new PacketBuffer(new byte[16]);
            buffer.writeInt(each, (byte) 0);
            buffer.writeIntAlt(each, 0);
            buffer.writeIntMixed(each);
            buffer.writeIntMixed4(each, (byte) 0);
            PacketBuffer in = rewound(buffer);
            assertEquals(each, in.readInt(0));
            assertEquals(each, in.readIntAlt((byte) 0));
            assertEquals(each, in.readIntMixedD(0));
            assertEquals(each, in.readIntMixedE(0));
        }

        PacketBuffer medium = new PacketBuffer(new byte[6]);
        medium.writeMedium(0x123456, 0);
        medium.writeMedium(-2, 0);
        PacketBuffer in = rewound(medium);
        assertEquals(0x123456, in.readUnsignedMedium(0));
        assertEquals(-2, in.readMedium6(0));
    }

    @Test
    public void cStringsAreWindows1252AndEndAtTheZeroByte() throws Exception {
        Charset cp1252 = Charset.forName("windows-1252");
        for (int code = 1; code < 256; code++) {
            if (code == 0x81 || code == 0x8D || code == 0x8F || code == 0x90 || code == 0x9D) {
                continue; // no character in the code page
            }
            String text = new String(new byte[] {(byte) code}, cp1252);
            PacketBuffer out = new PacketBuffer(new byte[3]);
            out.writeCString(text, (byte) 0);
            assertArrayEquals("U+" + Integer.toHexString(text.charAt(0)), new byte[] {(byte) code, 0}, written(out));
            assertEquals(text, rewound(out).readStringBytes(0));
        }

        PacketBuffer out = new PacketBuffer(new byte[32]);
        out.writeCString("Caf\u00e9 \u20ac5", (byte) 0);
        out.writeCString("", (byte) 0);
        out.writeByte(7, (byte) 0);
        PacketBuffer in = rewound(out);
        assertEquals("Caf\u00e9 \u20ac5", in.readStringBytes(0));
        assertEquals("", in.readStringBytes(0));
        assertEquals(7, in.readUnsignedByte((byte) 0));

        try {
            new PacketBuffer(new byte[8]).writeCString("a\u0000b", (byte) 0);
            fail("a NUL inside the text would end the string early");
        } catch (TracedException expected) {
            assertTrue(expected.wrappedThrowable instanceof IllegalArgumentException);
        }
    }

    @Test
    public void bitReadsRunMostSignificantFirstAcrossBytesAndEndOnAWholeByte() {
        // Fields as a server packs them: 1, 2, 5, 11 and 30 bits, then one byte after bit access.
        int[][] fields = {{1, 1}, {2, 2}, {5, 19}, {11, 2046}, {30, (1 << 28) | (3200 << 14) | 3201}};
        long bits = 0;
        int count = 0;
        byte[] data = new byte[8];
        int at = 0;
        for (int[] field : fields) {
            for (int b = field[0] - 1; b >= 0; b--) {
                if ((field[1] >>> b & 1) != 0) {
                    data[at >> 3] |= (byte) (0x80 >>> (at & 7));
                }
                at++;
            }
        }
        data[7] = 0x5A; // 49 bits fill 7 bytes
        CipheredBitBuffer buffer = new CipheredBitBuffer(8);
        System.arraycopy(data, 0, buffer.data, 0, data.length);
        buffer.position = 0;
        buffer.beginBitAccessWithArg(0);
        for (int[] field : fields) {
            assertEquals(field[1], buffer.readBitsA(field[0], 0));
        }
        assertEquals(64 - 49, buffer.bitsRemainingWithArg(8, 0));
        buffer.endBitAccessWithArg(0);
        assertEquals(7, offset(buffer));
        assertEquals(0x5A, buffer.readUnsignedByte((byte) 0));
    }

    @Test
    public void cipheredOpcodesDecodeWithTheTwinKeyStream() {
        int[] seeds = {11, 22, 33, 44};
        StreamCipher serverSide = new StreamCipher(seeds);
        CipheredBitBuffer out = new CipheredBitBuffer(8);
        out.position = 0;
        out.setCipher(serverSide, 0);
        // Opcode 5 in one byte, opcode 157 as 0x80 then 157, opcode 127 in one byte.
        out.writeCipheredByte(5, (byte) 0);
        out.writeCipheredByte(0x80, (byte) 0);
        out.writeCipheredByte(157, (byte) 0);
        out.writeCipheredByte(127, (byte) 0);

        CipheredBitBuffer in = new CipheredBitBuffer(8);
        System.arraycopy(out.data, 0, in.data, 0, 4);
        in.position = 0;
        in.setCipher(new StreamCipher(seeds), 0);
        assertFalse(in.isLargeValueNext(0));
        assertEquals(5, in.readUnsignedSmartWithArg(0));
        // The peek takes no key, so the read after it still decodes.
        assertTrue(in.isLargeValueNext(0));
        assertTrue(in.isLargeValueNext(0));
        assertEquals(157, in.readUnsignedSmartWithArg(0));
        assertEquals(127, in.readUnsignedSmart());
        assertEquals(4, offset(in));
    }

    @Test
    public void xteaBlocksAreStandardXteaAndTheCrcIsCrc32() {
        int[] keys = {0x00010203, 0x04050607, 0x08090A0B, 0x0C0D0E0F};
        byte[] keyBytes = new byte[16];
        for (int i = 0; i < 16; i++) {
            keyBytes[i] = (byte) i;
        }
        byte[] plain = new byte[21];
        for (int i = 0; i < plain.length; i++) {
            plain[i] = (byte) (i * 37 + 1);
        }
        XTEAEngine reference = new XTEAEngine();
        reference.init(true, new KeyParameter(keyBytes));
        byte[] expected = plain.clone();
        reference.processBlock(plain, 3, expected, 3);
        reference.processBlock(plain, 11, expected, 11);

        // The login block is enciphered from an offset to the end (both names encipher).
        for (int way = 0; way < 2; way++) {
            PacketBuffer block = new PacketBuffer(plain.clone());
            block.position = 21 * 416850267;
            if (way == 0) {
                block.encipher(keys, 3, 21);
            } else {
                block.decipher(keys, 3, 21, 0);
            }
            assertArrayEquals(expected, block.data);
            assertEquals(21, offset(block));
            block.decipherRange(keys, 3, 21, (byte) 0);
            assertArrayEquals(plain, block.data);
        }
        // A server reply is deciphered from 0 up to the bytes read; the 5 left over stay as sent.
        byte[] reply = plain.clone();
        reference.processBlock(plain, 0, reply, 0);
        reference.processBlock(plain, 8, reply, 8);
        PacketBuffer in = new PacketBuffer(reply);
        in.position = 21 * 416850267;
        in.decipherAll(keys, (short) 0);
        assertArrayEquals(plain, in.data);

        PacketBuffer checked = new PacketBuffer(new byte[25]);
        checked.writeBytes(plain, 0, plain.length, (byte) 0);
        int hash = checked.computeHash(0, 0);
        CRC32 crc = new CRC32();
        crc.update(plain);
        assertEquals((int) crc.getValue(), hash);
        assertTrue(checked.checksumMatches(0));
        assertEquals(25, offset(checked));
        checked.data[4] ^= 1;
        assertFalse(checked.checksumMatches(0));
    }
}
