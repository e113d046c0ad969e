/**
 * Applies the world updates each game tick.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class WorldUpdater {

	static void apply(byte dummy) {
		throw new IllegalStateException("WorldUpdater.apply: what it does is not in the tree");
	}
}
