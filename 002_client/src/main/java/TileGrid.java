/*
 * Keeps a byte grid over a region, with a one-cell border on every side, together with a grid of
 * Tile objects that draw that region. Brush stamps from a ByteBrush are clipped to the grid
 * interior and then added to or subtracted from the bytes row by row, and every Tile they cover is
 * flagged dirty. The sampling checks report whether a zero byte lies anywhere under a brush
 * rectangle. createTiles, rebuildTiles or resetTiles must fill the tile grid before any draw call.
 * Each draw method either renders every tile whose cell range holds a set mask cell, or gathers
 * the masked cells' index lists into the renderer's scratch buffer, uploads them as one index
 * buffer and draws each tile's slice of it.
 */
import java.nio.ByteBuffer;

public class TileGrid {

	/**
	 * One byte per cell, row-major with row length stride, so cell (px, py) sits at px + py *
	 * stride; the clipping code keeps writes inside columns 1..stride-2 and rows 1..height-2.
	 */
	byte[] pixels;
	/**
	 * Row length of pixels, which is the scaled region width plus 2 for the left and right border
	 * cells.
	 */
	int stride;
	NativeToolkit renderer;
	/**
	 * Row count of pixels, which is the scaled region height plus 2 for the top and bottom border
	 * cells.
	 */
	int height;
	/**
	 * Shift that turns a tile index into its first cell coordinate in the draw methods: tile tx
	 * covers cells (tx << tileShift) up to ((tx + 1) << tileShift) - 1.
	 */
	int tileShift;
	int tilesX;
	Region region;
	int tilesY;
	/**
	 * Indexed [tx][ty]; a null entry is a tile whose construction produced no faces, and every
	 * loop that reads the grid skips it.
	 */
	Tile[][] tiles;

	/**
	 * Returns true if any sampled cell under the brush's clip rectangle, placed at (x, y), holds
	 * zero; the brush bytes themselves are never read, only its clip bounds. A rectangle that lies
	 * fully outside the interior returns false.
	 */
	boolean hasUnblockedPixel(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		// The +1 moves brush coordinates into grid coordinates, which start one border cell in
		// from the array edge.
		int px = x + (sub.clipX + 1);
		int py = y + (sub.clipY + 1);
		int offset = px + py * stride;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int step = stride - w;
		// Top clip: rows above interior row 1 are dropped and the start moves down the same number
		// of rows. Example: py = -2 gives diff = 3, so h shrinks by 3 and py becomes 1.
		if (py <= 0) {
			int diff = 1 - py;
			h -= diff;
			offset += diff * stride;
			py = 1;
		}
		// Bottom clip: h is cut so the last row touched is height - 2, leaving the bottom border
		// row alone.
		if (py + h >= height) {
			int excess = py + h + 1 - height;
			h -= excess;
		}
		// Left clip: leading columns are dropped; step grows by the same amount so that each row
		// still ends in line with the next row's start.
		if (px <= 0) {
			int diff = 1 - px;
			w -= diff;
			offset += diff;
			step += diff;
			px = 1;
		}
		// Right clip, example: stride = 130, px = 120, w = 16 gives excess = 7, so w = 9 and the
		// last column is 128, which is stride - 2.
		if (px + w >= stride) {
			int excess = px + w + 1 - stride;
			w -= excess;
			step += excess;
		}
		// Also covers a brush that lies wholly in the border or outside the grid, where a clip
		// drives w or h to zero or below.
		if (w <= 0 || h <= 0) {
			return false;
		}
		int sampleStep = 8;
		// hasZeroSample adds this after it returns to the end of a sampled row. The row tail
		// (step) plus seven more full rows lands on the row eight below the previous one, so only
		// every eighth row is checked.
		int bound = step + (sampleStep - 1) * stride;
		return hasZeroSample(pixels, offset, w, h, bound, sampleStep);
	}

	/**
	 * Builds a Tile for every cell of the tilesX by tilesY grid. Each tile is given its indices,
	 * tileShift and a cell origin of index * 128 + 1, which matches the one-cell border.
	 */
	void createTiles() {
		tiles = new Tile[tilesX][tilesY];

		for (int y = 0; y < tilesY; y++) {
			for (int x = 0; x < tilesX; x++) {
				tiles[x][y] = new Tile(renderer, this, region, x, y, tileShift,
						x * 128 + 1, y * 128 + 1);

				// Tiles with no faces are not stored, so the draw methods and markTilesDirty skip
				// them by their null check.
				if (tiles[x][y].faceCount == 0) {
					tiles[x][y] = null;
				}
			}
		}
	}

	/**
	 * Draws the tiles that overlap the set cells of a square mask centred at (centerX, centerY).
	 * mask must span at least 2 * radius + 1 in each dimension and is indexed [x offset +
	 * radius][y offset + radius]. The renderer is switched off during the work and switched back
	 * on at the end, and the same order holds on every path.
	 */
	void drawMasked(NativeToolkit ctx, int centerX, int centerY, int radius,
					boolean[][] mask, boolean useTransform) {
		renderer.setEnabled(false);

		// One transform scale serves every tile drawn below. For example, renderer.scale = 2 gives
		// 1 / 256.
		float scale = 1.0f / (renderer.scale * 128);

		if (useTransform) {

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					if (tiles[tx][ty] == null) {
						continue;
					}

					int x = tx << tileShift;
					int x2 = (tx + 1) << tileShift;
					boolean found = false;

					// Scans the tile's columns that fall within radius of the centre, and stops at
					// the first set mask cell so that the tile is rendered once at most.
					for (int px = x; px < x2; px++) {
						if (px - centerX < -radius || px - centerX > radius) {
							continue;
						}

						for (int py = y; py < y2; py++) {
							// The range checks come before the mask read so that an offset outside
							// the square never indexes mask.
							if (py - centerY >= -radius
								&& py - centerY <= radius
								&& mask[px - centerX + radius]
								[py - centerY + radius]) {
								found = true;
								break;
							}
						}

						if (found) {
							break;
						}
					}

					if (found) {
						// Sets the scale, then overwrites entries 12 and 13 of the transform with
						// the negated tile indices, once for each tile drawn.
						ctx.transform.scale(scale, scale, 1.0f, 1.0f);
						ctx.transform.values[12] = -tx;
						ctx.transform.values[13] = -ty;

						tiles[tx][ty].render(ctx);
					}
				}
			}
		} else {

			// One slot per tile in row-major tile order, filled even for null tiles, so the second
			// pass can walk the same order with a single counter.
			int[] counts = new int[tilesY * tilesX];

			ByteBuffer buf = renderer.scratchBuffer;
			// Clearing resets position to 0, so the buffer position afterwards equals twice the
			// number of shorts written in this call.
			buf.clear();

			int idx = 0;

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					Tile tile = tiles[tx][ty];
					int count = 0;

					if (tile != null) {
						int x = tx << tileShift;
						int x2 = (tx + 1) << tileShift;

						for (int py = y; py < y2; py++) {
							if (py - centerY < -radius || py - centerY > radius) {
								continue;
							}

							// Start of row py in region.indexLists at column x. Each branch of the
							// column loop below advances it by one so that it stays in step with
							// px.
							int offset = py * region.width * 2011077325 + x;

							for (int px = x; px < x2; px++) {
								if (px - centerX < -radius || px - centerX > radius) {
									offset++;
								} else {
									if (mask[px - centerX + radius][py - centerY + radius]) {
										short[] indices = region.indexLists[offset++];
										if (indices != null) {
											for (int i = 0; i < indices.length; i++) {
												// Appends one 16-bit index for each entry. A
												// relative put past the scratch buffer's limit
												// throws BufferOverflowException.
												buf.putShort(indices[i]);
												count++;
											}
										}
									} else {
										offset++;
									}
								}
							}
						}
					}

					// The tile's index count, which stays 0 for null tiles and for tiles with no
					// masked cell in range.
					counts[idx] = count;
					idx++;
				}
			}

			// When no index was gathered, nothing is uploaded or drawn, but the renderer is still
			// switched back on below.
			if (buf.position() != 0) {
				int size = buf.position();
				// size is in bytes and each index is a short, so size / 2 is the index count. For
				// example, 600 bytes gives 300 indices.
				IndexBuffer glBuffer = renderer.createBuffer(size / 2);
				glBuffer.write(0, size, renderer.scratchBufferAddress);

				int offset = 0;
				int i = 0;

				for (int ty = 0; ty < tilesY; ty++) {
					for (int tx = 0; tx < tilesX; tx++) {
						if (counts[i] != 0) {
							ctx.transform.scale(scale, scale, 1.0f, 1.0f);
							ctx.transform.values[12] = -tx;
							ctx.transform.values[13] = -ty;
							// Passes the tile's starting index in the shared buffer and counts[i]
							// / 3, which is the number of three-index groups. A count of 12 gives
							// 4.
							tiles[tx][ty].renderBatch(ctx, glBuffer, offset,
									counts[i] / 3);
							// The offset is counted in indices, not bytes, and follows the same
							// tile order used when the buffer was filled.
							offset += counts[i];
						}
						i++;
					}
				}
			}
		}

		renderer.setEnabled(true);
	}

	/**
	 * Clips the brush rectangle at (x, y) to the grid interior, adds the brush bytes to the
	 * covered cells with wrap-around, then marks the covered tiles dirty. It returns early,
	 * changing nothing, when the clipped area is empty.
	 */
	void applyAdd(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		int px1 = x + (sub.clipX + 1);
		int py1 = y + (sub.clipY + 1);
		int destOffset = px1 + py1 * stride;
		int srcOffset = 0;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int destStep = stride - w;
		int srcStep = 0;

		// Vertical clipping runs before horizontal clipping, so that diff * w below still uses the
		// full clipWidth, which is the length of one brush row in data.
		if (py1 <= 0) {
			int diff = 1 - py1;
			h -= diff;
			// Skips the brush rows cut off at the top.
			srcOffset += diff * w;
			destOffset += diff * stride;
			py1 = 1;
		}

		if (py1 + h >= height) {
			int excess = py1 + h + 1 - height;
			h -= excess;
		}

		if (px1 <= 0) {
			int diff = 1 - px1;
			w -= diff;
			srcOffset += diff;
			destOffset += diff;
			// Together with the right-clip excess, srcStep makes each source row advance by the
			// full clipWidth: the clipped w plus every column skipped.
			srcStep += diff;
			destStep += diff;
			px1 = 1;
		}

		if (px1 + w >= stride) {
			int excess = px1 + w + 1 - stride;
			w -= excess;
			srcStep += excess;
			destStep += excess;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		// Offsets, sizes and steps all come from the clipping above, so addRows stays within rows
		// 1..height-2 and columns 1..stride-2.
		addRows(pixels, sub.data, srcOffset, destOffset, w, h,
				destStep, srcStep);
		// Passes the clipped start and size, so only tiles touching changed cells are flagged.
		markTilesDirty(px1, py1, w, h);
	}

	/**
	 * Follows the same steps as applyAdd: clip, add the brush bytes with addRows, then mark the
	 * covered tiles dirty.
	 */
	void applyAddCopy(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		int px1 = x + (sub.clipX + 1);
		int py1 = y + (sub.clipY + 1);
		int destOffset = px1 + py1 * stride;
		int srcOffset = 0;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int destStep = stride - w;
		int srcStep = 0;

		if (py1 <= 0) {
			int diff = 1 - py1;
			h -= diff;
			srcOffset += diff * w;
			destOffset += diff * stride;
			py1 = 1;
		}

		if (py1 + h >= height) {
			int excess = py1 + h + 1 - height;
			h -= excess;
		}

		if (px1 <= 0) {
			int diff = 1 - px1;
			w -= diff;
			srcOffset += diff;
			destOffset += diff;
			srcStep += diff;
			destStep += diff;
			px1 = 1;
		}

		if (px1 + w >= stride) {
			int excess = px1 + w + 1 - stride;
			w -= excess;
			srcStep += excess;
			destStep += excess;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		addRows(pixels, sub.data, srcOffset, destOffset, w, h,
				destStep, srcStep);
		markTilesDirty(px1, py1, w, h);
	}

	/**
	 * Follows the same clipping and sampling as hasUnblockedPixel and returns true when a sampled
	 * cell under the clipped rectangle is zero.
	 */
	boolean hasUnblockedPixelAlt(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		int px1 = x + (sub.clipX + 1);
		int py1 = y + (sub.clipY + 1);
		int destOffset = px1 + py1 * stride;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int destStep = stride - w;
		if (py1 <= 0) {
			int diff = 1 - py1;
			h -= diff;
			destOffset += diff * stride;
			py1 = 1;
		}

		if (py1 + h >= height) {
			int excess = py1 + h + 1 - height;
			h -= excess;
		}

		if (px1 <= 0) {
			int diff = 1 - px1;
			w -= diff;
			destOffset += diff;
			destStep += diff;
			px1 = 1;
		}

		if (px1 + w >= stride) {
			int excess = px1 + w + 1 - stride;
			w -= excess;
			destStep += excess;
		}

		if (w <= 0 || h <= 0) {
			return false;
		}

		int sampleStep = 8;
		int bound = destStep + (sampleStep - 1) * stride;
		return hasZeroSample(pixels, destOffset, w, h, bound, sampleStep);
	}

	/**
	 * Subtracts a w by h block of src from dest one byte at a time, with wrap-around. After each
	 * row it adds destStep and srcStep to move both offsets to the start of their next row.
	 */
	static final void subtractRows(byte[] dest, byte[] src, int srcOffset, int destOffset, int w, int h, int destStep, int srcStep) {
		// The loop counters run from negative values up to 0. cols counts groups of four bytes and
		// rest counts the 0 to 3 bytes left over in each row.
		int cols = -(w >> 2);
		int rest = -(w & 3);

		for (int i = -h; i < 0; i++) {
			for (int j = cols; j < 0; j++) {
				// A compound assignment on a byte narrows the result, so values wrap modulo 256.
				// For example, 5 - 10 stores -5.
				dest[destOffset++] -= src[srcOffset++];
				dest[destOffset++] -= src[srcOffset++];
				dest[destOffset++] -= src[srcOffset++];
				dest[destOffset++] -= src[srcOffset++];
			}
			for (int j = rest; j < 0; j++) {
				dest[destOffset++] -= src[srcOffset++];
			}
			// destStep is the distance from the end of a written row to the start of the next one,
			// which is stride - w for an unclipped stamp.
			destOffset += destStep;
			srcOffset += srcStep;
		}
	}

	/**
	 * Adds a w by h block of src into dest, stepping past the row gaps on both sides. The inner
	 * loop is unrolled four bytes at a time.
	 */
	static final void addRows(byte[] dest, byte[] src, int srcOffset, int destOffset, int w, int h, int destStep, int srcStep) {
		// Example: w = 10 gives cols = -2, which covers 8 bytes in groups of four, and rest = -2
		// for the last 2 bytes.
		int cols = -(w >> 2);
		int rest = -(w & 3);

		for (int i = -h; i < 0; i++) {
			for (int j = cols; j < 0; j++) {

				// Byte addition wraps. For example, 120 + 10 stores -126.
				dest[destOffset++] += src[srcOffset++];
				dest[destOffset++] += src[srcOffset++];
				dest[destOffset++] += src[srcOffset++];
				dest[destOffset++] += src[srcOffset++];

			}
			for (int j = rest; j < 0; j++) {
				dest[destOffset++] += src[srcOffset++];
			}

			destOffset += destStep;
			srcOffset += srcStep;
		}

	}

	/**
	 * Does the same work as subtractRows: a wrapping byte subtraction of a w by h block, row by
	 * row, using the given row steps.
	 */
	static final void subtractRowsAlt(byte[] dest, byte[] src, int srcOffset, int destOffset, int w, int h, int destStep, int srcStep) {
		int cols = -(w >> 2);
		int rest = -(w & 3);

		for (int i = -h; i < 0; i++) {
			for (int j = cols; j < 0; j++) {
				dest[destOffset++] -= src[srcOffset++];
				dest[destOffset++] -= src[srcOffset++];
				dest[destOffset++] -= src[srcOffset++];
				dest[destOffset++] -= src[srcOffset++];
			}
			for (int j = rest; j < 0; j++) {
				dest[destOffset++] -= src[srcOffset++];
			}
			destOffset += destStep;
			srcOffset += srcStep;
		}
	}

	// Samples every step-th byte of each sampled row plus the row's last byte; true if any is zero.
	static final boolean hasZeroSampleAt(byte[] arr, int offset, int w, int h, int stride, int step) {
		// extra is how far the last sample stride runs past the row end. Example: w = 20 and step
		// = 8 gives 3 samples at 0, 8 and 16, with offset at 24, so extra = 4.
		int extra = w % step;
		if (extra != 0) {
			extra = step - extra;
		} else {
			extra = 0;
		}
		// Sample counts are ceilings, stored negated for a count-up-to-zero loop. h = 20 gives 3
		// sampled rows: 0, 8 and 16.
		int rows = -((h + step - 1) / step);
		int cols = -((w + step - 1) / step);

		for (int i = rows; i < 0; i++) {
			for (int j = cols; j < 0; j++) {
				if (arr[offset] == 0) {
					return true;
				}
				offset += step;
			}
			// Moves the offset back to exactly w bytes past the row start, so that offset - 1
			// reads the row's last cell even when w is not a multiple of step.
			offset -= extra;
			if (arr[offset - 1] == 0) {
				return true;
			}
			// Here stride is the caller's row advance, not the grid width; with the callers' bound
			// it moves down by step rows.
			offset += stride;
		}
		return false;
	}

	/**
	 * Clips the brush to the grid interior, subtracts the brush bytes from the covered cells with
	 * subtractRowsAlt, then marks the covered tiles dirty.
	 */
	void applySubtract(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		int px1 = x + (sub.clipX + 1);
		int py1 = y + (sub.clipY + 1);
		int destOffset = px1 + py1 * stride;
		int srcOffset = 0;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int destStep = stride - w;
		int srcStep = 0;
		if (py1 <= 0) {
			int diff = 1 - py1;
			h -= diff;
			srcOffset += diff * w;
			destOffset += diff * stride;
			py1 = 1;
		}

		if (py1 + h >= height) {
			int excess = py1 + h + 1 - height;
			h -= excess;
		}

		if (px1 <= 0) {
			int diff = 1 - px1;
			w -= diff;
			srcOffset += diff;
			destOffset += diff;
			srcStep += diff;
			destStep += diff;
			px1 = 1;
		}

		if (px1 + w >= stride) {
			int excess = px1 + w + 1 - stride;
			w -= excess;
			srcStep += excess;
			destStep += excess;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		// The clipped ranges keep every write off the border cells.
		subtractRowsAlt(pixels, sub.data, srcOffset, destOffset, w,
				h, destStep, srcStep);
		markTilesDirty(px1, py1, w, h);
	}

	/**
	 * Sizes the byte grid and the tile counts from the region dimensions and the renderer's
	 * baseShift. The tiles array is left null until one of the tile-building methods runs.
	 */
	TileGrid(NativeToolkit renderer, Region region) {
		this.renderer = renderer;
		this.region = region;
		// The scaled region width plus 2, which gives one border column on each side.
		stride = 2 + (this.region.width * 2011077325
			* (this.region.tileSize * 733200569) >> this.renderer.baseShift);
		height = 2 + (this.region.height * -858448345
			* (this.region.tileSize * 733200569) >> this.renderer.baseShift);

		// New Java arrays start zeroed, so until brushes add to them every interior sample reads 0
		// and the sampling checks return true.
		pixels = new byte[stride * height];

		// Grows with baseShift and shrinks with the region's levelShift term.
		tileShift = 7 + this.renderer.baseShift
			- this.region.levelShift * 1844367393;
		// Tiles per axis is the region size shifted by tileShift; integer shift truncates, so a
		// partial last tile is not counted.
		tilesX = this.region.width * 2011077325 >> tileShift;
		tilesY = this.region.height * -858448345 >> tileShift;
	}

	/**
	 * Does the same work as drawMasked: it renders each tile that overlaps a set mask cell, either
	 * tile by tile or through one batched index buffer, with the renderer switched off in between.
	 */
	void drawMaskedAlt(NativeToolkit ctx, int centerX, int centerY, int radius, boolean[][] mask, boolean useTransform) {
		renderer.setEnabled(false);

		float scale = 1.0f / (renderer.scale * 128);

		if (useTransform) {

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					if (tiles[tx][ty] == null) {
						continue;
					}

					int x = tx << tileShift;
					int x2 = (tx + 1) << tileShift;
					boolean found = false;

					for (int px = x; px < x2; px++) {
						if (px - centerX < -radius || px - centerX > radius) {
							continue;
						}

						for (int py = y; py < y2; py++) {
							if (py - centerY >= -radius
									&& py - centerY <= radius
									&& mask[px - centerX + radius]
											[py - centerY + radius]) {
								found = true;
								break;
							}
						}

						if (found) {
							break;
						}
					}

					if (found) {
						ctx.transform.scale(scale, scale, 1.0f, 1.0f);
						ctx.transform.values[12] = -tx;
						ctx.transform.values[13] = -ty;

						tiles[tx][ty].render(ctx);
					}
				}
			}
		} else {

			int[] counts = new int[tilesY * tilesX];

			ByteBuffer buf = renderer.scratchBuffer;
			buf.clear();

			int idx = 0;

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					Tile tile = tiles[tx][ty];
					int count = 0;

					if (tile != null) {
						int x = tx << tileShift;
						int x2 = (tx + 1) << tileShift;

						for (int py = y; py < y2; py++) {
							if (py - centerY < -radius || py - centerY > radius) {
								continue;
							}

							// Row-major index into region.indexLists; it must stay in step with
							// px, so every branch below advances it.
							int offset = py * region.width * 2011077325 + x;

							for (int px = x; px < x2; px++) {
								if (px - centerX < -radius || px - centerX > radius) {
									offset++;
								} else {
									if (mask[px - centerX + radius][py - centerY + radius]) {
										short[] indices = region.indexLists[offset++];
										if (indices != null) {
											for (int i = 0; i < indices.length; i++) {
												buf.putShort(indices[i]);
												count++;
											}
										}
									} else {
										offset++;
									}
								}
							}
						}
					}

					counts[idx] = count;
					idx++;
				}
			}

			if (buf.position() != 0) {
				int size = buf.position();
				IndexBuffer glBuffer = renderer.createBuffer(size / 2);
				glBuffer.write(0, size, renderer.scratchBufferAddress);

				int offset = 0;
				int i = 0;

				for (int ty = 0; ty < tilesY; ty++) {
					for (int tx = 0; tx < tilesX; tx++) {
						if (counts[i] != 0) {
							ctx.transform.scale(scale, scale, 1.0f, 1.0f);
							ctx.transform.values[12] = -tx;
							ctx.transform.values[13] = -ty;
							tiles[tx][ty].renderBatch(ctx, glBuffer, offset,
									counts[i] / 3);
							offset += counts[i];
						}
						i++;
					}
				}
			}
		}

		renderer.setEnabled(true);
	}

	/**
	 * Flags as dirty every stored tile that overlaps the given rectangle in grid coordinates. It
	 * does nothing before the tile grid exists.
	 */
	void markTilesDirty(int x, int y, int width, int height) {
		// Returns early when no tile-building method has run yet.
		if (tiles == null) {
			return;
		}

		// The -1 removes the border offset and >> 7 divides by the 128-cell tile size. Example: x
		// = 120 and width = 20 give minX = 119 >> 7 = 0 and maxX = 138 >> 7 = 1.
		int minX = x - 1 >> 7;
		int maxX = x - 1 + width - 1 >> 7;
		int minY = y - 1 >> 7;
		int maxY = y - 1 + height - 1 >> 7;

		// The upper bound stops at the last tile, so rectangles that reach the right or bottom
		// border cannot index past the array.
		for (int tx = minX; tx <= maxX && tx < tilesX; tx++) {
			Tile[] tileCol = tiles[tx];

			for (int ty = minY; ty <= maxY && ty < tilesY; ty++) {
				if (tileCol[ty] != null) {
					tileCol[ty].dirty = true;
				}
			}
		}
	}

	/**
	 * Does the same work as drawMasked. The per-tile path renders whole tiles that hit the mask;
	 * the other path draws only the masked cells' indices from one shared buffer.
	 */
	void drawMaskedFull(NativeToolkit ctx, int centerX, int centerY, int radius, boolean[][] mask, boolean useTransform) {
		renderer.setEnabled(false);

		float scale = 1.0f / (renderer.scale * 128);

		if (useTransform) {

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					if (tiles[tx][ty] == null) {
						continue;
					}

					int x = tx << tileShift;
					int x2 = (tx + 1) << tileShift;
					boolean found = false;

					for (int px = x; px < x2; px++) {
						if (px - centerX < -radius || px - centerX > radius) {
							continue;
						}

						for (int py = y; py < y2; py++) {
							if (py - centerY >= -radius
									&& py - centerY <= radius
									&& mask[px - centerX + radius]
											[py - centerY + radius]) {
								found = true;
								break;
							}
						}

						if (found) {
							break;
						}
					}

					if (found) {
						ctx.transform.scale(scale, scale, 1.0f, 1.0f);
						ctx.transform.values[12] = -tx;
						ctx.transform.values[13] = -ty;

						tiles[tx][ty].render(ctx);
					}
				}
			}
		} else {

			int[] counts = new int[tilesY * tilesX];

			ByteBuffer buf = renderer.scratchBuffer;
			buf.clear();

			int idx = 0;

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					Tile tile = tiles[tx][ty];
					int count = 0;

					if (tile != null) {
						int x = tx << tileShift;
						int x2 = (tx + 1) << tileShift;

						for (int py = y; py < y2; py++) {
							if (py - centerY < -radius || py - centerY > radius) {
								continue;
							}

							int offset = py * region.width * 2011077325 + x;

							for (int px = x; px < x2; px++) {
								if (px - centerX < -radius || px - centerX > radius) {
									offset++;
								} else {
									if (mask[px - centerX + radius][py - centerY + radius]) {
										short[] indices = region.indexLists[offset++];
										if (indices != null) {
											for (int i = 0; i < indices.length; i++) {
												buf.putShort(indices[i]);
												count++;
											}
										}
									} else {
										offset++;
									}
								}
							}
						}
					}

					counts[idx] = count;
					idx++;
				}
			}

			if (buf.position() != 0) {
				int size = buf.position();
				IndexBuffer glBuffer = renderer.createBuffer(size / 2);
				glBuffer.write(0, size, renderer.scratchBufferAddress);

				int offset = 0;
				int i = 0;

				for (int ty = 0; ty < tilesY; ty++) {
					for (int tx = 0; tx < tilesX; tx++) {
						if (counts[i] != 0) {
							ctx.transform.scale(scale, scale, 1.0f, 1.0f);
							ctx.transform.values[12] = -tx;
							ctx.transform.values[13] = -ty;
							tiles[tx][ty].renderBatch(ctx, glBuffer, offset,
									counts[i] / 3);
							offset += counts[i];
						}
						i++;
					}
				}
			}
		}

		renderer.setEnabled(true);
	}

	/**
	 * Discards any existing tiles and builds new ones exactly as createTiles does, storing null
	 * for tiles with no faces.
	 */
	void rebuildTiles() {
		tiles = new Tile[tilesX][tilesY];

		for (int y = 0; y < tilesY; y++) {
			for (int x = 0; x < tilesX; x++) {
				tiles[x][y] = new Tile(renderer, this, region, x, y, tileShift,
						x * 128 + 1, y * 128 + 1);

				if (tiles[x][y].faceCount == 0) {
					tiles[x][y] = null;
				}
			}
		}
	}

	/**
	 * Clips the brush to the interior, adds its bytes with addRows, and marks the covered tiles
	 * dirty.
	 */
	void applyAddMasked(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		int px1 = x + (sub.clipX + 1);
		int py1 = y + (sub.clipY + 1);
		int destOffset = px1 + py1 * stride;
		int srcOffset = 0;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int destStep = stride - w;
		int srcStep = 0;

		if (py1 <= 0) {
			int diff = 1 - py1;
			h -= diff;
			srcOffset += diff * w;
			destOffset += diff * stride;
			py1 = 1;
		}

		if (py1 + h >= height) {
			int excess = py1 + h + 1 - height;
			h -= excess;
		}

		if (px1 <= 0) {
			int diff = 1 - px1;
			w -= diff;
			srcOffset += diff;
			destOffset += diff;
			srcStep += diff;
			destStep += diff;
			px1 = 1;
		}

		if (px1 + w >= stride) {
			int excess = px1 + w + 1 - stride;
			w -= excess;
			srcStep += excess;
			destStep += excess;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		addRows(pixels, sub.data, srcOffset, destOffset, w, h,
				destStep, srcStep);
		markTilesDirty(px1, py1, w, h);
	}

	/**
	 * Clips the brush to the interior, subtracts its bytes with subtractRowsAlt, and marks the
	 * covered tiles dirty.
	 */
	void applySubtractMasked(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		int px1 = x + (sub.clipX + 1);
		int py1 = y + (sub.clipY + 1);
		int destOffset = px1 + py1 * stride;
		int srcOffset = 0;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int destStep = stride - w;
		int srcStep = 0;

		if (py1 <= 0) {
			int diff = 1 - py1;
			h -= diff;
			srcOffset += diff * w;
			destOffset += diff * stride;
			py1 = 1;
		}

		if (py1 + h >= height) {
			int excess = py1 + h + 1 - height;
			h -= excess;
		}

		if (px1 <= 0) {
			int diff = 1 - px1;
			w -= diff;
			srcOffset += diff;
			destOffset += diff;
			srcStep += diff;
			destStep += diff;
			px1 = 1;
		}

		if (px1 + w >= stride) {
			int excess = px1 + w + 1 - stride;
			w -= excess;
			srcStep += excess;
			destStep += excess;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		subtractRowsAlt(pixels, sub.data, srcOffset, destOffset, w,
				h, destStep, srcStep);
		markTilesDirty(px1, py1, w, h);
	}

	/**
	 * Uses the same clipping as the other brush methods. The bytes are subtracted with
	 * subtractRowsAlt, not added, and the covered tiles are then marked dirty.
	 */
	void applyAddMaskedCopy(Brush brush, int x, int y) {
		ByteBrush sub = (ByteBrush) brush;
		int px1 = x + (sub.clipX + 1);
		int py1 = y + (sub.clipY + 1);
		int destOffset = px1 + py1 * stride;
		int srcOffset = 0;
		int h = sub.clipHeight;
		int w = sub.clipWidth;
		int destStep = stride - w;
		int srcStep = 0;

		if (py1 <= 0) {
			int diff = 1 - py1;
			h -= diff;
			srcOffset += diff * w;
			destOffset += diff * stride;
			py1 = 1;
		}

		if (py1 + h >= height) {
			int excess = py1 + h + 1 - height;
			h -= excess;
		}

		if (px1 <= 0) {
			int diff = 1 - px1;
			w -= diff;
			srcOffset += diff;
			destOffset += diff;
			srcStep += diff;
			destStep += diff;
			px1 = 1;
		}

		if (px1 + w >= stride) {
			int excess = px1 + w + 1 - stride;
			w -= excess;
			srcStep += excess;
			destStep += excess;
		}

		if (w <= 0 || h <= 0) {
			return;
		}

		subtractRowsAlt(pixels, sub.data, srcOffset, destOffset, w,
				h, destStep, srcStep);
		markTilesDirty(px1, py1, w, h);
	}

	/**
	 * Adds a w by h block of src into dest, with wrap-around, four bytes per unrolled step, and
	 * moves to the next row with destStep and srcStep.
	 */
	static final void addRowsAlt(byte[] dest, byte[] src, int srcOffset, int destOffset, int w, int h, int destStep, int srcStep) {
		int cols = -(w >> 2);
		int rest = -(w & 3);

		for (int i = -h; i < 0; i++) {
			for (int j = cols; j < 0; j++) {

				dest[destOffset++] += src[srcOffset++];
				dest[destOffset++] += src[srcOffset++];
				dest[destOffset++] += src[srcOffset++];
				dest[destOffset++] += src[srcOffset++];

			}
			for (int j = rest; j < 0; j++) {
				dest[destOffset++] += src[srcOffset++];
			}

			destOffset += destStep;
			srcOffset += srcStep;
		}
	}

	/**
	 * Works the same way as markTilesDirty: it maps the bordered rectangle to 128-cell tiles and
	 * flags each stored tile in range.
	 */
	void markTilesDirtyCopy(int x, int y, int width, int height) {
		if (tiles == null) {
			return;
		}

		int minX = x - 1 >> 7;
		int maxX = x - 1 + width - 1 >> 7;
		int minY = y - 1 >> 7;
		int maxY = y - 1 + height - 1 >> 7;

		for (int tx = minX; tx <= maxX && tx < tilesX; tx++) {
			Tile[] tileCol = tiles[tx];

			for (int ty = minY; ty <= maxY && ty < tilesY; ty++) {
				if (tileCol[ty] != null) {
					tileCol[ty].dirty = true;
				}
			}
		}
	}

	/**
	 * Works the same way as markTilesDirty, with the same early return while tiles is null.
	 */
	void markTilesDirtyAlt(int x, int y, int width, int height) {
		if (tiles == null) {
			return;
		}

		int minX = x - 1 >> 7;
		int maxX = x - 1 + width - 1 >> 7;
		int minY = y - 1 >> 7;
		int maxY = y - 1 + height - 1 >> 7;

		for (int tx = minX; tx <= maxX && tx < tilesX; tx++) {
			Tile[] tileCol = tiles[tx];

			for (int ty = minY; ty <= maxY && ty < tilesY; ty++) {
				if (tileCol[ty] != null) {
					tileCol[ty].dirty = true;
				}
			}
		}
	}

	/**
	 * Does the same work as drawMasked, with the same mask bounds, the same tile order and the
	 * same rule that the renderer is switched back on at the end.
	 */
	void drawMaskedBatch(NativeToolkit ctx, int centerX, int centerY, int radius, boolean[][] mask, boolean useTransform) {
		renderer.setEnabled(false);

		float scale = 1.0f / (renderer.scale * 128);

		if (useTransform) {

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					if (tiles[tx][ty] == null) {
						continue;
					}

					int x = tx << tileShift;
					int x2 = (tx + 1) << tileShift;
					boolean found = false;

					for (int px = x; px < x2; px++) {
						if (px - centerX < -radius || px - centerX > radius) {
							continue;
						}

						for (int py = y; py < y2; py++) {
							if (py - centerY >= -radius
								&& py - centerY <= radius
								&& mask[px - centerX + radius]
								[py - centerY + radius]) {
								found = true;
								break;
							}
						}

						if (found) {
							break;
						}
					}

					if (found) {
						ctx.transform.scale(scale, scale, 1.0f, 1.0f);
						ctx.transform.values[12] = -tx;
						ctx.transform.values[13] = -ty;

						tiles[tx][ty].render(ctx);
					}
				}
			}
		} else {

			int[] counts = new int[tilesY * tilesX];

			ByteBuffer buf = renderer.scratchBuffer;
			buf.clear();

			int idx = 0;

			for (int ty = 0; ty < tilesY; ty++) {
				int y = ty << tileShift;
				int y2 = (ty + 1) << tileShift;

				for (int tx = 0; tx < tilesX; tx++) {
					Tile tile = tiles[tx][ty];
					int count = 0;

					if (tile != null) {
						int x = tx << tileShift;
						int x2 = (tx + 1) << tileShift;

						for (int py = y; py < y2; py++) {
							if (py - centerY < -radius || py - centerY > radius) {
								continue;
							}

							int offset = py * region.width * 2011077325 + x;

							for (int px = x; px < x2; px++) {
								if (px - centerX < -radius || px - centerX > radius) {
									offset++;
								} else {
									if (mask[px - centerX + radius][py - centerY + radius]) {
										short[] indices = region.indexLists[offset++];
										if (indices != null) {
											for (int i = 0; i < indices.length; i++) {
												buf.putShort(indices[i]);
												count++;
											}
										}
									} else {
										offset++;
									}
								}
							}
						}
					}

					counts[idx] = count;
					idx++;
				}
			}

			if (buf.position() != 0) {
				int size = buf.position();
				IndexBuffer glBuffer = renderer.createBuffer(size / 2);
				glBuffer.write(0, size, renderer.scratchBufferAddress);

				int offset = 0;
				int i = 0;

				for (int ty = 0; ty < tilesY; ty++) {
					for (int tx = 0; tx < tilesX; tx++) {
						if (counts[i] != 0) {
							ctx.transform.scale(scale, scale, 1.0f, 1.0f);
							ctx.transform.values[12] = -tx;
							ctx.transform.values[13] = -ty;
							tiles[tx][ty].renderBatch(ctx, glBuffer, offset,
								counts[i] / 3);
							offset += counts[i];
						}
						i++;
					}
				}
			}
		}

		renderer.setEnabled(true);
	}

	// Samples every step-th byte of each sampled row plus the row's last byte; true if any is zero.
	static final boolean hasZeroSample(byte[] arr, int offset, int w, int h, int stride, int step) {
		// extra is zero when w is a multiple of step. For example, w = 16 with step 8 gives 2
		// samples that end exactly at the row end.
		int extra = w % step;
		if (extra != 0) {
			extra = step - extra;
		} else {
			extra = 0;
		}
		int rows = -((h + step - 1) / step);
		int cols = -((w + step - 1) / step);

		for (int i = rows; i < 0; i++) {
			for (int j = cols; j < 0; j++) {
				if (arr[offset] == 0) {
					return true;
				}
				offset += step;
			}
			// Returns to the end of the row so that the last cell, offset - 1, is always checked
			// even if no sample landed on it.
			offset -= extra;
			if (arr[offset - 1] == 0) {
				return true;
			}
			offset += stride;
		}
		return false;
	}

	/**
	 * Rebuilds the tile grid in the same way as createTiles, so every tile's dirty state and faces
	 * come from new Tile construction.
	 */
	void resetTiles() {
		tiles = new Tile[tilesX][tilesY];

		for (int y = 0; y < tilesY; y++) {
			for (int x = 0; x < tilesX; x++) {
				tiles[x][y] = new Tile(renderer, this, region, x, y, tileShift,
					x * 128 + 1, y * 128 + 1);

				if (tiles[x][y].faceCount == 0) {
					tiles[x][y] = null;
				}
			}
		}
	}
}
