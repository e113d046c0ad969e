/**
 * Applies the public chat mode that the incoming packet TypeConstant.TYPE_4 selects (client.readPacket and
 * TileCoord.handlePacket, the same handler).
 * NOT IN THE TREE: what setting the mode does (no copy of the handler's callee has a body); setMode throws.
 */
public class PublicChatSettings {

	static void setMode(PublicChatMode mode, int dummy) {
		throw new IllegalStateException("PublicChatSettings.setMode: what the public chat mode change does is not in the tree");
	}
}
