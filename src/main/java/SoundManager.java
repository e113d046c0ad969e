/**
 * Updated each frame.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class SoundManager {

	static void update(int dummy) {
		throw new IllegalStateException("SoundManager.update: what it does is not in the tree");
	}
}
