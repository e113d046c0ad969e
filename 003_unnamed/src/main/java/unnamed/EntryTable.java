/*
 * Loads a table of ExperienceTable entries from an archive and files each one into an array slot,
 * so lookups are plain array reads. The constructor fetches the raw bytes and hands them to
 * readEntries, which fills the shared entries array. The size, lookup and iterator methods all
 * read that same array. Static handlers pop operands from a ScriptFrame's stacks and pass them to
 * rendering, widget or dispatch code.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class EntryTable implements Iterable<ExperienceTable> {
    public EntryTable(ArchiveCache dataArg) {
        try {
            // A null result means there is nothing to parse, so the table becomes an empty array
            // rather than being parsed.
            byte[] data = dataArg.readFirstFile(GroupType.ENTRY_TABLE.id * 205991091, -1229493225);

            if (null == data) {
                entries = new ExperienceTable[0];
            } else {
                PacketBuffer buffer = new PacketBuffer(data);
                readEntries(buffer, -1621767407);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.<init>()");
        }
    }

    /**
     * Reads a stream of opcode bytes until a zero. Opcode 1 carries a count byte and then that
     * many entries. Any other nonzero opcode reads no payload, and the loop simply goes on to the
     * next byte.
     */
    void readEntries(PacketBuffer buffer, int unused) {
        try {
            while (true) {
                int opcode = buffer.readUnsignedByte((byte) -90);
                if (0 == opcode) {
                    break;
                }
                if (opcode == 1) {
                    int count = buffer.readUnsignedByte((byte) -61);

                    // Starting at zero means the array always has at least one slot. For indices 3
                    // and 7 it gets length 8, and slots 0–2 and 4–6 stay null.
                    int maxEntry = 0;
                    List<ExperienceTable> entryList = new LinkedList<ExperienceTable>();

                    for (int entrySlot = 0; entrySlot < count; ++entrySlot) {
                        int entryIndex = buffer.readUnsignedByte((byte) -128);
                        int entryValue = buffer.readValue(-1199740794);
                        int flags = buffer.readUnsignedByte((byte) -6);
                        boolean flagA = 0 != (flags & 1);
                        int flagB = 0;
                        // Bit 0 of the flags byte gives flagA. Only when bit 1 is set does an
                        // extra byte follow, so the read order must match the encoder.
                        if (0 != (flags & 2)) {
                            flagB = buffer.readUnsignedByte((byte) -9);
                        }

                        // Only an exact value of 1 counts as true.
                        boolean flagC = buffer.readUnsignedByte((byte) -69) == 1;

                        entryList.add(new ExperienceTable(entryIndex,
                                entryValue, flagA, flagC, flagB));
                        if (entryIndex > maxEntry) {
                            maxEntry = entryIndex;
                        }
                    }

                    // A later opcode 1 block replaces the whole array instead of merging into it.
                    entries = new ExperienceTable[1 + maxEntry];
                    // The list keeps insertion order, so when two entries land in the same slot,
                    // the later one wins.
                    for (ExperienceTable entry : entryList)
                        entries[entry.getStartFor(-1277291109)] = entry;
                }
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.y()");
        }
    }

    /**
     * Counts every slot, including null gaps between sparse indices.
     */
    public int size(int unused) {
        try {
            return entries.length;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.c()");
        }
    }

    @Override
    public Iterator<ExperienceTable> iterator() {
        try {
            return new TableIterator(entries);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.iterator()");
        }
    }

    /**
     * An out-of-range index throws, and the exception is rethrown wrapped with this method's tag.
     * The unwrapped variants below throw it as is.
     */
    public ExperienceTable getEntry(int indexArg, int unused) {
        try {
            return entries[indexArg];
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.b()");
        }
    }

    public Iterator iterateEntries() {
        return new TableIterator(entries);
    }

    public Iterator entryIterator() {
        return new TableIterator(entries);
    }

    public ExperienceTable entryAt(int indexArg) {
        return entries[indexArg];
    }

    public ExperienceTable entryAtIndex(int indexArg) {
        return entries[indexArg];
    }

    /**
     * Pops one int key. Its upper 16 bits pick the group from OpTable.groups, while the whole key
     * goes through IntMath.resolve.
     */
    static final void pushKeyed(ScriptFrame frame, byte unused) {
        try {
            int keyId = frame.intStack[699208815 * (frame.intStackSize -= -907097457)];
            SharedSource.execute(IntMath.resolve(keyId, 1172026701),
                    OpTable.groups[keyId >> 16], frame, 1364949519);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.df()");
        }
    }

    static final void drawSprite(ScriptFrame frame, int unused) {
        try {
            // Pops all five operands in one step and then reads them upward from the new stack
            // top, in push order.
            frame.intStackSize -= -240519989;
            int arg0 = frame.intStack[frame.intStackSize * 699208815];
            int arg1 = frame.intStack[699208815 * frame.intStackSize + 1];
            int arg2 = frame.intStack[2 + frame.intStackSize * 699208815];
            int arg3 = frame.intStack[699208815 * frame.intStackSize + 3];
            int arg4 = frame.intStack[4 + frame.intStackSize * 699208815];
            ModelCache2.sharedCache.render(SpawnKind.STANDARD, arg0, arg1, arg3,
                    SlotKind.KIND_THREE.getMaskChecked(1697591495), TargetMode.STANDARD,
                    0.0F, 0.0F, null, 0, arg4, arg2, 885995795);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.tr()");
        }
    }

    static final void assignTrimmedString(Widget widget, Context context,
                                          ScriptFrame frame, int unused) {
        try {
            // Pops one string from the string stack.
            String value = (String) frame.stringStack[(frame.stringStackSize -= 1241736361) * 157384601];
            // drop the last character when the check reports a trailing marker
            if (TextChecks.checkSuffix(value, frame, (byte) 30) != null) {
                value = value.substring(0, value.length() - 1);
            }
            widget.textValue = EffectHandlerD.resolveText(value, frame, 1567981405);
            // Marks the widget changed only after the new text is stored.
            widget.textChanged = true;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "tc.no()");
        }
    }

    ExperienceTable[] entries;

    public static Model sharedLoader;
}
