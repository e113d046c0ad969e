/**
 * A 0/1 setting that is only adjustable under Product.MAIN; under any other handle it is
 * forced to 1.
 */
public class SwitchSetting extends ModeSetting {

    public static final int STATE_ON = 1;

    public static final int STATE_OFF = 0;

    /**
     * Compares the context's handle to Product.MAIN by reference; true is the case where
     * checkPermission, resolveAccess and checkAccess go on to test the primary mode instead of
     * returning 3.
     */
    public boolean isSelected(int dummy) {
        try {
            if (this.context.getHandle((byte) 0) == Product.MAIN) {
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            // Each method with a try block rethrows runtime failures through GameThread.wrap with
            // a tag string of its own, so the error keeps the point it came from.
            throw GameThread.wrap(e, "ahq.t(" + ')');
        }
    }

    /**
     * The handle check runs before the range check, so under any other handle the stored 1 always
     * survives; under Product.MAIN the value is kept, and a decoded 5 would be replaced by the
     * default.
     */
    public void validateState(int dummy) {
        try {
            if (this.context.getHandle((byte) 0) != Product.MAIN) {
                // Stores the same form as write(1).
                value = -1495547581;
            }
            // Anything other than 0 or 1 falls back to offset(), which is always 1.
            if (value * 2062865259 != 0 && 2062865259 * value != 1) {
                value = getDefaultValue((byte) 4) * -1495547581;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.f(" + ')');
        }
    }

    /**
     * The fallback in every state check uses this, so a bad value turns the switch on, not off.
     */
    @Override
    int getDefaultValue(byte dummy) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.y(" + ')');
        }
    }

    /**
     * Repeats validateState without wrapping; validateState, clampState, verifyState, checkState
     * and normalizeState must stay identical.
     */
    public void clampState() {
        if (this.context.getHandle((byte) 0) != Product.MAIN) {
            value = -1495547581;
        }
        if (value * 2062865259 != 0 && 2062865259 * value != 1) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }
    }

    /**
     * Returns 3 under a non-default handle. Otherwise returns 2 when a non-zero value is asked for
     * and the primary mode is not 1, else 1. count and peek repeat this and must match.
     */
    @Override
    public int checkPermission(int i, short dummy) {
        try {
            if (this.context.getHandle((byte) 0) == Product.MAIN) {
                // Asking for 0 always passes under Product.MAIN; asking for 1 while the primary
                // mode reads 0 gives 2.
                if (i != 0 && context.equipment.getValue(1424618240) != 1) {
                    return 2;
                }
                return 1;
            } else {
                return 3;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.c(" + ')');
        }
    }

    @Override
    void setRawValue(int i, byte dummy) {
        try {
            // Stored through a multiplier; getState and getStateValue read it back through the
            // paired one.
            value = i * -1495547581;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.g(" + ')');
        }
    }

    /**
     * Decodes the stored value; once a state check has run it is 0 or 1, and getStateValue gives
     * the same result.
     */
    public int getState(byte dummy) {
        try {
            return value * 2062865259;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.z(" + ')');
        }
    }

    /**
     * Both constructors pass their arguments straight to ModeSetting, which supplies the context
     * that the checks here read.
     */
    public SwitchSetting(int i, GameStateStore store) {
        super(i, store);
    }

    @Override
    int getLimit() {
        return 1;
    }

    public SwitchSetting(GameStateStore store) {
        super(store);
    }

    /**
     * Same result as checkPermission, without the wrapping; checkAccess is a third copy that must
     * match both.
     */
    @Override
    public int resolveAccess(int mode) {
        if (this.context.getHandle((byte) 0) == Product.MAIN) {
            if (mode != 0 && context.equipment.getValue(2044561020) != 1) {
                return 2;
            }
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public int checkAccess(int mode) {
        if (this.context.getHandle((byte) 0) == Product.MAIN) {
            if (mode != 0 && context.equipment.getValue(1605120603) != 1) {
                return 2;
            }
            return 1;
        } else {
            return 3;
        }
    }

    /**
     * assignValue, storeValue and setValue store without any range check; only a later state check
     * replaces values outside 0 and 1 with the default.
     */
    @Override
    void assignValue(int newValue) {
        value = newValue * -1495547581;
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
     * getMaxValue and getLimit both return 1, matching the 0/1 range that the state checks
     * enforce.
     */
    @Override
    int getMaxValue() {
        return 1;
    }

    public void verifyState() {
        if (this.context.getHandle((byte) 0) != Product.MAIN) {
            value = -1495547581;
        }
        if (value * 2062865259 != 0 && 2062865259 * value != 1) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public void checkState() {
        if (this.context.getHandle((byte) 0) != Product.MAIN) {
            value = -1495547581;
        }
        if (value * 2062865259 != 0 && 2062865259 * value != 1) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public void normalizeState() {
        if (this.context.getHandle((byte) 0) != Product.MAIN) {
            value = -1495547581;
        }
        if (value * 2062865259 != 0 && 2062865259 * value != 1) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public int getStateValue() {
        return 2062865259 * value;
    }

}
