/**
 * Shows the safe-mode notice once.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class SafeModeNotice {

	static void show(byte dummy) {
		throw new IllegalStateException("SafeModeNotice.show: what it does is not in the tree");
	}
}
