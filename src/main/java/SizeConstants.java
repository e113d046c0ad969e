/**
 * Holds constants only. The constructor throws, so no instance can be created.
 */
public class SizeConstants {
	/**
	 * Constant representing a value of two.
	 */
	public static final int valueTwo = 2;

	/**
	 * Constant representing a value of three.
	 */
	public static final int valueThree = 3;

	/**
	 * Constant representing a value of sixteen.
	 */
	public static final int valueSixteen = 16;

	/**
	 * Constant representing a value of 256.
	 */
	public static final int valueTwoFiftySix = 256;

	private SizeConstants() throws Throwable {
		throw new Error();
	}
}
