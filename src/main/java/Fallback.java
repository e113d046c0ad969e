/**
 * Handles a click that hit nothing.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Fallback {

	static void handleMiss(RenderToolkit context, int dummy) {
		throw new IllegalStateException("Fallback.handleMiss: what it does is not in the tree");
	}
}
