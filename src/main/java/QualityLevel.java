/**
 * Three fixed quality levels, 0 to 2, each store their level scaled by a constructor factor and
 * return the rescaled value from getId and getOrdinal. The class also holds static helpers: script
 * handlers that push widget values or install text handlers, a minimap label update, setup of the
 * shared sprite array with its heights, and model cache expiry.
 */
public class QualityLevel implements Identifiable {
   static QualityLevel level0 = new QualityLevel(0);
   static QualityLevel level1 = new QualityLevel(1);
   static QualityLevel level2 = new QualityLevel(2);
   /** Heights of the icon sprites in IntConstants.rasterizers (set with them by setSpriteArray); the text renderers take both. */
   static int[] spriteHeights;
   int level;

   @Override
   public int getId(byte dummy) {
      return -878128193 * this.level;
   }

   /**
    * Returns a new array in the order 0, 1, 2 on each call.
    */
   public static QualityLevel[] getAllLevels() {
      return new QualityLevel[]{level0, level1, level2};
   }

   QualityLevel(int level) {
      this.level = level * 1551178815;
   }

   public int getId() {
      return -878128193 * this.level;
   }

   public int getOrdinal() {
      return -878128193 * this.level;
   }

   static final void pushWidgetValue(ScriptState state, byte dummy) {
      ObjectDef objectDef = (state.paused ? state.altCursor : state.cursor).currentObject;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = objectDef.scrollHeight * 1634154709;
   }

   /**
    * Fetches or creates the entry for key, overwrites both slots from MinimapController and puts
    * it back; the put is what stores a newly created entry.
    */
   public static void updateHashEntry(int key, byte dummy) {
      ClientScriptOps ops = (ClientScriptOps)MinimapController.labelsByObject.get(key);
      if(null == ops) {
         ops = new ClientScriptOps();
      }

      ops.slotA = MinimapController.cacheLifetime * -1792834803;
      ops.slotB = MinimapController.zoomLevel * -821223365;
      MinimapController.labelsByObject.put(key, ops);
   }

   /**
    * Pops a packed int and pushes bits 14 to 27. For 81927, which is 5 * 16384 + 7, the result is
    * 5.
    */
   static final void pushPackedBits(ScriptState state, int dummy) {
      int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = packed >> 14 & 16383;
   }

   static final void resetDisplay(ScriptState state, byte dummy) {
      TextUtil.smoothCameraZoom((byte)-76);
   }

   /**
    * When popIntArgs finds trailing int arguments, the text loses its last char. The triggers
    * field takes the returned array even when it is null.
    */
   static final void applyTextWithTokens(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int dummy) {
      String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      int[] intArgs = Counter.popIntArgs(text, state, (byte)35);
      if(intArgs != null) {
         text = text.substring(0, text.length() - 1);
      }

      objectDef.varStringChangeHandler = ClientStateController.buildScriptArgs(text, state, 1113334999);
      objectDef.varStringChangeTriggers = intArgs;
      objectDef.hasEventHandlers = true;
   }

   /**
    * Both arrays get ten slots more than the given count. With 4 sprites they have 14 slots, and
    * slots 4 to 13 hold no sprite.
    */
   public static void setSpriteArray(SpriteRenderer[] rasterizers, int dummy) {
      BoundedCache.totalInstances = 1084989269 * rasterizers.length;
      IntConstants.rasterizers = new SpriteRenderer[10 + -1469356547 * BoundedCache.totalInstances];
      QualityLevel.spriteHeights = new int[10 + -1469356547 * BoundedCache.totalInstances];
      System.arraycopy(rasterizers, 0, IntConstants.rasterizers, 0, BoundedCache.totalInstances * -1469356547);

      int index;
      for(index = 0; index < -1469356547 * BoundedCache.totalInstances; ++index) {
         QualityLevel.spriteHeights[index] = IntConstants.rasterizers[index].getHeight();
      }

      // Spare slots get a default height.
      for(index = -1469356547 * BoundedCache.totalInstances; index < IntConstants.rasterizers.length; ++index) {
         QualityLevel.spriteHeights[index] = 12;
      }

   }

   static void evictModel(int id, byte dummy) {
      ModelCache.cache.expireBefore(id, 186297407);
   }
}
