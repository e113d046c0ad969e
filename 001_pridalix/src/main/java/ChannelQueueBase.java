/**
 * Keeps entries in two bounded groups, primary and secondary, each spread over two circular node
 * lists, and leaves channel behaviour to subclasses through the abstract methods. createEntry and
 * createEntryWithFlag build a CursorBuffer, check the group's combined count and append to that
 * group's A list, while every count helper sums both lists of a group. The full, capped and
 * limited checks therefore all see the same totals: the primary group stops at 100 entries and the
 * secondary at 20. The class also carries static helpers for console setup, string joining and two
 * script operations.
 */
public abstract class ChannelQueueBase {
    FixedQueue secondaryPending;
    static final int initialCapacityA;
    static final int secondaryCapacity;
    static final int bufferSize;
    static final int initialCapacityB;
    CircularNodeList secondaryQueueB;
    CircularNodeList primaryQueueA;
    FixedQueue primaryPending;
    CircularNodeList secondaryQueueA;
    CircularNodeList primaryQueueB;
    int activeCount;
    long lastUpdate;
    static final int mode;
    byte priority;
    /**
     * These four fields are public and volatile, so a write from one thread is seen by readers on
     * another without locking; the constructor sets delayTicks and pitchLevel to 0 and the other
     * two to fixed values.
     */
    public volatile int delayTicks;
    public volatile int gainLevel;
    static final int primaryCapacity;
    public volatile int balanceLevel;
    FixedQueue tickPending;
    public volatile int pitchLevel;
    int errorCount;
    CursorBuffer pendingEntry;
    static int globalCounter;

    public abstract boolean hasPending();

    public abstract void setMode(byte b);

    /**
     * The int argument is not read; like isSecondaryBusy, isSecondaryCapped and
     * isSecondaryLimited, this is true once the two secondary lists hold 20 or more nodes
     * together.
     */
    public boolean isSecondaryFull(final int n) {
        if (this.secondaryCount(-2121449055) >= 20) {
            return true;
        }
        return false;
    }

    /**
     * isPrimaryFull, isPrimaryCapped and isPrimaryLimited compare the same two-list sum against
     * 100, so they agree in every state.
     */
    public boolean isPrimaryFull() {
        if (this.primaryCount((byte) 1) >= 100) {
            return true;
        }
        return false;
    }

    public abstract void setActive(final boolean p0);

    /**
     * The byte argument is not read; getPrimaryTotal and countPrimary compute the same sum.
     */
    public int primaryCount(final byte b) {
        return this.primaryQueueA.countNodes(2001277193) + this.primaryQueueB.countNodes(1095413892);
    }

    abstract void queueUpdate(final int p0, final int p1, final byte p2);

    public boolean isPrimaryCapped() {
        if (this.primaryCount((byte) 1) >= 100) {
            return true;
        }
        return false;
    }

    public abstract void flush();

    public abstract void setLimit(final int p0);

    /**
     * The int argument is not read; secondaryTotal returns the same two-list sum.
     */
    int secondaryCount(final int i) {
        return this.secondaryQueueA.countNodes(1381026664) + this.secondaryQueueB.countNodes(1997013683);
    }

    abstract void adjustSecondary(final int p0, final int p1);

    public abstract void setPriority(final byte p0);

    public abstract void reset();

    public boolean isSecondaryBusy() {
        if (this.secondaryCount(-1894289653) >= 20) {
            return true;
        }
        return false;
    }

    public boolean isSecondaryCapped() {
        if (this.secondaryCount(-1046293121) >= 20) {
            return true;
        }
        return false;
    }

    public boolean isSecondaryLimited() {
        if (this.secondaryCount(1488536675) >= 20) {
            return true;
        }
        return false;
    }

    public boolean isPrimaryLimited() {
        if (this.primaryCount((byte) 1) >= 100) {
            return true;
        }
        return false;
    }

    /**
     * All four lists are created here because every count and create call dereferences them;
     * pendingEntry starts out empty.
     */
    ChannelQueueBase() {
        this.primaryQueueA = new CircularNodeList();
        this.secondaryQueueA = new CircularNodeList();
        this.secondaryQueueB = new CircularNodeList();
        this.primaryQueueB = new CircularNodeList();
        this.tickPending = new FixedQueue(6);
        this.priority = 0;
        this.delayTicks = 0;
        this.pitchLevel = 0;
        this.gainLevel = -721095445;
        this.balanceLevel = -2013592367;
        this.primaryPending = new FixedQueue(5);
        this.secondaryPending = new FixedQueue(5);
        this.errorCount = 0;
        this.pendingEntry = null;
    }

    int secondaryTotal() {
        return this.secondaryQueueA.countNodes(1480396391) + this.secondaryQueueB.countNodes(1223169125);
    }

    public abstract void setEnabled(final boolean p0, final int flags);

    public int getPrimaryTotal() {
        return this.primaryQueueA.countNodes(1183381029) + this.primaryQueueB.countNodes(1798885349);
    }

    public abstract void enqueue(final Object p0, final boolean p1, final int p2);

    abstract void removeEntry(final int p0, final int flag);

    CursorBuffer createEntry(final int hi, final int lo, final byte n, final boolean flag) {
        // key packs hi into the upper 32 bits and lo into the lower bits
        final long l = lo + ((long)hi << 32);
        final CursorBuffer entry = new CursorBuffer();
        // The packed value is multiplied by a fixed 64-bit constant with wrap-around, so the
        // stored key is not the raw packed pair.
        entry.key = ((l * 7407915222659580447L));
        entry.type = n;
        entry.primary = flag;
        // New entries only ever go to list A of their group; list B counts toward the limit but is
        // not appended to here.
        if (flag) {
            // The limit is inclusive: at 99 entries the check passes and the append brings the
            // total to 100, and the next call throws. The secondary branch works the same way with
            // 19 and 20.
            if (this.primaryCount((byte) 1) > 99) {
                throw new RuntimeException();
            }
            this.primaryQueueA.appendNodeAt(entry, 1114197275);
        }
        else {
            if (this.secondaryCount(1967538962) > 19) {
                throw new RuntimeException();
            }
            this.secondaryQueueA.appendNodeAt(entry, 1876017766);
        }
        return entry;
    }

    public int countPrimary() {
        return this.primaryQueueA.countNodes(1583831424) + this.primaryQueueB.countNodes(1652695720);
    }

    public abstract void setMuted(final boolean p0);

    public abstract void setPaused(final boolean p0);

    /**
     * Same steps as createEntry; the trailing int argument is not read.
     */
    CursorBuffer createEntryWithFlag(final int hi, final int lo, final byte n, final boolean flag, final int i) {
        final long l = lo + ((long)hi << 32);
        final CursorBuffer entry = new CursorBuffer();
        entry.key = ((l * 7407915222659580447L));
        entry.type = n;
        entry.primary = flag;
        if (flag) {
            if (this.primaryCount((byte) 1) > 99) {
                throw new RuntimeException();
            }
            this.primaryQueueA.appendNodeAt(entry, 1096000553);
        }
        else {
            if (this.secondaryCount(-1783208060) > 19) {
                throw new RuntimeException();
            }
            this.secondaryQueueA.appendNodeAt(entry, -987569383);
        }
        return entry;
    }

    public abstract boolean isActive(final int p0);

    public abstract void start();

    public abstract void stop();

    public abstract void clear();

    public abstract void put(final Object p0, final boolean p1);

    public abstract void close();

    public abstract void release();

    /**
     * Sizes the console from two font metric holders, then allocates a fresh 500-entry line buffer
     * and adds one formatted line to the chat log; the metric holders must be filled first, since
     * they are dereferenced here.
     */
    static void initializeState() {
        ConsoleState.consoleWidth = ConsoleFontHolder.metrics.width * 886134585 + ConsoleFontHolder.metrics.height * 737708837 + 1210422002;
        ConsoleState.consoleHeight = 1737722370 + (FontHolder.metrics.width * 205377729 + -961425139 * FontHolder.metrics.height);
        ConsoleState.lines = new String[500];
        for (int i = 0; i < ConsoleMessages.lines.length; ++i) {
            ConsoleState.lines[i] = "";
        }
        LocationDefinition.addChatLogLine(ErrorFormatter.formatter.format(LocaleHolder.localeData, 702373005), -2012890192);
    }

    // concatenates count char sequences starting at start, writing "null" for null entries
    public static String joinStrings(final Object[] objects, final int start, final int count, final byte i) {
        // Zero and one element return without a StringBuilder; the byte argument is not read.
        if (count == 0) {
            return "";
        }
        if (count == 1) {
            final CharSequence sequence = (CharSequence)objects[start];
            if (sequence == null) {
                return "null";
            }
            return sequence.toString();
        }
        else {
            // The first pass sizes the builder exactly, counting 4 for each null to fit the text
            // "null": for ["ab", null, "c"] the total is 2+4+1=7 and the result is "abnullc".
            int totalLength = 0;
            final int end = start + count;
            for (int index = start; index < end; ++index) {
                final CharSequence sequence = (CharSequence)objects[index];
                if (sequence == null) {
                    totalLength += 4;
                }
                else {
                    totalLength += sequence.length();
                }
            }
            final StringBuilder stringbuilder = new StringBuilder(totalLength);
            for (int index = start; index < end; ++index) {
                final CharSequence sequence = (CharSequence)objects[index];
                if (sequence == null) {
                    stringbuilder.append("null");
                }
                else {
                    stringbuilder.append(sequence);
                }
            }
            return stringbuilder.toString();
        }
    }

    static final void runScriptSetSlot(final ScriptState script, final int i) {
        // Moves the stack pointer back and reads two ints at the new position, pane then slot; the
        // pointer moves even when nothing is applied.
        script.intStackPointer -= -1814194914;
        final int pane = script.intStack[699208815 * script.intStackPointer];
        final int slot = script.intStack[1 + 699208815 * script.intStackPointer];
        // Without an appearance nothing changes. Male kits are searched before female kits and the
        // first match returns, so an id present in both lists only updates the male-list index.
        if (ComponentLoader.localActor.appearance != null) {
            for (int index = 0; index < IdentityKits.maleKits.length; ++index) {
                if (IdentityKits.maleKits[index] == pane) {
                    ComponentLoader.localActor.appearance.setKit(index, slot, Endianness.BIG, 2043852160);
                    return;
                }
            }
            for (int index = 0; index < IdentityKits.femaleKits.length; ++index) {
                if (IdentityKits.femaleKits[index] == pane) {
                    ComponentLoader.localActor.appearance.setKit(index, slot, Endianness.BIG, 1985239378);
                    return;
                }
            }
        }
    }

    /**
     * Writes 1 when evaluateCondition returns true, otherwise 0.
     */
    static final void runScriptPushFlag(final ScriptState script, final byte i) {
        script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = (ScriptContext.evaluateCondition((byte) -17) ? 1 : 0);
    }

    static {
        // The count checks and capacity guards use the literals 100 and 20 rather than reading
        // these fields, so changing a value here does not move those limits.
        initialCapacityA = 5;
        secondaryCapacity = 20;
        bufferSize = 512;
        initialCapacityB = 5;
        mode = 3;
        primaryCapacity = 100;
    }
}
