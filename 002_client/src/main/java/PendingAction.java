/**
 * The pending session object the script ops hand to the script state (ScriptState.pendingAction, from
 * SessionHolder.session or RenderFactory.pending) and ClientFlags.getFlag reads. Not in the tree: what it holds
 * and what creates one.
 */
public class PendingAction {
}
