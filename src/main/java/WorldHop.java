/**
 * Begins a world hop.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class WorldHop {

	static void begin(int worldId, String host, byte dummy) {
		throw new IllegalStateException("WorldHop.begin: what it does is not in the tree");
	}
}
