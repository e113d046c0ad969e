/**
 * Runs at teardown while a session is open.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class SessionLogout {

	static void reset(int dummy) {
		throw new IllegalStateException("SessionLogout.reset: what it does is not in the tree");
	}
}
