/**
 * Draws a text tooltip either as a skinned box built from configured sprites and a font, or as a
 * plain filled and outlined box when no skin was configured. configureTooltip writes the skin
 * settings into static fields, some held on other classes, and clears the loaded assets. The two
 * asset-check methods load whatever is absent from the archives. drawTooltip measures the text,
 * sizes and places the box, then paints the background, corners, edges and text. All of this state
 * is static and shared, and drawing turns the frame and fill sprites in place. The class also
 * sends a mode packet, compares tagged names, looks up item containers and handles two script
 * operations.
 */
public class TooltipRenderer {

  /**
   * Stores the tooltip settings in statics and nulls the three cached sprites, the font metrics
   * and the glyph sprites, so the next asset check reloads them from the new ids.
   */
  public static void configureTooltip(Alignment tooltipLayout, SpawnKind tooltipAlignment, int x,
                                      int y, int minWidth, int minimumHeight,
                                      int frameId, int fillId, int cornerId,
                                      int colour, int fontId) {
    // Minimum width, fill sprite id and text colour are stored in fields of RsaHandshakeReader,
    // ModeEnum and LocalEntityRegistry, which drawTooltip and the asset checks read back; every
    // stored number is scaled by a constant and read with a paired one.
    layout = tooltipLayout;
    alignment = tooltipAlignment;
    offsetX = x * -1832361987;
    offsetY = y * -1906458841;
    RsaHandshakeReader.seedCounter = minWidth * -485299749;
    minHeight = minimumHeight * -2044078517;
    frameSpriteId = frameId * -1041895325;
    ModeEnum.instanceCount = fillId * 658315185;
    cornerSpriteId = cornerId * 1478891885;
    frameSprite = null;
    TooltipRenderer.fillSprite = null;
    TooltipRenderer.backgroundSprite = null;
    ClientReset.fontMetrics = null;
    TooltipRenderer.glyphSprites = null;
    LocalEntityRegistry.unusedCounter = colour * 509497095;
    TooltipRenderer.fontId = fontId * 1278837137;
    // Its result is ignored here; drawTooltip calls it again and draws nothing while it returns
    // false.
    MapRegionUtil.loadAllResources((byte) 13);
    // Set last; until then drawTooltip takes the plain-box path without checking any assets.
    TooltipRenderer.configured = true;
  }

  /**
   * Each absent asset is loaded only if its archive reports the file present. A failed check sets
   * ready to false, but the remaining checks still run, so one call can load several assets. A
   * true result means no archive check failed, not that every load returned a sprite. The font
   * comes from resourceGroupArchive while its glyph sprites come from models, both under fontId.
   */
  static boolean ensureTooltipAssets() {
    boolean ready = true;
    if (TooltipRenderer.frameSprite == null) {
      if (ArchiveSlots.models.hasFileStrict( -1033629365 *
          TooltipRenderer.frameSpriteId, 499450371)) {
        TooltipRenderer.frameSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
            -1033629365 * TooltipRenderer.frameSpriteId);
      } else {
        ready = false;
      }
    }

    if (TooltipRenderer.fillSprite == null) {
      if (ArchiveSlots.models.hasFileStrict( -208350895 * ModeEnum.instanceCount, 558439691)) {
        TooltipRenderer.fillSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
            -208350895 * ModeEnum.instanceCount);
      } else {
        ready = false;
      }
    }

    if (TooltipRenderer.backgroundSprite == null) {
      if (ArchiveSlots.models.hasFileStrict(320133221 * TooltipRenderer.cornerSpriteId,
                                    -391698312)) {
        TooltipRenderer.backgroundSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
            320133221 *
            TooltipRenderer.cornerSpriteId);
      } else {
        ready = false;
      }
    }

    if (ClientReset.fontMetrics == null) {
      if (ArchiveSlots.resourceGroupArchive.hasFileStrict(1719230321 *
          TooltipRenderer.fontId,
          -592454585)) {
        ClientReset.fontMetrics = TextRenderer.loadFont(ArchiveSlots.resourceGroupArchive,
            TooltipRenderer.fontId * 1719230321, -917249059);
      } else {
        ready = false;
      }
    }

    if (TooltipRenderer.glyphSprites == null) {
      if (ArchiveSlots.models.hasFileStrict(1719230321 * TooltipRenderer.fontId,
                                    426691977)) {
        TooltipRenderer.glyphSprites = SpriteLoader.
            loadSpriteArrayByIdAlt(ArchiveSlots.models,
                                   1719230321 * TooltipRenderer.fontId);
      } else {
        ready = false;
      }
    }

    return ready;
  }

  /**
   * Same steps as ensureTooltipAssets; only the unused ints passed to hasFileStrict and loadFont
   * differ.
   */
  static boolean checkTooltipAssets() {
    boolean ready = true;
    if (TooltipRenderer.frameSprite == null) {
      if (ArchiveSlots.models.hasFileStrict( -1033629365 *
          TooltipRenderer.frameSpriteId, 946201539)) {
        TooltipRenderer.frameSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
            -1033629365 * TooltipRenderer.frameSpriteId);
      } else {
        ready = false;
      }
    }

    if (TooltipRenderer.fillSprite == null) {
      if (ArchiveSlots.models.hasFileStrict( -208350895 * ModeEnum.instanceCount, 1616792009)) {
        TooltipRenderer.fillSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
            -208350895 * ModeEnum.instanceCount);
      } else {
        ready = false;
      }
    }

    if (TooltipRenderer.backgroundSprite == null) {
      if (ArchiveSlots.models.hasFileStrict(320133221 * TooltipRenderer.cornerSpriteId,
                                    -839886881)) {
        TooltipRenderer.backgroundSprite = SpriteLoader.loadSpriteById(ArchiveSlots.models,
            320133221 *
            TooltipRenderer.cornerSpriteId);
      } else {
        ready = false;
      }
    }

    if (ClientReset.fontMetrics == null) {
      if (ArchiveSlots.resourceGroupArchive.hasFileStrict(1719230321 *
          TooltipRenderer.fontId,
          -107419315)) {
        ClientReset.fontMetrics = TextRenderer.loadFont(ArchiveSlots.resourceGroupArchive,
            TooltipRenderer.fontId * 1719230321, 840084755);
      } else {
        ready = false;
      }
    }

    if (TooltipRenderer.glyphSprites == null) {
      if (ArchiveSlots.models.hasFileStrict(1719230321 * TooltipRenderer.fontId,
                                    921726860)) {
        TooltipRenderer.glyphSprites = SpriteLoader.
            loadSpriteArrayByIdAlt(ArchiveSlots.models,
                                   1719230321 * TooltipRenderer.fontId);
      } else {
        ready = false;
      }
    }

    return ready;
  }

  public static void drawTooltip(String text, boolean flush,
                                 RenderToolkit context, MarkupTextRenderer renderer,
                                 BitmapFont metrics) {
    // When not configured, ready is true without calling loadAllResources, so the plain box below is
    // drawn. When configured, loadAllResources' result decides whether anything is drawn at all.
    boolean ready = !TooltipRenderer.configured || MapRegionUtil.loadAllResources((byte)
        13);
    if (ready) {
      int width;
      int height;
      int border;
      int x;
      // ready is already true here, so configured alone picks the skinned branch.
      if (TooltipRenderer.configured && ready) {
        metrics = ClientReset.fontMetrics;
        renderer = context.createFont(metrics, TooltipRenderer.glyphSprites,
                                       true);
        width = metrics.measureMaxLineWidth(text, 250, null, (byte) 0);
        height = metrics.getTextHeightAlt(text, 250, 1685974021 * metrics.lineHeight,
                                  null, (byte) 86);
        // The fill sprite's width serves as the border thickness for the edges and the corner
        // placement.
        border = TooltipRenderer.fillSprite.getWidth();
        // text sits inside the border plus a fixed margin
        int inset = border + 4;
        // Example: text 100 by 30 with a 6-pixel fill sprite gives an inset of 10 and a box of 120
        // by 50, before the minimum sizes below are applied.
        width += 2 * inset;
        height += 2 * inset;
        // The minimum width lives in RsaHandshakeReader.seedCounter, set from configureTooltip's
        // minWidth.
        if (width < 370469459 * RsaHandshakeReader.seedCounter) {
          width = 370469459 * RsaHandshakeReader.seedCounter;
        }

        if (height < -1671052445 * TooltipRenderer.minHeight) {
          height = -1671052445 * TooltipRenderer.minHeight;
        }

        // Layout and alignment turn the box size and the client base size into a position, and
        // then the configured offsets shift it.
        x = TooltipRenderer.layout.offsetFor(width,
                                                   942850345 * client.baseWidth,
                                                   (byte) 16) +
            -1250429611 * TooltipRenderer.offsetX;
        int y = TooltipRenderer.alignment.computeOffset(height,
            1399684575 * client.baseHeight, 2084877540) + 1683079319 *
            TooltipRenderer.offsetY;
        // The background sprite is tiled over the interior, shrunk by the frame sprite's size on
        // every side.
        context.createSprite(TooltipRenderer.backgroundSprite, false).drawSpriteTile(x +
            TooltipRenderer.frameSprite.getWidth(),
            y +
            TooltipRenderer.frameSprite.getHeight(),
            width - TooltipRenderer.frameSprite.getWidth() * 2,
            height - TooltipRenderer.frameSprite.getHeight() * 2, 1, -1, 0);
        // The corner sprite is mirrored, then flipped, in turn, so after the four corners it is
        // back in its first orientation. Corner offsets use the fill sprite width, not the frame size.
        context.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(
            x, y);
        TooltipRenderer.frameSprite.mirrorX();
        context.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(
            x + width - border, y);
        TooltipRenderer.frameSprite.flipVertical();
        context.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(
            x + width - border, y + height - border);
        TooltipRenderer.frameSprite.mirrorX();
        context.createSprite(TooltipRenderer.frameSprite, true).drawSpriteDefault(
            x, y + height - border);
        TooltipRenderer.frameSprite.flipVertical();
        // Each edge is followed by a quarter turn of the fill sprite, so the four edges get it in
        // four orientations and it ends in its first one.
        context.createSprite(TooltipRenderer.fillSprite, true).drawSpriteFast(x,
            y +
            TooltipRenderer.frameSprite.getHeight(),
            border,
            height - TooltipRenderer.frameSprite.getHeight() * 2);
        TooltipRenderer.fillSprite.rotateRight();
        context.createSprite(TooltipRenderer.fillSprite, true).drawSpriteFast(x +
            TooltipRenderer.
            frameSprite.getWidth(),
            y,
            width -
            TooltipRenderer.
            frameSprite.getWidth() * 2,
            border);
        TooltipRenderer.fillSprite.rotateRight();
        context.createSprite(TooltipRenderer.fillSprite, true).drawSpriteFast(x + width -
            border,
            y +
            TooltipRenderer.frameSprite.getHeight(),
            border,
            height - TooltipRenderer.frameSprite.getHeight() * 2);
        TooltipRenderer.fillSprite.rotateRight();
        context.createSprite(TooltipRenderer.fillSprite, true).drawSpriteFast(x +
            TooltipRenderer.
            frameSprite.getWidth(),
            y + height - border,
            width -
            TooltipRenderer.
            frameSprite.getWidth() * 2,
            border);
        TooltipRenderer.fillSprite.rotateRight();
        // Text is wrapped inside the inset, and OR-ing the colour with -16777216 sets its top byte
        // to all ones whatever was stored.
        renderer.drawWrappedTextDefault(text, inset + x, inset + y, width - 2 * inset,
                      height - 2 * inset, 1169944247 *
                      LocalEntityRegistry.unusedCounter | -16777216, -1, 1, 1, 0,
                      null, null, null, 0, 0,
                      844603103);
        // Passes the whole box, frame included, to the client.
        client.markOverlappingRectangles(x, y, width, height);
      } else {
        width = metrics.measureMaxLineWidth(text, 250, null, (byte) 0);
        // Each wrapped line adds 13 to the height, so three lines give 39.
        height = 13 * metrics.countLinesB(text, 250, null, -734863295);
        border = 4;
        // The plain box always sits at the same spot, with text at 10,10 and the frame starting at
        // 6,6; text 100 by 39 gives a rectangle of 108 by 47.
        x = border + 6;
        int y = border + 6;
        context.fillRect(x - border, y - border, width + border + border,
                      height + border + border, -16777216, 0);
        // The outline is drawn after the fill on the same rectangle, so it lies over the filled
        // edge pixels.
        context.drawRect(x - border, y - border, width + border + border,
                      height + border + border, -1, 0);
        renderer.drawWrappedTextDefault(text, x, y, width, height, -1, -1, 1, 1, 0,
                      null, null, null, 0, 0,
                      1559096345);
        client.markOverlappingRectangles(x - border, y - border, width + border + border,
                         border + height + border);
      }

      // A CounterException from flushing is swallowed, so the caller gets no sign that the tooltip
      // failed to show.
      if (flush) {
        try {
          // flush runs before swapBuffers, and if flush throws, the swap is skipped too.
          context.flush();
          context.swapBuffers(1559219101);
        } catch (CounterException e) {
          ;
        }
      }

    }
  }

  /**
   * Loaded from frameSpriteId and drawn at the four corners; its width and height also set how far
   * the background and edges start in from the box edge.
   */
  static SpriteBase frameSprite;
  /**
   * Loaded from the id held in ModeEnum.instanceCount and drawn along the four edges.
   */
  static SpriteBase fillSprite;
  /**
   * Loaded from cornerSpriteId and tiled over the interior, not drawn at the corners.
   */
  static SpriteBase backgroundSprite;
  /**
   * False until configureTooltip runs; nothing here sets it back.
   */
  static boolean configured;
  static SpriteBase[] glyphSprites;
  static Alignment layout;
  static SpawnKind alignment;
  static int offsetX;
  static int offsetY;
  static int minHeight;
  static int cornerSpriteId;
  static int frameSpriteId;
  /**
   * Selects both the font metrics in resourceGroupArchive and the glyph sprites in models.
   */
  static int fontId;
  /**
   * Always throws, so the class is used only through its statics.
   */
  TooltipRenderer() throws Throwable {
    throw new Error();
  }

  public static void sendModeChange(int mode, int unused) {
    // The packet is built and queued only when the scaled game state equals 15; otherwise the call
    // does nothing.
    if (15 == -990390625 * client.gameState) {
      OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type84, client.connection.cipher, 1310580294);
      packet.buffer.writeByte(mode, (byte) 60);
      client.connection.pushSegment(packet, 252342426);
    }
  }

  public static final boolean equalsIgnoreTag(String tag,
                                              String value,
                                              String otherTag,
                                              String otherValue, byte unused) {
    // A null tag on either side gives false. If either tag starts with '#', the tags alone decide,
    // so "#a" against "b" is false whatever the values. Otherwise the values decide, and value
    // must be non-null.
    if (tag != null && otherTag != null) {
      if (tag.startsWith("#") || otherTag.startsWith("#")) {
        return tag.equals(otherTag);
      }

      return value.equals(otherValue);
    }

    return false;
  }

  static final void pushContainsChild(ScriptState state, int unused) {
    state.intStackPointer -= -1814194914;
    int coords = state.intStack[699208815 * state.intStackPointer];
    int childIndex = state.intStack[state.intStackPointer * 699208815 + 1];
    // The packed int holds two 14-bit fields, bits 14 to 27 and bits 0 to 13, so coords 49159
    // gives getNodeList(3, 7).
    NodeList list = ClientState3.getNodeList(coords >> 14 & 16383, coords & 16383);
    boolean found = false;

    // The walk stops at the first entry whose scaled width equals childIndex; an empty list leaves
    // found false and pushes 0.
    for (GroundOverlay entry = (GroundOverlay) list.nextNodeAt( -316694989);
         entry != null;
         entry = (GroundOverlay) list.advanceCursor(689126186)) {
      if (childIndex == 1122889695 * entry.width) {
        found = true;
        break;
      }
    }

    if (found) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
    } else {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
    }

  }

  static ItemContainer getCachedEntry(int id, boolean flag, int unused) {
    // the flag is packed into the sign bit of the key
    long key = (long) id | (long) (flag ? Integer.MIN_VALUE : 0);
    // Example: id 5 with the flag gives key -2147483643, because the int constant is widened with
    // sign extension before the OR; without the flag the key is 5.
    return (ItemContainer) ItemContainer.containers.takeByKey(key);
  }

  static final void runWidgetOpF(ScriptState state, int unused) {
    int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId,
        1523843559);
    // As in the other widget operations, the top 16 bits of the id pick the script context.
    FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
    ProgressBar.updateFlagState(widget, context, state, -1568681560);
  }

}
