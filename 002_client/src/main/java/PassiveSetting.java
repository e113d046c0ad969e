/**
 * A setting with no rules. Every check returns 1, the default and state bounds are 0, and
 * applyTick and onReset do nothing. Values are stored without any range test.
 */
public class PassiveSetting extends AbstractSetting {

    public int readValueFlagged(byte b) {
        return value * 2062865259;
    }

    public PassiveSetting(SettingsContainer container) {
        super(container);
    }

    public void applyTick(int i) {
    }

    public void onReset() {
    }

    @Override
    int checkState(int i, short s) {
        return 1;
    }

    public int getCount() {
        return value * 2062865259;
    }

    @Override
    int getStateCount() {
        return 0;
    }

    @Override
    int getMaxState() {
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
    int checkPermission(int i) {
        return 1;
    }

    @Override
    void setValueRaw(int i) {
        value = i * -1495547581;
    }

    @Override
    void setValueDirect(int i) {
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
    void applyValue(int i, byte b) {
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
