/**
 * A setting with range 0 to 5 that excludes 2, with default 0, and access checks that all return
 * 1. The four clamp methods apply the same rule, and every getter returns the read-back value.
 * Storage uses the same pair as the other settings: multiply by -1495547581 on write and by
 * 2062865259 on read.
 */
public class GradedSetting extends ModeSetting {
    public static final int lastState = 5;
    public static final int stateOne = 1;
    public static final int stateZero = 0;
    static final int stateTwo = 2;
    public static final int stateFour = 4;
    public static final int stateThree = 3;

    public void clampValue() {
        // Rejects negatives, values above 5, and exactly 2; a stored 2 or 6, for example, resets
        // to 0, while 3 is kept.
        if (2062865259 * value < 0 || 2062865259 * value > 5
            || 2 == 2062865259 * value)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public GradedSetting(int i, GameStateStore settings) {
        super(i, settings);
    }

    public void clampValueChecked(byte i) {
        if (2062865259 * value < 0 || 2062865259 * value > 5
            || 2 == 2062865259 * value)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    @Override
    int checkAccess(int mode) {
        return 1;
    }

    @Override
    int checkPermission(int mode, short modifier) {
        return 1;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = i * -1495547581;
    }

    public int getValue() {
        return value * 2062865259;
    }

    /**
     * The clamp methods here test against the literal 5 and do not call getMaxValue or getLimit.
     */
    @Override
    int getMaxValue() {
        return 0;
    }

    @Override
    int getLimit() {
        return 0;
    }

    @Override
    int resolveAccess(int mode) {
        return 1;
    }

    /**
     * Same as clampValue; change all four clamp methods together.
     */
    public void clampValueAgain() {
        if (2062865259 * value < 0 || 2062865259 * value > 5
            || 2 == 2062865259 * value)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public GradedSetting(GameStateStore settings) {
        super(settings);
    }

    @Override
    void storeValue(int i) {
        value = i * -1495547581;
    }

    public int getValueFor(byte i) {
        return value * 2062865259;
    }

    public void clampValueForced() {
        if (2062865259 * value < 0 || 2062865259 * value > 5
            || 2 == 2062865259 * value)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    @Override
    int getDefaultValue(byte i) {
        return 0;
    }

    @Override
    void setValue(int i) {
        value = i * -1495547581;
    }

    public int getCurrentValue() {
        return value * 2062865259;
    }

    @Override
    void assignValue(int i) {
        value = i * -1495547581;
    }

    public int getStoredValue() {
        return value * 2062865259;
    }

    public int getRawValue() {
        return value * 2062865259;
    }
}
