/**
 * Draws single characters from a bitmap font into a PixelBuffer's int pixel array. Each glyph is a
 * byte mask with one byte per pixel, where zero means transparent. Every draw entry point first
 * offsets the glyph, then trims it to the buffer's clip rectangle, which yields a start index, a
 * visible width and height, and per-row skip amounts for source and destination. A row routine
 * then writes either one flat colour or palette colours for the non-zero bytes. The clipped
 * variants also take a shape object whose per-row offset and span arrays narrow each destination
 * row further. Two static helpers serve the script interpreter and label formatting.
 */
public class SpriteTextRenderer extends TextRenderer2 {
	/**
	 * Width in pixels of each glyph, indexed by the glyph's char value; it is also the row length
	 * of that glyph's byte mask.
	 */
	int[] glyphWidths;

	/**
	 * Horizontal shift added to the caller's x for each glyph before clipping.
	 */
	int[] offsetXs;

	/**
	 * Colour table indexed by a glyph byte read as 0 to 255; the constructor fills it from the
	 * first sprite alone, so every glyph shares it.
	 */
	int[] palette;

	/**
	 * Destination surface; when its pixel array is null, every draw method returns without
	 * drawing.
	 */
	PixelBuffer buffer;

	/**
	 * Height in rows of each glyph, indexed like glyphWidths.
	 */
	int[] glyphHeights;

	/**
	 * Vertical shift added to the caller's y for each glyph before clipping.
	 */
	int[] offsetYs;

	/**
	 * Per-glyph masks stored row by row, glyphWidths[glyph] bytes per row, where zero is
	 * transparent and other values are palette indices.
	 */
	byte[][] glyphPixels;

	/**
	 * Clips the glyph to the buffer's clip rectangle and hands the visible block to drawRowsSolid
	 * when solid is true, or to drawRowsPalette otherwise, in which case colour is ignored.
	 */
	@Override
	void drawGlyph(char glyph, int x, int y, int colour, boolean solid) {
		// A buffer with no pixel array has nothing to draw into, so the method returns before any
		// index arithmetic.
		if (null == this.buffer.pixels) {
			return;
		}
		x += this.offsetXs[glyph];
		y += this.offsetYs[glyph];
		int width = this.glyphWidths[glyph];
		int height = this.glyphHeights[glyph];
		// stride is the buffer's row length, so offset is the destination index of the glyph's
		// top-left pixel.
		int stride = 239525307 * this.buffer.width;
		int offset = y * stride + x;
		// clip is how far the destination index must jump after a drawn row to reach the next
		// row's start; the row routines add it once per row.
		int clip = stride - width;
		int srcClip = 0;
		int srcOffset = 0;
		// Top clip example: y = -2 with a top edge of 0 and width 8 drops two rows, so height
		// shrinks by 2, srcOffset skips 16 mask bytes and offset skips two buffer rows.
		if (y < 1917421327 * this.buffer.clipTop) {
			int amount = this.buffer.clipTop * 1917421327 - y;
			height -= amount;
			y = this.buffer.clipTop * 1917421327;
			srcOffset += amount * width;
			offset += amount * stride;
		}
		// Trimming at the bottom leaves the start untouched, so only height shrinks.
		if (y + height > 308815095 * this.buffer.clipBottom) {
			height -= y + height - this.buffer.clipBottom * 308815095;
		}
		// Left clip example: stride 100, width 8, x = -3, left edge 0 gives amount 3, width 5,
		// srcOffset and offset +3, srcClip 3 and clip 92 + 3 = 95, so each row moves the
		// destination 5 + 95 = 100 and the source 5 + 3 = 8.
		if (x < this.buffer.clipLeft * 2130443791) {
			int amount = 2130443791 * this.buffer.clipLeft - x;
			width -= amount;
			x = 2130443791 * this.buffer.clipLeft;
			srcOffset += amount;
			offset += amount;
			srcClip += amount;
			clip += amount;
		}
		// Right clip example: x = 95, width 8, right edge 100 trims 3 columns; the start stays put
		// and both skips grow by 3 so the hidden columns are stepped over.
		if (x + width > this.buffer.clipRight * -450824743) {
			int amount = x + width - this.buffer.clipRight * -450824743;
			width -= amount;
			srcClip += amount;
			clip += amount;
		}
		// After trimming, zero or negative size means the glyph lies wholly outside the clip
		// rectangle.
		if (width <= 0 || height <= 0) {
			return;
		}
		if (solid) {
			this.drawRowsSolid(this.glyphPixels[glyph], this.buffer.pixels, colour, srcOffset, offset, width, height,
					clip, srcClip);
		} else {
			this.drawRowsPalette(this.glyphPixels[glyph], this.buffer.pixels, this.palette, srcOffset, offset, width,
					height, clip, srcClip);
		}
	}

	/**
	 * Unpacks the sprites into parallel arrays indexed by glyph code. The width and height arrays
	 * are kept as passed, and each mask array is the sprite's own pixels reference.
	 */
	SpriteTextRenderer(PixelBuffer pixelBuffer, BitmapFont bitmapFont, GlyphSprite[] glyphSprites, int[] glyphWidths,
			int[] glyphHeights) {
		super(pixelBuffer, bitmapFont);
		this.buffer = pixelBuffer;
		this.buffer = pixelBuffer;
		this.glyphWidths = glyphWidths;
		this.glyphHeights = glyphHeights;
		// The arrays are sized to the sprite count, so any char drawn later must be below that
		// count or indexing throws.
		this.glyphPixels = new byte[glyphSprites.length][];
		this.offsetYs = new int[glyphSprites.length];
		this.offsetXs = new int[glyphSprites.length];
		for (int i = 0; i < glyphSprites.length; i++) {
			this.glyphPixels[i] = glyphSprites[i].pixels;
			this.offsetYs[i] = glyphSprites[i].offsetY;
			this.offsetXs[i] = glyphSprites[i].offsetX;
		}
		// An empty sprite array makes this read throw ArrayIndexOutOfBoundsException.
		this.palette = glyphSprites[0].palette;
	}

	// Copies non-zero glyph pixels through the palette, four per iteration and then the remainder.
	void drawRowsPalette(byte[] pixels, int[] dst, int[] palette, int srcOffset, int dstOffset, int width, int height,
			int dstClip, int srcClip) {
		// The row is split into four-pixel groups and a remainder, both as negative counts that
		// the loops raise to zero; width 7 gives quads -1 and tail -3, so one unrolled pass and
		// three single pixels.
		int quads = -(width >> 2);
		int tail = -(width & 3);
		int pal = 0;
		// Counting up from -height visits exactly height rows.
		for (int row = -height; row < 0; row++) {
			for (int col = quads; col < 0; col++) {
				byte b;
				// A zero byte leaves the destination pixel as it was, but both indices still
				// advance so the columns stay aligned.
				if ((b = pixels[srcOffset++]) != 0) {
					// Java bytes are signed, so masking with 0xFF turns values such as -1 into 255
					// and keeps the palette index in 0 to 255.
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			for (int col = tail; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			// Adding the skips after each row steps past the clipped columns and, for the
			// destination, the rest of the buffer row.
			dstOffset += dstClip;
			srcOffset += srcClip;
		}
	}

	// Fills every non-zero glyph pixel with one colour.
	void drawRowsSolid(byte[] pixels, int[] dst, int colour, int srcOffset, int dstOffset, int width, int height,
			int dstClip, int srcClip) {
		// Same four-plus-remainder split as the palette routine; only the written value differs.
		int quads = -(width >> 2);
		int tail = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int col = quads; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			for (int col = tail; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			// Per row the source moves width + srcClip, which equals the full glyph width, and the
			// destination moves width + dstClip, which equals the buffer stride.
			dstOffset += dstClip;
			srcOffset += srcClip;
		}
	}

	// Like drawRowsSolid, but each row is limited to the span the clip shape allows on that row.
	void drawRowsSolidClipped(byte[] pixels, int[] dst, int colour, int srcOffset, int dstOffset, int width,
			int height, int dstClip, int srcClip, int x, int y, int width2, ScriptOpcodes2 j, int w, int h) {
		// The shape must be the ScriptOpcodes2Sub1 subtype or the cast throws ClassCastException.
		ScriptOpcodes2Sub1 clipShape = (ScriptOpcodes2Sub1) j;
		int[] shapeW = clipShape.rowOffsets;
		int[] shapeH = clipShape.rowSpans;
		// x is made relative to the buffer's left clip edge before it is compared with the shape's
		// row offsets.
		x -= this.buffer.clipLeft * 2130443791;
		int srcRow = y;
		// h is the buffer row that shape row 0 sits on. Rows above it are skipped by moving the
		// destination one stride per row and the source one full glyph width (width2) per row.
		if (h > srcRow) {
			srcRow = h;
			dstOffset += this.buffer.width * 239525307 * (h - y);
			srcOffset += width2 * (h - y);
		}
		// Drawing stops at whichever comes first, the last shape row or the glyph's last visible
		// row.
		int clipRow = shapeW.length + h < height + y ? shapeW.length + h : height + y;
		for (int row = srcRow; row < clipRow; row++) {
			// The span for this row starts at w plus the shape's offset and covers spanWidth
			// pixels.
			int leftOffset = w + shapeW[row - h];
			int spanWidth = shapeH[row - h];
			int visW = width;
			// The glyph starts right of the span start, so the span loses the part left of the
			// glyph; x = 10, leftOffset 7, span 5 leaves 2 pixels to draw.
			if (x > leftOffset) {
				int clipLeft = x - leftOffset;
				// The span ends before the glyph begins, so the whole row is passed over with the
				// same total step a drawn row uses.
				if (clipLeft >= spanWidth) {
					srcOffset += width + srcClip;
					dstOffset += dstClip + width;
					continue;
				}
				spanWidth -= clipLeft;
			} else {
				// The span starts right of the glyph, so that many glyph columns are skipped; x =
				// 10, leftOffset 12, width 6 skips 2 and leaves visW 4.
				int clipLeft = leftOffset - x;
				if (clipLeft >= width) {
					srcOffset += width + srcClip;
					dstOffset += dstClip + width;
					continue;
				}
				srcOffset += clipLeft;
				visW -= clipLeft;
				dstOffset += clipLeft;
			}
			// Only the narrower of visW and the span is drawn; the remainder, clipRight, is
			// stepped over afterwards. With visW 6 and span 2, two pixels are drawn and four
			// skipped.
			int clipRight = 0;
			if (visW < spanWidth) {
				spanWidth = visW;
			} else {
				clipRight = visW - spanWidth;
			}
			for (int col = -spanWidth; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			// Skipped, drawn and clipRight columns always add up so the row advances by width plus
			// the skips, the same as an unshaped row.
			srcOffset += clipRight + srcClip;
			dstOffset += clipRight + dstClip;
		}
	}

	/**
	 * Performs the same palette mapping as drawRowsPalette, with the same arguments and per-row
	 * stepping.
	 */
	void drawRowsPaletteCopy(byte[] pixels, int[] dst, int[] palette, int srcOffset, int dstOffset, int width,
			int height, int dstClip, int srcClip) {
		int quads = -(width >> 2);
		int tail = -(width & 3);
		int pal = 0;
		for (int row = -height; row < 0; row++) {
			for (int col = quads; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			for (int col = tail; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			dstOffset += dstClip;
			srcOffset += srcClip;
		}
	}

	/**
	 * When a shape is given, the glyph is first cut to the clip rectangle and then to the shape's
	 * per-row spans, with w and h placing the shape in the buffer.
	 */
	@Override
	void drawGlyphClipped(char glyph, int x, int y, int colour, boolean solid, ScriptOpcodes2 clipShape, int w,
			int h) {
		if (null == this.buffer.pixels) {
			return;
		}
		// Without a shape, the plain rectangle-clipped path is used instead.
		if (null == clipShape) {
			this.drawGlyphDirect(glyph, x, y, colour, solid);
			return;
		}
		x += this.offsetXs[glyph];
		y += this.offsetYs[glyph];
		int width = this.glyphWidths[glyph];
		int height = this.glyphHeights[glyph];
		int stride = 239525307 * this.buffer.width;
		int offset = y * stride + x;
		int clip = stride - width;
		int srcOffset = 0;
		int srcClip = 0;
		if (y < 1917421327 * this.buffer.clipTop) {
			int amount = this.buffer.clipTop * 1917421327 - y;
			height -= amount;
			y = 1917421327 * this.buffer.clipTop;
			srcOffset += amount * width;
			offset += amount * stride;
		}
		if (height + y > this.buffer.clipBottom * 308815095) {
			height -= y + height - this.buffer.clipBottom * 308815095;
		}
		if (x < this.buffer.clipLeft * 2130443791) {
			int amount = 2130443791 * this.buffer.clipLeft - x;
			width -= amount;
			x = 2130443791 * this.buffer.clipLeft;
			srcOffset += amount;
			offset += amount;
			srcClip += amount;
			clip += amount;
		}
		if (x + width > this.buffer.clipRight * -450824743) {
			int amount = x + width - -450824743 * this.buffer.clipRight;
			width -= amount;
			srcClip += amount;
			clip += amount;
		}
		if (width <= 0 || height <= 0) {
			return;
		}
		// The trimmed x and y, plus the untrimmed glyph width, are passed on so the row routine
		// can skip rows above the shape by whole source rows.
		if (solid) {
			this.drawRowsSolidClipped(this.glyphPixels[glyph], this.buffer.pixels, colour, srcOffset, offset, width,
					height, clip, srcClip, x, y, this.glyphWidths[glyph], clipShape, w, h);
		} else {
			// colour is passed here too, but the palette path takes its colours from the palette.
			this.drawRowsPaletteClipped(this.glyphPixels[glyph], this.buffer.pixels, this.palette, colour, srcOffset,
					offset, width, height, clip, srcClip, x, y, this.glyphWidths[glyph], clipShape, w, h);
		}
	}

	// Like drawRowsPalette, but each row is limited to the span the clip shape allows on that row.
	void drawRowsPaletteClipped(byte[] pixels, int[] dst, int[] palette, int colour, int srcOffset, int dstOffset,
			int width, int height, int dstClip, int srcClip, int x, int y, int width2, ScriptOpcodes2 j, int w, int h) {
		// Needs the same ScriptOpcodes2Sub1 subtype as the solid shaped routine.
		ScriptOpcodes2Sub1 clipShape = (ScriptOpcodes2Sub1) j;
		int[] shapeW = clipShape.rowOffsets;
		int[] shapeH = clipShape.rowSpans;
		x -= 2130443791 * this.buffer.clipLeft;
		int srcRow = y;
		if (h > srcRow) {
			srcRow = h;
			dstOffset += this.buffer.width * 239525307 * (h - y);
			srcOffset += width2 * (h - y);
		}
		// Same row range rule as the solid shaped routine: the minimum of the shape's end and the
		// glyph's end.
		int clipRow = shapeW.length + h < height + y ? shapeW.length + h : height + y;
		int pal = 0;
		for (int row = srcRow; row < clipRow; row++) {
			int leftOffset = w + shapeW[row - h];
			int spanWidth = shapeH[row - h];
			int visW = width;
			if (x > leftOffset) {
				int clipLeft = x - leftOffset;
				// No overlap between span and glyph on this row, so the row is stepped over whole.
				if (clipLeft >= spanWidth) {
					srcOffset += srcClip + width;
					dstOffset += width + dstClip;
					continue;
				}
				spanWidth -= clipLeft;
			} else {
				int clipLeft = leftOffset - x;
				if (clipLeft >= width) {
					srcOffset += srcClip + width;
					dstOffset += width + dstClip;
					continue;
				}
				srcOffset += clipLeft;
				visW -= clipLeft;
				dstOffset += clipLeft;
			}
			int clipRight = 0;
			if (visW < spanWidth) {
				spanWidth = visW;
			} else {
				clipRight = visW - spanWidth;
			}
			// Only the overlapping span is drawn, reading palette colours for non-zero bytes.
			for (int col = -spanWidth; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			srcOffset += clipRight + srcClip;
			dstOffset += dstClip + clipRight;
		}
	}

	/**
	 * Same palette row copy as drawRowsPalette, step for step.
	 */
	void drawRowsPaletteAlt(byte[] pixels, int[] dst, int[] palette, int srcOffset, int dstOffset, int width,
			int height, int dstClip, int srcClip) {
		int quads = -(width >> 2);
		int tail = -(width & 3);
		int pal = 0;
		for (int row = -height; row < 0; row++) {
			for (int col = quads; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			for (int col = tail; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			dstOffset += dstClip;
			srcOffset += srcClip;
		}
	}

	/**
	 * Same flat-colour fill as drawRowsSolid, using the same four-plus-remainder loops.
	 */
	void drawRowsSolidAlt(byte[] pixels, int[] dst, int colour, int srcOffset, int dstOffset, int width, int height,
			int dstClip, int srcClip) {
		int quads = -(width >> 2);
		int tail = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int col = quads; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			for (int col = tail; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			dstOffset += dstClip;
			srcOffset += srcClip;
		}
	}

	/**
	 * Another flat-colour fill identical in behaviour to drawRowsSolid.
	 */
	void drawRowsSolidCopy(byte[] pixels, int[] dst, int colour, int srcOffset, int dstOffset, int width, int height,
			int dstClip, int srcClip) {
		int quads = -(width >> 2);
		int tail = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int col = quads; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			for (int col = tail; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			dstOffset += dstClip;
			srcOffset += srcClip;
		}
	}

	/**
	 * Same flat-colour fill as drawRowsSolid; the skip arguments carry the same meaning.
	 */
	void drawRowsSolidThird(byte[] pixels, int[] dst, int colour, int srcOffset, int dstOffset, int width, int height,
			int dstClip, int srcClip) {
		int quads = -(width >> 2);
		int tail = -(width & 3);
		for (int row = -height; row < 0; row++) {
			for (int col = quads; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			for (int col = tail; col < 0; col++) {
				if (pixels[srcOffset++] != 0) {
					dst[dstOffset++] = colour;
				} else {
					dstOffset++;
				}
			}
			dstOffset += dstClip;
			srcOffset += srcClip;
		}
	}

	/**
	 * Same shaped palette drawing as drawRowsPaletteClipped, with the same argument meanings.
	 */
	void drawRowsPaletteClippedAlt(byte[] pixels, int[] dst, int[] palette, int colour, int srcOffset, int dstOffset,
			int width, int height, int dstClip, int srcClip, int x, int y, int width2, ScriptOpcodes2 j, int w, int h) {
		ScriptOpcodes2Sub1 clipShape = (ScriptOpcodes2Sub1) j;
		int[] shapeW = clipShape.rowOffsets;
		int[] shapeH = clipShape.rowSpans;
		x -= 2130443791 * this.buffer.clipLeft;
		int srcRow = y;
		if (h > srcRow) {
			srcRow = h;
			dstOffset += this.buffer.width * 239525307 * (h - y);
			srcOffset += width2 * (h - y);
		}
		int clipRow = shapeW.length + h < height + y ? shapeW.length + h : height + y;
		int pal = 0;
		for (int row = srcRow; row < clipRow; row++) {
			int leftOffset = w + shapeW[row - h];
			int spanWidth = shapeH[row - h];
			int visW = width;
			if (x > leftOffset) {
				int clipLeft = x - leftOffset;
				if (clipLeft >= spanWidth) {
					srcOffset += srcClip + width;
					dstOffset += width + dstClip;
					continue;
				}
				spanWidth -= clipLeft;
			} else {
				int clipLeft = leftOffset - x;
				if (clipLeft >= width) {
					srcOffset += srcClip + width;
					dstOffset += width + dstClip;
					continue;
				}
				srcOffset += clipLeft;
				visW -= clipLeft;
				dstOffset += clipLeft;
			}
			int clipRight = 0;
			if (visW < spanWidth) {
				spanWidth = visW;
			} else {
				clipRight = visW - spanWidth;
			}
			for (int col = -spanWidth; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			srcOffset += clipRight + srcClip;
			dstOffset += dstClip + clipRight;
		}
	}

	/**
	 * Same shaped palette drawing as drawRowsPaletteClipped.
	 */
	void drawRowsPaletteClippedCopy(byte[] pixels, int[] dst, int[] palette, int colour, int srcOffset, int dstOffset,
			int width, int height, int dstClip, int srcClip, int x, int y, int width2, ScriptOpcodes2 j, int w, int h) {
		ScriptOpcodes2Sub1 clipShape = (ScriptOpcodes2Sub1) j;
		int[] shapeW = clipShape.rowOffsets;
		int[] shapeH = clipShape.rowSpans;
		x -= 2130443791 * this.buffer.clipLeft;
		int srcRow = y;
		if (h > srcRow) {
			srcRow = h;
			dstOffset += this.buffer.width * 239525307 * (h - y);
			srcOffset += width2 * (h - y);
		}
		int clipRow = shapeW.length + h < height + y ? shapeW.length + h : height + y;
		int pal = 0;
		for (int row = srcRow; row < clipRow; row++) {
			int leftOffset = w + shapeW[row - h];
			int spanWidth = shapeH[row - h];
			int visW = width;
			if (x > leftOffset) {
				int clipLeft = x - leftOffset;
				if (clipLeft >= spanWidth) {
					srcOffset += srcClip + width;
					dstOffset += width + dstClip;
					continue;
				}
				spanWidth -= clipLeft;
			} else {
				int clipLeft = leftOffset - x;
				if (clipLeft >= width) {
					srcOffset += srcClip + width;
					dstOffset += width + dstClip;
					continue;
				}
				srcOffset += clipLeft;
				visW -= clipLeft;
				dstOffset += clipLeft;
			}
			int clipRight = 0;
			if (visW < spanWidth) {
				spanWidth = visW;
			} else {
				clipRight = visW - spanWidth;
			}
			for (int col = -spanWidth; col < 0; col++) {
				byte b;
				if ((b = pixels[srcOffset++]) != 0) {
					dst[dstOffset++] = palette[b & 0xFF];
				} else {
					dstOffset++;
				}
			}
			srcOffset += clipRight + srcClip;
			dstOffset += dstClip + clipRight;
		}
	}

	/**
	 * Rectangle-clipped drawing with no shape. The clipped entry points fall back to it when their
	 * shape argument is null.
	 */
	@Override
	void drawGlyphDirect(char glyph, int x, int y, int colour, boolean solid) {
		if (null == this.buffer.pixels) {
			return;
		}
		x += this.offsetXs[glyph];
		y += this.offsetYs[glyph];
		int width = this.glyphWidths[glyph];
		int height = this.glyphHeights[glyph];
		int stride = 239525307 * this.buffer.width;
		int offset = y * stride + x;
		int clip = stride - width;
		int srcClip = 0;
		int srcOffset = 0;
		if (y < 1917421327 * this.buffer.clipTop) {
			int amount = this.buffer.clipTop * 1917421327 - y;
			height -= amount;
			y = this.buffer.clipTop * 1917421327;
			srcOffset += amount * width;
			offset += amount * stride;
		}
		if (y + height > 308815095 * this.buffer.clipBottom) {
			height -= y + height - this.buffer.clipBottom * 308815095;
		}
		if (x < this.buffer.clipLeft * 2130443791) {
			int amount = 2130443791 * this.buffer.clipLeft - x;
			width -= amount;
			x = 2130443791 * this.buffer.clipLeft;
			srcOffset += amount;
			offset += amount;
			srcClip += amount;
			clip += amount;
		}
		if (x + width > this.buffer.clipRight * -450824743) {
			int amount = x + width - this.buffer.clipRight * -450824743;
			width -= amount;
			srcClip += amount;
			clip += amount;
		}
		if (width <= 0 || height <= 0) {
			return;
		}
		if (solid) {
			this.drawRowsSolid(this.glyphPixels[glyph], this.buffer.pixels, colour, srcOffset, offset, width, height,
					clip, srcClip);
		} else {
			this.drawRowsPalette(this.glyphPixels[glyph], this.buffer.pixels, this.palette, srcOffset, offset, width,
					height, clip, srcClip);
		}
	}

	/**
	 * Trims and draws exactly as drawGlyphDirect does; no extra pass is made here beyond the
	 * single solid or palette draw.
	 */
	@Override
	void drawGlyphShaded(char glyph, int x, int y, int colour, boolean solid) {
		if (null == this.buffer.pixels) {
			return;
		}
		x += this.offsetXs[glyph];
		y += this.offsetYs[glyph];
		int width = this.glyphWidths[glyph];
		int height = this.glyphHeights[glyph];
		int stride = 239525307 * this.buffer.width;
		int offset = y * stride + x;
		int clip = stride - width;
		int srcClip = 0;
		int srcOffset = 0;
		if (y < 1917421327 * this.buffer.clipTop) {
			int amount = this.buffer.clipTop * 1917421327 - y;
			height -= amount;
			y = this.buffer.clipTop * 1917421327;
			srcOffset += amount * width;
			offset += amount * stride;
		}
		if (y + height > 308815095 * this.buffer.clipBottom) {
			height -= y + height - this.buffer.clipBottom * 308815095;
		}
		if (x < this.buffer.clipLeft * 2130443791) {
			int amount = 2130443791 * this.buffer.clipLeft - x;
			width -= amount;
			x = 2130443791 * this.buffer.clipLeft;
			srcOffset += amount;
			offset += amount;
			srcClip += amount;
			clip += amount;
		}
		if (x + width > this.buffer.clipRight * -450824743) {
			int amount = x + width - this.buffer.clipRight * -450824743;
			width -= amount;
			srcClip += amount;
			clip += amount;
		}
		if (width <= 0 || height <= 0) {
			return;
		}
		if (solid) {
			this.drawRowsSolid(this.glyphPixels[glyph], this.buffer.pixels, colour, srcOffset, offset, width, height,
					clip, srcClip);
		} else {
			this.drawRowsPalette(this.glyphPixels[glyph], this.buffer.pixels, this.palette, srcOffset, offset, width,
					height, clip, srcClip);
		}
	}

	/**
	 * Same shape-clipped flow as drawGlyphClipped, with offsetX and offsetY placing the shape's
	 * first row and offset origin in the buffer.
	 */
	@Override
	void drawGlyphShadedClipped(char glyph, int x, int y, int colour, boolean solid, ScriptOpcodes2 ops, int offsetX,
			int offsetY) {
		if (null == this.buffer.pixels) {
			return;
		}
		// A null shape falls back to drawGlyphDirect.
		if (null == ops) {
			this.drawGlyphDirect(glyph, x, y, colour, solid);
			return;
		}
		x += this.offsetXs[glyph];
		y += this.offsetYs[glyph];
		int width = this.glyphWidths[glyph];
		int height = this.glyphHeights[glyph];
		int stride = 239525307 * this.buffer.width;
		int offset = y * stride + x;
		int clip = stride - width;
		int srcOffset = 0;
		int srcClip = 0;
		if (y < 1917421327 * this.buffer.clipTop) {
			int amount = this.buffer.clipTop * 1917421327 - y;
			height -= amount;
			y = 1917421327 * this.buffer.clipTop;
			srcOffset += amount * width;
			offset += amount * stride;
		}
		if (height + y > this.buffer.clipBottom * 308815095) {
			height -= y + height - this.buffer.clipBottom * 308815095;
		}
		if (x < this.buffer.clipLeft * 2130443791) {
			int amount = 2130443791 * this.buffer.clipLeft - x;
			width -= amount;
			x = 2130443791 * this.buffer.clipLeft;
			srcOffset += amount;
			offset += amount;
			srcClip += amount;
			clip += amount;
		}
		if (x + width > this.buffer.clipRight * -450824743) {
			int amount = x + width - -450824743 * this.buffer.clipRight;
			width -= amount;
			srcClip += amount;
			clip += amount;
		}
		if (width <= 0 || height <= 0) {
			return;
		}
		if (solid) {
			this.drawRowsSolidClipped(this.glyphPixels[glyph], this.buffer.pixels, colour, srcOffset, offset, width,
					height, clip, srcClip, x, y, this.glyphWidths[glyph], ops, offsetX, offsetY);
		} else {
			this.drawRowsPaletteClipped(this.glyphPixels[glyph], this.buffer.pixels, this.palette, colour, srcOffset,
					offset, width, height, clip, srcClip, x, y, this.glyphWidths[glyph], ops, offsetX, offsetY);
		}
	}

	/**
	 * Same trimming and shape-clipped dispatch as drawGlyphShadedClipped.
	 */
	@Override
	void drawGlyphClippedAlt(char glyph, int x, int y, int colour, boolean solid, ScriptOpcodes2 ops, int offsetX,
			int offsetY) {
		if (null == this.buffer.pixels) {
			return;
		}
		if (null == ops) {
			this.drawGlyphDirect(glyph, x, y, colour, solid);
			return;
		}
		x += this.offsetXs[glyph];
		y += this.offsetYs[glyph];
		int width = this.glyphWidths[glyph];
		int height = this.glyphHeights[glyph];
		int stride = 239525307 * this.buffer.width;
		int offset = y * stride + x;
		int clip = stride - width;
		int srcOffset = 0;
		int srcClip = 0;
		if (y < 1917421327 * this.buffer.clipTop) {
			int amount = this.buffer.clipTop * 1917421327 - y;
			height -= amount;
			y = 1917421327 * this.buffer.clipTop;
			srcOffset += amount * width;
			offset += amount * stride;
		}
		if (height + y > this.buffer.clipBottom * 308815095) {
			height -= y + height - this.buffer.clipBottom * 308815095;
		}
		if (x < this.buffer.clipLeft * 2130443791) {
			int amount = 2130443791 * this.buffer.clipLeft - x;
			width -= amount;
			x = 2130443791 * this.buffer.clipLeft;
			srcOffset += amount;
			offset += amount;
			srcClip += amount;
			clip += amount;
		}
		if (x + width > this.buffer.clipRight * -450824743) {
			int amount = x + width - -450824743 * this.buffer.clipRight;
			width -= amount;
			srcClip += amount;
			clip += amount;
		}
		if (width <= 0 || height <= 0) {
			return;
		}
		if (solid) {
			this.drawRowsSolidClipped(this.glyphPixels[glyph], this.buffer.pixels, colour, srcOffset, offset, width,
					height, clip, srcClip, x, y, this.glyphWidths[glyph], ops, offsetX, offsetY);
		} else {
			this.drawRowsPaletteClipped(this.glyphPixels[glyph], this.buffer.pixels, this.palette, colour, srcOffset,
					offset, width, height, clip, srcClip, x, y, this.glyphWidths[glyph], ops, offsetX, offsetY);
		}
	}

	// Looks up a handler for the object on top of the object stack and writes its result to the int stack.
	static final void executeLookupOp(ScriptState state, int flag) {
		// The target is read from the object stack at the slot the state's priority value selects,
		// and it must be a BitConfig or the cast throws.
		BitConfig target = (BitConfig) state.objectStack.objects[-630397633 * state.priority];
		LookupHandler entry;
		// A mode of zero for this slot selects lookupMap; any other value selects altLookupMap.
		// Both are keyed by the target's key id.
		if (state.lookupModes[state.priority * -630397633] == 0) {
			entry = (LookupHandler) state.lookupMap.get(target.key.id);
		} else {
			entry = (LookupHandler) state.altLookupMap.get(target.key.id);
		}
		// If the chosen map returns null for the id, this call throws NullPointerException.
		// Otherwise the handler's result is stored in the int stack at the slot below the updated
		// stack pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = entry.apply(target, (byte) 113);
	}

	/**
	 * Appends a colour tag built from a fixed colour value and the text " >" to the entry's name;
	 * flag is not read.
	 */
	static String formatEntryLabel(NamedQueue entry, byte flag) {
		return entry.name + ColorFormatter.colorTag(16777215, -790381242) + " >";
	}
}
