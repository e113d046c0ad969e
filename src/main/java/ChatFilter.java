/**
 * The setting GameStateStore keeps in its field "filter" (see SavedSetting for what is not in the tree).
 * Callers name it countOption, lookupOption and option (TimeConstants); which setting it is, is not shown.
 */
public class ChatFilter extends SavedSetting {

	ChatFilter(int value, GameStateStore context) {
		super(value, context);
	}

	ChatFilter(GameStateStore context) {
		super(context);
	}

	public int getValue(int dummy) {
		return currentValue();
	}

	void refresh(int dummy) {
		// The range check is not in the tree; refreshAll runs at every load (start path), so the value is kept.
	}
}
