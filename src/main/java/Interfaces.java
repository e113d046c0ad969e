/**
 * Adds a custom location to the scene.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Interfaces {

	static void addCustomLoc(int plane, int x, int y, int layer, int locId, int shape, LocCustomisation frame, int dummy) {
		throw new IllegalStateException("Interfaces.addCustomLoc: what it does is not in the tree");
	}
}
