public class TooltipRenderer {

  /**
   * Stores the tooltip settings in statics and nulls the three cached sprites, so the next asset
   * check reloads them from the new ids. Font metrics and glyph sprites are not nulled here and
   * keep what was loaded before.
   */
  public static void configureTooltip(Layout tooltipLayout, Alignment tooltipAlignment, int x,
                                      int y, int minWidth, int minimumHeight,
                                      int frameId, int fillId, int cornerId,
                                      int colour, int fontId) {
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
    ModelCache.fillSprite = null;
    RangeUtils.backgroundSprite = null;
    LocalEntityRegistry.unusedCounter = colour * 509497095;
    TooltipRenderer.fontId = fontId * 1278837137;
    CharFilter.refreshFilter((byte) 13);
    ClientUtilities.configured = true;
  }

  /**
   * Loads each missing asset whose file exists and returns true only when none was missing. A
   * missing file leaves only that field null and the others still load, so repeated calls fill in
   * assets as files appear.
   */
  static boolean ensureTooltipAssets() {
    boolean ready = true;
    if (TooltipRenderer.frameSprite == null) {
      if (IndexMode.archive.hasFile( -1033629365 *
          TooltipRenderer.frameSpriteId, 499450371)) {
        TooltipRenderer.frameSprite = SpriteLoader.loadSpriteById(IndexMode.
            archive,
            -1033629365 * TooltipRenderer.frameSpriteId);
      } else {
        ready = false;
      }
    }

    if (ModelCache.fillSprite == null) {
      if (IndexMode.archive.hasFile( -208350895 * ModeEnum.instanceCount, 558439691)) {
        ModelCache.fillSprite = SpriteLoader.loadSpriteById(IndexMode.archive,
            -208350895 * ModeEnum.instanceCount);
      } else {
        ready = false;
      }
    }

    if (RangeUtils.backgroundSprite == null) {
      if (IndexMode.archive.hasFile(320133221 * TooltipRenderer.cornerSpriteId,
                                    -391698312)) {
        RangeUtils.backgroundSprite = SpriteLoader.loadSpriteById(IndexMode.
            archive,
            320133221 *
            TooltipRenderer.cornerSpriteId);
      } else {
        ready = false;
      }
    }

    if (ClientReset.fontMetrics == null) {
      if (Location.fontArchive.hasFile(1719230321 *
          TooltipRenderer.fontId,
          -592454585)) {
        ClientReset.fontMetrics = EntryRemover.loadFontMetrics(Location.
            fontArchive,
            TooltipRenderer.fontId * 1719230321, -917249059);
      } else {
        ready = false;
      }
    }

    // The font id is also used here to look up glyph sprites in the sprite archive.
    if (MathUtil.sprites == null) {
      if (IndexMode.archive.hasFile(1719230321 * TooltipRenderer.fontId,
                                    426691977)) {
        MathUtil.sprites = (SpriteVariant[]) SpriteLoader.
            loadSpriteArrayByIdAlt(IndexMode.
                                   archive,
                                   1719230321 * TooltipRenderer.fontId);
      } else {
        ready = false;
      }
    }

    return ready;
  }

  /**
   * Same work as ensureTooltipAssets; only the last hasFile arguments differ.
   */
  static boolean checkTooltipAssets() {
    boolean ready = true;
    if (TooltipRenderer.frameSprite == null) {
      if (IndexMode.archive.hasFile( -1033629365 *
          TooltipRenderer.frameSpriteId, 946201539)) {
        TooltipRenderer.frameSprite = SpriteLoader.loadSpriteById(IndexMode.
            archive,
            -1033629365 * TooltipRenderer.frameSpriteId);
      } else {
        ready = false;
      }
    }

    if (ModelCache.fillSprite == null) {
      if (IndexMode.archive.hasFile( -208350895 * ModeEnum.instanceCount, 1616792009)) {
        ModelCache.fillSprite = SpriteLoader.loadSpriteById(IndexMode.archive,
            -208350895 * ModeEnum.instanceCount);
      } else {
        ready = false;
      }
    }

    if (RangeUtils.backgroundSprite == null) {
      if (IndexMode.archive.hasFile(320133221 * TooltipRenderer.cornerSpriteId,
                                    -839886881)) {
        RangeUtils.backgroundSprite = SpriteLoader.loadSpriteById(IndexMode.
            archive,
            320133221 *
            TooltipRenderer.cornerSpriteId);
      } else {
        ready = false;
      }
    }

    if (ClientReset.fontMetrics == null) {
      if (Location.fontArchive.hasFile(1719230321 *
          TooltipRenderer.fontId,
          -107419315)) {
        ClientReset.fontMetrics = EntryRemover.loadFontMetrics(Location.
            fontArchive,
            TooltipRenderer.fontId * 1719230321, 840084755);
      } else {
        ready = false;
      }
    }

    if (MathUtil.sprites == null) {
      if (IndexMode.archive.hasFile(1719230321 * TooltipRenderer.fontId,
                                    921726860)) {
        MathUtil.sprites = (SpriteVariant[]) SpriteLoader.
            loadSpriteArrayByIdAlt(IndexMode.
                                   archive,
                                   1719230321 * TooltipRenderer.fontId);
      } else {
        ready = false;
      }
    }

    return ready;
  }

  public static void drawTooltip(String text, boolean flush,
                                 RenderContext2 context, TextRenderer2 renderer,
                                 BitmapFont metrics) {
    // When not configured, ready is true without calling refreshFilter, so the plain box below is
    // drawn. When configured, refreshFilter's result decides whether anything is drawn at all.
    boolean ready = !ClientUtilities.configured || CharFilter.refreshFilter((byte)
        13);
    if (ready) {
      int width;
      int height;
      int border;
      int x;
      // ready is always true at this point, so only configured picks the branch.
      if (ClientUtilities.configured && ready) {
        // This branch ignores the metrics and renderer passed in. It needs frame, fill and
        // background sprites and font metrics to be loaded, since all of them are dereferenced
        // below.
        metrics = ClientReset.fontMetrics;
        renderer = context.createFontRenderer(metrics, MathUtil.sprites,
                                       true);
        width = metrics.measureWidth(text, 250, null, (byte) 0);
        height = metrics.measureHeight(text, 250, 1685974021 * metrics.lineHeight,
                                  null, (byte) 86);
        border = ModelCache.fillSprite.getWidth();
        // text sits inside the border plus a fixed margin
        int inset = border + 4;
        // For example, a fill sprite 6 wide gives an inset of 10, so 100 by 26 of text becomes 120
        // by 46 before the minimums are applied.
        width += 2 * inset;
        height += 2 * inset;
        if (width < 370469459 * RsaHandshakeReader.seedCounter) {
          width = 370469459 * RsaHandshakeReader.seedCounter;
        }

        if (height < -1671052445 * TooltipRenderer.minHeight) {
          height = -1671052445 * TooltipRenderer.minHeight;
        }

        // Layout and alignment place the box within the screen, and the configured offsets are
        // then added.
        x = TooltipRenderer.layout.computeWidth(width,
                                                   942850345 * client.baseWidth,
                                                   (byte) 16) +
            -1250429611 * TooltipRenderer.offsetX;
        int y = TooltipRenderer.alignment.computeAlignOffset(height,
            1399684575 * client.baseHeight, 2084877540) + 1683079319 *
            TooltipRenderer.offsetY;
        // The background covers only the area inside the frame sprite's width and height on each
        // side.
        context.bindSprite(RangeUtils.backgroundSprite, false).fillRectAlpha(x +
            TooltipRenderer.frameSprite.getWidth(),
            y +
            TooltipRenderer.frameSprite.getHeight(),
            width - TooltipRenderer.frameSprite.getWidth() * 2,
            height - TooltipRenderer.frameSprite.getHeight() * 2, 1, -1, 0);
        // Each flip is followed by an unflip, so the frame sprite is left unflipped after the four
        // corners. Corner offsets use the fill sprite width, not the frame size.
        context.bindSprite(TooltipRenderer.frameSprite, true).drawSprite(
            x, y);
        TooltipRenderer.frameSprite.flip();
        context.bindSprite(TooltipRenderer.frameSprite, true).drawSprite(
            x + width - border, y);
        TooltipRenderer.frameSprite.unflip();
        context.bindSprite(TooltipRenderer.frameSprite, true).drawSprite(
            x + width - border, y + height - border);
        TooltipRenderer.frameSprite.flip();
        context.bindSprite(TooltipRenderer.frameSprite, true).drawSprite(
            x, y + height - border);
        TooltipRenderer.frameSprite.unflip();
        // Each edge is followed by restore, so the next bind of the fill sprite starts from the
        // same state.
        context.bindSprite(ModelCache.fillSprite, true).fillRect(x,
            y +
            TooltipRenderer.frameSprite.getHeight(),
            border,
            height - TooltipRenderer.frameSprite.getHeight() * 2);
        ModelCache.fillSprite.restore();
        context.bindSprite(ModelCache.fillSprite, true).fillRect(x +
            TooltipRenderer.
            frameSprite.getWidth(),
            y,
            width -
            TooltipRenderer.
            frameSprite.getWidth() * 2,
            border);
        ModelCache.fillSprite.restore();
        context.bindSprite(ModelCache.fillSprite, true).fillRect(x + width -
            border,
            y +
            TooltipRenderer.frameSprite.getHeight(),
            border,
            height - TooltipRenderer.frameSprite.getHeight() * 2);
        ModelCache.fillSprite.restore();
        context.bindSprite(ModelCache.fillSprite, true).fillRect(x +
            TooltipRenderer.
            frameSprite.getWidth(),
            y + height - border,
            width -
            TooltipRenderer.
            frameSprite.getWidth() * 2,
            border);
        ModelCache.fillSprite.restore();
        // The text area is the box shrunk by the inset on every side.
        renderer.drawWrappedTextDefault(text, inset + x, inset + y, width - 2 * inset,
                      height - 2 * inset, 1169944247 *
                      LocalEntityRegistry.unusedCounter | -16777216, -1, 1, 1, 0,
                      null, null, null, 0, 0,
                      844603103);
        Cursor.drawFrame(x, y, width, height, (byte) -128);
      } else {
        width = metrics.measureWidth(text, 250, null, (byte) 0);
        // Each line counts as 13 pixels, so 3 lines give a height of 39.
        height = 13 * metrics.countLinesB(text, 250, null, -734863295);
        border = 4;
        // The text starts at 10,10, and the box starts 4 further out. For example, 100 wide and 3
        // lines give a box at 6,6 of 108 by 47.
        x = border + 6;
        int y = border + 6;
        context.fillRect(x - border, y - border, width + border + border,
                      height + border + border, -16777216, 0);
        context.drawRect(x - border, y - border, width + border + border,
                      height + border + border, -1, 0);
        renderer.drawWrappedTextDefault(text, x, y, width, height, -1, -1, 1, 1, 0,
                      null, null, null, 0, 0,
                      1559096345);
        Cursor.drawFrame(x - border, y - border, width + border + border,
                         border + height + border, (byte) -54);
      }

      // A RenderException from flushing is swallowed, so the caller gets no sign that the tooltip
      // failed to show.
      if (flush) {
        try {
          context.flush();
          context.swapBuffers(1559219101);
        } catch (RenderException e) {
          ;
        }
      }

    }
  }

  static Sprite frameSprite;
  static Layout layout;
  static Alignment alignment;
  static int offsetX;
  static int offsetY;
  static int minHeight;
  static int cornerSpriteId;
  static int frameSpriteId;
  static int fontId;
  TooltipRenderer() throws Throwable {
    throw new Error();
  }

  public static void sendModeChange(int mode, int unused) {
    // Sends only in the one chat state checked here; in any other state the mode is dropped, not
    // queued.
    if (15 == -990390625 * client.gameState) {
      OutgoingPacket packet = SoundChannelImpl.createChannel(ComponentType2.
          MODE_CHANGE, client.connection.channelTarget, 1310580294);
      packet.buffer.writeByte(mode, (byte) 60);
      client.connection.pushSegment(packet, 252342426);
    }
  }

  /**
   * If either tag starts with "#", only the tags are compared; otherwise only the values are. A
   * null tag gives false, and a null value with non-"#" tags throws.
   */
  public static final boolean equalsIgnoreTag(String tag,
                                              String value,
                                              String otherTag,
                                              String otherValue, byte unused) {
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
    // coords holds two 14-bit fields, bits 14-27 and bits 0-13. For example, (3 << 14) | 5 looks
    // up list 3, 5, and bits above 27 are ignored.
    NodeList list = ClientState3.getNodeList(coords >> 14 & 16383, coords & 16383);
    boolean found = false;

    // Scans the list in order and stops at the first entry with a matching index.
    for (ChildEntry entry = (ChildEntry) list.firstNode( -316694989);
         entry != null;
         entry = (ChildEntry) list.advanceCursor(689126186)) {
      if (childIndex == 1122889695 * entry.index) {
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

  /**
   * Casting MIN_VALUE to long sign-extends, setting bits 31 to 63. For id 5, flag false gives key
   * 5 and flag true gives -2147483643.
   */
  static CacheEntry getCachedEntry(int id, boolean flag, int unused) {
    // the flag is packed into the sign bit of the key
    long key = (long) id | (long) (flag ? Integer.MIN_VALUE : 0);
    return (CacheEntry) CacheEntry.cacheMap.get(key);
  }

  static final void runWidgetOpF(ScriptState state, int unused) {
    int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
    ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId,
        1523843559);
    FrameSet context = PackedBitsChange.scriptContexts[widgetId >> 16];
    ProgressBar.updateFlagState(widget, context, state, -1568681560);
  }

}
