public final class client extends AppletBase {

    public static RegionLoader worldMap;

    public static float[] screenPos;

    public static Object lockObject;

    public static int frameCounter;

    public static volatile int pendingAction;

    public static HintMarker[] effects;

    public static HashTable actorList;

    static int cameraStartTick;

    public static HashTable entityList;

    public static short soundVolume;

    static void resetState(boolean flag) {
        if (flag) {
            // -1 marks no pending action, so there is nothing to unload.
            if (-1 != pendingAction * 560603547) {
                BaseEntity.unload(pendingAction * 560603547, 1870318747);
            }

            for (MessageFactory actor = (MessageFactory) actorList.first(-948173640); actor != null; actor = (MessageFactory) actorList.next(-89078938)) {
                // An inactive entry restarts the walk from the head of the table
                if (!actor.isActive((short) -28678)) {
                    actor = (MessageFactory) actorList.first(-1075721237);

                    if (null == actor) {
                        break;
                    }
                }

                ServerPacket.discard(actor, true, false, -1784104380);
            }

            pendingAction = 182362989;
            // The table is replaced only after every entry has been discarded.
            actorList = new HashTable(8);
            BufferHolder.reset(-712338671);
            pendingAction = -8295225 * PackedTile.hashTable.id;

            // The recomputed value may again be the -1 sentinel, in which case nothing is loaded.
            if (560603547 * pendingAction != -1) {
                ByteUtil.update(false, 1570074881);
                DisplayState.refresh((byte) -91);
                WidgetLoader.load(560603547 * pendingAction, null, (byte) -69);
            }
        }

        // Marked dirty on every call, including when flag is false.
        LoginManager.dirty = true;
    }

    static final void flushPendingMoves() {
        for (EventEntry entry : (Iterable<EventEntry>) client.entityList) {
            SpriteEntity actor = entry.entity;

            // The renderer is looked up per entity, and entities are skipped while it is null.
            if (client.worldMap.getRenderer((byte) -1) != null && actor.isAnimating((byte) 5)) {
                client.worldMap.getRenderer((byte) -1).addEntity(actor, true, 2118114696);
            }
        }
    }

    /**
     * renderSceneLayerB and C make the same calls in the same order and differ only in their
     * trailing arguments.
     */
    static final void renderSceneLayerA(int toX, int toY, int toZ, int fromX) {
        FileStore.select(LinkList.dataFile, 1974305673);
        ArraySorter.draw(toX, toY, toZ, fromX, 256, 256, 1669826340);
        LayerPainter.draw(toX, toY, toZ, fromX, 256, 256, 1385750996);
        DecodedRecord.drawNpcMarkers(toX, toY, toZ, fromX, 256, 256, 797481380);
        FramePainter.draw(toX, toY, toZ, fromX, -2133133038);
    }

    static final void renderSceneLayerB(int toX, int toY, int toZ, int fromX) {
        FileStore.select(LinkList.dataFile, 1793243634);
        ArraySorter.draw(toX, toY, toZ, fromX, 256, 256, 1040391379);
        LayerPainter.draw(toX, toY, toZ, fromX, 256, 256, 1767902548);
        DecodedRecord.drawNpcMarkers(toX, toY, toZ, fromX, 256, 256, -175068693);
        FramePainter.draw(toX, toY, toZ, fromX, -2133133038);
    }

    static final void renderSceneLayerC(int toX, int toY, int toZ, int fromX) {
        FileStore.select(LinkList.dataFile, -437212712);
        ArraySorter.draw(toX, toY, toZ, fromX, 256, 256, 735627681);
        LayerPainter.draw(toX, toY, toZ, fromX, 256, 256, 1560650028);
        DecodedRecord.drawNpcMarkers(toX, toY, toZ, fromX, 256, 256, 2016163113);
        FramePainter.draw(toX, toY, toZ, fromX, -2133133038);
    }

    static final void interpolatePosition(ActorBase actor) {
        LayoutController layout = actor.layout;

        // Position is interpolated when the move ends on this frame, when the layout is not ready,
        // or when its flag 1 is set. Otherwise the position is left as it is.
        if (actor.moveEndTick * -755509433 == frameCounter || !layout.isReady((byte) 46) || layout.hasFlag(1, 798061081)) {
            // Linear interpolation between the start and end tiles over the move duration
            int duration = -755509433 * actor.moveEndTick - 507300239 * actor.moveStartTick;
            int elapsed = client.frameCounter - 507300239 * actor.moveStartTick;
            int startX = actor.startX * -649057792 + actor.sizeOffset((byte) 64) * 256;
            int startZ = 1251888640 * actor.startZ + actor.sizeOffset((byte) 64) * 256;
            int endX = 486806016 * actor.endX + actor.sizeOffset((byte) 64) * 256;
            int endZ = actor.endZ * 231852544 + actor.sizeOffset((byte) 64) * 256;
            Position position = actor.getTransform().position;
            // Y is kept from the current transform, and X and Z are weighted by elapsed time. For
            // example, duration 10, elapsed 4, startX 1000 and endX 2000 give (4*2000 + 1000*6)/10
            // = 1400. The duration is the divisor, so the start and end ticks must differ.
            actor.setPosition((elapsed * endX + startX * (duration - elapsed)) / duration, (int) position.y, (endZ * elapsed + startZ * (duration - elapsed)) / duration);
        }

        // The step count is cleared and the facing turn applied whether or not the position was
        // interpolated.
        actor.stepCount = 0;
        actor.turnTo(-838367177 * actor.faceAngle, false, -1410955776);
    }

    /**
     * drawEntityMarkersB, C and D repeat this logic exactly, so a change here must be made in all
     * four.
     */
    static final void drawEntityMarkersA(int drawX, int drawY, int fromX, int fromY, int fromZ, int fromW) {
        HintMarker[] markers = client.effects;

        for (int index = 0; index < markers.length; index++) {
            HintMarker entityMarker = markers[index];

            // Only markers of type 2 are drawn, and null slots are skipped.
            if (entityMarker != null && 757792979 * entityMarker.type == 2) {
                CacheStore3.toScreen(-111610311 * entityMarker.tileX, -855342625 * entityMarker.tileY, entityMarker.level * 1787909613, 0, entityMarker.height * 968842130, false, false, 825654753);

                // Blinks: drawn during the first half of every 20-frame cycle
                if (client.screenPos[0] > -1.0F && client.frameCounter % 20 < 10) {
                    MarkerIcons.sprites[187651275 * entityMarker.iconIndex].draw((int) (client.screenPos[0] + drawX - 12.0F), (int) (client.screenPos[1] + drawY - 28.0F));
                }
            }
        }
    }

    /**
     * The three arrays are read in parallel by index, so rotations and masks need at least as many
     * entries as objectIds.
     */
    public static void applyObjectChanges(ActorBase actor, int[] objectIds, int[] rotations, int[] masks) {
        for (int index = 0; index < objectIds.length; index++) {
            int objectId = objectIds[index];
            int maskBits = masks[index];
            int rotationValue = rotations[index];

            // Each set bit of the mask selects one slot of the actor
            for (int bitIndex = 0; 0 != maskBits && bitIndex < actor.zoneTiles.length; bitIndex++) {
                if (0 != (maskBits & 1)) {
                    // An id of -1 clears the selected slot instead of placing anything.
                    if (-1 == objectId) {
                        actor.zoneTiles[bitIndex] = null;
                    } else {
                        ModelDefinition definition = TileScene.sharedState.get(objectId, 856977121);
                        int effectType = definition.replaceMode * -1369817025;
                        ZoneTile interpolatedTile = actor.zoneTiles[bitIndex];

                        if (interpolatedTile != null && interpolatedTile.isActive((byte) 72)) {
                            // Same id on an active tile: replace mode 0 clears it, 1 restarts it
                            // with the new delay, 2 stops it, and any other mode leaves it
                            // untouched.
                            if (objectId == interpolatedTile.getId(-1301855137)) {
                                if (0 == effectType) {
                                    actor.zoneTiles[bitIndex] = null;
                                    interpolatedTile = null;
                                } else if (1 == effectType) {
                                    interpolatedTile.restart(948158009);
                                    interpolatedTile.delay = rotationValue * 928275041;
                                } else if (effectType == 2) {
                                    interpolatedTile.stop(-766210909);
                                }
                            } else if (definition.priority * 1192650155 >= interpolatedTile.getDefinition(-1539739828).priority * 1192650155) {
                                actor.zoneTiles[bitIndex] = null;
                                interpolatedTile = null;
                            }
                        }

                        // A new tile is built when the slot was empty, was just cleared, or holds
                        // a tile that is no longer active.
                        if (null == interpolatedTile || !interpolatedTile.isActive((byte) 99)) {
                            interpolatedTile = actor.zoneTiles[bitIndex] = new ZoneTile(actor);
                            interpolatedTile.setId(objectId, 2136174511);
                            interpolatedTile.delay = rotationValue * 928275041;
                        }
                    }
                }

                maskBits >>>= 1;
            }
        }
    }

    static final void drawEntityMarkersB(int drawX, int drawY, int fromX, int fromY, int fromZ, int fromW) {
        HintMarker[] markers = client.effects;

        for (int index = 0; index < markers.length; index++) {
            HintMarker entityMarker = markers[index];

            if (entityMarker != null && 757792979 * entityMarker.type == 2) {
                CacheStore3.toScreen(-111610311 * entityMarker.tileX, -855342625 * entityMarker.tileY, entityMarker.level * 1787909613, 0, entityMarker.height * 968842130, false, false, 825654753);

                if (client.screenPos[0] > -1.0F && client.frameCounter % 20 < 10) {
                    MarkerIcons.sprites[187651275 * entityMarker.iconIndex].draw((int) (client.screenPos[0] + drawX - 12.0F), (int) (client.screenPos[1] + drawY - 28.0F));
                }
            }
        }
    }

    static final void drawEntityMarkersC(int drawX, int drawY, int fromX, int fromY, int fromZ, int fromW) {
        HintMarker[] markers = client.effects;

        for (int index = 0; index < markers.length; index++) {
            HintMarker entityMarker = markers[index];

            if (entityMarker != null && 757792979 * entityMarker.type == 2) {
                CacheStore3.toScreen(-111610311 * entityMarker.tileX, -855342625 * entityMarker.tileY, entityMarker.level * 1787909613, 0, entityMarker.height * 968842130, false, false, 825654753);

                if (client.screenPos[0] > -1.0F && client.frameCounter % 20 < 10) {
                    MarkerIcons.sprites[187651275 * entityMarker.iconIndex].draw((int) (client.screenPos[0] + drawX - 12.0F), (int) (client.screenPos[1] + drawY - 28.0F));
                }
            }
        }
    }

    static final void drawEntityMarkersD(int drawX, int drawY, int fromX, int fromY, int fromZ, int fromW) {
        HintMarker[] markers = client.effects;

        for (int index = 0; index < markers.length; index++) {
            HintMarker entityMarker = markers[index];

            if (entityMarker != null && 757792979 * entityMarker.type == 2) {
                CacheStore3.toScreen(-111610311 * entityMarker.tileX, -855342625 * entityMarker.tileY, entityMarker.level * 1787909613, 0, entityMarker.height * 968842130, false, false, 825654753);

                if (client.screenPos[0] > -1.0F && client.frameCounter % 20 < 10) {
                    MarkerIcons.sprites[187651275 * entityMarker.iconIndex].draw((int) (client.screenPos[0] + drawX - 12.0F), (int) (client.screenPos[1] + drawY - 28.0F));
                }
            }
        }
    }

}
