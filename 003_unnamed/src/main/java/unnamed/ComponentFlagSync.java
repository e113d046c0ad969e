/**
 * Sends the component's inherited fields to the server as a COMPONENT_FLAG_SYNC packet whenever a
 * sound callback fires, and also serves as the home of a script-stack helper that finds a
 * character inside a registry entry. onStart, onSample and onRelease each build the same packet in
 * the same field order and push it onto the game connection. The constructor caps three of its
 * arguments before passing them to the base class, so the serialized values fit the width each one
 * is written with.
 */
public class ComponentFlagSync extends ComponentFlagSyncBase implements SoundListener {

	/**
	 * Reads a registry id and a character code from two adjacent int-stack slots, then moves the
	 * stack pointer again and writes a single result into the slot just below it. The result is
	 * the character's index within the registry entry found through Camera.sharedRegistry.
	 */
	static final void lookupCharCode(ScriptState state, int dummy) {
		try {
			state.intStackPointer -= -1814194914;
			int registryId = state.intStack[state.intStackPointer * 699208815];
            int charCode = state.intStack[1 + 699208815 * state.intStackPointer];
            // A code of -1 yields -1 without touching the registry, so the lookup never receives
            // that value as a character.
            if(charCode == -1) {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
            } else {
                state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = Camera.sharedRegistry.get(registryId, -1737837609).indexOf((char) charCode, (byte) -20);
            }
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahy.aeh(").append(')').toString());
		}
	}

	@Override
	public void onStart() {
		OutgoingPacket request = RenderTarget.createPacket(PacketType.COMPONENT_FLAG_SYNC, client.gameConnection.cipher, -77996948);
		// Fields go out in a fixed order: group byte, indexA short LE, valueY middle-endian int,
		// countC short LE-add, param int, bitsB int LE, weight short LE, then a flag byte. The
		// three senders must keep the same sequence.
		request.buffer.writeByte(702108085 * this.groupId, (byte) -91);
		request.buffer.writeShortLE(this.indexA * -1647989671, (byte) 0);
		request.buffer.writeIntMiddle(this.valueY * 2114711373, (byte) 34);
		request.buffer.writeShortLEAdd(countC * -1092948129, (byte) 101);
		request.buffer.writeInt(867369081 * this.param, -1311826346);
		request.buffer.writeIntLE(bitsB * -392389055, -582933245);
		request.buffer.writeShortLE(weight * 1036424119, (byte) 0);
		// flagK sets bit 1 and flagN sets bit 0, so both true sends 3, only flagK sends 2, and
		// only flagN sends 1.
		int flagKBit = this.flagK?2:0;
		int flagNBit = this.flagN?1:0;
		request.buffer.writeByte(flagKBit | flagNBit, (byte) 25);
		client.gameConnection.pushSegment(request, 1408475789);
	}

	@Override
	public void onSample(int dummy) {
		try {
			OutgoingPacket request = RenderTarget.createPacket(PacketType.COMPONENT_FLAG_SYNC, client.gameConnection.cipher, 20569841);
			request.buffer.writeByte(this.groupId * 702108085, (byte) 7);
			request.buffer.writeShortLE(this.indexA * -1647989671, (byte) 0);
			request.buffer.writeIntMiddle(this.valueY * 2114711373, (byte) 40);
			request.buffer.writeShortLEAdd(countC * -1092948129, (byte) 27);
			request.buffer.writeInt(867369081 * param, -757596067);
			request.buffer.writeIntLE(bitsB * -392389055, -582933245);
			request.buffer.writeShortLE(weight * 1036424119, (byte) 0);
			int flagKBit = this.flagK?2:0;
			int flagNBit = this.flagN?1:0;
			request.buffer.writeByte(flagKBit | flagNBit, (byte) -62);
			client.gameConnection.pushSegment(request, 1381844972);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, new StringBuilder().append("ahy.y(").append(')').toString());
		}
	}

	@Override
	public void onRelease() {
		OutgoingPacket request = RenderTarget.createPacket(PacketType.COMPONENT_FLAG_SYNC, client.gameConnection.cipher, 1504570089);
		request.buffer.writeByte(702108085 * this.groupId, (byte) -14);
		request.buffer.writeShortLE(this.indexA * -1647989671, (byte) 0);
		request.buffer.writeIntMiddle(this.valueY * 2114711373, (byte) 90);
		request.buffer.writeShortLEAdd(countC * -1092948129, (byte) 21);
		request.buffer.writeInt(867369081 * this.param, 1904898190);
		request.buffer.writeIntLE(bitsB * -392389055, -582933245);
		request.buffer.writeShortLE(weight * 1036424119, (byte) 0);
		int flagKBit = this.flagK?2:0;
		int flagNBit = this.flagN?1:0;
		request.buffer.writeByte(flagKBit | flagNBit, (byte) -32);
		client.gameConnection.pushSegment(request, 482902553);
	}

	// Values are clamped to the width their fields are sent with
	ComponentFlagSync(int group, int index, int shortValue, int value, int byteValue, int bits, boolean firstFlag, boolean secondFlag, int extraByte) {
	      // Only upper bounds are applied. For example, shortValue 70000 becomes 65535 and
	      // byteValue 300 becomes 255, while negative values pass through unchanged.
	      super(group, index, shortValue > 65535?65535:shortValue, value, byteValue > 255?255:byteValue, bits, firstFlag, secondFlag, extraByte > 255?255:extraByte);
	   }
}
