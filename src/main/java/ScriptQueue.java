/**
 * The reset the login reply runs before the local players are read (002 LoginHandler's twin calls it
 * ClientResetter.resetClientState, LoginManager's copies a raw yj.as). Not in the tree: what it resets; it throws.
 */
public class ScriptQueue {
	static void flush(int dummy) {
		throw new IllegalStateException("ScriptQueue.flush: the state the login reply resets is not in the tree");
	}
}
