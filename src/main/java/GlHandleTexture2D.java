/*
 * Wraps an OpenGL 2D texture that is built from int, byte or float pixels, or allocated with no
 * data. When the renderer lacks non-power-of-two support, each constructor rounds the size up to
 * powers of two and resamples any pixels to fill it. scaleU and scaleV record the share of the
 * padded texture that the image covers, and getMaxU and getMaxV report it. Sub-image writes and
 * readback bind the texture first. They set the unpack row length and alignment only for that call
 * and then restore the defaults. Most other methods forward to AbstractTexture.
 */
import prinevio.OpenGL;

public class GlHandleTexture2D extends AbstractTexture implements RenderTextureResource {
    /**
     * Size in texels of allocated level 0; this is the padded size when padding was needed.
     */
    int width;
    int height;
    /**
     * Share of the padded width that the source image covers, or 1 without padding; e.g. 100 wide
     * in 128 gives 0.78125.
     */
    float scaleU;
    float scaleV;

    @Override
    public void setFilterModeInternal(Singletons singletons) {
        super.setFilterModeInternal(singletons);
    }

    GlHandleTexture2D(OpenGlToolkit renderer, int width, int height, boolean mipmapped, int[] pixels, int offset, int stride) {
        // 3553 is GL_TEXTURE_2D; the element count passed up uses the unpadded size.
        super(renderer, 3553, Pivot.TOP, PacketType.UNSIGNED_BYTE, width * height, mipmapped);
        // Without NPOT support, sizes are rounded up to powers of two and the pixels resampled
        if (!this.renderer.npotSupported) {
            this.width = ModelDecoder.nextPowerOfTwo(width, 293406506);
            this.height = ModelDecoder.nextPowerOfTwo(height, -293126153);
            // Computed whether or not resampling follows, so an image that is already a power of
            // two gets exactly 1.
            this.scaleU = (float) width / this.width;
            this.scaleV = (float) height / this.height;
            if (width != this.width || height != this.height) {
                // The resampled data is a new, tightly packed array of the padded size, hence
                // offset 0 and a stride equal to the new width.
                pixels = this.renderer.resampleInts(width, height, this.width, this.height, pixels, offset, stride, -1590608307);
                offset = 0;
                stride = this.width;
            }
        } else {
            this.width = width;
            this.height = height;
            this.scaleU = 1.0F;
            this.scaleV = 1.0F;
        }
        this.renderer.bindTexture(this);
        // Only an untouched whole array takes the mipmap path; after resampling the stride is the
        // padded width, so a resized image gets level 0 only.
        if (mipmapped && stride == 0 && offset == 0) {
            uploadIntLevels(this.glTarget, width, height, pixels);
        } else {
            // 3314 is GL_UNPACK_ROW_LENGTH: source rows are stride texels apart, so a
            // sub-rectangle of a larger image can be uploaded; 0 means rows are as long as the
            // width.
            OpenGL.glPixelStorei(3314, stride);
            // Level 0 is allocated as GL_RGBA from GL_BGRA data; the element offset is multiplied
            // by four, the size in bytes of an int.
            OpenGL.glTexImage2Di(this.glTarget, 0, 6408, this.width, this.height, 0, 32993, this.renderer.readPixelType, pixels, offset * 4);
            // Reset so that later uploads are not read with this stride.
            OpenGL.glPixelStorei(3314, 0);
        }
    }

    GlHandleTexture2D(OpenGlToolkit renderer, Pivot format, int width, int height, boolean mipmapped, byte[] pixels, int offset, int stride) {
        super(renderer, 3553, format, PacketType.UNSIGNED_BYTE, width * height, mipmapped);
        if (!this.renderer.npotSupported) {
            this.width = ModelDecoder.nextPowerOfTwo(width, 988246841);
            this.height = ModelDecoder.nextPowerOfTwo(height, 382824711);
            this.scaleU = (float) width / this.width;
            this.scaleV = (float) height / this.height;
            if (width != this.width || height != this.height) {
                pixels = this.renderer.resampleBytes(width, height, this.width, this.height, pixels, offset, stride, format.level * -1709626809, (byte) -3);
                offset = 0;
                stride = this.width;
            }
        } else {
            this.width = width;
            this.height = height;
            this.scaleU = 1.0F;
            this.scaleV = 1.0F;
        }
        this.renderer.bindTexture(this);
        // 3317 is GL_UNPACK_ALIGNMENT; a value of 1 lets byte rows of any length, such as
        // odd-width 3-byte rows, be read unpadded, and the final call restores the default of 4.
        OpenGL.glPixelStorei(3317, 1);
        if (mipmapped && stride == 0 && offset == 0) {
            uploadByteMipmaps(this.glTarget, width, height, pixels);
        } else {
            OpenGL.glPixelStorei(3314, stride);
            if (this.format == Pivot.FILL) {
                // 33777 is DXT1 at four bits per texel, so a 64x64 image takes 2048 bytes.
                OpenGL.glCompressedTexImage2Dub(this.glTarget, 0, 33777, this.width, this.height, 0, this.width * this.height / 2, pixels, offset);
            } else if (this.format == Pivot.STRETCH) {
                // 33779 is DXT5 at one byte per texel, so a 64x64 image takes 4096 bytes.
                OpenGL.glCompressedTexImage2Dub(this.glTarget, 0, 33779, this.width, this.height, 0, this.width * this.height, pixels, offset);
            } else {
                // 5121 is GL_UNSIGNED_BYTE; the offset is passed unscaled because the elements are
                // bytes.
                OpenGL.glTexImage2Dub(this.glTarget, 0, OpenGlToolkit.toGlInternalFormat(this.format, this.layerType), this.width, this.height, 0, OpenGlToolkit.toGlPixelFormat(this.format), 5121, pixels, offset);
            }
            OpenGL.glPixelStorei(3314, 0);
        }
        OpenGL.glPixelStorei(3317, 4);
    }

    GlHandleTexture2D(OpenGlToolkit renderer, Pivot format, int width, int height, boolean mipmapped, float[] pixels, int offset, int stride) {
        // Float texels use the FLOAT layer type, and 5126 below is GL_FLOAT.
        super(renderer, 3553, format, PacketType.FLOAT, width * height, mipmapped);
        if (!this.renderer.npotSupported) {
            this.width = ModelDecoder.nextPowerOfTwo(width, 2135895674);
            this.height = ModelDecoder.nextPowerOfTwo(height, -1497366583);
            this.scaleU = (float) width / this.width;
            this.scaleV = (float) height / this.height;
            if (width != this.width || height != this.height) {
                pixels = this.renderer.resampleFloats(width, height, this.width, this.height, pixels, offset, stride, format.level * -1709626809, 246841208);
                offset = 0;
                stride = this.width;
            }
        } else {
            this.width = width;
            this.height = height;
            this.scaleU = 1.0F;
            this.scaleV = 1.0F;
        }
        this.renderer.bindTexture(this);
        if (mipmapped && stride == 0 && offset == 0) {
            uploadFloatMipmaps(this.glTarget, width, height, pixels);
        } else {
            OpenGL.glPixelStorei(3314, stride);
            // The offset is again multiplied by four, the size in bytes of a float.
            OpenGL.glTexImage2Df(this.glTarget, 0, OpenGlToolkit.toGlInternalFormat(this.format, this.layerType), this.width, this.height, 0, OpenGlToolkit.toGlPixelFormat(this.format), 5126, pixels, offset * 4);
            OpenGL.glPixelStorei(3314, 0);
        }
    }


    @Override
    public void readPixels(int x, int y, int destStride, int rows, int[] pixels, int offset) {
        // Each call reads back the whole of level 0 at the padded size, then copies only the
        // requested rows.
        int[] texels = new int[this.width * this.height];
        this.renderer.bindTexture(this);
        OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, texels, 0);
        // Rows are copied in reverse order (bottom-up)
        for (int row = 0; row < rows; row++) {
            // Output row r takes texture row y+rows-1-r, starting at column x, and copies
            // destStride ints; with y=2 and rows=3 the source rows are 4, 3, 2.
            System.arraycopy(texels, (y + (rows - 1) - row) * this.width + x, pixels, offset + row * destStride, destStride);
        }
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public float toU(float f) {
        // Divides by the padded width, so 64 in a 128-wide texture gives 0.5.
        return f / width;
    }

    @Override
    public float toV(float f) {
        return f / height;
    }

    @Override
    public float getMaxU() {
        return scaleU;
    }

    @Override
    public float getMaxV() {
        return scaleV;
    }

    @Override
    public void setWrap(boolean wrapS, boolean wrapT) {
        renderer.bindTexture(this);
        // 10242 and 10243 are the S and T wrap parameters; true selects GL_REPEAT (10497) and
        // false selects GL_CLAMP_TO_EDGE (33071).
        OpenGL.glTexParameteri(glTarget, 10242, wrapS ? 10497 : 33071);
        OpenGL.glTexParameteri(glTarget, 10243, wrapT ? 10497 : 33071);
    }




    public void setWrapDefault(boolean wrapS, boolean wrapT) {
        renderer.bindTexture(this);
        OpenGL.glTexParameteri(glTarget, 10242, wrapS ? 10497 : 33071);
        OpenGL.glTexParameteri(glTarget, 10243, wrapT ? 10497 : 33071);
    }

    public float getScaleX() {
        return scaleU;
    }

    @Override
    public void writeBytes(int x, int y, int w, int h, byte[] pixels, Pivot format, int offset, int rowLength) {
        renderer.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        // The pixel format comes from the argument, not from the texture's own format; the data
        // type is always unsigned byte.
        OpenGL.glTexSubImage2Dub(glTarget, 0, x, y, w, h, OpenGlToolkit.toGlPixelFormat(format), 5121, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public GlTextureView getSurface(int level) {
        // Each call creates a new view of the given level.
        return new GlTextureView(this, level);
    }

    /**
     * Called after a pass drew into the texture, before it is sampled. What the GL texture does
     * here is not in the tree (generateMipmaps is a candidate, not proven).
     */
    @Override
    public void refresh() {
        throw new IllegalStateException("GlHandleTexture2D.refresh: not in the tree");
    }

    @Override
    public boolean generateMipmaps() {
        return super.generateMipmaps();
    }

    @Override
    public void bind() {
        super.bind();
    }

    public float getScaleY() {
        return scaleV;
    }

    @Override
    public void close() {
        super.close();
    }

    public void dispose() {
        super.close();
    }

    @Override
    public void writePixels(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
        renderer.bindTexture(this);
        OpenGL.glPixelStorei(3314, rowLength);
        // No alignment change is made here, since a row of w ints always spans a multiple of four
        // bytes.
        OpenGL.glTexSubImage2Di(glTarget, 0, x, y, w, h, 32993, renderer.readPixelType, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
    }

    GlHandleTexture2D(OpenGlToolkit renderer, Pivot format, PacketType pixelType, int width, int height) {
        // Allocates storage only: the null data leaves the texels undefined, and nothing is
        // resampled because there are no pixels.
        super(renderer, 3553, format, pixelType, width * height, false);
        if (!this.renderer.npotSupported) {
            this.width = ModelDecoder.nextPowerOfTwo(width, 946227843);
            this.height = ModelDecoder.nextPowerOfTwo(height, 862120930);
            this.scaleU = (float) width / this.width;
            this.scaleV = (float) height / this.height;
        } else {
            this.width = width;
            this.height = height;
            this.scaleU = 1.0F;
            this.scaleV = 1.0F;
        }
        this.renderer.bindTexture(this);
        // The data type comes from the layer type given by pixelType, while the other constructors
        // fix it.
        OpenGL.glTexImage2Dub(glTarget, 0, OpenGlToolkit.toGlInternalFormat(this.format, this.layerType), this.width, this.height, 0, OpenGlToolkit.toGlPixelFormat(this.format), OpenGlToolkit.toGlDataType(this.layerType), null, 0);
    }

    public int getPixelWidth() {
        return width;
    }

    public void setWrapAxes(boolean wrapS, boolean wrapT) {
       renderer.bindTexture(this);
       OpenGL.glTexParameteri(glTarget, 10242, wrapS ? 10497 : 33071);
       OpenGL.glTexParameteri(glTarget, 10243, wrapT ? 10497 : 33071);
    }

    public float toNormalizedS(float f) {
        return f / width;
    }

    public float toNormalizedT(float f) {
        return f / width;
    }

    public float toNormalizedR(float f) {
        return f / width;
    }

    public float getScaleO() {
        return scaleV;
    }

    public float toNormalizedQ(float f) {
        return f / height;
    }

    /**
     * Returns a constant that does not depend on width or height.
     */
    public boolean isPowerOfTwo() {
        return true;
    }

    public boolean isRenderable() {
        return true;
    }

    public boolean isFilterable() {
        return true;
    }










    /**
     * Has the same effect as setWrap: both S and T are set whatever the method name says.
     */
    public void setWrapR(boolean wrapS, boolean wrapT) {
        renderer.bindTexture(this);
        OpenGL.glTexParameteri(glTarget, 10242, wrapS ? 10497 : 33071);
        OpenGL.glTexParameteri(glTarget, 10243, wrapT ? 10497 : 33071);
    }

    public void destroy() {
       super.close();
    }

    public float getScaleS() {
        return scaleU;
    }

    /**
     * Has the same effect as setWrap: both S and T are set whatever the method name says.
     */
    public void setWrapT(boolean wrapS, boolean wrapT) {
        renderer.bindTexture(this);
        OpenGL.glTexParameteri(glTarget, 10242, wrapS ? 10497 : 33071);
        OpenGL.glTexParameteri(glTarget, 10243, wrapT ? 10497 : 33071);
    }

    public void uploadSubIntsB(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
        renderer.bindTexture(this);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexSubImage2Di(glTarget, 0, x, y, w, h, 32993, renderer.readPixelType, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
    }

    public void uploadSubIntsC(int x, int y, int w, int h, int[] pixels, int offset, int rowLength) {
        renderer.bindTexture(this);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexSubImage2Di(glTarget, 0, x, y, w, h, 32993, renderer.readPixelType, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
    }

    public void uploadSubBytesB(int x, int y, int w, int h, byte[] pixels, Pivot format, int offset, int rowLength) {
        renderer.bindTexture(this);
        OpenGL.glPixelStorei(3317, 1);
        OpenGL.glPixelStorei(3314, rowLength);
        OpenGL.glTexSubImage2Dub(glTarget, 0, x, y, w, h, OpenGlToolkit.toGlPixelFormat(format), 5121, pixels, offset);
        OpenGL.glPixelStorei(3314, 0);
        OpenGL.glPixelStorei(3317, 4);
    }

    /**
     * The same bottom-up readback as readPixels.
     */
    public void readIntPixelsB(int x, int y, int destStride, int rows, int[] pixels, int offset) {
        int[] texels = new int[this.width * this.height];
        this.renderer.bindTexture(this);
        OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, texels, 0);
        for (int row = 0; row < rows; row++) {
            System.arraycopy(texels, (y + (rows - 1) - row) * this.width + x, pixels, offset + row * destStride, destStride);
        }
    }

    public void readIntPixelsC(int x, int y, int destStride, int rows, int[] pixels, int offset) {
        int[] texels = new int[this.width * this.height];
        this.renderer.bindTexture(this);
        OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, texels, 0);
        for (int row = 0; row < rows; row++) {
            System.arraycopy(texels, (y + (rows - 1) - row) * this.width + x, pixels, offset + row * destStride, destStride);
        }
    }

    public void readIntPixelsD(int x, int y, int destStride, int rows, int[] pixels, int offset) {
        int[] texels = new int[this.width * this.height];
        this.renderer.bindTexture(this);
        OpenGL.glGetTexImagei(this.glTarget, 0, 32993, 5121, texels, 0);
        for (int row = 0; row < rows; row++) {
            System.arraycopy(texels, (y + (rows - 1) - row) * this.width + x, pixels, offset + row * destStride, destStride);
        }
    }

    public float getScaleT() {
        return scaleU;
    }







    public float getScaleR() {
        return scaleU;
    }

    public void free() {
        super.close();
    }

    @Override
    public void setFilterMode3(Singletons filter) { super.setFilterModeInternal(filter); }

    public float getScaleQ() {
        return scaleV;
    }

    public float getScaleP() {
        return scaleV;
    }

    public GlTextureView createView(int level) { return new GlTextureView(this, level); }

    public int getPixelHeight() {
        return height;
    }

    public void bindUnit() {
        super.bind();
    }

    public float getScaleN() {
        return scaleV;
    }

    /**
     * Forwards to the superclass mipmap generation and returns its result.
     */
    @Override
    public boolean buildMipmaps() {
        return super.generateMipmaps();
    }

    public boolean hasMipmapSupport() {
        return true;
    }




    public void activate() {
        super.bind();
    }

    @Override
    public void setFilterMode2(Singletons filter) { super.setFilterModeInternal(filter); }

    public float toNormalizedP(float f) {
        return f / height;
    }





    public void setMipFilter(Singletons filter) {
        super.setFilterModeInternal(filter);
    }

    public float getScaleM() {
        return scaleV;
    }
}
