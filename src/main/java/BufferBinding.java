/**
 * Packs one vertex attribute binding: its source buffer, a byte offset narrowed to short, and an
 * element type and component count narrowed to byte.
 */
public class BufferBinding {
    byte elementType;
    short offset;
    ArrayBufferHandle buffer;
    byte componentCount;

    BufferBinding(ArrayBufferHandle vertexBuffer, int bindingOffset, int type, int components) {
        buffer = vertexBuffer;
        offset = (short) bindingOffset;
        elementType = (byte) type;
        componentCount = (byte) components;
    }
}
