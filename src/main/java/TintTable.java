/**
 * The widget tint refresh.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class TintTable {

	static void refreshWidget(ObjectDef widget, int dummy) {
		throw new IllegalStateException("TintTable.refreshWidget: what it does is not in the tree");
	}
}
