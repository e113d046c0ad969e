/*
 * Wraps a two-dimensional OpenGL texture whose callers measure y from the top, and converts each y
 * offset, and the row order when asked, to GL's bottom-up layout. Constructors bind the texture
 * through the shared context and create level-zero storage from byte, float or int pixels, from no
 * data, or from the current render target. They then record whether it is mipmapped and enable
 * filtering. Upload methods bind the texture, set the unpack row length and alignment they need,
 * write a sub-rectangle, and restore row length 0 and alignment 4 afterwards. The view factories
 * each wrap this texture and a level in a new GlTextureView.
 */
import prinevio.OpenGL;

public class GlTexture2D extends GlTexture {
	/**
	 * Size of level zero in texels; the y conversions subtract from height to turn a top-based
	 * offset into GL's bottom-based one.
	 */
	int width;

	int height;

	/**
	 * Wrap modes are set only on GL_TEXTURE_2D (3553) targets, and the call does nothing on any
	 * other target. On each axis true selects GL_REPEAT and false selects GL_CLAMP_TO_EDGE.
	 */
	void setWrap(boolean repeatS, boolean repeatT) {
		if (target == 3553) {
			// glTexParameteri acts on the bound texture, so this texture must be bound first.
			context.bindTexture(this);
			OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
			OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
		}
	}

	/**
	 * Copies a copyWidth by copyHeight block of the context's render target at (srcX, srcY) into
	 * this texture at (x, y), with both positions measured from the top; when no render target is
	 * returned nothing is copied.
	 */
	void copyFromFramebuffer(int x, int y, int copyWidth, int copyHeight,
			int srcX, int srcY) {
		Drawable surface = context.getRenderTarget(1410399317);
		if (surface != null) {
			// GL window coordinates start at the bottom edge
			int flippedSrcY = surface.getHeight() - (srcY + copyHeight);
			context.bindTexture(this);
			// The destination y is flipped the same way: with height 256, y 0 and copyHeight 16
			// the block lands at GL row 240, the top strip.
			OpenGL.glCopyTexSubImage2D(target, 0, x,
						   height - (y + copyHeight), srcX, flippedSrcY,
						   copyWidth, copyHeight);
			OpenGL.glFlush();
		}
	}

	/**
	 * Returns a new view on every call and passes the level through unchanged.
	 */
	GlTextureView createRegionView(int level) {
		return new GlTextureView(this, level);
	}

	/**
	 * Builds the texture from byte pixels. When flipVertically is set the rows are reversed before
	 * upload; otherwise the array goes to GL as given.
	 */
	GlTexture2D(OpenGlToolkit glContext, int textureTarget, Pivot textureFormat,
		      PacketType type, int width, int height, boolean mipmap,
		      byte[] pixels, Pivot pixelFormat, boolean flipVertically) {
		super(glContext, textureTarget, textureFormat, type, width * height, mipmap);
		this.width = width;
		this.height = height;
		if (flipVertically) {
			// Reverse the row order so the first row ends up at the bottom
			byte[] flipped = new byte[pixels.length];
			// Each row moves width bytes: with height 4, destination row 0 reads source row 3 and
			// row 3 reads row 0.
			for (int row = 0; row < height; row++) {
				int dst = row * width;
				int src = (height - row - 1) * width;
				for (int col = 0; col < width; col++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
		}
		context.bindTexture(this);
		// Alignment 1 lets GL read byte rows whose length is not a multiple of four without
		// padding; the call after the upload restores the default of 4.
		OpenGL.glPixelStorei(3317, 1);
		// GL_TEXTURE_RECTANGLE (34037) targets cannot hold mipmaps, so they take the single-level
		// upload even when mipmap is requested.
		if (!mipmap || target == 34037) {
			OpenGL.glTexImage2Dub
			    (target, 0,
			     (OpenGlToolkit.toGlInternalFormat
			      (format, type)),
			     this.width, this.height, 0,
			     OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121, pixels, 0);
			setMipmapped(false);
		} else {
			// The mipmapped branch passes the whole array to uploadByteMipmaps and then records
			// the texture as mipmapped.
			uploadByteMipmaps(textureTarget, (OpenGlToolkit.toGlInternalFormat
				     (format, type)),
				 width, height, pixelFormat, pixels);
			setMipmapped(true);
		}
		OpenGL.glPixelStorei(3317, 4);
		setLinearFilteringThird(true);
	}

	/**
	 * Builds the texture from float pixels uploaded as GL_FLOAT. Rows of four-byte floats always
	 * meet the default alignment, so unlike the byte constructor it leaves the unpack settings
	 * alone.
	 */
	GlTexture2D(OpenGlToolkit glContext, int textureTarget, Pivot textureFormat,
		      PacketType type, int width, int height, boolean mipmap,
		      float[] pixels, Pivot pixelFormat) {
		super(glContext, textureTarget, textureFormat, type, width * height, mipmap);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		if (!mipmap || target == 34037) {
			OpenGL.glTexImage2Df
			    (target, 0,
			     (OpenGlToolkit.toGlInternalFormat
			      (format, type)),
			     this.width, this.height, 0,
			     OpenGlToolkit.toGlPixelFormat(pixelFormat), 5126, pixels,
			     0);
			setMipmapped(false);
		} else {
			uploadFloatMipmaps(textureTarget,
				   OpenGlToolkit.toGlInternalFormat(format,
							       type),
				   width, height, pixelFormat, pixels);
			setMipmapped(true);
		}
		setLinearFilteringThird(true);
	}

	GlTextureView createRowView(int level) {
		return new GlTextureView(this, level);
	}

	/**
	 * Allocates storage with no contents: the null data makes GL reserve width by height texels
	 * without copying. format also serves as the pixel format, and mipmapping is off.
	 */
	GlTexture2D(OpenGlToolkit glContext, int textureTarget, Pivot textureFormat,
		      PacketType type, int width, int height) {
		super(glContext, textureTarget, textureFormat, type, width * height, false);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		OpenGL.glTexImage2Dub
		    (target, 0,
		     (OpenGlToolkit.toGlInternalFormat
		      (format, type)),
		     width, height, 0,
		     OpenGlToolkit.toGlPixelFormat(format), 5121, null, 0);
		setLinearFilteringThird(true);
	}

	/**
	 * Writes a regionWidth by regionHeight block of int pixels, read as GL_BGRA with the context's
	 * readPixelType. scanline is the source row pitch in ints, and 0 means the rows are packed.
	 */
	void uploadInts(int x, int y, int regionWidth, int regionHeight, int[] pixels,
		      int offset, int scanline, boolean flipVertically) {
		if (scanline == 0)
			scanline = regionWidth;
		// Flipping copies the region into a packed array, so offset and scanline are reset to
		// describe that array.
		if (flipVertically) {
			int[] flipped = new int[regionWidth * regionHeight];
			for (int row = 0; row < regionHeight; row++) {
				int dst = row * regionWidth;
				// With regionHeight 3, scanline 10 and offset 5, row 0 copies from index 25, the
				// start of the last source row.
				int src = ((regionHeight - row - 1) * scanline) + offset;
				for (int col = 0; col < regionWidth; col++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
			offset = 0;
			scanline = regionWidth;
		}
		context.bindTexture(this);
		// Row length is set only for padded rows and reset to 0 afterwards, so later uploads see
		// packed rows again.
		if (regionWidth != scanline)
			OpenGL.glPixelStorei(3314, scanline);
		// With height 128, y 0 and regionHeight 16, the GL yoffset is 112.
		OpenGL.glTexSubImage2Di(target, 0, x,
					height - y - regionHeight, regionWidth, regionHeight,
					32993, context.readPixelType,
					pixels, offset);
		if (regionWidth != scanline)
			OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Behaves like setWrap: wrap modes change only on GL_TEXTURE_2D targets.
	 */
	void setWrapMode(boolean repeatS, boolean repeatT) {
		if (target == 3553) {
			context.bindTexture(this);
			OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
			OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
		}
	}

	/**
	 * Follows the same scanline, flip and y-conversion rules as uploadInts.
	 */
	void uploadIntRegion(int x, int y, int regionWidth, int regionHeight, int[] pixels,
			     int offset, int scanline, boolean flipVertically) {
		if (scanline == 0)
			scanline = regionWidth;
		if (flipVertically) {
			int[] flipped = new int[regionWidth * regionHeight];
			for (int row = 0; row < regionHeight; row++) {
				int dst = row * regionWidth;
				int src = ((regionHeight - row - 1) * scanline) + offset;
				for (int col = 0; col < regionWidth; col++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
			offset = 0;
			scanline = regionWidth;
		}
		context.bindTexture(this);
		if (regionWidth != scanline)
			OpenGL.glPixelStorei(3314, scanline);
		OpenGL.glTexSubImage2Di(target, 0, x,
					height - y - regionHeight, regionWidth, regionHeight,
					32993, context.readPixelType,
					pixels, offset);
		if (regionWidth != scanline)
			OpenGL.glPixelStorei(3314, 0);
	}

	GlTextureView createColumnView(int level) {
		return new GlTextureView(this, level);
	}

	GlTextureView createBlockView(int level) {
		return new GlTextureView(this, level);
	}

	/**
	 * Uploads a byte region as GL_UNSIGNED_BYTE in pixelFormat's GL format. offset counts bytes,
	 * while scanline counts pixels, with 0 meaning packed rows.
	 */
	void uploadBytesSub(int x, int y, int regionWidth, int regionHeight, byte[] pixels,
			    Pivot pixelFormat, int offset, int scanline,
			    boolean flipVertically) {
		if (scanline == 0)
			scanline = regionWidth;
		if (flipVertically) {
			// The flip scales row and stride lengths by pixelSize, so with 4 bytes per pixel a
			// 10-pixel region gives 40-byte rows.
			int pixelSize = pixelFormat.level * -1709626809;
			int rowBytes = pixelSize * regionWidth;
			int strideBytes = pixelSize * scanline;
			byte[] flipped = new byte[rowBytes * regionHeight];
			for (int row = 0; row < regionHeight; row++) {
				int dst = row * rowBytes;
				int src
					= ((regionHeight - row - 1) * strideBytes) + offset;
				for (int b = 0; b < rowBytes; b++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
			offset = 0;
			scanline = regionWidth;
		}
		context.bindTexture(this);
		// Byte rows need not be four-byte multiples, so alignment drops to 1 for this upload and
		// returns to 4 at the end.
		OpenGL.glPixelStorei(3317, 1);
		// GL_UNPACK_ROW_LENGTH counts pixels, so scanline is passed unscaled.
		if (scanline != regionWidth)
			OpenGL.glPixelStorei(3314, scanline);
		OpenGL.glTexSubImage2Dub(target, 0, x,
					 height - y - regionHeight, regionWidth, regionHeight,
					 OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121,
					 pixels, offset);
		if (scanline != regionWidth)
			OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Follows the same path as uploadBytesSub.
	 */
	void uploadBytesRegion(int x, int y, int regionWidth, int regionHeight, byte[] pixels,
			       Pivot pixelFormat, int offset, int scanline,
			       boolean flipVertically) {
		if (scanline == 0)
			scanline = regionWidth;
		if (flipVertically) {
			int pixelSize = pixelFormat.level * -1709626809;
			int rowBytes = pixelSize * regionWidth;
			int strideBytes = pixelSize * scanline;
			byte[] flipped = new byte[rowBytes * regionHeight];
			for (int row = 0; row < regionHeight; row++) {
				int dst = row * rowBytes;
				int src
					= ((regionHeight - row - 1) * strideBytes) + offset;
				for (int b = 0; b < rowBytes; b++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
			offset = 0;
			scanline = regionWidth;
		}
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (scanline != regionWidth)
			OpenGL.glPixelStorei(3314, scanline);
		OpenGL.glTexSubImage2Dub(target, 0, x,
					 height - y - regionHeight, regionWidth, regionHeight,
					 OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121,
					 pixels, offset);
		if (scanline != regionWidth)
			OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Follows the same path as uploadInts.
	 */
	void uploadIntCopy(int x, int y, int regionWidth, int regionHeight, int[] pixels,
			   int offset, int scanline, boolean flipVertically) {
		if (scanline == 0)
			scanline = regionWidth;
		if (flipVertically) {
			int[] flipped = new int[regionWidth * regionHeight];
			for (int row = 0; row < regionHeight; row++) {
				int dst = row * regionWidth;
				int src
					= ((regionHeight - row - 1) * scanline) + offset;
				for (int col = 0; col < regionWidth; col++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
			offset = 0;
			scanline = regionWidth;
		}
		context.bindTexture(this);
		if (regionWidth != scanline)
			OpenGL.glPixelStorei(3314, scanline);
		OpenGL.glTexSubImage2Di(target, 0, x,
					height - y - regionHeight, regionWidth, regionHeight,
					32993, context.readPixelType,
					pixels, offset);
		if (regionWidth != scanline)
			OpenGL.glPixelStorei(3314, 0);
	}

	/**
	 * Creates the texture from int pixels read as GL_BGRA. rowLength is the source pitch in ints,
	 * with 0 meaning width, and offset is the first element used.
	 */
	GlTexture2D(OpenGlToolkit glContext, int textureTarget, int width, int height,
		      boolean mipmap, int[] pixels, int rowLength, int offset,
		      boolean flipVertically) {
		super(glContext, textureTarget, Pivot.TOP, PacketType.BYTE, width * height,
		      mipmap);
		this.width = width;
		this.height = height;
		if (flipVertically) {
			int[] flipped = new int[pixels.length];
			// Flipped rows keep their stride and offset, so the flipped array is laid out like the
			// source.
			int stride = rowLength == 0 ? width : rowLength;
			for (int row = 0; row < height; row++) {
				int dst = row * stride + offset;
				// The flip keeps the rows at their stride and offset, which the single-level
				// path applies when reading the array.
				int src = (height - row - 1) * stride + offset;
				for (int col = 0; col < width; col++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
		}
		context.bindTexture(this);
		// Mipmaps are built only for packed data starting at index 0 on a non-rectangle target;
		// padding, an offset or a rectangle target falls back to a single level that honours
		// rowLength.
		if (target != 34037 && mipmap && rowLength == 0
		    && offset == 0) {
			uploadIntMipmaps(target, (OpenGlToolkit.toGlInternalFormat
				     (format, type)),
				 this.width, this.height, 32993,
				 context.readPixelType, pixels);
			setMipmapped(true);
		} else {
			// A rowLength of 0 leaves the GL default of packed rows; the setting is reset to 0
			// after the upload.
			OpenGL.glPixelStorei(3314, rowLength);
			OpenGL.glTexImage2Di
			    (target, 0,
			     (OpenGlToolkit.toGlInternalFormat
			      (format, type)),
			     this.width, this.height, 0, 32993,
			     context.readPixelType, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
			setMipmapped(false);
		}
		setLinearFilteringThird(true);
	}

	/**
	 * Copies like copyFromFramebuffer but passes a different argument when asking for the render
	 * target; nothing happens when none is returned.
	 */
	void copyRegionFromFramebuffer(int x, int y, int copyWidth, int copyHeight,
			int srcX, int srcY) {
		Drawable surface = context.getRenderTarget(1008625794);
		if (surface != null) {
			// GL window coordinates start at the bottom edge
			int flippedSrcY = surface.getHeight() - (srcY + copyHeight);
			context.bindTexture(this);
			OpenGL.glCopyTexSubImage2D(target, 0, x,
						   height - (y + copyHeight), srcX, flippedSrcY,
						   copyWidth, copyHeight);
			OpenGL.glFlush();
		}
	}

	/**
	 * Follows the same path as uploadBytesSub.
	 */
	void uploadBytesCopy(int x, int y, int regionWidth, int regionHeight,
			     byte[] pixels, Pivot pixelFormat, int offset,
			     int scanline, boolean flipVertically) {
		if (scanline == 0)
			scanline = regionWidth;
		if (flipVertically) {
			int pixelSize = pixelFormat.level * -1709626809;
			int rowBytes = pixelSize * regionWidth;
			int strideBytes = pixelSize * scanline;
			byte[] flipped = new byte[rowBytes * regionHeight];
			for (int row = 0; row < regionHeight; row++) {
				int dst = row * rowBytes;
				int src
					= ((regionHeight - row - 1) * strideBytes) + offset;
				for (int b = 0; b < rowBytes; b++)
					flipped[dst++] = pixels[src++];
			}
			pixels = flipped;
			offset = 0;
			scanline = regionWidth;
		}
		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (scanline != regionWidth)
			OpenGL.glPixelStorei(3314, scanline);
		OpenGL.glTexSubImage2Dub(target, 0, x,
					 height - y - regionHeight, regionWidth, regionHeight,
					 OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121,
					 pixels, offset);
		if (scanline != regionWidth)
			OpenGL.glPixelStorei(3314, 0);
		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Like the other view factories, returns a new view wrapping this texture and the given level.
	 */
	GlTextureView createSliceView(int level) {
		return new GlTextureView(this, level);
	}

	GlTextureView createStripView(int level) {
		return new GlTextureView(this, level);
	}

	GlTextureView createTileView(int level) {
		return new GlTextureView(this, level);
	}

	/**
	 * Creates the texture straight from a width by height block of the current render target at
	 * (srcX, srcY), measured from its top. When no render target is returned, no image is defined,
	 * but filtering is still enabled.
	 */
	GlTexture2D(OpenGlToolkit glContext, int textureTarget, int srcX, int srcY,
		      int width, int height) {
		super(glContext, textureTarget, Pivot.DEFAULT, PacketType.BYTE, width * height, false);
		this.width = width;
		this.height = height;
		context.bindTexture(this);
		Drawable surface = context.getRenderTarget(892048606);
		if (surface != null) {
			// With a surface 600 high, srcY 100 and height 50, the GL read starts at row 450.
			int flippedSrcY = surface.getHeight() - (srcY + height);
			int internalFormat
				= (OpenGlToolkit.toGlInternalFormat
				   (format, type));
			OpenGL.glCopyTexImage2D(target, 0, internalFormat, srcX,
						flippedSrcY, width, height, 0);
		}
		setLinearFilteringThird(true);
	}

	/**
	 * Each call creates a separate view object, even for the same level.
	 */
	GlTextureView createPatchView(int level) {
		return new GlTextureView(this, level);
	}

	GlTextureView createLayerView(int level) {
		return new GlTextureView(this, level);
	}
}
