/**
 * Updates the follow camera.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class FollowCamera {

	static void update(int dummy) {
		throw new IllegalStateException("FollowCamera.update: what it does is not in the tree");
	}
}
