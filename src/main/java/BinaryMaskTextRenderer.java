/**
 * Draws bitmap-font glyphs into a SoftwareRenderer's int pixel array, using one byte mask per
 * character in which a nonzero byte marks a covered pixel. Each draw method shifts the glyph by
 * that character's stored offsets and clips the glyph rectangle against the renderer's clip
 * bounds. Clipping yields start indices into the pixel and mask arrays, plus per-row skips that
 * keep both cursors aligned from row to row; a row loop then consumes these values. Fully opaque
 * colours are written directly and other colours are blended by their alpha byte. The shaped
 * variants also limit each row to a span read from a SoftwareShapeMask, and they fall back to
 * drawGlyph when the shape is null.
 */
public class BinaryMaskTextRenderer extends MarkupTextRenderer {
	/**
	 * Fills covered pixels, but only inside the per-row spans of shape. Row r of the shape is
	 * screen row rectOffsetY + r and starts at rowStartX[r] + rectOffsetX. shape must be a
	 * SoftwareShapeMask, or the cast throws. gx and gy are the glyph position after clipping,
	 * and maskStride is the full glyph width.
	 */
	void fillMaskedRowsClipped(byte[] mask, int[] pixels, int colour, int maskPos,
			int pixelPos, int w, int h, int pixelSkip, int maskSkip, int gx, int gy, int maskStride,
			ShapeMask shape, int rectOffsetX, int rectOffsetY) {
		SoftwareShapeMask scOpcode2Sub1 = (SoftwareShapeMask) shape;
		// lineStarts and lineLengths are parallel arrays: entry r holds the start (relative to
		// rectOffsetX) and the length of the covered span on shape row r.
		int[] startXs = scOpcode2Sub1.lineStarts;
		int[] rowWidths = scOpcode2Sub1.lineLengths;
		int startRow = gy;
		// When the shape begins below the glyph's first drawable row, drawing starts at the
		// shape's first row. Both cursors skip the rows in between: pixelPos by whole screen rows,
		// maskPos by whole glyph rows of maskStride.
		if(rectOffsetY > startRow) {
			startRow = rectOffsetY;
			int rowsFromTop = rectOffsetY - gy;
			pixelPos += renderTarget.width * 239525307 * rowsFromTop;
			maskPos += maskStride * rowsFromTop;
		}
		// endRow is the smaller of the shape's bottom and the glyph's bottom. For example,
		// rectOffsetY 50 with 12 shape rows and gy 55 with h 10 gives min(62, 65) = 62.
		int endRow = rectOffsetY + startXs.length < h + gy ? rectOffsetY + startXs.length : gy + h;
		for(int row = startRow; row < endRow; row++) {
			// row - rectOffsetY is never negative here, because startRow is at least rectOffsetY.
			int startX = startXs[row - rectOffsetY] + rectOffsetX;
			int rowW = rowWidths[row - rectOffsetY];
			int remainingW = w;
			// Here the span starts left of the glyph, so the part of the span before gx is cut
			// off. Example: startX 5, rowW 8, gx 10 gives xClip 5, which leaves 3 span pixels
			// starting at gx.
			if(gx > startX) {
				int xClip = gx - startX;
				// The span ends before the glyph starts. The whole row is skipped by advancing w
				// plus the skip, which keeps both cursors on the start of the next row.
				if(xClip >= rowW) {
					maskPos += maskSkip + w;
					pixelPos += pixelSkip + w;
					continue;
				}
				rowW -= xClip;
			} else {
				// Here the span starts at or right of the glyph's left edge. Example: gx 10, w 8,
				// startX 13 gives xClip 3, so the first 3 glyph pixels are stepped over and 5
				// remain.
				int xClip = startX - gx;
				if(xClip >= w) {
					maskPos += w + maskSkip;
					pixelPos += w + pixelSkip;
					continue;
				}
				maskPos += xClip;
				remainingW -= xClip;
				pixelPos += xClip;
			}
			// rightClip counts the glyph pixels after the span's end that must be stepped over
			// without drawing. Without it, later rows would drift out of alignment.
			int rightClip = 0;
			// Draw only min(remainingW, rowW) pixels. In the startX 5 example, 3 are drawn and
			// rightClip = 8 - 3 = 5.
			if(remainingW < rowW) {
				rowW = remainingW;
			} else
				rightClip = remainingW - rowW;
			for(int i = 0; i < rowW; i++) {
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = colour;
				} else
					pixelPos++;
			}
			// After this advance, each row has consumed w + maskSkip mask bytes and w + pixelSkip
			// pixels in every branch.
			maskPos += rightClip + maskSkip;
			pixelPos += rightClip + pixelSkip;
		}
	}

	/**
	 * Per-character x and y offsets, masks, and sizes, all indexed by the char value. character
	 * must therefore be less than the number of glyphs given to the constructor.
	 */
	int offsetYs[];
	byte[][] glyphMasks;
	int[] glyphWidths;
	int[] glyphHeights;
	SoftwareRenderer renderTarget;
	int[] offsetXs;

	/**
	 * Opaque fill of a rectangular mask area. Each row writes colour where the mask byte is
	 * nonzero and leaves other pixels untouched, then adds the skips to reach the next row.
	 */
	void fillSolidGlyphRows(byte[] mask, int[] pixels, int color, int maskPos, int pixelPos,
			int width, int height, int pixelSkip, int maskIncrement) {
		// The loop counters are negated and count up to zero. Width is split into groups of four,
		// unrolled below, and a remainder. For example, width 10 gives two groups of four plus 2
		// leftover pixels.
		int width4 = -(width >> 2);
		width = -(width & 0x3);
		for(int rowCount = -height; rowCount < 0; rowCount++) {
			for(int wCount = width4; wCount < 0; wCount++) {
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = color;
				} else
					pixelPos++;
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = color;
				} else
					pixelPos++;
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = color;
				} else
					pixelPos++;
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = color;
				} else
					pixelPos++;
			}
			for(int wCount = width; wCount < 0; wCount++) {
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = color;
				} else
					pixelPos++;
			}
			// pixelSkip and maskIncrement turn the end of a clipped row into the start of the next
			// one.
			pixelPos += pixelSkip;
			maskPos += maskIncrement;
		}
	}

	/**
	 * Translucent version of fillSolidGlyphRows: each covered pixel becomes colour*alpha +
	 * dest*(255 - alpha), divided by 256 per channel.
	 */
	void blendGlyphRows(byte[] mask, int[] pixels, int color, int maskPos, int pixelPos,
			int width, int height, int pixelSkip, int maskIncrement) {
		// The alpha byte is read from the top 8 bits with an unsigned shift, so it falls in
		// 0..255.
		int alpha = color >>> 24;
		int invAlpha = 0xFF - alpha;
		for(int rowCount = -height; rowCount < 0; rowCount++) {
			for(int wCount = -width; wCount < 0; wCount++) {
				if(mask[maskPos++] != 0) {
					// Red and blue are scaled together under mask 0xFF00FF, and green separately,
					// so no channel's product spills into its neighbour. Example: red 0xFF at
					// alpha 0x80 gives 0x7F80, which becomes 0x7F after the shift.
					int srcQuad = (color & 0xFF00) * alpha & 0xFF0000;
					srcQuad += (color & 0xFF00FF) * alpha & 0xFF00FF00;
					srcQuad >>= 8;
					int dstQuad = pixels[pixelPos];
					// The destination is scaled the same way by invAlpha. Its top byte is masked
					// away, so the written pixel's top byte is zero.
					dstQuad = ((dstQuad & 0xFF00) * invAlpha & 0xFF0000) + ((dstQuad & 0xFF00FF) * invAlpha & 0xFF00FF00);
					dstQuad >>= 8;
					pixels[pixelPos++] = dstQuad + srcQuad;
				} else
					pixelPos++;
			}
			pixelPos += pixelSkip;
			maskPos += maskIncrement;
		}
	}

	/**
	 * For opaque colours the glyph is filled through fillMaskedRowsClippedAlt; any other colour
	 * goes to blendMaskedRowsClipped. Both are limited to the shape's spans.
	 */
	@Override
	void drawGlyphWithSprite(char character, int posX, int posY, int color, boolean isBold,
			ShapeMask shape, int offsetX, int offsetY) {
		// With no pixel buffer there is nowhere to draw, so the method returns before any array
		// access.
		if(null == renderTarget.pixels)
			return;
		if(shape == null) {
			drawGlyph(character, posX, posY, color, isBold);
			return;
		}
		// The per-character offsets move the glyph's top-left corner away from the pen position.
		int xOffset = posX + offsetXs[character];
		int yOffset = posY + offsetYs[character];
		int w = glyphWidths[character];
		int h = glyphHeights[character];
		// The stride is renderTarget.width multiplied by a fixed constant. It serves as the row
		// length of the pixel array, and pixelIndex is computed as x + y * stride.
		int stride = renderTarget.width * 239525307;
		int pixelIndex = xOffset + yOffset * stride;
		// pixelSkip plus the drawn width always adds up to the stride. For example, with stride
		// 100 and w 10, after a left clip of 3, w is 7, pixelSkip is 93, and maskSkip is 3.
		int pixelSkip = stride - w;
		int maskSkip = 0;
		int maskIndex = 0;
		// Vertical clipping runs before horizontal clipping, while w is still the full glyph
		// width. That way, w * offset skips whole mask rows.
		if(yOffset < 1917421327 * renderTarget.clipTop) {
			int offset = renderTarget.clipTop * 1917421327 - yOffset;
			h -= offset;
			yOffset = renderTarget.clipTop * 1917421327;
			maskIndex += w * offset;
			pixelIndex += stride * offset;
		}
		// The bottom clip only shortens h, since the start indices are unaffected.
		if(yOffset + h > 308815095 * renderTarget.clipBottom) {
			h -= (yOffset + h) - 308815095 * renderTarget.clipBottom;
		}
		// A left clip moves both start indices right and adds the same amount to both skips, so
		// each row still spans one full pixel row and one full mask row.
		if(xOffset < 2130443791 * renderTarget.clipLeft) {
			int offset = 2130443791 * renderTarget.clipLeft - xOffset;
			w -= offset;
			xOffset = 2130443791 * renderTarget.clipLeft;
			maskIndex += offset;
			pixelIndex += offset;
			pixelSkip += offset;
			maskSkip += offset;
		}
		// A right clip removes pixels from the end of each row and adds them to both skips. The
		// start indices stay the same.
		if(xOffset + w > renderTarget.clipRight * -450824743) {
			int buffer = (xOffset + w) - renderTarget.clipRight * -450824743;
			w -= buffer;
			pixelSkip += buffer;
			maskSkip += buffer;
		}
		// A glyph that lies wholly outside the clip rectangle ends up with a non-positive size and
		// draws nothing.
		if(w <= 0 || h <= 0)
			return;
		if((color & 0xFF000000) == 0xFF000000) {
			// glyphWidths[character] is passed unclipped as maskStride. The row helper uses it to
			// skip whole mask rows when the shape starts lower down.
			fillMaskedRowsClippedAlt(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip, xOffset, yOffset, glyphWidths[character], shape, offsetX, offsetY);
		} else {
			blendMaskedRowsClipped(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip, xOffset, yOffset, glyphWidths[character], shape, offsetX, offsetY);
		}
	}

	/**
	 * Draws one glyph without a shape. A colour whose alpha byte is zero takes neither branch
	 * below and draws nothing.
	 */
	@Override
	void drawGlyph(char character, int posX, int posY, int color, boolean isBold) {
		if(null == renderTarget.pixels)
			return;
		int xOffset = posX + offsetXs[character];
		int yOffset = posY + offsetYs[character];
		int w = glyphWidths[character];
		int h = glyphHeights[character];
		int stride = renderTarget.width * 239525307;
		int pixelIndex = xOffset + stride * yOffset;
		int pixelSkip = stride - w;
		int maskSkip = 0;
		int maskIndex = 0;
		// The same clip sequence as in drawGlyphWithSprite, computed against the renderer's clip
		// bounds scaled by their constants.
		if(yOffset < renderTarget.clipTop * 1917421327) {
			int offset = renderTarget.clipTop * 1917421327 - yOffset;
			h -= offset;
			yOffset = renderTarget.clipTop * 1917421327;
			maskIndex += offset * w;
			pixelIndex += offset * stride;
		}
		if(yOffset + h > 308815095 * renderTarget.clipBottom) {
			h -= (yOffset + h) - renderTarget.clipBottom * 308815095;
		}
		if(xOffset < 2130443791 * renderTarget.clipLeft) {
			int offset = 2130443791 * renderTarget.clipLeft - xOffset;
			w -= offset;
			xOffset = 2130443791 * renderTarget.clipLeft;
			maskIndex += offset;
			pixelIndex += offset;
			pixelSkip += offset;
			maskSkip += offset;
		}
		if(xOffset + w > renderTarget.clipRight * -450824743) {
			int buffer = (xOffset + w) - -450824743 * renderTarget.clipRight;
			w -= buffer;
			pixelSkip += buffer;
			maskSkip += buffer;
		}
		if(w <= 0 || h <= 0)
			return;
		// Opaque colours take the unrolled direct-write loop, which skips the per-pixel multiplies
		// of the blend path.
		if((color & 0xFF000000) == 0xFF000000) {
			fillSolidGlyphRows(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip);
		} else if((color & 0xFF000000) != 0) {
			blendGlyphRows(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip);
		}
	}

	/**
	 * Blends within the shape's spans. It differs from the fill variants in that horizontal span
	 * tests compare against leftOfActive, which is gx minus the scaled clipLeft, rather than gx
	 * itself.
	 */
	void blendMaskedRowsClipped(byte[] mask, int[] pixels, int color, int maskPos,
			int pixelPos, int w, int h, int pixelSkip, int maskSkip, int gx, int gy, int maskStride,
			ShapeMask shape, int rectOffsetX, int rectOffsetY) {
		SoftwareShapeMask scOpcode2Sub1 = (SoftwareShapeMask) shape;
		int[] startXs = scOpcode2Sub1.lineStarts;
		int[] rowWidths = scOpcode2Sub1.lineLengths;
		// leftOfActive is computed once and reused for every row's span comparison.
		int leftOfActive = gx - 2130443791 * renderTarget.clipLeft;
		int startRow = gy;
		if(rectOffsetY > startRow) {
			startRow = rectOffsetY;
			pixelPos += (rectOffsetY - gy) * (239525307 * renderTarget.width);
			maskPos += maskStride * (rectOffsetY - gy);
		}
		int endRow = rectOffsetY + startXs.length < h + gy ? rectOffsetY + startXs.length : gy + h;
		int alpha = color >>> 24;
		int invAlpha = 0xFF - alpha;
		for(int row = startRow; row < endRow; row++) {
			int startX = startXs[row - rectOffsetY] + rectOffsetX;
			int rowW = rowWidths[row - rectOffsetY];
			int remainingW = w;
			// This uses the same span arithmetic as fillMaskedRowsClipped, with leftOfActive in
			// place of gx.
			if(leftOfActive > startX) {
				int xClip = leftOfActive - startX;
				if(xClip >= rowW) {
					maskPos += maskSkip + w;
					pixelPos += pixelSkip + w;
					continue;
				}
				rowW -= xClip;
			} else {
				int xClip = startX - leftOfActive;
				if(xClip >= w) {
					maskPos += maskSkip + w;
					pixelPos += w + pixelSkip;
					continue;
				}
				maskPos += xClip;
				remainingW -= xClip;
				pixelPos += xClip;
			}
			int rightClip = 0;
			if(remainingW < rowW) {
				rowW = remainingW;
			} else
				rightClip = remainingW - rowW;
			// The counter runs from -rowW up to zero, so the loop draws exactly rowW pixels.
			for(int i = -rowW; i < 0; i++) {
				if(mask[maskPos++] != 0) {
					// Red and blue are blended together and green separately, as in
					// blendGlyphRows, and the result's top byte ends up zero.
					int srcQuad = (color & 0xFF00FF) * alpha & 0xFF00FF00;
					srcQuad += (color & 0xFF00) * alpha & 0xFF0000;
					srcQuad >>= 8;
					int dstQuad = pixels[pixelPos];
					dstQuad = ((dstQuad & 0xFF00) * invAlpha & 0xFF0000) + ((dstQuad & 0xFF00FF) * invAlpha & 0xFF00FF00);
					dstQuad >>= 8;
					pixels[pixelPos++] = srcQuad + dstQuad;
				} else
					pixelPos++;
			}
			maskPos += rightClip + maskSkip;
			pixelPos += rightClip + pixelSkip;
		}
	}

	/**
	 * Follows the same clip-then-draw steps as drawGlyph: direct fill for opaque colours, blending
	 * for partial alpha, and nothing for alpha zero.
	 */
	@Override
	void drawGlyphShadowed(char character, int posX, int posY, int color, boolean isBold) {
		if(null == renderTarget.pixels)
			return;
		int xOffset = posX + offsetXs[character];
		int yOffset = posY + offsetYs[character];
		int w = glyphWidths[character];
		int h = glyphHeights[character];
		int stride = renderTarget.width * 239525307;
		int pixelIndex = xOffset + stride * yOffset;
		int pixelSkip = stride - w;
		int maskSkip = 0;
		int maskIndex = 0;
		if(yOffset < renderTarget.clipTop * 1917421327) {
			int offset = renderTarget.clipTop * 1917421327 - yOffset;
			h -= offset;
			yOffset = renderTarget.clipTop * 1917421327;
			maskIndex += offset * w;
			pixelIndex += offset * stride;
		}
		if(yOffset + h > 308815095 * renderTarget.clipBottom) {
			h -= (yOffset + h) - renderTarget.clipBottom * 308815095;
		}
		if(xOffset < 2130443791 * renderTarget.clipLeft) {
			int offset = 2130443791 * renderTarget.clipLeft - xOffset;
			w -= offset;
			xOffset = 2130443791 * renderTarget.clipLeft;
			maskIndex += offset;
			pixelIndex += offset;
			pixelSkip += offset;
			maskSkip += offset;
		}
		// The right-edge overshoot is moved from the drawn width into both per-row skips.
		if(xOffset + w > renderTarget.clipRight * -450824743) {
			int buffer = (xOffset + w) - -450824743 * renderTarget.clipRight;
			w -= buffer;
			pixelSkip += buffer;
			maskSkip += buffer;
		}
		if(w <= 0 || h <= 0)
			return;
		if((color & 0xFF000000) == 0xFF000000) {
			fillSolidGlyphRows(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip);
		} else if((color & 0xFF000000) != 0) {
			blendGlyphRows(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip);
		}
	}

	/**
	 * Uses the same clip sequence and alpha dispatch as drawGlyph and drawGlyphShadowed.
	 */
	@Override
	void drawGlyphPlain(char character, int posX, int posY, int color, boolean isBold) {
		if(null == renderTarget.pixels)
			return;
		int xOffset = posX + offsetXs[character];
		int yOffset = posY + offsetYs[character];
		int w = glyphWidths[character];
		int h = glyphHeights[character];
		int stride = renderTarget.width * 239525307;
		int pixelIndex = xOffset + stride * yOffset;
		int pixelSkip = stride - w;
		int maskSkip = 0;
		int maskIndex = 0;
		if(yOffset < renderTarget.clipTop * 1917421327) {
			int offset = renderTarget.clipTop * 1917421327 - yOffset;
			h -= offset;
			yOffset = renderTarget.clipTop * 1917421327;
			maskIndex += offset * w;
			pixelIndex += offset * stride;
		}
		if(yOffset + h > 308815095 * renderTarget.clipBottom) {
			h -= (yOffset + h) - renderTarget.clipBottom * 308815095;
		}
		if(xOffset < 2130443791 * renderTarget.clipLeft) {
			int offset = 2130443791 * renderTarget.clipLeft - xOffset;
			w -= offset;
			xOffset = 2130443791 * renderTarget.clipLeft;
			maskIndex += offset;
			pixelIndex += offset;
			pixelSkip += offset;
			maskSkip += offset;
		}
		// After this step, w is at most the distance to the scaled clipRight.
		if(xOffset + w > renderTarget.clipRight * -450824743) {
			int buffer = (xOffset + w) - -450824743 * renderTarget.clipRight;
			w -= buffer;
			pixelSkip += buffer;
			maskSkip += buffer;
		}
		if(w <= 0 || h <= 0)
			return;
		if((color & 0xFF000000) == 0xFF000000) {
			fillSolidGlyphRows(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip);
		} else if((color & 0xFF000000) != 0) {
			blendGlyphRows(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip);
		}
	}

	/**
	 * Shape-limited drawing, identical in steps to drawGlyphWithSprite. Opaque colours are filled
	 * and all others are blended through the shape's spans.
	 */
	@Override
	void drawGlyphWithSpriteShadowed(char character, int posX, int posY, int color, boolean isBold,
			ShapeMask shape, int offsetX, int offsetY) {
		if(null == renderTarget.pixels)
			return;
		// A null shape routes to drawGlyph, so these calls then follow that method's alpha rules.
		if(shape == null) {
			drawGlyph(character, posX, posY, color, isBold);
			return;
		}
		int xOffset = posX + offsetXs[character];
		int yOffset = posY + offsetYs[character];
		int w = glyphWidths[character];
		int h = glyphHeights[character];
		int stride = renderTarget.width * 239525307;
		int pixelIndex = xOffset + yOffset * stride;
		int pixelSkip = stride - w;
		int maskSkip = 0;
		int maskIndex = 0;
		if(yOffset < renderTarget.clipTop * 1917421327) {
			int offset = renderTarget.clipTop * 1917421327 - yOffset;
			h -= offset;
			yOffset = renderTarget.clipTop * 1917421327;
			maskIndex += w * offset;
			pixelIndex += stride * offset;
		}
		if(yOffset + h > 308815095 * renderTarget.clipBottom) {
			h -= (yOffset + h) - 308815095 * renderTarget.clipBottom;
		}
		if(xOffset < 2130443791 * renderTarget.clipLeft) {
			int offset = 2130443791 * renderTarget.clipLeft - xOffset;
			w -= offset;
			xOffset = 2130443791 * renderTarget.clipLeft;
			maskIndex += offset;
			pixelIndex += offset;
			pixelSkip += offset;
			maskSkip += offset;
		}
		if(xOffset + w > renderTarget.clipRight * -450824743) {
			int buffer = (xOffset + w) - renderTarget.clipRight * -450824743;
			w -= buffer;
			pixelSkip += buffer;
			maskSkip += buffer;
		}
		if(w <= 0 || h <= 0)
			return;
		if((color & 0xFF000000) == 0xFF000000) {
			fillMaskedRowsClippedAlt(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip, xOffset, yOffset, glyphWidths[character], shape, offsetX, offsetY);
		} else {
			blendMaskedRowsClipped(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip, xOffset, yOffset, glyphWidths[character], shape, offsetX, offsetY);
		}
	}

	/**
	 * Another shape-limited draw, using the same clipping and the same two row helpers as
	 * drawGlyphWithSprite.
	 */
	@Override
	void drawGlyphWithSpriteAlt(char character, int posX, int posY, int color, boolean isBold,
			ShapeMask shape, int offsetX, int offsetY) {
		if(null == renderTarget.pixels)
			return;
		if(shape == null) {
			drawGlyph(character, posX, posY, color, isBold);
			return;
		}
		int xOffset = posX + offsetXs[character];
		int yOffset = posY + offsetYs[character];
		int w = glyphWidths[character];
		int h = glyphHeights[character];
		int stride = renderTarget.width * 239525307;
		int pixelIndex = xOffset + yOffset * stride;
		int pixelSkip = stride - w;
		int maskSkip = 0;
		int maskIndex = 0;
		// Clipping the top while w is still unclipped means maskIndex moves by whole glyph rows.
		if(yOffset < 1917421327 * renderTarget.clipTop) {
			int offset = renderTarget.clipTop * 1917421327 - yOffset;
			h -= offset;
			yOffset = renderTarget.clipTop * 1917421327;
			maskIndex += w * offset;
			pixelIndex += stride * offset;
		}
		if(yOffset + h > 308815095 * renderTarget.clipBottom) {
			h -= (yOffset + h) - 308815095 * renderTarget.clipBottom;
		}
		if(xOffset < 2130443791 * renderTarget.clipLeft) {
			int offset = 2130443791 * renderTarget.clipLeft - xOffset;
			w -= offset;
			xOffset = 2130443791 * renderTarget.clipLeft;
			maskIndex += offset;
			pixelIndex += offset;
			pixelSkip += offset;
			maskSkip += offset;
		}
		if(xOffset + w > renderTarget.clipRight * -450824743) {
			int buffer = (xOffset + w) - renderTarget.clipRight * -450824743;
			w -= buffer;
			pixelSkip += buffer;
			maskSkip += buffer;
		}
		if(w <= 0 || h <= 0)
			return;
		if((color & 0xFF000000) == 0xFF000000) {
			fillMaskedRowsClippedAlt(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip, xOffset, yOffset, glyphWidths[character], shape, offsetX, offsetY);
		} else {
			blendMaskedRowsClipped(glyphMasks[character], renderTarget.pixels, color, maskIndex, pixelIndex, w, h, pixelSkip, maskSkip, xOffset, yOffset, glyphWidths[character], shape, offsetX, offsetY);
		}
	}

	/**
	 * Builds the per-character tables from the sprites. Widths and heights are kept as the given
	 * arrays, and each glyph's mask is its sprite's pixelIndices array.
	 */
	BinaryMaskTextRenderer(SoftwareRenderer renderTarget, BitmapFont spriteBase, PalettedSprite[] glyphs,
			int[] glyphWidths, int[] glyphHeights) {
		super(renderTarget, spriteBase);
		this.renderTarget = renderTarget;
		this.glyphWidths = glyphWidths;
		this.glyphHeights = glyphHeights;
		// All three tables are sized to glyphs.length, which bounds the char values that can be
		// drawn.
		glyphMasks = new byte[glyphs.length][];
		offsetYs = new int[glyphs.length];
		offsetXs = new int[glyphs.length];
		for(int i = 0; i < glyphs.length; i++) {
			// The mask array is assigned directly from the sprite, and any nonzero index counts as
			// a covered pixel.
			glyphMasks[i] = glyphs[i].pixelIndices;
			offsetYs[i] = glyphs[i].offsetY;
			offsetXs[i] = glyphs[i].offsetX;
		}
	}

	/**
	 * Span-limited opaque fill with the same logic as fillMaskedRowsClipped: rows are clipped to
	 * the shape's rows and columns to each row's span.
	 */
	void fillMaskedRowsClippedCopy(byte[] mask, int[] pixels, int colour, int maskPos,
			int pixelPos, int w, int h, int pixelSkip, int maskSkip, int gx, int gy, int maskStride,
			ShapeMask shape, int rectOffsetX, int rectOffsetY) {
		SoftwareShapeMask scOpcode2Sub1 = (SoftwareShapeMask) shape;
		int[] startXs = scOpcode2Sub1.lineStarts;
		int[] rowWidths = scOpcode2Sub1.lineLengths;
		int startRow = gy;
		if(rectOffsetY > startRow) {
			startRow = rectOffsetY;
			int rowsFromTop = rectOffsetY - gy;
			pixelPos += renderTarget.width * 239525307 * rowsFromTop;
			maskPos += maskStride * rowsFromTop;
		}
		// The last row is the earlier of the shape's end and the glyph's clipped bottom.
		int endRow = rectOffsetY + startXs.length < h + gy ? rectOffsetY + startXs.length : gy + h;
		for(int row = startRow; row < endRow; row++) {
			int startX = startXs[row - rectOffsetY] + rectOffsetX;
			int rowW = rowWidths[row - rectOffsetY];
			int remainingW = w;
			if(gx > startX) {
				int xClip = gx - startX;
				if(xClip >= rowW) {
					maskPos += maskSkip + w;
					pixelPos += pixelSkip + w;
					continue;
				}
				rowW -= xClip;
			} else {
				int xClip = startX - gx;
				if(xClip >= w) {
					maskPos += w + maskSkip;
					pixelPos += w + pixelSkip;
					continue;
				}
				maskPos += xClip;
				remainingW -= xClip;
				pixelPos += xClip;
			}
			int rightClip = 0;
			if(remainingW < rowW) {
				rowW = remainingW;
			} else
				rightClip = remainingW - rowW;
			for(int i = 0; i < rowW; i++) {
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = colour;
				} else
					pixelPos++;
			}
			maskPos += rightClip + maskSkip;
			pixelPos += rightClip + pixelSkip;
		}
	}

	/**
	 * The opaque shape-limited fill that the shaped draw methods call. Span clipping compares each
	 * row's span directly with gx.
	 */
	void fillMaskedRowsClippedAlt(byte[] mask, int[] pixels, int color, int maskPos,
			int pixelPos, int w, int h, int pixelSkip, int maskSkip, int gx, int gy, int maskStride,
			ShapeMask shape, int rectOffsetX, int rectOffsetY) {
		SoftwareShapeMask scOpcode2Sub1 = (SoftwareShapeMask) shape;
		int[] startXs = scOpcode2Sub1.lineStarts;
		int[] rowWidths = scOpcode2Sub1.lineLengths;
		int startRow = gy;
		if(rectOffsetY > startRow) {
			startRow = rectOffsetY;
			int rowsFromTop = rectOffsetY - gy;
			pixelPos += renderTarget.width * 239525307 * rowsFromTop;
			maskPos += maskStride * rowsFromTop;
		}
		// As in the other span helpers, rows run from max(gy, rectOffsetY) up to the smaller of
		// the two bottoms.
		int endRow = rectOffsetY + startXs.length < h + gy ? rectOffsetY + startXs.length : gy + h;
		for(int row = startRow; row < endRow; row++) {
			int startX = startXs[row - rectOffsetY] + rectOffsetX;
			int rowW = rowWidths[row - rectOffsetY];
			int remainingW = w;
			if(gx > startX) {
				int xClip = gx - startX;
				if(xClip >= rowW) {
					maskPos += maskSkip + w;
					pixelPos += pixelSkip + w;
					continue;
				}
				rowW -= xClip;
			} else {
				int xClip = startX - gx;
				if(xClip >= w) {
					maskPos += w + maskSkip;
					pixelPos += w + pixelSkip;
					continue;
				}
				maskPos += xClip;
				remainingW -= xClip;
				pixelPos += xClip;
			}
			int rightClip = 0;
			// rowW becomes the number of pixels actually written, and rightClip is what remains of
			// w after it.
			if(remainingW < rowW) {
				rowW = remainingW;
			} else
				rightClip = remainingW - rowW;
			for(int i = 0; i < rowW; i++) {
				if(mask[maskPos++] != 0) {
					pixels[pixelPos++] = color;
				} else
					pixelPos++;
			}
			maskPos += rightClip + maskSkip;
			pixelPos += rightClip + pixelSkip;
		}
	}

	/**
	 * Span-limited blend, matching blendMaskedRowsClipped step for step, including the
	 * leftOfActive comparison.
	 */
	void blendMaskedRowsSpan(byte[] mask, int[] pixels, int color, int maskPos,
			int pixelPos, int w, int h, int pixelSkip, int maskSkip, int gx, int gy, int maskStride,
			ShapeMask shape, int rectOffsetX, int rectOffsetY) {
		SoftwareShapeMask scOpcode2Sub1 = (SoftwareShapeMask) shape;
		int[] startXs = scOpcode2Sub1.lineStarts;
		int[] rowWidths = scOpcode2Sub1.lineLengths;
		// gx is offset by the scaled clipLeft before spans are compared, so spans are measured
		// against this shifted origin.
		int leftOfActive = gx - 2130443791 * renderTarget.clipLeft;
		int startRow = gy;
		if(rectOffsetY > startRow) {
			startRow = rectOffsetY;
			pixelPos += (rectOffsetY - gy) * (239525307 * renderTarget.width);
			maskPos += maskStride * (rectOffsetY - gy);
		}
		int endRow = rectOffsetY + startXs.length < h + gy ? rectOffsetY + startXs.length : gy + h;
		int alpha = color >>> 24;
		int invAlpha = 0xFF - alpha;
		for(int row = startRow; row < endRow; row++) {
			int startX = startXs[row - rectOffsetY] + rectOffsetX;
			int rowW = rowWidths[row - rectOffsetY];
			int remainingW = w;
			if(leftOfActive > startX) {
				int xClip = leftOfActive - startX;
				if(xClip >= rowW) {
					maskPos += maskSkip + w;
					pixelPos += pixelSkip + w;
					continue;
				}
				rowW -= xClip;
			} else {
				int xClip = startX - leftOfActive;
				if(xClip >= w) {
					maskPos += maskSkip + w;
					pixelPos += w + pixelSkip;
					continue;
				}
				maskPos += xClip;
				remainingW -= xClip;
				pixelPos += xClip;
			}
			int rightClip = 0;
			// Drawing stops at whichever ends first, the span or the glyph's remaining width.
			if(remainingW < rowW) {
				rowW = remainingW;
			} else
				rightClip = remainingW - rowW;
			for(int i = -rowW; i < 0; i++) {
				if(mask[maskPos++] != 0) {
					int srcQuad = (color & 0xFF00FF) * alpha & 0xFF00FF00;
					srcQuad += (color & 0xFF00) * alpha & 0xFF0000;
					srcQuad >>= 8;
					int dstQuad = pixels[pixelPos];
					dstQuad = ((dstQuad & 0xFF00) * invAlpha & 0xFF0000) + ((dstQuad & 0xFF00FF) * invAlpha & 0xFF00FF00);
					dstQuad >>= 8;
					pixels[pixelPos++] = srcQuad + dstQuad;
				} else
					pixelPos++;
			}
			maskPos += rightClip + maskSkip;
			pixelPos += rightClip + pixelSkip;
		}
	}

	/**
	 * Another span-limited blend with the same arithmetic as blendMaskedRowsSpan.
	 */
	void blendMaskedRowsSpanAlt(byte[] mask, int[] pixels, int color, int maskPos,
			int pixelPos, int w, int h, int pixelSkip, int maskSkip, int gx, int gy, int maskStride,
			ShapeMask shape, int rectOffsetX, int rectOffsetY) {
		SoftwareShapeMask scOpcode2Sub1 = (SoftwareShapeMask) shape;
		int[] startXs = scOpcode2Sub1.lineStarts;
		int[] rowWidths = scOpcode2Sub1.lineLengths;
		int leftOfActive = gx - 2130443791 * renderTarget.clipLeft;
		int startRow = gy;
		if(rectOffsetY > startRow) {
			startRow = rectOffsetY;
			pixelPos += (rectOffsetY - gy) * (239525307 * renderTarget.width);
			maskPos += maskStride * (rectOffsetY - gy);
		}
		int endRow = rectOffsetY + startXs.length < h + gy ? rectOffsetY + startXs.length : gy + h;
		int alpha = color >>> 24;
		int invAlpha = 0xFF - alpha;
		for(int row = startRow; row < endRow; row++) {
			int startX = startXs[row - rectOffsetY] + rectOffsetX;
			int rowW = rowWidths[row - rectOffsetY];
			int remainingW = w;
			// If the span starts left of leftOfActive, its leading part is dropped, and a span
			// that ends before it skips the row entirely.
			if(leftOfActive > startX) {
				int xClip = leftOfActive - startX;
				if(xClip >= rowW) {
					maskPos += maskSkip + w;
					pixelPos += pixelSkip + w;
					continue;
				}
				rowW -= xClip;
			} else {
				int xClip = startX - leftOfActive;
				if(xClip >= w) {
					maskPos += maskSkip + w;
					pixelPos += w + pixelSkip;
					continue;
				}
				maskPos += xClip;
				remainingW -= xClip;
				pixelPos += xClip;
			}
			int rightClip = 0;
			if(remainingW < rowW) {
				rowW = remainingW;
			} else
				rightClip = remainingW - rowW;
			// Each covered pixel is blended with alpha and invAlpha, which are computed once
			// before the row loop.
			for(int i = -rowW; i < 0; i++) {
				if(mask[maskPos++] != 0) {
					int srcQuad = (color & 0xFF00FF) * alpha & 0xFF00FF00;
					srcQuad += (color & 0xFF00) * alpha & 0xFF0000;
					srcQuad >>= 8;
					int dstQuad = pixels[pixelPos];
					dstQuad = ((dstQuad & 0xFF00) * invAlpha & 0xFF0000) + ((dstQuad & 0xFF00FF) * invAlpha & 0xFF00FF00);
					dstQuad >>= 8;
					pixels[pixelPos++] = srcQuad + dstQuad;
				} else
					pixelPos++;
			}
			maskPos += rightClip + maskSkip;
			pixelPos += rightClip + pixelSkip;
		}
	}

	/**
	 * Reads a widget id from the script's int stack and resolves it through
	 * AbstractInterfaceOverlay.getWidgetForId. It then writes that object's translateX, multiplied
	 * by a constant, into a stack slot.
	 */
	static final void popGlyphFieldToStack(ScriptState script, int dummy) {
		// the stack pointer is kept scaled by a multiplier, so it moves by adding or subtracting that constant
		ObjectDef glyphDef = AbstractInterfaceOverlay.getWidgetForId(script.intStack[(script.intStackPointer -= -907097457) * 699208815], 1862385025);
		// The second pointer adjustment happens before the write, so the value lands one slot
		// below the scaled pointer's new position.
		script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = glyphDef.translateX * -1668211695;
	}
}
