/**
 * The handler of the script op that LoadingScreen.renderComponent calls with the current frame set and component. Not in
 * the tree: what it does; the method throws.
 */
public class ComponentOps {
	static final void render(FrameSet frameSet, ObjectDef widget, ScriptState state, int dummy) {
		throw new IllegalStateException("ComponentOps.render: the component op's handler is not in the tree");
	}
}
