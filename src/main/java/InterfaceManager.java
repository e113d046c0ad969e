/**
 * Draws the interface debug overlay.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class InterfaceManager {

	static void drawOverlay(RenderToolkit context, int dummy) {
		throw new IllegalStateException("InterfaceManager.drawOverlay: what it does is not in the tree");
	}
}
