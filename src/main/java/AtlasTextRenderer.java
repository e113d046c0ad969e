/*
 * Builds a 16-by-16 glyph atlas texture from 256 paletted sprites and draws single characters from
 * it, picking one of two paths on each draw. In fixed-function mode a glyph is queued as a
 * textured quad on the sprite batch, placed by per-character offsets. Otherwise the shared draw
 * command gets a pixel-to-clip-space matrix and points at a vertex buffer that holds four prebuilt
 * corners for each glyph. The constructor must finish before any draw, because it sets the cell
 * size, texture, vertex buffer and offset table that every draw path reads.
 */
import java.nio.ByteBuffer;

/**
 * A character code ch indexes everything: atlas cell ch % 16 across and ch / 16 down, entries 2*ch
 * and 2*ch+1 of glyphOffsets, and vertices 4*ch to 4*ch+3 of vertexBuffer.
 */
public class AtlasTextRenderer extends MarkupTextRenderer {
    NativeToolkit renderContext;
    Texture texture;
    /**
     * Side of one square atlas cell in pixels, set to the largest width or height among all 256
     * glyph sprites.
     */
    int cellSize;
    VertexBufferResource vertexBuffer;
    /**
     * Side of the square atlas in pixels, always 16 * cellSize.
     */
    int atlasSize;

    /**
     * X then y draw offset for each of 256 characters. Only the fixed-function path reads it, and
     * ch must be below 256 or the lookup throws.
     */
    byte[] glyphOffsets = new byte[512];

    /**
     * The three drawGlyph variants below run identical steps and do not read the shadow flag.
     */
    @Override
    void drawGlyphPlain(char ch, int x, int y, int colour, boolean shadow) {
        if(renderContext.isFixedFunction()) {
            int drawX = x + this.glyphOffsets[ch * 2];
            int drawY = y + this.glyphOffsets[ch * 2 + 1];

            // With ch = 65 (column 1, row 4), u spans 1/16 to 2/16 of getMaxU and v spans 4/16 to
            // 5/16 of getMaxV. The quad fills a whole cellSize square, and atlas pixels outside
            // the glyph have zero alpha.
            this.renderContext.spriteBatch.drawQuad(drawX, drawY, drawX + this.cellSize, drawY + this.cellSize, (ch % 16) / 16.0F * this.texture.getMaxU(), ((ch / 16) / 16.0F) * this.texture.getMaxV(), ((ch % 16) + 1) / 16.0F * this.texture.getMaxU(), (((ch / 16) + 1) / 16.0F) * this.texture.getMaxV(), this.texture, colour);
        } else {
            renderContext.flush();
            this.renderContext.setBlendModeIndex(1);
            // componentBase is one object owned by the context, and it is refilled on every call,
            // so every field the draw needs is set again below before finish().
            RenderComponentBase drawCommand = renderContext.componentBase;
            drawCommand.buffer = texture;
            drawCommand.resize(0, colour);
            // Width and height come from render targets, and the matrix built from them maps
            // pixels to clip space.
            float widthf = this.renderContext.getRenderTarget(-93137793).getWidth();
            float heightf = this.renderContext.getRenderTarget(794995442).getHeight();
            // Scale 2/width turns a pixel distance into a clip-space distance, because clip space
            // spans 2 units across the target.
            drawCommand.wvpMatrix.setDiagonal(2.0F / widthf, 2.0F / heightf, 1.0F, 1.0F);
            // Moves the glyph origin to the draw point: with width 800, x = 400 and pixel offset 0
            // this gives 400 * 2 / 800 - 1 = 0, the centre.
            drawCommand.wvpMatrix.values[12] = (x + this.renderContext.getPixelOffset()) * 2.0F / widthf - 1.0F;
            drawCommand.wvpMatrix.values[13] = (y + this.renderContext.getPixelOffset()) * 2.0F / heightf - 1.0F;
            drawCommand.wvpMatrix.values[14] = -1.0F;
            drawCommand.spriteTexMatrix.setIdentity();
            drawCommand.vertexBuffer = this.vertexBuffer;
            // ch * 4 is the index of this glyph's first vertex in the buffer the constructor
            // fills.
            drawCommand.depth = ch * 4;
            drawCommand.resource = this.renderContext.renderState;
            drawCommand.finish();
        }
    }

    @Override
    void drawGlyphShadowed(char ch, int x, int y, int colour, boolean shadow) {
        if(renderContext.isFixedFunction()) {
            int drawX = x + this.glyphOffsets[ch * 2];
            int drawY = y + this.glyphOffsets[ch * 2 + 1];

            this.renderContext.spriteBatch.drawQuad(drawX, drawY, drawX + this.cellSize, drawY + this.cellSize, (ch % 16) / 16.0F * this.texture.getMaxU(), ((ch / 16) / 16.0F) * this.texture.getMaxV(), ((ch % 16) + 1) / 16.0F * this.texture.getMaxU(), (((ch / 16) + 1) / 16.0F) * this.texture.getMaxV(), this.texture, colour);
        } else {
            renderContext.flush();
            this.renderContext.setBlendModeIndex(1);
            RenderComponentBase drawCommand = renderContext.componentBase;
            drawCommand.buffer = texture;
            drawCommand.resize(0, colour);
            float widthf = this.renderContext.getRenderTarget(1329924901).getWidth();
            float heightf = this.renderContext.getRenderTarget(-651267440).getHeight();
            drawCommand.wvpMatrix.setDiagonal(2.0F / widthf, 2.0F / heightf, 1.0F, 1.0F);
            drawCommand.wvpMatrix.values[12] = (x + this.renderContext.getPixelOffset()) * 2.0F / widthf - 1.0F;
            drawCommand.wvpMatrix.values[13] = (y + this.renderContext.getPixelOffset()) * 2.0F / heightf - 1.0F;
            drawCommand.wvpMatrix.values[14] = -1.0F;
            drawCommand.spriteTexMatrix.setIdentity();
            drawCommand.vertexBuffer = this.vertexBuffer;
            drawCommand.depth = ch * 4;
            drawCommand.resource = this.renderContext.renderState;
            drawCommand.finish();
        }
    }

    @Override
    void drawGlyphWithSprite(char ch, int x, int y, int colour, boolean shadow, ShapeMask mask, int maskX, int maskY) {

    }

    @Override
    void drawGlyphWithSpriteAlt(char ch, int x, int y, int colour, boolean shadow, ShapeMask mask, int maskX, int maskY) {

    }

    @Override
    void drawGlyphWithSpriteShadowed(char ch, int x, int y, int colour, boolean shadow, ShapeMask mask, int maskX, int maskY) {

    }

    @Override
    void drawGlyph(char ch, int x, int y, int colour, boolean shadow) {
        if(renderContext.isFixedFunction()) {
            int drawX = x + this.glyphOffsets[ch * 2];
            int drawY = y + this.glyphOffsets[ch * 2 + 1];

            this.renderContext.spriteBatch.drawQuad(drawX, drawY, drawX + this.cellSize, drawY + this.cellSize, (ch % 16) / 16.0F * this.texture.getMaxU(), ((ch / 16) / 16.0F) * this.texture.getMaxV(), ((ch % 16) + 1) / 16.0F * this.texture.getMaxU(), (((ch / 16) + 1) / 16.0F) * this.texture.getMaxV(), this.texture, colour);
        } else {
            renderContext.flush();
            this.renderContext.setBlendModeIndex(1);
            RenderComponentBase drawCommand = renderContext.componentBase;
            drawCommand.buffer = texture;
            drawCommand.resize(0, colour);
            float widthf = this.renderContext.getRenderTarget(637378766).getWidth();
            float heightf = this.renderContext.getRenderTarget(-230200952).getHeight();
            drawCommand.wvpMatrix.setDiagonal(2.0F / widthf, 2.0F / heightf, 1.0F, 1.0F);
            drawCommand.wvpMatrix.values[12] = (x + this.renderContext.getPixelOffset()) * 2.0F / widthf - 1.0F;
            drawCommand.wvpMatrix.values[13] = (y + this.renderContext.getPixelOffset()) * 2.0F / heightf - 1.0F;
            drawCommand.wvpMatrix.values[14] = -1.0F;
            drawCommand.spriteTexMatrix.setIdentity();
            drawCommand.vertexBuffer = this.vertexBuffer;
            drawCommand.depth = ch * 4;
            drawCommand.resource = this.renderContext.renderState;
            drawCommand.finish();
        }
    }

    /**
     * Needs at least 256 non-null sprites in glyphSprites. When alpha is true the atlas is white
     * and its alpha holds coverage; when false each pixel takes its colour from the sprite's
     * palette.
     */
    AtlasTextRenderer(NativeToolkit renderContext, BitmapFont glyphs, PalettedSprite[] glyphSprites, boolean alpha) {
        super(renderContext, glyphs);

        this.renderContext = renderContext;
        int i = 0;
        int y;
        int x;
        int j;
        // Example: widths up to 9 and heights up to 12 give cellSize 12, so atlasSize is 192.
        for(this.cellSize = 0; i < 256; i++) {
            PalettedSprite sprite = glyphSprites[i];

            if (sprite.height > this.cellSize) {
                this.cellSize = sprite.height;
            }

            if (sprite.width > this.cellSize) {
                this.cellSize = sprite.width;
            }
        }

        this.atlasSize = this.cellSize * 16;

        if (alpha) {
            byte[] data = new byte[atlasSize * atlasSize];

            // Render each char to the texture
            for (i = 0; i < 256; i++) {
                PalettedSprite sprite = glyphSprites[i];

                y = sprite.height;
                x = sprite.width;

                // The position to draw the glyph in the canvas
                int dst = (i % 16) * cellSize;
                // Start index of the cell's top-left pixel. For i = 17 with cellSize 12 and
                // atlasSize 192 this is 12 + 1 * 12 * 192 = 2316.
                dst += (i / 16) * cellSize * this.atlasSize;

                // The glyph data index
                int src = 0;

                // if no alpha just check background colour
                if(sprite.alpha == null) {
                    byte rgb[] = sprite.pixelIndices;

                    for(j = 0; j < y; j++) {
                        for(int k = 0; k < x; k++) {
                            // Palette index 0 counts as background and gets coverage 0; any other
                            // index gets full coverage.
                            data[dst++] = (byte)(rgb[src++] == 0 ? 0 : 255);
                        }

                        // Jumps from the end of this glyph row to the same column on the next
                        // atlas row.
                        dst += this.atlasSize - x;
                    }
                } else {
                    // if alpha exists just copy in that
                    byte alphaData[] = sprite.alpha;

                    for(j = 0; j < y; j++) {
                        for(int k = 0; k < x; k++) {
                            data[dst++] = alphaData[src++];
                        }

                        dst += this.atlasSize - x;
                    }
                }
            }

            int[] rgba = new int[data.length];

            // Make a white texture atlas and set alpha based on data
            for (int idx = 0; idx < data.length; idx++) {
                // The signed byte shifted left 24 keeps only its low 8 bits in the top byte, so
                // byte 255 (-1) gives 0xFF000000 | 0xFFFFFF = 0xFFFFFFFF. Pixels left at 0 become
                // alpha 0.
                rgba[idx] = ((int)(data[idx]) << 24) | 0xFFFFFF;
            }

            this.texture = renderContext.createIntTexture(atlasSize, atlasSize, false, rgba);
        } else {
            int[] data = new int[atlasSize * atlasSize];

            // Render each char to the texture
            for (i = 0; i < 256; i++) {
                PalettedSprite sprite = glyphSprites[i];

                int[] rgba = sprite.palette;
                byte[] rgb = sprite.alpha;
                byte[] indices = sprite.pixelIndices;
                y = sprite.height;
                x = sprite.width;

                // The position to draw the glyph in the canvas
                int dst = (i % 16) * cellSize;
                dst += (i / 16) * cellSize * this.atlasSize;

                // The glyph data index
                int src = 0;

                // if alpha exists copy over the palette colours, with alpha
                if (rgb != null) {
                    for (int row = 0; row < y; row++) {
                        for (int column = 0; column < x; column++) {
                            // The alpha byte fills the top 8 bits and is OR-ed with the palette
                            // entry. The index is masked with 0xFF so bytes above 127 give indices
                            // 128 to 255, not negative ones.
                            data[dst++] = (rgb[src] << 24) | rgba[indices[src] & 0xFF];
                            src++;
                        }
                        dst += this.atlasSize - x;
                    }
                } else {
                    // if no alpha, just check background pixels
                    byte colorPoint;

                    for (int row = 0; row < y; row++) {
                        for (int column = 0; column < x; column++) {
                            if ((colorPoint = indices[src++]) != 0) {
                                // Forces alpha 255 on every pixel whose index is not 0. Index 0
                                // pixels are skipped and stay 0, which is fully transparent.
                                data[dst++] = (255 << 24) | rgba[colorPoint & 0xFF];
                            } else {
                                dst++;
                            }
                        }

                        dst += this.atlasSize - x;
                    }
                }
            }

            this.texture = renderContext.createIntTexture(atlasSize, atlasSize, false, data);
        }

        // Linear filtering, as the 001 twin AtlasFontRenderer sets it.
        this.texture.setFilterMode(Singletons.LINEAR);

        this.vertexBuffer = renderContext.createVertexBuffer(false);
        // 256 glyphs, 4 vertices each, 20 bytes per vertex
        this.vertexBuffer.resize(20480, 20);
        // clear() resets the shared scratch buffer's position to 0, so after the loop position()
        // equals the bytes written: 256 * 4 * 20 = 20480.
        ByteBuffer buffer = this.renderContext.scratchBuffer;
        buffer.clear();

        // Turns an atlas pixel coordinate into a texture coordinate through the texture's own toU
        // and toV. The fixed-function path uses getMaxU and getMaxV for this instead.
        float uScale = this.texture.toU(this.atlasSize) / this.atlasSize;
        float vScale = this.texture.toV(this.atlasSize) / this.atlasSize;

        for (i = 0; i < 256; i++) {
            PalettedSprite sprite = glyphSprites[i];
            int glyphHeight = sprite.height;
            int glyphWidth = sprite.width;
            int glyphOffsetY = sprite.offsetY;
            int glyphOffsetX = sprite.offsetX;
            float x1 = i % 16 * this.cellSize;
            float y1 = i / 16 * this.cellSize;
            float u = x1 * uScale;
            float v = y1 * vScale;
            // The far edge uses the glyph's own size, not cellSize, so a vertex-buffer quad covers
            // only the glyph's pixels.
            float uMax = (x1 + glyphWidth) * uScale;
            float vMax = (y1 + glyphHeight) * vScale;
            // Corners go top-left, bottom-left, bottom-right, top-right, in pixels from the draw
            // point.
            buffer.putFloat((float) glyphOffsetX);
            buffer.putFloat((float) glyphOffsetY);
            buffer.putFloat(0.0F);
            buffer.putFloat(u);
            buffer.putFloat(v);
            buffer.putFloat((float) glyphOffsetX);
            buffer.putFloat((float) (glyphOffsetY + glyphHeight));
            buffer.putFloat(0.0F);
            buffer.putFloat(u);
            buffer.putFloat(vMax);
            buffer.putFloat((float) (glyphOffsetX + glyphWidth));
            buffer.putFloat((float) (glyphOffsetY + glyphHeight));
            buffer.putFloat(0.0F);
            buffer.putFloat(uMax);
            buffer.putFloat(vMax);
            buffer.putFloat((float) (glyphOffsetX + glyphWidth));
            buffer.putFloat((float) glyphOffsetY);
            buffer.putFloat(0.0F);
            buffer.putFloat(uMax);
            buffer.putFloat(v);
        }

        // Copies from the scratch buffer's native address exactly the bytes written above.
        this.vertexBuffer.upload(0, buffer.position(), this.renderContext.scratchBufferAddress);

        for (i = 0; i < 256; i++) {
            PalettedSprite sprite = glyphSprites[i];
            // The offsets are cast to byte, so only values from -128 to 127 keep their value.
            this.glyphOffsets[i * 2] = (byte)(sprite.offsetX);
            this.glyphOffsets[i * 2 + 1] = (byte)(sprite.offsetY);
        }
    }
}
