/**
 * What script op 133 (IntHashTable.lookupParam) looks the popped id up in through TimingUtils.paramTable.
 * NOT IN THE TREE: what it is and who sets it; find throws.
 */
public class ParamLookup {

	int find(int id, int dummy) {
		throw new IllegalStateException("ParamLookup.find: the lookup of script op 133 is not in the tree");
	}
}
