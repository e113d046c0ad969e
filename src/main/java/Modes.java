/**
 * Byte constants for four mode values, in a class that refuses instantiation.
 */
public class Modes
{
	public static final byte MODE_0 = 0;
	public static final byte MODE_10 = 10;
	public static final byte MODE_3 = 3;
	public static final byte MODE_5 = 5;

	private Modes() throws Throwable
	{
		throw new Error();
	}
}
