/**
 * Holder of two component script ops whose bodies no file holds: openFrame (AssetException.pushAssetFile)
 * and runWidgetScript (SpawnDefinition2.processMenuAction; 003 RecordEntry calls the same op
 * ScriptDispatcher.dispatch, 001 LocationSpawn Clock2.applyDefinition, all with the same trailing constant).
 * NOT IN THE TREE: what they do to the component; both throw.
 */
public class ClassRegistry {

	static void openFrame(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("ClassRegistry.openFrame: this component script op is not in the tree");
	}

	static void runWidgetScript(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("ClassRegistry.runWidgetScript: this component script op is not in the tree");
	}
}
