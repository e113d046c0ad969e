/**
 * Holds a four-corner light quad on one plane with a light level. The corner x, y and z values sit
 * in parallel four-element arrays, and a coarse tile range is taken from corners 0 and 2. Static
 * helpers apply an option toggle and convert date fields to epoch milliseconds.
 */
public class TileLight {
	public static final int FLAG_A = 4;
	public static final int FLAG_B = 8;
	public static final int FLAG_C = 16;
	public static final int FLAG_D = 1;
	public static final int FLAG_E = 2;
	int[] zs;
	short[] shortsC;
	short[] shortsB;
	short maxZ;
	short[] shortsA;
	int[] ys;
	byte plane;
	short minZ;
	int[] xs;
	short minX;
	short maxX;
	byte lightLevel;

	TileLight(SceneData data, int plane, int lightLevel, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		this.plane = (byte)plane;
		this.lightLevel = (byte)lightLevel;
		this.xs = new int[4];
		this.ys = new int[4];
		this.zs = new int[4];
		this.xs[0] = x0;
		this.xs[1] = x1;
		this.xs[2] = x2;
		this.xs[3] = x3;
		this.ys[0] = y0;
		this.ys[1] = y1;
		this.ys[2] = y2;
		this.ys[3] = y3;
		this.zs[0] = z0;
		this.zs[1] = z1;
		this.zs[2] = z2;
		this.zs[3] = z3;
		// Corner 0 is taken as the minimum and corner 2 as the maximum. Both are shifted by the
		// scene's tile shift and cast to short, which truncates.
		this.minX = (short)(x0 >> -405895385 * data.tileShift);
		this.maxX = (short)(x2 >> -405895385 * data.tileShift);
		this.minZ = (short)(z0 >> -405895385 * data.tileShift);
		this.maxZ = (short)(z2 >> -405895385 * data.tileShift);
		this.shortsC = new short[4];
		this.shortsB = new short[4];
		this.shortsA = new short[4];
	}

	static final void handleOptionToggle(ScriptState state, int unused) {
		ClientState.settings.decodePacket(ClientState.settings.clan, state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1?1:0);
		client.worldMap.copyFromClientC(821075645);
		IntHashTable.writeCacheFile((byte) 52);
		// The dirty flag is cleared only after the cache file write returns.
		client.settingsDirty = false;
	}

	public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, byte unused) {
		// clear() resets every field, milliseconds included, so the result depends only on the
		// arguments. Calendar months are zero-based.
		client.calendar.clear();
		client.calendar.set(year, month, day, hour, minute, second);
		return client.calendar.getTime().getTime();
	}
}
