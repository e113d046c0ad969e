/**
 * Holder of two steps whose bodies no file holds: measureEntry, the width of one menu entry in a
 * font (the menu layout, OffsetPlacement and ListenerAdapter), and resolveName, the id a script op
 * resolves a name to (RunLevel).
 * NOT IN THE TREE: both; they throw.
 */
public class Cache2 {

	static int measureEntry(TimeRange entry, BitmapFont font, byte dummy) {
		throw new IllegalStateException("Cache2.measureEntry: how a menu entry is measured is not in the tree");
	}

	static int resolveName(String name, int dummy) {
		throw new IllegalStateException("Cache2.resolveName: how a name is resolved to an id is not in the tree");
	}
}
