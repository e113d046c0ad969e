/**
 * Holds a mode setting that is valid from 0 to 4, with a default of 0. clampModeA resets anything
 * outside that range to 0. The access and permission checks always allow (1), while getMaxValue
 * and getLimit both report 0. Two static helpers also live here: one clears an item container's
 * ids and counts, and one installs script arguments built from a string as a widget's resize
 * handler.
 */
public class FiveModeSetting extends ModeSetting {
    public static final int MODE_ZERO = 0;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
    public static final int MODE_FOUR = 4;
    public static final int MODE_ONE = 1;

    @Override
    int checkPermission(int mode, short flags) {
        return 1;
    }

    public FiveModeSetting(int defaultValue, GameStateStore settingsStore) {
        super(defaultValue, settingsStore);
    }

    public void clampModeA(int unused) {
        // Example: a decoded 5 or -1 becomes getDefaultValue, which is 0; values 0 through 4 are
        // left unchanged.
        if (value * 2062865259 < 0 || value * 2062865259 > 4) {
            int defaultValue = this.getDefaultValue((byte) 4);
            value = defaultValue * -1495547581;
        }

    }

    @Override
    int getDefaultValue(byte flags) {
        return 0;
    }

    @Override
    void setRawValue(int newValue, byte flags) {
        value = -1495547581 * newValue;
    }

    @Override
    int checkAccess(int mode) {
        return 1;
    }

    @Override
    void storeValue(int value) {
        this.value = -1495547581 * value;
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    public FiveModeSetting(GameStateStore store) {
        super(store);
    }

    @Override
    int resolveAccess(int mode) {
        return 1;
    }

    public int getModeByIndex(int unused) {
        return value * 2062865259;
    }

    @Override
    void assignValue(int newValue) {
        value = -1495547581 * newValue;
    }

    @Override
    int getLimit() {
        return 0;
    }

    @Override
    void setValue(int newValue) {
        this.value = newValue * -1495547581;
    }

    public int getModeValue() {
        return value * 2062865259;
    }

    static void resetPlayerArrays(int renderType, boolean isActive, int unused) {
        ItemContainer entry = TooltipRenderer.getCachedEntry(renderType, isActive, -1025875949);
        // A null container is skipped. Otherwise every slot gets id -1 and count 0, and itemCounts
        // is indexed by the length of itemIds.
        if (entry != null) {
            for (int i = 0; i < entry.itemIds.length; i++) {
                entry.itemIds[i] = -1;
                entry.itemCounts[i] = 0;
            }
        }
    }

    static final void setStringValue(ObjectDef iface, FrameSet context, ScriptState state, short unused) {
        String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
        // When popIntArgs returns non-null, the last character of the string is dropped before the
        // arguments are built; an empty string would make substring throw.
        if (Counter.popIntArgs(string, state, (byte) 45) != null) {
            string = string.substring(0, string.length() - 1);
        }
        iface.resizeHandler = ClientStateController.buildScriptArgs(string, state, -227637675);
        // Set after resizeHandler is assigned, so the widget is flagged only once it has a
        // handler.
        iface.hasEventHandlers = true;
    }
}
