/**
 * Holder of the step script op CacheProgressEntry.flushPendingState runs.
 * NOT IN THE TREE: what it runs; runPending throws.
 */
public class AnimationTable2 {

	static void runPending(int dummy) {
		throw new IllegalStateException("AnimationTable2.runPending: what this script op runs is not in the tree");
	}
}
