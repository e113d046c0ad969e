/**
 * Holds a two-state setting (0 or modeOne) tied to whether context.getHandle returns Product.MAIN.
 * On MAIN, every check returns modeOne and the isActive methods return true. Otherwise every check
 * returns modeThree and clamping forces the value to 1. The default, limit and maximum are all
 * modeOne. A static helper stops the shared PingService instance and clears it.
 */
public class VariantSetting extends ModeSetting {
    public static final int modeActive = 1;
    public static final int modeNone = 0;

    public void clampStateA() {
        if (this.context
                .getHandle((byte) 0) != Product.MAIN) {
            // -1495547581 is the encoded form of 1, since 1 × -1495547581. The forced 1 then
            // passes the 0-or-1 test below unchanged.
            this.value = -1495547581;
        }
        // A decoded 2 or -1 is replaced by the default, 1.
        if (2062865259 * this.value != 0
                && 1 != this.value * 2062865259) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    @Override
    void setValue(int value) {
        this.value = -1495547581 * value;
    }

    public void clampStateB(int dummy) {
        if (this.context
                .getHandle((byte) 0) != Product.MAIN) {
            this.value = -1495547581;
        }
        if (2062865259 * this.value != 0
                && 1 != this.value * 2062865259) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public int getValue(int dummy) {
        return 2062865259 * this.value;
    }

    public boolean isActive(int dummy) {
        if (this.context
                .getHandle((byte) 0) == Product.MAIN) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    int getDefaultValue(byte dummy) {
        return super.modeOne;
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = -1495547581 * value;
    }

    public VariantSetting(GameStateStore preferences) {
        super(preferences);
    }

    @Override
    int getMaxValue() {
        return super.modeOne;
    }

    @Override
    int getLimit() {
        return super.modeOne;
    }

    public VariantSetting(int initial, GameStateStore preferences) {
        super(initial, preferences);
    }

    @Override
    public int checkAccess(int dummy) {
        if (this.context
                .getHandle((byte) 0) == Product.MAIN) {
            return super.modeOne;
        } else {
            return super.modeThree;
        }
    }

    @Override
    void assignValue(int value) {
        this.value = -1495547581 * value;
    }

    @Override
    void storeValue(int value) {
        this.value = -1495547581 * value;
    }

    public boolean isActiveFlag() {
        if (this.context
                .getHandle((byte) 0) == Product.MAIN) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int resolveAccess(int index) {
        if (this.context
                .getHandle((byte) 0) == Product.MAIN) {
            return super.modeOne;
        } else {
            return super.modeThree;
        }
    }

    public boolean isActiveFlagAlt() {
        if (this.context
                .getHandle((byte) 0) == Product.MAIN) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public int checkPermission(int index, short flags) {
        if (this.context
                .getHandle((byte) 0) == Product.MAIN) {
            return super.modeOne;
        } else {
            return super.modeThree;
        }
    }

    public static void shutdownIcmpService(int dummy) {
        // Nothing happens when no instance exists. Otherwise any error from quit is swallowed and
        // the field is set to null regardless, so a second call does nothing.
        if (PingService.instance != null) {
            try {
                PingService.instance.quit();
            } catch (Throwable ignored) {
            }

            PingService.instance = null;
        }
    }
}
