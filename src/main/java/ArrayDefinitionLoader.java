/**
 * The loader of the script array definitions (ArrayDefinition) that the array script ops read through
 * PathRenderer.sceneResource (001 names it ArrayDefinitions.loader). Not in the tree: how it loads and
 * decodes them, so get throws.
 */
public class ArrayDefinitionLoader {
	ArrayDefinition get(int id, int dummy) {
		throw new IllegalStateException("ArrayDefinitionLoader.get: loading the array definitions is not in the tree");
	}
}
