/**
 * A 0/1 setting that is only adjustable under ClientHandle.DEFAULT; under any other handle it is
 * forced to 1.
 */
public class SwitchSetting extends ComponentBase {

    public static final int STATE_ON = 1;

    public static final int STATE_OFF = 0;

    public boolean isSelected(int i) {
        try {
            if (CharFilter.currentHandle((byte) 0) == ClientHandle.DEFAULT) {
                return true;
            } else {
                return false;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.t(" + ')');
        }
    }

    public void validateState(int i) {
        try {
            if (CharFilter.currentHandle((byte) 0) != ClientHandle.DEFAULT) {
                // Stores the same form as write(1).
                position = -1495547581;
            }
            // Anything other than 0 or 1 falls back to offset(), which is always 1.
            if (position * 2062865259 != 0 && 2062865259 * position != 1) {
                position = offset((byte) 4) * -1495547581;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.f(" + ')');
        }
    }

    @Override
    int offset(byte b) {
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
        if (CharFilter.currentHandle((byte) 0) != ClientHandle.DEFAULT) {
            position = -1495547581;
        }
        if (position * 2062865259 != 0 && 2062865259 * position != 1) {
            position = offset((byte) 4) * -1495547581;
        }
    }

    /**
     * Returns 3 under a non-default handle. Otherwise returns 2 when a non-zero value is asked for
     * and the primary mode is not 1, else 1. count and peek repeat this and must match.
     */
    @Override
    public int lookup(int i, short s) {
        try {
            if (CharFilter.currentHandle((byte) 0) == ClientHandle.DEFAULT) {
                if (i != 0 && CharFilter.primary.getMode(1424618240) != 1) {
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
    void write(int i, byte b) {
        try {
            // Stored through a multiplier; getState and getStateValue read it back through the
            // paired one.
            position = i * -1495547581;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.g(" + ')');
        }
    }

    public int getState(byte b) {
        try {
            return position * 2062865259;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "ahq.z(" + ')');
        }
    }

    public SwitchSetting(int i, GameStateStore store) {
        super(i, store);
    }

    @Override
    int capacity() {
        return 1;
    }

    public SwitchSetting(GameStateStore store) {
        super(store);
    }

    @Override
    public int count(int i) {
        if (CharFilter.currentHandle((byte) 0) == ClientHandle.DEFAULT) {
            if (i != 0 && CharFilter.primary.getMode(2044561020) != 1) {
                return 2;
            }
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    public int peek(int i) {
        if (CharFilter.currentHandle((byte) 0) == ClientHandle.DEFAULT) {
            if (i != 0 && CharFilter.primary.getMode(1605120603) != 1) {
                return 2;
            }
            return 1;
        } else {
            return 3;
        }
    }

    @Override
    void setPosition(int i) {
        position = i * -1495547581;
    }

    @Override
    void setLimit(int i) {
        position = i * -1495547581;
    }

    @Override
    void apply(int i) {
        position = i * -1495547581;
    }

    @Override
    int size() {
        return 1;
    }

    public void verifyState() {
        if (CharFilter.currentHandle((byte) 0) != ClientHandle.DEFAULT) {
            position = -1495547581;
        }
        if (position * 2062865259 != 0 && 2062865259 * position != 1) {
            position = offset((byte) 4) * -1495547581;
        }
    }

    public void checkState() {
        if (CharFilter.currentHandle((byte) 0) != ClientHandle.DEFAULT) {
            position = -1495547581;
        }
        if (position * 2062865259 != 0 && 2062865259 * position != 1) {
            position = offset((byte) 4) * -1495547581;
        }
    }

    public void normalizeState() {
        if (CharFilter.currentHandle((byte) 0) != ClientHandle.DEFAULT) {
            position = -1495547581;
        }
        if (position * 2062865259 != 0 && 2062865259 * position != 1) {
            position = offset((byte) 4) * -1495547581;
        }
    }

    public int getStateValue() {
        return 2062865259 * position;
    }

}
