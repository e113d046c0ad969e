public class ClientException extends Exception {
	// The local player's name, copied by 003 Player when its appearance is decoded; the script op
	// 003 MusicTrack.opPushString pushes it formatted.
	static String localPlayerName;
	public ClientException(String message) {
		super(message);
	}

	/**
	 * Pops one string. When popIntArgs returns non-null, the last character is dropped before the
	 * args are built, so an empty string there would throw.
	 */
	static final void popStringOperand(ObjectDef object, FrameSet frame, ScriptState state, byte b) {
		String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		if (Counter.popIntArgs(string, state, (byte) 101) != null) {
			string = string.substring(0, string.length() - 1);
		}

		object.dataObjects27 = ClientStateController.buildScriptArgs(string, state, -1972598585);
		object.hasEventHandlers = true;
	}

	public static void sendIndexedRequest(int idx, int dummy) {
		KindEntry.getOrCreate(12, idx).scheduleExpiry(1866725915);
	}

	static void queueLoadRequest(String name, String source, int requestId, int priority, int depth, long crc,
			int metric, int moduleCount, boolean verbose, boolean rebuild, long callback, boolean poll, byte dummy) {
		// Nothing is queued while disabled, or when the menu already holds 510 entries or more.
		if (!client.menuOpen && client.menuEntryCount * 1727263537 < 510) {
			// -1 falls back to the client's default request id
			int resolvedId = requestId != -1 ? requestId : 1930665851 * client.widgetCursor;
			ClientConfigBlock.addToCache(new TimeRange(name, source, resolvedId, priority, depth, crc, metric,
					moduleCount, verbose, rebuild, callback, poll), (byte) 93);
		}
	}

	/**
	 * Reverses the low bits of value, e.g. value 13 (1101) with bits 4 gives 11 (1011). Bits of
	 * zero or less gives 0.
	 */
	public static int reverseBits(int value, int bits, int dummy) {
		int result = 0;

		for (; bits > 0; --bits) {
			result = result << 1 | value & 1;
			value >>>= 1;
		}

		return result;
	}
}
