/*
 * Appends a float to the inherited data array as the four bytes of the bit pattern that
 * Stream.floatToRawIntBits returns, either high byte first or low byte first.
 */
import belrebex.memory.Stream;

public class NativeFloatBuffer extends PacketBuffer {

     NativeFloatBuffer(int length) {
        super(length);
    }

    public void writeFloatBigEndian(float value) {
        int rawIntBits = Stream.floatToRawIntBits(value);
        // Each (byte) cast keeps only the low 8 bits of the shift, so sign extension from >> does
        // not matter; bits 0x11223344 are written as 11 22 33 44.
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 24);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) rawIntBits;
    }

    public void writeFloatLittleEndian(float value) {
        int rawIntBits = Stream.floatToRawIntBits(value);
        // Reverse order: the same bits go out as 44 33 22 11.
        data[(position += 416850267) * -1122588973 - 1] = (byte) rawIntBits;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 24);
        return ;
    }

    /**
     * Package-private twin of writeFloatLittleEndian.
     */
    void writeFloatLittleEndianCopy(float value) {
        int rawIntBits = Stream.floatToRawIntBits(value);
        data[(position += 416850267) * -1122588973 - 1] = (byte) rawIntBits;
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 8);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 16);
        data[(position += 416850267) * -1122588973 - 1] = (byte) (rawIntBits >> 24);
        return ;
    }
}
