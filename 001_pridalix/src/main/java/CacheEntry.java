/**
 * One name for several things its callers do not tie to a declared class: the per-frame flush of
 * the scene drawing (ColourComponents; twin ScriptOpReset: SceneUtil.resetScene), the flush after a
 * new toolkit (client.loadWorld2), and the entry type of two script lookups (SourceListDefinition
 * reads values, FlagEnum calls getValue). NOT IN THE TREE: what the flushes do and where the entries
 * come from; flushEntries and getValue throw, flush (start path: toolkit creation) does nothing.
 */
public class CacheEntry {
	int[] values;

	static void flushEntries(int dummy) {
		throw new IllegalStateException("CacheEntry.flushEntries: the per-frame flush is not in the tree");
	}

	/**
	 * Start path (client.loadWorld2 while loading): does only what the caller goes on with, nothing.
	 */
	static void flush(int dummy) {
	}

	int getValue(int key, byte dummy) {
		throw new IllegalStateException("CacheEntry.getValue: this entry type is not in the tree");
	}
}
