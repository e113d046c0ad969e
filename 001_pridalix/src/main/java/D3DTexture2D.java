/*
 * Wraps a Direct3D 2D texture created through the jagdx bindings. There are constructors for int
 * ARGB, byte and float pixel data, plus one that only allocates. Each data constructor chooses the
 * allocated size, rounding it when the renderer lacks non-power-of-two support, and resizes the
 * source if that size changed. It then creates the native texture, copies the pixels into the
 * renderer's shared staging buffer and uploads from the staging pointer. Region reads and writes
 * reuse that same buffer, clearing and refilling it on each call, so its contents only last until
 * the next call. Many overrides are aliases that return the same field or make the same call.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;

import java.nio.ByteBuffer;

public class D3DTexture2D extends Texture3 implements
                                            Texture2D
{
    /**
     * Allocated height, which can exceed the height the caller requested.
     */
    int height;
    boolean clampV;
    /**
     * Ratio of requested to allocated width; it stays 1.0 whenever the texture keeps the requested
     * size.
     */
    float scaleU;
    float scaleV;
    boolean clampU;
    /**
     * Allocated width, which can exceed the width the caller requested.
     */
    int width;
    
    @Override
    public float getScaleUAlt() {
	return scaleU;
    }
    
    @Override
    public boolean isSampleable() {
	return true;
    }
    
    /**
     * Builds an ARGB unsigned-byte texture from one int per pixel. offset and stride locate the
     * source rows, and a stride of 0 means rows are packed at the texture width.
     */
    D3DTexture2D(D3DToolkit directXRenderer, int requestedWidth, int requestedHeight,
		  boolean generateMipmaps, int[] pixels, int offset, int stride) {
	super(directXRenderer, TextureFormat.ARGB,
	      LayerType.UNSIGNED_BYTE,
	      generateMipmaps && directXRenderer.canGenerateMipmaps, requestedWidth * requestedHeight);
	// Without non-power-of-two support the size is rounded up and the data resized to fit
	if (!renderer.nonPowerOfTwoSupported) {
	    width = ModelDecoder.nextPowerOfTwo(requestedWidth, -1699338024);
	    height = ModelDecoder.nextPowerOfTwo(requestedHeight, -1062836261);
	    // For example, a request of 100 padded to 128 gives scaleU 100/128 = 0.78125, and a
	    // request of 128 leaves it at 1.0.
	    scaleU = (float) requestedWidth / (float) width;
	    scaleV = (float) requestedHeight / (float) height;
	    if (requestedWidth != width || requestedHeight != height) {
		pixels = (renderer.resizeIntPixels
		      (requestedWidth, requestedHeight, width, height, pixels, offset, stride,
		       -106896284));
		// The resized array is newly laid out at the allocated size, so reading restarts at index
		// 0 with one row per allocated width.
		offset = 0;
		stride = width;
	    }
	} else {
	    width = requestedWidth;
	    height = requestedHeight;
	    scaleU = 1.0F;
	    scaleV = 1.0F;
	}
	// The super call receives the mipmap flag masked by renderer.canGenerateMipmaps, while this
	// branch follows the caller's flag alone.
	if (generateMipmaps)
	    nativeHandle
		= IDirect3DDevice.CreateTexture(renderer.devicePointer,
						width, height, 0, 1024, 21,
						1);
	else
	    nativeHandle
		= IDirect3DDevice.CreateTexture(renderer.devicePointer,
						width, height, 1, 0, 21, 1);
	// A zero stride means tightly packed rows, so the stride falls back to the allocated width.
	if (stride == 0)
	    stride = width;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	// clear resets the position to 0, and asIntBuffer starts its view at that position. Without
	// it, an earlier put's position would offset the data.
	buffer.clear();
	// One int per pixel, so stride * height ints cover every row, including any padding beyond
	// width.
	buffer.asIntBuffer().put(pixels, offset, stride * height);
	// The row pitch is derived from stride and the format's bytesPerPixel, so the device steps
	// over source padding between rows.
	IDirect3DTexture.Upload(nativeHandle, 0, 0, 0, width, height,
				stride * (format.bytesPerPixel
					* -1709626809),
				0, renderer.stagingBufferPointer);
    }
    
    /**
     * Same flow as the int constructor, but for byte data in any TextureFormat, including the two
     * block-compressed ones handled below.
     */
    D3DTexture2D(D3DToolkit directXRenderer,
		  TextureFormat textureFormat, int requestedWidth, int requestedHeight, boolean generateMipmaps,
		  byte[] data, int offset, int stride) {
	super(directXRenderer, textureFormat, LayerType.UNSIGNED_BYTE,
	      generateMipmaps && directXRenderer.canGenerateMipmaps, requestedWidth * requestedHeight);
	// Without non-power-of-two support the size is rounded up and the data resized to fit
	if (!renderer.nonPowerOfTwoSupported) {
	    width = ModelDecoder.nextPowerOfTwo(requestedWidth, -2118350082);
	    height = ModelDecoder.nextPowerOfTwo(requestedHeight, 2130045680);
	    scaleU = (float) requestedWidth / (float) width;
	    scaleV = (float) requestedHeight / (float) height;
	    if (requestedWidth != width || requestedHeight != height) {
		// Unlike the int path, the byte resize is told the per-pixel size derived from
		// bytesPerPixel, because one pixel can span several bytes.
		data = (renderer.resizeBytePixels
		      (requestedWidth, requestedHeight, width, height, data, offset, stride,
		       textureFormat.bytesPerPixel * -1709626809, (byte) -64));
		offset = 0;
		stride = width;
	    }
	} else {
	    width = requestedWidth;
	    height = requestedHeight;
	    scaleU = 1.0F;
	    scaleV = 1.0F;
	}
	if (generateMipmaps)
	    nativeHandle
		= IDirect3DDevice.CreateTexture(renderer.devicePointer,
						width, height, 0, 1024,
						D3DToolkit.getD3DFormat
						    (format,
						     LayerType.UNSIGNED_BYTE),
						1);
	else
	    nativeHandle
		= IDirect3DDevice.CreateTexture(renderer.devicePointer,
						width, height, 1, 0,
						D3DToolkit.getD3DFormat
						    (format,
						     LayerType.UNSIGNED_BYTE),
						1);
	if (stride == 0)
	    stride = width;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	// Block-compressed formats are uploaded as rows of 4x4 blocks (8 or 16 bytes each)
	if (format == TextureFormat.COMPRESSED_BLOCK8) {
	    // Here width * height / 2 bytes are copied. A 64x64 texture gives 2048 bytes, uploaded as
	    // 16 block rows with a 128-byte pitch, and 16 * 128 = 2048.
	    buffer.put(data, offset, height * width / 2);
	    IDirect3DTexture.Upload(nativeHandle, 0, 0, 0, width, height / 4,
				    width / 4 * 8, 0,
				    renderer.stagingBufferPointer);
	} else if (format == TextureFormat.COMPRESSED_BLOCK16) {
	    // Here width * height bytes are copied. A 64x64 texture gives 4096 bytes in 16 block rows
	    // of 256 bytes. Note that stride is ignored on both block paths.
	    buffer.put(data, offset, height * width);
	    IDirect3DTexture.Upload(nativeHandle, 0, 0, 0, width, height / 4,
				    width / 4 * 16, 0,
				    renderer.stagingBufferPointer);
	} else {
	    // Uncompressed data copies stride * height bytes, with the pitch again derived from
	    // bytesPerPixel.
	    buffer.put(data, offset, stride * height);
	    IDirect3DTexture.Upload(nativeHandle, 0, 0, 0, width, height,
				    stride * (format.bytesPerPixel
					    * -1709626809),
				    0, renderer.stagingBufferPointer);
	}
    }
    
    /**
     * Float variant. It creates the texture with the FLOAT layer type and resizes through
     * resizeFloatPixels.
     */
    D3DTexture2D(D3DToolkit directXRenderer,
		  TextureFormat textureFormat, int requestedWidth, int requestedHeight, boolean generateMipmaps,
		  float[] data, int offset, int stride) {
	super(directXRenderer, textureFormat, LayerType.FLOAT,
	      generateMipmaps && directXRenderer.canGenerateMipmaps, requestedWidth * requestedHeight);
	// Without non-power-of-two support the size is rounded up and the data resized to fit
	if (!renderer.nonPowerOfTwoSupported) {
	    width = ModelDecoder.nextPowerOfTwo(requestedWidth, -139749483);
	    height = ModelDecoder.nextPowerOfTwo(requestedHeight, -1198871564);
	    scaleU = (float) requestedWidth / (float) width;
	    scaleV = (float) requestedHeight / (float) height;
	    if (requestedWidth != width || requestedHeight != height) {
		data = (renderer.resizeFloatPixels
		      (requestedWidth, requestedHeight, width, height, data, offset, stride,
		       textureFormat.bytesPerPixel * -1709626809, -1474674239));
		offset = 0;
		stride = width;
	    }
	} else {
	    width = requestedWidth;
	    height = requestedHeight;
	    scaleU = 1.0F;
	    scaleV = 1.0F;
	}
	if (generateMipmaps)
	    nativeHandle
		= IDirect3DDevice.CreateTexture
		      (renderer.devicePointer, width, height,
		       0, 1024,
		       D3DToolkit.getD3DFormat
			   (format, LayerType.FLOAT),
		       1);
	else
	    nativeHandle
		= IDirect3DDevice.CreateTexture
		      (renderer.devicePointer, width, height,
		       1, 0,
		       D3DToolkit.getD3DFormat
			   (format, LayerType.FLOAT),
		       1);
	if (stride == 0)
	    stride = width;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	// The float count scales stride * height by the per-pixel term from bytesPerPixel, since each
	// pixel holds several floats, unlike the int path's single int.
	buffer.asFloatBuffer().put(data, offset,
				       (stride * height
					* (format.bytesPerPixel
					   * -1709626809)));
	// The pitch is the per-row float count times 4, because the upload takes bytes and each float
	// occupies four.
	IDirect3DTexture.Upload(nativeHandle, 0, 0, 0, width, height,
				(stride
				 * (format.bytesPerPixel * -1709626809))
				    * 4,
				0, renderer.stagingBufferPointer);
    }
    
    @Override
    public int getWidth() {
	return width;
    }
    
    @Override
    public int getHeight() {
	return height;
    }
    
    @Override
    public void readRegionInts(int x, int y, int regionWidth, int regionHeight,
			       int[] pixels, int offset) {
	// Reads only support ARGB unsigned-byte textures; any other format or layer type throws before
	// the staging buffer is touched.
	if (format != TextureFormat.ARGB
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	// A pitch of regionWidth * 4 packs the downloaded rows tightly, which matches the regionWidth
	// * regionHeight ints read back next.
	IDirect3DTexture.Download(nativeHandle, 0, x, y, regionWidth, regionHeight,
				  regionWidth * 4, 0,
				  renderer.stagingBufferPointer);
	buffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
    }
    
    @Override
    public float toNormalizedY(float coordinate) {
	// Divides by the allocated height, not the requested one: a coordinate of 64 on a texture
	// padded to 128 gives 0.5.
	return coordinate / (float) height;
    }
    
    @Override
    public void writeRegionBytes(int x, int y, int regionWidth, int regionHeight,
				 byte[] data,
				 TextureFormat dataFormat, int offset,
				 int stride) {
	// The incoming data must share the texture's format, and the texture must hold unsigned bytes;
	// otherwise the method throws.
	if (format != dataFormat
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	if (stride == 0)
	    stride = regionWidth;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	// stride here is a pixel count. The pitch multiplies it by the bytesPerPixel term, and x and y
	// place the region inside the texture.
	buffer.put(data, offset, stride * regionHeight);
	IDirect3DTexture.Upload(nativeHandle, 0, x, y, regionWidth, regionHeight,
				stride * (format.bytesPerPixel
					 * -1709626809),
				0, renderer.stagingBufferPointer);
    }
    
    @Override
    public float getScaleV() {
	return scaleV;
    }
    
    @Override
    public void unload() {
	super.unload();
    }
    
    @Override
    long getNativeHandle() {
	return nativeHandle;
    }
    
    @Override
    public void setClamp(boolean clampU, boolean clampV) {
	// Only records the flags; nothing in this class pushes them to the device.
	this.clampU = clampU;
	this.clampV = clampV;
    }
    
    @Override
    public void setFilterModeThird(FilterMode filterMode) {
	// Like the other filter-mode aliases, this defers entirely to the base-class setFilterMode.
	super.setFilterMode(filterMode);
    }
    
    @Override
    public void writeRegionInts(int x, int y, int regionWidth, int regionHeight,
				int[] pixels, int offset, int stride) {
	// Same check as the reads: int pixel writes need an ARGB unsigned-byte texture.
	if (format != TextureFormat.ARGB
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	if (stride == 0)
	    stride = regionWidth;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	// Fills the staging buffer with stride * regionHeight ints before uploading the region at x,
	// y.
	buffer.asIntBuffer().put(pixels, offset, stride * regionHeight);
	IDirect3DTexture.Upload(nativeHandle, 0, x, y, regionWidth, regionHeight,
				stride * (format.bytesPerPixel
					 * -1709626809),
				0, renderer.stagingBufferPointer);
    }
    
    @Override
    public float getScaleU() {
	return scaleU;
    }
    
    @Override
    public void readRegionIntsAlt(int x, int y, int regionWidth, int regionHeight,
				  int[] pixels, int offset) {
	if (format != TextureFormat.ARGB
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	IDirect3DTexture.Download(nativeHandle, 0, x, y, regionWidth, regionHeight,
				  regionWidth * 4, 0,
				  renderer.stagingBufferPointer);
	buffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
    }
    
    @Override
    public float toNormalizedX(float coordinate) {
	return coordinate / (float) width;
    }
    
    @Override
    public boolean isCompressed() {
	return false;
    }
    
    @Override
    public void queueRelease() {
	// Hands the texture to the renderer rather than freeing it here; queueDiscard and queueRecycle
	// do the same.
	renderer.releaseTexture(this);
    }
    
    @Override
    public void unloadSecond() {
	super.unload();
    }
    
    @Override
    public float toNormalizedYAlt(float coordinate) {
	return coordinate / (float) height;
    }
    
    @Override
    public void unloadAlt() {
	super.unload();
    }
    
    @Override
    public int getTextureWidth() {
	return width;
    }
    
    @Override
    public void readRegionIntsThird(int x, int y, int regionWidth,
				    int regionHeight, int[] pixels, int offset) {
	if (format != TextureFormat.ARGB
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	IDirect3DTexture.Download(nativeHandle, 0, x, y, regionWidth, regionHeight,
				  regionWidth * 4, 0,
				  renderer.stagingBufferPointer);
	buffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
    }
    
    @Override
    public float toNormalizedXAlt(float coordinate) {
	return coordinate / (float) width;
    }
    
    @Override
    public float toNormalizedXBase(float coordinate) {
	return coordinate / (float) width;
    }
    
    @Override
    public float toNormalizedXAlt2(float coordinate) {
	return coordinate / (float) width;
    }
    
    @Override
    public void setClampAlt(boolean clampU, boolean clampV) {
	this.clampU = clampU;
	this.clampV = clampV;
    }
    
    @Override
    public float toNormalizedYBase(float coordinate) {
	return coordinate / (float) height;
    }
    
    @Override
    public boolean isMipmapped() {
	return true;
    }
    
    @Override
    public void queueDiscard() {
	renderer.releaseTexture(this);
    }
    
    @Override
    public float getScaleUSecond() {
	return scaleU;
    }
    
    @Override
    public void setClampSecond(boolean clampU, boolean clampV) {
	this.clampU = clampU;
	this.clampV = clampV;
    }
    
    @Override
    public void setClampThird(boolean clampU, boolean clampV) {
	this.clampU = clampU;
	this.clampV = clampV;
    }
    
    @Override
    public void setClampBase(boolean clampU, boolean clampV) {
	this.clampU = clampU;
	this.clampV = clampV;
    }
    
    @Override
    public int getTextureHeight() {
	return height;
    }
    
    @Override
    public void writeRegionIntsAlt(int x, int y, int regionWidth, int regionHeight,
				   int[] pixels, int offset, int stride) {
	if (format != TextureFormat.ARGB
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	if (stride == 0)
	    stride = regionWidth;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	buffer.asIntBuffer().put(pixels, offset, stride * regionHeight);
	IDirect3DTexture.Upload(nativeHandle, 0, x, y, regionWidth, regionHeight,
				stride * (format.bytesPerPixel
					 * -1709626809),
				0, renderer.stagingBufferPointer);
    }
    
    @Override
    public void writeRegionIntsBase(int x, int y, int regionWidth, int regionHeight,
				    int[] pixels, int offset, int stride) {
	if (format != TextureFormat.ARGB
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	if (stride == 0)
	    stride = regionWidth;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	buffer.asIntBuffer().put(pixels, offset, stride * regionHeight);
	IDirect3DTexture.Upload(nativeHandle, 0, x, y, regionWidth, regionHeight,
				stride * (format.bytesPerPixel
					 * -1709626809),
				0, renderer.stagingBufferPointer);
    }
    
    /**
     * Convenience constructor that allocates without data, passing usage 0 and pool 1 to the full
     * allocating constructor.
     */
    D3DTexture2D(D3DToolkit directXRenderer,
		  TextureFormat textureFormat, LayerType type, int requestedWidth,
		  int requestedHeight) {
	this(directXRenderer, textureFormat, type, requestedWidth, requestedHeight, 0, 1);
    }
    
    @Override
    public void readRegionIntsBase(int x, int y, int regionWidth, int regionHeight,
				   int[] pixels, int offset) {
	if (format != TextureFormat.ARGB
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	IDirect3DTexture.Download(nativeHandle, 0, x, y, regionWidth, regionHeight,
				  regionWidth * 4, 0,
				  renderer.stagingBufferPointer);
	buffer.asIntBuffer().get(pixels, offset, regionWidth * regionHeight);
    }
    
    @Override
    public void unloadBase() {
	super.unload();
    }
    
    @Override
    public boolean isRenderable() {
	return true;
    }
    
    @Override
    public float getScaleUBase() {
	return scaleU;
    }
    
    /**
     * Allocates an empty texture with caller-chosen usage and pool values. The base class is told
     * there are no mipmaps, and no pixels are uploaded, so contents must be written later.
     */
    D3DTexture2D(D3DToolkit directXRenderer,
		  TextureFormat textureFormat, LayerType type, int requestedWidth,
		  int requestedHeight, int usage, int pool) {
	super(directXRenderer, textureFormat, type, false,
	      requestedWidth * requestedHeight);
	// Without non-power-of-two support the size is rounded up
	if (!renderer.nonPowerOfTwoSupported) {
	    // Rounds up only when needed, as the data constructors do. There is no source to resize,
	    // so only the scale factors record the padding.
	    width = ModelDecoder.nextPowerOfTwo(requestedWidth, 211160814);
	    height = ModelDecoder.nextPowerOfTwo(requestedHeight, 731753395);
	    scaleU = (float) requestedWidth / (float) width;
	    scaleV = (float) requestedHeight / (float) height;
	} else {
	    width = requestedWidth;
	    height = requestedHeight;
	    scaleU = 1.0F;
	    scaleV = 1.0F;
	}
	// The format comes from getD3DFormat with this texture's own layerType, so any layer type the
	// caller chose is honoured here.
	nativeHandle
	    = IDirect3DDevice.CreateTexture(renderer.devicePointer,
					    width, height, 0, usage,
					    D3DToolkit
						.getD3DFormat(format,
							     layerType),
					    pool);
    }
    
    @Override
    public float getScaleUThird() {
	return scaleU;
    }
    
    @Override
    public boolean isReadable() {
	return true;
    }
    
    @Override
    public float getScaleVAlt() {
	return scaleV;
    }
    
    @Override
    public float getScaleVBase() {
	return scaleV;
    }
    
    @Override
    public void writeRegionBytesAlt(int x, int y, int regionWidth, int regionHeight,
				    byte[] data,
				    TextureFormat dataFormat, int offset,
				    int stride) {
	// Same rules as writeRegionBytes: the data format must match, the layer must be unsigned byte,
	// and a zero stride means packed rows.
	if (format != dataFormat
	    || layerType != LayerType.UNSIGNED_BYTE)
	    throw new RuntimeException();
	if (stride == 0)
	    stride = regionWidth;
	ByteBuffer buffer
	    = renderer.stagingBuffer;
	buffer.clear();
	buffer.put(data, offset, stride * regionHeight);
	IDirect3DTexture.Upload(nativeHandle, 0, x, y, regionWidth, regionHeight,
				stride * (format.bytesPerPixel
					 * -1709626809),
				0, renderer.stagingBufferPointer);
    }
    
    @Override
    public float getScaleVSecond() {
	return scaleV;
    }
    
    @Override
    public float getScaleVThird() {
	return scaleV;
    }
    
    @Override
    public float getScaleVFourth() {
	return scaleV;
    }
    
    @Override
    public boolean isWritable() {
	return false;
    }
    
    @Override
    public float getScaleVFifth() {
	return scaleV;
    }
    
    @Override
    public void queueRecycle() {
	// Same release path as queueRelease.
	renderer.releaseTexture(this);
    }
    
    @Override
    public void setFilterModeSecond(FilterMode filterMode) {
	super.setFilterMode(filterMode);
    }
    
    @Override
    public void setFilterMode(FilterMode filterMode) {
	super.setFilterMode(filterMode);
    }
    
    @Override
    public void setFilterModeAlt(FilterMode filterMode) {
	super.setFilterMode(filterMode);
    }
    
    @Override
    long getResourceHandle() {
	return nativeHandle;
    }
    
    @Override
    long getD3DHandle() {
	return nativeHandle;
    }
}
