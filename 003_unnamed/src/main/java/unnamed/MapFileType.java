/**
 * The file of a map group (one group per region in the map archive) that RegionLoader reads:
 * landscape, locations, and the three further files it keeps as texture, overlay and underlay data.
 * The file ids are not in the tree; each takes the next free id, in the order RegionLoader fetches
 * them. The id is read as id * 1108838065.
 */
public class MapFileType {
	static final MapFileType LANDSCAPE = new MapFileType(0);
	static final MapFileType COLLISION = new MapFileType(1);
	static final MapFileType TEXTURE = new MapFileType(2);
	static final MapFileType OVERLAY = new MapFileType(3);
	static final MapFileType UNDERLAY = new MapFileType(4);

	int id;

	MapFileType(int id) {
		this.id = id * 1104216657;
	}
}
