/**
 * The cursor definitions.
 * NOT IN THE TREE: what the methods do; those methods throw.
 */
public class CursorRegistry {
	static CursorRegistry definitions;

	CursorDefinition lookup(int cursorId, byte dummy) {
		throw new IllegalStateException("CursorRegistry.lookup: what it does is not in the tree");
	}
}
