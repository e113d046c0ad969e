/**
 * The files of the defaults archive (ObjectDefinitionLoader.sharedArchive) the loading stages read
 * by id: type1 and type2 (LOAD_AUDIO_DEFAULTS, LOAD_NATIVE_LIBRARIES), then, in the order
 * LOAD_NATIVE_LIBRARIES builds their readers, type3 TileDefinition, type4 ConfigDefinition, type5
 * LookupTable, type6 SourceListDefinition, type8 HandlerDefinition (first commit) and type9
 * ScriptDecoder.
 */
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
