/**
 * Holds one session's two labels, counters, three flags and two long times, and pushes a script's
 * session values onto an integer stack. The constructor stores the numeric arguments multiplied by
 * fixed constants. The timestamp and expiry getters return the stored field multiplied by a
 * different constant. The static push method looks up an active entry and adds two integers to the
 * script's stack.
 */
public class SessionRecord extends RecordNode
{
    int index;
    String primaryLabel;
    String secondaryLabel;
    int count;
    int level;
    int rank;
    int priority;
    boolean enabledFlag;
    boolean visibleFlag;
    long expiry;
    boolean lockedFlag;
    long timestamp;
    String note;

    public long getTimestamp()
    {
        return timestamp * -7476842972568334675L;
    }

    public long getExpiry()
    {
        return expiry * -6206983926156095341L;
    }

    public long getExpiry(int unusedFlag)
    {
        return expiry * -6206983926156095341L;
    }

    public long getTimestampCopy()
    {
        return timestamp * -7476842972568334675L;
    }

    public long getTimestamp(int unusedFlag)
    {
        return timestamp * -7476842972568334675L;
    }

    public long getTimestampAlt()
    {
        return timestamp * -7476842972568334675L;
    }

    /**
     * Both labels and all three booleans are stored as given. Index, rank, count, level, priority,
     * timestamp and expiry are each stored multiplied by a fixed constant, so those fields hold a
     * product rather than the argument itself.
     */
    SessionRecord(String primaryLabel, String secondaryLabel, int index, int rank, int count, long timestamp, int level, int priority, boolean enabledFlag, boolean visibleFlag, long expiry, boolean lockedFlag)
    {
        this.secondaryLabel = secondaryLabel;
        this.primaryLabel = primaryLabel;
        this.index = index * -1465656205;
        this.rank = -979299763 * rank;
        this.count = -1033551919 * count;
        this.timestamp = timestamp * -889591445117188827L;
        this.level = 1497574337 * level;
        this.priority = 1287573291 * priority;
        this.enabledFlag = enabledFlag;
        this.visibleFlag = visibleFlag;
        this.expiry = -3305977876879274597L * expiry;
        this.lockedFlag = lockedFlag;
    }

    public long getTimestampLatest()
    {
        return timestamp * -7476842972568334675L;
    }

    public long getExpiryCopy()
    {
        return expiry * -6206983926156095341L;
    }

    public long getTimestampBackup()
    {
        return timestamp * -7476842972568334675L;
    }

    public long getExpiryBackup()
    {
        return expiry * -6206983926156095341L;
    }

    /**
     * Pushes exactly two ints. When no active entry is found, both are -1. Otherwise the first is
     * the entry's scaled seed and the second is the packed position value.
     */
    static final void pushSessionInfo(ScriptState scriptState, int unusedFlag)
    {
        ActiveEntry sub = RecordDefinition.findActiveEntry(1080817458);
        if (null == sub)
        {
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = -1;
        }
        else
        {
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = sub.seed * -1984453913;
            // packs the three values as (top << 28) | (x << 14) | y, with x and y shifted by the current offsets
            int i1 = 1955710279 * sub.sampleCount << 28 | CameraOffsetHolder.offsetX + sub.columnCount * -1059101637 << 14 | CameraOffsetHolder.offsetY + -1788275357 * sub.scale;
            scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = i1;
        }
    }
}
