/**
 * Refreshed while a widget is selected.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class RenderResult {

	static void refresh(byte dummy) {
		throw new IllegalStateException("RenderResult.refresh: what it does is not in the tree");
	}
}
