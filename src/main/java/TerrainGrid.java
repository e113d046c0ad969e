/*
 * Keeps a byte shade map for a terrain grid, with one unused border cell on every side, and a grid
 * of TerrainBlock tiles that are drawn through OpenGL. The sprite methods shift a
 * ByteMaskRasterizer by its origin plus one and clip it to the inner cells. They then add or
 * subtract its bytes into shadeBuffer with the unrolled row helpers and flag every touched
 * 128-cell tile as dirty. The hasZeroShade methods clip in the same way but only sample the map
 * for a zero cell. createBlocks must run before any draw method, since those index blocks
 * directly; until then the dirty-marking methods do nothing. The draw methods either draw whole
 * tiles that hold a masked cell near a centre point or build an index list in the renderer's
 * shared index buffer from heightMap's per-cell face arrays.
 */
import prinevio.OpenGL;

/**
 * Owns the shade map, the tile array and the renderer used to draw the tiles; each TerrainBlock
 * receives this grid when it is created.
 */
public class TerrainGrid {
    /**
     * Number of tile rows, used as the second index of blocks; a partial tile at the bottom edge
     * is dropped by the shift in the constructor.
     */
    int blockRows;
    /**
     * Rows in shadeBuffer, including one border row at the top and one at the bottom that the
     * sprite methods never write.
     */
    int bufferHeight;
    /**
     * Row stride of shadeBuffer: cell (x, y) is at x + y * bufferWidth.
     */
    int bufferWidth;
    /**
     * Supplies the grid size, tile size and shift used for sizing, plus the per-cell face index
     * arrays read by the draw methods.
     */
    TerrainSpriteFrame heightMap;
    /**
     * One signed byte per cell; the add and subtract helpers let values wrap around the byte
     * range.
     */
    byte[] shadeBuffer;
    /**
     * Number of tile columns, used as the first index of blocks.
     */
    int blockColumns;
    OpenGlToolkit renderer;
    /**
     * Base-two log of a tile's edge length in grid cells; the draw methods use it to find each
     * tile's cell range.
     */
    int blockShift;
    /**
     * Indexed [column][row]; stays null until createBlocks runs.
     */
    TerrainBlock[][] blocks;

    /**
     * Adds the sprite's bytes onto the shade map at (x, y) and flags the tiles it covers; a sprite
     * lying wholly outside the inner cells changes nothing.
     */
    void brightenSpriteShade(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        // The extra one moves sprite coordinates past the border, so sprite position 0 lands on
        // shade cell 1.
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        // Row-major index of the sprite's top-left cell in the shade map, before any clipping.
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        // dstStep moves the destination from the end of one written row to the start of the next;
        // srcStep is zero while whole source rows are used, because the source stride then equals
        // width.
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        // Top clip drops the rows above shade row 1; for example y = -2 gives clip 3, which skips
        // three source rows and three map rows.
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            // This runs before the horizontal clip, so width is still the full source row stride
            // when it is multiplied here.
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        // Bottom clip makes the last written row bufferHeight - 2. For example, bufferHeight 130,
        // y 120 and height 20 give over 11 and height 9, so rows 120 to 128 are written.
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        // Left clip skips the cut-off cells once here, and on every later row through both step
        // values.
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            // Setting x to 1 makes the right-edge test and the dirty marking use the clipped
            // start.
            x = 1;
        }
        // Right clip makes the last written column bufferWidth - 2; the dropped cells are added to
        // both steps so that each row still advances by its full stride.
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        // Nothing is written unless both clipped sizes are positive; markBlocksDirty then receives
        // the clipped rectangle, not the sprite's full one.
        if (width > 0 && height > 0) {
            addShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Builds one TerrainBlock per tile into blocks[column][row], passing 128 * index + 1 as the
     * last two arguments; for example, column 2 row 1 gets 257 and 129, which matches the border
     * offset used by markBlocksDirty.
     */
    void createBlocks() {
        blocks = new TerrainBlock[blockColumns][blockRows];
        for (int row = 0; row < blockRows; row++) {
            for (int col = 0; col < blockColumns; col++) {
                blocks[col][row] = new TerrainBlock(renderer, this, heightMap, col, row, blockShift,
                        col * 128 + 1, row * 128 + 1);
            }
        }
    }

    /**
     * Draws the terrain around grid cell (x, y) where mask is set, with depth writes and lighting
     * off and a polygon offset of -2. mask is indexed [dx + radius][dz + radius], so it must span
     * at least 2 * radius + 1 entries each way; radius 3 needs 7 by 7. With flag set whole tiles
     * are drawn; otherwise only the faces of the masked cells are drawn.
     */
    void drawMaskedBlocks(int x, int y, int radius, boolean[][] mask, boolean flag) {
        renderer.setDepthWrite(false);
        renderer.setLighting(false);
        renderer.setPolygonOffset(-2);
        renderer.setBlendModeIndex(1);
        renderer.setTextureMode(1);
        // Texture scale for one tile of 128 * renderer.scale units; see the matrix that is set
        // before each draw.
        float scale = 1.0F / (renderer.scale * 128);
        if (flag) {
            for (int by = 0; by < blockRows; by++) {
                // Addition binds tighter than the shift, so the tile covers rows up to (by + 1) <<
                // blockShift, exclusive; blockShift 5 with by 2 covers rows 64 to 95.
                int startY = by << blockShift;
                int endY = by + 1 << blockShift;
                for (int bx = 0; bx < blockColumns; bx++) {
                    int startX = bx << blockShift;
                    int endX = bx + 1 << blockShift;
                    // break l1 ends only this tile's cell scan, so each tile is drawn at most
                    // once, at its first masked cell within radius, and the loop moves on to the
                    // next tile.
                    l1: for (int ty = startX; ty < endX; ty++) {
                        if (ty - x >= -radius && ty - x <= radius) {
                            for (int tz = startY; tz < endY; tz++) {
                                if (tz - y >= -radius && tz - y <= radius
                                        && mask[ty - x + radius][tz - y + radius]) {
                                    // The matrix selected by 5890 maps a coordinate v to v * scale
                                    // - bx. With renderer.scale 1 and bx 2, v = 256 gives 0 and v
                                    // = 384 gives 1, so the tile's own range becomes 0 to 1; mode
                                    // 5888 is made current again before drawing.
                                    OpenGL.glMatrixMode(5890);
                                    OpenGL.glLoadIdentity();
                                    OpenGL.glScalef(scale, scale, 1.0F);
                                    OpenGL.glTranslatef(-bx / scale, -by / scale, 1.0F);
                                    OpenGL.glMatrixMode(5888);
                                    blocks[bx][by].draw();
                                    break l1;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (int by = 0; by < blockRows; by++) {
                int startY = by << blockShift;
                int endY = by + 1 << blockShift;
                for (int bx = 0; bx < blockColumns; bx++) {
                    int count = 0;
                    int startX = bx << blockShift;
                    int endX = bx + 1 << blockShift;
                    // The renderer's index buffer is shared scratch space; rewinding it for each
                    // tile keeps the list limited to this tile's indices when drawIndices reads
                    // it.
                    PacketBuffer shadeBuffer = renderer.indexBuffer;
                    shadeBuffer.position = 0;
                    for (int tz = startY; tz < endY; tz++) {
                        if (tz - y >= -radius && tz - y <= radius) {
                            // Row-major cell index of the tile's first column in row tz; it
                            // advances once per tx whether or not the cell is drawn, so it always
                            // matches tx.
                            int index = tz * (heightMap.gridWidth * 2011077325) + startX;
                            for (int tx = startX; tx < endX; tx++) {
                                if (tx - x >= -radius && tx - x <= radius
                                        && mask[tx - x + radius][tz - y + radius]) {
                                    // A null entry means the cell has no faces and adds nothing to
                                    // the list.
                                    short[] faces = heightMap.cellIndices[index];
                                    if (faces != null) {
                                        // renderer.bigEndian picks which append form is used. Both
                                        // add one entry per face index, and each entry is counted.
                                        if (renderer.bigEndian) {
                                            for (int k = 0; k < faces.length; k++) {
                                                // The & 0xffff mask turns the signed short into its
                                                // unsigned value, so -1 becomes 65535.
                                                shadeBuffer.writeShortBE(faces[k] & 0xffff);
                                                count++;
                                            }
                                        } else {
                                            for (int k = 0; k < faces.length; k++) {
                                                shadeBuffer.writeShortLE(faces[k] & 0xffff, (byte) -24);
                                                count++;
                                            }
                                        }
                                    }
                                }
                                index++;
                            }
                        }
                    }
                    // A tile with no masked faces issues no draw call and keeps its texture matrix
                    // untouched.
                    if (count > 0) {
                        OpenGL.glMatrixMode(5890);
                        OpenGL.glLoadIdentity();
                        OpenGL.glScalef(scale, scale, 1.0F);
                        OpenGL.glTranslatef(-bx / scale, -by / scale, 1.0F);
                        OpenGL.glMatrixMode(5888);
                        // drawIndices receives the backing array and the entry count, not the
                        // buffer's position.
                        blocks[bx][by].drawIndices(shadeBuffer.data, count);
                    }
                }
            }
        }
        // Resets the 5890 matrix to identity and makes mode 5888 current, so later drawing does
        // not inherit the last tile's transform.
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
    }

    /**
     * Subtracts the sprite's bytes from the shade map with the same border clipping as
     * brightenSpriteShade, then flags the touched tiles; a cell at -128 minus 1 wraps to 127.
     */
    void darkenSpriteShade(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        // Top and left clips advance srcOffset by whole source rows and by single cells, in that
        // order, so that srcOffset points at the first kept sprite cell.
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            subtractShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Clips, subtracts and marks as darkenSpriteShade does. For example, a sprite of width 10 at x
     * = bufferWidth - 5 after the origin shift keeps 4 columns, and 6 cells go into both steps.
     */
    void darkenSpriteShadeAlt(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            subtractShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    // Subtracts src from dst row by row, unrolled four cells at a time.
    static final void subtractShadeRows(byte[] dst, byte[] src, int srcOffset, int dstIndex, int width, int height, int dstStep, int srcStep) {
        // Counters run from negative values up to zero: wordCount counts groups of four cells, and
        // width is reused for the leftover cells. Width 7 gives one group of four and three single
        // cells.
        int wordCount = -(width >> 2);
        width = -(width & 3);
        for (int row = -height; row < 0; row++) {
            for (int col = wordCount; col < 0; col++) {
                int d0 = dstIndex;
                dstIndex++;
                // Byte compound assignment narrows the result, so values wrap: -128 minus 1 stores
                // 127.
                dst[d0] -= src[srcOffset++];
                int d1 = dstIndex;
                dstIndex++;
                dst[d1] -= src[srcOffset++];
                int d2 = dstIndex;
                dstIndex++;
                dst[d2] -= src[srcOffset++];
                int d3 = dstIndex;
                dstIndex++;
                dst[d3] -= src[srcOffset++];
            }
            for (int k = width; k < 0; k++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] -= src[srcOffset++];
            }
            // dstStep skips the map cells outside the clipped row, and srcStep skips the clipped
            // source cells, so that the next row starts aligned in both arrays.
            dstIndex += dstStep;
            srcOffset += srcStep;
        }
    }

    // Flags every 128-cell block touched by the given rectangle for rebuild.
    void markBlocksDirty(int x, int y, int width, int height) {
        // Before createBlocks has run there are no tiles, and the call does nothing.
        if (blocks != null) {
            // Subtracting one undoes the border offset, and >> 7 gives the 128-cell tile. For
            // example, x 120 and width 20 cover cells 119 to 138 without the border, which is
            // tiles 0 and 1.
            int startX = x - 1 >> 7;
            int endX = x - 1 + width - 1 >> 7;
            int startY = y - 1 >> 7;
            int endY = y - 1 + height - 1 >> 7;
            for (int bx = startX; bx <= endX; bx++) {
                // The tile indices must be valid for blocks, or the array access throws.
                TerrainBlock[] column = blocks[bx];
                for (int by = startY; by <= endY; by++) {
                    column[by].dirty = true;
                }
            }
            return;
        }
    }

    /**
     * Adds src onto dst with the same layout and unrolling as addShadeRows: width cells per row
     * for height rows, with dstStep and srcStep skipping to the next row.
     */
    static final void addShadeRowsCopy(byte[] dst, byte[] src, int srcOffset, int dstIndex, int width, int height, int dstStep, int srcStep) {
        int wordCount = -(width >> 2);
        width = -(width & 3);
        for (int row = -height; row < 0; row++) {
            for (int col = wordCount; col < 0; col++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] += src[srcOffset++];
                int d1 = dstIndex;
                dstIndex++;
                dst[d1] += src[srcOffset++];
                int d2 = dstIndex;
                dstIndex++;
                dst[d2] += src[srcOffset++];
                int d3 = dstIndex;
                dstIndex++;
                dst[d3] += src[srcOffset++];
            }
            for (int k = width; k < 0; k++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] += src[srcOffset++];
            }
            dstIndex += dstStep;
            srcOffset += srcStep;
        }
    }

    // Adds src onto dst row by row, unrolled four cells at a time.
    static final void addShadeRows(byte[] dst, byte[] src, int srcOffset, int dstIndex, int width, int height, int dstStep, int srcStep) {
        // Same negative counters as subtractShadeRows; width 4 runs one unrolled group and no
        // single cells.
        int wordCount = -(width >> 2);
        width = -(width & 3);
        for (int row = -height; row < 0; row++) {
            for (int col = wordCount; col < 0; col++) {
                int d0 = dstIndex;
                dstIndex++;
                // Sums wrap in the byte map: 120 plus 10 stores -126.
                dst[d0] += src[srcOffset++];
                int d1 = dstIndex;
                dstIndex++;
                dst[d1] += src[srcOffset++];
                int d2 = dstIndex;
                dstIndex++;
                dst[d2] += src[srcOffset++];
                int d3 = dstIndex;
                dstIndex++;
                dst[d3] += src[srcOffset++];
            }
            for (int k = width; k < 0; k++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] += src[srcOffset++];
            }
            // The steps given by the clipping methods move both indices to the first clipped cell
            // of the next row.
            dstIndex += dstStep;
            srcOffset += srcStep;
        }
    }

    // Samples the area every blockSize cells and reports whether any sampled cell is zero.
    static final boolean hasZeroShade(byte[] shade, int index, int rowWidth, int rows, int step, int blockSize) {
        // tail is how far the last column sample's end lands past the row's end. With rowWidth 20
        // and blockSize 8, samples fall at offsets 0, 8 and 16, index reaches 24, and tail is 4.
        // blockSize must be positive, since zero makes the modulo throw ArithmeticException.
        int remainder = rowWidth % blockSize;
        int tail;
        if (remainder != 0) {
            tail = blockSize - remainder;
        } else {
            tail = 0;
        }
        // Ceiling division gives the sample counts; rows 10 with blockSize 8 samples rows 0 and 8
        // only.
        int startRow = -((rows + blockSize - 1) / blockSize);
        int startCol = -((rowWidth + blockSize - 1) / blockSize);
        for (int by = startRow; by < 0; by++) {
            for (int bx = startCol; bx < 0; bx++) {
                // Returns at the first zero sample it finds.
                if (shade[index] == 0) {
                    return true;
                }
                index += blockSize;
            }
            // After the tail correction, index sits just past the row's last cell, so index - 1
            // checks that cell (offset 19 in the example), which the sampling stride can miss.
            index -= tail;
            if (shade[index - 1] == 0) {
                return true;
            }
            // step comes from the caller and moves from the row's end to the start of the row
            // blockSize rows below; the sprite callers pass bufferWidth - width + 7 * bufferWidth
            // for blockSize 8.
            index += step;
        }
        // Only the sampled cells and each sampled row's last cell are read, so a zero anywhere
        // else gives false.
        return false;
    }

    /**
     * Sizes the shade map and the tile counts from heightMap and renderer.shiftBits, but leaves
     * blocks null; createBlocks must be called separately.
     */
    TerrainGrid(OpenGlToolkit renderer, TerrainSpriteFrame heightMap) {
        this.renderer = renderer;
        this.heightMap = heightMap;
        // Each dimension is a heightMap grid field times its tileSize field, with the fixed int
        // multipliers applied as written, shifted right by renderer.shiftBits, plus 2 for the
        // border cell on each side.
        bufferWidth = 2 + (heightMap.gridWidth * 2011077325 * (heightMap.tileSize * 733200569)
                >> renderer.shiftBits);
        bufferHeight = 2 + (heightMap.gridHeight * -858448345 * (heightMap.tileSize * 733200569)
                >> renderer.shiftBits);
        // One byte per cell, row-major with stride bufferWidth, all starting at zero.
        shadeBuffer = new byte[bufferWidth * bufferHeight];
        // A tile's edge is 1 << blockShift grid cells, so a larger renderer.shiftBits makes each
        // tile span more grid cells.
        blockShift = 7 + renderer.shiftBits - heightMap.tileShift * 1844367393;
        // The shift drops any partial tile; a width value of 300 with blockShift 7 gives 2
        // columns.
        blockColumns = heightMap.gridWidth * 2011077325 >> blockShift;
        blockRows = heightMap.gridHeight * -858448345 >> blockShift;
    }

    /**
     * Same as drawMaskedBlocks except for the flag byte passed to writeShortLE.
     */
    void drawMaskedBlocksAlt(int x, int y, int radius, boolean[][] mask, boolean flag) {
        // Uses the same render states, texture scale and end-of-draw matrix reset as
        // drawMaskedBlocks.
        renderer.setDepthWrite(false);
        renderer.setLighting(false);
        renderer.setPolygonOffset(-2);
        renderer.setBlendModeIndex(1);
        renderer.setTextureMode(1);
        float scale = 1.0F / (renderer.scale * 128);
        // With flag set, each tile is drawn whole at most once; otherwise each tile draws only the
        // faces of its masked cells.
        if (flag) {
            for (int by = 0; by < blockRows; by++) {
                int startY = by << blockShift;
                int endY = by + 1 << blockShift;
                for (int bx = 0; bx < blockColumns; bx++) {
                    int startX = bx << blockShift;
                    int endX = bx + 1 << blockShift;
                    // The ty loop walks the tile's column range, and break l1 moves on to the next
                    // tile after the first draw.
                    l1: for (int ty = startX; ty < endX; ty++) {
                        if (ty - x >= -radius && ty - x <= radius) {
                            for (int tz = startY; tz < endY; tz++) {
                                if (tz - y >= -radius && tz - y <= radius
                                        && mask[ty - x + radius][tz - y + radius]) {
                                    OpenGL.glMatrixMode(5890);
                                    OpenGL.glLoadIdentity();
                                    OpenGL.glScalef(scale, scale, 1.0F);
                                    OpenGL.glTranslatef(-bx / scale, -by / scale, 1.0F);
                                    OpenGL.glMatrixMode(5888);
                                    blocks[bx][by].draw();
                                    break l1;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (int by = 0; by < blockRows; by++) {
                int startY = by << blockShift;
                int endY = by + 1 << blockShift;
                for (int bx = 0; bx < blockColumns; bx++) {
                    int count = 0;
                    int startX = bx << blockShift;
                    int endX = bx + 1 << blockShift;
                    // The shared index buffer is rewound for every tile, before any face is
                    // appended.
                    PacketBuffer shadeBuffer = renderer.indexBuffer;
                    shadeBuffer.position = 0;
                    for (int tz = startY; tz < endY; tz++) {
                        if (tz - y >= -radius && tz - y <= radius) {
                            // index advances with tx outside the mask test, so it stays in step
                            // with the column.
                            int index = tz * (heightMap.gridWidth * 2011077325) + startX;
                            for (int tx = startX; tx < endX; tx++) {
                                if (tx - x >= -radius && tx - x <= radius
                                        && mask[tx - x + radius][tz - y + radius]) {
                                    short[] faces = heightMap.cellIndices[index];
                                    if (faces != null) {
                                        if (renderer.bigEndian) {
                                            for (int k = 0; k < faces.length; k++) {
                                                shadeBuffer.writeShortBE(faces[k] & 0xffff);
                                                count++;
                                            }
                                        } else {
                                            for (int k = 0; k < faces.length; k++) {
                                                shadeBuffer.writeShortLE(faces[k] & 0xffff, (byte) -61);
                                                count++;
                                            }
                                        }
                                    }
                                }
                                index++;
                            }
                        }
                    }
                    // A draw call is made only when at least one face index was collected.
                    if (count > 0) {
                        OpenGL.glMatrixMode(5890);
                        OpenGL.glLoadIdentity();
                        OpenGL.glScalef(scale, scale, 1.0F);
                        OpenGL.glTranslatef(-bx / scale, -by / scale, 1.0F);
                        OpenGL.glMatrixMode(5888);
                        blocks[bx][by].drawIndices(shadeBuffer.data, count);
                    }
                }
            }
        }
        // Leaves the 5890 matrix at identity so that later drawing is not offset.
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
    }

    /**
     * Same as drawMaskedBlocks except for the flag byte passed to writeShortLE.
     */
    void drawMaskedBlocksAlt2(int x, int y, int radius, boolean[][] mask, boolean flag) {
        // Sets the same depth, lighting, offset, blend and texture states as drawMaskedBlocks
        // before either drawing path.
        renderer.setDepthWrite(false);
        renderer.setLighting(false);
        renderer.setPolygonOffset(-2);
        renderer.setBlendModeIndex(1);
        renderer.setTextureMode(1);
        float scale = 1.0F / (renderer.scale * 128);
        if (flag) {
            for (int by = 0; by < blockRows; by++) {
                // The tile row range is (by << blockShift) up to ((by + 1) << blockShift),
                // exclusive; blockShift 6 with by 1 gives rows 64 to 127.
                int startY = by << blockShift;
                int endY = by + 1 << blockShift;
                for (int bx = 0; bx < blockColumns; bx++) {
                    int startX = bx << blockShift;
                    int endX = bx + 1 << blockShift;
                    l1: for (int ty = startX; ty < endX; ty++) {
                        if (ty - x >= -radius && ty - x <= radius) {
                            for (int tz = startY; tz < endY; tz++) {
                                if (tz - y >= -radius && tz - y <= radius
                                        && mask[ty - x + radius][tz - y + radius]) {
                                    OpenGL.glMatrixMode(5890);
                                    OpenGL.glLoadIdentity();
                                    OpenGL.glScalef(scale, scale, 1.0F);
                                    // -bx / scale is an int divided by a float, giving -bx *
                                    // renderer.scale * 128, which moves the tile's origin to
                                    // texture coordinate 0.
                                    OpenGL.glTranslatef(-bx / scale, -by / scale, 1.0F);
                                    OpenGL.glMatrixMode(5888);
                                    blocks[bx][by].draw();
                                    break l1;
                                }
                            }
                        }
                    }
                }
            }
        } else {
            for (int by = 0; by < blockRows; by++) {
                int startY = by << blockShift;
                int endY = by + 1 << blockShift;
                for (int bx = 0; bx < blockColumns; bx++) {
                    int count = 0;
                    int startX = bx << blockShift;
                    int endX = bx + 1 << blockShift;
                    PacketBuffer shadeBuffer = renderer.indexBuffer;
                    // Rewinding per tile keeps indices from the previous tile out of this tile's
                    // draw.
                    shadeBuffer.position = 0;
                    for (int tz = startY; tz < endY; tz++) {
                        if (tz - y >= -radius && tz - y <= radius) {
                            int index = tz * (heightMap.gridWidth * 2011077325) + startX;
                            for (int tx = startX; tx < endX; tx++) {
                                if (tx - x >= -radius && tx - x <= radius
                                        && mask[tx - x + radius][tz - y + radius]) {
                                    // cellIndices is indexed by tz * row width + tx, as built in
                                    // index above.
                                    short[] faces = heightMap.cellIndices[index];
                                    if (faces != null) {
                                        if (renderer.bigEndian) {
                                            for (int k = 0; k < faces.length; k++) {
                                                shadeBuffer.writeShortBE(faces[k] & 0xffff);
                                                count++;
                                            }
                                        } else {
                                            for (int k = 0; k < faces.length; k++) {
                                                shadeBuffer.writeShortLE(faces[k] & 0xffff, (byte) 64);
                                                count++;
                                            }
                                        }
                                    }
                                }
                                index++;
                            }
                        }
                    }
                    if (count > 0) {
                        OpenGL.glMatrixMode(5890);
                        OpenGL.glLoadIdentity();
                        OpenGL.glScalef(scale, scale, 1.0F);
                        OpenGL.glTranslatef(-bx / scale, -by / scale, 1.0F);
                        OpenGL.glMatrixMode(5888);
                        // count is the number of 16-bit entries appended, one per face index.
                        blocks[bx][by].drawIndices(shadeBuffer.data, count);
                    }
                }
            }
        }
        // The matrix selected by 5890 is reset once after all tiles.
        OpenGL.glMatrixMode(5890);
        OpenGL.glLoadIdentity();
        OpenGL.glMatrixMode(5888);
    }

    /**
     * Flags tiles exactly as markBlocksDirty does; x 1 with width 128 stays in tile 0, while width
     * 129 reaches tile 1.
     */
    void markBlocksDirtyRect(int x, int y, int width, int height) {
        if (blocks != null) {
            int startX = x - 1 >> 7;
            int endX = x - 1 + width - 1 >> 7;
            int startY = y - 1 >> 7;
            int endY = y - 1 + height - 1 >> 7;
            for (int bx = startX; bx <= endX; bx++) {
                TerrainBlock[] column = blocks[bx];
                for (int by = startY; by <= endY; by++) {
                    column[by].dirty = true;
                }
            }
            return;
        }
    }

    /**
     * Samples exactly as hasZeroShade does; rowWidth 16 with blockSize 8 gives tail 0, samples at
     * offsets 0 and 8, and the end check at offset 15.
     */
    static final boolean hasZeroShadeAlt(byte[] shade, int index, int rowWidth, int rows, int step, int blockSize) {
        int remainder = rowWidth % blockSize;
        int tail;
        if (remainder != 0) {
            tail = blockSize - remainder;
        } else {
            tail = 0;
        }
        int startRow = -((rows + blockSize - 1) / blockSize);
        int startCol = -((rowWidth + blockSize - 1) / blockSize);
        for (int by = startRow; by < 0; by++) {
            for (int bx = startCol; bx < 0; bx++) {
                if (shade[index] == 0) {
                    return true;
                }
                index += blockSize;
            }
            index -= tail;
            if (shade[index - 1] == 0) {
                return true;
            }
            index += step;
        }
        return false;
    }

    /**
     * Clips, adds and marks as brightenSpriteShade does; x = -5 after the origin shift gives clipX
     * 6, so six source cells are skipped at the start of each row.
     */
    void brightenSpriteShadeAlt(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            addShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Same add-and-mark path; a sprite wider than the inner map is clipped on both sides, with
     * both clip amounts added to srcStep and dstStep.
     */
    void brightenSpriteShadeAlt2(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            addShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Same add-and-mark path; a sprite whose y + height is at most 0 after the shift ends with a
     * height of zero or less and writes nothing.
     */
    void brightenSpriteShadeAlt3(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            addShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Subtracts and marks as darkenSpriteShade does; a sprite at y = 0 after the shift loses one
     * source row through srcOffset += width.
     */
    void darkenSpriteShadeAlt2(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            subtractShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Same subtract path. The top clip adds clip * width to srcOffset before the left clip adds
     * clipX, so together they point at the first kept cell of the first kept row.
     */
    void darkenSpriteShadeAlt3(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            subtractShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Subtracts src from dst with the same layout and negative counters as subtractShadeRows.
     */
    static final void subtractShadeRowsCopy(byte[] dst, byte[] src, int srcOffset, int dstIndex, int width, int height, int dstStep, int srcStep) {
        int wordCount = -(width >> 2);
        width = -(width & 3);
        for (int row = -height; row < 0; row++) {
            for (int col = wordCount; col < 0; col++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] -= src[srcOffset++];
                int d1 = dstIndex;
                dstIndex++;
                dst[d1] -= src[srcOffset++];
                int d2 = dstIndex;
                dstIndex++;
                dst[d2] -= src[srcOffset++];
                int d3 = dstIndex;
                dstIndex++;
                dst[d3] -= src[srcOffset++];
            }
            for (int k = width; k < 0; k++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] -= src[srcOffset++];
            }
            dstIndex += dstStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Reports whether the clipped sprite area of the shade map holds a zero cell, sampling every
     * eighth cell and row. The sprite's own bytes are never read, and a fully clipped sprite gives
     * false.
     */
    boolean hasZeroShadeSprite(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int index = x + y * bufferWidth;
        int height = sprite.height;
        int width = sprite.width;
        // Only the map index and its step are tracked, because no source bytes are read.
        int dstStep = bufferWidth - width;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            index += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            index += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            int blockSize = 8;
            // Turns the per-row step into one that skips blockSize rows; bufferWidth 130 and width
            // 20 give 110 + 910 = 1020.
            dstStep += (blockSize - 1) * bufferWidth;
            return hasZeroShade(shadeBuffer, index, width, height, dstStep, blockSize);
        }
        return false;
    }

    /**
     * Runs the same clipped, sampled zero check as hasZeroShadeSprite, with blockSize 8 passed to
     * hasZeroShade.
     */
    boolean hasZeroShadeSpriteAlt(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int index = x + y * bufferWidth;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            index += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            index += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            int blockSize = 8;
            // Adds seven extra rows so that hasZeroShade moves down eight rows after each sampled
            // row.
            dstStep += (blockSize - 1) * bufferWidth;
            return hasZeroShade(shadeBuffer, index, width, height, dstStep, blockSize);
        }
        return false;
    }

    /**
     * Subtracts and marks as darkenSpriteShade does; with bufferHeight 100, y 95 and height 10,
     * the bottom clip keeps rows 95 to 98.
     */
    void darkenSpriteShadeAlt4(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            subtractShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Flags tiles exactly as markBlocksDirty does; y 129 with height 128 covers cells 128 to 255
     * without the border, which is tile row 1 only.
     */
    void markBlocksDirtyRectAlt(int x, int y, int width, int height) {
        if (blocks != null) {
            int startX = x - 1 >> 7;
            int endX = x - 1 + width - 1 >> 7;
            int startY = y - 1 >> 7;
            int endY = y - 1 + height - 1 >> 7;
            for (int bx = startX; bx <= endX; bx++) {
                TerrainBlock[] column = blocks[bx];
                for (int by = startY; by <= endY; by++) {
                    column[by].dirty = true;
                }
            }
            return;
        }
    }

    /**
     * Same add-and-mark path; a sprite at x = 1 after the shift needs no left clip, since column 1
     * is the first inner column.
     */
    void brightenSpriteShadeAlt4(MaskRasterizer spriteBase, int x, int y) {
        ByteMaskRasterizer sprite = (ByteMaskRasterizer) spriteBase;
        x += sprite.originX + 1;
        y += sprite.originY + 1;
        int dstIndex = x + y * bufferWidth;
        int srcOffset = 0;
        int height = sprite.height;
        int width = sprite.width;
        int dstStep = bufferWidth - width;
        int srcStep = 0;
        if (y <= 0) {
            int clip = 1 - y;
            height -= clip;
            srcOffset += clip * width;
            dstIndex += clip * bufferWidth;
            y = 1;
        }
        if (y + height >= bufferHeight) {
            int over = y + height + 1 - bufferHeight;
            height -= over;
        }
        if (x <= 0) {
            int clipX = 1 - x;
            width -= clipX;
            srcOffset += clipX;
            dstIndex += clipX;
            srcStep += clipX;
            dstStep += clipX;
            x = 1;
        }
        if (x + width >= bufferWidth) {
            int overX = x + width + 1 - bufferWidth;
            width -= overX;
            srcStep += overX;
            dstStep += overX;
        }
        if (width > 0 && height > 0) {
            addShadeRows(shadeBuffer, sprite.buffer, srcOffset, dstIndex, width, height, dstStep, srcStep);
            markBlocksDirty(x, y, width, height);
        }
    }

    /**
     * Adds src onto dst exactly as addShadeRows does; height 0 runs no rows and changes nothing.
     */
    static final void addShadeRowsCopy2(byte[] dst, byte[] src, int srcOffset, int dstIndex, int width, int height, int dstStep, int srcStep) {
        int wordCount = -(width >> 2);
        width = -(width & 3);
        for (int row = -height; row < 0; row++) {
            for (int col = wordCount; col < 0; col++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] += src[srcOffset++];
                int d1 = dstIndex;
                dstIndex++;
                dst[d1] += src[srcOffset++];
                int d2 = dstIndex;
                dstIndex++;
                dst[d2] += src[srcOffset++];
                int d3 = dstIndex;
                dstIndex++;
                dst[d3] += src[srcOffset++];
            }
            for (int k = width; k < 0; k++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] += src[srcOffset++];
            }
            dstIndex += dstStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Subtracts as subtractShadeRows does; for width 3 the unrolled loop is skipped and three
     * single cells are handled per row.
     */
    static final void subtractShadeRowsCopy2(byte[] dst, byte[] src, int srcOffset, int dstIndex, int width, int height, int dstStep, int srcStep) {
        int wordCount = -(width >> 2);
        width = -(width & 3);
        for (int row = -height; row < 0; row++) {
            for (int col = wordCount; col < 0; col++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] -= src[srcOffset++];
                int d1 = dstIndex;
                dstIndex++;
                dst[d1] -= src[srcOffset++];
                int d2 = dstIndex;
                dstIndex++;
                dst[d2] -= src[srcOffset++];
                int d3 = dstIndex;
                dstIndex++;
                dst[d3] -= src[srcOffset++];
            }
            for (int k = width; k < 0; k++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] -= src[srcOffset++];
            }
            dstIndex += dstStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Builds the tile array the same way as createBlocks, replacing any earlier array with new
     * tiles.
     */
    void createBlocksAlt() {
        blocks = new TerrainBlock[blockColumns][blockRows];
        for (int row = 0; row < blockRows; row++) {
            for (int col = 0; col < blockColumns; col++) {
                blocks[col][row] = new TerrainBlock(renderer, this, heightMap, col, row, blockShift,
                        col * 128 + 1, row * 128 + 1);
            }
        }
    }

    /**
     * Flags tiles exactly as markBlocksDirty does; width 1 marks a single tile column.
     */
    void markBlocksDirtyRectAlt2(int x, int y, int width, int height) {
        if (blocks != null) {
            int startX = x - 1 >> 7;
            int endX = x - 1 + width - 1 >> 7;
            int startY = y - 1 >> 7;
            int endY = y - 1 + height - 1 >> 7;
            for (int bx = startX; bx <= endX; bx++) {
                TerrainBlock[] column = blocks[bx];
                for (int by = startY; by <= endY; by++) {
                    column[by].dirty = true;
                }
            }
            return;
        }
    }

    /**
     * Subtracts as subtractShadeRows does; dstStep and srcStep are applied after every row,
     * including the last.
     */
    static final void subtractShadeRowsCopy3(byte[] dst, byte[] src, int srcOffset, int dstIndex, int width, int height, int dstStep, int srcStep) {
        int wordCount = -(width >> 2);
        width = -(width & 3);
        for (int row = -height; row < 0; row++) {
            for (int col = wordCount; col < 0; col++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] -= src[srcOffset++];
                int d1 = dstIndex;
                dstIndex++;
                dst[d1] -= src[srcOffset++];
                int d2 = dstIndex;
                dstIndex++;
                dst[d2] -= src[srcOffset++];
                int d3 = dstIndex;
                dstIndex++;
                dst[d3] -= src[srcOffset++];
            }
            for (int k = width; k < 0; k++) {
                int d0 = dstIndex;
                dstIndex++;
                dst[d0] -= src[srcOffset++];
            }
            dstIndex += dstStep;
            srcOffset += srcStep;
        }
    }

    /**
     * Samples exactly as hasZeroShade does; rows 1 still gives one sampled row, since the ceiling
     * of 1 / 8 is 1.
     */
    static final boolean hasZeroShadeAlt2(byte[] shade, int index, int rowWidth, int rows, int step, int blockSize) {
        int remainder = rowWidth % blockSize;
        int tail;
        if (remainder != 0) {
            tail = blockSize - remainder;
        } else {
            tail = 0;
        }
        int startRow = -((rows + blockSize - 1) / blockSize);
        int startCol = -((rowWidth + blockSize - 1) / blockSize);
        for (int by = startRow; by < 0; by++) {
            for (int bx = startCol; bx < 0; bx++) {
                if (shade[index] == 0) {
                    return true;
                }
                index += blockSize;
            }
            index -= tail;
            if (shade[index - 1] == 0) {
                return true;
            }
            index += step;
        }
        return false;
    }
}
