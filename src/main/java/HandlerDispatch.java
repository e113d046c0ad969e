/**
 * The component handler script op 58 runs (ExperienceTable.dispatchHandler; left-out twins 001
 * WidgetState.prepareWidgetState, 002 ComponentScriptOps.runWithInterface, neither declared).
 * NOT IN THE TREE: what the handler does; dispatch throws.
 */
public class HandlerDispatch {

	static void dispatch(ObjectDef component, FrameSet context, ScriptState state, byte dummy) {
		throw new IllegalStateException("HandlerDispatch.dispatch: what script op 58 does to the component is not in the tree");
	}
}
