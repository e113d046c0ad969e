/*
 * Wraps a Direct3D 2D texture created through IDirect3DDevice.CreateTexture, filled and read
 * through the device's scratch buffer. Each constructor first sets the device size: when the
 * device lacks non-power-of-two support, width and height round up to the next power of two, given
 * pixels are resampled to that size, and scaleU and scaleV record the fraction the image covers;
 * otherwise sizes stay and both scales are 1. Pixel data is copied into the scratch buffer and
 * handed to IDirect3DTexture.Upload by address, and reads go the other way with Download. Many
 * getters, conversions and setters are aliases over the same fields.
 */
import jagdx.IDirect3DDevice;
import jagdx.IDirect3DTexture;

import java.nio.ByteBuffer;

public class DeviceTexture2D extends BaseTexture implements RenderTextureResource {

	@Override
	public float getMaxU() {
		// Equals scaleU, the largest U that still lies on the image: a 100-wide image padded to
		// 128 gives 0.78125.
		return scaleU;
	}

	public float getScaleUAlt() {
		return scaleU;
	}

	public float getScaleUValue() {
		return scaleU;
	}

	public float getScaleUNorm() {
		return scaleU;
	}

	public float getScaleUFast() {
		return scaleU;
	}

	public float getScaleVAlt() {
		return scaleV;
	}

	@Override
	public float getMaxV() {
		return scaleV;
	}

	public float getScaleVValue() {
		return scaleV;
	}

	public float getScaleVNorm() {
		return scaleV;
	}

	public float getScaleVSafe() {
		return scaleV;
	}

	public float getScaleVRaw() {
		return scaleV;
	}

	public float getScaleVFast() {
		return scaleV;
	}

	public boolean isDynamic() {
		return false;
	}

	public boolean isPowerOfTwo() {
		return true;
	}

	public boolean isStreamed() {
		return true;
	}

	public boolean isReadable() {
		return true;
	}

	public boolean isWritableAlt() {
		return false;
	}

	public boolean isWritable() {
		return true;
	}

	@Override
	public void release() {
		// Every release variant in this class goes to the base releaseAndUnregister.
		super.releaseAndUnregister();
	}

	/**
	 * A new level-surface wrapper per call, as the Direct3D texture twin (DxTexture2D) does.
	 */
	@Override
	public RenderTargetResource getSurface(int level) {
		return new TextureSurface(this, level);
	}

	/**
	 * Called after a pass drew into the texture, before it is sampled. What the Direct3D texture
	 * does here is not in the tree.
	 */
	@Override
	public void refresh() {
		throw new IllegalStateException("DeviceTexture2D.refresh: not in the tree");
	}

	@Override
	public void bind() {
		// bind and both enqueue methods hand this texture to the device's bindTexture.
		device.bindTexture(this);
	}

	public void enqueueUnload() {
		device.bindTexture(this);
	}

	public void enqueueReload() {
		device.bindTexture(this);
	}

	@Override
	public void releaseAndDetach() {
		super.releaseAndUnregister();
	}

	@Override
	public void releaseAndUnregister() {
		super.releaseAndUnregister();
	}

	@Override
	public void releaseAndUnregisterNow() {
		super.releaseAndUnregister();
	}

	@Override
	public void onBind(final Singletons singletons) {
		super.onBind(singletons);
	}

	@Override
	public void onRefresh(final Singletons singletons) {
		super.onBind(singletons);
	}

	@Override
	public void onUnbind(final Singletons singletons) {
		super.onBind(singletons);
	}

	@Override
	public void onRelease(final Singletons singletons) {
		super.onBind(singletons);
	}

	@Override
	long getHandle() {
		return this.handle;
	}

	@Override
	long getHandleCopy() {
		return this.handle;
	}

	long getNativeHandle() {
		return this.handle;
	}

	DeviceTexture2D(D3DToolkit contextObject, Pivot textureFormat, PacketType packetType, int width, int height, int usage, int mipmapLevelCount) {
		// Creates an empty texture with no upload; the mipmap flag passed up is false, while usage
		// and mipmapLevelCount go straight to CreateTexture.
		super(contextObject, textureFormat, packetType, false, width * height);

		// Sizes are set before CreateTexture because it takes the padded this.width and
		// this.height; for example 100x60 becomes 128x64, with scaleU 0.78125 and scaleV 0.9375.
		if (!device.nonPow2TexturesSupported) {
			this.width = ModelDecoder.nextPowerOfTwo(width, 211160814);
			this.height = ModelDecoder.nextPowerOfTwo(height, 731753395);
			scaleU = width / (float) this.width;
			scaleV = height / (float) this.height;
		} else {
			this.width = width;
			this.height = height;
			scaleU = 1.0f;
			scaleV = 1.0f;
		}

		handle = IDirect3DDevice.CreateTexture(device.device, this.width, this.height, 0, usage, D3DToolkit.toFormatCode(format, this.type), mipmapLevelCount);
	}

	DeviceTexture2D(D3DToolkit contextObject, Pivot format, PacketType packetType, int width, int height) {
		// Shortcut with usage 0 and mipmapLevelCount 1.
		this(contextObject, format, packetType, width, height, 0, 1);
	}

	DeviceTexture2D(D3DToolkit contextObject, int width, int height, boolean hint, int[] pixels, int offset, int stride) {
		// Builds from int pixels, one int per pixel and stride ints per row; the base is told to
		// use mipmaps only when hint is set and the toolkit supports them.
		super(contextObject, Pivot.TOP, PacketType.UNSIGNED_BYTE, (hint && contextObject.mipmapsSupported), width * height);

		if (!device.nonPow2TexturesSupported) {
			this.width = ModelDecoder.nextPowerOfTwo(width, -1699338024);
			this.height = ModelDecoder.nextPowerOfTwo(height, -1062836261);
			scaleU = width / (float) this.width;
			scaleV = height / (float) this.height;
			// Resampling runs only when padding changed the size; the returned array is then read
			// from offset 0 with the padded width as stride.
			if (width != this.width || height != this.height) {
				pixels = device.resampleInts(width, height, this.width, this.height, pixels, offset, stride, -106896284);
				offset = 0;
				stride = this.width;
			}
		} else {
			this.width = width;
			this.height = height;
			scaleU = 1.0f;
			scaleV = 1.0f;
		}

		// hint alone picks between the two CreateTexture calls, which differ in their fourth and
		// fifth arguments.
		if (hint) {
			handle = IDirect3DDevice.CreateTexture(device.device, this.width, this.height, 0, 0x400, 21, 1);
		} else {
			handle = IDirect3DDevice.CreateTexture(device.device, this.width, this.height, 1, 0, 21, 1);
		}

		// A stride of 0 means rows are packed at the texture width; this runs after padding, so it
		// takes the padded width.
		if (stride == 0) {
			stride = this.width;
		}

		ByteBuffer buf = device.scratchBuffer;
		// clear sets the position to 0, so the int view below starts at the buffer's first byte;
		// the scratch buffer belongs to the device and each upload overwrites it.
		buf.clear();
		// Copies stride*height ints, so the scratch buffer needs four times that many bytes:
		// 128x64 at stride 128 is 8192 ints, 32768 bytes.
		buf.asIntBuffer().put(pixels, offset, stride * this.height);
		// The row pitch is stride multiplied by the factor derived from format.level.
		IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height, stride * (format.level * -1709626809), 0, device.scratchBufferAddress);
	}

	DeviceTexture2D(D3DToolkit contextObject, Pivot textureFormat, int width, int height, boolean hint, byte[] pixels, int offset, int stride) {
		// Same steps for byte pixels in textureFormat; resampling is given the factor derived from
		// textureFormat.level.
		super(contextObject, textureFormat, PacketType.UNSIGNED_BYTE, (hint && contextObject.mipmapsSupported), width * height);

		if (!device.nonPow2TexturesSupported) {
			this.width = ModelDecoder.nextPowerOfTwo(width, -2118350082);
			this.height = ModelDecoder.nextPowerOfTwo(height, 2130045680);
			scaleU = width / (float) this.width;
			scaleV = height / (float) this.height;
			if (width != this.width || height != this.height) {
				pixels = device.resampleBytes(width, height, this.width, this.height, pixels, offset, stride, textureFormat.level * -1709626809, (byte) -64);
				offset = 0;
				stride = this.width;
			}
		} else {
			this.width = width;
			this.height = height;
			scaleU = 1.0f;
			scaleV = 1.0f;
		}

		if (hint) {
			handle = IDirect3DDevice.CreateTexture(device.device, this.width, this.height, 0, 0x400, D3DToolkit.toFormatCode(format, PacketType.UNSIGNED_BYTE), 1);
		} else {
			handle = IDirect3DDevice.CreateTexture(device.device, this.width, this.height, 1, 0, D3DToolkit.toFormatCode(format, PacketType.UNSIGNED_BYTE), 1);
		}

		if (stride == 0) {
			stride = this.width;
		}

		ByteBuffer buf = device.scratchBuffer;
		buf.clear();

		// Block-compressed formats are uploaded as rows of 4x4 blocks
		if (format == Pivot.FILL) {
			// Half a byte per pixel: a 64x64 image is 2048 bytes, sent as 16 block rows of 64/4*8
			// = 128 bytes.
			buf.put(pixels, offset, this.height * this.width / 2);

			IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height / 4, this.width / 4 * 8, 0, device.scratchBufferAddress);
		} else if (format == Pivot.STRETCH) {
			// One byte per pixel: a 64x64 image is 4096 bytes, sent as 16 block rows of 64/4*16 =
			// 256 bytes.
			buf.put(pixels, offset, this.height * this.width);

			IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height / 4, this.width / 4 * 16, 0, device.scratchBufferAddress);
		} else {
			// Other formats copy stride*height bytes with a pitch of stride times the format
			// factor.
			buf.put(pixels, offset, stride * this.height);

			IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height, stride * (format.level * -1709626809), 0, device.scratchBufferAddress);
		}
	}

	DeviceTexture2D(D3DToolkit contextObject, Pivot textureFormat, int width, int height, boolean hint, float[] pixels, int offset, int stride) {
		// Same steps for float pixels, with FLOAT as the data type.
		super(contextObject, textureFormat, PacketType.FLOAT, (hint && contextObject.mipmapsSupported), width * height);

		if (!device.nonPow2TexturesSupported) {
			this.width = ModelDecoder.nextPowerOfTwo(width, -139749483);
			this.height = ModelDecoder.nextPowerOfTwo(height, -1198871564);
			scaleU = width / (float) this.width;
			scaleV = height / (float) this.height;
			if (width != this.width || height != this.height) {
				pixels = device.resampleFloats(width, height, this.width, this.height, pixels, offset, stride, textureFormat.level * -1709626809, -1474674239);
				offset = 0;
				stride = this.width;
			}
		} else {
			this.width = width;
			this.height = height;
			scaleU = 1.0f;
			scaleV = 1.0f;
		}

		if (hint) {
			handle = IDirect3DDevice.CreateTexture(device.device, this.width, this.height, 0, 0x400, D3DToolkit.toFormatCode(format, PacketType.FLOAT), 1);
		} else {
			handle = IDirect3DDevice.CreateTexture(device.device, this.width, this.height, 1, 0, D3DToolkit.toFormatCode(format, PacketType.FLOAT), 1);
		}

		if (stride == 0) {
			stride = this.width;
		}

		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		// Counts floats: stride*height times the format factor, written through a float view of
		// the cleared buffer.
		buf.asFloatBuffer().put(pixels, offset, stride * this.height * (format.level * -1709626809));
		// The pitch in bytes is four times the floats per row, since a Java float takes four
		// bytes.
		IDirect3DTexture.Upload(handle, 0, 0, 0, this.width, this.height, stride * (format.level * -1709626809) * 4, 0, device.scratchBufferAddress);
	}

	/**
	 * Device size: padded to powers of two when the device lacks non-power-of-two support, else
	 * the requested size.
	 */
	int width;
	int height;

	@Override
	public int getWidth() {
		return width;
	}

	public int getWidthAlt() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}

	public int getHeightAlt() {
		return height;
	}

	@Override
	public void readPixels(int x, int y, int w, int h, int[] dest, int offset) {
		// Only TOP format with unsigned-byte data can be read as ints; any other pair throws
		// RuntimeException before the device is touched.
		if (format != Pivot.TOP || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		// The pitch is w*4 bytes, one int per pixel, so rows arrive packed; for w=10 and h=5 the
		// scratch buffer receives 200 bytes and 50 ints are copied to dest at offset.
		IDirect3DTexture.Download(handle, 0, x, y, w, h, w * 4, 0, device.scratchBufferAddress);
		buf.asIntBuffer().get(dest, offset, w * h);
	}

	/**
	 * readIntRegionAlt, Fast and Raw repeat readPixels step for step.
	 */
	public void readIntRegionAlt(int x, int y, int w, int h, int[] dest, int offset) {
		if (format != Pivot.TOP || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		IDirect3DTexture.Download(handle, 0, x, y, w, h, w * 4, 0, device.scratchBufferAddress);
		buf.asIntBuffer().get(dest, offset, w * h);
	}

	public void readIntRegionFast(int x, int y, int w, int h, int[] dest, int offset) {
		if (format != Pivot.TOP || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		IDirect3DTexture.Download(handle, 0, x, y, w, h, w * 4, 0, device.scratchBufferAddress);
		buf.asIntBuffer().get(dest, offset, w * h);
	}

	public void readIntRegionRaw(int x, int y, int w, int h, int[] dest, int offset) {
		if (format != Pivot.TOP || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		IDirect3DTexture.Download(handle, 0, x, y, w, h, w * 4, 0, device.scratchBufferAddress);
		buf.asIntBuffer().get(dest, offset, w * h);
	}

	@Override
	public void writePixels(int x, int y, int w, int h, int[] data, int offset, int stride) {
		if (format != Pivot.TOP || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		// Here a stride of 0 means rows are w ints apart, unlike the constructors, where 0 means
		// the texture width.
		if (stride == 0) {
			stride = w;
		}
		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		// Copies stride*h ints from data, then uploads the w by h region at x, y with a pitch of
		// stride times the format factor.
		buf.asIntBuffer().put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h, stride * (format.level * -1709626809), 0, device.scratchBufferAddress);
	}

	/**
	 * writeIntRegionAlt and Fast repeat writePixels step for step.
	 */
	public void writeIntRegionAlt(int x, int y, int w, int h, int[] data, int offset, int stride) {
		if (format != Pivot.TOP || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		if (stride == 0) {
			stride = w;
		}
		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		buf.asIntBuffer().put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h, stride * (format.level * -1709626809), 0, device.scratchBufferAddress);
	}

	public void writeIntRegionFast(int x, int y, int w, int h, int[] data, int offset, int stride) {
		if (format != Pivot.TOP || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		if (stride == 0) {
			stride = w;
		}
		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		buf.asIntBuffer().put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h, stride * (format.level * -1709626809), 0, device.scratchBufferAddress);
	}

	public void writeBytesRegionAlt(int x, int y, int w, int h, byte[] data, Pivot dataFormat, int offset, int stride) {
		// Bytes are accepted only when dataFormat matches the texture's own format and its type is
		// unsigned byte.
		if (format != dataFormat || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		if (stride == 0) {
			stride = w;
		}
		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		buf.put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h, stride * (format.level * -1709626809), 0, device.scratchBufferAddress);
	}

	@Override
	public void writeBytes(int x, int y, int w, int h, byte[] data, Pivot dataFormat, int offset, int stride) {
		if (format != dataFormat || type != PacketType.UNSIGNED_BYTE) {
			throw new RuntimeException();
		}

		if (stride == 0) {
			stride = w;
		}
		ByteBuffer buf = device.scratchBuffer;
		buf.clear();
		buf.put(data, offset, stride * h);
		IDirect3DTexture.Upload(handle, 0, x, y, w, h, stride * (format.level * -1709626809), 0, device.scratchBufferAddress);
	}

	boolean wrapU;
	boolean wrapV;
	/**
	 * Fraction of the padded texture the image covers on each axis, 1.0 when no padding was done.
	 */
	float scaleU;
	float scaleV;

	@Override
	public float toU(final float vIntCoord) {
		// Divides by the padded width, so texel 100 of a 100-wide image padded to 128 maps to
		// 0.78125, equal to getMaxU.
		return vIntCoord / this.width;
	}

	public float toNormalizedUAlt(final float vIntCoord) {
		return vIntCoord / this.width;
	}

	public float toNormalizedUFast(final float vIntCoord) {
		return vIntCoord / this.width;
	}

	public float toNormalizedUSafe(final float vIntCoord) {
		return vIntCoord / this.width;
	}

	@Override
	public float toV(final float vIntCoord) {
		// Divides by the padded height: texel 60 of a 60-high image padded to 64 gives 0.9375,
		// equal to getMaxV.
		return vIntCoord / this.height;
	}

	public float toNormalizedVAlt(final float vIntCoord) {
		return vIntCoord / this.height;
	}

	public float toNormalizedVFast(final float vIntCoord) {
		return vIntCoord / this.height;
	}

	@Override
	public void setWrap(boolean wrapU, boolean wrapV) {
		// Stores the per-axis wrap flags; the Alt, Fast, Safe and Raw setters do the same.
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	public void setWrapAlt(boolean wrapU, boolean wrapV) {
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	public void setWrapFast(boolean wrapU, boolean wrapV) {
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	public void setWrapSafe(boolean wrapU, boolean wrapV) {
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

	public void setWrapRaw(boolean wrapU, boolean wrapV) {
		this.wrapU = wrapU;
		this.wrapV = wrapV;
	}

}
