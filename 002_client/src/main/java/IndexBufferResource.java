/**
 * A dynamic index buffer (NativeToolkit.createIndexBuffer). resize makes room for count indices;
 * release frees the device buffer.
 */
public interface IndexBufferResource extends GraphicsBuffer {
    void resize(int count);

    void release();
}
