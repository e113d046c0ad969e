/**
 * Rasterizes triangles into a byte mask held in buffer, one byte per pixel in row-major order,
 * where a covered pixel is set to 1 and a clear one is 0. The triangle methods compute edge slopes
 * in 16.16 fixed point and sort the vertices by y through a branch tree. They then walk rows top
 * to bottom, passing each row's left and right x to a span filler that writes the 1s. The row
 * stride is the width field, which within this class only the four-argument region setters assign,
 * so one of them must run before a triangle is drawn; the constructor only sizes the buffer. The
 * zeroing methods reset the whole buffer, and the size checks compare its length with a requested
 * width times height.
 */
public class ByteMaskRasterizer extends MaskRasterizer {
    /**
     * Row stride in bytes that turns a row number into a buffer offset; set to x2 - x by the
     * region setters and 0 until one of them runs.
     */
    int width;
    int originX;
    /**
     * Region height, y2 - y, recorded by the region setters.
     */
    int height;
    /**
     * Number of fractional bits in the edge values; it matches the literal 16 used by every shift
     * in the triangle methods.
     */
    static final int FIXED_POINT_BITS = 16;
    int originY;
    /**
     * One byte per pixel, row-major with stride width; spans write 1 and the zeroing methods write
     * 0.
     */
    byte[] buffer;

    // Marks the triangle (x0, y0), (x1, y1), (x2, y2) in the row-major mask,
    // stepping the edges in 16.16 fixed point and clipping rows above zero.
    void fillTriangle(int y0, int y1, int y2, int x0, int x1,
	       			  int x2) {
	// Each slope is x change per row in 16.16 fixed point, e.g. x0 0, x1 4, y0 0, y1 2 gives (4 <<
	// 16) / 2 = 131072, which is 2.0. A horizontal edge keeps slope 0 instead of dividing by zero,
	// and the shift overflows int once the x difference reaches 32768.
	int slopeAB = 0;
	if (y1 != y0)
	    slopeAB = (x1 - x0 << 16) / (y1 - y0);
	int slopeBC = 0;
	if (y2 != y1)
	    slopeBC = (x2 - x1 << 16) / (y2 - y1);
	int slopeCA = 0;
	if (y2 != y0)
	    slopeCA = (x0 - x2 << 16) / (y0 - y2);
	// Vertex 0 is topmost. Every top-level branch fixes a top and a middle vertex, so the first
	// loop fills rows from top to middle and the second from middle to bottom; the bottom vertex's
	// own row is never filled.
	if (y0 <= y1 && y0 <= y2) {
	    if (y1 < y2) {
		// Both edges leaving vertex 0 start at its x: x2 now tracks edge C-A and x0 tracks edge
		// A-B, both in 16.16.
		x2 = x0 <<= 16;
		// y0 is negative here, so subtracting slope * y0 advances each edge by -y0 rows, e.g. y0
		// -3 with slope 2.0 moves x right by 6 pixels before row 0.
		if (y0 < 0) {
		    x2 -= slopeCA * y0;
		    x0 -= slopeAB * y0;
		    y0 = 0;
		}
		x1 <<= 16;
		// If the middle vertex is also above row 0, y0 was clamped too, so the first loop runs
		// zero times and x1 starts already advanced along B-C.
		if (y1 < 0) {
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		// Picks the left edge. With distinct rows both edges start at x0, so the smaller slope is
		// left; with a flat top the edges converge downward, so the larger slope is left. Trace
		// for (0,0), (4,2), (0,4): slopeCA 0 < slopeAB 131072, so x2 is left; row 0 spans 0..0 and
		// writes nothing, row 1 spans 0..2, row 2 spans 0..4, row 3 spans 0..2, and row 4 is not
		// drawn.
		if (y0 != y1 && slopeCA < slopeAB
		    || y0 == y1 && slopeCA > slopeBC) {
		    // Turns the clamped rows into loop counts and y0 into the first row's offset; y2 must
		    // be reduced first because it subtracts the unreduced y1.
		    y2 -= y1;
		    y1 -= y0;
		    y0 *= width;
		    // Pre-decrement runs the loop exactly the counted number of times; a count of zero or
		    // less skips it.
		    while (--y1 >= 0) {
			// Shifting right by 16 floors the 16.16 positions, and since the shift is arithmetic,
			// -1.5 becomes -2. A right edge at or left of the left edge writes nothing.
			fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
			x2 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    // x2 keeps stepping along C-A, which spans the full height, while B-C takes over from
		    // A-B at the middle row.
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x1 >> 16);
			x2 += slopeCA;
			x1 += slopeBC;
			y0 += width;
		    }
		} else {
		    // Same counts as above with the bounds swapped, so A-B and then B-C are the left
		    // bound.
		    y2 -= y1;
		    y1 -= y0;
		    y0 *= width;
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
			x2 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x1 >> 16, x2 >> 16);
			x2 += slopeCA;
			x1 += slopeBC;
			y0 += width;
		    }
		}
	    } else {
		// Vertex 2 is the middle here, so x1 is reused to follow C-A from vertex 0 and x0 follows
		// A-B, the edge that reaches the bottom vertex.
		x1 = x0 <<= 16;
		if (y0 < 0) {
		    x1 -= slopeCA * y0;
		    x0 -= slopeAB * y0;
		    y0 = 0;
		}
		x2 <<= 16;
		if (y2 < 0) {
		    x2 -= slopeBC * y2;
		    y2 = 0;
		}
		// Flat-top rule for y0 == y2: slopeBC > slopeAB puts edge B-C, held in x2, on the left.
		if (y0 != y2 && slopeCA < slopeAB
		    || y0 == y2 && slopeBC > slopeAB) {
		    // y1 becomes the middle-to-bottom count before y2 becomes the top-to-middle count.
		    y1 -= y2;
		    y2 -= y0;
		    y0 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x1 >> 16, x0 >> 16);
			x1 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    // A-B spans the full height, and B-C, starting at the middle vertex, replaces C-A.
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
			x2 += slopeBC;
			x0 += slopeAB;
			y0 += width;
		    }
		} else {
		    y1 -= y2;
		    y2 -= y0;
		    y0 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x1 >> 16);
			x1 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
			x2 += slopeBC;
			x0 += slopeAB;
			y0 += width;
		    }
		}
	    }
	} else if (y1 <= y2) {
	    if (y2 < y0) {
		// Vertex 2 is the middle; x0 follows A-B and x1 follows B-C from vertex 1.
		x0 = x1 <<= 16;
		if (y1 < 0) {
		    x0 -= slopeAB * y1;
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		x2 <<= 16;
		if (y2 < 0) {
		    x2 -= slopeCA * y2;
		    y2 = 0;
		}
		// Flat-top rule for y1 == y2: slopeAB > slopeCA puts A-B on the left.
		if (y1 != y2 && slopeAB < slopeBC
		    || y1 == y2 && slopeAB > slopeCA) {
		    y0 -= y2;
		    y2 -= y1;
		    y1 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
			x0 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x2 >> 16);
			x0 += slopeAB;
			x2 += slopeCA;
			y1 += width;
		    }
		} else {
		    y0 -= y2;
		    y2 -= y1;
		    y1 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
			x0 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x2 >> 16, x0 >> 16);
			x0 += slopeAB;
			x2 += slopeCA;
			y1 += width;
		    }
		}
	    } else {
		// Vertex 0 is the middle (y1 <= y0 <= y2), and the left edge is picked by comparing
		// slopeAB and slopeBC alone.
		x2 = x1 <<= 16;
		if (y1 < 0) {
		    x2 -= slopeAB * y1;
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		// x0 starts edge C-A at the middle vertex for the second loop.
		x0 <<= 16;
		if (y0 < 0) {
		    x0 -= slopeCA * y0;
		    y0 = 0;
		}
		if (slopeAB < slopeBC) {
		    y2 -= y0;
		    y0 -= y1;
		    y1 *= width;
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x2 >> 16, x1 >> 16);
			x2 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
			x0 += slopeCA;
			x1 += slopeBC;
			y1 += width;
		    }
		} else {
		    y2 -= y0;
		    y0 -= y1;
		    y1 *= width;
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x2 >> 16);
			x2 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
			x0 += slopeCA;
			x1 += slopeBC;
			y1 += width;
		    }
		}
	    }
	} else if (y0 < y1) {
	    // x1 follows B-C and x2 follows C-A from vertex 2; x0 starts A-B at the middle row.
	    x1 = x2 <<= 16;
	    if (y2 < 0) {
		x1 -= slopeBC * y2;
		x2 -= slopeCA * y2;
		y2 = 0;
	    }
	    x0 <<= 16;
	    if (y0 < 0) {
		x0 -= slopeAB * y0;
		y0 = 0;
	    }
	    if (slopeBC < slopeCA) {
		y1 -= y0;
		y0 -= y2;
		y2 *= width;
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
		    x1 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x0 >> 16);
		    x1 += slopeBC;
		    x0 += slopeAB;
		    y2 += width;
		}
	    } else {
		y1 -= y0;
		y0 -= y2;
		y2 *= width;
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
		    x1 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x0 >> 16, x1 >> 16);
		    x1 += slopeBC;
		    x0 += slopeAB;
		    y2 += width;
		}
	    }
	} else {
	    // Remaining order: vertex 2 top, vertex 1 middle, vertex 0 bottom; x0 follows B-C, x2
	    // follows C-A, and x1 restarts on A-B at the middle.
	    x0 = x2 <<= 16;
	    if (y2 < 0) {
		x0 -= slopeBC * y2;
		x2 -= slopeCA * y2;
		y2 = 0;
	    }
	    x1 <<= 16;
	    if (y1 < 0) {
		x1 -= slopeAB * y1;
		y1 = 0;
	    }
	    // C-A spans the full height, so x2 bounds every row on one side.
	    if (slopeBC < slopeCA) {
		y0 -= y1;
		y1 -= y2;
		y2 *= width;
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x0 >> 16, x2 >> 16);
		    x0 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
		    x1 += slopeAB;
		    x2 += slopeCA;
		    y2 += width;
		}
	    } else {
		y0 -= y1;
		y1 -= y2;
		y2 *= width;
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x0 >> 16);
		    x0 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
		    x1 += slopeAB;
		    x2 += slopeCA;
		    y2 += width;
		}
	    }
	}
    }

    /**
     * Records the region's origin and size; width becomes the row stride for every triangle fill,
     * e.g. x 10 and x2 50 give a 40-byte stride. Nothing is checked, so x2 < x gives a negative
     * width.
     */
    void setViewport(int x, int y, int x2, int y2) {
	originX = x;
	originY = y;
	width = x2 - x;
	height = y2 - y;
    }

    /**
     * True when the buffer holds at least width * height bytes, e.g. 4096 bytes fit 64 by 64 but
     * not 65 by 64. The parameters shadow the fields, which are neither read nor changed, and the
     * product is plain int arithmetic.
     */
    boolean hasCapacity(int width, int height) {
	if (buffer.length >= width * height)
	    return true;
	return false;
    }

    /**
     * Same assignments as setViewport.
     */
    void setClipRect(int x, int y, int x2, int y2) {
	originX = x;
	originY = y;
	width = x2 - x;
	height = y2 - y;
    }

    /**
     * Same fill as fillSpan; the incoming count is overwritten before use.
     */
    static final void fillSpanLegacy(byte[] buffer, int position, int count,
				     int start, int end) {
	if (start < end) {
	    int off = start + position;
	    count = (end - start) >> 2;
	    while (--count >= 0) {
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
	    }
	    count = (end - start) & 0x3;
	    while (--count >= 0)
		buffer[off++] = (byte) 1;
	}
    }

    // Sets buffer[position + start] up to buffer[position + end - 1] to 1; count is only a scratch counter.
    static final void fillSpan(byte[] buffer, int position, int count,
				       int start, int end) {
	// start >= end writes nothing, so crossed or equal edges leave the row untouched.
	if (start < end) {
	    int off = start + position;
	    // Four bytes per pass, then the remainder: start 3 and end 10 give 7 bytes, one pass
	    // covering offsets 3 to 6 and three singles covering 7 to 9, each plus position. An index
	    // past either end of buffer throws ArrayIndexOutOfBoundsException after earlier bytes are
	    // already written.
	    count = (end - start) >> 2;
	    while (--count >= 0) {
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
	    }
	    count = (end - start) & 0x3;
	    while (--count >= 0)
		buffer[off++] = (byte) 1;
	}
    }

    /**
     * Same assignments as setViewport.
     */
    void setRegion(int x, int y, int x2, int y2) {
	originX = x;
	originY = y;
	width = x2 - x;
	height = y2 - y;
    }

    /**
     * Same assignments as setViewport.
     */
    void setWindow(int x, int y, int x2, int y2) {
	originX = x;
	originY = y;
	width = x2 - x;
	height = y2 - y;
    }

    /**
     * Same steps and span output as fillTriangle for any given input, writing into the same buffer
     * with the same stride.
     */
    void fillTriangleOffset(int y0, int y1, int y2, int x0, int x1,
		      int x2) {
	// Integer division truncates toward zero, so x change 1 over 3 rows gives 65536 / 3 = 21845, a
	// little under one third.
	int slopeAB = 0;
	if (y1 != y0)
	    slopeAB = (x1 - x0 << 16) / (y1 - y0);
	int slopeBC = 0;
	if (y2 != y1)
	    slopeBC = (x2 - x1 << 16) / (y2 - y1);
	int slopeCA = 0;
	if (y2 != y0)
	    slopeCA = (x0 - x2 << 16) / (y0 - y2);
	if (y0 <= y1 && y0 <= y2) {
	    if (y1 < y2) {
		x2 = x0 <<= 16;
		// Clip example: y0 -2, x0 1 (65536) and slopeAB 2.0 give 65536 + 262144 = 327680, so the
		// edge enters row 0 at x 5.
		if (y0 < 0) {
		    x2 -= slopeCA * y0;
		    x0 -= slopeAB * y0;
		    y0 = 0;
		}
		x1 <<= 16;
		if (y1 < 0) {
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		// x2 stays on C-A for every row; x0 follows A-B to the middle row and x1 follows B-C below
		// it.
		if (y0 != y1 && slopeCA < slopeAB
		    || y0 == y1 && slopeCA > slopeBC) {
		    y2 -= y1;
		    y1 -= y0;
		    y0 *= width;
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
			x2 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x1 >> 16);
			x2 += slopeCA;
			x1 += slopeBC;
			y0 += width;
		    }
		} else {
		    y2 -= y1;
		    y1 -= y0;
		    y0 *= width;
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
			x2 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x1 >> 16, x2 >> 16);
			x2 += slopeCA;
			x1 += slopeBC;
			y0 += width;
		    }
		}
	    } else {
		x1 = x0 <<= 16;
		if (y0 < 0) {
		    x1 -= slopeCA * y0;
		    x0 -= slopeAB * y0;
		    y0 = 0;
		}
		x2 <<= 16;
		if (y2 < 0) {
		    x2 -= slopeBC * y2;
		    y2 = 0;
		}
		// x0 stays on A-B for every row; x1 follows C-A to the middle, then x2 follows B-C.
		if (y0 != y2 && slopeCA < slopeAB
		    || y0 == y2 && slopeBC > slopeAB) {
		    y1 -= y2;
		    y2 -= y0;
		    y0 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x1 >> 16, x0 >> 16);
			x1 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
			x2 += slopeBC;
			x0 += slopeAB;
			y0 += width;
		    }
		} else {
		    y1 -= y2;
		    y2 -= y0;
		    y0 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x1 >> 16);
			x1 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
			x2 += slopeBC;
			x0 += slopeAB;
			y0 += width;
		    }
		}
	    }
	} else if (y1 <= y2) {
	    if (y2 < y0) {
		x0 = x1 <<= 16;
		if (y1 < 0) {
		    x0 -= slopeAB * y1;
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		x2 <<= 16;
		if (y2 < 0) {
		    x2 -= slopeCA * y2;
		    y2 = 0;
		}
		if (y1 != y2 && slopeAB < slopeBC
		    || y1 == y2 && slopeAB > slopeCA) {
		    y0 -= y2;
		    y2 -= y1;
		    y1 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
			x0 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x2 >> 16);
			x0 += slopeAB;
			x2 += slopeCA;
			y1 += width;
		    }
		} else {
		    y0 -= y2;
		    y2 -= y1;
		    y1 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
			x0 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x2 >> 16, x0 >> 16);
			x0 += slopeAB;
			x2 += slopeCA;
			y1 += width;
		    }
		}
	    } else {
		x2 = x1 <<= 16;
		if (y1 < 0) {
		    x2 -= slopeAB * y1;
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		x0 <<= 16;
		if (y0 < 0) {
		    x0 -= slopeCA * y0;
		    y0 = 0;
		}
		// x1 stays on B-C for every row; x2 follows A-B down to the middle row and x0 then follows
		// C-A.
		if (slopeAB < slopeBC) {
		    y2 -= y0;
		    y0 -= y1;
		    y1 *= width;
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x2 >> 16, x1 >> 16);
			x2 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
			x0 += slopeCA;
			x1 += slopeBC;
			y1 += width;
		    }
		} else {
		    y2 -= y0;
		    y0 -= y1;
		    y1 *= width;
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x2 >> 16);
			x2 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
			x0 += slopeCA;
			x1 += slopeBC;
			y1 += width;
		    }
		}
	    }
	} else if (y0 < y1) {
	    x1 = x2 <<= 16;
	    if (y2 < 0) {
		x1 -= slopeBC * y2;
		x2 -= slopeCA * y2;
		y2 = 0;
	    }
	    x0 <<= 16;
	    if (y0 < 0) {
		x0 -= slopeAB * y0;
		y0 = 0;
	    }
	    // x1 stays on B-C for every row; x2 follows C-A to the middle row, then x0 follows A-B.
	    if (slopeBC < slopeCA) {
		y1 -= y0;
		y0 -= y2;
		y2 *= width;
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
		    x1 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x0 >> 16);
		    x1 += slopeBC;
		    x0 += slopeAB;
		    y2 += width;
		}
	    } else {
		y1 -= y0;
		y0 -= y2;
		y2 *= width;
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
		    x1 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x0 >> 16, x1 >> 16);
		    x1 += slopeBC;
		    x0 += slopeAB;
		    y2 += width;
		}
	    }
	} else {
	    x0 = x2 <<= 16;
	    if (y2 < 0) {
		x0 -= slopeBC * y2;
		x2 -= slopeCA * y2;
		y2 = 0;
	    }
	    x1 <<= 16;
	    if (y1 < 0) {
		x1 -= slopeAB * y1;
		y1 = 0;
	    }
	    // x2 stays on C-A for every row; x0 follows B-C to the middle row and x1 follows A-B from
	    // there.
	    if (slopeBC < slopeCA) {
		y0 -= y1;
		y1 -= y2;
		y2 *= width;
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x0 >> 16, x2 >> 16);
		    x0 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
		    x1 += slopeAB;
		    x2 += slopeCA;
		    y2 += width;
		}
	    } else {
		y0 -= y1;
		y1 -= y2;
		y2 *= width;
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x0 >> 16);
		    x0 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
		    x1 += slopeAB;
		    x2 += slopeCA;
		    y2 += width;
		}
	    }
	}
    }

    /**
     * Same assignments as setViewport.
     */
    void setArea(int x, int y, int x2, int y2) {
	originX = x;
	originY = y;
	width = x2 - x;
	height = y2 - y;
    }

    /**
     * Same test as hasCapacity.
     */
    boolean canFit(int width, int height) {
	if (buffer.length >= width * height)
	    return true;
	return false;
    }

    /**
     * Same test as hasCapacity.
     */
    boolean fitsInBuffer(int width, int height) {
        if (this.buffer.length >= width * height) {
            return true;
        }
        return false;
    }
    
    /**
     * Zeros every byte, eight per pass, then one at a time. For length 20 the block loop writes
     * 0-7 and 8-15, stops as 15 is not below the limit 12, and the tail writes 16-19. An empty
     * buffer writes nothing, since -1 is neither below -8 nor below -1.
     */
    void clearBuffer() {
        int i = -1;
        int limit = buffer.length - 8;
        // i < length - 8 means i + 8 <= length - 1, so all eight pre-incremented writes stay in
        // range.
        while (i < limit) {
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
        }
        while (i < buffer.length - 1)
	    buffer[++i] = (byte) 0;
    }

    /**
     * Same zeroing as clearBuffer.
     */
    void resetBuffer() {
	int i = -1;
	int limit = buffer.length - 8;
	while (i < limit) {
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	}
	while (i < buffer.length - 1)
	    buffer[++i] = (byte) 0;
    }

    /**
     * Same zeroing as clearBuffer.
     */
    void wipeBuffer() {
	int i = -1;
	int limit = buffer.length - 8;
	while (i < limit) {
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	}
	while (i < buffer.length - 1)
	    buffer[++i] = (byte) 0;
    }

    /**
     * Same zeroing as clearBuffer.
     */
    void zeroBuffer() {
	int i = -1;
	int limit = buffer.length - 8;
	while (i < limit) {
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	    buffer[++i] = (byte) 0;
	}
	while (i < buffer.length - 1)
	    buffer[++i] = (byte) 0;
    }

    /**
     * Same steps and span output as fillTriangle, writing into the same buffer with the same
     * stride.
     */
    void fillTriangleWide(int y0, int y1, int y2, int x0,
			  int x1, int x2) {
	int slopeAB = 0;
	if (y1 != y0)
	    slopeAB = (x1 - x0 << 16) / (y1 - y0);
	int slopeBC = 0;
	if (y2 != y1)
	    slopeBC = (x2 - x1 << 16) / (y2 - y1);
	int slopeCA = 0;
	if (y2 != y0)
	    slopeCA = (x0 - x2 << 16) / (y0 - y2);
	if (y0 <= y1 && y0 <= y2) {
	    if (y1 < y2) {
		x2 = x0 <<= 16;
		// Clamping to row 0 with, say, y0 -1 and slopeCA -65536 (-1.0) moves x2 one pixel left to
		// where that edge crosses row 0.
		if (y0 < 0) {
		    x2 -= slopeCA * y0;
		    x0 -= slopeAB * y0;
		    y0 = 0;
		}
		x1 <<= 16;
		if (y1 < 0) {
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		if (y0 != y1 && slopeCA < slopeAB
		    || y0 == y1 && slopeCA > slopeBC) {
		    y2 -= y1;
		    y1 -= y0;
		    y0 *= width;
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
			x2 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x1 >> 16);
			x2 += slopeCA;
			x1 += slopeBC;
			y0 += width;
		    }
		} else {
		    y2 -= y1;
		    y1 -= y0;
		    y0 *= width;
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
			x2 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x1 >> 16, x2 >> 16);
			x2 += slopeCA;
			x1 += slopeBC;
			y0 += width;
		    }
		}
	    } else {
		x1 = x0 <<= 16;
		if (y0 < 0) {
		    x1 -= slopeCA * y0;
		    x0 -= slopeAB * y0;
		    y0 = 0;
		}
		x2 <<= 16;
		if (y2 < 0) {
		    x2 -= slopeBC * y2;
		    y2 = 0;
		}
		if (y0 != y2 && slopeCA < slopeAB
		    || y0 == y2 && slopeBC > slopeAB) {
		    y1 -= y2;
		    y2 -= y0;
		    y0 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x1 >> 16, x0 >> 16);
			x1 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x2 >> 16, x0 >> 16);
			x2 += slopeBC;
			x0 += slopeAB;
			y0 += width;
		    }
		} else {
		    y1 -= y2;
		    y2 -= y0;
		    y0 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x1 >> 16);
			x1 += slopeCA;
			x0 += slopeAB;
			y0 += width;
		    }
		    while (--y1 >= 0) {
			fillSpan(buffer, y0, 0, x0 >> 16, x2 >> 16);
			x2 += slopeBC;
			x0 += slopeAB;
			y0 += width;
		    }
		}
	    }
	} else if (y1 <= y2) {
	    if (y2 < y0) {
		x0 = x1 <<= 16;
		if (y1 < 0) {
		    x0 -= slopeAB * y1;
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		x2 <<= 16;
		if (y2 < 0) {
		    x2 -= slopeCA * y2;
		    y2 = 0;
		}
		// x0 stays on A-B for every row; x1 follows B-C to the middle, then x2 follows C-A.
		if (y1 != y2 && slopeAB < slopeBC
		    || y1 == y2 && slopeAB > slopeCA) {
		    y0 -= y2;
		    y2 -= y1;
		    y1 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
			x0 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x2 >> 16);
			x0 += slopeAB;
			x2 += slopeCA;
			y1 += width;
		    }
		} else {
		    y0 -= y2;
		    y2 -= y1;
		    y1 *= width;
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
			x0 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x2 >> 16, x0 >> 16);
			x0 += slopeAB;
			x2 += slopeCA;
			y1 += width;
		    }
		}
	    } else {
		x2 = x1 <<= 16;
		if (y1 < 0) {
		    x2 -= slopeAB * y1;
		    x1 -= slopeBC * y1;
		    y1 = 0;
		}
		x0 <<= 16;
		if (y0 < 0) {
		    x0 -= slopeCA * y0;
		    y0 = 0;
		}
		if (slopeAB < slopeBC) {
		    y2 -= y0;
		    y0 -= y1;
		    y1 *= width;
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x2 >> 16, x1 >> 16);
			x2 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x0 >> 16, x1 >> 16);
			x0 += slopeCA;
			x1 += slopeBC;
			y1 += width;
		    }
		} else {
		    y2 -= y0;
		    y0 -= y1;
		    y1 *= width;
		    while (--y0 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x2 >> 16);
			x2 += slopeAB;
			x1 += slopeBC;
			y1 += width;
		    }
		    while (--y2 >= 0) {
			fillSpan(buffer, y1, 0, x1 >> 16, x0 >> 16);
			x0 += slopeCA;
			x1 += slopeBC;
			y1 += width;
		    }
		}
	    }
	} else if (y0 < y1) {
	    x1 = x2 <<= 16;
	    if (y2 < 0) {
		x1 -= slopeBC * y2;
		x2 -= slopeCA * y2;
		y2 = 0;
	    }
	    x0 <<= 16;
	    if (y0 < 0) {
		x0 -= slopeAB * y0;
		y0 = 0;
	    }
	    // This branch and the one below differ only in which bound is passed as the left x in each
	    // loop.
	    if (slopeBC < slopeCA) {
		y1 -= y0;
		y0 -= y2;
		y2 *= width;
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
		    x1 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x0 >> 16);
		    x1 += slopeBC;
		    x0 += slopeAB;
		    y2 += width;
		}
	    } else {
		y1 -= y0;
		y0 -= y2;
		y2 *= width;
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
		    x1 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x0 >> 16, x1 >> 16);
		    x1 += slopeBC;
		    x0 += slopeAB;
		    y2 += width;
		}
	    }
	} else {
	    x0 = x2 <<= 16;
	    if (y2 < 0) {
		x0 -= slopeBC * y2;
		x2 -= slopeCA * y2;
		y2 = 0;
	    }
	    x1 <<= 16;
	    if (y1 < 0) {
		x1 -= slopeAB * y1;
		y1 = 0;
	    }
	    if (slopeBC < slopeCA) {
		y0 -= y1;
		y1 -= y2;
		y2 *= width;
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x0 >> 16, x2 >> 16);
		    x0 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x1 >> 16, x2 >> 16);
		    x1 += slopeAB;
		    x2 += slopeCA;
		    y2 += width;
		}
	    } else {
		y0 -= y1;
		y1 -= y2;
		y2 *= width;
		while (--y1 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x0 >> 16);
		    x0 += slopeBC;
		    x2 += slopeCA;
		    y2 += width;
		}
		while (--y0 >= 0) {
		    fillSpan(buffer, y2, 0, x2 >> 16, x1 >> 16);
		    x1 += slopeAB;
		    x2 += slopeCA;
		    y2 += width;
		}
	    }
	}
    }

    /**
     * Same test as hasCapacity.
     */
    boolean hasRoomFor(int width, int height) {
        if (this.buffer.length >= width * height) {
            return true;
        }
        return false;
    }

    /**
     * Same fill as fillSpan, with the same four-then-remainder steps.
     */
    static final void fillSpanUnrolled(byte[] buffer, int position, int count,
				   int start, int end) {
	if (start < end) {
	    int off = start + position;
	    count = (end - start) >> 2;
	    while (--count >= 0) {
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
		buffer[off++] = (byte) 1;
	    }
	    count = (end - start) & 0x3;
	    while (--count >= 0)
		buffer[off++] = (byte) 1;
	}
    }

    /**
     * Allocates width * height bytes, which Java zero-initialises; toolkit is not stored and the
     * width and height fields stay 0 until a region setter runs, so a triangle fill before that
     * puts every row at offset 0. A negative product throws NegativeArraySizeException.
     */
    ByteMaskRasterizer(RenderToolkit toolkit, int width, int height) {
	buffer = new byte[width * height];
    }
}
