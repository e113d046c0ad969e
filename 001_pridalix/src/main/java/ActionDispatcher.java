/**
 * Implements ActionHandler by splitting a packed int into its high and low 16-bit halves. Those
 * halves and the other arguments go into a pooled QueuedAction node, which is appended to
 * ClientEventSync.updateQueue while holding that queue's monitor. The three flag setters do
 * nothing. The static helpers are script operations that read from and write to ScriptState's
 * stacks.
 */
final class ActionDispatcher implements ActionHandler {

	@Override
	public void queueAction(int packedHash, int opcode, int duration, byte priorityByte) {
		// The arithmetic shift keeps the sign, so a negative packed value gives a negative high
		// half. The mask always yields 0..65535, so 0x00030005 gives 3 and 5.
		int categoryId = packedHash >> 16;
		int operationId = packedHash & 65535;
		// The queue is locked for each append, so callers on other threads do not corrupt the
		// queue.
		synchronized (ClientEventSync.updateQueue) {
			ClientEventSync.updateQueue.add(QueuedAction.obtainPooledNode(categoryId, operationId, opcode, duration,
					1543915385));
		}
	}

	@Override
	public void setIdleFlag(boolean idle, int ignored) {
	}

	@Override
	public void setPaused(boolean paused) {
	}

	@Override
	public void setMuted(boolean muted) {
	}

	@Override
	public void queueActionWithArgs(int packedCode, int duration, int volume) {
		int rawRegionFilter = packedCode >> 16;
		int category = packedCode & 65535;
		synchronized (ClientEventSync.updateQueue) {
			ClientEventSync.updateQueue.add(QueuedAction.obtainPooledNode(rawRegionFilter, category, duration,
					volume, 1405745888));
		}
	}

	@Override
	public void queueActionSimple(int encodedIds, int actionCode, int context) {
		int rawX = encodedIds >> 16;
		int rawY = encodedIds & 65535;
		synchronized (ClientEventSync.updateQueue) {
			ClientEventSync.updateQueue.add(QueuedAction.obtainPooledNode(rawX, rawY, actionCode, context, 2036674307));
		}
	}

	/**
	 * Reads a root id and a field index. If the slot is string-typed, it writes a string param
	 * from that root's param group to the object stack. Otherwise it writes an int param, using
	 * the slot's default when absent.
	 */
	static final void pushInterfaceField(ScriptState scriptState, int ignored) {
		scriptState.intStackPointer -= -1814194914;
		int root = scriptState.intStack[699208815 * scriptState.intStackPointer];
		int fieldIndex = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
		DefinitionSlot info = ScenePreloader.slotTable.getSlot(fieldIndex, -1120634351);
		if (info.isStringType((byte) 37)) {
			scriptState.objectStack[157384601 * (scriptState.objectStackPointer += 1241736361) - 1] = (ColorPalette.colorPalette.getParamGroup(
					root, 233624808).getStringParam(fieldIndex, info.defaultString, -661010515));
		} else {
			scriptState.intStack[699208815 * (scriptState.intStackPointer -= 907097457) - 1] = (ColorPalette.colorPalette.getParamGroup(
					root, -32020745).getIntParam(fieldIndex, info.defaultInt * 365918219, 1623764770));
		}
	}

	static final void pushStaticInt(ScriptState scriptState, int ignored) {
		scriptState.intStack[699208815 * (scriptState.intStackPointer -= 907097457) - 1] = 549635661
				* LoginManager.counter;
	}

	/**
	 * The result is one more than the character count, so "abc" gives 4. A null input throws a
	 * NullPointerException.
	 */
	public static int getEncodedLength(String input, byte ignored) {
		return input.length() + 1;
	}

}
