/**
 * Holds a two-state setting (0 or 1) that is allowed only when the store's flag setting reports
 * toolkit mode 3 or 5 and the system info count is at least 2. The refresh and clamp methods force
 * the value to 0 when either condition fails, and fall back to the default for any value outside 0
 * and 1. The access and permission checks return 1 for allowed and 3 for refused under the same
 * two conditions. The value field is written multiplied by -1495547581 and read multiplied by
 * 2062865259, so every read and write must keep that pairing.
 */
public class ConditionalToggleSetting extends ModeSetting {
    public static final int STATE_ENABLED = 1;
    static final int STATE_DISABLED = 0;

    public int getLevel() {
        return value * 2062865259 * 1;
    }

    public ConditionalToggleSetting(int defaultValue, SettingsStore store) {
        super(defaultValue, store);
    }

    public void refreshLevel(int unused) {
        int toolkitMode = store.flagSetting.getRawValue((byte) 14);
        // only toolkit modes 3 and 5 allow this setting
        if (3 != toolkitMode && toolkitMode != 5) {
            value = 0 * -1495547581;
        }

        // A system info count below 2 also disables the setting, whatever the toolkit mode is.
        // Either failed check leaves 0, so running both checks in a row is harmless.
        if (store.getSystemInfo((byte) -112).getCount(309168656) < 2) {
            value = 0 * -1495547581;
        }

        // Any decoded value other than 0 or 1, such as 4, is replaced by getDefaultValue. That
        // method returns 0 in both branches, so in practice the result is always 0.
        if (value * 2062865259 != 0 && 1 != value * 2062865259) {
            int defaultValue = this.getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    public int getLevelCopy() {
        return 2062865259 * value;
    }

    @Override
    int checkPermission(int mode, short flags) {
        // Mode 0 is always allowed. Any other mode is refused (3) when the count is under 2, or
        // when the toolkit mode is neither 3 nor 5, and is allowed (1) otherwise. Example: mode 1
        // with a count of 2 and toolkit mode 4 returns 3.
        if (0 == mode) {
            return 1;
        } else if (store.getSystemInfo((byte) -86).getCount(309168656) < 2) {
            return 3;
        } else {
            int toolkitMode = store.flagSetting.getRawValue((byte) -9);
            return toolkitMode != 3 && toolkitMode != 5 ? 3 : 1;
        }
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = value * -1495547581;
    }

    public int getLevelByFlag(byte flags) {
        return 2062865259 * value;
    }

    public ConditionalToggleSetting(SettingsStore store) {
        super(store);
    }

    @Override
    int getLimit() {
        int toolkitMode = store.flagSetting.getRawValue((byte) 24);
        // Both branches return 0, so the limit does not depend on the toolkit mode read just
        // above.
        if (toolkitMode != 3 && toolkitMode != 5) {
            return 0;
        } else {
            return 0;
        }
    }

    @Override
    int resolveAccess(int mode) {
        if (0 == mode) {
            return 1;
        } else if (store.getSystemInfo((byte) -38).getCount(309168656) < 2) {
            return 3;
        } else {
            int toolkitMode = store.flagSetting.getRawValue((byte) -3);
            return toolkitMode != 3 && toolkitMode != 5 ? 3 : 1;
        }
    }

    @Override
    void storeValue(int value) {
        this.value = value * -1495547581;
    }

    @Override
    void assignValue(int value) {
        this.value = value * -1495547581;
    }

    public int getLevelRaw() {
        return 2062865259 * value;
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    int getMaxValue() {
        int toolkitMode = store.flagSetting.getRawValue((byte) -42);
        if (toolkitMode != 3 && toolkitMode != 5) {
            return 0;
        } else {
            return 0;
        }
    }

    /**
     * Same three steps as refreshLevel, in the same order and with the same outcome.
     */
    public void clampLevelA() {
        int toolkitMode = store.flagSetting.getRawValue((byte) -70);
        if (3 != toolkitMode && toolkitMode != 5) {
            value = 0 * -1495547581;
        }

        if (store.getSystemInfo((byte) -88).getCount(309168656) < 2) {
            value = 0 * -1495547581;
        }

        if (value * 2062865259 != 0 && 1 != value * 2062865259) {
            int defaultValue = this.getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    public void clampLevelB() {
        int toolkitMode = store.flagSetting.getRawValue((byte) -49);
        if (3 != toolkitMode && toolkitMode != 5) {
            value = 0 * -1495547581;
        }

        if (store.getSystemInfo((byte) -35).getCount(309168656) < 2) {
            value = 0 * -1495547581;
        }

        if (value * 2062865259 != 0 && 1 != value * 2062865259) {
            int defaultValue = this.getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    public void clampLevelC() {
        int toolkitMode = store.flagSetting.getRawValue((byte) -64);
        if (3 != toolkitMode && toolkitMode != 5) {
            value = 0 * -1495547581;
        }

        if (store.getSystemInfo((byte) -125).getCount(309168656) < 2) {
            value = 0 * -1495547581;
        }

        if (value * 2062865259 != 0 && 1 != value * 2062865259) {
            int defaultValue = this.getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    @Override
    int getDefaultValue(byte flags) {
        int toolkitMode = store.flagSetting.getRawValue((byte) -32);
        if (3 != toolkitMode && toolkitMode != 5) {
            return 0;
        } else {
            return 0;
        }
    }

    public void clampLevelD() {
        int toolkitMode = store.flagSetting.getRawValue((byte) -34);
        if (3 != toolkitMode && toolkitMode != 5) {
            value = 0 * -1495547581;
        }

        if (store.getSystemInfo((byte) -127).getCount(309168656) < 2) {
            value = 0 * -1495547581;
        }

        if (value * 2062865259 != 0 && 1 != value * 2062865259) {
            int defaultValue = this.getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    @Override
    int checkAccess(int mode) {
        if (0 == mode) {
            return 1;
        } else if (store.getSystemInfo((byte) -98).getCount(309168656) < 2) {
            return 3;
        } else {
            int toolkitMode = store.flagSetting.getRawValue((byte) -17);
            return toolkitMode != 3 && toolkitMode != 5 ? 3 : 1;
        }
    }

    public int getLevelSnapshot() {
        return value * 2062865259 * 1;
    }

    public int getLevelCached() {
        return value * 2062865259 * 1;
    }

    static final int getPanelSize(OptionType actionType, int unused) {
        if (actionType == null) {
            return 12;
        } else {
            // Returns 20 only when the decoded opcode is 2; a null type and every other opcode
            // give 12.
            switch(actionType.opcode * 1936010779) {
            case 2:
                return 20;
            default:
                return 12;
            }
        }
    }
}
