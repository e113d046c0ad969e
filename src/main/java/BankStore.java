/**
 * The setting GameStateStore keeps in its field "bank" (see SavedSetting for what is not in the tree).
 * Callers name it countHolder, resolver and option (StringCodec); which setting it is, is not shown.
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
		// The range check is not in the tree; refreshAll runs at every load (start path), so the value is kept.
	}
}
