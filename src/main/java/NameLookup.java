/**
 * The lookup of a name for the local id that the script op Variant.pushStringLookup pushes. Not in
 * the tree: what it looks up and returns; the method throws.
 */
public class NameLookup {
	static int lookup(long localId, String name, byte dummy) {
		throw new IllegalStateException("NameLookup.lookup: the name lookup is not in the tree");
	}
}
