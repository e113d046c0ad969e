/**
 * A dynamic vertex buffer (NativeToolkit.createVertexBuffer). resize makes room for count vertices
 * of stride bytes; release frees the device buffer.
 */
public interface VertexBufferResource extends GraphicsBuffer {
    boolean resize(int count, int stride);

    void release();
}
