/*
 * Binds its buffer on the array target and keeps one int, stride, beside the GL name. Every bind
 * hook calls context.touchBuffer. Every write method uploads through uploadBytesChecked and then
 * replaces stride with its int argument. The offset getters return 0, while several differently
 * named getters all return stride.
 */
import belrebex.memory.Buffer;

public class VertexBuffer extends GlBuffer
	implements ArrayBufferHandle
{
	/**
	 * Returned by getStride, getComponentCount, getElementSize and getFormat alike.
	 */
	int stride;

	VertexBuffer(OpenGlToolkit toolkit, int i, byte bytes[],
		int size, boolean streaming)
	{
		super(toolkit, ARRAY_TARGET, bytes, size, streaming);
		// Assigned after super returns, so the bindBuffer call inside GlBuffer's constructor runs
		// while stride is still 0.
		stride = i;
	}

	VertexBuffer(OpenGlToolkit toolkit, int i, Buffer buffer, int size,
		boolean streaming)
	{
		super(toolkit, ARRAY_TARGET, buffer, size, streaming);
		stride = i;
	}

	@Override
	void bindBuffer()
	{
		context.touchBuffer(this);
	}

	@Override
	void bindForRead()
	{
		context.touchBuffer(this);
	}

	@Override
	void bindForWrite()
	{
		context.touchBuffer(this);
	}

	@Override
	public int getBufferId()
	{
		return bufferId;
	}

	@Override
	public long getOffset()
	{
		return 0L;
	}

	@Override
	public int getStride()
	{
		return stride;
	}

	@Override
	public void updateWithStride(int i, byte bytes[], int size)
	{
		// Stride changes only after the upload returns, so an exception from the upload leaves the
		// old stride in place.
		uploadBytesChecked(bytes, size);
		stride = i;
	}

	@Override
	public int getBufferName()
	{
		return bufferId;
	}

	@Override
	public long getRangeStart()
	{
		return 0L;
	}

	@Override
	public long getRangeEnd()
	{
		return 0L;
	}

	@Override
	public void writeRange(int i, byte bytes[], int size)
	{
		uploadBytesChecked(bytes, size);
		stride = i;
	}

	@Override
	public void replaceData(int i, byte bytes[], int size)
	{
		uploadBytesChecked(bytes, size);
		stride = i;
	}

	@Override
	public long getMapOffset()
	{
		return 0L;
	}

	@Override
	public long getBaseOffset()
	{
		return 0L;
	}

	@Override
	public int getName()
	{
		return bufferId;
	}

	@Override
	public void writeData(int i, byte bytes[], int size)
	{
		uploadBytesChecked(bytes, size);
		stride = i;
	}

	@Override
	public int getComponentCount()
	{
		return stride;
	}

	@Override
	public int getHandle()
	{
		return bufferId;
	}

	@Override
	public long getByteOffset()
	{
		return 0L;
	}

	@Override
	public int getElementSize()
	{
		return stride;
	}

	@Override
	public int getFormat()
	{
		return stride;
	}
}
