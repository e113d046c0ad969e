import java.util.Map;

public final class client extends ClientBase {
   public static int plane;
   static Map imageCache;
   public static HashTable npcList;
   public static int entityCount2;
   public static int npcCount2;
   public static int[] npcIndices;
   static int entityCount;
   static int[] entityIndices;
   static int currentCycle;
   static int queuedCount;
   static int[] queuedIds;
   public static RegionLoader worldMap;
   public static int[][][] curveData;
   public static int curveIndexA;
   public static int accelStart;
   public static int accelEnd;
   static boolean hasFrameEvents;
   static boolean wasWrapped;
   static int markerX;
   public static HashTable locCache;
   public static StreamWriter gameConnection;
   public static LinkedNode[] npcNodes;
   public static int sampleIndex;
   public static int curveIndexB;
   public static int clickCount;
   public static int segmentProgress;

   /**
    * Rebuilds the ground-item object on one tile from the cached stack. At most three distinct ids
    * are shown.
    */
   public static void refreshTile(int plane1, int x, int y) {
      TileCoord tile = worldMap.getPosition((byte) -70);
      int worldX = tile.baseX * 1288271395 + x;
      int worldY = y + -1358567155 * tile.baseY;
      // Nothing happens unless a renderer exists, the scene is not inactive and (x, y) is inside
      // the map. Any previous object on the tile is removed in every branch that passes this
      // check.
      if (worldMap.getRenderer((byte) -1) != null && worldMap.getState(895307794) != SceneState.INACTIVE && x >= 0 && y >= 0 && x < worldMap.getMapWidth((byte) -26) && y < worldMap.getMapHeight(1682632908)) {
         // The key packs plane from bit 28 up, world y in bits 14 to 27 and world x in bits 0 to
         // 13. Both coordinates must stay below 16384 or they overlap. For example, plane 1 at
         // (3200, 3200) gives (1 << 28) | (3200 << 14) | 3200.
         LocEntry entry = (LocEntry) locCache.get(plane1 << 28 | worldY << 14 | worldX);
         if (entry == null) {
            worldMap.getRenderer((byte) -1).removeObject(plane1, x, y, 1955770600);
         } else {
            LocDef def = (LocDef) entry.items.first(-739597389);
            if (null == def) {
               worldMap.getRenderer((byte) -1).removeObject(plane1, x, y, 2099380695);
            } else {
               int oldPrimaryId = -1;
               int oldSecondaryId = -1;
               int oldOverlayId = -1;
               Matrix oldPrimary = null;
               Matrix oldSecondary = null;
               Matrix oldOverlay = null;
               TerrainModelEntity terrain = (TerrainModelEntity) worldMap.getRenderer((byte) -1).removeObject(plane1, x, y, 2144736498);
               if (null == terrain) {
                  // Java keeps only the low five bits of an int shift count, so "<< 265" shifts by
                  // 9 and places the entity at tile * 512. For example, x = 10 gives 5120.
                  terrain = new TerrainModelEntity(worldMap.getRenderer((byte) -1), x << 265, worldMap.getRenderer((byte) -1).heightMaps[plane1].getHeight(x, y, -936975555), y << 265, plane1, plane1);
               } else {
                  oldPrimaryId = -1056422905 * terrain.firstId;
                  oldSecondaryId = terrain.secondId * 1752047907;
                  oldOverlayId = 1485691949 * terrain.thirdId;
                  oldPrimary = terrain.firstModel;
                  oldSecondary = terrain.secondModel;
                  oldOverlay = terrain.thirdModel;
                  // The second and third ids are reset before the scan below, so a stack that now
                  // holds fewer distinct ids does not keep stale ones.
                  TerrainModelEntity terrain2 = terrain;
                  terrain.thirdId = 679947355;
                  terrain2.secondId = 1435953525;
                  terrain.scene = worldMap.getRenderer((byte) -1);
               }

               terrain.firstId = def.id * -1474420293;
               terrain.firstAmount = def.amount * 1998431485;

               // The first entry with another id becomes the second, a later entry differing from both the third.
               LocDef next;
               while (true) {
                  next = (LocDef) entry.items.next(-1083215040);
                  if (next == null) {
                     break;
                  }

                  if (-1056422905 * terrain.firstId == -1566533603 * next.id) {
                     continue;
                  }

                  terrain.secondId = -1070983745 * next.id;
                  terrain.secondAmount = 1074464071 * next.amount;

                  while (true) {
                     next = (LocDef) entry.items.next(563694320);
                     if (next == null) {
                        break;
                     }

                     // The loop keeps overwriting the third slot, so if several entries differ
                     // from both, the last one wins.
                     if (-1056422905 * terrain.firstId != -1566533603 * next.id && terrain.secondId * 1752047907 != -1566533603 * next.id) {
                        terrain.thirdId = -679874127 * next.id;
                        terrain.thirdAmount = 112955639 * next.amount;
                     }
                  }
                  break;
               }

               // Height is sampled at the tile centre: 512 units per tile plus half a tile. For
               // example, x = 10 samples at 5376, inside the 5120 base used for the position.
               int height = TerrainHeights.getHeight(256 + (x << 9), 256 + (y << 9), plane1, -240160861);
               terrain.setPosition(x << 265, height, y << 265);
               // When an id only moved to another slot, that slot's old model is reused rather
               // than built again. An unchanged first id keeps its current model.
               if (-1056422905 * terrain.firstId != oldPrimaryId) {
                  if (-1056422905 * terrain.firstId == oldSecondaryId) {
                     terrain.firstModel = oldSecondary;
                  } else if (-1056422905 * terrain.firstId == oldOverlayId) {
                     terrain.firstModel = oldOverlay;
                  } else if (ObjDefinitions.loader.get(terrain.firstId * -1056422905, (byte)-44).hasModel) {
                     terrain.firstModel = ModelFactory.create(1400290041);
                  } else {
                     terrain.firstModel = null;
                  }
               }

               if (-1 == terrain.secondId * 1752047907) {
                  terrain.secondModel = null;
               } else if (terrain.secondId * 1752047907 != oldSecondaryId) {
                  if (oldPrimaryId == terrain.secondId * 1752047907) {
                     terrain.secondModel = oldPrimary;
                  } else if (1752047907 * terrain.secondId == oldOverlayId) {
                     terrain.secondModel = oldOverlay;
                  } else if (ObjDefinitions.loader.get(1752047907 * terrain.secondId, (byte)-92).hasModel) {
                     terrain.secondModel = ModelFactory.create(783226561);
                  } else {
                     terrain.secondModel = null;
                  }
               }

               if (-1 == terrain.thirdId * 1485691949) {
                  terrain.thirdModel = null;
               } else if (oldOverlayId != 1485691949 * terrain.thirdId) {
                  if (1485691949 * terrain.thirdId == oldPrimaryId) {
                     terrain.thirdModel = oldPrimary;
                  } else if (oldSecondaryId == 1485691949 * terrain.thirdId) {
                     terrain.thirdModel = oldSecondary;
                  } else if (ObjDefinitions.loader.get(1485691949 * terrain.thirdId, (byte)-27).hasModel) {
                     terrain.thirdModel = ModelFactory.create(818800081);
                  } else {
                     terrain.thirdModel = null;
                  }
               }

               terrain.offset = 0;
               terrain.plane = (byte)plane1;
               terrain.renderPlane = (byte)plane1;
               // On bridge tiles the object is drawn one plane higher, but it stays stored under
               // its own plane.
               if (worldMap.getTileFlags(-290820198).isBridge(x, y, (byte)-82)) {
                  ++terrain.renderPlane;
               }

               worldMap.getRenderer((byte) -1).addObject(plane1, x, y, height, terrain, (byte)26);
            }
         }
      }
   }

   /**
    * The readers must run first so that surviving entities carry the current cycle. Any queued
    * entity left unstamped is then removed.
    */
   static final void rebuildEntities(boolean largeView) {
      entityCount = 0;
      entityCount2 = 0;
      currentCycle -= 1508535013;
      NpcPositionReader.readPositions((short)414);
      NpcSpawnReader.readSpawns(largeView, 1926124657);
      UpdateMaskReader.readPlayerUpdates(-446802505);
      int changed = 0;

      int id;
      LinkedNode node;
      PlayerNpc npc;
      for(int i = 0; i < 1287214509 * queuedCount; ++i) {
         id = queuedIds[i];
         // Every queued id must still be in npcList, or node.value throws a NullPointerException.
         node = (LinkedNode)npcList.get(id);
         npc = (PlayerNpc)node.value;
         if(currentCycle * -637289197 != npc.updateCycle * 176845357) {
            if(HintSettings.enabled && HintTargets.isTarget(id, 258986121)) {
               HintArrows.clear(-2144965843);
            }

            if(npc.definition.hasMapIcon((short)237)) {
               MapIcons.remove(npc, 2101763980);
            }

            npc.setDefinition(null, (byte)110);
            node.remove((byte) 103);
            changed = 1;
         }
      }

      if(changed != 0) {
         id = 1729232761 * entityCount2;
         entityCount2 = npcList.size((byte)10) * -2035991863;
         int written = 0;

         for(LinkedNode entry : (Iterable<LinkedNode>) npcList) {
            npcNodes[written++] = entry;
         }

         // The array is rebuilt from npcList, and the slots between the new and old counts are
         // cleared so removed nodes are not kept.
         for(int slot = entityCount2 * 1729232761; slot < id; ++slot) {
            npcNodes[slot] = null;
         }

         if(ClientRuntime.instance.getCameraType(157384601) == CameraType.FOLLOW) {
            ((Camera) ClientRuntime.instance.getCamera(765278332)).refresh(126978443);
         }

         FocusType focus = ClientRuntime.instance.getFocusType((short)-8293);
         if(FocusType.TARGET == focus) {
            ((SceneContext) ClientRuntime.instance.getFocus(-1992671261)).refresh(-2144663182);
         }
      }

      // The packet must be consumed exactly. A leftover or overrun aborts with the offset and
      // size.
      if(-1122588973 * gameConnection.outgoing.offset != 686997343 * gameConnection.packetSize) {
         throw new RuntimeException(-1122588973 * gameConnection.outgoing.offset + " " + gameConnection.packetSize * 686997343);
      } else {
         for(id = 0; id < npcCount2 * -640536251; ++id) {
            if(npcList.get(npcIndices[id]) == null) {
               throw new RuntimeException(id + " " + npcCount2 * -640536251);
            }
         }

         // npcNodes and npcIndices must hold the same number of entries, and every listed node
         // must be stamped this cycle.
         if(entityCount2 * 1729232761 - npcCount2 * -640536251 != 0) {
            throw new RuntimeException(entityCount2 * 1729232761 - npcCount2 * -640536251 + "");
         } else {
            for(id = 0; id < entityCount2 * 1729232761; ++id) {
               if(((ActorBase)npcNodes[id].value).updateCycle * 176845357 != -637289197 * currentCycle) {
                  throw new RuntimeException(1695059859 * ((ActorBase)npcNodes[id].value).index + "");
               }
            }

         }
      }
   }

   /**
    * Same steps and checks as rebuildEntities. Keep the copies in step.
    */
   static final void rebuildEntitiesSecond(boolean largeView) {
      entityCount = 0;
      entityCount2 = 0;
      currentCycle -= 1508535013;
      NpcPositionReader.readPositions((short)414);
      NpcSpawnReader.readSpawns(largeView, 477769065);
      UpdateMaskReader.readPlayerUpdates(-446802505);
      int changed = 0;

      int id;
      LinkedNode node;
      PlayerNpc npc;
      for(int i = 0; i < 1287214509 * queuedCount; ++i) {
         id = queuedIds[i];
         node = (LinkedNode)npcList.get(id);
         npc = (PlayerNpc)node.value;
         if(currentCycle * -637289197 != npc.updateCycle * 176845357) {
            if(HintSettings.enabled && HintTargets.isTarget(id, -682876444)) {
               HintArrows.clear(1897675138);
            }

            if(npc.definition.hasMapIcon((short)237)) {
               MapIcons.remove(npc, 2084044479);
            }

            npc.setDefinition(null, (byte) 74);
            node.remove((byte) 21);
            changed = 1;
         }
      }

      if(changed != 0) {
         id = 1729232761 * entityCount2;
         entityCount2 = npcList.size((byte)121) * -2035991863;
         int written = 0;

         for(LinkedNode entry : (Iterable<LinkedNode>) npcList) {
            npcNodes[written++] = entry;
         }

         for(int slot = entityCount2 * 1729232761; slot < id; ++slot) {
            npcNodes[slot] = null;
         }

         if(ClientRuntime.instance.getCameraType(157384601) == CameraType.FOLLOW) {
            ((Camera) ClientRuntime.instance.getCamera(765278332)).refresh(208246367);
         }

         FocusType focus = ClientRuntime.instance.getFocusType((short)-13952);
         if(FocusType.TARGET == focus) {
            ((SceneContext) ClientRuntime.instance.getFocus(-157361725)).refresh(1501967023);
         }
      }

      if(-1122588973 * gameConnection.outgoing.offset != 686997343 * gameConnection.packetSize) {
         throw new RuntimeException(-1122588973 * gameConnection.outgoing.offset + " " + gameConnection.packetSize * 686997343);
      } else {
         for(id = 0; id < npcCount2 * -640536251; ++id) {
            if(npcList.get(npcIndices[id]) == null) {
               throw new RuntimeException(id + " " + npcCount2 * -640536251);
            }
         }

         if(entityCount2 * 1729232761 - npcCount2 * -640536251 != 0) {
            throw new RuntimeException(entityCount2 * 1729232761 - npcCount2 * -640536251 + "");
         } else {
            for(id = 0; id < entityCount2 * 1729232761; ++id) {
               if(((ActorBase)npcNodes[id].value).updateCycle * 176845357 != -637289197 * currentCycle) {
                  throw new RuntimeException(1695059859 * ((ActorBase)npcNodes[id].value).index + "");
               }
            }

         }
      }
   }

   /**
    * Same steps and checks as rebuildEntities. Keep the copies in step.
    */
   static final void rebuildEntitiesThird(boolean largeView) {
      entityCount = 0;
      entityCount2 = 0;
      currentCycle -= 1508535013;
      NpcPositionReader.readPositions((short)414);
      NpcSpawnReader.readSpawns(largeView, 1298232287);
      UpdateMaskReader.readPlayerUpdates(-446802505);
      int changed = 0;

      int id;
      LinkedNode node;
      PlayerNpc npc;
      for(int i = 0; i < 1287214509 * queuedCount; ++i) {
         id = queuedIds[i];
         node = (LinkedNode)npcList.get(id);
         npc = (PlayerNpc)node.value;
         if(currentCycle * -637289197 != npc.updateCycle * 176845357) {
            if(HintSettings.enabled && HintTargets.isTarget(id, -1543996996)) {
               HintArrows.clear(367144970);
            }

            if(npc.definition.hasMapIcon((short)237)) {
               MapIcons.remove(npc, 2115359372);
            }

            npc.setDefinition(null, (byte) 7);
            node.remove((byte) -29);
            changed = 1;
         }
      }

      if(changed != 0) {
         id = 1729232761 * entityCount2;
         entityCount2 = npcList.size((byte)48) * -2035991863;
         int written = 0;

         for(LinkedNode entry : (Iterable<LinkedNode>) npcList) {
            npcNodes[written++] = entry;
         }

         for(int slot = entityCount2 * 1729232761; slot < id; ++slot) {
            npcNodes[slot] = null;
         }

         if(ClientRuntime.instance.getCameraType(157384601) == CameraType.FOLLOW) {
            ((Camera) ClientRuntime.instance.getCamera(765278332)).refresh(1222286737);
         }

         FocusType focus = ClientRuntime.instance.getFocusType((short)-28098);
         if(FocusType.TARGET == focus) {
            ((SceneContext) ClientRuntime.instance.getFocus(934771765)).refresh(661330071);
         }
      }

      if(-1122588973 * gameConnection.outgoing.offset != 686997343 * gameConnection.packetSize) {
         throw new RuntimeException(-1122588973 * gameConnection.outgoing.offset + " " + gameConnection.packetSize * 686997343);
      } else {
         for(id = 0; id < npcCount2 * -640536251; ++id) {
            if(npcList.get(npcIndices[id]) == null) {
               throw new RuntimeException(id + " " + npcCount2 * -640536251);
            }
         }

         if(entityCount2 * 1729232761 - npcCount2 * -640536251 != 0) {
            throw new RuntimeException(entityCount2 * 1729232761 - npcCount2 * -640536251 + "");
         } else {
            for(id = 0; id < entityCount2 * 1729232761; ++id) {
               if(((ActorBase)npcNodes[id].value).updateCycle * 176845357 != -637289197 * currentCycle) {
                  throw new RuntimeException(1695059859 * ((ActorBase)npcNodes[id].value).index + "");
               }
            }

         }
      }
   }

   static final void readEntityIds() {
      Buffer buffer = gameConnection.outgoing;
      buffer.startBitAccess(-69754856);
      int count = buffer.readBits(8, -2142557339);
      int i;
      // Previous entries past the new count are queued for removal. They are never stamped, so the
      // sweep in rebuildEntities drops them.
      if(count < npcCount2 * -640536251) {
         for(i = count; i < -640536251 * npcCount2; ++i) {
            queuedIds[(queuedCount += 1828247077) * 1287214509 - 1] = npcIndices[i];
         }
      }

      // The list can only shrink or stay the same size. New entries arrive through
      // readEntityDefinitions.
      if(count > npcCount2 * -640536251) {
         throw new RuntimeException();
      } else {
         // npcIndices is compacted in place. The write position never passes the read position i,
         // so no unread id is overwritten.
         npcCount2 = 0;

         for(i = 0; i < count; ++i) {
            int id = npcIndices[i];
            PlayerNpc npc = (PlayerNpc)((LinkedNode) npcList.get(id)).value;
            // A 0 bit keeps the entity unchanged, stamped for this cycle.
            if(0 == buffer.readBits(1, -1150308616)) {
               npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
               npc.updateCycle = 2089989183 * currentCycle;
            } else {
               // Kind 0 requests a mask update, 1 takes one walk step, 2 takes two run steps or
               // one crawl step, and 3 removes the entity. Each step direction is 3 bits.
               int kind = buffer.readBits(2, 104145665);
               if(0 == kind) {
                  npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
               } else if(1 == kind) {
                  npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(262166499), buffer.readBits(3, 1828547401), (byte)35), StepSpeed.WALK.code, -1670484638);
                  if(buffer.readBits(1, -772108542) == 1) {
                     entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
                  }
               } else if(2 == kind) {
                  npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  if(buffer.readBits(1, 1811233611) == 1) {
                     npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(1452432806), buffer.readBits(3, 968975287), (byte)-67), StepSpeed.RUN.code, -1589700474);
                     npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(1627575184), buffer.readBits(3, -1345758607), (byte)-88), StepSpeed.RUN.code, -1809621502);
                  } else {
                     npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(837054854), buffer.readBits(3, 1190945460), (byte)-2), StepSpeed.CRAWL.code, -2146913768);
                  }

                  if(1 == buffer.readBits(1, 164696345)) {
                     entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
                  }
               } else if(3 == kind) {
                  // A removed entity is queued but not stamped, so the sweep in rebuildEntities
                  // deletes it.
                  queuedIds[(queuedCount += 1828247077) * 1287214509 - 1] = id;
               }
            }
         }

      }
   }

   /**
    * Reads the same bit layout as readEntityIds. Keep the two in step.
    */
   static final void readEntityIdsAlt() {
      Buffer buffer = gameConnection.outgoing;
      buffer.startBitAccess(-7235636);
      int count = buffer.readBits(8, -1561196949);
      int i;
      if(count < npcCount2 * -640536251) {
         for(i = count; i < -640536251 * npcCount2; ++i) {
            queuedIds[(queuedCount += 1828247077) * 1287214509 - 1] = npcIndices[i];
         }
      }

      if(count > npcCount2 * -640536251) {
         throw new RuntimeException();
      } else {
         npcCount2 = 0;

         for(i = 0; i < count; ++i) {
            int id = npcIndices[i];
            PlayerNpc npc = (PlayerNpc)((LinkedNode) npcList.get(id)).value;
            if(0 == buffer.readBits(1, 64156327)) {
               npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
               npc.updateCycle = 2089989183 * currentCycle;
            } else {
               int kind = buffer.readBits(2, -908290380);
               if(0 == kind) {
                  npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
               } else if(1 == kind) {
                  npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(1922614594), buffer.readBits(3, 251325580), (byte)-17), StepSpeed.WALK.code, -2024376962);
                  if(buffer.readBits(1, -798165408) == 1) {
                     entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
                  }
               } else if(2 == kind) {
                  npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  if(buffer.readBits(1, -125290914) == 1) {
                     npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(1433836615), buffer.readBits(3, 1350744521), (byte)-7), StepSpeed.RUN.code, -1843697695);
                     npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(461413494), buffer.readBits(3, -399494429), (byte)23), StepSpeed.RUN.code, -2131622680);
                  } else {
                     npc.addStep((RenderMode) EnumLookup.forIndex(RenderModes.values(1745990591), buffer.readBits(3, 1116018276), (byte)-97), StepSpeed.CRAWL.code, -2025096711);
                  }

                  if(1 == buffer.readBits(1, 351556125)) {
                     entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
                  }
               } else if(3 == kind) {
                  queuedIds[(queuedCount += 1828247077) * 1287214509 - 1] = id;
               }
            }
         }

      }
   }

   /**
    * Reads entities that are added or redefined this cycle, stamping each with currentCycle so the
    * sweep in rebuildEntities keeps it.
    */
   static final void readEntityDefinitions(boolean largeView) {
      Buffer buffer = gameConnection.outgoing;

      while(buffer.bitsAvailable(686997343 * gameConnection.packetSize, 1988649973) >= 15) {
         int id = buffer.readBits(15, -1980679347);
         // 32767 marks the end of the list
         if(32767 == id) {
            break;
         }

         int isNew = 0;
         LinkedNode node = (LinkedNode)npcList.get(id);
         // An unknown id creates the entity and appends it to both npcList and npcNodes, so the
         // count checks in rebuildEntities stay consistent.
         if(node == null) {
            PlayerNpc created = new PlayerNpc(worldMap.getRenderer((byte) -1));
            created.index = id * -1480464741;
            node = new LinkedNode(created);
            npcList.put(node, id);
            npcNodes[(entityCount2 -= 2035991863) * 1729232761 - 1] = node;
            isNew = 1;
         }

         PlayerNpc npc = (PlayerNpc)node.value;
         npcIndices[(npcCount2 += 622901645) * -640536251 - 1] = id;
         npc.updateCycle = currentCycle * 2089989183;
         // The old definition's map icon is removed before the definition changes and re-added
         // after placement, so the icon follows the new definition and position.
         if(null != npc.definition && npc.definition.hasMapIcon((short)237)) {
            MapIcons.remove(npc, 2098509085);
         }

         int spawnFlags = buffer.readBits(2, 1895433319);
         npc.setDefinition(NpcDefinitions.loader.get(buffer.readBits(15, 1181459162), (byte)-71), (byte) 103);
         int resetFlag = buffer.readBits(1, 1825885815);
         // The y offset is read before x, and the fields follow a fixed bit order. Any reordering
         // breaks every later read in the packet.
         int offsetY;
         if(largeView) {
            offsetY = buffer.readBits(8, -1746211545);
            // This is a signed 8-bit value in -128..127. For example, 250 becomes -6.
            if(offsetY > 127) {
               offsetY -= 256;
            }
         } else {
            offsetY = buffer.readBits(5, 1336118903);
            // This is a signed 5-bit value in -16..15. For example, 20 becomes -12.
            if(offsetY > 15) {
               offsetY -= 32;
            }
         }

         int offsetX;
         if(largeView) {
            offsetX = buffer.readBits(8, 225170352);
            if(offsetX > 127) {
               offsetX -= 256;
            }
         } else {
            offsetX = buffer.readBits(5, 1013121553);
            if(offsetX > 15) {
               offsetX -= 32;
            }
         }

         // Precedence is ((bits + 4) << 11) & 0x3fff, giving eight directions 2048 apart. For
         // example, 0 gives 8192, 4 gives 0 and 7 gives 6144.
         int i = buffer.readBits(3, -1828272686) + 4 << 11 & 0x3fff;
         if(1 == buffer.readBits(1, -1494704768)) {
            entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
         }

         npc.setSize(npc.definition.size * -1021167853, 666448677);
         npc.turnSpeed = (npc.definition.turnRate * -358323841 << 3) * 1162514241;
         // Facing is only set for entities created by this packet. Existing ones keep their
         // current orientation.
         if(isNew != 0) {
            npc.setOrientation(i, true, 927952153);
         }

         // Offsets are relative to the local player's first path tile.
         npc.placeAt(spawnFlags, Players.localPlayer.pathX[0] + offsetX, offsetY + Players.localPlayer.pathY[0], resetFlag == 1, npc.getStepFlag((byte) 64), (byte)-8);
         if(npc.definition.hasMapIcon((short)237)) {
            MapIconIndex.add(npc.plane, npc.pathX[0], npc.pathY[0], 0, null, npc, null, 1338313898);
         }

         if(isNew != 0) {
            npc.onSpawn((byte) 0);
         }
      }

      // Bit access ends only after the list, so a later read starts on a byte boundary.
      buffer.endBitAccess(-1323245392);
   }

   /**
    * Does nothing unless both curve indices are set. Position comes from curve A and the look-at
    * target from curve B, both at the same t.
    */
   public static final void interpolateCamera() {
      if (-1 != curveIndexA * -815689987 && -1054485477 * curveIndexB != -1) {
         // Speed is interpolated linearly from accelStart to accelEnd across the segment. For
         // example, start 100, end 300 and progress 32768 give (200 * 32768 >> 16) + 100 = 200.
         int delta = ((-533356609 * accelEnd - 58099207 * accelStart) * (-492678247 * segmentProgress) >> 16) + 58099207 * accelStart;
         segmentProgress += -1865461591 * delta;
         if (-492678247 * segmentProgress >= 65535) {
            segmentProgress = -1076252841;
            // hasFrameEvents is true only on the first call that reaches the end. Later calls that
            // also reach it leave it false, because wasWrapped stays set.
            if (!wasWrapped) {
               hasFrameEvents = true;
            } else {
               hasFrameEvents = false;
            }

            wasWrapped = true;
         } else {
            hasFrameEvents = false;
            wasWrapped = false;
         }

         // t runs from 0 at the start of the segment to 1 at its end.
         float t = -492678247 * segmentProgress / 65535.0F;
         float[] curvePos = new float[3];
         int index = -1811810682 * sampleIndex;

         int scaledStart;
         int c3;
         int c0;
         int c1;
         // Cubic curve through the segment's control points, evaluated at t
         for (int axis = 0; axis < 3; ++axis) {
            scaledStart = curveData[curveIndexA * -815689987][index][axis] * 3;
            c1 = 3 * curveData[-815689987 * curveIndexA][1 + index][axis];
            c0 = 3 * (curveData[curveIndexA * -815689987][index + 2][axis] - (curveData[curveIndexA * -815689987][index + 3][axis] - curveData[curveIndexA * -815689987][index + 2][axis]));
            c3 = curveData[curveIndexA * -815689987][index][axis];
            // Horner form of a cubic Bezier from P0 to P2, with controls P1 and 2*P2 - P3. The
            // last control is P3 mirrored through P2. t = 0 gives P0 and t = 1 gives P2.
            curvePos[axis] = c3 + t * (c1 - scaledStart + t * ((c1 + (curveData[curveIndexA * -815689987][2 + index][axis] - c3) - c0) * t + (c0 + (scaledStart - c1 * 2))));
         }

         TileCoord tile = worldMap.getPosition((byte) -75);
         // The camera position is stored relative to the current region base, not in world
         // coordinates.
         ByteUtil.displayFlags = ((int) curvePos[0] - -1830009344 * tile.baseX) * 1972900455;
         Bounds.cameraY = (int) curvePos[1] * -1136654461;
         ScriptHandler.counter = 1911358641 * ((int) curvePos[2] - 198318592 * tile.baseY);
         float[] target = new float[3];
         int planeIndex = plane * 105633350;

         for (int axis = 0; axis < 3; ++axis) {
            scaledStart = curveData[-1054485477 * curveIndexB][planeIndex][axis] * 3;
            c1 = 3 * curveData[curveIndexB * -1054485477][1 + planeIndex][axis];
            c0 = (curveData[-1054485477 * curveIndexB][2 + planeIndex][axis] - (curveData[curveIndexB * -1054485477][planeIndex + 3][axis] - curveData[-1054485477 * curveIndexB][2 + planeIndex][axis])) * 3;
            c3 = curveData[curveIndexB * -1054485477][planeIndex][axis];
            target[axis] = c3 + (c1 - scaledStart + t * (t * (c1 + (curveData[curveIndexB * -1054485477][planeIndex + 2][axis] - c3) - c0) + (scaledStart - c1 * 2 + c0))) * t;
         }

         float dx = target[0] - curvePos[0];
         // The vertical difference has its sign flipped before the pitch is taken.
         float dy = -1.0F * (target[1] - curvePos[1]);
         float dz = target[2] - curvePos[2];
         // A full turn of 2 * PI maps to 16384 units, and the mask wraps negative angles into
         // 0..16383. For example, PI / 2 gives 4096.
         StateMarkerA.pitch = ((int)(Math.atan2(dy, Math.sqrt(dz * dz + dx * dx)) * 2607.5945876176133D) & 16383) * -1876505251;
         CameraOffsets.yaw = ((int)(-Math.atan2(dx, dz) * 2607.5945876176133D) & 16383) * 2014904691;
         // Zoom is a linear blend of the fourth component from the segment's start point to its
         // end point, not the cubic used for position.
         ScrollCounter.zoom = 1425216235 * (curveData[curveIndexA * -815689987][index][3] + (segmentProgress * -492678247 * (curveData[-815689987 * curveIndexA][index + 2][3] - curveData[-815689987 * curveIndexA][index][3]) >> 16));
      }

   }
}
