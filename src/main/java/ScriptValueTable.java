/**
 * The table script op 652 (ItemType.pushLookupResult) looks a value up in through ArchiveCache.lookupTable
 * (001 ScriptMode copy: Archive.dataStore.getEntry). NOT IN THE TREE: which table it is and who sets it;
 * lookup throws.
 */
public class ScriptValueTable {

	ScriptValueEntry lookup(int id, byte dummy) {
		throw new IllegalStateException("ScriptValueTable.lookup: the table of script op 652 is not in the tree");
	}
}
