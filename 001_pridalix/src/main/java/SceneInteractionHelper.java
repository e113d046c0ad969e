/*
 * Builds the list of clickable options for whatever lies under the mouse in the 3D scene, and also
 * holds a small value record, a listed-entity lookup and a window-mode call. addSceneMenuOptions
 * first turns the mouse position into a ray through the inverted camera-projection matrix and
 * meets it with the ground to find a tile for walk or target entries. It then walks the scene's
 * pick list and queues entries through ChatQueue.queueChatMessage for players, NPCs, ground item
 * piles and scene locations. Each mob's menuCycle is shared state: it marks mobs that already have
 * entries this client cycle, so they are not listed twice. The SceneState, client and
 * ComponentLoader statics must already be set up before any of this is called.
 */
import java.util.Iterator;
import java.util.List;

public class SceneInteractionHelper {

    int entityId;
    int timeout;
    byte byteValueB;
    byte byteValue;
    short shortValueA;
    short shortValueB;
    short shortValueC;
    boolean boolValue;
    /**
     * Multiplied by a constant and passed as the cursor argument of the target-mode entries for a
     * tile, a ground item and a scene location.
     */
    static int menuOffset;

    /**
     * Narrows the int arguments into the short and byte fields by keeping only their low 16 or 8
     * bits. For example, shortC 70000 is stored as 4464 and byteB 200 is stored as -56.
     */
    SceneInteractionHelper(int entityIdValue, int ignoredFirst, int ignoredSecond, int ignoredThird, int shortC,
            int shortA, int shortB, int byteB, int byteA, boolean flag, int timeoutValue) {
        // entityId and timeout are stored as the product of the argument and a fixed constant, not
        // as passed. The multiplication is in int arithmetic, so it wraps on overflow.
        entityId = entityIdValue * -970970777;
        shortValueC = (short) shortC;
        shortValueA = (short) shortA;
        shortValueB = (short) shortB;
        byteValueB = (byte) byteB;
        byteValue = (byte) byteA;
        boolValue = flag;
        timeout = timeoutValue * -1511702101;
    }

    /**
     * Scans SceneState.listedEntries from first() through next() until it returns null. It returns
     * true at the first entry that WorldFilter.accepts for its scaled offset and whose scaled
     * startTicks equals entityId. Because that product is a long, entityId is widened to long
     * before the comparison. An empty list returns false.
     */
    public static boolean isEntityListed(int entityId, int dummy) {
        for (TimeRange entry = (TimeRange) SceneState.listedEntries.first(-739597389);
                entry != null;
                entry = (TimeRange) SceneState.listedEntries.next(-1106859557)) {
            if (WorldFilter.accepts(90863237 * entry.offset, (byte) -104)
                    && entityId == -7476842972568334675L * entry.startTicks) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds ground-tile entries first and then entity entries, in pick-list order. The method does
     * nothing when either mouse coordinate is negative or no projection has been set, and the
     * entity pass is skipped when the world has no render scene.
     */
    static void addSceneMenuOptions(RenderContext2 renderer, int mouseX, int mouseY, int dummy) {
        if (mouseX >= 0 && mouseY >= 0 && SceneState.projection != null) {
            // The region base turns local tile coordinates into absolute ones, which are needed to
            // form the ground-item key further down.
            RegionBase regionBase = client.world.getBase((byte) -57);
            Matrix42 matrix = renderer.createMatrix();
            ViewportRenderer.drawViewport(renderer, -1662250073);
            // The order matters here: camera transform, then projection, then inversion. The
            // result maps clip-space points back into world space, which the unprojection below
            // depends on.
            matrix.setFromAffine(SceneState.cameraTransform);
            matrix.multiply(SceneState.projection);
            matrix.invertInto();
            // The mouse position is made relative to the viewport's top-left corner, so the NDC
            // mapping below works inside the viewport.
            int viewX = mouseX - SceneState.viewportX * 518839673;
            int viewY = mouseY - -1409405727 * SceneState.viewportY;
            if (client.world.getRenderScene((byte) -1) != null) {
                // Ground-tile entries are built when target mode is off, or when it is on and bit
                // 64 of LocationHelper.defaultTimer is set.
                if (!client.targetMode || (-1573916929 * LocationHelper.defaultTimer & 64) != 0) {
                    int tileX = -1;
                    int tileY = -1;
                    // Maps viewport pixels to the range -1..1. For example, with a width of 800,
                    // viewX 0 gives -1.0, viewX 400 gives 0.0 and viewX 800 gives 1.0.
                    float ndcX = viewX * 2.0F / (-79828999 * SceneState.viewportWidth) - 1.0F;
                    float ndcY = viewY * 2.0F / (-898116801 * SceneState.viewportHeight) - 1.0F;
                    // Unproject the mouse position at the near and far clip planes.
                    matrix.transformPointD(ndcX, ndcY, -1.0F, SceneState.unprojected);
                    // Dividing by the fourth component gives the 3D point on the near plane. The
                    // far point below is found the same way, with depth 1.0 in place of -1.0.
                    float nearX = SceneState.unprojected[0] / SceneState.unprojected[3];
                    float nearY = SceneState.unprojected[1] / SceneState.unprojected[3];
                    float nearZ = SceneState.unprojected[2] / SceneState.unprojected[3];
                    matrix.transformPointD(ndcX, ndcY, 1.0F, SceneState.unprojected);
                    float farX = SceneState.unprojected[0] / SceneState.unprojected[3];
                    float farY = SceneState.unprojected[1] / SceneState.unprojected[3];
                    float farZ = SceneState.unprojected[2] / SceneState.unprojected[3];
                    // hit is a fraction along the near-to-far segment, so the ground point is near
                    // + hit * (far - near). A result that is not positive leaves both tiles at -1,
                    // and then no tile entries are made.
                    float hit = GroundPicker.intersectGround(nearX, nearY, nearZ, farX, farY, farZ, 4, 559302868);
                    if (hit > 0.0F) {
                        float deltaX = farX - nearX;
                        float deltaZ = farZ - nearZ;
                        int worldX = (int) (deltaX * hit + nearX);
                        int worldZ = (int) (hit * deltaZ + nearZ);
                        // World units are 512 per tile, which is why the code shifts right by 9.
                        // The footprint term adds (size-1)*256 first. For example, at worldX 1300
                        // a size-1 footprint gives 1300>>9 = 2, and a size-2 footprint gives
                        // (1300+256)>>9 = 3.
                        tileX = (worldX + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1 << 8)) >> 9;
                        tileY = (worldZ + (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1 << 8)) >> 9;
                        int level = ComponentLoader.localPlayer.plane;
                        if (level < 3
                                && (client.world
                                .getTileSettings(-482007001).flags[1]
                                [(worldX >> 9)][(worldZ >> 9)] & 2) != 0) {
                            ++level;
                        }
                    }

                    // Both tile indexes are set only when the ray met the ground.
                    if (-1 != tileX && tileY != -1) {
                        // In target mode, a tile entry with action code 59 is queued only if the
                        // widget named by TargetWidget.lastSerial and client.actionTargetId still
                        // resolves. Otherwise targeting is cancelled.
                        if (client.targetMode && (LocationHelper.defaultTimer * -1573916929 & 64) != 0) {
                            WidgetComponent component = WidgetLookup
                                    .getWidgetChild(TargetWidget.lastSerial * 1316084265, client.actionTargetId * -1748971109, (byte) 111);
                            if (component != null) {
                                // The packed key puts tileX in the high 32 bits and tileY in the
                                // low 32 bits. For example, tile (3, 5) gives 0x0000000300000005.
                                ChatQueue.queueChatMessage(client.targetVerb,
                                        " " + MenuStrings.targetArrow + " "
                                        , 2059721943 * menuOffset, 59, -1, 0L, tileX, tileY, true,
                                        false, (long) tileX << 32 | tileY, true, (byte) 1);
                            } else {
                                Targeting.cancel(948675131);
                            }
                        } else {
                            // When MenuFlags.extraTileOption is set, an extra localized tile entry
                            // with action code 60 and cursor -1 is queued ahead of the walk entry.
                            if (MenuFlags.extraTileOption) {
                                ChatQueue.queueChatMessage(TextEntry.extraTileText.getText(Localization.language, 1998355385),
                                        "",
                                        -1, 60, -1, 0L, tileX, tileY, true, false, (long) tileX << 32 | tileY, true,
                                        (byte) 1);
                            }

                            // Outside target mode, a walk entry with action code 23 is always
                            // queued for the tile, using the client's status cursor.
                            ChatQueue.queueChatMessage(OptionStrings.walkOption, "",
                                    -1708936521 * client.statusId, 23, -1, 0L, tileX, tileY,
                                    true, false, (long) tileX << 32 | tileY, true, (byte) 1);
                        }
                    }
                }

                // The pick list holds the scene entities that were registered for picking. Each
                // one is tested against the mouse position below.
                PickList pickList = client.world.getRenderScene((byte) -1).pickList;
                int pickX = mouseX;
                int pickY = mouseY;
                List pickedEntries = pickList.entries;
                Iterator iterator = pickedEntries.iterator();

                // The nested do-while loops move to the next picked entity until one passes both
                // filters. It must be on the local player's plane, unless showAllPlanes is set,
                // and its contains test must accept the mouse point. When the iterator runs out,
                // the method returns, and this is the only way the entity pass ends.
                while (true) {
                    PickedEntity picked;
                    do {
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }

                            picked = (PickedEntity) iterator.next();
                        }
                        while (!client.showAllPlanes && picked.entity.plane
                                != ComponentLoader.localPlayer.plane);
                    }
                    while (!picked.contains(renderer, pickX, pickY, (short) 18722));

                    boolean matched = false;
                    boolean added = false;
                    int localTileY;
                    int localTileX;
                    // Tiled entities report their tile directly. For any other entity, the tile
                    // comes from its world translation. For example, x 1792 gives 1792>>9 = tile
                    // 3.
                    if (picked.entity instanceof TiledEntity) {
                        localTileX = ((TiledEntity) picked.entity).tileX;
                        localTileY = ((TiledEntity) picked.entity).tileY;
                    } else {
                        Vector3 position = picked.entity.getTransform().translation;
                        localTileX = (int) position.x >> 9;
                        localTileY = (int) position.z >> 9;
                    }

                    // A picked player can stand over a footprint shared with other mobs. When it
                    // is aligned on its tiles, the mobs that sit wholly inside that footprint get
                    // their entries here too, and the player's own entries are added last.
                    if (picked.entity instanceof Player) {
                        Player player = (Player) picked.entity;
                        int playerSize = player.getFootprintSizeB((byte) 64);
                        Vector3 playerPosition = player.getTransform().translation;
                        // The alignment test is about where the player sits within a tile. An
                        // even-sized footprint must sit exactly on a tile corner (x and z & 511
                        // equal 0). An odd-sized footprint must sit at a tile centre (& 511 equal
                        // 256). Players that are part-way through moving between tiles fail this
                        // test, so they skip the footprint gathering.
                        if ((playerSize & 1) == 0 && ((int) playerPosition.x & 511) == 0 && ((int) playerPosition.z & 511) == 0
                                || (playerSize & 1) == 1 && ((int) playerPosition.x & 511) == 256
                                && ((int) playerPosition.z & 511) == 256) {
                            // The origin is the centre of the footprint's lowest-x, lowest-z tile.
                            // For example, a size-2 player at x 1024 covers 512..1536 and gets an
                            // origin of 1024 - 256 = 768.
                            int originX = (int) playerPosition.x - (player.getFootprintSizeB((byte) 64) - 1 << 8);
                            int originZ = (int) playerPosition.z - (player.getFootprintSizeB((byte) 64) - 1 << 8);

                            // Null nodes are skipped. An NPC whose menuCycle already reads as the
                            // current client.cycle has entries this cycle and is skipped; marking
                            // it after adding keeps it from being listed twice.
                            for (int npcIndex = 0; npcIndex < -640536251 * client.npcCount2; ++npcIndex) {
                                NpcNode node = (NpcNode) client.npcList
                                        .takeByKey(
                                                client.npcIndices[npcIndex]);
                                if (node != null) {
                                    Npc npc = (Npc) node.value;
                                    if (1621822237 * npc.menuCycle != client.cycle
                                            && npc.interactable) {
                                        Vector3 npcPosition = npc.getTransform().translation;
                                        int npcX = (int) npcPosition.x - (
                                                npc.type.size * -1021167853
                                                        - 1 << 8);
                                        int npcZ = (int) npcPosition.z - (
                                                npc.type.size * -1021167853
                                                        - 1 << 8);
                                        // This is a containment test, measured in whole tiles from
                                        // the origin. Take a size-3 player with origin 768. A
                                        // size-1 NPC with origin 1280 is at offset (1280-768)>>9 =
                                        // 1, and 1 <= 3-1, so it is inside. A size-2 NPC with
                                        // origin 1792 is at offset 2, and 2 > 1, so it is
                                        // excluded.
                                        if (npcX >= originX && npc.type.size * -1021167853 <= player
                                                .getFootprintSizeB((byte) 64) - (npcX - originX >> 9) && npcZ >= originZ
                                                && npc.type.size * -1021167853 <= player
                                                .getFootprintSizeB((byte) 64) - (npcZ - originZ >> 9)) {
                                            // The second argument is true when the picked entity
                                            // is on a different plane from the local player, which
                                            // can only happen when showAllPlanes let it through.
                                            NpcOptions.addPlayerChatOptions(npc,
                                                    ComponentLoader.localPlayer.plane
                                                            != picked.entity.plane, -287329721);
                                            npc.menuCycle = client.cycle * 800067381;
                                        }
                                    }
                                }
                            }

                            // Other players come from the first highPriorityCount slots of
                            // PlayerIndex.indices. Each slot is looked up in client.players and
                            // may be null.
                            int playerCount = -1022106177 * MobSyncDecoder.highPriorityCount;
                            int[] playerIndices = PlayerIndex.indices;

                            for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
                                Player other = client.
                                        players[playerIndices[playerIndex]];
                                // The picked player itself is excluded here because its entries
                                // are added after this loop, and only if nothing else has handled
                                // it this cycle.
                                if (other != null && client.cycle != 1621822237 * other.menuCycle
                                        && player != other && other.interactable) {
                                    Vector3 otherPosition = other.getTransform().translation;
                                    int otherX = (int) otherPosition.x - (
                                            other.getFootprintSizeB((byte) 64) - 1
                                                    << 8);
                                    int otherZ = (int) otherPosition.z - (
                                            other.getFootprintSizeB((byte) 64) - 1
                                                    << 8);
                                    if (otherX >= originX && other.getFootprintSizeB((byte) 64) <= player
                                            .getFootprintSizeB((byte) 64) - (otherX - originX >> 9) && otherZ >= originZ
                                            && other.getFootprintSizeB((byte) 64) <= player.getFootprintSizeB((byte) 64) - (
                                            otherZ - originZ >> 9)) {
                                        PlayerOptions.addPlayerMenuEntries(other,
                                                picked.entity.plane
                                                        != ComponentLoader.localPlayer.plane, (byte) 119);
                                        other.menuCycle = client.cycle * 800067381;
                                    }
                                }
                            }
                        }

                        // If a footprint pass for an earlier picked entity already handled this
                        // player in this cycle, it gets no second set of entries.
                        if (1621822237 * player.menuCycle == client.cycle) {
                            continue;
                        }
                        PlayerOptions.addPlayerMenuEntries(player,
                                ComponentLoader.localPlayer.plane
                                        != picked.entity.plane, (byte) 30);
                        player.menuCycle = 800067381 * client.cycle;
                    }

                    // This branch mirrors the player branch, using the NPC type's size as the
                    // footprint. Both NPCs and players inside that footprint are gathered, and the
                    // picked NPC is listed last.
                    if (picked.entity instanceof Npc) {
                        Npc npc = (Npc) picked.entity;
                        // An NPC with no type gets no entries at all.
                        if (npc.type != null) {
                            Vector3 npcPosition = npc.getTransform().translation;
                            if ((npc.type.size * -1021167853 & 1) == 0
                                    && ((int) npcPosition.x & 511) == 0 && ((int) npcPosition.z & 511) == 0
                                    || 1
                                    == (npc.type.size * -1021167853 & 1) && ((int) npcPosition.x & 511) == 256
                                    && 256 == ((int) npcPosition.z & 511)) {
                                int originX = (int) npcPosition.x - (
                                        npc.type.size * -1021167853
                                                - 1 << 8);
                                int originZ = (int) npcPosition.z - (
                                        npc.type.size * -1021167853
                                                - 1 << 8);

                                for (int npcIndex = 0; npcIndex < -640536251 * client.npcCount2;
                                        ++npcIndex) {
                                    NpcNode node = (NpcNode) client.
                                            npcList
                                            .takeByKey(client.npcIndices[npcIndex]);
                                    if (node != null) {
                                        Npc other =
                                                (Npc) node.value;
                                        // The picked NPC is excluded from the scan so that its own
                                        // entries are added only once, after the loops.
                                        if (1621822237 * other.menuCycle != client.cycle
                                                && npc != other && other.interactable) {
                                            Vector3 otherPosition = other.getTransform().translation;
                                            int otherX = (int) otherPosition.x - (
                                                    other.type.size * -1021167853
                                                            - 1 << 8);
                                            int otherZ = (int) otherPosition.z - (
                                                    other.type.size * -1021167853
                                                            - 1 << 8);
                                            if (otherX >= originX && other.type.size
                                                    * -1021167853 <= npc.type.size
                                                    * -1021167853 - (otherX - originX >> 9)
                                                    && otherZ >= originZ &&
                                                    other.type.size * -1021167853
                                                            <=
                                                            -1021167853 *
                                                                    npc.type.size
                                                                    - (otherZ - originZ >> 9)) {
                                                NpcOptions.addPlayerChatOptions(other,
                                                        picked.entity.plane
                                                                != ComponentLoader.localPlayer.plane, -287329721);
                                                other.menuCycle = 800067381 * client.cycle;
                                            }
                                        }
                                    }
                                }

                                int playerCount = -1022106177 * MobSyncDecoder.highPriorityCount;
                                int[] playerIndices = PlayerIndex.indices;

                                for (int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
                                    Player player = client.
                                            players[playerIndices[playerIndex]];
                                    if (player != null
                                            && player.menuCycle * 1621822237 != client.cycle
                                            && player.interactable) {
                                        Vector3 playerPosition = player.getTransform().translation;
                                        int playerX = (int) playerPosition.x
                                                - (player.getFootprintSizeB((byte) 64) - 1
                                                << 8);
                                        int playerZ = (int) playerPosition.z
                                                - (player.getFootprintSizeB((byte) 64) - 1
                                                << 8);
                                        // The tile-offset containment rule is the same as for
                                        // players. Here the limit is the picked NPC's size minus
                                        // the player's offset from the NPC origin.
                                        if (playerX >= originX
                                                && player.getFootprintSizeB((byte) 64) <= -1021167853 * npc.type.size - (
                                                playerX - originX >> 9
                                        )
                                                && playerZ >= originZ
                                                && player.getFootprintSizeB((byte) 64) <= npc.type.size * -1021167853
                                                - (playerZ - originZ >> 9)) {
                                            PlayerOptions.addPlayerMenuEntries(player,
                                                    picked.entity.plane
                                                            != ComponentLoader.localPlayer.plane, (byte) 76);
                                            player.menuCycle = 800067381 * client.cycle;
                                        }
                                    }
                                }
                            }

                            // An NPC already handled this cycle, for example inside an earlier
                            // player's footprint, is not listed again.
                            if (client.cycle == npc.menuCycle * 1621822237) {
                                continue;
                            }
                            NpcOptions.addPlayerChatOptions(npc,
                                    picked.entity.plane
                                            != ComponentLoader.localPlayer.plane, -287329721);
                            npc.menuCycle = client.cycle * 800067381;
                        }
                    }

                    // Ground items are looked up by absolute tile, which is the region base plus
                    // the local tile.
                    if (picked.entity instanceof GroundItemPile) {
                        int itemTileX = regionBase.localX * 1288271395 + localTileX;
                        int itemTileY = regionBase.localY * -1358567155 + localTileY;
                        // Key packs plane, tile y and tile x.
                        int pileKey = picked.entity.plane << 28 | itemTileY << 14
                                | itemTileX;
                        ItemPileNode pile = (ItemPileNode) client.groundItems
                                .get(
                                        pileKey);
                        if (pile != null) {
                            int itemIndex = 0;

                            // itemIndex counts each item's position in the pile, starting from 0.
                            // It is passed as the entry key, so entries for different items on the
                            // same tile can be told apart.
                            for (CounterNode item = (CounterNode) pile.items
                                    .firstNode(
                                            1342811462);
                                    item != null;
                                    item = (CounterNode) pile.items
                                            .nextNode(
                                                    146466169), itemIndex++) {
                                ItemType itemType = ItemDefinitions.loader
                                        .getItem(
                                                -1566533603 * item.count, (byte) -45);
                                // The colour is chosen in this order: the item's own colour first,
                                // then the scheme's highlight colour for highlighted items, then
                                // the scheme's default colour.
                                int nameColor;
                                if (itemType.customColor) {
                                    nameColor = 1981580455 * itemType.nameColor;
                                } else if (itemType.highlighted) {
                                    nameColor = ItemColors.scheme.highlightColor * 2141064177;
                                } else {
                                    nameColor = -1998343385 * ItemColors.scheme.defaultColor;
                                }

                                // A target entry with action code 17 is added only when bit 1 of
                                // defaultTimer is set. If CoordBox.counter names a parameter, the
                                // item's value for that parameter must also differ from the
                                // parameter's default.
                                if (client.targetMode && picked.entity.plane
                                        == ComponentLoader.localPlayer.plane) {
                                    ParamType targetParam =
                                            -1828701473 * CoordBox.counter != -1
                                                    ?
                                                    ParamTypes.loader.getParamType(
                                                            -1828701473 * CoordBox.counter, -1120634351
                                                    ) : null;
                                    if ((LocationHelper.defaultTimer * -1573916929 & 1) != 0 &&
                                            (targetParam == null || itemType.getIntParam(
                                                    -1828701473 * CoordBox.counter,
                                                    targetParam.defaultValue * 365918219, 1841610823) != targetParam.defaultValue
                                                    * 365918219)) {
                                        ChatQueue.queueChatMessage(
                                                client.targetVerb,
                                                client.targetName + " " + MenuStrings.targetArrow + " "
                                                        + GameUtils.colourTag(nameColor, 454399301) + itemType.name,
                                                menuOffset * 2059721943, 17, -1,
                                                item.count * -1566533603, localTileX, localTileY,
                                                true, false, itemIndex,
                                                false, (byte) 1);
                                    }
                                }

                                if (ComponentLoader.localPlayer.plane ==
                                        picked.entity.plane) {
                                    String[] options = itemType.groundOptions;

                                    // Options are queued from the highest index down. Indexes 0 to
                                    // 5 map to action codes 18, 19, 20, 21, 22 and 1004, and any
                                    // later index keeps code 0.
                                    for (int optionIndex = options.length - 1; optionIndex >= 0; --optionIndex) {
                                        if (options[optionIndex] != null) {
                                            int actionType = 0;
                                            int cursor = -1668281859 * client.defaultCursor;
                                            if (optionIndex == 0) {
                                                actionType = 18;
                                            }

                                            if (1 == optionIndex) {
                                                actionType = 19;
                                            }

                                            if (2 == optionIndex) {
                                                actionType = 20;
                                            }

                                            if (3 == optionIndex) {
                                                actionType = 21;
                                            }

                                            if (optionIndex == 4) {
                                                actionType = 22;
                                            }

                                            if (5 == optionIndex) {
                                                actionType = 1004;
                                            }

                                            // The item may set its own cursor for an option. A
                                            // result of -1 keeps the client's default cursor.
                                            int optionCursor = itemType.getOptionCursor(optionIndex, -1482061369);
                                            if (-1 != optionCursor) {
                                                cursor = optionCursor;
                                            }

                                            ChatQueue.queueChatMessage(options[optionIndex],
                                                    GameUtils.colourTag(nameColor, 1538539492)
                                                            + itemType.name, cursor, actionType, -1,
                                                    item.count * -1566533603, localTileX,
                                                    localTileY, true, false, itemIndex, false, (byte) 1);
                                        }
                                    }
                                }
                            }
                        }
                    }

                    if (picked.entity instanceof SceneLocation) {
                        SceneLocation location = (SceneLocation) picked.entity;
                        // If the object type has transforms, it is replaced by the variant picked
                        // from VarContext.provider. That result can be null, and then the location
                        // gets no entries.
                        ObjectType objectType = client.world.getObjectLoader(-1850765258)
                                .getObject(location.getTypeId((byte) 6), (byte) 1);
                        if (objectType.transforms != null) {
                            objectType = objectType
                                    .getVariantDefinition(VarContext.provider,
                                            VarContext.provider, 1939165672);
                        }

                        if (objectType != null) {
                            if (client.targetMode && ComponentLoader.localPlayer.plane
                                    == picked.entity.plane) {
                                ParamType targetParam =
                                        -1 != CoordBox.counter * -1828701473 ?
                                                ParamTypes.loader
                                                        .getParamType(
                                                                -1828701473 * CoordBox.counter, -1120634351
                                                        ) : null;
                                // The target entry with action code 2 needs bit 4 of defaultTimer
                                // set. The same parameter-default rule as for items applies, and
                                // the name is always tagged with colour 65535.
                                if ((-1573916929 * LocationHelper.defaultTimer & 4) != 0 &&
                                        (targetParam == null || objectType.getParamInt(
                                                CoordBox.counter * -1828701473,
                                                targetParam.defaultValue * 365918219, 5886887) != 365918219 *
                                                targetParam.defaultValue)) {
                                    ChatQueue.queueChatMessage(
                                            client.targetVerb,
                                            client.targetName + " " + MenuStrings.targetArrow + " "
                                                    + GameUtils.colourTag(65535, 822228512) + objectType.name,
                                            2059721943 * menuOffset, 2, -1,
                                            EntityKeys.buildCacheKey(location, localTileX, localTileY, -1358257944),
                                            localTileX, localTileY, true, false, location.hashCode(), false,
                                            (byte) 1);
                                }
                            }

                            if (ComponentLoader.localPlayer.plane ==
                                    picked.entity.plane) {
                                // A null options array gives no option entries. Indexes 0 to 5 map
                                // to action codes 3, 4, 5, 6, 1001 and 1002, queued from the
                                // highest index down.
                                String[] options = objectType.options;
                                if (options != null) {
                                    for (int optionIndex = options.length - 1; optionIndex >= 0; --optionIndex) {
                                        if (options[optionIndex] != null) {
                                            int actionType = 0;
                                            int cursor = client.defaultCursor * -1668281859;
                                            if (optionIndex == 0) {
                                                actionType = 3;
                                            }

                                            if (1 == optionIndex) {
                                                actionType = 4;
                                            }

                                            if (optionIndex == 2) {
                                                actionType = 5;
                                            }

                                            if (3 == optionIndex) {
                                                actionType = 6;
                                            }

                                            if (4 == optionIndex) {
                                                actionType = 1001;
                                            }

                                            if (optionIndex == 5) {
                                                actionType = 1002;
                                            }

                                            // The value from getAnimId is used as the option's
                                            // cursor unless it is -1.
                                            int optionCursor = objectType.getAnimId(optionIndex, (byte) 20);
                                            if (-1 != optionCursor) {
                                                cursor = optionCursor;
                                            }

                                            // Each entry carries the key from
                                            // EntityKeys.buildCacheKey for this location and tile,
                                            // together with location.hashCode() as the secondary
                                            // key.
                                            ChatQueue.queueChatMessage(options[optionIndex],
                                                    GameUtils.colourTag(65535, -410261089)
                                                            + objectType.name, cursor, actionType, -1,
                                                    EntityKeys.buildCacheKey(location, localTileX, localTileY, -57300074),
                                                    localTileX, localTileY, true, false, location.hashCode(), false,
                                                    (byte) 1);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

        }
    }

    /**
     * Only acts while DisplaySettings.frameActive is set and FrameOwner.frame exists. It reapplies
     * the current screen-mode setting through WindowManager.setMode, passing -1 for both sizes and
     * false for the flag.
     */
    static final void showCursorFrame(ScriptState state, byte dummy) {
        if (DisplaySettings.frameActive && FrameOwner.frame != null) {
            WindowManager.setMode(ClientState.settings.screenMode
                            .getValue((byte) 15), -1,
                    -1, false, -84340549);
        }

    }

}
