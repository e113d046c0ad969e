/**
 * Small set of three instances, each with an id. Four lookups scan the array that
 * MinimapDrawer.getSortTypes returns and give back the first entry whose id matches, or null. The
 * class also holds static flags that other code reads, and isAvailable, a filter that decides
 * whether a map object definition may be shown.
 */
public class LookupEnum {

	static LookupEnum two;

	public static LookupEnum one;

	public int id;

	static LookupEnum zero = new LookupEnum(0);

	public static boolean flag;

	// Read by CameraBase (console caret), FileChooserTask (script flag) and ModelBuilder (fallback
	// when a chat-filter id is unknown); no file sets them. ClientConfigBlock sets forceReload.
	public static boolean caretVisible;
	public static boolean flagSet;
	public static boolean forceReload;
	public static LookupEnum defaultLookup;

	static {
		one = new LookupEnum(1);
		two = new LookupEnum(2);
	}

	/**
	 * forId, forCode, byIndex and byValue all scan the same way, and each returns null rather than
	 * defaultLookup when nothing matches.
	 */
	public static LookupEnum forId(int i) {
		LookupEnum[] types = MinimapDrawer.getSortTypes(701174391);
		for (int index = 0; index < types.length; index++) {
			LookupEnum type = types[index];
			if (type.id * -1006109453 == i) return type;
		}
		return null;
	}

	public static LookupEnum forCode(int i) {
		LookupEnum[] types = MinimapDrawer.getSortTypes(849731690);
		for (int index = 0; index < types.length; index++) {
			LookupEnum type = types[index];
			if (type.id * -1006109453 == i) return type;
		}
		return null;
	}

	LookupEnum(int i) {
		id = i * 445742139;
	}

	public static LookupEnum byIndex(int i) {
		LookupEnum[] types = MinimapDrawer.getSortTypes(-512731983);
		for (int index = 0; index < types.length; index++) {
			LookupEnum type = types[index];
			if (type.id * -1006109453 == i) return type;
		}
		return null;
	}

	public static LookupEnum byValue(int i) {
		LookupEnum[] types = MinimapDrawer.getSortTypes(1002175418);
		for (int index = 0; index < types.length; index++) {
			LookupEnum type = types[index];
			if (type.id * -1006109453 == i) return type;
		}
		return null;
	}

	/**
	 * Returns false at the first failing check: a null definition, one not shown on the world map,
	 * conditions not met, an id in excludedGroups, a category in excludedCategories, or a named
	 * definition whose font size 0, 1 or 2 is hidden by its FilterState flag. Unnamed definitions
	 * skip the font-size checks, and any other size passes them.
	 */
	static boolean isAvailable(MapObjectDefinition definition, int i) {
		if (null == definition) return false;
		if (!definition.shownOnWorldMap) return false;
		if (!definition.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) 14646)) return false;
		if (FilterState.excludedGroups.get(1997003785 * definition.id) != null) return false;
		if (FilterState.excludedCategories.get(definition.category * 1900923869) != null) return false;
		if (null != definition.name) {
			if (0 == 674992195 * definition.fontSize && FilterState.hideFontSize0) return false;
			if (definition.fontSize * 674992195 == 1 && FilterState.hideFontSize1) return false;
			if (2 == 674992195 * definition.fontSize && FilterState.hideFontSize2) return false;
		}
		return true;
	}
}
