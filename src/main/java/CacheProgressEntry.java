/**
 * Reports the loading progress of one named group in an ArchiveCache. All four progress methods
 * return 100 once the group is loaded, and otherwise return whatever getNamedFileCount returns.
 * Both state methods always return DialogState.DEFAULT. Static script handlers and helpers follow:
 * an OR over two int-stack values, a delimiter splitter, a map-region refresh, a chunked archive
 * decoder that accumulates data until a flush, and a snapshot push.
 */
public class CacheProgressEntry implements LoadProgressSource {
	/**
	 * This is written as a side effect of pushClientSnapshot.
	 */
	static int lastSetting;
	ArchiveCache archive;
	String groupName;

	@Override
	public int getProgress() {
		// The file count is returned as is, with no scaling toward the 100 used for a loaded
		// group.
		if (this.archive.isNamedGroupLoaded(this.groupName, -1861001012)) {
			return 100;
		} else {
			return this.archive.getNamedFileCount(this.groupName, (byte) 1);
		}
	}

	@Override
	public int getPercentage(byte flag) {
		if (this.archive.isNamedGroupLoaded(this.groupName, -1261390552)) {
			return 100;
		} else {
			return this.archive.getNamedFileCount(this.groupName, (byte) 1);
		}
	}

	@Override
	public int getPercentLoaded() {
		if (this.archive.isNamedGroupLoaded(this.groupName, -1871007393)) {
			return 100;
		} else {
			return this.archive.getNamedFileCount(this.groupName, (byte) 1);
		}
	}

	@Override
	public DialogState getDialogState() {
		return DialogState.DEFAULT;
	}

	@Override
	public DialogState getState(int index) {
		return DialogState.DEFAULT;
	}

	@Override
	public int getCompletion() {
		if (this.archive.isNamedGroupLoaded(this.groupName, -1271865054)) {
			return 100;
		} else {
			return this.archive.getNamedFileCount(this.groupName, (byte) 1);
		}
	}

	CacheProgressEntry(ArchiveCache archive, String groupName) {
		this.archive = archive;
		this.groupName = groupName;
	}
	static final void pushBitwiseOr(ScriptState state, byte dummy) {
		// The two operands are read from adjacent slots, with value1 in the lower one, and their
		// OR replaces them. For example, 5 and 3 give 7.
		state.intStackPointer -= -1814194914;
		int value1 = state.intStack[state.intStackPointer * 699208815];
		int value2 = state.intStack[1 + 699208815 * state.intStackPointer];
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value1 | value2;
	}

	static final void flushPendingState(ScriptState state, int dummy) {
		AnimationTable2.runPending(1528241470);
	}

	public static String[] splitString(String text, char delim, int dummy) {
		// The array has count+1 parts, so a trailing delimiter produces a final empty string. For
		// example, "a,,b" split on ',' gives "a", "" and "b".
		int count = HuffmanCodec.countChar(text, delim, (byte) 60);
		String[] parts = new String[1 + count];
		int cursor = 0;
		int start = 0;

		for (int i = 0; i < count; ++i) {
			int end = start;

			// The inner scan has no end bound. It relies on countChar not reporting more
			// delimiters than the text actually holds, because charAt throws past the end.
			while (text.charAt(end) != delim) {
				++end;
			}

			parts[cursor++] = text.substring(start, end);
			start = end + 1;
		}

		parts[count] = text.substring(start);
		return parts;
	}
	static final void invokeComponentAction(ScriptState state, int arg) {
		int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef iface = AbstractInterfaceOverlay.getWidgetForId(packed, 1449063300);
		FrameSet group = PackedBitsChange.scriptContexts[packed >> 16];
		ObjectModelCache.setStringFromStack(iface, group, state, 910414593);
	}

	static void updateCurrentMapRegion(boolean forceRefresh, int dummy) {
		TileCoord pos = ComponentLoader.localPlayer.getTileCoordinatesAt(-1121020363);
		GroundOverlay regionRecord = MinimapController.findRegionAt(pos.localX * 1288271395, pos.localY * -1358567155);
		// If no region is found at the player's tile, the lookup falls back to the region id held
		// in regionTable.
		if (null == regionRecord) {
			regionRecord = MinimapController.findRegionById(MinimapController.regionTable.ticks * -54104225);
		}

		// The rebuild check runs only when the region changed or forceRefresh is set. lastRegion
		// is updated before shouldRebuild is asked.
		if (regionRecord != MinimapController.lastRegion || forceRefresh) {
			MinimapController.lastRegion = regionRecord;
			if (MinimapController.shouldRebuild(regionRecord)) {
				CameraOffsetHolder.needsRebuild = true;
				MinimapController.resetMinimapState();
			}
		}

	}

	public static void decodeMapArchive(boolean flush, byte[] archive, byte unused) {
		// Chunks accumulate in a lazily created 20000-byte buffer until a call with flush set.
		if (null == ConditionSet.cachedStream) {
			ConditionSet.cachedStream = new PacketBuffer(20000);
		}

		ConditionSet.cachedStream.writeBytes(archive, 0, archive.length, (byte) 0);
		if (flush) {
			UpdateThread.handlePacket(ConditionSet.cachedStream.data, 1606392632);
			// The array is sized from entryCount, but only non-null entries between baseIndex and
			// maxIndex are packed in from the front, so any remaining slots stay null.
			SortedEntryList.entries = new FlaggedEntryOverride[SlotTable.entryCount * 1703528495];
			int i = 0;

			for (int id = -177554265 * CameraState.baseIndex; id <= 653803707 * CameraState.maxIndex; id++) {
				FlaggedEntryOverride entry = CameraState.getEntryA(id);
				if (entry != null) {
					SortedEntryList.entries[i++] = entry;
				}
			}

			SortedEntryList.needsSort = false;
			SortedEntryList.lastSortTime = Clock.currentTimeAdjusted() * 3531277509499462301L;
			// The buffer is dropped so that the next chunk after a flush starts a new
			// accumulation.
			ConditionSet.cachedStream = null;
		}
	}
	static final void pushClientSnapshot(ScriptState state, int arg) {
		int now = TimerService.currentValue(1876159447);
		// Pushes two ints, the option value and then the current timer value, and also records the
		// option in CacheProgressEntry.lastSetting.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (CacheProgressEntry.lastSetting = ClientState.settings.titles.getValueFor((byte) 108)
				* 1143400353) * 707312737;
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = now;
		// After both pushes, the sync buffer is flushed, the world map copies client data, the
		// cache file is written, and settingsDirty is cleared last.
		CameraResetter.flushSyncBuffer(1257847267);
		client.worldMap.copyFromClientC(821075645);
		IntHashTable.writeCacheFile((byte) 35);
		client.settingsDirty = false;
	}
}
