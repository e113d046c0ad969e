import prinevio.OpenGL;

/**
 * One mip level of a GL texture used as a framebuffer colour attachment (GlTexture2D's level
 * views; GlFramebufferDrawable attaches it through FramebufferAttachment).
 */
public class GlTextureView implements RenderTargetResource, DepthBufferResource, FramebufferAttachment {
	GlTexture2D texture;
	// The toolkit's own 2D textures (GlHandleTexture2D) give their levels the same view; texture is null then.
	GlHandleTexture2D handleTexture;
	// One face of a cube map (GlCubeTexture's face bindings); texture and handleTexture are null then.
	GlCubeTexture cubeTexture;
	int face;
	int level;

	GlTextureView(GlTexture2D texture, int level) {
		this.texture = texture;
		this.level = level;
	}

	GlTextureView(GlHandleTexture2D texture, int level) {
		this.handleTexture = texture;
		this.level = level;
	}

	GlTextureView(GlCubeTexture texture, int face, int level) {
		this.cubeTexture = texture;
		this.face = face;
		this.level = level;
	}

	@Override
	public int getWidth() {
		if (cubeTexture != null) {
			return cubeTexture.faceSize;
		}
		return texture != null ? texture.width : handleTexture.width;
	}

	@Override
	public int getHeight() {
		if (cubeTexture != null) {
			return cubeTexture.faceSize;
		}
		return texture != null ? texture.height : handleTexture.height;
	}

	/**
	 * Attaches the level to the framebuffer bound to 36160 (GL_FRAMEBUFFER_EXT) at attachment.
	 */
	@Override
	public void attachToFramebuffer(int attachment) {
		if (cubeTexture != null) {
			// Face targets are consecutive from 34069 (GL_TEXTURE_CUBE_MAP_POSITIVE_X).
			OpenGL.glFramebufferTexture2DEXT(36160, attachment, 34069 + face, cubeTexture.glName, level);
		} else if (texture != null) {
			OpenGL.glFramebufferTexture2DEXT(36160, attachment, texture.target, texture.glName, level);
		} else {
			OpenGL.glFramebufferTexture2DEXT(36160, attachment, handleTexture.glTarget, handleTexture.glName, level);
		}
	}

	/**
	 * A level view holds no GL object of its own (the texture owns the GL name), so there is
	 * nothing to free here.
	 */
	public void release() {
	}
}
