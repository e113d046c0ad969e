/**
 * A script array definition as the script ops read it (StackOpcodes.pushArrayLength; 001
 * PlayerVarStore reads an element): its values, or null for an array without values. Its loader
 * (PathRenderer.sceneResource, 001 ArrayDefinitions.loader) and decoder are not in the tree.
 */
public class ArrayDefinition {
	int[] values;
}
