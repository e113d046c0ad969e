/**
 * A two-state switch with no dependencies: every check method returns 1 for any level. Each
 * normalize method keeps a mode of 0 or 1 and resets anything else to the default of 1. Writes
 * store mode times -1495547581 and reads take value times 2062865259.
 */
public class SwitchSetting extends Setting {
	
	public static final int ON_STATE = 1;
	public static final int OFF_STATE = 0;
	
	
	@Override
	int checkAccess(int phy) {
		return 1;
	}
	public SwitchSetting(SettingsOwner player) {
		super(player);
	}

	/**
	 * weightClass is not passed on; this calls super(player), as the one-argument constructor
	 * does.
	 */
	public SwitchSetting(int weightClass, SettingsOwner player) {
		super(player);
	}

	@Override
	int getDefaultValue(byte useBase) {
		return 1;
	}
	
	public void normalizeMode(int phy) {
		// A stored mode of 2 fails both tests and becomes 1, while 0 is kept.
		if (1 != 2062865259 * value  && 0 != value * 2062865259 ) 
			value = getDefaultValue((byte) 4) * -1495547581;  //set to default
	}
	
	public int getModeFor(int phy) {
		return value * 2062865259;
	}	

	@Override
	void applyValue(int mode, byte unused) {
		value = mode * -1495547581;
	}
	
	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	int getStateCount() {
		return 1;
	}

	public int getCurrentMode() {
		return value * 2062865259;
	}

	public int getActiveMode() {
		return value * 2062865259;
	}	
	
	public void normalizeModeAlt() {
		if (1 != 2062865259 * value  && 0 != value * 2062865259 ) 
			value = getDefaultValue((byte) 4) * -1495547581;  //set to default
	}

	@Override
	int checkPermission(int phy) {
		return 1;
	}

	@Override
	void setValueRaw(int mode) {
		value = mode * -1495547581;
	}

	@Override
	void setValueDirect(int mode) {
		value = mode * -1495547581;
	}

	@Override
	void setValue(int mode) {
		value = mode * -1495547581;
	}

	public void normalizeModeSecond() {
		if (1 != 2062865259 * value  && 0 != value * 2062865259 ) 
			value = getDefaultValue((byte) 4) * -1495547581;  //set to default
	}

	public int getMode() {
		return value * 2062865259;
	}

	@Override
	int checkState(int level, short unused) {
		return 1;
	}
}
