/*
 * Packs 256 glyph sprites into one square OpenGL texture atlas and records one textured quad per
 * glyph. Single characters are then drawn by binding that atlas, setting the vertex colour and
 * replaying the recorded quad at a translated position. The constructor picks a one-byte alpha
 * atlas or a 32-bit colour atlas, and the alphaTexture field it sets decides how each draw method
 * sets up, and afterwards restores, texture environment state. The textured variants also bind a
 * second texture on unit 1, with generated coordinates, so it is sampled by position across the
 * glyph. Each draw call ends with glLoadIdentity, so translations never accumulate between calls.
 */
import prinevio.OpenGL;

public class GlBitmapTextRenderer extends TextRenderer2 {
    OpenGlToolkit gl;
    /**
     * Per-glyph recorded quads, one slot per character code 0 to 255, filled in the constructor
     * and replayed by drawGlyph.
     */
    GlStateBlock glyphState;
    /**
     * Atlas texture of 16 by 16 square cells, each maxDimension pixels wide, built once in the
     * constructor.
     */
    GlTexture atlas;
    /**
     * True when the atlas holds only alpha (isFlat). It makes every draw method take the same
     * texture env path as a caller passing flag.
     */
    boolean alphaTexture;

    /**
     * glyphs needs at least 256 non-null entries. The cell size is the largest width or height
     * over all glyphs, so every glyph fits its square cell; e.g. a widest glyph of 9 and tallest
     * of 12 gives 12-pixel cells and a 192-pixel atlas side.
     */
    GlBitmapTextRenderer(OpenGlToolkit gl, BitmapFont font, GlyphSprite[] glyphs, boolean isFlat) {
        super(gl, font);
        this.gl = gl;
        int i;
        int maxDimension = 0;
        for (i = 0; i < 256; i++) {
            GlyphSprite glyph = glyphs[i];
            if (glyph.height > maxDimension) {
                maxDimension = glyph.height;
            }
            if (glyph.width > maxDimension) {
                maxDimension = glyph.width;
            }
        }
        // The 256 glyphs are packed into a 16x16 grid of square cells
        int rowWidth = maxDimension * 16;
        if (isFlat) {
            byte[] pixels = new byte[rowWidth * rowWidth];
            int glyphOffset;
            for (i = 0; i < 256; i++) {
                GlyphSprite glyph = glyphs[i];
                int pixelHeight = glyph.height;
                int pixelWidth = glyph.width;
                // Worked example: with maxDimension 12 and rowWidth 192, glyph 17 sits in column
                // 1, row 1, so farRow is 12 and glyphOffset is 1*12*192+12 = 2316.
                int farRow = (i % 16) * maxDimension;
                glyphOffset = ((i / 16) * maxDimension * rowWidth) + farRow;
                if (glyph.alpha == null) {
                    byte[] paletteIndices = glyph.paletteIndices;
                    int pixelOffset = 0;
                    for (int row = 0; row < pixelHeight; row++) {
                        for (int col = 0; col < pixelWidth; col++) {
                            // Without an alpha mask, any non-zero palette index becomes fully
                            // opaque (byte -1, 0xFF) and index 0 fully transparent.
                            byte alphaValue = (paletteIndices[pixelOffset++] == 0) ? (byte) 0 : (byte) -1;
                            pixels[glyphOffset++] = alphaValue;
                        }
                        // Jump to the same cell column on the next atlas row; cell area a glyph
                        // doesn't cover stays zero.
                        glyphOffset += rowWidth - pixelWidth;
                    }
                } else {
                    byte[] alpha = glyph.alpha;
                    int pixelOffset = 0;
                    for (int row = 0; row < pixelHeight; row++) {
                        for (int col = 0; col < pixelWidth; col++) {
                            pixels[glyphOffset++] = alpha[pixelOffset++];
                        }
                        glyphOffset += rowWidth - pixelWidth;
                    }
                }
            }
            this.atlas = GlTexture.createFromBytes(gl, TextureFormat.ALPHA, TextureDataType.UNSIGNED_BYTE, rowWidth, rowWidth, false, pixels, TextureFormat.ALPHA);
            alphaTexture = true;
        } else {
            int[] pixels = new int[rowWidth * rowWidth];
            int row, col;
            for (i = 0; i < 256; i++) {
                GlyphSprite glyph = glyphs[i];
                int[] palette = glyph.palette;
                byte[] alpha = glyph.alpha;
                byte[] paletteIndices = glyph.paletteIndices;
                int pixelHeight = glyph.height;
                int pixelWidth = glyph.width;
                int farRow = (i % 16) * maxDimension;
                int glyphOffset = ((i / 16) * maxDimension * rowWidth) + farRow;
                int pixelOffset = 0;
                if (alpha != null) {
                    for (row = 0; row < pixelHeight; row++) {
                        for (col = 0; col < pixelWidth; col++) {
                            // The alpha byte shifted left by 24 becomes the top byte of the ARGB
                            // int, and its sign-extended bits shift out, so -1 gives 0xFF000000.
                            // The palette index is masked with 0xFF so indices above 127 don't
                            // turn negative.
                            pixels[glyphOffset++] = (alpha[pixelOffset] << 24) | palette[paletteIndices[pixelOffset] & 0xFF];
                            pixelOffset++;
                        }
                        glyphOffset += rowWidth - pixelWidth;
                    }
                } else {
                    for (row = 0; row < pixelHeight; row++) {
                        for (col = 0; col < pixelWidth; col++) {
                            byte value;
                            // Index 0 writes nothing, leaving the zero-initialised texel fully
                            // transparent; other indices become opaque palette colours.
                            if ((value = paletteIndices[pixelOffset++]) != 0) {
                                pixels[glyphOffset++] = (0xFF << 24) | palette[value & 0xFF];
                            } else {
                                glyphOffset++;
                            }
                        }
                        glyphOffset += rowWidth - pixelWidth;
                    }
                }
            }
            this.atlas = GlTexture.createFromInts(gl, rowWidth, rowWidth, false, pixels, 0, 0);
            alphaTexture = false;
        }
        this.atlas.setLinearFilteringThird(false);
        this.glyphState = new GlStateBlock(gl, 256);

        // Factors that turn atlas pixel positions into texture coordinates, shared by every
        // glyph's quad below.
        float pathWidth = this.atlas.paddedWidth / this.atlas.width2;
        float pathHeight = this.atlas.paddedHeight / this.atlas.height2;

        // Record one textured quad per glyph
        int glyphIndex;
        for (glyphIndex = 0; glyphIndex < 256; glyphIndex++) {
            GlyphSprite glyph = glyphs[glyphIndex];
            int pixelHeight = glyph.height;
            int pixelWidth = glyph.width;
            int offsetY = glyph.offsetY;
            int offsetX = glyph.offsetX;
            // Cell origin in atlas pixels, matching the packing loops above, so the texture
            // rectangle covers only the glyph's pixelWidth by pixelHeight, not the whole cell.
            float glyphX = ((glyphIndex % 16) * maxDimension);
            float glyphY = ((glyphIndex / 16) * maxDimension);
            float glyphU1 = glyphX * pathWidth;
            float glyphV1 = glyphY * pathHeight;
            float glyphU2 = (glyphX + pixelWidth) * pathWidth;
            float glyphV2 = (glyphY + pixelHeight) * pathHeight;
            this.glyphState.beginGlyph(glyphIndex);
            // Mode 7 is GL_QUADS, so the four vertices below form one rectangle.
            OpenGL.glBegin(7);
            // V is taken from paddedHeight downward, so atlas row glyphY lands on the vertex at
            // offsetY and row glyphY + pixelHeight on offsetY + pixelHeight.
            OpenGL.glTexCoord2f(glyphU1, this.atlas.paddedHeight - glyphV1);
            // Vertices are in glyph-local pixels shifted by the glyph's offsets; the draw position
            // comes later from glTranslatef.
            OpenGL.glVertex2i(offsetX, offsetY);
            OpenGL.glTexCoord2f(glyphU1, this.atlas.paddedHeight - glyphV2);
            OpenGL.glVertex2i(offsetX, offsetY + pixelHeight);
            OpenGL.glTexCoord2f(glyphU2, this.atlas.paddedHeight - glyphV2);
            OpenGL.glVertex2i(offsetX + pixelWidth, offsetY + pixelHeight);
            OpenGL.glTexCoord2f(glyphU2, this.atlas.paddedHeight - glyphV1);
            OpenGL.glVertex2i(offsetX + pixelWidth, offsetY);
            OpenGL.glEnd();
            this.glyphState.endGlyph();
        }
    }

    /**
     * Draws c from the atlas on unit 0 and combines it on unit 1 with targetTexture, whose
     * coordinates are generated from vertex position. entry must be a TexturedOpcodes2, or the
     * cast throws ClassCastException.
     */
    @Override
    void drawCharTextured(char c, int x, int y, int rgb, boolean flag, TexturedOpcodes entry, int pathX, int pathY) {
        GlTexture targetTexture = ((TexturedOpcodes2) entry).texture;
        this.gl.beginTextState();
        this.gl.bindTexture(this.atlas);
        // An alpha-only atlas, or flag, takes the path that also changes env parameter 0; the same
        // test at the end restores it, so both checks must stay in step.
        if (this.alphaTexture || flag) {
            this.gl.setCombineFunc(7681, 8448);
            this.gl.setTexEnvParam(0, 34168, 768);
        } else {
            this.gl.setCombineFunc(7681, 7681);
        }
        this.gl.setActiveTextureUnit(1);
        this.gl.bindTexture(targetTexture);
        this.gl.setCombineFunc(7681, 8448);
        this.gl.setTexEnvParam(0, 34168, 768);
        // S and T use eye-linear generation (GL_TEXTURE_GEN_MODE, GL_EYE_LINEAR), so coordinates
        // come from each vertex's eye-space position instead of glTexCoord.
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        float pathWidth = targetTexture.paddedWidth / targetTexture.width2;
        float pathHeight = targetTexture.paddedHeight / targetTexture.height2;
        // OpenGL stores eye planes through the modelview current at this call, which
        // glLoadIdentity leaves as identity after earlier calls. Then s = (eyeX - pathX) *
        // pathWidth; e.g. pathX 100, x 110, offsetX 2 and pathWidth 1/64 give s = 12/64, so
        // targetTexture stays anchored at pathX, pathY.
        OpenGL.glTexGenfv(8192, 9474, new float[]{pathWidth, 0.0F, 0.0F, -pathX * pathWidth}, 0);
        OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, pathHeight, 0.0F, -pathY * pathHeight}, 0);
        // 3168 and 3169 are GL_TEXTURE_GEN_S and GL_TEXTURE_GEN_T; they are switched off right
        // after drawing so later draws use explicit coordinates again.
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        // rgb is packed ARGB: red from bits 16 to 23, green 8 to 15, blue 0 to 7 and alpha 24 to
        // 31, so a value whose top byte is 0 draws with alpha 0.
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        OpenGL.glTranslatef((float) x, (float) y, 0.0F);
        this.glyphState.drawGlyph(c);
        // Drop the translation so the next call starts from an identity modelview.
        OpenGL.glLoadIdentity();
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        // Tear down unit 1 before leaving it: reset its env, unbind targetTexture, then return to
        // unit 0 so later binds hit the atlas unit.
        this.gl.setTexEnvParam(0, 5890, 768);
        this.gl.setCombineFunc(8448, 8448);
        this.gl.bindTexture(null);
        this.gl.setActiveTextureUnit(0);
        if (this.alphaTexture || flag) {
            this.gl.setTexEnvParam(0, 5890, 768);
        }
    }

    /**
     * Binds the atlas, colours with rgb and replays quad c translated to x, y, with no second
     * texture.
     */
    @Override
    void drawChar(char c, int x, int y, int rgb, boolean flag) {
        this.gl.beginTextState();
        this.gl.bindTexture(this.atlas);
        if (this.alphaTexture || flag) {
            this.gl.setCombineFunc(7681, 8448);
            this.gl.setTexEnvParam(0, 34168, 768);
        } else {
            this.gl.setCombineFunc(7681, 7681);
        }
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        OpenGL.glTranslatef((float) x, (float) y, 0.0F);
        this.glyphState.drawGlyph(c);
        OpenGL.glLoadIdentity();
        if (this.alphaTexture || flag) {
            this.gl.setTexEnvParam(0, 5890, 768);
        }
    }

    /**
     * Same state sequence as drawChar, step for step.
     */
    @Override
    void drawCharBlend(char c, int x, int y, int rgb, boolean flag) {
        this.gl.beginTextState();
        this.gl.bindTexture(this.atlas);
        if (this.alphaTexture || flag) {
            this.gl.setCombineFunc(7681, 8448);
            this.gl.setTexEnvParam(0, 34168, 768);
        } else {
            this.gl.setCombineFunc(7681, 7681);
        }
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        OpenGL.glTranslatef((float) x, (float) y, 0.0F);
        this.glyphState.drawGlyph(c);
        OpenGL.glLoadIdentity();
        if (this.alphaTexture || flag) {
            this.gl.setTexEnvParam(0, 5890, 768);
        }
    }

    /**
     * Same state sequence as drawChar, step for step.
     */
    @Override
    void drawCharTinted(char c, int x, int y, int rgb, boolean flag) {
        this.gl.beginTextState();
        this.gl.bindTexture(this.atlas);
        if (this.alphaTexture || flag) {
            this.gl.setCombineFunc(7681, 8448);
            this.gl.setTexEnvParam(0, 34168, 768);
        } else {
            this.gl.setCombineFunc(7681, 7681);
        }
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        OpenGL.glTranslatef((float) x, (float) y, 0.0F);
        this.glyphState.drawGlyph(c);
        OpenGL.glLoadIdentity();
        if (this.alphaTexture || flag) {
            this.gl.setTexEnvParam(0, 5890, 768);
        }
    }

    /**
     * Same steps as drawCharTextured, including the unit 1 setup and teardown.
     */
    @Override
    void drawCharTexturedShadow(char c, int x, int y, int rgb, boolean flag, TexturedOpcodes entry, int pathX, int pathY) {
        GlTexture targetTexture = ((TexturedOpcodes2) entry).texture;
        this.gl.beginTextState();
        this.gl.bindTexture(this.atlas);
        if (this.alphaTexture || flag) {
            this.gl.setCombineFunc(7681, 8448);
            this.gl.setTexEnvParam(0, 34168, 768);
        } else {
            this.gl.setCombineFunc(7681, 7681);
        }
        this.gl.setActiveTextureUnit(1);
        this.gl.bindTexture(targetTexture);
        this.gl.setCombineFunc(7681, 8448);
        this.gl.setTexEnvParam(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        float pathWidth = targetTexture.paddedWidth / targetTexture.width2;
        float pathHeight = targetTexture.paddedHeight / targetTexture.height2;
        OpenGL.glTexGenfv(8192, 9474, new float[]{pathWidth, 0.0F, 0.0F, -pathX * pathWidth}, 0);
        OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, pathHeight, 0.0F, -pathY * pathHeight}, 0);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        OpenGL.glTranslatef((float) x, (float) y, 0.0F);
        this.glyphState.drawGlyph(c);
        OpenGL.glLoadIdentity();
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        this.gl.setTexEnvParam(0, 5890, 768);
        this.gl.setCombineFunc(8448, 8448);
        this.gl.bindTexture(null);
        this.gl.setActiveTextureUnit(0);
        if (this.alphaTexture || flag) {
            this.gl.setTexEnvParam(0, 5890, 768);
        }
    }

    /**
     * Same steps as drawCharTextured, including the unit 1 setup and teardown.
     */
    @Override
    void drawCharTexturedOutline(char c, int x, int y, int rgb, boolean flag, TexturedOpcodes entry, int pathX, int pathY) {
        GlTexture targetTexture = ((TexturedOpcodes2) entry).texture;
        this.gl.beginTextState();
        this.gl.bindTexture(this.atlas);
        if (this.alphaTexture || flag) {
            this.gl.setCombineFunc(7681, 8448);
            this.gl.setTexEnvParam(0, 34168, 768);
        } else {
            this.gl.setCombineFunc(7681, 7681);
        }
        this.gl.setActiveTextureUnit(1);
        this.gl.bindTexture(targetTexture);
        this.gl.setCombineFunc(7681, 8448);
        this.gl.setTexEnvParam(0, 34168, 768);
        OpenGL.glTexGeni(8192, 9472, 9216);
        OpenGL.glTexGeni(8193, 9472, 9216);
        float pathWidth = targetTexture.paddedWidth / targetTexture.width2;
        float pathHeight = targetTexture.paddedHeight / targetTexture.height2;
        OpenGL.glTexGenfv(8192, 9474, new float[]{pathWidth, 0.0F, 0.0F, -pathX * pathWidth}, 0);
        OpenGL.glTexGenfv(8193, 9474, new float[]{0.0F, pathHeight, 0.0F, -pathY * pathHeight}, 0);
        OpenGL.glEnable(3168);
        OpenGL.glEnable(3169);
        OpenGL.glColor4ub((byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, (byte) (rgb >> 24));
        OpenGL.glTranslatef((float) x, (float) y, 0.0F);
        this.glyphState.drawGlyph(c);
        OpenGL.glLoadIdentity();
        OpenGL.glDisable(3168);
        OpenGL.glDisable(3169);
        this.gl.setTexEnvParam(0, 5890, 768);
        this.gl.setCombineFunc(8448, 8448);
        this.gl.bindTexture(null);
        this.gl.setActiveTextureUnit(0);
        if (this.alphaTexture || flag) {
            this.gl.setTexEnvParam(0, 5890, 768);
        }
    }
}
