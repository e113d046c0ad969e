/**
 * Fills polygons given as arrays of x,y integer pairs, one scanline at a time, using an edge table
 * kept in a single static int array. Each public draw method passes its vertices to rasterize.
 * rasterize clears the table and fills it with addEdges, then initEdgesAt sorts the edges and
 * activates them at the clip top. rasterize then calls stepEdges repeatedly, gets one horizontal
 * span per call, and draws each span through the render context, optionally narrowed to a per-row
 * x range. The table is split into retired, active and pending records, and active records hold x
 * and slope in 16.16 fixed point. All cursors are static fields, so each fill runs these steps in
 * order and one fill must finish before the next starts.
 */
public class PolygonRasterizer {

        /**
         * Right end, in whole pixels, of the span most recently produced by stepEdges; rasterize
         * subtracts leftX from it to get the span length.
         */
        static int rightX;
        /**
         * Left end, in whole pixels, of the span most recently produced by stepEdges, taken from
         * the first edge of the current pair.
         */
        static int leftX;
        /**
         * Scanline that the current span belongs to. initEdgesAt sets it one row above the first
         * row, because stepEdges increments it before use.
         */
        static int scanY;
        /**
         * Int index of the first pending record. Records from retiredEnd up to here are active on
         * the current row; records from here to edgeCount start lower and wait, sorted by top y.
         */
        static int activeStart;
        /**
         * Number of ints in use in edgeData, four per edge, not the number of edges. stepEdges
         * sets it to zero once every edge has been retired.
         */
        static int edgeCount;
        /**
         * Int index below which records belong to finished edges; those records are never read
         * again.
         */
        static int retiredEnd;
        // four ints per edge: x, top y, bottom x (16.16 gradient once active) and bottom y
        static int[] edgeData;
        /**
         * Int index of the next left edge to pair with its neighbour on the current row; once it
         * reaches activeStart, stepEdges moves to the next row.
         */
        static int edgeCursor;

        /**
         * Fills the whole vertex array as one closed polygon. vertices holds x,y pairs;
         * widthOffset and widths, when non-null, give one allowed x range per clip row.
         */
        public static void drawPolygon(RenderToolkit renderContext, int[] vertices, int alpha, int[] widthOffset, int[] widths) {
                // Passing vertices.length as the count turns every vertex pair into an edge,
                // including the closing edge from the last vertex to the first.
                rasterize(renderContext, vertices, 0, vertices.length, alpha, widthOffset, widths);
        }

        /**
         * Performs the same steps as initEdgesAt: sorts the records by top y, activates those that
         * reach the first drawn row, and sets the cursors for stepping.
         */
        static void initEdges(int startY) {
                if (edgeCount > 0) {
                        sortEdges(0, edgeCount);
                        int y = edgeData[1];
                        // The polygon's top is clamped down to startY when it lies above it.
                        if (y < startY) {
                                y = startY;
                        }

                        int head = 0;
                        int tail;

                        for (tail = 0; tail < edgeCount; tail += 4) {
                                int edgeY = edgeData[tail + 1];
                                if (y < edgeY) {
                                        break;
                                }

                                int x1 = edgeData[tail];
                                int x2 = edgeData[tail + 2];
                                int y1 = edgeData[tail + 3];
                                // 16.16 slope per row; the divisor is positive because addEdges
                                // stores the upper end first and drops horizontal edges.
                                int grad = (x2 - x1 << 16) / (y1 - edgeY);
                                int x = (x1 << 16) + 32768;
                                // Edges that start above the first drawn row have their x moved
                                // down to that row.
                                edgeData[tail] = x + (y - edgeY) * grad;
                                edgeData[tail + 2] = grad;
                        }

                        retiredEnd = head;
                        activeStart = tail;
                        edgeCursor = tail;
                        scanY = y - 1;
                } else {
                        edgeCursor = 0;
                        activeStart = 0;
                        retiredEnd = 0;
                        // One below Integer.MAX_VALUE, so the first increment in stepEdges reaches
                        // the maximum without wrapping and stepping ends at once.
                        scanY = 2147483646;
                }
        }

        /**
         * Same call as drawPolygon: fills the full vertex array with the optional per-row x
         * ranges.
         */
        public static void drawPolygonB(RenderToolkit renderContext, int[] vertices, int alpha, int[] widthOffset, int[] widths) {
                rasterize(renderContext, vertices, 0, vertices.length, alpha, widthOffset, widths);
        }

        /**
         * Fills one polygon taken from pointCount ints of x,y pairs starting at
         * vertices[startIndex], limited to the context's clip rows. Each span from stepEdges is
         * narrowed to the optional per-row range and drawn as one horizontal line with the given
         * alpha.
         */
        static void rasterize(RenderToolkit renderContext, int[] vertices, int startIndex, int pointCount, int alpha, int[] widthOffset, int[] widths) {
                int[] bounds = new int[4];
                // getClip fills four ints. This method reads index 1 as the first row, index 3 as
                // the row where stepping stops, and index 0 as the x origin that widthOffset
                // values are relative to.
                renderContext.getClip(bounds);
                // widthOffset needs exactly one entry per clip row, because it is indexed by row
                // minus bounds[1]; a mismatch throws before any shared state is changed.
                if (widthOffset != null && (bounds[3] - bounds[1] != widthOffset.length)) {
                        throw new IllegalStateException();
                } else {
                        // The order is required: the count is cleared, edges are appended, then
                        // initEdgesAt converts them and sets the cursors that stepEdges reads.
                        resetEdges();
                        addEdges(vertices, startIndex, pointCount);
                        initEdgesAt(bounds[1]);

                        // Each true result leaves one span in leftX, rightX and scanY; false means
                        // the clip bottom was reached or every edge has been retired.
                        while (stepEdges(bounds[3])) {
                                int left = leftX;
                                int right = rightX;
                                int y = scanY;
                                if (widthOffset != null) {
                                        // The index is never negative and always below
                                        // widthOffset.length, because scanY starts no higher than
                                        // bounds[1] and stepEdges stops before bounds[3].
                                        int index = y - bounds[1];
                                        // Clamps the span to bounds[0]+widthOffset up to
                                        // bounds[0]+widthOffset+widths. Example: bounds[0] 10,
                                        // offset 5 and width 20 allow 15 to 35, so a span from 12
                                        // to 40 becomes 15 to 35, length 20.
                                        if (left < widthOffset[index] + bounds[0]) {
                                                left = widthOffset[index] + bounds[0];
                                        }

                                        if (right > widthOffset[index] + widths[index] + bounds[0]) {
                                                right = widthOffset[index] + widths[index] + bounds[0];
                                        }

                                        // The clamp leaves the span empty or reversed when it lies
                                        // outside the row's range; such rows are skipped so no
                                        // zero or negative length is drawn.
                                        if (right - left <= 0) {
                                                continue;
                                        }
                                }

                                // Without widthOffset, the span is drawn exactly as stepEdges
                                // produced it, with no horizontal narrowing in this method.
                                renderContext.drawHorizontalLine(left, y, right - left, alpha, 1);
                        }
                }
        }

        /**
         * Clears the count but keeps the array, so the next addEdges writes from index zero and
         * reuses the existing capacity.
         */
        static void resetEdges() {
                edgeCount = 0;
        }

        /**
         * Appends one record per vertex of the polygon held in vertices[offset] up to
         * offset+count, joining each vertex to the one before it and the first vertex to the last.
         * Horizontal edges add nothing, so the array can end up longer than the ints used.
         */
        static void addEdges(int[] vertices, int offset, int count) {
                // count ints hold count/2 vertices, each giving at most one 4-int record, so
                // count*2 ints suffice; for example, a triangle of 6 ints needs at most 12 more.
                int requiredSize = edgeCount + (count << 1);
                // Grows to exactly the needed size and copies only the ints in use.
                if (edgeData == null || edgeData.length < requiredSize) {
                        int[] newData = new int[requiredSize];

                        for (int dst = 0; dst < edgeCount; ++dst) {
                                newData[dst] = edgeData[dst];
                        }

                        edgeData = newData;
                }

                // From here on, count is the end index, one past the last y.
                count += offset;

                // store each non-horizontal edge with its upper end first
                for (int i = count - 2; offset < count; offset += 2) {
                        int y1 = vertices[i + 1];
                        int y2 = vertices[offset + 1];
                        // Edges with equal y are dropped: they cover no rows and would divide by
                        // zero when the slope is computed.
                        if (y1 < y2) {
                                edgeData[edgeCount++] = vertices[i];
                                edgeData[edgeCount++] = y1;
                                edgeData[edgeCount++] = vertices[offset];
                                edgeData[edgeCount++] = y2;
                        } else if (y2 < y1) {
                                edgeData[edgeCount++] = vertices[offset];
                                edgeData[edgeCount++] = y2;
                                edgeData[edgeCount++] = vertices[i];
                                edgeData[edgeCount++] = y1;
                        }

                        i = offset;
                }

        }

        /**
         * Prepares the stepping state for a fill that starts no higher than startY, the clip's top
         * row. It must follow addEdges and precede the first stepEdges call, because it turns the
         * end points of the topmost records into x and slope.
         */
        static void initEdgesAt(int startY) {
                if (edgeCount > 0) {
                        // Sorting by top y puts the topmost edge first and keeps the pending edges
                        // in the order in which they will start.
                        sortEdges(0, edgeCount);
                        // The first drawn row is the topmost edge's top, moved down to startY when
                        // the polygon starts above the clip; for example, top 2 and startY 5 give
                        // row 5.
                        int y = edgeData[1];
                        if (y < startY) {
                                y = startY;
                        }

                        // head stays zero: no edge is retired yet, so the active run begins at the
                        // start of the array.
                        int head = 0;
                        int tail;
                        // Activates every edge whose top is at or above the first row; because of
                        // the sort, the first edge that starts lower ends the loop.
                        for (tail = 0; tail < edgeCount; tail += 4) {
                                int edgeY = edgeData[tail + 1];
                                if (y < edgeY) {
                                        break;
                                }

                                int x1 = edgeData[tail];
                                int x2 = edgeData[tail + 2];
                                int y1 = edgeData[tail + 3];
                                // Slope in 16.16 fixed point, the change in x per row. For the
                                // edge (10,2)-(20,12): (10<<16)/10 = 65536, one pixel per row.
                                int grad = (x2 - x1 << 16) / (y1 - edgeY);
                                // Adding 32768, half a pixel, makes the later right shift round to
                                // the nearest pixel instead of truncating.
                                int x = (x1 << 16) + 32768;
                                // Continuing the example with startY 5: x = 10.5 + 3 × 1 = 13.5,
                                // so this edge's first span boundary is pixel 13.
                                edgeData[tail] = x + (y - edgeY) * grad;
                                // Once a record is active, the bottom-x slot holds the slope and
                                // the top-y slot is no longer read.
                                edgeData[tail + 2] = grad;
                        }

                        retiredEnd = head;
                        activeStart = tail;
                        // edgeCursor equals activeStart, so the first stepEdges call finds no pair
                        // on the current row; it steps to a new row, retires finished edges and
                        // sorts by x before any span is emitted.
                        edgeCursor = tail;
                        scanY = y - 1;
                } else {
                        // With no edges, the cursors are zeroed and scanY makes the first
                        // stepEdges call stop for any clip bottom.
                        edgeCursor = 0;
                        activeStart = 0;
                        retiredEnd = 0;
                        scanY = 2147483646;
                }
        }

        /**
         * Same effect as resetEdges: only the count is cleared and the array is kept.
         */
        static void resetEdgeCount() {
                edgeCount = 0;
        }

        /**
         * Quick sort by top y of the records in the int range offset to endIndex (exclusive),
         * moving all four ints of a record together. The first record is the pivot; records with a
         * smaller top are packed before it, and equal or larger ones stay after it.
         */
        static void sortEdges(int offset, int endIndex) {
                // Does nothing for fewer than two records.
                if (endIndex > offset + 4) {
                        int pivotIndex = offset;
                        // The pivot is held in locals, which leaves its slot as a hole that moves
                        // right each time a smaller record is found.
                        int pivotX1 = edgeData[pivotIndex];
                        int pivotY = edgeData[pivotIndex + 1];
                        int pivotX2 = edgeData[pivotIndex + 2];
                        int pivotY2 = edgeData[pivotIndex + 3];

                        for (int i = offset + 4; i < endIndex; i += 4) {
                                int y = edgeData[i + 1];
                                // A record with a smaller top fills the hole; the hole moves one
                                // record right, and the record that was there moves into the slot
                                // just read, which is a self-copy when the two slots match.
                                if (y < pivotY) {
                                        edgeData[pivotIndex] = edgeData[i];
                                        edgeData[pivotIndex + 1] = y;
                                        edgeData[pivotIndex + 2] = edgeData[i + 2];
                                        edgeData[pivotIndex + 3] = edgeData[i + 3];
                                        pivotIndex += 4;
                                        edgeData[i] = edgeData[pivotIndex];
                                        edgeData[i + 1] = edgeData[pivotIndex + 1];
                                        edgeData[i + 2] = edgeData[pivotIndex + 2];
                                        edgeData[i + 3] = edgeData[pivotIndex + 3];
                                }
                        }

                        // The final hole is the pivot's sorted place, because every record before
                        // it has a smaller top.
                        edgeData[pivotIndex] = pivotX1;
                        edgeData[pivotIndex + 1] = pivotY;
                        edgeData[pivotIndex + 2] = pivotX2;
                        edgeData[pivotIndex + 3] = pivotY2;
                        // The pivot record is excluded from both recursive ranges.
                        sortEdges(offset, pivotIndex);
                        sortEdges(pivotIndex + 4, endIndex);
                }
        }

        /**
         * Performs the same steps on the same shared state as stepEdges: it returns the next span
         * between paired active edges, first stepping to a new row when the current row is used
         * up.
         */
        static boolean advanceEdges(int maxY) {
                int adder = activeStart;
                int iter = edgeCursor;
                int y = scanY;
                int bubbleStart;

                // move to the next scanline once every span on the current one is done
                for (; iter >= adder; iter = bubbleStart) {
                        scanY = ++y;
                        if (y >= maxY) {
                                return false;
                        }

                        bubbleStart = retiredEnd;
                        for (; adder < edgeCount; adder += 4) {
                                int y1 = edgeData[adder + 1];
                                if (y < y1) {
                                        break;
                                }

                                int x1 = edgeData[adder];
                                int x2 = edgeData[adder + 2];
                                int y2 = edgeData[adder + 3];
                                // The new edge's top equals this row, so its x needs no offset,
                                // unlike in initEdgesAt.
                                int grad = (x2 - x1 << 16) / (y2 - y1);
                                int x = (x1 << 16) + 32768;
                                edgeData[adder] = x;
                                edgeData[adder + 2] = grad;
                        }

                        for (int src = bubbleStart; src < adder; src += 4) {
                                int y2 = edgeData[src + 3];
                                // An edge whose bottom is this row has finished and is moved out
                                // of the live range.
                                if (y >= y2) {
                                        edgeData[src] = edgeData[bubbleStart];
                                        edgeData[src + 1] = edgeData[bubbleStart + 1];
                                        edgeData[src + 2] = edgeData[bubbleStart + 2];
                                        edgeData[src + 3] = edgeData[bubbleStart + 3];
                                        bubbleStart += 4;
                                }
                        }

                        if (bubbleStart == edgeCount) {
                                edgeCount = 0;
                                return false;
                        }

                        sortEdgesBubble(bubbleStart, adder);
                        retiredEnd = bubbleStart;
                        activeStart = adder;
                }

                // span between the next pair of active edges
                leftX = edgeData[iter] >> 16;
                // Edges are taken in pairs, then both are stepped to the next row.
                rightX = edgeData[iter + 4] >> 16;
                edgeData[iter] += edgeData[iter + 2];
                edgeData[iter + 4] += edgeData[iter + 6];
                iter += 8;
                edgeCursor = iter;
                return true;
        }

        /**
         * Fills the full vertex array within the clip rows only, with no per-row x ranges.
         */
        public static void drawPolygonC(RenderToolkit renderContext, int[] vertices, int alpha) {
                rasterize(renderContext, vertices, 0, vertices.length, alpha, null, null);
        }

        /**
         * Same call as drawPolygonC: no per-row x ranges.
         */
        public static void drawPolygonD(RenderToolkit renderContext, int[] vertices, int alpha) {
                rasterize(renderContext, vertices, 0, vertices.length, alpha, null, null);
        }

        /**
         * Partitions by top y exactly as sortEdges does, using the first record as the pivot, then
         * passes both halves to sortEdges.
         */
        static void sortEdgesMid(int start, int end) {
                if (end > start + 4) {
                        int pivotIndex = start;
                        int pivotX1 = edgeData[pivotIndex];
                        int pivotY = edgeData[pivotIndex + 1];
                        int pivotX2 = edgeData[pivotIndex + 2];
                        int pivotY2 = edgeData[pivotIndex + 3];

                        for (int idx = start + 4; idx < end; idx += 4) {
                                int y = edgeData[idx + 1];
                                // A record with a smaller top fills the hole and the hole moves
                                // one record right.
                                if (y < pivotY) {
                                        edgeData[pivotIndex] = edgeData[idx];
                                        edgeData[pivotIndex + 1] = y;
                                        edgeData[pivotIndex + 2] = edgeData[idx + 2];
                                        edgeData[pivotIndex + 3] = edgeData[idx + 3];
                                        pivotIndex += 4;
                                        edgeData[idx] = edgeData[pivotIndex];
                                        edgeData[idx + 1] = edgeData[pivotIndex + 1];
                                        edgeData[idx + 2] = edgeData[pivotIndex + 2];
                                        edgeData[idx + 3] = edgeData[pivotIndex + 3];
                                }
                        }

                        // The pivot fills the last hole, which is its sorted place.
                        edgeData[pivotIndex] = pivotX1;
                        edgeData[pivotIndex + 1] = pivotY;
                        edgeData[pivotIndex + 2] = pivotX2;
                        edgeData[pivotIndex + 3] = pivotY2;
                        sortEdges(start, pivotIndex);
                        sortEdges(pivotIndex + 4, end);
                }
        }

        /**
         * Same call as drawPolygon, with the optional per-row x ranges.
         */
        public static void drawPolygonE(RenderToolkit renderContext, int[] vertices, int alpha, int[] widthOffset, int[] widths) {
                rasterize(renderContext, vertices, 0, vertices.length, alpha, widthOffset, widths);
        }

        /**
         * Same call as drawPolygonC, with no per-row x ranges.
         */
        public static void drawPolygonF(RenderToolkit renderContext, int[] vertices, int alpha) {
                rasterize(renderContext, vertices, 0, vertices.length, alpha, null, null);
        }

        /**
         * Produces the next span of an even-odd fill: each call returns the area between the next
         * two active edges on scanY. When the row has no pair left, it moves to a new row,
         * activates edges that start there, drops edges that end there and resorts the active ones
         * by x. It returns false at maxY or when no edge remains.
         */
        static boolean stepEdges(int maxY) {
                // adder and iter are local copies of activeStart and edgeCursor; they are written
                // back only when a row is set up or a span is emitted.
                int adder = activeStart;
                int iter = edgeCursor;
                int y = scanY;
                int bubbleStart;

                // move to the next scanline once every span on the current one is done
                for (; iter >= adder; iter = bubbleStart) {
                        scanY = ++y;
                        // maxY is exclusive; scanY keeps the row that ended the walk.
                        if (y >= maxY) {
                                return false;
                        }

                        bubbleStart = retiredEnd;
                        // Pending records are sorted by top, so activation stops at the first edge
                        // that starts below this row; the tops of the edges activated here equal
                        // y.
                        for (; adder < edgeCount; adder += 4) {
                                int y1 = edgeData[adder + 1];
                                if (y < y1) {
                                        break;
                                }

                                int x1 = edgeData[adder];
                                int x2 = edgeData[adder + 2];
                                int y2 = edgeData[adder + 3];
                                // Uses the same 16.16 slope and half-pixel bias as initEdgesAt.
                                // For the edge (10,0)-(20,10): slope 65536 and start 10.5, giving
                                // pixel 10 on row 0 and pixel 11 on row 1.
                                int grad = (x2 - x1 << 16) / (y2 - y1);
                                int x = (x1 << 16) + 32768;
                                edgeData[adder] = x;
                                edgeData[adder + 2] = grad;
                        }

                        // Edges cover rows from the top up to but not including the bottom, so an
                        // edge whose bottom is this row is done; a shared vertex is therefore
                        // counted by only one of its two edges.
                        for (int scan = bubbleStart; scan < adder; scan += 4) {
                                int y2 = edgeData[scan + 3];
                                // The finished record is overwritten by the record at bubbleStart,
                                // which is either itself or a live record, and bubbleStart moves
                                // past it; records from bubbleStart up to the scan point stay
                                // live.
                                if (y >= y2) {
                                        edgeData[scan] = edgeData[bubbleStart];
                                        edgeData[scan + 1] = edgeData[bubbleStart + 1];
                                        edgeData[scan + 2] = edgeData[bubbleStart + 2];
                                        edgeData[scan + 3] = edgeData[bubbleStart + 3];
                                        bubbleStart += 4;
                                }
                        }

                        // bubbleStart equal to edgeCount means no edge is active or pending, so
                        // the polygon is complete; edgeCount is zeroed as well.
                        if (bubbleStart == edgeCount) {
                                edgeCount = 0;
                                return false;
                        }

                        // Active records are sorted by current x so that neighbouring pairs form
                        // spans; a bubble sort is used, and the order changes little from row to
                        // row.
                        sortEdgesBubble(bubbleStart, adder);
                        // Through the loop update, iter restarts at the first live edge of the new
                        // row.
                        retiredEnd = bubbleStart;
                        activeStart = adder;
                }

                // span between the next pair of active edges
                leftX = edgeData[iter] >> 16;
                rightX = edgeData[iter + 4] >> 16;
                // Both edges of the pair are stepped to the next row now, because their x is not
                // read again on this row.
                edgeData[iter] += edgeData[iter + 2];
                edgeData[iter + 4] += edgeData[iter + 6];
                // Edges are taken two at a time, first with second and third with fourth, which
                // fills between alternate crossings.
                iter += 8;
                edgeCursor = iter;
                return true;
        }

        /**
         * Performs the same steps as rasterize: edges are built, activated at the clip top and
         * stepped, and each span is narrowed to the optional per-row range before drawing.
         */
        static void rasterizeCopyA(RenderToolkit renderContext, int[] vertices, int startIndex, int pointCount, int alpha, int[] widthOffset, int[] widths) {
                int[] bounds = new int[4];
                renderContext.getClip(bounds);
                // One widthOffset entry is required per clip row; a mismatch throws before the
                // shared edge state is touched.
                if (widthOffset != null && (bounds[3] - bounds[1] != widthOffset.length)) {
                        throw new IllegalStateException();
                } else {
                        resetEdges();
                        addEdges(vertices, startIndex, pointCount);
                        initEdgesAt(bounds[1]);

                        while (stepEdges(bounds[3])) {
                                int left = leftX;
                                int right = rightX;
                                int y = scanY;
                                if (widthOffset != null) {
                                        // Row index into widthOffset, within range because
                                        // stepping runs from bounds[1] up to but not including
                                        // bounds[3].
                                        int index = y - bounds[1];
                                        if (left < widthOffset[index] + bounds[0]) {
                                                left = widthOffset[index] + bounds[0];
                                        }

                                        if (right > widthOffset[index] + widths[index] + bounds[0]) {
                                                right = widthOffset[index] + widths[index] + bounds[0];
                                        }

                                        // A span that falls entirely outside the row's range is
                                        // skipped.
                                        if (right - left <= 0) {
                                                continue;
                                        }
                                }

                                renderContext.drawHorizontalLine(left, y, right - left, alpha, 1);
                        }
                }
        }

        /**
         * Performs the same steps as rasterize, including the per-row clamping and the length
         * check on widthOffset.
         */
        static void rasterizeCopyB(RenderToolkit renderContext, int[] vertices, int startIndex, int pointCount, int alpha, int[] widthOffset, int[] widths) {
                int[] bounds = new int[4];
                renderContext.getClip(bounds);
                if (widthOffset != null && (bounds[3] - bounds[1] != widthOffset.length)) {
                        throw new IllegalStateException();
                } else {
                        resetEdges();
                        addEdges(vertices, startIndex, pointCount);
                        initEdgesAt(bounds[1]);

                        while (stepEdges(bounds[3])) {
                                int left = leftX;
                                int right = rightX;
                                int y = scanY;
                                if (widthOffset != null) {
                                        // The row's allowed range is bounds[0]+widthOffset up to
                                        // that plus widths.
                                        int index = y - bounds[1];
                                        if (left < widthOffset[index] + bounds[0]) {
                                                left = widthOffset[index] + bounds[0];
                                        }

                                        if (right > widthOffset[index] + widths[index] + bounds[0]) {
                                                right = widthOffset[index] + widths[index] + bounds[0];
                                        }

                                        // Rows where the clamp leaves nothing are not drawn.
                                        if (right - left <= 0) {
                                                continue;
                                        }
                                }

                                renderContext.drawHorizontalLine(left, y, right - left, alpha, 1);
                        }
                }
        }

        /**
         * Performs the same steps as initEdgesAt: sorts by top y, activates edges that reach the
         * first drawn row (startY or the polygon's top, whichever is lower), and sets scanY one
         * row above it.
         */
        static void initEdgesFrom(int startY) {
                if (edgeCount > 0) {
                        sortEdges(0, edgeCount);
                        int y = edgeData[1];
                        if (y < startY) {
                                y = startY;
                        }

                        int head = 0;
                        int tail;
                        for (tail = 0; tail < edgeCount; tail += 4) {
                                int edgeY = edgeData[tail + 1];
                                // The sort order lets the first edge starting below the row end
                                // activation.
                                if (y < edgeY) {
                                        break;
                                }

                                int x1 = edgeData[tail];
                                int x2 = edgeData[tail + 2];
                                int y1 = edgeData[tail + 3];
                                int grad = (x2 - x1 << 16) / (y1 - edgeY);
                                // Half-pixel bias so that a right shift by 16 rounds to the
                                // nearest pixel.
                                int x = (x1 << 16) + 32768;
                                edgeData[tail] = x + (y - edgeY) * grad;
                                edgeData[tail + 2] = grad;
                        }

                        retiredEnd = head;
                        activeStart = tail;
                        edgeCursor = tail;
                        scanY = y - 1;
                } else {
                        edgeCursor = 0;
                        activeStart = 0;
                        retiredEnd = 0;
                        // Lets the first stepEdges increment reach Integer.MAX_VALUE without
                        // wrapping, so stepping ends at once.
                        scanY = 2147483646;
                }
        }

        /**
         * Same call as drawPolygon, with the optional per-row x ranges.
         */
        public static void drawPolygonG(RenderToolkit renderContext, int[] vertices, int alpha, int[] widthOffset, int[] widths) {
                rasterize(renderContext, vertices, 0, vertices.length, alpha, widthOffset, widths);
        }

        /**
         * Always throws, so no instance can be made; all state and methods are static.
         */
        PolygonRasterizer() throws Throwable {
                throw new Error();
        }

        /**
         * Same call as drawPolygon, with the optional per-row x ranges.
         */
        public static void drawPolygonH(RenderToolkit renderContext, int[] vertices, int alpha, int[] widthOffset, int[] widths) {
                rasterize(renderContext, vertices, 0, vertices.length, alpha, widthOffset, widths);
        }

        /**
         * Partitions by top y around the first record as sortEdges does, then sorts each half with
         * sortEdges.
         */
        static void sortEdgesLeft(int start, int end) {
                if (end > start + 4) {
                        int pivotIndex = start;
                        int pivotX1 = edgeData[pivotIndex];
                        int pivotY = edgeData[pivotIndex + 1];
                        int pivotX2 = edgeData[pivotIndex + 2];
                        int pivotY2 = edgeData[pivotIndex + 3];

                        for (int idx = start + 4; idx < end; idx += 4) {
                                int y = edgeData[idx + 1];
                                if (y < pivotY) {
                                        edgeData[pivotIndex] = edgeData[idx];
                                        edgeData[pivotIndex + 1] = y;
                                        edgeData[pivotIndex + 2] = edgeData[idx + 2];
                                        edgeData[pivotIndex + 3] = edgeData[idx + 3];
                                        pivotIndex += 4;
                                        edgeData[idx] = edgeData[pivotIndex];
                                        edgeData[idx + 1] = edgeData[pivotIndex + 1];
                                        edgeData[idx + 2] = edgeData[pivotIndex + 2];
                                        edgeData[idx + 3] = edgeData[pivotIndex + 3];
                                }
                        }

                        edgeData[pivotIndex] = pivotX1;
                        edgeData[pivotIndex + 1] = pivotY;
                        edgeData[pivotIndex + 2] = pivotX2;
                        edgeData[pivotIndex + 3] = pivotY2;
                        sortEdges(start, pivotIndex);
                        sortEdges(pivotIndex + 4, end);
                }
        }

        /**
         * Partitions by top y around the first record as sortEdges does, then sorts each half with
         * sortEdges.
         */
        static void sortEdgesRight(int start, int end) {
                if (end > start + 4) {
                        int pivotIndex = start;
                        int pivotX1 = edgeData[pivotIndex];
                        int pivotY = edgeData[pivotIndex + 1];
                        int pivotX2 = edgeData[pivotIndex + 2];
                        int pivotY2 = edgeData[pivotIndex + 3];

                        for (int idx = start + 4; idx < end; idx += 4) {
                                int y = edgeData[idx + 1];
                                // Records with a smaller top are packed before the moving hole;
                                // equal tops stay after the pivot.
                                if (y < pivotY) {
                                        edgeData[pivotIndex] = edgeData[idx];
                                        edgeData[pivotIndex + 1] = y;
                                        edgeData[pivotIndex + 2] = edgeData[idx + 2];
                                        edgeData[pivotIndex + 3] = edgeData[idx + 3];
                                        pivotIndex += 4;
                                        edgeData[idx] = edgeData[pivotIndex];
                                        edgeData[idx + 1] = edgeData[pivotIndex + 1];
                                        edgeData[idx + 2] = edgeData[pivotIndex + 2];
                                        edgeData[idx + 3] = edgeData[pivotIndex + 3];
                                }
                        }

                        edgeData[pivotIndex] = pivotX1;
                        edgeData[pivotIndex + 1] = pivotY;
                        edgeData[pivotIndex + 2] = pivotX2;
                        edgeData[pivotIndex + 3] = pivotY2;
                        sortEdges(start, pivotIndex);
                        sortEdges(pivotIndex + 4, end);
                }
        }

        /**
         * Sorts the active records in the int range start to endLimit by current x, field 0,
         * swapping neighbours until a pass makes no swap.
         */
        static void sortEdgesBubble(int start, int endLimit) {
                int inner;
                boolean sorted;

                do {
                        // Returns when fewer than two records remain in the unsorted part.
                        if (endLimit < start + 8) {
                                return;
                        }

                        sorted = true;
                        inner = start + 4;

                        while (inner < endLimit) {
                                int y1 = edgeData[inner - 4];
                                int y2 = edgeData[inner];
                                // Swaps fields 0, 2 and 3 of the two records; field 1, the top y,
                                // is not read for active edges, so it is left in place.
                                if (y1 > y2) {
                                        sorted = false;
                                        edgeData[inner - 4] = y2;
                                        edgeData[inner] = y1;
                                        y1 = edgeData[inner - 2];
                                        edgeData[inner - 2] = edgeData[inner + 2];
                                        edgeData[inner + 2] = y1;
                                        y1 = edgeData[inner - 1];
                                        edgeData[inner - 1] = edgeData[inner + 3];
                                        edgeData[inner + 3] = y1;
                                }

                                inner += 4;
                        }

                        // Each pass carries the largest x to the end of the range, so the next
                        // pass can stop one record earlier.
                        endLimit -= 4;
                } while (!sorted);

        }

        /**
         * Same bubble sort by current x as sortEdgesBubble, over the same record layout.
         */
        static void sortEdgesBubbleAlt(int start, int endLimit) {
                int inner;
                boolean sorted;

                do {
                        if (endLimit < start + 8) {
                                return;
                        }

                        sorted = true;
                        inner = start + 4;

                        while (inner < endLimit) {
                                int y1 = edgeData[inner - 4];
                                int y2 = edgeData[inner];
                                // Only x, slope and bottom y are exchanged; the top-y slot stays
                                // in place.
                                if (y1 > y2) {
                                        sorted = false;
                                        edgeData[inner - 4] = y2;
                                        edgeData[inner] = y1;
                                        y1 = edgeData[inner - 2];
                                        edgeData[inner - 2] = edgeData[inner + 2];
                                        edgeData[inner + 2] = y1;
                                        y1 = edgeData[inner - 1];
                                        edgeData[inner - 1] = edgeData[inner + 3];
                                        edgeData[inner + 3] = y1;
                                }

                                inner += 4;
                        }

                        endLimit -= 4;
                } while (!sorted);

        }

        /**
         * Same bubble sort by current x as sortEdgesBubble, stopping after a pass with no swaps.
         */
        static void sortEdgesBubbleB(int start, int endLimit) {
                int inner;
                boolean sorted;

                do {
                        if (endLimit < start + 8) {
                                return;
                        }

                        sorted = true;
                        inner = start + 4;

                        while (inner < endLimit) {
                                int y1 = edgeData[inner - 4];
                                int y2 = edgeData[inner];
                                if (y1 > y2) {
                                        sorted = false;
                                        edgeData[inner - 4] = y2;
                                        edgeData[inner] = y1;
                                        y1 = edgeData[inner - 2];
                                        edgeData[inner - 2] = edgeData[inner + 2];
                                        edgeData[inner + 2] = y1;
                                        y1 = edgeData[inner - 1];
                                        edgeData[inner - 1] = edgeData[inner + 3];
                                        edgeData[inner + 3] = y1;
                                }

                                inner += 4;
                        }

                        // The last record of each pass holds the largest x, so the range shrinks
                        // by one record.
                        endLimit -= 4;
                } while (!sorted);

        }

        /**
         * Same bubble sort by current x as sortEdgesBubble over records in the range start to
         * endLimit.
         */
        static void sortEdgesBubbleC(int start, int endLimit) {
                int inner;
                boolean sorted;

                do {
                        // Fewer than two records need no sorting.
                        if (endLimit < start + 8) {
                                return;
                        }

                        sorted = true;
                        inner = start + 4;

                        while (inner < endLimit) {
                                int y1 = edgeData[inner - 4];
                                int y2 = edgeData[inner];
                                if (y1 > y2) {
                                        sorted = false;
                                        edgeData[inner - 4] = y2;
                                        edgeData[inner] = y1;
                                        y1 = edgeData[inner - 2];
                                        edgeData[inner - 2] = edgeData[inner + 2];
                                        edgeData[inner + 2] = y1;
                                        y1 = edgeData[inner - 1];
                                        edgeData[inner - 1] = edgeData[inner + 3];
                                        edgeData[inner + 3] = y1;
                                }

                                inner += 4;
                        }

                        endLimit -= 4;
                } while (!sorted);

        }
}
