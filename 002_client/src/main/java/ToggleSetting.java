/**
 * On/off preference whose value must read 0 or 1 and whose availability depends on the owner's
 * preset. checkState, checkAccess and checkPermission return 1 under SettingsPreset.DEFAULT_PRESET
 * and 3 otherwise, so the gated setters in AbstractSetting change the value only under that
 * preset. The static shutdownIcmpService stops and clears the shared IcmpServiceImpl instance.
 */
public class ToggleSetting extends AbstractSetting {
	public static final int STATE_ON = 1;
	public static final int STATE_OFF = 0;

	public void resetToDefault() {
		if (owner.getPreset((byte) 0) != SettingsPreset.DEFAULT_PRESET)
			value = -1495547581;
		// Example: a value that reads 2 is neither 0 nor 1, so it becomes the default of 1.
		if (0 != 2062865259 * value && 1 != value * 2062865259)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	@Override
	void setValue(int i) {
		value = -1495547581 * i;
	}

	public void validateValue(int i) {
		if (owner.getPreset((byte) 0) != SettingsPreset.DEFAULT_PRESET)
			value = -1495547581;
		if (0 != 2062865259 * value && 1 != value * 2062865259)
			value = getDefaultValue((byte) 4) * -1495547581;
	}

	public int getValue(int i) {
		return value * 2062865259;
	}

	public boolean isSupported(int i) {
		if (owner.getPreset((byte) 0) == SettingsPreset.DEFAULT_PRESET)
			return true;
		return false;
	}

	@Override
	int getDefaultValue(byte i) {
		return 1;
	}

	@Override
	void applyValue(int i, byte check) {
		value = -1495547581 * i;
	}

	public ToggleSetting(ClientPreferences owner) {
		super(owner);
	}

	@Override
	int getMaxState() {
		return 1;
	}

	@Override
	int getStateCount() {
		return 1;
	}

	public ToggleSetting(int i, ClientPreferences owner) {
		super(i, owner);
	}

	@Override
	public int checkPermission(int i) {
		if (owner.getPreset((byte) 0) == SettingsPreset.DEFAULT_PRESET)
			return 1;
		return 3;
	}

	@Override
	void setValueRaw(int i) {
		value = -1495547581 * i;
	}

	@Override
	void setValueDirect(int i) {
		value = -1495547581 * i;
	}

	public boolean isEnabled() {
		if (owner.getPreset((byte) 0) == SettingsPreset.DEFAULT_PRESET)
			return true;
		return false;
	}

	@Override
	public int checkAccess(int i) {
		if (owner.getPreset((byte) 0) == SettingsPreset.DEFAULT_PRESET)
			return 1;
		return 3;
	}

	public boolean isEnabled2() {
		if (owner.getPreset((byte) 0) == SettingsPreset.DEFAULT_PRESET)
			return true;
		return false;
	}

	@Override
	public int checkState(int i, short check) {
		if (owner.getPreset((byte) 0) == SettingsPreset.DEFAULT_PRESET)
			return 1;
		return 3;
	}

	public static void shutdownIcmpService(int i) {
		if (IcmpServiceImpl.instance == null)
			return;
		try {
			IcmpServiceImpl.instance.quit();
		} catch (Throwable throwable) {
			/* empty */
		}
		// Cleared even when quit throws, so later calls return early instead of calling quit
		// again.
		IcmpServiceImpl.instance = null;
	}
}
