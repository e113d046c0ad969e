/**
 * Pairs an int key with a StructDefinition that is looked up as soon as the key is read; the three
 * readers are identical. The static methods are script ops on ScriptState that push one result or
 * consume arguments, plus mode and rotation lookups.
 */
public class Record {

	public int key;

	public StructDefinition entry;

	public int[] values;

	public static Record readRecordOne(PacketBuffer buffer) {
		Record record = new Record();

		record.key = buffer.readInt(-1812835191) * -235743285;
		// The definition is fetched during the read, so definitionLoader must be ready before any
		// record is decoded.
		record.entry = ClientStateController.definitionLoader.getDefinition(-1727719965 * record.key, (byte) 74);
		return record;
	}

	public static Record readRecordTwo(PacketBuffer buffer) {
		Record record = new Record();

		record.key = buffer.readInt(-1834256383) * -235743285;
		record.entry = ClientStateController.definitionLoader.getDefinition(-1727719965 * record.key, (byte) 99);
		return record;
	}

	public static Record readRecordThree(PacketBuffer buffer) {
		Record record = new Record();

		record.key = buffer.readInt(-850212866) * -235743285;
		record.entry = ClientStateController.definitionLoader.getDefinition(-1727719965 * record.key, (byte) 104);
		return record;
	}

	/**
	 * Returns a new array on each call, with off at index 0 and on at index 1.
	 */
	static ToggleState2[] getDefaultModes(int index) {
		return (new ToggleState2[] { ToggleState2.off, ToggleState2.on });
	}

	/**
	 * Pushes 1 and sets activeScript only when the item category is 4 and npcList holds an entry
	 * for the component's start ticks. Every other path pushes 0, so exactly one value is pushed.
	 */
	static final void opLookupSub(ScriptState state, int index) {
		TimeRange component = Kind.getDefaultWidgetLayer(833425330);
		if (ConfigReloader.getItemCategory(component, -767689134) == 4) {
			ObjectNode existingVar = (ObjectNode) client.npcList
					.takeByKey(component.getStartTicksChecked(-1206924767));
			if (null != existingVar) {
				state.activeScript = ((ActionEntity) existingVar.value);
				state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
				return;
			}
		}

		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
	}

	static final void opUnsupported(ScriptState state, int index) {
		throw new RuntimeException("");
	}

	static final void opIsReady(ScriptState state, int index) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = (ClientState.settings.timers
				.getValue(795178948) == 1) ? 1 : 0;
	}

	/**
	 * Pops four ints at once. The first packs two 14-bit coordinates, with bits 14 to 27 as X and
	 * bits 0 to 13 as Y. For example, (100 << 14) | 200 gives X 100 and Y 200, each then made
	 * relative to the world map position. The second int is multiplied by 4 through << 2.
	 */
	static final void opSetTile(ScriptState state, int index) {
		state.intStackPointer -= 666577468;
		int localRegionId = state.intStack[state.intStackPointer * 699208815];
		int tileYPos = state.intStack[699208815 * state.intStackPointer + 1];
		int tileXSize = state.intStack[state.intStackPointer * 699208815 + 2];
		int tileYSize = state.intStack[state.intStackPointer * 699208815 + 3];

		TileCoord coord = client.worldMap.getPosition((byte) -92);

		int localX = (localRegionId >> 14 & 0x3FFF) - 1288271395 * coord.localX;
		int localY = (localRegionId & 0x3FFF) - -1358567155 * coord.localY;
		SceneObjectCache.applyViewportState(localX, localY, tileYPos << 2, tileXSize, tileYSize, false, -1799579417);
	}

	/**
	 * Masking with 3 keeps any rotation, including negative values, inside the four-entry tables:
	 * 5 maps to 1 and -1 maps to 3. TYPE_1 and TYPE_3 use the high table, and every other type
	 * uses the low one.
	 */
	static int lookupRotation(int modeType, int rotation, byte direction) {
		if (-1466713983 * LocShape.TYPE_1.typeId == modeType
				|| modeType == -1466713983 * LocShape.TYPE_3.typeId) {
			return WallObject.directionFlagsHigh[rotation & 0x3];
		}
		return WallObject.directionFlagsLow[rotation & 0x3];
	}

	static final void opGetCurrentValue(ScriptState state, byte index) {
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ScriptOps3
				.getCurrentMode(-464685014).getIndex((byte) -21);
	}

	/**
	 * Pops two ints and passes them in order, with 0 as the third argument.
	 */
	static final void opPlayEffect(ScriptState state, byte index) {
		state.intStackPointer -= -1814194914;
		int effectVar = state.intStack[state.intStackPointer * 699208815];
		int effectVar2 = state.intStack[1 + state.intStackPointer * 699208815];
		WorldObject.playEffect(effectVar, effectVar2, 0, 1847080113);
	}
}
