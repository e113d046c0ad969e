/**
 * The lookup script op IdentityKit.pushNameOrEmpty pushes the name of. NOT IN THE TREE: where the
 * entries come from; getEntry throws.
 */
public class EntryRegistry {

	static NamedEntry getEntry(int id) {
		throw new IllegalStateException("EntryRegistry.getEntry: the entries of IdentityKit.pushNameOrEmpty are not in the tree");
	}
}
