/**
 * A value from 0 to 3 with default 1. LIMIT_MAX matches the upper bound in normalize.
 */
public class CountedSlot extends ModeSetting {
	static final int LIMIT_MAX = 3;
	static final int LEVEL_ZERO = 0;
	static final int LEVEL_ONE = 1;

	/**
	 * Returns the field times 2062865259, which is the same product normalize range-checks and
	 * getCount returns. The byte argument plays no part.
	 */
	public int getScaled(byte dummy) {
		try {
			return this.value * 2062865259;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.t()");
		}
	}

	public void normalize(int dummy) {
		try {
			// For example, -1 or 4 becomes 1, while 0 through 3 are kept.
			if (this.value * 2062865259 < 0 || this.value * 2062865259 > 3) {
				// getDefaultValue gives 1. It is multiplied by -1495547581 before storing, the
				// same factor every setter in this class applies to its argument.
				this.value = this.getDefaultValue((byte)4) * -1495547581;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.f()");
		}
	}

	public CountedSlot(GameStateStore store) {
		super(store);
	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			return 1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.y()");
		}
	}

	@Override
	int checkPermission(int value, short dummy) {
		try {
			// value is ignored: the result is 3 when featureSetting is unsupported, else 1.
			return !ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)-8), -1839336311)?3:1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.c()");
		}
	}

	@Override
	void setRawValue(int value, byte dummy) {
		try {
			// Stores value times -1495547581 with no range check, so a value outside 0 to 3 stays
			// until normalize runs.
			this.value = -1495547581 * value;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ail.g()");
		}
	}

	@Override
	void storeValue(int value) {
		this.value = -1495547581 * value;
	}

	public int getCount() {
		return this.value * 2062865259;
	}

	@Override
	int getLimit() {
		return 1;
	}

	public CountedSlot(int value, GameStateStore store) {
		super(value, store);
	}

	@Override
	int checkAccess(int value) {
		// As in checkPermission and resolveAccess, value is ignored. The result is 1 when
		// isOddMode holds for the variable read and 3 otherwise, with a different byte key and
		// second argument in each.
		return ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)-96), -2038251286)?1:3;
	}

	@Override
	void assignValue(int value) {
		this.value = -1495547581 * value;
	}

	@Override
	int getMaxValue() {
		// Returns 1 whatever the stored value, as getLimit does.
		return 1;
	}

	@Override
	void setValue(int value) {
		this.value = -1495547581 * value;
	}

	@Override
	int resolveAccess(int value) {
		return !ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)12), -2112714030)?3:1;
	}
}
