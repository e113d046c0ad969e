/**
 * Static helpers called with a tick count, a pixel position or a script frame. The tick methods
 * forward a positive count to Scheduler and split multiples of ten into two calls. The sleep
 * helpers block the calling thread. blendPixel weights a 3x3 neighbourhood read through
 * ModeType.sample. The frame helpers pop and push values on the ScriptState int stack, or pass the
 * frame's active cursor to RegionLoader.
 */
public class TickUtil {
	public static final void addTicks(long ticks) {
		if (ticks <= 0) {
			return;
		}

		// A multiple of ten is sent as ticks - 1 and then 1, so the total scheduled still equals
		// ticks. For example, 20 becomes 19 then 1, while 7 goes through as a single call. The
		// other tick methods below follow the same rule.
		if (ticks % 10 == 0) {
			Scheduler.schedule(ticks - 1);
			Scheduler.schedule(1);
		} else {
			Scheduler.schedule(ticks);
		}
	}

	TickUtil() throws Throwable {
		try {
			throw new Error();
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fo.<init>(" + ')');
		}
	}

	public static final void submitTicks(long ticks) {
		if (ticks <= 0) {
			return;
		}

		if (ticks % 10 == 0) {
			Scheduler.schedule(ticks - 1);
			Scheduler.schedule(1);
		} else {
			Scheduler.schedule(ticks);
		}
	}

	static final void sleepMillis(long millis) {
		try {
			// An interrupt ends the sleep early and the exception is swallowed, which leaves the
			// thread's interrupt status cleared.
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	static final void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
		}
	}

	static final int blendPixel(int x, int y, int mode) {
		try {
			int corners = ModeType.sample(x - 1, y - 1, -16711936) + ModeType.sample(1 + x, y - 1, -16711936) + ModeType.sample(x - 1, y + 1, -16711936)
					+ ModeType.sample(1 + x, y + 1, -16711936);

			int adjacent = ModeType.sample(x - 1, y, -16711936) + ModeType.sample(1 + x, y, -16711936) + ModeType.sample(x, y - 1, -16711936)
					+ ModeType.sample(x, y + 1, -16711936);

			int current = ModeType.sample(x, y, -16711936);

			// The weights are 1/16 per corner, 1/8 per edge neighbour and 1/4 for the centre,
			// which sum to one. Each group sum is divided on its own, so if every sample returns
			// 16 the result is 4 + 8 + 4 = 16.
			return corners / 16 + adjacent / 8 + current / 4;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fo.h(" + ')');
		}
	}

	public static final void queueTicks(long ticks) {
		if (ticks <= 0) {
			return;
		}

		if (ticks % 10 == 0) {
			Scheduler.schedule(ticks - 1);
			Scheduler.schedule(1);
		} else {
			Scheduler.schedule(ticks);
		}
	}

	public static final void pushTicks(long ticks) {
		if (ticks <= 0) {
			return;
		}

		if (ticks % 10 == 0) {
			Scheduler.schedule(ticks - 1);
			Scheduler.schedule(1);
		} else {
			Scheduler.schedule(ticks);
		}
	}

	public static final void enqueueTicks(long ticks) {
		if (ticks <= 0) {
			return;
		}

		if (ticks % 10 == 0) {
			Scheduler.schedule(ticks - 1);
			Scheduler.schedule(1);
		} else {
			Scheduler.schedule(ticks);
		}
	}

	static final void pushStateSource(ScriptState frame, int state) {
		try {
			// When DebugCommand.entryList is set, this pushes 1 and records the list as the
			// frame's stateSource. Otherwise it pushes 0 and leaves stateSource unchanged.
			if (null != DebugCommand.entryList) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 1;
				frame.stateSource = DebugCommand.entryList;
			} else {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fo.zx(" + ')');
		}
	}

	static final void dispatchEvent(ScriptState frame, int params) {
		try {
			// A paused frame works on altCursor instead of cursor.
			FrameCursor callTarget = frame.paused ? frame.altCursor : frame.cursor;

			RegionLoader.runSetFlag(callTarget.currentObject, callTarget.frameSet, frame, -1794366649);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fo.et(" + ')');
		}
	}

	public static Handler handler;

	static final void pushItemSize(ScriptState frame, int params) {
		try {
			// Pops the item index. The looked-up size is then pushed in the same slot the index
			// came from.
			int index = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];

			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ItemTable.instance.lookup(index, (byte) 74).size * -1180325257;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "fo.uz(" + ')');
		}
	}
}
