/**
 * Base for definitions that carry a flag word, a typeIndex and a stateIndex. Each flag getter
 * scales flags by the same constant and tests a single bit: 1, 2, 4 or 8. Several getters test the
 * same bit and give the same answer. The static members are script handlers that use the
 * ScriptState stacks, and a starter for the loading thread.
 */
public abstract class FlaggedDefinition {

	public int stateIndex;
	static final int FLAG_TWO = 2;
	static final int FLAG_FOUR = 4;
	static final int FLAG_EIGHT = 8;
	int typeIndex;
	static final int FLAG_ONE = 1;
	public int flags;

	public boolean hasFlagFour(byte dummy) {
		// Masks bit 4 after the same scaling every flag getter applies; a value of 0 in flags
		// gives false for every bit.
		return (429679879 * flags & FLAG_FOUR) != 0;
	}

	public boolean hasFlagTwo(int dummy) {
		return (429679879 * flags & FLAG_TWO) != 0;
	}

	FlaggedDefinition() {
	}

	public boolean hasFlagFourB() {
		return (429679879 * flags & FLAG_FOUR) != 0;
	}

	public boolean hasFlagEight(int dummy) {
		return (429679879 * flags & FLAG_EIGHT) != 0;
	}

	public boolean hasFlagEightB() {
		return (429679879 * flags & FLAG_EIGHT) != 0;
	}

	public boolean hasFlagFourC() {
		return (429679879 * flags & FLAG_FOUR) != 0;
	}

	public boolean hasFlagFourD() {
		return (429679879 * flags & FLAG_FOUR) != 0;
	}

	public boolean hasFlagOne(int dummy) {
		return (429679879 * flags & FLAG_ONE) != 0;
	}

	public boolean hasFlagEightC() {
		return (429679879 * flags & FLAG_EIGHT) != 0;
	}

	public boolean hasFlagEightD() {
		return (429679879 * flags & FLAG_EIGHT) != 0;
	}

	static final void runNamedScript(ScriptState state, int dummy) {
		// Takes an int and a string from the separate int and object stacks and passes them on
		// together.
		int value = (state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		String string = ((String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601]);
		LinkedNodeList.handleNamedPlayerAction(value, string, 956683509);
	}

	static void startDownloadThread(int dummy) {
		// Without a current load stage no thread is created, and the existing CacheFlag fields
		// stay as they were.
		if (null == LoadStage.current)
			return;
		// The transition is configured with the stage's start time, two localized loading texts
		// and its start percent before a Thread wraps it and starts it. A second call replaces
		// both static references without stopping the earlier thread.
		CacheFlag.transition = new GameThread();
		CacheFlag.transition.configure(LoadStage.startTime * 1373316385367159503L,
				LoadStage.current.loadingText.get(TextUtil.language, 1407883393),
				LoadStage.current.loadingText.get(TextUtil.language, 259784189),
				LoadStage.current.startPercent * 864443459, LoadStage.current, -1624160954);
		CacheFlag.loadThread = new Thread(CacheFlag.transition, "");
		CacheFlag.loadThread.start();
	}

	static final void pushClientCounter(ScriptState state, int dummy) {
		// Pushes client.appliedCursorId after scaling it by a constant.
		state.intStack[699208815 * (state.intStackPointer -= 907097457) - 1] = -606542695 * client.appliedCursorId;
	}

}
