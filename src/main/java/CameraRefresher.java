/**
 * Describes four value types (Integer, Long, String and PackedCoord), each with an ordinal and
 * a slot. The two numbers differ for INTEGER and STRING.
 */
public class CameraRefresher implements Identifiable {

    public static CameraRefresher INTEGER;
    public static CameraRefresher LONG;
    public Class type;
    int slot;
    public int ordinal;
    public static CameraRefresher STRING;
    static CameraRefresher LAYER;
    static String label;

    CameraRefresher(int ordinal, int slot, Class type) {
        // Both numbers are kept scaled, and getId, getSlot and getCount all return the same
        // expression over slot.
        this.ordinal = ordinal * 933259909;
        this.slot = slot * 1753027999;
        this.type = type;
    }

    @Override
    public int getId(byte dummy) {
        return -1079720353 * this.slot;
    }

    public static CameraRefresher[] getValues() {
        // The order is LONG, LAYER, INTEGER, STRING, which follows neither ordinal nor slot;
        // getValuesFor builds a new array in the same order.
        return new CameraRefresher[]{LONG, LAYER, INTEGER, STRING};
    }

    public int getSlot() {
        return -1079720353 * this.slot;
    }

    public int getCount() {
        return -1079720353 * this.slot;
    }

    public static CameraRefresher[] getValuesFor(int dummy) {
        return new CameraRefresher[]{LONG, LAYER, INTEGER, STRING};
    }

    static {
        // The ordinal and slot pairs are INTEGER 0/0, LONG 2/1, STRING 1/2 and LAYER 3/3, so LONG
        // and STRING are the two whose numbers differ.
        INTEGER = new CameraRefresher(0, 0, Integer.class);
        LONG = new CameraRefresher(2, 1, Long.class);
        STRING = new CameraRefresher(1, 2, String.class);
        LAYER = new CameraRefresher(3, 3, PackedCoord.class);
    }

    static final void pushLocalizedText(ScriptState state, int dummy) {
        // Takes an int text id from the int stack, looks it up in ScriptHandler.textTable and
        // pushes that entry's text onto the object stack.
        int text = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ScriptHandler.textTable.lookup(text, (byte) 89).getText((byte) 39);
    }

    static final void sleepMillis(long duration) {
        try {
            Thread.sleep(duration);
        } catch (InterruptedException e) {
        }

    }

    static final void updateTrackedNpcs(int dummy) {
        // Walks client.effectQueue from its end toward its start and either retires each
        // projectile or steers and queues it for drawing.
        for (ProjectileNode node = (ProjectileNode) client.effectQueue.getPrevious(-739597389); null != node; node = (ProjectileNode) client.effectQueue.advanceCursorPrev(-336177438)) {
            Projectile tracker = node.projectile;
            // Once the frame counter passes the travel time, the node is unlinked and its model
            // released, and the rest of the loop body is skipped for it.
            if (client.frameCounter > tracker.travelTime * 1384285635) {
                node.unlink((byte) 102);
                tracker.releaseModel((byte) 59);
            } else {
                // Projectiles whose start frame is still ahead are left untouched this pass.
                if (client.frameCounter >= -177548855 * tracker.slot) {
                    tracker.followTarget(431654780);
                    ObjectNode entry;
                    ActorBase mob;
                    int index;
                    Player npc;
                    Vector3 position;
                    // A positive startDelay picks the target as startDelay - 1, taken from
                    // ScenePreloader.sequenceModels when scenePhase is 3 and from client.npcList
                    // otherwise.
                    if (tracker.startDelay * -279717865 > 0) {
                        if (-940094867 * client.scenePhase == 3) {
                            mob = ScenePreloader.sequenceModels[-279717865 * tracker.startDelay - 1].getActiveEntity((short) -26317);
                            if (mob != null) {
                                position = mob.getTransform().translation;
                                // The target is followed only while it lies inside the map, which
                                // spans 512 units per tile on each axis.
                                if ((int) position.x >= 0 && (int) position.x < 512 * client.worldMap.getWidthTiles((byte) -59) && (int) position.z >= 0 && (int) position.z < 512 * client.worldMap.getHeightTiles(-74246913)) {
                                    // The aim height is the ground height under the target minus
                                    // the projectile's flags value, taken on the mob's level in
                                    // this branch and on the projectile's level in the others.
                                    tracker.moveToward((int) position.x, (int) position.z, client.getTileHeight((int) position.x, (int) position.z, mob.level) - tracker.flags * -1128808073, client.frameCounter, 1394443624);
                                }
                            }
                        } else {
                            entry = (ObjectNode) client.npcList.takeByKey(tracker.startDelay * -279717865 - 1);
                            if (entry != null) {
                                mob = (PlayerNpc) entry.value;
                                position = mob.getTransform().translation;
                                if ((int) position.x >= 0 && (int) position.x < 512 * client.worldMap.getWidthTiles((byte) 24) && (int) position.z >= 0 && (int) position.z < 512 * client.worldMap.getHeightTiles(204158502)) {
                                    tracker.moveToward((int) position.x, (int) position.z, client.getTileHeight((int) position.x, (int) position.z, tracker.level) - tracker.flags * -1128808073, client.frameCounter, -95914949);
                                }
                            }
                        }
                    }

                    if (tracker.startDelay * -279717865 < 0) {
                        // A negative startDelay names a player, so -5 gives index 4, and that
                        // index resolves to the local player when it matches localPlayerIndex.
                        index = -(tracker.startDelay * -279717865) - 1;
                        if (index == 377978797 * client.localPlayerIndex) {
                            npc = ComponentLoader.localPlayer;
                        } else {
                            npc = client.players[index];
                        }

                        if (null != npc) {
                            position = npc.getTransform().translation;
                            if ((int) position.x >= 0 && (int) position.x < 512 * client.worldMap.getWidthTiles((byte) -55) && (int) position.z >= 0 && (int) position.z < 512 * client.worldMap.getHeightTiles(1250476004)) {
                                tracker.moveToward((int) position.x, (int) position.z, client.getTileHeight((int) position.x, (int) position.z, tracker.level) - tracker.flags * -1128808073, client.frameCounter, -1328773687);
                            }
                        }
                    }

                    // Every started projectile advances and is added to the renderer, including
                    // those whose target was missing or off the map.
                    tracker.advance(client.cameraDecay * -797688947, -1872793446);
                    client.worldMap.getRenderer((byte) -1).addEntity(tracker, true, 1440892660);
                }
            }
        }

    }

    static final void adjustCameraZoom(int dummy) {
        // The camera height is held within 1031 to 3042.
        if (client.cameraHeight < 1031.0F) {
            client.cameraHeight = 1031.0F;
        }

        if (client.cameraHeight > 3042.0F) {
            client.cameraHeight = 3042.0F;
        }

        // The orbit wraps into the range 0 to 16384, so 17000 becomes 616 and -100 becomes 16284.
        while (client.cameraOrbit >= 16384.0F) {
            client.cameraOrbit -= 16384.0F;
        }

        while (client.cameraOrbit < 0.0F) {
            client.cameraOrbit += 16384.0F;
        }

        TileFlagMap collision = client.worldMap.getTileFlagMap(1027025618);
        SceneData region = client.worldMap.getRenderer((byte) -1);
        // Shifting right by 9 turns scene units into tile coordinates at 512 units per tile.
        int tileX = 20800543 * client.cameraFocusX >> 9;
        int tileY = RangeUtils.rangeMax * -1615391893 >> 9;
        int cameraHeight = client.getTileHeight(client.cameraFocusX * 20800543, -1615391893 * RangeUtils.rangeMax, -571219077 * client.currentLevel);
        int maxDiff = 0;
        // The 9-by-9 scan runs only when the focus tile is at least 4 tiles inside every map edge,
        // and maxDiff stays 0 otherwise.
        if (tileX > 3 && tileY > 3 && tileX < client.worldMap.getWidthTiles((byte) -25) - 4 && tileY < client.worldMap.getHeightTiles(-1387652021) - 4) {
            for (int x = tileX - 4; x <= 4 + tileX; ++x) {
                for (int y = tileY - 4; y <= tileY + 4; ++y) {
                    int plane = -571219077 * client.currentLevel;
                    // On a bridge-flagged tile below plane 3, the next plane up is sampled
                    // instead.
                    if (plane < 3 && collision.isBridgeTileChecked(x, y, (byte) -13)) {
                        ++plane;
                    }

                    int base = 0;
                    byte[][] tileHeights = client.worldMap.getSceneLayer(plane, (byte) 2);
                    if (null != tileHeights) {
                        // The scene-layer byte is scaled by 32, so 5 gives a base of 160 that is
                        // subtracted from the tile height.
                        base = (tileHeights[x][y] & 255) * 8 << 2;
                    }

                    if (null != region.heights && region.heights[plane] != null) {
                        int tileHeight = region.heights[plane].getTileHeight(x, y, -2123795650) - base;
                        // Only tiles lower than the ground at the focus give a positive diff and
                        // can raise maxDiff.
                        int diff = cameraHeight - tileHeight;
                        if (diff > maxDiff) {
                            maxDiff = diff;
                        }
                    }
                }
            }
        }

        // A maxDiff of 800 gives 200 * 1536 = 307200, while a flat area gives 0, which is then
        // raised to 262144.
        int targetZoom = (maxDiff >> 2) * 1536;
        if (targetZoom > 786432) {
            targetZoom = 786432;
        }

        if (targetZoom < 262144) {
            targetZoom = 262144;
        }

        // The stored minimum eases toward the target, closing 1/24 of the gap when rising and 1/80
        // when falling, so a 45056 rise moves it by 1877 this call.
        if (targetZoom > -583717465 * client.minCameraHeight) {
            client.minCameraHeight += (targetZoom - -583717465 * client.minCameraHeight) / 24 * -1109874153;
        } else if (targetZoom < client.minCameraHeight * -583717465) {
            client.minCameraHeight += -1109874153 * ((targetZoom - client.minCameraHeight * -583717465) / 80);
        }

    }
}
