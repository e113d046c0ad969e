/*
 * Holds a small record of position, size, layer, flags and timing values, plus static helpers for
 * building menu options. addEntityMenuOptions is the main path: it casts a pick ray from the mouse
 * to add a tile option, then walks the renderer's pick results and queues options for players,
 * NPCs, item piles and world objects through ClientException.queueLoadRequest. Across calls in one
 * frame, entities share state through menuOptionCycle, which is stamped with the frame counter so
 * no entity gets its options twice. containsEntry scans the queued menu entries, and refreshFrame
 * reapplies the display mode from settings.
 */
import java.util.List;

public class SceneObjectInfo {
   /**
    * Read through the 2059721943 multiplier and passed as the cursor argument of every targeting
    * option queued here (tile, item and location).
    */
   static int highlightColor;
   /** Homogeneous output of the pick-ray unprojection in addEntityMenuOptions. */
   static float[] unprojectBuffer = new float[4];
   /**
    * Stored as the constructor argument times -970970777, with ordinary int wrap-around, so raw
    * reads are not the value that was passed in.
    */
   int hash;
   short x;
   short y;
   short readLine;
   /**
    * Stored as the constructor argument times -1511702101, wrapping like any int product.
    */
   int duration;
   byte height;
   byte layer;
   boolean solid;

   /**
    * Narrowing casts wrap out-of-range values instead of rejecting them: x = 40000 is stored as
    * (short) -25536, and height 200 as (byte) -56. Only x, y and width2 reach the short fields,
    * and only height and layer reach the byte fields.
    */
   SceneObjectInfo(int hash, int next, int mod, int width, int x, int y, int width2, int height, int layer, boolean solid, int duration) {
      this.hash = -970970777 * hash;
      this.x = (short)x;
      this.y = (short)y;
      this.readLine = (short)width2;
      this.height = (byte)height;
      this.layer = (byte)layer;
      this.solid = solid;
      this.duration = duration * -1511702101;
   }

   /**
    * Walks MenuRenderer.menuEntries from getPrevious through advanceCursorPrev, treating each
    * entry as a TimeRange. It returns true at the first entry whose decoded offset passes
    * NamedLinkNode.isSpecialCode and whose decoded startTicks equals key. The int key is widened
    * to long for that comparison. An empty list returns false.
    */
   public static boolean containsEntry(int key, int value) {
      for(TimeRange menuEntry = (TimeRange)MenuRenderer.menuEntries.getPrevious(-739597389); menuEntry != null; menuEntry = (TimeRange)MenuRenderer.menuEntries.advanceCursorPrev(-1106859557)) {
         if(NamedLinkNode.isSpecialCode(90863237 * menuEntry.offset, (byte)-104) && key == -7476842972568334675L * menuEntry.startTicks) {
            return true;
         }
      }

      return false;
   }

   /**
    * Does nothing when either mouse coordinate is negative or no projection matrix is set. The
    * rest of the work also needs a non-null world map renderer.
    */
   static void addEntityMenuOptions(RenderToolkit renderContext, int mouseX, int mouseY, int ignored) {
      if(mouseX >= 0 && mouseY >= 0 && SoundMixer.projectionMatrix != null) {
         TileCoord contextPos = client.worldMap.getPosition((byte)-57);
         // The matrix is built as the view transform, then multiplied by the projection, then
         // inverted. This maps normalized device coordinates back into world space, so changing
         // the order would change the ray.
         Matrix4x4 matrix = renderContext.createMatrix();
         ScriptTaskUtil.drawViewport(renderContext, -1662250073);
         matrix.setFromAffine(SoundMixer.viewMatrix);
         matrix.multiply(SoundMixer.projectionMatrix);
         matrix.invert();
         // Mouse coordinates are made relative to the scene viewport's corner before they are
         // normalized.
         int x = mouseX - 518839673 * client.sceneViewportX;
         int y = mouseY - -1409405727 * client.sceneViewportY;
         if(client.worldMap.getRenderer((byte)-1) != null) {
            // Tile options are built outside targeting mode, and inside it only when bit 64 of the
            // decoded targeting flags is set.
            if(!client.targetingMode || (-1573916929 * LocationHelper.defaultTimer & 64) != 0) {
               int hitTileX = -1;
               int hitTileY = -1;
               // Maps viewport pixels to the range -1..1: with a decoded width of 512, x = 256
               // gives 2*256/512 - 1 = 0 (the center) and x = 0 gives -1.
               float ndcX = 2.0F * x / (-79828999 * client.sceneViewportWidth) - 1.0F;
               float ndcY = 2.0F * y / (-898116801 * client.sceneViewportHeight) - 1.0F;
               // Unproject the mouse position on the near and far planes to get a pick ray.
               matrix.transformPointInto(ndcX, ndcY, -1.0F, unprojectBuffer);
               // Each component is divided by the w component (perspective divide) to get a
               // world-space point on the near plane. The far point below is found the same way at
               // depth 1.
               float nearX = unprojectBuffer[0] / unprojectBuffer[3];
               float nearY = unprojectBuffer[1] / unprojectBuffer[3];
               float nearZ = unprojectBuffer[2] / unprojectBuffer[3];
               matrix.transformPointInto(ndcX, ndcY, 1.0F, unprojectBuffer);
               float farX = unprojectBuffer[0] / unprojectBuffer[3];
               float farY = unprojectBuffer[1] / unprojectBuffer[3];
               float farZ = unprojectBuffer[2] / unprojectBuffer[3];
               // Returns how far along the near-to-far segment the ray meets the scene; only a
               // positive fraction counts as a hit, so otherwise both tile values stay -1.
               float fraction = DimensionsLoader.findRayHitFraction(nearX, nearY, nearZ, farX, farY, farZ, 4, 559302868);
               if(fraction > 0.0F) {
                  float deltaX = farX - nearX;
                  float deltaZ = farZ - nearZ;
                  // Only X and Z of the hit point are interpolated; the height is not needed to
                  // choose a tile.
                  int hitX = (int)(nearX + deltaX * fraction);
                  int hitZ = (int)(nearZ + deltaZ * fraction);
                  // Addition binds tighter than the shifts, so this is (hitX + ((size - 1) << 8))
                  // >> 9, with 512 world units per tile. With footprint size 1 and hitX = 1300 the
                  // tile is 2; with size 2 the 256 offset gives 1556 >> 9 = 3.
                  hitTileX = hitX + (ComponentLoader.localPlayer.getFootprintSizeB((byte)64) - 1 << 8) >> 9;
                  hitTileY = hitZ + (ComponentLoader.localPlayer.getFootprintSizeB((byte)64) - 1 << 8) >> 9;
                  int plane = ComponentLoader.localPlayer.level;
                  if(plane < 3 && (client.worldMap.getTileFlagMap(-482007001).tileFlags[1][hitX >> 9][hitZ >> 9] & 2) != 0) {
                     ++plane;
                  }
               }

               // The -1 defaults left when the ray misses keep any tile option out of the menu.
               if(-1 != hitTileX && hitTileY != -1) {
                  // In targeting mode the tile option exists only while the targeting widget child
                  // can still be found; otherwise the dialog is closed and no option is added.
                  if(client.targetingMode && (LocationHelper.defaultTimer * -1573916929 & 64) != 0) {
                     if(null != ComponentLookup.getWidgetChild(1316084265 * ClientTimer.sharedCount, client.targetingChildIndex * -1748971109, (byte)111)) {
                        // The identifier puts the tile X in the high 32 bits and the tile Y in the
                        // low bits: tile (3, 5) gives 3 << 32 | 5 = 12884901893.
                        ClientException.queueLoadRequest(client.hoverActionText, " " + MarkupText.arrow + " ", 2059721943 * highlightColor, 59, -1, 0L, hitTileX, hitTileY, true, false, (long) hitTileX << 32 | hitTileY, true, (byte)1);
                     } else {
                        DialogState.closeDialog(948675131);
                     }
                  } else {
                     // The extra tile option is offered only for the TYPE_A product; the
                     // status-text option below is queued either way.
                     if(Product.TYPE_A == client.currentProduct) {
                        ClientException.queueLoadRequest(LocalizedText.TILE_OPTION.get(TextUtil.language, 1998355385), "", -1, 60, -1, 0L, hitTileX, hitTileY, true, false, (long) hitTileX << 32 | hitTileY, true, (byte)1);
                     }

                     ClientException.queueLoadRequest(CacheFileHolder.statusText, "", -1708936521 * client.statusId, 23, -1, 0L, hitTileX, hitTileY, true, false, (long) hitTileX << 32 | hitTileY, true, (byte)1);
                  }
               }
            }

            ActorListHolder pathfinder = client.worldMap.getRenderer((byte)-1).pickResults;
            for(PathCollisionChecker checker : (List<PathCollisionChecker>)pathfinder.entries) {
               // A pick result is used only if its entity is on the local player's level (unless
               // all planes are shown) and isPathBlockedWithFlag reports true for the mouse
               // position.
               if((client.showAllPlanes || checker.entity.level == ComponentLoader.localPlayer.level) && checker.isPathBlockedWithFlag(renderContext, mouseX, mouseY, (short)18722)) {
                  int offsetX = 0;
                  int offsetY = 0;
                  int tileX;
                  int tileY;
                  // Area entities supply their minimum tile directly; any other entity's tile
                  // comes from its translation divided by 512.
                  if(checker.entity instanceof AreaEntity) {
                     tileX = ((AreaEntity)checker.entity).minX;
                     tileY = ((AreaEntity)checker.entity).minZ;
                  } else {
                     Vector3 position = checker.entity.getTransform().translation;
                     tileX = (int)position.x >> 9;
                     tileY = (int)position.z >> 9;
                  }

                  if(checker.entity instanceof Player) {
                     Player hitboxPos = (Player)checker.entity;
                     int playerSize = hitboxPos.getFootprintSizeB((byte)64);
                     Vector3 playerPosition = hitboxPos.getTransform().translation;
                     // Only when the player stands exactly on its tile, other entities inside its area get their options too.
                     if((playerSize & 1) == 0 && 0 == ((int)playerPosition.x & 511) && 0 == ((int)playerPosition.z & 511) || (playerSize & 1) == 1 && ((int)playerPosition.x & 511) == 256 && ((int)playerPosition.z & 511) == 256) {
                        // Minimum corner of the player's footprint in world units: size 2 at x =
                        // 1024 gives 1024 - 256 = 768.
                        int minX = (int)playerPosition.x - (hitboxPos.getFootprintSizeB((byte)64) - 1 << 8);
                        int minZ = (int)playerPosition.z - (hitboxPos.getFootprintSizeB((byte)64) - 1 << 8);

                        for(int npcIndex = 0; npcIndex < -640536251 * client.npcIndexCount; ++npcIndex) {
                           ObjectNode npcNode = (ObjectNode)client.npcList.takeByKey(client.npcIndices[npcIndex]);
                           if(npcNode != null) {
                              PlayerNpc npc = (PlayerNpc)npcNode.value;
                              // Entities already stamped with this frame's counter are skipped, so
                              // one that lies under several pick results gets its options only
                              // once.
                              if(1621822237 * npc.menuOptionCycle != client.frameCounter && npc.interactive) {
                                 Vector3 npcPosition = npc.getTransform().translation;
                                 int npcX = (int)npcPosition.x - (npc.definition.size * -1021167853 - 1 << 8);
                                 int npcZ = (int)npcPosition.z - (npc.definition.size * -1021167853 - 1 << 8);
                                 // The NPC is included only if it lies wholly inside the player's
                                 // footprint. With player size 2 and minX 768, a size-1 NPC at x =
                                 // 1280 has offset (1280 - 768) >> 9 = 1, and 1 <= 2 - 1 holds.
                                 if(npcX >= minX && npc.definition.size * -1021167853 <= hitboxPos.getFootprintSizeB((byte)64) - (npcX - minX >> 9) && npcZ >= minZ && npc.definition.size * -1021167853 <= hitboxPos.getFootprintSizeB((byte)64) - (npcZ - minZ >> 9)) {
                                    // The boolean tells the option builder whether the NPC's pick
                                    // result is on a different level than the local player.
                                    ActorRenderer.addEntityMenuOptions(npc, ComponentLoader.localPlayer.level != checker.entity.level, -287329721);
                                    // Stamping the frame counter marks this NPC as done for the
                                    // rest of this frame.
                                    npc.menuOptionCycle = client.frameCounter * 800067381;
                                 }
                              }
                           }
                        }

                        // Only the first highPriorityCount slots of MobSyncDecoder.highPriorityIndices are
                        // scanned.
                        int playerCount = MobSyncDecoder.highPriorityCount * -1022106177;
                        int[] playerIndices = MobSyncDecoder.highPriorityIndices;

                        for(int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
                           // The indices are used without a bounds check, so each entry below
                           // playerCount must be a valid slot in client.players.
                           Player other = client.players[playerIndices[playerIndex]];
                           // The picked player itself is excluded here; its own options are added
                           // after this scan.
                           if(null != other && client.frameCounter != 1621822237 * other.menuOptionCycle && hitboxPos != other && other.interactive) {
                              Vector3 otherPosition = other.getTransform().translation;
                              int otherX = (int)otherPosition.x - (other.getFootprintSizeB((byte)64) - 1 << 8);
                              int otherZ = (int)otherPosition.z - (other.getFootprintSizeB((byte)64) - 1 << 8);
                              // Same containment test as for NPCs, using each other player's
                              // footprint size against the picked player's.
                              if(otherX >= minX && other.getFootprintSizeB((byte)64) <= hitboxPos.getFootprintSizeB((byte)64) - (otherX - minX >> 9) && otherZ >= minZ && other.getFootprintSizeB((byte)64) <= hitboxPos.getFootprintSizeB((byte)64) - (otherZ - minZ >> 9)) {
                                 ClientStateController.updateChatLine(other, checker.entity.level != ComponentLoader.localPlayer.level, (byte)119);
                                 other.menuOptionCycle = 800067381 * client.frameCounter;
                              }
                           }
                        }
                     }

                     // If the picked player was already handled this frame, continue moves on to
                     // the next pick result and skips the NPC, item and location branches for this
                     // one.
                     if(1621822237 * hitboxPos.menuOptionCycle == client.frameCounter) {
                        continue;
                     }

                     ClientStateController.updateChatLine(hitboxPos, ComponentLoader.localPlayer.level != checker.entity.level, (byte)30);
                     hitboxPos.menuOptionCycle = 800067381 * client.frameCounter;
                  }

                  // NPCs with no definition get no options at all.
                  if(checker.entity instanceof PlayerNpc) {
                     PlayerNpc targetNpc = (PlayerNpc)checker.entity;
                     if(targetNpc.definition != null) {
                        Vector3 position = targetNpc.getTransform().translation;
                        // Same tile-alignment rule as for players, using the NPC definition's
                        // decoded size as the footprint.
                        if(0 == (targetNpc.definition.size * -1021167853 & 1) && 0 == ((int)position.x & 511) && ((int)position.z & 511) == 0 || 1 == (targetNpc.definition.size * -1021167853 & 1) && ((int)position.x & 511) == 256 && 256 == ((int)position.z & 511)) {
                           int minX = (int)position.x - (targetNpc.definition.size * -1021167853 - 1 << 8);
                           int minZ = (int)position.z - (-1021167853 * targetNpc.definition.size - 1 << 8);

                           for(int npcIndex = 0; npcIndex < -640536251 * client.npcIndexCount; ++npcIndex) {
                              ObjectNode npcNode = (ObjectNode)client.npcList.takeByKey(client.npcIndices[npcIndex]);
                              if(null != npcNode) {
                                 PlayerNpc otherNpc = (PlayerNpc)npcNode.value;
                                 // The picked NPC is excluded so that only other NPCs standing
                                 // inside its footprint are added here.
                                 if(1621822237 * otherNpc.menuOptionCycle != client.frameCounter && targetNpc != otherNpc && otherNpc.interactive) {
                                    Vector3 otherPosition = otherNpc.getTransform().translation;
                                    int otherX = (int)otherPosition.x - (otherNpc.definition.size * -1021167853 - 1 << 8);
                                    int otherZ = (int)otherPosition.z - (otherNpc.definition.size * -1021167853 - 1 << 8);
                                    // Containment test against the picked NPC's footprint: each
                                    // other NPC's minimum corner must lie at or after minX/minZ
                                    // and its size must fit in what remains.
                                    if(otherX >= minX && otherNpc.definition.size * -1021167853 <= targetNpc.definition.size * -1021167853 - (otherX - minX >> 9) && otherZ >= minZ && otherNpc.definition.size * -1021167853 <= -1021167853 * targetNpc.definition.size - (otherZ - minZ >> 9)) {
                                       ActorRenderer.addEntityMenuOptions(otherNpc, checker.entity.level != ComponentLoader.localPlayer.level, -287329721);
                                       otherNpc.menuOptionCycle = 800067381 * client.frameCounter;
                                    }
                                 }
                              }
                           }

                           // Players inside the NPC's footprint are found in the same scan over
                           // the first highPriorityCount slots, with no self-exclusion needed.
                           int playerCount = MobSyncDecoder.highPriorityCount * -1022106177;
                           int[] playerIndices = MobSyncDecoder.highPriorityIndices;

                           for(int playerIndex = 0; playerIndex < playerCount; ++playerIndex) {
                              Player player = client.players[playerIndices[playerIndex]];
                              if(player != null && player.menuOptionCycle * 1621822237 != client.frameCounter && player.interactive) {
                                 Vector3 playerPosition = player.getTransform().translation;
                                 int playerX = (int)playerPosition.x - (player.getFootprintSizeB((byte)64) - 1 << 8);
                                 int playerZ = (int)playerPosition.z - (player.getFootprintSizeB((byte)64) - 1 << 8);
                                 if(playerX >= minX && player.getFootprintSizeB((byte)64) <= -1021167853 * targetNpc.definition.size - (playerX - minX >> 9) && playerZ >= minZ && player.getFootprintSizeB((byte)64) <= targetNpc.definition.size * -1021167853 - (playerZ - minZ >> 9)) {
                                    ClientStateController.updateChatLine(player, checker.entity.level != ComponentLoader.localPlayer.level, (byte)76);
                                    player.menuOptionCycle = 800067381 * client.frameCounter;
                                 }
                              }
                           }
                        }

                        // An NPC already handled this frame ends processing of this pick result.
                        if(client.frameCounter == targetNpc.menuOptionCycle * 1621822237) {
                           continue;
                        }

                        ActorRenderer.addEntityMenuOptions(targetNpc, checker.entity.level != ComponentLoader.localPlayer.level, -287329721);
                        targetNpc.menuOptionCycle = client.frameCounter * 800067381;
                     }
                  }

                  if(checker.entity instanceof LayeredModelEntity) {
                     // Local tile coordinates are offset by the map position's decoded origin to
                     // get the tile key used by locCache.
                     int worldTileX = contextPos.localX * 1288271395 + tileX;
                     int worldTileY = contextPos.localY * -1358567155 + tileY;
                     // Key layout: level << 28 | y << 14 | x. Level 1 at (3222, 3218) gives
                     // 268435456 + 3218*16384 + 3222 = 321162390. The X and Y fields stay apart
                     // only while both are below 16384.
                     ItemPile pile = (ItemPile)client.locCache.takeByKey(checker.entity.level << 28 | worldTileY << 14 | worldTileX);
                     if(pile != null) {
                        // The item's position in the pile, counted from 0, is passed as the
                        // identifier of each of its options.
                        int itemIndex = 0;
                        CounterNode item = (CounterNode)pile.items.getPrevious(1342811462);

                        while(null != item) {
                           ItemDef definition = ArchiveCache.sharedPool.getItemDefinition(-1566533603 * item.count, (byte)-45);
                           int color;
                           // A definition's own name color wins; otherwise one of two fields of
                           // ConfigHolder.objectBank supplies the color, chosen by hasLinks.
                           if(definition.hasNameColor) {
                              color = 1981580455 * definition.nameColor;
                           } else if(definition.hasLinks) {
                              color = ConfigHolder.objectBank.sizeX * 2141064177;
                           } else {
                              color = -1998343385 * ConfigHolder.objectBank.sizeZ;
                           }

                           if(client.targetingMode && checker.entity.level == ComponentLoader.localPlayer.level) {
                              // A counter of -1 means no param is looked up, and a null param lets
                              // every item qualify.
                              ParamEntry param = -1828701473 * CoordBox.counter != -1?ClientStateController.paramEntryLoader.getParamDefinition(-1828701473 * CoordBox.counter, -1120634351):null;
                              boolean itemTargetable = (LocationHelper.defaultTimer * -1573916929 & 1) != 0;
                              // Items are targetable only when bit 1 of the targeting flags is set
                              // and either no param applies or the item's param differs from that
                              // param's default.
                              if(itemTargetable && (param == null || definition.getParam(-1828701473 * CoordBox.counter, 365918219 * param.defaultValue, 1841610823) != param.defaultValue * 365918219)) {
                                 ClientException.queueLoadRequest(client.hoverActionText, client.hoverTargetText + " " + MarkupText.arrow + " " + RenderConstants.colorTag(color, 454399301) + definition.name, 2059721943 * highlightColor, 17, -1, item.count * -1566533603, tileX, tileY, true, false, itemIndex, false, (byte)1);
                              }
                           }

                           if(ComponentLoader.localPlayer.level == checker.entity.level) {
                              String[] actions = definition.names;

                              // Actions are walked from the last index down, so they are queued in
                              // reverse order. Null slots are skipped.
                              for(int actionIndex = actions.length - 1; actionIndex >= 0; --actionIndex) {
                                 if(null != actions[actionIndex]) {
                                    int actionType = 0;
                                    int cursor = -1668281859 * client.defaultCursor;
                                    // Indices 0 to 5 map to action types 18, 19, 20, 21, 22 and
                                    // 1004; any higher index keeps type 0.
                                    if(0 == actionIndex) {
                                       actionType = 18;
                                    }

                                    if(1 == actionIndex) {
                                       actionType = 19;
                                    }

                                    if(2 == actionIndex) {
                                       actionType = 20;
                                    }

                                    if(3 == actionIndex) {
                                       actionType = 21;
                                    }

                                    if(actionIndex == 4) {
                                       actionType = 22;
                                    }

                                    if(5 == actionIndex) {
                                       actionType = 1004;
                                    }

                                    // A per-action cursor from the definition replaces the default
                                    // cursor unless it is -1.
                                    int actionCursor = definition.getActionCursor(actionIndex, -1482061369);
                                    if(-1 != actionCursor) {
                                       cursor = actionCursor;
                                    }

                                    ClientException.queueLoadRequest(actions[actionIndex], RenderConstants.colorTag(color, 1538539492) + definition.name, cursor, actionType, -1, item.count * -1566533603, tileX, tileY, true, false, itemIndex, false, (byte)1);
                                 }
                              }
                           }

                           item = (CounterNode)pile.items.advanceCursorPrev(146466169);
                           ++itemIndex;
                        }
                     }
                  }

                  if(checker.entity instanceof WorldObject) {
                     WorldObject location = (WorldObject)checker.entity;
                     // The definition is looked up by the object's id and, when it has child ids,
                     // replaced by the child that getVarpChild selects. That child may be null,
                     // which skips the object.
                     LocationDefinition definition = client.worldMap.getCollision(-1850765258).getDefinitionE(location.getObjectId((byte)6), (byte)1);
                     if(null != definition.childIds) {
                        definition = definition.getVarpChild(TimingUtils.crypto, TimingUtils.crypto, 1939165672);
                     }

                     if(definition == null) {
                        continue;
                     }

                     if(client.targetingMode && ComponentLoader.localPlayer.level == checker.entity.level) {
                        ParamEntry param = -1 != CoordBox.counter * -1828701473?ClientStateController.paramEntryLoader.getParamDefinition(-1828701473 * CoordBox.counter, -1120634351):null;
                        // Locations are targetable when bit 4 of the targeting flags is set, with
                        // the same param-default test as items.
                        boolean locationTargetable = (-1573916929 * LocationHelper.defaultTimer & 4) != 0;
                        if(locationTargetable && (param == null || definition.getParamInt(CoordBox.counter * -1828701473, param.defaultValue * 365918219, 5886887) != 365918219 * param.defaultValue)) {
                           // The location key is packed by Kind.packLocationKey from the object
                           // and its tile, and location.hashCode() is passed as the extra
                           // identifier.
                           ClientException.queueLoadRequest(client.hoverActionText, client.hoverTargetText + " " + MarkupText.arrow + " " + RenderConstants.colorTag(65535, 822228512) + definition.name, 2059721943 * highlightColor, 2, -1, Kind.packLocationKey(location, tileX, tileY, -1358257944), tileX, tileY, true, false, location.hashCode(), false, (byte)1);
                        }
                     }

                     if(ComponentLoader.localPlayer.level == checker.entity.level) {
                        String[] actions = definition.actions;
                        // Definitions without an action array produce only the targeting option
                        // above.
                        if(actions != null) {
                           for(int actionIndex = actions.length - 1; actionIndex >= 0; --actionIndex) {
                              if(actions[actionIndex] != null) {
                                 int actionType = 0;
                                 int cursor = client.defaultCursor * -1668281859;
                                 // Indices 0 to 5 map to action types 3, 4, 5, 6, 1001 and 1002;
                                 // any higher index keeps type 0.
                                 if(actionIndex == 0) {
                                    actionType = 3;
                                 }

                                 if(1 == actionIndex) {
                                    actionType = 4;
                                 }

                                 if(actionIndex == 2) {
                                    actionType = 5;
                                 }

                                 if(3 == actionIndex) {
                                    actionType = 6;
                                 }

                                 if(4 == actionIndex) {
                                    actionType = 1001;
                                 }

                                 if(actionIndex == 5) {
                                    actionType = 1002;
                                 }

                                 // The value from getVarbitIndex is used as a cursor override,
                                 // with -1 meaning the default cursor stays.
                                 int actionCursor = definition.getVarbitIndex(actionIndex, (byte)20);
                                 if(-1 != actionCursor) {
                                    cursor = actionCursor;
                                 }

                                 ClientException.queueLoadRequest(actions[actionIndex], RenderConstants.colorTag(65535, -410261089) + definition.name, cursor, actionType, -1, Kind.packLocationKey(location, tileX, tileY, -57300074), tileX, tileY, true, false, location.hashCode(), false, (byte)1);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }

         return;
      }

   }

   /**
    * The display mode is reapplied from the window mode preference only while full screen is supported and only
    * when a frame exists.
    */
   static final void refreshFrame(ScriptState script, byte b) {
      if(CacheFileHolder.fullScreenSupported && LocModel.frame != null) {
         // The tri-state preference value is passed on unchanged as the mode, with -1 for both
         // sizes and false for the last argument.
         int mode = ClientState.settings.magic.getTriStateByFlag((byte)15);
         client.applyDisplayMode(mode, -1, -1, false);
      }

   }
}
