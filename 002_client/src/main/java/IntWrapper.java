/**
 * Holds one int read from a Buffer, stores it multiplied by a fixed constant, and reports the
 * wrappedInt category from both Categorized methods. The class also carries unrelated static
 * helpers: a minimap painter for the objects on one scene tile, ScriptState handlers, a blinking
 * hint-sprite drawer, a minimap flag reset and a radix parser. These helpers share state only
 * through client globals such as client.world, client.hintEntries and client.screenPosition.
 */
public class IntWrapper implements Categorized
{
    /**
     * Holds the constructor argument times 1984555815 with int wraparound, so it differs from the
     * raw int the readers take from the buffer.
     */
    public int value;

    IntWrapper(int i)
    {
        value = 1984555815 * i;
    }

    @Override
    public ChannelKind getCategory()
    {
        return ChannelKind.wrappedInt;
    }

    @Override
    public ChannelKind getCategoryWithArg(byte i)
    {
        return ChannelKind.wrappedInt;
    }

    /**
     * The four readers differ only in the constant passed to readInt; each wraps the int it gets.
     */
    public static IntWrapper readValue(Buffer buffer) {
        final int value = buffer.readInt(932753761);
        return new IntWrapper(value);
    }

    public static IntWrapper readValueAlt(Buffer buffer) {
        final int value = buffer.readInt(1836408201);
        return new IntWrapper(value);
    }

    public static IntWrapper readValueAlt2(Buffer buffer) {
        final int value = buffer.readInt(2052641955);
        return new IntWrapper(value);
    }

    public static IntWrapper readValueAlt3(Buffer buffer) {
        final int value = buffer.readInt(1030441324);
        return new IntWrapper(value);
    }

    // Draws the wall, diagonal wall and decoration of one tile onto the minimap.
    static void drawMinimapWalls(RenderContext2 renderer, int plane, int tileX, int tileY,
                           int drawX, int drawY, int color, int highlightColor, int dummy) {
        // The three lookups below share one region, plane and tile and are drawn independently, so
        // one tile can get a wall, a diagonal and an overlay icon together.
        SceneRegion region
                = client.world.getScene((byte) -1);
        SceneObject wall
                = ((SceneObject)
                (region.peekWallPrimary
                        (plane, tileX, tileY, 1148763490)));
        if (wall != null) {
            LocationDefinition definition
                    = (client.world
                    .getObjectLoader(-256501095).getObjectDefinition
                    (wall.getId((byte) 6), (byte) 1));
            int rotation = wall.getRotation((byte) 11) & 3;
            int shape = wall.getShapeType(41272433);
            // A definition whose scaled priority is not -1 is drawn as its map-scene icon, and no
            // lines are drawn for it.
            if (-1333873905 * definition.priority != -1)
                MapSceneRenderer.drawMapScene(renderer, definition, rotation,
                        drawX, drawY, -490294377);
            else {
                int lineColor = color;
                // A positive scaled mapIconId switches every line and dot of this wall from color
                // to highlightColor.
                if (-1533557733 * definition.mapIconId > 0)
                    lineColor = highlightColor;
                // Angled walls match both this block and the one further down, so they get two
                // 4-pixel lines.
                if ((-1466713983 * (ComponentType3.straightWall.typeId)
                        == shape) || ((-1466713983
                        * (ComponentType3.angledWall.typeId))
                        == shape)) {
                    if (rotation == 0)
                        renderer.drawHorizontalLine(drawX, drawY, 4, lineColor,
                                -1862332979);
                    else if (1 == rotation)
                        renderer.drawVerticalLine(drawX, drawY, 4, lineColor,
                                (byte) 1);
                    else if (2 == rotation)
                        renderer.drawHorizontalLine(3 + drawX, drawY, 4, lineColor,
                                -1906201780);
                    else if (rotation == 3)
                        renderer.drawVerticalLine(drawX, (3 + drawY), 4, lineColor,
                                (byte) 1);
                }
                // Corner pieces fill one pixel, and rotations 0 to 3 visit (x,y), (x+3,y),
                // (x+3,y+3) and (x,y+3) of the 4x4 cell in turn.
                if (-1466713983 * ComponentType3.wallCorner.typeId
                        == shape) {
                    if (rotation == 0)
                        renderer.fillRect(drawX, drawY, 1, 1, lineColor,
                                122020578);
                    else if (rotation == 1)
                        renderer.fillRect(3 + drawX, drawY, 1, 1, lineColor,
                                -1877858409);
                    else if (2 == rotation)
                        renderer.fillRect(3 + drawX, 3 + drawY, 1, 1,
                                lineColor, 1140880746);
                    else if (3 == rotation)
                        renderer.fillRect(drawX, drawY + 3, 1, 1, lineColor,
                                240297455);
                }
                // Each rotation's second line here has the other orientation from the line drawn
                // above, e.g. rotation 0 gets a horizontal line above and a vertical one here.
                if ((-1466713983
                        * (ComponentType3.angledWall.typeId))
                        == shape) {
                    if (rotation == 0)
                        renderer.drawVerticalLine(drawX, drawY, 4, lineColor,
                                (byte) 1);
                    else if (rotation == 1)
                        renderer.drawHorizontalLine(3 + drawX, drawY, 4, lineColor,
                                -1628362114);
                    else if (rotation == 2)
                        renderer.drawVerticalLine(drawX, (3 + drawY), 4, lineColor,
                                (byte) 1);
                    else if (3 == rotation)
                        renderer.drawHorizontalLine(drawX, drawY, 4, lineColor,
                                -1815443416);
                }
            }
        }
        // Of this filtered layer, only the diagonalWall shape draws lines.
        SceneObject locObject
                = (SceneObject) region.findLocObject(plane, tileX, tileY,
                client.objectFilter, -1743114992);
        if (null != locObject) {
            LocationDefinition definition
                    = (client.world
                    .getObjectLoader(457280839).getObjectDefinition
                    (locObject.getId((byte) 6), (byte) 1));
            int rotation = locObject.getRotation((byte) 22) & 3;
            int shape = locObject.getShapeType(-89142257);
            if (-1 != -1333873905 * definition.priority)
                MapSceneRenderer.drawMapScene(renderer, definition, rotation,
                        drawX, drawY, -490294377);
            else if ((-1466713983 * ComponentType3.diagonalWall.typeId
                    == shape)) {
                // Diagonals ignore the color arguments and use two fixed constants, picking the
                // second when the scaled mapIconId is positive.
                int lineColor = -1118482;
                if (definition.mapIconId * -1533557733 > 0)
                    lineColor = -1179648;
                // Rotations 1 and 3 draw from (x,y) to (x+3,y+3); rotations 0 and 2 draw from
                // (x,y+3) to (x+3,y).
                if (0 != rotation && 2 != rotation)
                    renderer.drawLine(drawX, drawY, 3 + drawX,
                            3 + drawY, lineColor, -403660949);
                else
                    renderer.drawLine(drawX, 3 + drawY, 3 + drawX,
                            drawY, lineColor, -403660949);
            }
        }
        SceneObject overlay
                = (SceneObject) region.getTileOverlay(plane, tileX, tileY, 1423275893);
        if (overlay != null) {
            LocationDefinition definition
                    = (client.world.getObjectLoader(-730846744)
                    .getObjectDefinition(overlay.getId((byte) 6),
                            (byte) 1));
            int rotation = overlay.getRotation((byte) 9) & 3;
            if (-1 != -1333873905 * definition.priority)
                MapSceneRenderer.drawMapScene(renderer, definition, rotation,
                        drawX, drawY, -490294377);
        }
    }

    static final void processCallback(ScriptState state, int i) {
        // Takes secondaryCursor when useSecondary is set, otherwise primaryCursor.
        WidgetData.setWidgetDataValue((state.useSecondary
                ? state.secondaryCursor
                : state.primaryCursor).widget,
                state, -529249932);
    }

    static final void drawHitmarkers(int x, int y, int width, int height, int offsetX, int offsetY, int dummy) {
        ModelCache[] entries = client.hintEntries;
        for (int index = 0; index < entries.length; index++) {
            ModelCache entry = entries[index];
            // Null slots and entries whose scaled originY is not 2 are skipped.
            if (entry != null && 757792979 * entry.originY == 2) {
                NodeList2.applyPositionOffset(-111610311 * entry.pendingSlotA, -855342625 * entry.cacheHits,
                        entry.cacheLimit * 1787909613, 0, entry.pendingSlotC * 968842130, false, false, 825654753);
                // The position is read from client.screenPosition right after the call above, and
                // a first component of -1.0 or less draws nothing. For non-negative loopCycle the
                // sprite shows for 10 cycles out of every 20, placed 12 pixels left and 28 up from
                // that point plus x and y.
                if (client.screenPosition[0] > -1.0F && client.loopCycle % 20 < 10)
                    HintSprites.sprites[entry.offsetY * 187651275].
                            draw((int) (client.screenPosition[0] + x - 12.0F),
                                    (int) (client.screenPosition[1] + y - 28.0F));
            }
        }
    }

    static final void resetSceneState(int x, int y, int dummy) {
        MinimapRenderer.flagX = -32269325 * x;
        MinimapRenderer.flagY = 1619147927 * y;
        MinimapRenderer.flagActive = false;
        MarkupText.resetTimer(-1071424929);
    }

    /**
     * Writes 1 if the settings option is enabled and 0 if not, one slot below the adjusted, scaled
     * pointer.
     */
    static final void isSomethingEnabled(ScriptState state, int i) {
        (state.intStack[(state.intStackPointer -= 907097457)
                * 699208815 - 1])
                = ClientState.settings.option
                .isEnabled(544664410) ? 1 : 0;
    }

    /**
     * Parses a signed int in radix 2 to 36, with letters of either case standing for 10 to 35. A
     * '-' is allowed, and a '+' only when allowPlus is set, in both cases only at index 0. Any
     * other character, a digit not below the radix, a missing digit or an overflow throws
     * NumberFormatException.
     */
    static int parseIntRadix(CharSequence sequence, int radix,
                             boolean allowPlus, int dummy) {
        if (radix < 2 || radix > 36)
            throw new IllegalArgumentException("" + radix);
        boolean negative = false;
        boolean hasDigits = false;
        int result = 0;
        int length = sequence.length();
        for (int index = 0; index < length; index++) {
            int digit = sequence.charAt(index);
            if (0 == index) {
                // 45 and 43 are the ASCII codes for '-' and '+', so "--5" fails on its second '-'.
                if (digit == 45) {
                    negative = true;
                    continue;
                }
                if (43 == digit && allowPlus) continue;
            }
            if (digit >= 48 && digit <= 57)
                digit -= 48;
            else if (digit >= 65 && digit <= 90)
                digit -= 55;
            else if (digit >= 97 && digit <= 122)
                digit -= 87;
            else
                throw new NumberFormatException();
            if (digit >= radix) throw new NumberFormatException();
            // Negative input accumulates negated digits, so "-2147483648" parses even though its
            // magnitude is too large for an int. For example, "-1f" in radix 16 gives -1, then
            // -1*16 - 15 = -31.
            if (negative) digit = -digit;
            int next = result * radix + digit;
            // Overflow check: dividing back must give the previous value.
            if (next / radix != result)
                throw new NumberFormatException();
            result = next;
            hasDigits = true;
        }
        if (!hasDigits)
            throw new NumberFormatException();
        return result;
    }
}
