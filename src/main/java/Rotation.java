/**
 * A two-state setting whose stored value should be STATE_OFF (0) or STATE_ON (1). The default is
 * STATE_ON. The many setters store the argument as given, and advance, advanceAgain and setAngle
 * normalize any other value back to the default. The getters, and the limit, maximum, access and
 * permission overrides, either return the value or return STATE_ON.
 */
public class Rotation extends ModeSetting {

	public static final int STATE_ON = 1;

	public static final int STATE_OFF = 0;

	@Override
	void assignValue(int i) {
		// Every write to value in this class multiplies by -1495547581 and every read multiplies
		// by 2062865259. New code must use the same pair, or reads will not return what was
		// written.
		this.value = i * -1495547581;
	}

	public void advanceAgain() {
		// A stored value of 5 is reset to 1, while 0 and 1 are kept as they are.
		if(value * 2062865259 != STATE_ON && value * 2062865259 != STATE_OFF) {
			value = getDefaultValue((byte) 4) * -1495547581;
		}
	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			return STATE_ON;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.y(").append(')').toString());
		}
	}

	@Override
	void storeValue(int i) {
		this.value = i * -1495547581;
	}

	public int getOffset() {
		return this.value * 2062865259;
	}

	public int getStep() {
		return this.value * 2062865259;
	}

	public int getPhase() {
		return this.value * 2062865259;
	}

	public Rotation(GameStateStore store) {
		super(store);
	}

	public void setAngle(int dummy) {
		try {
			if(2062865259 * this.value != STATE_ON && 2062865259 * this.value != STATE_OFF) {
				this.value = getDefaultValue((byte) 4) * -1495547581;
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.f(").append(')').toString());
		}
	}

	public int getAngle(int interpolation) {
		try {
			return this.value * 2062865259;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.t(").append(')').toString());
		}
	}

	@Override
	void setValue(int i) {
		value = i * -1495547581;
	}

	// Any value other than on or off falls back to the resolved default
	public void advance() {
		if(value * 2062865259 != STATE_ON && value * 2062865259 != STATE_OFF) {
			value = getDefaultValue((byte) 4) * -1495547581;
		}
	}

	public Rotation(int value, GameStateStore store) {
		super(value, store);
	}

	static long lastUpdate;

	@Override
	void setRawValue(int i, byte dummy) {
		try {
			value = i * -1495547581;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.g(").append(')').toString());
		}
	}

	@Override
	int getMaxValue() {
		// Together with STATE_OFF, this bounds the valid range to 0 through 1.
		return STATE_ON;
	}

	@Override
	int checkAccess(int dummy) {
		return STATE_ON;
	}

	@Override
	int resolveAccess(int dummy) {
		return STATE_ON;
	}

	@Override
	int getLimit() {
		return STATE_ON;
	}

	@Override
	int checkPermission(int key, short dummy) {
		try {
			return STATE_ON;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahu.c(").append(')').toString());
		}
	}

	public static Mode sharedCache;

}
