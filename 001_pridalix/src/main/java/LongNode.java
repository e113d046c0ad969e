/**
 * A linked node holding a long key, plus static handlers that pop values from a ScriptState int
 * stack and act on widgets, object definitions and players.
 */
public class LongNode extends LinkedNode {

	public long key;

	public LongNode(long k) {
		// The key is stored scaled by a fixed multiplier, so code reading it must undo that
		// scaling rather than use the field directly.
		key = k * 8928171011463069821L;
	}

	static final void sendScriptPacket(ScriptState state, byte garbage) {
		state.intStackPointer -= 1573674925;
		// After the pointer moves back, the three operands are the slot at the new position and
		// the two slots above it.
		int widgetId = state.intStack[699208815 * state.intStackPointer];
		int childId = state.intStack[1 + state.intStackPointer * 699208815];
		int slot = state.intStack[state.intStackPointer * 699208815 + 2];
		// Shift binds tighter than or, so the widget goes in the high 16 bits and the child below
		// it: widget 3 and child 5 give 196613.
		ClientEffect.queueWidgetAction(6, childId | widgetId << 16, slot, "", 638643220);
	}

	static final void setFlagFromStack(ObjectDef definition, FrameSet context, ScriptState state, int garbage) {
		// The pointer is moved before indexing, so the value is read from the new position. Only
		// exactly 1 counts as visible.
		int visible = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		definition.visible = 1 == visible;
		SlotTable.markVisibleWidget(definition, 2006894184);
	}

	static final void updatePlayers(byte garbage) {
		for (int i = 0; i < client.npcCount2 * -640536251; i++) {
			int index = client.playerIndices[i];
			// Indices with no node in playerNodes are skipped.
			ObjectNode info = (ObjectNode) client.playerNodes.get(index);
			if (info != null) {
				Player player = (Player) info.value;
				ActorMotionState.update(player, false, (byte) 53);
			}
		}

	}

	static final void executeComponentScript(ScriptState parentState, int garbage) {
		// A paused state runs against its alternate cursor.
		FrameCursor frame = parentState.paused ? parentState.altCursor : parentState.cursor;
		ObjectDef definition = frame.currentObject;
		FrameSet context = frame.frameSet;
		RenderConfig2.execute(definition, context, parentState, 733200569);
	}

	static final void unimplemented(ScriptState state, int garbage) {
		// Always throws, with an empty message.
		throw new RuntimeException("");
	}

}
