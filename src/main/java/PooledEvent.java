/**
 * Pointer event kept in a shared static free list so that instances are reused rather than
 * allocated for each event. initPool and poolStub size the list and empty it. poolStubNew pops an
 * event, or allocates one when the list is empty, and fills in its five fields. Each recycle
 * variant pushes the event back while holding a lock on the array, and the many getters return
 * key, flags, level, count or timestamp through multipliers.
 */
public final class PooledEvent extends PointerEvent {
	int key;

	// Hands this event back to the shared pool while there is room left in it.
	@Override
	public void recycle() {
		synchronized (pooledEvents) {
			// A push is allowed only while the count is below capacity minus one. With capacity 4,
			// pushes at counts 0, 1 and 2 succeed and the list stops at 3; any further recycled
			// events are not kept.
			if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
				// Raises the count first, then stores at the new count minus one, which is the
				// slot just above the previous top.
				pooledEvents[(PooledEvent.poolIndex += 592438501) * 816527597 - 1] = this;
			}
		}
	}

	@Override
	public int getCategory(int flag) {
		try {
			return count * 289659113;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amw.y(" + ')');
		}
	}

	@Override
	public int getCodeAt(int dummy) {
		try {
			return key * 1664077785;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amw.c(" + ')');
		}
	}

	int flags;

	@Override
	public void recycleAt(int dummy) {
		try {
			synchronized (pooledEvents) {
				if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
					pooledEvents[(PooledEvent.poolIndex += 592438501) * 816527597 - 1] = this;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amw.n(" + ')');
		}
	}

	@Override
	public int getCode() {
		return key * 1664077785;
	}

	/**
	 * Behaves like initPool: it replaces the array and resets the count to zero, so events held by
	 * the old array are no longer reused.
	 */
	static void poolStub(int count) {
		CounterException.totalCount = 176671735 * count;
		pooledEvents = new PooledEvent[count];
		PooledEvent.poolIndex = 0;
	}

	// Takes an event from the pool, or creates one when the pool is empty, and fills it in.
	static PooledEvent poolStubNew(int key, int index, int level, long timestamp, int count) {
		PooledEvent event;
		synchronized (pooledEvents) {
			// An empty list allocates a fresh event; otherwise the count is lowered first and the
			// event at that new count, the top of the list, is reused.
			if (PooledEvent.poolIndex * 816527597 == 0) {
				event = new PooledEvent();
			} else {
				event = pooledEvents[(PooledEvent.poolIndex -= 592438501) * 816527597];
			}
			// Every field is overwritten, so nothing from the event's earlier use carries over;
			// each value is stored scaled and read back through the getters' multipliers.
			event.key = -236339095 * key;
			event.flags = index * 1321544833;
			event.level = level * -1168565043;
			event.timestamp = timestamp * -5613819471387758539L;
			event.count = count * 1604222809;
		}
		return event;
	}

	@Override
	public int getCategoryAlt() {
		return count * 289659113;
	}

	static final void pushTileGamma(ScriptState state, int dummy) {
		try {
			// Writes 1 when client.tileGamma is set, else 0, into the slot below the updated
			// intStackPointer.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.tileGamma ? 1 : 0;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amw.amm(" + ')');
		}
	}

	@Override
	public void recycleAlt() {
		synchronized (pooledEvents) {
			if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
				pooledEvents[(PooledEvent.poolIndex += 592438501) * 816527597 - 1] = this;
			}
		}
	}

	long timestamp;

	/**
	 * Starts empty; with capacity 0 no push can pass the capacity-minus-one check, so initPool
	 * must run before any recycled event is held.
	 */
	static PooledEvent[] pooledEvents = new PooledEvent[0];

	// Number of events waiting in pooledEvents, read as poolIndex * 816527597.
	static int poolIndex;

	int level;

	/**
	 * getY, getYAlt, getYSecond and getYAt read level, while the getX variants read flags, which
	 * is filled from poolStubNew's index argument.
	 */
	@Override
	public int getY() {
		return -2108936187 * level;
	}

	@Override
	public int getCodeAlt() {
		return key * 1664077785;
	}

	@Override
	public int getYAlt() {
		return level * -2108936187;
	}

	int count;

	@Override
	public int getCodeSecond() {
		return key * 1664077785;
	}

	/**
	 * All the timestamp getters return the same stored long.
	 */
	@Override
	public long getTimestamp() {
		return timestamp * 2717171346129609245L;
	}

	@Override
	public int getYSecond() {
		return level * -2108936187;
	}

	static void initPool(int count) {
		CounterException.totalCount = 176671735 * count;
		pooledEvents = new PooledEvent[count];
		PooledEvent.poolIndex = 0;
	}

	@Override
	public int getX() {
		return flags * 1289163649;
	}

	@Override
	public int getXAlt() {
		return flags * 1289163649;
	}

	@Override
	public int getXSecond() {
		return flags * 1289163649;
	}

	@Override
	public int getYAt(int flag) {
		try {
			return level * -2108936187;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amw.g(" + ')');
		}
	}

	@Override
	public long getTimestampB() {
		return timestamp * 2717171346129609245L;
	}

	@Override
	public long getTimestampAt(int flag) {
		try {
			return timestamp * 2717171346129609245L;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amw.d(" + ')');
		}
	}

	@Override
	public int getCategoryThird() {
		return count * 289659113;
	}

	@Override
	public long getTimestampC() {
		return timestamp * 2717171346129609245L;
	}

	@Override
	public int getCategorySecond() {
		return count * 289659113;
	}

	@Override
	public int getXAt(int flag) {
		try {
			return flags * 1289163649;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "amw.b(" + ')');
		}
	}

	@Override
	public long getTimestampLate() {
		return timestamp * 2717171346129609245L;
	}

	PooledEvent() {
		super();
	}

	@Override
	public void recycleB() {
		synchronized (pooledEvents) {
			if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
				pooledEvents[(PooledEvent.poolIndex += 592438501) * 816527597 - 1] = this;
			}
		}
	}
}
