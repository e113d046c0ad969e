/**
 * Dispatches a formatted command.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class NetSession {

	static void dispatch(Object command, byte dummy) {
		throw new IllegalStateException("NetSession.dispatch: what it does is not in the tree");
	}
}
