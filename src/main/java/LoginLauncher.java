/**
 * Opens the login to a server.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class LoginLauncher {

	static void open(ConnectionEndpoint server, boolean flag, boolean loginHost, int dummy) {
		throw new IllegalStateException("LoginLauncher.open: what it does is not in the tree");
	}
}
