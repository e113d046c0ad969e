/**
 * The stage of a session flow that RemoveEntryChange.resetClientDefaults puts back to DEFAULT. Its
 * other stages are not in the tree.
 */
public class StageType {
	static StageType DEFAULT = new StageType();
}
