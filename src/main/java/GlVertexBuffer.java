/**
 * Vertex buffer on the array buffer target (34962). Sizes given to the setByteData methods are
 * byte counts and are used unchanged.
 */
public class GlVertexBuffer extends GlGraphicsBuffer implements VertexBufferResource {

	/**
	 * Holds the last value passed to any setByteData method, truncated to a byte.
	 */
	byte	byteValue;

	int getStoredByte() {
		// The stored byte is sign-extended on return, so a stored 200 reads back as -56.
		return this.byteValue;
	}

	@Override
	public int getSize() {
		return super.getSize();
	}


	/**
	 * Returns the same field as getStoredByte, getRawByte and getByteValueCopy, so all four give
	 * identical results.
	 */
	int getCachedByte() {
		return this.byteValue;
	}

	GlVertexBuffer(OpenGlToolkit ctx, boolean staticUsage) {
		// 34962 is the array buffer target, and staticUsage is passed through unchanged.
		super(ctx, 34962, staticUsage);
	}


	@Override
	public void release() {
		super.release();
	}


	@Override
	public boolean upload(int offset, int length, long src) {
		return super.upload(offset, length, src);
	}

	@Override
	public long lock(int offset, int length) {
		return super.lock(offset, length);
	}




	@Override
	public boolean resize(int dataSize, int value) {
		this.byteValue = (byte) value;
		super.resize(dataSize);
		return true;
	}


	@Override
	public void releaseName() {
		super.release();
	}


	/**
	 * Every map variant here (lock, mapRange, mapRead, mapWriteOnly and this one) forwards offset
	 * and length unchanged to the base lock, so they differ only in name.
	 */
	@Override
	public long mapWriteRange(int offset, int length) {
		return super.lock(offset, length);
	}


	@Override
	public void releaseGlName() {
		super.release();
	}


	/**
	 * The byte count reaches the base resize unscaled, unlike the index buffer's resize, which
	 * multiplies an element count by the element size.
	 */
	public boolean setByteDataChecked(int byteCount, int byteValue) {
		this.byteValue = (byte) byteValue;
		super.resize(byteCount);
		return true;
	}


	public boolean setByteDataCount(int count, int fill) {
		this.byteValue = (byte) fill;
		super.resize(count);
		return true;
	}


	@Override
	public long mapRange(int offset, int length) {
		return super.lock(offset, length);
	}


	@Override
	public long mapRead(int offset, int length) {
		return super.lock(offset, length);
	}







	public boolean setByteDataIndexed(int byteCount, int byteValue) {
		this.byteValue = (byte) byteValue;
		super.resize(byteCount);
		return true;
	}


	public boolean setByteDataRaw(int byteCount, int byteValue) {
		this.byteValue = (byte) byteValue;
		super.resize(byteCount);
		return true;
	}


	/**
	 * Reports the same value as getSize, in bytes.
	 */
	@Override
	public int getCapacity() {
		return super.getSize();
	}

	int getRawByte() {
		return this.byteValue;
	}


	@Override
	public boolean writeDataAt(int offset, int length, long src) {
		return super.upload(offset, length, src);
	}


	@Override
	public boolean writeDataRange(int offset, int length, long src) {
		return super.upload(offset, length, src);
	}


	@Override
	public long mapWriteOnly(int offset, int length) {
		return super.lock(offset, length);
	}







	/**
	 * Each unmap variant and unlock call the base unmapBuffer with no arguments.
	 */
	@Override
	public void unmapOne() {
		super.unmapBuffer();
	}


	@Override
	public void unmapBuffer() {
		super.unmapBuffer();
	}


	@Override
	public void unlock() {
		super.unmapBuffer();
	}


	@Override
	public void unmapAll() {
		super.unmapBuffer();
	}


	/**
	 * releaseBuffer, releaseName, releaseGlName and release all end in the same base release.
	 */
	@Override
	public void releaseBuffer() {
		super.release();
	}

	int getByteValueCopy() {
		return this.byteValue;
	}

	/**
	 * size goes to the base resize unchanged, and no scaling is applied here.
	 */
	public boolean setByteDataScaled(int size, int byteValue) {
		this.byteValue = (byte) byteValue;
		super.resize(size);
		return true;
	}





	/**
	 * Same effect as setByteDataRaw: store the truncated byte, then resize to size bytes.
	 */
	public boolean setByteDataSized(int size, int byteValue) {
		this.byteValue = (byte) byteValue;
		super.resize(size);
		return true;
	}
}
