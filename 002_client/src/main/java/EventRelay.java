/**
 * A notification ClientScriptOps.clearClientCaches sends after the caches are cleared on a toolkit
 * change. What it notifies is not in the tree.
 */
public class EventRelay {

	// A toolkit change during loading reaches it: what it notifies is not in the tree, so it does
	// nothing.
	static void notifyListeners(short dummy) {
	}
}
