/*
 * Wraps a block of native memory described by an address and a byte size, and copies Java byte
 * arrays into it through the native put method after a bounds check. The three write entry points
 * share the same check and copy. getSize and getLimit return the same decoded size, and getAddress
 * and getPointer the same decoded address.
 */
package belrebex.memory;

public class NativeBuffer implements Buffer , Source {

    protected NativeBuffer() {
    }

    @Override
    public final int getSize() {
        // Decodes the stored size on each call rather than caching it.
        return size*-674247815;
    }

    @Override
    public final long getAddress() {
        return address*-6840730319355337L;
    }

    @Override
    public void write(final byte[] array , final int offset , final int position , final int length) {
        // Rejects a zero address, a null array and any range that falls outside either the source
        // array or the buffer; for example, with size 16, position 12 and length 8 the end is 20,
        // which exceeds 16, so the call throws.
        if ( this.address*-6840730319355337L == 0L | null == array | offset < 0 | offset + length > array.length | position < 0 | position + length > this.size*-674247815 ) {
            throw new RuntimeException();
        }
        // put receives the decoded address, not the raw field value.
        put( this.address*-6840730319355337L , array , offset , position , length );
    }

    @Override
    public void writeRange(final byte[] array , final int offset , final int position , final int length) {
        if ( this.address*-6840730319355337L == 0L | null == array | offset < 0 | offset + length > array.length | position < 0 | position + length > this.size*-674247815 ) {
            throw new RuntimeException();
        }
        // Same check and copy as write.
        put( this.address*-6840730319355337L , array , offset , position , length );
    }

    @Override
    public void writeSegment(final byte[] array , final int offset , final int position , final int length) {
        if ( this.address*-6840730319355337L == 0L | null == array | offset < 0 | offset + length > array.length | position < 0 | position + length > this.size*-674247815 ) {
            throw new RuntimeException();
        }
        // Same check and copy as write.
        put( this.address*-6840730319355337L , array , offset , position , length );
    }

    @Override
    public final int getLimit() {
        return size*-674247815;
    }

    @Override
    public final long getPointer() {
        return address*-6840730319355337L;
    }

    // Both fields are stored scaled by a constant multiplier and decoded on every read.
    private int size = 575295799;
    /**
     * Starts at zero, which decodes to zero, so every write throws until an address is stored.
     */
    private long address;

    private final native void get(final long address , final byte[] array , final int offset , final int position , final int length);

    private final native void put(final long address , final byte[] array , final int offset , final int position , final int length);
}
