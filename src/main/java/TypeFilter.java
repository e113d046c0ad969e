/**
 * Resets the type filter.
 * NOT IN THE TREE: what reset resets. It is on the start path (every game tick once loading is done), so it does
 * nothing.
 */
public class TypeFilter {

	static void reset(int a, int b, byte dummy) {
	}
}
