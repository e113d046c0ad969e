/**
 * A vertex buffer of the fixed-function OpenGL path (VertexBuffer implements it). The int getters
 * give the GL buffer name or the stride, the long getters an offset into the buffer, and the
 * (int, byte[], int) methods upload data with a new stride.
 */
public interface ArrayBufferHandle {
    int getBufferId();

    long getOffset();

    int getStride();

    void updateWithStride(int stride, byte[] data, int size);

    int getBufferName();

    long getRangeStart();

    long getRangeEnd();

    void writeRange(int stride, byte[] data, int size);

    void replaceData(int stride, byte[] data, int size);

    long getMapOffset();

    long getBaseOffset();

    int getName();

    void writeData(int stride, byte[] data, int size);

    int getComponentCount();

    int getHandle();

    long getByteOffset();

    int getElementSize();

    int getFormat();
}
