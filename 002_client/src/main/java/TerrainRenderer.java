/*
 * Keeps a byte grid of shade values over the terrain, with a one-cell border on every side, and
 * draws the terrain in square chunks through OpenGL. The shade methods take a GlShadow shape and
 * add it to, or subtract it from, the grid. They trim the shape to the inner area, run one of the
 * four-at-a-time row loops, then flag the overlapped chunks dirty. The isShadeBlockClear methods
 * only sample the grid for zero cells. Dirty marking does nothing until createChunks fills the
 * chunks array, which the render methods also read. Each render method picks chunks by a square
 * mask around a world position and either draws a chunk whole or draws only its visible tiles'
 * indices.
 */
import prinevio.OpenGL;

public class TerrainRenderer {
	int chunkRows;
	int bufferHeight;
	int bufferWidth;
	GlTerrain terrain;
	/**
	 * Row-major grid of bufferWidth by bufferHeight bytes; cell (x, y) is at x + y * bufferWidth.
	 * Row 0, column 0 and the last row and column form a border that the shade methods never
	 * write.
	 */
	byte[] buffer;
	int chunkColumns;
	OpenGlToolkit renderer;
	/**
	 * A chunk's side counted in tiles is 1 << chunkShift. Chunk (cx, cy) covers tile columns cx <<
	 * chunkShift up to, but not including, (cx + 1) << chunkShift, and likewise for rows.
	 */
	int chunkShift;
	/**
	 * Indexed [column][row]. It stays null until createChunks runs, and markChunksDirty checks for
	 * that.
	 */
	TerrainChunk[][] chunks;

	// Adds the shadow's shade values into the buffer, clipped to the inner area, and marks the touched chunks dirty.
	void addShadeClipped(Shadow shadow, int dstX, int dstY) {
		// Only GlShadow is handled; any other Shadow type throws ClassCastException here.
		GlShadow glShadow = (GlShadow) shadow;
		// The +1 moves shadow coordinates past the one-cell border, so position 0 lands on buffer
		// column 1.
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		// dstSkip is the gap in the buffer from the end of one written row to the start of the
		// next. srcSkip is the same gap in the shade array, and it stays zero while no columns are
		// clipped.
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		// Vertical clipping runs before horizontal clipping so that clip * width steps over whole,
		// unclipped shade rows. Example: originY = -2 gives clip = 3, so reading starts at shade
		// row 3 and writing starts at buffer row 1.
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		// Keeps the last written row at bufferHeight - 2. Example: bufferHeight 258, originY 250
		// and rows 10 give clip 3, leaving rows 250 to 256. The skips stay unchanged because the
		// rows are dropped from the end.
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		// A left clip advances both start indices. Because fewer cells are written per row, it
		// also widens both per-row skips by the same amount.
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		// Keeps the last written column at bufferWidth - 2. Example: bufferWidth 258, originX 250
		// and width 10 give clip 3 and width 7, and the 3 unread shade cells per row go into
		// srcSkip.
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		// A shadow lying wholly outside the inner area leaves width or rows at zero or below, and
		// then nothing is written or marked.
		if (width > 0 && rows > 0) {
			addRowsUnrolled(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			// Uses the clipped origin and size, so only chunks whose cells actually changed are
			// flagged.
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Builds one TerrainChunk for each of the chunkColumns by chunkRows positions, replacing any
	 * earlier array. Chunk (i, j) gets buffer origin (1 + 128i, 1 + 128j), the first cell past the
	 * border, which matches the 128-cell division that markChunksDirty uses.
	 */
	void createChunks() {
		chunks = new TerrainChunk[chunkColumns][chunkRows];
		for (int j = 0; j < chunkRows; j++) {
			for (int i = 0; i < chunkColumns; i++) chunks[i][j] = new TerrainChunk(renderer, this, terrain, i, j, chunkShift, 1 + i * 128, 1 + j * 128);
		}
	}

	/**
	 * Draws each chunk that has at least one tile whose mask entry is true inside the square of
	 * side 2 * radius + 1 centred on (worldX, worldY). The mask is read at [x - worldX + radius][y
	 * - worldY + radius], so it needs at least 2 * radius + 1 entries in each dimension.
	 */
	void renderMaskedChunks(int worldX, int worldY, int radius, boolean[][] mask, boolean buffered) {
		// Sets fixed blend, depth-write and alpha state on the toolkit before any chunk is drawn.
		renderer.setBlendEnabled(false);
		renderer.setDepthWriteEnabled(false);
		renderer.setAlphaFunc(-2);
		renderer.setSourceBlend(1);
		renderer.setDestBlend(1);
		// Example: tileScale 4 gives texScale 1/512. The scale-then-translate matrix built for
		// each chunk maps a coordinate v to v * texScale - cx, so for chunk cx = 2 the range 1024
		// to 1536 becomes 0 to 1.
		float texScale = 1.0F / (renderer.tileScale * 128);
		if (buffered) {
			for (int cy = 0; cy < chunkRows; cy++) {
				// y1 to y2 bounds the chunk's tile rows, and x1 to x2 bounds its tile columns.
				int y1 = cy << chunkShift;
				int y2 = cy + 1 << chunkShift;
				for (int cx = 0; cx < chunkColumns; cx++) {
					int x1 = cx << chunkShift;
					int x2 = cx + 1 << chunkShift;
					// draw the whole chunk once any of its tiles is visible in the mask
					chunkSearch: for (int y = x1; y < x2; y++) {
						// Although named y, this variable walks the chunk's columns x1 to x2 and
						// is offset by worldX. The inner x walks rows y1 to y2, so the mask is
						// read in [column][row] order, as in the other branch.
						int k = y - worldX;
						if (k >= -radius && k <= radius) {
							for (int x = y1; x < y2; x++) {
								int m = x - worldY;
								if (m >= -radius && m <= radius && mask[y - worldX + radius][x - worldY + radius]) {
									OpenGL.glMatrixMode(5890);
									OpenGL.glLoadIdentity();
									OpenGL.glScalef(texScale, texScale, 1.0F);
									OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0F);
									OpenGL.glMatrixMode(5888);
									TerrainChunk chunk = chunks[cx][cy];
									chunk.drawAll();
									// The labeled break leaves both search loops after the first
									// hit, so a chunk is drawn at most once per call.
									break chunkSearch;
								}
							}
						}
					}
				}
			}
		} else {
			for (int cy = 0; cy < chunkRows; cy++) {
				int y1 = cy << chunkShift;
				int y2 = cy + 1 << chunkShift;
				for (int cx = 0; cx < chunkColumns; cx++) {
					// Goes up by one for each index appended, so it ends as the number of indices
					// handed to drawIndexed, not the number of tiles.
					int quadCount = 0;
					int x1 = cx << chunkShift;
					int x2 = cx + 1 << chunkShift;
					DataBuffer vertexBuffer = renderer.vertexBuffer;
					// The toolkit's shared vertex buffer is reset for each chunk, so a chunk's
					// draw uses only the indices gathered for it.
					vertexBuffer.count = 0;
					for (int y = y1; y < y2; y++) {
						int m = y - worldY;
						if (m >= -radius && m <= radius) {
							// Start index into terrain.tileIndices for tile (x1, y), using the
							// product with tilesX as the row stride. The x++ at the end of the
							// inner loop keeps this index in step with q whether or not the tile
							// is drawn.
							int x = y * (terrain.tilesX * 2011077325) + x1;
							for (int q = x1; q < x2; q++) {
								int myWorldX = q - worldX;
								if (myWorldX >= -radius && myWorldX <= radius && mask[q - worldX + radius][y - worldY + radius]) {
									short[] quadIndices = terrain.tileIndices[x];
									// Tiles with no index list add nothing.
									if (quadIndices != null) {
										// fastPath chooses which DataBuffer append is used. On
										// both paths each short is masked with 0xFFFF, so indices
										// read as 0 to 65535 and do not go negative above 32767.
										if (renderer.fastPath) {
											for (int k = 0; k < quadIndices.length; k++) {
												vertexBuffer.addIndexWide(quadIndices[k] & 0xFFFF, -1532716937);
												quadCount++;
											}
										} else {
											for (int k = 0; k < quadIndices.length; k++) {
												vertexBuffer.addIndexNarrow(quadIndices[k] & 0xFFFF, (byte) -24);
												quadCount++;
											}
										}
									}
								}
								x++;
							}
						}
					}
					// A chunk with no visible indexed tile skips both the matrix setup and the
					// draw call.
					if (quadCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0F);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0F);
						OpenGL.glMatrixMode(5888);
						TerrainChunk chunk = chunks[cx][cy];
						// Passes the buffer's backing array along with the count of indices
						// gathered above.
						byte[] indices = vertexBuffer.data;
						chunk.drawIndexed(indices, quadCount);
					}
				}
			}
		}
		// Puts an identity matrix back in mode 5890 and leaves mode 5888 current, so later drawing
		// does not inherit the last chunk's scale and offset.
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	// Subtracts the shadow's shade values from the buffer, clipped to the inner area, and marks the touched chunks dirty.
	void subtractShadeClipped(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			subtractRows(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Same clip, subtract and dirty-marking steps as subtractShadeClipped, so the border cells
	 * stay untouched here as well.
	 */
	void subtractShadeClippedThird(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			subtractRows(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Subtracts a shade block row by row: cols cells per row, then colsEnd is added to the buffer
	 * index and rowsEnd to the shade index. Java's compound byte assignment wraps modulo 256, so
	 * -100 - 100 stores 56 rather than clamping. Example: cols 10 gives two passes of four cells,
	 * then two single cells.
	 */
	static final void subtractRows(byte[] srcBuf, byte[] overlay, int overlayIdx, int srcIndex, int cols, int rows, int colsEnd, int rowsEnd) {
		// Both counters are kept negative and counted up to zero.
		int blockCount = -(cols >> 2);
		int colMod = -(cols & 3);
		for (int row = -rows; row < 0; row++) {
			for (int j = blockCount; j < 0; j++) {
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
			}
			for (int j = colMod; j < 0; j++) srcBuf[srcIndex++] -= overlay[overlayIdx++];
			srcIndex += colsEnd;
			overlayIdx += rowsEnd;
		}
	}

	// Flags every chunk overlapping the given buffer area (128 cells per chunk, 1-cell border) for rebuilding.
	void markChunksDirty(int x, int y, int w, int h) {
		// There is nothing to flag before createChunks has built the array.
		if (chunks == null) return;
		// Subtracting 1 removes the border, so buffer cell 1 maps to chunk 0. Example: x 120 and w
		// 20 cover cells 120 to 139, giving chunks 119 >> 7 = 0 through 138 >> 7 = 1.
		int minCX = x - 1 >> 7;
		int maxCX = x - 1 + w - 1 >> 7;
		int minCY = y - 1 >> 7;
		int maxCY = y - 1 + h - 1 >> 7;
		for (int i = minCX; i <= maxCX; i++) {
			// The clipped area must lie inside the chunk grid, because these indices are not
			// checked against chunkColumns or chunkRows.
			TerrainChunk[] column = chunks[i];
			for (int j = minCY; j <= maxCY; j++) column[j].dirty = true;
		}
	}

	/**
	 * Adding counterpart of subtractRows, with the same row walk and the same wrap-around: 100 +
	 * 100 stores -56.
	 */
	static final void addRows(byte[] srcBuf, byte[] overlay, int overlayIdx, int srcIndex, int cols, int rows, int colsEnd, int rowsEnd) {
		int blockCount = -(cols >> 2);
		int colMod = -(cols & 3);
		for (int row = -rows; row < 0; row++) {
			for (int j = blockCount; j < 0; j++) {
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
			}
			for (int j = colMod; j < 0; j++) srcBuf[srcIndex++] += overlay[overlayIdx++];
			srcIndex += colsEnd;
			overlayIdx += rowsEnd;
		}
	}

	/**
	 * The row loop that the add methods call. It adds the shade overlay four cells at a time, then
	 * cols & 3 single cells, and between rows steps each index by its own skip. Example: 127 + 1
	 * wraps to -128.
	 */
	static final void addRowsUnrolled(byte[] srcBuf, byte[] overlay, int overlayIdx, int srcIndex, int cols, int rows, int colsEnd, int rowsEnd) {
		int blockCount = -(cols >> 2);
		int colMod = -(cols & 3);
		for (int row = -rows; row < 0; row++) {
			for (int j = blockCount; j < 0; j++) {
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
			}
			for (int j = colMod; j < 0; j++) srcBuf[srcIndex++] += overlay[overlayIdx++];
			srcIndex += colsEnd;
			overlayIdx += rowsEnd;
		}
	}

	// Samples the area every submaxPitch cells (plus the last cell of each row) and reports whether any sample is zero.
	static final boolean hasZeroInBlock(byte[] src, int srcIdx, int width, int height, int submaxTileOffset, int submaxPitch) {
		// How far the column steps overshoot the row's end. Example: width 20 and pitch 8 give rem
		// 4.
		int rem = width % submaxPitch != 0 ? submaxPitch - width % submaxPitch : 0;
		// Rounded-up sample counts, kept negative: cols counts sampled rows and rows counts
		// sampled columns. Height 20 and pitch 8 give three sampled rows.
		int cols = -((height + submaxPitch - 1) / submaxPitch);
		int rows = -((width + submaxPitch - 1) / submaxPitch);
		for (int blockRow = cols; blockRow < 0; blockRow++) {
			for (int j = rows; j < 0; j++) {
				if (src[srcIdx] == 0) return true;
				srcIdx += submaxPitch;
			}
			// Example with width 20 and pitch 8: samples at offsets 0, 8 and 16 leave srcIdx at
			// 24. Backing off 4 gives 20, and index 19, the row's last cell, is then checked.
			srcIdx -= rem;
			if (src[srcIdx - 1] == 0) return true;
			// Moves from just past the row's end to the next sampled row. isShadeBlockClear passes
			// the buffer gap plus seven full rows here, which gives every eighth row.
			srcIdx += submaxTileOffset;
		}
		// Also reached with no samples at all when height is zero.
		return false;
	}

	/**
	 * Sizes the shade grid and the chunk grid from the terrain and toolkit. The chunks themselves
	 * are built later by createChunks.
	 */
	TerrainRenderer(OpenGlToolkit renderer, GlTerrain terrain) {
		this.renderer = renderer;
		this.terrain = terrain;
		// The scaled terrain size is shifted right by detailShift, and 2 is added for the two
		// border columns; the height below is built the same way.
		bufferWidth = 2 + (this.terrain.tilesX * 2011077325 * (this.terrain.tileSize * 733200569) >> this.renderer.detailShift);
		bufferHeight = 2 + (this.terrain.tilesY * -858448345 * (this.terrain.tileSize * 733200569) >> this.renderer.detailShift);
		buffer = new byte[bufferWidth * bufferHeight];
		// The 7 matches the 128-cell chunk width used in createChunks and markChunksDirty, and
		// detailShift enters with the opposite sign to the buffer size shift.
		chunkShift = 7 + this.renderer.detailShift - this.terrain.tileShift * 1844367393;
		// The right shift rounds down, so a trailing partial chunk gets no column; the row count
		// below rounds the same way.
		chunkColumns = this.terrain.tilesX * 2011077325 >> chunkShift;
		chunkRows = this.terrain.tilesY * -858448345 >> chunkShift;
	}

	/**
	 * Same mask test, state setup and chunk drawing as renderMaskedChunks. Only the constant
	 * second arguments passed to the DataBuffer append calls differ.
	 */
	void renderMaskedChunksSecond(int worldX, int worldY, int radius, boolean[][] mask, boolean buffered) {
		renderer.setBlendEnabled(false);
		renderer.setDepthWriteEnabled(false);
		renderer.setAlphaFunc(-2);
		renderer.setSourceBlend(1);
		renderer.setDestBlend(1);
		float texScale = 1.0F / (renderer.tileScale * 128);
		if (buffered) {
			for (int cy = 0; cy < chunkRows; cy++) {
				int y1 = cy << chunkShift;
				int y2 = cy + 1 << chunkShift;
				for (int cx = 0; cx < chunkColumns; cx++) {
					int x1 = cx << chunkShift;
					int x2 = cx + 1 << chunkShift;
					chunkSearch: for (int y = x1; y < x2; y++) {
						int k = y - worldX;
						if (k >= -radius && k <= radius) {
							for (int x = y1; x < y2; x++) {
								int m = x - worldY;
								if (m >= -radius && m <= radius && mask[y - worldX + radius][x - worldY + radius]) {
									OpenGL.glMatrixMode(5890);
									OpenGL.glLoadIdentity();
									OpenGL.glScalef(texScale, texScale, 1.0F);
									OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0F);
									OpenGL.glMatrixMode(5888);
									TerrainChunk chunk = chunks[cx][cy];
									chunk.drawAll();
									break chunkSearch;
								}
							}
						}
					}
				}
			}
		} else {
			for (int cy = 0; cy < chunkRows; cy++) {
				int y1 = cy << chunkShift;
				int y2 = cy + 1 << chunkShift;
				for (int cx = 0; cx < chunkColumns; cx++) {
					int quadCount = 0;
					int x1 = cx << chunkShift;
					int x2 = cx + 1 << chunkShift;
					DataBuffer vertexBuffer = renderer.vertexBuffer;
					vertexBuffer.count = 0;
					for (int y = y1; y < y2; y++) {
						int m = y - worldY;
						if (m >= -radius && m <= radius) {
							// Index of tile (x1, y). It advances once per q, so skipped tiles
							// still move it forward.
							int x = y * (terrain.tilesX * 2011077325) + x1;
							for (int q = x1; q < x2; q++) {
								int myWorldX = q - worldX;
								if (myWorldX >= -radius && myWorldX <= radius && mask[q - worldX + radius][y - worldY + radius]) {
									short[] quadIndices = terrain.tileIndices[x];
									if (quadIndices != null) {
										if (renderer.fastPath) {
											for (int k = 0; k < quadIndices.length; k++) {
												vertexBuffer.addIndexWide(quadIndices[k] & 0xFFFF, -482850608);
												quadCount++;
											}
										} else {
											for (int k = 0; k < quadIndices.length; k++) {
												vertexBuffer.addIndexNarrow(quadIndices[k] & 0xFFFF, (byte) -61);
												quadCount++;
											}
										}
									}
								}
								x++;
							}
						}
					}
					// Chunks whose visible tiles had no index lists are not drawn.
					if (quadCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0F);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0F);
						OpenGL.glMatrixMode(5888);
						TerrainChunk chunk = chunks[cx][cy];
						byte[] indices = vertexBuffer.data;
						chunk.drawIndexed(indices, quadCount);
					}
				}
			}
		}
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Another copy of the masked chunk draw with its own constant arguments to the append calls.
	 * The buffered branch draws whole chunks, and the other branch draws per-tile indices.
	 */
	void renderMaskedChunksThird(int worldX, int worldY, int radius, boolean[][] mask, boolean buffered) {
		renderer.setBlendEnabled(false);
		renderer.setDepthWriteEnabled(false);
		renderer.setAlphaFunc(-2);
		renderer.setSourceBlend(1);
		renderer.setDestBlend(1);
		float texScale = 1.0F / (renderer.tileScale * 128);
		if (buffered) {
			for (int cy = 0; cy < chunkRows; cy++) {
				int y1 = cy << chunkShift;
				int y2 = cy + 1 << chunkShift;
				for (int cx = 0; cx < chunkColumns; cx++) {
					int x1 = cx << chunkShift;
					int x2 = cx + 1 << chunkShift;
					chunkSearch: for (int y = x1; y < x2; y++) {
						int k = y - worldX;
						if (k >= -radius && k <= radius) {
							for (int x = y1; x < y2; x++) {
								int m = x - worldY;
								if (m >= -radius && m <= radius && mask[y - worldX + radius][x - worldY + radius]) {
									OpenGL.glMatrixMode(5890);
									OpenGL.glLoadIdentity();
									OpenGL.glScalef(texScale, texScale, 1.0F);
									OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0F);
									OpenGL.glMatrixMode(5888);
									TerrainChunk chunk = chunks[cx][cy];
									chunk.drawAll();
									break chunkSearch;
								}
							}
						}
					}
				}
			}
		} else {
			for (int cy = 0; cy < chunkRows; cy++) {
				int y1 = cy << chunkShift;
				int y2 = cy + 1 << chunkShift;
				for (int cx = 0; cx < chunkColumns; cx++) {
					int quadCount = 0;
					int x1 = cx << chunkShift;
					int x2 = cx + 1 << chunkShift;
					DataBuffer vertexBuffer = renderer.vertexBuffer;
					// The count is reset before each chunk, so indices never carry over between
					// chunks.
					vertexBuffer.count = 0;
					for (int y = y1; y < y2; y++) {
						int m = y - worldY;
						if (m >= -radius && m <= radius) {
							int x = y * (terrain.tilesX * 2011077325) + x1;
							for (int q = x1; q < x2; q++) {
								int myWorldX = q - worldX;
								if (myWorldX >= -radius && myWorldX <= radius && mask[q - worldX + radius][y - worldY + radius]) {
									short[] quadIndices = terrain.tileIndices[x];
									if (quadIndices != null) {
										if (renderer.fastPath) {
											for (int k = 0; k < quadIndices.length; k++) {
												vertexBuffer.addIndexWide(quadIndices[k] & 0xFFFF, -1599578979);
												quadCount++;
											}
										} else {
											for (int k = 0; k < quadIndices.length; k++) {
												vertexBuffer.addIndexNarrow(quadIndices[k] & 0xFFFF, (byte) 64);
												quadCount++;
											}
										}
									}
								}
								x++;
							}
						}
					}
					if (quadCount > 0) {
						OpenGL.glMatrixMode(5890);
						OpenGL.glLoadIdentity();
						OpenGL.glScalef(texScale, texScale, 1.0F);
						OpenGL.glTranslatef(-cx / texScale, -cy / texScale, 1.0F);
						OpenGL.glMatrixMode(5888);
						TerrainChunk chunk = chunks[cx][cy];
						byte[] indices = vertexBuffer.data;
						chunk.drawIndexed(indices, quadCount);
					}
				}
			}
		}
		// Restores identity before returning, as the other render methods do.
		OpenGL.glMatrixMode(5890);
		OpenGL.glLoadIdentity();
		OpenGL.glMatrixMode(5888);
	}

	/**
	 * Same chunk-range computation as markChunksDirty. Areas that start at buffer cell 1 map to
	 * chunk 0.
	 */
	void markChunksDirtySecond(int x, int y, int w, int h) {
		if (chunks == null) return;
		int minCX = x - 1 >> 7;
		int maxCX = x - 1 + w - 1 >> 7;
		int minCY = y - 1 >> 7;
		int maxCY = y - 1 + h - 1 >> 7;
		for (int i = minCX; i <= maxCX; i++) {
			TerrainChunk[] column = chunks[i];
			for (int j = minCY; j <= maxCY; j++) column[j].dirty = true;
		}
	}

	/**
	 * Same sampling as hasZeroInBlock: returns true on the first zero found, and false when every
	 * sample is non-zero or when height is zero.
	 */
	static final boolean hasZeroInBlockSecond(byte[] src, int srcIdx, int width, int height, int submaxTileOffset, int submaxPitch) {
		int rem = width % submaxPitch != 0 ? submaxPitch - width % submaxPitch : 0;
		int cols = -((height + submaxPitch - 1) / submaxPitch);
		int rows = -((width + submaxPitch - 1) / submaxPitch);
		for (int blockRow = cols; blockRow < 0; blockRow++) {
			for (int j = rows; j < 0; j++) {
				if (src[srcIdx] == 0) return true;
				srcIdx += submaxPitch;
			}
			srcIdx -= rem;
			if (src[srcIdx - 1] == 0) return true;
			srcIdx += submaxTileOffset;
		}
		return false;
	}

	/**
	 * Same steps as addShadeClipped: clip to the inner area, add with addRowsUnrolled, then mark
	 * the clipped area's chunks dirty.
	 */
	void addShadeClippedThird(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			addRowsUnrolled(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Adds the shade with the same clipping as addShadeClipped. Adding the same shape twice
	 * doubles each cell's value, modulo 256.
	 */
	void addShadeClippedFourth(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			addRowsUnrolled(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Same clipped add. An area trimmed to nothing leaves both the buffer and the chunks
	 * untouched.
	 */
	void addShadeClippedFifth(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			addRowsUnrolled(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Same clipped subtraction as subtractShadeClipped. Subtracting a shape at the position where
	 * it was added restores the earlier cell values exactly, because byte wrap-around is undone by
	 * the reverse operation.
	 */
	void subtractShadeClippedSecond(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			subtractRows(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Same clipped subtraction, with dirty marking only when the trimmed width and rows are both
	 * positive.
	 */
	void subtractShadeClippedFourth(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			subtractRows(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Same negative-counter loop as subtractRows: four cells per pass, then the cols & 3
	 * remainder, then both skips.
	 */
	static final void subtractRowsSecond(byte[] srcBuf, byte[] overlay, int overlayIdx, int srcIndex, int cols, int rows, int colsEnd, int rowsEnd) {
		int blockCount = -(cols >> 2);
		int colMod = -(cols & 3);
		for (int row = -rows; row < 0; row++) {
			for (int j = blockCount; j < 0; j++) {
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
			}
			for (int j = colMod; j < 0; j++) srcBuf[srcIndex++] -= overlay[overlayIdx++];
			srcIndex += colsEnd;
			overlayIdx += rowsEnd;
		}
	}

	/**
	 * Returns true when any sampled buffer cell under the clipped shadow area is zero. It returns
	 * false otherwise, or when the area is clipped away. Only buffer cells are read, so the
	 * shade-side start and skip are not tracked.
	 */
	boolean isShadeBlockClear(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		if (originY <= 0) {
			int clip = 1 - originY;
			rows -= clip;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			int clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			int clip = 1 - originX;
			width -= clip;
			bufIndex += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			int clip = originX + width + 1 - bufferWidth;
			width -= clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			// Samples every eighth row and every eighth column of the clipped area, plus the last
			// cell of each sampled row.
			int blockSize = 8;
			// From just past a sampled row's end, dstSkip reaches the start of the next row, and
			// seven more rows reach the next sampled row. Example: bufferWidth 258 and width 20
			// give 238 + 1806 = 2044.
			int offset = dstSkip + (blockSize - 1) * bufferWidth;
			return hasZeroInBlock(buffer, bufIndex, width, rows, offset, blockSize);
		}
		return false;
	}

	/**
	 * Same sampling test as isShadeBlockClear, with the same eight-cell step and the same
	 * clipping.
	 */
	boolean isShadeBlockClearSecond(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		if (originY <= 0) {
			int clip = 1 - originY;
			rows -= clip;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			int clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			int clip = 1 - originX;
			width -= clip;
			bufIndex += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			int clip = originX + width + 1 - bufferWidth;
			width -= clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			int blockSize = 8;
			// The left clip already added its cells to dstSkip, so this offset still lands on the
			// next sampled row's first cell.
			int offset = dstSkip + (blockSize - 1) * bufferWidth;
			return hasZeroInBlock(buffer, bufIndex, width, rows, offset, blockSize);
		}
		return false;
	}

	/**
	 * Same clipped subtraction. The border row and column are excluded here by the same >= tests.
	 */
	void subtractShadeClippedFifth(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			subtractRows(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Same chunk-range flagging as markChunksDirty, with the same early return while chunks is
	 * null.
	 */
	void markChunksDirtyThird(int x, int y, int w, int h) {
		if (chunks == null) return;
		int minCX = x - 1 >> 7;
		int maxCX = x - 1 + w - 1 >> 7;
		int minCY = y - 1 >> 7;
		int maxCY = y - 1 + h - 1 >> 7;
		for (int i = minCX; i <= maxCX; i++) {
			TerrainChunk[] column = chunks[i];
			for (int j = minCY; j <= maxCY; j++) column[j].dirty = true;
		}
	}

	/**
	 * Same clipped add using addRowsUnrolled. A shadow wider than the inner area is trimmed on
	 * both sides in a single call.
	 */
	void addShadeClippedEighth(Shadow shadow, int dstX, int dstY) {
		GlShadow glShadow = (GlShadow) shadow;
		int originX = dstX + (glShadow.offsetX + 1);
		int originY = dstY + (glShadow.offsetY + 1);
		int bufIndex = originX + originY * bufferWidth;
		int srcStart = 0;
		int rows = glShadow.height;
		int width = glShadow.width;
		int dstSkip = bufferWidth - width;
		int srcSkip = 0;
		int clip;
		if (originY <= 0) {
			clip = 1 - originY;
			rows -= clip;
			srcStart += clip * width;
			bufIndex += clip * bufferWidth;
			originY = 1;
		}
		if (originY + rows >= bufferHeight) {
			clip = originY + rows + 1 - bufferHeight;
			rows -= clip;
		}
		if (originX <= 0) {
			clip = 1 - originX;
			width -= clip;
			srcStart += clip;
			bufIndex += clip;
			srcSkip += clip;
			dstSkip += clip;
			originX = 1;
		}
		if (originX + width >= bufferWidth) {
			clip = originX + width + 1 - bufferWidth;
			width -= clip;
			srcSkip += clip;
			dstSkip += clip;
		}
		if (width > 0 && rows > 0) {
			addRowsUnrolled(buffer, glShadow.shade, srcStart, bufIndex, width, rows, dstSkip, srcSkip);
			markChunksDirty(originX, originY, width, rows);
		}
	}

	/**
	 * Same four-at-a-time add loop as addRowsUnrolled, with wrap-around on overflow.
	 */
	static final void addRowsSecond(byte[] srcBuf, byte[] overlay, int overlayIdx, int srcIndex, int cols, int rows, int colsEnd, int rowsEnd) {
		int blockCount = -(cols >> 2);
		int colMod = -(cols & 3);
		for (int row = -rows; row < 0; row++) {
			for (int j = blockCount; j < 0; j++) {
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
				srcBuf[srcIndex++] += overlay[overlayIdx++];
			}
			for (int j = colMod; j < 0; j++) srcBuf[srcIndex++] += overlay[overlayIdx++];
			srcIndex += colsEnd;
			overlayIdx += rowsEnd;
		}
	}

	/**
	 * Same subtract loop as subtractRows. A cols value below 4 runs only the single-cell remainder
	 * loop.
	 */
	static final void subtractRowsThird(byte[] srcBuf, byte[] overlay, int overlayIdx, int srcIndex, int cols, int rows, int colsEnd, int rowsEnd) {
		int blockCount = -(cols >> 2);
		int colMod = -(cols & 3);
		for (int row = -rows; row < 0; row++) {
			for (int j = blockCount; j < 0; j++) {
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
			}
			for (int j = colMod; j < 0; j++) srcBuf[srcIndex++] -= overlay[overlayIdx++];
			srcIndex += colsEnd;
			overlayIdx += rowsEnd;
		}
	}

	/**
	 * Same construction as createChunks. Calling it again discards the old chunk objects and their
	 * dirty flags.
	 */
	void createChunksSecond() {
		chunks = new TerrainChunk[chunkColumns][chunkRows];
		for (int j = 0; j < chunkRows; j++) {
			for (int i = 0; i < chunkColumns; i++) chunks[i][j] = new TerrainChunk(renderer, this, terrain, i, j, chunkShift, 1 + i * 128, 1 + j * 128);
		}
	}

	/**
	 * Same flagging as markChunksDirty. Example: x 129 and w 128 give chunks 1 through 255 >> 7 =
	 * 1, a single column.
	 */
	void markChunksDirtyFourth(int x, int y, int w, int h) {
		if (chunks == null) return;
		int minCX = x - 1 >> 7;
		int maxCX = x - 1 + w - 1 >> 7;
		int minCY = y - 1 >> 7;
		int maxCY = y - 1 + h - 1 >> 7;
		for (int i = minCX; i <= maxCX; i++) {
			TerrainChunk[] column = chunks[i];
			for (int j = minCY; j <= maxCY; j++) column[j].dirty = true;
		}
	}

	/**
	 * Same subtract loop. Zero rows leaves both indices unused.
	 */
	static final void subtractRowsFourth(byte[] srcBuf, byte[] overlay, int overlayIdx, int srcIndex, int cols, int rows, int colsEnd, int rowsEnd) {
		int blockCount = -(cols >> 2);
		int colMod = -(cols & 3);
		for (int row = -rows; row < 0; row++) {
			for (int j = blockCount; j < 0; j++) {
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
				srcBuf[srcIndex++] -= overlay[overlayIdx++];
			}
			for (int j = colMod; j < 0; j++) srcBuf[srcIndex++] -= overlay[overlayIdx++];
			srcIndex += colsEnd;
			overlayIdx += rowsEnd;
		}
	}

	/**
	 * Same zero-sample search as hasZeroInBlock. A pitch of 1 reads every cell of each row, and
	 * submaxTileOffset alone then moves it to the next row.
	 */
	static final boolean hasZeroInBlockThird(byte[] src, int srcIdx, int width, int height, int submaxTileOffset, int submaxPitch) {
		int rem = width % submaxPitch != 0 ? submaxPitch - width % submaxPitch : 0;
		int cols = -((height + submaxPitch - 1) / submaxPitch);
		int rows = -((width + submaxPitch - 1) / submaxPitch);
		for (int blockRow = cols; blockRow < 0; blockRow++) {
			for (int j = rows; j < 0; j++) {
				if (src[srcIdx] == 0) return true;
				srcIdx += submaxPitch;
			}
			srcIdx -= rem;
			if (src[srcIdx - 1] == 0) return true;
			srcIdx += submaxTileOffset;
		}
		return false;
	}
}
