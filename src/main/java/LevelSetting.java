/**
 * Holds a mode kept in 0..2 and gated by context.getNetwork(...).getPrimaryFor(...). When that
 * value is below 245, the checks return modeThree, the default, limit and maximum are 0, and
 * clamping forces the value to 0. At 245 or above, the checks return modeOne and the default,
 * limit and maximum are modeTwo. Both constructors and the four setters pass the decoded value to
 * PlayerInfo.applySetting. The clamp methods write the field directly and skip that call.
 */
public class LevelSetting extends ModeSetting {
    public static final int modeOne2 = 1;
    public static final int modeTwo2 = 2;
    public static final int modeNone = 0;

    @Override
    public int resolveAccess(int dummy) {
        if (this.context
                .getNetwork((byte) -38)
                .getPrimaryFor(-2077344546) < 245) {
            return super.modeThree;
        } else {
            return super.modeOne;
        }
    }

    public LevelSetting(int initial, GameStateStore preferences) {
        super(initial, preferences);
        // The base constructor has already stored initial, so the starting value is applied
        // immediately.
        PlayerInfo.applySetting(this.value * 2062865259, (byte) 24);
    }

    public void clampValue(int dummy) {
        if (this.context
                .getNetwork((byte) -103)
                .getPrimaryFor(-579790365) < 245) {
            // Zero needs no encoding, because 0 times any multiplier is 0. A forced 0 always
            // passes the range test below. Neither this reset nor the range reset calls
            // PlayerInfo.applySetting.
            this.value = 0;
        }

        // At 245 or above, a decoded 3 or -1 is replaced by modeTwo.
        if (this.value * 2062865259 < 0
                || 2062865259 * this.value > 2) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public LevelSetting(GameStateStore preferences) {
        super(preferences);
        // The base constructor assigns context before it calls getDefaultValue, so the network
        // check in getDefaultValue works here. The resulting default, 0 or modeTwo, is then
        // applied.
        PlayerInfo.applySetting(this.value * 2062865259, (byte) -21);
    }

    @Override
    int getDefaultValue(byte dummy) {
        if (this.context
                .getNetwork((byte) -60)
                .getPrimaryFor(-972130817) < 245) {
            return 0;
        } else {
            return super.modeTwo;
        }
    }

    @Override
    void storeValue(int value) {
        this.value = -1495547581 * value;
        // The field is decoded again for the call, so applySetting receives the same plain value
        // that was passed in.
        PlayerInfo.applySetting(this.value * 2062865259, (byte) 56);
    }

    public int getValue() {
        return 2062865259 * this.value;
    }

    public int getValueAlt(int dummy) {
        return 2062865259 * this.value;
    }

    @Override
    int getMaxValue() {
        if (this.context
                .getNetwork((byte) -128)
                .getPrimaryFor(1533953830) < 245) {
            return 0;
        } else {
            return super.modeTwo;
        }
    }

    @Override
    int getLimit() {
        if (this.context
                .getNetwork((byte) -90)
                .getPrimaryFor(-1337784585) < 245) {
            return 0;
        } else {
            return super.modeTwo;
        }
    }

    @Override
    public int checkPermission(int index, short flags) {
        if (this.context
                .getNetwork((byte) -41)
                .getPrimaryFor(122089138) < 245) {
            return super.modeThree;
        } else {
            return super.modeOne;
        }
    }

    @Override
    public int checkAccess(int dummy) {
        if (this.context
                .getNetwork((byte) -5)
                .getPrimaryFor(1510143802) < 245) {
            return super.modeThree;
        } else {
            return super.modeOne;
        }
    }

    @Override
    void assignValue(int value) {
        this.value = -1495547581 * value;
        PlayerInfo.applySetting(this.value * 2062865259, (byte) 29);
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = -1495547581 * value;
        PlayerInfo.applySetting(this.value * 2062865259, (byte) -55);
    }

    @Override
    void setValue(int value) {
        this.value = -1495547581 * value;
        PlayerInfo.applySetting(this.value * 2062865259, (byte) 56);
    }

    public void clampValueOnce() {
        if (this.context
                .getNetwork((byte) -16)
                .getPrimaryFor(1746439970) < 245) {
            this.value = 0;
        }

        if (this.value * 2062865259 < 0
                || 2062865259 * this.value > 2) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public void clampValueAgain() {
        if (this.context
                .getNetwork((byte) -23)
                .getPrimaryFor(45236434) < 245) {
            this.value = 0;
        }

        if (this.value * 2062865259 < 0
                || 2062865259 * this.value > 2) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public void clampValueLater() {
        if (this.context
                .getNetwork((byte) -121)
                .getPrimaryFor(-308231295) < 245) {
            this.value = 0;
        }

        if (this.value * 2062865259 < 0
                || 2062865259 * this.value > 2) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public int getCurrentValue() {
        return 2062865259 * this.value;
    }

    /**
     * Returns true exactly when the network value is 245 or more, which is the same threshold the
     * checks and limits use.
     */
    public boolean isReady(int dummy) {
        if (this.context
                .getNetwork((byte) -27)
                .getPrimaryFor(870273956) < 245) {
            return false;
        } else {
            return true;
        }
    }
}
