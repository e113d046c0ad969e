/**
 * The world scene: the tiles of every level, the ground height maps, the lights on each tile, the
 * grid of open tiles around the camera and the occlusion tester. The region loader builds it with
 * the tile shift (9: tiles of 512 units), the level count, the size in tiles, the view radius in
 * tiles and whether an overlay (second) ground is kept.
 *
 * secondaryTiles and flatHeights hold the overlay scene and exist only when it is kept.
 * heights is the ground being worked on; it is baseHeights for the main scene and flatHeights,
 * the overlay ground, while the overlay scene is built.
 *
 * NOT IN THE TREE: how a loc's ground model (SceneModelData) is added to and removed from the
 * scene (addModel/removeModel throw), how a moving entity is queued for the frame (addEntity) and
 * where a tile keeps its ground-item pile (removeObject/addObject); those methods throw.
 */
public class SceneData {
	RenderToolkit renderContext;
	int tileShift;
	int tileSize;
	int levelCount;
	int sizeX;
	int sizeY;
	int gridRadius;
	int baseX;
	int baseZ;
	int wallThickness;
	int visibilityMarker;
	int cameraX;
	int cameraY;
	int cameraZ;
	SceneTile[][][] tiles;
	SceneTile[][][] secondaryTiles;
	HeightMap[] heights;
	HeightMap[] baseHeights;
	HeightMap[] flatHeights;
	boolean[][] openTiles;
	long[][][] tileLights;
	LightEntry[] lightEntries;
	SceneOccluder occlusionTester;
	// The pick list 002 SceneObjectInfo reads (left-out 001 twin SceneInteractionHelper: getRenderScene().pickList);
	// nothing in the tree sets it.
	ActorListHolder pickResults;
	/** SceneOccluder marks its profiling points on it; nothing in the tree creates it. */
	Profiler profiler;

	// The ground-item piles RegionLoader refreshes after a region shift while this is set; nothing in
	// the tree sets it.
	Object itemPiles;

	/**
	 * What 003 RegionLoader calls on the renderer around a scene rebuild: releasing it, the build mode
	 * and its highlight, the end of the build and a ground-item pile's refresh. What each does is not
	 * in the tree, so they throw.
	 */
	void release(byte dummy) {
		throw new IllegalStateException("SceneData.release: what releasing the scene frees is not in the tree");
	}

	void setBuildMode(int mode, byte dummy) {
		throw new IllegalStateException("SceneData.setBuildMode: not in the tree");
	}

	void setBuildHighlight(Object highlight, int dummy) {
		throw new IllegalStateException("SceneData.setBuildHighlight: not in the tree");
	}

	void finishBuild(int dummy) {
		throw new IllegalStateException("SceneData.finishBuild: not in the tree");
	}

	void refreshItemPile(int level, int x, int z, int dummy) {
		throw new IllegalStateException("SceneData.refreshItemPile: not in the tree");
	}

	/**
	 * What the minimap builder (002 MinimapRenderer, 001 CompressionBlockDecoder; the left-out 002 copy
	 * calls it prepare) does to the scene before drawing the map image. Not in the tree.
	 */
	void reset(int dummy) {
		throw new IllegalStateException("SceneData.reset: what the minimap builder resets is not in the tree");
	}

	SceneData(RenderToolkit renderContext, int tileShift, int levelCount, int sizeX, int sizeY, int viewRadius, boolean hasOverlays, boolean flag) {
		this.renderContext = renderContext;
		this.tileShift = tileShift * -536053609;
		this.tileSize = (1 << tileShift) * -1036810615;
		this.levelCount = levelCount * 394959351;
		this.sizeX = sizeX * -1410781553;
		this.sizeY = sizeY * 442643385;
		this.gridRadius = viewRadius * -475100869;
		this.tiles = new SceneTile[levelCount][sizeX][sizeY];
		this.baseHeights = new HeightMap[levelCount];
		this.heights = this.baseHeights;
		if (hasOverlays) {
			this.secondaryTiles = new SceneTile[levelCount][sizeX][sizeY];
			this.flatHeights = new HeightMap[levelCount];
		}
		this.openTiles = new boolean[viewRadius * 2 + 2][viewRadius * 2 + 2];
		this.tileLights = new long[levelCount][sizeX][sizeY];
		this.occlusionTester = new SceneOccluder(this);
	}

	void useOverlayGround(boolean overlay, int dummy) {
		this.heights = overlay ? this.flatHeights : this.baseHeights;
	}

	/**
	 * Draws the scene from camera (x, y, z) for one frame (ColourComponents): tileMarks and mark are
	 * the roof-hiding marks the flood fill set, the five arrays its per-pass bounds. Not in the tree.
	 */
	void renderScene(int flags, int x, int y, int z, byte[][][] tileMarks, int[] maxHeight, int[] minX, int[] maxX, int[] minY, int[] maxY, int level, byte mark, int tileX, int tileZ, boolean flagA, boolean flagB, int valueA, boolean flagC) {
		throw new IllegalStateException("SceneData.renderScene: drawing the scene is not in the tree");
	}

	/**
	 * Ends the frame renderScene drew. Not in the tree.
	 */
	void endFrame(int dummy) {
		throw new IllegalStateException("SceneData.endFrame: not in the tree");
	}

	/**
	 * The first node of the chain of entities standing on tile (x, z) of level, or null.
	 */
	PooledNode getNodeAt(int level, int x, int z, short dummy) {
		SceneTile tile = tiles[level][x][z];
		return tile != null ? tile.firstNode : null;
	}

	/**
	 * The wall on tile (x, z) of level, or null.
	 */
	SceneEntityBase getWall(int level, int x, int z, int dummy) {
		SceneTile tile = tiles[level][x][z];
		return tile != null ? tile.wall : null;
	}

	/**
	 * The second wall on tile (x, z) of level (a tile can hold two), or null.
	 */
	SceneEntityBase getSecondaryWall(int level, int x, int z, int dummy) {
		SceneTile tile = tiles[level][x][z];
		return tile != null ? tile.secondaryWall : null;
	}

	/**
	 * The wall decoration on tile (x, z) of level, or null.
	 */
	SceneEntityBase getWallDecoration(int level, int x, int z, int dummy) {
		SceneTile tile = tiles[level][x][z];
		return tile != null ? tile.wallDecoration : null;
	}

	/**
	 * The ground decoration on tile (x, z) of level, or null.
	 */
	SceneEntityBase getGroundDecoration(int level, int x, int z, int dummy) {
		SceneTile tile = tiles[level][x][z];
		return tile != null ? tile.groundObject : null;
	}

	/**
	 * The first entity on tile (x, z) of level (the chain getNodeAt returns) that filter accepts,
	 * or null. Every caller passes -1743114992.
	 */
	SceneEntityBase getGameObject(int level, int x, int z, EntityPredicate filter, int dummy) {
		for (PooledNode node = getNodeAt(level, x, z, (short) 0); node != null; node = node.next) {
			if (filter.matchesEntity(node.payload)) {
				return node.payload;
			}
		}
		return null;
	}

	/**
	 * Adds a loc's ground model at (x, z) on level; flags is the array the loc keeps with it (or null).
	 * Every caller passes -238438674.
	 */
	void addModel(SceneModelData model, byte level, int x, int z, boolean[] flags, int dummy) {
		throw new IllegalStateException("SceneData.addModel: placing a ground model in the scene is not in the tree");
	}

	/**
	 * Removes what addModel added, with the same arguments. Every caller passes 176673414.
	 */
	void removeModel(SceneModelData model, byte level, int x, int z, boolean[] flags, int dummy) {
		throw new IllegalStateException("SceneData.removeModel: removing a ground model from the scene is not in the tree");
	}

	/**
	 * Queues a moving entity (actor, projectile, animated object) into the scene for this frame;
	 * callers pass true. The queueing is not in the tree.
	 */
	void addEntity(AreaEntity entity, boolean flag, int dummy) {
		throw new IllegalStateException("SceneData.addEntity: queueing a moving entity into the scene is not in the tree");
	}

	/**
	 * Takes the ground-item pile off tile (x, y) of level and returns it (client casts it to
	 * LayeredModelEntity), or null. The tile slot that holds it is not in the tree.
	 */
	SceneEntityBase removeObject(int level, int x, int y, int dummy) {
		throw new IllegalStateException("SceneData.removeObject: the tile's ground-item slot is not in the tree");
	}

	/**
	 * Puts a ground-item pile on tile (x, y) of level at the given height. The tile slot that holds
	 * it is not in the tree.
	 */
	void addObject(int level, int x, int y, int height, LayeredModelEntity pile, byte dummy) {
		throw new IllegalStateException("SceneData.addObject: the tile's ground-item slot is not in the tree");
	}

	/**
	 * Takes out of the scene the entity on tile (x, z) of level that filter accepts (the removing
	 * counterpart of getGameObject). How an entity is unlinked from the tiles it covers is not in
	 * the tree.
	 */
	void removeMatching(int level, int x, int z, EntityPredicate filter, byte dummy) {
		throw new IllegalStateException("SceneData.removeMatching: unlinking a scene entity from its tiles is not in the tree");
	}
}
