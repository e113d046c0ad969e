/**
 * Holds one chat record's fields and also hosts static helpers. One helper clears two cached
 * structures. Another builds an outgoing packet from three strings and two flags. The remaining
 * four are script handlers that read operands from the int stack of a ScriptState. Each handler
 * either pushes a result back onto the int or object stack, or resolves a widget from a packed id
 * and passes it on with a handler set picked by the id's upper bits.
 */
public class ChatEntry {

   String accountName;
   public String message;
   public String prefix;
   public int timestamp;
   public byte chatType;
   public String displayName;

   ChatEntry() {
   }

   public static void clearCachedArrays(int ignored) {
      LinkNodeCaches.clearCaches(-572090318);
      IntConstants.paletteArray = null;
   }

   static void sendStringPacket(String text1, String text2, String text3, boolean firstFlag, boolean secondFlag, int ignored) {
      OutgoingPacketQueue queue = QueueSelector.getActiveInterfaceSet(-1792380775);
      // Nothing is built or queued when the active queue's getRequest returns null.
      if (queue.getRequest((byte) 118) != null) {
         OutgoingPacket packet = RenderTarget.createPacket(ComponentType2.STRING_PACKET_TYPE, queue.cipher, 1477342875);

         // The length counts the three encoded strings plus one for the flag byte written after
         // them, so it has to match the writes that follow.
         packet.buffer.writeLength(QueuedInputListener.encodedStringLength(text1, (byte) 3)
               + QueuedInputListener.encodedStringLength(text2, (byte) 25)
               + QueuedInputListener.encodedStringLength(text3, (byte) 72) + 1, -584459980);
         packet.buffer.writeString(text1, (byte) 16);
         packet.buffer.writeString(text2, (byte) 16);
         packet.buffer.writeString(text3, (byte) 16);
         // Bit 0 carries firstFlag and bit 1 carries secondFlag, so both true gives 3 and only
         // secondFlag gives 2.
         int flags = 0;
         if (firstFlag)
            flags |= 1;
         if (secondFlag)
            flags |= 2;

         packet.buffer.writeByte(flags, (byte) -17);
         queue.pushSegment(packet, 402521040);
      }
   }

   static final void pushLookupResult(ScriptState state, int ignored) {
      state.intStackSize -= -1814194914;
      int storeId = state.intStack[699208815 * state.intStackSize];
      int paramId = state.intStack[699208815 * state.intStackSize + 1];
      ParamEntry param = DataLoader.paramTable.getParam(paramId, -1120634351);
      // String params push the stored string, with defaultString as fallback, onto the object
      // stack; every other param pushes an int onto the int stack, with the value derived from
      // defaultInt as fallback.
      if (param.isStringParam((byte) 73))
         state.objectStack[(state.objectStackSize += 1241736361) * 157384601 - 1] = AnimationTable2.valueStore
               .getStore(storeId, (byte) -37)
               .getString(paramId, param.defaultString, -1109765295);
      else
         state.intStack[(state.intStackSize -= 907097457) * 699208815
               - 1] = AnimationTable2.valueStore.getStore(storeId, (byte) -61)
                     .getInt(paramId, param.defaultInt * 365918219, (byte) 0);

   }

   static final void pushFlagValue(ScriptState state, int ignored) {
      state.intStackSize -= 907097457;
      state.intStack[state.intStackSize * 699208815
            - 1] = ClientState.clientStateNode.flagHolder.getFlag(1216985031) == 1 ? 1 : 0;
   }

   static final void pushVarbitValue(ScriptState state, byte ignored) {
      ScriptFrame frame = state.useFrameA ? state.frameA
            : state.frameB;
      ObjectDef objectDef = frame.objectDef;
      state.intStackSize -= 907097457;
      state.intStack[699208815 * state.intStackSize
            - 1] = objectDef.value * 2033429787;
   }

   static final void pushObjectLookup(ScriptState state, int ignored) {
      int stackIndex = state.intStackSize -= -907097457;
      int packedId = state.intStack[stackIndex * 699208815];
      Widget widget = TimedWidgetOverlay.getWidgetByPacked(packedId, -167868060);
      // The upper 16 bits of the packed id pick the handler set, so 0x00050003 selects
      // componentHandlers[5].
      Opcode2.resetState(widget, HandlerRegistry.componentHandlers[packedId >> 16], state, (short) 19235);
   }
}
