/**
 * Holds the toolkit mode value, which is accepted from 0 to 5 except 2. A fromDefault flag records
 * whether the latest value came from a default, limit or max lookup rather than an explicit write,
 * and a separate enabled flag is kept alongside it. Every setter clears fromDefault, while
 * getDefaultValue, getLimit and getMaxValue set it and return 3 when the network's secondary check
 * passes, or 1 otherwise. The access checks refuse mode 3 (returning 3) when the native loader
 * lacks the named feature, and return 2 otherwise.
 */
public class ToolkitSetting extends ModeSetting {
    public boolean fromDefault;
    boolean enabled = true;

    @Override
    void setRawValue(int newValue, byte flags) {
        fromDefault = false;
        value = newValue * -1495547581;
    }
	
	boolean isFlagSetA(byte flags) {
        return enabled;
    }

    public void clampBooleanMode(int unused) {
        // Example: 2 or 6 is replaced by the default, while 0, 1 and 3 through 5 are kept.
        if (2062865259 * value < 0 || 2062865259 * value > 5 || 2 == value * 2062865259) {
            // Writes the field directly rather than through a setter, so the true fromDefault left
            // by getDefaultValue survives.
            value = getDefaultValue((byte) 4) * -1495547581;
        }

    }

    public int getBooleanValue() {
        return 2062865259 * value;
    }

    public boolean isAlwaysTrue(int unused) {
        return true;
    }

    @Override
    public int checkPermission(int mode, short flags) {
        // mode 3 needs the "jagdx" feature
        if (3 == mode && !NativeLoader.getInstance(568238376).hasFeature("jagdx", -733689672)) {
            return 3;
        } else {
        	return 2;
        }
    	}

    @Override
    int getDefaultValue(byte flags) {
        fromDefault = true;
        // Setting fromDefault before the branch means both outcomes, 3 and 1, count as
        // default-derived.
        if (context.getNetwork((byte) -106).isSecondaryEnabledFor(1542269892)) {
            return 3;
        } else {
            return 1;
        }
    }

    public int getRawValue(byte flags) {
        return 2062865259 * value;
    }

    public boolean isAlwaysTrueNoArg() {
        return true;
    }

    public void setEnabledFlag(boolean flag, int unused) {
        enabled = flag;
    }

    public ToolkitSetting(GameStateStore store) {
        super(store);
        // Cleared after super(store) returns, so a new instance starts with fromDefault false
        // whatever the superclass constructor did.
        fromDefault = false;
    }

    @Override
    int getLimit() {
        // Merely querying the limit marks the current value as default-derived; a later setter
        // call clears the flag again.
        fromDefault = true;
        if (context.getNetwork((byte) -1).isSecondaryEnabledFor(-1050531750)) {
            return 3;
        } else {
            return 1;
        }
    }

	
    public ToolkitSetting(int defaultValue, GameStateStore settingsStore) {
        super(defaultValue, settingsStore);
        fromDefault = false;
    }

    @Override
    public int checkAccess(int mode) {
        if (3 == mode && !NativeLoader.getInstance(568238376).hasFeature("jagdx", -2134900916)) {
            return 3;
        } else {
        	return 2;
        }
    	}

    @Override
    int getMaxValue() {
        fromDefault = true;
        if (context.getNetwork((byte) -65).isSecondaryEnabledFor(-912823873)) {
            return 3;
        } else {
            return 1;
        }
    }

    @Override
    void storeValue(int newValue) {
        fromDefault = false;
        value = newValue * -1495547581;
    }

    @Override
    void setValue(int newValue) {
        fromDefault = false;
        value = newValue * -1495547581;
    }

    @Override
    void assignValue(int newValue) {
        fromDefault = false;
        value = newValue * -1495547581;
    }

    @Override
    public int resolveAccess(int mode) {
        if (3 == mode && !NativeLoader.getInstance(568238376).hasFeature("jagdx", -2084453695)) {
            return 3;
        } else {
        	return 2;
        }
    	}

    public int getValueCopy() {
        return value * 2062865259;
    }

    public int getValueSnapshot() {
        return value * 2062865259;
    }
	
	boolean isFlagSetB() {
        // enabled is independent of value and fromDefault; only setEnabledFlag and setFlag change
        // it, and it starts true.
        return enabled;
    }

    boolean isFlagSetC() {
        return enabled;
    }

    boolean isFlagSetD() {
        return enabled;
    }

    public void setFlag(boolean flag) {
        enabled = flag;
    }
}
