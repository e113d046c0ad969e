/**
 * Decodes an object spawn record from a buffer and keeps its fields. readFromStream and
 * readFromStreamLegacy read the same sequence: a type byte, layout and alignment indices, two
 * smarts, two unsigned shorts, three ints and a flag byte. They hand these to the constructor,
 * which stores each numeric value multiplied by a fixed constant. Both kind getters report
 * VALUE_TYPE_A. The other static methods are standalone helpers. They push a script value, parse
 * base-10 text, insert a node into a doubly linked list, build and queue a string message packet,
 * record the current scene in CacheManager and list the three mode values.
 */
public class ObjectSpawn implements SpawnEntry {

    public int typeId;
    public Layout layout;
    public Alignment alignment;
    public int spawnPlane;
    public int spawnX;
    public int widthOffset;
    public int spawnRadius;
    public int spawnY;
    public int heightOffset;
    public int spawnZ;
    public boolean flag;

    public static ObjectSpawn readFromStream(Buffer buffer) {
        int type = buffer.readUnsignedByte((byte) -60);
        Layout layout = ColorSet.getLayoutValues(1286402912)[buffer.readUnsignedByte((byte) -19)];
        Alignment alignment = StateEnum.getValues((byte) -69)[buffer.readUnsignedByte((byte) -81)];
        int spawnPlane = buffer.readSmart(-398189042);
        int spawnX = buffer.readSmart(-398189042);
        int spawnWidthOffset = buffer.readUnsignedShort(-978493115);
        int spawnRadius = buffer.readUnsignedShort(-1594209214);
        int spawnY = buffer.readInt(352796476);
        int spawnHeightOffset = buffer.readInt(605712587);
        int spawnZ = buffer.readInt(44897672);
        // The flag is true only when the byte equals 1; 0 and every other byte give false.
        boolean flag = buffer.readUnsignedByte((byte) -14) == 1;
        return new ObjectSpawn(type, layout, alignment, spawnPlane, spawnX, spawnWidthOffset, spawnRadius, spawnY, spawnHeightOffset, spawnZ, flag);
    }

    ObjectSpawn(int typeId, Layout layout, Alignment alignment, int spawnPlane, int spawnX,
                       int widthOffset, int spawnRadius, int spawnY, int heightOffset, int spawnZ, boolean flag) {
        // Layout, alignment and flag are kept as given; every int field is stored as its argument
        // times a constant.
        this.typeId = typeId * 144420305;
        this.layout = layout;
        this.alignment = alignment;
        this.spawnPlane = spawnPlane * -591871969;
        this.spawnX = spawnX * 70440369;
        this.widthOffset = widthOffset * -337045881;
        this.spawnRadius = spawnRadius * 1357118317;
        this.spawnY = spawnY * -961158635;
        this.heightOffset = heightOffset * -740324139;
        this.spawnZ = spawnZ * -1550265555;
        this.flag = flag;
    }

    @Override
    public ValueType getPrimaryKind() {
        return ValueType.VALUE_TYPE_A;
    }

    @Override
    public ValueType getSecondaryKind(byte dummy) {
        return ValueType.VALUE_TYPE_A;
    }

    public static ObjectSpawn readFromStreamLegacy(Buffer buffer) {
        // Reads exactly the same fields in the same order as readFromStream, so both methods
        // accept the same byte layout.
        int type = buffer.readUnsignedByte((byte) -123);
        Layout layout = ColorSet.getLayoutValues(2039847279)[buffer.readUnsignedByte((byte) -102)];
        Alignment alignment = StateEnum.getValues((byte) 36)[buffer.readUnsignedByte((byte) -22)];
        int spawnPlane = buffer.readSmart(-398189042);
        int spawnX = buffer.readSmart(-398189042);
        int spawnWidthOffset = buffer.readUnsignedShort(-2063603868);
        int spawnRadius = buffer.readUnsignedShort(-1302454869);
        int spawnY = buffer.readInt(122854823);
        int spawnHeightOffset = buffer.readInt(2072973371);
        int spawnZ = buffer.readInt(1267859351);
        boolean flag = buffer.readUnsignedByte((byte) -1) == 1;
        return new ObjectSpawn(type, layout, alignment, spawnPlane, spawnX, spawnWidthOffset, spawnRadius, spawnY, spawnHeightOffset, spawnZ, flag);
    }

    static final void pushLocalCount(ScriptState active, int dummy) {
        // Writes a value derived from the active entity's localCount into the int stack, in the
        // slot just below the adjusted pointer.
        active.intStack[(active.intStackPointer -= 907097457) * 699208815 - 1] = active.activeEntity.localCount * 2064734151;
    }

    public static int parseInt(CharSequence string, byte dummy) {
        // Always uses radix 10 and passes true as the flag; how invalid or empty text is handled
        // is left to parseIntRadix.
        return IntParser.parseIntRadix(string, 10, true, -1490635087);
    }

    // Places current directly in front of nextNode, unlinking it first if it is already in a list.
    public static void linkAfter(LinkedNode current, LinkedNode nextNode, int dummy) {
        // Unlinking first rejoins the node's old neighbours, so the old list no longer points at
        // it. A node whose next is null is treated as not being in any list.
        if (current.next != null) {
            current.unlink(-1367126673);
        }

        // Example: for the list A <-> B, linkAfter(X, B) sets X.next = B and X.previous = A, then
        // B.previous = X and A.next = X, giving A <-> X <-> B. nextNode.previous must not be null,
        // or the last assignment throws NullPointerException.
        current.next = nextNode;
        current.previous = nextNode.previous;
        current.next.previous = current;
        current.previous.next = current;
    }

    public final static void sendStringMessage(String text, int messageType, byte dummy) {
        // The packet is created with the cipher of the active connection, so it must be written
        // and queued on that same connection.
        Connection connection = PendingDrawQueue.getActiveChatbox(-1159473322);
        OutgoingPacket packet = PacketFactory.createChannel(ComponentType2.PACKET_A, connection.cipher, 1475629658);

        // The size byte goes before the payload. It is the encoded length of the text plus the
        // four bytes of messageType.
        packet.buffer.writeByte(4 + ActionDispatcher.getEncodedLength(text, (byte) 29), (byte) 43);
        // The int is written before the string, so the reader must take the type first and the
        // text second.
        packet.buffer.writeInt(messageType, -326557960);
        packet.buffer.writeString(text, (byte) 16);

        // The finished packet goes to the connection's queue; nothing is written to it after this
        // call.
        connection.queuePacket(packet, 1233846603);
    }

    static void setCurrentScene(ObjectDef definition, int x, int y, byte dummy) {
        CacheManager.currentDefinition = definition;
        // The definition is stored as given, while x and y are each stored multiplied by a
        // constant.
        CacheManager.currentX = x * 432461055;
        CacheManager.currentY = y * -1930826637;
    }

    public static ModeType[] getValues(int dummy) {
        // Builds a new array on each call in the order MODE_A, MODE_B, MODE_C, so a caller that
        // changes it does not affect other callers.
        return new ModeType[] {
            ModeType.MODE_A, ModeType.MODE_B, ModeType.MODE_C
        };
    }
}
