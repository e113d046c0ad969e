/**
 * The material of a batch of ground faces handed to HeightMap.addTriangles/addTileFaces: three
 * keys packed, with the face's shade and target id, into the 64-bit sort key the ground mesh
 * groups its faces by (keyA in the top 16 bits, keyB in 6 bits, keyC in 14 bits).
 */
public class SortArray {
	int keyA;
	int keyB;
	int keyC;

	/**
	 * Whether other has the same three keys: TerrainSpriteFrame's batch table packs them lossily
	 * into its 64-bit key, so a hit is checked against the keys themselves.
	 */
	boolean matches(SortArray other, byte dummy) {
		return keyA == other.keyA && keyB == other.keyB && keyC == other.keyC;
	}
}
