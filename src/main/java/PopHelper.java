/**
 * Holder of the component script op CameraState.popFieldInt hands its cursor's component to.
 * NOT IN THE TREE: what it writes to the component; popIntToField throws.
 */
public class PopHelper {

	static void popIntToField(ObjectDef component, FrameSet frameSet, ScriptState state, int dummy) {
		throw new IllegalStateException("PopHelper.popIntToField: what this script op writes is not in the tree");
	}
}
