/**
 * An interface-component script op whose handler the tree calls but does not hold. Not in the tree: what the op does;
 * the method throws.
 */
public class InterfaceOps {
	static final void openInterface(ObjectDef widget, FrameSet frameSet, ScriptState state, byte dummy) {
		throw new IllegalStateException("InterfaceOps.openInterface: the component op's handler is not in the tree");
	}
}
