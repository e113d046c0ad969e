/**
 * A widget script op's handler (ObjectDef, FrameSet, ScriptState) its caller names CacheIndexSub2.setStringFromStack.
 * NOT IN THE TREE: what the op does, so setStringFromStack throws.
 */
public class CacheIndexSub2 {

	static void setStringFromStack(ObjectDef definition, FrameSet context, ScriptState state, byte dummy) {
		throw new IllegalStateException("CacheIndexSub2.setStringFromStack: what this script op does is not in the tree");
	}
}
