/*
 * Loads a bitmap font's glyph advances and, when present, a pair kerning table from a byte blob,
 * then measures, wraps, truncates and hit-tests text written in a small tag markup. In that markup
 * '<' opens a tag: lt, gt, nbsp, shy, times, euro, copy and reg each stand for one glyph, br
 * forces a line break in the splitters, img=N adds the width of images[N], and any other tag adds
 * no width. splitLines is the core: wrapLines, countLines, the getTextHeight, measureMaxLineWidth
 * and getCharOffset methods split into the static lineBuffer and then read it back, while
 * getCaretPosition splits without trimming so its lines rejoin into the original text. Every
 * measurement indexes advanceWidths with the byte from ModelBuilder.toCp1252Byte masked to 0–255.
 * Two static helpers at the end touch client and NativeLibraryLoader state and use nothing else in
 * the class.
 */
import java.awt.Point;

/**
 * Holds one font's metrics, filled only by the byte-array constructor; instances are only read
 * afterwards, but all wrapping methods share the static lineBuffer, so results from one call
 * survive only until the next wrapping call on any instance.
 */
public class BitmapFont {
   /**
    * Written once in the constructor multiplied by a fixed constant, and every read in this class
    * multiplies it by one other fixed constant; new reads or writes must use the same pair or the
    * value comes out wrong.
    */
   public int ascent;
   /**
    * Null when the font blob carries no kerning data, and every use checks for that; otherwise 256
    * by 256 signed adjustments indexed [previous glyph][current glyph] and added to the running
    * width, with the rows and columns for 32 and 160 left at 0.
    */
   byte[][] kerningTable;
   /**
    * Stored multiplied by a fixed constant in the constructor; each method that defaults a zero
    * lineSpacing reads it through one matching multiplier, so keep those constants together when
    * changing it.
    */
   public int lineHeight;
   /**
    * Written and read like ascent, each with its own pair of fixed multipliers; it only enters the
    * text height sums.
    */
   public int descent;
   /**
    * One advance per glyph index 0–255, stored as signed bytes but always read with & 255, so an
    * advance can range from 0 to 255.
    */
   byte[] advanceWidths;
   // shared scratch buffer for wrapped lines
   static String[] lineBuffer = new String[100];

   /**
    * Returns null when the archive yields no bytes for the group and file; otherwise parses them,
    * and a blob whose first byte is not 0 makes the constructor throw instead.
    */
   public static BitmapFont loadFont(ArchiveCache archive, int groupId, int fileId) {
      byte[] data = archive.readFileSimple(groupId, fileId, (byte)1);
      return data == null?null:new BitmapFont(data);
   }

   /**
    * Gives 0 for fonts without kerning data, else the signed table entry; previous must be 0–255
    * and current's code must be below 256 or the lookup throws.
    */
   public int getKerning(int previous, char current, byte unused) {
      return this.kerningTable != null?this.kerningTable[previous][current]:0;
   }

   /**
    * Sums advances plus kerning across the text, skipping tag interiors: the eight named entities
    * become one measured glyph, img=N adds images[N]'s width when images is given, and all other
    * tags add nothing. A '<' without a later '>' leaves the rest of the text unmeasured.
    */
   public int measureWidth(String text, SpriteRenderer[] images) {
      if(text == null) {
         return 0;
      } else {
         // -1 while outside a tag; otherwise the index of the most recent '<', so a second '<'
         // before '>' just moves the start and the first one is dropped.
         int tagStart = -1;
         // -1 means no kerning applies to the next glyph; it starts that way and becomes -1 again
         // after an image.
         int prevChar = -1;
         int width = 0;

         char c;
         for(int index = 0; index < text.length(); ++index) {
            c = text.charAt(index);
            String tag;
            // The '<' itself is never measured; because tagStart is now set, the guard below skips
            // it and every following character until '>'.
            if(c == 60) {
               tagStart = index;
            } else if(62 == c && -1 != tagStart) {
               // For "<euro>" the tag is "euro"; the '>' position is index, so substring excludes
               // both brackets.
               tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if(tag.equals("lt")) {
                  c = 60;
               } else if(tag.equals("gt")) {
                  c = 62;
               } else if(tag.equals("nbsp")) {
                  c = 160;
               } else if(tag.equals("shy")) {
                  c = 173;
               } else if(tag.equals("times")) {
                  c = 215;
               } else if(tag.equals("euro")) {
                  c = 8364;
               } else if(tag.equals("copy")) {
                  c = 169;
               } else {
                  if(!tag.equals("reg")) {
                     // The text after "img=" goes through SpawnEntry.parseDecimal to index images;
                     // any exception from that or from an out-of-range index is caught, so a bad
                     // image tag adds no width.
                     if(tag.startsWith("img=") && images != null) {
                        try {
                           width += images[SpawnEntry.parseDecimal(tag.substring(4), (byte) 5)].getWidth();
                           // Clearing prevChar stops kerning from pairing the glyph before the
                           // image with the glyph after it.
                           prevChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                     }
                     // Unknown tags and image tags skip the glyph step, so they add nothing
                     // further and, apart from images, leave prevChar as it was, letting kerning
                     // pair the glyphs on either side of the tag.
                     continue;
                  }

                  // Only "reg" reaches here, because every other tag went through the continue
                  // above.
                  c = 174;
               }
            }

            // True both for ordinary characters and for a just-closed entity tag, whose c now
            // holds the entity's character.
            if(tagStart == -1) {
               // The mapped byte picks the advance; & 255 keeps a byte above 127 from indexing
               // negatively and reads the advance as 0–255.
               width += this.advanceWidths[ModelBuilder.toCp1252Byte(c, 16711935) & 255] & 255;
               if(null != this.kerningTable && -1 != prevChar) {
                  width += this.kerningTable[prevChar][c];
               }

               prevChar = c;
            }
         }

         return width;
      }
   }

   /**
    * Passes null images, so every img tag measures as zero width.
    */
   public int measureWidthNoImages(String text, byte unused) {
      return this.measureWidthWithImages(text, null, 804548671);
   }

   /**
    * Same tag rules as measureWidth, but kerning is looked up with the mapped byte for both the
    * previous and the current glyph, matching how splitLines and truncateText key the table.
    */
   public int measureWidthWithImages(String text, SpriteRenderer[] images, int unused) {
      if(text == null) {
         return 0;
      } else {
         int tagStart = -1;
         int prevChar = -1;
         int width = 0;

         char c;
         for(int index = 0; index < text.length(); ++index) {
            c = text.charAt(index);
            String tag;
            if(c == 60) {
               tagStart = index;
            } else if(62 == c && -1 != tagStart) {
               tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if(tag.equals("lt")) {
                  c = 60;
               } else if(tag.equals("gt")) {
                  c = 62;
               } else if(tag.equals("nbsp")) {
                  c = 160;
               } else if(tag.equals("shy")) {
                  c = 173;
               } else if(tag.equals("times")) {
                  c = 215;
               } else if(tag.equals("euro")) {
                  c = 8364;
               } else if(tag.equals("copy")) {
                  c = 169;
               } else {
                  if(!tag.equals("reg")) {
                     if(tag.startsWith("img=") && images != null) {
                        try {
                           width += images[SpawnEntry.parseDecimal(tag.substring(4), (byte) 5)].getWidth();
                           prevChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                     }
                     continue;
                  }

                  c = 174;
               }
            }

            if(tagStart == -1) {
               // Masking gives an index 0–255, valid for both advanceWidths and the kerning table
               // rows and columns.
               int glyph = ModelBuilder.toCp1252Byte(c, 16711935) & 255;
               width += this.advanceWidths[glyph] & 255;
               if(null != this.kerningTable && -1 != prevChar) {
                  width += this.kerningTable[prevChar][glyph];
               }

               // Storing the mapped byte rather than the raw char keeps the next lookup's row
               // index within 0–255.
               prevChar = glyph;
            }
         }

         return width;
      }
   }

   /**
    * Same tag handling and result as measureWidth, written with character literals; the loop reads
    * the length once since text is not changed.
    */
   public int measureWidthAlt(String text, SpriteRenderer[] images) {
      if(text == null) {
         return 0;
      }
      int tagStart = -1;
      int prevChar = -1;
      int width = 0;
      int length = text.length();

      for(int index = 0; index < length; ++index) {
         char c = text.charAt(index);

         if (c == '<') {
            tagStart = index;
         } else if (c == '>' && tagStart != -1) {
            String tag = text.substring(tagStart + 1, index);

            tagStart = -1;
            if (tag.equals("lt")) {
               c = '<';
            } else if (tag.equals("gt")) {
               c = '>';
            } else if (tag.equals("nbsp")) {
               c = '\u00A0';
            } else if (tag.equals("shy")) {
               c = '\u00AD';
            } else if (tag.equals("times")) {
               c = '\u00D7';
            } else if (tag.equals("euro")) {
               c = '\u20AC';
            } else if (tag.equals("copy")) {
               c = '\u00A9';
            } else if (tag.equals("reg")) {
               c = '\u00AE';
            } else {
               if (tag.startsWith("img=") && images != null) {
                  try {
                     int imageIndex = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);

                     width += images[imageIndex].getWidth();
                     prevChar = -1;
                  } catch (Exception exception) {
                     ;
                  }
               }
               continue;
            }
         }

         if (tagStart == -1) {
            width += advanceWidths[ModelBuilder.toCp1252Byte(c, 16711935) & 0xff] & 0xff;
            if (kerningTable != null && prevChar != -1) {
               width += kerningTable[prevChar][c];
            }

            prevChar = c;
         }
      }

      return width;
   }

   /**
    * Returns the negated smallest horizontal gap between two glyph outlines: the search starts at
    * the smaller advance and then takes each shared row's trailing edge of left plus leading edge
    * of right. Example: advances 7 and 5 start at 5; shared rows summing 4, 3 and 6 give 3, so the
    * result is -3. Without shared rows the loop is skipped and the result is -5.
    */
   static int calcMinCost(byte[][] leadingEdges, byte[][] trailingEdges, int[] starts, byte[] advances, int[] lengths, int left, int right) {
      // starts and lengths give each glyph's first row and row count; the row span is [start,
      // start + length).
      int leftStart = starts[left];
      int leftEnd = leftStart + lengths[left];
      int rightStart = starts[right];
      int rightEnd = rightStart + lengths[right];
      // The shared span is [max of starts, min of ends); with left rows 2–9 and right rows 4–11 it
      // is 4–9.
      int overlapStart = leftStart;
      if(rightStart > leftStart) {
         overlapStart = rightStart;
      }

      int overlapEnd = leftEnd;
      if(rightEnd < leftEnd) {
         overlapEnd = rightEnd;
      }

      // Capping at the smaller advance bounds the result even when the edges are far apart or the
      // glyphs share no rows.
      int minGap = advances[left] & 255;
      if((advances[right] & 255) < minGap) {
         minGap = advances[right] & 255;
      }

      byte[] leftRow = trailingEdges[left];
      byte[] rightRow = leadingEdges[right];
      // Each edge array begins at its own first row, so the offsets align both arrays on row
      // overlapStart; with starts 2 and 4 and overlapStart 4 they begin at indices 2 and 0.
      int leftIndex = overlapStart - leftStart;
      int rightIndex = overlapStart - rightStart;

      for(int row = overlapStart; row < overlapEnd; ++row) {
         // Edge bytes are signed, so a row can add a negative amount and pull the result below the
         // advances.
         int gap = leftRow[leftIndex++] + rightRow[rightIndex++];
         if(gap < minGap) {
            minGap = gap;
         }
      }

      // Negating turns the gap into a kerning amount that tightens the pair when added to a width.
      return -minGap;
   }

   /**
    * Splits tagged text into lines in lines and returns their count. With lineLimits null only
    * <br> splits; otherwise each line's limit is lineLimits[line], with the last entry reused for
    * later lines. A break goes at the latest space or hyphen when the line overflows, else just
    * before the overflowing glyph or tag. wordWrap true drops the space at a space break; false
    * keeps it, so the lines rejoin exactly into text. Returns 0 as soon as lines is full, and 0
    * for null text.
    */
   int splitLines(String text, int[] lineLimits, String[] lines, SpriteRenderer[] imgs, boolean  wordWrap, int unused) {
      if (text == null) {
         return 0;
      }
      int lineWidth = 0;
      int lineStart = 0;
      // Index of the latest break point on the current line (a space or a hyphen), or -1 when the
      // line has none yet.
      int lastSpaceIndex = -1;
      // Line width measured up to and including the break-point character, subtracted from
      // lineWidth when breaking there.
      int widthAtSpace = 0;
      // 1 when the break character is dropped from the line it ends (a space with wordWrap), else
      // 0.
      int trimAtSpace = 0;
      int tagStart = -1;
      int prevChar = -1;
      int lineCount = 0;
      int length = text.length();
      for (int index = 0; index < length; index++) {
         // The mapped byte drives both the measurements and the tests for '<', '>', space and
         // hyphen below.
         int ch = ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xff;
         int charWidth = 0;
         // where a forced break starts: the tag's '<' for tags, else the character itself
         int breakIndex = index;
         // A '<' gets charWidth 0, so it is neither added to the width nor able to trigger a wrap.
         if (60 == ch) {
            tagStart = index;
         } else if (-1 != tagStart) {
            if (ch == 62) {
               // A wrap caused by a tag moves the whole tag to the next line, not just its closing
               // '>'.
               breakIndex = tagStart;
               String tag = text.substring(1 + tagStart, index);
               tagStart = -1;
               // The <br> text stays at the end of its line, so callers detect forced breaks with
               // endsWith("<br>"); width, break point and kerning all restart for the next line.
               if (tag.equals("br")) {
                  lines[lineCount] = text.substring(lineStart, index + 1);
                  lineCount++;
                  // Once the count reaches lines.length the whole split reports 0, even though
                  // lines holds those lines.
                  if (lineCount >= lines.length) {
                     return 0;
                  }
                  lineStart = 1 + index;
                  lineWidth = 0;
                  lastSpaceIndex = -1;
                  prevChar = -1;
                  continue;
               }
               if (tag.equals("lt")) {
                  // Each entity adds its glyph's advance plus kerning against the previous glyph,
                  // as a plain character would.
                  charWidth += getGlyphAdvance(60, (short) 16873);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][60];
                  }
                  prevChar = 60;
               } else if (tag.equals("gt")) {
                  charWidth += getGlyphAdvance(62, (short) 29235);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][62];
                  }
                  prevChar = 62;
               } else if (tag.equals("nbsp")) {
                  charWidth += getGlyphAdvance(160, (short) 7276);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][160];
                  }
                  prevChar = 160;
               } else if (tag.equals("shy")) {
                  charWidth += getGlyphAdvance(173, (short) 8787);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][173];
                  }
                  prevChar = 173;
               } else if (tag.equals("times")) {
                  charWidth += getGlyphAdvance(215, (short) 6602);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][215];
                  }
                  prevChar = 215;
               } else if (tag.equals("euro")) {
                  // The euro entity uses the byte the mapping gives for U+20AC, not a fixed index.
                  int euro = ModelBuilder.toCp1252Byte('\u20AC', 16711935) & 0xff;
                  charWidth += getGlyphAdvance(euro, (short) 14938);
                  if (null != kerningTable && prevChar != -1) {
                     charWidth += kerningTable[prevChar][euro];
                  }
                  prevChar = euro;
               } else if (tag.equals("copy")) {
                  charWidth += getGlyphAdvance(169, (short) 988);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][169];
                  }
                  prevChar = 169;
               } else if (tag.equals("reg")) {
                  charWidth += getGlyphAdvance(174, (short) 25049);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][174];
                  }
                  prevChar = 174;
               } else if (tag.startsWith("img=") && null != imgs) {
                  try {
                     int imgIdx = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                     charWidth += imgs[imgIdx].getWidth();
                     prevChar = -1;
                  } catch (Exception e) {
                     // ignore bad image tag
                  }
               }
               // Setting ch to -1 keeps a closed tag from matching the space or hyphen tests
               // below, so no entity, nbsp included, ever becomes a break point.
               ch = -1;
            }
         } else {
            charWidth += getGlyphAdvance(ch, (short) 31988);
            if (null != kerningTable && prevChar != -1) {
               charWidth += kerningTable[prevChar][ch];
            }
            prevChar = ch;
         }
         // A glyph whose advance plus kerning is zero or less is ignored here: it adds no width,
         // cannot become a break point and cannot trigger a wrap.
         if (charWidth > 0) {
            lineWidth += charWidth;
            if (lineLimits != null) {
               // A space is recorded before the overflow check, so a space that itself overflows
               // becomes the break.
               if (32 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = wordWrap ? 1 : 0;
               }
               int maxWidth = lineLimits[lineCount < lineLimits.length ? lineCount : lineLimits.length - 1];
               // Only a width strictly greater than the limit wraps; a line exactly at the limit
               // stays.
               if (lineWidth > maxWidth) {
                  if (lastSpaceIndex >= 0) {
                     // Example with every glyph 6 wide, limit 20 and wordWrap true: "ab cd"
                     // reaches 18 at the space and 24 at 'c', so the line is "ab", the next starts
                     // at 'c', and 24 - 18 leaves 6 carried over. With wordWrap false the line
                     // would be "ab ".
                     lines[lineCount] = text.substring(lineStart, 1 + lastSpaceIndex - trimAtSpace);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     // The next line starts just after the break character whether or not it was
                     // trimmed, so a trimmed space belongs to neither line.
                     lineStart = lastSpaceIndex + 1;
                     lastSpaceIndex = -1;
                     lineWidth -= widthAtSpace;
                     prevChar = -1;
                  } else {
                     // Without a break point the line ends just before this glyph or tag: with
                     // glyphs 6 wide and limit 15, "abcd" overflows at 'c' (18), giving "ab" and
                     // carrying 6.
                     lines[lineCount] = text.substring(lineStart, breakIndex);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     lineStart = breakIndex;
                     lastSpaceIndex = -1;
                     // The moved glyph is the only content of the new line so far, so its width
                     // restarts the count.
                     lineWidth = charWidth;
                     prevChar = -1;
                  }
               }
               // A hyphen is recorded after the check, so it stays on its line (trim 0) and only
               // serves later overflows, never its own.
               if (45 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = 0;
               }
            }
         }
      }
      // Whatever follows the last break becomes the final line; text ending in a break adds
      // nothing here, and empty text returns 0.
      if (text.length() > lineStart) {
         lines[lineCount] = text.substring(lineStart, text.length());
         lineCount++;
      }
      return lineCount;
   }

   /**
    * Wraps with trimming into lineBuffer and returns the widest line's measured width; a trailing
    * <br> adds nothing because br measures as zero width.
    */
   public int measureMaxLineWidth(String text, int maxWidth, SpriteRenderer[] images, byte unused) {
      // A count of 0, from null text or from filling the 100 buffer slots, makes the result 0.
      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, -1834636835);
      int widest = 0;

      for(int line = 0; line < lineCount; ++line) {
         int lineWidth = this.measureWidthWithImages(lineBuffer[line], images, -1764275116);
         if(lineWidth > widest) {
            widest = lineWidth;
         }
      }

      return widest;
   }

   /**
    * Same splitting as splitLines, with identical break, trim and full-buffer rules.
    */
   int splitLinesAlt(String text, int[] lineLimits, String[] lines, SpriteRenderer[] imgs, boolean wordWrap) {
      if (text == null) {
         return 0;
      }
      int lineWidth = 0;
      int lineStart = 0;
      int lastSpaceIndex = -1;
      int widthAtSpace = 0;
      int trimAtSpace = 0;
      int tagStart = -1;
      int prevChar = -1;
      int lineCount = 0;
      int length = text.length();
      for (int index = 0; index < length; index++) {
         int ch = ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xff;
         int charWidth = 0;
         // where a forced break starts: the tag's '<' for tags, else the character itself
         int breakIndex = index;
         if (60 == ch) {
            tagStart = index;
         } else if (-1 != tagStart) {
            if (ch == 62) {
               breakIndex = tagStart;
               String tag = text.substring(1 + tagStart, index);
               tagStart = -1;
               if (tag.equals("br")) {
                  lines[lineCount] = text.substring(lineStart, index + 1);
                  lineCount++;
                  if (lineCount >= lines.length) {
                     return 0;
                  }
                  lineStart = 1 + index;
                  lineWidth = 0;
                  lastSpaceIndex = -1;
                  prevChar = -1;
                  continue;
               }
               if (tag.equals("lt")) {
                  charWidth += getGlyphAdvance(60, (short) 24463);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][60];
                  }
                  prevChar = 60;
               } else if (tag.equals("gt")) {
                  charWidth += getGlyphAdvance(62, (short) 22235);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][62];
                  }
                  prevChar = 62;
               } else if (tag.equals("nbsp")) {
                  charWidth += getGlyphAdvance(160, (short) 29400);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][160];
                  }
                  prevChar = 160;
               } else if (tag.equals("shy")) {
                  charWidth += getGlyphAdvance(173, (short) 18515);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][173];
                  }
                  prevChar = 173;
               } else if (tag.equals("times")) {
                  charWidth += getGlyphAdvance(215, (short) 5280);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][215];
                  }
                  prevChar = 215;
               } else if (tag.equals("euro")) {
                  int euro = ModelBuilder.toCp1252Byte('\u20AC', 16711935) & 0xff;
                  charWidth += getGlyphAdvance(euro, (short) 25717);
                  if (null != kerningTable && prevChar != -1) {
                     charWidth += kerningTable[prevChar][euro];
                  }
                  prevChar = euro;
               } else if (tag.equals("copy")) {
                  charWidth += getGlyphAdvance(169, (short) 16671);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][169];
                  }
                  prevChar = 169;
               } else if (tag.equals("reg")) {
                  charWidth += getGlyphAdvance(174, (short) 26152);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][174];
                  }
                  prevChar = 174;
               } else if (tag.startsWith("img=") && null != imgs) {
                  try {
                     int imgIdx = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                     charWidth += imgs[imgIdx].getWidth();
                     prevChar = -1;
                  } catch (Exception e) {
                     // ignore bad image tag
                  }
               }
               ch = -1;
            }
         } else {
            charWidth += getGlyphAdvance(ch, (short) 14039);
            if (null != kerningTable && prevChar != -1) {
               charWidth += kerningTable[prevChar][ch];
            }
            prevChar = ch;
         }
         if (charWidth > 0) {
            lineWidth += charWidth;
            if (lineLimits != null) {
               if (32 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = wordWrap ? 1 : 0;
               }
               int maxWidth = lineLimits[lineCount < lineLimits.length ? lineCount : lineLimits.length - 1];
               if (lineWidth > maxWidth) {
                  if (lastSpaceIndex >= 0) {
                     lines[lineCount] = text.substring(lineStart, 1 + lastSpaceIndex - trimAtSpace);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     lineStart = lastSpaceIndex + 1;
                     lastSpaceIndex = -1;
                     lineWidth -= widthAtSpace;
                     prevChar = -1;
                  } else {
                     lines[lineCount] = text.substring(lineStart, breakIndex);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     lineStart = breakIndex;
                     lastSpaceIndex = -1;
                     lineWidth = charWidth;
                     prevChar = -1;
                  }
               }
               if (45 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = 0;
               }
            }
         }
      }
      if (text.length() > lineStart) {
         lines[lineCount] = text.substring(lineStart, text.length());
         lineCount++;
      }
      return lineCount;
   }

   /**
    * Height of the wrapped text: (lines - 1) × lineSpacing plus ascent and descent. Example: 3
    * lines at spacing 12 with ascent 10 and descent 3 gives 24 + 13 = 37. A lineSpacing of 0 means
    * the font's lineHeight.
    */
   public int getTextHeight(String text, int maxWidth, int lineSpacing, SpriteRenderer[] images) {
      if(0 == lineSpacing) {
         // The multiplier must match the one used with lineHeight everywhere else in this class.
         lineSpacing = 1685974021 * this.lineHeight;
      }

      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, 862681793);
      // With 0 lines (null text) this term is -lineSpacing, so the total can drop below ascent +
      // descent.
      int linesHeight = (lineCount - 1) * lineSpacing;
      return linesHeight + -882716659 * this.ascent + 392776641 * this.descent;
   }

   /**
    * Same lookup and bounds as getKerning.
    */
   public int getKerningAlt(int previous, char current) {
      return this.kerningTable != null?this.kerningTable[previous][current]:0;
   }

   /**
    * Returns text unchanged when it fits in maxWidth; otherwise returns the longest prefix that,
    * together with "...", fits. Tags are kept whole: the prefix only ever ends after a measured
    * glyph or a completed image tag, never inside a tag.
    */
   public String truncateText(String text, int maxWidth, SpriteRenderer[] images, byte unused) {
      if(this.measureWidthWithImages(text, images, -1217438659) <= maxWidth) {
         return text;
      } else {
         // Room left for the prefix once "..." is reserved; with maxWidth 40 and "..." 9 wide,
         // prefixes may reach 31.
         int availableWidth = maxWidth - this.measureWidthWithImages("...", null, -796547662);
         int tagStart = -1;
         int prevChar = -1;
         int width = 0;
         String fitted = "";

         char c;
         for(int index = 0; index < text.length(); ++index) {
            c = text.charAt(index);
            String tag;
            if(60 == c) {
               tagStart = index;
            } else if(c == 62 && -1 != tagStart) {
               tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if(tag.equals("lt")) {
                  c = 60;
               } else if(tag.equals("gt")) {
                  c = 62;
               } else if(tag.equals("nbsp")) {
                  c = 160;
               } else if(tag.equals("shy")) {
                  c = 173;
               } else if(tag.equals("times")) {
                  c = 215;
               } else if(tag.equals("euro")) {
                  c = 8364;
               } else if(tag.equals("copy")) {
                  c = 169;
               } else {
                  if(!tag.equals("reg")) {
                     if(tag.startsWith("img=") && null != images) {
                        try {
                           width += images[SpawnEntry.parseDecimal(tag.substring(4), (byte) 5)].getWidth();
                           prevChar = -1;
                           // An image that crosses the budget ends the prefix before the tag.
                           if(width > availableWidth) {
                              return fitted + "...";
                           }

                           // The prefix is extended through this tag's '>' so the image stays
                           // whole.
                           fitted = text.substring(0, index + 1);
                        } catch (Exception e) {
                           ;
                        }
                     }
                     continue;
                  }

                  c = 174;
               }
            }

            if(-1 == tagStart) {
               int glyph = ModelBuilder.toCp1252Byte(c, 16711935) & 255;
               width += this.advanceWidths[glyph] & 255;
               if(this.kerningTable != null && -1 != prevChar) {
                  width += this.kerningTable[prevChar][glyph];
               }

               prevChar = glyph;
               // The test adds kerning against the glyph that will follow, so a prefix fits only
               // if it still fits once '.' comes next.
               int widthWithDot = width;
               if(this.kerningTable != null) {
                  // Column 46 is '.', the first character of the appended "...".
                  widthWithDot += this.kerningTable[glyph][46];
               }

               // Example with glyphs 8 wide and no kerning and a budget of 31: widths 8, 16 and 24
               // pass, 32 fails, so three characters plus "..." come back.
               if(widthWithDot > availableWidth) {
                  return fitted + "...";
               }

               fitted = text.substring(0, index + 1);
            }
         }

         // Reached when no glyph crossed the budget even though the full measurement did not fit,
         // for example when kerning toward '.' differs from the real next glyph; the whole text is
         // returned.
         return text;
      }
   }

   /**
    * Same splitting as splitLines, with identical break, trim and full-buffer rules.
    */
   int splitLinesB(String text, int[] lineLimits, String[] lines, SpriteRenderer[] imgs, boolean wordWrap) {
      if (text == null) {
         return 0;
      }
      int lineWidth = 0;
      int lineStart = 0;
      int lastSpaceIndex = -1;
      int widthAtSpace = 0;
      int trimAtSpace = 0;
      int tagStart = -1;
      int prevChar = -1;
      int lineCount = 0;
      int length = text.length();
      for (int index = 0; index < length; index++) {
         int ch = ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xff;
         int charWidth = 0;
         // where a forced break starts: the tag's '<' for tags, else the character itself
         int breakIndex = index;
         if (60 == ch) {
            tagStart = index;
         } else if (-1 != tagStart) {
            if (ch == 62) {
               breakIndex = tagStart;
               String tag = text.substring(1 + tagStart, index);
               tagStart = -1;
               if (tag.equals("br")) {
                  lines[lineCount] = text.substring(lineStart, index + 1);
                  lineCount++;
                  if (lineCount >= lines.length) {
                     return 0;
                  }
                  lineStart = 1 + index;
                  lineWidth = 0;
                  lastSpaceIndex = -1;
                  prevChar = -1;
                  continue;
               }
               if (tag.equals("lt")) {
                  charWidth += getGlyphAdvance(60, (short) 3948);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][60];
                  }
                  prevChar = 60;
               } else if (tag.equals("gt")) {
                  charWidth += getGlyphAdvance(62, (short) 8101);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][62];
                  }
                  prevChar = 62;
               } else if (tag.equals("nbsp")) {
                  charWidth += getGlyphAdvance(160, (short) 17223);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][160];
                  }
                  prevChar = 160;
               } else if (tag.equals("shy")) {
                  charWidth += getGlyphAdvance(173, (short) 29743);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][173];
                  }
                  prevChar = 173;
               } else if (tag.equals("times")) {
                  charWidth += getGlyphAdvance(215, (short) 15297);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][215];
                  }
                  prevChar = 215;
               } else if (tag.equals("euro")) {
                  int euro = ModelBuilder.toCp1252Byte('\u20AC', 16711935) & 0xff;
                  charWidth += getGlyphAdvance(euro, (short) 17496);
                  if (null != kerningTable && prevChar != -1) {
                     charWidth += kerningTable[prevChar][euro];
                  }
                  prevChar = euro;
               } else if (tag.equals("copy")) {
                  charWidth += getGlyphAdvance(169, (short) 24572);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][169];
                  }
                  prevChar = 169;
               } else if (tag.equals("reg")) {
                  charWidth += getGlyphAdvance(174, (short) 3265);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][174];
                  }
                  prevChar = 174;
               } else if (tag.startsWith("img=") && null != imgs) {
                  try {
                     int imgIdx = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                     charWidth += imgs[imgIdx].getWidth();
                     prevChar = -1;
                  } catch (Exception e) {
                     // ignore bad image tag
                  }
               }
               ch = -1;
            }
         } else {
            charWidth += getGlyphAdvance(ch, (short) 9185);
            if (null != kerningTable && prevChar != -1) {
               charWidth += kerningTable[prevChar][ch];
            }
            prevChar = ch;
         }
         if (charWidth > 0) {
            lineWidth += charWidth;
            if (lineLimits != null) {
               if (32 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = wordWrap ? 1 : 0;
               }
               int maxWidth = lineLimits[lineCount < lineLimits.length ? lineCount : lineLimits.length - 1];
               if (lineWidth > maxWidth) {
                  if (lastSpaceIndex >= 0) {
                     lines[lineCount] = text.substring(lineStart, 1 + lastSpaceIndex - trimAtSpace);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     lineStart = lastSpaceIndex + 1;
                     lastSpaceIndex = -1;
                     lineWidth -= widthAtSpace;
                     prevChar = -1;
                  } else {
                     lines[lineCount] = text.substring(lineStart, breakIndex);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     lineStart = breakIndex;
                     lastSpaceIndex = -1;
                     lineWidth = charWidth;
                     prevChar = -1;
                  }
               }
               if (45 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = 0;
               }
            }
         }
      }
      if (text.length() > lineStart) {
         lines[lineCount] = text.substring(lineStart, text.length());
         lineCount++;
      }
      return lineCount;
   }

   /**
    * Same behaviour as loadFont: null when the archive gives no bytes, else a parsed font.
    */
   public static BitmapFont loadFontFromArchive(ArchiveCache archive, int groupId, int fileId) {
      byte[] data = archive.readFileSimple(groupId, fileId, (byte)1);
      return data == null?null:new BitmapFont(data);
   }

   /**
    * Same behaviour as loadFont.
    */
   public static BitmapFont loadFontVariant(ArchiveCache archive, int groupId, int fileId) {
      byte[] data = archive.readFileSimple(groupId, fileId, (byte)1);
      return data == null?null:new BitmapFont(data);
   }

   /**
    * Reads through readFirstFile for the group instead of naming a file; missing data gives null.
    */
   public static BitmapFont loadFontById(ArchiveCache archive, int groupId) {
      byte[] data = archive.readFirstFile(groupId, -1514389769);
      return null == data?null:new BitmapFont(data);
   }

   /**
    * Maps a point (x, y) in wrapped text to a character offset in text. y picks the line by
    * lineSpacing and x picks the nearer of the two character boundaries around it. Returns 0 when
    * nothing wraps; lineSpacing 0 means the font's lineHeight.
    */
   public int getCharOffset(String text, int maxWidth, int lineSpacing, int x, int y, SpriteRenderer[] images, short unused) {
      if(0 == lineSpacing) {
         lineSpacing = this.lineHeight * 1685974021;
      }

      // Wrapping trims the space at each space break, which the offset loop below adds back.
      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, -707592836);
      if(lineCount == 0) {
         return 0;
      } else {
         if(y < 0) {
            y = 0;
         }

         int line = y / lineSpacing;
         if(line >= lineCount) {
            line = lineCount - 1;
         }

         String lineText = lineBuffer[line];
         int offset = 0;
         int prevWidth = 0;
         int width = 0;

         // Measures growing prefixes until one reaches x. Example: prefix widths 0, 6, 12 and x 10
         // stop at offset 2 (width 12, prevWidth 6). A prefix that cuts a tag measures without it,
         // since an unclosed '<' adds nothing.
         for(; width < x && offset < lineText.length(); ++offset, width = this.measureWidthWithImages(lineText.substring(0, offset), images, 532819833)) {
            prevWidth = width;
         }

         // Clicking past the end of a line that ended at <br> places the offset before the tag,
         // not after it.
         if(offset == lineText.length() && lineText.endsWith("<br>")) {
            offset -= 4;
         }

         // Picks the closer boundary: for x 10 the distances are 4 and 2, so offset stays 2; for x
         // 8 they are 2 and 4, so it becomes 1.
         if(x - prevWidth < width - x) {
            --offset;
         }

         // The line-relative offset becomes a text offset by adding the lengths of the lines
         // above, plus the space dropped after each line that was broken at one.
         int lineStart = 0;
         for(int previousLine = 0; previousLine < line; ++previousLine) {
            lineStart += lineBuffer[previousLine].length();
            // A line broken at a space loses that space, so when the next line's start in text is
            // a space, one more character is skipped.
            if(!lineBuffer[previousLine].endsWith("<br>") && text.charAt(lineStart) == ' ') {
               ++lineStart;
            }
         }

         offset += lineStart;

         return offset;
      }
   }

   /**
    * Same gap search as calcMinCost.
    */
   static int calcMinCostB(byte[][] leadingEdges, byte[][] trailingEdges, int[] starts, byte[] advances, int[] lengths, int left, int right) {
      int leftStart = starts[left];
      int leftEnd = leftStart + lengths[left];
      int rightStart = starts[right];
      int rightEnd = rightStart + lengths[right];
      int overlapStart = leftStart;
      if(rightStart > leftStart) {
         overlapStart = rightStart;
      }

      int overlapEnd = leftEnd;
      if(rightEnd < leftEnd) {
         overlapEnd = rightEnd;
      }

      int minGap = advances[left] & 255;
      if((advances[right] & 255) < minGap) {
         minGap = advances[right] & 255;
      }

      byte[] leftRow = trailingEdges[left];
      byte[] rightRow = leadingEdges[right];
      int leftIndex = overlapStart - leftStart;
      int rightIndex = overlapStart - rightStart;

      for(int row = overlapStart; row < overlapEnd; ++row) {
         int gap = leftRow[leftIndex++] + rightRow[rightIndex++];
         if(gap < minGap) {
            minGap = gap;
         }
      }

      return -minGap;
   }

   /**
    * Same gap search as calcMinCost.
    */
   static int calcMinCostC(byte[][] leadingEdges, byte[][] trailingEdges, int[] starts, byte[] advances, int[] lengths, int left, int right) {
      int leftStart = starts[left];
      int leftEnd = leftStart + lengths[left];
      int rightStart = starts[right];
      int rightEnd = rightStart + lengths[right];
      int overlapStart = leftStart;
      if(rightStart > leftStart) {
         overlapStart = rightStart;
      }

      int overlapEnd = leftEnd;
      if(rightEnd < leftEnd) {
         overlapEnd = rightEnd;
      }

      int minGap = advances[left] & 255;
      if((advances[right] & 255) < minGap) {
         minGap = advances[right] & 255;
      }

      byte[] leftRow = trailingEdges[left];
      byte[] rightRow = leadingEdges[right];
      int leftIndex = overlapStart - leftStart;
      int rightIndex = overlapStart - rightStart;

      for(int row = overlapStart; row < overlapEnd; ++row) {
         int gap = leftRow[leftIndex++] + rightRow[rightIndex++];
         if(gap < minGap) {
            minGap = gap;
         }
      }

      return -minGap;
   }

   /**
    * Same gap search as calcMinCost.
    */
   static int calcMinCostD(byte[][] leadingEdges, byte[][] trailingEdges, int[] starts, byte[] advances, int[] lengths, int left, int right) {
      int leftStart = starts[left];
      int leftEnd = leftStart + lengths[left];
      int rightStart = starts[right];
      int rightEnd = rightStart + lengths[right];
      int overlapStart = leftStart;
      if(rightStart > leftStart) {
         overlapStart = rightStart;
      }

      int overlapEnd = leftEnd;
      if(rightEnd < leftEnd) {
         overlapEnd = rightEnd;
      }

      int minGap = advances[left] & 255;
      if((advances[right] & 255) < minGap) {
         minGap = advances[right] & 255;
      }

      byte[] leftRow = trailingEdges[left];
      byte[] rightRow = leadingEdges[right];
      int leftIndex = overlapStart - leftStart;
      int rightIndex = overlapStart - rightStart;

      for(int row = overlapStart; row < overlapEnd; ++row) {
         int gap = leftRow[leftIndex++] + rightRow[rightIndex++];
         if(gap < minGap) {
            minGap = gap;
         }
      }

      return -minGap;
   }

   /**
    * Same lookup and bounds as getKerning.
    */
   public int getKerningB(int previous, char current) {
      return this.kerningTable != null?this.kerningTable[previous][current]:0;
   }

   /**
    * Same height formula as getTextHeight.
    */
   public int getTextHeightAlt(String text, int maxWidth, int lineSpacing, SpriteRenderer[] images, byte unused) {
      if(0 == lineSpacing) {
         lineSpacing = 1685974021 * this.lineHeight;
      }

      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, 1321379346);
      int linesHeight = (lineCount - 1) * lineSpacing;
      return linesHeight + -882716659 * this.ascent + 392776641 * this.descent;
   }

   /**
    * Advance for a table index 0–255; other values throw.
    */
   public int getCharWidth(int c) {
      return this.advanceWidths[c] & 255;
   }

   /**
    * Same as getCharWidth.
    */
   public int getCharWidthAlt(int c) {
      return this.advanceWidths[c] & 255;
   }

   /**
    * Same tag handling and result as measureWidth.
    */
   public int measureTaggedWidth(String text, SpriteRenderer[] images) {
      if(text == null) {
         return 0;
      } else {
         int tagStart = -1;
         int prevChar = -1;
         int width = 0;

         char c;
         for(int index = 0; index < text.length(); ++index) {
            c = text.charAt(index);
            String tag;
            if(c == 60) {
               tagStart = index;
            } else if(62 == c && -1 != tagStart) {
               tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if(tag.equals("lt")) {
                  c = 60;
               } else if(tag.equals("gt")) {
                  c = 62;
               } else if(tag.equals("nbsp")) {
                  c = 160;
               } else if(tag.equals("shy")) {
                  c = 173;
               } else if(tag.equals("times")) {
                  c = 215;
               } else if(tag.equals("euro")) {
                  c = 8364;
               } else if(tag.equals("copy")) {
                  c = 169;
               } else {
                  if(!tag.equals("reg")) {
                     if(tag.startsWith("img=") && images != null) {
                        try {
                           width += images[SpawnEntry.parseDecimal(tag.substring(4), (byte) 5)].getWidth();
                           prevChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                     }
                     continue;
                  }

                  c = 174;
               }
            }

            if(tagStart == -1) {
               width += this.advanceWidths[ModelBuilder.toCp1252Byte(c, 16711935) & 255] & 255;
               if(null != this.kerningTable && -1 != prevChar) {
                  width += this.kerningTable[prevChar][c];
               }

               prevChar = c;
            }
         }

         return width;
      }
   }

   /**
    * Gives the caret's x and baseline y for a character position in wrapped text. Positions at or
    * before 0 go to the first line's start, and positions past the end clamp to text.length().
    * Returns null when no line matches, for example when splitting yields 0 lines.
    */
   public Point getCaretPosition(String text, int maxWidth, int lineSpacing, int position, SpriteRenderer[] images, int unused) {
      if(position <= 0) {
         return new Point(0, this.ascent * -882716659);
      } else {
         if(position > text.length()) {
            position = text.length();
         }

         if(0 == lineSpacing) {
            lineSpacing = this.lineHeight * 1685974021;
         }

         // wordWrap false keeps break spaces, so line lengths add up to exact text offsets and
         // lineStart tracks real positions.
         int lineCount = this.splitLines(text, new int[]{maxWidth}, lineBuffer, images, false, -869797614);
         int lineStart = 0;

         for(int line = 0; line < lineCount; ++line) {
            int lineLength = lineBuffer[line].length();
            // Picks the first line that reaches past the position; a position equal to
            // text.length() goes on the last line.
            if(lineLength + lineStart > position || line == lineCount - 1 && position == text.length()) {
               String beforeCaret = text.substring(lineStart, position);
               if(beforeCaret.endsWith("<br>")) {
                  beforeCaret = "";
                  lineStart += lineLength;
                  ++line;
               }

               int caretX = this.measureWidthWithImages(beforeCaret, images, 1502411101);
               // The y of a line's baseline: one lineSpacing per line above plus the ascent.
               int caretY = lineSpacing * line + -882716659 * this.ascent;
               return new Point(caretX, caretY);
            }

            lineStart += lineLength;
         }

         return null;
      }
   }

   /**
    * Same truncation rules and result shape as truncateText; "..." gets the same reserved width
    * and tags are kept whole.
    */
   public String truncateTextAlt(String text, int maxWidth, SpriteRenderer[] images) {
      if(this.measureWidthWithImages(text, images, 643952972) <= maxWidth) {
         return text;
      } else {
         int availableWidth = maxWidth - this.measureWidthWithImages("...", null, -199722688);
         int tagStart = -1;
         int prevChar = -1;
         int width = 0;
         String fitted = "";

         char c;
         for(int index = 0; index < text.length(); ++index) {
            c = text.charAt(index);
            String tag;
            if(60 == c) {
               tagStart = index;
            } else if(c == 62 && -1 != tagStart) {
               tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if(tag.equals("lt")) {
                  c = 60;
               } else if(tag.equals("gt")) {
                  c = 62;
               } else if(tag.equals("nbsp")) {
                  c = 160;
               } else if(tag.equals("shy")) {
                  c = 173;
               } else if(tag.equals("times")) {
                  c = 215;
               } else if(tag.equals("euro")) {
                  c = 8364;
               } else if(tag.equals("copy")) {
                  c = 169;
               } else {
                  if(!tag.equals("reg")) {
                     if(tag.startsWith("img=") && null != images) {
                        try {
                           width += images[SpawnEntry.parseDecimal(tag.substring(4), (byte) 5)].getWidth();
                           prevChar = -1;
                           if(width > availableWidth) {
                              return fitted + "...";
                           }

                           fitted = text.substring(0, index + 1);
                        } catch (Exception e) {
                           ;
                        }
                     }
                     continue;
                  }

                  c = 174;
               }
            }

            if(-1 == tagStart) {
               width += this.advanceWidths[ModelBuilder.toCp1252Byte(c, 16711935) & 255] & 255;
               if(this.kerningTable != null && -1 != prevChar) {
                  width += this.kerningTable[prevChar][c];
               }

               prevChar = c;
               int widthWithDot = width;
               if(this.kerningTable != null) {
                  widthWithDot += this.kerningTable[c][46];
               }

               if(widthWithDot > availableWidth) {
                  return fitted + "...";
               }

               fitted = text.substring(0, index + 1);
            }
         }

         return text;
      }
   }

   /**
    * Same tag handling and result as measureWidth.
    */
   public int measureTextWidth(String text, SpriteRenderer[] images) {
      if(text == null) {
         return 0;
      } else {
         int tagStart = -1;
         int prevChar = -1;
         int width = 0;

         char c;
         for(int index = 0; index < text.length(); ++index) {
            c = text.charAt(index);
            String tag;
            if(c == 60) {
               tagStart = index;
            } else if(62 == c && -1 != tagStart) {
               tag = text.substring(tagStart + 1, index);
               tagStart = -1;
               if(tag.equals("lt")) {
                  c = 60;
               } else if(tag.equals("gt")) {
                  c = 62;
               } else if(tag.equals("nbsp")) {
                  c = 160;
               } else if(tag.equals("shy")) {
                  c = 173;
               } else if(tag.equals("times")) {
                  c = 215;
               } else if(tag.equals("euro")) {
                  c = 8364;
               } else if(tag.equals("copy")) {
                  c = 169;
               } else {
                  if(!tag.equals("reg")) {
                     if(tag.startsWith("img=") && images != null) {
                        try {
                           width += images[SpawnEntry.parseDecimal(tag.substring(4), (byte) 5)].getWidth();
                           prevChar = -1;
                        } catch (Exception e) {
                           ;
                        }
                     }
                     continue;
                  }

                  c = 174;
               }
            }

            if(tagStart == -1) {
               width += this.advanceWidths[ModelBuilder.toCp1252Byte(c, 16711935) & 255] & 255;
               if(null != this.kerningTable && -1 != prevChar) {
                  width += this.kerningTable[prevChar][c];
               }

               prevChar = c;
            }
         }

         return width;
      }
   }

   /**
    * Maps (x, y) to a character offset like getCharOffset, but builds the text offset only from
    * the stored lengths of the lines above.
    */
   public int getCharOffsetAlt(String text, int maxWidth, int lineSpacing, int x, int y, SpriteRenderer[] images) {
      if(0 == lineSpacing) {
         lineSpacing = this.lineHeight * 1685974021;
      }

      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, -340416456);
      if(lineCount == 0) {
         return 0;
      } else {
         if(y < 0) {
            y = 0;
         }

         int line = y / lineSpacing;
         if(line >= lineCount) {
            line = lineCount - 1;
         }

         String lineText = lineBuffer[line];
         int offset = 0;
         int prevWidth = 0;
         int width = 0;

         // Same nearest-boundary search as in getCharOffset: it stops at the first prefix at least
         // x wide.
         for(; width < x && offset < lineText.length(); ++offset, width = this.measureWidthWithImages(lineText.substring(0, offset), images, -1916768631)) {
            prevWidth = width;
         }

         if(offset == lineText.length() && lineText.endsWith("<br>")) {
            offset -= 4;
         }

         if(x - prevWidth < width - x) {
            --offset;
         }

         for(int previousLine = 0; previousLine < line; ++previousLine) {
            offset += lineBuffer[previousLine].length();
         }

         return offset;
      }
   }

   /**
    * Fixes wordWrap to true, so spaces at breaks are dropped, as in wrapLines.
    */
   public int splitLinesWrapped(String text, int[] lineLimits, String[] lines, SpriteRenderer[] images) {
      return this.splitLines(text, lineLimits, lines, images, true, 328226436);
   }

   /**
    * Same call as splitLinesWrapped.
    */
   public int splitLinesWrappedAlt(String text, int[] lineLimits, String[] lines, SpriteRenderer[] images) {
      return this.splitLines(text, lineLimits, lines, images, true, -1603342447);
   }

   /**
    * Same steps and offset arithmetic as getCharOffsetAlt.
    */
   public int getCharOffsetB(String text, int maxWidth, int lineSpacing, int x, int y, SpriteRenderer[] images) {
      if(0 == lineSpacing) {
         lineSpacing = this.lineHeight * 1685974021;
      }

      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, -76825691);
      if(lineCount == 0) {
         return 0;
      } else {
         if(y < 0) {
            y = 0;
         }

         int line = y / lineSpacing;
         if(line >= lineCount) {
            line = lineCount - 1;
         }

         String lineText = lineBuffer[line];
         int offset = 0;
         int prevWidth = 0;
         int width = 0;

         for(; width < x && offset < lineText.length(); ++offset, width = this.measureWidthWithImages(lineText.substring(0, offset), images, 965717223)) {
            prevWidth = width;
         }

         if(offset == lineText.length() && lineText.endsWith("<br>")) {
            offset -= 4;
         }

         if(x - prevWidth < width - x) {
            --offset;
         }

         for(int previousLine = 0; previousLine < line; ++previousLine) {
            offset += lineBuffer[previousLine].length();
         }

         return offset;
      }
   }

   /**
    * Number of lines the text wraps into at maxWidth; 0 for null or empty text and when the
    * 100-slot lineBuffer fills.
    */
   public int countLines(String text, int maxWidth, SpriteRenderer[] images) {
      return this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, 734976954);
   }

   /**
    * Same splitting as splitLines, with identical break, trim and full-buffer rules.
    */
   int splitLinesC(String text, int[] lineLimits, String[] lines, SpriteRenderer[] imgs, boolean wordWrap) {
      if (text == null) {
         return 0;
      }
      int lineWidth = 0;
      int lineStart = 0;
      int lastSpaceIndex = -1;
      int widthAtSpace = 0;
      int trimAtSpace = 0;
      int tagStart = -1;
      int prevChar = -1;
      int lineCount = 0;
      int length = text.length();
      for (int index = 0; index < length; index++) {
         int ch = ModelBuilder.toCp1252Byte(text.charAt(index), 16711935) & 0xff;
         int charWidth = 0;
         // where a forced break starts: the tag's '<' for tags, else the character itself
         int breakIndex = index;
         if (60 == ch) {
            tagStart = index;
         } else if (-1 != tagStart) {
            if (ch == 62) {
               breakIndex = tagStart;
               String tag = text.substring(1 + tagStart, index);
               tagStart = -1;
               if (tag.equals("br")) {
                  lines[lineCount] = text.substring(lineStart, index + 1);
                  lineCount++;
                  if (lineCount >= lines.length) {
                     return 0;
                  }
                  lineStart = 1 + index;
                  lineWidth = 0;
                  lastSpaceIndex = -1;
                  prevChar = -1;
                  continue;
               }
               if (tag.equals("lt")) {
                  charWidth += getGlyphAdvance(60, (short) 19319);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][60];
                  }
                  prevChar = 60;
               } else if (tag.equals("gt")) {
                  charWidth += getGlyphAdvance(62, (short) 23028);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][62];
                  }
                  prevChar = 62;
               } else if (tag.equals("nbsp")) {
                  charWidth += getGlyphAdvance(160, (short) 594);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][160];
                  }
                  prevChar = 160;
               } else if (tag.equals("shy")) {
                  charWidth += getGlyphAdvance(173, (short) 880);
                  if (kerningTable != null && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][173];
                  }
                  prevChar = 173;
               } else if (tag.equals("times")) {
                  charWidth += getGlyphAdvance(215, (short) 3472);
                  if (kerningTable != null && prevChar != -1) {
                     charWidth += kerningTable[prevChar][215];
                  }
                  prevChar = 215;
               } else if (tag.equals("euro")) {
                  int euro = ModelBuilder.toCp1252Byte('\u20AC', 16711935) & 0xff;
                  charWidth += getGlyphAdvance(euro, (short) 12554);
                  if (null != kerningTable && prevChar != -1) {
                     charWidth += kerningTable[prevChar][euro];
                  }
                  prevChar = euro;
               } else if (tag.equals("copy")) {
                  charWidth += getGlyphAdvance(169, (short) 32767);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][169];
                  }
                  prevChar = 169;
               } else if (tag.equals("reg")) {
                  charWidth += getGlyphAdvance(174, (short) 28683);
                  if (null != kerningTable && -1 != prevChar) {
                     charWidth += kerningTable[prevChar][174];
                  }
                  prevChar = 174;
               } else if (tag.startsWith("img=") && null != imgs) {
                  try {
                     int imgIdx = SpawnEntry.parseDecimal(tag.substring(4), (byte) 5);
                     charWidth += imgs[imgIdx].getWidth();
                     prevChar = -1;
                  } catch (Exception e) {
                     // ignore bad image tag
                  }
               }
               ch = -1;
            }
         } else {
            charWidth += getGlyphAdvance(ch, (short) 18197);
            if (null != kerningTable && prevChar != -1) {
               charWidth += kerningTable[prevChar][ch];
            }
            prevChar = ch;
         }
         if (charWidth > 0) {
            lineWidth += charWidth;
            if (lineLimits != null) {
               if (32 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = wordWrap ? 1 : 0;
               }
               int maxWidth = lineLimits[lineCount < lineLimits.length ? lineCount : lineLimits.length - 1];
               if (lineWidth > maxWidth) {
                  if (lastSpaceIndex >= 0) {
                     lines[lineCount] = text.substring(lineStart, 1 + lastSpaceIndex - trimAtSpace);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     lineStart = lastSpaceIndex + 1;
                     lastSpaceIndex = -1;
                     lineWidth -= widthAtSpace;
                     prevChar = -1;
                  } else {
                     lines[lineCount] = text.substring(lineStart, breakIndex);
                     lineCount++;
                     if (lineCount >= lines.length) {
                        return 0;
                     }
                     lineStart = breakIndex;
                     lastSpaceIndex = -1;
                     lineWidth = charWidth;
                     prevChar = -1;
                  }
               }
               if (45 == ch) {
                  lastSpaceIndex = index;
                  widthAtSpace = lineWidth;
                  trimAtSpace = 0;
               }
            }
         }
      }
      if (text.length() > lineStart) {
         lines[lineCount] = text.substring(lineStart, text.length());
         lineCount++;
      }
      return lineCount;
   }

   /**
    * Same result as measureMaxLineWidth.
    */
   public int measureMaxLineWidthAlt(String text, int maxWidth, SpriteRenderer[] images) {
      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, 838325553);
      int widest = 0;

      for(int line = 0; line < lineCount; ++line) {
         int lineWidth = this.measureWidthWithImages(lineBuffer[line], images, 404074044);
         if(lineWidth > widest) {
            widest = lineWidth;
         }
      }

      return widest;
   }

   /**
    * Same result as countLines.
    */
   public int countLinesAlt(String text, int maxWidth, SpriteRenderer[] images) {
      return this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, -397125944);
   }

   /**
    * The advance for table index c (0–255) read unsigned; the splitters call it for each measured
    * glyph.
    */
   public int getGlyphAdvance(int c, short unused) {
      return this.advanceWidths[c] & 255;
   }

   /**
    * Same height formula as getTextHeight.
    */
   public int getTextHeightB(String text, int maxWidth, int lineSpacing, SpriteRenderer[] images) {
      if(0 == lineSpacing) {
         lineSpacing = 1685974021 * this.lineHeight;
      }

      int lineCount = this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, 1292362307);
      int linesHeight = (lineCount - 1) * lineSpacing;
      return linesHeight + -882716659 * this.ascent + 392776641 * this.descent;
   }

   /**
    * Same result as countLines.
    */
   public int countLinesB(String text, int maxWidth, SpriteRenderer[] images, int unused) {
      return this.wrapLines(text, new int[]{maxWidth}, lineBuffer, images, -717854189);
   }

   /**
    * Same search as getCaretPosition; for position 0 or less, though, y is the lineSpacing
    * argument plus the ascent, taken before a zero lineSpacing is defaulted.
    */
   public Point getCaretPositionAlt(String text, int maxWidth, int lineSpacing, int position, SpriteRenderer[] images) {
      if(position <= 0) {
         return new Point(0, lineSpacing + this.ascent * -882716659);
      } else {
         if(position > text.length()) {
            position = text.length();
         }

         if(0 == lineSpacing) {
            lineSpacing = this.lineHeight * 1685974021;
         }

         int lineCount = this.splitLines(text, new int[]{maxWidth}, lineBuffer, images, false, -1197148700);
         int lineStart = 0;

         for(int line = 0; line < lineCount; ++line) {
            int lineLength = lineBuffer[line].length();
            if(lineLength + lineStart > position || line == lineCount - 1 && position == text.length()) {
               String beforeCaret = text.substring(lineStart, position);
               if(beforeCaret.endsWith("<br>")) {
                  beforeCaret = "";
                  lineStart += lineLength;
                  ++line;
               }

               int caretX = this.measureWidthWithImages(beforeCaret, images, 1162738131);
               int caretY = lineSpacing * line + -882716659 * this.ascent;
               return new Point(caretX, caretY);
            }

            lineStart += lineLength;
         }

         return null;
      }
   }

   /**
    * Same as getCaretPositionAlt, including the y it gives for a position at or before the start.
    */
   public Point getCaretPositionB(String text, int maxWidth, int lineSpacing, int position, SpriteRenderer[] images) {
      if(position <= 0) {
         return new Point(0, lineSpacing + this.ascent * -882716659);
      } else {
         if(position > text.length()) {
            position = text.length();
         }

         if(0 == lineSpacing) {
            lineSpacing = this.lineHeight * 1685974021;
         }

         int lineCount = this.splitLines(text, new int[]{maxWidth}, lineBuffer, images, false, -1449395417);
         int lineStart = 0;

         for(int line = 0; line < lineCount; ++line) {
            int lineLength = lineBuffer[line].length();
            if(lineLength + lineStart > position || line == lineCount - 1 && position == text.length()) {
               String beforeCaret = text.substring(lineStart, position);
               if(beforeCaret.endsWith("<br>")) {
                  beforeCaret = "";
                  lineStart += lineLength;
                  ++line;
               }

               int caretX = this.measureWidthWithImages(beforeCaret, images, -1361033814);
               int caretY = lineSpacing * line + -882716659 * this.ascent;
               return new Point(caretX, caretY);
            }

            lineStart += lineLength;
         }

         return null;
      }
   }

   /**
    * Parses the blob in this order: a byte that must be 0, a kerning flag byte, 256 advances, then
    * either the kerning data or a line height byte, then two bytes that are skipped, the ascent
    * and the descent. Any change to the read order shifts every field after it.
    */
   BitmapFont(byte[] data) {
      PacketBuffer buffer = new PacketBuffer(data);
      // Any first byte other than 0 is rejected with a RuntimeException that carries no message.
      if(buffer.readUnsignedByte((byte) -122) != 0) {
         throw new RuntimeException("");
      } else {
         // Only the value 1 turns kerning on; any other value takes the branch that reads a single
         // line height byte.
         boolean hasKerning = buffer.readUnsignedByte((byte) -122) == 1;
         this.advanceWidths = new byte[256];
         buffer.readBytes(this.advanceWidths, 0, 256, (byte) 53);
         if(hasKerning) {
            // For each glyph, rowCounts holds its number of edge rows and rowOffsets its first
            // row; these become the lengths and starts of the gap search.
            int[] rowCounts = new int[256];
            int[] rowOffsets = new int[256];

            for(int glyph = 0; glyph < 256; ++glyph) {
               rowCounts[glyph] = buffer.readUnsignedByte((byte) -25);
            }

            for(int glyph = 0; glyph < 256; ++glyph) {
               rowOffsets[glyph] = buffer.readUnsignedByte((byte) -126);
            }

            byte[][] leftEdges = new byte[256][];

            int glyph;
            int other;
            byte value;
            for(glyph = 0; glyph < 256; ++glyph) {
               // A count of 0 gives an empty edge array, so that glyph shares no rows with any
               // other.
               leftEdges[glyph] = new byte[rowCounts[glyph]];
               value = 0;

               // edges are stored as deltas from the previous row
               for(other = 0; other < leftEdges[glyph].length; ++other) {
                  // Running sum of signed deltas, wrapping at byte width: deltas 3, -1, 2 store 3,
                  // 2, 4.
                  value += buffer.readByte(1610739302);
                  leftEdges[glyph][other] = value;
               }
            }

            // Read after all left edges and with the same row counts; the two passes must stay in
            // this order.
            byte[][] rightEdges = new byte[256][];

            for(glyph = 0; glyph < 256; ++glyph) {
               rightEdges[glyph] = new byte[rowCounts[glyph]];
               value = 0;

               for(other = 0; other < rightEdges[glyph].length; ++other) {
                  value += buffer.readByte(465488496);
                  rightEdges[glyph][other] = value;
               }
            }

            this.kerningTable = new byte[256][256];

            for(glyph = 0; glyph < 256; ++glyph) {
               // Pairs that involve 32 (space) or 160 (the nbsp tag's glyph) on either side are
               // skipped and keep kerning 0.
               if(glyph != 32 && glyph != 160) {
                  for(other = 0; other < 256; ++other) {
                     if(32 != other && other != 160) {
                        // Each pair's score is truncated to a byte, keeping only its low 8 bits;
                        // the first five arguments follow calcMinCost's parameter order.
                        this.kerningTable[glyph][other] = (byte)GroupCache.computeOverlapScore(leftEdges, rightEdges, rowOffsets, this.advanceWidths, rowCounts, glyph, other, 2090412850);
                     }
                  }
               }
            }

            // With kerning, the line height is derived from glyph 32's row layout: first row 2 and
            // 10 rows give 12 before the multiplier.
            this.lineHeight = (rowCounts[32] + rowOffsets[32]) * 1017249997;
         } else {
            this.lineHeight = buffer.readUnsignedByte((byte) -46) * 1017249997;
         }

         // These two bytes are consumed only so that ascent and descent are read from the right
         // position.
         buffer.readUnsignedByte((byte) -58);
         buffer.readUnsignedByte((byte) -27);
         this.ascent = buffer.readUnsignedByte((byte) -22) * 292421317;
         this.descent = buffer.readUnsignedByte((byte) -67) * -1857764287;
      }
   }

   /**
    * The standard wrap used by the measuring and hit-testing methods: splitLines with wordWrap
    * true, so spaces at breaks are dropped.
    */
   public int wrapLines(String text, int[] lineLimits, String[] lines, SpriteRenderer[] images, int unused) {
      return this.splitLines(text, lineLimits, lines, images, true, 488348040);
   }

   /**
    * Runs at most once. After skipDampingX is set, later calls change nothing.
    */
   public static final void fadeOutOverlay(int unused) {
      if(client.skipDampingX) {
         return;
      }

      // Moves cameraVelocityX halfway toward -12, so 0 becomes -6.
      client.cameraVelocityX += (-12.0F - client.cameraVelocityX) / 2.0F;
      // The dirty flag is raised in the same call that sets the guard, so this method raises it at
      // most once.
      client.cameraDirty = true;
      client.skipDampingX = true;
   }

   /**
    * Only checks whether NativeLibraryLoader.instance has been assigned; nothing is loaded here.
    */
   public static boolean isContextReady(int unused) {
      return NativeLibraryLoader.instance != null;
   }
}
