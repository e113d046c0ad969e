/**
 * Holds a record made of an id, a count, flags, a ShapeMask and two parallel int arrays, with five
 * copies of one test that checks whether a value lies in the span an array index describes.
 * Alongside it sit unrelated static helpers. resetState writes a fixed value into each client
 * settings entry. Several handlers read from and write to a ScriptState's int stack. format
 * renders a Date in GMT with US names, and toDayIndex turns epoch milliseconds into an offset day
 * count.
 */
public class DateUtil {
    public int[] starts;
    public int count;
    int flags;
    public int[] lengths;
    public ShapeMask shapeMask;
    public int id;
    public static HandlerDefinition sharedHolder;

    /**
     * The arrays are read crosswise: lengths[index] is the lower bound and starts[index] the
     * width, both ends inclusive. For example, lengths[index]=10 and starts[index]=5 accept 10
     * through 15 and reject 16. An index outside lengths returns false; starts is not
     * bounds-checked, so it must be at least as long as lengths.
     */
    public boolean isInSpan(int value, int index, int extra) {
        if (index < 0 || index >= this.lengths.length) {
            return false;
        } else {
            int start = this.lengths[index];
            return (value >= start && value <= start + this.starts[index]);
        }
    }

    /**
     * Same inclusive span test as isInSpan, without the extra argument.
     */
    public boolean isInSpanSecond(int value, int index) {
        if (index < 0 || index >= this.lengths.length) {
            return false;
        } else {
            int start = this.lengths[index];
            return (value >= start && value <= start + this.starts[index]);
        }
    }

    public boolean isInSpanThird(int value, int index) {
        if (index < 0 || index >= this.lengths.length) {
            return false;
        } else {
            int start = this.lengths[index];
            return (value >= start && value <= start + this.starts[index]);
        }
    }

    /**
     * id, count and flags are stored multiplied by fixed constants rather than as passed. The two
     * arrays and the mask are kept as the references the caller gave.
     */
    DateUtil(int id, int count, int[] starts, int[] lengths,
             ShapeMask scriptOpcodes, int flags) {
        this.id = id * -1882608067;
        this.count = count * -1505636809;
        this.lengths = lengths;
        this.starts = starts;
        this.shapeMask = scriptOpcodes;
        this.flags = flags * 146212577;
    }

    public boolean isInSpanFourth(int value, int index) {
        if (index < 0 || index >= this.lengths.length) {
            return false;
        } else {
            int start = this.lengths[index];
            return (value >= start && value <= start + this.starts[index]);
        }
    }

    public boolean isInSpanFifth(int value, int index) {
        if (index < 0 || index >= this.lengths.length) {
            return false;
        } else {
            int start = this.lengths[index];
            return (value >= start && value <= start + this.starts[index]);
        }
    }

    /**
     * Writes one value into each settings entry through readPacketData, in the order shown.
     */
    public static void resetState(int unused) {
        ClientState.settings.readPacketData(ClientState.settings.wardrobeCopy, 2, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.wardrobe, 2, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.equipment, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.clan, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.stats, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.inventory, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.music, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.sounds, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.reputation, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.tutorial, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.prayers, 0, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.hints, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.skills, 0, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.backupSkills, 0, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.spells, 1, (byte) 14);
        // friends gets its value from the MODE_0 code scaled by a constant instead of a literal.
        ClientState.settings.readPacketData(ClientState.settings.friends, ModeType.MODE_0.code * -1299970869, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.settings, 0, (byte) 14);
        // The data file is deactivated partway through the writes, and only when it exists,
        // reports ready and is active; a null or inactive file is skipped.
        if (LinkList.dataFile != null && LinkList.dataFile.isReady() && LinkList.dataFile.isActive()) {
            LinkList.dataFile.deactivate();
        }

        ClientState.settings.readPacketData(ClientState.settings.seasons, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.appearance, 1, (byte) 14);
        ArchiveLoader.sendDisplayMode((byte) 1);
        ClientState.settings.readPacketData(ClientState.settings.social, 1, (byte) 14);
        ClientState.settings.readPacketData(ClientState.settings.bounties, 3, (byte) 14);
        SpotAnimation.refreshSettings((byte) -4);
        // The scene environment is reset and settingsDirty is raised only after every preference has
        // been written.
        client.worldMap.getAnimator(-555535246).enableReset((byte) 37);
        client.settingsDirty = true;
    }

    static final void shiftStackTop28(ScriptState state, int unused) {
        // The two pointer adjustments cancel, so the pointer ends where it began. The shift is
        // arithmetic, so sign is kept: 0x70000000 gives 7, and -1 gives -1.
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value >> 28;
    }

    static final void pushObjectDefId(ScriptState state, int unused) {
        // The y position comes from whichever context isPrimary selects.
        ObjectDef objectDef = (state.paused ? state.altCursor : state.cursor).currentObject;
        // state.paused picks altCursor over cursor; the object's y is pushed scaled by a constant.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 2059284151 * objectDef.y;
    }

    /**
     * Formats date with a SimpleDateFormat pattern (callers pass the cookie expiry pattern
     * "EEE dd-MMM-yyyy HH:mm:ss zzz").
     */
    static String format(java.util.Date date, String pattern, byte unused) {
        // Locale.US fixes the language of day and month names, and the GMT zone keeps the output
        // independent of the host's zone. A new formatter is built on every call.
        java.text.SimpleDateFormat formatter = new java.text.SimpleDateFormat(pattern, java.util.Locale.US);
        formatter.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return formatter.format(date);
    }

    // whole days since the epoch, shifted by a fixed day offset
    public static int toDayIndex(long millis) {
        // Integer division by the 86,400,000 ms in a day truncates toward zero before the offset
        // is subtracted. So millis 0 gives -11745, one day later gives -11744, and -1 ms also
        // gives -11745.
        return (int) (millis / 86400000L) - 11745;
    }

    static final void fillColorFromStack(ScriptState state, byte unused) {
        // The pointer moves once by a larger step; the two adjacent slots at the new position
        // become the tint arguments for the local player.
        state.intStackPointer -= -1814194914;
        ResourceFetcher.setActorTint(ComponentLoader.localPlayer, state.intStack[state.intStackPointer * 699208815], state.intStack[1 + state.intStackPointer * 699208815], 1781999340);
    }
}
