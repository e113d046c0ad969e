/**
 * The bounds arrays minX, maxX, minY, maxY and maxHeight are shared by both fills, one slot per
 * index. queueX and queueY need at least 4096 entries, since queue positions wrap at that size.
 */
public final class client extends AppletBase {
    static int[] minX;
    public static IdProvider id;
    public static WorldMap worldMap;
    static int[] queueX;
    static int[] queueY;
    public static int plane2;
    static int[] maxY;
    static int[] maxHeight;
    static int[] maxX;
    static int[] minY;
    static boolean stateFlag;
    static int chatEventCount;

    /**
     * Breadth-first fill over the current plane's tile settings from (startX, startY), stamping
     * every reached tile with mark. It returns false and changes nothing when the start tile
     * already holds mark or has collision bit 4 clear. Otherwise it fills, grows the bounds at
     * index and returns true.
     */
    static final boolean floodFillRegion(ArraySorter[][][] tiles, int index, int startX, int startY, boolean useDefaultMark) {
        byte[][][] tileSettings = worldMap.getTileSettingsAt(1940029486);
        byte mark;
        // The stop test is equality with mark, so a fill with a different mark walks over tiles
        // stamped earlier. A fill with the same mark stops at once. The non-default mark is the
        // low byte of the product from plane2.
        if (useDefaultMark) {
            mark = 1;
        } else {
            mark = (byte)(plane2 * -703818175 & 255);
        }

        if (mark == tileSettings[Config.planeIndex * -571219077][startX][startY]) {
            return false;
        } else {
            CollisionMap collisionMap = worldMap.getCollisionMap(662109779);
            if (0 == (collisionMap.flags[-571219077 * Config.planeIndex][startX][startY] & 4)) {
                return false;
            } else {
                int tail = 0;
                int head = 0;
                // Queue entries hold the tile coordinate in the low 16 bits and up to three packed location types above it.
                queueX[tail] = startX;
                queueY[tail++] = startY;
                // Tiles are stamped when queued, not when dequeued, so no tile can enter the queue
                // twice in one fill.
                tileSettings[Config.planeIndex * -571219077][startX][startY] = mark;

                while (tail != head) {
                    int x = queueX[head] & '\uffff';
                    int typeA = queueX[head] >> 16 & 255;
                    int typeB = queueX[head] >> 24 & 255;
                    int y = queueY[head] & '\uffff';
                    int typeC = queueY[head] >> 16 & 255;
                    // Queue positions wrap at 4096, so at most 4096 entries can be pending at
                    // once.
                    head = head + 1 & 4095;
                    // A tile with collision bit 4 clear is an edge. It is stamped but never queues
                    // neighbours. On the planes above, it is stamped only if none of its locations
                    // match the types carried in its queue entry.
                    boolean isBoundary = 0 == (collisionMap.flags[-571219077 * Config.planeIndex][x][y] & 4);
                    boolean changed = false;
                    if (tiles != null) {
                        label183:
                        for(int level = 1 + Config.planeIndex * -571219077; level <= 3; ++level) {
                            // Planes above the current one, up to 3, are stamped as well. A plane
                            // is skipped when its tile array is null or its collision flag has bit
                            // 8 set at this tile.
                            if (tiles[level] != null && 0 == (collisionMap.flags[level][x][y] & 8)) {
                                if (isBoundary && tiles[level][x][y] != null) {
                                    if (null != tiles[level][x][y].primaryLoc) {
                                        int locId = Lookup.id(typeA, -492270913);
                                        // This plain continue, like the labelled one below, leaves
                                        // this plane unstamped and moves on to the next plane.
                                        if (tiles[level][x][y].primaryLoc.locId == locId || tiles[level][x][y].secondaryLoc != null && locId == tiles[level][x][y].secondaryLoc.locId) {
                                            continue;
                                        }

                                        if (typeB != 0) {
                                            locId = Lookup.id(typeB, -1246998621);
                                            if (tiles[level][x][y].primaryLoc.locId == locId || null != tiles[level][x][y].secondaryLoc && tiles[level][x][y].secondaryLoc.locId == locId) {
                                                continue;
                                            }
                                        }

                                        if (0 != typeC) {
                                            locId = Lookup.id(typeC, -1901988508);
                                            if (locId == tiles[level][x][y].primaryLoc.locId || null != tiles[level][x][y].secondaryLoc && locId == tiles[level][x][y].secondaryLoc.locId) {
                                                continue;
                                            }
                                        }
                                    }

                                    ArraySorter tile = tiles[level][x][y];
                                    if (tile.objects != null) {
                                        for(LinkNode link = tile.objects; link != null; link = link.next) {
                                            SceneObject node = link.node;
                                            if (node instanceof LocationCoder) {
                                                LocationCoder locCoder = (LocationCoder)node;
                                                int type = locCoder.getType(1471521336);
                                                int orientation = locCoder.getOrientation((byte)14);
                                                // Type 21 is folded into 19 before packing, so both
                                                // compare equal against the carried types.
                                                if (21 == type) {
                                                    type = 19;
                                                }

                                                // Type fills the low six bits and orientation sits
                                                // above it. Type 10 with orientation 2 packs to 10 |
                                                // 128 = 138.
                                                int packed = type | orientation << 6;
                                                if (packed == typeA || 0 != typeB && typeB == packed || typeC != 0 && packed == typeC) {
                                                    continue label183;
                                                }
                                            }
                                        }
                                    }
                                }

                                ArraySorter objTile = tiles[level][x][y];
                                if (null != objTile && null != objTile.objects) {
                                    for(LinkNode objLink = objTile.objects; objLink != null; objLink = objLink.next) {
                                        SceneObject object = objLink.node;
                                        // Objects covering more than one tile get their whole
                                        // footprint stamped, x1..x2 by z1..z2 inclusive, clamped
                                        // to the array. For example, x1 = -2 and x2 = 3 stamps
                                        // columns 0 through 3. The z clamp takes its length from
                                        // row 0, so all rows are taken as equally long.
                                        if (object.x2 != object.x1 || object.z1 != object.z2) {
                                            short x1 = object.x1;
                                            short x2 = object.x2;
                                            short z1 = object.z1;
                                            short z2 = object.z2;
                                            int fromX = Math.max(0, Math.min(x1, tileSettings[level].length - 1));
                                            int fromZ = Math.max(0, Math.min(z1, tileSettings[level][0].length - 1));
                                            int toX = Math.max(0, Math.min(x2, tileSettings[level].length - 1));
                                            int toZ = Math.max(0, Math.min(z2, tileSettings[level][0].length - 1));

                                            while(fromX <= toX) {
                                                int z = fromZ;
                                                while(z <= toZ) {
                                                    tileSettings[level][fromX][z] = mark;
                                                    ++z;
                                                }

                                                ++fromX;
                                            }
                                        }
                                    }
                                }

                                tileSettings[level][x][y] = mark;
                                changed = true;
                            }
                        }
                    }

                    if (changed) {
                        // Height always comes from the renderer level one above the current plane,
                        // whichever planes were stamped.
                        int height = worldMap.getRenderer((byte)-1).levels[1 + Config.planeIndex * -571219077].getHeight(x, y, -1655938254);
                        if (maxHeight[index] < height) {
                            maxHeight[index] = height;
                        }

                        // Bounds are kept at 512 units per tile, so x = 10 becomes 5120.
                        int scaledX = x << 9;
                        int scaledY = y << 9;
                        if (minX[index] > scaledX) {
                            minX[index] = scaledX;
                        } else if (maxX[index] < scaledX) {
                            maxX[index] = scaledX;
                        }

                        if (minY[index] > scaledY) {
                            minY[index] = scaledY;
                        } else if (maxY[index] < scaledY) {
                            maxY[index] = scaledY;
                        }
                    }

                    if (!isBoundary) {
                        // Neighbours are visited in this order: left, the three tiles in row y +
                        // 1, right, then the three in row y - 1. y is changed in place, so each
                        // block depends on the increments and decrements around it. The high bits
                        // set in each queued entry are the location types that neighbour will
                        // compare against.
                        if (x >= 1 && mark != tileSettings[-571219077 * Config.planeIndex][x - 1][y]) {
                            queueX[tail] = x - 1 | 1179648 | 0xd3000000;
                            queueY[tail] = y | 1245184;
                            tail = 1 + tail & 4095;
                            tileSettings[Config.planeIndex * -571219077][x - 1][y] = mark;
                        }

                        ++y;
                        // Row y + 1 is skipped on the top row of the map. Left steps check x >= 1,
                        // and right steps check the map width.
                        if (y < worldMap.getMapHeight(120439814)) {
                            // A diagonal step is taken only when both tiles sharing its corner
                            // have collision bit 4 clear. Here those are (x, y + 1) and (x - 1,
                            // y).
                            if (x - 1 >= 0 && tileSettings[-571219077 * Config.planeIndex][x - 1][y] != mark && 0 == (collisionMap.flags[-571219077 * Config.planeIndex][x][y] & 4) && 0 == (collisionMap.flags[Config.planeIndex * -571219077][x - 1][y - 1] & 4)) {
                                queueX[tail] = x - 1 | 1179648 | 0x52000000;
                                queueY[tail] = y | 1245184;
                                tail = tail + 1 & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x - 1][y] = mark;
                            }

                            if (mark != tileSettings[-571219077 * Config.planeIndex][x][y]) {
                                queueX[tail] = x | 5373952 | 0x13000000;
                                queueY[tail] = y | 5439488;
                                tail = 1 + tail & 4095;
                                tileSettings[Config.planeIndex * -571219077][x][y] = mark;
                            }

                            if (x + 1 < worldMap.getMapWidth((byte)-111) && tileSettings[Config.planeIndex * -571219077][1 + x][y] != mark && 0 == (collisionMap.flags[Config.planeIndex * -571219077][x][y] & 4) && (collisionMap.flags[-571219077 * Config.planeIndex][x + 1][y - 1] & 4) == 0) {
                                queueX[tail] = x + 1 | 5373952 | 0x92000000;
                                queueY[tail] = y | 5439488;
                                tail = 1 + tail & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x + 1][y] = mark;
                            }
                        }

                        // This puts y back to the dequeued row before the right neighbour is
                        // checked.
                        --y;
                        if (x + 1 < worldMap.getMapWidth((byte)-81) && mark != tileSettings[Config.planeIndex * -571219077][1 + x][y]) {
                            queueX[tail] = 1 + x | 0x920000 | 0x53000000;
                            queueY[tail] = y | 0x930000;
                            tail = 1 + tail & 4095;
                            tileSettings[-571219077 * Config.planeIndex][x + 1][y] = mark;
                        }

                        // Row y - 1 is skipped when the dequeued tile was on row 0.
                        --y;
                        if (y >= 0) {
                            if (x - 1 >= 0 && mark != tileSettings[-571219077 * Config.planeIndex][x - 1][y] && (collisionMap.flags[Config.planeIndex * -571219077][x][y] & 4) == 0 && 0 == (collisionMap.flags[Config.planeIndex * -571219077][x - 1][y + 1] & 4)) {
                                queueX[tail] = x - 1 | 0xd20000 | 0x12000000;
                                queueY[tail] = y | 0xd30000;
                                tail = tail + 1 & 4095;
                                tileSettings[Config.planeIndex * -571219077][x - 1][y] = mark;
                            }

                            if (mark != tileSettings[Config.planeIndex * -571219077][x][y]) {
                                queueX[tail] = x | 0xd20000 | 0x93000000;
                                queueY[tail] = y | 0xd30000;
                                tail = 1 + tail & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x][y] = mark;
                            }

                            if (1 + x < worldMap.getMapWidth((byte)-56) && tileSettings[-571219077 * Config.planeIndex][1 + x][y] != mark && 0 == (collisionMap.flags[-571219077 * Config.planeIndex][x][y] & 4) && (collisionMap.flags[-571219077 * Config.planeIndex][x + 1][1 + y] & 4) == 0) {
                                queueX[tail] = 1 + x | 0x920000 | 0xd2000000;
                                queueY[tail] = y | 0x930000;
                                tail = 1 + tail & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x + 1][y] = mark;
                            }
                        }
                    }
                }

                // A maxHeight of -1000000 gets no padding. Any other value widens the box by one
                // tile (512) on each side and raises the height by 40.
                if (-1000000 != maxHeight[index]) {
                    maxHeight[index] += 40;
                    minX[index] -= 512;
                    maxX[index] += 512;
                    maxY[index] += 512;
                    minY[index] -= 512;
                }

                return true;
            }
        }
    }

    /**
     * Same fill as floodFillRegion, step for step. It stamps tiles reachable from (startX, startY)
     * on the current plane and the planes above, and grows the bounds at index. It returns false
     * when the start tile already holds mark or has collision bit 4 clear.
     */
    static final boolean floodFillPlane(ArraySorter[][][] tiles, int index, int startX, int startY, boolean useDefaultMark) {
        byte[][][] tileSettings = worldMap.getTileSettingsAt(-1774843529);
        byte mark;
        if (useDefaultMark) {
            mark = 1;
        } else {
            mark = (byte)(plane2 * -703818175 & 255);
        }

        if (mark == tileSettings[Config.planeIndex * -571219077][startX][startY]) {
            return false;
        } else {
            CollisionMap collisionMap = worldMap.getCollisionMap(-966801564);
            if (0 == (collisionMap.flags[-571219077 * Config.planeIndex][startX][startY] & 4)) {
                return false;
            } else {
                int tail = 0;
                int head = 0;
                // Queue entries hold the tile coordinate in the low 16 bits and up to three packed location types above it.
                queueX[tail] = startX;
                queueY[tail++] = startY;
                // Stamping on enqueue keeps each tile from being queued twice.
                tileSettings[Config.planeIndex * -571219077][startX][startY] = mark;

                while (tail != head) {
                    int x = queueX[head] & '\uffff';
                    int typeA = queueX[head] >> 16 & 255;
                    int typeB = queueX[head] >> 24 & 255;
                    int y = queueY[head] & '\uffff';
                    int typeC = queueY[head] >> 16 & 255;
                    // Queue positions wrap at 4096.
                    head = head + 1 & 4095;
                    // Edge tiles, with bit 4 clear, never spread. On upper planes they are stamped
                    // only when no location matches the carried types.
                    boolean isBoundary = 0 == (collisionMap.flags[-571219077 * Config.planeIndex][x][y] & 4);
                    boolean changed = false;
                    if (tiles != null) {
                        label183:
                        for(int level = 1 + Config.planeIndex * -571219077; level <= 3; ++level) {
                            // Only planes above the current one, up to 3, are visited. A plane is
                            // skipped if its array is null or its bit 8 is set here.
                            if (tiles[level] != null && 0 == (collisionMap.flags[level][x][y] & 8)) {
                                if (isBoundary && tiles[level][x][y] != null) {
                                    if (null != tiles[level][x][y].primaryLoc) {
                                        int locId = Lookup.id(typeA, -1671080498);
                                        // This continue and the labelled one below skip stamping
                                        // this plane and go on to the next.
                                        if (tiles[level][x][y].primaryLoc.locId == locId || tiles[level][x][y].secondaryLoc != null && locId == tiles[level][x][y].secondaryLoc.locId) {
                                            continue;
                                        }

                                        if (typeB != 0) {
                                            locId = Lookup.id(typeB, -544354845);
                                            if (tiles[level][x][y].primaryLoc.locId == locId || null != tiles[level][x][y].secondaryLoc && tiles[level][x][y].secondaryLoc.locId == locId) {
                                                continue;
                                            }
                                        }

                                        if (0 != typeC) {
                                            locId = Lookup.id(typeC, -925396547);
                                            if (locId == tiles[level][x][y].primaryLoc.locId || null != tiles[level][x][y].secondaryLoc && locId == tiles[level][x][y].secondaryLoc.locId) {
                                                continue;
                                            }
                                        }
                                    }

                                    ArraySorter tile = tiles[level][x][y];
                                    if (tile.objects != null) {
                                        for(LinkNode link = tile.objects; link != null; link = link.next) {
                                            SceneObject node = link.node;
                                            if (node instanceof LocationCoder) {
                                                LocationCoder locCoder = (LocationCoder)node;
                                                int type = locCoder.getType(-1021624575);
                                                int orientation = locCoder.getOrientation((byte)-115);
                                                // Type 21 compares as 19.
                                                if (21 == type) {
                                                    type = 19;
                                                }

                                                // Type 10 with orientation 2 packs to 10 | 128 =
                                                // 138.
                                                int packed = type | orientation << 6;
                                                if (packed == typeA || 0 != typeB && typeB == packed || typeC != 0 && packed == typeC) {
                                                    continue label183;
                                                }
                                            }
                                        }
                                    }
                                }

                                ArraySorter objTile = tiles[level][x][y];
                                if (null != objTile && null != objTile.objects) {
                                    for(LinkNode objLink = objTile.objects; objLink != null; objLink = objLink.next) {
                                        SceneObject object = objLink.node;
                                        // Multi-tile footprints are stamped inclusively and
                                        // clamped to the array. x1 = -2 and x2 = 3 stamps columns
                                        // 0 through 3.
                                        if (object.x2 != object.x1 || object.z1 != object.z2) {
                                            short x1 = object.x1;
                                            short x2 = object.x2;
                                            short z1 = object.z1;
                                            short z2 = object.z2;
                                            int fromX = Math.max(0, Math.min(x1, tileSettings[level].length - 1));
                                            int fromZ = Math.max(0, Math.min(z1, tileSettings[level][0].length - 1));
                                            int toX = Math.max(0, Math.min(x2, tileSettings[level].length - 1));
                                            int toZ = Math.max(0, Math.min(z2, tileSettings[level][0].length - 1));

                                            while(fromX <= toX) {
                                                int z = fromZ;
                                                while(z <= toZ) {
                                                    tileSettings[level][fromX][z] = mark;
                                                    ++z;
                                                }

                                                ++fromX;
                                            }
                                        }
                                    }
                                }

                                tileSettings[level][x][y] = mark;
                                changed = true;
                            }
                        }
                    }

                    if (changed) {
                        int height = worldMap.getRenderer((byte)-1).levels[1 + Config.planeIndex * -571219077].getHeight(x, y, -1208446584);
                        if (maxHeight[index] < height) {
                            maxHeight[index] = height;
                        }

                        // Scaled by 512 per tile, so x = 10 gives 5120.
                        int scaledX = x << 9;
                        int scaledY = y << 9;
                        if (minX[index] > scaledX) {
                            minX[index] = scaledX;
                        } else if (maxX[index] < scaledX) {
                            maxX[index] = scaledX;
                        }

                        if (minY[index] > scaledY) {
                            minY[index] = scaledY;
                        } else if (maxY[index] < scaledY) {
                            maxY[index] = scaledY;
                        }
                    }

                    if (!isBoundary) {
                        // Order: left, row y + 1, right, row y - 1. y is shifted in place and
                        // restored by the decrements below.
                        if (x >= 1 && mark != tileSettings[-571219077 * Config.planeIndex][x - 1][y]) {
                            queueX[tail] = x - 1 | 1179648 | 0xd3000000;
                            queueY[tail] = y | 1245184;
                            tail = 1 + tail & 4095;
                            tileSettings[Config.planeIndex * -571219077][x - 1][y] = mark;
                        }

                        ++y;
                        if (y < worldMap.getMapHeight(-229420563)) {
                            // Diagonals need bit 4 clear on both tiles sharing the corner.
                            if (x - 1 >= 0 && tileSettings[-571219077 * Config.planeIndex][x - 1][y] != mark && 0 == (collisionMap.flags[-571219077 * Config.planeIndex][x][y] & 4) && 0 == (collisionMap.flags[Config.planeIndex * -571219077][x - 1][y - 1] & 4)) {
                                queueX[tail] = x - 1 | 1179648 | 0x52000000;
                                queueY[tail] = y | 1245184;
                                tail = tail + 1 & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x - 1][y] = mark;
                            }

                            if (mark != tileSettings[-571219077 * Config.planeIndex][x][y]) {
                                queueX[tail] = x | 5373952 | 0x13000000;
                                queueY[tail] = y | 5439488;
                                tail = 1 + tail & 4095;
                                tileSettings[Config.planeIndex * -571219077][x][y] = mark;
                            }

                            if (x + 1 < worldMap.getMapWidth((byte)51) && tileSettings[Config.planeIndex * -571219077][1 + x][y] != mark && 0 == (collisionMap.flags[Config.planeIndex * -571219077][x][y] & 4) && (collisionMap.flags[-571219077 * Config.planeIndex][x + 1][y - 1] & 4) == 0) {
                                queueX[tail] = x + 1 | 5373952 | 0x92000000;
                                queueY[tail] = y | 5439488;
                                tail = 1 + tail & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x + 1][y] = mark;
                            }
                        }

                        --y;
                        if (x + 1 < worldMap.getMapWidth((byte)26) && mark != tileSettings[Config.planeIndex * -571219077][1 + x][y]) {
                            queueX[tail] = 1 + x | 0x920000 | 0x53000000;
                            queueY[tail] = y | 0x930000;
                            tail = 1 + tail & 4095;
                            tileSettings[-571219077 * Config.planeIndex][x + 1][y] = mark;
                        }

                        --y;
                        if (y >= 0) {
                            if (x - 1 >= 0 && mark != tileSettings[-571219077 * Config.planeIndex][x - 1][y] && (collisionMap.flags[Config.planeIndex * -571219077][x][y] & 4) == 0 && 0 == (collisionMap.flags[Config.planeIndex * -571219077][x - 1][y + 1] & 4)) {
                                queueX[tail] = x - 1 | 0xd20000 | 0x12000000;
                                queueY[tail] = y | 0xd30000;
                                tail = tail + 1 & 4095;
                                tileSettings[Config.planeIndex * -571219077][x - 1][y] = mark;
                            }

                            if (mark != tileSettings[Config.planeIndex * -571219077][x][y]) {
                                queueX[tail] = x | 0xd20000 | 0x93000000;
                                queueY[tail] = y | 0xd30000;
                                tail = 1 + tail & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x][y] = mark;
                            }

                            if (1 + x < worldMap.getMapWidth((byte)31) && tileSettings[-571219077 * Config.planeIndex][1 + x][y] != mark && 0 == (collisionMap.flags[-571219077 * Config.planeIndex][x][y] & 4) && (collisionMap.flags[-571219077 * Config.planeIndex][x + 1][1 + y] & 4) == 0) {
                                queueX[tail] = 1 + x | 0x920000 | 0xd2000000;
                                queueY[tail] = y | 0x930000;
                                tail = 1 + tail & 4095;
                                tileSettings[-571219077 * Config.planeIndex][x + 1][y] = mark;
                            }
                        }
                    }
                }

                // A maxHeight of -1000000 gets no padding. Otherwise the box grows by 512 on each
                // side and the height by 40.
                if (-1000000 != maxHeight[index]) {
                    maxHeight[index] += 40;
                    minX[index] -= 512;
                    maxX[index] += 512;
                    maxY[index] += 512;
                    minY[index] -= 512;
                }

                return true;
            }
        }
    }
}
