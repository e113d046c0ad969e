/**
 * The login screen as the packet handlers (client, TileCoord) and the load-stage switch reach it.
 * NOT IN THE TREE: what resetting it and showing an error on it do, and who creates the instance;
 * reset(byte) and showError throw. reset(short) runs on the start path (the render benchmark's
 * load-stage switch) and does nothing.
 */
public class LoginScreen {
	static LoginScreen instance;

	void reset(byte dummy) {
		throw new IllegalStateException("LoginScreen.reset: resetting the login screen is not in the tree");
	}

	static void reset(short dummy) {
	}

	static void showError(int reason, String message, byte dummy) {
		throw new IllegalStateException("LoginScreen.showError: showing a login error is not in the tree");
	}
}
