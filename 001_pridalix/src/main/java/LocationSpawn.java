/**
 * Holds one spawn entry that is read from a packet buffer. readFromStream reads its fields in a
 * fixed order and passes them to the constructor, which stores each numeric value multiplied by a
 * fixed constant, not as it was passed. Both kind getters report VALUE_TYPE_B. The static methods
 * are separate helpers that work on a ScriptState: they take values from its stacks or frames and
 * pass them on to definitions, item lookups or outgoing messages.
 */
public class LocationSpawn implements SpawnEntry {

    public Layout layout;

    public Alignment alignment;

    public int posX;

    public int posY;

    public int depth;

    public int posZ;

    public int rotation;

    LocationSpawn(Layout layout, Alignment alignment, int posX, int posY, int depth, int posZ,
                         int rotation) {
        this.layout = layout;
        this.alignment = alignment;
        // Only the numeric fields are multiplied by a constant; layout and alignment are stored as
        // given.
        this.posX = posX * 1052074141;
        this.posY = posY * -927391289;
        this.depth = depth * -1000001115;
        this.posZ = posZ * -479116549;
        this.rotation = rotation * -1825492193;
    }

    @Override
    public ValueType getSecondaryKind(byte dummy) {
        return ValueType.VALUE_TYPE_B;
    }

    @Override
    public ValueType getPrimaryKind() {
        return ValueType.VALUE_TYPE_B;
    }

    public static LocationSpawn readFromStream(PacketBuffer buffer) {
        // Each enum byte is an index into a values array, so a byte past the end of that array
        // throws ArrayIndexOutOfBoundsException. The order of reads (layout, alignment, two
        // smarts, a short, an int, one unsigned byte) must match the byte layout of the stream.
        Layout layout = ColorSet.getLayoutValues(1483777548)[buffer.readUnsignedByte((byte) -60)];
        Alignment alignment = StateEnum.getValues((byte) -2)[buffer.readUnsignedByte((byte) -105)];
        int posX = buffer.readSmart(-398189042);
        int posY = buffer.readSmart(-398189042);
        int depth = buffer.readShort(-698158892);
        int posZ = buffer.readInt(702113411);
        int rotation = buffer.readUnsignedByte((byte) -20);
        return new LocationSpawn(layout, alignment, posX, posY, depth, posZ, rotation);
    }

    public static final int TYPE_A = 0;

    public static final int TYPE_B = 1;

    public static final int TYPE_C = 2;

    static final void applyLocation(ScriptState active, int dummy) {
        // altFrame is used when useAltFrame is set, otherwise mainFrame. The definition and the
        // context both come from that one frame.
        ScriptFrame frame = active.useAltFrame ? active.altFrame : active.mainFrame;
        ObjectDef location = frame.definition;
        ScriptContext directives = frame.context;

        Clock2.applyDefinition(location, directives, active, -489340936);
    }

    static final void pushIsMember(ScriptState active, byte dummy) {
        // Takes the item id from the int stack, then writes 1 into the result slot if that item's
        // definition is marked members, otherwise 0.
        int itemId = active.intStack[(active.intStackPointer -= -907097457) * 699208815];
        ItemDefinition3 definition = Archive.itemDefinitions.getDefinition(itemId, (byte) -40);
        active.intStack[(active.intStackPointer -= 907097457) * 699208815 - 1] = definition.members ? 1 : 0;
    }

    static final void sendStringPacketOp(ScriptState active, int dummy) {
        // The text comes from the object stack and the message type from the int stack, and the
        // two are passed on together.
        String text = (String) active.objectStack[(active.objectStackPointer -= 1241736361) * 157384601];
        int messageType = active.intStack[(active.intStackPointer -= -907097457) * 699208815];
        SpawnEntry.sendMessagePacket(text, messageType, (byte) -55);
    }

    static boolean isValidType(int typeId, byte dummy) {
        // Only the ids 8, 17 and 1 return true; every other value, including 0 and negative ids,
        // returns false.
        if(8 == typeId || 17 == typeId || 1 == typeId) {
            return true;
        }

        return false;
    }
}
