/**
 * Sets the scroll size of an interface component.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ComponentScrollSize {

	static void apply(int componentId, int size, short dummy) {
		throw new IllegalStateException("ComponentScrollSize.apply: what it does is not in the tree");
	}
}
