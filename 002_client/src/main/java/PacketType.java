public class PacketType {
	static PacketType INT_5;
	static PacketType SHORT_3;
	static PacketType INT_0;
	public static PacketType BYTE_4;
	public static PacketType SHORT_1;
	public static PacketType MEDIUM_8;
	public int code;
	public static PacketType SHORT_6;
	public static PacketType INT_2;
	static PacketType BYTE_7 = new PacketType(7, 1);
	public int size;

	protected static CursorController cursorController;

	static void setSource(DataSource source, int dummy) {
		PlacedEntity.source = source;
	}

	/**
	 * variant is the type code and size is the payload length in bytes: 1, 2, 3 or 4 among the
	 * constants below.
	 */
	PacketType(int variant, int size) {
		this.code = -139245653 * variant;
		this.size = 2034436349 * size;
	}

	static {
		SHORT_3 = new PacketType(3, 2);
		INT_0 = new PacketType(0, 4);
		BYTE_4 = new PacketType(4, 1);
		SHORT_1 = new PacketType(1, 2);
		MEDIUM_8 = new PacketType(8, 3);
		INT_5 = new PacketType(5, 4);
		SHORT_6 = new PacketType(6, 2);
		INT_2 = new PacketType(2, 4);
	}

	public static IntOptionDecoder readValue(Buffer buffer, byte dummy) {
		int value = buffer.readInt(-1855768212);
		return new IntOptionDecoder(value);
	}

	/**
	 * Pops two ints, width first, then height. A zero or negative value falls back to 256 for
	 * width and 320 for height.
	 */
	static final void applyScreenSize(ScriptState state, byte dummy) {
		state.intStackPointer -= -1814194914;
		client.viewportWidthZoom = (short) state.intStack[state.intStackPointer * 699208815];
		if (client.viewportWidthZoom <= 0) {
			client.viewportWidthZoom = 256;
		}

		client.viewportHeightZoom = (short) state.intStack[state.intStackPointer * 699208815 + 1];
		if (client.viewportHeightZoom <= 0) {
			client.viewportHeightZoom = 320;
		}
	}
}
