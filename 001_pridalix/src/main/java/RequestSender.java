/**
 * Sends request packets and runs two script stack handlers. Each send method builds an outgoing
 * packet of PacketSizeType.requestType using the client connection's cipher, writes the stored
 * request id scaled by a constant, and queues the packet on the connection. The static handlers
 * read from or write to the ScriptState int stack through its scaled pointer.
 */
public class RequestSender implements RequestAction {
   int requestId;

   @Override
   public void sendLogout() {
       // All three send methods produce the same packet, which carries only the request id.
       OutgoingPacket result = SoundChannelImpl.createChannel(PacketSizeType.requestType, client.connection.cipher, 2054670653);
       result.buffer.writeInt(779173959 * this.requestId, 1534874960);
       client.connection.queuePacket(result, 1600388664);
   }

   @Override
   public void sendLogoutAt(int value) {
       OutgoingPacket result = SoundChannelImpl.createChannel(PacketSizeType.requestType, client.connection.cipher, 2074935681);
       result.buffer.writeInt(779173959 * this.requestId, 748553909);
       client.connection.queuePacket(result, 1545275862);
   }

   @Override
   public void sendLogoutNow() {
       OutgoingPacket result = SoundChannelImpl.createChannel(PacketSizeType.requestType, client.connection.cipher, 2044364080);
       result.buffer.writeInt(779173959 * this.requestId, 246691883);
       client.connection.queuePacket(result, 683332314);
   }

   RequestSender(int id) {
       // The field keeps id multiplied by a constant, and the send methods apply their own
       // constant when writing it out.
       this.requestId = -2028836489 * id;
   }

   static final void pushOffsets(ScriptState state, byte unused) {
       // Each write first moves the stack pointer by the same step and then stores just below the
       // scaled pointer, so X is written before Y; each value adds a scaled global to the matching
       // offset.
       state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState3.offsetX + RsaHandshakeReader.loadStatus * -313088529;
       state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState3.offsetY + SharedCounter.sharedCounter * -1888241149;
   }

   static final void invokeWidgetAction(ScriptState state, int unused) {
       state.intStackPointer -= 1573674925;
       int compId = state.intStack[state.intStackPointer * 699208815];
       int widgetId = state.intStack[1 + 699208815 * state.intStackPointer];
       int componentId = state.intStack[state.intStackPointer * 699208815 + 2];
       // The first two entries are packed into one int, for example compId 3 and widgetId 5 give 3
       // << 16 | 5 = 196613; a widgetId outside 0..65535 would spill into compId's half.
       ActionQueue.queueWidgetAction(1, compId << 16 | widgetId, componentId, "", -511962729);
   }
}
