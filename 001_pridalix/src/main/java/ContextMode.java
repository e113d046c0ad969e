/**
 * The context mode that RemoveEntryChange.resetClientDefaults puts back to DEFAULT. Its other values are
 * not in the tree.
 */
public class ContextMode {
	static ContextMode DEFAULT = new ContextMode();
}
