/**
 * Two client-script op bodies named only by this holder: op 518 (QueueIterator) and the widget op that
 * InstructionOpcode.runPending (op 392) runs on the cursor's widget. NOT IN THE TREE: what either op
 * does; both throw.
 */
public class ConfigLoader {

	static final void scriptOp518(ScriptState state, int dummy) {
		throw new IllegalStateException("ConfigLoader.scriptOp518: script op 518 is not in the tree");
	}

	static final void runLoader(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("ConfigLoader.runLoader: the widget op of script op 392 is not in the tree");
	}
}
