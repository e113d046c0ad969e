/**
 * An interface-component script op whose handler the tree calls (RegionBounds.runScriptOperation)
 * but does not hold. Not in the tree: what the op does; the method throws.
 */
public class CacheIndex {
	static final void executeScript(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("CacheIndex.executeScript: the component op's handler is not in the tree");
	}
}
