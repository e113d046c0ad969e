/**
 * Draws the check mark of an interface component.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class CheckRenderer {

	static void draw(int x, int y, ObjectDef widget, int dummy) {
		throw new IllegalStateException("CheckRenderer.draw: what it does is not in the tree");
	}
}
