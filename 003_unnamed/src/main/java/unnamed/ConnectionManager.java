/**
 * The connection closed by client.resetSession.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ConnectionManager {
	static ConnectionManager connection;

	void close(int dummy) {
		throw new IllegalStateException("ConnectionManager.close: what it does is not in the tree");
	}
}
