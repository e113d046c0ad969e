// Three-valued mode constant
public class MessageMode {

	public static final MessageMode PRIMARY;
	public static final MessageMode NONE;
	public static final MessageMode SECONDARY;
	static CacheLoader handler;

	MessageMode(int ignored) {
	}

	// Opcode entry
	static final void compareInts(ScriptState frame, byte ignored) {
		// Reads two adjacent ints off the frame's int stack, first below second, and stores
		// IndexMode.sumItemCounts of the pair back on the same stack.
		try {
			frame.intStackPointer -= -1814194914;
			int first = frame.intStack[699208815 * frame.intStackPointer];
			int second = frame.intStack[frame.intStackPointer * 699208815 + 1];
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = IndexMode.sumItemCounts(first, second, false, (byte)4);
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sx.uy()");
		}
	}

	/**
	 * Builds and sends a report packet over client.connection holding the reported and reporting
	 * names, the category byte, the mute flag as 1 or 0 and the comment, in that order; nothing is
	 * sent unless gameState is 15.
	 */
	public static void sendReport(String reported, String reporter, int category, boolean mute, String comment, byte ignored) {
		try {
			if(-990390625 * client.gameState != 15) {
			} else {
				OutgoingPacket report = RenderTarget.createPacket(OutgoingPacketType.type49, client.connection.cipher, -32840704);
				// A placeholder size short goes first. writeShortAt fills it once the body length
				// is known.
				report.buffer.writeShort(0, -1646886723);
				int packetStartPos = report.buffer.position * -1122588973;
				report.buffer.writeCString(reported, (byte) 16);
				report.buffer.writeCString(reporter, (byte) 16);
				report.buffer.writeByte(category, (byte) 22);
				report.buffer.writeByte(mute ? 1 : 0, (byte) -54);
				report.buffer.writeCString(comment, (byte) 16);
				report.buffer.position -= 1377015427;
				// Only the body after the size short is encrypted, from packetStartPos up to the
				// current position.
				report.buffer.encipher(LoginController.xteaKeys, packetStartPos, -1122588973 * report.buffer.position);
				// The size short receives the body length, which is the current position minus
				// packetStartPos.
				report.buffer.writeShortAt(-1122588973 * report.buffer.position - packetStartPos, (byte) 0);
				client.connection.pushSegment(report, 302150222);
				// Categories below 13 also set client.autoSave and call
				// ArchiveLoader.setUsageCookie.
				if(category < 13) {
					client.autoSave = true;
					ArchiveLoader.setUsageCookie(1372501298);
				}

				PlacedEntity.codedValue = CodedValue.valueNeg3;
			}
		} catch(RuntimeException e) {
			throw GameThread.wrap(e, "sx.n()");
		}
	}

	// Clinit
	static {
		// The constructor ignores its argument, so the 0, 1 and 2 passed here are not stored and
		// the three instances differ only by identity.
		NONE = new MessageMode(0);
		PRIMARY = new MessageMode(1);
		SECONDARY = new MessageMode(2);
	}
}
