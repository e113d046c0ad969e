/**
 * Interface-component script ops whose handler the tree calls but does not hold. execute is the one handler behind the
 * ops that pass a flag and a 0/1/2 kind (its wrappers call it under several names). Not in the tree: what each op does;
 * every method throws.
 */
public class WidgetScripts {
	static final void handleMessage(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("WidgetScripts.handleMessage: the component op's handler is not in the tree");
	}

	static final void runWidgetScript(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScripts.runWidgetScript: the component op's handler is not in the tree");
	}

	static final void runForWidget(ObjectDef widget, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScripts.runForWidget: the component op's handler is not in the tree");
	}

	static final void runForWidget(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScripts.runForWidget: the component op's handler is not in the tree");
	}

	static final void pushText(ObjectDef widget, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetScripts.pushText: the component op's handler is not in the tree");
	}

	static final void execute(ObjectDef widget, FrameSet frameSet, boolean flag, int kind, ScriptState state, byte dummy) {
		throw new IllegalStateException("WidgetScripts.execute: the handler of the flag/kind component ops is not in the tree");
	}
}
