/**
 * Runs the action of a clicked interface hotspot (PooledSlot.actionId).
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ActionDispatch {

	static void run(int actionId, byte dummy) {
		throw new IllegalStateException("ActionDispatch.run: what it does is not in the tree");
	}
}
