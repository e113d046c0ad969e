/**
 * Forms the base for packet-decoded effects: the constructor reads the sequence id, and subclasses
 * read their own fields from the same buffer afterwards. The readiness checks default to true and
 * the lifecycle hooks do nothing, so a subclass overrides only what it needs, while it must supply
 * the three actions. Static helpers cover a key-code test, two script ops that push values onto
 * the int stack, and a sender that maps a type code to one outgoing packet.
 */
public abstract class ClientEffect {
	public int sequenceId;
	void setState(int i) {
	}
	void reset() {
	}
	public abstract void onActionA();
	boolean isReady(int i) {
		return true;
	}
	ClientEffect(PacketBuffer buffer) {
		// Reads the first unsigned short of the effect record; subclass constructors continue from
		// the position after it.
		sequenceId = 874544329 * buffer.readUnsignedShort(-1887604132);
	}
	public abstract void onActionB();
	boolean isDone() {
		return true;
	}
	boolean isComplete() {
		return true;
	}
	boolean canStart() {
		return true;
	}
	void cleanup() {
	}
	public abstract void onActionC(int i);
	static boolean isNumericKeyCode(int key, int i) {
		// True only for codes 44 through 53 and 15; every other value, including negatives,
		// returns false.
		if ((44 != key) && (key != 45) && (46 != key) && (47 != key) && (48 != key) && (49 != key) && (key != 50) && (key != 51) && (52 != key) && (key != 53) && (15 != key)) {
			return false;
		}
		return true;
	}
	// Pops an id and pushes the two spans of its bounds, or two zeros when none is found.
	final static void pushBoundsSize(ScriptState state, int i) {
		// Two pushes follow even when no bounds are found, so the stack depth after the call does
		// not depend on the lookup.
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		GroundOverlay bounds = MinimapController.findRegionById(id);
		if (bounds == null) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		} else {
			// The first slot gets the width as max X minus min X, and the second gets the height
			// as max Y minus min Y.
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1665315579 * bounds.maxX - -874872073 * bounds.minX;
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 19093567 * bounds.maxY - bounds.minY * 922966291;
		}
	}
	/**
	 * Types 1 to 10 each pick one packet kind and write x, y and the model number; for example, 3
	 * gives type56. Any other type sends nothing, and z is never used.
	 */
	static void drawSpriteByType(OutgoingPacketQueue connection, ObjectDef def, int type, int x, int y, int z) {
		if (1 == type) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type31, connection.cipher, -840000417);
			ComponentDecoder.writeBuffer(packet, x, y, 1717968391 * def.modelNumber, (byte) 77);
			connection.pushSegment(packet, 438617407);
		}
		if (2 == type) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type53, connection.cipher, 1865347904);
			ComponentDecoder.writeBuffer(packet, x, y, 1717968391 * def.modelNumber, (byte) 69);
			connection.pushSegment(packet, 243307294);
		}
		if (3 == type) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type56, connection.cipher, -570071526);
			ComponentDecoder.writeBuffer(packet, x, y, def.modelNumber * 1717968391, (byte) 114);
			connection.pushSegment(packet, 1174871787);
		}
		if (4 == type) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type58, connection.cipher, -767429033);
			ComponentDecoder.writeBuffer(packet, x, y, 1717968391 * def.modelNumber, (byte) 24);
			connection.pushSegment(packet, 427721595);
		}
		if (type == 5) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type74, connection.cipher, 1294130252);
			ComponentDecoder.writeBuffer(packet, x, y, 1717968391 * def.modelNumber, (byte) 123);
			connection.pushSegment(packet, 474178991);
		}
		if (6 == type) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type76, connection.cipher, -913870517);
			ComponentDecoder.writeBuffer(packet, x, y, def.modelNumber * 1717968391, (byte) 58);
			connection.pushSegment(packet, 1614826709);
		}
		if (7 == type) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type92, connection.cipher, -313820148);
			ComponentDecoder.writeBuffer(packet, x, y, def.modelNumber * 1717968391, (byte) 117);
			connection.pushSegment(packet, 202185685);
		}
		if (type == 8) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type98, connection.cipher, 1764001661);
			ComponentDecoder.writeBuffer(packet, x, y, 1717968391 * def.modelNumber, (byte) 90);
			connection.pushSegment(packet, 1396198983);
		}
		if (9 == type) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type105, connection.cipher, 1490586744);
			ComponentDecoder.writeBuffer(packet, x, y, def.modelNumber * 1717968391, (byte) 109);
			connection.pushSegment(packet, 184941069);
		}
		if (type == 10) {
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type117, connection.cipher, -520995418);
			ComponentDecoder.writeBuffer(packet, x, y, 1717968391 * def.modelNumber, (byte) 111);
			connection.pushSegment(packet, 1972793409);
		}
	}
	final static void pushAltStateValue(ScriptState state, byte i) {
		// Pushes the pending value without popping anything.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LoginManager.pendingParamA * 1364351529;
	}
}
