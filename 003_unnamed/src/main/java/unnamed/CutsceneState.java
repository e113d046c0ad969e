/**
 * Whether a cutscene runs.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class CutsceneState {

	static boolean isActive(int dummy) {
		throw new IllegalStateException("CutsceneState.isActive: what it does is not in the tree");
	}
}
