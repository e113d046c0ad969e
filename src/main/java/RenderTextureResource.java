/**
 * A 2D texture that an off-screen target can draw into (NativeToolkit.createTargetTexture): a
 * GlHandleTexture2D or a DeviceTexture2D.
 */
public interface RenderTextureResource extends Texture {
	// The colour surface of one mip level, which a framebuffer binds as its target (001 RenderPipeline, NativeToolkitSprite take level 0).
	RenderTargetResource getSurface(int level);

	// Called after a pass has drawn into the texture and before it is sampled (001 RenderPipeline).
	void refresh();
}
