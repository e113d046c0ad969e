/**
 * Static yes/no tests on the sign of an int, plus a few public int constants. Each test compares
 * with zero, so every one of them is either "a < 0" or "a >= 0".
 */
public class IntUtil {

    /**
     * Throwing Error makes the class impossible to instantiate, even through reflection.
     */
    private IntUtil() throws Throwable {
        throw new Error();
    }

	/**
	 * Returns a < 0. Zero counts as not negative, so 0 gives false and -1 gives true.
	 */
	public static final boolean isNegative(int a) {
		if (a < 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isNotNegative(int a) {
		if (a >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isBelowZero(int a) {
		if (a < 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isBelowZeroAlt(int a) {
		if (a < 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isUnderZero(int a) {
		if (a < 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isZeroOrAbove(int a) {
		if (a >= 0) {
			return true;
		} else {
			return false;
		}
	}

	public static final boolean isPositiveOrZero(int a) {
		if (a >= 0) {
			return true;
		} else {
			return false;
		}
	}

    public static final int ZERO = 0;
    public static final int ONE = 1;
    private static final int HASH_SEED = 2166;
    public static final int HASH_MULTIPLIER = -2005530519;
}
