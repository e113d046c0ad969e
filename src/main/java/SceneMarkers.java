/*
 * Collects marker rectangles for object definitions whose sprite the shared cache does not return,
 * and draws them later in one pass. Each queue method asks the sprite cache first; a null result
 * appends a RectRegion to the shared markers list and marks the definition's widget visible.
 * renderMarkers then draws each queued region and unlinks it. It draws either directly into the
 * caller's renderer or through a lazily built offscreen renderer and font, which
 * releaseMarkerScene or resetMarkerScene close. The class also holds script handlers and
 * outgoing-packet helpers that depend on client.gameState.
 */
import java.awt.Canvas;

public class SceneMarkers {

    /**
     * Drops static caches when the toolkit is rebuilt (ChatEntry.clearMenuCache; twin 002 ChatEntry:
     * LinkNodeCaches.clearCaches). Which caches is not in the tree; start path (client.dispatchLoadStage
     * while loading), so it does nothing.
     */
    static void clearStaticCaches(int dummy) {
    }
   /**
    * Shared queue of RectRegion nodes; the queue methods append to it, and renderMarkers drains it
    * by unlinking each node after drawing it.
    */
   static LinkedNodeList markers = new LinkedNodeList();
   static MarkupTextRenderer markerFont;
   /**
    * Created together with markerFont by renderMarkers on first offscreen use, and cleared
    * together by releaseMarkerScene and resetMarkerScene.
    */
   static RenderToolkit markerRenderer;

   static void queueTeleportMarker(RenderToolkit g3d, ObjectDef def) {
      // A null sprite sets dirty, and a non-null one queues nothing. The colour has its top byte
      // forced on with 0xFF000000, and the same values are stored in the RectRegion so
      // renderMarkers can draw with identical parameters.
      boolean dirty =
         ArchiveCache.sharedPool.getCachedSprite(g3d, def.modelNumber * 1717968391, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
            0xFF000000 | def.tintColor * -268313111,
            -496485937 * def.originX,
            def.flagI ? ComponentLoader.localPlayer.appearance : null, 391779826) == null;

      if (dirty) {
         markers.linkLast(
            new RectRegion(1717968391 * def.modelNumber, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
               (0xFF000000 | def.tintColor * -268313111), def.originX * -496485937,
               def.flagI), -1827962416);
         // Runs only when a marker was queued, so a cached sprite leaves the widget untouched.
         SlotTable.markVisibleWidget(def, 1569758810);
      }
   }

   /**
    * Follows the same steps as queueTeleportMarker; only the trailing int arguments differ.
    */
   static void queueWaypointMarker(RenderToolkit g3d, ObjectDef def) {
      boolean dirty =
         ArchiveCache.sharedPool.getCachedSprite(g3d, def.modelNumber * 1717968391, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
            0xFF000000 | def.tintColor * -268313111,
            -496485937 * def.originX,
            def.flagI ? ComponentLoader.localPlayer.appearance : null, 2036871537) == null;

      if (dirty) {
         markers.linkLast(
            new RectRegion(1717968391 * def.modelNumber, def.tileLimit * -1907424893,
               def.outlineThickness * -541873989, (0xFF000000 | def.tintColor * -268313111), def.originX * -496485937,
               def.flagI), -1754193077);
         SlotTable.markVisibleWidget(def, -566714555);
      }
   }

   /**
    * Follows the same lookup-then-queue steps as queueTeleportMarker, with its own trailing int
    * arguments.
    */
   static void queueObjectMarker(RenderToolkit g3d, ObjectDef def) {
      boolean dirty =
         ArchiveCache.sharedPool.getCachedSprite(g3d, def.modelNumber * 1717968391, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
            0xFF000000 | def.tintColor * -268313111,
            -496485937 * def.originX,
            def.flagI ? ComponentLoader.localPlayer.appearance : null, 259360318) == null;

      if (dirty) {
         markers.linkLast(
            new RectRegion(1717968391 * def.modelNumber, def.tileLimit * -1907424893,
               def.outlineThickness * -541873989, (0xFF000000 | def.tintColor * -268313111), def.originX * -496485937,
               def.flagI), -1782711098);
         SlotTable.markVisibleWidget(def, 726451356);
      }
   }

   /**
    * Queues a RectRegion and marks the widget only when the sprite lookup returns null, as in the
    * other queue methods.
    */
   static void queueNpcMarker(RenderToolkit g3d, ObjectDef def) {
      boolean dirty =
         ArchiveCache.sharedPool.getCachedSprite(g3d, def.modelNumber * 1717968391, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
            0xFF000000 | def.tintColor * -268313111,
            -496485937 * def.originX,
            def.flagI ? ComponentLoader.localPlayer.appearance : null, 680954477) == null;

      if (dirty) {
         markers.linkLast(
            new RectRegion(1717968391 * def.modelNumber, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
               (0xFF000000 | def.tintColor * -268313111), def.originX * -496485937,
               def.flagI), -2104336174);
         SlotTable.markVisibleWidget(def, -875286226);
      }
   }

   /**
    * Identical flow to queueTeleportMarker; the shared markers list receives the region.
    */
   static void queueGroundMarker(RenderToolkit g3d, ObjectDef def) {
      boolean dirty =
         ArchiveCache.sharedPool.getCachedSprite(g3d, def.modelNumber * 1717968391, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
            0xFF000000 | def.tintColor * -268313111,
            -496485937 * def.originX,
            def.flagI ? ComponentLoader.localPlayer.appearance : null, 1122600129) == null;

      if (dirty) {
         markers.linkLast(
            new RectRegion(1717968391 * def.modelNumber, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
               (0xFF000000 | def.tintColor * -268313111), def.originX * -496485937,
               def.flagI), -2025723912);
         SlotTable.markVisibleWidget(def, 1438425412);
      }
   }

   static void renderMarkers(RenderToolkit g3d) {
      // An empty queue returns early, so no offscreen renderer is created when nothing is pending.
      if (markers.countNodes(1761926869) == 0) {
         return;
      } else if (ClientState.settings.settings.getValue((byte)-105) == 0) {
         // draw straight into the given renderer
         for (RectRegion marker = (RectRegion)markers
            .getPrevious(-739597389); null != marker; marker = (RectRegion)markers
            .advanceCursorPrev(-1740590518)) {
            // g3d is passed as both renderers, and the font used is MinimapHints.p11Font rather
            // than markerFont.
            ArchiveCache.sharedPool.getItemSprite(g3d, g3d, -549378761 * marker.startX, marker.startY * -534823407,
               marker.endX * 2061464783,
               marker.endY * 1378375087, false, false, 967906433 * marker.layer, MinimapHints.p11Font,
               marker.enabled ? ComponentLoader.localPlayer.appearance : null,
               FlagSettings.terrain, (short)12780);
            // Unlinking right after the draw removes each drawn marker, so it is not drawn again
            // on a later call.
            marker.unlink((byte)-37);
         }

         // Only the direct path calls resetLoadState; the offscreen path skips it.
         LoadState.resetLoadState((byte)-117);
      } else {
         // lazily create an offscreen renderer and font for the markers
         if (markerRenderer == null) {
            Canvas c = new Canvas();
            c.setSize(36, 32);
            markerRenderer = RequirementCondition.createRenderer(0, c, NamedItemTable.configCache, ConditionPair.handler,
               ScriptHelper.archive, 0, 1714639036);
            // The font file and its sprite array are both loaded at the same index derived from
            // MinimapHints.planeIdA.
            markerFont = markerRenderer.createFont(
               SpanTable
                  .loadFile(Location.indexedArchive, MinimapHints.planeIdA * -292869445, 0, (byte)5),
               SpriteLoader.loadSpriteArray(ArchiveSlots.models, -292869445 * MinimapHints.planeIdA, 0), true);
         }

         for (RectRegion marker = (RectRegion)markers
            .getPrevious(-739597389); null != marker; marker = (RectRegion)markers
            .advanceCursorPrev(-2099204045)) {
            // Draws through markerRenderer with g3d as the second renderer, using markerFont.
            ArchiveCache.sharedPool.getItemSprite(markerRenderer, g3d, -549378761 * marker.startX,
               marker.startY * -534823407, marker.endX * 2061464783, marker.endY * 1378375087,
               false, false, marker.layer * 967906433, markerFont, marker.enabled ? ComponentLoader.localPlayer.appearance : null,
               FlagSettings.terrain, (short)9810);
            marker.unlink((byte)-12);
         }
      }
   }

   /**
    * Instantiation always throws, so the class is used only through its static members.
    */
   SceneMarkers() throws Throwable {
      throw new Error();
   }

   /**
    * Follows the same steps as the other queue methods: a sprite lookup, then a queued RectRegion
    * and a marked widget on a null result.
    */
   static void queueAreaMarker(RenderToolkit g3d, ObjectDef def) {
      boolean dirty =
         ArchiveCache.sharedPool.getCachedSprite(g3d, def.modelNumber * 1717968391, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
            0xFF000000 | def.tintColor * -268313111,
            -496485937 * def.originX,
            def.flagI ? ComponentLoader.localPlayer.appearance : null, 721130405) == null;

      if (dirty) {
         markers.linkLast(
            new RectRegion(1717968391 * def.modelNumber, def.tileLimit * -1907424893, def.outlineThickness * -541873989,
               (0xFF000000 | def.tintColor * -268313111), def.originX * -496485937,
               def.flagI), -1603121229);
         SlotTable.markVisibleWidget(def, 228421308);
      }
   }

   static void releaseMarkerScene() {
      // Closing the renderer and nulling both fields makes a second call a no-op and lets the next
      // offscreen render rebuild them.
      if (markerRenderer != null) {
         markerRenderer.close(-1268928138);
         markerRenderer = null;
         markerFont = null;
      }
   }

   static void resetMarkerScene() {
      // Has the same effect as releaseMarkerScene.
      if (markerRenderer != null) {
         markerRenderer.close(-1268928138);
         markerRenderer = null;
         markerFont = null;
      }
   }

   static final void pushObjectInfo(ScriptState state, int dummy) {
      int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      // packed >> 16 selects the script context, while the whole value names the widget; for
      // example, packed 0x00050003 picks scriptContexts[5].
      AsyncRequestQueue.popStringArg(AbstractInterfaceOverlay.getWidgetForId(packed, 1005760979),
         PackedBitsChange.scriptContexts[packed >> 16], state, 2053276126);
   }

   static final void spawnEffectAt(ScriptState state, byte dummy) {
      // The pointer moves once, and the mode, value and duration are read from three consecutive
      // slots.
      state.intStackPointer -= 1573674925;
      int modeIndex = state.intStack[699208815 * state.intStackPointer];
      int rawValue = state.intStack[1 + 699208815 * state.intStackPointer];
      int duration = state.intStack[2 + 699208815 * state.intStackPointer];
      ActionMode mode = ValueStreamDecoder.fromId(modeIndex, -646489107);
      float value = (float)rawValue;
      // Only FOURTH, FIFTH and SIXTH treat the value as an angle and convert it with
      // angleToRadiansWrapped; other modes use the raw int as a float, so 90 stays 90.0.
      if (ActionMode.FOURTH == mode || mode == ActionMode.FIFTH || ActionMode.SIXTH == mode) {
         value = AngleMath.angleToRadiansWrapped(rawValue);
      }

      // The duration is divided by 1000; for example, 2500 becomes 2.5.
      OscillatingEffect effect = new OscillatingEffect(SceneLoader.renderer.createHandle(-1328743111), mode, value, (float)duration / 1000.0F);
      SceneLoader.renderer.addEffect(effect, 273728460);
      // The slot is read after addEffect, so the value pushed is whatever slot the effect holds
      // once it is registered.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = effect.slot * 70663285;
   }

   public static OutgoingPacketQueue getActiveInterfaceSet(int dummy) {
      // connection is returned when gameState passes isWallShape or equals 15; any other state
      // uses gameConnection.
      return !LocEntry.isWallShape(client.gameState * -990390625, (byte)16)
         && -990390625 * client.gameState != 15 ? client.gameConnection : client.connection;
   }

   public static void sendNameInput(String name, int dummy) {
      // Does nothing outside game state 15.
      if (client.gameState * -990390625 == 15) {
         OutgoingPacket packet =
            RenderTarget.createPacket(OutgoingPacketType.type82, client.connection.cipher,
               1355077098);
         // A zero placeholder byte is written first and back-patched by writeByteAt once the size
         // is known.
         packet.buffer.writeByte(0, (byte)-98);
         int start = -1122588973 * packet.buffer.position;
         packet.buffer.writeCString(name, (byte)16);
         packet.buffer.position -= 1377015427;
         // decipher runs over the range from start to the moved position, after the name has been
         // written.
         packet.buffer.decipher(LoginController.xteaKeys, start,
            packet.buffer.position * -1122588973, 1875741788);
         // The patched byte is the count of bytes from start to the current position.
         packet.buffer
            .writeByteAt(-1122588973 * packet.buffer.position - start, -764072406);
         client.connection.pushSegment(packet, 1899956461);
         // Set only after the packet has been queued.
         MapRegionUtil.codeEnum = CodeEnum2.minusThree;
      }
   }
}
