/**
 * Wraps a GL texture so callers can use images of any size. Each static create method checks what
 * the toolkit supports, picks one of three layouts and calls the matching constructor. The
 * unpadded constructors keep the texture at the image's size and set maxU and maxV either to 1.0
 * for normalized coordinates or to the width and height in texels for the 34037 target. The padded
 * constructors allocate a larger 3553 texture from the computed padded sizes, place the image in
 * it, and set maxU and maxV to the fraction the image covers, so callers read these fields to map
 * texture coordinates. The padded flag set there later forces linear filtering off through every
 * filtering override.
 */
public class PaddedTexture2D extends GlTexture2D {
	/**
	 * Image height as given, before any padding; it can be smaller than the texture's own height
	 * when padded is true.
	 */
	int sourceHeight;
	/**
	 * Largest horizontal texture coordinate that still lands inside the image: 1.0 for unpadded
	 * normalized textures, the width in texels for the 34037 target, or width / paddedWidth when
	 * padded.
	 */
	float maxU;
	float maxV;
	/**
	 * True only for unpadded textures on a target other than 34037; padded textures leave it false
	 * even though their maxU and maxV are fractions.
	 */
	boolean normalizedCoords;
	/**
	 * Set to true only by the constructors that take padded sizes; each filtering override reads
	 * it to turn linear filtering off.
	 */
	boolean padded;
	int sourceWidth;
	
	// Picks a 2D texture (3553) when the sizes allow it, else a rectangle texture (34037),
	// else a power-of-two 2D texture with the image padded into it.
	static PaddedTexture2D createFromPixels
		(OpenGlToolkit toolkit, int width, int height, boolean mipmap, int[] pixels, int pixelOffset, int scanWidth) {
		// Example: 256 x 128 are both powers of two, so this branch is taken even without npot
		// support, while 300 x 200 takes it only when npotSupported is set.
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, width, height, mipmap, pixels, pixelOffset, scanWidth));
		// Reached only when non-power-of-two sizes are unsupported; the rectangle target keeps the
		// exact size, so no padding is needed.
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, width, height, mipmap, pixels, pixelOffset, scanWidth));
		// Fallback path: the pixels are packed first because the padded int constructor uploads
		// from index zero with a zero row length and offset.
		return new PaddedTexture2D(toolkit, width, height,
					      ModelDecoder.nextPowerOfTwo(width, 416260397),
					      ModelDecoder.nextPowerOfTwo(height, -252325261),
					      packPixels(pixels, pixelOffset, scanWidth, width, height));
	}
	
	// Copies the rows into a tightly packed array starting at index zero. The arguments come in
	// GlTexture2D's order (row length, then offset), which is what the create methods' pixelOffset
	// and scanWidth carry.
	private static int[] packPixels(int[] pixels, int rowLength, int offset, int width, int height) {
		// Already tight, with no offset and rows exactly width long (a row length of zero counts
		// as width), so the caller's array is returned itself rather than copied.
		if (offset == 0 && (rowLength == 0 || rowLength == width))
			return pixels;
		int stride = rowLength == 0 ? width : rowLength;
		int[] packed = new int[width * height];
		// Example: width 3, height 2, row length 5, offset 1 copies indices 1 to 3 and 6 to 8 into
		// packed indices 0 to 2 and 3 to 5.
		for (int row = 0; row < height; row++)
			System.arraycopy(pixels, offset + row * stride, packed, row * width, width);
		return packed;
	}
	
	/**
	 * Unpadded texture built by the parent from the region at x, y with the given size.
	 */
	PaddedTexture2D(OpenGlToolkit toolkit, int textureTarget, int x, int y, int width, int height, boolean fromScreen) {
		super(toolkit, textureTarget, x, y, width, height);
		sourceWidth = width;
		sourceHeight = height;
		// Rectangle textures address texels by unnormalized coordinates, so for 34037 the limits
		// are the size itself; any other target uses 0 to 1.
		if (target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = 1.0F;
			maxU = 1.0F;
			normalizedCoords = true;
		}
		padded = false;
	}
	
	/**
	 * Same three-way choice as createFromPixels, but it only allocates storage in the given format
	 * and layer type; the padded branch receives no data.
	 */
	static PaddedTexture2D createFormatted
		(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, textureformat, layertype, width, height));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, textureformat, layertype, width, height));
		return new PaddedTexture2D(toolkit, textureformat, layertype, width,
					      height, ModelDecoder.nextPowerOfTwo(width, -1498362311),
					      ModelDecoder.nextPowerOfTwo(height, -516362845));
	}
	
	/**
	 * Linear filtering is passed on only for unpadded textures; a padded texture always gets
	 * false, so sampling near the image's edge does not blend in padding texels.
	 */
	@Override
	void setLinearFilteringThird(boolean bool) {
		super.setLinearFilteringThird(bool && !padded);
	}
	
	/**
	 * Layout choice for a texture made from an x, y region, with the same rules as
	 * createFromPixels; createBoxAt takes the same steps.
	 */
	static PaddedTexture2D createBox
		(OpenGlToolkit toolkit, int x, int y, int width, int height) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, x, y, width, height, true));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, x, y, width, height, true));
		return new PaddedTexture2D(toolkit, x, y, width, height,
					      ModelDecoder.nextPowerOfTwo(width, -1775172715),
					      ModelDecoder.nextPowerOfTwo(height, 1438983455), true);
	}
	
	/**
	 * Unpadded texture from int pixels; offset and row width go straight to the parent, so this
	 * path needs no packing.
	 */
	PaddedTexture2D(OpenGlToolkit toolkit, int textureTarget, int width, int height, boolean mipmap, int[] pixels, int pixelOffset, int scanWidth) {
		super(toolkit, textureTarget, width, height, mipmap, pixels, pixelOffset, scanWidth, true);
		sourceWidth = width;
		sourceHeight = height;
		if (target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = 1.0F;
			maxU = 1.0F;
			normalizedCoords = true;
		}
		padded = false;
	}
	
	/**
	 * Unpadded texture from byte data in dataFormat, with the same coordinate limits as the other
	 * unpadded constructors.
	 */
	PaddedTexture2D(OpenGlToolkit toolkit, int textureTarget, Pivot textureformat, PacketType layertype, int width, int height, boolean mipmap, byte[] data, Pivot dataFormat) {
		super(toolkit, textureTarget, textureformat, layertype, width, height, mipmap, data, dataFormat, true);
		sourceWidth = width;
		sourceHeight = height;
		if (target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = 1.0F;
			maxU = 1.0F;
			normalizedCoords = true;
		}
		padded = false;
	}
	
	/**
	 * Unpadded texture that only allocates storage in the given format.
	 */
	PaddedTexture2D(OpenGlToolkit toolkit, int textureTarget, Pivot textureformat, PacketType layertype, int width, int height) {
		super(toolkit, textureTarget, textureformat, layertype, width, height);
		sourceWidth = width;
		sourceHeight = height;
		if (target == 34037) {
			maxV = (float) height;
			maxU = (float) width;
			normalizedCoords = false;
		} else {
			maxV = 1.0F;
			maxU = 1.0F;
			normalizedCoords = true;
		}
		padded = false;
	}
	
	// Power-of-two texture; texture coordinates only cover the image part.
	PaddedTexture2D(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height, int paddedWidth, int paddedHeight) {
		// The parent allocates the padded size, while sourceWidth and sourceHeight keep the
		// image's size for the limits below.
		super(toolkit, 3553, textureformat, layertype, paddedWidth, paddedHeight);
		sourceWidth = width;
		this.sourceHeight = sourceHeight = height;
		// Example: a 100-high image in a 128-high texture gives maxV = 100 / 128 = 0.78125; the
		// float casts keep integer division from truncating this to 0.
		maxV = (float) sourceHeight / (float) paddedHeight;
		maxU = (float) sourceWidth / (float) paddedWidth;
		normalizedCoords = false;
		padded = true;
		// Wrap mode is changed only in the padded constructors, each with false for both axes.
		setWrapMode(false, false);
	}
	
	/**
	 * Padded texture filled from a tightly packed int array that starts at index zero, as
	 * packPixels returns it.
	 */
	PaddedTexture2D(OpenGlToolkit toolkit, int width, int height, int paddedWidth, int paddedHeight, int[] pixels) {
		// Allocated at the padded size with Pivot.TOP and PacketType.BYTE whatever the pixels
		// hold, before the image is written into part of it.
		super(toolkit, 3553, Pivot.TOP, PacketType.BYTE, paddedWidth, paddedHeight);
		sourceWidth = width;
		this.sourceHeight = sourceHeight = height;
		// The image goes at x 0 and y paddedHeight - sourceHeight, so it fills the last
		// sourceHeight rows; 100 rows in a 128-high texture land in rows 28 to 127.
		uploadInts(0, paddedHeight - sourceHeight, sourceWidth, sourceHeight, pixels, 0, 0, true);
		maxV = (float) sourceHeight / (float) paddedHeight;
		maxU = (float) sourceWidth / (float) paddedWidth;
		normalizedCoords = false;
		padded = true;
		setWrapMode(false, false);
	}
	
	/**
	 * Byte-data version of the same choice; createFromBytesFormatted, createFromBytesSized,
	 * createFromBytesScaled and createFromBytesPadded take the same steps with the same arguments.
	 */
	static PaddedTexture2D createFromBytes
		(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height, boolean mipmap, byte[] data, Pivot dataFormat) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		return new PaddedTexture2D(toolkit, textureformat, layertype, width,
					      height, ModelDecoder.nextPowerOfTwo(width, 269031),
					      ModelDecoder.nextPowerOfTwo(height, 1194765321), data, dataFormat);
	}
	
	/**
	 * Padded texture from an x, y region: the parent gets the padded size, and the limits use the
	 * requested width and height.
	 */
	PaddedTexture2D(OpenGlToolkit toolkit, int x, int y, int width, int height, int paddedWidth, int paddedHeight, boolean fromScreen) {
		super(toolkit, 3553, x, y, paddedWidth, paddedHeight);
		sourceWidth = width;
		sourceHeight = height;
		maxV = (float) height / (float) paddedHeight;
		maxU = (float) width / (float) paddedWidth;
		normalizedCoords = false;
		padded = true;
		setWrapMode(false, false);
	}
	
	/**
	 * Same steps and results as createBox.
	 */
	static PaddedTexture2D createBoxAt
		(OpenGlToolkit toolkit, int x, int y, int width, int height) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, x, y, width, height, true));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, x, y, width, height, true));
		return new PaddedTexture2D(toolkit, x, y, width, height,
					      ModelDecoder.nextPowerOfTwo(width, -464414223),
					      ModelDecoder.nextPowerOfTwo(height, 1176289863), true);
	}
	
	static PaddedTexture2D createFromBytesFormatted
		(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height, boolean mipmap, byte[] data, Pivot dataFormat) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		return new PaddedTexture2D(toolkit, textureformat, layertype, width,
					      height, ModelDecoder.nextPowerOfTwo(width, -177716750),
					      ModelDecoder.nextPowerOfTwo(height, 1258990824), data, dataFormat);
	}
	
	static PaddedTexture2D createFromBytesSized
		(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height, boolean mipmap, byte[] data, Pivot dataFormat) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		return new PaddedTexture2D(toolkit, textureformat, layertype, width,
					      height, ModelDecoder.nextPowerOfTwo(width, -1417398544),
					      ModelDecoder.nextPowerOfTwo(height, -1838362262), data,
					      dataFormat);
	}
	
	static PaddedTexture2D createFromBytesScaled
		(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height, boolean mipmap, byte[] data, Pivot dataFormat) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		return new PaddedTexture2D(toolkit, textureformat, layertype, width,
					      height, ModelDecoder.nextPowerOfTwo(width, -807334866),
					      ModelDecoder.nextPowerOfTwo(height, -1684676055), data, dataFormat);
	}
	
	/**
	 * Padded texture from bytes: allocates at the padded size in the requested format, then writes
	 * the image at y paddedHeight - height, as the int version does.
	 */
	PaddedTexture2D(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height, int paddedWidth, int paddedHeight, byte[] data, Pivot dataFormat) {
		super(toolkit, 3553, textureformat, layertype, paddedWidth, paddedHeight);
		sourceWidth = width;
		sourceHeight = height;
		uploadBytesCopy(0, paddedHeight - height, width, height, data, dataFormat, 0, 0, true);
		maxV = (float) height / (float) paddedHeight;
		maxU = (float) width / (float) paddedWidth;
		normalizedCoords = false;
		padded = true;
		setWrapMode(false, false);
	}
	
	/**
	 * Same three branches as createFromBytes, with the same fallback constructor.
	 */
	static PaddedTexture2D createFromBytesPadded
		(OpenGlToolkit toolkit, Pivot textureformat, PacketType layertype, int width, int height, boolean mipmap, byte[] data, Pivot dataFormat) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, textureformat, layertype, width, height, mipmap, data,
					 dataFormat));
		return new PaddedTexture2D(toolkit, textureformat, layertype, width,
					      height, ModelDecoder.nextPowerOfTwo(width, -383609124),
					      ModelDecoder.nextPowerOfTwo(height, -2109633921), data, dataFormat);
	}
	
	/**
	 * Same steps as createFromPixels, including packing on the padded path.
	 */
	static PaddedTexture2D createFromPixelsOffset
		(OpenGlToolkit toolkit, int width, int height, boolean mipmap, int[] pixels, int pixelOffset, int scanWidth) {
		if (toolkit.npotSupported || (PlayerVarStore.isPowerOfTwo(width, (byte) 0)
					&& PlayerVarStore.isPowerOfTwo(height, (byte) 0)))
			return (new PaddedTexture2D
					(toolkit, 3553, width, height, mipmap, pixels, pixelOffset, scanWidth));
		if (toolkit.rectangleTextureSupported)
			return (new PaddedTexture2D
					(toolkit, 34037, width, height, mipmap, pixels, pixelOffset, scanWidth));
		return new PaddedTexture2D(toolkit, width, height,
					      ModelDecoder.nextPowerOfTwo(width, -1293195561),
					      ModelDecoder.nextPowerOfTwo(height, 1383348180),
					      packPixels(pixels, pixelOffset, scanWidth, width, height));
	}
	
	/**
	 * Like every filtering override here, it routes to the parent's setLinearFilteringThird with
	 * padding forcing false.
	 */
	@Override
	void setLinearFilteringAlt(boolean bool) {
		super.setLinearFilteringThird(bool && !padded);
	}
	
	@Override
	void setLinearFilteringFifth(boolean bool) {
		super.setLinearFilteringThird(bool && !padded);
	}
	
	/**
	 * Also routed to the parent's setLinearFilteringThird, so a padded texture never gets linear
	 * filtering from it.
	 */
	@Override
	void setLinearFilteringSecond(boolean bool) {
		super.setLinearFilteringThird(bool && !padded);
	}
	
	@Override
	void setLinearFilteringCopy(boolean bool) {
		super.setLinearFilteringThird(bool && !padded);
	}
	
	@Override
	void setLinearFilteringFourth(boolean bool) {
		// Same rule as the other overrides: the value passes only when padded is false.
		super.setLinearFilteringThird(bool && !padded);
	}
}
