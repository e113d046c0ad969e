/**
 * Cleared with the scene state.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class StateCache {

	static void clear(byte dummy) {
		throw new IllegalStateException("StateCache.clear: what it does is not in the tree");
	}
}
