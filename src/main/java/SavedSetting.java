/**
 * The part the six GameStateStore settings whose classes the tree lacks share (BankStore, ChatFilter,
 * Stats, IntSetting, TimerSet, BadgeSet): each is read from and written to the preferences file as
 * one byte, and its value is stored and read back as in every sibling setting.
 * NOT IN THE TREE: their defaults, ranges and the checks refresh applies, and their permission and
 * access rules. GameStateStore builds, refreshes and writes them while the client starts and loads (the
 * presets of the first start among them), so there the default is 0, refresh keeps the value and every
 * value is permitted; getMaxValue, getLimit, resolveAccess and checkAccess, which nothing calls, throw.
 */
public abstract class SavedSetting extends ModeSetting {

	SavedSetting(int value, GameStateStore context) {
		super(value, context);
	}

	SavedSetting(GameStateStore context) {
		super(context);
	}

	int currentValue() {
		return this.value * 2062865259;
	}

	IllegalStateException notInTree(String what) {
		return new IllegalStateException(getClass().getSimpleName() + "." + what + " is not in the tree");
	}

	@Override
	void setValue(int value) {
		this.value = value * -1495547581;
	}

	@Override
	void setRawValue(int value, byte dummy) {
		this.value = value * -1495547581;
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
	int getDefaultValue(byte dummy) {
		// The default is not in the tree; GameStateStore builds every setting at start-up.
		return 0;
	}

	@Override
	int getMaxValue() {
		throw notInTree("getMaxValue: the setting's range");
	}

	@Override
	int getLimit() {
		throw notInTree("getLimit: the setting's range");
	}

	@Override
	int checkPermission(int value, short dummy) {
		// The rules are not in the tree; the presets write these settings while loading.
		return modeOne;
	}

	@Override
	int resolveAccess(int dummy) {
		throw notInTree("resolveAccess: the setting's rules");
	}

	@Override
	int checkAccess(int dummy) {
		throw notInTree("checkAccess: the setting's rules");
	}
}
