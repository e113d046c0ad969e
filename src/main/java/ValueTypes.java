/**
 * Holds the definition store of the var domain that incoming packets TYPE_22 and TYPE_66 fill
 * (client.readPacket, TileCoord.handlePacket; first commit TileCoord called it the clan domain).
 * Which store it is, and who sets it, is not in the tree, so it stays unset.
 */
public class ValueTypes {
	static DefinitionStore list;
}
