/**
 * The pending object script op InstructionOpcode.pushClassEntry hands to the script state
 * (ScriptState.pendingAction); ObjectModelCache.pushCurrentSession reads the same one as
 * RenderFactory.pending. Nothing in the tree sets it.
 */
public class SessionHolder {
	static PendingAction session;
}
