/**
 * One entry of ListingSource; callers only count them, so no member of it is in the tree.
 */
public class ListingEntry {
}
