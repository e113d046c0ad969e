/**
 * Wraps one arbitrary value as a LinkedNode, and holds a static routine that clears
 * MinimapController's region references, empties its two caches and nulls every cell of its 3-by-4
 * text-renderer and bitmap-font grids.
 */
public class ObjectNode extends LinkedNode
{
	public Object value;
	public ObjectNode(Object value) {
		this.value = value;
	}

	static void resetSceneCaches(int dummy) {
		MinimapController.resetMinimapState();
		MinimapController.activeRegion = null;
		MinimapController.lastRegion = null;
		MinimapController.primaryCache.emptyCache(1213410975);
		MinimapController.secondaryCache.emptyCache(-643900931);
		for (int row = 0; row < 3; row++) {
			for (int column = 0; column < 4; column++) {
				MinimapController.textRendererGrid[row][column] = null;
				MinimapController.bitmapFontGrid[row][column] = null;
			}
		}
	}
}
