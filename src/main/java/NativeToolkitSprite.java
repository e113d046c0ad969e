/**
 * This sprite draws from a Texture whose used area is contentWidth x contentHeight. Optional
 * padding on each side takes up layout space in sizes and tile steps, but its area is never drawn.
 * Draws go through context.spriteBatch when the context is not in SHADER state, and through
 * context.componentBase otherwise.
 */
public class NativeToolkitSprite extends SpriteRenderer {

   /**
    * Every draw, pixel read-back and pixel write in this class goes through this buffer. Only the
    * constructors assign it, so later code can rely on it being set whenever a method runs.
    */
   Texture textureBuffer;
   /**
    * The toolkit that supplies what each draw needs: isFixedFunction picks the branch, and
    * spriteBatch, componentBase, orthoMatrix, renderState, drawState and the pixel offset are read
    * from it on every call rather than cached here.
    */
   NativeToolkit context;
   /**
    * This field is non-null only when the renderable constructor creates a render texture and
    * stores its first attachment. Every Texture getter returns this field unchanged, so other
    * sprites return null.
    */
   RenderTargetResource texture;
   /**
    * This is true when the buffer height differs from the content height, for example a buffer
    * larger than the content. It forces tileY to false.
    */
   boolean heightMismatch;
   /**
    * Unpadded content height in pixels, set once by the constructor. It bounds the pixel
    * read-backs, sizes the shader quads and UV extents, and together with topPad and bottomPad
    * forms the vertical tile step.
    */
   int contentHeight;
   /**
    * All four pads start at 0 and hasPadding starts false, so a new sprite draws with no inset
    * until one of the pad setters is called.
    */
   int bottomPad = 0;
   /**
    * Unpadded content width in pixels. Six getters return it directly, while getWidth and getDepth
    * add leftPad and rightPad to it.
    */
   int contentWidth;
   /**
    * This must equal "any pad is nonzero". The draw methods skip all padding arithmetic when it is
    * false. Only fillRect, drawRectOutline and drawFilledRect (the pad setters) write the pads, and each recomputes this
    * flag.
    */
   boolean hasPadding = false;
   /**
    * leftPad moves the content right inside its padded box, and the draws add it to x or fold it
    * into the first corner. Negative values are stored as given, and getWidth shrinks to match.
    */
   int leftPad = 0;
   int topPad = 0;
   int rightPad = 0;
   /**
    * True when the buffer width differs from contentWidth. Every constructor sets it the same way,
    * and it keeps tileX false, so shader tiling never wraps across a width that includes texels
    * past the content.
    */
   boolean widthMismatch;
   /**
    * This is true only when the buffer height equals contentHeight and the buffer reports
    * isTileable. Tiled draws then cover the height by wrapping texture coordinates instead of
    * stepping one quad per tile.
    */
   boolean tileY;
   /**
    * Set when the buffer width equals contentWidth and the buffer reports isPowerOfTwo. The shader
    * tiling draws combine it with zero leftPad and rightPad before they cover a row with one
    * wrapped quad.
    */
   boolean tileX;

   /**
    * The buffer's own size becomes the content size, so both mismatch flags are false and tiling
    * depends only on isTileable.
    */
   NativeToolkitSprite(NativeToolkit context, Texture textureBuffer) {
      // getWidth and getHeight are called on the buffer before delegation, so a null textureBuffer
      // throws NullPointerException here, before any field is set.
      this(context, textureBuffer, textureBuffer.getWidth(), textureBuffer.getHeight());
   }

   /**
    * The content may be smaller than the buffer. For example, 100x60 content in a 128x64 buffer
    * sets both mismatch flags, and tiling then stays off on both axes.
    */
   NativeToolkitSprite(NativeToolkit context, Texture textureBuffer, int width, int height) {
      // The buffer is stored as given. This constructor allocates nothing and takes no surface
      // from it.
      this.context = context;
      this.contentWidth = width;
      this.contentHeight = height;
      this.textureBuffer = textureBuffer;
      // Sprites built from an existing buffer always have a null texture, so all five texture
      // getters return null for them.
      this.texture = null;
      // Example: a 128x64 buffer given width 128 and height 60 sets widthMismatch false and
      // heightMismatch true, so only tileX can end up true.
      this.widthMismatch = this.textureBuffer.getWidth() != width;
      this.heightMismatch = this.textureBuffer.getHeight() != height;
      // If the buffer's isPowerOfTwo returns false, both tile flags stay off even when the size
      // matches exactly.
      this.tileX = !this.widthMismatch && this.textureBuffer.isPowerOfTwo();
      this.tileY = !this.heightMismatch && this.textureBuffer.isPowerOfTwo();
   }

   /**
    * This creates a new texture from `pixels`, reading rows `stride` ints apart starting at
    * `offset`. The mismatch checks below compare the created buffer's actual size with the
    * requested one.
    */
   NativeToolkitSprite(NativeToolkit context, int width, int height, int[] pixels, int offset, int stride) {
      // The content size is recorded as requested before the buffer exists. The mismatch checks
      // further down compare it with what createTexture actually returned.
      this.context = context;
      this.contentWidth = width;
      this.contentHeight = height;
      this.texture = null;
      // createTexture gets the caller's array, offset and stride unchanged, with false as its
      // third argument. This constructor neither copies nor checks the pixel array.
      this.textureBuffer = context.createTexture(width, height, false, pixels, offset, stride);
      // Buffers created by this class get setEdgeModes(true, true). A buffer passed in to the
      // other constructors keeps whatever it had.
      this.textureBuffer.setWrap(true, true);
      // If createTexture returns a buffer whose size differs from width x height, the mismatch
      // flag for that axis is set and that axis's tile flag stays false.
      this.widthMismatch = this.textureBuffer.getWidth() != width;
      this.heightMismatch = this.textureBuffer.getHeight() != height;
      this.tileX = !this.widthMismatch && this.textureBuffer.isPowerOfTwo();
      this.tileY = !this.heightMismatch && this.textureBuffer.isPowerOfTwo();
   }

   /**
    * With `renderable` set, a render texture is created and its first attachment becomes
    * `texture`. Otherwise an empty texture is created and `texture` stays null. hasAlpha chooses
    * RGBA over RGB, with one byte per channel.
    */
   NativeToolkitSprite(NativeToolkit context, int width, int height, boolean hasAlpha, boolean renderable) {
      this.context = context;
      this.contentWidth = width;
      this.contentHeight = height;
      // Exactly one branch runs. Both branches assign textureBuffer, but only the renderable
      // branch assigns texture from a surface.
      if(renderable) {
         // Both branches pass the same format arguments, Pivot.TOP or Pivot.DEFAULT and
         // PacketType.BYTE. They differ only in which create call they use.
         RenderTextureResource renderTexture = context.createTargetTexture(hasAlpha ? Pivot.TOP : Pivot.DEFAULT,
               PacketType.BYTE, width, height);
         // Surface 0 is kept for the texture getters, while the render texture object itself
         // becomes textureBuffer. Draws, read-backs and writes therefore all go through the render
         // texture.
         this.texture = renderTexture.getSurface(0);
         this.textureBuffer = renderTexture;
      } else {
         this.textureBuffer = context.createEmptyTexture(hasAlpha ? Pivot.TOP : Pivot.DEFAULT,
               PacketType.BYTE, width, height);
         this.texture = null;
      }
      // setWrap(true, true) runs after the branch, so render textures and empty textures both get
      // it before the flags are computed.
      this.textureBuffer.setWrap(true, true);
      // If the created buffer's size on an axis differs from the request, the mismatch flag for
      // that axis is set and its tile flag stays false, the same as in the other constructors.
      this.widthMismatch = this.textureBuffer.getWidth() != width;
      this.heightMismatch = this.textureBuffer.getHeight() != height;
      this.tileX = !this.widthMismatch && this.textureBuffer.isPowerOfTwo();
      this.tileY = !this.heightMismatch && this.textureBuffer.isPowerOfTwo();
   }

   /**
    * pushPixels, writePixels, uploadPixels and storePixels all pass straight to
    * textureBuffer.readPixelRegion with the same arguments. The rectangle is in texture pixels,
    * and source rows start at soffs and lie `stride` ints apart.
    */
   void pushPixels(int x, int y, int w, int h, int[] src, int soffs, int stride) {
      // Neither clipping nor a pad offset is applied. (x, y) are buffer coordinates, so a caller
      // working in padded sprite space must subtract leftPad and topPad itself.
      this.textureBuffer.writePixels(x, y, w, h, src, soffs, stride);
   }

   /**
    * drawPixel, setPixel, drawLineSegment, drawRegion and drawTexturedPoly all write back through
    * this method rather than calling the buffer directly.
    */
   void writePixels(int x, int y, int w, int h, int[] src, int soffs, int stride) {
      this.textureBuffer.writePixels(x, y, w, h, src, soffs, stride);
   }

   /**
    * This maps the sprite onto the parallelogram (x1,y1) top-left, (x2,y2) top-right, (x3,y3)
    * bottom-left. The fourth corner is (x2 + x3 - x1, y2 + y3 - y1), so (0,0), (10,0), (0,5) gives
    * (10,5). The final int parameter is not read.
    */
   @Override
   void drawQuadFlags(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int rotation, int unused) {
      // In the batch branch, mode and rotation are not used. They take effect only in the shader
      // branch.
      if(this.context.isFixedFunction()) {
         // The batch branch applies no pad inset. The four corners get UVs (0,0), (maxU,0),
         // (0,maxV) and (maxU,maxV) even when hasPadding is true.
         this.context.spriteBatch.drawClippedQuad(
            x1, y1, x2, y2, x3, y3, x2 + x3 - x1, y2 + y3 - y1, 0.0F, 0.0F,
            this.textureBuffer.getMaxU(), 0.0F, 0.0F,
            this.textureBuffer.getMaxV(), this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(),
            this.textureBuffer, color
         );
      } else {
         // Every shader draw that takes a rotation uses this order: flush first, then
         // setBlendModeIndex with rotation, then the componentBase fields.
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         // This shrinks the parallelogram so the content lands where it would sit inside the
         // padded box. Each edge vector is divided by the padded size to get a per-pixel step, and
         // each corner is then moved inward by its pads. Example: x1 = 0, x2 = 100, padded width
         // 10 with leftPad 2 and rightPad 2 gives a 10-pixel step, so x1 becomes 20 and x2 becomes
         // 80. That leaves 60 pixels for the 6 content pixels.
         if(this.hasPadding) {
            float paddedWidth = this.getWidth();
            float paddedHeight = this.getHeight();
            float stepXx = (x2 - x1) / paddedWidth;
            float stepXy = (y2 - y1) / paddedWidth;
            float stepYx = (x3 - x1) / paddedHeight;
            float stepYy = (y3 - y1) / paddedHeight;
            // Vertical example: y1 = 0, y3 = 50, padded height 10, topPad 1 and bottomPad 4 give a
            // step of 5. y1 moves to 5 and y3 to 30, leaving 25 pixels for 5 content rows.
            float topX = stepYx * this.topPad;
            float topY = stepYy * this.topPad;
            float leftX = stepXx * this.leftPad;
            float leftY = stepXy * this.leftPad;
            // The right and bottom offsets are negated because they pull the far corners back
            // toward the first corner, while the left and top offsets push the near edges forward.
            float rightX = -stepXx * this.rightPad;
            float rightY = -stepXy * this.rightPad;
            float bottomX = -stepYx * this.bottomPad;
            float bottomY = -stepYy * this.bottomPad;
            // All offsets above are read from the unmodified corners, so they must be computed
            // before any corner is reassigned. The top-left corner takes left and top, the
            // top-right takes right and top, and the bottom-left takes left and bottom.
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
         }

         // componentBase is one object owned by the context and reused by every draw. This method
         // therefore sets its texture, mode and color, matrices, state and depth before finish(),
         // instead of relying on values left by the previous draw.
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         // The target width and height come from two separate getRenderTarget calls, each with its
         // own argument. Both values divide every pixel measure below.
         float targetWidth = this.context.getRenderTarget(1806944060).getWidth();
         float targetHeight = this.context.getRenderTarget(1710430336).getHeight();
         // The model matrix keeps the image of the unit x axis in elements 0-1, the unit y axis in
         // 4-5 and the translation in 12-14. Pixels map to clip space as p * 2 / size - 1. For
         // example, x1 = 100 on an 800-wide target with a pixel offset of 0 gives -0.75, and a
         // 200-pixel edge gives 0.5.
         component.wvpMatrix.setIdentity();
         // With x1 = 0 and x2 = 400 on an 800-wide target, element 0 is 1.0. That is half the clip
         // range of 2, so the top edge spans half the target.
         component.wvpMatrix.values[0] = (x2 - x1) * 2.0F / targetWidth;
         component.wvpMatrix.values[1] = (y2 - y1) * 2.0F / targetHeight;
         // A nonzero x3 - x1 shears the quad. x1 = 0 and x3 = 40 on an 800-wide target put 0.1
         // here, so the bottom-left corner sits 40 pixels right of the top-left corner.
         component.wvpMatrix.values[4] = (x3 - x1) * 2.0F / targetWidth;
         component.wvpMatrix.values[5] = (y3 - y1) * 2.0F / targetHeight;
         // getPixelOffset is added only to the translation, so it moves the quad without changing
         // its size. The edge elements above use raw corner differences.
         component.wvpMatrix.values[12] = (x1 + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y1 + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         // Every shader draw in this class places its quad at z = -1 the same way.
         component.wvpMatrix.values[14] = -1.0F;
         // Scaling the UVs to the content extent keeps sampling inside the content when the buffer
         // is larger than contentWidth x contentHeight.
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         // resource, depth and vertexBuffer are reassigned on every draw from context.renderState
         // and context.drawState, and depth is always 0.
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // Draws without a ShapeMask end with finish(). The draws that take one end with update()
         // after setting the second texture.
         component.finish();
      }
   }

   /**
    * This draws the content at (x + leftPad, y + topPad) together with a second texture taken from
    * `source`. `source` must be a MaskSprite, or the cast throws ClassCastException. The
    * source is sampled as if its top-left sat at screen (sourceX, sourceY). With x = 50, leftPad 0
    * and sourceX 20, the content's first column samples source column 30.
    */
   @Override
   public void drawSpriteWithTextureShaded(int x, int y, ShapeMask source, int sourceX, int sourceY) {
      // Unlike the draws that take a rotation, this method never calls setBlendModeIndex, so the
      // blend index is whatever the context currently holds.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      // Source draws always pass mode 1 and color -1 and never call setCullMode. The caller's
      // blend settings do not apply here.
      component.resize(1, -1);
      // The pads are added before the source translation below is computed. This keeps the source
      // aligned to where the content is actually drawn, not to the padded box.
      x += this.leftPad;
      y += this.topPad;
      // Example for the scale below: 100x50 content on a 1000x500 target gives 0.2 on both axes.
      float targetWidth = this.context.getRenderTarget(-616549084).getWidth();
      float targetHeight = this.context.getRenderTarget(683442580).getHeight();
      component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // The cast runs after the sprite matrices and buffers are already set. A source of another
      // type therefore throws only after componentBase has been partly rewritten.
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      component.maskTexMatrix.setDiagonal(sourceBuffer.toU(this.contentWidth), sourceBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      // The translation is the drawn position minus the source origin, converted to source texture
      // units. Paired with the content-sized scale above, each screen pixel maps to the same pixel
      // of the source.
      component.maskTexMatrix.values[12] = sourceBuffer.toU(x - sourceX);
      // y already includes topPad, so y = 10 with topPad 3 and sourceY 0 starts sampling at source
      // row 13.
      component.maskTexMatrix.values[13] = sourceBuffer.toV(y - sourceY);
      // update() ends this draw. The secondary buffer and maskTexMatrix are both set just above
      // it.
      component.update();
   }

   /**
    * Draws the content once at its natural size, inset by leftPad and topPad. In the batch branch,
    * mode and rotation are ignored and the far UVs come from getMaxU and getMaxV.
    */
   @Override
   public void drawSpriteAlpha(int x, int y, int mode, int color, int rotation) {
      if(this.context.isFixedFunction()) {
         x += this.leftPad;
         y += this.topPad;
         // Example: x = 10, leftPad 4 and contentWidth 32 put the quad from x 14 to 46. rightPad
         // does not change the quad.
         this.context.spriteBatch.drawQuad(x, y, x + this.contentWidth, y + this.contentHeight, 0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         // The pads are added after resize in this branch. The order does not matter, since resize
         // only receives mode and color.
         x += this.leftPad;
         y += this.topPad;
         float targetWidth = this.context.getRenderTarget(2022710500).getWidth();
         float targetHeight = this.context.getRenderTarget(116148311).getHeight();
         component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
         // Example: padded x = 10, pixel offset 0.5 and target width 200 give 10.5 * 2 / 200 - 1 =
         // -0.895.
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         // This branch bounds the UVs by toU(contentWidth) and toV(contentHeight), while the batch
         // branch above uses getMaxU and getMaxV.
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         component.finish();
      }

   }

   /**
    * This fills elements 0-3 with leftPad, topPad, rightPad and bottomPad, the same as writePixels
    * and copyPadding. The array needs at least four elements.
    */
   @Override
   public void readPixels(int[] pixels) {
      // A shorter array throws ArrayIndexOutOfBoundsException partway through, and the elements
      // before the failing index are already written.
      pixels[0] = this.leftPad;
      pixels[1] = this.topPad;
      pixels[2] = this.rightPad;
      pixels[3] = this.bottomPad;
   }

   // Replaces the alpha of each texel with the selected channel of the screen region.
   @Override
   public void drawPixel(int clipX, int clipY, int rgb) {
      // The screen block at (clipX, clipY) is the content size and is indexed as rows of
      // contentWidth. This matches the fetched texels, so the same offset addresses both arrays.
      int[] pixels = this.context.readPixels(clipX, clipY, this.contentWidth, this.contentHeight);
      // pixelsDST starts as a fresh array of contentWidth * contentHeight ints. The texture read
      // fills it from index 0 before any alpha is replaced.
      int[] pixelsDST = new int[this.contentWidth * this.contentHeight];
      this.textureBuffer.readPixels(0, 0, this.contentWidth, this.contentHeight, pixelsDST, 0);
      int y;
      int x;
      // rgb selects which byte of each screen pixel becomes the texel's alpha. A value of 0 takes
      // bits 16-23, 1 takes bits 8-15, and 2 takes bits 0-7. A value of 3 gives alpha 0xFF for any
      // nonzero pixel and 0 otherwise. Any other value changes nothing, but the texels are still
      // written back.
      if(rgb == 0) {
         // Both arrays share the row base y * contentWidth. With contentWidth 40, row 2 starts at
         // index 80 in each.
         for (y = 0; y < this.contentHeight; y++) {
            int offs1 = y * this.contentWidth;

            for (x = 0; x < this.contentWidth; x++) {
               // The low 24 bits of the texel are kept and only the alpha byte is replaced. For
               // example, a screen pixel 0x00AB1234 shifted left by 8 and masked gives alpha
               // 0xAB000000.
               pixelsDST[offs1 + x] = pixelsDST[offs1 + x] & 16777215 | pixels[offs1 + x] << 8 & -16777216;
            }
         }
      } else if(rgb == 1) {
         // rgb 1 shifts by 16, so screen pixel 0x00123456 gives alpha 0x34.
         for (y = 0; y < this.contentHeight; y++) {
            int offs2 = y * this.contentWidth;

            for (x = 0; x < this.contentWidth; x++) {
               pixelsDST[offs2 + x] = pixelsDST[offs2 + x] & 16777215 | pixels[offs2 + x] << 16 & -16777216;
            }
         }
      } else if(rgb == 2) {
         // rgb 2 shifts by 24, so the lowest byte becomes alpha: 0x00123456 gives 0x56.
         for (y = 0; y < this.contentHeight; y++) {
            int offs3 = y * this.contentWidth;

            for (x = 0; x < this.contentWidth; x++) {
               pixelsDST[offs3 + x] = pixelsDST[offs3 + x] & 16777215 | pixels[offs3 + x] << 24 & -16777216;
            }
         }
      } else if(rgb == 3) {
         // rgb 3 tests the whole int, so a screen pixel with only alpha bits set still counts as
         // nonzero and yields 0xFF.
         for (y = 0; y < this.contentHeight; y++) {
            int offs3 = y * this.contentWidth;

            for (x = 0; x < this.contentWidth; x++) {
               // The parentheses around the conditional are required. ?: binds more loosely than
               // |, so without them | would pair an int with a boolean and the line would not
               // compile.
               pixelsDST[offs3 + x] = pixelsDST[offs3 + x] & 16777215 | (pixels[offs3 + x] != 0?-16777216:0);
            }
         }
      }

      // Only the content rectangle at the texture origin is written. Texels outside contentWidth x
      // contentHeight are left as they were.
      this.writePixels(0, 0, this.contentWidth, this.contentHeight, pixelsDST, 0, this.contentWidth);
   }

   @Override
   public int getColorDepth() {
      // This returns the padded height, the same value as getHeight and getPaddedHeight.
      return this.contentHeight + this.topPad + this.bottomPad;
   }

   /**
    * This copies the screen rectangle at (srcX, srcY) into the texture at (dstX, dstY) with alpha
    * forced opaque. When readRegion returns null, nothing is written.
    */
   @Override
   public void drawRegion(int dstX, int dstY, int width, int height, int srcX, int srcY) {
      // width and height size both the screen read and the texture write. The write's stride is
      // width, so the block lands in the texture with the same shape it had on screen.
      int[] pixels = this.context.readPixels(srcX, srcY, width, height);
      if(pixels != null) {
         // The loop runs over pixels.length, so every returned int is forced opaque even if the
         // array is longer than width * height.
         for(int index = 0; index < pixels.length; ++index) {
            // ORing with 0xFF000000 sets the alpha byte to 0xFF and keeps RGB, so 0x00336699
            // becomes 0xFF336699.
            pixels[index] |= -16777216;
         }

         // (dstX, dstY) are buffer coordinates. No pad offset is added before the write.
         this.writePixels(dstX, dstY, width, height, pixels, 0, width);
      }

   }

   /**
    * This is the padded width. Tile steps and the padding scale factors depend on it including
    * both side pads.
    */
   @Override
   public int getWidth() {
      // Example: contentWidth 30, leftPad 2 and rightPad 3 give 35, which is the horizontal step
      // between tile starts.
      return this.contentWidth + this.leftPad + this.rightPad;
   }

   /**
    * This behaves the same as drawSpriteWithSource: the content is drawn at its padded position
    * with the source origin at screen (sourceX, sourceY).
    */
   @Override
   public void drawSpriteWithTexture(int x, int y, ShapeMask source, int sourceX, int sourceY) {
      // This method takes no mode, color or rotation, so a caller cannot change the blend setup
      // through it.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      // resize always receives the fixed pair 1 and -1 here, whatever the previous draw used.
      component.resize(1, -1);
      x += this.leftPad;
      y += this.topPad;
      float targetWidth = this.context.getRenderTarget(1419669474).getWidth();
      float targetHeight = this.context.getRenderTarget(-88582488).getHeight();
      // Example: 32x32 content on a 640x480 target gives a scale of 0.1 across and about 0.133
      // down.
      component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // Because the sprite matrices are written before this cast, a non-MaskSprite source throws
      // ClassCastException with componentBase already partly updated.
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      component.maskTexMatrix.setDiagonal(sourceBuffer.toU(this.contentWidth), sourceBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      // A negative difference, such as x = 5 with sourceX 20, shifts the source by -15 pixels, so
      // sampling starts before the source's origin.
      component.maskTexMatrix.values[12] = sourceBuffer.toU(x - sourceX);
      component.maskTexMatrix.values[13] = sourceBuffer.toV(y - sourceY);
      // update() runs only after both texture matrices and the secondary buffer are in place.
      component.update();
   }

   /**
    * This behaves the same as drawPixel, with (x, y) as the screen origin. rgb selects the channel
    * in the same way.
    */
   @Override
   public void setPixel(int x, int y, int rgb) {
      // The screen block is read at (x, y) with the content size, so a padded sprite still reads
      // only contentWidth x contentHeight pixels.
      int[] pixels = this.context.readPixels(x, y, this.contentWidth, this.contentHeight);
      // When rgb is 0 to 3, the screen read must return at least contentWidth * contentHeight
      // ints, because the loops index it directly. Other rgb values never read it.
      int[] pixelsDST = new int[this.contentWidth * this.contentHeight];
      // The texture is read before the loops and written back after them, so the texels are
      // updated as one block.
      this.textureBuffer.readPixels(0, 0, this.contentWidth, this.contentHeight, pixelsDST, 0);
      int mask;
      int src;
      int offs1;
      int x1;
      int offs2;
      int dst;
      int offs3;
      // The channel mapping matches drawPixel: 0 takes bits 16-23, 1 takes bits 8-15, 2 takes bits
      // 0-7, and 3 gives alpha 0xFF for nonzero pixels.
      if(rgb == 0) {
         for (src = 0; src < this.contentHeight; src++) {
            offs1 = src * this.contentWidth;
            // src1 holds the same value as offs1, so the screen array and the texel array stay
            // indexed in step.
            int src1 = src * this.contentWidth;

            for (x1 = 0; x1 < this.contentWidth; x1++) {
               pixelsDST[offs1 + x1] = pixelsDST[offs1 + x1] & 16777215 | pixels[src1 + x1] << 8 & -16777216;
            }
         }
      } else if(rgb == 1) {
         for (src = 0; src < this.contentHeight; src++) {
            offs2 = src * this.contentWidth;
            // offs2 and dst hold the same row base, and offs3 serves as the column index in this
            // branch.
            dst = src * this.contentWidth;

            for (offs3 = 0; offs3 < this.contentWidth; offs3++) {
               pixelsDST[offs2 + offs3] = pixelsDST[offs2 + offs3] & 16777215 | pixels[dst + offs3] << 16 & -16777216;
            }
         }
      } else if(rgb == 2) {
         for (src = 0; src < this.contentHeight; src++) {
            offs1 = src * this.contentWidth;
            // mask is just the row base here, equal to offs1.
            mask = src * this.contentWidth;

            for (x1 = 0; x1 < this.contentWidth; x1++) {
               pixelsDST[offs1 + x1] = pixelsDST[offs1 + x1] & 16777215 | pixels[mask + x1] << 24 & -16777216;
            }
         }
      } else if(rgb == 3) {
         for (src = 0; src < this.contentHeight; src++) {
            // mask and offs2 are equal row bases. mask indexes the texels and offs2 indexes the
            // screen pixels.
            mask = src * this.contentWidth;
            offs2 = src * this.contentWidth;

            for (x1 = 0; x1 < this.contentWidth; x1++) {
               // Example: a screen pixel of 0 gives alpha 0, while 0x00000001 gives alpha 0xFF.
               // The texel's RGB is kept in both cases.
               pixelsDST[mask + x1] = pixelsDST[mask + x1] & 16777215 | (pixels[offs2 + x1] != 0?-16777216:0);
            }
         }
      }

      // For rgb outside 0 to 3, this write still sends the unchanged texels back to the buffer.
      this.writePixels(0, 0, this.contentWidth, this.contentHeight, pixelsDST, 0, this.contentWidth);
   }

   /**
    * Returns the unpadded contentWidth. getWidth is the variant that adds both side pads.
    */
   @Override
   public int getPixelFormat() {
      return this.contentWidth;
   }

   /**
    * Padded height: contentHeight 30 with topPad 2 and bottomPad 3 gives 35, the stepY used by the
    * tiling draws.
    */
   @Override
   public int getHeight() {
      return this.contentHeight + this.topPad + this.bottomPad;
   }

   /**
    * Null unless the renderable constructor ran. getTextureBase, getTextureOverlay,
    * getTextureShadow and getTextureGlow return this same field.
    */
   @Override
   public RenderTargetResource getTexture() {
      return this.texture;
   }

   /**
    * Returns contentWidth and ignores the pads.
    */
   @Override
   public int getClipX() {
      return this.contentWidth;
   }

   /**
    * This follows the same steps as drawSpriteWithSource, including the fixed mode and color.
    */
   @Override
   public void drawSpriteWithTextureMasked(int x, int y, ShapeMask source, int sourceX, int sourceY) {
      // This method ends with update() and sets no blend index, the same as the other draws that
      // take a ShapeMask.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(1, -1);
      x += this.leftPad;
      y += this.topPad;
      // The target width and height are read once and used for both the scale and the translation
      // below.
      float targetWidth = this.context.getRenderTarget(-435564454).getWidth();
      float targetHeight = this.context.getRenderTarget(473960473).getHeight();
      // Example: 16x16 content on a 320x200 target gives a scale of 0.1 across and 0.16 down.
      component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
      // Example: padded x = 160 on a 320-wide target with offset 0 gives 0, the horizontal center
      // of clip space.
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // Only the sprite field of the MaskSprite is read. Any other ShapeMask type fails this cast.
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      component.maskTexMatrix.setDiagonal(sourceBuffer.toU(this.contentWidth), sourceBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      // Example: padded x = 100 with sourceX 100 gives toU(0), so the source's origin lines up
      // with the content's left edge.
      component.maskTexMatrix.values[12] = sourceBuffer.toU(x - sourceX);
      component.maskTexMatrix.values[13] = sourceBuffer.toV(y - sourceY);
      component.update();
   }

   /**
    * Padded height, the same value that getHeight, getColorDepth and getFlags return.
    */
   @Override
   public int getClipHeight() {
      return this.contentHeight + this.topPad + this.bottomPad;
   }

   /**
    * Returns contentWidth and ignores the pads.
    */
   @Override
   public int getPixelSize() {
      return this.contentWidth;
   }

   /**
    * This fills (x, y, width, height) with copies of the sprite. Each cell is the padded size, and
    * the content is inset by leftPad and topPad. The loops draw whole tiles only, and the right
    * and bottom edges get tiles cropped from their top-left. A width or height that fits no part
    * of a tile draws nothing.
    */
   @Override
   public void drawScaledRect(int x, int y, int width, int height, int mode, int color, int rotation) {
      // The batch branch emits one quad per tile, with UVs scaled down for cropped tiles.
      if(this.context.isFixedFunction()) {
         // bottom and right are exclusive edges. A tile fits only when its content end is at most
         // these values.
         int bottom = y + height;
         int right = x + width;
         // The steps are the padded sizes, so neighboring content blocks are leftPad + rightPad
         // apart across and topPad + bottomPad apart down.
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.topPad;
         // The loop runs only while a whole content block still fits above `bottom`. With y = 0,
         // height = 100, contentHeight 30, topPad 2 and bottomPad 3, stepY is 35. Rows start at 2
         // and 37, and the next would end at 102, so the loop exits with drawY = 72 and leaves a
         // partial row 28 high.
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            int drawX = x + this.leftPad;
            // Example across: x = 0, width 70, contentWidth 20, leftPad 1 and rightPad 4 give
            // stepX 25. Tiles start at 1 and 26, the next would end at 71, so drawX stops at 51
            // and a 19-pixel partial tile follows.
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
               drawX += stepX;
            }
            // After the inner loop, drawX is the first column whose full block does not fit. The
            // leftover partWidth is always smaller than contentWidth, so the U end is a fraction
            // of maxU and the tile is cropped on its right side. For example, 15 of 30 pixels
            // gives maxU / 2.
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(),
                     this.textureBuffer.getMaxV(), this.textureBuffer, color);
            }
            // drawY advances together with tileBottom, so tileBottom always equals drawY +
            // contentHeight at the loop test.
            drawY += stepY;
         }
         // The partial bottom row repeats the same column stepping. Its V end is reduced in
         // proportion and computed once for the whole row, so tiles keep their top part and lose
         // the bottom.
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            // Example: partHeight 28 of contentHeight 35 gives 0.8 of getMaxV, so the row shows
            // the top 80 percent of each tile.
            float maxV = (float)partHeight / this.contentHeight * this.textureBuffer.getMaxV();
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + partHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), maxV, this.textureBuffer, color);
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + partHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(), maxV,
                     this.textureBuffer, color);
            }
            // Both returns end the batch branch, so the shader code below runs only when
            // isFixedFunction is false.
            return;
         }
         return;
      }
      // In the shader branch, mode and rotation apply through resize and setCullMode.
      this.context.flush();
      // rotation reaches setBlendModeIndex once for the whole fill, and every quad below shares
      // that index.
      this.context.setBlendModeIndex(rotation);
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(mode, color);
      float targetWidth = this.context.getRenderTarget(280034109).getWidth();
      float targetHeight = this.context.getRenderTarget(-779398394).getHeight();
      // These fields are set once before the loops because finish() is called repeatedly on the
      // same component. Only the matrices change between tiles.
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // Each axis is covered by texture wrap instead of separate quads only when the texture is
      // exactly the content size on that axis and that axis has no padding. Wrap cannot leave the
      // gaps that padding puts between tiles. On a larger buffer it would also pull in the texels
      // past the content.
      boolean repeatY = this.tileY && this.topPad == 0 && this.bottomPad == 0;
      boolean repeatX = this.tileX && this.leftPad == 0 && this.rightPad == 0;
      // When both axes wrap, the single-quad draw after this block is used.
      if(!(repeatX & repeatY)) {
         if(repeatX) {
            int bottom = y + height;
            int stepY = this.getHeight();
            // In this branch the U extent spans the whole `width`, so one quad per row repeats the
            // texture across the full width through wrap. The V extent covers one content height.
            // It is set once here and changed only by the cropped bottom row.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawY = y + this.topPad;
            for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
               // The scale is rebuilt for each row, although only the y translation changes from
               // row to row.
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               // x is used without leftPad here, which matches the layout because repeatX requires
               // leftPad and rightPad to be 0.
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawY += stepY;
            }
            // The cropped last row narrows only V. U still spans the full width.
            if(drawY < bottom) {
               int partHeight = bottom - drawY;
               // Example: 64-high content with 20 pixels left over gives a 20-pixel quad whose V
               // extent is toV(20). The quad and its V extent shrink together.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         // This mirrors the branch above with the axes swapped: one quad per column spans the full
         // height.
         if(repeatY) {
            int right = x + width;
            int stepX = this.getWidth();
            // Here V spans the whole height so wrap repeats vertically. U covers one content width
            // until the cropped last column.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               // y is used without topPad because repeatY requires topPad and bottomPad to be 0.
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The cropped column narrows U and the quad together, so its texels stay the same
               // size as in the full columns.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         // When neither axis wraps, each tile gets its own quad, the same as the batch path.
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.topPad;
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            // The UV scale is set again at the start of every row. The cropped tile at the end of
            // the previous row left a narrower U extent in uvMatrix, and the next row's full tiles
            // must not inherit it.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The U extent and the quad width shrink by the same factor, partWidth /
               // contentWidth, so texels in the cropped tile keep the size they have in full
               // tiles.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            drawY += stepY;
         }
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            // The bottom row's V extent is set once here. Only the cropped corner tile changes
            // both extents.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The corner tile is the only one cropped on both axes. Its UV extents are
               // partWidth and partHeight.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         return;
      }
      // Both axes wrap, so a single quad covers the whole area and the UV extents equal the area
      // size. For example, 64-pixel-wide content filling 200 pixels gives a U extent of toU(200),
      // which is 3.125 repeats.
      component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(height), 1.0F, 1.0F);
      component.finish();
   }

   /**
    * This follows the same steps as drawTransformed, including the padding inset and the derived
    * fourth corner.
    */
   @Override
   void drawQuadVariantA(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int rotation, int unused) {
      // The batch branch ignores the pads, mode and rotation, and passes color straight to
      // drawClippedQuad.
      if(this.context.isFixedFunction()) {
         this.context.spriteBatch.drawClippedQuad(
            x1, y1, x2, y2, x3, y3, x2 + x3 - x1, y2 + y3 - y1, 0.0F, 0.0F,
            this.textureBuffer.getMaxU(), 0.0F, 0.0F,
            this.textureBuffer.getMaxV(), this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(),
            this.textureBuffer, color
         );
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         // hasPadding only lets unpadded sprites skip the offset arithmetic. With all pads at 0,
         // every offset would come out 0 anyway.
         if(this.hasPadding) {
            float paddedWidth = this.getWidth();
            float paddedHeight = this.getHeight();
            float stepXx = (x2 - x1) / paddedWidth;
            float stepXy = (y2 - y1) / paddedWidth;
            float stepYx = (x3 - x1) / paddedHeight;
            float stepYy = (y3 - y1) / paddedHeight;
            float topX = stepYx * this.topPad;
            float topY = stepYy * this.topPad;
            // Skewed example: x1 = 0, y1 = 0, x2 = 80, y2 = 40, padded width 8, leftPad 1 and
            // rightPad 1 give a step of (10, 5). Corner 1 moves to (10, 5) and corner 2 to (70,
            // 35), both along the top edge.
            float leftX = stepXx * this.leftPad;
            float leftY = stepXy * this.leftPad;
            float rightX = -stepXx * this.rightPad;
            float rightY = -stepXy * this.rightPad;
            float bottomX = -stepYx * this.bottomPad;
            float bottomY = -stepYy * this.bottomPad;
            // Each reassignment uses only the offsets computed above, never a corner that was
            // already moved, so these six lines can run in any order.
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
         }

         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         float targetWidth = this.context.getRenderTarget(71840190).getWidth();
         float targetHeight = this.context.getRenderTarget(1779590422).getHeight();
         component.wvpMatrix.setIdentity();
         // Elements 0, 1, 4 and 5 use the inset corners, so on a padded sprite the quad covers
         // only the content area of the box.
         component.wvpMatrix.values[0] = (x2 - x1) * 2.0F / targetWidth;
         component.wvpMatrix.values[1] = (y2 - y1) * 2.0F / targetHeight;
         component.wvpMatrix.values[4] = (x3 - x1) * 2.0F / targetWidth;
         component.wvpMatrix.values[5] = (y3 - y1) * 2.0F / targetHeight;
         component.wvpMatrix.values[12] = (x1 + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y1 + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // finish() runs once, after every componentBase field for this quad is set.
         component.finish();
      }
   }

   /**
    * This draws onto the parallelogram (x1,y1) top-left, (x2,y2) top-right, (x3,y3) bottom-left,
    * with a second texture from `source`, which must be a SpriteSourceSub2. The model matrix is
    * built in pixel units and then multiplied by an orthographic projection. The final int
    * parameter is not read.
    */
   @Override
   void drawQuadTexturedA(float x1, float y1, float x2, float y2, float x3, float y3, int unused,
         ShapeMask source, int sourceX, int sourceY) {
      // This draw has no isFixedFunction test. It always fills componentBase and takes no mode,
      // color or rotation.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(1, -1);
      float targetWidth = this.context.getRenderTarget(314301120).getWidth();
      float targetHeight = this.context.getRenderTarget(167321530).getHeight();
      // setIdentity clears wvpMatrix first, so only the model elements written below and the later
      // multiply decide the transform.
      component.wvpMatrix.setIdentity();
      if(this.hasPadding) {
         // scaleX and scaleY are the content's share of the padded box. 6 content pixels in a
         // 10-pixel box give 0.6.
         float scaleX = (float)this.contentWidth / this.getWidth();
         float scaleY = (float)this.contentHeight / this.getHeight();
         component.wvpMatrix.values[0] = (x2 - x1) * scaleX;
         // values[1] uses scaleX because it is the y part of the top edge, which runs along the
         // sprite's width. values[4] uses scaleY for the same reason.
         component.wvpMatrix.values[1] = (y2 - y1) * scaleX;
         component.wvpMatrix.values[4] = (x3 - x1) * scaleY;
         component.wvpMatrix.values[5] = (y3 - y1) * scaleY;
         // Example: x1 = 0, x2 = 100, x3 = 0, padded width 10 and leftPad 2 give a translation of
         // 20 plus the pixel offset, and values[0] becomes 60 for 6 content pixels.
         component.wvpMatrix.values[12] = x1 + (x2 - x1) * this.leftPad / this.getWidth() + (x3 - x1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + (y2 - y1) * this.leftPad / this.getWidth() + (y3 - y1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
      } else {
         // Without padding the edges are used as given, in pixels. The projection below converts
         // them to clip space.
         component.wvpMatrix.values[0] = x2 - x1;
         component.wvpMatrix.values[1] = y2 - y1;
         component.wvpMatrix.values[4] = x3 - x1;
         component.wvpMatrix.values[5] = y3 - y1;
         component.wvpMatrix.values[12] = x1 + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + this.context.getPixelOffset();
      }
      // Orthographic mapping from pixels to clip space.
      Matrix4x4 projection = this.context.orthoMatrix;
      // context.orthoMatrix is shared and is rebuilt from identity on every call. Whatever it held
      // before does not matter, and callers should not expect it to survive this draw.
      projection.setIdentity();
      // Pixel units are scaled by 2 / size, and the -1 translations below move pixel 0 to clip -1.
      // On an 800-wide target the scale is 0.0025, so pixel 400 lands at 0.
      projection.values[0] = 2.0F / targetWidth;
      projection.values[5] = 2.0F / targetHeight;
      projection.values[12] = -1.0F;
      projection.values[13] = -1.0F;
      projection.values[14] = -1.0F;
      // Every model element is written before multiply runs. The mask matrix below reads the
      // corners as passed, not this product.
      component.wvpMatrix.multiply(projection);
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      // The mask matrix is built from the corners as passed, without the pad inset that the padded
      // branch applied to wvpMatrix.
      component.maskTexMatrix.setIdentity();
      // The source UVs follow the parallelogram edges at one source texel per screen pixel, scaled
      // by toU(1) and toV(1). The translation puts the source origin at screen (sourceX, sourceY).
      // With x1 = 40 and sourceX = 10, the first corner samples source column 30.
      component.maskTexMatrix.values[0] = (x2 - x1) * sourceBuffer.toU(1.0F);
      // values[1] uses toU like values[0], because both belong to the top edge, which runs along
      // the source's U axis.
      component.maskTexMatrix.values[1] = (y2 - y1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[4] = (x3 - x1) * sourceBuffer.toV(1.0F);
      component.maskTexMatrix.values[5] = (y3 - y1) * sourceBuffer.toV(1.0F);
      component.maskTexMatrix.values[12] = (x1 - sourceX) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[13] = (y1 - sourceY) * sourceBuffer.toV(1.0F);
      component.update();
   }

   /**
    * This behaves the same as drawTexturedRect: the screen block is made opaque and written into
    * the texture, and nothing is written on null.
    */
   @Override
   public void drawTexturedPoly(int dstX, int dstY, int width, int height, int srcX, int srcY) {
      // The screen block at (srcX, srcY) becomes the texture block at (dstX, dstY). The two
      // positions are independent of each other and of the pads.
      int[] pixels = this.context.readPixels(srcX, srcY, width, height);
      // A null screen read skips both the alpha loop and the write, leaving the texture unchanged.
      if(pixels != null) {
         for(int index = 0; index < pixels.length; ++index) {
            // Example: 0x80102030 becomes 0xFF102030, since the OR only sets alpha bits.
            pixels[index] |= -16777216;
         }

         this.writePixels(dstX, dstY, width, height, pixels, 0, width);
      }

   }

   /**
    * This follows the same steps as drawTransformedWithSource.
    */
   @Override
   void drawQuadTexturedShaded(float x1, float y1, float x2, float y2, float x3, float y3, int unused,
         ShapeMask source, int sourceX, int sourceY) {
      // This draw has no batch branch. It uses componentBase whatever isFixedFunction would
      // report.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(1, -1);
      float targetWidth = this.context.getRenderTarget(1846361180).getWidth();
      float targetHeight = this.context.getRenderTarget(50266902).getHeight();
      component.wvpMatrix.setIdentity();
      if(this.hasPadding) {
         // Example: contentHeight 20 in a padded height of 25 gives scaleY 0.8.
         float scaleX = (float)this.contentWidth / this.getWidth();
         float scaleY = (float)this.contentHeight / this.getHeight();
         component.wvpMatrix.values[0] = (x2 - x1) * scaleX;
         component.wvpMatrix.values[1] = (y2 - y1) * scaleX;
         component.wvpMatrix.values[4] = (x3 - x1) * scaleY;
         component.wvpMatrix.values[5] = (y3 - y1) * scaleY;
         // The second term moves the origin along the top edge by the left pad's share, and the
         // third moves it down the left edge by the top pad's share.
         component.wvpMatrix.values[12] = x1 + (x2 - x1) * this.leftPad / this.getWidth() + (x3 - x1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + (y2 - y1) * this.leftPad / this.getWidth() + (y3 - y1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
      } else {
         component.wvpMatrix.values[0] = x2 - x1;
         component.wvpMatrix.values[1] = y2 - y1;
         component.wvpMatrix.values[4] = x3 - x1;
         component.wvpMatrix.values[5] = y3 - y1;
         component.wvpMatrix.values[12] = x1 + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + this.context.getPixelOffset();
      }
      Matrix4x4 projection = this.context.orthoMatrix;
      // setIdentity resets the shared orthoMatrix before use, so values left by another draw
      // cannot reach this projection.
      projection.setIdentity();
      projection.values[0] = 2.0F / targetWidth;
      projection.values[5] = 2.0F / targetHeight;
      projection.values[12] = -1.0F;
      projection.values[13] = -1.0F;
      projection.values[14] = -1.0F;
      component.wvpMatrix.multiply(projection);
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      component.maskTexMatrix.setIdentity();
      component.maskTexMatrix.values[0] = (x2 - x1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[1] = (y2 - y1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[4] = (x3 - x1) * sourceBuffer.toV(1.0F);
      component.maskTexMatrix.values[5] = (y3 - y1) * sourceBuffer.toV(1.0F);
      // Example: x1 = 10 and sourceX 10 give a U translation of 0, so the first corner samples the
      // source's origin.
      component.maskTexMatrix.values[12] = (x1 - sourceX) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[13] = (y1 - sourceY) * sourceBuffer.toV(1.0F);
      component.update();
   }

   /**
    * This behaves the same as drawPixel, with `channel` selecting the byte that becomes alpha.
    */
   @Override
   public void drawLineSegment(int x, int y, int channel) {
      // The screen block is taken at (x, y) with the content size, and channel picks the byte that
      // becomes alpha, as rgb does in drawPixel and setPixel.
      int[] pixels = this.context.readPixels(x, y, this.contentWidth, this.contentHeight);
      int[] pixelsDST = new int[this.contentWidth * this.contentHeight];
      // The texels are read before any channel test, so an unmatched channel still reads and then
      // rewrites the content rectangle unchanged.
      this.textureBuffer.readPixels(0, 0, this.contentWidth, this.contentHeight, pixelsDST, 0);
      if(channel == 0) {
         for (int row = 0; row < this.contentHeight; row++) {
            // offset is the row base shared by the screen array and the texel array.
            int offset = row * this.contentWidth;

            for (int column = 0; column < this.contentWidth; column++) {
               // Channel 0 example: screen pixel 0x00FF0000 gives alpha 0xFF, while 0x0000FFFF
               // gives alpha 0.
               pixelsDST[offset + column] = pixelsDST[offset + column] & 16777215 | pixels[offset + column] << 8 & -16777216;
            }
         }
      } else if(channel == 1) {
         for (int row = 0; row < this.contentHeight; row++) {
            int offset = row * this.contentWidth;

            for (int column = 0; column < this.contentWidth; column++) {
               // Channel 1 example: 0x0000FF00 shifted left by 16 gives alpha 0xFF.
               pixelsDST[offset + column] = pixelsDST[offset + column] & 16777215 | pixels[offset + column] << 16 & -16777216;
            }
         }
      } else if(channel == 2) {
         for (int row = 0; row < this.contentHeight; row++) {
            int offset = row * this.contentWidth;

            for (int column = 0; column < this.contentWidth; column++) {
               // Channel 2 example: 0x000000FF shifted left by 24 gives alpha 0xFF, and the higher
               // bytes are shifted out.
               pixelsDST[offset + column] = pixelsDST[offset + column] & 16777215 | pixels[offset + column] << 24 & -16777216;
            }
         }
      } else if(channel == 3) {
         for (int row = 0; row < this.contentHeight; row++) {
            int offset = row * this.contentWidth;

            for (int column = 0; column < this.contentWidth; column++) {
               // Channel 3 example: 0x00000100 is nonzero, so the texel becomes fully opaque.
               pixelsDST[offset + column] = pixelsDST[offset + column] & 16777215 | (pixels[offset + column] != 0?-16777216:0);
            }
         }
      }

      // The write covers the content rectangle at the buffer origin with stride contentWidth,
      // matching the read above.
      this.writePixels(0, 0, this.contentWidth, this.contentHeight, pixelsDST, 0, this.contentWidth);
   }

   /**
    * Returns the same field as getTexture.
    */
   @Override
   public RenderTargetResource getTextureBase() {
      return this.texture;
   }

   /**
    * This follows the same steps as drawTransformedWithSource.
    */
   @Override
   void drawQuadTexturedMasked(float x1, float y1, float x2, float y2, float x3, float y3, int unused,
         ShapeMask source, int sourceX, int sourceY) {
      // Like the other ShapeMask draws, this one flushes and then fills componentBase directly,
      // without an isFixedFunction test.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(1, -1);
      float targetWidth = this.context.getRenderTarget(141827942).getWidth();
      float targetHeight = this.context.getRenderTarget(-155517905).getHeight();
      component.wvpMatrix.setIdentity();
      if(this.hasPadding) {
         float scaleX = (float)this.contentWidth / this.getWidth();
         float scaleY = (float)this.contentHeight / this.getHeight();
         component.wvpMatrix.values[0] = (x2 - x1) * scaleX;
         component.wvpMatrix.values[1] = (y2 - y1) * scaleX;
         component.wvpMatrix.values[4] = (x3 - x1) * scaleY;
         component.wvpMatrix.values[5] = (y3 - y1) * scaleY;
         // Example with top padding: x1 = 0, x3 = 30, y1 = 0, y3 = 60, padded height 10 and topPad
         // 1 give a translation of (3, 6), one padded row down the left edge.
         component.wvpMatrix.values[12] = x1 + (x2 - x1) * this.leftPad / this.getWidth() + (x3 - x1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + (y2 - y1) * this.leftPad / this.getWidth() + (y3 - y1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
      } else {
         component.wvpMatrix.values[0] = x2 - x1;
         component.wvpMatrix.values[1] = y2 - y1;
         component.wvpMatrix.values[4] = x3 - x1;
         component.wvpMatrix.values[5] = y3 - y1;
         component.wvpMatrix.values[12] = x1 + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + this.context.getPixelOffset();
      }
      // The projection reuses context.orthoMatrix instead of a local matrix. It is rebuilt from
      // identity on every call.
      Matrix4x4 projection = this.context.orthoMatrix;
      projection.setIdentity();
      projection.values[0] = 2.0F / targetWidth;
      projection.values[5] = 2.0F / targetHeight;
      projection.values[12] = -1.0F;
      projection.values[13] = -1.0F;
      projection.values[14] = -1.0F;
      // The multiply combines the pixel-space model with the projection. The source matrix below
      // is built separately in source texture units.
      component.wvpMatrix.multiply(projection);
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      component.maskTexMatrix.setIdentity();
      component.maskTexMatrix.values[0] = (x2 - x1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[1] = (y2 - y1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[4] = (x3 - x1) * sourceBuffer.toV(1.0F);
      component.maskTexMatrix.values[5] = (y3 - y1) * sourceBuffer.toV(1.0F);
      // Example: y1 = 30 and sourceY 10 give (30 - 10) * toV(1), so the first corner samples
      // source row 20.
      component.maskTexMatrix.values[12] = (x1 - sourceX) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[13] = (y1 - sourceY) * sourceBuffer.toV(1.0F);
      component.update();
   }

   /**
    * Returns the same field as getTexture, which is null for sprites without a render surface.
    */
   @Override
   public RenderTargetResource getTextureOverlay() {
      return this.texture;
   }

   /**
    * This draws the content unscaled at (x + leftPad, y + topPad). mode and rotation take effect
    * only in the shader branch.
    */
   @Override
   public void drawSpriteLit(int x, int y, int mode, int color, int rotation) {
      if(this.context.isFixedFunction()) {
         x += this.leftPad;
         y += this.topPad;
         // The quad spans exactly contentWidth x contentHeight pixels. The right and bottom pads
         // add nothing to it.
         this.context.spriteBatch.drawQuad(x, y, x + this.contentWidth, y + this.contentHeight, 0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
      } else {
         this.context.flush();
         // rotation is passed to setBlendModeIndex before componentBase is touched, and mode and
         // color follow through resize.
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         x += this.leftPad;
         y += this.topPad;
         float targetWidth = this.context.getRenderTarget(2063601142).getWidth();
         float targetHeight = this.context.getRenderTarget(1837572469).getHeight();
         // Example: 64x32 content at (100, 50) on an 800x600 target with an offset of 0 gives
         // scales 0.16 and about 0.107, and a translation of -0.75 and about -0.833.
         component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         // renderState, depth 0 and drawState are assigned last, just before finish.
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         component.finish();
      }
   }

   /**
    * This behaves the same as drawSprite.
    */
   @Override
   public void drawSpriteShaded(int x, int y, int mode, int color, int rotation) {
      // Both branches place the content at (x + leftPad, y + topPad). Only the shader branch uses
      // mode and rotation.
      if(this.context.isFixedFunction()) {
         x += this.leftPad;
         y += this.topPad;
         // Example: x = 0, leftPad 5 and contentWidth 10 draw from 5 to 15, and rightPad never
         // changes the quad.
         this.context.spriteBatch.drawQuad(x, y, x + this.contentWidth, y + this.contentHeight, 0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         x += this.leftPad;
         y += this.topPad;
         // The target size is read after the pads are applied. Neither step depends on the other.
         float targetWidth = this.context.getRenderTarget(-802449107).getWidth();
         float targetHeight = this.context.getRenderTarget(763918976).getHeight();
         // Example: 50x25 content on a 500x250 target gives a scale of 0.2 on both axes.
         component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // One finish() call draws the single quad. Unlike the tiling draws, this method never
         // calls it more than once.
         component.finish();
      }
   }

   /**
    * This uses the same algorithm as drawTiled, in both branches.
    */
   @Override
   public void drawSpriteTile(int x, int y, int width, int height, int mode, int color, int rotation) {
      // The batch branch tiles with one drawQuad call per tile, and mode and rotation are not used
      // there.
      if(this.context.isFixedFunction()) {
         // With positive content size and non-negative pads, width 0 or height 0 draws nothing,
         // because both the loop test and the partial test fail at once.
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.topPad;
         // Vertical example: y = 10, height 50, contentHeight 20, topPad 0 and bottomPad 5 give
         // rows at 10 and 35. drawY then reaches 60, which equals bottom, so no partial row is
         // drawn.
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
               drawX += stepX;
            }
            // The partial tile is cut from the left of the content, so its U runs from 0 to a
            // fraction of getMaxU.
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(),
                     this.textureBuffer.getMaxV(), this.textureBuffer, color);
            }
            drawY += stepY;
         }
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            // maxV is computed once and shared by every tile in the partial bottom row, including
            // the corner tile.
            float maxV = (float)partHeight / this.contentHeight * this.textureBuffer.getMaxV();
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + partHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), maxV, this.textureBuffer, color);
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + partHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(), maxV,
                     this.textureBuffer, color);
            }
            // The return ends the batch branch after the partial row, and the shader code below is
            // never reached from here.
            return;
         }
         return;
      }
      this.context.flush();
      // The whole fill shares the one blend index set here from rotation.
      this.context.setBlendModeIndex(rotation);
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(mode, color);
      float targetWidth = this.context.getRenderTarget(-357809177).getWidth();
      float targetHeight = this.context.getRenderTarget(1516941659).getHeight();
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // Vertical wrap needs tileY plus zero top and bottom pads. With padding, the gaps between
      // rows have to come from separate quads.
      boolean repeatY = this.tileY && this.topPad == 0 && this.bottomPad == 0;
      boolean repeatX = this.tileX && this.leftPad == 0 && this.rightPad == 0;
      if(!(repeatX & repeatY)) {
         if(repeatX) {
            int bottom = y + height;
            int stepY = this.getHeight();
            // U spans the full width, so wrap repeats the texture across each row. V covers one
            // content height per row.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawY = y + this.topPad;
            for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
               // Each row quad is width pixels wide and contentHeight high, placed at x and the
               // current drawY.
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawY += stepY;
            }
            if(drawY < bottom) {
               int partHeight = bottom - drawY;
               // The last row keeps the full-width U extent and narrows only V to partHeight.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         if(repeatY) {
            int right = x + width;
            int stepX = this.getWidth();
            // V spans the full height so wrap repeats the texture down each column. U covers one
            // content width per column.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The cropped column narrows U to partWidth while V still spans the whole height.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         // Neither axis wraps here. This is the per-tile grid, with the same stepping as the batch
         // branch but a fresh matrix for each quad.
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.topPad;
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // Example: 12 of 48 content pixels left at the end of a row give a quad and U
               // extent each a quarter of a full tile.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            drawY += stepY;
         }
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The corner tile sets both extents to its cropped size, and nothing runs after it
               // before the return.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         return;
      }
      // Both axes wrap here, so one quad of width x height sits at (x, y). No pad offset is needed
      // because all four pads are 0 on this path.
      component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(height), 1.0F, 1.0F);
      component.finish();
   }

   /**
    * Returns contentHeight without the pads. getOriginX returns the same value.
    */
   @Override
   public int getOriginY() {
      return this.contentHeight;
   }

   /**
    * This stretches the whole padded box to (x, y, width, height). The content gets its
    * proportional share, and the pads become empty space scaled by the same factor. The final int
    * parameter is not read.
    */
   @Override
   void drawTexturedRect(int x, int y, int width, int height, int mode, int color, int rotation, int unused) {
      // The batch branch uses neither mode nor rotation. Only color reaches drawQuad.
      if(this.context.isFixedFunction()) {
         if(this.hasPadding) {
            // This uses integer arithmetic, so results truncate. The width is scaled first so that
            // the x offset uses the new width. Example: width 100, padded width 10, contentWidth
            // 6, leftPad 2 gives width 60 and x += 20. Content sizes must be nonzero whenever
            // padding is set, or the division throws ArithmeticException.
            width = width * this.contentWidth / this.getWidth();
            // The products are int, so width * contentWidth and height * contentHeight must fit in
            // an int before the division.
            height = height * this.contentHeight / this.getHeight();
            // Truncation example: width 7, padded width 10 and contentWidth 6 give 42 / 10 = 4.
            // leftPad 2 then gives x += 8 / 6 = 1.
            x += this.leftPad * width / this.contentWidth;
            // y is offset using the already scaled height, the same way x uses the scaled width.
            y += this.topPad * height / this.contentHeight;
         }
         // The batch path takes its UVs from toU / toV of the content extent. The unpadded draws
         // use getMaxU / getMaxV instead.
         this.context.spriteBatch.drawQuad(x, y, x + width, y + height,
               this.textureBuffer.toU(0.0F), this.textureBuffer.toV(0.0F),
               this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight),
               this.textureBuffer, color);
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         // This is the same padding adjustment as the batch branch. It is repeated here because
         // each branch returns its own draw.
         if(this.hasPadding) {
            // When hasPadding is false the division is skipped entirely, so a zero content size
            // only throws when some pad is set.
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         // targetWidth and targetHeight are the current render target's size in pixels. Every
         // pixel-to-clip conversion below divides by them.
         float targetWidth = this.context.getRenderTarget(-852224222).getWidth();
         float targetHeight = this.context.getRenderTarget(816334740).getHeight();
         // Example: scaled width 60 on a 600-wide target gives 0.2 for the x scale.
         component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // finish() draws this single stretched quad. The sprite is never tiled here.
         component.finish();
      }
   }

   /**
    * This uses the same padding scaling as drawTexturedRect.
    */
   @Override
   void drawTexturedRectMirrored(int x, int y, int width, int height, int mode, int color, int rotation, int unused) {
      // This method and drawTexturedRect produce identical quads and UVs for the same arguments.
      if(this.context.isFixedFunction()) {
         if(this.hasPadding) {
            // Example: height 50, padded height 10, contentHeight 8 and topPad 1 give height 40
            // and y += 5.
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         this.context.spriteBatch.drawQuad(x, y, x + width, y + height,
               this.textureBuffer.toU(0.0F), this.textureBuffer.toV(0.0F),
               this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight),
               this.textureBuffer, color);
      } else {
         this.context.flush();
         // rotation reaches setBlendModeIndex here, while mode and color go to resize on the next
         // lines.
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         if(this.hasPadding) {
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         float targetWidth = this.context.getRenderTarget(322959091).getWidth();
         float targetHeight = this.context.getRenderTarget(-227538620).getHeight();
         // Example: a 40x40 result on a 400x200 target gives scales of 0.2 and 0.4.
         component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // One finish() call draws the stretched content. The pads only shrink and shift it.
         component.finish();
      }
   }

   /**
    * This uses the same padding scaling as drawTexturedRect.
    */
   @Override
   void drawClipped(int x, int y, int width, int height, int mode, int color, int rotation, int unused) {
      // This is the same stretched draw as drawTexturedRect, with the whole padded box mapped onto
      // (x, y, width, height).
      if(this.context.isFixedFunction()) {
         if(this.hasPadding) {
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            // With leftPad 0 the x offset is 0 whatever the width, so only the size changes.
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         this.context.spriteBatch.drawQuad(x, y, x + width, y + height,
               this.textureBuffer.toU(0.0F), this.textureBuffer.toV(0.0F),
               this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight),
               this.textureBuffer, color);
      } else {
         this.context.flush();
         // rotation sets the blend index, and mode and color reach componentBase through resize.
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         if(this.hasPadding) {
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         float targetWidth = this.context.getRenderTarget(1006702774).getWidth();
         float targetHeight = this.context.getRenderTarget(-27445573).getHeight();
         // The scale uses the width and height after the padding adjustment, so the quad covers
         // only the content's share of the requested area.
         component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // finish() issues this one quad, and componentBase keeps these values until the next draw
         // rewrites them.
         component.finish();
      }
   }

   /**
    * Returns the same field as getTexture.
    */
   @Override
   public RenderTargetResource getTextureShadow() {
      return this.texture;
   }

   /**
    * This uses the same padding scaling as drawTexturedRect.
    */
   @Override
   void drawClippedMirrored(int x, int y, int width, int height, int mode, int color, int rotation, int unused) {
      // Same stretched draw as drawTexturedRect. The batch branch and the shader branch give the
      // same pixel rectangle for the same pads.
      if(this.context.isFixedFunction()) {
         if(this.hasPadding) {
            // With a negative pad, getWidth falls below contentWidth, so the scaled width comes
            // out larger than the width passed in.
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         this.context.spriteBatch.drawQuad(x, y, x + width, y + height,
               this.textureBuffer.toU(0.0F), this.textureBuffer.toV(0.0F),
               this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight),
               this.textureBuffer, color);
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         // The adjustment is repeated inside this branch because the batch branch's adjusted
         // locals exist only when that branch runs.
         if(this.hasPadding) {
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         float targetWidth = this.context.getRenderTarget(735287812).getWidth();
         float targetHeight = this.context.getRenderTarget(152376872).getHeight();
         component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         // UVs cover the content extent only, so the pad areas of the box draw nothing even though
         // they take up layout space.
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         component.finish();
      }
   }

   /**
    * This uses the same padding scaling as drawTexturedRect.
    */
   @Override
   void drawClippedScaled(int x, int y, int width, int height, int mode, int color, int rotation, int unused) {
      if(this.context.isFixedFunction()) {
         if(this.hasPadding) {
            // Example: width 64 with no horizontal pads keeps width 64, since contentWidth equals
            // getWidth on that axis, even if topPad is set.
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         // The far UVs here are toU(contentWidth) and toV(contentHeight) rather than getMaxU and
         // getMaxV.
         this.context.spriteBatch.drawQuad(x, y, x + width, y + height,
               this.textureBuffer.toU(0.0F), this.textureBuffer.toV(0.0F),
               this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight),
               this.textureBuffer, color);
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         // mode and color go to resize only in this branch. The batch branch passes color alone.
         component.resize(mode, color);
         if(this.hasPadding) {
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         float targetWidth = this.context.getRenderTarget(2067776721).getWidth();
         float targetHeight = this.context.getRenderTarget(666254409).getHeight();
         // Example: scaled height 30 on a 300-high target gives 0.2 for the y scale.
         component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         component.finish();
      }
   }

   /**
    * The pads are in pixels. hasPadding is recomputed from all four so the draw paths see the
    * change.
    */
   @Override
   public void fillRect(int left, int top, int right, int bottom) {
      // The values are stored as given, including negatives, and nothing ties them to the content
      // size.
      this.leftPad = left;
      this.topPad = top;
      this.rightPad = right;
      this.bottomPad = bottom;
      // Example: (0, 0, 0, 0) sets hasPadding false, and (0, 2, 0, 0) sets it true.
      this.hasPadding = this.leftPad != 0 || this.topPad != 0 || this.rightPad != 0 || this.bottomPad != 0;
   }

   /**
    * The array needs at least four elements, filled in the order left, top, right, bottom.
    */
   @Override
   public void writePixels(int[] padding) {
      // This only reads the pads. The padding array is the output, and the sprite is not changed.
      padding[0] = this.leftPad;
      padding[1] = this.topPad;
      padding[2] = this.rightPad;
      padding[3] = this.bottomPad;
   }

   /**
    * This has the same layout as writePixels.
    */
   @Override
   public void readPixelsBulk(int[] padding) {
      // Writes the pads into padding at indexes 0 to 3 in the order left, top, right, bottom. The
      // sprite's fields are not changed.
      padding[0] = this.leftPad;
      padding[1] = this.topPad;
      padding[2] = this.rightPad;
      padding[3] = this.bottomPad;
   }

   /**
    * Returns contentWidth, the same value as getClipX and getClipWidth.
    */
   @Override
   public int getClipY() {
      return this.contentWidth;
   }

   /**
    * Returns the same field as getTexture.
    */
   @Override
   public RenderTargetResource getTextureGlow() {
      return this.texture;
   }

   /**
    * Returns contentWidth, not the padded width.
    */
   @Override
   public int getClipWidth() {
      return this.contentWidth;
   }

   /**
    * Returns contentWidth, the same value as getPixelFormat.
    */
   @Override
   public int getFrameCount() {
      return this.contentWidth;
   }

   /**
    * Returns contentHeight, the same value as getOriginY.
    */
   @Override
   public int getOriginX() {
      return this.contentHeight;
   }

   /**
    * Returns the padded width, the same value as getWidth.
    */
   @Override
   public int getDepth() {
      return this.contentWidth + this.leftPad + this.rightPad;
   }

   /**
    * This follows the same steps as drawTransformed.
    */
   @Override
   void drawQuadVariantB(float x1, float y1, float x2, float y2, float x3, float y3, int mode, int color, int rotation, int unused) {
      // The batch branch uses the raw corners and the full getMaxU and getMaxV range. Only the
      // shader branch insets by the pads.
      if(this.context.isFixedFunction()) {
         this.context.spriteBatch.drawClippedQuad(
            x1, y1, x2, y2, x3, y3, x2 + x3 - x1, y2 + y3 - y1, 0.0F, 0.0F,
            this.textureBuffer.getMaxU(), 0.0F, 0.0F,
            this.textureBuffer.getMaxV(), this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(),
            this.textureBuffer, color
         );
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         if(this.hasPadding) {
            float paddedWidth = this.getWidth();
            float paddedHeight = this.getHeight();
            float stepXx = (x2 - x1) / paddedWidth;
            float stepXy = (y2 - y1) / paddedWidth;
            float stepYx = (x3 - x1) / paddedHeight;
            float stepYy = (y3 - y1) / paddedHeight;
            float topX = stepYx * this.topPad;
            float topY = stepYy * this.topPad;
            float leftX = stepXx * this.leftPad;
            float leftY = stepXy * this.leftPad;
            // Example with only rightPad: x1 = 0, x2 = 50, padded width 5 and rightPad 1 give a
            // step of 10, so x2 moves to 40 and x1 stays at 0.
            float rightX = -stepXx * this.rightPad;
            float rightY = -stepXy * this.rightPad;
            float bottomX = -stepYx * this.bottomPad;
            float bottomY = -stepYy * this.bottomPad;
            x1 = x1 + leftX + topX;
            y1 = y1 + leftY + topY;
            x2 = x2 + rightX + topX;
            y2 = y2 + rightY + topY;
            x3 = x3 + leftX + bottomX;
            y3 = y3 + leftY + bottomY;
         }

         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         float targetWidth = this.context.getRenderTarget(806274805).getWidth();
         float targetHeight = this.context.getRenderTarget(510163533).getHeight();
         component.wvpMatrix.setIdentity();
         component.wvpMatrix.values[0] = (x2 - x1) * 2.0F / targetWidth;
         component.wvpMatrix.values[1] = (y2 - y1) * 2.0F / targetHeight;
         component.wvpMatrix.values[4] = (x3 - x1) * 2.0F / targetWidth;
         component.wvpMatrix.values[5] = (y3 - y1) * 2.0F / targetHeight;
         // Example: x1 = 0 on an 800-wide target with offset 0 gives -1, the left edge of clip
         // space.
         component.wvpMatrix.values[12] = (x1 + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y1 + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // finish() draws the inset parallelogram with the content-extent UVs set just above.
         component.finish();
      }
   }

   /**
    * Returns the padded height, the same value as getHeight.
    */
   @Override
   public int getFlags() {
      return this.contentHeight + this.topPad + this.bottomPad;
   }

   /**
    * This uses the same algorithm as drawTiled.
    */
   @Override
   public void drawSpriteOverlay(int x, int y, int width, int height, int mode, int color, int rotation) {
      // This method's output matches drawScaledRect exactly for the same arguments, because the
      // code is the same line for line.
      if(this.context.isFixedFunction()) {
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.topPad;
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            int drawX = x + this.leftPad;
            // Example: x = 0, contentWidth 10, no pads and width 35 draw tiles at 0, 10 and 20,
            // then a 5-pixel partial tile at 30 with half of getMaxU.
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(),
                     this.textureBuffer.getMaxV(), this.textureBuffer, color);
            }
            drawY += stepY;
         }
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            // Example: a leftover of 6 pixels on 24-high content gives a quarter of getMaxV for
            // the whole bottom row.
            float maxV = (float)partHeight / this.contentHeight * this.textureBuffer.getMaxV();
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + partHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), maxV, this.textureBuffer, color);
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + partHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(), maxV,
                     this.textureBuffer, color);
            }
            // The batch branch returns here, so no componentBase state is touched on this path.
            return;
         }
         return;
      }
      this.context.flush();
      this.context.setBlendModeIndex(rotation);
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(mode, color);
      float targetWidth = this.context.getRenderTarget(1536897130).getWidth();
      float targetHeight = this.context.getRenderTarget(434602731).getHeight();
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      boolean repeatY = this.tileY && this.topPad == 0 && this.bottomPad == 0;
      boolean repeatX = this.tileX && this.leftPad == 0 && this.rightPad == 0;
      // When exactly one axis wraps, one of the two branches below handles it. When neither wraps,
      // execution falls through to the grid further down.
      if(!(repeatX & repeatY)) {
         if(repeatX) {
            int bottom = y + height;
            int stepY = this.getHeight();
            // The U extent equals width, so one quad repeats the texture across the whole row. The
            // V extent holds one content block.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawY = y + this.topPad;
            for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawY += stepY;
            }
            if(drawY < bottom) {
               int partHeight = bottom - drawY;
               // Only the last, cropped row narrows V. U still spans the full width so the wrap
               // stays intact.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         if(repeatY) {
            int right = x + width;
            int stepX = this.getWidth();
            // One column quad spans the full height, and wrap repeats the content down it.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.topPad;
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // Example: 10 pixels left of a 40-pixel content width give a quad and U extent each
               // a quarter of a full tile.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            drawY += stepY;
         }
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            // The bottom row's V extent is narrowed once here, before its column loop starts.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The corner tile is cropped on both axes and is the last quad drawn before the
               // return.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         return;
      }
      // Both axes wrap here, so a single quad at (x, y) with UV extents equal to the area needs
      // only one finish() call.
      component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(height), 1.0F, 1.0F);
      component.finish();
   }

   /**
    * This uses the same algorithm as drawTiled.
    */
   @Override
   public void drawSpriteScaledB(int x, int y, int width, int height, int mode, int color, int rotation) {
      // Same tiling as drawScaledRect in both branches: tiles are repeated at their natural size
      // and never stretched.
      if(this.context.isFixedFunction()) {
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         // Rows start at y + topPad, so topPad 5 with height 4 puts drawY past bottom and nothing
         // is drawn.
         int drawY = y + this.topPad;
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
               // drawX keeps the leftPad inset as it advances, so every tile in the row is offset
               // the same way inside its cell.
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + this.contentHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(),
                     this.textureBuffer.getMaxV(), this.textureBuffer, color);
            }
            drawY += stepY;
         }
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            // Example: 9 of 18 pixels left gives half of getMaxV for each tile in the bottom row.
            float maxV = (float)partHeight / this.contentHeight * this.textureBuffer.getMaxV();
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + this.contentWidth, drawY + partHeight,
                     0.0F, 0.0F, this.textureBuffer.getMaxU(), maxV, this.textureBuffer, color);
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               this.context.spriteBatch.drawQuad(drawX, drawY, drawX + partWidth, drawY + partHeight,
                     0.0F, 0.0F, (float)partWidth / this.contentWidth * this.textureBuffer.getMaxU(), maxV,
                     this.textureBuffer, color);
            }
            return;
         }
         return;
      }
      this.context.flush();
      // Only the shader branch reads rotation, which it passes to setBlendModeIndex once before
      // any quad.
      this.context.setBlendModeIndex(rotation);
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      component.resize(mode, color);
      float targetWidth = this.context.getRenderTarget(3637927).getWidth();
      float targetHeight = this.context.getRenderTarget(427895924).getHeight();
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // Each wrap flag needs the matching tile flag and zero pads on both sides of that axis.
      boolean repeatY = this.tileY && this.topPad == 0 && this.bottomPad == 0;
      boolean repeatX = this.tileX && this.leftPad == 0 && this.rightPad == 0;
      if(!(repeatX & repeatY)) {
         if(repeatX) {
            int bottom = y + height;
            int stepY = this.getHeight();
            // Rows are full-width quads, and wrap repeats the texture across each one.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawY = y + this.topPad;
            for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawY += stepY;
            }
            if(drawY < bottom) {
               int partHeight = bottom - drawY;
               // The cropped last row narrows only V, so the wrap along U is unaffected.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         if(repeatY) {
            int right = x + width;
            int stepX = this.getWidth();
            // Columns are full-height quads here, and wrap repeats the texture down each one.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The cropped last column narrows only U and keeps the full-height V extent.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(height), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         // This is the per-tile grid used when neither axis wraps. Its stepping matches the batch
         // branch above.
         int bottom = y + height;
         int right = x + width;
         int stepX = this.getWidth();
         int stepY = this.getHeight();
         int drawY = y + this.topPad;
         for(int tileBottom = drawY + this.contentHeight; tileBottom <= bottom; tileBottom += stepY) {
            // The full-tile UV extent is set again at the start of each row, so every full tile in
            // the row draws the whole content.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // Example: 8 of 32 content pixels left give a quad and U extent each a quarter of a
               // full tile.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            drawY += stepY;
         }
         if(drawY < bottom) {
            int partHeight = bottom - drawY;
            // The bottom row's V extent is narrowed once here, before its column loop.
            component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
            int drawX = x + this.leftPad;
            for(int tileRight = drawX + this.contentWidth; tileRight <= right; tileRight += stepX) {
               component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
               drawX += stepX;
            }
            if(drawX < right) {
               int partWidth = right - drawX;
               // The corner tile uses both cropped extents and is the last quad before the return.
               component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(partWidth), this.textureBuffer.toV(partHeight), 1.0F, 1.0F);
               component.wvpMatrix.setDiagonal(partWidth * 2.0F / targetWidth, partHeight * 2.0F / targetHeight, 1.0F, 1.0F);
               component.wvpMatrix.values[12] = (drawX + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
               component.wvpMatrix.values[13] = (drawY + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
               component.wvpMatrix.values[14] = -1.0F;
               component.finish();
            }
            return;
         }
         return;
      }
      // Both axes wrap here, so one quad covers the whole area at (x, y) with no pad offset.
      component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(width), this.textureBuffer.toV(height), 1.0F, 1.0F);
      component.finish();
   }

   /**
    * This follows the same steps as drawTransformedWithSource.
    */
   @Override
   void drawQuadVariantC(float x1, float y1, float x2, float y2, float x3, float y3, int unused,
         ShapeMask source, int sourceX, int sourceY) {
      // This ShapeMask quad draw has no batch branch. It flushes and fills componentBase whatever
      // isFixedFunction would report.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      // resize gets the fixed pair 1 and -1 because this signature carries no mode or color of its
      // own.
      component.resize(1, -1);
      float targetWidth = this.context.getRenderTarget(731771652).getWidth();
      float targetHeight = this.context.getRenderTarget(655689722).getHeight();
      component.wvpMatrix.setIdentity();
      if(this.hasPadding) {
         // Example: contentWidth 12 in a padded width of 16 gives scaleX 0.75, so the content
         // covers three quarters of the top edge.
         float scaleX = (float)this.contentWidth / this.getWidth();
         float scaleY = (float)this.contentHeight / this.getHeight();
         component.wvpMatrix.values[0] = (x2 - x1) * scaleX;
         component.wvpMatrix.values[1] = (y2 - y1) * scaleX;
         component.wvpMatrix.values[4] = (x3 - x1) * scaleY;
         component.wvpMatrix.values[5] = (y3 - y1) * scaleY;
         component.wvpMatrix.values[12] = x1 + (x2 - x1) * this.leftPad / this.getWidth() + (x3 - x1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + (y2 - y1) * this.leftPad / this.getWidth() + (y3 - y1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
      } else {
         // Unpadded sprites use the corners directly, so the model matrix spans the full
         // parallelogram in pixels.
         component.wvpMatrix.values[0] = x2 - x1;
         component.wvpMatrix.values[1] = y2 - y1;
         component.wvpMatrix.values[4] = x3 - x1;
         component.wvpMatrix.values[5] = y3 - y1;
         component.wvpMatrix.values[12] = x1 + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + this.context.getPixelOffset();
      }
      // The projection maps pixels to clip space with a scale of 2 / size on x and y and a
      // translation of -1 on x, y and z.
      Matrix4x4 projection = this.context.orthoMatrix;
      projection.setIdentity();
      projection.values[0] = 2.0F / targetWidth;
      projection.values[5] = 2.0F / targetHeight;
      projection.values[12] = -1.0F;
      projection.values[13] = -1.0F;
      projection.values[14] = -1.0F;
      // The multiply comes after both the padded and the unpadded branch, so either model matrix
      // gets the same projection.
      component.wvpMatrix.multiply(projection);
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // Only the MaskSprite's sprite field is used as the second texture. The ShapeMask itself is
      // not stored.
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      component.maskTexMatrix.setIdentity();
      // Example: a top edge of 100 pixels gives 100 * toU(1), the U span of 100 source pixels.
      component.maskTexMatrix.values[0] = (x2 - x1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[1] = (y2 - y1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[4] = (x3 - x1) * sourceBuffer.toV(1.0F);
      component.maskTexMatrix.values[5] = (y3 - y1) * sourceBuffer.toV(1.0F);
      // Example: x1 = 5 and sourceX 25 give (5 - 25) * toU(1), so the first corner samples 20
      // pixels before the source's origin.
      component.maskTexMatrix.values[12] = (x1 - sourceX) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[13] = (y1 - sourceY) * sourceBuffer.toV(1.0F);
      // update() ends the draw after both texture matrices and the secondary buffer are set.
      component.update();
   }

   /**
    * This is the same pass-through to readPixelRegion as writePixels.
    */
   void uploadPixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      // The rectangle goes to the buffer unclipped and without a pad offset, exactly as in
      // writePixels.
      this.textureBuffer.writePixels(x, y, width, height, pixels, offset, stride);
   }

   /**
    * This uses the same padding scaling as drawTexturedRect.
    */
   @Override
   void drawClippedRotated(int x, int y, int width, int height, int mode, int color, int rotation, int unused) {
      // Both branches draw the same axis-aligned stretched quad as drawTexturedRect, and rotation
      // only reaches setBlendModeIndex.
      if(this.context.isFixedFunction()) {
         if(this.hasPadding) {
            // Example: width 90, padded width 9, contentWidth 6 gives 60. A leftPad of 2 then
            // moves x by 20.
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         // The quad spans the adjusted rectangle with UVs from toU(0), toV(0) to the content
         // extent.
         this.context.spriteBatch.drawQuad(x, y, x + width, y + height,
               this.textureBuffer.toU(0.0F), this.textureBuffer.toV(0.0F),
               this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight),
               this.textureBuffer, color);
      } else {
         this.context.flush();
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         // mode and color reach componentBase through resize, after flush and the blend index.
         component.resize(mode, color);
         if(this.hasPadding) {
            width = width * this.contentWidth / this.getWidth();
            height = height * this.contentHeight / this.getHeight();
            x += this.leftPad * width / this.contentWidth;
            y += this.topPad * height / this.contentHeight;
         }
         float targetWidth = this.context.getRenderTarget(1895554704).getWidth();
         float targetHeight = this.context.getRenderTarget(203167420).getHeight();
         // Example: a 100x100 result on a 1000x500 target gives scales of 0.2 and 0.4.
         component.wvpMatrix.setDiagonal(width * 2.0F / targetWidth, height * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // One finish() call draws the stretched quad.
         component.finish();
      }
   }

   /**
    * This behaves the same as fillRect, including the hasPadding update.
    */
   @Override
   public void drawRectOutline(int left, int top, int right, int bottom) {
      // Stores the four pads exactly like fillRect, and draws nothing.
      this.leftPad = left;
      this.topPad = top;
      this.rightPad = right;
      this.bottomPad = bottom;
      // hasPadding is recomputed from the fields just stored, so all four pads count, whatever
      // order they were changed in.
      this.hasPadding = this.leftPad != 0 || this.topPad != 0 || this.rightPad != 0 || this.bottomPad != 0;
   }

   /**
    * This behaves the same as fillRect, including the hasPadding update.
    */
   @Override
   public void drawFilledRect(int left, int top, int right, int bottom) {
      // Sets the pads like fillRect and draws nothing.
      this.leftPad = left;
      this.topPad = top;
      this.rightPad = right;
      this.bottomPad = bottom;
      // Every pad setter ends with this recomputation, so hasPadding stays in step with the four
      // fields.
      this.hasPadding = this.leftPad != 0 || this.topPad != 0 || this.rightPad != 0 || this.bottomPad != 0;
   }

   /**
    * This follows the same steps as drawTransformedWithSource.
    */
   @Override
   void drawQuadTexturedSmooth(float x1, float y1, float x2, float y2, float x3, float y3, int unused,
         ShapeMask source, int sourceX, int sourceY) {
      // No isFixedFunction test appears here, so this draw always goes through componentBase.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      // The fixed pair 1 and -1 goes to resize, and no blend index is set.
      component.resize(1, -1);
      float targetWidth = this.context.getRenderTarget(1482298687).getWidth();
      float targetHeight = this.context.getRenderTarget(-511972588).getHeight();
      component.wvpMatrix.setIdentity();
      if(this.hasPadding) {
         // Example: contentWidth 30 in a padded width of 40 gives scaleX 0.75.
         float scaleX = (float)this.contentWidth / this.getWidth();
         float scaleY = (float)this.contentHeight / this.getHeight();
         component.wvpMatrix.values[0] = (x2 - x1) * scaleX;
         component.wvpMatrix.values[1] = (y2 - y1) * scaleX;
         component.wvpMatrix.values[4] = (x3 - x1) * scaleY;
         component.wvpMatrix.values[5] = (y3 - y1) * scaleY;
         // Example: x1 = 0, x2 = 40, padded width 40 and leftPad 5 give a translation of 5 plus
         // the pixel offset.
         component.wvpMatrix.values[12] = x1 + (x2 - x1) * this.leftPad / this.getWidth() + (x3 - x1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + (y2 - y1) * this.leftPad / this.getWidth() + (y3 - y1) * this.topPad / this.getHeight() + this.context.getPixelOffset();
      } else {
         component.wvpMatrix.values[0] = x2 - x1;
         component.wvpMatrix.values[1] = y2 - y1;
         component.wvpMatrix.values[4] = x3 - x1;
         component.wvpMatrix.values[5] = y3 - y1;
         component.wvpMatrix.values[12] = x1 + this.context.getPixelOffset();
         component.wvpMatrix.values[13] = y1 + this.context.getPixelOffset();
      }
      // orthoMatrix is shared through the context and rebuilt from identity here before use.
      Matrix4x4 projection = this.context.orthoMatrix;
      projection.setIdentity();
      projection.values[0] = 2.0F / targetWidth;
      projection.values[5] = 2.0F / targetHeight;
      projection.values[12] = -1.0F;
      projection.values[13] = -1.0F;
      projection.values[14] = -1.0F;
      // The multiply applies the projection after every model element is written, in both
      // branches.
      component.wvpMatrix.multiply(projection);
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // Only the sprite field of the MaskSprite is read, and any other ShapeMask type throws at
      // this cast.
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      component.maskTexMatrix.setIdentity();
      // The mask edges use the corners as passed, so the source scale follows the whole
      // parallelogram, one source pixel per screen pixel along each edge.
      component.maskTexMatrix.values[0] = (x2 - x1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[1] = (y2 - y1) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[4] = (x3 - x1) * sourceBuffer.toV(1.0F);
      component.maskTexMatrix.values[5] = (y3 - y1) * sourceBuffer.toV(1.0F);
      component.maskTexMatrix.values[12] = (x1 - sourceX) * sourceBuffer.toU(1.0F);
      component.maskTexMatrix.values[13] = (y1 - sourceY) * sourceBuffer.toV(1.0F);
      // update() ends the draw with both textures and matrices in place.
      component.update();
   }

   /**
    * This follows the same steps as drawSpriteWithSource.
    */
   @Override
   public void drawSpriteWithTextureBlend(int x, int y, ShapeMask source, int sourceX, int sourceY) {
      // The flush runs before componentBase is filled, and this method sets no blend index of its
      // own.
      this.context.flush();
      RenderComponentBase component = this.context.componentBase;
      component.buffer = this.textureBuffer;
      // The mode and color pair is fixed here because this signature has none to pass.
      component.resize(1, -1);
      // The pads shift the drawn content and, through the translation below, the source alignment
      // as well.
      x += this.leftPad;
      y += this.topPad;
      float targetWidth = this.context.getRenderTarget(-258872542).getWidth();
      float targetHeight = this.context.getRenderTarget(-369451918).getHeight();
      // Example: 20x10 content on a 200x100 target gives 0.2 on both axes.
      component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
      component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
      component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
      component.wvpMatrix.values[14] = -1.0F;
      component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      component.resource = this.context.renderState;
      component.depth = 0;
      component.vertexBuffer = this.context.drawState;
      // The cast runs after the sprite matrices are set, so a wrong source type throws with
      // componentBase partly rewritten.
      Texture sourceBuffer = ((MaskSprite)source).sprite;
      component.secondaryBuffer = sourceBuffer;
      // The source scale uses the content size, so one content pixel maps to one source pixel
      // whatever the source buffer's size is.
      component.maskTexMatrix.setDiagonal(sourceBuffer.toU(this.contentWidth), sourceBuffer.toV(this.contentHeight), 1.0F, 1.0F);
      // Example: padded x = 30 with sourceX 30 gives toU(0), aligning the source's origin with the
      // content's left edge.
      component.maskTexMatrix.values[12] = sourceBuffer.toU(x - sourceX);
      component.maskTexMatrix.values[13] = sourceBuffer.toV(y - sourceY);
      // update() ends the draw after the secondary buffer and both matrices are set.
      component.update();
   }

   /**
    * This is the same pass-through to readPixelRegion as writePixels.
    */
   void storePixels(int x, int y, int width, int height, int[] pixels, int offset, int stride) {
      // The rectangle goes to the buffer unclipped and without a pad offset, exactly as in
      // writePixels.
      this.textureBuffer.writePixels(x, y, width, height, pixels, offset, stride);
   }

   /**
    * This behaves the same as drawSprite.
    */
   @Override
   public void drawSpriteBlend(int x, int y, int mode, int color, int rotation) {
      // Both branches place the content at (x + leftPad, y + topPad). Only the shader branch uses
      // mode and rotation.
      if(this.context.isFixedFunction()) {
         x += this.leftPad;
         y += this.topPad;
         // Example: y = 20, topPad 6 and contentHeight 16 draw from y 26 to 42.
         this.context.spriteBatch.drawQuad(x, y, x + this.contentWidth, y + this.contentHeight, 0.0F, 0.0F, this.textureBuffer.getMaxU(), this.textureBuffer.getMaxV(), this.textureBuffer, color);
      } else {
         this.context.flush();
         // rotation goes to setBlendModeIndex after the flush and before componentBase is filled.
         this.context.setBlendModeIndex(rotation);
         RenderComponentBase component = this.context.componentBase;
         component.buffer = this.textureBuffer;
         component.resize(mode, color);
         x += this.leftPad;
         y += this.topPad;
         float targetWidth = this.context.getRenderTarget(-819820773).getWidth();
         float targetHeight = this.context.getRenderTarget(1742449424).getHeight();
         // Example: 40x20 content on a 400x400 target gives scales of 0.2 and 0.1.
         component.wvpMatrix.setDiagonal(this.contentWidth * 2.0F / targetWidth, this.contentHeight * 2.0F / targetHeight, 1.0F, 1.0F);
         component.wvpMatrix.values[12] = (x + this.context.getPixelOffset()) * 2.0F / targetWidth - 1.0F;
         component.wvpMatrix.values[13] = (y + this.context.getPixelOffset()) * 2.0F / targetHeight - 1.0F;
         component.wvpMatrix.values[14] = -1.0F;
         // UVs stop at toU(contentWidth) and toV(contentHeight) in this branch, while the batch
         // branch above uses getMaxU and getMaxV.
         component.spriteTexMatrix.setDiagonal(this.textureBuffer.toU(this.contentWidth), this.textureBuffer.toV(this.contentHeight), 1.0F, 1.0F);
         component.resource = this.context.renderState;
         component.depth = 0;
         component.vertexBuffer = this.context.drawState;
         // One finish() call draws the single unscaled quad.
         component.finish();
      }
   }
}
