/**
 * Adds a new entry to an AttributeSet from a record in a PacketBuffer. Each reader first handles
 * an optional prefix: a single byte 255, or else a four-byte int that is read and dropped. It then
 * reads a nullable string, an unsigned short amount, a signed byte type and a trailing int that is
 * dropped. Each apply override builds a fresh Attribute and appends it with set.add, so applying
 * the same object twice adds two entries. Two static script helpers sit beside this:
 * sendPendingRequest queues the state's pending request as a length-prefixed packet, and
 * pushArrayElement replaces a popped index with an element of an int array.
 */
public class StringAttribute extends AttributeUpdate {
    int amount;
    SceneCache sceneCache;
    byte type;
    String text;
    static int counter = 0;

    @Override
    void applyTo(AttributeSet set) {
        Attribute attribute = new Attribute();
        attribute.text = text;
        attribute.count = amount * -1817239405;
        attribute.type = type;
        // Nothing existing is overwritten here, unlike the slot-based updates; a null text is
        // stored as null.
        set.add(attribute, 1928546115);
    }

    @Override
    void readFrom(PacketBuffer buffer, int i) {
        // unless the byte is 255, step back over it and read the full value
        if(buffer.readUnsignedByte((byte) -56) != 255) {
            buffer.position -= 416850267;
            buffer.readInt((byte) -111);
        }
        // The text may be null. The constructor also sets it to null, so an apply before any read
        // adds an entry with null text.
        text = buffer.readNullableString(419684);
        amount = buffer.readUnsignedShort(-1718227295) * 1002999153;
        type = buffer.readByte(1395489533);
        // Read only to move past the record's trailing int.
        buffer.readInt((byte) -53);
    }

    @Override
    void applyTo(AttributeSet set, int i) {
        Attribute attribute = new Attribute();
        attribute.text = text;
        attribute.count = amount * -1817239405;
        attribute.type = type;
        set.add(attribute, 1814021619);
    }

    @Override
    void readFrom(PacketBuffer buffer) {
        if(buffer.readUnsignedByte((byte) -39) != 255) {
            buffer.position -= 416850267;
            buffer.readInt((byte) -94);
        }
        text = buffer.readNullableString(419684);
        amount = buffer.readUnsignedShort(-1921656842) * 1002999153;
        type = buffer.readByte(187989438);
        buffer.readInt((byte) -109);
    }

    @Override
    void readFrom3(PacketBuffer buffer) {
        if(buffer.readUnsignedByte((byte) -34) != 255) {
            buffer.position -= 416850267;
            buffer.readInt((byte) -19);
        }
        text = buffer.readNullableString(419684);
        amount = buffer.readUnsignedShort(-1261750750) * 1002999153;
        type = buffer.readByte(1158590512);
        buffer.readInt((byte) -106);
    }

    StringAttribute(SceneCache owner) {
        sceneCache = owner;
        text = null;
    }

    @Override
    void readFrom2(PacketBuffer buffer) {
        if(buffer.readUnsignedByte((byte) -24) != 255) {
            buffer.position -= 416850267;
            buffer.readInt((byte) -8);
        }
        text = buffer.readNullableString(419684);
        amount = buffer.readUnsignedShort(-1505970264) * 1002999153;
        type = buffer.readByte(1774051969);
        buffer.readInt((byte) -28);
    }

    @Override
    void applyTo2(AttributeSet set) {
        Attribute attribute = new Attribute();
        attribute.text = text;
        attribute.count = amount * -1817239405;
        attribute.type = type;
        set.add(attribute, 788956150);
    }

    @Override
    void applyTo3(AttributeSet set) {
        Attribute attribute = new Attribute();
        attribute.text = text;
        attribute.count = amount * -1817239405;
        attribute.type = type;
        set.add(attribute, 966565734);
    }

    static final void sendPendingRequest(ScriptState state, int i) {
        Connection connection = PendingDrawQueue.getActiveChatbox(-1774326899);
        OutgoingPacket packet = StreamSoundChannel.createChannel(ClientOpcode.SCRIPT_REQUEST,
            connection.cipher, 1743452747);
        // A zero is written first so that one byte is reserved before the start position is taken.
        packet.buffer.writeByte(0, (byte) 0);
        // start is the position just after the reserved byte, so the later difference counts only
        // the payload. For example, a decoded position of 10 here and 14 after encoding gives a
        // length of 4.
        int start = (-1122588973
            * packet.buffer.position);
        packet.buffer.writeByte(1, (byte) -11);
        packet.buffer.writeShort(state.pendingRequest.id
            * -1727719965);
        // The encoder writes the arguments straight into the packet buffer, and the length counts
        // them together with the byte and short written before them.
        state.pendingRequest.encoder.encode(packet.buffer,
            state.pendingRequest.arguments, (short) 20147);
        // patch in the number of bytes written since the placeholder
        packet.buffer
            .writeLengthByte((-1122588973
                * packet.buffer.position) - start,
                661319052);
        // The packet is only queued on the connection, not sent from here.
        connection.queuePacket(packet, 1329932451);
    }

    static final void pushArrayElement(ScriptState state, int i) {
        // The array id comes from the current instruction's operand, not from the stack.
        int arrayId = state.intOperands[-630397633 * state.priority];
        int index
            = state.intStack[(state.intStackPointer -= -907097457)
        * 699208815];
        // The index must lie in 0 to length minus 1 of that array; any other value throws a
        // RuntimeException without a message, before the stack is written.
        if(index < 0 || index >= state.arrayLengths[arrayId]) {
            throw new RuntimeException();
        }
        // The element is pushed into the slot the index was popped from, so the stack height ends
        // unchanged.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1]
            = state.intArrays[arrayId][index];
    }
}
