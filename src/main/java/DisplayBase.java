/**
 * The check the loading stage makes before it opens the object archive: when it reports false the
 * client opens the alternative object archive (UpdateFlag.OBJS_ALT). What it tests is not in the tree.
 */
public class DisplayBase {

	// On the start path (FETCH_LOADING_SCREEN opens objArchive from it): what it tests is not in the
	// tree, so it reports false, which the callers handle (they open OBJS_ALT).
	static boolean isNativeDisplay(byte dummy) {
		return false;
	}
}
