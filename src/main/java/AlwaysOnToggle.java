/*
 * A ModeSetting whose permission, access, limit, maximum and default checks all return ON, and
 * whose enabled, active and available checks all return true. Its one piece of state is the
 * inherited value. Every method here writes it through the multiplier -1495547581 and reads it
 * through 2062865259. advance and setIndex put any value other than ON or OFF back to the default,
 * which is ON. The static methods at the end recycle finished entity trackers and open the console
 * state.
 */
import java.util.Iterator;

public class AlwaysOnToggle extends ModeSetting {

	public static final int ON = 1;

	public static final int OFF = 0;

	public AlwaysOnToggle(int value, GameStateStore store) {
		super(value, store);
	}

	@Override
	void assignValue(int i) {
		this.value = i * -1495547581;
	}

	@Override
	public int checkPermission(int key, short dummy) {
		try {
			return ON;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.c(").append(')').toString());
		}
	}

	public boolean isEnabled(int dummy) {
		try {
			return true;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.t(").append(')').toString());
		}
	}

	public boolean isActive() {
		return true;
	}

	public boolean isAvailable() {
		return true;
	}

	@Override
	void setValue(int i) {
		this.value = i * -1495547581;
	}

	// Any value other than on or off falls back to the resolved default
	public void advance() {
		// The default here is always ON, so a stored 2 or -1 becomes 1, while 0 and 1 are kept as
		// they are.
		if(this.value * 2062865259 != ON && this.value * 2062865259 != OFF) {
			this.value = this.getDefaultValue((byte) 4) * -1495547581;
		}
	}

	public int getCount() {
		return this.value * 2062865259;
	}

	@Override
	public int checkAccess(int dummy) {
		return ON;
	}

	public int getLevel(int interpolation) {
		try {
			return this.value * 2062865259;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.z(").append(')').toString());
		}
	}

	@Override
	public int resolveAccess(int dummy) {
		return ON;
	}

	@Override
	void storeValue(int i) {
		this.value = i * -1495547581;
	}

	@Override
	void setRawValue(int i, byte dummy) {
		try {
			this.value = i * -1495547581;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.g(").append(')').toString());
		}
	}

	public AlwaysOnToggle(GameStateStore store) {
		super(store);
	}

	@Override
	int getLimit() {
		return ON;
	}

	@Override
	int getMaxValue() {
		return ON;
	}

	@Override
	int getDefaultValue(byte dummy) {
		try {
			return ON;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.y(").append(')').toString());
		}
	}

	public int getIndex() {
		return this.value * 2062865259;
	}

	/**
	 * Same check as advance, under exception wrapping; the argument is not read.
	 */
	public void setIndex(int dummy) {
		try {
			if(this.value * 2062865259 != ON && this.value * 2062865259 != OFF) {
				this.value = this.getDefaultValue((byte) 4) * -1495547581;
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.f(").append(')').toString());
		}
	}

	public static void flushQueue(RenderToolkit context, long time) {
		try {
			// The count is saved before zeroing, so its value stays readable after the reset.
			LocalEntityRegistry.lastReadCount = LocalEntityRegistry.readCount * -1964012563;
			LocalEntityRegistry.readCount = 0;
			// The returned time is discarded; each tracker advances with the time argument.
			Clock.currentTimeAdjusted();
			Iterator iterator = LocalEntityRegistry.entityList.iterator();

			// Entries that report completion are moved into the recycle ring
			while(iterator.hasNext()) {
				EntityTracker entry = (EntityTracker) iterator.next();
				// Removal goes through the iterator, so the list can shrink while it is walked.
				if(!entry.advance(context, time)) {
					iterator.remove();
					MapRegionUtil.entityTrackers[LocalEntityRegistry.writeIndex * 1961407297] = entry;
					// ANDing with a bitMasks entry wraps the write index. With a mask of 63, index
					// 63 steps to 0, and that slot's earlier tracker is overwritten.
					LocalEntityRegistry.writeIndex = (LocalEntityRegistry.writeIndex * 1961407297 + 1 & CipheredBitBuffer.bitMasks[LocalEntityRegistry.indexBitsSeed * -1220097127]) * 306568385;
				}
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.c(").append(')').toString());
		}
	}

	static void resetState(int dummy) {
		try {
			if(StateGuard.check((byte) 47)) {
				if(null == Resources.instance) {
					Resources.load(-10060493);
				}

				ConsoleState.open = true;
				ConsoleState.scrollLine = 0;
			}

		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahv.c(").append(')').toString());
		}
	}

}
