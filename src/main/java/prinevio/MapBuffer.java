/*
 * Gates buffer writes on a mapping handle: each of the three write overrides forwards to the
 * superclass write only when the scaled handle is nonzero, and otherwise throws RuntimeException.
 */
package prinevio;

import belrebex.memory.NativeBuffer;

public class MapBuffer extends NativeBuffer
{

	private int mapHandle;

	@Override
	public void write(byte[] b, int i, int j, int k) {
		if ((-1442567809 * mapHandle) != 0)
			super.write(b, i, j, k);
		else
			throw new RuntimeException();
	}

	@Override
	public void writeRange(byte[] b, int i, int j, int k) {
		if ((-1442567809 * mapHandle) != 0)
			super.write(b, i, j, k);
		else
			throw new RuntimeException();
	}

	@Override
	public void writeSegment(byte[] b, int i, int j, int k) {
		if ((-1442567809 * mapHandle) != 0)
			super.write(b, i, j, k);
		else
			throw new RuntimeException();
	}
}
