/**
 * A setting with no range check or clamp method: any int may be stored, the default is 0, and
 * every access check returns 1. Both hooks do nothing. Values are stored multiplied by -1495547581
 * and read back with 2062865259.
 */
public class UncheckedSetting extends ModeSetting {
    public int getValue(byte dummy) {
        return 2062865259 * value;
    }

    public UncheckedSetting(GameStateStore settings) {
        super(settings);
    }

    /**
     * Empty hooks: calling them leaves value unchanged.
     */
    public void onSettingChanged(int dummy) {
        /* empty */
    }

    public void onReset() {
        /* empty */
    }

    @Override
    int checkPermission(int mode, short modifier) {
        return 1;
    }

    public int getCurrentValue() {
        return 2062865259 * value;
    }

    @Override
    int getLimit() {
        return 0;
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    public UncheckedSetting(int i, GameStateStore settings) {
        super(i, settings);
    }

    @Override
    int resolveAccess(int mode) {
        return 1;
    }

    @Override
    int checkAccess(int mode) {
        return 1;
    }

    /**
     * No validation here, so negative or large values are stored as given, in scaled form.
     */
    @Override
    void assignValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    void storeValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -1495547581;
    }

    public int getStoredValue() {
        return value * 2062865259;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = i * -1495547581;
    }

    /**
     * Returns the read-back value, the same as getValue, getCurrentValue and getStoredValue.
     */
    public int getRawValue() {
        return 2062865259 * value;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 0;
    }
}
