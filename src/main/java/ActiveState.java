/**
 * The flag byte the walk packet (HuffmanCodec.sendWalkPacket) sends after the target tile; 001
 * InterfaceHelper names the same call ClientFlags.isFlagEnabled. NOT IN THE TREE: what the flag is;
 * isActive throws.
 */
public class ActiveState {

	static boolean isActive(int dummy) {
		throw new IllegalStateException("ActiveState.isActive: what the walk packet's flag byte reports is not in the tree");
	}
}
