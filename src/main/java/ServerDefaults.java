/**
 * The default server.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ServerDefaults {

	static ConnectionEndpoint getDefault(int dummy) {
		throw new IllegalStateException("ServerDefaults.getDefault: what it does is not in the tree");
	}
}
