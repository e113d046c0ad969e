/**
 * Holds a two-state setting whose only valid decoded values are 0 and modeOne (1). Every
 * permission and access check returns modeOne, so every change is allowed, and the default, limit
 * and maximum are all modeOne. The three clamp methods apply the same test. The class also has
 * static helpers: one pushes a flag onto a script's int stack, one reports a capped canvas size
 * through a reflective applet call, and one looks up three named files in an archive and stores
 * their ids in MinimapHints.
 */
public class BinarySetting extends ModeSetting {
    public static final int modeNone = 0;
    public static final int modeOne4 = 1;

    static int sharedCounter;

    @Override
    int checkPermission(int index, short flags) {
        return super.modeOne;
    }

    @Override
    int checkAccess(int dummy) {
        return super.modeOne;
    }

    public int getValue(int dummy) {
        return this.value * 2062865259;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return super.modeOne;
    }

    public BinarySetting(int initial, GameStateStore preferences) {
        super(initial, preferences);
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = -1495547581 * value;
    }

    @Override
    void setValue(int value) {
        this.value = -1495547581 * value;
    }

    @Override
    int getMaxValue() {
        return super.modeOne;
    }

    @Override
    int getLimit() {
        return super.modeOne;
    }

    @Override
    int resolveAccess(int index) {
        return super.modeOne;
    }

    public BinarySetting(GameStateStore preferences) {
        super(preferences);
    }

    @Override
    void storeValue(int value) {
        this.value = -1495547581 * value;
    }

    @Override
    void assignValue(int value) {
        this.value = -1495547581 * value;
    }

    public void clampValue(int dummy) {
        // Only decoded 0 and 1 pass. A decoded 2 differs from both, so it is replaced by the
        // encoded default 1.
        if (super.modeOne != 2062865259 * this.value
                && 2062865259 * this.value != 0) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public void clampValueOnce() {
        if (super.modeOne != 2062865259 * this.value
                && 2062865259 * this.value != 0) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public void clampValueAgain() {
        if (super.modeOne != 2062865259 * this.value
                && 2062865259 * this.value != 0) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public int getCurrentValue() {
        return this.value * 2062865259;
    }

    public int getStoredValue() {
        return this.value * 2062865259;
    }

    public int getRawValue() {
        return this.value * 2062865259;
    }

    static void placeholder(int dummy) {
    }

    static final void pushFlag(ScriptState scriptState, int dummy) {
        // The stack pointer is adjusted in its encoded form and then decoded with 699208815. The
        // slot just below the decoded pointer receives 1 when appearance.isAlwaysTrueConst returns
        // true, and 0 otherwise.
        scriptState.intStack[(scriptState.intStackPointer -= 907097457)
                * 699208815 - 1] =
                ClientState.settings.appearance.isAlwaysTrueConst(361837250)
                ? 1 : 0;
    }

    public boolean isAlwaysTrueConst(int unused) {
        return true;
    }

    static void reportWindowSize(int unused) {
        // Each dimension starts from its preferred value and is capped by the real one: width by
        // canvasWidth, height by ScriptHandler.lastIndex. For example, a preferred width of 1200
        // on a 1024-wide canvas gives 1024.
        int width = 390643331 * CacheFileHolder.canvasPreferredWidth;
        int height = 1311449751 * CacheFileHolder.canvasHeight;
        if (968216153 * CacheFileHolder.canvasWidth < width) {
            width = 968216153 * CacheFileHolder.canvasWidth;
        }

        if (-1204599719 * ScriptHandler.lastIndex < height) {
            height = -1204599719 * ScriptHandler.lastIndex;
        }

        // The report is skipped while settings is still null. Any Throwable from the reflective
        // call is swallowed, so a failed report never reaches the caller.
        try {
            if (ClientState.settings != null) {
                AppletMethod.METHOD_9.invokeWithArgsQuietly(new Object[] {width, height, WindowMode.getDisplayMode((byte) 1),
                        ClientState.settings.social.getValue((byte) 15)}, -275869756);
            }
        } catch (Throwable ignored) {

        }

    }

    public static void loadSizeConfig(ArchiveCache archive, int unused) {
        // Each file id is multiplied by its own constant before it is stored, so these three
        // fields hold encoded values rather than raw ids.
        MinimapHints.planeIdA = archive.findNamedFile("p11_full", -1417622697) * -2018932109;
        MinimapHints.planeIdB = archive.findNamedFile("p12_full", -1374690665) * -822383545;
        MinimapHints.planeIdC = archive.findNamedFile("b12_full", -1300753648) * 443988255;
    }
}
