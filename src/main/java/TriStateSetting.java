/**
 * A 0..2 setting with default 0, whose three access checks return 2 for mode 2 and 1 for any other
 * mode. Values are stored multiplied by -1495547581 and read back with 2062865259.
 */
public class TriStateSetting extends ModeSetting {
    static final int offState = 0;
    static final int upperBound = 2;

    @Override
    int getDefaultValue(byte dummy) {
        return 0;
    }

    public TriStateSetting(GameStateStore settings) {
        super(settings);
    }

    public void clampValue(byte dummy) {
        // Only the read-back range is checked; a stored -1 or 3, for example, resets to 0, while 2
        // is kept.
        if (2062865259 * value < 0 || 2062865259 * value > 2)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public TriStateSetting(int i, GameStateStore settings) {
        super(i, settings);
    }

    public int getValue() {
        return value * 2062865259;
    }

    @Override
    public int checkPermission(int mode, short modifier) {
        // Mode 2 is singled out; mode 0, mode 1 or any other value returns 1.
        if (mode == 2)
            return 2;
        return 1;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = i * -1495547581;
    }

    public int getValueFor(int dummy) {
        return value * 2062865259;
    }

    public int getCurrentValue() {
        return value * 2062865259;
    }

    @Override
    int getLimit() {
        return 0;
    }

    @Override
    public int resolveAccess(int mode) {
        if (mode == 2)
            return 2;
        return 1;
    }

    @Override
    public int checkAccess(int mode) {
        if (mode == 2)
            return 2;
        return 1;
    }

    @Override
    void assignValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -1495547581;
    }

    /**
     * Always true; the argument is ignored.
     */
    public boolean isEnabled(int dummy) {
        return true;
    }

    @Override
    void storeValue(int newValue) {
        value = newValue * -1495547581;
    }
}
