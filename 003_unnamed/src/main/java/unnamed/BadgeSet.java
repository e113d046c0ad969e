/**
 * The setting GameStateStore keeps in its field "badges" (see SavedSetting for what is not in the tree).
 * Which of the client's setting names it is, is not shown.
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
		throw notInTree("refresh: the setting's range check");
	}
}
