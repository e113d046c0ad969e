/**
 * Draws a rasterizer taken from an archive, scaled to fit the client canvas, and also holds some
 * static client helpers. The intOption value, scaled by a constant, picks the archive file. The
 * four load methods each fetch that file through HuffmanCodec.lookupCachedDefinition into the
 * rasterizer field, and the three readiness methods ask the archive whether the same file is
 * ready. The three fit methods read that field, so a load must run first; with rasterizer still
 * null, an enabled fit throws NullPointerException.
 */
public class ViewportController implements ResourceHandle {
   IntOptionDecoder intOption;
   IndexedArchive archive;
   AbstractRasterizer rasterizer;
   public static SpriteEntryCache cache;
   public static int counter;

   ViewportController(IndexedArchive archive, IntOptionDecoder intOption) {
      this.archive = archive;
      this.intOption = intOption;
   }

   // Fits the rasterizer into the canvas keeping its aspect ratio, centred on the free axis.
   @Override
   public void fitViewportHeight(boolean enabled) {
      if(enabled) {
         // Canvas width is the larger of the preferred canvas width and the client base width, so
         // the area never shrinks below the base size; the height on the next line follows the
         // same rule.
         int canvasWidth = 390643331 * CacheFileHolder.canvasPreferredWidth > client.baseWidth * 942850345?390643331 * CacheFileHolder.canvasPreferredWidth:942850345 * client.baseWidth;
         int canvasHeight = CacheFileHolder.canvasHeight * 1311449751 > 1399684575 * client.baseHeight?CacheFileHolder.canvasHeight * 1311449751:1399684575 * client.baseHeight;
         int rasterWidth = this.rasterizer.getWidth();
         int rasterHeight = this.rasterizer.getHeight();
         int drawX = 0;
         int drawWidth = canvasWidth;
         // First try filling the full width, so the height scales by canvasWidth / rasterWidth.
         // E.g. canvas 800x600 and raster 400x200 give drawHeight 200*800/400 = 400 and drawY
         // (600-400)/2 = 100. Multiplying before dividing keeps integer precision; a zero raster
         // width throws ArithmeticException.
         int drawHeight = rasterHeight * canvasWidth / rasterWidth;
         int drawY = (canvasHeight - drawHeight) / 2;
         // Too tall for the canvas, so fit the height instead and centre horizontally. E.g. canvas
         // 800x600 and raster 400x400 give drawHeight 800 > 600, so drawHeight becomes 600,
         // drawWidth 600*400/400 = 600 and drawX (800-600)/2 = 100.
         if(drawHeight > canvasHeight) {
            drawY = 0;
            drawHeight = canvasHeight;
            drawWidth = canvasHeight * rasterWidth / rasterHeight;
            drawX = (canvasWidth - drawWidth) / 2;
         }

         this.rasterizer.drawRectNormal(drawX, drawY, drawWidth, drawHeight);
      }

   }

   /**
    * Same letterbox computation as fitViewportHeight, step for step; a change to one of the three
    * fit methods must be made in all of them to keep their output the same.
    */
   @Override
   public void fitViewportWidth(boolean enabled, int dummy) {
      if(enabled) {
         int canvasWidth = 390643331 * CacheFileHolder.canvasPreferredWidth > client.baseWidth * 942850345?390643331 * CacheFileHolder.canvasPreferredWidth:942850345 * client.baseWidth;
         int canvasHeight = CacheFileHolder.canvasHeight * 1311449751 > 1399684575 * client.baseHeight?CacheFileHolder.canvasHeight * 1311449751:1399684575 * client.baseHeight;
         int rasterWidth = this.rasterizer.getWidth();
         int rasterHeight = this.rasterizer.getHeight();
         int drawX = 0;
         int drawWidth = canvasWidth;
         int drawHeight = rasterHeight * canvasWidth / rasterWidth;
         int drawY = (canvasHeight - drawHeight) / 2;
         if(drawHeight > canvasHeight) {
            drawY = 0;
            drawHeight = canvasHeight;
            drawWidth = canvasHeight * rasterWidth / rasterHeight;
            drawX = (canvasWidth - drawWidth) / 2;
         }

         this.rasterizer.drawRectNormal(drawX, drawY, drawWidth, drawHeight);
      }

   }

   /**
    * The three readiness checks make the same archive call for the current option value and differ
    * only in the last argument; the option is read on each call, so a changed value is seen at
    * once.
    */
   @Override
   public boolean isResourceReady(byte dummy) {
      return this.archive.isFileReadyAlt(-974221341 * this.intOption.intValue, 1695049968);
   }

   /**
    * Replaces any earlier rasterizer; the option value is read now, so loading again after the
    * option changes picks up the new file.
    */
   @Override
   public void loadViewport() {
      this.rasterizer = HuffmanCodec.lookupCachedDefinition(this.archive, this.intOption.intValue * -974221341, 1334170253);
   }

   @Override
   public void reloadViewport(byte dummy) {
      this.rasterizer = HuffmanCodec.lookupCachedDefinition(this.archive, this.intOption.intValue * -974221341, 1665707176);
   }

   @Override
   public boolean isResourceAvailable() {
      return this.archive.isFileReadyAlt(-974221341 * this.intOption.intValue, -192534518);
   }

   @Override
   public boolean isResourcePresent() {
      return this.archive.isFileReadyAlt(-974221341 * this.intOption.intValue, 776990504);
   }

   @Override
   public void fitViewportHeightAlt(boolean enabled) {
      if(enabled) {
         int canvasWidth = 390643331 * CacheFileHolder.canvasPreferredWidth > client.baseWidth * 942850345?390643331 * CacheFileHolder.canvasPreferredWidth:942850345 * client.baseWidth;
         int canvasHeight = CacheFileHolder.canvasHeight * 1311449751 > 1399684575 * client.baseHeight?CacheFileHolder.canvasHeight * 1311449751:1399684575 * client.baseHeight;
         int rasterWidth = this.rasterizer.getWidth();
         int rasterHeight = this.rasterizer.getHeight();
         int drawX = 0;
         int drawWidth = canvasWidth;
         int drawHeight = rasterHeight * canvasWidth / rasterWidth;
         int drawY = (canvasHeight - drawHeight) / 2;
         if(drawHeight > canvasHeight) {
            drawY = 0;
            drawHeight = canvasHeight;
            drawWidth = canvasHeight * rasterWidth / rasterHeight;
            drawX = (canvasWidth - drawWidth) / 2;
         }

         this.rasterizer.drawRectNormal(drawX, drawY, drawWidth, drawHeight);
      }

   }

   @Override
   public void initViewport() {
      this.rasterizer = HuffmanCodec.lookupCachedDefinition(this.archive, this.intOption.intValue * -974221341, -1914834759);
   }

   @Override
   public void createViewport() {
      this.rasterizer = HuffmanCodec.lookupCachedDefinition(this.archive, this.intOption.intValue * -974221341, 512233947);
   }

   /**
    * Builds a new three-element array on each call from the MinimapHints fields, each multiplied
    * by its own constant, in A, B, C order.
    */
   public static int[] getVersionParts(int dummy) {
      return new int[]{-292869445 * MinimapHints.planeIdA, -1414627977 * MinimapHints.planeIdB, 2114814687 * MinimapHints.planeIdC};
   }

   /**
    * Clears the sprite loader and its buffers, a set of client fields and static tables, then
    * rebuilds every level tracker. Queuing the window packet on the sprite loader comes last,
    * after the loader has been reset.
    */
   static void resetClientState(int dummy) {
      SpriteFactory.spriteLoader.reset(379719596);
      SpriteFactory.spriteLoader.spriteNode.frameCount = 0;
      SpriteFactory.spriteLoader.bufferA = null;
      SpriteFactory.spriteLoader.bufferB = null;
      SpriteFactory.spriteLoader.bufferC = null;
      SpriteFactory.spriteLoader.pending = 0;
      client.spriteIndexA = 0;
      TileRotation.resetCaches((byte)16);
      client.cursorX = 0;
      client.cursorY = 0;
      client.flagsA = 0;
      client.lastSceneName = null;
      LoadCount.loadCount = 0;
      Conditions.conditions = null;
      SpriteTableA.table = null;
      RendererFactory.tableLookupB = null;
      SessionStateResetter.resetState(16711935);

      // Loops over the existing array, so its length is kept; each slot gets a fresh tracker whose
      // cap comes from LevelCapSource for that index, with requested and base level set to zero.
      for(int index = 0; index < Context.context.levelTrackers.length; ++index) {
         LevelCapTracker tracker = new LevelCapTracker(LevelCapSource.levelSource.getLevelCap(index, 1907491375), false);
         tracker.setRequestedLevel(0, 1108725921);
         tracker.setBaseLevel(0, -88911115);
         Context.context.levelTrackers[index] = tracker;
      }

      Context.context.trackerStore.reset(-802026972);
      PathCollisionChecker.resetSpriteCaches(508385785);
      ConfigReloader.queueWindowPacket(SpriteFactory.spriteLoader, (byte)13);
   }

   /**
    * Stores the difference of the two scaled client offset fields in the int stack slot just below
    * the updated stack pointer.
    */
   static final void pushClientOffsetDelta(ScriptState state, int dummy) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 353081995 * client.cameraOffsetX - 517671851 * client.clientOffsetY;
   }

   /**
    * A new array on each call, so a caller may change it without affecting others.
    */
   public static TypeId[] getModeValues(byte dummy) {
      return new TypeId[]{TypeId.TYPE_A, TypeId.TYPE_B, TypeId.TYPE_C, TypeId.TYPE_D, TypeId.TYPE_E, TypeId.TYPE_F};
   }

   /**
    * Takes the value from the int stack and stores it in scriptValue only when it equals one of
    * the four ObjectDef ids; any other value leaves objectDef unchanged.
    */
   static final void setValidatedIndex(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int dummy) {
      int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      if(ObjectDef.idA * 140779521 == value || value == -277615671 * ObjectDef.idB || ObjectDef.fourthId * -1154146559 == value || value == 1799215679 * ObjectDef.idC) {
         objectDef.scriptValue = -1163761787 * value;
      }

   }
}
