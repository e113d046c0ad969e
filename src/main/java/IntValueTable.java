/**
 * The definitions script op 601 (ObjectDef.popIntStack) pushes a value of, held in
 * ScriptHandler.valueTable (001 twin: SceneY.definitionLoader). NOT IN THE TREE: which definitions,
 * their loader, what sets the table and which value an entry gives; get and getValue throw.
 */
public class IntValueTable {

	IntValueTable get(int id, byte dummy) {
		throw new IllegalStateException("IntValueTable.get: the definitions of script op 601 are not in the tree");
	}

	int getValue(int dummy) {
		throw new IllegalStateException("IntValueTable.getValue: which value an entry gives is not in the tree");
	}
}
