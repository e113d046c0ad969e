/**
 * The display-state packet decoder and refresh.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class DisplayState {
	static DisplayState stateDecoder;

	void decode(PacketBuffer buffer, int length, int dummy) {
		throw new IllegalStateException("DisplayState.decode: what it does is not in the tree");
	}

	static void refresh(byte dummy) {
		throw new IllegalStateException("DisplayState.refresh: what it does is not in the tree");
	}
}
