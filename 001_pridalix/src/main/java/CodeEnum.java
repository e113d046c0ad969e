/**
 * Holds three fixed instances whose codes are built from 0, 1 and 2, looks an instance up by code,
 * and filters object definitions for display. The four lookups differ only in the argument they
 * pass to EnumLists.codeEnumValues.
 */
public class CodeEnum {
	static CodeEnum TWO;
	public static CodeEnum ONE;
	public int code;
	static CodeEnum ZERO = new CodeEnum(0);
	public static boolean enabled;

	static {
		ONE = new CodeEnum(1);
		TWO = new CodeEnum(2);
	}

	/**
	 * Scans in the order codeEnumValues returns and compares each stored code, scaled by a fixed
	 * factor, with the argument; the first match wins, and no match gives null.
	 */
	public static CodeEnum findByCode(int code) {
		CodeEnum[] values = EnumLists.codeEnumValues(701174391);
		for (int index = 0; index < values.length; index++) {
			CodeEnum entry = values[index];
			if (entry.code * -1006109453 == code)
				return entry;
		}
		return null;
	}

	public static CodeEnum findByCodeAlt(int code) {
		CodeEnum[] values = EnumLists.codeEnumValues(849731690);
		for (int index = 0; index < values.length; index++) {
			CodeEnum entry = values[index];
			if (entry.code * -1006109453 == code)
				return entry;
		}
		return null;
	}

	CodeEnum(int id) {
		code = id * 445742139;
	}

	public static CodeEnum findByCodeOther(int code) {
		CodeEnum[] values = EnumLists.codeEnumValues(-512731983);
		for (int index = 0; index < values.length; index++) {
			CodeEnum entry = values[index];
			if (entry.code * -1006109453 == code)
				return entry;
		}
		return null;
	}

	public static CodeEnum findByCodeLast(int code) {
		CodeEnum[] values = EnumLists.codeEnumValues(1002175418);
		for (int index = 0; index < values.length; index++) {
			CodeEnum entry = values[index];
			if (entry.code * -1006109453 == code)
				return entry;
		}
		return null;
	}

	/**
	 * Each test can only reject. A definition passes when it is non-null and visible, meets its
	 * var conditions, and appears in neither hidden table.
	 */
	static boolean isEligibleForDisplay(ObjectDefinition2 definition, int i) {
		if (definition == null)
			return false;
		if (!definition.visible)
			return false;
		if (!definition.meetsConditionShort(DisplayFilter.varProvider,
				DisplayFilter.varbitProvider, (short) 14646))
			return false;
		if (DisplayFilter.hiddenPrimary.get(definition.primaryKey
				* 1997003785) != null)
			return false;
		if (DisplayFilter.hiddenSecondary
				.get(definition.brightness * 1900923869) != null)
			return false;
		// The map-size flags apply only to labelled definitions. For example, a labelled
		// definition whose scaled clipType is 1 is hidden when hideMapSize1 is set; values other
		// than 0 to 2 pass.
		if (definition.label != null) {
			if (674992195 * definition.clipType == 0 && DisplayFilter.hideMapSize0)
				return false;
			if (definition.clipType * 674992195 == 1 && DisplayFilter.hideMapSize1)
				return false;
			if (2 == 674992195 * definition.clipType && DisplayFilter.hideMapSize2)
				return false;
		}
		return true;
	}
}
