/**
 * Holds a single zero byte constant; the constructor throws, so no instance can be created.
 */
public class ByteConstants {
	/**
	 * Zero byte constant.
	 */
	public static final byte zeroByte = 0;

	private ByteConstants() throws Throwable {
		throw new Error();
	}
}
