/**
 * Keeps a mode number limited to 0..2. The mode is forced to 0 while the container's mode selector
 * is enabled and ScriptUtil3.isOddMode rejects its current selection. checkPermission, checkAccess
 * and resolveAccess return 3 when isOddMode rejects the selection and 1 otherwise, and isAllowed
 * gives the matching boolean, so each path gives the same answer. Writes store the plain value
 * times -1495547581, and reads multiply the field by 2062865259. findModeByIndex maps a code back
 * to one of three SizeMode constants.
 */
public class DependentModeSetting extends ModeSetting {
    public static final int MODE_NONE = 0;
    static final int MODE_LIMIT = 2;

    public void clampAfterCheck() {
        // Zero is written to the raw field without encoding because 0 times any constant is still
        // 0.
        if (context.modeSelector.isEnabled((byte) 0) && !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) 71), -1021683166)) {
            value = 0;
        }
        // Decoded values below 0 or above 2 fall back to getDefaultValue, which is 0 here. For
        // example, a decoded 5 becomes 0 * -1495547581, which is 0.
        if (value * 2062865259 < 0 || value * 2062865259 > 2) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public DependentModeSetting(int i, SettingsContainer container) {
        super(i, container);
    }

    public void clampAfterCheckI(int i) {
        // Same two steps as clampAfterCheck: conditional zeroing, then the 0..2 range check.
        if (context.modeSelector.isEnabled((byte) 0) && !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) -62), -942710585)) {
            value = 0;
        }
        if (value * 2062865259 < 0 || value * 2062865259 > 2) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public void clampAfterCheckB() {
        if (context.modeSelector.isEnabled((byte) 0) && !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) 51), -329312345)) {
            value = 0;
        }
        if (value * 2062865259 < 0 || value * 2062865259 > 2) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    @Override
    int getDefaultValue(byte b) {
        return 0;
    }

    @Override
    public int checkPermission(int i, short s) {
        // Returns 3 when isOddMode rejects the current selection, else 1.
        return !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) 46), -29390533) ? 3 : 1;
    }

    @Override
    public void setRawValue(int i, byte b) {
        value = i * -1495547581;
    }

    public DependentModeSetting(SettingsContainer container) {
        super(container);
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    @Override
    int getLimit() {
        return 0;
    }

    public int getValueI(int i) {
        return value * 2062865259;
    }

    @Override
    public int resolveAccess(int i) {
        return !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) 12), -1597418198) ? 3 : 1;
    }

    public boolean isAllowed(byte b) {
        // The ternary yields exactly isOddMode's result for the current selection.
        return !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) 50), -1123966022) ? false : true;
    }

    @Override
    public void storeValue(int i) {
        value = i * -1495547581;
    }

    @Override
    public void setValue(int i) {
        value = i * -1495547581;
    }

    @Override
    public void assignValue(int i) {
        value = i * -1495547581;
    }

    @Override
    public int checkAccess(int i) {
        return !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) 29), -404980753) ? 3 : 1;
    }

    public void clampAfterCheckC() {
        if (context.modeSelector.isEnabled((byte) 0) && !ScriptUtil3.isOddMode(context.modeSelector.getSelection((byte) -5), -1575373401)) {
            value = 0;
        }
        if (value * 2062865259 < 0 || value * 2062865259 > 2) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public int getValueD() {
        return value * 2062865259;
    }

    public int getValueE() {
        return value * 2062865259;
    }

    public int getValueF() {
        return value * 2062865259;
    }

    static final void runScriptOpenPanel(ScriptState state, int i) {
        // When the script state is paused, the alternate cursor supplies the object and frame set
        // passed to the string command.
        FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
        UpdateMaskHandler.executeStringCommand(cursor.currentObject, cursor.frameSet, state, -1548397692);
    }

    public static SizeMode findModeByIndex(int i, byte b) {
        // Each SizeMode code is multiplied by -128222929 before comparison. An index that matches
        // none of NORMAL, COMPACT or EXPANDED returns null, so callers must handle null.
        if (i == -128222929 * SizeMode.NORMAL.code) {
            return SizeMode.NORMAL;
        } else if (-128222929 * SizeMode.COMPACT.code == i) {
            return SizeMode.COMPACT;
        } else {
            return i == -128222929 * SizeMode.EXPANDED.code ? SizeMode.EXPANDED : null;
        }
    }
}
