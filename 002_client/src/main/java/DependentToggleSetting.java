/**
 * A two-state toggle (mode 0 or 1) that may only be on while the owner's prerequisite setting is
 * in state 1 and its blocking setting is not in state 2. Each normalize method forces the value to
 * 0 when either condition fails, then resets a mode outside 0..1 to the default of 1. The check
 * methods return 1 for level 0. For any other level they return 3 if blocked, 2 if the
 * prerequisite is unmet, and 1 otherwise. Writes store mode times -1495547581 and reads take value
 * times 2062865259, so any new access to value must use the same pair.
 */
public class DependentToggleSetting extends Setting {

	public static final int ON_STATE = 1;
	public static final int OFF_STATE = 0;
		
	public boolean canUseBase() {
		return true;
	}
	
	public DependentToggleSetting(int weightClass, SettingsOwner player) {
		super(weightClass, player);
	}

	public void normalizeModeChecked() {
		// Order matters: the dependency checks run before the range check. A stored mode of 5 with
		// the prerequisite at 1 and blocking not at 2 becomes 1. With the prerequisite at 0 it is
		// first zeroed and then stays 0.
		if (0 != 2062865259 * value && owner.prerequisiteSetting.getState(2071789083) != 1) {
			value = 0;
		}
		if (0 != 2062865259 * value && owner.blockingSetting.getState(-758403038) == 2) {
			value = 0;
		}
		if (value * 2062865259 < 0 || value * 2062865259 > 1) // Only 2 values
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	public int checkAccess(int level) {
		// The blocking test comes first, so when both conditions fail a nonzero level gets 3
		// rather than 2.
		if (level != 0 && owner.blockingSetting.getState(-218980604) == 2)
			return 3;
		if (level != 0 && owner.prerequisiteSetting.getState(1811762239) != 1)
			return 2;
		return 1;
	}

	public boolean canUseExtra(int unused) {
		return true;
	}

	@Override
	public int checkState(int level, short unused) {
		if (level != 0 && owner.blockingSetting.getState(-1193941369) == 2)
			return 3;
		if (level != 0 && owner.prerequisiteSetting.getState(1456926446) != 1)
			return 2;
		return 1;
	}
	
	@Override
	void applyValue(int mode, byte unused) {
		value = mode * -1495547581;
	}

	public DependentToggleSetting(SettingsOwner player) {
		super(player);
	}	
	
	/**
	 * The level argument is ignored; the body matches normalizeModeChecked.
	 */
	public void normalizeModeAlt(int level) {
		if (0 != 2062865259 * value && owner.prerequisiteSetting.getState(2091657460) != 1) {
			value = 0;
		}
		if (0 != 2062865259 * value && owner.blockingSetting.getState(-233453684) == 2) {
			value = 0;
		}
		if (value * 2062865259 < 0 || value * 2062865259 > 1) // Only 2 values
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	int getStateCount() {
		return 1;
	}

	@Override
	void setValueRaw(int mode) {
		value = mode * -1495547581;
	}

	@Override
	public int checkPermission(int level) {
		if (level != 0 && owner.blockingSetting.getState(88735544) == 2)
			return 3;
		if (level != 0 && owner.prerequisiteSetting.getState(1370645922) != 1)
			return 2;
		return 1;
	}
	
	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	void setValueDirect(int mode) {
		value = mode * -1495547581;
	}

	public int getMode() {
		return 2062865259 * value;
	}

	public void normalizeModeSecond() {
		if (0 != 2062865259 * value && owner.prerequisiteSetting.getState(1468994163) != 1) {
			value = 0;
		}
		if (0 != 2062865259 * value && owner.blockingSetting.getState(298985007) == 2) {
			value = 0;
		}
		if (value * 2062865259 < 0 || value * 2062865259 > 1) // Only 2 values
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	int getDefaultValue(byte useBase) {
		return 1;
	}
	
	public void normalizeModeThird() {
		if (0 != 2062865259 * value && owner.prerequisiteSetting.getState(1136511728) != 1) {
			value = 0;
		}
		if (0 != 2062865259 * value && owner.blockingSetting.getState(-1808566898) == 2) {
			value = 0;
		}
		if (value * 2062865259 < 0 || value * 2062865259 > 1) // Only 2 values
			value = getDefaultValue((byte) 4) * -1495547581;
	}
	
	public boolean canUseFirst() {
		return true;
	}
	
	public boolean canUseSecond() {
		return true;
	}

	public boolean canUseThird() {
		return true;
	}

	/**
	 * Ignores level and returns the same stored mode as getMode and getCurrentMode.
	 */
	public int getModeFor(int level) {
		return 2062865259 * value;
	}

	public int getCurrentMode() {
		return 2062865259 * value;
	}

	@Override
	void setValue(int mode) {
		value = mode * -1495547581;
	}
}
