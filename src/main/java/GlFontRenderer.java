/*
 * Builds one 16x16 glyph atlas texture from 256 paletted sprites, then records one display list
 * per glyph that draws a textured quad at the glyph's offset. The constructor packs either an
 * 8-bit alpha atlas or a 32-bit colour atlas and sets alphaOnly to match. Each draw method binds
 * the atlas, sets combine modes, sets the vertex colour, translates to the target position and
 * replays the list for the character. The sprite variants also bind a second texture on unit 1 and
 * generate its coordinates from vertex position. Within each group of three, the method bodies are
 * identical.
 */
import prinevio.OpenGL;

public class GlFontRenderer extends MarkupTextRenderer {
    /**
     * Holds 256 lists, one per glyph index, built in the constructor and replayed by character
     * code.
     */
    DisplayList displayList;
    /**
     * Atlas holding every glyph in a square cell of maxSize pixels.
     */
    PaddedTexture2D glyphTexture;
    OpenGlToolkit renderContext;
    /**
     * True when the atlas stores only coverage bytes; the draw methods then always take the
     * PREVIOUS RGB path.
     */
    boolean alphaOnly;

    /**
     * Reads glyphs[0..255] unguarded, so the array must hold at least 256 non-null sprites;
     * maxSize is the largest width or height over all of them.
     */
    GlFontRenderer(OpenGlToolkit renderContext, BitmapFont metrics, PalettedSprite[] glyphs, boolean alpha) {
        super(renderContext, metrics);
        this.renderContext = renderContext;
        int maxSize = 0;
        for (int glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
            PalettedSprite glyph = glyphs[glyphIndex];
            if (glyph.height > maxSize)
                maxSize = glyph.height;
            if (glyph.width > maxSize)
                maxSize = glyph.width;
        }
        // glyphs are packed into a 16x16 grid of square cells
        int atlasSize = maxSize * 16;
        // In the alpha atlas each byte is coverage; in the colour atlas each int is packed alpha
        // in the top byte and RGB from the palette below.
        if (alpha) {
            byte[] atlas = new byte[atlasSize * atlasSize];
            for (int glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
                PalettedSprite glyph = glyphs[glyphIndex];
                int glyphHeight = glyph.height;
                int glyphWidth = glyph.width;
                int cellX = (glyphIndex % 16) * maxSize;
                int cellY = (glyphIndex / 16) * maxSize;
                // Index of the cell's top-left texel; e.g. maxSize 12 gives atlasSize 192, and
                // glyph 17 lands at cellX 12, cellY 12, dst 12*192+12 = 2316.
                int dst = cellY * atlasSize + cellX;
                int src = 0;
                // Without per-pixel alpha, palette index 0 counts as empty and any other index
                // becomes fully opaque (-1 is 0xFF).
                if (glyph.alpha == null) {
                    byte[] pixels = glyph.pixelIndices;
                    for (int row = 0; row < glyphHeight; row++) {
                        for (int col = 0; col < glyphWidth; col++)
                            atlas[dst++] = (byte) (pixels[src++] == 0 ? 0 : -1);
                        // Skips the rest of the atlas row so dst points at the same column one row
                        // down; glyphs narrower than maxSize leave the remainder of the cell zero.
                        dst += atlasSize - glyphWidth;
                    }
                } else {
                    byte[] alphas = glyph.alpha;
                    for (int row = 0; row < glyphHeight; row++) {
                        for (int col = 0; col < glyphWidth; col++)
                            atlas[dst++] = alphas[src++];
                        dst += atlasSize - glyphWidth;
                    }
                }
            }
            glyphTexture = PaddedTexture2D.createFromBytes(renderContext, Pivot.DEFAULT, PacketType.UNSIGNED_BYTE,
                    atlasSize, atlasSize, false, atlas, Pivot.DEFAULT);
            alphaOnly = true;
        } else {
            int[] atlas = new int[atlasSize * atlasSize];
            for (int glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
                PalettedSprite glyph = glyphs[glyphIndex];
                int[] palette = glyph.palette;
                byte[] alphas = glyph.alpha;
                byte[] pixels = glyph.pixelIndices;
                int glyphHeight = glyph.height;
                int glyphWidth = glyph.width;
                int cellX = (glyphIndex % 16) * maxSize;
                int cellY = (glyphIndex / 16) * maxSize;
                int dst = cellY * atlasSize + cellX;
                int src = 0;
                // With an alpha channel every pixel is written, index 0 included. The alpha byte
                // sign-extends when promoted, but shifting left by 24 discards those upper bits.
                if (alphas != null) {
                    for (int row = 0; row < glyphHeight; row++) {
                        for (int col = 0; col < glyphWidth; col++)
                            atlas[dst++] = alphas[src] << 24 | palette[pixels[src++] & 0xff];
                        dst += atlasSize - glyphWidth;
                    }
                } else {
                    for (int row = 0; row < glyphHeight; row++) {
                        for (int col = 0; col < glyphWidth; col++) {
                            int index;
                            // Index 0 is skipped, so the texel keeps its zero initial value and
                            // stays fully transparent.
                            if ((index = pixels[src++]) != 0)
                                atlas[dst++] = 0xff << 24 | palette[index & 0xff];
                            else
                                dst++;
                        }
                        dst += atlasSize - glyphWidth;
                    }
                }
            }
            glyphTexture = PaddedTexture2D.createFromPixels(renderContext, atlasSize, atlasSize, false, atlas, 0, 0);
            alphaOnly = false;
        }
        // Called after either branch, so both atlas kinds get the same filtering setting.
        glyphTexture.setLinearFilteringThird(false);
        displayList = new DisplayList(renderContext, 256);
        // Converts an atlas pixel position into texture space, with sourceWidth pixels mapping to
        // maxU; the same scale is used for U and the quad edges below.
        float scaleX = glyphTexture.maxU / glyphTexture.sourceWidth;
        float scaleY = glyphTexture.maxV / glyphTexture.sourceHeight;
        for (int glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
            PalettedSprite glyph = glyphs[glyphIndex];
            int glyphHeight = glyph.height;
            int glyphWidth = glyph.width;
            int offsetY = glyph.offsetY;
            int offsetX = glyph.offsetX;
            float cellXf = (glyphIndex % 16) * maxSize;
            float cellYf = (glyphIndex / 16) * maxSize;
            float u0 = cellXf * scaleX;
            float v0 = cellYf * scaleY;
            float u1 = (cellXf + glyphWidth) * scaleX;
            float v1 = (cellYf + glyphHeight) * scaleY;
            // Each list draws one quad of the glyph's own size, placed at (offsetX, offsetY) from
            // the pen position that the draw call translates to.
            displayList.beginList(glyphIndex);
            OpenGL.glBegin(7);
            // V is measured from maxV, so the atlas is read flipped vertically relative
            // to its row order.
            OpenGL.glTexCoord2f(u0, glyphTexture.maxV - v0);
            OpenGL.glVertex2i(offsetX, offsetY);
            OpenGL.glTexCoord2f(u0, glyphTexture.maxV - v1);
            OpenGL.glVertex2i(offsetX, offsetY + glyphHeight);
            OpenGL.glTexCoord2f(u1, glyphTexture.maxV - v1);
            OpenGL.glVertex2i(offsetX + glyphWidth, offsetY + glyphHeight);
            OpenGL.glTexCoord2f(u1, glyphTexture.maxV - v0);
            OpenGL.glVertex2i(offsetX + glyphWidth, offsetY);
            OpenGL.glEnd();
            displayList.endList();
        }
    }

    @Override
    void drawGlyphWithSprite(char c, int x, int y, int color, boolean blend, ShapeMask spriteSource, int originX, int originY) {
        // The mask must be a MaskSprite3d, or the cast throws before any GL state is changed.
        MaskSprite3d sprite = (MaskSprite3d) spriteSource;
        PaddedTexture2D texture = sprite.texture;
        renderContext.beginDraw();
        renderContext.bindTexture(glyphTexture);
        // An opaque colour atlas drawn without blending uses ONE,ONE. Otherwise RGB source 0 is
        // switched to PREVIOUS, and the matching restore at the end of the method runs under the
        // same condition.
        if (!alphaOnly && !blend)
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
        else {
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
            renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        }
        // Unit 1 carries the mask texture. Its combine and RGB source are set while unit 1 is
        // active, so they do not disturb unit 0.
        renderContext.setActiveTexture(1);
        renderContext.bindTexture(texture);
        renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
        renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        float scaleX = texture.maxU / texture.sourceWidth;
        float scaleY = texture.maxV / texture.sourceHeight;
        // The plane rows give s = scaleX*(px - originX) and t = scaleY*(py - originY) from the
        // vertex position; e.g. originX 10, maxU 1, sourceWidth 64, px 42 gives s = 32/64 = 0.5.
        OpenGL.glTexGenfv(8192, 9474, new float[] { scaleX, 0.0F, 0.0F, -originX * scaleX }, 0);
        OpenGL.glTexGenfv(8193, 9474, new float[] { 0.0F, scaleY, 0.0F, -originY * scaleY }, 0);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        // color is packed as alpha, red, green, blue from the top byte down; e.g. 0x80FF0000 sends
        // red 255, green 0, blue 0, alpha 128.
        OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
        OpenGL.glTranslatef(x, y, 0.0F);
        // Only indices 0 to 255 have lists recorded, so characters beyond that range have no glyph
        // list built here.
        displayList.callList(c);
        // Replaces the whole current matrix with identity rather than undoing only the translate,
        // so any transform in place before the call is not kept.
        OpenGL.glLoadIdentity();
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        // Unit 1 is restored and unbound before switching back to unit 0, so the final conditional
        // restore applies to the glyph unit.
        renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
        renderContext.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
        renderContext.bindTexture(null);
        renderContext.setActiveTexture(0);
        if (alphaOnly || blend)
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
    }

    @Override
    void drawGlyph(char c, int x, int y, int color, boolean blend) {
        // Same state setup as the sprite variant, without the second texture unit or coordinate
        // generation.
        renderContext.beginDraw();
        renderContext.bindTexture(glyphTexture);
        if (!alphaOnly && !blend)
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
        else {
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
            renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        }
        // Vertex colour is packed ARGB; the top byte becomes the alpha argument.
        OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
        OpenGL.glTranslatef(x, y, 0.0F);
        displayList.callList(c);
        OpenGL.glLoadIdentity();
        // Undoes the PREVIOUS source set above only when it was set, so unit 0 is left with a
        // TEXTURE RGB source in either case.
        if (alphaOnly || blend)
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
    }

    @Override
    void drawGlyphShadowed(char c, int x, int y, int color, boolean blend) {
        // Body identical to drawGlyph; the shadowed entry point draws only the single glyph pass
        // at (x, y).
        renderContext.beginDraw();
        renderContext.bindTexture(glyphTexture);
        if (!alphaOnly && !blend)
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
        else {
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
            renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        }
        OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
        OpenGL.glTranslatef(x, y, 0.0F);
        displayList.callList(c);
        OpenGL.glLoadIdentity();
        // Restores the unit 0 RGB source under the same condition that changed it.
        if (alphaOnly || blend)
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
    }

    @Override
    void drawGlyphPlain(char c, int x, int y, int color, boolean blend) {
        // Body identical to drawGlyph.
        renderContext.beginDraw();
        renderContext.bindTexture(glyphTexture);
        if (!alphaOnly && !blend)
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
        else {
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
            renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        }
        OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
        OpenGL.glTranslatef(x, y, 0.0F);
        displayList.callList(c);
        // Resets the matrix to identity after the list runs, as in the other draw methods.
        OpenGL.glLoadIdentity();
        if (alphaOnly || blend)
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
    }

    @Override
    void drawGlyphWithSpriteAlt(char c, int x, int y, int color, boolean blend, ShapeMask spriteSource, int originX, int originY) {
        // Body identical to drawGlyphWithSprite; the mask is positioned by originX and originY in
        // the same units as the glyph vertices.
        MaskSprite3d sprite = (MaskSprite3d) spriteSource;
        PaddedTexture2D texture = sprite.texture;
        renderContext.beginDraw();
        renderContext.bindTexture(glyphTexture);
        if (!alphaOnly && !blend)
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
        else {
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
            renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        }
        renderContext.setActiveTexture(1);
        renderContext.bindTexture(texture);
        renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
        renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        float scaleX = texture.maxU / texture.sourceWidth;
        float scaleY = texture.maxV / texture.sourceHeight;
        // Same planes as drawGlyphWithSprite: the mask's texel at (originX, originY) maps to
        // generated coordinate (0, 0).
        OpenGL.glTexGenfv(8192, 9474, new float[] { scaleX, 0.0F, 0.0F, -originX * scaleX }, 0);
        OpenGL.glTexGenfv(8193, 9474, new float[] { 0.0F, scaleY, 0.0F, -originY * scaleY }, 0);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
        OpenGL.glTranslatef(x, y, 0.0F);
        displayList.callList(c);
        OpenGL.glLoadIdentity();
        // Generation is disabled while unit 1 is still active, so the switches affect the mask
        // unit that enabled them.
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
        renderContext.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
        renderContext.bindTexture(null);
        renderContext.setActiveTexture(0);
        if (alphaOnly || blend)
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
    }

    @Override
    void drawGlyphWithSpriteShadowed(char c, int x, int y, int color, boolean blend, ShapeMask spriteSource, int originX, int originY) {
        // Body identical to drawGlyphWithSprite, including the cast, which throws for any other
        // mask type.
        MaskSprite3d sprite = (MaskSprite3d) spriteSource;
        PaddedTexture2D texture = sprite.texture;
        renderContext.beginDraw();
        renderContext.bindTexture(glyphTexture);
        if (!alphaOnly && !blend)
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.ONE);
        else {
            renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
            renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        }
        renderContext.setActiveTexture(1);
        renderContext.bindTexture(texture);
        renderContext.setCombineModes(CombineFunc.ONE, CombineFunc.TWO);
        renderContext.setRgbSource(0, StateCode.PREVIOUS, false, false);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        float scaleX = texture.maxU / texture.sourceWidth;
        float scaleY = texture.maxV / texture.sourceHeight;
        // Coefficients are rebuilt on every call from the current texture's maxU/maxV and
        // sourceWidth/sourceHeight.
        OpenGL.glTexGenfv(8192, 9474, new float[] { scaleX, 0.0F, 0.0F, -originX * scaleX }, 0);
        OpenGL.glTexGenfv(8193, 9474, new float[] { 0.0F, scaleY, 0.0F, -originY * scaleY }, 0);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glColor4ub((byte) (color >> 16), (byte) (color >> 8), (byte) color, (byte) (color >> 24));
        OpenGL.glTranslatef(x, y, 0.0F);
        displayList.callList(c);
        OpenGL.glLoadIdentity();
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
        renderContext.setCombineModes(CombineFunc.TWO, CombineFunc.TWO);
        renderContext.bindTexture(null);
        renderContext.setActiveTexture(0);
        // Final unit 0 restore, run only when the PREVIOUS source was selected at the start.
        if (alphaOnly || blend)
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
    }
}
