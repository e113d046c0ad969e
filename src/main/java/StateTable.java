/**
 * The object ScriptFlags.table whose state value each queued PositionEvent carries (CallbackQueue,
 * PathRoute). NOT IN THE TREE: what the state is and who sets the table; getState throws.
 */
public class StateTable {

	int getState(int dummy) {
		throw new IllegalStateException("StateTable.getState: the state value a position event carries is not in the tree");
	}
}
