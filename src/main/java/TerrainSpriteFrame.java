/*
 * Builds one interleaved vertex buffer for a tiled terrain mesh and draws chosen tiles of it
 * through OpenGL. Callers first record per-tile vertex data with addTileFaces or addTriangles and
 * raise per-corner shade values with the raiseHeight methods. A single rebuildGeometry call then
 * lights and colors every vertex, shares vertices that meet on the sample grid with equal colors,
 * writes the buffer, stores a 16-bit index list per tile in cellIndices and marks, on each
 * TerrainTextureBatch, which vertices and triangles it covers. The rebuild then drops most input
 * grids, so recording must come before it and drawing only produces output after it.
 * drawMaskedRegion and drawTerrain turn a boolean tile mask into selected tile ids or an index
 * stream, while prepareSprite rasterizes one tile into a ByteMaskRasterizer that the moveSprite
 * and spriteHit methods hand to terrainGrid at a projected offset.
 */
import belrebex.memory.Stream;
import belrebex.memory.heap.NativeHeapBuffer;

import prinevio.OpenGL;

/* OpenGL terrain mesh built from per-tile triangles. */
public class TerrainSpriteFrame extends HeightMap {

    /* Size of one sample step; (sampleMask - 1) masks positions inside it. */
    int sampleMask;
    /* Build configuration flags; bit 2 keeps the position and color grids after building. */
    int buildFlags;
    /* Mesh and render flags. */
    int flags;
    /* Optional per-vertex values written as a third texture coordinate. */
    int[][][] extraValues;
    /* Total number of submitted vertices. */
    int vertexCount;
    /* Grid of per-sample local X positions. */
    int[][][] xOffsets;
    /* Grid of per-sample local Y positions. */
    int[][][] yOffsets;
    /* Grid of per-sample color values. */
    int[][][] faceColors;
    /* Grid of per-sample shading or material values. */
    int[][][] altColors;
    /* Light effects drawn over the terrain. */
    LinkedNodeList effectList;
    /* Sprite nodes collected from the sprite table, sorted by key. */
    LinkedNode[] sprites;
    /* Vertex buffer object. */
    ArrayBufferHandle bufferHandle;
    /**
     * Equals the bit that addTileFaces sets in visibleGrid and the prepareSprite methods test with
     * & 1.
     */
    static final int visibleBit = 1;
    /* Initial brightness value used when generating shading. */
    static final int baseLight = 74;
    /* Per-tile flags; bit 1 marks tiles that produce sprites. */
    byte[][] visibleGrid;
    /* Rendering context for OpenGL. */
    OpenGlToolkit renderContext;
    /* Sprite nodes keyed by material. */
    CacheTable spriteTable;
    /* Scratch matrix for OpenGL transforms. */
    static float[] matrix = new float[16];
    /* Optional per-vertex height offsets. */
    int[][][] offsetValues;
    /* Bit shift from positions to sample coordinates. */
    int sampleShift;
    /**
     * Next free slot in the vertex buffer during a rebuild, and afterwards the number of distinct
     * vertices written. Only vertices that miss the sharing table advance it, so it never exceeds
     * vertexCount. Slots are kept in short index lists and read back with & 0xFFFF, so values up
     * to 65535 round-trip.
     */
    int nextVertexIndex;
    /* Grid of precomputed X normals per sample. */
    float[][] normalX;
    /* Grid of precomputed Y normals per sample. */
    float[][] normalY;
    /* Grid of precomputed Z normals per sample. */
    float[][] normalZ;
    /**
     * Binds the first 12 bytes of each vertex: the three position floats posX, height and posY
     * that the rebuild writes first.
     */
    BufferBinding positionBinding;
    /**
     * Binds the four color bytes at offset 12: red, green, blue, then the constant -1 byte.
     */
    BufferBinding colorBinding;
    /**
     * Binds the texture coordinates at offset 16: posX and posY, plus the extra value as a third
     * float when extraValues existed at build time.
     */
    BufferBinding texBinding;
    /**
     * Binds the three normal floats at offset 24 or 28, which the rebuild writes only when flags &
     * 7 is non-zero; otherwise no rebuild assigns it and it stays null.
     */
    BufferBinding flagBinding;
    /* Per-tile vertex indices of its triangles. */
    short[][] cellIndices;
    /* Per-corner values that are smoothed and subtracted from the light level. */
    byte[][] heightGrid;
    /* Grid of per-tile sprite descriptor arrays. */
    TerrainTextureBatch[][][] spriteGrid;

    /**
     * Selects the masked tiles within radius of (x, y), lets every sprite batch and light effect
     * work on them, then has terrainGrid draw its masked blocks. It returns at once while sprites
     * is null, that is before a rebuild or after one with no faces. mask is indexed from the
     * unclamped corner (x - radius, y - radius), so it must cover the full diameter square even
     * where the window is clipped at the grid edge.
     */
    void drawVisible(int x, int y, int radius, boolean[][] mask, boolean flag, int depth) {
        if (sprites == null) {
            return;
        }
        // A window of radius r spans 2r + 1 tiles each way; radius 2 gives 5 x 5 = 25, the most
        // ids pickIndices may have to hold.
        int diameter = radius + radius + 1;
        int count = diameter * diameter;
        // pickIndices and indexBuffer belong to renderContext and are shared scratch between
        // draws; they only grow here and are never shrunk.
        if (renderContext.pickIndices.length < count) {
            renderContext.pickIndices = new int[count];
        }
        // Two bytes per 16-bit index; vertexCount equals the summed length of all cellIndices
        // lists, so this size holds every index of the mesh at once.
        if (renderContext.indexBuffer.data.length < vertexCount * 2) {
            renderContext.indexBuffer = new PacketBuffer(vertexCount * 2);
        }
        int minX = x - radius;
        // minY0 keeps the unclamped X origin of the window and offsets the mask's outer index, so
        // clamping minX does not shift the mask. Example: x 3 and radius 5 give origin -2, minX 0,
        // and tile column 0 reads mask[2].
        int minY0 = minX;
        if (minX < 0) {
            minX = 0;
        }
        int minY = y - radius;
        // minZ0 likewise keeps the unclamped Y origin, used to index inside each mask row.
        int minZ0 = minY;
        if (minY < 0) {
            minY = 0;
        }
        int maxX = x + radius;
        // Clamps to the last tile column, one below the bound gridWidth * 2011077325 that the
        // rebuild loops use for tiles.
        if (maxX > gridWidth * 2011077325 - 1) {
            maxX = gridWidth * 2011077325 - 1;
        }
        int maxY = y + radius;
        if (maxY > gridHeight * -858448345 - 1) {
            maxY = gridHeight * -858448345 - 1;
        }
        int selectCount = 0;
        int[] selected = renderContext.pickIndices;
        for (int sx = minX; sx <= maxX; sx++) {
            boolean[] maskRow = mask[sx - minY0];
            for (int sy = minY; sy <= maxY; sy++) {
                if (maskRow[sy - minZ0]) {
                    // Stores a row-major tile id in the same layout as cellIndices: column plus
                    // row times the gridWidth * 2011077325 stride.
                    selected[selectCount++] = sx + sy * (2011077325 * gridWidth);
                }
            }
        }
        renderContext.flushState();
        // Depth writes are enabled only when the mesh carries normals, which is when flags & 7 is
        // non-zero.
        renderContext.setDepthWrite((flags & 7) != 0);
        // Every batch receives the same shared array and count; only the first selectCount entries
        // are valid for this call.
        for (int i = 0; i < sprites.length - 0; i++) {
            ((TerrainTextureBatch) sprites[i]).computeVertexBounds(selected, selectCount);
        }
        // The light pass is skipped when isEmptyFlag reports true; otherwise the clip values read
        // here are put back after the effects so later drawing sees the earlier state.
        if (!effectList.isEmptyFlag((short) 6997)) {
            int clipA = renderContext.savedUnit;
            int clipB = renderContext.savedDepth;
            // Sets the first clip value to 0 for the light pass while keeping the second and the
            // saved mode.
            renderContext.setClipState(0, clipB, renderContext.savedMode);
            renderContext.setDepthWrite(false);
            renderContext.setBlendEnabled(false);
            // Light masks draw with depth writes and blending off, alpha reference 128 and polygon
            // offset -2, using the default texture with a constant RGB source and primary-colour
            // alpha.
            renderContext.setAlphaRef(128);
            renderContext.setPolygonOffset(-2);
            renderContext.bindTexture(renderContext.defaultTexture);
            renderContext.setCombineModes(CombineFunc.TWO, CombineFunc.ONE);
            renderContext.setRgbSource(0, StateCode.CONSTANT, true, false);
            renderContext.setAlphaSource(0, StateCode.PRIMARY_COLOUR, false);
            // Walks effectList from getPrevious backwards with advanceCursorPrev, drawing each
            // TerrainLightMesh against the same window and mask.
            for (LinkedNode itr = effectList.getPrevious(-739597389); itr != null; itr = effectList.advanceCursorPrev(-1026641163)) {
                TerrainLightMesh effect = (TerrainLightMesh) itr;
                effect.drawLightMask(x, y, radius, mask);
            }
            // Returns unit 0 to texture-sourced color and alpha and unbinds the texture before the
            // clip state is restored.
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
            renderContext.setAlphaSource(0, StateCode.TEXTURE, false);
            renderContext.bindTexture(null);
            renderContext.setClipState(clipA, clipB, renderContext.savedMode);
        }
        // terrainGrid exists only when the constructor saw flags & 16 and the last rebuild had
        // faces, since an empty rebuild sets it to null.
        if (terrainGrid != null) {
            OpenGL.glPushMatrix();
            // Shifts the blocks one unit down on Y only for the block draw; push and pop keep the
            // offset out of later drawing.
            OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
            // Only the position and texture-coordinate bindings are passed, so the block pass runs
            // without the normal and color bindings.
            renderContext.bindBuffers(positionBinding, null, null, texBinding);
            terrainGrid.drawMaskedBlocks(x, y, radius, mask, flag);
            OpenGL.glPopMatrix();
        }
    }

    /**
     * Raises the shade value at one corner to at least height, clamping x and y into the grid
     * first, so out-of-range corners update the nearest edge entry. The stored byte is compared
     * unsigned, so a height of 200 replaces a stored 150 while a lower height never lowers an
     * entry. It must run before a rebuild, which sets heightGrid to null.
     */
    @Override
    public void raiseHeight(int x, int y, int height) {
        x = Math.min(heightGrid.length - 1, Math.max(0, x));
        y = Math.min(heightGrid[x].length - 1, Math.max(0, y));
        if ((heightGrid[x][y] & 0xff) < height) {
            // The cast keeps the low 8 bits, so heights above 255 wrap: 300 stores 44.
            heightGrid[x][y] = (byte) height;
        }
    }

    /**
     * Rasterizes one tile's triangles into a square byte mask for sprite tests, or returns null
     * when the tile's visibleGrid bit 1 is clear. It reuses the caller's buffer after clearing it
     * when hasCapacity accepts the size, and otherwise allocates a new one, so callers must keep
     * the returned buffer rather than the one passed in. It reads xOffsets and yOffsets, which
     * survive a rebuild only when buildFlags has bit 2.
     */
    @Override
    public MaskRasterizer prepareSprite(int x, int y, MaskRasterizer buffer) {
        if ((visibleGrid[x][y] & 1) == 0) {
            return null;
        }
        // Side length of the mask: the tile size scaled down by renderContext.shiftBits, the same
        // shift fillSpriteTriangles applies to each vertex offset.
        int size = tileSize * 733200569 >> renderContext.shiftBits;
        // The cast requires any passed buffer to be a ByteMaskRasterizer; null is allowed and
        // leads to a fresh allocation.
        ByteMaskRasterizer targetBuffer = (ByteMaskRasterizer) buffer;
        if (targetBuffer == null || !targetBuffer.hasCapacity(size, size)) {
            targetBuffer = new ByteMaskRasterizer(renderContext, size, size);
        } else {
            targetBuffer.clearBuffer();
        }
        // The viewport always starts at (0, 0) and covers the whole size x size square, so
        // triangle coordinates are tile-local.
        targetBuffer.setViewport(0, 0, size, size);
        fillSpriteTriangles(targetBuffer, x, y);
        return targetBuffer;
    }

    /**
     * Projects the point into mask space and darkens the sprite shade through terrainGrid; nothing
     * happens without terrainGrid or a buffer. Subtraction binds tighter than the shift, so screen
     * X is (x - (y * cameraOffsetX >> 8)) >> shiftBits: x 1000, y 256, cameraOffsetX 64 and
     * shiftBits 2 give (1000 - 64) >> 2 = 234.
     */
    @Override
    public void moveSprite(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            // Screen Y uses z and cameraOffsetY in the same way, so y acts only as the factor that
            // scales both camera offsets.
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            terrainGrid.darkenSpriteShadeAlt(buffer, screenX, screenY);
        }
    }

    /**
     * Turns the recorded per-tile input into one vertex buffer, per-tile index lists and per-batch
     * coverage, then releases the input grids. It runs in passes: smooth the shade grid, gather
     * the batches, light and write each vertex while sharing grid-aligned duplicates, mark vertex
     * and triangle ownership on the batches, upload the buffer and set the bindings, and sort the
     * batches by scaled key. With totalFaces at 0 it only clears terrainGrid and the input grids,
     * leaving sprites as it was.
     */
    @Override
    public void rebuildGeometry() {
        if (totalFaces > 0) {
            // Smooth the per-corner shade values.
            byte[][] smoothed = new byte[gridWidth * 2011077325 + 1][gridHeight * -858448345 + 1];
            for (int i = 1; i < gridWidth * 2011077325; ++i) {
                for (int j = 1; j < gridHeight * -858448345; ++j) {
                    smoothed[i][j] = (byte) ((heightGrid[i - 1][j] >> 2) + (heightGrid[i + 1][j] >> 3) + (heightGrid[i][j - 1] >> 2) + (heightGrid[i][j + 1] >> 3) + (heightGrid[i][j] >> 1));
                }
            }
            // Snapshot of every batch addTileFaces filed in spriteTable; countNodes sizes the
            // array and copyNodesTo fills it.
            sprites = new LinkedNode[spriteTable.countNodes((byte) 52)];
            spriteTable.copyNodesTo(sprites, 1867969988);
            // Each batch gets a colour buffer sized by totalFaces, the upper bound on vertex
            // slots, before any writeTintedPixel call reaches it.
            for (int i = 0; i < sprites.length; ++i) {
                ((TerrainTextureBatch) sprites[i]).allocateColourBuffer(totalFaces);
            }
            // 24 bytes per vertex: three position floats (12), four color bytes (4) and two
            // texture floats (8); extras add one float and normals add three.
            int stride = 24;
            if (extraValues != null) {
                stride += 4;
            }
            if ((flags & 7) != 0) {
                stride += 12;
            }
            // Requested for totalFaces vertices, one per recorded slot; sharing only lowers the
            // count actually written, so the stream stays within it.
            NativeHeapBuffer vertexBuffer = renderContext.nativeHeap.method947(totalFaces * stride, false);
            Stream vertexStream = new Stream(vertexBuffer);
            // Maps each written slot to the batch that owns it; slots written for color -1 stay
            // null.
            TerrainTextureBatch[] vertexSprites = new TerrainTextureBatch[totalFaces];
            // The sharing table size comes from totalFaces / 4 through clearHighestBit and is
            // raised to 1 whenever the helper returns less.
            int tableSize = OpHandlers.clearHighestBit(totalFaces / 4, -518386250);
            if (tableSize < 1) {
                tableSize = 1;
            }
            CacheTable vertexTable = new CacheTable(tableSize);
            // Scratch list of the distinct batches in one tile; maxFaceCount is the longest slot
            // list of any tile, so the list cannot overflow.
            TerrainTextureBatch[] tileSprites = new TerrainTextureBatch[maxFaceCount];
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    // Tiles never given faces keep a null colors entry and produce no vertices and
                    // no index list.
                    if (faceColors[tileX][tileY] != null) {
                        TerrainTextureBatch[] faceSprites = spriteGrid[tileX][tileY];
                        int[] xs = xOffsets[tileX][tileY];
                        int[] ys = yOffsets[tileX][tileY];
                        int[] alts = altColors[tileX][tileY];
                        int[] colors = faceColors[tileX][tileY];
                        // Per-tile optional arrays: a tile may lack offsets or extras even when
                        // the grid exists, and then heightOffset is 0 and the extra float is 0.0.
                        int[] offsets = offsetValues != null ? offsetValues[tileX][tileY] : null;
                        int[] extras = extraValues != null ? extraValues[tileX][tileY] : null;
                        // Without alternate colors the primary colors stand in, so altColor equals
                        // color and the plain lit rgb becomes the vertex color.
                        if (alts == null) {
                            alts = colors;
                        }
                        // Normals at the four tile corners: 00 is (tileX, tileY), 01 adds one on
                        // Y, 10 adds one on X and 11 both; the +1 reads need the normal grids one
                        // larger than the tile grid.
                        float n00x = normalX[tileX][tileY];
                        float n00y = normalY[tileX][tileY];
                        float n00z = normalZ[tileX][tileY];
                        float n01x = normalX[tileX][tileY + 1];
                        float n01y = normalY[tileX][tileY + 1];
                        float n01z = normalZ[tileX][tileY + 1];
                        float n11x = normalX[tileX + 1][tileY + 1];
                        float n11y = normalY[tileX + 1][tileY + 1];
                        float n11z = normalZ[tileX + 1][tileY + 1];
                        float n10x = normalX[tileX + 1][tileY];
                        float n10y = normalY[tileX + 1][tileY];
                        float n10z = normalZ[tileX + 1][tileY];
                        // Smoothed corner shades read unsigned, 0 to 255, in the same corner order
                        // as the normals.
                        int shade00 = smoothed[tileX][tileY] & 255;
                        int shade01 = smoothed[tileX][tileY + 1] & 255;
                        int shade11 = smoothed[tileX + 1][tileY + 1] & 255;
                        int shade10 = smoothed[tileX + 1][tileY] & 255;
                        int tileSpriteCount = 0;
                        // Collects each distinct batch of the tile once, compared by identity; a
                        // tile whose slots use two batches ends with tileSpriteCount 2.
                        for (int face = 0; face < colors.length; ++face) {
                            TerrainTextureBatch node = faceSprites[face];
                            int search = 0;
                            for (; search < tileSpriteCount; ++search) {
                                if (tileSprites[search] == node) {
                                    break;
                                }
                            }
                            if (search == tileSpriteCount) {
                                tileSprites[tileSpriteCount++] = node;
                            }
                        }
                        // Allocates the tile's index list, one short per slot, at the row-major
                        // tile id that the draw methods read.
                        short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX] = new short[colors.length];
                        for (int vertex = 0; vertex < colors.length; ++vertex) {
                            // World position is the tile origin, tileX shifted by the tile shift,
                            // plus the local offset.
                            int posX = (tileX << tileShift * 1844367393) + xs[vertex];
                            int posY = (tileY << tileShift * 1844367393) + ys[vertex];
                            int sampleX = posX >> sampleShift;
                            int sampleY = posY >> sampleShift;
                            int color = colors[vertex];
                            int altColor = alts[vertex];
                            int heightOffset = offsets != null ? offsets[vertex] : 0;
                            // The key combines altColor shifted by 48, color shifted by 32 and the
                            // sample cell coordinates in the low bits, so a slot is shared only
                            // when both colors and the cell match.
                            long key = ((long) altColor << 48) | ((long) color << 32) | (sampleX << 16) | sampleY;
                            int localX = xs[vertex];
                            int localY = ys[vertex];
                            // Starting light level 74; corner shade is subtracted from it, so a
                            // shade of 10 leaves 64.
                            int light = 74;
                            int rgb = 0;
                            float brightness = 1.0F;
                            float nx;
                            float ny;
                            float nz;
                            // A vertex exactly on a corner takes that corner's normal and shade;
                            // any other position is interpolated from all four.
                            if (localX == 0 && localY == 0) {
                                nx = n00x;
                                ny = n00y;
                                nz = n00z;
                                light -= shade00;
                            } else if (localX == 0 && localY == tileSize * 733200569) {
                                nx = n01x;
                                ny = n01y;
                                nz = n01z;
                                light -= shade01;
                            } else if (localX == tileSize * 733200569 && localY == tileSize * 733200569) {
                                nx = n11x;
                                ny = n11y;
                                nz = n11z;
                                light -= shade11;
                            } else if (localX == tileSize * 733200569 && localY == 0) {
                                nx = n10x;
                                ny = n10y;
                                nz = n10z;
                                light -= shade10;
                            } else {
                                // Bilinear blend: first along X on the two Y edges, then between
                                // those along Y, with fx and fy running from 0 to 1 across the
                                // tile. The blended normal is used without renormalizing, so its
                                // length can be below 1.
                                float fx = (float) localX / (tileSize * 733200569);
                                float fy = (float) localY / (tileSize * 733200569);
                                float ax = n00x + (n10x - n00x) * fx;
                                float ay = n00y + (n10y - n00y) * fx;
                                float az = n00z + (n10z - n00z) * fx;
                                float bx = n01x + (n11x - n01x) * fx;
                                float by = n01y + (n11y - n01y) * fx;
                                float bz = n01z + (n11z - n01z) * fx;
                                nx = ax + (bx - ax) * fy;
                                ny = ay + (by - ay) * fy;
                                nz = az + (bz - az) * fy;
                                // Shades blend in integers by shifting with the tile shift, which
                                // divides by 2 to that shift; with shade00 10, shade10 20 and
                                // localX at half the tile, shadeA is 15.
                                int shadeA = shade00 + ((shade10 - shade00) * localX >> tileShift * 1844367393);
                                int shadeB = shade01 + ((shade11 - shade01) * localX >> tileShift * 1844367393);
                                light -= shadeA + ((shadeB - shadeA) * localY >> tileShift * 1844367393);
                            }
                            // Color -1 marks an uncolored vertex: rgb stays 0 and brightness 1,
                            // and the slot gets no owning batch.
                            if (color != -1) {
                                // Lightness scales the low 7 bits of color by light / 128 and is
                                // kept within 2..126; low bits 100 with light 64 give 100 * 64 >>
                                // 7 = 50.
                                int lightness = (color & 127) * light >> 7;
                                if (lightness < 2) {
                                    lightness = 2;
                                } else if (lightness > 126) {
                                    lightness = 126;
                                }
                                // The palette index keeps the color bits selected by 0xFF80 and
                                // replaces the low seven with the lit lightness.
                                rgb = ColorPalette.rgbTableB[(color & 0xFF80) | lightness];
                                // Without vertex normals in the buffer, sun lighting is baked into
                                // brightness: ambient plus the normal's dot product with
                                // sunDirection, scaled by diffuseIntensity when positive and
                                // backLightIntensity otherwise.
                                if ((flags & 7) == 0) {
                                    brightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                    brightness = renderContext.ambientIntensity + brightness * (brightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                }
                            }
                            // Vertices on the sample grid are shared between faces with the same colors.
                            LinkedNode existing = null;
                            // Only positions on multiples of sampleMask are shared; were
                            // sampleMask 32, posX 64 would qualify and 70 would not, so off-grid
                            // vertices always get their own slot.
                            if ((posX & sampleMask - 1) == 0 && (posY & sampleMask - 1) == 0) {
                                existing = vertexTable.takeByKey(key);
                            }
                            int index;
                            if (existing == null) {
                                int vertexRgb;
                                // A different alternate color lights its own palette entry and,
                                // without stored normals, is scaled by brightness per channel;
                                // this vertexRgb goes into the buffer while rgb from the primary
                                // color goes to the batches.
                                if (altColor != color) {
                                    int altLightness = (altColor & 127) * light >> 7;
                                    if (altLightness < 2) {
                                        altLightness = 2;
                                    } else if (altLightness > 126) {
                                        altLightness = 126;
                                    }
                                    vertexRgb = ColorPalette.rgbTableB[(altColor & 0xFF80) | altLightness];
                                    if ((flags & 7) == 0) {
                                        float altBrightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                        altBrightness = renderContext.ambientIntensity + altBrightness * (altBrightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                        int red = vertexRgb >> 16 & 255;
                                        int green = vertexRgb >> 8 & 255;
                                        int blue = vertexRgb & 255;
                                        red = (int) (red * altBrightness);
                                        // Brightness is not bounded, so each channel product is
                                        // clamped to 0..255; 200 * 1.5 = 300 becomes 255.
                                        if (red < 0) {
                                            red = 0;
                                        } else if (red > 255) {
                                            red = 255;
                                        }
                                        green = (int) (green * altBrightness);
                                        if (green < 0) {
                                            green = 0;
                                        } else if (green > 255) {
                                            green = 255;
                                        }
                                        blue = (int) (blue * altBrightness);
                                        if (blue < 0) {
                                            blue = 0;
                                        } else if (blue > 255) {
                                            blue = 255;
                                        }
                                        vertexRgb = (red << 16) | (green << 8) | blue;
                                    }
                                } else {
                                    vertexRgb = rgb;
                                }
                                // Both branches write the same fields in the same order and differ
                                // only in float byte order, chosen by renderContext.bigEndian.
                                if (renderContext.bigEndian) {
                                    vertexStream.writeFloat(posX);
                                    // The height is getHeight at the world position plus the
                                    // per-vertex offset, which is 0 when the tile has none.
                                    vertexStream.writeFloat(getHeight(posX, posY, (short) 23061) + heightOffset);
                                    vertexStream.writeFloat(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    // The fourth color byte is always -1, which reads as 255
                                    // unsigned.
                                    vertexStream.writeByte(-1);
                                    // Texture coordinates repeat the world posX and posY rather
                                    // than tile-local values.
                                    vertexStream.writeFloat(posX);
                                    vertexStream.writeFloat(posY);
                                    if (extraValues != null) {
                                        // Extra values are stored minus one; a tile without its
                                        // own extras still writes 0.0 so every vertex keeps the
                                        // same stride.
                                        vertexStream.writeFloat(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    // Normals are written only with flags & 7, matching the 12
                                    // bytes added to the stride.
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloat(nx);
                                        vertexStream.writeFloat(ny);
                                        vertexStream.writeFloat(nz);
                                    }
                                } else {
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(getHeight(posX, posY, (short) -2139) + heightOffset);
                                    vertexStream.writeFloatLE(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    vertexStream.writeByte(-1);
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(posY);
                                    if (extraValues != null) {
                                        vertexStream.writeFloatLE(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloatLE(nx);
                                        vertexStream.writeFloatLE(ny);
                                        vertexStream.writeFloatLE(nz);
                                    }
                                }
                                // A new slot: its number goes into the tile list and the sharing
                                // table, and a colored vertex records its batch as owner.
                                index = nextVertexIndex++;
                                indices[vertex] = (short) index;
                                if (color != -1) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                                // Filed under key so a later vertex with the same sample cell and
                                // colors reuses this slot.
                                vertexTable.putNode(new IntValueNode(indices[vertex]), key);
                            } else {
                                // A sharing hit reuses the stored slot number, and index reads it
                                // back unsigned.
                                indices[vertex] = (short) (((IntValueNode) existing).storedValue * -1305247723);
                                index = indices[vertex] & 0xFFFF;
                                // For a shared slot the batch with the smaller scaled key takes
                                // ownership; on a tie the first one stays.
                                if (color != -1 && faceSprites[vertex].key * -1335069911031386367L < vertexSprites[index].key * -1335069911031386367L) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                            }
                            // Every distinct batch of the tile receives this vertex's lit color at
                            // its slot, not only the vertex's own batch.
                            for (int s = 0; s < tileSpriteCount; ++s) {
                                tileSprites[s].writeTintedPixel(index, rgb, light, brightness);
                            }
                            // Counts slots including shared ones, so vertexCount ends equal to the
                            // summed length of all index lists.
                            ++vertexCount;
                        }
                    }
                }
            }
            // Each owned slot is marked opaque in its own batch before triangle coverage is worked
            // out.
            for (int slot = 0; slot < nextVertexIndex; ++slot) {
                TerrainTextureBatch node = vertexSprites[slot];
                if (node != null) {
                    node.setOpaqueAlpha(slot);
                }
            }
            // Second pass over every index list in triples; triangle numbers the faces within the
            // tile for setFaceBit.
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX];
                    if (indices != null) {
                        int triangle = 0;
                        // Reads three indices per step, so every list length must be a multiple of
                        // three; addTriangles produces such lists.
                        for (int pos = 0; pos < indices.length; triangle++) {
                            int indexA = indices[pos++] & 0xFFFF;
                            int indexB = indices[pos++] & 0xFFFF;
                            int indexC = indices[pos++] & 0xFFFF;
                            TerrainTextureBatch spriteA = vertexSprites[indexA];
                            TerrainTextureBatch spriteB = vertexSprites[indexB];
                            TerrainTextureBatch spriteC = vertexSprites[indexC];
                            // Every batch found on a corner marks the triangle, and the one with
                            // the smallest scaled key becomes owner; with keys 5, 3 and 7 the
                            // second corner's batch owns it.
                            TerrainTextureBatch owner = null;
                            if (spriteA != null) {
                                spriteA.setFaceBit(tileX, tileY, triangle);
                                owner = spriteA;
                            }
                            if (spriteB != null) {
                                spriteB.setFaceBit(tileX, tileY, triangle);
                                if (owner == null || spriteB.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteB;
                                }
                            }
                            if (spriteC != null) {
                                spriteC.setFaceBit(tileX, tileY, triangle);
                                if (owner == null || spriteC.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteC;
                                }
                            }
                            // The owner also marks opaque every corner that has any batch,
                            // including corners owned by others, and sets the face bit once more.
                            if (owner != null) {
                                if (spriteA != null) {
                                    owner.setOpaqueAlpha(indexA);
                                }
                                if (spriteB != null) {
                                    owner.setOpaqueAlpha(indexB);
                                }
                                if (spriteC != null) {
                                    owner.setOpaqueAlpha(indexC);
                                }
                                owner.setFaceBit(tileX, tileY, triangle);
                            }
                        }
                    }
                }
            }
            // Flushes the stream before its position is taken as the byte count of the upload.
            vertexStream.flush();
            bufferHandle = renderContext.createVertexBuffer(stride, vertexBuffer, vertexStream.getPosition(), false);
            // method1687 is called on the native heap buffer only when the returned handle is a
            // NativeBufferObject.
            if (bufferHandle instanceof NativeBufferObject) {
                vertexBuffer.method1687();
            }
            // Offsets 0, 12 and 16 follow the write order above: three position floats, then four
            // color bytes, then texture floats.
            positionBinding = new BufferBinding(bufferHandle, 5126, 3, 0);
            colorBinding = new BufferBinding(bufferHandle, 5121, 4, 12);
            // Normals follow the texture coordinates: offset 24 after two texture floats, 28 after
            // three.
            int normalOffset;
            if (extraValues != null) {
                texBinding = new BufferBinding(bufferHandle, 5126, 3, 16);
                normalOffset = 28;
            } else {
                texBinding = new BufferBinding(bufferHandle, 5126, 2, 16);
                normalOffset = 24;
            }
            if ((flags & 7) != 0) {
                flagBinding = new BufferBinding(bufferHandle, 5126, 3, normalOffset);
            }
            // Each batch releases its colour buffer with the number of distinct slots written;
            // keys keeps the same scaled values ownership used, aligned with sprites for the sort.
            long[] keys = new long[sprites.length];
            for (int i = 0; i < sprites.length; ++i) {
                TerrainTextureBatch node = (TerrainTextureBatch) sprites[i];
                keys[i] = node.key * -1335069911031386367L;
                node.releaseColourBuffer(nextVertexIndex);
            }
            SlotEffect.sortByKey(keys, sprites, -1830121401);
            // terrainGrid builds its blocks only after the buffer and bindings exist.
            if (terrainGrid != null) {
                terrainGrid.createBlocks();
            }
        } else {
            terrainGrid = null;
        }
        // prepareSprite reads xOffsets and yOffsets, so it may only be used after a rebuild when
        // buildFlags has bit 2.
        if ((buildFlags & 2) == 0) {
            yOffsets = null;
            xOffsets = null;
            faceColors = null;
        }
        // These inputs are always released, so addTileFaces and the raiseHeight methods must not
        // be called after a rebuild.
        extraValues = null;
        altColors = null;
        offsetValues = null;
        spriteGrid = null;
        heightGrid = null;
        spriteTable = null;
        normalX = null;
        normalY = null;
        normalZ = null;
    }

    /**
     * Forwards all arguments unchanged to drawMaskedRegion.
     */
    @Override
    public void drawMaskedRegionB(int x, int y, int radius, boolean[][] mask, boolean flag, int depth) {
        drawMaskedRegion(x, y, radius, mask, flag, depth);
    }

    /**
     * Same selection and draw sequence as drawVisible: collects masked tile ids within radius of
     * (x, y) into renderContext.pickIndices, lets every batch compute vertex bounds for them, runs
     * the light pass when effects exist, and has terrainGrid draw its masked blocks. With sprites
     * null it draws nothing.
     */
    void drawMaskedRegion(int x, int y, int radius, boolean[][] mask, boolean flag, int depth) {
        if (sprites == null) {
            return;
        }
        // Radius 0 still needs one slot, for the centre tile alone.
        int diameter = radius + radius + 1;
        int count = diameter * diameter;
        if (renderContext.pickIndices.length < count) {
            renderContext.pickIndices = new int[count];
        }
        // No index is written here, yet indexBuffer is kept large enough for the whole mesh, as in
        // drawVisible.
        if (renderContext.indexBuffer.data.length < vertexCount * 2) {
            renderContext.indexBuffer = new PacketBuffer(vertexCount * 2);
        }
        int minX = x - radius;
        int minY0 = minX;
        // Clamping the low side leaves the origin values untouched, so mask offsets stay relative
        // to x - radius and y - radius.
        if (minX < 0) {
            minX = 0;
        }
        int minY = y - radius;
        int minZ0 = minY;
        if (minY < 0) {
            minY = 0;
        }
        int maxX = x + radius;
        // The upper clamps keep sx and sy inside the tile grid so the ids built below stay within
        // cellIndices.
        if (maxX > gridWidth * 2011077325 - 1) {
            maxX = gridWidth * 2011077325 - 1;
        }
        int maxY = y + radius;
        if (maxY > gridHeight * -858448345 - 1) {
            maxY = gridHeight * -858448345 - 1;
        }
        int selectCount = 0;
        int[] selected = renderContext.pickIndices;
        for (int sx = minX; sx <= maxX; sx++) {
            // mask[column][row]: the outer index is X and the inner Y, both measured from the
            // unclamped corner.
            boolean[] maskRow = mask[sx - minY0];
            for (int sy = minY; sy <= maxY; sy++) {
                if (maskRow[sy - minZ0]) {
                    // Ids are written in X-major order, column by column, so the list is not
                    // sorted by id.
                    selected[selectCount++] = sx + sy * (2011077325 * gridWidth);
                }
            }
        }
        renderContext.flushState();
        // Same depth rule as every draw here: depth writes follow flags & 7.
        renderContext.setDepthWrite((flags & 7) != 0);
        for (int i = 0; i < sprites.length - 0; i++) {
            ((TerrainTextureBatch) sprites[i]).computeVertexBounds(selected, selectCount);
        }
        // The guard uses isEmptyFlag; when it reports true no state below changes and the clip
        // values need no restore.
        if (!effectList.isEmptyFlag((short) -15725)) {
            int clipA = renderContext.savedUnit;
            int clipB = renderContext.savedDepth;
            renderContext.setClipState(0, clipB, renderContext.savedMode);
            renderContext.setDepthWrite(false);
            renderContext.setBlendEnabled(false);
            renderContext.setAlphaRef(128);
            // Polygon offset -2 is set for the light masks over the terrain surface.
            renderContext.setPolygonOffset(-2);
            renderContext.bindTexture(renderContext.defaultTexture);
            renderContext.setCombineModes(CombineFunc.TWO, CombineFunc.ONE);
            renderContext.setRgbSource(0, StateCode.CONSTANT, true, false);
            renderContext.setAlphaSource(0, StateCode.PRIMARY_COLOUR, false);
            // Effects are visited from the getPrevious end of the list backwards.
            for (LinkedNode itr = effectList.getPrevious(-739597389); itr != null; itr = effectList.advanceCursorPrev(-163447637)) {
                TerrainLightMesh effect = (TerrainLightMesh) itr;
                effect.drawLightMask(x, y, radius, mask);
            }
            renderContext.setRgbSource(0, StateCode.TEXTURE, false, false);
            renderContext.setAlphaSource(0, StateCode.TEXTURE, false);
            renderContext.bindTexture(null);
            renderContext.setClipState(clipA, clipB, renderContext.savedMode);
        }
        // The block pass does not depend on the light pass and runs whenever terrainGrid exists.
        if (terrainGrid != null) {
            OpenGL.glPushMatrix();
            OpenGL.glTranslatef(0.0F, -1.0F, 0.0F);
            renderContext.bindBuffers(positionBinding, null, null, texBinding);
            terrainGrid.drawMaskedBlocks(x, y, radius, mask, flag);
            OpenGL.glPopMatrix();
        }
    }

    /**
     * Draws the masked part of the mesh with its own projection, scaling world units by scale /
     * 128 per tile size into the render target's width and height and placing the window by
     * offsetX, offsetY, minX and maxY. It builds one 16-bit index list from the cellIndices of
     * every masked tile in [minX, maxX) x [minY, maxY) and issues a single indexed draw. It
     * returns early when there are no faces or no render target.
     */
    @Override
    public void drawTerrain(int offsetX, int offsetY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask) {
        // Without a render target there is nothing to size the projection against, so the method
        // stops before changing any state.
        Drawable channel = renderContext.getRenderTarget(-365865401);
        if (totalFaces <= 0 || channel == null) {
            return;
        }
        renderContext.resetState();
        // Color writes, fog, blending and texturing are switched off; depth writes are set again
        // below only for meshes with normals.
        renderContext.setColorWrite(false);
        renderContext.setDepthWrite(false);
        renderContext.setFogEnabled(false);
        renderContext.setBlendEnabled(false);
        renderContext.setAlphaRef(0);
        renderContext.setPolygonOffset(-2);
        renderContext.bindTexture(null);
        // Column-major matrix: matrix[0] and matrix[5] scale X and Y, matrix[12] and matrix[13]
        // translate, and matrix[10] at 0 flattens depth. Example: scale 128 and target width 512
        // make matrix[0] 1 / (tileSize * 733200569 * 512).
        matrix[0] = scale / (128.0F * (tileSize * 733200569) * channel.getWidth());
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = scale / (128.0F * (tileSize * 733200569) * channel.getHeight());
        matrix[6] = 0.0F;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = 0.0F;
        matrix[10] = 0.0F;
        matrix[11] = 0.0F;
        // A vertex at tile column minX lands at clip X -1 + 2 * offsetX / width, so offsetX moves
        // the window by that many target pixels.
        matrix[12] = -1.0F - (minX * scale / 128.0F - offsetX * 2) / channel.getWidth();
        // A vertex at tile row maxY lands at clip Y 1 - 2 * offsetY / height, putting row maxY at
        // the top edge when offsetY is 0.
        matrix[13] = 1.0F - (2 * offsetY + maxY * scale / 128.0F) / channel.getHeight();
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
        // The scaling matrix is loaded under mode 5889; the second matrix below goes under mode
        // 5888.
        OpenGL.glMatrixMode(5889);
        OpenGL.glLoadMatrixf(matrix, 0);
        matrix[0] = 1.0F;
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = 0.0F;
        // matrix[6] sends vertex Y, the height, to Z and matrix[9] sends vertex Z, posY, to Y, so
        // the map is seen from above with the scaling above applied to posX and posY.
        matrix[6] = 1.0F;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = 1.0F;
        matrix[10] = 0.0F;
        matrix[11] = 0.0F;
        matrix[12] = 0.0F;
        matrix[13] = 0.0F;
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
        OpenGL.glMatrixMode(5888);
        OpenGL.glLoadMatrixf(matrix, 0);
        // With normals present, depth writes and lighting are enabled; otherwise the colors
        // already carry baked lighting.
        if ((flags & 7) != 0) {
            renderContext.setDepthWrite(true);
            renderContext.enableLighting();
        } else {
            renderContext.setDepthWrite(false);
        }
        // All four bindings are passed; flagBinding is still null when no rebuild wrote normals.
        renderContext.bindBuffers(positionBinding, flagBinding, colorBinding, texBinding);
        // A fresh PacketBuffer is used as it comes; a reused one is rewound to 0 so old indices
        // are overwritten.
        if (renderContext.indexBuffer.data.length < vertexCount * 2) {
            renderContext.indexBuffer = new PacketBuffer(vertexCount * 2);
        } else {
            renderContext.indexBuffer.position = 0;
        }
        int indexCount = 0;
        PacketBuffer indexBuffer = renderContext.indexBuffer;
        if (renderContext.bigEndian) {
            // The buffer-object branch and the tagged branch emit the same indices. Only the
            // writer differs, chosen by bigEndian (byte order).
            for (int sy = minY; sy < maxY; sy++) {
                // cell walks the row-major tile ids from (minX, sy), advancing by one per column
                // even for unmasked tiles.
                int cell = sy * (2011077325 * gridWidth) + minX;
                for (int sx = minX; sx < maxX; sx++) {
                    // Here mask is offset by minX and minY directly, unlike the radius-based
                    // draws.
                    if (mask[sx - minX][sy - minY]) {
                        short[] tileIndices = cellIndices[cell];
                        if (tileIndices != null) {
                            for (int k = 0; k < tileIndices.length; ++k) {
                                indexBuffer.writeShortBE(tileIndices[k] & 0xFFFF);
                                ++indexCount;
                            }
                        }
                    }
                    ++cell;
                }
            }
        } else {
            for (int sy = minY; sy < maxY; sy++) {
                int cell = sy * (2011077325 * gridWidth) + minX;
                for (int sx = minX; sx < maxX; sx++) {
                    if (mask[sx - minX][sy - minY]) {
                        short[] tileIndices = cellIndices[cell];
                        if (tileIndices != null) {
                            for (int k = 0; k < tileIndices.length; ++k) {
                                // Same value as the big-endian branch, written low byte first.
                                indexBuffer.writeShortLE(tileIndices[k] & 0xFFFF, (byte) -56);
                                ++indexCount;
                            }
                        }
                    }
                    ++cell;
                }
            }
        }
        // An empty selection skips the draw call entirely.
        if (indexCount > 0) {
            // One indexed draw covers every selected tile; each index is 16 bits wide like the
            // cellIndices entries.
            IndexBufferView view = new IndexBufferView(renderContext, 5123, indexBuffer.data, indexBuffer.position * -1122588973);
            renderContext.drawIndexed(view, 4, 0, indexCount);
        }
    }

    /**
     * Same as prepareSprite: null for tiles without visibleGrid bit 1, otherwise a cleared or new
     * size x size mask holding the tile's positively wound triangles.
     */
    @Override
    public MaskRasterizer prepareSpriteB(int x, int y, MaskRasterizer buffer) {
        if ((visibleGrid[x][y] & 1) == 0) {
            return null;
        }
        // If tileSize * 733200569 were 512 and shiftBits 2, the mask would be 128 pixels square.
        int size = tileSize * 733200569 >> renderContext.shiftBits;
        ByteMaskRasterizer targetBuffer = (ByteMaskRasterizer) buffer;
        if (targetBuffer == null || !targetBuffer.hasCapacity(size, size)) {
            targetBuffer = new ByteMaskRasterizer(renderContext, size, size);
        } else {
            targetBuffer.clearBuffer();
        }
        targetBuffer.setViewport(0, 0, size, size);
        fillSpriteTriangles(targetBuffer, x, y);
        return targetBuffer;
    }

    /**
     * Scales the tile's local vertex offsets by shiftBits into renderContext.tempX and tempY, then
     * fills each triangle whose signed area is positive. Offsets are consumed three at a time, so
     * the arrays must hold whole triangles.
     */
    void fillSpriteTriangles(ByteMaskRasterizer buffer, int x, int y) {
        int[] xs = xOffsets[x][y];
        int[] ys = yOffsets[x][y];
        int count = xs.length;
        // tempX and tempY are shared scratch that grow together; only the first count entries
        // belong to this call.
        if (renderContext.tempX.length < count) {
            renderContext.tempX = new int[count];
            renderContext.tempY = new int[count];
        }
        int[] scaledX = renderContext.tempX;
        int[] scaledY = renderContext.tempY;
        for (int i = 0; i < count; ++i) {
            // The arithmetic shift rounds toward negative infinity, so a local offset of 5 with
            // shiftBits 2 becomes 1.
            scaledX[i] = xs[i] >> renderContext.shiftBits;
            scaledY[i] = ys[i] >> renderContext.shiftBits;
        }
        for (int i = 0; i < count; ) {
            int x0 = scaledX[i];
            int y0 = scaledY[i++];
            int x1 = scaledX[i];
            int y1 = scaledY[i++];
            int x2 = scaledX[i];
            int y2 = scaledY[i++];
            // Signed-area test: (0,0), (4,0), (0,4) gives (-4)(-4) - 0 = 16 and is filled, while
            // the reverse order gives -16 and a zero-area triangle gives 0; both are skipped.
            if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
                // fillTriangle takes the three Y values first, then the three X values.
                buffer.fillTriangle(y0, y1, y2, x0, x1, x2);
            }
        }
    }

    /**
     * Tests the mask at the projected point through terrainGrid.hasZeroShadeSpriteAlt and returns
     * its answer, or false when terrainGrid or buffer is null; the projection is the one
     * moveSprite uses.
     */
    @Override
    public boolean spriteHit(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            return terrainGrid.hasZeroShadeSpriteAlt(buffer, screenX, screenY);
        }
        return false;
    }

    /**
     * Same projection and darkening call as moveSprite.
     */
    @Override
    public void moveSpriteB(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            terrainGrid.darkenSpriteShadeAlt(buffer, screenX, screenY);
        }
    }

    /**
     * Same projection as moveSprite, but passes the point to brightenSpriteShadeAlt3 rather than
     * darkening.
     */
    @Override
    public void moveSpriteC(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            terrainGrid.brightenSpriteShadeAlt3(buffer, screenX, screenY);
        }
    }

    /**
     * Same clamped, raise-only update as raiseHeight; x of -5 writes to column 0.
     */
    @Override
    public void raiseHeightB(int x, int y, int height) {
        x = Math.min(heightGrid.length - 1, Math.max(0, x));
        y = Math.min(heightGrid[x].length - 1, Math.max(0, y));
        if ((heightGrid[x][y] & 0xff) < height) {
            heightGrid[x][y] = (byte) height;
        }
    }

    /**
     * Same as raiseHeight; a height of 0 never changes an entry, since no unsigned byte is below
     * 0.
     */
    @Override
    public void raiseHeightC(int x, int y, int height) {
        x = Math.min(heightGrid.length - 1, Math.max(0, x));
        y = Math.min(heightGrid[x].length - 1, Math.max(0, y));
        if ((heightGrid[x][y] & 0xff) < height) {
            heightGrid[x][y] = (byte) height;
        }
    }

    /**
     * Expands an indexed mesh into three flat slots per face and hands them to addTileFacesB.
     * Positions, offsets and extras are looked up through the face's corner indices a, b and c,
     * while color, alternate color, target id and shade are per face and copied to all three
     * slots. Example: one face (0, 1, 2) with color 7 yields outX {vertexX[0], vertexX[1],
     * vertexX[2]} and outColors {7, 7, 7}.
     */
    @Override
    public void addTriangles(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag) {
        // colors holds one entry per face here, so faceA, faceB, faceC, targetIds and shades need
        // at least that length.
        int faceCount = colors.length;
        int[] outX = new int[faceCount * 3];
        int[] outY = new int[faceCount * 3];
        int[] outColors = new int[faceCount * 3];
        // Optional outputs exist only when their input does, so addTileFacesB sees null for absent
        // data.
        int[] outAlt = altColorValues != null ? new int[faceCount * 3] : null;
        int[] outTargets = new int[faceCount * 3];
        int[] outShades = new int[faceCount * 3];
        int[] outOffsets = vertexOffsets != null ? new int[faceCount * 3] : null;
        int[] outExtra = vertexExtra != null ? new int[faceCount * 3] : null;
        int pos = 0;
        for (int face = 0; face < faceCount; ++face) {
            int a = faceA[face];
            int b = faceB[face];
            int c = faceC[face];
            // First corner of the face; the next two blocks repeat the same copies for corners b
            // and c.
            outX[pos] = vertexX[a];
            outY[pos] = vertexY[a];
            outColors[pos] = colors[face];
            outTargets[pos] = targetIds[face];
            outShades[pos] = shades[face];
            if (altColorValues != null) {
                outAlt[pos] = altColorValues[face];
            }
            if (vertexOffsets != null) {
                outOffsets[pos] = vertexOffsets[a];
            }
            if (vertexExtra != null) {
                outExtra[pos] = vertexExtra[a];
            }
            ++pos;
            outX[pos] = vertexX[b];
            outY[pos] = vertexY[b];
            outColors[pos] = colors[face];
            outTargets[pos] = targetIds[face];
            outShades[pos] = shades[face];
            if (altColorValues != null) {
                outAlt[pos] = altColorValues[face];
            }
            if (vertexOffsets != null) {
                outOffsets[pos] = vertexOffsets[b];
            }
            if (vertexExtra != null) {
                outExtra[pos] = vertexExtra[b];
            }
            ++pos;
            outX[pos] = vertexX[c];
            outY[pos] = vertexY[c];
            outColors[pos] = colors[face];
            outTargets[pos] = targetIds[face];
            outShades[pos] = shades[face];
            if (altColorValues != null) {
                outAlt[pos] = altColorValues[face];
            }
            if (vertexOffsets != null) {
                outOffsets[pos] = vertexOffsets[c];
            }
            if (vertexExtra != null) {
                outExtra[pos] = vertexExtra[c];
            }
            ++pos;
        }
        // Argument order places outOffsets between outX and outY, matching addTileFacesB's
        // parameters.
        addTileFacesB(x, y, outX, outOffsets, outY, outExtra, outColors, outAlt, outTargets, outShades, sortArray, flag);
    }

    /**
     * Same as raiseHeight; y is clamped against the length of the already clamped column x.
     */
    @Override
    public void raiseHeightD(int x, int y, int height) {
        x = Math.min(heightGrid.length - 1, Math.max(0, x));
        y = Math.min(heightGrid[x].length - 1, Math.max(0, y));
        if ((heightGrid[x][y] & 0xff) < height) {
            heightGrid[x][y] = (byte) height;
        }
    }

    /**
     * Appends a TerrainLightMesh for source and indices to effectList, where the draw methods'
     * light pass visits it.
     */
    @Override
    public void addEffectB(PositionedNode source, int[] indices) {
        effectList.linkLast(new TerrainLightMesh(renderContext, this, source, indices), -2098939098);
    }

    /**
     * Performs the same build as rebuildGeometry step for step; only helper arguments differ. A
     * change to the vertex layout, sharing or ownership rules in one rebuild must be made in all
     * four, together with the bindings each sets.
     */
    @Override
    public void rebuildGeometryB() {
        if (totalFaces > 0) {
            // Smooth the per-corner shade values.
            byte[][] smoothed = new byte[gridWidth * 2011077325 + 1][gridHeight * -858448345 + 1];
            for (int i = 1; i < gridWidth * 2011077325; ++i) {
                for (int j = 1; j < gridHeight * -858448345; ++j) {
                    // Example: centre 40 with the four sides 16 gives 4 + 2 + 4 + 2 + 20 = 32.
                    smoothed[i][j] = (byte) ((heightGrid[i - 1][j] >> 2) + (heightGrid[i + 1][j] >> 3) + (heightGrid[i][j - 1] >> 2) + (heightGrid[i][j + 1] >> 3) + (heightGrid[i][j] >> 1));
                }
            }
            sprites = new LinkedNode[spriteTable.countNodes((byte) 26)];
            spriteTable.copyNodesTo(sprites, 1263050328);
            for (int i = 0; i < sprites.length; ++i) {
                ((TerrainTextureBatch) sprites[i]).allocateColourBuffer(totalFaces);
            }
            int stride = 24;
            if (extraValues != null) {
                stride += 4;
            }
            if ((flags & 7) != 0) {
                stride += 12;
            }
            // With extras and normals the stride is 40 bytes per slot, so 1000 slots request 40000
            // bytes.
            NativeHeapBuffer vertexBuffer = renderContext.nativeHeap.method947(totalFaces * stride, false);
            Stream vertexStream = new Stream(vertexBuffer);
            TerrainTextureBatch[] vertexSprites = new TerrainTextureBatch[totalFaces];
            int tableSize = OpHandlers.clearHighestBit(totalFaces / 4, -244019689);
            if (tableSize < 1) {
                tableSize = 1;
            }
            CacheTable vertexTable = new CacheTable(tableSize);
            // Sized by the largest slot count of any tile, which bounds the distinct batches one
            // tile can use.
            TerrainTextureBatch[] tileSprites = new TerrainTextureBatch[maxFaceCount];
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    if (faceColors[tileX][tileY] != null) {
                        TerrainTextureBatch[] faceSprites = spriteGrid[tileX][tileY];
                        int[] xs = xOffsets[tileX][tileY];
                        int[] ys = yOffsets[tileX][tileY];
                        int[] alts = altColors[tileX][tileY];
                        int[] colors = faceColors[tileX][tileY];
                        int[] offsets = offsetValues != null ? offsetValues[tileX][tileY] : null;
                        int[] extras = extraValues != null ? extraValues[tileX][tileY] : null;
                        if (alts == null) {
                            alts = colors;
                        }
                        float n00x = normalX[tileX][tileY];
                        float n00y = normalY[tileX][tileY];
                        float n00z = normalZ[tileX][tileY];
                        float n01x = normalX[tileX][tileY + 1];
                        float n01y = normalY[tileX][tileY + 1];
                        float n01z = normalZ[tileX][tileY + 1];
                        float n11x = normalX[tileX + 1][tileY + 1];
                        float n11y = normalY[tileX + 1][tileY + 1];
                        float n11z = normalZ[tileX + 1][tileY + 1];
                        float n10x = normalX[tileX + 1][tileY];
                        float n10y = normalY[tileX + 1][tileY];
                        float n10z = normalZ[tileX + 1][tileY];
                        int shade00 = smoothed[tileX][tileY] & 255;
                        int shade01 = smoothed[tileX][tileY + 1] & 255;
                        int shade11 = smoothed[tileX + 1][tileY + 1] & 255;
                        int shade10 = smoothed[tileX + 1][tileY] & 255;
                        int tileSpriteCount = 0;
                        for (int face = 0; face < colors.length; ++face) {
                            TerrainTextureBatch node = faceSprites[face];
                            int search = 0;
                            for (; search < tileSpriteCount; ++search) {
                                if (tileSprites[search] == node) {
                                    break;
                                }
                            }
                            if (search == tileSpriteCount) {
                                tileSprites[tileSpriteCount++] = node;
                            }
                        }
                        // The assignment stores the list in cellIndices and keeps a local alias
                        // for filling it.
                        short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX] = new short[colors.length];
                        for (int vertex = 0; vertex < colors.length; ++vertex) {
                            int posX = (tileX << tileShift * 1844367393) + xs[vertex];
                            int posY = (tileY << tileShift * 1844367393) + ys[vertex];
                            int sampleX = posX >> sampleShift;
                            int sampleY = posY >> sampleShift;
                            int color = colors[vertex];
                            int altColor = alts[vertex];
                            int heightOffset = offsets != null ? offsets[vertex] : 0;
                            // sampleX and sampleY drop the low sampleShift bits, but sharing also
                            // requires those bits to be zero, so only exact grid points can meet.
                            long key = ((long) altColor << 48) | ((long) color << 32) | (sampleX << 16) | sampleY;
                            int localX = xs[vertex];
                            int localY = ys[vertex];
                            // light goes below zero when shade exceeds 74; lightness then clamps
                            // to 2.
                            int light = 74;
                            int rgb = 0;
                            float brightness = 1.0F;
                            float nx;
                            float ny;
                            float nz;
                            if (localX == 0 && localY == 0) {
                                nx = n00x;
                                ny = n00y;
                                nz = n00z;
                                light -= shade00;
                            } else if (localX == 0 && localY == tileSize * 733200569) {
                                nx = n01x;
                                ny = n01y;
                                nz = n01z;
                                light -= shade01;
                            } else if (localX == tileSize * 733200569 && localY == tileSize * 733200569) {
                                nx = n11x;
                                ny = n11y;
                                nz = n11z;
                                light -= shade11;
                            } else if (localX == tileSize * 733200569 && localY == 0) {
                                nx = n10x;
                                ny = n10y;
                                nz = n10z;
                                light -= shade10;
                            } else {
                                float fx = (float) localX / (tileSize * 733200569);
                                float fy = (float) localY / (tileSize * 733200569);
                                float ax = n00x + (n10x - n00x) * fx;
                                float ay = n00y + (n10y - n00y) * fx;
                                float az = n00z + (n10z - n00z) * fx;
                                float bx = n01x + (n11x - n01x) * fx;
                                float by = n01y + (n11y - n01y) * fx;
                                float bz = n01z + (n11z - n01z) * fx;
                                nx = ax + (bx - ax) * fy;
                                ny = ay + (by - ay) * fy;
                                nz = az + (bz - az) * fy;
                                int shadeA = shade00 + ((shade10 - shade00) * localX >> tileShift * 1844367393);
                                int shadeB = shade01 + ((shade11 - shade01) * localX >> tileShift * 1844367393);
                                light -= shadeA + ((shadeB - shadeA) * localY >> tileShift * 1844367393);
                            }
                            // rgb and brightness come from the primary color even for shared
                            // vertices, because every batch of the tile receives them below.
                            if (color != -1) {
                                int lightness = (color & 127) * light >> 7;
                                if (lightness < 2) {
                                    lightness = 2;
                                } else if (lightness > 126) {
                                    lightness = 126;
                                }
                                rgb = ColorPalette.rgbTableB[(color & 0xFF80) | lightness];
                                if ((flags & 7) == 0) {
                                    brightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                    brightness = renderContext.ambientIntensity + brightness * (brightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                }
                            }
                            // Vertices on the sample grid are shared between faces with the same colors.
                            LinkedNode existing = null;
                            // sampleMask - 1 is evaluated before &, since subtraction binds
                            // tighter, so this masks all bits below sampleMask.
                            if ((posX & sampleMask - 1) == 0 && (posY & sampleMask - 1) == 0) {
                                existing = vertexTable.takeByKey(key);
                            }
                            int index;
                            if (existing == null) {
                                int vertexRgb;
                                // The alternate path bakes brightness into the vertex color; the
                                // equal-color path writes rgb unchanged and leaves brightness to
                                // the batches.
                                if (altColor != color) {
                                    int altLightness = (altColor & 127) * light >> 7;
                                    if (altLightness < 2) {
                                        altLightness = 2;
                                    } else if (altLightness > 126) {
                                        altLightness = 126;
                                    }
                                    vertexRgb = ColorPalette.rgbTableB[(altColor & 0xFF80) | altLightness];
                                    if ((flags & 7) == 0) {
                                        float altBrightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                        altBrightness = renderContext.ambientIntensity + altBrightness * (altBrightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                        int red = vertexRgb >> 16 & 255;
                                        int green = vertexRgb >> 8 & 255;
                                        int blue = vertexRgb & 255;
                                        red = (int) (red * altBrightness);
                                        if (red < 0) {
                                            red = 0;
                                        } else if (red > 255) {
                                            red = 255;
                                        }
                                        green = (int) (green * altBrightness);
                                        if (green < 0) {
                                            green = 0;
                                        } else if (green > 255) {
                                            green = 255;
                                        }
                                        blue = (int) (blue * altBrightness);
                                        if (blue < 0) {
                                            blue = 0;
                                        } else if (blue > 255) {
                                            blue = 255;
                                        }
                                        vertexRgb = (red << 16) | (green << 8) | blue;
                                    }
                                } else {
                                    vertexRgb = rgb;
                                }
                                if (renderContext.bigEndian) {
                                    // posX and posY are ints widened to float for the buffer.
                                    vertexStream.writeFloat(posX);
                                    vertexStream.writeFloat(getHeight(posX, posY, (short) -3121) + heightOffset);
                                    vertexStream.writeFloat(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    vertexStream.writeByte(-1);
                                    vertexStream.writeFloat(posX);
                                    vertexStream.writeFloat(posY);
                                    if (extraValues != null) {
                                        vertexStream.writeFloat(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloat(nx);
                                        vertexStream.writeFloat(ny);
                                        vertexStream.writeFloat(nz);
                                    }
                                } else {
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(getHeight(posX, posY, (short) -8869) + heightOffset);
                                    vertexStream.writeFloatLE(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    vertexStream.writeByte(-1);
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(posY);
                                    if (extraValues != null) {
                                        vertexStream.writeFloatLE(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloatLE(nx);
                                        vertexStream.writeFloatLE(ny);
                                        vertexStream.writeFloatLE(nz);
                                    }
                                }
                                // Slots are handed out in write order, so slot number times stride
                                // is the vertex's byte offset in the buffer.
                                index = nextVertexIndex++;
                                indices[vertex] = (short) index;
                                if (color != -1) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                                vertexTable.putNode(new IntValueNode(indices[vertex]), key);
                            } else {
                                indices[vertex] = (short) (((IntValueNode) existing).storedValue * -1305247723);
                                index = indices[vertex] & 0xFFFF;
                                // faceSprites is indexed per slot, matching addTileFaces, which
                                // files one batch per colors entry.
                                if (color != -1 && faceSprites[vertex].key * -1335069911031386367L < vertexSprites[index].key * -1335069911031386367L) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                            }
                            // The writes go to index, so a shared slot receives writes from every
                            // tile and vertex that reaches it.
                            for (int s = 0; s < tileSpriteCount; ++s) {
                                tileSprites[s].writeTintedPixel(index, rgb, light, brightness);
                            }
                            ++vertexCount;
                        }
                    }
                }
            }
            // vertexSprites is sized by totalFaces, but only the first nextVertexIndex entries
            // were filled.
            for (int slot = 0; slot < nextVertexIndex; ++slot) {
                TerrainTextureBatch node = vertexSprites[slot];
                if (node != null) {
                    node.setOpaqueAlpha(slot);
                }
            }
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX];
                    if (indices != null) {
                        int triangle = 0;
                        for (int pos = 0; pos < indices.length; triangle++) {
                            int indexA = indices[pos++] & 0xFFFF;
                            int indexB = indices[pos++] & 0xFFFF;
                            int indexC = indices[pos++] & 0xFFFF;
                            TerrainTextureBatch spriteA = vertexSprites[indexA];
                            TerrainTextureBatch spriteB = vertexSprites[indexB];
                            TerrainTextureBatch spriteC = vertexSprites[indexC];
                            TerrainTextureBatch owner = null;
                            if (spriteA != null) {
                                // setFaceBit is keyed by tile and by the triangle's number within
                                // that tile, not by slot.
                                spriteA.setFaceBit(tileX, tileY, triangle);
                                owner = spriteA;
                            }
                            if (spriteB != null) {
                                spriteB.setFaceBit(tileX, tileY, triangle);
                                if (owner == null || spriteB.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteB;
                                }
                            }
                            if (spriteC != null) {
                                spriteC.setFaceBit(tileX, tileY, triangle);
                                if (owner == null || spriteC.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteC;
                                }
                            }
                            // A triangle whose three corners are all uncolored has no owner and
                            // exists only in the index lists.
                            if (owner != null) {
                                if (spriteA != null) {
                                    owner.setOpaqueAlpha(indexA);
                                }
                                if (spriteB != null) {
                                    owner.setOpaqueAlpha(indexB);
                                }
                                if (spriteC != null) {
                                    owner.setOpaqueAlpha(indexC);
                                }
                                owner.setFaceBit(tileX, tileY, triangle);
                            }
                        }
                    }
                }
            }
            vertexStream.flush();
            // createVertexBuffer receives the exact byte count written, nextVertexIndex times
            // stride.
            bufferHandle = renderContext.createVertexBuffer(stride, vertexBuffer, vertexStream.getPosition(), false);
            if (bufferHandle instanceof NativeBufferObject) {
                vertexBuffer.method1687();
            }
            positionBinding = new BufferBinding(bufferHandle, 5126, 3, 0);
            colorBinding = new BufferBinding(bufferHandle, 5121, 4, 12);
            int normalOffset;
            // extraValues is still set at this point; it is cleared only after the bindings are
            // built.
            if (extraValues != null) {
                texBinding = new BufferBinding(bufferHandle, 5126, 3, 16);
                normalOffset = 28;
            } else {
                texBinding = new BufferBinding(bufferHandle, 5126, 2, 16);
                normalOffset = 24;
            }
            if ((flags & 7) != 0) {
                flagBinding = new BufferBinding(bufferHandle, 5126, 3, normalOffset);
            }
            long[] keys = new long[sprites.length];
            for (int i = 0; i < sprites.length; ++i) {
                TerrainTextureBatch node = (TerrainTextureBatch) sprites[i];
                keys[i] = node.key * -1335069911031386367L;
                // releaseColourBuffer receives the number of distinct slots written, not the
                // totalFaces it was allocated with.
                node.releaseColourBuffer(nextVertexIndex);
            }
            // After sorting, sprites follows the order of the sorted scaled keys.
            SlotEffect.sortByKey(keys, sprites, 473452580);
            if (terrainGrid != null) {
                terrainGrid.createBlocks();
            }
        } else {
            terrainGrid = null;
        }
        // Kept offset grids let the prepareSprite methods keep working after the build.
        if ((buildFlags & 2) == 0) {
            yOffsets = null;
            xOffsets = null;
            faceColors = null;
        }
        extraValues = null;
        altColors = null;
        offsetValues = null;
        spriteGrid = null;
        heightGrid = null;
        spriteTable = null;
        normalX = null;
        normalY = null;
        normalZ = null;
    }

    /**
     * Another copy of the rebuildGeometry build with identical passes, buffer layout and cleanup;
     * the reasoning given there holds here line for line.
     */
    @Override
    public void rebuildGeometryC() {
        if (totalFaces > 0) {
            // Smooth the per-corner shade values.
            byte[][] smoothed = new byte[gridWidth * 2011077325 + 1][gridHeight * -858448345 + 1];
            for (int i = 1; i < gridWidth * 2011077325; ++i) {
                for (int j = 1; j < gridHeight * -858448345; ++j) {
                    smoothed[i][j] = (byte) ((heightGrid[i - 1][j] >> 2) + (heightGrid[i + 1][j] >> 3) + (heightGrid[i][j - 1] >> 2) + (heightGrid[i][j + 1] >> 3) + (heightGrid[i][j] >> 1));
                }
            }
            // sprites is replaced by a fresh snapshot of spriteTable each build.
            sprites = new LinkedNode[spriteTable.countNodes((byte) 23)];
            spriteTable.copyNodesTo(sprites, 1077737035);
            for (int i = 0; i < sprites.length; ++i) {
                ((TerrainTextureBatch) sprites[i]).allocateColourBuffer(totalFaces);
            }
            // Without extras or normals the stride stays 24, so 1200 slots request 28800 bytes.
            int stride = 24;
            if (extraValues != null) {
                stride += 4;
            }
            if ((flags & 7) != 0) {
                stride += 12;
            }
            NativeHeapBuffer vertexBuffer = renderContext.nativeHeap.method947(totalFaces * stride, false);
            Stream vertexStream = new Stream(vertexBuffer);
            TerrainTextureBatch[] vertexSprites = new TerrainTextureBatch[totalFaces];
            int tableSize = OpHandlers.clearHighestBit(totalFaces / 4, -1612407275);
            if (tableSize < 1) {
                tableSize = 1;
            }
            CacheTable vertexTable = new CacheTable(tableSize);
            // Reused across tiles without clearing; tileSpriteCount restarts at 0 so stale entries
            // past it are ignored.
            TerrainTextureBatch[] tileSprites = new TerrainTextureBatch[maxFaceCount];
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    if (faceColors[tileX][tileY] != null) {
                        TerrainTextureBatch[] faceSprites = spriteGrid[tileX][tileY];
                        int[] xs = xOffsets[tileX][tileY];
                        int[] ys = yOffsets[tileX][tileY];
                        int[] alts = altColors[tileX][tileY];
                        int[] colors = faceColors[tileX][tileY];
                        int[] offsets = offsetValues != null ? offsetValues[tileX][tileY] : null;
                        int[] extras = extraValues != null ? extraValues[tileX][tileY] : null;
                        if (alts == null) {
                            alts = colors;
                        }
                        float n00x = normalX[tileX][tileY];
                        float n00y = normalY[tileX][tileY];
                        float n00z = normalZ[tileX][tileY];
                        float n01x = normalX[tileX][tileY + 1];
                        float n01y = normalY[tileX][tileY + 1];
                        float n01z = normalZ[tileX][tileY + 1];
                        float n11x = normalX[tileX + 1][tileY + 1];
                        float n11y = normalY[tileX + 1][tileY + 1];
                        float n11z = normalZ[tileX + 1][tileY + 1];
                        float n10x = normalX[tileX + 1][tileY];
                        float n10y = normalY[tileX + 1][tileY];
                        float n10z = normalZ[tileX + 1][tileY];
                        int shade00 = smoothed[tileX][tileY] & 255;
                        int shade01 = smoothed[tileX][tileY + 1] & 255;
                        int shade11 = smoothed[tileX + 1][tileY + 1] & 255;
                        int shade10 = smoothed[tileX + 1][tileY] & 255;
                        int tileSpriteCount = 0;
                        for (int face = 0; face < colors.length; ++face) {
                            TerrainTextureBatch node = faceSprites[face];
                            int search = 0;
                            for (; search < tileSpriteCount; ++search) {
                                if (tileSprites[search] == node) {
                                    break;
                                }
                            }
                            if (search == tileSpriteCount) {
                                tileSprites[tileSpriteCount++] = node;
                            }
                        }
                        short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX] = new short[colors.length];
                        for (int vertex = 0; vertex < colors.length; ++vertex) {
                            // Example: tileX 3 with a tile shift of 7 and local X 40 gives posX 3
                            // * 128 + 40 = 424.
                            int posX = (tileX << tileShift * 1844367393) + xs[vertex];
                            int posY = (tileY << tileShift * 1844367393) + ys[vertex];
                            int sampleX = posX >> sampleShift;
                            int sampleY = posY >> sampleShift;
                            int color = colors[vertex];
                            int altColor = alts[vertex];
                            int heightOffset = offsets != null ? offsets[vertex] : 0;
                            long key = ((long) altColor << 48) | ((long) color << 32) | (sampleX << 16) | sampleY;
                            int localX = xs[vertex];
                            int localY = ys[vertex];
                            int light = 74;
                            int rgb = 0;
                            float brightness = 1.0F;
                            float nx;
                            float ny;
                            float nz;
                            // Corners are tested in the order 00, 01, 11, 10; a vertex at local
                            // (tile size, 0) takes the 10 corner.
                            if (localX == 0 && localY == 0) {
                                nx = n00x;
                                ny = n00y;
                                nz = n00z;
                                light -= shade00;
                            } else if (localX == 0 && localY == tileSize * 733200569) {
                                nx = n01x;
                                ny = n01y;
                                nz = n01z;
                                light -= shade01;
                            } else if (localX == tileSize * 733200569 && localY == tileSize * 733200569) {
                                nx = n11x;
                                ny = n11y;
                                nz = n11z;
                                light -= shade11;
                            } else if (localX == tileSize * 733200569 && localY == 0) {
                                nx = n10x;
                                ny = n10y;
                                nz = n10z;
                                light -= shade10;
                            } else {
                                // fx 0.25 and fy 0.5 weight the corner normals 0.375 for 00, 0.125
                                // for 10, 0.375 for 01 and 0.125 for 11.
                                float fx = (float) localX / (tileSize * 733200569);
                                float fy = (float) localY / (tileSize * 733200569);
                                float ax = n00x + (n10x - n00x) * fx;
                                float ay = n00y + (n10y - n00y) * fx;
                                float az = n00z + (n10z - n00z) * fx;
                                float bx = n01x + (n11x - n01x) * fx;
                                float by = n01y + (n11y - n01y) * fx;
                                float bz = n01z + (n11z - n01z) * fx;
                                nx = ax + (bx - ax) * fy;
                                ny = ay + (by - ay) * fy;
                                nz = az + (bz - az) * fy;
                                int shadeA = shade00 + ((shade10 - shade00) * localX >> tileShift * 1844367393);
                                int shadeB = shade01 + ((shade11 - shade01) * localX >> tileShift * 1844367393);
                                light -= shadeA + ((shadeB - shadeA) * localY >> tileShift * 1844367393);
                            }
                            if (color != -1) {
                                int lightness = (color & 127) * light >> 7;
                                if (lightness < 2) {
                                    lightness = 2;
                                } else if (lightness > 126) {
                                    lightness = 126;
                                }
                                rgb = ColorPalette.rgbTableB[(color & 0xFF80) | lightness];
                                if ((flags & 7) == 0) {
                                    brightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                    brightness = renderContext.ambientIntensity + brightness * (brightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                }
                            }
                            // Vertices on the sample grid are shared between faces with the same colors.
                            LinkedNode existing = null;
                            // A vertex whose posX or posY is off the sample grid skips the lookup
                            // and always receives a new slot.
                            if ((posX & sampleMask - 1) == 0 && (posY & sampleMask - 1) == 0) {
                                existing = vertexTable.takeByKey(key);
                            }
                            int index;
                            if (existing == null) {
                                int vertexRgb;
                                // Only vertices that need a new slot compute the alternate
                                // lighting; shared hits keep the first writer's color.
                                if (altColor != color) {
                                    int altLightness = (altColor & 127) * light >> 7;
                                    if (altLightness < 2) {
                                        altLightness = 2;
                                    } else if (altLightness > 126) {
                                        altLightness = 126;
                                    }
                                    vertexRgb = ColorPalette.rgbTableB[(altColor & 0xFF80) | altLightness];
                                    if ((flags & 7) == 0) {
                                        float altBrightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                        altBrightness = renderContext.ambientIntensity + altBrightness * (altBrightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                        int red = vertexRgb >> 16 & 255;
                                        int green = vertexRgb >> 8 & 255;
                                        int blue = vertexRgb & 255;
                                        red = (int) (red * altBrightness);
                                        if (red < 0) {
                                            red = 0;
                                        } else if (red > 255) {
                                            red = 255;
                                        }
                                        green = (int) (green * altBrightness);
                                        if (green < 0) {
                                            green = 0;
                                        } else if (green > 255) {
                                            green = 255;
                                        }
                                        blue = (int) (blue * altBrightness);
                                        if (blue < 0) {
                                            blue = 0;
                                        } else if (blue > 255) {
                                            blue = 255;
                                        }
                                        vertexRgb = (red << 16) | (green << 8) | blue;
                                    }
                                } else {
                                    vertexRgb = rgb;
                                }
                                if (renderContext.bigEndian) {
                                    vertexStream.writeFloat(posX);
                                    // The buffer height is the value getHeight returns at the
                                    // world position, plus any per-vertex offset.
                                    vertexStream.writeFloat(getHeight(posX, posY, (short) 5499) + heightOffset);
                                    vertexStream.writeFloat(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    vertexStream.writeByte(-1);
                                    vertexStream.writeFloat(posX);
                                    vertexStream.writeFloat(posY);
                                    if (extraValues != null) {
                                        vertexStream.writeFloat(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloat(nx);
                                        vertexStream.writeFloat(ny);
                                        vertexStream.writeFloat(nz);
                                    }
                                } else {
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(getHeight(posX, posY, (short) -22968) + heightOffset);
                                    vertexStream.writeFloatLE(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    vertexStream.writeByte(-1);
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(posY);
                                    if (extraValues != null) {
                                        vertexStream.writeFloatLE(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloatLE(nx);
                                        vertexStream.writeFloatLE(ny);
                                        vertexStream.writeFloatLE(nz);
                                    }
                                }
                                index = nextVertexIndex++;
                                indices[vertex] = (short) index;
                                if (color != -1) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                                // The stored node keeps the 16-bit slot value, which the sharing
                                // branch reads back through storedValue.
                                vertexTable.putNode(new IntValueNode(indices[vertex]), key);
                            } else {
                                indices[vertex] = (short) (((IntValueNode) existing).storedValue * -1305247723);
                                index = indices[vertex] & 0xFFFF;
                                // vertexSprites[index] is non-null here: keys include color, so a
                                // colored vertex only meets slots written by a colored vertex with
                                // the same color.
                                if (color != -1 && faceSprites[vertex].key * -1335069911031386367L < vertexSprites[index].key * -1335069911031386367L) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                            }
                            for (int s = 0; s < tileSpriteCount; ++s) {
                                tileSprites[s].writeTintedPixel(index, rgb, light, brightness);
                            }
                            ++vertexCount;
                        }
                    }
                }
            }
            // Sets opacity for the owning batch of each written slot before triangles add their
            // corners.
            for (int slot = 0; slot < nextVertexIndex; ++slot) {
                TerrainTextureBatch node = vertexSprites[slot];
                if (node != null) {
                    node.setOpaqueAlpha(slot);
                }
            }
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX];
                    if (indices != null) {
                        int triangle = 0;
                        // triangle increments once per three indices, so a list of 12 entries
                        // yields triangles 0 to 3.
                        for (int pos = 0; pos < indices.length; triangle++) {
                            int indexA = indices[pos++] & 0xFFFF;
                            int indexB = indices[pos++] & 0xFFFF;
                            int indexC = indices[pos++] & 0xFFFF;
                            TerrainTextureBatch spriteA = vertexSprites[indexA];
                            TerrainTextureBatch spriteB = vertexSprites[indexB];
                            TerrainTextureBatch spriteC = vertexSprites[indexC];
                            TerrainTextureBatch owner = null;
                            if (spriteA != null) {
                                spriteA.setFaceBit(tileX, tileY, triangle);
                                owner = spriteA;
                            }
                            if (spriteB != null) {
                                spriteB.setFaceBit(tileX, tileY, triangle);
                                // Ownership compares scaled keys; with equal keys the earlier
                                // corner's batch keeps ownership.
                                if (owner == null || spriteB.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteB;
                                }
                            }
                            if (spriteC != null) {
                                spriteC.setFaceBit(tileX, tileY, triangle);
                                if (owner == null || spriteC.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteC;
                                }
                            }
                            if (owner != null) {
                                if (spriteA != null) {
                                    owner.setOpaqueAlpha(indexA);
                                }
                                if (spriteB != null) {
                                    owner.setOpaqueAlpha(indexB);
                                }
                                if (spriteC != null) {
                                    owner.setOpaqueAlpha(indexC);
                                }
                                owner.setFaceBit(tileX, tileY, triangle);
                            }
                        }
                    }
                }
            }
            vertexStream.flush();
            // The upload follows the flush so the position counts every written byte.
            bufferHandle = renderContext.createVertexBuffer(stride, vertexBuffer, vertexStream.getPosition(), false);
            if (bufferHandle instanceof NativeBufferObject) {
                vertexBuffer.method1687();
            }
            // Position and color bindings are the same for every layout; only texture and normal
            // bindings vary.
            positionBinding = new BufferBinding(bufferHandle, 5126, 3, 0);
            colorBinding = new BufferBinding(bufferHandle, 5121, 4, 12);
            int normalOffset;
            if (extraValues != null) {
                texBinding = new BufferBinding(bufferHandle, 5126, 3, 16);
                normalOffset = 28;
            } else {
                texBinding = new BufferBinding(bufferHandle, 5126, 2, 16);
                normalOffset = 24;
            }
            if ((flags & 7) != 0) {
                flagBinding = new BufferBinding(bufferHandle, 5126, 3, normalOffset);
            }
            // keys holds the same scaled values the ownership tests used, computed once per batch.
            long[] keys = new long[sprites.length];
            for (int i = 0; i < sprites.length; ++i) {
                TerrainTextureBatch node = (TerrainTextureBatch) sprites[i];
                keys[i] = node.key * -1335069911031386367L;
                node.releaseColourBuffer(nextVertexIndex);
            }
            SlotEffect.sortByKey(keys, sprites, 978491603);
            if (terrainGrid != null) {
                terrainGrid.createBlocks();
            }
        } else {
            terrainGrid = null;
        }
        // Bit 2 of buildFlags decides whether tile offsets and colors outlive the build.
        if ((buildFlags & 2) == 0) {
            yOffsets = null;
            xOffsets = null;
            faceColors = null;
        }
        extraValues = null;
        altColors = null;
        offsetValues = null;
        spriteGrid = null;
        // heightGrid is dropped, so later raiseHeight calls have no grid to write.
        heightGrid = null;
        spriteTable = null;
        normalX = null;
        normalY = null;
        normalZ = null;
    }

    /**
     * Fourth identical copy of the build; keep all four in step when changing the layout, sharing
     * or ownership rules.
     */
    @Override
    public void rebuildGeometryD() {
        if (totalFaces > 0) {
            // Smooth the per-corner shade values.
            byte[][] smoothed = new byte[gridWidth * 2011077325 + 1][gridHeight * -858448345 + 1];
            for (int i = 1; i < gridWidth * 2011077325; ++i) {
                for (int j = 1; j < gridHeight * -858448345; ++j) {
                    smoothed[i][j] = (byte) ((heightGrid[i - 1][j] >> 2) + (heightGrid[i + 1][j] >> 3) + (heightGrid[i][j - 1] >> 2) + (heightGrid[i][j + 1] >> 3) + (heightGrid[i][j] >> 1));
                }
            }
            // countNodes sizes the array before copyNodesTo fills it, so the snapshot length
            // equals the batches filed.
            sprites = new LinkedNode[spriteTable.countNodes((byte) 28)];
            spriteTable.copyNodesTo(sprites, 1611139170);
            for (int i = 0; i < sprites.length; ++i) {
                ((TerrainTextureBatch) sprites[i]).allocateColourBuffer(totalFaces);
            }
            int stride = 24;
            if (extraValues != null) {
                stride += 4;
            }
            if ((flags & 7) != 0) {
                stride += 12;
            }
            // The buffer is requested before any vertex is known, using the totalFaces upper
            // bound.
            NativeHeapBuffer vertexBuffer = renderContext.nativeHeap.method947(totalFaces * stride, false);
            Stream vertexStream = new Stream(vertexBuffer);
            TerrainTextureBatch[] vertexSprites = new TerrainTextureBatch[totalFaces];
            int tableSize = OpHandlers.clearHighestBit(totalFaces / 4, -414150645);
            if (tableSize < 1) {
                tableSize = 1;
            }
            CacheTable vertexTable = new CacheTable(tableSize);
            // tileSprites holds at most maxFaceCount batches since a tile has at most that many
            // slots.
            TerrainTextureBatch[] tileSprites = new TerrainTextureBatch[maxFaceCount];
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    if (faceColors[tileX][tileY] != null) {
                        TerrainTextureBatch[] faceSprites = spriteGrid[tileX][tileY];
                        int[] xs = xOffsets[tileX][tileY];
                        int[] ys = yOffsets[tileX][tileY];
                        int[] alts = altColors[tileX][tileY];
                        int[] colors = faceColors[tileX][tileY];
                        int[] offsets = offsetValues != null ? offsetValues[tileX][tileY] : null;
                        int[] extras = extraValues != null ? extraValues[tileX][tileY] : null;
                        if (alts == null) {
                            alts = colors;
                        }
                        float n00x = normalX[tileX][tileY];
                        float n00y = normalY[tileX][tileY];
                        float n00z = normalZ[tileX][tileY];
                        float n01x = normalX[tileX][tileY + 1];
                        float n01y = normalY[tileX][tileY + 1];
                        float n01z = normalZ[tileX][tileY + 1];
                        float n11x = normalX[tileX + 1][tileY + 1];
                        float n11y = normalY[tileX + 1][tileY + 1];
                        float n11z = normalZ[tileX + 1][tileY + 1];
                        float n10x = normalX[tileX + 1][tileY];
                        float n10y = normalY[tileX + 1][tileY];
                        float n10z = normalZ[tileX + 1][tileY];
                        // Each corner shade is masked with 255 so the smoothed bytes read as
                        // 0..255.
                        int shade00 = smoothed[tileX][tileY] & 255;
                        int shade01 = smoothed[tileX][tileY + 1] & 255;
                        int shade11 = smoothed[tileX + 1][tileY + 1] & 255;
                        int shade10 = smoothed[tileX + 1][tileY] & 255;
                        int tileSpriteCount = 0;
                        for (int face = 0; face < colors.length; ++face) {
                            TerrainTextureBatch node = faceSprites[face];
                            int search = 0;
                            for (; search < tileSpriteCount; ++search) {
                                if (tileSprites[search] == node) {
                                    break;
                                }
                            }
                            if (search == tileSpriteCount) {
                                tileSprites[tileSpriteCount++] = node;
                            }
                        }
                        // Each tile's index list has exactly as many entries as the tile has
                        // slots.
                        short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX] = new short[colors.length];
                        for (int vertex = 0; vertex < colors.length; ++vertex) {
                            int posX = (tileX << tileShift * 1844367393) + xs[vertex];
                            int posY = (tileY << tileShift * 1844367393) + ys[vertex];
                            int sampleX = posX >> sampleShift;
                            int sampleY = posY >> sampleShift;
                            int color = colors[vertex];
                            int altColor = alts[vertex];
                            int heightOffset = offsets != null ? offsets[vertex] : 0;
                            // Two vertices at the same grid point but with different altColor get
                            // separate slots.
                            long key = ((long) altColor << 48) | ((long) color << 32) | (sampleX << 16) | sampleY;
                            int localX = xs[vertex];
                            int localY = ys[vertex];
                            // With no shade at all, light stays 74 and color low bits 127 give
                            // lightness 127 * 74 >> 7 = 73.
                            int light = 74;
                            int rgb = 0;
                            float brightness = 1.0F;
                            float nx;
                            float ny;
                            float nz;
                            if (localX == 0 && localY == 0) {
                                nx = n00x;
                                ny = n00y;
                                nz = n00z;
                                light -= shade00;
                            } else if (localX == 0 && localY == tileSize * 733200569) {
                                nx = n01x;
                                ny = n01y;
                                nz = n01z;
                                light -= shade01;
                            } else if (localX == tileSize * 733200569 && localY == tileSize * 733200569) {
                                nx = n11x;
                                ny = n11y;
                                nz = n11z;
                                light -= shade11;
                            } else if (localX == tileSize * 733200569 && localY == 0) {
                                nx = n10x;
                                ny = n10y;
                                nz = n10z;
                                light -= shade10;
                            } else {
                                float fx = (float) localX / (tileSize * 733200569);
                                float fy = (float) localY / (tileSize * 733200569);
                                float ax = n00x + (n10x - n00x) * fx;
                                float ay = n00y + (n10y - n00y) * fx;
                                float az = n00z + (n10z - n00z) * fx;
                                float bx = n01x + (n11x - n01x) * fx;
                                float by = n01y + (n11y - n01y) * fx;
                                float bz = n01z + (n11z - n01z) * fx;
                                nx = ax + (bx - ax) * fy;
                                ny = ay + (by - ay) * fy;
                                nz = az + (bz - az) * fy;
                                int shadeA = shade00 + ((shade10 - shade00) * localX >> tileShift * 1844367393);
                                int shadeB = shade01 + ((shade11 - shade01) * localX >> tileShift * 1844367393);
                                light -= shadeA + ((shadeB - shadeA) * localY >> tileShift * 1844367393);
                            }
                            // Uncolored vertices skip the palette lookup entirely.
                            if (color != -1) {
                                int lightness = (color & 127) * light >> 7;
                                if (lightness < 2) {
                                    lightness = 2;
                                } else if (lightness > 126) {
                                    lightness = 126;
                                }
                                rgb = ColorPalette.rgbTableB[(color & 0xFF80) | lightness];
                                if ((flags & 7) == 0) {
                                    brightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                    brightness = renderContext.ambientIntensity + brightness * (brightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                }
                            }
                            // Vertices on the sample grid are shared between faces with the same colors.
                            LinkedNode existing = null;
                            // The sharing lookup is attempted only at grid-aligned positions.
                            if ((posX & sampleMask - 1) == 0 && (posY & sampleMask - 1) == 0) {
                                existing = vertexTable.takeByKey(key);
                            }
                            int index;
                            if (existing == null) {
                                int vertexRgb;
                                // altColor equals color whenever the tile had no alternate colors,
                                // since alts then points at colors.
                                if (altColor != color) {
                                    int altLightness = (altColor & 127) * light >> 7;
                                    if (altLightness < 2) {
                                        altLightness = 2;
                                    } else if (altLightness > 126) {
                                        altLightness = 126;
                                    }
                                    vertexRgb = ColorPalette.rgbTableB[(altColor & 0xFF80) | altLightness];
                                    if ((flags & 7) == 0) {
                                        float altBrightness = renderContext.sunDirection[0] * nx + renderContext.sunDirection[1] * ny + renderContext.sunDirection[2] * nz;
                                        altBrightness = renderContext.ambientIntensity + altBrightness * (altBrightness > 0.0F ? renderContext.diffuseIntensity : renderContext.backLightIntensity);
                                        // Channels are unpacked from the 24-bit palette value
                                        // before scaling.
                                        int red = vertexRgb >> 16 & 255;
                                        int green = vertexRgb >> 8 & 255;
                                        int blue = vertexRgb & 255;
                                        red = (int) (red * altBrightness);
                                        if (red < 0) {
                                            red = 0;
                                        } else if (red > 255) {
                                            red = 255;
                                        }
                                        green = (int) (green * altBrightness);
                                        if (green < 0) {
                                            green = 0;
                                        } else if (green > 255) {
                                            green = 255;
                                        }
                                        blue = (int) (blue * altBrightness);
                                        if (blue < 0) {
                                            blue = 0;
                                        } else if (blue > 255) {
                                            blue = 255;
                                        }
                                        vertexRgb = (red << 16) | (green << 8) | blue;
                                    }
                                } else {
                                    vertexRgb = rgb;
                                }
                                // Field order: position, color bytes, texture coordinates,
                                // optional extra, optional normal.
                                if (renderContext.bigEndian) {
                                    vertexStream.writeFloat(posX);
                                    vertexStream.writeFloat(getHeight(posX, posY, (short) 13126) + heightOffset);
                                    vertexStream.writeFloat(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    vertexStream.writeByte(-1);
                                    vertexStream.writeFloat(posX);
                                    vertexStream.writeFloat(posY);
                                    if (extraValues != null) {
                                        vertexStream.writeFloat(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloat(nx);
                                        vertexStream.writeFloat(ny);
                                        vertexStream.writeFloat(nz);
                                    }
                                } else {
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(getHeight(posX, posY, (short) 6567) + heightOffset);
                                    vertexStream.writeFloatLE(posY);
                                    vertexStream.writeByte((byte) (vertexRgb >> 16));
                                    vertexStream.writeByte((byte) (vertexRgb >> 8));
                                    vertexStream.writeByte((byte) vertexRgb);
                                    vertexStream.writeByte(-1);
                                    vertexStream.writeFloatLE(posX);
                                    vertexStream.writeFloatLE(posY);
                                    if (extraValues != null) {
                                        vertexStream.writeFloatLE(extras != null ? extras[vertex] - 1 : 0.0F);
                                    }
                                    if ((flags & 7) != 0) {
                                        vertexStream.writeFloatLE(nx);
                                        vertexStream.writeFloatLE(ny);
                                        vertexStream.writeFloatLE(nz);
                                    }
                                }
                                // The post-increment hands out slot numbers from 0 upward in write
                                // order.
                                index = nextVertexIndex++;
                                indices[vertex] = (short) index;
                                if (color != -1) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                                // Filed only on a miss, so each key maps to the first slot that
                                // claimed it.
                                vertexTable.putNode(new IntValueNode(indices[vertex]), key);
                            } else {
                                // The stored slot value is read back through the node rather than
                                // recomputed.
                                indices[vertex] = (short) (((IntValueNode) existing).storedValue * -1305247723);
                                index = indices[vertex] & 0xFFFF;
                                if (color != -1 && faceSprites[vertex].key * -1335069911031386367L < vertexSprites[index].key * -1335069911031386367L) {
                                    vertexSprites[index] = faceSprites[vertex];
                                }
                            }
                            // Each batch in the tile records the primary lit color, light and
                            // brightness for this slot.
                            for (int s = 0; s < tileSpriteCount; ++s) {
                                tileSprites[s].writeTintedPixel(index, rgb, light, brightness);
                            }
                            // Incremented once per slot, whether the slot was new or shared.
                            ++vertexCount;
                        }
                    }
                }
            }
            // Covers only written slots; entries past nextVertexIndex were never assigned.
            for (int slot = 0; slot < nextVertexIndex; ++slot) {
                TerrainTextureBatch node = vertexSprites[slot];
                if (node != null) {
                    node.setOpaqueAlpha(slot);
                }
            }
            for (int tileX = 0; tileX < gridWidth * 2011077325; ++tileX) {
                for (int tileY = 0; tileY < gridHeight * -858448345; ++tileY) {
                    short[] indices = cellIndices[tileY * (2011077325 * gridWidth) + tileX];
                    if (indices != null) {
                        int triangle = 0;
                        // pos advances by three each step while triangle advances by one.
                        for (int pos = 0; pos < indices.length; triangle++) {
                            int indexA = indices[pos++] & 0xFFFF;
                            int indexB = indices[pos++] & 0xFFFF;
                            int indexC = indices[pos++] & 0xFFFF;
                            TerrainTextureBatch spriteA = vertexSprites[indexA];
                            TerrainTextureBatch spriteB = vertexSprites[indexB];
                            TerrainTextureBatch spriteC = vertexSprites[indexC];
                            // owner starts null so the first non-null corner batch always takes
                            // it.
                            TerrainTextureBatch owner = null;
                            if (spriteA != null) {
                                spriteA.setFaceBit(tileX, tileY, triangle);
                                owner = spriteA;
                            }
                            if (spriteB != null) {
                                spriteB.setFaceBit(tileX, tileY, triangle);
                                if (owner == null || spriteB.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteB;
                                }
                            }
                            if (spriteC != null) {
                                spriteC.setFaceBit(tileX, tileY, triangle);
                                if (owner == null || spriteC.key * -1335069911031386367L < owner.key * -1335069911031386367L) {
                                    owner = spriteC;
                                }
                            }
                            // Without an owner nothing is marked for this triangle beyond the
                            // corner batches.
                            if (owner != null) {
                                if (spriteA != null) {
                                    owner.setOpaqueAlpha(indexA);
                                }
                                if (spriteB != null) {
                                    owner.setOpaqueAlpha(indexB);
                                }
                                if (spriteC != null) {
                                    owner.setOpaqueAlpha(indexC);
                                }
                                owner.setFaceBit(tileX, tileY, triangle);
                            }
                        }
                    }
                }
            }
            // The stream position after flush gives the upload size.
            vertexStream.flush();
            bufferHandle = renderContext.createVertexBuffer(stride, vertexBuffer, vertexStream.getPosition(), false);
            if (bufferHandle instanceof NativeBufferObject) {
                vertexBuffer.method1687();
            }
            // Bindings are rebuilt on every build so they always refer to the newest bufferHandle.
            positionBinding = new BufferBinding(bufferHandle, 5126, 3, 0);
            colorBinding = new BufferBinding(bufferHandle, 5121, 4, 12);
            int normalOffset;
            if (extraValues != null) {
                texBinding = new BufferBinding(bufferHandle, 5126, 3, 16);
                normalOffset = 28;
            } else {
                texBinding = new BufferBinding(bufferHandle, 5126, 2, 16);
                normalOffset = 24;
            }
            if ((flags & 7) != 0) {
                flagBinding = new BufferBinding(bufferHandle, 5126, 3, normalOffset);
            }
            // keys and sprites have the same length so sortByKey can reorder them together.
            long[] keys = new long[sprites.length];
            for (int i = 0; i < sprites.length; ++i) {
                TerrainTextureBatch node = (TerrainTextureBatch) sprites[i];
                keys[i] = node.key * -1335069911031386367L;
                node.releaseColourBuffer(nextVertexIndex);
            }
            SlotEffect.sortByKey(keys, sprites, 1508688255);
            // terrainGrid is only asked to build blocks when it exists.
            if (terrainGrid != null) {
                terrainGrid.createBlocks();
            }
        } else {
            terrainGrid = null;
        }
        // Without buildFlags bit 2 the tile position and color grids go too.
        if ((buildFlags & 2) == 0) {
            yOffsets = null;
            xOffsets = null;
            faceColors = null;
        }
        // The remaining build inputs are always released at the end of the build.
        extraValues = null;
        altColors = null;
        offsetValues = null;
        spriteGrid = null;
        heightGrid = null;
        spriteTable = null;
        normalX = null;
        normalY = null;
        normalZ = null;
    }

    /**
     * Forwards all arguments unchanged to drawMaskedRegion.
     */
    @Override
    public void drawMaskedRegionC(int x, int y, int radius, boolean[][] mask, boolean flag, int depth) {
        drawMaskedRegion(x, y, radius, mask, flag, depth);
    }

    /**
     * Appends a new TerrainLightMesh to effectList, as addEffectB does.
     */
    @Override
    public void addEffectC(PositionedNode source, int[] indices) {
        effectList.linkLast(new TerrainLightMesh(renderContext, this, source, indices), -1575151539);
    }

    /**
     * Records one tile's vertex arrays and assigns a TerrainTextureBatch to each slot, reusing a
     * batch from spriteTable when texture id, shade and sort data all match. It sets the tile's
     * visibleGrid bit 1 when flag is true and adds the slot count to totalFaces and maxFaceCount,
     * which size the rebuild's buffers. Calling it twice for one tile replaces the arrays but
     * counts both slot totals.
     */
    @Override
    public void addTileFaces(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag) {
        ConfigCache configHolder = renderContext.textureSource;
        // The extra grid is created on first use; tiles recorded earlier keep null extras and are
        // later written with 0.0.
        if (vertexExtra != null && extraValues == null) {
            extraValues = new int[gridWidth * 2011077325][gridHeight * -858448345][];
        }
        // The constructor already creates offsetValues, so this allocation only runs if the field
        // is null.
        if (vertexOffsets != null && offsetValues == null) {
            offsetValues = new int[gridWidth * 2011077325][gridHeight * -858448345][];
        }
        // The arrays are stored by reference, so callers must not change them before the rebuild
        // reads them.
        xOffsets[x][y] = vertexX;
        yOffsets[x][y] = vertexY;
        faceColors[x][y] = colors;
        altColors[x][y] = altColorValues;
        if (extraValues != null) {
            extraValues[x][y] = vertexExtra;
        }
        if (offsetValues != null) {
            offsetValues[x][y] = vertexOffsets;
        }
        TerrainTextureBatch[] spriteArray = spriteGrid[x][y] = new TerrainTextureBatch[colors.length];
        for (int i = 0; i < colors.length; ++i) {
            int targetId = targetIds[i];
            int shade = shades[i];
            // With flags bit 0x20, a texture whose info has hideSprite is replaced by no texture,
            // -1, with shade 128, so such slots share the untextured batch for that sort data.
            if ((flags & 0x20) != 0 && targetId != -1 && configHolder.getTextureInfo(targetId, -34633120).hideSprite) {
                shade = 128;
                targetId = -1;
            }
            // The key combines the three scaled sort keys with shade shifted by 14 and targetId in
            // the low bits; different batches may still meet under one key, which the loop below
            // sorts out.
            long key = ((long) (sortArray.keyA * -670282691) << 48) | ((long) (sortArray.keyB * 934238083) << 42) | ((long) (sortArray.keyC * 1577688347) << 28) | (shade << 14) | targetId;
            LinkedNode node = spriteTable.takeByKey(key);
            // Walks every node stored under the key until one has the same textureId, scale and a
            // matching sorter.
            while (node != null) {
                TerrainTextureBatch spriteNode = (TerrainTextureBatch) node;
                if (spriteNode.textureId == targetId && spriteNode.scale == shade && spriteNode.sorter.matches(sortArray, (byte) 4)) {
                    break;
                }
                node = spriteTable.takeNextByKey(-1351717134);
            }
            // With no match a new batch is created and filed under the key, so later slots with
            // the same settings reuse it.
            if (node == null) {
                spriteArray[i] = new TerrainTextureBatch(this, targetId, shade, sortArray);
                spriteTable.putNode(spriteArray[i], key);
            } else {
                spriteArray[i] = (TerrainTextureBatch) node;
            }
        }
        // Setting bit 1 is what lets the prepareSprite methods rasterize this tile.
        if (flag) {
            visibleGrid[x][y] |= 1;
        }
        // maxFaceCount sizes the rebuild's per-tile batch list.
        if (colors.length > maxFaceCount) {
            maxFaceCount = colors.length;
        }
        totalFaces += colors.length;
    }

    /**
     * Same projection and darkening call as moveSprite.
     */
    @Override
    public void moveSpriteD(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            terrainGrid.darkenSpriteShadeAlt(buffer, screenX, screenY);
        }
    }

    /**
     * Same as prepareSprite: returns null unless visibleGrid bit 1 is set, otherwise a cleared or
     * new mask filled with the tile's triangles.
     */
    @Override
    public MaskRasterizer prepareSpriteC(int x, int y, MaskRasterizer buffer) {
        if ((visibleGrid[x][y] & 1) == 0) {
            return null;
        }
        int size = tileSize * 733200569 >> renderContext.shiftBits;
        ByteMaskRasterizer targetBuffer = (ByteMaskRasterizer) buffer;
        if (targetBuffer == null || !targetBuffer.hasCapacity(size, size)) {
            targetBuffer = new ByteMaskRasterizer(renderContext, size, size);
        } else {
            targetBuffer.clearBuffer();
        }
        targetBuffer.setViewport(0, 0, size, size);
        fillSpriteTriangles(targetBuffer, x, y);
        return targetBuffer;
    }

    /**
     * Same as prepareSprite; the returned mask may be a different object from the buffer passed
     * in.
     */
    @Override
    public MaskRasterizer prepareSpriteD(int x, int y, MaskRasterizer buffer) {
        if ((visibleGrid[x][y] & 1) == 0) {
            return null;
        }
        int size = tileSize * 733200569 >> renderContext.shiftBits;
        ByteMaskRasterizer targetBuffer = (ByteMaskRasterizer) buffer;
        if (targetBuffer == null || !targetBuffer.hasCapacity(size, size)) {
            targetBuffer = new ByteMaskRasterizer(renderContext, size, size);
        } else {
            targetBuffer.clearBuffer();
        }
        targetBuffer.setViewport(0, 0, size, size);
        fillSpriteTriangles(targetBuffer, x, y);
        return targetBuffer;
    }

    /**
     * Same rasterization as fillSpriteTriangles for tile (x, y): offsets shifted by shiftBits,
     * positive-area triangles filled.
     */
    void fillSpriteTrianglesB(ByteMaskRasterizer buffer, int x, int y) {
        int[] xs = xOffsets[x][y];
        int[] ys = yOffsets[x][y];
        int count = xs.length;
        if (renderContext.tempX.length < count) {
            renderContext.tempX = new int[count];
            renderContext.tempY = new int[count];
        }
        int[] scaledX = renderContext.tempX;
        int[] scaledY = renderContext.tempY;
        for (int i = 0; i < count; ++i) {
            scaledX[i] = xs[i] >> renderContext.shiftBits;
            scaledY[i] = ys[i] >> renderContext.shiftBits;
        }
        for (int i = 0; i < count; ) {
            int x0 = scaledX[i];
            int y0 = scaledY[i++];
            int x1 = scaledX[i];
            int y1 = scaledY[i++];
            int x2 = scaledX[i];
            int y2 = scaledY[i++];
            if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
                buffer.fillTriangle(y0, y1, y2, x0, x1, x2);
            }
        }
    }

    /**
     * Same recording as addTileFaces, and the target of both addTriangles methods.
     */
    @Override
    public void addTileFacesB(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag) {
        ConfigCache configHolder = renderContext.textureSource;
        if (vertexExtra != null && extraValues == null) {
            extraValues = new int[gridWidth * 2011077325][gridHeight * -858448345][];
        }
        if (vertexOffsets != null && offsetValues == null) {
            offsetValues = new int[gridWidth * 2011077325][gridHeight * -858448345][];
        }
        xOffsets[x][y] = vertexX;
        yOffsets[x][y] = vertexY;
        faceColors[x][y] = colors;
        altColors[x][y] = altColorValues;
        if (extraValues != null) {
            extraValues[x][y] = vertexExtra;
        }
        if (offsetValues != null) {
            offsetValues[x][y] = vertexOffsets;
        }
        TerrainTextureBatch[] spriteArray = spriteGrid[x][y] = new TerrainTextureBatch[colors.length];
        for (int i = 0; i < colors.length; ++i) {
            int targetId = targetIds[i];
            int shade = shades[i];
            // Same hideSprite substitution as addTileFaces, active only with flags bit 0x20.
            if ((flags & 0x20) != 0 && targetId != -1 && configHolder.getTextureInfo(targetId, -34633120).hideSprite) {
                shade = 128;
                targetId = -1;
            }
            long key = ((long) (sortArray.keyA * -670282691) << 48) | ((long) (sortArray.keyB * 934238083) << 42) | ((long) (sortArray.keyC * 1577688347) << 28) | (shade << 14) | targetId;
            // Batches filed under the same key are checked in turn until the full settings match.
            LinkedNode node = spriteTable.takeByKey(key);
            while (node != null) {
                TerrainTextureBatch spriteNode = (TerrainTextureBatch) node;
                if (spriteNode.textureId == targetId && spriteNode.scale == shade && spriteNode.sorter.matches(sortArray, (byte) 86)) {
                    break;
                }
                node = spriteTable.takeNextByKey(-1169105146);
            }
            if (node == null) {
                spriteArray[i] = new TerrainTextureBatch(this, targetId, shade, sortArray);
                spriteTable.putNode(spriteArray[i], key);
            } else {
                spriteArray[i] = (TerrainTextureBatch) node;
            }
        }
        if (flag) {
            visibleGrid[x][y] |= 1;
        }
        if (colors.length > maxFaceCount) {
            maxFaceCount = colors.length;
        }
        // totalFaces grows by one per slot, three per face when called from addTriangles.
        totalFaces += colors.length;
    }

    /**
     * Same projection and darkening call as moveSprite.
     */
    @Override
    public void moveSpriteF(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            terrainGrid.darkenSpriteShadeAlt(buffer, screenX, screenY);
        }
    }

    /**
     * Same projection and darkening call as moveSprite.
     */
    @Override
    public void moveSpriteE(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            terrainGrid.darkenSpriteShadeAlt(buffer, screenX, screenY);
        }
    }

    /**
     * Same test as spriteHit: false without terrainGrid or buffer, else the answer of
     * hasZeroShadeSpriteAlt at the projected point.
     */
    @Override
    public boolean spriteHitB(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            return terrainGrid.hasZeroShadeSpriteAlt(buffer, screenX, screenY);
        }
        return false;
    }

    /**
     * Same projection setup and index build as drawTerrain, drawing the masked tiles of [minX,
     * maxX) x [minY, maxY) in one indexed call.
     */
    @Override
    public void drawTerrainB(int offsetX, int offsetY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask) {
        Drawable channel = renderContext.getRenderTarget(1447443509);
        if (totalFaces <= 0 || channel == null) {
            return;
        }
        renderContext.resetState();
        renderContext.setColorWrite(false);
        renderContext.setDepthWrite(false);
        renderContext.setFogEnabled(false);
        renderContext.setBlendEnabled(false);
        renderContext.setAlphaRef(0);
        renderContext.setPolygonOffset(-2);
        renderContext.bindTexture(null);
        // matrix is static, so every instance's projection overwrites the same array; it is loaded
        // into OpenGL right after being filled.
        matrix[0] = scale / (128.0F * (tileSize * 733200569) * channel.getWidth());
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = scale / (128.0F * (tileSize * 733200569) * channel.getHeight());
        matrix[6] = 0.0F;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = 0.0F;
        matrix[10] = 0.0F;
        matrix[11] = 0.0F;
        matrix[12] = -1.0F - (minX * scale / 128.0F - offsetX * 2) / channel.getWidth();
        matrix[13] = 1.0F - (2 * offsetY + maxY * scale / 128.0F) / channel.getHeight();
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
        OpenGL.glMatrixMode(5889);
        OpenGL.glLoadMatrixf(matrix, 0);
        matrix[0] = 1.0F;
        matrix[1] = 0.0F;
        matrix[2] = 0.0F;
        matrix[3] = 0.0F;
        matrix[4] = 0.0F;
        matrix[5] = 0.0F;
        matrix[6] = 1.0F;
        matrix[7] = 0.0F;
        matrix[8] = 0.0F;
        matrix[9] = 1.0F;
        matrix[10] = 0.0F;
        matrix[11] = 0.0F;
        matrix[12] = 0.0F;
        matrix[13] = 0.0F;
        matrix[14] = 0.0F;
        matrix[15] = 1.0F;
        OpenGL.glMatrixMode(5888);
        OpenGL.glLoadMatrixf(matrix, 0);
        if ((flags & 7) != 0) {
            renderContext.setDepthWrite(true);
            renderContext.enableLighting();
        } else {
            renderContext.setDepthWrite(false);
        }
        renderContext.bindBuffers(positionBinding, flagBinding, colorBinding, texBinding);
        // Sized at two bytes per slot so every tile's indices fit even with the whole grid masked.
        if (renderContext.indexBuffer.data.length < vertexCount * 2) {
            renderContext.indexBuffer = new PacketBuffer(vertexCount * 2);
        } else {
            renderContext.indexBuffer.position = 0;
        }
        int indexCount = 0;
        PacketBuffer indexBuffer = renderContext.indexBuffer;
        // Both branches produce the same indices; only byte order differs.
        if (renderContext.bigEndian) {
            for (int sy = minY; sy < maxY; sy++) {
                int cell = sy * (2011077325 * gridWidth) + minX;
                for (int sx = minX; sx < maxX; sx++) {
                    // mask is read relative to minX and minY, so it must cover the full rectangle.
                    if (mask[sx - minX][sy - minY]) {
                        short[] tileIndices = cellIndices[cell];
                        if (tileIndices != null) {
                            for (int k = 0; k < tileIndices.length; ++k) {
                                indexBuffer.writeShortBE(tileIndices[k] & 0xFFFF);
                                ++indexCount;
                            }
                        }
                    }
                    ++cell;
                }
            }
        } else {
            for (int sy = minY; sy < maxY; sy++) {
                int cell = sy * (2011077325 * gridWidth) + minX;
                for (int sx = minX; sx < maxX; sx++) {
                    if (mask[sx - minX][sy - minY]) {
                        short[] tileIndices = cellIndices[cell];
                        if (tileIndices != null) {
                            for (int k = 0; k < tileIndices.length; ++k) {
                                indexBuffer.writeShortLE(tileIndices[k] & 0xFFFF, (byte) 7);
                                ++indexCount;
                            }
                        }
                    }
                    ++cell;
                }
            }
        }
        // No draw is issued when no masked tile had an index list.
        if (indexCount > 0) {
            IndexBufferView view = new IndexBufferView(renderContext, 5123, indexBuffer.data, indexBuffer.position * -1122588973);
            renderContext.drawIndexed(view, 4, 0, indexCount);
        }
    }

    /**
     * Forwards all arguments unchanged to drawMaskedRegion.
     */
    @Override
    public void drawMaskedRegionD(int x, int y, int radius, boolean[][] mask, boolean flag, int depth) {
        drawMaskedRegion(x, y, radius, mask, flag, depth);
    }

    /**
     * Same expansion as addTriangles: per-face values copied to three slots, per-vertex values
     * looked up by corner index, then handed to addTileFacesB.
     */
    @Override
    public void addTrianglesB(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag) {
        int faceCount = colors.length;
        int[] outX = new int[faceCount * 3];
        int[] outY = new int[faceCount * 3];
        int[] outColors = new int[faceCount * 3];
        int[] outAlt = altColorValues != null ? new int[faceCount * 3] : null;
        int[] outTargets = new int[faceCount * 3];
        int[] outShades = new int[faceCount * 3];
        int[] outOffsets = vertexOffsets != null ? new int[faceCount * 3] : null;
        int[] outExtra = vertexExtra != null ? new int[faceCount * 3] : null;
        int pos = 0;
        for (int face = 0; face < faceCount; ++face) {
            int a = faceA[face];
            int b = faceB[face];
            int c = faceC[face];
            outX[pos] = vertexX[a];
            outY[pos] = vertexY[a];
            outColors[pos] = colors[face];
            outTargets[pos] = targetIds[face];
            outShades[pos] = shades[face];
            if (altColorValues != null) {
                outAlt[pos] = altColorValues[face];
            }
            if (vertexOffsets != null) {
                outOffsets[pos] = vertexOffsets[a];
            }
            if (vertexExtra != null) {
                outExtra[pos] = vertexExtra[a];
            }
            ++pos;
            outX[pos] = vertexX[b];
            outY[pos] = vertexY[b];
            outColors[pos] = colors[face];
            outTargets[pos] = targetIds[face];
            outShades[pos] = shades[face];
            if (altColorValues != null) {
                outAlt[pos] = altColorValues[face];
            }
            if (vertexOffsets != null) {
                outOffsets[pos] = vertexOffsets[b];
            }
            if (vertexExtra != null) {
                outExtra[pos] = vertexExtra[b];
            }
            ++pos;
            outX[pos] = vertexX[c];
            outY[pos] = vertexY[c];
            outColors[pos] = colors[face];
            outTargets[pos] = targetIds[face];
            outShades[pos] = shades[face];
            if (altColorValues != null) {
                outAlt[pos] = altColorValues[face];
            }
            if (vertexOffsets != null) {
                outOffsets[pos] = vertexOffsets[c];
            }
            if (vertexExtra != null) {
                outExtra[pos] = vertexExtra[c];
            }
            ++pos;
        }
        // The flattened arrays become the tile's recorded data, owned by the tile from here on.
        addTileFacesB(x, y, outX, outOffsets, outY, outExtra, outColors, outAlt, outTargets, outShades, sortArray, flag);
    }

    /**
     * Appends a new TerrainLightMesh to effectList, as addEffectB does.
     */
    @Override
    public void addEffect(PositionedNode source, int[] indices) {
        effectList.linkLast(new TerrainLightMesh(renderContext, this, source, indices), -1904355781);
    }

    /* Optional terrain block helper, created when flag 0x10 is set. */
    TerrainGrid terrainGrid;
    /**
     * Largest colors length passed to addTileFaces for any tile; sizes the per-tile batch scratch
     * in the rebuild.
     */
    int maxFaceCount;
    /**
     * Sum of colors lengths over all addTileFaces calls, one per vertex slot; bounds the vertex
     * buffer, slot arrays and colour buffers, and 0 makes the rebuild empty.
     */
    int totalFaces;

    /**
     * Sets up empty per-tile grids sized xSize by ySize, per-corner grids one larger, and a unit
     * normal at each interior corner computed from gridNormals. sampleShift is the tile shift
     * minus 2, and posX steps by 1 << tile shift per tile, so sampleMask is a quarter of a tile
     * and each tile edge has five shareable points.
     */
    TerrainSpriteFrame(OpenGlToolkit context, int build, int flags, int xSize, int ySize, int[][] heightmap, int[][] gridNormals, int scale) {
        super(xSize, ySize, scale, heightmap);
        effectList = new LinkedNodeList();
        renderContext = context;
        // Must be set before sampleMask, which is derived from it.
        sampleShift = tileShift * 1844367393 - 2;
        sampleMask = 1 << sampleShift;
        buildFlags = build;
        this.flags = flags;
        offsetValues = new int[xSize][ySize][];
        spriteGrid = new TerrainTextureBatch[xSize][ySize][];
        xOffsets = new int[xSize][ySize][];
        yOffsets = new int[xSize][ySize][];
        faceColors = new int[xSize][ySize][];
        altColors = new int[xSize][ySize][];
        // A flat array indexed tileY * stride + tileX by the build and draw methods.
        cellIndices = new short[xSize * ySize][];
        visibleGrid = new byte[xSize][ySize];
        heightGrid = new byte[xSize + 1][ySize + 1];
        normalX = new float[gridWidth * 2011077325 + 1][gridHeight * -858448345 + 1];
        normalY = new float[gridWidth * 2011077325 + 1][gridHeight * -858448345 + 1];
        normalZ = new float[gridWidth * 2011077325 + 1][gridHeight * -858448345 + 1];
        // Border corners are skipped and keep a zero normal, which bakes to brightness equal to
        // ambientIntensity.
        for (int y = 1; y < gridHeight * -858448345; ++y) {
            for (int x = 1; x < gridWidth * 2011077325; ++x) {
                // Central differences: z0 across X and x0 across Y, each spanning two samples.
                int z0 = gridNormals[x + 1][y] - gridNormals[x - 1][y];
                int x0 = gridNormals[x][y + 1] - gridNormals[x][y - 1];
                // The unnormalized normal is (z0, -2 * scale, x0); flat ground gives (0, -1, 0),
                // and z0 = 2 * scale tilts it to about (0.71, -0.71, 0).
                float invLen = (float) (1.0 / Math.sqrt(z0 * z0 + 4 * scale * scale + x0 * x0));
                normalX[x][y] = z0 * invLen;
                normalY[x][y] = -scale * 2 * invLen;
                normalZ[x][y] = x0 * invLen;
            }
        }
        // spriteTable is created with size 128 and collects batches until the rebuild sets it to
        // null.
        spriteTable = new CacheTable(128);
        if ((flags & 16) != 0) {
            terrainGrid = new TerrainGrid(renderContext, this);
        }
    }

    /**
     * Same rasterization as fillSpriteTriangles: tile offsets shifted by shiftBits into the shared
     * temp arrays, then positive-area triangles filled.
     */
    void fillSpriteTrianglesC(ByteMaskRasterizer buffer, int x, int y) {
        int[] xs = xOffsets[x][y];
        int[] ys = yOffsets[x][y];
        int count = xs.length;
        if (renderContext.tempX.length < count) {
            renderContext.tempX = new int[count];
            renderContext.tempY = new int[count];
        }
        int[] scaledX = renderContext.tempX;
        int[] scaledY = renderContext.tempY;
        for (int i = 0; i < count; ++i) {
            scaledX[i] = xs[i] >> renderContext.shiftBits;
            scaledY[i] = ys[i] >> renderContext.shiftBits;
        }
        // Steps three offsets at a time, so an offset count that is not a multiple of three reads
        // past the triangle data.
        for (int i = 0; i < count; ) {
            int x0 = scaledX[i];
            int y0 = scaledY[i++];
            int x1 = scaledX[i];
            int y1 = scaledY[i++];
            int x2 = scaledX[i];
            int y2 = scaledY[i++];
            if ((x0 - x1) * (y1 - y2) - (y1 - y0) * (x2 - x1) > 0) {
                buffer.fillTriangle(y0, y1, y2, x0, x1, x2);
            }
        }
    }

    /**
     * Forwards all arguments unchanged to drawMaskedRegion.
     */
    @Override
    public void drawMaskedRegionE(int x, int y, int radius, boolean[][] mask, boolean flag, int depth) {
        drawMaskedRegion(x, y, radius, mask, flag, depth);
    }

    /**
     * Same projection as moveSprite, but brightens through brightenSpriteShadeAlt3.
     */
    @Override
    public void moveSpriteH(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag) {
        if (terrainGrid != null && buffer != null) {
            int screenX = x - (y * renderContext.cameraOffsetX >> 8) >> renderContext.shiftBits;
            int screenY = z - (y * renderContext.cameraOffsetY >> 8) >> renderContext.shiftBits;
            terrainGrid.brightenSpriteShadeAlt3(buffer, screenX, screenY);
        }
    }
}
