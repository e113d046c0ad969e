/**
 * Defines three shared instances built from 0, 1 and 2 and two static helpers. One is a script
 * handler that reads two adjacent int-stack values and writes back their combination; the other,
 * only when the game-state product equals 15, writes two strings, a byte, a flag and a third
 * string into an account request packet, encrypts and length-prefixes that payload, queues it and
 * marks the request stage as sent.
 */
public class OperandKind {

	public static OperandKind MODE_TWO;
	public static OperandKind MODE_ZERO = new OperandKind(0);
	public static OperandKind MODE_FOUR;
	static CacheLoader cacheLoader;

	/**
	 * The argument is not stored, so the three instances differ only by identity.
	 */
	OperandKind(int type2) {
	}

	static {
		MODE_TWO = new OperandKind(1);
		MODE_FOUR = new OperandKind(2);
	}

	static final void applyStackOperation(ScriptState state, byte dummy) {
		state.intStackPointer -= -1814194914;
		int first = state.intStack[699208815 * state.intStackPointer];
		int second = state.intStack[699208815 * state.intStackPointer + 1];
		// Moves the pointer again and writes the combined value into the slot just below it.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = DefaultMenuSprite.combineValues(first,
				second, false, (byte) 4);
	}

	public static void sendAccountRequest(String string, String secondText, int i, boolean bool,
			String ip, byte dummy) {
		if (15 != -990390625 * client.gameState)
			return;
		OutgoingPacket packet = OutgoingPacketFactory
				.createFromDescriptor(ClientPacketType.ACCOUNT_REQUEST, client.connection.cipher, -32840704);
		packet.buffer.writeHeaderByte(0, -1646886723);
		int baseIndex = packet.buffer.position * -1122588973;

		packet.buffer.writeCString(string, (byte) 16);
		packet.buffer.writeCString(secondText, (byte) 16);
		packet.buffer.writeByte(i, (byte) 22);
		packet.buffer.writeByte(bool ? 1 : 0, (byte) -54);
		packet.buffer.writeCString(ip, (byte) 16);
		packet.buffer.position -= 1377015427;
		// encrypt the payload written since baseIndex, then write its length
		packet.buffer.encryptRange(LoginController.xteaKeys, baseIndex,
				-1122588973 * packet.buffer.position, 2071731133);
		packet.buffer.writeLengthByte(
				-1122588973 * packet.buffer.position - baseIndex, (byte) 0);

		client.connection.queuePacket(packet, 302150222);
		// Only values of i below 13 set requestSent and call setUsageCookie; the stage becomes
		// SENT either way.
		if (i < 13) {
			client.requestSent = true;
			ArchiveLoader.setUsageCookie(1372501298);
		}

		PlacedEntity.requestStage = RequestStage.SENT;
	}

}
