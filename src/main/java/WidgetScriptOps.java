/**
 * Interface-component script ops whose handler the tree calls but does not hold (each is reached from its wrapper op in
 * the interpreter's dispatch). Not in the tree: what each op does; every method throws.
 */
public class WidgetScriptOps {
	static final void applyWidgetOp(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScriptOps.applyWidgetOp: the component op's handler is not in the tree");
	}

	static final void runForWidget(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScriptOps.runForWidget: the component op's handler is not in the tree");
	}

	static final void applyFromStack(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScriptOps.applyFromStack: the component op's handler is not in the tree");
	}

	static final void execute(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScriptOps.execute: the component op's handler is not in the tree");
	}
}
