/**
 * Three static hooks their callers name on one holder: the type list a var definition's opcode 3
 * looks its byte up in (AbstractStreamDecoder), the handler of an expired var id
 * (ScriptUpdateType.processPendingUpdates; twins VariableHandler.onChanged / WidgetRefresh.refresh)
 * and the local account id of a script op (Variant). NOT IN THE TREE: all three, so they throw.
 */
public class Clock2 {

	static Identifiable[] getEntries(int dummy) {
		throw new IllegalStateException("Clock2.getEntries: the type list of var opcode 3 is not in the tree");
	}

	static void handleId(int id, int dummy) {
		throw new IllegalStateException("Clock2.handleId: what an expired var id triggers is not in the tree");
	}

	static long getLocalId(int dummy) {
		throw new IllegalStateException("Clock2.getLocalId: where the local id comes from is not in the tree");
	}
}
