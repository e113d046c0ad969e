/**
 * The reset EntityDefinition.resetState's script op runs. NOT IN THE TREE: what it resets, so reset
 * throws.
 */
public class ResetManager {

	static void reset(int dummy) {
		throw new IllegalStateException("ResetManager.reset: what the script op resets is not in the tree");
	}
}
