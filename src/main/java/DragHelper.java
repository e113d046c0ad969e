/**
 * Starts dragging an interface component.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class DragHelper {

	static void beginDrag(int x, int y, int width, int height, int dummy) {
		throw new IllegalStateException("DragHelper.beginDrag: what it does is not in the tree");
	}
}
