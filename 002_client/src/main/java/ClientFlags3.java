/**
 * Script handlers that pop values from a ScriptState and either store them on a widget definition
 * or push a name from the entry table. The constructor throws, so the class is used only through
 * its static methods.
 */
public class ClientFlags3 {
	public static ErrorReporter errorReporter;
	static boolean[] flags;
	public static boolean enabled = false;

	ClientFlags3() throws Throwable {
		throw new Error();
	}

	static final void setTextArrayValue(ObjectDef object, FrameSet frameset, ScriptState state, byte i) {
		String string = ((String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601]);
		int[] is = Counter.popIntArgs(string, state, (byte) 7);
		// When popIntArgs returns trigger ids, the last character of the string is dropped before
		// it is parsed into handler arguments.
		if (is != null)
			string = (string.substring(0, string.length() - 1));
		object.arrayHandlerArgs = ClientStateController.buildScriptArgs(string, state, -320339685);
		object.arrayHandlerTriggers = is;
		object.hasObjects = true;
	}

	static final void setBooleanFromStack(ObjectDef object, FrameSet frameset, ScriptState state, byte i) {
		// Only exactly 1 sets toggled; any other value, such as 2 or -1, clears it.
		object.toggled = state.intStack[699208815 * (state.intStackPointer -= -907097457)] == 1;
		SlotTable.markVisibleWidget(object, -1557269823);
	}

	static final void getClientNameAt(ScriptState state, int i) {
		int index = state.intStack[699208815 * (state.intStackPointer -= -907097457)];
		// An empty string is pushed unless the list state is 2 and the index is below the friend
		// count, so one slot is pushed either way.
		if (2 == -1521046053 * client.friendListState
				&& index < -1754808429 * client.friendCount)
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = (client.entries[index].name);
		else
			state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ("");
	}
}
