/**
 * Interface-component script ops whose handler the tree calls but does not hold. Not in the tree: what each op does;
 * every method throws.
 */
public class WidgetOps {
	static final void spawnLocation(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("WidgetOps.spawnLocation: the component op's handler is not in the tree");
	}

	static final void runOp(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("WidgetOps.runOp: the component op's handler is not in the tree");
	}
}
