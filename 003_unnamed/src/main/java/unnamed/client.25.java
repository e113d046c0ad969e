public final class client extends AppletBase {

    public static int gameState2;

    static boolean bulkMode;

    public static boolean connectionLost;

    public static EntryTable npcList;

    public static int npcCount2;

    public static int[] npcIndices;

    /**
     * These hold per-slot fill bounds in world units, updated by floodFillTiles.
     */
    static int[] minX;

    public static KeyCache connectionHandler;

    static CollisionMap2 worldMap;

    /**
     * These hold the flood-fill ring queue shared by floodFillTiles. Its index is masked to 4096
     * entries.
     */
    static int[] queueX;

    static int[] queueY;

    static int[] actorIds;

    static int[] maxY;

    public static int plane2;

    static int[] renderSortValues;

    static int sortCount;

    static int cursorMode;

    static int[] maxHeight;

    static int[] maxX;

    static int[] minY;

    public static Object lockObject;

    public static Npc[] npcs;

    public static int canvasTag;

    static int frameCounter2;

    static boolean busy2;

    static int chatEventCount;

    public static boolean loading;

    static final boolean floodFillTiles(ArraySorter[][][] arr, int slot, int startX, int startY, boolean visible) {
        byte[][][] tileSettings = worldMap.getTileSettingsAt(-979065045);
        // fillValue is 1 when visible is true, otherwise the low byte of the scaled plane2 value.
        byte fillValue = visible ? 1 : (byte) (plane2 * -703818175 & 0xff);

        // Returns false when the start tile already holds fillValue or lacks collision bit 4. In
        // either case nothing is written.
        if (fillValue == tileSettings[-571219077 * Config.plane][startX][startY]) {
            return false;
        }

        CollisionMap collisionMap = worldMap.getCollisionMap(935327768);

        if (0 == (collisionMap.flags[-571219077 * Config.plane][startX][startY] & 4)) {
            return false;
        }

        // Ring buffer of 4096 entries; the upper bits of each entry carry the wall types to skip
        int tail = 0;
        int head = 0;
        queueX[tail] = startX;
        queueY[tail++] = startY;
        tileSettings[Config.plane * -571219077][startX][startY] = fillValue;

        while (tail != head) {
            // Each entry packs the tile coordinate in the low 16 bits and wall codes in the bytes
            // above: two in queueX (bits 16-23 and 24-31) and one in queueY (bits 16-23). A code
            // of 0 in the second or third slot is skipped.
            int x = queueX[head] & 65535;
            int wallType1 = queueX[head] >> 16 & 255;
            int wallType2 = queueX[head] >> 24 & 255;
            int y = queueY[head] & 65535;
            int wallType3 = queueY[head] >> 16 & 255;
            head = head + 1 & 4095;
            int border = 0;

            if (0 == (collisionMap.flags[-571219077 * Config.plane][x][y] & 4)) {
                border = 1;
            }

            boolean filledAbove = false;

            if (arr != null) {
                label73:
                for (int level = 1 + Config.plane * -571219077; level <= 3; ++level) {
                    if (arr[level] != null && 0 == (collisionMap.flags[level][x][y] & 8)) {
                        // On a border tile, a level is left unfilled when its wall or a scene
                        // object matches one of the wall codes carried by the queue entry.
                        if (border != 0 && arr[level][x][y] != null) {
                            if (null != arr[level][x][y].primaryWall) {
                                int wallCategory = Lookup.id(wallType1, -1388668238);

                                if (arr[level][x][y].primaryWall.typeId == wallCategory || arr[level][x][y].secondaryWall != null && wallCategory == arr[level][x][y].secondaryWall.typeId) {
                                    continue;
                                }

                                if (wallType2 != 0) {
                                    int wallCategory2 = Lookup.id(wallType2, -829182842);

                                    if (arr[level][x][y].primaryWall.typeId == wallCategory2 || null != arr[level][x][y].secondaryWall && arr[level][x][y].secondaryWall.typeId == wallCategory2) {
                                        continue;
                                    }
                                }

                                if (0 != wallType3) {
                                    int wallCategory3 = Lookup.id(wallType3, -1373177453);

                                    if (wallCategory3 == arr[level][x][y].primaryWall.typeId || null != arr[level][x][y].secondaryWall && wallCategory3 == arr[level][x][y].secondaryWall.typeId) {
                                        continue;
                                    }
                                }
                            }

                            ArraySorter tile = arr[level][x][y];
                            if (tile.objects != null) {
                                for (LinkNode p = tile.objects; p != null; p = p.next) {
                                    AbstractModel model = p.model;
                                    if (model instanceof SceneObject) {
                                        SceneObject sceneObject = (SceneObject) model;
                                        int entityCategory = sceneObject.getType(118037541);
                                        int entityType = sceneObject.getRotation((byte) -122);
                                        // Category 21 is compared as 19. The packed code puts the
                                        // category in the low 6 bits and the rotation above them,
                                        // the same layout wallMaskPrimary reads. For example,
                                        // category 19 with rotation 2 gives 19 | 128 = 147.
                                        if (21 == entityCategory) {
                                            entityCategory = 19;
                                        }

                                        int combined = entityCategory | entityType << 6;
                                        if (combined == wallType1 || 0 != wallType2 && wallType2 == combined || wallType3 != 0 && combined == wallType3) {
                                            continue label73;
                                        }
                                    }
                                }
                            }
                        }

                        ArraySorter tile = arr[level][x][y];
                        if (null != tile && null != tile.objects) {
                            for (LinkNode p = tile.objects; p != null; p = p.next) {
                                AbstractModel model = p.model;
                                // Objects spanning more than one tile get their whole footprint
                                // filled. Columns run from startX to endX and rows from startY to
                                // endY, each clamped into that level's array.
                                if (model.endX != model.startX || model.startY != model.endY) {
                                    short minX = model.startX;
                                    short minY = model.endX;
                                    short maxX = model.startY;
                                    short maxY = model.endY;

                                    for (int col = Math.max(0, Math.min(minX, tileSettings[level].length - 1));
                                         col <= Math.max(0, Math.min(minY, tileSettings[level].length - 1)); ++col) {
                                        for (int row = Math.max(0, Math.min(maxX, tileSettings[level][0].length - 1));
                                             row <= Math.max(0, Math.min(maxY, tileSettings[level][0].length - 1)); ++row) {
                                            tileSettings[level][col][row] = fillValue;
                                        }
                                    }
                                }
                            }
                        }

                        tileSettings[level][x][y] = fillValue;
                        filledAbove = true;
                    }
                }
            }

            if (filledAbove) {
                // Height is sampled from the level directly above the current plane.
                int height = worldMap.getRenderer((byte) -1).heightMaps[1 + Config.plane * -571219077].getHeight(x, y, 968695543);

                if (maxHeight[slot] < height) {
                    maxHeight[slot] = height;
                }

                // Bounds are kept in world units of 512 per tile. For example, tile x 10 gives
                // 5120.
                int worldX = x << 9;
                int worldY = y << 9;

                if (minX[slot] > worldX) {
                    minX[slot] = worldX;
                } else if (maxX[slot] < worldX) {
                    maxX[slot] = worldX;
                }

                if (minY[slot] > worldY) {
                    minY[slot] = worldY;
                } else if (maxY[slot] < worldY) {
                    maxY[slot] = worldY;
                }
            }

            // A tile without collision bit 4 is a border. It is filled and can extend the bounds,
            // but its neighbours are never queued from it.
            if (border != 0) {
                continue;
            }

            if (x >= 1 && fillValue != tileSettings[-571219077 * Config.plane][x - 1][y]) {
                // The high bytes ORed into each new entry become the wall codes tested when that
                // neighbour is dequeued. A tile is marked with fillValue as it is enqueued, so it
                // is queued at most once per call.
                queueX[tail] = x - 1 | 0x120000 | 0xd3000000;
                queueY[tail] = y | 0x130000;
                tail = 1 + tail & 4095;
                tileSettings[Config.plane * -571219077][x - 1][y] = fillValue;
            }

            // y is moved to the row above to test the three northern neighbours. The decrement
            // further down restores it, and the next one moves it to the row below.
            ++y;

            if (y < worldMap.getMapHeight(439736457)) {
                // A diagonal is only queued when both the current tile and the orthogonal tile
                // beside the diagonal have bit 4 clear, so the fill cannot cut across a corner.
                if (x - 1 >= 0 && tileSettings[-571219077 * Config.plane][x - 1][y] != fillValue &&
                        0 == (collisionMap.flags[-571219077 * Config.plane][x][y] & 4) &&
                        0 == (collisionMap.flags[Config.plane * -571219077][x - 1][y - 1] & 4)) {
                    queueX[tail] = x - 1 | 0x120000 | 0x52000000;
                    queueY[tail] = y | 0x130000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * Config.plane][x - 1][y] = fillValue;
                }

                if (fillValue != tileSettings[-571219077 * Config.plane][x][y]) {
                    queueX[tail] = x | 0x520000 | 0x13000000;
                    queueY[tail] = y | 0x530000;
                    tail = 1 + tail & 4095;
                    tileSettings[Config.plane * -571219077][x][y] = fillValue;
                }

                if (x + 1 < worldMap.getMapWidth((byte) 30) && tileSettings[Config.plane * -571219077][1 + x][y] != fillValue &&
                        0 == (collisionMap.flags[Config.plane * -571219077][x][y] & 4) &&
                        (collisionMap.flags[-571219077 * Config.plane][x + 1][y - 1] & 4) == 0) {
                    queueX[tail] = x + 1 | 0x520000 | 0x92000000;
                    queueY[tail] = y | 0x530000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * Config.plane][x + 1][y] = fillValue;
                }
            }

            --y;

            if (x + 1 < worldMap.getMapWidth((byte) -48) && fillValue != tileSettings[Config.plane * -571219077][1 + x][y]) {
                queueX[tail] = 1 + x | 0x920000 | 0x53000000;
                queueY[tail] = y | 0x930000;
                tail = 1 + tail & 4095;
                tileSettings[-571219077 * Config.plane][x + 1][y] = fillValue;
            }

            --y;

            if (y >= 0) {
                if (x - 1 >= 0 && fillValue != tileSettings[-571219077 * Config.plane][x - 1][y] &&
                        (collisionMap.flags[Config.plane * -571219077][x][y] & 4) == 0 &&
                        0 == (collisionMap.flags[Config.plane * -571219077][x - 1][y + 1] & 4)) {
                    queueX[tail] = x - 1 | 0xd20000 | 0x12000000;
                    queueY[tail] = y | 0xd30000;
                    tail = 1 + tail & 4095;
                    tileSettings[Config.plane * -571219077][x - 1][y] = fillValue;
                }

                if (fillValue != tileSettings[Config.plane * -571219077][x][y]) {
                    queueX[tail] = x | 0xd20000 | 0x93000000;
                    queueY[tail] = y | 0xd30000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * Config.plane][x][y] = fillValue;
                }

                if (1 + x < worldMap.getMapWidth((byte) 8) && tileSettings[-571219077 * Config.plane][1 + x][y] != fillValue &&
                        0 == (collisionMap.flags[-571219077 * Config.plane][x][y] & 4) &&
                        (collisionMap.flags[-571219077 * Config.plane][x + 1][1 + y] & 4) == 0) {
                    queueX[tail] = 1 + x | 0x920000 | 0xd2000000;
                    queueY[tail] = y | 0x930000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * Config.plane][x + 1][y] = fillValue;
                }
            }
        }

        // If maxHeight[slot] still holds -1000000, the bounds are left as they are. Otherwise they
        // are padded by 40 in height and by one tile (512) on every side.
        if (-1000000 != maxHeight[slot]) {
            maxHeight[slot] += 40;
            minX[slot] -= 512;
            maxX[slot] += 512;
            maxY[slot] += 512;
            minY[slot] -= 512;
        }

        return true;
    }

    static final void refreshEntity(int i, int x, int y, boolean visible) {
        // Entries that EntityLookup rejects are ignored silently.
        if (!EntityLookup.isValid(i, null, (byte) -16)) {
            return;
        }

        EntityRenderer.refresh(OpTable.entries[i].value, -1, x, y, visible, -1760466807);
    }

    /**
     * Decodes the type from the low 6 bits and the orientation from bits 6-7. Type 18 maps to bits
     * 0-3 and types 19 and 21 map to bits 4-7, by orientation. Anything else gives 0. For example,
     * 19 | 1 << 6 = 83 gives 32.
     */
    static final int wallMaskPrimary(int combined) {
        int entityType = combined & 63; // low 6 bits
        int orientation = combined >> 6 & 3;

        if (entityType == 18) {
            if (orientation == 0) {
                return 1;
            } else if (orientation == 1) {
                return 2;
            } else if (orientation == 2) {
                return 4;
            } else if (orientation == 3) {
                return 8;
            }
        } else if (entityType == 19 || 21 == entityType) {
            if (orientation == 0) {
                return 16;
            } else if (1 == orientation) {
                return 32;
            } else if (2 == orientation) {
                return 64;
            } else if (orientation == 3) {
                return 128;
            }
        }

        return 0;
    }

    /**
     * Returns the same masks as wallMaskPrimary for every input.
     */
    static final int wallMaskSecondary(int combined) {
        int entityType = combined & 63; // low 6 bits
        int orientation = combined >> 6 & 3;

        if (entityType == 18) {
            if (orientation == 0) {
                return 1;
            } else if (orientation == 1) {
                return 2;
            } else if (orientation == 2) {
                return 4;
            } else if (orientation == 3) {
                return 8;
            }
        } else if (entityType == 19 || 21 == entityType) {
            if (orientation == 0) {
                return 16;
            } else if (1 == orientation) {
                return 32;
            } else if (2 == orientation) {
                return 64;
            } else if (orientation == 3) {
                return 128;
            }
        }

        return 0;
    }

    public static void loadWorld2(int group, String literal, boolean memberMapLauncher) {
        if (group != 0) {
            Canvas2 canvas = null;

            // The message is drawn on a temporary group 0 canvas, which is released before caches
            // are dropped and the requested canvas is created.
            if (null != literal) {
                canvas = Settings.createCanvas(0, CursorImages.component, QualifiedDp.provider, GameState2.archive, LoadPriority.loader, 0, 796153426);
                canvas.configure(1, 0);
                NameHashTable nameTable = LocationFactory.lookup(PlacementDef.fontArchive, Settings4.fontId * -1414627977, 0, (byte) 8);
                TextureData texture = canvas.loadFont(nameTable, (ResourceEntry[]) DefinitionLoader.load(ValueCompare.glyphArchive, Settings4.fontId * -1414627977, 0), true);
                ClientUtils.reset((byte) -20);
                ScriptOpcodes.drawMessage(literal, true, canvas, texture, nameTable, -373895940);

                try {
                    canvas.release(-1268928138);
                    canvas = null;
                } catch (Throwable ignored) {
                }
            }

            try {
                Hashing.releaseCaches(-1413587240);
                System.gc();
                LinkList.activeCanvas = Settings.createCanvas(group, CursorImages.component, QualifiedDp.provider, GameState2.archive, LoadPriority.loader, ClientRoot.preferences.sampleSetting.getValue(1482405083) * 2, -1297120403);

                if (LinkList.activeCanvas.supportsBuffers()) {
                    boolean lowmem = true;

                    try {
                        // If reading maxMemory throws, lowmem stays true and the larger buffer is
                        // used.
                        lowmem = -1297559227 * MemoryConfig.runtime.maxMemory > 256;
                    } catch (Throwable ignored) {
                    }

                    ArchiveBuffer buffer;
                    // The buffer is 146800640 bytes (140 MiB) when lowmem is true, otherwise
                    // 104857600 bytes (100 MiB).
                    if (lowmem) {
                        buffer = LinkList.activeCanvas.allocateBuffer(146800640);
                    } else {
                        buffer = LinkList.activeCanvas.allocateBuffer(104857600);
                    }

                    LinkList.activeCanvas.setBuffer(buffer);
                }
            } catch (Throwable error) {
                // Case 1 logs and falls through to the break. Case 3 logs. Other groups log
                // nothing.
                switch (group) {
                    case 1:
                        Logger.log(LogLevel.modeOneFailure, (byte) -45);
                    case 2:
                    default:
                        break;
                    case 3:
                        Logger.log(LogLevel.modeThreeFailure, (byte) -11);
                }

                // An out-of-memory wrapper also drops the detail and sample settings to 0 before
                // the fallback load.
                if (error instanceof OutOfMemoryWrapper) {
                    ClientRoot.preferences.detailSetting.setValue(0, (byte) 75);
                    ClientRoot.preferences.sampleSetting.setValue(0, (byte) 125);
                }

                // The previous toolkit value is read before the setting is forced to 0, and it is
                // the value handed to the fallback.
                int previousGroup = ClientRoot.preferences.toolkitSetting.currentValue((byte) 51);
                ClientRoot.preferences.set(ClientRoot.preferences.toolkitSetting, 0, (byte) 14);

                if (canvas != null) {
                    try {
                        canvas.release(-1268928138);
                        canvas = null;
                    } catch (Throwable ignored) {
                    }
                }

                Hashing.releaseCaches(49050215);
                System.gc();
                ObjectPool.loadFallback(previousGroup, literal, memberMapLauncher, -1631590396);
                // The finally block still runs after this return. It releases the temporary canvas
                // only if an earlier release threw before the reference was cleared.
                return;
            } finally {
                if (null != canvas) {
                    try {
                        canvas.release(-1268928138);
                    } catch (Throwable ignored) {
                    }
                }
            }
        } else {
            LinkList.activeCanvas = Settings.createCanvas(0, CursorImages.component, QualifiedDp.provider, GameState2.archive, LoadPriority.loader, ClientRoot.preferences.sampleSetting.getValue(1959861341) * 2, -2003412450);

            if (literal != null) {
                LinkList.activeCanvas.configure(1, 0);
                NameHashTable nameTable = LocationFactory.lookup(PlacementDef.fontArchive, -1414627977 * Settings4.fontId, 0, (byte) 27);
                TextureData texture = LinkList.activeCanvas.loadFont(nameTable, (ResourceEntry[]) DefinitionLoader.load(ValueCompare.glyphArchive, Settings4.fontId * -1414627977, 0), true);
                ClientUtils.reset((byte) -32);
                ScriptOpcodes.drawMessage(literal, true, LinkList.activeCanvas, texture, nameTable, -535550344);
            }
        }

        // The toolkit flag is cleared before the group is stored when memberMapLauncher is true,
        // and set after it when false.
        if (memberMapLauncher) {
            ClientRoot.preferences.setFlag(ClientRoot.preferences.toolkitSetting, !memberMapLauncher, 1060778858);
        }

        ClientRoot.preferences.set(ClientRoot.preferences.toolkitSetting, group, (byte) 14);

        if (!memberMapLauncher) {
            ClientRoot.preferences.setFlag(ClientRoot.preferences.toolkitSetting, !memberMapLauncher, 1277393647);
        }

        // Everything below runs against the new canvas. World and scene state are rebuilt, then
        // loading is cleared and connectionLost is raised.
        CacheEntry.invalidate(-2060449544);
        LinkList.activeCanvas.setCapacity(20000);
        LinkList.activeCanvas.setBatchSize(32);
        worldMap.rebuild(1788047767);

        if (LinkList.activeCanvas.isHardware()) {
            Settings4.applyMode(ClientRoot.preferences.modeSetting.currentValue((byte) -127) == 1, 536079717);
        }

        worldMap.refresh((byte) 0);
        worldMap.getScene(-1378484908).reset((byte) 22);
        GameLogic.resetState(605076422);
        loading = false;
        connectionLost = true;
        ClientStateSync.pending = null;
        LinkList.activeCanvas.setDepthRange(0.0F, 1.0F);
    }

    /**
     * True only for types 2, 9, 10 and 18.
     */
    public static boolean isWallObjectType(int type) {
        return 2 == type || 18 == type || type == 9 || 10 == type;
    }

    static final void settleActors(int playerIndex) {
        int pi = -1022106177 * LocalPlayers.count;
        int[] localPlayerIndices = LocalPlayers.indices;
        int[][] bounds = worldMap.getOccupantIds((byte) -66);
        int[][] ground = worldMap.getOccupantCounts((short) 641);
        int count;

        if (-940094867 * gameState2 == 3) {
            count = EntityArray.entries.length;
        } else {
            // In bulkMode only local players are visited; otherwise NPCs from npcIndices follow
            // them at indices pi and up.
            count = bulkMode ? pi : pi + npcCount2 * -640536251;
        }

        for (int i = 0; i < count; ++i) {
            Actor model;

            if (3 == -940094867 * gameState2) {
                LocRenderable renderable = EntityArray.entries[i];

                if (!renderable.active) {
                    continue;
                }

                model = renderable.getActor((short) -12771);
            } else {
                if (i < pi) {
                    model = npcs[localPlayerIndices[i]];
                } else {
                    model = (Actor) ((ActorNode) npcList.get(npcIndices[i - pi])).actor;
                }

                // The plane filter and the negative occupantId check apply only outside gameState2
                // 3.
                if (playerIndex != model.plane) {
                    continue;
                }

                if (-829931879 * model.occupantId < 0) {
                    model.stacked = false;
                    continue;
                }
            }

            model.stackCount = 0;
            int size = model.getSize((byte) 64);
            Vector3 position = model.getTransform().position;

            // An actor of even size must stand exactly on a tile corner (x & 511 == 0), and one of
            // odd size on a tile centre (256). Any other position leaves it unstacked and keeps it
            // out of the renderer this pass.
            if ((size & 1) == 0) {
                if (0 != ((int) position.x & 511) || ((int) position.y & 511) != 0) {
                    model.stacked = false;
                    continue;
                }
            } else if (256 != ((int) position.x & 511) || ((int) position.y & 511) != 256) {
                model.stacked = false;
                continue;
            }

            // gameState2 3 skips the occupancy checks, so every aligned active entry is drawn.
            if (-940094867 * gameState2 != 3) {
                if (1 == size) {
                    // 1x1
                    int tileX = (int) position.x >> 9;
                    int tileY = (int) position.y >> 9;

                    if (model.occupantId * -829931879 != bounds[tileX][tileY]) {
                        model.stacked = true;
                        continue;
                    }

                    // When several actors share a tile, each one checked decrements the count and
                    // is stacked. Only the one that finds the count at 1 is drawn.
                    if (ground[tileX][tileY] > 1) {
                        --ground[tileX][tileY];
                        model.stacked = true;
                        continue;
                    }
                } else {
                    // Generic radius check for NxN
                    int radius = 252 + (size - 1) * 256;
                    int minTileX = ((int) position.x - radius) >> 9;
                    int minTileY = ((int) position.y - radius) >> 9;
                    int maxTileX = ((int) position.x + radius) >> 9;
                    int maxTileY = ((int) position.y + radius) >> 9;

                    if (!BoundsUtil.hasFreeTile(bounds, ground, -829931879 * model.occupantId, minTileX, minTileY, maxTileX, maxTileY, 1249145164)) {
                        // When no tile is free, the actor releases its share of every tile it owns
                        // in the box before being stacked.
                        for (int col = minTileX; col <= maxTileX; ++col) {
                            for (int row = minTileY; row <= maxTileY; ++row) {
                                if (bounds[col][row] == -829931879 * model.occupantId) {
                                    --ground[col][row];
                                }
                            }
                        }

                        model.stacked = true;
                        continue;
                    }
                }
            }

            model.stacked = false;
            // The height is snapped to the tile height at the actor's x and y before the actor is
            // added to the renderer.
            model.setPosition(position.x, BufferHolder.getTileHeight((int) position.x, (int) position.y, model.plane, -1080864283), position.y);
            worldMap.getRenderer((byte) -1).addEntity(model, true, 1503015734);
        }
    }

    /**
     * Same steps as settleActors.
     */
    static final void settleActorsAlt(int playerIndex) {
        int pi = -1022106177 * LocalPlayers.count;
        int[] localPlayerIndices = LocalPlayers.indices;
        int[][] bounds = worldMap.getOccupantIds((byte) -82);
        int[][] ground = worldMap.getOccupantCounts((short) 641);
        int count;

        if (-940094867 * gameState2 == 3) {
            count = EntityArray.entries.length;
        } else {
            count = bulkMode ? pi : pi + npcCount2 * -640536251;
        }

        for (int i = 0; i < count; ++i) {
            Actor model;

            if (3 == -940094867 * gameState2) {
                LocRenderable renderable = EntityArray.entries[i];

                if (!renderable.active) {
                    continue;
                }

                model = renderable.getActor((short) -8648);
            } else {
                if (i < pi) {
                    model = npcs[localPlayerIndices[i]];
                } else {
                    model = (Actor) ((ActorNode) npcList.get(npcIndices[i - pi])).actor;
                }

                if (playerIndex != model.plane) {
                    continue;
                }

                if (-829931879 * model.occupantId < 0) {
                    model.stacked = false;
                    continue;
                }
            }

            model.stackCount = 0;
            int size = model.getSize((byte) 64);
            Vector3 position = model.getTransform().position;

            if ((size & 1) == 0) {
                if (0 != ((int) position.x & 511) || ((int) position.y & 511) != 0) {
                    model.stacked = false;
                    continue;
                }
            } else if (256 != ((int) position.x & 511) || ((int) position.y & 511) != 256) {
                model.stacked = false;
                continue;
            }

            if (-940094867 * gameState2 != 3) {
                if (1 == size) {
                    // 1x1
                    int tileX = (int) position.x >> 9;
                    int tileY = (int) position.y >> 9;

                    if (model.occupantId * -829931879 != bounds[tileX][tileY]) {
                        model.stacked = true;
                        continue;
                    }

                    if (ground[tileX][tileY] > 1) {
                        --ground[tileX][tileY];
                        model.stacked = true;
                        continue;
                    }
                } else {
                    // Generic radius check for NxN
                    int radius = 252 + (size - 1) * 256;
                    int minTileX = ((int) position.x - radius) >> 9;
                    int minTileY = ((int) position.y - radius) >> 9;
                    int maxTileX = ((int) position.x + radius) >> 9;
                    int maxTileY = ((int) position.y + radius) >> 9;

                    if (!BoundsUtil.hasFreeTile(bounds, ground, -829931879 * model.occupantId, minTileX, minTileY, maxTileX, maxTileY, 188483010)) {
                        for (int col = minTileX; col <= maxTileX; ++col) {
                            for (int row = minTileY; row <= maxTileY; ++row) {
                                if (bounds[col][row] == -829931879 * model.occupantId) {
                                    --ground[col][row];
                                }
                            }
                        }

                        model.stacked = true;
                        continue;
                    }
                }
            }

            model.stacked = false;
            model.setPosition(position.x, BufferHolder.getTileHeight((int) position.x, (int) position.y, model.plane, -1923752859), position.y);
            worldMap.getRenderer((byte) -1).addEntity(model, true, 1755308699);
        }
    }

    /**
     * The rectangle is inclusive and not clamped, so callers must pass coordinates inside both
     * arrays. Returns true at the first tile owned by boundsValue whose count is 1 or less.
     */
    static final boolean hasFreeTileInArea(int[][] bounds, int[][] ground, int boundsValue, int minX, int minY, int maxX, int maxY) {
        for (int col = minX; col <= maxX; ++col) {
            for (int row = minY; row <= maxY; ++row) {
                if (bounds[col][row] == boundsValue && ground[col][row] <= 1) {
                    return true;
                }
            }
        }

        return false;
    }

    static final void applyViewSettings(int i) {
        FrameTimer.update((byte) -78);
        // Type 0 returns before the stored value is read. Only types 5 and 6 change state. Other
        // types read the value and ignore it.
        int settingType = -234380777 * ((ArrayEntry) Registry.viewSettings.get(i, 802561109)).type;

        if (0 == settingType) {
            return;
        }

        int settingValue = Constants.valueStore.readValue(Registry.viewSettings.get(i, 802561109), 980698227);

        if (5 == settingType) {
            cursorMode = 2074618063 * settingValue;
        }

        if (settingType == 6) {
            frameCounter2 = 1202829779 * settingValue;
        }
    }

    /**
     * Builds key pairs for stacked NPCs that have a target, keyed by the actor found at the NPC's
     * minimum corner tile.
     */
    static final void sortActorsByDepth() {
        sortCount = 0;

        for (int i = 0; i < npcCount2 * -640536251; ++i) {
            Npc2 npc = (Npc2) ((ActorNode) npcList.get(npcIndices[i])).actor;

            if (npc.stacked && npc.getTargetIndex(248858794) != -1) {
                int radius = 252 + (npc.getSize((byte) 64) - 1) * 256;
                Vector3 position = npc.getTransform().position;
                int tileX = ((int) position.x - radius) >> 9;
                int tileY = ((int) position.y - radius) >> 9;
                Actor entity = CollisionFlags.findActorAt(npc.plane, tileX, tileY, -1152976476);

                if (null != entity) {
                    int entityKey = 1695059859 * entity.index;

                    if (entity instanceof Npc2) {
                        // Npc2 keys are offset by 2048.
                        entityKey += 2048;
                    }

                    // The found entity's own pair is added first when its stackCount reads zero
                    // and it has a target.
                    if (-1451972217 * entity.stackCount == 0 && entity.getTargetIndex(1808831941) != -1) {
                        actorIds[804273307 * sortCount] = entityKey;
                        renderSortValues[804273307 * sortCount] = entityKey;
                        sortCount += 1931430291;
                        entity.stackCount -= 1368863689;
                    }

                    actorIds[804273307 * sortCount] = entityKey;
                    renderSortValues[804273307 * sortCount] = 1695059859 * npc.index + 2048;
                    sortCount += 1931430291;
                    entity.stackCount -= 1368863689;
                }
            }
        }

        // Sorts the inclusive range 0 to sortCount - 1. When nothing was recorded, the end index
        // is -1.
        ClientUtil.sortPairs(renderSortValues, actorIds, 0, sortCount * 804273307 - 1, 1657642055);
    }
}
