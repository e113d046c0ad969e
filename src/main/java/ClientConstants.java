/**
 * Mode constants plus two script handlers. The constructor throws, so nothing creates an instance.
 */
public class ClientConstants {
	static int sizeCounter;
	public static final int MODE_ONE = 1;
	public static final int MODE_FOUR = 4;
	public static final int MODE_TWO = 2;
	public static final int MODE_THREE = 3;

	ClientConstants() throws Throwable {
		throw new Error();
	}

	static final void pushScreenSize(ScriptState state, int i) {
		// Pushes two values, the menu entry count and then the menu group count, so the group
		// count ends on top.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = client.menuEntryCount * 1727263537;
		state.intStack[-1 + (state.intStackPointer -= 907097457) * 699208815] = 2058380639 * client.menuGroupCount;
	}

	static final void setTextValue(ObjectDef object, FrameSet frameset, ScriptState state, byte i) {
		String string = ((String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601]);
		int[] is = Counter.popIntArgs(string, state, (byte) 43);
		// Applies the same trailing-character trim as the array variant, but the int list from
		// popIntArgs is not kept.
		if (is != null)
			string = string.substring(0, string.length() - 1);
		object.dataObjects26 = ClientStateController.buildScriptArgs(string, state, -608908741);
		object.hasEventHandlers = true;
	}
}
