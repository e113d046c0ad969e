/**
 * Maps a tile coordinate to its value after a number of quarter turns, either inside an 8-wide
 * grid (0 to 7) or a 4096-wide range (0 to 4095). Every rotation method first masks rotation with
 * 3, so 5 acts as 1 and -1 acts as 3. Each case then returns one input unchanged or mirrored
 * against the far edge. The sized variants also subtract the object's extent minus one so a
 * multi-tile object stays inside the grid, and they swap width and height first when flip is odd.
 * Any attempt to construct the class throws.
 */
public class TileRotation {
	// Rotates a coordinate inside an 8x8 tile grid by a quarter-turn count
	public static int rotateTile8(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return z;
		// For example, x = 2 with rotation 1 gives 7 - 2 = 5.
		if (rotation == 1)
			return 7 - x;

		else if (rotation == 2)
			return 7 - z;

		return x;
	}

	/**
	 * Cycles through x, z, 7 - x and 7 - z for rotations 0 through 3.
	 */
	public static int rotateTile8Alt(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return z;
		if (2 == rotation)
			return 7 - x;
		return 7 - z;
	}

	/**
	 * Gives the same result as rotateTile8 for every input.
	 */
	public static int rotateTile8Inv(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return z;
		if (rotation == 1)
			return 7 - x;

		else if (rotation == 2)
			return 7 - z;

		return x;
	}

	/**
	 * For example, x = 10 with rotation 2 gives 4095 - 10 = 4085.
	 */
	public static int rotateTile4096(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return z;

		if (2 == rotation)
			return 4095 - x;

		return 4095 - z;
	}

	public static int rotateTileSized8(int x, int z, int rotation, int width, int height, int flip) {
		// an odd flip value swaps the object's width and height
		if (1 == (flip & 1)) {
			int swaphWH = width;
			width = height;
			height = swaphWH;
		}

		// Example for rotation 1: x = 2 with width 3 gives 7 - 2 - 2 = 3, which is the far edge of
		// a 3-wide object. With flip 1, height 1 takes width's place and the result is 5.
		rotation &= 3;
		if (rotation == 0)
			return z;

		else if (rotation == 1)
			return 7 - x - (width - 1);

		if (rotation == 2)
			return 7 - z - (height - 1);
		return x;
	}

	/**
	 * Always throws, so no instance can ever be created.
	 */
	TileRotation() throws Throwable {
		throw new Error();
	}

	public static int rotateTile4096Alt(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return z;
		if (2 == rotation)
			return 4095 - x;
		return 4095 - z;
	}

	public static int rotateTile4096Alt2(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return z;
		if (2 == rotation)
			return 4095 - x;
		return 4095 - z;
	}

	public static int rotateTile4096Inv(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return z;
		if (rotation == 1)
			return 4095 - x;

		else if (rotation == 2)
			return 4095 - z;

		return x;
	}

	public static int rotateTile4096Inv2(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return z;
		if (rotation == 1)
			return 4095 - x;

		else if (rotation == 2)
			return 4095 - z;

		return x;
	}

	/**
	 * Cycles through x, z, and then the size-adjusted mirrors of x and z.
	 */
	public static int rotateTileSized8Alt(int x, int z, int rotation, int width, int height, int flip) {
		if (1 == (flip & 1)) {
			int swaphWH = width;
			width = height;
			height = swaphWH;
		}

		rotation &= 3;
		if (rotation == 0)
			return x;
		if (1 == rotation)
			return z;
		if (2 == rotation) {
			return 7 - x - (width - 1);
		}
		return 7 - z - (height - 1);
	}

	public static int rotateTile8Inv2(int x, int z, int rotation) {
		rotation &= 3;
		if (rotation == 0)
			return z;
		if (rotation == 1)
			return 7 - x;

		else if (rotation == 2)
			return 7 - z;

		return x;
	}

	public static int rotateTileSized8Alt2(int x, int z, int rotation, int width, int height, int flip) {
		if (1 == (flip & 1)) {
			int swaphWH = width;
			width = height;
			height = swaphWH;
		}

		rotation &= 3;
		if (rotation == 0)
			return z;
		if (rotation == 1)
			return 7 - x - (width - 1);

		else if (rotation == 2)
			return 7 - z - (height - 1);

		return x;
	}

	static final void pushChatTarget(ScriptState state, byte dummy) {
		// Pushes a scaled load count while a chat owner is set, and 0 otherwise.
		if (client.friendChatOwner != null) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -933813925
					* LocDefinitionLoader.loadCount;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}
	}

	/**
	 * Empties the entry collection, the cache table and the node list, then resets the counter to
	 * 0, so the whole cache is left empty together.
	 */
	public static void clearCaches(byte dummy) {
		SceneObjectCache.entries.clear();
		SceneObjectCache.cacheTable.emptyCache(-2109693004);
		SceneObjectCache.nodeList.clear((byte) 1);
		SceneObjectCache.counter = 0;
	}

	static final void openWidget(ScriptState state, int step) {
		int packedWidget = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(packedWidget, 16627187);
		// the high 16 bits of the packed id select the context
		FrameSet context = PackedBitsChange.scriptContexts[packedWidget >> 16];
		WidgetLayout.setWidgetSize(widget, context, state, -1634397665);
	}
}
