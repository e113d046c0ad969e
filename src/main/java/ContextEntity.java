/**
 * The pending entry script op FriendListEntry.pushHasSessionFlag hands to the script state
 * (ScriptState.activeContext, from MixerTask.pendingEntry). Not in the tree: what it holds and what creates one;
 * value (pushed by the script op KeyedSlotRef.opPushSourceValue, read unscaled) is never set in the tree.
 */
public class ContextEntity {
	int value;
}
