/**
 * For index buffers the offset argument of each upload method is ignored, and data is always
 * written from byte 0 of the store.
 */
public class ElementBufferObject extends BufferObject implements BufferAccess {
    /**
     * Binding goes through the toolkit's bindElementArrayBuffer, the same call that bindForRead
     * and bindForUpdate make, so all three bind the same element-array target.
     */
    @Override
    void bind() {
        glState.bindElementArrayBuffer(this);
    }

    @Override
    public long getIndexAddress() {
        // Zero matches the rule that uploads always start at byte 0 of the store; the other
        // address getters return the same.
        return 0;
    }

    @Override
    public void updateIndices(int offset, byte[] data, int length) {
        // Through replaceData, a length above the current size regrows the store and raises
        // bufferMemory by the difference (size 64, length 96 adds 32); any other length overwrites
        // only the first length bytes.
        replaceData(data, length);
    }

    /**
     * The second argument is not stored.
     */
    ElementBufferObject(OpenGlToolkit renderer, int unusedArg, byte[] data, int initialSize, boolean isDynamic) {
        // 34963 is ELEMENT_ARRAY_TARGET, matching bindElementArrayBuffer in bind().
        super(renderer, 34963, data, initialSize, isDynamic);
    }

    @Override
    public int getBufferId() {
        // This and the other id getters all return the one GL name from construction.
        return glName;
    }

    @Override
    public int getGlName() {
        return glName;
    }

    @Override
    public void setIndexData(int offset, byte[] data, int length) {
        replaceData(data, length);
    }

    @Override
    public int getObjectId() {
        return glName;
    }

    @Override
    public long getMappedIndexAddress() {
        return 0;
    }

    @Override
    public long getAddress() {
        return 0;
    }

    @Override
    public int getBufferName() {
        return glName;
    }

    @Override
    void bindForRead() {
        glState.bindElementArrayBuffer(this);
    }

    @Override
    public long getIndexBaseAddress() {
        return 0;
    }

    @Override
    public int getHandle() {
        return glName;
    }

    @Override
    public long getIndexPointer() {
        return 0;
    }

    @Override
    public void uploadIndices(int offset, byte[] data, int length) {
        replaceData(data, length);
    }

    @Override
    void bindForUpdate() {
        glState.bindElementArrayBuffer(this);
    }
}
