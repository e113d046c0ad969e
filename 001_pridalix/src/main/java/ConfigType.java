public class ConfigType {
	static ConfigType type5;
	public int id;
	static ConfigType type10;
	public static ConfigType type4;
	static ConfigType type3;
	static ConfigType type6;
	static ConfigType type7;
	static ConfigType type8;
	static ConfigType type9;
	static ConfigType type2;
	// The groups of 003 TileDefinition, 001 SourceListDefinition, ConfigDefinition, LookupTable and 003 ScriptDecoder;
	// no file ties one to an id here (their left-out twins name undeclared holders), so they take the
	// next free ids.
	static ConfigType TILE;
	static ConfigType objectType;
	static ConfigType configType;
	static ConfigType tableType;
	static ConfigType scriptDecoderGroup;  // 003 ScriptDecoder (left-out twin 002 TransformConfig: IndexKind)
	/**
	 * This initializer runs before the static block, so type1 exists first. All ten instances
	 * exist once the class is initialized.
	 */
	public static ConfigType type1 = new ConfigType(1);

	ConfigType(int i) {
		id = -720674181 * i;
	}

	static {
		type2 = new ConfigType(2);
		type3 = new ConfigType(3);
		type4 = new ConfigType(4);
		type5 = new ConfigType(5);
		type6 = new ConfigType(6);
		type7 = new ConfigType(7);
		type8 = new ConfigType(8);
		type9 = new ConfigType(9);
		type10 = new ConfigType(10);
		TILE = new ConfigType(11);
		objectType = new ConfigType(12);
		configType = new ConfigType(13);
		tableType = new ConfigType(14);
		scriptDecoderGroup = new ConfigType(15);
	}
	static final void updateSelectedTab(ScriptState scriptState,
			int ignored) {
		int i
			= (scriptState.intStack[(scriptState.intStackPointer -= -907097457)
					* 699208815]);
		// The setting is stored only when it changes. Only then is the settings file written and
		// settingsDirty cleared.
		if (i
			!= ClientState.settings
					   .spells.getValueAlt(207114558)) {
			ClientState.settings.decodePacket(
				ClientState.settings.spells, i);
			IntHashTable.writeCacheFile((byte) 61);
			client.settingsDirty = false;
		}
	}
}
