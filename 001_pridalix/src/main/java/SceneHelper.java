/**
 * Gathers scene and script helpers that share the client's world map, model caches and script
 * stacks. The three loadSceneArrays methods pass the renderer's tiles and, when present,
 * secondaryTiles to ToggleState3.fireTileListeners. Each then sets arraysLoaded, so later calls do
 * nothing while that flag stays true. refreshTiles walks a tile array and refreshes each
 * WorldObject on it. The remaining methods read a config list from a packet buffer, release
 * flagged cache entries, compute an edit distance, and move values between the script stacks,
 * caches and outgoing packets.
 */
public class SceneHelper {
   /**
    * Shared guard for all three loadSceneArrays methods; once it is true, none of them fires the
    * listeners again.
    */
   static boolean arraysLoaded = false;
   static int loadCounter;

   public static void loadSceneArrays() {
      if(!arraysLoaded) {
         ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).tiles, 297856920);
         // secondaryTiles may be null, and then only the primary array is passed on.
         if(client.worldMap.getRenderer((byte)-1).secondaryTiles != null) {
            ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).secondaryTiles, 297856920);
         }

         // Set only after the listeners have run, so if fireTileListeners throws, the flag stays
         // false and the next call tries again.
         arraysLoaded = true;
      }

   }

   /**
    * Same steps and same arraysLoaded flag as loadSceneArrays, so whichever of the three runs
    * first is the only one that fires.
    */
   public static void loadSceneArraysB() {
      if(!arraysLoaded) {
         ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).tiles, 297856920);
         if(client.worldMap.getRenderer((byte)-1).secondaryTiles != null) {
            ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).secondaryTiles, 297856920);
         }

         arraysLoaded = true;
      }

   }

   SceneHelper() throws Throwable {
      throw new Error();
   }

   public static void loadSceneArraysC() {
      if(!arraysLoaded) {
         ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).tiles, 297856920);
         if(client.worldMap.getRenderer((byte)-1).secondaryTiles != null) {
            ToggleState3.fireTileListeners(client.worldMap.getRenderer((byte)-1).secondaryTiles, 297856920);
         }

         arraysLoaded = true;
      }

   }

   /**
    * Skips null tiles and refreshes each wall, decoration, ground object and node entity that
    * implements WorldObject. Column lengths are read per x, so rows need not be the same length.
    */
   static void refreshTiles(SceneTile[][][] tiles) {
      for(int plane = 0; plane < tiles.length; ++plane) {
         SceneTile[][] planeTiles = tiles[plane];

         for(int x = 0; x < planeTiles.length; ++x) {
            for(int y = 0; y < planeTiles[x].length; ++y) {
               SceneTile tile = planeTiles[x][y];
               if(tile != null) {
                  if(tile.groundObject instanceof WorldObject) {
                     ((WorldObject)tile.groundObject).refreshModel(-118157766);
                  }

                  if(tile.wall instanceof WorldObject) {
                     ((WorldObject)tile.wall).refreshModel(726673054);
                  }

                  if(tile.secondaryWall instanceof WorldObject) {
                     ((WorldObject)tile.secondaryWall).refreshModel(-1519661761);
                  }

                  if(tile.wallDecoration instanceof WorldObject) {
                     ((WorldObject)tile.wallDecoration).refreshModel(-1464196062);
                  }

                  if(tile.secondaryWallDecoration instanceof WorldObject) {
                     ((WorldObject)tile.secondaryWallDecoration).refreshModel(-216264677);
                  }

                  // Entities hang off the tile as a singly linked list of PooledNode. The walk
                  // stops at the first null next, so a tile whose firstNode is null refreshes no
                  // entities.
                  for(PooledNode node = tile.firstNode; node != null; node = node.next) {
                     AreaEntity entity = node.payload;
                     if(entity instanceof WorldObject) {
                        ((WorldObject)entity).refreshModel(-878019748);
                     }
                  }
               }
            }
         }
      }

   }

   /**
    * Reads groups until a config id of 255. Each id selects a CameraRefresher through
    * lookupEnumByName, and values are then read with it until an opcode of 255 closes the group.
    * These 255 bytes are the only exits, so the data must end with them; a buffer whose first byte
    * is 255 yields an empty store.
    */
   static ScriptExecutor readConfigList(PacketBuffer buf, DefinitionStore typeList, byte dummy) {
      ScriptExecutor store = new ScriptExecutor(typeList);

      while(true) {
         int configId = buf.readUnsignedByte((byte)-122);
         if(configId == 255) {
            return store;
         }

         CameraRefresher fetcher = (CameraRefresher)ClassLookup.lookupEnumByName(CameraRefresher.class, configId, -2034378666);

         while(true) {
            int opcode = buf.readUnsignedByte((byte)-40);
            if(opcode == 255) {
               break;
            }

            buf.position -= 416850267;
            SlotKey value = typeList.readTypedValue(buf, fetcher, 16711680);
            // A null from readTypedValue is skipped; any other value is put into the store under
            // its slot and key.
            if(value != null) {
               store.putObject(1338230141 * value.slot, value.key, -1652060178);
            }
         }
      }
   }

   /**
    * Releases flagged entries in both ModelBuilder caches, holding each cache's monitor only while
    * its own releaseFlagged runs, so the two caches are never locked together.
    */
   public static void clearSharedCaches(int dummy) {
      synchronized(ModelBuilder.modelCache) {
         ModelBuilder.modelCache.releaseFlagged(-260149881);
      }

      synchronized(ModelBuilder.simpleCache) {
         ModelBuilder.simpleCache.releaseFlagged(-2055838306);
      }
   }

   /**
    * Writes one int-stack slot with the item category and three object-stack slots with, in order,
    * describeModel with 1, the display name and describeModel with 39, all derived from player.
    */
   static final void pushPlayerInfo(TimeRange player, ScriptState state, int dummy) {
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ConfigReloader.getItemCategory(player, -767689134);
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = EntryDelta.describeModel(player, (byte)1);
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ByteSetting.getDisplayName(player, -1658544126);
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = EntryDelta.describeModel(player, (byte)39);
   }

   // Levenshtein distance using two rolling rows
   public static int editDistance(CharSequence s1, CharSequence s2, int dummy) {
      // Counts the fewest single-character insertions, deletions and substitutions that turn s1
      // into s2; for "kitten" and "sitting" it returns 3 (k to s, e to i, insert g).
      int len1 = s1.length();
      int len2 = s2.length();
      // Empty input short-circuits to the other length, e.g. "" against "abc" gives 3.
      if(len1 == 0) {
         return len2;
      } else if(len2 == 0) {
         return len1;
      } else {
         int[] prev = new int[len1 + 1];
         int[] curr = new int[1 + len1];

         // Row zero is the cost from an empty prefix of s2 to each prefix of s1, which is i
         // deletions.
         for(int i = 0; i <= len1; ++i) {
            prev[i] = i;
         }

         for(int j = 1; j <= len2; ++j) {
            curr[0] = j;
            char c = s2.charAt(j - 1);

            for(int i = 1; i <= len1; ++i) {
               // Insertion or deletion from a neighbouring cell costs one; the next line adds the
               // diagonal step, which is free when the characters match.
               int cost = Math.min(1 + curr[i - 1], prev[i] + 1);
               cost = Math.min(cost, prev[i - 1] + (s1.charAt(i - 1) == c?0:1));
               curr[i] = cost;
            }

            // Swapping rows instead of allocating keeps memory at two arrays of len1 + 1. After
            // the last swap, the finished row sits in prev, which is why prev[len1] is returned.
            int[] tmp = prev;
            prev = curr;
            curr = tmp;
         }

         return prev[len1];
      }
   }

   /**
    * Takes the node stored for worldNumber from cacheTable and returns -1 when there is none or
    * when its nextDual is the head of nodeList, i.e. no entry follows it. Otherwise it returns
    * that next entry's receivedTime times a constant.
    */
   public static int getCachedWorldId(int worldNumber, byte dummy) {
      ChatMessage node = (ChatMessage)SceneObjectCache.cacheTable.takeByKey(worldNumber);
      if(node == null) {
         return -1;
      } else if(SceneObjectCache.nodeList.head == node.nextDual) {
         return -1;
      } else {
         ChatMessage entry = (ChatMessage)node.nextDual;
         return entry.receivedTime * 214524209;
      }
   }

   /**
    * Builds an OPEN_INTERFACE packet with the connection's cipher, writes one interface id from
    * the script int stack as a big-endian int, and hands it to pushSegment.
    */
   static final void handleOpenInterface(ScriptState state, int dummy) {
      int interfaceId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      OutgoingPacket message = RenderTarget.createPacket(ComponentType2.OPEN_INTERFACE, client.connection.cipher, -358502727);
      message.buffer.writeIntBE(interfaceId);
      client.connection.pushSegment(message, 1532259187);
   }
}
