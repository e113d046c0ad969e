/**
 * Defines eight Facing constants, built once in the static initializer from an index and a flags
 * value, and maps each constant to a partner by a switch on its index. Both constructor arguments
 * are stored multiplied by one constant and multiplied by another on every read; getId, getOpcode
 * and getCode all return the same product of flags. Each getAllFacings variant builds a new
 * eight-element array, so changing that array never changes the constants.
 */
public class Facing implements Identifiable {
	public static Facing FACING_4;
	public static Facing FACING_0;
	public static Facing FACING_1;
	int flags;
	public static Facing FACING_6;
	public static Facing FACING_3;
	public static Facing FACING_2;
	public static Facing FACING_7;
	public static Facing FACING_5;
	public int index;
	public static ArchiveCache archive;

	@Override
	public int getId(byte i) {
		return -1571587067 * flags;
	}

	public Facing resolve() {
		// The cases pair up as swaps, 0 with 3, 1 with 6, 2 with 7 and 4 with 5; a product outside
		// 0 to 7 throws IllegalStateException.
		switch (1757256915 * index) {
			case 0:
				return FACING_3;
			case 1:
				return FACING_6;
			case 2:
				return FACING_7;
			case 3:
				return FACING_0;
			case 4:
				return FACING_5;
			case 5:
				return FACING_4;
			case 6:
				return FACING_1;
			case 7:
				return FACING_2;
			default:
				throw new IllegalStateException();
		}
	}

	public int getOpcode() {
		return -1571587067 * flags;
	}

	public int getCode() {
		return -1571587067 * flags;
	}

	public static Facing[] getAllFacings() {
		// The order is FACING_0, 1, 2, 4, 5, 3, 6, 7, not by suffix.
		return (new Facing[]{Facing.FACING_0, Facing.FACING_1, Facing.FACING_2, Facing.FACING_4, Facing.FACING_5, Facing.FACING_3, Facing.FACING_6, Facing.FACING_7});
	}

	public static Facing[] getAllFacingsB() {
		return (new Facing[]{Facing.FACING_0, Facing.FACING_1, Facing.FACING_2, Facing.FACING_4, Facing.FACING_5, Facing.FACING_3, Facing.FACING_6, Facing.FACING_7});
	}

	public static Facing[] getAllFacingsC() {
		return (new Facing[]{Facing.FACING_0, Facing.FACING_1, Facing.FACING_2, Facing.FACING_4, Facing.FACING_5, Facing.FACING_3, Facing.FACING_6, Facing.FACING_7});
	}

	public static Facing[] getAllFacingsD() {
		return (new Facing[]{Facing.FACING_0, Facing.FACING_1, Facing.FACING_2, Facing.FACING_4, Facing.FACING_5, Facing.FACING_3, Facing.FACING_6, Facing.FACING_7});
	}

	public Facing resolveWith(int i) {
		switch (1757256915 * index) {
			case 0:
				return FACING_3;
			case 1:
				return FACING_6;
			case 2:
				return FACING_7;
			case 3:
				return FACING_0;
			case 4:
				return FACING_5;
			case 5:
				return FACING_4;
			case 6:
				return FACING_1;
			case 7:
				return FACING_2;
			default:
				throw new IllegalStateException();
		}
	}

	Facing(int i, int j) {
		this.index = i * -1588257957;
		flags = j * -902958899;
	}

	static {
		FACING_0 = new Facing(0, 1);
		FACING_1 = new Facing(1, 0);
		FACING_2 = new Facing(2, 7);
		FACING_3 = new Facing(3, 5);
		FACING_4 = new Facing(4, 6);
		FACING_5 = new Facing(5, 2);
		FACING_6 = new Facing(6, 4);
		FACING_7 = new Facing(7, 3);
	}
}
