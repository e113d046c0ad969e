/**
 * Holds one tile overlay: a shape and rotation byte, four corner vertices in world coordinates,
 * tile-grid bounds taken from corners 0 and 2, and screen-space arrays that start as zeros. It
 * also holds two static helpers, a script op that stores a toggle setting and a calendar-to-epoch
 * converter.
 */
public class OverlayData {
	byte rotation;
	int[] vertexX;
	public static final int FLAG_A = 4;
	public static final int FLAG_B = 8;
	public static final int FLAG_C = 16;
	short[] screenX;
	byte shape;
	short minX;
	short maxX;
	short minZ;
	short[] screenY;
	short maxZ;
	int[] vertexZ;
	short[] screenDepth;
	public static final int FLAG_D = 1;
	public static final int FLAG_E = 2;
	int[] vertexY;

	OverlayData(SceneRegion region, int shapeValue, int rotationValue, int x0, int x1, int x2, int x3, int y0, int y1, int y2, int y3, int z0, int z1, int z2, int z3) {
		this.shape = (byte) shapeValue;
		this.rotation = (byte) rotationValue;
		this.vertexX = new int[4];
		this.vertexY = new int[4];
		this.vertexZ = new int[4];
		this.vertexX[0] = x0;
		this.vertexX[1] = x1;
		this.vertexX[2] = x2;
		this.vertexX[3] = x3;
		this.vertexY[0] = y0;
		this.vertexY[1] = y1;
		this.vertexY[2] = y2;
		this.vertexY[3] = y3;
		this.vertexZ[0] = z0;
		this.vertexZ[1] = z1;
		this.vertexZ[2] = z2;
		this.vertexZ[3] = z3;
		// The bounds use corner 0 as the minimum and corner 2 as the maximum, shifted by the
		// region's tile shift; with a shift of 7, x0 = 1280 gives minX = 10.
		this.minX = (short) (x0 >> region.tileShift * -405895385);
		this.maxX = (short) (x2 >> -405895385 * region.tileShift);
		this.minZ = (short) (z0 >> region.tileShift * -405895385);
		this.maxZ = (short) (z2 >> region.tileShift * -405895385);
		// Each screen array matches the four vertices and stays zero until something fills it.
		this.screenDepth = new short[4];
		this.screenY = new short[4];
		this.screenX = new short[4];
	}

	static final void executeSetFlag(ScriptState state, int dummy) {
		// Stores 1 when the stack value is exactly 1 and 0 otherwise, then saves preferences and
		// the cache file before clearing settingsChanged.
		ClientState.settings.setValue(	ClientState.settings.toggleSetting,
								(((state.intStack[((state.intStackPointer -= -907097457) * 699208815)]) == 1)				? 1				: 0), (byte) 14);
		client.preferenceStore.save(	(821075645));
		IntHashTable.writeCacheFile((byte) 52);
		client.settingsChanged = false;
	}

	public static long toEpochMillis(int second, int minute, int hour, int day, int month, int year, byte dummy) {
		// clear() resets every field first, milliseconds included, so no value from an earlier use
		// of the shared calendar leaks in; month is zero-based as Calendar expects, so January is
		// 0.
		CalendarHolder.calendar.clear();
		CalendarHolder.calendar.set(year, month, day, hour, minute, second);
		return (CalendarHolder.calendar.getTime().getTime());
	}
}
