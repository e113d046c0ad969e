/**
 * Placement variant that carries two extra ints read after the shared location record. Both
 * getChannel methods report VALUE_2, the kind ComponentDecoder reads it for.
 */
public class OffsetPlacement extends LayoutConfig {
    public int extraX;
    public int extraY;

    @Override
    public ValueType getChannelB(byte dummy) {
        return ValueType.VALUE_2;
    }

    /**
     * The shared record is decoded into a plain LayoutConfig that only carries fields; they are
     * passed again into a new OffsetPlacement so the result has this subclass's type.
     * readPlacementWide and readPlacementNarrow read the same layout in the same order.
     */
    public static LayoutConfig readPlacement(PacketBuffer buffer) {
        LayoutConfig entry = ScriptOps.readLocationRecord(buffer, 1279810537);
        // These two ints must come right after the location record in the buffer, X before Y, or
        // every later field is misread.
        int extraX = buffer.readInt(22041717);
        int extraY = buffer.readInt(748393326);
        return new OffsetPlacement(entry.alignment, entry.verticalAlignment, entry.x * 1522143741, entry.y * -624129321, entry.width * -1405914751, entry.height * -559149691, entry.textYOffset * -54418923, entry.assetId * -595748097, entry.textColour * -521174257, extraX, extraY);
    }

    public static LayoutConfig readPlacementWide(PacketBuffer buffer) {
        LayoutConfig entry = ScriptOps.readLocationRecord(buffer, 1279810537);
        int extraX = buffer.readInt(448468558);
        int extraY = buffer.readInt(1597236215);
        return new OffsetPlacement(entry.alignment, entry.verticalAlignment, entry.x * 1522143741, entry.y * -624129321, entry.width * -1405914751, entry.height * -559149691, entry.textYOffset * -54418923, entry.assetId * -595748097, entry.textColour * -521174257, extraX, extraY);
    }

    public static LayoutConfig readPlacementNarrow(PacketBuffer buffer) {
        LayoutConfig entry = ScriptOps.readLocationRecord(buffer, 1279810537);
        int extraX = buffer.readInt(204885421);
        int extraY = buffer.readInt(835113439);
        return new OffsetPlacement(entry.alignment, entry.verticalAlignment, entry.x * 1522143741, entry.y * -624129321, entry.width * -1405914751, entry.height * -559149691, entry.textYOffset * -54418923, entry.assetId * -595748097, entry.textColour * -521174257, extraX, extraY);
    }

    /**
     * The first nine values go unchanged to LayoutConfig; only the two extra ints are stored here.
     */
    OffsetPlacement(Alignment alignment, SpawnKind verticalAlignment, int x, int y, int width, int height, int textYOffset, int assetId, int textColour, int extraX, int extraY) {
        super(alignment, verticalAlignment, x, y, width, height, textYOffset, assetId, textColour);
        this.extraX = extraX * 1717166381;
        this.extraY = extraY * 681480795;
    }

    @Override
    public ValueType getChannelA() {
        return ValueType.VALUE_2;
    }

    /**
     * Sets the matrix as a screen matrix; its near and far distances come from the world map (getFrameCount, getZoomLevel). flag and
     * dummy are not read.
     */
    static void drawQuad(Matrix4x4 matrix, boolean flag, float x, float y, float width, float height, int tint, int x0, byte dummy) {
        int farDistance = client.worldMap.getZoomLevel((byte) -22);
        matrix.setScreenMatrix(x, y, width, height, client.worldMap.getFrameCount((byte) -1), farDistance, tint, x0);
    }

    static final void updateEntity(SceneEntityBase entity, int index, boolean flag, int dummy) {
        // index and flag are forwarded to centerOnEntity, while its third argument is always false
        // here; dummy is not passed on.
        CameraFocusHelper.centerOnEntity(entity, index, false, flag, 1859156436);
    }

    static final void refreshSpriteInfo(TemporaryLoc info, byte dummy) {
        // Without a scene renderer there is nothing to search, so the three prev fields keep
        // whatever values they had.
        SceneData region = client.worldMap.getRenderer((byte) -1);
        if (region == null) {
            return;
        }
        WorldObject locObject = null;
        // type selects the scene layer to search at plane, x, y: 0 is a wall, 1 a wall decoration,
        // 2 a game object filtered by client.defaultLocFilter, and 3 a ground decoration. Any
        // other type leaves locObject null and falls to the reset branch.
        if (info.type * 1271074141 == 0) {
            locObject = (WorldObject) region.getWall(-301775349 * info.plane, info.x * -2064093633, info.y * 829451813, 914437168);
        }
        if (info.type * 1271074141 == 1) {
            locObject = (WorldObject) region.getWallDecoration(info.plane * -301775349, info.x * -2064093633, info.y * 829451813, 695724469);
        }
        if (info.type * 1271074141 == 2) {
            locObject = (WorldObject) region.getGameObject(-301775349 * info.plane, -2064093633 * info.x, 829451813 * info.y, client.defaultLocFilter, -1743114992);
        }
        if (3 == info.type * 1271074141) {
            locObject = (WorldObject) region.getGroundDecoration(-301775349 * info.plane, info.x * -2064093633, 829451813 * info.y, 1541135146);
        }
        if (locObject != null) {
            // prevRotation takes getObjectId, prevShape takes getMinLevelIndex and prevPlane takes
            // getMaxLevelB from the object found.
            info.prevRotation = locObject.getObjectId((byte) 6) * 1732497825;
            info.prevShape = locObject.getMinLevelIndex(-109445270) * 70451273;
            info.prevPlane = locObject.getMaxLevelB((byte) 1) * -941759147;
        } else {
            // When nothing is found, prevRotation gets a fixed sentinel value and the other two
            // become 0.
            info.prevRotation = -1732497825;
            info.prevShape = 0;
            info.prevPlane = 0;
        }
    }

    static final void applyStringPref(ObjectDef def, FrameSet frameSet, ScriptState state, int dummy) {
        // The param id comes off the int stack and the value off the object stack. The cast throws
        // ClassCastException if the top object is not a String.
        int paramId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        String value = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // A value equal to the param's default string removes the param instead of storing it, so
        // the definition keeps only overrides. A null value never equals the default and so goes
        // to setParamString. frameSet is not read.
        if (!ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351).defaultString.equals(value)) {
            def.setParamString(paramId, value, (byte) 1);
        } else {
            def.removeParam2(paramId, -601981808);
        }
    }

    /**
     * Unless showSingleOption is set, no menu opens for a single entry, or for two entries when
     * ClientConfigBlock.enabled is set and the default entry is the translated cancel text.
     */
    static void layoutTooltip(int centerX, int anchorY, int unused) {
        if (!ClientState.settings.showSingleOption) {
            if (1727263537 * client.menuEntryCount == 1) {
                return;
            }

            if (ClientConfigBlock.enabled && 2 == 1727263537 * client.menuEntryCount
                    && client.defaultEntry.label.equals(LocalizedText.CANCEL_TEXT.get(TextUtil.language,
                    -1607413592))) {
                return;
            }
        }

        // The width starts at the measured title text, so the menu is never narrower than its
        // heading; it then grows to the widest row.
        BitmapFont font = TextRenderer.getCurrentFont(-1787338770);
        int width = font.measureWidthNoImages(LocalizedText.MENU_TITLE.get(TextUtil.language, -1371257284),
                (byte) 0);
        int height;
        // Ungrouped menus measure every entry. Grouped menus measure one row per group: a group
        // whose timer reads 1 is measured by its first entry alone, and any other group by
        // ChatLine.measureGroup.
        if (!MenuRenderer.groupedMenu) {
            for (TimeRange entry = (TimeRange) MenuRenderer.menuEntries.getPrevious(-739597389); null
                    != entry; entry = (TimeRange) MenuRenderer.menuEntries.advanceCursorPrev(335798728)) {
                int entryWidth = Cache2.measureEntry(entry, font, (byte) -109);
                if (entryWidth > width) {
                    width = entryWidth;
                }
            }

            width += 8;
            // The height is rows times row height plus 21, and ScriptUtil3.counter gets the same
            // row total plus 26 when compactHeader is set, else 22. Example: 5 rows of height 15
            // give a height of 96 and a counter total of 97, or 101 when compact.
            height = 1727263537 * client.menuEntryCount * (2087641857 * client.menuRowHeight) + 21;
            ScriptUtil3.counter = -811231551 * ((MenuRenderer.compactHeader ? 26 : 22) + client.menuRowHeight * 2087641857 * (client.menuEntryCount * 1727263537));
        } else {
            for (NamedQueue entry = (NamedQueue) MenuRenderer.menuGroups.nextNodeAt(1724569083); null
                    != entry; entry = (NamedQueue) MenuRenderer.menuGroups.advanceCursor(689126186)) {
                int entryWidth;
                if (1 == 1956491411 * entry.timer) {
                    entryWidth = Cache2.measureEntry((TimeRange) entry.queue.head.nextDual, font, (byte) 2);
                } else {
                    entryWidth = ChatLine.measureGroup(entry, font, (byte) 93);
                }

                if (entryWidth > width) {
                    width = entryWidth;
                }
            }

            width += 8;
            height = client.menuRowHeight * 2087641857 * (2058380639 * client.menuGroupCount) + 21;
            // The grouped layout counts menuGroupCount rows instead of menuEntryCount; otherwise
            // the sums match the ungrouped branch.
            ScriptUtil3.counter = (client.menuRowHeight * 2087641857 * (2058380639 * client.menuGroupCount) + (MenuRenderer.compactHeader ? 26 : 22)) * -811231551;
        }

        // Together with the earlier 8, this adds 18 to the widest text. Example: a widest row of
        // 120 gives 138, and a centerX of 50 gives x = -19, which the left clamp raises to 0.
        width += 10;
        int x = centerX - width / 2;
        // The right edge is clamped before the left, so a menu wider than the canvas ends pinned
        // at x = 0 with its right part past the edge. The same order applies to y.
        if (x + width > CacheFileHolder.canvasPreferredWidth * 390643331) {
            x = 390643331 * CacheFileHolder.canvasPreferredWidth - width;
        }

        if (x < 0) {
            x = 0;
        }

        int y = anchorY;
        if (height + y > 1311449751 * CacheFileHolder.canvasHeight) {
            y = 1311449751 * CacheFileHolder.canvasHeight - height;
        }

        if (y < 0) {
            y = 0;
        }

        client.menuX = -343106009 * x;
        client.menuY = y * 1856051845;
        EntryCache.sequence = width * 2065822223;
        // (int)(Math.random() * 24.0) gives a whole number from 0 to 23.
        client.menuFade = (int) (Math.random() * 24.0) * -1531023301;
        client.menuOpen = true;
    }
}
