/**
 * A mode setting limited to DISABLED (0) and ENABLED (1), whose default, limit, maximum and access
 * checks all return 1. Every write stores the value multiplied by -1495547581, and every read
 * multiplies it by 2062865259, so any new writer must use the same factor. normalize and advance
 * reset any stored value outside 0 and 1 to the default. readStringOperand is a script op that
 * pops a string and turns it into a widget's target-use handler.
 */
public class TwoStateSetting extends ModeSetting {

	public static final int ENABLED = 1;
	public static final int DISABLED = 0;

	public TwoStateSetting(GameStateStore store) {
		super(store);
	}

	// Any value other than enabled or disabled falls back to the resolved default
	public void advance() {
		// getDefaultValue always returns ENABLED, so a stored 5 or -1 becomes 1.
		if(this.value * 2062865259 != ENABLED && this.value * 2062865259 != DISABLED) {
			this.value = this.getDefaultValue((byte) 4) * -1495547581;
		}
	}

	public int getValue(int interpolation) {
		try {
			return this.value * 2062865259;
		} catch (RuntimeException e) {
			// A runtime failure is rethrown through GameThread.wrap with this method's label
			// appended to the trace.
			throw GameThread.wrap(e, new StringBuilder().append("ahz.t(").append(')').toString());
		}
	}

	public TwoStateSetting(int value, GameStateStore store) {
		super(value, store);
	}

	@Override
	void assignValue(int newValue) {
		this.value = newValue * -1495547581;
	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			return ENABLED;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahz.y(").append(')').toString());
		}
	}

	@Override
	void setValue(int newValue) {
		this.value = newValue * -1495547581;
	}

	public void normalize(int dummy) {
		try {
			// This is the same check as advance: a decoded 0 or 1 is kept, and anything else
			// becomes ENABLED, stored encoded.
			if(2062865259 * this.value != ENABLED && 2062865259 * this.value != DISABLED) {
				this.value = this.getDefaultValue((byte) 4) * -1495547581;
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahz.f(").append(')').toString());
		}
	}

	@Override
	void storeValue(int newValue) {
		this.value = newValue * -1495547581;
	}

	@Override
	int checkAccess(int interpolation) {
		return ENABLED;
	}

	@Override
	void setRawValue(int i, byte dummy) {
		try {
			this.value = i * -1495547581;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahz.g(").append(')').toString());
		}
	}

	@Override
	int resolveAccess(int dummy) {
		return 1;
	}

	@Override
	int getLimit() {
		return ENABLED;
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	int checkPermission(int key, short dummy) {
		try {
			return ENABLED;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahz.c(").append(')').toString());
		}
	}

	static final void readStringOperand(ObjectDef widget, FrameSet context, ScriptState frame, short dummy) {
		try {
			// Subtracting 1241736361 lowers the encoded pointer by one entry; the tests set
			// 1241736361 to mean one entry. Multiplying the lowered pointer by 157384601 gives the
			// index of the popped top string.
			String operand = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
			// Drop the trailing character when the operand carries trailing arguments
			if(Counter.popIntArgs(operand, frame, (byte) 92) != null) {
				operand = operand.substring(0, operand.length() - 1);
			}

			widget.targetUseHandler = ClientStateController.buildScriptArgs(operand, frame, 425096367);
			widget.hasEventHandlers = true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahz.ou(").append(')').toString());
		}
	}

}
