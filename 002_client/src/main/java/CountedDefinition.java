/**
 * Keeps optional count and name overrides on top of the flag word from FlaggedDefinition, and
 * otherwise falls back to a ScriptHandlers2 entry. That entry is taken from the shared
 * CameraState.handlers table, indexed by typeIndex after scaling. The count getters all use the
 * same rule, and so do the entry lookups.
 */
public class CountedDefinition extends FlaggedDefinition {

	public String label;
	int overrideCount;
	public String overrideName;
	public int sizeValue;
	public int defaultValue = -1245403415;
	String overrideNameAlt;

	ScriptHandlers2 getDefinition() {
		// A typeIndex that scales outside the handlers table throws
		// ArrayIndexOutOfBoundsException.
		return CameraState.handlers[-256871217 * typeIndex];
	}

	ScriptHandlers2 getDefinitionAt(int dummy) {
		return CameraState.handlers[-256871217 * typeIndex];
	}

	public String getName(int dummy) {
		// A nonzero scaled overrideCount returns overrideNameAlt, not overrideName; zero falls
		// back to the handler entry's label.
		if (0 != overrideCount * 606748537)
			return overrideNameAlt;
		else
			return getDefinitionAt(-1519147883).label;
	}

	CountedDefinition() {
	}

	ScriptHandlers2 getDefinitionB() {
		return CameraState.handlers[-256871217 * typeIndex];
	}

	ScriptHandlers2 getDefinitionC() {
		return CameraState.handlers[-256871217 * typeIndex];
	}

	public int getCountShort(short dummy) {
		// A nonzero scaled override wins; otherwise the handler entry's index, scaled by its own
		// constant, is returned.
		if (0 != 606748537 * overrideCount)
			return 606748537 * overrideCount;
		else
			return getDefinitionAt(-1292100554).index * -15841065;
	}

	public int getCount() {
		if (0 != 606748537 * overrideCount)
			return 606748537 * overrideCount;
		else
			return getDefinitionAt(-1982703539).index * -15841065;
	}

	public int getCountAlt() {
		if (0 != 606748537 * overrideCount)
			return 606748537 * overrideCount;
		else
			return getDefinitionAt(-1315739203).index * -15841065;
	}
}
