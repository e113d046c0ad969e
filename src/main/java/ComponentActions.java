/**
 * An interface-component script op whose handler the tree calls but does not hold. Not in the tree: what the op does;
 * the method throws.
 */
public class ComponentActions {
	static final void applyAction(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("ComponentActions.applyAction: the component op's handler is not in the tree");
	}
}
