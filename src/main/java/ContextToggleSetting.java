/**
 * A two-state setting tied to whether the context handle equals Product.MAIN. Outside MAIN the
 * value is forced to 1 and all three access checks return 3. Inside MAIN they return 2 when mode
 * is 0 and any of the badges, stats or prayers conditions holds, and 1 otherwise. Values are
 * stored multiplied by -1495547581 and read back with 2062865259. The static resetClientState pops
 * an int from the script stack and passes a derived prayers value to the global settings, then
 * refreshes the world map, writes a cache file and clears the dirty flag.
 */
public class ContextToggleSetting extends ModeSetting {
    public static final int loggedOutState = 0;
    public static final int loggedInState = 1;

    @Override
    int getMaxValue() {
        return 1;
    }

    public ContextToggleSetting(int i, GameStateStore settings) {
        super(i, settings);
    }

    public void resetIfUnavailable(int i) {
        // outside the standard context the setting is forced to 1
        if (context.getHandle((byte) 0)
            != Product.MAIN)
            value = -1495547581;
        // Runs after the context override, so a forced 1 always passes here; only an out-of-range
        // value inside MAIN, such as 3, is reset to the default 1.
        if (value * 2062865259 != 0 && value * 2062865259 != 1)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    @Override
    int getDefaultValue(byte i) {
        return 1;
    }

    @Override
    void storeValue(int i) {
        value = -1495547581 * i;
    }

    @Override
    public int checkPermission(int mode, short modifier) {
        if (context.getHandle((byte) 0)
            == Product.MAIN) {
            // Only mode 0 consults the badges, stats and prayers values, in that order, and the
            // first match returns 2; any other mode inside MAIN gets 1.
            if (0 == mode) {
                if (context.badges
                        .getValue(-797352540) == 1)
                    return 2;
                if (context.stats
                        .getValue((byte) 23) == 1)
                    return 2;
                // prayers is tested with > 0 rather than == 1, so any positive value counts.
                if (context.prayers.getValue((byte) 17)
                    > 0)
                    return 2;
            }
            return 1;
        }
        return 3;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = -1495547581 * i;
    }

    public int getValue(int i) {
        return value * 2062865259;
    }

    /**
     * Same branching as checkPermission, differing only in the arguments passed to the getters.
     */
    @Override
    public int resolveAccess(int mode) {
        if (context.getHandle((byte) 0)
            == Product.MAIN) {
            if (0 == mode) {
                if (context.badges
                        .getValue(-635939190) == 1)
                    return 2;
                if (context.stats
                        .getValue((byte) 115) == 1)
                    return 2;
                if (context.prayers.getValue((byte) 58)
                    > 0)
                    return 2;
            }
            return 1;
        }
        return 3;
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    void assignValue(int i) {
        value = -1495547581 * i;
    }

    @Override
    public int checkAccess(int mode) {
        if (context.getHandle((byte) 0)
            == Product.MAIN) {
            if (0 == mode) {
                if (context.badges
                        .getValue(82020184) == 1)
                    return 2;
                if (context.stats
                        .getValue((byte) 92) == 1)
                    return 2;
                if (context.prayers.getValue((byte) -3)
                    > 0)
                    return 2;
            }
            return 1;
        }
        return 3;
    }

    public int getCurrentValue() {
        return value * 2062865259;
    }

    public ContextToggleSetting(GameStateStore settings) {
        super(settings);
    }

    @Override
    void setValue(int i) {
        value = -1495547581 * i;
    }

    /**
     * Identical to resetIfUnavailable and refreshStateAgain; keep all three in step when changing
     * the rule.
     */
    public void refreshState() {
        if (context.getHandle((byte) 0)
            != Product.MAIN)
            value = -1495547581;
        if (value * 2062865259 != 0 && value * 2062865259 != 1)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public void refreshStateAgain() {
        if (context.getHandle((byte) 0)
            != Product.MAIN)
            value = -1495547581;
        if (value * 2062865259 != 0 && value * 2062865259 != 1)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public int getStoredValue() {
        return value * 2062865259;
    }

    public boolean isLoggedIn(byte i) {
        if (context.getHandle((byte) 0)
            == Product.MAIN)
            return true;
        return false;
    }

    /**
     * The popped int becomes 2 when it equals 1 and 0 otherwise; popping 5, for example, sends 0.
     */
    static final void resetClientState(ScriptState state, int i) {
        ClientState.settings.decodePacket
            (ClientState.settings.prayers,
             state.intStack
                 [((state.intStackPointer -= -907097457) * 699208815)] == 1
                 ? 2 : 0);
        client.worldMap.copyFromClientC(821075645);
        IntHashTable.writeCacheFile((byte) 32);
        // settingsDirty is cleared only after the cache file write has run.
        client.settingsDirty = false;
    }
}
