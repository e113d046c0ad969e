/*
 * Owns one OpenGL buffer object on a target chosen by the subclass and tracks its allocated bytes
 * in capacity, adding every growth to the shared context.bufferMemory. Construction generates a
 * name, binds it through the subclass's bindBuffer and allocates the first store. Uploads rebind,
 * then regrow or overwrite from offset zero. The disposed flag makes release, dispose and finalize
 * hand the name and capacity to context.queueBufferDelete only once.
 */
import belrebex.memory.Buffer;

import prinevio.OpenGL;

public abstract class GlBuffer
{
	abstract void bindForRead();
	abstract void bindForWrite();

	/**
	 * Regrows or overwrites from offset zero: with capacity 100, a 150-byte upload reallocates,
	 * adds 50 to bufferMemory and sets capacity to 150, while a later 80-byte upload rewrites only
	 * bytes 0 to 79 and keeps 150.
	 */
	void uploadBytesChecked(byte bytes[], int i)
	{
		bindBuffer();
		if (i > capacity)
		{
			OpenGL.glBufferDataARBub(target, i, bytes, 0,
					streaming ? 35040 : 35044);
			context.bufferMemory += i - capacity;
			capacity = i;
		}
		else
			OpenGL.glBufferSubDataARBub(target, 0, i, bytes, 0);
	}

	/**
	 * Same steps as uploadBytesChecked.
	 */
	void uploadBytesCopy(byte bytes[], int i)
	{
		bindBuffer();
		if (i > capacity)
		{
			OpenGL.glBufferDataARBub(target, i, bytes, 0,
					streaming ? 35040 : 35044);
			context.bufferMemory += i - capacity;
			capacity = i;
		}
		else
			OpenGL.glBufferSubDataARBub(target, 0, i, bytes, 0);
	}

	void uploadBytesFill(byte bytes[], int i)
	{
		bindBuffer();
		if (i > capacity)
		{
			OpenGL.glBufferDataARBub(target, i, bytes, 0,
					streaming ? 35040 : 35044);
			context.bufferMemory += i - capacity;
			capacity = i;
		}
		else
			OpenGL.glBufferSubDataARBub(target, 0, i, bytes, 0);
	}

	void uploadBytesRange(byte bytes[], int i)
	{
		bindBuffer();
		if (i > capacity)
		{
			OpenGL.glBufferDataARBub(target, i, bytes, 0,
					streaming ? 35040 : 35044);
			context.bufferMemory += i - capacity;
			capacity = i;
		}
		else
			OpenGL.glBufferSubDataARBub(target, 0, i, bytes, 0);
	}

	void uploadBytesSized(byte bytes[], int i)
	{
		bindBuffer();
		if (i > capacity)
		{
			OpenGL.glBufferDataARBub(target, i, bytes, 0,
					streaming ? 35040 : 35044);
			context.bufferMemory += i - capacity;
			capacity = i;
		}
		else
			OpenGL.glBufferSubDataARBub(target, 0, i, bytes, 0);
	}

	void uploadBytesStream(byte bytes[], int i)
	{
		bindBuffer();
		if (i > capacity)
		{
			OpenGL.glBufferDataARBub(target, i, bytes, 0,
					streaming ? 35040 : 35044);
			context.bufferMemory += i - capacity;
			capacity = i;
		}
		else
			OpenGL.glBufferSubDataARBub(target, 0, i, bytes, 0);
	}

	/**
	 * Bytes allocated for this buffer; it never shrinks, because smaller uploads take the sub-data
	 * path.
	 */
	int capacity;
	/**
	 * Identical to uploadBytesChecked; bindBuffer runs first so the GL calls below act on this
	 * buffer's binding.
	 */
	void uploadBytes(byte bytes[], int i)
	{
		bindBuffer();
		if (i > capacity)
		{
			OpenGL.glBufferDataARBub(target, i, bytes, 0,
					streaming ? 35040 : 35044);
			context.bufferMemory += i - capacity;
			capacity = i;
		}
		else
			OpenGL.glBufferSubDataARBub(target, 0, i, bytes, 0);
	}

	int target;
	int bufferId;
	boolean disposed;
	// selects GL_STREAM_DRAW (35040) instead of GL_STATIC_DRAW (35044)
	boolean streaming;
	OpenGlToolkit context;
	static final int ARRAY_TARGET = 34962;
	static final int ELEMENT_ARRAY_TARGET = 34963;
	abstract void bindBuffer();
	/**
	 * One-element scratch array shared by every instance, read right after glGenBuffersARB fills
	 * it.
	 */
	static int[] bufferIds = new int[1];

	 /**
	  * The disposed flag lets dispose or finalize run after this without queueing the name again.
	  */
	 void release() throws Throwable
	{
		if (!disposed)
		{
			context.queueBufferDelete(bufferId, capacity);
			disposed = true;
		}
		super.finalize();
	}
	 void dispose() throws Throwable
	{
		if (!disposed)
		{
			context.queueBufferDelete(bufferId, capacity);
			disposed = true;
		}
		super.finalize();
	}
	@Override
	public void finalize() throws Throwable
	{
		if (!disposed)
		{
			context.queueBufferDelete(bufferId, capacity);
			disposed = true;
		}
		super.finalize();
	}
	/**
	 * The initial size becomes capacity and is added to bufferMemory in full, since no store
	 * existed before.
	 */
	GlBuffer(OpenGlToolkit toolkit, int i, byte bytes[], int capacity,
		boolean streaming)
{
	disposed = false;
	context = toolkit;
	target = i;
	this.capacity = capacity;
	this.streaming = streaming;
	OpenGL.glGenBuffersARB(1, bufferIds, 0);
	bufferId = bufferIds[0];
	bindBuffer();
	OpenGL.glBufferDataARBub(i, this.capacity, bytes, 0,
			this.streaming ? 35040 : 35044);
	context.bufferMemory += this.capacity;
}

/**
 * Same as the byte-array constructor, but fills the first store from a memory Buffer's native
 * address.
 */
GlBuffer(OpenGlToolkit toolkit, int i, Buffer buffer, int capacity,
boolean streaming)
{
	disposed = false;
	context = toolkit;
	target = i;
	this.capacity = capacity;
	this.streaming = streaming;
	OpenGL.glGenBuffersARB(1, bufferIds, 0);
	bufferId = bufferIds[0];
	bindBuffer();
	OpenGL.glBufferDataARBa(i, this.capacity, buffer.getAddress(),
			this.streaming ? 35040 : 35044);
	context.bufferMemory += this.capacity;
}
}
