/**
 * Sets the colour of an interface component.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ComponentColour {

	static void set(int componentId, int colour, int dummy) {
		throw new IllegalStateException("ComponentColour.set: what it does is not in the tree");
	}
}
