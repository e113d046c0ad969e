/**
 * The target of the script op ScriptHandler.opSetPosition, which pops a packed component id.
 * NOT IN THE TREE: what it does with the component; handlePosition throws.
 */
public class NetRequest {
	static void handlePosition(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("NetRequest.handlePosition: what this script op does with the component is not in the tree");
	}
}
