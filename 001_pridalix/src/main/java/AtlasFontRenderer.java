/*
 * Builds one texture atlas from 256 glyph bitmaps and draws characters from it in one of two ways.
 * The constructor finds a square cell size from the largest glyph dimension, copies each glyph
 * into its cell of a 16x16 grid (as white with per-pixel alpha, or as palette colours) and uploads
 * the texture. It then writes one four-vertex quad per glyph into a vertex buffer and records each
 * glyph's x and y offsets. The three non-empty draw methods share one body. When the context's
 * state type is not NONE they queue a textured quad through the sprite renderer; otherwise they
 * fill in the context's component base so it draws the glyph's prebuilt quad from the vertex
 * buffer.
 */
import java.nio.ByteBuffer;

public class AtlasFontRenderer extends TextRenderer2 {
   /**
    * Holds 256 quads of four vertices each, in character order, written once by the constructor.
    */
   VertexBuffer vertexBuffer;
   Texture texture;
   /**
    * Side of each square atlas cell in pixels: the largest width or height among all 256 glyphs.
    */
   int cellSize;
   /**
    * Atlas side in pixels, always 16 times cellSize.
    */
   int atlasSize;
   /**
    * The same context passed to the superclass constructor, kept to reach its sprite renderer,
    * component base and render targets.
    */
   NativeToolkit renderContext;
   // per glyph: x offset then y offset
   byte[] offsets = new byte[512];

   /**
    * When the context has an active state the glyph goes out as a sprite quad; otherwise the
    * context is put in its normal state and the glyph's prebuilt quad is drawn with a
    * pixel-to-clip transform.
    */
   @Override
   void drawGlyph(char character, int x, int y, int color, boolean outline) {
      if(this.renderContext.getStateType() != RenderMode.NONE) {
         // offsets has 512 entries, two per character, so character must be below 256 on this
         // path; e.g. character 65 reads entries 130 and 131.
         x += this.offsets[character * 2];
         y += this.offsets[character * 2 + 1];
         // The quad covers a whole cell, and the UVs pick the cell by column character % 16 and
         // row character / 16, scaled by the texture's max U and V; for character 65 that is
         // column 1, row 4, so u runs from 1/16 to 2/16 of maxU and v from 4/16 to 5/16 of maxV.
         this.renderContext.spriteRenderer.drawQuad(x, y, x + this.cellSize, y + this.cellSize, (character % 16) / 16.0F * this.texture.getMaxU(), (character / 16) / 16.0F * this.texture.getMaxV(), ((float)(character % 16) + 1.0F) / 16.0F * this.texture.getMaxU(), ((float)(character / 16) + 1.0F) / 16.0F * this.texture.getMaxV(), this.texture, color);
      } else {
         // The normal state is entered before the component base is filled in, and finish() comes
         // last, once every field has been set.
         this.renderContext.enterNormalState();
         this.renderContext.setCullMode(1);
         RenderComponentBase base = this.renderContext.componentBase;
         base.texture = this.texture;
         base.resize(0, color);
         float screenWidth = (float)this.renderContext.getRenderTarget(1329924901).getWidth();
         float screenHeight = (float)this.renderContext.getRenderTarget(-651267440).getHeight();
         // Scale 2/width and 2/height together with elements 12 and 13 map pixel coordinates to
         // the -1 to 1 range; e.g. with width 800, a pixel offset of 0 and x = 100, element 12
         // becomes 2 * 100 / 800 - 1 = -0.75.
         base.transform.setScale(2.0F / screenWidth, 2.0F / screenHeight, 1.0F, 1.0F);
         base.transform.values[12] = 2.0F * (float)(x + this.renderContext.getPixelOffset()) / screenWidth - 1.0F;
         base.transform.values[13] = 2.0F * (float)(y + this.renderContext.getPixelOffset()) / screenHeight - 1.0F;
         base.transform.values[14] = -1.0F;
         base.transformInverse.identity();
         base.vertexBuffer = this.vertexBuffer;
         // Each glyph owns four consecutive vertices in vertexBuffer, so character * 4 equals the
         // index of its first vertex; character 65 gives 260.
         base.depth = character * 4;
         base.vertexFormat = this.renderContext.vertexFormat;
         base.finish();
      }

   }

   /**
    * Same body as drawGlyph; only the arguments to getRenderTarget differ.
    */
   @Override
   void drawGlyphPlain(char character, int x, int y, int color, boolean outline) {
      if(this.renderContext.getStateType() != RenderMode.NONE) {
         x += this.offsets[character * 2];
         y += this.offsets[character * 2 + 1];
         this.renderContext.spriteRenderer.drawQuad(x, y, x + this.cellSize, y + this.cellSize, (character % 16) / 16.0F * this.texture.getMaxU(), (character / 16) / 16.0F * this.texture.getMaxV(), ((float)(character % 16) + 1.0F) / 16.0F * this.texture.getMaxU(), ((float)(character / 16) + 1.0F) / 16.0F * this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.enterNormalState();
         this.renderContext.setCullMode(1);
         RenderComponentBase base = this.renderContext.componentBase;
         base.texture = this.texture;
         base.resize(0, color);
         float screenWidth = (float)this.renderContext.getRenderTarget(637378766).getWidth();
         float screenHeight = (float)this.renderContext.getRenderTarget(-230200952).getHeight();
         base.transform.setScale(2.0F / screenWidth, 2.0F / screenHeight, 1.0F, 1.0F);
         base.transform.values[12] = 2.0F * (float)(x + this.renderContext.getPixelOffset()) / screenWidth - 1.0F;
         base.transform.values[13] = 2.0F * (float)(y + this.renderContext.getPixelOffset()) / screenHeight - 1.0F;
         base.transform.values[14] = -1.0F;
         base.transformInverse.identity();
         base.vertexBuffer = this.vertexBuffer;
         base.depth = character * 4;
         base.vertexFormat = this.renderContext.vertexFormat;
         base.finish();
      }

   }

   /**
    * Same body as drawGlyph; only the arguments to getRenderTarget differ.
    */
   @Override
   void drawGlyphShadowed(char character, int x, int y, int color, boolean outline) {
      if(this.renderContext.getStateType() != RenderMode.NONE) {
         x += this.offsets[character * 2];
         y += this.offsets[character * 2 + 1];
         this.renderContext.spriteRenderer.drawQuad(x, y, x + this.cellSize, y + this.cellSize, (character % 16) / 16.0F * this.texture.getMaxU(), (character / 16) / 16.0F * this.texture.getMaxV(), ((float)(character % 16) + 1.0F) / 16.0F * this.texture.getMaxU(), ((float)(character / 16) + 1.0F) / 16.0F * this.texture.getMaxV(), this.texture, color);
      } else {
         this.renderContext.enterNormalState();
         this.renderContext.setCullMode(1);
         RenderComponentBase base = this.renderContext.componentBase;
         base.texture = this.texture;
         base.resize(0, color);
         float screenWidth = (float)this.renderContext.getRenderTarget(-93137793).getWidth();
         float screenHeight = (float)this.renderContext.getRenderTarget(794995442).getHeight();
         base.transform.setScale(2.0F / screenWidth, 2.0F / screenHeight, 1.0F, 1.0F);
         base.transform.values[12] = 2.0F * (float)(x + this.renderContext.getPixelOffset()) / screenWidth - 1.0F;
         base.transform.values[13] = 2.0F * (float)(y + this.renderContext.getPixelOffset()) / screenHeight - 1.0F;
         base.transform.values[14] = -1.0F;
         base.transformInverse.identity();
         base.vertexBuffer = this.vertexBuffer;
         base.depth = character * 4;
         base.vertexFormat = this.renderContext.vertexFormat;
         base.finish();
      }

   }

   @Override
   void drawGlyphWithSpriteAlt(char character, int x, int y, int color, boolean albedo, SpriteSource spriteSource, int refid, int extra) {
   }

   @Override
   void drawGlyphWithSpriteShadowed(char character, int x, int y, int color, boolean albedo, SpriteSource spriteSource, int refid, int extra) {
   }

   @Override
   void drawGlyphWithSprite(char character, int x, int y, int color, boolean albedo, SpriteSource spriteSource, int refid, int extra) {
   }

   /**
    * glyphs must hold non-null entries at indexes 0 to 255, which are read in several passes. The
    * monochrome flag chooses white pixels with alpha only over palette colour.
    */
   AtlasFontRenderer(NativeToolkit context, FontMetrics2 metrics, GlyphBitmap[] glyphs, boolean monochrome) {
      super(context, metrics);
      this.renderContext = context;
      this.cellSize = 0;

      int glyphIndex;
      int index;
      int sourceIndex;
      // Example: if the widest glyph is 9 pixels and the tallest 12, cellSize becomes 12 and
      // atlasSize 192.
      for(glyphIndex = 0; glyphIndex < 256; ++glyphIndex) {
         GlyphBitmap glyph = glyphs[glyphIndex];
         if(glyph.glyphHeight > this.cellSize) {
            this.cellSize = glyph.glyphHeight;
         }

         if(glyph.glyphWidth > this.cellSize) {
            this.cellSize = glyph.glyphWidth;
         }
      }

      // 16x16 grid of square cells, one per character
      this.atlasSize = this.cellSize * 16;
      if(monochrome) {
         // Most glyphs are smaller than their cell; pixels no glyph writes keep alpha 0.
         byte[] alphas = new byte[this.atlasSize * this.atlasSize];

         for(glyphIndex = 0; glyphIndex < 256; ++glyphIndex) {
            GlyphBitmap glyph = glyphs[glyphIndex];
            int height = glyph.glyphHeight;
            int width = glyph.glyphWidth;
            // For glyph 65 with cellSize 12 this is column 1, row 4, so x 12, y 48 and target 48 *
            // atlasSize + 12.
            int cellX = glyphIndex % 16 * this.cellSize;
            int cellY = glyphIndex / 16 * this.cellSize;
            int target = cellY * this.atlasSize + cellX;
            sourceIndex = 0;
            // Without alpha data, any non-zero palette index becomes full alpha (byte -1) and
            // index 0 becomes fully clear.
            if(glyph.alphaData == null) {
               byte[] indices = glyph.indexData;

               for(int row = 0; row < height; ++row) {
                  for(int column = 0; column < width; ++column) {
                     alphas[target++] = (byte)(indices[sourceIndex++] == 0?0:-1);
                  }

                  // Skips the rest of the atlas row to land under this cell's first pixel; with
                  // atlasSize 192 and width 9 that adds 183. The other copy loops step the same
                  // way.
                  target += this.atlasSize - width;
               }
            } else {
               byte[] alphaData = glyph.alphaData;

               for(index = 0; index < height; ++index) {
                  for(int column = 0; column < width; ++column) {
                     alphas[target++] = alphaData[sourceIndex++];
                  }

                  target += this.atlasSize - width;
               }
            }
         }

         int[] argb = new int[alphas.length];

         for(index = 0; index < alphas.length; ++index) {
            // The shift pushes the sign-extended upper bits out, so alpha -1 gives 0xFFFFFFFF and
            // 0 gives 0x00FFFFFF: white carrying the glyph's alpha.
            argb[index] = alphas[index] << 24 | 16777215;
         }

         this.texture = context.createVertexData(this.atlasSize, this.atlasSize, false, argb);
      } else {
         int[] pixels = new int[this.atlasSize * this.atlasSize];

         for(glyphIndex = 0; glyphIndex < 256; ++glyphIndex) {
            GlyphBitmap glyph = glyphs[glyphIndex];
            int[] palette = glyph.palette;
            byte[] alphaData = glyph.alphaData;
            byte[] indexData = glyph.indexData;
            int height = glyph.glyphHeight;
            int width = glyph.glyphWidth;
            int cellX = glyphIndex % 16 * this.cellSize;
            int cellY = glyphIndex / 16 * this.cellSize;
            int target = cellY * this.atlasSize + cellX;
            sourceIndex = 0;
            if(alphaData != null) {
               for(int row = 0; row < height; ++row) {
                  for(int column = 0; column < width; ++column) {
                     // Alpha comes from alphaData and colour from the palette; & 255 makes the
                     // index unsigned, so byte -1 reads entry 255.
                     pixels[target++] = alphaData[sourceIndex] << 24 | palette[indexData[sourceIndex] & 255];
                     ++sourceIndex;
                  }

                  target += this.atlasSize - width;
               }
            } else {
               for(int row = 0; row < height; ++row) {
                  int column = 0;

                  while(column < width) {
                     int colorIndex;
                     // Index 0 is skipped rather than written, leaving the pixel 0 and so
                     // transparent; other indexes are drawn opaque by forcing the top byte to
                     // 0xFF.
                     if((colorIndex = indexData[sourceIndex++]) != 0) {
                        pixels[target++] = -16777216 | palette[colorIndex & 255];
                     } else {
                        ++target;
                     }

                     ++column;
                  }

                  target += this.atlasSize - width;
               }
            }
         }

         this.texture = context.createVertexData(this.atlasSize, this.atlasSize, false, pixels);
      }

      this.texture.setFilterMode(FilterMode.LINEAR);
      this.vertexBuffer = context.createVertexBuffer(false);
      // 20480 bytes is 256 glyphs times 4 vertices times 5 floats of 4 bytes; 20 is the bytes per
      // vertex.
      this.vertexBuffer.allocate(20480, 20);
      // scratchBuffer belongs to the context; clearing it starts writing at position 0, so
      // position() afterwards gives the byte count for upload.
      ByteBuffer buffer = context.scratchBuffer;
      buffer.clear();
      // toU(atlasSize) is the texture coordinate at the atlas's far edge, so dividing by atlasSize
      // gives the coordinate per atlas pixel.
      float uScale = (float)this.texture.toU(this.atlasSize) / (float)this.atlasSize;
      float vScale = (float)this.texture.toV(this.atlasSize) / (float)this.atlasSize;

      // one quad per glyph, each vertex as x, y, z, u, v
      for(index = 0; index < 256; ++index) {
         GlyphBitmap glyph = glyphs[index];
         int height = glyph.glyphHeight;
         int width = glyph.glyphWidth;
         int offsetY = glyph.offsetY;
         int offsetX = glyph.offsetX;
         float cellX = (float)(index % 16 * this.cellSize);
         float cellY = (float)(index / 16 * this.cellSize);
         float u0 = cellX * uScale;
         float v0 = cellY * vScale;
         // Unlike the sprite path, these UVs span only the glyph's own width and height, not the
         // whole cell.
         float u1 = (cellX + (float)width) * uScale;
         float v1 = (cellY + (float)height) * vScale;
         // Positions already include the glyph's offset, which is why the vertex-buffer draw path
         // does not add offsets to x and y.
         buffer.putFloat((float)offsetX);
         buffer.putFloat((float)offsetY);
         buffer.putFloat(0.0F);
         buffer.putFloat(u0);
         buffer.putFloat(v0);
         buffer.putFloat((float)offsetX);
         buffer.putFloat((float)(offsetY + height));
         buffer.putFloat(0.0F);
         buffer.putFloat(u0);
         buffer.putFloat(v1);
         buffer.putFloat((float)(offsetX + width));
         buffer.putFloat((float)(offsetY + height));
         buffer.putFloat(0.0F);
         buffer.putFloat(u1);
         buffer.putFloat(v1);
         buffer.putFloat((float)(offsetX + width));
         buffer.putFloat((float)offsetY);
         buffer.putFloat(0.0F);
         buffer.putFloat(u1);
         buffer.putFloat(v0);
      }

      // Uploads buffer.position() bytes (20480 here) read from the context's native scratch
      // address, starting at offset 0.
      this.vertexBuffer.upload(0, buffer.position(), context.scratchBufferAddress);

      // Offsets are cast to byte, so each must lie in -128 to 127 to be kept as given; only the
      // sprite draw path reads them.
      for(glyphIndex = 0; glyphIndex < 256; ++glyphIndex) {
         GlyphBitmap glyph = glyphs[glyphIndex];
         this.offsets[glyphIndex * 2] = (byte)glyph.offsetX;
         this.offsets[glyphIndex * 2 + 1] = (byte)glyph.offsetY;
      }

   }
}
