/**
 * Holds a mode that clamping keeps in 0..3, with modeOne as its default, limit and maximum. The
 * three access checks read the current type from context.typeSetting and return modeOne when
 * TypeChecks.isSupportedType accepts it, or modeThree otherwise; ModeSetting's apply methods
 * refuse a change on modeThree. The value is kept in the encoded form described on
 * ModeSetting.value, so each setter multiplies by -1495547581 and each getter multiplies by
 * 2062865259.
 */
public class SupportedTypeSetting extends ModeSetting {
    static final int modeLimit = 3;
    static final int modeNone = 0;
    static final int modeActive = 1;

    public int getValue(byte dummy) {
        return this.value * 2062865259;
    }

    public void clampValue(int dummy) {
        // The value is decoded before the comparison. A decoded -1 or 4 is replaced by the encoded
        // default, modeOne, while 2 and 3 are kept.
        if (2062865259 * this.value < 0
                || this.value * 2062865259 > 3) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public SupportedTypeSetting(Preferences preferences) {
        super(preferences);
    }

    @Override
    int getDefaultValue(byte dummy) {
        return super.modeOne;
    }

    @Override
    int checkPermission(int index, short flags) {
        // The type is fetched again on every call, so the result follows whatever
        // context.typeSetting holds at that moment. checkAccess and resolveAccess repeat the same
        // test.
        if (!TypeChecks.isSupportedType(
                this.context.typeSetting.getType((byte) -8),
                -1839336311)) {
            return super.modeThree;
        } else {
            return super.modeOne;
        }
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = -1495547581 * value;
    }

    @Override
    void storeValue(int value) {
        this.value = -1495547581 * value;
    }

    public int getCurrentValue() {
        return this.value * 2062865259;
    }

    @Override
    int getLimit() {
        return super.modeOne;
    }

    public SupportedTypeSetting(int initial, Preferences preferences) {
        super(initial, preferences);
    }

    @Override
    int checkAccess(int dummy) {
        if (!TypeChecks.isSupportedType(
                this.context.typeSetting.getType((byte) -96),
                -2038251286)) {
            return super.modeThree;
        } else {
            return super.modeOne;
        }
    }

    @Override
    void assignValue(int value) {
        this.value = -1495547581 * value;
    }

    @Override
    int getMaxValue() {
        return super.modeOne;
    }

    @Override
    void setValue(int value) {
        this.value = -1495547581 * value;
    }

    @Override
    int resolveAccess(int index) {
        if (!TypeChecks.isSupportedType(
                this.context.typeSetting.getType((byte) 12),
                -2112714030)) {
            return super.modeThree;
        } else {
            return super.modeOne;
        }
    }
}
