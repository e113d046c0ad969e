/**
 * Something a GL framebuffer object (GlFramebufferDrawable) can attach: a renderbuffer
 * (RenderBuffer) or one level of a texture (GlTextureView). All attachments of one framebuffer
 * share one size.
 */
public interface FramebufferAttachment {
	int getWidth();

	int getHeight();

	/**
	 * Attaches this to the framebuffer bound to GL_FRAMEBUFFER (36160) at the given attachment
	 * point (36064 + i for colour slot i, 36096 for depth).
	 */
	void attachToFramebuffer(int attachment);
}
