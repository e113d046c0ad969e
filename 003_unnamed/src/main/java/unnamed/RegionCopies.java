/**
 * The chunk-copy records (PositionedRecord) that RegionLoader walks when it lays out a copied
 * region. Nothing in the tree fills the list.
 */
public class RegionCopies {
	static NodeList2 chunks;
}
