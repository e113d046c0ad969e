public final class client extends AppletBase {

	public static int chunkCount;
	public static RegionLoader worldMap;
	static boolean busy;
	static int cursorMode;
	public static Object lockObject;
	public static int localPlayerIndex;
	public static HashTable locCache;
	public static CacheStore3 effectQueue;
	public static int frameCounter;
	public static final int[] rotationTable;
	static int frameCounter2;
	public static final StreamWriter gameConnection;
	public static HashTable entityList;

	// Applies one zone update read from the game connection; an unknown type is reported and resets the session.
	static final void handlePacket(Context type) {
		final BufferRef buffer = gameConnection.outgoing;
		if (type == Context.OBJ_ADD) {
			int typeId = buffer.readUnsignedShort(-1777005504);
			int offset = buffer.readUnsignedByteA(-2060401859);
			TileCoord coords = worldMap.getOrigin((byte) -55);
			// The offset byte packs two local tile coordinates: bits 0-2 give one axis and bits
			// 4-6 the other. For example, 0x35 gives 5 and 3.
			int x = (offset & 7) + ZoneBase.pendingCount * 574734745;
			int y = x + coords.localY * -1358567155;
			int z = (offset >> 4 & 7) + TileCoord.regionX * -1872838601;
			int realX = z + coords.localX * 1288271395;
			int orient = buffer.readUnsignedShortA(-407203243);
			boolean inRegion = z >= 0 && x >= 0 && z < worldMap.getWidth((byte) 10) && x < worldMap.getHeight(2078091389);
			// An item outside the loaded area is still stored when the state accepts everything,
			// but only an in-area tile is refreshed.
			if (inRegion || worldMap.getState(-314535213).acceptsAll((byte) 3)) {
				GroundItem item = new GroundItem(orient, typeId);
				GroundItemHandler.addItem(-1222282237 * Camera.sharedCounter, realX, y, item, (byte) 110);
				if (inRegion) {
					TileRefresher.refresh(Camera.sharedCounter * -1222282237, z, x, 2073300514);
				}
			}
		} else if (type == Context.SOUND_AREA) {
			int offset = buffer.readUnsignedByte((byte) -112);
			int z = (offset & 7) + ZoneBase.pendingCount * 574734745;
			int x = (offset >> 4 & 7) + TileCoord.regionX * -1872838601;
			int objType = buffer.readUnsignedShort(-2135529993);
			// 65535 is read as -1, meaning no type.
			if (objType == 65535) {
				objType = -1;
			}
			int sizeData = buffer.readUnsignedByte((byte) -29);
			// The high nibble holds the width (0-15) and the low three bits the length, so bit 3
			// is ignored. For example, 0xA3 gives width 10 and length 3.
			int width = sizeData >> 4 & 15;
			int length = sizeData & 7;
			int extra = buffer.readUnsignedByte((byte) -40);
			int rotation = buffer.readUnsignedByte((byte) -28);
			int instanceId = buffer.readUnsignedShort(-854432517);
			boolean isTemporary = buffer.readUnsignedByte((byte) -23) == 1;
			if (worldMap.getState(-635636350) == LoadState.PENDING) {
				return;
			}
			if (x >= 0 && z >= 0 && x < worldMap.getWidth((byte) -52) && z < worldMap.getHeight(-1542924352)) {
				// The emitter is only added when the local player's first path step lies within
				// width + 1 tiles on both axes. For example, width 2 allows up to 3 tiles away.
				final int diameter = 1 + width;
				if (Players.localPlayer.pathX[0] >= x - diameter && Players.localPlayer.pathX[0] <= diameter + x && Players.localPlayer.pathY[0] >= z - diameter && Players.localPlayer.pathY[0] <= diameter + z) {
					// Shifting left by 9 turns a tile index into 512-unit scene space at the tile
					// corner. For example, tile 3 becomes 1536.
					Position pos = new Position(x << 9, 0.0F, z << 9);
					SpawnKind customType = SpawnKind.POSITIONAL;
					final int layer = Camera.sharedCounter * -1222282237;
					int objectType = isTemporary ? SlotKind.KIND_FOUR.getId(1946119396)
							: SlotKind.KIND_THREE.getId(1723020790);
					ModelCache2.sharedCache.addEmitter(customType, objType, length, rotation, objectType, TargetMode.DEFAULT,
							0.0F, width << 9, pos, layer, instanceId, extra, 885995795);
				}
			}
		} else if (type == Context.LOC_MODEL) {
			int offset = buffer.readUnsignedByte((byte) -33);
			int z = TileCoord.regionX * -1872838601 + (offset >> 4 & 7);
			int y = (offset & 7) + ZoneBase.pendingCount * 574734745;
			int typeId = buffer.readUnsignedShort(-1343665291);
			if (65535 == typeId) {
				typeId = -1;
			}
			int objectType = buffer.readUnsignedShort(-1081505767);
			int variant = buffer.readUnsignedShort(-2120403762);
			int animId = buffer.readUnsignedByte((byte) -18);
			int transform = buffer.readShort(-398189042);
			if (worldMap.getState(1914800468) == LoadState.PENDING) {
				return;
			}
			if (z >= 0 && y >= 0 && z < worldMap.getWidth((byte) 17) && y < worldMap.getHeight(-121769780)) {
				// Type -1 removes the model keyed by z << 16 | y instead of adding one.
				if (-1 == typeId) {
					StaticModel item = (StaticModel) entityList.get(z << 16 | y);
					if (null != item) {
						item.entity.destroy(-686134425);
						item.unlink((byte) -51);
					}
				} else {
					// Adding 256 places the model at the tile centre. For example, tile 4 becomes
					// 2304.
					final int realX = z * 512 + 256;
					final int realY = y * 512 + 256;
					int layer = Camera.sharedCounter * -1222282237;
					// The layer < 3 guard keeps the raised layer no higher than 3.
					if (layer < 3 && worldMap.getTileFlags(2118337243).isBridge(z, y, (byte) -35)) {
						layer++;
					}
					SpriteEntity model = new SpriteEntity(worldMap.getScene((byte) -1), typeId, variant, -1222282237 * Camera.sharedCounter,
							layer, realX, Terrain.getHeight(realX, realY, Camera.sharedCounter * -1222282237, -1047322258) - objectType,
							realY, z, z, y, y, animId, false, transform);
					StaticModel item = new StaticModel(model);
					entityList.put(item, z << 16 | y);
				}
			}
		} else if (Context.OBJ_DEL == type) {
			int typeId = buffer.readUnsignedShort(-1170549492);
			int offset = buffer.readUnsignedByteA(-1335753724);
			TileCoord coords = worldMap.getOrigin((byte) -101);
			int x = ZoneBase.pendingCount * 574734745 + (offset & 7);
			int y = x + -1358567155 * coords.localY;
			int z = TileCoord.regionX * -1872838601 + (offset >> 4 & 7);
			int realX = z + 1288271395 * coords.localX;
			// This uses the same key layout as addLocItem: the level from bit 28, y from bit 14
			// and x in the low 14 bits. Each lower field must stay below 16384 or it spills into
			// the next one.
			int coordHash = Camera.sharedCounter * -1222282237 << 28 | y << 14 | realX;
			PetActor2 slotContainer = (PetActor2) locCache.get(coordHash);
			if (null != slotContainer) {
				for (GroundItem item = (GroundItem) slotContainer.items.first(-739597389); null != item; item = (GroundItem) slotContainer.items
						.next(-568760351)) {
					// The top bit of the id is masked off before comparing. Only the first match
					// is removed.
					if (item.itemId * -1566533603 == (typeId & 32767)) {
						item.unlink((byte) -11);
						break;
					}
				}
				// An emptied pile is dropped from locCache, so an empty pile is never left behind.
				if (slotContainer.items.isEmpty((short) -1686)) {
					slotContainer.unlink((byte) 39);
				}
				if (z >= 0 && x >= 0 && z < worldMap.getWidth((byte) 35) && x < worldMap.getHeight(1673389567)) {
					TileRefresher.refresh(-1222282237 * Camera.sharedCounter, z, x, 1209816214);
				}
			}
		} else if (type == Context.OBJ_COUNT) {
			int offset = buffer.readUnsignedByte((byte) -44);
			TileCoord coords = worldMap.getOrigin((byte) -11);
			int x = (offset & 7) + 574734745 * ZoneBase.pendingCount;
			int y = x + -1358567155 * coords.localY;
			int z = (offset >> 4 & 7) + TileCoord.regionX * -1872838601;
			int realX = z + 1288271395 * coords.localX;
			int typeId = buffer.readUnsignedShort(-1405144565);
			int objectType = buffer.readUnsignedShort(-826600388);
			int animId = buffer.readUnsignedShort(-1029111919);
			if (null != locCache) {
				int coordHash = -1222282237 * Camera.sharedCounter << 28 | y << 14 | realX;
				PetActor2 slotContainer = (PetActor2) locCache.get(coordHash);
				if (slotContainer != null) {
					for (GroundItem item = (GroundItem) slotContainer.items.first(-739597389); null != item; item = (GroundItem) slotContainer.items
							.next(-648711257)) {
						// An item matches only when both its id and its old amount agree. It is
						// unlinked and re-added with the new amount, so it moves to its new place
						// in the pile.
						if ((typeId & 32767) == -1566533603 * item.itemId && objectType == item.amount * -1736246973) {
							item.unlink((byte) 111);
							item.amount = 147676011 * animId;
							GroundItemHandler.addItem(-1222282237 * Camera.sharedCounter, realX, y, item, (byte) 77);
							break;
						}
					}
					if (z >= 0 && x >= 0 && z < worldMap.getWidth((byte) 8)
							&& x < worldMap.getHeight(-670104551)) {
						TileRefresher.refresh(Camera.sharedCounter * -1222282237, z, x, 1358606085);
					}
				}
			}
		} else if (type == Context.LOC_ADD) {
			int data = buffer.readUnsignedByteC((byte) 110);
			// The upper six bits index rotationTable and the low two bits give the direction. For
			// example, 0x1B gives index 6 and direction 3.
			int rotation = data >> 2;
			int direction = data & 3;
			int size = rotationTable[rotation];
			int packedCoord = buffer.readInt(1148804068);
			int localOffset = buffer.readUnsignedByte((byte) -15);
			int localX = TileCoord.regionX * -1872838601
					+ (localOffset >> 4 & 7);
			int localY = (localOffset & 7) + ZoneBase.pendingCount * 574734745;
			int mapFlag = buffer.readUnsignedByte((byte) -89);
			if (worldMap.getState(-199980841) == LoadState.PENDING) {
				return;
			}
			VarpCache.addObject(-1222282237 * Camera.sharedCounter, localX, localY, size, rotation, direction,
					packedCoord, mapFlag, -1020989690);
		} else if (type == Context.LOC_DEL) {
			int offset = buffer.readUnsignedByteA(231188772);
			int z = -1872838601 * TileCoord.regionX + (offset >> 4 & 7);
			int y = (offset & 7) + 574734745 * ZoneBase.pendingCount;
			int data = buffer.readUnsignedByteA(-1025768308);
			int rotation = data >> 2;
			int direction = data & 3;
			int size = rotationTable[rotation];
			if (worldMap.getState(1811988096).acceptsAll((byte) -49) || z >= 0 && y >= 0 && z < worldMap.getWidth((byte) -55)
					&& y < worldMap.getHeight(624878628)) {
				RemoteLoader.setLoc(Camera.sharedCounter * -1222282237, z, y, size, -1, rotation, direction,
						-101782480);
			}
		} else if (type == Context.OBJ_REVEAL) {
			int typeId = buffer.readUnsignedShort(-855379288);
			int animId = buffer.readUnsignedShortLE((byte) 1);
			int offset = buffer.readUnsignedByteS((byte) -85);
			TileCoord coords = worldMap.getOrigin((byte) -105);
			int y = (offset & 7) + 574734745 * ZoneBase.pendingCount;
			int realY = y + -1358567155 * coords.localY;
			int z = offset >> 4 & 7;
			int realZ = z + TileCoord.regionX * -1872838601;
			int realX = realZ + 1288271395 * coords.localX;
			int playerIdx = buffer.readUnsignedShortA(-407203243);
			// The update is ignored when it names the local player's own index.
			if (playerIdx == 377978797 * localPlayerIndex) {
				return;
			}
			boolean inRegion = realZ >= 0 && y >= 0 && realZ < worldMap.getWidth((byte) -16)
					&& y < worldMap.getHeight(-806634697);
			if (inRegion || worldMap.getState(1965931836).acceptsAll((byte) -74)) {
				GroundItem item = new GroundItem(typeId, animId);
				GroundItemHandler.addItem(-1222282237 * Camera.sharedCounter, realX, realY, item, (byte) 86);
				if (inRegion) {
					TileRefresher.refresh(Camera.sharedCounter * -1222282237, realZ, y, 1367993995);
				}
			}
		} else if (type == Context.LOC_ANIM) {
			int direction = buffer.readUnsignedByte((byte) -14) >> 2;
			int size = rotationTable[direction];
			int keepMask = buffer.readUnsignedShortAlt((byte) 107);
			int command = buffer.readUnsignedByteA(-278407850);
			int rawCoord = buffer.readUnsignedByteS((byte) 64);
			int localX = -1872838601 * TileCoord.regionX + (rawCoord >> 4 & 7);
			int localY = 574734745 * ZoneBase.pendingCount
					+ (rawCoord & 7);
			// A REPLACED shape is always applied as REPLACEMENT.
			if (direction == LocShape.REPLACED.id * -1466713983) {
				direction = LocShape.REPLACEMENT.id * -1466713983;
			}
			// When bit 0 is set, the loc is updated with no sound player and nothing more is read.
			// Otherwise bits 1, 2 and 3 each add a count byte followed by that many entries. These
			// must be read in this order.
			if (1 == (command & 1)) {
				SoundPlayer soundPlayer = null;
				Interfaces.updateLoc(Camera.sharedCounter * -1222282237, localX, localY, size, keepMask, direction,
						soundPlayer, 1909696051);
			} else {
				int[] randomGroups = null;
				if ((command & 2) == 2) {
					int count = buffer.readUnsignedByte((byte) -42);
					randomGroups = new int[count];
					for (int idx = 0; idx < count; idx++) {
						randomGroups[idx] = buffer.readInt(1153884713);
					}
				}
				short[] randomProbs2 = null;
				if ((command & 4) == 4) {
					int count = buffer.readUnsignedByte((byte) -3);
					randomProbs2 = new short[count];
					for (int idx = 0; idx < count; idx++) {
						randomProbs2[idx] = (short) buffer.readUnsignedShort(-1096933358);
					}
				}
				short[] randomProbs = null;
				if ((command & 8) == 8) {
					int count = buffer.readUnsignedByte((byte) -61);
					randomProbs = new short[count];
					for (int idx = 0; idx < count; idx++) {
						randomProbs[idx] = (short) buffer.readUnsignedShort(-2018286894);
					}
				}
				SoundPlayer soundPlayer = new SoundPlayer(TemporaryLoc.key * 8916589824560902801L,
						randomGroups, randomProbs2, randomProbs);
				Interfaces.updateLoc(-1222282237 * Camera.sharedCounter, localX, localY, size, keepMask, direction,
						soundPlayer, 1954856138);
				// The key advances after every use, so each sound player gets a distinct key.
				TemporaryLoc.key += 6136278905757716081L;
			}
		} else if (Context.ANCHOR_UPDATE == type) {
			int tag = buffer.readInt(1946911280);
			int android = buffer.readUnsignedByte((byte) -62);
			AnchorTable anchors = worldMap.getAnchors(-907302475).find(tag, (byte) 1);
			anchors.update(android, 209461514);
		} else if (Context.TEXT_EFFECT == type) {
			// This byte is read only to skip it.
			buffer.readUnsignedByte((byte) -9);
			int offset = buffer.readUnsignedByte((byte) -94);
			final int x = (offset >> 4 & 7) + TileCoord.regionX * -1872838601;
			final int y = (offset & 7) + ZoneBase.pendingCount * 574734745;
			int graphic = buffer.readUnsignedShort(-1489103121);
			int rotation = buffer.readUnsignedByte((byte) -78);
			int layerFlag = buffer.readMedium(1441802659);
			String text = buffer.readString(-217825197);
			if (worldMap.getState(1239545354) == LoadState.PENDING) {
				return;
			}
			Utf8Encoder.addLabel(-1222282237 * Camera.sharedCounter, x, y, rotation, graphic, layerFlag,
					text, 1997783124);
		} else if (Context.SOUND_AREA_FIXED == type) {
			int offset = buffer.readUnsignedByte((byte) -127);
			int z = -1872838601 * TileCoord.regionX + (offset >> 4 & 7);
			int y = ZoneBase.pendingCount * 574734745 + (offset & 7);
			int typeId = buffer.readUnsignedShort(-1507354941);
			if (65535 == typeId) {
				typeId = -1;
			}
			int sizeData = buffer.readUnsignedByte((byte) -4);
			int width = sizeData >> 4 & 15;
			int length = sizeData & 7;
			int rotation = buffer.readUnsignedByte((byte) -84);
			int instanceId = buffer.readUnsignedByte((byte) -93);
			int objectType = buffer.readUnsignedShort(-902238413);
			if (worldMap
					.getState(1332305258) == LoadState.PENDING) {
				return;
			}
			int areaWidth = width;
			if (z >= 0 && y >= 0 && z < worldMap.getWidth((byte) 4)
					&& y < worldMap.getHeight(1526241549)) {
				final int diameter = areaWidth + 1;
				if (Players.localPlayer.pathX[0] >= z - diameter && Players.localPlayer.pathX[0] <= z + diameter
						&& Players.localPlayer.pathY[0] >= y - diameter
						&& Players.localPlayer.pathY[0] <= diameter + y) {
					Position pos = new Position(z << 9, 0.0F, y << 9);
					SpawnKind customType = SpawnKind.POSITIONAL;
					int layer = Camera.sharedCounter * -1222282237;
					ModelCache2.sharedCache.addEmitter(customType, typeId, length, instanceId,
							SlotKind.KIND_THREE.getId(1802849550), TargetMode.DEFAULT, 0.0F,
							areaWidth << 9, pos, layer, objectType, rotation, 885995795);
				}
			}
		} else if (Context.PROJECTILE_FINE == type) {
			int offset = buffer.readUnsignedByte((byte) -98);
			// Unlike the other updates, this one takes full 4-bit nibbles, and coordinates are
			// checked against twice the map size. At 256 units per step each step is half a tile,
			// so 7 becomes 1792.
			int z = TileCoord.regionX * 549290094 + ((offset >> 4) & 0xf);
			int y = 1149469490 * ZoneBase.pendingCount
					+ (offset & 0xf);
			int flags = buffer.readUnsignedByte((byte) -92);
			boolean spread = (flags & 1) != 0;
			boolean hasSpecialRot = 0 != (flags & 2);
			int rotation = hasSpecialRot ? flags >> 2 : -1;
			int endZ = z + buffer.readSignedByte(-152266884);
			int endY = y + buffer.readSignedByte(-864681748);
			int sizeX = buffer.readShort(-398189042);
			int sizeY = buffer.readShort(-398189042);
			int typeId = buffer.readUnsignedShort(-1154998955);
			int extra = buffer.readUnsignedByte((byte) -55);
			// With the special rotation flag, the byte is reinterpreted as signed, so 200 becomes
			// -56. Otherwise it is multiplied by 4 and later shifted by 2, giving 16 times the
			// byte.
			if (hasSpecialRot) {
				extra = (byte) extra;
			} else {
				extra *= 4;
			}
			int subType = buffer.readUnsignedByte((byte) -6) * 4;
			int levelData = buffer.readUnsignedShort(-1512330091);
			int animId = buffer.readUnsignedShort(-1296628039);
			int factor = buffer.readUnsignedByte((byte) -110);
			int minimapId = buffer.readUnsignedShort(-2000621870);
			// 255 is read as -1.
			if (255 == factor) {
				factor = -1;
			}
			int priority = buffer.readShort(-398189042);
			if (worldMap.getState(-678760154) == LoadState.PENDING) {
				return;
			}
			if (z >= 0 && y >= 0 && z < 2 * worldMap.getWidth((byte) -7)
					&& y < 2 * worldMap.getWidth((byte) -68) && endZ >= 0
					&& endY >= 0 && endZ < 2 * worldMap.getHeight(652899667)
					&& endY < worldMap.getHeight(291850121) * 2 && 65535 != typeId) {
				Widget.spawnProjectile(typeId, sizeX, sizeY, rotation, extra << 2, subType << 2,
						z * 256, y * 256, endZ * 256, endY * 256, levelData, animId,
						factor, minimapId << 2, spread, priority, -1957541469);
			}
		} else if (Context.LOC_ADD_CHANGE == type) {
			int graphicId = buffer.readInt(1252014390);
			int rotation = buffer.readUnsignedByteC((byte) 8);
			int direction = rotation >> 2;
			int size = rotationTable[direction];
			rotation &= 3;
			int offset = buffer.readUnsignedByteC((byte) 88);
			int y = (offset >> 4 & 7) + TileCoord.regionX * -1872838601;
			int z = ZoneBase.pendingCount * 574734745 + (offset & 7);
			if (worldMap.getState(-741081536).acceptsAll((byte) -2)
					|| y >= 0 && z >= 0 && y < worldMap.getWidth((byte) -115)
							&& z < worldMap.getHeight(1554260608)) {
				RemoteLoader.setLoc(Camera.sharedCounter * -1222282237, y, z, size, graphicId, direction,
						rotation, 1821443553);
			}
		} else if (Context.PROJECTILE == type) {
			int offset = buffer.readUnsignedByte((byte) -8);
			// Bit 7 flags spread, bits 3-5 give one axis and bits 0-2 the other. For example, 0x9D
			// gives spread, 3 and 5.
			boolean spread = 0 != (offset & 0x80);
			int y = TileCoord.regionX * -1872838601 + (offset >> 3 & 7);
			int z = ZoneBase.pendingCount * 574734745 + (offset & 7);
			int endZ = y + buffer.readSignedByte(975048970);
			int endY = z + buffer.readSignedByte(1207544886);
			int sizeX = buffer.readShort(-398189042);
			int typeId = buffer.readUnsignedShort(-1693474365);
			// Each byte is multiplied by 4 here and shifted by 2 below, so a byte of 3 becomes 48.
			int sizeY = buffer.readUnsignedByte((byte) -6) * 4;
			int extra = buffer.readUnsignedByte((byte) -103) * 4;
			int levelData = buffer.readUnsignedShort(-1454873431);
			int animId = buffer.readUnsignedShort(-1380929151);
			int factor = buffer.readUnsignedByte((byte) -36);
			int minimapId = buffer.readUnsignedShort(-882945886);
			int priority = buffer.readShort(-398189042);
			if (255 == factor) {
				factor = -1;
			}
			if (worldMap.getState(212771565) == LoadState.PENDING) {
				return;
			}
			if (y >= 0 && z >= 0 && y < worldMap.getWidth((byte) -16)
					&& z < worldMap.getHeight(1821105553) && endZ >= 0 && endY >= 0
					&& endZ < worldMap.getWidth((byte) -23)
					&& endY < worldMap.getHeight(-164020014) && 65535 != typeId) {
				int localY = 256 + y * 512;
				int localZ = 256 + z * 512;
				int realEndX = 512 * endZ + 256;
				final int realEndY = 512 * endY + 256;
				int objHeight = sizeY << 2;
				int topHeight = extra << 2;
				// Start and end times are offset from the current frameCounter.
				PetActor obj = new PetActor(worldMap.getScene((byte) -1), typeId, -1222282237 * Camera.sharedCounter,
						-1222282237 * Camera.sharedCounter, localY, localZ, objHeight, frameCounter + levelData,
						frameCounter + animId, factor, minimapId << 2, 0, sizeX, topHeight, spread, -1,
						priority);
				// The end height is the terrain height at the target minus topHeight.
				obj.setTarget(realEndX, realEndY, Terrain.getHeight(realEndX, realEndY, -1222282237 * Camera.sharedCounter,
						-224610946) - topHeight, levelData + frameCounter, 1114724621);
				Session node = new Session(obj);
				effectQueue.addLast(node, -1922090834);
			}
		} else {
			// An unrecognised type is reported with its name, and the session is reset.
			Exception ex = new RuntimeException();
			VarpCache2.report("" + type, ex, -612468202);
			EnvironmentInfo.reset(false, 1520289988);
		}
	}

	/**
	 * Applies a config's current value. Type 0 does nothing, types 5 and 6 set cursorMode and
	 * frameCounter2, and any other type reads the value without storing it.
	 */
	static final void applyVarp(int config) {
		// The counter is updated before the type check, so it runs even for type 0.
		Counter.update((byte) -75);
		ConfigEntry var = (ConfigEntry) Registry.configs.get(config, 802561109);
		int type = var.type * -234380777;
		if (0 == type) {
			return;
		}
		int value = TickUtil.handler.getValue(Registry.configs.get(config, 802561109),
				1727873326);
		if (5 == type) {
			cursorMode = 2074618063 * value;
		}
		if (type == 6) {
			frameCounter2 = value * 1202829779;
		}
	}

	// Adds an item to the pile on a tile, ahead of the first item worth less.
	static void addLocItem(int tileX, int y, int key, GroundItem item) {
		// A tile with no pile gets a new one holding just this item.
		long locHash = tileX << 28 | key << 14 | y;
		PetActor2 current = (PetActor2) locCache.get(locHash);
		if (current == null) {
			current = new PetActor2();
			locCache.put(current, locHash);
			current.items.addLast(item, -1763962871);
		} else {
			ModelDefinition itemDef = ArchiveCache.sharedPool
					.get(-1566533603 * item.itemId, (byte) -96);
			// A stackable item's score is its value times (amount + 1). For example, value 10 and
			// amount 4 gives 50.
			int score = itemDef.value * 858981707;
			if (-429286691 * itemDef.stackable == 1) {
				score *= (-1736246973 * item.amount + 1);
			}
			for (GroundItem storeItem = (GroundItem) current.items
					.first(-739597389); storeItem != null; storeItem = (GroundItem) current.items
							.next(-1454899306)) {
				itemDef = ArchiveCache.sharedPool
						.get(-1566533603 * storeItem.itemId, (byte) -1);
				int storeScore = 858981707 * itemDef.value;
				if (-429286691 * itemDef.stackable == 1) {
					storeScore *= (-1736246973 * storeItem.amount + 1);
				}
				// The comparison is strict, so a new item goes after existing items of equal
				// score. If no item scores lower, it goes last.
				if (score > storeScore) {
					NodeUtil.insertBefore(item, storeItem,
							1990126955);
					return;
				}
			}
			current.items.addLast(item, -1991888644);
		}
	}

	public static void refreshRegion(RegionContext context, Widget widget, boolean flag) {
		RegionRefresher.refresh(context.region, widget, flag, -1895884623);
	}

}
