/**
 * Keeps an on/off value that is forced to 1 whenever the container reports a product other than
 * GameProduct.MAIN_GAME. In the main game the value stays as set, limited to 0 or 1 with a default
 * of 1. The three access methods share one rule. Outside the main game they return 3. In it they
 * return 1, unless the request is for 0 while the exclusive toggle or switch reads 1 or the level
 * setting is above 0, in which case they return 2. runScriptSetMode sets the level from a popped
 * script flag, then notifies the observer, writes the cache file and clears the pending flag.
 */
public class ProductToggleSetting extends ModeSetting {
    public static final int STATE_OFF = 0;
    public static final int STATE_ON = 1;

    @Override
    int getMaxValue() {
        return 1;
    }

    public ProductToggleSetting(int i, SettingsContainer container) {
        super(i, container);
    }

    public void updateState(int i) {
        if (context.getProduct((byte) 0) != GameProduct.MAIN_GAME) {
            // stored form of 1
            value = -1495547581;
        }
        // After the product check, any decoded value other than 0 or 1 reverts to the default 1,
        // stored encoded. For example, a decoded 7 becomes 1.
        if (value * 2062865259 != 0 && value * 2062865259 != 1) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    @Override
    int getDefaultValue(byte b) {
        return 1;
    }

    @Override
    void storeValue(int i) {
        value = i * -1495547581;
    }

    @Override
    public int checkPermission(int i, short s) {
        if (context.getProduct((byte) 0) == GameProduct.MAIN_GAME) {
            // Only a request for 0 is examined further. For example, with the level setting at 3,
            // asking for 0 gives 2 while asking for 1 gives 1.
            if (i == 0) {
                if (context.exclusiveToggle.getToggleState(-797352540) == 1) {
                    return 2;
                }
                if (context.exclusiveSwitch.getSwitchState((byte) 23) == 1) {
                    return 2;
                }
                if (context.levelSetting.getLevel((byte) 17) > 0) {
                    return 2;
                }
            }
            return 1;
        }
        return 3;
    }

    @Override
    void setRawValue(int i, byte b) {
        value = i * -1495547581;
    }

    public int getValueFor(int i) {
        return value * 2062865259;
    }

    @Override
    public int checkAccess(int i) {
        if (context.getProduct((byte) 0) == GameProduct.MAIN_GAME) {
            if (i == 0) {
                if (context.exclusiveToggle.getToggleState(-635939190) == 1) {
                    return 2;
                }
                if (context.exclusiveSwitch.getSwitchState((byte) 115) == 1) {
                    return 2;
                }
                if (context.levelSetting.getLevel((byte) 58) > 0) {
                    return 2;
                }
            }
            return 1;
        }
        return 3;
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
    public int resolveAccess(int i) {
        if (context.getProduct((byte) 0) == GameProduct.MAIN_GAME) {
            if (i == 0) {
                if (context.exclusiveToggle.getToggleState(82020184) == 1) {
                    return 2;
                }
                if (context.exclusiveSwitch.getSwitchState((byte) 92) == 1) {
                    return 2;
                }
                if (context.levelSetting.getLevel((byte) -3) > 0) {
                    return 2;
                }
            }
            return 1;
        }
        return 3;
    }

    public int getValue() {
        return value * 2062865259;
    }

    public ProductToggleSetting(SettingsContainer container) {
        super(container);
    }

    @Override
    void setValue(int i) {
        value = i * -1495547581;
    }

    public void refreshState() {
        // Same steps as updateState: force 1 outside the main game, then check the 0..1 range.
        if (context.getProduct((byte) 0) != GameProduct.MAIN_GAME) {
            value = -1495547581;
        }
        if (value * 2062865259 != 0 && value * 2062865259 != 1) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public void recheckState() {
        // Same steps as updateState and refreshState.
        if (context.getProduct((byte) 0) != GameProduct.MAIN_GAME) {
            value = -1495547581;
        }
        if (value * 2062865259 != 0 && value * 2062865259 != 1) {
            value = this.getDefaultValue((byte) 4) * -1495547581;
        }
    }

    public int getCurrentValue() {
        return value * 2062865259;
    }

    public boolean isConnected(byte b) {
        return context.getProduct((byte) 0) == GameProduct.MAIN_GAME;
    }

    static final void runScriptSetMode(ScriptState state, int i) {
        // A popped 1 maps to level 2 and any other number maps to 0, so a popped 5 clears the
        // level just as 0 does.
        ClientState.settings.setSettingValue(ClientState.settings.levelSetting, state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1 ? 2 : 0, (byte) 14);
        // Notifying, writing the cache file and clearing settingsPending all happen after the new
        // level is stored.
        client.settingsObserver.onSettingsChanged(821075645);
        IntHashTable.writeCacheFile((byte) 32);
        client.settingsPending = false;
    }
}
