/**
 * Called by client.applyCameraAngles after the stored camera angles change outside the free camera.
 * NOT IN THE TREE: what it refreshes; refresh throws.
 */
public class Scheduler {
	static void refresh(int dummy) {
		throw new IllegalStateException("Scheduler.refresh: what is refreshed after a camera angle change is not in the tree");
	}
}
