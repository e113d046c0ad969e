/**
 * Holds one group's ObjectDef array and hands out either that array or a private copy made on the
 * first write. The getActiveFrames variants return the copy once a getFramesForWrite variant has
 * made one. getFrame and getFrameById always index the original frames array, after checking the
 * id's group. The class also carries static helpers: decoding a spawn entry from a PacketBuffer,
 * script ops that pop from and push onto ScriptState.intStack, a login-state test, and a reset of
 * the client's interface tables.
 */
public class FrameSet {

   /**
    * Null until the first getFramesForWrite call; after that, it is the array every
    * getActiveFrames variant returns.
    */
   ObjectDef[] writableFrames;
   public boolean flag;
   public ObjectDef[] frames;

   public ObjectDef[] getActiveFrames() {
      return null == this.writableFrames?this.frames:this.writableFrames;
   }

   public ObjectDef[] getActiveFramesB(byte unused) {
      return null == this.writableFrames?this.frames:this.writableFrames;
   }

   public ObjectDef[] getFramesForWrite(byte unused) {
      if(null == this.writableFrames) {
         // Only the references are copied, so replacing a slot changes writableFrames alone, while
         // the ObjectDef instances stay shared with frames.
         this.writableFrames = new ObjectDef[this.frames.length];
         System.arraycopy(this.frames, 0, this.writableFrames, 0, this.frames.length);
      }

      return this.writableFrames;
   }

   public ObjectDef[] getActiveFramesC() {
      return null == this.writableFrames?this.frames:this.writableFrames;
   }

   public ObjectDef[] getFramesForWriteB() {
      if(null == this.writableFrames) {
         this.writableFrames = new ObjectDef[this.frames.length];
         System.arraycopy(this.frames, 0, this.writableFrames, 0, this.frames.length);
      }

      return this.writableFrames;
   }

   public ObjectDef getFrame(int packedId, int unused) {
      // the high 16 bits must name this set, the low 16 bits index into it
      if(packedId >>> 16 != 766496395 * this.frames[0].id >>> 16) {
         throw new IllegalArgumentException();
      } else {
         // frames must hold at least one entry, because frames[0] gives the group. Only the group
         // half is checked, so a low half at or past frames.length throws
         // ArrayIndexOutOfBoundsException. For a set whose group is 5, packedId 0x00050003 returns
         // frames[3].
         return this.frames[packedId & '\uffff'];
      }
   }

   FrameSet(boolean flag, ObjectDef[] frames) {
      this.frames = frames;
      this.flag = flag;
   }

   public ObjectDef[] getFramesForWriteC() {
      if(null == this.writableFrames) {
         this.writableFrames = new ObjectDef[this.frames.length];
         System.arraycopy(this.frames, 0, this.writableFrames, 0, this.frames.length);
      }

      return this.writableFrames;
   }

   public ObjectDef getFrameById(int packedId) {
      // Same group check and lookup as getFrame, on the original frames array.
      if(packedId >>> 16 != 766496395 * this.frames[0].id >>> 16) {
         throw new IllegalArgumentException();
      } else {
         return this.frames[packedId & '\uffff'];
      }
   }

   /**
    * Field order is fixed at byte, byte, signed short, signed short, short, int, byte, and the writer must use
    * the same order. Either leading byte must index inside its table.
    */
   public static SpawnDefinition2 decodeEntry(PacketBuffer buffer, int unused) {
      Alignment alignment = SlotKind.alignmentValues(842138044)[buffer.readUnsignedByte((byte)-106)];
      SpawnKind kind = Kind.spawnKinds((byte)92)[buffer.readUnsignedByte((byte)-26)];
      int firstSmart = buffer.readShortSignedE(-398189042);
      int secondSmart = buffer.readShortSignedE(-398189042);
      int shortValue = buffer.readUnsignedShort(-990349168);
      int intValue = buffer.readInt(1170485064);
      int byteValue = buffer.readUnsignedByte((byte)-98);
      return new SpawnDefinition2(alignment, kind, firstSmart, secondSmart, shortValue, intValue, byteValue);
   }

   static final void pushFrameValue(ScriptState state, int unused) {
      // While the script is paused the alternate cursor is read. The chosen cursor must have been
      // set, or currentObject is null and this throws NullPointerException.
      ObjectDef current = (state.paused ? state.altCursor : state.cursor).currentObject;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = current.scrollY * 171582871;
   }

   public static final boolean isGameStateActive(byte unused) {
      // True for every login state except 6.
      return LoginManager.loginState * 1123023865 != 6;
   }

   /**
    * LoginManager.loginActive is set even when reload is false.
    */
   static void resetClientState(boolean reload, int unused) {
      if(reload) {
         if(-1 != client.rootInterfaceId * 560603547) {
            // The old group's flag is cleared before pendingAction is replaced, because afterwards
            // the old id is gone.
            Movement.clearSlot(560603547 * client.rootInterfaceId, 916147461);
         }

         // Hands each sub-interface entry to TypeConstant.unregisterIfEmpty before the table is
         // replaced below.
         for(LinkedNodeWithPosition entry = (LinkedNodeWithPosition)client.subInterfaces.firstNode(-707356860); entry != null; entry = (LinkedNodeWithPosition)client.subInterfaces.nextNode(870302000)) {
            // an unlinked entry means the table changed, so restart from the first node
            if(!entry.isLinked((short) -19391)) {
               entry = (LinkedNodeWithPosition)client.subInterfaces.firstNode(-1791300922);
               if(null == entry) {
                  break;
               }
            }

            TypeConstant.unregisterIfEmpty(entry, true, false, -2109991694);
         }

         // The root id is first set to a fixed value, then replaced after initResourceArrays by
         // one read from FlagSettings.terrain.rate. The sub-interface table is rebuilt as a new,
         // empty CacheTable.
         client.rootInterfaceId = 182362989;
         client.subInterfaces = new CacheTable(8);
         MapRegionUtil.initResourceArrays(-712338671);
         client.rootInterfaceId = -8295225 * FlagSettings.terrain.rate;
         // Viewport, load state and model are set up only when the new root id is not -1;
         // otherwise only the login flag below changes.
         if(560603547 * client.rootInterfaceId != -1) {
            ResourceLoadTask.updateViewport(false, 1788658563);
            LoadState.resetLoadState((byte) -65);
            ScriptCommands2.loadAndApplyModel(560603547 * client.rootInterfaceId, null, (byte) -59);
         }
      }

      LoginManager.loginActive = true;
   }

   static final void pushMaxIndex(ScriptState state, byte unused) {
      // Pops the animation id. The definition is used without a null check, so getDefinition must
      // return one.
      int animationId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ActorAnimationSet definition = ClientStateController.actorAnimationSetLoader.getDefinition(animationId, -417993415);
      // Picks the variant with the highest weight, and the earliest one wins a tie. randomWeights
      // must be at least as long as randomIds.
      if(null != definition.randomIds && definition.randomIds.length > 0) {
         // With weights {5, 9, 9} the loop keeps index 1, because only a strictly larger weight
         // replaces the best.
         int bestIndex = 0;
         int bestWeight = definition.randomWeights[0];

         for(int index = 1; index < definition.randomIds.length; ++index) {
            if(definition.randomWeights[index] > bestWeight) {
               bestIndex = index;
               bestWeight = definition.randomWeights[index];
            }
         }

         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.randomIds[bestIndex];
      } else {
         // With no random variants, the stand animation id is pushed instead.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.standAnimId * 90808803;
      }

   }

   static final void pushBitTest(ScriptState state, int unused) {
      // value and bit are read from adjacent stack slots, value first, and one result is pushed in
      // their place.
      state.intStackPointer -= -1814194914;
      int value = state.intStack[699208815 * state.intStackPointer];
      int bit = state.intStack[699208815 * state.intStackPointer + 1];
      // Java uses only the low 5 bits of a shift count, so bit 33 tests the same as bit 1. Value 6
      // gives 1 for bit 1 and 0 for bit 0.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (value & 1 << bit) != 0?1:0;
   }
}
