/**
 * Handles a block of an incoming packet from an offset (its twins: 003 TileCoord ProfileData.load, 002 WorldPosition Class118.method3060).
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class BlockHandler {

	static void handle(PacketBuffer buffer, int offset, int dummy) {
		throw new IllegalStateException("BlockHandler.handle: what it does is not in the tree");
	}
}
