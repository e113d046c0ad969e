/**
 * The mode that the incoming packet TypeConstant.TYPE_147 selects by id (client.readPacket; TileCoord.handlePacket
 * is the same handler). Only DEFAULT, the fallback for an unknown id, is in the tree; the other
 * ids and their meaning are not, so DEFAULT takes the next free id, 0.
 */
public class PrivateChatMode implements Identifiable {
	public static PrivateChatMode DEFAULT = new PrivateChatMode(0);
	int id;

	PrivateChatMode(int id) {
		this.id = id;
	}

	@Override
	public int getId(byte dummy) {
		return this.id;
	}

	static PrivateChatMode[] values(int dummy) {
		return new PrivateChatMode[]{DEFAULT};
	}
}
