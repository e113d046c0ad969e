/*
 * Builds an array of ExperienceTable records from one archive file and serves them by slot or
 * through iterators. The constructor reads the file for ConfigType.type5 and decodes it with
 * decodeEntries, or keeps an empty array when the file is missing. Static helpers pop script
 * arguments off a ScriptState and forward them to widget, effect and handler code.
 */
import java.util.Iterator;
import java.util.LinkedList;

public class LookupTable implements Iterable {
    // One of the references PooledSlot.clearCaches drops; nothing reads or sets it, so its type is not shown.
    static Object cache;

    // opcode 0 ends the data, opcode 1 carries a block of entries
    void decodeEntries(PacketBuffer buffer, int dummy) {
        // Opcodes other than 0 and 1 are skipped with no further bytes read. A later opcode-1
        // block replaces entries completely.
        while(true) {
            int opcode = buffer.readUnsignedByte((byte)-90);
            if (opcode != 0) {
                if (opcode == 1) {
                    int count = buffer.readUnsignedByte((byte)-61);
                    int maxId = 0;
                    LinkedList decoded = new LinkedList();

                    for(int i = 0; i < count; ++i) {
                        // Each record holds an id byte, an int value and a flags byte. An extra
                        // byte follows only when flag bit 2 is set, then a byte that is 1 for
                        // lastFlag.
                        int id = buffer.readUnsignedByte((byte)-128);
                        int value = buffer.readInt(-1199740794);
                        int flags = buffer.readUnsignedByte((byte)-6);
                        boolean firstFlag = (flags & 1) != 0;
                        int extra = 0;
                        if ((flags & 2) != 0) {
                            extra = buffer.readUnsignedByte((byte)-9);
                        }

                        boolean lastFlag = buffer.readUnsignedByte((byte)-69) == 1;
                        ExperienceTable table = new ExperienceTable(id, value, firstFlag, lastFlag, extra);
                        decoded.add(table);
                        if (id > maxId) {
                            maxId = id;
                        }
                    }

                    // The array is sized by the largest id, so ids 3 and 7 give length 8, with
                    // slots 0 to 2 and 4 to 6 left null. A block with count 0 gives one null slot.
                    this.entries = new ExperienceTable[1 + maxId];
                    Iterator iterator = decoded.iterator();

                    while(iterator.hasNext()) {
                        ExperienceTable table = (ExperienceTable)iterator.next();
                        // Each table goes to the slot that getStartFor returns, so that value must
                        // lie in 0..maxId or the store throws. When two tables share a slot, the
                        // later one is kept.
                        this.entries[table.getStartFor(-1277291109)] = table;
                    }
                }
                continue;
            }

            // If the data ends before any opcode-1 block, entries stays null.
            return;
        }
    }

    public int getEntryTotal(int dummy) {
        // Counts slots, null ones included, not decoded records.
        return this.entries.length;
    }

    @Override
    public Iterator iterator() {
        return new ItemIterator(this.entries);
    }

    public ExperienceTable getEntryAtPair(int position, int dummy) {
        // Slots can be null, and a position outside the array throws
        // ArrayIndexOutOfBoundsException. getEntryAt and lookupEntry do the same lookup.
        return this.entries[position];
    }

    public LookupTable(ArchiveCache archive) {
        byte[] bytes = archive.readFirstFile(205991091 * ConfigType.type5.id, -1229493225);
        // A missing file leaves an empty table rather than a null array.
        if (bytes == null) {
            this.entries = new ExperienceTable[0];
        } else {
            PacketBuffer buffer = new PacketBuffer(bytes);
            this.decodeEntries(buffer, -1621767407);
        }

    }

    public Iterator entriesIterator() {
        return new ItemIterator(this.entries);
    }

    public Iterator valuesIterator() {
        return new ItemIterator(this.entries);
    }

    public ExperienceTable getEntryAt(int position) {
        return this.entries[position];
    }

    public ExperienceTable lookupEntry(int position) {
        return this.entries[position];
    }

    ExperienceTable[] entries;
    public static SpriteRenderer spriteRenderer;

    static final void dispatchNamedEvent(ScriptState state, byte dummy) {
        int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(widgetId, 1172026701);
        // The upper 16 bits of the widget id select the script context, so 0x00050003 uses context
        // 5.
        FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
        DualDefinitionCache.setBooleanFromStack(definition, context, state, 1364949519);
    }

    static final void renderTextCommand(ScriptState state, int dummy) {
        state.intStackPointer -= -240519989;
        int first = state.intStack[state.intStackPointer * 699208815];
        int second = state.intStack[state.intStackPointer * 699208815 + 1];
        int third = state.intStack[state.intStackPointer * 699208815 + 2];
        int fourth = state.intStack[state.intStackPointer * 699208815 + 3];
        int fifth = state.intStack[state.intStackPointer * 699208815 + 4];
        // The five popped ints are passed in the order first, second, fourth, fifth, third. The
        // remaining arguments are fixed values.
        IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, first, second, fourth, SlotKind.KIND_THREE.getMaskChecked(1697591495), TargetMode.NONE, 0.0F, 0.0F, (Vector3)null, 0, fifth, third, 885995795);
    }

    static final void setTextCommand(ObjectDef definition, FrameSet context, ScriptState state, int dummy) {
        String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // When popIntArgs gives a non-null result, the last character of the text is dropped
        // before the handler is built from it.
        if (Counter.popIntArgs(text, state, (byte)30) != null) {
            text = text.substring(0, text.length() - 1);
        }

        definition.loadHandler = ClientStateController.buildScriptArgs(text, state, -227637675);
        // The flag is set only after loadHandler has been assigned.
        definition.hasEventHandlers = true;
    }
}
