/**
 * The store of every opened archive, indexed by archive id. ExtendedLocation.loadTexture fills a
 * slot when it opens the archive; the loading stages read each store's progress from here.
 */
public class ArchiveSlots {
	static OnDemandLoader[] archives;
	/**
	 * The index of the archive indexes (id 255) in the cache files; null when the cache files
	 * could not be opened.
	 */
	static DiskCacheIndex masterIndex;
	/**
	 * Archives the loading stages open and keep for the loaders built from them (OPEN_ARCHIVES).
	 */
	static ArchiveCache models;
	static ArchiveCache cacheAux;
	static ArchiveCache providerIndex;
	static ArchiveCache providerData;
	static ArchiveCache animationArchive;
	static ArchiveCache modelCacheArchive;
	static ArchiveCache resourceGroupArchive;
	static ArchiveCache offsetArchive;
	static ArchiveCache resourceArchive;
	static ArchiveCache resourceIndexArchive;
	static ArchiveCache canvasArchive;
	static ArchiveCache drawableArchive;
	static ArchiveCache effectArchive;
}
