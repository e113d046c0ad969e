/**
 * Whether a cutscene runs.
 * NOT IN THE TREE: how it is known. isActive is on the start path (every game tick once loading is done), so it
 * answers false.
 */
public class CutsceneState {

	static boolean isActive(int dummy) {
		return false;
	}
}
