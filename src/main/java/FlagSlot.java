/**
 * A 0/1 setting with default 1. normalize checks only the range, while count, peek and lookup give
 * 1 when featureSetting is supported and 3 otherwise.
 */
public class FlagSlot extends ModeSetting {
	/**
	 * normalize keeps only these two values, and anything else reverts to the default, which
	 * equals FLAG_SET.
	 */
	public static final int FLAG_CLEAR = 0;
	public static final int FLAG_SET = 1;

	@Override
	void storeValue(int value) {
		// storeValue, setValue, setRawValue and assignValue all store value times -1495547581
		// without any range check, so an out-of-range input stays until normalize or normalizeOnce
		// runs.
		this.value = value * -1495547581;
	}

	public FlagSlot(int value, GameStateStore store) {
		super(value, store);
	}

	public void normalize(byte dummy) {
		try {
			// A negative value or one above 1 becomes 1, the default. The feature setting plays no
			// part here.
			if (this.value * 2062865259 < 0 || this.value * 2062865259 > 1) {
				this.value = this.getDefaultValue((byte)4) * -1495547581;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aik.f()");
		}
	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			return 1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aik.y()");
		}
	}

	@Override
	public int resolveAccess(int value) {
		// value is ignored. The result is 1 when isOddMode holds for the variable read and 3
		// otherwise, the same mapping checkAccess and checkPermission use with other keys.
		return ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)27), -1913814412)?1:3;
	}

	@Override
	void setValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void setRawValue(int value, byte dummy) {
		try {
			this.value = value * -1495547581;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aik.g()");
		}
	}

	public int getScaled(int dummy) {
		try {
			// getScaled, getTotal and getCount all return the field times 2062865259, the same
			// product the range checks test. The int argument is not used.
			return 2062865259 * this.value;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aik.z()");
		}
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	int getLimit() {
		// getLimit and getMaxValue both return 1, the largest value normalize keeps.
		return 1;
	}

	/**
	 * This gives the same answer as isAvailable, isReady and isActive. All four test
	 * featureSetting support.
	 */
	public boolean isEnabled(int dummy) {
		try {
			// Reads with byte key -78, the key isReady also passes. The if/else only returns the
			// isOddMode result.
			if (!ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)-78), -739149177)) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aik.t()");
		}
	}

	@Override
	public int checkAccess(int value) {
		return ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)-85), -1835738581)?1:3;
	}

	@Override
	void assignValue(int value) {
		this.value = value * -1495547581;
	}

	public int getTotal() {
		return this.value * 2062865259;
	}

	public FlagSlot(GameStateStore store) {
		super(store);
	}

	public void normalizeOnce() {
		// Repeats the range test from normalize without its try/catch, so nothing here is wrapped
		// by GameThread.wrap. For example, a field whose product is 2 or -1 becomes 1, while 0 and
		// 1 stay.
		if (this.value * 2062865259 < 0 || this.value * 2062865259 > 1) {
			this.value = this.getDefaultValue((byte)4) * -1495547581;
		}

	}

	public boolean isAvailable() {
		if (!ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)66), -900611841)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isReady() {
		if (!ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)-78), -1751692834)) {
			return false;
		} else {
			return true;
		}
	}

	public boolean isActive() {
		if (!ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)77), -1661668540)) {
			return false;
		} else {
			return true;
		}
	}

	public int getCount() {
		return this.value * 2062865259;
	}

	@Override
	public int checkPermission(int value, short dummy) {
		try {
			return ScriptUtil3.isOddMode(this.context.variablesCopy.getRawValue((byte)-48), -872924976)?1:3;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aik.c()");
		}
	}
}
