/**
 * Sprite drawn into a SoftwareRenderer. width and height are the image size; the pad fields add a
 * transparent border that getWidth and getHeight include. The static fields are shared by every
 * instance and hold the state of the draw in progress.
 */
abstract public class SoftwareSprite extends SpriteRenderer {
	/**
	 * Horizontal texture start offset, in 1/4096 texel units, that setupTriangle derives from
	 * biasX times gradientA with the 16x subpixel scale shifted back out.
	 */
	static int stepU;
	/**
	 * gradientA to gradientD hold texture steps per screen pixel scaled by 4096, so 4096 means one
	 * texel per pixel; in the axis-aligned example under setupTriangle gradientB is 0.
	 */
	static int gradientB;
	static int gradientC;
	/**
	 * Transparent rows below the image; set by drawRectOutline, drawFilledRect and fillRect and
	 * copied out by the padding readers.
	 */
	int padBottom;
	/**
	 * Pixels per raster row, derived from raster.width at each setup, used to turn a row number
	 * into a buffer offset.
	 */
	static int stride;
	/**
	 * Green byte of the color, 0 to 255, written only for mode 0.
	 */
	static int greenChannel = 0;
	/**
	 * Top byte of the color, 0 to 255, written for every mode except 1.
	 */
	static int alpha = 0;
	/**
	 * Holds the whole ARGB color, written on every successful colored quad setup whatever the
	 * mode.
	 */
	static int overlayAlpha = 0;
	/**
	 * Renderer this sprite draws into; every draw method here checks its lock first, and the setup
	 * methods read its clip edges and width.
	 */
	SoftwareRenderer raster;
	int width;
	int height;
	/**
	 * Offset, in sixteenths of a pixel, from the centroid of the four corners to the centre of the
	 * first clipped column.
	 */
	static int biasX;
	static int gradientD;
	static int stepV;
	/**
	 * Transparent columns right of the image, included in getWidth.
	 */
	int padRight;
	static int texOffsetU;
	/**
	 * Gives the factor 16 used for biasX and biasY and the >> 4 that later removes it.
	 */
	static final int SUBPIXEL_BITS = 4;
	static final int TEXTURE_BITS = 8;
	/**
	 * Written by setupTriangle as minX - maxX, a negative width, not a right edge.
	 */
	static int clipRight;
	/**
	 * Four-element buffer for the raster clip, allocated on the first tiled draw and reused by
	 * each later one.
	 */
	int[] savedViewport;
	/**
	 * Copy of the alpha byte, written only for mode 2.
	 */
	static int invOverlayAlpha = 0;
	/**
	 * Index of the top-left pixel of the clipped box in the raster's row-major buffer.
	 */
	static int startOffset;
	static int clipLeft;
	static int texOffsetV;
	static int clipTop;
	/**
	 * Gives the 12 in the << 12 shifts and the 4096 (1 << 12) gradient scale in setupTriangle, so
	 * 4096 stands for one texel.
	 */
	static final int FIXED_SHIFT = 12;
	int padLeft;
	int padTop;
	static int biasY;
	static int gradientA;
	/**
	 * Written by setupTriangle as minY - maxY, a negative height, not a bottom edge.
	 */
	static int clipBottom;
	/**
	 * Color premultiplied by 256 minus its alpha, packed as 0x00RRGGBB; written only for mode 2.
	 */
	static int blendedColor = 0;
	static int blueChannel = 0;
	/**
	 * 256 minus invOverlayAlpha, the weight used to build blendedColor.
	 */
	static int blendInvAlpha;
	/**
	 * 256 - alpha, so alpha 0 gives 256 and alpha 255 gives 1; alpha and invAlpha always sum to
	 * 256.
	 */
	static int invAlpha = 0;
	static int redChannel = 0;

	/**
	 * Padding fields start at zero, so getWidth and getHeight equal width and height until one of
	 * the padding setters runs.
	 */
	SoftwareSprite(SoftwareRenderer raster, int width, int height) {
		this.raster = raster;
		this.width = width;
		this.height = height;
	}

	@Override
	abstract void drawClipped(int x, int y, int width, int height,
			int flags, int color, int mode, int blend);

	@Override
	abstract void drawClippedScaled(int x, int y, int width, int height,
			int flags, int color, int mode, int blend);

	@Override
	abstract void drawClippedMirrored(int x, int y, int width, int height,
			int flags, int color, int mode, int blend);

	@Override
	abstract void drawClippedRotated(int x, int y, int width, int height,
			int flags, int color, int mode, int blend);

	@Override
	public abstract void drawSpriteWithTextureShaded(int x, int y,
			ShapeMask source, int offsetX, int offsetY);

	@Override
	public abstract void drawSpriteWithTextureBlend(int x, int y,
			ShapeMask source, int offsetX, int offsetY);

	@Override
	public abstract void drawSpriteWithTextureMasked(int x, int y,
			ShapeMask source, int offsetX, int offsetY);

	@Override
	public abstract void drawSpriteShaded(int x, int y, int flags,
			int color, int mode);

	@Override
	public abstract void drawSpriteLit(int x, int y, int flags, int color,
			int mode);

	@Override
	public abstract void drawSpriteBlend(int x, int y, int flags, int color,
			int mode);

	@Override
	public abstract void drawSpriteAlpha(int x, int y, int flags, int color,
			int mode);

	@Override
	abstract void drawTexturedRect(int x, int y, int width, int height,
			int flags, int color, int mode, int blend);

	@Override
	abstract void drawTexturedRectMirrored(int x, int y, int width,
			int height, int flags, int color, int mode, int blend);

	abstract void drawTexturedSpan(boolean transparent, boolean tiled,
			boolean textured, int offset, int length, float depth, int u,
			int v, int uStep, int vStep, int color, int mode,
			boolean blend);

	abstract void drawTexturedSpanAlt(boolean transparent, boolean tiled,
			boolean textured, int offset, int length, float depth, int u,
			int v, int uStep, int vStep, int color, int mode,
			boolean blend);

	abstract void updateAlpha(int mode, int value);

	abstract void applyBlendMode(int mode, int value);

	abstract void updateSpan(int mode, int value);

	abstract void updateGradient(int mode, int value);

	abstract void setViewport(int mode, int value);

	@Override
	public abstract void drawSpriteWithTexture(int x, int y,
			ShapeMask source, int offsetX, int offsetY);

	@Override
	public int getPixelFormat() {
		return width;
	}

	@Override
	public int getFrameCount() {
		return width;
	}

	@Override
	public int getClipX() {
		return width;
	}

	@Override
	public int getClipY() {
		return width;
	}

	@Override
	public int getOriginX() {
		return height;
	}

	@Override
	public int getOriginY() {
		return height;
	}

	@Override
	public int getClipWidth() {
		return width;
	}

	@Override
	public int getDepth() {
		// Same padded sum as getWidth.
		return padLeft + width + padRight;
	}

	@Override
	public int getClipHeight() {
		// Same padded sum as getHeight.
		return padTop + height + padBottom;
	}

	@Override
	public int getWidth() {
		return padLeft + width + padRight;
	}

	@Override
	public int getHeight() {
		return padTop + height + padBottom;
	}

	@Override
	public int getColorDepth() {
		return padTop + height + padBottom;
	}

	@Override
	public void writePixels(int[] padding) {
		// Fills slots 0 to 3 in the order left, top, right, bottom; an array shorter than four
		// throws ArrayIndexOutOfBoundsException.
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	@Override
	public void readPixels(int[] padding) {
		// Same order and length rule as writePixels.
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	@Override
	public int getPixelSize() {
		return width;
	}

	@Override
	public int getFlags() {
		return padTop + height + padBottom;
	}

	@Override
	public void readPixelsBulk(int[] padding) {
		// Same order and length rule as writePixels.
		padding[0] = padLeft;
		padding[1] = padTop;
		padding[2] = padRight;
		padding[3] = padBottom;
	}

	@Override
	public void drawRectOutline(int left, int top, int right, int bottom) {
		// Replaces all four padding values with no range check; getWidth, getHeight and the inset
		// in setupTriangle use them from then on.
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	@Override
	public void drawFilledRect(int left, int top, int right, int bottom) {
		// Same padding update as drawRectOutline.
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	@Override
	public void fillRect(int left, int top, int right, int bottom) {
		// Same padding update as drawRectOutline.
		padLeft = left;
		padTop = top;
		padRight = right;
		padBottom = bottom;
	}

	// Repeats the sprite over the given area, clipped to that area.
	@Override
	public void drawSpriteTile
	(int x, int y, int areaWidth, int areaHeight, int flags, int color,
	 int mode) {
		// Drawing is refused while the raster is locked; the clip has not been changed yet at this
		// point.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		// Allocated once per instance and reused by the other tiled draws.
		if (savedViewport == null) {
			savedViewport = new int[4];
		}
		// The old clip is saved first so restoreClip can put it back after the loop.
		raster.getClip(savedViewport);
		// Keeps the raster's current left and top clip edges and sets right and bottom to the
		// area's end, so tiles that cross that end are cut there.
		raster.setClip
			(raster.clipLeft * 2130443791, raster.clipTop * 1917421327,
			 x + areaWidth, y + areaHeight);
		int tileWidth = getWidth();
		int tileHeight = getHeight();
		// Ceiling division so a partial last tile is still drawn: an area 100 wide with tiles 30
		// wide gives (100 + 29) / 30 = 4 columns, the fourth cut at x + 100 by the clip. A padded
		// size of zero makes this throw ArithmeticException.
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			int offsetY = row * tileHeight;
			// Each tile is drawn at full size through drawSpriteAlpha at its grid position.
			for (int column = 0; column < columns; column++)
				drawSpriteAlpha(x + column * tileWidth, y + offsetY, flags,
						color, mode);
		}
		// Puts back the clip saved before the loop.
		raster.restoreClip
			(savedViewport[0], savedViewport[1], savedViewport[2],
			 savedViewport[3]);
	}

	@Override
	public void drawScaledRect(int x, int y, int areaWidth, int areaHeight,
			int flags, int color, int mode) {
		// Same lock check, clip change, tiling with drawSpriteAlpha and clip restore as
		// drawSpriteTile.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (savedViewport == null) {
			savedViewport = new int[4];
		}
		raster.getClip(savedViewport);
		raster.setClip(raster.clipLeft * 2130443791,
				raster.clipTop * 1917421327, x + areaWidth, y + areaHeight);
		int tileWidth = getWidth();
		int tileHeight = getHeight();
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			int offsetY = row * tileHeight;
			for (int column = 0; column < columns; column++)
				drawSpriteAlpha(x + column * tileWidth, y + offsetY, flags,
						color, mode);
		}
		raster.restoreClip(savedViewport[0], savedViewport[1], savedViewport[2],
				savedViewport[3]);
	}

	@Override
	public void drawSpriteScaledB
	(int x, int y, int areaWidth, int areaHeight, int flags, int color,
	 int mode) {
		// Same lock check, clip change, tiling with drawSpriteAlpha and clip restore as
		// drawSpriteTile.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (savedViewport == null) {
			savedViewport = new int[4];
		}
		raster.getClip(savedViewport);
		raster.setClip
			(raster.clipLeft * 2130443791, raster.clipTop * 1917421327,
			 x + areaWidth, y + areaHeight);
		int tileWidth = getWidth();
		int tileHeight = getHeight();
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			int offsetY = row * tileHeight;
			for (int column = 0; column < columns; column++)
				drawSpriteAlpha(x + column * tileWidth, y + offsetY, flags,
						color, mode);
		}
		raster.restoreClip
			(savedViewport[0], savedViewport[1], savedViewport[2],
			 savedViewport[3]);
	}

	@Override
	public void drawSpriteOverlay(int x, int y, int areaWidth, int areaHeight,
				      int flags, int color, int mode) {
		// Same lock check, clip change, tiling with drawSpriteAlpha and clip restore as
		// drawSpriteTile.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (savedViewport == null) {
			savedViewport = new int[4];
		}
		raster.getClip(savedViewport);
		raster.setClip
			(raster.clipLeft * 2130443791, raster.clipTop * 1917421327,
			 x + areaWidth, y + areaHeight);
		int tileWidth = getWidth();
		int tileHeight = getHeight();
		int columns = (areaWidth + tileWidth - 1) / tileWidth;
		int rows = (areaHeight + tileHeight - 1) / tileHeight;
		for (int row = 0; row < rows; row++) {
			int offsetY = row * tileHeight;
			for (int column = 0; column < columns; column++)
				drawSpriteAlpha(x + column * tileWidth, y + offsetY, flags,
						color, mode);
		}
		raster.restoreClip(savedViewport[0], savedViewport[1], savedViewport[2],
				savedViewport[3]);
	}

	// Computes the clipped bounds and texture gradients of the parallelogram
	// spanned by the three points; returns false when nothing is visible.
	boolean setupTriangle
	(float x0, float y0, float x1, float y1, float x2,
	 float y2) {
		// Point 0 to point 1 spans the padded width and point 0 to point 2 the padded height.
		int fullWidth = padLeft + width + padRight;
		int fullHeight = padTop + height + padBottom;
		// Move the corners inwards so that the padding is not drawn
		if (fullWidth != width || fullHeight != height) {
			// Edge vectors are divided into one step per padded texel and moved in by the padding:
			// with fullWidth 12, padLeft 1, padRight 1, x0 0 and x1 12, uDx is 1, so x0 moves to 1
			// and x1 to 11, covering only the 10 image columns.
			float uDx = (x1 - x0) / (float) fullWidth;
			float uDy = (y1 - y0) / (float) fullWidth;
			float vDx = (x2 - x0) / (float) fullHeight;
			float vDy = (y2 - y0) / (float) fullHeight;
			float topDx = vDx * (float) padTop;
			float topDy = vDy * (float) padTop;
			float leftDx = uDx * (float) padLeft;
			float leftDy = uDy * (float) padLeft;
			float rightDx = (float) -padRight * uDx;
			float rightDy = (float) -padRight * uDy;
			float bottomDx = (float) -padBottom * vDx;
			float bottomDy = (float) -padBottom * vDy;
			x0 += leftDx + topDx;
			y0 += leftDy + topDy;
			x1 += rightDx + topDx;
			y1 += rightDy + topDy;
			x2 += leftDx + bottomDx;
			y2 += leftDy + bottomDy;
		}
		// Fourth corner of the parallelogram, opposite point 0: x is x2 plus edge 0 to 1, y is y1
		// plus edge 0 to 2, which is the same corner.
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		// Bounding box over all four corners, since a rotated quad can put any corner at an
		// extreme.
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}
		if (x2 < minX)
			minX = x2;
		if (x3 < minX)
			minX = x3;
		if (x2 > maxX)
			maxX = x2;
		if (x3 > maxX)
			maxX = x3;
		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}
		if (y2 < minY)
			minY = y2;
		if (y3 < minY)
			minY = y3;
		if (y2 > maxY)
			maxY = y2;
		if (y3 > maxY)
			maxY = y3;
		// Clamps the box to the raster's clip edges as computed from its fields.
		if (minX < (float) (raster.clipLeft * 2130443791))
			minX = (float) (raster.clipLeft * 2130443791);
		if (maxX > (float) (raster.clipRight * -450824743))
			maxX = (float) (raster.clipRight * -450824743);
		if (minY < (float) (raster.clipTop * 1917421327))
			minY = (float) (raster.clipTop * 1917421327);
		if (maxY > (float) (raster.clipBottom * 308815095))
			maxY = (float) (raster.clipBottom * 308815095);
		// maxX becomes the negative clipped width, e.g. minX 10 and maxX 30 give -20; zero or
		// positive means nothing is visible, and the method returns before writing any static
		// field.
		maxX = minX - maxX;
		if (maxX >= 0.0F)
			return false;
		maxY = minY - maxY;
		if (maxY >= 0.0F)
			return false;
		// Row length and start index must be set before the span drawing that follows a true
		// return.
		stride = raster.width * 239525307;
		startOffset = (int) ((int) minY * stride + minX);
		// Cross product of the two edge vectors; negDeterminant is its negation. For collinear
		// points it is 0, the float divisions give infinity or NaN, and the int casts turn these
		// into Integer.MAX_VALUE, Integer.MIN_VALUE or 0.
		float determinant = (x1 - x0) * (y2 - y0) - ((x2 - x0)
								    * (y1
								       - y0));
		float negDeterminant = (x2 - x0) * (y1 - y0) - ((x1 - x0)
								    * (y2
								       - y0));
		// Example with x0,y0 = 0,0, x1,y1 = 10,0, x2,y2 = 0,20, width 10, height 20: determinant
		// 200, negDeterminant -200, gradientA and gradientD 4096, gradientB and gradientC 0, so
		// one texel per pixel along each axis.
		gradientA
			= (int) (4096.0F * (y2 - y0) * (float) width / determinant);
		gradientB = (int) (4096.0F * (y1 - y0)
				   * (float) height / negDeterminant);
		gradientC = (int) (4096.0F * (x2 - x0)
				   * (float) width / negDeterminant);
		gradientD = (int) (4096.0F * (x1 - x0)
				   * (float) height / determinant);
		// Same example with minX 0: the centroid x is (0 + 10 + 0 + 10) / 4 = 5, so biasX = 0 + 8
		// - 80 = -72; the + 8 aims at the pixel centre.
		biasX
			= (int) (minX * 16.0F + 8.0F
				 - 16.0F * ((x0 + x1 + x2 + x3)
					    / 4.0F));
		biasY
			= (int) (minY * 16.0F + 8.0F
				 - 16.0F * ((y0 + y1 + y2 + y3)
					    / 4.0F));
		// Starts from the texture centre in 12-bit fixed point: in the example texOffsetU = (5 <<
		// 12) + 0 = 20480 and stepU = -72 * 4096 >> 4 = -18432, whose sum 2048 is half a texel.
		texOffsetU = (width >> 1 << 12) + (biasY * gradientC >> 4);
		// In the example biasY = 8 - 160 = -152, so texOffsetV = (10 << 12) + (-152 * 4096 >> 4) =
		// 40960 - 38912 = 2048, also half a texel.
		texOffsetV = (height >> 1 << 12) + (biasY * gradientD >> 4);
		stepU = biasX * gradientA >> 4;
		stepV = biasX * gradientB >> 4;
		// The int casts truncate toward zero; clipRight and clipBottom receive the negative
		// extents from above.
		clipLeft = (int) minX;
		clipRight = (int) maxX;
		clipTop = (int) minY;
		clipBottom = (int) maxY;
		return true;
	}

	abstract void drawTexturedTriangleAlt(int[] rowOffsets, int[] rowWidths,
					      int x, int y);

	abstract void drawTexturedTriangle(int[] rowOffsets, int[] rowWidths,
					   int x, int y);

	@Override
	void drawQuadFlags
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, int color, int blend, int flags) {
		// Setup and color state are left untouched when the raster is locked.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			// Statics are written only after setupTriangle returns true, so an off-clip quad
			// changes no color state.
			overlayAlpha = color;
			// Mode 1 keeps only overlayAlpha; the other modes also split out the alpha byte.
			if (mode != 1) {
				alpha = color >>> 24;
				invAlpha = 256 - alpha;
				// Mode 0 stores the three color bytes separately, each 0 to 255.
				if (mode == 0) {
					redChannel = (color & 0xff0000) >> 16;
					greenChannel = (color & 0xff00) >> 8;
					blueChannel = color & 0xff;
				} else if (mode == 2) {
					// Premultiplies by 256 minus alpha: 0x80FF0000 gives blendInvAlpha 128 and
					// blendedColor 0x007F0000, red 255 * 128 / 256 = 127.
					invOverlayAlpha = color >>> 24;
					blendInvAlpha = 256 - invOverlayAlpha;
					// Red and blue are multiplied together in one int because the 8-bit gap
					// between them absorbs each product; the mask keeps each product's high byte,
					// and the >>> 8 in blendedColor moves it back into place.
					int redBlue = (((color & 0xff00ff) * blendInvAlpha)
						      & ~0xff00ff);
					int green
						= (color & 0xff00) * blendInvAlpha & 0xff0000;
					blendedColor = (redBlue | green) >>> 8;
				}
			}
			// Runs last so it sees the statics written above; skipped when setup fails.
			applyBlendMode(mode, blend);
		}
	}

	@Override
	void drawQuadTexturedA
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, ShapeMask source, int offsetX, int offsetY) {
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		// On a true return the cast source supplies per-row start and length arrays, drawn with
		// the clipped box's origin.
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			// Throws ClassCastException for any other ShapeMask type.
			SoftwareShapeMask softwareSource = (SoftwareShapeMask) source;
			// With clipTop 5 and clipBottom holding -20 (a 20-row box), the y argument is -offsetY
			// - (-20 - 5) = 25 - offsetY.
			drawTexturedTriangle(softwareSource.lineStarts,
					     softwareSource.lineLengths,
					     clipLeft - offsetX,
					     -offsetY - (clipBottom - clipTop));
		}
	}

	@Override
	void drawQuadTexturedMasked
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, ShapeMask source, int offsetX, int offsetY) {
		// Same steps as drawQuadTexturedA, including the cast to SoftwareShapeMask.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			SoftwareShapeMask softwareSource = (SoftwareShapeMask) source;
			drawTexturedTriangle(softwareSource.lineStarts,
					     softwareSource.lineLengths,
					     clipLeft - offsetX,
					     -offsetY - (clipBottom - clipTop));
		}
	}

	boolean setupTriangleAlt
	(float x0, float y0, float x1, float y1, float x2,
	 float y2) {
		// Repeats setupTriangle step for step and writes the same static fields.
		int fullWidth = padLeft + width + padRight;
		int fullHeight = padTop + height + padBottom;
		if (fullWidth != width || fullHeight != height) {
			float uDx = (x1 - x0) / (float) fullWidth;
			float uDy = (y1 - y0) / (float) fullWidth;
			float vDx = (x2 - x0) / (float) fullHeight;
			float vDy = (y2 - y0) / (float) fullHeight;
			float topDx = vDx * (float) padTop;
			float topDy = vDy * (float) padTop;
			float leftDx = uDx * (float) padLeft;
			float leftDy = uDy * (float) padLeft;
			float rightDx = (float) -padRight * uDx;
			float rightDy = (float) -padRight * uDy;
			float bottomDx = (float) -padBottom * vDx;
			float bottomDy = (float) -padBottom * vDy;
			x0 += leftDx + topDx;
			y0 += leftDy + topDy;
			x1 += rightDx + topDx;
			y1 += rightDy + topDy;
			x2 += leftDx + bottomDx;
			y2 += leftDy + bottomDy;
		}
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		float minX;
		float maxX;
		if (x0 < x1) {
			minX = x0;
			maxX = x1;
		} else {
			minX = x1;
			maxX = x0;
		}
		if (x2 < minX)
			minX = x2;
		if (x3 < minX)
			minX = x3;
		if (x2 > maxX)
			maxX = x2;
		if (x3 > maxX)
			maxX = x3;
		float minY;
		float maxY;
		if (y0 < y1) {
			minY = y0;
			maxY = y1;
		} else {
			minY = y1;
			maxY = y0;
		}
		if (y2 < minY)
			minY = y2;
		if (y3 < minY)
			minY = y3;
		if (y2 > maxY)
			maxY = y2;
		if (y3 > maxY)
			maxY = y3;
		if (minX < (float) (raster.clipLeft * 2130443791))
			minX = (float) (raster.clipLeft * 2130443791);
		if (maxX > (float) (raster.clipRight * -450824743))
			maxX = (float) (raster.clipRight * -450824743);
		if (minY < (float) (raster.clipTop * 1917421327))
			minY = (float) (raster.clipTop * 1917421327);
		if (maxY > (float) (raster.clipBottom * 308815095))
			maxY = (float) (raster.clipBottom * 308815095);
		maxX = minX - maxX;
		if (maxX >= 0.0F)
			return false;
		maxY = minY - maxY;
		if (maxY >= 0.0F)
			return false;
		stride = raster.width * 239525307;
		startOffset = (int) ((int) minY * stride + minX);
		float determinant = (x1 - x0) * (y2 - y0) - ((x2 - x0)
								    * (y1
								       - y0));
		float negDeterminant = (x2 - x0) * (y1 - y0) - ((x1 - x0)
								    * (y2
								       - y0));
		gradientA
			= (int) (4096.0F * (y2 - y0) * (float) width / determinant);
		gradientB = (int) (4096.0F * (y1 - y0)
				   * (float) height / negDeterminant);
		gradientC = (int) (4096.0F * (x2 - x0)
				   * (float) width / negDeterminant);
		gradientD = (int) (4096.0F * (x1 - x0)
				   * (float) height / determinant);
		biasX
			= (int) (minX * 16.0F + 8.0F
				 - 16.0F * ((x0 + x1 + x2 + x3)
					    / 4.0F));
		biasY
			= (int) (minY * 16.0F + 8.0F
				 - 16.0F * ((y0 + y1 + y2 + y3)
					    / 4.0F));
		texOffsetU = (width >> 1 << 12) + (biasY * gradientC >> 4);
		texOffsetV = (height >> 1 << 12) + (biasY * gradientD >> 4);
		stepU = biasX * gradientA >> 4;
		stepV = biasX * gradientB >> 4;
		clipLeft = (int) minX;
		clipRight = (int) maxX;
		clipTop = (int) minY;
		clipBottom = (int) maxY;
		return true;
	}

	@Override
	void drawQuadTexturedSmooth
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, ShapeMask source, int offsetX, int offsetY) {
		// Same steps as drawQuadTexturedA, including the cast to SoftwareShapeMask.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			SoftwareShapeMask softwareSource = (SoftwareShapeMask) source;
			drawTexturedTriangle(softwareSource.lineStarts,
					     softwareSource.lineLengths,
					     clipLeft - offsetX,
					     -offsetY - (clipBottom - clipTop));
		}
	}

	@Override
	void drawQuadTexturedShaded
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, ShapeMask source, int offsetX, int offsetY) {
		// Same steps as drawQuadTexturedA, including the cast to SoftwareShapeMask.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			SoftwareShapeMask softwareSource = (SoftwareShapeMask) source;
			drawTexturedTriangle(softwareSource.lineStarts,
					     softwareSource.lineLengths,
					     clipLeft - offsetX,
					     -offsetY - (clipBottom - clipTop));
		}
	}

	@Override
	void drawQuadVariantA
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, int color, int blend, int flags) {
		// Same setup and color state as drawQuadFlags, then applyBlendMode.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			overlayAlpha = color;
			if (mode != 1) {
				alpha = color >>> 24;
				invAlpha = 256 - alpha;
				if (mode == 0) {
					redChannel = (color & 0xff0000) >> 16;
					greenChannel = (color & 0xff00) >> 8;
					blueChannel = color & 0xff;
				} else if (mode == 2) {
					invOverlayAlpha = color >>> 24;
					blendInvAlpha = 256 - invOverlayAlpha;
					int redBlue = (((color & 0xff00ff) * blendInvAlpha)
						      & ~0xff00ff);
					int green
						= (color & 0xff00) * blendInvAlpha & 0xff0000;
					blendedColor = (redBlue | green) >>> 8;
				}
			}
			applyBlendMode(mode, blend);
		}
	}

	@Override
	void drawQuadVariantB
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, int color, int blend, int flags) {
		// Same setup and color state as drawQuadFlags, then applyBlendMode.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			overlayAlpha = color;
			if (mode != 1) {
				alpha = color >>> 24;
				invAlpha = 256 - alpha;
				if (mode == 0) {
					redChannel = (color & 0xff0000) >> 16;
					greenChannel = (color & 0xff00) >> 8;
					blueChannel = color & 0xff;
				} else if (mode == 2) {
					invOverlayAlpha = color >>> 24;
					blendInvAlpha = 256 - invOverlayAlpha;
					int redBlue = (((color & 0xff00ff) * blendInvAlpha)
						      & ~0xff00ff);
					int green
						= (color & 0xff00) * blendInvAlpha & 0xff0000;
					blendedColor = (redBlue | green) >>> 8;
				}
			}
			applyBlendMode(mode, blend);
		}
	}

	@Override
	void drawQuadVariantC
	(float x0, float y0, float x1, float y1, float x2,
	 float y2, int mode, ShapeMask source, int offsetX, int offsetY) {
		// Same steps as drawQuadTexturedA, including the cast to SoftwareShapeMask.
		if (raster.isLocked()) {
			throw new IllegalStateException();
		}
		if (setupTriangle(x0, y0, x1, y1, x2, y2)) {
			SoftwareShapeMask softwareSource = (SoftwareShapeMask) source;
			drawTexturedTriangle(softwareSource.lineStarts,
					     softwareSource.lineLengths,
					     clipLeft - offsetX,
					     -offsetY - (clipBottom - clipTop));
		}
	}

	static {
		// Sets blendInvAlpha to zero at class load, the same starting value as the other color
		// statics.
		blendInvAlpha = 0;
	}
}
