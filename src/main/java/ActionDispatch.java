/**
 * Runs the action of a clicked interface hotspot on the entity it holds (PooledSlot.target).
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ActionDispatch {

	static void run(SceneEntityBase target, byte dummy) {
		throw new IllegalStateException("ActionDispatch.run: what it does is not in the tree");
	}
}
