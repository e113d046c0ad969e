/**
 * Rasterizes triangles into a byte mask with one byte per cell, stored row by row with clipWidth
 * cells per row. Drawing writes 1 and the clear methods write 0.
 */
public class TriangleRasterizer extends RasterBase {
  int clipWidth;
  int clipX;
  int clipHeight;
  /**
   * Matches the 16 fraction bits of the 16.16 values in the triangle methods, which write the
   * shift as the literal 16.
   */
  static final int BIT_DEPTH = 16;
  int clipY;
  /**
   * Sized width * height by the constructor; Java zero-fills it on allocation. Row y starts at y *
   * clipWidth, so clipWidth has to match the width the buffer was built with.
   */
  byte[] pixels;

  // Sets buffer[offset + start .. offset + end) to 1, unrolled by four.
  static final void fillSpan(byte[] buffer, int offset, int reserved, int start, int end) {
    // An empty or reversed span writes nothing. The triangle methods rely on this for zero-width
    // rows and depend on passing the left edge first.
    if(start >= end) {
      return;
    }
    int index = offset + start;
    // Subtraction binds tighter than >>, so this is (end - start) / 4. For start 3 and end 10: 7
    // cells, written as one group of four, then 7 & 3 = 3 single cells.
    int count = end - start >> 2;
    while(--count >= 0) {
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
    }
    count = end - start & 3;
    while(--count >= 0) {
      buffer[index++] = 1;
    }
  }

  /**
   * Zeroes the whole buffer, eight bytes per pass, then the remainder one at a time.
   */
  void clearPixels() {
    int index = -1;
    // index is pre-incremented, so a pass starting at index writes index+1 .. index+8. Stopping
    // once index reaches length - 8 keeps every write inside the array. For length 20, the passes
    // write 0..15 and the tail loop writes 16..19. With a length below 9 it goes straight to the
    // tail; with length 0 it writes nothing.
    int limit = pixels.length - 8;
    while(index < limit) {
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
    }
    while(index < pixels.length - 1) {
      pixels[++index] = 0;
    }
  }

  /**
   * The product is int arithmetic: 100 x 50 needs at least 5000 bytes. A product above
   * Integer.MAX_VALUE wraps before the compare.
   */
  boolean hasCapacity(int width, int height) {
    return pixels.length >= width * height;
  }

  /**
   * Same check as hasCapacity.
   */
  boolean fitsDimensions(int width, int height) {
    return pixels.length >= width * height;
  }

  /**
   * right and bottom are exclusive: left 10 and right 30 give clipWidth 20. clipWidth is also the
   * row stride for every triangle method, so changing it moves where rows land in pixels, not only
   * the clip area.
   */
  void setBounds(int left, int top, int right, int bottom) {
    clipX = left;
    clipY = top;
    clipWidth = right - left;
    clipHeight = bottom - top;
  }

  /**
   * Same effect as setBounds, including clipWidth becoming the row stride.
   */
  void setClipRect(int left, int top, int right, int bottom) {
    clipX = left;
    clipY = top;
    clipWidth = right - left;
    clipHeight = bottom - top;
  }

  /**
   * clipWidth stays 0 until a bounds setter runs. While it is 0, every row of a triangle is
   * written at offset 0.
   */
  TriangleRasterizer(RasterSource source, int width, int height) {
    pixels = new byte[width * height];
  }

  /**
   * Same effect as setBounds, including clipWidth becoming the row stride.
   */
  void setClipBounds(int left, int top, int right, int bottom) {
    clipX = left;
    clipY = top;
    clipWidth = right - left;
    clipHeight = bottom - top;
  }

  // Scanline fill of a triangle into the mask; edges are stepped in 16.16 fixed point.
  void drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2) {
    int slope01 = 0;
    if(y1 != y0) {
      // Slopes are the x change per row in 16.16 form. The difference is shifted before the divide
      // because subtraction binds tighter than <<. From (0,0) to (5,10): (5 << 16) / 10 = 32768,
      // which is half a cell per row. A horizontal edge gets 0 to avoid dividing by zero. It spans
      // no rows, so that 0 only matters in the flat-top tests. An x difference outside ±32767
      // overflows the shift.
      slope01 = (x1 - x0 << 16) / (y1 - y0);
    }
    int slope12 = 0;
    if(y2 != y1) {
      slope12 = (x2 - x1 << 16) / (y2 - y1);
    }
    int slope20 = 0;
    if(y2 != y0) {
      // Written as (x0 - x2) / (y0 - y2), which equals (x2 - x0) / (y2 - y0). So slope20 is the
      // same whichever end the walk starts from.
      slope20 = (x0 - x2 << 16) / (y0 - y2);
    }
    // There are six cases, chosen by which vertex is highest (smallest y) and which is in the
    // middle; ties go to y0, then y1. Each case draws an upper part from the top vertex down to
    // the middle one, then a lower part down to the bottom one. The long edge is walked through
    // both parts.
    if(y0 <= y1 && y0 <= y2) {
      if(y1 < y2) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        // Only the top is clipped. An edge starting at a negative row is moved to row 0 by
        // subtracting slope * y. For example, y0 = -3 with slope 0.5 (32768) adds 98304, which is
        // 1.5 cells to the right. Rows past the bottom of the buffer and x outside 0..clipWidth
        // are not clamped; spans are written at rowOffset + x as given.
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x1 << 16;
        // The middle vertex is clipped the same way. If it is also above row 0, y0 and y1 both
        // become 0, so upperRows is 0 and the lower loop starts at row 0 with edgeA already
        // advanced all the way. If y2 is negative too, lowerRows is negative and nothing is drawn.
        if(y1 < 0) {
          edgeC -= slope12 * y1;
          y1 = 0;
        }
        // Picks which edge is on the left. Below the top vertex, the long edge 0-2 and the short
        // edge 0-1 leave the same point, so the one with the smaller slope is on the left. When y0
        // == y1 (which after clamping also covers both being above row 0), only the lower part is
        // drawn, and slope01 says nothing there. So edge 0-2 is compared with edge 1-2 instead:
        // those two meet at vertex 2, so the one starting on the left has to slope further right.
        // fillSpan draws nothing when start >= end, so a wrong order drops rows instead of drawing
        // them mirrored.
        if(y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          // Rows run from the top y up to, but not including, the bottom y: upperRows + lowerRows
          // rows in all, so the bottom vertex row is never filled. rowOffset uses the clamped top,
          // so it never starts above row 0.
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            // edge >> 16 is an arithmetic shift, so it floors: an edge at -0.5 cells (-32768)
            // gives -1, not 0. The end column passed to fillSpan is exclusive.
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        }
      } else {
        // Same structure as above, with y2 as the middle vertex (y2 <= y1). When all three y
        // values are equal, both row counts are 0 and nothing is drawn.
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope12 * y2;
          y2 = 0;
        }
        // Flat-top test for y0 == y2, including both clamped to 0. slope01 still belongs to the
        // long edge here, so edge 0-1 is compared with edge 2-1; the two meet at vertex 1.
        if(y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y1 <= y2) {
      if(y2 < y0) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope20 * y2;
          y2 = 0;
        }
        // y1 == y2, including both clamped to 0, is the flat top in this case. y1 == y0 never
        // reaches this branch, because that input takes the first branch.
        if(y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        }
      } else {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x0 << 16;
        if(y0 < 0) {
          edgeC -= slope20 * y0;
          y0 = 0;
        }
        // y1 < y0 holds on entry to this branch, so slope01 comes from an actual division.
        if(slope01 < slope12) {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y0 < y1) {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x0 << 16;
      if(y0 < 0) {
        edgeC -= slope01 * y0;
        y0 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      }
    } else {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x1 << 16;
      if(y1 < 0) {
        edgeC -= slope01 * y1;
        y1 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      }
    }
  }

  /**
   * Same as clearPixels, with the same pass and tail bounds.
   */
  void resetPixels() {
    int index = -1;
    int limit = pixels.length - 8;
    while(index < limit) {
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
    }
    while(index < pixels.length - 1) {
      pixels[++index] = 0;
    }
  }

  /**
   * Same as clearPixels, with the same pass and tail bounds.
   */
  void zeroPixels() {
    int index = -1;
    int limit = pixels.length - 8;
    while(index < limit) {
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
      pixels[++index] = 0;
    }
    while(index < pixels.length - 1) {
      pixels[++index] = 0;
    }
  }

  /**
   * Same fill as drawTriangle, case for case; a change to one has to be repeated in all four.
   */
  void drawTriangleTop(int y0, int y1, int y2, int x0, int x1, int x2) {
    int slope01 = 0;
    if(y1 != y0) {
      slope01 = (x1 - x0 << 16) / (y1 - y0);
    }
    int slope12 = 0;
    if(y2 != y1) {
      slope12 = (x2 - x1 << 16) / (y2 - y1);
    }
    int slope20 = 0;
    if(y2 != y0) {
      slope20 = (x0 - x2 << 16) / (y0 - y2);
    }
    if(y0 <= y1 && y0 <= y2) {
      if(y1 < y2) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x1 << 16;
        if(y1 < 0) {
          edgeC -= slope12 * y1;
          y1 = 0;
        }
        if(y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        }
      } else {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope12 * y2;
          y2 = 0;
        }
        if(y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y1 <= y2) {
      if(y2 < y0) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope20 * y2;
          y2 = 0;
        }
        if(y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        }
      } else {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x0 << 16;
        if(y0 < 0) {
          edgeC -= slope20 * y0;
          y0 = 0;
        }
        if(slope01 < slope12) {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y0 < y1) {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x0 << 16;
      if(y0 < 0) {
        edgeC -= slope01 * y0;
        y0 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      }
    } else {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x1 << 16;
      if(y1 < 0) {
        edgeC -= slope01 * y1;
        y1 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      }
    }
  }

  /**
   * Same fill as drawTriangle, case for case.
   */
  void drawTriangleBottom(int y0, int y1, int y2, int x0, int x1, int x2) {
    int slope01 = 0;
    if(y1 != y0) {
      slope01 = (x1 - x0 << 16) / (y1 - y0);
    }
    int slope12 = 0;
    if(y2 != y1) {
      slope12 = (x2 - x1 << 16) / (y2 - y1);
    }
    int slope20 = 0;
    if(y2 != y0) {
      slope20 = (x0 - x2 << 16) / (y0 - y2);
    }
    if(y0 <= y1 && y0 <= y2) {
      if(y1 < y2) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x1 << 16;
        if(y1 < 0) {
          edgeC -= slope12 * y1;
          y1 = 0;
        }
        if(y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        }
      } else {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope12 * y2;
          y2 = 0;
        }
        if(y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y1 <= y2) {
      if(y2 < y0) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope20 * y2;
          y2 = 0;
        }
        if(y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        }
      } else {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x0 << 16;
        if(y0 < 0) {
          edgeC -= slope20 * y0;
          y0 = 0;
        }
        if(slope01 < slope12) {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y0 < y1) {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x0 << 16;
      if(y0 < 0) {
        edgeC -= slope01 * y0;
        y0 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      }
    } else {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x1 << 16;
      if(y1 < 0) {
        edgeC -= slope01 * y1;
        y1 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      }
    }
  }

  /**
   * Same fill as drawTriangle, case for case.
   */
  void drawTriangleMid(int y0, int y1, int y2, int x0, int x1, int x2) {
    int slope01 = 0;
    if(y1 != y0) {
      slope01 = (x1 - x0 << 16) / (y1 - y0);
    }
    int slope12 = 0;
    if(y2 != y1) {
      slope12 = (x2 - x1 << 16) / (y2 - y1);
    }
    int slope20 = 0;
    if(y2 != y0) {
      slope20 = (x0 - x2 << 16) / (y0 - y2);
    }
    if(y0 <= y1 && y0 <= y2) {
      if(y1 < y2) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x1 << 16;
        if(y1 < 0) {
          edgeC -= slope12 * y1;
          y1 = 0;
        }
        if(y0 != y1 && slope20 < slope01 || y0 == y1 && slope20 > slope12) {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y1;
          int upperRows = y1 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeC += slope12;
            rowOffset += clipWidth;
          }
        }
      } else {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x0 << 16;
        if(y0 < 0) {
          edgeA -= slope20 * y0;
          edgeB -= slope01 * y0;
          y0 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope12 * y2;
          y2 = 0;
        }
        if(y0 != y2 && slope20 < slope01 || y0 == y2 && slope12 > slope01) {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y1 - y2;
          int upperRows = y2 - y0;
          int rowOffset = y0 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope20;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope12;
            edgeB += slope01;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y1 <= y2) {
      if(y2 < y0) {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x2 << 16;
        if(y2 < 0) {
          edgeC -= slope20 * y2;
          y2 = 0;
        }
        if(y1 != y2 && slope01 < slope12 || y1 == y2 && slope01 > slope20) {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y0 - y2;
          int upperRows = y2 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeC += slope20;
            rowOffset += clipWidth;
          }
        }
      } else {
        int lowerRows;
        int edgeB;
        int edgeA = edgeB = x1 << 16;
        if(y1 < 0) {
          edgeA -= slope01 * y1;
          edgeB -= slope12 * y1;
          y1 = 0;
        }
        int edgeC = x0 << 16;
        if(y0 < 0) {
          edgeC -= slope20 * y0;
          y0 = 0;
        }
        if(slope01 < slope12) {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        } else {
          lowerRows = y2 - y0;
          int upperRows = y0 - y1;
          int rowOffset = y1 * clipWidth;
          while(--upperRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
            edgeA += slope01;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
          while(--lowerRows >= 0) {
            fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
            edgeC += slope20;
            edgeB += slope12;
            rowOffset += clipWidth;
          }
        }
      }
    } else if(y0 < y1) {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x0 << 16;
      if(y0 < 0) {
        edgeC -= slope01 * y0;
        y0 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeC >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y1 - y0;
        int upperRows = y0 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeC += slope01;
          rowOffset += clipWidth;
        }
      }
    } else {
      int lowerRows;
      int edgeB;
      int edgeA = edgeB = x2 << 16;
      if(y2 < 0) {
        edgeA -= slope12 * y2;
        edgeB -= slope20 * y2;
        y2 = 0;
      }
      int edgeC = x1 << 16;
      if(y1 < 0) {
        edgeC -= slope01 * y1;
        y1 = 0;
      }
      if(slope12 < slope20) {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeA >> 16, edgeB >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeC >> 16, edgeB >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      } else {
        lowerRows = y0 - y1;
        int upperRows = y1 - y2;
        int rowOffset = y2 * clipWidth;
        while(--upperRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeA >> 16);
          edgeA += slope12;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
        while(--lowerRows >= 0) {
          fillSpan(pixels, rowOffset, 0, edgeB >> 16, edgeC >> 16);
          edgeC += slope01;
          edgeB += slope20;
          rowOffset += clipWidth;
        }
      }
    }
  }

  /**
   * Same as fillSpan, including the return on an empty or reversed span.
   */
  static final void fillRowCells(byte[] buffer, int offset, int reserved, int start, int end) {
    if(start >= end) {
      return;
    }
    int index = offset + start;
    int count = end - start >> 2;
    while(--count >= 0) {
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
    }
    count = end - start & 3;
    while(--count >= 0) {
      buffer[index++] = 1;
    }
  }

  /**
   * Same as fillSpan, including the return on an empty or reversed span.
   */
  static final void fillRowSegment(byte[] buffer, int offset, int reserved, int start, int end) {
    if(start >= end) {
      return;
    }
    int index = offset + start;
    int count = end - start >> 2;
    while(--count >= 0) {
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
    }
    count = end - start & 3;
    while(--count >= 0) {
      buffer[index++] = 1;
    }
  }

  /**
   * Same as fillSpan, including the return on an empty or reversed span.
   */
  static final void fillRowRun(byte[] buffer, int offset, int reserved, int start, int end) {
    if(start >= end) {
      return;
    }
    int index = offset + start;
    int count = end - start >> 2;
    while(--count >= 0) {
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
      buffer[index++] = 1;
    }
    count = end - start & 3;
    while(--count >= 0) {
      buffer[index++] = 1;
    }
  }

}
