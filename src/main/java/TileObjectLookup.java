/**
 * Remembers a tile position, a type index and an object id, and resolves them to the scene entity
 * currently on that tile. findObject converts the position to scene-local coordinates by
 * subtracting the world map's base position. It returns null when the tile is outside the map or
 * there is no renderer. Otherwise it picks the wall, wall decoration, game object or ground
 * decoration lookup from the value getType reads out of client.rotationTable. getMatchingObject
 * and findMatchingObject accept that result only if its object id equals the stored one, so a tile
 * whose object changed yields null. The other find methods repeat findObject's logic with
 * different constant arguments.
 */
public class TileObjectLookup {

   int objectId;
   TileCoord position;
   /**
    * Not used directly as an index: getType multiplies it by a second constant before indexing
    * client.rotationTable.
    */
   int typeIndex;

   /**
    * position is kept by reference, while typeIndex and objectId are stored multiplied by
    * constants. Readers multiply them again before use, as getType and getMatchingObject do.
    */
   public TileObjectLookup(TileCoord position, int typeIndex, int reserved, int objectId) {
      this.position = position;
      this.typeIndex = typeIndex * -1912547219;
      this.objectId = objectId * 121842573;
   }

   /**
    * The rotationTable entry chooses the lookup in the find methods: 0 wall, 1 wall decoration, 2
    * game object, 3 ground decoration. Any other value gives no object.
    */
   int getType(int opaque) {
      return client.rotationTable[this.typeIndex * 1243410789];
   }

   // Returns the scene object at this position only if its id still matches.
   public SceneEntityBase getMatchingObject(int opaque) {
      // The cast assumes every non-null result is a WorldObject; any other SceneEntityBase would
      // throw ClassCastException.
      SceneEntityBase obj = this.findObject(-1855081122);
      // Returns null both when the tile is empty and when an object with a different id is found
      // there.
      return null == obj ? null : (((WorldObject) obj).getObjectId((byte) 6) != this.objectId * -2034757819 ? null : obj);
   }

   SceneEntityBase findObjectAtTile() {
      // plane is passed unchanged to the renderer lookups and is not range-checked here.
      int plane = 1794674549 * position.plane;
      TileCoord base = client.worldMap.getPosition((byte) -103);
      int localX = this.position.localX * 1288271395 - base.localX * 1288271395;
      int localY = this.position.localY * -1358567155 - base.localY * -1358567155;
      // The bounds are half-open: a localX of -1, or a localX equal to the map width, returns
      // null. A missing renderer also returns null, and in all these cases no layer is read.
      if (localX >= 0 && localY >= 0 && localX < client.worldMap.getWidthTiles((byte) -7) && localY < client.worldMap.getHeightTiles(-1370551961) && null != client.worldMap.getRenderer((byte) -1)) {
			switch(this.getType(774052768)) {
         case 0:
            return client.worldMap.getRenderer((byte) -1).getWall(plane, localX, localY, -2010688641);
         case 1:
            return client.worldMap.getRenderer((byte) -1).getWallDecoration(plane, localX, localY, -1096806327);
         case 2:
            // Only the game object lookup takes client.defaultLocFilter.
            return client.worldMap.getRenderer((byte) -1).getGameObject(plane, localX, localY, client.defaultLocFilter, -1743114992);
         case 3:
            return client.worldMap.getRenderer((byte) -1).getGroundDecoration(plane, localX, localY, 1460073284);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Reads the same rotationTable entry as getType.
    */
   int getKind() {
      return client.rotationTable[this.typeIndex * 1243410789];
   }

   /**
    * Makes the same id check as getMatchingObject, with the same WorldObject cast.
    */
   public SceneEntityBase findMatchingObject() {
      SceneEntityBase obj = this.findObject(485155704);
      return null == obj ? null : (((WorldObject) obj).getObjectId((byte) 6) != this.objectId * -2034757819 ? null : obj);
   }

   // Looks up the object of this kind at the position, relative to the scene base; null when outside the scene.
   SceneEntityBase findObject(int opaque) {
      int plane = 1794674549 * position.plane;
      // base is fetched fresh on every call, so the result follows the current map origin, not one
      // saved when the lookup was built.
      TileCoord base = client.worldMap.getPosition((byte) -58);
      // Each coordinate subtracts the base field from the position field, with both multiplied by
      // the same constant before the subtraction.
      int localX = this.position.localX * 1288271395 - base.localX * 1288271395;
      int localY = this.position.localY * -1358567155 - base.localY * -1358567155;
      if (localX >= 0 && localY >= 0 && localX < client.worldMap.getWidthTiles((byte) 12) && localY < client.worldMap.getHeightTiles(1625785358) && null != client.worldMap.getRenderer((byte) -1)) {
			// getType is evaluated only after the bounds check, so rotationTable is read only for
			// tiles inside the map.
			switch(this.getType(1717106579)) {
         case 0:
            return client.worldMap.getRenderer((byte) -1).getWall(plane, localX, localY, -172649104);
         case 1:
            return client.worldMap.getRenderer((byte) -1).getWallDecoration(plane, localX, localY, 1535262942);
         case 2:
            return client.worldMap.getRenderer((byte) -1).getGameObject(plane, localX, localY, client.defaultLocFilter, -1743114992);
         case 3:
            return client.worldMap.getRenderer((byte) -1).getGroundDecoration(plane, localX, localY, 160190150);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Repeats findObject step for step; only the constant arguments differ.
    */
   SceneEntityBase findObjectAtOffset() {
      int plane = 1794674549 * position.plane;
      TileCoord base = client.worldMap.getPosition((byte) -109);
      int localX = this.position.localX * 1288271395 - base.localX * 1288271395;
      int localY = this.position.localY * -1358567155 - base.localY * -1358567155;
      if (localX >= 0 && localY >= 0 && localX < client.worldMap.getWidthTiles((byte) 30) && localY < client.worldMap.getHeightTiles(-779157724) && null != client.worldMap.getRenderer((byte) -1)) {
			switch(this.getType(660285797)) {
         case 0:
            return client.worldMap.getRenderer((byte) -1).getWall(plane, localX, localY, -1533304958);
         case 1:
            return client.worldMap.getRenderer((byte) -1).getWallDecoration(plane, localX, localY, 1326341738);
         case 2:
            return client.worldMap.getRenderer((byte) -1).getGameObject(plane, localX, localY, client.defaultLocFilter, -1743114992);
         case 3:
            return client.worldMap.getRenderer((byte) -1).getGroundDecoration(plane, localX, localY, -258833776);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Repeats findObject step for step, including the half-open bounds check and the null result
    * outside the map.
    */
   SceneEntityBase findObjectInScene() {
      int plane = 1794674549 * position.plane;
      TileCoord base = client.worldMap.getPosition((byte) -4);
      int localX = this.position.localX * 1288271395 - base.localX * 1288271395;
      int localY = this.position.localY * -1358567155 - base.localY * -1358567155;
      if (localX >= 0 && localY >= 0 && localX < client.worldMap.getWidthTiles((byte) -16) && localY < client.worldMap.getHeightTiles(538570971) && null != client.worldMap.getRenderer((byte) -1)) {
			switch(this.getType(1749488096)) {
         case 0:
            return client.worldMap.getRenderer((byte) -1).getWall(plane, localX, localY, 1945929126);
         case 1:
            return client.worldMap.getRenderer((byte) -1).getWallDecoration(plane, localX, localY, -1386275902);
         case 2:
            return client.worldMap.getRenderer((byte) -1).getGameObject(plane, localX, localY, client.defaultLocFilter, -1743114992);
         case 3:
            return client.worldMap.getRenderer((byte) -1).getGroundDecoration(plane, localX, localY, 889904264);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Repeats findObject step for step, with the same four layer cases and the same null default.
    */
   SceneEntityBase findObjectInLevel() {
      int plane = 1794674549 * position.plane;
      TileCoord base = client.worldMap.getPosition((byte) -82);
      int localX = this.position.localX * 1288271395 - base.localX * 1288271395;
      int localY = this.position.localY * -1358567155 - base.localY * -1358567155;
      if (localX >= 0 && localY >= 0 && localX < client.worldMap.getWidthTiles((byte) -92) && localY < client.worldMap.getHeightTiles(-853470212) && null != client.worldMap.getRenderer((byte) -1)) {
			switch(this.getType(1281110978)) {
         case 0:
            return client.worldMap.getRenderer((byte) -1).getWall(plane, localX, localY, -1927780367);
         case 1:
            return client.worldMap.getRenderer((byte) -1).getWallDecoration(plane, localX, localY, 2090128998);
         case 2:
            return client.worldMap.getRenderer((byte) -1).getGameObject(plane, localX, localY, client.defaultLocFilter, -1743114992);
         case 3:
            return client.worldMap.getRenderer((byte) -1).getGroundDecoration(plane, localX, localY, 1163270025);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Repeats findObject step for step; the game object case again passes client.defaultLocFilter.
    */
   SceneEntityBase findObjectInRegion() {
      int plane = 1794674549 * position.plane;
      TileCoord base = client.worldMap.getPosition((byte) -27);
      int localX = this.position.localX * 1288271395 - base.localX * 1288271395;
      int localY = this.position.localY * -1358567155 - base.localY * -1358567155;
      if (localX >= 0 && localY >= 0 && localX < client.worldMap.getWidthTiles((byte) 24) && localY < client.worldMap.getHeightTiles(-1252932431) && null != client.worldMap.getRenderer((byte) -1)) {
			switch(this.getType(607587676)) {
         case 0:
            return client.worldMap.getRenderer((byte) -1).getWall(plane, localX, localY, 765409742);
         case 1:
            return client.worldMap.getRenderer((byte) -1).getWallDecoration(plane, localX, localY, -1226553420);
         case 2:
            return client.worldMap.getRenderer((byte) -1).getGameObject(plane, localX, localY, client.defaultLocFilter, -1743114992);
         case 3:
            return client.worldMap.getRenderer((byte) -1).getGroundDecoration(plane, localX, localY, 24454093);
         default:
            return null;
         }
      } else {
         return null;
      }
   }

   /**
    * Pops one packed int, which selects the widget through getWidgetForId. Its top 16 bits select
    * the entry of PackedBitsChange.scriptContexts; for example, 196613 >> 16 gives index 3. A
    * negative value shifts to a negative index and throws ArrayIndexOutOfBoundsException.
    */
   static final void runScriptCommand(ScriptState state, int opaque) {
      int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      MarkupTextRenderer.popStringAndSetResult(AbstractInterfaceOverlay.getWidgetForId(packed, -1627960251), PackedBitsChange.scriptContexts[packed >> 16], state, -315071301);
   }

   /**
    * Sums one item parameter over the slots of the container found for slotKey and alternate, and
    * returns 0 when there is no container.
    */
   public static int countMatchingItems(int slotKey, int statId, boolean multiplyByCount, boolean alternate, byte dummy) {
      ItemContainer slot = TooltipRenderer.getCachedEntry(slotKey, alternate, -1025875949);
      if(null == slot) {
         return 0;
      } else {
         int total = 0;

         // The loop walks itemIds and reads itemCounts at the same index, so itemCounts must be at
         // least as long as itemIds.
         for(int index = 0; index < slot.itemIds.length; ++index) {
            // Negative ids, and ids at or beyond the item pool's size, are skipped and add
            // nothing.
            if(slot.itemIds[index] >= 0 && slot.itemIds[index] < 965776217 * ArchiveCache.sharedPool.dataSize) {
               // Each item's value for statId is read with the parameter definition's default
               // value passed alongside as a fallback argument.
               int count = ArchiveCache.sharedPool.getItemDefinition(slot.itemIds[index], (byte) -46).getParam(statId, 365918219 * ClientStateController.paramEntryLoader.getParamDefinition(statId, -1120634351).defaultValue, 1810469564);
               // With multiplyByCount, each slot adds its count times its value. Counts 2 and 1
               // with values 5 and 7 give 2*5 + 1*7 = 17; without it the total is 5 + 7 = 12. The
               // sums are plain int arithmetic and wrap on overflow.
               if(multiplyByCount) {
                  total += slot.itemCounts[index] * count;
               } else {
                  total += count;
               }
            }
         }

         return total;
      }
   }
}
