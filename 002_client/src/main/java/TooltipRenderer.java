/**
 * Configures, loads and draws an on-screen tooltip box. setTooltipParameters spreads layout values
 * and asset ids over static fields here and in other classes, drops the loaded sprites and font,
 * and sets LoginClient.ready. loadTooltipAssets then fills each missing asset from its archive
 * once the file is ready. drawTooltip builds either a framed box from corner, edge and background
 * sprites, or, while ready is unset, a plain box drawn with the caller's font. Other helpers send
 * an option packet, compare names and run script stack operations.
 */
public class TooltipRenderer {

   /**
    * The one corner sprite is shared by every draw, and drawTooltip mirrors and flips it in place.
    */
   static SpriteBase cornerSprite;
   static SpawnKind spawnKind;
   static int offsetX;
   static int offsetY;
   /**
    * Set from minHeight; drawTooltip never lets the framed box be shorter than the value derived
    * from it.
    */
   static int minHeight;
   static Alignment alignment;
   /**
    * Holds the value set from backgroundSpriteId, which loadTooltipAssets uses to load the
    * background sprite.
    */
   static int fontId;

   public static void setTooltipParameters(Alignment alignment, SpawnKind spawnKind, int offsetX, int offsetY,
         int minWidth, int minHeight, int cornerSpriteId, int edgeSpriteId, int backgroundSpriteId, int textColor,
         int fontFileId) {
      TooltipRenderer.alignment = alignment;
      TooltipRenderer.spawnKind = spawnKind;
      TooltipRenderer.offsetX = offsetX * -1832361987;
      TooltipRenderer.offsetY = offsetY * -1906458841;
      // minWidth is kept in RsaHandshakeReader.seedCounter, which drawTooltip uses as the lower
      // bound for the box width.
      RsaHandshakeReader.seedCounter = minWidth * -485299749;
      TooltipRenderer.minHeight = minHeight * -2044078517;
      SpriteConfig.cornerSpriteId = cornerSpriteId * -1041895325;
      // edgeSpriteId is kept in ModeEnum.instanceCount, which is the id loadTooltipAssets uses for
      // the edge sprite.
      ModeEnum.instanceCount = edgeSpriteId * 658315185;
      TooltipRenderer.fontId = backgroundSpriteId * 1478891885;
      // Dropping every loaded asset makes the next load fetch them again under the new ids.
      TooltipRenderer.cornerSprite = null;
      ModelCache.edgeSprite = null;
      CameraYState.backgroundSprite = null;
      ConfigSaver.font = null;
      ModelDecoder.spriteArray = null;
      // textColor is kept in LocalEntityRegistry.unusedCounter, and the framed tooltip's text
      // color is taken from it.
      LocalEntityRegistry.unusedCounter = textColor * 509497095;
      FontConfig.fontFileId = fontFileId * 1278837137;
      MapRegionUtil.loadAllResources((byte) 13);
      // Setting ready switches drawTooltip from the plain box to the framed style.
      LoginClient.ready = true;
   }

   TooltipRenderer() throws Throwable {
      throw new Error();
   }

   /**
    * Returns true only when every asset is present. An asset already loaded is skipped, and one
    * whose file is not ready sets allLoaded to false without stopping the others, so a later call
    * loads only what is still missing.
    */
   static boolean loadTooltipAssets() {
      boolean allLoaded = true;
      if (cornerSprite == null) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(SpriteConfig.cornerSpriteId * -1033629365, 499450371))
            TooltipRenderer.cornerSprite = ResourceFactory.createSprite(DefaultMenuSprite.spriteArchive,
                  SpriteConfig.cornerSpriteId * -1033629365);
         else
            allLoaded = false;
      }

      if (null == ModelCache.edgeSprite) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(-208350895 * ModeEnum.instanceCount, 558439691))
            ModelCache.edgeSprite = ResourceFactory.createSprite(DefaultMenuSprite.spriteArchive,
                  ModeEnum.instanceCount * -208350895);
         else
            allLoaded = false;
      }

      if (CameraYState.backgroundSprite == null) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(TooltipRenderer.fontId * 320133221, -391698312))
            CameraYState.backgroundSprite = ResourceFactory.createSprite(DefaultMenuSprite.spriteArchive,
                  320133221 * TooltipRenderer.fontId);
         else
            allLoaded = false;
      }

      if (ConfigSaver.font == null) {
         if (Location.fontArchive.isFileReadyAlt(1719230321 * FontConfig.fontFileId, -592454585))
            ConfigSaver.font = TextRenderer
                  .loadFont(Location.fontArchive,
                        FontConfig.fontFileId * 1719230321, -917249059);
         else
            allLoaded = false;
      }

      // The sprite array is read from the sprite archive under the same file id that the font uses
      // in the font archive.
      if (null == ModelDecoder.spriteArray) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(FontConfig.fontFileId * 1719230321, 426691977))
            ModelDecoder.spriteArray = (SpriteImpl[]) (SpriteImpl[]) ResourceFactory
                  .createSpriteArray(
                        DefaultMenuSprite.spriteArchive,
                        1719230321 * FontConfig.fontFileId);
         else
            allLoaded = false;
      }

      return allLoaded;
   }

   /**
    * Runs the same checks and loads, in the same order, as loadTooltipAssets.
    */
   static boolean loadTooltipAssetsAlt() {
      boolean allLoaded = true;
      if (cornerSprite == null) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(SpriteConfig.cornerSpriteId * -1033629365, 946201539))
            TooltipRenderer.cornerSprite = ResourceFactory.createSprite(DefaultMenuSprite.spriteArchive,
                  SpriteConfig.cornerSpriteId * -1033629365);
         else
            allLoaded = false;
      }

      if (null == ModelCache.edgeSprite) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(-208350895 * ModeEnum.instanceCount, 1616792009))
            ModelCache.edgeSprite = ResourceFactory.createSprite(DefaultMenuSprite.spriteArchive,
                  ModeEnum.instanceCount * -208350895);
         else
            allLoaded = false;
      }

      if (CameraYState.backgroundSprite == null) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(TooltipRenderer.fontId * 320133221, -839886881))
            CameraYState.backgroundSprite = ResourceFactory.createSprite(DefaultMenuSprite.spriteArchive,
                  320133221 * TooltipRenderer.fontId);
         else
            allLoaded = false;
      }

      if (ConfigSaver.font == null) {
         if (Location.fontArchive.isFileReadyAlt(1719230321 * FontConfig.fontFileId, -107419315))
            ConfigSaver.font = TextRenderer
                  .loadFont(Location.fontArchive,
                        FontConfig.fontFileId * 1719230321, 840084755);
         else
            allLoaded = false;
      }

      if (null == ModelDecoder.spriteArray) {
         if (DefaultMenuSprite.spriteArchive.isFileReadyAlt(FontConfig.fontFileId * 1719230321, 921726860))
            ModelDecoder.spriteArray = (SpriteImpl[]) (SpriteImpl[]) ResourceFactory
                  .createSpriteArray(
                        DefaultMenuSprite.spriteArchive,
                        1719230321 * FontConfig.fontFileId);
         else
            allLoaded = false;
      }

      return allLoaded;
   }

   public static void drawTooltip(String arg, boolean flushAfter, RenderContext2 renderer, TextRenderer2 textRenderer,
         BitmapFont fallbackFont) {
      // loaded is false only when ready is set and loadAllResources returns false; in that case
      // nothing is drawn or flushed. While ready is unset, loaded stays true and the plain branch
      // runs.
      boolean loaded = LoginClient.ready && !MapRegionUtil.loadAllResources((byte) 13) ? false : true;

      if (!loaded)
         return;

      int boxW;
      int textHeight;
      int safeOffsetX;
      int safeOffsetY;

      if (LoginClient.ready && loaded) {
         // Framed tooltip built from corner, edge and background sprites
         BitmapFont font = ConfigSaver.font;
         TextRenderer2 fontRenderer = renderer.createTextRenderer(font, ModelDecoder.spriteArray, true);
         // Text is measured against a wrap width of 250, and its height uses the font's line
         // height.
         boxW = font.measureMaxLineWidth(arg, 250, null, (byte) 0);
         textHeight = font.getTextHeightAlt(arg, 250, 1685974021 * font.lineHeight,
               null, (byte) 86);
         int cornerW = ModelCache.edgeSprite.getPixelWidth();
         // cornerW holds the edge sprite's width, so the padding is that border plus 4. For
         // example, text 100 wide and 30 high with a 6-pixel edge gives padding 10 and a 120x50
         // box before the minimum size is applied.
         int padding = 4 + cornerW;
         int boxW1 = boxW + padding * 2;
         int boxH = textHeight + 2 * padding;
         if (boxW1 < RsaHandshakeReader.seedCounter * 370469459)
            boxW1 = RsaHandshakeReader.seedCounter * 370469459;

         if (boxH < minHeight * -1671052445)
            boxH = minHeight * -1671052445;

         // alignment and spawnKind place the box relative to client.baseWidth and
         // client.baseHeight, and then the configured offsets shift it.
         safeOffsetX = TooltipRenderer.alignment.getOffset(boxW1, client.baseWidth * 942850345,
               (byte) 16) + offsetX * -1250429611;
         safeOffsetY = spawnKind.computeOffset(boxH, client.baseHeight * 1399684575,
               2084877540) + TooltipRenderer.offsetY * 1683079319;
         // The background fills only the inner area, which leaves a corner-sized margin on each
         // side for the frame.
         renderer.bindSprite(CameraYState.backgroundSprite, false)
               .fillRect(safeOffsetX + TooltipRenderer.cornerSprite.getPixelWidth(),
               safeOffsetY + TooltipRenderer.cornerSprite.getRawHeight(),
               boxW1 - TooltipRenderer.cornerSprite.getPixelWidth() * 2,
               boxH - TooltipRenderer.cornerSprite.getRawHeight() * 2, 1, -1, 0);
         // The one corner sprite serves all four corners, in the order top-left, top-right,
         // bottom-right, bottom-left, by being mirrored and flipped in place between draws.
         // mirrorX and flipVertical each run twice, so reordering these calls changes which corner
         // gets which orientation and how the sprite looks for the next tooltip.
         renderer.bindSprite(TooltipRenderer.cornerSprite, true).drawSprite(safeOffsetX, safeOffsetY);
         TooltipRenderer.cornerSprite.mirrorX();
         renderer.bindSprite(TooltipRenderer.cornerSprite, true).drawSprite(safeOffsetX + boxW1 - cornerW, safeOffsetY);
         TooltipRenderer.cornerSprite.flipVertical();
         renderer.bindSprite(TooltipRenderer.cornerSprite, true).drawSprite(safeOffsetX + boxW1 - cornerW,
               safeOffsetY + boxH - cornerW);
         TooltipRenderer.cornerSprite.mirrorX();
         renderer.bindSprite(TooltipRenderer.cornerSprite, true).drawSprite(safeOffsetX, safeOffsetY + boxH - cornerW);
         TooltipRenderer.cornerSprite.flipVertical();

         // The edges run between the corners in the order left, top, right, bottom. The edge
         // sprite is rotated in place after each draw, with four rotate90 calls in total.
         renderer.bindSprite(ModelCache.edgeSprite, true).drawSpriteScaled(safeOffsetX,
               safeOffsetY + TooltipRenderer.cornerSprite.getRawHeight(), cornerW,
               boxH - TooltipRenderer.cornerSprite.getRawHeight() * 2);
         ModelCache.edgeSprite.rotate90();
         renderer.bindSprite(ModelCache.edgeSprite, true).drawSpriteScaled(safeOffsetX + TooltipRenderer.cornerSprite.getPixelWidth(),
               safeOffsetY, boxW1 - TooltipRenderer.cornerSprite.getPixelWidth() * 2,
               cornerW);
         ModelCache.edgeSprite.rotate90();
         renderer.bindSprite(ModelCache.edgeSprite, true).drawSpriteScaled(boxW1 + safeOffsetX - cornerW,
               safeOffsetY + TooltipRenderer.cornerSprite.getRawHeight(), cornerW,
               boxH - TooltipRenderer.cornerSprite.getRawHeight() * 2);
         ModelCache.edgeSprite.rotate90();
         renderer.bindSprite(ModelCache.edgeSprite, true).drawSpriteScaled(safeOffsetX + TooltipRenderer.cornerSprite.getPixelWidth(),
               safeOffsetY + boxH - cornerW,
               boxW1 - TooltipRenderer.cornerSprite.getPixelWidth() * 2, cornerW);
         ModelCache.edgeSprite.rotate90();

         // The text is laid out inside the padding. OR-ing 0xFF000000 sets the top eight bits of
         // the color, which makes it fully opaque ARGB.
         fontRenderer.drawWrappedTextDefault(arg, padding + safeOffsetX,
               padding + safeOffsetY, boxW1 - 2 * padding, boxH - 2 * padding,
               1169944247 * LocalEntityRegistry.unusedCounter | 0xFF000000, -1, 1, 1, 0, null,
               null, null, 0, 0,
               844603103);

         // Only the box's own rectangle is invalidated.
         Display.invalidateRect(safeOffsetX, safeOffsetY, boxW1, boxH, (byte) -128);
      } else {
         // Plain black box with a white outline at a fixed position
         boxW = fallbackFont.measureMaxLineWidth(arg, 250, null, (byte) 0);
         textHeight = fallbackFont.countLinesB(arg, 250, null,
               -734863295) * 13;
         int padding = 4;
         safeOffsetX = 6 + padding;
         safeOffsetY = padding + 6;
         renderer.fillRect(safeOffsetX - padding, safeOffsetY - padding, boxW + padding + padding,
               padding + (padding + textHeight), -16777216, 0);
         renderer.drawRect(safeOffsetX - padding, safeOffsetY - padding, boxW + padding + padding,
               textHeight + padding + padding, -1, 0);

         textRenderer.drawWrappedTextDefault(arg, safeOffsetX, safeOffsetY, boxW, textHeight,
               -1, -1, 1, 1, 0, null, null,
               null, 0, 0, 1559096345);

         Display.invalidateRect(safeOffsetX - padding, safeOffsetY - padding,
               padding + (boxW + padding), padding + (padding + textHeight), (byte) -54);
      }

      // With flushAfter set, the frame is pushed out at once by calling flush and then endFrame.
      if (flushAfter)
         try {
            renderer.flush();
            renderer.endFrame(1559219101);
         } catch (CounterException renderException) {
            // a failed flush is ignored
         }

   }

   public static void sendOptionPacket(int option, int ignored) {
      // Sends nothing unless the derived game state equals 15.
      if (15 != -990390625 * client.gameState)
         return;

      OutgoingPacket packet = PacketFactory.createFromDescriptor(ComponentType2.OPTION_PACKET_TYPE, client.outgoingQueue.packetKey,
            1310580294);

      // The packet body is the single option byte.
      packet.buffer.writeByte(option, (byte) 60);
      client.outgoingQueue.pushSegment(packet, 252342426);
   }

   /**
    * A null name never matches. If either raw name starts with "#", the raw names must be equal,
    * so "#a" never matches "a"; otherwise only the display names are compared.
    */
   public static final boolean namesMatch(String nameA, String displayA, String nameB, String displayB, byte ignored) {
      if (nameA == null || nameB == null)
         return false;
      else if (nameA.startsWith("#") || nameB.startsWith("#"))
         return nameA.equals(nameB);
      return displayA.equals(displayB);
   }

   static final void hasEntryWithId(ScriptState state, int ignored) {
      state.intStackSize -= -1814194914;
      int packedCoord = state.intStack[699208815 * state.intStackSize];
      int id = state.intStack[state.intStackSize * 699208815 + 1];
      // packedCoord holds two 14-bit fields, bits 14-27 and bits 0-13. For example, (3 << 14) | 7
      // looks up the list for (3, 7).
      NodeList list = CameraOffsetHolder.getList(packedCoord >> 14 & 0x3fff, packedCoord & 0x3fff);
      boolean found = false;
      // The loop stops at the first node whose derived width equals id, and the handler then
      // pushes 1 if such a node was found, otherwise 0.
      for (WidthNode node = (WidthNode) list.nextNodeAt(-316694989); null != node; node = (WidthNode) list
            .advanceCursor(689126186)) {
         if (id == node.width * 1122889695) {
            found = true;
            break;
         }
      }

      if (found)
         state.intStack[(state.intStackSize -= 907097457)
               * 699208815 - 1] = 1;
      else
         state.intStack[(state.intStackSize -= 907097457)
               * 699208815 - 1] = 0;
   }

   static CachedSlot findCachedSlot(int id, boolean highBit, int ignored) {
      // The sign bit keeps the highBit variant apart from the plain one, so id 5 becomes key
      // 0x80000005 with highBit set and stays 5 without it.
      return (CachedSlot) CachedSlot.slotTable.lookup(id | (highBit ? Integer.MIN_VALUE : 0));
   }

   static final void dispatchScriptCommand(ScriptState state, int ignored) {
      int stackIndex = state.intStackSize -= -907097457;
      int packedId = state.intStack[stackIndex * 699208815];
      Widget widget = TimedWidgetOverlay.getWidgetByPacked(packedId, 1523843559);
      // As in the other handlers, the handler set is chosen by the id's upper 16 bits.
      ProgressBar.updateFlagState(widget, HandlerRegistry.componentHandlers[packedId >> 16], state, -1568681560);
   }
}
