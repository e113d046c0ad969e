/**
 * A widget script op's handler (ObjectDef, FrameSet, ScriptState) its caller names ModelCacheReset.process.
 * NOT IN THE TREE: what the op does, so process throws.
 */
public class ModelCacheReset {

	static void process(ObjectDef definition, FrameSet context, ScriptState state, int dummy) {
		throw new IllegalStateException("ModelCacheReset.process: what this script op does is not in the tree");
	}
}
