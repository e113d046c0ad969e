/**
 * Builds one shared 120-entry cumulative experience table at class load and converts between
 * levels and experience against it, with each instance capping levels at its own maximum. The
 * level lookups divide their argument by ten before scanning the table, and scaledXp multiplies a
 * threshold by ten, so instance values are in tenths of table units. When the instance is locked,
 * the constructor derives baseXp from the offset level through scaledXp. Several getters return
 * the same stored field, and static helpers serve the script engine and client state.
 */
public class ExperienceTable {

	boolean locked;
	/**
	 * XP_TABLE[i] is the experience needed to reach level i + 2, and level 1 needs none.
	 */
	static final int[] XP_TABLE;

	static {
		XP_TABLE = new int[120];
		int total = 0;

		for(int index = 0; index < 120; ++index) {
			int level = index + 1;
			// Level 1 adds floor(1 + 300 * 2^(1/7)) = floor(332.2) = 332, so XP_TABLE[0] = 332 / 4
			// = 83. Level 2 adds 367 for a total of 699, giving 174. Quartering the running total
			// keeps the truncation from adding up across steps.
			int step = (int)((double)level + 300.0D * Math.pow(2.0D, (double)level / 7.0D));
			total += step;
			XP_TABLE[index] = total / 4;
		}

	}

	final int maxLevel;

	final int levelOffset;

	final int baseXp;

	final int startXp;

	/**
	 * Scans upward while xp reaches each threshold. For example, xp 100 passes 83 (level 2) and
	 * stops at 174, so it returns 2. The limit keeps the result at or below maxLevel, and zero,
	 * negative or tiny xp returns 1.
	 */
	public int levelForXp(int xp, byte unused) {
		try {
			int level = 1;
			int limit = -110004791 * this.maxLevel - 1;

			for(int index = 0; index < limit && xp >= XP_TABLE[index]; ++index) {
				level = index + 2;
			}

			return level;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.i(" + ')');
		}
	}

	public boolean isLocked(byte unused) {
		try {
			return this.locked;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.c(" + ')');
		}
	}

	ExperienceTable(int start, int maxLevel, boolean locked, boolean flag, int offset) {
		try {
			this.startXp = start * 1148840791;
			// maxLevel must be stored before the locked branch, because scaledXp clamps against
			// it.
			this.maxLevel = maxLevel * -585190279;
			this.locked = locked;
			if(locked) {
				this.levelOffset = offset * 844559927;
				// baseXp is the tenths-scaled threshold of the offset level; for example offset 2
				// gives 83 * 10 = 830.
				this.baseXp = scaledXp(offset, -907097457) * -686548307;
			} else {
				this.levelOffset = -844559927;
				this.baseXp = 686548307;
			}

		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.<init>(" + ')');
		}
	}

	public int getBaseXp(byte unused) {
		try {
			return this.baseXp * 1012554021;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.b(" + ')');
		}
	}

	public int getLevelOffset(int unused) {
		try {
			return 2089328519 * this.levelOffset;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.g(" + ')');
		}
	}

	/**
	 * levelAt, levelAtTenth, levelOf, levelOfValue and levelOfRange all return levelForXp(value /
	 * 10). Truncation means 1000 and 1009 both give xp 100 and level 2.
	 */
	public int levelAt(int value) {
		return this.levelForXp(value / 10, (byte)76);
	}

	public boolean isFlagged() {
		return this.locked;
	}

	public int levelAtTenth(int value, int unused) {
		try {
			return this.levelForXp(value / 10, (byte)95);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.n(" + ')');
		}
	}

	/**
	 * Clamps level to 0..maxLevel, then returns the same threshold levelForXp uses to step into
	 * that level: level 3 gives XP_TABLE[1] = 174. xpForLevelIndex repeats this logic.
	 */
	int clampedXp(int level, byte unused) {
		try {
			if(level < 0) {
				level = 0;
			}

			if(level > -110004791 * this.maxLevel) {
				level = -110004791 * this.maxLevel;
			}

			if(level < 2) {
				return 0;
			} else {
				return XP_TABLE[level - 2];
			}
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.k(" + ')');
		}
	}

	int scaledXp(int level, int unused) {
		try {
			// Multiplying by ten matches the division in the level lookups, so level 2 maps to
			// 830.
			return this.clampedXp(level, (byte)15) * 10;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.p(" + ')');
		}
	}

	int getXpStart() {
		return this.startXp * 243150951;
	}

	public int levelOf(int value) {
		return this.levelForXp(value / 10, (byte)115);
	}

	public boolean isActive() {
		return this.locked;
	}

	public int getMinLevel() {
		return this.baseXp * 1012554021;
	}

	public int getMinRaw() {
		return this.baseXp * 1012554021;
	}

	public int getMinPoints() {
		return this.baseXp * 1012554021;
	}

	public int getMaxPoints() {
		return 2089328519 * this.levelOffset;
	}

	public int getMaxRaw() {
		return 2089328519 * this.levelOffset;
	}

	int getStartFor(int unused) {
		try {
			return this.startXp * 243150951;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.y(" + ')');
		}
	}

	public int levelOfValue(int value) {
		return this.levelForXp(value / 10, (byte)115);
	}

	public boolean hasFloor(int unused) {
		try {
			// Compares the stored baseXp, read through its multiplier, with -1.
			return -1 != this.baseXp * 1012554021;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.d(" + ')');
		}
	}

	public int levelOfRange(int value) {
		return this.levelForXp(value / 10, (byte)61);
	}

	int xpForLevelIndex(int level) {
		if(level < 0) {
			level = 0;
		}

		if(level > -110004791 * this.maxLevel) {
			level = -110004791 * this.maxLevel;
		}

		if(level < 2) {
			return 0;
		} else {
			return XP_TABLE[level - 2];
		}
	}

	public int getMaxValue() {
		return 2089328519 * this.levelOffset;
	}

	int scaledXpFor(int level) {
		return this.clampedXp(level, (byte)15) * 10;
	}

	static void pushBooleanResult(ScriptState scriptFrame, int unused) {
		try {
			int itemId = scriptFrame.intStack[scriptFrame.intStackPointer * 699208815 - 1];
			SpawnDefinition definition = DefinitionHolder.items.get(itemId, (byte)103);
			// Replaces the item id on top of the stack in place with 1 or 0, leaving the pointer
			// unchanged.
			scriptFrame.intStack[scriptFrame.intStackPointer * 699208815 - 1] = definition.flagged?1:0;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.d(" + ')');
		}
	}

	static final void dispatchHandler(ScriptState scriptFrame, short unused) {
		try {
			scriptFrame.intStackPointer -= -907097457;
			// The same packedId also selects the widget through getWidgetForId.
			int packedId = scriptFrame.intStack[scriptFrame.intStackPointer * 699208815];
			// The high 16 bits of packedId index PackedBitsChange.scriptContexts.
			HandlerDispatch.dispatch(AbstractInterfaceOverlay.getWidgetForId(packedId, -1028825718), PackedBitsChange.scriptContexts[packedId >> 16], scriptFrame, (byte)0);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.gf(" + ')');
		}
	}

	static final void clearCache(ScriptState frame, int unused) {
		try {
			NodeIterator.clearCaches(903050665);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.avu(" + ')');
		}
	}

	public static String getWwwHost(int unused) {
		try {
			String prefix = "www";
			return OpComparator.buildUrl(prefix, false, 954595332);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.ng(" + ')');
		}
	}

	public static void updateEntry(int key, byte unused) {
		try {
			ClientScriptOps entry = (ClientScriptOps)MinimapController.labelsByObject.get(key);
			if(null == entry) {
				// A fresh entry is created when none is stored under key, and put then stores it;
				// an existing entry is updated and re-put under the same key.
				entry = new ClientScriptOps();
			}

			entry.slotA = MinimapController.cacheLifetime * -1792834803;
			entry.slotB = -821223365 * MinimapController.zoomLevel;
			MinimapController.labelsByObject.put(key, entry);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.et(" + ')');
		}
	}

	static final void handlePendingSpawn(ObjectDef targetWidget, ScriptState frame, byte unused) {
		try {
			// Only one pending spawn at a time: nothing happens while loadingWidget is set.
			if(client.lookupObjectDef(targetWidget).isFlaggedAlt2(998765266) && client.loadingWidget == null) {
				// The spawn queue is prepared from the widget's id and child index, and that same
				// pair then locates the child stored in loadingWidget.
				SpawnQueue.prepare(766496395 * targetWidget.id, targetWidget.childIndex * -851493573, (short)774);
				client.loadingWidget = ComponentLookup.getWidgetChild(targetWidget.id * 766496395, -851493573 * targetWidget.childIndex, (byte)106);
				SlotTable.markVisibleWidget(client.loadingWidget, 745600846);
			}

		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "ti.bv(" + ')');
		}
	}
}
