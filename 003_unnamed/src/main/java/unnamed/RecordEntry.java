/**
 * An immutable record, built by readFrom from a PacketBuffer in a fixed field order, that reports
 * its kind as KindEnum.RECORD_ENTRY. Its integer fields are stored multiplied by constant factors
 * in the constructor. The class also holds static script operations that pop arguments from a
 * ScriptState's object and int stacks and push results back.
 */
public class RecordEntry implements KindSource {

    public static final int TYPE_ONE = 1;
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_TWO = 2;
    public final Alignment shapeType;
    public final int heightValue;
    public final int bodyType;
    public final ItemStyle overlayType;
    public final int widthValue;
    public final int rotation;

    @Override
    public KindEnum getKindFor(byte dummy) {
        try {
            return KindEnum.RECORD_ENTRY;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ke.c(" + ')');
        }
    }

    @Override
    public KindEnum getKind() {
        return KindEnum.RECORD_ENTRY;
    }

    /**
     * Reads, in order, a byte indexing the Alignment values, a byte indexing the ItemStyle values,
     * two signed shorts, an unsigned medium, an int and a byte. A byte outside an enum's value
     * array throws.
     */
    public static RecordEntry readFrom(PacketBuffer buf) {
        Alignment shape = SlotKind.alignmentValues(1483777548)[buf.readByte((byte) -60)];
        ItemStyle type = StyleTable.styleValues((byte) -2)[buf.readByte((byte) -105)];
        int body = buf.readShortSignedE(-398189042);
        int width = buf.readShortSignedE(-398189042);
        int level = buf.readUnsignedMedium(-698158892);
        int height = buf.readInt(702113411);
        int turn = buf.readByte((byte) -20);
        return new RecordEntry(shape, type, body, width, level, height, turn);
    }

    /**
     * Uses altCursor when the frame is paused, otherwise cursor, and dispatches its current object
     * and frame set.
     */
    static final void decodeSecondRun(ScriptState frame, int dummy) {
        try {
            FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
            ScriptDispatcher.dispatch(target.currentObject, target.frameSet, frame, -489340936);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ke.de(" + ')');
        }
    }

    /**
     * Pops an item id, looks up its definition in the shared pool, and pushes 1 or 0 for its flag.
     */
    static final void pushFlagResult(ScriptState frame, byte dummy) {
        try {
            int id = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            ItemDef def = ArchiveCache.sharedPool.get(id, (byte) -40);
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = def.flag ? 1 : 0;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ke.adu(" + ')');
        }
    }

    /**
     * Pops the string from the object stack and the int from the int stack, then sends both as a
     * message packet.
     */
    static final void invokeNamedCommand(ScriptState frame, int dummy) {
        try {
            String command = (String) frame.objectStack[(frame.objectStackPointer -= 1241736361) * 157384601];
            int value = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
            SpawnEntry.sendMessagePacket(command, value, (byte) -55);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ke.xs(" + ')');
        }
    }

    /**
     * True only for kinds 1, 8 and 17.
     */
    static boolean isFlaggedKind(int kind, byte dummy) {
        try {
            boolean flagged = 8 == kind || 17 == kind || 1 == kind;
            return flagged;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ke.ea(" + ')');
        }
    }

    /**
     * Stores the two enum values as given and each int multiplied by its own constant factor.
     */
    RecordEntry(Alignment shapeType, ItemStyle overlayType, int bodyType, int widthValue, int tileLevel, int heightValue, int rotation) {
        try {
            this.shapeType = shapeType;
            this.overlayType = overlayType;
            this.bodyType = bodyType * 1052074141;
            this.widthValue = widthValue * -927391289;
            this.tileLevel = tileLevel * -1000001115;
            this.heightValue = heightValue * -479116549;
            this.rotation = rotation * -1825492193;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ke.<init>(" + ')');
        }
    }

    public final int tileLevel;
}
