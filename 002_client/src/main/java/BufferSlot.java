/**
 * Pairs a vertex buffer with index, group and flags, narrowed by casts.
 */
public class BufferSlot
{
	VertexBuffer buffer;
	short index;
	byte group;
	byte flags;

	BufferSlot(VertexBuffer buffer, int i, int group, int flags)
	{
		this.buffer = buffer;
		index = (short) i;
		this.group = (byte) group;
		this.flags = (byte) flags;
	}
}
