/**
 * The handler script op 847 (StringSizer.showWidgetAt) runs on the component it pops. Not in the tree: what it
 * does; it throws.
 */
public class WidgetDisplay {

	static void show(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("WidgetDisplay.show: script op 847's handler is not in the tree");
	}
}
