/**
 * An interface-component script op whose handler the tree calls but does not hold. Not in the tree: what the op does;
 * the method throws.
 */
public class ScriptRangeOps {
	static final void executeRangeOp(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("ScriptRangeOps.executeRangeOp: the component op's handler is not in the tree");
	}
}
