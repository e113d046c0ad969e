/**
 * Kind values wrap a scaled code, and the class also hosts static handlers that work on a
 * ScriptState's int and object stacks. Each handler moves the stack pointer itself, reads its
 * operands and calls into client, settings or packet code. Some handlers then store a result back
 * on the stack. packLocationKey packs a WorldObject's coordinates, two level values, two
 * definition flags and its object id into one long.
 */
public class Kind {
   static Kind kind0;
   static Kind kind1;
   static Kind kind5 = new Kind(5);
   static Kind kind2;
   static Kind kind3;
   static Kind kind4;
   int code;

   static long packLocationKey(WorldObject entity, int x, int y, int dummy) {
      // 4194304 is 2^22, so this sets bit 22 of the key.
      long sizeBit = 4194304L;
      // Only the sign bit is set, so a key carrying it is negative.
      long highBit = Long.MIN_VALUE;
      // The definition is looked up by the entity's object id; its mapIconId and sizeFlag decide
      // the two extra bits.
      LocationDefinition def = ArchiveLoader.sharedState.getDefinitionE(entity.getObjectId((byte)6), (byte)1);
      // Bit layout: x in bits 0-6, y from bit 7, shape from 14, orientation from 20, and bit 30
      // always set. x and y must stay below 128 or they spill into the next field.
      long key = x | y << 7 | entity.getMinLevelIndex(-1591902515) << 14 | entity.getMaxLevelB((byte)77) << 20 | 0x40000000;
      if (-1533557733 * def.mapIconId == 0) {
         key |= highBit;
      }

      if (-1860769801 * def.sizeFlag == 1) {
         key |= sizeBit;
      }

      // The id is cast to long before the shift, so it lands in bits 32 and above instead of being
      // lost in int arithmetic.
      return key | (long)entity.getObjectId((byte)6) << 32;
   }

   Kind(int code) {
      this.code = code * -1410468043;
   }

   /**
    * Returns a new array on each call.
    */
   public static SpawnKind[] spawnKinds(byte dummy) {
      return new SpawnKind[]{SpawnKind.originStart, SpawnKind.originMid, SpawnKind.originEnd};
   }

   static void pushBoolCheck(ScriptState state, int dummy) {
      // The result overwrites the slot two below the scaled pointer, which also held the entry
      // index, while the slot just below supplies the level argument; the pointer moves only after
      // the store.
      state.intStack[699208815 * state.intStackPointer - 2] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 2], (byte)20).meetsLevelAt(TimingUtils.crypto, state.intStack[699208815 * state.intStackPointer - 1], -1760599818) ? 1 : 0;
      state.intStackPointer -= -907097457;
   }

   static final void invokeGroupAction(ScriptState state, byte dummy) {
      state.intStackPointer -= 1573674925;
      // The pointer moves once before the reads, and the three values come from consecutive slots
      // starting at the new position.
      int first = state.intStack[state.intStackPointer * 699208815];
      int second = state.intStack[1 + state.intStackPointer * 699208815];
      int third = state.intStack[699208815 * state.intStackPointer + 2];
      GroupActions.handler.invoke(first, second, third, 2027601394);
   }

   static final void sendTextCommand(ScriptState state, int dummy) {
      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      // The packet is built with gameConnection's cipher and queued on that same connection.
      OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type75, client.gameConnection.cipher, 40592540);
      // The length byte is one more than the text length; for example, "hi" writes 3.
      packet.buffer.writeByte(text.length() + 1, (byte)-16);
      packet.buffer.writeCString(text, (byte)16);
      client.gameConnection.pushSegment(packet, 371085223);
   }

   static final void pushConnectionReady(ScriptState state, int dummy) {
      // Pushes 1 only when cameraModeSetting, scaled by its read factor, equals 2; any other value
      // pushes 0.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.cameraModeSetting * 1415091209 == 2 ? 1 : 0;
   }

   static final void logoutAndReset(ScriptState state, byte dummy) {
      // The value read here is passed to readPacketData together with the social setting.
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ClientState.settings.readPacketData(ClientState.settings.social, value, (byte)14);
      client.worldMap.copyFromClientC(821075645);
      IntHashTable.writeCacheFile((byte)43);
      // The settings-dirty flag is cleared last, after the option, the scene refresh and the cache write.
      client.settingsDirty = false;
   }

   public static TimeRange getDefaultWidgetLayer(int dummy) {
      return ValueTable.sharedRegistry;
   }

   static final void pushOptionalFlag(ScriptState state, int dummy) {
      // The flag stays true unless a members session gets a Boolean back. A null result leaves it
      // true, and so does a non-Boolean result, whose ClassCastException is caught, or any other
      // throwable.
      boolean flag = true;
      if (client.members) {
         try {
            Object result = AppletMethod.METHOD_2.invokeNoArgs((byte)102);
            if (null != result) {
               flag = (Boolean)result;
            }
         } catch (Throwable e) {
         }
      }

      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = flag ? 1 : 0;
   }

   static final void pushLevelTier(ScriptState state, int dummy) {
      // Pushes 1 only for Java 6 update 10 or later, e.g. 6u9 gives 0, 6u10 gives 1 and 7 gives 1.
      if (SystemInfoHolder.systemInfo.versionMajor * 431941345 < 6) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      } else if (6 == 431941345 * SystemInfoHolder.systemInfo.versionMajor && -1370176671 * SystemInfoHolder.systemInfo.versionBuild < 10) {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
      }

   }

   static {
      kind1 = new Kind(1);
      kind2 = new Kind(2);
      kind4 = new Kind(4);
      kind3 = new Kind(3);
      kind0 = new Kind(0);
   }
}
