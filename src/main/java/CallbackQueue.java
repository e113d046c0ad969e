/*
 * Holds client callbacks in a FIFO capped near ten entries, and runs them only while the client is
 * connected in game state 6 or 19. Every post method wraps its event (index, position, error or
 * source) in a Callback and passes it through enqueueCallback, which evicts the oldest entries
 * first. Both drain methods poll and invoke until the queue is empty. Script-op helpers also live
 * here. They pop an int from the script state's encoded int stack and push a string onto its
 * object stack.
 */
import java.util.LinkedList;

public class CallbackQueue {

   /**
    * Raw list used as a queue: poll and remove both take from the head, and add appends at the
    * tail.
    */
   static LinkedList callbackQueue = new LinkedList();
   static int callbackCounter;

   public static void postCallbackEvent(CallbackSource source) {
      enqueueCallback(new PayloadDecoderB(source));
   }

   public static void drainCallbacks() {
      // Returns unless the decoded state is 6 or 19 and a connection exists. && binds before ||,
      // so a null connection blocks draining in any state, and queued callbacks stay in place
      // until a later drain.
      if(6 != -990390625 * client.gameState && -990390625 * client.gameState != 19 || null == client.gameConnection) {
         return;
      }

      while(true) {
         Callback callback = (Callback)callbackQueue.poll();
         if(null == callback) {
            return;
         }

         // Each callback is removed before it runs, so none runs twice. A callback posted during
         // invoke is picked up by this same loop.
         callback.invoke(-1636903030);
      }
   }

   public static void postIndexEventA(int index) {
      enqueueCallback(new ActionSender(index));
   }

   public static void postPositionEvent(int x, int y, int z) {
      // Takes a snapshot of the connection stage, the update worker's counters and flags, and the
      // script flag state at the moment of posting, not at drain time.
      enqueueCallback(new PositionEvent(x, y, z, -940943807 * client.connectStage, client.updateWorker.volatileCountA * 1750638243, -2101064555 * client.updateWorker.volatileCountB, client.updateWorker.isBacklogFull(1306703749), client.updateWorker.hasActiveRequests(-2080328911), ScriptFlags.table.getState(454161875)));
   }

   public static void postIndexEventB(int index) {
      enqueueCallback(new ActionSender(index));
   }

   public static void postIndexEventC(int index) {
      enqueueCallback(new ActionSender(index));
   }

   /**
    * Throwing makes instances impossible; only the static members are used.
    */
   CallbackQueue() throws Throwable {
      throw new Error();
   }

   public static void postPositionEventAlt(int x, int y, int z) {
      enqueueCallback(new PositionEvent(x, y, z, -940943807 * client.connectStage, client.updateWorker.volatileCountA * 1750638243, -2101064555 * client.updateWorker.volatileCountB, client.updateWorker.isBacklogFull(1878063245), client.updateWorker.hasActiveRequests(-1969868528), ScriptFlags.table.getState(454161875)));
   }

   public static void postErrorEventA(Toggle applet, String message, int code, Throwable error) {
      enqueueCallback(new ErrorReport(applet, message, code, error));
   }

   public static void postErrorEventB(Toggle applet, String message, int code, Throwable error) {
      enqueueCallback(new ErrorReport(applet, message, code, error));
   }

   public static void postErrorEventC(Toggle applet, String message, int code, Throwable error) {
      enqueueCallback(new ErrorReport(applet, message, code, error));
   }

   public static void postErrorEventD(Toggle applet, String message, int code, Throwable error) {
      enqueueCallback(new ErrorReport(applet, message, code, error));
   }

   /**
    * With 11 entries queued, the loop removes one to reach 10 and the add brings it back to 11, so
    * the queue never holds more than 11.
    */
   static void enqueueCallback(Callback callback) {
      // keep the queue bounded by dropping the oldest entries
      while(callbackQueue.size() > 10) {
         callbackQueue.remove();
      }

      callbackQueue.add(callback);
   }

   public static void drainCallbacksChecked() {
      if(6 != -990390625 * client.gameState && -990390625 * client.gameState != 19 || null == client.gameConnection) {
         return;
      }

      while(true) {
         Callback callback = (Callback)callbackQueue.poll();
         if(null == callback) {
            return;
         }

         callback.invoke(-2107184736);
      }
   }

   public static void postSubEvent(Callback event) {
      enqueueCallback(event);
   }

   static final void runWidgetAction(ScriptState state, byte guard) {
      // A paused state runs against the alternate cursor's frame.
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      WidgetActions.run(frame.currentObject, frame.frameSet, state, (byte) -7);
   }

   static final void pushWidgetName(ScriptState state, byte guard) {
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      ObjectDef objectDef = frame.currentObject;
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = objectDef.nameAlt;
   }

   static final void pushPrefixBeforeColon(ScriptState state, int guard) {
      // Pops the index: the pointer is decremented in its encoded form and then decoded to address
      // the top slot.
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Pushes an empty string when there is no frame set or no full name. Otherwise pushes the
      // text before the first colon, or the whole name when it has no colon.
      if(null == PackedBitsChange.scriptContexts[index]) {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
      } else {
         String fullName = PackedBitsChange.scriptContexts[index].frames[0].nameAlt;
         if(null == fullName) {
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = "";
         } else {
            // 58 is ':'. For "abc:def" this pushes "abc"; for "abc" it pushes the whole name.
            int colon = fullName.indexOf(58);
            state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = colon < 0 ? fullName : fullName.substring(0, colon);
         }
      }
   }

   /**
    * Both arrays must be given, or all three buffer-pool tables (ByteBufferPool.configure's) are cleared. regionSizes needs at least
    * regionIds.length entries.
    */
   public static void setRegionArrays(int[] regionIds, int[] regionSizes, byte guard) {
      // A single null argument is enough to clear all three tables.
      if(regionIds == null || regionSizes == null) {
         ByteBufferPool.pooledSizes = null;
         ByteBufferPool.poolCounts = null;
         ByteBufferPool.pools = (byte[][][])null;
      } else {
         ByteBufferPool.pooledSizes = regionIds;
         ByteBufferPool.poolCounts = new int[regionIds.length];
         // Each region gets an outer array of regionSizes[i] rows whose inner arrays start null.
         // poolCounts starts zeroed.
         ByteBufferPool.pools = new byte[regionIds.length][][];

         // Loops over regionIds.length, so a shorter regionSizes throws
         // ArrayIndexOutOfBoundsException after pooledSizes and poolCounts have already been
         // replaced.
         for(int i = 0; i < ByteBufferPool.pooledSizes.length; ++i) {
            ByteBufferPool.pools[i] = new byte[regionSizes[i]][];
         }
      }

   }

   public static void resetTimestamp(byte guard) {
      MinimapRenderer.selectedMarkerType = 803911139;
   }

   static void pushObjectName(ScriptState state, int guard) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // Pushes the name of the NPC type with the popped id from AnimationLoader.npcTypes.
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = AnimationLoader.npcTypes.get(index, (byte)108).name;
   }

   static final void pushEntryString(ScriptState state, byte guard) {
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // The popped int indexes the current node's attributes directly, with no range check.
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = state.currentNode.attributes[index].name;
   }
}
