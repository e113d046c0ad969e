/**
 * Defines fixed location shapes, each with a type id and a category (0 for TYPE_0 to TYPE_3, 1 for
 * TYPE_4 to TYPE_8, 2 for TYPE_9 to TYPE_21, 3 for TYPE_22), plus static range tests over their
 * read-back ids. It also hosts script ops that pop from a ScriptState int stack and builders for
 * the login block and a component-action packet.
 */
public class LocShape implements Identifiable {

	public int typeId;

	public int category;

	public static LocShape TYPE_6;

	public static LocShape TYPE_7;

	public static LocShape TYPE_8;

	public static LocShape TYPE_9;

	public static LocShape TYPE_10;

	public static LocShape TYPE_11;

	static LocShape TYPE_12;

	public static LocShape TYPE_13;

	static LocShape TYPE_14;

	static LocShape TYPE_15;

	static LocShape TYPE_16;

	static LocShape TYPE_17;

	public static LocShape TYPE_3;

	public static LocShape TYPE_0 = new LocShape(0, 0);

	public static LocShape TYPE_1;

	public static LocShape TYPE_2;

	/**
	 * getId, getLevel and getRank all return the same read-back type id.
	 */
	@Override
	public int getId(byte i) {
		return -1466713983 * typeId;
	}

	/**
	 * True for ids from TYPE_0's to TYPE_3's inclusive and for TYPE_9's; isBaseTypeId is the same
	 * test.
	 */
	public static boolean isBaseType(int i) {
		return (((i >= -1466713983 * TYPE_0.typeId && (i <= (-1466713983
				* TYPE_3.typeId))) || (TYPE_9.typeId * -1466713983 == i)));
	}

	public int getLevel() {
		return -1466713983 * typeId;
	}

	static LocShape TYPE_18;

	static LocShape TYPE_19;

	static LocShape TYPE_20;

	static LocShape TYPE_21;

	public static LocShape TYPE_22;

	public static LocShape TYPE_4;

	public static LocShape TYPE_5;

	/**
	 * Both values are stored multiplied; every read of typeId shown multiplies by -1466713983, as
	 * the getters and range tests do.
	 */
	LocShape(int typeId, int category) {
		this.typeId = (-1522235519 * typeId);
		this.category = (463175039 * category);
	}

	public static boolean isBaseTypeId(int i) {
		return (((i >= -1466713983 * TYPE_0.typeId && (i <= (-1466713983
				* TYPE_3.typeId))) || (TYPE_9.typeId * -1466713983 == i)));
	}

	/**
	 * Covers TYPE_4 to TYPE_8, exactly the shapes built with category 1.
	 */
	static boolean isCategoryOneType(int i) {
		return (i >= -1466713983 * TYPE_4.typeId && i <= (TYPE_8.typeId
				* -1466713983));
	}

	/**
	 * Covers TYPE_18 to TYPE_21 inclusive; isExtendedTypeId is identical.
	 */
	public static boolean isExtendedType(int i) {
		return (i >= TYPE_18.typeId * -1466713983 && i <= (TYPE_21.typeId
				* -1466713983));
	}

	public int getRank() {
		return -1466713983 * typeId;
	}

	static {
		// Runs after TYPE_0's field initializer, so every constant is set once class
		// initialization ends; creation order inside the block has no effect.
		TYPE_1 = new LocShape(1, 0);
		TYPE_2 = new LocShape(2, 0);
		TYPE_3 = new LocShape(3, 0);
		TYPE_9 = new LocShape(9, 2);
		TYPE_4 = new LocShape(4, 1);
		TYPE_5 = new LocShape(5, 1);
		TYPE_6 = new LocShape(6, 1);
		TYPE_7 = new LocShape(7, 1);
		TYPE_8 = new LocShape(8, 1);
		TYPE_12 = new LocShape(12, 2);
		TYPE_13 = new LocShape(13, 2);
		TYPE_14 = new LocShape(14, 2);
		TYPE_15 = new LocShape(15, 2);
		TYPE_16 = new LocShape(16, 2);
		TYPE_17 = new LocShape(17, 2);
		TYPE_18 = new LocShape(18, 2);
		TYPE_19 = new LocShape(19, 2);
		TYPE_20 = new LocShape(20, 2);
		TYPE_21 = new LocShape(21, 2);
		TYPE_10 = new LocShape(10, 2);
		TYPE_11 = new LocShape(11, 2);
		TYPE_22 = new LocShape(22, 3);
	}

	public static boolean isExtendedTypeId(int i) {
		return (i >= TYPE_18.typeId * -1466713983 && i <= (TYPE_21.typeId
				* -1466713983));
	}

	/**
	 * Pops a component id; its top bits (id >> 16) pick the script context passed with the widget
	 * to applyRectState.
	 */
	static final void executeLookupCall(ScriptState script, int i) {
		int componentId = script.intStack[(script.intStackPointer -= -907097457)
				* 699208815];
		ObjectDef dropdown = AbstractInterfaceOverlay
				.getWidgetForId(componentId, 2054068416);
		Tier.applyRectState(dropdown,
				(PackedBitsChange.scriptContexts[componentId >> 16]),
				script, (byte) 5);
	}

	/**
	 * Moves the pointer back by twice the single-pop step and uses the one value read there for
	 * all three vector components.
	 */
	static final void executeTrackingPoint(ScriptState script, byte i)
			throws EmptyException {
		script.intStackPointer -= -1814194914;
		int value = script.intStack[699208815 * script.intStackPointer];
		Vector3 point = (Vector3.obtainFromComponents(value, value, value));
		SceneLoader.renderer.setLookOffset(point, -1343894343);
		point.recycle();
	}

	/**
	 * Pops one value and sends it as a short in a type41 packet built with the connection's cipher
	 * and queued on that connection.
	 */
	static final void sendPacketWithValue(ScriptState script, int i) {
		int value = script.intStack[(script.intStackPointer -= -907097457)
				* 699208815];
		OutgoingPacket packet = RenderTarget.createPacket(
				OutgoingPacketType.type41, client.connection.cipher,
				-35172927);
		packet.buffer.writeShort(value, -1920674183);
		client.connection.pushSegment(packet, 1194797212);
	}

	/**
	 * Appends a zero long, the password as a C string, the session key high part and the client
	 * start time, then calls writeRsaAlt with the login handler's exponent and modulus; this write
	 * order is the block layout.
	 */
	static PacketBuffer buildLoginPacket(byte i) {
		PacketBuffer packet = LoginManager.buildHandshakePacket();
		packet.writeLong(0L);
		packet.writeCString(LoginManager.password, (byte) 16);
		packet
				.writeLong(801760543815397305L * LoginManager.sessionKeyHigh);
		packet
				.writeLong(-5497074171515106865L * client.startTime);
		packet.writeRsaAlt(LoginHandler.exponent,
				LoginHandler.modulus, -1961783791);
		return packet;
	}

	public static final void sendComponentAction(boolean useWorldSet, int componentIndex,
												 short byteVal) {
		AttributeList entryList;
		if (useWorldSet)
			entryList = DebugCommand.entryList;
		else
			entryList = client.ownClanChannel;
		// Nothing is sent when the list is null or the index is outside 0 to the list's read-back
		// count minus one.
		if (null != entryList && componentIndex >= 0
				&& componentIndex < (-1299484335 * entryList.count)) {
			Attribute entry = (entryList.attributes[componentIndex]);
			if (entry.type != -1)
				return;
			String entryStr = entry.name;
			OutgoingPacketQueue activeInterfaceSet = (SceneMarkers
					.getActiveInterfaceSet(-1761184652));
			OutgoingPacket packet = RenderTarget.createPacket(
					OutgoingPacketType.type68,
					(activeInterfaceSet.cipher), 1599330758);
			// Length covers the flag byte, the two-byte index and the encoded name: a name that
			// encodes to 6 bytes gives 9.
			int payloadLength = (QueuedInputListener.encodedStringLength(
					entryStr, (byte) 65) + 3);
			packet.buffer.writeByte(payloadLength,
					(byte) -15);
			packet.buffer.writeByte(
					(useWorldSet ? 1 : 0), (byte) -37);
			packet.buffer.writeShort(componentIndex,
					-647763362);
			packet.buffer.writeCString(entryStr, (byte) 16);
			activeInterfaceSet.pushSegment(packet, 1182491952);
		}
	}
}
