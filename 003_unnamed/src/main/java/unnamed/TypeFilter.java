/**
 * Resets the type filter.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class TypeFilter {

	static void reset(int a, int b, byte dummy) {
		throw new IllegalStateException("TypeFilter.reset: what it does is not in the tree");
	}
}
