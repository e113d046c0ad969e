/**
 * Keeps a step number in 0..2 with default 2, and lowers it from 2 to 1 when the container's
 * emotes value reads 2. Every permission and access check returns 1. The value is written as the
 * plain value times -1495547581 and read as the field times 2062865259. The three script handlers
 * move the int stack pointer to take their arguments. Each result is then written one slot below
 * the pointer after it moves again.
 */
public class ThreeStepSetting extends ModeSetting {
    public static final int STEP_FIRST = 1;
    public static final int STEP_ZERO = 0;
    public static final int STEP_SECOND = 2;

    public int getRawValue() {
        return value * 2062865259;
    }

    public ThreeStepSetting(int i, GameStateStore container) {
        super(i, container);
    }

    public void clampAfterCheck(int dummy) {
        // Only a decoded 2 is lowered, and only to 1; a decoded 1 or 0 is left alone.
        if (2 == context.emotes.getValueFor(-1170553454) && 2 == value * 2062865259) {
            // stored form of 1
            value = -1495547581;
        }
        // Values outside 0..2 revert to the default 2, so a decoded -1 becomes 2.
        if (value * 2062865259 < 0 || value * 2062865259 > 2) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public int getRawValueB() {
        return value * 2062865259;
    }

    @Override
    int checkPermission(int i, short dummy) {
        return 1;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = i * -1495547581;
    }

    public int getRawValueC(int dummy) {
        return value * 2062865259;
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
    int checkAccess(int dummy) {
        return 1;
    }

    @Override
    int resolveAccess(int dummy) {
        return 1;
    }

    @Override
    void assignValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    void storeValue(int newValue) {
        value = newValue * -1495547581;
    }

    public int getRawValueD() {
        return value * 2062865259;
    }

    public void clampAfterCheckB() {
        // Same steps as clampAfterCheck: lower 2 to 1 when emotes reads 2, then the range check.
        if (2 == context.emotes.getValueFor(-288916376) && 2 == value * 2062865259) {
            value = -1495547581;
        }
        if (value * 2062865259 < 0 || value * 2062865259 > 2) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public ThreeStepSetting(GameStateStore container) {
        super(container);
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 2;
    }

    public int getRawValueE() {
        return value * 2062865259;
    }

    // pops two ints and pushes their quotient
    static final void runScriptDivide(ScriptState state, byte dummy) {
        // Moving the pointer by twice the single-pop step takes both operands at once. They are
        // read from adjacent slots, dividend first.
        state.intStackPointer -= -1814194914;
        int i = state.intStack[699208815 * state.intStackPointer];
        int divisor = state.intStack[state.intStackPointer * 699208815 + 1];
        // Java integer division truncates toward zero, so 7 and 2 give 3, and -7 and 2 give -3. A
        // zero divisor throws ArithmeticException.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = i / divisor;
    }

    static final void runScriptGetPosition(ScriptState state, byte dummy) {
        // playTrack (the entity projection) runs before screenPos is read. The three entries are pushed in
        // index order, so index 2 ends on top.
        ResourceLoadTask.playTrack(state.location, state.intStack[(state.intStackPointer -= -907097457) * 699208815], true, -1567199554);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) client.screenPos[0];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) client.screenPos[1];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (int) client.screenPos[2];
    }

    static final void runScriptGetCount(ScriptState state, int dummy) {
        // The popped id is looked up as a widget. Its scrollHeight field is multiplied by
        // 1634154709 before the result is pushed.
        ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], 917359089);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = def.scrollHeight * 1634154709;
    }
}
