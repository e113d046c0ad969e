/**
 * The log state that RemoveEntryChange.resetClientDefaults puts back to DEFAULT. Its other values are
 * not in the tree.
 */
public class LogState {
	static LogState DEFAULT = new LogState();
}
