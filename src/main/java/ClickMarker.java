/**
 * Spawns the click marker where the pointer clicked.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ClickMarker {

	static void spawnMarker(RenderToolkit context, int x, int y, int dummy) {
		throw new IllegalStateException("ClickMarker.spawnMarker: what it does is not in the tree");
	}
}
