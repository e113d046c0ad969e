/**
 * The table script op 338 (EntityMatcher.pushFlagState) reads a flag from through ArchiveCache.flagTable.
 * NOT IN THE TREE: which table it is and who sets it; getFlag throws.
 */
public class ScriptFlagTable {

	ScriptFlagEntry getFlag(int id, byte dummy) {
		throw new IllegalStateException("ScriptFlagTable.getFlag: the flag table of script op 338 is not in the tree");
	}
}
