/**
 * A widget script op's handler (ObjectDef, FrameSet, ScriptState) its caller names LocationOpsB.runLocationOp.
 * NOT IN THE TREE: what the op does, so runLocationOp throws.
 */
public class LocationOpsB {

	static void runLocationOp(ObjectDef definition, FrameSet context, ScriptState state, int dummy) {
		throw new IllegalStateException("LocationOpsB.runLocationOp: what this script op does is not in the tree");
	}
}
