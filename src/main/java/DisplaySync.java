/**
 * Flushed when the game enters the lobby, reconnect or wait states.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class DisplaySync {
	static DisplaySync instance;

	void flush() {
		throw new IllegalStateException("DisplaySync.flush: what it does is not in the tree");
	}
}
