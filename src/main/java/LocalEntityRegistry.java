/*
 * Keeps the live EntityTracker objects in a linked list and advances, renders and clears them as a
 * group. Only initState, reinitState and resetState assign entityList, so one of them must run
 * before resetCache, clearLookup, renderPending or processPending, which all iterate it.
 * processPending drops trackers that report they are finished and writes them into
 * MapRegionUtil.entityTrackers. That array is a fixed ring whose size and wrap come from one entry
 * of CipheredBitBuffer.bitMasks. The class also carries unrelated script handlers and a UTF-8
 * length count.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LocalEntityRegistry {
   static int sequenceCounter = 0;
   static int pendingTotal;
   static int resetCount = 0;
   static int activeCount = 0;
   static Particle[] entryArray;
   static int writeIndex = 0;
   static int readCount = 0;
   static int lastReadCount = 0;
   static CacheTable cacheTable = new CacheTable(8);
   static List entityList;
   static int indexBitsSeed = 1170125138;
   static int unusedSeed;
   static int unusedCounter;

   /**
    * Trackers stay in the list, and only their contents are cleared along with the cache and
    * pendingTotal; clearLookup does exactly the same.
    */
   public static void resetCache() {
      cacheTable = new CacheTable(8);
      pendingTotal = 0;
      Iterator iterator = entityList.iterator();

      while(iterator.hasNext()) {
         ((EntityTracker)iterator.next()).clearAll();
      }

   }

   /**
    * Drops all trackers and entries and starts with 1024 entry slots. reinitState and resetState
    * repeat the same steps.
    */
   public static void initState(ArchiveCache archive) {
      sequenceCounter = 0;
      activeCount = 0;
      entityList = new LinkedList();
      entryArray = new Particle[1024];
      // The array is one longer than the mask, so any index anded with the mask fits; a mask of
      // 1023 gives 1024 slots.
      MapRegionUtil.entityTrackers = new EntityTracker[CipheredBitBuffer.bitMasks[indexBitsSeed * -1220097127] + 1];
      resetCount = 0;
      writeIndex = 0;
      ConfigLoader2.setArchive(archive, -193343869);
      ParticleDefinition.setArchive(archive);
   }

   public static void reinitState(ArchiveCache archive) {
      sequenceCounter = 0;
      activeCount = 0;
      entityList = new LinkedList();
      entryArray = new Particle[1024];
      MapRegionUtil.entityTrackers = new EntityTracker[CipheredBitBuffer.bitMasks[indexBitsSeed * -1220097127] + 1];
      resetCount = 0;
      writeIndex = 0;
      ConfigLoader2.setArchive(archive, -193343869);
      ParticleDefinition.setArchive(archive);
   }

   public static int getCapacityBits() {
      return -1220097127 * indexBitsSeed;
   }

   public static int getCapacityBitsCopy() {
      return -1220097127 * indexBitsSeed;
   }

   /**
    * Hidden trackers are skipped, and the rest render in list order.
    */
   public static void renderPending(SceneRegion region, RenderToolkit context) {
      Iterator iterator = entityList.iterator();

      while(iterator.hasNext()) {
         EntityTracker tracker = (EntityTracker)iterator.next();
         if (tracker.visible) {
            tracker.renderAll(region, context);
         }
      }

   }

   public static void resetState(ArchiveCache archive) {
      sequenceCounter = 0;
      activeCount = 0;
      entityList = new LinkedList();
      entryArray = new Particle[1024];
      MapRegionUtil.entityTrackers = new EntityTracker[CipheredBitBuffer.bitMasks[indexBitsSeed * -1220097127] + 1];
      resetCount = 0;
      writeIndex = 0;
      ConfigLoader2.setArchive(archive, -193343869);
      ParticleDefinition.setArchive(archive);
   }

   public static void clearLookup() {
      cacheTable = new CacheTable(8);
      pendingTotal = 0;
      Iterator iterator = entityList.iterator();

      while(iterator.hasNext()) {
         ((EntityTracker)iterator.next()).clearAll();
      }

   }

   /**
    * Keeps the previous readCount in lastReadCount before zeroing it for this pass.
    */
   public static void processPending(RenderToolkit context, long time) {
      lastReadCount = readCount * -1964012563;
      readCount = 0;
      Clock.currentTimeAdjusted();
      Iterator iterator = entityList.iterator();

      while(iterator.hasNext()) {
         EntityTracker tracker = (EntityTracker)iterator.next();
         // Finished trackers leave the list and go into the wrapping free buffer.
         if (!tracker.advance(context, time)) {
            // Removing through the iterator avoids a ConcurrentModificationException while the
            // list is being walked.
            iterator.remove();
            MapRegionUtil.entityTrackers[writeIndex * 1961407297] = tracker;
            // Adds one and ands the result with the mask, so the ring wraps: with mask 1023 the
            // slot after 1023 is 0, and later finished trackers overwrite the oldest slots.
            writeIndex = (1 + 1961407297 * writeIndex & CipheredBitBuffer.bitMasks[indexBitsSeed * -1220097127]) * 306568385;
         }
      }

   }

   /**
    * Always throws, so the class is never instantiated and all use goes through its static
    * members.
    */
   LocalEntityRegistry() throws Throwable {
      throw new Error();
   }

   /**
    * Builds a fresh array on each call, so a caller may change it without affecting other callers.
    */
   static ConstantTable[] getDefaultTypes(short dummy) {
      return new ConstantTable[]{ConstantTable.CONSTANT_2, ConstantTable.CONSTANT_1, ConstantTable.CONSTANT_12, ConstantTable.CONSTANT_4, ConstantTable.CONSTANT_6, ConstantTable.CONSTANT_13, ConstantTable.CONSTANT_11, ConstantTable.CONSTANT_14, ConstantTable.CONSTANT_15, ConstantTable.CONSTANT_0, ConstantTable.CONSTANT_7, ConstantTable.CONSTANT_10, ConstantTable.CONSTANT_8, ConstantTable.CONSTANT_9};
   }

   /**
    * Uses altCursor while the script is paused and cursor otherwise.
    */
   static final void executeWidgetScript(ScriptState state, byte dummy) {
      CacheFlusher.pushLocationMatch((state.paused ? state.altCursor : state.cursor).currentObject, state, (byte)-58);
   }

   static final void pushLookupResult(ScriptState state, byte dummy) {
      int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = Stub.lookupById(id, -679521065);
   }

   /**
    * Pops an id and a volume. An id of -1 queues nothing, and the volume is clamped to 0..255, so
    * 300 becomes 255 and -5 becomes 0.
    */
   static final void setVolumeOp(ScriptState state, int dummy) {
      state.intStackPointer -= -1814194914;
      int id = state.intStack[state.intStackPointer * 699208815];
      int volume = state.intStack[699208815 * state.intStackPointer + 1];
      if(-1 != id) {
         if(volume > 255) {
            volume = 255;
         } else if(volume < 0) {
            volume = 0;
         }

         CodeType.queueLoad(id, volume, false, 2020711126);
      }

   }

   /**
    * Counts 1 byte for a char up to 127, 2 up to 2047 and 3 above that, so "hé€" gives 1 + 2 + 3 =
    * 6. Each half of a surrogate pair counts 3.
    */
   public static int getUtf8Length(CharSequence text, int dummy) {
      int length = text.length();
      int byteCount = 0;

      for(int index = 0; index < length; ++index) {
         char ch = text.charAt(index);
         if(ch <= 127) {
            ++byteCount;
         } else if(ch <= 2047) {
            byteCount += 2;
         } else {
            byteCount += 3;
         }
      }

      return byteCount;
   }
}
