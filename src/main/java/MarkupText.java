/**
 * Builds the client's inline markup: image and colour tags, fixed text fragments, and a
 * level-difference picker that returns one of nine colour tags. It also offers a CodedType lookup
 * by id and small script handlers that pop operands from a ScriptState and pass them to widget and
 * access helpers.
 */
public class MarkupText {
	static String colorClose = "</col>";
	static String trueString = "true";
	static String openParen = " (";
	static String closeParen = ")";
	static String arrow = "->";
	static String localHost = "127.0.0.1";
	static String separator = ",";
	public static String lineBreak = "<br>";

	public static String imageTag(final int n) {
		return "<img=" + n + ">";
	}

	public static String imageTagAlt(final int n) {
		return "<img=" + n + ">";
	}
	/**
	 * The hex is not padded, so 255 gives <col=ff>; colorTagSecond behaves the same way.
	 */
	public static String colorTag(int col) {
		return "<col=" + Integer.toHexString(col) + ">";
	}

	public static String imageTagSecond(int id) {
		return "<img=" + id + ">";
	}

	public static String colorTagSecond(int rgb) {
		return "<col=" + Integer.toHexString(rgb) + ">";
	}

	/**
	 * Throwing here means no instance can be made, and every member is static.
	 */
	MarkupText() throws Throwable {
		throw new Error();
	}

	/**
	 * Scans CodedType.values in order and multiplies each stored id by a constant before
	 * comparing; returns null when no type matches.
	 */
	public static CodedType forId(int id, byte unused) {
		CodedType[] types = CodedType.values(415591348);
		for (int index = 0; index < types.length; index++) {
			CodedType type = types[index];
			if (id == 444598437 * type.id) {
				return type;
			}
		}
		return null;
	}

	static final void pushTypeImage(ScriptState state, byte unused) {
		// Pops one int: the whole value selects the widget, and its upper 16 bits index
		// scriptContexts.
		int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		int index = packed >> 16;
		InterpreterOps.applyComponentSetter(AbstractInterfaceOverlay.getWidgetForId(packed, -2014029043), PackedBitsChange.scriptContexts[index], state, 313922992);
	}

	/** Picks a colour tag from red to green by how far the second level lies below or above the first. */
	static String levelDifferenceColor(final int diff, int level, int unused) {
		// The difference is level minus diff. For example, diff 50 and level 45 give -5, which
		// fails < -9 and < -6 and takes the < -3 band. Only exactly 0 reaches the final tag.
		level -= diff;
		if (level < -9) {
			return RenderConstants.colorTag(16711680, 575294320);
		} else if (level < -6) {
			return RenderConstants.colorTag(16723968, 20327009);
		} else if (level < -3) {
			return RenderConstants.colorTag(16740352, -1134634994);
		} else if (level < 0) {
			return RenderConstants.colorTag(16756736, 1226557045);
		} else if (level > 9) {
			return RenderConstants.colorTag(65280, 1908866148);
		} else if (level > 6) {
			return RenderConstants.colorTag(4259584, 91190190);
		} else if (level > 3) {
			return RenderConstants.colorTag(8453888, 200829794);
		} else if (level > 0) {
			return RenderConstants.colorTag(12648192, 2093543346);
		} else {
			return RenderConstants.colorTag(16776960, 80494906);
		}
	}

	static boolean checkRegionFlag(ConditionSet conditions, int unused) {
		return PlacedEntity.checkInterfaceAccess(conditions, null, (byte) 1);
	}

	static void resetTimer(int unused) {
		// Gets or creates the kind-14 entry with key 0 and flags it dirty.
		KindEntry.getOrCreate(14, 0L).markDirty();
	}
}
