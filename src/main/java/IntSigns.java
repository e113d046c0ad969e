/**
 * Static int sign tests, several repeated under other names: each returns whether the value is
 * below zero or at least zero, so zero counts as non-negative. The constructor throws, so no
 * instance is made.
 */
public class IntSigns {

	public static final int modeNone = 0;
	public static final int modeOne = 1;
	public static final int modeMask = -2005530519;
	private static final int hashSeed = 2166;

	private IntSigns() throws Throwable {
		throw new Error();
	}

	public static final boolean isNegative(int value) {
		return value < 0;
	}

	public static final boolean isNonNegative(int value) {
		return value >= 0;
	}

	public static final boolean isNegativeValue(int value) {
		return value < 0;
	}

	public static final boolean isLessThanZero(int value) {
		return value < 0;
	}

	public static final boolean isBelowZero(int value) {
		return value < 0;
	}

	public static final boolean isZeroOrPositive(int value) {
		return value >= 0;
	}

	public static final boolean isNotNegative(int value) {
		return value >= 0;
	}

}
