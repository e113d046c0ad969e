/**
 * Two statics that callers name on "Settings": reset, which client.logout runs right before the logout
 * clean-up (its copies 001 ClientReset.logoutAll and 003 EnvironmentInfo name it CameraProjection.reset and
 * ConnectionState.reset), and the step LoginManager.handleWorldClick runs after menu options 57 and 1007
 * (raw name "ki" there).
 * NOT IN THE TREE: what either does (no copy has a body); both throw.
 */
public class Settings {

	static void reset(int dummy) {
		throw new IllegalStateException("Settings.reset: what the logout reset clears is not in the tree");
	}

	static void afterComponentOption(int targetId, int componentY, int componentX, String entryName, int dummy) {
		throw new IllegalStateException("Settings.afterComponentOption: what runs after menu options 57 and 1007 is not in the tree");
	}
}
