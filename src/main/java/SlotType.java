/**
 * Twelve SlotType constants, each keeping its id multiplied by a constant, with TYPES_BY_ID filled
 * at class load from ItemLookup.getTypes. Static helpers also reset model caches, compute a gcd
 * and schedule an entry's expiry.
 */
public class SlotType {
	public static SlotType TYPE_29;
	public int id;
	public static SlotType TYPE_16;
	public static SlotType TYPE_19;
	public static SlotType TYPE_14 = new SlotType(14, 0);
	static SlotType	TYPE_24;
	public static SlotType TYPE_26;
	static SlotType	TYPE_27;
	public static SlotType TYPE_28;
	static SlotType	TYPE_23;
	public static SlotType TYPE_15 = new SlotType(15, -1);
	static SlotType	TYPE_31;
	public static SlotType TYPE_30;
	static SlotType[] TYPES_BY_ID;

	SlotType(int id, int dummy) {
		this.id = id * 1884636909;
	}

	/**
	 * Returns a new 12-element array on each call, and getTypes builds an identical one.
	 */
	static SlotType[] getAllTypes() {
		return (new SlotType[]{TYPE_28, TYPE_27, TYPE_15, TYPE_23, TYPE_30, TYPE_14, TYPE_31, TYPE_16, TYPE_29, TYPE_19, TYPE_26, TYPE_24});
	}

	static SlotType[] getTypes() {
		return (new SlotType[]{TYPE_28, TYPE_27, TYPE_15, TYPE_23, TYPE_30, TYPE_14, TYPE_31, TYPE_16, TYPE_29, TYPE_19, TYPE_26, TYPE_24});
	}

	public static void clearCaches(int unused_seed, int dummy) {
		LocalEntityRegistry.unusedSeed = unused_seed * 1008887739;
		// Each cache is reset under its own lock, one after the other, never holding both.
		synchronized (ModelBuilder.simpleCache) {
			ModelBuilder.simpleCache.reset(1873171846);
		}
		synchronized (ModelBuilder.modelCache) {
			ModelBuilder.modelCache.reset(1873171846);
		}
	}

	public static int gcd(int a, int b, byte dummy) {
		// gcd(12, 18) swaps to 18 and 12, then 18 % 12 = 6 and 12 % 6 = 0, giving 6. A zero b
		// returns a, and negative inputs can give a negative result.
		if (b > a) {
			int temp = a;
			a = b;
			b = temp;
		}

		while (b != 0) {
			int r = a % b;
			a = b;
			b = r;
		}

		return a;
	}

	public static void sendInterfaceEvent(int interfaceId, byte dummy) {
		KindEntry.getOrCreate(21, interfaceId).scheduleExpiry(1356271795);
	}

	static {
		TYPE_16 = new SlotType(16, -2);
		TYPE_19 = new SlotType(19, -2);
		TYPE_23 = new SlotType(23, 4);
		TYPE_24 = new SlotType(24, -1);
		TYPE_26 = new SlotType(26, 0);
		TYPE_27 = new SlotType(27, 0);
		TYPE_28 = new SlotType(28, -2);
		TYPE_29 = new SlotType(29, -2);
		TYPE_30 = new SlotType(30, -2);
		TYPE_31 = new SlotType(31, 4);
		TYPES_BY_ID = new SlotType[32];

		// Index every type by its id.
		SlotType[] types = ItemLookup.getTypes(1879177852);
		for (int i = 0; i < types.length; i++) {
			// The stored id times a second constant must land in 0..31, and a null entry throws
			// NullPointerException here.
			TYPES_BY_ID[types[i].id * 1954940645] = types[i];
		}
	}
}
