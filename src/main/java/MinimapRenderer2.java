/*
 * Supplies four settings values as floats in 0..1 through FloatSource, and holds static helpers
 * for minimap and scene code. The helpers read a file into a byte array, reset the scene
 * preloader's state, draw the overview minimap, and decode a region record from an archive.
 * drawMinimap renders the scene to a sprite only when its size changes, then draws the sprite each
 * call. Over it go a view rectangle and small squares for map objects that have icons, all scaled
 * from map units to the drawn area.
 */
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

class MinimapRenderer2 implements FloatSource {
   SoundEmitterManager owner;
   public static int minimapState;

   @Override
   public float getValueD(int i) {
      // Each getter divides a settings slot by 255, so a stored 0..255 maps to 0.0..1.0 (51 gives
      // 0.2); the four getters differ only in the byte passed to getValue.
      return (float)ClientState.settings.slotsD.getValue((byte)74) / 255.0F;
   }

   @Override
   public float getValueA() {
      return (float)ClientState.settings.slotsD.getValue((byte)31) / 255.0F;
   }

   MinimapRenderer2(SoundEmitterManager s) {
      this.owner = s;
   }

   @Override
   public float getValueB() {
      return (float)ClientState.settings.slotsD.getValue((byte)61) / 255.0F;
   }

   @Override
   public float getValueC() {
      return (float)ClientState.settings.slotsD.getValue((byte)20) / 255.0F;
   }

   /**
    * Reads up to length bytes. A file shorter than length ends in an EOFException that is
    * swallowed, leaving the bytes past the file's end as they were. Other IOExceptions propagate,
    * and the stream is closed in every case.
    */
   static void readFileInto(File file, byte[] bytes, int length, byte unusedFlag) throws IOException {
      DataInputStream stream = new DataInputStream(new BufferedInputStream(new FileInputStream(file)));
      try {
         stream.readFully(bytes, 0, length);
      } catch (EOFException e) {
         ;
      } finally {
         stream.close();
      }
   }

   /**
    * Empties the preloader's caches, drops its loaded arrays and resets its counters and ids.
    */
   public static void resetSceneState(byte unusedFlag) {
      ScenePreloader.nodeTable.emptyCache(989129398);
      ScenePreloader.pendingList.clearAll(159155876);
      ScenePreloader.edgeTables = null;
      ScenePreloader.sequenceModels = null;
      ScriptOps2.screenRegions = null;
      ScenePreloader.routeDataArray = null;
      ComponentDecoder.effects = null;
      ScenePreloader.loadedVersion = -1581714803;
      ScenePreloader.viewWidthSum = 0;
      ScenePreloader.viewHeightSum = 0;
      ScenePreloader.loadState = null;
      ScenePreloader.requestedId = 431164367;
      ScenePreloader.viewTimer = -2051708015;
      // Zoom values are restored only when they were saved, and the flag is then cleared, so a
      // second reset leaves the client's zoom alone.
      if(ScenePreloader.clientStateSaved) {
         client.tileSetIndex = ScenePreloader.savedZoomMin;
         client.zoomMaximum = ScenePreloader.savedZoomMax;
         client.zoomLimitMin = ScenePreloader.savedZoomLimitMin;
         client.zoomLimitMax = ScenePreloader.savedZoomLimitMax;
         ScenePreloader.clientStateSaved = false;
      }

   }

   /**
    * The clip and background are always set; nothing else is drawn until loadStage reaches 100.
    */
   static final void drawMinimap(RenderToolkit renderContext, int x, int y, int width, int height, byte unusedFlag) {
      renderContext.setClip(x, y, width + x, height + y);
      renderContext.fillRectangle(x, y, width, height, -16777216, -163043173);
      if(MinimapController.loadStage * 2059861179 < 100) {
         ;
      } else {
         // The map is fitted into the box keeping its aspect ratio and centred. For example, a
         // 200x200 box and a 400x200 map give ratio 0.5, drawH 100, drawW 200 and offsetY = y +
         // 50.
         float ratio = (float)MinimapController.mapHeight / (float)MinimapController.mapWidth;
         int drawW = width;
         int drawH = height;
         if(ratio < 1.0F) {
            drawH = (int)((float)width * ratio);
         } else {
            drawW = (int)((float)height / ratio);
         }

         int offsetX = x + (width - drawW) / 2;
         int offsetY = y + (height - drawH) / 2;
         // the scene is only re-rendered when the cached surface no longer matches the draw size
         if(null == MinimapController.overviewSprite || MinimapController.overviewSprite.getWidth() != drawW || MinimapController.overviewSprite.getHeight() != drawH) {
            MinimapController.activeBuffer = MinimapController.miniBuffer;
            MinimapController.setViewport(MinimapController.originX, MinimapController.originY + MinimapController.mapHeight, MinimapController.originX + MinimapController.mapWidth, MinimapController.originY, offsetX, offsetY, drawW + offsetX, offsetY + drawH);
            MinimapController.applyRenderFlags(renderContext, false, false, client.worldMembers, true);
            renderContext.pushState();
            MinimapController.overviewSprite = renderContext.createSprite(offsetX, offsetY, drawW, drawH, true);
         }

         MinimapController.overviewSprite.drawSpriteDefault(offsetX, offsetY);
         // The view rectangle is scaled from map units to drawn pixels. Its Y is measured up from
         // the bottom of the drawn area, so the top edge is offsetY + drawH minus the scaled
         // bottom, minus markerH.
         int markerW = drawW * (1457980303 * NativeLoader.cursorRow) / MinimapController.mapWidth;
         int markerH = drawH * (CameraOffsetHolder.viewHeight * 415667185) / MinimapController.mapHeight;
         int markerX = drawW * (ObjectModelCache.counter * -1231522941) / MinimapController.mapWidth + offsetX;
         int markerY = offsetY + drawH - drawH * (-1287192101 * CameraOffsetHolder.viewBottom) / MinimapController.mapHeight - markerH;
         // The default colour is replaced by a second one only when the current product is
         // PRIMARY.
         int colour = -1996554240;
         if(client.currentProduct == Product.PRIMARY) {
            colour = -1996488705;
         }

         // The same colour is used for the fill and the outline; only the last argument differs.
         renderContext.fillRect(markerX, markerY, markerW, markerH, colour, 1);
         renderContext.drawRect(markerX, markerY, markerW, markerH, colour, 0);

         // For each map object whose definition passes isAvailable, an icon is looked up by the
         // object's own id first and by its definition's category second; objects with neither are
         // skipped.
         for(SeededNode marker = (SeededNode)CameraOffsetHolder.mapObjects.getPrevious(-739597389); null != marker; marker = (SeededNode)CameraOffsetHolder.mapObjects.advanceCursorPrev(-1170750273)) {
            MapObjectDefinition def = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(-1984453913 * marker.seed, -960675604);
            if(LookupEnum.isAvailable(def, -1729231965)) {
               ClientScriptOps icon = (ClientScriptOps)MinimapController.labelsByObject.get(marker.seed * -1984453913);
               if(null == icon) {
                  icon = (ClientScriptOps)MinimapController.labelsByLoc.get(1900923869 * def.category);
               }

               if(null != icon) {
                  int alpha;
                  // The alpha uses one of two formulas, depending on whether slotB lies above half
                  // the zoom level, and is then shifted into the top byte over a fixed RGB value.
                  if(713488763 * icon.slotB > -863379623 * MinimapController.zoomLevel / 2) {
                     alpha = (-1118471769 * MinimapController.zoomLevel - 1551008133 * icon.slotB) / (-863379623 * MinimapController.zoomLevel);
                  } else {
                     alpha = icon.slotB * 1551008133 / (MinimapController.zoomLevel * -863379623);
                  }

                  // Each icon is drawn as a 4x4 square centred on the object's scaled position by
                  // the -2 offsets, with Y flipped as for the view rectangle.
                  renderContext.fillRectangle(marker.columnCount * -1059101637 * drawW / MinimapController.mapWidth + offsetX - 2, offsetY + (MinimapController.mapHeight - marker.scale * -1788275357) * drawH / MinimapController.mapHeight - 2, 4, 4, alpha << 24 | 16776960, -1688611266);
               }
            }
         }

         MinimapController.miniBuffer.expireBefore(5, -1833437781);
      }
   }

   /**
    * Fields are read in a fixed order that must match the encoded record: two strings, two ints, a
    * flag byte (true only when it equals 1), two more bytes, and then a count byte. The count is
    * an unsigned byte, so at most 255 mappings follow, each a byte and eight unsigned shorts.
    * computeBounds runs after every mapping has been linked.
    */
   static GroundOverlay readRegionObjects(ArchiveCache archive, int groupId, int fileId, byte unusedFlag) {
      PacketBuffer reader = new PacketBuffer(archive.readFileSimple(groupId, fileId, (byte)1));
      GroundOverlay region = new GroundOverlay(fileId, reader.readStringBytes(-217825197), reader.readStringBytes(-217825197), reader.readInt(496379828), reader.readInt(518776209), reader.readUnsignedByte((byte)-117) == 1, reader.readUnsignedByte((byte)-49), reader.readUnsignedByte((byte)-94));
      int count = reader.readUnsignedByte((byte)-15);

      for(int i = 0; i < count; ++i) {
         region.nodes.linkLast(new AreaMapping(reader.readUnsignedByte((byte)-68), reader.readUnsignedShort(-2048282431), reader.readUnsignedShort(-936895167), reader.readUnsignedShort(-1392952692), reader.readUnsignedShort(-1501433369), reader.readUnsignedShort(-1908785969), reader.readUnsignedShort(-1580164656), reader.readUnsignedShort(-2005913735), reader.readUnsignedShort(-1577526204)), -2076503024);
      }

      region.computeBounds(-1230922933);
      return region;
   }
}
