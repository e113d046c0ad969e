/**
 * Keeps pending changes to map locations on two lists and applies them to the scene:
 * dynamicEffects entries place a location by id, shape and rotation through placeObject, while
 * staticEffects entries hand a Frame2 to applyToLocation. addOrUpdateDynamic and addOrUpdateStatic
 * find or create one entry per plane, tile and type, and mark it dirty. The walk methods re-mark
 * live entries dirty and unlink those flagged removed. applyEffect applies a dirty entry once, or
 * restores the location that loadAnimInfo saved when the entry is flagged removed. The class also
 * holds helpers that replace a scene object and attach frames to scene entities, a bit-stream
 * decoder for per-entity sync flags, and a script op that pushes one of three boolean flags.
 */
public final class LocationChange extends LinkedNode {
	/**
	 * Entries that carry a Frame2 instead of a delay; only addOrUpdateStatic links into it, and
	 * every loop here walks it from getPrevious through advanceCursorPrev.
	 */
	public static NodeList2 staticEffects = new NodeList2();
	/**
	 * Layer selector; loadAnimInfo looks up 0 with peekWallPrimary, 1 with peekDecorationPrimary,
	 * 2 with findLocObject and 3 with getTileOverlay, and any other value finds nothing.
	 */
	int	type;
	public int tileX;
	public int tileY;
	/**
	 * Id of the location that loadAnimInfo found in the scene; when it is negative, applyEffect
	 * restores without asking isAllowed first.
	 */
	int	animId;
	int	animCycle;
	int	animOffset;
	/**
	 * Id of the location a dynamic entry places; when it is negative, applyEffect skips the
	 * isAllowed check before applying.
	 */
	public int destX;
	static long	uid = 6136278905757716081L;
	int	plane;
	/**
	 * Sits in the same placeObject and isAllowed argument slot as animOffset, which loadAnimInfo
	 * takes from getRotation.
	 */
	int	destY;
	/**
	 * Set on every create, update and list walk, and cleared by applyEffect after applying, so
	 * each mark leads to at most one application.
	 */
	boolean	dirty = true;
	/**
	 * Both addOrUpdate methods clear this, so sending a change again for the same key cancels a
	 * pending restore.
	 */
	boolean	removed = false;
	public static NodeList2 dynamicEffects = new NodeList2();
	/**
	 * Fills the same placeObject argument slot as animCycle, which loadAnimInfo takes from
	 * getShape.
	 */
	public int delay;
	/**
	 * Only addOrUpdateStatic sets this; applyEffect passes it to applyToLocation.
	 */
	Frame2 frame;

	/**
	 * Marks every live entry dirty so the next apply pass places it again, and unlinks entries
	 * flagged removed instead of marking them.
	 */
	public static final void updateAllEffects() {
		for (LocationChange change = (LocationChange) dynamicEffects.getPrevious(-739597389); null != change;
				change = (LocationChange) dynamicEffects.advanceCursorPrev(-851258933)) {
			if (!change.removed) {
				change.dirty = true;

				// Only dynamic entries inside the map get refreshSpriteInfo; bounds run from 0 up
				// to size minus 1, so on a map 64 tiles wide x may be 0 to 63, which is wider than
				// the 1 to size minus 2 range that applyEffect demands.
				if (-2064093633 * change.tileX >= 0 && change.tileY * 829451813 >= 0
						&& change.tileX * -2064093633 < client.worldMap.getSizeX((byte) 18)
						&& change.tileY * 829451813 < client.worldMap.getSizeY(1963208752)) {
                    OffsetPlacement.refreshSpriteInfo(change, (byte) 84);
                }
			} else {
				change.unlink((byte) 98);
			}
		}

		// Static entries are only marked or dropped here; they get no bounds check and no
		// refreshSpriteInfo.
		for (LocationChange change = (LocationChange ) staticEffects.getPrevious(-739597389); null != change;
				change = (LocationChange ) staticEffects.advanceCursorPrev(-823001810)) {
			if (!change.removed) {
				change.dirty = true;
			} else {
				change.unlink((byte) -109);
			}
		}

	}

	/**
	 * Plane, tile and type form the lookup key, so repeated calls for the same key reuse one
	 * entry. For example, two calls for the same wall with destX 5 and then destX 9 leave a single
	 * entry that holds 9, dirty and not removed.
	 */
	public static void addOrUpdateDynamic(int plane, int tileX, int tileY, int type, int destX, int destY, int delay) {
		LocationChange change = null;

		for (LocationChange candidate = (LocationChange ) dynamicEffects.getPrevious(-739597389); null != candidate;
				candidate = (LocationChange ) dynamicEffects.advanceCursorPrev(-1751881235)) {
			// The scan stops at the first match; entries with the same tile but a different type
			// or plane stay separate.
			if ((plane == candidate.plane * -301775349) && tileX == -2064093633 * candidate.tileX && tileY == (candidate.tileY * 829451813)
					&& (1271074141 * candidate.type == type)) {
				change = candidate;
				break;
			}
		}

		if (null == change) {
			// The key fields are set before refreshSpriteInfo runs, because that call receives the
			// whole entry.
			change = new LocationChange();
			change.plane = plane * 1513264547;
			change.type = type * -179589387;
			change.tileX = tileX * -823623233;
			change.tileY = tileY * 235929005;

			// A new entry off the map is still linked and will still be updated; it simply gets no
			// refreshSpriteInfo.
			if (tileX >= 0 && tileY >= 0 && tileX < client.worldMap.getSizeX((byte) -20)
					&& tileY < client.worldMap.getSizeY(2037000119)) {
                OffsetPlacement.refreshSpriteInfo(change, (byte) 76);
            }
			dynamicEffects.linkLast(change, -2142790978);
		}

		// Written on every call, found or new, so the latest call for a key wins.
		change.destX = destX * 154883209;
		change.destY = destY * 1946671981;
		change.delay = delay * -487948135;
		change.dirty = true;
		change.removed = false;
	}

	/**
	 * Same find-or-create as addOrUpdateDynamic, keyed by plane, tile and type, but it stores a
	 * frame instead of a delay and does no bounds check or refreshSpriteInfo on creation.
	 */
	static void addOrUpdateStatic(int plane, int tileX, int tileY, int type, int destX, int destY, Frame2 frame) {
		LocationChange change = null;

		for (LocationChange candidate = (LocationChange ) staticEffects.getPrevious(-739597389); candidate != null;
				candidate = (LocationChange ) staticEffects.advanceCursorPrev(-49098596)) {
			if (-301775349 * candidate.plane == plane && tileX == candidate.tileX * -2064093633 && tileY == 829451813 * candidate.tileY
					&& candidate.type * 1271074141 == type) {
				change = candidate;
				break;
			}
		}

		if (change == null) {
			change = new LocationChange();
			change.plane = plane * 1513264547;
			change.type = type * -179589387;
			change.tileX = -823623233 * tileX;
			change.tileY = tileY * 235929005;
			staticEffects.linkLast(change, -1563463487);
		}

		change.destX = destX * 154883209;
		change.destY = 1946671981 * destY;
		change.frame = frame;
		change.dirty = true;
		change.removed = false;
	}

	/**
	 * applyLocation chooses between two paths: false places a location through placeObject, and
	 * true sets an entity frame through applyToLocation. Entries that fail every condition stay
	 * linked and are tried again on a later call.
	 */
	static final void applyEffect(LocationChange sub, boolean applyLocation) {
		if (sub.removed) {
			// Restoring waits until the saved location type passes isAllowed, unless no location
			// was saved; until then the entry stays flagged and linked.
			if (0 > sub.animId * 1160270433 || LocationLoadCheck.isAllowed(client.worldMap.getLocTypeList(-927657738), (1160270433 * sub.animId),
					(sub.animOffset * -299830791), 771400614)) {
				if (!applyLocation) {
					LocationHelper.placeObject(-301775349 * sub.plane, 1271074141 * sub.type, -2064093633 * sub.tileX, 829451813 * sub.tileY, sub.animId * 1160270433,
							1848831997 * sub.animCycle, -299830791 * sub.animOffset, -1, 0, (byte) -118);
				} else {
					// Passes a null frame, so the location's frame is cleared rather than set to
					// the stored one.
					LocationHelper.applyToLocation(-301775349 * sub.plane, 1271074141 * sub.type, -2064093633 * sub.tileX, sub.tileY * 829451813, null, (byte) 39);
				}
				// Unlinked only after a successful restore, so a restore that is still waiting is
				// retried.
				sub.unlink((byte) 25);
			}
		} else if ((sub.dirty) && (sub.tileX * -2064093633 >= 1) && (829451813 * sub.tileY >= 1)
				&& (sub.tileX * -2064093633 <= client.worldMap.getSizeX((byte) 5) - 2) && ((829451813 * sub.tileY <= client.worldMap.getSizeY(-39519805) - 2))
				&& ((sub.destX * -94871111 < 0) || (LocationLoadCheck.isAllowed(client.worldMap.getLocTypeList(-59848647), (sub.destX * -94871111),
						(sub.destY * 2025678437), 771400614)))) {
			// Gets here only when the entry is dirty, its tile lies in 1 to size minus 2 on both
			// axes (on a map 64 wide, x from 1 to 62), and destX is negative or its type passes
			// isAllowed.
			if (!applyLocation) {
				LocationHelper.placeObject(-301775349 * sub.plane, 1271074141 * sub.type, -2064093633 * sub.tileX, sub.tileY * 829451813, sub.destX * -94871111,
						sub.delay * 1303106473, (sub.destY * 2025678437), -1, 0, (byte) -49);
			} else {
				LocationHelper.applyToLocation(-301775349 * sub.plane, 1271074141 * sub.type, -2064093633 * sub.tileX, sub.tileY * 829451813, sub.frame, (byte) -123);
			}
			// Cleared even on the frame path, so the same frame is not reapplied until something
			// marks the entry dirty again.
			sub.dirty = false;

			// On the placeObject path, the entry is dropped once it no longer differs from what
			// was saved: both ids are absent, or id, shape and rotation all match the saved
			// location.
			if (!applyLocation && sub.destX * -94871111 == 1160270433 * sub.animId && -1 == 1160270433 * sub.animId) {
				sub.unlink((byte) -42);
			} else if ((!applyLocation) && (sub.destX * -94871111 == 1160270433 * sub.animId) && (sub.animCycle * 1848831997 == sub.delay * 1303106473)
					&& (sub.animOffset * -299830791 == sub.destY * 2025678437)) {
				sub.unlink((byte) 111);
			}
		}
	}

	/**
	 * Same steps as updateAllEffects: marks live entries dirty, refreshes dynamic ones inside the
	 * map and unlinks removed ones.
	 */
	public static final void refreshAllEffects() {
		for (LocationChange change = (LocationChange) dynamicEffects.getPrevious(-739597389); null != change;
				change = (LocationChange) dynamicEffects.advanceCursorPrev(-450575289)) {
			if (!change.removed) {
				change.dirty = true;

				if (-2064093633 * change.tileX >= 0 && change.tileY * 829451813 >= 0
						&& change.tileX * -2064093633 < client.worldMap.getSizeX((byte) 36)
						&& change.tileY * 829451813 < client.worldMap.getSizeY(2022658007)) {
                    OffsetPlacement.refreshSpriteInfo(change, (byte) 10);
                }
			} else {
				change.unlink((byte) -19);
			}
		}

		for (LocationChange change = (LocationChange ) staticEffects.getPrevious(-739597389); null != change;
				change = (LocationChange ) staticEffects.advanceCursorPrev(-932993289)) {
			if (!change.removed) {
				change.dirty = true;
			} else {
				change.unlink((byte) 34);
			}
		}

	}

	/**
	 * Looks up the entity in the given layer of the tile and hands it the frame, using the setter
	 * that matches its class. A null entity, another class, a missing scene or a tile outside 1 to
	 * size minus 2 does nothing. The instanceof tests run in order, so a class that matches more
	 * than one test takes the first branch.
	 */
	static final void applyLocationEffect(int plane, int layer, int tileX, int tileY, Frame2 frame) {
		if (tileX >= 1 && (tileY >= 1) && (tileX <= client.worldMap.getSizeX((byte) 12) - 2)
				&& (tileY <= client.worldMap.getSizeY(1504998465) - 2)) {
			if (client.worldMap.getScene((byte) -1) == null) {
				return;
			}

			LocationEntity location = client.worldMap.getLocationManager((byte) 88).getEntity(plane, layer, tileX, tileY, (short) -9149);

			if (location != null) {
				if ((location instanceof WallEntity)) {
					((WallEntity) location).attachSubEntity(frame, 1956101880);
				} else if ((location instanceof GroundDecorationEntity)) {
					((GroundDecorationEntity) location).setFrame(frame, (byte) 16);
				} else if ((location instanceof DecorationEntity)) {
					((DecorationEntity) location).renderDecorationAt(frame, 1010115364);
				} else if ((location instanceof SceneryEntity)) {
					((SceneryEntity) location).setFrame(frame, -2136924508);
				}
			}
		}
	}

	/**
	 * Removes the location with this id from the tile, adds a new one when graphic is zero or
	 * more, then recomputes reachability for the local player's plane. For example, plane 1 on a
	 * bridge tile is added at plane 2, while removal still uses plane 1.
	 */
	static final void addSceneObject(int plane, int id, int tileX, int tileY, int graphic, int graphicHeight, int graphicCenterDelay, int graphicStartDelay, int animDelay) {
		if (tileX >= 1 && (tileY >= 1) && (tileX <= client.worldMap.getSizeX((byte) -76) - 2)
				&& (tileY <= client.worldMap.getSizeY(262168592) - 2)) {
			int adjustedPlane = plane;

			// The plane is raised only below 3, so adjustedPlane never goes above 3.
			if (adjustedPlane < 3 && client.worldMap.getBridgeMap(-492776040).isBridgeTileChecked(tileX, tileY, (byte) -71)) {
				adjustedPlane++;
			}

			// Returns before any change, so with no scene loaded, reachability is not recomputed
			// either.
			if (client.worldMap.getScene((byte) -1) == null) {
				return;
			}

			// Removal runs even when graphic is negative, so a negative graphic only deletes.
			client.worldMap.getLocationManager((byte) 77).removeLocation(Canvas2.renderContext, plane, id, tileX, tileY, -1379346941);

			if (graphic >= 0) {
				// The setting is forced to 1 while the location is added, then restored
				int i = ClientState.settings.sceneDetail.getValue(-1274846830);
				ClientState.settings.setValue(ClientState.settings.sceneDetail, 1, (byte) 14);

				client.worldMap.getLocationManager((byte) 107).addLocation(Canvas2.renderContext, adjustedPlane, plane, tileX, tileY, graphic, graphicHeight,
						graphicCenterDelay, graphicStartDelay, animDelay, (byte) -12);

				// Puts back the value read before the add, so the forced detail level lasts only
				// for the addLocation call.
				ClientState.settings.setValue(ClientState.settings.sceneDetail, i, (byte) 14);
			}

			// Runs after every change inside the map, including pure removals, because walls and
			// objects can change which tiles are reachable.
			RegionUtil.markReachableTiles(ComponentLoader.localPlayer.plane, -2113152131);
		}
	}

	LocationChange() {}

/**
 * Visits every dynamic entry with false first, then every static entry with true.
 */
static final void renderAllEffects() {
    for (LocationChange change = (LocationChange)dynamicEffects.getPrevious(-739597389); null != change; change = (LocationChange)dynamicEffects.advanceCursorPrev(-745750948))
        DecorationEntity.updateDecorationState(change, false, 989603727);

    for (LocationChange change = (LocationChange)staticEffects.getPrevious(-739597389); null != change; change = (LocationChange)staticEffects.advanceCursorPrev(-875784403))
        DecorationEntity.updateDecorationState(change, true, -1006808949);
}

	/**
	 * Same steps as addSceneObject: removes by id, adds with a bridge-raised plane under a forced
	 * sceneDetail of 1, then recomputes reachability.
	 */
	static final void addSceneObjectNoFade(int plane, int id, int tileX, int tileY, int graphic, int graphicHeight, int graphicCenterDelay, int graphicStartDelay, int animDelay) {
		if ((tileX >= 1) && (tileY >= 1) && (tileX <= client.worldMap.getSizeX((byte) 78) - 2)
				&& (tileY <= client.worldMap.getSizeY(-890133135) - 2)) {
			int adjustedPlane = plane;

			if (adjustedPlane < 3 && client.worldMap.getBridgeMap(886596426).isBridgeTileChecked(tileX, tileY, (byte) -49)) {
				adjustedPlane++;
			}

			if (client.worldMap.getScene((byte) -1) == null) {
				return;
			}

			client.worldMap.getLocationManager((byte) 99).removeLocation(Canvas2.renderContext, plane, id, tileX, tileY, -401165137);

			if (graphic >= 0) {
				int i = ClientState.settings.sceneDetail.getValue(2050245376);
				ClientState.settings.setValue(ClientState.settings.sceneDetail, 1, (byte) 14);

				client.worldMap.getLocationManager((byte) 119).addLocation(Canvas2.renderContext, adjustedPlane, plane, tileX, tileY, graphic, graphicHeight,
						graphicCenterDelay, graphicStartDelay, animDelay, (byte) 11);

				ClientState.settings.setValue(ClientState.settings.sceneDetail, i, (byte) 14);
			}

			RegionUtil.markReachableTiles(ComponentLoader.localPlayer.plane, -694642907);
		}
	}

/**
 * Same dispatch as applyLocationEffect, with id passed in the layer slot of getEntity.
 */
static final void applyTileEffect(int plane, int id, int tileX, int tileY, Frame2 frame) {
    if (tileX >= 1 && (tileY >= 1) && (tileX <= client.worldMap.getSizeX((byte) 9) - 2)
            && (tileY <= client.worldMap.getSizeY(348944099) - 2)) {
        if (client.worldMap.getScene((byte) -1) == null) {
            return;
        }

        LocationEntity location = client.worldMap.getLocationManager((byte) 110).getEntity(plane, id, tileX, tileY, (short) -19858);

        if (null != location) {
            if (location instanceof WallEntity) {
                ((WallEntity) location).attachSubEntity(frame, 1950647917);
            } else if (location instanceof GroundDecorationEntity) {
                ((GroundDecorationEntity) location).setFrame(frame, (byte) 16);
            } else if (location instanceof DecorationEntity) {
                ((DecorationEntity) location).renderDecorationAt(frame, -1222156326);
            } else if (location instanceof SceneryEntity) {
                ((SceneryEntity) location).setFrame(frame, -2136924508);
            }
        }
    }
}

/**
 * Same steps as addSceneObject, with the same bridge plane rule and the same forced sceneDetail
 * during the add.
 */
static final void addSceneObjectTwo(int plane, int id, int tileX, int tileY, int graphic, int graphicHeight, int graphicCenterDelay, int graphicStartDelay, int animDelay) {
    if ((tileX >= 1) && (tileY >= 1) && (tileX <= client.worldMap.getSizeX((byte) 18) - 2)
            && (tileY <= client.worldMap.getSizeY(245255836) - 2)) {
        int adjustedPlane = plane;

        if (adjustedPlane < 3 && client.worldMap.getBridgeMap(-334231485).isBridgeTileChecked(tileX, tileY, (byte) -125)) {
            adjustedPlane++;
        }

        if (client.worldMap.getScene((byte) -1) == null) {
            return;
        }

        client.worldMap.getLocationManager((byte) 123).removeLocation(Canvas2.renderContext, plane, id, tileX, tileY, 1107181620);

        if (graphic >= 0) {
            int temp = ClientState.settings.sceneDetail.getValue(-2093476345);
            ClientState.settings.setValue(ClientState.settings.sceneDetail, 1, (byte) 14);

            client.worldMap.getLocationManager((byte) 73).addLocation(Canvas2.renderContext, adjustedPlane, plane, tileX, tileY, graphic, graphicHeight,
                    graphicCenterDelay, graphicStartDelay, animDelay, (byte) -3);

            ClientState.settings.setValue(ClientState.settings.sceneDetail, temp, (byte) 14);
        }

        RegionUtil.markReachableTiles(ComponentLoader.localPlayer.plane, -499435802);
    }
}

/**
 * Same steps as updateAllEffects.
 */
public static final void resetAllEffects() {
    for (LocationChange change = (LocationChange) dynamicEffects.getPrevious(-739597389); null != change;
            change = (LocationChange) dynamicEffects.advanceCursorPrev(-757109573)) {
        if (!change.removed) {
            change.dirty = true;

            if (-2064093633 * change.tileX >= 0 && change.tileY * 829451813 >= 0
                    && change.tileX * -2064093633 < client.worldMap.getSizeX((byte) -49)
                    && change.tileY * 829451813 < client.worldMap.getSizeY(-710237248)) {
                OffsetPlacement.refreshSpriteInfo(change, (byte) 40);
            }
        } else {
            change.unlink((byte) -95);
        }
    }

    for (LocationChange change = (LocationChange) staticEffects.getPrevious(-739597389); null != change;
            change = (LocationChange) staticEffects.advanceCursorPrev(308824916)) {
        if (!change.removed) {
            change.dirty = true;
        } else {
            change.unlink((byte) 4);
        }
    }

}

/**
 * Same traversal as renderAllEffects: dynamic entries with false, then static entries with true.
 */
static final void processAllEffects() {
    for (LocationChange change = (LocationChange) dynamicEffects.getPrevious(-739597389); null != change;
            change = (LocationChange) dynamicEffects.advanceCursorPrev(-68495933)) {
        DecorationEntity.updateDecorationState(change, false, 1172885243);
    }

    for (LocationChange change = (LocationChange) staticEffects.getPrevious(-739597389); null != change;
            change = (LocationChange) staticEffects.advanceCursorPrev(-1947477831)) {
        DecorationEntity.updateDecorationState(change, true, 224213068);
    }
}

	/**
	 * Records the location now in the scene at the entry's plane and tile, in the layer chosen by
	 * type, as id, rotation (animOffset) and shape (animCycle). applyEffect uses these to restore
	 * the location and to spot changes that are no-ops. With no scene loaded, it returns and
	 * leaves the fields as they were.
	 */
	static final void loadAnimInfo(LocationChange sub) {
		Scene scene = client.worldMap.getScene((byte) -1);

		if (null == scene) {
			return;
		}

		LocationEntity location = null;

		if (1271074141 * sub.type == 0) {
			location = (LocationEntity) scene.peekWallPrimary(-301775349 * sub.plane, -2064093633 * sub.tileX, sub.tileY * 829451813, -1180822402);
		}

		if (1271074141 * sub.type == 1) {
			location = (LocationEntity) scene.peekDecorationPrimary(sub.plane * -301775349, sub.tileX * -2064093633, sub.tileY * 829451813, 1881635645);
		}

		if ((1271074141 * sub.type == 2)) {
			location = (LocationEntity) scene.findLocObject(-301775349 * sub.plane, -2064093633 * sub.tileX, 829451813 * sub.tileY, client.sceneFilter, -1743114992);
		}

		if (3 == sub.type * 1271074141) {
			location = (LocationEntity) scene.getTileOverlay(-301775349 * sub.plane, -2064093633 * sub.tileX, 829451813 * sub.tileY, 185267385);
		}

		if (location != null) {
			sub.animId = location.getLocId((byte) 6) * 1732497825;
			sub.animOffset = location.getRotation(952404298) * 70451273;
			sub.animCycle = location.getShape((byte) 63) * -941759147;
		} else {
			// No location found: stores a fixed constant instead of an id, with zero rotation and
			// shape.
			sub.animId = -1732497825;
			sub.animOffset = 0;
			sub.animCycle = 0;
		}
	}

	/**
	 * Reads four bit-packed passes: high-priority indices with flag bit 0x1 clear, high with it
	 * set, low with it set, and low with it clear. In each pass, a 1 bit decodes that entity, and
	 * a 0 bit reads a skip count; that entity and the next skipCount eligible ones get 0x2 and
	 * read no more bits. Afterwards every index from 1 to 2047 is shifted and sorted into a list
	 * again.
	 */
	static final void sortEntitiesByFlags(BitBuffer buffer, byte t) {
		int skipCount = 0;
		int index;

		for (buffer.beginBitAccessWithArg(-1576476004), index = 0; index < MobSyncDecoder.highPriorityCount * -1022106177; index++) {
			int entityIndex = MobSyncDecoder.highPriorityIndices[index];

			if ((0 == (MobSyncDecoder.syncFlags[entityIndex] & 0x1))) {
				if (skipCount > 0) {
					skipCount--;
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else if (0 == buffer.readBitsA(1, -680508911)) {
					skipCount = BitReader.readSkipCount(buffer, (byte) 2);
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else {
					DisplayMode3.decodeUpdate(buffer, entityIndex, -1468656036);
				}
			}
		}

		buffer.endBitAccessWithArg(1483022358);

		// A skip run must end exactly at the pass's last eligible entity; a leftover count means
		// the stream and the lists disagree, so decoding stops with an exception.
		if (0 != skipCount) {
			throw new RuntimeException();
		} 

		buffer.beginBitAccessWithArg(-1019354781);

		for (index = 0; index < -1022106177 * MobSyncDecoder.highPriorityCount; index++) {
			int entityIndex = MobSyncDecoder.highPriorityIndices[index];

			if ((MobSyncDecoder.syncFlags[entityIndex] & 0x1) != 0) {
				if (skipCount > 0) {
					skipCount--;
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else if (0 == buffer.readBitsA(1, -1081673643)) {
					skipCount = BitReader.readSkipCount(buffer, (byte) 2);
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else {
					DisplayMode3.decodeUpdate(buffer, entityIndex, 594027705);
				}
			}
		}

		buffer.endBitAccessWithArg(-2041738197);

		if (skipCount != 0) {
			throw new RuntimeException();
		}

		buffer.beginBitAccessWithArg(-669148449);

		for (index = 0; index < 1597275185 * MobSyncDecoder.lowPriorityCount; index++) {
			int entityIndex = MobSyncDecoder.lowPriorityIndices[index];

			if ((0 != (MobSyncDecoder.syncFlags[entityIndex] & 0x1))) {
				if (skipCount > 0) {
					skipCount--;
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else if (buffer.readBitsA(1, 1975896662) == 0) {
					skipCount = BitReader.readSkipCount(buffer, (byte) 2);
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else if (SpawnDecoder.decodeSpawnedNpc(buffer, entityIndex, 1425022758)) {
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				}
			}
		}

		buffer.endBitAccessWithArg(-1350215965);

		if (skipCount != 0) {
			throw new RuntimeException();
		}

		buffer.beginBitAccessWithArg(-1122031720);

		for (index = 0; index < 1597275185 * MobSyncDecoder.lowPriorityCount; index++) {
			int entityIndex = MobSyncDecoder.lowPriorityIndices[index];

			if (0 == (MobSyncDecoder.syncFlags[entityIndex] & 0x1)) {
				if (skipCount > 0) {
					skipCount--;
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else if (buffer.readBitsA(1, -1042990873) == 0) {
					skipCount = BitReader.readSkipCount(buffer, (byte) 2);
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				} else if (SpawnDecoder.decodeSpawnedNpc(buffer, entityIndex, 1425022758)) {
					MobSyncDecoder.syncFlags[entityIndex] |= 0x2;
				}
			}
		}

		buffer.endBitAccessWithArg(-1185088723);

		if (skipCount != 0) {
			throw new RuntimeException();
		}

		// Counts are reset before the rebuild; index 0 is never put in either list because the
		// loop starts at 1.
		MobSyncDecoder.highPriorityCount = 0;
		MobSyncDecoder.lowPriorityCount = 0;

		for (index = 1; index < 2048; index++) {
			// The shift turns this update's 0x2 into the 0x1 that the next call splits its passes
			// on, so an entity skipped now is visited in the set-bit passes next time.
			MobSyncDecoder.syncFlags[index] >>= 1;

			// An index holding a player object goes to the high-priority list and any other index
			// to the low-priority list, in ascending index order.
			if (null != client.players[index]) {
				MobSyncDecoder.highPriorityIndices[(MobSyncDecoder.highPriorityCount -= 618722753) * -1022106177 - 1] = index;
			} else {
				MobSyncDecoder.lowPriorityIndices[(MobSyncDecoder.lowPriorityCount -= 241869615) * 1597275185 - 1] = index;
			}
		}
	}

	/**
	 * Pops a setting id from the script int stack and pushes the matching flag as 1 or 0; any id
	 * other than 0, 1 or 2 throws a RuntimeException.
	 */
	static final void pushBooleanSetting(ScriptState script, int t) {
		int settingId = script.intStack[(script.intStackPointer -= -907097457) * 699208815];

		if (settingId == 0) {
			script.intStack[(script.intStackPointer -= (907097457)) * 699208815 - 1] = SystemFlags.firstFlag ? 1 : 0;
		} else if (settingId == 1) {
			script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = SystemFlags.secondFlag ? 1 : 0;
		} else if (settingId == 2) {
			script.intStack[(script.intStackPointer -= 907097457) * 699208815 - 1] = SystemFlags.thirdFlag ? 1 : 0;
		} else {
			throw new RuntimeException();
		}
	}
}
