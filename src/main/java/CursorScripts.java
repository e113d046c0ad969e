/**
 * An interface-component script op whose handler the tree calls but does not hold. Not in the tree: what the op does;
 * the method throws.
 */
public class CursorScripts {
	static final void moveCursor(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("CursorScripts.moveCursor: the component op's handler is not in the tree");
	}
}
