/**
 * The table VectorPhysics2.pushTableString reads entries from by id. NOT IN THE TREE: how the
 * entries are loaded, so getEntry throws.
 */
public class TableRegistry {
	TableEntry getEntry(int id, int dummy) {
		throw new IllegalStateException("TableRegistry.getEntry: loading the table entries is not in the tree");
	}
}
