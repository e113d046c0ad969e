/**
 * Holds animation fields for an entity, whose frame is wrapped in an EntityAnimationFrame at
 * construction. The static helpers pick the menu font, draw an interface layer once it is loaded,
 * drop a cached entry, apply a popped coordinate to the scene renderer and load fonts from an
 * archive.
 */
public class TextRenderer {
   public int boneIndex;
   public int animationId = -1476993919;
   public int verticalOffset;
   public int rotation;
   public AnimationFrame animationFrame;

   TextRenderer(SceneEntityBase entity) {
      this.animationFrame = new EntityAnimationFrame(entity, false);
   }

   static BitmapFont getCurrentFont(int dummy) {
      BitmapFont font;
      // In compact mode, MenuCache.menuMetrics is used only when MenuCache.textRenderer is also loaded;
      // otherwise the default font is used.
      if(MenuRenderer.compactHeader) {
         if(MenuCache.textRenderer != null && null != MenuCache.menuMetrics) {
            font = MenuCache.menuMetrics;
         } else {
            font = MinimapHints.b12Metrics;
         }
      } else {
         font = MinimapHints.b12Metrics;
      }

      // A side effect on every call: client.menuRowHeight becomes ascent plus descent of the font returned.
      client.menuRowHeight = -1996076787 * font.ascent + -329766719 * font.descent;
      return font;
   }

   static final void drawInterface(int layerIndex, int x, int y, boolean flag, byte dummy) {
      // A layer that ensureLoaded cannot make ready is skipped without drawing.
      if(!EventDispatcher.ensureLoaded(layerIndex, null, (byte) -92)) {
         return;
      }

      TargetDataType.updateCachedTargets(PackedBitsChange.scriptContexts[layerIndex].frames, -1, x, y, flag, -1245106019);
   }

   public static void removeEntry(int entryId, int dummy) {
      CacheEntryNode entry = (CacheEntryNode)SpotAnimationManager.spotAnimationCache.takeByKey(entryId);
      if(entry != null) {
         // The parent cache is closed, and the timestamp and persistence flag are sent, before the
         // node is unlinked. An unknown id does nothing.
         entry.parentCache.close(-1974169426);
         HostNameResolver.sendOption(entry.timeStamp * 635547959, entry.persistent, -1131018034);
         entry.unlink((byte) -61);
      }

   }

   static final void sendEntry(ScriptState state, short dummy) {
      PackedCoord entity = (PackedCoord)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
      // The coordinate is popped before this check, so a non-default scene type throws with the
      // stack already shortened.
      if(SceneLoader.renderer.getSceneType(157384601) != CameraControllerType.DEFAULT) {
         throw new RuntimeException();
      } else {
         ((TargetSceneRenderer)SceneLoader.renderer.getControllerAlt(765278332)).applyUpdate(entity, (byte) -67);
         client.needsRedraw = true;
      }
   }

   public static BitmapFont loadFont(ArchiveCache archive, int fileId, int dummy) {
      byte[] font = archive.readFirstFile(fileId, -1973317639);
      // Returns null when the archive gives no data for fileId, so callers must check the result
      // before using the font.
      if(null == font) {
         return null;
      } else {
         return new BitmapFont(font);
      }
   }

}
