/*
 * Draws one sprite, held in a GPU texture, through fixed-function OpenGL, as a SpriteRenderer
 * subclass. The sprite can carry four margins (offsetX, offsetY, padRight, padBottom) that enlarge
 * its reported size without adding texels. The draw paths either shift the quad by the left and
 * top margins or scale all four margins into the target rectangle or parallelogram. Most draws
 * call gl.beginDraw, set filtering, blend mode and colour, then emit GL_QUADS, either one quad or
 * a run of tiles. Once setPixel, drawLineSegment or drawPixel has captured a mask, the rectangle
 * and fixed-size sprite draws bracket their quad with applyMaskCombiner and resetCombiner. The
 * tint-texture draws bind another sprite's texture on unit 1 and clear that state themselves,
 * leaving unit 0 active.
 */
import prinevio.OpenGL;

public class OpenGLSpriteRenderer extends SpriteRenderer
{
	
	/**
	 * True when any of the four margins is non-zero. fillRect, drawRectOutline and drawFilledRect
	 * recompute it each time they store margins. The draw paths test it to choose between integer
	 * corners and margin-adjusted float corners, and to rule out the single repeating quad in the
	 * tiling fills.
	 */
	boolean hasOffset = false;
	/**
	 * Top margin in sprite pixels. It adds to getHeight, and it moves the image down by this many
	 * pixels, or by its scaled value in the rectangle and parallelogram draws.
	 */
	int offsetY = 0;
	/**
	 * Left margin in sprite pixels. It adds to getWidth, and it moves the image right by this many
	 * pixels, or by its scaled value in the rectangle and parallelogram draws.
	 */
	int offsetX = 0;
	/**
	 * Bottom margin in sprite pixels. It adds to getHeight, so it shrinks the image inside scaled
	 * draws and widens the vertical step between tiles, but it never moves the image.
	 */
	int padBottom = 0;
	/**
	 * Right margin in sprite pixels. It adds to getWidth, so it shrinks the image inside scaled
	 * draws and widens the horizontal step between tiles, but it never moves the image.
	 */
	int padRight = 0;
	/**
	 * Copied from the argument of the last mask capture. applyMaskCombiner compares it with 0 to 3
	 * to pick unit 0's constant colour. It starts at 0 until a capture runs.
	 */
	int tintMode = 0;
	/**
	 * Undoes applyMaskCombiner after a masked quad. Unit 1 loses its texture, and its combine
	 * modes and sources go back to TWO, PREVIOUS and TEXTURE. Then unit 0 is made active and its
	 * source 1 is set back to PREVIOUS. The mask stays bound on unit 0 until the next plain draw
	 * rebinds the sprite there.
	 */
	void resetCombiner() {
		gl.setActiveTexture(1);
		gl.bindTexture(null);
		gl.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		gl.setRgbSource(1, StateCode.PREVIOUS, false, false);
		gl.setAlphaSource(0, StateCode.TEXTURE, false);
		// Unit 0 must be active again before returning, because every later bindTexture and
		// setTextureMode call in this class acts on the active unit and assumes it is unit 0.
		gl.setActiveTexture(0);
		gl.setRgbSource(1, StateCode.PREVIOUS, false, false);
	}
	
	/**
	 * Toolkit through which this class changes texture bindings, active unit, blending and
	 * combiner settings. Vertices, colours and pixel-transfer values go straight to OpenGL
	 * instead.
	 */
	OpenGlToolkit gl;
	/**
	 * The sprite's own image, sourceWidth by sourceHeight texels. Texture coordinates run from 0
	 * to maxU across and from 0 to maxV down the image. The margins are not stored in it.
	 */
	PaddedTexture2D texture;
	/**
	 * Null until setPixel, drawLineSegment or drawPixel captures a mask. While it is non-null,
	 * the rectangle and sprite draws take the two-unit path and reset the combiner afterwards.
	 */
	PaddedTexture2D maskTexture;
	/**
	 * Builds the sprite from a width by height box at (x, y) with createBoxAt, the same factory
	 * setPixel uses for its mask capture. All margins start at zero, so hasOffset is false.
	 */
	OpenGLSpriteRenderer(OpenGlToolkit gl, int x, int y, int width, int height) {
		this.gl = gl;
		this.texture = PaddedTexture2D.createBoxAt(gl, x, y, width, height);
	}
	/**
	 * The copy takes one of two routes. When the toolkit can read pixels back, the region goes
	 * through an int array on the CPU and then putPixelsAt. Otherwise the texture copies it
	 * directly from the framebuffer. If readPixels returns null, the method returns and the
	 * texture is left as it was.
	 */
	@Override
	public void drawRegion(int dstX, int dstY, int width, int height, int srcX, int srcY)
	{
		// Copies a framebuffer region into the texture, forcing the pixels opaque
		if (gl.canReadPixels) {
			int[] pixels = gl.readPixels(srcX, srcY, width, height);
			if (pixels != null) {
				for (int i = 0; i < pixels.length; i++) {
					// OR-ing the top byte sets alpha to 255 and leaves the colour as it was:
					// 0x00336699 becomes 0xFF336699.
					pixels[i] |= 0xFF000000;
				}
				// dstX and dstY are texel positions in the sprite texture. Width is passed as the
				// scan length, so the array is taken as rows of exactly width pixels starting at
				// index 0.
				putPixelsAt(dstX, dstY, width, height, pixels, 0, width);
				return;
			}
		} else {
			texture.copyFromFramebuffer(dstX, dstY, width, height, srcX, srcY);
		}
	}
	/**
	 * Stretches the sprite onto a parallelogram given by corner 0 and its two neighbours. Bit 0 of
	 * flags turns on linear filtering, mode is the texture mode, alpha the blend mode index and
	 * color an ARGB value. This path has no mask branch, so a captured mask has no effect here.
	 */
	@Override
	void drawQuadFlags(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int alpha, int flags) {
		// With margins, the given corners bound the whole logical sprite, including margins. They
		// are pulled inward to where the texels actually lie, along the parallelogram's own edges,
		// so rotation and skew are kept.
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			// dx is the screen step for one logical pixel along the top edge and dy the step for
			// one pixel down the left edge. Both divide by the size that includes the margins.
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			// The top margin moves corners 0 and 1 down along dy; the left margin moves corners 0
			// and 2 across along dx.
			float dxxX = dyX * offsetY;
			float dxxY = dyY * offsetY;
			float xX = dxX * offsetX;
			float xY = dxY * offsetX;
			// These steps point backwards, so corner 1 is pulled in by padRight and corner 2 is
			// pulled up by padBottom.
			float rightX = -dxX * padRight;
			float rightY = -dxY * padRight;
			float lowerX = -dyX * padBottom;
			float lowerY = -dyY * padBottom;
			
			// Take an unrotated quad with x0 0 and x1 24 over a 24-wide sprite made of 20 texels,
			// offsetX 2 and padRight 2. Then dxX is 1, so x0 becomes 2 and x1 becomes 22, exactly
			// 20 pixels wide.
			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		// Filtering is set on every draw because each draw path in this class sets it for itself,
		// so no value carries over from an earlier call.
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setBlendModeIndex(alpha);
		gl.setTextureMode(mode);
		// Java bytes wrap, but glColor4ub reads them as unsigned, so color 0x80FF0000 gives red
		// 255, green 0, blue 0 and alpha 128.
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8)
				, (byte) color, (byte) (color >> 24));
		// GL primitive 7 is GL_QUADS. Vertices go corner 0, corner 2, the fourth corner, corner 1,
		// so corner 0 is the image's top-left, corner 1 its top-right and corner 2 its
		// bottom-left. The top edge samples v = maxV and the bottom edge v = 0.
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
	}
	/**
	 * Returns createColumnView(0) of the sprite texture. getTexture, getTextureOverlay,
	 * getTextureShadow and getTextureGlow return the same expression.
	 */
	@Override
	public RenderTargetResource getTextureBase() {
		return texture.createColumnView(0);
	}
	/**
	 * Returns the texel width, which does not include the margins that getWidth adds.
	 */
	@Override
	public int getFrameCount()
	{
		return texture.sourceWidth;
	}
	/**
	 * Stretches the sprite to the w by h rectangle at (x, y). tint is the texture mode, brightness
	 * the ARGB colour, alpha the blend mode index, and bit 0 of filterQuality turns on linear
	 * filtering. Margins choose the float-corner branches and a captured mask chooses the two-unit
	 * branches, giving four combinations.
	 */
	@Override
	void drawClippedMirrored(int x, int y, int w, int h, int tint, int brightness, int alpha, int filterQuality) {
		texture.setLinearFilteringThird((filterQuality & 1) != 0);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8), (byte) brightness, (byte) (brightness >> 24));
		if (hasOffset) {
			// Margins scale with the rectangle. A 20-texel sprite with offsetX 2 and padRight 2 is
			// 24 wide, so w 48 gives xFactor 2. The image then starts 4 pixels in, spans 40 and
			// leaves 4 on the right.
			float xFactor = (float) w / getWidth();
			float yFactor = (float) h / getHeight();
			float posX = x + offsetX * xFactor;
			float posY = y + offsetY * yFactor;
			float endX = posX + texture.sourceWidth * xFactor;
			float endY = posY + texture.sourceHeight * yFactor;
			// On the mask branch, applyMaskCombiner binds the sprite itself and sets the combiner
			// from tint, so no bindTexture or setTextureMode call appears there.
			if (maskTexture == null) {
				gl.bindTexture(texture);
				gl.setTextureMode(tint);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(posX, posY);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(posX, endY);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(endX, endY);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(endX, posY);
				OpenGL.glEnd();
			} else {
				applyMaskCombiner(tint);
				// The mask always filters linearly on this path, whatever filterQuality says; only
				// the sprite follows bit 0.
				maskTexture.setLinearFilteringThird(true);
				OpenGL.glBegin(7);
				// Each vertex sets its unit 1 coordinate and then the plain one, both before
				// glVertex2f, which takes the coordinates current at that moment.
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(posX, posY);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(posX, endY);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(endX, endY);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(endX, posY);
				OpenGL.glEnd();
				// This runs after glEnd so that the next draw finds unit 1 empty and unit 0
				// active.
				resetCombiner();
			}
		} else if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(tint);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(tint);
			maskTexture.setLinearFilteringThird(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Uses the same four-branch rectangle draw as drawClippedMirrored. mode is the texture mode,
	 * color the ARGB colour, alpha the blend mode index and bit 0 of flags the filtering switch.
	 */
	@Override
	void drawClipped(int x, int y, int w, int h, int mode, int color, int alpha, int flags) {
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		if (hasOffset) {
			// Take a sprite with getHeight 30 from 24 texel rows, offsetY 3 and padBottom 3. Then
			// h 60 gives scaleY 2, so y0 is y + 6 and y1 is y0 + 48.
			float scaleX = (float) w / getWidth();
			float scaleY = (float) h / getHeight();
			float x0 = x + offsetX * scaleX;
			float y0 = y + offsetY * scaleY;
			float x1 = x0 + texture.sourceWidth * scaleX;
			float y1 = y0 + texture.sourceHeight * scaleY;
			if (maskTexture == null) {
				gl.bindTexture(texture);
				gl.setTextureMode(mode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
			} else {
				// On this branch mode reaches gl.mapTintMode inside applyMaskCombiner rather than
				// setTextureMode.
				applyMaskCombiner(mode);
				maskTexture.setLinearFilteringThird(true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
				resetCombiner();
			}
		} else if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(mode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(mode);
			maskTexture.setLinearFilteringThird(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Captures a new mask from the sprite-sized box at (x, y) and records mode as tintMode. From
	 * then on, every draw that checks maskTexture takes the masked branch. drawLineSegment and
	 * drawPixel run the same body.
	 */
	@Override
	public void setPixel(int x, int y, int mode) {
		// Scales and biases the colour channels while the mask is captured, then restores the defaults
		OpenGL.glPixelTransferf(3348, 0.5F);
		OpenGL.glPixelTransferf(3349, 0.499F);
		OpenGL.glPixelTransferf(3352, 0.5F);
		OpenGL.glPixelTransferf(3353, 0.499F);
		OpenGL.glPixelTransferf(3354, 0.5F);
		OpenGL.glPixelTransferf(3355, 0.499F);
		// The width and height come from the sprite texture, so the mask matches the sprite's
		// size, as applyMaskCombiner's coordinates require. Any earlier mask is replaced.
		maskTexture = PaddedTexture2D.createBoxAt(gl, x, y, texture.sourceWidth, texture.sourceHeight);
		tintMode = mode;
		// The transfer values are put back to 1.0 and 0.0 at once, so the changed values are in
		// force only while createBoxAt runs.
		OpenGL.glPixelTransferf(3348, 1.0F);
		OpenGL.glPixelTransferf(3349, 0.0F);
		OpenGL.glPixelTransferf(3352, 1.0F);
		OpenGL.glPixelTransferf(3353, 0.0F);
		OpenGL.glPixelTransferf(3354, 1.0F);
		OpenGL.glPixelTransferf(3355, 0.0F);
	}
	/**
	 * Draws the sprite at its texel size with another sprite's texture laid over it on unit 1.
	 * Here brightness and alpha are not colour and blend: they are the screen point where the tint
	 * texture's top-left corner sits. The blend mode is always index 1.
	 */
	@Override
	public void drawSpriteWithTextureShaded(int x, int y, ShapeMask tint, int brightness, int alpha) {
		// Throws ClassCastException unless tint is an MaskSprite3d.
		MaskSprite3d textureImpl = (MaskSprite3d)tint;
		PaddedTexture2D tintTexture = textureImpl.texture;
		// Filtering is always off on this path.
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		// Unit 0 gets texture mode 1 before unit 1 is made active. The bindTexture, combine and
		// source calls that follow then apply to unit 1.
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		// Margins only shift the quad here; this path never scales.
		x += offsetX;
		y += offsetY;
		int xLimit = x + texture.sourceWidth;
		int yLimit = y + texture.sourceHeight;
		// Converts screen pixels to tint texture coordinates. With a tint sourceWidth of 64 and
		// maxU 1, xScale is 1/64, and x 10 with brightness 2 gives xStart 0.125.
		float xScale = tintTexture.maxU / tintTexture.sourceWidth;
		float yScale = tintTexture.maxV / tintTexture.sourceHeight;
		float xStart = (x - brightness) * xScale;
		float xEnd = (xLimit - brightness) * xScale;
		// Tint v runs down from maxV, as the sprite's does, so screen y equal to alpha maps to
		// maxV.
		float yStart = tintTexture.maxV - (y - alpha) * yScale;
		float yEnd = tintTexture.maxV - (yLimit - alpha) * yScale;
		OpenGL.glBegin(7);
		// The current colour is set inside glBegin, before any vertex, so a colour left by an
		// earlier glColor4ub call does not carry into this quad.
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		// Unit 0 coordinates use the sprite's fixed corners, while unit 1 coordinates follow
		// screen position. The tint texture therefore stays fixed to the screen as the sprite
		// moves.
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xStart, yStart);
		OpenGL.glVertex2i(x, y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xStart, yEnd);
		OpenGL.glVertex2i(x, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yEnd);
		OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yStart);
		OpenGL.glVertex2i(x + texture.sourceWidth, y);
		OpenGL.glEnd();
		// Unit 1's state is cleared while it is still active, and then unit 0 is made active
		// again, which the other draw paths expect.
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Logical width, which is the texel width plus the left and right margins. For example, 20
	 * texels with offsetX 2 and padRight 3 give 25. Tiling uses it as the step between tiles, and
	 * the scaled draws divide by it.
	 */
	@Override
	public int getWidth()
	{
		return texture.sourceWidth + offsetX + padRight;
	}
	/**
	 * Logical height, which is the texel height plus the top and bottom margins. For example, 24
	 * rows with offsetY 3 and padBottom 3 give 30.
	 */
	@Override
	public int getHeight()
	{
		return texture.sourceHeight + offsetY + padBottom;
	}
	/**
	 * Draws the sprite at its texel size, moved right by offsetX and down by offsetY; the right
	 * and bottom margins play no part. tint is the texture mode, brightness the ARGB colour and
	 * alpha the blend mode index. A captured mask switches to the two-unit branch.
	 */
	@Override
	public void drawSpriteBlend(int x, int y, int tint, int brightness, int alpha) {
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8)
				, (byte) brightness, (byte) (brightness >> 24));
		x += offsetX;
		y += offsetY;
		if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(tint);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(tint);
			// Unlike the rectangle draws, these fixed-size draws sample the mask with nearest
			// filtering.
			maskTexture.setLinearFilteringThird(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Has the same body as drawSpriteBlend: the position is shifted by the left and top margins,
	 * the quad is texel-sized, there is an optional mask branch, and filtering is always off.
	 */
	@Override
	public void drawSpriteAlpha(int x, int y, int tint, int brightness, int alpha) {
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8), (byte) brightness, (byte) (brightness >> 24));
		x += offsetX;
		y += offsetY;
		if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(tint);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(tint);
			maskTexture.setLinearFilteringThird(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Has the same body as drawSpriteBlend, so a captured mask is applied here as well, with
	 * nearest filtering.
	 */
	@Override
	public void drawSpriteLit(int x, int y, int tint, int brightness, int alpha) {
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8)
				, (byte) brightness, (byte) (brightness >> 24));
		x += offsetX;
		y += offsetY;
		if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(tint);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(tint);
			maskTexture.setLinearFilteringThird(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Fills the width by height area at (x, y) with repeated copies of the sprite instead of
	 * stretching it. tint is the texture mode, brightness the ARGB colour and alpha the blend mode
	 * index. A captured mask is not used on this path.
	 */
	@Override
	public void drawSpriteScaledB(int x, int y, int width, int height, int tint, int brightness, int alpha) {
		int xLimit = x + width;
		int yLimit = y + height;
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setBlendModeIndex(alpha);
		gl.setTextureMode(tint);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8)
				, (byte) brightness, (byte) (brightness >> 24));
		// One quad whose coordinates run past the texture edge, relying on the texture repeating.
		// It is taken only without margins, since wrapping cannot leave gaps. With sourceWidth 32,
		// maxU 1 and width 80, the quad spans u from 0 to 2.5.
		if (texture.normalizedCoords && !hasOffset && height >= texture.sourceHeight && width >= texture.sourceWidth) {
			float yTexMax = texture.maxV * height / texture.sourceHeight;
			float xTexMax = texture.maxU * width / texture.sourceWidth;
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, yTexMax);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, yLimit);
			OpenGL.glTexCoord2f(xTexMax, 0.0F);
			OpenGL.glVertex2i(xLimit, yLimit);
			OpenGL.glTexCoord2f(xTexMax, yTexMax);
			OpenGL.glVertex2i(xLimit, y);
			OpenGL.glEnd();
		} else {
			// Whole tiles first, then partial tiles along the right and bottom edges
			OpenGL.glPushMatrix();
			// The whole tile grid is shifted by the left and top margins through the matrix, which
			// is pushed first and popped at the end so the caller's transform is left as it was.
			OpenGL.glTranslatef((float) offsetX, (float) offsetY, 0.0F);
			// Tiles step by the logical size, so columns are spaced by sourceWidth plus offsetX
			// plus padRight while each tile is still sourceWidth texels wide.
			int xIncrement = this.getWidth();
			int yIncrement = this.getHeight();
			int nextY = y + texture.sourceHeight;
			// All tiles share one glBegin and glEnd block, since GL_QUADS takes each group of four
			// vertices as a separate quad.
			OpenGL.glBegin(7);
			int currentY = y;
			// Rows run while a full tile height still fits. With y 0, height 70, 32-high tiles and
			// no margins, rows cover 0 to 32 and 32 to 64, which leaves currentY at 64 for the
			// partial strip.
			for (; nextY <= yLimit; nextY += yIncrement) {
				int xEdge = x + texture.sourceWidth;
				int xStart = x;
				// Within a row, whole columns run while a full tile width still ends at or before
				// xLimit.
				while (xEdge <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(xStart, nextY);
					OpenGL.glTexCoord2f(texture.maxU, 0.0F);
					OpenGL.glVertex2i(xEdge, nextY);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(xEdge, currentY);
					xEdge += xIncrement;
					xStart += xIncrement;
				}
				// The loop stops with less than one tile width left, so xEnd stays below maxU. For
				// example, 8 pixels left of a 32-wide tile gives xEnd = 0.25 * maxU.
				if (xStart < xLimit) {
					float xEnd = texture.maxU * (xLimit - xStart) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(xStart, nextY);
					OpenGL.glTexCoord2f(xEnd, 0.0F);
					OpenGL.glVertex2i(xLimit, nextY);
					OpenGL.glTexCoord2f(xEnd, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
				currentY += yIncrement;
			}
			// Fewer than sourceHeight rows remain. The top edge samples maxV, so the strip shows
			// the tile's top part: 8 rows of a 32-high tile give yEnd = 0.75 * maxV, sampling from
			// maxV down to 0.75 * maxV.
			if (currentY < yLimit) {
				float yEnd = texture.maxV * (texture.sourceHeight - (yLimit - currentY)) / texture.sourceHeight;
				int xEdge = x + texture.sourceWidth;
				int xStart = x;
				while (xEdge <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, yEnd);
					OpenGL.glVertex2i(xStart, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, yEnd);
					OpenGL.glVertex2i(xEdge, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(xEdge, currentY);
					xEdge += xIncrement;
					xStart += xIncrement;
				}
				if (xStart < xLimit) {
					float xEnd = texture.maxU * (xLimit - xStart) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, yEnd);
					OpenGL.glVertex2i(xStart, yLimit);
					OpenGL.glTexCoord2f(xEnd, yEnd);
					OpenGL.glVertex2i(xLimit, yLimit);
					OpenGL.glTexCoord2f(xEnd, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
			}
			OpenGL.glEnd();
			OpenGL.glPopMatrix();
		}
	}
	/**
	 * Uses the same tiling as drawSpriteScaledB, including the single repeating quad when the
	 * texture has normalized coordinates, there are no margins and the area covers at least one
	 * tile.
	 */
	@Override
	public void drawSpriteTile(int x, int y, int width, int height, int tint, int brightness, int alpha) {
		int xLimit = x + width;
		int yLimit = y + height;
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setBlendModeIndex(alpha);
		gl.setTextureMode(tint);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8)
				, (byte) brightness, (byte) (brightness >> 24));
		// For a 100 by 64 area over a 32 by 32 sprite with maxU and maxV of 1, the single quad's u
		// runs to 3.125 and its v to 2.
		if (texture.normalizedCoords && !hasOffset && height >= texture.sourceHeight && width >= texture.sourceWidth) {
			float yTexMax = texture.maxV * height / texture.sourceHeight;
			float xTexMax = texture.maxU * width / texture.sourceWidth;
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, yTexMax);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, yLimit);
			OpenGL.glTexCoord2f(xTexMax, 0.0F);
			OpenGL.glVertex2i(xLimit, yLimit);
			OpenGL.glTexCoord2f(xTexMax, yTexMax);
			OpenGL.glVertex2i(xLimit, y);
			OpenGL.glEnd();
		} else {
			OpenGL.glPushMatrix();
			// The translation starts the tile grid offsetX to the right of and offsetY below (x,
			// y), while the clipping edges xLimit and yLimit are shifted along with it.
			OpenGL.glTranslatef((float) offsetX, (float) offsetY, 0.0F);
			int xIncrement = this.getWidth();
			int yIncrement = this.getHeight();
			int nextY = y + texture.sourceHeight;
			OpenGL.glBegin(7);
			int currentY = y;
			for (; nextY <= yLimit; nextY += yIncrement) {
				int xEdge = x + texture.sourceWidth;
				int xStart = x;
				while (xEdge <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(xStart, nextY);
					OpenGL.glTexCoord2f(texture.maxU, 0.0F);
					OpenGL.glVertex2i(xEdge, nextY);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(xEdge, currentY);
					xEdge += xIncrement;
					xStart += xIncrement;
				}
				if (xStart < xLimit) {
					float xEnd = texture.maxU * (xLimit - xStart) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(xStart, nextY);
					OpenGL.glTexCoord2f(xEnd, 0.0F);
					OpenGL.glVertex2i(xLimit, nextY);
					OpenGL.glTexCoord2f(xEnd, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
				currentY += yIncrement;
			}
			// With the earlier numbers, a 70-high area over 32-high tiles leaves 6 rows. yEnd is
			// maxV times 26/32, so the strip samples from maxV down to 0.8125 of maxV.
			if (currentY < yLimit) {
				float yEnd = texture.maxV * (texture.sourceHeight - (yLimit - currentY)) / texture.sourceHeight;
				int xEdge = x + texture.sourceWidth;
				int xStart = x;
				while (xEdge <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, yEnd);
					OpenGL.glVertex2i(xStart, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, yEnd);
					OpenGL.glVertex2i(xEdge, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(xEdge, currentY);
					xEdge += xIncrement;
					xStart += xIncrement;
				}
				if (xStart < xLimit) {
					float xEnd = texture.maxU * (xLimit - xStart) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, yEnd);
					OpenGL.glVertex2i(xStart, yLimit);
					OpenGL.glTexCoord2f(xEnd, yEnd);
					OpenGL.glVertex2i(xLimit, yLimit);
					OpenGL.glTexCoord2f(xEnd, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
			}
			OpenGL.glEnd();
			OpenGL.glPopMatrix();
		}
	}
	/**
	 * Draws the sprite onto a parallelogram, corner by corner as drawQuadFlags does, with another
	 * sprite's texture laid over it on unit 1. tag and alpha give the screen point of that
	 * texture's top-left corner. Bit 0 of mode turns on linear filtering of this sprite, and the
	 * blend mode is always index 1.
	 */
	@Override
	void drawQuadTexturedSmooth(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask source, int tag, int alpha) {
		// Throws ClassCastException unless source is an MaskSprite3d.
		MaskSprite3d textureImpl = (MaskSprite3d) source;
		PaddedTexture2D tintTexture = textureImpl.texture;
		// The margins pull the three given corners inward in the same way as in drawQuadFlags.
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			float dxxX = dyX * (float) offsetY;
			float dxxY = dyY * (float) offsetY;
			float xX = dxX * (float) offsetX;
			float xY = dxY * (float) offsetX;
			float rightX = -dxX * (float) padRight;
			float rightY = -dxY * (float) padRight;
			float lowerX = -dyX * (float) padBottom;
			float lowerY = -dyY * (float) padBottom;

			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		texture.setLinearFilteringThird((mode & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(this.texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		// These hold tint-texture units per screen pixel and turn each corner's screen position
		// into a tint coordinate.
		float xTexMax = tintTexture.maxU / tintTexture.sourceWidth;
		float yTexMax = tintTexture.maxV / tintTexture.sourceHeight;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		// For a tint sourceWidth of 64 with maxU 1, x0 40 and tag 8 give u = 32/64 = 0.5.
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x0 - (float) tag), tintTexture.maxV - yTexMax * (y0 - (float) alpha));
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		// Every corner, including the derived fourth one, gets its tint coordinate from its own
		// screen position, so the tint stays aligned with the screen however the parallelogram is
		// turned.
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x2 - (float) tag), tintTexture.maxV - yTexMax * (y2 - (float) alpha));
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x3 - (float) tag), tintTexture.maxV - yTexMax * (y3 - (float) alpha));
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x1 - (float) tag), tintTexture.maxV - yTexMax * (y1 - (float) alpha));
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
		// Unit 1's combiner and binding are cleared before unit 0 is made active again, as in the
		// other tint-texture draws.
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Has the same body as drawQuadTexturedSmooth: margins pull the corners in, the sprite is on
	 * unit 0, the source's texture is on unit 1 with its corner at (tag, alpha) on screen, and the
	 * blend mode is index 1. A source that is not an MaskSprite3d throws ClassCastException at the
	 * cast.
	 */
	@Override
	void drawQuadTexturedMasked(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask source, int tag, int alpha)
	{
		MaskSprite3d textureImpl = (MaskSprite3d) source;
		PaddedTexture2D tintTexture = textureImpl.texture;
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			float dxxX = dyX * (float) offsetY;
			float dxxY = dyY * (float) offsetY;
			float xX = dxX * (float) offsetX;
			float xY = dxY * (float) offsetX;
			float rightX = -dxX * (float) padRight;
			float rightY = -dxY * (float) padRight;
			float lowerX = -dyX * (float) padBottom;
			float lowerY = -dyY * (float) padBottom;

			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		texture.setLinearFilteringThird((mode & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(this.texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		// With a 128-wide tint texture and maxU of 1, xTexMax is 1/128, so a corner at x 200 with
		// tag 72 gets u 1.0.
		float xTexMax = tintTexture.maxU / tintTexture.sourceWidth;
		float yTexMax = tintTexture.maxV / tintTexture.sourceHeight;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x0 - (float) tag), tintTexture.maxV - yTexMax * (y0 - (float) alpha));
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x2 - (float) tag), tintTexture.maxV - yTexMax * (y2 - (float) alpha));
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x3 - (float) tag), tintTexture.maxV - yTexMax * (y3 - (float) alpha));
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x1 - (float) tag), tintTexture.maxV - yTexMax * (y1 - (float) alpha));
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Has the same body as drawSpriteWithTextureShaded: the sprite is drawn at texel size and
	 * shifted by the left and top margins, the tint texture sits on unit 1 with its top-left
	 * corner at (brightness, alpha), the blend mode is index 1 and filtering is off.
	 */
	@Override
	public void drawSpriteWithTextureMasked(int x, int y, ShapeMask tint, int brightness, int alpha) {
		MaskSprite3d textureImpl = (MaskSprite3d)tint;
		PaddedTexture2D tintTexture = textureImpl.texture;
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		x += offsetX;
		y += offsetY;
		int xLimit = x + texture.sourceWidth;
		int yLimit = y + texture.sourceHeight;
		float xScale = tintTexture.maxU / tintTexture.sourceWidth;
		float yScale = tintTexture.maxV / tintTexture.sourceHeight;
		float xStart = (x - brightness) * xScale;
		float xEnd = (xLimit - brightness) * xScale;
		// With a tint sourceHeight of 64, maxV of 1, y 20 and alpha 4, yStart is 1 - 16/64 = 0.75.
		// A 32-high sprite then gives yEnd 1 - 48/64 = 0.25.
		float yStart = tintTexture.maxV - (y - alpha) * yScale;
		float yEnd = tintTexture.maxV - (yLimit - alpha) * yScale;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xStart, yStart);
		OpenGL.glVertex2i(x, y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xStart, yEnd);
		OpenGL.glVertex2i(x, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yEnd);
		OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yStart);
		OpenGL.glVertex2i(x + texture.sourceWidth, y);
		OpenGL.glEnd();
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Has the same body as drawQuadTexturedSmooth, so it needs the same corner order, and tag and
	 * alpha act as the tint texture's screen origin.
	 */
	@Override
	void drawQuadTexturedShaded(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask source, int tag, int alpha) {
		MaskSprite3d textureImpl = (MaskSprite3d) source;
		PaddedTexture2D tintTexture = textureImpl.texture;
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			float dxxX = dyX * (float) offsetY;
			float dxxY = dyY * (float) offsetY;
			float xX = dxX * (float) offsetX;
			float xY = dxY * (float) offsetX;
			float rightX = -dxX * (float) padRight;
			float rightY = -dxY * (float) padRight;
			float lowerX = -dyX * (float) padBottom;
			float lowerY = -dyY * (float) padBottom;

			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		texture.setLinearFilteringThird((mode & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(this.texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		float xTexMax = tintTexture.maxU / tintTexture.sourceWidth;
		float yTexMax = tintTexture.maxV / tintTexture.sourceHeight;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x0 - (float) tag), tintTexture.maxV - yTexMax * (y0 - (float) alpha));
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x2 - (float) tag), tintTexture.maxV - yTexMax * (y2 - (float) alpha));
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x3 - (float) tag), tintTexture.maxV - yTexMax * (y3 - (float) alpha));
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x1 - (float) tag), tintTexture.maxV - yTexMax * (y1 - (float) alpha));
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Has the same body as drawQuadTexturedSmooth: a parallelogram with margins pulled in, the
	 * source's texture placed on unit 1 by screen position, and a fixed blend index of 1.
	 */
	@Override
	void drawQuadTexturedA(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask source, int tag, int alpha) {
		MaskSprite3d textureImpl = (MaskSprite3d) source;
		PaddedTexture2D tintTexture = textureImpl.texture;
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			float dxxX = dyX * (float) offsetY;
			float dxxY = dyY * (float) offsetY;
			float xX = dxX * (float) offsetX;
			float xY = dxY * (float) offsetX;
			float rightX = -dxX * (float) padRight;
			float rightY = -dxY * (float) padRight;
			float lowerX = -dyX * (float) padBottom;
			float lowerY = -dyY * (float) padBottom;

			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		texture.setLinearFilteringThird((mode & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(this.texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		float xTexMax = tintTexture.maxU / tintTexture.sourceWidth;
		float yTexMax = tintTexture.maxV / tintTexture.sourceHeight;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x0 - (float) tag), tintTexture.maxV - yTexMax * (y0 - (float) alpha));
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x2 - (float) tag), tintTexture.maxV - yTexMax * (y2 - (float) alpha));
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x3 - (float) tag), tintTexture.maxV - yTexMax * (y3 - (float) alpha));
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x1 - (float) tag), tintTexture.maxV - yTexMax * (y1 - (float) alpha));
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Has the same body as drawQuadTexturedSmooth. Bit 0 of mode controls only this sprite's
	 * filtering, not the tint texture's.
	 */
	@Override
	void drawQuadVariantC(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask source, int tag, int alpha) {
		MaskSprite3d textureImpl = (MaskSprite3d) source;
		PaddedTexture2D tintTexture = textureImpl.texture;
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			float dxxX = dyX * (float) offsetY;
			float dxxY = dyY * (float) offsetY;
			float xX = dxX * (float) offsetX;
			float xY = dxY * (float) offsetX;
			float rightX = -dxX * (float) padRight;
			float rightY = -dxY * (float) padRight;
			float lowerX = -dyX * (float) padBottom;
			float lowerY = -dyY * (float) padBottom;

			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		texture.setLinearFilteringThird((mode & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(this.texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		float xTexMax = tintTexture.maxU / tintTexture.sourceWidth;
		float yTexMax = tintTexture.maxV / tintTexture.sourceHeight;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x0 - (float) tag), tintTexture.maxV - yTexMax * (y0 - (float) alpha));
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x2 - (float) tag), tintTexture.maxV - yTexMax * (y2 - (float) alpha));
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x3 - (float) tag), tintTexture.maxV - yTexMax * (y3 - (float) alpha));
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xTexMax * (x1 - (float) tag), tintTexture.maxV - yTexMax * (y1 - (float) alpha));
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Has the same body as drawSpriteWithTextureShaded. The alpha argument here places the tint
	 * texture vertically and is not an opacity.
	 */
	@Override
	public void drawSpriteWithTextureBlend(int x, int y, ShapeMask tint, int brightness, int alpha) {
		MaskSprite3d textureImpl = (MaskSprite3d) tint;
		PaddedTexture2D tintTexture = textureImpl.texture;
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		x += offsetX;
		y += offsetY;
		int xLimit = x + texture.sourceWidth;
		int yLimit = y + texture.sourceHeight;
		float xScale = tintTexture.maxU / tintTexture.sourceWidth;
		float yScale = tintTexture.maxV / tintTexture.sourceHeight;
		float xStart = (x - brightness) * xScale;
		float xEnd = (xLimit - brightness) * xScale;
		float yStart = tintTexture.maxV - (y - alpha) * yScale;
		float yEnd = tintTexture.maxV - (yLimit - alpha) * yScale;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xStart, yStart);
		OpenGL.glVertex2i(x, y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xStart, yEnd);
		OpenGL.glVertex2i(x, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yEnd);
		OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yStart);
		OpenGL.glVertex2i(x + texture.sourceWidth, y);
		OpenGL.glEnd();
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Uploads a w by h block of ints into the sprite texture at texel (x, y). off and scan pass
	 * through to uploadInts unchanged, and drawRegion and drawTexturedPoly feed it framebuffer
	 * reads.
	 */
	void putPixelsAt(int x, int y, int w, int h, int[] pixels, int off, int scan)
	{
		texture.uploadInts(x, y, w, h, pixels, off, scan, true);
	}
	/**
	 * Has the same body as drawSpriteBlend: the sprite is drawn at its texel size and shifted by
	 * the left and top margins, with the mask branch when a mask has been captured.
	 */
	@Override
	public void drawSpriteShaded(int x, int y, int tint, int brightness, int alpha) {
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8)
				, (byte) brightness, (byte) (brightness >> 24));
		x += offsetX;
		y += offsetY;
		if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(tint);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(tint);
			maskTexture.setLinearFilteringThird(false);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + texture.sourceWidth, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Returns the texel width without margins.
	 */
	@Override
	public int getClipX() {
		return texture.sourceWidth;
	}
	/**
	 * Stores its four arguments as the left, top, right and bottom margins and recomputes
	 * hasOffset. drawRectOutline and drawFilledRect do the same. Negative values also set
	 * hasOffset.
	 */
	@Override
	public void fillRect(int tint, int brightness, int alpha, int filterQuality)
	{
		offsetX = tint;
		offsetY = brightness;
		padRight = alpha;
		padBottom = filterQuality;
		hasOffset = offsetX != 0 || offsetY != 0 || padRight != 0 || padBottom != 0;
	}
	/**
	 * Returns sourceWidth, the same value as getClipX.
	 */
	@Override
	public int getClipY() {
		return texture.sourceWidth;
	}
	/**
	 * Another copy of the tiling fill, with w and h as the area size. A captured mask is not used.
	 */
	@Override
	public void drawScaledRect(int x, int y, int w, int h, int tint, int brightness, int alpha) {
		int xLimit = x + w;
		int yLimit = y + h;
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setBlendModeIndex(alpha);
		gl.setTextureMode(tint);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8)
				, (byte) brightness, (byte) (brightness >> 24));
		if (texture.normalizedCoords && !hasOffset && h >= texture.sourceHeight && w >= texture.sourceWidth) {
			float yTexMax = texture.maxV * h / texture.sourceHeight;
			float xTexMax = texture.maxU * w / texture.sourceWidth;
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, yTexMax);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, yLimit);
			OpenGL.glTexCoord2f(xTexMax, 0.0F);
			OpenGL.glVertex2i(xLimit, yLimit);
			OpenGL.glTexCoord2f(xTexMax, yTexMax);
			OpenGL.glVertex2i(xLimit, y);
			OpenGL.glEnd();
		} else {
			OpenGL.glPushMatrix();
			OpenGL.glTranslatef((float) offsetX, (float) offsetY, 0.0F);
			int xIncrement = getWidth();
			int yIncrement = getHeight();
			int nextY = y + texture.sourceHeight;
			OpenGL.glBegin(7);
			int currentY = y;
			for (; nextY <= yLimit; nextY += yIncrement) {
				int nextX = x + texture.sourceWidth;
				int currentX = x;
				while (nextX <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(currentX, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(currentX, nextY);
					OpenGL.glTexCoord2f(texture.maxU, 0.0F);
					OpenGL.glVertex2i(nextX, nextY);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(nextX, currentY);
					nextX += xIncrement;
					currentX += xIncrement;
				}
				if (currentX < xLimit) {
					float xEdge = texture.maxU * (xLimit - currentX) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(currentX, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(currentX, nextY);
					OpenGL.glTexCoord2f(xEdge, 0.0F);
					OpenGL.glVertex2i(xLimit, nextY);
					OpenGL.glTexCoord2f(xEdge, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
				currentY += yIncrement;
			}
			if (currentY < yLimit) {
				// yEdge is the lower texture edge of the last, shorter row. For example, 16 of 32
				// rows left gives maxV / 2.
				float yEdge = texture.maxV * (texture.sourceHeight - (yLimit - currentY)) / texture.sourceHeight;
				int nextX = x + texture.sourceWidth;
				int currentX = x;
				while (nextX <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(currentX, currentY);
					OpenGL.glTexCoord2f(0.0F, yEdge);
					OpenGL.glVertex2i(currentX, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, yEdge);
					OpenGL.glVertex2i(nextX, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(nextX, currentY);
					nextX += xIncrement;
					currentX += xIncrement;
				}
				if (currentX < xLimit) {
					float xEdge = texture.maxU * (xLimit - currentX) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(currentX, currentY);
					OpenGL.glTexCoord2f(0.0F, yEdge);
					OpenGL.glVertex2i(currentX, yLimit);
					OpenGL.glTexCoord2f(xEdge, yEdge);
					OpenGL.glVertex2i(xLimit, yLimit);
					OpenGL.glTexCoord2f(xEdge, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
			}
			OpenGL.glEnd();
			OpenGL.glPopMatrix();
		}
	}
	/**
	 * Returns the texel width without margins.
	 */
	@Override
	public int getPixelSize() {
		return texture.sourceWidth;
	}
	/**
	 * Runs the same capture as setPixel, storing tint as tintMode. The new mask has the sprite's
	 * texel size and replaces any earlier one.
	 */
	@Override
	public void drawLineSegment(int x, int y, int tint) {
		OpenGL.glPixelTransferf(3348, 0.5F);
		OpenGL.glPixelTransferf(3349, 0.499F);
		OpenGL.glPixelTransferf(3352, 0.5F);
		OpenGL.glPixelTransferf(3353, 0.499F);
		OpenGL.glPixelTransferf(3354, 0.5F);
		OpenGL.glPixelTransferf(3355, 0.499F);
		maskTexture = PaddedTexture2D.createBoxAt(gl, x, y, texture.sourceWidth, texture.sourceHeight);
		tintMode = tint;
		OpenGL.glPixelTransferf(3348, 1.0F);
		OpenGL.glPixelTransferf(3349, 0.0F);
		OpenGL.glPixelTransferf(3352, 1.0F);
		OpenGL.glPixelTransferf(3353, 0.0F);
		OpenGL.glPixelTransferf(3354, 1.0F);
		OpenGL.glPixelTransferf(3355, 0.0F);
	}
	/**
	 * Returns the texel height without margins.
	 */
	@Override
	public int getOriginY() {
		return texture.sourceHeight;
	}
	/**
	 * Returns sourceHeight, the same value as getOriginY.
	 */
	@Override
	public int getOriginX() {
		return texture.sourceHeight;
	}
	/**
	 * Uses the same parallelogram draw as drawQuadFlags, also without a mask branch. The margins
	 * pull the three given corners inward before the fourth corner is derived.
	 */
	@Override
	void drawQuadVariantA(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int alpha, int flags) {
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			float dxxX = dyX * (float)offsetY;
			float dxxY = dyY * (float)offsetY;
			float xX = dxX * (float)offsetX;
			float xY = dxY * (float)offsetX;
			float rightX = -dxX * (float)padRight;
			float rightY = -dxY * (float)padRight;
			float lowerX = -dyX * (float)padBottom;
			float lowerY = -dyY * (float)padBottom;
			// Take a 30-high logical sprite of 24 texel rows with offsetY 3 and padBottom 3, and
			// an unrotated y2 of 60 from y0 0. Then dyY is 2, so y0 becomes 6 and y2 becomes 54.
			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setBlendModeIndex(alpha);
		gl.setTextureMode(mode);
		OpenGL.glColor4ub((byte)(color >> 16), (byte)(color >> 8), (byte)color, (byte)(color >> 24));
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
	}
	/**
	 * Has the same body as drawQuadFlags: corner 0 and its two neighbours, with bit 0 of flags
	 * choosing filtering and color given as ARGB.
	 */
	@Override
	void drawQuadVariantB(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int alpha, int flags) {
		if (hasOffset) {
			float w = getWidth();
			float h = getHeight();
			float dxX = (x1 - x0) / w;
			float dxY = (y1 - y0) / w;
			float dyX = (x2 - x0) / h;
			float dyY = (y2 - y0) / h;
			float dxxX = dyX * offsetY;
			float dxxY = dyY * offsetY;
			float xX = dxX * offsetX;
			float xY = dxY * offsetX;
			float rightX = -dxX * padRight;
			float rightY = -dxY * padRight;
			float lowerX = -dyX * padBottom;
			float lowerY = -dyY * padBottom;
			
			x0 = x0 + xX + dxxX;
			x1 = x1 + rightX + dxxX;
			x2 = x2 + xX + lowerX;
			y0 = y0 + xY + dxxY;
			y1 = y1 + rightY + dxxY;
			y2 = y2 + xY + lowerY;
		}
		// The fourth corner completes the parallelogram
		float x3 = x2 + (x1 - x0);
		float y3 = y1 + (y2 - y0);
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setBlendModeIndex(alpha);
		gl.setTextureMode(mode);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8)
				, (byte) color, (byte) (color >> 24));
		OpenGL.glBegin(7);
		OpenGL.glTexCoord2f(0.0F, texture.maxV);
		OpenGL.glVertex2f(x0, y0);
		OpenGL.glTexCoord2f(0.0F, 0.0F);
		OpenGL.glVertex2f(x2, y2);
		OpenGL.glTexCoord2f(texture.maxU, 0.0F);
		OpenGL.glVertex2f(x3, y3);
		OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
		OpenGL.glVertex2f(x1, y1);
		OpenGL.glEnd();
	}
	/**
	 * Stores the left, top, right and bottom margins and recomputes hasOffset, exactly as fillRect
	 * does.
	 */
	@Override
	public void drawRectOutline(int left, int top, int right, int bottom) {
		offsetX = left;
		offsetY = top;
		padRight = right;
		padBottom = bottom;
		hasOffset = offsetX != 0 || offsetY != 0 || padRight != 0 || padBottom != 0;
	}
	/**
	 * Uses the same four-branch rectangle draw as drawClippedMirrored: margins scale into w by h,
	 * and a captured mask adds the two-unit branch.
	 */
	@Override
	void drawTexturedRectMirrored(int x, int y, int w, int h, int mode, int color, int alpha, int flags) {
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		if (hasOffset) {
			float scaleX = (float) w / getWidth();
			float scaleY = (float) h / getHeight();
			float x0 = x + offsetX * scaleX;
			float y0 = y + offsetY * scaleY;
			float x1 = x0 + texture.sourceWidth * scaleX;
			float y1 = y0 + texture.sourceHeight * scaleY;
			if (maskTexture == null) {
				gl.bindTexture(texture);
				gl.setTextureMode(mode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
			} else {
				applyMaskCombiner(mode);
				maskTexture.setLinearFilteringThird(true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
				resetCombiner();
			}
		} else if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(mode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(mode);
			maskTexture.setLinearFilteringThird(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Returns createColumnView(0) of the sprite texture, the same as getTextureBase.
	 */
	@Override
	public RenderTargetResource getTexture() {
		return texture.createColumnView(0);
	}
	/**
	 * Returns the same sum as getWidth: the texel width plus the left and right margins.
	 */
	@Override
	public int getDepth() {
		return texture.sourceWidth + offsetX + padRight;
	}
	/**
	 * Returns createColumnView(0) of the sprite texture, the same as getTextureBase.
	 */
	@Override
	public RenderTargetResource getTextureOverlay() {
		return texture.createColumnView(0);
	}
	/**
	 * Returns createColumnView(0) of the sprite texture, the same as getTextureBase.
	 */
	@Override
	public RenderTargetResource getTextureShadow() {
		return texture.createColumnView(0);
	}
	/**
	 * Returns createColumnView(0) of the sprite texture, the same as getTextureBase.
	 */
	@Override
	public RenderTargetResource getTextureGlow() {
		return texture.createColumnView(0);
	}
	/**
	 * Copies a framebuffer region into the texture in the same way as drawRegion, with every read
	 * pixel forced to alpha 255, and returns with the texture unchanged if readPixels gives null.
	 */
	@Override
	public void drawTexturedPoly(int dstX, int dstY, int width, int height, int srcX, int srcY) {
		if (gl.canReadPixels) {
			int[] pixels = gl.readPixels(srcX, srcY, width, height);
			if (pixels != null) {
				for (int i = 0; i < pixels.length; i++)
					pixels[i] |= 0xFF000000;
				putPixelsAt(dstX, dstY, width, height, pixels, 0, width);
				return;
			}
		} else {
			texture.copyFromFramebuffer(dstX, dstY, width, height, srcX, srcY);
		}
	}
	/**
	 * Another copy of the tiling fill from drawSpriteScaledB, with the single repeating quad when
	 * there are no margins and the area covers a whole tile.
	 */
	@Override
	public void drawSpriteOverlay(int x, int y, int width, int height, int tint, int brightness, int alpha) {
		int xLimit = x + width;
		int yLimit = y + height;
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setBlendModeIndex(alpha);
		gl.setTextureMode(tint);
		OpenGL.glColor4ub((byte) (brightness >> 16), (byte) (brightness >> 8)
				, (byte) brightness, (byte) (brightness >> 24));
		if (texture.normalizedCoords && !hasOffset && height >= texture.sourceHeight && width >= texture.sourceWidth) {
			float yTexMax = texture.maxV * height / texture.sourceHeight;
			float xTexMax = texture.maxU * width / texture.sourceWidth;
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, yTexMax);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, yLimit);
			OpenGL.glTexCoord2f(xTexMax, 0.0F);
			OpenGL.glVertex2i(xLimit, yLimit);
			OpenGL.glTexCoord2f(xTexMax, yTexMax);
			OpenGL.glVertex2i(xLimit, y);
			OpenGL.glEnd();
		} else {
			OpenGL.glPushMatrix();
			OpenGL.glTranslatef((float) offsetX, (float) offsetY, 0.0F);
			int xIncrement = this.getWidth();
			int yIncrement = this.getHeight();
			int nextY = y + texture.sourceHeight;
			OpenGL.glBegin(7);
			int currentY = y;
			for (; nextY <= yLimit; nextY += yIncrement) {
				int xEdge = x + texture.sourceWidth;
				int xStart = x;
				while (xEdge <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(xStart, nextY);
					OpenGL.glTexCoord2f(texture.maxU, 0.0F);
					OpenGL.glVertex2i(xEdge, nextY);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(xEdge, currentY);
					xEdge += xIncrement;
					xStart += xIncrement;
				}
				if (xStart < xLimit) {
					float xEnd = texture.maxU * (xLimit - xStart) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, 0.0F);
					OpenGL.glVertex2i(xStart, nextY);
					OpenGL.glTexCoord2f(xEnd, 0.0F);
					OpenGL.glVertex2i(xLimit, nextY);
					OpenGL.glTexCoord2f(xEnd, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
				currentY += yIncrement;
			}
			if (currentY < yLimit) {
				float yEnd = texture.maxV * (texture.sourceHeight - (yLimit - currentY)) / texture.sourceHeight;
				int xEdge = x + texture.sourceWidth;
				int xStart = x;
				while (xEdge <= xLimit) {
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, yEnd);
					OpenGL.glVertex2i(xStart, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, yEnd);
					OpenGL.glVertex2i(xEdge, yLimit);
					OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
					OpenGL.glVertex2i(xEdge, currentY);
					xEdge += xIncrement;
					xStart += xIncrement;
				}
				if (xStart < xLimit) {
					float xEnd = texture.maxU * (xLimit - xStart) / texture.sourceWidth;
					OpenGL.glTexCoord2f(0.0F, texture.maxV);
					OpenGL.glVertex2i(xStart, currentY);
					OpenGL.glTexCoord2f(0.0F, yEnd);
					OpenGL.glVertex2i(xStart, yLimit);
					OpenGL.glTexCoord2f(xEnd, yEnd);
					OpenGL.glVertex2i(xLimit, yLimit);
					OpenGL.glTexCoord2f(xEnd, texture.maxV);
					OpenGL.glVertex2i(xLimit, currentY);
				}
			}
			OpenGL.glEnd();
			OpenGL.glPopMatrix();
		}
	}
	/**
	 * Runs the same capture as setPixel. color is stored as tintMode, which applyMaskCombiner
	 * compares with 0 to 3 to choose unit 0's constant colour.
	 */
	@Override
	public void drawPixel(int x, int y, int color) {
		OpenGL.glPixelTransferf(3348, 0.5F);
		OpenGL.glPixelTransferf(3349, 0.499F);
		OpenGL.glPixelTransferf(3352, 0.5F);
		OpenGL.glPixelTransferf(3353, 0.499F);
		OpenGL.glPixelTransferf(3354, 0.5F);
		OpenGL.glPixelTransferf(3355, 0.499F);
		maskTexture = PaddedTexture2D.createBoxAt(gl, x, y, texture.sourceWidth, texture.sourceHeight);
		tintMode = color;
		OpenGL.glPixelTransferf(3348, 1.0F);
		OpenGL.glPixelTransferf(3349, 0.0F);
		OpenGL.glPixelTransferf(3352, 1.0F);
		OpenGL.glPixelTransferf(3353, 0.0F);
		OpenGL.glPixelTransferf(3354, 1.0F);
		OpenGL.glPixelTransferf(3355, 0.0F);
	}
	/**
	 * Uses the same four-branch rectangle draw as drawClippedMirrored. mode goes to setTextureMode
	 * on the plain branches and to applyMaskCombiner on the masked ones.
	 */
	@Override
	void drawTexturedRect(int x, int y, int w, int h, int mode, int color, int alpha, int flags) {
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		if (hasOffset) {
			float scaleX = (float) w / getWidth();
			float scaleY = (float) h / getHeight();
			float x0 = x + offsetX * scaleX;
			float y0 = y + offsetY * scaleY;
			float x1 = x0 + texture.sourceWidth * scaleX;
			float y1 = y0 + texture.sourceHeight * scaleY;
			if (maskTexture == null) {
				gl.bindTexture(texture);
				gl.setTextureMode(mode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
			} else {
				applyMaskCombiner(mode);
				maskTexture.setLinearFilteringThird(true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
				resetCombiner();
			}
		} else if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(mode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(mode);
			maskTexture.setLinearFilteringThird(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Uses the same four-branch rectangle draw as drawClippedMirrored, with the same margin
	 * scaling and mask handling.
	 */
	@Override
	void drawClippedScaled(int x, int y, int w, int h, int mode, int color, int alpha, int flags) {
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		if (hasOffset) {
			float scaleX = (float) w / getWidth();
			float scaleY = (float) h / getHeight();
			float x0 = x + offsetX * scaleX;
			float y0 = y + offsetY * scaleY;
			float x1 = x0 + texture.sourceWidth * scaleX;
			float y1 = y0 + texture.sourceHeight * scaleY;
			if (maskTexture == null) {
				gl.bindTexture(texture);
				gl.setTextureMode(mode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
			} else {
				applyMaskCombiner(mode);
				maskTexture.setLinearFilteringThird(true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
				resetCombiner();
			}
		} else if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(mode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(mode);
			maskTexture.setLinearFilteringThird(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Writes the margins into array[0] to array[3] in the order left, top, right, bottom. The
	 * array must hold at least four ints, or an ArrayIndexOutOfBoundsException is thrown after the
	 * earlier slots have been written.
	 */
	@Override
	public void readPixelsBulk(int[] array) {
		array[0] = offsetX;
		array[1] = offsetY;
		array[2] = padRight;
		array[3] = padBottom;
	}
	/**
	 * Creates an empty width by height texture of unsigned bytes. alpha true picks Pivot.TOP and
	 * false picks Pivot.DEFAULT. The margins start at zero.
	 */
	OpenGLSpriteRenderer(OpenGlToolkit gl, int width, int height, boolean alpha) {
		this.gl = gl;
		texture = PaddedTexture2D.createFormatted(gl, alpha ? Pivot.TOP : Pivot.DEFAULT,  PacketType.UNSIGNED_BYTE, width, height);
	}
	/**
	 * Uses the same upload as putPixelsAt, passing true as the last argument to uploadInts.
	 */
	void putPixels(int x, int y, int w, int h, int[] pixels, int off, int scan) {
		texture.uploadInts(x, y, w, h, pixels, off, scan, true);
	}
	/**
	 * Uses the same upload as putPixelsAt and putPixels, with an identical argument list.
	 */
	void putPixelsOpaque(int x, int y, int w, int h, int[] pixels, int off, int scan) {
		texture.uploadInts(x, y, w, h, pixels, off, scan, true);
	}
	/**
	 * Uses the same four-branch rectangle draw as drawClippedMirrored, with no rotation applied in
	 * the code shown.
	 */
	@Override
	void drawClippedRotated(int x, int y, int w, int h, int mode, int color, int alpha, int flags) {
		texture.setLinearFilteringThird((flags & 1) != 0);
		gl.beginDraw();
		gl.setBlendModeIndex(alpha);
		OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
		if (hasOffset) {
			float scaleX = (float) w / getWidth();
			float scaleY = (float) h / getHeight();
			float x0 = x + offsetX * scaleX;
			float y0 = y + offsetY * scaleY;
			float x1 = x0 + texture.sourceWidth * scaleX;
			float y1 = y0 + texture.sourceHeight * scaleY;
			if (maskTexture == null) {
				gl.bindTexture(texture);
				gl.setTextureMode(mode);
				OpenGL.glBegin(7);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
			} else {
				applyMaskCombiner(mode);
				maskTexture.setLinearFilteringThird(true);
				OpenGL.glBegin(7);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
				OpenGL.glTexCoord2f(0.0F, texture.maxV);
				OpenGL.glVertex2f(x0, y0);
				OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
				OpenGL.glTexCoord2f(0.0F, 0.0F);
				OpenGL.glVertex2f(x0, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
				OpenGL.glTexCoord2f(texture.maxU, 0.0F);
				OpenGL.glVertex2f(x1, y1);
				OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
				OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
				OpenGL.glVertex2f(x1, y0);
				OpenGL.glEnd();
				resetCombiner();
			}
		} else if (maskTexture == null) {
			gl.bindTexture(texture);
			gl.setTextureMode(mode);
			OpenGL.glBegin(7);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
		} else {
			applyMaskCombiner(mode);
			maskTexture.setLinearFilteringThird(true);
			OpenGL.glBegin(7);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, texture.maxV);
			OpenGL.glTexCoord2f(0.0F, texture.maxV);
			OpenGL.glVertex2i(x, y);
			OpenGL.glMultiTexCoord2f(33985, 0.0F, 0.0F);
			OpenGL.glTexCoord2f(0.0F, 0.0F);
			OpenGL.glVertex2i(x, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, 0.0F);
			OpenGL.glTexCoord2f(texture.maxU, 0.0F);
			OpenGL.glVertex2i(x + w, y + h);
			OpenGL.glMultiTexCoord2f(33985, texture.maxU, texture.maxV);
			OpenGL.glTexCoord2f(texture.maxU, texture.maxV);
			OpenGL.glVertex2i(x + w, y);
			OpenGL.glEnd();
			resetCombiner();
		}
	}
	/**
	 * Writes the four margins into the first four slots, left, top, right, bottom, in the same way
	 * as readPixelsBulk.
	 */
	@Override
	public void readPixels(int[] array) {
		array[0] = offsetX;
		array[1] = offsetY;
		array[2] = padRight;
		array[3] = padBottom;
	}
	/**
	 * Writes the margins out into array, not in: after the call, array[0] to array[3] hold left,
	 * top, right and bottom.
	 */
	@Override
	public void writePixels(int[] array) {
		array[0] = offsetX;
		array[1] = offsetY;
		array[2] = padRight;
		array[3] = padBottom;
	}
	/**
	 * Builds the texture from an int pixel array. createFromPixels takes scan before off, the
	 * reverse of this constructor's parameter order. The margins start at zero.
	 */
	OpenGLSpriteRenderer(OpenGlToolkit gl, int w, int h, int[] pixels, int off, int scan) {
		this.gl = gl;
		texture = PaddedTexture2D.createFromPixels(gl, w, h, false, pixels, scan, off);
	}
	/**
	 * Returns the same sum as getHeight: the texel height plus the top and bottom margins.
	 */
	@Override
	public int getColorDepth() {
		return texture.sourceHeight + offsetY + padBottom;
	}
	/**
	 * Returns the texel width without margins.
	 */
	@Override
	public int getClipWidth() {
		return texture.sourceWidth;
	}
	/**
	 * Returns sourceWidth, the texel width without margins.
	 */
	@Override
	public int getPixelFormat() {
		return texture.sourceWidth;
	}
	/**
	 * Returns the same sum as getHeight.
	 */
	@Override
	public int getClipHeight() {
		return texture.sourceHeight + offsetY + padBottom;
	}
	/**
	 * Returns the same sum as getHeight.
	 */
	@Override
	public int getFlags() {
		return texture.sourceHeight + offsetY + padBottom;
	}
	/**
	 * Has the same body as drawSpriteWithTextureShaded: a texel-sized sprite shifted by the left
	 * and top margins, with the tint texture fixed to the screen at (brightness, alpha).
	 */
	@Override
	public void drawSpriteWithTexture(int x, int y, ShapeMask tint, int brightness, int alpha) {
		MaskSprite3d textureImpl = (MaskSprite3d) tint;
		PaddedTexture2D tintTexture = textureImpl.texture;
		texture.setLinearFilteringThird(false);
		gl.beginDraw();
		gl.bindTexture(texture);
		gl.setTextureMode(1);
		gl.setActiveTexture(1);
		gl.bindTexture(tintTexture);
		gl.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
		gl.setRgbSource(0, StateCode.PREVIOUS, false, false);
		gl.setBlendModeIndex(1);
		x += offsetX;
		y += offsetY;
		int xLimit = x + texture.sourceWidth;
		int yLimit = y + texture.sourceHeight;
		float xScale = tintTexture.maxU / tintTexture.sourceWidth;
		float yScale = tintTexture.maxV / tintTexture.sourceHeight;
		float xStart = (x - brightness) * xScale;
		float xEnd = (xLimit - brightness) * xScale;
		float yStart = tintTexture.maxV - (y - alpha) * yScale;
		float yEnd = tintTexture.maxV - (yLimit - alpha) * yScale;
		OpenGL.glBegin(7);
		OpenGL.glColor3f(1.0F, 1.0F, 1.0F);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xStart, yStart);
		OpenGL.glVertex2i(x, y);
		OpenGL.glMultiTexCoord2f(33984, 0.0F, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xStart, yEnd);
		OpenGL.glVertex2i(x, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, 0.0F);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yEnd);
		OpenGL.glVertex2i(x + texture.sourceWidth, y + texture.sourceHeight);
		OpenGL.glMultiTexCoord2f(33984, texture.maxU, texture.maxV);
		OpenGL.glMultiTexCoord2f(33985, xEnd, yStart);
		OpenGL.glVertex2i(x + texture.sourceWidth, y);
		OpenGL.glEnd();
		gl.setRgbSource(0, StateCode.TEXTURE, false, false);
		gl.setTextureMode(0);
		gl.bindTexture(null);
		gl.setActiveTexture(0);
	}
	/**
	 * Mask setup shared by every masked draw. The caller must draw its quad and then call
	 * resetCombiner. Unit 0 holds the mask here, so in the masked quads the plain glTexCoord2f
	 * calls address the mask and the 33985 coordinates address the sprite. Both use the sprite's
	 * maxU and maxV, so the mask is expected to share the sprite's size, as setPixel captures it.
	 */
	void applyMaskCombiner(int mode) {
		// Sprite on unit 1, mask on unit 0; tintMode picks the constant colour for the dot-product stage
		gl.setActiveTexture(1);
		gl.bindTexture(texture);
		// mode is mapped by gl.mapTintMode into unit 1's first combine function, so on masked
		// draws the caller's texture mode takes effect here rather than through setTextureMode.
		gl.setCombineModes(gl.mapTintMode(mode), 7681);
		// Unit 1 takes StateCode.PRIMARY_COLOUR as source 1, which brings in the colour the caller
		// set with glColor4ub before the quad.
		gl.setRgbSource(1, StateCode.PRIMARY_COLOUR, false, false);
		gl.setAlphaSource(0, StateCode.PREVIOUS, false);
		// Unit 0 is left active on return, so in the caller the plain glTexCoord2f calls feed the
		// mask on this unit.
		gl.setActiveTexture(0);
		gl.bindTexture(maskTexture);
		gl.setCombineModes(34479, 7681);
		gl.setRgbSource(1, StateCode.CONSTANT, false, false);
		// Values of tintMode other than 0 to 3 set no constant, so the last colour given to
		// setTexEnvColor stays in effect.
		if (tintMode == 0)
			gl.setTexEnvColor(1.0F, 0.5F, 0.5F, 0.0F);
		else if (tintMode == 1)
			gl.setTexEnvColor(0.5F, 1.0F, 0.5F, 0.0F);
		else if (tintMode == 2)
			gl.setTexEnvColor(0.5F, 0.5F, 1.0F, 0.0F);
		else if (tintMode == 3)
			gl.setTexEnvColor(128.5F, 128.5F, 128.5F, 0.0F);
	}
	/**
	 * Stores the left, top, right and bottom margins and recomputes hasOffset, exactly as fillRect
	 * does.
	 */
	@Override
	public void drawFilledRect(int left, int top, int right, int bottom) {
		offsetX = left;
		offsetY = top;
		padRight = right;
		padBottom = bottom;
		hasOffset = offsetX != 0 || offsetY != 0 || padRight != 0 || padBottom != 0;
	}
	/**
	 * Runs the same sequence as resetCombiner: unit 1's texture and combiner are cleared back to
	 * the defaults, then unit 0 is made active with source 1 reset to PREVIOUS.
	 */
	void restoreCombiner() {
		gl.setActiveTexture(1);
		gl.bindTexture(null);
		gl.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
		gl.setRgbSource(1, StateCode.PREVIOUS, false, false);
		gl.setAlphaSource(0, StateCode.TEXTURE, false);
		gl.setActiveTexture(0);
		gl.setRgbSource(1, StateCode.PREVIOUS, false, false);
	}
}
