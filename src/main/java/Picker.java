/**
 * Resets the scene picker.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Picker {

	static void reset(int x, int y, byte dummy) {
		throw new IllegalStateException("Picker.reset: what it does is not in the tree");
	}
}
