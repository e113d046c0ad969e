/**
 * The mode that the incoming packet TypeConstant.TYPE_43 selects by id (client.readPacket; TileCoord.handlePacket
 * is the same handler). Only DEFAULT, the fallback for an unknown id, is in the tree; the other
 * ids and their meaning are not, so DEFAULT takes the next free id, 0.
 */
public class ClanChatMode implements Identifiable {
	public static ClanChatMode DEFAULT = new ClanChatMode(0);
	int id;

	ClanChatMode(int id) {
		this.id = id;
	}

	@Override
	public int getId(byte dummy) {
		return this.id;
	}

	static ClanChatMode[] values(byte dummy) {
		return new ClanChatMode[]{DEFAULT};
	}
}
