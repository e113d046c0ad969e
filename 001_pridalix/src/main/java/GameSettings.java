/**
 * Keeps the full set of client settings, one setting object per field, each built with this
 * instance as its parent, and converts them to and from a versioned byte record. A buffer goes to
 * loadState, which reads a version byte first. Versions below 23 go through the legacy field
 * reader, versions 23 to 34 through the current layout with per-version gates, and newer or
 * missing data falls back to defaults. attemptLoad then fills every setting still null, building
 * each derived setting from its source, and refreshState re-clamps every setting. serialize writes
 * version 34 and then the settings in the order the loader reads them. Each public setter changes
 * one setting and then runs refreshState.
 */
public class GameSettings extends LinkedNode {
	public LevelSetting levelSetting;
	public ValueSetting primaryValue;
	public TimerSetting timerSetting;
	public static final int MAX_VALUE_LIMIT = 500;
	/**
	 * Set from the game context passed to either constructor and read back only through
	 * getGameContext.
	 */
	Product gameVariant;
	public ScaleSetting scaleSetting;
	public StyleSetting styleSetting;
	public static final int DEFAULT_LIMIT = 245;
	public AlphaSetting alphaA;
	/**
	 * Same value as the version boundary in loadState and load: a stored version below 23 selects
	 * the legacy reader.
	 */
	static final int FIELD_COUNT_A = 23;
	public LockedSetting lockedSetting;
	public FlagSetting flagSetting;
	public VolumeSetting volumeSetting;
	public FixedSlot toggleSetting;
	public PitchSetting pitchSetting;
	public RateSetting rateSetting;
	SizeSetting sizeSetting;
	public BrightnessSetting brightnessSetting;
	public ContrastSetting contrastSetting;
	public GammaSetting gammaSetting;
	public BinarySetting constSetting;
	public SoundSetting soundSetting;
	/**
	 * Has no byte in the stored layout; every loader and default path builds it from
	 * primaryValue's current value.
	 */
	public ValueSetting derivedValue;
	/**
	 * Snapshot of memory size, processor count, architecture and OS, taken once in each
	 * constructor and returned by both getSystemInfo overloads.
	 */
	SystemInfo systemInfo;
	public WidthSetting widthSetting;
	public ExtraSetting extraSetting;
	/**
	 * Has no byte of its own; it is built as a copy of stateSetting's state whenever the current
	 * layout is read or defaults are applied.
	 */
	public StateSetting stateSettingB;
	public StateSetting stateSetting;
	public AlphaSetting alphaB;
	public SliderSetting sliderSetting;
	public FillSetting fillSetting;
	public DisplayFlagSetting displayFlagA;
	/**
	 * Seeded from the constructor argument. The current-layout loader replaces it with a copy of
	 * displayFlagA, while a successful legacy load keeps the seeded object because attemptLoad
	 * only rebuilds it when it is null.
	 */
	public DisplayFlagSetting displayFlagB;
	public MixSetting mixSetting;
	public TriStateSetting triStateA;
	/**
	 * Has no byte of its own; it is always derived from triStateA's value when created.
	 */
	public TriStateSetting triStateB;
	public DetailSetting detailSetting;
	public ModeSetting modeSetting;
	/**
	 * Same value as the newest version loadState accepts and the version byte serialize writes.
	 */
	static final int FIELD_COUNT_B = 34;
	public OnChangeSetting onChangeSetting;
	public ChainSetting chainSetting;
	public BandSetting bandSetting;
	ClampSetting clampSetting;
	public AlphaSetting alphaC;
	public AlphaSetting alphaD;
	public AlphaSetting alphaE;
	public OutlineSetting outlineSetting;
	public OffsetSetting offsetSetting;
	public CountSetting countSetting;
	/**
	 * Same value as the capacity serialize and serializeAlt pass to PacketBuffer.
	 */
	static final int FIELD_COUNT_C = 44;

	/**
	 * Returns the same systemInfo object as the no-argument overload; the byte argument plays no
	 * part in the result.
	 */
	public SystemInfo getSystemInfo(byte dummy) {
		return systemInfo;
	}

	/**
	 * Builds settings from a saved buffer. It records the context and a hardware snapshot, seeds
	 * displayFlagB from displayFlagValue, then lets loadState read or default every other setting
	 * and finish with refreshState.
	 */
	public GameSettings(PacketBuffer buffer, Product gamecontext, int displayFlagValue) {
		gameVariant = gamecontext;
		// The architecture test is case-sensitive here, so only an osArch containing lowercase
		// "arm" sets the flag. The OS flag needs osName to begin with lowercase "win".
		systemInfo = new SystemInfo(CacheFileHolder.maxMemoryMb * -411084671, CacheFileHolder.processorCount * 623007607, SystemArch.osArch.indexOf("arm") != -1, ClientReset.osName.startsWith("win"));
		// Must happen before loadState, because the legacy path keeps whatever displayFlagB
		// already holds.
		displayFlagB = new DisplayFlagSetting(displayFlagValue, this);
		loadState(buffer, (byte) 69);
	}

	public SystemInfo getSystemInfo() {
		return systemInfo;
	}

	/**
	 * Runs the same per-setting clamp, refresh and reset calls as refreshState, in the same order.
	 * It dereferences every field, so it may only run once a loader or attemptLoad has made all of
	 * them non-null.
	 */
	void refreshAll() {
		constSetting.clampValue(1506463343);
		primaryValue.clampValueChecked(-411645252);
		sizeSetting.clampValue(-1713975396);
		// derivedValue is clamped right after primaryValue, the setting it was copied from; the
		// later derived settings also follow their sources.
		derivedValue.clampValueChecked(2035166985);
		lockedSetting.clampLockedValue((byte) -89);
		timerSetting.resetValue((byte) 0);
		volumeSetting.refreshValue(1684279231);
		pitchSetting.refreshValue(-1232706171);
		rateSetting.clampValueChecked(410520556);
		bandSetting.refreshValue(76231052);
		brightnessSetting.resetIfUnavailable(116736422);
		contrastSetting.clampStateB(-1939250121);
		gammaSetting.refreshValue(1070001208);
		flagSetting.refreshValue(1154150017);
		detailSetting.clampLevel((byte) 12);
		outlineSetting.refreshValue(1762616345);
		fillSetting.clampValue((byte) -10);
		widthSetting.clampValue(-2013811013);
		stateSetting.refreshState(1506515233);
		stateSettingB.refreshState(-372169742);
		styleSetting.clampValue(1190489909);
		offsetSetting.clampLevel((byte) -61);
		sliderSetting.refreshValue(2069509619);
		extraSetting.refreshValue(744848463);
		displayFlagA.clampBooleanMode(-1119689778);
		displayFlagB.clampBooleanMode(-1084001706);
		mixSetting.clampValueChecked((byte) -114);
		triStateA.clampTriState(561274988);
		triStateB.clampTriState(-1041369845);
		scaleSetting.refreshValue(1687834724);
		modeSetting.clampModeA(-824077687);
		soundSetting.resetValue((byte) 0);
		onChangeSetting.onSettingChanged(257326195);
		chainSetting.clampValueChecked((byte) -86);
		levelSetting.refreshLevel(-1575279662);
		clampSetting.clampValueAgain(978658914);
		toggleSetting.normalize(-1653467286);
		alphaA.clampValue((byte) 12);
		alphaD.clampValue((byte) 12);
		alphaE.clampValue((byte) 12);
		alphaB.clampValue((byte) 12);
		alphaC.clampValue((byte) 12);
		countSetting.clampValue(1917421327);
	}

	// Reads the legacy layout used before version 23
	void loadFieldsV1(PacketBuffer buffer, int version, int dummy) {
		// Reads one unsigned byte per field, adding fields only from the version that introduced
		// them. Settings this layout never stores are left untouched for attemptLoad to fill
		// afterwards. Any exception thrown from here is caught by the caller, which then rebuilds
		// every setting with defaults.
		timerSetting = new TimerSetting(buffer.readUnsignedByte((byte) -115), this);
		// Moves the read position directly instead of reading a value; the reads that follow start
		// from the adjusted position, so this step cannot be dropped or reordered.
		buffer.position += 416850267;
		// The stored byte is shifted up by one, so a stored 0 yields state 1 and a stored 255
		// yields 256.
		stateSetting = new StateSetting(1 + buffer.readUnsignedByte((byte) -44), this);
		contrastSetting = new ContrastSetting(buffer.readUnsignedByte((byte) -1), this);
		buffer.position += 416850267;
		gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -21), this);
		rateSetting = new RateSetting(buffer.readUnsignedByte((byte) -53), this);
		// Read and dropped; the byte still has to be consumed so the slider value comes from the
		// next one.
		buffer.readUnsignedByte((byte) -98);
		sliderSetting = new SliderSetting(buffer.readUnsignedByte((byte) -25), this);
		// Versions before 17 store only this detail byte.
		int legacyDetail = buffer.readUnsignedByte((byte) -110);
		int extendedDetail = 0;
		if (version >= 17)
			extendedDetail = buffer.readUnsignedByte((byte) -112);
		// Takes the larger of the two bytes: legacy 2 with extended 3 gives 3, and before version
		// 17 extended stays 0, so the legacy byte is used unchanged.
		detailSetting = new DetailSetting(legacyDetail <= extendedDetail ? extendedDetail : legacyDetail, this);
		// Both flags start true, so the combined flag below is 1 for every version before 17. Only
		// a version 17 or later record can produce 0, and only when neither byte equals 1: bytes 0
		// and 0 give 0, bytes 0 and 1 give 1.
		boolean firstFlag = true;
		boolean secondFlag = true;
		if (version >= 2) {
			firstFlag = buffer.readUnsignedByte((byte) -32) == 1;
			if (version >= 17)
				secondFlag = buffer.readUnsignedByte((byte) -56) == 1;
		} else {
			// Versions 0 and 1 store the flag byte followed by a byte that is consumed and
			// ignored.
			firstFlag = buffer.readUnsignedByte((byte) -72) == 1;
			buffer.readUnsignedByte((byte) -29);
		}
		flagSetting = new FlagSetting(firstFlag | secondFlag ? 1 : 0, this);
		mixSetting = new MixSetting(buffer.readUnsignedByte((byte) -51), this);
		bandSetting = new BandSetting(buffer.readUnsignedByte((byte) -51), this);
		primaryValue = new ValueSetting(buffer.readUnsignedByte((byte) -13), this);
		countSetting = new CountSetting(buffer.readUnsignedByte((byte) -74), this);
		alphaA = new AlphaSetting(buffer.readUnsignedByte((byte) -47), this);
		// Before version 20 alphaE has no byte of its own and copies alphaA's value, so alphaA
		// must already exist at this point.
		if (version >= 20)
			alphaE = new AlphaSetting(buffer.readUnsignedByte((byte) -58), this);
		else
			alphaE = new AlphaSetting(alphaA.getValue((byte) 33), this);
		alphaB = new AlphaSetting(buffer.readUnsignedByte((byte) -104), this);
		alphaD = new AlphaSetting(buffer.readUnsignedByte((byte) 0), this);
		// Before version 21 alphaC copies alphaB's value, so alphaB has to be read first.
		if (version >= 21)
			alphaC = new AlphaSetting(buffer.readUnsignedByte((byte) -26), this);
		else
			alphaC = new AlphaSetting(alphaB.getValue((byte) 3), this);
		// From version 1 on, two ints sit here; both are read and discarded.
		if (version >= 1) {
			buffer.readInt(-2118551459);
			buffer.readInt(-1228436218);
		}
		// A byte present only in versions 3 to 5, consumed and dropped.
		if (version >= 3 && version < 6)
			buffer.readUnsignedByte((byte) -127);
		if (version >= 4)
			widthSetting = new WidthSetting(buffer.readUnsignedByte((byte) -53), this);
		// Runs for every version, between the width byte and the triState byte, so the following
		// gated reads begin after the skipped block.
		buffer.skipBlock(1061067597);
		if (version >= 6)
			triStateA = new TriStateSetting(buffer.readUnsignedByte((byte) -15), this);
		if (version >= 7)
			chainSetting = new ChainSetting(buffer.readUnsignedByte((byte) -77), this);
		if (version >= 8)
			buffer.readUnsignedByte((byte) -61);
		if (version >= 9)
			volumeSetting = new VolumeSetting(buffer.readUnsignedByte((byte) -59), this);
		if (version >= 10)
			lockedSetting = new LockedSetting(buffer.readUnsignedByte((byte) -81), this);
		if (version >= 11)
			scaleSetting = new ScaleSetting(buffer.readUnsignedByte((byte) -6), this);
		// From version 12 a second gamma byte replaces the gammaSetting built near the top of this
		// method.
		if (version >= 12)
			gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -65), this);
		if (version >= 13)
			brightnessSetting = new BrightnessSetting(buffer.readUnsignedByte((byte) -71), this);
		if (version >= 14)
			displayFlagA = new DisplayFlagSetting(buffer.readUnsignedByte((byte) -51), this);
		if (version >= 15)
			soundSetting = new SoundSetting(buffer.readUnsignedByte((byte) -69), this);
		if (version >= 16)
			extraSetting = new ExtraSetting(buffer.readUnsignedByte((byte) -31), this);
		// No version 17 check appears in this chain; version 17 only affects the detail and flag
		// bytes above.
		if (version >= 18)
			modeSetting = new ModeSetting(buffer.readUnsignedByte((byte) -113), this);
		if (version >= 19)
			styleSetting = new StyleSetting(buffer.readUnsignedByte((byte) -108), this);
		if (version >= 22)
			onChangeSetting = new OnChangeSetting(buffer.readUnsignedByte((byte) -80), this);
	}

	/**
	 * Writes version 34 and then one byte per stored setting, in exactly the order loadState reads
	 * a version 34 record, so the output reloads into the same values. derivedValue,
	 * stateSettingB, displayFlagB and triStateB are not written; loading rebuilds them from their
	 * sources. Every field must be non-null.
	 */
	public PacketBuffer serialize(int dummy) {
		// Capacity 44 holds the version byte and the 41 value bytes written below, 42 bytes in
		// all.
		PacketBuffer buffer = new PacketBuffer(44);
		// Version marker. On reload, 34 falls within 23 to 34, so loadState takes the
		// current-layout branch with every version-gated field present.
		buffer.writeByte(34, (byte) -29);
		buffer.writeByte(constSetting.getValue(-722984058), (byte) 85);
		buffer.writeByte(primaryValue.getValueFor(1005517844), (byte) -69);
		buffer.writeByte(sizeSetting.getValue((byte) -1), (byte) 12);
		buffer.writeByte(lockedSetting.getValue((byte) -10), (byte) -44);
		buffer.writeByte(timerSetting.getStored(782685086), (byte) 59);
		buffer.writeByte(volumeSetting.readValue(1645175022), (byte) -14);
		buffer.writeByte(pitchSetting.readValue(1779524123), (byte) 39);
		buffer.writeByte(rateSetting.getValue(1098028862), (byte) 61);
		buffer.writeByte(bandSetting.readValue(328423923), (byte) 93);
		buffer.writeByte(brightnessSetting.getValue(1608207554), (byte) -31);
		buffer.writeByte(contrastSetting.getValue(1978336636), (byte) -2);
		buffer.writeByte(gammaSetting.readValue((byte) -30), (byte) -64);
		buffer.writeByte(flagSetting.readValue(1601260898), (byte) -26);
		buffer.writeByte(detailSetting.readValue(946065337), (byte) -113);
		buffer.writeByte(outlineSetting.readValue((byte) 104), (byte) 36);
		// Fills the byte that loadState reads and discards for version 34 and above, keeping the
		// fill byte in its slot.
		buffer.writeByte(0, (byte) 46);
		buffer.writeByte(fillSetting.getValueFor(-1628098875), (byte) -32);
		buffer.writeByte(widthSetting.getValueAlt(-1555740608), (byte) 21);
		buffer.writeByte(stateSetting.getStateByIndex(-622635232), (byte) 87);
		buffer.writeByte(styleSetting.getValue((byte) 15), (byte) -9);
		buffer.writeByte(offsetSetting.readValue(-331286878), (byte) 93);
		buffer.writeByte(sliderSetting.readValue(-654929399), (byte) -59);
		buffer.writeByte(extraSetting.readValue((byte) 51), (byte) 11);
		buffer.writeByte(displayFlagA.getRawValue((byte) 93), (byte) 31);
		// Fills the byte that loadState discards right after displayFlagA.
		buffer.writeByte(0, (byte) -47);
		buffer.writeByte(mixSetting.getValue((byte) 78), (byte) -23);
		buffer.writeByte(triStateA.getTriStateByFlag((byte) 97), (byte) -59);
		buffer.writeByte(scaleSetting.readValue(795178948), (byte) 30);
		buffer.writeByte(modeSetting.getModeByIndex(1826810205), (byte) -17);
		buffer.writeByte(soundSetting.readValue((byte) 58), (byte) 3);
		buffer.writeByte(onChangeSetting.getValue((byte) 4), (byte) -33);
		buffer.writeByte(chainSetting.getValueFor((byte) 46), (byte) -16);
		// levelSetting, clampSetting and toggleSetting are written here, matching the reads gated
		// on versions 26, 28 and 30.
		buffer.writeByte(levelSetting.getLevelByFlag((byte) 77), (byte) -58);
		buffer.writeByte(clampSetting.getValue(-99469969), (byte) 48);
		buffer.writeByte(toggleSetting.getValue((byte) 0), (byte) -44);
		buffer.writeByte(alphaA.getValue((byte) 104), (byte) 54);
		buffer.writeByte(alphaD.getValue((byte) 14), (byte) 46);
		buffer.writeByte(alphaE.getValue((byte) 10), (byte) 18);
		buffer.writeByte(alphaB.getValue((byte) 58), (byte) -46);
		buffer.writeByte(alphaC.getValue((byte) 46), (byte) -56);
		buffer.writeByte(countSetting.getValue(-1377599717), (byte) -46);
		return buffer;
	}

	/**
	 * Returns the context given to the constructor; the byte argument does not affect the result.
	 */
	public Product getGameContext(byte dummy) {
		return gameVariant;
	}

	/**
	 * Sets the enabled flag on the given display setting, then runs refreshState so every setting
	 * is clamped against the changed flag.
	 */
	public void applyDisplayToggle(DisplayFlagSetting setting, boolean enabled, int dummy) {
		setting.setEnabledFlag(enabled, -2015265360);
		refreshState();
	}

	/**
	 * Calls each setting's own clamp, refresh or reset method, following the serialized order with
	 * each derived setting right after its source. loadState, load and every setter in this class
	 * end with it. It dereferences all fields, which the loaders guarantee by running attemptLoad
	 * first.
	 */
	void refreshState() {
		constSetting.clampValue(659308240);
		primaryValue.clampValueChecked(-1330208818);
		sizeSetting.clampValue(-1004592579);
		derivedValue.clampValueChecked(-684692251);
		lockedSetting.clampLockedValue((byte) -59);
		timerSetting.resetValue((byte) 0);
		volumeSetting.refreshValue(1684279231);
		pitchSetting.refreshValue(-1300167579);
		rateSetting.clampValueChecked(541135473);
		bandSetting.refreshValue(335296606);
		brightnessSetting.resetIfUnavailable(-1442741568);
		contrastSetting.clampStateB(-1939250121);
		gammaSetting.refreshValue(1979966016);
		flagSetting.refreshValue(-613422762);
		detailSetting.clampLevel((byte) 12);
		outlineSetting.refreshValue(1196328824);
		fillSetting.clampValue((byte) -52);
		widthSetting.clampValue(-823984629);
		stateSetting.refreshState(59740438);
		stateSettingB.refreshState(567709085);
		styleSetting.clampValue(1190489909);
		offsetSetting.clampLevel((byte) -35);
		sliderSetting.refreshValue(1608900691);
		extraSetting.refreshValue(-173427080);
		displayFlagA.clampBooleanMode(888519010);
		displayFlagB.clampBooleanMode(-410166813);
		mixSetting.clampValueChecked((byte) -39);
		triStateA.clampTriState(1703910693);
		triStateB.clampTriState(-575658080);
		scaleSetting.refreshValue(-340848701);
		modeSetting.clampModeA(-723132522);
		soundSetting.resetValue((byte) 0);
		onChangeSetting.onSettingChanged(-146286087);
		chainSetting.clampValueChecked((byte) -51);
		levelSetting.refreshLevel(-851732828);
		clampSetting.clampValueAgain(978658914);
		toggleSetting.normalize(514047549);
		alphaA.clampValue((byte) 12);
		alphaD.clampValue((byte) 12);
		alphaE.clampValue((byte) 12);
		alphaB.clampValue((byte) 12);
		alphaC.clampValue((byte) 12);
		countSetting.clampValue(1917421327);
	}

	/**
	 * Builds settings without saved data. attemptLoad(true, true) creates every setting with
	 * defaults, which replaces the displayFlagB just seeded from displayFlagValue with a copy of
	 * the default displayFlagA. refreshState is not run on this path.
	 */
	public GameSettings(Product gamecontext, int displayFlagValue) {
		gameVariant = gamecontext;
		// Lowercases osArch before searching, so "arm" in any letter case sets the flag here.
		systemInfo = new SystemInfo(CacheFileHolder.maxMemoryMb * -411084671, CacheFileHolder.processorCount * 623007607, SystemArch.osArch.toLowerCase().indexOf("arm") != -1, ClientReset.osName.startsWith("win"));
		displayFlagB = new DisplayFlagSetting(displayFlagValue, this);
		// resetAll true makes every branch of attemptLoad create a fresh default, regardless of
		// the fields assigned above.
		attemptLoad(true, true, 2092188329);
	}

	/**
	 * Reads the same legacy byte sequence as loadFieldsV1, field for field and with the same
	 * version gates; all the legacy readers must consume identical byte counts for a given
	 * version.
	 */
	void loadFieldsV2(PacketBuffer buffer, int version) {
		timerSetting = new TimerSetting(buffer.readUnsignedByte((byte) -55), this);
		buffer.position += 416850267;
		stateSetting = new StateSetting(1 + buffer.readUnsignedByte((byte) -9), this);
		contrastSetting = new ContrastSetting(buffer.readUnsignedByte((byte) -60), this);
		buffer.position += 416850267;
		gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -9), this);
		rateSetting = new RateSetting(buffer.readUnsignedByte((byte) -87), this);
		buffer.readUnsignedByte((byte) -39);
		sliderSetting = new SliderSetting(buffer.readUnsignedByte((byte) -67), this);
		int legacyDetail = buffer.readUnsignedByte((byte) -11);
		int extendedDetail = 0;
		if (version >= 17)
			extendedDetail = buffer.readUnsignedByte((byte) -17);
		// The larger of the legacy and extended detail bytes wins; before version 17 extended is
		// 0, so the legacy byte is kept.
		detailSetting = new DetailSetting(legacyDetail <= extendedDetail ? extendedDetail : legacyDetail, this);
		boolean firstFlag = true;
		boolean secondFlag = true;
		if (version >= 2) {
			firstFlag = buffer.readUnsignedByte((byte) -127) == 1;
			if (version >= 17)
				secondFlag = buffer.readUnsignedByte((byte) -26) == 1;
		} else {
			firstFlag = buffer.readUnsignedByte((byte) -74) == 1;
			buffer.readUnsignedByte((byte) -50);
		}
		// Yields 0 only for a version 17 or later record whose two flag bytes both differ from 1.
		flagSetting = new FlagSetting(firstFlag | secondFlag ? 1 : 0, this);
		mixSetting = new MixSetting(buffer.readUnsignedByte((byte) -39), this);
		bandSetting = new BandSetting(buffer.readUnsignedByte((byte) -4), this);
		primaryValue = new ValueSetting(buffer.readUnsignedByte((byte) -30), this);
		countSetting = new CountSetting(buffer.readUnsignedByte((byte) -75), this);
		alphaA = new AlphaSetting(buffer.readUnsignedByte((byte) -71), this);
		// alphaE copies alphaA below version 20, and alphaC copies alphaB below version 21.
		if (version >= 20)
			alphaE = new AlphaSetting(buffer.readUnsignedByte((byte) -97), this);
		else
			alphaE = new AlphaSetting(alphaA.getValue((byte) 117), this);
		alphaB = new AlphaSetting(buffer.readUnsignedByte((byte) -20), this);
		alphaD = new AlphaSetting(buffer.readUnsignedByte((byte) -111), this);
		if (version >= 21)
			alphaC = new AlphaSetting(buffer.readUnsignedByte((byte) -76), this);
		else
			alphaC = new AlphaSetting(alphaB.getValue((byte) 20), this);
		if (version >= 1) {
			buffer.readInt(-2060454931);
			buffer.readInt(-1969825400);
		}
		if (version >= 3 && version < 6)
			buffer.readUnsignedByte((byte) -15);
		if (version >= 4)
			widthSetting = new WidthSetting(buffer.readUnsignedByte((byte) -75), this);
		// Skipped for every version, after the optional width byte.
		buffer.skipBlock(621532988);
		if (version >= 6)
			triStateA = new TriStateSetting(buffer.readUnsignedByte((byte) -85), this);
		if (version >= 7)
			chainSetting = new ChainSetting(buffer.readUnsignedByte((byte) -36), this);
		if (version >= 8)
			buffer.readUnsignedByte((byte) -48);
		if (version >= 9)
			volumeSetting = new VolumeSetting(buffer.readUnsignedByte((byte) -37), this);
		if (version >= 10)
			lockedSetting = new LockedSetting(buffer.readUnsignedByte((byte) -82), this);
		if (version >= 11)
			scaleSetting = new ScaleSetting(buffer.readUnsignedByte((byte) -126), this);
		// A second gamma byte, present from version 12, replaces the gamma read earlier.
		if (version >= 12)
			gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -67), this);
		if (version >= 13)
			brightnessSetting = new BrightnessSetting(buffer.readUnsignedByte((byte) -88), this);
		if (version >= 14)
			displayFlagA = new DisplayFlagSetting(buffer.readUnsignedByte((byte) -6), this);
		if (version >= 15)
			soundSetting = new SoundSetting(buffer.readUnsignedByte((byte) -58), this);
		if (version >= 16)
			extraSetting = new ExtraSetting(buffer.readUnsignedByte((byte) -59), this);
		if (version >= 18)
			modeSetting = new ModeSetting(buffer.readUnsignedByte((byte) -71), this);
		if (version >= 19)
			styleSetting = new StyleSetting(buffer.readUnsignedByte((byte) -87), this);
		if (version >= 22)
			onChangeSetting = new OnChangeSetting(buffer.readUnsignedByte((byte) -67), this);
	}

	/**
	 * Decodes a buffer with the same rules as loadState: a null buffer or null data gives all
	 * defaults, below 23 the legacy reader, above 34 all defaults, and 23 to 34 the current
	 * layout, always ending with refreshState. On an object that already holds settings, fields
	 * missing from the record's version keep their earlier values, since attemptLoad(false, ...)
	 * rebuilds only nulls.
	 */
	void load(PacketBuffer buffer) {
		if (buffer == null || buffer.data == null)
			attemptLoad(true, true, 2117436249);
		else {
			// The first byte is always the layout version; everything after it depends on this
			// value.
			int version = buffer.readUnsignedByte((byte) -20);
			if (version < 23) {
				try {
					loadFieldsV1(buffer, version, 850302133);
				} catch (Exception exception) {
					// A failed legacy read leaves some fields from the record and some unset, so
					// every setting is rebuilt from defaults.
					attemptLoad(true, true, 2123218364);
				}
				// Runs after both success and failure. It fills the settings the legacy layout
				// never stores, and with resetSecondary true it replaces alphaA to alphaE and
				// countSetting with defaults, including the values just read.
				attemptLoad(false, true, 2136995842);
			} else if (version > 34)
				attemptLoad(true, true, 2117497584);
			else {
				// constSetting has a byte only from version 29; older records leave it for
				// attemptLoad.
				if (version >= 29)
					constSetting = new BinarySetting(buffer.readUnsignedByte((byte) -19), this);
				primaryValue = new ValueSetting(buffer.readUnsignedByte((byte) -53), this);
				if (version >= 31)
					sizeSetting = new SizeSetting(buffer.readUnsignedByte((byte) -37), this);
				// derivedValue takes primaryValue's value and consumes no byte, so it must follow
				// the primaryValue read.
				derivedValue = new ValueSetting(primaryValue.getValueFor(1289406551), this);
				lockedSetting = new LockedSetting(buffer.readUnsignedByte((byte) -8), this);
				timerSetting = new TimerSetting(buffer.readUnsignedByte((byte) -56), this);
				volumeSetting = new VolumeSetting(buffer.readUnsignedByte((byte) -9), this);
				if (version >= 27)
					pitchSetting = new PitchSetting(buffer.readUnsignedByte((byte) -86), this);
				rateSetting = new RateSetting(buffer.readUnsignedByte((byte) -21), this);
				bandSetting = new BandSetting(buffer.readUnsignedByte((byte) -23), this);
				brightnessSetting = new BrightnessSetting(buffer.readUnsignedByte((byte) -127), this);
				contrastSetting = new ContrastSetting(buffer.readUnsignedByte((byte) -70), this);
				gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -9), this);
				flagSetting = new FlagSetting(buffer.readUnsignedByte((byte) -19), this);
				detailSetting = new DetailSetting(buffer.readUnsignedByte((byte) -118), this);
				if (version >= 33)
					outlineSetting = new OutlineSetting(buffer.readUnsignedByte((byte) -75), this);
				// This byte is consumed and dropped; serialize writes a 0 in this slot.
				if (version >= 34)
					buffer.readUnsignedByte((byte) -106);
				if (version >= 24)
					fillSetting = new FillSetting(buffer.readUnsignedByte((byte) -44), this);
				widthSetting = new WidthSetting(buffer.readUnsignedByte((byte) -56), this);
				stateSetting = new StateSetting(buffer.readUnsignedByte((byte) -114), this);
				// Copies stateSetting's state instead of reading a byte, so the order of these two
				// lines matters.
				stateSettingB = new StateSetting(stateSetting.getStateByIndex(-1274849566), this);
				styleSetting = new StyleSetting(buffer.readUnsignedByte((byte) 0), this);
				if (version >= 25)
					offsetSetting = new OffsetSetting(buffer.readUnsignedByte((byte) -20), this);
				sliderSetting = new SliderSetting(buffer.readUnsignedByte((byte) -22), this);
				// Records of version 25 or below adjust the position after the slider byte; newer
				// records skip this step.
				if (version <= 25)
					buffer.position += 416850267;
				extraSetting = new ExtraSetting(buffer.readUnsignedByte((byte) -1), this);
				displayFlagA = new DisplayFlagSetting(buffer.readUnsignedByte((byte) -120), this);
				// displayFlagB mirrors displayFlagA's raw value, replacing any object the
				// constructor seeded.
				displayFlagB = new DisplayFlagSetting(displayFlagA.getRawValue((byte) -14), this);
				// Discarded byte; serialize writes a 0 here.
				buffer.readUnsignedByte((byte) -113);
				mixSetting = new MixSetting(buffer.readUnsignedByte((byte) -92), this);
				triStateA = new TriStateSetting(buffer.readUnsignedByte((byte) -48), this);
				// triStateB is derived from triStateA and consumes no byte.
				triStateB = new TriStateSetting(triStateA.getTriStateByFlag((byte) 53), this);
				scaleSetting = new ScaleSetting(buffer.readUnsignedByte((byte) -51), this);
				modeSetting = new ModeSetting(buffer.readUnsignedByte((byte) -123), this);
				soundSetting = new SoundSetting(buffer.readUnsignedByte((byte) -45), this);
				onChangeSetting = new OnChangeSetting(buffer.readUnsignedByte((byte) -68), this);
				chainSetting = new ChainSetting(buffer.readUnsignedByte((byte) -10), this);
				if (version >= 26)
					levelSetting = new LevelSetting(buffer.readUnsignedByte((byte) -35), this);
				if (version >= 28)
					clampSetting = new ClampSetting(buffer.readUnsignedByte((byte) -20), this);
				if (version >= 30)
					toggleSetting = new FixedSlot(buffer.readUnsignedByte((byte) -122), this);
				alphaA = new AlphaSetting(buffer.readUnsignedByte((byte) -28), this);
				alphaD = new AlphaSetting(buffer.readUnsignedByte((byte) -59), this);
				alphaE = new AlphaSetting(buffer.readUnsignedByte((byte) -12), this);
				alphaB = new AlphaSetting(buffer.readUnsignedByte((byte) -76), this);
				alphaC = new AlphaSetting(buffer.readUnsignedByte((byte) 0), this);
				countSetting = new CountSetting(buffer.readUnsignedByte((byte) -21), this);
				// Versions 23 to 31 also reset the alphas and countSetting to defaults, dropping
				// the bytes just read; versions 32 to 34 keep them.
				attemptLoad(false, version < 32, 2092933239);
			}
		}
		// Reached on every branch, so each setting is clamped after loading whatever the outcome.
		refreshState();
	}

	/**
	 * Applies the same default rules as attemptLoad. resetAll replaces every setting, otherwise
	 * only null ones are created, and resetSecondary also replaces the five alpha settings and
	 * countSetting. Each derived setting is created after its source because it copies that
	 * source's value.
	 */
	void initMissingA(boolean resetAll, boolean resetSecondary) {
		if (resetAll || constSetting == null)
			constSetting = new BinarySetting(this);
		if (resetAll || primaryValue == null)
			primaryValue = new ValueSetting(this);
		if (resetAll || sizeSetting == null)
			sizeSetting = new SizeSetting(this);
		// Placed after primaryValue so the copy sees the value chosen just above; moved earlier,
		// it would dereference primaryValue while it may still be null.
		if (resetAll || derivedValue == null)
			derivedValue = new ValueSetting(primaryValue.getValueFor(691416691), this);
		if (resetAll || lockedSetting == null)
			lockedSetting = new LockedSetting(this);
		if (resetAll || timerSetting == null)
			timerSetting = new TimerSetting(this);
		if (resetAll || volumeSetting == null)
			volumeSetting = new VolumeSetting(this);
		if (resetAll || pitchSetting == null)
			pitchSetting = new PitchSetting(this);
		if (resetAll || rateSetting == null)
			rateSetting = new RateSetting(this);
		if (resetAll || bandSetting == null)
			bandSetting = new BandSetting(this);
		if (resetAll || brightnessSetting == null)
			brightnessSetting = new BrightnessSetting(this);
		if (resetAll || contrastSetting == null)
			contrastSetting = new ContrastSetting(this);
		if (resetAll || gammaSetting == null)
			gammaSetting = new GammaSetting(this);
		if (resetAll || flagSetting == null)
			flagSetting = new FlagSetting(this);
		if (resetAll || detailSetting == null)
			detailSetting = new DetailSetting(this);
		if (resetAll || outlineSetting == null)
			outlineSetting = new OutlineSetting(this);
		if (resetAll || fillSetting == null)
			fillSetting = new FillSetting(this);
		if (resetAll || widthSetting == null)
			widthSetting = new WidthSetting(this);
		if (resetAll || stateSetting == null)
			stateSetting = new StateSetting(this);
		// Follows stateSetting for the same reason: the copy reads the state just set.
		if (resetAll || stateSettingB == null)
			stateSettingB = new StateSetting(stateSetting.getStateByIndex(-365529023), this);
		if (resetAll || styleSetting == null)
			styleSetting = new StyleSetting(this);
		if (resetAll || offsetSetting == null)
			offsetSetting = new OffsetSetting(this);
		if (resetAll || sliderSetting == null)
			sliderSetting = new SliderSetting(this);
		if (resetAll || extraSetting == null)
			extraSetting = new ExtraSetting(this);
		if (resetAll || displayFlagA == null)
			displayFlagA = new DisplayFlagSetting(this);
		// Copies displayFlagA's raw value, so displayFlagA has to be created first.
		if (resetAll || displayFlagB == null)
			displayFlagB = new DisplayFlagSetting(displayFlagA.getRawValue((byte) 1), this);
		if (resetAll || mixSetting == null)
			mixSetting = new MixSetting(this);
		if (resetAll || triStateA == null)
			triStateA = new TriStateSetting(this);
		// Derived from triStateA, which is created on the line before.
		if (resetAll || triStateB == null)
			triStateB = new TriStateSetting(triStateA.getTriStateByFlag((byte) 105), this);
		if (resetAll || scaleSetting == null)
			scaleSetting = new ScaleSetting(this);
		if (resetAll || modeSetting == null)
			modeSetting = new ModeSetting(this);
		if (resetAll || soundSetting == null)
			soundSetting = new SoundSetting(this);
		if (resetAll || onChangeSetting == null)
			onChangeSetting = new OnChangeSetting(this);
		if (resetAll || chainSetting == null)
			chainSetting = new ChainSetting(this);
		if (resetAll || levelSetting == null)
			levelSetting = new LevelSetting(this);
		if (resetAll || clampSetting == null)
			clampSetting = new ClampSetting(this);
		if (resetAll || toggleSetting == null)
			toggleSetting = new FixedSlot(this);
		// resetSecondary reaches only this last group: alphaA, alphaD, alphaE, alphaB, alphaC and
		// countSetting.
		if (resetAll || resetSecondary || alphaA == null)
			alphaA = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaD == null)
			alphaD = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaE == null)
			alphaE = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaB == null)
			alphaB = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaC == null)
			alphaC = new AlphaSetting(this);
		if (resetAll || resetSecondary || countSetting == null)
			countSetting = new CountSetting(this);
	}

	/**
	 * Follows the same decisions as initMissingA and attemptLoad. For example, with resetAll false
	 * and resetSecondary true on a fully loaded object, only the five alpha settings and
	 * countSetting are rebuilt and everything else is kept.
	 */
	void initMissingB(boolean resetAll, boolean resetSecondary) {
		if (resetAll || constSetting == null)
			constSetting = new BinarySetting(this);
		if (resetAll || primaryValue == null)
			primaryValue = new ValueSetting(this);
		if (resetAll || sizeSetting == null)
			sizeSetting = new SizeSetting(this);
		// The derived value is copied from primaryValue, which exists by this point.
		if (resetAll || derivedValue == null)
			derivedValue = new ValueSetting(primaryValue.getValueFor(789942775), this);
		if (resetAll || lockedSetting == null)
			lockedSetting = new LockedSetting(this);
		if (resetAll || timerSetting == null)
			timerSetting = new TimerSetting(this);
		if (resetAll || volumeSetting == null)
			volumeSetting = new VolumeSetting(this);
		if (resetAll || pitchSetting == null)
			pitchSetting = new PitchSetting(this);
		if (resetAll || rateSetting == null)
			rateSetting = new RateSetting(this);
		if (resetAll || bandSetting == null)
			bandSetting = new BandSetting(this);
		if (resetAll || brightnessSetting == null)
			brightnessSetting = new BrightnessSetting(this);
		if (resetAll || contrastSetting == null)
			contrastSetting = new ContrastSetting(this);
		if (resetAll || gammaSetting == null)
			gammaSetting = new GammaSetting(this);
		if (resetAll || flagSetting == null)
			flagSetting = new FlagSetting(this);
		if (resetAll || detailSetting == null)
			detailSetting = new DetailSetting(this);
		if (resetAll || outlineSetting == null)
			outlineSetting = new OutlineSetting(this);
		if (resetAll || fillSetting == null)
			fillSetting = new FillSetting(this);
		if (resetAll || widthSetting == null)
			widthSetting = new WidthSetting(this);
		if (resetAll || stateSetting == null)
			stateSetting = new StateSetting(this);
		if (resetAll || stateSettingB == null)
			stateSettingB = new StateSetting(stateSetting.getStateByIndex(-1373423609), this);
		if (resetAll || styleSetting == null)
			styleSetting = new StyleSetting(this);
		if (resetAll || offsetSetting == null)
			offsetSetting = new OffsetSetting(this);
		if (resetAll || sliderSetting == null)
			sliderSetting = new SliderSetting(this);
		if (resetAll || extraSetting == null)
			extraSetting = new ExtraSetting(this);
		if (resetAll || displayFlagA == null)
			displayFlagA = new DisplayFlagSetting(this);
		if (resetAll || displayFlagB == null)
			displayFlagB = new DisplayFlagSetting(displayFlagA.getRawValue((byte) -70), this);
		if (resetAll || mixSetting == null)
			mixSetting = new MixSetting(this);
		if (resetAll || triStateA == null)
			triStateA = new TriStateSetting(this);
		if (resetAll || triStateB == null)
			triStateB = new TriStateSetting(triStateA.getTriStateByFlag((byte) 73), this);
		if (resetAll || scaleSetting == null)
			scaleSetting = new ScaleSetting(this);
		if (resetAll || modeSetting == null)
			modeSetting = new ModeSetting(this);
		if (resetAll || soundSetting == null)
			soundSetting = new SoundSetting(this);
		if (resetAll || onChangeSetting == null)
			onChangeSetting = new OnChangeSetting(this);
		if (resetAll || chainSetting == null)
			chainSetting = new ChainSetting(this);
		if (resetAll || levelSetting == null)
			levelSetting = new LevelSetting(this);
		if (resetAll || clampSetting == null)
			clampSetting = new ClampSetting(this);
		if (resetAll || toggleSetting == null)
			toggleSetting = new FixedSlot(this);
		if (resetAll || resetSecondary || alphaA == null)
			alphaA = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaD == null)
			alphaD = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaE == null)
			alphaE = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaB == null)
			alphaB = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaC == null)
			alphaC = new AlphaSetting(this);
		if (resetAll || resetSecondary || countSetting == null)
			countSetting = new CountSetting(this);
	}

	/**
	 * Reads the legacy layout with the same order and version gates as loadFieldsV1; a record of a
	 * given version consumes the same bytes here as there.
	 */
	void loadFieldsV3(PacketBuffer buffer, int version) {
		timerSetting = new TimerSetting(buffer.readUnsignedByte((byte) -91), this);
		buffer.position += 416850267;
		stateSetting = new StateSetting(1 + buffer.readUnsignedByte((byte) -4), this);
		contrastSetting = new ContrastSetting(buffer.readUnsignedByte((byte) -69), this);
		buffer.position += 416850267;
		gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -21), this);
		rateSetting = new RateSetting(buffer.readUnsignedByte((byte) -124), this);
		buffer.readUnsignedByte((byte) -54);
		sliderSetting = new SliderSetting(buffer.readUnsignedByte((byte) -4), this);
		int legacyDetail = buffer.readUnsignedByte((byte) -32);
		int extendedDetail = 0;
		if (version >= 17)
			extendedDetail = buffer.readUnsignedByte((byte) -50);
		// Detail becomes the larger of the two stored bytes, for example 4 and 1 give 4.
		detailSetting = new DetailSetting(legacyDetail <= extendedDetail ? extendedDetail : legacyDetail, this);
		boolean firstFlag = true;
		boolean secondFlag = true;
		if (version >= 2) {
			firstFlag = buffer.readUnsignedByte((byte) -78) == 1;
			if (version >= 17)
				secondFlag = buffer.readUnsignedByte((byte) -52) == 1;
		} else {
			firstFlag = buffer.readUnsignedByte((byte) -2) == 1;
			buffer.readUnsignedByte((byte) -44);
		}
		// For versions before 17, secondFlag stays true, so the result is 1 whatever the first
		// byte holds.
		flagSetting = new FlagSetting(firstFlag | secondFlag ? 1 : 0, this);
		mixSetting = new MixSetting(buffer.readUnsignedByte((byte) -41), this);
		bandSetting = new BandSetting(buffer.readUnsignedByte((byte) -49), this);
		primaryValue = new ValueSetting(buffer.readUnsignedByte((byte) -3), this);
		countSetting = new CountSetting(buffer.readUnsignedByte((byte) -38), this);
		alphaA = new AlphaSetting(buffer.readUnsignedByte((byte) -48), this);
		if (version >= 20)
			alphaE = new AlphaSetting(buffer.readUnsignedByte((byte) -43), this);
		else
			alphaE = new AlphaSetting(alphaA.getValue((byte) 48), this);
		alphaB = new AlphaSetting(buffer.readUnsignedByte((byte) -115), this);
		alphaD = new AlphaSetting(buffer.readUnsignedByte((byte) -84), this);
		if (version >= 21)
			alphaC = new AlphaSetting(buffer.readUnsignedByte((byte) -101), this);
		else
			alphaC = new AlphaSetting(alphaB.getValue((byte) 29), this);
		if (version >= 1) {
			buffer.readInt(-1599132156);
			buffer.readInt(-1452782632);
		}
		if (version >= 3 && version < 6)
			buffer.readUnsignedByte((byte) -81);
		if (version >= 4)
			widthSetting = new WidthSetting(buffer.readUnsignedByte((byte) -96), this);
		// The skipped block lies between the width byte and the triState byte in every legacy
		// version.
		buffer.skipBlock(69664414);
		if (version >= 6)
			triStateA = new TriStateSetting(buffer.readUnsignedByte((byte) -54), this);
		if (version >= 7)
			chainSetting = new ChainSetting(buffer.readUnsignedByte((byte) -127), this);
		if (version >= 8)
			buffer.readUnsignedByte((byte) -127);
		if (version >= 9)
			volumeSetting = new VolumeSetting(buffer.readUnsignedByte((byte) -67), this);
		if (version >= 10)
			lockedSetting = new LockedSetting(buffer.readUnsignedByte((byte) -128), this);
		if (version >= 11)
			scaleSetting = new ScaleSetting(buffer.readUnsignedByte((byte) -40), this);
		if (version >= 12)
			gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -104), this);
		if (version >= 13)
			brightnessSetting = new BrightnessSetting(buffer.readUnsignedByte((byte) -94), this);
		if (version >= 14)
			displayFlagA = new DisplayFlagSetting(buffer.readUnsignedByte((byte) -20), this);
		if (version >= 15)
			soundSetting = new SoundSetting(buffer.readUnsignedByte((byte) -55), this);
		if (version >= 16)
			extraSetting = new ExtraSetting(buffer.readUnsignedByte((byte) -99), this);
		if (version >= 18)
			modeSetting = new ModeSetting(buffer.readUnsignedByte((byte) -66), this);
		if (version >= 19)
			styleSetting = new StyleSetting(buffer.readUnsignedByte((byte) -115), this);
		if (version >= 22)
			onChangeSetting = new OnChangeSetting(buffer.readUnsignedByte((byte) -88), this);
	}

	// Creates default settings for every missing entry, or for all entries when requested
	void attemptLoad(boolean resetAll, boolean resetSecondary, int dummy) {
		// The loaders call it in three ways: (true, true) rebuilds everything, (false, true) keeps
		// loaded settings but rebuilds the alphas and count, and (false, version < 32) follows a
		// current-layout read. For example, a version 28 record leaves constSetting null, so it
		// gets a default here, while clampSetting, read from the record, is kept.
		if (resetAll || constSetting == null)
			constSetting = new BinarySetting(this);
		if (resetAll || primaryValue == null)
			primaryValue = new ValueSetting(this);
		if (resetAll || sizeSetting == null)
			sizeSetting = new SizeSetting(this);
		// Must follow primaryValue, whose value it copies; with resetAll true that is the freshly
		// created default.
		if (resetAll || derivedValue == null)
			derivedValue = new ValueSetting(primaryValue.getValueFor(1721474732), this);
		if (resetAll || lockedSetting == null)
			lockedSetting = new LockedSetting(this);
		if (resetAll || timerSetting == null)
			timerSetting = new TimerSetting(this);
		if (resetAll || volumeSetting == null)
			volumeSetting = new VolumeSetting(this);
		if (resetAll || pitchSetting == null)
			pitchSetting = new PitchSetting(this);
		if (resetAll || rateSetting == null)
			rateSetting = new RateSetting(this);
		if (resetAll || bandSetting == null)
			bandSetting = new BandSetting(this);
		if (resetAll || brightnessSetting == null)
			brightnessSetting = new BrightnessSetting(this);
		if (resetAll || contrastSetting == null)
			contrastSetting = new ContrastSetting(this);
		if (resetAll || gammaSetting == null)
			gammaSetting = new GammaSetting(this);
		if (resetAll || flagSetting == null)
			flagSetting = new FlagSetting(this);
		if (resetAll || detailSetting == null)
			detailSetting = new DetailSetting(this);
		if (resetAll || outlineSetting == null)
			outlineSetting = new OutlineSetting(this);
		if (resetAll || fillSetting == null)
			fillSetting = new FillSetting(this);
		if (resetAll || widthSetting == null)
			widthSetting = new WidthSetting(this);
		if (resetAll || stateSetting == null)
			stateSetting = new StateSetting(this);
		// stateSettingB copies stateSetting, which is guaranteed non-null by the step above.
		if (resetAll || stateSettingB == null)
			stateSettingB = new StateSetting(stateSetting.getStateByIndex(-1939647317), this);
		if (resetAll || styleSetting == null)
			styleSetting = new StyleSetting(this);
		if (resetAll || offsetSetting == null)
			offsetSetting = new OffsetSetting(this);
		if (resetAll || sliderSetting == null)
			sliderSetting = new SliderSetting(this);
		if (resetAll || extraSetting == null)
			extraSetting = new ExtraSetting(this);
		if (resetAll || displayFlagA == null)
			displayFlagA = new DisplayFlagSetting(this);
		// With resetAll true this replaces displayFlagB with a copy of the new default
		// displayFlagA, discarding any value seeded by a constructor.
		if (resetAll || displayFlagB == null)
			displayFlagB = new DisplayFlagSetting(displayFlagA.getRawValue((byte) -73), this);
		if (resetAll || mixSetting == null)
			mixSetting = new MixSetting(this);
		if (resetAll || triStateA == null)
			triStateA = new TriStateSetting(this);
		// triStateB is derived from triStateA's value as it stands after the step above.
		if (resetAll || triStateB == null)
			triStateB = new TriStateSetting(triStateA.getTriStateByFlag((byte) 48), this);
		if (resetAll || scaleSetting == null)
			scaleSetting = new ScaleSetting(this);
		if (resetAll || modeSetting == null)
			modeSetting = new ModeSetting(this);
		if (resetAll || soundSetting == null)
			soundSetting = new SoundSetting(this);
		if (resetAll || onChangeSetting == null)
			onChangeSetting = new OnChangeSetting(this);
		if (resetAll || chainSetting == null)
			chainSetting = new ChainSetting(this);
		if (resetAll || levelSetting == null)
			levelSetting = new LevelSetting(this);
		if (resetAll || clampSetting == null)
			clampSetting = new ClampSetting(this);
		if (resetAll || toggleSetting == null)
			toggleSetting = new FixedSlot(this);
		// These six settings also respond to resetSecondary, so a load can keep every other
		// setting while resetting them.
		if (resetAll || resetSecondary || alphaA == null)
			alphaA = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaD == null)
			alphaD = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaE == null)
			alphaE = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaB == null)
			alphaB = new AlphaSetting(this);
		if (resetAll || resetSecondary || alphaC == null)
			alphaC = new AlphaSetting(this);
		if (resetAll || resetSecondary || countSetting == null)
			countSetting = new CountSetting(this);
	}

	/**
	 * Entry point used by the buffer constructor. A null buffer or null data gives all defaults; a
	 * version below 23 goes through the legacy reader; a version above 34 gives all defaults; 23
	 * to 34 reads the current layout. refreshState runs at the end on every branch.
	 */
	void loadState(PacketBuffer buffer, byte dummy) {
		if (buffer == null || buffer.data == null)
			attemptLoad(true, true, 2140737874);
		else {
			// The version byte decides which layout, and which gated fields, the rest of the
			// buffer is read with.
			int version = buffer.readUnsignedByte((byte) -84);
			if (version < 23) {
				try {
					loadFieldsV1(buffer, version, 850302133);
				} catch (Exception exception) {
					// A legacy read that throws leaves fields partly assigned, so everything is
					// rebuilt from defaults before continuing.
					attemptLoad(true, true, 2138486831);
				}
				// Runs on both outcomes: fills the settings the legacy layout lacks and, because
				// resetSecondary is true, replaces the alphas and countSetting even when they were
				// read.
				attemptLoad(false, true, 2086079952);
			} else if (version > 34)
				attemptLoad(true, true, 2075175942);
			else {
				// Each gated read exists only from the stated version; an absent field stays null
				// on a fresh object until attemptLoad fills it.
				if (version >= 29)
					constSetting = new BinarySetting(buffer.readUnsignedByte((byte) -88), this);
				primaryValue = new ValueSetting(buffer.readUnsignedByte((byte) -18), this);
				if (version >= 31)
					sizeSetting = new SizeSetting(buffer.readUnsignedByte((byte) -40), this);
				// derivedValue consumes no byte; it copies primaryValue, which must be read first.
				derivedValue = new ValueSetting(primaryValue.getValueFor(560249185), this);
				lockedSetting = new LockedSetting(buffer.readUnsignedByte((byte) -112), this);
				timerSetting = new TimerSetting(buffer.readUnsignedByte((byte) -85), this);
				volumeSetting = new VolumeSetting(buffer.readUnsignedByte((byte) -34), this);
				if (version >= 27)
					pitchSetting = new PitchSetting(buffer.readUnsignedByte((byte) -100), this);
				rateSetting = new RateSetting(buffer.readUnsignedByte((byte) -82), this);
				bandSetting = new BandSetting(buffer.readUnsignedByte((byte) -90), this);
				brightnessSetting = new BrightnessSetting(buffer.readUnsignedByte((byte) -114), this);
				contrastSetting = new ContrastSetting(buffer.readUnsignedByte((byte) -8), this);
				gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -6), this);
				flagSetting = new FlagSetting(buffer.readUnsignedByte((byte) -123), this);
				detailSetting = new DetailSetting(buffer.readUnsignedByte((byte) -72), this);
				if (version >= 33)
					outlineSetting = new OutlineSetting(buffer.readUnsignedByte((byte) -25), this);
				// Consumed and dropped from version 34 on; serialize writes 0 at this position.
				if (version >= 34)
					buffer.readUnsignedByte((byte) -102);
				if (version >= 24)
					fillSetting = new FillSetting(buffer.readUnsignedByte((byte) -90), this);
				widthSetting = new WidthSetting(buffer.readUnsignedByte((byte) -89), this);
				stateSetting = new StateSetting(buffer.readUnsignedByte((byte) -38), this);
				// stateSettingB consumes no byte and copies stateSetting's state.
				stateSettingB = new StateSetting(stateSetting.getStateByIndex(-1875566244), this);
				styleSetting = new StyleSetting(buffer.readUnsignedByte((byte) -122), this);
				if (version >= 25)
					offsetSetting = new OffsetSetting(buffer.readUnsignedByte((byte) -71), this);
				sliderSetting = new SliderSetting(buffer.readUnsignedByte((byte) -27), this);
				// Only records of version 25 or below adjust the position at this point.
				if (version <= 25)
					buffer.position += 416850267;
				extraSetting = new ExtraSetting(buffer.readUnsignedByte((byte) -117), this);
				displayFlagA = new DisplayFlagSetting(buffer.readUnsignedByte((byte) -78), this);
				// displayFlagB mirrors displayFlagA, replacing the object seeded by the
				// constructor.
				displayFlagB = new DisplayFlagSetting(displayFlagA.getRawValue((byte) -69), this);
				// This byte is read and ignored; serialize writes a 0 for it.
				buffer.readUnsignedByte((byte) -85);
				mixSetting = new MixSetting(buffer.readUnsignedByte((byte) -24), this);
				triStateA = new TriStateSetting(buffer.readUnsignedByte((byte) -106), this);
				// triStateB consumes no byte and is derived from triStateA.
				triStateB = new TriStateSetting(triStateA.getTriStateByFlag((byte) 123), this);
				scaleSetting = new ScaleSetting(buffer.readUnsignedByte((byte) -111), this);
				modeSetting = new ModeSetting(buffer.readUnsignedByte((byte) -124), this);
				soundSetting = new SoundSetting(buffer.readUnsignedByte((byte) -94), this);
				onChangeSetting = new OnChangeSetting(buffer.readUnsignedByte((byte) -119), this);
				chainSetting = new ChainSetting(buffer.readUnsignedByte((byte) -15), this);
				if (version >= 26)
					levelSetting = new LevelSetting(buffer.readUnsignedByte((byte) -100), this);
				if (version >= 28)
					clampSetting = new ClampSetting(buffer.readUnsignedByte((byte) -46), this);
				if (version >= 30)
					toggleSetting = new FixedSlot(buffer.readUnsignedByte((byte) -48), this);
				alphaA = new AlphaSetting(buffer.readUnsignedByte((byte) -39), this);
				alphaD = new AlphaSetting(buffer.readUnsignedByte((byte) -72), this);
				alphaE = new AlphaSetting(buffer.readUnsignedByte((byte) -123), this);
				alphaB = new AlphaSetting(buffer.readUnsignedByte((byte) -90), this);
				alphaC = new AlphaSetting(buffer.readUnsignedByte((byte) -98), this);
				countSetting = new CountSetting(buffer.readUnsignedByte((byte) -125), this);
				// Fills whatever the version left null; records below version 32 also get default
				// alphas and countSetting instead of the values read.
				attemptLoad(false, version < 32, 2139918318);
			}
		}
		// Runs last so every loaded or defaulted setting is clamped before use.
		refreshState();
	}

	/**
	 * Produces the same 42-byte record as serialize, version 34 first and the settings in
	 * current-layout read order; both writers must match the reader in loadState.
	 */
	public PacketBuffer serializeAlt() {
		PacketBuffer buffer = new PacketBuffer(44);
		buffer.writeByte(34, (byte) 26);
		buffer.writeByte(constSetting.getValue(3264412), (byte) -28);
		buffer.writeByte(primaryValue.getValueFor(2079485712), (byte) 42);
		buffer.writeByte(sizeSetting.getValue((byte) -1), (byte) 28);
		buffer.writeByte(lockedSetting.getValue((byte) -45), (byte) -65);
		buffer.writeByte(timerSetting.getStored(547106616), (byte) 44);
		buffer.writeByte(volumeSetting.readValue(1454218596), (byte) -41);
		buffer.writeByte(pitchSetting.readValue(-378377245), (byte) -86);
		buffer.writeByte(rateSetting.getValue(1098028862), (byte) -50);
		buffer.writeByte(bandSetting.readValue(656219246), (byte) 56);
		buffer.writeByte(brightnessSetting.getValue(2017853582), (byte) 36);
		buffer.writeByte(contrastSetting.getValue(1684664076), (byte) 110);
		buffer.writeByte(gammaSetting.readValue((byte) 56), (byte) 26);
		buffer.writeByte(flagSetting.readValue(-1051377), (byte) -58);
		buffer.writeByte(detailSetting.readValue(946065337), (byte) 20);
		buffer.writeByte(outlineSetting.readValue((byte) 47), (byte) 97);
		// Zero placeholder for the byte loadState discards from version 34 on.
		buffer.writeByte(0, (byte) 15);
		buffer.writeByte(fillSetting.getValueFor(-1235331359), (byte) -20);
		buffer.writeByte(widthSetting.getValueAlt(-1323721252), (byte) -29);
		buffer.writeByte(stateSetting.getStateByIndex(-749238523), (byte) -7);
		buffer.writeByte(styleSetting.getValue((byte) 15), (byte) 22);
		buffer.writeByte(offsetSetting.readValue(913653687), (byte) 26);
		buffer.writeByte(sliderSetting.readValue(-1107050211), (byte) 12);
		buffer.writeByte(extraSetting.readValue((byte) 60), (byte) -14);
		buffer.writeByte(displayFlagA.getRawValue((byte) -60), (byte) -74);
		// Zero placeholder for the discarded byte after displayFlagA.
		buffer.writeByte(0, (byte) 62);
		buffer.writeByte(mixSetting.getValue((byte) 35), (byte) 53);
		buffer.writeByte(triStateA.getTriStateByFlag((byte) 19), (byte) 88);
		buffer.writeByte(scaleSetting.readValue(795178948), (byte) -105);
		buffer.writeByte(modeSetting.getModeByIndex(1826810205), (byte) 35);
		buffer.writeByte(soundSetting.readValue((byte) 15), (byte) 37);
		buffer.writeByte(onChangeSetting.getValue((byte) 4), (byte) -18);
		buffer.writeByte(chainSetting.getValueFor((byte) 81), (byte) -49);
		buffer.writeByte(levelSetting.getLevelByFlag((byte) 37), (byte) -55);
		buffer.writeByte(clampSetting.getValue(-1420373241), (byte) -73);
		buffer.writeByte(toggleSetting.getValue((byte) 0), (byte) 54);
		buffer.writeByte(alphaA.getValue((byte) 32), (byte) -65);
		buffer.writeByte(alphaD.getValue((byte) 83), (byte) -19);
		buffer.writeByte(alphaE.getValue((byte) 19), (byte) -5);
		buffer.writeByte(alphaB.getValue((byte) 74), (byte) 5);
		buffer.writeByte(alphaC.getValue((byte) 24), (byte) -40);
		buffer.writeByte(countSetting.getValue(422579521), (byte) 82);
		return buffer;
	}

	/**
	 * Passes value to the setting's applyIfAllowed, then runs refreshState so every setting, not
	 * only the changed one, is clamped again.
	 */
	public void applyAndRefresh(Setting setting, int value) {
		setting.applyIfAllowed(value);
		refreshState();
	}

	/**
	 * Same two steps as applyAndRefresh: apply the value if the setting allows it, then refresh
	 * every setting.
	 */
	public void applyAndRefreshB(Setting setting, int value) {
		setting.applyIfAllowed(value);
		refreshState();
	}

	/**
	 * Sets the enabled flag on the given display setting and then clamps all settings through
	 * refreshState.
	 */
	public void setDisplayFlagA(DisplayFlagSetting setting, boolean enabled) {
		setting.setEnabledFlag(enabled, 570684044);
		refreshState();
	}

	/**
	 * Same as setDisplayFlagA: the flag is applied first, then every setting is refreshed.
	 */
	public void setDisplayFlagB(DisplayFlagSetting setting, boolean enabled) {
		setting.setEnabledFlag(enabled, -1275621987);
		refreshState();
	}

	/**
	 * Changes the flag on the passed setting, which need not be one of this object's fields, then
	 * refreshes all settings.
	 */
	public void setDisplayFlagC(DisplayFlagSetting setting, boolean enabled) {
		setting.setEnabledFlag(enabled, -843116867);
		refreshState();
	}

	/**
	 * Runs the same clamp, refresh and reset sequence as refreshState on the existing setting
	 * objects; no setting is recreated, and every field must be non-null.
	 */
	void resetState() {
		constSetting.clampValue(604716375);
		primaryValue.clampValueChecked(356751463);
		sizeSetting.clampValue(-1042617082);
		derivedValue.clampValueChecked(1498599027);
		lockedSetting.clampLockedValue((byte) -77);
		timerSetting.resetValue((byte) 0);
		volumeSetting.refreshValue(1684279231);
		pitchSetting.refreshValue(-1454266852);
		rateSetting.clampValueChecked(1369254674);
		bandSetting.refreshValue(2019108925);
		brightnessSetting.resetIfUnavailable(1101555875);
		contrastSetting.clampStateB(-1939250121);
		gammaSetting.refreshValue(1114518554);
		flagSetting.refreshValue(854271311);
		detailSetting.clampLevel((byte) 12);
		outlineSetting.refreshValue(1550795665);
		fillSetting.clampValue((byte) -103);
		widthSetting.clampValue(-2048182479);
		stateSetting.refreshState(-2147250925);
		stateSettingB.refreshState(-2124328793);
		styleSetting.clampValue(1190489909);
		offsetSetting.clampLevel((byte) -49);
		sliderSetting.refreshValue(1834347661);
		extraSetting.refreshValue(1796145541);
		displayFlagA.clampBooleanMode(-1491164246);
		displayFlagB.clampBooleanMode(1862571114);
		mixSetting.clampValueChecked((byte) -4);
		triStateA.clampTriState(-1411826428);
		triStateB.clampTriState(631158796);
		scaleSetting.refreshValue(1734266491);
		modeSetting.clampModeA(566998685);
		soundSetting.resetValue((byte) 0);
		onChangeSetting.onSettingChanged(-140607005);
		chainSetting.clampValueChecked((byte) -15);
		levelSetting.refreshLevel(-950079879);
		clampSetting.clampValueAgain(978658914);
		toggleSetting.normalize(679732414);
		alphaA.clampValue((byte) 12);
		alphaD.clampValue((byte) 12);
		alphaE.clampValue((byte) 12);
		alphaB.clampValue((byte) 12);
		alphaC.clampValue((byte) 12);
		countSetting.clampValue(1917421327);
	}

	/**
	 * Applies the value through applyIfAllowed and then refreshes every setting, like
	 * applyAndRefresh.
	 */
	public void applyAndRefreshC(Setting setting, int value) {
		setting.applyIfAllowed(value);
		refreshState();
	}

	/**
	 * Reads the legacy layout in the same order and with the same version gates as loadFieldsV1,
	 * leaving settings that this layout lacks untouched.
	 */
	void loadFieldsV4(PacketBuffer buffer, int version) {
		timerSetting = new TimerSetting(buffer.readUnsignedByte((byte) -118), this);
		buffer.position += 416850267;
		stateSetting = new StateSetting(1 + buffer.readUnsignedByte((byte) -22), this);
		contrastSetting = new ContrastSetting(buffer.readUnsignedByte((byte) -20), this);
		buffer.position += 416850267;
		gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -111), this);
		rateSetting = new RateSetting(buffer.readUnsignedByte((byte) -104), this);
		buffer.readUnsignedByte((byte) -99);
		sliderSetting = new SliderSetting(buffer.readUnsignedByte((byte) -115), this);
		int legacyDetail = buffer.readUnsignedByte((byte) -48);
		int extendedDetail = 0;
		if (version >= 17)
			extendedDetail = buffer.readUnsignedByte((byte) -94);
		// Uses the larger detail byte; a version below 17 has no extended byte, so the legacy one
		// is kept.
		detailSetting = new DetailSetting(legacyDetail <= extendedDetail ? extendedDetail : legacyDetail, this);
		boolean firstFlag = true;
		boolean secondFlag = true;
		if (version >= 2) {
			firstFlag = buffer.readUnsignedByte((byte) -115) == 1;
			if (version >= 17)
				secondFlag = buffer.readUnsignedByte((byte) -118) == 1;
		} else {
			firstFlag = buffer.readUnsignedByte((byte) -101) == 1;
			buffer.readUnsignedByte((byte) -14);
		}
		// Only a version 17 or later record can produce 0 here, when both flag bytes differ from
		// 1.
		flagSetting = new FlagSetting(firstFlag | secondFlag ? 1 : 0, this);
		mixSetting = new MixSetting(buffer.readUnsignedByte((byte) -36), this);
		bandSetting = new BandSetting(buffer.readUnsignedByte((byte) -126), this);
		primaryValue = new ValueSetting(buffer.readUnsignedByte((byte) -10), this);
		countSetting = new CountSetting(buffer.readUnsignedByte((byte) -26), this);
		alphaA = new AlphaSetting(buffer.readUnsignedByte((byte) -91), this);
		if (version >= 20)
			alphaE = new AlphaSetting(buffer.readUnsignedByte((byte) -53), this);
		else
			alphaE = new AlphaSetting(alphaA.getValue((byte) 57), this);
		alphaB = new AlphaSetting(buffer.readUnsignedByte((byte) -14), this);
		alphaD = new AlphaSetting(buffer.readUnsignedByte((byte) -17), this);
		if (version >= 21)
			alphaC = new AlphaSetting(buffer.readUnsignedByte((byte) -39), this);
		else
			alphaC = new AlphaSetting(alphaB.getValue((byte) 19), this);
		if (version >= 1) {
			buffer.readInt(-1751577937);
			buffer.readInt(-1258893478);
		}
		if (version >= 3 && version < 6)
			buffer.readUnsignedByte((byte) -38);
		if (version >= 4)
			widthSetting = new WidthSetting(buffer.readUnsignedByte((byte) -87), this);
		// Skipped for every version, just after the optional width byte.
		buffer.skipBlock(437130553);
		if (version >= 6)
			triStateA = new TriStateSetting(buffer.readUnsignedByte((byte) -124), this);
		if (version >= 7)
			chainSetting = new ChainSetting(buffer.readUnsignedByte((byte) -60), this);
		if (version >= 8)
			buffer.readUnsignedByte((byte) -61);
		if (version >= 9)
			volumeSetting = new VolumeSetting(buffer.readUnsignedByte((byte) -71), this);
		if (version >= 10)
			lockedSetting = new LockedSetting(buffer.readUnsignedByte((byte) -10), this);
		if (version >= 11)
			scaleSetting = new ScaleSetting(buffer.readUnsignedByte((byte) -37), this);
		if (version >= 12)
			gammaSetting = new GammaSetting(buffer.readUnsignedByte((byte) -56), this);
		if (version >= 13)
			brightnessSetting = new BrightnessSetting(buffer.readUnsignedByte((byte) -18), this);
		if (version >= 14)
			displayFlagA = new DisplayFlagSetting(buffer.readUnsignedByte((byte) -71), this);
		if (version >= 15)
			soundSetting = new SoundSetting(buffer.readUnsignedByte((byte) -99), this);
		if (version >= 16)
			extraSetting = new ExtraSetting(buffer.readUnsignedByte((byte) -98), this);
		if (version >= 18)
			modeSetting = new ModeSetting(buffer.readUnsignedByte((byte) -67), this);
		if (version >= 19)
			styleSetting = new StyleSetting(buffer.readUnsignedByte((byte) -48), this);
		if (version >= 22)
			onChangeSetting = new OnChangeSetting(buffer.readUnsignedByte((byte) -4), this);
	}

	/**
	 * Static helper that uses none of the settings fields. It fetches or creates the KindEntry for
	 * kind 4 and this id, marks it dirty, then stores x, y and z, each multiplied by its own fixed
	 * constant.
	 */
	static void setRenderTransform(int id, int x, int y, int z, int dummy) {
		KindEntry node = KindEntry.getOrCreate(4, id);
		node.markDirty();
		node.xPos = x * 704441463;
		node.yPos = y * -833062867;
		node.zPos = z * -2026792003;
	}
}
