public class PacketType {
	static PacketType UNSIGNED_INT;
	static PacketType SHORT;
	static PacketType INT;
	public static PacketType UNSIGNED_BYTE;
	public static PacketType UNSIGNED_SHORT;
	public static PacketType INT24;
	public int code;
	public static PacketType HALF_FLOAT;
	public static PacketType FLOAT;
	static PacketType BYTE = new PacketType(7, 1);
	public int size;

	protected static CursorController cursorController;

	static void setSource(CodedValue source, int dummy) {
		PlacedEntity.codedValue = source;
	}

	/**
	 * variant is the type code and size is the payload length in bytes: 1, 2, 3 or 4 among the
	 * constants below. The codes are the texture and vertex data types the toolkits map to their
	 * own (OpenGlToolkit.toGlDataType).
	 */
	PacketType(int variant, int size) {
		this.code = -139245653 * variant;
		this.size = 2034436349 * size;
	}

	static {
		SHORT = new PacketType(3, 2);
		INT = new PacketType(0, 4);
		UNSIGNED_BYTE = new PacketType(4, 1);
		UNSIGNED_SHORT = new PacketType(1, 2);
		INT24 = new PacketType(8, 3);
		UNSIGNED_INT = new PacketType(5, 4);
		HALF_FLOAT = new PacketType(6, 2);
		FLOAT = new PacketType(2, 4);
	}

	public static IntOptionDecoder readValue(PacketBuffer buffer, byte dummy) {
		int value = buffer.readInt(-1855768212);
		return new IntOptionDecoder(value);
	}

	/**
	 * Pops two ints, width first, then height. A zero or negative value falls back to 256 for
	 * width and 320 for height.
	 */
	static final void applyScreenSize(ScriptState state, byte dummy) {
		state.intStackPointer -= -1814194914;
		client.cameraScale = (short) state.intStack[state.intStackPointer * 699208815];
		if (client.cameraScale <= 0) {
			client.cameraScale = 256;
		}

		client.cameraScaleMax = (short) state.intStack[state.intStackPointer * 699208815 + 1];
		if (client.cameraScaleMax <= 0) {
			client.cameraScaleMax = 320;
		}
	}
}
