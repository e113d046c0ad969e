/**
 * The active projection.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Projector {

	static Projection getActive(int dummy) {
		throw new IllegalStateException("Projector.getActive: what it does is not in the tree");
	}
}
