/**
 * Called when the local player reaches the minimap flag's tile, after the flag is cleared
 * (ColourComponents; twin ScriptOpReset names it Timers.resetTimer). NOT IN THE TREE: what it resets,
 * so reset throws.
 */
public class CameraReset {

	static void reset(int dummy) {
		throw new IllegalStateException("CameraReset.reset: what it resets is not in the tree");
	}
}
