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
	static NodeList2 mapObjects;
	static SpanTable staticElements;
	static byte[][][] ditherPatterns;
	static int tileRadius;
	static int jitterX;
	static int jitterY;
	static int pendingLoads;
	static boolean needsRebuild;
	static boolean filterByRegion;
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
}
