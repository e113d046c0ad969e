/**
 * The two search caches NodeIterator.clearCaches empties. Not in the tree: what they hold and who
 * creates them; clear throws.
 */
public class SearchCaches {
	static SearchCaches searchCacheA;
	static SearchCaches searchCacheB;

	void clear() {
		throw new IllegalStateException("SearchCaches.clear: the search caches are not in the tree");
	}
}
