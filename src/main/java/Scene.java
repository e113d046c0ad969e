/**
 * The scene that RegionLoader builds for the loaded regions (its getScene returns it): the tile
 * heights and per-plane layers, built in steps from the landscape and location files of each region
 * or copied chunk. RegionLoader builds a main scene and, when overlay data is present, a one-plane
 * overlay scene linked to plane 0 of the main one.
 * NOT IN THE TREE: the builder itself (how the terrain and location files are decoded into the
 * scene and how the ground and models are built) and where it keeps its locations; every build
 * step and the location get/clear/place throw.
 */
public class Scene {
	/** The tile heights per plane (RegionLoader passes tiles[0] and the whole array to the next scene). */
	int[][][] tiles;
	/** Per-plane tile layers that RegionLoader.getSceneLayer returns. */
	byte[][][] layers;
	/** The plane count; read as planeCount * -1925931827. */
	int planeCount;
	/** Set for the overlay scene: only chunks whose source plane is 0 are read. */
	boolean overlay;
	/** The level RegionLoader copies from the settings' reputation slot (stored * 1458349237). */
	int settingLevel;
	/** Four switches RegionLoader copies from settings slots right after construction. */
	boolean flagA;
	boolean flagB;
	boolean flagC;
	boolean flagD;
	/** Tested by client.ac (shutdown) before the pending data is written; nothing in the tree sets it. */
	static boolean active;

	Scene(SceneData renderer, LocDefinitionLoader locLoader, int planes, int width, int height, boolean overlay,
			TileFlagMap collisionMap, SceneRegion animator) {
		throw new IllegalStateException("Scene.<init>: building a scene for the loaded regions is not in the tree");
	}

	void init(int dummy) {
		throw new IllegalStateException("Scene.init: not in the tree");
	}

	void decodeTerrain(PacketBuffer buffer, int offsetX, int offsetY, int baseX, int baseY, int dummy) {
		throw new IllegalStateException("Scene.decodeTerrain: decoding a region's landscape file is not in the tree");
	}

	void decodeTerrainExtra(RenderToolkit toolkit, PacketBuffer buffer, int offsetX, int offsetY, int dummy) {
		throw new IllegalStateException("Scene.decodeTerrainExtra: not in the tree");
	}

	void fillEmptyRegion(int offsetX, int offsetY, int width, int height, int dummy) {
		throw new IllegalStateException("Scene.fillEmptyRegion: filling a region without landscape data is not in the tree");
	}

	void decodeChunkTerrain(PacketBuffer buffer, int plane, int x, int y, int sourcePlane, int sourceX, int sourceY,
			int rotation, byte dummy) {
		throw new IllegalStateException("Scene.decodeChunkTerrain: decoding a copied chunk's landscape is not in the tree");
	}

	void decodeChunkTerrainExtra(RenderToolkit toolkit, PacketBuffer buffer, int plane, int x, int y, int sourcePlane,
			int sourceX, int sourceY, int rotation, int dummy) {
		throw new IllegalStateException("Scene.decodeChunkTerrainExtra: not in the tree");
	}

	void fillEmptyChunk(int plane, int x, int y, int width, int height, int dummy) {
		throw new IllegalStateException("Scene.fillEmptyChunk: filling a chunk without landscape data is not in the tree");
	}

	void decodeLocations(RenderToolkit toolkit, byte[] data, int offsetX, int offsetY, int dummy) {
		throw new IllegalStateException("Scene.decodeLocations: decoding a region's location file is not in the tree");
	}

	void decodeChunkLocations(RenderToolkit toolkit, byte[] data, int plane, int x, int y, int sourcePlane,
			int sourceX, int sourceY, int rotation, byte dummy) {
		throw new IllegalStateException("Scene.decodeChunkLocations: decoding a copied chunk's locations is not in the tree");
	}

	void linkPlane(int plane, int[][] heights, int dummy) {
		throw new IllegalStateException("Scene.linkPlane: linking the overlay scene to the main scene is not in the tree");
	}

	void buildGround(RenderToolkit toolkit, int[][][] overlayHeights, int dummy) {
		throw new IllegalStateException("Scene.buildGround: building the ground is not in the tree");
	}

	void buildModels(RenderToolkit toolkit, HeightMap overlayGround, HeightMap baseGround, int dummy) {
		throw new IllegalStateException("Scene.buildModels: not in the tree");
	}

	void finishBuild(RenderToolkit toolkit, boolean overlay, int dummy) {
		throw new IllegalStateException("Scene.finishBuild: not in the tree");
	}

	void complete(int dummy) {
		throw new IllegalStateException("Scene.complete: not in the tree");
	}

	/** The location on a tile layer (LocationHelper, TemporaryLoc). */
	WorldObject getLocation(int level, int layer, int x, int y, short dummy) {
		throw new IllegalStateException("Scene.getLocation: where the scene keeps its locations is not in the tree");
	}

	void clearLocation(RenderToolkit toolkit, int level, int layer, int x, int y, int dummy) {
		throw new IllegalStateException("Scene.clearLocation: removing a location from the scene is not in the tree");
	}

	void placeLocation(RenderToolkit toolkit, int renderLevel, int level, int x, int y, int locId, int rotation,
			int shape, int animation, int variant, byte dummy) {
		throw new IllegalStateException("Scene.placeLocation: placing a location in the scene is not in the tree");
	}
}
