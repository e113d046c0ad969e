/**
 * Returns byte arrays read from an int offset; readRange also takes a limit.
 */
public interface ByteSource {
	byte[] readBytes(int offset);

	byte[] readRange(int offset, int limit);

	byte[] readHeader(int offset);

	byte[] readBody(int offset);

	byte[] readTail(int param);
}
