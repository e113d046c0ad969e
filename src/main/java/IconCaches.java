/**
 * Holds one of the references PooledSlot.clearCaches drops. No file in the tree reads or sets it,
 * so its type is not shown.
 */
public class IconCaches {
	static Object cache;
}
