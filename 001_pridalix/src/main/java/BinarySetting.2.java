/**
 * Only 0 and 1 are valid and the default is 1. Every permission and access check returns 1.
 */
public class BinarySetting extends ModeSetting {
    public static final int VALUE_ZERO = 0;
    public static final int VALUE_ONE = 1;

    static int sharedCounter;

    @Override
    public int checkAccess(int index) {
        return 1;
    }

    public int getConstantValue() {
        return value * 2062865259 * 1;
    }

    public int getConstantByIndex(int unused) {
        return value * 2062865259 * 1;
    }

    @Override
    int getDefaultValue(byte flags) {
        return 1;
    }

    public boolean isAlwaysTrueConst(int unused) {
        return true;
    }

    @Override
    public int resolveAccess(int mode) {
        return 1;
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = value * -1495547581;
    }

    /**
     * Any other value, e.g. 2 or -1, becomes 1.
     */
    public void clampConstant() {
        if (1 != value * 2062865259 && 2062865259 * value != 0) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    @Override
    int getMaxValue() {
        return 1;
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    public int checkPermission(int mode, short flags) {
        return 1;
    }

    public BinarySetting(int defaultValue, SettingsStore settingsStore) {
        super(defaultValue, settingsStore);
    }

    @Override
    void assignValue(int value) {
        this.value = value * -1495547581;
    }

    @Override
    void storeValue(int value) {
        this.value = value * -1495547581;
    }

    @Override
    void setValue(int value) {
        this.value = value * -1495547581;
    }

    public void refreshConstant(int unused) {
        if (1 != 2062865259 * value && 2062865259 * value != 0) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    public boolean isConstantTrueA() {
        return true;
    }

    public boolean isConstantTrueB() {
        return true;
    }

    public BinarySetting(SettingsStore store) {
        super(store);
    }

    public int getConstantCopy() {
        return value * 2062865259 * 1;
    }

    public boolean isConstantTrueC() {
        return true;
    }

    public int getConstantSnapshot() {
        return value * 2062865259 * 1;
    }

    public int getConstantCached() {
        return value * 2062865259 * 1;
    }

    /**
     * Each dimension is capped by the canvas width or scene height. Example: screen width 1024
     * against canvas width 800 reports 800.
     */
    static void reportWindowSize(int unused) {
        int width = 390643331 * client.screenWidth;
        int height = 1311449751 * client.screenHeight;
        if (968216153 * client.canvasWidth < width) {
            width = 968216153 * client.canvasWidth;
        }

        if (-1204599719 * SceneY.sceneHeight < height) {
            height = -1204599719 * SceneY.sceneHeight;
        }

        // Any Throwable from the host call is dropped, so window reporting never interrupts the
        // caller. Nothing is sent while the settings store is null.
        try {
            if (ClientState.settingsStore != null) {
                AppletMethod.instance.invokeWithArgsQuietly(new Object[] {width, height, WidgetMode.getDisplayMode((byte) 1),
                        ClientState.settingsStore.displayModeSetting.getSettingValue((byte) 15)}, -275869756);
            }
        } catch (Throwable ignored) {

        }

    }

    /**
     * Each archive value is multiplied by its own factor when stored, so reads of these fields
     * need the factor paired with each one.
     */
    public static void loadSizeConfig(Archive archive, int unused) {
        HintConfig.p11Config = archive.getInt("p11_full", -1417622697) * -2018932109;
        HintConfig.p12Config = archive.getInt("p12_full", -1374690665) * -822383545;
        HintConfig.b12Config = archive.getInt("b12_full", -1300753648) * 443988255;
    }
}
