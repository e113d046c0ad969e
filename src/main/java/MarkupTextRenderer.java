/*
 * Draws single lines and wrapped blocks of text that carry inline tags: the public entry points
 * reset the style, work out a start position or per-glyph offsets, and pass the line to one of the
 * line drawers. The drawers walk the text one char at a time. They turn named tags into chars,
 * draw img tags as sprites and send every other tag to applyMarkupTagB. They draw each visible
 * char through an abstract glyph method that a subclass supplies, and draw strike and underline
 * bars through renderContext. Colour, shadow, strike, underline and justification values live in
 * static fields, so all instances share one style state. Each entry point calls resetStyle before
 * drawing, and wrapped justification needs computeSpaceWidth to set spaceExtra right before a line
 * is drawn and to have it cleared after. The class also holds a few static helpers that work on
 * script stacks, the camera focus and console commands.
 */
import java.util.Random;

/**
 * Subclasses supply the pixel work for single glyphs. The constructor binds the RenderToolkit used
 * for bars and the BitmapFont used for metrics, kerning and wrapping.
 */
public abstract class MarkupTextRenderer
{
  /**
   * Takes a tag name without its angle brackets and changes the shared style fields. It leaves the
   * pen position alone, and the values it writes stay in force until another tag or a resetStyle
   * call.
   */
  void applyMarkupTagA(String tag)
  {
    try
    {
      // The alpha byte of the current colour is kept and only the low 24 bits are replaced. For
      // example, a current colour of 0xFF00FF00 and a parsed value of 0x123456 give 0xFF123456.
      if (tag.startsWith("col="))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1910370932) & 0xFFFFFF);
      }
      else if (tag.equals("/col"))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | defaultColour * -1891719809 & 0xFFFFFF);
      }
      // A second chain of tests begins here. A col or /col tag matches none of its tests, so such
      // a tag changes only the colour set above.
      if (tag.startsWith("argb="))
      {
        // All 32 bits come from the parsed value with no mask. Its top byte becomes the alpha that
        // later col, str, u and shad tags copy and that the img branch checks.
        colour = 1694399905 * ClientStateController.indexOfSequence(tag.substring(5), 16, 1676108774);
      }
      else if (tag.equals("/argb"))
      {
        // Resets the whole colour, alpha included, to the default set by resetStyle.
        colour = 2100762591 * defaultColour;
      }
      else if (tag.startsWith("str="))
      {
        // The parsed value is ORed onto the current alpha byte to form the strike colour. A later
        // col tag does not change it.
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1436840720));
      }
      else if (tag.equals("str"))
      {
        // A bare str tag uses RGB 0x800000 under the current alpha.
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | 0x800000);
      }
      else if (tag.equals("/str"))
      {
        // Writes the same encoded value as resetStyle and the field initializer, so strike returns
        // to the state a fresh line starts in.
        strikeColour = 1751269843;
      }
      else if (tag.startsWith("u="))
      {
        // The underline colour is built the same way as str=: the current alpha byte ORed with the
        // parsed value.
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(2), 16, 1900206665));
      }
      else if (tag.equals("u"))
      {
        // A bare u tag gives an underline in the current alpha with zero RGB.
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/u"))
      {
        // Writes the same encoded value resetStyle uses, so underline returns to its starting
        // state.
        underlineColour = -438645481;
      }
      else if (tag.equalsIgnoreCase("shad=-1"))
      {
        shadowColour = 0;
      }
      else if (tag.startsWith("shad="))
      {
        // Builds a shadow colour from the current alpha and the parsed value, as str= does.
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(5), 16, 1638861739));
      }
      else if (tag.equals("shad"))
      {
        // A bare shad tag gives a shadow with the current alpha and zero RGB.
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/shad"))
      {
        // Brings back the default shadow. resetStyle has already turned a -1 default into 0, so
        // here it stays off.
        shadowColour = -246300191 * defaultShadowColour;
      }
      else if (tag.equals("br"))
      {
        // Sends the stored defaults back through resetStyle. Mid-line this also clears strike,
        // underline, spaceExtra and pendingSpaceCarry, so a justified line stops stretching its
        // spaces after a br.
        resetStyle(-1891719809 * defaultColour, -1856355093 * defaultShadowColour, 1946773997);
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * Draws with the left edge at x. Each char gets a cumulative shift to the right, and the alpha
   * comes from the seeded Random. The same seed always gives the same output. The return value is
   * the total extra width the shifts add.
   */
  public int drawRandomAlphaText(String text, int x, int y, int defaultColour, int defaultShadowColour, Random random, int seed, SpriteRenderer[] sprites, int[] spriteHeights)
  {
    if (text == null) {
      return 0;
    }
    random.setSeed(seed);
    // Takes the low 5 bits of one draw, so alphaBase is 192..223. It replaces the alpha byte of
    // both the caller's colour and shadow colour.
    int alphaBase = 192 + (random.nextInt() & 0x1F);
    resetStyle(alphaBase << 24 | defaultColour & 0xFFFFFF, alphaBase << 24 | defaultShadowColour & 0xFFFFFF, 293778704);
    
    int length = text.length();
    int[] charOffsets = new int[length];
    int count = 0;
    // charOffsets[i] counts the hits before index i. For example, with hits at 0 and 2 in abc the
    // offsets are 0,1,1 and count is 2.
    for (int index = 0; index < length; index++)
    {
      charOffsets[index] = count;
      if ((random.nextInt() & 0x3) == 0) {
        count++;
      }
    }
    // The drawer indexes the offsets by visible glyphs and images, not by string index, so tags
    // use no entries. An array as long as the text is always large enough.
    drawMarkupLineWithOffsets(text, x, y, sprites, spriteHeights, charOffsets, null, -94849166);
    return count;
  }
  
  /**
   * Places the text so that its measured width ends at x.
   */
  public void drawRightAlignedColoured(String text, int x, int y, int defaultColour, int defaultShadowColour, byte unused)
  {
    if (null == text) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 915036246);
    // The start x is x minus the width from font.measureWidthNoImages.
    drawMarkupLine(text, x - font.measureWidthNoImages(text, (byte)0), y, null, null, null, 0, 0, -1224258028);
  }
  
  abstract void drawGlyph(char c, int x, int y, int defaultColour, boolean shadow);
  
  /**
   * Centres the text on x and moves each glyph along two sine waves, one horizontal and one
   * vertical, that shift with phase.
   */
  public void drawWaveText(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 1411568807);
    
    int length = text.length();
    int[] xWave = new int[length];
    int[] yWave = new int[length];
    for (int index = 0; index < length; index++)
    {
      // Each offset is truncated toward zero and lies within plus or minus 5. For phase 0 and
      // index 5, x is 5·sin(1) ≈ 4.2, which gives 4, and y is 5·sin(5/3) ≈ 4.97, which gives 4.
      xWave[index] = ((int)(Math.sin(phase / 5.0D + index / 5.0D) * 5.0D));
      yWave[index] = ((int)(Math.sin(phase / 5.0D + index / 3.0D) * 5.0D));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, xWave, yWave, -562558767);
  }
  
  /**
   * Wraps the text into font lines inside a box and draws each line with its own alignment. It
   * returns the number of lines drawn. The box origin is x and y, and the baseline of the first
   * line is worked out from verticalAlign.
   */
  public int drawWrappedText(String text, int x, int y, int width, int height, int defaultColour, int defaultShadowColour, int horizontalAlign, int verticalAlign, int lineSpacing, int maxLines, SpriteRenderer[] sprites, int[] spriteHeights, ShapeMask script, int spriteArgA, int spriteArgB, int unused)
  {
    if (text == null) {
      return 0;
    }
    resetStyle(defaultColour, defaultShadowColour, 1628185423);
    // A lineSpacing of 0 means the font line height, read through its multiplier.
    if (lineSpacing == 0) {
      lineSpacing = 1685974021 * font.lineHeight;
    }
    int[] wrapWidths;
    
    // When the box is shorter than one full line (ascent, descent and lineSpacing) and also
    // shorter than two line spacings, wrapLines gets null widths instead of the box width.
    if ((height < -882716659 * font.ascent + 392776641 * font.descent + lineSpacing) && (height < lineSpacing + lineSpacing)) {
      wrapWidths = null;
    } else {
      wrapWidths = new int[] { width };
    }
    // font.wrapLines fills the shared static wrappedLines buffer, and the loop below reads it
    // back.
    int lineCount = font.wrapLines(text, wrapWidths, wrappedLines, sprites, -60099246);
    // A maxLines of -1 is worked out from the box height, with at least 1. For example, a height
    // of 50 with spacing 12 allows 4 lines.
    if (maxLines == -1)
    {
      maxLines = height / lineSpacing;
      if (maxLines <= 0) {
        maxLines = 1;
      }
    }
    // The last allowed line is passed through font.truncateText to fit the width, and the count is
    // capped. A maxLines of 0, which both default wrappers pass, skips this step.
    if ((maxLines > 0) && (lineCount >= maxLines))
    {
      wrappedLines[(maxLines - 1)] = font.truncateText(wrappedLines[(maxLines - 1)], width, sprites, (byte)0);
      lineCount = maxLines;
    }
    // Justified vertical layout of a single line falls back to centring, because there are no gaps
    // between lines to spread.
    if ((3 == verticalAlign) && (1 == lineCount)) {
      verticalAlign = 1;
    }
    int lineY;
    // Worked case with ascent 10, descent 3, spacing 12, height 100 and 3 lines: top puts the
    // first baseline at y+10, and centre puts it at y+10+(100-10-3-24)/2, which is y+41.
    if (0 == verticalAlign) {
      lineY = y + -882716659 * font.ascent;
    } else if (verticalAlign == 1) {
      lineY = y + font.ascent * -882716659 + (height - -882716659 * font.ascent - 392776641 * font.descent - (lineCount - 1) * lineSpacing) / 2;
    } else if (2 == verticalAlign) {
      // Bottom puts the last baseline at the bottom of the box less the descent, so the first
      // baseline sits (lineCount-1) spacings above it.
      lineY = y + height - font.descent * 392776641 - lineSpacing * (lineCount - 1);
    } else {
      // Any other verticalAlign spreads the spare height into lineCount+1 equal gaps. In the
      // example above the gap is (100-10-3-24)/4, which is 15. A negative result is clamped to 0
      // so the lines never overlap.
      int gap = (height - -882716659 * font.ascent - 392776641 * font.descent - lineSpacing * (lineCount - 1)) / (1 + lineCount);
      if (gap < 0) {
        gap = 0;
      }
      lineY = y + font.ascent * -882716659 + gap;
      // The gap is added to every step between lines, not only to the first baseline. In the
      // example the lines are then 27 pixels apart.
      lineSpacing += gap;
    }
    for (int lineIndex = 0; lineIndex < lineCount; lineIndex++)
    {
      // A horizontalAlign of 0 is left, 1 is centre and 2 is right, using each line's measured
      // width. Any other value justifies every line except the last, which is drawn left-aligned.
      if (0 == horizontalAlign) {
        drawMarkupLine(wrappedLines[lineIndex], x, lineY, sprites, spriteHeights, script, spriteArgA, spriteArgB, -1224258028);
      } else if (horizontalAlign == 1) {
        drawMarkupLine(wrappedLines[lineIndex], x + (width - font.measureWidthNoImages(wrappedLines[lineIndex], (byte)0)) / 2, lineY, sprites, spriteHeights, script, spriteArgA, spriteArgB, -1224258028);
      } else if (2 == horizontalAlign) {
        drawMarkupLine(wrappedLines[lineIndex], x + width - font.measureWidthNoImages(wrappedLines[lineIndex], (byte)0), lineY, sprites, spriteHeights, script, spriteArgA, spriteArgB, -1224258028);
      } else if (lineIndex == lineCount - 1) {
        drawMarkupLine(wrappedLines[lineIndex], x, lineY, sprites, spriteHeights, script, spriteArgA, spriteArgB, -1224258028);
      } else {
        // Sets spaceExtra so the spaces in this line take up the unused width.
        computeSpaceWidth(wrappedLines[lineIndex], width, -776561614);
        drawMarkupLine(wrappedLines[lineIndex], x, lineY, sprites, spriteHeights, script, spriteArgA, spriteArgB, -1224258028);
        // Cleared after the line so that the next line, and any later draw, is not stretched.
        spaceExtra = 0;
      }
      lineY += lineSpacing;
    }
    return lineCount;
  }
  
  /**
   * Centres the text on x and moves each glyph up or down on a sine wave. A larger amplitude
   * argument gives a smaller movement.
   */
  public void drawWobbleText(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase, int amplitude)
  {
    if (null == text) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 1902086492);
    
    // depth falls by 1 for every 8 of amplitude and is clamped at 0. An amplitude of 16 gives 5,
    // and 56 or more gives flat text.
    double depth = 7.0D - amplitude / 8.0D;
    if (depth < 0.0D) {
      depth = 0.0D;
    }
    int length = text.length();
    int[] xOffsets = new int[length];
    for (int index = 0; index < length; index++) {
      // For phase 0, index 3 and depth 5, the offset is 5·sin(2) ≈ 4.5, which is truncated to 4.
      xOffsets[index] = ((int)(Math.sin(phase / 1.0D + index / 1.5D) * depth));
    }
    // The null goes in as the x offsets and the computed array as the y offsets, so the wobble is
    // vertical only.
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, xOffsets, -60862271);
  }
  
  /**
   * Uses the same centred two-axis wave as drawWaveText.
   */
  public void drawWaveTextCentred(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase, byte unused)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 775980181);
    
    int length = text.length();
    int[] xWave = new int[length];
    int[] yWave = new int[length];
    for (int index = 0; index < length; index++)
    {
      xWave[index] = ((int)(Math.sin(phase / 5.0D + index / 5.0D) * 5.0D));
      yWave[index] = ((int)(Math.sin(phase / 5.0D + index / 3.0D) * 5.0D));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, xWave, yWave, 1589249321);
  }
  
  /**
   * Uses the same vertical wobble and depth clamp as drawWobbleText.
   */
  public void drawWobbleTextCentred(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase, int amplitude, byte unused)
  {
    if (null == text) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -1044976018);
    
    double depth = 7.0D - amplitude / 8.0D;
    if (depth < 0.0D) {
      depth = 0.0D;
    }
    int length = text.length();
    int[] xOffsets = new int[length];
    for (int index = 0; index < length; index++) {
      xOffsets[index] = ((int)(Math.sin(phase / 1.0D + index / 1.5D) * depth));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, xOffsets, -554397266);
  }
  
  /**
   * Uses the same seeded alpha and shifts as drawRandomAlphaText. The left edge is drawn at x with
   * no centring step.
   */
  public int drawRandomAlphaTextCentred(String text, int x, int y, int defaultColour, int defaultShadowColour, Random random, int seed, SpriteRenderer[] sprites, int[] spriteHeights, int unused)
  {
    if (text == null) {
      return 0;
    }
    random.setSeed(seed);
    int alphaBase = 192 + (random.nextInt() & 0x1F);
    resetStyle(alphaBase << 24 | defaultColour & 0xFFFFFF, alphaBase << 24 | defaultShadowColour & 0xFFFFFF, 1493257060);
    
    int length = text.length();
    int[] charOffsets = new int[length];
    int count = 0;
    for (int index = 0; index < length; index++)
    {
      charOffsets[index] = count;
      if ((random.nextInt() & 0x3) == 0) {
        count++;
      }
    }
    drawMarkupLineWithOffsets(text, x, y, sprites, spriteHeights, charOffsets, null, 620192504);
    return count;
  }
  
  /**
   * Draws one line of random-alpha, shifted text aligned inside a box. If outBounds is not null it
   * also writes the box that the drawn text covers into it. It returns the total shift, as
   * drawRandomAlphaText does.
   */
  public int drawRandomTextWithBounds(String text, int x, int y, int width, int height, int defaultColour, int defaultShadowColour, int horizontalAlign, int verticalAlign, Random random, int seed, int[] outBounds, SpriteRenderer[] sprites, int[] spriteHeights, int unused)
  {
    if (null == text) {
      return 0;
    }
    random.setSeed(seed);
    int alphaBase = 192 + (random.nextInt() & 0x1F);
    // The -1 test runs before the alpha merge because a merged -1 would no longer be -1. This way
    // a -1 shadow ends up as 0, and no shadow is drawn.
    resetStyle(alphaBase << 24 | defaultColour & 0xFFFFFF, defaultShadowColour == -1 ? 0 : alphaBase << 24 | defaultShadowColour & 0xFFFFFF, 1420318203);
    
    int length = text.length();
    int[] charOffsets = new int[length];
    int count = 0;
    for (int index = 0; index < length; index++)
    {
      charOffsets[index] = count;
      if ((random.nextInt() & 0x3) == 0) {
        count++;
      }
    }
    int drawX = x;
    // Vertical 0 puts the baseline one ascent below y. Vertical 1 centres ascent plus descent in
    // the height, and vertical 2 puts the descent on the bottom edge.
    int drawY = y + font.ascent * -882716659;
    int boundsWidth = -1;
    if (1 == verticalAlign) {
      drawY += (height - -882716659 * font.ascent - 392776641 * font.descent) / 2;
    } else if (verticalAlign == 2) {
      drawY = y + height - font.descent * 392776641;
    }
    // Centring and right alignment count the random shifts as part of the width. For example, a
    // measured width of 80 with a count of 3 gives a width of 83, and in a box 100 wide the
    // centred start is x+8.
    if (1 == horizontalAlign)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += (width - boundsWidth) / 2;
    }
    else if (horizontalAlign == 2)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += width - boundsWidth;
    }
    drawMarkupLineWithOffsets(text, drawX, drawY, sprites, spriteHeights, charOffsets, null, 1025134566);
    // The width is measured here only if no alignment branch has measured it already.
    if (outBounds != null)
    {
      if (-1 == boundsWidth) {
        boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      }
      // The bounds are the left x, the top edge (baseline less ascent), the width including
      // shifts, and the height as ascent plus descent.
      outBounds[0] = drawX;
      outBounds[1] = (drawY - -882716659 * font.ascent);
      outBounds[2] = boundsWidth;
      outBounds[3] = (-882716659 * font.ascent + 392776641 * font.descent);
    }
    return count;
  }
  
  // Style fields are kept scrambled by constant multipliers; the writes below encode the plain values.
  void resetStyle(int baseColour, int baseShadowColour, int unused)
  {
    // Strike and underline get the same encoded values that /str and /u write.
    strikeColour = 1751269843;
    underlineColour = -438645481;
    // defaultColour is written first, and colour is then derived from it, so both start from
    // baseColour.
    colour = (defaultColour = baseColour * -312272257) * 2100762591;
    
    // Clearing these here is why drawWrappedText calls computeSpaceWidth only after resetStyle.
    // The other order would wipe the justification it had just set.
    spaceExtra = 0;
    pendingSpaceCarry = 0;
    // A -1 shadow becomes 0, so defaultShadowColour and shadowColour are both 0 and the drawers
    // skip the shadow pass.
    if (baseShadowColour == -1) {
      baseShadowColour = 0;
    }
    shadowColour = (defaultShadowColour = baseShadowColour * -1147386941) * -246300191;
  }
  
  /**
   * Every line drawer in this class sends non-image tags to this copy. Its tag rules are the same
   * as those of applyMarkupTagA.
   */
  void applyMarkupTagB(String tag, int unused)
  {
    try
    {
      if (tag.startsWith("col="))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1920155989) & 0xFFFFFF);
      }
      else if (tag.equals("/col"))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | defaultColour * -1891719809 & 0xFFFFFF);
      }
      if (tag.startsWith("argb="))
      {
        colour = 1694399905 * ClientStateController.indexOfSequence(tag.substring(5), 16, 1502235980);
      }
      else if (tag.equals("/argb"))
      {
        colour = 2100762591 * defaultColour;
      }
      else if (tag.startsWith("str="))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1746965352));
      }
      else if (tag.equals("str"))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | 0x800000);
      }
      else if (tag.equals("/str"))
      {
        strikeColour = 1751269843;
      }
      else if (tag.startsWith("u="))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(2), 16, 1896602298));
      }
      else if (tag.equals("u"))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/u"))
      {
        underlineColour = -438645481;
      }
      else if (tag.equalsIgnoreCase("shad=-1"))
      {
        shadowColour = 0;
      }
      else if (tag.startsWith("shad="))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(5), 16, 1408043141));
      }
      else if (tag.equals("shad"))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/shad"))
      {
        shadowColour = -246300191 * defaultShadowColour;
      }
      else if (tag.equals("br"))
      {
        // Because the drawers call this mid-line, a br inside a justified line resets spaceExtra
        // and ends the stretching for the rest of that line.
        resetStyle(defaultColour * -1891719809, -1856355093 * defaultShadowColour, -185224797);
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * Spreads the gap between width and the line's measured width evenly over the line's spaces, as
   * a fixed-point value with 8 fraction bits.
   */
  void computeSpaceWidth(String text, int width, int unused)
  {
    int spaceCount = 0;
    int inTag = 0;
    // Chars between < and > are skipped, so spaces inside tags are not counted. For example,
    // <shad>a b c counts 2 spaces.
    for (int index = 0; index < text.length(); index++)
    {
      char charAt = text.charAt(index);
      if (charAt == '<') {
        inTag = 1;
      } else if (charAt == '>') {
        inTag = 0;
      } else if ((inTag == 0) && (charAt == ' ')) {
        spaceCount++;
      }
    }
    if (spaceCount > 0) {
      // For example, width 100, measured 88 and 3 spaces give 12·256/3, which is 1024, or 4 pixels
      // per space. A line wider than width gives a negative value, and the drawers apply only
      // positive values.
      spaceExtra = ((width - font.measureWidthNoImages(text, (byte)0) << 8) / spaceCount * -1009163243);
    }
  }
  
  /**
   * Draws one line of tagged text with no per-glyph offsets, starting at x, with images resting on
   * y. Style tags met along the way change the shared fields and stay changed after the call
   * returns.
   */
  void drawMarkupLine(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteHeights, ShapeMask script, int spriteArgA, int spriteArgB, int unused)
  {
    // Glyphs are drawn at baseY, one line height above y. Sprite bottoms and the underline are
    // placed back at y.
    int baseY = y - 1685974021 * font.lineHeight;
    int tagStart = -1;
    int prevChar = -1;
    int length = text.length();
    for (int index = 0; index < length; index++)
    {
      // Each char is mapped through ModelBuilder.toCp1252Byte and masked to 0..255, so tag checks,
      // kerning and glyph lookups all use single-byte codes.
      char ch = (char)(ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xFF);
      // While tagStart is not -1, the chars that follow are collected as a tag and are not drawn.
      // A < with no closing > hides the rest of the line, and a second < restarts the tag.
      if (ch == '<')
      {
        tagStart = index;
      }
      else
      {
        // Only a > that closes an open tag ends it. A > outside any tag is drawn as an ordinary
        // glyph.
        if ((62 == ch) && (tagStart != -1))
        {
          String tagName = text.substring(1 + tagStart, index);
          tagStart = -1;
          // Named tags become one char, which falls through below and is drawn, kerned and
          // advanced like text.
          if (tagName.equals("lt")) {
            ch = '<';
          } else if (tagName.equals("gt")) {
            ch = '>';
          } else if (tagName.equals("nbsp")) {
            ch = '\u00a0';
          } else if (tagName.equals("shy")) {
            ch = '\u00ad';
          } else if (tagName.equals("times")) {
            ch = '\u00d7';
          } else if (tagName.equals("euro")) {
            // The euro sign goes through the same byte mapping as the text, so it matches the code
            // of a literal euro sign in the text.
            ch = (char)(ModelBuilder.toCp1252Byte('\u20ac', 16711935) & 0xFF);
          } else if (tagName.equals("copy")) {
            ch = '\u00a9';
          } else if (tagName.equals("reg")) {
            ch = '\u00ae';
          } else {
            if (tagName.startsWith("img="))
            {
              try
              {
                // The number after img= indexes both sprites and spriteHeights. spriteHeights, if
                // given, overrides each sprite's own height when the image is placed.
                int spriteIndex = SpawnEntry.parseDecimal(tagName.substring(4), (byte)5);
                SpriteRenderer sprite = sprites[spriteIndex];
                int spriteHeight = null != spriteHeights ? spriteHeights[spriteIndex] : sprite.getHeight();
                // A fully opaque current colour (alpha byte 0xFF) draws the sprite with fixed
                // arguments. Any other alpha is passed along, ORed with white RGB.
                if ((colour * 681354849 & 0xFF000000) == -16777216) {
                  sprite.drawSpriteAlpha(x, 1685974021 * font.lineHeight + baseY - spriteHeight, 1, -1, 1);
                } else {
                  sprite.drawSpriteAlpha(x, baseY + font.lineHeight * 1685974021 - spriteHeight, 0, colour * 681354849 & 0xFF000000 | 0xFFFFFF, 1);
                }
                // The pen moves by the sprite width, and kerning is reset so the next glyph is not
                // kerned against the image. If any step above throws, the image is skipped without
                // moving the pen.
                x += sprites[spriteIndex].getWidth();
                prevChar = -1;
              }
              catch (Exception localException) {}
            }
            else
            {
              // Any other tag, including an unknown one, goes to the style parser, and nothing is
              // drawn for it.
              applyMarkupTagB(tagName, -1756306206);
            }
            // Tags that are not named chars end here, so the drawing code below runs only for real
            // glyphs.
            continue;
          }
        }
        if (-1 == tagStart)
        {
          // Kerning is applied only between two glyphs in a row. It is skipped at the start of the
          // line and after an image.
          if (prevChar != -1) {
            x += font.getKerning(prevChar, ch, (byte)5);
          }
          if (ch != ' ')
          {
            // Without a ShapeMask the plain glyph method is used. With one, both passes go through
            // drawGlyphWithSpriteShadowed together with spriteArgA and spriteArgB.
            if (null == script)
            {
              // The shadow is drawn first, one pixel right and down, and only when its alpha byte
              // is non-zero. The main glyph is then drawn over it.
              if (0 != (1176860747 * shadowColour & 0xFF000000)) {
                drawGlyphPlain(ch, x + 1, baseY + 1, shadowColour * 1176860747, true);
              }
              drawGlyphPlain(ch, x, baseY, 681354849 * colour, false);
            }
            else
            {
              if (0 != (1176860747 * shadowColour & 0xFF000000)) {
                drawGlyphWithSpriteShadowed(ch, x + 1, baseY + 1, shadowColour * 1176860747, true, script, spriteArgA, spriteArgB);
              }
              drawGlyphWithSpriteShadowed(ch, x, baseY, colour * 681354849, false, script, spriteArgA, spriteArgB);
            }
          }
          else if (spaceExtra * 882723645 > 0)
          {
            pendingSpaceCarry += spaceExtra * -1910770025;
            x += (pendingSpaceCarry * 541784907 >> 8);
            pendingSpaceCarry = (541784907 * pendingSpaceCarry & 0xFF) * -1617086877;
          }
          // The advance comes from the font even for spaces, and the justification extra above is
          // added on top of it.
          int advance = font.getGlyphAdvance(ch, (short)15848);
          // The strike bar spans the glyph advance at 70% of the line height below baseY.
          if (873939365 * strikeColour != -1) {
            renderContext.drawHorizontalLine(x, baseY + (int)(0.7D * (1685974021 * font.lineHeight)), advance, 873939365 * strikeColour, (byte)1);
          }
          // The underline is drawn one pixel below y and has the same width as the advance.
          if (-1 != -884685479 * underlineColour) {
            renderContext.drawHorizontalLine(x, 1 + (font.lineHeight * 1685974021 + baseY), advance, underlineColour * -884685479, (byte)1);
          }
          x += advance;
          prevChar = ch;
        }
      }
    }
  }
  
  /**
   * Works like drawMarkupLine but adds a per-glyph x and y offset, and has no ShapeMask path.
   * Either offsets array may be null, which means 0. Images are always drawn with the opaque
   * arguments, whatever the current alpha.
   */
  void drawMarkupLineWithOffsets(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteHeights, int[] xOffsets, int[] yOffsets, int unused)
  {
    int baseY = y - font.lineHeight * 1685974021;
    int tagStart = -1;
    int prevChar = -1;
    int charIndex = 0;
    int length = text.length();
    for (int index = 0; index < length; index++)
    {
      char ch = (char)(ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xFF);
      if ('<' == ch)
      {
        tagStart = index;
      }
      else
      {
        if ((ch == '>') && (-1 != tagStart))
        {
          String tagName = text.substring(tagStart + 1, index);
          tagStart = -1;
          if (tagName.equals("lt")) {
            ch = '<';
          } else if (tagName.equals("gt")) {
            ch = '>';
          } else if (tagName.equals("nbsp")) {
            ch = '\u00a0';
          } else if (tagName.equals("shy")) {
            ch = '\u00ad';
          } else if (tagName.equals("times")) {
            ch = '\u00d7';
          } else if (tagName.equals("euro")) {
            ch = (char)(ModelBuilder.toCp1252Byte('\u20ac', 16711935) & 0xFF);
          } else if (tagName.equals("copy")) {
            ch = '\u00a9';
          } else if (tagName.equals("reg")) {
            ch = '\u00ae';
          } else {
            if (tagName.startsWith("img="))
            {
              try
              {
                // Images use an offset slot just as glyphs do. charIndex is advanced before the
                // index is parsed, so an image that fails still uses up its slot.
                int xOffset;
                if (xOffsets != null) {
                  xOffset = xOffsets[charIndex];
                } else {
                  xOffset = 0;
                }
                int yOffset;
                if (null != yOffsets) {
                  yOffset = yOffsets[charIndex];
                } else {
                  yOffset = 0;
                }
                charIndex++;
                int spriteIndex = SpawnEntry.parseDecimal(tagName.substring(4), (byte)5);
                SpriteRenderer sprite = sprites[spriteIndex];
                int spriteHeight = null != spriteHeights ? spriteHeights[spriteIndex] : sprite.getHeight();
                // The offsets move the sprite, but the pen still moves by the plain sprite width.
                sprite.drawSpriteAlpha(x + xOffset, yOffset + (baseY + font.lineHeight * 1685974021 - spriteHeight), 1, -1, 1);
                x += sprites[spriteIndex].getWidth();
                prevChar = -1;
              }
              catch (Exception localException) {}
            }
            else
            {
              applyMarkupTagB(tagName, -1756306206);
            }
            continue;
          }
        }
        if (tagStart == -1)
        {
          if (-1 != prevChar) {
            x += font.getKerning(prevChar, ch, (byte)60);
          }
          // Each glyph, space included, takes the next slot, so the offsets follow the visible
          // chars and not the positions in the string.
          int xOffset;
          if (null != xOffsets) {
            xOffset = xOffsets[charIndex];
          } else {
            xOffset = 0;
          }
          int yOffset;
          if (null != yOffsets) {
            yOffset = yOffsets[charIndex];
          } else {
            yOffset = 0;
          }
          charIndex++;
          if (' ' != ch)
          {
            // Both the shadow and the glyph are drawn at the offset position.
            if ((1176860747 * shadowColour & 0xFF000000) != 0) {
              drawGlyphPlain(ch, xOffset + (x + 1), yOffset + (baseY + 1), shadowColour * 1176860747, true);
            }
            drawGlyphPlain(ch, x + xOffset, yOffset + baseY, 681354849 * colour, false);
          }
          else if (spaceExtra * 882723645 > 0)
          {
            pendingSpaceCarry += spaceExtra * -1910770025;
            x += (pendingSpaceCarry * 541784907 >> 8);
            pendingSpaceCarry = (541784907 * pendingSpaceCarry & 0xFF) * -1617086877;
          }
          int advance = font.getGlyphAdvance(ch, (short)18683);
          // The strike and underline bars ignore the offsets and stay on the unshifted baseline.
          if (strikeColour * 873939365 != -1) {
            renderContext.drawHorizontalLine(x, (int)(1685974021 * font.lineHeight * 0.7D) + baseY, advance, strikeColour * 873939365, (byte)1);
          }
          if (-1 != -884685479 * underlineColour) {
            // In this drawer the underline sits on y itself, with no extra pixel.
            renderContext.drawHorizontalLine(x, baseY + 1685974021 * font.lineHeight, advance, underlineColour * -884685479, (byte)1);
          }
          x += advance;
          prevChar = ch;
        }
      }
    }
  }
  
  abstract void drawGlyphShadowed(char c, int x, int y, int defaultColour, boolean shadow);
  
  /**
   * Passes a maxLines of 0, so the wrapped lines are never truncated or capped. Any number of
   * lines that wrapLines returns is drawn.
   */
  public int drawWrappedTextDefault(String text, int x, int y, int width, int height, int defaultColour, int defaultShadowColour, int horizontalAlign, int verticalAlign, int lineSpacing, SpriteRenderer[] sprites, int[] spriteHeights, ShapeMask script, int spriteArgA, int spriteArgB, int unused)
  {
    return drawWrappedText(text, x, y, width, height, defaultColour, defaultShadowColour, horizontalAlign, verticalAlign, lineSpacing, 0, sprites, spriteHeights, script, spriteArgA, spriteArgB, -291564244);
  }
  
  /**
   * Centres the text on x using its measured width, then draws it with no offsets and no
   * ShapeMask.
   */
  public void drawCenteredColoured(String text, int x, int y, int defaultColour, int defaultShadowColour)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -272026536);
    drawMarkupLine(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, 0, 0, -1224258028);
  }
  
  /**
   * The toolkit and font are stored for the life of the instance. Every drawing method reads font
   * metrics and draws bars through them.
   */
  MarkupTextRenderer(RenderToolkit renderContext, BitmapFont font)
  {
    this.renderContext = renderContext;
    this.font = font;
  }
  
  abstract void drawGlyphWithSprite(char c, int x, int y, int defaultColour, boolean shadow, ShapeMask script, int spriteArgA, int spriteArgB);
  
  abstract void drawGlyphWithSpriteAlt(char c, int x, int y, int defaultColour, boolean shadow, ShapeMask script, int spriteArgA, int spriteArgB);
  
  /**
   * Ends the text at x by subtracting its measured width, as drawRightAlignedColoured does.
   */
  public void drawRightAlignedText(String text, int x, int y, int defaultColour, int defaultShadowColour)
  {
    if (null == text) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 276102872);
    drawMarkupLine(text, x - font.measureWidthNoImages(text, (byte)0), y, null, null, null, 0, 0, -1224258028);
  }
  
  /**
   * Centres on x as drawCenteredColoured does.
   */
  public void drawCenteredText(String text, int x, int y, int defaultColour, int defaultShadowColour)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 948785370);
    drawMarkupLine(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, 0, 0, -1224258028);
  }
  
  /**
   * Draws with the left edge exactly at x and no measuring.
   */
  public void drawLeftText(String text, int x, int y, int defaultColour, int defaultShadowColour, int unused)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 342748421);
    drawMarkupLine(text, x, y, null, null, null, 0, 0, -1224258028);
  }
  
  /**
   * Centres on x. Any shadow comes only from defaultShadowColour and shad tags.
   */
  public void drawCenteredTextUnshaded(String text, int x, int y, int defaultColour, int defaultShadowColour)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -154726294);
    drawMarkupLine(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, 0, 0, -1224258028);
  }
  
  /**
   * Passes a maxLines of 0, so truncation is skipped as in drawWrappedTextDefault.
   */
  public int drawWrappedTextWithSprites(String text, int x, int y, int width, int height, int defaultColour, int defaultShadowColour, int horizontalAlign, int verticalAlign, int lineSpacing, SpriteRenderer[] sprites, int[] spriteHeights, ShapeMask script, int spriteArgA, int spriteArgB)
  {
    return drawWrappedText(text, x, y, width, height, defaultColour, defaultShadowColour, horizontalAlign, verticalAlign, lineSpacing, 0, sprites, spriteHeights, script, spriteArgA, spriteArgB, -911858176);
  }
  
  /**
   * Walks the line with the same steps as drawMarkupLineWithOffsets: offset slots per glyph and
   * image, opaque images, and bars that ignore the offsets.
   */
  void drawMarkupLineAltOffsets(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteHeights, int[] xOffsets, int[] yOffsets)
  {
    int baseY = y - font.lineHeight * 1685974021;
    int tagStart = -1;
    int prevChar = -1;
    int charIndex = 0;
    int length = text.length();
    for (int index = 0; index < length; index++)
    {
      char ch = (char)(ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xFF);
      if ('<' == ch)
      {
        tagStart = index;
      }
      else
      {
        if ((ch == '>') && (-1 != tagStart))
        {
          String tagName = text.substring(tagStart + 1, index);
          tagStart = -1;
          if (tagName.equals("lt")) {
            ch = '<';
          } else if (tagName.equals("gt")) {
            ch = '>';
          } else if (tagName.equals("nbsp")) {
            ch = '\u00a0';
          } else if (tagName.equals("shy")) {
            ch = '\u00ad';
          } else if (tagName.equals("times")) {
            ch = '\u00d7';
          } else if (tagName.equals("euro")) {
            ch = (char)(ModelBuilder.toCp1252Byte('\u20ac', 16711935) & 0xFF);
          } else if (tagName.equals("copy")) {
            ch = '\u00a9';
          } else if (tagName.equals("reg")) {
            ch = '\u00ae';
          } else {
            if (tagName.startsWith("img="))
            {
              try
              {
                int xOffset;
                if (xOffsets != null) {
                  xOffset = xOffsets[charIndex];
                } else {
                  xOffset = 0;
                }
                int yOffset;
                if (null != yOffsets) {
                  yOffset = yOffsets[charIndex];
                } else {
                  yOffset = 0;
                }
                charIndex++;
                int spriteIndex = SpawnEntry.parseDecimal(tagName.substring(4), (byte)5);
                SpriteRenderer sprite = sprites[spriteIndex];
                int spriteHeight = null != spriteHeights ? spriteHeights[spriteIndex] : sprite.getHeight();
                sprite.drawSpriteAlpha(x + xOffset, yOffset + (baseY + font.lineHeight * 1685974021 - spriteHeight), 1, -1, 1);
                x += sprites[spriteIndex].getWidth();
                prevChar = -1;
              }
              catch (Exception localException) {}
            }
            else
            {
              applyMarkupTagB(tagName, -1756306206);
            }
            continue;
          }
        }
        if (tagStart == -1)
        {
          if (-1 != prevChar) {
            x += font.getKerning(prevChar, ch, (byte)111);
          }
          int xOffset;
          if (null != xOffsets) {
            xOffset = xOffsets[charIndex];
          } else {
            xOffset = 0;
          }
          int yOffset;
          if (null != yOffsets) {
            yOffset = yOffsets[charIndex];
          } else {
            yOffset = 0;
          }
          charIndex++;
          if (' ' != ch)
          {
            if ((1176860747 * shadowColour & 0xFF000000) != 0) {
              drawGlyphPlain(ch, xOffset + (x + 1), yOffset + (baseY + 1), shadowColour * 1176860747, true);
            }
            drawGlyphPlain(ch, x + xOffset, yOffset + baseY, 681354849 * colour, false);
          }
          else if (spaceExtra * 882723645 > 0)
          {
            pendingSpaceCarry += spaceExtra * -1910770025;
            x += (pendingSpaceCarry * 541784907 >> 8);
            pendingSpaceCarry = (541784907 * pendingSpaceCarry & 0xFF) * -1617086877;
          }
          int advance = font.getGlyphAdvance(ch, (short)12570);
          if (strikeColour * 873939365 != -1) {
            renderContext.drawHorizontalLine(x, (int)(1685974021 * font.lineHeight * 0.7D) + baseY, advance, strikeColour * 873939365, (byte)1);
          }
          if (-1 != -884685479 * underlineColour) {
            renderContext.drawHorizontalLine(x, baseY + 1685974021 * font.lineHeight, advance, underlineColour * -884685479, (byte)1);
          }
          x += advance;
          prevChar = ch;
        }
      }
    }
  }
  
  /**
   * Uses the same centred two-axis wave as drawWaveText.
   */
  public void drawWaveTextShaded(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -296102253);
    
    int length = text.length();
    int[] xWave = new int[length];
    int[] yWave = new int[length];
    for (int index = 0; index < length; index++)
    {
      xWave[index] = ((int)(Math.sin(phase / 5.0D + index / 5.0D) * 5.0D));
      yWave[index] = ((int)(Math.sin(phase / 5.0D + index / 3.0D) * 5.0D));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, xWave, yWave, 1861676827);
  }
  
  abstract void drawGlyphWithSpriteShadowed(char c, int x, int y, int defaultColour, boolean shadow, ShapeMask script, int spriteArgA, int spriteArgB);
  
  /**
   * Walks the line with the same steps as drawMarkupLine, including the ShapeMask path and the
   * underline one pixel below y.
   */
  void drawMarkupLineWithSprites(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteHeights, ShapeMask script, int spriteArgA, int spriteArgB)
  {
    int baseY = y - 1685974021 * font.lineHeight;
    int tagStart = -1;
    int prevChar = -1;
    int length = text.length();
    for (int index = 0; index < length; index++)
    {
      char ch = (char)(ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xFF);
      if (ch == '<')
      {
        tagStart = index;
      }
      else
      {
        if ((62 == ch) && (tagStart != -1))
        {
          String tagName = text.substring(1 + tagStart, index);
          tagStart = -1;
          if (tagName.equals("lt")) {
            ch = '<';
          } else if (tagName.equals("gt")) {
            ch = '>';
          } else if (tagName.equals("nbsp")) {
            ch = '\u00a0';
          } else if (tagName.equals("shy")) {
            ch = '\u00ad';
          } else if (tagName.equals("times")) {
            ch = '\u00d7';
          } else if (tagName.equals("euro")) {
            ch = (char)(ModelBuilder.toCp1252Byte('\u20ac', 16711935) & 0xFF);
          } else if (tagName.equals("copy")) {
            ch = '\u00a9';
          } else if (tagName.equals("reg")) {
            ch = '\u00ae';
          } else {
            if (tagName.startsWith("img="))
            {
              try
              {
                int spriteIndex = SpawnEntry.parseDecimal(tagName.substring(4), (byte)5);
                SpriteRenderer sprite = sprites[spriteIndex];
                int spriteHeight = null != spriteHeights ? spriteHeights[spriteIndex] : sprite.getHeight();
                if ((colour * 681354849 & 0xFF000000) == -16777216) {
                  sprite.drawSpriteAlpha(x, 1685974021 * font.lineHeight + baseY - spriteHeight, 1, -1, 1);
                } else {
                  sprite.drawSpriteAlpha(x, baseY + font.lineHeight * 1685974021 - spriteHeight, 0, colour * 681354849 & 0xFF000000 | 0xFFFFFF, 1);
                }
                x += sprites[spriteIndex].getWidth();
                prevChar = -1;
              }
              catch (Exception localException) {}
            }
            else
            {
              applyMarkupTagB(tagName, -1756306206);
            }
            continue;
          }
        }
        if (-1 == tagStart)
        {
          if (prevChar != -1) {
            x += font.getKerning(prevChar, ch, (byte)117);
          }
          if (ch != ' ')
          {
            if (null == script)
            {
              if (0 != (1176860747 * shadowColour & 0xFF000000)) {
                drawGlyphPlain(ch, x + 1, baseY + 1, shadowColour * 1176860747, true);
              }
              drawGlyphPlain(ch, x, baseY, 681354849 * colour, false);
            }
            else
            {
              if (0 != (1176860747 * shadowColour & 0xFF000000)) {
                drawGlyphWithSpriteShadowed(ch, x + 1, baseY + 1, shadowColour * 1176860747, true, script, spriteArgA, spriteArgB);
              }
              drawGlyphWithSpriteShadowed(ch, x, baseY, colour * 681354849, false, script, spriteArgA, spriteArgB);
            }
          }
          else if (spaceExtra * 882723645 > 0)
          {
            pendingSpaceCarry += spaceExtra * -1910770025;
            x += (pendingSpaceCarry * 541784907 >> 8);
            pendingSpaceCarry = (541784907 * pendingSpaceCarry & 0xFF) * -1617086877;
          }
          int advance = font.getGlyphAdvance(ch, (short)5353);
          if (873939365 * strikeColour != -1) {
            renderContext.drawHorizontalLine(x, baseY + (int)(0.7D * (1685974021 * font.lineHeight)), advance, 873939365 * strikeColour, (byte)1);
          }
          if (-1 != -884685479 * underlineColour) {
            renderContext.drawHorizontalLine(x, 1 + (font.lineHeight * 1685974021 + baseY), advance, underlineColour * -884685479, (byte)1);
          }
          x += advance;
          prevChar = ch;
        }
      }
    }
  }
  
  /**
   * Uses the same centred two-axis wave as drawWaveText.
   */
  public void drawWaveTextPlain(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -377465413);
    
    int length = text.length();
    int[] xWave = new int[length];
    int[] yWave = new int[length];
    for (int index = 0; index < length; index++)
    {
      xWave[index] = ((int)(Math.sin(phase / 5.0D + index / 5.0D) * 5.0D));
      yWave[index] = ((int)(Math.sin(phase / 5.0D + index / 3.0D) * 5.0D));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, xWave, yWave, 1028597472);
  }
  
  /**
   * Centres on x as drawCenteredColoured does.
   */
  public void drawCenteredTextPlain(String text, int x, int y, int defaultColour, int defaultShadowColour, int unused)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -546543404);
    drawMarkupLine(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, 0, 0, -1224258028);
  }
  
  /**
   * Uses the same vertical wobble as drawWobbleText. The array goes in as the y offsets.
   */
  public void drawWobbleTextPlain(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase, int amplitude)
  {
    if (null == text) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, 1766095435);
    
    double depth = 7.0D - amplitude / 8.0D;
    if (depth < 0.0D) {
      depth = 0.0D;
    }
    int length = text.length();
    int[] xOffsets = new int[length];
    for (int index = 0; index < length; index++) {
      xOffsets[index] = ((int)(Math.sin(phase / 1.0D + index / 1.5D) * depth));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, xOffsets, 1934625193);
  }
  
  /**
   * Applies the same tag rules as applyMarkupTagA to the shared style fields.
   */
  void applyMarkupTagC(String tag)
  {
    try
    {
      if (tag.startsWith("col="))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1884159945) & 0xFFFFFF);
      }
      else if (tag.equals("/col"))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | defaultColour * -1891719809 & 0xFFFFFF);
      }
      if (tag.startsWith("argb="))
      {
        colour = 1694399905 * ClientStateController.indexOfSequence(tag.substring(5), 16, 1455646807);
      }
      else if (tag.equals("/argb"))
      {
        colour = 2100762591 * defaultColour;
      }
      else if (tag.startsWith("str="))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1301911739));
      }
      else if (tag.equals("str"))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | 0x800000);
      }
      else if (tag.equals("/str"))
      {
        strikeColour = 1751269843;
      }
      else if (tag.startsWith("u="))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(2), 16, 1836371582));
      }
      else if (tag.equals("u"))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/u"))
      {
        underlineColour = -438645481;
      }
      else if (tag.equalsIgnoreCase("shad=-1"))
      {
        shadowColour = 0;
      }
      else if (tag.startsWith("shad="))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(5), 16, 1969822002));
      }
      else if (tag.equals("shad"))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/shad"))
      {
        shadowColour = -246300191 * defaultShadowColour;
      }
      else if (tag.equals("br"))
      {
        resetStyle(defaultColour * -1891719809, -1856355093 * defaultShadowColour, 187158624);
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * Does the same alignment, bounds and return value as drawRandomTextWithBounds.
   */
  public int drawRandomTextWithBoundsAlt(String text, int x, int y, int width, int height, int defaultColour, int defaultShadowColour, int horizontalAlign, int verticalAlign, Random random, int seed, int[] outBounds, SpriteRenderer[] sprites, int[] spriteHeights)
  {
    if (null == text) {
      return 0;
    }
    random.setSeed(seed);
    int alphaBase = 192 + (random.nextInt() & 0x1F);
    resetStyle(alphaBase << 24 | defaultColour & 0xFFFFFF, defaultShadowColour == -1 ? 0 : alphaBase << 24 | defaultShadowColour & 0xFFFFFF, 1407759691);
    
    int length = text.length();
    int[] charOffsets = new int[length];
    int count = 0;
    for (int index = 0; index < length; index++)
    {
      charOffsets[index] = count;
      if ((random.nextInt() & 0x3) == 0) {
        count++;
      }
    }
    int drawX = x;
    int drawY = y + font.ascent * -882716659;
    int boundsWidth = -1;
    if (1 == verticalAlign) {
      drawY += (height - -882716659 * font.ascent - 392776641 * font.descent) / 2;
    } else if (verticalAlign == 2) {
      drawY = y + height - font.descent * 392776641;
    }
    if (1 == horizontalAlign)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += (width - boundsWidth) / 2;
    }
    else if (horizontalAlign == 2)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += width - boundsWidth;
    }
    drawMarkupLineWithOffsets(text, drawX, drawY, sprites, spriteHeights, charOffsets, null, 1353555422);
    if (outBounds != null)
    {
      if (-1 == boundsWidth) {
        boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      }
      outBounds[0] = drawX;
      outBounds[1] = (drawY - -882716659 * font.ascent);
      outBounds[2] = boundsWidth;
      outBounds[3] = (-882716659 * font.ascent + 392776641 * font.descent);
    }
    return count;
  }
  
  /**
   * Centres on x and moves glyphs only vertically, on one sine wave. For phase 0 and index 2 the
   * offset is 5·sin(1) ≈ 4.2, which gives 4.
   */
  public void drawWaveTextCentredAlt(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase)
  {
    if (null == text) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -55468435);
    int length = text.length();
    int[] yWave = new int[length];
    for (int index = 0; index < length; index++) {
      yWave[index] = ((int)(Math.sin(index / 2.0D + phase / 5.0D) * 5.0D));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, yWave, 189844190);
  }
  
  /**
   * Does the same alignment, bounds and return value as drawRandomTextWithBounds.
   */
  public int drawRandomTextAlt(String text, int x, int y, int width, int height, int defaultColour, int defaultShadowColour, int horizontalAlign, int verticalAlign, Random random, int seed, int[] outBounds, SpriteRenderer[] sprites, int[] spriteHeights)
  {
    if (null == text) {
      return 0;
    }
    random.setSeed(seed);
    int alphaBase = 192 + (random.nextInt() & 0x1F);
    resetStyle(alphaBase << 24 | defaultColour & 0xFFFFFF, defaultShadowColour == -1 ? 0 : alphaBase << 24 | defaultShadowColour & 0xFFFFFF, -1036310815);
    
    int length = text.length();
    int[] charOffsets = new int[length];
    int count = 0;
    for (int index = 0; index < length; index++)
    {
      charOffsets[index] = count;
      if ((random.nextInt() & 0x3) == 0) {
        count++;
      }
    }
    int drawX = x;
    int drawY = y + font.ascent * -882716659;
    int boundsWidth = -1;
    if (1 == verticalAlign) {
      drawY += (height - -882716659 * font.ascent - 392776641 * font.descent) / 2;
    } else if (verticalAlign == 2) {
      drawY = y + height - font.descent * 392776641;
    }
    if (1 == horizontalAlign)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += (width - boundsWidth) / 2;
    }
    else if (horizontalAlign == 2)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += width - boundsWidth;
    }
    drawMarkupLineWithOffsets(text, drawX, drawY, sprites, spriteHeights, charOffsets, null, 1213791310);
    if (outBounds != null)
    {
      if (-1 == boundsWidth) {
        boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      }
      outBounds[0] = drawX;
      outBounds[1] = (drawY - -882716659 * font.ascent);
      outBounds[2] = boundsWidth;
      outBounds[3] = (-882716659 * font.ascent + 392776641 * font.descent);
    }
    return count;
  }
  
  /**
   * Performs the same reset steps as resetStyle, without the extra argument.
   */
  void resetStyleB(int baseColour, int baseShadowColour)
  {
    strikeColour = 1751269843;
    underlineColour = -438645481;
    colour = (defaultColour = baseColour * -312272257) * 2100762591;
    
    spaceExtra = 0;
    pendingSpaceCarry = 0;
    if (baseShadowColour == -1) {
      baseShadowColour = 0;
    }
    shadowColour = (defaultShadowColour = baseShadowColour * -1147386941) * -246300191;
  }
  
  /**
   * Uses the same vertical-only wave as drawWaveTextCentredAlt.
   */
  public void drawWaveTextCentredPlain(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase, int unused)
  {
    if (null == text) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -373344627);
    int length = text.length();
    int[] yWave = new int[length];
    for (int index = 0; index < length; index++) {
      yWave[index] = ((int)(Math.sin(index / 2.0D + phase / 5.0D) * 5.0D));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, null, yWave, 1166369457);
  }
  
  /**
   * Performs the same reset steps as resetStyle.
   */
  void resetStyleC(int baseColour, int baseShadowColour)
  {
    strikeColour = 1751269843;
    underlineColour = -438645481;
    colour = (defaultColour = baseColour * -312272257) * 2100762591;
    
    spaceExtra = 0;
    pendingSpaceCarry = 0;
    if (baseShadowColour == -1) {
      baseShadowColour = 0;
    }
    shadowColour = (defaultShadowColour = baseShadowColour * -1147386941) * -246300191;
  }
  
  /**
   * Performs the same reset steps as resetStyle.
   */
  void resetStyleD(int baseColour, int baseShadowColour)
  {
    strikeColour = 1751269843;
    underlineColour = -438645481;
    colour = (defaultColour = baseColour * -312272257) * 2100762591;
    
    spaceExtra = 0;
    pendingSpaceCarry = 0;
    if (baseShadowColour == -1) {
      baseShadowColour = 0;
    }
    shadowColour = (defaultShadowColour = baseShadowColour * -1147386941) * -246300191;
  }
  
  /**
   * Does the same alignment, bounds and return value as drawRandomTextWithBounds.
   */
  public int drawRandomTextAltB(String text, int x, int y, int width, int height, int defaultColour, int defaultShadowColour, int horizontalAlign, int verticalAlign, Random random, int seed, int[] outBounds, SpriteRenderer[] sprites, int[] spriteHeights)
  {
    if (null == text) {
      return 0;
    }
    random.setSeed(seed);
    int alphaBase = 192 + (random.nextInt() & 0x1F);
    resetStyle(alphaBase << 24 | defaultColour & 0xFFFFFF, defaultShadowColour == -1 ? 0 : alphaBase << 24 | defaultShadowColour & 0xFFFFFF, -895748613);
    
    int length = text.length();
    int[] charOffsets = new int[length];
    int count = 0;
    for (int index = 0; index < length; index++)
    {
      charOffsets[index] = count;
      if ((random.nextInt() & 0x3) == 0) {
        count++;
      }
    }
    int drawX = x;
    int drawY = y + font.ascent * -882716659;
    int boundsWidth = -1;
    if (1 == verticalAlign) {
      drawY += (height - -882716659 * font.ascent - 392776641 * font.descent) / 2;
    } else if (verticalAlign == 2) {
      drawY = y + height - font.descent * 392776641;
    }
    if (1 == horizontalAlign)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += (width - boundsWidth) / 2;
    }
    else if (horizontalAlign == 2)
    {
      boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      drawX += width - boundsWidth;
    }
    drawMarkupLineWithOffsets(text, drawX, drawY, sprites, spriteHeights, charOffsets, null, -159311913);
    if (outBounds != null)
    {
      if (-1 == boundsWidth) {
        boundsWidth = font.measureWidthNoImages(text, (byte)0) + count;
      }
      outBounds[0] = drawX;
      outBounds[1] = (drawY - -882716659 * font.ascent);
      outBounds[2] = boundsWidth;
      outBounds[3] = (-882716659 * font.ascent + 392776641 * font.descent);
    }
    return count;
  }
  
  /**
   * Applies the same tag rules as applyMarkupTagA.
   */
  void applyMarkupTagD(String tag)
  {
    try
    {
      if (tag.startsWith("col="))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1927559605) & 0xFFFFFF);
      }
      else if (tag.equals("/col"))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | defaultColour * -1891719809 & 0xFFFFFF);
      }
      if (tag.startsWith("argb="))
      {
        colour = 1694399905 * ClientStateController.indexOfSequence(tag.substring(5), 16, 2145361054);
      }
      else if (tag.equals("/argb"))
      {
        colour = 2100762591 * defaultColour;
      }
      else if (tag.startsWith("str="))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1709771713));
      }
      else if (tag.equals("str"))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | 0x800000);
      }
      else if (tag.equals("/str"))
      {
        strikeColour = 1751269843;
      }
      else if (tag.startsWith("u="))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(2), 16, 1307333300));
      }
      else if (tag.equals("u"))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/u"))
      {
        underlineColour = -438645481;
      }
      else if (tag.equalsIgnoreCase("shad=-1"))
      {
        shadowColour = 0;
      }
      else if (tag.startsWith("shad="))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(5), 16, 1501052459));
      }
      else if (tag.equals("shad"))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/shad"))
      {
        shadowColour = -246300191 * defaultShadowColour;
      }
      else if (tag.equals("br"))
      {
        resetStyle(defaultColour * -1891719809, -1856355093 * defaultShadowColour, 1783325263);
      }
    }
    catch (Exception localException) {}
  }
  
  /**
   * Applies the same tag rules as applyMarkupTagA.
   */
  void applyMarkupTagE(String tag)
  {
    try
    {
      if (tag.startsWith("col="))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 2011448184) & 0xFFFFFF);
      }
      else if (tag.equals("/col"))
      {
        colour = 1694399905 * (colour * 681354849 & 0xFF000000 | defaultColour * -1891719809 & 0xFFFFFF);
      }
      if (tag.startsWith("argb="))
      {
        colour = 1694399905 * ClientStateController.indexOfSequence(tag.substring(5), 16, 1368068932);
      }
      else if (tag.equals("/argb"))
      {
        colour = 2100762591 * defaultColour;
      }
      else if (tag.startsWith("str="))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(4), 16, 1646431346));
      }
      else if (tag.equals("str"))
      {
        strikeColour = -1751269843 * (colour * 681354849 & 0xFF000000 | 0x800000);
      }
      else if (tag.equals("/str"))
      {
        strikeColour = 1751269843;
      }
      else if (tag.startsWith("u="))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(2), 16, 2082976945));
      }
      else if (tag.equals("u"))
      {
        underlineColour = 438645481 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/u"))
      {
        underlineColour = -438645481;
      }
      else if (tag.equalsIgnoreCase("shad=-1"))
      {
        shadowColour = 0;
      }
      else if (tag.startsWith("shad="))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000 | ClientStateController.indexOfSequence(tag.substring(5), 16, 2008247977));
      }
      else if (tag.equals("shad"))
      {
        shadowColour = -1222602397 * (colour * 681354849 & 0xFF000000);
      }
      else if (tag.equals("/shad"))
      {
        shadowColour = -246300191 * defaultShadowColour;
      }
      else if (tag.equals("br"))
      {
        resetStyle(defaultColour * -1891719809, -1856355093 * defaultShadowColour, -86589706);
      }
    }
    catch (Exception localException) {}
  }
  
  abstract void drawGlyphPlain(char c, int x, int y, int defaultColour, boolean shadow);
  
  /**
   * Uses the same fixed-point space spread as computeSpaceWidth and writes the same spaceExtra
   * field.
   */
  void computeSpaceWidthA(String text, int width)
  {
    int spaceCount = 0;
    int inTag = 0;
    for (int index = 0; index < text.length(); index++)
    {
      char charAt = text.charAt(index);
      if (charAt == '<') {
        inTag = 1;
      } else if (charAt == '>') {
        inTag = 0;
      } else if ((inTag == 0) && (charAt == ' ')) {
        spaceCount++;
      }
    }
    if (spaceCount > 0) {
      spaceExtra = ((width - font.measureWidthNoImages(text, (byte)0) << 8) / spaceCount * -1009163243);
    }
  }
  
  /**
   * Uses the same fixed-point space spread as computeSpaceWidth.
   */
  void computeSpaceWidthB(String text, int width)
  {
    int spaceCount = 0;
    int inTag = 0;
    for (int index = 0; index < text.length(); index++)
    {
      char charAt = text.charAt(index);
      if (charAt == '<') {
        inTag = 1;
      } else if (charAt == '>') {
        inTag = 0;
      } else if ((inTag == 0) && (charAt == ' ')) {
        spaceCount++;
      }
    }
    if (spaceCount > 0) {
      spaceExtra = ((width - font.measureWidthNoImages(text, (byte)0) << 8) / spaceCount * -1009163243);
    }
  }
  
  /**
   * Walks the line with the same steps as drawMarkupLine, with ShapeMask glyphs and images that
   * follow the current alpha.
   */
  void drawMarkupLineSprite(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteHeights, ShapeMask script, int spriteArgA, int spriteArgB)
  {
    int baseY = y - 1685974021 * font.lineHeight;
    int tagStart = -1;
    int prevChar = -1;
    int length = text.length();
    for (int index = 0; index < length; index++)
    {
      char ch = (char)(ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xFF);
      if (ch == '<')
      {
        tagStart = index;
      }
      else
      {
        if ((62 == ch) && (tagStart != -1))
        {
          String tagName = text.substring(1 + tagStart, index);
          tagStart = -1;
          if (tagName.equals("lt")) {
            ch = '<';
          } else if (tagName.equals("gt")) {
            ch = '>';
          } else if (tagName.equals("nbsp")) {
            ch = '\u00a0';
          } else if (tagName.equals("shy")) {
            ch = '\u00ad';
          } else if (tagName.equals("times")) {
            ch = '\u00d7';
          } else if (tagName.equals("euro")) {
            ch = (char)(ModelBuilder.toCp1252Byte('\u20ac', 16711935) & 0xFF);
          } else if (tagName.equals("copy")) {
            ch = '\u00a9';
          } else if (tagName.equals("reg")) {
            ch = '\u00ae';
          } else {
            if (tagName.startsWith("img="))
            {
              try
              {
                int spriteIndex = SpawnEntry.parseDecimal(tagName.substring(4), (byte)5);
                SpriteRenderer sprite = sprites[spriteIndex];
                int spriteHeight = null != spriteHeights ? spriteHeights[spriteIndex] : sprite.getHeight();
                if ((colour * 681354849 & 0xFF000000) == -16777216) {
                  sprite.drawSpriteAlpha(x, 1685974021 * font.lineHeight + baseY - spriteHeight, 1, -1, 1);
                } else {
                  sprite.drawSpriteAlpha(x, baseY + font.lineHeight * 1685974021 - spriteHeight, 0, colour * 681354849 & 0xFF000000 | 0xFFFFFF, 1);
                }
                x += sprites[spriteIndex].getWidth();
                prevChar = -1;
              }
              catch (Exception localException) {}
            }
            else
            {
              applyMarkupTagB(tagName, -1756306206);
            }
            continue;
          }
        }
        if (-1 == tagStart)
        {
          if (prevChar != -1) {
            x += font.getKerning(prevChar, ch, (byte)110);
          }
          if (ch != ' ')
          {
            if (null == script)
            {
              if (0 != (1176860747 * shadowColour & 0xFF000000)) {
                drawGlyphPlain(ch, x + 1, baseY + 1, shadowColour * 1176860747, true);
              }
              drawGlyphPlain(ch, x, baseY, 681354849 * colour, false);
            }
            else
            {
              if (0 != (1176860747 * shadowColour & 0xFF000000)) {
                drawGlyphWithSpriteShadowed(ch, x + 1, baseY + 1, shadowColour * 1176860747, true, script, spriteArgA, spriteArgB);
              }
              drawGlyphWithSpriteShadowed(ch, x, baseY, colour * 681354849, false, script, spriteArgA, spriteArgB);
            }
          }
          else if (spaceExtra * 882723645 > 0)
          {
            pendingSpaceCarry += spaceExtra * -1910770025;
            x += (pendingSpaceCarry * 541784907 >> 8);
            pendingSpaceCarry = (541784907 * pendingSpaceCarry & 0xFF) * -1617086877;
          }
          int advance = font.getGlyphAdvance(ch, (short)32653);
          if (873939365 * strikeColour != -1) {
            renderContext.drawHorizontalLine(x, baseY + (int)(0.7D * (1685974021 * font.lineHeight)), advance, 873939365 * strikeColour, (byte)1);
          }
          if (-1 != -884685479 * underlineColour) {
            renderContext.drawHorizontalLine(x, 1 + (font.lineHeight * 1685974021 + baseY), advance, underlineColour * -884685479, (byte)1);
          }
          x += advance;
          prevChar = ch;
        }
      }
    }
  }
  
  /**
   * Uses the same centred two-axis wave as drawWaveText.
   */
  public void drawWaveTextShadedAlt(String text, int x, int y, int defaultColour, int defaultShadowColour, int phase)
  {
    if (text == null) {
      return;
    }
    resetStyle(defaultColour, defaultShadowColour, -398686973);
    
    int length = text.length();
    int[] xWave = new int[length];
    int[] yWave = new int[length];
    for (int index = 0; index < length; index++)
    {
      xWave[index] = ((int)(Math.sin(phase / 5.0D + index / 5.0D) * 5.0D));
      yWave[index] = ((int)(Math.sin(phase / 5.0D + index / 3.0D) * 5.0D));
    }
    drawMarkupLineWithOffsets(text, x - font.measureWidthNoImages(text, (byte)0) / 2, y, null, null, xWave, yWave, 1137724562);
  }
  
  /**
   * Walks the line with the same steps as drawMarkupLineWithOffsets.
   */
  void drawMarkupLineSpriteOffsets(String text, int x, int y, SpriteRenderer[] sprites, int[] spriteHeights, int[] xOffsets, int[] yOffsets)
  {
    int baseY = y - font.lineHeight * 1685974021;
    int tagStart = -1;
    int prevChar = -1;
    int charIndex = 0;
    int length = text.length();
    for (int index = 0; index < length; index++)
    {
      char ch = (char)(ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xFF);
      if ('<' == ch)
      {
        tagStart = index;
      }
      else
      {
        if ((ch == '>') && (-1 != tagStart))
        {
          String tagName = text.substring(tagStart + 1, index);
          tagStart = -1;
          if (tagName.equals("lt")) {
            ch = '<';
          } else if (tagName.equals("gt")) {
            ch = '>';
          } else if (tagName.equals("nbsp")) {
            ch = '\u00a0';
          } else if (tagName.equals("shy")) {
            ch = '\u00ad';
          } else if (tagName.equals("times")) {
            ch = '\u00d7';
          } else if (tagName.equals("euro")) {
            ch = (char)(ModelBuilder.toCp1252Byte('\u20ac', 16711935) & 0xFF);
          } else if (tagName.equals("copy")) {
            ch = '\u00a9';
          } else if (tagName.equals("reg")) {
            ch = '\u00ae';
          } else {
            if (tagName.startsWith("img="))
            {
              try
              {
                int xOffset;
                if (xOffsets != null) {
                  xOffset = xOffsets[charIndex];
                } else {
                  xOffset = 0;
                }
                int yOffset;
                if (null != yOffsets) {
                  yOffset = yOffsets[charIndex];
                } else {
                  yOffset = 0;
                }
                charIndex++;
                int spriteIndex = SpawnEntry.parseDecimal(tagName.substring(4), (byte)5);
                SpriteRenderer sprite = sprites[spriteIndex];
                int spriteHeight = null != spriteHeights ? spriteHeights[spriteIndex] : sprite.getHeight();
                sprite.drawSpriteAlpha(x + xOffset, yOffset + (baseY + font.lineHeight * 1685974021 - spriteHeight), 1, -1, 1);
                x += sprites[spriteIndex].getWidth();
                prevChar = -1;
              }
              catch (Exception localException) {}
            }
            else
            {
              applyMarkupTagB(tagName, -1756306206);
            }
            continue;
          }
        }
        if (tagStart == -1)
        {
          if (-1 != prevChar) {
            x += font.getKerning(prevChar, ch, (byte)113);
          }
          int xOffset;
          if (null != xOffsets) {
            xOffset = xOffsets[charIndex];
          } else {
            xOffset = 0;
          }
          int yOffset;
          if (null != yOffsets) {
            yOffset = yOffsets[charIndex];
          } else {
            yOffset = 0;
          }
          charIndex++;
          if (' ' != ch)
          {
            if ((1176860747 * shadowColour & 0xFF000000) != 0) {
              drawGlyphPlain(ch, xOffset + (x + 1), yOffset + (baseY + 1), shadowColour * 1176860747, true);
            }
            drawGlyphPlain(ch, x + xOffset, yOffset + baseY, 681354849 * colour, false);
          }
          else if (spaceExtra * 882723645 > 0)
          {
            pendingSpaceCarry += spaceExtra * -1910770025;
            x += (pendingSpaceCarry * 541784907 >> 8);
            pendingSpaceCarry = (541784907 * pendingSpaceCarry & 0xFF) * -1617086877;
          }
          int advance = font.getGlyphAdvance(ch, (short)9700);
          if (strikeColour * 873939365 != -1) {
            renderContext.drawHorizontalLine(x, (int)(1685974021 * font.lineHeight * 0.7D) + baseY, advance, strikeColour * 873939365, (byte)1);
          }
          if (-1 != -884685479 * underlineColour) {
            renderContext.drawHorizontalLine(x, baseY + 1685974021 * font.lineHeight, advance, underlineColour * -884685479, (byte)1);
          }
          x += advance;
          prevChar = ch;
        }
      }
    }
  }
  
  /**
   * Performs the same reset steps as resetStyle.
   */
  void resetStyleE(int baseColour, int baseShadowColour)
  {
    strikeColour = 1751269843;
    underlineColour = -438645481;
    colour = (defaultColour = baseColour * -312272257) * 2100762591;
    
    spaceExtra = 0;
    pendingSpaceCarry = 0;
    if (baseShadowColour == -1) {
      baseShadowColour = 0;
    }
    shadowColour = (defaultShadowColour = baseShadowColour * -1147386941) * -246300191;
  }
  
  /**
   * Replaces the top int-stack value with the entry at that index in typedValues.getSortedIndices. The
   * stack pointer is read through its multiplier and left unchanged; an index outside the values
   * array throws.
   */
  static final void stackStringIndexOp(ScriptState state, int unused)
  {
    state.intStack[state.intStackPointer * 699208815 - 1] = state.typedValues.getSortedIndices((byte)43)[state.intStack[(state.intStackPointer * 699208815 - 1)]];
  }
  
  /**
   * Pops one string, plus any int arguments that Counter.popIntArgs takes for it, from the script
   * stacks. It stores the result as the varp change handler and triggers on objectDef and marks
   * the object as having event handlers.
   */
  static final void popStringAndSetResult(ObjectDef objectDef, FrameSet frameSet, ScriptState state, int unused)
  {
    // The object stack pointer is decremented through its multiplier before it is read, so this
    // pops the top string.
    String text = (String)state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
    int[] ints = Counter.popIntArgs(text, state, (byte)81);
    if (ints != null) {
      // When int arguments were found, the last char of the string is removed before
      // buildScriptArgs parses it.
      text = text.substring(0, text.length() - 1);
    }
    objectDef.varpChangeHandler = ClientStateController.buildScriptArgs(text, state, 1303880072);
    // The triggers may be null when popIntArgs found none, but hasEventHandlers is set to true in
    // either case.
    objectDef.varpChangeTriggers = ints;
    objectDef.hasEventHandlers = true;
  }
  
  /**
   * Moves the camera focus toward the local player's position plus the drift fields. The step size
   * depends on the elapsed time. It then advances the orbit and height and refreshes the zoom. In
   * this method RangeUtils.rangeMax holds the second focus coordinate.
   */
  static final void smoothCameraStep(long elapsed)
  {
    Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
    int x = (int) position.x + client.cameraDriftX * -1632336959;
    int y = (int) position.z + 1033801169 * client.cameraDriftY;
    // If the focus is more than 2000 units from the target on either axis, it jumps straight to
    // the target instead of moving there step by step.
    if (client.cameraFocusX * 20800543 - x < -2000 || client.cameraFocusX * 20800543 - x > 2000 || -1615391893 * RangeUtils.rangeMax - y < -2000 || -1615391893 * RangeUtils.rangeMax - y > 2000) {
      client.cameraFocusX = x * 1335433183;
      RangeUtils.rangeMax = 925335875 * y;
    }
    if (x != 20800543 * client.cameraFocusX) {
      int dx = x - 20800543 * client.cameraFocusX;
      // The step is dx·elapsed/320, worked out in long arithmetic. For example, dx 640 and elapsed
      // 20 give 40, while dx 5 and elapsed 20 give 0, which is raised to 1.
      int step = (int) (dx * elapsed / 320L);
      // The step is at least one unit toward the target and never larger than the remaining
      // distance, so the focus cannot overshoot. The same holds for negative dx, with the signs
      // mirrored.
      if (dx > 0) {
        if (0 == step) {
          step = 1;
        } else if (step > dx) {
          step = dx;
        }
      } else if (0 == step) {
        step = -1;
      } else if (step < dx) {
        step = dx;
      }
      client.cameraFocusX += step * 1335433183;
    }
    if (RangeUtils.rangeMax * -1615391893 != y) {
      int dy = y - RangeUtils.rangeMax * -1615391893;
      // The second axis uses the same minimum-step and no-overshoot rules as the first.
      int step = (int) (elapsed * dy / 320L);
      if (dy > 0) {
        if (step == 0) {
          step = 1;
        } else if (step > dy) {
          step = dy;
        }
      } else if (0 == step) {
        step = -1;
      } else if (step < dy) {
        step = dy;
      }
      RangeUtils.rangeMax += 925335875 * step;
    }
    // Orbit and height change linearly with elapsed time, using cameraPitch and cameraVelocityX
    // divided by 6.
    client.cameraOrbit += client.cameraPitch * elapsed / 6.0F;
    client.cameraHeight += elapsed * client.cameraVelocityX / 6.0F;
    CameraRefresher.adjustCameraZoom(1001217788);
  }
  
  /**
   * Builds a tele console command, prints it to standard output and runs it through
   * CameraBase.handleConsoleCommand.
   */
  static final void sendTeleportCommand(int x, int y, int plane, int unused)
  {
    // y and plane are each split into a high part (value >> 6) and a low part (value & 0x3F), and
    // the parts are joined with MarkupText.separator. For example, y 3222 gives 50 and 22.
    String command = "tele " + x + MarkupText.separator + (y >> 6) + MarkupText.separator + (plane >> 6) + MarkupText.separator + (y & 0x3F) + MarkupText.separator + (plane & 0x3F);
    System.out.println(command);
    CameraBase.handleConsoleCommand(command, true, false, 353598719);
  }
  
  public static final int STYLE_ENABLED = 1;
  /**
   * Starts with the same encoded value that resetStyle and /str write.
   */
  static int strikeColour = 1751269843;
  /**
   * Starts with the same encoded value that resetStyle and /u write.
   */
  static int underlineColour = -438645481;
  static int defaultColour = 0;
  static int defaultShadowColour = 0;
  static int colour = 0;
  static int shadowColour = 0;
  /**
   * The justification extra per space, with 8 fraction bits and stored through its multiplier. It
   * is set by computeSpaceWidth and cleared by resetStyle and by drawWrappedText after each
   * justified line.
   */
  static int spaceExtra = 0;
  /**
   * The fractional pixels left over after stretched spaces. The drawers keep only its low 8 bits
   * between spaces.
   */
  static int pendingSpaceCarry = 0;
  /**
   * A shared buffer of 100 slots that font.wrapLines fills for drawWrappedText. It is static, so
   * every instance uses the same array.
   */
  static String[] wrappedLines = new String[100];
  RenderToolkit renderContext;
  BitmapFont font;
  
  public static ArchiveCache archive;
  
  public static int sharedCounter;
  
  public static final int FLAG_NONE = 0;
  
  public static final int STYLE_DISABLED = 0;
}
