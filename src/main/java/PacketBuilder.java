/**
 * Holds the archive that the world-switch packet (TypeConstant.TYPE_56 in client.readPacket and
 * TileCoord.handlePacket) asks for the new world's group. Which archive it is, and who sets it, is
 * not in the tree, so it stays unset.
 */
public class PacketBuilder {
	static ArchiveCache regionTracker;
}
