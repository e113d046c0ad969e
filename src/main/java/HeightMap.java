/**
 * The ground of one scene level: the corner heights of a grid of gridWidth by gridHeight tiles,
 * tileSize units each (tileSize is 1 << tileShift). Heights are read per tile corner with
 * getTileHeight, or at any point in world units with getHeight, which blends the four corners of
 * the tile. The toolkits' ground meshes extend it and draw it.
 */
public abstract class HeightMap {
	int gridWidth;
	int gridHeight;
	int tileSize;
	int tileShift;
	/**
	 * Indexed [x][y] by corner; getHeight reads heights[tileX + 1][tileZ + 1], so the array needs
	 * one more entry than tiles along each axis for the last tile.
	 */
	int[][] heights;

	/**
	 * tileSize is stored before the loop below halves the parameter down to 1, so the field keeps
	 * the full size while the loop only counts steps.
	 */
	HeightMap(int width, int height, int tileSize, int[][] heights) {
		this.gridWidth = width * -269032955;
		this.gridHeight = height * -1113296489;
		this.tileSize = tileSize * -1296284279;
		// The loop counts halvings, giving floor(log2(tileSize)): 128 gives 7, 100 gives 6, and 1
		// or less gives 0.
		int shift = 0;
		while (tileSize > 1) {
			tileSize >>= 1;
			shift++;
		}
		this.tileShift = shift * -1022053407;
		this.heights = heights;
	}

	/**
	 * The height at corner (x, y) of the grid.
	 */
	final int getTileHeight(int x, int y, int dummy) {
		// There is no bounds check here, unlike getHeight, so a corner off the array throws
		// ArrayIndexOutOfBoundsException.
		return heights[x][y];
	}

	/**
	 * The height at world point (x, z): the heights of the tile's four corners blended by the
	 * point's offset inside the tile. Points off the grid read 0.
	 */
	final int getHeight(int x, int z, short dummy) {
		// Shifting right by tileShift turns world units into a tile index; a negative coordinate
		// gives a negative index, which the check below sends to 0.
		int tileX = x >> tileShift * 1844367393;
		int tileZ = z >> tileShift * 1844367393;
		// Only tiles 0 to gridWidth - 1 and 0 to gridHeight - 1 pass, so the +1 corner reads below
		// stay inside a grid of corners.
		if (tileX < 0 || tileZ < 0 || tileX > gridWidth * 2011077325 - 1 || tileZ > gridHeight * -858448345 - 1)
			return 0;
		int size = tileSize * 733200569;
		// Masking with size - 1 gives the offset inside the tile only when tileSize is a power of
		// two; with 128, x = 320 gives offset 64 in tile 2.
		int offsetX = x & size - 1;
		int offsetZ = z & size - 1;
		// Blends the two corners on the low-z edge by offsetX, then shifts back down by tileShift;
		// with size 128, offset 64 and corner heights 100 and 200, (100 * 64 + 200 * 64) >> 7
		// gives 150.
		int near = heights[tileX][tileZ] * (size - offsetX) + heights[tileX + 1][tileZ] * offsetX >> tileShift * 1844367393;
		// Same blend along the high-z edge, using the corners at tileZ + 1.
		int far = heights[tileX][tileZ + 1] * (size - offsetX) + heights[tileX + 1][tileZ + 1] * offsetX >> tileShift * 1844367393;
		// Blends the two edge values by offsetZ; a point on a tile corner (offsets 0) returns that
		// corner's height exactly, since the other weights are 0.
		return near * (size - offsetZ) + far * offsetZ >> tileShift * 1844367393;
	}

	public abstract void raiseHeight(int x, int y, int height);

	public abstract MaskRasterizer prepareSprite(int x, int y, MaskRasterizer buffer);

	public abstract void moveSprite(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract void rebuildGeometry();

	public abstract void drawMaskedRegionB(int x, int y, int radius, boolean[][] mask, boolean flag, int depth);

	public abstract void drawTerrain(int offsetX, int offsetY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask);

	public abstract MaskRasterizer prepareSpriteB(int x, int y, MaskRasterizer buffer);

	public abstract boolean spriteHit(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract void moveSpriteB(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract void moveSpriteC(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract void raiseHeightB(int x, int y, int height);

	public abstract void raiseHeightC(int x, int y, int height);

	public abstract void addTriangles(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag);

	public abstract void raiseHeightD(int x, int y, int height);

	public abstract void addEffectB(PositionedNode source, int[] indices);

	public abstract void rebuildGeometryB();

	public abstract void rebuildGeometryC();

	public abstract void rebuildGeometryD();

	public abstract void drawMaskedRegionC(int x, int y, int radius, boolean[][] mask, boolean flag, int depth);

	public abstract void addEffectC(PositionedNode source, int[] indices);

	public abstract void addTileFaces(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag);

	public abstract void moveSpriteD(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract MaskRasterizer prepareSpriteC(int x, int y, MaskRasterizer buffer);

	public abstract MaskRasterizer prepareSpriteD(int x, int y, MaskRasterizer buffer);

	public abstract void addTileFacesB(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag);

	public abstract void moveSpriteF(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract void moveSpriteE(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract boolean spriteHitB(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);

	public abstract void drawTerrainB(int offsetX, int offsetY, int scale, int minX, int minY, int maxX, int maxY, boolean[][] mask);

	public abstract void drawMaskedRegionD(int x, int y, int radius, boolean[][] mask, boolean flag, int depth);

	public abstract void addTrianglesB(int x, int y, int[] vertexX, int[] vertexOffsets, int[] vertexY, int[] vertexExtra, int[] faceA, int[] faceB, int[] faceC, int[] colors, int[] altColorValues, int[] targetIds, int[] shades, SortArray sortArray, boolean flag);

	public abstract void addEffect(PositionedNode source, int[] indices);

	public abstract void drawMaskedRegionE(int x, int y, int radius, boolean[][] mask, boolean flag, int depth);

	public abstract void moveSpriteH(MaskRasterizer buffer, int x, int y, int z, int rotation, boolean flag);
}
