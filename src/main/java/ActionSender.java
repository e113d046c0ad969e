/**
 * Builds and queues outgoing packets that carry a stored action index, and holds two script-stack
 * handlers. Each of the three send methods creates a type7 packet with the game connection's
 * cipher, writes the scaled index with writeIntAlt and pushes it onto the connection, so all three
 * produce identical packets. The constructor scales its argument before storing it.
 */
public class ActionSender implements Callback {

    int actionIndex;

    public void sendDefaultAction() {
        OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type7, client.gameConnection.cipher, 2054670653);
        packet.buffer.writeIntAlt(779173959 * actionIndex, 1534874960);
        client.gameConnection.pushSegment(packet, 1600388664);
    }

    @Override
    public void invoke(int dummy) {
        OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type7, client.gameConnection.cipher, 2074935681);
        packet.buffer.writeIntAlt(779173959 * actionIndex, 748553909);
        client.gameConnection.pushSegment(packet, 1545275862);
    }

    public void sendResetAction() {
        OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type7, client.gameConnection.cipher, 2044364080);
        packet.buffer.writeIntAlt(779173959 * actionIndex, 246691883);
        client.gameConnection.pushSegment(packet, 683332314);
    }

    ActionSender(int idx) {
        actionIndex =  -2028836489 * idx;
    }

    static final void pushScreenOffsets(ScriptState state, byte dummy) {
        // Writes two values into the int stack, each into the slot just below the pointer after
        // moving it: first the X origin plus a loadStatus term, then the Y origin plus a shared
        // counter term.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = CameraOffsetHolder.originX + RsaHandshakeReader.loadStatus * -313088529;
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = RequirementCondition.sharedCounter * -1888241149 + CameraOffsetHolder.originY;
    }

    static final void sendPacketArgs(ScriptState state, int dummy) {
        // Reads three consecutive entries from the moved pointer; opId goes into the high 16 bits
        // of the packed argument, so opId 5 with target 3 gives 327683.
        state.intStackPointer -= 1573674925;
        int opId = state.intStack[state.intStackPointer * 699208815];
        int target = state.intStack[699208815 * state.intStackPointer + 1];
        int action = state.intStack[699208815 * state.intStackPointer + 2];
        ViewportEffect.handleComponentAction(1, opId << 16 | target, action, "", -511962729);
    }
}
