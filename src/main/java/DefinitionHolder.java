/**
 * Holder of two lookups its callers name on it: items (the ItemDefinitions client.initGameLoop
 * creates, read by ExperienceTable) and tableLoader, whose tables a script op reads row by row
 * (LocationAnimation.scriptGetSeqFrameCount: column 1 of a row). NOT IN THE TREE: the table loader
 * and its tables; getTable throws and tableLoader stays unset.
 */
public class DefinitionHolder {
	static ItemDefinitions items;
	static DefinitionHolder tableLoader;
	int[][] rows;

	DefinitionHolder getTable(int id, byte dummy) {
		throw new IllegalStateException("DefinitionHolder.getTable: the table loader is not in the tree");
	}
}
