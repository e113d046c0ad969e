/**
 * An interface-component script op whose handler the tree calls (TileRotation.openWidget) but does
 * not hold. Not in the tree: what the op does; the method throws.
 */
public class WidgetLayout {
	static final void setWidgetSize(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetLayout.setWidgetSize: the component op's handler is not in the tree");
	}
}
