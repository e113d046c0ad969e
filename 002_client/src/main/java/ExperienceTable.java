/**
 * Maps experience totals to levels through a shared table of 120 cumulative thresholds, built once
 * in the static block and read by every lookup. Each instance holds a level cap, a members flag
 * and two derived values, which the constructor fills in using the same table; the getters return
 * those fields multiplied by fixed constants. The level lookups take experience in tenths, so they
 * divide by 10 before the table walk, and xpForLevel multiplies back by 10. The class also holds
 * static script-stack handlers and cache and widget helpers that do not touch the table.
 */
public class ExperienceTable {

    int maxLevel;
    int totalXp;
    static int[] xpTable = new int[120];
    int levelValue;
    int xpValue;
    boolean membersOnly;

    public int getLevelForXp(int xp, byte flag) {
        int level = 1;
        // The loop bound comes from the stored cap and must stay at most 120, the table length, or
        // the scan can index past the end.
        int maxXp = maxLevel * -110004791 - 1;
        // Walks the ascending thresholds until one exceeds xp. Example: xp 83 passes
        // xpTable[0]=83, giving level 2; xp 82 stops at once and stays at level 1.
        for (int i = 0; i < maxXp && xp >= xpTable[i]; i++) {
            level = i + 2;
        }
        return level;
    }

    public boolean isMembersOnly(byte flag) {
        return membersOnly;
    }

    ExperienceTable(int totalXp, int maxLevel, boolean membersOnly, boolean hasLevel, int xpValue) {
        this.totalXp = totalXp * 1148840791;
        // maxLevel is set before the members branch because xpForLevel below reads it through
        // clampXp.
        this.maxLevel = maxLevel * -585190279;
        this.membersOnly = membersOnly;

        if (membersOnly) {
            this.xpValue = xpValue * 844559927;
            levelValue = xpForLevel(xpValue, -907097457) * -686548307;
            return;
        }
        this.xpValue = -844559927;
        levelValue = 686548307;
    }

    public int getLevelValue(byte flag) {
        return levelValue * 1012554021;
    }

    public int getXpValue(int x) {
        return 2089328519 * xpValue;
    }

    public int getLevelForXpTenths(int xp) {
        // Integer division drops the last digit: 839 becomes 83 and gives level 2.
        return getLevelForXp(xp / 10, (byte) 76);
    }

    public boolean isMembersFlag() {
        return membersOnly;
    }

    public int getLevelForXpAlt(int xp, int x) {
        return getLevelForXp(xp / 10, (byte) 95);
    }

    int clampXp(int xp, byte flag) {
        // Clamps the argument into 0..cap, then returns the threshold needed to reach that level;
        // levels 0 and 1 need nothing. Example: 2 returns xpTable[0]=83.
        if (xp < 0) {
            xp = 0;
        }
        if (xp > maxLevel * -110004791) {
            xp = -110004791 * maxLevel;
        }
        if (xp < 2) {
            return 0;
        }
        return xpTable[xp - 2];
    }

    int xpForLevel(int level, int x) {
        // Scales the threshold back to tenths: level 2 gives 830.
        return clampXp(level, (byte) 15) * 10;
    }

    int getTotalXp() {
        return totalXp * 243150951;
    }

    public int getLevelForXpB(int xp) {
        return getLevelForXp(xp / 10, (byte) 115);
    }

    public boolean isMembersFlagAlt() {
        return membersOnly;
    }

    public int getLevelValueA() {
        return levelValue * 1012554021;
    }

    public int getLevelValueB() {
        return levelValue * 1012554021;
    }

    public int getLevelValueC() {
        return levelValue * 1012554021;
    }

    public int getXpValueA() {
        return 2089328519 * xpValue;
    }

    public int getXpValueB() {
        return 2089328519 * xpValue;
    }

    int getTotalXpAlt(int x) {
        return totalXp * 243150951;
    }

    public int getLevelForXpC(int xp) {
        return getLevelForXp(xp / 10, (byte) 115);
    }

    public boolean hasLevel(int x) {
        return -1 != levelValue * 1012554021;
    }

    public int getLevelForXpD(int xp) {
        return getLevelForXp(xp / 10, (byte) 61);
    }

    int clampXpAlt(int xp) {
        if (xp < 0) {
            xp = 0;
        }

        if (xp > maxLevel * -110004791) {
            xp = -110004791 * maxLevel;
        }

        if (xp < 2) {
            return 0;
        }

        return xpTable[xp - 2];
    }

    public int getXpValueC() {
        return 2089328519 * xpValue;
    }

    int xpForLevelAlt(int level) {
        return clampXp(level, (byte) 15) * 10;
    }

    static {
        int total = 0;
        // Sums the truncated points for each step and stores a quarter of the running total.
        // Example: step 1 gives 1 + 300*2^(1/7), about 332.2, so 332, and xpTable[0]=83; step 2
        // adds 367, so the total is 699 and xpTable[1]=174.
        for (int level = 0; level < 120; level++) {
            int nextLevel = level + 1;
            double points = nextLevel + 300.0D * Math.pow(2.0D, nextLevel / 7.0D);
            total += (int) points;
            xpTable[level] = total / 4;
        }
    }

    static void hasTrueFlagOp(ScriptState state, int x) {
        // Replaces the top int in place with 1 or 0, the enabled flag of the looked-up definition;
        // the stack pointer is unchanged.
        state.intStack[state.intStackPointer * 699208815 - 1] = DefinitionCache.loader.lookup(state.intStack[state.intStackPointer * 699208815 - 1], (byte) 103).enabled ? 1 : 0;
    }

    static final void invokeLookupOp(ScriptState state, short x) {
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The high 16 bits of the popped value select the interface array entry, and the full
        // value picks the widget.
        ComponentScriptOps.runWithInterface(TimedWidgetOverlay.getWidgetByPacked(value, -1028825718), InterfaceRegistry.interfaces[value >> 16], state, (byte) 0);
    }

    static final void invokeFlushOp(ScriptState state, int x) {
        CacheFlusher.clearCaches(903050665);
    }

    public static String getWwwHost(int x) {
        return ChannelPriorityComparator.resolveHost("www", false, 954595332);
    }

    public static void storeEntry(int cacheId, byte flag) {
        ClientScriptOps ops = (ClientScriptOps) CameraOffsetHolder.cacheMap.get(cacheId);
        if (null == ops) {
            // Missing entries are created here, so the put below must follow the slot writes to
            // store new entries too.
            ops = new ClientScriptOps();
        }
        ops.slotA = CameraOffsetHolder.cacheLifetime * -1792834803;
        ops.slotB = -821223365 * CameraOffsetHolder.zoomLevel;
        CameraOffsetHolder.cacheMap.put(cacheId, ops);
    }

    static final void handleWidgetClick(ObjectDef object, ScriptState state, byte flag) {
        // Runs only while no widget is selected; setting selectedWidget below makes repeat calls
        // do nothing until it is cleared.
        if (client.lookupObjectDef(object).isActive(998765266) && client.selectedWidget == null) {
            SceneRegion.sendCoordinatePacket(766496395 * object.id, -851493573 * object.childIndex, (short) 774);
            client.selectedWidget = ComponentLookup.getWidgetChild(766496395 * object.id, -851493573 * object.childIndex, (byte) 106);
            ComponentType2.refresh(client.selectedWidget, 745600846);
        }
    }
}
