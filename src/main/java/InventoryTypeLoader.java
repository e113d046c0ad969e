/**
 * The loader of inventory type definitions (InventoryType: the size read as id, and the stock) that the script ops
 * and ModelDecoder read through ScriptStrings.inventoryTypes (built at LoadStage.INIT_DEFINITIONS). Not in the tree:
 * which archive group and file an id is in; getEntry throws. The constructor is on the start path and does nothing.
 */
public class InventoryTypeLoader {
	public InventoryTypeLoader(Product product, Language language, ArchiveCache archive) {
	}

	public InventoryType getEntry(int id, byte dummy) {
		throw new IllegalStateException("InventoryTypeLoader.getEntry: where an inventory type is stored is not in the tree");
	}
}
