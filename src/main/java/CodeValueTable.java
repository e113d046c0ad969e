/**
 * The definitions script op 951 (CodeEnum2.pushLookupValue) pushes a value of, held in
 * DefinitionStore.loader (001 twin: Archive.definitionLoader, field cacheValue). value is read as
 * value * -355053187. NOT IN THE TREE: which definitions, their loader and what sets the table;
 * lookup throws.
 */
public class CodeValueTable {
	int value;

	CodeValueTable lookup(int id, byte dummy) {
		throw new IllegalStateException("CodeValueTable.lookup: the definitions of script op 951 are not in the tree");
	}
}
