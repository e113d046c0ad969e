/**
 * Reset by disposeResources.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ModeHelper {

	static void reset(int dummy) {
		throw new IllegalStateException("ModeHelper.reset: what it does is not in the tree");
	}
}
