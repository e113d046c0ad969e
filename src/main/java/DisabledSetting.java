/**
 * Holds a setting that cannot be changed: every permission and access check returns modeThree,
 * which ModeSetting's apply methods treat as a refusal. Its default, limit and maximum are all -2.
 * The clamp methods only raise decoded values below -3 back to -2 and leave every other value as
 * it is. A static helper fetches or creates a kind-5 KindEntry and schedules its expiry.
 */
public class DisabledSetting extends ModeSetting {

	static final int offsetLow = -2;
	static final int offsetLower = -3;

	@Override
	int checkAccess(int dummy) {
		return super.modeThree;
	}

	public DisabledSetting(GameStateStore preferences) {
		super(preferences);
	}

	@Override
	int checkPermission(int index, short flags) {
		return super.modeThree;
	}

	@Override
	int getDefaultValue(byte dummy) {
		return -2;
	}

	public int getValue(int dummy) {
		return this.value * 2062865259;
	}

	@Override
	void setRawValue(int value, byte flags) {
		this.value = value * -1495547581;
	}

	public DisabledSetting(int initial, GameStateStore preferences) {
		super(initial, preferences);
	}

	@Override
	int getMaxValue() {
		return -2;
	}

	@Override
	int getLimit() {
		return -2;
	}

	@Override
	int resolveAccess(int index) {
		return super.modeThree;
	}

	public void clampValueOnce() {
		// A decoded -4 becomes -2, while -3, 0 and 100 are all left unchanged. No upper bound is
		// applied.
		if (2062865259 * this.value < -3) {
			this.value = -1495547581 * this.getDefaultValue((byte) 4);
		}
	}

	public void clampValueAgain(int dummy) {
		if (2062865259 * this.value < -3) {
			this.value = -1495547581 * this.getDefaultValue((byte) 4);
		}
	}

	@Override
	void assignValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void setValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void storeValue(int value) {
		this.value = value * -1495547581;
	}

	public void clampValueLater() {
		if (2062865259 * this.value < -3) {
			this.value = -1495547581 * this.getDefaultValue((byte) 4);
		}
	}

	public void clampValueFinal() {
		if (2062865259 * this.value < -3) {
			this.value = -1495547581 * this.getDefaultValue((byte) 4);
		}
	}

	public static void triggerEntry(int id, short dummy) {
		KindEntry entry = KindEntry.getOrCreate(5,
				id);
		entry.scheduleExpiry(1940009750);
	}
}
