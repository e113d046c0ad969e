/**
 * Two steps the client runs on a shared archive or state: loadListeners, run in
 * LOAD_ARCHIVE_INDICES over the models archive before the mixer state is rebuilt, and reset, run
 * when the client's caches are cleared on a toolkit change. What either does is not in the tree.
 */
public class ListenerSet {

	// On the start path (LOAD_ARCHIVE_INDICES): what it loads is not in the tree, so it does nothing.
	static void loadListeners(ArchiveCache archive, int dummy) {
	}

	// Run by ClientScriptOps.clearClientCaches, which a toolkit change during loading reaches: what it
	// resets is not in the tree, so it does nothing.
	static void reset(int dummy) {
	}
}
