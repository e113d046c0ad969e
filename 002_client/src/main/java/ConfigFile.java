/**
 * Parses a binary configuration blob into a title, two arrays of ConfigEntry and an array of
 * OverlayRecord, and also holds static client helpers and script-op handlers. The constructor
 * calls parse at once, and parse and parseV1 read the same layout: a version of 4, the title,
 * three counts, then the elements in the order of the counts. Each element reads itself from the
 * shared Buffer2, so the buffer position carries from one element to the next. The static members
 * work on shared state in ClientState, RecordTable, SlotTable and the settings object rather than
 * on a ConfigFile instance.
 */
public class ConfigFile {
	OverlayRecord[] records;
	static final int SECTION_COUNT_TYPE = 4;
	static final int MAX_ENTRIES = 256;
	ConfigEntry[] extraEntries;
	String title;
	ConfigEntry[] entries;
	static final int FORMAT_VERSION = 2;
	public static LocDefinitionLoader locDefinitionLoader;


	/**
	 * Reads exactly the layout parse reads; only the int arguments passed to the readers differ.
	 */
	void parseV1(byte[] data)
	throws Exception_Sub1 {
		Buffer2 buffer = new Buffer2(data);
		int version = buffer.readUnsignedShortValue(-731318551);
		// The version is checked before any field is assigned, so a rejected blob leaves title and
		// all three arrays as they were; the exception carries the value found and the 4 expected.
		if( 4 != version) {
			throw new Exception_Sub1(this, version, 4);
		} else {
			this.title = buffer.readNullableString(-2047898210);
			// All three unsigned-short counts (0 to 65535) come before any element, and a count of
			// 0 gives an empty array whose loop is skipped.
			this.entries = new ConfigEntry[	buffer.readUnsignedShortValue(-731318551)
							];
			this.extraEntries = new ConfigEntry[(buffer.readUnsignedShortValue(	(-731318551)))];
			this.records = new OverlayRecord[buffer.readUnsignedShortValue(-731318551)
								];

			int i;
			// The three loops must run in this order, because each element reads on from where the
			// previous one stopped in the same buffer.
			for(i = 0; i < this.entries.length; ++i) {
				this.entries[i] = new ConfigEntry();
				this.entries[i].readFromStream(buffer, -1940276754);
			}

			for(i = 0; i < this.extraEntries.length; ++i) {
				this.extraEntries[i] = new ConfigEntry();
				this.extraEntries[i].readFromStream(buffer, -1247093571);
			}

			for(i = 0; i < this.records.length; ++i) {
				this.records[i] = new OverlayRecord();
				this.records[i].readRecord1(buffer, 1879023890);
			}

		}
	}

	void parse(byte[] data, byte dummy)
	throws Exception_Sub1 {
		// The stream is: version short, nullable title, entry count, extra-entry count, record
		// count, then the entries, the extra entries and the records back to back.
		Buffer2 buffer = new Buffer2(data);
		int version = buffer.readUnsignedShortValue(-731318551);
		if( 4 != version) {
			throw new Exception_Sub1(this, version, 4);
		} else {
			this.title = buffer.readNullableString(-1405536202);
			this.entries = new ConfigEntry[	buffer.readUnsignedShortValue(-731318551)
							];
			this.extraEntries = new ConfigEntry[(buffer.readUnsignedShortValue(	(-731318551)))];
			this.records = new OverlayRecord[buffer.readUnsignedShortValue(-731318551)
								];

			int i;
			for(i = 0; i < this.entries.length; ++i) {
				this.entries[i] = new ConfigEntry();
				this.entries[i].readFromStream(buffer, -160740169);
			}

			for(i = 0; i < this.extraEntries.length; ++i) {
				this.extraEntries[i] = new ConfigEntry();
				this.extraEntries[i].readFromStream(buffer, 777306944);
			}

			for(i = 0; i < this.records.length; ++i) {
				this.records[i] = new OverlayRecord();
				this.records[i].readRecord1(buffer, 1295431090);
			}

		}
	}

	/**
	 * A version mismatch thrown by parse propagates out, so no ConfigFile is built from a blob
	 * that is not version 4.
	 */
	public ConfigFile(byte[] data)
	throws Exception_Sub1 {
		this.parse(data, (byte) 10);
	}

	/**
	 * Reads a count byte and that many lookup entries (an index byte and a string each), then
	 * three header bytes, then SlotTable.entryCount records; RecordTable.records is sized from two
	 * of the header values before the records are read.
	 */
	static void readLookupTables(PacketBuffer buffer, byte dummy) {
		int count = buffer.readUnsignedByte(-523634294);
		ClientState.lookupEntries = new LookupEntry[count];

		int i;
		for (i = 0; i < count; ++i) {
			ClientState.lookupEntries[i] = new LookupEntry();
			ClientState.lookupEntries[i].index = buffer.readUnsignedByte(1999471656) * 754920167;
			ClientState.lookupEntries[i].name = buffer
					.readStringBytes((byte) 103);
		}

		ClientState.baseIndex = buffer.readUnsignedByte(26860268) * -1767953641;
		ActionState.activeActionCount = buffer.readUnsignedByte(1759111755) * -1662516109;
		SlotTable.entryCount = buffer.readUnsignedByte(52348340) * -403669297;
		RecordTable.records = new LookupRecord[1
				+ (ActionState.activeActionCount * 653803707 - ClientState.baseIndex * -177554265)];

		for (i = 0; i < 1703528495 * SlotTable.entryCount; ++i) {
			int recordIndex = buffer.readUnsignedByte(-1596859998);
			LookupRecord record = new LookupRecord();
			// An out-of-range index still has its record read in full, so the buffer stays aligned
			// for the next record, but the record is not stored.
			if (recordIndex >= 0 && recordIndex < RecordTable.records.length) {
				RecordTable.records[recordIndex] = record;
			}
			record.typeIndex = buffer.readUnsignedShort((byte) -36) * 56365615;
			record.flags = buffer.readInt(285022998) * 767817911;
			record.overrideCount = buffer.readUnsignedByte(1164969216) * -1315374391;
			// extraText is present in the stream only when overrideCount is non-zero, so the read
			// is skipped otherwise.
			if (0 != 606748537 * record.overrideCount) {
				record.extraText = buffer.readStringBytes((byte) 20);
			}

			record.sizeValue = (-177554265 * ClientState.baseIndex + recordIndex) * -2078384819;
			record.label = buffer.readStringBytes((byte) -16);
			record.description = buffer.readStringBytes((byte) -100);
		}

		DefinitionLoader2.instanceCount = buffer.readInt(200670053) * -1065124751;
		// Set only after every read above has finished, so a read that throws midway leaves
		// lookupLoaded unchanged.
		ClientState.lookupLoaded = true;
	}

	static final void executeHasFlag(ScriptState state, byte dummy) {
		// Writes 1 or 0 into the int-stack slot just below the adjusted pointer, according to
		// whether flagSetting reports enabled.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (	ClientState.settings.flagSetting
											.isEnabled(	(1651329911))
											? 1
											: 0);
	}

	static void updateClientState(byte dummy) {
		// The CPU setting becomes 4 when the processor-count check is above 1, and 2 otherwise.
		if (623007607 * CacheFileHolder.processorCount > 1) {
			ClientState.settings
					.setValue(ClientState.settings.cpuSetting,
							4, (byte) 14);
		} else {
			ClientState.settings
					.setValue(ClientState.settings.cpuSetting,
							2, (byte) 14);
		}
	}

	public static void setDateCookie(int dummy) {
		// Nothing is written when the shared cache is unavailable.
		if(SharedCacheSource.getSharedCache((-1884995297)) == CacheMode.unavailable)
		{
			return;
		} else {
			try {
				String domain = (	CameraState.applet.getParameter(AppletParameter.cookieHost
													.key));
				// days elapsed since a fixed reference day
				int days = (int) ( (Clock.currentTimeAdjusted() / 86400000L)
						   ) - 11745;
				// usrdob holds the whole days since the epoch minus 11745; for example, 12 whole
				// days gives -11733.
				String cookie = ("usrdob=" + days + "; version=1; path=/; domain=" + domain);
				AppletBridge.evaluateScript(CameraState.applet, ("document.cookie=\"" + cookie + "\""), -153024967);
			} catch (Throwable ignored) {
			}
		}
	}

	public static void checkLoginState(int dummy) {
		// Acts only when the game-state check equals 11, and switches to state 12 only when the
		// frame set is not active and the cache is not loaded.
		if(11 != -990390625 * client.gameState) {
			return;
		} else {
			if(	!FrameSet.isGameStateActive((byte) 2)
					&& !CacheState.isCacheLoaded(694950182))
			{
				ConnectionBase.setGameState(12, -613656774);
				return;
			}

		}
	}

	static final void executeSendOp(ScriptState state, int dummy) {
		// Copies the value from the int stack into scriptSetting, then writes the cache file so
		// the new value is stored.
		ClientState.settings
				.setValue(	(ClientState.settings
						 .scriptSetting),
						(state.intStack[(state.intStackPointer -= -907097457)
									   * 699208815]),
						(byte) 14);
		IntHashTable.writeCacheFile((byte) 83);
	}
}
