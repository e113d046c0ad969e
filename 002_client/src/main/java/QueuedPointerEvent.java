/**
 * Fields hold the values directly: the weight, priority and rank getters all return value, and the
 * category and group getters all return flags.
 */
public final class QueuedPointerEvent extends PointerEvent {

    /**
     * Writes 1 or 0 onto the int stack for client.featureEnabled; the last argument is unused.
     */
    static final void pushClientFlag(ScriptState state, int dummy) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.featureEnabled ? 1 : 0;
    }

    int value;
    static QueuedPointerEvent[] pool = new QueuedPointerEvent[0];
    int posX;
    int posY;
    long timestamp;
    int flags;

    // Takes an instance from the pool, or creates one when the pool is empty.
    static QueuedPointerEvent obtain(int value, int posX, int posY, long timestamp, int flags) {
        synchronized (pool) {
            QueuedPointerEvent instance;
            // An empty pool allocates; otherwise the count is decremented before indexing, since
            // it points one past the top slot.
            if (PooledEvent.poolIndex * 816527597 == 0) {
                instance = new QueuedPointerEvent();
            } else {
                instance = pool[(PooledEvent.poolIndex -= 592438501) * 816527597];
            }
            instance.value = -236339095 * value;
            instance.posX = 1321544833 * posX;
            instance.posY = posY * -1168565043;
            // The timestamp comes from the caller, unlike RawPointerEvent, which reads the clock.
            instance.timestamp = -5613819471387758539L * timestamp;
            instance.flags = flags * 1604222809;
            return instance;
        }
    }

    @Override
    public int getWeightFor(int dummy) {
        return value * 1664077785;
    }

    @Override
    public int getGroupCopy() {
        return flags * 289659113;
    }

    /**
     * Zeroes the count along with the new array, so previously pooled instances are dropped.
     */
    static void resizePool(int size) {
        GameException.poolLimit = size * 176671735;
        pool = new QueuedPointerEvent[size];
        EventCounters.loginAttemptCount = 0;
    }

    @Override
    public int getWeight() {
        return value * 1664077785;
    }

    @Override
    public long getTimestampAlt() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public int getPosXCopy() {
        return posX * 1289163649;
    }

    @Override
    public int getOffsetY(int dummy) {
        return posY * -2108936187;
    }

    @Override
    public int getPriority() {
        return value * 1664077785;
    }

    @Override
    public int getFlagsYCopy() {
        return posY * -2108936187;
    }

    @Override
    public int getPosXAlt() {
        return posX * 1289163649;
    }

    // Returns this instance to the pool unless the pool is full.
    @Override
    public void release(int dummy) {
        synchronized (pool) {
            // Stops one short of the limit; a release on a full pool drops the instance.
            if (PooledEvent.poolIndex * 816527597 < CounterException.totalCount * 1019766215 - 1) {
                pool[PooledEvent.poolIndex * 816527597] = this;
                EventCounters.loginAttemptCount += 592438501;
            }
        }
    }

    /**
     * Same push as release, under the same lock.
     */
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
    public void recycleCopy() {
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
    public int getFlagsY() {
        return posY * -2108936187;
    }

    @Override
    public int getGroup() {
        return flags * 289659113;
    }

    @Override
    public long getTimestamp() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public int getGroupAlt() {
        return flags * 289659113;
    }

    @Override
    public int getOffsetX(int dummy) {
        return posX * 1289163649;
    }

    @Override
    public int getPosX() {
        return posX * 1289163649;
    }

    @Override
    public long getTimestampLong() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public long getTimestampCopy() {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public long getTimestampAt(int dummy) {
        return timestamp * 2717171346129609245L;
    }

    @Override
    public int getPosYAlt() {
        return posY * -2108936187;
    }

    @Override
    public int getRank() {
        return value * 1664077785;
    }

    QueuedPointerEvent() {
    }
}
