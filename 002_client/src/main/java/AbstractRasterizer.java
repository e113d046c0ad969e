/**
 * Abstract drawing surface whose subclasses implement the pixel, rectangle, quad and masked-sprite
 * primitives, while this class adds final helper methods built on them. Most rectangle, point and
 * quad helpers only call one abstract primitive, passing operation 1, color -1, blend 1 and, where
 * the primitive takes one, mode 1. The rotated-sprite helpers take an angle and a fixed-point
 * scale, rotate and scale a rectangle of this object's own width and height about a pivot, and
 * pass three of its corners to drawQuad or drawTexturedQuadRotated. Subclasses report their size
 * through getWidth and getHeight, which every rotation helper reads.
 */
public abstract class AbstractRasterizer implements Sized {

   public abstract void setPixels(int[] pixels);

   public final void drawRotatedSpriteCentered(float x, float y, int scale, int angle) {
      // The pivot is half of getWidth and getHeight, computed in float so an odd size keeps its
      // half pixel: a width of 33 gives a pivot x of 16.5, so the sprite turns about its exact
      // middle.
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
   }

   /**
    * Receives the three transformed corners (top-left, top-right, bottom-left) from the textured
    * rotation helpers through drawTexturedQuadMain, with operation fixed at 1 and the mask passed
    * through unchanged.
    */
   abstract void drawTexturedQuadRotated(float x1, float y1, float x2, float y2, float x3, float y3, int operation, SpriteMask mask, int maskX, int maskY);

   public abstract void fillRect(int x, int y, int width, int height);

   public abstract void drawPoint(int x, int y, int operation, int color, int blend);

   public final void drawSpriteAtCenter(float x, float y, int scale, int angle) {
      // Forwards the same arguments as drawRotatedSpriteCentered, so the two give the same result.
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
   }

   public abstract void drawImageRegion(int x, int y, int width, int height, int srcX, int srcY);

   public abstract void drawImageRegionScaled(int x, int y, int width, int height, int operation, int color, int blend);

   public abstract int getClipX();

   public abstract int getClipY();

   public final void drawRectNormal(int x, int y, int width, int height) {
      // Passes operation 1, color -1, blend 1 and mode 1 to drawRegionCore.
      this.drawRegionCore(x, y, width, height, 1, -1, 1, 1);
   }

   abstract void drawQuadIndexedA(int x, int y, int width, int height, int operation, int color, int blend, int mode);

   public final void drawRectScaled(int x, int y, int width, int height, int operation, int color, int blend) {
      // Only the mode is fixed at 1; operation, color and blend come from the caller.
      this.drawRegionCore(x, y, width, height, operation, color, blend, 1);
   }

   public final void drawSpriteAtCenterScaled(float x, float y, int scale, int angle, int operation, int color, int blend) {
      // Centres the pivot as drawRotatedSpriteCentered does, but passes the caller's operation,
      // color and blend through.
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, operation, color, blend);
   }

   public final void drawRectFlipped(int x, int y, int width, int height) {
      // Goes to drawTransparentRect with operation 1, color -1 and blend 1.
      this.drawTransparentRect(x, y, width, height, 1, -1, 1);
   }

   abstract void drawQuadIndexedB(int x, int y, int width, int height, int operation, int color, int blend, int mode);

   abstract void drawRegionBlended(int x, int y, int width, int height, int operation, int color, int blend, int mode);

   abstract void drawRegionTiled(int x, int y, int width, int height, int operation, int color, int blend, int mode);

   public final void drawRotatedSpriteAtPivot(float x, float y, float pivotX, float pivotY, int scale, int angle) {
      // The caller chooses the pivot; only operation, color and blend are fixed.
      this.drawRotatedSprite(x, y, pivotX, pivotY, scale, angle, 1, -1, 1);
   }

   final void drawTexturedQuadMain(float x1, float y1, float x2, float y2, float x3, float y3, SpriteMask mask, int maskX, int maskY) {
      // Fixes operation at 1, so the textured rotation helpers never choose an operation.
      this.drawTexturedQuadRotated(x1, y1, x2, y2, x3, y3, 1, mask, maskX, maskY);
   }

   public final void drawSpriteAtCenterFlipped(float x, float y, int scale, int angle, int operation, int color, int blend) {
      // Same call as drawSpriteAtCenterScaled, with the caller's operation, color and blend.
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, operation, color, blend);
   }

   /**
    * Receives every call from the drawRect helpers below, always with mode 1.
    */
   abstract void drawRegionCore(int x, int y, int width, int height, int operation, int color, int blend, int mode);

   public final void drawRotatedSpriteWarped(float x, float y, float pivotX, float pivotY, int scaleX, int scaleY, int angle, int operation, int color, int blend) {
      // A zero on either axis would collapse the quad to a line, so nothing is drawn; negative
      // scales are not rejected and mirror the quad along that axis.
      if(scaleX != 0 && scaleY != 0) {
         // angle uses 65536 units per turn; scales are fixed-point with 4096 as 1.0
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         // sinY and cosY multiply the offsets along the sprite's vertical axis and sinX and cosX
         // those along its horizontal axis, so each axis is scaled before the shared rotation.
         float sinY = (float)Math.sin(radians) * (float)scaleY;
         float cosY = (float)Math.cos(radians) * (float)scaleY;
         float sinX = (float)Math.sin(radians) * (float)scaleX;
         float cosX = (float)Math.cos(radians) * (float)scaleX;
         // Corners are passed as top-left (0,0), top-right (width,0) and bottom-left (0,height),
         // each taken relative to the pivot as dx and dy and mapped to x + (dx*cos + dy*sin)/4096
         // and y + (-dx*sin + dy*cos)/4096. With angle 0, scaleX 8192 and scaleY 4096, the
         // top-right x becomes x + (width - pivotX)*2, so only the width doubles.
         this.drawQuadWarped((-pivotX * cosX + -pivotY * sinY) / 4096.0F + x, (-(-pivotX) * sinX + -pivotY * cosY) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cosX + -pivotY * sinY) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sinX + -pivotY * cosY) / 4096.0F + y, (-pivotX * cosX + ((float)this.getHeight() - pivotY) * sinY) / 4096.0F + x, (-(-pivotX) * sinX + ((float)this.getHeight() - pivotY) * cosY) / 4096.0F + y, operation, color, blend);
      }
   }

   public final void drawRotatedSprite(float x, float y, float pivotX, float pivotY, int scale, int angle, int operation, int color, int blend) {
      // A zero scale gives a zero-size quad, so the draw is skipped; negative scales pass through.
      if(scale != 0) {
         // angle uses 65536 units per turn; scale is fixed-point with 4096 as 1.0
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Example with width 10, height 20, pivot (5,10) and scale 4096: at angle 0, the top-left
         // corner lands at (x-5, y-10). At angle 16384, with sin 4096 and cos about 0, it lands at
         // (x-10, y+5), a quarter turn about the pivot. The fourth corner is not passed; drawQuad
         // has only these three points.
         this.drawQuadWarped((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cos + -pivotY * sin) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sin + -pivotY * cos) / 4096.0F + y, (-pivotX * cos + ((float)this.getHeight() - pivotY) * sin) / 4096.0F + x, (-(-pivotX) * sin + ((float)this.getHeight() - pivotY) * cos) / 4096.0F + y, operation, color, blend);
      }
   }

   public abstract void fillRectShaded(int x, int y, int width, int height);

   public final void drawRotatedSpriteOffset(float x, float y, float pivotX, float pivotY, int scale, int angle) {
      this.drawRotatedSprite(x, y, pivotX, pivotY, scale, angle, 1, -1, 1);
   }

   public final void drawRotatedSpriteAround(float x, float y, float pivotX, float pivotY, int scale, int angle) {
      this.drawRotatedSprite(x, y, pivotX, pivotY, scale, angle, 1, -1, 1);
   }

   public final void drawRotatedSpriteAbout(float x, float y, float pivotX, float pivotY, int scale, int angle) {
      this.drawRotatedSprite(x, y, pivotX, pivotY, scale, angle, 1, -1, 1);
   }

   public final void drawRotatedSpriteTurned(float x, float y, float pivotX, float pivotY, int scale, int angle) {
      this.drawRotatedSprite(x, y, pivotX, pivotY, scale, angle, 1, -1, 1);
   }

   public final void drawQuadWarped(float x1, float y1, float x2, float y2, float x3, float y3, int operation, int color, int blend) {
      // Adds mode 1 and forwards to drawQuad; drawQuadFloat, drawQuadRotatedA and drawQuadRotatedB
      // make the same call.
      this.drawQuad(x1, y1, x2, y2, x3, y3, operation, color, blend, 1);
   }

   /**
    * Endpoint for every untextured rotated helper in this class, through drawQuadWarped or its
    * same-body siblings; the three points are already in surface coordinates.
    */
   abstract void drawQuad(float x1, float y1, float x2, float y2, float x3, float y3, int operation, int color, int blend, int mode);

   public final void drawTexturedSpriteAtCenter(float x, float y, int scale, int angle, SpriteMask mask, int maskX, int maskY) {
      // Centres the pivot at half width and height and keeps the mask and mask offsets for
      // drawTexturedSprite.
      this.drawTexturedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, mask, maskX, maskY);
   }

   AbstractRasterizer() {
   }

   public abstract void setPixelsRaw(int[] pixels);

   public abstract void fillRectangle(int x, int y, int width, int height);

   public abstract void setPixelsCopy(int[] pixels);

   public final void drawQuadFloat(float x1, float y1, float x2, float y2, float x3, float y3, int operation, int color, int blend) {
      // Same forwarding as drawQuadWarped.
      this.drawQuad(x1, y1, x2, y2, x3, y3, operation, color, blend, 1);
   }

   public abstract int getAlpha();

   @Override
   public abstract int getLayer();

   public final void drawRotatedRect(float x, float y, float pivotX, float pivotY, int scale, int angle) {
      // Goes through drawRotatedSprite with operation 1, color -1 and blend 1, like
      // drawRotatedSpriteAtPivot.
      this.drawRotatedSprite(x, y, pivotX, pivotY, scale, angle, 1, -1, 1);
   }

   public abstract void setColor(int red, int green, int blue);

   public abstract void plotPixel(int x, int y, int color);

   abstract void drawQuadA(float x1, float y1, float x2, float y2, float x3, float y3, int operation, int color, int blend, int mode);

   abstract void drawQuadB(float x1, float y1, float x2, float y2, float x3, float y3, int operation, int color, int blend, int mode);

   public final void drawRectCentered(int x, int y, int width, int height) {
      // Passes the rectangle to drawRegionCore unchanged; no centring happens here.
      this.drawRegionCore(x, y, width, height, 1, -1, 1, 1);
   }

   public abstract void drawTransparentRect(int x, int y, int width, int height, int operation, int color, int blend);

   public abstract void drawLineSegment(int x, int y, int length);

   public abstract void drawGradient(int x, int y, int width, int height, int operation, int color, int blend);

   public abstract void drawImageRegionTinted(int x, int y, int width, int height, int operation, int color, int blend);

   public abstract void drawMaskedRect(int x, int y, int width, int height, int color, int alpha);

   public abstract int getColorRed();

   public abstract int getColorGreen();

   public abstract int getColorBlue();

   public abstract int getOffsetX();

   public abstract int getOffsetY();

   public abstract Texture getTextureMain();

   public abstract Texture getTextureLayer0();

   public abstract Texture getTextureLayer1();

   public abstract Texture getTextureLayer2();

   public abstract Texture getTextureLayer3();

   public abstract int getFlags();

   public final void drawPointAt(int x, int y) {
      // Passes operation 1, color -1 and blend 1 to the abstract drawPoint.
      this.drawPoint(x, y, 1, -1, 1);
   }

   public final void drawRectEdge(int x, int y, int width, int height) {
      // Same fixed-value call to drawTransparentRect as drawRectFlipped.
      this.drawTransparentRect(x, y, width, height, 1, -1, 1);
   }

   public final void drawTexturedSprite(float x, float y, float pivotX, float pivotY, int scale, int angle, SpriteMask mask, int maskX, int maskY) {
      // A zero scale skips the draw, as in drawRotatedSprite.
      if(scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Uses the same corner mapping as drawRotatedSprite, but the points go to
         // drawTexturedQuadMain, so the mask and its offsets travel with them and no color or
         // blend is used.
         this.drawTexturedQuadMain((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cos + -pivotY * sin) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sin + -pivotY * cos) / 4096.0F + y, (-pivotX * cos + ((float)this.getHeight() - pivotY) * sin) / 4096.0F + x, (-(-pivotX) * sin + ((float)this.getHeight() - pivotY) * cos) / 4096.0F + y, mask, maskX, maskY);
      }
   }

   public abstract void drawBorder(int x, int y, int width, int height, int color);

   public abstract void drawFrame(int x, int y, int width, int height, int color);

   public abstract void drawBox(int x, int y, int width, int height, int color);

   public abstract void drawMaskedSprite(int x, int y, SpriteMask mask, int maskX, int maskY);

   public abstract void drawTintedSprite(int x, int y, SpriteMask mask, int maskX, int maskY);

   public abstract void drawSpriteAt(int x, int y, SpriteMask mask, int maskX, int maskY);

   public abstract void drawSpriteFlipped(int x, int y, SpriteMask mask, int maskX, int maskY);

   public final void drawRectPlain(int x, int y, int width, int height) {
      // Fixed-value call to drawRegionCore, the same as drawRectNormal.
      this.drawRegionCore(x, y, width, height, 1, -1, 1, 1);
   }

   public final void drawRectOutline(int x, int y, int width, int height) {
      // Calls drawRegionCore exactly as drawRectPlain does.
      this.drawRegionCore(x, y, width, height, 1, -1, 1, 1);
   }

   public final void drawRectAlpha(int x, int y, int width, int height, int operation, int color, int blend) {
      // Caller supplies operation, color and blend; mode stays 1.
      this.drawRegionCore(x, y, width, height, operation, color, blend, 1);
   }

   public final void drawRectCorner(int x, int y, int width, int height) {
      // Fixed-value call to drawTransparentRect.
      this.drawTransparentRect(x, y, width, height, 1, -1, 1);
   }

   public final void drawRectSide(int x, int y, int width, int height) {
      // Fixed-value call to drawTransparentRect, as in drawRectCorner.
      this.drawTransparentRect(x, y, width, height, 1, -1, 1);
   }

   abstract void drawTexturedQuadBase(float x1, float y1, float x2, float y2, float x3, float y3, int operation, SpriteMask mask, int maskX, int maskY);

   public final void drawRectFill(int x, int y, int width, int height) {
      // Fixed-value call to drawRegionCore.
      this.drawRegionCore(x, y, width, height, 1, -1, 1, 1);
   }

   public final void drawRotatedRectA(float x, float y, float pivotX, float pivotY, int scale, int angle) {
      // Uses drawRotatedSprite with operation 1, color -1 and blend 1.
      this.drawRotatedSprite(x, y, pivotX, pivotY, scale, angle, 1, -1, 1);
   }

   abstract void drawRegionCoreAlt(int x, int y, int width, int height, int operation, int color, int blend, int mode);

   public final void drawRectGlow(int x, int y, int width, int height, int operation, int color, int blend) {
      // Same forwarding as drawRectScaled and drawRectAlpha.
      this.drawRegionCore(x, y, width, height, operation, color, blend, 1);
   }

   public final void drawQuadRotatedA(float x1, float y1, float x2, float y2, float x3, float y3, int operation, int color, int blend) {
      // Adds mode 1 and forwards to drawQuad.
      this.drawQuad(x1, y1, x2, y2, x3, y3, operation, color, blend, 1);
   }

   @Override
   public abstract int getWidth();

   public abstract int getHeight();

   public abstract int getDepth();

   public final void drawSpriteAtCenterAlt(float x, float y, int scale, int angle) {
      // Centred rotation with fixed operation, color and blend, the same as drawSpriteAtCenter.
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, 1, -1, 1);
   }

   public final void drawRotatedSpriteWarpedA(float x, float y, float pivotX, float pivotY, int scaleX, int scaleY, int angle, int operation, int color, int blend) {
      // The body matches drawRotatedSpriteWarped, so the two give the same result; a zero on
      // either scale draws nothing.
      if(scaleX != 0 && scaleY != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sinY = (float)Math.sin(radians) * (float)scaleY;
         float cosY = (float)Math.cos(radians) * (float)scaleY;
         float sinX = (float)Math.sin(radians) * (float)scaleX;
         float cosX = (float)Math.cos(radians) * (float)scaleX;
         // Per-axis scaling and corner order are as in drawRotatedSpriteWarped, ending in
         // drawQuadWarped.
         this.drawQuadWarped((-pivotX * cosX + -pivotY * sinY) / 4096.0F + x, (-(-pivotX) * sinX + -pivotY * cosY) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cosX + -pivotY * sinY) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sinX + -pivotY * cosY) / 4096.0F + y, (-pivotX * cosX + ((float)this.getHeight() - pivotY) * sinY) / 4096.0F + x, (-(-pivotX) * sinX + ((float)this.getHeight() - pivotY) * cosY) / 4096.0F + y, operation, color, blend);
      }
   }

   public final void drawRotatedSpriteWarpedB(float x, float y, float pivotX, float pivotY, int scaleX, int scaleY, int angle, int operation, int color, int blend) {
      // The body matches drawRotatedSpriteWarped; it returns early when either scale is zero.
      if(scaleX != 0 && scaleY != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sinY = (float)Math.sin(radians) * (float)scaleY;
         float cosY = (float)Math.cos(radians) * (float)scaleY;
         float sinX = (float)Math.sin(radians) * (float)scaleX;
         float cosX = (float)Math.cos(radians) * (float)scaleX;
         // Produces the same three corners as drawRotatedSpriteWarped.
         this.drawQuadWarped((-pivotX * cosX + -pivotY * sinY) / 4096.0F + x, (-(-pivotX) * sinX + -pivotY * cosY) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cosX + -pivotY * sinY) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sinX + -pivotY * cosY) / 4096.0F + y, (-pivotX * cosX + ((float)this.getHeight() - pivotY) * sinY) / 4096.0F + x, (-(-pivotX) * sinX + ((float)this.getHeight() - pivotY) * cosY) / 4096.0F + y, operation, color, blend);
      }
   }

   public final void drawRotatedSpriteSimple(float x, float y, float pivotX, float pivotY, int scale, int angle, int operation, int color, int blend) {
      // The body matches drawRotatedSprite, with the same zero-scale skip.
      if(scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Corner mapping follows drawRotatedSprite; with angle 0 and scale 4096 the quad is the
         // unrotated rectangle shifted by (x - pivotX, y - pivotY).
         this.drawQuadWarped((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cos + -pivotY * sin) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sin + -pivotY * cos) / 4096.0F + y, (-pivotX * cos + ((float)this.getHeight() - pivotY) * sin) / 4096.0F + x, (-(-pivotX) * sin + ((float)this.getHeight() - pivotY) * cos) / 4096.0F + y, operation, color, blend);
      }
   }

   public final void drawRotatedSpriteSimpleB(float x, float y, float pivotX, float pivotY, int scale, int angle, int operation, int color, int blend) {
      // The body matches drawRotatedSprite.
      if(scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Forwards the same three corners to drawQuadWarped as drawRotatedSprite does.
         this.drawQuadWarped((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cos + -pivotY * sin) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sin + -pivotY * cos) / 4096.0F + y, (-pivotX * cos + ((float)this.getHeight() - pivotY) * sin) / 4096.0F + x, (-(-pivotX) * sin + ((float)this.getHeight() - pivotY) * cos) / 4096.0F + y, operation, color, blend);
      }
   }

   abstract void drawTexturedQuadAlt(float x1, float y1, float x2, float y2, float x3, float y3, int operation, SpriteMask mask, int maskX, int maskY);

   abstract void drawTexturedQuadB(float x1, float y1, float x2, float y2, float x3, float y3, int operation, SpriteMask mask, int maskX, int maskY);

   public final void drawTexturedSpriteRotated(float x, float y, float pivotX, float pivotY, int scale, int angle, SpriteMask mask, int maskX, int maskY) {
      // The body matches drawTexturedSprite, including the zero-scale skip.
      if(scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Textured corners go through drawTexturedQuadMain, which fixes operation at 1.
         this.drawTexturedQuadMain((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cos + -pivotY * sin) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sin + -pivotY * cos) / 4096.0F + y, (-pivotX * cos + ((float)this.getHeight() - pivotY) * sin) / 4096.0F + x, (-(-pivotX) * sin + ((float)this.getHeight() - pivotY) * cos) / 4096.0F + y, mask, maskX, maskY);
      }
   }

   public final void drawTexturedSpriteRotatedB(float x, float y, float pivotX, float pivotY, int scale, int angle, SpriteMask mask, int maskX, int maskY) {
      // The body matches drawTexturedSprite.
      if(scale != 0) {
         double radians = (double)(angle & '\uffff') * 9.587379924285257E-5D;
         float sin = (float)Math.sin(radians) * (float)scale;
         float cos = (float)Math.cos(radians) * (float)scale;
         // Same textured corner mapping and forwarding as drawTexturedSprite.
         this.drawTexturedQuadMain((-pivotX * cos + -pivotY * sin) / 4096.0F + x, (-(-pivotX) * sin + -pivotY * cos) / 4096.0F + y, (((float)this.getWidth() - pivotX) * cos + -pivotY * sin) / 4096.0F + x, (-((float)this.getWidth() - pivotX) * sin + -pivotY * cos) / 4096.0F + y, (-pivotX * cos + ((float)this.getHeight() - pivotY) * sin) / 4096.0F + x, (-(-pivotX) * sin + ((float)this.getHeight() - pivotY) * cos) / 4096.0F + y, mask, maskX, maskY);
      }
   }

   public final void drawQuadRotatedB(float x1, float y1, float x2, float y2, float x3, float y3, int operation, int color, int blend) {
      // Adds mode 1 and forwards to drawQuad.
      this.drawQuad(x1, y1, x2, y2, x3, y3, operation, color, blend, 1);
   }

   abstract void drawTexturedQuadC(float x1, float y1, float x2, float y2, float x3, float y3, int operation, SpriteMask mask, int maskX, int maskY);

   public abstract int getMode();

   public final void drawSpriteAtCenterTinted(float x, float y, int scale, int angle, int operation, int color, int blend) {
      // Centred pivot with the caller's operation, color and blend, as in
      // drawSpriteAtCenterScaled.
      this.drawRotatedSprite(x, y, (float)this.getWidth() / 2.0F, (float)this.getHeight() / 2.0F, scale, angle, operation, color, blend);
   }

   final void drawTexturedQuadPlain(float x1, float y1, float x2, float y2, float x3, float y3, SpriteMask mask, int maskX, int maskY) {
      // Forwards to drawTexturedQuadRotated with operation 1, like drawTexturedQuadMain.
      this.drawTexturedQuadRotated(x1, y1, x2, y2, x3, y3, 1, mask, maskX, maskY);
   }

   final void drawTexturedQuadPlainB(float x1, float y1, float x2, float y2, float x3, float y3, SpriteMask mask, int maskX, int maskY) {
      // Forwards to drawTexturedQuadRotated with operation 1, the same as drawTexturedQuadPlain.
      this.drawTexturedQuadRotated(x1, y1, x2, y2, x3, y3, 1, mask, maskX, maskY);
   }
}
