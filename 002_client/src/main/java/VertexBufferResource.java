/**
 * A dynamic vertex buffer (NativeToolkit.createVertexBuffer). resize makes room for count vertices
 * of stride bytes.
 */
public interface VertexBufferResource extends GraphicsBuffer {
    boolean resize(int count, int stride);
}
