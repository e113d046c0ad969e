/**
 * The setting GameStateStore keeps in its field "lodges" (see SavedSetting for what is not in the tree).
 * Callers name it registrySetting, registryEntry, registry, valueHolder, counterSetting (ConditionSet) and
 * option (TimedPair); which setting it is, is not shown.
 */
public class IntSetting extends SavedSetting {

	IntSetting(int value, GameStateStore context) {
		super(value, context);
	}

	IntSetting(GameStateStore context) {
		super(context);
	}

	public int getValue(byte dummy) {
		return currentValue();
	}

	void refresh(int dummy) {
		// The range check is not in the tree; refreshAll runs at every load (start path), so the value is kept.
	}
}
