import prinevio.OpenGL;

/**
 * One mip level of a GL texture used as a framebuffer colour attachment (GlTexture2D's level
 * views; GlFramebufferDrawable attaches it through FramebufferAttachment).
 */
public class GlTextureView implements RenderTargetResource, FramebufferAttachment {
	GlTexture2D texture;
	int level;

	GlTextureView(GlTexture2D texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	@Override
	public int getWidth() {
		return texture.width;
	}

	@Override
	public int getHeight() {
		return texture.height;
	}

	/**
	 * Attaches the level to the framebuffer bound to 36160 (GL_FRAMEBUFFER_EXT) at attachment.
	 */
	@Override
	public void attachToFramebuffer(int attachment) {
		OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.glName, level);
	}
}
