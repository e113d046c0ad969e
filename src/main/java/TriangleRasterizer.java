/**
 * Conservative triangle rasterizer over the culler's integer depth buffer. In MODE_FLAT it writes
 * per-pixel depths, keeping the smaller value. In any other mode it only reads, and checks that
 * every pixel the triangle covers lies at least DEPTH_OFFSET beyond the stored depth. Depths are
 * vertex values scaled by 256 and interpolated linearly across the triangle.
 */
public class TriangleRasterizer {

    /**
     * Supplies depthBuffer, bufferWidth and bufferHeight. Every draw dereferences it.
     */
    SceneOccluder occlusionCuller;

    static final int COLOR_SHIFT = 8;
    /**
     * Bias applied by both the vertex test and the span test. Writes in MODE_FLAT do not use it.
     */
    static final int DEPTH_OFFSET = 38400;
    /**
     * Writes depths. fillSpan cannot return false in this mode.
     */
    static final int MODE_FLAT = 1;
    /**
     * Read-only test. Also the only mode that runs the per-vertex pretest.
     */
    static final int MODE_DEPTH_TEST = 2;
    /**
     * x positions carry 12 fraction bits, so 4096 is one pixel.
     */
    static final int FRACTION_BITS = 12;

    /**
     * Read on every span and triangle. Any value other than MODE_FLAT tests without writing.
     */
    int mode;

    /**
     * With every x within ±2008, x << 12 is at most 8,224,768, and an edge's x difference shifted
     * by 12 is at most 16,449,536.
     */
    static final int MIN_COORD = -2008;
    /**
     * Every x and y must lie within MIN_COORD..MAX_COORD. The tests use strict comparisons, so
     * exactly 2008 or -2008 is accepted, and the one-row widening can later carry a y to 2009 or
     * -2009.
     */
    static final int MAX_COORD = 2008;

    /**
     * Grows by the full four-pixel groups written in MODE_FLAT. Nothing in this class resets it.
     */
    int drawCount = 0;

    // --- Depth span: in MODE_FLAT keeps the nearer depth, otherwise fails if any pixel is in front ---
    final boolean fillSpan(int[] buffer, int baseOffset, int color,
                          int startX, int endX, int depth, int depthDelta, int rowWidth) {
        // Clamps to the row width only. The caller must keep baseOffset + rowWidth within the
        // buffer, since nothing here checks the row index.
        if (endX > rowWidth) endX = rowWidth;
        // Applied after the end is clamped, so a span lying wholly left of the row keeps an end at
        // or below 0 and is dropped by the next test. Example: ends -6 and -1 become 0 and -1.
        if (startX < 0) startX = 0;
        // An empty or inverted span reports success and touches nothing. A caller that passes its
        // ends in the wrong order loses the row silently rather than failing.
        if (startX >= endX) return true;

        // Starts one before the first pixel because every access below pre-increments idx.
        int idx = baseOffset + (startX - 1);
        // The unrolled loop covers four pixels per pass, and the tail takes the rest. Example:
        // startX 5 and endX 14 give 9 pixels, count 2 covering 8, and a tail of 1.
        int count = (endX - startX) >> 2;
        // depth is the row's value at column 0. The start is computed after startX is clamped, so
        // a span cut at the left edge still begins with the correct depth.
        int d = depth + depthDelta * startX;

        // Only MODE_FLAT writes. Every other mode value, not just MODE_DEPTH_TEST, takes the
        // read-only branch.
        if (mode == MODE_FLAT) {
            // Counts four-pixel groups, not pixels. A 3-pixel span adds nothing and a 9-pixel span
            // adds 2.
            drawCount += count;
            // Keeps the smaller value. An equal depth leaves the stored one in place.
            while (--count >= 0) {
                // The comparison and the store share one pre-incremented idx, so each store lands
                // on the cell just read. Example: stored 500 and d 480 store 480, while stored 480
                // and d 480 leave the cell as it was.
                if (d < buffer[++idx]) buffer[idx] = d;
                // Pixel startX + k receives depth + depthDelta * (startX + k). A negative
                // depthDelta makes the values fall toward the right.
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                // After each group d has moved four steps on, which is exactly where the tail loop
                // below picks up.
                d += depthDelta;
            }
            // Tail of 0 to 3 pixels. d continues from where the unrolled loop stopped.
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
            }
        } else {
            // The bias is applied once here and carried by every step below. A pixel passes only
            // when the span depth is at least DEPTH_OFFSET greater than the stored value. Example:
            // stored 1000 and span depth 39000 give 600, which is below 1000, so the span fails. A
            // span depth of 39400 gives exactly 1000 and passes.
            int dTest = d - DEPTH_OFFSET;
            // count is decremented before the test, so the body runs exactly count times, and a
            // span of fewer than four pixels goes straight to the tail.
            while (--count >= 0) {
                // Returns at the first pixel in front. Earlier pixels were only read, because this
                // branch never writes the buffer.
                if (dTest < buffer[++idx]) return false;
                // Example: dTest -400 with depthDelta 512 becomes 112 at the next pixel, so a
                // stored 100 there passes.
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
            // This is the tail of the test branch. The last 0 to 3 pixels are read with dTest
            // continuing from the groups, and finishing this loop means no pixel of the span was
            // in front.
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                // Example: a flat depth of 2560 (vertex value 10 times 256) gives dTest -35840, so
                // a pixel passes only where the stored value is -35840 or less.
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
        }
        // Every MODE_FLAT call ends here, so in that mode this method never returns false.
        return true;
    }

    // --- Rasterize occlusion triangle ---
    final boolean drawTriangle(int y0, int y1, int y2, int x0, int x1, int x2,
                              int v0, int v1, int v2) {
        // false means a vertex or pixel failed the depth test, a coordinate is outside
        // MIN_COORD..MAX_COORD, or the points are collinear. true means every covered pixel
        // passed, or in MODE_FLAT was written, or the triangle starts at or below bufferHeight.
        if (y0 > MAX_COORD || y1 > MAX_COORD || y2 > MAX_COORD) return false;
        // Like the y test above it, this test reads neither mode nor the culler, so an
        // out-of-range triangle returns before any buffer access.
        if (x0 > MAX_COORD || x1 > MAX_COORD || x2 > MAX_COORD) return false;
        if (y0 < MIN_COORD || y1 < MIN_COORD || y2 < MIN_COORD) return false;
        if (x0 < MIN_COORD || x1 < MIN_COORD || x2 < MIN_COORD) return false;

        // Quick vertex test: any vertex in front of the stored depth fails the triangle
        if (mode == MODE_DEPTH_TEST) {
            // Row-major index of the vertex pixel. Only the whole-array range is checked. An x
            // past the row end therefore reads a pixel on a neighbouring row, and a vertex outside
            // the array is skipped rather than failed.
            int idx0 = x0 + y0 * occlusionCuller.depthBufferWidth;
            // Example with depthBufferWidth 512: x 10 and y 3 give 1546, and x -5 and y 2 give
            // 1019, the fifth pixel from the end of row 1.
            if (idx0 >= 0 && idx0 < occlusionCuller.depthBuffer.length) {
                // Same biased comparison as fillSpan, applied to the vertex value scaled by 256. A
                // corner in front rejects the triangle before any edge setup.
                if ((v0 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx0]) return false;
            }
            // Vertex 1 is looked up the same way from its own unwidened x and y. The corners are
            // tried in the order 0, 1, 2, and the first one in front ends the call.
            int idx1 = x1 + y1 * occlusionCuller.depthBufferWidth;
            if (idx1 >= 0 && idx1 < occlusionCuller.depthBuffer.length) {
                if ((v1 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx1]) return false;
            }
            // When all three corners are skipped or pass, the triangle goes on to the per-row
            // test, which can still fail inside the triangle.
            int idx2 = x2 + y2 * occlusionCuller.depthBufferWidth;
            if (idx2 >= 0 && idx2 < occlusionCuller.depthBuffer.length) {
                if ((v2 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx2]) return false;
            }
        }

        // Edge vectors from vertex 0, taken before the rows are widened, so the depth plane is
        // fitted to the vertices exactly as passed in.
        int dxEdge1 = x1 - x0;
        // These unwidened differences feed only denom and the two depth gradients. The row walk
        // uses slopes built from the widened rows instead.
        int dyEdge1 = y1 - y0;
        int dxEdge2 = x2 - x0;
        int dyEdge2 = y2 - y0;
        // These are the value changes along the same two edges, still unscaled. The factor of 256
        // is applied once, when the gradients are formed.
        int dvEdge1 = v1 - v0;
        int dvEdge2 = v2 - v0;

        // Widen the vertical extent by one row at the top and bottom vertex
        if (y0 < y1 && y0 < y2) {
            // y0 alone is topmost, so it moves up a row and the lower of y1 and y2 moves down a
            // row (y2 on a tie). Together with the -1/+1 on every span's ends, this grows the
            // covered area by about a pixel on each side.
            y0--;
            if (y1 > y2) y1++;
            else y2++;
        } else if (y1 < y2) {
            // y1 is topmost here, possibly tied with y0. Example: y0 = y1 = 5 and y2 = 9 become y1
            // = 4 and y2 = 10, with y0 left at 5, so the rasterizing walk starts from y1.
            y1--;
            // y0 moves down only when it is strictly below y2. On a tie, or when y2 is lower, y2
            // moves, so the bottom always grows by one row.
            if (y0 > y2) y0++;
            else y2++;
        } else {
            // Remaining case: y2 is at or above both other vertices, which includes a tie with y1.
            y2--;
            // Example: y0 = 7, y1 = 7 and y2 = 3 give y2 = 2 and y1 = 8. Since y0 is not strictly
            // below y1, y1 takes the extra row.
            if (y0 > y1) y0++;
            else y1++;
        }

        // Edge slopes in fixed-point (12-bit)
        int edge01dx = 0;
        // Slopes are x per row with FRACTION_BITS fraction bits, taken from the widened rows. A
        // slope dx/dy is the same from either end of its edge, so one value serves every branch
        // that walks that edge downward. A horizontal edge gets 0. Example: x from 0 to 10 over 20
        // rows gives (10 << 12) / 20 = 2048, half a pixel per row. Division truncates toward zero.
        if (y1 != y0) {
            // After the widening the three rows are pairwise distinct, because the top moves above
            // any tie and the bottom moves below it. Each guard here therefore passes, and every
            // slope is computed from a nonzero divisor.
            edge01dx = ((x1 - x0) << FRACTION_BITS) / (y1 - y0);
        }
        int edge12dx = 0;
        if (y2 != y1) {
            // Example: x from 10 to 4 over 5 rows gives (-6 << 12) / 5 = -4915, truncated toward
            // zero from -4915.2.
            edge12dx = ((x2 - x1) << FRACTION_BITS) / (y2 - y1);
        }
        int edge20dx = 0;
        if (y2 != y0) {
            // Written from vertex 2 to vertex 0. Negating both numerator and divisor leaves a
            // truncated quotient unchanged, so this equals the slope taken from vertex 0 to vertex
            // 2. Example: x 4 to 2 over rows 9 to -1 gives -8192 / -10 = 819.
            edge20dx = ((x0 - x2) << FRACTION_BITS) / (y0 - y2);
        }

        // Twice the signed area of the unwidened triangle. Zero means the points are collinear and
        // the plane cannot be solved, so the triangle returns false before any pixel is touched.
        int denom = dxEdge1 * dyEdge2 - dxEdge2 * dyEdge1;
        if (denom == 0) return false;

        // Gradients of the plane through the three vertices, in value units times 256 per pixel,
        // solved from the two edge vectors over the same denominator. Example: v = 0 at (0,0), 10
        // at (10,0) and 0 at (0,10) give denom = 100, depthDx = (100 << 8) / 100 = 256 and depthDy
        // = 0.
        int depthDx = ((dvEdge1 * dyEdge2 - dvEdge2 * dyEdge1) << 8) / denom;
        // Example: v = 0 at (0,0) and (10,0) and 20 at (0,10) give depthDx = 0 and depthDy = ((20
        // * 10) << 8) / 100 = 512, which is two value units per row. Both quotients truncate
        // toward zero.
        int depthDy = ((dvEdge2 * dxEdge1 - dvEdge1 * dxEdge2) << 8) / denom;

        // With pairwise distinct rows, this means y0 is strictly the top. The y1 and y2 parts
        // below repeat the same plan with the vertex roles rotated.
        if (y0 <= y1 && y0 <= y2) {
            // y0 is the topmost vertex
            if (y0 >= occlusionCuller.depthBufferHeight) return true;
            // Rows at or past bufferHeight are cut by clamping the lower vertices, which shortens
            // the row counts. Rows above 0 are cut separately by walking the edges forward.
            if (y1 > occlusionCuller.depthBufferHeight) y1 = occlusionCuller.depthBufferHeight;
            // Example with depthBufferHeight 300: a bottom row of 340 becomes 300, so the last row
            // visited is 299.
            if (y2 > occlusionCuller.depthBufferHeight) y2 = occlusionCuller.depthBufferHeight;

            // Row depth at column 0 for the first row, plus one extra depthDx step. fillSpan
            // evaluates depth + depthDx * x, so pixel x receives the plane value of pixel x + 1.
            // Example with v0 = 5, depthDx = 256, x0 = 10: depth = 1280 - 2560 + 256 = -1024, and
            // pixel 9 (the widened span start) gets -1024 + 2304 = 1280, the vertex's own value.
            int depth = (v0 << 8) - depthDx * x0 + depthDx;

            // Vertex 1 is the middle and vertex 2 the bottom here. Edge 2-0 is therefore the long
            // edge covering every row, and edge 0-1 ends at the middle.
            if (y1 < y2) {
                // Both top edges leave vertex 0, so the two span ends start from one fixed-point
                // x. Example: x0 = 2 gives 8192.
                int xLeft = x0 << FRACTION_BITS;
                int xRight = xLeft;
                // The top vertex is above the buffer. Both edges and the depth are advanced by -y0
                // rows so that row 0 starts where the triangle crosses it. Example: y0 = -3 with
                // slope 2048 moves that edge by 3 * 2048 = 6144, 1.5 pixels.
                if (y0 < 0) {
                    xLeft -= edge20dx * y0;
                    xRight -= edge01dx * y0;
                    depth -= depthDy * y0;
                    // Row 0 is now the first row visited, so rowOffset below starts at index 0 and
                    // firstHalf counts from row 0.
                    y0 = 0;
                }
                // Start of the edge leaving the middle vertex. It is walked to row 0 in the same
                // way when the middle vertex is also above the buffer.
                int xThird = x1 << FRACTION_BITS;
                // The middle vertex lies above row 0 only when the top does too. Both then become
                // 0 and the first half has no rows, so xLeft, already walked to row 0, pairs
                // directly with this start.
                if (y1 < 0) {
                    xThird -= edge12dx * y1;
                    y1 = 0;
                }

                // && binds tighter than ||. When rows lie between the top and middle vertex, the
                // edge with the smaller slope is the left one. On a flat top (y0 equal to y1,
                // including when both were clipped to row 0) the first half has no rows. The long
                // edge is then on the left when it moves right faster than edge 1-2, which it
                // meets at the bottom.
                if ((y0 != y1) && (edge20dx < edge01dx) || (y0 == y1) && (edge20dx > edge12dx)) {
                    // Row counts run from the top to the middle vertex, then from the middle to
                    // the bottom. A count of 0 or less skips its loop.
                    int secondHalf = y2 - y1;
                    // Example: the triangle (2,0), (10,4), (4,8) widens to rows -1, 4 and 9. After
                    // the top is clipped, firstHalf is 4 and secondHalf is 5, covering rows 0 to
                    // 8, so the original bottom row 8 is visited.
                    int firstHalf = y1 - y0;
                    // This is the index of column 0 of the current row. It is only ever stepped by
                    // the width, so each row of the walk lies directly below the last.
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    // For the first row of that example, xLeft is 8192 + 819 = 9011 and xRight is
                    // 8192 + 6553 = 14745. These shift to 2 and 3, so columns 1 to 3 go to
                    // fillSpan. Edge 2-0's 819 being below edge 0-1's 6553 chose this branch.
                    while (--firstHalf >= 0) {
                        // Each span is widened by one pixel on the left, and the +1 on the
                        // exclusive end includes the pixel holding the right edge. The arithmetic
                        // shift floors, so a position of -0.25 px maps to column -1. Example:
                        // edges at 5.5 px and 9.25 px give columns 4 to 9.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        // The long edge keeps running into the second half, where xThird replaces
                        // only the finished short edge.
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        // depth moves by depthDy per row whatever the ends do, because fillSpan
                        // adds depthDx * startX for each row itself.
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    // The lower half starts on the middle vertex's row, with xLeft and depth
                    // carried over unchanged from the upper half.
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xThird += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    // Here true means every visited row passed, or in MODE_FLAT was written. Rows
                    // cut off by the bottom clamp are never looked at.
                    return true;
                }

                {
                    // Mirror case: the long edge lies on the right, so each span is passed with
                    // the right-hand variable as its start. Reversing the order would make
                    // fillSpan treat every row as empty.
                    int secondHalf = y2 - y1;
                    // The row counts and start offset match the first branch. Only the variable
                    // passed as the span start changes.
                    int firstHalf = y1 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        // In this branch xRight, on edge 0-1, is the left end, and xLeft, on the
                        // long edge 2-0, is the right end. The names follow the first branch, not
                        // the screen.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        // Each variable still steps along its own edge, exactly as in the first
                        // branch.
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        // xThird, on edge 1-2, is the left end of the lower half, on the side
                        // opposite the long edge.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xThird += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    // true has the same meaning as in the first branch: every visited row passed
                    // or was written.
                    return true;
                }
            }

            {
                // y2 is the middle vertex here (y2 <= y1). The long edge is 0-1, and the second
                // short edge is 1-2, started at vertex 2.
                int xLeft = x0 << FRACTION_BITS;
                int xRight = xLeft;
                // The top is clipped exactly as in the y1-middle case, along the same two edges
                // leaving vertex 0.
                if (y0 < 0) {
                    xLeft -= edge20dx * y0;
                    xRight -= edge01dx * y0;
                    depth -= depthDy * y0;
                    y0 = 0;
                }
                // xThird walks edge 1-2 downward from vertex 2 here. edge12dx was formed from
                // vertex 1 to vertex 2, but the ratio has the same value in either direction.
                int xThird = x2 << FRACTION_BITS;
                if (y2 < 0) {
                    xThird -= edge12dx * y2;
                    y2 = 0;
                }

                // On a flat top (y0 equal to y2, including after clipping both to row 0), vertex 2
                // is left of vertex 0 when edge 1-2 moves right faster than the long edge 0-1.
                // xThird then becomes the left end.
                if ((y0 != y2) && (edge20dx < edge01dx) || (y0 == y2) && (edge12dx > edge01dx)) {
                    // secondHalf runs from the middle vertex 2 down to the bottom vertex 1, and
                    // firstHalf runs from the top down to vertex 2.
                    int secondHalf = y1 - y2;
                    int firstHalf = y2 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        // Both ends stay on the two edges leaving vertex 0 until the middle row.
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        // In the second half, xThird from vertex 2 is the left end while the long
                        // edge 0-1 stays on the right.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        // xThird follows edge 1-2 toward vertex 1, while xRight stays on the long
                        // edge 0-1 down to the bottom.
                        xThird += edge12dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    // true here has the same meaning as in the other branches: each visited row
                    // passed or was written.
                    return true;
                }

                {
                    // In this mirror case, xRight on the long edge 0-1 is the left end throughout,
                    // and xThird is the right end below the middle.
                    int secondHalf = y1 - y2;
                    int firstHalf = y2 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        // In the lower half of the mirror, the long edge in xRight is on the left
                        // and the short edge from vertex 2 is on the right.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge12dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }
        }

        // y1 is the topmost vertex
        if (y1 <= y2) {
            // Reached only when y0 is not at or above both others, so y1 is strictly above y0.
            if (y1 >= occlusionCuller.depthBufferHeight) return true;
            // Vertices 2 and 0 are the lower ones here, so only they are clamped to the height. y1
            // was tested against the height just above.
            if (y2 > occlusionCuller.depthBufferHeight) y2 = occlusionCuller.depthBufferHeight;
            if (y0 > occlusionCuller.depthBufferHeight) y0 = occlusionCuller.depthBufferHeight;

            // Same one-step depth seed as in the y0 case, taken at vertex 1.
            int depth = (v1 << 8) - depthDx * x1 + depthDx;

            // y2 < y0 makes vertex 2 the middle and vertex 0 the bottom. Edge 0-1, walked down
            // from vertex 1, is the long edge.
            if (y2 < y0) {
                int xLeft = x1 << FRACTION_BITS;
                int xRight = xLeft;
                // Top clipping for vertex 1 advances edges 0-1 and 1-2, the two edges leaving it,
                // and moves the depth on by -y1 rows.
                if (y1 < 0) {
                    xLeft -= edge01dx * y1;
                    xRight -= edge12dx * y1;
                    depth -= depthDy * y1;
                    y1 = 0;
                }
                // xThird walks edge 2-0 from vertex 2 to vertex 0, starting at row 0 when vertex 2
                // lies above the buffer.
                int xThird = x2 << FRACTION_BITS;
                if (y2 < 0) {
                    xThird -= edge20dx * y2;
                    y2 = 0;
                }

                // On a flat top (y1 equal to y2, including after both are clipped to row 0),
                // vertex 1 is on the left when the long edge 0-1 moves right faster than edge 2-0.
                if ((y1 != y2) && (edge01dx < edge12dx) || (y1 == y2) && (edge01dx > edge20dx)) {
                    // Example: widened rows y1 = 2, y2 = 6 and y0 = 12 give 4 rows in the upper
                    // half and 6 in the lower.
                    int secondHalf = y0 - y2;
                    int firstHalf = y2 - y1;
                    // The walk starts on vertex 1's row, which is 0 after clipping.
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        // In the lower half, xLeft stays on the long edge 0-1 and xThird, on edge
                        // 2-0, replaces edge 1-2 as the right end.
                        xLeft += edge01dx; xThird += edge20dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y0 - y2;
                    int firstHalf = y2 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        // In the mirror, xRight on edge 1-2 is the left end of the upper half and
                        // xLeft on the long edge is the right end.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        // xThird, on edge 2-0, is the left end of the lower half.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xThird += edge20dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }

            {
                // y2 is not above y0 here, so vertex 0 is the middle and vertex 2 the bottom, or
                // level with vertex 0 when both were clamped to the height. Edge 1-2, carried in
                // xRight, is the long edge.
                int xLeft = x1 << FRACTION_BITS;
                int xRight = xLeft;
                if (y1 < 0) {
                    xLeft -= edge01dx * y1;
                    xRight -= edge12dx * y1;
                    depth -= depthDy * y1;
                    y1 = 0;
                }
                // xThird walks edge 2-0 downward from vertex 0. The slope formed from vertex 2 to
                // vertex 0 is the same in that direction.
                int xThird = x0 << FRACTION_BITS;
                if (y0 < 0) {
                    xThird -= edge20dx * y0;
                    y0 = 0;
                }

                // This sub-case has no separate flat-top test. Only the slopes of the two edges
                // leaving vertex 1 are compared.
                if (edge01dx < edge12dx) {
                    // secondHalf is 0 when y0 and y2 were both clamped to the height, and the walk
                    // then stops at the middle row.
                    int secondHalf = y2 - y0;
                    int firstHalf = y0 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        // xThird, on edge 2-0, is the left end of the lower half while xRight
                        // stays on the long edge.
                        xThird += edge20dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y2 - y0;
                    int firstHalf = y0 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        // In the mirror, xRight on the long edge is the left end in both halves.
                        // The right end is xLeft in the upper half and xThird in the lower half.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge20dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }
        }

        // y2 is the topmost vertex
        if (y2 >= occlusionCuller.depthBufferHeight) return true;
        // Reached with y2 strictly above both y0 and y1.
        if (y0 > occlusionCuller.depthBufferHeight) y0 = occlusionCuller.depthBufferHeight;
        // Only the two lower vertices are clamped. y2 was checked against the height just above.
        if (y1 > occlusionCuller.depthBufferHeight) y1 = occlusionCuller.depthBufferHeight;

        // The seed is taken at vertex 2: v2 times 256, moved back to column 0 and given the same
        // extra depthDx step as the other two seeds.
        int depth = (v2 << 8) - depthDx * x2 + depthDx;

        // y0 < y1 makes vertex 0 the middle and vertex 1 the bottom. Edge 1-2, walked by xLeft
        // from vertex 2, is the long edge.
        if (y0 < y1) {
            int xLeft = x2 << FRACTION_BITS;
            int xRight = xLeft;
            // Clipping advances edges 1-2 and 2-0, the two edges leaving vertex 2.
            if (y2 < 0) {
                xLeft -= edge12dx * y2;
                xRight -= edge20dx * y2;
                depth -= depthDy * y2;
                y2 = 0;
            }
            // xThird walks edge 0-1 from vertex 0 to vertex 1 in the lower half.
            int xThird = x0 << FRACTION_BITS;
            if (y0 < 0) {
                xThird -= edge01dx * y0;
                y0 = 0;
            }

            // Only the slopes of the two edges leaving vertex 2 are compared here, with no
            // separate flat-top test.
            if (edge12dx < edge20dx) {
                // Example: widened rows y2 = -3, y0 = 5 and y1 = 9 clip y2 to 0. This gives
                // firstHalf 5 and secondHalf 4, covering rows 0 to 8.
                int secondHalf = y1 - y0;
                int firstHalf = y0 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    // In the lower half, xLeft stays on the long edge and xThird, on edge 0-1,
                    // becomes the right end.
                    xLeft += edge12dx; xThird += edge01dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }

            {
                int secondHalf = y1 - y0;
                int firstHalf = y0 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    // In the mirror, xRight on edge 2-0 is the left end of the upper half.
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    // xThird, on edge 0-1, is the left end of the lower half, with the long edge
                    // in xLeft on the right.
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xThird += edge01dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }
        }

        {
            // y0 is at or below y1 here, so vertex 1 is the middle and vertex 0 the bottom, or
            // level with it when both were clamped. Edge 2-0, carried in xRight, is the long edge.
            int xLeft = x2 << FRACTION_BITS;
            int xRight = xLeft;
            if (y2 < 0) {
                xLeft -= edge12dx * y2;
                xRight -= edge20dx * y2;
                depth -= depthDy * y2;
                y2 = 0;
            }
            // xThird walks edge 0-1 downward from vertex 1 toward vertex 0.
            int xThird = x1 << FRACTION_BITS;
            if (y1 < 0) {
                xThird -= edge01dx * y1;
                y1 = 0;
            }

            // When edge 2-1 slopes left of edge 2-0, xLeft is the left end of the upper half and
            // xRight, on the long edge, is the right end.
            if (edge12dx < edge20dx) {
                // secondHalf runs from vertex 1 to vertex 0. It is 0 when both were clamped to the
                // height.
                int secondHalf = y0 - y1;
                int firstHalf = y1 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    // In the lower half, xThird on edge 0-1 is the left end and the long edge in
                    // xRight is the right end.
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xThird += edge01dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }

            {
                int secondHalf = y0 - y1;
                int firstHalf = y1 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    // In the mirror, xRight on the long edge is the left end in both halves.
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xThird += edge01dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }
        }
    }

    // --- Alternate implementations (identical logic) ---

    final boolean fillSpanAlt(int[] buffer, int baseOffset, int color,
                              int startX, int endX, int depth, int depthDelta, int rowWidth) {
        // Same body as fillSpan, including the bias, the four-pixel unrolling and the empty-span
        // rule.
        if (endX > rowWidth) endX = rowWidth;
        // Example with rowWidth 512: a span from -3 to 10 becomes 0 to 10, which is ten pixels.
        if (startX < 0) startX = 0;
        // This also drops a span lying wholly right of the row. A start of 600 against an end
        // clamped to 512 leaves nothing to do.
        if (startX >= endX) return true;

        // Example: baseOffset 1024 (row 2 of a 512-wide buffer) and startX 0 give idx 1023, so the
        // first pre-increment reads 1024.
        int idx = baseOffset + (startX - 1);
        // Example: 10 pixels give count 2 and a tail of 10 & 3 = 2.
        int count = (endX - startX) >> 2;
        // Example: depth 1000 and depthDelta 256 with startX 3 give 1768 for the first pixel.
        int d = depth + depthDelta * startX;

        if (mode == MODE_FLAT) {
            // A 10-pixel span adds 2 here. Its two tail pixels are written but not counted.
            drawCount += count;
            while (--count >= 0) {
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
            }
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
            }
        } else {
            int dTest = d - DEPTH_OFFSET;
            while (--count >= 0) {
                // Example: stored 100, span depth 38600 and depthDelta -256 give dTest 200 on the
                // first pixel, which passes. The next pixel gets -56, which fails.
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
        }
        // A span left empty by clamping returned true earlier, so true covers both a span that
        // fully passed and one with nothing in it.
        return true;
    }

    /**
     * Same steps and return values as drawTriangle. Its rows are filled through fillSpan, not
     * fillSpanAlt.
     */
    final boolean drawTriangleAlt(int y0, int y1, int y2, int x0, int x1, int x2,
                                  int v0, int v1, int v2) {
        // A rejected coordinate returns false before the mode is read or the culler is touched.
        if (y0 > MAX_COORD || y1 > MAX_COORD || y2 > MAX_COORD) return false;
        if (x0 > MAX_COORD || x1 > MAX_COORD || x2 > MAX_COORD) return false;
        if (y0 < MIN_COORD || y1 < MIN_COORD || y2 < MIN_COORD) return false;
        if (x0 < MIN_COORD || x1 < MIN_COORD || x2 < MIN_COORD) return false;

        // Only mode value 2 runs the corner pretest. MODE_FLAT and every other value go straight
        // to the edge setup.
        if (mode == MODE_DEPTH_TEST) {
            // Example: a vertex at (0, 0) reads index 0. Against a stored 0 it passes only when v0
            // << 8 is at least 38400, that is, when v0 is 150 or more.
            int idx0 = x0 + y0 * occlusionCuller.depthBufferWidth;
            if (idx0 >= 0 && idx0 < occlusionCuller.depthBuffer.length) {
                if ((v0 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx0]) return false;
            }
            int idx1 = x1 + y1 * occlusionCuller.depthBufferWidth;
            if (idx1 >= 0 && idx1 < occlusionCuller.depthBuffer.length) {
                if ((v1 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx1]) return false;
            }
            int idx2 = x2 + y2 * occlusionCuller.depthBufferWidth;
            if (idx2 >= 0 && idx2 < occlusionCuller.depthBuffer.length) {
                if ((v2 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx2]) return false;
            }
        }

        int dxEdge1 = x1 - x0;
        int dyEdge1 = y1 - y0;
        int dxEdge2 = x2 - x0;
        int dyEdge2 = y2 - y0;
        int dvEdge1 = v1 - v0;
        int dvEdge2 = v2 - v0;

        // Example: rows 5, 2 and 9 for y0, y1 and y2 take the second branch. y1 becomes 1 and,
        // since y0 is not below y2, y2 becomes 10.
        if (y0 < y1 && y0 < y2) {
            y0--;
            if (y1 > y2) y1++;
            else y2++;
        } else if (y1 < y2) {
            y1--;
            if (y0 > y2) y0++;
            else y2++;
        } else {
            y2--;
            if (y0 > y1) y0++;
            else y1++;
        }

        int edge01dx = 0;
        if (y1 != y0) {
            // When y1 is above y0, numerator and divisor change sign together. Example: x0 = 4 at
            // row 9 and x1 = 0 at row 1 give (-4 << 12) / -8 = 2048, which is half a pixel
            // rightward per row going down.
            edge01dx = ((x1 - x0) << FRACTION_BITS) / (y1 - y0);
        }
        int edge12dx = 0;
        if (y2 != y1) {
            edge12dx = ((x2 - x1) << FRACTION_BITS) / (y2 - y1);
        }
        int edge20dx = 0;
        if (y2 != y0) {
            edge20dx = ((x0 - x2) << FRACTION_BITS) / (y0 - y2);
        }

        int denom = dxEdge1 * dyEdge2 - dxEdge2 * dyEdge1;
        // Example: vertices (0,0), (5,5) and (10,10) give 5 * 10 - 10 * 5 = 0, so the call returns
        // false here with nothing drawn.
        if (denom == 0) return false;

        // Example: v = 0, 8 and 0 at (2,0), (10,4) and (4,8) give denom 56, depthDx = 16384 / 56 =
        // 292 and depthDy = -4096 / 56 = -73, both truncated toward zero.
        int depthDx = ((dvEdge1 * dyEdge2 - dvEdge2 * dyEdge1) << 8) / denom;
        int depthDy = ((dvEdge2 * dxEdge1 - dvEdge1 * dxEdge2) << 8) / denom;

        if (y0 <= y1 && y0 <= y2) {
            // Example with depthBufferHeight 300: a top at row 300 returns true at once, and a top
            // at row 299 visits at most one row.
            if (y0 >= occlusionCuller.depthBufferHeight) return true;
            if (y1 > occlusionCuller.depthBufferHeight) y1 = occlusionCuller.depthBufferHeight;
            if (y2 > occlusionCuller.depthBufferHeight) y2 = occlusionCuller.depthBufferHeight;

            // One-step depth seed as in drawTriangle: pixel x receives the plane value of pixel x
            // + 1.
            int depth = (v0 << 8) - depthDx * x0 + depthDx;

            if (y1 < y2) {
                int xLeft = x0 << FRACTION_BITS;
                int xRight = xLeft;
                if (y0 < 0) {
                    xLeft -= edge20dx * y0;
                    xRight -= edge01dx * y0;
                    depth -= depthDy * y0;
                    y0 = 0;
                }
                int xThird = x1 << FRACTION_BITS;
                if (y1 < 0) {
                    xThird -= edge12dx * y1;
                    y1 = 0;
                }

                // && binds tighter than ||. The flat-top alternative decides sides only when y0
                // and y1 are equal.
                if ((y0 != y1) && (edge20dx < edge01dx) || (y0 == y1) && (edge20dx > edge12dx)) {
                    int secondHalf = y2 - y1;
                    int firstHalf = y1 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        // fillSpan can return false only from its test branch, so in MODE_FLAT
                        // these early returns never fire and every visited row is written.
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    // When the bottom was clamped to the height, secondHalf shrinks by the same
                    // amount, so rows below the buffer are never indexed.
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xThird += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    // The mirror counts its rows the same way, so both branches visit the same
                    // rows and differ only in span order.
                    int secondHalf = y2 - y1;
                    int firstHalf = y1 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xThird += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }

            {
                // This block is the else of y1 < y2, which places vertex 2 in the middle, at or
                // above vertex 1. After clamping, both can equal the height, which leaves no lower
                // half.
                int xLeft = x0 << FRACTION_BITS;
                int xRight = xLeft;
                if (y0 < 0) {
                    xLeft -= edge20dx * y0;
                    xRight -= edge01dx * y0;
                    depth -= depthDy * y0;
                    y0 = 0;
                }
                int xThird = x2 << FRACTION_BITS;
                if (y2 < 0) {
                    xThird -= edge12dx * y2;
                    y2 = 0;
                }

                // Flat-top example: y0 and y2 both clipped to 0, with edge12dx 1000 and edge01dx
                // 500, choose this branch and put vertex 2's edge on the left.
                if ((y0 != y2) && (edge20dx < edge01dx) || (y0 == y2) && (edge12dx > edge01dx)) {
                    int secondHalf = y1 - y2;
                    int firstHalf = y2 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    // On a flat top, firstHalf is 0 and only this loop visits rows.
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge12dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y1 - y2;
                    int firstHalf = y2 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge12dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }
        }

        // Example: widened rows 6, 2 and 9 for y0, y1 and y2 reach this part, since y0 is not the
        // top and y1 is above y2.
        if (y1 <= y2) {
            if (y1 >= occlusionCuller.depthBufferHeight) return true;
            if (y2 > occlusionCuller.depthBufferHeight) y2 = occlusionCuller.depthBufferHeight;
            if (y0 > occlusionCuller.depthBufferHeight) y0 = occlusionCuller.depthBufferHeight;

            // Example: v1 = 8 at x1 = 10 with depthDx 292 gives 2048 - 2920 + 292 = -580.
            int depth = (v1 << 8) - depthDx * x1 + depthDx;

            if (y2 < y0) {
                int xLeft = x1 << FRACTION_BITS;
                int xRight = xLeft;
                if (y1 < 0) {
                    xLeft -= edge01dx * y1;
                    xRight -= edge12dx * y1;
                    depth -= depthDy * y1;
                    y1 = 0;
                }
                int xThird = x2 << FRACTION_BITS;
                if (y2 < 0) {
                    xThird -= edge20dx * y2;
                    y2 = 0;
                }

                // Flat-top example: y1 and y2 both clipped to 0, with edge01dx 3000 and edge20dx
                // 1000, take this branch, so the long edge from vertex 1 becomes the left end.
                if ((y1 != y2) && (edge01dx < edge12dx) || (y1 == y2) && (edge01dx > edge20dx)) {
                    int secondHalf = y0 - y2;
                    int firstHalf = y2 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xThird += edge20dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y0 - y2;
                    int firstHalf = y2 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xThird += edge20dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }

            {
                int xLeft = x1 << FRACTION_BITS;
                int xRight = xLeft;
                if (y1 < 0) {
                    xLeft -= edge01dx * y1;
                    xRight -= edge12dx * y1;
                    depth -= depthDy * y1;
                    y1 = 0;
                }
                int xThird = x0 << FRACTION_BITS;
                if (y0 < 0) {
                    xThird -= edge20dx * y0;
                    y0 = 0;
                }

                // Both edges leave vertex 1. Example: edge01dx -2048 and edge12dx 4096 take this
                // branch, with xLeft moving left half a pixel per row and xRight moving right a
                // whole pixel per row.
                if (edge01dx < edge12dx) {
                    int secondHalf = y2 - y0;
                    int firstHalf = y0 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge20dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y2 - y0;
                    int firstHalf = y0 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge20dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }
        }

        // y2 is the top here. A top at or below the last row returns true, as in the other two
        // parts.
        if (y2 >= occlusionCuller.depthBufferHeight) return true;
        if (y0 > occlusionCuller.depthBufferHeight) y0 = occlusionCuller.depthBufferHeight;
        if (y1 > occlusionCuller.depthBufferHeight) y1 = occlusionCuller.depthBufferHeight;

        int depth = (v2 << 8) - depthDx * x2 + depthDx;

        // Example: with y2 on top, widened rows y0 = 4 and y1 = 9 take this branch, with vertex 0
        // as the middle.
        if (y0 < y1) {
            int xLeft = x2 << FRACTION_BITS;
            int xRight = xLeft;
            if (y2 < 0) {
                xLeft -= edge12dx * y2;
                xRight -= edge20dx * y2;
                depth -= depthDy * y2;
                y2 = 0;
            }
            int xThird = x0 << FRACTION_BITS;
            if (y0 < 0) {
                xThird -= edge01dx * y0;
                y0 = 0;
            }

            if (edge12dx < edge20dx) {
                int secondHalf = y1 - y0;
                int firstHalf = y0 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xThird += edge01dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }

            {
                int secondHalf = y1 - y0;
                int firstHalf = y0 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xThird += edge01dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }
        }

        {
            int xLeft = x2 << FRACTION_BITS;
            int xRight = xLeft;
            if (y2 < 0) {
                xLeft -= edge12dx * y2;
                xRight -= edge20dx * y2;
                depth -= depthDy * y2;
                y2 = 0;
            }
            int xThird = x1 << FRACTION_BITS;
            if (y1 < 0) {
                xThird -= edge01dx * y1;
                y1 = 0;
            }

            // Both ends leave vertex 2, so comparing their slopes alone decides which end is left
            // on every row of the upper half.
            if (edge12dx < edge20dx) {
                int secondHalf = y0 - y1;
                int firstHalf = y1 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xThird += edge01dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }

            {
                int secondHalf = y0 - y1;
                int firstHalf = y1 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xThird += edge01dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }
        }
    }

    /**
     * Keeps the reference only. The buffer and its dimensions are read from it on every call, so a
     * replaced buffer is used by the next triangle.
     */
    TriangleRasterizer(SceneOccluder occlusionCuller) {
        // No other field is set here. mode starts at 0, which is neither MODE_FLAT nor
        // MODE_DEPTH_TEST, so until mode is assigned every span is tested without writing and the
        // corner pretest is skipped.
        this.occlusionCuller = occlusionCuller;
    }

    /**
     * Same body as fillSpan. Only MODE_FLAT writes, and the test branch returns false at the first
     * pixel in front.
     */
    final boolean fillSpanAlt2(int[] buffer, int baseOffset, int color,
                               int startX, int endX, int depth, int depthDelta, int rowWidth) {
        // Example: endX 520 with rowWidth 512 becomes 512, so the last cell touched is baseOffset
        // + 511.
        if (endX > rowWidth) endX = rowWidth;
        if (startX < 0) startX = 0;
        if (startX >= endX) return true;

        // Example: baseOffset 0 and startX 0 give idx -1. That index is never read, because every
        // access increments first.
        int idx = baseOffset + (startX - 1);
        // Example: exactly 4 pixels give count 1 and no tail.
        int count = (endX - startX) >> 2;
        int d = depth + depthDelta * startX;

        // mode is read once per call, so a span runs entirely in write mode or entirely in test
        // mode.
        if (mode == MODE_FLAT) {
            // drawCount is increased before any pixel is compared, so it counts groups visited,
            // not cells changed.
            drawCount += count;
            while (--count >= 0) {
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
            }
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
            }
        } else {
            int dTest = d - DEPTH_OFFSET;
            while (--count >= 0) {
                // The first pixel in front returns at once. Pixels after it in the span are
                // neither read nor stepped to.
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
        }
        return true;
    }

    /**
     * Same body as fillSpan, with the same clamping, bias and unrolling.
     */
    final boolean fillSpanAlt3(int[] buffer, int baseOffset, int color,
                               int startX, int endX, int depth, int depthDelta, int rowWidth) {
        if (endX > rowWidth) endX = rowWidth;
        if (startX < 0) startX = 0;
        // Example: a start of 512 and an end of 515 on a 512-wide row clamp to 512 and 512, so
        // nothing is read.
        if (startX >= endX) return true;

        int idx = baseOffset + (startX - 1);
        int count = (endX - startX) >> 2;
        // d is taken from the clamped start only. The test branch subtracts its bias into a
        // separate dTest, so d itself stays unbiased.
        int d = depth + depthDelta * startX;

        if (mode == MODE_FLAT) {
            drawCount += count;
            while (--count >= 0) {
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
            }
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                if (d < buffer[++idx]) buffer[idx] = d;
                d += depthDelta;
            }
        } else {
            // Example: a span depth of 40000 over a stored 1600 gives dTest 1600, which equals the
            // stored value, so that pixel passes.
            int dTest = d - DEPTH_OFFSET;
            while (--count >= 0) {
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
            for (int remaining = (endX - startX) & 3; --remaining >= 0; ) {
                if (dTest < buffer[++idx]) return false;
                dTest += depthDelta;
            }
        }
        return true;
    }

    /**
     * Same steps and return values as drawTriangle. Its rows are also filled through fillSpan.
     */
    final boolean drawTriangleAlt2(int y0, int y1, int y2, int x0, int x1, int x2,
                                   int v0, int v1, int v2) {
        // These are the same four bound tests as drawTriangle, in the same order.
        if (y0 > MAX_COORD || y1 > MAX_COORD || y2 > MAX_COORD) return false;
        if (x0 > MAX_COORD || x1 > MAX_COORD || x2 > MAX_COORD) return false;
        if (y0 < MIN_COORD || y1 < MIN_COORD || y2 < MIN_COORD) return false;
        if (x0 < MIN_COORD || x1 < MIN_COORD || x2 < MIN_COORD) return false;

        if (mode == MODE_DEPTH_TEST) {
            int idx0 = x0 + y0 * occlusionCuller.depthBufferWidth;
            if (idx0 >= 0 && idx0 < occlusionCuller.depthBuffer.length) {
                // Example with a stored 1000 at the corner: v0 = 154 gives 39424 - 38400 = 1024,
                // which passes, and v0 = 153 gives 768, which fails.
                if ((v0 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx0]) return false;
            }
            int idx1 = x1 + y1 * occlusionCuller.depthBufferWidth;
            if (idx1 >= 0 && idx1 < occlusionCuller.depthBuffer.length) {
                if ((v1 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx1]) return false;
            }
            int idx2 = x2 + y2 * occlusionCuller.depthBufferWidth;
            if (idx2 >= 0 && idx2 < occlusionCuller.depthBuffer.length) {
                if ((v2 << 8) - DEPTH_OFFSET < occlusionCuller.depthBuffer[idx2]) return false;
            }
        }

        // These edges come from the vertices before any widening or clamping, so the depth plane
        // is the same however the rows are later clipped.
        int dxEdge1 = x1 - x0;
        int dyEdge1 = y1 - y0;
        int dxEdge2 = x2 - x0;
        int dyEdge2 = y2 - y0;
        int dvEdge1 = v1 - v0;
        int dvEdge2 = v2 - v0;

        // Example: rows 4, 9 and 4 for y0, y1 and y2 reach the last branch, because y0 is not
        // strictly below y2 and y1 is not below y2. y2 becomes 3 and y1 becomes 10.
        if (y0 < y1 && y0 < y2) {
            y0--;
            if (y1 > y2) y1++;
            else y2++;
        } else if (y1 < y2) {
            y1--;
            if (y0 > y2) y0++;
            else y2++;
        } else {
            y2--;
            if (y0 > y1) y0++;
            else y1++;
        }

        int edge01dx = 0;
        if (y1 != y0) {
            // Example: x from 2 to 10 over widened rows -1 to 4 gives 32768 / 5 = 6553, truncated
            // from 6553.6. Over 5 rows that drifts by 3 units of 1/4096 pixel.
            edge01dx = ((x1 - x0) << FRACTION_BITS) / (y1 - y0);
        }
        int edge12dx = 0;
        if (y2 != y1) {
            edge12dx = ((x2 - x1) << FRACTION_BITS) / (y2 - y1);
        }
        int edge20dx = 0;
        if (y2 != y0) {
            edge20dx = ((x0 - x2) << FRACTION_BITS) / (y0 - y2);
        }

        int denom = dxEdge1 * dyEdge2 - dxEdge2 * dyEdge1;
        // Collinear points return false in every mode, including MODE_FLAT, which then writes
        // nothing.
        if (denom == 0) return false;

        // The value differences are shifted left by 8 before the division, so each gradient
        // carries 8 fraction bits of value per pixel or row.
        int depthDx = ((dvEdge1 * dyEdge2 - dvEdge2 * dyEdge1) << 8) / denom;
        int depthDy = ((dvEdge2 * dxEdge1 - dvEdge1 * dxEdge2) << 8) / denom;

        if (y0 <= y1 && y0 <= y2) {
            // Example: depthBufferHeight 200 and a top row of 250 return true with no row visited.
            if (y0 >= occlusionCuller.depthBufferHeight) return true;
            if (y1 > occlusionCuller.depthBufferHeight) y1 = occlusionCuller.depthBufferHeight;
            if (y2 > occlusionCuller.depthBufferHeight) y2 = occlusionCuller.depthBufferHeight;

            // One-step depth seed as in drawTriangle, taken at vertex 0.
            int depth = (v0 << 8) - depthDx * x0 + depthDx;

            if (y1 < y2) {
                int xLeft = x0 << FRACTION_BITS;
                int xRight = xLeft;
                // Example: y0 = -3 with edge20dx 819 and edge01dx 6553 moves xLeft by 2457 and
                // xRight by 19659 from the same start.
                if (y0 < 0) {
                    xLeft -= edge20dx * y0;
                    xRight -= edge01dx * y0;
                    depth -= depthDy * y0;
                    y0 = 0;
                }
                int xThird = x1 << FRACTION_BITS;
                if (y1 < 0) {
                    xThird -= edge12dx * y1;
                    y1 = 0;
                }

                // && binds tighter than ||. The flat-top alternative decides sides only when y0
                // and y1 are equal.
                if ((y0 != y1) && (edge20dx < edge01dx) || (y0 == y1) && (edge20dx > edge12dx)) {
                    // In the upper half of the (2,0), (10,4), (4,8) example, rows 0 to 3 run with
                    // xLeft on edge 2-0 and xRight on edge 0-1.
                    int secondHalf = y2 - y1;
                    int firstHalf = y1 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xThird += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y2 - y1;
                    int firstHalf = y1 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xThird += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }

            {
                int xLeft = x0 << FRACTION_BITS;
                int xRight = xLeft;
                if (y0 < 0) {
                    xLeft -= edge20dx * y0;
                    xRight -= edge01dx * y0;
                    depth -= depthDy * y0;
                    y0 = 0;
                }
                int xThird = x2 << FRACTION_BITS;
                if (y2 < 0) {
                    xThird -= edge12dx * y2;
                    y2 = 0;
                }

                // Away from a flat top, the test is the same as in the y1-middle case: the long
                // edge 2-0 is on the left when its slope is below that of edge 0-1.
                if ((y0 != y2) && (edge20dx < edge01dx) || (y0 == y2) && (edge12dx > edge01dx)) {
                    int secondHalf = y1 - y2;
                    int firstHalf = y2 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge12dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y1 - y2;
                    int firstHalf = y2 - y0;
                    int rowOffset = y0 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge20dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge12dx; xRight += edge01dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }
        }

        if (y1 <= y2) {
            if (y1 >= occlusionCuller.depthBufferHeight) return true;
            if (y2 > occlusionCuller.depthBufferHeight) y2 = occlusionCuller.depthBufferHeight;
            if (y0 > occlusionCuller.depthBufferHeight) y0 = occlusionCuller.depthBufferHeight;

            int depth = (v1 << 8) - depthDx * x1 + depthDx;

            // Vertex 2 is the middle when its row is above vertex 0's. Equal rows after clamping
            // fall to the else block.
            if (y2 < y0) {
                int xLeft = x1 << FRACTION_BITS;
                int xRight = xLeft;
                if (y1 < 0) {
                    xLeft -= edge01dx * y1;
                    xRight -= edge12dx * y1;
                    depth -= depthDy * y1;
                    y1 = 0;
                }
                int xThird = x2 << FRACTION_BITS;
                if (y2 < 0) {
                    xThird -= edge20dx * y2;
                    y2 = 0;
                }

                if ((y1 != y2) && (edge01dx < edge12dx) || (y1 == y2) && (edge01dx > edge20dx)) {
                    int secondHalf = y0 - y2;
                    int firstHalf = y2 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xThird += edge20dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y0 - y2;
                    int firstHalf = y2 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xThird += edge20dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }

            {
                int xLeft = x1 << FRACTION_BITS;
                int xRight = xLeft;
                if (y1 < 0) {
                    xLeft -= edge01dx * y1;
                    xRight -= edge12dx * y1;
                    depth -= depthDy * y1;
                    y1 = 0;
                }
                int xThird = x0 << FRACTION_BITS;
                if (y0 < 0) {
                    xThird -= edge20dx * y0;
                    y0 = 0;
                }

                // The flat-top form is absent here. Two edges leaving vertex 1 with equal slopes
                // take the mirror block.
                if (edge01dx < edge12dx) {
                    int secondHalf = y2 - y0;
                    int firstHalf = y0 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge20dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }

                {
                    int secondHalf = y2 - y0;
                    int firstHalf = y0 - y1;
                    int rowOffset = y1 * occlusionCuller.depthBufferWidth;
                    while (--firstHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xLeft += edge01dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    while (--secondHalf >= 0) {
                        if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                     (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                     depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                        xThird += edge20dx; xRight += edge12dx; depth += depthDy;
                        rowOffset += occlusionCuller.depthBufferWidth;
                    }
                    return true;
                }
            }
        }

        // Each of the three parts tests the height separately, against its own top vertex.
        if (y2 >= occlusionCuller.depthBufferHeight) return true;
        if (y0 > occlusionCuller.depthBufferHeight) y0 = occlusionCuller.depthBufferHeight;
        if (y1 > occlusionCuller.depthBufferHeight) y1 = occlusionCuller.depthBufferHeight;

        int depth = (v2 << 8) - depthDx * x2 + depthDx;

        // With vertex 2 on top, vertex 0 is the middle when its row is above vertex 1's.
        if (y0 < y1) {
            int xLeft = x2 << FRACTION_BITS;
            int xRight = xLeft;
            if (y2 < 0) {
                xLeft -= edge12dx * y2;
                xRight -= edge20dx * y2;
                depth -= depthDy * y2;
                y2 = 0;
            }
            int xThird = x0 << FRACTION_BITS;
            if (y0 < 0) {
                xThird -= edge01dx * y0;
                y0 = 0;
            }

            // Example: edge12dx -1024 and edge20dx 2048 spread the two ends apart, with xLeft
            // moving left a quarter pixel per row and xRight moving right half a pixel per row.
            if (edge12dx < edge20dx) {
                int secondHalf = y1 - y0;
                int firstHalf = y0 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xThird += edge01dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }

            {
                int secondHalf = y1 - y0;
                int firstHalf = y0 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xThird >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xThird += edge01dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }
        }

        {
            int xLeft = x2 << FRACTION_BITS;
            int xRight = xLeft;
            if (y2 < 0) {
                xLeft -= edge12dx * y2;
                xRight -= edge20dx * y2;
                depth -= depthDy * y2;
                y2 = 0;
            }
            int xThird = x1 << FRACTION_BITS;
            if (y1 < 0) {
                xThird -= edge01dx * y1;
                y1 = 0;
            }

            // Example: edge12dx 0 and edge20dx 0 fail this test, so two vertical edges take the
            // mirror block.
            if (edge12dx < edge20dx) {
                int secondHalf = y0 - y1;
                int firstHalf = y1 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xLeft >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xThird >> FRACTION_BITS) - 1, (xRight >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xThird += edge01dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }

            {
                int secondHalf = y0 - y1;
                int firstHalf = y1 - y2;
                int rowOffset = y2 * occlusionCuller.depthBufferWidth;
                while (--firstHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xLeft >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xLeft += edge12dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                while (--secondHalf >= 0) {
                    if (!fillSpan(occlusionCuller.depthBuffer, rowOffset, 0,
                                 (xRight >> FRACTION_BITS) - 1, (xThird >> FRACTION_BITS) + 1,
                                 depth, depthDx, occlusionCuller.depthBufferWidth)) return false;
                    xThird += edge01dx; xRight += edge20dx; depth += depthDy;
                    rowOffset += occlusionCuller.depthBufferWidth;
                }
                return true;
            }
        }
    }
}
