/**
 * Sets a labelled option.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class TabBar {

	static void setOption(int value, String label, boolean muted, int dummy) {
		throw new IllegalStateException("TabBar.setOption: what it does is not in the tree");
	}
}
