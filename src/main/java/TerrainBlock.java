/**
 * One block of TerrainGrid's shade grid on the OpenGL fixed-function path (TerrainGrid.createBlocks
 * builds blockColumns by blockRows of them); the OpenGL counterpart of ShadedTileMesh, which does
 * the same job for TerrainGrid2 on the NativeToolkit path. NOT IN THE TREE: how the OpenGL block
 * keeps its face indices and its shade texture, and how draw / drawIndices draw them; those methods
 * throw.
 */
public class TerrainBlock {
    OpenGlToolkit renderer;
    TerrainGrid grid;
    TerrainSpriteFrame heightMap;
    int column;
    int row;
    int blockShift;
    /**
     * The block's first cell in the grid's shade buffer (column and row times 128, plus the
     * one-cell border).
     */
    int originX;
    int originY;
    /**
     * Set by TerrainGrid when a sprite changes a cell of this block; starts set, as
     * ShadedTileMesh.lightmapDirty, so the first draw builds the shade.
     */
    boolean dirty = true;

    TerrainBlock(OpenGlToolkit renderer, TerrainGrid grid, TerrainSpriteFrame heightMap, int column,
            int row, int blockShift, int originX, int originY) {
        this.renderer = renderer;
        this.grid = grid;
        this.heightMap = heightMap;
        this.column = column;
        this.row = row;
        this.blockShift = blockShift;
        this.originX = originX;
        this.originY = originY;
    }

    /**
     * Draws all faces of the block.
     */
    void draw() {
        throw new IllegalStateException("TerrainBlock.draw: the OpenGL block mesh and its shade texture are not in the tree");
    }

    /**
     * Draws count face indices written into indices (two bytes each, in the renderer's byte order).
     */
    void drawIndices(byte[] indices, int count) {
        throw new IllegalStateException("TerrainBlock.drawIndices: the OpenGL block mesh and its shade texture are not in the tree");
    }
}
