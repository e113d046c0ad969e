/**
 * Alpha-blends a solid colour into a software renderer's int pixel array, using one byte of
 * coverage per glyph pixel. The constructor builds a coverage mask for each sprite and records
 * each glyph's draw offsets; the caller supplies the widths and heights. Each draw method shifts
 * the glyph by its offsets and clips it to the target's clip rectangle, adjusting the start
 * indices and per-row skips as it goes. It then passes the remaining rectangle to blendAlphaRow,
 * or to blendGlyphRow when a shape mask narrows each row further. Static helpers dispatch control
 * events for action ids 1008 to 1012, run registered callbacks, and compare entries by a sort
 * column.
 */
public class BitmapTextRenderer extends MarkupTextRenderer {
   /**
    * Per-glyph heights indexed by char code, stored exactly as the constructor received them; the
    * array is shared with the caller, not copied.
    */
   int[] glyphHeights;
   /**
    * Per-glyph coverage bytes, stored row by row with glyphWidths[glyph] bytes per row; a zero
    * byte leaves the pixel untouched.
    */
   byte[][] glyphAlphaMasks;
   SoftwareRenderer target;
   int[] glyphWidths;
   int[] glyphOffsetY;
   int[] glyphOffsetX;
   public static DefinitionStore sharedRegionObject;

   /**
    * Blends the glyph through a shape mask. With a null mask it falls back to drawGlyph, and maskX
    * and maskY are then ignored. Nothing is drawn while target.pixels is null.
    */
   @Override
   void drawGlyphWithSprite(char glyph, int x, int y, int color, boolean flag, ShapeMask mask, int maskX, int maskY) {
      if (this.target.pixels != null) {
         if (mask == null) {
            this.drawGlyph(glyph, x, y, color, flag);
         } else {
            // The glyph char indexes every per-glyph array, so a char at or past the arrays'
            // length throws.
            int drawX = x + this.glyphOffsetX[glyph];
            int drawY = y + this.glyphOffsetY[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            // stride is used as the row length of the pixel array: moving one row down adds stride
            // to an index.
            int stride = 239525307 * this.target.width;
            // destIndex points at the glyph's top-left pixel. destStep is what is added after a
            // row of width pixels to reach the next row's start.
            int destIndex = drawX + stride * drawY;
            int destStep = stride - width;
            // srcStep starts at zero because an unclipped mask row is exactly width bytes long;
            // horizontal clipping adds the cut columns to it.
            int srcStep = 0;
            int srcIndex = 0;
            // clip the glyph against the target's clip rectangle
            if (drawY < 1917421327 * this.target.clipTop) {
               // Example: drawY 3 with a clip top of 5 gives clipped 2, so two rows are dropped,
               // the mask start moves on by 2*width bytes and the destination start by two rows.
               int clipped = 1917421327 * this.target.clipTop - drawY;
               height -= clipped;
               drawY = 1917421327 * this.target.clipTop;
               srcIndex += clipped * width;
               destIndex += clipped * stride;
            }

            // Only the height shrinks here, because rows below the clip bottom are simply never
            // reached.
            if (drawY + height > 308815095 * this.target.clipBottom) {
               height -= drawY + height - 308815095 * this.target.clipBottom;
            }

            if (drawX < 2130443791 * this.target.clipLeft) {
               // Example: width 8, drawX 7, clip left 10 gives clipped 3. Width becomes 5, both
               // starts move on by 3, and both row steps grow by 3 so each row skips those
               // columns.
               int clipped = 2130443791 * this.target.clipLeft - drawX;
               width -= clipped;
               drawX = 2130443791 * this.target.clipLeft;
               srcIndex += clipped;
               destIndex += clipped;
               srcStep += clipped;
               destStep += clipped;
            }

            if (drawX + width > -450824743 * this.target.clipRight) {
               // Right clipping only narrows the row; the cut columns are stepped over at each
               // row's end through the enlarged steps.
               int clipped = drawX + width - -450824743 * this.target.clipRight;
               width -= clipped;
               srcStep += clipped;
               destStep += clipped;
            }

            // A glyph wholly outside the clip rectangle ends with a width or height of zero or
            // less and draws nothing. The full glyph width is passed on so the mask routine can
            // skip whole mask rows.
            if (width > 0 && height > 0) {
               this.blendGlyphRow(this.glyphAlphaMasks[glyph], this.target.pixels, color, srcIndex, destIndex, width, height, destStep, srcStep, drawX, drawY, this.glyphWidths[glyph], mask, maskX, maskY);
            }
         }
      }

   }

   /**
    * Draws a glyph with no shape mask, using the same offset and clip steps and then
    * blendAlphaRow. The flag argument is not read here.
    */
   @Override
   void drawGlyph(char glyph, int x, int y, int color, boolean flag) {
      if (null != this.target.pixels) {
         int drawX = x + this.glyphOffsetX[glyph];
         int drawY = y + this.glyphOffsetY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = 239525307 * this.target.width;
         int destIndex = stride * drawY + drawX;
         int destStep = stride - width;
         int srcStep = 0;
         int srcIndex = 0;
         // clip the glyph against the target's clip rectangle
         if (drawY < 1917421327 * this.target.clipTop) {
            int clipped = this.target.clipTop * 1917421327 - drawY;
            height -= clipped;
            drawY = 1917421327 * this.target.clipTop;
            srcIndex += clipped * width;
            destIndex += clipped * stride;
         }

         // Same bottom clip as above: only the row count shrinks.
         if (height + drawY > 308815095 * this.target.clipBottom) {
            height -= height + drawY - this.target.clipBottom * 308815095;
         }

         if (drawX < 2130443791 * this.target.clipLeft) {
            int clipped = this.target.clipLeft * 2130443791 - drawX;
            width -= clipped;
            drawX = this.target.clipLeft * 2130443791;
            srcIndex += clipped;
            destIndex += clipped;
            srcStep += clipped;
            destStep += clipped;
         }

         if (drawX + width > -450824743 * this.target.clipRight) {
            int clipped = width + drawX - -450824743 * this.target.clipRight;
            width -= clipped;
            srcStep += clipped;
            destStep += clipped;
         }

         if (width > 0 && height > 0) {
            this.blendAlphaRow(this.glyphAlphaMasks[glyph], this.target.pixels, color, srcIndex, destIndex, width, height, destStep, srcStep);
         }
      }

   }

   // alpha-blends the colour into the pixels, using the mask bytes as per-pixel alpha
   void blendAlphaRow(byte[] alpha, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep) {
      // The loops count up from minus height and minus width to zero, so they run exactly height
      // rows of width pixels each.
      for(int row = -height; row < 0; ++row) {
         for(int col = -width; col < 0; ++col) {
            // The & 255 turns the signed byte into a 0–255 alpha. Zero skips the pixel, which is
            // what makes uncovered mask bytes transparent.
            int pixelAlpha = alpha[srcIndex++] & 255;
            if (pixelAlpha != 0) {
               // Red and blue (colour & 0xFF00FF) are scaled in one multiply and green (& 0xFF00)
               // in another, so one channel's product cannot spill into its neighbour; the shift
               // by 8 then divides by 256. Example: green 0x80 at alpha 255 gives 0x8000*255 =
               // 0x7F8000, masked to 0x7F0000, shifted to 0x7F00.
               int source = ((color & 65280) * pixelAlpha & 16711680) + (pixelAlpha * (color & 16711935) & -16711936) >> 8;
               // The source and destination weights sum to 256, so the shift by 8 normalises the
               // blend. At alpha 255 the old pixel still keeps a 1/256 share.
               int inverseAlpha = 256 - pixelAlpha;
               int dest = pixels[destIndex];
               pixels[destIndex++] = source + (((dest & 65280) * inverseAlpha & 16711680) + ((dest & 16711935) * inverseAlpha & -16711936) >> 8);
            } else {
               ++destIndex;
            }
         }

         // After each row the steps skip the clipped columns on both sides so the next row starts
         // aligned.
         destIndex += destStep;
         srcIndex += srcStep;
      }

   }

   /**
    * Takes sprites, widths and heights as parallel arrays indexed by glyph. Every mask must hold
    * width*height bytes, row by row, because the draw code indexes it with those sizes.
    */
   BitmapTextRenderer(SoftwareRenderer renderer, BitmapFont metrics, PalettedSprite[] sprites, int[] widths, int[] heights) {
      super(renderer, metrics);
      this.target = renderer;
      this.target = renderer;
      this.glyphWidths = widths;
      this.glyphHeights = heights;
      this.glyphAlphaMasks = new byte[sprites.length][];
      this.glyphOffsetY = new int[sprites.length];
      this.glyphOffsetX = new int[sprites.length];

      // A null element in sprites throws here.
      for(int index = 0; index < sprites.length; ++index) {
         PalettedSprite sprite = sprites[index];
         if (null != sprite.alpha) {
            // The sprite's own alpha array is kept by reference, so later changes to it show in
            // drawn glyphs.
            this.glyphAlphaMasks[index] = sprite.alpha;
         } else {
            // without alpha data, every non-zero palette index becomes fully opaque
            byte[] paletteIndices = sprite.pixelIndices;
            byte[] mask = this.glyphAlphaMasks[index] = new byte[paletteIndices.length];

            for(int pixel = 0; pixel < paletteIndices.length; ++pixel) {
               // The byte -1 reads back as 255 under the & 255 in the blend loops, so covered
               // pixels take the colour fully. Palette index 0 gives alpha 0 and is skipped.
               mask[pixel] = (byte)(paletteIndices[pixel] == 0 ? 0 : -1);
            }
         }

         // The offsets are added to the pen position on every draw to place the glyph box.
         this.glyphOffsetY[index] = sprite.offsetY;
         this.glyphOffsetX[index] = sprite.offsetX;
      }

   }

   /**
    * Follows the same clip and blend path as drawGlyph step for step; flag plays no part in it.
    */
   @Override
   void drawGlyphShadowed(char glyph, int x, int y, int color, boolean flag) {
      if (null != this.target.pixels) {
         int drawX = x + this.glyphOffsetX[glyph];
         int drawY = y + this.glyphOffsetY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = 239525307 * this.target.width;
         int destIndex = stride * drawY + drawX;
         int destStep = stride - width;
         int srcStep = 0;
         int srcIndex = 0;
         if (drawY < 1917421327 * this.target.clipTop) {
            int clipped = this.target.clipTop * 1917421327 - drawY;
            height -= clipped;
            drawY = 1917421327 * this.target.clipTop;
            srcIndex += clipped * width;
            destIndex += clipped * stride;
         }

         if (height + drawY > 308815095 * this.target.clipBottom) {
            height -= height + drawY - this.target.clipBottom * 308815095;
         }

         if (drawX < 2130443791 * this.target.clipLeft) {
            int clipped = this.target.clipLeft * 2130443791 - drawX;
            width -= clipped;
            drawX = this.target.clipLeft * 2130443791;
            srcIndex += clipped;
            destIndex += clipped;
            srcStep += clipped;
            destStep += clipped;
         }

         if (drawX + width > -450824743 * this.target.clipRight) {
            int clipped = width + drawX - -450824743 * this.target.clipRight;
            width -= clipped;
            srcStep += clipped;
            destStep += clipped;
         }

         if (width > 0 && height > 0) {
            this.blendAlphaRow(this.glyphAlphaMasks[glyph], this.target.pixels, color, srcIndex, destIndex, width, height, destStep, srcStep);
         }
      }

   }

   /**
    * Follows the same clip and blend path as drawGlyph step for step; flag plays no part in it.
    */
   @Override
   void drawGlyphPlain(char glyph, int x, int y, int color, boolean flag) {
      if (null != this.target.pixels) {
         int drawX = x + this.glyphOffsetX[glyph];
         int drawY = y + this.glyphOffsetY[glyph];
         int width = this.glyphWidths[glyph];
         int height = this.glyphHeights[glyph];
         int stride = 239525307 * this.target.width;
         int destIndex = stride * drawY + drawX;
         int destStep = stride - width;
         int srcStep = 0;
         int srcIndex = 0;
         if (drawY < 1917421327 * this.target.clipTop) {
            int clipped = this.target.clipTop * 1917421327 - drawY;
            height -= clipped;
            drawY = 1917421327 * this.target.clipTop;
            srcIndex += clipped * width;
            destIndex += clipped * stride;
         }

         if (height + drawY > 308815095 * this.target.clipBottom) {
            height -= height + drawY - this.target.clipBottom * 308815095;
         }

         if (drawX < 2130443791 * this.target.clipLeft) {
            int clipped = this.target.clipLeft * 2130443791 - drawX;
            width -= clipped;
            drawX = this.target.clipLeft * 2130443791;
            srcIndex += clipped;
            destIndex += clipped;
            srcStep += clipped;
            destStep += clipped;
         }

         if (drawX + width > -450824743 * this.target.clipRight) {
            int clipped = width + drawX - -450824743 * this.target.clipRight;
            width -= clipped;
            srcStep += clipped;
            destStep += clipped;
         }

         if (width > 0 && height > 0) {
            this.blendAlphaRow(this.glyphAlphaMasks[glyph], this.target.pixels, color, srcIndex, destIndex, width, height, destStep, srcStep);
         }
      }

   }

   /**
    * Takes the same masked path as drawGlyphWithSprite, including the drawGlyph fallback when mask
    * is null.
    */
   @Override
   void drawGlyphWithSpriteAlt(char glyph, int x, int y, int color, boolean flag, ShapeMask mask, int maskX, int maskY) {
      if (this.target.pixels != null) {
         if (mask == null) {
            this.drawGlyph(glyph, x, y, color, flag);
         } else {
            int drawX = x + this.glyphOffsetX[glyph];
            int drawY = y + this.glyphOffsetY[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            int stride = 239525307 * this.target.width;
            int destIndex = drawX + stride * drawY;
            int destStep = stride - width;
            int srcStep = 0;
            int srcIndex = 0;
            if (drawY < 1917421327 * this.target.clipTop) {
               int clipped = 1917421327 * this.target.clipTop - drawY;
               height -= clipped;
               drawY = 1917421327 * this.target.clipTop;
               srcIndex += clipped * width;
               destIndex += clipped * stride;
            }

            if (drawY + height > 308815095 * this.target.clipBottom) {
               height -= drawY + height - 308815095 * this.target.clipBottom;
            }

            if (drawX < 2130443791 * this.target.clipLeft) {
               int clipped = 2130443791 * this.target.clipLeft - drawX;
               width -= clipped;
               drawX = 2130443791 * this.target.clipLeft;
               srcIndex += clipped;
               destIndex += clipped;
               srcStep += clipped;
               destStep += clipped;
            }

            if (drawX + width > -450824743 * this.target.clipRight) {
               int clipped = drawX + width - -450824743 * this.target.clipRight;
               width -= clipped;
               srcStep += clipped;
               destStep += clipped;
            }

            if (width > 0 && height > 0) {
               this.blendGlyphRow(this.glyphAlphaMasks[glyph], this.target.pixels, color, srcIndex, destIndex, width, height, destStep, srcStep, drawX, drawY, this.glyphWidths[glyph], mask, maskX, maskY);
            }
         }
      }

   }

   // like blendAlphaRow, but each row is limited to the span the clip mask allows
   void blendGlyphRow(byte[] alpha, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep, int drawX, int drawY, int glyphWidth, ShapeMask mask, int maskX, int maskY) {
      // The mask must be a SoftwareShapeMask, or the cast throws ClassCastException. Its two
      // arrays hold one start and one length per mask row, and give that row's open span.
      SoftwareShapeMask scanlineMask = (SoftwareShapeMask)mask;
      int[] rowStarts = scanlineMask.lineStarts;
      int[] rowLengths = scanlineMask.lineLengths;
      // relativeX is the glyph's drawn left edge measured from the clip left, and it is compared
      // with each span start (line start plus maskX).
      int relativeX = drawX - this.target.clipLeft * 2130443791;
      int startRow = drawY;
      // Mask rows begin at maskY. Example: drawY 10 and maskY 12 skip two glyph rows, moving the
      // destination by two pixel rows and the source by 2*glyphWidth bytes.
      if (maskY > drawY) {
         startRow = maskY;
         destIndex += 239525307 * this.target.width * (maskY - drawY);
         srcIndex += (maskY - drawY) * glyphWidth;
      }

      int endRow;
      // Rows stop at the earlier of the mask bottom and the glyph bottom. Example: a 5-row mask at
      // maskY 12 and glyph rows 10 to 19 give endRow 17.
      if (rowStarts.length + maskY < drawY + height) {
         endRow = rowStarts.length + maskY;
      } else {
         endRow = drawY + height;
      }

      for(int row = startRow; row < endRow; ++row) {
         int spanStart = rowStarts[row - maskY] + maskX;
         int spanLength = rowLengths[row - maskY];
         int remaining = width;
         // When the span begins left of the drawn part, the overhang is cut from its length. If
         // nothing is left, the whole row is passed over.
         if (relativeX > spanStart) {
            int skipped = relativeX - spanStart;
            if (skipped >= spanLength) {
               // Passing over a row advances both indices by width plus the step, the same
               // distance a fully drawn row covers.
               srcIndex += srcStep + width;
               destIndex += width + destStep;
               continue;
            }

            spanLength -= skipped;
         } else {
            // When the span begins inside the row, both indices jump to its start and fewer pixels
            // remain; a gap of the full width skips the row.
            int skipped = spanStart - relativeX;
            if (skipped >= width) {
               srcIndex += width + srcStep;
               destIndex += width + destStep;
               continue;
            }

            srcIndex += skipped;
            remaining -= skipped;
            destIndex += skipped;
         }

         // trailing counts the row's pixels after the span. Example: width 10 with a span 2 in and
         // 5 long gives remaining 8 and trailing 3, and 2+5+3 covers all 10.
         int trailing = 0;
         if (remaining < spanLength) {
            spanLength = remaining;
         } else {
            trailing = remaining - spanLength;
         }

         // Same two-part channel blend as blendAlphaRow, with its terms written in the other
         // order.
         for(int col = -spanLength; col < 0; ++col) {
            int pixelAlpha = alpha[srcIndex++] & 255;
            if (pixelAlpha != 0) {
               int source = ((color & 16711935) * pixelAlpha & -16711936) + ((color & 65280) * pixelAlpha & 16711680) >> 8;
               int inverseAlpha = 256 - pixelAlpha;
               int dest = pixels[destIndex];
               pixels[destIndex++] = source + (((dest & 16711935) * inverseAlpha & -16711936) + ((dest & 65280) * inverseAlpha & 16711680) >> 8);
            } else {
               ++destIndex;
            }
         }

         // Skipping the trailing pixels keeps the source and destination aligned at the next row's
         // start.
         srcIndex += trailing + srcStep;
         destIndex += trailing + destStep;
      }

   }

   /**
    * Takes the same masked path as drawGlyphWithSprite, including the drawGlyph fallback when mask
    * is null.
    */
   @Override
   void drawGlyphWithSpriteShadowed(char glyph, int x, int y, int color, boolean flag, ShapeMask mask, int maskX, int maskY) {
      if (this.target.pixels != null) {
         if (mask == null) {
            this.drawGlyph(glyph, x, y, color, flag);
         } else {
            int drawX = x + this.glyphOffsetX[glyph];
            int drawY = y + this.glyphOffsetY[glyph];
            int width = this.glyphWidths[glyph];
            int height = this.glyphHeights[glyph];
            int stride = 239525307 * this.target.width;
            int destIndex = drawX + stride * drawY;
            int destStep = stride - width;
            int srcStep = 0;
            int srcIndex = 0;
            if (drawY < 1917421327 * this.target.clipTop) {
               int clipped = 1917421327 * this.target.clipTop - drawY;
               height -= clipped;
               drawY = 1917421327 * this.target.clipTop;
               srcIndex += clipped * width;
               destIndex += clipped * stride;
            }

            if (drawY + height > 308815095 * this.target.clipBottom) {
               height -= drawY + height - 308815095 * this.target.clipBottom;
            }

            if (drawX < 2130443791 * this.target.clipLeft) {
               int clipped = 2130443791 * this.target.clipLeft - drawX;
               width -= clipped;
               drawX = 2130443791 * this.target.clipLeft;
               srcIndex += clipped;
               destIndex += clipped;
               srcStep += clipped;
               destStep += clipped;
            }

            if (drawX + width > -450824743 * this.target.clipRight) {
               int clipped = drawX + width - -450824743 * this.target.clipRight;
               width -= clipped;
               srcStep += clipped;
               destStep += clipped;
            }

            if (width > 0 && height > 0) {
               this.blendGlyphRow(this.glyphAlphaMasks[glyph], this.target.pixels, color, srcIndex, destIndex, width, height, destStep, srcStep, drawX, drawY, this.glyphWidths[glyph], mask, maskX, maskY);
            }
         }
      }

   }

   /**
    * Performs the same span-limited blend as blendGlyphRow, with the same arguments, bounds and
    * row skipping.
    */
   void blendGlyphRowCopy(byte[] alpha, int[] pixels, int color, int srcIndex, int destIndex, int width, int height, int destStep, int srcStep, int drawX, int drawY, int glyphWidth, ShapeMask mask, int maskX, int maskY) {
      SoftwareShapeMask scanlineMask = (SoftwareShapeMask)mask;
      int[] rowStarts = scanlineMask.lineStarts;
      int[] rowLengths = scanlineMask.lineLengths;
      int relativeX = drawX - this.target.clipLeft * 2130443791;
      int startRow = drawY;
      if (maskY > drawY) {
         startRow = maskY;
         destIndex += 239525307 * this.target.width * (maskY - drawY);
         srcIndex += (maskY - drawY) * glyphWidth;
      }

      int endRow;
      if (rowStarts.length + maskY < drawY + height) {
         endRow = rowStarts.length + maskY;
      } else {
         endRow = drawY + height;
      }

      for(int row = startRow; row < endRow; ++row) {
         int spanStart = rowStarts[row - maskY] + maskX;
         int spanLength = rowLengths[row - maskY];
         int remaining = width;
         if (relativeX > spanStart) {
            int skipped = relativeX - spanStart;
            if (skipped >= spanLength) {
               srcIndex += srcStep + width;
               destIndex += width + destStep;
               continue;
            }

            spanLength -= skipped;
         } else {
            int skipped = spanStart - relativeX;
            if (skipped >= width) {
               srcIndex += width + srcStep;
               destIndex += width + destStep;
               continue;
            }

            srcIndex += skipped;
            remaining -= skipped;
            destIndex += skipped;
         }

         int trailing = 0;
         if (remaining < spanLength) {
            spanLength = remaining;
         } else {
            trailing = remaining - spanLength;
         }

         for(int col = -spanLength; col < 0; ++col) {
            int pixelAlpha = alpha[srcIndex++] & 255;
            if (pixelAlpha != 0) {
               int source = ((color & 16711935) * pixelAlpha & -16711936) + ((color & 65280) * pixelAlpha & 16711680) >> 8;
               int inverseAlpha = 256 - pixelAlpha;
               int dest = pixels[destIndex];
               pixels[destIndex++] = source + (((dest & 16711935) * inverseAlpha & -16711936) + ((dest & 65280) * inverseAlpha & 16711680) >> 8);
            } else {
               ++destIndex;
            }
         }

         srcIndex += trailing + srcStep;
         destIndex += trailing + destStep;
      }

   }

   /**
    * Maps each action id from 1008 to 1012 to its ControlEvent and dispatches it with x and y. Any
    * other id does nothing, and check is not read.
    */
   static void handleAction(int actionId, int x, int y, int check) {
      if (actionId == 1008) {
         EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1008, x, y, -1470647822);
      } else if (1009 == actionId) {
         EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1009, x, y, 1717710955);
      } else if (1010 == actionId) {
         EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1010, x, y, -1057317410);
      } else if (actionId == 1011) {
         EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1011, x, y, -1140508216);
      } else if (1012 == actionId) {
         EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1012, x, y, 1563855971);
      }

   }

   /**
    * Calls invoke on each entry of CacheFlag.callbacks in array order. A null array does nothing
    * and a null element throws; check is not read.
    */
   public static void invokeCallbacks(short check) {
      if (CacheFlag.callbacks != null) {
         // The array reference is taken once, so the loop keeps running over this array even if a
         // callback replaces the static field.
         Callback[] callbacks = CacheFlag.callbacks;

         for(int index = 0; index < callbacks.length; ++index) {
            Callback callback = callbacks[index];
            callback.invoke(-1995818415);
         }
      }

   }

   // compares two entries by the given sort column
   static int compareEntries(FlaggedEntryOverride first, FlaggedEntryOverride second, int column, boolean reversed, int check) {
      // Returns a negative, zero or positive value ordering first against second. Column 1
      // compares state indexes; unless reversed, -1 becomes 2001 so unset entries sort after set
      // ones. Example: states 5 and -1 unreversed give 5 - 2001 = -1996.
      if (column == 1) {
         int firstState = 321340685 * first.stateIndex;
         int secondState = 321340685 * second.stateIndex;
         if (!reversed) {
            if (firstState == -1) {
               firstState = 2001;
            }

            if (secondState == -1) {
               secondState = 2001;
            }
         }

         return firstState - secondState;
      } else if (2 == column) {
         // Column 2 compares the entries' names, or their defaults, as strings for the current
         // language.
         return ConditionPair.compareStrings(first.getNameOrDefault(42000318), second.getNameOrDefault(706282479), TextUtil.language, (byte)14);
      } else if (column == 3) {
         // "-" always sorts after real text
         if (first.altName.equals("-")) {
            if (second.altName.equals("-")) {
               return 0;
            } else {
               // reversed flips only the "-" outcomes; the string comparison below is not flipped.
               // Example: first "-", second "abc", unreversed gives 1, so first sorts after.
               return reversed ? -1 : 1;
            }
         } else if (second.altName.equals("-")) {
            return reversed ? 1 : -1;
         } else {
            return ConditionPair.compareStrings(first.altName, second.altName, TextUtil.language, (byte)14);
         }
      } else if (4 == column) {
         // Columns 4 to 7 each test one flag: an entry with the flag sorts after one without, and
         // equal flags give 0. reversed is not used for these columns.
         return first.hasFlagEight(138271126) ? (second.hasFlagEight(144825729) ? 0 : 1) : (second.hasFlagEight(-578964830) ? -1 : 0);
      } else if (5 == column) {
         return first.hasFlagTwo(-2036354122) ? (second.hasFlagTwo(-2036354122) ? 0 : 1) : (second.hasFlagTwo(-2036354122) ? -1 : 0);
      } else if (column == 6) {
         return first.hasFlagFour((byte)60) ? (second.hasFlagFour((byte)-1) ? 0 : 1) : (second.hasFlagFour((byte)-16) ? -1 : 0);
      } else if (column == 7) {
         return first.hasFlagOne(-1270169484) ? (second.hasFlagOne(-1748788137) ? 0 : 1) : (second.hasFlagOne(-935604895) ? -1 : 0);
      } else if (8 == column) {
         // Column 8 compares default levels. Unreversed, -1 becomes 1000 so it sorts last;
         // reversed, 1000 becomes -1 so it sorts first. Example: levels 1000 and 3 reversed give
         // -1 - 3 = -4.
         int firstValue = -744001881 * first.defaultLevel;
         int secondValue = -744001881 * second.defaultLevel;
         if (reversed) {
            if (1000 == firstValue) {
               firstValue = -1;
            }

            if (1000 == secondValue) {
               secondValue = -1;
            }
         } else {
            if (firstValue == -1) {
               firstValue = 1000;
            }

            if (-1 == secondValue) {
               secondValue = 1000;
            }
         }

         return firstValue - secondValue;
      } else {
         // Any other column, including 0 and negative numbers, falls through to a difference of
         // the size values.
         return 794305413 * first.sizeValue - second.sizeValue * 794305413;
      }
   }
}
