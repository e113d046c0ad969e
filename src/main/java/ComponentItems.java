/**
 * Sets the item shown on an interface component.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ComponentItems {

	static void set(int componentId, int itemId, int amount, int dummy) {
		throw new IllegalStateException("ComponentItems.set: what it does is not in the tree");
	}
}
