/**
 * A script array definition as the script ops read it (StackOpcodes.pushArrayLength; 001
 * PlayerVarStore reads an element): its values, or null for an array without values. Its loader
 * (PathRenderer.sceneResource, 001 ArrayDefinitions.loader) and decoder are not in the tree.
 */
public class ArrayDefinition {
	int[] values;

	/**
	 * The value 002 FlagEnum.pushSubValue pushes for a 0-based key (the script passes it 1-based).
	 * NOT IN THE TREE: how the key selects the value, so it throws.
	 */
	int getValue(int key, byte dummy) {
		throw new IllegalStateException("ArrayDefinition.getValue: the keyed lookup is not in the tree");
	}
}
