/*
 * Backs a data buffer with either an OpenGL buffer object or, when the context reports no
 * buffer-object support, a block from the context's native heap. glName records which: -1 means
 * nothing is set up yet, 0 means the heap fallback, and a positive value is a live GL buffer.
 * resize sizes the storage and must run before any write, because on the fallback path upload
 * copies into heapBuffer. The lock and map methods bind the GL buffer and map it for pointer
 * access until unlock or an unmap call. release and finalize pass a live GL name to the context's
 * delete queue.
 */
import belrebex.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

public abstract class GlGraphicsBuffer implements GraphicsBuffer {

	boolean	staticUsage;
	int		allocatedSize;
	int		size;
	/**
	 * Starts at -1 so that the first ensureGlName call chooses between a GL buffer and the heap
	 * fallback.
	 */
	int		glName		= -1;

	NativeHeapBuffer	heapBuffer;

	OpenGlToolkit	context;

	static final int arrayBufferTarget = 34962;
	/**
	 * A single scratch slot shared by all instances. glGenBuffersARB writes into it, and the value
	 * is copied out right away.
	 */
	static int[]	glNames			= new int[1];
	static final int elementArrayBufferTarget = 34963;


	int			target;

	void ensureGlName() {
		// Acts only while glName is -1, so the choice is made once. After release resets glName to
		// -1, the next call generates a fresh GL name.
		if (this.glName < 0) {
			if (this.context.vboSupported) {
				OpenGL.glGenBuffersARB(1, glNames, 0);
				this.glName = glNames[0];
				OpenGL.glBindBufferARB(this.target, this.glName);
			} else this.glName = 0; // no buffer objects: data lives in a native heap buffer
		}
	}


	void bindBuffer() {
		if (this.context.vboSupported) OpenGL.glBindBufferARB(this.target, this.glName);
	}


	long getNativeAddress() {
		// Returns the heap block's address on the fallback path. For a GL buffer, or before
		// ensureGlName has run, it returns 0.
		return this.glName == 0 ? this.heapBuffer.getAddress() : 0L;
	}


	void resize(int newSize) {
		// storage is only reallocated when it has to grow
		if (newSize > this.allocatedSize) {
			// Example: with 1024 bytes allocated, resize(512) only sets size to 512. resize(2048)
			// reallocates, adds 1024 to bufferMemory and sets both fields to 2048.
			this.ensureGlName();
			if (this.glName > 0) {
				OpenGL.glBindBufferARB(this.target, this.glName);
				// Passing null allocates fresh uninitialized storage, and the heap path also takes
				// a new block, so old contents do not survive growth.
				OpenGL.glBufferDataARBub(this.target, newSize, null, 0, this.staticUsage ? 35040 : 35044);
				this.context.bufferMemory += newSize - this.allocatedSize;
			} else this.heapBuffer = this.context.nativeHeap.method947(newSize, false);
			this.allocatedSize = newSize;
		}
		this.size = newSize;
	}


	void release() {
		// Only a real GL name is queued, and a heap fallback is left as it is. Zeroing
		// allocatedSize makes the next resize allocate again.
		if (this.glName > 0) {
			this.context.queueBufferDelete(this.glName, this.size);
			this.glName = -1;
			this.allocatedSize = 0;
		}
	}




	public long mapRead(int offset, int length) {
		OpenGL.glBindBufferARB(this.target, this.glName);
		// Mapping acts on the buffer bound to target, so it binds first. The returned base pointer
		// is then advanced by offset.
		return OpenGL.glMapBufferARB(this.target, 35001) + offset;
	}


	public long mapWriteOnly(int offset, int length) {
		OpenGL.glBindBufferARB(this.target, this.glName);
		return OpenGL.glMapBufferARB(this.target, 35001) + offset;
	}

	public void unmapBuffer() {
		OpenGL.glUnmapBufferARB(this.target);
	}


	public long mapRange(int offset, int length) {
		OpenGL.glBindBufferARB(this.target, this.glName);
		return OpenGL.glMapBufferARB(this.target, 35001) + offset;
	}


	public long mapWriteRange(int offset, int length) {
		OpenGL.glBindBufferARB(this.target, this.glName);
		return OpenGL.glMapBufferARB(this.target, 35001) + offset;
	}


	public void unmapAll() {
		OpenGL.glUnmapBufferARB(this.target);
	}


	@Override
	public int getSize() {
		return this.size;
	}

	public void unmapOne() {
		OpenGL.glUnmapBufferARB(this.target);
	}

	@Override
	public long lock(int offset, int length) {
		OpenGL.glBindBufferARB(this.target, this.glName);
		return OpenGL.glMapBufferARB(this.target, 35001) + offset;
	}


	public boolean writeDataAt(int offset, int length, long src) {
		// On the heap path, heapBuffer must already come from a resize that covers offset plus
		// length. The method returns true on both paths.
		this.ensureGlName();
		if (this.glName > 0) {
			OpenGL.glBindBufferARB(this.target, this.glName);
			OpenGL.glBufferSubDataARBa(this.target, offset, length, src);
		} else this.heapBuffer.aNativeHeap868.copy(this.heapBuffer.getAddress() + offset, src, length);
		return true;
	}


	@Override
	public boolean upload(int offset, int length, long src) {
		this.ensureGlName();
		if (this.glName > 0) {
			OpenGL.glBindBufferARB(this.target, this.glName);
			OpenGL.glBufferSubDataARBa(this.target, offset, length, src);
		} else this.heapBuffer.aNativeHeap868.copy(this.heapBuffer.getAddress() + offset, src, length);
		return true;
	}

	public boolean writeDataRange(int offset, int length, long src) {
		this.ensureGlName();
		if (this.glName > 0) {
			OpenGL.glBindBufferARB(this.target, this.glName);
			OpenGL.glBufferSubDataARBa(this.target, offset, length, src);
		} else this.heapBuffer.aNativeHeap868.copy(this.heapBuffer.getAddress() + offset, src, length);
		return true;
	}


	@Override
	public void unlock() {
		OpenGL.glUnmapBufferARB(this.target);
	}


	void ensureGlNameA() {
		if (this.glName < 0) {
			if (this.context.vboSupported) {
				OpenGL.glGenBuffersARB(1, glNames, 0);
				this.glName = glNames[0];
				OpenGL.glBindBufferARB(this.target, this.glName);
			} else this.glName = 0;
		}
	}


	long getHeapAddress() {
		return this.glName == 0 ? this.heapBuffer.getAddress() : 0L;
	}


	void releaseBuffer() {
		if (this.glName > 0) {
			this.context.queueBufferDelete(this.glName, this.size);
			this.glName = -1;
			this.allocatedSize = 0;
		}
	}

	void ensureGlNameB() {
		if (this.glName < 0) {
			if (this.context.vboSupported) {
				OpenGL.glGenBuffersARB(1, glNames, 0);
				this.glName = glNames[0];
				OpenGL.glBindBufferARB(this.target, this.glName);
			} else this.glName = 0;
		}
	}


	long getFallbackAddress() {
		return this.glName == 0 ? this.heapBuffer.getAddress() : 0L;
	}

	void resizeBuffer(int newSize) {
		if (newSize > this.allocatedSize) {
			this.ensureGlName();
			if (this.glName > 0) {
				OpenGL.glBindBufferARB(this.target, this.glName);
				OpenGL.glBufferDataARBub(this.target, newSize, null, 0, this.staticUsage ? 35040 : 35044);
				this.context.bufferMemory += newSize - this.allocatedSize;
			} else this.heapBuffer = this.context.nativeHeap.method947(newSize, false);
			this.allocatedSize = newSize;
		}
		this.size = newSize;
	}


	long getNativeAddressOf() {
		return this.glName == 0 ? this.heapBuffer.getAddress() : 0L;
	}


	void finalizeRelease() throws Throwable {
		this.release();
		super.finalize();
	}


	void finalizeReleaseBuffer() throws Throwable {
		this.release();
		super.finalize();
	}

	void ensureGlNameC() {
		if (this.glName < 0) {
			if (this.context.vboSupported) {
				OpenGL.glGenBuffersARB(1, glNames, 0);
				this.glName = glNames[0];
				OpenGL.glBindBufferARB(this.target, this.glName);
			} else this.glName = 0;
		}
	}


	public int getCapacity() {
		return this.size;
	}


	@Override
	public void finalize() throws Throwable {
		// Delegates to release, so a collected buffer's GL name still reaches the context's delete
		// queue.
		this.release();
		super.finalize();
	}

	void releaseName() {
		if (this.glName > 0) {
			this.context.queueBufferDelete(this.glName, this.size);
			this.glName = -1;
			this.allocatedSize = 0;
		}
	}

	void bindBufferIfSupported() {
		if (this.context.vboSupported) OpenGL.glBindBufferARB(this.target, this.glName);
	}


	long getNativeBufferAddress() {
		return this.glName == 0 ? this.heapBuffer.getAddress() : 0L;
	}

	void releaseGlName() {
		if (this.glName > 0) {
			this.context.queueBufferDelete(this.glName, this.size);
			this.glName = -1;
			this.allocatedSize = 0;
		}
	}


	/**
	 * glName stays -1, and no storage exists until resize runs.
	 */
	GlGraphicsBuffer(OpenGlToolkit context, int target, boolean staticUsage) {
		this.context = context;
		this.target = target;
		this.staticUsage = staticUsage;
	}
}
