/**
 * The archive SpotAnimationManager streams its video entries from (ArchiveDataFeed). Which archive it is is not
 * in the tree, so nothing sets it.
 */
public class TileEffect {
	static ArchiveCache source;
}
