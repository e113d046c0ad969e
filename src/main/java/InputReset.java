/**
 * Resets the key input state.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class InputReset {

	static void resetState(int dummy) {
		throw new IllegalStateException("InputReset.resetState: what it does is not in the tree");
	}
}
