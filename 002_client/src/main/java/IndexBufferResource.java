/**
 * A dynamic index buffer (NativeToolkit.createIndexBuffer). resize makes room for count indices.
 */
public interface IndexBufferResource extends GraphicsBuffer {
    void resize(int count);
}
