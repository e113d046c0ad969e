/**
 * A 0/1 setting with default 0, gated by ScriptUtil3.isOddMode applied to a raw value from
 * context.variablesCopy. When that test fails, the access methods return 3 and the isUnlocked
 * variants return false; otherwise they return 1 and true. Both clamp methods first force the
 * value to 0 when variablesCopy's flag A is set and the test fails, then reset anything outside
 * 0..1 to the default. Values are stored multiplied by -1495547581 and read back with 2062865259.
 */
public class SupportedToggleSetting extends ModeSetting {
    public static final int lockedState = 0;
    public static final int unlockedState = 1;

    @Override
    public int resolveAccess(int mode) {
        // The gate is evaluated afresh from variablesCopy on each call; mode is not consulted.
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) 50),
                 -1775335431))
            return 3;
        return 1;
    }

    public SupportedToggleSetting(int i, GameStateStore settings) {
        super(i, settings);
    }

    @Override
    public int checkAccess(int mode) {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) -15),
                 -1111566754))
            return 3;
        return 1;
    }

    public void clampLockedValue(byte dummy) {
        // Assigning 0 directly matches storing 0 in scaled form, since 0 times any multiplier is
        // 0.
        if ((context.variablesCopy.isFlagSetA((byte) 0))
            && !(ScriptUtil3.isOddMode
                 (context.variablesCopy.getRawValue((byte) -58),
                  -412061280)))
            value = 0;
        // Runs after the lock step, so a locked value stays 0; an unlocked stored 4, for example,
        // resets to the default 0.
        if (value * 2062865259 < 0 || 2062865259 * value > 1)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    @Override
    void assignValue(int newValue) {
        value = -1495547581 * newValue;
    }

    @Override
    public int checkPermission(int mode, short modifier) {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) -13),
                 -769466392))
            return 3;
        return 1;
    }

    @Override
    void setRawValue(int i, byte dummy) {
        value = -1495547581 * i;
    }

    public int getValue(byte dummy) {
        return 2062865259 * value;
    }

    @Override
    int getMaxValue() {
        return 0;
    }

    @Override
    int getLimit() {
        return 0;
    }

    /**
     * Gives the same result as the other isUnlocked variants; the int argument is unused.
     */
    public boolean isUnlocked(int dummy) {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) 1),
                 -570412689))
            return false;
        return true;
    }

    @Override
    int getDefaultValue(byte dummy) {
        return 0;
    }

    public SupportedToggleSetting(GameStateStore settings) {
        super(settings);
    }

    @Override
    void storeValue(int newValue) {
        value = newValue * -1495547581;
    }

    @Override
    void setValue(int newValue) {
        value = newValue * -1495547581;
    }

    /**
     * Same two-step rule as clampLockedValue: lock first, then range check.
     */
    public void clampLockedValueAgain() {
        if ((context.variablesCopy.isFlagSetA((byte) 0))
            && !(ScriptUtil3.isOddMode
                 (context.variablesCopy.getRawValue((byte) -27),
                  129869479)))
            value = 0;
        if (value * 2062865259 < 0 || 2062865259 * value > 1)
            value = getDefaultValue((byte) 4) * -1495547581;
    }

    public boolean isUnlockedWithLevel() {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) -40),
                 -682353730))
            return false;
        return true;
    }

    public boolean isUnlockedWithQuest() {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) -90),
                 -1463278445))
            return false;
        return true;
    }

    public boolean isUnlockedByBit() {
        if (!ScriptUtil3.isOddMode
                (context.variablesCopy.getRawValue((byte) 12),
                 -917425502))
            return false;
        return true;
    }

    public int getCachedValue() {
        return 2062865259 * value;
    }

    public int getRawValue() {
        return 2062865259 * value;
    }
}
