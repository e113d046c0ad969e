/**
 * Holds a setting whose decoded value must stay within 0..255, with default, limit and maximum all
 * 127. Every access check returns modeOne, so changes are always permitted. The five clamp methods
 * repeat one range test and reset any out-of-range value to 127. A static helper picks the display
 * string for a TimeRange entry, choosing between its group and tag fields.
 */
public class ByteSetting extends ModeSetting {
    static final int minValue = 0;
    static final int maxValue = 255;
    public static MarkupTextRenderer fontRenderer;

    public ByteSetting(int initial, GameStateStore preferences) {
        super(initial, preferences);
    }

    @Override
    int checkAccess(int dummy) {
        return super.modeOne;
    }

    public void clampValue(byte dummy) {
        // A decoded -1 or 256 is replaced by the encoded default 127. The bounds 0 and 255
        // themselves are kept.
        if (2062865259 * this.value < 0
                || 2062865259 * this.value > 255) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 127;
    }

    @Override
    int checkPermission(int index, short flags) {
        return super.modeOne;
    }

    @Override
    int resolveAccess(int dummy) {
        return super.modeOne;
    }

    public int getValue(byte dummy) {
        return 2062865259 * this.value;
    }

    @Override
    int getMaxValue() {
        return 127;
    }

    @Override
    void storeValue(int value) {
        this.value = value * -1495547581;
    }

    @Override
    int getLimit() {
        return 127;
    }

    public void clampValueOnce() {
        if (2062865259 * this.value < 0
                || 2062865259 * this.value > 255) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    @Override
    void assignValue(int value) {
        this.value = value * -1495547581;
    }

    public int getCurrentValue() {
        return 2062865259 * this.value;
    }

    @Override
    void setValue(int value) {
        this.value = value * -1495547581;
    }

    public void clampValueAgain() {
        if (2062865259 * this.value < 0
                || 2062865259 * this.value > 255) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public int getStoredValue() {
        return 2062865259 * this.value;
    }

    public void clampValueLater() {
        if (2062865259 * this.value < 0
                || 2062865259 * this.value > 255) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    public ByteSetting(GameStateStore preferences) {
        super(preferences);
    }

    public void clampValueFinal() {
        if (2062865259 * this.value < 0
                || 2062865259 * this.value > 255) {
            this.value = -1495547581 * this.getDefaultValue((byte) 4);
        }
    }

    @Override
    void setRawValue(int value, byte flags) {
        this.value = value * -1495547581;
    }

    public int getRawValue() {
        return 2062865259 * this.value;
    }

    public static String getDisplayName(TimeRange entry,
            int dummy) {
        // Returns the empty string when client.serverHideFlag is set or when there is no entry.
        if (client.serverHideFlag || entry == null) {
            return "";
        } else if ((entry.group == null
                || entry.group.length() == 0)
                && entry.tag != null
                && entry.tag.length() > 0) {
            return entry.tag;
        } else {
            return entry.group;
        }
    }
}
