/**
 * Holds a setting whose readable value must stay between 0 and 255, and falls back to 127
 * otherwise. Every setter multiplies its argument by one constant before storing it, and every
 * getter returns the stored field multiplied by another, so callers should never read the field
 * directly. The clamp methods all test the getter-side value and reset it through the same write
 * path.
 */
public class BoundedCounter extends ModeSetting {

	static final int MIN_VALUE = 0;
	static final int MAX_VALUE = 255;
	public static Palette sharedState;

	public BoundedCounter(int value, GameStateStore store) {
		super(value, store);
	}

	@Override
	int getStepSize(int flags) {
		return 1;
	}

	/**
	 * Resets an out-of-range value to the default. A current value of 300 or -1 fails the test and
	 * becomes 127, while 0 and 255 are kept. Each clamp method below repeats this exact check.
	 */
	public void clampToRange(byte flags) {
		if(this.value * 2062865259 < 0 || this.value * 2062865259 > 255) {
			this.value = this.getDefault((byte)4) * -1495547581;
		}

	}

	@Override
	int getDefault(byte flags) {
		return 127;
	}

	@Override
	int getScale(int value, short flags) {
		return 1;
	}

	@Override
	int getIncrement(int flags) {
		return 1;
	}

	public int getCurrent(byte flags) {
		return 2062865259 * this.value;
	}

	@Override
	int getDefaultValue() {
		return 127;
	}

	@Override
	void setValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	int getInitialValue() {
		return 127;
	}

	public void clampAfterStep() {
		if(this.value * 2062865259 < 0 || this.value * 2062865259 > 255) {
			this.value = this.getDefault((byte)4) * -1495547581;
		}

	}

	@Override
	void assignValue(int value) {
		this.value = value * -1495547581;
	}

	public int getCurrentValue() {
		return 2062865259 * this.value;
	}

	@Override
	void storeValue(int value) {
		this.value = value * -1495547581;
	}

	public void clampSigned() {
		if(this.value * 2062865259 < 0 || this.value * 2062865259 > 255) {
			this.value = this.getDefault((byte)4) * -1495547581;
		}

	}

	public int getStored() {
		return 2062865259 * this.value;
	}

	public void clampLevel() {
		if(this.value * 2062865259 < 0 || this.value * 2062865259 > 255) {
			this.value = this.getDefault((byte)4) * -1495547581;
		}

	}

	public BoundedCounter(GameStateStore store) {
		super(store);
	}

	public void clampBounds() {
		if(this.value * 2062865259 < 0 || this.value * 2062865259 > 255) {
			this.value = this.getDefault((byte)4) * -1495547581;
		}

	}

	@Override
	void setPosition(int value, byte flags) {
		this.value = value * -1495547581;
	}

	public int getRaw() {
		return 2062865259 * this.value;
	}

	/**
	 * Returns the empty string when names are hidden or range is null. Otherwise it prefers a
	 * non-empty group, then a non-empty tag, and else returns group itself, which may then be null
	 * or empty.
	 */
	public static String pickDisplayName(TimeRange range, int flags) {
		if(ClientSettings.namesHidden || range == null) {
			return "";
		} else if(null == range.group || range.group.length() == 0) {
			return range.tag != null && range.tag.length() > 0?range.tag:range.group;
		} else {
			return range.group;
		}
	}
}
