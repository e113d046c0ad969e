/**
 * Keeps models keyed by model id in one shared LinkedCache. On a miss, each getTransformedModel
 * method loads ModelData from the indexed archive and applies leftShiftPositions(2) to versions
 * below 13. It then builds the model through the render toolkit with flags 2055 and the current
 * counter, and caches it. Every call passes the model through copy and applies only the nonzero
 * offsets. setSeedAndClear changes counter and resets the cache together; the other statics reset,
 * expire or trim that same cache or serve script ops.
 */
public class ModelCache {
   int plane;
   int offsetY;
   public int width;
   int height;
   public int targetX;
   public int originY;
   int scaleFactor;
   public int arrowId = 195093317;
   public int range;
   public int targetY;
   /**
    * Shared by every getter and cache-maintenance method here; none of them synchronizes on it.
    */
   static LinkedCache cache = new LinkedCache(4);
   /**
    * Read only when a model is built, so a change affects models created afterwards;
    * setSeedAndClear pairs such a change with a cache reset.
    */
   static int counter;
   static SpriteBase sprite;

   public static Model getTransformedModel(RenderToolkit renderEnv, int dx, int dy, int dz, int factor, int modelId) {
      long cacheKey = (long)modelId;
      Model model = (Model)cache.get(cacheKey);
      int flags = 2055;
      if(model == null) {
         // A missing model returns null and nothing is cached, so the next call tries to load it
         // again.
         ModelData modelData = ModelData.load(OutgoingPacketQueue.indexedArchive, modelId, 0);
         if(modelData == null) {
            return null;
         }

         // Versions below 13 get leftShiftPositions(2) before building; version 13 and above are
         // built unchanged.
         if(modelData.modelVersion < 13) {
            modelData.leftShiftPositions(2);
         }

         // Uses the same flags that copy is given below, and the current counter, so
         // the cached model reflects the counter at load time.
         model = renderEnv.createModel(modelData, flags, -750207191 * counter, 64, 768);
         cache.put(model, cacheKey);
      }

      // Offsets are applied after copy. An offset of 0 skips its axis, and factor becomes the
      // middle argument of translate, e.g. factor 5 gives translate(0, 5, 0).
      model = model.copy((byte)6, flags, true);
      if(dx != 0) {
         model.adjustX(dx);
      }

      if(dy != 0) {
         model.adjustY(dy);
      }

      if(dz != 0) {
         model.adjustZ(dz);
      }

      if(factor != 0) {
         model.translate(0, factor, 0);
      }

      return model;
   }

   /**
    * Same steps, cache, flags and counter as getTransformedModel.
    */
   public static Model getTransformedModelB(RenderToolkit renderEnv, int dx, int dy, int dz, int factor, int modelId) {
      long cacheKey = (long)modelId;
      Model model = (Model)cache.get(cacheKey);
      int flags = 2055;
      if(model == null) {
         ModelData modelData = ModelData.load(OutgoingPacketQueue.indexedArchive, modelId, 0);
         if(modelData == null) {
            return null;
         }

         if(modelData.modelVersion < 13) {
            modelData.leftShiftPositions(2);
         }

         model = renderEnv.createModel(modelData, flags, -750207191 * counter, 64, 768);
         cache.put(model, cacheKey);
      }

      model = model.copy((byte)6, flags, true);
      if(dx != 0) {
         model.adjustX(dx);
      }

      if(dy != 0) {
         model.adjustY(dy);
      }

      if(dz != 0) {
         model.adjustZ(dz);
      }

      if(factor != 0) {
         model.translate(0, factor, 0);
      }

      return model;
   }

   public static Model getTransformedModelC(RenderToolkit renderEnv, int dx, int dy, int dz, int factor, int modelId) {
      long cacheKey = (long)modelId;
      Model model = (Model)cache.get(cacheKey);
      int flags = 2055;
      if(model == null) {
         ModelData modelData = ModelData.load(OutgoingPacketQueue.indexedArchive, modelId, 0);
         if(modelData == null) {
            return null;
         }

         if(modelData.modelVersion < 13) {
            modelData.leftShiftPositions(2);
         }

         model = renderEnv.createModel(modelData, flags, -750207191 * counter, 64, 768);
         cache.put(model, cacheKey);
      }

      model = model.copy((byte)6, flags, true);
      if(dx != 0) {
         model.adjustX(dx);
      }

      if(dy != 0) {
         model.adjustY(dy);
      }

      if(dz != 0) {
         model.adjustZ(dz);
      }

      if(factor != 0) {
         model.translate(0, factor, 0);
      }

      return model;
   }

   static void clearModelCache() {
      cache.reset(1873171846);
   }

   public static Model getTransformedModelD(RenderToolkit renderEnv, int dx, int dy, int dz, int factor, int modelId) {
      long cacheKey = (long)modelId;
      Model model = (Model)cache.get(cacheKey);
      int flags = 2055;
      if(model == null) {
         ModelData modelData = ModelData.load(OutgoingPacketQueue.indexedArchive, modelId, 0);
         if(modelData == null) {
            return null;
         }

         if(modelData.modelVersion < 13) {
            modelData.leftShiftPositions(2);
         }

         model = renderEnv.createModel(modelData, flags, -750207191 * counter, 64, 768);
         cache.put(model, cacheKey);
      }

      model = model.copy((byte)6, flags, true);
      if(dx != 0) {
         model.adjustX(dx);
      }

      if(dy != 0) {
         model.adjustY(dy);
      }

      if(dz != 0) {
         model.adjustZ(dz);
      }

      if(factor != 0) {
         model.translate(0, factor, 0);
      }

      return model;
   }

   /**
    * counter is stored as seed times a constant, and the reset follows so that no model built with
    * the previous counter stays cached.
    */
   static void setSeedAndClear(int seed) {
      counter = seed * -738833127;
      cache.reset(1873171846);
   }

   /**
    * Forwards id to expireBefore on the shared cache; the B and C variants do the same with
    * different second arguments.
    */
   static void removeModelCacheEntry(int id) {
      cache.expireBefore(id, -221239282);
   }

   static void clearModelCacheB() {
      cache.reset(1873171846);
   }

   static void clearModelCacheC() {
      cache.reset(1873171846);
   }

   static void removeModelCacheEntryB(int id) {
      cache.expireBefore(id, 156264407);
   }

   static void removeModelCacheEntryC(int id) {
      cache.expireBefore(id, -2026939307);
   }

   static void clearModelCacheD() {
      cache.reset(1873171846);
   }

   ModelCache() {}

   /**
    * Calls releaseFlagged on this cache without taking a lock, unlike clearSharedCaches with the
    * ModelBuilder caches.
    */
   static void trimModelCache() {
      cache.releaseFlagged(1534910282);
   }

   static void trimModelCacheB() {
      cache.releaseFlagged(366524000);
   }

   static void trimModelCacheC() {
      cache.releaseFlagged(271015707);
   }

   /**
    * Takes a widget id from the int stack, resolves it to an ObjectDef, and picks a FrameSet by
    * its upper 16 bits; for example, 327683 (5 << 16 | 3) selects scriptContexts[5].
    * setStringValue then works on both with the script state.
    */
   static final void runModelOp(ScriptState state, int dummy) {
      int widgetVar = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      ObjectDef objectDef = AbstractInterfaceOverlay.getWidgetForId(widgetVar, -1997238362);
      FrameSet frameSet = PackedBitsChange.scriptContexts[widgetVar >> 16];
      FiveModeSetting.setStringValue(objectDef, frameSet, state, (short)32767);
   }

   /**
    * Returns null for null; otherwise it returns a new array of the same length with every byte
    * copied, so even an empty input gives a new empty array.
    */
   public static byte[] copyBytes(byte[] original, int dummy) {
      if(original == null) {
         return null;
      } else {
         byte[] copy = new byte[original.length];
         System.arraycopy(original, 0, copy, 0, original.length);
         return copy;
      }
   }

   /**
    * Adjusts the int stack pointer twice and stores -1 in the slot just below the final pointer.
    */
   static final void pushNegativeOne(ScriptState state, int dummy) {
      state.intStackPointer -= -907097457;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
   }
}
