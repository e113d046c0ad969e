/**
 * The int-array definitions script op 470 (SpriteResolver.pushArrayElement) reads one value of, held
 * in ScriptHandler.spriteTable. NOT IN THE TREE: which definitions, their loader and what sets the
 * table; lookup throws.
 */
public class IntArrayTable {
	int[] values;

	IntArrayTable lookup(int id, byte dummy) {
		throw new IllegalStateException("IntArrayTable.lookup: the int-array definitions of script op 470 are not in the tree");
	}
}
