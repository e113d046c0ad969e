/**
 * Holds the pending entry FriendListEntry.pushHasSessionFlag tests and hands to the script state.
 * NOT IN THE TREE: what sets it; it stays unset.
 */
public class MixerTask {
	static ContextEntity pendingEntry;
}
