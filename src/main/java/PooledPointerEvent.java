/*
 * Turns message codes, coordinates and a button into pointer events, and keeps spent events on a
 * shared stack so obtain can reuse them. The static pool array, with CallbackQueue.callbackCounter
 * as its fill count, is shared by every obtain and recycle variant, and each one changes it only
 * while holding a lock on pool. Getters turn the stored message code into a button code, a
 * category or an NC-range test. The class also holds script helpers that work on a ScriptState's
 * stacks.
 */
import java.awt.Point;

public class PooledPointerEvent extends PointerEvent {

	/**
	 * x, y, type, button and timestamp are kept multiplied by the constants used in obtain, so a
	 * direct write must use that same multiplier.
	 */
	int x;
	int y;
	int type;
	static final int WM_NCMOUSEHOVER;
	static final int WM_NCLBUTTONDOWN;
	static final int WM_MOUSEMOVE;
	static final int WM_NCRBUTTONUP;
	int button;
	static final int WM_NCXBUTTONUP;
	static final int WM_NCXBUTTONDBLCLK;
	static final int WM_XBUTTONDBLCLK;
	static final int WM_NCRBUTTONDBLCLK;
	/**
	 * Stack of spare events; obtain hands out the slots below the fill count held in
	 * CallbackQueue.callbackCounter.
	 */
	static PooledPointerEvent[] pool;
	/**
	 * While this is still the default 0, the recycle bound works out to 0 - 1 = -1, which a
	 * counter of 0 is never below, so nothing is pooled until initPool sets it.
	 */
	static int poolLimit;
	static final int WM_LBUTTONDBLCLK;
	static final int WM_NCMBUTTONDBLCLK;
	static final int WM_NCLBUTTONDBLCLK;
	static final int WM_MOUSEWHEEL;
	static final int WM_RBUTTONDBLCLK;
	static final int WM_NCMOUSELEAVE;
	static final int WM_LBUTTONUP;
	static final int WM_NCLBUTTONUP;
	long timestamp;
	static final int WM_NCMOUSEEXTRA;
	static final int WM_NCMOUSEWHEEL;
	static final int WM_MBUTTONDOWN;
	static final int WM_NCRBUTTONDOWN = 164;
	static final int WM_NCMOUSEMOVE = 160;
	static final int WM_NCMBUTTONDOWN;
	static final int WM_LBUTTONDOWN = 513;
	static final int WM_RBUTTONDOWN;
	static final int WM_NCXBUTTONDOWN;
	static final int WM_MBUTTONDBLCLK;
	static final int WM_NCMBUTTONUP;
	static final int WM_RBUTTONUP;
	static final int WM_MBUTTONUP;

	public int getButton(int dummy) {
		return -668622021 * this.button;
	}

	public int getType() {
		return 977855755 * this.type;
	}

	/**
	 * True for each value from 160 to 174 and for 672 and 674, which are exactly the WM_NC
	 * constants, and false for the 512 to 525 range; for example, 513 returns false.
	 */
	public boolean isPressEvent() {
		switch (this.type * 977855755) {
		case 160:
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 173:
		case 174:
		case 672:
		case 674:
			return true;
		default:
			return false;
		}
	}

	public int getTypeByte(byte dummy) {
		return 977855755 * this.type;
	}

	@Override
	public long getTimestampLate() {
		return this.timestamp * -1038178405689362117L;
	}

	@Override
	public int getCategory(int dummy) {
		// The move codes 160 and 512 give 0 and the double-click codes give 2; everything else,
		// unknown values included, gives 1. So 515 gives 2 here while getCode maps it to 0, the
		// same as a press.
		switch (977855755 * this.type) {
		case 160:
		case 512:
			return 0;
		case 163:
		case 166:
		case 169:
		case 173:
		case 515:
		case 518:
		case 521:
		case 525:
			return 2;
		}
		return 1;
	}

	@Override
	public long getTimestamp() {
		return this.timestamp * -1038178405689362117L;
	}

	/**
	 * Subtracting the point scaled by obtain's own multipliers keeps the fields in their stored
	 * form, because integer multiplication distributes over subtraction even when it overflows. A
	 * null point throws NullPointerException.
	 */
	public void moveBy(Point point, int dummy) {
		this.x -= point.x * -1983470909;
		this.y -= point.y * 1962629811;
	}

	@Override
	public long getTimestampAt(int dummy) {
		return this.timestamp * -1038178405689362117L;
	}

	@Override
	public int getX() {
		return this.x * -597844501;
	}

	@Override
	public int getYAt(int dummy) {
		return this.y * -507714437;
	}

	@Override
	public int getCode() {
		// The NC form (160 to 170) and the client form (512 to 522) map alike, and a double-click
		// maps as its press. 513 and 515 give 0, 514 gives 3, 519 and 521 give 1, 520 gives 4, 516
		// and 518 give 2, 517 gives 5, 522 gives 6 and a move gives -1. X-button codes such as 171
		// or 525, and anything unlisted, give -2.
		switch (this.type * 977855755) {
		case 168:
		case 520:
			return 4;
		case 160:
		case 512:
			return -1;
		case 164:
		case 166:
		case 516:
		case 518:
			return 2;
		case 162:
		case 514:
			return 3;
		case 170:
		case 522:
			return 6;
		case 167:
		case 169:
		case 519:
		case 521:
			return 1;
		case 161:
		case 163:
		case 513:
		case 515:
			return 0;
		case 165:
		case 517:
			return 5;
		}
		return -2;
	}

	@Override
	public int getCodeAlt() {
		// Same table as getCode; keep all four code getters matching whenever one is edited.
		switch (this.type * 977855755) {
		case 168:
		case 520:
			return 4;
		case 160:
		case 512:
			return -1;
		case 164:
		case 166:
		case 516:
		case 518:
			return 2;
		case 162:
		case 514:
			return 3;
		case 170:
		case 522:
			return 6;
		case 167:
		case 169:
		case 519:
		case 521:
			return 1;
		case 161:
		case 163:
		case 513:
		case 515:
			return 0;
		case 165:
		case 517:
			return 5;
		}
		return -2;
	}

	@Override
	public int getCodeSecond() {
		switch (this.type * 977855755) {
		case 168:
		case 520:
			return 4;
		case 160:
		case 512:
			return -1;
		case 164:
		case 166:
		case 516:
		case 518:
			return 2;
		case 162:
		case 514:
			return 3;
		case 170:
		case 522:
			return 6;
		case 167:
		case 169:
		case 519:
		case 521:
			return 1;
		case 161:
		case 163:
		case 513:
		case 515:
			return 0;
		case 165:
		case 517:
			return 5;
		}
		return -2;
	}

	@Override
	public void recycleAlt() {
		// Pushes this event only while the counter is below the bound; past it the event is not
		// kept.
		synchronized (pool) {
			if ((CallbackQueue.callbackCounter * 505551127) < (PooledPointerEvent.poolLimit * -1120748989 - 1)) {
				// The counter is advanced first and the slot just below it is written, which is
				// the slot obtain's pop reads, since obtain lowers the counter before reading.
				PooledPointerEvent.pool[(CallbackQueue.callbackCounter += 862760615) * 505551127 - 1] = this;
			}
		}
	}

	@Override
	public void recycleAt(int dummy) {
		synchronized (pool) {
			if ((CallbackQueue.callbackCounter * 505551127) < (PooledPointerEvent.poolLimit * -1120748989 - 1)) {
				PooledPointerEvent.pool[(CallbackQueue.callbackCounter += 862760615) * 505551127 - 1] = this;
			}
		}
	}

	public int getTypeAlt() {
		return 977855755 * this.type;
	}

	@Override
	public int getYAlt() {
		return this.y * -507714437;
	}

	@Override
	public int getY() {
		return this.y * -507714437;
	}

	@Override
	public void recycleB() {
		synchronized (pool) {
			if ((CallbackQueue.callbackCounter * 505551127) < (PooledPointerEvent.poolLimit * -1120748989 - 1)) {
				PooledPointerEvent.pool[(CallbackQueue.callbackCounter += 862760615) * 505551127 - 1] = this;
			}
		}
	}

	@Override
	public long getTimestampB() {
		return this.timestamp * -1038178405689362117L;
	}

	@Override
	public int getXSecond() {
		return this.x * -597844501;
	}

	@Override
	public long getTimestampC() {
		return this.timestamp * -1038178405689362117L;
	}

	@Override
	public int getXAlt() {
		return this.x * -597844501;
	}

	@Override
	public int getCategoryAlt() {
		switch (977855755 * this.type) {
		case 160:
		case 512:
			return 0;
		case 163:
		case 166:
		case 169:
		case 173:
		case 515:
		case 518:
		case 521:
		case 525:
			return 2;
		}
		return 1;
	}

	PooledPointerEvent() {}

	@Override
	public int getCategorySecond() {
		switch (977855755 * this.type) {
		case 160:
		case 512:
			return 0;
		case 163:
		case 166:
		case 169:
		case 173:
		case 515:
		case 518:
		case 521:
		case 525:
			return 2;
		}
		return 1;
	}

	/**
	 * Swaps in a new array of length i and zeroes the counter, so events already pooled are
	 * dropped and obtain allocates until something is recycled. A negative i throws
	 * NegativeArraySizeException.
	 */
	public static void initPool(int i) {
		PooledPointerEvent.poolLimit = -505421205 * i;
		PooledPointerEvent.pool = new PooledPointerEvent[i];
		CallbackQueue.callbackCounter = 0;
	}

	@Override
	public void recycle() {
		// Returns this event to the shared pool while there is room
		synchronized (pool) {
			if ((CallbackQueue.callbackCounter * 505551127) < (PooledPointerEvent.poolLimit * -1120748989 - 1)) {
				PooledPointerEvent.pool[(CallbackQueue.callbackCounter += 862760615) * 505551127 - 1] = this;
			}
		}
	}

	public int getTypeSecond() {
		return 977855755 * this.type;
	}

	public static void initPoolAlt(int i) {
		PooledPointerEvent.poolLimit = -505421205 * i;
		PooledPointerEvent.pool = new PooledPointerEvent[i];
		CallbackQueue.callbackCounter = 0;
	}

	public static void initPoolB(int i) {
		PooledPointerEvent.poolLimit = -505421205 * i;
		PooledPointerEvent.pool = new PooledPointerEvent[i];
		CallbackQueue.callbackCounter = 0;
	}

	public boolean isPressEventAlt() {
		switch (this.type * 977855755) {
		case 160:
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 173:
		case 174:
		case 672:
		case 674:
			return true;
		default:
			return false;
		}
	}

	/**
	 * Takes an event from the pool when the counter is nonzero and allocates one otherwise, then
	 * overwrites every field so nothing from its earlier use carries over. The timestamp comes
	 * from Clock.currentTimeAdjustedCopy.
	 */
	public static PooledPointerEvent obtain(int x, int y, int type, int button) {
		PooledPointerEvent event;
		// Reuses a pooled event when one is available
		synchronized (pool) {
			// Zero times any multiplier is zero, so this branch runs right after initPool or once
			// every pooled event has been taken.
			if (0 == 505551127 * CallbackQueue.callbackCounter)
				event = new PooledPointerEvent();
			else
				event = PooledPointerEvent.pool[(CallbackQueue.callbackCounter -= 862760615)
						* 505551127];
			event.x = -1983470909 * x;
			event.y = 1962629811 * y;
			event.type = 734576291 * type;
			event.button = button * 1293106675;
			event.timestamp = Clock.currentTimeAdjustedCopy() * 817968010230822899L;
		}
		return event;
	}

	public static PooledPointerEvent obtainAlt(int x, int y, int type, int button) {
		PooledPointerEvent event;
		synchronized (pool) {
			if (0 == 505551127 * CallbackQueue.callbackCounter)
				event = new PooledPointerEvent();
			else
				event = PooledPointerEvent.pool[(CallbackQueue.callbackCounter -= 862760615)
						* 505551127];
			event.x = -1983470909 * x;
			event.y = 1962629811 * y;
			event.type = 734576291 * type;
			event.button = button * 1293106675;
			event.timestamp = Clock.currentTimeAdjustedCopy() * 817968010230822899L;
		}
		return event;
	}

	public static PooledPointerEvent obtainB(int x, int y, int type, int button) {
		PooledPointerEvent event;
		synchronized (pool) {
			if (0 == 505551127 * CallbackQueue.callbackCounter)
				event = new PooledPointerEvent();
			else
				event = PooledPointerEvent.pool[(CallbackQueue.callbackCounter -= 862760615)
						* 505551127];
			event.x = -1983470909 * x;
			event.y = 1962629811 * y;
			event.type = 734576291 * type;
			event.button = button * 1293106675;
			event.timestamp = Clock.currentTimeAdjustedCopy() * 817968010230822899L;
		}
		return event;
	}

	public int getButtonAlt() {
		return -668622021 * this.button;
	}

	@Override
	public int getYSecond() {
		return this.y * -507714437;
	}

	public boolean isPressEventByte(byte dummy) {
		switch (this.type * 977855755) {
		case 160:
		case 161:
		case 162:
		case 163:
		case 164:
		case 165:
		case 166:
		case 167:
		case 168:
		case 169:
		case 170:
		case 171:
		case 172:
		case 173:
		case 174:
		case 672:
		case 674:
			return true;
		default:
			return false;
		}
	}

	public int getTypeThird() {
		return 977855755 * this.type;
	}

	@Override
	public int getCodeAt(int dummy) {
		switch (this.type * 977855755) {
		case 168:
		case 520:
			return 4;
		case 160:
		case 512:
			return -1;
		case 164:
		case 166:
		case 516:
		case 518:
			return 2;
		case 162:
		case 514:
			return 3;
		case 170:
		case 522:
			return 6;
		case 167:
		case 169:
		case 519:
		case 521:
			return 1;
		case 161:
		case 163:
		case 513:
		case 515:
			return 0;
		case 165:
		case 517:
			return 5;
		}
		return -2;
	}

	@Override
	public int getCategoryThird() {
		switch (977855755 * this.type) {
		case 160:
		case 512:
			return 0;
		case 163:
		case 166:
		case 169:
		case 173:
		case 515:
		case 518:
		case 521:
		case 525:
			return 2;
		}
		return 1;
	}

	@Override
	public int getXAt(int dummy) {
		return this.x * -597844501;
	}

	public void moveByA(Point point) {
		this.x -= point.x * -1983470909;
		this.y -= point.y * 1962629811;
	}

	public void moveByB(Point point) {
		this.x -= point.x * -1983470909;
		this.y -= point.y * 1962629811;
	}

	public void moveByC(Point point) {
		this.x -= point.x * -1983470909;
		this.y -= point.y * 1962629811;
	}

	static {
		// The switch statements compare the type against these values, for example 512 for
		// WM_MOUSEMOVE and the NC range 160 to 174.
		WM_NCMBUTTONUP = 168;
		WM_RBUTTONUP = 517;
		WM_MOUSEWHEEL = 522;
		WM_MBUTTONDBLCLK = 521;
		WM_LBUTTONDBLCLK = 515;
		WM_RBUTTONDBLCLK = 518;
		WM_MBUTTONDOWN = 519;
		WM_NCMBUTTONDOWN = 167;
		WM_NCLBUTTONDOWN = 161;
		WM_NCRBUTTONUP = 165;
		WM_NCMOUSEEXTRA = 174;
		WM_XBUTTONDBLCLK = 525;
		WM_MBUTTONUP = 520;
		WM_RBUTTONDOWN = 516;
		WM_NCMOUSEHOVER = 672;
		WM_NCXBUTTONDBLCLK = 173;
		WM_NCLBUTTONDBLCLK = 163;
		WM_NCMBUTTONDBLCLK = 169;
		WM_NCXBUTTONUP = 172;
		WM_NCMOUSELEAVE = 674;
		WM_LBUTTONUP = 514;
		WM_NCRBUTTONDBLCLK = 166;
		WM_MOUSEMOVE = 512;
		WM_NCXBUTTONDOWN = 171;
		WM_NCMOUSEWHEEL = 170;
		WM_NCLBUTTONUP = 162;
		// An empty starting pool together with the default limit means obtain always allocates and
		// recycle keeps nothing until initPool runs.
		PooledPointerEvent.pool = new PooledPointerEvent[0];
	}

	/**
	 * Pops an int id and pushes the string stored at that index. An id outside secondStrings throws
	 * an exception.
	 */
	static final void pushSourceString(ScriptState scriptState, byte dummy) {
		// The stack pointer is lowered before the read, so the value taken is the one pushed last;
		// the push onto the object stack raises its pointer first and writes one slot below it.
		int id = scriptState.intStack[(scriptState.intStackPointer -= -907097457)
				* 699208815];
		scriptState.objectStack[(scriptState.objectStackPointer += 1241736361) * 157384601
				- 1] = scriptState.typedValues.secondStrings[id];
	}

	static final void invokeScriptHook(ScriptState scriptState, int dummy) {
		// The string is popped even when host callbacks are off, so the object stack stays
		// balanced whatever the flag.
		String string = (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361)
				* 157384601];
		if (client.hostCallbacksEnabled) {
			try {
				AppletMethod.METHOD_10.invokeWithArgs(new Object[] { string },
						-1104354442);
			} catch (Throwable throwable) {
				// failures of the hook are ignored
			}
		}
	}

	public static void notifyListeners(ObjectDef[] objectDefinitions, int dummy) {
		// Walks the definitions in array order and launches a script only for those that have a
		// loadHandler. Each launch gets a new ComponentSlot whose owner is the definition and
		// whose slots are its handler. A null array throws at length, and a null element throws
		// when its loadHandler is read.
		for (int index = 0; index < objectDefinitions.length; index++) {
			ObjectDef objectDefinition = objectDefinitions[index];
			if (objectDefinition.loadHandler != null) {
				ComponentSlot scriptEvent = new ComponentSlot();
				scriptEvent.owner = objectDefinition;
				scriptEvent.slots = objectDefinition.loadHandler;
				Kind2.launchScript(scriptEvent, 2000000, -1125463438);
			}
		}
	}

}
