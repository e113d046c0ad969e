/**
 * Declares int flag constants, each a power of two from 1 to 134217728. Several values appear
 * twice under A/B or C suffixes, so equal flags can have different names. The rest are static
 * helpers: a coordinate picker for an 8-wide grid and script handlers that read operands from a
 * ScriptState's stacks. The constructor always throws, so the class is used only through its
 * statics.
 */
public class ScriptFlags {
	/** The table whose state PositionEvent carries (CallbackQueue, PathRoute); no file sets it. */
	static StateTable table;
	public static final int FLAG_33554432 = 33554432;
	public static final int FLAG_128A = 128;
	public static final int FLAG_128B = 128;
	public static final int FLAG_2 = 2;
	public static final int FLAG_8A = 8;
	public static final int FLAG_8192A = 8192;
	public static final int FLAG_64A = 64;
	public static final int FLAG_32A = 32;
	public static final int FLAG_524288A = 524288;
	public static final int FLAG_1024A = 1024;
	public static final int FLAG_16777216 = 16777216;
	public static final int FLAG_512A = 512;
	public static final int FLAG_16384 = 16384;
	public static final int FLAG_256A = 256;
	public static final int FLAG_65536A = 65536;
	public static final int FLAG_524288B = 524288;
	public static final int FLAG_131072A = 131072;
	public static final int FLAG_4194304A = 4194304;
	public static final int FLAG_2097152A = 2097152;
	public static final int FLAG_1048576A = 1048576;
	public static final int FLAG_8388608A = 8388608;
	public static final int FLAG_4096 = 4096;
	public static final int FLAG_1A = 1;
	public static final int FLAG_1B = 1;
	public static final int FLAG_16B = 16;
	public static final int FLAG_256B = 256;
	public static final int FLAG_8B = 8;
	public static final int FLAG_4A = 4;
	public static final int FLAG_8388608B = 8388608;
	public static final int FLAG_64B = 64;
	public static final int FLAG_32B = 32;
	public static final int FLAG_32768A = 32768;
	public static final int FLAG_8192B = 8192;
	public static final int FLAG_262144A = 262144;
	public static final int FLAG_2048 = 2048;
	public static final int FLAG_1024B = 1024;
	public static final int FLAG_512B = 512;
	public static final int FLAG_2097152B = 2097152;
	public static final int FLAG_1048576B = 1048576;
	public static final int FLAG_16C = 16;
	public static final int FLAG_4194304B = 4194304;
	public static final int FLAG_2B = 2;
	public static final int FLAG_67108864 = 67108864;
	public static final int FLAG_4B = 4;
	public static final int FLAG_65536B = 65536;
	public static final int FLAG_131072B = 131072;
	public static final int FLAG_32768B = 32768;
	public static final int FLAG_16384B = 16384;
	public static final int FLAG_134217728 = 134217728;
	public static final int FLAG_262144B = 262144;
	public static AsyncRequestQueue requestQueue;
	ScriptFlags() throws Throwable {
		throw new Error();
	}
		/**
		 * Only the low two bits of rotation count, so 4 acts like 0 and -1 like 3. With x=2 and
		 * y=5, orientations 0 to 3 return 2, 5, 5 and 2. For inputs from 0 to 7 the result stays
		 * in 0 to 7.
		 */
		public static int rotateCoordinate(int x, int y, int rotation, int unused) {
			int orientation = rotation & 3;
			if (orientation == 0)
			    return x;
			if (1 == orientation)
			    return y;
			if (2 == orientation)
			    return 7 - x;
			return 7 - y;
	}

	/**
	 * The full index selects the widget, and its top 16 bits select the script context. For
	 * example, 0x00050003 uses scriptContexts[5]. A negative index keeps its sign through >> and
	 * fails as an array index.
	 */
	static final void openInterfaceByIndex(ScriptState state, byte dummy) {
		int index = (state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		Location.opSetFlagAndRefresh(AbstractInterfaceOverlay.getWidgetForId(index, -458644300), PackedBitsChange.scriptContexts[index >> 16], state, (byte) 74);
	}

	/**
	 * Masking keeps only the low 16 bits, so 0x12345 reads entry 0x2345. This assumes every masked
	 * index from 0 to 65535 is valid in rgbTableB.
	 */
	static final void pushLookupValue(ScriptState state, int dummy) {
		int index = (state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		state.intStack[(state.intStackPointer -= 907097457)
				* 699208815 - 1] = ColorPalette.rgbTableB[index
				& 65535];
	}

	/**
	 * Lowers stackDepth first, then compares the long at the new depth with the one just above it.
	 * When they differ, the operand at the current priority is added to priority; equal values
	 * leave it unchanged.
	 */
	static final void jumpIfLongsDiffer(ScriptState scriptState, int i) {
		scriptState.stackDepth -= -227525038;
		if (scriptState.longStack[1624042777 * scriptState.stackDepth]
				!= (scriptState.longStack[(scriptState.stackDepth
						* 1624042777) + 1]))
			scriptState.priority += (-829191489
					* scriptState.intOperands[scriptState.priority
							* -630397633]);
	}
}
