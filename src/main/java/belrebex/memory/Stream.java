/*
 * Buffers writes of bytes and floats in a heap array and copies them to a Buffer in chunks. offset
 * holds the next target position, count the number of pending bytes and limit an end bound. Each
 * write method first flushes when the array cannot take the value, then appends its bytes. flush
 * copies the pending bytes to the Buffer at offset, moves offset past them and clears count.
 * Position setters flush before moving offset, so pending bytes land at the old position. Floats
 * are written from their raw int bits, either most significant byte first or least significant
 * byte first.
 */
package belrebex.memory;

public final class Stream {

    // The int fields are stored scaled by constant multipliers and decoded on every read.
    private Buffer buffer;
    private int offset;
    private int limit;
    private int count;
    private byte[] bytes;
    /**
     * Computed once at class load from the native getLSB probe; isLittleEndian and
     * isLittleEndianFlag both return it.
     */
    private static boolean littleEndian = getLSB(0xFFFF0000) == -1;

    public Stream() {
        // Uses a 4096-byte staging array and attaches no target Buffer.
        this(4096);
    }

    private Stream(final int capacity) {
        bytes = new byte[capacity];
    }

    private void setBuffer(final Buffer buffer , final int offset , final int length) {
        // Pending bytes go to the previous buffer before the switch, so they never land in the new
        // one.
        flush();
        this.buffer = buffer;
        this.offset = offset*1778777311;
        // limit is the absolute end, offset plus length; for offset 100 and length 50 it is 150,
        // and a buffer of size 120 makes the check below throw.
        this.limit = (offset+length)*1443133339;
        if ( this.limit*1106777747 > buffer.getSize() )
            throw new RuntimeException();
    }

    public int getPosition() {
        // The logical position includes bytes still in the staging array; with offset 200 and 5
        // pending bytes it is 205.
        return offset*-437993697+count*-161973915;
    }

    public void setPosition(final int value) {
        // Flushing first writes pending bytes at the old offset and leaves count at zero, so the
        // new value becomes the exact next write position.
        flush();
        offset = value*1778777311;
    }

    public void writeByte(final int value) {
        // Flushes when the array is full; count is zero afterward, so the store below stays in
        // range.
        if ( count*-161973915 >= bytes.length )
            flush();
        // The += step is applied to count in its scaled form, and the index is the decoded count
        // after the step, minus one.
        bytes[(count+=887492717)*-161973915-1] = (byte) value;
    }

    public void writeFloat(final float value) {
        // Flushes unless four more bytes fit; with 4096 slots and 4093 pending, 4096 >= 4096
        // triggers a flush, while with 4092 pending the value goes into slots 4092 to 4095.
        if ( count*-161973915+3 >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        // Most significant byte first.
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
    }

    public void writeFloatLE(final float value) {
        if ( 3+-161973915*count >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        // Least significant byte first, the reverse of writeFloat.
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
    }

    public void flush() {
        if ( count*-161973915 > 0 ) {
            // Throws when the pending bytes would run past limit; nothing is copied and count is
            // kept.
            if ( offset*-437993697+count*-161973915 > limit*1106777747 )
                throw new RuntimeException();
            // Copies from index 0 of the staging array to the decoded offset in the Buffer.
            buffer.write( bytes , 0 , offset*-437993697 , count*-161973915 );
            // Adds the flushed count to offset in offset's own scaled form, so offset points just
            // past the copied bytes before count is cleared.
            offset += count*-544593157;
            count = 0;
        }
    }

    public static final boolean isLittleEndian() {
        return littleEndian;
    }

    public static native int floatToRawIntBits(final float value);

    private static final native byte getLSB(final int temp);

    public Stream(final Buffer buffer) {
        // Covers the whole buffer, from position 0 up to its size.
        this(buffer,0,buffer.getSize());
    }

    private Stream(final Buffer buffer , final int offset , final int length) {
        // The staging array is the smaller of the buffer size and 4096; a 100-byte buffer gets a
        // 100-byte array.
        this(buffer.getSize()<4096?buffer.getSize():4096);
        setBuffer(buffer,offset,length);
    }

    private void setBufferRange(final Buffer buffer , final int offset , final int length) {
        // Same steps as setBuffer: flush, attach, then check the end against the buffer size.
        flush();
        this.buffer = buffer;
        this.offset = offset*1778777311;
        this.limit = (offset+length)*1443133339;
        if ( this.limit*1106777747 > buffer.getSize() )
            throw new RuntimeException();
    }

    public int getOffset() {
        // Same value as getPosition, pending bytes included.
        return offset*-437993697+count*-161973915;
    }

    public void setOffset(final int value) {
        // Same as setPosition: flush, then move.
        flush();
        offset = value*1778777311;
    }

    public void setStart(final int value) {
        // Same as setPosition: flush, then move.
        flush();
        offset = value*1778777311;
    }

    public void writeByte8(final int value) {
        // Same store as writeByte; only the low 8 bits of value are kept.
        if ( count*-161973915 >= bytes.length )
            flush();
        bytes[(count+=887492717)*-161973915-1] = (byte) value;
    }

    public void writeByteValue(final int value) {
        if ( count*-161973915 >= bytes.length )
            flush();
        // Same store as writeByte.
        bytes[(count+=887492717)*-161973915-1] = (byte) value;
    }

    public void writeByteCast(final int value) {
        if ( count*-161973915 >= bytes.length )
            flush();
        // Same store as writeByte.
        bytes[(count+=887492717)*-161973915-1] = (byte) value;
    }

    /**
     * Same big-endian layout and flush rule as writeFloat.
     */
    public void writeFloatBigA(final float value) {
        if ( count*-161973915+3 >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
    }

    /**
     * Same big-endian layout as writeFloat.
     */
    public void writeFloatBigB(final float value) {
        if ( count*-161973915+3 >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
    }

    /**
     * Same big-endian layout as writeFloat.
     */
    public void writeFloatBigC(final float value) {
        if ( count*-161973915+3 >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
    }

    /**
     * Same big-endian layout as writeFloat.
     */
    public void writeFloatBigD(final float value) {
        if ( count*-161973915+3 >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
    }

    /**
     * Same big-endian layout as writeFloat.
     */
    public void writeFloatBigE(final float value) {
        if ( count*-161973915+3 >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
    }

    /**
     * Same little-endian layout and flush rule as writeFloatLE.
     */
    public void writeFloatLEA(final float value) {
        if ( 3+-161973915*count >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
    }

    /**
     * Same little-endian layout as writeFloatLE.
     */
    public void writeFloatLEB(final float value) {
        if ( 3+-161973915*count >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
    }

    /**
     * Same little-endian layout as writeFloatLE.
     */
    public void writeFloatLEC(final float value) {
        if ( 3+-161973915*count >= bytes.length )
            flush();
        final int temp = floatToRawIntBits(value);
        bytes[(count+=887492717)*-161973915-1] = (byte) temp;
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>8);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>16);
        bytes[(count+=887492717)*-161973915-1] = (byte) (temp>>24);
    }

    public void flushAll() {
        // Same logic as flush, including the limit check before any copy.
        if ( count*-161973915 > 0 ) {
            if ( offset*-437993697+count*-161973915 > limit*1106777747 )
                throw new RuntimeException();
            buffer.write( bytes , 0 , offset*-437993697 , count*-161973915 );
            offset += count*-544593157;
            count = 0;
        }
    }

    public void flushRemaining() {
        // Same logic as flush.
        if ( count*-161973915 > 0 ) {
            if ( offset*-437993697+count*-161973915 > limit*1106777747 )
                throw new RuntimeException();
            buffer.write( bytes , 0 , offset*-437993697 , count*-161973915 );
            offset += count*-544593157;
            count = 0;
        }
    }

    /**
     * Returns the same flag as isLittleEndian.
     */
    public static final boolean isLittleEndianFlag() {
        return littleEndian;
    }
}
