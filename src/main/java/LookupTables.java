/**
 * The table lookup of ConfigDefinition.lookupSubValue (column 0 of a row of a table). NOT IN THE
 * TREE: the loader and its tables; getValue throws and lookupTable stays unset.
 */
public class LookupTables {
	static LookupTables lookupTable;
	int[][] valueTable;

	LookupTables getValue(int id, byte dummy) {
		throw new IllegalStateException("LookupTables.getValue: the table loader is not in the tree");
	}
}
