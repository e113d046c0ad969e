/**
 * Tasks run each game tick.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class FrameTasks {

	static void run(int dummy) {
		throw new IllegalStateException("FrameTasks.run: what it does is not in the tree");
	}
}
