/**
 * Holds one long value, stored multiplied by a constant. Its static script handlers pass a
 * component action, set a widget's hidden flag, clamp listed NPC entities to the region, run a
 * component op through the active cursor, and always raise an error. Each handler catches
 * RuntimeException and rethrows it through GameThread.wrap with its own label.
 */
public class ScriptActions extends LinkedNode {
	
	public long value;
	
	public ScriptActions(long value) {
		// The long product wraps silently on overflow.
		this.value = value * 8928171011463069821L;
	}
	
	static final void sendSystemMessage(ScriptState frame, byte dummy) {
		try {
			frame.intStackPointer -= 1573674925;
			// The pointer is moved once, then three consecutive slots are read. The first slot
			// supplies the high 16 bits and the second is ORed in below, so 3 and 4 give 196612.
			// If the second value has bits set above bit 15, those bits merge into the high part.
			int statementId = frame.intStack[699208815 * frame.intStackPointer] << 16 | frame.intStack[1 + 699208815 * frame.intStackPointer];
			int menuId = frame.intStack[frame.intStackPointer * 699208815 + 2];
			String message = "";
			// The action code is fixed at 6 and the message is always empty.
			ViewportEffect.handleComponentAction(6, statementId, menuId, message, 638643220);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agf.aqu(" + ')');
		}
	}
	
	static final void setBoolFlag(ObjectDef widget, FrameSet context, ScriptState frame, int dummy) {
		try {
			// Only a stack value of exactly 1 sets hidden; 0, 2 or -1 all clear it.
			widget.hidden = 1 == frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			SlotTable.markVisibleWidget(widget, 2006894184);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agf.fy(" + ')');
		}
	}
	
	static final void updateOtherPlayers(byte dummy) {
		try {
			// The loop runs over the first scaled npcIndexCount entries of client.npcIndices and
			// looks up each index in client.npcList.
			for (int i = 0; i < -640536251 * client.npcIndexCount; ++i) {
				int index = client.npcIndices[i];
				ObjectNode node = (ObjectNode) client.npcList.takeByKey(index);
				// Indices with no entry in npcList are skipped.
				if (node != null) {
					ActorMotionState.clampEntityToRegion((PlayerNpc) node.value, false, (byte) 53);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agf.hi(" + ')');
		}
	}
	
	static final void executeScript(ScriptState frame, int dummy) {
		try {
			// A paused frame runs against altCursor, and any other frame against cursor.
			FrameCursor target = frame.paused ? frame.altCursor : frame.cursor;
			ScriptRuntime.runComponentOp(target.currentObject, target.frameSet, frame, 733200569);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agf.eo(" + ')');
		}
	}
	
	static final void throwError(ScriptState frame, int dummy) {
		try {
			// Always throws, and the catch at once rewraps the exception, so callers receive
			// GameThread.wrap's exception around an empty message.
			throw new RuntimeException("");
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "agf.afb(" + ')');
		}
	}
	
}
