/**
 * Maps between skill levels and experience using a static table of 120 cumulative thresholds built
 * once at class load, and holds per-instance values for a level cap, a members flag and starting
 * experience. getLevelForXp walks the table upward until a threshold is not met, and xpForLevel
 * reads it the other way, so for n from 2 up to the cap, xpForLevel(n) is the least experience
 * getLevelForXp maps to n. The scaled variants multiply or divide by 10 around these two. Every
 * int field is stored through one constant and read through another, so reads and writes must keep
 * the same pairs.
 */
public class ExperienceTable {
	int maxLevel;
	int experience;
	static int[] xpTable = new int[120];
	int baseXp;
	int nextXp;
	boolean members;

	static {
		// Each entry adds floor(n + 300 * 2^(n/7)) to a running total, for n = level + 1, and
		// stores total / 4. For n = 1 that adds 332, giving 83; n = 2 adds 367 for a total of 699,
		// giving 174. The total is never divided in place, so later entries round from the full
		// sum.
		int total = 0;
		for (int level = 0; level < 120; ++level) {
			int levelNumber = level + 1;
			int at = (int) (levelNumber + 300.0 * Math.pow(2.0, levelNumber / 7.0));
			total += at;
			xpTable[level] = total / 4;
		}
	}

    public int getLevelForXp(int xp, byte dummy) {
	int level = 1;
	// The loop stops at the first threshold xp does not reach or after limit entries, so the
	// result runs from 1 to limit + 1. For example, xp 83 passes entry 0 (83) and fails entry 1
	// (174), giving level 2, and any xp below 83 gives 1.
	int limit = maxLevel * -110004791 - 1;
	for (int i = 0; i < limit && xp >= xpTable[i]; i++) {
	    level = i + 2;
	}
	return level;
    }
    public boolean isMembers(byte dummy) {
	return members;
    }

	ExperienceTable(final int experienceValue, final int levelLimit, final boolean isMembers, final boolean flag, final int startLevel) {
		experience = 1148840791 * experienceValue;
		maxLevel = -585190279 * levelLimit;
		members = isMembers;
		if (isMembers) {
			// xpForScaledLevel clamps with maxLevel, which is set just above, so this call must
			// stay after that assignment. Non-members instances get fixed stored values instead of
			// ones derived from startLevel.
			this.nextXp = 844559927 * startLevel;
			this.baseXp = this.xpForScaledLevel(startLevel, -907097457) * -686548307;
		} else {
			this.nextXp = -844559927;
			this.baseXp = 686548307;
		}
	}

    public int getBaseXp(byte dummy) {
	return baseXp * 1012554021;
    }

	public int getNextXp(final int dummy) {
		return this.nextXp * 2089328519;
	}


    public int levelForScaledXp(int scaledXp) {
	// Integer division drops the last digit, so 839 and 830 both become 83 and reach level 2.
	// Negative input truncates toward zero and gives level 1.
	int xp = scaledXp / 10;
	return getLevelForXp(xp, (byte) 76);
    }

    public boolean isMembersFlag() {
	return members;
    }

    public int levelForScaledXpPair(int scaledXp, int dummy) {
	int xp = scaledXp / 10;
	return getLevelForXp(xp, (byte) 95);
    }

	int xpForLevel(int level, byte dummy) {
		// Clamps into 0..maxLevel. Levels 0 and 1 need no experience; level n otherwise reads
		// xpTable[n - 2], so level 2 gives 83 and level 3 gives 174.
		if (level < 0) {
			level = 0;
		}
		if (level > -110004791 * this.maxLevel) {
			level = -110004791 * this.maxLevel;
		}
		if (level < 2) {
			return 0;
		}
		return xpTable[level - 2];
	}
    int xpForScaledLevel(int level, int dummy) {
	int xp = xpForLevel(level, (byte) 15);
	// Ten times the table value, the inverse of the division in levelForScaledXp: level 2 gives
	// 830.
	return xp * 10;
    }
    int getExperience() {
	return experience * 243150951;
    }

    public int levelForScaledXpCopy(int scaledXp) {
	int xp = scaledXp / 10;
	return getLevelForXp(xp, (byte) 115);
    }
    public boolean isMembersCopy() {
	return members;
    }

    public int getBaseXpCopy() {
	return baseXp * 1012554021;
    }

    public int getBaseXpAlt() {
	return baseXp * 1012554021;
    }

    public int getBaseXpAlt2() {
	return baseXp * 1012554021;
    }

	public int getNextXpCopy() {
		int value = this.nextXp;
		return value * 2089328519;
	}
    public int getNextXpAlt() {
	return nextXp * 2089328519;
    }

    int getExperienceAlt(int dummy) {
	return experience * 243150951;
    }

    public int levelForScaledXpThird(int scaledXp) {
	int xp = scaledXp / 10;
	return getLevelForXp(xp, (byte) 115);
    }

    public boolean hasBaseXp(int dummy) {
	// True for every stored value except the one that reads back as -1.
	if (-1 != baseXp * 1012554021) {
	    return true;
	}
	return false;
    }

    public int levelForScaledXpFourth(int scaledXp) {
	int xp = scaledXp / 10;
	return getLevelForXp(xp, (byte) 61);
    }

    int xpForLevelCopy(int level) {
	if (level < 0) {
	    level = 0;
	}
	if (level > maxLevel * -110004791) {
	    level = -110004791 * maxLevel;
	}
	if (level < 2) {
	    return 0;
	}
	return xpTable[level - 2];
    }

    public int getNextXpThird() {
	return nextXp * 2089328519;
    }

    int xpForScaledLevelCopy(int level) {
	int xp = xpForLevel(level, (byte) 15);
	return xp * 10;
    }

	static void pushHasFlag(ScriptState state, int dummy) {
	    // Reads the top of the stack in place, without moving the pointer, and overwrites it with
	    // 1 when the lookup finds the id, else 0.
	    int id = state.intStack[state.stackPointer * 699208815 - 1];
	    state.intStack[state.stackPointer * 699208815 - 1] = ClientFlagsLookup.lookup.find(id, (byte) 103).found ? 1 : 0;
	}
	static final void pushLevelInfo(ScriptState state, short dummy) {
	    // Pops the id. Its upper 16 bits (id >> 16) select the script context, while the full id
	    // selects the definition.
	    int id = state.intStack[(state.stackPointer -= -907097457) * 699208815];
	    ObjectDefinition definition = ObjectDefinitionLookup.getWidgetForId(id, -1028825718);
	    ScriptContext context = ScriptContextTable.contexts[id >> 16];
	    WidgetState.prepareWidgetState(definition, context, state, (byte) 0);
	}
    static final void refreshPanel(ScriptState state, int dummy) {
	ScriptOpHandlers.clearSearchCaches(903050665);
    }
	public static String getWebHost(int dummy) {
		return ChannelPriorityComparator.resolveHost("www", false, 954595332);
	}
	public static void storeEntry(int key, byte dummy) {
	// Reuses the cached snapshot for the key or makes a new one, then overwrites both fields from
	// ClientState3Sub1. The put runs either way, so a new snapshot is inserted and an existing one
	// is stored again under the same key.
	MarkerSnapshot snapshot = (MarkerSnapshot) ClientState3Sub1.cache.get(key);
	if (snapshot == null) {
	    snapshot = new MarkerSnapshot();
	}
	snapshot.cachedWidth = ClientState3Sub1.markerDuration * -1792834803;
	snapshot.cachedHeight = -821223365 * ClientState3Sub1.markerMaxTicks;
	ClientState3Sub1.cache.put(key, snapshot);
    }
	static final void selectWidget(ObjectDefinition definition, ScriptState state, byte dummy) {

		// Acts only when the definition is visible and no widget is pending, so a second call
		// before pendingWidget is cleared does nothing. The widget is prepared before it is
		// fetched and marked visible.
		if (client.lookupObjectDef(definition).isVisible(998765266) && client.pendingWidget == null) {
			SceneData.prepareWidget(definition.hashId * 766496395, -851493573 * definition.rawHash, (short) 774);
			client.pendingWidget = WidgetLookup.getWidgetChild(definition.hashId * 766496395, -851493573 * definition.rawHash, (byte) 106);
			WidgetVisibility.markVisible(client.pendingWidget, 745600846);
		}

	}
}
