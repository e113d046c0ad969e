/**
 * Advances a progress step in game states 6, 14 and 19.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ProgressStep {

	static void advance(byte dummy) {
		throw new IllegalStateException("ProgressStep.advance: what it does is not in the tree");
	}
}
