/**
 * The pending entry script op FriendListEntry.pushHasSessionFlag hands to the script state
 * (ScriptState.activeContext, from MixerTask.pendingEntry). Not in the tree: what it holds and what creates one.
 */
public class ContextEntity {
}
