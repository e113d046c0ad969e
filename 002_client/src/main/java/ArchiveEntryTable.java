/*
 * Loads ExperienceTable records from one archive file and gives access by index or through
 * ItemIterator instances, alongside three static script handlers. The constructor fetches the file
 * bytes and hands them to readEntries. That method reads an opcode stream until opcode 0, and each
 * opcode-1 block replaces the whole array. A block reads its records, sizes the array from the
 * largest level seen, then stores each record at the index its getTotalXpAlt returns.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ArchiveEntryTable implements Iterable {
    ExperienceTable[] entries;

    void readEntries(PacketBuffer buf, int i) {
        // Opcodes other than 0 and 1 read no further bytes, so the loop goes straight on to the
        // next opcode byte.
        for (; ; ) {
            int opcode = buf.readUnsignedByte((byte) -90);
            if (0 == opcode)
                break;
            if (opcode == 1) {
                int size = buf.readUnsignedByte((byte) -61);
                int maxLevel = 0;
                List list = new LinkedList();
                for (int index = 0; index < size; index++) {
                    int level = buf.readUnsignedByte((byte) -128);
                    int experience = buf.readInt(-1199740794);
                    // Bit 0 of flags sets member. Bit 1 means an extra unsigned byte follows;
                    // otherwise extra stays 0. One more byte is read after that, and only the
                    // value 1 sets skill.
                    int flags = buf.readUnsignedByte((byte) -6);
                    boolean member = 0 != (flags & 1);
                    int extra = 0;
                    if (0 != (flags & 2))
                        extra = buf.readUnsignedByte((byte) -9);
                    boolean skill = buf.readUnsignedByte((byte) -69) == 1;
                    list.add(new ExperienceTable
                            (level, experience, member, skill, extra));
                    if (level > maxLevel)
                        maxLevel = level;
                }
                // The length is one past the largest level read: levels 3, 7 and 5 give length 8,
                // and a block with size 0 gives length 1.
                entries = new ExperienceTable[maxLevel + 1];
                // Records are placed by getTotalXpAlt, not by the level read above, so that value
                // has to stay below entries.length. When two records share an index, the later one
                // is kept.
                for (ExperienceTable entry : (List<ExperienceTable>) list)
                    this.entries[entry.getTotalXpAlt(-1277291109)] = entry;
            }
        }
    }

    public int size(int i) {
        return entries.length;
    }

    @Override
    public Iterator iterator() {
        return new ItemIterator(entries);
    }

    /**
     * No bounds check: ids outside 0..size-1 throw ArrayIndexOutOfBoundsException, and slots no
     * record filled return null.
     */
    public ExperienceTable getEntry(int id, int i) {
        return entries[id];
    }

    public ArchiveEntryTable(IndexedArchive fs) {
        byte[] data
                = fs.getFirstFile((205991091
                * ArchiveFile.COMPONENT_TABLE.fileId),
                -1229493225);
        // A missing file gives an empty array rather than null, so size returns 0.
        if (null == data)
            entries = new ExperienceTable[0];
        else
            readEntries(new PacketBuffer(data), -1621767407);
    }

    public Iterator iterator3() {
        return new ItemIterator(entries);
    }

    public Iterator iterator2() {
        return new ItemIterator(entries);
    }

    public ExperienceTable getEntry2(int id) {
        return entries[id];
    }

    public ExperienceTable getEntry3(int id) {
        return entries[id];
    }

    static final void drawSprite(ScriptState script, byte i) {
        int componentId = script.intStack[((script
                .intStackPointer) -= -907097457) * 699208815];
        WidgetOps.setBooleanField(TimedWidgetOverlay.getWidgetByPacked(componentId, 1172026701),
                FrameSetCache.frameSets[componentId >> 16],
                script, 1364949519);
    }

    static final void setBooleanFromStack(ScriptState script,
                                          int i) {
        // Five ints are read upward from the moved pointer. In the spawn call, third is passed
        // after fifth, just before the trailing constant.
        script.intStackPointer -= -240519989;
        int first = script.intStack[script.intStackPointer * 699208815];
        int second = script.intStack[(699208815 * script.intStackPointer
                + 1)];
        int third = script.intStack[(2 + script.intStackPointer * 699208815)];
        int fourth = script.intStack[(699208815 * script.intStackPointer
                + 3)];
        int fifth = script.intStack[(4 + script.intStackPointer * 699208815)];
        EffectManager.instance.spawn(EffectKind.STANDARD, first,
                second, fourth,
                (EffectAnchor.DEFAULT.getValue(1697591495)),
                EffectMode.DEFAULT, 0.0F, 0.0F, null,
                0, fifth, third, 885995795);
    }

    static final void setObjectStringArgs(ObjectDef def, FrameSet
            clan, ScriptState script, int i) {
        String string = (String) script.objectStack[((script
                .objectStackPointer) -= 1241736361) * 157384601];
        // When popIntArgs returns non-null, the last character of the popped string is dropped
        // before the script args are built.
        if (ScriptArgParser.popIntArgs(string, script, (byte) 30) != null)
            string = string.substring(0, string.length() - 1);
        def.scriptArgs
                = ScriptArgBuilder.buildScriptArgs(string, script, 1567981405);
        def.hasScriptArgs = true;
    }

    public static AbstractRasterizer rasterizer;
}
