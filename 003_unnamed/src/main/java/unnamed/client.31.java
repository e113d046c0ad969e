import java.io.IOException;

public final class client extends AppletBase {
    public static int gameState;
    public static int chunkCount;
    public static RegionLoader worldMap;
    static boolean busy;
    public static Object lockObject;
    public static int localPlayerIndex;
    public static EntryTable locCache;
    public static CacheStore3 effectQueue;
    public static int frameCounter;
    public static final int[] rotationTable;
    public static Widget hoveredWidget2;
    public static EntryTable actorList;
    public static final StreamWriter gameConnection;
    public static EntryTable entityList;

    /**
     * Any IOException ends the read. While gameState is 9 only this connection is closed and false
     * is returned. In any other state the client exits and true is returned.
     */
    static final boolean readPacket(StreamWriter connection) {
        try {
            return TileCoord.handlePacket(connection, -210196122);
        } catch (IOException ioException) {
            if (gameState * -990390625 == 9) {
                connection.close(-864576745);
                return false;
            } else {
                ConnectionHandler.exit(-1537711248);
                return true;
            }
        } catch (Exception exception) {
            // Other exceptions are logged with context rather than rethrown. The report holds the
            // last three opcodes (or -1 if absent), the packet length and the world tile the
            // reader was on.
            TileCoord position = worldMap.getPosition((byte) -19);
            String report = (null != connection.lastPacket ? connection.lastPacket.opcode * -373578897 : -1) + Separators.COMMA + (null != connection.secondLastPacket ? connection.secondLastPacket.opcode * -373578897 : -1)
                    + Separators.COMMA + (null != connection.thirdLastPacket ? -373578897 * connection.thirdLastPacket.opcode : -1)
                    + " " + 686997343 * connection.packetLength + Separators.COMMA + (1288271395 * position.localX + ConstantNames.loader.xs[0])
                    + Separators.COMMA + (ConstantNames.loader.ys[0] + -1358567155 * position.localY) + " ";

            // Append at most the first 50 bytes of the failing packet
            for (int index = 0; index < connection.packetLength * 686997343 && index < 50; ++index) {
                report = report + connection.outgoing.payload[index] + Separators.COMMA;
            }

            // The report is logged first, then the flag is cleared, and true is returned so the
            // caller treats the packet as handled.
            Logger.log(report, exception, -210766933);
            EnvironmentInfo.setFlag(false, 1844129713);
            return true;
        }
    }

    /**
     * Sets every tile on all 4 planes to the same value.
     */
    static final void fillTileFlags(byte value) {
        byte[][][] settings = worldMap.getTileSettingsAt(-490511590);
        // The array is created here on first use, sized to the current map width and height.
        if (null == settings) {
            settings = new byte[4][worldMap.getMapWidth((byte) 14)][worldMap.getMapHeight(1054523886)];
            worldMap.setTileSettingsAt(settings, -1751690594);
        }

        for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < worldMap.getMapWidth((byte) -44); ++x) {
                for (int y = 0; y < worldMap.getMapHeight(-986288125); ++y) {
                    settings[plane][x][y] = value;
                }
            }
        }

    }

    /**
     * Decodes one zone message from the incoming buffer. Every field of a message is read before
     * any early return, so the buffer stays aligned on the next message even when the message is
     * dropped.
     */
    static final void handleMessage(MessageType type) {
        BufferRef buffer = gameConnection.outgoing;
        if (type == MessageType.LOC_ADD_CHANGE) {
            int amount = buffer.readUShort(-1621617214);
            int packed = buffer.readUByteAlt(1091072748);
            TileCoord position = worldMap.getPosition((byte) -126);
            // In the packed byte, bits 4-6 give the x offset and bits 0-2 give the y offset inside
            // the current 8x8 zone. For example, 0x35 gives x+3 and y+5. Bits 3 and 7 are ignored.
            int localY = Pending.pendingCount * 574734745 + (packed & 7);
            int worldY = localY + position.localY * -1358567155;
            int localX = (packed >> 4 & 7) + -1872838601 * TileCoord.regionX;
            int worldX = position.localX * 1288271395 + localX;
            int entryId = buffer.readIntValue(-407203243);
            boolean inBounds;
            // The local coordinates index map-sized arrays, so they are checked against the map
            // size.
            if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -71) && localY < worldMap.getMapHeight(-129089340)) {
                inBounds = true;
            } else {
                inBounds = false;
            }

            // An out-of-bounds item is still added once the map reports loaded. The per-tile
            // removal below runs only when the tile is in bounds.
            if (inBounds || worldMap.getState(1249242614).isLoaded((byte) -25)) {
                ItemEntry entry = new ItemEntry(entryId, amount);
                PacketFactory.addItem(-1222282237 * Camera.sharedCounter, worldX, worldY, entry, (byte) 6);
                if (inBounds) {
                    GroundItems.removeItem(Camera.sharedCounter * -1222282237, localX, localY, 1967690148);
                }
            }

        } else if (type == MessageType.OBJ_ADD) {
            int packed = buffer.readUByte((byte) -105);
            int x = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
            int y = 574734745 * Pending.pendingCount + (packed & 7);
            int effectId = buffer.readUShort(-937545289);
            // 65535 marks an absent effect
            if (effectId == 65535) {
                effectId = -1;
            }

            int settings = buffer.readUByte((byte) -1);
            // range takes the high nibble (0-15) and variant takes the low 3 bits. Bit 3 is
            // unused.
            int range = settings >> 4 & 15;
            int variant = settings & 7;
            int priority = buffer.readUByte((byte) -14);
            int intensity = buffer.readUByte((byte) -17);
            int delay = buffer.readUShort(-1995849870);
            boolean alternate = buffer.readUByte((byte) -56) == 1;
            if (worldMap.getState(-940188048) == LoadStatus.LOADING) {
                return;
            }

            if (x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) -73) && y < worldMap.getMapHeight(-358776465)) {
                // The effect starts only if the player's tile is within range+1 tiles on both
                // axes. With range 2, the player must be at most 3 tiles away.
                int reach = range + 1;
                if (ConstantNames.loader.xs[0] >= x - reach && ConstantNames.loader.xs[0] <= x + reach && ConstantNames.loader.ys[0] >= y - reach && ConstantNames.loader.ys[0] <= y + reach) {
                    // Tiles are 512 units wide, so range << 9 converts the range to the same
                    // units. With range 2 that is 1024.
                    Position origin = new Position(x * 512, 0.0F, y * 512);
                    int plane = -1222282237 * Camera.sharedCounter;
                    int mask;
                    if (alternate) {
                        mask = SlotKind.KIND_FOUR.getMaskChecked(1696874211);
                    } else {
                        mask = SlotKind.KIND_THREE.getMaskChecked(2003126760);
                    }

                    ModelCache2.sharedCache.spawn(SpawnKind.LOC, effectId, variant, intensity, mask, TargetMode.NONE, 0.0F, range << 9, origin, plane, delay, priority, 885995795);
                }

            }
        } else if (type == MessageType.OBJ_DEL) {
            int packed = buffer.readUByte((byte) -95);
            int x = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
            int y = 574734745 * Pending.pendingCount + (packed & 7);
            int spriteId = buffer.readUShort(-1311754730);
            if (65535 == spriteId) {
                spriteId = -1;
            }

            int heightOffset = buffer.readUShort(-2115091177);
            int animationId = buffer.readUShort(-1174363289);
            int delay = buffer.readUByte((byte) -127);
            int flags = buffer.readIntValueSigned(-398189042);
            if (worldMap.getState(249556118) == LoadStatus.LOADING) {
                return;
            }

            if (x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) 70) && y < worldMap.getMapHeight(-123338569)) {
                // A sprite id of -1 means delete. The key y | x << 16 is the same value put() uses
                // below.
                if (-1 == spriteId) {
                    EventEntry existing = (EventEntry) entityList.get(y | x << 16);
                    if (null != existing) {
                        existing.entity.release(-686134425);
                        existing.unlink((byte) 92);
                    }
                } else {
                    // Sprites sit at the tile centre. For tile 3 that is 3 * 512 + 256 = 1792.
                    int centerX = 256 + x * 512;
                    int centerY = 256 + y * 512;
                    int level = -1222282237 * Camera.sharedCounter;
                    // A blocked tile lifts the sprite one level. The level < 3 test keeps it at 3
                    // or below.
                    if (level < 3 && worldMap.getCollisionMap(-1080297543).isBlocked(x, y, (byte) -6)) {
                        ++level;
                    }

                    SpriteEntity sprite = new SpriteEntity(worldMap.getRenderer((byte) -1), spriteId, animationId, -1222282237 * Camera.sharedCounter, level, centerX, BufferHolder.computeHeight(centerX, centerY, Camera.sharedCounter * -1222282237, -489239167) - heightOffset, centerY, x, x, y, y, delay, false, flags);
                    entityList.put(new EventEntry(sprite), x << 16 | y);
                }

            }
        } else if (MessageType.LOC_DEL == type) {
            int entryId = buffer.readUShort(-1387591414);
            int packed = buffer.readUByteAlt(416968689);
            TileCoord position = worldMap.getPosition((byte) -127);
            int localY = 574734745 * Pending.pendingCount + (packed & 7);
            int worldY = position.localY * -1358567155 + localY;
            int localX = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
            int worldX = localX + 1288271395 * position.localX;
            // The pile key packs plane << 28 | worldY << 14 | worldX, so worldX and worldY must
            // each fit in 14 bits (0-16383).
            ItemPile pile = (ItemPile) locCache.get(Camera.sharedCounter * -1222282237 << 28 | worldY << 14 | worldX);
            if (null != pile) {
                for (ItemEntry entry = (ItemEntry) pile.items.head(-739597389); entry != null; entry = (ItemEntry) pile.items.next(100144079)) {
                    // The id is compared without its top bit. Only the first match is removed.
                    if (entry.itemId * -1566533603 == (entryId & 32767)) {
                        entry.unlink((byte) -107);
                        break;
                    }
                }

                // A pile left with no items is unlinked from the cache.
                if (pile.items.isEmpty((short) 931)) {
                    pile.unlink((byte) -39);
                }

                if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -16) && localY < worldMap.getMapHeight(-664564768)) {
                    GroundItems.removeItem(-1222282237 * Camera.sharedCounter, localX, localY, 1247508583);
                }

            }
        } else if (type == MessageType.ITEM_UPDATE) {
            int packed = buffer.readUByte((byte) -63);
            TileCoord coord = worldMap.getPosition((byte) -119);
            int localY = 574734745 * Pending.pendingCount + (packed & 7);
            int worldY = coord.localY * -1358567155 + localY;
            int localX = (packed >> 4 & 7) + TileCoord.regionX * -1872838601;
            int worldX = 1288271395 * coord.localX + localX;
            int entryId = buffer.readUShort(-1532409346);
            int oldQuantity = buffer.readUShort(-1955706058);
            int newQuantity = buffer.readUShort(-973365067);
            if (null != locCache) {
                ItemPile pile = (ItemPile) locCache.get(-1222282237 * Camera.sharedCounter << 28 | worldY << 14 | worldX);
                if (pile != null) {
                    for (ItemEntry entry = (ItemEntry) pile.items.head(-739597389); null != entry; entry = (ItemEntry) pile.items.next(-795732239)) {
                        // The entry must match both the id and the old quantity. It is unlinked
                        // and then added again with the new quantity, so it is reinserted rather
                        // than edited in place.
                        if ((entryId & 32767) == -1566533603 * entry.itemId && oldQuantity == entry.quantity * -1736246973) {
                            entry.unlink((byte) 43);
                            entry.quantity = newQuantity * 147676011;
                            PacketFactory.addItem(-1222282237 * Camera.sharedCounter, worldX, worldY, entry, (byte) 11);
                            break;
                        }
                    }

                    if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) -77) && localY < worldMap.getMapHeight(32769035)) {
                        GroundItems.removeItem(Camera.sharedCounter * -1222282237, localX, localY, 1257511889);
                    }

                }
            }
        } else if (type == MessageType.MAP_ANIM) {
            int shapeData = buffer.readBits((byte) 28);
            // The shape sits above a 2-bit orientation. For example, 0x2B gives shape 10 and
            // orientation 3. The shape must be a valid index into rotationTable.
            int shape = shapeData >> 2;
            int orientation = shapeData & 3;
            int layer = rotationTable[shape];
            int animationId = buffer.readIntAlt(132157948);
            int packed = buffer.readUByte((byte) -68);
            int x = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
            int y = 574734745 * Pending.pendingCount + (packed & 7);
            int extra = buffer.readUByte((byte) -43);
            if (worldMap.getState(1410506303) == LoadStatus.LOADING) {
                return;
            }

            VarpCache.renderLocation(-1222282237 * Camera.sharedCounter, x, y, layer, shape, orientation, animationId, extra, 311956907);
        } else if (type == MessageType.SPRITE_ADD) {
            int packed = buffer.readUByteAlt(126176766);
            int x = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
            int y = (packed & 7) + 574734745 * Pending.pendingCount;
            int shapeData = buffer.readUByteAlt(-914492953);
            int shape = shapeData >> 2;
            int orientation = shapeData & 3;
            int layer = rotationTable[shape];
            // Unlike the item messages, the loaded test comes first here. Either the map being
            // loaded or the tile being in bounds is enough.
            if (worldMap.getState(1720538427).isLoaded((byte) 19) || x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) -17) && y < worldMap.getMapHeight(-39699252)) {
                HeadEffect.load(-1222282237 * Camera.sharedCounter, x, y, layer, -1, shape, orientation, 133922440);
            }

        } else if (type == MessageType.EFFECT_ADD) {
            int entryId = buffer.readUShort(-1409059003);
            int amount = buffer.readBytesValue((byte) 1);
            int packed = buffer.readShortValue((byte) 42);
            TileCoord position = worldMap.getPosition((byte) -66);
            int localY = (packed & 7) + 574734745 * Pending.pendingCount;
            int worldY = localY + -1358567155 * position.localY;
            int localX = TileCoord.regionX * -1872838601 + (packed >> 4 & 7);
            int worldX = 1288271395 * position.localX + localX;
            // The trailing int is read before the comparison. The message is ignored when that int
            // equals the local player index.
            if (buffer.readIntValue(-407203243) != 377978797 * localPlayerIndex) {
                boolean inBounds;
                if (localX >= 0 && localY >= 0 && localX < worldMap.getMapWidth((byte) 71) && localY < worldMap.getMapHeight(1560925525)) {
                    inBounds = true;
                } else {
                    inBounds = false;
                }

                if (inBounds || worldMap.getState(325031007).isLoaded((byte) 3)) {
                    PacketFactory.addItem(-1222282237 * Camera.sharedCounter, worldX, worldY, new ItemEntry(entryId, amount), (byte) 119);
                    if (inBounds) {
                        GroundItems.removeItem(Camera.sharedCounter * -1222282237, localX, localY, 1901254923);
                    }
                }

            }
        } else if (type == MessageType.ZONE_ADD) {
            int shape = buffer.readUByte((byte) -85) >> 2;
            int layer = rotationTable[shape];
            int modelId = buffer.readChunk((byte) 40);
            int flags = buffer.readUByteAlt(79178462);
            int packed = buffer.readShortValue((byte) 8);
            int x = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
            int y = 574734745 * Pending.pendingCount + (packed & 7);
            // A shape equal to one player table index is swapped for the other.
            if (shape == -1466713983 * PlayerTable.local.index) {
                shape = -1466713983 * PlayerTable.other.index;
            }

            // When bit 0 of the flags is set, the extra lists are skipped. Otherwise bits 1, 2 and
            // 3 each add a list with a count byte in front (0-255 entries).
            if (1 == (flags & 1)) {
                Interfaces.addSprite(Camera.sharedCounter * -1222282237, x, y, layer, modelId, shape, null, 1965752407);
            } else {
                int[] modelIds = null;
                int count;
                if ((flags & 2) == 2) {
                    count = buffer.readUByte((byte) -77);
                    modelIds = new int[count];

                    for (int index = 0; index < count; ++index) {
                        modelIds[index] = buffer.readIntAlt(1896182889);
                    }
                }

                short[] recolors = null;
                if ((flags & 4) == 4) {
                    count = buffer.readUByte((byte) -46);
                    recolors = new short[count];

                    for (int index = 0; index < count; ++index) {
                        recolors[index] = (short) buffer.readUShort(-1647449512);
                    }
                }

                short[] retextures = null;
                if ((flags & 8) == 8) {
                    count = buffer.readUByte((byte) -1);
                    retextures = new short[count];

                    for (int index = 0; index < count; ++index) {
                        retextures[index] = (short) buffer.readUShort(-2101009147);
                    }
                }

                Interfaces.addSprite(-1222282237 * Camera.sharedCounter, x, y, layer, modelId, shape, new SoundPlayer(8916589824560902801L * TemporaryLoc.key, modelIds, recolors, retextures), 2107892310);
                // The key moves on after each use, so every SoundPlayer gets its own key.
                TemporaryLoc.key += 6136278905757716081L;
            }
        } else if (MessageType.SOUND_ADD == type) {
            int key = buffer.readIntAlt(710290366);
            int value = buffer.readUByte((byte) -37);
            worldMap.getCollision(404778973).lookup(key, (byte) 1).store(value, 209461514);
        } else if (MessageType.TEXT == type) {
            // This byte is read only to move past it.
            buffer.readUByte((byte) -3);
            int packed = buffer.readUByte((byte) -87);
            int x = (packed >> 4 & 7) + TileCoord.regionX * -1872838601;
            int y = (packed & 7) + Pending.pendingCount * 574734745;
            int duration = buffer.readUShort(-1935634562);
            int height = buffer.readUByte((byte) -111);
            int color = buffer.readSignedShort(1308954526);
            String text = buffer.readString(-217825197);
            if (worldMap.getState(422154771) == LoadStatus.LOADING) {
                return;
            }

            Utf8Encoder.writeText(Camera.sharedCounter * -1222282237, x, y, height, duration, color, text, -886583169);
        } else if (MessageType.LOC_SHAPE == type) {
            int packed = buffer.readUByte((byte) -86);
            int x = -1872838601 * TileCoord.regionX + (packed >> 4 & 7);
            int y = 574734745 * Pending.pendingCount + (packed & 7);
            int effectId = buffer.readUShort(-1440012399);
            if (65535 == effectId) {
                effectId = -1;
            }

            int settings = buffer.readUByte((byte) -70);
            int range = settings >> 4 & 15;
            int variant = settings & 7;
            int priority = buffer.readUByte((byte) -46);
            int intensity = buffer.readUByte((byte) -30);
            int delay = buffer.readUShort(-1506177146);
            if (worldMap.getState(-712923640) == LoadStatus.LOADING) {
                return;
            }

            if (x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) -35) && y < worldMap.getMapHeight(-1310129723)) {
                int reach = range + 1;
                if (ConstantNames.loader.xs[0] >= x - reach && ConstantNames.loader.xs[0] <= x + reach && ConstantNames.loader.ys[0] >= y - reach && ConstantNames.loader.ys[0] <= reach + y) {
                    Position origin = new Position(x * 512, 0.0F, y * 512);
                    int plane = -1222282237 * Camera.sharedCounter;
                    // This is the same as the OBJ_ADD spawn but without the alternate flag, so the
                    // mask is always KIND_THREE.
                    ModelCache2.sharedCache.spawn(SpawnKind.LOC, effectId, variant, intensity, SlotKind.KIND_THREE.getMaskChecked(1938427615), TargetMode.NONE, 0.0F, range << 9, origin, plane, delay, priority, 885995795);
                }

            }
        } else if (MessageType.LOC_ANIM == type) {
            int packed = buffer.readUByte((byte) -27);
            // The constants here are twice the ones used for the other zone messages (mod 2^32),
            // and the offsets are 4 bits wide. That puts x and y in half-tile steps, which is why
            // the bounds use twice the map size and the positions use * 256.
            int x = TileCoord.regionX * 549290094 + (packed >> 4 & 15);
            int y = 1149469490 * Pending.pendingCount + (packed & 15);
            int flags = buffer.readUByte((byte) -75);
            boolean flag = (flags & 1) != 0;
            boolean targeted = 0 != (flags & 2);
            int targetIndex = targeted ? flags >> 2 : -1;
            int destX = x + buffer.readSmart(933266570);
            int destY = y + buffer.readSmart(-156232063);
            int sourceId = buffer.readIntValueSigned(-398189042);
            int targetId = buffer.readIntValueSigned(-398189042);
            int graphicId = buffer.readUShort(-1947066730);
            int startRaw = buffer.readUByte((byte) -103);
            int startHeight;
            // Targeted projectiles carry a signed start height
            if (targeted) {
                startHeight = (byte) startRaw;
            } else {
                startHeight = startRaw * 4;
            }

            int endHeight = buffer.readUByte((byte) -12) * 4;
            int startTime = buffer.readUShort(-1625135890);
            int endTime = buffer.readUShort(-936266504);
            int slope = buffer.readUByte((byte) -117);
            int distance = buffer.readUShort(-1719376170);
            // A slope of 255 becomes -1.
            if (255 == slope) {
                slope = -1;
            }

            int extra = buffer.readIntValueSigned(-398189042);
            if (worldMap.getState(1814960374) == LoadStatus.LOADING) {
                return;
            }

            // A graphic id of 65535 draws nothing.
            if (x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) -65) * 2 && y < worldMap.getMapWidth((byte) -30) * 2 && destX >= 0 && destY >= 0 && destX < worldMap.getMapHeight(1273545524) * 2 && destY < worldMap.getMapHeight(-332876906) * 2 && 65535 != graphicId) {
                Widget.addEffect(graphicId, sourceId, targetId, targetIndex, startHeight << 2, endHeight << 2, x * 256, 256 * y, 256 * destX, 256 * destY, startTime, endTime, slope, distance << 2, flag, extra, -1957541469);
            }
        } else if (MessageType.BAS == type) {
            int animationId = buffer.readIntAlt(59510285);
            int shapeData = buffer.readBits((byte) 122);
            int shape = shapeData >> 2;
            int orientation = shapeData & 3;
            int layer = rotationTable[shape];
            int packed = buffer.readBits((byte) 66);
            int x = (packed >> 4 & 7) + TileCoord.regionX * -1872838601;
            int y = Pending.pendingCount * 574734745 + (packed & 7);
            if (worldMap.getState(1539626171).isLoaded((byte) -29) || x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) -13) && y < worldMap.getMapHeight(-25959730)) {
                HeadEffect.load(Camera.sharedCounter * -1222282237, x, y, layer, animationId, shape, orientation, 783803508);
            }

        } else if (MessageType.PET_ADD == type) {
            int packed = buffer.readUByte((byte) -77);
            // This packed byte has its own layout: bit 7 is a flag, bits 3-5 give the x offset and
            // bits 0-2 give the y offset.
            boolean flag = 0 != (packed & 128);
            int x = (packed >> 3 & 7) + TileCoord.regionX * -1872838601;
            int y = (packed & 7) + Pending.pendingCount * 574734745;
            int destX = x + buffer.readSmart(1420595299);
            int destY = y + buffer.readSmart(-1141527134);
            int sourceId = buffer.readIntValueSigned(-398189042);
            int graphicId = buffer.readUShort(-835371454);
            int startHeight = buffer.readUByte((byte) -71) * 4;
            int endHeight = buffer.readUByte((byte) -29) * 4;
            int startTime = buffer.readUShort(-1181862485);
            int endTime = buffer.readUShort(-1267158404);
            int slope = buffer.readUByte((byte) -7);
            int distance = buffer.readUShort(-1904139751);
            int targetId = buffer.readIntValueSigned(-398189042);
            if (255 == slope) {
                slope = -1;
            }

            if (worldMap.getState(-759370485) != LoadStatus.LOADING && x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) 12) && y < worldMap.getMapHeight(-1537939082) && destX >= 0 && destY >= 0 && destX < worldMap.getMapWidth((byte) 82) && destY < worldMap.getMapHeight(674147320) && 65535 != graphicId) {
                // Both ends are tile centres in 512-unit tiles.
                int fromX = x * 512 + 256;
                int fromY = 512 * y + 256;
                int toX = destX * 512 + 256;
                int toY = destY * 512 + 256;
                int fromHeight = startHeight << 2;
                int toHeight = endHeight << 2;
                // The start and end times are relative, so they are offset by frameCounter into
                // absolute frames.
                PetActor actor = new PetActor(worldMap.getRenderer((byte) -1), graphicId, Camera.sharedCounter * -1222282237, -1222282237 * Camera.sharedCounter, fromX, fromY, fromHeight, frameCounter + startTime, frameCounter + endTime, slope, distance << 2, 0, sourceId, toHeight, flag, -1, targetId);
                // The target height is the ground height at the destination minus the requested
                // end height.
                actor.setTarget(toX, toY, BufferHolder.computeHeight(toX, toY, Camera.sharedCounter * -1222282237, -473805338) - toHeight, startTime + frameCounter, -861680371);
                effectQueue.add(new Session(actor), -1925677862);
            }
        } else {
            // An unknown type is logged with a fresh exception so the log includes a stack trace.
            Logger.log("" + type, new RuntimeException(), -890088987);
            EnvironmentInfo.setFlag(false, 1435764027);
        }

    }

    public static final void unloadScene(boolean flag) {
        // The heartbeat is sent before the actor list is walked.
        NetRequest request = RequestFactory.create(PacketType.HEARTBEAT, gameConnection.writeContext, -350635156);
        gameConnection.send(request, 1918621544);
        for (MessageFactory entry = (MessageFactory) actorList.first(-1847081781); null != entry; entry = (MessageFactory) actorList.next(1455145413)) {
            // An invalid entry restarts the walk from the head of the list
            if (!entry.isValid((short) -29682)) {
                entry = (MessageFactory) actorList.first(-849709810);
                if (entry == null) {
                    break;
                }
            }

            // Only entries in state 0 are sent.
            if (entry.state * -2062342497 == 0) {
                ServerPacket.send(entry, true, flag, -2069778383);
            }
        }

        if (null != hoveredWidget2) {
            // The field is cleared after release so the widget is not released a second time.
            LayoutEngine.release(hoveredWidget2, -1391126657);
            hoveredWidget2 = null;
        }

    }
}
