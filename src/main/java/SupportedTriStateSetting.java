/**
 * A setting with range 0..2 and default 0, gated like the supported toggle: the access checks
 * return 3 when ScriptUtil3.isOddMode fails on a raw value from context.variablesCopy, and 1
 * otherwise. Every clamp variant sets the value to 0 when variablesCopy's flag A is set and the
 * gate fails, then resets anything outside 0..2 to the default. One static helper sets component
 * text from the script stack for the current frame's object; the other maps a scaled code to a
 * ResizeOption.
 */
public class SupportedTriStateSetting extends ModeSetting {
    public static final int defaultState = 0;
    static final int limitState = 2;

    public void clampValue() {
        // The lock runs first: with flag A set and the gate failing, the result is 0.
        if (context.variablesCopy.isFlagSetA((byte) 0)
            && !(ScriptUtil3.isOddMode
                 (context.variablesCopy.getRawValue((byte) 71),
                  -1021683166)))
            value = 0;
        // An unlocked stored 3 or -1, for example, is reset to the default 0, while 2 is kept.
        if (2062865259 * value < 0 || value * 2062865259 > 2)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public SupportedTriStateSetting(int i, GameStateStore settings) {
        super(i, settings);
    }

    /**
     * Same as clampValue; the four clamp variants must stay identical.
     */
    public void clampValueChecked(int dummy) {
        if (context.variablesCopy.isFlagSetA((byte) 0)
            && !(ScriptUtil3.isOddMode
                 (context.variablesCopy.getRawValue((byte) -62),
                  -942710585)))
            value = 0;
        if (2062865259 * value < 0 || value * 2062865259 > 2)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public void clampValueForced() {
        if (context.variablesCopy.isFlagSetA((byte) 0)
            && !(ScriptUtil3.isOddMode
                 (context.variablesCopy.getRawValue((byte) 51),
                  -329312345)))
            value = 0;
        if (2062865259 * value < 0 || value * 2062865259 > 2)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 0;
    }

    @Override
    public int checkPermission(int mode, short modifier) {
        // Returns 3 when the gate fails and 1 otherwise; neither mode nor modifier is consulted.
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) 46),
                 -29390533))
            return 3;
        return 1;
    }

    @Override
    public void setRawValue(int i, byte dummy) {
        value = i * -1495547581;
    }

    public SupportedTriStateSetting(GameStateStore settings) {
        super(settings);
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    @Override
    int getLimit() {
        return 0;
    }

    public int getValueFor(int dummy) {
        return value * 2062865259;
    }

    @Override
    public int checkAccess(int mode) {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) 12),
                 -1597418198))
            return 3;
        return 1;
    }

    /**
     * The argument is unused; the result follows the same gate the access checks use.
     */
    public boolean isUnlocked(byte dummy) {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) 50),
                 -1123966022))
            return false;
        return true;
    }

    @Override
    public void storeValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    public void setValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    public void assignValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    public int resolveAccess(int mode) {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) 29),
                 -404980753))
            return 3;
        return 1;
    }

    public void clampValueAgain() {
        if (context.variablesCopy.isFlagSetA((byte) 0)
            && !(ScriptUtil3.isOddMode
                 (context.variablesCopy.getRawValue((byte) -5),
                  -1575373401)))
            value = 0;
        if (2062865259 * value < 0 || value * 2062865259 > 2)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public int getValue() {
        return value * 2062865259;
    }

    public int getCurrentValue() {
        return value * 2062865259;
    }

    public int getStoredValue() {
        return value * 2062865259;
    }

    /**
     * Uses altCursor while paused, and passes the frame's current object and frame set, along with
     * the state, to the stack-driven text setter.
     */
    static final void applySettingWithSource(ScriptState state, int dummy) {
        FrameCursor frame
            = state.paused ? state.altCursor : state.cursor;
        ObjectDef definition = frame.currentObject;
        FrameSet context = frame.frameSet;
        UpdateMaskDecoder.setComponentTextFromStack
            (definition, context, state, -1548397692);
    }

    /**
     * Compares i with each type's code multiplied by -128222929, checking TYPE_0, then TYPE_1,
     * then TYPE_2, and the first match wins. Returns null when nothing matches, so callers must
     * handle null.
     */
    public static ResizeOption getModeForValue(int i, byte dummy) {
        if (i == ResizeOption.TYPE_0.code * -128222929)
            return ResizeOption.TYPE_0;
        if (-128222929 * ResizeOption.TYPE_1.code == i)
            return ResizeOption.TYPE_1;
        if (i == -128222929 * ResizeOption.TYPE_2.code)
            return ResizeOption.TYPE_2;
        return null;
    }
}
