/**
 * Defines a fixed set of shape kinds, each with a code and a group number, and static range checks
 * over those codes. The same class also holds script-stack handlers and packet builders that never
 * touch the shape data. All instances are created once, in a field initializer and the static
 * block, so the range checks depend on class initialization having run. The constructor stores the
 * code multiplied by -1522235519, and every read in the class multiplies the field by -1466713983
 * before comparing or returning it. The script handlers pop their arguments from the shared
 * ScriptState int stack and pass them on to widget, camera or connection code.
 */
public class LocShapeType implements Identifiable {
	public static LocShapeType TYPE_8;
	public static LocShapeType TYPE_1;
	public static LocShapeType TYPE_2;
	public static LocShapeType TYPE_3;
	/**
	 * Holds the constructor's code times -1522235519. Read it only as value * -1466713983, the way
	 * every getter and range check here does; comparing the raw field gives wrong results.
	 */
	public int value;
	public static LocShapeType TYPE_4;
	public static LocShapeType TYPE_5;
	public static LocShapeType TYPE_6;
	public static LocShapeType TYPE_7;
	public static LocShapeType TYPE_9;
	static LocShapeType TYPE_12;
	static LocShapeType TYPE_21;
	static LocShapeType TYPE_14;
	public static LocShapeType TYPE_13;
	static LocShapeType TYPE_16;
	static LocShapeType TYPE_17;
	static LocShapeType TYPE_18;
	static LocShapeType TYPE_19;
	static LocShapeType TYPE_20;
	public static LocShapeType TYPE_22;
	public static LocShapeType TYPE_10;
	public static LocShapeType TYPE_11;
	public static LocShapeType TYPE_0 = new LocShapeType(0, 0);
	static LocShapeType TYPE_15;
	public int group;

	static {
		// Codes 0-3 are built with group 0, 4-8 with group 1, 9-21 with group 2 and 22 with group
		// 3. The range helpers below assume the codes of consecutive constants are contiguous.
		TYPE_1 = new LocShapeType(1, 0);
		TYPE_2 = new LocShapeType(2, 0);
		TYPE_3 = new LocShapeType(3, 0);
		TYPE_9 = new LocShapeType(9, 2);
		TYPE_4 = new LocShapeType(4, 1);
		TYPE_5 = new LocShapeType(5, 1);
		TYPE_6 = new LocShapeType(6, 1);
		TYPE_7 = new LocShapeType(7, 1);
		TYPE_8 = new LocShapeType(8, 1);
		TYPE_12 = new LocShapeType(12, 2);
		TYPE_13 = new LocShapeType(13, 2);
		TYPE_14 = new LocShapeType(14, 2);
		TYPE_15 = new LocShapeType(15, 2);
		TYPE_16 = new LocShapeType(16, 2);
		TYPE_17 = new LocShapeType(17, 2);
		TYPE_18 = new LocShapeType(18, 2);
		TYPE_19 = new LocShapeType(19, 2);
		TYPE_20 = new LocShapeType(20, 2);
		TYPE_21 = new LocShapeType(21, 2);
		TYPE_10 = new LocShapeType(10, 2);
		TYPE_11 = new LocShapeType(11, 2);
		TYPE_22 = new LocShapeType(22, 3);
	}

	@Override
	public int getId(byte unused) {
		return -1466713983 * value;
	}

	/**
	 * True for codes 0 through 3 (TYPE_0 to TYPE_3) or exactly 9 (TYPE_9). For example, 2 and 9
	 * pass while 4 and 10 fail. isValidTypeCheck repeats the same test.
	 */
	public static boolean isValidType(int type) {
		if (type >= TYPE_0.value * -1466713983 && type <= TYPE_3.value * -1466713983) {
			return true;
		} else {
			return TYPE_9.value * -1466713983 == type;
		}
	}

	LocShapeType(int value, int group) {
		this.value = value * -1522235519;
		this.group = group * 463175039;
	}

	public int getValue() {
		return value * -1466713983;
	}

	public static boolean isValidTypeCheck(int type) {
		if (type >= TYPE_0.value * -1466713983 && type <= TYPE_3.value * -1466713983) {
			return true;
		} else {
			return TYPE_9.value * -1466713983 == type;
		}
	}

	public int getCode() {
		return -1466713983 * value;
	}

	/**
	 * True for codes 4 through 8 inclusive, which are the constants built with group 1. For
	 * example, 3 fails and 8 passes.
	 */
	static boolean isGroupOneType(int type) {
		if (type < TYPE_4.value * -1466713983) {
			return false;
		} else {
			return type <= TYPE_8.value * -1466713983;
		}
	}

	/**
	 * True for codes 18 through 21 inclusive. isHighTypeCheck is an identical copy, so a change to
	 * one should be mirrored in the other.
	 */
	public static boolean isHighType(int type) {
		if (type < TYPE_18.value * -1466713983) {
			return false;
		} else {
			return type <= TYPE_21.value * -1466713983;
		}
	}

	public static boolean isHighTypeCheck(int type) {
		if (type < TYPE_18.value * -1466713983) {
			return false;
		} else {
			return type <= TYPE_21.value * -1466713983;
		}
	}

	/**
	 * Pops one int, a widget id. Its upper bits (id >> 16) select the script context, and the
	 * widget, that context and the state are handed to popWidgetBounds.
	 */
	static final void handleWidgetBounds(ScriptState state, int unused) {
		int widgetId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef widget = WidgetLoader.getWidgetForId(widgetId, 2054068416);
		ScriptContext context = ScriptContextRegistry.contexts[widgetId >> 16];
		WidgetScripts.popWidgetBounds(widget, context, state, (byte) 5);
	}

	/**
	 * Pops two slots but reads only the lower one, using it for all three components of the target
	 * vector. target is recycled right after setTarget, so nothing in this method may use it after
	 * that line.
	 */
	static final void setCameraTarget(ScriptState state, byte unused) throws EmptyException {
		state.intStackPointer -= -1814194914;
		int coordinate = state.intStack[699208815 * state.intStackPointer];
		Vector3 target = Vector3.obtainFromComponentsAlt(coordinate, coordinate, coordinate);
		ViewportCamera.camera.setTarget(target, -1343894343);
		target.recycle();
	}

	/**
	 * Pops one int and sends it as a four-byte payload in a fixed-size packet, through the client
	 * connection's cipher.
	 */
	static final void sendFromStack(final ScriptState state, final int unused) {
		final int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		final OutgoingPacket packet = PacketFactory.createChannel(ComponentType2.FIXED, client.connection.cipher, -35172927);
		packet.buffer.writeInt(value);
		client.connection.pushSegment(packet, 1194797212);
	}

	/**
	 * Writes, in order, a zero long, the login name, the session key and the start time (each
	 * multiplied by a constant first), then calls writeRsa with the stored modulus and exponent.
	 * The write order is the byte layout of the buffer, so reordering these lines changes what is
	 * sent.
	 */
	static PacketBuffer buildLoginPacket(final byte unused) {
		final PacketBuffer buffer = PacketBufferFactory.createBuffer(-1064033731);
		buffer.writeLong(0L);
		buffer.writeString(Login.loginName, (byte)16);
		buffer.writeLong(LoginManager.sessionKeyHigh * 801760543815397305L);
		buffer.writeLong(-5497074171515106865L * client.startTime);
		buffer.writeRsa(RsaKeys.modulus, RsaKeys.exponent, -1961783791);
		return buffer;
	}

	/**
	 * Picks the local entry list or the shared attributes, then sends a packet only for an
	 * in-range index whose entry has type -1. A null list, a negative index or an index at or past
	 * the count sends nothing. The packet carries a length byte, a local flag, the index and the
	 * name.
	 */
	public static final void triggerEntryAction(final boolean local, final int index, final short unused) {
		final AttributeSet attributes = local ? DebugCommand.entryList : AttributeRegistry.sharedAttributes;

		if (attributes != null && index >= 0 && index < attributes.count * -1299484335) {
			final Attribute attribute = attributes.attributes[index];

			if (attribute.type == -1) {
				final String name = attribute.name;
				final Connection connection = ActionHandler.getConnection(-1761184652);
				final OutgoingPacket packet = PacketFactory.createChannel(ComponentType2.VARIABLE_BYTE, connection.cipher, 1599330758);
				packet.buffer.writeByte(3 + ActionDispatcher.getEncodedLength(name, (byte)65), (byte)-15);
				packet.buffer.writeByte(local ? 1 : 0, (byte)-37);
				packet.buffer.writeInt(index);
				packet.buffer.writeString(name, (byte)16);
				connection.send(packet, 1182491952);
			}
		}
	}
}
