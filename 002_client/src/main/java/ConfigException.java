/**
 * A checked exception type, plus a static helper that takes the paused ScriptState's alternate
 * cursor or else its live cursor, and passes that cursor's object and frame set on with the state.
 */
public final class ConfigException extends Exception {
	ConfigException(String message, int b, int c) {
		super("");
	}

	static final void dispatchRoute(ScriptState state, byte b) {
		FrameCursor cursor = state.paused ? state.altCursor : state.cursor;
		ArraySorter.setPendingStringCommand(cursor.currentObject, cursor.frameSet, state, -216057105);
	}
}
