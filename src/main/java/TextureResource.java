/**
 * A texture a hardware toolkit made (2D, volume or cube). bind makes it current on the active
 * texture unit; release frees the device object.
 */
public interface TextureResource {
    void bind();

    void release();
}
