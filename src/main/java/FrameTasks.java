/**
 * Tasks run each game tick.
 * NOT IN THE TREE: what run runs. It is on the start path (every game tick once loading is done), so it does
 * nothing.
 */
public class FrameTasks {

	static void run(int dummy) {
	}
}
