/**
 * Fills triangles into a one-byte-per-pixel coverage mask by writing 1 into each byte a row span
 * covers. A caller sizes the buffer in the constructor, can test it with hasCapacity or canHold,
 * sets the row stride through setClip, setBounds or setClipRegion, zeroes it with one of the three
 * clear methods, and then calls a triangle method. Each triangle method sorts its vertices by y,
 * steps the two active edges down the rows in 16.16 fixed point, and passes each row's whole-pixel
 * span to drawShadedLineA, which does the byte writes. Of the setter results, the triangle code
 * reads only width, so a setter must run before drawing.
 */
public class ByteRasterMask extends MaskRasterizer {
	/**
	 * Row stride of the mask in bytes: a triangle row's offset is its y times this value. It is 0
	 * until a setter runs, and with 0 every row lands at offset 0.
	 */
	int width;
	/**
	 * Left edge from the last setter call; the triangle methods start every row at column 0
	 * regardless of this value.
	 */
	int clipX;
	/**
	 * Row count y1 - y0 from the last setter call; the triangle loops do not stop at it, so they
	 * can write rows below it.
	 */
	int clipHeight;
	/**
	 * Number of fractional bits in the fixed-point edge values; the slope and edge code writes the
	 * literal 16 in its shifts rather than reading this constant.
	 */
	static final int FIXED_SHIFT = 16;
	/**
	 * Top edge from the last setter call; buffer row 0 is drawn as y 0, not as this value.
	 */
	int clipY;
	/**
	 * Mask storage, row-major with stride width; 1 marks a covered pixel and the clear methods
	 * reset bytes to 0. It is allocated once, in the constructor.
	 */
	byte[] pixels;

	/**
	 * Sets every byte to 0. i starts at -1 and is incremented before each store, so the eight-wide
	 * loop writes indexes i+1 to i+8 while i is below length - 8. For length 10 the first pass
	 * writes 0..7 and the tail loop writes 8 and 9; an empty array writes nothing.
	 */
	void zeroBuffer() {
		int i = -1;
		int limit = pixels.length - 8;
		for (; i < limit;) {
			// The | 0 leaves the int unchanged; the store goes to the index after the increment.
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
		}
		// Tail loop: writes the last 0 to 8 bytes the unrolled loop stopped short of, up to index
		// length - 1.
		for (limit = pixels.length - 1; i < limit;)
			pixels[i = i + 1 | 0] = (byte) 0;
	}

	/**
	 * Same zero fill as zeroBuffer, including the -1 start and the tail loop; it resets the whole
	 * array, not only the clip area.
	 */
	void clearBuffer() {
		int i = -1;
		int limit = pixels.length - 8;
		for (; i < limit;) {
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
		}
		for (limit = pixels.length - 1; i < limit;)
			pixels[i = i + 1 | 0] = (byte) 0;
	}

	/**
	 * Same whole-array zero fill as zeroBuffer and clearBuffer.
	 */
	void clearPixels() {
		int i = -1;
		int limit = pixels.length - 8;
		for (; i < limit;) {
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
			pixels[i = i + 1 | 0] = (byte) 0;
		}
		for (limit = pixels.length - 1; i < limit;)
			pixels[i = i + 1 | 0] = (byte) 0;
	}

	/**
	 * True when the existing array is long enough for a requiredWidth by requiredHeight mask. The
	 * product is int arithmetic, so very large sizes wrap before the comparison.
	 */
	boolean hasCapacity(int requiredWidth, int requiredHeight) {
		if (pixels.length >= requiredWidth * requiredHeight)
			return true;
		return false;
	}

	/**
	 * Allocates maskWidth * maskHeight bytes, all 0 as new Java arrays are. context is not stored,
	 * and width and the clip fields stay 0 until a setter runs.
	 */
	ByteRasterMask(RenderContext context, int maskWidth, int maskHeight) {
		pixels = new byte[maskWidth * maskHeight];
	}

	/**
	 * Same test as hasCapacity: the array length against the product of the two sizes.
	 */
	boolean canHold(int requiredWidth, int requiredHeight) {
		if (pixels.length >= requiredWidth * requiredHeight)
			return true;
		return false;
	}

	/**
	 * Records the end-exclusive rectangle from (x0, y0) to (x1, y1); for example 0..64 by 0..32
	 * gives width 64 and clipHeight 32. width becomes the stride for later triangles, and the
	 * triangle writes stay inside pixels only while the stride times the rows drawn fits in its
	 * length.
	 */
	void setClip(int x0, int y0, int x1, int y1) {
		clipX = x0;
		clipY = y0;
		width = x1 - x0;
		clipHeight = y1 - y0;
	}

	/**
	 * Stores the same four values as setClip, with the same effect on the row stride.
	 */
	void setBounds(int x0, int y0, int x1, int y1) {
		clipX = x0;
		clipY = y0;
		width = x1 - x0;
		clipHeight = y1 - y0;
	}

	/**
	 * Stores the same four values as setClip and setBounds.
	 */
	void setClipRegion(int x0, int y0, int x1, int y1) {
		clipX = x0;
		clipY = y0;
		width = x1 - x0;
		clipHeight = y1 - y0;
	}

	// Marks the triangle's pixels in the mask, stepping the edges in 16.16 fixed point.
	void drawShadedTriangleA(int y0, int y1, int y2, int x0, int x1,
			int x2) {
		// Slopes are x change per row times 65536. Subtraction binds tighter than <<, so (x1 - x0)
		// is shifted as a whole, and x differences beyond 32767 either way overflow the shift. A
		// zero vertical span leaves the slope 0, which avoids dividing by zero for a flat edge.
		// Example: x0 = 0, x1 = 4, y0 = 0, y1 = 2 gives 262144 / 2 = 131072, i.e. 2.0 pixels per
		// row.
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		// slope20 is measured from vertex 2 to vertex 0, which equals the slope from 0 to 2
		// because the numerator and the denominator both flip sign.
		int slope20 = 0;
		if (y2 != y0)
			slope20 = (x0 - x2 << 16) / (y0 - y2);
		// Six cases by vertex order in y. Here vertex 0 is on top; y1 < y2 then gives
		// top-to-bottom order 0, 1, 2, and otherwise 0, 2, 1. The if-else chain sends equal y
		// values to exactly one case.
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				// Both edges leaving the top vertex start at x0: from here x2 tracks the long edge
				// 0-2, x0 tracks the short edge 0-1, and x1 holds the start of edge 1-2.
				x2 = x0 <<= 16;
				// Top clip: a vertex above row 0 is moved to row 0 by advancing each edge -y0
				// rows. Example: y0 = -3 with slope01 = 131072 adds 393216, i.e. 6 pixels, to x0.
				// Rows are not clipped at the bottom, and spans are not clipped on x.
				if (y0 < 0) {
					x2 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x1 <<= 16;
				// If the middle vertex is also above row 0, edge 1-2 is advanced the same way, and
				// the upper half then has zero rows because y0 and y1 are both 0.
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				// Chooses which edge is on the left so each span has startX <= endX, since
				// drawShadedLineA writes nothing when start >= end. With a sloped upper half,
				// slope20 >= slope01 puts the long edge on the right. With a flat top (y0 == y1)
				// the short edge has no rows, so slope20 is compared with slope12 instead.
				if ((y0 == y1 || slope20 >= slope01)
						&& (y0 != y1 || slope20 <= slope12)) {
					// Turns absolute rows into counts: y2 becomes the lower-half row count, y1 the
					// upper-half count, and y0 the byte offset of the first row. The order matters
					// because y2 reads y1 before y1 is overwritten.
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					// Upper half: --y1 >= 0 runs exactly y1 times, and >> 16 turns each edge into
					// a whole pixel, flooring negative values as well.
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					// The lower half continues at the same offset, with edge 1-2 replacing edge
					// 0-1; the long edge keeps stepping without a restart.
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				} else {
					// Long edge on the left. Example: vertices (y 0, x 0), (2, 4), (4, 0) with
					// width 10 give slope01 131072, slope12 -131072 and slope20 0, so this branch
					// runs. It fills offsets 10-11, 20-23 and 30-31, and row 0 stays empty because
					// its span has zero length.
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				}
			} else {
				// Order 0, 2, 1: the long edge 0-1 is tracked in x0, x1 is reused for the short
				// edge 0-2, and x2 for edge 2-1 from the middle vertex.
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				// True when the long edge 0-1 lies on the left, so spans start at x0; a flat top
				// (y0 == y2) compares slope12 with slope01 instead of slope20.
				if ((y0 == y2 || slope20 >= slope01)
						&& (y0 != y2 || slope12 <= slope01)) {
					// y1 becomes the lower-half count, y2 the upper-half count, and y0 the first
					// row's offset.
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			// Vertex 1 is strictly above vertex 0 here; y2 < y0 gives order 1, 2, 0, and otherwise
			// 1, 0, 2.
			if (y2 < y0) {
				// x0 now tracks the long edge 1-0 with slope01, x1 the short edge 1-2, and x2
				// later follows edge 2-0.
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope20 * y2;
					y2 = 0;
				}
				// The long edge 1-0 is on the right when slope01 >= slope12, so spans run from x1
				// to x0; a flat top compares with slope20 instead.
				if ((y1 == y2 || slope01 >= slope12)
						&& (y1 != y2 || slope01 <= slope20)) {
					// y0 takes the lower rows, y2 the upper rows, and y1 becomes the first row's
					// offset.
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x0 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				} else {
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x2 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				}
			} else {
				// Order 1, 0, 2: x1 tracks the long edge 1-2, x2 the short edge 1-0, and x0 later
				// follows edge 0-2.
				x2 = x1 <<= 16;
				if (y1 < 0) {
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope20 * y0;
					y0 = 0;
				}
				// Only slope01 against slope12 decides the side here; the long edge x1 is on the
				// right when slope01 is the smaller.
				if (slope01 < slope12) {
					// y2 becomes the lower-half count, y0 the upper-half count, and y1 the offset.
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x1 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x2 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				}
			}
		} else if (y0 < y1) {
			// Vertex 2 is on top; y0 < y1 gives order 2, 0, 1. x1 tracks the long edge 2-1, x2 the
			// short edge 2-0, and x0 later follows edge 0-1.
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			// The long edge x1 is on the left when slope12 < slope20, so spans start at x1.
			if (slope12 < slope20) {
				// y1 becomes the lower-half count, y0 the upper-half count, and y2 the offset.
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			}
		} else {
			// Order 2, 1, 0, which also catches equal y0 and y1: x2 tracks the long edge 2-0, x0
			// the short edge 2-1, and x1 later follows edge 1-0.
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			// The long edge x2 is on the right when slope12 < slope20, so spans end at x2.
			if (slope12 < slope20) {
				// y0 becomes the lower-half count, y1 the upper-half count, and y2 the offset.
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			}
		}
	}

	/**
	 * Same vertex sort, top clip, edge stepping and left/right tests as drawShadedTriangleA, step
	 * for step, and it also fills through drawShadedLineA, so the same arguments mark the same
	 * bytes.
	 */
	void drawShadedTriangleB(int y0, int y1, int y2, int x0, int x1,
			int x2) {
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope20 = 0;
		if (y2 != y0)
			slope20 = (x0 - x2 << 16) / (y0 - y2);
		// Same six-way split by vertex order; each case leaves the first row's offset in the top
		// vertex's y variable once the counts are taken.
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				x2 = x0 <<= 16;
				if (y0 < 0) {
					x2 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x1 <<= 16;
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				if ((y0 == y1 || slope20 >= slope01)
						&& (y0 != y1 || slope20 <= slope12)) {
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					// Each row writes at offset y0 and then advances it by the width stride; only
					// the left and right x values differ between the cases.
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				} else {
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				}
			} else {
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				if ((y0 == y2 || slope20 >= slope01)
						&& (y0 != y2 || slope12 <= slope01)) {
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope20 * y2;
					y2 = 0;
				}
				if ((y1 == y2 || slope01 >= slope12)
						&& (y1 != y2 || slope01 <= slope20)) {
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x0 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				} else {
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x2 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				}
			} else {
				x2 = x1 <<= 16;
				if (y1 < 0) {
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope20 * y0;
					y0 = 0;
				}
				if (slope01 < slope12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x1 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x2 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				}
			}
		} else if (y0 < y1) {
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			if (slope12 < slope20) {
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			}
		} else {
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			if (slope12 < slope20) {
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			}
		}
	}

	/**
	 * Same steps as drawShadedTriangleA, with the same fixed-point slopes, clipping at row 0 and
	 * spans drawn through drawShadedLineA.
	 */
	void drawShadedTriangleC(int y0, int y1, int y2, int x0, int x1,
			int x2) {
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope20 = 0;
		if (y2 != y0)
			slope20 = (x0 - x2 << 16) / (y0 - y2);
		// The vertex order decides which variables track which edge, as in drawShadedTriangleA.
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				x2 = x0 <<= 16;
				if (y0 < 0) {
					x2 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x1 <<= 16;
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				if ((y0 == y1 || slope20 >= slope01)
						&& (y0 != y1 || slope20 <= slope12)) {
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				} else {
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				}
			} else {
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				if ((y0 == y2 || slope20 >= slope01)
						&& (y0 != y2 || slope12 <= slope01)) {
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope20 * y2;
					y2 = 0;
				}
				if ((y1 == y2 || slope01 >= slope12)
						&& (y1 != y2 || slope01 <= slope20)) {
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x0 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				} else {
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x2 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				}
			} else {
				x2 = x1 <<= 16;
				if (y1 < 0) {
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope20 * y0;
					y0 = 0;
				}
				if (slope01 < slope12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x1 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x2 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				}
			}
		} else if (y0 < y1) {
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			if (slope12 < slope20) {
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			}
		} else {
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			if (slope12 < slope20) {
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			}
		}
	}

	/**
	 * Same steps as drawShadedTriangleA and its two copies above; a change to the fill needs the
	 * same change in each of the four methods to keep them alike.
	 */
	void drawShadedTriangleD(int y0, int y1, int y2, int x0, int x1,
			int x2) {
		int slope01 = 0;
		if (y1 != y0)
			slope01 = (x1 - x0 << 16) / (y1 - y0);
		int slope12 = 0;
		if (y2 != y1)
			slope12 = (x2 - x1 << 16) / (y2 - y1);
		int slope20 = 0;
		if (y2 != y0)
			slope20 = (x0 - x2 << 16) / (y0 - y2);
		// Vertex order, counts and offsets follow the same rules as in drawShadedTriangleA.
		if (y0 <= y1 && y0 <= y2) {
			if (y1 < y2) {
				x2 = x0 <<= 16;
				if (y0 < 0) {
					x2 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x1 <<= 16;
				if (y1 < 0) {
					x1 -= slope12 * y1;
					y1 = 0;
				}
				if ((y0 == y1 || slope20 >= slope01)
						&& (y0 != y1 || slope20 <= slope12)) {
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x2 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				} else {
					y2 = y2 - y1;
					y1 = y1 - y0;
					y0 *= width;
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope20;
						x0 += slope01;
					}
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x1 >> 16);
						x2 += slope20;
						x1 += slope12;
					}
				}
			} else {
				x1 = x0 <<= 16;
				if (y0 < 0) {
					x1 -= slope20 * y0;
					x0 -= slope01 * y0;
					y0 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope12 * y2;
					y2 = 0;
				}
				if ((y0 == y2 || slope20 >= slope01)
						&& (y0 != y2 || slope12 <= slope01)) {
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x1 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x0 >> 16, x2 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				} else {
					y1 = y1 - y2;
					y2 = y2 - y0;
					y0 *= width;
					for (; --y2 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x1 >> 16, x0 >> 16);
						x1 += slope20;
						x0 += slope01;
					}
					for (; --y1 >= 0; y0 += width) {
						drawShadedLineA(pixels, y0, 0, x2 >> 16, x0 >> 16);
						x2 += slope12;
						x0 += slope01;
					}
				}
			}
		} else if (y1 <= y2) {
			if (y2 < y0) {
				x0 = x1 <<= 16;
				if (y1 < 0) {
					x0 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x2 <<= 16;
				if (y2 < 0) {
					x2 -= slope20 * y2;
					y2 = 0;
				}
				if ((y1 == y2 || slope01 >= slope12)
						&& (y1 != y2 || slope01 <= slope20)) {
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x0 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x0 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				} else {
					y0 = y0 - y2;
					y2 = y2 - y1;
					y1 *= width;
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x1 >> 16);
						x0 += slope01;
						x1 += slope12;
					}
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16,
								x2 >> 16);
						x0 += slope01;
						x2 += slope20;
					}
				}
			} else {
				x2 = x1 <<= 16;
				if (y1 < 0) {
					x2 -= slope01 * y1;
					x1 -= slope12 * y1;
					y1 = 0;
				}
				x0 <<= 16;
				if (y0 < 0) {
					x0 -= slope20 * y0;
					y0 = 0;
				}
				if (slope01 < slope12) {
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x2 >> 16,
								x1 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x0 >> 16, x1 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				} else {
					y2 -= y0;
					y0 -= y1;
					y1 *= width;
					for (; --y0 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16,
								x2 >> 16);
						x2 += slope01;
						x1 += slope12;
					}
					for (; --y2 >= 0; y1 += width) {
						drawShadedLineA(pixels, y1, 0, x1 >> 16, x0 >> 16);
						x0 += slope20;
						x1 += slope12;
					}
				}
			}
		} else if (y0 < y1) {
			x1 = x2 <<= 16;
			if (y2 < 0) {
				x1 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x0 <<= 16;
			if (y0 < 0) {
				x0 -= slope01 * y0;
				y0 = 0;
			}
			if (slope12 < slope20) {
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x0 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			} else {
				y1 -= y0;
				y0 -= y2;
				y2 *= width;
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope12;
					x2 += slope20;
				}
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x1 >> 16);
					x1 += slope12;
					x0 += slope01;
				}
			}
		} else {
			x0 = x2 <<= 16;
			if (y2 < 0) {
				x0 -= slope12 * y2;
				x2 -= slope20 * y2;
				y2 = 0;
			}
			x1 <<= 16;
			if (y1 < 0) {
				x1 -= slope01 * y1;
				y1 = 0;
			}
			if (slope12 < slope20) {
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x0 >> 16, x2 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x1 >> 16, x2 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			} else {
				y0 -= y1;
				y1 -= y2;
				y2 *= width;
				for (; --y1 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x0 >> 16);
					x0 += slope12;
					x2 += slope20;
				}
				for (; --y0 >= 0; y2 += width) {
					drawShadedLineA(pixels, y2, 0, x2 >> 16, x1 >> 16);
					x1 += slope01;
					x2 += slope20;
				}
			}
		}
	}

	// Sets buffer[offset + startX .. offset + endX) to 1.
	static final void drawShadedLineA(byte[] buffer, int offset, int count,
			int startX, int endX) {
		// A reversed or empty span writes nothing. Example: startX 3, endX 10 gives one block of
		// four (indexes 3-6) and three leftover bytes (7-9).
		if (startX < endX) {
			offset += startX;
			// count is overwritten here, so the value the caller passes has no effect; the
			// triangle methods pass 0. It first holds the number of four-byte blocks.
			count = endX - startX >> 2;
			for (; --count >= 0;) {
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
			}
			// For a positive length, & 0x3 is the remainder mod 4: the 0 to 3 bytes left after the
			// blocks.
			count = endX - startX & 0x3;
			for (; --count >= 0; buffer[offset++] = (byte) 1) {
				/* empty */
			}
		}
	}

	/**
	 * Same fill as drawShadedLineA: four bytes at a time, then the remainder.
	 */
	static final void drawShadedLineB(byte[] buffer, int offset, int count,
			int startX, int endX) {
		if (startX < endX) {
			offset += startX;
			count = endX - startX >> 2;
			for (; --count >= 0;) {
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
			}
			count = endX - startX & 0x3;
			for (; --count >= 0; buffer[offset++] = (byte) 1) {
				/* empty */
			}
		}
	}

	/**
	 * Same fill as drawShadedLineA and drawShadedLineB.
	 */
	static final void drawShadedLineC(byte[] buffer, int offset, int count,
			int startX, int endX) {
		if (startX < endX) {
			offset += startX;
			count = endX - startX >> 2;
			for (; --count >= 0;) {
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
			}
			count = endX - startX & 0x3;
			for (; --count >= 0; buffer[offset++] = (byte) 1) {
				/* empty */
			}
		}
	}

	/**
	 * Same fill as the other three span methods; the triangle methods above call only
	 * drawShadedLineA.
	 */
	static final void drawShadedLineD(byte[] buffer, int offset, int count,
			int startX, int endX) {
		if (startX < endX) {
			offset += startX;
			count = endX - startX >> 2;
			for (; --count >= 0;) {
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
				buffer[offset++] = (byte) 1;
			}
			count = endX - startX & 0x3;
			for (; --count >= 0; buffer[offset++] = (byte) 1) {
				/* empty */
			}
		}
	}
}
