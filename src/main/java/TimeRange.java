/**
 * Holds one timed entry as a QueueNode, with every field final except offset and tag. The
 * constructor stores each numeric argument multiplied by a fixed constant, and each getter
 * multiplies by a second constant before returning; all start getters share one multiplier and all
 * end getters another, so the variants return the same values. pushTrackInfo is a separate script
 * handler that pushes two ints describing the active entry onto a frame's int stack.
 */
public class TimeRange extends QueueNode {

	public long getStartTicks() {
		return startTicks * -7476842972568334675L;
	}

	public long getEndTicks() {
		return endTicks * -6206983926156095341L;
	}

	final int sequence;

	int offset;

	final boolean locked;

	final long endTicks;

	final int count;

	final String group;

	final String label;

	final int tier;

	public long getEndTicksChecked(int unused) {
		try {
			return endTicks * -6206983926156095341L;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amk.c(" + ')');
		}
	}

	final int limit;

	String tag;

	public long getStartTicksFast() {
		return startTicks * -7476842972568334675L;
	}

	public long getStartTicksChecked(int unused) {
		try {
			return startTicks * -7476842972568334675L;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amk.y(" + ')');
		}
	}

	TimeRange(String label, String group, int sequence, int offset, int tier,
			long startTicks, int count, int limit, boolean visible,
			boolean enabled, long endTicks, boolean locked) {
		try {
			this.group = group;
			this.label = label;
			this.sequence = sequence * -1465656205;
			this.offset = -979299763 * offset;
			this.tier = -1033551919 * tier;
			this.startTicks = startTicks * -889591445117188827L;
			this.count = 1497574337 * count;
			this.limit = 1287573291 * limit;
			this.visible = visible;
			this.enabled = enabled;
			this.endTicks = endTicks * -3305977876879274597L;
			this.locked = locked;
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amk.<init>(" + ')');
		}
	}

	public long getStartTicksAlt() {
		return startTicks * -7476842972568334675L;
	}

	final long startTicks;

	final boolean visible;

	final boolean enabled;

	public long getStartTicksRaw() {
		return startTicks * -7476842972568334675L;
	}

	public long getEndTicksRaw() {
		return endTicks * -6206983926156095341L;
	}

	public long getStartTicksLong() {
		return startTicks * -7476842972568334675L;
	}

	public long getEndTicksLong() {
		return endTicks * -6206983926156095341L;
	}

	/**
	 * Pushes two values in either branch, so the stack grows by the same amount whether or not an
	 * entry is found; the absent case pushes -1 twice.
	 */
	static final void pushTrackInfo(ScriptState frame, int unused) {
		try {
			SeededNode info = RecordDefinition.findActiveEntry(1080817458);
			if (null == info) {
				frame.intStack[(frame.intStackPointer -= 907097457)
						* 699208815 - 1] = -1;
				frame.intStack[(frame.intStackPointer -= 907097457)
						* 699208815 - 1] = -1;
			} else {
				// The seed goes first, so the packed position ends up on top of the stack.
				frame.intStack[(frame.intStackPointer -= 907097457)
						* 699208815 - 1] = -1984453913
								* info.seed;
				// Plane in the top bits, then absolute x and absolute y.
				int packed = 1955710279 * info.sampleCount << 28
						| CameraOffsetHolder.originX + info.columnCount * -1059101637 << 14
						| CameraOffsetHolder.originY + -1788275357 * info.scale;
				// Shifts bind looser than the additions, so the value is (first << 28) | (x << 14)
				// | y; if the three terms are 1, 3200 and 3200 it is 268435456 + 52428800 + 3200 =
				// 320867456. A low term of 16384 or more would overlap the middle field.
				frame.intStack[(frame.intStackPointer -= 907097457)
						* 699208815 - 1] = packed;
			}
		} catch (RuntimeException cause) {
			throw GameThread.wrap(cause, "amk.agj(" + ')');
		}
	}

}
