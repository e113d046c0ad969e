/**
 * A doubly linked node whose three unlink methods do the same thing, plus unrelated static
 * helpers. One helper reads a string off the script object stack and runs it through
 * CommandHandler. Another returns a ClientScript from a cache, filling the cache from archive
 * bytes on a miss. The last returns three DebugCommand constants in a new array.
 */
public class LinkNode {

	public LinkNode next;
	public LinkNode previous;
	public static byte sharedByte;

	/**
	 * A node with no previous link counts as detached, so a repeat call does nothing. A linked
	 * node must also have a non-null next.
	 */
	public void unlink() {
		if (null == previous)
			return;
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void unlinkAlt(byte i) {
		if (null == previous)
			return;
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	public void detach() {
		if (null == previous)
			return;
		previous.next = next;
		next.previous = previous;
		next = null;
		previous = null;
	}

	static final void executeStringCommand(ScriptState state, byte i) {
		String string = ((String)
				   (state.objectStack
				    [(state.objectStackPointer -= 1241736361)
				     * 157384601]));
		CommandHandler.execute(string, -1129097262);
	}

	static ClientScript getCachedScript(int i, int j) {
		ClientScript file
			= ((ClientScript)
			   RegionModelLoader.cache.getCached(i));
		if (null != file)
			return file;
		byte[] bytes = RsaHandshakeReader.archive.readFileSimple(i, 0, (byte) 1);
		// Data of one byte or less counts as missing and returns null without caching. A decode
		// failure is rethrown with the script id appended.
		if (bytes != null && bytes.length > 1) {
			try {
				file
					= CacheLoadTask.decodeClientScript(bytes, (byte) 0);
			} catch (Exception exception) {
				throw new RuntimeException(exception.getMessage() + " " + i);
			}
			RegionModelLoader.cache.putEntry
				(file, i);
			return file;
		}
		return null;
	}

	/**
	 * Returns a new array on each call, in CODE_2, CODE_1, CODE_0 order.
	 */
	public static DebugCommand[] getAllModes(int i) {
		return (new DebugCommand[]
			{DebugCommand.CODE_2, DebugCommand.CODE_1, DebugCommand.CODE_0});
	}
}
