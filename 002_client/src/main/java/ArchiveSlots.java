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
	static CacheIndex2 masterIndex;
}
