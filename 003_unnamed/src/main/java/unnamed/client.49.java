/**
 * Client entry class that holds the shared world state and applies the zone updates the connection
 * delivers.
 */
public final class client extends ClientShell {

    public static int chunkCount;
    public static RegionLoader worldMap;
    static boolean busy;
    public static Object lockObject;
    public static int localPlayerIndex;
    /**
     * Ground object stacks keyed by level << 28 | absY << 14 | absX, so absolute coordinates must
     * stay below 16384.
     */
    public static NodeTable locCache;
    public static NodeQueue effectQueue;
    public static int frameCounter;
    /**
     * Indexed by a loc shape to give the layer that shape occupies; every loc branch looks up the
     * layer before any shape remapping.
     */
    public static final int[] rotationTable;
    public static final ServerConnection gameConnection;
    /**
     * Map animations keyed by tileX << 16 | tileY, so one tile holds at most one entry.
     */
    public static NodeTable entityList;

    // Applies one zone update read from the connection buffer.
    static final void handleZonePacket(ZoneProt op) {
        // adds a ground object to a tile
        if (ZoneProt.OBJ_ADD == op) {
            BufferRef buffer = gameConnection.outgoing;
            int objCount = buffer.readUnsignedShort(-1178718884);
            int packedPos = buffer.readUnsignedByteA(-501729826);
            TileCoord base = worldMap.getPosition((byte) -3);
            // The position byte packs the x offset in bits 4-6 and the y offset in bits 0-2 within
            // the current zone, e.g. 0x35 gives x + 3, y + 5.
            int localY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int absY = localY + -1358567155 * base.baseY;
            int localX = (packedPos >> 4 & 7) + -1872838601 * TileCoord.regionX;
            int absX = localX + base.baseX * 1288271395;
            int objId = buffer.readUnsignedShortLE(-407203243);
            // Local coordinates are checked against the map size; the object is still stored when
            // the map state is unbounded, but the tile is only redrawn when it lies inside the
            // map.
            int inBounds = localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) 23) && localY < worldMap.getMapHeight(2021914401) ? 1 : 0;
            if (inBounds != 0 || worldMap.getState(-169174451).isUnbounded((byte) 31)) {
                GroundItems.addObj(-1222282237 * Camera.sharedCounter, absX, absY, new GroundObj(objId, objCount), (byte) 54);
                if (inBounds != 0) {
                    TileObjects.update(Camera.sharedCounter * -1222282237, localX, localY, 1248909972);
                }
            }
            return;
        }

        // plays a positional sound when the local player is within range
        if (ZoneProt.SOUND_AREA == op) {
            BufferRef buffer = gameConnection.outgoing;
            int packedPos = buffer.readUnsignedByte((byte) -119);
            int tileX = TileCoord.regionX * -1872838601 + (packedPos >> 4 & 7);
            int tileY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int soundId = buffer.readUnsignedShort(-1559334594);
            // 65535 is the wire value for no sound and is kept as -1.
            if (soundId == 65535) {
                soundId = -1;
            }

            int packedRange = buffer.readUnsignedByte((byte) -58);
            // High nibble is the audible range in tiles (0-15); the low three bits are the loop
            // count, and bit 3 is ignored.
            int range = packedRange >> 4 & 15;
            int soundLoops = packedRange & 7;
            int soundDelay = buffer.readUnsignedByte((byte) -111);
            int soundVolume = buffer.readUnsignedByte((byte) -51);
            int soundRate = buffer.readUnsignedShort(-1499417336);
            int kindFlag = buffer.readUnsignedByte((byte) -95);
            // Any value other than 1 selects the default kind.
            boolean alternateKind = kindFlag == 1;
            // All fields are read before these early returns, so a dropped update still consumes
            // its whole body.
            if (worldMap.getState(-1015056475) == MapState.INACTIVE) {
                return;
            }
            if (tileX < 0 || tileY < 0 || tileX >= worldMap.getMapWidth((byte) 102) || tileY >= worldMap.getMapHeight(1137437247)) {
                return;
            }

            // The local player must be within range + 1 tiles on both axes, e.g. range 2 around
            // tile 10 accepts 7..13.
            if (tileX - (range + 1) <= ConstantNames.localPlayer.pathX[0] && ConstantNames.localPlayer.pathX[0] <= tileX + range + 1 && tileY - range - 1 <= ConstantNames.localPlayer.pathY[0] && ConstantNames.localPlayer.pathY[0] <= tileY + range + 1) {
                // Shifting by 9 turns tiles into scene units, 512 per tile; the range is scaled
                // the same way, so range 3 becomes 1536.
                Position center = new Position(tileX << 9, 0.0F, tileY << 9);
                int level = Camera.sharedCounter * -1222282237;
                int kind;
                if (alternateKind) {
                    kind = SlotKind.KIND_ALTERNATE.getId(2019547431);
                } else {
                    kind = SlotKind.KIND_THREE.getId(1898811137);
                }

                ModelCache2.sharedCache.enqueue(SpawnKind.AREA, soundId, soundLoops, soundVolume, kind, TargetMode.DEFAULT, 0.0F, range << 9, center, level, soundRate, soundDelay, 885995795);
            }

            return;
        }

        // adds an animated entity to a tile, or removes it when the id is -1
        if (ZoneProt.MAP_ANIM == op) {
            BufferRef buffer = gameConnection.outgoing;
            int packedPos = buffer.readUnsignedByte((byte) -28);
            int tileX = TileCoord.regionX * -1872838601 + (packedPos >> 4 & 7);
            int tileY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int animId = buffer.readUnsignedShort(-983027085);
            // 65535 means remove whatever animation is on the tile.
            if (65535 == animId) {
                animId = -1;
            }

            int heightOffset = buffer.readUnsignedShort(-1483876889);
            int delay = buffer.readUnsignedShort(-1249169425);
            int angle = buffer.readUnsignedByte((byte) -79);
            int variant = buffer.readSignedShort(-398189042);
            if (worldMap.getState(-247779016) == MapState.INACTIVE) {
                return;
            }
            if (tileX < 0 || tileY < 0 || tileX >= worldMap.getMapWidth((byte) 13) || tileY >= worldMap.getMapHeight(-954833808)) {
                return;
            }

            // Removal releases the entity before unlinking its entry, and does nothing when the
            // tile has none.
            if (-1 == animId) {
                EventEntry entry = (EventEntry) entityList.get(tileX << 16 | tileY);
                if (null != entry) {
                    entry.entity.release(-686134425);
                    entry.unlink((byte) 7);
                }
            } else {
                // Scene coordinates point at the tile centre: tile 4 gives 4 * 512 + 256 = 2304.
                int sceneX = tileX * 512 + 256;
                int sceneY = tileY * 512 + 256;
                int drawLevel = Camera.sharedCounter * -1222282237;
                // On a bridge tile the animation is drawn one level up, but never above level 3.
                if (drawLevel < 3 && worldMap.getRenderer(-1987002555).isBridge(tileX, tileY, (byte) -75)) {
                    ++drawLevel;
                }

                // The height offset lifts the sprite above the ground height sampled at the tile
                // centre.
                SpriteEntity sprite = new SpriteEntity(worldMap.getScene((byte) -1), animId, delay, -1222282237 * Camera.sharedCounter, drawLevel, sceneX, HeightMap.getTileHeight(sceneX, sceneY, Camera.sharedCounter * -1222282237, -1860822542) - heightOffset, sceneY, tileX, tileX, tileY, tileY, angle, false, variant);
                entityList.put(new EventEntry(sprite), tileX << 16 | tileY);
            }

            return;
        }

        // removes a ground object from a tile's stack
        if (ZoneProt.OBJ_DEL == op) {
            BufferRef buffer = gameConnection.outgoing;
            int objId = buffer.readUnsignedShort(-1274716123);
            int packedPos = buffer.readUnsignedByteA(1899646370);
            TileCoord base = worldMap.getPosition((byte) -26);
            int localY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int absY = localY + -1358567155 * base.baseY;
            int localX = TileCoord.regionX * -1872838601 + (packedPos >> 4 & 7);
            int absX = localX + 1288271395 * base.baseX;
            // Key layout matches the locCache field: level in bits 28 and up, y in bits 14-27, x
            // in bits 0-13.
            PetActor stack = (PetActor) locCache.get(Camera.sharedCounter * -1222282237 << 28 | (absY << 14) | absX);
            if (null != stack) {
                for (GroundObj obj = (GroundObj) stack.objs.first(-739597389); obj != null; obj = (GroundObj) stack.objs.next(596482928)) {
                    // Only the low 15 bits of the id are compared, and only the first matching
                    // object is removed.
                    if (obj.id * -1566533603 == (objId & 32767)) {
                        obj.unlink((byte) 83);
                        break;
                    }
                }

                // A stack left with no objects is dropped from the cache.
                if (stack.objs.isEmpty((short) 1020)) {
                    stack.unlink((byte) -21);
                }

                // The redraw runs only for tiles inside the map, even though the removal itself is
                // not bounded.
                if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -79) && localY < worldMap.getMapHeight(-238473413)) {
                    TileObjects.update(-1222282237 * Camera.sharedCounter, localX, localY, 1475316375);
                }

            }
            return;
        }

        // changes the count of a ground object
        if (op == ZoneProt.OBJ_COUNT) {
            BufferRef buffer = gameConnection.outgoing;
            int packedPos = buffer.readUnsignedByte((byte) -4);
            TileCoord base = worldMap.getPosition((byte) -7);
            int localY = 574734745 * RemoteLoader.pendingCount + (packedPos & 7);
            int absY = localY + -1358567155 * base.baseY;
            int localX = (packedPos >> 4 & 7) + TileCoord.regionX * -1872838601;
            int absX = localX + 1288271395 * base.baseX;
            int objId = buffer.readUnsignedShort(-2144340191);
            int oldCount = buffer.readUnsignedShort(-934252014);
            int newCount = buffer.readUnsignedShort(-1457285027);
            // The fields are read before this null check, so the buffer advances even when no
            // cache exists.
            if (null != locCache) {
                PetActor stack = (PetActor) locCache.get(-1222282237 * Camera.sharedCounter << 28 | (absY << 14) | absX);
                if (stack != null) {
                    for (GroundObj obj = (GroundObj) stack.objs.first(-739597389); null != obj; obj = (GroundObj) stack.objs.next(-2088344258)) {
                        // Both id and old count must match; when no object matches, the update
                        // changes nothing.
                        if ((objId & 32767) == -1566533603 * obj.id && oldCount == obj.count * -1736246973) {
                            // The object is unlinked and added back through the same path as a new
                            // object, rather than having its count changed in place.
                            obj.unlink((byte) -23);
                            obj.count = 147676011 * newCount;
                            GroundItems.addObj(-1222282237 * Camera.sharedCounter, absX, absY, obj, (byte) 31);
                            break;
                        }
                    }

                    if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -48) && localY < worldMap.getMapHeight(-638622512)) {
                        TileObjects.update(Camera.sharedCounter * -1222282237, localX, localY, 1669819076);
                    }


                }
            }
            return;
        }

        // adds or changes a loc
        if (ZoneProt.LOC_ADD_CHANGE == op) {
            BufferRef buffer = gameConnection.outgoing;
            // Shape in bits 2-7 and rotation in bits 0-1, e.g. 0x2D gives shape 11 and rotation 1.
            int packedShape = buffer.readUnsignedByteS((byte) 45);
            int shape = packedShape >> 2;
            int rotation = packedShape & 3;
            int layer = client.rotationTable[shape];
            int locId = buffer.readInt(813096901);
            int packedPos = buffer.readUnsignedByte((byte) -27);
            int tileX = (packedPos >> 4 & 7) + TileCoord.regionX * -1872838601;
            int tileY = 574734745 * RemoteLoader.pendingCount + (packedPos & 7);
            int locFlags = buffer.readUnsignedByte((byte) -11);
            if (worldMap.getState(-263521769) == MapState.INACTIVE) {
                return;
            }
            // Unlike a plain add or delete, this change is applied directly and has no bounds
            // check.
            SceneLocs.change(-1222282237 * Camera.sharedCounter, tileX, tileY, layer, shape, rotation, locId, locFlags, 389353708);
            return;
        }

        // removes a loc
        if (ZoneProt.LOC_DEL == op) {
            BufferRef buffer = gameConnection.outgoing;
            int packedPos = buffer.readUnsignedByteA(-635832702);
            int tileX = -1872838601 * TileCoord.regionX + (packedPos >> 4 & 7);
            int tileY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int packedShape = buffer.readUnsignedByteA(-868737524);
            int shape = packedShape >> 2;
            int rotation = packedShape & 3;
            int layer = rotationTable[shape];
            if (worldMap.getState(1308729939).isUnbounded((byte) 68) || (tileX >= 0 && tileY >= 0 && tileX < worldMap.getMapWidth((byte) 119) && tileY < worldMap.getMapHeight(1983177502))) {
                // An id of -1 on the change queue marks the loc for removal.
                LocChangeQueue.push(Camera.sharedCounter * -1222282237, tileX, tileY, layer, -1, shape, rotation, -1067318518);
            }

            return;
        }

        // adds a ground object that is not shown to the player named in the packet
        if (ZoneProt.OBJ_REVEAL == op) {
            BufferRef buffer = gameConnection.outgoing;
            int objId = buffer.readUnsignedShort(-957905957);
            int objCount = buffer.readByteNegated((byte) 1);
            int packedPos = buffer.readUnsignedByteC((byte) -124);
            TileCoord base = worldMap.getPosition((byte) -60);
            int localY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int absY = localY + base.baseY * -1358567155;
            int localX = TileCoord.regionX * -1872838601 + (packedPos >> 4 & 7);
            int absX = base.baseX * 1288271395 + localX;
            int ownerIndex = buffer.readUnsignedShortLE(-407203243);
            // Nothing is added when the named index is the local player's.
            if (ownerIndex != localPlayerIndex * 377978797) {
                int inBounds = localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -78) && localY < worldMap.getMapHeight(436752659) ? 1 : 0;
                if (inBounds != 0 || worldMap.getState(73731396).isUnbounded((byte) 59)) {
                    GroundItems.addObj(Camera.sharedCounter * -1222282237, absX, absY, new GroundObj(objId, objCount), (byte) 82);
                    if (inBounds != 0) {
                        TileObjects.update(Camera.sharedCounter * -1222282237, localX, localY, 2119967647);
                    }
                }

                return;
            }
            return;
        }

        // sets or clears the model, recolour and retexture overrides of a loc
        if (ZoneProt.LOC_CUSTOMISE == op) {
            BufferRef buffer = gameConnection.outgoing;
            // The rotation bits of this byte are discarded.
            int shape = buffer.readUnsignedByte((byte) -61) >> 2;
            int layer = rotationTable[shape];
            int locId = buffer.readUnsignedShortA((byte) 101);
            int flags = buffer.readUnsignedByteA(785738848);
            int packedPos = buffer.readUnsignedByteC((byte) -88);
            int tileX = -1872838601 * TileCoord.regionX + (packedPos >> 4 & 7);
            int tileY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            // The remap happens after the layer lookup, so the layer still comes from the shape as
            // sent.
            if (shape == -1466713983 * LocShape.REMAPPED.id) {
                shape = -1466713983 * LocShape.TARGET.id;
            }

            // Bit 0 clears the overrides by passing null, and the other flag bits are then not
            // read.
            if (1 == (flags & 1)) {
                LocOverrides.apply(-1222282237 * Camera.sharedCounter, tileX, tileY, layer, locId, shape, null, 1977818006);
            } else {
                int[] models = null;
                // Bits 1, 2 and 3 each mark an optional list of models, recolours and retextures;
                // each list is a count byte followed by its entries, in that order.
                if ((flags & 2) == 2) {
                    int modelCount = buffer.readUnsignedByte((byte) -109);
                    models = new int[modelCount];

                    for (int index = 0; index < modelCount; ++index) {
                        models[index] = buffer.readInt(25441824);
                    }
                }

                short[] recolours = null;
                if ((flags & 4) == 4) {
                    int recolourCount = buffer.readUnsignedByte((byte) -23);
                    recolours = new short[recolourCount];

                    for (int index = 0; index < recolourCount; ++index) {
                        recolours[index] = (short) buffer.readUnsignedShort(-1761701315);
                    }
                }

                short[] retextures = null;
                if ((flags & 8) == 8) {
                    int retextureCount = buffer.readUnsignedByte((byte) -5);
                    retextures = new short[retextureCount];

                    for (int index = 0; index < retextureCount; ++index) {
                        retextures[index] = (short) buffer.readUnsignedShort(-1589237960);
                    }
                }

                LocOverrides.apply(-1222282237 * Camera.sharedCounter, tileX, tileY, layer, locId, shape, new SoundPlayer(8916589824560902801L * TemporaryLoc.key, models, recolours, retextures), 1974561240);
                // The key advances after each use, so the next override is built from a different
                // key value.
                TemporaryLoc.key += 6136278905757716081L;
            }

            return;
        }

        // updates a single value in the map's settings
        if (ZoneProt.SETTING_UPDATE == op) {
            BufferRef buffer = gameConnection.outgoing;
            int settingId = buffer.readInt(721381784);
            int value = buffer.readUnsignedByte((byte) -20);
            // The setting id must be one that find resolves, since its result is used without a
            // null check.
            worldMap.getSettings(-1192713735).find(settingId, (byte) 1).setValue(value, 209461514);
            return;
        }

        // shows text on a tile
        if (ZoneProt.TILE_TEXT == op) {
            BufferRef buffer = gameConnection.outgoing;
            // This byte is read only to keep later fields in step and is not used.
            buffer.readUnsignedByte((byte) -29);
            int packedPos = buffer.readUnsignedByte((byte) -48);
            int tileX = TileCoord.regionX * -1872838601 + (packedPos >> 4 & 7);
            int tileY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int lifetime = buffer.readUnsignedShort(-1508398710);
            int height = buffer.readUnsignedByte((byte) -106);
            int colour = buffer.readIntLE(-229013213);
            String text = buffer.readString(-217825197);
            if (worldMap.getState(1172639106) == MapState.INACTIVE) {
                return;
            }
            Utf8Encoder.addText(-1222282237 * Camera.sharedCounter, tileX, tileY, height, lifetime, colour, text, 222885879);
            return;
        }

        // plays a positional sound of the default kind when the local player is within range
        if (ZoneProt.SOUND_AREA_PLAIN == op) {
            BufferRef buffer = gameConnection.outgoing;
            int packedPos = buffer.readUnsignedByte((byte) -24);
            int tileX = TileCoord.regionX * -1872838601 + (packedPos >> 4 & 7);
            int tileY = RemoteLoader.pendingCount * 574734745 + (packedPos & 7);
            int soundId = buffer.readUnsignedShort(-1452846535);
            if (65535 == soundId) {
                soundId = -1;
            }

            int packedRange = buffer.readUnsignedByte((byte) -16);
            int range = packedRange >> 4 & 15;
            int soundLoops = packedRange & 7;
            int soundDelay = buffer.readUnsignedByte((byte) -90);
            int soundVolume = buffer.readUnsignedByte((byte) -16);
            int soundRate = buffer.readUnsignedShort(-1475778259);
            if (worldMap.getState(1821363106) == MapState.INACTIVE) {
                return;
            }
            if (tileX < 0 || tileY < 0 || tileX >= worldMap.getMapWidth((byte) 37) || tileY >= worldMap.getMapHeight(2118098987)) {
                return;
            }
            if (tileX - (range + 1) <= ConstantNames.localPlayer.pathX[0] && ConstantNames.localPlayer.pathX[0] <= tileX + range + 1 && tileY - range - 1 <= ConstantNames.localPlayer.pathY[0] && ConstantNames.localPlayer.pathY[0] <= tileY + range + 1) {
                Position center = new Position(tileX << 9, 0.0F, tileY << 9);
                int level = Camera.sharedCounter * -1222282237;
                ModelCache2.sharedCache.enqueue(SpawnKind.AREA, soundId, soundLoops, soundVolume, SlotKind.KIND_THREE.getId(2141097662), TargetMode.DEFAULT, 0.0F, range << 9, center, level, soundRate, soundDelay, 885995795);
                return;
            }
            return;
        }

        // spawns a projectile on half-tile coordinates
        if (ZoneProt.MAP_PROJECTILE_FINE == op) {
            BufferRef buffer = gameConnection.outgoing;
            int packedPos = buffer.readUnsignedByte((byte) -42);
            // Fine coordinates use half tiles, so the offsets are 4 bits each and the bounds below
            // are doubled map sizes.
            int startX = TileCoord.regionX * 549290094 + (packedPos >> 4 & 15);
            int startY = RemoteLoader.pendingCount * 1149469490 + (packedPos & 15);
            int flags = buffer.readUnsignedByte((byte) -83);
            boolean flagBit = (flags & 1) != 0;
            boolean hasTarget = 0 != (flags & 2);
            // When bit 1 is set, the remaining high bits give the target index.
            int targetIndex = hasTarget ? flags >> 2 : -1;
            int endX = startX + buffer.readSignedByte(-79038869);
            int endY = startY + buffer.readSignedByte(402140784);
            int sourceEntity = buffer.readSignedShort(-398189042);
            int targetEntity = buffer.readSignedShort(-398189042);
            int graphicId = buffer.readUnsignedShort(-1005989806);
            int startHeight = buffer.readUnsignedByte((byte) -19);
            if (hasTarget) {
                // With a target, the start height is read as a signed byte and not scaled. Without
                // one it is multiplied by 4, and both are shifted left by 2 when spawned.
                startHeight = (byte) startHeight;
            } else {
                startHeight *= 4;
            }

            int endHeight = buffer.readUnsignedByte((byte) -93) * 4;
            int startCycle = buffer.readUnsignedShort(-1539589097);
            int endCycle = buffer.readUnsignedShort(-1413722558);
            int slope = buffer.readUnsignedByte((byte) -97);
            int distance = buffer.readUnsignedShort(-1902497349);
            // 255 is the wire value for no slope and becomes -1.
            if (255 == slope) {
                slope = -1;
            }

            int extra = buffer.readSignedShort(-398189042);
            if (worldMap.getState(-114246612) == MapState.INACTIVE) {
                return;
            }
            if (startX >= 0 && startY >= 0 && startX < worldMap.getMapWidth((byte) -70) * 2 && startY < worldMap.getMapWidth((byte) -6) * 2 && endX >= 0 && endY >= 0 && endX < worldMap.getMapHeight(1991893033) * 2 && endY < worldMap.getMapHeight(-458395174) * 2 && 65535 != graphicId) {
                Widget.spawnProjectile(graphicId, sourceEntity, targetEntity, targetIndex, startHeight << 2, endHeight << 2, startX * 256, startY * 256, endX * 256, endY * 256, startCycle, endCycle, slope, distance << 2, flagBit, extra, -1957541469);
            }
            return;
        }

        // adds a loc
        if (ZoneProt.LOC_ADD == op) {
            BufferRef buffer = gameConnection.outgoing;
            int id = buffer.readInt(599440622);
            int packedShape = buffer.readUnsignedByteS((byte) 107);
            int shape = packedShape >> 2;
            int rotation = packedShape & 3;
            int layer = rotationTable[shape];
            int packedPos = buffer.readUnsignedByteS((byte) 18);
            int tileX = -1872838601 * TileCoord.regionX + (packedPos >> 4 & 7);
            int tileY = 574734745 * RemoteLoader.pendingCount + (packedPos & 7);
            if (worldMap.getState(-196875386).isUnbounded((byte) -33) || tileX >= 0 && tileY >= 0 && tileX < worldMap.getMapWidth((byte) -10) && tileY < worldMap.getMapHeight(-1387301084)) {
                LocChangeQueue.push(Camera.sharedCounter * -1222282237, tileX, tileY, layer, id, shape, rotation, -634224616);
            }

            return;
        }

        // spawns a projectile between two tiles
        if (ZoneProt.MAP_PROJECTILE == op) {
            BufferRef buffer = gameConnection.outgoing;
            int packedPos = buffer.readUnsignedByte((byte) -118);
            // Bit 7 is a flag here, and x comes from bits 3-5 instead of 4-6, e.g. 0xAB gives flag
            // set, x + 5, y + 3.
            boolean flagBit = 0 != (packedPos & 128);

            int startX = TileCoord.regionX * -1872838601 + (packedPos >> 3 & 7);
            int startY = 574734745 * RemoteLoader.pendingCount + (packedPos & 7);
            int endX = startX + buffer.readSignedByte(-647841731);
            int endY = startY + buffer.readSignedByte(1154344206);
            int sourceEntity = buffer.readSignedShort(-398189042);
            int graphicId = buffer.readUnsignedShort(-1311601068);
            // Heights are scaled by 4 here and again by 4 below, so 10 becomes 160.
            int startHeight = buffer.readUnsignedByte((byte) -89) * 4;
            int endHeight = buffer.readUnsignedByte((byte) -96) * 4;
            int startCycle = buffer.readUnsignedShort(-1345510043);
            int endCycle = buffer.readUnsignedShort(-1512389940);
            int slope = buffer.readUnsignedByte((byte) -86);
            if (255 == slope) {
                slope = -1;
            }

            int distance = buffer.readUnsignedShort(-924714526);
            int extra = buffer.readSignedShort(-398189042);
            if (worldMap.getState(-609109601) == MapState.INACTIVE) {
                return;
            }
            if (startX < 0 || startY < 0 || startX >= worldMap.getMapWidth((byte) 6) || startY >= worldMap.getMapHeight(1656844891)) {
                return;
            }
            if (endX < 0 || endY < 0 || endX >= worldMap.getMapWidth((byte) -66) || endY >= worldMap.getMapHeight(917718493)) {
                return;
            }
            // 65535 means no graphic, so nothing is spawned.
            if (65535 == graphicId) {
                return;
            }
            int sceneStartX = 256 + startX * 512;
            int sceneStartY = 512 * startY + 256;
            int sceneEndX = 512 * endX + 256;
            int sceneEndY = 512 * endY + 256;
            int scaledStartHeight = startHeight << 2;
            int scaledEndHeight = endHeight << 2;
            // Start and end cycles are relative on the wire and are made absolute by adding the
            // current frame counter.
            Projectile projectile = new Projectile(worldMap.getScene((byte) -1), graphicId, -1222282237 * Camera.sharedCounter, -1222282237 * Camera.sharedCounter, sceneStartX, sceneStartY, scaledStartHeight, client.frameCounter + startCycle, client.frameCounter + endCycle, slope, distance << 2, 0, sourceEntity, scaledEndHeight, flagBit, -1, extra);
            // The end height is measured down from the ground height at the target tile centre.
            projectile.setTarget(sceneEndX, sceneEndY, HeightMap.getTileHeight(sceneEndX, sceneEndY, Camera.sharedCounter * -1222282237, -2018341285) - scaledEndHeight, startCycle + frameCounter, 843543185);
            effectQueue.add(new Session(projectile), -1659812098);
            return;
        }


        ErrorReporter.report("" + op, new RuntimeException(), -438809584);
        EnvironmentInfo.logout(false, 500654080);
    }

}
