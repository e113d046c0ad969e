/**
 * Keeps an on/off value that is allowed only when the variablesCopy raw value is 3 or 5 and the
 * network's getSecondaryFor result is at least 2. The clamp methods zero the value when either
 * test fails, then reset anything outside 0..1 to the default. The access methods apply the same
 * two tests, network first, but return 1 for a request of 0, so switching off is never refused.
 * mapStateToCode turns an option type into 20 when its decoded opcode is 2, and into 12 otherwise,
 * including for null.
 */
public class CapabilityToggleSetting extends ModeSetting {
    public static final int MODE_ACTIVE = 1;
    static final int MODE_IDLE = 0;

    public int getRawValue() {
        return value * 2062865259;
    }

    public CapabilityToggleSetting(int i, GameStateStore container) {
        super(i, container);
    }

    public void clampAfterAccessCheck(int i) {
        // The two zeroing tests run independently, so either a selection of 4 or a network value
        // of 1 leaves 0. Zero is written raw because it encodes to itself.
        int selection = context.variablesCopy.getRawValue((byte) 14);
        if (3 != selection && 5 != selection) {
            value = 0;
        }
        if (context.getNetwork((byte) -112).getSecondaryFor(309168656) < 2) {
            value = 0;
        }
        // getDefaultValue returns 0, so an out-of-range decoded value such as 3 becomes 0.
        if (0 != value * 2062865259 && 1 != value * 2062865259) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public int getRawValueB() {
        return value * 2062865259;
    }

    @Override
    int checkPermission(int i, short s) {
        // A request for 0 returns 1 before any other check. A request for 1 with network value 1
        // gives 3; with network value 2 and selection 5 it gives 1.
        if (i == 0) {
            return 1;
        }
        if (context.getNetwork((byte) -86).getSecondaryFor(309168656) < 2) {
            return 3;
        }
        int selection = context.variablesCopy.getRawValue((byte) -9);
        if (selection != 3 && selection != 5) {
            return 3;
        }
        return 1;
    }

    @Override
    void setRawValue(int i, byte b) {
        value = i * -1495547581;
    }

    public int getRawValueC(byte b) {
        return value * 2062865259;
    }

    public CapabilityToggleSetting(GameStateStore container) {
        super(container);
    }

    @Override
    int getLimit() {
        int i = context.variablesCopy.getRawValue((byte) 24);
        return i != 3 && 5 != i ? 0 : 0;
    }

    @Override
    int checkAccess(int i) {
        // Same order as checkPermission: a request for 0 passes at once, then the network test,
        // then the selection test.
        if (i == 0) {
            return 1;
        }
        if (context.getNetwork((byte) -38).getSecondaryFor(309168656) < 2) {
            return 3;
        }
        int selection = context.variablesCopy.getRawValue((byte) -3);
        if (selection != 3 && selection != 5) {
            return 3;
        }
        return 1;
    }

    @Override
    void storeValue(int i) {
        value = i * -1495547581;
    }

    @Override
    void assignValue(int i) {
        value = i * -1495547581;
    }

    public int getRawValueD() {
        return value * 2062865259;
    }

    @Override
    void setValue(int i) {
        value = i * -1495547581;
    }

    @Override
    int getMaxValue() {
        int i = context.variablesCopy.getRawValue((byte) -42);
        return i != 3 && 5 != i ? 0 : 0;
    }

    public void clampAfterTimerCheck() {
        // Same sequence as clampAfterAccessCheck: selection test, then network test, then the 0..1
        // range check.
        int i = context.variablesCopy.getRawValue((byte) -70);
        if (3 != i && 5 != i) {
            value = 0;
        }
        if (context.getNetwork((byte) -88).getSecondaryFor(309168656) < 2) {
            value = 0;
        }
        if (0 != value * 2062865259 && 1 != value * 2062865259) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public void clampAfterTimerCheckB() {
        int i = context.variablesCopy.getRawValue((byte) -49);
        if (3 != i && 5 != i) {
            value = 0;
        }
        if (context.getNetwork((byte) -35).getSecondaryFor(309168656) < 2) {
            value = 0;
        }
        if (0 != value * 2062865259 && 1 != value * 2062865259) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public void clampAfterTimerCheckC() {
        int i = context.variablesCopy.getRawValue((byte) -64);
        if (3 != i && 5 != i) {
            value = 0;
        }
        if (context.getNetwork((byte) -125).getSecondaryFor(309168656) < 2) {
            value = 0;
        }
        if (0 != value * 2062865259 && 1 != value * 2062865259) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    @Override
    int getDefaultValue(byte b) {
        int i = context.variablesCopy.getRawValue((byte) -32);
        return i != 3 && 5 != i ? 0 : 0;
    }

    public void clampAfterTimerCheckD() {
        int i = context.variablesCopy.getRawValue((byte) -34);
        if (3 != i && 5 != i) {
            value = 0;
        }
        if (context.getNetwork((byte) -127).getSecondaryFor(309168656) < 2) {
            value = 0;
        }
        if (0 != value * 2062865259 && 1 != value * 2062865259) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    @Override
    int resolveAccess(int i) {
        // Same three-step test as checkPermission and checkAccess, so all three give the same
        // answer for the same state.
        if (i == 0) {
            return 1;
        }
        if (context.getNetwork((byte) -98).getSecondaryFor(309168656) < 2) {
            return 3;
        }
        int selection = context.variablesCopy.getRawValue((byte) -17);
        if (selection != 3 && selection != 5) {
            return 3;
        }
        return 1;
    }

    public int getRawValueE() {
        return value * 2062865259;
    }

    public int getRawValueF() {
        return value * 2062865259;
    }

    static final int mapStateToCode(OptionType type, int i) {
        // A null type is handled before the switch, which would otherwise throw on reading opcode.
        // Null maps to 12, like any opcode other than 2.
        if (null == type) {
            return 12;
        }
        // The opcode field is multiplied by 1936010779 to get the number the switch compares.
        switch (type.opcode * 1936010779) {
            case 2:
                return 20;
            default:
                return 12;
        }
    }
}
