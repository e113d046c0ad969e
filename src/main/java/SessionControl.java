/**
 * Ends or drops the session.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class SessionControl {

	static void disconnect(boolean flag, int dummy) {
		throw new IllegalStateException("SessionControl.disconnect: what it does is not in the tree");
	}

	static void terminate(byte dummy) {
		throw new IllegalStateException("SessionControl.terminate: what it does is not in the tree");
	}
}
