/**
 * Scanline polygon filler. Edges are stored four ints each (x, y, x or slope, end y),
 * with x kept in 16.16 fixed point once an edge becomes active.
 */
public class PolygonRasterizer {
	/**
	 * Right x of the span that nextSpan or nextSpanB returned last, in whole pixels. Callers use
	 * spanEnd - spanStart as the width.
	 */
	static int spanEnd;
	/**
	 * Left x of that span: the 16.16 x of the left edge shifted down by 16.
	 */
	static int spanStart;
	/**
	 * Row being scanned. It is set one row above the first row to draw, so the first increment
	 * lands on that row. With no edges it is set to Integer.MAX_VALUE - 1, so the next increment
	 * reaches MAX_VALUE and fails any maxY check.
	 */
	static int scanY;
	/**
	 * Index one past the last activated edge. Edges from here to edgeCount are sorted by top y and
	 * wait for their first row.
	 */
	static int activeStart;
	/**
	 * Number of ints in use in edges, four per edge. nextSpan sets it back to zero once every edge
	 * has ended.
	 */
	static int edgeCount;
	/**
	 * Index of the first edge still live. Edges from here to activeStart are the active set, and
	 * each row sorts them by current x.
	 */
	static int pendingStart;
	/**
	 * Edge table, grown by addEdges and kept across calls. Each edge holds x and y of its upper
	 * end, then x and y of its lower end. On activation, slot 0 becomes a 16.16 x and slot 2
	 * becomes the 16.16 step per row.
	 */
	static int[] edges;
	/**
	 * Index of the left edge of the next span pair on the current row. Once it reaches
	 * activeStart, the row is finished.
	 */
	static int edgeCursor;

	/**
	 * Fills with a per-row mask. points holds x, y pairs and the whole array is used.
	 */
	public static void fillClippedPolygon(RenderContext2 context,
			int[] points, int color, int[] rowOffsets, int[] rowWidths) {
		rasterizeEdges(context, points, 0, points.length, color, rowOffsets, rowWidths);
	}

	/**
	 * Performs the same setup as initScanlineB, step for step.
	 */
	static void initScanline(int minY) {
		if (edgeCount <= 0) {
			edgeCursor = 0;
			pendingStart = 0;
			activeStart = 0;
			scanY = Integer.MAX_VALUE - 1;
			return;
		}

		sortEdges(0, edgeCount);
		int runStart = edges[1];
		if (runStart < minY) {
			runStart = minY;
		}

		int firstPending = 0;
		int worked;
		for (worked = firstPending; worked < edgeCount; worked += 4) {
			int p = edges[worked + 1];
			if (runStart < p) {
				break;
			}
			int q = edges[worked + 0];
			p = edges[worked + 2];

			// x in 16.16 fixed point, advanced to the first row
			q <<= 16;
			p <<= 16;
			int slope = (p - q) / (edges[worked + 3] - edges[worked + 1]);
			q += 32768;
			q += (runStart - edges[worked + 1]) * slope;
			edges[worked + 0] = q;
			edges[worked + 2] = slope;
		}

		firstPending = 0;
		pendingStart = firstPending;
		activeStart = worked;
		edgeCursor = worked;
		scanY = runStart - 1;
	}

	/**
	 * Same as fillClippedPolygon; both pass the whole points array to rasterizeEdges.
	 */
	public static void fillClippedPolygonB(RenderContext2 context,
			int[] points, int color, int[] rowOffsets, int[] rowWidths) {
		rasterizeEdges(context, points, 0, points.length, color, rowOffsets, rowWidths);
	}

	/**
	 * Builds the edge table from points, then draws spans in row order from the clip top area[1]
	 * to just above area[3]. With rowOffsets and rowWidths, each row is also cut to a window that
	 * starts at area[0] + rowOffsets[row] and is rowWidths[row] wide. Spans with nothing left are
	 * skipped.
	 */
	static void rasterizeEdges(RenderContext2 context,
			int[] points, int offset, int length, int color, int[] rowOffsets, int[] rowWidths) {
		int[] area = new int[4];
		context.getClipBounds(area);
		// Each drawn row indexes the mask by y - area[1], so the mask needs exactly one entry per
		// clip row.
		if (rowOffsets != null && area[3] - area[1] != rowOffsets.length) {
			throw new IllegalStateException();
		}

		// Edges of an earlier polygon are discarded, but the array itself is kept.
		clearEdges();
		addEdges(points, offset, length);
		// Must run after addEdges and before the first nextSpanB call, which reads the cursors and
		// active range it sets.
		initScanlineB(area[1]);

		while (nextSpanB(area[3])) {
			int loopStart = spanStart;
			int loopEnd = spanEnd;
			int y = scanY;
			if (rowOffsets != null) {
				// Always a valid mask index, because nextSpanB returns only rows from area[1] to
				// area[3] - 1.
				int m = y - area[1];
				// Example: area[0] = 10, rowOffsets[m] = 5 and rowWidths[m] = 20 give a window
				// from x 15 to 35. A span from 0 to 30 becomes 15 to 30, width 15.
				if (loopStart < rowOffsets[m] + area[0]) {
					loopStart = rowOffsets[m] + area[0];
				}
				if (loopEnd > rowOffsets[m] + rowWidths[m] + area[0]) {
					loopEnd = rowOffsets[m] + rowWidths[m] + area[0];
				}
				if (loopEnd - loopStart <= 0) {
					// Skips only this span; the loop goes on with the next pair on this row or the
					// next row.
					continue;
				}
			}

			context.fillSpan(loopStart, y, loopEnd - loopStart, color, 1);
		}
	}

	static void clearEdges() {
		edgeCount = 0;
	}

	/**
	 * Appends one edge per polygon side whose ends differ in y, with the smaller y first. Sides
	 * with equal y are dropped, since they cross no row.
	 */
	static void addEdges(int[] points, int offset, int length) {
		// length counts two ints per vertex, and each vertex adds at most one four-int edge, so 2
		// * length more ints are enough.
		int baseSize = edgeCount + length + length;
		if (edges == null || edges.length < baseSize) {
			int[] replacement = new int[baseSize];
			// Keeps edges already added. While edges is still null, edgeCount is zero, so nothing
			// is read from it.
			for (int p = 0; p < edgeCount; p++) {
				replacement[p] = edges[p];
			}

			edges = replacement;
		}

		int end = offset + length;
		// Starting prev at the last vertex makes the first side the closing one, from the last
		// vertex back to the first.
		int prev = end - 2;
		// Each step links vertex prev to vertex current; both are x, y pairs inside offset to
		// offset + length.
		for (int current = offset; current < end; current += 2) {
			int aPrev = points[prev + 1];
			int aCur = points[current + 1];

			if (aPrev < aCur) { // down
				edges[edgeCount++] = points[prev];
				edges[edgeCount++] = aPrev;
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = aCur;
			} else if (aCur < aPrev) { // up
				edges[edgeCount++] = points[current];
				edges[edgeCount++] = aCur;
				edges[edgeCount++] = points[prev];
				edges[edgeCount++] = aPrev;
			}

			prev = current;
		}
	}

	/**
	 * Sorts edges by top y and picks as first row the smallest top y, raised to minY if above it.
	 * It then activates every edge that has begun by that row, moving x straight to runStart for
	 * edges that start above it. Example: edge (10,0) to (20,10) with minY 4. x = 10 << 16 =
	 * 655360, slope = (1310720 - 655360) / 10 = 65536. Adding 32768 and 4 * 65536 gives 950272,
	 * which is x 14 after >> 16.
	 */
	static void initScanlineB(int minY) {
		if (edgeCount <= 0) {
			edgeCursor = 0;
			pendingStart = 0;
			activeStart = 0;
			scanY = Integer.MAX_VALUE - 1;
			return;
		}

		sortEdges(0, edgeCount);
		// After sorting, edges[1] holds the smallest top y.
		int runStart = edges[1];
		if (runStart < minY) {
			runStart = minY;
		}

		int firstPending = 0;
		int worked;
		for (worked = firstPending; worked < edgeCount; worked += 4) {
			int p = edges[worked + 1];
			// Edges are sorted by top y, so the first edge starting below runStart ends the loop;
			// it and the rest wait for nextSpanB.
			if (runStart < p) {
				break;
			}
			int q = edges[worked + 0];
			p = edges[worked + 2];

			// x in 16.16 fixed point, advanced to the first row
			q <<= 16;
			p <<= 16;
			// The divisor is never zero, because addEdges keeps only edges whose lower y is
			// greater than their upper y.
			int slope = (p - q) / (edges[worked + 3] - edges[worked + 1]);
			// Adds half a pixel, so the later >> 16 rounds x to the nearest pixel instead of down.
			q += 32768;
			q += (runStart - edges[worked + 1]) * slope;
			edges[worked + 0] = q;
			edges[worked + 2] = slope;
		}

		firstPending = 0;
		pendingStart = firstPending;
		// The active edges are [0, worked). Setting edgeCursor equal to activeStart makes the
		// first nextSpanB call start a new row.
		activeStart = worked;
		edgeCursor = worked;
		scanY = runStart - 1;
	}

	static void resetEdgeCount() {
		edgeCount = 0;
	}

	/**
	 * Quicksort of the four-int records in [from, to) by top y (slot 1), with the first record as
	 * pivot. A range of one record or less returns at once.
	 */
	static void sortEdges(int from, int to) {
		if (to <= from + 4) {
			return;
		}

		// store marks a free slot. Its record is either the saved pivot or already copied
		// elsewhere, so it can be overwritten.
		int store = from;
		int pivotX = edges[store + 0]; // quick-sort pivot
		int pivotY = edges[store + 1]; // quick-sort pivot
		int pivotSlope = edges[store + 2]; // quick-sort pivot
		int pivotEnd = edges[store + 3]; // quick-sort pivot

		for (int p = from + 4; p < to; p += 4) {
			int q = edges[p + 1];
			if (q < pivotY) {
				edges[store] = edges[p]; // sort swap
				edges[store + 1] = q; // sort swap
				edges[store + 2] = edges[p + 2]; // sort swap
				edges[store + 3] = edges[p + 3]; // sort swap

				// The record at the new store is moved out to p, which makes store the free slot
				// again. When store has reached p, the record is copied onto itself.
				store += 4;

				edges[p] = edges[store]; // sort swap
				edges[p + 1] = edges[store + 1]; // sort swap
				edges[p + 2] = edges[store + 2]; // sort swap
				edges[p + 3] = edges[store + 3]; // sort swap
			}
		}

		// Records before store have top y below the pivot and records after it do not, so the
		// pivot lands in its final place.
		edges[store] = pivotX; // quick-sort restore pivot
		edges[store + 1] = pivotY; // quick-sort restore pivot
		edges[store + 2] = pivotSlope; // quick-sort restore pivot
		edges[store + 3] = pivotEnd; // quick-sort restore pivot
		sortEdges(from, store);
		sortEdges(store + 4, to);
	}

	/**
	 * Same steps as nextSpanB.
	 */
	static boolean nextSpan(int maxY) {
		int q = activeStart;
		int p = edgeCursor;
		int r = scanY;

		while (p >= q) {
			scanY = ++r;

			if (r >= maxY) {
				return false;
			}

			int s = pendingStart;
			// activate edges that start on this row
			while (q < edgeCount) {
				int t = edges[q + 1];
				if (r < t) {
					break;
				}

				int u = edges[q];
				t = edges[q + 2];
				u <<= 16;
				t <<= 16;
				int v = (t - u) / (edges[q + 3] - edges[q + 1]);
				u = u + 32768;
				edges[q] = u;
				edges[q + 2] = v;

				q += 4;
			}

			// drop edges that have ended, keeping the live ones packed after s
			for (int t = s; t < q; t += 4) {
				int u = edges[t + 3];
				if (r >= u) {
					edges[t] = edges[s];
					edges[t + 1] = edges[s + 1];
					edges[t + 2] = edges[s + 2];
					edges[t + 3] = edges[s + 3];
					s += 4;
				}
			}

			if (s == edgeCount) {
				edgeCount = 0;
				return false;
			}

			bubbleSortEdges(s, q);

			pendingStart = s;
			activeStart = q;
			p = s;
		}

		// spans are pairs of edges: left at p, right at p + 4
		spanStart = edges[p + 0] >> 16;
		spanEnd = edges[p + 4] >> 16;
		edges[p] += edges[p + 2];
		edges[p + 4] += edges[p + 6];

		edgeCursor = p + 8;
		return true;
	}

	/**
	 * Fills with no row mask, so only the clip rows limit which rows are drawn.
	 */
	public static void fillPolygon(RenderContext2 context, int[] points, int color) {
		rasterizeEdges(context, points, 0, points.length, color, null, null);
	}

	/**
	 * Same as fillPolygon.
	 */
	public static void fillPolygonB(RenderContext2 context, int[] points, int color) {
		rasterizeEdges(context, points, 0, points.length, color, null, null);
	}

	/**
	 * Partitions like sortEdges, then recurses into sortEdges for both halves.
	 */
	static void sortEdgesB(int from, int to) {
		if (to <= from + 4) {
			return;
		}

		int store = from;
		int pivotX = edges[store + 0]; // quick-sort pivot
		int pivotY = edges[store + 1]; // quick-sort pivot
		int pivotSlope = edges[store + 2]; // quick-sort pivot
		int pivotEnd = edges[store + 3]; // quick-sort pivot

		for (int p = from + 4; p < to; p += 4) {
			int q = edges[p + 1];
			if (q < pivotY) {
				edges[store] = edges[p];
				edges[store + 1] = q;
				edges[store + 2] = edges[p + 2];
				edges[store + 3] = edges[p + 3];

				store += 4;

				edges[p] = edges[store];
				edges[p + 1] = edges[store + 1];
				edges[p + 2] = edges[store + 2];
				edges[p + 3] = edges[store + 3];
			}
		}

		edges[store] = pivotX;
		edges[store + 1] = pivotY;
		edges[store + 2] = pivotSlope;
		edges[store + 3] = pivotEnd;
		sortEdges(from, store);
		sortEdges(store + 4, to);
	}

	public static void fillClippedPolygonC(RenderContext2 context,
			int[] points, int color, int[] rowOffsets, int[] rowWidths) {
		rasterizeEdges(context, points, 0, points.length, color, rowOffsets, rowWidths);
	}

	/**
	 * Same as fillPolygon.
	 */
	public static void fillPolygonC(RenderContext2 context, int[] points, int color) {
		rasterizeEdges(context, points, 0, points.length, color, null, null);
	}

	/**
	 * Returns the next span to draw. When the current row has no pairs left, it moves down row by
	 * row: it activates edges that start there, drops those that end there and sorts the live ones
	 * by x, until a row has a live pair. It returns false at maxY or once every edge has ended.
	 * Each edge covers rows from its top y up to but not including its bottom y, so where one side
	 * ends and the next begins, only the new side is live.
	 */
	static boolean nextSpanB(int maxY) {
		int q = activeStart;
		int p = edgeCursor;
		int r = scanY;

		while (p >= q) {
			scanY = ++r;

			// Row maxY itself is never drawn.
			if (r >= maxY) {
				return false;
			}

			int s = pendingStart;
			// activate edges that start on this row
			while (q < edgeCount) {
				int t = edges[q + 1];
				// Rows step by one and pending edges are sorted by top y, so each edge is
				// activated on exactly its top row. Unlike in initScanlineB, x needs no advance.
				if (r < t) {
					break;
				}

				int u = edges[q];
				t = edges[q + 2];
				u <<= 16;
				t <<= 16;
				int v = (t - u) / (edges[q + 3] - edges[q + 1]);
				u = u + 32768;
				edges[q] = u;
				edges[q + 2] = v;

				q += 4;
			}

			// drop edges that have ended, keeping the live ones packed after s
			for (int t = s; t < q; t += 4) {
				int u = edges[t + 3];
				if (r >= u) {
					// Overwrites the ended edge with the record at s. That record stays live at t,
					// and slot s drops out of the range as s advances.
					edges[t] = edges[s];
					edges[t + 1] = edges[s + 1];
					edges[t + 2] = edges[s + 2];
					edges[t + 3] = edges[s + 3];
					s += 4;
				}
			}

			// All edges were activated and have ended, so the polygon is done and edgeCount is
			// cleared.
			if (s == edgeCount) {
				edgeCount = 0;
				return false;
			}

			// Re-sorted by current x on each row, so consecutive pairs run from left to right.
			bubbleSortEdges(s, q);

			pendingStart = s;
			activeStart = q;
			// If no edge is live on this row (s equals q), p >= q still holds and the loop moves
			// to the next row.
			p = s;
		}

		// spans are pairs of edges: left at p, right at p + 4
		spanStart = edges[p + 0] >> 16;
		spanEnd = edges[p + 4] >> 16;
		// Both edges step on to their x for the next row now, because each edge is read once per
		// row.
		edges[p] += edges[p + 2];
		edges[p + 4] += edges[p + 6];

		// Moves past both edges of this pair to the next pair on the row.
		edgeCursor = p + 8;
		return true;
	}

	/**
	 * Same steps as rasterizeEdges.
	 */
	static void rasterizeEdgesB(RenderContext2 context,
			int[] points, int offset, int length, int color, int[] rowOffsets, int[] rowWidths) {
		int[] area = new int[4];
		context.getClipBounds(area);
		if (rowOffsets != null && area[3] - area[1] != rowOffsets.length) {
			throw new IllegalStateException();
		}

		clearEdges();
		addEdges(points, offset, length);
		initScanlineB(area[1]);

		while (nextSpanB(area[3])) {
			int loopStart = spanStart;
			int loopEnd = spanEnd;
			int y = scanY;
			if (rowOffsets != null) {
				int m = y - area[1];
				if (loopStart < rowOffsets[m] + area[0]) {
					loopStart = rowOffsets[m] + area[0];
				}
				if (loopEnd > rowOffsets[m] + rowWidths[m] + area[0]) {
					loopEnd = rowOffsets[m] + rowWidths[m] + area[0];
				}
				if (loopEnd - loopStart <= 0) {
					continue;
				}
			}

			context.fillSpan(loopStart, y, loopEnd - loopStart, color, 1);
		}
	}

	/**
	 * Same steps as rasterizeEdges.
	 */
	static void rasterizeEdgesC(RenderContext2 context,
			int[] points, int offset, int length, int color, int[] rowOffsets, int[] rowWidths) {
		int[] area = new int[4];
		context.getClipBounds(area);
		if (rowOffsets != null && area[3] - area[1] != rowOffsets.length) {
			throw new IllegalStateException();
		}

		clearEdges();
		addEdges(points, offset, length);
		initScanlineB(area[1]);

		while (nextSpanB(area[3])) {
			int loopStart = spanStart;
			int loopEnd = spanEnd;
			int y = scanY;
			if (rowOffsets != null) {
				int m = y - area[1];
				if (loopStart < rowOffsets[m] + area[0]) {
					loopStart = rowOffsets[m] + area[0];
				}
				if (loopEnd > rowOffsets[m] + rowWidths[m] + area[0]) {
					loopEnd = rowOffsets[m] + rowWidths[m] + area[0];
				}
				if (loopEnd - loopStart <= 0) {
					continue;
				}
			}

			context.fillSpan(loopStart, y, loopEnd - loopStart, color, 1);
		}
	}

	/**
	 * Performs the same setup as initScanlineB, step for step.
	 */
	static void initScanlineC(int minY) {
		if (edgeCount <= 0) {
			edgeCursor = 0;
			pendingStart = 0;
			activeStart = 0;
			scanY = Integer.MAX_VALUE - 1;
			return;
		}

		sortEdges(0, edgeCount);
		int runStart = edges[1];
		if (runStart < minY) {
			runStart = minY;
		}

		int firstPending = 0;
		int worked;
		for (worked = firstPending; worked < edgeCount; worked += 4) {
			int p = edges[worked + 1];
			if (runStart < p) {
				break;
			}
			int q = edges[worked + 0];
			p = edges[worked + 2];

			// x in 16.16 fixed point, advanced to the first row
			q <<= 16;
			p <<= 16;
			int slope = (p - q) / (edges[worked + 3] - edges[worked + 1]);
			q += 32768;
			q += (runStart - edges[worked + 1]) * slope;
			edges[worked + 0] = q;
			edges[worked + 2] = slope;
		}

		firstPending = 0;
		pendingStart = firstPending;
		activeStart = worked;
		edgeCursor = worked;
		scanY = runStart - 1;
	}

	/**
	 * Same as fillClippedPolygon.
	 */
	public static void fillClippedPolygonD(RenderContext2 context,
			int[] points, int color, int[] rowOffsets, int[] rowWidths) {
		rasterizeEdges(context, points, 0, points.length, color, rowOffsets, rowWidths);
	}

	/**
	 * Every call throws, so no instance can be made; every member of the class is static.
	 */
	PolygonRasterizer() throws Throwable {
		throw new Error();
	}

	/**
	 * Same as fillClippedPolygon.
	 */
	public static void fillClippedPolygonE(RenderContext2 context,
			int[] points, int color, int[] rowOffsets, int[] rowWidths) {
		rasterizeEdges(context, points, 0, points.length, color, rowOffsets, rowWidths);
	}

	/**
	 * Same partition as sortEdges, then recurses into sortEdges.
	 */
	static void sortEdgesC(int from, int to) {
		if (to <= from + 4) {
			return;
		}

		int store = from;
		int pivotX = edges[store + 0]; // quick-sort pivot
		int pivotY = edges[store + 1]; // quick-sort pivot
		int pivotSlope = edges[store + 2]; // quick-sort pivot
		int pivotEnd = edges[store + 3]; // quick-sort pivot

		for (int p = from + 4; p < to; p += 4) {
			int q = edges[p + 1];
			if (q < pivotY) {
				edges[store] = edges[p];
				edges[store + 1] = q;
				edges[store + 2] = edges[p + 2];
				edges[store + 3] = edges[p + 3];

				store += 4;

				edges[p] = edges[store];
				edges[p + 1] = edges[store + 1];
				edges[p + 2] = edges[store + 2];
				edges[p + 3] = edges[store + 3];
			}
		}

		edges[store] = pivotX;
		edges[store + 1] = pivotY;
		edges[store + 2] = pivotSlope;
		edges[store + 3] = pivotEnd;
		sortEdges(from, store);
		sortEdges(store + 4, to);
	}

	/**
	 * Same partition as sortEdges, then recurses into sortEdges.
	 */
	static void sortEdgesD(int from, int to) {
		if (to <= from + 4) {
			return;
		}

		int store = from;
		int pivotX = edges[store + 0]; // quick-sort pivot
		int pivotY = edges[store + 1]; // quick-sort pivot
		int pivotSlope = edges[store + 2]; // quick-sort pivot
		int pivotEnd = edges[store + 3]; // quick-sort pivot

		for (int p = from + 4; p < to; p += 4) {
			int q = edges[p + 1];
			if (q < pivotY) {
				edges[store + 0] = edges[p];
				edges[store + 1] = q;
				edges[store + 2] = edges[p + 2];
				edges[store + 3] = edges[p + 3];

				store += 4;

				edges[p + 0] = edges[store + 0];
				edges[p + 1] = edges[store + 1];
				edges[p + 2] = edges[store + 2];
				edges[p + 3] = edges[store + 3];
			}
		}

		edges[store + 0] = pivotX;
		edges[store + 1] = pivotY;
		edges[store + 2] = pivotSlope;
		edges[store + 3] = pivotEnd;
		sortEdges(from, store);
		sortEdges(store + 4, to);
	}

	/**
	 * Bubble sort of the records in [from, to) by current x (slot 0). Each pass carries the
	 * largest x to the end, so to shrinks by one record. It stops after a pass with no swap, or
	 * when fewer than two records remain.
	 */
	static void bubbleSortEdges(int from, int to) {
		while (to >= from + 8) {
			boolean sorted = true;

			for (int q = from + 4; q < to; q += 4) {
				int r = edges[q - 4];
				int s = edges[q];

				if (r > s) {
					sorted = false;
					edges[q - 4] = s;
					edges[q] = r;
					// Slope and bottom y (slots 2 and 3) move with x. Slot 1 stays in place, since
					// top y is not read once an edge is active.
					r = edges[q - 2];
					edges[q - 2] = edges[q + 2];
					edges[q + 2] = r;
					r = edges[q - 1];
					edges[q - 1] = edges[q + 3];
					edges[q + 3] = r;
				}
			}

			if (sorted) {
				break;
			}

			to -= 4;
		}
	}

	/**
	 * Same bubble sort as bubbleSortEdges.
	 */
	static void bubbleSortEdgesB(int from, int to) {
		while (to >= from + 8) {
			boolean sorted = true;

			for (int q = from + 4; q < to; q += 4) {
				int r = edges[q - 4];
				int s = edges[q];

				if (r > s) {
					sorted = false;
					edges[q - 4] = s;
					edges[q] = r;
					r = edges[q - 2];
					edges[q - 2] = edges[q + 2];
					edges[q + 2] = r;
					r = edges[q - 1];
					edges[q - 1] = edges[q + 3];
					edges[q + 3] = r;
				}
			}

			if (sorted) {
				break;
			}

			to -= 4;
		}
	}

	/**
	 * Same bubble sort as bubbleSortEdges.
	 */
	static void bubbleSortEdgesC(int from, int to) {
		while (to >= from + 8) {
			boolean sorted = true;

			for (int q = from + 4; q < to; q += 4) {
				int r = edges[q - 4];
				int s = edges[q];

				if (r > s) {
					sorted = false;
					edges[q - 4] = s;
					edges[q] = r;
					r = edges[q - 2];
					edges[q - 2] = edges[q + 2];
					edges[q + 2] = r;
					r = edges[q - 1];
					edges[q - 1] = edges[q + 3];
					edges[q + 3] = r;
				}
			}

			if (sorted) {
				break;
			}

			to -= 4;
		}
	}

	/**
	 * Same bubble sort as bubbleSortEdges.
	 */
	static void bubbleSortEdgesD(int from, int to) {
		while (to >= from + 8) {
			boolean sorted = true;

			for (int q = from + 4; q < to; q += 4) {
				int r = edges[q - 4];
				int s = edges[q];

				if (r > s) {
					sorted = false;
					edges[q - 4] = s;
					edges[q] = r;
					r = edges[q - 2];
					edges[q - 2] = edges[q + 2];
					edges[q + 2] = r;
					r = edges[q - 1];
					edges[q - 1] = edges[q + 3];
					edges[q + 3] = r;
				}
			}

			if (sorted) {
				break;
			}

			to -= 4;
		}
	}
}
