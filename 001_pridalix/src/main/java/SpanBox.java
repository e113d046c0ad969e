/**
 * Three public layout ints, a scratch field, a static counter and two script handlers. One sends
 * the active cursor's object and frame set to QualityLevel.setStringComponent; the other replaces
 * two stack ints with an EffectManager2 result.
 */
public class SpanBox {
	int scratch;
	public int offsetX;
	public int offsetY;
	public int spanWidth;
	static int counter;

	SpanBox() {
	}

	static final void runComponentCommand(ScriptState state, int i) {
		// Commands act on altCursor when paused is set, otherwise on
		// cursor.
		FrameCursor frame = state.paused ? state.altCursor
				: state.cursor;
		Widget widget = frame.currentObject;
		FrameSet context = frame.frameSet;
		QualityLevel.setStringComponent(widget, context, state, 1889712399);
	}

	static final void pushRangeCheck(ScriptState state, int i) {
		// Both operands come from the two slots at the moved pointer. The result goes one slot
		// below the pointer's second position, with the constant true passed in as well.
		state.intStackPointer -= -1814194914;
		int first = (state.intStack[(state.intStackPointer * 699208815)]);
		int second = (state.intStack[(state.intStackPointer * 699208815) + 1]);
		(state.intStack[((state.intStackPointer -= 907097457) * 699208815)
				- 1]) = EffectManager2.getEffectValue(first, second, true,
				1915807210);
	}
}
