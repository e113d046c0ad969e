/**
 * Refreshes a region for a widget.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class RegionRefresher {

	static void refresh(Object region, ObjectDef widget, boolean flag, int dummy) {
		throw new IllegalStateException("RegionRefresher.refresh: what it does is not in the tree");
	}
}
