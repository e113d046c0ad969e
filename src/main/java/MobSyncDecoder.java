/**
 * Decodes the per-cycle player synchronisation packet and applies it to the client's player array.
 * The class is static-only and keeps shared tables indexed by player slot 0–2047. Slots are split
 * into a high-priority list (slots with a live Player) and a low-priority list (empty slots
 * tracked through a MobSnapshot of region, level, orientation and visibility). initLocalPlayer
 * seeds these tables from a bit stream. Each later packet then goes through decodePlayerInfo:
 * bit-level movement and add/remove records come first, and the byte-level update blocks queued in
 * pendingIndices are read after them. syncFlags carries a per-slot "skipped" marker from one cycle
 * into the ordering of the next.
 */
public class MobSyncDecoder {
	/**
	 * Per-slot marker bits. During a decode, bit 1 is set for each slot that was skipped or newly
	 * added. The closing shift moves it into bit 0, which the next decode uses to split each list
	 * into two passes.
	 */
	static byte[] syncFlags = new byte[2048];
	/**
	 * Per-slot movement type byte, passed to every step and move call. It is reset to
	 * MoveSpeed.WALK.id on clear and overwritten from the movement-type field of long moves.
	 */
	static byte[] facings = new byte[2048];
	/**
	 * Last appearance block received for each slot, kept so that a player re-added to the view can
	 * be rebuilt without the block being sent again.
	 */
	static PacketBuffer[] extendedBuffers = new PacketBuffer[2048];
	/**
	 * Last block passed to readEmotes for each slot, cached for the same re-add path as
	 * extendedBuffers.
	 */
	static PacketBuffer[] headIconBuffers = new PacketBuffer[2048];
	/**
	 * Number of slots queued in pendingIndices for this packet. It is always read and appended
	 * through the same pair of multipliers, so keep those in step if either changes.
	 */
	static int pendingIndexCount;
	static int[] pendingIndices = new int[2048];
	public static int highPriorityCount = 0;
	static int[] highPriorityIndices = new int[2048];
	static int lowPriorityCount = 0;
	static int[] lowPriorityIndices = new int[2048];
	/**
	 * Snapshot of each slot that has no live Player. It is created on removal or at initial sync,
	 * updated by the low-priority records, and consumed and nulled when the player is added back.
	 */
	static MobSnapshot[] syncEntries = new MobSnapshot[2048];
	static final int syncModeWalk = 1;
	static final int syncModeRun = 2;

	/**
	 * Drops every cached per-slot block and snapshot and puts all facings back to walk. The
	 * low-priority list and syncFlags are left as they are; initLocalPlayer rebuilds them.
	 */
	static void clearSyncTables() {
		highPriorityCount = 0;
		for (int i = 0; i < 2048; i++) {
			extendedBuffers[i] = null;
			headIconBuffers[i] = null;
			facings[i] = MoveSpeed.WALK.id;
			syncEntries[i] = null;
		}
	}

	/**
	 * Reads the initial full sync inside a single bit-access block. It creates the local Player
	 * from an absolute 30-bit position, then reads an 18-bit region record for each of the other
	 * 2046 slots in ascending order, skipping slot 0 and the local slot. The reads must stay in
	 * that exact order, because the stream carries no slot numbers.
	 */
	static final void initLocalPlayer(CipheredBitBuffer buf) {
		buf.beginBitAccessWithArg(-1589040890);
		int localIndex = 377978797 * client.localPlayerIndex;
		Player[] players = client.players;
		Player created = new Player(client.worldMap.getRenderer((byte) -1));
		players[localIndex] = created;
		ComponentLoader.localPlayer = created;
		Player player = created;
		player.serverIndex = localIndex * -1480464741;
		// Packed layout: level in bits 28–29, world tile X in bits 14–27, world tile Y in bits
		// 0–13. The world position is made local by subtracting the map base.
		int packed = buf.readBitsA(30, -1216962505);
		byte level = (byte) (packed >> 28);
		int x = packed >> 14 & 16383;
		int y = packed & 16383;
		TileCoord base = client.worldMap.getPosition((byte) -75);
		player.pathTileX[0] = x - 1288271395 * base.localX;
		player.pathTileZ[0] = y - base.localY * -1358567155;
		// World units are 512 per tile (tile << 9), plus 256 per footprint unit to centre the
		// model. For example, tile 10 with footprint 1 gives 5120 + 256 = 5376.
		player.setPosition(new Vector3((player.pathTileX[0] << 9) + (player.getFootprintSizeB((byte) 64) << 8),
				player.getTransform().translation.y,
				(player.pathTileZ[0] << 9) + (player.getFootprintSizeB((byte) 64) << 8)));
		player.renderLevel = level;
		player.level = level;
		client.currentLevel = level * -298810445;
		// A bridge flag on the tile draws the player one level higher, while the logical level
		// stays unchanged.
		if (client.worldMap.getTileFlagMap(1019094271).isBridgeTileChecked(player.pathTileX[0], player.pathTileZ[0], (byte) -104)) {
			++player.renderLevel;
		}

		// Cached appearance and emote blocks from an earlier session are re-applied to the new
		// Player so it renders before any fresh update block arrives.
		if (null != MobSyncDecoder.extendedBuffers[localIndex]) {
			player.readInfoBlock(MobSyncDecoder.extendedBuffers[localIndex], -971319439);
		}

		if (null != MobSyncDecoder.headIconBuffers[localIndex]) {
			player.readEmotes(MobSyncDecoder.headIconBuffers[localIndex], (byte) -80);
		}

		// The high-priority list now holds only the local slot. Its flag is cleared so that the
		// local slot falls into the first pass of the next decode.
		MobSyncDecoder.highPriorityCount = 0;
		MobSyncDecoder.highPriorityIndices[(MobSyncDecoder.highPriorityCount -= 618722753) * -1022106177 - 1] = localIndex;
		MobSyncDecoder.syncFlags[localIndex] = 0;
		MobSyncDecoder.lowPriorityCount = 0;

		for (int other = 1; other < 2048; ++other) {
			if (localIndex != other) {
				// 18 bits per slot: level in bits 16–17, region X in bits 8–15, region Y in bits
				// 0–7. They are repacked into the snapshot as level<<28 | x<<14 | y, the same
				// layout decodeAddedPlayer reads back.
				int bits = buf.readBitsA(18, -60106241);
				int plane = bits >> 16 & 3;
				int regionX = bits >> 8 & 255;
				int regionY = bits & 255;
				// Every remote slot starts absent: orientation 0, not hidden, not flagged, and
				// queued in the low-priority list.
				MobSnapshot snapshot = MobSyncDecoder.syncEntries[other] = new MobSnapshot();
				snapshot.packedPosition = ((regionX << 14) + (plane << 28) + regionY) * -394450247;
				snapshot.orientation = 0;
				snapshot.idleAnimId = 614306091;
				snapshot.hidden = false;
				snapshot.transparent = false;
				MobSyncDecoder.lowPriorityIndices[(MobSyncDecoder.lowPriorityCount -= 241869615) * 1597275185 - 1] = other;
				MobSyncDecoder.syncFlags[other] = 0;
			}
		}

		buf.endBitAccessWithArg(215816593);
		// The bit block has already been closed. The route and camera-animation controllers are
		// refreshed only when the renderer is in route mode or borderless screen mode.
		CameraControllerType modeType = SceneLoader.renderer.getSceneType(157384601);
		if (CameraControllerType.routeMode == modeType) {
			((PathRenderer) SceneLoader.renderer.getControllerAlt(765278332)).refreshRoute(-374887429);
		}

		ScreenMode2 screenMode = SceneLoader.renderer.getRendererType((short) -27447);
		if (ScreenMode2.BORDERLESS == screenMode) {
			((AnimationCameraFocus) SceneLoader.renderer.getRenderer(-340496534)).advanceAnimation(-456700541);
		}
	}

	/**
	 * Walks four passes, each in its own bit-access block: high-priority slots with flag bit 0
	 * clear, then those with it set, then low-priority slots with it set, then those with it
	 * clear. Inside a pass, a 0 bit starts a run: readVarCount gives how many further qualifying
	 * slots are skipped after the current one, and each skipped slot gets flag bit 1. A run that
	 * outlives its pass means the stream is misaligned, and a RuntimeException is thrown.
	 */
	static void decodeSyncUpdates(CipheredBitBuffer buf) {
		int skip = 0;
		buf.beginBitAccessWithArg(177761349);
		for (int n = 0; n < highPriorityCount * -1022106177; ++n) {
			int index = highPriorityIndices[n];
			if (0 == (syncFlags[index] & 1)) {
				if (skip > 0) {
					--skip;
					syncFlags[index] |= 2;
				} else if (0 == buf.readBitsA(1, 980966921)) {
					// The current slot is skipped too. For example, a count of 3 marks it and the
					// next three slots in this pass.
					skip = readVarCount(buf);
					syncFlags[index] |= 2;
				} else {
					// A 1 bit means the player has a movement or removal record. Removal may also
					// add the slot straight back.
					decodeMovementUpdate(buf, index);
				}
			}
		}
		buf.endBitAccessWithArg(2000960254);
		// The run length is checked after each pass, not only at the end, so a corrupt count fails
		// before later passes read bits meant for other slots.
		if (0 != skip) {
			throw new RuntimeException();
		}
		buf.beginBitAccessWithArg(-459483997);
		int n;
		for (n = 0; n < -1022106177 * highPriorityCount; ++n) {
			int index = highPriorityIndices[n];
			if ((syncFlags[index] & 1) != 0) {
				if (skip > 0) {
					--skip;
					syncFlags[index] |= 2;
				} else if (0 == buf.readBitsA(1, -1691089903)) {
					skip = readVarCount(buf);
					syncFlags[index] |= 2;
				} else {
					decodeMovementUpdate(buf, index);
				}
			}
		}
		buf.endBitAccessWithArg(-290656686);
		if (skip != 0) {
			throw new RuntimeException();
		}
		buf.beginBitAccessWithArg(-1745449113);
		for (n = 0; n < 1597275185 * lowPriorityCount; ++n) {
			int index = lowPriorityIndices[n];
			if (0 != (syncFlags[index] & 1)) {
				if (skip > 0) {
					--skip;
					syncFlags[index] |= 2;
				} else if (buf.readBitsA(1, -1411736735) == 0) {
					skip = readVarCount(buf);
					syncFlags[index] |= 2;
				} else if (decodeAddedPlayer(buf, index)) {
					syncFlags[index] |= 2;
				}
			}
		}
		buf.endBitAccessWithArg(-824425539);
		if (skip != 0) {
			throw new RuntimeException();
		}
		buf.beginBitAccessWithArg(-243276297);
		for (n = 0; n < 1597275185 * lowPriorityCount; ++n) {
			int index = lowPriorityIndices[n];
			if (0 == (syncFlags[index] & 1)) {
				if (skip > 0) {
					--skip;
					syncFlags[index] |= 2;
				} else if (buf.readBitsA(1, -571731986) == 0) {
					skip = readVarCount(buf);
					syncFlags[index] |= 2;
				} else if (decodeAddedPlayer(buf, index)) {
					syncFlags[index] |= 2;
				}
			}
		}
		buf.endBitAccessWithArg(-251565455);
		if (skip != 0) {
			throw new RuntimeException();
		} else {
			// Both lists are rebuilt from scratch in ascending slot order starting at 1. Slot 0 is
			// never listed, so it is never decoded.
			highPriorityCount = 0;
			lowPriorityCount = 0;
			for (n = 1; n < 2048; ++n) {
				// The shift moves this cycle's bit 1 into bit 0 and drops the old bit 0. Slots
				// skipped or added now are handled in the other pass group next time.
				syncFlags[n] >>= 1;
				if (null != client.players[n]) {
					highPriorityIndices[(highPriorityCount -= 618722753) * -1022106177 - 1] = n;
				} else {
					lowPriorityIndices[(lowPriorityCount -= 241869615) * 1597275185 - 1] = n;
				}
			}
		}
	}

	/**
	 * Entry point for one player-info packet. The pending list must be emptied before the movement
	 * pass, because decodeSyncUpdates fills it and decodePendingExtendedInfo drains it. Calling
	 * these out of order would read update blocks for the wrong slots.
	 */
	static final void decodePlayerInfo(CipheredBitBuffer buf, int expectedOffset) {
		pendingIndexCount = 0;
		decodeSyncUpdates(buf);
		decodePendingExtendedInfo(buf);
		// The decode must end exactly at the offset the caller expects. A mismatch throws with
		// both positions, which catches any field read with the wrong width.
		if (expectedOffset != -1122588973 * buf.position) {
			throw new RuntimeException(-1122588973 * buf.position + " " + expectedOffset);
		}
	}

	/**
	 * Runs the same sequence and offset check as decodePlayerInfo.
	 */
	static final void decodePlayerInfoLegacy(CipheredBitBuffer buf, int expectedOffset) {
		pendingIndexCount = 0;
		decodeSyncUpdates(buf);
		decodePendingExtendedInfo(buf);
		if (expectedOffset != -1122588973 * buf.position) {
			throw new RuntimeException(-1122588973 * buf.position + " " + expectedOffset);
		}
	}

	/**
	 * Throwing here blocks instantiation; the class holds only static state and methods.
	 */
	MobSyncDecoder() throws Throwable {
		throw new Error();
	}

	/**
	 * Uses the same four-pass layout, skip-run rules and list rebuild as decodeSyncUpdates,
	 * written as nested else blocks. Any change to the wire format must be made in both.
	 */
	static final void decodeSyncUpdatesLegacy(CipheredBitBuffer buf) {
		int skip = 0;
		buf.beginBitAccessWithArg(-1836779363);
		int n;
		for (n = 0; n < highPriorityCount * -1022106177; ++n) {
			int index = highPriorityIndices[n];
			if (0 == (syncFlags[index] & 1)) {
				if (skip > 0) {
					--skip;
					syncFlags[index] |= 2;
				} else if (0 == buf.readBitsA(1, -1776927426)) {
					skip = readVarCount(buf);
					syncFlags[index] |= 2;
				} else {
					decodeMovementUpdate(buf, index);
				}
			}
		}
		buf.endBitAccessWithArg(-1486084985);
		if (0 != skip) {
			throw new RuntimeException();
		} else {
			buf.beginBitAccessWithArg(198636679);
			for (n = 0; n < -1022106177 * highPriorityCount; ++n) {
				int index = highPriorityIndices[n];
				if ((syncFlags[index] & 1) != 0) {
					if (skip > 0) {
						--skip;
						syncFlags[index] |= 2;
					} else if (0 == buf.readBitsA(1, 124376218)) {
						skip = readVarCount(buf);
						syncFlags[index] |= 2;
					} else {
						decodeMovementUpdate(buf, index);
					}
				}
			}
			buf.endBitAccessWithArg(-350422959);
			if (skip != 0) {
				throw new RuntimeException();
			} else {
				buf.beginBitAccessWithArg(-1563004055);
				for (n = 0; n < 1597275185 * lowPriorityCount; ++n) {
					int index = lowPriorityIndices[n];
					if (0 != (syncFlags[index] & 1)) {
						if (skip > 0) {
							--skip;
							syncFlags[index] |= 2;
						} else if (buf.readBitsA(1, 1320474444) == 0) {
							skip = readVarCount(buf);
							syncFlags[index] |= 2;
						} else if (decodeAddedPlayer(buf, index)) {
							syncFlags[index] |= 2;
						}
					}
				}
				buf.endBitAccessWithArg(-1383987133);
				if (skip != 0) {
					throw new RuntimeException();
				} else {
					buf.beginBitAccessWithArg(-524698139);
					for (n = 0; n < 1597275185 * lowPriorityCount; ++n) {
						int index = lowPriorityIndices[n];
						if (0 == (syncFlags[index] & 1)) {
							if (skip > 0) {
								--skip;
								syncFlags[index] |= 2;
							} else if (buf.readBitsA(1, -543012137) == 0) {
								skip = readVarCount(buf);
								syncFlags[index] |= 2;
							} else if (decodeAddedPlayer(buf, index)) {
								syncFlags[index] |= 2;
							}
						}
					}
					buf.endBitAccessWithArg(1285797705);
					if (skip != 0) {
						throw new RuntimeException();
					} else {
						highPriorityCount = 0;
						lowPriorityCount = 0;
						for (n = 1; n < 2048; ++n) {
							syncFlags[n] >>= 1;
							if (null != client.players[n]) {
								highPriorityIndices[(highPriorityCount -= 618722753) * -1022106177 - 1] = n;
							} else {
								lowPriorityIndices[(lowPriorityCount -= 241869615) * 1597275185 - 1] = n;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reads a skip-run length: a 2-bit selector chooses 0, 5, 8 or 11 further bits, with 0 meaning
	 * no further bits and a count of 0. For example, selector 2 followed by 8 bits of 200 returns
	 * 200. An 11-bit count can reach 2047, which covers every slot.
	 */
	static int readVarCount(CipheredBitBuffer buf) {
		int width = buf.readBitsA(2, 712606073);
		int cnt;
		if (width == 0) {
			cnt = 0;
		} else if (width == 1) {
			cnt = buf.readBitsA(5, -1436665993);
		} else if (2 == width) {
			cnt = buf.readBitsA(8, -1726819008);
		} else {
			cnt = buf.readBitsA(11, 13079076);
		}
		return cnt;
	}

	/**
	 * Reads the same 2-bit-selector count layout as readVarCount.
	 */
	static int readVarCountLegacy(CipheredBitBuffer buf) {
		int width = buf.readBitsA(2, 1615196669);
		int cnt;
		if (width == 0) {
			cnt = 0;
		} else if (width == 1) {
			cnt = buf.readBitsA(5, -1876206608);
		} else if (2 == width) {
			cnt = buf.readBitsA(8, -1178323485);
		} else {
			cnt = buf.readBitsA(11, 1735203942);
		}

		return cnt;
	}

	/**
	 * Reads the same initial sync layout as initLocalPlayer: a 30-bit local position, then 18-bit
	 * region records for every other slot from 1 to 2047.
	 */
	static final void initLocalPlayerLegacy(CipheredBitBuffer buf) {
		buf.beginBitAccessWithArg(-294089158);
		int localIndex = 377978797 * client.localPlayerIndex;
		Player[] players = client.players;
		Player created = new Player(client.worldMap.getRenderer((byte) -1));
		players[localIndex] = created;
		ComponentLoader.localPlayer = created;
		Player player = created;
		player.serverIndex = localIndex * -1480464741;
		int packed = buf.readBitsA(30, 550620314);
		byte level = (byte) (packed >> 28);
		int x = packed >> 14 & 16383;
		int y = packed & 16383;
		TileCoord base = client.worldMap.getPosition((byte) -113);
		player.pathTileX[0] = x - 1288271395 * base.localX;
		player.pathTileZ[0] = y - base.localY * -1358567155;
		player.setPosition(new Vector3((player.pathTileX[0] << 9) + (player.getFootprintSizeB((byte) 64) << 8),
				player.getTransform().translation.y,
				(player.pathTileZ[0] << 9) + (player.getFootprintSizeB((byte) 64) << 8)));
		player.renderLevel = level;
		player.level = level;
		client.currentLevel = level * -298810445;
		if (client.worldMap.getTileFlagMap(1112266161).isBridgeTileChecked(player.pathTileX[0], player.pathTileZ[0], (byte) -32)) {
			++player.renderLevel;
		}

		if (null != MobSyncDecoder.extendedBuffers[localIndex]) {
			player.readInfoBlock(MobSyncDecoder.extendedBuffers[localIndex], -2047051051);
		}

		if (null != MobSyncDecoder.headIconBuffers[localIndex]) {
			player.readEmotes(MobSyncDecoder.headIconBuffers[localIndex], (byte) 80);
		}

		MobSyncDecoder.highPriorityCount = 0;
		MobSyncDecoder.highPriorityIndices[(MobSyncDecoder.highPriorityCount -= 618722753) * -1022106177 - 1] = localIndex;
		MobSyncDecoder.syncFlags[localIndex] = 0;
		MobSyncDecoder.lowPriorityCount = 0;

		for (int other = 1; other < 2048; ++other) {
			if (localIndex != other) {
				int bits = buf.readBitsA(18, 304736004);
				int plane = bits >> 16 & 3;
				int regionX = bits >> 8 & 255;
				int regionY = bits & 255;
				MobSnapshot snapshot = MobSyncDecoder.syncEntries[other] = new MobSnapshot();
				snapshot.packedPosition = ((regionX << 14) + (plane << 28) + regionY) * -394450247;
				snapshot.orientation = 0;
				snapshot.idleAnimId = 614306091;
				snapshot.hidden = false;
				snapshot.transparent = false;
				MobSyncDecoder.lowPriorityIndices[(MobSyncDecoder.lowPriorityCount -= 241869615) * 1597275185 - 1] = other;
				MobSyncDecoder.syncFlags[other] = 0;
			}
		}

		buf.endBitAccessWithArg(-1329555938);
		CameraControllerType modeType = SceneLoader.renderer.getSceneType(157384601);
		if (CameraControllerType.routeMode == modeType) {
			((PathRenderer) SceneLoader.renderer.getControllerAlt(765278332)).refreshRoute(-1347008572);
		}

		ScreenMode2 screenMode = SceneLoader.renderer.getRendererType((short) -16760);
		if (ScreenMode2.BORDERLESS == screenMode) {
			((AnimationCameraFocus) SceneLoader.renderer.getRenderer(575080845)).advanceAnimation(-1445818195);
		}
	}

	/**
	 * Decodes one record for a live player. The first bit queues the slot for an update block.
	 * Then a 2-bit mode follows: 0 removes the player, 1 walks one tile with an optional extra
	 * step, 2 runs two tiles, and 3 makes a local or far jump.
	 */
	static void decodeMovementUpdate(CipheredBitBuffer buf, int index) {
		TileCoord baseWs = client.worldMap.getPosition((byte) -69);
		// set when the player has an update block to read afterwards
		Boolean keep = buf.readBitsA(1, 1397675169) == 1;
		// Queued slots are read later by decodePendingExtendedInfo, in the order they were
		// appended here.
		if (keep) {
			pendingIndices[(pendingIndexCount -= 601320265) * -1792898809 - 1] = index;
		}
		int mode = buf.readBitsA(2, -1692414881);
		Player player = client.players[index];
		// With the update-block bit set, mode 0 ends here after queuing. The player is not removed
		// and no snapshot is made.
		if (0 == mode) {
			if (keep) {
				return;
			}
			// The local player can never be removed; a removal record for its slot means the
			// stream is out of step.
			if (client.localPlayerIndex * 377978797 == index) {
				throw new RuntimeException();
			}
			MobSnapshot snap = syncEntries[index] = new MobSnapshot();
			LinkedNode.getDefaultTypes(1059860374);
			// The world tile (local tile plus map base) is shifted right by 6 to get 64-tile
			// region numbers and stored as level<<28 | regionX<<14 | regionY. For example, world X
			// 3210 gives region 50.
			snap.packedPosition = (((player.pathTileZ[0] + baseWs.localY * -1358567155 >> 6) + ((player.level << 28) + (player.pathTileX[0] + 1288271395 * baseWs.localX >> 6 << 14))) * -394450247);
			// The snapshot keeps a pending face angle when one is waiting, and otherwise the
			// current interpolated yaw, so a later re-add faces the same way.
			if (-782091209 * player.pendingFaceAngle != -1) {
				snap.orientation = 2082829223 * player.pendingFaceAngle;
			} else {
				snap.orientation = player.yawInterp.getPosition((byte) 1) * -1729483759;
			}
			snap.idleAnimId = player.interactTargetIndex * -1460780481;
			snap.hidden = player.hidden;
			snap.transparent = player.flagged;
			// Players with a positive soundRange are passed to CodedValue.releaseEntry before the
			// slot is nulled.
			if (player.soundRange * 1276532587 > 0) {
				CodedValue.releaseEntry(player, (byte) 106);
			}
			client.players[index] = null;
			// An optional bit lets the same record re-add the slot at once, using the snapshot
			// just built.
			if (buf.readBitsA(1, 577498022) != 0) {
				decodeAddedPlayer(buf, index);
			}
		} else if (1 == mode) {
			// Mode 1 reads a 3-bit walk direction and a 1-bit run flag. With the run flag set, a
			// 2-bit step is applied first: 0 is north (+Z), 1 west, 2 east, 3 south.
			int walkDir = buf.readBitsA(3, -597823703);
			int runFlag = buf.readBitsA(1, 2143817617);
			int px = player.pathTileX[0];
			int py = player.pathTileZ[0];
			if (runFlag == 1) {
				int runStep = buf.readBitsA(2, -750011498);
				switch (runStep) {
					case 0:
						player.moveOrTeleport(px, 1 + py, facings[index], (byte) -83);
						break;
					case 1:
						player.moveOrTeleport(px - 1, py, facings[index], (byte) -43);
						break;
					case 2:
						player.moveOrTeleport(1 + px, py, facings[index], (byte) -12);
						break;
					case 3:
						player.moveOrTeleport(px, py - 1, facings[index], (byte) -79);
						break;
					default:
						break;
				}
			}
			// The eight walk directions map to offsets (-1,-1), (0,-1), (1,-1), (-1,0), (1,0),
			// (-1,1), (0,1), (1,1) for 0 to 7. They are added to the tile the player stood on
			// before any extra step.
			if (walkDir == 0) {
				--px;
				--py;
			} else if (1 == walkDir) {
				--py;
			} else if (2 == walkDir) {
				++px;
				--py;
			} else if (walkDir == 3) {
				--px;
			} else if (4 == walkDir) {
				++px;
			} else if (walkDir == 5) {
				--px;
				++py;
			} else if (walkDir == 6) {
				++py;
			} else if (walkDir == 7) {
				++px;
				++py;
			}
			player.moveOrTeleport(px, py, facings[index], (byte) -74);
		} else if (mode == 2) {
			// Mode 2 uses a 4-bit index into the 16 tiles on the ring two tiles away, ordered by
			// row from Z-2 to Z+2. For example, 12 gives (-1,+2) and 7 gives (-2,0).
			int runDir = buf.readBitsA(4, 1465545430);
			int px = player.pathTileX[0];
			int py = player.pathTileZ[0];
			if (0 == runDir) {
				px -= 2;
				py -= 2;
			} else if (1 == runDir) {
				--px;
				py -= 2;
			} else if (2 == runDir) {
				py -= 2;
			} else if (runDir == 3) {
				++px;
				py -= 2;
			} else if (4 == runDir) {
				px += 2;
				py -= 2;
			} else if (5 == runDir) {
				px -= 2;
				--py;
			} else if (6 == runDir) {
				px += 2;
				--py;
			} else if (runDir == 7) {
				px -= 2;
			} else if (8 == runDir) {
				px += 2;
			} else if (9 == runDir) {
				px -= 2;
				++py;
			} else if (10 == runDir) {
				px += 2;
				++py;
			} else if (runDir == 11) {
				px -= 2;
				py += 2;
			} else if (12 == runDir) {
				--px;
				py += 2;
			} else if (runDir == 13) {
				py += 2;
			} else if (runDir == 14) {
				++px;
				py += 2;
			} else if (15 == runDir) {
				px += 2;
				py += 2;
			}
			player.moveOrTeleport(px, py, facings[index], (byte) -61);
		} else {
			// Mode 3 with a 0 bit is a short jump in 15 bits: movement type in bits 12–14, level
			// change in bits 10–11, and signed 5-bit X and Y offsets in bits 5–9 and 0–4.
			if (0 == buf.readBitsA(1, 1997237213)) {
				int val = buf.readBitsA(15, 1604927770);
				int plane = val >> 12 & 7;
				int turn = (byte) (val >> 10) & 3;
				int dx = val >> 5 & 31;
				// Values 16 to 31 wrap to negatives, giving a range of -16 to +15. For example, 30
				// becomes -2.
				int teleportFlag = dx > 15 ? 1 : 0;
				if (teleportFlag != 0) {
					dx -= 32;
				}
				int dy = val & 31;
				teleportFlag = dy > 15 ? 1 : 0;
				if (teleportFlag != 0) {
					dy -= 32;
				}
				dx += player.pathTileX[0];
				dy += player.pathTileZ[0];
				// The teleport movement type places the player directly. Any other type updates
				// the slot's facing byte to type minus 1 and steps.
				if (597586871 * MoveSpeed.TELEPORT.index == plane) {
					player.teleportTo(dx, dy, 1348650078);
				} else {
					facings[index] = (byte) (plane - 1);
					player.moveOrTeleport(dx, dy, facings[index], (byte) -50);
				}
				// The level change is added modulo 4. For example, level 3 plus 2 gives 1, and the
				// draw level follows unless a bridge lifts it.
				player.level = player.renderLevel = (byte) (player.level + turn & 0x3);
				if (client.worldMap.getTileFlagMap(-468613488).isBridgeTileChecked(dx, dy, (byte) -39)) {
					++player.renderLevel;
				}
				// Only the local player's level drives client.currentLevel, and it is written only
				// when it differs.
				if (index == client.localPlayerIndex * 377978797
						&& player.level != client.currentLevel * -571219077) {
					client.currentLevel = -298810445 * player.level;
				}
			} else {
				// Mode 3 with a 1 bit is a far jump: a 3-bit movement type, then 30 bits holding a
				// level change in bits 28–29 and 14-bit X and Y deltas.
				int plane = buf.readBitsA(3, 1333746004);
				int bits = buf.readBitsA(30, 1822318916);
				int delta = bits >> 28 & 3;
				int bx = bits >> 14 & 0x3fff;
				int by = bits & 0x3fff;
				// The delta is added to the world tile with 14-bit wrap-around, then made local
				// again. For example, world X 3200 with delta 16383 gives (3200+16383)&16383 =
				// 3199, one tile west.
				int dx = (player.pathTileX[0] + 1288271395 * baseWs.localX + bx & 0x3fff) - baseWs.localX * 1288271395;
				int dy = (player.pathTileZ[0] + -1358567155 * baseWs.localY + by & 0x3fff) - -1358567155 * baseWs.localY;
				if (plane == 597586871 * MoveSpeed.TELEPORT.index) {
					player.teleportTo(dx, dy, -15197108);
				} else {
					facings[index] = (byte) (plane - 1);
					player.moveOrTeleport(dx, dy, facings[index], (byte) -74);
				}
				// The level change is applied modulo 4 as in the short jump. Here the local
				// player's currentLevel is written without first comparing it.
				player.level = player.renderLevel = (byte) (player.level + delta & 0x3);
				if (client.worldMap.getTileFlagMap(1126154746).isBridgeTileChecked(dx, dy, (byte) -114)) {
					++player.renderLevel;
				}
				if (377978797 * client.localPlayerIndex == index) {
					client.currentLevel = player.level * -298810445;
				}
			}
		}
	}

	/**
	 * Decodes one record for a slot with no live Player. Mode 0 re-adds the player from the slot's
	 * snapshot and returns true. Modes 1 to 3 only adjust the snapshot and return false. Modes 1
	 * to 3 dereference syncEntries[index], so a snapshot must exist for the slot.
	 */
	static boolean decodeAddedPlayer(CipheredBitBuffer buf, int index) {
		int mode = buf.readBitsA(2, -1004391177);
		if (mode == 0) {
			// A nested record for the same slot can run first. It updates the snapshot before the
			// player is placed from it.
			if (buf.readBitsA(1, -1368635253) != 0) {
				decodeAddedPlayer(buf, index);
			}
			// The 6-bit offsets pick a tile within the snapshot's 64-tile region.
			int offsetX = buf.readBitsA(6, 1042299131);
			int offsetY = buf.readBitsA(6, 2144530054);
			// As in movement records, a set bit queues the slot for an update block read later in
			// the same packet.
			if ((buf.readBitsA(1, 975692639) == 1 ? 1 : 0) != 0) {
				pendingIndices[(pendingIndexCount -= 601320265) * -1792898809 - 1] = index;
			}
			// Adding into an occupied slot means the two sides disagree about which players exist,
			// so decoding stops.
			if (null != client.players[index]) {
				throw new RuntimeException();
			}
			MobSnapshot snap = syncEntries[index];
			// The new Player is rebuilt from the cached appearance and emote blocks plus the
			// snapshot's orientation, target index, hidden and flagged state.
			Player player = client.players[index] = new Player(client.worldMap.getRenderer((byte) -1));
			player.serverIndex = -1480464741 * index;
			if (extendedBuffers[index] != null) {
				player.readInfoBlock(extendedBuffers[index], -722851419);
			}
			if (headIconBuffers[index] != null) {
				player.readEmotes(headIconBuffers[index], (byte) 45);
			}
			player.setYawWithFlag(-1839708943 * snap.orientation, true, -75932975);
			player.interactTargetIndex = snap.idleAnimId * -1098338881;
			int pos = snap.packedPosition * -104350839;
			int dir = pos >> 28;
			int x = pos >> 14 & 0xFF;
			int y = pos & 0xFF;
			TileCoord baseWs = client.worldMap.getPosition((byte) -26);
			// region coordinates are in 64-tile units
			int tileX = (x << 6) + offsetX - 1288271395 * baseWs.localX;
			// For example, region X 50, offset 10 and map base 3136 give (50<<6)+10-3136 = 74
			// local tiles.
			int tileY = offsetY + (y << 6) - -1358567155 * baseWs.localY;
			player.hidden = snap.hidden;
			player.flagged = snap.transparent;
			player.pathStepSpeeds[0] = facings[index];
			// The snapshot's top bits become both the logical and the draw level; a bridge tile
			// then lifts the draw level by one.
			player.level = player.renderLevel = (byte) dir;
			if (client.worldMap.getTileFlagMap(1949386295).isBridgeTileChecked(tileX, tileY, (byte) -80)) {
				++player.renderLevel;
			}
			// teleportTo places the player without walking from an earlier tile.
			player.teleportTo(tileX, tileY, 576804102);
			// The snapshot is dropped once consumed; the slot is now tracked through
			// client.players.
			syncEntries[index] = null;
			return true;
		} else if (1 == mode) {
			// Mode 1 changes only the level by a 2-bit delta modulo 4 and keeps the low 28 region
			// bits unchanged.
			int turn = buf.readBitsA(2, 302379583);
			int pos = syncEntries[index].packedPosition * -104350839;
			syncEntries[index].packedPosition = -394450247 * (((turn + (pos >> 28) & 3) << 28) + (pos & 0xfffffff));
			return false;
		} else if (2 == mode) {
			// Mode 2 packs a 2-bit level change in bits 3–4 and a 3-bit region step in bits 0–2.
			// The step uses the same eight-direction table as walking, but moves whole regions.
			int step = buf.readBitsA(5, -314455685);
			int turn = step >> 3 & 3;
			int moveDir = step & 7;
			int pos = syncEntries[index].packedPosition * -104350839;
			assert facings[index] >= 0 && facings[index] <= 3;
			int dir = turn + (pos >> 28) & 3;
			int x = pos >> 14 & 0xFF;
			int y = pos & 0xFF;
			if (0 == moveDir) {
				--x;
				--y;
			}
			if (1 == moveDir) {
				--y;
			}
			if (2 == moveDir) {
				++x;
				--y;
			}
			if (3 == moveDir) {
				--x;
			}
			if (4 == moveDir) {
				++x;
			}
			if (5 == moveDir) {
				--x;
				++y;
			}
			if (6 == moveDir) {
				++y;
			}
			if (7 == moveDir) {
				++x;
				++y;
			}
			RectRegion.findById(LinkedNode.getDefaultTypes(1326503935), facings[index], (byte) -12);
			syncEntries[index].packedPosition = -394450247 * ((dir << 28) + (x << 14) + y);
			return false;
		} else {
			// Mode 3 reads 20 bits: movement type in bits 18–19 (stored as facing type minus 1),
			// level change in bits 16–17, and 8-bit region X and Y deltas added with 8-bit
			// wrap-around.
			int step = buf.readBitsA(20, 225837120);
			int moveType = step >> 18 & 3;
			int dy = step >> 16 & 3;
			int x = step >> 8 & 255;
			int y = step & 255;
			int pos = -104350839 * syncEntries[index].packedPosition;
			facings[index] = (byte) (moveType - 1);
			assert facings[index] >= 0 && facings[index] <= 3;
			int dir = dy + (pos >> 28) & 3;
			int bx = x + (pos >> 14) & 255;
			// Adding the full packed value still gives the right Y, because only its low 8 bits,
			// which hold region Y, survive the mask. For example, Y 250 plus 10 wraps to 4.
			int by = pos + y & 255;
			RectRegion.findById(LinkedNode.getDefaultTypes(1081670551), moveType - 1, (byte) 50);
			syncEntries[index].packedPosition = -394450247 * ((dir << 28) + (bx << 14) + by);
			return false;
		}
	}

	/**
	 * Reads the same four record modes as decodeAddedPlayer and returns the same values. Its
	 * nested mode-0 record is handed to decodeAddedPlayer.
	 */
	static boolean decodeAddedPlayerNew(CipheredBitBuffer buf, int index) {
		int mode = buf.readBitsA(2, -1687677809);
		if (0 == mode) {
			if (buf.readBitsA(1, -154105437) != 0) {
				decodeAddedPlayer(buf, index);
			}
			int offsetX = buf.readBitsA(6, -410044587);
			int offsetY = buf.readBitsA(6, -1347822555);
			if ((buf.readBitsA(1, -2074448753) == 1 ? 1 : 0) != 0) {
				pendingIndices[(pendingIndexCount -= 601320265) * -1792898809 - 1] = index;
			}
			if (null != client.players[index]) {
				throw new RuntimeException();
			}
			MobSnapshot snap = syncEntries[index];
			Player player = client.players[index] = new Player(client.worldMap.getRenderer((byte) -1));
			player.serverIndex = -1480464741 * index;
			if (extendedBuffers[index] != null) {
				player.readInfoBlock(extendedBuffers[index], -574620976);
			}
			if (headIconBuffers[index] != null) {
				player.readEmotes(headIconBuffers[index], (byte) -40);
			}
			player.setYawWithFlag(-1839708943 * snap.orientation, true, 476233801);
			player.interactTargetIndex = snap.idleAnimId * -1098338881;
			int packed = snap.packedPosition * -104350839;
			int facing = packed >> 28;
			int bx = packed >> 14 & 255;
			int by = packed & 255;
			TileCoord baseWs = client.worldMap.getPosition((byte) -112);
			int tileX = (bx << 6) + offsetX - 1288271395 * baseWs.localX;
			int tileY = offsetY + (by << 6) - -1358567155 * baseWs.localY;
			player.hidden = snap.hidden;
			player.flagged = snap.transparent;
			player.pathStepSpeeds[0] = facings[index];
			player.level = player.renderLevel = (byte) facing;
			if (client.worldMap.getTileFlagMap(-1981294495).isBridgeTileChecked(tileX, tileY, (byte) -112)) {
				++player.renderLevel;
			}
			player.teleportTo(tileX, tileY, -289361834);
			syncEntries[index] = null;
			return true;
		} else if (1 == mode) {
			int turn = buf.readBitsA(2, -1284068556);
			int packed = syncEntries[index].packedPosition * -104350839;
			syncEntries[index].packedPosition = -394450247 * (((turn + (packed >> 28) & 3) << 28) + (packed & 0xfffffff));
			return false;
		} else if (2 == mode) {
			int nibble = buf.readBitsA(5, -1680896360);
			int dx = nibble >> 3 & 3;
			int delta = nibble & 0x7;
			int packed = syncEntries[index].packedPosition * -104350839;
			assert facings[index] >= 0 && facings[index] <= 3;
			int facing = dx + (packed >> 28) & 3;
			int mx = packed >> 14 & 255;
			int my = packed & 255;
			if (0 == delta) {
				--mx;
				--my;
			}
			if (1 == delta) {
				--my;
			}
			if (2 == delta) {
				++mx;
				--my;
			}
			if (3 == delta) {
				--mx;
			}
			if (4 == delta) {
				++mx;
			}
			if (5 == delta) {
				--mx;
				++my;
			}
			if (6 == delta) {
				++my;
			}
			if (7 == delta) {
				++mx;
				++my;
			}
			RectRegion.findById(LinkedNode.getDefaultTypes(1889467632), facings[index], (byte) -23);
			syncEntries[index].packedPosition = -394450247 * ((facing << 28) + (mx << 14) + my);
			return false;
		} else {
			int bits = buf.readBitsA(20, -1128588804);
			int moveType = bits >> 18 & 3;
			int dx = bits >> 16 & 3;
			int dy = bits >> 8 & 255;
			int x = bits & 255;
			int pos = -104350839 * syncEntries[index].packedPosition;
			facings[index] = (byte) (moveType - 1);
			assert facings[index] >= 0 && facings[index] <= 3;
			int facing = dx + (pos >> 28) & 3;
			int bx = dy + (pos >> 14) & 255;
			int by = pos + x & 255;
			RectRegion.findById(LinkedNode.getDefaultTypes(1550654322), moveType - 1, (byte) 66);
			syncEntries[index].packedPosition = -394450247 * ((facing << 28) + (bx << 14) + by);
			return false;
		}
	}

	/**
	 * Drains the queue built during the bit passes, in order. Each entry reads a 16-bit value that
	 * is then discarded, then a variable-width flag mask, and hands the mask to UpdateMaskDecoder.
	 */
	static final void decodePendingExtendedInfo(CipheredBitBuffer buf) {
		for (int n = 0; n < -1792898809 * pendingIndexCount; ++n) {
			buf.readUnsignedShort(-1443942264);
			int index = pendingIndices[n];
			Player player = client.players[index];
			int mask = buf.readUnsignedByte((byte) -106);
			// Bit 0x20 of the first byte signals a second mask byte, and bit 0x2000 of the
			// combined value a third. For example, 0x21 then 0x20 gives 0x2021, so a third byte is
			// read into bits 16–23.
			if (0 != (mask & 0x20)) {
				mask += buf.readUnsignedByte((byte) -86) << 8;
			}
			if ((mask & 0x2000) != 0) {
				mask += buf.readUnsignedByte((byte) -5) << 16;
			}
			UpdateMaskDecoder.decodeNpcUpdateMasks(buf, index, player, mask, 1821772931);
		}
	}

	/**
	 * Applies one player's update block. Each mask bit, if set, consumes its own field group in
	 * the fixed order tested here. That order is the wire order, so moving a test or changing a
	 * read width misaligns every later field and trips the offset check in decodePlayerInfo.
	 */
	static final void readUpdateMask(CipheredBitBuffer buf, int index, Player player, int mask) {
		// The variable store is cleared first, then refilled from a count byte followed by typed
		// entries. The type of each entry is looked up from an unsigned byte before its value is
		// read.
		if (0 != (mask & 0x100000)) {
			player.variableStore.clear(724046488);
			buf.position += 833700534;
			// Only the position arithmetic moves the read pointer here; the count byte is taken
			// from data directly instead of through a read method.
			int count = buf.data[(buf.position += 416850267) * -1122588973 - 1] & 255;

			for (int n = 0; n < count; ++n) {
				int typeId = buf.readUnsignedByteSub((byte) 47);
				CameraRefresher type = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, typeId, -943703327);
				SlotKey entry = ClientStateController.varStoreB.readTypedValue(buf, type, 16711680);
				player.variableStore.putObject(1338230141 * entry.slot, entry.key, -1652060178);
			}
		}

		// A 65535 target index stands for no target and is stored as -1.
		if (0 != (mask & 128)) {
			int level = buf.readShortSubA(-407203243);
			if (level == 65535) {
				level = -1;
			}

			player.interactTargetIndex = 712942059 * level;
		}

		// Uses the same typed-entry layout as the earlier variable-store bit, but without clearing
		// the store first and with a flipped-byte type read.
		if ((mask & 2097152) != 0) {
			buf.position += 833700534;
			int count = buf.data[(buf.position += 416850267) * -1122588973 - 1] & 255;

			for (int n = 0; n < count; ++n) {
				int typeId = buf.readUnsignedByteFlip(1765343720);
				CameraRefresher type = (CameraRefresher) ClassLookup.lookupEnumByName(CameraRefresher.class, typeId, -1799652952);
				SlotKey entry = ClientStateController.varStoreB.readTypedValue(buf, type, 16711680);
				player.variableStore.putObject(entry.slot * 1338230141, entry.key, -1652060178);
			}
		}

		// The overhead text is always shown. It goes into the chat log only when bit 0 of the flag
		// byte is set.
		if (0 != (mask & 65536)) {
			String message = buf.readStringBytes(-217825197);
			int chatFlags = buf.readUnsignedByte((byte) -89);
			if ((chatFlags & 1) != 0) {
				SceneObjectCache.addChatMessage(2, chatFlags, player.getFullNameChecked(true, (short) 8192), player.getName(false, (short) -929),
						player.displayName, message);
			}

			player.say(message, 0, 0, (byte) 45);
		}

		if ((mask & 131072) != 0) {
			player.flagged = buf.readUnsignedByteFlip(-2104639338) == 1;
		}

		// Spot-style records share one layout: a 16-bit id (65535 becomes -1), a delay, and a
		// settings byte. The settings byte holds rotation in bits 0–2, slot in bits 3–6 (15
		// becomes -1) and a flag in bit 7. For example, settings 250 gives rotation 2, slot -1 and
		// flag true. Only the read methods and the slot-group argument differ between mask bits.
		if ((mask & 4194304) != 0) {
			int spotId = buf.readUnsignedShortLE((byte) 1);
			int delay = buf.readUnsignedMedium(1856377991);
			if (65535 == spotId) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByteFlip(2090288302);
			int rotation = settings & 7;
			int slot = settings >> 3 & 15;
			if (slot == 15) {
				slot = -1;
			}

			boolean flagged = (settings >> 7 & 1) == 1;
			player.updateSlotSimple(spotId, delay, rotation, slot, flagged, 3, (byte) 2);
		}

		// Reads a list of id/value overrides. An id whose top two bits are both set (0xC000)
		// extends to 32 bits with a second short; for example, 0xC001 then 0x0002 gives
		// 0xC0010002.
		if ((mask & 524288) != 0) {
			int count = buf.readUnsignedByteSub((byte) 103);
			int[] ids = new int[count];
			int[] values = new int[count];

			for (int n = 0; n < count; ++n) {
				int value = buf.readUnsignedShortLE((byte) 1);
				if (49152 == (value & 49152)) {
					ids[n] = value << 16 | buf.readUnsignedShortLE((byte) 1);
				} else {
					ids[n] = value;
				}

				values[n] = buf.readShortSubA(-407203243);
			}

			player.setPartOverrides(ids, values, -1022159091);
		}

		// Forced-move start and end are sent as offsets from the current tile and made absolute
		// below. The two cycle values are offsets from client.frameCounter.
		if (0 != (mask & 64)) {
			player.forceMoveStartX = buf.readByteFlipped() * 1835919165;
			player.forceMoveStartY = buf.readByteFlipped() * 1602302103;
			player.forceMoveEndX = buf.readByte(1141705514) * 451914809;
			player.forceMoveEndY = buf.readByte(-379056021) * -1111583507;
			player.startCycle = (buf.readShortSubA(-407203243) + client.frameCounter) * 980825455;
			player.endCycle = (buf.readUnsignedShort(-925018616) + client.frameCounter) * -1963941257;
			player.forceMoveDirection = buf.readShortA2((byte) 1) * 1138142599;
			player.forceMoveStartX += 1835919165 * player.pathTileX[0];
			player.forceMoveStartY += 1602302103 * player.pathTileZ[0];
			player.forceMoveEndX += player.pathTileX[0] * 451914809;
			player.forceMoveEndY += -1111583507 * player.pathTileZ[0];
			// The path is reset so that the forced move replaces any queued walking.
			player.pathLength = -1172375253;
			player.animStartPathLength = 0;
		}

		// Reads a list of effects, each an int id, a type byte and a delay, and passes all three
		// arrays to ConnectionPacketQueue.applyEffects.
		if ((mask & 32768) != 0) {
			int count = buf.readUnsignedByteSub((byte) -1);
			int[] ids = new int[count];
			int[] types = new int[count];
			int[] delays = new int[count];

			for (int n = 0; n < count; ++n) {
				ids[n] = buf.readInt(-740276016);
				types[n] = buf.readUnsignedByteNeg((byte) 33);
				delays[n] = buf.readShortSubA(-407203243);
			}

			ConnectionPacketQueue.applyEffects(player, ids, types, delays, (byte) 0);
		}

		// Tint hue, saturation and luminance are followed by a flag byte and two timers taken
		// relative to the current frame.
		if ((mask & 262144) != 0) {
			player.tintHue = buf.readByte(1781665262);
			player.tintSaturation = buf.readByteFlipped();
			player.tintLuminance = buf.readByteSub128(-252082651);
			player.moveFlag = (byte) buf.readUnsignedByteFlip(1673886502);
			player.lastAnimTimer = (client.frameCounter + buf.readShortSubA(-407203243)) * -1415900447;
			player.animSetId = (client.frameCounter + buf.readShortA2((byte) 1)) * -1696802061;
		}

		// The raw block is kept in headIconBuffers so that a later re-add can replay it, and is
		// applied now.
		if ((mask & 16384) != 0) {
			int length = buf.readUnsignedByte((byte) -121);
			byte[] bytes = new byte[length];
			PacketBuffer block = new PacketBuffer(bytes);
			buf.readBytesSub(bytes, 0, length, (byte) -37);
			// A newer block replaces the cached one for this slot.
			MobSyncDecoder.headIconBuffers[index] = block;
			player.readEmotes(block, (byte) 31);
		}

		if (0 != (mask & 512)) {
			int spotId = buf.readUnsignedShort(-2036970794);
			int delay = buf.readUnsignedMedium(2083593444);
			if (spotId == 65535) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByteNeg((byte) 21);
			int rotation = settings & 7;
			int slot = settings >> 3 & 15;
			if (15 == slot) {
				slot = -1;
			}

			boolean flagged = (settings >> 7 & 1) == 1;
			player.updateSlotSimple(spotId, delay, rotation, slot, flagged, 1, (byte) 7);
		}

		// Same spot layout, read with a little-endian id and a plain settings byte, for slot group
		// 4.
		if (0 != (mask & 8388608)) {
			int spotId = buf.readUnsignedShortLE((byte) 1);
			int delay = buf.readUnsignedMedium(1450421879);
			if (65535 == spotId) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByte((byte) -121);
			int rotation = settings & 7;
			int slot = settings >> 3 & 15;
			if (15 == slot) {
				slot = -1;
			}

			boolean flagged = 1 == (settings >> 7 & 1);
			player.updateSlotSimple(spotId, delay, rotation, slot, flagged, 4, (byte) 116);
		}

		// The appearance block is cached in extendedBuffers for re-adds before being applied.
		if ((mask & 1) != 0) {
			int length = buf.readUnsignedByte((byte) -85);
			byte[] bytes = new byte[length];
			PacketBuffer block = new PacketBuffer(bytes);
			buf.readBytesE(bytes, 0, length, -1994089410);
			MobSyncDecoder.extendedBuffers[index] = block;
			player.readInfoBlock(block, -1074303718);
		}

		// Hit section: a count of hit entries followed by a count of effect entries, each entry
		// made of smart-encoded values.
		if ((mask & 2) != 0) {
			int hitCount = buf.readUnsignedByteFlip(1729620848);
			if (hitCount > 0) {
				for (int n = 0; n < hitCount; ++n) {
					int soakType = -1;
					int soakAmount = -1;
					// Type 32767 is followed by the real type, an amount and two soak values. Type
					// 32766 becomes type -1 with a byte amount. Any other type reads just a smart
					// amount.
					int type = buf.readSmartUnsignedC(-1043841566);
					int amount;
					if (32767 == type) {
						type = buf.readSmartUnsignedC(-1838106111);
						amount = buf.readSmartUnsignedC(-1494260009);
						soakType = buf.readSmartUnsignedC(1856880568);
						soakAmount = buf.readSmartUnsignedC(538726358);
					} else if (type != 32766) {
						amount = buf.readSmartUnsignedC(1823605586);
					} else {
						type = -1;
						amount = buf.readUnsignedByteSub((byte) 85);
					}

					int delay = buf.readSmartUnsignedC(-1428181806);
					player.insertSlotEntry(type, amount, soakType, soakAmount, client.frameCounter, delay, (byte) 68);
				}
			}

			// Within the effect list, a duration of 32767 removes the template instead of queuing
			// it.
			int effectCount = buf.readUnsignedByteNeg((byte) 13);
			if (effectCount > 0) {
				for (int n = 0; n < effectCount; ++n) {
					int templateId = buf.readSmartUnsignedC(859675872);
					int duration = buf.readSmartUnsignedC(281473899);
					if (32767 != duration) {
						int delay = buf.readSmartUnsignedC(541910369);
						int start = buf.readUnsignedByteNeg((byte) 12);
						// With a duration of 0, no end byte is sent and the end equals the start.
						int end = duration > 0 ? buf.readUnsignedByteNeg((byte) 99) : start;

						player.queueSpotAnim(templateId, client.frameCounter, duration, delay, start, end, (short) 29271);
					} else {
						player.removeSpotAnim(templateId, 1612175697);
					}
				}
			}
		}

		// Four ints and a flag byte are passed to client.setAnimation.
		if ((mask & 4) != 0) {
			int[] values = new int[4];

			for (int n = 0; n < 4; ++n) {
				values[n] = buf.readInt(271081324);
			}

			client.setAnimation(player, values, buf.readUnsignedByteFlip(-1227660769), false);
		}

		if (0 != (mask & 4096)) {
			player.hidden = buf.readUnsignedByteSub((byte) 57) == 1;
		}

		// A face angle is applied at once only when the player has no path steps left. Otherwise
		// it waits in pendingFaceAngle, which the removal snapshot also reads.
		if ((mask & 8) != 0) {
			player.pendingFaceAngle = buf.readUnsignedShort(-1073955831) * -679069305;
			if (-1338638973 * player.pathLength == 0) {
				player.faceAngle(player.pendingFaceAngle * -782091209, (byte) 1);
				player.pendingFaceAngle = 679069305;
			}
		}

		// The text is always shown overhead, but goes into the chat log only for the local player.
		if (0 != (mask & 1024)) {
			String message = buf.readStringBytes(-217825197);
			if (ComponentLoader.localPlayer == player) {
				SceneObjectCache.addChatMessage(2, 0, player.getFullNameChecked(true, (short) 8192), player.getName(false, (short) -22461), player.displayName, message);
			}

			player.say(message, 0, 0, (byte) 94);
		}

		// Spot layout with a signed 16-bit id and a 32-bit delay, for slot group 2.
		if (0 != (mask & 256)) {
			int spotId = buf.readShortA2((byte) 1);
			int delay = buf.readInt(1302070744);
			if (spotId == 65535) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByte((byte) -35);
			int rotation = settings & 7;
			int slot = settings >> 3 & 15;
			if (slot == 15) {
				slot = -1;
			}

			boolean flagged = (settings >> 7 & 1) == 1;
			player.updateSlotSimple(spotId, delay, rotation, slot, flagged, 2, (byte) 109);
		}

		// Same layout as the previous bit with a negated settings byte, for slot group 0.
		if (0 != (mask & 16)) {
			int spotId = buf.readShortA2((byte) 1);
			int delay = buf.readInt(771829651);
			if (65535 == spotId) {
				spotId = -1;
			}

			int settings = buf.readUnsignedByteNeg((byte) 41);
			int rotation = settings & 7;
			int slot = settings >> 3 & 15;
			if (slot == 15) {
				slot = -1;
			}

			boolean flagged = (settings >> 7 & 1) == 1;
			player.updateSlotSimple(spotId, delay, rotation, slot, flagged, 0, (byte) 28);
		}

	}

	/**
	 * Reads the same movement record layout as decodeMovementUpdate (update-block bit, 2-bit mode,
	 * then removal, walk, run or jump). Its removal path re-adds through decodeAddedPlayer.
	 */
	static void decodeMovementUpdateNew(CipheredBitBuffer buf, int index) {
		TileCoord baseWs = client.worldMap.getPosition((byte) -36);
		// set when the player has an update block to read afterwards
		Boolean keep = buf.readBitsA(1, 1066510233) == 1;
		if (keep) {
			pendingIndices[(pendingIndexCount -= 601320265) * -1792898809 - 1] = index;
		}
		int mode = buf.readBitsA(2, -1823723854);
		Player player = client.players[index];
		if (0 == mode) {
			if (keep) {
				return;
			}
			if (client.localPlayerIndex * 377978797 == index) {
				throw new RuntimeException();
			}
			MobSnapshot snap = syncEntries[index] = new MobSnapshot();
			LinkedNode.getDefaultTypes(1005385200);
			snap.packedPosition = (((player.pathTileZ[0] + baseWs.localY * -1358567155 >> 6) + ((player.level << 28) + (player.pathTileX[0] + 1288271395 * baseWs.localX >> 6 << 14))) * -394450247);
			if (-782091209 * player.pendingFaceAngle != -1) {
				snap.orientation = 2082829223 * player.pendingFaceAngle;
			} else {
				snap.orientation = player.yawInterp.getPosition((byte) 1) * -1729483759;
			}
			snap.idleAnimId = player.interactTargetIndex * -1460780481;
			snap.hidden = player.hidden;
			snap.transparent = player.flagged;
			if (player.soundRange * 1276532587 > 0) {
				CodedValue.releaseEntry(player, (byte) 33);
			}
			client.players[index] = null;
			if (buf.readBitsA(1, -780114734) != 0) {
				decodeAddedPlayer(buf, index);
			}
		} else if (1 == mode) {
			int walkDir = buf.readBitsA(3, -967460175);
			int runFlag = buf.readBitsA(1, -1859491367);
			int px = player.pathTileX[0];
			int py = player.pathTileZ[0];
			if (runFlag == 1) {
				int runStep = buf.readBitsA(2, -1977405695);
				switch (runStep) {
					case 0:
						player.moveOrTeleport(px, 1 + py, facings[index], (byte) -12);
						break;
					case 1:
						player.moveOrTeleport(px - 1, py, facings[index], (byte) -122);
						break;
					case 2:
						player.moveOrTeleport(1 + px, py, facings[index], (byte) -95);
						break;
					case 3:
						player.moveOrTeleport(px, py - 1, facings[index], (byte) -113);
						break;
					default:
						break;
				}
			}
			if (walkDir == 0) {
				--px;
				--py;
			} else if (1 == walkDir) {
				--py;
			} else if (2 == walkDir) {
				++px;
				--py;
			} else if (walkDir == 3) {
				--px;
			} else if (4 == walkDir) {
				++px;
			} else if (walkDir == 5) {
				--px;
				++py;
			} else if (walkDir == 6) {
				++py;
			} else if (walkDir == 7) {
				++px;
				++py;
			}
			player.moveOrTeleport(px, py, facings[index], (byte) -80);
		} else if (mode == 2) {
			int runDir = buf.readBitsA(4, -1957281244);
			int px = player.pathTileX[0];
			int py = player.pathTileZ[0];
			if (0 == runDir) {
				px -= 2;
				py -= 2;
			} else if (1 == runDir) {
				--px;
				py -= 2;
			} else if (2 == runDir) {
				py -= 2;
			} else if (runDir == 3) {
				++px;
				py -= 2;
			} else if (4 == runDir) {
				px += 2;
				py -= 2;
			} else if (5 == runDir) {
				px -= 2;
				--py;
			} else if (6 == runDir) {
				px += 2;
				--py;
			} else if (runDir == 7) {
				px -= 2;
			} else if (8 == runDir) {
				px += 2;
			} else if (9 == runDir) {
				px -= 2;
				++py;
			} else if (10 == runDir) {
				px += 2;
				++py;
			} else if (runDir == 11) {
				px -= 2;
				py += 2;
			} else if (12 == runDir) {
				--px;
				py += 2;
			} else if (runDir == 13) {
				py += 2;
			} else if (runDir == 14) {
				++px;
				py += 2;
			} else if (15 == runDir) {
				px += 2;
				py += 2;
			}
			player.moveOrTeleport(px, py, facings[index], (byte) -34);
		} else {
			if (0 == buf.readBitsA(1, 512510992)) {
				int val = buf.readBitsA(15, -1645465120);
				int plane = val >> 12 & 7;
				int turn = (byte) (val >> 10) & 3;
				int dx = val >> 5 & 31;
				int teleportFlag = dx > 15 ? 1 : 0;
				if (teleportFlag != 0) {
					dx -= 32;
				}
				int dy = val & 31;
				teleportFlag = dy > 15 ? 1 : 0;
				if (teleportFlag != 0) {
					dy -= 32;
				}
				dx += player.pathTileX[0];
				dy += player.pathTileZ[0];
				if (597586871 * MoveSpeed.TELEPORT.index == plane) {
					player.teleportTo(dx, dy, 1688363669);
				} else {
					facings[index] = (byte) (plane - 1);
					player.moveOrTeleport(dx, dy, facings[index], (byte) 4);
				}
				player.level = player.renderLevel = (byte) (player.level + turn & 0x3);
				if (client.worldMap.getTileFlagMap(-287252348).isBridgeTileChecked(dx, dy, (byte) -7)) {
					++player.renderLevel;
				}
				if (index == client.localPlayerIndex * 377978797
						&& player.level != client.currentLevel * -571219077) {
					client.currentLevel = -298810445 * player.level;
				}
			} else {
				int plane = buf.readBitsA(3, 886362161);
				int bits = buf.readBitsA(30, -865441659);
				int delta = bits >> 28 & 3;
				int bx = bits >> 14 & 0x3fff;
				int bz = bits & 0x3fff;
				int wx = (player.pathTileX[0] + 1288271395 * baseWs.localX + bx & 0x3fff) - baseWs.localX * 1288271395;
				int wz = (player.pathTileZ[0] + -1358567155 * baseWs.localY + bz & 0x3fff) - -1358567155 * baseWs.localY;
				if (plane == 597586871 * MoveSpeed.TELEPORT.index) {
					player.teleportTo(wx, wz, 13916392);
				} else {
					facings[index] = (byte) (plane - 1);
					player.moveOrTeleport(wx, wz, facings[index], (byte) -9);
				}
				player.level = player.renderLevel = (byte) (player.level + delta & 0x3);
				if (client.worldMap.getTileFlagMap(-942922640).isBridgeTileChecked(wx, wz, (byte) -41)) {
					++player.renderLevel;
				}
				if (377978797 * client.localPlayerIndex == index) {
					client.currentLevel = player.level * -298810445;
				}
			}
		}
	}

	/**
	 * Performs the same reset as clearSyncTables: per-slot blocks and snapshots are dropped and
	 * facings set back to walk.
	 */
	static void clearSyncState() {
		highPriorityCount = 0;
		for (int i = 0; i < 2048; ++i) {
			extendedBuffers[i] = null;
			headIconBuffers[i] = null;
			facings[i] = MoveSpeed.WALK.id;
			syncEntries[i] = null;
		}
	}

	/**
	 * Performs the same reset as clearSyncTables and clearSyncState.
	 */
	static void resetSyncState() {
		highPriorityCount = 0;
		for (int i = 0; i < 2048; ++i) {
			extendedBuffers[i] = null;
			headIconBuffers[i] = null;
			facings[i] = MoveSpeed.WALK.id;
			syncEntries[i] = null;
		}
	}

	/**
	 * Takes the object and frame set from the alternate cursor while the script state is paused,
	 * and from the main cursor otherwise, then loads them onto the stack.
	 */
	static final void updateActiveComponent(ScriptState state, int i) {
		FrameCursor ref = state.paused ? state.altCursor : state.cursor;
		WidgetDefinition.loadStackValues(ref.currentObject, ref.frameSet, state, 654293683);
	}

	/**
	 * Delegates to InterpreterOps.refreshScene; the script state is not read.
	 */
	static final void refreshScene(ScriptState state, int i) {
		InterpreterOps.refreshScene(796254517);
	}

	// builds " <img=N>" tags for the given definitions, loading and caching their sprites
	static String buildIconTags(int[] ids, int i) {
		// An empty id array returns an empty string.
		StringBuilder builder = new StringBuilder();
		// Icon numbering starts at the scaled BoundedCache.totalInstances and advances only when a
		// sprite is stored. For example, start 5 with two resolvable ids gives " <img=5> <img=6>".
		int iconIndex = -1469356547 * BoundedCache.totalInstances;
		for (int n = 0; n < ids.length; n++) {
			WidgetDefinition definition = ConnectionPacketQueue.languageConfigs.getEntryAt(ids[n], (byte) 72);
			// Definitions whose layer is -1 have no icon and add nothing.
			if (-49361667 * definition.layer != -1) {
				SpriteRenderer sprite = (SpriteRenderer) SpriteCache.sprites.get(-49361667 * definition.layer);
				// On a cache miss the sprite is loaded, converted and put in SpriteCache. If
				// loading yields null, nothing is cached and the id is skipped.
				if (sprite == null) {
					SpriteBase image = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, -49361667 * definition.layer, 0);
					if (null != image) {
						sprite = LinkList.dataFile.createSprite(image, true);
						SpriteCache.sprites.put(sprite, -49361667 * definition.layer);
					}
				}
				// The sprite is written into the shared rasterizer table at the same index the tag
				// names, so the tag and the slot always match.
				if (null != sprite) {
					IntConstants.rasterizers[iconIndex] = sprite;
					builder.append(" <img=").append(iconIndex).append(">");
					iconIndex++;
				}
			}
		}
		return builder.toString();
	}

}
