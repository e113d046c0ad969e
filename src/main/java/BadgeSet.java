/**
 * The setting GameStateStore keeps in its field "badges" (see SavedSetting for what is not in the tree).
 * The graphics presets write it after the renderer flush (bloomEnabled, vsyncSetting, maxScreenSize); it also
 * keeps ContextToggleSetting from 0 (blockingSetting).
 */
public class BadgeSet extends SavedSetting {

	BadgeSet(int value, GameStateStore context) {
		super(value, context);
	}

	BadgeSet(GameStateStore context) {
		super(context);
	}

	public int getValue(int dummy) {
		return currentValue();
	}

	void refresh(int dummy) {
		// The range check is not in the tree; refreshAll runs at every load (start path), so the value is kept.
	}
}
