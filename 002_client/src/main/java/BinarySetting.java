/**
 * Holds a two-state setting. Its value field keeps an encoded number: every write multiplies the
 * plain value by -1495547581, and every read multiplies the field by 2062865259 to get it back.
 * Because of this, code must not compare the raw field with any plain number except zero. Both
 * clamp methods reset any decoded value other than 0 or 1 to the default 1, stored in encoded
 * form. runScriptStoreString pops one string from the script object stack and drops its last
 * character when Counter.popIntArgs returns non-null. It then stores the built arguments on the
 * ObjectDef and raises its set flag.
 */
public class BinarySetting extends AbstractSetting {
    public static final int MODE_ON = 1;
    public static final int MODE_OFF = 0;

    @Override
    void setValueRaw(int i) {
        value = i * -1495547581;
    }

    @Override
    void applyValue(int i, byte b) {
        value = i * -1495547581;
    }

    @Override
    int getMaxState() {
        return 1;
    }

    @Override
    int getDefaultValue(byte b) {
        return 1;
    }

    @Override
    int checkState(int i, short s) {
        return 1;
    }

    public void clampValue(int i) {
        if (value * 2062865259 != 1 && value * 2062865259 != 0) {
            value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public int getValueG(int i) {
        return value * 2062865259;
    }

    public BinarySetting(SettingsContainer container) {
        super(container);
    }

    @Override
    int getStateCount() {
        return 1;
    }

    @Override
    int checkAccess(int i) {
        return 1;
    }

    @Override
    int checkPermission(int i) {
        return 1;
    }

    public BinarySetting(int i, SettingsContainer container) {
        super(i, container);
    }

    @Override
    void setValueDirect(int i) {
        value = i * -1495547581;
    }

    @Override
    void setValue(int i) {
        value = -1495547581 * i;
    }

    public void clampValueAlt() {
        if (value * 2062865259 != 1 && value * 2062865259 != 0) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    static final void runScriptStoreString(ObjectDef def, FrameSet frames, ScriptState state, short s) {
        String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        if (Counter.popIntArgs(string, state, (byte) 92) != null) {
            string = string.substring(0, string.length() - 1);
        }
        def.scriptArgs = ClientStateController.buildScriptArgs(string, state, 425096367);
        def.scriptArgsSet = true;
    }
}
