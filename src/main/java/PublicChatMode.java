/**
 * The mode that the incoming packet TypeConstant.TYPE_4 selects by id (client.readPacket; TileCoord.handlePacket
 * is the same handler). Only DEFAULT, the fallback for an unknown id, is in the tree; the other
 * ids and their meaning are not, so DEFAULT takes the next free id, 0.
 */
public class PublicChatMode implements Identifiable {
	public static PublicChatMode DEFAULT = new PublicChatMode(0);
	int id;

	PublicChatMode(int id) {
		this.id = id;
	}

	@Override
	public int getId(byte dummy) {
		return this.id;
	}

	static PublicChatMode[] values(byte dummy) {
		return new PublicChatMode[]{DEFAULT};
	}
}
