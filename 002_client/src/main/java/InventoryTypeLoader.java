/**
 * The loader of inventory type definitions (ModelDefinition2: the size read as id, and the stock) that the script ops
 * and ModelDecoder read through ScriptStrings.definitions. Not in the tree: which archive group and file an id is in
 * and where the loader is created; getEntry throws.
 */
public class InventoryTypeLoader {
	public ModelDefinition2 getEntry(int id, byte dummy) {
		throw new IllegalStateException("InventoryTypeLoader.getEntry: where an inventory type is stored is not in the tree");
	}
}
