/**
 * The setting GameStateStore keeps in its field "lodges" (see SavedSetting for what is not in the tree).
 * Which of the client's setting names it is, is not shown.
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
		throw notInTree("refresh: the setting's range check");
	}
}
