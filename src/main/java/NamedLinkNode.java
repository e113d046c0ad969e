/**
 * A LinkNode carrying a name, a short value and a creation stamp taken from
 * Clock.currentTimeAdjusted divided by 1000. The static helpers test code values and write client
 * state into the script int stack.
 */
public class NamedLinkNode extends LinkNode {

	String name;
	int createdAt = ((int) (Clock.currentTimeAdjusted() / 1000L)) * -1490128127;
	short value;

	NamedLinkNode(String string, int i) {
		name = string;
		value = (short) i;
	}

	/**
	 * Returns true only for 8 through 13 and for 1003.
	 */
	static boolean isSpecialCode(int i, byte b) {
		if (9 == i || 10 == i || 11 == i || 12 == i || 13 == i || 1003 == i)
			return true;
		if (8 == i)
			return true;
		return false;
	}

	static final void applyCursorTarget(ScriptState state, int i) {
		FrameCursor cursor
			= (state.paused
			   ? state.altCursor
			   : state.cursor);
		ValueTable.applyFrameUpdate(cursor.currentObject,
					   cursor.frameSet, state,
					   362393621);
	}

	/**
	 * Pushes zero when no entry is selected.
	 */
	static final void pushSelectedServerId(ScriptState state, int i) {
		FlaggedEntryOverride entry = SortedEntryList.getSelectedEntry();
		state.intStack
			[(state.intStackPointer -= 907097457) * 699208815 - 1]
			= (null == entry
			   ? 0 : (entry.flags) * 429679879);
	}

	static final void pushMinimapState(ScriptState state, int i) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1]
		= 1211024529 * MinimapRenderer2.minimapState;
	}
}
