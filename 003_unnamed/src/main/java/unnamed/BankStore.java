/**
 * The setting GameStateStore keeps in its field "bank" (see SavedSetting for what is not in the tree).
 * Which of the client's setting names it is, is not shown.
 */
public class BankStore extends SavedSetting {

	BankStore(int value, GameStateStore context) {
		super(value, context);
	}

	BankStore(GameStateStore context) {
		super(context);
	}

	public int getValue(int dummy) {
		return currentValue();
	}

	void refresh(byte dummy) {
		throw notInTree("refresh: the setting's range check");
	}
}
