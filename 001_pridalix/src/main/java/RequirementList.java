/**
 * A Requirement backed by ids read from a PacketBuffer as a count byte followed by that many
 * unsigned bytes. Each of its five isSatisfied variants ignores owner, checks and mode, and
 * returns true only when the ByteBufferPool contains every id, so an empty list is always
 * satisfied. The class also has unrelated static helpers: handlers that push values onto a
 * ScriptState int stack, a reset of client-wide state, and a row-by-row region copy between int
 * and float buffers.
 */
public class RequirementList implements Requirement {

   int[] requiredIds;
   static PacketBuffer staticBuffer;
   public static SharedResource sharedResource;
   public static CachedEntry[] cachedEntries;

   public static RequirementList readRequiredIds(PacketBuffer input) {
      // The count is an unsigned byte, so there are at most 255 ids, each from 0 to 255. A count
      // of 0 gives an empty list.
      int count = input.readUnsignedByte((byte)-25);
      int[] ids = new int[count];

      for(int i = 0; i < count; ++i) {
         ids[i] = input.readUnsignedByte((byte) -86);
      }

      return new RequirementList(ids);
   }

   @Override
   public boolean isSatisfiedNow(RequirementSubject owner, RequirementArgument[] checks, int mode, ByteBufferPool pool, int extra) {
      int[] ids = this.requiredIds;

      for(int i = 0; i < ids.length; ++i) {
         int id = ids[i];
         if(!pool.containsId(id, 1024319221)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean isSatisfiedAlt(RequirementSubject owner, RequirementArgument[] checks, int mode, ByteBufferPool pool) {
      int[] ids = this.requiredIds;

      for(int i = 0; i < ids.length; ++i) {
         int id = ids[i];
         if(!pool.containsId(id, 2143009873)) {
            return false;
         }
      }

      return true;
   }

   RequirementList(int[] requiredIds) {
      this.requiredIds = requiredIds;
   }

   @Override
   public boolean isSatisfiedCheck(RequirementSubject owner, RequirementArgument[] checks, int mode, ByteBufferPool pool) {
      int[] ids = this.requiredIds;

      for(int i = 0; i < ids.length; ++i) {
         int id = ids[i];
         if(!pool.containsId(id, -2021155031)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean isSatisfiedFinal(RequirementSubject owner, RequirementArgument[] checks, int mode, ByteBufferPool pool) {
      int[] ids = this.requiredIds;

      for(int i = 0; i < ids.length; ++i) {
         int id = ids[i];
         if(!pool.containsId(id, 533935054)) {
            return false;
         }
      }

      return true;
   }

   @Override
   public boolean isSatisfiedBasic(RequirementSubject owner, RequirementArgument[] checks, int mode, ByteBufferPool pool) {
      int[] ids = requiredIds;

      for(int i = 0; i < ids.length; ++i) {
         int id = ids[i];
         if(!pool.containsId(id, -2092951795)) {
            return false;
         }
      }

      return true;
   }

   /**
    * This reads the same layout as readRequiredIds, with a count byte followed by that many id
    * bytes.
    */
   public static RequirementList readRequiredIdsAlt(PacketBuffer input) {
      int count = input.readUnsignedByte((byte)-56);
      int[] ids = new int[count];

      for(int i = 0; i < count; ++i) {
         ids[i] = input.readUnsignedByte((byte)-25);
      }

      return new RequirementList(ids);
   }

   static final void pushLookupResult(ScriptState scriptState, int mode) {
      scriptState.intStackPointer -= -907097457;
      int n = scriptState.intStack[699208815 * scriptState.intStackPointer];
      // The pointer is adjusted again, so the world id cached for n is written back near the slot
      // n was read from.
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = WorldIdCache.getCachedWorldId(n, (byte) -128);
   }

   static final void pushStaticCounter(ScriptState scriptState, int mode) {
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ActionHandler.authCode * -85327461;
   }

   static final void resetClientState(int mode) {
      // Each step runs in a fixed order and later steps do not depend on earlier results, except
      // that AbstractRenderer receives the current border width.
      BinaryState.resetClientState((byte) 48);
      client.updateTracker.reset(-1787682179);

      int i;
      for(i = 0; i < client.entriesA.length; ++i) {
         client.entriesA[i] = null;
      }

      for(i = 0; i < client.entriesB.length; ++i) {
         client.entriesB[i] = null;
      }

      CharMapper.resetMapping(985730469);

      // This loop uses a fixed bound of 2048 instead of the array length, so entriesC must have at
      // least 2048 slots.
      for(i = 0; i < 2048; ++i) {
         client.entriesC[i] = null;
      }

      client.firstCount = 0;
      client.firstList.clear(250506275);
      client.secondCount = 0;
      client.secondList.clear(593239436);
      AbstractRenderer.resetClientState(BorderOverlay.getBorderWidth(1896751679), 1961647286);
      client.stateCounter = 0;
      TickUtils.ticker.taskQueue.clearAll(822541588);
      TrackTiming.pendingA = null;
      RenderFactory.pendingB = null;
      MixerTask.pendingC = null;
      DebugCommand.pendingD = null;
      SceneState.pendingE = null;
      AnimatedFloat.timestamp = 0L;
      SessionUtil.resetSession(745685846);
      ScriptCommands2.clearPendingRequests(-2049484422);
   }

   // Copies a copyWidth x copyHeight block between row-major buffers; a null int or float source skips that channel.
   static void copyRegion(int srcWidth, int dstWidth, int[] srcInts, int[] dstInts, float[] srcFloats, float[] dstFloats, int srcX, int srcY, int dstX, int dstY, int copyWidth, int copyHeight, int mode) {
      // Start offsets are in row-major order. For example, srcX=2, srcY=1 and srcWidth=10 give a
      // srcIndex of 12.
      int srcIndex = srcX + srcWidth * srcY;
      int dstIndex = dstY * dstWidth + dstX;
      // The skip is the gap from the end of one copied row to the start of the next. With srcWidth
      // 10 and copyWidth 4, each row copies 4 and then skips 6.
      int srcSkip = srcWidth - copyWidth;
      int dstSkip = dstWidth - copyWidth;
      // When srcInts is null, only floats are copied and dstInts is never touched. If srcFloats is
      // also null, the first access throws whenever the copy area is non-empty.
      if(srcInts == null) {
         for(int row = 0; row < copyHeight; ++row) {
            int rowEnd = srcIndex + copyWidth;
            while(srcIndex < rowEnd) {
               dstFloats[dstIndex++] = srcFloats[srcIndex++];
            }

            srcIndex += srcSkip;
            dstIndex += dstSkip;
         }
         return;
      }

      if(srcFloats == null) {
         for(int row = 0; row < copyHeight; ++row) {
            int rowEnd = srcIndex + copyWidth;
            while(srcIndex < rowEnd) {
               dstInts[dstIndex++] = srcInts[srcIndex++];
            }

            srcIndex += srcSkip;
            dstIndex += dstSkip;
         }
         return;
      }

      // When both sources are present, each position copies its int and float at the same index,
      // so both destinations use the dstWidth layout.
      for(int row = 0; row < copyHeight; ++row) {
         int rowEnd = copyWidth + srcIndex;
         while(srcIndex < rowEnd) {
            dstInts[dstIndex] = srcInts[srcIndex];
            dstFloats[dstIndex++] = srcFloats[srcIndex++];
         }

         srcIndex += srcSkip;
         dstIndex += dstSkip;
      }
   }

   static final void pushOwnerValue(ScriptState scriptState, int mode) {
      // The pointer moves inside the index expression before the right side is evaluated, so if
      // the getValue lookup throws, the pointer stays advanced.
      scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.sharedOwner.detail.getValue((byte) 36);
   }
}
