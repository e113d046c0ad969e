/**
 * A dynamic index buffer (NativeToolkit.createIndexBuffer). resize makes room for count indices;
 * release frees the device buffer; getFormat is the index type (16 or 32 bit).
 */
public interface IndexBufferResource extends GraphicsBuffer {
    void resize(int count);

    void release();

    PacketType getFormat();
}
