/**
 * What script op 122 (ToggleState3.lookupStringFromStack) looks the popped id up in through TimingUtils.valueTable.
 * NOT IN THE TREE: what it is and who sets it; lookup throws.
 */
public class IdLookup {

	int lookup(int id, int dummy) {
		throw new IllegalStateException("IdLookup.lookup: the lookup of script op 122 is not in the tree");
	}
}
