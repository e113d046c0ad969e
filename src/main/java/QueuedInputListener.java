/**
 * Turns three of the listener callbacks into events on ClientEventSync.queue, splitting each
 * packed int into its high and low 16-bit halves; the remaining callbacks do nothing. The class
 * also carries two script ops that push values onto a ScriptState's stacks.
 */
final class QueuedInputListener implements PingListener {

	@Override
	public void onReply(int packed, int x, int y, byte unused) {
		// The arithmetic shift keeps the sign, so packed 196613 gives high 3 and low 5, while a
		// negative packed gives a negative high.
		int high = packed >> 16;
		int low = packed & '\uffff';
		// Each add holds the queue's own monitor, so it cannot interleave with other code that
		// locks the same object.
		synchronized (ClientEventSync.queue) {
			ClientEventSync.queue.add(ComponentSync.obtainEvent(high, low, x, y, 1543915385));
		}
	}

	@Override
	public void onStatus(boolean focused, int unused) {}

	@Override
	public void onEnabled(boolean visible) {}

	@Override
	public void onActive(boolean active) {}

	@Override
	public void onData(int packed, int x, int y) {
		int high = packed >> 16;
		int low = packed & '\uffff';
		synchronized (ClientEventSync.queue) {
			ClientEventSync.queue.add(ComponentSync.obtainEvent(high, low, x, y, 1405745888));
		}
	}

	@Override
	public void onProgress(int packed, int x, int y) {
		int high = packed >> 16;
		int low = packed & '\uffff';
		synchronized (ClientEventSync.queue) {
			ClientEventSync.queue.add(ComponentSync.obtainEvent(high, low, x, y, 2036674307));
		}
	}

	static final void pushVarValue(ScriptState state, int unused) {
		state.intStackPointer -= -1814194914;
		// These are two consecutive entries: the entry id, then the param id, which decides both
		// the target stack and the default value.
		int entryId = state.intStack[state.intStackPointer * 699208815];
		int paramId = state.intStack[state.intStackPointer * 699208815 + 1];

		ParamEntry param = ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351);
		// string params go to the object stack, everything else to the int stack
		if (param.isString((byte) 37)) state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ParamGroupLookup.palette.lookup(entryId, 233624808).getString(paramId, param.defaultString, -661010515);
		else state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ParamGroupLookup.palette.lookup(entryId, -32020745).getInt(paramId, param.defaultValue * 365918219, 1623764770);
	}

	static final void pushWorldId(ScriptState state, int unused) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 549635661 * LoginManager.counter;
	}

	public static int encodedStringLength(String text, byte unused) {
		// Char count plus one, so "abc" gives 4; non-ASCII chars are not widened to their UTF-8
		// byte counts.
		return text.length() + 1;
	}
}
