public final class client extends ClientBase {
	static String partnerId;
	static boolean busy;
	public static int frameCounter;

	public static final void setCameraAngles(int targetX, int targetY, int targetZ, int targetYaw, int scale) {
		Escaper.targetX = targetX * -1060408903;
		ListNode.targetY = -1779759463 * targetY;
		PacketType.targetZ = targetZ * -1189468381;
		Angles.targetYaw = targetYaw * 509718679;
		ModeType.scale = 73402235 * scale;
		// In stage 6 the camera position is reset before the new target is applied, so the angles
		// below are measured from the reset position.
		if (6 == 1415091209 * Settings.stage) {
			ArchiveCache.resetCameraPosition((short) 31140);
		}
		// Look-at angles are only worked out when scale is at least 100. Below that, only the
		// targets are stored and pitch and yaw keep their old values.
		if (ModeType.scale * -604848205 >= 100) {
			int pointX = -2037837312 * Escaper.targetX + 256;
			int pointY = 256 + ListNode.targetY * -1948560896;
			// The look-at height is the ground height at the target point minus the target Z, so a
			// positive Z raises the point above the terrain.
			int pointHeight = BufferHolder.heightAt(pointX, pointY, Config.plane * -571219077, -779071287) - 153895051 * PacketType.targetZ;
			int deltaX = pointX - ByteUtil.displayFlags * 1939794263;
			int deltaHeight = pointHeight - Bounds.cameraY * 2138259669;
			int deltaY = pointY - -2054503343 * ScriptHandler.counter;
			int horizontalDistance = (int) Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY));
			// atan2 gives radians, and 2607.5945876176133 is about 16384 / (2 * pi), so the 0x3fff
			// mask folds the angle into 0..16383 for a full turn. For example, a target 45 degrees
			// above the camera gives about 0.785 * 2607.59 = 2048. The yaw factor is negated, so
			// yaw runs the opposite way from atan2.
			ScrollState.pitch = ((int) (Math.atan2((double) deltaHeight, (double) horizontalDistance) * 2607.5945876176133) & 0x3fff) * -1876505251;
			CameraOffsets.yaw = ((int) (Math.atan2((double) deltaX, (double) deltaY) * -2607.5945876176133) & 0x3fff) * 2014904691;
			ScrollCounter.ticks = 0;
			// A pitch below 1024 or above 3072 is replaced by a fixed value, so a very steep
			// look-at never goes past those limits.
			if (ScrollState.pitch * 1470492405 < 1024) {
				ScrollState.pitch = -1690995712;
			}
			if (ScrollState.pitch * 1470492405 > 3072) {
				ScrollState.pitch = -778019840;
			}
		}
		// These stage and counter values are written on every call, including when the angle step
		// above was skipped.
		Settings.stage = 1913993785;
		TileScene.sharedIndex = -1319426379;
		ConditionalWaitTask.triggerCount = -1347098327;
	}

	/**
	 * Same steps as setCameraAngles, and the same rules apply. Only the extra arguments passed to
	 * the helper calls differ.
	 */
	public static final void setCameraAnglesAlt(int targetX, int targetY, int targetZ, int targetYaw, int scale) {
		Escaper.targetX = targetX * -1060408903;
		ListNode.targetY = -1779759463 * targetY;
		PacketType.targetZ = targetZ * -1189468381;
		Angles.targetYaw = targetYaw * 509718679;
		ModeType.scale = 73402235 * scale;
		if (6 == 1415091209 * Settings.stage) {
			ArchiveCache.resetCameraPosition((short) 20528);
		}
		if (ModeType.scale * -604848205 >= 100) {
			int pointX = -2037837312 * Escaper.targetX + 256;
			int pointY = 256 + ListNode.targetY * -1948560896;
			int pointHeight = BufferHolder.heightAt(pointX, pointY, Config.plane * -571219077, -1783113672) - 153895051 * PacketType.targetZ;
			int deltaX = pointX - ByteUtil.displayFlags * 1939794263;
			int deltaHeight = pointHeight - Bounds.cameraY * 2138259669;
			int deltaY = pointY - -2054503343 * ScriptHandler.counter;
			int horizontalDistance = (int) Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY));
			ScrollState.pitch = ((int) (Math.atan2((double) deltaHeight, (double) horizontalDistance) * 2607.5945876176133) & 0x3fff) * -1876505251;
			CameraOffsets.yaw = ((int) (Math.atan2((double) deltaX, (double) deltaY) * -2607.5945876176133) & 0x3fff) * 2014904691;
			ScrollCounter.ticks = 0;
			if (ScrollState.pitch * 1470492405 < 1024) {
				ScrollState.pitch = -1690995712;
			}
			if (ScrollState.pitch * 1470492405 > 3072) {
				ScrollState.pitch = -778019840;
			}
		}
		Settings.stage = 1913993785;
		TileScene.sharedIndex = -1319426379;
		ConditionalWaitTask.triggerCount = -1347098327;
	}

	public static final void centerCamera2(int x, int y) {
		TileCoord base = worldMap.getPosition((byte) -29);
		// Tile coordinates are made local to the map base and clamped to be at least 0. A value at
		// or past the map size is set to the size itself, not to size minus 1.
		int tileX = x - base.localX * 1288271395;
		if (tileX < 0) {
			tileX = 0;
		} else if (tileX >= worldMap.getMapWidth((byte) 84)) {
			tileX = worldMap.getMapWidth((byte) 92);
		}
		int tileY = y - -1358567155 * base.localY;
		if (tileY < 0) {
			tileY = 0;
		} else if (tileY >= worldMap.getMapHeight(542104471)) {
			tileY = worldMap.getMapHeight(132544028);
		}
		ArchiveCache.resetCameraPosition((short) 6807);
		// The current camera values are saved before cameraX and cameraY are overwritten.
		EventQueue2.savedCameraX = 1281561545 * ByteUtil.displayFlags;
		Snapshot.savedCameraZ = 798306867 * ScriptHandler.counter;
		// Each tile is 512 units and +256 puts the camera at the tile centre. For example, tile 3
		// gives 256 + 1536 = 1792.
		cameraX = -1080419289 * (256 + (tileX << 9));
		cameraY = (256 + (tileY << 9)) * 1249960331;
		Settings.stage = 980034333;
		TileScene.sharedIndex = -1319426379;
		ConditionalWaitTask.triggerCount = -1347098327;
	}

	static void writeSettingsCookie(String settings) {
		// The value is stored even when offline. Only the cookie write is skipped.
		partnerId = settings;
		if (Bounds.getLoginState(332557916) == Login.OFFLINE) {
			return;
		}
		try {
			String prefix = AppletHolder.applet.getParameter(ShapeType.COOKIE_PARAM.key);
			String domain = AppletHolder.applet.getParameter(ShapeType.DOMAIN_PARAM.key);
			String baseCookie = prefix + "settings=" + settings + "; version=" + 1 + "; path=/; domain=" + domain;
			String cookie;
			// An empty settings string deletes the cookie: the expiry is set to the epoch and
			// Max-Age to 0.
			if (settings.length() == 0) {
				cookie = baseCookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
			} else {
				// A non-empty value lives for 1095 days. Expires is in milliseconds (1095 * 86400
				// * 1000 added to now) and Max-Age in seconds (94,608,000).
				cookie = baseCookie + "; Expires=" + TimeScale.formatDate(Clock.now(797784268) + 1000L * ((long) (24 * 60 * 60) * 1095L)) + "; Max-Age=" + 86400L * 1095L;
			}
			// The cookie is set by running script in the page. Any failure, including a missing
			// applet or parameter, is swallowed and the method just returns.
			ScriptRunner.eval(AppletHolder.applet, "document.cookie=\"" + cookie + "\"", 1576504782);
		} catch (Throwable throwable) {
			return;
		}
	}

	// Applies one zone update packet to the tiles of the current chunk.
	static final void handleOpcode(Opcode opcode) {
		BufferRef buffer = gameConnection.outgoing;
		if (opcode == Opcode.OBJ_ADD) {
			int quantity = buffer.readUShort(-982109960);
			int packedPosition = buffer.readPackedByte(1877894724);
			TileCoord base = worldMap.getPosition((byte) -27);
			// Bits 4-6 of the packed byte give the X offset and bits 0-2 the Y offset, each 0..7
			// inside the chunk. For example, 0x35 gives x + 3 and y + 5.
			int localY = 574734745 * ChunkOrigin.pendingCount + (packedPosition & 0x7);
			int worldY = localY + base.localY * -1358567155;
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int worldX = localX + base.localX * 1288271395;
			int objectId = buffer.readFlag(-407203243);
			boolean inRegion = (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) 7) && localY < worldMap.getMapHeight(1461331271));
			// Tiles outside the map are still stored when the region state is enabled, but only
			// in-map tiles are redrawn.
			if (inRegion || worldMap.getState(1908526420).isEnabled((byte) 75)) {
				ObjectEntry entry = new ObjectEntry(objectId, quantity);
				TileItems.refreshTile(-1222282237 * Camera.sharedCounter, worldX, worldY, entry, (byte) 97);
				if (inRegion) {
					TileRefresher.refreshTile(Camera.sharedCounter * -1222282237, localX, localY, 1958908111);
				}
			}
		} else if (opcode == Opcode.AREA_SOUND) {
			int packedPosition = buffer.readUByte((byte) -108);
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = ChunkOrigin.pendingCount * 574734745 + (packedPosition & 0x7);
			int soundId = buffer.readUShort(-1499221138);
			// 65535 marks "no sound" and becomes -1.
			if (soundId == 65535) {
				soundId = -1;
			}
			int rangeInfo = buffer.readUByte((byte) -108);
			int radius = rangeInfo >> 4 & 0xf;
			int loops = rangeInfo & 0x7;
			int volume = buffer.readUByte((byte) -74);
			int delay = buffer.readUByte((byte) -72);
			int rate = buffer.readUShort(-1282628116);
			boolean alternate = buffer.readUByte((byte) -108) == 1;
			if (worldMap.getState(1631356314) != RegionState.LOADING) {
				// The sound only starts if the local player's first path tile is within radius + 1
				// tiles of the source on both axes.
				if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) 81) && localY < worldMap.getMapHeight(453331132) && localX - (radius + 1) <= Players.localPlayer.pathX[0] && localX + (1 + radius) >= Players.localPlayer.pathX[0] && localY - (radius + 1) <= Players.localPlayer.pathY[0] && localY + (radius + 1) >= Players.localPlayer.pathY[0]) {
					Position position = new Position(localX << 9, 0.0F, localY << 9);
					int plane = Camera.sharedCounter * -1222282237;
					int mask;
					if (alternate) {
						mask = SlotKind.ALTERNATE.getMaskChecked(2044827378);
					} else {
						mask = SlotKind.DEFAULT.getMaskChecked(2004614804);
					}
					// radius << 9 turns tiles into scene units (512 per tile).
					ModelCache2.sharedCache.spawnEntity(SpawnKind.AREA, soundId, loops, delay, mask, TargetMode.DEFAULT, 0.0F, radius << 9, position, plane, rate, volume, 885995795);
				}
			}
		} else if (opcode == Opcode.MAP_ANIM) {
			int packedPosition = buffer.readUByte((byte) -81);
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = (packedPosition & 0x7) + ChunkOrigin.pendingCount * 574734745;
			int animId = buffer.readUShort(-1735687313);
			if (65535 == animId) {
				animId = -1;
			}
			int heightOffset = buffer.readUShort(-1780902116);
			int delay = buffer.readUShort(-1699244589);
			int rotation = buffer.readUByte((byte) -97);
			int offset = buffer.readSmallOffset(-398189042);
			if (worldMap.getState(1530059222) != RegionState.LOADING) {
				if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -55) && localY < worldMap.getMapHeight(366662592)) {
					// An id of -1 removes the animation stored at this tile key and starts nothing
					// new.
					if (-1 == animId) {
						EventEntry existing = (EventEntry) entityList.get(localX << 16 | localY);
						if (null != existing) {
							existing.entry.detach(-686134425);
							existing.fire((byte) 41);
						}
					} else {
						int sceneX = 256 + localX * 512;
						int sceneY = localY * 512 + 256;
						int level = Camera.sharedCounter * -1222282237;
						// On a blocked tile the animation is drawn one level higher, but never
						// above level 3.
						if (level < 3 && worldMap.getCollisionMap(515732607).isBlocked(localX, localY, (byte) -103)) {
							level++;
						}
						SpriteEntity sprite = new SpriteEntity(worldMap.getRenderer((byte) -1), animId, delay, -1222282237 * Camera.sharedCounter, level, sceneX, BufferHolder.heightAt(sceneX, sceneY, Camera.sharedCounter * -1222282237, -1611369496) - heightOffset, sceneY, localX, localX, localY, localY, rotation, false, offset);
						// The key is localX << 16 | localY, so localY must stay below 65536 or
						// keys collide.
						entityList.put(new EventEntry(sprite), localX << 16 | localY);
					}
				}
			}
		} else if (Opcode.OBJ_DEL == opcode) {
			int objectId = buffer.readUShort(-1663277433);
			int packedPosition = buffer.readPackedByte(570343904);
			TileCoord base = worldMap.getPosition((byte) -43);
			int offsetY = packedPosition & 0x7;
			int localY = offsetY + 574734745 * ChunkOrigin.pendingCount;
			int worldY = localY + base.localY * -1358567155;
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int worldX = localX + 1288271395 * base.localX;
			// The key packs plane << 28, worldY << 14 and worldX. Both coordinates must stay below
			// 16384 or they overlap.
			LocTile tile = (LocTile) locCache.get(-1222282237 * Camera.sharedCounter << 28 | worldY << 14 | worldX);
			if (null != tile) {
				for (ObjectEntry entry = (ObjectEntry) tile.entries.first(-739597389); entry != null; entry = (ObjectEntry) tile.entries.next(-17379438)) {
					// Only the low 15 bits of the sent id are compared. Just the first match is
					// removed.
					if (entry.objectId * -1566533603 == (objectId & 0x7fff)) {
						entry.release((byte) 32);
						break;
					}
				}
				// A tile with no entries left is released from the cache.
				if (tile.entries.isEmpty((short) 17070)) {
					tile.release((byte) 63);
				}
				if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -51) && localY < worldMap.getMapHeight(1109085579)) {
					TileRefresher.refreshTile(-1222282237 * Camera.sharedCounter, localX, localY, 1471903253);
				}
			}
		} else if (opcode == Opcode.OBJ_COUNT) {
			int packedPosition = buffer.readUByte((byte) -110);
			TileCoord base = worldMap.getPosition((byte) -37);
			int localY = 574734745 * ChunkOrigin.pendingCount + (packedPosition & 0x7);
			int worldY = localY + base.localY * -1358567155;
			int localX = (packedPosition >> 4 & 0x7) + TileCoord.regionX * -1872838601;
			int worldX = localX + 1288271395 * base.localX;
			int objectId = buffer.readUShort(-1844721056);
			int oldSlot = buffer.readUShort(-2090882613);
			int newSlot = buffer.readUShort(-1566147817);
			if (null != locCache) {
				LocTile tile = (LocTile) locCache.get(-1222282237 * Camera.sharedCounter << 28 | worldY << 14 | worldX);
				if (tile != null) {
					for (ObjectEntry entry = (ObjectEntry) tile.entries.first(-739597389); null != entry; entry = (ObjectEntry) tile.entries.next(-1311482658)) {
						if ((objectId & 0x7fff) == -1566533603 * entry.objectId && oldSlot == entry.slot * -1736246973) {
							// The entry is released before its slot changes and is then stored
							// again, so the tile list holds it under the new slot.
							entry.release((byte) -10);
							entry.slot = 147676011 * newSlot;
							TileItems.refreshTile(-1222282237 * Camera.sharedCounter, worldX, worldY, entry, (byte) 104);
							break;
						}
					}
					if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) 70) && localY < worldMap.getMapHeight(1624026309)) {
						TileRefresher.refreshTile(Camera.sharedCounter * -1222282237, localX, localY, 1589501507);
					}
				}
			}
		} else if (opcode == Opcode.LOC_ANIM) {
			int shapeInfo = buffer.readPackedUByte((byte) 54);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 0x3;
			int layer = rotationTable[shape];
			int animId = buffer.readInt(844768794);
			int packedPosition = buffer.readUByte((byte) -107);
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = 574734745 * ChunkOrigin.pendingCount + (packedPosition & 0x7);
			int flags = buffer.readUByte((byte) -22);
			if (worldMap.getState(-566703156) != RegionState.LOADING) {
				VarpCache.animateLoc(Camera.sharedCounter * -1222282237, localX, localY, layer, shape, rotation, animId, flags, -327894645);
			}
		} else if (opcode == Opcode.LOC_DEL) {
			int packedPosition = buffer.readPackedByte(-1572566852);
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = ChunkOrigin.pendingCount * 574734745 + (packedPosition & 0x7);
			int shapeInfo = buffer.readPackedByte(1676878464);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 0x3;
			int layer = rotationTable[shape];
			if (worldMap.getState(-708378481).isEnabled((byte) 37) || (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) 51) && localY < worldMap.getMapHeight(1787940498))) {
				RemoteLoader.loadRemote(Camera.sharedCounter * -1222282237, localX, localY, layer, -1, shape, rotation, 1000048641);
			}
		} else if (opcode == Opcode.OBJ_REVEAL) {
			int objectId = buffer.readUShort(-1355974274);
			int quantity = buffer.readCountByte((byte) 1);
			int packedPosition = buffer.readPackedUShort((byte) -19);
			TileCoord base = worldMap.getPosition((byte) -7);
			int localY = (packedPosition & 0x7) + 574734745 * ChunkOrigin.pendingCount;
			int worldY = localY + -1358567155 * base.localY;
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int worldX = localX + 1288271395 * base.localX;
			int ownerIndex = buffer.readFlag(-407203243);
			// No reveal is shown when the owner index equals the local player index.
			if (ownerIndex != 377978797 * localPlayerIndex) {
				boolean inRegion = (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -8) && localY < worldMap.getMapHeight(1612438678));
				if (inRegion || worldMap.getState(-620059936).isEnabled((byte) -22)) {
					TileItems.refreshTile(-1222282237 * Camera.sharedCounter, worldX, worldY, new ObjectEntry(objectId, quantity), (byte) 84);
					if (inRegion) {
						TileRefresher.refreshTile(Camera.sharedCounter * -1222282237, localX, localY, 1627853280);
					}
				}
			}
		} else if (opcode == Opcode.LOC_ADD_CUSTOM) {
			int shape = buffer.readUByte((byte) -11) >> 2;
			// layer is looked up from the shape as sent, before the primary-to-secondary remap
			// below.
			int layer = rotationTable[shape];
			int locId = buffer.readChannel((byte) 19);
			int flags = buffer.readPackedByte(987257104);
			int packedPosition = buffer.readPackedUShort((byte) -46);
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = 574734745 * ChunkOrigin.pendingCount + (packedPosition & 0x7);
			if (shape == -1466713983 * Mapping.primary.index) {
				shape = Mapping.secondary.index * -1466713983;
			}
			// With bit 0 set, no override lists follow in the stream. Bits 1, 2 and 3 each add a
			// count byte and then that many models, recolours or retextures, in that order.
			if (1 == (flags & 0x1)) {
				Interfaces.addCustomLoc(Camera.sharedCounter * -1222282237, localX, localY, layer, locId, shape, null, 2006137136);
			} else {
				int[] models = null;
				if ((flags & 0x2) == 2) {
					int count = buffer.readUByte((byte) -119);
					models = new int[count];
					for (int index = 0; index < count; index++) {
						models[index] = buffer.readInt(684859720);
					}
				}
				short[] recolors = null;
				if ((flags & 0x4) == 4) {
					int count = buffer.readUByte((byte) -89);
					recolors = new short[count];
					for (int index = 0; index < count; index++) {
						recolors[index] = (short) buffer.readUShort(-1156017621);
					}
				}
				short[] retextures = null;
				if ((flags & 0x8) == 8) {
					int count = buffer.readUByte((byte) -3);
					retextures = new short[count];
					for (int index = 0; index < count; index++) {
						retextures[index] = (short) buffer.readUShort(-1035566799);
					}
				}
				Interfaces.addCustomLoc(-1222282237 * Camera.sharedCounter, localX, localY, layer, locId, shape, new SoundPlayer(8916589824560902801L * TemporaryLoc.key, models, recolors, retextures), 1974462925);
				// The key is moved on after each custom loc so the next one gets a different
				// value.
				TemporaryLoc.key += 6136278905757716081L;
			}
		} else if (Opcode.SLOT_SET == opcode) {
			int slotKey = buffer.readInt(567363733);
			int value = buffer.readUByte((byte) -66);
			worldMap.getCollision(380221433).getSlot(slotKey, (byte) 1).setSlot(value, 209461514);
		} else if (Opcode.TILE_TEXT == opcode) {
			// the first byte is read but not used
			buffer.readUByte((byte) -84);
			int packedPosition = buffer.readUByte((byte) -38);
			int localX = (packedPosition >> 4 & 0x7) + TileCoord.regionX * -1872838601;
			int localY = (packedPosition & 0x7) + 574734745 * ChunkOrigin.pendingCount;
			int colour = buffer.readUShort(-1792776195);
			int duration = buffer.readUByte((byte) -43);
			int value = buffer.readVarInt(1919406769);
			String text = buffer.readString(-217825197);
			if (worldMap.getState(-1085135720) != RegionState.LOADING) {
				Utf8Encoder.writeNamed(-1222282237 * Camera.sharedCounter, localX, localY, duration, colour, value, text, -213271564);
			}
		} else if (Opcode.AREA_SOUND_PLAIN == opcode) {
			int packedPosition = buffer.readUByte((byte) -28);
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = ChunkOrigin.pendingCount * 574734745 + (packedPosition & 0x7);
			int soundId = buffer.readUShort(-2051656019);
			if (65535 == soundId) {
				soundId = -1;
			}
			int rangeInfo = buffer.readUByte((byte) -48);
			int radius = rangeInfo >> 4 & 0xf;
			int loops = rangeInfo & 0x7;
			int volume = buffer.readUByte((byte) -91);
			int delay = buffer.readUByte((byte) -125);
			int rate = buffer.readUShort(-2132138353);
			if (worldMap.getState(1075839657) != RegionState.LOADING) {
				if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) 96) && localY < worldMap.getMapHeight(1350439040) && localX - (radius + 1) <= Players.localPlayer.pathX[0] && localX + (1 + radius) >= Players.localPlayer.pathX[0] && localY - (radius + 1) <= Players.localPlayer.pathY[0] && localY + (radius + 1) >= Players.localPlayer.pathY[0]) {
					Position position = new Position(localX << 9, 0.0F, localY << 9);
					int plane = Camera.sharedCounter * -1222282237;
					ModelCache2.sharedCache.spawnEntity(SpawnKind.AREA, soundId, loops, delay, SlotKind.DEFAULT.getMaskChecked(2089471789), TargetMode.DEFAULT, 0.0F, radius << 9, position, plane, rate, volume, 885995795);
				}
			}
		} else if (Opcode.PROJECTILE == opcode) {
			int packedPosition = buffer.readUByte((byte) -34);
			// Projectile positions use 4-bit offsets at half-tile steps. That is why the bounds
			// are map size * 2 and the scale is 256 per step, not 512.
			int startX = 549290094 * TileCoord.regionX + (packedPosition >> 4 & 0xf);
			int startY = 1149469490 * ChunkOrigin.pendingCount + (packedPosition & 0xf);
			int flags = buffer.readUByte((byte) -29);
			boolean flagged = (flags & 0x1) != 0;
			boolean hasTarget = 0 != (flags & 0x2);
			int targetIndex = hasTarget ? flags >> 2 : -1;
			int endX = startX + buffer.readSOffset(1099476247);
			int endY = startY + buffer.readSOffset(-741116787);
			int sourceOffset = buffer.readSmallOffset(-398189042);
			int targetOffset = buffer.readSmallOffset(-398189042);
			int graphicId = buffer.readUShort(-1226967228);
			int startHeight = buffer.readUByte((byte) -90);
			// With a target, the start height is read as a signed byte; otherwise it is multiplied
			// by 4. The call then shifts it left by 2 more. For example, raw 200 gives -56 * 4 =
			// -224 with a target, and 200 * 16 = 3200 without.
			if (hasTarget) {
				startHeight = (byte) startHeight;
			} else {
				startHeight *= 4;
			}
			int endHeight = buffer.readUByte((byte) -121);
			endHeight *= 4;
			int startCycle = buffer.readUShort(-883338493);
			int endCycle = buffer.readUShort(-1453485970);
			int slope = buffer.readUByte((byte) -114);
			int distance = buffer.readUShort(-2001479803);
			// A slope byte of 255 means -1.
			if (255 == slope) {
				slope = -1;
			}
			int extra = buffer.readSmallOffset(-398189042);
			if (worldMap.getState(-18897721) != RegionState.LOADING) {
				if (startX >= 0 && startY >= 0 && startX < worldMap.getMapWidth((byte) -97) * 2 && startY < worldMap.getMapWidth((byte) 37) * 2 && endX >= 0 && endY >= 0 && endX < worldMap.getMapHeight(420625491) * 2 && endY < worldMap.getMapHeight(-487097674) * 2 && 65535 != graphicId) {
					Widget.loadWidget(graphicId, sourceOffset, targetOffset, targetIndex, startHeight << 2, endHeight << 2, startX * 256, 256 * startY, endX * 256, endY * 256, startCycle, endCycle, slope, distance << 2, flagged, extra, -1957541469);
				}
			}
		} else if (Opcode.LOC_ADD == opcode) {
			int locId = buffer.readInt(1673560042);
			int shapeInfo = buffer.readPackedUByte((byte) 121);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 0x3;
			int layer = rotationTable[shape];
			int packedPosition = buffer.readPackedUByte((byte) 14);
			int localX = TileCoord.regionX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = 574734745 * ChunkOrigin.pendingCount + (packedPosition & 0x7);
			if (worldMap.getState(1492707246).isEnabled((byte) -75) || (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -50) && localY < worldMap.getMapHeight(-1506465839))) {
				RemoteLoader.loadRemote(Camera.sharedCounter * -1222282237, localX, localY, layer, locId, shape, rotation, -22551853);
			}
		} else if (Opcode.MAP_PROJECTILE == opcode) {
			int packedPosition = buffer.readUByte((byte) -37);
			// Bit 7 is the flag, bits 3-5 the X offset and bits 0-2 the Y offset.
			boolean flagged = 0 != (packedPosition & 0x80);
			int startX = (packedPosition >> 3 & 0x7) + TileCoord.regionX * -1872838601;
			int startY = (packedPosition & 0x7) + ChunkOrigin.pendingCount * 574734745;
			int endX = startX + buffer.readSOffset(343637989);
			int endY = startY + buffer.readSOffset(1108770372);
			int sourceOffset = buffer.readSmallOffset(-398189042);
			int graphicId = buffer.readUShort(-970949303);
			int startHeight = buffer.readUByte((byte) -104);
			startHeight *= 4;
			int endHeight = buffer.readUByte((byte) -6);
			endHeight *= 4;
			int startCycle = buffer.readUShort(-1253153204);
			int endCycle = buffer.readUShort(-2022577399);
			int slope = buffer.readUByte((byte) -74);
			int distance = buffer.readUShort(-1332589553);
			int extra = buffer.readSmallOffset(-398189042);
			if (255 == slope) {
				slope = -1;
			}
			if (worldMap.getState(1143436360) != RegionState.LOADING) {
				if (startX >= 0 && startY >= 0 && startX < worldMap.getMapWidth((byte) 74) && startY < worldMap.getMapHeight(1666198895) && endX >= 0 && endY >= 0 && endX < worldMap.getMapWidth((byte) 66) && endY < worldMap.getMapHeight(2088519909) && 65535 != graphicId) {
					int sceneStartX = 256 + startX * 512;
					int sceneStartY = startY * 512 + 256;
					int sceneEndX = endX * 512 + 256;
					int sceneEndY = endY * 512 + 256;
					// The heights end up 16 times the raw byte (* 4, then << 2). For example, raw
					// 10 gives 160.
					int scaledStartHeight = startHeight << 2;
					int scaledEndHeight = endHeight << 2;
					// startCycle and endCycle are relative, so frameCounter is added to make them
					// absolute.
					PetActor petEntity = new PetActor(worldMap.getRenderer((byte) -1), graphicId, -1222282237 * Camera.sharedCounter, -1222282237 * Camera.sharedCounter, sceneStartX, sceneStartY, scaledStartHeight, frameCounter + startCycle, frameCounter + endCycle, slope, distance << 2, 0, sourceOffset, scaledEndHeight, flagged, -1, extra);
					// The end height is the ground height at the target minus the scaled end
					// height.
					petEntity.setMovement(sceneEndX, sceneEndY, BufferHolder.heightAt(sceneEndX, sceneEndY, -1222282237 * Camera.sharedCounter, -550379339) - scaledEndHeight, startCycle + frameCounter, -1091200515);
					effectQueue.add(new Session(petEntity), -1591949956);
				}
			}
		} else {
			// An unknown opcode is logged with a fresh exception to capture the stack, then the
			// flag is cleared. No further bytes are read for it.
			LoggerSink.log(opcode + "", new RuntimeException(), -1689400589);
			EnvironmentInfo.setFlag(false, 965345773);
		}
	}

	public static int cameraX;
	public static int cameraY;
	public static Object lockObject;

	public static int localPlayerIndex;

	public static HashTable locCache;

	public static final StreamWriter gameConnection;

	public static int chunkCount;

	public static CacheStore3 effectQueue;

	public static RegionLoader worldMap;

	public static HashTable entityList;

	/**
	 * Indexed by shape to give the layer. A shape past the table end throws.
	 */
	public static final int[] rotationTable;
}
