/**
 * Reset when the game state is reset.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ConfigRecord {

	static void reset(int dummy) {
		throw new IllegalStateException("ConfigRecord.reset: what it does is not in the tree");
	}
}
