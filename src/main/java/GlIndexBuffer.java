/**
 * An index buffer built on GlGraphicsBuffer whose interface methods each forward to one base
 * operation: every map or lock variant goes to lock, unlock and the unmap variants go to
 * unmapBuffer, the release variants go to release, the write variants go to upload, and both size
 * getters go to getSize. layerType is the element format that the three format getters return and
 * that resize and resizeBuffer scale by.
 */
public class GlIndexBuffer extends GlGraphicsBuffer implements IndexBufferResource {

	PacketType layerType;

	@Override
	public long lock(int offset, int length) {
		return super.lock(offset, length);
	}

	@Override
	public int getSize() {
		return super.getSize();
	}

	/**
	 * Passes a fixed GL buffer target and the usage choice to the base. layerType should not be
	 * null, because both resize methods dereference it.
	 */
	GlIndexBuffer(OpenGlToolkit context, PacketType layerType, boolean staticUsage) {
		super(context, 34963, staticUsage);
		this.layerType = layerType;
	}


	@Override
	public long mapWriteRange(int offset, int length) {
		return super.lock(offset, length);
	}


	@Override
	public void release() {
		super.release();
	}


	@Override
	public void unlock() {
		super.unmapBuffer();
	}


	@Override
	public PacketType getFormat() {
		return this.layerType;
	}



	@Override
	public void unmapBuffer() {
		super.unmapBuffer();
	}


	@Override
	public void releaseName() {
		super.release();
	}


	@Override
	public void releaseBuffer() {
		super.release();
	}


	@Override
	public void releaseGlName() {
		super.release();
	}

	@Override
	public int getCapacity() {
		return super.getSize();
	}


	@Override
	public boolean writeDataRange(int offset, int length, long src) {
		return super.upload(offset, length, src);
	}


	@Override
	public boolean writeDataAt(int offset, int length, long src) {
		return super.upload(offset, length, src);
	}

	@Override
	public long mapRead(int offset, int length) {
		return super.lock(offset, length);
	}


	/**
	 * count is in elements, but the base takes bytes, so with a decoded element size of 2 a count
	 * of 100 asks the base for 200 bytes.
	 */
	@Override
	public void resize(int count) {
		// the element size is stored scaled and decoded by the multiplier
		super.resize(count * (this.layerType.size * -1603840939));
	}


	@Override
	public boolean upload(int offset, int length, long src) {
		return super.upload(offset, length, src);
	}


	@Override
	public long mapRange(int offset, int length) {
		return super.lock(offset, length);
	}



	public PacketType getElementFormat() {
		return this.layerType;
	}


	@Override
	public void unmapAll() {
		super.unmapBuffer();
	}



	@Override
	public void unmapOne() {
		super.unmapBuffer();
	}



	public PacketType getIndexFormat() {
		return this.layerType;
	}


	@Override
	public long mapWriteOnly(int offset, int length) {
		return super.lock(offset, length);
	}


	public void resizeBuffer(int count) {
		super.resize(count * (this.layerType.size * -1603840939));
	}

}
