/**
 * Refreshes the tooltip.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class Tooltip {

	static void refresh(boolean flag, int dummy) {
		throw new IllegalStateException("Tooltip.refresh: what it does is not in the tree");
	}
}
