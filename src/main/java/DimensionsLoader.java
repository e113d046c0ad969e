/**
 * Holds a list of entry deltas decoded from a packet, together with two keys, and applies the
 * deltas to an AttributeList whose key and long value match those keys. Reading takes the two
 * longs first, then type bytes until a 0, building one delta per type and linking it at the end of
 * nodeList. The class also carries static helpers for script ops, the cached list of usable
 * display modes, and a stepped terrain hit test along a line segment.
 */
public class DimensionsLoader {

	LinkedNodeList nodeList;

	long primaryKey;
	/**
	 * Starts with a preset value that readNodes overwrites from the buffer.
	 */
	long secondaryKey = 954350652767720997L;
	static final int TYPE_ONE = 1;
	static final int TYPE_FOUR = 4;
	static final int TYPE_THREE = 3;
	static final int TYPE_TWO = 2;
	static final int TYPE_FIVE = 5;
	/**
	 * The filtered and sorted display modes, built once by getValidResolutions.
	 */
	static CoordBox[] cachedResolutions;

	void readNodes(PacketBuffer buffer, int dummy) {
		// Both keys are read first, and applyUpdate later compares a record against them.
		primaryKey = buffer.readLong((byte) -7) * -32292256561337687L;
		secondaryKey = buffer.readLong((byte) -115) * -954350652767720997L;

		EntryDelta operation;

		// A type byte of 0 ends the list, and types 1 to 5 each pick a delta class. Any other
		// value throws, leaving the deltas read so far linked.
		for (int type = buffer.readUnsignedByte((byte) -114); type != 0; type = buffer.readUnsignedByte((byte) -114)) {
			if (1 == type) {
				operation = new AddEntryDelta(this);
			} else if (4 == type) {
				operation = new SetEntryUpdate(this);
			} else if (3 == type) {
				operation = new SetEntryDelta(this);
			} else if (2 == type) {
				operation = new IntEntry(this);
			} else {
				if (5 != type) {
					throw new RuntimeException("");
				}

				operation = new ConfigEntry2(this);
			}

			// Each delta decodes its own fields before the next type byte is read, so type bytes
			// and delta bodies interleave in the stream.
			operation.decodeWithIndex(buffer, -644090395);
			nodeList.linkLast(operation, -2010621199);
		}

	}

	public DimensionsLoader(PacketBuffer buffer) {
		nodeList = new LinkedNodeList();
		readNodes(buffer, -2067491357);
	}

	/**
	 * Applies the deltas only when the record's key and long value match primaryKey and
	 * secondaryKey. A mismatch throws without changing the record.
	 */
	public void applyUpdate(AttributeList record, byte dummy) {
		if (record.key * -1335069911031386367L == -5469263257175467623L * primaryKey && 3073938671108631345L * record.longValue == -6325231138342720941L * secondaryKey) {
			EntryDelta operation;

			// The walk starts from getPrevious and moves with advanceCursorPrev until that returns
			// null.
			for (operation = (EntryDelta) nodeList.getPrevious(-739597389); null != operation; operation = (EntryDelta) nodeList.advanceCursorPrev(-181120593)) {
				operation.applyToPlayerEntries(record, 19021802);
			}

			// Advancing the record's long value by a constant changes its scaled product, so a
			// second call with the same loader no longer matches and throws.
			record.longValue += 5983469280955157969L;
		} else {
			throw new RuntimeException("");
		}
	}

	/**
	 * Reads the same stream format as readNodes and appends to nodeList.
	 */
	void readNodesReset(PacketBuffer buffer) {
		primaryKey = buffer.readLong((byte) -13) * -32292256561337687L;
		secondaryKey = buffer.readLong((byte) -119) * -954350652767720997L;

		EntryDelta operation;

		for (int type = buffer.readUnsignedByte((byte) -108); type != 0; type = buffer.readUnsignedByte((byte) -29)) {
			if (1 == type) {
				operation = new AddEntryDelta(this);
			} else if (4 == type) {
				operation = new SetEntryUpdate(this);
			} else if (3 == type) {
				operation = new SetEntryDelta(this);
			} else if (2 == type) {
				operation = new IntEntry(this);
			} else {
				if (5 != type) {
					throw new RuntimeException("");
				}

				operation = new ConfigEntry2(this);
			}

			operation.decodeWithIndex(buffer, 1301618820);
			nodeList.linkLast(operation, -2094751452);
		}

	}

	/**
	 * Same checks and walk as applyUpdate.
	 */
	public void applyUpdateAll(AttributeList record) {
		if (record.key * -1335069911031386367L == -5469263257175467623L * primaryKey && 3073938671108631345L * record.longValue == -6325231138342720941L * secondaryKey) {
			EntryDelta operation;

			for (operation = (EntryDelta) nodeList.getPrevious(-739597389); null != operation; operation = (EntryDelta) nodeList.advanceCursorPrev(-279300606)) {
				operation.applyToPlayerEntries(record, 155809929);
			}

			record.longValue += 5983469280955157969L;
		} else {
			throw new RuntimeException("");
		}
	}

	static void scriptOpTestFlag(ScriptState state, int dummy) {
		// Replaces the top int on the script stack, an index into languageConfigs, with 1 if that
		// entry meets all its requirements and 0 otherwise.
		state.intStack[state.intStackPointer * 699208815 - 1] = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[699208815 * state.intStackPointer - 1], (byte) 19).meetsAllRequirementsChecked(TimingUtils.crypto, -2028992046) ? 1 : 0;
	}

	static final void scriptOpResetFlag(ScriptState state, byte dummy) {
		// Ignores the script state and runs the camera zoom smoothing step.
		ColourComponents.smoothCameraZoom(-1778501227);
	}

	static final void scriptOpCloseInterface(ScriptState state, int dummy) {
		// Pops an int and stores 1 in the seasons setting when it equals 1, or 0 for any other
		// value. It then refreshes the world map, writes the cache file and clears the settings
		// dirty flag.
		ClientState.settings.readPacketData(ClientState.settings.seasons, state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1 ? 1 : 0, (byte) 14);
		client.worldMap.copyFromClientC(821075645);
		IntHashTable.writeCacheFile((byte) 45);
		client.settingsDirty = false;
	}

	/**
	 * Filters the display modes only once and caches the result, so later calls return the same
	 * array even if the limit setting changes.
	 */
	public static CoordBox[] getValidResolutions(int dummy) {
		if (null == cachedResolutions) {
			CoordBox[] modes = EntityMatcher.decodeEntries(CacheFileHolder.fullScreenController, (byte) 82);
			CoordBox[] filtered = new CoordBox[modes.length];
			int count = 0;
			int limitMode = ClientState.settings.social.getValue((byte) 15);

			for (int index = 0; index < modes.length; index++) {
				CoordBox mode = modes[index];

				// A mode passes when originY is at most 0 or at least 24, originZ is at least 800
				// and originX at least 600. Limit mode 2 then admits only exactly 800 by 600, and
				// limit mode 1 caps modes at 1024 by 768.
				if ((1869280135 * mode.originY <= 0 || 1869280135 * mode.originY >= 24) && -923075615 * mode.originZ >= 800 && -2038264259 * mode.originX >= 600 && (2 != limitMode || -923075615 * mode.originZ <= 800 && -2038264259 * mode.originX <= 600) && (1 != limitMode || mode.originZ * -923075615 <= 1024 && mode.originX * -2038264259 <= 768)) {
					int existingIndex = 0;

					// Modes sharing an originZ and originX collapse to one, keeping the larger
					// originY. For example, two 1024 by 768 entries with originY 24 and 32 leave
					// only the 32 one.
					while (true) {
						if (existingIndex >= count) {
							filtered[count] = mode;
							++count;
							break;
						}

						CoordBox existing = filtered[existingIndex];

						if (-923075615 * mode.originZ == -923075615 * existing.originZ && -2038264259 * mode.originX == -2038264259 * existing.originX) {
							if (mode.originY * 1869280135 > existing.originY * 1869280135) {
								filtered[existingIndex] = mode;
							}
							break;
						}

						++existingIndex;
					}
				}
			}

			cachedResolutions = new CoordBox[count];
			System.arraycopy(filtered, 0, cachedResolutions, 0, count);
			// Each area is originX times originZ, and sortPairs reorders the modes together with
			// these areas.
			int[] areas = new int[cachedResolutions.length];

			for (int index = 0; index < cachedResolutions.length; index++) {
				CoordBox mode = cachedResolutions[index];
				areas[index] = mode.originX * -2038264259 * (mode.originZ * -923075615);
			}

			WeakIdentityMap.sortPairs(areas, cachedResolutions, (byte) -94);
		}

		return cachedResolutions;
	}

	// Steps along the segment in tenths and refines recursively once a point lies below the terrain.
	static float findRayHitFraction(float startX, float startY, float startZ, float endX, float endY, float endZ, int depth, int dummy) {

		float deltaX = endX - startX;
		float deltaY = endY - startY;
		float deltaZ = endZ - startZ;
		float previousX = 0.0F;
		float previousY = 0.0F;
		float previousZ = 0.0F;
		SceneData region = client.worldMap.getRenderer((byte) -1);

		for (float fraction = 0.0F; fraction < 1.1F; fraction += 0.1F) {
			float pointX = startX + deltaX * fraction;
			float pointY = startY + deltaY * fraction;
			float pointZ = startZ + deltaZ * fraction;
			// Samples fall at fractions 0, 0.1 and onward. A right shift by 9 maps each sample to
			// a tile, so one tile spans 512 units.
			int tileX = (int) pointX >> 9;
			int tileZ = (int) pointZ >> 9;

			// Samples outside the map, or on its first row or column, are skipped and never count
			// as a hit.
			if (tileX > 0 && tileZ > 0 && tileX < client.worldMap.getWidthTiles((byte) 6) && tileZ < client.worldMap.getHeightTiles(-53447258)) {
				int plane = ComponentLoader.localPlayer.level;

				// A tile whose flag in plane 1 has bit value 2 set makes the check use the plane
				// above the player's, up to plane 3.
				if (plane < 3 && 0 != (client.worldMap.getTileFlagMap(1589178609).tileFlags[1][tileX][tileZ] & 2)) {
					++plane;
				}

				HeightMap tile = region.heights[plane];
				float height = tile.getHeight((int) pointX, (int) pointZ, (short) -10934);

				// A hit is a sample whose y exceeds the height map value at that point.
				if (height < pointY) {
					if (depth >= 2) {
						// With depth left, the last interval is searched again in tenths of its
						// length. For example, a hit at 0.3 whose sub-search returns 0.5 gives 0.2
						// + 0.05 = 0.25.
						return fraction + -0.1F + 0.1F * DimensionsLoader.findRayHitFraction(previousX, previousY, previousZ, pointX, pointY, pointZ, depth - 1, 559302868);
					}

					return fraction;
				}
			}

			// The previous sample bounds the interval that a recursive call refines.
			previousX = pointX;
			previousY = pointY;
			previousZ = pointZ;
		}

		// A result of -1 means no sample along the segment was a hit.
		return -1.0F;
	}
}
