/**
 * Component whose settings are sent to the server as a single packet.
 * Field values are stored multiplied by an encoding key and decoded on use.
 */
public class SettingsScriptComponent extends ScriptComponent implements SettingsSender {

	@Override
	public void sendSettings() {
		OutgoingPacketFactory.createChannel(PacketSizeType.settingsUpdate,
				client.connection.cipher, -77996948);
		// The packet uses the settingsUpdate size type and the connection cipher, and its fields
		// are written in a fixed order that the other two send methods repeat exactly.
		OutgoingPacket packet = OutgoingPacketFactory.createChannel(PacketSizeType.settingsUpdate,
				client.connection.cipher, -77996948);
		// Each stored field is multiplied by its own constant, and that product is what enters the
		// buffer; every field is paired with the same constant in all three send methods.
		packet.buffer.writeByte(firstValue * 702108085, (byte) -91);
		packet.buffer.writeShort(secondValue * -1647989671, (byte) 0x0);
		packet.buffer.writeInt(thirdValue * 2114711373, (byte) 34);
		// The formats differ from field to field (little-endian short and int, then an
		// add-transformed short), so swapping write calls changes the bytes even when the value is
		// the same.
		packet.buffer.writeShortLE(-1092948129 * fourthValue, (byte) 101);
		packet.buffer.writeIntLE(fifthValue * 867369081, -1311826346);
		packet.buffer.writeShortAdd(-392389055 * sixthValue, -582933245);
		packet.buffer.writeShort(seventhValue * 1036424119, (byte) 0x0);
		// bit 1: high flag, bit 0: low flag
		int i = (highFlag ? 2 : 0) | (lowFlag ? 1 : 0);
		// With highFlag set and lowFlag clear this byte is 2; both set gives 3, and neither gives
		// 0.
		packet.buffer.writeByte(i, (byte) 25);
		// Queuing comes last, after every field is in the buffer.
		client.connection.queuePacket(packet, 1408475789);

	}

	@Override
	public void sendSettingsWithFlag(int flag) {
		// Writes the same field sequence and formats as sendSettings; only the trailing arguments
		// of the calls differ.
		OutgoingPacket packet = OutgoingPacketFactory.createChannel(PacketSizeType.settingsUpdate,
				client.connection.cipher, 20569841);
		packet.buffer.writeByte(firstValue * 702108085, (byte) 7);
		packet.buffer.writeShort(secondValue * -1647989671, (byte) 0x0);
		packet.buffer.writeInt(thirdValue * 2114711373, (byte) 40);
		packet.buffer.writeShortLE(-1092948129 * fourthValue, (byte) 0x1b);
		packet.buffer.writeIntLE(fifthValue * 867369081, -757596067);
		packet.buffer.writeShortAdd(-392389055 * sixthValue, -582933245);
		packet.buffer.writeShort(seventhValue * 1036424119, (byte) 0x0);
		int i = (highFlag ? 2 : 0) | (lowFlag ? 1 : 0);
		packet.buffer.writeByte(i, (byte) 0xc2);
		client.connection.queuePacket(packet, 1381844972);

	}

	@Override
	public void sendSettingsDefault() {
		OutgoingPacket packet = OutgoingPacketFactory.createChannel(PacketSizeType.settingsUpdate,
				client.connection.cipher, 1504570089);
		packet.buffer.writeByte(firstValue * 702108085, (byte) -14);
		packet.buffer.writeShort(secondValue * -1647989671, (byte) 0x0);
		packet.buffer.writeInt(thirdValue * 2114711373, (byte) 0x5a);
		packet.buffer.writeShortLE(-1092948129 * fourthValue, (byte) 0x15);
		packet.buffer.writeIntLE(fifthValue * 867369081, 1904898190);
		packet.buffer.writeShortAdd(-392389055 * sixthValue, -582933245);
		packet.buffer.writeShort(seventhValue * 1036424119, (byte) 0x0);
		int i = (highFlag ? 2 : 0) | (lowFlag ? 1 : 0);
		packet.buffer.writeByte(i, (byte) 0xe0);
		client.connection.queuePacket(packet, 482902553);

	}

	/**
	 * Only upper bounds are clamped: third is capped at 65535 and fifth and last at 255, so a
	 * third of 70000 becomes 65535, while values below the caps, negatives included, pass through
	 * unchanged.
	 */
	SettingsScriptComponent(int first, int second, int third, int fourth, int fifth, int sixth, boolean firstFlag, boolean secondFlag, int last) {
		super(first, second, third > 65535 ? 65535 : third, fourth, fifth > 255 ? 255 : fifth, sixth, firstFlag, secondFlag,
				last > 255 ? 255 : last);
	}

	/**
	 * Pops a table id and a character code from the int stack and pushes the
	 * looked-up value, or -1 when the character code is -1.
	 */
	static final void pushCharLookup(ScriptState scriptstate, int dummy) {
		// The pointer is lowered before reading, so the reads below see the two popped entries.
		scriptstate.intStackPointer -= -1814194914;
		int id = scriptstate.intStack[scriptstate.intStackPointer * 699208815];
		// The id comes from the lower slot and the character code from the one above it, so the id
		// must be pushed first; the code is cast to char, so only its low 16 bits reach
		// lookupChar.
		int character = scriptstate.intStack[1 + 699208815 * scriptstate.intStackPointer];
		// Both branches lower the pointer again and write the slot just below it, which leaves the
		// result on the stack; a code of -1 skips getTable and lookupChar.
		if (character == -1)
			scriptstate.intStack[(scriptstate.intStackPointer -= 907097457)
					* 699208815 - 1] = -1;
		else
			scriptstate.intStack[(scriptstate.intStackPointer -= 907097457) * 699208815 - 1] = ClientDefinitions.charTableLoader
					.getTable(id, -1737837609)
					.lookupChar((char) character, (byte) -20);
	}
}
