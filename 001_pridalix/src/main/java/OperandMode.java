/**
 * Three shared instances hold the values 0, 1 and 2, and the constructor discards its argument.
 * There are two static helpers. One is a script handler that takes two ints from the stack and
 * pushes IndexMode.sumItemCounts of them. The other builds and submits a chat packet only when the
 * scaled client.gameState equals 15.
 */
public class OperandMode {

   public static OperandMode modeZero = new OperandMode(0);
   public static OperandMode modeOne = new OperandMode(1);
   public static OperandMode modeTwo = new OperandMode(2);
   static DefinitionIndex definitionIndex;

   OperandMode(int value) {
   }

   static final void executeBinaryOp(ScriptState scriptState, byte mode) {
      // One adjustment of intStackPointer exposes both operands at consecutive slots, and a second
      // adjustment positions the slot where the result is written.
      scriptState.intStackPointer -= -1814194914;
      int first = scriptState.intStack[scriptState.intStackPointer * 699208815];
      int second = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = IndexMode.sumItemCounts(first, second, false, (byte)4);
   }

   public static void sendChatPacket(String first, String second, int value, boolean flag, String third, byte mode) {
      if(-990390625 * client.gameState == 15) {
         OutgoingPacket packet = PacketFactory.createChannel(ComponentType2.chatPacket, client.packetWriter.target, -32840704);
         packet.buffer.writeOpcode(0);
         // The write position is recorded before the fields, so the checksum and the length cover
         // only what is written after it.
         int start = packet.buffer.position * -1122588973;
         packet.buffer.writeString(first, (byte)16);
         packet.buffer.writeString(second, (byte)16);
         packet.buffer.writeByte(value, (byte)22);
         packet.buffer.writeByte(flag?1:0, (byte)-54);
         packet.buffer.writeString(third, (byte)16);
         packet.buffer.position -= 1377015427;
         packet.buffer.updateChecksum(MenuState.buffer, start, -1122588973 * packet.buffer.position, 2071731133);
         packet.buffer.writeLength(-1122588973 * packet.buffer.position - start, (byte)0);
         client.packetWriter.submitPacket(packet, 302150222);
         // This runs after submission. For example, a value of 12 sets requiresRestart and calls
         // setUsageCookie, while 13 does neither.
         if(value < 13) {
            client.requiresRestart = true;
            ArchiveLoader.setUsageCookie(1372501298);
         }

         PlacedEntity.codedValue = AnimationCache.DEFAULT;
      }
   }
}
