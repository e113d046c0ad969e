/**
 * Two-dimensional texture that also accepts sizes which aren't powers of two, either as a
 * rectangle texture or as a power-of-two texture holding the image in part of its area.
 */
public class GlNpotTexture2D extends GlTexture2D {

    /**
     * Height of the image itself. In the padded constructors this is smaller than the storage
     * height; in the others it equals it.
     */
    int height2;
    /**
     * Maps image coordinates to texture coordinates. The value is 1 for a plain 2D texture, the
     * size in texels for a rectangle texture, and the used fraction for a padded one. For example,
     * a 300-wide image in 512-wide storage gives 300/512 = 0.5859375.
     */
    float scaleX;
    float scaleY;
    /**
     * True only for a plain 2D texture sampled with 0..1 over its whole area; rectangle and padded
     * textures set it false.
     */
    boolean normalizedCoords;
    /**
     * Set only by the padded constructors. Every filtering override then passes false to the base
     * class, so sampling at the image edge does not mix in texels from the unused padding.
     */
    boolean noLinearFilter;
    /**
     * Width of the image itself, kept apart from the storage width passed to the base class.
     */
    int width2;

    /**
     * Picks the storage in this order. A plain 2D texture (3553, GL_TEXTURE_2D) is used when the
     * driver accepts any size or both sides are already powers of two. A rectangle texture (34037)
     * is used when that is supported. Otherwise a padded power-of-two texture is built.
     */
    static GlNpotTexture2D createFromInts
            (OpenGlToolkit renderer, int width, int height, boolean mipmapped, int[] pixels, int offset, int scanLength) {
        if (renderer.npotSupported || BitMath.isPowerOfTwo(width, (byte) 0) && BitMath.isPowerOfTwo(height, (byte) 0))
            return new GlNpotTexture2D(renderer, 3553, width, height, mipmapped, pixels, offset, scanLength);
        if (renderer.rectangleTextureSupported)
            return new GlNpotTexture2D(renderer, 34037, width, height, mipmapped, pixels, offset, scanLength);
        // The padded constructor uploads from index 0 with no offset or stride, so the pixels are
        // repacked first.
        return new GlNpotTexture2D(renderer, width, height, ModelDecoder.nextPowerOfTwo(width, 416260397),
                ModelDecoder.nextPowerOfTwo(height, -252325261), packPixels(pixels, offset, scanLength, width, height));
    }

    // Copies the rows into a tightly packed array starting at index zero. The arguments come in
    // GlTexture2D's order (row length, then offset), which is what offset and scanLength carry here.
    private static int[] packPixels(int[] pixels, int rowLength, int offset, int width, int height) {
        // With no offset and rows either unstrided (0) or exactly width long, the array is already
        // packed and is returned without a copy.
        if (offset == 0 && (rowLength == 0 || rowLength == width))
            return pixels;
        // A row length of 0 means the rows follow each other with no gap, so the stride falls back
        // to width.
        int stride = rowLength == 0 ? width : rowLength;
        int[] packed = new int[width * height];
        // For example, width 3, stride 5 and offset 2 copy pixels[2..4] into packed[0..2], then
        // pixels[7..9] into packed[3..5].
        for (int row = 0; row < height; row++)
            System.arraycopy(pixels, offset + row * stride, packed, row * width, width);
        return packed;
    }

    GlNpotTexture2D(OpenGlToolkit renderer, int target, int width, int height, boolean mipmapped, int[] pixels, int offset, int scanLength) {
        // The base class allocates the storage and uploads the pixels at exactly the requested
        // size, so image size and storage size match here.
        super(renderer, target, width, height, mipmapped, pixels, offset, scanLength, true);

        width2 = width;
        height2 = height;

        // Rectangle textures are addressed in texels rather than in the 0..1 range
        if (super.target == 34037) {
            // For example, a 300x200 image gives scaleX 300 and scaleY 200.
            scaleY = height;
            scaleX = width;
            normalizedCoords = false;
        } else {
            // A plain 2D texture already spans the image with 0..1, so no scaling is needed.
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalizedCoords = true;
        }

        // Storage and image are the same size here, so there is no padding to keep out of
        // filtering.
        noLinearFilter = false;
    }

    /**
     * Makes the same three-way choice as createFromInts but only allocates storage of the given
     * format and data type; nothing is uploaded.
     */
    static GlNpotTexture2D createFromFormat
            (OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height) {
        if (renderer.npotSupported || (BitMath.isPowerOfTwo(width, (byte) 0) && BitMath.isPowerOfTwo(height, (byte) 0)))
            return new GlNpotTexture2D(renderer, 3553, format, dataType, width, height);
        if (renderer.rectangleTextureSupported) return new GlNpotTexture2D(renderer, 34037, format, dataType, width, height);
        return new GlNpotTexture2D(renderer, format, dataType, width, height, ModelDecoder.nextPowerOfTwo(width, -1498362311),
                ModelDecoder.nextPowerOfTwo(height, -516362845));
    }

    @Override
    void setLinearFilteringThird(boolean enabled) {
        // A filtering request passes through only while noLinearFilter is false; on a padded
        // texture every request becomes false.
        super.setLinearFilteringThird(enabled && !noLinearFilter);
    }

    /**
     * Variant that takes raw GL internal and pixel format ints. The trailing true only selects the
     * int-format constructor overload; its value is never read.
     */
    static GlNpotTexture2D createSized
            (OpenGlToolkit renderer, int internalFormat, int pixelFormat, int width, int height) {
        if (renderer.npotSupported || BitMath.isPowerOfTwo(width, (byte) 0) && BitMath.isPowerOfTwo(height, (byte) 0))
            return new GlNpotTexture2D(renderer, 3553, internalFormat, pixelFormat, width, height, true);
        if (renderer.rectangleTextureSupported)
            return new GlNpotTexture2D(renderer, 34037, internalFormat, pixelFormat, width, height, true);
        return new GlNpotTexture2D(renderer, internalFormat, pixelFormat, width, height, ModelDecoder.nextPowerOfTwo(width, -1775172715),
                ModelDecoder.nextPowerOfTwo(height, 1438983455), true);
    }

    /**
     * Allocates storage from raw GL formats at the full requested size, without data.
     */
    GlNpotTexture2D(OpenGlToolkit renderer, int target, int internalFormat, int pixelFormat, int width, int height, boolean dummy) {
        super(renderer, target, internalFormat, pixelFormat, width, height);

        width2 = width;
        height2 = height;

        if (super.target == 34037) {
            scaleY = height;
            scaleX = width;
            normalizedCoords = false;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalizedCoords = true;
        }

        noLinearFilter = false;
    }

    GlNpotTexture2D(OpenGlToolkit renderer, int target, TextureFormat format, TextureDataType dataType, int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat) {
        // The base class uploads the bytes, given in dataFormat, at the full requested size.
        super(renderer, target, format, dataType, width, height, mipmapped, data, dataFormat, true);

        width2 = width;
        height2 = height;

        if (super.target == 34037) {
            scaleY = height;
            scaleX = width;
            normalizedCoords = false;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalizedCoords = true;
        }

        noLinearFilter = false;
    }

    GlNpotTexture2D(OpenGlToolkit renderer, int target, TextureFormat format, TextureDataType dataType, int width, int height) {
        // Allocates storage only; the data is supplied later through the base class's upload
        // methods.
        super(renderer, target, format, dataType, width, height);

        width2 = width;
        height2 = height;

        if (super.target == 34037) {
            scaleY = height;
            scaleX = width;
            normalizedCoords = false;
        } else {
            scaleY = 1.0F;
            scaleX = 1.0F;
            normalizedCoords = true;
        }

        noLinearFilter = false;
    }

    // Power-of-two texture of which only width x height is used; the scale maps coordinates onto that part
    GlNpotTexture2D
            (OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height, int paddedWidth, int paddedHeight) {
        // Storage is allocated at the padded size. Only a width x height area of it is meant to
        // hold the image.
        super(renderer, 3553, format, dataType, paddedWidth, paddedHeight);

        width2 = width;
        height2 = height;
        // For example, a 300x200 image in 512x256 storage gives scaleY 200/256 = 0.78125 and
        // scaleX 300/512 = 0.5859375.
        scaleY = (float) height / (float) paddedHeight;
        scaleX = (float) width / (float) paddedWidth;
        normalizedCoords = false;
        noLinearFilter = true;
        // Every padded constructor turns wrapping off on both axes.
        setWrap(false, false);
    }

    GlNpotTexture2D(OpenGlToolkit renderer, int width, int height, int paddedWidth, int paddedHeight, int[] pixels) {
        // Padded storage is always RGBA with unsigned bytes, whatever layout the caller's int
        // pixels had.
        super(renderer, 3553, TextureFormat.rgba, TextureDataType.unsignedByte, paddedWidth, paddedHeight);

        width2 = width;
        height2 = height;
        // The image is placed at x 0 and y paddedHeight - height, which is the top of the storage
        // in GL's bottom-up row order. For example, 200 rows in a height of 256 fill rows 56..255.
        // The array is read from index 0, which is why callers pass it through packPixels.
        uploadIntSub(0, paddedHeight - height, width, height, pixels, 0, 0, true);
        scaleY = (float) height / (float) paddedHeight;
        scaleX = (float) width / (float) paddedWidth;
        normalizedCoords = false;
        noLinearFilter = true;
        setWrap(false, false);
    }

    /**
     * Makes the same choice for byte data. In the padded fallback, the bytes are uploaded by the
     * constructor after allocation rather than by the base constructor.
     */
    static GlNpotTexture2D createFromBytes
            (OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat) {
        if (renderer.npotSupported || BitMath.isPowerOfTwo(width, (byte) 0) && BitMath.isPowerOfTwo(height, (byte) 0))
            return new GlNpotTexture2D(renderer, 3553, format, dataType, width, height, mipmapped, data, dataFormat);
        if (renderer.rectangleTextureSupported)
            return new GlNpotTexture2D(renderer, 34037, format, dataType, width, height, mipmapped, data, dataFormat);
        return new GlNpotTexture2D(renderer, format, dataType, width, height, ModelDecoder.nextPowerOfTwo(width, 269031),
                ModelDecoder.nextPowerOfTwo(height, 1194765321), data, dataFormat);
    }

    /**
     * Padded variant for raw GL formats: storage is allocated but nothing is uploaded.
     */
    GlNpotTexture2D(OpenGlToolkit renderer, int internalFormat, int pixelFormat, int width, int height, int paddedWidth, int paddedHeight, boolean dummy) {
        super(renderer, 3553, internalFormat, pixelFormat, paddedWidth, paddedHeight);

        width2 = width;
        height2 = height;
        scaleY = (float) height / (float) paddedHeight;
        scaleX = (float) width / (float) paddedWidth;
        normalizedCoords = false;
        noLinearFilter = true;
        setWrap(false, false);
    }

    /**
     * Gives the same result as createSized for every input. The test is only inverted: the
     * fallback branch runs when the driver lacks general support and at least one side is not a
     * power of two.
     */
    static GlNpotTexture2D createSizedAlt
            (OpenGlToolkit renderer, int internalFormat, int pixelFormat, int width, int height) {
        if (!renderer.npotSupported && (!BitMath.isPowerOfTwo(width, (byte) 0) || !BitMath.isPowerOfTwo(height, (byte) 0))) {
            if (renderer.rectangleTextureSupported)
                return new GlNpotTexture2D(renderer, 34037, internalFormat, pixelFormat, width, height, true);
            return new GlNpotTexture2D(renderer, internalFormat, pixelFormat, width, height, ModelDecoder.nextPowerOfTwo(width, -464414223),
                    ModelDecoder.nextPowerOfTwo(height, 1176289863), true);
        }
        return new GlNpotTexture2D(renderer, 3553, internalFormat, pixelFormat, width, height, true);
    }

    /**
     * Gives the same result as createFromBytes for every input; only the order of the tests
     * differs.
     */
    static GlNpotTexture2D createFromBytesAlt
            (OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat) {
        if (!renderer.npotSupported && (!BitMath.isPowerOfTwo(width, (byte) 0) || !BitMath.isPowerOfTwo(height, (byte) 0))) {
            if (renderer.rectangleTextureSupported)
                return new GlNpotTexture2D(renderer, 34037, format, dataType, width, height, mipmapped, data, dataFormat);
            return new GlNpotTexture2D(renderer, format, dataType, width, height, ModelDecoder.nextPowerOfTwo(width, -177716750), ModelDecoder.nextPowerOfTwo(height, 1258990824), data,
                    dataFormat);
        }
        return new GlNpotTexture2D(renderer, 3553, format, dataType, width, height, mipmapped, data, dataFormat);
    }

    /**
     * Gives the same result as createFromBytes for every input; only the order of the tests
     * differs.
     */
    static GlNpotTexture2D createFromBytesAlt2
            (OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat) {
        if (!renderer.npotSupported && (!BitMath.isPowerOfTwo(width, (byte) 0) || !BitMath.isPowerOfTwo(height, (byte) 0))) {
            if (renderer.rectangleTextureSupported)
                return new GlNpotTexture2D(renderer, 34037, format, dataType, width, height, mipmapped, data, dataFormat);
            return new GlNpotTexture2D(renderer, format, dataType, width, height, ModelDecoder.nextPowerOfTwo(width, -1417398544), ModelDecoder.nextPowerOfTwo(height, -1838362262), data,
                    dataFormat);
        }
        return new GlNpotTexture2D(renderer, 3553, format, dataType, width, height, mipmapped, data, dataFormat);
    }

    /**
     * Gives the same result as createFromBytes for every input; only the order of the tests
     * differs.
     */
    static GlNpotTexture2D createFromBytesAlt3
            (OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat) {
        if (!renderer.npotSupported && (!BitMath.isPowerOfTwo(width, (byte) 0) || !BitMath.isPowerOfTwo(height, (byte) 0))) {
            if (renderer.rectangleTextureSupported)
                return new GlNpotTexture2D(renderer, 34037, format, dataType, width, height, mipmapped, data, dataFormat);
            return new GlNpotTexture2D(renderer, format, dataType, width, height, ModelDecoder.nextPowerOfTwo(width, -807334866), ModelDecoder.nextPowerOfTwo(height, -1684676055), data,
                    dataFormat);
        }
        return new GlNpotTexture2D(renderer, 3553, format, dataType, width, height, mipmapped, data, dataFormat);
    }

    GlNpotTexture2D(OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height, int paddedWidth, int paddedHeight, byte[] data, TextureFormat dataFormat) {
        super(renderer, 3553, format, dataType, paddedWidth, paddedHeight);

        width2 = width;
        height2 = height;
        // The bytes, given in dataFormat, are copied into the top rows of the storage in the same
        // way as the int variant; for example, 200 rows in 256 land in rows 56..255.
        uploadBytesCopy(0, paddedHeight - height, width, height, data, dataFormat, 0, 0, true);
        scaleY = (float) height / (float) paddedHeight;
        scaleX = (float) width / (float) paddedWidth;
        normalizedCoords = false;
        noLinearFilter = true;
        setWrap(false, false);
    }

    /**
     * Gives the same result as createFromBytes for every input; only the order of the tests
     * differs.
     */
    static GlNpotTexture2D createFromBytesAlt4
            (OpenGlToolkit renderer, TextureFormat format, TextureDataType dataType, int width, int height, boolean mipmapped, byte[] data, TextureFormat dataFormat) {
        if (!renderer.npotSupported && (!BitMath.isPowerOfTwo(width, (byte) 0) || !BitMath.isPowerOfTwo(height, (byte) 0))) {
            if (renderer.rectangleTextureSupported)
                return new GlNpotTexture2D(renderer, 34037, format, dataType, width, height, mipmapped, data, dataFormat);
            return new GlNpotTexture2D(renderer, format, dataType, width, height, ModelDecoder.nextPowerOfTwo(width, -383609124), ModelDecoder.nextPowerOfTwo(height, -2109633921), data,
                    dataFormat);
        }
        return new GlNpotTexture2D(renderer, 3553, format, dataType, width, height, mipmapped, data, dataFormat);
    }

    /**
     * Same choice as createFromInts, including repacking the pixels before the padded fallback.
     */
    static GlNpotTexture2D createFromIntsAlt
            (OpenGlToolkit renderer, int width, int height, boolean mipmapped, int[] pixels, int offset, int scanLength) {
        if (renderer.npotSupported || BitMath.isPowerOfTwo(width, (byte) 0) && BitMath.isPowerOfTwo(height, (byte) 0))
            return new GlNpotTexture2D(renderer, 3553, width, height, mipmapped, pixels, offset, scanLength);
        if (renderer.rectangleTextureSupported)
            return new GlNpotTexture2D(renderer, 34037, width, height, mipmapped, pixels, offset, scanLength);
        return new GlNpotTexture2D(renderer, width, height, ModelDecoder.nextPowerOfTwo(width, -1293195561),
                ModelDecoder.nextPowerOfTwo(height, 1383348180), packPixels(pixels, offset, scanLength, width, height));
    }

    @Override
    void setLinearFilteringAlt(boolean enabled) {
        // Ends in the same gated base call as setLinearFilteringThird, so padded textures stay
        // unfiltered through this entry point too.
        super.setLinearFilteringThird(enabled && !noLinearFilter);
    }

    @Override
    void setLinearFilteringFifth(boolean enabled) {
        // Gated the same way: false reaches the base class whenever noLinearFilter is set.
        super.setLinearFilteringThird(enabled && !noLinearFilter);
    }

    @Override
    void setLinearFilteringSecond(boolean enabled) {
        // Gated the same way: false reaches the base class whenever noLinearFilter is set.
        super.setLinearFilteringThird(enabled && !noLinearFilter);
    }

    @Override
    void setLinearFilteringCopy(boolean enabled) {
        // Gated the same way: false reaches the base class whenever noLinearFilter is set.
        super.setLinearFilteringThird(enabled && !noLinearFilter);
    }

    @Override
    void setLinearFilteringFourth(boolean enabled) {
        // Gated the same way: false reaches the base class whenever noLinearFilter is set.
        super.setLinearFilteringThird(enabled && !noLinearFilter);
    }
}
