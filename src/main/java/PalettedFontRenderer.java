

/**
 * Draws bitmap-font glyphs into the int pixel array of a SoftwareRenderer. Each glyph is a byte
 * array of palette indices, row by row, with its own width, height and x/y offset, all looked up
 * by the char's value. A draw shifts the glyph by its offsets, clips the rectangle to the
 * renderer's clip bounds, then hands start indices and per-row skips to a row loop: index 0 leaves
 * the pixel alone, any other writes one given colour or the palette entry. Shape-mask variants
 * further trim each row to a SoftwareShapeMask span.
 */
public class PalettedFontRenderer extends MarkupTextRenderer {
    /**
     * Glyph widths by char value, as given to the constructor; each glyph's pixel array is read as
     * rows of this many bytes. A char beyond the array's length throws
     * ArrayIndexOutOfBoundsException in any draw call.
     */
    int[] glyphWidths;
    /**
     * Per-glyph x shift added to the draw position before clipping, copied from each sprite's
     * offsetX.
     */
    int[] offsetsX;
    /**
     * One palette for every glyph: the constructor takes it from glyphs[0], so the other sprites'
     * palettes are not used.
     */
    int[] palette;
    /**
     * Target surface: its pixels, width and clip bounds are read, each number multiplied by its
     * own constant before use. No draw writes anything while pixels is null.
     */
    SoftwareRenderer fontData;
    /**
     * Glyph heights by char value, as given to the constructor; with glyphWidths they must match
     * each pixel array's length, or the row loops read past its end.
     */
    int[] glyphHeights;
    /**
     * Per-glyph y shift, copied from each sprite's offsetY.
     */
    int[] offsetsY;
    /**
     * Each glyph's palette indices, holding the same array object as the sprite's pixelIndices, so
     * later changes to either are seen by both.
     */
    byte[][] glyphPixels;

    /**
     * Draws one glyph by the shared steps: shift by the glyph offsets, clip to the renderer
     * bounds, then fillMaskRows in colour when useColour is true or copyPaletteRows through the
     * palette otherwise. Its body matches drawGlyph and drawGlyphPlain step for step.
     */
    @Override
    void drawGlyphShadowed(char c, int x, int y, int colour, boolean useColour) {
        if (this.fontData.pixels != null) {
            // The offsets are applied before any clipping, so the clip tests act on where the
            // glyph actually lands on the surface.
            x += this.offsetsX[c];
            y += this.offsetsY[c];
            int width = this.glyphWidths[c];
            int height = this.glyphHeights[c];
            // Font data fields are stored scaled by constant multipliers.
            int stride = this.fontData.width * 239525307;
            int destIndex = x + y * stride;
            // destSkip takes the destination from the end of one drawn row to the start of the
            // next, so it is the stride minus the drawn width.
            int destSkip = stride - width;
            int srcSkip = 0;
            int srcIndex = 0;
            // Top clip drops whole rows: y = -2 with the top bound at 0 gives clip 2, so height
            // loses 2, the source starts 2 times width bytes in and the destination 2 times stride
            // pixels down.
            if (y < this.fontData.clipTop * 1917421327) {
                int clip = this.fontData.clipTop * 1917421327 - y;
                height -= clip;
                y = this.fontData.clipTop * 1917421327;
                srcIndex += width * clip;
                destIndex += stride * clip;
            }

            // Bottom clip only shortens height; the dropped rows are the last ones, so the start
            // indices stay put.
            if (y + height > this.fontData.clipBottom * 308815095) {
                height -= y + height - this.fontData.clipBottom * 308815095;
            }

            // Left clip, e.g. width 10 at x = -3 with the left bound 0: clip 3, width 7, both
            // starts move 3 right, srcSkip becomes 3 and destSkip becomes stride - 7, so each row
            // draws 7 pixels and the skips land on the next row's first drawn column.
            if (x < this.fontData.clipLeft * 2130443791) {
                int clip = 2130443791 * this.fontData.clipLeft - x;
                width -= clip;
                x = 2130443791 * this.fontData.clipLeft;
                srcIndex += clip;
                destIndex += clip;
                srcSkip += clip;
                destSkip += clip;
            }

            // Right clip removes the excess from width and adds it to both skips; the start
            // indices do not move because the cut columns are at each row's end.
            if (x + width > this.fontData.clipRight * -450824743) {
                int clip = x + width - this.fontData.clipRight * -450824743;
                width -= clip;
                srcSkip += clip;
                destSkip += clip;
            }

            // A glyph clipped wholly away ends with width or height at or below zero, and nothing
            // is written.
            if (width > 0 && height > 0) {
                if (useColour) {
                    this.fillMaskRows(this.glyphPixels[c], this.fontData.pixels, colour, srcIndex, destIndex, width, height, destSkip, srcSkip);
                } else {
                    this.copyPaletteRows(this.glyphPixels[c], this.fontData.pixels, this.palette, srcIndex, destIndex, width, height, destSkip, srcSkip);
                }
            }

        }
    }

    /**
     * Keeps widths and heights as given and pulls each sprite's pixel indices and offsets into
     * arrays indexed like glyphs. glyphs must hold at least one sprite since the palette comes
     * from glyphs[0]; an empty array throws ArrayIndexOutOfBoundsException and a null entry throws
     * NullPointerException.
     */
    PalettedFontRenderer(SoftwareRenderer fontData, BitmapFont metrics, PalettedSprite[] glyphs, int[] widths, int[] heights) {
        super(fontData, metrics);
        this.fontData = fontData;
        this.fontData = fontData;
        this.glyphWidths = widths;
        this.glyphHeights = heights;
        this.glyphPixels = new byte[glyphs.length][];
        this.offsetsY = new int[glyphs.length];
        this.offsetsX = new int[glyphs.length];

        for (int i = 0; i < glyphs.length; ++i) {
            this.glyphPixels[i] = glyphs[i].pixelIndices;
            this.offsetsY[i] = glyphs[i].offsetY;
            this.offsetsX[i] = glyphs[i].offsetX;
        }

        this.palette = glyphs[0].palette;
    }

    /**
     * Copies a clipped glyph rectangle: for each of height rows it reads width bytes from srcIndex
     * and writes from destIndex, then adds the skips. A zero byte leaves the destination pixel and
     * only advances the index; any other byte writes palette[byte & 255].
     */
    void copyPaletteRows(byte[] glyph, int[] dest, int[] palette, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
        // Four pixels per step, then the remaining zero to three.
        int quads = -(width >> 2);
        // Both counters are negative and count up to zero. Width 7 gives quads = -1 and width =
        // -3: one unrolled group of four, then three single pixels.
        width = -(width & 3);
        boolean flag = false;

        for (int row = -height; row < 0; ++row) {
            int index;
            for (int quad = quads; quad < 0; ++quad) {
                // The byte is sign-extended, so stored values 128 to 255 read as negative but
                // still pass the nonzero test, and & 255 turns them back into indices 128 to 255;
                // the palette must have an entry for every index a glyph uses.
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            for (int rest = width; rest < 0; ++rest) {
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            // The skips move both indices from the end of this row's drawn span to the start of
            // the next row's span.
            destIndex += destSkip;
            srcIndex += srcSkip;
        }

    }

    /**
     * Same walk as copyPaletteRows, but the glyph byte only decides whether to write: any nonzero
     * byte stores colour unchanged, and zero leaves the pixel as it was.
     */
    void fillMaskRows(byte[] glyph, int[] dest, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
        int quads = -(width >> 2);
        width = -(width & 3);

        for (int row = -height; row < 0; ++row) {
            for (int quad = quads; quad < 0; ++quad) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            for (int rest = width; rest < 0; ++rest) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            destIndex += destSkip;
            srcIndex += srcSkip;
        }

    }

    /**
     * Like fillMaskRows, but each row is further limited to the horizontal span of an
     * SoftwareShapeMask row. Any other ShapeMask type makes the cast throw
     * ClassCastException.
     */
    void copySpriteMaskRows(byte[] glyph, int[] dest, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int glyphWidth, ShapeMask shape, int shapeX, int shapeY) {
        SoftwareShapeMask source = (SoftwareShapeMask)shape;
        int[] rowOffsets = source.lineStarts;
        int[] rowWidths = source.lineLengths;
        // left is the glyph's clipped x measured from the left clip bound; each shape row start,
        // shapeX plus its line start, is compared in that same frame.
        int left = x - 2130443791 * this.fontData.clipLeft;
        int firstRow = y;
        // When the shape begins below the glyph, the glyph rows above it are skipped, not drawn: y
        // = 10 and shapeY = 13 move the destination 3 stride rows down and the source 3 times
        // glyphWidth bytes in. The full glyph width is used because width plus srcSkip always
        // equals it, so each source row holds that many bytes.
        if (shapeY > y) {
            firstRow = shapeY;
            destIndex += this.fontData.width * 239525307 * (shapeY - y);
            srcIndex += (shapeY - y) * glyphWidth;
        }

        // The loop stops at whichever ends first, the shape's last line or the glyph's last
        // clipped row: shapeY 13 with 5 lines ends at 18, so with y + height = 20 rows 18 and 19
        // are not drawn. lineLengths must be at least as long as lineStarts, and a shape starting
        // at or below y + height draws nothing.
        int endRow = shapeY + rowOffsets.length < height + y ? rowOffsets.length + shapeY : y + height;

        // Each row is clipped against the shape's horizontal span.
        for (int row = firstRow; row < endRow; ++row) {
            int rowStart = shapeX + rowOffsets[row - shapeY];
            int rowWidth = rowWidths[row - shapeY];
            int visible = width;
            // Shape row starts left of the glyph, by cut pixels. If it ends at or before the
            // glyph's left edge the whole row is skipped by advancing both indices a full row;
            // otherwise only rowWidth - cut of it overlaps the glyph.
            if (left > rowStart) {
                int cut = left - rowStart;
                if (cut >= rowWidth) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                rowWidth -= cut;
            } else {
                // Shape row starts gap pixels inside the glyph: both indices jump over that gap
                // and visible shrinks by it; a gap of width or more leaves nothing of the row to
                // draw.
                int gap = rowStart - left;
                if (gap >= width) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                srcIndex += gap;
                visible -= gap;
                destIndex += gap;
            }

            // Draws the smaller of visible and rowWidth, then skips the rest of the glyph row as
            // remainder. Width 10, left 0, row start 3, row width 4: gap 3, visible 7, 4 drawn,
            // remainder 3, so 3 + 4 + 3 covers the 10 columns before the skips are added.
            int remainder = 0;
            if (visible < rowWidth) {
                rowWidth = visible;
            } else {
                remainder = visible - rowWidth;
            }

            for (int i = -rowWidth; i < 0; ++i) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            srcIndex += remainder + srcSkip;
            destIndex += destSkip + remainder;
        }

    }

    /**
     * Performs exactly the steps of copyPaletteRows: each nonzero index writes its palette colour
     * over the destination, and zero leaves it.
     */
    void copyPaletteRowsAlt(byte[] glyph, int[] dest, int[] palette, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
        int quads = -(width >> 2);
        width = -(width & 3);
        boolean flag = false;

        for (int row = -height; row < 0; ++row) {
            int index;
            for (int quad = quads; quad < 0; ++quad) {
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            for (int rest = width; rest < 0; ++rest) {
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            destIndex += destSkip;
            srcIndex += srcSkip;
        }

    }

    /**
     * Same steps as copyPaletteRows: each nonzero index overwrites the destination pixel with
     * palette[index & 255], and the prior destination value is never read.
     */
    void copyPaletteRowsBlend(byte[] glyph, int[] dest, int[] palette, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
        int quads = -(width >> 2);
        width = -(width & 3);
        boolean flag = false;

        for (int row = -height; row < 0; ++row) {
            int index;
            for (int quad = quads; quad < 0; ++quad) {
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }

                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            for (int rest = width; rest < 0; ++rest) {
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            destIndex += destSkip;
            srcIndex += srcSkip;
        }

    }

    /**
     * Same steps as fillMaskRows: one colour for each nonzero glyph byte, with zero bytes leaving
     * the pixel untouched.
     */
    void fillMaskRowsAlt(byte[] glyph, int[] dest, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
        int quads = -(width >> 2);
        width = -(width & 3);

        for (int row = -height; row < 0; ++row) {
            for (int quad = quads; quad < 0; ++quad) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            for (int rest = width; rest < 0; ++rest) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            destIndex += destSkip;
            srcIndex += srcSkip;
        }

    }

    /**
     * Same steps as fillMaskRows; the destination is only written, never read, so colour replaces
     * each covered pixel outright.
     */
    void fillMaskRowsBlend(byte[] glyph, int[] dest, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
        int quads = -(width >> 2);
        width = -(width & 3);

        for (int row = -height; row < 0; ++row) {
            for (int quad = quads; quad < 0; ++quad) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            for (int rest = width; rest < 0; ++rest) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            destIndex += destSkip;
            srcIndex += srcSkip;
        }

    }

    /**
     * Same steps as fillMaskRows; it clips nothing itself, so callers must pass indices, counts
     * and skips already clipped to the surface.
     */
    void fillMaskRowsClip(byte[] glyph, int[] dest, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip) {
        int quads = -(width >> 2);
        width = -(width & 3);

        for (int row = -height; row < 0; ++row) {
            for (int quad = quads; quad < 0; ++quad) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }

                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            for (int rest = width; rest < 0; ++rest) {
                if (glyph[srcIndex++] != 0) {
                    dest[destIndex++] = colour;
                } else {
                    ++destIndex;
                }
            }

            destIndex += destSkip;
            srcIndex += srcSkip;
        }

    }

    /**
     * Same shape-trimmed row walk as copySpriteMaskRows, but each nonzero byte writes palette[byte
     * & 255], so the palette rather than colour supplies every pixel. The cast throws
     * ClassCastException for any ShapeMask that is not a SoftwareShapeMask.
     */
    void copySpritePaletteRowsAlt(byte[] glyph, int[] dest, int[] palette, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int glyphWidth, ShapeMask shape, int shapeX, int shapeY) {
        SoftwareShapeMask source = (SoftwareShapeMask)shape;
        int[] rowOffsets = source.lineStarts;
        int[] rowWidths = source.lineLengths;
        int left = x - 2130443791 * this.fontData.clipLeft;
        int firstRow = y;
        if (shapeY > firstRow) {
            firstRow = shapeY;
            destIndex += this.fontData.width * 239525307 * (shapeY - y);
            srcIndex += glyphWidth * (shapeY - y);
        }

        int endRow = shapeY + rowOffsets.length < height + y ? rowOffsets.length + shapeY : height + y;
        boolean flag = false;

        for (int row = firstRow; row < endRow; ++row) {
            int rowStart = shapeX + rowOffsets[row - shapeY];
            int rowWidth = rowWidths[row - shapeY];
            int visible = width;
            if (left > rowStart) {
                int cut = left - rowStart;
                if (cut >= rowWidth) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                rowWidth -= cut;
            } else {
                int gap = rowStart - left;
                if (gap >= width) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                srcIndex += gap;
                visible -= gap;
                destIndex += gap;
            }

            int remainder = 0;
            if (visible < rowWidth) {
                rowWidth = visible;
            } else {
                remainder = visible - rowWidth;
            }

            for (int i = -rowWidth; i < 0; ++i) {
                int index;
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            srcIndex += remainder + srcSkip;
            destIndex += destSkip + remainder;
        }

    }

    /**
     * Same steps as copySpritePaletteRowsAlt and copySpritePaletteRows, writing palette entries
     * over the destination only within each shape row's span.
     */
    void copySpritePaletteRowsBlend(byte[] glyph, int[] dest, int[] palette, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int glyphWidth, ShapeMask shape, int shapeX, int shapeY) {
        SoftwareShapeMask source = (SoftwareShapeMask)shape;
        int[] rowOffsets = source.lineStarts;
        int[] rowWidths = source.lineLengths;
        int left = x - 2130443791 * this.fontData.clipLeft;
        int firstRow = y;
        if (shapeY > firstRow) {
            firstRow = shapeY;
            destIndex += this.fontData.width * 239525307 * (shapeY - y);
            srcIndex += glyphWidth * (shapeY - y);
        }

        int endRow = shapeY + rowOffsets.length < height + y ? rowOffsets.length + shapeY : height + y;
        boolean flag = false;

        for (int row = firstRow; row < endRow; ++row) {
            int rowStart = shapeX + rowOffsets[row - shapeY];
            int rowWidth = rowWidths[row - shapeY];
            int visible = width;
            if (left > rowStart) {
                int cut = left - rowStart;
                if (cut >= rowWidth) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                rowWidth -= cut;
            } else {
                int gap = rowStart - left;
                if (gap >= width) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                srcIndex += gap;
                visible -= gap;
                destIndex += gap;
            }

            int remainder = 0;
            if (visible < rowWidth) {
                rowWidth = visible;
            } else {
                remainder = visible - rowWidth;
            }

            for (int i = -rowWidth; i < 0; ++i) {
                int index;
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            srcIndex += remainder + srcSkip;
            destIndex += destSkip + remainder;
        }

    }

    /**
     * The fallback of the three shape-masked draws when no shape is given; it shifts, clips and
     * fills exactly as drawGlyph does.
     */
    @Override
    void drawGlyphPlain(char c, int x, int y, int colour, boolean useColour) {
        if (this.fontData.pixels != null) {
            x += this.offsetsX[c];
            y += this.offsetsY[c];
            int width = this.glyphWidths[c];
            int height = this.glyphHeights[c];
            int stride = this.fontData.width * 239525307;
            int destIndex = x + y * stride;
            int destSkip = stride - width;
            int srcSkip = 0;
            int srcIndex = 0;
            if (y < this.fontData.clipTop * 1917421327) {
                int clip = this.fontData.clipTop * 1917421327 - y;
                height -= clip;
                y = this.fontData.clipTop * 1917421327;
                srcIndex += width * clip;
                destIndex += stride * clip;
            }

            if (y + height > this.fontData.clipBottom * 308815095) {
                height -= y + height - this.fontData.clipBottom * 308815095;
            }

            if (x < this.fontData.clipLeft * 2130443791) {
                int clip = 2130443791 * this.fontData.clipLeft - x;
                width -= clip;
                x = 2130443791 * this.fontData.clipLeft;
                srcIndex += clip;
                destIndex += clip;
                srcSkip += clip;
                destSkip += clip;
            }

            if (x + width > this.fontData.clipRight * -450824743) {
                int clip = x + width - this.fontData.clipRight * -450824743;
                width -= clip;
                srcSkip += clip;
                destSkip += clip;
            }

            if (width > 0 && height > 0) {
                if (useColour) {
                    this.fillMaskRows(this.glyphPixels[c], this.fontData.pixels, colour, srcIndex, destIndex, width, height, destSkip, srcSkip);
                } else {
                    this.copyPaletteRows(this.glyphPixels[c], this.fontData.pixels, this.palette, srcIndex, destIndex, width, height, destSkip, srcSkip);
                }
            }

        }
    }

    /**
     * With a null shape it draws as drawGlyphPlain. Otherwise it clips to the surface as drawGlyph
     * does, then passes the clipped x and y with the glyph's full width to the shape-row copy,
     * which trims each row further; useColour picks copySpriteMaskRows, else
     * copySpritePaletteRows.
     */
    @Override
    void drawGlyphWithSpriteAlt(char c, int x, int y, int colour, boolean useColour, ShapeMask shape, int shapeX, int shapeY) {
        if (this.fontData.pixels != null) {
            if (shape == null) {
                this.drawGlyphPlain(c, x, y, colour, useColour);
            } else {
                x += this.offsetsX[c];
                y += this.offsetsY[c];
                int width = this.glyphWidths[c];
                int height = this.glyphHeights[c];
                int stride = this.fontData.width * 239525307;
                int destIndex = x + y * stride;
                int destSkip = stride - width;
                int srcSkip = 0;
                int srcIndex = 0;
                if (y < this.fontData.clipTop * 1917421327) {
                    int clip = this.fontData.clipTop * 1917421327 - y;
                    height -= clip;
                    y = this.fontData.clipTop * 1917421327;
                    srcIndex += width * clip;
                    destIndex += stride * clip;
                }

                if (height + y > this.fontData.clipBottom * 308815095) {
                    height -= y + height - this.fontData.clipBottom * 308815095;
                }

                if (x < this.fontData.clipLeft * 2130443791) {
                    int clip = 2130443791 * this.fontData.clipLeft - x;
                    width -= clip;
                    x = 2130443791 * this.fontData.clipLeft;
                    srcIndex += clip;
                    destIndex += clip;
                    srcSkip += clip;
                    destSkip += clip;
                }

                if (x + width > this.fontData.clipRight * -450824743) {
                    int clip = x + width - -450824743 * this.fontData.clipRight;
                    width -= clip;
                    srcSkip += clip;
                    destSkip += clip;
                }

                if (width > 0 && height > 0) {
                    if (useColour) {
                        // glyphWidths[c], not the clipped width, is passed so the shape routine
                        // can step over whole source rows when it skips rows above the shape.
                        this.copySpriteMaskRows(this.glyphPixels[c], this.fontData.pixels, colour, srcIndex, destIndex, width, height, destSkip, srcSkip, x, y, this.glyphWidths[c], shape, shapeX, shapeY);
                    } else {
                        this.copySpritePaletteRows(this.glyphPixels[c], this.fontData.pixels, this.palette, colour, srcIndex, destIndex, width, height, destSkip, srcSkip, x, y, this.glyphWidths[c], shape, shapeX, shapeY);
                    }
                }

            }
        }
    }

    /**
     * Same steps as drawGlyphWithSpriteAlt, including the fallback to drawGlyphPlain when shape is
     * null.
     */
    @Override
    void drawGlyphWithSprite(char c, int x, int y, int colour, boolean useColour, ShapeMask shape, int shapeX, int shapeY) {
        if (this.fontData.pixels != null) {
            if (shape == null) {
                this.drawGlyphPlain(c, x, y, colour, useColour);
            } else {
                x += this.offsetsX[c];
                y += this.offsetsY[c];
                int width = this.glyphWidths[c];
                int height = this.glyphHeights[c];
                int stride = this.fontData.width * 239525307;
                int destIndex = x + y * stride;
                int destSkip = stride - width;
                int srcSkip = 0;
                int srcIndex = 0;
                if (y < this.fontData.clipTop * 1917421327) {
                    int clip = this.fontData.clipTop * 1917421327 - y;
                    height -= clip;
                    y = this.fontData.clipTop * 1917421327;
                    srcIndex += width * clip;
                    destIndex += stride * clip;
                }

                if (height + y > this.fontData.clipBottom * 308815095) {
                    height -= y + height - this.fontData.clipBottom * 308815095;
                }

                if (x < this.fontData.clipLeft * 2130443791) {
                    int clip = 2130443791 * this.fontData.clipLeft - x;
                    width -= clip;
                    x = 2130443791 * this.fontData.clipLeft;
                    srcIndex += clip;
                    destIndex += clip;
                    srcSkip += clip;
                    destSkip += clip;
                }

                if (x + width > this.fontData.clipRight * -450824743) {
                    int clip = x + width - -450824743 * this.fontData.clipRight;
                    width -= clip;
                    srcSkip += clip;
                    destSkip += clip;
                }

                if (width > 0 && height > 0) {
                    if (useColour) {
                        this.copySpriteMaskRows(this.glyphPixels[c], this.fontData.pixels, colour, srcIndex, destIndex, width, height, destSkip, srcSkip, x, y, this.glyphWidths[c], shape, shapeX, shapeY);
                    } else {
                        this.copySpritePaletteRows(this.glyphPixels[c], this.fontData.pixels, this.palette, colour, srcIndex, destIndex, width, height, destSkip, srcSkip, x, y, this.glyphWidths[c], shape, shapeX, shapeY);
                    }
                }

            }
        }
    }

    /**
     * Same steps as drawGlyphWithSprite: surface clip first, then shape trimming per row, or
     * drawGlyphPlain when shape is null.
     */
    @Override
    void drawGlyphWithSpriteShadowed(char c, int x, int y, int colour, boolean useColour, ShapeMask shape, int shapeX, int shapeY) {
        if (this.fontData.pixels != null) {
            if (shape == null) {
                this.drawGlyphPlain(c, x, y, colour, useColour);
            } else {
                x += this.offsetsX[c];
                y += this.offsetsY[c];
                int width = this.glyphWidths[c];
                int height = this.glyphHeights[c];
                int stride = this.fontData.width * 239525307;
                int destIndex = x + y * stride;
                int destSkip = stride - width;
                int srcSkip = 0;
                int srcIndex = 0;
                if (y < this.fontData.clipTop * 1917421327) {
                    int clip = this.fontData.clipTop * 1917421327 - y;
                    height -= clip;
                    y = this.fontData.clipTop * 1917421327;
                    srcIndex += width * clip;
                    destIndex += stride * clip;
                }

                if (height + y > this.fontData.clipBottom * 308815095) {
                    height -= y + height - this.fontData.clipBottom * 308815095;
                }

                if (x < this.fontData.clipLeft * 2130443791) {
                    int clip = 2130443791 * this.fontData.clipLeft - x;
                    width -= clip;
                    x = 2130443791 * this.fontData.clipLeft;
                    srcIndex += clip;
                    destIndex += clip;
                    srcSkip += clip;
                    destSkip += clip;
                }

                if (x + width > this.fontData.clipRight * -450824743) {
                    int clip = x + width - -450824743 * this.fontData.clipRight;
                    width -= clip;
                    srcSkip += clip;
                    destSkip += clip;
                }

                if (width > 0 && height > 0) {
                    if (useColour) {
                        this.copySpriteMaskRows(this.glyphPixels[c], this.fontData.pixels, colour, srcIndex, destIndex, width, height, destSkip, srcSkip, x, y, this.glyphWidths[c], shape, shapeX, shapeY);
                    } else {
                        this.copySpritePaletteRows(this.glyphPixels[c], this.fontData.pixels, this.palette, colour, srcIndex, destIndex, width, height, destSkip, srcSkip, x, y, this.glyphWidths[c], shape, shapeX, shapeY);
                    }
                }

            }
        }
    }

    /**
     * Draws a glyph clipped only to the surface bounds; nothing is written when the surface has no
     * pixels or the glyph is clipped away entirely.
     */
    @Override
    void drawGlyph(char c, int x, int y, int colour, boolean useColour) {
        if (this.fontData.pixels != null) {
            x += this.offsetsX[c];
            y += this.offsetsY[c];
            int width = this.glyphWidths[c];
            int height = this.glyphHeights[c];
            int stride = this.fontData.width * 239525307;
            int destIndex = x + y * stride;
            int destSkip = stride - width;
            int srcSkip = 0;
            int srcIndex = 0;
            if (y < this.fontData.clipTop * 1917421327) {
                int clip = this.fontData.clipTop * 1917421327 - y;
                height -= clip;
                y = this.fontData.clipTop * 1917421327;
                srcIndex += width * clip;
                destIndex += stride * clip;
            }

            if (y + height > this.fontData.clipBottom * 308815095) {
                height -= y + height - this.fontData.clipBottom * 308815095;
            }

            if (x < this.fontData.clipLeft * 2130443791) {
                int clip = 2130443791 * this.fontData.clipLeft - x;
                width -= clip;
                x = 2130443791 * this.fontData.clipLeft;
                srcIndex += clip;
                destIndex += clip;
                srcSkip += clip;
                destSkip += clip;
            }

            if (x + width > this.fontData.clipRight * -450824743) {
                int clip = x + width - this.fontData.clipRight * -450824743;
                width -= clip;
                srcSkip += clip;
                destSkip += clip;
            }

            if (width > 0 && height > 0) {
                if (useColour) {
                    this.fillMaskRows(this.glyphPixels[c], this.fontData.pixels, colour, srcIndex, destIndex, width, height, destSkip, srcSkip);
                } else {
                    this.copyPaletteRows(this.glyphPixels[c], this.fontData.pixels, this.palette, srcIndex, destIndex, width, height, destSkip, srcSkip);
                }
            }

        }
    }

    /**
     * The palette form of copySpriteMaskRows, used by the three shape-masked draws when useColour
     * is false; rows outside the shape's lines are not drawn, and each row writes palette[byte &
     * 255] only within the shape's span.
     */
    void copySpritePaletteRows(byte[] glyph, int[] dest, int[] palette, int colour, int srcIndex, int destIndex, int width, int height, int destSkip, int srcSkip, int x, int y, int glyphWidth, ShapeMask shape, int shapeX, int shapeY) {
        SoftwareShapeMask source = (SoftwareShapeMask)shape;
        int[] rowOffsets = source.lineStarts;
        int[] rowWidths = source.lineLengths;
        int left = x - 2130443791 * this.fontData.clipLeft;
        int firstRow = y;
        if (shapeY > firstRow) {
            firstRow = shapeY;
            destIndex += this.fontData.width * 239525307 * (shapeY - y);
            srcIndex += glyphWidth * (shapeY - y);
        }

        int endRow = shapeY + rowOffsets.length < height + y ? rowOffsets.length + shapeY : height + y;
        boolean flag = false;

        for (int row = firstRow; row < endRow; ++row) {
            int rowStart = shapeX + rowOffsets[row - shapeY];
            int rowWidth = rowWidths[row - shapeY];
            int visible = width;
            if (left > rowStart) {
                int cut = left - rowStart;
                if (cut >= rowWidth) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                rowWidth -= cut;
            } else {
                int gap = rowStart - left;
                if (gap >= width) {
                    srcIndex += srcSkip + width;
                    destIndex += width + destSkip;
                    continue;
                }

                srcIndex += gap;
                visible -= gap;
                destIndex += gap;
            }

            int remainder = 0;
            if (visible < rowWidth) {
                rowWidth = visible;
            } else {
                remainder = visible - rowWidth;
            }

            for (int i = -rowWidth; i < 0; ++i) {
                int index;
                if ((index = glyph[srcIndex++]) != 0) {
                    dest[destIndex++] = palette[index & 255];
                } else {
                    ++destIndex;
                }
            }

            srcIndex += remainder + srcSkip;
            destIndex += destSkip + remainder;
        }

    }

    /**
     * Reads the top object-stack entry as a BitConfig. The mode at the same position selects which
     * lookup supplies the ValueReader for the definition's key.
     */
    static final void pushInterfaceValue(ScriptState state, int ignored) {
        // The current priority slot picks both the object local read here and the mode in
        // intOperands; a value that is not a BitConfig throws ClassCastException.
        BitConfig config = (BitConfig) state.currentScript.objectLocals[-630397633 * state.priority];
        // Mode 0 looks up config.node.resolveMode in primaryMap; any other mode uses secondaryMap,
        // and the result is cast to ValueReader.
        ValueReader provider = (ValueReader) (state.intOperands[state.priority * -630397633] == 0 ? state.primaryMap.get(config.node.resolveMode) : state.secondaryMap.get(config.node.resolveMode));
        // The reader's readFrameLength result is pushed onto the int stack by the same pointer
        // step and slot rule that OutgoingPacketType.pushStatus uses.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = provider.readFrameLength(config, (byte) 113);
    }

    /**
     * Builds entity.name, then the tag RenderConstants.colorTag returns for 16777215, then " >"; a
     * null name shows as the text null through string concatenation.
     */
    static String getDisplayName(NamedQueue entity, byte ignored) {
        return entity.name + RenderConstants.colorTag(16777215, -790381242) + " >";
    }
}
