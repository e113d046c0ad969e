/**
 * The setting GameStateStore keeps in its field "timers" (see SavedSetting for what is not in the tree).
 * Callers name it option (OutgoingPacketQueue); which setting it is, is not shown.
 */
public class TimerSet extends SavedSetting {

	TimerSet(int value, GameStateStore context) {
		super(value, context);
	}

	TimerSet(GameStateStore context) {
		super(context);
	}

	public int getValue(int dummy) {
		return currentValue();
	}

	void refresh(int dummy) {
		// The range check is not in the tree; refreshAll runs at every load (start path), so the value is kept.
	}
}
