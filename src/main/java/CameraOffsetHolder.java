/**
 * View state of the world map, shared by its static code in MinimapController (001 MapSceneState
 * holds the same code and calls this base ClientState3). The map covers mapWidth by mapHeight
 * tiles from originX, originY; zoomFactor eases towards targetZoomFactor.
 */
public class CameraOffsetHolder {
	static float zoomFactor;
	static float targetZoomFactor;
	static GroundOverlay activeRegion;
	static int originX;
	static int originY;
	static int mapWidth;
	static int mapHeight;
	static int viewHeight;
	static int viewBottom;
	static GroupCache objectDefinitions;
	static ArchiveCache resourceStore;
	static LinkedNodeList mapObjects;
	static SpanTable staticElements;
	static byte[][][] ditherPatterns;
	static int tileRadius;
	static int jitterX;
	static int jitterY;
	static int pendingLoads;
	static boolean needsRebuild;
	static boolean filterByRegion;
	/**
	 * The map's two chunk caches (the main view's and the overview's), aged with expireBefore(5) after
	 * each draw and reset with the map; activeBuffer is the one the draw in progress uses. Nothing in the
	 * tree creates them.
	 */
	static LinkedCache mainBuffer;
	static LinkedCache miniBuffer;
	static LinkedCache activeBuffer;
	/**
	 * The map's loaders, sized up while a map is loaded and back to their defaults on reset: the
	 * LocModelDefLoader and the loc definitions (LocDefinitionLoader) that applyOffsets is handed.
	 */
	static LocModelDefLoader sceneGraph;
	static LocDefinitionLoader sceneGrid;
	/**
	 * The world area being drawn, in tile units, and the screen rectangle it is drawn into.
	 */
	static int worldMinX;
	static int worldMaxX;
	static int worldMinY;
	static int worldMaxY;
	static int viewMinX;
	static int viewMaxX;
	static int viewMinY;
	static int viewMaxY;

	/**
	 * Sets the world area to draw and the screen rectangle it is drawn into. The world area is given
	 * as left, top, right, bottom: world y grows upwards, so top is the larger y and ends up at
	 * viewMinY on screen.
	 */
	static void setViewport(int left, int top, int right, int bottom, int screenLeft, int screenTop, int screenRight, int screenBottom) {
		worldMinX = left;
		worldMaxY = top;
		worldMaxX = right;
		worldMinY = bottom;
		viewMinX = screenLeft;
		viewMinY = screenTop;
		viewMaxX = screenRight;
		viewMaxY = screenBottom;
	}

	/**
	 * Hands the world map the archive and the loaders it reads from (INIT_SCRIPTS stage; first-commit
	 * name initCamera; twins 001 LoadingStateManager ScriptSystem.initScripts, 003 GameEngine
	 * Coordinates.initScene). The archive, the location loader, the group cache and the resource cache
	 * go to the map's four statics of those types, which nothing else sets. Where the entry cache, the
	 * definition cache and the two var sources go is not in the tree (on the start path they are not kept).
	 */
	static void applyOffsets(ArchiveCache archive, GroupEntryCache entryCache, DefinitionCache definitionCache, LocDefinitionLoader collision, GroupCache groupCache, LocModelDefLoader resourceCache, Crypto varsA, Crypto varsB) {
		resourceStore = archive;
		sceneGrid = collision;
		objectDefinitions = groupCache;
		sceneGraph = resourceCache;
	}
}
