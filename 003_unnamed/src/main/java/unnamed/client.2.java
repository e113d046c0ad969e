/**
 * Client entry type. It holds the shared caches and map state, and applies zone updates read from
 * the game connection.
 */
public final class client extends AppletBase {
	static LinkedCache interfaceCache;
	public static int chunkCount;
	public static RegionLoader worldMap;
	static boolean busy;
	public static Object lockObject;
	public static int localPlayerIndex;
	public static HashTable locCache;
	public static CacheStore3 effectQueue;
	public static int frameCounter;
	public static final int[] rotationTable;
	public static final StreamWriter gameConnection;
	static LinkedCache menuCache;
	static final int MAX_SIZE = 32;
	public static HashTable entityList;
	static LinkedCache spriteCache;

	/**
	 * Services the JS5 connection only while the loader is not yet done. Any RuntimeException is
	 * rethrown wrapped, tagged "client.fm()".
	 */
	void refreshSafely(int code) {
		try {
			if (!ClientState.loader.isDone(-2089493651)) {
				handleJs5Connection((byte) -35);
			}
		} catch (RuntimeException e1) {
			throw GameThread.wrap(e1, new StringBuilder().append("client.fm(").append(')').toString());
		}
	}

	/**
	 * Calls register(5) on every cache and store listed here. Widgets and Icons get 50 instead.
	 */
	static final void resetCounters() {
		LoginManager.loginConnection.register(5, (byte) -6);
		Animations.cache.register(5, (byte) -117);
		ScriptOpcodes2.dataStore.register(5, 39308307);
		worldMap.getCollision(861780698).register(5, 283020522);
		Textures.cache.register(5, (byte) -77);
		SessionRecovery.sharedSource.register(5, 1091574024);
		TileScene.cache.register(5, (byte) -13);
		Fonts.cache.register(5, 1555330430);
		ModeType.cache.register(5, -898203551);
		Registry.cache.register(5, 2004864593);
		InputBindings.cache.register(5, (byte) -11);
		Skeletons.cache.register(5, (byte) 6);
		Frames.cache.register(5, (byte) 12);
		Images.cache.register(5, -450824743);
		Sounds.cache.register(5, 1278025695);
		Materials.cache.register(5, 2132759022);
		Particles.cache.register(5, -986326938);
		Billboards.cache.register(5, (byte) -87);
		Lights.cache.register(5, (byte) 82);
		Shadows.cache.register(5, 74155953);
		CursorLoader.cache.register(5, (short) 28483);
		ObjectPool.cache.register(5, 287552136);
		MapScenes.cache.register(5, -1617424160);
		Glyphs.register(5, 851310799);
		Widgets.register(50, 2024883868);
		Icons.cache.register(50, (byte) 42);
		Music.register(5, (byte) 60);
		Particles.register(5, -160490962);
		menuCache.register(5, -1103669821);
		interfaceCache.register(5, -1811078778);
		Structs.cache.register(5, -94215297);
		Scripts.cache.register(5, -1697320266);
		spriteCache.register(5, -1357479214);
	}

	// Applies one zone update read from the game connection's buffer.
	static final void dispatchEvent(ZonePacket event) {
		// Each branch reads all of its fields in a fixed order before any early return. This
		// leaves the buffer at the start of the next update even when the update itself is
		// dropped.
		BufferRef buffer = gameConnection.outgoing;
		if (event == ZonePacket.OBJ_ADD) {
			int plane1 = buffer.readUShort(-1671128738);
			int packed = buffer.readPacked(2048105082);
			TileCoord tile1 = worldMap.getPosition((byte) -63);
			// The low 3 bits and bits 4-6 of the packed byte each give an offset of 0..7. For
			// example, 0x35 gives 5 from packed & 7 and 3 from packed >> 4 & 7.
			int tileX1 = ZoneBase.pendingCount * 574734745 + (packed & 7);
			int tileY1 = tileX1 + tile1.originY * -1358567155;
			int tileX2 = (packed >> 4 & 7) + -1872838601 * TileCoord.regionX;
			int tileY2 = tile1.originX * 1288271395 + tileX2;
			int amount = buffer.readIntAlt(-407203243);
			// The item is stored even outside the map bounds when the map state accepts all, but
			// the tile is only refreshed when it is in bounds.
			int valid = tileX2 >= 0 && tileX1 >= 0 && tileX2 < worldMap.getMapWidth((byte) 29)
					&& tileX1 < worldMap.getMapHeight(910288035) ? 1 : 0;
			if (valid != 0 || worldMap.getState(1143578797).acceptsAll((byte) 42)) {
				GroundItems.place(-1222282237 * Camera.sharedCounter, tileY2, tileY1, new GroundItem(amount, plane1), (byte) 45);
				if (valid != 0) {
					SceneUpdater.refreshTile(Camera.sharedCounter * -1222282237, tileX2, tileX1, 1760359832);
				}
			}
		} else if (event == ZonePacket.AREA_SOUND_FLAGGED) {
			int packed1 = buffer.readUByte((byte) -13);
			int tileX1 = TileCoord.regionX * -1872838601 + (packed1 >> 4 & 7);
			int tileY1 = ZoneBase.pendingCount * 574734745 + (packed1 & 7);
			int id1 = buffer.readUShort(-1571844358);
			// 65535 stands for "no id" and becomes -1.
			if (id1 == 65535) {
				id1 = -1;
			}
			int packed2 = buffer.readUByte((byte) -66);
			// The high nibble is sizeX (0..15) and the low 3 bits are rotation1. Bit 3 is ignored.
			int sizeX = packed2 >> 4 & 0xf;
			int rotation1 = packed2 & 7;
			int volume = buffer.readUByte((byte) -2);
			int delay = buffer.readUByte((byte) -58);
			int speed = buffer.readUShort(-1924084824);
			// Only a byte equal to exactly 1 sets the flag. Any other value clears it.
			int flag1 = buffer.readUByte((byte) -41) == 1 ? 1 : 0;
			if (worldMap.getState(882534335) == MapState.INACTIVE) {
				return;
			}
			if (tileX1 >= 0 && tileY1 >= 0 && tileX1 < worldMap.getMapWidth((byte) -43) && tileY1 < worldMap.getMapHeight(-1223296749)) {
				// The sound only plays when the local player's first path tile lies in a square of
				// half-width sizeX + 1. For example, sizeX 2 at x = 10 accepts x from 7 to 13.
				int range1 = 1 + sizeX;
				if (Players.localPlayer.pathX[0] >= tileX1 - range1 && Players.localPlayer.pathX[0] <= range1 + tileX1
						&& Players.localPlayer.pathY[0] >= tileY1 - range1 && Players.localPlayer.pathY[0] <= range1 + tileY1) {
					// A shift by 9 multiplies by 512, converting tile units to world units. The
					// radius sizeX << 9 uses the same scale.
					Position pos1 = new Position(tileX1 << 9, 0.0F, tileY1 << 9);
					int counter1 = Camera.sharedCounter * -1222282237;
					int kind1 = flag1 != 0 ? SlotKind.FLAGGED.getValue(1903809026) : SlotKind.NORMAL.getValue(1769633548);
					PathFinding.instance.emit(SpawnKind.AREA, id1, rotation1, delay, kind1, TargetMode.DEFAULT, 0.0F, sizeX << 9, pos1, counter1, speed, volume, 885995795);
				}

			}
		} else if (event == ZonePacket.MAP_ANIM) {
			int packed1 = buffer.readUByte((byte) -8);
			int tileX1 = TileCoord.regionX * -1872838601 + (packed1 >> 4 & 7);
			int tileY1 = (packed1 & 7) + ZoneBase.pendingCount * 574734745;
			int id1 = buffer.readUShort(-2129594795);
			if (65535 == id1) {
				id1 = -1;
			}
			int heightOffset = buffer.readUShort(-1664192414);
			int startDelay = buffer.readUShort(-1617193566);
			int priority = buffer.readUByte((byte) -22);
			int orientation = buffer.readSmart(-398189042);
			if (worldMap.getState(1989111271) == MapState.INACTIVE) {
				return;
			}
			if (tileX1 >= 0 && tileY1 >= 0 && tileX1 < worldMap.getMapWidth((byte) -42) && tileY1 < worldMap.getMapHeight(-1101636839)) {
				// An id of -1 removes the entity keyed by tileX1 << 16 | tileY1. For example, tile
				// (5, 9) gives key 0x50009.
				if (-1 == id1) {
					EventEntry entry1 = (EventEntry) entityList.get(tileX1 << 16 | tileY1);
					if (null != entry1) {
						entry1.entity.release(-686134425);
						entry1.unlink((byte) 0);
					}
				} else {
					// 512 * tile + 256 is the centre of the tile in world units.
					int worldX1 = 256 + tileX1 * 512;
					int worldY1 = 256 + tileY1 * 512;
					int level1 = Camera.sharedCounter * -1222282237;
					// A bridge tile raises the level by one, and only below 3, so the level never
					// exceeds 3.
					if (level1 < 3 && worldMap.getCollisionMap(-1958190498).isBridge(tileX1, tileY1, (byte) -88)) {
						level1++;
					}
					SpriteEntity sprite1 = new SpriteEntity(worldMap.getRenderer((byte) -1), id1, startDelay, -1222282237
							* Camera.sharedCounter, level1, worldX1, Terrain.getHeight(worldX1, worldY1, Camera.sharedCounter
							* -1222282237, -2120766209) - heightOffset, worldY1, tileX1, tileX1, tileY1, tileY1, priority, false, orientation);
					entityList.put(new EventEntry(sprite1), tileX1 << 16 | tileY1);
				}
			}
		} else if (ZonePacket.OBJ_DEL == event) {
			int id1 = buffer.readUShort(-1914979264);
			int packed = buffer.readPacked(-234403314);
			TileCoord tile1 = worldMap.getPosition((byte) -112);
			int tileX1 = 574734745 * ZoneBase.pendingCount + (packed & 7);
			int tileY1 = tile1.originY * -1358567155 + tileX1;
			int tileX2 = TileCoord.regionX * -1872838601 + (packed >> 4 & 7);
			int tileY2 = tileX2 + 1288271395 * tile1.originX;
			// The key packs the level into bits 28 and up, tileY1 into bits 14-27 and tileY2 into
			// bits 0-13. Each coordinate must stay below 16384 or the fields overlap.
			EntryHolder holder1 = (EntryHolder) locCache.get(Camera.sharedCounter * -1222282237 << 28 | tileY1 << 14 | tileY2);
			if (null != holder1) {
				for (GroundItem item1 = (GroundItem) holder1.items.first(-739597389); item1 != null; item1 = (GroundItem) holder1.items.next(-363580465)) {
					// Only the low 15 bits of the id are compared, and only the first matching
					// item is removed.
					if (item1.itemId * -1566533603 == (id1 & 0x7fff)) {
						item1.unlink((byte) 92);
						break;
					}
				}
				// The holder is unlinked once it becomes empty, so no empty holders stay in
				// locCache.
				if (holder1.items.isEmpty((short) 7578)) {
					holder1.unlink((byte) 41);
				}
				// The item is removed whatever the bounds, but the scene is refreshed only for
				// in-bounds tiles.
				if (tileX2 >= 0 && tileX1 >= 0 && tileX2 < worldMap.getMapWidth((byte) -11) && tileX1 < worldMap.getMapHeight(228418014)) {
					SceneUpdater.refreshTile(-1222282237 * Camera.sharedCounter, tileX2, tileX1, 2007172740);
				}
			}
		} else if (event == ZonePacket.OBJ_COUNT) {
			int packed1 = buffer.readUByte((byte) -77);
			TileCoord tile1 = worldMap.getPosition((byte) -1);
			int tileX1 = 574734745 * ZoneBase.pendingCount + (packed1 & 7);
			int tileY1 = tile1.originY * -1358567155 + tileX1;
			int tileX2 = (packed1 >> 4 & 7) + TileCoord.regionX * -1872838601;
			int tileY2 = 1288271395 * tile1.originX + tileX2;
			int id1 = buffer.readUShort(-1940041032);
			int oldCount = buffer.readUShort(-1137129827);
			int newCount = buffer.readUShort(-2054695678);
			if (null != locCache) {
				EntryHolder holder1 = (EntryHolder) locCache.get(-1222282237
						* Camera.sharedCounter << 28 | tileY1 << 14 | tileY2);
				if (holder1 != null) {
					for (GroundItem item1 = (GroundItem) holder1.items.first(-739597389); null != item1; item1 = (GroundItem) holder1.items.next(-1266968309)) {
						// An item must match both the id and the old count. It is unlinked before
						// being placed again with the new count, so it is not linked twice.
						if ((id1 & 0x7fff) == -1566533603 * item1.itemId && oldCount == item1.count * -1736246973) {
							item1.unlink((byte) 39);
							item1.count = 147676011 * newCount;
							GroundItems.place(-1222282237 * Camera.sharedCounter, tileY2, tileY1, item1, (byte) 3);
							break;
						}
					}
					if (tileX2 >= 0 && tileX1 >= 0 && tileX2 < worldMap.getMapWidth((byte) 0) && tileX1 < worldMap.getMapHeight(-436413840)) {
						SceneUpdater.refreshTile(Camera.sharedCounter * -1222282237, tileX2, tileX1, 1319072233);
					}
				}
			}
		} else if (event == ZonePacket.LOC_ANIM) {
			int packed = buffer.readPackedShort((byte) 74);
			// The upper bits index rotationTable, and the low 2 bits are sizeX (0..3).
			int rotation1 = packed >> 2;
			int sizeX = packed & 3;
			int rotation2 = rotationTable[rotation1];
			int animId = buffer.readInt(204078321);
			int packedTile = buffer.readUByte((byte) -32);
			int tileX1 = (packedTile >> 4 & 7) + TileCoord.regionX * -1872838601;
			int tileY1 = ZoneBase.pendingCount * 574734745 + (packedTile & 7);
			int animFlags = buffer.readUByte((byte) -74);
			if (worldMap.getState(386407716) == MapState.INACTIVE) {
				return;
			}
			LocAnimator.animate(-1222282237 * Camera.sharedCounter, tileX1, tileY1, rotation2, rotation1, sizeX, animId, animFlags, -1739664684);
		} else if (event == ZonePacket.LOC_DEL) {
			int packed = buffer.readPacked(843512020);
			int tileX1 = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
			int tileY1 = (packed & 7) + 574734745 * ZoneBase.pendingCount;
			int packed1 = buffer.readPacked(143533993);
			int rotation1 = packed1 >> 2;
			int sizeX = packed1 & 3;
			int rotation2 = rotationTable[rotation1];
			// A map state that accepts all skips the bounds check. A loc id of -1 passed to spawn
			// marks a removal.
			if (worldMap.getState(240342391).acceptsAll((byte) -67) || tileX1 >= 0 && tileY1 >= 0 && tileX1 < worldMap.getMapWidth((byte) 32)
					&& tileY1 < worldMap.getMapHeight(-119848537)) {
				LocSpawner.spawn(Camera.sharedCounter * -1222282237, tileX1, tileY1, rotation2, -1, rotation1, sizeX, -1218532289);
			}
		} else if (event == ZonePacket.OBJ_ADD_OTHER) {
			int id1 = buffer.readUShort(-1970827312);
			int count = buffer.readUByteAlt((byte) 1);
			int packedTile = buffer.readUByteFlags((byte) 97);
			TileCoord tile1 = worldMap.getPosition((byte) -104);
			int tileY1 = (packedTile & 7) + 574734745 * ZoneBase.pendingCount;
			int tileX1 = tileY1 + -1358567155 * tile1.originY;
			int tileX2 = TileCoord.regionX * -1872838601 + (packedTile >> 4 & 7);
			int tileY2 = 1288271395 * tile1.originX + tileX2;
			// Skipped when the item belongs to the local player.
			if (buffer.readIntAlt(-407203243) != 377978797 * localPlayerIndex) {
				int valid = tileX2 >= 0 && tileY1 >= 0 && tileX2 < worldMap.getMapWidth((byte) 7)
						&& tileY1 < worldMap.getMapHeight(1474172572) ? 1 : 0;
				if (valid != 0 || worldMap.getState(57997883).acceptsAll((byte) -17)) {
					GroundItems.place(-1222282237 * Camera.sharedCounter, tileY2, tileX1, new GroundItem(id1, count), (byte) 4);
					if (valid != 0) {
						SceneUpdater.refreshTile(Camera.sharedCounter * -1222282237, tileX2, tileY1, 1759144822);
					}
				}
			}
		} else if (event == ZonePacket.LOC_ADD_CUSTOM) {
			int rotation1 = buffer.readUByte((byte) -62) >> 2;
			// rotation2 is looked up from the value as sent, before the remap below.
			int rotation2 = rotationTable[rotation1];
			int locId = buffer.readUByteCount((byte) 32);
			int packed = buffer.readPacked(1556940772);
			int packedTile = buffer.readUByteFlags((byte) 58);
			int tileX1 = -1872838601 * TileCoord.regionX + (packedTile >> 4 & 7);
			int tileY1 = ZoneBase.pendingCount * 574734745 + (packedTile & 7);
			// The REMAPPED shape is replaced by REMAP_TARGET, but only after rotation2 was taken.
			if (rotation1 == -1466713983 * LocShape.REMAPPED.id) {
				rotation1 = -1466713983 * LocShape.REMAP_TARGET.id;
			}
			// Bit 0 means no customization. Bits 1, 2 and 3 each add a list, read in that order,
			// each prefixed with a count byte (0..255).
			if (1 == (packed & 1)) {
				LocBuilder.add(Camera.sharedCounter * -1222282237, tileX1, tileY1, rotation2, locId, rotation1, null, 2055980302);
			} else {
				int[] values1 = null;
				if ((packed & 2) == 2) {
					int count1 = buffer.readUByte((byte) -60);
					values1 = new int[count1];
					for (int index = 0; index < count1; index++) {
						values1[index] = buffer.readInt(34557325);
					}
				}
				short[] shorts1 = null;
				if ((packed & 4) == 4) {
					int count1 = buffer.readUByte((byte) -16);
					shorts1 = new short[count1];
					for (int index = 0; index < count1; index++) {
						shorts1[index] = (short) buffer.readUShort(-1846726941);
					}
				}
				short[] shorts2 = null;
				if ((packed & 8) == 8) {
					int count1 = buffer.readUByte((byte) -99);
					shorts2 = new short[count1];
					for (int index = 0; index < count1; index++) {
						shorts2[index] = (short) buffer.readUShort(-1901083363);
					}
				}
				LocBuilder.add(-1222282237 * Camera.sharedCounter, tileX1, tileY1, rotation2, locId, rotation1, new LocCustomization(8916589824560902801L
						* TemporaryLoc.customizationSeed, values1, shorts1, shorts2), 1994147538);
				// The seed is advanced after each customized loc, so consecutive locs get
				// different values. Long overflow simply wraps.
				TemporaryLoc.customizationSeed += 6136278905757716081L;
			}
		} else if (ZonePacket.ENTRY_UPDATE == event) {
			int entryId = buffer.readInt(183149601);
			int value = buffer.readUByte((byte) -116);
			worldMap.getCollision(323967754).getEntry(entryId, (byte) 1).setValue(value, 209461514);
		} else if (ZonePacket.MAP_TEXT == event) {
			// This byte is not used, but it must be read to keep the buffer aligned.
			buffer.readUByte((byte) -45);
			int packedTile = buffer.readUByte((byte) -58);
			int tileX1 = (packedTile >> 4 & 7) + TileCoord.regionX * -1872838601;
			int tileY1 = (packedTile & 7) + ZoneBase.pendingCount * 574734745;
			int id1 = buffer.readUShort(-1840521577);
			int style = buffer.readUByte((byte) -102);
			int duration = buffer.readUShortAlt(1008930172);
			String text1 = buffer.readString(-217825197);
			if (worldMap.getState(-644164423) == MapState.INACTIVE) {
				return;
			}
			MapText.add(-1222282237 * Camera.sharedCounter, tileX1, tileY1, style, id1, duration, text1, -934921111);
		} else if (ZonePacket.AREA_SOUND == event) {
			int packed1 = buffer.readUByte((byte) -81);
			int tileX1 = -1872838601 * TileCoord.regionX + (packed1 >> 4 & 7);
			int tileY1 = ZoneBase.pendingCount * 574734745 + (packed1 & 7);
			int id1 = buffer.readUShort(-1023817147);
			if (65535 == id1) {
				id1 = -1;
			}
			int packed2 = buffer.readUByte((byte) -89);
			int sizeX = packed2 >> 4 & 0xf;
			int rotation1 = packed2 & 7;
			int volume = buffer.readUByte((byte) -110);
			int delay = buffer.readUByte((byte) -12);
			int speed = buffer.readUShort(-990412285);
			if (worldMap.getState(-469042330) == MapState.INACTIVE) {
				return;
			}
			if (tileX1 >= 0 && tileY1 >= 0 && tileX1 < worldMap.getMapWidth((byte) -13) && tileY1 < worldMap.getMapHeight(1326662236)) {
				int range1 = sizeX + 1;
				if (Players.localPlayer.pathX[0] >= tileX1 - range1 && Players.localPlayer.pathX[0] <= tileX1 + range1
						&& Players.localPlayer.pathY[0] >= tileY1 - range1 && Players.localPlayer.pathY[0] <= range1 + tileY1) {
					Position pos1 = new Position(tileX1 << 9, 0.0F, tileY1 << 9);
					int counter1 = Camera.sharedCounter * -1222282237;
					PathFinding.instance.emit(SpawnKind.AREA, id1, rotation1, delay, SlotKind.NORMAL.getValue(1970894982), TargetMode.DEFAULT, 0.0F, sizeX << 9, pos1, counter1, speed, volume, 885995795);
				}

			}
		} else if (ZonePacket.PROJECTILE_EXTENDED == event) {
			int packedTile = buffer.readUByte((byte) -105);
			// The extended form uses 4-bit offsets on a grid twice as fine. The bounds below are
			// map size × 2, and world positions are × 256 rather than × 512.
			int tileX1 = TileCoord.regionX * 549290094 + (packedTile >> 4 & 0xf);
			int tileY1 = 1149469490 * ZoneBase.pendingCount + (packedTile & 0xf);
			int flags = buffer.readUByte((byte) -94);
			boolean flag1 = (flags & 1) != 0;
			boolean flag2 = 0 != (flags & 2);
			// The level is present only when bit 1 is set; it is flags >> 2. Otherwise it is -1.
			int level1 = flag2 ? flags >> 2 : -1;
			int tileX2 = tileX1 + buffer.readSmallSigned(1912964865);
			int tileY2 = tileY1 + buffer.readSmallSigned(1406251152);
			int sourceIndex = buffer.readSmart(-398189042);
			int targetIndex = buffer.readSmart(-398189042);
			int id1 = buffer.readUShort(-1636723522);
			int heightRaw = buffer.readUByte((byte) -114);
			int shift1;
			if (flag2) {
				// With flag2 the height byte is signed (200 becomes -56). Without it, the height
				// is unsigned × 4.
				shift1 = (byte) heightRaw;
			} else {
				shift1 = heightRaw * 4;
			}
			int shift2 = buffer.readUByte((byte) -95) * 4;
			int startCycle = buffer.readUShort(-1313121475);
			int endCycle = buffer.readUShort(-1855663825);
			int slope = buffer.readUByte((byte) -78);
			int distance = buffer.readUShort(-2054101107);
			// A slope of 255 means none and becomes -1.
			if (255 == slope) {
				slope = -1;
			}
			int extraIndex = buffer.readSmart(-398189042);
			if (worldMap.getState(134884991) == MapState.INACTIVE) {
				return;
			}
			if (tileX1 >= 0 && tileY1 >= 0 && tileX1 < worldMap.getMapWidth((byte) -32) * 2 && tileY1 < worldMap.getMapWidth((byte) -86) * 2
					&& tileX2 >= 0 && tileY2 >= 0 && tileX2 < worldMap.getMapHeight(1412082133) * 2
					&& tileY2 < worldMap.getMapHeight(-89649497) * 2 && 65535 != id1) {
				ProjectileFactory.create(id1, sourceIndex, targetIndex, level1, shift1 << 2, shift2 << 2, tileX1 * 256, 256 * tileY1, 256 * tileX2, 256 * tileY2, startCycle, endCycle, slope, distance << 2, flag1, extraIndex, -1957541469);
			}
		} else if (ZonePacket.LOC_ADD == event) {
			int locId = buffer.readInt(1877535908);
			int packed = buffer.readPackedShort((byte) 55);
			int rotation1 = packed >> 2;
			int sizeX = packed & 3;
			int rotation2 = rotationTable[rotation1];
			int packed1 = buffer.readPackedShort((byte) 31);
			int tileX1 = (packed1 >> 4 & 7) + TileCoord.regionX * -1872838601;
			int tileY1 = ZoneBase.pendingCount * 574734745 + (packed1 & 7);
			if (worldMap.getState(-635079853).acceptsAll((byte) -78) || tileX1 >= 0 && tileY1 >= 0 && tileX1 < worldMap.getMapWidth((byte) -7)
					&& tileY1 < worldMap.getMapHeight(1327382070)) {
				LocSpawner.spawn(Camera.sharedCounter * -1222282237, tileX1, tileY1, rotation2, locId, rotation1, sizeX, -70917851);
			}
		} else if (ZonePacket.PROJECTILE == event) {
			int packedTile = buffer.readUByte((byte) -73);
			// Bit 7 is the flag, bits 3-5 are the X offset and bits 0-2 are the Y offset.
			boolean flag1 = 0 != (packedTile & 0x80);
			int tileX1 = (packedTile >> 3 & 7) + TileCoord.regionX * -1872838601;
			int tileY1 = (packedTile & 7) + ZoneBase.pendingCount * 574734745;
			int tileX2 = tileX1 + buffer.readSmallSigned(1933321405);
			int tileY2 = tileY1 + buffer.readSmallSigned(-545080518);
			int targetIndex = buffer.readSmart(-398189042);
			int id1 = buffer.readUShort(-973915297);
			int shift1 = buffer.readUByte((byte) -81) * 4;
			int shift2 = buffer.readUByte((byte) -13) * 4;
			int startCycle = buffer.readUShort(-1106091990);
			int endCycle = buffer.readUShort(-1193620695);
			int slope = buffer.readUByte((byte) -107);
			int distance = buffer.readUShort(-1075048415);
			int sourceIndex = buffer.readSmart(-398189042);
			if (255 == slope) {
				slope = -1;
			}
			if (worldMap.getState(810447415) == MapState.INACTIVE) {
				return;
			}
			if (tileX1 >= 0 && tileY1 >= 0 && tileX1 < worldMap.getMapWidth((byte) -85) && tileY1 < worldMap.getMapHeight(1989932452)
					&& tileX2 >= 0 && tileY2 >= 0 && tileX2 < worldMap.getMapWidth((byte) 31)
					&& tileY2 < worldMap.getMapHeight(1431765560) && 65535 != id1) {
				int worldX1 = 256 + tileX1 * 512;
				int worldY1 = 512 * tileY1 + 256;
				int worldX2 = 512 * tileX2 + 256;
				int worldY2 = 512 * tileY2 + 256;
				// shift1 is already × 4, so the total is × 16. For example, a byte of 10 gives
				// 160.
				int size1 = shift1 << 2;
				int size2 = shift2 << 2;
				PetActor pet1 = new PetActor(worldMap.getRenderer((byte) -1), id1, -1222282237
						* Camera.sharedCounter, -1222282237 * Camera.sharedCounter, worldX1, worldY1, size1, frameCounter + startCycle, frameCounter + endCycle, slope, distance << 2, 0, targetIndex, size2, flag1, -1, sourceIndex);
				// The target height is the ground height at the target minus size2.
				pet1.setTarget(worldX2, worldY2, Terrain.getHeight(worldX2, worldY2, -1222282237 * Camera.sharedCounter, -1523479837) - size2, startCycle
						+ frameCounter, 936853441);
				effectQueue.add(new EffectNode(pet1), -1730816188);
			}
		} else {
			// Unknown packet type: report it and reset the connection.
			ErrorReporter.report("" + event, new RuntimeException(), 1672969807);
			ConnectionManager.reset(false, 810486543);
		}
	}
}
