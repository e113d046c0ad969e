/**
 * Drawn by drawFrame in game state 6.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class ConnectionScreen {

	static void update(long elapsed) {
		throw new IllegalStateException("ConnectionScreen.update: what it does is not in the tree");
	}
}
