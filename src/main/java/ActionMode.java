/**
 * Holds six instances, FIRST to SIXTH, built from the arguments 0 to 5, and finds one by an int
 * code. It also gathers static helpers that work on ScriptState stacks, client settings, a shared
 * calendar, a packet stream and a cached message table. Each instance stores its constructor
 * argument multiplied by 1933908467, and both lookups multiply that field by 941958971 before
 * comparing, so the two constants go together. All six instances exist before any static method
 * runs, because the field initialisers and the static block both run during class initialisation.
 */
public class ActionMode {
    public static ActionMode FIFTH;
    static ActionMode FIRST = new ActionMode(0);
    static ActionMode THIRD;
    static ActionMode SECOND = new ActionMode(1);
    public static ActionMode FOURTH;
    public static ActionMode SIXTH;
    int value;

    static {
        THIRD = new ActionMode(2);
        FOURTH = new ActionMode(3);
        FIFTH = new ActionMode(4);
        SIXTH = new ActionMode(5);
    }

    ActionMode(int value) {
        this.value = value * 1933908467;
    }

    /**
     * Checks FIRST to SIXTH in order and returns the first whose stored value times 941958971
     * equals the argument, or null if none match; lookupByValue has the same body.
     */
    public static ActionMode findByValue(int value) {
        if (941958971 * FIRST.value == value) {
            return FIRST;
        } else if (941958971 * SECOND.value == value) {
            return SECOND;
        } else if (THIRD.value * 941958971 == value) {
            return THIRD;
        } else if (FOURTH.value * 941958971 == value) {
            return FOURTH;
        } else if (941958971 * FIFTH.value == value) {
            return FIFTH;
        } else if (value == SIXTH.value * 941958971) {
            return SIXTH;
        } else {
            return null;
        }
    }

    public static ActionMode lookupByValue(int value) {
        if (941958971 * FIRST.value == value) {
            return FIRST;
        } else if (941958971 * SECOND.value == value) {
            return SECOND;
        } else if (THIRD.value * 941958971 == value) {
            return THIRD;
        } else if (FOURTH.value * 941958971 == value) {
            return FOURTH;
        } else if (941958971 * FIFTH.value == value) {
            return FIFTH;
        } else if (value == SIXTH.value * 941958971) {
            return SIXTH;
        } else {
            return null;
        }
    }

    static final void applyToggleSetting(ScriptState state, byte cycleDelta) {
        // Only a stack value of exactly 1 gives 1; any other value gives 0. The settings change
        // comes first, then the cache file is written, and only then is the dirty flag cleared.
        ClientState.settings.readPacketData(ClientState.settings.seasons, state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1 ? 1 : 0, (byte) 14);
        IntHashTable.writeCacheFile((byte) 100);
        client.settingsDirty = false;
    }

    static final void pushCount(ScriptState state, byte cycleDelta) {
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.notes.getValue((byte) 4);
    }

    static final void applyPairSetting(ScriptState state, byte cycleDelta) {
        // One pointer adjustment exposes two adjacent slots, read as a from the base slot and b
        // from the slot after it.
        state.intStackPointer -= -1814194914;
        int a = state.intStack[state.intStackPointer * 699208815];
        int b = state.intStack[699208815 * state.intStackPointer + 1];
        IndexedCache.pairHandler.apply(a, b, -1932754923);
    }

    // Returns day of month, month and year for the given day count.
    public static int[] getDateParts(int daysSinceEpoch, byte cycleDelta) {
        int[] components = new int[3];
        long millis = Utf8Codec.dayToMillis(daysSinceEpoch, 16711935);
        // client.calendar is shared, so its time must be set before fields 5, 2 and 1 are read
        // into slots 0, 1 and 2.
        CalendarSync.setTime(millis);
        components[0] = client.calendar.get(5);
        components[1] = client.calendar.get(2);
        components[2] = client.calendar.get(1);
        return components;
    }

    public static LayoutConfig readTransform(PacketBuffer buffer, byte cycleDelta) {
        LayoutConfig transform = ScriptOps.readLocationRecord(buffer, 1279810537);
        // The two ints follow the location record in the stream and must be read in this order.
        int argValue1 = buffer.readInt(1969239328);
        int argValue2 = buffer.readInt(1570775519);
        // Each field of the location record is multiplied by its own constant as it is copied, and
        // the two extra ints are passed last.
        return new OffsetPlacement(transform.alignment, transform.verticalAlignment, 1522143741 * transform.x, -624129321 * transform.y, -1405914751 * transform.width, -559149691 * transform.height, -54418923 * transform.textYOffset, transform.assetId * -595748097, -521174257 * transform.textColour, argValue1, argValue2);
    }

    public static void applyStateChange(int argInt, boolean argBool, int ignored) {
        CachedResource.resetSession(argInt, LocalizedText.LOADING_TEXT.get(TextUtil.language, -438207269), argBool, -1888142569);
    }

    static final boolean hasOpenTileInRange(final int[][] values, final int[][] weights, final int value, int minX, int minY, int maxX, int maxY, final int ignored) {
        // Both ranges are inclusive, and a cell counts when its value matches and its weight is at
        // most 1. With minX 2, maxX 3 and minY and maxY both 0, only [2][0] and [3][0] are
        // checked. If minX exceeds maxX, no cell is checked and the result is false.
        for (int i = minX; i <= maxX; ++i) {
            for (int j = minY; j <= maxY; ++j) {
                if (values[i][j] == value && weights[i][j] <= 1) {
                    return true;
                }
            }
        }

        return false;
    }

    public static int getParentId(int entryId, byte cycleDelta) {
        // A missing key gives null, and the method returns -1.
        ChatMessage target = (ChatMessage) SceneObjectCache.cacheTable.takeByKey(entryId);

        if (null == target) {
            return -1;
        }

        // The list's head marks an entry without a parent.
        if (SceneObjectCache.nodeList.head == target.nextDual) {
            return -1;
        }

        // Returns the linked entry's receivedTime multiplied by 214524209.
        return 214524209 * ((ChatMessage) target.nextDual).receivedTime;
    }
}
