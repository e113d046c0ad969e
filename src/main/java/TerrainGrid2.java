/*
 * Keeps a bordered byte grid of per-cell counts that footprints are added into and subtracted
 * from, plus a grid of shaded tile meshes drawn over a terrain. The add and remove methods shift a
 * rasterized footprint into grid coordinates, clip it against the border, apply it with the
 * unrolled addMask or subtractMaskAlt loops, then flag the overlapping tiles' lightmaps through
 * markDirty. The clear-test methods clip the same way and sample the count grid for a zero cell.
 * The render methods index tiles without a null check on the array, so createTiles must run first;
 * they either draw whole visible tiles or batch per-cell index lists into one uploaded index
 * buffer.
 */
import java.nio.ByteBuffer;

public class TerrainGrid2 {

	/**
	 * Per-cell counts, row-major with index x + y * width. Adding a footprint raises cells and
	 * removing it lowers them, and byte arithmetic wraps past 127 or below -128.
	 */
	byte[] mask;
	TerrainSpriteFrame terrain;
	NativeToolkit toolkit;
	int tileCountX;
	int tileCountY;
	/**
	 * Indexed [x][y], column first. An entry is null when its mesh has no triangles, and every
	 * reader checks for that.
	 */
	ShadedTileMesh[][] tiles;
	/**
	 * Includes one border cell on each side; clipping keeps all writes inside rows and columns 1
	 * to size - 2.
	 */
	int width;
	int height;
	/**
	 * Cells per tile side as a power of two, used by the render loops to find each tile's cell
	 * range.
	 */
	int tileShift;

	/**
	 * Returns true when a sampled cell under the footprint's clipped bounds has count zero. Only
	 * the rasterizer's origin and size are read, not its buffer.
	 */
	boolean isFootprintClear(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		// The +1 moves the position into bordered grid coordinates, where index 0 is the border.
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		int start = x + y * width;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		// Number of cells to step from the end of one clipped row to the start of the next in the
		// grid.
		int widthNegClip = (width - widthClip);
		// Top clip. Example: y of -2 gives offset 3, so three rows are dropped, start moves down
		// three grid rows and y becomes 1.
		if(y <= 0) {
			int offset = (1 - y);
			yClip = rasterizer.height - offset;
			start += offset * width;
			y = 1;
		}
		// Bottom clip leaves y + yClip equal to height - 1. Example: height 100, y 95 and 10 rows
		// give offset 6, keeping rows 95 to 98.
		if(y + yClip >= height) {
			int offset = (y + yClip + 1 - height);
			yClip -= offset;
		}
		// Left clip trims columns and widens the row-to-row step by the same amount.
		if(x <= 0) {
			int offset = (1 - x);
			widthClip -= offset;
			start += offset;
			widthNegClip += offset;
			x = 1;
		}
		// Right clip leaves x + widthClip equal to width - 1, so the right border column is never
		// read.
		if(x + widthClip >= width) {
			int offset = (x + widthClip + 1 - width);
			widthClip -= offset;
			widthNegClip += offset;
		}
		// A footprint clipped to nothing is reported as not clear.
		if(widthClip <= 0 || yClip <= 0)
			return false;
		int borderSkip = 8;
		// rows are sampled every borderSkip lines
		widthNegClip += width * (borderSkip - 1);
		// The stride passed here jumps from the end of one sampled row to the start of the row
		// borderSkip lines down.
		return hasClearCellAlt(mask, start, widthClip, yClip, widthNegClip, borderSkip);
	}

	/**
	 * Builds one mesh per tile and keeps only those with triangles; replaces any earlier tiles
	 * array.
	 */
	void createTiles() {
		tiles = new ShadedTileMesh[tileCountX][tileCountY];
		for(int y = 0; y < tileCountY; ++y) {
			for(int x = 0; x < tileCountX; ++x) {
				// Since x << 7 has zero low bits, the | 1 equals + 1, giving the tile's first cell
				// in bordered coordinates when a tile spans 128 cells.
				tiles[x][y] = new ShadedTileMesh(toolkit, this, terrain, x, y, tileShift, x << 7 | 0x1, y << 7 | 0x1);
				// Empty tiles become null so rendering and markDirty skip them.
				if(tiles[x][y].triangleCount == 0)
					tiles[x][y] = null;
			}
		}
	}

	/**
	 * Draws the tiles whose cells fall inside a square window of radius view around (viewX, viewY)
	 * and are set in viewMask. someFlag picks whole-tile drawing; otherwise per-cell indices are
	 * batched.
	 */
	void renderMasked(TerrainDrawCall renderContext, int viewX, int viewY, int view, boolean[][] viewMask, boolean someFlag) {
		// Depth testing stays off for every draw below and is turned back on at the end.
		toolkit.setDepthTest(false);
		// Example: toolkit.scale 2 gives 1 / 256.
		float scale = 1.0F / (float)(toolkit.scale << 7);
		if(someFlag) {
			for(int y = 0; y < tileCountY; ++y) {
				int minY = y << tileShift;
				int maxY = (y + 1) << tileShift;
				for(int x = 0; x < tileCountX; ++x) {
					if(tiles[x][y] != null) {
						int minX = x << tileShift;
						int maxX = (x + 1) << tileShift;
						// draw the tile once if any of its cells is visible
						search:
						for(int vx = minX; vx < maxX; ++vx) {
							// Keeps only columns within view cells of viewX; the row test follows
							// inside.
							if(vx - viewX >= -view && vx - viewX <= view) {
								for(int vy = minY; vy < maxY; ++vy) {
									// viewMask is indexed by offset plus view, so it needs at
									// least 2 * view + 1 entries per side.
									if(vy - viewY >= -view && vy - viewY <= view && viewMask[vx - viewX + view][vy - viewY + view]) {
										// Each draw rebuilds the matrix, setting entries 12 and 13
										// to minus the tile's column and row.
										renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
										renderContext.matrix.values[12] = -x;
										renderContext.matrix.values[13] = -y;
										tiles[x][y].drawSecondary(renderContext);
										// Leaves both search loops so the tile is drawn at most
										// once.
										break search;
									}
								}
							}
						}
					}
				}
			}
		} else {
			// One count per tile, filled with tileX varying fastest, the same order the drawing
			// pass reads them.
			int[] indexCounts = new int[tileCountY * tileCountX];
			ByteBuffer scratchBuffer = toolkit.scratchBuffer;
			// Resets the buffer position so this frame's indices start at byte 0.
			scratchBuffer.clear();
			int indexCountsIndex = 0;
			for(int tileY = 0; tileY < tileCountY; tileY++) {
				int minY = tileY << tileShift;
				int maxY = (tileY + 1) << tileShift;
				for(int tileX = 0; tileX < tileCountX; tileX++) {
					ShadedTileMesh tile = tiles[tileX][tileY];
					int indexCount = 0;
					if(tile != null) {
						int minX = tileX << tileShift;
						int maxX = (tileX + 1) << tileShift;
						for(int y = minY; y < maxY; y++) {
							// Rows outside the window contribute nothing for this tile.
							if(y - viewY >= -view && y - viewY <= view) {
								// cellIndices holds one entry per cell in row-major order. Its row
								// length is the same sizeX product the constructor shifts into
								// tileCountX.
								int tileDataIndex = y * (terrain.gridWidth * 2011077325) + minX;
								int nextIndex;
								// tileDataIndex advances with x, so it always equals the row start
								// plus x.
								for(int x = minX; x < maxX; tileDataIndex = nextIndex) {
									if(x - viewX >= -view && x
										- viewX <= view && viewMask[x - viewX + view][y - viewY + view]) {
										// A null entry means the cell adds no indices.
										short[] data = terrain.cellIndices[tileDataIndex];
										if(data != null) {
											for(int i = 0; i < data.length; i++) {
												// Each index takes two bytes; putShort throws
												// BufferOverflowException once the scratch buffer is
												// full.
												scratchBuffer.putShort(data[i]);
												indexCount++;
											}
										}
									}
									nextIndex = tileDataIndex + 1;
									x++;
								}
							}
						}
					}
					// Tiles that are null or have no visible cells store 0 and are skipped when
					// drawing.
					indexCounts[indexCountsIndex] = indexCount;
					indexCountsIndex++;
				}
			}
			// With no visible indices nothing is uploaded or drawn.
			if(scratchBuffer.position() != 0) {
				int bufferSize = scratchBuffer.position();
				// Buffer bytes divided by 2 gives the number of short indices the buffer must
				// hold.
				IndexBufferResource indexBuffer = toolkit.ensureBufferCapacity(bufferSize / 2);
				indexBuffer.upload(0, bufferSize, toolkit.scratchBufferAddress);
				// Counted in indices, not bytes, advancing by each drawn tile's count.
				int offset = 0;
				indexCountsIndex = 0;
				// Must walk tiles in the same order as the gathering loop, or offsets would point
				// at another tile's indices.
				for(int y = 0; y < tileCountY; y++) {
					for(int x = 0; x < tileCountX; x++) {
						if(indexCounts[indexCountsIndex] != 0) {
							renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
							renderContext.matrix.values[12] = -x;
							renderContext.matrix.values[13] = -y;
							// Three indices per triangle. Example: a count of 12 draws 4 triangles
							// starting at offset.
							tiles[x][y].drawWithBuffer(renderContext, indexBuffer, offset, indexCounts[indexCountsIndex] / 3);
							offset += indexCounts[indexCountsIndex];
						}
						indexCountsIndex++;
					}
				}
			}
		}
		toolkit.setDepthTest(true);
	}

	/**
	 * Adds the footprint's mask values into the count grid after clipping, then flags the tiles
	 * touched.
	 */
	void addFootprint(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		// Grid index of the footprint's top-left cell before clipping.
		int start = x + y * width;
		int startCut = 0;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		int widthNegClip = width - widthClip;
		int borderMaskSkip = 0;
		// Vertical clipping must run before horizontal clipping. startCut skips whole mask rows
		// using widthClip while it still equals rasterizer.width, the mask's row length.
		if(y <= 0) {
			int offset = 1 - y;
			yClip -= offset;
			startCut += offset * widthClip;
			start += offset * width;
			y = 1;
		}
		// Bottom clip only shortens the row count; neither start index changes.
		if(y + yClip >= height) {
			int offset = y + yClip + 1 - height;
			yClip -= offset;
		}
		// Example: x of -2 gives offset 3. Three columns drop from each row, the mask start moves
		// by 3 and borderMaskSkip becomes 3, so the mask still advances rasterizer.width per row.
		if(x <= 0) {
			int offset = 1 - x;
			widthClip -= offset;
			startCut += offset;
			start += offset;
			widthNegClip += offset;
			borderMaskSkip += offset;
			x = 1;
		}
		// Right clip: the cut columns are added to both skips, so the grid and the mask each move
		// to their next row start.
		if(x + widthClip >= width) {
			int offset = x + widthClip + 1 - width;
			widthClip -= offset;
			borderMaskSkip += offset;
			widthNegClip += offset;
		}
		// Skips footprints that lie wholly in or beyond the border.
		if(widthClip > 0 && yClip > 0) {
			addMask(mask, rasterizer.buffer, startCut, start, widthClip, yClip, widthNegClip, borderMaskSkip);
			// Uses the clipped rectangle, whose x and y are at least 1.
			markDirty(x, y, widthClip, yClip);
		}
	}

	/**
	 * Same clipping and addition as addFootprint.
	 */
	void addFootprintAlt(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		int start = x + y * width;
		int startCut = 0;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		int widthNegClip = width - widthClip;
		int borderMaskSkip = 0;
		if(y <= 0) {
			int offset = 1 - y;
			yClip -= offset;
			startCut += offset * widthClip;
			start += offset * width;
			y = 1;
		}
		if(y + yClip >= height) {
			int offset = y + yClip + 1 - height;
			yClip -= offset;
		}
		if(x <= 0) {
			int offset = 1 - x;
			widthClip -= offset;
			startCut += offset;
			start += offset;
			widthNegClip += offset;
			borderMaskSkip += offset;
			x = 1;
		}
		if(x + widthClip >= width) {
			int offset = x + widthClip + 1 - width;
			widthClip -= offset;
			borderMaskSkip += offset;
			widthNegClip += offset;
		}
		if(widthClip > 0 && yClip > 0) {
			addMask(mask, rasterizer.buffer, startCut, start, widthClip, yClip, widthNegClip, borderMaskSkip);
			markDirty(x, y, widthClip, yClip);
		}
	}

	/**
	 * Same test as isFootprintClear: clipped bounds, sampling every eighth row and column, and
	 * false when nothing remains.
	 */
	boolean isFootprintClearAlt(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		int start = x + y * width;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		int widthNegClip = (width - widthClip);
		if(y <= 0) {
			int offset = (1 - y);
			yClip = rasterizer.height - offset;
			start += offset * width;
			y = 1;
		}
		if(y + yClip >= height) {
			int offset = (y + yClip + 1 - height);
			yClip -= offset;
		}
		if(x <= 0) {
			int offset = (1 - x);
			widthClip -= offset;
			start += offset;
			widthNegClip += offset;
			x = 1;
		}
		if(x + widthClip >= width) {
			int offset = (x + widthClip + 1 - width);
			widthClip -= offset;
			widthNegClip += offset;
		}
		if(widthClip <= 0 || yClip <= 0)
			return false;
		int borderSkip = 8;
		// rows are sampled every borderSkip lines
		widthNegClip += width * (borderSkip - 1);
		return hasClearCellAlt(mask, start, widthClip, yClip, widthNegClip, borderSkip);
	}

	/**
	 * Subtracts mask from base over height rows of width cells, four cells per step, then the
	 * width & 3 remainder. Example: width 10 gives two steps of four plus two single cells. After
	 * each row the base index moves by borderBase and the mask index by borderMask.
	 */
	static final void subtractMask(byte[] base, byte[] mask, int maskIndex, int baseIndex, int width, int height, int borderBase, int borderMask) {
		int alignedWidth = -(width >> 2);
		int masked = -(width & 3);
		for(int y = -height; y < 0; y++) {
			for(int x = alignedWidth; x < 0; x++) {
				base[baseIndex++] -= mask[maskIndex++];
				base[baseIndex++] -= mask[maskIndex++];
				base[baseIndex++] -= mask[maskIndex++];
				base[baseIndex++] -= mask[maskIndex++];
			}

			for(int x = masked; x < 0; x++) {
				base[baseIndex++] -= mask[maskIndex++];
			}
			baseIndex += borderBase;
			maskIndex += borderMask;
		}
	}

	/**
	 * Adds mask into base row by row with the same four-at-a-time and remainder pattern as
	 * subtractMask.
	 */
	static final void addMask(byte[] base, byte[] mask, int maskIndex, int baseIndex, int width, int height, int borderBase, int borderMask) {
		int alignedWidth = -(width >> 2);
		int masked = -(width & 3);
		for(int y = -height; y < 0; y++) {
			for(int x = alignedWidth; x < 0; x++) {
				base[baseIndex++] += mask[maskIndex++];
				base[baseIndex++] += mask[maskIndex++];
				base[baseIndex++] += mask[maskIndex++];
				base[baseIndex++] += mask[maskIndex++];
			}
			for(int x = masked; x < 0; x++) {
				base[baseIndex++] += mask[maskIndex++];
			}
			baseIndex += borderBase;
			maskIndex += borderMask;
		}
	}

	/**
	 * Same loop as subtractMask; the remove methods call this one.
	 */
	static final void subtractMaskAlt(byte[] base, byte[] mask, int maskIndex, int baseIndex, int width, int height, int borderBase, int borderMask) {
		int alignedWidth = -(width >> 2);
		int masked = -(width & 3);
		for(int y = -height; y < 0; y++) {
			for(int x = alignedWidth; x < 0; x++) {
				base[baseIndex++] -= mask[maskIndex++];
				base[baseIndex++] -= mask[maskIndex++];
				base[baseIndex++] -= mask[maskIndex++];
				base[baseIndex++] -= mask[maskIndex++];
			}

			for(int x = masked; x < 0; x++) {
				base[baseIndex++] -= mask[maskIndex++];
			}
			baseIndex += borderBase;
			maskIndex += borderMask;
		}
	}

	// samples every borderWidth-th cell of each sampled row plus the row's last cell
	static final boolean hasClearCell(byte[] cells, int start, int startXCut, int yCut, int width, int borderWidth) {
		// mod and modInv rewind the index from just past the last stepped sample to one past the
		// row's last cell.
		int mod = startXCut % borderWidth;
		int modInv = 0;
		if(mod != 0)
			modInv = borderWidth - mod;
		// Rounds up, so sampled rows are 0, borderWidth, 2 * borderWidth and so on. Example: 20
		// rows and step 8 give rows 0, 8 and 16.
		int ystart = -((yCut + borderWidth - 1) / borderWidth);
		// Example: a row of 20 cells and step 8 sample offsets 0, 8 and 16, leaving the index at
		// 24; modInv 4 brings it to 20, so the check below reads cell 19.
		int xstart = -((startXCut + borderWidth - 1) / borderWidth);
		int index = start;
		for(int y = ystart; y < 0; y++) {
			for(int x = xstart; x < 0; x++) {
				if(cells[index] == 0)
					return true;
				index += borderWidth;
			}
			index -= modInv;
			// Checks the row's last cell, which the stepped samples can miss.
			if(cells[index - 1] == 0) {
				return true;
			}
			// The caller folds the skip of the following borderWidth - 1 rows into width, so this
			// lands on the next sampled row.
			index += width;
		}
		// No sampled cell was zero.
		return false;
	}

	/**
	 * Subtracts the footprint's mask from the count grid, mirroring addFootprint's clipping so a
	 * matching add and remove cancel out.
	 */
	void removeFootprint(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		int start = x + y * width;
		int startCut = 0;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		int widthNegClip = width - widthClip;
		int borderMaskSkip = 0;
		if(y <= 0) {
			int offset = 1 - y;
			yClip -= offset;
			startCut += offset * widthClip;
			start += offset * width;
			y = 1;
		}
		if(y + yClip >= height) {
			int offset = y + yClip + 1 - height;
			yClip -= offset;
		}
		if(x <= 0) {
			int offset = 1 - x;
			widthClip -= offset;
			startCut += offset;
			start += offset;
			widthNegClip += offset;
			borderMaskSkip += offset;
			x = 1;
		}
		if(x + widthClip >= width) {
			int offset = x + widthClip + 1 - width;
			widthClip -= offset;
			borderMaskSkip += offset;
			widthNegClip += offset;
		}
		if(widthClip > 0 && yClip > 0) {
			subtractMaskAlt(mask, rasterizer.buffer, startCut, start, widthClip, yClip, widthNegClip, borderMaskSkip);
			markDirty(x, y, widthClip, yClip);
		}
	}

	/**
	 * Sizes the count grid from terrain dimensions and the toolkit's colorDepthBits, and derives
	 * tile size and counts. The tiles array stays null until a createTiles method runs.
	 */
	TerrainGrid2(NativeToolkit toolkit, TerrainSpriteFrame terrain) {
		this.toolkit = toolkit;
		this.terrain = terrain;
		// The products of the terrain fields and constants are shifted down by colorDepthBits, and
		// 2 is added for the border on both sides.
		width = 2 + (((terrain.gridWidth * 2011077325) * (terrain.tileSize * 733200569)) >> toolkit.colorDepthBits);
		height = 2 + (((terrain.gridHeight * -858448345) * (terrain.tileSize * 733200569)) >> toolkit.colorDepthBits);
		// The grid starts with every count at zero.
		mask = new byte[width * height];
		// A larger colorDepthBits gives larger tiles, each covering 1 << tileShift cells per side.
		tileShift = 7 + toolkit.colorDepthBits - terrain.tileShift * 1844367393;
		// The same width product the render loops use for cell ranges, shifted by tileShift.
		tileCountX = (terrain.gridWidth * 2011077325) >> tileShift;
		tileCountY = (terrain.gridHeight * -858448345) >> tileShift;
	}

	/**
	 * Same drawing as renderMasked.
	 */
	void renderMaskedAlt(TerrainDrawCall renderContext, int viewX, int viewY, int view, boolean[][] viewMask, boolean someFlag) {
		toolkit.setDepthTest(false);
		float scale = 1.0F / (float)(toolkit.scale << 7);
		if(someFlag) {
			for(int y = 0; y < tileCountY; ++y) {
				int minY = y << tileShift;
				int maxY = (y + 1) << tileShift;
				for(int x = 0; x < tileCountX; ++x) {
					if(tiles[x][y] != null) {
						int minX = x << tileShift;
						int maxX = (x + 1) << tileShift;
						// draw the tile once if any of its cells is visible
						search:
						for(int vx = minX; vx < maxX; ++vx) {
							if(vx - viewX >= -view && vx - viewX <= view) {
								for(int vy = minY; vy < maxY; ++vy) {
									if(vy - viewY >= -view && vy - viewY <= view && viewMask[vx - viewX + view][vy - viewY + view]) {
										renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
										renderContext.matrix.values[12] = -x;
										renderContext.matrix.values[13] = -y;
										tiles[x][y].drawSecondary(renderContext);
										break search;
									}
								}
							}
						}
					}
				}
			}
		} else {
			int[] indexCounts = new int[tileCountY * tileCountX];
			ByteBuffer scratchBuffer = toolkit.scratchBuffer;
			scratchBuffer.clear();
			int indexCountsIndex = 0;
			for(int tileY = 0; tileY < tileCountY; tileY++) {
				int minY = tileY << tileShift;
				int maxY = (tileY + 1) << tileShift;
				for(int tileX = 0; tileX < tileCountX; tileX++) {
					ShadedTileMesh tile = tiles[tileX][tileY];
					int indexCount = 0;
					if(tile != null) {
						int minX = tileX << tileShift;
						int maxX = (tileX + 1) << tileShift;
						for(int y = minY; y < maxY; y++) {
							if(y - viewY >= -view && y - viewY <= view) {
								int tileDataIndex = y * (terrain.gridWidth * 2011077325) + minX;
								int nextIndex;
								for(int x = minX; x < maxX; tileDataIndex = nextIndex) {
									if(x - viewX >= -view && x
										- viewX <= view && viewMask[x - viewX + view][y - viewY + view]) {
										short[] data = terrain.cellIndices[tileDataIndex];
										if(data != null) {
											for(int i = 0; i < data.length; i++) {
												scratchBuffer.putShort(data[i]);
												indexCount++;
											}
										}
									}
									nextIndex = tileDataIndex + 1;
									x++;
								}
							}
						}
					}
					indexCounts[indexCountsIndex] = indexCount;
					indexCountsIndex++;
				}
			}
			if(scratchBuffer.position() != 0) {
				int bufferSize = scratchBuffer.position();
				IndexBufferResource indexBuffer = toolkit.ensureBufferCapacity(bufferSize / 2);
				indexBuffer.upload(0, bufferSize, toolkit.scratchBufferAddress);
				int offset = 0;
				indexCountsIndex = 0;
				for(int y = 0; y < tileCountY; y++) {
					for(int x = 0; x < tileCountX; x++) {
						if(indexCounts[indexCountsIndex] != 0) {
							renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
							renderContext.matrix.values[12] = -x;
							renderContext.matrix.values[13] = -y;
							tiles[x][y].drawWithBuffer(renderContext, indexBuffer, offset, indexCounts[indexCountsIndex] / 3);
							offset += indexCounts[indexCountsIndex];
						}
						indexCountsIndex++;
					}
				}
			}
		}
		toolkit.setDepthTest(true);
	}

	/**
	 * Flags lightmapDirty on each non-null tile overlapping the rectangle, taken in bordered grid
	 * coordinates. Does nothing before tiles exist.
	 */
	void markDirty(int x, int y, int width, int height) {
		if(tiles != null) {
			// Subtracting 1 removes the border offset and >> 7 gives a 128-cell tile index.
			// Example: x 1 and width 200 give tiles 0 to 1.
			int xMin = x - 1 >> 7;
			int xMax = x - 1 + width - 1 >> 7;
			int yMin = y - 1 >> 7;
			int yMax = y - 1 + height - 1 >> 7;
			// Tile indices are capped at the tile counts.
			for(int tx = xMin; tx <= xMax && tx < tileCountX; ++tx) {
				ShadedTileMesh[] column = tiles[tx];
				for(int ty = yMin; ty <= yMax && ty < tileCountY; ++ty) {
					if(column[ty] != null) {
						column[ty].lightmapDirty = true;
					}
				}
			}
		}
	}

	/**
	 * Same drawing as renderMasked.
	 */
	void renderMaskedAlt2(TerrainDrawCall renderContext, int viewX, int viewY, int view, boolean[][] viewMask, boolean someFlag) {
		toolkit.setDepthTest(false);
		float scale = 1.0F / (float)(toolkit.scale << 7);
		if(someFlag) {
			for(int y = 0; y < tileCountY; ++y) {
				int minY = y << tileShift;
				int maxY = (y + 1) << tileShift;
				for(int x = 0; x < tileCountX; ++x) {
					if(tiles[x][y] != null) {
						int minX = x << tileShift;
						int maxX = (x + 1) << tileShift;
						// draw the tile once if any of its cells is visible
						search:
						for(int vx = minX; vx < maxX; ++vx) {
							if(vx - viewX >= -view && vx - viewX <= view) {
								for(int vy = minY; vy < maxY; ++vy) {
									if(vy - viewY >= -view && vy - viewY <= view && viewMask[vx - viewX + view][vy - viewY + view]) {
										renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
										renderContext.matrix.values[12] = -x;
										renderContext.matrix.values[13] = -y;
										tiles[x][y].drawSecondary(renderContext);
										break search;
									}
								}
							}
						}
					}
				}
			}
		} else {
			int[] indexCounts = new int[tileCountY * tileCountX];
			ByteBuffer scratchBuffer = toolkit.scratchBuffer;
			scratchBuffer.clear();
			int indexCountsIndex = 0;
			for(int tileY = 0; tileY < tileCountY; tileY++) {
				int minY = tileY << tileShift;
				int maxY = (tileY + 1) << tileShift;
				for(int tileX = 0; tileX < tileCountX; tileX++) {
					ShadedTileMesh tile = tiles[tileX][tileY];
					int indexCount = 0;
					if(tile != null) {
						int minX = tileX << tileShift;
						int maxX = (tileX + 1) << tileShift;
						for(int y = minY; y < maxY; y++) {
							if(y - viewY >= -view && y - viewY <= view) {
								int tileDataIndex = y * (terrain.gridWidth * 2011077325) + minX;
								int nextIndex;
								for(int x = minX; x < maxX; tileDataIndex = nextIndex) {
									if(x - viewX >= -view && x
										- viewX <= view && viewMask[x - viewX + view][y - viewY + view]) {
										short[] data = terrain.cellIndices[tileDataIndex];
										if(data != null) {
											for(int i = 0; i < data.length; i++) {
												scratchBuffer.putShort(data[i]);
												indexCount++;
											}
										}
									}
									nextIndex = tileDataIndex + 1;
									x++;
								}
							}
						}
					}
					indexCounts[indexCountsIndex] = indexCount;
					indexCountsIndex++;
				}
			}
			if(scratchBuffer.position() != 0) {
				int bufferSize = scratchBuffer.position();
				IndexBufferResource indexBuffer = toolkit.ensureBufferCapacity(bufferSize / 2);
				indexBuffer.upload(0, bufferSize, toolkit.scratchBufferAddress);
				int offset = 0;
				indexCountsIndex = 0;
				for(int y = 0; y < tileCountY; y++) {
					for(int x = 0; x < tileCountX; x++) {
						if(indexCounts[indexCountsIndex] != 0) {
							renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
							renderContext.matrix.values[12] = -x;
							renderContext.matrix.values[13] = -y;
							tiles[x][y].drawWithBuffer(renderContext, indexBuffer, offset, indexCounts[indexCountsIndex] / 3);
							offset += indexCounts[indexCountsIndex];
						}
						indexCountsIndex++;
					}
				}
			}
		}
		toolkit.setDepthTest(true);
	}

	/**
	 * Same construction as createTiles.
	 */
	void createTilesAlt() {
		tiles = new ShadedTileMesh[tileCountX][tileCountY];
		for(int y = 0; y < tileCountY; ++y) {
			for(int x = 0; x < tileCountX; ++x) {
				tiles[x][y] = new ShadedTileMesh(toolkit, this, terrain, x, y, tileShift, x << 7 | 0x1, y << 7 | 0x1);
				if(tiles[x][y].triangleCount == 0)
					tiles[x][y] = null;
			}
		}
	}

	/**
	 * Same clipping and addition as addFootprint.
	 */
	void addFootprintSimple(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		int start = x + y * width;
		int startCut = 0;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		int widthNegClip = width - widthClip;
		int borderMaskSkip = 0;
		if(y <= 0) {
			int offset = 1 - y;
			yClip -= offset;
			startCut += offset * widthClip;
			start += offset * width;
			y = 1;
		}
		if(y + yClip >= height) {
			int offset = y + yClip + 1 - height;
			yClip -= offset;
		}
		if(x <= 0) {
			int offset = 1 - x;
			widthClip -= offset;
			startCut += offset;
			start += offset;
			widthNegClip += offset;
			borderMaskSkip += offset;
			x = 1;
		}
		if(x + widthClip >= width) {
			int offset = x + widthClip + 1 - width;
			widthClip -= offset;
			borderMaskSkip += offset;
			widthNegClip += offset;
		}
		if(widthClip > 0 && yClip > 0) {
			addMask(mask, rasterizer.buffer, startCut, start, widthClip, yClip, widthNegClip, borderMaskSkip);
			markDirty(x, y, widthClip, yClip);
		}
	}

	/**
	 * Same clipping and subtraction as removeFootprint.
	 */
	void removeFootprintAlt(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		int start = x + y * width;
		int startCut = 0;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		int widthNegClip = width - widthClip;
		int borderMaskSkip = 0;
		if(y <= 0) {
			int offset = 1 - y;
			yClip -= offset;
			startCut += offset * widthClip;
			start += offset * width;
			y = 1;
		}
		if(y + yClip >= height) {
			int offset = y + yClip + 1 - height;
			yClip -= offset;
		}
		if(x <= 0) {
			int offset = 1 - x;
			widthClip -= offset;
			startCut += offset;
			start += offset;
			widthNegClip += offset;
			borderMaskSkip += offset;
			x = 1;
		}
		if(x + widthClip >= width) {
			int offset = x + widthClip + 1 - width;
			widthClip -= offset;
			borderMaskSkip += offset;
			widthNegClip += offset;
		}
		if(widthClip > 0 && yClip > 0) {
			subtractMaskAlt(mask, rasterizer.buffer, startCut, start, widthClip, yClip, widthNegClip, borderMaskSkip);
			markDirty(x, y, widthClip, yClip);
		}
	}

	/**
	 * Same clipping and subtraction as removeFootprint.
	 */
	void removeFootprintSimple(MaskRasterizer footprint, int x, int y) {
		ByteMaskRasterizer rasterizer = (ByteMaskRasterizer)footprint;
		x = x + rasterizer.originX + 1;
		y = y + rasterizer.originY + 1;
		int start = x + y * width;
		int startCut = 0;
		int yClip = rasterizer.height;
		int widthClip = rasterizer.width;
		int widthNegClip = width - widthClip;
		int borderMaskSkip = 0;
		if(y <= 0) {
			int offset = 1 - y;
			yClip -= offset;
			startCut += offset * widthClip;
			start += offset * width;
			y = 1;
		}
		if(y + yClip >= height) {
			int offset = y + yClip + 1 - height;
			yClip -= offset;
		}
		if(x <= 0) {
			int offset = 1 - x;
			widthClip -= offset;
			startCut += offset;
			start += offset;
			widthNegClip += offset;
			borderMaskSkip += offset;
			x = 1;
		}
		if(x + widthClip >= width) {
			int offset = x + widthClip + 1 - width;
			widthClip -= offset;
			borderMaskSkip += offset;
			widthNegClip += offset;
		}
		if(widthClip > 0 && yClip > 0) {
			subtractMaskAlt(mask, rasterizer.buffer, startCut, start, widthClip, yClip, widthNegClip, borderMaskSkip);
			markDirty(x, y, widthClip, yClip);
		}
	}

	/**
	 * Same loop as addMask.
	 */
	static final void addMaskAlt(byte[] base, byte[] mask, int maskIndex, int baseIndex, int width, int height, int borderBase, int borderMask) {
		int alignedWidth = -(width >> 2);
		int masked = -(width & 3);
		for(int y = -height; y < 0; y++) {
			for(int x = alignedWidth; x < 0; x++) {
				base[baseIndex++] += mask[maskIndex++];
				base[baseIndex++] += mask[maskIndex++];
				base[baseIndex++] += mask[maskIndex++];
				base[baseIndex++] += mask[maskIndex++];
			}
			for(int x = masked; x < 0; x++) {
				base[baseIndex++] += mask[maskIndex++];
			}
			baseIndex += borderBase;
			maskIndex += borderMask;
		}
	}

	/**
	 * Uses markDirty's mapping from cells to 128-cell tiles; tx and ty run over xMin to xMax and
	 * yMin to yMax inclusive.
	 */
	void markDirtyAlt(int x, int y, int width, int height) {
		if(tiles != null) {
			int xMin = x - 1 >> 7;
			int xMax = x - 1 + width - 1 >> 7;
			int yMin = y - 1 >> 7;
			int yMax = y - 1 + height - 1 >> 7;
			for(int tx = xMin; tx <= xMax; ++tx) {
				ShadedTileMesh[] column = tiles[tx];
				for(int ty = yMin; ty <= yMax; ++ty) {
					if(column[ty] != null) {
						column[ty].lightmapDirty = true;
					}
				}
			}
		}
	}

	/**
	 * Same mapping and loops as markDirtyAlt.
	 */
	void markDirtyAlt2(int x, int y, int width, int height) {
		if(tiles != null) {
			int xMin = x - 1 >> 7;
			int xMax = x - 1 + width - 1 >> 7;
			int yMin = y - 1 >> 7;
			int yMax = y - 1 + height - 1 >> 7;
			for(int tx = xMin; tx <= xMax; ++tx) {
				ShadedTileMesh[] column = tiles[tx];
				for(int ty = yMin; ty <= yMax; ++ty) {
					if(column[ty] != null) {
						column[ty].lightmapDirty = true;
					}
				}
			}
		}
	}

	/**
	 * Same drawing as renderMasked.
	 */
	void renderMaskedAlt3(TerrainDrawCall renderContext, int viewX, int viewY, int view, boolean[][] viewMask, boolean someFlag) {
		toolkit.setDepthTest(false);
		float scale = 1.0F / (float)(toolkit.scale << 7);
		if(someFlag) {
			for(int y = 0; y < tileCountY; ++y) {
				int minY = y << tileShift;
				int maxY = (y + 1) << tileShift;
				for(int x = 0; x < tileCountX; ++x) {
					if(tiles[x][y] != null) {
						int minX = x << tileShift;
						int maxX = (x + 1) << tileShift;
						// draw the tile once if any of its cells is visible
						search:
						for(int vx = minX; vx < maxX; ++vx) {
							if(vx - viewX >= -view && vx - viewX <= view) {
								for(int vy = minY; vy < maxY; ++vy) {
									if(vy - viewY >= -view && vy - viewY <= view && viewMask[vx - viewX + view][vy - viewY + view]) {
										renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
										renderContext.matrix.values[12] = -x;
										renderContext.matrix.values[13] = -y;
										tiles[x][y].drawSecondary(renderContext);
										break search;
									}
								}
							}
						}
					}
				}
			}
		} else {
			int[] indexCounts = new int[tileCountY * tileCountX];
			ByteBuffer scratchBuffer = toolkit.scratchBuffer;
			scratchBuffer.clear();
			int indexCountsIndex = 0;
			for(int tileY = 0; tileY < tileCountY; tileY++) {
				int minY = tileY << tileShift;
				int maxY = (tileY + 1) << tileShift;
				for(int tileX = 0; tileX < tileCountX; tileX++) {
					ShadedTileMesh tile = tiles[tileX][tileY];
					int indexCount = 0;
					if(tile != null) {
						int minX = tileX << tileShift;
						int maxX = (tileX + 1) << tileShift;
						for(int y = minY; y < maxY; y++) {
							if(y - viewY >= -view && y - viewY <= view) {
								int tileDataIndex = y * (terrain.gridWidth * 2011077325) + minX;
								int nextIndex;
								for(int x = minX; x < maxX; tileDataIndex = nextIndex) {
									if(x - viewX >= -view && x
										- viewX <= view && viewMask[x - viewX + view][y - viewY + view]) {
										short[] data = terrain.cellIndices[tileDataIndex];
										if(data != null) {
											for(int i = 0; i < data.length; i++) {
												scratchBuffer.putShort(data[i]);
												indexCount++;
											}
										}
									}
									nextIndex = tileDataIndex + 1;
									x++;
								}
							}
						}
					}
					indexCounts[indexCountsIndex] = indexCount;
					indexCountsIndex++;
				}
			}
			if(scratchBuffer.position() != 0) {
				int bufferSize = scratchBuffer.position();
				IndexBufferResource indexBuffer = toolkit.ensureBufferCapacity(bufferSize / 2);
				indexBuffer.upload(0, bufferSize, toolkit.scratchBufferAddress);
				int offset = 0;
				indexCountsIndex = 0;
				for(int y = 0; y < tileCountY; y++) {
					for(int x = 0; x < tileCountX; x++) {
						if(indexCounts[indexCountsIndex] != 0) {
							renderContext.matrix.setDiagonal(scale, scale, 1.0F, 1.0F);
							renderContext.matrix.values[12] = -x;
							renderContext.matrix.values[13] = -y;
							tiles[x][y].drawWithBuffer(renderContext, indexBuffer, offset, indexCounts[indexCountsIndex] / 3);
							offset += indexCounts[indexCountsIndex];
						}
						indexCountsIndex++;
					}
				}
			}
		}
		toolkit.setDepthTest(true);
	}

	// samples every borderWidth-th cell of each sampled row plus the row's last cell
	static final boolean hasClearCellAlt(byte[] cells, int start, int startXCut, int yCut, int width, int borderWidth) {
		// Same sampling as hasClearCell; the clear-test methods call this one.
		int mod = startXCut % borderWidth;
		int modInv = 0;
		if(mod != 0)
			modInv = borderWidth - mod;
		// Example: 9 rows and step 8 round up to 2 sampled rows, 0 and 8.
		int ystart = -((yCut + borderWidth - 1) / borderWidth);
		int xstart = -((startXCut + borderWidth - 1) / borderWidth);
		int index = start;
		for(int y = ystart; y < 0; y++) {
			for(int x = xstart; x < 0; x++) {
				if(cells[index] == 0)
					return true;
				index += borderWidth;
			}
			// Example: a 16-cell row gives mod 0, so no rewind, and index - 1 is cell 15.
			index -= modInv;
			if(cells[index - 1] == 0) {
				return true;
			}
			// Moves to the next sampled row through the stride the caller built.
			index += width;
		}
		return false;
	}

	/**
	 * Same construction as createTiles.
	 */
	void createTilesAlt2() {
		tiles = new ShadedTileMesh[tileCountX][tileCountY];
		for(int y = 0; y < tileCountY; ++y) {
			for(int x = 0; x < tileCountX; ++x) {
				tiles[x][y] = new ShadedTileMesh(toolkit, this, terrain, x, y, tileShift, x << 7 | 0x1, y << 7 | 0x1);
				if(tiles[x][y].triangleCount == 0)
					tiles[x][y] = null;
			}
		}
	}

	/**
	 * Always throws IllegalStateException and reads none of its arguments.
	 */
	static void processClick(ObjectDef widget, int x, int y, int dummy) {
		throw new IllegalStateException("TerrainGrid2.processClick: what it does is not in the tree");
	}

	/**
	 * The reset a finished login runs outside mode 281 (003 LoginHandler/LoginManager; first-commit
	 * 003 LoginHandler: TileGrid.reset). NOT IN THE TREE: what it resets; it throws.
	 */
	static void reset(int dummy) {
		throw new IllegalStateException("TerrainGrid2.reset: what the login reset clears is not in the tree");
	}
}
