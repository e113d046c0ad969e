/**
 * Projects a map point to scene coordinates.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Projection {

	void project(int x, int y, int[] out, byte dummy) {
		throw new IllegalStateException("Projection.project: what it does is not in the tree");
	}
}
