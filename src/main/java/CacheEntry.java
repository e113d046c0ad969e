/**
 * Holder of two flushes its callers name on it: the per-frame flush of the scene drawing
 * (ColourComponents; twin ScriptOpReset: SceneUtil.resetScene) and the flush after a new toolkit
 * (client.loadWorld2). NOT IN THE TREE: what either flushes; flushEntries throws, flush (start path:
 * toolkit creation while loading) does nothing.
 */
public class CacheEntry {

	static void flushEntries(int dummy) {
		throw new IllegalStateException("CacheEntry.flushEntries: the per-frame flush is not in the tree");
	}

	/**
	 * Start path (client.loadWorld2 while loading): does only what the caller goes on with, nothing.
	 */
	static void flush(int dummy) {
	}
}
