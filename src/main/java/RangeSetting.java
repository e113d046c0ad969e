/**
 * Holds a two-state setting, 0 or 1, kept scaled: setters store i * -1495547581 and readers
 * multiply by 2062865259. The normalizing methods force it to 0 when
 * context.equipment.getValue(..) is not 1 or context.skills.getValueFor(..) is 2, and restore the
 * default 1 when it falls outside 0..1. The access checks map a requested value to 1, 2 or 3 under
 * the same two conditions.
 */
public class RangeSetting extends ModeSetting {

    public static final int STATE_ON = 1;

    public static final int STATE_OFF = 0;

    public boolean isAvailable() {
        return true;
    }

    public RangeSetting(int i, GameStateStore store) {
        super(i, store);
    }

    /**
     * A nonzero value is zeroed if either condition holds, and raw 0 needs no scaling because it
     * reads back as 0. A value of 5 with equipment 1 and skills not 2 passes both checks and is
     * then reset to 1. adjustState, sanitizeState and repairState run the same steps.
     */
    public void normalizeState() {
        if (0 != 2062865259 * value && context.equipment.getValue(2071789083) != 1) {
            value = 0;
        }
        if (0 != 2062865259 * value && context.skills.getValueFor(-758403038) == 2) {
            value = 0;
        }
        // Runs last, so it only sees values that the first two checks kept.
        if (value * 2062865259 < 0 || value * 2062865259 > 1) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }
    }

    @Override
    public int resolveAccess(int i) {
        if (i != 0 && context.skills.getValueFor(-218980604) == 2) {
            return 3;
        }
        if (i != 0 && context.equipment.getValue(1811762239) != 1) {
            return 2;
        }
        return 1;
    }

    public boolean isReady(int dummy) {
        try {
            return true;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aht.t(" + ')');
        }
    }

    @Override
    public int checkPermission(int value, short dummy) {
        try {
            if (value != 0 && context.skills.getValueFor(-1193941369) == 2) {
                return 3;
            }
            if (value != 0 && context.equipment.getValue(1456926446) != 1) {
                return 2;
            }
            return 1;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aht.c(" + ')');
        }
    }

    @Override
    void setRawValue(int i, byte dummy) {
        try {
            // Stored scaled, and getValue, readValue and getCurrentValue multiply it back.
            value = i * -1495547581;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aht.g(" + ')');
        }
    }

    public RangeSetting(GameStateStore store) {
        super(store);
    }

    /**
     * Same steps as normalizeState, with the exception wrapping.
     */
    public void adjustState(int dummy) {
        try {
            if (0 != 2062865259 * value && context.equipment.getValue(2091657460) != 1) {
                value = 0;
            }
            if (0 != 2062865259 * value && context.skills.getValueFor(-233453684) == 2) {
                value = 0;
            }
            if (value * 2062865259 < 0 || value * 2062865259 > 1) {
                value = getDefaultValue((byte) 4) * -1495547581;
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aht.f(" + ')');
        }
    }

    @Override
    int getLimit() {
        return 1;
    }

    @Override
    void assignValue(int i) {
        value = i * -1495547581;
    }

    @Override
    public int checkAccess(int i) {
        if (i != 0 && context.skills.getValueFor(88735544) == 2) {
            return 3;
        }
        if (i != 0 && context.equipment.getValue(1370645922) != 1) {
            return 2;
        }
        return 1;
    }

    @Override
    int getMaxValue() {
        return 1;
    }

    @Override
    void storeValue(int i) {
        value = i * -1495547581;
    }

    public int getValue() {
        return 2062865259 * value;
    }

    public void sanitizeState() {
        if (0 != 2062865259 * value && context.equipment.getValue(1468994163) != 1) {
            value = 0;
        }
        if (0 != 2062865259 * value && context.skills.getValueFor(298985007) == 2) {
            value = 0;
        }
        if (value * 2062865259 < 0 || value * 2062865259 > 1) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }
    }

    @Override
    int getDefaultValue(byte dummy) {
        try {
            return 1;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aht.y(" + ')');
        }
    }

    public void repairState() {
        if (0 != 2062865259 * value && context.equipment.getValue(1136511728) != 1) {
            value = 0;
        }
        if (0 != 2062865259 * value && context.skills.getValueFor(-1808566898) == 2) {
            value = 0;
        }
        if (value * 2062865259 < 0 || value * 2062865259 > 1) {
            value = getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public boolean isEnabled() {
        return true;
    }

    public boolean isVisible() {
        return true;
    }

    public boolean isActive() {
        return true;
    }

    public int readValue(int dummy) {
        try {
            return 2062865259 * value;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, "aht.z(" + ')');
        }
    }

    public int getCurrentValue() {
        return 2062865259 * value;
    }

    @Override
    void setValue(int i) {
        value = i * -1495547581;
    }

}
