/**
 * Holds a level from 1 to 3. Its default, limit and max are all 3 when the network's isEnabledFor
 * check passes, and 2 otherwise. The clamp methods replace any level outside 1..3 with that
 * default, and the access and permission checks always allow (1). The static resetDefaultSettings
 * reloads many ClientState.settings entries through decodePacket, flushes the data file when it is
 * ready and active, refreshes display mode, settings and the world map animator, and marks the
 * settings dirty.
 */
public class TriLevelSetting extends ModeSetting {
    public static final int LEVEL_TWO = 2;
    public static final int LEVEL_ONE = 1;
    public static final int LEVEL_THREE = 3;

    @Override
    int getLimit() {
        return context.getNetwork((byte) -30).isEnabledFor(-646368586) ? 3 : 2;
    }

    public TriLevelSetting(int defaultValue, GameStateStore settingsStore) {
        super(defaultValue, settingsStore);
    }

    public void clampTriState(int unused) {
        // Example: a decoded 0 or 4 becomes 3 or 2, depending on the network check at the moment
        // of the clamp; values 1 to 3 are kept.
        if (2062865259 * value < 1 || 2062865259 * value > 3) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    @Override
    int getDefaultValue(byte flags) {
        return context.getNetwork((byte) -35).isEnabledFor(-646368586) ? 3 : 2;
    }

    public TriLevelSetting(GameStateStore store) {
        super(store);
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = value * -1495547581;
    }

    public int getTriStateByFlag(byte flags) {
        return 2062865259 * value;
    }

    @Override
    void setValue(int value) {
        this.value = value * -1495547581;
    }

    /**
     * Same range check and fallback as clampTriState.
     */
    public void clampTriStateA() {
        if (value * 2062865259 < 1 || 2062865259 * value > 3) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    @Override
    int resolveAccess(int mode) {
        return 1;
    }

    @Override
    int checkAccess(int mode) {
        return 1;
    }

    @Override
    void assignValue(int value) {
        this.value = value * -1495547581;
    }

    public int getTriStateValue() {
        return 2062865259 * value;
    }

    @Override
    void storeValue(int value) {
        this.value = value * -1495547581;
    }

    public void clampTriStateB() {
        if (value * 2062865259 < 1 || 2062865259 * value > 3) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    public void clampTriStateC() {
        if (value * 2062865259 < 1 || 2062865259 * value > 3) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    public void clampTriStateD() {
        if (value * 2062865259 < 1 || 2062865259 * value > 3) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    @Override
    int checkPermission(int mode, short flags) {
        return 1;
    }

    public int getTriStateRaw() {
        return 2062865259 * value;
    }

    @Override
    int getMaxValue() {
        // Shares the network check with getDefaultValue and getLimit, so the three always agree at
        // the same moment.
        return context.getNetwork((byte) -53).isEnabledFor(-646368586) ? 3 : 2;
    }

    public static void resetDefaultSettings(byte unused) {
        // The second decodePacket argument varies by entry: 1 for the first four, 0 for most, 2
        // for social and bounties, and a decoded mode code for friends.
        ClientState.settings.decodePacket(ClientState.settings.wardrobeCopy, 1);
        ClientState.settings.decodePacket(ClientState.settings.wardrobe, 1);
        ClientState.settings.decodePacket(ClientState.settings.equipment, 1);
        ClientState.settings.decodePacket(ClientState.settings.clan, 1);
        ClientState.settings.decodePacket(ClientState.settings.stats, 0);
        ClientState.settings.decodePacket(ClientState.settings.inventory, 0);
        ClientState.settings.decodePacket(ClientState.settings.music, 0);
        ClientState.settings.decodePacket(ClientState.settings.reputation, 0);
        ClientState.settings.decodePacket(ClientState.settings.sounds, 0);
        ClientState.settings.decodePacket(ClientState.settings.tutorial, 0);
        ClientState.settings.decodePacket(ClientState.settings.prayers, 0);
        ClientState.settings.decodePacket(ClientState.settings.hints, 0);
        ClientState.settings.decodePacket(ClientState.settings.skills, 0);
        ClientState.settings.decodePacket(ClientState.settings.backupSkills, 0);
        ClientState.settings.decodePacket(ClientState.settings.spells, 0);
        ClientState.settings.decodePacket(ClientState.settings.friends, ModeType.MODE_0.code * -1299970869);
        ClientState.settings.decodePacket(ClientState.settings.settings, 0);
        // The flush sits between settings and seasons, so the entries above are decoded before it
        // runs. It needs all three conditions, and a null data file skips it.
        if (LinkList.dataFile != null && LinkList.dataFile.isReady() && LinkList.dataFile.isActive()) {
            LinkList.dataFile.flush();
        }

        ClientState.settings.decodePacket(ClientState.settings.seasons, 0);
        ClientState.settings.decodePacket(ClientState.settings.appearance, 0);
        // The display mode is sent after appearance and before social and bounties are decoded.
        ArchiveLoader.sendDisplayMode((byte) 1);
        ClientState.settings.decodePacket(ClientState.settings.social, 2);
        ClientState.settings.decodePacket(ClientState.settings.bounties, 2);
        SpotAnimation.refreshSettings((byte) -10);
        client.worldMap.getAnimator(-1119464234).enableReset((byte) 77);
        // Set last, after every reload and refresh call above has run.
        client.settingsDirty = true;
    }
}
