/**
 * The game client. Its static state is shared by the zone update handling below.
 */
public final class client extends BaseClient {
	public static int chunkCount;
	public static RegionLoader worldMap;
	static boolean busy;
	public static Object lockObject;
	public static int localPlayerIndex;
	public static HashTable locCache;
	public static CacheStore3 effectQueue;
	public static int frameCounter;
	public static final int[] rotationTable;
	static boolean clampEnabled;
	public static final StreamWriter gameConnection;
	public static HashTable entityList;

	// Reads the payload of one zone update from the connection buffer and applies it to the scene.
	static final void processEvent(ZoneUpdate event) {
		BufferRef outgoing = gameConnection.outgoing;
		if (event == ZoneUpdate.GROUND_ITEM_ADD) {
			int value1 = outgoing.readUnsignedShort(-1727602724);
			int flags = outgoing.readUnsignedByteAdd(-1696924683);
			TileCoord tile = worldMap.getOrigin((byte) -89);
			// The low 3 bits give the y offset and bits 4..6 the x offset inside the 8x8 zone.
			// Bits 3 and 7 are ignored. For example, flags 0x35 gives x offset 3 and y offset 5.
			int baseY = ZoneOrigin.pendingCount * 574734745 + (flags & 7);
			int posY = baseY + tile.offsetY * -1358567155;
			int baseX = (flags >> 4 & 7) + -1872838601 * TileCoord.regionX;
			int posX = tile.offsetX * 1288271395 + baseX;
			int mode = outgoing.readUnsignedShortAdd(-407203243);
			int inBounds = baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) -11) && baseY < worldMap.getHeight(1110828568) ? 1 : 0;
			// The item is stored even off the loaded area when the state ignores bounds. The tile
			// refresh below runs only for in-bounds tiles.
			if (inBounds != 0 || worldMap.getState(1046243380).ignoresBounds((byte) -51)) {
				GroundItemHandler.addItem(-1222282237 * Camera.sharedCounter, posX, posY, new GroundItem(mode, value1), (byte) 40);
				if (inBounds != 0) {
					TileUpdates.refreshTile(Camera.sharedCounter * -1222282237, baseX, baseY, 1539856070);
				}
			}
			return;
		}
		if (event == ZoneUpdate.AREA_EFFECT) {
			int packed = outgoing.readUnsignedByte((byte) -43);
			int baseX = TileCoord.regionX * -1872838601 + (packed >> 4 & 7);
			int baseY = ZoneOrigin.pendingCount * 574734745 + (packed & 7);
			int value1 = outgoing.readUnsignedShort(-1116365980);
			// 65535 is the wire value for none and becomes -1.
			if (value1 == 65535) {
				value1 = -1;
			}
			int packed2 = outgoing.readUnsignedByte((byte) -56);
			int size = packed2 >> 4 & 0xf;
			int rotation = packed2 & 7;
			int extraA = outgoing.readUnsignedByte((byte) -116);
			int extraB = outgoing.readUnsignedByte((byte) -48);
			int value2 = outgoing.readUnsignedShort(-1567036793);
			int flag = outgoing.readUnsignedByte((byte) -111) == 1 ? 1 : 0;
			// Every field of this update is read before this early return, so the buffer stays
			// aligned on the next update even when the map is inactive. Later checks must likewise
			// come after all reads.
			if (worldMap.getState(1275358713) == LoadState.INACTIVE) {
				return;
			}
			if (baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) 60) && baseY < worldMap.getHeight(1867333395)) {
				// Size is 4 bits, so the radius is 1..16. The effect is spawned only when the
				// local player's first path tile lies within this square around the tile.
				int radius = 1 + size;
				if (ConstantNames.localPlayer.pathX[0] >= baseX - radius && ConstantNames.localPlayer.pathX[0] <= radius + baseX && ConstantNames.localPlayer.pathY[0] >= baseY - radius && ConstantNames.localPlayer.pathY[0] <= radius + baseY) {
					// Shifting by 9 gives the tile corner in 512-per-tile units, not the centre.
					Position pos = new Position(baseX << 9, 0.0F, baseY << 9);
					int key = Camera.sharedCounter * -1222282237;
					int kind = flag != 0 ? SlotKind.KIND_FOUR.getValue(1698139361) : SlotKind.KIND_THREE.getValue(1728591988);
					ModelCache2.sharedCache.spawnAt(SpawnKind.POSITIONED, value1, rotation, extraB, kind, TargetMode.DEFAULT, 0.0F, size << 9, pos, key, value2, extraA, 885995795);
				}
			}
			return;
		}
		if (event == ZoneUpdate.TILE_GRAPHIC) {
			int packed = outgoing.readUnsignedByte((byte) -90);
			int baseX = TileCoord.regionX * -1872838601 + (packed >> 4 & 7);
			int baseY = (packed & 7) + ZoneOrigin.pendingCount * 574734745;
			int value1 = outgoing.readUnsignedShort(-1086025573);
			if (65535 == value1) {
				value1 = -1;
			}
			int value2 = outgoing.readUnsignedShort(-1788000469);
			int value3 = outgoing.readUnsignedShort(-850097828);
			int packed2 = outgoing.readUnsignedByte((byte) -96);
			int extra = outgoing.readUnsignedShortLE(-398189042);
			if (worldMap.getState(1126512489) == LoadState.INACTIVE) {
				return;
			}
			if (baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) -22) && baseY < worldMap.getHeight(-1194507822)) {
				// A value of -1 removes any graphic already keyed at this tile, and nothing new is
				// created.
				if (-1 == value1) {
					// The key is x << 16 | y. It is unique only while y stays below 65536.
					EventEntry entry = (EventEntry) entityList.get(baseX << 16 | baseY);
					if (null != entry) {
						entry.sprite.release(-686134425);
						entry.unlink((byte) -94);
					}
				} else {
					int posX = 256 + baseX * 512;
					int posY = 256 + baseY * 512;
					int level = Camera.sharedCounter * -1222282237;
					// The level goes up by one on bridge tiles, but never past 3.
					if (level < 3 && worldMap.getTileFlags(-1606963777).isBridge(baseX, baseY, (byte) -11)) {
						level++;
					}
					// The sprite's height is the ground height at the tile centre minus the sent
					// offset.
					SpriteEntity sprite = new SpriteEntity(worldMap.getScene((byte) -1), value1, value3, -1222282237 * Camera.sharedCounter, level, posX,
							BufferHolder.getTileHeight(posX, posY, Camera.sharedCounter * -1222282237, -1403544769) - value2, posY, baseX, baseX, baseY, baseY, packed2, false, extra);
					entityList.put(new EventEntry(sprite), baseX << 16 | baseY);
				}
			}
			return;
		}
		if (ZoneUpdate.GROUND_ITEM_REMOVE == event) {
			int value1 = outgoing.readUnsignedShort(-1193080307);
			int flags = outgoing.readUnsignedByteAdd(-1289516695);
			TileCoord tile = worldMap.getOrigin((byte) -87);
			int baseY = 574734745 * ZoneOrigin.pendingCount + (flags & 7);
			int posY = tile.offsetY * -1358567155 + baseY;
			int baseX = TileCoord.regionX * -1872838601 + (flags >> 4 & 7);
			int posX = baseX + 1288271395 * tile.offsetX;
			// The pile key packs level << 28 | y << 14 | x. Each coordinate must fit in 14 bits
			// (0..16383) or it bleeds into its neighbour. For example, level 1, y 3200, x 3100
			// gives (1 << 28) | (3200 << 14) | 3100.
			ItemPile pile = (ItemPile) locCache.get(Camera.sharedCounter * -1222282237 << 28 | posY << 14 | posX);
			if (null != pile) {
				for (GroundItem item = (GroundItem) pile.items.first(-739597389); item != null; item = (GroundItem) pile.items.next(-1437231034)) {
					// Only the low 15 bits of the sent id are compared. The loop stops at the
					// first match, so with duplicate ids only one item is removed.
					if (item.id * -1566533603 == (value1 & 0x7fff)) {
						item.unlink((byte) -18);
						break;
					}
				}
				// A pile left with no items is unlinked so it does not stay in locCache empty.
				if (pile.items.isEmpty((short) 8544)) {
					pile.unlink((byte) 92);
				}
				if (baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) 36) && baseY < worldMap.getHeight(-848750645)) {
					TileUpdates.refreshTile(-1222282237 * Camera.sharedCounter, baseX, baseY, 1660927461);
				}
				return;
			}
			return;
		}
		if (event == ZoneUpdate.GROUND_ITEM_UPDATE) {
			int packed = outgoing.readUnsignedByte((byte) -87);
			TileCoord tile = worldMap.getOrigin((byte) -121);
			int baseY = 574734745 * ZoneOrigin.pendingCount + (packed & 7);
			int posY = tile.offsetY * -1358567155 + baseY;
			int baseX = (packed >> 4 & 7) + TileCoord.regionX * -1872838601;
			int posX = 1288271395 * tile.offsetX + baseX;
			int value1 = outgoing.readUnsignedShort(-1094811352);
			int value2 = outgoing.readUnsignedShort(-1137953281);
			int value3 = outgoing.readUnsignedShort(-932556848);
			if (null != locCache) {
				ItemPile pile = (ItemPile) locCache.get(-1222282237 * Camera.sharedCounter << 28 | posY << 14 | posX);
				if (pile != null) {
					for (GroundItem item = (GroundItem) pile.items.first(-739597389); null != item; item = (GroundItem) pile.items.next(-542932803)) {
						// An item matches only on both id and old quantity. It is unlinked and
						// re-added with the new quantity, so addItem places it again. Only the
						// first match changes.
						if ((value1 & 0x7fff) == -1566533603 * item.id && value2 == item.quantity * -1736246973) {
							item.unlink((byte) 43);
							item.quantity = 147676011 * value3;
							GroundItemHandler.addItem(-1222282237 * Camera.sharedCounter, posX, posY, item, (byte) 71);
							break;
						}
					}
					if (baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) 104) && baseY < worldMap.getHeight(1918023910)) {
						TileUpdates.refreshTile(Camera.sharedCounter * -1222282237, baseX, baseY, 1341492897);
					}
					return;
				}
			}
			return;
		}
		if (event == ZoneUpdate.LOC_EFFECT) {
			int packed = outgoing.readUnsignedByteSub((byte) 99);
			int shape = packed >> 2;
			int orientation = packed & 3;
			int rotation = rotationTable[shape];
			int id = outgoing.readInt(648501908);
			int packedCoords = outgoing.readUnsignedByte((byte) -109);
			int posY = (packedCoords >> 4 & 7) + TileCoord.regionX * -1872838601;
			int posX = ZoneOrigin.pendingCount * 574734745 + (packedCoords & 7);
			int extra = outgoing.readUnsignedByte((byte) -85);
			if (worldMap.getState(561253333) == LoadState.INACTIVE) {
				return;
			}
			VarpCache.renderLocation(-1222282237 * Camera.sharedCounter, posY, posX, rotation, shape, orientation, id, extra, 39056755);
			return;
		}
		if (event == ZoneUpdate.LOC_REMOVE) {
			int flags = outgoing.readUnsignedByteAdd(-1510361873);
			int baseX = -1872838601 * TileCoord.regionX + (flags >> 4 & 7);
			int baseY = (flags & 7) + 574734745 * ZoneOrigin.pendingCount;
			int packedShape = outgoing.readUnsignedByteAdd(-19856893);
			int shape = packedShape >> 2;
			int orientation = packedShape & 3;
			int rotation = rotationTable[shape];
			if (worldMap.getState(-259352970).ignoresBounds((byte) 94) || baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) -10) && baseY < worldMap.getHeight(2111743340)) {
				RemoteLoader.setLocation(Camera.sharedCounter * -1222282237, baseX, baseY, rotation, -1, shape, orientation, -2016526099);
			}
			return;
		}
		if (event == ZoneUpdate.GROUND_ITEM_ADD_OTHER) {
			int value1 = outgoing.readUnsignedShort(-948539997);
			int value2 = outgoing.readUnsignedShortLEAdd((byte) 1);
			int packedCoords = outgoing.readUnsignedByteNeg((byte) 63);
			TileCoord tile = worldMap.getOrigin((byte) -36);
			int baseY = (packedCoords & 7) + 574734745 * ZoneOrigin.pendingCount;
			int posY = baseY + -1358567155 * tile.offsetY;
			int baseX = TileCoord.regionX * -1872838601 + (packedCoords >> 4 & 7);
			int posX = 1288271395 * tile.offsetX + baseX;
			// The trailing short is always read, even when the item is skipped. The item is not
			// added when that short matches the value derived from localPlayerIndex.
			if (outgoing.readUnsignedShortAdd(-407203243) != 377978797 * localPlayerIndex) {
				int inBounds = baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) 21) && baseY < worldMap.getHeight(-758727123) ? 1 : 0;
				if (inBounds != 0 || worldMap.getState(424340775).ignoresBounds((byte) 117)) {
					GroundItemHandler.addItem(-1222282237 * Camera.sharedCounter, posX, posY, new GroundItem(value1, value2), (byte) 100);
					if (inBounds != 0) {
						TileUpdates.refreshTile(Camera.sharedCounter * -1222282237, baseX, baseY, 1209653285);
					}
				}
			}
			return;
		}
		if (event == ZoneUpdate.LOC_CUSTOM) {
			int index = outgoing.readUnsignedByte((byte) -80) >> 2;
			int rotation = rotationTable[index];
			int chunk = outgoing.readUnsignedShortSwapped((byte) 55);
			int flags = outgoing.readUnsignedByteAdd(1519057118);
			int packedCoords = outgoing.readUnsignedByteNeg((byte) -6);
			int baseX = -1872838601 * TileCoord.regionX + (packedCoords >> 4 & 7);
			int baseY = ZoneOrigin.pendingCount * 574734745 + (packedCoords & 7);
			// The SOURCE shape index is replaced by REPLACEMENT before the object is set.
			if (index == -1466713983 * LocShape.SOURCE.revision) {
				index = -1466713983 * LocShape.REPLACEMENT.revision;
			}
			// With bit 0 set, no extra data follows and no sound player is attached. Otherwise
			// bits 1, 2 and 3 each announce an optional list, read in exactly that order.
			if (1 == (flags & 1)) {
				Interfaces.setTileObject(Camera.sharedCounter * -1222282237, baseX, baseY, rotation, chunk, index, null, 1926530731);
			} else {
				int[] ids = null;
				if ((flags & 2) == 2) {
					int count = outgoing.readUnsignedByte((byte) -19);
					// Each count is one unsigned byte, so a list holds 0..255 entries.
					ids = new int[count];
					for (int k = 0; k < count; k++) {
						ids[k] = outgoing.readInt(1370644558);
					}
				}
				short[] shortsA = null;
				if ((flags & 4) == 4) {
					int count = outgoing.readUnsignedByte((byte) -50);
					shortsA = new short[count];
					for (int k = 0; k < count; k++) {
						shortsA[k] = (short) outgoing.readUnsignedShort(-1220639248);
					}
				}
				short[] shortsB = null;
				if ((flags & 8) == 8) {
					int count = outgoing.readUnsignedByte((byte) -58);
					shortsB = new short[count];
					for (int k = 0; k < count; k++) {
						shortsB[k] = (short) outgoing.readUnsignedShort(-1890031498);
					}
				}
				Interfaces.setTileObject(-1222282237 * Camera.sharedCounter, baseX, baseY, rotation, chunk, index, new SoundPlayer(8916589824560902801L * TemporaryLoc.key, ids, shortsA, shortsB),
						1859869045);
				// The key is advanced after each use, so every sound player created here gets a
				// different key.
				TemporaryLoc.key += 6136278905757716081L;
			}
			return;
		}
		if (ZoneUpdate.LOC_UPDATE == event) {
			int id = outgoing.readInt(68753083);
			int value = outgoing.readUnsignedByte((byte) -39);
			worldMap.getLocManager(-1696736487).lookup(id, (byte) 1).update(value, 209461514);
			return;
		}
		if (ZoneUpdate.TILE_TEXT == event) {
			// This byte is unused, but it must still be consumed to keep the following fields
			// aligned.
			outgoing.readUnsignedByte((byte) -48);
			int packed2 = outgoing.readUnsignedByte((byte) -24);
			int baseX = (packed2 >> 4 & 7) + TileCoord.regionX * -1872838601;
			int baseY = (packed2 & 7) + ZoneOrigin.pendingCount * 574734745;
			int value1 = outgoing.readUnsignedShort(-1510510396);
			int extra = outgoing.readUnsignedByte((byte) -54);
			int value2 = outgoing.readMedium(695821224);
			String text = outgoing.readString(-217825197);
			if (worldMap.getState(1287076335) == LoadState.INACTIVE) {
				return;
			}
			Utf8Encoder.addTileText(-1222282237 * Camera.sharedCounter, baseX, baseY, extra, value1, value2, text, 1344422402);
			return;
		}
		if (ZoneUpdate.AREA_EFFECT_DEFAULT == event) {
			int packed = outgoing.readUnsignedByte((byte) -127);
			int baseX = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
			int baseY = ZoneOrigin.pendingCount * 574734745 + (packed & 7);
			int value1 = outgoing.readUnsignedShort(-1901738059);
			if (65535 == value1) {
				value1 = -1;
			}
			int packed2 = outgoing.readUnsignedByte((byte) -124);
			int size = packed2 >> 4 & 0xf;
			int rotation = packed2 & 7;
			int extra = outgoing.readUnsignedByte((byte) -23);
			int extraB = outgoing.readUnsignedByte((byte) -92);
			int value2 = outgoing.readUnsignedShort(-1445504068);
			if (worldMap.getState(1786460838) == LoadState.INACTIVE) {
				return;
			}
			if (baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) -4) && baseY < worldMap.getHeight(-981163051)) {
				int radius = size + 1;
				if (ConstantNames.localPlayer.pathX[0] >= baseX - radius && ConstantNames.localPlayer.pathX[0] <= baseX + radius && ConstantNames.localPlayer.pathY[0] >= baseY - radius && ConstantNames.localPlayer.pathY[0] <= radius + baseY) {
					Position pos = new Position(baseX << 9, 0.0F, baseY << 9);
					int key = Camera.sharedCounter * -1222282237;
					ModelCache2.sharedCache.spawnAt(SpawnKind.POSITIONED, value1, rotation, extraB, SlotKind.KIND_THREE.getValue(1803429105), TargetMode.DEFAULT, 0.0F, size << 9, pos, key, value2, extra, 885995795);
				}
			}
			return;
		}
		if (ZoneUpdate.PROJECTILE_EXTENDED == event) {
			int packed = outgoing.readUnsignedByte((byte) -27);
			// Offsets here use 4 bits (0..15), and the bounds below are twice the map size, so
			// positions are in half-tile steps. Scaling by 256 matches the 512-per-tile units used
			// elsewhere.
			int baseX = TileCoord.regionX * 549290094 + (packed >> 4 & 0xf);
			int baseY = 1149469490 * ZoneOrigin.pendingCount + (packed & 0xf);
			int packed2 = outgoing.readUnsignedByte((byte) -107);
			boolean flagBit = (packed2 & 1) != 0;
			int hasAngle = 0 != (packed2 & 2) ? 1 : 0;
			int rotation = hasAngle != 0 ? packed2 >> 2 : -1;
			int posX = baseX + outgoing.readSignedByte(990616381);
			int posY = baseY + outgoing.readSignedByte(-1012485692);
			int sourceRef = outgoing.readUnsignedShortLE(-398189042);
			int targetRef = outgoing.readUnsignedShortLE(-398189042);
			int value1 = outgoing.readUnsignedShort(-1734680250);
			int rawHeight = outgoing.readUnsignedByte((byte) -110);
			int startHeight;
			if (hasAngle != 0) {
				// With bit 1 set, the start height is a signed byte (-128..127) and is not scaled.
				// Otherwise it is the unsigned byte times 4.
				startHeight = (byte) rawHeight;
			} else {
				startHeight = rawHeight * 4;
			}
			int endHeight = outgoing.readUnsignedByte((byte) -66) * 4;
			int value2 = outgoing.readUnsignedShort(-1247841170);
			int value3 = outgoing.readUnsignedShort(-1629180176);
			int slope = outgoing.readUnsignedByte((byte) -72);
			int value4 = outgoing.readUnsignedShort(-1465669645);
			if (255 == slope) {
				slope = -1;
			}
			int extra = outgoing.readUnsignedShortLE(-398189042);
			if (worldMap.getState(423882082) == LoadState.INACTIVE) {
				return;
			}
			if (baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) -20) * 2 && baseY < worldMap.getWidth((byte) 38) * 2 && posX >= 0 && posY >= 0
					&& posX < worldMap.getHeight(-1419933972) * 2 && posY < worldMap.getHeight(-550029266) * 2 && 65535 != value1) {
				Widget.addProjectile(value1, sourceRef, targetRef, rotation, startHeight << 2, endHeight << 2, baseX * 256, 256 * baseY, 256 * posX, 256 * posY, value2, value3, slope,
						value4 << 2, flagBit, extra, -1957541469);
			}
			return;
		}
		if (ZoneUpdate.LOC_ADD == event) {
			int id = outgoing.readInt(1616734934);
			int packed = outgoing.readUnsignedByteSub((byte) 42);
			int shape = packed >> 2;
			int orientation = packed & 3;
			int rotation = rotationTable[shape];
			int packedCoords = outgoing.readUnsignedByteSub((byte) 3);
			int baseY = (packedCoords >> 4 & 7) + TileCoord.regionX * -1872838601;
			int baseX = ZoneOrigin.pendingCount * 574734745 + (packedCoords & 7);
			if (worldMap.getState(1086825860).ignoresBounds((byte) 67) || baseY >= 0 && baseX >= 0 && baseY < worldMap.getWidth((byte) 28) && baseX < worldMap.getHeight(2131015311)) {
				RemoteLoader.setLocation(Camera.sharedCounter * -1222282237, baseY, baseX, rotation, id, shape, orientation, -2054478998);
			}
			return;
		}
		if (ZoneUpdate.PROJECTILE == event) {
			int packed = outgoing.readUnsignedByte((byte) -39);
			// This update packs its coordinates differently: bit 7 is the flag, bits 3..5 are the
			// x offset and bits 0..2 the y offset. For example, 0x9A gives flag true, x offset 3,
			// y offset 2.
			boolean flagBit = 0 != (packed & 0x80);
			int baseX = (packed >> 3 & 7) + TileCoord.regionX * -1872838601;
			int baseY = (packed & 7) + ZoneOrigin.pendingCount * 574734745;
			int posX = baseX + outgoing.readSignedByte(813036935);
			int posY = baseY + outgoing.readSignedByte(583559966);
			int sourceRef = outgoing.readUnsignedShortLE(-398189042);
			int value1 = outgoing.readUnsignedShort(-1112924830);
			// Heights are scaled by 4 here and by 4 again below, 16 in total. A raw 10 becomes 40,
			// then 160.
			int startHeight = outgoing.readUnsignedByte((byte) -8) * 4;
			int endHeight = outgoing.readUnsignedByte((byte) -8) * 4;
			int value2 = outgoing.readUnsignedShort(-2096943705);
			int value3 = outgoing.readUnsignedShort(-1658828279);
			int packed2 = outgoing.readUnsignedByte((byte) -104);
			int value4 = outgoing.readUnsignedShort(-1577611976);
			int extra = outgoing.readUnsignedShortLE(-398189042);
			// 255 is the wire value for none and becomes -1.
			if (255 == packed2) {
				packed2 = -1;
			}
			if (worldMap.getState(541366045) == LoadState.INACTIVE) {
				return;
			}
			if (baseX >= 0 && baseY >= 0 && baseX < worldMap.getWidth((byte) 35) && baseY < worldMap.getHeight(-971118412) && posX >= 0 && posY >= 0
					&& posX < worldMap.getWidth((byte) 50) && posY < worldMap.getHeight(1221757273) && 65535 != value1) {
				// Tile n maps to 512 * n + 256, the centre of the tile. Tile 2 gives 1280.
				int startX = 256 + baseX * 512;
				int startY = 512 * baseY + 256;
				int endX = 512 * posX + 256;
				int endY = 512 * posY + 256;
				int scaledStart = startHeight << 2;
				int scaledEnd = endHeight << 2;
				PetActor pet = new PetActor(worldMap.getScene((byte) -1), value1, -1222282237 * Camera.sharedCounter, -1222282237 * Camera.sharedCounter, startX, startY, scaledStart,
						frameCounter + value2, frameCounter + value3, packed2, value4 << 2, 0, sourceRef, scaledEnd, flagBit, -1, extra);
				pet.setTarget(endX, endY, BufferHolder.getTileHeight(endX, endY, -1222282237 * Camera.sharedCounter, -2033588041) - scaledEnd, value2 + frameCounter, 236261399);
				effectQueue.add(new Session(pet), -1728000412);
			}
			return;
		}
		// An unknown update type leaves the rest of the buffer unparseable, because its length is
		// not known. It is reported and the environment is reset rather than reading on.
		ErrorReporter.report("" + event, new RuntimeException(), 313536441);
		EnvironmentInfo.reset(false, 1603919681);
	}

	/**
	 * Returns null when the object's use mode is 0. Otherwise returns the widget's label when it
	 * is not blank. A blank or missing label gives "Hidden-use" only while clampEnabled is set,
	 * and null otherwise.
	 */
	static String getDisplayName(Widget widget) {
		if (lookupObjectDef(widget).getUseMode((byte) -54) == 0) {
			return null;
		}
		if (widget.useLabel != null && widget.useLabel.trim().length() != 0) {
			return widget.useLabel;
		}
		if (clampEnabled) {
			return "Hidden-use";
		}
		return null;
	}

}
