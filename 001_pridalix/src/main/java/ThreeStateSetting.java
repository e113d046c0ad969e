/**
 * Holds a setting with states 0, 1 and 2. Its refresh and clamp methods keep state 2 out while the
 * store's limit setting is itself in state 2, and reset anything outside 0..2 to the default of 2.
 * The access and permission checks always return 1, and the max and the limit are both 2. The
 * class also carries static script helpers that read and write a ScriptState's integer stack.
 */
public class ThreeStateSetting extends ModeSetting {
    public static final int STATE_ON = 1;
    public static final int STATE_OFF = 0;
    public static final int STATE_LOCKED = 2;

    public int getStateValue() {
        return value * 2062865259 * 1;
    }

    public ThreeStateSetting(int defaultValue, SettingsStore settingsStore) {
        super(defaultValue, settingsStore);
    }

    public void refreshState(int unused) {
        // state 2 is not allowed while the limit setting is in state 2
        if (store.limitSetting.getSettingState(-1170553454) == 2 && value * 2062865259 == 2) {
            // Assigning -1495547581 directly is the stored form of state 1, so a clash drops the
            // setting from 2 to 1 rather than to the default.
            value = -1495547581;
        }

        // Out-of-range values such as -1 or 3 fall back to getDefaultValue, which is 2. Because
        // this check runs after the clash check, an out-of-range value becomes 2 even while the
        // limit setting is in state 2.
        if (2062865259 * value < 0 || value * 2062865259 > 2) {
            int defaultValue = getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    public int getStateCopy() {
        return 2062865259 * value * 1;
    }

    @Override
    int checkPermission(int mode, short flags) {
        return 1;
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = -1495547581 * value;
    }

    public int getStateByIndex(int unused) {
        return 2062865259 * value * 1;
    }

    @Override
    int getMaxValue() {
        return 2;
    }

    @Override
    int getLimit() {
        return 2;
    }

    @Override
    int resolveAccess(int mode) {
        return 1;
    }

    @Override
    int checkAccess(int mode) {
        return 1;
    }

    @Override
    void assignValue(int value) {
        this.value = value * -1495547581;
    }

    @Override
    void storeValue(int value) {
        this.value = value * -1495547581;
    }

    public int getStateRaw() {
        return 2062865259 * value * 1;
    }

    /**
     * Same steps, in the same order, as refreshState.
     */
    public void clampStateA() {
        if (store.limitSetting.getSettingState(-288916376) == 2 && value * 2062865259 == 2) {
            value = -1495547581;
        }

        if (2062865259 * value < 0 || value * 2062865259 > 2) {
            int defaultValue = this.getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    public ThreeStateSetting(SettingsStore settingsStore) {
        super(settingsStore);
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    int getDefaultValue(byte flags) {
        return 2;
    }

    public int getStateSnapshot() {
        return value * 2062865259 * 1;
    }

    static final void divideStack(ScriptState state, byte mode) {
        state.intStackPointer -= -1814194914;
        int dividend = state.intStack[state.intStackPointer * 699208815];
        int divisor = state.intStack[state.intStackPointer * 699208815 + 1];
        // Writes the quotient back to the stack using Java int division, which truncates toward
        // zero (for example, -7 / 2 gives -3). A zero divisor throws ArithmeticException.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = dividend / divisor;
    }

    static final void pushClientFloats(ScriptState state, byte mode) {
        // updateEntityState runs before the three client.floatResults entries are read. Each float
        // is cast to int, so 2.9 becomes 2 and -2.9 becomes -2.
        EntityStateUpdater.updateEntityState(state.entityRef, state.intStack[(state.intStackPointer -= -907097457) * 699208815], true, -1567199554);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.floatResults[0];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.floatResults[1];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int)client.floatResults[2];
    }

    static final void pushDefinitionId(ScriptState scriptState, int unused) {
        int id = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
        // Looks up the definition for the id read from the stack and pushes its decoded spawnHint
        // in that id's place.
        ObjectDef definition = AbstractInterfaceOverlay.getWidgetForId(id, 917359089);
        scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] = definition.spawnHint * 1634154709;
    }
}
