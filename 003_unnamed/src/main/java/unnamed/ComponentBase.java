/**
 * Abstract base for a component that keeps a GameStateStore and a scaled position, plus static
 * handlers that move values between a ScriptFrame's stacks and other game objects. Subclasses
 * supply lookup, write and the size, offset, limit and peek operations. The concrete flush,
 * process, trim and skip methods share one guard: they call lookup(value, 758) and call write only
 * when the answer is not MODE_DONE, and they differ only in the check byte they pass. The static
 * handlers adjust the frame's stack size, index the stack with that size times 699208815, and
 * rethrow runtime failures through GameThread.wrap with a short tag.
 */
abstract public class ComponentBase {

    protected static final int MODE_WRITE = 1;
    protected static final int MODE_READ = 2;
    /**
     * The only mode compared against in this class: a lookup result equal to it makes flush,
     * process, trim and skip return without calling write.
     */
    public static final int MODE_DONE = 3;
    protected GameStateStore stream;
    /**
     * Both constructors store this value multiplied by -1495547581, so it never holds the raw
     * start or offset.
     */
    protected int position;

    abstract void apply(int value);

    /**
     * A change to the MODE_DONE guard here does not carry over to process, trim or skip, which
     * repeat it with their own check bytes.
     */
    void flush(int value) {
        if (this.lookup(value, (short) 758) != MODE_DONE) {
            this.write(value, (byte) 8);
        }
    }

    /**
     * Nothing is checked here, so a null store is kept as is and only fails later when a subclass
     * uses stream.
     */
    ComponentBase(int start, GameStateStore store) {
        try {
            this.position = (-1495547581 * start);
            this.stream = store;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.<init>(" + ')');
        }
    }

    abstract int lookup(int value, short check);

    /**
     * Same guard as flush, but failures inside lookup or write are rewrapped with this method's
     * tag.
     */
    void process(int value, int unused) {
        try {
            if (this.lookup(value, (short) 758) != MODE_DONE) {
                this.write(value, (byte) 41);
            }

        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.b(" + ')');
        }
    }

    abstract void write(int value, byte check);

    abstract int size();

    ComponentBase(GameStateStore store) {
        try {
            this.stream = store;
            // offset is abstract and is called here before any subclass constructor body runs, so
            // an override must not depend on fields that the subclass sets in its own constructor.
            this.position = (this.offset((byte) 4) * -1495547581);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.<init>(" + ')');
        }
    }

    abstract int count(int value);

    abstract int offset(byte check);

    abstract void setPosition(int value);

    abstract void setLimit(int value);

    void trim(int value) {
        if (this.lookup(value, (short) 758) != MODE_DONE) {
            this.write(value, (byte) 1);
        }
    }

    void skip(int value) {
        if (this.lookup(value, (short) 758) != MODE_DONE) {
            this.write(value, (byte) 58);
        }
    }

    abstract int capacity();

    abstract int peek(int value);

    static final void transferValue(ScriptFrame frame, int unused) {
        try {
            // The upper 16 bits of componentId pick the entry of OpTable.groups, while the full id
            // goes through IntMath.lookup; for example, an id of 0x00020007 uses groups[2]. An id
            // whose upper half is past the end of groups throws, and that failure is rewrapped
            // below.
            int componentId = frame.intStack[(frame.intStackSize -= -907097457) * 699208815];
            UserAction.applyValue(IntMath.lookup(componentId, 1643799225), OpTable.groups[componentId >> 16], frame, 2127159412);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.ch(" + ')');
        }
    }

    static final void transferSlot(ScriptFrame frame, int unused) {
        try {
            int componentId = frame.intStack[(frame.intStackSize -= -907097457) * 699208815];
            // Splits the id the same way as transferValue, but hands the pair to
            // LinkNode.applyStackValue instead of UserAction.applyValue.
            LinkNode.applyStackValue(IntMath.lookup(componentId, -1514557505), OpTable.groups[componentId >> 16], frame, (byte) 125);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.dn(" + ')');
        }
    }

    static final void pushHash(ScriptFrame frame, int unused) {
        try {
            int value = frame.intStack[(frame.intStackSize -= -907097457) * 699208815];
            // The size is changed twice, once to read the argument and once more before storing
            // the result, which lands one slot below the scaled new size.
            frame.intStack[(frame.intStackSize -= 907097457) * 699208815 - 1] = GameSession.current.values.lookup(value, (short) 758);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.atb(" + ')');
        }
    }

    static final void pushConcat(ScriptFrame frame, byte unused) {
        try {
            frame.stringStackSize -= -1811494574;
            // Both string operands are read from the slot at the scaled string size and the slot
            // after it, after a single adjustment of stringStackSize; the int result of
            // compareStrings under ScriptArgs.locale goes to the int stack.
            frame.intStack[(frame.intStackSize -= 907097457) * 699208815 - 1] = ConditionPair.compareStrings((String) frame.stringStack[157384601 * frame.stringStackSize], (String) frame.stringStack[157384601 * frame.stringStackSize + 1], ScriptArgs.locale, (byte) 14);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.abf(" + ')');
        }
    }

    static void spawnEntity(int id, int amount, int unused) {
        try {
            OutgoingMessage message = MessageFactory.obtain(1, id);
            message.update(110208171);
            // amount is stored multiplied by 704441463 after update has been called on the
            // obtained message.
            message.value = amount * 704441463;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.at(" + ')');
        }
    }

    static final void sendMessage(ScriptFrame frame, byte unused) {
        try {
            frame.intStackSize -= 1573674925;
            // Three ints are read from one base slot: the first two are packed as first << 16 |
            // second, and the third is passed alone with action 8 and an empty string. For
            // example, 3 and 5 pack to 196613 (0x30005). The second value must fit in 16 bits, or
            // its high bits merge into the first.
            Settings.submitAction(8, frame.intStack[frame.intStackSize * 699208815] << 16 | frame.intStack[frame.intStackSize * 699208815 + 1], frame.intStack[frame.intStackSize * 699208815 + 2], "", 1368169574);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "wq.aqm(" + ')');
        }
    }
}
