/**
 * Tracks server-driven changes to scene locations on map tiles and replays them into the rendered
 * scene. A temporary change records the object that was first in its slot, so the tile can be
 * restored later. A persistent change carries a LocCustomisation that is passed to the existing
 * scene object instead of replacing it. addTemporaryLoc and addPersistentLoc create or update
 * entries keyed by plane, x, y and type and mark them dirty; flushLocs then sends each entry
 * through sendLoc, which applies it once its model is ready and drops entries with nothing left to
 * do. The class also holds a bit-packed per-slot sync decoder and a script op that pushes one of
 * three display flags.
 */
public final class TemporaryLoc extends LinkedNode {

	public static LinkedNodeList temporaryLocs = new LinkedNodeList();

	public static LinkedNodeList persistentLocs = new LinkedNodeList();

	/**
	 * Slot kind at the tile: 0 wall, 1 wall decoration, 2 game object, 3 ground decoration, as
	 * chosen in loadObjectInfo. Like the other int fields, it is written with one multiplier and
	 * read with a paired one, so any new access must reuse the pair already used here.
	 */
	int type;

	public int x;

	public int y;

	/**
	 * Despite its name, sendLoc reads this as the loc id to place; a negative value means the
	 * change only clears the slot.
	 */
	public int rotation;

	/**
	 * Passed as the shape argument when the change is placed.
	 */
	int shape;

	/**
	 * Id of the object first found in the slot, or -1 when there was none; sendLoc uses it to
	 * restore the tile and to spot changes that match the original.
	 */
	int prevRotation;

	int prevShape;

	int prevPlane;

	/**
	 * Passed as the rotation argument of queueLocChange and compared against prevPlane.
	 */
	public int newPlane;

	int plane;

	/**
	 * Set whenever the entry changes or is refreshed, and cleared only after sendLoc applies it,
	 * so a change whose model is not ready stays dirty and is retried on the next flush.
	 */
	boolean dirty;

	static long key = 6136278905757716081L;

	/**
	 * Marks the entry for restoration: sendLoc puts back the original or clears the customisation
	 * and then unlinks the entry; the refresh methods unlink removed entries directly.
	 */
	boolean removed;

	/**
	 * Only set by addPersistentLoc; passed to the scene object when the entry is applied.
	 */
	LocCustomisation source;

	/**
	 * New entries start dirty, so the first flush applies them.
	 */
	TemporaryLoc() {
		try {
			this.dirty = true;
			this.removed = false;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "afe.<init>(" + ')');
		}
	}

	/**
	 * Snapshots the object now in this entry's slot so the tile can be restored later. If the
	 * scene renderer is absent, it returns early and the previous values stay as they were.
	 */
	static final void loadObjectInfo(TemporaryLoc loc) {
		SceneData registry = client.worldMap.getRenderer((byte) -1);
		if (registry == null) {
			return;
		} else {
			WorldObject locObject = null;
			if (loc.type * 1271074141 == 0) {
				locObject = (WorldObject) registry.getWall(loc.plane * -301775349, loc.x * -2064093633, loc.y * 829451813, -1180822402);
			}

			if (loc.type * 1271074141 == 1) {
				locObject = (WorldObject) registry.getWallDecoration(loc.plane * -301775349, loc.x * -2064093633, loc.y * 829451813, 1881635645);
			}

			if (loc.type * 1271074141 == 2) {
				locObject = (WorldObject) registry.getGameObject(loc.plane * -301775349, loc.x * -2064093633, loc.y * 829451813, client.defaultLocFilter, -1743114992);
			}

			if (3 == loc.type * 1271074141) {
				locObject = (WorldObject) registry.getGroundDecoration(loc.plane * -301775349, loc.x * -2064093633, loc.y * 829451813, 185267385);
			}

			if (locObject != null) {
				// The object's id, min level index and max level are stored as the original id,
				// shape and rotation.
				loc.prevRotation = locObject.getObjectId((byte) 6) * 1732497825;
				loc.prevShape = locObject.getMinLevelIndex(952404298) * 70451273;
				loc.prevPlane = locObject.getMaxLevelB((byte) 63) * -941759147;
			} else {
				// -1732497825 is -1 times the write multiplier, so sendLoc reads an empty original
				// slot as id -1.
				loc.prevRotation = -1732497825;
				loc.prevShape = 0;
				loc.prevPlane = 0;
			}

		}
	}

	/**
	 * Marks every live entry dirty so the next flush reapplies it, and unlinks removed ones.
	 * Temporary entries inside the map (0 to width-1, 0 to height-1) also take a new snapshot, so
	 * their restore data matches the scene present at refresh time.
	 */
	public static final void refreshAllLocs() {
		for (TemporaryLoc loc = (TemporaryLoc) temporaryLocs.getPrevious(-739597389); loc != null; loc = (TemporaryLoc) temporaryLocs.advanceCursorPrev(-851258933)) {
			if (!loc.removed) {
				loc.dirty = true;
				if (-2064093633 * loc.x >= 0 && loc.y * 829451813 >= 0 && loc.x * -2064093633 < client.worldMap.getWidthTiles((byte) 18) && loc.y * 829451813 < client.worldMap.getHeightTiles(1963208752)) {
					loadObjectInfo(loc);
				}
			} else {
				loc.unlink((byte) 98);
			}
		}

		// Persistent entries keep no snapshot, so they are only re-marked.
		for (TemporaryLoc loc = (TemporaryLoc) persistentLocs.getPrevious(-739597389); loc != null; loc = (TemporaryLoc) persistentLocs.advanceCursorPrev(-823001810)) {
			if (!loc.removed) {
				loc.dirty = true;
			} else {
				loc.unlink((byte) -109);
			}
		}

	}

	/**
	 * Does the same work as refreshAllLocs.
	 */
	public static final void refreshAllLocsAlt() {
		for (TemporaryLoc loc = (TemporaryLoc) temporaryLocs.getPrevious(-739597389); loc != null; loc = (TemporaryLoc) temporaryLocs.advanceCursorPrev(-450575289)) {
			if (!loc.removed) {
				loc.dirty = true;
				if (-2064093633 * loc.x >= 0 && loc.y * 829451813 >= 0 && loc.x * -2064093633 < client.worldMap.getWidthTiles((byte) 36) && loc.y * 829451813 < client.worldMap.getHeightTiles(2022658007)) {
					loadObjectInfo(loc);
				}
			} else {
				loc.unlink((byte) -19);
			}
		}

		for (TemporaryLoc loc = (TemporaryLoc) persistentLocs.getPrevious(-739597389); loc != null; loc = (TemporaryLoc) persistentLocs.advanceCursorPrev(-932993289)) {
			if (!loc.removed) {
				loc.dirty = true;
			} else {
				loc.unlink((byte) 34);
			}
		}

	}

	/**
	 * Does the same work as refreshAllLocs.
	 */
	public static final void refreshLocsTick() {
		for (TemporaryLoc loc = (TemporaryLoc) temporaryLocs.getPrevious(-739597389); loc != null; loc = (TemporaryLoc) temporaryLocs.advanceCursorPrev(-757109573)) {
			if (!loc.removed) {
				loc.dirty = true;
				if (-2064093633 * loc.x >= 0 && loc.y * 829451813 >= 0 && loc.x * -2064093633 < client.worldMap.getWidthTiles((byte) -49) && loc.y * 829451813 < client.worldMap.getHeightTiles(-710237248)) {
					loadObjectInfo(loc);
				}
			} else {
				loc.unlink((byte) -95);
			}
		}

		for (TemporaryLoc loc = (TemporaryLoc) persistentLocs.getPrevious(-739597389); loc != null; loc = (TemporaryLoc) persistentLocs.advanceCursorPrev(308824916)) {
			if (!loc.removed) {
				loc.dirty = true;
			} else {
				loc.unlink((byte) 4);
			}
		}

	}

	/**
	 * Updates the temporary entry for this plane, tile and type, or creates one. A new entry takes
	 * its snapshot only when the tile lies inside the map. Re-adding an entry clears removed,
	 * which cancels a pending restore.
	 */
	public static void addTemporaryLoc(int plane, int x, int y, int type, int rotation, int shape, int newPlane) {
		TemporaryLoc loc;

		loc = null;
		// Linear search; the first entry matching all four keys is reused, so this method never
		// links two entries for the same slot.
		for (TemporaryLoc candidate = (TemporaryLoc) temporaryLocs.getPrevious(-739597389); candidate != null; candidate = (TemporaryLoc) temporaryLocs.advanceCursorPrev(-1751881235)) {
			if (candidate.plane * -301775349 == plane && x == -2064093633 * candidate.x && y == candidate.y * 829451813 && candidate.type * 1271074141 == type) {
				loc = candidate;
				break;
			}
		}

		if (null == loc) {
			loc = new TemporaryLoc();
			loc.plane = plane * 1513264547;
			loc.type = -179589387 * type;
			loc.x = x * -823623233;
			loc.y = 235929005 * y;
			if (x >= 0 && y >= 0 && x < client.worldMap.getWidthTiles((byte) -20) && y < client.worldMap.getHeightTiles(2037000119)) {
				loadObjectInfo(loc);
			}
			temporaryLocs.linkLast(loc, -2142790978);
		}

		// The new values always overwrite the old ones, and dirty is set so the next flush applies
		// them even for an existing entry.
		loc.rotation = 154883209 * rotation;
		loc.shape = 1946671981 * shape;
		loc.newPlane = newPlane * -487948135;
		loc.dirty = true;
		loc.removed = false;
	}

	/**
	 * Same lookup-or-create as addTemporaryLoc but with no snapshot, because restoring a
	 * persistent entry only passes a null source.
	 */
	static void addPersistentLoc(int plane, int x, int y, int type, int rotation, int shape, LocCustomisation source) {
		TemporaryLoc loc;
		loc = null;
		for (TemporaryLoc candidate = (TemporaryLoc) persistentLocs.getPrevious(-739597389); candidate != null; candidate = (TemporaryLoc) persistentLocs.advanceCursorPrev(-49098596)) {
			if (-301775349 * candidate.plane == plane && x == candidate.x * -2064093633 && y == 829451813 * candidate.y && candidate.type * 1271074141 == type) {
				loc = candidate;
				break;
			}
		}

		if (null == loc) {
			loc = new TemporaryLoc();
			loc.plane = plane * 1513264547;
			loc.type = -179589387 * type;
			loc.x = x * -823623233;
			loc.y = y * 235929005;
			persistentLocs.linkLast(loc, -1563463487);
		}

		loc.rotation = rotation * 154883209;
		loc.shape = shape * 1946671981;
		loc.source = source;
		loc.dirty = true;
		loc.removed = false;
	}

	/**
	 * Applies one entry to the scene. When persistent is true, notifyLocAdded passes on the
	 * LocCustomisation; otherwise queueLocChange replaces the object.
	 */
	static final void sendLoc(TemporaryLoc loc, boolean persistent) {
		if (loc.removed) {
			// Restoring waits until the original model is ready, unless there was no original
			// (negative id). Until then the entry stays linked and is tried again on each flush.
			if (loc.prevRotation * 1160270433 < 0 || PointerEvent.isModelReadyAt(client.worldMap.getCollision(-927657738), 1160270433 * loc.prevRotation, loc.prevShape * -299830791, 771400614)) {
				if (!persistent) {
					queueLocChange(loc.plane * -301775349, loc.type * 1271074141, loc.x * -2064093633, 829451813 * loc.y, loc.prevRotation * 1160270433, 1848831997 * loc.prevPlane, loc.prevShape * -299830791, -1, 0);
				} else {
					// A null source clears the customisation from the persistent object.
					notifyLocAdded(-301775349 * loc.plane, 1271074141 * loc.type, loc.x * -2064093633, 829451813 * loc.y, (LocCustomisation) null);
				}

				loc.unlink((byte) 25);
			}
		} else if (loc.dirty && -2064093633 * loc.x >= 1 && 829451813 * loc.y >= 1 && loc.x * -2064093633 <= client.worldMap.getWidthTiles((byte) 5) - 2 && 829451813 * loc.y <= client.worldMap.getHeightTiles(-39519805) - 2 && (loc.rotation * -94871111 < 0 || PointerEvent.isModelReadyAt(client.worldMap.getCollision(-59848647), loc.rotation * -94871111, loc.shape * 2025678437, 771400614))) {
			if (!persistent) {
				queueLocChange(-301775349 * loc.plane, loc.type * 1271074141, -2064093633 * loc.x, loc.y * 829451813, -94871111 * loc.rotation, 1303106473 * loc.newPlane, 2025678437 * loc.shape, -1, 0);
			} else {
				notifyLocAdded(loc.plane * -301775349, 1271074141 * loc.type, -2064093633 * loc.x, 829451813 * loc.y, loc.source);
			}

			loc.dirty = false;
			// A temporary entry whose placed id and original id are both -1 has nothing to
			// restore. Example: a change with id -1 on a slot whose snapshot found no object
			// compares -1 == -1, so the entry is dropped after the clear.
			if (!persistent && -94871111 * loc.rotation == loc.prevRotation * 1160270433 && -1 == 1160270433 * loc.prevRotation) {
				loc.unlink((byte) -42);
			} else if (!persistent && loc.rotation * -94871111 == 1160270433 * loc.prevRotation && 1848831997 * loc.prevPlane == 1303106473 * loc.newPlane && loc.prevShape * -299830791 == 2025678437 * loc.shape) {
				loc.unlink((byte) 111);
			}

		}
	}

	/**
	 * Passes source, or null to clear it, to the scene object of the given type on the tile. The
	 * call used depends on which of four subtypes the object is, and any other kind is left
	 * untouched. Tiles closer than one tile to the map edge are ignored.
	 */
	static final void notifyLocAdded(int plane, int type, int x, int y, LocCustomisation source) {
		if (x >= 1 && y >= 1 && x <= client.worldMap.getWidthTiles((byte) 12) - 2 && y <= client.worldMap.getHeightTiles(1504998465) - 2) {
			if (client.worldMap.getRenderer((byte) -1) == null) {
				return;
			}

			WorldObject locObject = client.worldMap.getScene((byte) 88).getLocation(plane, type, x, y, (short) -9149);
			if (locObject != null) {
				if (locObject instanceof AnimatedSceneLocation) {
					((AnimatedSceneLocation) locObject).applyOverlay(source, 1956101880);
				} else if (locObject instanceof SceneEntity) {
					((SceneEntity) locObject).bindEffectOnce(source, (byte) 16);
				} else if (locObject instanceof AnimatedLocationEntity) {
					((AnimatedLocationEntity) locObject).pushClientStateWithFlags(source, 1010115364);
				} else if (locObject instanceof DecorObject) {
					((DecorObject) locObject).setSource(source, -2136924508);
				}
			}
		}

	}

	/**
	 * Does the same work as notifyLocAdded.
	 */
	static final void notifyLocChanged(int plane, int type, int x, int y, LocCustomisation source) {
		if (x >= 1 && y >= 1 && x <= client.worldMap.getWidthTiles((byte) 9) - 2 && y <= client.worldMap.getHeightTiles(348944099) - 2) {
			if (client.worldMap.getRenderer((byte) -1) == null) {
				return;
			}

			WorldObject locObject = client.worldMap.getScene((byte) 110).getLocation(plane, type, x, y, (short) -19858);
			if (locObject != null) {
				if (locObject instanceof AnimatedSceneLocation) {
					((AnimatedSceneLocation) locObject).applyOverlay(source, 1950647917);
				} else if (locObject instanceof SceneEntity) {
					((SceneEntity) locObject).bindEffectOnce(source, (byte) 16);
				} else if (locObject instanceof AnimatedLocationEntity) {
					((AnimatedLocationEntity) locObject).pushClientStateWithFlags(source, -1222156326);
				} else if (locObject instanceof DecorObject) {
					((DecorObject) locObject).setSource(source, -2136924508);
				}
			}
		}

	}

	/**
	 * Replaces the object of the given type at a tile: it clears the slot, then places locId if
	 * that is non-negative, so a negative id only removes. Tiles closer than one tile to the map
	 * edge are ignored.
	 */
	static final void queueLocChange(int plane, int type, int x, int y, int locId, int rotation, int shape, int animation, int variant) {
		if (x >= 1 && y >= 1 && x <= client.worldMap.getWidthTiles((byte) -76) - 2 && y <= client.worldMap.getHeightTiles(262168592) - 2) {
			// renderLevel is where the object is drawn and plane is the level it belongs to; both
			// go to placeLocation. Plane 3 is never raised, so renderLevel stays at most 3.
			int renderLevel = plane;
			// locs on a bridge tile are drawn one level higher
			if (plane < 3 && client.worldMap.getTileFlagMap(-492776040).isBridgeTileChecked(x, y, (byte) -71)) {
				++renderLevel;
			}

			// With no renderer, nothing in the scene is touched and reachability is not
			// recomputed.
			if (client.worldMap.getRenderer((byte) -1) == null) {
				return;
			}

			client.worldMap.getScene((byte) 77).clearLocation(LinkList.dataFile, plane, type, x, y, -1379346941);
			if (locId >= 0) {
				// The music setting's level is forced to 1 while placing and then set back, so
				// placeLocation reads 1 whatever value was set before; the saved level must be
				// restored after placement.
				int savedOption = ClientState.settings.music.getLevel(-1274846830);
				ClientState.settings.readPacketData(ClientState.settings.music, 1, (byte) 14);
				client.worldMap.getScene((byte) 107).placeLocation(LinkList.dataFile, renderLevel, plane, x, y, locId, rotation, shape, animation, variant, (byte) -12);
				ClientState.settings.readPacketData(ClientState.settings.music, savedOption, (byte) 14);
			}

			// Reachability for the local player's level is recomputed after each change that
			// reaches the scene.
			TileFlagMap.markReachableTiles(ComponentLoader.localPlayer.level, -2113152131);
		}

	}

	/**
	 * Does the same work as queueLocChange: it clears the slot and places locId when that is
	 * non-negative.
	 */
	static final void sendObjectRemove(int plane, int type, int x, int y, int locId, int rotation, int shape, int animation, int variant) {
		if (x >= 1 && y >= 1 && x <= client.worldMap.getWidthTiles((byte) 18) - 2 && y <= client.worldMap.getHeightTiles(245255836) - 2) {
			int renderLevel = plane;
			// locs on a bridge tile are drawn one level higher
			if (plane < 3 && client.worldMap.getTileFlagMap(-334231485).isBridgeTileChecked(x, y, (byte) -125)) {
				++renderLevel;
			}

			if (client.worldMap.getRenderer((byte) -1) == null) {
				return;
			}

			client.worldMap.getScene((byte) 123).clearLocation(LinkList.dataFile, plane, type, x, y, 1107181620);
			if (locId >= 0) {
				int savedOption = ClientState.settings.music.getLevel(-2093476345);
				ClientState.settings.readPacketData(ClientState.settings.music, 1, (byte) 14);
				client.worldMap.getScene((byte) 73).placeLocation(LinkList.dataFile, renderLevel, plane, x, y, locId, rotation, shape, animation, variant, (byte) -3);
				ClientState.settings.readPacketData(ClientState.settings.music, savedOption, (byte) 14);
			}

			TileFlagMap.markReachableTiles(ComponentLoader.localPlayer.level, -499435802);
		}

	}

	/**
	 * Does the same work as queueLocChange: it clears the slot and places locId when that is
	 * non-negative.
	 */
	static final void sendObjectAddEvent(int plane, int type, int x, int y, int locId, int rotation, int shape, int animation, int variant) {
		if (x >= 1 && y >= 1 && x <= client.worldMap.getWidthTiles((byte) 78) - 2 && y <= client.worldMap.getHeightTiles(-890133135) - 2) {
			int renderLevel = plane;
			// locs on a bridge tile are drawn one level higher
			if (plane < 3 && client.worldMap.getTileFlagMap(886596426).isBridgeTileChecked(x, y, (byte) -49)) {
				++renderLevel;
			}

			if (client.worldMap.getRenderer((byte) -1) == null) {
				return;
			}

			client.worldMap.getScene((byte) 99).clearLocation(LinkList.dataFile, plane, type, x, y, -401165137);
			if (locId >= 0) {
				int savedOption = ClientState.settings.music.getLevel(2050245376);
				ClientState.settings.readPacketData(ClientState.settings.music, 1, (byte) 14);
				client.worldMap.getScene((byte) 119).placeLocation(LinkList.dataFile, renderLevel, plane, x, y, locId, rotation, shape, animation, variant, (byte) 11);
				ClientState.settings.readPacketData(ClientState.settings.music, savedOption, (byte) 14);
			}

			TileFlagMap.markReachableTiles(ComponentLoader.localPlayer.level, -694642907);
		}

	}

	/**
	 * Temporary entries are flushed before persistent ones, so in one flush a customisation on a
	 * tile is applied after any replacement there.
	 */
	static final void flushLocs() {
		for (TemporaryLoc loc = (TemporaryLoc) temporaryLocs.getPrevious(-739597389); null != loc; loc = (TemporaryLoc) temporaryLocs.advanceCursorPrev(-68495933)) {
			sendLoc(loc, false);
		}

		for (TemporaryLoc loc = (TemporaryLoc) persistentLocs.getPrevious(-739597389); null != loc; loc = (TemporaryLoc) persistentLocs.advanceCursorPrev(-1947477831)) {
			sendLoc(loc, true);
		}

	}

	/**
	 * Does the same work as flushLocs.
	 */
	static final void flushLocsAlt() {
		for (TemporaryLoc loc = (TemporaryLoc) temporaryLocs.getPrevious(-739597389); null != loc; loc = (TemporaryLoc) temporaryLocs.advanceCursorPrev(-745750948)) {
			sendLoc(loc, false);
		}

		for (TemporaryLoc loc = (TemporaryLoc) persistentLocs.getPrevious(-739597389); null != loc; loc = (TemporaryLoc) persistentLocs.advanceCursorPrev(-875784403)) {
			sendLoc(loc, true);
		}

	}

	/**
	 * Reads one bit-packed block of per-slot markers in four passes. The first two go over the
	 * high-priority list, for slots whose flag bit 0 is clear and then set; the last two go over
	 * the low-priority list, for set and then clear. Each pass must end with its skip counter at
	 * zero, or the data is malformed and an exception is thrown, wrapped with this method's tag.
	 */
	static final void decodeLocBits(CipheredBitBuffer buffer, byte unused) {
		try {
			// Counts the remaining slots in the current run that have no update; after each pass
			// it must be zero before the next pass starts.
			int skip = 0;

			buffer.beginBitAccessWithArg(-1576476004);
			int slot;
			for (int position = 0; position < MobSyncDecoder.highPriorityCount * -1022106177; ++position) {
				slot = MobSyncDecoder.highPriorityIndices[position];
				if (0 == (MobSyncDecoder.syncFlags[slot] & 1)) {
					if (skip > 0) {
						--skip;
						MobSyncDecoder.syncFlags[slot] |= 2;
					} else if (0 == buffer.readBitsA(1, -680508911)) {
						skip = SceneLoader.readVarSize(buffer, (byte) 2);
						MobSyncDecoder.syncFlags[slot] |= 2;
					} else {
						// A 1 bit means this slot has an update, which is decoded in place.
						MobSyncDecoder.decodeMovementUpdate(buffer, slot);
					}
				}
			}

			buffer.endBitAccessWithArg(1483022358);
			if (0 != skip) {
				throw new RuntimeException();
			} else {
				buffer.beginBitAccessWithArg(-1019354781);

				for (slot = 0; slot < -1022106177 * MobSyncDecoder.highPriorityCount; ++slot) {
					int actorIndex = MobSyncDecoder.highPriorityIndices[slot];
					if ((MobSyncDecoder.syncFlags[actorIndex] & 1) != 0) {
						if (skip > 0) {
							--skip;
							MobSyncDecoder.syncFlags[actorIndex] |= 2;
						} else if (0 == buffer.readBitsA(1, -1081673643)) {
							skip = SceneLoader.readVarSize(buffer, (byte) 2);
							MobSyncDecoder.syncFlags[actorIndex] |= 2;
						} else {
							MobSyncDecoder.decodeMovementUpdate(buffer, actorIndex);
						}
					}
				}

				buffer.endBitAccessWithArg(-2041738197);
				if (skip != 0) {
					throw new RuntimeException();
				} else {
					buffer.beginBitAccessWithArg(-669148449);

					for (slot = 0; slot < 1597275185 * MobSyncDecoder.lowPriorityCount; ++slot) {
						int actorIndex = MobSyncDecoder.lowPriorityIndices[slot];
						if (0 != (MobSyncDecoder.syncFlags[actorIndex] & 1)) {
							if (skip > 0) {
								--skip;
								MobSyncDecoder.syncFlags[actorIndex] |= 2;
							} else if (buffer.readBitsA(1, 1975896662) == 0) {
								skip = SceneLoader.readVarSize(buffer, (byte) 2);
								MobSyncDecoder.syncFlags[actorIndex] |= 2;
							} else if (SpinningSceneY.processNpcSync(buffer, actorIndex, 1425022758)) {
								MobSyncDecoder.syncFlags[actorIndex] |= 2;
							}
						}
					}

					buffer.endBitAccessWithArg(-1350215965);
					if (skip != 0) {
						throw new RuntimeException();
					} else {
						buffer.beginBitAccessWithArg(-1122031720);

						for (slot = 0; slot < 1597275185 * MobSyncDecoder.lowPriorityCount; ++slot) {
							int actorIndex = MobSyncDecoder.lowPriorityIndices[slot];
							if (0 == (MobSyncDecoder.syncFlags[actorIndex] & 1)) {
								if (skip > 0) {
									--skip;
									MobSyncDecoder.syncFlags[actorIndex] |= 2;
								} else if (buffer.readBitsA(1, -1042990873) == 0) {
									skip = SceneLoader.readVarSize(buffer, (byte) 2);
									MobSyncDecoder.syncFlags[actorIndex] |= 2;
								} else if (SpinningSceneY.processNpcSync(buffer, actorIndex, 1425022758)) {
									MobSyncDecoder.syncFlags[actorIndex] |= 2;
								}
							}
						}

						buffer.endBitAccessWithArg(-1185088723);
						if (skip != 0) {
							throw new RuntimeException();
						} else {
							// Both counts are reset and rebuilt from slots 1 to 2047; slot 0 is
							// never listed.
							MobSyncDecoder.highPriorityCount = 0;
							MobSyncDecoder.lowPriorityCount = 0;

							// rebuild the active and inactive index lists
							for (slot = 1; slot < 2048; ++slot) {
								// The shift moves the flag 2 set in this block down to bit 0, so
								// slots skipped now fall into the bit-set passes next time; the
								// old bit 0 is dropped.
								MobSyncDecoder.syncFlags[slot] >>= 1;
								if (null != client.players[slot]) {
									// Slots with a player go to the high-priority list and the
									// rest to the low-priority list. Each write increments the
									// count and stores at the new count minus one, so slots are
									// appended in order.
									MobSyncDecoder.highPriorityIndices[(MobSyncDecoder.highPriorityCount -= 618722753) * -1022106177 - 1] = slot;
								} else {
									MobSyncDecoder.lowPriorityIndices[(MobSyncDecoder.lowPriorityCount -= 241869615) * 1597275185 - 1] = slot;
								}
							}

						}
					}
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "afe.b(" + ')');
		}
	}

	/**
	 * Script op: pops a selector from the int stack and pushes 1 or 0 for Display.firstFlag,
	 * secondFlag or thirdFlag at selector 0, 1 or 2. Any other selector throws, wrapped with this
	 * method's tag, and the selector stays popped.
	 */
	final static void pushFlagOp(ScriptState frame, int ignored) {
		try {
			// Pops by moving the pointer down and reading the slot it now points at. The write
			// below moves the pointer back up and stores at pointer minus one, so the stack depth
			// ends unchanged.
			int op = frame.intStack[(frame.intStackPointer -= -907097457) * 699208815];
			if (op == 0) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = Display.firstFlag?1:0;
			} else if (op == 1) {
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = Display.secondFlag?1:0;
			} else {
				if (op != 2) {
					throw new RuntimeException();
				}
				frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = Display.thirdFlag?1:0;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "afe.agz(" + ')');
		}
	}
}
