/*
 * Draws single lines and word-wrapped blocks of text that may contain inline markup tags, on top
 * of glyph-drawing methods that subclasses supply. Each public drawing method first calls
 * resetStyle to set the static colour, shadow, strike, underline and justification state. It then
 * works out a start position from metrics and passes the text to drawLine or drawLineWithOffsets,
 * which walk it character by character, turn entity and img tags into glyphs or icons, pass the
 * other tags to applyTagAlt, and draw each glyph with kerning, shadow and lines. The style state
 * and the lines buffer are static, so every instance shares them, and each draw depends on the
 * resetStyle call just before it. The file ends with static helpers for a script stack, camera
 * following and a teleport console command.
 */
import java.util.Random;

public abstract class FontRenderer {

    /**
     * Running sub-pixel carry for justified spacing, kept in 1/256 pixel units between spaces of
     * one line; resetStyle sets it back to zero so fractions never leak into the next draw.
     */
    static int spaceRemainder = 0;
    public static final int enabledFlag = 1;
    public static final int disabledFlag = 0;
    /**
     * Font data this renderer asks for text widths, kerning pairs, glyph advances, ascent, descent
     * and line height, and for line splitting and trimming in wrapTextLayoutA.
     */
    BitmapFont metrics;
    public static final int defaultFlag = 0;
    /**
     * Colour of the strikethrough drawn under each following glyph; str tags set it, and
     * resetStyle and the /str tag put back the value stored here.
     */
    static int strikeColor = 1751269843;
    /**
     * Colour of the underline drawn under each following glyph; u tags set it, and resetStyle and
     * the /u tag put back the value stored here.
     */
    static int underlineColor = -438645481;
    /**
     * Base text colour set by resetStyle; the /col, /argb and br tags read it to undo colour
     * changes made inside a line.
     */
    static int defaultColor = 0;
    /**
     * Target surface for the strikethrough and underline segments; glyphs themselves go through
     * the abstract drawChar methods instead.
     */
    RenderContext2 renderContext;
    /**
     * Base shadow colour set by resetStyle; the /shad and br tags restore the shadow from it.
     */
    static int defaultShadow = 0;
    /**
     * Colour for the shadow pass drawn one pixel right and down of each glyph; when the colour it
     * yields has a zero top byte, no shadow is drawn, and zero itself always gives that.
     */
    static int shadowColor = 0;
    /**
     * Colour used for glyphs at the current point in the line; its top byte is also kept by the
     * col, str, u and shad tags and decides whether inline icons are tinted.
     */
    static int currentColor = 0;
    /**
     * Extra width added at each space, in 1/256 pixel units, while a justified line is drawn; zero
     * turns justification off, and wrapTextLayoutA clears it after each justified line.
     */
    static int justifySpacing = 0;
    /**
     * Shared output buffer that metrics.splitLines fills; wrapTextLayoutA reads only its first
     * lineCount entries, and since it is static, two renderers wrapping at once would overwrite
     * each other's lines.
     */
    static String[] lines = new String[100];
    public static ArchiveCache archive;
    public static int sharedValue;

    /**
     * Only stores its two collaborators; the static style fields are set later, by resetStyle at
     * the start of every draw.
     */
    FontRenderer(RenderContext2 renderContext, BitmapFont metrics) {
        this.renderContext = renderContext;
        this.metrics = metrics;
    }

    /**
     * Glyph blitters for subclasses; the line walkers here call drawCharColor, or drawCharSprite
     * when a SpriteSource is passed, once with shadow true for the offset shadow pass and once
     * with shadow false for the glyph itself.
     */
    abstract void drawCharPlain(char c, int x, int y, int color, boolean shadow);

    abstract void drawCharOutline(char c, int x, int y, int color, boolean shadow);

    abstract void drawCharColor(char c, int x, int y, int color, boolean shadow);

    abstract void drawCharSprite(
        char c,
        int x,
        int y,
        int color,
        boolean shadow,
        SpriteSource sprite,
        int spriteX,
        int spriteY
    );

    abstract void drawCharStyled(
        char c,
        int x,
        int y,
        int color,
        boolean shadow,
        SpriteSource sprite,
        int spriteX,
        int spriteY
    );

    abstract void drawCharStyledAlt(
        char c,
        int x,
        int y,
        int color,
        boolean shadow,
        SpriteSource sprite,
        int spriteX,
        int spriteY
    );

    /**
     * Treats x as the right edge: the start is x minus the measured width, so a text 80 pixels
     * wide at x 300 starts at 220; null text draws nothing and leaves the style state unchanged.
     */
    public void drawRightAlignedByte(String text, int x, int y, int color, int shadow, byte param) {
        if (text != null) {
            resetStyle(color, shadow, 915036246);
            drawLine(
                text,
                x - metrics.measureWidth(text, (byte) 0),
                y,
                (SpriteRenderer[]) null,
                (int[]) null,
                (SpriteSource) null,
                0,
                0,
                -1224258028
            );
        }
    }

    /**
     * Same right alignment as drawRightAlignedByte; y is the bottom reference of the line, because
     * drawLine subtracts the line height before placing glyphs.
     */
    public void drawRightAligned(String text, int x, int y, int color, int shadow) {
        if (text != null) {
            resetStyle(color, shadow, 276102872);
            drawLine(
                text,
                x - metrics.measureWidth(text, (byte) 0),
                y,
                (SpriteRenderer[]) null,
                (int[]) null,
                (SpriteSource) null,
                0,
                0,
                -1224258028
            );
        }
    }

    /**
     * Starts the text exactly at x with no measuring; tags and entities are handled by drawLine as
     * it walks the string.
     */
    public void drawLeftAligned(String text, int x, int y, int color, int shadow, int param) {
        if (text != null) {
            resetStyle(color, shadow, 342748421);
            drawLine(
                text,
                x,
                y,
                (SpriteRenderer[]) null,
                (int[]) null,
                (SpriteSource) null,
                0,
                0,
                -1224258028
            );
        }
    }

    /**
     * Centres on x with integer division, so odd widths lean one pixel right: width 81 at x 200
     * starts at 200 - 40 = 160 and ends at 241.
     */
    public void drawCentered(String text, int x, int y, int colour, int outlineColour) {
        if (text != null) {
            resetStyle(colour, outlineColour, -272026536);
            drawLine(
                text,
                x - metrics.measureWidth(text, (byte) 0) / 2,
                y,
                (SpriteRenderer[]) null,
                (int[]) null,
                (SpriteSource) null,
                0,
                0,
                -1224258028
            );
        }
    }

    /**
     * Same centring as drawCentered; the measured width includes markup handling by metrics, so
     * tags do not push the text off centre.
     */
    public void drawCenteredPlain(String text, int x, int y, int colour, int outlineColour) {
        if (text != null) {
            resetStyle(colour, outlineColour, -154726294);
            drawLine(
                text,
                x - metrics.measureWidth(text, (byte) 0) / 2,
                y,
                (SpriteRenderer[]) null,
                (int[]) null,
                (SpriteSource) null,
                0,
                0,
                -1224258028
            );
        }
    }

    /**
     * Another centred draw with the same steps as drawCentered: reset style, measure, subtract
     * half the width, then drawLine.
     */
    public void drawCenteredFlagged(String text, int x, int y, int colour, int outlineColour) {
        if (text != null) {
            resetStyle(colour, outlineColour, 948785370);
            drawLine(
                text,
                x - metrics.measureWidth(text, (byte) 0) / 2,
                y,
                (SpriteRenderer[]) null,
                (int[]) null,
                (SpriteSource) null,
                0,
                0,
                -1224258028
            );
        }
    }

    /**
     * Centred draw identical in effect to drawCentered; the trailing int does not change the
     * result.
     */
    public void drawCenteredFlat(String text, int x, int y, int colour, int outlineColour, int param) {
        if (text != null) {
            resetStyle(colour, outlineColour, -546543404);
            drawLine(
                text,
                x - metrics.measureWidth(text, (byte) 0) / 2,
                y,
                (SpriteRenderer[]) null,
                (int[]) null,
                (SpriteSource) null,
                0,
                0,
                -1224258028
            );
        }
    }

    /**
     * Moves each glyph on two sine waves, sideways and up or down, and animates as cycle grows;
     * both offsets stay within -5..5 pixels because the sine is scaled by 5 and truncated toward
     * zero.
     */
    public void drawWavyText(String text, int x, int y, int colour, int outlineColour, int cycle) {
        if (text != null) {
            resetStyle(colour, outlineColour, 1411568807);
            int length = text.length();
            int[] xOffsets = new int[length];
            int[] yOffsets = new int[length];
            // Offsets are indexed by glyph, not by string character, so the arrays sized to
            // text.length() always have room, since tags use several characters but at most one
            // slot. At cycle 0, glyph 5 gets x = (int)(sin(1.0) * 5) = 4 and y = (int)(sin(1.667)
            // * 5) = 4.
            for (int i = 0; i < length; i++) {
                xOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 5.0) * 5.0);
                yOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 3.0) * 5.0);
            }
            // Centring uses the width without offsets, so the wave makes glyphs swing around a
            // fixed layout instead of changing where the line starts.
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                xOffsets,
                yOffsets,
                -562558767
            );
        }
    }

    /**
     * Same two-axis wave and centring as drawWavyText, with the same per-glyph formula.
     */
    public void drawWavyTextCentered(String text, int x, int y, int colour, int outlineColour, int cycle) {
        if (text != null) {
            resetStyle(colour, outlineColour, -296102253);
            int length = text.length();
            int[] xOffsets = new int[length];
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                xOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 5.0) * 5.0);
                yOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 3.0) * 5.0);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                xOffsets,
                yOffsets,
                1861676827
            );
        }
    }

    /**
     * Same two-axis wave as drawWavyText; the x wave steps 1/5 radian per glyph and the y wave
     * 1/3, so the two drift out of phase along the line.
     */
    public void drawWavyTextFlat(String text, int x, int y, int colour, int outlineColour, int cycle) {
        if (text != null) {
            resetStyle(colour, outlineColour, -377465413);
            int length = text.length();
            int[] xOffsets = new int[length];
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                xOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 5.0) * 5.0);
                yOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 3.0) * 5.0);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                xOffsets,
                yOffsets,
                1028597472
            );
        }
    }

    /**
     * Same centred two-axis wave as drawWavyText; the trailing byte does not affect drawing.
     */
    public void drawWavyTextByte(String text, int x, int y, int colour, int outlineColour, int cycle, byte param) {
        if (text != null) {
            resetStyle(colour, outlineColour, 775980181);
            int length = text.length();
            int[] xOffsets = new int[length];
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                xOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 5.0) * 5.0);
                yOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 3.0) * 5.0);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                xOffsets,
                yOffsets,
                1589249321
            );
        }
    }

    /**
     * Same centred two-axis wave as drawWavyText, using the same five-pixel amplitude.
     */
    public void drawWavyTextAlt(String text, int x, int y, int colour, int outlineColour, int cycle) {
        if (text != null) {
            resetStyle(colour, outlineColour, -398686973);
            int length = text.length();
            int[] xOffsets = new int[length];
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                xOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 5.0) * 5.0);
                yOffsets[i] = (int) (Math.sin(cycle / 5.0 + i / 3.0) * 5.0);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                xOffsets,
                yOffsets,
                1137724562
            );
        }
    }

    /**
     * Bobs glyphs only up and down, with a height that shrinks as amplitude grows; no x offsets
     * are passed, so spacing stays even.
     */
    public void drawSineWobbleText(String text, int x, int y, int colour, int outlineColour, int cycle, int amplitude) {
        if (text != null) {
            resetStyle(colour, outlineColour, 1902086492);
            // Maps amplitude to a peak height: 0 gives 7 pixels, 16 gives 5, 56 or more gives 0,
            // and any negative result is clamped so large inputs give flat text rather than an
            // inverted wave.
            double scale = 7.0 - amplitude / 8.0;
            if (scale < 0.0) {
                scale = 0.0;
            }
            int length = text.length();
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                // Neighbouring glyphs differ by 2/3 radian, and cycle is used without division, so
                // each step of cycle moves the wave by a whole radian.
                yOffsets[i] = (int) (Math.sin(cycle / 1.0 + i / 1.5) * scale);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                null,
                yOffsets,
                -60862271
            );
        }
    }

    /**
     * Same shrinking vertical wobble as drawSineWobbleText, centred on x.
     */
    public void drawSineWobbleTextFlat(String text, int x, int y, int colour, int outlineColour, int cycle, int amplitude) {
        if (text != null) {
            resetStyle(colour, outlineColour, 1766095435);
            double scale = 7.0 - amplitude / 8.0;
            if (scale < 0.0) {
                scale = 0.0;
            }
            int length = text.length();
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                yOffsets[i] = (int) (Math.sin(cycle / 1.0 + i / 1.5) * scale);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                null,
                yOffsets,
                1934625193
            );
        }
    }

    /**
     * Same shrinking vertical wobble as drawSineWobbleText; the trailing byte does not change the
     * output.
     */
    public void drawSineWobbleTextByte(String text, int x, int y, int colour, int outlineColour, int cycle, int amplitude, byte param) {
        if (text != null) {
            resetStyle(colour, outlineColour, -1044976018);
            double scale = 7.0 - amplitude / 8.0;
            if (scale < 0.0) {
                scale = 0.0;
            }
            int length = text.length();
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                yOffsets[i] = (int) (Math.sin(cycle / 1.0 + i / 1.5) * scale);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                null,
                yOffsets,
                -554397266
            );
        }
    }

    /**
     * Draws text at x with a seeded random alpha and a random extra pixel before some glyphs, and
     * returns the total of those extra pixels; null text returns 0 without touching random or
     * style.
     */
    public int drawScrambledText(String text, int x, int y, int color1, int color2, Random random, int seed, SpriteRenderer[] sprites, int[] spriteOffsets) {
        if (text == null) {
            return 0;
        } else {
            // Reseeding makes the result depend only on seed, so the same seed gives the same
            // alpha and spacing every frame, and the draw does not flicker.
            random.setSeed(seed);
            // The first random value picks the alpha: its low 5 bits plus 192 give 192..223, so
            // the text is always partly see-through.
            int alpha = (random.nextInt() & 31) + 192;
            // Both colours get the chosen alpha in their top byte; a color2 of -1 becomes alpha
            // with 0xFFFFFF here, not -1, so resetStyle's no-shadow case does not apply in this
            // method.
            resetStyle(alpha << 24 | color1 & 16777215, alpha << 24 | color2 & 16777215, 293778704);
            int textLength = text.length();
            int[] charWidths = new int[textLength];
            int totalWidth = 0;
            // Entry i holds how many extra pixels come before glyph i, and each glyph has a one in
            // four chance of adding one more. With draws 0, 1, 0 on the low two bits, the entries
            // become 0, 1, 1 and totalWidth becomes 2.
            for (int charIndex = 0; charIndex < textLength; charIndex++) {
                charWidths[charIndex] = totalWidth;
                if ((random.nextInt() & 3) == 0) {
                    totalWidth += 1;
                }
            }
            // The spacing array goes in as x offsets, so glyphs shift right while strike and
            // underline segments stay on the positions the unshifted layout gives.
            drawLineWithOffsets(
                text,
                x,
                y,
                sprites,
                spriteOffsets,
                charWidths,
                null,
                -94849166
            );
            // The caller adds this to the measured width to get the width on screen.
            return totalWidth;
        }
    }

    /**
     * Same random alpha and spacing as drawScrambledText, but placed inside a box by the two
     * alignment codes (0 start, 1 centre, 2 end), with the drawn rectangle optionally written to
     * bounds.
     */
    public int drawWrappedTextLayout(String text, int x, int y, int width, int height, int color1, int color2, int horizontalAlignment, int verticalAlignment, Random random, int seed, int[] bounds, SpriteRenderer[] sprites, int[] spriteOffsets, int param) {
        if (text == null) {
            return 0;
        } else {
            random.setSeed(seed);
            int alpha = (random.nextInt() & 31) + 192;
            // A color2 of -1 is turned into 0 before the alpha is merged, so it always means no
            // shadow here.
            resetStyle(
                alpha << 24 | color1 & 16777215,
                color2 == -1 ? 0 : alpha << 24 | color2 & 16777215,
                1420318203
            );
            int textLength = text.length();
            int[] charWidths = new int[textLength];
            int totalWidth = 0;
            for (int charIndex = 0; charIndex < textLength; charIndex++) {
                charWidths[charIndex] = totalWidth;
                if ((random.nextInt() & 3) == 0) {
                    totalWidth += 1;
                }
            }
            int drawX = x;
            // With top alignment the baseline sits one ascent below the box top.
            int drawY = y + metrics.ascent * -882716659;
            int measuredWidth = -1;
            // Centring splits the leftover height evenly: a box 30 high with ascent and descent
            // summing to 16 puts the baseline at y + ascent + 7.
            if (1 == verticalAlignment) {
                drawY += (height - -882716659 * metrics.ascent - 392776641 * metrics.descent)
                    / 2;
            } else if (verticalAlignment == 2) {
                // Bottom alignment puts the baseline one descent above the box bottom.
                drawY = y + height - metrics.descent * 392776641;
            }
            // The width includes the random extra pixels, so centring and right alignment cover
            // what is actually drawn; measuredWidth stays -1 when left alignment needs no
            // measuring.
            if (1 == horizontalAlignment) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += (width - measuredWidth) / 2;
            } else if (horizontalAlignment == 2) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += width - measuredWidth;
            }
            drawLineWithOffsets(
                text,
                drawX,
                drawY,
                sprites,
                spriteOffsets,
                charWidths,
                null,
                1025134566
            );
            // bounds gets x, top, width and height of the drawn line; the text is measured here
            // only if alignment did not already do it.
            if (bounds != null) {
                if (-1 == measuredWidth) {
                    measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                }
                bounds[0] = drawX;
                // The top edge goes back up from the baseline by the ascent, and the height is
                // ascent plus descent.
                bounds[1] = drawY - -882716659 * metrics.ascent;
                bounds[2] = measuredWidth;
                bounds[3] = -882716659 * metrics.ascent + 392776641 * metrics.descent;
            }
            // Returns only the random extra width, not the full text width.
            return totalWidth;
        }
    }

    /**
     * Same steps and results as drawWrappedTextLayout: seeded alpha, random spacing, box alignment
     * and the optional bounds output.
     */
    public int drawRandomWrapped(String text, int x, int y, int width, int height, int color1, int color2, int horizontalAlignment, int verticalAlignment, Random random, int seed, int[] bounds, SpriteRenderer[] sprites, int[] spriteOffsets) {
        if (text == null) {
            return 0;
        } else {
            random.setSeed(seed);
            int alpha = (random.nextInt() & 31) + 192;
            resetStyle(
                alpha << 24 | color1 & 16777215,
                color2 == -1 ? 0 : alpha << 24 | color2 & 16777215,
                -895748613
            );
            int textLength = text.length();
            int[] charWidths = new int[textLength];
            int totalWidth = 0;
            for (int charIndex = 0; charIndex < textLength; charIndex++) {
                charWidths[charIndex] = totalWidth;
                if ((random.nextInt() & 3) == 0) {
                    totalWidth += 1;
                }
            }
            int drawX = x;
            int drawY = y + metrics.ascent * -882716659;
            int measuredWidth = -1;
            if (1 == verticalAlignment) {
                drawY += (height - -882716659 * metrics.ascent - 392776641 * metrics.descent)
                    / 2;
            } else if (verticalAlignment == 2) {
                drawY = y + height - metrics.descent * 392776641;
            }
            if (1 == horizontalAlignment) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += (width - measuredWidth) / 2;
            } else if (horizontalAlignment == 2) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += width - measuredWidth;
            }
            drawLineWithOffsets(
                text,
                drawX,
                drawY,
                sprites,
                spriteOffsets,
                charWidths,
                null,
                -159311913
            );
            if (bounds != null) {
                if (-1 == measuredWidth) {
                    measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                }
                bounds[0] = drawX;
                bounds[1] = drawY - -882716659 * metrics.ascent;
                bounds[2] = measuredWidth;
                bounds[3] = -882716659 * metrics.ascent + 392776641 * metrics.descent;
            }
            return totalWidth;
        }
    }

    /**
     * Same steps and results as drawWrappedTextLayout; bounds must have at least four elements
     * when not null.
     */
    public int drawRandomWrappedAlt(String text, int x, int y, int width, int height, int color1, int color2, int horizontalAlignment, int verticalAlignment, Random random, int seed, int[] bounds, SpriteRenderer[] sprites, int[] spriteOffsets) {
        if (text == null) {
            return 0;
        } else {
            random.setSeed(seed);
            int alpha = (random.nextInt() & 31) + 192;
            resetStyle(
                alpha << 24 | color1 & 16777215,
                color2 == -1 ? 0 : alpha << 24 | color2 & 16777215,
                -1036310815
            );
            int textLength = text.length();
            int[] charWidths = new int[textLength];
            int totalWidth = 0;
            for (int charIndex = 0; charIndex < textLength; charIndex++) {
                charWidths[charIndex] = totalWidth;
                if ((random.nextInt() & 3) == 0) {
                    totalWidth += 1;
                }
            }
            int drawX = x;
            int drawY = y + metrics.ascent * -882716659;
            int measuredWidth = -1;
            if (1 == verticalAlignment) {
                drawY += (height - -882716659 * metrics.ascent - 392776641 * metrics.descent)
                    / 2;
            } else if (verticalAlignment == 2) {
                drawY = y + height - metrics.descent * 392776641;
            }
            if (1 == horizontalAlignment) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += (width - measuredWidth) / 2;
            } else if (horizontalAlignment == 2) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += width - measuredWidth;
            }
            drawLineWithOffsets(
                text,
                drawX,
                drawY,
                sprites,
                spriteOffsets,
                charWidths,
                null,
                1213791310
            );
            if (bounds != null) {
                if (-1 == measuredWidth) {
                    measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                }
                bounds[0] = drawX;
                bounds[1] = drawY - -882716659 * metrics.ascent;
                bounds[2] = measuredWidth;
                bounds[3] = -882716659 * metrics.ascent + 392776641 * metrics.descent;
            }
            return totalWidth;
        }
    }

    /**
     * Same seeded alpha and random spacing as drawScrambledText, drawn from x without alignment,
     * returning the extra width.
     */
    public int drawRandomColorText(String text, int x, int y, int color1, int color2, Random random, int seed, SpriteRenderer[] sprites, int[] spriteOffsets, int param) {
        if (text == null) {
            return 0;
        } else {
            random.setSeed(seed);
            int alpha = (random.nextInt() & 31) + 192;
            resetStyle(alpha << 24 | color1 & 16777215, alpha << 24 | color2 & 16777215, 1493257060);
            int textLength = text.length();
            int[] charWidths = new int[textLength];
            int totalWidth = 0;
            for (int charIndex = 0; charIndex < textLength; charIndex++) {
                charWidths[charIndex] = totalWidth;
                if ((random.nextInt() & 3) == 0) {
                    totalWidth += 1;
                }
            }
            drawLineWithOffsets(
                text,
                x,
                y,
                sprites,
                spriteOffsets,
                charWidths,
                null,
                620192504
            );
            return totalWidth;
        }
    }

    /**
     * Same box alignment, random spacing and bounds output as drawWrappedTextLayout.
     */
    public int drawRandomColorWrapped(String text, int x, int y, int width, int height, int color1, int color2, int horizontalAlignment, int verticalAlignment, Random random, int seed, int[] bounds, SpriteRenderer[] sprites, int[] spriteOffsets) {
        if (text == null) {
            return 0;
        } else {
            random.setSeed(seed);
            int alpha = (random.nextInt() & 31) + 192;
            resetStyle(
                alpha << 24 | color1 & 16777215,
                color2 == -1 ? 0 : alpha << 24 | color2 & 16777215,
                1407759691
            );
            int textLength = text.length();
            int[] charWidths = new int[textLength];
            int totalWidth = 0;
            for (int charIndex = 0; charIndex < textLength; charIndex++) {
                charWidths[charIndex] = totalWidth;
                if ((random.nextInt() & 3) == 0) {
                    totalWidth += 1;
                }
            }
            int drawX = x;
            int drawY = y + metrics.ascent * -882716659;
            int measuredWidth = -1;
            if (1 == verticalAlignment) {
                drawY += (height - -882716659 * metrics.ascent - 392776641 * metrics.descent)
                    / 2;
            } else if (verticalAlignment == 2) {
                drawY = y + height - metrics.descent * 392776641;
            }
            if (1 == horizontalAlignment) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += (width - measuredWidth) / 2;
            } else if (horizontalAlignment == 2) {
                measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                drawX += width - measuredWidth;
            }
            drawLineWithOffsets(
                text,
                drawX,
                drawY,
                sprites,
                spriteOffsets,
                charWidths,
                null,
                1353555422
            );
            if (bounds != null) {
                if (-1 == measuredWidth) {
                    measuredWidth = metrics.measureWidth(text, (byte) 0) + totalWidth;
                }
                bounds[0] = drawX;
                bounds[1] = drawY - -882716659 * metrics.ascent;
                bounds[2] = measuredWidth;
                bounds[3] = -882716659 * metrics.ascent + 392776641 * metrics.descent;
            }
            return totalWidth;
        }
    }

    /**
     * Vertical-only wave with a fixed five-pixel peak: neighbours differ by half a radian, so at
     * cycle 0 glyph 3 is offset by (int)(sin(1.5) * 5) = 4.
     */
    public void drawRippleText(String text, int x, int y, int colour, int outlineColour, int cycle) {
        if (text != null) {
            resetStyle(colour, outlineColour, -55468435);
            int length = text.length();
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                yOffsets[i] = (int) (Math.sin(i / 2.0 + cycle / 5.0) * 5.0);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                null,
                yOffsets,
                189844190
            );
        }
    }

    /**
     * Same centred vertical ripple as drawRippleText; the trailing int has no effect on the
     * offsets.
     */
    public void drawRippleTextAlt(String text, int x, int y, int colour, int outlineColour, int cycle, int param) {
        if (text != null) {
            resetStyle(colour, outlineColour, -373344627);
            int length = text.length();
            int[] yOffsets = new int[length];
            for (int i = 0; i < length; i++) {
                yOffsets[i] = (int) (Math.sin(i / 2.0 + cycle / 5.0) * 5.0);
            }
            int totalWidth = metrics.measureWidth(text, (byte) 0);
            drawLineWithOffsets(
                text,
                x - totalWidth / 2,
                y,
                null,
                null,
                null,
                yOffsets,
                1166369457
            );
        }
    }

    /**
     * Passes maxLines 0 to wrapTextLayoutA, which means no line cap, so all lines from splitLines
     * are drawn even past the box height; returns the number of lines drawn.
     */
    public int wrapText(String text, int x, int y, int width, int height, int color1, int color2, int horizontalAlignment, int verticalAlignment, int lineHeight, SpriteRenderer[] sprites, int[] spriteOffsets, SpriteSource sprite, int param11, int param12, int param13) {
        return wrapTextLayoutA(
            text,
            x,
            y,
            width,
            height,
            color1,
            color2,
            horizontalAlignment,
            verticalAlignment,
            lineHeight,
            0,
            sprites,
            spriteOffsets,
            sprite,
            param11,
            param12,
            -291564244
        );
    }

    // Word-wraps the text into the box and draws each line; a maxLines of -1 fits as many lines as the height allows.
    public int wrapTextLayoutA(String text, int x, int y, int width, int height, int color,
                               int shadow, int horizontalAlignment, int verticalAlignment, int lineHeight,
                               int maxLines, SpriteRenderer[] sprites, int[] spriteOffsets,
                               SpriteSource sprite, int param14, int param15, int param16) {
        // Null text returns 0 before resetStyle, so the shared style is left as the previous draw
        // set it.
        if (text == null) {
            return 0;
        } else {
            resetStyle(color, shadow, 1628185423);
            // A lineHeight of 0 means use the font's own line height.
            if (lineHeight == 0) {
                lineHeight = 1685974021 * metrics.lineHeight;
            }
            int[] maxLineWidths = null;
            // A width array goes to splitLines only when the box can hold at least two lines,
            // measured either by ascent plus descent plus one line step or by two line steps;
            // otherwise splitLines gets null in place of the widths.
            if (height >= -882716659 * metrics.ascent + 392776641 * metrics.descent + lineHeight || height >= lineHeight + lineHeight) {
                maxLineWidths = new int[] { width };
            }
            // splitLines writes the lines into the shared static buffer and returns how many it
            // wrote.
            int lineCount = metrics.splitLines(text, maxLineWidths, lines, sprites, -60099246);

            // -1 means fit as many lines as the height allows: height 50 with lineHeight 12 gives
            // 4; heights smaller than one line still give 1.
            if (maxLines == -1) {
                maxLines = height / lineHeight;
                if (maxLines <= 0) {
                    maxLines = 1;
                }
            }

            // When the cap is reached, the last kept line is trimmed to the box width and the rest
            // are dropped; a maxLines of 0 skips this, so there is no cap.
            if (maxLines > 0 && lineCount >= maxLines) {
                lines[maxLines - 1] = metrics.trimLine(lines[maxLines - 1], width, sprites, (byte) 0);
                lineCount = maxLines;
            }

            // Spread mode with one line has no gaps to share, so it is handled as centred.
            if (verticalAlignment == 3 && 1 == lineCount) {
                verticalAlignment = 1;
            }

            // startY is the baseline of the first line, and each later line sits lineHeight below
            // the one before.
            int startY;
            if (verticalAlignment == 0) {
                startY = y + -882716659 * metrics.ascent;
            } else if (verticalAlignment == 1) {
                // Centres the whole block: the space left after ascent, descent and the gaps
                // between lines is halved, so 3 lines of 12 in a 100-pixel box with ascent and
                // descent summing to 16 leave (100 - 16 - 24) / 2 = 30 above.
                startY = y + metrics.ascent * -882716659
                    + (height - -882716659 * metrics.ascent - 392776641 * metrics.descent
                    - (lineCount - 1) * lineHeight) / 2;
            } else if (2 == verticalAlignment) {
                // Bottom alignment places the last line one descent above the box bottom and
                // counts back up for the earlier lines.
                startY = y + height - metrics.descent * 392776641 - lineHeight * (lineCount - 1);
            } else {
                // Any other mode spreads the lines: the space left over is shared among lineCount
                // + 1 gaps, so 3 lines of 12 in a 100-pixel box with ascent and descent summing to
                // 16 give (100 - 16 - 24) / 4 = 15 per gap.
                int extraSpacing = (height - -882716659 * metrics.ascent
                    - 392776641 * metrics.descent
                    - lineHeight * (lineCount - 1))
                    / (1 + lineCount);
                // When the lines do not fit, the gap is clamped to zero so lines keep their normal
                // step instead of overlapping.
                if (extraSpacing < 0) {
                    extraSpacing = 0;
                }
                // The first line moves down by one gap, and lineHeight grows by the gap so the
                // loop's step spreads the rest.
                startY = extraSpacing + (y + metrics.ascent * -882716659);
                lineHeight += extraSpacing;
            }
            // Horizontal codes: 0 left, 1 centre, 2 right, and any other value justifies every
            // line except the last.
            for (int index = 0; index < lineCount; index++) {
                if (horizontalAlignment == 0) {
                    drawLine(
                        lines[index],
                        x,
                        startY,
                        sprites,
                        spriteOffsets,
                        sprite,
                        param14,
                        param15,
                        -1224258028
                    );
                } else if (horizontalAlignment == 1) {
                    // Each line is measured on its own, so lines of different length are each
                    // centred in the box.
                    drawLine(
                        lines[index],
                        x + (width - metrics.measureWidth(lines[index], (byte) 0)) / 2,
                        startY,
                        sprites,
                        spriteOffsets,
                        sprite,
                        param14,
                        param15,
                        -1224258028
                    );
                } else if (2 == horizontalAlignment) {
                    // Right alignment ends each line at x + width.
                    drawLine(
                        lines[index],
                        x + width- metrics.measureWidth(lines[index], (byte) 0),
                        startY,
                        sprites,
                        spriteOffsets,
                        sprite,
                        param14,
                        param15,
                        -1224258028
                    );
                } else if (index == lineCount - 1) {
                    // The last line of a justified block is left-aligned, so a short final line is
                    // not stretched.
                    drawLine(
                        lines[index],
                        x,
                        startY,
                        sprites,
                        spriteOffsets,
                        sprite,
                        param14,
                        param15,
                        -1224258028
                    );
                } else {
                    // Sets the per-space share for this line only; drawLine adds it at each space
                    // outside tags.
                    setJustifySpacing(lines[index], width, -776561614);
                    drawLine(
                        lines[index],
                        x,
                        startY,
                        sprites,
                        spriteOffsets,
                        sprite,
                        param14,
                        param15,
                        -1224258028
                    );
                    // Cleared straight away so the next line, or the next draw, starts without
                    // stretching.
                    justifySpacing = 0;
                }
                startY += lineHeight;
            }
            // Returns the count after the maxLines cap, which can be less than the count
            // splitLines found.
            return lineCount;
        }
    }

    /**
     * Same as wrapText: delegates with maxLines 0, so every split line is drawn.
     */
    public int wrapTextAlt(String text, int x, int y, int width, int height, int color1, int color2, int horizontalAlignment, int verticalAlignment, int lineHeight, SpriteRenderer[] sprites, int[] spriteOffsets, SpriteSource sprite, int param14, int param15) {
        return wrapTextLayoutA(
            text,
            x,
            y,
            width,
            height,
            color1,
            color2,
            horizontalAlignment,
            verticalAlignment,
            lineHeight,
            0,
            sprites,
            spriteOffsets,
            sprite,
            param14,
            param15,
            -911858176
        );
    }

    /**
     * Draws one line of marked-up text from x, handling entity, img and style tags as it goes and
     * changing the shared style state for any glyphs after a tag; a SpriteSource switches glyph
     * drawing to drawCharSprite.
     */
    void drawLine(
        String text,
        int x,
        int y,
        SpriteRenderer[] sprites,
        int[] spriteOffsets,
        SpriteSource sprite,
        int spriteX,
        int spriteY,
        int param9
    ) {
        // Callers give y as the line's bottom reference, so glyphs are drawn from one line height
        // above it, while icons add the height back to sit on y.
        y -= 1685974021 * metrics.lineHeight;
        int tagStart = -1;
        int prevChar = -1;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // Each character goes through ModelBuilder.toCp1252Byte and is masked to 0..255 before
            // any tag or glyph test.
            char character = (char) (ModelBuilder.toCp1252Byte(text.charAt(i), 16711935) & 255);
            // A '<' opens a tag; a second '<' before '>' just restarts it, and an unclosed '<'
            // hides the rest of the line.
            if (character == '<') {
                tagStart = i;
            } else {
                // A '>' with no open tag is not special and is drawn as a normal glyph.
                if ('>' == character && tagStart != -1) {
                    String tag = text.substring(1 + tagStart, i);
                    tagStart = -1;
                    // Entity tags such as lt or nbsp become a single character and fall through to
                    // normal drawing, kerning included.
                    if (tag.equals("lt")) {
                        character = '<';
                    } else if (tag.equals("gt")) {
                        character = '>';
                    } else if (tag.equals("nbsp")) {
                        character = 160;
                    } else if (tag.equals("shy")) {
                        character = 173;
                    } else if (tag.equals("times")) {
                        character = 215;
                    } else if (tag.equals("euro")) {
                        character = 8364;
                    } else if (tag.equals("copy")) {
                        character = 169;
                    } else if (tag.equals("reg")) {
                        character = 174;
                    } else {
                        // img=N draws icon N from sprites; a bad number, a null array or an
                        // out-of-range index throws, and the empty catch below means the icon is
                        // skipped and x does not move.
                        if (tag.startsWith("img=")) {
                            try {
                                int spriteIndex = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                                SpriteRenderer sprite2 = sprites[spriteIndex];
                                // With no offsets array the icon's full height is used, so its
                                // bottom sits on y; an offset lets an icon rise above or drop
                                // below that.
                                int spriteOffset = spriteOffsets != null ? spriteOffsets[spriteIndex] : sprite2.getHeight();
                                // Fully opaque text draws the icon as is; otherwise it is tinted with the text alpha.
                                if ((currentColor * 681354849 & ~0xFFFFFF) == -16777216) {
                                    sprite2.drawSpriteAlpha(x, 1685974021 * metrics.lineHeight + y - spriteOffset, 1, -1, 1);
                                } else {
                                    sprite2.drawSpriteAlpha(x, y + metrics.lineHeight * 1685974021 - spriteOffset, 0, currentColor * 681354849 & ~0xFFFFFF | 0xFFFFFF, 1);
                                }
                                // The pen moves by the icon's width, and kerning is cut off so the
                                // next glyph is not kerned against the glyph before the icon.
                                x += sprites[spriteIndex].getWidth();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else {
                            // Any other tag changes colour, strike, underline or shadow state;
                            // unknown tags are ignored by applyTagAlt.
                            applyTagAlt(tag, -1756306206);
                        }
                        // Tags take no width: continue skips the glyph code, since the tag was
                        // already handled.
                        continue;
                    }
                }
                // Characters inside an open tag are not drawn; they are read only when the closing
                // '>' arrives.
                if (-1 == tagStart) {
                    if (prevChar != -1) {
                        // Kerning comes from the pair of previous and current glyph, so it is
                        // applied before drawing the current one.
                        x += metrics.getKerning(prevChar, character, (byte) 5);
                    }
                    // Spaces draw no glyph, but in a justified line they get the extra width
                    // below.
                    if (character != ' ') {
                        if (sprite == null) {
                            // The shadow is drawn first, one pixel right and down, so the main
                            // glyph covers it wherever they overlap.
                            if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                                drawCharColor(character, 1 + x, y + 1, shadowColor * 1176860747, true);
                            }
                            drawCharColor(character, x, y, 681354849 * currentColor, false);
                        } else {
                            if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                                drawCharSprite(character, 1 + x, 1 + y, shadowColor * 1176860747, true, sprite, spriteX, spriteY);
                            }
                            drawCharSprite(character, x, y, currentColor * 681354849, false, sprite, spriteX, spriteY);
                        }
                    } else if (justifySpacing * 882723645 > 0) {
                        // Fixed-point carry: each space adds its share, only whole pixels move x,
                        // and the low 8 bits carry on. A share of 853 (10 pixels over 3 spaces)
                        // gives steps of 3, 3 and 3 with remainders 85, 170 and 255, so one pixel
                        // is lost to truncation.
                        spaceRemainder += -1910770025 * justifySpacing;
                        x += spaceRemainder * 541784907 >> 8;
                        spaceRemainder = -1617086877 * (541784907 * spaceRemainder & 255);
                    }
                    // Every character, spaces included, advances by its glyph advance after any
                    // justification extra.
                    int charWidth = metrics.getGlyphAdvance(character, (short) 15848);
                    if (873939365 * strikeColor != -1) {
                        // The strike segment covers the glyph's advance at 70% of the line height
                        // below the glyph top, so adjacent segments join into one line.
                        renderContext.drawHorizontalLine(x, y + (int) (0.7 * (1685974021 * metrics.lineHeight)), charWidth, 873939365 * strikeColor, (byte) 1);
                    }
                    if (-1 != -884685479 * underlineColor) {
                        // The underline sits one pixel below the bottom reference y;
                        // drawLineWithOffsets draws it without that extra pixel.
                        renderContext.drawHorizontalLine(x, 1 + (metrics.lineHeight * 1685974021 + y), charWidth, underlineColor * -884685479, (byte) 1);
                    }
                    // prevChar records this glyph so the next glyph's kerning pair is correct.
                    x += charWidth;
                    prevChar = character;
                }
            }
        }
    }

    /**
     * Same walk as drawLine: tags, icons, kerning, shadow, justification, strike and underline; it
     * has no trailing int parameter.
     */
    void drawLineWithSprite(
        String text,
        int x,
        int y,
        SpriteRenderer[] sprites,
        int[] spriteOffsets,
        SpriteSource sprite,
        int spriteX,
        int spriteY
    ) {
        y -= 1685974021 * metrics.lineHeight;
        int tagStart = -1;
        int prevChar = -1;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            // Same masking to 0..255 as in drawLine, so any entity or glyph test sees only the low
            // byte.
            char character = (char) (ModelBuilder.toCp1252Byte(text.charAt(i), 16711935) & 255);
            if (character == '<') {
                tagStart = i;
            } else {
                if ('>' == character && tagStart != -1) {
                    String tag = text.substring(1 + tagStart, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        character = '<';
                    } else if (tag.equals("gt")) {
                        character = '>';
                    } else if (tag.equals("nbsp")) {
                        character = 160;
                    } else if (tag.equals("shy")) {
                        character = 173;
                    } else if (tag.equals("times")) {
                        character = 215;
                    } else if (tag.equals("euro")) {
                        character = 8364;
                    } else if (tag.equals("copy")) {
                        character = 169;
                    } else if (tag.equals("reg")) {
                        character = 174;
                    } else {
                        // As in drawLine, a failed img tag is skipped without moving x.
                        if (tag.startsWith("img=")) {
                            try {
                                int spriteIndex = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                                SpriteRenderer sprite2 = sprites[spriteIndex];
                                int spriteOffset = spriteOffsets != null ? spriteOffsets[spriteIndex] : sprite2.getHeight();
                                if ((currentColor * 681354849 & ~0xFFFFFF) == -16777216) {
                                    sprite2.drawSpriteAlpha(x, 1685974021 * metrics.lineHeight + y - spriteOffset, 1, -1, 1);
                                } else {
                                    sprite2.drawSpriteAlpha(x, y + metrics.lineHeight * 1685974021 - spriteOffset, 0, currentColor * 681354849 & ~0xFFFFFF | 0xFFFFFF, 1);
                                }
                                x += sprites[spriteIndex].getWidth();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else {
                            applyTagAlt(tag, -1756306206);
                        }
                        continue;
                    }
                }
                if (-1 == tagStart) {
                    if (prevChar != -1) {
                        x += metrics.getKerning(prevChar, character, (byte) 117);
                    }
                    if (character != ' ') {
                        if (sprite == null) {
                            if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                                drawCharColor(character, 1 + x, y + 1, shadowColor * 1176860747, true);
                            }
                            drawCharColor(character, x, y, 681354849 * currentColor, false);
                        } else {
                            if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                                drawCharSprite(character, 1 + x, 1 + y, shadowColor * 1176860747, true, sprite, spriteX, spriteY);
                            }
                            drawCharSprite(character, x, y, currentColor * 681354849, false, sprite, spriteX, spriteY);
                        }
                    } else if (justifySpacing * 882723645 > 0) {
                        spaceRemainder += -1910770025 * justifySpacing;
                        x += spaceRemainder * 541784907 >> 8;
                        spaceRemainder = -1617086877 * (541784907 * spaceRemainder & 255);
                    }
                    int charWidth = metrics.getGlyphAdvance(character, (short) 5353);
                    if (873939365 * strikeColor != -1) {
                        renderContext.drawHorizontalLine(x, y + (int) (0.7 * (1685974021 * metrics.lineHeight)), charWidth, 873939365 * strikeColor, (byte) 1);
                    }
                    if (-1 != -884685479 * underlineColor) {
                        renderContext.drawHorizontalLine(x, 1 + (metrics.lineHeight * 1685974021 + y), charWidth, underlineColor * -884685479, (byte) 1);
                    }
                    x += charWidth;
                    prevChar = character;
                }
            }
        }
    }

    /**
     * Same marked-up line walk as drawLine and drawLineWithSprite, with the same tag, icon and
     * line handling.
     */
    void drawLineWithSpriteShadow(
        String text,
        int x,
        int y,
        SpriteRenderer[] sprites,
        int[] spriteOffsets,
        SpriteSource sprite,
        int spriteX,
        int spriteY
    ) {
        y -= 1685974021 * metrics.lineHeight;
        int tagStart = -1;
        int prevChar = -1;
        int textLength = text.length();
        for (int index = 0; index < textLength; index++) {
            char codePoint = (char) (ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 255);
            if (codePoint == '<') {
                tagStart = index;
            } else {
                // A closing '>' ends the tag text; entities become a glyph, and other tags change
                // style and are skipped.
                if ('>' == codePoint && tagStart != -1) {
                    String substr = text.substring(1 + tagStart, index);
                    tagStart = -1;
                    if (substr.equals("lt")) {
                        codePoint = '<';
                    } else if (substr.equals("gt")) {
                        codePoint = '>';
                    } else if (substr.equals("nbsp")) {
                        codePoint = 160;
                    } else if (substr.equals("shy")) {
                        codePoint = 173;
                    } else if (substr.equals("times")) {
                        codePoint = 215;
                    } else if (substr.equals("euro")) {
                        codePoint = 8364;
                    } else if (substr.equals("copy")) {
                        codePoint = 169;
                    } else if (substr.equals("reg")) {
                        codePoint = 174;
                    } else {
                        if (substr.startsWith("img=")) {
                            try {
                                int spriteIndex = SpawnEntry.parseDecimal(substr.substring(4), (byte) 5);
                                SpriteRenderer sprite2 = sprites[spriteIndex];
                                int spriteOffset = spriteOffsets != null ? spriteOffsets[spriteIndex] : sprite2.getHeight();
                                if ((currentColor * 681354849 & ~0xFFFFFF) == -16777216) {
                                    sprite2.drawSpriteAlpha(x, 1685974021 * metrics.lineHeight + y - spriteOffset, 1, -1, 1);
                                } else {
                                    sprite2.drawSpriteAlpha(x, y + metrics.lineHeight * 1685974021 - spriteOffset, 0, currentColor * 681354849 & ~0xFFFFFF | 0xFFFFFF, 1);
                                }
                                x += sprites[spriteIndex].getWidth();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else {
                            applyTagAlt(substr, -1756306206);
                        }
                        continue;
                    }
                }
                if (-1 == tagStart) {
                    if (prevChar != -1) {
                        x += metrics.getKerning(prevChar, codePoint, (byte) 110);
                    }
                    // Spaces only take justification width; other characters are drawn with the
                    // optional shadow first.
                    if (codePoint != ' ') {
                        if (sprite == null) {
                            if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                                drawCharColor(codePoint, 1 + x, y + 1, shadowColor * 1176860747, true);
                            }
                            drawCharColor(codePoint, x, y, 681354849 * currentColor, false);
                        } else {
                            if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                                drawCharSprite(codePoint, 1 + x, 1 + y, shadowColor * 1176860747, true, sprite, spriteX, spriteY);
                            }
                            drawCharSprite(codePoint, x, y, currentColor * 681354849, false, sprite, spriteX, spriteY);
                        }
                    } else if (justifySpacing * 882723645 > 0) {
                        spaceRemainder += -1910770025 * justifySpacing;
                        x += spaceRemainder * 541784907 >> 8;
                        spaceRemainder = -1617086877 * (541784907 * spaceRemainder & 255);
                    }
                    int charWidth = metrics.getGlyphAdvance(codePoint, (short) 32653);
                    if (873939365 * strikeColor != -1) {
                        renderContext.drawHorizontalLine(x, y + (int) (0.7 * (1685974021 * metrics.lineHeight)), charWidth, 873939365 * strikeColor, (byte) 1);
                    }
                    if (-1 != -884685479 * underlineColor) {
                        renderContext.drawHorizontalLine(x, 1 + (metrics.lineHeight * 1685974021 + y), charWidth, underlineColor * -884685479, (byte) 1);
                    }
                    x += charWidth;
                    prevChar = codePoint;
                }
            }
        }
    }

    /**
     * Line walker for the animated and random-spacing draws: every glyph and icon gets its own x
     * and y offset from the arrays, either array may be null for zero, and glyphs always use
     * drawCharColor.
     */
    void drawLineWithOffsets(
        String text,
        int x,
        int y,
        SpriteRenderer[] sprites,
        int[] spriteOffsets,
        int[] xOffsets,
        int[] yOffsets,
        int param
    ) {
        y -= metrics.lineHeight * 1685974021;
        int tagStart = -1;
        int prevChar = -1;
        // Counts offset slots used, one per glyph or icon, separate from the string index, so tag
        // characters use none.
        int charIndex = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char character = (char) (ModelBuilder.toCp1252Byte(text.charAt(i), 16711935) & 255);
            if ('<' == character) {
                tagStart = i;
            } else {
                if (character == '>' && -1 != tagStart) {
                    String tag = text.substring(tagStart + 1, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        character = '<';
                    } else if (tag.equals("gt")) {
                        character = '>';
                    } else if (tag.equals("nbsp")) {
                        character = 160;
                    } else if (tag.equals("shy")) {
                        character = 173;
                    } else if (tag.equals("times")) {
                        character = 215;
                    } else if (tag.equals("euro")) {
                        character = 8364;
                    } else if (tag.equals("copy")) {
                        character = 169;
                    } else if (tag.equals("reg")) {
                        character = 174;
                    } else {
                        if (tag.startsWith("img=")) {
                            try {
                                // An icon uses an offset slot before its index is parsed, so a bad
                                // img tag still moves later glyphs on to the next offsets.
                                int offsetX;
                                if (xOffsets != null) {
                                    offsetX = xOffsets[charIndex];
                                } else {
                                    offsetX = 0;
                                }
                                int offsetY;
                                if (yOffsets != null) {
                                    offsetY = yOffsets[charIndex];
                                } else {
                                    offsetY = 0;
                                }
                                charIndex++;
                                int spriteIndex = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                                SpriteRenderer sprite = sprites[spriteIndex];
                                int spriteOffset = spriteOffsets != null ? spriteOffsets[spriteIndex] : sprite.getHeight();
                                // Icons here are always drawn untinted, whatever the current
                                // colour's alpha, unlike in drawLine.
                                sprite.drawSpriteAlpha(x + offsetX, offsetY + (y + metrics.lineHeight * 1685974021 - spriteOffset), 1, -1, 1);
                                x += sprites[spriteIndex].getWidth();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else {
                            applyTagAlt(tag, -1756306206);
                        }
                        continue;
                    }
                }
                if (tagStart == -1) {
                    if (-1 != prevChar) {
                        x += metrics.getKerning(prevChar, character, (byte) 60);
                    }
                    // The offsets move only where this glyph and its shadow are drawn; the pen
                    // position x is not changed by them.
                    int nextXOffset;
                    if (xOffsets != null) {
                        nextXOffset = xOffsets[charIndex];
                    } else {
                        nextXOffset = 0;
                    }
                    int nextYOffset;
                    if (yOffsets != null) {
                        nextYOffset = yOffsets[charIndex];
                    } else {
                        nextYOffset = 0;
                    }
                    charIndex++;
                    // A space still uses an offset slot, so offset i always belongs to the i-th
                    // visible glyph or icon.
                    if (' ' != character) {
                        if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                            // The shadow gets the same offset as its glyph, so the pair moves
                            // together.
                            drawCharColor(character, nextXOffset + (1 + x), nextYOffset + (y + 1), 1176860747 * shadowColor, true);
                        }
                        drawCharColor(character, x + nextXOffset, nextYOffset + y, 681354849 * currentColor, false);
                    } else if (justifySpacing * 882723645 > 0) {
                        spaceRemainder += justifySpacing * -1910770025;
                        x += spaceRemainder * 541784907 >> 8;
                        spaceRemainder = (541784907 * spaceRemainder & 255) * -1617086877;
                    }
                    int charWidth = metrics.getGlyphAdvance(character, (short) 18683);
                    // Strike and underline are drawn at the pen position without the offsets, so
                    // they stay straight while glyphs wave.
                    if (strikeColor * 873939365 != -1) {
                        renderContext.drawHorizontalLine(x, (int) (1685974021 * metrics.lineHeight * 0.7) + y, charWidth, strikeColor * 873939365, (byte) 1);
                    }
                    if (-1 != -884685479 * underlineColor) {
                        // The underline here lies exactly on y, one pixel higher than in drawLine.
                        renderContext.drawHorizontalLine(x, y + 1685974021 * metrics.lineHeight, charWidth, underlineColor * -884685479, (byte) 1);
                    }
                    x += charWidth;
                    prevChar = character;
                }
            }
        }
    }

    /**
     * Same offset-aware walk as drawLineWithOffsets, with the same slot counting, untinted icons
     * and unshifted lines.
     */
    void drawLineWithOffsetArraysAlt(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteOffsets, int[] xOffsets, int[] yOffsets) {
        y -= metrics.lineHeight * 1685974021;
        int tagStart = -1;
        int prevChar = -1;
        int charIndex = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char character = (char) (ModelBuilder.toCp1252Byte(text.charAt(i), 16711935) & 255);
            if ('<' == character) {
                tagStart = i;
            } else {
                if (character == '>' && -1 != tagStart) {
                    String tag = text.substring(tagStart + 1, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        character = '<';
                    } else if (tag.equals("gt")) {
                        character = '>';
                    } else if (tag.equals("nbsp")) {
                        character = 160;
                    } else if (tag.equals("shy")) {
                        character = 173;
                    } else if (tag.equals("times")) {
                        character = 215;
                    } else if (tag.equals("euro")) {
                        character = 8364;
                    } else if (tag.equals("copy")) {
                        character = 169;
                    } else if (tag.equals("reg")) {
                        character = 174;
                    } else {
                        if (tag.startsWith("img=")) {
                            try {
                                int offsetX;
                                if (xOffsets != null) {
                                    offsetX = xOffsets[charIndex];
                                } else {
                                    offsetX = 0;
                                }
                                int offsetY;
                                if (yOffsets != null) {
                                    offsetY = yOffsets[charIndex];
                                } else {
                                    offsetY = 0;
                                }
                                charIndex++;
                                // A tag that fails here has already used its offset slot, as in
                                // drawLineWithOffsets.
                                int spriteIndex = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                                SpriteRenderer sprite = sprites[spriteIndex];
                                int spriteOffset = spriteOffsets != null ? spriteOffsets[spriteIndex] : sprite.getHeight();
                                sprite.drawSpriteAlpha(x + offsetX, offsetY + (y + metrics.lineHeight * 1685974021 - spriteOffset), 1, -1, 1);
                                x += sprites[spriteIndex].getWidth();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else {
                            applyTagAlt(tag, -1756306206);
                        }
                        continue;
                    }
                }
                if (tagStart == -1) {
                    if (-1 != prevChar) {
                        x += metrics.getKerning(prevChar, character, (byte) 111);
                    }
                    int nextXOffset;
                    if (xOffsets != null) {
                        nextXOffset = xOffsets[charIndex];
                    } else {
                        nextXOffset = 0;
                    }
                    int nextYOffset;
                    if (yOffsets != null) {
                        nextYOffset = yOffsets[charIndex];
                    } else {
                        nextYOffset = 0;
                    }
                    charIndex++;
                    if (' ' != character) {
                        if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                            drawCharColor(character, nextXOffset + (1 + x), nextYOffset + (y + 1), 1176860747 * shadowColor, true);
                        }
                        drawCharColor(character, x + nextXOffset, nextYOffset + y, 681354849 * currentColor, false);
                    } else if (justifySpacing * 882723645 > 0) {
                        spaceRemainder += justifySpacing * -1910770025;
                        x += spaceRemainder * 541784907 >> 8;
                        spaceRemainder = (541784907 * spaceRemainder & 255) * -1617086877;
                    }
                    int charWidth = metrics.getGlyphAdvance(character, (short) 12570);
                    if (strikeColor * 873939365 != -1) {
                        renderContext.drawHorizontalLine(x, (int) (1685974021 * metrics.lineHeight * 0.7) + y, charWidth, strikeColor * 873939365, (byte) 1);
                    }
                    if (-1 != -884685479 * underlineColor) {
                        renderContext.drawHorizontalLine(x, y + 1685974021 * metrics.lineHeight, charWidth, underlineColor * -884685479, (byte) 1);
                    }
                    x += charWidth;
                    prevChar = character;
                }
            }
        }
    }

    /**
     * Same offset-aware walk as drawLineWithOffsets; offsets must have a slot for every glyph and
     * icon when the array is not null.
     */
    void drawLineWithOffsetArrays(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteOffsets, int[] xOffsets, int[] yOffsets) {
        y -= metrics.lineHeight * 1685974021;
        int tagStart = -1;
        int prevChar = -1;
        int charIndex = 0;
        int length = text.length();
        for (int i = 0; i < length; i++) {
            char character = (char) (ModelBuilder.toCp1252Byte(text.charAt(i), 16711935) & 255);
            if ('<' == character) {
                tagStart = i;
            } else {
                if (character == '>' && -1 != tagStart) {
                    String tag = text.substring(tagStart + 1, i);
                    tagStart = -1;
                    if (tag.equals("lt")) {
                        character = '<';
                    } else if (tag.equals("gt")) {
                        character = '>';
                    } else if (tag.equals("nbsp")) {
                        character = 160;
                    } else if (tag.equals("shy")) {
                        character = 173;
                    } else if (tag.equals("times")) {
                        character = 215;
                    } else if (tag.equals("euro")) {
                        character = 8364;
                    } else if (tag.equals("copy")) {
                        character = 169;
                    } else if (tag.equals("reg")) {
                        character = 174;
                    } else {
                        if (tag.startsWith("img=")) {
                            try {
                                int offsetX;
                                if (xOffsets != null) {
                                    offsetX = xOffsets[charIndex];
                                } else {
                                    offsetX = 0;
                                }
                                int offsetY;
                                if (yOffsets != null) {
                                    offsetY = yOffsets[charIndex];
                                } else {
                                    offsetY = 0;
                                }
                                charIndex++;
                                // Parsing after the slot is used keeps later glyph offsets one
                                // step on even when the icon cannot be drawn.
                                int spriteIndex = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                                SpriteRenderer sprite = sprites[spriteIndex];
                                int spriteOffset = spriteOffsets != null ? spriteOffsets[spriteIndex] : sprite.getHeight();
                                sprite.drawSpriteAlpha(x + offsetX, offsetY + (y + metrics.lineHeight * 1685974021 - spriteOffset), 1, -1, 1);
                                x += sprites[spriteIndex].getWidth();
                                prevChar = -1;
                            } catch (Exception e) {
                            }
                        } else {
                            applyTagAlt(tag, -1756306206);
                        }
                        continue;
                    }
                }
                if (tagStart == -1) {
                    if (-1 != prevChar) {
                        x += metrics.getKerning(prevChar, character, (byte) 113);
                    }
                    int nextXOffset;
                    if (xOffsets != null) {
                        nextXOffset = xOffsets[charIndex];
                    } else {
                        nextXOffset = 0;
                    }
                    int nextYOffset;
                    if (yOffsets != null) {
                        nextYOffset = yOffsets[charIndex];
                    } else {
                        nextYOffset = 0;
                    }
                    charIndex++;
                    if (' ' != character) {
                        if ((1176860747 * shadowColor & ~0xFFFFFF) != 0) {
                            drawCharColor(character, nextXOffset + (1 + x), nextYOffset + (y + 1), 1176860747 * shadowColor, true);
                        }
                        drawCharColor(character, x + nextXOffset, nextYOffset + y, 681354849 * currentColor, false);
                    } else if (justifySpacing * 882723645 > 0) {
                        spaceRemainder += justifySpacing * -1910770025;
                        x += spaceRemainder * 541784907 >> 8;
                        spaceRemainder = (541784907 * spaceRemainder & 255) * -1617086877;
                    }
                    int charWidth = metrics.getGlyphAdvance(character, (short) 9700);
                    if (strikeColor * 873939365 != -1) {
                        renderContext.drawHorizontalLine(x, (int) (1685974021 * metrics.lineHeight * 0.7) + y, charWidth, strikeColor * 873939365, (byte) 1);
                    }
                    if (-1 != -884685479 * underlineColor) {
                        renderContext.drawHorizontalLine(x, y + 1685974021 * metrics.lineHeight, charWidth, underlineColor * -884685479, (byte) 1);
                    }
                    x += charWidth;
                    prevChar = character;
                }
            }
        }
    }

    // Spreads the leftover width evenly over the spaces outside of tags, in 1/256 pixel units.
    void setJustifySpacing(String text, int maxWidth, int param) {
        // Only spaces outside tags count, matching the spaces drawLine stretches; an entity like
        // nbsp is inside a tag and is not counted.
        int spaceCount = 0;
        boolean inTag = false;
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            if (character == '<') {
                inTag = true;
            } else if (character == '>') {
                inTag = false;
            } else if (!inTag && character == ' ') {
                spaceCount++;
            }
        }
        // With no spaces the share is left unchanged; wrapTextLayoutA has already cleared it, so
        // such a line is drawn unstretched.
        if (spaceCount > 0) {
            // Leftover width is shifted up 8 bits before dividing, so fractions survive: width
            // 100, text 90 and 3 spaces give (10 << 8) / 3 = 853 per space. Text wider than
            // maxWidth gives a negative share, which drawLine ignores.
            justifySpacing = (maxWidth - metrics.measureWidth(text, (byte) 0) << 8) / spaceCount * -1009163243;
        }
    }

    /**
     * Same space count and per-space share as setJustifySpacing, written to the same static field.
     */
    void setJustifySpacingAlt(String text, int maxWidth) {
        int spaceCount = 0;
        boolean inTag = false;
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            if (character == '<') {
                inTag = true;
            } else if (character == '>') {
                inTag = false;
            } else if (!inTag && character == ' ') {
                spaceCount++;
            }
        }
        if (spaceCount > 0) {
            justifySpacing = (maxWidth - metrics.measureWidth(text, (byte) 0) << 8) / spaceCount * -1009163243;
        }
    }

    /**
     * Same computation as setJustifySpacing; the result lasts until something writes zero back.
     */
    void setJustifySpacingAlt2(String text, int maxWidth) {
        int spaceCount = 0;
        boolean inTag = false;
        for (int i = 0; i < text.length(); i++) {
            char character = text.charAt(i);
            if (character == '<') {
                inTag = true;
            } else if (character == '>') {
                inTag = false;
            } else if (!inTag && character == ' ') {
                spaceCount++;
            }
        }
        if (spaceCount > 0) {
            justifySpacing = (maxWidth - metrics.measureWidth(text, (byte) 0) << 8) / spaceCount * -1009163243;
        }
    }

    // Resets the markup state to the given base colour and shadow colour.
    void resetStyle(int foregroundColor, int backgroundColor, int param) {
        // Strike and underline go back to their off values, so they never carry over from an
        // earlier draw.
        strikeColor = 1751269843;
        underlineColor = -438645481;
        // The current colour starts as the base colour, and the base is kept so closing tags can
        // return to it.
        currentColor = (defaultColor = -312272257 * foregroundColor) * 2100762591;
        // Justification and its carry are cleared; wrapTextLayoutA sets the share again per line
        // after this call.
        justifySpacing = 0;
        spaceRemainder = 0;
        // -1 is the caller's way to ask for no shadow; it becomes 0, which the draw loops skip
        // because its top byte is zero.
        if (backgroundColor == -1) {
            backgroundColor = 0;
        }
        shadowColor = (defaultShadow = -1147386941 * backgroundColor) * -246300191;
    }

    /**
     * Same reset as resetStyle: base and current colour, shadow, and strike, underline and
     * justification off.
     */
    void resetStyleAlt(int foregroundColor, int backgroundColor) {
        strikeColor = 1751269843;
        underlineColor = -438645481;
        currentColor = (defaultColor = -312272257 * foregroundColor) * 2100762591;
        justifySpacing = 0;
        spaceRemainder = 0;
        if (backgroundColor == -1) {
            backgroundColor = 0;
        }
        shadowColor = (defaultShadow = -1147386941 * backgroundColor) * -246300191;
    }

    /**
     * Same reset as resetStyle, with -1 for the shadow meaning none.
     */
    void resetStyleAlt2(int foregroundColor, int backgroundColor) {
        strikeColor = 1751269843;
        underlineColor = -438645481;
        currentColor = (defaultColor = -312272257 * foregroundColor) * 2100762591;
        justifySpacing = 0;
        spaceRemainder = 0;
        if (backgroundColor == -1) {
            backgroundColor = 0;
        }
        shadowColor = (defaultShadow = -1147386941 * backgroundColor) * -246300191;
    }

    /**
     * Same reset as resetStyle; after it, tags inside the text decide any style changes.
     */
    void resetStyleAlt3(int foregroundColor, int backgroundColor) {
        strikeColor = 1751269843;
        underlineColor = -438645481;
        currentColor = (defaultColor = -312272257 * foregroundColor) * 2100762591;
        justifySpacing = 0;
        spaceRemainder = 0;
        if (backgroundColor == -1) {
            backgroundColor = 0;
        }
        shadowColor = (defaultShadow = -1147386941 * backgroundColor) * -246300191;
    }

    /**
     * Same reset as resetStyle, writing the same shared static fields.
     */
    void resetStyleAlt4(int foregroundColor, int backgroundColor) {
        strikeColor = 1751269843;
        underlineColor = -438645481;
        currentColor = (defaultColor = -312272257 * foregroundColor) * 2100762591;
        justifySpacing = 0;
        spaceRemainder = 0;
        if (backgroundColor == -1) {
            backgroundColor = 0;
        }
        shadowColor = (defaultShadow = -1147386941 * backgroundColor) * -246300191;
    }

    /**
     * Applies one style tag to the shared state; col and argb are checked in separate if chains,
     * and any exception while parsing a value is swallowed, leaving the state as it was.
     */
    void applyTagCopy(String tag) {
        try {
            if (tag.startsWith("col=")) {
                // col keeps the current alpha and replaces only the low 24 bits with the parsed
                // value, so colour changes do not undo the alpha picked by the random-alpha draws.
                currentColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1884159945) & 0xFFFFFF) * 1694399905;
            } else if (tag.equals("/col")) {
                // /col brings back the base RGB but keeps the current alpha.
                currentColor = 1694399905 * (currentColor * 681354849 & ~0xFFFFFF | defaultColor * -1891719809 & 0xFFFFFF);
            }
            if (tag.startsWith("argb=")) {
                // argb replaces the whole colour, alpha included, and /argb restores the full base
                // colour.
                currentColor = ClientStateController.indexOfSequence(tag.substring(5), 16, 1455646807) * 1694399905;
            } else if (tag.equals("/argb")) {
                currentColor = defaultColor * 2100762591;
            } else if (tag.startsWith("str=")) {
                // str= and str take the alpha of the current colour; str with no value uses a
                // fixed RGB of 8388608.
                strikeColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1301911739)) * -1751269843;
            } else if (tag.equals("str")) {
                strikeColor = (currentColor * 681354849 & ~0xFFFFFF | 8388608) * -1751269843;
            } else if (tag.equals("/str")) {
                strikeColor = 1751269843;
            } else if (tag.startsWith("u=")) {
                // u= takes its colour from the tag under the current alpha, while plain u is built
                // from only the top byte of the current colour with zero RGB bits.
                underlineColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(2), 16, 1836371582)) * 438645481;
            } else if (tag.equals("u")) {
                underlineColor = (currentColor * 681354849 & ~0xFFFFFF) * 438645481;
            } else if (tag.equals("/u")) {
                underlineColor = -438645481;
            } else if (tag.equalsIgnoreCase("shad=-1")) {
                shadowColor = 0;
            } else if (tag.startsWith("shad=")) {
                // shad= and shad take the current alpha, so the shadow fades along with the text.
                shadowColor = (currentColor * 681354849 & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(5), 16, 1969822002)) * -1222602397;
            } else if (tag.equals("shad")) {
                shadowColor = (681354849 * currentColor & ~0xFFFFFF) * -1222602397;
            } else if (tag.equals("/shad")) {
                shadowColor = -246300191 * defaultShadow;
            } else if (tag.equals("br")) {
                // br resets the whole style to the base colours; in these line walkers it does not
                // start a new line.
                resetStyle(-1891719809 * defaultColor, -1856355093 * defaultShadow, 187158624);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same tag handling as applyTagCopy: colour, argb, strike, underline, shadow and br, ignoring
     * unknown tags and parse failures.
     */
    void applyTag(String tag) {
        try {
            if (tag.startsWith("col=")) {
                currentColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1910370932) & 0xFFFFFF) * 1694399905;
            } else if (tag.equals("/col")) {
                currentColor = 1694399905 * (currentColor * 681354849 & ~0xFFFFFF | defaultColor * -1891719809 & 0xFFFFFF);
            }
            if (tag.startsWith("argb=")) {
                currentColor = ClientStateController.indexOfSequence(tag.substring(5), 16, 1676108774) * 1694399905;
            } else if (tag.equals("/argb")) {
                currentColor = defaultColor * 2100762591;
            } else if (tag.startsWith("str=")) {
                strikeColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1436840720)) * -1751269843;
            } else if (tag.equals("str")) {
                strikeColor = (currentColor * 681354849 & ~0xFFFFFF | 8388608) * -1751269843;
            } else if (tag.equals("/str")) {
                strikeColor = 1751269843;
            } else if (tag.startsWith("u=")) {
                underlineColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(2), 16, 1900206665)) * 438645481;
            } else if (tag.equals("u")) {
                underlineColor = (currentColor * 681354849 & ~0xFFFFFF) * 438645481;
            } else if (tag.equals("/u")) {
                underlineColor = -438645481;
            } else if (tag.equalsIgnoreCase("shad=-1")) {
                shadowColor = 0;
            } else if (tag.startsWith("shad=")) {
                shadowColor = (currentColor * 681354849 & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(5), 16, 1638861739)) * -1222602397;
            } else if (tag.equals("shad")) {
                shadowColor = (681354849 * currentColor & ~0xFFFFFF) * -1222602397;
            } else if (tag.equals("/shad")) {
                shadowColor = -246300191 * defaultShadow;
            } else if (tag.equals("br")) {
                resetStyle(-1891719809 * defaultColor, -1856355093 * defaultShadow, 1946773997);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The tag handler the line walkers call; the same rules as applyTagCopy, so changes here
     * affect all drawing.
     */
    void applyTagAlt(String tag, int param) {
        try {
            if (tag.startsWith("col=")) {
                currentColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1920155989) & 0xFFFFFF) * 1694399905;
            } else if (tag.equals("/col")) {
                currentColor = 1694399905 * (currentColor * 681354849 & ~0xFFFFFF | defaultColor * -1891719809 & 0xFFFFFF);
            }
            if (tag.startsWith("argb=")) {
                currentColor = ClientStateController.indexOfSequence(tag.substring(5), 16, 1502235980) * 1694399905;
            } else if (tag.equals("/argb")) {
                currentColor = defaultColor * 2100762591;
            } else if (tag.startsWith("str=")) {
                strikeColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1746965352)) * -1751269843;
            } else if (tag.equals("str")) {
                strikeColor = (currentColor * 681354849 & ~0xFFFFFF | 8388608) * -1751269843;
            } else if (tag.equals("/str")) {
                strikeColor = 1751269843;
            } else if (tag.startsWith("u=")) {
                underlineColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(2), 16, 1896602298)) * 438645481;
            } else if (tag.equals("u")) {
                underlineColor = (currentColor * 681354849 & ~0xFFFFFF) * 438645481;
            } else if (tag.equals("/u")) {
                underlineColor = -438645481;
            } else if (tag.equalsIgnoreCase("shad=-1")) {
                shadowColor = 0;
            } else if (tag.startsWith("shad=")) {
                shadowColor = (currentColor * 681354849 & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(5), 16, 1408043141)) * -1222602397;
            } else if (tag.equals("shad")) {
                shadowColor = (681354849 * currentColor & ~0xFFFFFF) * -1222602397;
            } else if (tag.equals("/shad")) {
                shadowColor = -246300191 * defaultShadow;
            } else if (tag.equals("br")) {
                resetStyle(-1891719809 * defaultColor, -1856355093 * defaultShadow, -185224797);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same tag rules as applyTagAlt; an unmatched tag string leaves every style field unchanged.
     */
    void applyTagAlt2(String tag) {
        try {
            if (tag.startsWith("col=")) {
                currentColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1927559605) & 0xFFFFFF) * 1694399905;
            } else if (tag.equals("/col")) {
                currentColor = 1694399905 * (currentColor * 681354849 & ~0xFFFFFF | defaultColor * -1891719809 & 0xFFFFFF);
            }
            if (tag.startsWith("argb=")) {
                currentColor = ClientStateController.indexOfSequence(tag.substring(5), 16, 2145361054) * 1694399905;
            } else if (tag.equals("/argb")) {
                currentColor = defaultColor * 2100762591;
            } else if (tag.startsWith("str=")) {
                strikeColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1709771713)) * -1751269843;
            } else if (tag.equals("str")) {
                strikeColor = (currentColor * 681354849 & ~0xFFFFFF | 8388608) * -1751269843;
            } else if (tag.equals("/str")) {
                strikeColor = 1751269843;
            } else if (tag.startsWith("u=")) {
                underlineColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(2), 16, 1307333300)) * 438645481;
            } else if (tag.equals("u")) {
                underlineColor = (currentColor * 681354849 & ~0xFFFFFF) * 438645481;
            } else if (tag.equals("/u")) {
                underlineColor = -438645481;
            } else if (tag.equalsIgnoreCase("shad=-1")) {
                shadowColor = 0;
            } else if (tag.startsWith("shad=")) {
                shadowColor = (currentColor * 681354849 & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(5), 16, 1501052459)) * -1222602397;
            } else if (tag.equals("shad")) {
                shadowColor = (681354849 * currentColor & ~0xFFFFFF) * -1222602397;
            } else if (tag.equals("/shad")) {
                shadowColor = -246300191 * defaultShadow;
            } else if (tag.equals("br")) {
                resetStyle(-1891719809 * defaultColor, -1856355093 * defaultShadow, 1783325263);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Same tag rules as applyTagAlt, including br resetting through resetStyle.
     */
    void applyTagAlt3(String tag) {
        try {
            if (tag.startsWith("col=")) {
                currentColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 2011448184) & 0xFFFFFF) * 1694399905;
            } else if (tag.equals("/col")) {
                currentColor = 1694399905 * (currentColor * 681354849 & ~0xFFFFFF | defaultColor * -1891719809 & 0xFFFFFF);
            }
            if (tag.startsWith("argb=")) {
                currentColor = ClientStateController.indexOfSequence(tag.substring(5), 16, 1368068932) * 1694399905;
            } else if (tag.equals("/argb")) {
                currentColor = defaultColor * 2100762591;
            } else if (tag.startsWith("str=")) {
                strikeColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(4), 16, 1646431346)) * -1751269843;
            } else if (tag.equals("str")) {
                strikeColor = (currentColor * 681354849 & ~0xFFFFFF | 8388608) * -1751269843;
            } else if (tag.equals("/str")) {
                strikeColor = 1751269843;
            } else if (tag.startsWith("u=")) {
                underlineColor = (681354849 * currentColor & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(2), 16, 2082976945)) * 438645481;
            } else if (tag.equals("u")) {
                underlineColor = (currentColor * 681354849 & ~0xFFFFFF) * 438645481;
            } else if (tag.equals("/u")) {
                underlineColor = -438645481;
            } else if (tag.equalsIgnoreCase("shad=-1")) {
                shadowColor = 0;
            } else if (tag.startsWith("shad=")) {
                shadowColor = (currentColor * 681354849 & ~0xFFFFFF | ClientStateController.indexOfSequence(tag.substring(5), 16, 2008247977)) * -1222602397;
            } else if (tag.equals("shad")) {
                shadowColor = (681354849 * currentColor & ~0xFFFFFF) * -1222602397;
            } else if (tag.equals("/shad")) {
                shadowColor = -246300191 * defaultShadow;
            } else if (tag.equals("br")) {
                resetStyle(-1891719809 * defaultColor, -1856355093 * defaultShadow, -86589706);
            }
        } catch (Exception e) {
        }
    }

    // Replaces the int on top of the stack with its entry in the state's mapping table.
    static final void remapTopInt(ScriptState state, int param) {
        // The top value is used as an index into the mapping array, so a value outside it throws
        // ArrayIndexOutOfBoundsException, and the stack pointer itself does not change.
        state.intStack[state.intStackPointer * 699208815 - 1] = state.idMapper.getMappedIds((byte) 43)[state.intStack[state.intStackPointer
                * 699208815 - 1]];
    }

    /**
     * Pops a string off the object stack, although the name says push, and stores on
     * objectDefinition the script arguments built from it, with the index array popIntArgs
     * returns.
     */
    static final void pushStringFromStack(ObjectDef objectDefinition, ScriptContext context, ScriptState state, int param) {
        // The pointer is lowered before it is used as the index, so this reads the top item and
        // frees its slot.
        String value = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        int[] scriptArgumentOffsets = Counter.popIntArgs(value, state, (byte) 81);
        // When popIntArgs returns an array, the string's last character is dropped before the
        // arguments are built from it.
        if (scriptArgumentOffsets != null) {
            value = value.substring(0, value.length() - 1);
        }
        // buildScriptArgs and popIntArgs get the same state and run in this order; argsParsed is
        // set only after both fields are written.
        objectDefinition.scriptArgs = ClientStateController.buildScriptArgs(value, state, -227637675);
        objectDefinition.scriptArgIndices = scriptArgumentOffsets;
        objectDefinition.argsParsed = true;
    }

    /**
     * Moves the camera toward the local actor's position plus a drift, in steps that scale with
     * elapsed time, and turns yaw and pitch by their speeds.
     */
    static final void updateCameraPosition(long elapsedTimeMs) {
        Vector3 actorPosition = ComponentLoader.actorHolder.getActor().position;
        int targetX = (int) actorPosition.x + -1632336959 * client.cameraDriftX;
        int targetY = (int) actorPosition.y + client.cameraDriftY * 1033801169;
        // If either axis is more than 2000 units from the target, the position is snapped straight
        // to it instead of being eased over many frames.
        if (client.cameraFocusX * 20800543 - targetX < -2000 || client.cameraFocusX * 20800543 - targetX > 2000 || -1615391893 * RangeUtils.rangeMax - targetY < -2000 || -1615391893 * RangeUtils.rangeMax - targetY > 2000) {
            ScreenConstants.targetX = targetX * 1335433183;
            RangeUtils.rangeMax = targetY * 925335875;
        }
        if (targetX != 20800543 * client.cameraFocusX) {
            int xDelta = targetX - 20800543 * client.cameraFocusX;
            // Covers the distance over about 320 ms of elapsed time: a gap of 100 with 16 ms
            // elapsed moves 5; with 500 ms it would be 156, clamped to 100.
            int xSpeed = (int) (xDelta * elapsedTimeMs / 320L);
            if (xDelta > 0) {
                // A step that truncates to zero is forced to one unit in the needed direction, so
                // small gaps always close, and large steps are clamped so the camera never
                // overshoots.
                if (xSpeed == 0) {
                    xSpeed = 1;
                } else if (xSpeed > xDelta) {
                    xSpeed = xDelta;
                }
            } else if (xSpeed == 0) {
                xSpeed = -1;
            } else if (xSpeed < xDelta) {
                xSpeed = xDelta;
            }
            ScreenConstants.targetX += xSpeed * 1335433183;
        }
        if (RangeUtils.rangeMax * -1615391893 != targetY) {
            int yDelta = targetY - RangeUtils.rangeMax * -1615391893;
            // Same easing on the other axis, with the same minimum step of one and the same clamp
            // at the gap.
            int ySpeed = (int) (elapsedTimeMs * yDelta / 320L);
            if (yDelta > 0) {
                if (ySpeed == 0) {
                    ySpeed = 1;
                } else if (ySpeed > yDelta) {
                    ySpeed = yDelta;
                }
            } else if (ySpeed == 0) {
                ySpeed = -1;
            } else if (ySpeed < yDelta) {
                ySpeed = yDelta;
            }
            RangeUtils.rangeMax += 925335875 * ySpeed;
        }
        // Yaw and pitch turn by their speeds times elapsed milliseconds over 6, so turning speed
        // does not depend on frame rate.
        client.cameraYaw += client.yawSpeed * elapsedTimeMs / 6.0F;
        client.cameraPitch += elapsedTimeMs * client.pitchSpeed / 6.0F;
        // The timer is reset after the update, so the next call's elapsed time starts from here.
        ClientTimer.reset(1001217788);
    }

    /**
     * Prints a teleport console command for a plane and local coordinates and passes it to
     * CameraBase.handleConsoleCommand.
     */
    static final void printTeleportCommand(int plane, int localX, int localY, int param) {
        // Each coordinate is split into a 64-unit region and an offset within it: localX 3205
        // gives 3205 >> 6 = 50 and 3205 & 63 = 5, since 50 * 64 = 3200.
        String cmd = "tele " + plane + MarkupText.separator + (localX >> 6) + MarkupText.separator + (localY >> 6) + MarkupText.separator + (localX & 63) + MarkupText.separator + (localY & 63);
        System.out.println(cmd);
        // The same string that goes to standard output goes to the console handler, with true and
        // false as its two flags.
        CameraBase.handleConsoleCommand(cmd, true, false, 353598719);
    }

}
