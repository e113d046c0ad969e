/**
 * The guard AlwaysOnToggle.resetState checks first (first-commit twin 002 ToggleSetting.2:
 * ConnectionState.checkConnected((byte) 47)).
 * NOT IN THE TREE: what it checks; check throws.
 */
public class StateGuard {

	static boolean check(byte dummy) {
		throw new IllegalStateException("StateGuard.check: what AlwaysOnToggle.resetState checks is not in the tree");
	}
}
