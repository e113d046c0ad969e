/**
 * Preference kept in 0..3 with a default of 1, owned by a GameStateStore. Each access check
 * returns 3 unless ScriptUtil3.isOddMode accepts a raw value read from context.variablesCopy, and
 * returns 1 when it does.
 */
public class FourLevelSetting extends ModeSetting {
	static final int MAX_VALUE = 3;
	static final int MIN_VALUE = 0;
	static final int STATE_ALLOWED2 = 1;

	public int readValue(byte i) {
		return value * 2062865259;
	}

	public void resetIfOutOfRange(int i) {
		// Example: a value that reads 4 or -1 falls back to the default, so it reads 1 afterwards.
		if (2062865259 * value < 0 || value * 2062865259 > 3)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	public FourLevelSetting(GameStateStore owner) {
		super(owner);
	}

	@Override
	int getDefaultValue(byte i) {
		return 1;
	}

	@Override
	int checkPermission(int i, short check) {
		// The answer follows the current contents of context.variablesCopy, so it can change
		// between calls without any write to this setting.
		if (!ScriptUtil3.isOddMode(context.variablesCopy.getRawValue((byte) -8),
				-1839336311))
			return 3;
		return 1;
	}

	@Override
	void setRawValue(int i, byte check) {
		value = -1495547581 * i;
	}

	@Override
	void storeValue(int i) {
		value = -1495547581 * i;
	}

	public int getValue() {
		return value * 2062865259;
	}

	@Override
	int getLimit() {
		return 1;
	}

	public FourLevelSetting(int i, GameStateStore owner) {
		super(i, owner);
	}

	@Override
	int resolveAccess(int i) {
		if (!ScriptUtil3.isOddMode(context.variablesCopy.getRawValue((byte) -96),
				-2038251286))
			return 3;
		return 1;
	}

	@Override
	void assignValue(int i) {
		value = -1495547581 * i;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	void setValue(int i) {
		value = -1495547581 * i;
	}

	@Override
	int checkAccess(int i) {
		if (!ScriptUtil3.isOddMode(context.variablesCopy.getRawValue((byte) 12),
				-2112714030))
			return 3;
		return 1;
	}
}
