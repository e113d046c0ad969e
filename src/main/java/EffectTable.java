/**
 * Disposes of an entry ActorPriorityQueue drops.
 * NOT IN THE TREE: what disposing does; dispose throws.
 */
public class EffectTable {

	static void dispose(StackHolder entry, int dummy) {
		throw new IllegalStateException("EffectTable.dispose: what disposing of a queue entry does is not in the tree");
	}
}
