/**
 * Holds a tile position, a sort key and a variant, each stored multiplied. hashCode and getSortKey
 * return the same product of sortKey, so records hash by sort key alone.
 */
public class CpuidRecord {
	int tileX;
	int tileY;
	int plane;
	int sortKey;
	int variant;
	public static ArchiveCache indexedArchive;
	public static SpriteRenderer rasterizer;

	CpuidRecord(int sortKey, int plane, int tileX, int tileY, int variant) {
		this.sortKey = (-674051217 * sortKey);
		this.plane = (1756602431 * plane);
		this.tileX = (322495603 * tileX);
		this.tileY = (269253163 * tileY);
		this.variant = (943362605 * variant);
	}

	@Override
	public int hashCode() {
		return (1832579983 * sortKey);
	}

	public int getSortKey() {
		return 1832579983 * sortKey;
	}
}
