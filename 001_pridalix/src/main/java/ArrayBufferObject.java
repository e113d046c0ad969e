/*
 * Keeps a vertex buffer bound to the array target, together with the integer vertex format of its
 * contents. Every bind variant routes through the toolkit's bindArrayBuffer. Every id getter
 * returns glName, and every address or pointer getter returns 0. Every upload method sends the
 * bytes through the inherited replaceData and then records the new format, which every format
 * getter returns.
 */
import belrebex.memory.Buffer;

public class ArrayBufferObject extends BufferObject implements VertexBuffer {
    int format;

    @Override
    void bind() {
        glState.bindArrayBuffer(this);
    }

    @Override
    public void setVertexData(int newFormat, byte[] data, int length) {
        // replaceData reallocates only when length exceeds the current size; otherwise it
        // overwrites from offset 0. The format is stored afterwards, so an upload that throws
        // leaves the old format in place.
        replaceData(data, length);
        format = newFormat;
    }

    @Override
    public int getObjectId() {
        return glName;
    }

    @Override
    public int getDataFormat() {
        return format;
    }

    @Override
    public long getMappedAddress() {
        return 0;
    }

    @Override
    public long getPointer() {
        return 0;
    }

    @Override
    public long getBaseAddress() {
        return 0;
    }

    @Override
    public long getDataAddress() {
        return 0;
    }

    @Override
    public int getBufferId() {
        return glName;
    }

    @Override
    public void upload(int newFormat, byte[] data, int length) {
        replaceData(data, length);
        format = newFormat;
    }

    @Override
    public int getGlName() {
        return glName;
    }

    @Override
    public int getHandle() {
        return glName;
    }

    @Override
    public long getAddress() {
        return 0;
    }

    @Override
    public void uploadData(int newFormat, byte[] data, int length) {
        replaceData(data, length);
        format = newFormat;
    }

    @Override
    public void updateVertices(int newFormat, byte[] data, int length) {
        replaceData(data, length);
        format = newFormat;
    }

    ArrayBufferObject(OpenGlToolkit renderer, int vertexFormat, Buffer buffer, int initialSize, boolean isDynamic) {
        // 34962 is the value BufferObject names ARRAY_TARGET. The base constructor generates,
        // binds and allocates the buffer before this subclass sets format.
        super(renderer, 34962, buffer, initialSize, isDynamic);
        format = vertexFormat;
    }

    @Override
    public int getFormat() {
        return format;
    }

    @Override
    public int getBufferFormat() {
        return format;
    }

    ArrayBufferObject(OpenGlToolkit renderer, int vertexFormat, byte[] data, int initialSize, boolean isDynamic) {
        super(renderer, 34962, data, initialSize, isDynamic);
        format = vertexFormat;
    }

    @Override
    void bindForRead() {
        glState.bindArrayBuffer(this);
    }

    @Override
    public int getVertexFormat() {
        return format;
    }

    @Override
    public long getNativePointer() {
        return 0;
    }

    @Override
    void bindForUpdate() {
        glState.bindArrayBuffer(this);
    }
}
