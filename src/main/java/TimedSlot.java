/**
 * The scene-size level (a ModeType code): bounded by ModeType.MODE_0 (LOWEST, 104 tiles) and
 * ModeType.MODE_3 (HIGHEST, 168) and lowered by the reported memory size (MODE_2 = HIGH drops to
 * MODE_1 = MEDIUM). Its default is LOWEST.
 */
public class TimedSlot extends ModeSetting {
	public void normalize(int dummy) {
		try {
			// The steps are order dependent. Below 245 the value is forced to MODE_0, so the
			// MODE_2 check that follows no longer matches. Example: a reading of 300 with the
			// value at MODE_2 drops it to MODE_1, while a reading of 600 keeps MODE_2.
			int memory = this.context.getNetwork((byte)-118).getPrimaryFor(606613463);
			if (memory < 245) {
				this.value = ModeType.MODE_0.code * -70038495;
			}

			// The lowering to MODE_1 applies only when the current value equals MODE_2 exactly.
			// MODE_3 is left unchanged even under 500.
			if (-1299970869 * ModeType.MODE_2.code == 2062865259 * this.value && memory < 500) {
				this.value = ModeType.MODE_1.code * -70038495;
			}

			// out of range values fall back to the default
			if (this.value * 2062865259 < ModeType.MODE_0.code * -1299970869 || this.value * 2062865259 > -1299970869 * ModeType.MODE_3.code) {
				this.value = this.getDefaultValue((byte)4) * -1495547581;
			}
		} catch (RuntimeException ex) {
			// Runtime failures are rethrown through GameThread.wrap with this method's tag.
			throw GameThread.wrap(ex, "aih.f()");
		}
	}

	public TimedSlot(int value, GameStateStore store) {
		super(value, store);
	}

	public TimedSlot(GameStateStore store) {
		super(store);
	}

	@Override
	void setRawValue(int value, byte dummy) {
		try {
			this.value = -1495547581 * value;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aih.g()");
		}
	}

	@Override
	public int resolveAccess(int value) {
		// checkAccess and checkPermission apply the same rule. The result is 3 when the reading is
		// under 245, or when the candidate equals MODE_2 and the reading is under 500; otherwise
		// it is 1. Example: with a reading of 400, MODE_2 gives 3 and MODE_1 gives 1.
		int memory = this.context.getNetwork((byte)-124).getPrimaryFor(-1499624531);
		if (memory < 245) {
			return 3;
		} else {
			return -1299970869 * ModeType.MODE_2.code == value && memory < 500 ? 3 : 1;
		}
	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			// getMaxValue and getLimit also return MODE_0's code, the same number that normalize
			// uses as its lower bound.
			return -1299970869 * ModeType.MODE_0.code;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aih.y()");
		}
	}

	@Override
	void storeValue(int value) {
		this.value = -1495547581 * value;
	}

	@Override
	void assignValue(int value) {
		this.value = -1495547581 * value;
	}

	@Override
	int getMaxValue() {
		return -1299970869 * ModeType.MODE_0.code;
	}

	@Override
	int getLimit() {
		return -1299970869 * ModeType.MODE_0.code;
	}

	public int getScaled(int dummy) {
		try {
			return this.value * 2062865259;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aih.z()");
		}
	}

	@Override
	public int checkAccess(int value) {
		int memory = this.context.getNetwork((byte)-112).getPrimaryFor(-1247208948);
		if (memory < 245) {
			return 3;
		} else {
			return -1299970869 * ModeType.MODE_2.code == value && memory < 500 ? 3 : 1;
		}
	}

	public boolean isReady(byte dummy) {
		try {
			// Returns false only under the 245 threshold, the same condition that makes normalize
			// force MODE_0. isActive follows the same rule.
			if (this.context.getNetwork((byte)-102).getPrimaryFor(1434183949) < 245) {
				return false;
			} else {
				return true;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aih.t()");
		}
	}

	@Override
	public int checkPermission(int value, short dummy) {
		try {
			int memory = this.context.getNetwork((byte)-70).getPrimaryFor(-497243670);
			if (memory < 245) {
				return 3;
			} else {
				return -1299970869 * ModeType.MODE_2.code == value && memory < 500 ? 3 : 1;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aih.c()");
		}
	}

	@Override
	void setValue(int value) {
		this.value = -1495547581 * value;
	}

	/**
	 * Repeats normalize's three steps in the same order, without exception wrapping. refreshAll is
	 * identical.
	 */
	public void refresh() {
		int memory = this.context.getNetwork((byte)-128).getPrimaryFor(-1173451667);
		if (memory < 245) {
			this.value = ModeType.MODE_0.code * -70038495;
		}

		if (-1299970869 * ModeType.MODE_2.code == 2062865259 * this.value && memory < 500) {
			this.value = ModeType.MODE_1.code * -70038495;
		}

		if (this.value * 2062865259 < ModeType.MODE_0.code * -1299970869 || this.value * 2062865259 > -1299970869 * ModeType.MODE_3.code) {
			this.value = this.getDefaultValue((byte)4) * -1495547581;
		}

	}

	public void refreshAll() {
		int memory = this.context.getNetwork((byte)-93).getPrimaryFor(140134762);
		if (memory < 245) {
			this.value = ModeType.MODE_0.code * -70038495;
		}

		if (-1299970869 * ModeType.MODE_2.code == 2062865259 * this.value && memory < 500) {
			this.value = ModeType.MODE_1.code * -70038495;
		}

		if (this.value * 2062865259 < ModeType.MODE_0.code * -1299970869 || this.value * 2062865259 > -1299970869 * ModeType.MODE_3.code) {
			this.value = this.getDefaultValue((byte)4) * -1495547581;
		}

	}

	public boolean isActive() {
		if (this.context.getNetwork((byte)-11).getPrimaryFor(473378511) < 245) {
			return false;
		} else {
			return true;
		}
	}

	public int getTotal() {
		return this.value * 2062865259;
	}

	public int getMin() {
		return this.value * 2062865259;
	}

	public int getCount() {
		return this.value * 2062865259;
	}

	static final void pushUpdate(ScriptState frame, byte dummy) {
		try {
			// Writes clipPitch and then maxShake into the script int stack. Each write first
			// updates the pointer and then fills the slot just below the updated position.
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = client.clipPitch;
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = client.maxShake;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aih.apr()");
		}
	}
}
