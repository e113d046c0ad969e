/**
 * The reset a session reset runs first while the game state is still 0 (ClientConfigBlock and 003
 * LoginManager resetClientState; 001 SettingsRecord calls it StartupHandler).
 * NOT IN THE TREE: what it resets; resetClientState throws.
 */
public class StartupState {

	static void resetClientState(int dummy) {
		throw new IllegalStateException("StartupState.resetClientState: the reset run in game state 0 is not in the tree");
	}
}
