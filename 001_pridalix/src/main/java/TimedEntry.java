/**
 * Pairs a value with a key and two long timestamps, using the key for identity and the timestamp
 * for order. equals and hashCode delegate to the key, while compareTo and each comparison helper
 * order by timestamp after scaling both sides by the same constant. Two entries can therefore
 * compare as 0 yet be unequal, or be equal yet order differently. The constructor sets only value
 * and key, so timestamp and sortKey start at 0. Static helpers alongside read and write the shared
 * script stack, interface flags and login state.
 */
public final class TimedEntry implements Comparable {
    Object value;
    Object key;
    long timestamp;
    long sortKey;

    /**
     * Every timestamp comparison in this class runs this same test: -1, 1, or 0 when the scaled
     * timestamps match.
     */
    int compareTimestamps(final TimedEntry other) {
        if (this.timestamp * -5144553547531408631L < other.timestamp * -5144553547531408631L) {
            return -1;
        }
        if (-5144553547531408631L * this.timestamp > other.timestamp * -5144553547531408631L) {
            return 1;
        }
        return 0;
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    int compareTimestampsCopy(final TimedEntry other) {
        if (this.timestamp * -5144553547531408631L < other.timestamp * -5144553547531408631L) {
            return -1;
        }
        if (-5144553547531408631L * this.timestamp > other.timestamp * -5144553547531408631L) {
            return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(final Object o) {
        // Anything that is not a TimedEntry, null included, gives false.
        if (o instanceof TimedEntry) {
            return this.key.equals(((TimedEntry)o).key);
        }
        return false;
    }

    /**
     * Casts without checking, so a non-TimedEntry argument throws ClassCastException; the byte
     * passed on is not read.
     */
    @Override
    public int compareTo(final Object o) {
        return this.compareTimestampsWithFlag((TimedEntry)o, (byte) 8);
    }

    /**
     * Unlike equals, any argument that is not a TimedEntry, null included, raises
     * IllegalArgumentException instead of giving false.
     */
    public boolean keyEquals(final Object o) {
        if (o instanceof TimedEntry) {
            return this.key.equals(((TimedEntry)o).key);
        }
        throw new IllegalArgumentException();
    }

    public int keyHash() {
        return this.key.hashCode();
    }

    int compareTimestampsSecond(final TimedEntry other) {
        if (this.timestamp * -5144553547531408631L < other.timestamp * -5144553547531408631L) {
            return -1;
        }
        if (-5144553547531408631L * this.timestamp > other.timestamp * -5144553547531408631L) {
            return 1;
        }
        return 0;
    }

    public int compareAsObject(final Object o) {
        return this.compareTimestampsWithFlag((TimedEntry)o, (byte) 8);
    }

    int compareTimestampsWithFlag(final TimedEntry other, final byte i) {
        if (this.timestamp * -5144553547531408631L < other.timestamp * -5144553547531408631L) {
            return -1;
        }
        if (-5144553547531408631L * this.timestamp > other.timestamp * -5144553547531408631L) {
            return 1;
        }
        return 0;
    }

    int compareTimestampsThird(final TimedEntry other) {
        if (this.timestamp * -5144553547531408631L < other.timestamp * -5144553547531408631L) {
            return -1;
        }
        if (-5144553547531408631L * this.timestamp > other.timestamp * -5144553547531408631L) {
            return 1;
        }
        return 0;
    }

    public int compareAsObjectAlt(final Object o) {
        return this.compareTimestampsWithFlag((TimedEntry)o, (byte) 8);
    }

    public int compareAsObjectBoth(final Object o) {
        return this.compareTimestampsWithFlag((TimedEntry)o, (byte) 8);
    }

    /**
     * key must be non-null, since hashCode, equals and keyEquals call methods on it directly.
     */
    TimedEntry(final Object value, final Object key) {
        this.value = value;
        this.key = key;
    }

    static final void runScriptGetStat(final ScriptState script, final byte i) {
        // Reads one stat index from the int stack and writes the matching value from the settings
        // stat table back to it.
        final int n = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.statValues.getValue(n, (short) 758);
    }

    static final void setMaskFlags(final int id, final int x, final int y, final int width, final int height, final int offsetX, final int offsetY, final int widgetId, final int i) {
        // When ensureLoaded fails the area is only marked hidden; otherwise the widget tree is
        // drawn, with widgetId < 0 passed along as a flag.
        if (!EventDispatcher.ensureLoaded(id, null, (byte)-122)) {
            // -1 marks every one of the 112 slots
            if (-1 == widgetId) {
                for (int index = 0; index < 112; ++index) {
                    client.hiddenFlags[index] = true;
                }
                return;
            }
            // Any other id marks only its own slot.
            client.hiddenFlags[widgetId] = true;
        }
        else {
            Movement.drawWidgetTree(ScriptSlot.contexts[id].getObjects((byte) 28), -1, x, y, width, height, offsetX, offsetY, widgetId, widgetId < 0, (byte) -128);
        }
    }

    static final void runScriptOpenInterface(final ScriptState script, final int i) {
        // Reads the interface id, resolves it to a Widget and hands widget and script to
        // openScriptWidget.
        final int id = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        final Widget widgetForId = AbstractInterfaceOverlay.getWidgetForId(id, 1059390092);
        EventDispatcher.openScriptWidget(widgetForId, script, -2130344754);
    }

    /**
     * Resets the login stage and image source, then restores the session key pair only when
     * client.savedState exists; without it the keys keep whatever they held.
     */
    static boolean loadSavedState(final int i) {
        LoginState.stage = -1020400939;
        ImageDecoder.imageSource = client.imageSource;
        if (client.savedState != null) {
            // Reads two longs in order: the first becomes sessionKey, the second sessionKeyHigh.
            final FixedQueue buffer = new FixedQueue(client.savedState);
            LoginManager.sessionKey = buffer.readLong((byte) -96) * -4619491366376231185L;
            LoginManager.sessionKeyHigh = buffer.readLong((byte) -112) * 2393606332861834889L;
        }
        // A key that is negative after scaling stops with error code 35 and returns false; any
        // other key is passed to openInterface together with two empty strings.
        if (LoginManager.sessionKey * 7657550758800113679L < 0L) {
            ErrorReporter.reportCode(35, (short)-19024);
            return false;
        }
        return InterfaceOpener.openInterface(false, true, "", "", 7657550758800113679L * LoginManager.sessionKey);
    }
}
