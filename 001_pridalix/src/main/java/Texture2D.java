/*
 * Wraps a two-dimensional OpenGL texture. It can be created from byte, float or int pixel arrays,
 * as empty storage, or by copying from the current surface, and it can later be updated region by
 * region. Every upload binds the texture through the shared context, sets any unpack state it
 * needs, makes the native call, and then puts that state back so later uploads start from GL
 * defaults. Callers give y with the origin at the top row, and the code turns it into GL's
 * bottom-up rows using the stored height; the source rows can optionally be reversed first.
 */
import prinevio.OpenGL;

public class Texture2D extends GlTexture {
	/**
	 * Texture size in texels. Every region upload and copy reads height to turn a top-down y into
	 * GL's bottom-up row.
	 */
	int width;
	int height;

	/**
	 * Sets repeat or clamp-to-edge wrapping: the first flag controls the S axis and the second the
	 * T axis. Any target other than the plain 2D one is left untouched.
	 */
	void setWrap(boolean fromCreate, boolean extraBool) {
		if (target != 3553)
			return;

		// Binding comes first because glTexParameteri acts on whichever texture is currently
		// bound.
		context.bindTexture(this);
		OpenGL.glTexParameteri(target, 10242, fromCreate ? 10497 : 33071);
		OpenGL.glTexParameteri(target, 10243, extraBool ? 10497 : 33071);
	}

	/**
	 * Copies a copyWidth by copyHeight block of the current surface into this texture and does
	 * nothing when the context returns no surface. Example: a surface length of 600 with srcY 100
	 * and copyHeight 50 gives source row 450, and a texture height of 256 with yOffset 10 gives
	 * destination row 196.
	 */
	void copyFromFramebuffer(int xOffset, int yOffset, int copyWidth, int copyHeight, int srcX, int srcY) {
		AbstractSoundChannel channel = context.getSurface(1410399317);
		if (channel != null) {
			// GL window coordinates start at the bottom edge
			int flippedSrcY = channel.getLength() - (srcY + copyHeight);
			context.bindTexture(this);
			OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), srcX, flippedSrcY, copyWidth, copyHeight);
			// Flush sends the copy to the driver at once rather than leaving it queued.
			OpenGL.glFlush();
		}
	}

	PixelAccessor openPixelView(int index) {
		return new PixelView(this, index);
	}

	/**
	 * Creates the texture from byte pixels, optionally reversing their row order, with either a
	 * mipmap chain or a single level.
	 */
	Texture2D(OpenGlToolkit glContext, int textureTarget, Pivot textureFormat, PacketType textureLayerType, int textureWidth, int textureHeight, boolean mipmapped, byte[] pixels, Pivot pixelFormat, boolean flipVertically) {
		super(glContext, textureTarget, textureFormat, textureLayerType, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		// Flipping writes into a new array, so the caller's array is never modified.
		if (flipVertically) {
			// reverse the row order
			byte[] flipped = new byte[pixels.length];
			for (int i = 0; i < textureHeight; i++) {
				int destIndex = i * textureWidth;
				int srcIndex = (textureHeight - i - 1) * textureWidth;

				for (int j = 0; j < textureWidth; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
		}

		context.bindTexture(this);
		// An unpack alignment of 1 lets rows whose byte length is not a multiple of 4 be read
		// tightly. It is set back to GL's default of 4 once the upload is done so other uploads
		// are unaffected.
		OpenGL.glPixelStorei(3317, 1);
		// Rectangle-target textures cannot hold mipmaps, so that target always takes the
		// single-level path even when mipmapped is true.
		if (mipmapped && target != 34037) {
			uploadByteMipmaps(textureTarget, OpenGlToolkit.glInternalFormat(format, layerType), textureWidth, textureHeight, pixelFormat, pixels);
			setMipmapsEnabled(true);
		} else {
			OpenGL.glTexImage2Dub(target, 0, OpenGlToolkit.glInternalFormat(format, layerType), width, height, 0, OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121, pixels, 0);
			setMipmapsEnabled(false);
		}
		OpenGL.glPixelStorei(3317, 4);
		setInitialized(true);
	}

	/**
	 * Same creation flow, but for float pixels and without a flip option. No alignment change is
	 * needed because each float is four bytes, so every row stays 4-byte aligned.
	 */
	Texture2D(OpenGlToolkit glContext, int textureTarget, Pivot textureFormat, PacketType textureLayerType, int textureWidth, int textureHeight, boolean mipmapped, float[] pixels, Pivot pixelFormat) {
		super(glContext, textureTarget, textureFormat, textureLayerType, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		context.bindTexture(this);
		if (mipmapped && target != 34037) {
			uploadFloatMipmaps(textureTarget, OpenGlToolkit.glInternalFormat(format, layerType), textureWidth, textureHeight, pixelFormat, pixels);
			setMipmapsEnabled(true);
		} else {
			OpenGL.glTexImage2Df(target, 0, OpenGlToolkit.glInternalFormat(format, layerType), width, height, 0, OpenGlToolkit.toGlPixelFormat(pixelFormat), 5126, pixels, 0);
			setMipmapsEnabled(false);
		}
		setInitialized(true);
	}

	PixelAccessor openPixelViewAlt(int index) {
		return new PixelView(this, index);
	}

	/**
	 * Not mipmapped. The pixel format is derived from the texture format, and the contents stay
	 * undefined until a region upload or copy fills them.
	 */
	Texture2D(OpenGlToolkit glContext, int textureTarget, Pivot textureFormat, PacketType textureLayerType, int textureWidth, int textureHeight) {
		super(glContext, textureTarget, textureFormat, textureLayerType, textureWidth * textureHeight, false);
		width = textureWidth;
		height = textureHeight;
		context.bindTexture(this);
		// allocates storage without uploading any pixels
		OpenGL.glTexImage2Dub(target, 0, OpenGlToolkit.glInternalFormat(format, layerType), textureWidth, textureHeight, 0, OpenGlToolkit.glPixelFormat(format), 5121, null, 0);
		setInitialized(true);
	}

	/**
	 * Uploads a region of packed int pixels at a top-down position. Stride is the source row
	 * length in pixels, and 0 means the rows are tightly packed.
	 */
	void uploadIntSubImage(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int stride, boolean flipVertically) {
		if (stride == 0) {
			stride = regionWidth;
		}

		// Flipping gathers the region into a tight array that starts at index 0, so offset and
		// stride are reset to match that array.
		if (flipVertically) {
			int[] flipped = new int[regionWidth * regionHeight];
			for (int i = 0; i < regionHeight; i++) {
				int destIndex = i * regionWidth;
				int srcIndex = (regionHeight - i - 1) * stride + offset;

				for (int j = 0; j < regionWidth; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
			offset = 0;
			stride = regionWidth;
		}

		context.bindTexture(this);
		// Row length is set only when source rows are padded, and it is reset to 0 afterwards
		// because GL keeps the value and it would skew every later upload.
		if (regionWidth != stride) {
			OpenGL.glPixelStorei(3314, stride);
		}

		// Example: a texture height of 256 with y 10 and regionHeight 20 gives GL row 226, the
		// bottom edge of the region.
		OpenGL.glTexSubImage2Di(target, 0, x, height - y - regionHeight, regionWidth, regionHeight, 32993, context.intDataType, pixels, offset);
		if (regionWidth != stride) {
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * Same wrap handling as setWrap: true selects repeat and false selects clamp-to-edge, on the
	 * plain 2D target only.
	 */
	void setWrapFlags(boolean repeatS, boolean repeatT) {
		if (target == 3553) {
			context.bindTexture(this);
			OpenGL.glTexParameteri(target, 10242, repeatS ? 10497 : 33071);
			OpenGL.glTexParameteri(target, 10243, repeatT ? 10497 : 33071);
		}
	}

	/**
	 * Same int region upload flow, step for step, as uploadIntSubImage.
	 */
	void uploadIntRegion(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int stride, boolean flipVertically) {
		if (stride == 0) {
			stride = regionWidth;
		}

		if (flipVertically) {
			int[] flipped = new int[regionWidth * regionHeight];
			for (int i = 0; i < regionHeight; i++) {
				int destIndex = i * regionWidth;
				// Example: with regionHeight 3, stride 8 and offset 5, destination row 0 reads
				// from index 21, which is the start of the last source row.
				int srcIndex = (regionHeight - i - 1) * stride + offset;

				for (int j = 0; j < regionWidth; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
			offset = 0;
			stride = regionWidth;
		}

		context.bindTexture(this);
		if (regionWidth != stride) {
			OpenGL.glPixelStorei(3314, stride);
		}

		OpenGL.glTexSubImage2Di(target, 0, x, height - y - regionHeight, regionWidth, regionHeight, 32993, context.intDataType, pixels, offset);
		if (regionWidth != stride) {
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * Each call returns a fresh PixelView on this texture for the index, typed as the legacy
	 * accessor.
	 */
	LegacyPixelAccessor openPixelViewLegacy(int index) {
		return new PixelView(this, index);
	}

	LegacyPixelAccessor openPixelViewLegacyAlt(int index) {
		return new PixelView(this, index);
	}

	/**
	 * Uploads a byte region in the given pixel format, with unpack alignment held at 1 for the
	 * duration of the call.
	 */
	void uploadByteSubImage(int x, int y, int regionWidth, int regionHeight, byte[] pixels, Pivot pixelFormat, int offset, int stride, boolean flipVertically) {
		if (stride == 0) {
			stride = regionWidth;
		}

		if (flipVertically) {
			// bytesPerPixel is derived from the format's level field. Row and stride sizes in
			// bytes follow from it, while offset is already a byte index.
			int bytesPerPixel = pixelFormat.level * -1709626809;
			int rowBytes = bytesPerPixel * regionWidth;
			int strideBytes = bytesPerPixel * stride;
			byte[] flipped = new byte[rowBytes * regionHeight];

			for (int i = 0; i < regionHeight; i++) {
				int destIndex = i * rowBytes;
				int srcIndex = (regionHeight - i - 1) * strideBytes + offset;

				for (int j = 0; j < rowBytes; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
			offset = 0;
			// Stride is reset in pixels, not bytes, because GL's row length counts pixels.
			stride = regionWidth;
		}

		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (stride != regionWidth) {
			OpenGL.glPixelStorei(3314, stride);
		}

		OpenGL.glTexSubImage2Dub(target, 0, x, height - y - regionHeight, regionWidth, regionHeight, OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121, pixels, offset);
		if (stride != regionWidth) {
			OpenGL.glPixelStorei(3314, 0);
		}

		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Same byte region upload flow as uploadByteSubImage.
	 */
	void uploadByteRegion(int x, int y, int regionWidth, int regionHeight, byte[] pixels, Pivot pixelFormat, int offset, int stride, boolean flipVertically) {
		if (stride == 0) {
			stride = regionWidth;
		}

		if (flipVertically) {
			int bytesPerPixel = pixelFormat.level * -1709626809;
			int rowBytes = bytesPerPixel * regionWidth;
			int strideBytes = bytesPerPixel * stride;
			byte[] flipped = new byte[rowBytes * regionHeight];

			for (int i = 0; i < regionHeight; i++) {
				int destIndex = i * rowBytes;
				// Example: with 4 bytes per pixel, regionWidth 10 and stride 16, rowBytes is 40
				// and strideBytes is 64. With regionHeight 2 and offset 0, destination row 0 reads
				// from byte 64.
				int srcIndex = (regionHeight - i - 1) * strideBytes + offset;

				for (int j = 0; j < rowBytes; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
			offset = 0;
			stride = regionWidth;
		}

		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (stride != regionWidth) {
			OpenGL.glPixelStorei(3314, stride);
		}

		OpenGL.glTexSubImage2Dub(target, 0, x, height - y - regionHeight, regionWidth, regionHeight, OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121, pixels, offset);
		if (stride != regionWidth) {
			OpenGL.glPixelStorei(3314, 0);
		}

		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Same int region flow again: default stride, optional flip into a tight array, padded row
	 * length only while uploading.
	 */
	void uploadIntStrided(int x, int y, int regionWidth, int regionHeight, int[] pixels, int offset, int stride, boolean flipVertically) {
		if (stride == 0) {
			stride = regionWidth;
		}

		if (flipVertically) {
			int[] flipped = new int[regionWidth * regionHeight];
			for (int i = 0; i < regionHeight; i++) {
				int destIndex = i * regionWidth;
				int srcIndex = (regionHeight - i - 1) * stride + offset;

				for (int j = 0; j < regionWidth; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
			offset = 0;
			stride = regionWidth;
		}

		context.bindTexture(this);
		if (regionWidth != stride) {
			OpenGL.glPixelStorei(3314, stride);
		}

		OpenGL.glTexSubImage2Di(target, 0, x, height - y - regionHeight, regionWidth, regionHeight, 32993, context.intDataType, pixels, offset);
		if (regionWidth != stride) {
			OpenGL.glPixelStorei(3314, 0);
		}
	}

	/**
	 * Creates a texture in the default format from int pixels. The pixels may sit inside a larger
	 * array, starting at offset pixels, with rows rowLength pixels apart (0 means tightly packed).
	 */
	Texture2D(OpenGlToolkit glContext, int textureTarget, int textureWidth, int textureHeight, boolean mipmapped, int[] pixels, int rowLength, int offset, boolean flipVertically) {
		super(glContext, textureTarget, TextureFormat.DEFAULT_FORMAT, LayerType.DEFAULT_LAYER_TYPE, textureWidth * textureHeight, mipmapped);
		width = textureWidth;
		height = textureHeight;
		if (flipVertically) {
			int[] flipped = new int[pixels.length];
			int stride = rowLength == 0 ? textureWidth : rowLength;
			for (int i = 0; i < textureHeight; i++) {
				// The flipped copy keeps the source's offset and stride, so the upload below can
				// use rowLength and offset unchanged. Parts of the new array outside the copied
				// rows stay zero.
				int destIndex = i * stride + offset;
				int srcIndex = (textureHeight - i - 1) * stride + offset;

				for (int j = 0; j < textureWidth; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
		}

		context.bindTexture(this);
		// The mipmap helper takes no offset or row length, so only a tightly packed array starting
		// at index 0 can use it.
		if (target != 34037 && mipmapped && rowLength == 0 && offset == 0) {
			uploadIntMipmaps(target, OpenGlToolkit.glInternalFormat(format, layerType), width, height, 32993, context.intDataType, pixels);
			setMipmapsEnabled(true);
		} else {
			// A rowLength of 0 leaves GL's default tight packing in place.
			OpenGL.glPixelStorei(3314, rowLength);
			// offset is given in pixels, the native call takes bytes
			OpenGL.glTexImage2Di(target, 0, OpenGlToolkit.glInternalFormat(format, layerType), width, height, 0, 32993, context.intDataType, pixels, offset * 4);
			OpenGL.glPixelStorei(3314, 0);
			setMipmapsEnabled(false);
		}

		setInitialized(true);
	}

	/**
	 * Same copy as copyFromFramebuffer; only the number passed to getSurface differs.
	 */
	void copyFromFramebufferAlt(int xOffset, int yOffset, int copyWidth, int copyHeight, int srcX, int srcY) {
		AbstractSoundChannel channel = context.getSurface(1008625794);
		if (channel != null) {
			int flippedSrcY = channel.getLength() - (srcY + copyHeight);
			context.bindTexture(this);
			OpenGL.glCopyTexSubImage2D(target, 0, xOffset, height - (yOffset + copyHeight), srcX, flippedSrcY, copyWidth, copyHeight);
			OpenGL.glFlush();
		}
	}

	/**
	 * Same byte region flow as uploadByteSubImage, including alignment set to 1 and restored to 4.
	 */
	void uploadByteStrided(int x, int y, int regionWidth, int regionHeight, byte[] pixels, Pivot pixelFormat, int offset, int stride, boolean flipVertically) {
		if (stride == 0) {
			stride = regionWidth;
		}

		if (flipVertically) {
			int bytesPerPixel = pixelFormat.level * -1709626809;
			int rowBytes = bytesPerPixel * regionWidth;
			int strideBytes = bytesPerPixel * stride;
			byte[] flipped = new byte[rowBytes * regionHeight];

			for (int i = 0; i < regionHeight; i++) {
				int destIndex = i * rowBytes;
				int srcIndex = (regionHeight - i - 1) * strideBytes + offset;

				for (int j = 0; j < rowBytes; j++) {
					flipped[destIndex++] = pixels[srcIndex++];
				}
			}

			pixels = flipped;
			offset = 0;
			stride = regionWidth;
		}

		context.bindTexture(this);
		OpenGL.glPixelStorei(3317, 1);
		if (stride != regionWidth) {
			OpenGL.glPixelStorei(3314, stride);
		}

		OpenGL.glTexSubImage2Dub(target, 0, x, height - y - regionHeight, regionWidth, regionHeight, OpenGlToolkit.toGlPixelFormat(pixelFormat), 5121, pixels, offset);
		if (stride != regionWidth) {
			OpenGL.glPixelStorei(3314, 0);
		}

		OpenGL.glPixelStorei(3317, 4);
	}

	/**
	 * Each of these factories builds a new PixelView from this texture and the index; no view is
	 * cached.
	 */
	PixelAccessor openPixelAccess(int index) {
		return new PixelView(this, index);
	}

	PixelAccessor openPixelAccessAlt(int index) {
		return new PixelView(this, index);
	}

	PixelAccessor openPixelAccessAlt2(int index) {
		return new PixelView(this, index);
	}

	/**
	 * Creates a non-mipmapped texture in the alternate format by copying a textureWidth by
	 * textureHeight block from the current surface, with srcY flipped the same way as in the copy
	 * methods.
	 */
	Texture2D(OpenGlToolkit glContext, int textureTarget, int srcX, int srcY, int textureWidth, int textureHeight) {
		super(glContext, textureTarget, TextureFormat.ALT_FORMAT, LayerType.DEFAULT_LAYER_TYPE, textureWidth * textureHeight, false);
		width = textureWidth;
		height = textureHeight;
		context.bindTexture(this);
		AbstractSoundChannel channel = context.getSurface(892048606);
		// With no surface, no storage is allocated, yet the texture is still marked initialized.
		if (channel != null) {
			int flippedSrcY = channel.getLength() - (srcY + textureHeight);
			int internalFormat = OpenGlToolkit.glInternalFormat(format, layerType);
			OpenGL.glCopyTexImage2D(target, 0, internalFormat, srcX, flippedSrcY, textureWidth, textureHeight, 0);
		}

		setInitialized(true);
	}

	/**
	 * Another legacy-typed factory that returns a new PixelView for the index.
	 */
	LegacyPixelAccessor openPixelViewFallback(int index) {
		return new PixelView(this, index);
	}

	LegacyPixelAccessor openPixelViewFallbackAlt(int index) {
		return new PixelView(this, index);
	}
}
