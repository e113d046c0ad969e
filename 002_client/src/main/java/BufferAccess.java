public interface BufferAccess {
	long getLongA();

	long getLongB();

	/**
	 * readInto, writeFrom and writeAt all take offset, array and length in that order.
	 */
	void readInto(int offset, byte[] dst, int length);

	int getMarkA();

	int getMarkB();

	int getMarkC();

	int getMarkD();

	long getLongC();

	long getLongD();

	long getLongE();

	int getMarkE();

	void writeFrom(int offset, byte[] src, int length);

	void writeAt(int offset, byte[] src, int length);
}
