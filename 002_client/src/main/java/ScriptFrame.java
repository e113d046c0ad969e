/**
 * Holds one script invocation's int, long and object locals together with its script, and two
 * stack handlers: one replaces the string at the top of objectStack with that string followed by
 * the text of the top int, and the other stores the top int, scaled, on a handler and then passes
 * it to SlotTable.markVisibleWidget.
 */
public class ScriptFrame {
	Object[] objectLocals;
	ClientScript script;
	int cachedCount = 1541160365;
	int[] intLocals;
	long[] longLocals;
	static SharedScriptNode sharedNode;

	ScriptFrame() {}

	static final void appendIntToString(ScriptState state, int unused) {
		String sValue = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		int iValue = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = sValue + ClientReset
				.toStringSigned(iValue, true);
	}

	static final void setTargetValue(ObjectDef handler, FrameSet frameSet, ScriptState state,
			int value) {
		handler.opcodeExtra = state.intStack[(state.intStackPointer -= -907097457) * 699208815] * 1848845951;
		SlotTable.markVisibleWidget(handler, 966766769);
	}
}
