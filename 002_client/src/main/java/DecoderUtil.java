/**
 * Turns a one-byte tag from a PacketBuffer into a SortOrder and hands the rest of the buffer to
 * the reader for that kind: block table, coordinates or int array. The four decode methods follow
 * the same steps. The two script handlers work on a ScriptState: one resolves a widget and its
 * script context from a packed id, and the other passes work to a client-state check.
 */
public class DecoderUtil {

	public static Player player;

	/**
	 * Throws on construction, so the class is reached only through its static members.
	 */
	DecoderUtil() throws Throwable {
		throw new Error();
	}

	public static Condition decodeSubA(PacketBuffer buffer) {
		// The tag is an unsigned byte, 0 to 255. A tag that matches none of the three kinds
		// returns null after consuming only that byte, so callers must handle null.
		SortOrder sortOrder = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -75), 653505662);
		if (sortOrder == SortOrder.BLOCK_TABLE)
			return MenuCache.readBlockTable(buffer, (byte) 122);
		else if (SortOrder.COORDINATES == sortOrder)
			return PayloadDecoderB.readCoordinates(buffer, 1867208323);
		else if (SortOrder.INT_ARRAY == sortOrder)
			return SpotAnimation.readIntArray(buffer, (byte) 1);
		else
			return null;
	}

	public static Condition decodeSubB(PacketBuffer buffer) {
		SortOrder sortOrder = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -46), -460471371);
		if (sortOrder == SortOrder.BLOCK_TABLE)
			return MenuCache.readBlockTable(buffer, (byte) 113);
		else if (SortOrder.COORDINATES == sortOrder)
			return PayloadDecoderB.readCoordinates(buffer, 2129029683);
		else if (SortOrder.INT_ARRAY == sortOrder)
			return SpotAnimation.readIntArray(buffer, (byte) 1);
		else
			return null;
	}

	public static Condition decodeSubC(PacketBuffer buffer) {
		SortOrder sortOrder = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -59), -1744638222);
		if (sortOrder == SortOrder.BLOCK_TABLE)
			return MenuCache.readBlockTable(buffer, (byte) 45);
		else if (SortOrder.COORDINATES == sortOrder)
			return PayloadDecoderB.readCoordinates(buffer, 1531628756);
		else if (SortOrder.INT_ARRAY == sortOrder)
			return SpotAnimation.readIntArray(buffer, (byte) 1);
		else
			return null;
	}

	public static Condition decodeSubD(PacketBuffer buffer) {
		SortOrder sortOrder = RsaHandshakeReader.findEntryById(buffer.readUnsignedByte((byte) -119), -415497552);
		if (sortOrder == SortOrder.BLOCK_TABLE)
			return MenuCache.readBlockTable(buffer, (byte) 14);
		else if (SortOrder.COORDINATES == sortOrder)
			return PayloadDecoderB.readCoordinates(buffer, 1568022693);
		else if (SortOrder.INT_ARRAY == sortOrder)
			return SpotAnimation.readIntArray(buffer, (byte) 1);
		else
			return null;
	}

	static final void runInterfaceCall(ScriptState state, int dummy) {
		// Takes the packed widget id from the int stack; the pointer is moved before the read.
		int packedId = (state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		// The full packed id resolves the widget, while only its interface part picks the context
		// that is passed along with it.
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packedId, 1739359260);
		// the upper 16 bits of the packed id select the interface
		SurfaceWidgetOverlay.handleWidgetCall(widget,
				PackedBitsChange.scriptContexts[packedId >> 16], state, -409098363);
	}

	static final void clearInterfaceState(ScriptState state, byte dummy) {
		// Delegates entirely to ArchiveLoader.checkClientState.
		ArchiveLoader.checkClientState(-540691197);
	}

}
