/**
 * A two-state setting, 0 or 1 with default 1, whose access checks all return 1 regardless of mode.
 * Every setter stores the field multiplied by -1495547581 and every getter multiplies it by
 * 2062865259, so any code that touches value directly must use the same pair. The static script
 * helper pops a string from the script object stack, may trim its last character, and stores the
 * parsed arguments on an object definition.
 */
public class ToggleSetting extends ModeSetting {
    public static final int binaryOn = 1;
    public static final int binaryOff = 0;

    @Override
    void assignValue(int i) {
        value = -1495547581 * i;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = -1495547581 * i;
    }

    @Override
    int getMaxValue() {
        return 1;
    }

    @Override
    int getDefaultValue(byte i) {
        return 1;
    }

    @Override
    int checkPermission(int mode, short modifier) {
        return 1;
    }

    public void clampValueChecked(int i) {
        // Reads the stored field back through 2062865259, and replaces anything other than 0 or 1
        // with the default 1 in stored form; the int argument is not used.
        if (value * 2062865259 != 1 && value * 2062865259 != 0)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public int getValue(int i) {
        return 2062865259 * value;
    }

    public ToggleSetting(GameSettings settings) {
        super(settings);
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    int resolveAccess(int mode) {
        return 1;
    }

    @Override
    int checkAccess(int mode) {
        return 1;
    }

    public ToggleSetting(int i, GameSettings settings) {
        super(i, settings);
    }

    @Override
    void storeValue(int i) {
        value = -1495547581 * i;
    }

    @Override
    void setValue(int i) {
        value = -1495547581 * i;
    }

    public void clampValue() {
        // Same rule as clampValueChecked: a stored 7, for example, falls back to 1.
        if (value * 2062865259 != 1 && value * 2062865259 != 0)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    static final void setScriptStringValue
        (ObjectDefinition definition, ScriptContext context,
         ScriptState state, short i) {
        // Pops one entry by moving objectStackPointer by the scaled step and indexing with the
        // read-back result; the entry is cast to String, so a non-string entry throws
        // ClassCastException.
        String string
            = ((String)
               state.objectStack
                   [(state.objectStackPointer -= 1241736361)
                    * 157384601]);
        // drop the trailing character when a suffix match is found
        if (Counter.popIntArgs(string, state, (byte) 92) != null)
            string = string.substring(0, string.length() - 1);
        // The string, possibly trimmed, goes to BillboardRaw.popScriptArguments with the same
        // state, and argumentsUpdated marks the definition's arguments as replaced.
        definition.scriptArgs
            = BillboardRaw.popScriptArguments(string, state);
        definition.argumentsUpdated = true;
    }
}
