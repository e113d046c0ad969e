/**
 * Describes one vertex element: an id, a slot below MAX_SLOTS, a component count (weight) and a
 * component type, with packedWidth as weight times the decoded size of that type. There are twelve
 * constants. byIndex and byOrdinal map 0 to 6 the same way and return null for any other number,
 * so KIND_7 to KIND_11 are reached only by name.
 */
public class VertexElementKind {
	public int typeId;
	int slot;
	int weight;
	PacketType type;
	public int packedWidth;
	public static VertexElementKind KIND_0 = new VertexElementKind(10, 0, 3, PacketType.FLOAT);
	public static VertexElementKind KIND_1 = new VertexElementKind(1, 1, 3, PacketType.FLOAT);
	public static VertexElementKind KIND_2;
	public static VertexElementKind KIND_3;
	public static VertexElementKind KIND_4;
	public static VertexElementKind KIND_5;
	public static VertexElementKind KIND_6;
	static VertexElementKind KIND_7;
	static VertexElementKind KIND_8;
	static VertexElementKind KIND_9;
	static VertexElementKind KIND_10;
	static VertexElementKind KIND_11;

	static VertexElementKind byIndex(int index) {
		switch (index) {
		case 0:
			return KIND_0;
		case 1:
			return KIND_1;
		case 2:
			return KIND_2;
		case 3:
			return KIND_3;
		case 4:
			return KIND_4;
		case 5:
			return KIND_5;
		case 6:
			return KIND_6;
		default:
			return null;
		}
	}

	static final int MAX_SLOTS = 16;
	static int bitWidth;

	static {
		// These constants are built here, and KIND_0 and KIND_1 are built in their field
		// initialisers, which run first in the order written.
		KIND_2 = new VertexElementKind(6, 2, 4, PacketType.UNSIGNED_BYTE);
		KIND_3 = new VertexElementKind(5, 3, 1, PacketType.FLOAT);
		KIND_4 = new VertexElementKind(2, 4, 2, PacketType.FLOAT);
		KIND_5 = new VertexElementKind(11, 5, 3, PacketType.FLOAT);
		KIND_6 = new VertexElementKind(0, 6, 4, PacketType.FLOAT);
		KIND_7 = new VertexElementKind(8, 7, 4, PacketType.FLOAT);
		KIND_8 = new VertexElementKind(7, 8, 4, PacketType.FLOAT);
		KIND_9 = new VertexElementKind(3, 9, 4, PacketType.FLOAT);
		KIND_10 = new VertexElementKind(9, 10, 3, PacketType.FLOAT);
		KIND_11 = new VertexElementKind(4, 11, 3, PacketType.FLOAT);
		bitWidth = RectEntry.highestBitIndex(MAX_SLOTS, 133859307);
	}

	static VertexElementKind byOrdinal(int ordinal) {
		switch (ordinal) {
		case 0:
			return KIND_0;
		case 1:
			return KIND_1;
		case 2:
			return KIND_2;
		case 3:
			return KIND_3;
		case 4:
			return KIND_4;
		case 5:
			return KIND_5;
		case 6:
			return KIND_6;
		default:
			return null;
		}
	}

	VertexElementKind(int id, int slot, int weight, PacketType type) {
		typeId = id;
		this.slot = slot;
		this.weight = weight;
		this.type = type;
		// For example, KIND_2 has weight 4 with UNSIGNED_BYTE, so its packedWidth is 4 times that
		// type's decoded size.
		packedWidth = this.weight * (this.type.size * -1603840939);
		// A slot of 16 or more throws from the constructor; inside the static block that fails
		// initialisation of the whole class.
		if (this.slot >= MAX_SLOTS)
			throw new RuntimeException();
	}
}
