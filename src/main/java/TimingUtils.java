/**
 * Static helpers for pausing the thread, smoothing tile heights and running a few script ops. The
 * waitForTicks methods share one body that sleeps through CameraRefresher.sleepMillis, and the
 * sleepQuietly methods call Thread.sleep directly and swallow interrupts. smoothTileHeight blends
 * nine ModeType.hashNoise samples, and the script ops push results onto a ScriptState's int stack.
 * The constructor throws Error, so any attempt to construct the class fails.
 */
public class TimingUtils {
	// What script op 133 (IntHashTable.lookupParam) looks ids up in; nothing in the tree sets it.
	static ParamLookup paramTable;
	// What script op 122 (ToggleState3.lookupStringFromStack) looks ids up in; nothing in the tree sets it.
	static IdLookup valueTable;
	// What script op 201 (AbstractSoundChannel.opLookupValue) resolves values in; nothing in the tree sets it.
	static TypeLookup lookupTable;
	public static Crypto crypto;

	// A duration that is a multiple of 10 is slept in two parts
	public static final void waitForTicks(long duration) {
		// For example 20 sleeps 19 then 1, 25 sleeps 25 in one call, and zero or negative
		// durations return without sleeping.
		if (duration > 0L) {
			if (duration % 10L == 0L) {
				CameraRefresher.sleepMillis(duration - 1L);
				CameraRefresher.sleepMillis(1L);
			} else {
				CameraRefresher.sleepMillis(duration);
			}

		}
	}

	TimingUtils() throws Throwable {
		throw new Error();
	}

	/**
	 * Same body as waitForTicks.
	 */
	public static final void waitForTicksAlt(long duration) {
		if (duration > 0L) {
			if (duration % 10L == 0L) {
				CameraRefresher.sleepMillis(duration - 1L);
				CameraRefresher.sleepMillis(1L);
			} else {
				CameraRefresher.sleepMillis(duration);
			}

		}
	}

	public static final void waitForTicksSecond(long duration) {
		if (duration > 0L) {
			if (duration % 10L == 0L) {
				CameraRefresher.sleepMillis(duration - 1L);
				CameraRefresher.sleepMillis(1L);
			} else {
				CameraRefresher.sleepMillis(duration);
			}

		}
	}

	public static final void waitForTicksThird(long duration) {
		if (duration > 0L) {
			if (duration % 10L == 0L) {
				CameraRefresher.sleepMillis(duration - 1L);
				CameraRefresher.sleepMillis(1L);
			} else {
				CameraRefresher.sleepMillis(duration);
			}

		}
	}

	public static final void waitForTicksFourth(long duration) {
		if (duration > 0L) {
			if (duration % 10L == 0L) {
				CameraRefresher.sleepMillis(duration - 1L);
				CameraRefresher.sleepMillis(1L);
			} else {
				CameraRefresher.sleepMillis(duration);
			}

		}
	}

	/**
	 * An interrupt cuts the sleep short and is swallowed; Thread.sleep clears the interrupt status
	 * when it throws, so callers cannot see it.
	 */
	static final void sleepQuietly(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException exception) {
		}

	}

	static final void sleepQuietlyAlt(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException exception) {
		}

	}

	// Weighted average of the centre, its four edges and its four corners
	static final int smoothTileHeight(int x, int y, int dummy) {
		int corners = ModeType.hashNoise(x - 1, y - 1, -16711936)
				+ ModeType.hashNoise(x + 1, y - 1, -16711936)
				+ ModeType.hashNoise(x - 1, y + 1, -16711936)
				+ ModeType.hashNoise(x + 1, y + 1, -16711936);
		int edges = ModeType.hashNoise(x - 1, y, -16711936) + ModeType.hashNoise(x + 1, y, -16711936)
				+ ModeType.hashNoise(x, y - 1, -16711936) + ModeType.hashNoise(x, y + 1, -16711936);
		int centre = ModeType.hashNoise(x, y, -16711936);
		// Each sum is divided separately with truncation: with all nine samples 15 the result is
		// 60 / 16 + 60 / 8 + 15 / 4 = 3 + 7 + 3 = 13, not 15.
		return corners / 16 + edges / 8 + centre / 4;
	}

	static final void pushSharedObject(ScriptState state, int dummy) {
		// When entryList is null only 0 is pushed and currentNode keeps its old value.
		if (null != DebugCommand.entryList) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
			state.currentNode = DebugCommand.entryList;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}

	}

	static final void invokeMethodOnTarget(ScriptState state, int dummy) {
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		RegionLoader.runSetFlag(frame.currentObject, frame.frameSet, state, -1794366649);
	}

	static final void pushDefinitionField(ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// The popped id selects an inventory type whose size field is pushed.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ScriptStrings.inventoryTypes
				.getEntry(id, (byte) 74).size * -1180325257;
	}
}
