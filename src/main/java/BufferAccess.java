/**
 * An index buffer of the fixed-function OpenGL path (ElementBufferObject implements it).
 */
public interface BufferAccess {
	long getIndexAddress();

	long getMappedIndexAddress();

	/**
	 * updateIndices, setIndexData and uploadIndices all take offset, array and length in that order.
	 */
	void updateIndices(int offset, byte[] dst, int length);

	int getBufferId();

	int getGlName();

	int getObjectId();

	int getBufferName();

	long getAddress();

	long getIndexBaseAddress();

	long getIndexPointer();

	int getHandle();

	void setIndexData(int offset, byte[] src, int length);

	void uploadIndices(int offset, byte[] src, int length);
}
