/**
 * Draws a horizontal progress bar from six sprites fetched from an archive: two end caps, a top
 * and a bottom edge strip, and two inner sprites split at the current progress. The sprite ids
 * come from the layout, which must be a TimedWidgetOverlayBarConfig. The readiness checks confirm
 * that all six files exist, and the load methods then fetch them into fields that every draw
 * method reads. One group of draw methods paints the caps and edges when its boolean flag is true;
 * another paints the split inner fill every time. Each draw method saves the shared clip held by
 * LinkList.dataFile, narrows it for each part, and puts it back before returning.
 */
public class TimedWidgetOverlayBar extends AbstractInterfaceOverlay
{
    /**
     * Passes both archives and the config straight to the superclass; the six sprite fields stay
     * null until one of the load methods assigns them.
     */
    TimedWidgetOverlayBar(ArchiveCache interfaceConfigs, ArchiveCache musicDirectives, TimedWidgetOverlayBarConfig sceneEntry)
    {
        super(interfaceConfigs, musicDirectives, sceneEntry);
    }

    /**
     * Draws the bar's frame: a cap at each side and edge strips across the top and bottom between
     * them, leaving the inner area untouched.
     */
    @Override
    void drawBase(boolean outline, int xOut, int yOut)
    {
        if (outline)
        {
            // Saves the caller's clip so the final setClip can put it back; without that restore,
            // the caller's later drawing would stay confined to the bottom strip set last.
            int[] clipArray = new int[4];
            LinkList.dataFile.getClip(clipArray);

            // Throughout this class the scaled layout width and height are the bar's outer size.
            LinkList.dataFile.setClip(xOut, yOut, xOut + layout.width * -1405914751,
                    yOut + layout.height * -559149691);

            // Cap sizes are read from the loaded sprites, so a load method must have run first; a
            // null leftCap here throws NullPointerException.
            int leftCapWidth = leftCap.getWidth();
            int leftCapHeight = leftCap.getHeight();
            int rightCapWidth = rightCap.getWidth();
            int rightCapHeight = rightCap.getHeight();

            int opacityValue;
            // Centres the left cap vertically, and integer division rounds toward zero: bar height
            // 30 and cap height 21 put the cap at yOut + 4. A cap taller than the bar gets a
            // negative offset and is cut by the outer clip.
            opacityValue = yOut + (layout.height * -559149691 - leftCapHeight) / 2;
            leftCap.drawSpriteDefault(xOut, opacityValue);

            opacityValue = yOut + (layout.height * -559149691 - rightCapHeight) / 2;
            // The right cap's x is the bar's outer right minus the cap width, so its right side
            // meets the bar's right side.
            rightCap.drawSpriteDefault(xOut + layout.width * -1405914751 - rightCapWidth, opacityValue);

            // Narrows the clip to a strip as tall as topEdge, so the top edge drawn next is cut to
            // that strip even though it is asked to cover the full bar height.
            LinkList.dataFile.setClip(xOut, yOut, xOut + layout.width * -1405914751,
                    yOut + topEdge.getHeight());

            // The strip spans the gap between the caps: width 200 with caps 10 and 12 wide gives
            // 178 pixels starting at xOut + 10.
            topEdge.drawSpriteSimple(leftCapWidth + xOut, yOut,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            // opacityValue is reused here to hold the bottom edge's height.
            opacityValue = bottomEdge.getHeight();

            // The clip now covers only the last bottomEdge-height rows of the bar.
            LinkList.dataFile.setClip(xOut, yOut + layout.height * -559149691 - opacityValue,
                    xOut + layout.width * -1405914751, yOut + layout.height * -559149691);

            // Starting at the top of that bottom strip with the full bar height requested, the
            // bottom edge is cut by the clip to the strip alone.
            bottomEdge.drawSpriteSimple(leftCapWidth + xOut, yOut + layout.height * -559149691 - opacityValue,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
        }
    }

    SpriteRenderer baseRaster, fillRaster, leftCap, rightCap, topEdge, bottomEdge;

    /**
     * Paints the same frame as drawBase, gated by fixedLabel; a change to the frame layout has to
     * be made alike in every frame method.
     */
    @Override
    void drawBar(boolean fixedLabel, int xOffset, int yOffset, int windowX)
    {
        if (fixedLabel)
        {
            int[] clipArray = new int[4];
            LinkList.dataFile.getClip(clipArray);

            LinkList.dataFile.setClip(xOffset, yOffset, xOffset + layout.width * -1405914751,
                    yOffset + layout.height * -559149691);

            int leftCapWidth = leftCap.getWidth();
            int leftCapHeight = leftCap.getHeight();
            int rightCapWidth = rightCap.getWidth();
            int rightCapHeight = rightCap.getHeight();

            int opacityValue;
            opacityValue = yOffset + (layout.height * -559149691 - leftCapHeight) / 2;
            leftCap.drawSpriteDefault(xOffset, opacityValue);

            opacityValue = yOffset + (layout.height * -559149691 - rightCapHeight) / 2;
            rightCap.drawSpriteDefault(xOffset + layout.width * -1405914751 - rightCapWidth, opacityValue);

            LinkList.dataFile.setClip(xOffset, yOffset, xOffset + layout.width * -1405914751,
                    yOffset + topEdge.getHeight());

            topEdge.drawSpriteSimple(leftCapWidth + xOffset, yOffset,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            opacityValue = bottomEdge.getHeight();

            LinkList.dataFile.setClip(xOffset, yOffset + layout.height * -559149691 - opacityValue,
                    xOffset + layout.width * -1405914751, yOffset + layout.height * -559149691);

            bottomEdge.drawSpriteSimple(leftCapWidth + xOffset, yOffset + layout.height * -559149691 - opacityValue,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            // Restoring the saved clip must stay the last step, since any drawing after it is no
            // longer held to the bar's bounds.
            LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
        }
    }

    // Draws the bar's active (foreground) state: the base fill which may shift on the x-axis.
    @Override
    void drawOverlay(boolean isActive, int xActive, int yActive, int clipID)
    {
        // The inner area sits inside the frame: left and right are inset by the cap widths, and
        // top and bottom by the edge heights.
        int left = xActive + leftCap.getWidth();
        int right = xActive + layout.width * -1405914751 - rightCap.getWidth();
        int top = yActive + topEdge.getHeight();
        int bottom = yActive + layout.height * -559149691 - bottomEdge.getHeight();
        int fillWidth = right - left;
        int fillHeight = bottom - top;
        // computeProgressPercentFor gives a value where 10000 fills the whole inner width; 2500
        // with fillWidth 200 gives 2500 * 200 / 10000 = 50 pixels. Multiplying before dividing
        // keeps the pixel count exact up to the final truncation.
        int fillProgress = computeProgressPercentFor(-333571669) * fillWidth / 10000;
        int[] clipArray = new int[4];
        LinkList.dataFile.getClip(clipArray);
        // This first clip covers only the progress part, so the sprite drawn through setFillBounds
        // shows only left of the split, though it is asked to cover the whole inner area.
        LinkList.dataFile.setClip(left, top, left + fillProgress, bottom);
        setFillBounds(left, top, fillWidth, fillHeight, (byte) -47);
        // The second clip covers the rest of the inner area, where fillRaster shows; the two clips
        // meet at left + fillProgress without overlapping.
        LinkList.dataFile.setClip(left + fillProgress, top, right, bottom);
        fillRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
        LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
    }

    /**
     * Draws baseRaster over the given rectangle; TimedWidgetOverlayBarShifted overrides it to
     * scroll the sprite over time.
     */
    void setBaseBounds(int left, int top, int fillWidth, int fillHeight)
    {
        baseRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
    }

    /**
     * Called by the split-fill methods for the progress part, under the clip they set beforehand.
     */
    void setFillBounds(int left, int top, int fillWidth, int fillHeight, byte dummy)
    {
        baseRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
    }

    /**
     * The ids use the same scaling constants as the readiness checks, so a true readiness result
     * means every file fetched here was found. Changing one constant means changing it in every
     * loader and check.
     */
    @Override
    public void loadModels(byte dummy)
    {
        // Runs the superclass load first, always passing the byte 7, before layout is cast and
        // read.
        super.loadModels((byte) 7);

        // This cast requires layout to be a TimedWidgetOverlayBarConfig; any other type throws
        // ClassCastException.
        TimedWidgetOverlayBarConfig hints = (TimedWidgetOverlayBarConfig) layout;

        // Each of valueA to valueF picks one sprite: A the progress part, B the remainder, C and D
        // the left and right caps, E and F the top and bottom edges.
        baseRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueA * -461274363, 942108280);
        fillRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueB * -446563775, -1743641605);

        leftCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueC * 1573145691, 983199769);
        rightCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueD * 1824286441, -841349442);

        topEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueE * -1473891467, 1265539746);
        bottomEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueF * -778016253, 864656641);
    }

    /**
     * Returns false at the first missing piece: first the superclass assets, then the six sprite
     * files, in the order the loaders fetch them.
     */
    @Override
    public boolean areAssetsReadyChecked()
    {
        // Calls super.areAssetsReady rather than a superclass version of this method, so all three
        // checks here judge superclass readiness the same way.
        if (!super.areAssetsReady((byte) 0))
        {
            return false;
        }

        TimedWidgetOverlayBarConfig hints = (TimedWidgetOverlayBarConfig) layout;
        // hasFileStrict gets the same scaled ids that loadCachedSprite gets in the loaders, so
        // each check matches one fetch.
        if (!spriteArchive.hasFileStrict(hints.valueA * -461274363, 1112899828))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueB * -446563775, 960511007))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueC * 1573145691, 1773593203))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueD * 1824286441, 1330385755))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueE * -1473891467, 1059198049))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueF * -778016253, -485804165))
        {
            return false;
        }
        return true;
    }


    /**
     * Same frame drawing as drawBase, gated by fixedHighlight.
     */
    @Override
    void drawHighlight(boolean fixedHighlight, int xIn, int yIn)
    {
        if (fixedHighlight)
        {
            int[] clipArray = new int[4];
            LinkList.dataFile.getClip(clipArray);

            LinkList.dataFile.setClip(xIn, yIn, xIn + layout.width * -1405914751,
                    yIn + layout.height * -559149691);

            int leftCapWidth = leftCap.getWidth();
            int leftCapHeight = leftCap.getHeight();
            int rightCapWidth = rightCap.getWidth();
            int rightCapHeight = rightCap.getHeight();

            int opacityValue;
            opacityValue = yIn + (layout.height * -559149691 - leftCapHeight) / 2;
            leftCap.drawSpriteDefault(xIn, opacityValue);

            opacityValue = yIn + (layout.height * -559149691 - rightCapHeight) / 2;
            rightCap.drawSpriteDefault(xIn + layout.width * -1405914751 - rightCapWidth, opacityValue);

            LinkList.dataFile.setClip(xIn, yIn, xIn + layout.width * -1405914751,
                    yIn + topEdge.getHeight());

            topEdge.drawSpriteSimple(leftCapWidth + xIn, yIn,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            opacityValue = bottomEdge.getHeight();

            LinkList.dataFile.setClip(xIn, yIn + layout.height * -559149691 - opacityValue,
                    xIn + layout.width * -1405914751, yIn + layout.height * -559149691);

            bottomEdge.drawSpriteSimple(leftCapWidth + xIn, yIn + layout.height * -559149691 - opacityValue,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
        }
    }

    /**
     * Draws the split fill like drawOverlay without testing its boolean argument; only the
     * argument passed to computeProgressPercentFor differs.
     */
    @Override
    void drawIcon(boolean value, int x, int y)
    {
        int left = x + leftCap.getWidth();
        int right = x + layout.width * -1405914751
                - rightCap.getWidth();
        int top = y + topEdge.getHeight();
        int bottom = y + layout.height * -559149691
                - bottomEdge.getHeight();
        int fillWidth = right - left;
        int fillHeight = bottom - top;
        // At zero progress the first clip has zero width and only fillRaster shows; at 10000 the
        // second clip has zero width and only the setFillBounds sprite shows.
        int fillProgress = computeProgressPercentFor(499739891) * fillWidth / 10000;
        int[] clipArray = new int[4];
        LinkList.dataFile.getClip(clipArray);
        LinkList.dataFile.setClip(left, top, left + fillProgress, bottom);
        setFillBounds(left, top, fillWidth, fillHeight, (byte) -31);
        LinkList.dataFile.setClip(left + fillProgress, top, right, bottom);
        fillRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
        LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
    }

    /**
     * Another copy of the split-fill drawing, in which fillAmount takes the place fillProgress has
     * in drawOverlay and drawIcon.
     */
    @Override
    void drawBorder(boolean value, int xIn, int yIn)
    {
        int left = xIn + leftCap.getWidth();
        int right = xIn + layout.width * -1405914751
                - rightCap.getWidth();
        int top = yIn + topEdge.getHeight();
        int bottom = yIn + layout.height * -559149691
                - bottomEdge.getHeight();
        int fillWidth = right - left;
        int fillHeight = bottom - top;
        int fillAmount = computeProgressPercentFor(-2062797388) * fillWidth / 10000;
        int[] clipArray = new int[4];
        LinkList.dataFile.getClip(clipArray);
        LinkList.dataFile.setClip(left, top, left + fillAmount, bottom);

        setFillBounds(left, top, fillWidth, fillHeight, (byte) -97);
        LinkList.dataFile.setClip(left + fillAmount, top, right, bottom);
        fillRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
        LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
    }

    /**
     * Runs the same six checks in the same order as areAssetsReadyChecked.
     */
    @Override
    public boolean areAssetsReady(byte dummy)
    {
        if (!super.areAssetsReady((byte) 0))
        {
            return false;
        }

        TimedWidgetOverlayBarConfig hints = (TimedWidgetOverlayBarConfig) layout;

        if (!spriteArchive.hasFileStrict(hints.valueA * -461274363, 421857962))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueB * -446563775, 674146149))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueC * 1573145691, 547707536))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueD * 1824286441, 354133755))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueE * -1473891467, -308579639))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueF * -778016253, 1806506740))
        {
            return false;
        }

        return true;
    }

    /**
     * The same check sequence again; a new sprite would need adding to all three readiness checks
     * and all four loaders.
     */
    @Override
    public boolean areAssetsReadyAlt()
    {
        if (!super.areAssetsReady((byte) 0))
        {
            return false;
        }

        TimedWidgetOverlayBarConfig hints = (TimedWidgetOverlayBarConfig) layout;
        if (!spriteArchive.hasFileStrict(hints.valueA * -461274363, 1180026932))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueB * -446563775, 820365476))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueC * 1573145691, 1447106479))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueD * 1824286441, 1627602041))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueE * -1473891467, 561242056))
        {
            return false;
        }
        if (!spriteArchive.hasFileStrict(hints.valueF * -778016253, -510433918))
        {
            return false;
        }
        return true;
    }

    /**
     * Frame drawing as in drawBase, gated by value.
     */
    @Override
    void drawCursor(boolean value, int x, int y)
    {
        if (value)
        {
            int[] clipArray = new int[4];
            LinkList.dataFile.getClip(clipArray);

            LinkList.dataFile.setClip(x, y, x + layout.width * -1405914751,
                    y + layout.height * -559149691);

            // Cap sizes are read fresh on each call, so sprites replaced by a later load take
            // effect on the next draw.
            int leftCapWidth = leftCap.getWidth();
            int leftCapHeight = leftCap.getHeight();
            int rightCapWidth = rightCap.getWidth();
            int rightCapHeight = rightCap.getHeight();

            int opacityValue;
            opacityValue = y + (layout.height * -559149691 - leftCapHeight) / 2;
            leftCap.drawSpriteDefault(x, opacityValue);

            opacityValue = y + (layout.height * -559149691 - rightCapHeight) / 2;
            rightCap.drawSpriteDefault(x + layout.width * -1405914751 - rightCapWidth, opacityValue);

            LinkList.dataFile.setClip(x, y, x + layout.width * -1405914751,
                    y + topEdge.getHeight());

            topEdge.drawSpriteSimple(leftCapWidth + x, y,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            opacityValue = bottomEdge.getHeight();

            LinkList.dataFile.setClip(x, y + layout.height * -559149691 - opacityValue,
                    x + layout.width * -1405914751, y + layout.height * -559149691);

            bottomEdge.drawSpriteSimple(leftCapWidth + x, y + layout.height * -559149691 - opacityValue,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
        }
    }

    /**
     * Frame drawing as in drawBase, gated by value, with the same save-and-restore of the clip.
     */
    @Override
    void drawLabel(boolean value, int x, int y)
    {
        if (value)
        {
            int[] clipArray = new int[4];
            LinkList.dataFile.getClip(clipArray);

            LinkList.dataFile.setClip(x, y, x + layout.width * -1405914751,
                    y + layout.height * -559149691);

            int leftCapWidth = leftCap.getWidth();
            int leftCapHeight = leftCap.getHeight();
            int rightCapWidth = rightCap.getWidth();
            int rightCapHeight = rightCap.getHeight();

            int opacityValue;
            opacityValue = y + (layout.height * -559149691 - leftCapHeight) / 2;
            leftCap.drawSpriteDefault(x, opacityValue);

            opacityValue = y + (layout.height * -559149691 - rightCapHeight) / 2;
            rightCap.drawSpriteDefault(x + layout.width * -1405914751 - rightCapWidth, opacityValue);

            LinkList.dataFile.setClip(x, y, x + layout.width * -1405914751,
                    y + topEdge.getHeight());

            topEdge.drawSpriteSimple(leftCapWidth + x, y,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            opacityValue = bottomEdge.getHeight();

            LinkList.dataFile.setClip(x, y + layout.height * -559149691 - opacityValue,
                    x + layout.width * -1405914751, y + layout.height * -559149691);

            bottomEdge.drawSpriteSimple(leftCapWidth + x, y + layout.height * -559149691 - opacityValue,
                    layout.width * -1405914751 - leftCapWidth - rightCapWidth, layout.height * -559149691);

            LinkList.dataFile.setClip(clipArray[0], clipArray[1], clipArray[2], clipArray[3]);
        }
    }

    /**
     * The same six fetches as loadModels with the same ids; only the trailing arguments to
     * loadCachedSprite differ.
     */
    @Override
    public void loadModelsAlt()
    {
        // Like loadModels, it runs the superclass load with byte 7 before reading layout.
        super.loadModels((byte) 7);

        TimedWidgetOverlayBarConfig hints = (TimedWidgetOverlayBarConfig) layout;

        baseRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueA * -461274363, 413467032);
        fillRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueB * -446563775, 1511230385);

        leftCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueC * 1573145691, -644728290);
        rightCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueD * 1824286441, 1180535591);

        topEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueE * -1473891467, -770241459);
        bottomEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueF * -778016253, -2044896276);
    }

    /**
     * Another loader with the same ids and field assignments as loadModels.
     */
    @Override
    public void loadModelsDefault()
    {
        super.loadModels((byte) 7);

        TimedWidgetOverlayBarConfig hints = (TimedWidgetOverlayBarConfig) layout;

        baseRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueA * -461274363, 433878530);
        fillRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueB * -446563775, 511469342);

        leftCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueC * 1573145691, -1724716934);
        rightCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueD * 1824286441, -1481290950);

        topEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueE * -1473891467, -2004686166);
        bottomEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueF * -778016253, 572401529);
    }

    /**
     * Another loader with the same ids and field assignments as loadModels.
     */
    @Override
    public void loadModelsChecked()
    {
        super.loadModels((byte) 7);

        TimedWidgetOverlayBarConfig hints = (TimedWidgetOverlayBarConfig) layout;

        baseRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueA * -461274363, 1688198253);
        fillRaster = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueB * -446563775, 1233464498);

        leftCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueC * 1573145691, -1557456056);
        rightCap = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueD * 1824286441, -729391526);

        topEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueE * -1473891467, -2003519399);
        bottomEdge = HuffmanCodec.loadCachedSprite(spriteArchive, hints.valueF * -778016253, 309739780);
    }

    /**
     * A plain baseRaster draw, overridden in TimedWidgetOverlayBarShifted like setBaseBounds.
     */
    void setBaseBoundsAlt(int left, int top, int fillWidth, int fillHeight)
    {
        baseRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
    }

    /**
     * A plain baseRaster draw, overridden in TimedWidgetOverlayBarShifted like setBaseBounds.
     */
    void setBaseBoundsB(int left, int top, int fillWidth, int fillHeight)
    {
        baseRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
    }

    /**
     * A plain baseRaster draw, overridden in TimedWidgetOverlayBarShifted like setBaseBounds.
     */
    void setBaseBoundsC(int left, int top, int fillWidth, int fillHeight)
    {
        baseRaster.drawSpriteSimple(left, top, fillWidth, fillHeight);
    }

    // Pops two values off the frame's int stack into the client.
    static final void popClientValues(ScriptState frame, int index) {
        // After the pointer moves down, the two entries read sit at consecutive positions from the
        // new pointer: the lower one goes to fallbackCursor and the next to defaultCursor, each
        // multiplied by its own constant first.
        frame.intStackPointer -= -1814194914;
        client.fallbackCursor = frame.intStack[699208815 * frame.intStackPointer] * -986112181;
        client.defaultCursor = 1581980501 * frame.intStack[frame.intStackPointer * 699208815 + 1];
    }
}
