/**
 * Abstract software-rendered sprite that draws a source image of sourceWidth by sourceHeight
 * pixels, padded by four margins, into a ScriptOpcodes2 target. The tiling methods save the
 * target's clip and narrow it to the destination rectangle. They then repeat drawPoint across that
 * rectangle at the padded size and restore the clip. The quad methods refuse to draw while the
 * target is locked and call computeClipBounds, which clips the parallelogram's bounding box and
 * fills static fixed-point stepping values. They then call the abstract hooks. Those values are
 * static, so every instance shares one copy and each setup call overwrites the last, which means
 * setup and the drawing that follows must run back to back.
 */
public abstract class SoftwareSprite extends AbstractRasterizer {
    abstract void drawSpanRows(int y0, int y1);

    abstract void drawTextureLine(int[] pixels, int[] texture, int x, int y);

    abstract void drawTextureLineA(int[] pixels, int[] texture, int x, int y);

    /**
     * Unpadded source width, set once by the constructor; it is the horizontal span the texture
     * gradients map across.
     */
    int sourceWidth;

    int sourceHeight;

    /**
     * Texture U at the first clipped row, in 12-bit fixed point, measured from the texture centre.
     */
    static int textureStartU;

    /**
     * V change contributed by the horizontal offset of the first pixel, in 12-bit fixed point.
     */
    static int stepV;

    static int stepU;

    /**
     * Red channel of the last quad colour, filled only in blend mode 0; greenComponent and
     * blueComponent follow the same rule.
     */
    static int redComponent = 0;

    static int greenComponent = 0;

    /**
     * Pixels per target row, used to turn a y coordinate into a buffer index.
     */
    static int pixelStride;

    /**
     * Last mode-2 colour with each channel scaled by saveAlpha2/256.
     */
    static int blendedColor = 0;

    static int saveAlpha2;

    /**
     * Integer left edge of the clipped bounding box; clipTop is its top edge.
     */
    static int clipLeft;

    static int clipWidth;

    static int clipHeight;

    /**
     * Horizontal distance from the quad centre to the first pixel centre, in sixteenths of a
     * pixel.
     */
    static int startXFixed;

    static int startYFixed;

    static int blueComponent = 0;

    /**
     * Gradient terms in 12-bit fixed point, all derived from the corner deltas and the
     * parallelogram's signed area.
     */
    static int gradientBY;

    static int gradientAX;

    /**
     * Padding columns added before the source image; the padded getters and the quad inset in
     * computeClipBounds include it.
     */
    int leftMargin;

    static int textureStartV;

    /**
     * Buffer index of the top-left clipped pixel: the row of yMin times pixelStride, plus xMin.
     */
    static int pixelOffset;

    /**
     * Top byte of the last quad colour, stored whenever the blend mode is not 1; refAlpha2 holds
     * 256 minus it.
     */
    static int alpha = 0;

    ScriptOpcodes2 target;

    static int gradientBX;

    static int clipTop;

    static int color;

    static int gradientAY;

    int rightMargin;

    static int alpha2 = 0;

    int topMargin;

    int bottomMargin;

    static int refAlpha2;

    /**
     * The margins start at the int default of zero, so the padded size equals the source size
     * until a margin setter runs.
     */
    SoftwareSprite(ScriptOpcodes2 target, int width, int height) {
        this.target = target;
        sourceWidth = width;
        sourceHeight = height;
    }

    @Override
    public void setPixels(int[] dst) {
        // Writes the margins as left, top, right, bottom; dst needs at least four elements or an
        // ArrayIndexOutOfBoundsException follows.
        dst[0] = leftMargin;
        dst[1] = topMargin;
        dst[2] = rightMargin;
        dst[3] = bottomMargin;
    }

    @Override
    public void fillRect(int left, int top, int right, int bottom) {
        // Only stores the margins; the padded width and height, and any later quad inset, pick
        // them up.
        leftMargin = left;
        topMargin = top;
        rightMargin = right;
        bottomMargin = bottom;
    }

    @Override
    public abstract void drawPoint(int sX, int sY, int fR, int fG, int fB);

    @Override
    public void drawRectTinted(int dstX, int dstY, int dstWidth, int dstHeight, int r, int g, int b) {
        // Drawing into a locked target is refused before any clip state is touched.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        // Allocated on first use and reused on later calls, so tiling on the same instance does
        // not allocate again.
        if (this.savedBounds == null) {
            this.savedBounds = new int[4];
        }
        // The current clip is saved first so it can be restored after the loop. The new clip keeps
        // the old left and top and moves the right and bottom edges to the destination rectangle,
        // which trims the last column and row of tiles.
        target.getClipBounds(this.savedBounds);
        target.setClipBounds(target.clipMinX * 2130443791, target.clipMinY * 1917421327, dstX + dstWidth, dstY + dstHeight);
        int incX = getWidth();
        int incY = getHeight();
        // Ceiling division gives the tile count: with dstWidth 100 and a padded width of 32, (100
        // + 31) / 32 = 4 columns, and the fourth is cut at dstX + 100. A width of 0 gives 0
        // columns. A padded size of 0 throws ArithmeticException.
        int remainderX = (dstWidth + incX - 1) / incX;
        int remainderY = (dstHeight + incY - 1) / incY;
        // Repeat the sprite over the area, clipped to its right and bottom edge
        for (int row = 0; row < remainderY; ++row) {
            int rowY = row * incY;
            for (int column = 0; column < remainderX; ++column) {
                // Each tile starts one padded width or height after the previous one, so margins
                // become gaps between copies.
                this.drawPoint(dstX + column * incX, dstY + rowY, r, g, b);
            }
        }
        // Restores the saved bounds; an exception thrown by drawPoint would skip this and leave
        // the narrowed clip set.
        target.restoreClipBounds(this.savedBounds[0], this.savedBounds[1], this.savedBounds[2], this.savedBounds[3]);
    }

    @Override
    public int getWidth() {
        // Padded width: left margin + source width + right margin, e.g. 2 + 10 + 2 = 14.
        return leftMargin + sourceWidth + rightMargin;
    }

    @Override
    public void fillRectShaded(int left, int top, int right, int bottom) {
        // Same margin store as fillRect.
        leftMargin = left;
        topMargin = top;
        rightMargin = right;
        bottomMargin = bottom;
    }

    @Override
    void drawQuad(float x0, float y0, float x1, float y1, float x2, float y2, int alpha, int color, int filter, int mirror) {
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        // The blend setup runs only when some part of the quad survives clipping; otherwise
        // nothing changes besides the clip result.
        if (this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            SoftwareSprite.color = color;
            // The alpha parameter acts as a blend mode here. Mode 1 sets only color, so every
            // other blend static keeps the value from an earlier call.
            if (alpha != 1) {
                SoftwareSprite.alpha = color >>> 24;
                SoftwareSprite.refAlpha2 = 256 - SoftwareSprite.alpha;
                if (alpha == 0) {
                    // Mode 0 splits the colour into 0–255 channels, e.g. 0x00336699 gives 0x33,
                    // 0x66, 0x99.
                    redComponent = (color & 16711680) >> 16;
                    greenComponent = (color & 65280) >> 8;
                    blueComponent = color & 255;
                } else if (alpha == 2) {
                    // Mode 2 scales each channel by (256 − alpha)/256 in one pass. Red and blue
                    // share a multiply, and the masks keep each product's high byte. For colour
                    // 0x80FF0000, saveAlpha2 is 128, red becomes 0xFF * 128 = 0x7F80 per channel,
                    // and blendedColor ends as 0x7F0000.
                    alpha2 = color >>> 24;
                    saveAlpha2 = 256 - alpha2;
                    blendedColor = ((color & 0xff00ff) * SoftwareSprite.saveAlpha2 & ~0xff00ff | (color & 0xff00) * SoftwareSprite.saveAlpha2 & 0xff0000) >>> 8;
                }
            }
            // The mode and filter go to the subclass hook after the statics for this colour are
            // set.
            this.prepareBlend(alpha, filter);
        }
    }

    @Override
    public int getHeight() {
        // Padded height: top margin + source height + bottom margin.
        return topMargin + sourceHeight + bottomMargin;
    }

    /**
     * Four-element scratch buffer for the target's clip bounds during tiling.
     */
    int savedBounds[];

    @Override
    public void drawTransparentRect(int dstX, int dstY, int dstWidth, int dstHeight, int r, int g, int b) {
        // Same tiling steps as drawRectTinted: save the clip, narrow it, repeat drawPoint at the
        // padded size, restore.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (this.savedBounds == null) {
            this.savedBounds = new int[4];
        }
        target.getClipBounds(this.savedBounds);
        target.setClipBounds(target.clipMinX * 2130443791, target.clipMinY * 1917421327, dstX + dstWidth, dstY + dstHeight);
        int incX = getWidth();
        int incY = getHeight();
        int remainderX = (dstWidth + incX - 1) / incX;
        int remainderY = (dstHeight + incY - 1) / incY;
        for (int row = 0; row < remainderY; ++row) {
            int rowY = row * incY;
            for (int column = 0; column < remainderX; ++column) {
                this.drawPoint(dstX + column * incX, dstY + rowY, r, g, b);
            }
        }
        target.restoreClipBounds(this.savedBounds[0], this.savedBounds[1], this.savedBounds[2], this.savedBounds[3]);
    }

    /**
     * Matches the four-element length of savedBounds and of the margin arrays written by the
     * setPixels variants.
     */
    static final int BOUNDS_SIZE = 4;

    /**
     * Clips the bounding box of the (padded) parallelogram to the target and sets up
     * the shared fixed-point stepping values; returns false when nothing is visible.
     */
    boolean computeClipBounds(float x0, float y0, float x1, float y1, float x2, float y2) {
        // The caller's corners describe the padded rectangle, so the padded size sets the
        // per-pixel step along each edge.
        int fullWidth = leftMargin + sourceWidth + rightMargin;
        int fullHeight = topMargin + sourceHeight + bottomMargin;
        // Without margins the corners are used as given.
        if (fullWidth != sourceWidth || fullHeight != sourceHeight) {
            // Each margin moves the corners inward along the edge vectors. With margins 2/10/2
            // across x0 = 0 and x1 = 14, dxPerColumn is 1, x0 moves to 2 and x1 to 12, so the quad
            // covers only the 10 source columns.
            float dxPerColumn = (x1 - x0) / (float) fullWidth;
            float dyPerColumn = (y1 - y0) / (float) fullWidth;
            float dxPerRow = (x2 - x0) / (float) fullHeight;
            float dyPerRow = (y2 - y0) / (float) fullHeight;
            float topDx = dxPerRow * (float) topMargin;
            float topDy = dyPerRow * (float) topMargin;
            float leftDx = dxPerColumn * (float) leftMargin;
            float leftDy = dyPerColumn * (float) leftMargin;
            float rightDx = -dxPerColumn * (float) rightMargin;
            float rightDy = -dyPerColumn * (float) rightMargin;
            float bottomDx = -dxPerRow * (float) bottomMargin;
            float bottomDy = -dyPerRow * (float) bottomMargin;
            x0 += leftDx + topDx;
            y0 += leftDy + topDy;
            x1 += rightDx + topDx;
            y1 += rightDy + topDy;
            x2 += leftDx + bottomDx;
            y2 += leftDy + bottomDy;
        }
        // Fourth corner of the parallelogram: the corner at x2 plus the edge from x0 to x1.
        float x3 = x2 + (x1 - x0);
        float y3 = y1 + (y2 - y0);
        float xMin;
        float xMax;
        // Axis-aligned bounding box over all four corners, built first from the pair (x0, x1) and
        // then widened by x2 and x3.
        if (x0 < x1) {
            xMin = x0;
            xMax = x1;
        } else {
            xMin = x1;
            xMax = x0;
        }
        if (x2 < xMin) {
            xMin = x2;
        }
        if (x3 < xMin) {
            xMin = x3;
        }
        if (x2 > xMax) {
            xMax = x2;
        }
        if (x3 > xMax) {
            xMax = x3;
        }
        float yMin;
        float yMax;
        if (y0 < y1) {
            yMin = y0;
            yMax = y1;
        } else {
            yMin = y1;
            yMax = y0;
        }
        if (y2 < yMin) {
            yMin = y2;
        }
        if (y3 < yMin) {
            yMin = y3;
        }
        if (y2 > yMax) {
            yMax = y2;
        }
        if (y3 > yMax) {
            yMax = y3;
        }
        // Clamp the box to the target's clip limits, which come from target fields multiplied by
        // constants.
        if (xMin < target.clipMinX * 2130443791) {
            xMin = target.clipMinX * 2130443791;
        }
        if (xMax > target.clipMaxX * -450824743) {
            xMax = target.clipMaxX * -450824743;
        }
        if (yMin < target.clipMinY * 1917421327) {
            yMin = target.clipMinY * 1917421327;
        }
        if (yMax > target.clipMaxY * 308815095) {
            yMax = target.clipMaxY * 308815095;
        }
        // spanX is min minus max, so it is negative for a visible box; zero or positive means the
        // box is empty after clipping, and nothing is set up.
        float spanX = xMin - xMax;
        if (spanX >= 0.0F) {
            return false;
        } else {
            float spanY = yMin - yMax;
            if (spanY >= 0.0F) {
                return false;
            } else {
                // The stride is stored before the offset because the offset depends on it.
                pixelStride = target.width * 239525307;
                pixelOffset = (int) ((int) yMin * pixelStride + xMin);
                // Signed parallelogram area from the two edge vectors; areaB is the same cross
                // product with the operands swapped, so areaB equals −areaA.
                float areaA = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
                float areaB = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
                // Texture coordinate change per screen pixel, scaled by 4096 for 12-bit fixed
                // point. A degenerate quad with zero area makes the float division give infinity
                // or NaN, which the int cast turns into Integer.MAX_VALUE/MIN_VALUE or 0.
                gradientAX = (int) ((y2 - y0) * 4096.0F * sourceWidth / areaA);
                gradientAY = (int) ((y1 - y0) * 4096.0F * sourceHeight / areaB);
                gradientBX = (int) ((x2 - x0) * 4096.0F * sourceWidth / areaB);
                gradientBY = (int) ((x1 - x0) * 4096.0F * sourceHeight / areaA);
                // The quad centre is the average of the four corners. The + 8 moves to the pixel
                // centre in 1/16 units, e.g. xMin 10 and centre 12 give 160 + 8 − 192 = −24.
                startXFixed = (int) (xMin * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
                startYFixed = (int) (yMin * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
                // Starts from the texture centre, e.g. sourceWidth 10 gives 5 << 12 = 20480, then
                // adds the vertical offset times the gradient, shifted right by 4 to drop the 1/16
                // scale.
                textureStartU = (sourceWidth >> 1 << 12) + (startYFixed * gradientBX >> 4);
                textureStartV = (sourceHeight >> 1 << 12) + (startYFixed * gradientBY >> 4);
                // Same 1/16-to-whole conversion for the horizontal offset.
                stepU = startXFixed * gradientAX >> 4;
                stepV = startXFixed * gradientAY >> 4;
                // The clipped box is truncated to ints; clipWidth and clipHeight keep the
                // min-minus-max sign.
                clipLeft = (int) xMin;
                clipWidth = (int) spanX;
                clipTop = (int) yMin;
                clipHeight = (int) spanY;
                return true;
            }
        }
    }

    abstract void drawTexturedSpanRows(boolean firstRow, boolean isAffine, boolean rowWrap, int textureId, int textureIdB, float la, int xStart, int xEnd, int gradientYA, int gradientBx, int gradientBy, int gradientXA, boolean clip);

    abstract void prepareBlend(int alpha, int filter);

    @Override
    void drawTexturedQuadRotated(float x0, float y0, float x1, float y1, float x2, float y2, int width, SpriteMask texture, int mirror, int height) {
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        // The texture must be a SoftwareSpriteMask; any other SpriteMask throws
        // ClassCastException.
        SoftwareSpriteMask mask = (SoftwareSpriteMask) texture;
        // Passes the mask's two arrays to drawTextureLine, with x offset by mirror and y built
        // from height and the clipped box.
        this.drawTextureLine(mask.rowOffsets, mask.rowWidths, clipLeft - mirror, -height - (clipHeight - clipTop));
    }

    @Override
    abstract void drawQuadIndexedA(int x, int y, int fill, int blend, int xStart, int xEnd, int yStart, int spanLen);

    @Override
    public abstract void drawFrame(int x, int y, int r, int g, int b);

    @Override
    public abstract void drawBox(int x, int y, int r, int g, int b);

    @Override
    public abstract void drawMaskedSprite(int x, int y, SpriteMask mask, int offsetX, int offsetY);

    @Override
    public void setPixelsRaw(int[] dst) {
        // Same margin copy as setPixels.
        dst[0] = leftMargin;
        dst[1] = topMargin;
        dst[2] = rightMargin;
        dst[3] = bottomMargin;
    }

    @Override
    public abstract void drawTintedSprite(int x, int y, SpriteMask mask, int offsetX, int offsetY);

    @Override
    public abstract void drawSpriteAt(int x, int y, SpriteMask mask, int offsetX, int offsetY);

    @Override
    public abstract void drawClippedSprite(int x, int y, SpriteMask mask, int offsetX, int offsetY);

    @Override
    public void drawImageRegionScaled(int dstX, int dstY, int dstWidth, int dstHeight, int r, int g, int b) {
        // Same tiling steps as drawRectTinted, despite the scaling in the name: tiles are drawn at
        // the padded size and not stretched.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (this.savedBounds == null) {
            this.savedBounds = new int[4];
        }
        target.getClipBounds(this.savedBounds);
        target.setClipBounds(target.clipMinX * 2130443791, target.clipMinY * 1917421327, dstX + dstWidth, dstY + dstHeight);
        int incX = getWidth();
        int incY = getHeight();
        int remainderX = (dstWidth + incX - 1) / incX;
        int remainderY = (dstHeight + incY - 1) / incY;
        for (int row = 0; row < remainderY; ++row) {
            int rowY = row * incY;
            for (int column = 0; column < remainderX; ++column) {
                this.drawPoint(dstX + column * incX, dstY + rowY, r, g, b);
            }
        }
        target.restoreClipBounds(this.savedBounds[0], this.savedBounds[1], this.savedBounds[2], this.savedBounds[3]);
    }

    @Override
    public void fillRectangle(int left, int top, int right, int bottom) {
        // Same margin store as fillRect.
        leftMargin = left;
        topMargin = top;
        rightMargin = right;
        bottomMargin = bottom;
    }

    @Override
    public int getAlpha() {
        // Returns the unpadded source width.
        return sourceWidth;
    }

    @Override
    void drawTexturedQuad(float x0, float y0, float x1, float y1, float x2, float y2, int width, SpriteMask texture, int rotation, int mirror) {
        // Same flow as drawTexturedQuadRotated, except that rotation offsets x and mirror sets y.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        SoftwareSpriteMask mask = (SoftwareSpriteMask) texture;
        this.drawTextureLine(mask.rowOffsets, mask.rowWidths, clipLeft - rotation, -mirror - (clipHeight - clipTop));
    }

    @Override
    public abstract void drawBorder(int x, int y, int r, int g, int b);

    @Override
    void drawTexturedQuadAlt(float x0, float y0, float x1, float y1, float x2, float y2, int width, SpriteMask texture, int rotation, int mirror) {
        // Same flow as drawTexturedQuad.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        SoftwareSpriteMask mask = (SoftwareSpriteMask) texture;
        this.drawTextureLine(mask.rowOffsets, mask.rowWidths, clipLeft - rotation, -mirror - (clipHeight - clipTop));
    }

    @Override
    public void drawRectRegion(int startX, int startY, int width, int height, int newRed, int newGreen, int newBlue) {
        // Same tiling steps as drawRectTinted, with the colour passed through to each drawPoint.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (this.savedBounds == null) {
            this.savedBounds = new int[4];
        }
        target.getClipBounds(this.savedBounds);
        target.setClipBounds(target.clipMinX * 2130443791, target.clipMinY * 1917421327, startX + width, startY + height);
        int incX = getWidth();
        int incY = getHeight();
        int remainderX = (width + incX - 1) / incX;
        int remainderY = (height + incY - 1) / incY;
        for (int row = 0; row < remainderY; ++row) {
            int rowY = row * incY;
            for (int column = 0; column < remainderX; ++column) {
                this.drawPoint(startX + column * incX, startY + rowY, newRed, newGreen, newBlue);
            }
        }
        target.restoreClipBounds(this.savedBounds[0], this.savedBounds[1], this.savedBounds[2], this.savedBounds[3]);
    }

    /**
     * An 8-bit shift matches the >>> 8 that divides the 256-based mode-2 channel products.
     */
    static final int BLEND_SHIFT = 8;

    abstract void drawRowsA(int y0, int y1);

    @Override
    void drawTexturedQuadC(float x0, float y0, float x1, float y1, float x2, float y2, int width, SpriteMask texture, int rotation, int mirror) {
        // Same flow as drawTexturedQuad.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        SoftwareSpriteMask mask = (SoftwareSpriteMask) texture;
        this.drawTextureLine(mask.rowOffsets, mask.rowWidths, clipLeft - rotation, -mirror - (clipHeight - clipTop));
    }

    @Override
    public int getColorBlue() {
        // Returns the unpadded source width.
        return sourceWidth;
    }

    @Override
    public void setPixelsCopy(int[] dst) {
        // Same margin copy as setPixels.
        dst[0] = leftMargin;
        dst[1] = topMargin;
        dst[2] = rightMargin;
        dst[3] = bottomMargin;
    }

    @Override
    public int getDepth() {
        // Returns the unpadded source width.
        return sourceWidth;
    }

    @Override
    void drawQuadA(float x0, float y0, float x1, float y1, float x2, float y2, int alpha, int color, int filter, int mirror) {
        // Same steps as drawQuad: lock check, clip setup, blend statics by mode, then
        // prepareBlend.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            SoftwareSprite.color = color;
            if (alpha != 1) {
                SoftwareSprite.alpha = color >>> 24;
                SoftwareSprite.refAlpha2 = 256 - SoftwareSprite.alpha;
                if (alpha == 0) {
                    redComponent = (color & 16711680) >> 16;
                    greenComponent = (color & 65280) >> 8;
                    blueComponent = color & 255;
                } else if (alpha == 2) {
                    alpha2 = color >>> 24;
                    saveAlpha2 = 256 - alpha2;
                    blendedColor = ((color & 0xff00ff) * SoftwareSprite.saveAlpha2 & ~0xff00ff | (color & 0xff00) * SoftwareSprite.saveAlpha2 & 0xff0000) >>> 8;
                }
            }
            this.prepareBlend(alpha, filter);
        }
    }

    @Override
    void drawQuadB(float x0, float y0, float x1, float y1, float x2, float y2, int alpha, int color, int filter, int mirror) {
        // Same steps as drawQuad.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            SoftwareSprite.color = color;
            if (alpha != 1) {
                SoftwareSprite.alpha = color >>> 24;
                SoftwareSprite.refAlpha2 = 256 - SoftwareSprite.alpha;
                if (alpha == 0) {
                    redComponent = (color & 16711680) >> 16;
                    greenComponent = (color & 65280) >> 8;
                    blueComponent = color & 255;
                } else if (alpha == 2) {
                    alpha2 = color >>> 24;
                    saveAlpha2 = 256 - alpha2;
                    blendedColor = ((color & 0xff00ff) * SoftwareSprite.saveAlpha2 & ~0xff00ff | (color & 0xff00) * SoftwareSprite.saveAlpha2 & 0xff0000) >>> 8;
                }
            }
            this.prepareBlend(alpha, filter);
        }
    }

    @Override
    abstract void drawSpriteFlipped(int dstX, int dstY, int width, int height, int srcX, int srcY, int srcW, int srcH);

    @Override
    abstract void drawQuadIndexedD(int x, int y, int width, int height, int packed, int fill, int blend, int alpha);

    /**
     * Matches the 4096 scale and << 12 used for texture coordinates in computeClipBounds.
     */
    static final int FIXED_SHIFT = 12;

    boolean computeClipBoundsAlt(float x0, float y0, float x1, float y1, float x2, float y2) {
        // Performs the same inset, bounding, clamping and static setup as computeClipBounds, with
        // the same false result for an empty box.
        int fullWidth = leftMargin + sourceWidth + rightMargin;
        int fullHeight = topMargin + sourceHeight + bottomMargin;
        if (fullWidth != sourceWidth || fullHeight != sourceHeight) {
            float dxPerColumn = (x1 - x0) / (float) fullWidth;
            float dyPerColumn = (y1 - y0) / (float) fullWidth;
            float dxPerRow = (x2 - x0) / (float) fullHeight;
            float dyPerRow = (y2 - y0) / (float) fullHeight;
            float topDx = dxPerRow * (float) topMargin;
            float topDy = dyPerRow * (float) topMargin;
            float leftDx = dxPerColumn * (float) leftMargin;
            float leftDy = dyPerColumn * (float) leftMargin;
            float rightDx = -dxPerColumn * (float) rightMargin;
            float rightDy = -dyPerColumn * (float) rightMargin;
            float bottomDx = -dxPerRow * (float) bottomMargin;
            float bottomDy = -dyPerRow * (float) bottomMargin;
            x0 += leftDx + topDx;
            y0 += leftDy + topDy;
            x1 += rightDx + topDx;
            y1 += rightDy + topDy;
            x2 += leftDx + bottomDx;
            y2 += leftDy + bottomDy;
        }
        float x3 = x2 + (x1 - x0);
        float y3 = y1 + (y2 - y0);
        float xMin;
        float xMax;
        if (x0 < x1) {
            xMin = x0;
            xMax = x1;
        } else {
            xMin = x1;
            xMax = x0;
        }
        if (x2 < xMin) {
            xMin = x2;
        }
        if (x3 < xMin) {
            xMin = x3;
        }
        if (x2 > xMax) {
            xMax = x2;
        }
        if (x3 > xMax) {
            xMax = x3;
        }
        float yMin;
        float yMax;
        if (y0 < y1) {
            yMin = y0;
            yMax = y1;
        } else {
            yMin = y1;
            yMax = y0;
        }
        if (y2 < yMin) {
            yMin = y2;
        }
        if (y3 < yMin) {
            yMin = y3;
        }
        if (y2 > yMax) {
            yMax = y2;
        }
        if (y3 > yMax) {
            yMax = y3;
        }
        if (xMin < target.clipMinX * 2130443791) {
            xMin = target.clipMinX * 2130443791;
        }
        if (xMax > target.clipMaxX * -450824743) {
            xMax = target.clipMaxX * -450824743;
        }
        if (yMin < target.clipMinY * 1917421327) {
            yMin = target.clipMinY * 1917421327;
        }
        if (yMax > target.clipMaxY * 308815095) {
            yMax = target.clipMaxY * 308815095;
        }
        float spanX = xMin - xMax;
        if (spanX >= 0.0F) {
            return false;
        } else {
            float spanY = yMin - yMax;
            if (spanY >= 0.0F) {
                return false;
            } else {
                pixelStride = target.width * 239525307;
                pixelOffset = (int) ((int) yMin * pixelStride + xMin);
                float areaA = (x1 - x0) * (y2 - y0) - (y1 - y0) * (x2 - x0);
                float areaB = (x2 - x0) * (y1 - y0) - (y2 - y0) * (x1 - x0);
                gradientAX = (int) ((y2 - y0) * 4096.0F * sourceWidth / areaA);
                gradientAY = (int) ((y1 - y0) * 4096.0F * sourceHeight / areaB);
                gradientBX = (int) ((x2 - x0) * 4096.0F * sourceWidth / areaB);
                gradientBY = (int) ((x1 - x0) * 4096.0F * sourceHeight / areaA);
                startXFixed = (int) (xMin * 16.0F + 8.0F - (x0 + x1 + x2 + x3) / 4.0F * 16.0F);
                startYFixed = (int) (yMin * 16.0F + 8.0F - (y0 + y1 + y2 + y3) / 4.0F * 16.0F);
                textureStartU = (sourceWidth >> 1 << 12) + (startYFixed * gradientBX >> 4);
                textureStartV = (sourceHeight >> 1 << 12) + (startYFixed * gradientBY >> 4);
                stepU = startXFixed * gradientAX >> 4;
                stepV = startXFixed * gradientAY >> 4;
                clipLeft = (int) xMin;
                clipWidth = (int) spanX;
                clipTop = (int) yMin;
                clipHeight = (int) spanY;
                return true;
            }
        }
    }

    @Override
    public int getFlags() {
        // Returns the padded height.
        return topMargin + sourceHeight + bottomMargin;
    }

    abstract void setupTexturedRows(boolean reverse, boolean leftToRight, boolean rowWrap, int gradientYA, int gradientBx, float gradientBy, int gradientStartY, int gradientEndY, int gradientYB, int xStart, int gradientEndX, int gradientXB, boolean clip);

    abstract void drawRowsC(int y0, int y1);

    @Override
    abstract void drawSpriteBatch(int dstX, int dstY, int width, int height, int srcX, int srcY, int srcW, int srcH);

    @Override
    public int getColorRed() {
        // Returns the padded height.
        return topMargin + sourceHeight + bottomMargin;
    }

    @Override
    public int getLayer() {
        // Returns the padded width.
        return leftMargin + sourceWidth + rightMargin;
    }

    @Override
    abstract void drawRegionCore(int x, int y, int w, int h, int rW, int rH, int uW, int uH);

    abstract void drawRowsB(int y0, int y1);

    @Override
    public int getOffsetX() {
        // Returns the unpadded source width.
        return sourceWidth;
    }

    @Override
    public int getColorGreen() {
        // Returns the padded height.
        return topMargin + sourceHeight + bottomMargin;
    }

    @Override
    public int getOffsetY() {
        // Returns the unpadded source width.
        return sourceWidth;
    }

    @Override
    public int getClipY() {
        // Returns the unpadded source height.
        return sourceHeight;
    }

    @Override
    abstract void drawSpriteTiled(int dstX, int dstY, int width, int height, int srcX, int srcY, int srcW, int srcH);

    @Override
    public int getMode() {
        // Returns the unpadded source width.
        return sourceWidth;
    }

    @Override
    void drawTexturedQuadB(float x0, float y0, float x1, float y1, float x2, float y2, int width, SpriteMask texture, int rotation, int mirror) {
        // Same flow as drawTexturedQuad.
        if (target.isLocked()) {
            throw new IllegalStateException();
        }
        if (!this.computeClipBounds(x0, y0, x1, y1, x2, y2)) {
            return;
        }
        SoftwareSpriteMask mask = (SoftwareSpriteMask) texture;
        this.drawTextureLine(mask.rowOffsets, mask.rowWidths, clipLeft - rotation, -mirror - (clipHeight - clipTop));
    }

    @Override
    public int getClipX() {
        // Returns the unpadded source height.
        return sourceHeight;
    }
}
