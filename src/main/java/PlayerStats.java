/**
 * The value the script op OpComparator.pushStaticValue pushes. Nothing in the tree sets it.
 */
public class PlayerStats {
	static int statValue;
}
