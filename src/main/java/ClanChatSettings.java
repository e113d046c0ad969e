/**
 * Applies the clan chat mode that the incoming packet TypeConstant.TYPE_43 selects (client.readPacket and
 * TileCoord.handlePacket, the same handler).
 * NOT IN THE TREE: what setting the mode does (no copy of the handler's callee has a body); setMode throws.
 */
public class ClanChatSettings {

	static void setMode(ClanChatMode mode, int dummy) {
		throw new IllegalStateException("ClanChatSettings.setMode: what the clan chat mode change does is not in the tree");
	}
}
