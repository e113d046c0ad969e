/**
 * Static handlers that act on client state. An incoming packet is queued or recycled depending on
 * the game state. Script arguments become either an outgoing message packet with a flags byte or a
 * widget hover handler. A call goes to whichever cursor is active, and animations are reset across
 * a loaded script's components.
 */
public class ClientActions {
	public static final int MODE_NONE = 0;
	public static final int MODE_PARTIAL = 2;
	public static final int MODE_DEFERRED = 3;
	public static final int MODE_FULL = 4;
	public static final int MODE_SIMPLE = 1;

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	ClientActions() throws Throwable {
		throw new Error();
	}

	/**
	 * Applies the mode the incoming packet TypeConstant.TYPE_147 selects (client.java, 003 TileCoord; the
	 * left-out twins call it applyStack / method6482). What it sets is not in the tree.
	 */
	static void setPrivateMode(PrivateChatMode mode, byte dummy) {
		throw new IllegalStateException("ClientActions.setPrivateMode: what the packet's mode sets is not in the tree");
	}

	public static void handleClientPacket(PointerEvent packet, int dummy) {
		// A packet is queued on directEncoder only while the scaled game state counts as special;
		// otherwise it is recycled at once.
		if (!ListenerAdapter.isSpecialType(client.gameState * -990390625, (byte) -3)) {
			packet.recycleAt(1694001781);
		} else {
			ClientEventSync.directEncoder.queueUpdateTimed(packet, 1940452749);
		}
	}

	static final void sendMessageWithFlags(ScriptState state, int dummy) {
		state.objectStackPointer -= 1241736361;
		state.intStackPointer -= 1573674925;
		String message = (String) state.objectStack[state.objectStackPointer * 157384601];

		// The three ints sit in consecutive slots from the adjusted pointer, and a flag is set
		// only for a value of exactly 1.
		boolean flag1 = state.intStack[state.intStackPointer * 699208815] == 1;
		boolean flag2 = 1 == state.intStack[state.intStackPointer * 699208815 + 1];
		boolean flag3 = state.intStack[2 + state.intStackPointer * 699208815] == 1;

		OutgoingPacket packet = RenderTarget.createPacket(
			OutgoingPacketType.type64,
			client.connection.cipher, -649901410
		);

		// The length byte is one more than the encoded message length.
		packet.buffer.writeByte(
			QueuedInputListener.encodedStringLength(message, (byte) -62) + 1, (byte) -1061702025
		);

		packet.buffer.writeCString(message, (byte) 16);

		// Each flag fills its own bit, so flag1 and flag3 true with flag2 false give 1 | 4 = 5.
		int flags = 0;
		if (flag1) {
			flags |= 1;
		}
		if (flag2) {
			flags |= 2;
		}
		if (flag3) {
			flags |= 4;
		}

		packet.buffer.writeByte(flags, (byte) 76);
		client.connection.pushSegment(packet, 2124790739);
	}

	static final void setPendingText(ObjectDef widget, FrameSet frameSet, ScriptState state, int dummy) {
		String text = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		// A non-null result trims the text's last character; on an empty text that substring call
		// throws StringIndexOutOfBoundsException.
		if (Counter.popIntArgs(text, state, (byte) 63) != null) {
			text = text.substring(0, text.length() - 1);
		}

		widget.mouseHoverHandler = ClientStateController.buildScriptArgs(text, state, -1387952743);
		widget.hasEventHandlers = true;
	}

	static final void invokeTargetedScript(ScriptState state, int dummy) {
		// A paused state uses its alternate cursor instead of the main one.
		FrameCursor target = state.paused ? state.altCursor : state.cursor;
		TwoStateSetting.readStringOperand(target.currentObject, target.frameSet, state, (short) -6611);
	}

	static final void refreshAllWidgets(int scriptId, int[] args, int dummy) {
		if (!EventDispatcher.ensureLoaded(scriptId, args, (byte) -72)) {
			return;
		}

		ObjectDef[] components = PackedBitsChange.scriptContexts[scriptId].frames;
		for (int i = 0; i < components.length; i++) {
			ObjectDef component = components[i];
			// Null slots and components without an animation frame are skipped, and nothing runs
			// unless ensureLoaded reported the script as loaded.
			if (null != component && component.animationFrame != null) {
				component.animationFrame.resetSequence(638702170);
			}
		}
	}
}
