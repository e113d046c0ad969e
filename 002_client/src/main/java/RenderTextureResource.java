/**
 * A 2D texture that an off-screen target can draw into (NativeToolkit.createTargetTexture): a
 * GlHandleTexture2D or a DeviceTexture2D.
 */
public interface RenderTextureResource extends Texture {
}
