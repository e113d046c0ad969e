/**
 * The definition lookup client.initGameLoop creates into DefinitionHolder.items; ExperienceTable's
 * script op 702 reads the flag of one of its entries.
 * NOT IN THE TREE: how an entry is found (no copy of the op has a loader that is declared); get throws.
 */
public class ItemDefinitions {

	ItemDefinitions() {
	}

	SpawnDefinition get(int id, byte dummy) {
		throw new IllegalStateException("ItemDefinitions.get: how a definition is looked up is not in the tree");
	}
}
