/*
 * Wraps one OpenGL texture object. The constructor allocates a GL name, sets filtering and charges
 * the texture's estimated size to the renderer's textureMemory counter; the other methods bind the
 * texture, change its filtering, upload pixel data or free it. glName acts as the liveness flag:
 * bind, filter and upload paths throw IllegalStateException once it is 0, and every release path
 * sets it to 0 so repeated calls do nothing. Uploads take byte, float or packed-int pixels and
 * build each mip level on the CPU by 2x2 averaging, while generateMipmaps asks the driver instead
 * and then redoes filters and memory accounting. renderer.boundTextureTargets and
 * renderer.textureMemory are shared with every other texture, so binding and size bookkeeping must
 * stay in step with the real GL calls.
 */
import prinevio.OpenGL;

public abstract class GlTexture2 implements TextureResource {
    
    /**
     * Multiplies into estimateSize together with the channel and data-type factors; it is set once
     * by the constructor.
     */
    int texelSize;
    /**
     * These match the OpenGL enum values of the same names. The value 0 is what bind treats as "no
     * target recorded" for a texture unit.
     */
    static final int TEXTURE_2D      = 3553;
    static final int TEXTURE_CUBE_MAP = 34067;
    static final int TEXTURE_3D      = 32879;
    static final int NO_TARGET       = 0;
    /**
     * OpenGL texture name from glGenTextures. 0 means the name was never allocated or has already
     * been freed, and most methods check it first.
     */
    int glName;
    /**
     * Holds the GL bookkeeping shared by all textures: the per-unit target table, the
     * textureMemory total, the delete queue, the readPixelType used by int uploads and the flag
     * read during mipmap generation.
     */
    OpenGlToolkit renderer;
    /**
     * Supplies channelCount for sizes and strides, and is mapped to GL formats through
     * OpenGlToolkit. The int uploads accept only TextureFormat.RGBA.
     */
    Pivot format;
    DataType dataType;
    /**
     * Selects the mipmapped min filters and adds a third to estimateSize. Both filters and memory
     * accounting read it, so it must agree with the levels actually present.
     */
    boolean hasMipmaps;
    int glTarget;
    /**
     * A single mode drives both minification and magnification. The field initializer runs before
     * the constructor body, so the constructor's applyFilters call always starts with LINEAR.
     */
    Singletons filterMode = Singletons.LINEAR;
    /**
     * Out-parameter for glGenTextures, shared by every instance. The constructor reads slot 0 on
     * the line right after the call.
     */
    static int[] glNameBuffer = new int[1];

    /**
     * Swaps an earlier charge for the current estimate: the renderer total drops by delta and
     * rises by estimateSize(). With delta 0, as in the constructor, the whole estimate is added.
     * After generateMipmaps on a texture charged 1000 bytes, 1000 is removed and 1333 is added.
     */
    void adjustMemoryUsage(int delta) {
        renderer.textureMemory -= delta;
        renderer.textureMemory += estimateSize();
    }

    @Override
    public void bind() {
        // A freed or never-allocated texture cannot be bound.
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        // renderer.boundTextureTargets records which target is enabled on each texture unit, so
        // glEnable/glDisable run only when the target changes. Binding a 2D texture on a unit last
        // used for a cube map first unbinds and disables the cube map target.
        int activeUnit = renderer.getActiveTextureUnit();
        int boundTarget = renderer.boundTextureTargets[activeUnit];
        if (boundTarget != glTarget) {
            // When the recorded value is 0 there is no previous target to unbind or disable.
            // Otherwise clearing it leaves only one target enabled on the unit.
            if (boundTarget != 0) {
                OpenGL.glBindTexture(boundTarget, 0);
                OpenGL.glDisable(boundTarget);
            }
            OpenGL.glEnable(glTarget);
            // Recording the target lets the next bind of the same target on this unit skip the
            // enable/disable work.
            renderer.boundTextureTargets[activeUnit] = glTarget;
        }
        // This runs on every call, even when the target already matched, because another texture
        // of the same target may currently be bound.
        OpenGL.glBindTexture(glTarget, glName);
    }

    @Override
    public void setMinFilter(Singletons filter) {
        // Writes the one shared filterMode, so this also changes magnification. GL calls are made
        // only when the mode actually changes.
        if (filterMode != filter) {
            filterMode = filter;
            applyFilters();
        }
    }

    // 10241/10240 are GL_TEXTURE_MIN_FILTER/GL_TEXTURE_MAG_FILTER
    void applyFilters() {
        // Filters can only be set on a live name.
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        // Binding first is required because glTexParameteri affects whichever texture is bound to
        // glTarget on the active unit.
        renderer.bindTexture(this);
        // LINEAR selects GL_LINEAR_MIPMAP_LINEAR (9987) or GL_LINEAR (9729) for minification and
        // GL_LINEAR for magnification. Any other mode selects GL_NEAREST_MIPMAP_NEAREST (9984) or
        // GL_NEAREST (9728). The mipmap variants are used only when hasMipmaps is true, because GL
        // treats a mipmapped min filter without the lower levels as an incomplete texture.
        if (filterMode == Singletons.LINEAR) {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9987 : 9729);
            OpenGL.glTexParameteri(glTarget, 10240, 9729);
        } else {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9984 : 9728);
            OpenGL.glTexParameteri(glTarget, 10240, 9728);
        }
    }

    /**
     * Has the driver build the mip chain from the data already at level 0, then switches filters
     * and memory accounting to the mipmapped state. It always returns true.
     */
    boolean generateMipmaps() {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        // The size is read before hasMipmaps changes, so adjustMemoryUsage can remove the old,
        // non-mipmapped charge.
        int size = estimateSize();
        renderer.bindTexture(this);
        // When the renderer flag is set, glTarget is enabled only for the duration of
        // glGenerateMipmapEXT and disabled right after.
        if (renderer.enableTargetForMipmaps) {
            OpenGL.glEnable(glTarget);
        }
        OpenGL.glGenerateMipmapEXT(glTarget);
        if (renderer.enableTargetForMipmaps) {
            OpenGL.glDisable(glTarget);
        }
        // Order matters: hasMipmaps must be true before applyFilters picks a mipmapped min filter
        // and before adjustMemoryUsage recomputes estimateSize.
        hasMipmaps = true;
        applyFilters();
        adjustMemoryUsage(size);
        return true;
    }

    /**
     * Same computation as estimateSize: channelCount and dataType.size, each scaled by a fixed
     * factor, times texelSize, plus a third when mipmapped.
     */
    int estimateByteSizeA() {
        int bytes = format.channelCount * -1709626809
            * (dataType.size * -1603840939) * texelSize;
        return hasMipmaps ? bytes * 4 / 3 : bytes;
    }

    /**
     * Passes the name and its current estimated size to renderer.queueTextureDelete instead of
     * calling glDeleteTextures here. It then clears glName, so a second call does nothing.
     * finalize takes this path.
     */
    void deleteGlName() {
        if (glName != 0) {
            renderer.queueTextureDelete(glName, estimateSize());
            glName = 0;
        }
    }

    // Uploads every mip level, box-filtering each level down from the previous one
    void uploadBytes(int target, int width, int height, byte[] pixels) {
        // Nothing here binds the texture, and glTexImage2D writes into whatever is bound to
        // target, so the caller must bind first. target may differ from glTarget, for example a
        // cube face.
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        // Positive sizes must be powers of two so every halving divides evenly. A size of 0 skips
        // the check and uploads an empty level.
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        // Number of array elements per pixel, derived from format.channelCount by a fixed factor.
        // Every stride in the loop below counts in these units.
        int bpp = format.channelCount * -1709626809;
        int level = 0;
        // The chain stops when the smaller side reaches 1. For 8x2 input, level 0 is 8x2, level 1
        // is 4x1, and no further levels are built.
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        byte[] src = pixels;
        // Scratch buffer for the first reduced level. After the first swap the caller's pixels
        // array becomes the scratch, so with three or more levels its contents are overwritten.
        // Each later level is a quarter the size, so both arrays stay large enough.
        byte[] dst = new byte[halfW * halfH * bpp];
        while (true) {
            // 5121 is GL_UNSIGNED_BYTE. src always holds the width*height pixels of the current
            // level.
            OpenGL.glTexImage2Dub(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0,
                OpenGlToolkit.toGlTextureFormat(format),
                5121, src, 0);
            if (mipCount <= 1) {
                return;
            }
            // Averages each 2x2 block one channel at a time. For channel c, s0 walks source row 2y
            // and s2 walks row 2y+1, both stepping two pixels per output pixel, while out steps
            // one pixel through the interleaved destination.
            int rowStride = width * bpp;
            for (int c = 0; c < bpp; c++) {
                int out = c;
                int s0 = c;
                int s2 = s0 + rowStride;
                for (int y = 0; y < halfH; y++) {
                    for (int x = 0; x < halfW; x++) {
                        byte b = src[s0];
                        int idx1 = s0 + bpp;
                        int sum1 = (b & 0xFF) + (src[idx1] & 0xFF);
                        s0 = idx1 + bpp;
                        int sum2 = sum1 + (src[s2] & 0xFF);
                        int idx2 = s2 + bpp;
                        int sum3 = sum2 + (src[idx2] & 0xFF);
                        s2 = idx2 + bpp;
                        // Four bytes sum to at most 1020, so shifting right by 2 gives a truncated
                        // average in 0..255. For example, 10, 11, 12 and 13 sum to 46 and give 11.
                        dst[out] = (byte) (sum3 >> 2);
                        out += bpp;
                    }
                    // After halfW outputs, s0 has moved a full row and sits where s2 started, so
                    // adding rowStride skips the odd row. With width 4 and bpp 4, s0 goes from c
                    // to c+16 inside the loop and then to c+32, the start of row 2.
                    s0 += rowStride;
                    s2 += rowStride;
                }
            }
            // The reduced level becomes the next source and the older buffer is reused as
            // destination. Dimensions and mipCount halve along with it.
            byte[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Same filter selection and binding as applyFilters, with the same live-name check.
     */
    void applyFiltersAlt() {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        renderer.bindTexture(this);
        if (filterMode == Singletons.LINEAR) {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9987 : 9729);
            OpenGL.glTexParameteri(glTarget, 10240, 9729);
        } else {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9984 : 9728);
            OpenGL.glTexParameteri(glTarget, 10240, 9728);
        }
    }

    /**
     * Float version of uploadBytes: same size checks, same chain length and the same swapping, so
     * the caller's array is overwritten from level 2 on. Levels are uploaded with GL_FLOAT (5126).
     */
    void uploadFloatsA(int target, int width, int height, float[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        int bpp = format.channelCount * -1709626809;
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        float[] src = pixels;
        float[] dst = new float[halfW * halfH * bpp];
        while (true) {
            OpenGL.glTexImage2Df(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0,
                OpenGlToolkit.toGlTextureFormat(format),
                5126, src, 0);
            if (mipCount <= 1) {
                return;
            }
            // Walks the rows the same way as the byte loop: s0 and s2 cover rows 2y and 2y+1 per
            // channel, and rowStride skips the odd row afterwards.
            int rowStride = width * bpp;
            for (int c = 0; c < bpp; c++) {
                int out = c;
                int s0 = c;
                int s2 = s0 + rowStride;
                for (int y = 0; y < halfH; y++) {
                    for (int x = 0; x < halfW; x++) {
                        float v0 = src[s0];
                        int idx1 = s0 + bpp;
                        float v1 = v0 + src[idx1];
                        s0 = idx1 + bpp;
                        float v2 = v1 + src[s2];
                        int idx2 = s2 + bpp;
                        float v3 = v2 + src[idx2];
                        s2 = idx2 + bpp;
                        // Multiplies the four-sample sum by 0.25 with no rounding or clamping, so
                        // values outside 0..1 are averaged as they are.
                        dst[out] = v3 * 0.25F;
                        out += bpp;
                    }
                    s0 += rowStride;
                    s2 += rowStride;
                }
            }
            float[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    @Override
    public void release() {
        // Unlike deleteGlName, this deletes the GL name immediately, so it needs a current GL
        // context. textureMemory drops by the current estimate, which includes the extra third
        // when hasMipmaps is set.
        if (glName != 0) {
            renderer.textureMemory -= estimateSize();
            int[] names = new int[1];
            names[0] = glName;
            OpenGL.glDeleteTextures(1, names, 0);
            // Zeroing the name makes later release calls no-ops and makes bind, uploads and filter
            // changes throw.
            glName = 0;
        }
    }

    @Override
    public void setMagFilter(Singletons filter) {
        // Uses the same shared filterMode as setMinFilter, so either setter changes both filters.
        if (filterMode != filter) {
            filterMode = filter;
            applyFilters();
        }
    }

    @Override
    public void finalize() throws Throwable {
        deleteGlName();
        super.finalize();
    }

    @Override
    public void dispose() {
        if (glName != 0) {
            renderer.textureMemory -= estimateSize();
            int[] names = new int[1];
            names[0] = glName;
            OpenGL.glDeleteTextures(1, names, 0);
            glName = 0;
        }
    }

    @Override
    public void destroy() {
        if (glName != 0) {
            renderer.textureMemory -= estimateSize();
            int[] names = new int[1];
            names[0] = glName;
            OpenGL.glDeleteTextures(1, names, 0);
            glName = 0;
        }
    }

    @Override
    public void free() {
        if (glName != 0) {
            renderer.textureMemory -= estimateSize();
            int[] names = new int[1];
            names[0] = glName;
            OpenGL.glDeleteTextures(1, names, 0);
            glName = 0;
        }
    }

    /**
     * Same float mip-chain upload as uploadFloatsA, including overwriting the caller's array once
     * three or more levels are built.
     */
    void uploadFloatsB(int target, int width, int height, float[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        int bpp = format.channelCount * -1709626809;
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        float[] src = pixels;
        float[] dst = new float[halfW * halfH * bpp];
        while (true) {
            OpenGL.glTexImage2Df(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0,
                OpenGlToolkit.toGlTextureFormat(format),
                5126, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int rowStride = width * bpp;
            for (int c = 0; c < bpp; c++) {
                int out = c;
                int s0 = c;
                int s2 = s0 + rowStride;
                for (int y = 0; y < halfH; y++) {
                    for (int x = 0; x < halfW; x++) {
                        float v0 = src[s0];
                        int idx1 = s0 + bpp;
                        float v1 = v0 + src[idx1];
                        s0 = idx1 + bpp;
                        float v2 = v1 + src[s2];
                        int idx2 = s2 + bpp;
                        float v3 = v2 + src[idx2];
                        s2 = idx2 + bpp;
                        dst[out] = v3 * 0.25F;
                        out += bpp;
                    }
                    s0 += rowStride;
                    s2 += rowStride;
                }
            }
            float[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Queues deletion through deleteGlName, then calls Object.finalize through super: the same
     * sequence as finalize.
     */
    void releaseOnFinalize() throws Throwable {
        deleteGlName();
        super.finalize();
    }

    /**
     * Same steps as generateMipmaps, including reading the size before hasMipmaps is set. It
     * always returns true.
     */
    boolean generateMipmapsAlt() {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        int size = estimateSize();
        renderer.bindTexture(this);
        if (renderer.enableTargetForMipmaps) {
            OpenGL.glEnable(glTarget);
        }
        OpenGL.glGenerateMipmapEXT(glTarget);
        if (renderer.enableTargetForMipmaps) {
            OpenGL.glDisable(glTarget);
        }
        hasMipmaps = true;
        applyFilters();
        adjustMemoryUsage(size);
        return true;
    }

    /**
     * Same filter selection as applyFilters; it binds through the renderer before setting
     * parameters.
     */
    void applyFiltersB() {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        renderer.bindTexture(this);
        if (filterMode == Singletons.LINEAR) {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9987 : 9729);
            OpenGL.glTexParameteri(glTarget, 10240, 9729);
        } else {
            OpenGL.glTexParameteri(glTarget, 10241, hasMipmaps ? 9984 : 9728);
            OpenGL.glTexParameteri(glTarget, 10240, 9728);
        }
    }

    @Override
    public void bindAlt() {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        int activeUnit = renderer.getActiveTextureUnit();
        int boundTarget = renderer.boundTextureTargets[activeUnit];
        if (boundTarget != glTarget) {
            if (boundTarget != 0) {
                OpenGL.glBindTexture(boundTarget, 0);
                OpenGL.glDisable(boundTarget);
            }
            OpenGL.glEnable(glTarget);
            renderer.boundTextureTargets[activeUnit] = glTarget;
        }
        OpenGL.glBindTexture(glTarget, glName);
    }

    /**
     * Same charge swap as adjustMemoryUsage: removes delta and adds the current estimateSize().
     */
    void adjustMemoryUsageA(int delta) {
        renderer.textureMemory -= delta;
        renderer.textureMemory += estimateSize();
    }

    /**
     * Same float mip-chain upload as uploadFloatsA, with the same power-of-two checks and GL_FLOAT
     * levels.
     */
    void uploadFloatsC(int target, int width, int height, float[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        int bpp = format.channelCount * -1709626809;
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        float[] src = pixels;
        float[] dst = new float[halfW * halfH * bpp];
        while (true) {
            OpenGL.glTexImage2Df(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0,
                OpenGlToolkit.toGlTextureFormat(format),
                5126, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int rowStride = width * bpp;
            for (int c = 0; c < bpp; c++) {
                int out = c;
                int s0 = c;
                int s2 = s0 + rowStride;
                for (int y = 0; y < halfH; y++) {
                    for (int x = 0; x < halfW; x++) {
                        float v0 = src[s0];
                        int idx1 = s0 + bpp;
                        float v1 = v0 + src[idx1];
                        s0 = idx1 + bpp;
                        float v2 = v1 + src[s2];
                        int idx2 = s2 + bpp;
                        float v3 = v2 + src[idx2];
                        s2 = idx2 + bpp;
                        dst[out] = v3 * 0.25F;
                        out += bpp;
                    }
                    s0 += rowStride;
                    s2 += rowStride;
                }
            }
            float[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    @Override
    public void setFilterMode(Singletons filter) {
        // Sets the shared filterMode that drives both min and mag filters, reapplying them only on
        // a change.
        if (filterMode != filter) {
            filterMode = filter;
            applyFilters();
        }
    }

    // A full mipmap chain adds roughly a third to the base level's size
    int estimateSize() {
        // Product of channelCount and dataType.size, each scaled by a fixed factor, and texelSize.
        // With mipmaps, integer math adds a third: 3000 becomes 4000 and 1000 becomes 1333.
        int bytes = format.channelCount * -1709626809
            * (dataType.size * -1603840939) * texelSize;
        return hasMipmaps ? bytes * 4 / 3 : bytes;
    }

    GlTexture2(OpenGlToolkit renderer, int glTarget,
               Pivot format, DataType dataType,
               int texelSize, boolean hasMipmaps) {
        // Allocates the GL name right away, so construction needs a current GL context.
        // applyFilters must come after the name is stored, since it throws on 0 and binds the
        // texture. adjustMemoryUsage(0) then charges the full estimate, which release later
        // subtracts.
        this.renderer = renderer;
        this.glTarget = glTarget;
        this.format = format;
        this.dataType = dataType;
        this.hasMipmaps = hasMipmaps;
        this.texelSize = texelSize;
        // glGenTextures writes into the shared static buffer, which is read on the next line.
        OpenGL.glGenTextures(1, glNameBuffer, 0);
        glName = glNameBuffer[0];
        applyFilters();
        adjustMemoryUsage(0);
    }

    // Packed ARGB pixels, uploaded as GL_BGRA (32993)
    void uploadIntsA(int target, int width, int height, int[] pixels) {
        // Same live-name and power-of-two rules as uploadBytes.
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        // Only TextureFormat.RGBA is accepted because each int carries all four channels of one
        // pixel.
        if (format != TextureFormat.RGBA) {
            throw new IllegalArgumentException("");
        }
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        // Same chain length and buffer reuse as uploadBytes, but with one int per pixel, so the
        // scratch holds halfW*halfH ints. The caller's array is overwritten from level 2 on.
        int[] src = pixels;
        int[] dst = new int[halfW * halfH];
        while (true) {
            // The pixel type comes from renderer.readPixelType, not a constant, and is paired with
            // GL_BGRA.
            OpenGL.glTexImage2Di(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0, 32993,
                renderer.readPixelType, src, 0);
            if (mipCount <= 1) {
                return;
            }
            // s0 and s2 index pixels of rows 2y and 2y+1. There is no per-channel loop, so each
            // increment moves a whole pixel.
            int out = 0;
            int s0 = 0;
            int s2 = s0 + width;
            for (int y = 0; y < halfH; y++) {
                for (int x = 0; x < halfW; x++) {
                    int p0 = src[s0++];
                    int p1 = src[s0++];
                    int p2 = src[s2++];
                    int p3 = src[s2++];
                    // Each channel sum of four bytes (at most 1020) is masked with 0x3FC to drop
                    // its two low bits, which equals (sum>>2)<<2. Shifting by 22, 14 and 6
                    // therefore lands the averages at bits 24, 16 and 8, and the low channel uses
                    // >>2 directly. Example: red bytes 10, 11, 12 and 13 sum to 46, mask to 44,
                    // and shifting by 14 puts 11 into bits 16-23.
                    dst[out++] =
                        ((((p0 >> 24) & 0xFF) + ((p1 >> 24) & 0xFF)
                            + ((p2 >> 24) & 0xFF) + ((p3 >> 24) & 0xFF)) & 0x3FC) << 22
                        | (((((p0 >> 16) & 0xFF) + ((p1 >> 16) & 0xFF)
                            + ((p2 >> 16) & 0xFF) + ((p3 >> 16) & 0xFF)) & 0x3FC) << 14)
                        | (((((p0 >> 8) & 0xFF) + ((p1 >> 8) & 0xFF)
                            + ((p2 >> 8) & 0xFF) + ((p3 >> 8) & 0xFF)) & 0x3FC) << 6)
                        | ((((p0 & 0xFF) + (p1 & 0xFF) + (p2 & 0xFF) + (p3 & 0xFF)) & 0x3FC) >> 2);
                }
                // Skips the odd row already read through s2. After halfW pixels, s0 has advanced
                // exactly one row of width.
                s0 += width;
                s2 += width;
            }
            int[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Same packed-int mip-chain upload as uploadIntsA, with the same RGBA-only rule.
     */
    void uploadIntsB(int target, int width, int height, int[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (format != TextureFormat.RGBA) {
            throw new IllegalArgumentException("");
        }
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int[] src = pixels;
        int[] dst = new int[halfW * halfH];
        while (true) {
            OpenGL.glTexImage2Di(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0, 32993,
                renderer.readPixelType, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int out = 0;
            int s0 = 0;
            int s2 = s0 + width;
            for (int y = 0; y < halfH; y++) {
                for (int x = 0; x < halfW; x++) {
                    int p0 = src[s0++];
                    int p1 = src[s0++];
                    int p2 = src[s2++];
                    int p3 = src[s2++];
                    dst[out++] =
                        ((((p0 >> 24) & 0xFF) + ((p1 >> 24) & 0xFF)
                            + ((p2 >> 24) & 0xFF) + ((p3 >> 24) & 0xFF)) & 0x3FC) << 22
                        | (((((p0 >> 16) & 0xFF) + ((p1 >> 16) & 0xFF)
                            + ((p2 >> 16) & 0xFF) + ((p3 >> 16) & 0xFF)) & 0x3FC) << 14)
                        | (((((p0 >> 8) & 0xFF) + ((p1 >> 8) & 0xFF)
                            + ((p2 >> 8) & 0xFF) + ((p3 >> 8) & 0xFF)) & 0x3FC) << 6)
                        | ((((p0 & 0xFF) + (p1 & 0xFF) + (p2 & 0xFF) + (p3 & 0xFF)) & 0x3FC) >> 2);
                }
                s0 += width;
                s2 += width;
            }
            int[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Same queued deletion followed by super.finalize as releaseOnFinalize.
     */
    void releaseOnFinalizeAlt() throws Throwable {
        deleteGlName();
        super.finalize();
    }

    void uploadBytesWithMipmaps(int target, int width, int height, byte[] pixels) {
        // Same byte mip-chain upload as uploadBytes: levels are box-filtered until the smaller
        // side reaches 1, and the caller's array serves as scratch after the first swap.
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        int bpp = format.channelCount * -1709626809;
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        byte[] src = pixels;
        byte[] dst = new byte[halfW * halfH * bpp];
        while (true) {
            OpenGL.glTexImage2Dub(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0,
                OpenGlToolkit.toGlTextureFormat(format),
                5121, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int rowStride = width * bpp;
            for (int c = 0; c < bpp; c++) {
                int out = c;
                int s0 = c;
                int s2 = s0 + rowStride;
                for (int y = 0; y < halfH; y++) {
                    for (int x = 0; x < halfW; x++) {
                        byte b = src[s0];
                        int idx1 = s0 + bpp;
                        int sum1 = (b & 0xFF) + (src[idx1] & 0xFF);
                        s0 = idx1 + bpp;
                        int sum2 = sum1 + (src[s2] & 0xFF);
                        int idx2 = s2 + bpp;
                        int sum3 = sum2 + (src[idx2] & 0xFF);
                        s2 = idx2 + bpp;
                        dst[out] = (byte) (sum3 >> 2);
                        out += bpp;
                    }
                    s0 += rowStride;
                    s2 += rowStride;
                }
            }
            byte[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Same float mip-chain upload as uploadFloatsA.
     */
    void uploadFloatsD(int target, int width, int height, float[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        int bpp = format.channelCount * -1709626809;
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        float[] src = pixels;
        float[] dst = new float[halfW * halfH * bpp];
        while (true) {
            OpenGL.glTexImage2Df(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0,
                OpenGlToolkit.toGlTextureFormat(format),
                5126, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int rowStride = width * bpp;
            for (int c = 0; c < bpp; c++) {
                int out = c;
                int s0 = c;
                int s2 = s0 + rowStride;
                for (int y = 0; y < halfH; y++) {
                    for (int x = 0; x < halfW; x++) {
                        float v0 = src[s0];
                        int idx1 = s0 + bpp;
                        float v1 = v0 + src[idx1];
                        s0 = idx1 + bpp;
                        float v2 = v1 + src[s2];
                        int idx2 = s2 + bpp;
                        float v3 = v2 + src[idx2];
                        s2 = idx2 + bpp;
                        dst[out] = v3 * 0.25F;
                        out += bpp;
                    }
                    s0 += rowStride;
                    s2 += rowStride;
                }
            }
            float[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Same charge swap as adjustMemoryUsage.
     */
    void adjustMemoryUsageB(int delta) {
        renderer.textureMemory -= delta;
        renderer.textureMemory += estimateSize();
    }

    /**
     * Same packed-int mip-chain upload as uploadIntsA, uploaded as GL_BGRA with the renderer's
     * pixel type.
     */
    void uploadIntsC(int target, int width, int height, int[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (format != TextureFormat.RGBA) {
            throw new IllegalArgumentException("");
        }
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int[] src = pixels;
        int[] dst = new int[halfW * halfH];
        while (true) {
            OpenGL.glTexImage2Di(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0, 32993,
                renderer.readPixelType, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int out = 0;
            int s0 = 0;
            int s2 = s0 + width;
            for (int y = 0; y < halfH; y++) {
                for (int x = 0; x < halfW; x++) {
                    int p0 = src[s0++];
                    int p1 = src[s0++];
                    int p2 = src[s2++];
                    int p3 = src[s2++];
                    dst[out++] =
                        ((((p0 >> 24) & 0xFF) + ((p1 >> 24) & 0xFF)
                            + ((p2 >> 24) & 0xFF) + ((p3 >> 24) & 0xFF)) & 0x3FC) << 22
                        | (((((p0 >> 16) & 0xFF) + ((p1 >> 16) & 0xFF)
                            + ((p2 >> 16) & 0xFF) + ((p3 >> 16) & 0xFF)) & 0x3FC) << 14)
                        | (((((p0 >> 8) & 0xFF) + ((p1 >> 8) & 0xFF)
                            + ((p2 >> 8) & 0xFF) + ((p3 >> 8) & 0xFF)) & 0x3FC) << 6)
                        | ((((p0 & 0xFF) + (p1 & 0xFF) + (p2 & 0xFF) + (p3 & 0xFF)) & 0x3FC) >> 2);
                }
                s0 += width;
                s2 += width;
            }
            int[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Same float mip-chain upload as uploadFloatsA.
     */
    void uploadFloatsE(int target, int width, int height, float[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        int bpp = format.channelCount * -1709626809;
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        float[] src = pixels;
        float[] dst = new float[halfW * halfH * bpp];
        while (true) {
            OpenGL.glTexImage2Df(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0,
                OpenGlToolkit.toGlTextureFormat(format),
                5126, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int rowStride = width * bpp;
            for (int c = 0; c < bpp; c++) {
                int out = c;
                int s0 = c;
                int s2 = s0 + rowStride;
                for (int y = 0; y < halfH; y++) {
                    for (int x = 0; x < halfW; x++) {
                        float v0 = src[s0];
                        int idx1 = s0 + bpp;
                        float v1 = v0 + src[idx1];
                        s0 = idx1 + bpp;
                        float v2 = v1 + src[s2];
                        int idx2 = s2 + bpp;
                        float v3 = v2 + src[idx2];
                        s2 = idx2 + bpp;
                        dst[out] = v3 * 0.25F;
                        out += bpp;
                    }
                    s0 += rowStride;
                    s2 += rowStride;
                }
            }
            float[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    @Override
    public void setWrapFilter(Singletons filter) {
        // Sets only the shared filterMode and reapplies the min/mag filters; no texture wrap
        // parameter is set here.
        if (filterMode != filter) {
            filterMode = filter;
            applyFilters();
        }
    }

    @Override
    public void bindUnit() {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        int activeUnit = renderer.getActiveTextureUnit();
        int boundTarget = renderer.boundTextureTargets[activeUnit];
        if (boundTarget != glTarget) {
            if (boundTarget != 0) {
                OpenGL.glBindTexture(boundTarget, 0);
                OpenGL.glDisable(boundTarget);
            }
            OpenGL.glEnable(glTarget);
            renderer.boundTextureTargets[activeUnit] = glTarget;
        }
        OpenGL.glBindTexture(glTarget, glName);
    }

    /**
     * Same charge swap as adjustMemoryUsage.
     */
    void adjustMemoryUsageC(int delta) {
        renderer.textureMemory -= delta;
        renderer.textureMemory += estimateSize();
    }

    /**
     * Same charge swap as adjustMemoryUsage.
     */
    void adjustMemoryUsageD(int delta) {
        renderer.textureMemory -= delta;
        renderer.textureMemory += estimateSize();
    }

    /**
     * Same charge swap as adjustMemoryUsage.
     */
    void adjustMemoryUsageE(int delta) {
        renderer.textureMemory -= delta;
        renderer.textureMemory += estimateSize();
    }

    /**
     * Same computation as estimateSize, including the extra third when hasMipmaps is set.
     */
    int estimateByteSizeB() {
        int bytes = format.channelCount * -1709626809
            * (dataType.size * -1603840939) * texelSize;
        return hasMipmaps ? bytes * 4 / 3 : bytes;
    }

    /**
     * Same packed-int mip-chain upload as uploadIntsA, with the same RGBA-only and power-of-two
     * rules.
     */
    void uploadIntsD(int target, int width, int height, int[] pixels) {
        if (glName == 0) {
            throw new IllegalStateException("");
        }
        if (width > 0 && !CursorState2.isPowerOfTwo(width, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (height > 0 && !CursorState2.isPowerOfTwo(height, (byte) 0)) {
            throw new IllegalArgumentException("");
        }
        if (format != TextureFormat.RGBA) {
            throw new IllegalArgumentException("");
        }
        int level = 0;
        int mipCount = width < height ? width : height;
        int halfW = width >> 1;
        int halfH = height >> 1;
        int[] src = pixels;
        int[] dst = new int[halfW * halfH];
        while (true) {
            OpenGL.glTexImage2Di(target, level,
                OpenGlToolkit.toGlInternalFormat(format, dataType),
                width, height, 0, 32993,
                renderer.readPixelType, src, 0);
            if (mipCount <= 1) {
                return;
            }
            int out = 0;
            int s0 = 0;
            int s2 = s0 + width;
            for (int y = 0; y < halfH; y++) {
                for (int x = 0; x < halfW; x++) {
                    int p0 = src[s0++];
                    int p1 = src[s0++];
                    int p2 = src[s2++];
                    int p3 = src[s2++];
                    dst[out++] =
                        ((((p0 >> 24) & 0xFF) + ((p1 >> 24) & 0xFF)
                            + ((p2 >> 24) & 0xFF) + ((p3 >> 24) & 0xFF)) & 0x3FC) << 22
                        | (((((p0 >> 16) & 0xFF) + ((p1 >> 16) & 0xFF)
                            + ((p2 >> 16) & 0xFF) + ((p3 >> 16) & 0xFF)) & 0x3FC) << 14)
                        | (((((p0 >> 8) & 0xFF) + ((p1 >> 8) & 0xFF)
                            + ((p2 >> 8) & 0xFF) + ((p3 >> 8) & 0xFF)) & 0x3FC) << 6)
                        | ((((p0 & 0xFF) + (p1 & 0xFF) + (p2 & 0xFF) + (p3 & 0xFF)) & 0x3FC) >> 2);
                }
                s0 += width;
                s2 += width;
            }
            int[] swap = dst;
            dst = src;
            src = swap;
            width = halfW;
            height = halfH;
            halfW >>= 1;
            halfH >>= 1;
            mipCount >>= 1;
            level++;
        }
    }

    /**
     * Same computation as estimateSize.
     */
    int estimateByteSizeC() {
        int bytes = format.channelCount * -1709626809
            * (dataType.size * -1603840939) * texelSize;
        return hasMipmaps ? bytes * 4 / 3 : bytes;
    }

    /**
     * Same queued deletion as deleteGlName; it does nothing once glName is 0.
     */
    void deleteGlNameA() {
        if (glName != 0) {
            renderer.queueTextureDelete(glName, estimateSize());
            glName = 0;
        }
    }

    /**
     * Same queued deletion as deleteGlName.
     */
    void deleteGlNameB() {
        if (glName != 0) {
            renderer.queueTextureDelete(glName, estimateSize());
            glName = 0;
        }
    }

    /**
     * Same queued deletion as deleteGlName.
     */
    void deleteGlNameC() {
        if (glName != 0) {
            renderer.queueTextureDelete(glName, estimateSize());
            glName = 0;
        }
    }
}
