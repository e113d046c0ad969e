/**
 * Refreshed at teardown.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ScreenRefresher {

	static void refresh(byte dummy) {
		throw new IllegalStateException("ScreenRefresher.refresh: what it does is not in the tree");
	}
}
