/**
 * Sends the rank from its CallbackSource to the server as a one-byte type43 packet on the game
 * connection, when invoked as a Callback or through sendAction or sendDefault, which all do the
 * same thing. It also holds static script handlers that read and write script state and a reader
 * that takes two bytes as a coordinate pair. The source is fixed in the constructor and is read
 * again on every send, so each packet carries the rank current at send time.
 */
public class PayloadDecoderB implements Callback {

    CallbackSource callbackSource;
    public static boolean flag = false;

    @Override
    public void invoke(int param) {
        // The packet is built with the connection's cipher, so it must be created on the
        // connection that will send it.
        OutgoingPacket event = RenderTarget.createPacket(
                OutgoingPacketType.type43, client.gameConnection.cipher, 133235595);
        // The rank is written as a single byte, so only its low 8 bits reach the server.
        event.buffer.writeByte(callbackSource.getRank((byte) 26), (byte) 109);
        client.gameConnection.pushSegment(event, 496929874);
    }

    public void sendAction() {
        OutgoingPacket event = RenderTarget.createPacket(
                OutgoingPacketType.type43, client.gameConnection.cipher, 922558524);
        event.buffer.writeByte(callbackSource.getRank((byte) 78), (byte) 59);
        client.gameConnection.pushSegment(event, 150342592);
    }

    PayloadDecoderB(CallbackSource callbackSource) {
        this.callbackSource = callbackSource;
    }

    public void sendDefault() {
        OutgoingPacket event = RenderTarget.createPacket(
                OutgoingPacketType.type43, client.gameConnection.cipher, 753243010);
        event.buffer.writeByte(callbackSource.getRank((byte) 24), (byte) 19);
        client.gameConnection.pushSegment(event, 1763222991);
    }

    /**
     * The x byte is read before the y byte, which matches the order in which the stream stores
     * them.
     */
    static ConditionPair readCoordinates(PacketBuffer buffer, int offset) {
        int x = buffer.readByte((byte) -119);
        int y = buffer.readByte((byte) -101);
        return new ConditionPair(x, y);
    }

    static final void processLocation(ScriptState script, int ignored) {
        // The alternate cursor is used while the script is paused, so the sequence advances on the
        // frame the script is suspended on.
        FrameCursor cursor = script.paused ? script.altCursor : script.cursor;
        QueueNode.advanceSequence(cursor.currentObject, cursor.frameSet, script, (byte) 37);
    }

    static final void executeLookup(ScriptState script, int ignored) {
        int i = script.intStack[(script.intStackPointer -= -907097457) * 699208815];
        // The full id selects the widget, and its upper 16 bits (i >> 16) select the script
        // context; an id of 0x00050003 uses context 5.
        Windows1252Codec.loadClientString(AbstractInterfaceOverlay.getWidgetForId(i, 85172939),
                PackedBitsChange.scriptContexts[i >> 16], script, 504733982);
    }

    static final void runDefault(ScriptState script, int ignored) {
        VarpCache.checkLoginState(-649840447);
    }

    static final void popFrame(ScriptState script, int dummy) {
        // Only the frame depth changes; the stacks are left as they are.
        script.stackDepth -= 2033721129;
    }

}
