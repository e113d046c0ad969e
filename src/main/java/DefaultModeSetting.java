/**
 * Holds a mode that clamping keeps in 0..2. Its default, limit and maximum are either modeOne or
 * 0, depending on context.variablesCopy: flag A must be set and StringSizer.isSimpleMode must
 * accept the raw value read from it. The permission and access checks always return modeOne. The
 * several isEnabled variants return true unconditionally.
 */
public class DefaultModeSetting extends ModeSetting {
    public static final int modeNone = 0;
    public static final int modeOne3 = 1;
    public static final int modeTwo3 = 2;

    @Override
    void storeValue(int value) {
        this.value = value * -1495547581;
    }

    @Override
    public int checkPermission(int index, short flags) {
        return super.modeOne;
    }

    @Override
    public int checkAccess(int dummy) {
        return super.modeOne;
    }

    public void clampValue(int dummy) {
        // A decoded -1 or 3 is reset through getDefaultValue. That method reruns the variablesCopy
        // check, so the replacement is 0 or 1 depending on the context at the time of the call.
        if (2062865259 * this.value < 0
                || this.value * 2062865259 > 2) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public DefaultModeSetting(GameStateStore preferences) {
        super(preferences);
    }

    public boolean isEnabled(int dummy) {
        return true;
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = value * -1495547581;
    }

    public int getValue(byte dummy) {
        return this.value * 2062865259;
    }

    /**
     * isFlagSetA is checked first so that getRawValue is only asked when a type exists. The &&
     * short-circuits otherwise.
     */
    @Override
    int getMaxValue() {
        if (this.context.variablesCopy.isFlagSetA((byte) 0)
                && StringSizer.isSimpleMode(this.context.variablesCopy
                .getRawValue((byte) 103), 842435377)) {
            return super.modeOne;
        } else {
            return 0;
        }
    }

    @Override
    int getLimit() {
        // Gives 0 unless both checks pass, in which case it gives modeOne.
        if (this.context.variablesCopy.isFlagSetA((byte) 0)
                && StringSizer.isSimpleMode(this.context.variablesCopy
                .getRawValue((byte) 73), 1585785289)) {
            return super.modeOne;
        } else {
            return 0;
        }
    }

    @Override
    public int resolveAccess(int index) {
        return super.modeOne;
    }

    /**
     * The base constructor calls this. context.variablesCopy must therefore already be usable when a
     * Preferences builds this setting.
     */
    @Override
    int getDefaultValue(byte dummy) {
        if (this.context.variablesCopy.isFlagSetA((byte) 0)
                && StringSizer.isSimpleMode(this.context.variablesCopy
                .getRawValue((byte) -1), 1393630083)) {
            return super.modeOne;
        } else {
            return 0;
        }
    }

    @Override
    void assignValue(int value) {
        this.value = value * -1495547581;
    }

    public boolean isEnabledFlag() {
        return true;
    }

    @Override
    void setValue(int value) {
        this.value = value * -1495547581;
    }

    public void clampValueOnce() {
        if (2062865259 * this.value < 0
                || this.value * 2062865259 > 2) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public void clampValueAgain() {
        if (2062865259 * this.value < 0
                || this.value * 2062865259 > 2) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public boolean isEnabledA() {
        return true;
    }

    public boolean isEnabledB() {
        return true;
    }

    public boolean isEnabledC() {
        return true;
    }

    public int getCurrentValue() {
        return this.value * 2062865259;
    }

    public int getStoredValue() {
        return this.value * 2062865259;
    }

    /**
     * This constructor stores initial directly and never calls getDefaultValue, so
     * context.variablesCopy is not read while the object is built.
     */
    public DefaultModeSetting(int initial, GameStateStore preferences) {
        super(initial, preferences);
    }
}
