/**
 * Holds one spawn record decoded from a PacketBuffer and reports VALUE_11 from both ChannelSource
 * methods. The static methods are ScriptState handlers and a type test.
 */
public class SpawnDefinition2 implements ChannelSource
{

    public Alignment alignment;
    public SpawnKind kind;
    public int posX;
    public int posY;
    public int height;
    public int width;
    public int rotation;
    public static final int KIND_ONE = 1;
    public static final int KIND_TWO = 2;
    public static final int KIND_ZERO = 0;

    SpawnDefinition2(Alignment alignment, SpawnKind kind, int posX, int posY, int height, int width, int rotation)
    {
        this.alignment = alignment;
        this.kind = kind;
        // Each numeric field stores its argument times a constant, wrapping on overflow.
        this.posX = posX * 1052074141;
        this.posY = -927391289 * posY;
        this.height = height * -1000001115;
        this.width = -479116549 * width;
        this.rotation = rotation * -1825492193;
    }

    @Override
    public ValueType getChannelB(byte dummy)
    {
        return ValueType.VALUE_11;
    }

    @Override
    public ValueType getChannelA()
    {
        return ValueType.VALUE_11;
    }

    public static SpawnDefinition2 read(PacketBuffer buffer)
    {
        // The fields are read in a fixed order: alignment byte, kind byte, two signed shorts, an
        // unsigned medium, an int and a byte. The first two bytes index arrays, so an index past
        // an array's end throws ArrayIndexOutOfBoundsException.
        final Alignment alignment = SlotKind.alignmentValues(1483777548)[buffer.readUnsignedByte((byte) -60)];
        final SpawnKind kind = Kind.spawnKinds((byte) -2)[buffer.readUnsignedByte((byte) -105)];
        final int posX = buffer.readShortSignedE(-398189042);
        final int posY = buffer.readShortSignedE(-398189042);
        final int height = buffer.readUnsignedMedium(-698158892);
        final int width = buffer.readInt(702113411);
        final int rotation = buffer.readUnsignedByte((byte) -20);
        return new SpawnDefinition2(alignment, kind, posX, posY, height, width, rotation);
    }

    static final void processMenuAction(ScriptState state, int i)
    {
        FrameCursor cursor
                = (state.paused ? state.altCursor : state.cursor);
        ClassRegistry.runWidgetScript(cursor.currentObject,
                cursor.frameSet, state, -489340936);
    }

    static final void getBoolResult(ScriptState state, byte i) {
        // Pops an id, then writes 1 or 0 for the entry's members flag.
        int id = (state.intStack[((state.intStackPointer -= -907097457)
                * 699208815)]);
        // The two pointer adjustments are equal and opposite, so the pointer ends where it
        // started.
        ItemDef entry
                = (ArchiveCache.sharedPool.getItemDefinition(id, (byte) -40));
        (state.intStack[((state.intStackPointer -= 907097457)
                * 699208815) - 1])
                = entry.hasLinks ? 1 : 0;
    }

    static final void invokeStringCall(ScriptState state, int i)
    {
        // Passes the string from the object stack and the int from the int stack to
        // sendMessagePacket.
        SpawnEntry.sendMessagePacket((String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601],
                state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) -55);
    }

    static boolean isSpecialType(int i, byte dummy)
    {
        // True only for 1, 8 and 17.
        return 8 == i || 17 == i || 1 == i;
    }
}
