/**
 * Keeps a value in 0..1 with a default of 1, and checkAccess, resolveAccess and checkPermission
 * answer 1 whatever they are given. The setters store their argument scaled by one constant,
 * getValue reads it back with another, and normalize replaces any value other than 0 or 1 with
 * getDefaultValue(). Two static helpers do not touch the field: readField moves an int from a
 * script stack into a widget's dragDeadTime, and computeDelta orders two entries by a primary
 * field and an optional secondary field.
 */
public class FixedSlot extends ModeSetting {
	static final int MODE_ONE = 1;
	public static final int MODE_ZERO = 0;

	@Override
	int checkAccess(int value) {
		return 1;
	}

	public FixedSlot(int value, GameStateStore store) {
		super(value, store);
	}

	public void normalize(int dummy) {
		try {
			if (0 != 2062865259 * this.value && 1 != this.value * 2062865259) {
				// Example: a value that reads back as 2 is reset to 1, while 0 and 1 are kept.
				this.value = this.getDefaultValue((byte)4) * -1495547581;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aii.f()");
		}
	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			return 1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aii.y()");
		}
	}

	@Override
	int getLimit() {
		return 1;
	}

	public FixedSlot(GameStateStore store) {
		super(store);
	}

	public int getValue(byte dummy) {
		try {
			return 2062865259 * this.value;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aii.t()");
		}
	}

	@Override
	int getMaxValue() {
		return 1;
	}

	@Override
	void setValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void setRawValue(int value, byte dummy) {
		try {
			this.value = value * -1495547581;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aii.g()");
		}
	}

	@Override
	int resolveAccess(int value) {
		return 1;
	}

	@Override
	int checkPermission(int value, short dummy) {
		try {
			return 1;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aii.c()");
		}
	}

	@Override
	void storeValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void assignValue(int value) {
		this.value = value * -1495547581;
	}

	static final void readField(ObjectDef widget, FrameSet context, ScriptState frame, byte dummy) {
		try {
			// Adjusts the script int-stack pointer, reads the entry at the updated position, and
			// stores it into dragDeadTime multiplied by its own constant.
			widget.dragDeadTime = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815] * 348964521;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aii.is()");
		}
	}

	static int computeDelta(FlaggedEntryOverride first, FlaggedEntryOverride second, int primaryField, boolean primaryDescending, int secondaryField, boolean secondaryDescending, int dummy) {
		try {
			int primary = BitmapTextRenderer.compareEntries(first, second, primaryField, primaryDescending, -1289459648);
			if (primary != 0) {
				// The comparison result is negated when primaryDescending is set. For example, a
				// raw result of 5 becomes -5.
				return primaryDescending ? -primary : primary;
			} else if (-1 == secondaryField) {
				return 0;
			} else {
				// ties on the primary field are broken by the secondary one
				int secondary = BitmapTextRenderer.compareEntries(first, second, secondaryField, secondaryDescending, -682398021);
				return secondaryDescending ? -secondary : secondary;
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "aii.s()");
		}
	}
}
