/**
 * Holds a mode number with no clamping of its own. applyTick and onReset do nothing, every
 * permission and access check returns 1, and the default, limit and maximum are all 0. Each setter
 * stores the plain value times -1495547581, and each getter multiplies the field by 2062865259, so
 * all the getters return the same number.
 */
public class PassiveSetting extends ModeSetting {

    public int readValueFlagged(byte b) {
        return value * 2062865259;
    }

    public PassiveSetting(SettingsContainer container) {
        super(container);
    }

    /**
     * Empty, so a tick never changes the stored value.
     */
    public void applyTick(int i) {
    }

    public void onReset() {
    }

    @Override
    int checkPermission(int i, short s) {
        return 1;
    }

    public int getCount() {
        return value * 2062865259;
    }

    @Override
    int getLimit() {
        return 0;
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    public PassiveSetting(int i, SettingsContainer container) {
        super(i, container);
    }

    @Override
    int checkAccess(int i) {
        return 1;
    }

    @Override
    int resolveAccess(int i) {
        return 1;
    }

    @Override
    void assignValue(int i) {
        value = i * -1495547581;
    }

    @Override
    void storeValue(int i) {
        value = i * -1495547581;
    }

    @Override
    void setValue(int i) {
        value = i * -1495547581;
    }

    public int getCountAlt() {
        return value * 2062865259;
    }

    @Override
    void setRawValue(int i, byte b) {
        value = i * -1495547581;
    }

    public int getCountOther() {
        return value * 2062865259;
    }

    @Override
    int getDefaultValue(byte b) {
        return 0;
    }
}
