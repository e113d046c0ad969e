/**
 * Six fixed layers, each with an index, a second value and two flags, exposed through getId and
 * two aliases that all return the index. Alongside them sit unrelated static helpers. One is a
 * script handler that forwards a widget and its script context. Another looks up a widget option
 * value, and the last is a pool-backed factory for PooledEvent objects.
 */
public class RenderLayer implements Identifiable {

	static final RenderLayer GROUND;

	static final RenderLayer BACKDROP;

	static final RenderLayer SURFACE;

	static final RenderLayer SCENERY;

	/**
	 * Set from the constructor's second argument, which ranges from -1 for GROUND up to 10 for
	 * HIGHEST.
	 */
	public final int secondValue;

	static final RenderLayer HIGHEST;

	final int index;

	static final RenderLayer OVERLAY;

	public final boolean privileged;

	public final boolean canBeIgnored;

	public static String caption;

	RenderLayer(int index, int second, boolean flag, boolean privileged, boolean canBeIgnored) {
		this.index = index * -2055492175;
		this.secondValue = second * 626874607;
		this.privileged = privileged;
		this.canBeIgnored = canBeIgnored;
	}

	/**
	 * values and valueArray return a fresh array whose order is not index order. Position 0 holds
	 * BACKDROP, whose index is 4, and GROUND, with index 0, sits at position 4.
	 */
	public static RenderLayer[] values() {
		return new RenderLayer[] { BACKDROP, SURFACE, SCENERY, HIGHEST, GROUND, OVERLAY };
	}

	@Override
	public int getId(byte unused) {
		return -1769309359 * index;
	}

	/**
	 * getWeight and getPriority return exactly what getId does.
	 */
	public int getWeight() {
		return -1769309359 * index;
	}

	public int getPriority() {
		return -1769309359 * index;
	}

	public static RenderLayer[] valueArray() {
		return new RenderLayer[] { BACKDROP, SURFACE, SCENERY, HIGHEST, GROUND, OVERLAY };
	}

	static final void dispatchSprite(ScriptState frame, byte unused) {
		try {
			int id = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			// The high 16 bits of id select the script context, while the full id goes to the
			// widget lookup. For example, id 0x00930005 uses scriptContexts[0x93]. A negative id
			// gives a negative index, which fails and is rethrown wrapped.
			CacheEntryHeader.setBooleanFromStack(AbstractInterfaceOverlay.getWidgetForId(id, -749628495), PackedBitsChange.scriptContexts[id >> 16], frame, -1853472963);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kt.dd(").append(')').toString());
		}
	}

	static int optionValue(ObjectDef widget, int option, int unused) {
		// When the first test passes, a null configValues also yields -1.
		try {
			// Gives -1 when the definition lacks the option and the widget has no listeners, or
			// when the option lies beyond configValues.
			return !client.lookupObjectDef(widget).isFlagAtOffset(option, -514585364) && widget.optionHandler == null ? -1 : (null != widget.configValues && widget.configValues.length > option ? widget.configValues[option] : -1);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kt.md(").append(')').toString());
		}
	}

	// Reuses a pooled event when one is available.
	static PooledEvent obtain(int key, int flags, int level, long timestamp, int count, int unused) {
		try {
			PooledEvent result;
			// Locking the pooledEvents array makes the empty check, the index move and the slot
			// read a single step for all code that locks the same array.
			synchronized (PooledEvent.pooledEvents) {
				PooledEvent event;
				// An empty pool allocates a new event; otherwise the event comes from the slot
				// given by the moved poolIndex.
				if (816527597 * PooledEvent.poolIndex == 0) {
					event = new PooledEvent();
				} else {
					event = PooledEvent.pooledEvents[(PooledEvent.poolIndex -= 592438501) * 816527597];
				}
				// All five fields are written every time, so a reused event carries no earlier
				// key, flags, level, timestamp or count.
				event.key = -236339095 * key;
				event.flags = 1321544833 * flags;
				event.level = level * -1168565043;
				event.timestamp = -5613819471387758539L * timestamp;
				event.count = count * 1604222809;
				result = event;
			}
			return result;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("kt.aa(").append(')').toString());
		}
	}

	static {
		// Indices run 0 to 5 in construction order here, which differs from the order values()
		// returns.
		GROUND = new RenderLayer(0, -1, true, false, true);
		SURFACE = new RenderLayer(1, 0, true, true, true);
		OVERLAY = new RenderLayer(2, 1, true, true, false);
		SCENERY = new RenderLayer(3, 8, false, true, true);
		BACKDROP = new RenderLayer(4, 9, false, false, true);
		HIGHEST = new RenderLayer(5, 10, false, true, true);
	}
}
