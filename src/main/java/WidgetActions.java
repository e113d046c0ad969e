/**
 * Interface-component script ops whose handler the tree calls but does not hold. Not in the tree: what each op does;
 * every method throws.
 */
public class WidgetActions {
	static final void run(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("WidgetActions.run: the component op's handler is not in the tree");
	}

	static final void runAction(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("WidgetActions.runAction: the component op's handler is not in the tree");
	}
}
