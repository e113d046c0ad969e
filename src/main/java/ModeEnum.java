/**
 * Three shared mode instances are built from 0, 1 and 2 in the static block. getId and both
 * getters return the same product of the stored value. Static script-op handlers pop integers from
 * a ScriptState stack and forward them to canvas, settings, logout and tile-array code.
 */
public class ModeEnum implements Identifiable {
	public static ModeEnum VALUE_0;

	public static ModeEnum VALUE_1;

	public static ModeEnum VALUE_2;

	int value;

	static int instanceCount = 0;

	@Override
	public int getId(byte b) {
		return value * 945165769;
	}

	public static ModeEnum[] getValues() {
		// Each call builds a fresh array in the order VALUE_2, VALUE_0, VALUE_1, which is not the
		// order of their values. A caller may change the array without affecting other callers.
		return new ModeEnum[]{
                VALUE_2, VALUE_0, VALUE_1
		};
	}

	public int getValue() {
		return value * 945165769;
	}

	public int getValue2() {
		return value * 945165769;
	}

	ModeEnum(int i) {
		value = 1992037497 * i;
	}

	public static ModeEnum[] getValues2() {
		return new ModeEnum[]{
				VALUE_2, VALUE_0, VALUE_1
		};
	}

	static {
		VALUE_0 = new ModeEnum(0);
		VALUE_1 = new ModeEnum(1);
		VALUE_2 = new ModeEnum(2);
	}

   static final void sendPointToCanvas(ScriptState scriptState, int i) {
		scriptState.intStackPointer -= -1814194914;
		// The two adjacent slots are read in order as the first and second arguments.
		IndexedCache.curveOwner.spawnWithAlpha(scriptState.intStack[699208815 * scriptState.intStackPointer], scriptState.intStack[699208815 * scriptState.intStackPointer + 1], 2016595243);
	}

   	static final void setModeFlag(ScriptState scriptState, int i) {
		int value = scriptState.intStack[(scriptState.intStackPointer -= -907097457) * 699208815];
		// Only 1 and 2 are accepted; any other value returns without touching settings.
		if (value < 1 || value > 2) {
			return;
		} else {
			// The same value goes into both magic and magicCopy before the cache file is written,
			// which keeps the two copies equal.
			ClientState.settings
					.readPacketData(ClientState.settings.magic,
							value, (byte) 14);
			ClientState.settings.readPacketData(ClientState.settings.magicCopy,
					value, (byte) 14);
			IntHashTable.writeCacheFile((byte) 103);
		}
	}

	static final void resetInterfaceFlags(ScriptState scriptState, int i) {
		ClientConfigBlock.checkLogout(-1848978385);
	}

	static final void allocateTileArrays(ScriptState scriptState, int i) {
		scriptState.intStackPointer -= -1814194914;
		int index = scriptState.intStack[699208815 * scriptState.intStackPointer];
		int size = scriptState.intStack[scriptState.intStackPointer * 699208815 + 1];
		// Only index 0 or 1 is allocated, with size doubled rows of 4 ints, so size 5 gives a 10
		// by 4 array. Other indexes are ignored, and a negative size throws
		// NegativeArraySizeException.
		if (index >= 0 && index < 2)
			client.curveData[index] = new int[size << 1][4];
	}
}
