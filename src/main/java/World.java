/**
 * Whether the expected world has started, polled by processFrame in phase 4 before the region is reloaded.
 * NOT IN THE TREE: what the method does; it throws.
 */
public class World {

	static boolean start(int actionCode, int dummy) {
		throw new IllegalStateException("World.start: what it does is not in the tree");
	}
}
