/**
 * Wraps a GL buffer created on the element-array target; the constructor's int argument is not
 * used. Every bind hook (bindBuffer, bindForRead, bindForWrite) calls context.touchIndexBuffer.
 * Each write method ignores its int argument and passes the bytes to uploadBytesChecked, so data
 * always lands at offset zero. The offset, base and stride getters return 0, and every id, handle,
 * name and count getter returns bufferId.
 */
public class IndexBuffer extends GlBuffer
	implements BufferAccess
{

	IndexBuffer(OpenGlToolkit toolkit, int i, byte bytes[],
		int size, boolean streaming)
	{
		super(toolkit, ELEMENT_ARRAY_TARGET, bytes, size, streaming);
	}

	@Override
	void bindBuffer()
	{
		context.touchIndexBuffer(this);
	}

	@Override
	public long getIndexRangeStart()
	{
		return 0L;
	}

	@Override
	public int getIndexSlot()
	{
		return bufferId;
	}

	@Override
	public void writeIndexRange(int i, byte bytes[], int size)
	{
		uploadBytesChecked(bytes, size);
	}

	@Override
	public void writeIndices(int i, byte bytes[], int size)
	{
		uploadBytesChecked(bytes, size);
	}

	@Override
	void bindForWrite()
	{
		context.touchIndexBuffer(this);
	}

	@Override
	public long getIndexByteOffset()
	{
		return 0L;
	}

	@Override
	public int getIndexBufferName()
	{
		return bufferId;
	}

	@Override
	public long getIndexOffset()
	{
		return 0L;
	}

	@Override
	public long getIndexBaseOffset()
	{
		return 0L;
	}

	@Override
	public int getIndexHandle()
	{
		return bufferId;
	}

	@Override
	public long getIndexStride()
	{
		return 0L;
	}

	@Override
	void bindForRead()
	{
		context.touchIndexBuffer(this);
	}

	@Override
	public int getIndexId()
	{
		return bufferId;
	}

	@Override
	public int getIndexCount()
	{
		return bufferId;
	}

	@Override
	public void updateIndices(int i, byte bytes[], int size)
	{
		uploadBytesChecked(bytes, size);
	}
}
