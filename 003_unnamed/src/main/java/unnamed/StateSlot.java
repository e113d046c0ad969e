/**
 * Holds one small int in the inherited position field and keeps it limited by the current mode
 * setting and the reported core count. Every setter stores its argument multiplied by one
 * constant, and every getter returns the field multiplied by another, so the raw field differs
 * from what the getters report. The normalize family forces the value to 0 unless the mode is 3 or
 * 5 and at least two cores are reported, then replaces anything outside 0..1 with offset().
 * lookup, count and peek share one rule that maps a candidate value to 1 or 3, and resolveSize
 * maps a slot's key to 12 or 20.
 */
public class StateSlot extends ComponentBase {
	public static final int STATE_ACTIVE = 1;
	static final int STATE_IDLE = 0;

	public int getCount() {
		// getTotal, getMax, getMin, getSize and getIndex compute the same product, so all six
		// getters report the same number.
		return 2062865259 * this.position;
	}

	public StateSlot(int value, GameStateStore store) {
		super(value, store);
	}

	public void normalize(int dummy) {
		try {
			// The mode is read from CharFilter.modeSetting, and only modes 3 and 5 let the current
			// value survive this step.
			int mode = CharFilter.modeSetting.currentValue((byte)14);
			if (3 != mode && 5 != mode) {
				this.position = 0;
			}

			// Fewer than two reported cores also forces 0, even under mode 3 or 5. Both checks run
			// before the range check, so a forced 0 is never replaced afterwards.
			if (CharFilter.getSystemInfo((byte)-112).getCoreCount(309168656) < 2) {
				this.position = 0;
			}

			// anything other than 0 or 1 falls back to the default
			if (0 != this.position * 2062865259 && 1 != this.position * 2062865259) {
				// offset() yields 0 here, so the reset stores 0.
				this.position = this.offset((byte)4) * -1495547581;
			}
		} catch (RuntimeException ex) {
			// Runtime failures are rethrown through GameThread.wrap with a tag for this method, as
			// in the other wrapped methods.
			throw GameThread.wrap(ex, "aig.f()");
		}
	}

	public int getTotal() {
		return 2062865259 * this.position;
	}

	@Override
	int lookup(int value, short dummy) {
		try {
			// Example: a value of 0 gives 1 whatever the mode is. A value of 1 with four cores
			// gives 1 under mode 5 and 3 under mode 2. With one core, any nonzero value gives 3.
			if (value == 0) {
				return 1;
			} else if (CharFilter.getSystemInfo((byte)-86).getCoreCount(309168656) < 2) {
				return 3;
			} else {
				int mode = CharFilter.modeSetting.currentValue((byte)-9);
				return mode != 3 && mode != 5 ? 3 : 1;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aig.c()");
		}
	}

	@Override
	void write(int value, byte dummy) {
		try {
			// Stores the argument scaled in the same way as setLimit, setPosition and apply, so
			// getMax reads back the value that was passed in.
			this.position = value * -1495547581;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aig.g()");
		}
	}

	public int getMax(byte dummy) {
		try {
			return 2062865259 * this.position;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aig.t()");
		}
	}

	public StateSlot(GameStateStore store) {
		super(store);
	}

	@Override
	int capacity() {
		int mode = CharFilter.modeSetting.currentValue((byte)24);
		return mode != 3 && 5 != mode ? 0 : 0;
	}

	@Override
	int count(int value) {
		if (value == 0) {
			return 1;
		} else if (CharFilter.getSystemInfo((byte)-38).getCoreCount(309168656) < 2) {
			return 3;
		} else {
			int mode = CharFilter.modeSetting.currentValue((byte)-3);
			return mode != 3 && mode != 5 ? 3 : 1;
		}
	}

	@Override
	void setLimit(int value) {
		this.position = value * -1495547581;
	}

	@Override
	void setPosition(int value) {
		this.position = value * -1495547581;
	}

	public int getMin() {
		return 2062865259 * this.position;
	}

	@Override
	void apply(int value) {
		this.position = value * -1495547581;
	}

	@Override
	int size() {
		int mode = CharFilter.modeSetting.currentValue((byte)-42);
		return mode != 3 && 5 != mode ? 0 : 0;
	}

	/**
	 * Repeats normalize step for step: zero on a mode other than 3 or 5, zero on fewer than two
	 * cores, then the 0..1 range check. validate, clamp and clampAll are identical, except that
	 * these versions do not wrap exceptions.
	 */
	public void normalizeLevel() {
		int mode = CharFilter.modeSetting.currentValue((byte)-70);
		if (3 != mode && 5 != mode) {
			this.position = 0;
		}

		if (CharFilter.getSystemInfo((byte)-88).getCoreCount(309168656) < 2) {
			this.position = 0;
		}

		if (0 != this.position * 2062865259 && 1 != this.position * 2062865259) {
			this.position = this.offset((byte)4) * -1495547581;
		}

	}

	public void validate() {
		int mode = CharFilter.modeSetting.currentValue((byte)-49);
		if (3 != mode && 5 != mode) {
			this.position = 0;
		}

		if (CharFilter.getSystemInfo((byte)-35).getCoreCount(309168656) < 2) {
			this.position = 0;
		}

		if (0 != this.position * 2062865259 && 1 != this.position * 2062865259) {
			this.position = this.offset((byte)4) * -1495547581;
		}

	}

	public void clamp() {
		int mode = CharFilter.modeSetting.currentValue((byte)-64);
		if (3 != mode && 5 != mode) {
			this.position = 0;
		}

		if (CharFilter.getSystemInfo((byte)-125).getCoreCount(309168656) < 2) {
			this.position = 0;
		}

		if (0 != this.position * 2062865259 && 1 != this.position * 2062865259) {
			this.position = this.offset((byte)4) * -1495547581;
		}

	}

	@Override
	int offset(byte dummy) {
		try {
			int mode = CharFilter.modeSetting.currentValue((byte)-32);
			return mode != 3 && 5 != mode ? 0 : 0;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aig.y()");
		}
	}

	public void clampAll() {
		int mode = CharFilter.modeSetting.currentValue((byte)-34);
		if (3 != mode && 5 != mode) {
			this.position = 0;
		}

		if (CharFilter.getSystemInfo((byte)-127).getCoreCount(309168656) < 2) {
			this.position = 0;
		}

		if (0 != this.position * 2062865259 && 1 != this.position * 2062865259) {
			this.position = this.offset((byte)4) * -1495547581;
		}

	}

	@Override
	int peek(int value) {
		if (value == 0) {
			return 1;
		} else if (CharFilter.getSystemInfo((byte)-98).getCoreCount(309168656) < 2) {
			return 3;
		} else {
			int mode = CharFilter.modeSetting.currentValue((byte)-17);
			return mode != 3 && mode != 5 ? 3 : 1;
		}
	}

	public int getSize() {
		return 2062865259 * this.position;
	}

	public int getIndex() {
		return 2062865259 * this.position;
	}

	/**
	 * A null slot gives 12, as does any key other than 2; only key 2 gives 20.
	 */
	static final int resolveSize(SlotEnum slot, int dummy) {
		try {
			if (null == slot) {
				return 12;
			} else {
				// The raw key is multiplied by a constant before the switch, so the cases compare
				// against the scaled result.
				switch(slot.key * 1936010779) {
				case 2:
					return 20;
				default:
					return 12;
				}
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aig.y()");
		}
	}
}
