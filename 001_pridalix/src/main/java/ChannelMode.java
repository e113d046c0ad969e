/**
 * Defines three fixed ChannelMode constants. Each stores its ordinal multiplied by one constant,
 * and getValue, getId and getIndex all return that field multiplied by a second constant, so the
 * three getters always agree. The class also holds static script handlers that pop operands from
 * ScriptState stacks and write results back, plus helpers that fill a cached-position map and the
 * sprite and height tables.
 */
public class ChannelMode implements IdentifiedType {

	static ChannelMode MODE_0 = new ChannelMode(0);
	static ChannelMode MODE_1 = new ChannelMode(1);
	static ChannelMode MODE_2 = new ChannelMode(2);
	int value;

	@Override
	public int getValue(byte aByte) {
		return -878128193 * value;
	}

	/**
	 * Returns a new array on each call, in declaration order.
	 */
	public static ChannelMode[] values() {
		return new ChannelMode[]{
				MODE_0, MODE_1, MODE_2
		};
	}

	ChannelMode(int i) {
		value = i * 1551178815;
	}

	@Override
	public int getId() {
		return -878128193 * value;
	}

	@Override
	public int getIndex() {
		return -878128193 * value;
	}

	static final void pushComponentField(ScriptState scriptState, byte g) {
		// Reads from altCursor while the script is paused, otherwise from cursor, then pushes the
		// current object's spawnHint.
		FrameCursor frame
				= (scriptState.paused
				? scriptState.altCursor
				: scriptState.cursor);
		ObjectDef
				definition = frame.currentObject;
		scriptState.intStack
				[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
				= 1634154709 * definition.spawnHint;
	}

	public static void putCachedPosition(int key, byte g) {
		// Reuses the entry stored under key or creates a new one when none exists, overwrites both
		// fields from ClientState3, and puts it back under the same key.
		CachedPosition cachedPosition
				= (CachedPosition) ClientState3.positions.get(key);
		if (null == cachedPosition)
			cachedPosition = new CachedPosition();
		cachedPosition.cachedWidth
				= -1792834803 * ClientState3.markerDuration;
		cachedPosition.cachedHeight
				= -821223365 * ClientState3.markerMaxTicks;
		ClientState3.positions.put(key, cachedPosition);
	}

	static final void unpackSecondValue(ScriptState scriptState, int g) {
		// Pops one int and pushes bits 14 to 27 of it; for packed = (5 << 14) | 9 = 81929 the
		// pushed value is 5.
		int packed = (scriptState.intStack
				[(scriptState.intStackPointer -= -907097457) * 699208815]);
		scriptState.intStack
				[(scriptState.intStackPointer -= 907097457) * 699208815 - 1]
				= packed >> 14 & 0x3fff;
	}

	static final void clearPendingState(ScriptState scriptState, byte g) {
		LocaleHolder.clear((byte) -76);
	}

	static final void setStringComponent(ObjectDef c,
										 ScriptContext scriptContext,
										 ScriptState scriptState, int g) {
		String string
				= ((String)
				scriptState.objectStack
						[(scriptState.objectStackPointer -= 1241736361)
								* 157384601]);
		// When popIntArgs returns an array, the string's last character is dropped before the
		// arguments are built; listenerTriggers then holds that array, or null when there was
		// none.
		int[] arguments = Counter.popIntArgs(string, scriptState, (byte) 35);
		if (arguments != null)
			string = string.substring(0, string.length() - 1);
		c.listenerArguments
				= ClientStateController.buildScriptArgs(string, scriptState, -227637675);
		c.listenerTriggers = arguments;
		c.hasListeners = true;
	}

	public static void setEntries(SpriteRenderer[] sprites, int password) {
		// Both tables get ten slots more than the input; for 3 sprites the arrays have length 13,
		// indices 0..2 hold the sprite heights, and indices 3..12 get the default height 12. A
		// null array throws NullPointerException.
		BoundedCache.totalInstances = 1084989269 * sprites.length;
		ComponentTable.sprites
				= (new SpriteRenderer
				[BoundedCache.totalInstances * -1469356547 + 10]);
		DisplayModeSource.heights
				= new int[BoundedCache.totalInstances * -1469356547 + 10];
		System.arraycopy
				(sprites, 0, ComponentTable.sprites, 0,
						BoundedCache.totalInstances * -1469356547);
		for (int i = 0;
			 i < BoundedCache.totalInstances * -1469356547;
			 i++)
			DisplayModeSource.heights[i]
					= ComponentTable.sprites[i].getHeight();
		for (int i = BoundedCache.totalInstances * -1469356547;
			 i < ComponentTable.sprites.length;
			 i++) {
			DisplayModeSource.heights[i] = 12;
		}
	}

	static void sendToChannel(int weight, byte g) {
		// Forwards weight unchanged to the shared ModelCache cache's select.
		ModelCache.cache.select(weight, 186297407);
	}
}
