/**
 * The pending session object the script ops hand to the script state (ScriptState.pendingAction, from
 * SessionHolder.session or RenderFactory.pending) and ClientFlags.getFlag reads. Not in the tree: what it holds
 * and what creates one; getValue and runOp (the script ops InstructionOpcode.pushMethodResult and
 * ModelInstance.opSetValue read them) throw.
 */
public class PendingAction {

	/** The int the script op InstructionOpcode.pushMethodResult pushes. */
	int getValue(int dummy) {
		throw new IllegalStateException("PendingAction.getValue: what the session reports is not in the tree");
	}

	/** Runs the action the script op ModelInstance.opSetValue pops the id of. */
	void runOp(int id, int dummy) {
		throw new IllegalStateException("PendingAction.runOp: what the session does for an id is not in the tree");
	}
}
