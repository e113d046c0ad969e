/**
 * A setting that accepts 0, 1 or 2, with default 1, and whose access depends on the clan value.
 * Each access check returns 1 for mode 0 or when context.clan reads 1, and 2 otherwise. Values are
 * stored multiplied by -1495547581 and read back with 2062865259. The static helper picks the
 * paused or active frame cursor and runs a script op on that frame's current object.
 */
public class DependentTriStateSetting extends ModeSetting {
    static final int optionOn = 1;
    public static final int optionExtra = 2;
    public static final int optionOff = 0;

    @Override
    int getMaxValue() {
        return 1;
    }

    public DependentTriStateSetting(int i, GameStateStore settings) {
        super(i, settings);
    }

    public DependentTriStateSetting(GameStateStore settings) {
        super(settings);
    }

    @Override
    int getDefaultValue(byte i) {
        return 1;
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    public int checkPermission(int mode, short modifier) {
        // Mode 0 short-circuits, so clan is read only for other modes; mode 1 with clan 0, for
        // example, returns 2.
        if (mode == 0 || context.clan.getValue(1534104676) == 1)
            return 1;
        return 2;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = -1495547581 * i;
    }

    public int getValue(byte i) {
        return 2062865259 * value;
    }

    @Override
    public int resolveAccess(int mode) {
        if (mode == 0 || context.clan.getValue(1970703863) == 1)
            return 1;
        return 2;
    }

    public int getCurrentValue() {
        return 2062865259 * value;
    }

    /**
     * Accepts 0 through 2 inclusive; a stored 3 or -1, for example, resets to the default 1.
     */
    public void clampValue() {
        if (2062865259 * value < 0 || 2062865259 * value > 2)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    @Override
    public int checkAccess(int mode) {
        if (mode == 0 || context.clan.getValue(1419119250) == 1)
            return 1;
        return 2;
    }

    public void clampValueChecked(byte i) {
        if (2062865259 * value < 0 || 2062865259 * value > 2)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    @Override
    void storeValue(int i) {
        value = i * -1495547581;
    }

    @Override
    void setValue(int i) {
        value = i * -1495547581;
    }

    @Override
    void assignValue(int i) {
        value = i * -1495547581;
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isAvailable(byte i) {
        return true;
    }

    static final void applyPendingSetting(ScriptState state, int i) {
        // altCursor is used while state.paused is set, otherwise cursor.
        FrameCursor frame
            = state.paused ? state.altCursor : state.cursor;
        ObjectDef definition = frame.currentObject;
        CacheFiles.executeScriptOp(definition, state, 1751918534);
    }
}
