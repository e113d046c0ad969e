/**
 * Builds and sends an error report packet over the client's game connection. It can also run,
 * through Callback, as a static set of script and input helpers. Each of the three send paths
 * writes the same packet: an id byte from holder, the label, a short code, ReportInfo.reportTag,
 * and a flag byte followed by the message when there is one. A length byte is reserved at the
 * start and filled in last. The static helpers read from or write to a ScriptState int stack, and
 * one fills fixed AwtKeyboard key codes.
 */
public class ErrorReport implements Callback {

	String label;
	String message;
	/**
	 * Supplies the id written as the first byte of every report.
	 */
	Toggle holder;
	/**
	 * Stored already multiplied by a constant in the constructor; the send methods apply their own
	 * multiplier before writeShort.
	 */
	int code;

	public static int reportCount;

	/**
	 * Submits the error to the server as an <code>int</code> and <code>String</code>
	 */
	@Override
	public void invoke(int i) {
		OutgoingPacket response = RenderTarget.createPacket(OutgoingPacketType.type70, client.gameConnection.cipher, 2028586568);
		// Moves the buffer position forward to leave room for a size byte and keeps the start
		// offset, so that the final writeByteAt can store the body length.
		int sizeStart = (response.buffer.position += 416850267) * -1122588973;
		response.buffer.writeByte(holder.getId((byte) -66), (byte) -58);
		response.buffer.writeCString(label, (byte) 16);
		response.buffer.writeShort(code * -1277326755, -511476843);
		response.buffer.writeCString(ReportInfo.reportTag, (byte) 16);
		// A flag byte of 1 tells the reader that a string follows; 0 means no message text is
		// sent.
		if (null != message) {
			response.buffer.writeByte(1, (byte) 47);

			// A local copy is used so that truncation does not change the stored message field.
			String message = this.message;
			// Only the first 100 characters are sent; a 250-character message is cut to characters
			// 0 through 99.
			if (message.length() > 100) {
				message = message.substring(0, 100);
			}

			response.buffer.writeCString(message, (byte) 16);
		} else {
			response.buffer.writeByte(0, (byte) 0);
		}

		// Written last because the body length is known only after every field has been appended.
		response.buffer.writeByteAt(-1122588973 * response.buffer.position - sizeStart, -1374941923);
		// Hands the finished packet to the game connection, the same as the other two send
		// methods.
		client.gameConnection.pushSegment(response, 1553091766);
	}

	/**
	 * Submits the error to the server as an <code>int</code> and <code>String</code>
	 */
	public void submitReport() {
		OutgoingPacket response = RenderTarget.createPacket(OutgoingPacketType.type70, client.gameConnection.cipher, 593845044);
		int sizeStart = (response.buffer.position += 416850267) * -1122588973;
		response.buffer.writeByte(holder.getId((byte) -41), (byte) -14);
		response.buffer.writeCString(label, (byte) 16);
		response.buffer.writeShort(code * -1277326755, -2077069905);
		response.buffer.writeCString(ReportInfo.reportTag, (byte) 16);
		if (null != message) {
			response.buffer.writeByte(1, (byte) -26);

			String message = this.message;
			if (message.length() > 100) {
				message = message.substring(0, 100);
			}

			response.buffer.writeCString(message, (byte) 16);

		} else {
			response.buffer.writeByte(0, (byte) 30);
		}
		response.buffer.writeByteAt(-1122588973 * response.buffer.position - sizeStart, -1246944339);
		client.gameConnection.pushSegment(response, 1299350269);
	}

	ErrorReport(Toggle signLink, String label, int code, Throwable throwable) {
		this.holder = signLink;
		this.label = label;
		this.code = -539125259 * code;
		// A null throwable, or one with no message, leaves message null, which makes the send
		// methods write flag byte 0.
		this.message = null != throwable ? throwable.getMessage() : null;
	}

	/**
	 * Submits the error to the server as an <code>int</code> and <code>String</code>
	 */
	public void reportError() {
		OutgoingPacket response = RenderTarget.createPacket(OutgoingPacketType.type70, client.gameConnection.cipher, 1513836579);
		int sizeStart = (response.buffer.position += 416850267) * -1122588973;
		response.buffer.writeByte(holder.getId((byte) 11), (byte) 25);
		response.buffer.writeCString(label, (byte) 16);
		response.buffer.writeShort(code * -1277326755, -1608712751);
		response.buffer.writeCString(ReportInfo.reportTag, (byte) 16);
		if (null != message) {
			response.buffer.writeByte(1, (byte) 7);

			String message = this.message;
			if (message.length() > 100) {
				message = message.substring(0, 100);
			}

			response.buffer.writeCString(message, (byte) 16);
		} else {
			response.buffer.writeByte(0, (byte) -60);
		}

		response.buffer.writeByteAt(-1122588973 * response.buffer.position - sizeStart, -1633850942);
		client.gameConnection.pushSegment(response, 1424179089);
	}

	static final void pushMenuItem(ScriptState state, int i) {
		// Reads an interface hash from the stack. The full hash looks up the widget, while hash >>
		// 16 indexes scriptContexts; for example, 0x00050003 selects context 5.
		int interfaceHash = state.intStack[(state.intStackPointer -= -907097457) * 699208815];

		SceneNode.resetEntityState(AbstractInterfaceOverlay.getWidgetForId(interfaceHash, 1042223675), PackedBitsChange.scriptContexts[interfaceHash >> 16], state, (short) 7507);
	}

	static final void refreshEntry(ScriptState state, int i) {
		// Passes the int read from the stack straight to updateHashEntry.
		QualityLevel.updateHashEntry(state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 3);
	}

	static final void pushHasStoredBytes(ScriptState state, int i) {
		// Writes 1 into the stack slot below the adjusted pointer when client.storedBytes is set,
		// and 0 otherwise.
		if (null != client.storedBytes) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}

	}

	/**
	 * Sets exactly twelve entries of keyMap, indexed by key code; for example, keyMap[44] becomes
	 * 71. All other entries are left untouched.
	 */
	static void initKeyCodeTable(int dummy) {
		AwtKeyboard.keyMap[44] = 71;
		AwtKeyboard.keyMap[45] = 26;
		AwtKeyboard.keyMap[46] = 72;
		AwtKeyboard.keyMap[47] = 73;
		AwtKeyboard.keyMap[59] = 57;
		AwtKeyboard.keyMap[61] = 27;
		AwtKeyboard.keyMap[91] = 42;
		AwtKeyboard.keyMap[92] = 74;
		AwtKeyboard.keyMap[93] = 43;
		AwtKeyboard.keyMap[192] = 28;
		AwtKeyboard.keyMap[222] = 58;
		AwtKeyboard.keyMap[520] = 59;
	}

	static final void pushEntryField(ScriptState state, int i) {
		int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Writes the checkPermission result for the value read from the stack back into the stack.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.achievements.checkPermission(value, (short) 758);
	}

}
