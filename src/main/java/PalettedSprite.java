/**
 * Holds an indexed-colour image: each pixel is a byte index into an int palette of RGB colours,
 * with an optional parallel alpha byte per pixel. The stored area sits inside a larger frame,
 * described by offsetX and offsetY (space above and to the left) and padRight and padBottom (space
 * to the right and below). Palette entries equal to 0 count as empty pixels in the outline passes
 * and become fully transparent in the exported pixel arrays. Flips, mirrors, rotations and growth
 * into the padding rewrite pixelIndices and alpha together and move the four padding values, so
 * the image keeps its place in the frame. Outline passes first pick or append a palette index,
 * then paint empty pixels next to set ones; getPixels and getPaddedPixels flatten everything into
 * ARGB ints.
 */
public class PalettedSprite extends SpriteBase {


	@Override
	public int getHeight() {
		// Height of the stored pixel area only; getTotalHeight adds the rows above and below.
		return height;
	}


	@Override
	public void outlineLeft(int color) {
		// reuse the exact palette entry, add it while there is room, else take the nearest colour
		int outlineIndex = -1;
		// Appending is allowed only while the palette has fewer than 255 entries, so it ends with
		// at most 255 and the new index, at most 254, still reads back correctly through the
		// unsigned & 0xff mask.
		if(palette.length < 255) {
			// An exact match is reused, so repeated calls with the same colour do not keep growing
			// the palette.
			for(int k = 0; k < palette.length; k++) {
				if(palette[k] == color) {
					outlineIndex = k;
					break;
				}
			}
			if(outlineIndex == -1) {
				// The new colour takes the next free index, and the palette field is replaced by a
				// copy one entry longer, so a reference to the old array no longer sees later
				// changes.
				outlineIndex = palette.length;
				int[] newPalette = new int[palette.length + 1];
				System.arraycopy(palette, 0, newPalette, 0, palette.length);
				palette = newPalette;
				newPalette[outlineIndex] = color;
			}
		} else {
			// With a full palette the nearest existing entry is used, measured as the sum of
			// absolute red, green and blue differences; the strict < keeps the lowest index on
			// ties. Example: colour 0x102030 against entry 0x0f2233 gives 1 + 2 + 3 = 6.
			int bestDistance = Integer.MAX_VALUE;
			// Only the low 24 bits take part in the distance; any alpha byte in color is ignored
			// here.
			int r = color >> 16 & 0xff, g = color >> 8 & 0xff, b = color & 0xff;
			for(int k = 0; k < palette.length; k++) {
				int c = palette[k];
				int cr = c >> 16 & 0xff;
				int cg = c >> 8 & 0xff;
				int cb = c & 0xff;
				int dr = r - cr;
				if(dr < 0) dr = -dr;
				int dg = g - cg;
				if(dg < 0) dg = -dg;
				int db = b - cb;
				if(db < 0) db = -db;
				int dist = dr + dg + db;
				if(dist < bestDistance) {
					bestDistance = dist;
					outlineIndex = k;
				}
			}
		}
		// paint empty pixels whose upper-left neighbour is set
		for(int y = height - 1; y > 0; y--) {
			// Rows and columns are walked bottom-up and right-to-left, so the upper-left neighbour
			// read at x-1, y-1 is visited later and still holds its original value. Painting in
			// place therefore adds a single shifted copy instead of smearing a diagonal trail. Row
			// 0 and column 0 are never painted because they have no upper-left neighbour. Example:
			// a lone set pixel at (2,3) paints only (3,4).
			int rowStart = y * width;
			for(int x = width - 1; x > 0; x--) {
				// A pixel is empty when its palette colour is 0, not when its index is 0, so any
				// index whose colour is 0 counts as empty.
				if(palette[pixelIndices[x + rowStart] & 0xff] == 0) {
					if(palette[pixelIndices[x + rowStart - 1 - width] & 0xff] != 0) {
						pixelIndices[x + rowStart] = (byte)outlineIndex;
					}
				}
			}
		}
	}


	@Override
	public int getRowCount() {
		return height;
	}


	@Override
	public int getPixelWidth() {
		return width;
	}


	@Override
	public void applyColorOffset(int redDelta, int greenDelta, int blueDelta) {
		// Index 0 is skipped, as are entries equal to 1 or 0xff00ff, so those keep their exact
		// values; every other entry has each channel shifted by its delta and clamped to 0..255.
		// Only the palette changes, so all pixels sharing an entry change together. Example:
		// 0x102030 with deltas +240, 0, -40 gives red 256 clamped to 255, green 0x20 and blue 8,
		// so 0xff2008.
		for(int k = 1; k < palette.length; k++) {
			if(palette[k] != 1 && palette[k] != 0xff00ff) {
				int r = (palette[k] >> 16 & 0xff) + redDelta;
				if(r < 0) r = 0;
				else if(r > 255) r = 255;
				int g = (palette[k] >> 8 & 0xff) + greenDelta;
				if(g < 0) g = 0;
				else if(g > 255) g = 255;
				int b = (palette[k] >> 0 & 0xff) + blueDelta;
				if(b < 0) b = 0;
				else if(b > 255) b = 255;
				// The rebuilt entry has no bits above 23, so any alpha byte that was stored in the
				// palette entry is dropped.
				palette[k] = r << 16 | g << 8 | b;
			}
		}
	}


	@Override
	public void outlineAll(int color) {
		// The palette index is chosen as in outlineLeft: reuse an exact match, append while under
		// 255 entries, otherwise take the nearest by summed channel difference.
		int outlineIndex = -1;
		if(palette.length < 255) {
			for(int k = 0; k < palette.length; k++) {
				if(palette[k] == color) {
					outlineIndex = k;
					break;
				}
			}
			if(outlineIndex == -1) {
				outlineIndex = palette.length;
				int[] newPalette = new int[palette.length + 1];
				System.arraycopy(palette, 0, newPalette, 0, palette.length);
				palette = newPalette;
				newPalette[outlineIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int r = color >> 16 & 0xff, g = color >> 8 & 0xff, b = color & 0xff;
			for(int k = 0; k < palette.length; k++) {
				int c = palette[k];
				int cr = c >> 16 & 0xff;
				int cg = c >> 8 & 0xff;
				int cb = c & 0xff;
				int dr = r - cr;
				if(dr < 0) dr = -dr;
				int dg = g - cg;
				if(dg < 0) dg = -dg;
				int db = b - cb;
				if(db < 0) db = -db;
				int dist = dr + dg + db;
				if(dist < bestDistance) {
					bestDistance = dist;
					outlineIndex = k;
				}
			}
		}
		// paint empty pixels that touch a set pixel on any side
		int p = 0;
		// Results go into a fresh array so every neighbour test reads the original pixels;
		// painting in place would let a newly painted pixel spread the outline further along the
		// row and downward.
		byte[] newIndices = new byte[width * height];
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				int value = pixelIndices[p] & 0xFF;
				// Only empty pixels (palette colour 0) are candidates; set pixels are copied
				// unchanged.
				if(palette[value] == 0) {
					// The tests run left, up, right and down, each guarded so edge pixels never
					// look outside the image. The first hit paints the pixel, and the result is
					// the same whichever side matches. Example: in a 3x3 image with only the
					// centre set, the four edge-middle pixels get outlineIndex and the corners
					// stay empty.
					if(x > 0 && palette[pixelIndices[p - 1] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(y > 0 && palette[pixelIndices[p - width] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(x < width - 1 && palette[pixelIndices[p + 1] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(y < height - 1 && palette[pixelIndices[p + width] & 0xFF] != 0) {
						value = outlineIndex;
					}
				}
				newIndices[p++] = (byte)value;
			}
		}
		pixelIndices = newIndices;
	}


	@Override
	public int getTotalHeight() {
		// Full frame height: stored rows plus offsetY above and padBottom below. Example: height
		// 10, offsetY 3 and padBottom 2 give 15.
		return height + offsetY + padBottom;
	}


	@Override
	public int getLeftPadding() {
		return offsetX;
	}


	@Override
	public int getFullWidth() {
		// Full frame width: stored columns plus offsetX on the left and padRight on the right.
		return width + offsetX + padRight;
	}


	@Override
	public int getTopOffset() {
		return offsetY;
	}


	@Override
	public void flipVertical() {
		byte[] pixelIndices = this.pixelIndices;
		if(alpha == null) {
			// Only the top half of the rows is visited, and each row is swapped with its mirror
			// row height-row-1; with an odd height the middle row is left alone. Example: height 5
			// swaps rows 0 and 4, then 1 and 3, and row 2 stays.
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				// The counter runs from -width up to 0, giving exactly width swaps while top and
				// bottom advance along the two rows.
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					top++;
					bottom++;
				}
			}
		} else {
			// When alpha is present, its bytes are swapped at the same positions so each pixel
			// keeps its own alpha.
			byte[] alpha = this.alpha;
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					byte tmpAlpha = alpha[top];
					alpha[top] = alpha[bottom];
					alpha[bottom] = tmpAlpha;
					top++;
					bottom++;
				}
			}
		}
		// The space above and the space below trade places, so the flipped image keeps its spot
		// inside the frame.
		int oldOffsetY = offsetY;
		offsetY = padBottom;
		padBottom = oldOffsetY;
	}


	@Override
	public void clearPadding() {
		// Dropping all padding makes the frame equal to the stored area; no pixel moves or
		// changes.
		offsetX = offsetY = padRight = padBottom = 0;
	}


	@Override
	public void expandTo(int amount) {
		// Growth happens only when the stored area is smaller than the frame in some direction; if
		// it already fills the frame, nothing changes.
		int fullWidth = getFullWidth();
		int fullHeight = getTotalHeight();
		if(width != fullWidth || height != fullHeight) {
			// grow into the padding by at most amount on each side
			int left = amount;
			// Each side grows by amount, limited to the padding available there; the right limit
			// fullWidth - offsetX - width equals padRight. Example: offsetX 3, width 10, padRight
			// 1 and amount 2 give left 2, right 1 and newWidth 13, then offsetX 1 and padRight 0,
			// so the full width stays 14.
			if(left > offsetX) left = offsetX;
			int right = amount;
			if(right + offsetX + width > fullWidth)
				right = fullWidth - offsetX - width;
			int top = amount;
			if(top > offsetY) top = offsetY;
			int bottom = amount;
			if(bottom + offsetY + height > fullHeight)
				bottom = fullHeight - offsetY - height;
			int newWidth = width + left + right;
			int newHeight = height + top + bottom;
			// New arrays start zero-filled, so every added border pixel holds palette index 0 and,
			// when alpha is used, alpha 0.
			byte[] newIndices = new byte[newWidth * newHeight];
			if(alpha == null) {
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					// Each old row lands top rows lower and left columns further right in the
					// wider array.
					int dstIndex = (y + top) * newWidth + left;
					for(int x = 0; x < width; x++)
						newIndices[dstIndex++] = pixelIndices[srcIndex++];
				}
			} else {
				byte[] newAlpha = new byte[newWidth * newHeight];
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = (y + top) * newWidth + left;
					for(int x = 0; x < width; x++) {
						newAlpha[dstIndex] = alpha[srcIndex];
						newIndices[dstIndex++] = pixelIndices[srcIndex++];
					}
				}
				alpha = newAlpha;
			}
			// Padding shrinks by exactly what the stored area gained, so getFullWidth and
			// getTotalHeight return the same values as before.
			offsetX -= left;
			offsetY -= top;
			padRight -= right;
			padBottom -= bottom;
			width = newWidth;
			height = newHeight;
			pixelIndices = newIndices;
		}
	}


	@Override
	public int getPaddingLeft() {
		return offsetX;
	}


	@Override
	public int getBottomPadding() {
		return padBottom;
	}


	@Override
	public boolean isAlphaEnabled() {
		// True exactly when a per-pixel alpha array is attached; getPixels then takes alpha from
		// it instead of forcing non-zero colours opaque.
		return alpha != null;
	}


	@Override
	public boolean isTransparent() {
		return alpha != null;
	}


	@Override
	public void rotateRight() {
		// Old columns are read left to right, each from its bottom row upward, and written as new
		// rows in order. Old pixel (x, y) therefore ends at (height-1-y, x), a clockwise quarter
		// turn with y pointing down. Example: a 3x2 image with rows ABC/DEF becomes 2x3 with rows
		// DA/EB/FC.
		byte[] newIndices = new byte[width * height];
		int index = 0;
		if(alpha == null) {
			for(int x = 0; x < width; x++) {
				for(int y = height - 1; y >= 0; y--)
					newIndices[index++] = pixelIndices[x + y * width];
			}
			pixelIndices = newIndices;
		} else {
			byte[] newAlpha = new byte[width * height];
			for(int x = 0; x < width; x++) {
				for(int y = height - 1; y >= 0; y--) {
					newIndices[index] = pixelIndices[x + y * width];
					newAlpha[index++] = alpha[x + y * width];
				}
			}
			pixelIndices = newIndices;
			alpha = newAlpha;
		}
		// Padding turns with the image: the old left space becomes the top, the old bottom becomes
		// the left, the old right becomes the bottom and the old top becomes the right.
		int oldOffsetY = offsetY;
		offsetY = offsetX;
		offsetX = padBottom;
		padBottom = padRight;
		padRight = oldOffsetY;
		// Width and height swap only after the loops above have finished indexing with the old
		// values.
		int oldHeight = height;
		height = width;
		width = oldHeight;
	}


	@Override
	public void adjustColor(int redDelta, int greenDelta, int blueDelta) {
		for(int k = 1; k < palette.length; k++) {
			// Same palette shift as applyColorOffset: index 0 and the entries equal to 1 or
			// 0xff00ff are left alone, and each channel is clamped to 0..255.
			if(palette[k] != 1 && palette[k] != 0xff00ff) {
				int r = (palette[k] >> 16 & 0xff) + redDelta;
				if(r < 0) r = 0;
				else if(r > 255) r = 255;
				int g = (palette[k] >> 8 & 0xff) + greenDelta;
				if(g < 0) g = 0;
				else if(g > 255) g = 255;
				int b = (palette[k] >> 0 & 0xff) + blueDelta;
				if(b < 0) b = 0;
				else if(b > 255) b = 255;
				palette[k] = r << 16 | g << 8 | b;
			}
		}
	}


	@Override
	public boolean isSolid() {
		// Returns true for every instance, whether or not an alpha array is present.
		return true;
	}


	@Override
	public int getPixelAt(int x, int y) {
		// Returns the palette colour without consulting alpha. x and y are stored-area
		// coordinates, not frame ones, and must satisfy 0 <= x < width and 0 <= y < height.
		return palette[pixelIndices[x + y * width] & 255];
	}


	@Override
	public void outlineBorder(int color) {
		int outlineIndex = -1;
		// Same index choice as the other outline passes; the palette may grow by one entry.
		if(palette.length < 255) {
			for(int k = 0; k < palette.length; k++) {
				if(palette[k] == color) {
					outlineIndex = k;
					break;
				}
			}
			if(outlineIndex == -1) {
				outlineIndex = palette.length;
				int[] newPalette = new int[palette.length + 1];
				System.arraycopy(palette, 0, newPalette, 0, palette.length);
				palette = newPalette;
				newPalette[outlineIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int r = color >> 16 & 0xff, g = color >> 8 & 0xff, b = color & 0xff;
			for(int k = 0; k < palette.length; k++) {
				int c = palette[k];
				int cr = c >> 16 & 0xff;
				int cg = c >> 8 & 0xff;
				int cb = c & 0xff;
				int dr = r - cr;
				if(dr < 0) dr = -dr;
				int dg = g - cg;
				if(dg < 0) dg = -dg;
				int db = b - cb;
				if(db < 0) db = -db;
				int dist = dr + dg + db;
				if(dist < bestDistance) {
					bestDistance = dist;
					outlineIndex = k;
				}
			}
		}
		// Same diagonal pass as outlineLeft: the backward walk keeps each upper-left read on an
		// original pixel, so only empty pixels one step down and right of the shape are painted.
		for(int y = height - 1; y > 0; y--) {
			int rowStart = y * width;
			for(int x = width - 1; x > 0; x--) {
				if(palette[pixelIndices[x + rowStart] & 0xff] == 0) {
					if(palette[pixelIndices[x + rowStart - 1 - width] & 0xff] != 0) {
						pixelIndices[x + rowStart] = (byte)outlineIndex;
					}
				}
			}
		}
	}


	@Override
	public boolean hasTransparency() {
		return alpha != null;
	}


	@Override
	public int[] getPixels(boolean padded) {
		int[] pixels;
		// With padded set, the result covers the whole frame, getFullWidth by getTotalHeight, with
		// the stored pixels placed at offsetX, offsetY and the padding left as 0, fully
		// transparent. Example: width 2, height 1, offsetX 1, offsetY 0, padRight 1 and padBottom
		// 0 give a 4-wide row with the pixels at positions 1 and 2.
		if(padded) {
			int fullWidth = getFullWidth();
			pixels = new int[fullWidth * getTotalHeight()];
			if(alpha != null) {
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = offsetX + (y + offsetY) * fullWidth;
					for(int x = 0; x < width; x++) {
						// The alpha byte is sign-extended when promoted to int, but shifting left
						// by 24 pushes the extra bits out, so only its 8 bits land in the top byte
						// and the palette colour fills the rest.
						pixels[dstIndex++] =
							alpha[srcIndex] << 24 |
							palette[pixelIndices[srcIndex] & 0xff];
						srcIndex++;
					}
				}
			} else {
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = offsetX + (y + offsetY) * fullWidth;
					for(int x = 0; x < width; x++) {
						int color = palette[pixelIndices[srcIndex++] & 0xff];
						// Without alpha, colour 0 becomes fully transparent 0 and every other
						// colour is forced opaque with 0xff000000.
						if(color != 0)
							pixels[dstIndex++] = 0xff000000 | color;
						else
							pixels[dstIndex++] = 0;
					}
				}
			}
		} else {
			// Unpadded output is just the stored area, row-major, width by height.
			pixels = new int[width * height];
			int srcIndex = 0;
			int dstIndex = 0;
			if(alpha != null) {
				for(int y = 0; y < height; y++) {
					for(int x = 0; x < width; x++)
						pixels[dstIndex++] =
							alpha[srcIndex] << 24 |
							palette[pixelIndices[srcIndex++] & 0xff];
				}
			} else {
				for(int y = 0; y < height; y++) {
					for(int x = 0; x < width; x++) {
						int color = palette[pixelIndices[srcIndex++] & 0xff];
						if(color != 0)
							pixels[dstIndex++] = 0xff000000 | color;
						else
							pixels[dstIndex++] = 0;
					}
				}
			}
		}
		return pixels;
	}


	@Override
	public int getColumnCount() {
		return width;
	}


	@Override
	public int getRawWidth() {
		return width;
	}


	@Override
	public int getWidth() {
		return width;
	}


	@Override
	public int getRightPadding() {
		return padRight;
	}


	@Override
	public int getSpriteHeight() {
		return height;
	}


	@Override
	public int getStride() {
		return width;
	}


	@Override
	public int getSpan() {
		return height;
	}


	@Override
	public int getTotalWidth() {
		// Same value as getFullWidth.
		return width + offsetX + padRight;
	}


	@Override
	public int getOuterHeight() {
		return height + offsetY + padBottom;
	}


	@Override
	public int getFullHeight() {
		return height + offsetY + padBottom;
	}


	@Override
	public int getXOffset() {
		return offsetX;
	}


	@Override
	public int getRawHeight() {
		return height;
	}


	@Override
	public int getPaddingRight() {
		return padRight;
	}


	@Override
	public int getRightInset() {
		return padRight;
	}


	@Override
	public int getRightMargin() {
		return padRight;
	}


	@Override
	public int getTopPadding() {
		return offsetY;
	}


	@Override
	public int getTopMargin() {
		return offsetY;
	}


	@Override
	public void resetPadding() {
		// Same as clearPadding: the frame shrinks to the stored area and no pixel moves.
		offsetX = offsetY = padRight = padBottom = 0;
	}


	@Override
	public void resizeTo(int amount) {
		// Same growth into the padding as expandTo, with the same per-side clamping and an
		// unchanged frame size.
		int fullWidth = getFullWidth();
		int fullHeight = getTotalHeight();
		if(width != fullWidth || height != fullHeight) {
			int left = amount;
			if(left > offsetX) left = offsetX;
			int right = amount;
			if(right + offsetX + width > fullWidth)
				right = fullWidth - offsetX - width;
			int top = amount;
			if(top > offsetY) top = offsetY;
			int bottom = amount;
			if(bottom + offsetY + height > fullHeight)
				bottom = fullHeight - offsetY - height;
			int newWidth = width + left + right;
			int newHeight = height + top + bottom;
			// Added border pixels start at index 0, and at alpha 0 when alpha is used, because new
			// arrays are zero-filled.
			byte[] newIndices = new byte[newWidth * newHeight];
			if(alpha == null) {
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = (y + top) * newWidth + left;
					for(int x = 0; x < width; x++)
						newIndices[dstIndex++] = pixelIndices[srcIndex++];
				}
			} else {
				byte[] newAlpha = new byte[newWidth * newHeight];
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = (y + top) * newWidth + left;
					for(int x = 0; x < width; x++) {
						newAlpha[dstIndex] = alpha[srcIndex];
						newIndices[dstIndex++] = pixelIndices[srcIndex++];
					}
				}
				alpha = newAlpha;
			}
			offsetX -= left;
			offsetY -= top;
			padRight -= right;
			padBottom -= bottom;
			width = newWidth;
			height = newHeight;
			pixelIndices = newIndices;
		}
	}


	@Override
	public void padTo(int amount) {
		// Same growth as expandTo; if the stored area already equals the frame, the method returns
		// without allocating.
		int fullWidth = getFullWidth();
		int fullHeight = getTotalHeight();
		if(width != fullWidth || height != fullHeight) {
			int left = amount;
			if(left > offsetX) left = offsetX;
			int right = amount;
			if(right + offsetX + width > fullWidth)
				right = fullWidth - offsetX - width;
			int top = amount;
			if(top > offsetY) top = offsetY;
			int bottom = amount;
			if(bottom + offsetY + height > fullHeight)
				bottom = fullHeight - offsetY - height;
			int newWidth = width + left + right;
			int newHeight = height + top + bottom;
			byte[] newIndices = new byte[newWidth * newHeight];
			if(alpha == null) {
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = (y + top) * newWidth + left;
					for(int x = 0; x < width; x++)
						newIndices[dstIndex++] = pixelIndices[srcIndex++];
				}
			} else {
				byte[] newAlpha = new byte[newWidth * newHeight];
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = (y + top) * newWidth + left;
					for(int x = 0; x < width; x++) {
						newAlpha[dstIndex] = alpha[srcIndex];
						newIndices[dstIndex++] = pixelIndices[srcIndex++];
					}
				}
				alpha = newAlpha;
			}
			offsetX -= left;
			offsetY -= top;
			padRight -= right;
			padBottom -= bottom;
			width = newWidth;
			height = newHeight;
			pixelIndices = newIndices;
		}
	}


	@Override
	public void outlineEdges(int color) {
		int outlineIndex = -1;
		// The index is chosen as in outlineLeft, so this call may append the colour to the
		// palette.
		if(palette.length < 255) {
			for(int k = 0; k < palette.length; k++) {
				if(palette[k] == color) {
					outlineIndex = k;
					break;
				}
			}
			if(outlineIndex == -1) {
				outlineIndex = palette.length;
				int[] newPalette = new int[palette.length + 1];
				System.arraycopy(palette, 0, newPalette, 0, palette.length);
				palette = newPalette;
				newPalette[outlineIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int r = color >> 16 & 0xff, g = color >> 8 & 0xff, b = color & 0xff;
			for(int k = 0; k < palette.length; k++) {
				int c = palette[k];
				int cr = c >> 16 & 0xff;
				int cg = c >> 8 & 0xff;
				int cb = c & 0xff;
				int dr = r - cr;
				if(dr < 0) dr = -dr;
				int dg = g - cg;
				if(dg < 0) dg = -dg;
				int db = b - cb;
				if(db < 0) db = -db;
				int dist = dr + dg + db;
				if(dist < bestDistance) {
					bestDistance = dist;
					outlineIndex = k;
				}
			}
		}
		// The backward walk keeps the upper-left reads on original pixels, so each set pixel
		// paints at most the pixel diagonally below and to its right, and only if that pixel was
		// empty.
		for(int y = height - 1; y > 0; y--) {
			int rowStart = y * width;
			for(int x = width - 1; x > 0; x--) {
				if(palette[pixelIndices[x + rowStart] & 0xff] == 0) {
					if(palette[pixelIndices[x + rowStart - 1 - width] & 0xff] != 0) {
						pixelIndices[x + rowStart] = (byte)outlineIndex;
					}
				}
			}
		}
	}


	@Override
	public void mirrorX() {
		byte[] pixelIndices = this.pixelIndices;
		if(alpha == null) {
			// Each row is reversed in place: left starts at the row's first index and right one
			// past its last, and right steps down before each swap, so the two meet in the middle.
			// An odd width leaves the centre pixel where it is. Example: row ABCDE becomes EDCBA,
			// with C fixed.
			for(int row = height - 1; row >= 0; row--) {
				int left = row * width;
				int right = (row + 1) * width;
				for(; left < right; left++) {
					right--;
					byte tmp = pixelIndices[left];
					pixelIndices[left] = pixelIndices[right];
					pixelIndices[right] = tmp;
				}
			}
		} else {
			// The alpha bytes follow the same swaps so they stay with their pixels.
			byte[] alpha = this.alpha;
			for(int row = height - 1; row >= 0; row--) {
				int left = row * width;
				int right = (row + 1) * width;
				for(; left < right; left++) {
					right--;
					byte tmp = pixelIndices[left];
					pixelIndices[left] = pixelIndices[right];
					pixelIndices[right] = tmp;
					byte tmpAlpha = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = tmpAlpha;
				}
			}
		}
		// Left and right padding trade places, so the mirrored image keeps its position within the
		// frame.
		int oldOffsetX = offsetX;
		offsetX = padRight;
		padRight = oldOffsetX;
	}


	@Override
	public void flipVerticalA() {
		byte[] pixelIndices = this.pixelIndices;
		// Works like flipVertical: row pairs swap from the outside inward, then offsetY trades
		// with padBottom.
		if(alpha == null) {
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					top++;
					bottom++;
				}
			}
		} else {
			byte[] alpha = this.alpha;
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					byte tmpAlpha = alpha[top];
					alpha[top] = alpha[bottom];
					alpha[bottom] = tmpAlpha;
					top++;
					bottom++;
				}
			}
		}
		int oldOffsetY = offsetY;
		offsetY = padBottom;
		padBottom = oldOffsetY;
	}


	@Override
	public void flipVerticalB() {
		byte[] pixelIndices = this.pixelIndices;
		// Same vertical flip as flipVertical, with alpha swapped alongside when present.
		if(alpha == null) {
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					top++;
					bottom++;
				}
			}
		} else {
			byte[] alpha = this.alpha;
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					byte tmpAlpha = alpha[top];
					alpha[top] = alpha[bottom];
					alpha[bottom] = tmpAlpha;
					top++;
					bottom++;
				}
			}
		}
		int oldOffsetY = offsetY;
		offsetY = padBottom;
		padBottom = oldOffsetY;
	}


	@Override
	public void flipVerticalC() {
		byte[] pixelIndices = this.pixelIndices;
		// Same vertical flip as flipVertical; an odd height leaves the middle row in place.
		if(alpha == null) {
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					top++;
					bottom++;
				}
			}
		} else {
			byte[] alpha = this.alpha;
			for(int row = (height >> 1) - 1; row >= 0; row--) {
				int top = row * width;
				int bottom = (height - row - 1) * width;
				for(int x = -width; x < 0; x++) {
					byte tmp = pixelIndices[top];
					pixelIndices[top] = pixelIndices[bottom];
					pixelIndices[bottom] = tmp;
					byte tmpAlpha = alpha[top];
					alpha[top] = alpha[bottom];
					alpha[bottom] = tmpAlpha;
					top++;
					bottom++;
				}
			}
		}
		int oldOffsetY = offsetY;
		offsetY = padBottom;
		padBottom = oldOffsetY;
	}


	/**
	 * Leaves every field at its default, width and height 0 and the arrays null, so width, height,
	 * palette and pixelIndices must be set before other methods are used; alpha may stay null.
	 */
	PalettedSprite() {
	}


	@Override
	public int[] getPaddedPixels(boolean padded) {
		int[] pixels;
		// Same output as getPixels: the whole frame when padded is true, otherwise the stored
		// area, with colour 0 mapped to transparent when there is no alpha array.
		if(padded) {
			int fullWidth = getFullWidth();
			pixels = new int[fullWidth * getTotalHeight()];
			if(alpha != null) {
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = offsetX + (y + offsetY) * fullWidth;
					for(int x = 0; x < width; x++) {
						pixels[dstIndex++] =
							alpha[srcIndex] << 24 |
							palette[pixelIndices[srcIndex] & 0xff];
						srcIndex++;
					}
				}
			} else {
				for(int y = 0; y < height; y++) {
					int srcIndex = y * width;
					int dstIndex = offsetX + (y + offsetY) * fullWidth;
					for(int x = 0; x < width; x++) {
						int color = palette[pixelIndices[srcIndex++] & 0xff];
						if(color != 0)
							pixels[dstIndex++] = 0xff000000 | color;
						else
							pixels[dstIndex++] = 0;
					}
				}
			}
		} else {
			pixels = new int[width * height];
			int srcIndex = 0;
			int dstIndex = 0;
			if(alpha != null) {
				for(int y = 0; y < height; y++) {
					for(int x = 0; x < width; x++)
						pixels[dstIndex++] =
							alpha[srcIndex] << 24 |
							palette[pixelIndices[srcIndex++] & 0xff];
				}
			} else {
				for(int y = 0; y < height; y++) {
					for(int x = 0; x < width; x++) {
						int color = palette[pixelIndices[srcIndex++] & 0xff];
						if(color != 0)
							pixels[dstIndex++] = 0xff000000 | color;
						else
							pixels[dstIndex++] = 0;
					}
				}
			}
		}
		return pixels;
	}


	@Override
	public void adjustColorBalance(int redDelta, int greenDelta, int blueDelta) {
		// Same clamped palette shift as applyColorOffset, excluding index 0 and the entries 1 and
		// 0xff00ff.
		for(int k = 1; k < palette.length; k++) {
			if(palette[k] != 1 && palette[k] != 0xff00ff) {
				int r = (palette[k] >> 16 & 0xff) + redDelta;
				if(r < 0) r = 0;
				else if(r > 255) r = 255;
				int g = (palette[k] >> 8 & 0xff) + greenDelta;
				if(g < 0) g = 0;
				else if(g > 255) g = 255;
				int b = (palette[k] >> 0 & 0xff) + blueDelta;
				if(b < 0) b = 0;
				else if(b > 255) b = 255;
				palette[k] = r << 16 | g << 8 | b;
			}
		}
	}


	@Override
	public void rotate90() {
		// Same clockwise quarter turn as rotateRight, with pixels, alpha and the four padding
		// values rotated together.
		byte[] newIndices = new byte[width * height];
		int index = 0;
		if(alpha == null) {
			for(int x = 0; x < width; x++) {
				for(int y = height - 1; y >= 0; y--)
					newIndices[index++] = pixelIndices[x + y * width];
			}
			pixelIndices = newIndices;
		} else {
			byte[] newAlpha = new byte[width * height];
			for(int x = 0; x < width; x++) {
				for(int y = height - 1; y >= 0; y--) {
					newIndices[index] = pixelIndices[x + y * width];
					newAlpha[index++] = alpha[x + y * width];
				}
			}
			pixelIndices = newIndices;
			alpha = newAlpha;
		}
		int oldOffsetY = offsetY;
		offsetY = offsetX;
		offsetX = padBottom;
		padBottom = padRight;
		padRight = oldOffsetY;
		int oldHeight = height;
		height = width;
		width = oldHeight;
	}


	@Override
	public int getPixel(int x, int y) {
		// Same lookup as getPixelAt; masking with 0xff keeps indices 128 to 254 from being read as
		// negative.
		return palette[pixelIndices[x + y * width] & 0xff];
	}


	@Override
	public int getPixelValue(int x, int y) {
		return palette[pixelIndices[x + y * width] & 255];
	}


	@Override
	public int getPixelColor(int x, int y) {
		return palette[pixelIndices[x + y * width] & 255];
	}


	@Override
	public int getPixelRaw(int x, int y) {
		return palette[pixelIndices[x + y * width] & 255];
	}


	@Override
	public boolean isCropped() {
		return true;
	}


	@Override
	public void mirrorRows() {
		byte[] pixelIndices = this.pixelIndices;
		if(alpha == null) {
			for(int row = height - 1; row >= 0; row--) {
				int left = row * width;
				int right = (row + 1) * width;
				for(; left < right; left++) {
					right--;
					byte tmp = pixelIndices[left];
					pixelIndices[left] = pixelIndices[right];
					pixelIndices[right] = tmp;
				}
			}
		} else {
			byte[] alpha = this.alpha;
			for(int row = height - 1; row >= 0; row--) {
				int left = row * width;
				int right = (row + 1) * width;
				for(; left < right; left++) {
					right--;
					byte tmp = pixelIndices[left];
					pixelIndices[left] = pixelIndices[right];
					pixelIndices[right] = tmp;
					byte tmpAlpha = alpha[left];
					alpha[left] = alpha[right];
					alpha[right] = tmpAlpha;
				}
			}
		}
		int oldOffsetX = offsetX;
		offsetX = padRight;
		padRight = oldOffsetX;
	}


	@Override
	public void applyOutline(int color) {
		int outlineIndex = -1;
		// Index choice matches the other outline passes; an appended colour gets the palette
		// length from before the growth as its index.
		if(palette.length < 255) {
			for(int k = 0; k < palette.length; k++) {
				if(palette[k] == color) {
					outlineIndex = k;
					break;
				}
			}
			if(outlineIndex == -1) {
				outlineIndex = palette.length;
				int[] newPalette = new int[palette.length + 1];
				System.arraycopy(palette, 0, newPalette, 0, palette.length);
				palette = newPalette;
				newPalette[outlineIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int r = color >> 16 & 0xff, g = color >> 8 & 0xff, b = color & 0xff;
			for(int k = 0; k < palette.length; k++) {
				int c = palette[k];
				int cr = c >> 16 & 0xff;
				int cg = c >> 8 & 0xff;
				int cb = c & 0xff;
				int dr = r - cr;
				if(dr < 0) dr = -dr;
				int dg = g - cg;
				if(dg < 0) dg = -dg;
				int db = b - cb;
				if(db < 0) db = -db;
				int dist = dr + dg + db;
				if(dist < bestDistance) {
					bestDistance = dist;
					outlineIndex = k;
				}
			}
		}
		int p = 0;
		// Four-neighbour pass as in outlineAll, written into a copy so painted pixels never feed
		// later tests.
		byte[] newIndices = new byte[width * height];
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				int value = pixelIndices[p] & 0xFF;
				if(palette[value] == 0) {
					if(x > 0 && palette[pixelIndices[p - 1] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(y > 0 && palette[pixelIndices[p - width] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(x < width - 1 && palette[pixelIndices[p + 1] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(y < height - 1 && palette[pixelIndices[p + width] & 0xFF] != 0) {
						value = outlineIndex;
					}
				}
				newIndices[p++] = (byte)value;
			}
		}
		pixelIndices = newIndices;
	}


	@Override
	public void addOutline(int color) {
		int outlineIndex = -1;
		// The palette index is reused, appended or chosen by nearest colour, exactly as in
		// outlineAll.
		if(palette.length < 255) {
			for(int k = 0; k < palette.length; k++) {
				if(palette[k] == color) {
					outlineIndex = k;
					break;
				}
			}
			if(outlineIndex == -1) {
				outlineIndex = palette.length;
				int[] newPalette = new int[palette.length + 1];
				System.arraycopy(palette, 0, newPalette, 0, palette.length);
				palette = newPalette;
				newPalette[outlineIndex] = color;
			}
		} else {
			int bestDistance = Integer.MAX_VALUE;
			int r = color >> 16 & 0xff, g = color >> 8 & 0xff, b = color & 0xff;
			for(int k = 0; k < palette.length; k++) {
				int c = palette[k];
				int cr = c >> 16 & 0xff;
				int cg = c >> 8 & 0xff;
				int cb = c & 0xff;
				int dr = r - cr;
				if(dr < 0) dr = -dr;
				int dg = g - cg;
				if(dg < 0) dg = -dg;
				int db = b - cb;
				if(db < 0) db = -db;
				int dist = dr + dg + db;
				if(dist < bestDistance) {
					bestDistance = dist;
					outlineIndex = k;
				}
			}
		}
		int p = 0;
		// Reading from pixelIndices while writing newIndices keeps the outline exactly one pixel
		// thick around every set region.
		byte[] newIndices = new byte[width * height];
		for(int y = 0; y < height; y++) {
			for(int x = 0; x < width; x++) {
				int value = pixelIndices[p] & 0xFF;
				if(palette[value] == 0) {
					if(x > 0 && palette[pixelIndices[p - 1] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(y > 0 && palette[pixelIndices[p - width] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(x < width - 1 && palette[pixelIndices[p + 1] & 0xFF] != 0) {
						value = outlineIndex;
					} else if(y < height - 1 && palette[pixelIndices[p + width] & 0xFF] != 0) {
						value = outlineIndex;
					}
				}
				newIndices[p++] = (byte)value;
			}
		}
		pixelIndices = newIndices;
	}


	@Override
	public int getBottomInset() {
		return padBottom;
	}

	/**
	 * Number of stored columns, which is also the row stride of pixelIndices and alpha.
	 */
	public int width;

	/**
	 * Empty rows above the stored area within the frame.
	 */
	public int offsetY;

	/**
	 * Empty columns left of the stored area within the frame.
	 */
	public int offsetX;

	/**
	 * Empty columns right of the stored area.
	 */
	int padRight;

	/**
	 * Number of stored rows.
	 */
	public int height;

	/**
	 * Empty rows below the stored area.
	 */
	int padBottom;

	/**
	 * Colours indexed by pixelIndices, where the value 0 marks an empty pixel. The outline passes
	 * may replace this array with a longer copy.
	 */
	public int[] palette;

	/**
	 * Row-major palette indices, width*height long, read as unsigned through & 0xff.
	 */
	public byte[] pixelIndices;

	/**
	 * Optional per-pixel alpha with the same layout as pixelIndices; null means no alpha, and
	 * getPixels then makes non-zero colours fully opaque.
	 */
	public byte[] alpha;
}
