/**
 * Exception that keeps an ArchiveLoader, with two static helpers. One gets or creates a KindEntry,
 * marks it dirty and sets its xPos. The other pops a long from a ScriptState and pushes it back as
 * an uppercase base-36 string on the object stack.
 */
public class ConfigFileException extends Exception {
	ArchiveLoader configFile;

	ConfigFileException(ArchiveLoader configFile, int i, int j) {
		super("");
		this.configFile = configFile;
	}

	static void queueRequest(int id, int positionX, byte b) {
		KindEntry request = KindEntry.getOrCreate(15, id);
		request.markDirty();
		request.xPos = positionX * 704441463;
	}

	static final void popBase36String(ScriptState state, int i) {
		state.stackDepth -= 2033721129;
		long id = state.longStack[1624042777 * state.stackDepth];

		// -1 stands for no value and becomes an empty string
		state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = -1L == id
				? ""
				: Long.toString(id, 36).toUpperCase();
	}
}
