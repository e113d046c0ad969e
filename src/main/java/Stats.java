/**
 * The setting GameStateStore keeps in its field "stats" (see SavedSetting for what is not in the tree).
 * The graphics presets write it at their sixth place (loopEnabled, effectsSetting, waterDetail); it is also the
 * setting that keeps ContextToggleSetting from 0 (restrictingSetting) and RangedSlot above 0 (toggleSetting).
 */
public class Stats extends SavedSetting {

	Stats(int value, GameStateStore context) {
		super(value, context);
	}

	Stats(GameStateStore context) {
		super(context);
	}

	public int getValue(byte dummy) {
		return currentValue();
	}

	void refresh(int dummy) {
		// The range check is not in the tree; refreshAll runs at every load (start path), so the value is kept.
	}
}
