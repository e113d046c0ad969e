/**
 * The entries whose count the script op ScriptHandler pushes while GameContext.listingEnabled is set.
 * NOT IN THE TREE: where the entries come from; getEntries throws.
 */
public class ListingSource {
	static ListingEntry[] getEntries(int dummy) {
		throw new IllegalStateException("ListingSource.getEntries: where the listing entries come from is not in the tree");
	}
}
