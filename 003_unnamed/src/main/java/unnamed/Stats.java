/**
 * The setting GameStateStore keeps in its field "stats" (see SavedSetting for what is not in the tree).
 * Which of the client's setting names it is, is not shown.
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
		throw notInTree("refresh: the setting's range check");
	}
}
