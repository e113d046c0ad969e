/**
 * Holds a mode setting that allows everything: each access and permission check returns 1,
 * isAllowed and isEnabled return true, and the maximum, limit and default are all 1. Setters
 * multiply the mode by one constant before storing it, getters multiply by another, and the
 * normalize methods check the read-back mode against 0 to 4.
 */
public class FiveLevelSetting extends ModeSetting {

	static final int MODE_LOW = 1;
	static final int MODE_HIGH = 4;
	static final int MODE_OFF = 0;

	public FiveLevelSetting(int weightClass, GameStateStore player) {
		super(weightClass, player);
	}

	public FiveLevelSetting(GameStateStore player) {
		super(player);
	}

	public boolean isAllowed(int level) {
		return true;
	}

	@Override
	void setValue(int mode) {
		// All writers share this multiplier; the getters and range checks assume it, so changing
		// it here alone would corrupt reads.
		value = mode * -1495547581;
	}

	@Override
	void assignValue(int mode) {
		value = mode * -1495547581;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	int getDefaultValue(byte useBase) {
		// useBase is ignored, so the normalize fallback is always mode 1.
		return 1;
	}

	@Override
	public int checkPermission(int level, short unused) {
		return 1;
	}

	@Override
	void setRawValue(int mode, byte unused) {
		value = mode * -1495547581;
	}

	/**
	 * level is ignored; the result matches getCurrentMode and getActiveMode.
	 */
	public int getMode(byte level) {
		return value * 2062865259;
	}

	@Override
	public int checkAccess(int level) {
		return 1;
	}

	public int getCurrentMode() {
		return value * 2062865259;
	}

	@Override
	public int resolveAccess(int weightClass) {
		return 1;
	}

	@Override
	void storeValue(int mode) {
		value = mode * -1495547581;
	}

	public void normalizeMode() {
		// Accepts decoded modes 0 through 4. Anything outside, such as -1 or 5, falls back to the
		// default 1.
		if (value * 2062865259 < 0 || value * 2062865259 > 4)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	public boolean isEnabled() {
		return true;
	}

	public void normalizeModeAlt() {
		// Same range and fallback as normalizeMode.
		if (value * 2062865259 < 0 || value * 2062865259 > 4)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	public void clampMode(int dummy) {// Cant be higher than 4
		// Same range and fallback as normalizeMode; the argument is ignored.
		if (value * 2062865259 < 0 || value * 2062865259 > 4)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	public int getActiveMode() {
		return value * 2062865259;
	}

	@Override
	int getLimit() {
		return 1;
	}
	
	
	public static ArchiveCache archive;
	
	
}
