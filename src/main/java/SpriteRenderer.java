/**
 * Abstract base for sprite renderers that turns high-level draw requests into calls on primitive
 * draw methods, which concrete subclasses in the same package supply along with pixel access, clip
 * bounds and texture handles. The final helpers either forward to a primitive with fixed defaults
 * (mode 1, color -1, blend 1, and flags 1 where the primitive takes flags) or compute a rotated,
 * scaled parallelogram. For the second kind they work in fixed point, with 65536 angle units per
 * turn and 4096 meaning a scale of 1.0, and produce three screen corners: the sprite's local
 * (0,0), (width,0) and (0,height), each offset by the anchor. Plain quads then pass through
 * drawQuad to drawQuadFlags, while masked quads pass through drawTexturedRotated to
 * drawQuadTexturedA. No state is kept here; the sprite's extent comes from getWidth and getHeight
 * each time.
 */
public abstract class SpriteRenderer implements Sizeable {
   abstract void drawTexturedRect(int x, int y, int width, int height, int mode, int color, int blend, int flags);

   abstract void drawTexturedRectMirrored(int x, int y, int width, int height, int mode, int color, int blend, int flags);

   public abstract void readPixels(int[] pixels);

   public abstract void fillRect(int x, int y, int width, int height);

   @Override
   public abstract int getWidth();

   public abstract int getOriginX();

   /**
    * Sprite height, used for the bottom-left corner at local y = getHeight() - anchorY and for the
    * centred anchor getHeight() / 2.0F.
    */
   public abstract int getHeight();

   public abstract RenderTargetResource getTexture();

   public abstract void drawScaledRect(int x, int y, int width, int height, int mode, int color, int blend);

   public abstract void drawPixel(int x, int y, int color);

   /**
    * Forwards to drawRotatedSprite with mode 1, color -1 and blend 1. drawSpriteRotatedAt,
    * drawSpriteRotatedCorners, drawRotatedSpriteAt, drawSpriteRotatedPartial and both
    * drawSpriteTranslucent methods make exactly this call.
    */
   public final void drawSpriteRotated(float x, float y, float anchorX, float anchorY, int scale, int angle) {
      this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
   }

   public abstract void drawSpriteAlpha(int x, int y, int mode, int color, int blend);

   /**
    * Anchors at the sprite's centre, so the sprite turns about its middle and (x, y) is where that
    * middle lands. drawSpriteCenteredSimple and drawSpriteCenteredRotatedB do the same.
    */
   public final void drawSpriteCenteredRotated(float x, float y, int scale, int angle) {
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
   }

   /**
    * Goes to drawClippedScaled with the default mode, color and blend and flags 1. drawSpriteFastA
    * through drawSpriteFastD are the same call.
    */
   public final void drawSpriteFast(int x, int y, int width, int height) {
      this.drawClippedScaled(x, y, width, height, 1, -1, 1, 1);
   }

   /**
    * Keeps the caller's mode, color and blend and fixes flags at 1. drawSpriteScaledFlags and
    * drawSpriteScaledFull match it.
    */
   public final void drawSpriteScaled(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawClippedScaled(x, y, width, height, mode, color, blend, 1);
   }

   /**
    * Centre-anchored rotation that keeps the caller's mode, color and blend.
    * drawSpriteCenteredFlags and drawRotatedSpriteFlagged are identical to it.
    */
   public final void drawSpriteCentered(float x, float y, int scale, int angle, int mode, int color, int blend) {
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, mode, color, blend);
   }

   /**
    * Uses drawScaledRect, which takes no flags argument, instead of drawClippedScaled.
    * drawSpriteCenteredA to C make this same call and pass x and y through without any centring
    * offset.
    */
   public final void drawSpriteSimple(int x, int y, int width, int height) {
      this.drawScaledRect(x, y, width, height, 1, -1, 1);
   }

   public abstract void drawRegion(int x, int y, int width, int height, int mode, int color);

   public final void drawSpriteRotatedAt(float x, float y, float anchorX, float anchorY, int scale, int angle) {
      this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
   }

   /**
    * Last step of the rotated textured helpers: it fixes mode at 1 and hands the three corners,
    * the mask and its offsets unchanged to drawQuadTexturedA.
    */
   final void drawTexturedRotated(float x0, float y0, float x1, float y1, float x2, float y2, ShapeMask mask, int maskX, int maskY) {
      this.drawQuadTexturedA(x0, y0, x1, y1, x2, y2, 1, mask, maskX, maskY);
   }

   public final void drawSpriteCenteredFlags(float x, float y, int scale, int angle, int mode, int color, int blend) {
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, mode, color, blend);
   }

   /**
    * Like drawRotatedSprite, but scaleX scales the sprite's local horizontal extent and scaleY its
    * vertical extent, so unequal values stretch it along one of its own axes before it is rotated.
    * Both scales use 4096 = 1.0.
    */
   public final void drawSkewedSprite(float x, float y, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int color, int blend) {
      // If either scale is zero the shape collapses to a line or a point, so nothing is drawn and
      // drawQuad is not called.
      if (scaleX != 0 && scaleY != 0) {
         // Masking with 65535 wraps any int angle into one turn; for example -16384 becomes 49152,
         // three quarters of a turn.
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         // The Y pair multiplies terms that come from local y (anchorY, height) and the X pair
         // multiplies terms from local x (anchorX, width), which is how each axis gets its own
         // scale.
         float sinY = (float)Math.sin(radians) * (float)scaleY;
         float cosY = (float)Math.cos(radians) * (float)scaleY;
         float sinX = (float)Math.sin(radians) * (float)scaleX;
         float cosX = (float)Math.cos(radians) * (float)scaleX;
         // Local (0,0) shifted by the anchor, i.e. the point (-anchorX, -anchorY), is rotated and
         // scaled, divided by 4096 to leave fixed point, then moved to (x, y).
         float x0 = ((-anchorX) * cosX + (-anchorY) * sinY) / 4096.0F + x;
         float y0 = (anchorX * sinX + (-anchorY) * cosY) / 4096.0F + y;
         // Local (width, 0): the product is formed first and the /4096 and translation are applied
         // on the next two lines, with the same result as the one-line form used for the other
         // corners.
         float x1 = ((float)this.getWidth() - anchorX) * cosX + (-anchorY) * sinY;
         float y1 = -(((float)this.getWidth() - anchorX) * sinX) + (-anchorY) * cosY;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         // Local (0, height) gives the bottom-left corner.
         float x2 = ((-anchorX) * cosX + ((float)this.getHeight() - anchorY) * sinY) / 4096.0F + x;
         float y2 = (anchorX * sinX + ((float)this.getHeight() - anchorY) * cosY) / 4096.0F + y;
         // These three points fix a parallelogram whose fourth corner is (x1 + x2 - x0, y1 + y2 -
         // y0).
         this.drawQuad(x0, y0, x1, y1, x2, y2, mode, color, blend);
      }
   }

   /**
    * Central plain rotation path. Example: a 32x16 sprite with anchor (16, 8), drawn at (100, 50)
    * with scale 4096 and angle 0, gives corners (84, 42), (116, 42) and (84, 58), an unrotated
    * rectangle centred on (100, 50).
    */
   public final void drawRotatedSprite(float x, float y, float anchorX, float anchorY, int scale, int angle, int mode, int color, int blend) {
      // A zero scale would put all corners on (x, y), so the method returns without drawing.
      if (scale != 0) {
         // angle has 65536 units per full turn; scale is fixed-point with 4096 = 1.0
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         // sin and cos are premultiplied by the fixed-point scale, so the single /4096 on each
         // coordinate applies the scale as a fraction. With scale 2048 every corner ends up half
         // as far from (x, y).
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Quarter-turn example: angle 16384 gives sin = 4096 and cos ≈ 0. With anchor (16, 8) at
         // (100, 50), x0 = 100 - 8 = 92 and y0 = 50 + 16 = 66.
         float x0 = ((-anchorX) * cos + (-anchorY) * sin) / 4096.0F + x;
         float y0 = (anchorX * sin + (-anchorY) * cos) / 4096.0F + y;
         // Same quarter turn: x1 = (16·0 - 8·4096)/4096 + 100 = 92 and y1 = -16 + 50 = 34, so the
         // top edge now runs straight up from (92, 66).
         float x1 = ((float)this.getWidth() - anchorX) * cos + (-anchorY) * sin;
         float y1 = -(((float)this.getWidth() - anchorX) * sin) + (-anchorY) * cos;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         // Same quarter turn: x2 = 8 + 100 = 108 and y2 = 16 + 50 = 66, so the left edge now runs
         // horizontally.
         float x2 = ((-anchorX) * cos + ((float)this.getHeight() - anchorY) * sin) / 4096.0F + x;
         float y2 = (anchorX * sin + ((float)this.getHeight() - anchorY) * cos) / 4096.0F + y;
         // Passes through drawQuad, which adds flags 1, so every plain rotated sprite reaches
         // drawQuadFlags.
         this.drawQuad(x0, y0, x1, y1, x2, y2, mode, color, blend);
      }
   }

   public abstract void drawRectOutline(int x, int y, int width, int height);

   /**
    * Same call as drawSpriteRotated.
    */
   public final void drawSpriteRotatedCorners(float x, float y, float anchorX, float anchorY, int scale, int angle) {
      this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
   }

   /**
    * Appends flags 1 and calls drawQuadFlags. drawQuadOffset, drawQuadOffsetScaled and
    * drawQuadOffsetFlags do exactly this and change no coordinates.
    */
   public final void drawQuad(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend) {
      this.drawQuadFlags(x0, y0, x1, y1, x2, y2, mode, color, blend, 1);
   }

   public abstract void drawSpriteTile(int x, int y, int width, int height, int mode, int color, int blend);

   /**
    * The constructor is package-private, so only classes in this package can subclass the
    * renderer.
    */
   SpriteRenderer() {
   }

   /**
    * Every shown caller passes mode 1, by way of drawTexturedRotated, drawQuadTexturedA2 and
    * drawQuadTexturedB.
    */
   abstract void drawQuadTexturedA(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask mask, int maskX, int maskY);

   public abstract void drawTexturedPoly(int x, int y, int width, int height, int mode, int color);

   public abstract void drawSpriteOverlay(int x, int y, int width, int height, int mode, int color, int blend);

   public abstract int getOriginY();

   public abstract RenderTargetResource getTextureBase();

   public abstract RenderTargetResource getTextureOverlay();

   public abstract RenderTargetResource getTextureShadow();

   public abstract RenderTargetResource getTextureGlow();

   public abstract void drawSpriteLit(int x, int y, int mode, int color, int blend);

   public abstract void drawSpriteShaded(int x, int y, int mode, int color, int blend);

   public abstract void drawSpriteBlend(int x, int y, int mode, int color, int blend);

   public abstract void drawSpriteWithTexture(int x, int y, ShapeMask mask, int maskX, int maskY);

   public abstract void drawSpriteWithTextureShaded(int x, int y, ShapeMask mask, int maskX, int maskY);

   public abstract void drawSpriteWithTextureBlend(int x, int y, ShapeMask mask, int maskX, int maskY);

   public abstract void drawSpriteWithTextureMasked(int x, int y, ShapeMask mask, int maskX, int maskY);

   abstract void drawClipped(int x, int y, int width, int height, int mode, int color, int blend, int flags);

   abstract void drawClippedMirrored(int x, int y, int width, int height, int mode, int color, int blend, int flags);

   /**
    * Target of every drawSpriteFast and drawSpriteScaled wrapper, all of which pass flags 1.
    */
   abstract void drawClippedScaled(int x, int y, int width, int height, int mode, int color, int blend, int flags);

   abstract void drawClippedRotated(int x, int y, int width, int height, int mode, int color, int blend, int flags);

   public abstract void drawFilledRect(int x, int y, int width, int height);

   abstract void drawQuadTexturedShaded(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask mask, int maskX, int maskY);

   public abstract void writePixels(int[] pixels);

   /**
    * Receives the corners of every plain rotated or skewed sprite via drawQuad. The shown callers
    * do no clipping first, so corners can lie outside the clip area returned by getClipX and
    * getClipY.
    */
   abstract void drawQuadFlags(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend, int flags);

   /**
    * Centre-anchored version of the textured rotation path; the mask and its offsets stand in for
    * mode, color and blend.
    */
   public final void drawRotatedTexturedAt(float x, float y, int scale, int angle, ShapeMask mask, int maskX, int maskY) {
      this.drawRotatedTexturedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, mask, maskX, maskY);
   }

   public abstract int getClipX();

   public abstract int getClipY();

   abstract void drawQuadTexturedMasked(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask mask, int maskX, int maskY);

   public abstract int getClipWidth();

   public final void drawQuadOffset(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend) {
      this.drawQuadFlags(x0, y0, x1, y1, x2, y2, mode, color, blend, 1);
   }

   @Override
   public abstract int getDepth();

   public abstract void setPixel(int x, int y, int color);

   public abstract int getClipHeight();

   public abstract int getFlags();

   public abstract int getFrameCount();

   /**
    * Same call as drawSpriteRotated.
    */
   public final void drawRotatedSpriteAt(float x, float y, float anchorX, float anchorY, int scale, int angle) {
      this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
   }

   /**
    * Draws at (x, y) through drawSpriteAlpha with mode 1, color -1 and blend 1.
    */
   public final void drawSpriteDefault(int x, int y) {
      this.drawSpriteAlpha(x, y, 1, -1, 1);
   }

   abstract void drawQuadVariantA(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend, int flags);

   abstract void drawQuadVariantB(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend, int flags);

   abstract void drawQuadVariantC(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask mask, int maskX, int maskY);

   public final void drawSpriteFastA(int x, int y, int width, int height) {
      this.drawClippedScaled(x, y, width, height, 1, -1, 1, 1);
   }

   public abstract void drawSpriteScaledB(int x, int y, int width, int height, int mode, int color, int blend);

   /**
    * Computes the same three corners as drawRotatedSprite, including the zero-scale early return
    * and the angle wrap, but sends them to drawTexturedRotated. drawRotatedTexturedSpriteA and B
    * repeat this body exactly.
    */
   public final void drawRotatedTexturedSprite(float x, float y, float anchorX, float anchorY, int scale, int angle, ShapeMask mask, int maskX, int maskY) {
      if (scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         float x0 = ((-anchorX) * cos + (-anchorY) * sin) / 4096.0F + x;
         float y0 = (anchorX * sin + (-anchorY) * cos) / 4096.0F + y;
         float x1 = ((float)this.getWidth() - anchorX) * cos + (-anchorY) * sin;
         float y1 = -(((float)this.getWidth() - anchorX) * sin) + (-anchorY) * cos;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         float x2 = ((-anchorX) * cos + ((float)this.getHeight() - anchorY) * sin) / 4096.0F + x;
         float y2 = (anchorX * sin + ((float)this.getHeight() - anchorY) * cos) / 4096.0F + y;
         this.drawTexturedRotated(x0, y0, x1, y1, x2, y2, mask, maskX, maskY);
      }
   }

   public final void drawSpriteFastB(int x, int y, int width, int height) {
      this.drawClippedScaled(x, y, width, height, 1, -1, 1, 1);
   }

   abstract void drawQuadTexturedSmooth(float x0, float y0, float x1, float y1, float x2, float y2, int mode, ShapeMask mask, int maskX, int maskY);

   public abstract void readPixelsBulk(int[] pixels);

   public final void drawSpriteFastC(int x, int y, int width, int height) {
      this.drawClippedScaled(x, y, width, height, 1, -1, 1, 1);
   }

   public final void drawSpriteScaledFlags(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawClippedScaled(x, y, width, height, mode, color, blend, 1);
   }

   public abstract int getColorDepth();

   public final void drawSpriteCenteredA(int x, int y, int width, int height) {
      this.drawScaledRect(x, y, width, height, 1, -1, 1);
   }

   public final void drawSpriteCenteredB(int x, int y, int width, int height) {
      this.drawScaledRect(x, y, width, height, 1, -1, 1);
   }

   public final void drawSpriteCenteredC(int x, int y, int width, int height) {
      this.drawScaledRect(x, y, width, height, 1, -1, 1);
   }

   public final void drawSpriteFastD(int x, int y, int width, int height) {
      this.drawClippedScaled(x, y, width, height, 1, -1, 1, 1);
   }

   /**
    * Same call as drawSpriteRotated.
    */
   public final void drawSpriteRotatedPartial(float x, float y, float anchorX, float anchorY, int scale, int angle) {
      this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
   }

   public final void drawSpriteScaledFull(int x, int y, int width, int height, int mode, int color, int blend) {
      this.drawClippedScaled(x, y, width, height, mode, color, blend, 1);
   }

   public abstract void drawLineSegment(int x, int y, int length);

   /**
    * Same call as drawSpriteRotated.
    */
   public final void drawSpriteTranslucent(float x, float y, float anchorX, float anchorY, int scale, int angle) {
      this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
   }

   /**
    * Same call as drawSpriteRotated.
    */
   public final void drawSpriteTranslucentB(float x, float y, float anchorX, float anchorY, int scale, int angle) {
      this.drawRotatedSprite(x, y, anchorX, anchorY, scale, angle, 1, -1, 1);
   }

   public final void drawSpriteCenteredSimple(float x, float y, int scale, int angle) {
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
   }

   public final void drawQuadOffsetScaled(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend) {
      this.drawQuadFlags(x0, y0, x1, y1, x2, y2, mode, color, blend, 1);
   }

   public abstract int getPixelFormat();

   public final void drawSpriteCenteredRotatedB(float x, float y, int scale, int angle) {
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
   }

   /**
    * Same body as drawSkewedSprite: zero in either scale draws nothing, otherwise the per-axis
    * corners go to drawQuad.
    */
   public final void drawSkewedRotatedSprite(float x, float y, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int color, int blend) {
      if (scaleX != 0 && scaleY != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sinY = (float)Math.sin(radians) * (float)scaleY;
         float cosY = (float)Math.cos(radians) * (float)scaleY;
         float sinX = (float)Math.sin(radians) * (float)scaleX;
         float cosX = (float)Math.cos(radians) * (float)scaleX;
         float x0 = ((-anchorX) * cosX + (-anchorY) * sinY) / 4096.0F + x;
         float y0 = (anchorX * sinX + (-anchorY) * cosY) / 4096.0F + y;
         float x1 = ((float)this.getWidth() - anchorX) * cosX + (-anchorY) * sinY;
         float y1 = -(((float)this.getWidth() - anchorX) * sinX) + (-anchorY) * cosY;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         float x2 = ((-anchorX) * cosX + ((float)this.getHeight() - anchorY) * sinY) / 4096.0F + x;
         float y2 = (anchorX * sinX + ((float)this.getHeight() - anchorY) * cosY) / 4096.0F + y;
         this.drawQuad(x0, y0, x1, y1, x2, y2, mode, color, blend);
      }
   }

   /**
    * Same body as drawSkewedSprite.
    */
   public final void drawSkewedRotatedSpriteB(float x, float y, float anchorX, float anchorY, int scaleX, int scaleY, int angle, int mode, int color, int blend) {
      if (scaleX != 0 && scaleY != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sinY = (float)Math.sin(radians) * (float)scaleY;
         float cosY = (float)Math.cos(radians) * (float)scaleY;
         float sinX = (float)Math.sin(radians) * (float)scaleX;
         float cosX = (float)Math.cos(radians) * (float)scaleX;
         float x0 = ((-anchorX) * cosX + (-anchorY) * sinY) / 4096.0F + x;
         float y0 = (anchorX * sinX + (-anchorY) * cosY) / 4096.0F + y;
         float x1 = ((float)this.getWidth() - anchorX) * cosX + (-anchorY) * sinY;
         float y1 = -(((float)this.getWidth() - anchorX) * sinX) + (-anchorY) * cosY;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         float x2 = ((-anchorX) * cosX + ((float)this.getHeight() - anchorY) * sinY) / 4096.0F + x;
         float y2 = (anchorX * sinX + ((float)this.getHeight() - anchorY) * cosY) / 4096.0F + y;
         this.drawQuad(x0, y0, x1, y1, x2, y2, mode, color, blend);
      }
   }

   /**
    * Takes one scale for both axes and has the same body as drawRotatedSprite.
    */
   public final void drawSkewedRotatedSpriteC(float x, float y, float anchorX, float anchorY, int scale, int angle, int mode, int color, int blend) {
      if (scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         float x0 = ((-anchorX) * cos + (-anchorY) * sin) / 4096.0F + x;
         float y0 = (anchorX * sin + (-anchorY) * cos) / 4096.0F + y;
         float x1 = ((float)this.getWidth() - anchorX) * cos + (-anchorY) * sin;
         float y1 = -(((float)this.getWidth() - anchorX) * sin) + (-anchorY) * cos;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         float x2 = ((-anchorX) * cos + ((float)this.getHeight() - anchorY) * sin) / 4096.0F + x;
         float y2 = (anchorX * sin + ((float)this.getHeight() - anchorY) * cos) / 4096.0F + y;
         this.drawQuad(x0, y0, x1, y1, x2, y2, mode, color, blend);
      }
   }

   /**
    * Same body as drawRotatedSprite.
    */
   public final void drawSkewedRotatedSpriteD(float x, float y, float anchorX, float anchorY, int scale, int angle, int mode, int color, int blend) {
      if (scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         float x0 = ((-anchorX) * cos + (-anchorY) * sin) / 4096.0F + x;
         float y0 = (anchorX * sin + (-anchorY) * cos) / 4096.0F + y;
         float x1 = ((float)this.getWidth() - anchorX) * cos + (-anchorY) * sin;
         float y1 = -(((float)this.getWidth() - anchorX) * sin) + (-anchorY) * cos;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         float x2 = ((-anchorX) * cos + ((float)this.getHeight() - anchorY) * sin) / 4096.0F + x;
         float y2 = (anchorX * sin + ((float)this.getHeight() - anchorY) * cos) / 4096.0F + y;
         this.drawQuad(x0, y0, x1, y1, x2, y2, mode, color, blend);
      }
   }

   /**
    * Same body as drawRotatedTexturedSprite.
    */
   public final void drawRotatedTexturedSpriteA(float x, float y, float anchorX, float anchorY, int scale, int angle, ShapeMask mask, int maskX, int maskY) {
      if (scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         float x0 = ((-anchorX) * cos + (-anchorY) * sin) / 4096.0F + x;
         float y0 = (anchorX * sin + (-anchorY) * cos) / 4096.0F + y;
         float x1 = ((float)this.getWidth() - anchorX) * cos + (-anchorY) * sin;
         float y1 = -(((float)this.getWidth() - anchorX) * sin) + (-anchorY) * cos;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         float x2 = ((-anchorX) * cos + ((float)this.getHeight() - anchorY) * sin) / 4096.0F + x;
         float y2 = (anchorX * sin + ((float)this.getHeight() - anchorY) * cos) / 4096.0F + y;
         this.drawTexturedRotated(x0, y0, x1, y1, x2, y2, mask, maskX, maskY);
      }
   }

   /**
    * Same body as drawRotatedTexturedSprite.
    */
   public final void drawRotatedTexturedSpriteB(float x, float y, float anchorX, float anchorY, int scale, int angle, ShapeMask mask, int maskX, int maskY) {
      if (scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         float x0 = ((-anchorX) * cos + (-anchorY) * sin) / 4096.0F + x;
         float y0 = (anchorX * sin + (-anchorY) * cos) / 4096.0F + y;
         float x1 = ((float)this.getWidth() - anchorX) * cos + (-anchorY) * sin;
         float y1 = -(((float)this.getWidth() - anchorX) * sin) + (-anchorY) * cos;
         x1 = x1 / 4096.0F + x;
         y1 = y1 / 4096.0F + y;
         float x2 = ((-anchorX) * cos + ((float)this.getHeight() - anchorY) * sin) / 4096.0F + x;
         float y2 = (anchorX * sin + ((float)this.getHeight() - anchorY) * cos) / 4096.0F + y;
         this.drawTexturedRotated(x0, y0, x1, y1, x2, y2, mask, maskX, maskY);
      }
   }

   public final void drawQuadOffsetFlags(float x0, float y0, float x1, float y1, float x2, float y2, int mode, int color, int blend) {
      this.drawQuadFlags(x0, y0, x1, y1, x2, y2, mode, color, blend, 1);
   }

   public abstract int getPixelSize();

   /**
    * Centre-anchored; same call as drawSpriteCentered.
    */
   public final void drawRotatedSpriteFlagged(float x, float y, int scale, int angle, int mode, int color, int blend) {
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, mode, color, blend);
   }

   /**
    * Same as drawTexturedRotated: mode 1 is fixed and the call goes to drawQuadTexturedA.
    */
   final void drawQuadTexturedA2(float x0, float y0, float x1, float y1, float x2, float y2, ShapeMask mask, int maskX, int maskY) {
      this.drawQuadTexturedA(x0, y0, x1, y1, x2, y2, 1, mask, maskX, maskY);
   }

   /**
    * Same as drawTexturedRotated.
    */
   final void drawQuadTexturedB(float x0, float y0, float x1, float y1, float x2, float y2, ShapeMask mask, int maskX, int maskY) {
      this.drawQuadTexturedA(x0, y0, x1, y1, x2, y2, 1, mask, maskX, maskY);
   }
}
