/**
 * An index buffer of the fixed-function OpenGL path (ElementBufferObject implements it). The int
 * getters give the GL buffer name, the long getters an address into the buffer, and the
 * (int, byte[], int) methods upload index data.
 */
public interface IndexBufferHandle {
    long getIndexAddress();

    void updateIndices(int offset, byte[] data, int length);

    int getBufferId();

    int getGlName();

    void setIndexData(int offset, byte[] data, int length);

    int getObjectId();

    long getMappedIndexAddress();

    long getAddress();

    int getBufferName();

    long getIndexBaseAddress();

    int getHandle();

    long getIndexPointer();

    void uploadIndices(int offset, byte[] data, int length);
}
