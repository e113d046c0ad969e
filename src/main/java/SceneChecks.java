/**
 * The check RectEntry runs on each scene object of a tile (wall, game object, ground decoration).
 * NOT IN THE TREE: what makes an object clear; isClear throws.
 */
public class SceneChecks {
	static boolean isClear(SceneObject object, int dummy) {
		throw new IllegalStateException("SceneChecks.isClear: when a scene object counts as clear is not in the tree");
	}
}
