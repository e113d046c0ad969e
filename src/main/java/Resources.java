/**
 * The table AlwaysOnToggle.resetState loads once (first-commit twin 002 ToggleSetting.2:
 * StringTableException.strings, loaded by StringTableLoader.initStrings).
 * NOT IN THE TREE: what the table holds and how it loads; load throws.
 */
public class Resources {
	static Object instance;

	static void load(int dummy) {
		throw new IllegalStateException("Resources.load: how the table AlwaysOnToggle.resetState needs is loaded is not in the tree");
	}
}
