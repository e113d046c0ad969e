/*
 * Builds one square block of terrain cells into an index buffer and draws it with a 128 by 128
 * shading texture taken from the TerrainGrid2 mask. The constructor walks the block's per-cell
 * index lists from the TerrainSpriteFrame twice: first to count the indices, then to copy them and
 * track the lowest and highest vertex used. Each draw method with a positive count first brings
 * the lightmap up to date. It then binds the index buffer on the NativeToolkit, fills the
 * TerrainDrawCall fields and draws. The lightmap is regenerated only while lightmapDirty is set
 * and the mask hash has changed, as single-byte pixels when that format is supported and as int
 * pixels otherwise.
 */
import java.nio.ByteBuffer;

public class ShadedTileMesh {
    int originY;
    static final int REGION_SIZE = 128;
    /**
     * Together with minVertex, bounds the vertex range a draw may touch: indices spanning 40 to 95
     * give vertexStart 40 and vertexCount 56.
     */
    int maxVertex;
    IndexBufferResource vertexBuffer;
    int originX;
    NativeToolkit renderContext;
    /**
     * Starts true so the first draw builds the lightmap.
     */
    boolean lightmapDirty = true;
    /**
     * Hash of the mask from the last lightmap build; -1 until the first build.
     */
    int lastCount = -1;
    /**
     * Whole triangles in vertexBuffer; zero when the block has no indices, which makes the draw
     * methods that use it do nothing.
     */
    int triangleCount;
    int minVertex;
    static final int LOD_LEVEL = 7;
    TerrainGrid2 terrain;
    Texture lightmap;
    /**
     * Pixel arrays are allocated on first use at 16384 entries (128 × 128) and reused by later
     * rebuilds.
     */
    int[] argbPixels;
    byte[] alphaPixels;

    /**
     * Draws every triangle of this mesh's own buffer from index 0; drawSecondary and drawTertiary
     * do exactly the same.
     */
    void drawPrimary(TerrainDrawCall renderContext) {
        this.drawWithBuffer(renderContext, this.vertexBuffer, 0, this.triangleCount);
    }

    void drawSecondary(TerrainDrawCall renderContext) {
        this.drawWithBuffer(renderContext, this.vertexBuffer, 0, this.triangleCount);
    }

    /**
     * The count guard also covers a block that had no indices, where vertexBuffer is null. The
     * parameter shadows the field, so the index buffer is bound on the NativeToolkit while texture
     * and range go on the draw call.
     */
    void drawWithBuffer(TerrainDrawCall renderContext, IndexBufferResource source, int offset, int count) {
        if (count > 0) {
            this.rebuildLightmap();
            this.renderContext.setIndexBuffer(source);
            renderContext.texture = this.lightmap;
            renderContext.vertexStart = this.minVertex;
            renderContext.vertexCount = this.maxVertex - this.minVertex + 1;
            renderContext.indexOffset = offset;
            renderContext.primitiveCount = count;
            renderContext.draw(false);
        }
    }

    void rebuildLightmap() {
        if (!this.lightmapDirty)
            return;
        // Cleared before the hash check, so a matching hash also leaves the flag off.
        this.lightmapDirty = false;
        byte[] terrainBytes = this.terrain.mask;

        // hash of the occupied cells, so an unchanged region keeps its lightmap
        int litCount = 0;
        int width = this.terrain.width;
        int index = this.originX + this.originY * this.terrain.width;
        int row;
        int col;
        // Counting from -128 up to 0 runs exactly 128 rows and columns.
        for (row = -128; row < 0; row++) {
            litCount = (litCount << 8) - litCount;
            for (col = -128; col < 0; col++) {
                if (terrainBytes[index++] != 0) {
                    litCount++;
                }
            }
            // Jumps from the end of this row's 128 cells to the block's first column in the next
            // mask row.
            index += width - 128;
        }

        if (this.lightmap != null && this.lastCount == litCount) {
            this.lightmapDirty = false;
            return;
        }

        this.lastCount = litCount;

        int out = 0;
        index = this.originX + this.originY * width;

        // Chooses the single-byte texture path when the toolkit supports it; otherwise the same
        // shades go into the top byte of int pixels.
        if (this.renderContext.supportsFormat(Pivot.BOTTOM, PacketType.UNSIGNED_BYTE)) {
            if (this.alphaPixels == null)
                this.alphaPixels = new byte[16384];
            byte[] bytes = this.alphaPixels;
            for (row = -128; row < 0; row++) {
                for (col = -128; col < 0; col++) {
                    if (terrainBytes[index] != 0) {
                        bytes[out++] = 68;
                    } else {
                        // shade empty cells by the number of occupied neighbours
                        int neighbors = 0;
                        if (terrainBytes[index - 1] != 0)
                            neighbors++;
                        if (terrainBytes[index + 1] != 0)
                            neighbors++;
                        if (terrainBytes[index - width] != 0)
                            neighbors++;
                        if (terrainBytes[index + width] != 0)
                            neighbors++;
                        bytes[out++] = (byte) (17 * neighbors);
                    }
                    index++;
                }
                index += this.terrain.width - 128;
            }

            // The first build creates the texture with edge clamping; later builds overwrite its
            // pixels in place.
            if (this.lightmap == null) {
                this.lightmap = renderContext.createByteTexture(Pivot.BOTTOM, 128, 128, false, alphaPixels);
                this.lightmap.setWrap(false, false);
            } else {
                this.lightmap.writeBytes(0, 0, 128, 128, alphaPixels, Pivot.BOTTOM, 0, 128);
            }
        } else {
            if (this.argbPixels == null)
                this.argbPixels = new int[16384];
            int[] ints = this.argbPixels;
            for (row = -128; row < 0; row++) {
                for (col = -128; col < 0; col++) {
                    if (terrainBytes[index] != 0) {
                        // Equals 68 << 24: the occupied shade from the byte path, held in the top
                        // byte with the low bytes zero.
                        ints[out++] = 1140850688;
                    } else {
                        int neighbors = 0;
                        if (terrainBytes[index - 1] != 0)
                            neighbors++;
                        if (terrainBytes[index + 1] != 0)
                            neighbors++;
                        if (terrainBytes[index - width] != 0)
                            neighbors++;
                        if (terrainBytes[index + width] != 0)
                            neighbors++;
                        // Multiplication binds tighter than the shift, so two neighbours give 34
                        // << 24.
                        ints[out++] = 17 * neighbors << 24;
                    }
                    index++;
                }
                index += this.terrain.width - 128;
            }

            if (this.lightmap == null) {
                this.lightmap = renderContext.createIntTexture(128, 128, false, argbPixels);
                this.lightmap.setWrap(false, false);
            } else {
                this.lightmap.writePixels(0, 0, 128, 128, argbPixels, 0, 128);
            }
        }
    }

    void drawTertiary(TerrainDrawCall renderContext) {
        this.drawWithBuffer(renderContext, this.vertexBuffer, 0, this.triangleCount);
    }

    /**
     * The block covers 1 << shift cells per side, starting at regionX << shift. With shift 3 and
     * regionX 2 it spans columns 16 to 23.
     */
    ShadedTileMesh(NativeToolkit renderContext, TerrainGrid2 terrain, TerrainSpriteFrame source, int regionX, int regionY, int shift, int originX, int originY) {
        this.renderContext = renderContext;
        this.terrain = terrain;
        this.originX = originX;
        this.originY = originY;
        int size = 1 << shift;

        int total = 0;
        int baseX = regionX << shift;
        int baseY = regionY << shift;
        
        int dx;
        int dy;
        int k;
        short[] vertices;
        
        for (dy = 0; dy < size; dy++) {
            int row = (baseY + dy);
            // Both passes use the same stride expression, so the second pass copies exactly the
            // lists the first pass counted.
            int index = row * (source.gridWidth * 2011077325) + baseX;
            for (dx = 0; dx < size; dx++) {
                vertices = source.cellIndices[index++];
                if (vertices != null) {
                    total += vertices.length;
                }
            }
        }

        if (total > 0) {
            // Opposite extremes make the first index processed set both bounds.
            this.maxVertex = Integer.MIN_VALUE;
            this.minVertex = Integer.MAX_VALUE;
            this.vertexBuffer = renderContext.createIndexBuffer(false);
            this.vertexBuffer.resize(total);
            // The toolkit's shared scratch buffer is cleared and refilled here, so it must hold
            // total × 2 bytes.
            ByteBuffer buffer = renderContext.scratchBuffer;
            buffer.clear();

            for (dy = 0; dy < size; dy++) {
                int row = (baseY + dy);
                int index = row * (source.gridWidth * 2011077325) + baseX;

                for (dx = 0; dx < size; dx++) {
                    vertices = source.cellIndices[index++];
                    if (vertices != null) {
                        for (k = 0; k < vertices.length; k++) {
                            // Masking reads the stored short as unsigned, so 0xFFFF becomes index
                            // 65535 rather than -1.
                            int vertex = vertices[k] & '\uffff';
                            if (vertex < this.minVertex) {
                                this.minVertex = vertex;
                            }

                            if (vertex > this.maxVertex) {
                                this.maxVertex = vertex;
                            }

                            buffer.putShort((short) vertex);
                        }
                    }
                }
            }

            // Uploads exactly the bytes written, which buffer.position() reports as twice the
            // index count.
            this.vertexBuffer.upload(0, buffer.position(), this.renderContext.scratchBufferAddress);
            // Three indices per triangle: 12 indices give 4 triangles.
            this.triangleCount = total / 3;
        } else {
            // No index buffer is created here, so vertexBuffer stays null.
            this.triangleCount = 0;
            this.lightmap = null;
        }
    }

    /**
     * Same steps as drawWithBuffer, with the caller choosing the buffer, first index and triangle
     * count.
     */
    void drawWithOffset(TerrainDrawCall renderContext, IndexBufferResource source, int offset, int count) {
        if (count > 0) {
            this.rebuildLightmap();
            this.renderContext.setIndexBuffer(source);
            renderContext.texture = this.lightmap;
            renderContext.vertexStart = this.minVertex;
            renderContext.vertexCount = this.maxVertex - this.minVertex + 1;
            renderContext.indexOffset = offset;
            renderContext.primitiveCount = count;
            renderContext.draw(false);
        }
    }

    /**
     * Same steps as drawWithBuffer; the min and max vertex range still comes from this mesh,
     * whatever buffer is passed in.
     */
    void drawWithStride(TerrainDrawCall renderContext, IndexBufferResource source, int offset, int count) {
        if (count > 0) {
            this.rebuildLightmap();
            this.renderContext.setIndexBuffer(source);
            renderContext.texture = this.lightmap;
            renderContext.vertexStart = this.minVertex;
            renderContext.vertexCount = this.maxVertex - this.minVertex + 1;
            renderContext.indexOffset = offset;
            renderContext.primitiveCount = count;
            renderContext.draw(false);
        }
    }

    /**
     * Same steps as drawWithBuffer; a count of zero or less draws nothing and leaves the lightmap
     * untouched.
     */
    void drawWithCount(TerrainDrawCall renderContext, IndexBufferResource source, int offset, int count) {
        if (count > 0) {
            this.rebuildLightmap();
            this.renderContext.setIndexBuffer(source);
            renderContext.texture = this.lightmap;
            renderContext.vertexStart = this.minVertex;
            renderContext.vertexCount = this.maxVertex - this.minVertex + 1;
            renderContext.indexOffset = offset;
            renderContext.primitiveCount = count;
            renderContext.draw(false);
        }
    }
}
