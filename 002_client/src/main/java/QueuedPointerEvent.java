/**
 * Concrete event holding a value, x, y, timestamp and flags word, reused through a static array
 * pool rather than allocated per event. obtain takes a pooled or new instance and overwrites every
 * field from its arguments. The recycle methods put the instance back into the array while the
 * index check allows, and resizePool installs a new array. Each field is written multiplied by one
 * constant and read multiplied by another, so write fields only through obtain. Differently named
 * getters for the same field return the same result and ignore their int arguments.
 */
public final class QueuedPointerEvent extends PointerEvent {

    static final void pushClientFlag(ScriptState state, int dummy) {
        // Moves the int stack pointer and stores 1 or 0 for client.featureEnabled in the slot just
        // below it. The dummy argument is unused.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.featureEnabled ? 1 : 0;
    }

    int value;
    /**
     * obtain and every recycle method synchronize on this array object.
     */
    static QueuedPointerEvent[] pool = new QueuedPointerEvent[0];
    int posX;
    int posY;
    long timestamp;
    int flags;

    // Takes an instance from the pool, or creates one when the pool is empty.
    static QueuedPointerEvent obtain(int value, int posX, int posY, long timestamp, int flags) {
        synchronized (pool) {
            QueuedPointerEvent instance;
            // When PooledEvent.poolIndex reads zero, a new instance is made. Otherwise the index
            // is adjusted first and the slot at the adjusted index is taken.
            if (PooledEvent.poolIndex * 816527597 == 0) {
                instance = new QueuedPointerEvent();
            } else {
                instance = pool[(PooledEvent.poolIndex -= 592438501) * 816527597];
            }
            // The timestamp comes from the caller, not from a clock. All five fields are
            // rewritten, so nothing from the instance's earlier use remains.
            instance.value = -236339095 * value;
            instance.posX = 1321544833 * posX;
            instance.posY = posY * -1168565043;
            instance.timestamp = -5613819471387758539L * timestamp;
            instance.flags = flags * 1604222809;
            return instance;
        }
    }

    @Override
    public int getCodeAt(int dummy) {
        return value * 1664077785;
    }

    @Override
    public int getCategoryThird() {
        return flags * 289659113;
    }

    static void resizePool(int size) {
        // Stores size in GameException.poolLimit and zeroes EventCounters.loginAttemptCount. The
        // new array drops every pooled instance, and a negative size throws
        // NegativeArraySizeException. resizePoolA is identical.
        GameException.poolLimit = size * 176671735;
        pool = new QueuedPointerEvent[size];
        EventCounters.loginAttemptCount = 0;
    }

    @Override
    public int getCodeSecond() {
        return value * 1664077785;
    }

    @Override
    public long getTimestampLate() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public int getXSecond() {
        return posX * 1289163649;
    }

    @Override
    public int getYAt(int dummy) {
        return posY * -2108936187;
    }

    @Override
    public int getCode() {
        return value * 1664077785;
    }

    @Override
    public int getYSecond() {
        return posY * -2108936187;
    }

    @Override
    public int getXAlt() {
        return posX * 1289163649;
    }

    // Returns this instance to the pool unless the pool is full.
    @Override
    public void recycleAt(int dummy) {
        synchronized (pool) {
            // The strict test against the limit minus one keeps the last slot unused: with a limit
            // of 4, only indexes 0 to 2 are written, and an instance that does not fit is simply
            // not stored. recycle, recycleB and recycleAlt share this body.
            if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
                pool[PooledEvent.poolIndex * 816527597] = this;
                EventCounters.loginAttemptCount += 592438501;
            }
        }
    }

    @Override
    public void recycle() {
        synchronized (pool) {
            if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
                pool[PooledEvent.poolIndex * 816527597] = this;
                EventCounters.loginAttemptCount += 592438501;
            }
        }
    }

    @Override
    public void recycleB() {
        synchronized (pool) {
            if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
                pool[PooledEvent.poolIndex * 816527597] = this;
                EventCounters.loginAttemptCount += 592438501;
            }
        }
    }

    @Override
    public void recycleAlt() {
        synchronized (pool) {
            if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
                pool[PooledEvent.poolIndex * 816527597] = this;
                EventCounters.loginAttemptCount += 592438501;
            }
        }
    }

    static void resizePoolA(int size) {
        GameException.poolLimit = size * 176671735;
        pool = new QueuedPointerEvent[size];
        EventCounters.loginAttemptCount = 0;
    }

    @Override
    public int getCategory(int dummy) {
        return flags * 289659113;
    }

    @Override
    public int getY() {
        return posY * -2108936187;
    }

    @Override
    public int getCategoryAlt() {
        return flags * 289659113;
    }

    @Override
    public long getTimestamp() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public int getCategorySecond() {
        return flags * 289659113;
    }

    @Override
    public int getXAt(int dummy) {
        return posX * 1289163649;
    }

    @Override
    public int getX() {
        return posX * 1289163649;
    }

    @Override
    public long getTimestampC() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public long getTimestampB() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public long getTimestampAt(int dummy) {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public int getYAlt() {
        return posY * -2108936187;
    }

    @Override
    public int getCodeAlt() {
        return value * 1664077785;
    }

    QueuedPointerEvent() {
    }
}
