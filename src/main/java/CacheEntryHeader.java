/**
 * Keeps a byte array and three ints, each int stored multiplied by its own constant. It also
 * supplies static script handlers that read from a ScriptState's int stack and pass widgets or
 * values on to other classes.
 */
public class CacheEntryHeader {
	byte[] data;
	int crc;
	int length;
	int offset;

	CacheEntryHeader(int length, int offset, int crc, int dummy, byte[] data) {
		this.length = length * -1681840217;
		this.offset = offset * 1080844385;
		this.crc = crc * -915891911;
		this.data = data;
	}

	static final void executeStringOp(ScriptState state, int dummy) {
		ExperienceTable.handlePendingSpawn(
			AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -942351812),
			state, (byte)91
		);
	}

	static final void executeArrayOp(ScriptState state, byte dummy) {
		// The full value selects the widget, while its top 16 bits index scriptContexts, so
		// 0x00050003 uses scriptContexts[5].
		int packedArgs = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ViewportController.applyComponentValue(
			AbstractInterfaceOverlay.getWidgetForId(packedArgs, -1569104063),
			PackedBitsChange.scriptContexts[packedArgs >> 16],
			state, -1085980220
		);
	}

	static final void setBooleanFromStack(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		// Only a stack value of exactly 1 turns the shadow on, and the widget is marked after the
		// change.
		widget.textShadow = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
		SlotTable.markVisibleWidget(widget, 166928948);
	}

	static boolean isSystemEnabled(int dummy) {
		return MarkupText.checkRegionFlag(ConfigHolder.objectBank.listB, 1464013911);
	}

	static final void pushSystemValue(ScriptState state, short dummy) {
		// Writes the achievements mode into the int slot just below the adjusted stack pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.achievements.getModeFor((byte)111);
	}
}
