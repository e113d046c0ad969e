/**
 * Gives a scene entity fixed at one tile a short path of up to four nodes that leads to it, plus
 * checks against the scene's collision map and open-tile grid. The path is built lazily. While the
 * inherited dirty flag is set, the entity's world position is turned into a tile, and that tile
 * may be moved one step in the direction held in moveFlags. findPath then fills pathNodes, and
 * pathLength caches the count. Later calls copy the cached nodes until dirty is set again. The
 * three path methods share identical logic, and so do the three isOpen checks and the two
 * open-tile lookups.
 */
public abstract class DirectionalEntity extends SceneEntityBase {
   public static final int FLAG_NORTH_EAST = 32;
   public static final int FLAG_NORTH = 2;
   public static final int FLAG_EAST = 4;
   public static final int FLAG_SOUTH = 8;
   int pathLength = 0;
   public static final int FLAG_SOUTH_EAST = 64;
   public static final int FLAG_SOUTH_WEST = 128;
   public static final int FLAG_WEST = 1;
   /**
    * Nine masks indexed by where the entity's tile lies relative to the scene base tile, three
    * columns by three rows, so a valid index is 0 to 8.
    */
   static int[] directionMasks = new int[]{19, 55, 38, 155, 255, 110, 137, 205, 76};
   /**
    * The stepping code below only accepts one of the eight single FLAG values here; any other
    * value reaching that code throws.
    */
   public short moveFlags;
   public static final int FLAG_NORTH_WEST = 16;
   /**
    * Holds the nodes written by findPath, four slots, reused on every rebuild and copied out to
    * callers.
    */
   PathNode[] pathNodes = new PathNode[4];
   public static String defaultString;

   @Override
   int collectPath(PathNode[] nodes, byte b) {
      if (this.dirty) {
         Vector3 position = this.getTransform().translation;
         // Converts world x and z to tile coordinates by right-shifting with the scene's tile
         // shift.
         int tileX = (int)position.x >> this.scene.tileShift * -405895385;
         int tileZ = (int)position.z >> this.scene.tileShift * -405895385;
         // Pick the mask for this tile's position relative to the focus tile
         int index = 0;
         // Column part of the index: 0 when the tile is left of baseX, 1 when equal, 2 when right.
         // For example, tileX equal to baseX and tileZ below baseZ gives 1 + 6 = 7.
         if (tileX == this.scene.baseX * 912745075) {
            index++;
         } else if (this.scene.baseX * 912745075 < tileX) {
            index += 2;
         }

         // Row part of the index: adds 0 when tileZ is above baseZ, 3 when equal, 6 when below.
         if (this.scene.baseZ * 2130938517 == tileZ) {
            index += 3;
         } else if (this.scene.baseZ * 2130938517 > tileZ) {
            index += 6;
         }

         int mask = directionMasks[index];
         // Step to the neighbouring tile in the flagged direction
         if ((this.moveFlags & mask) == 0) {
            // A zero mask intersection means the path target moves one tile in the flagged
            // direction. Steps toward lower coordinates need the coordinate to be above 0, and
            // steps toward higher ones need it to be within the scene size.
            if (this.moveFlags == 1 && tileX > 0) {
               tileX--;
            } else if (this.moveFlags == 4 && tileX <= this.scene.sizeX * -449433489) {
               tileX++;
            } else if (8 == this.moveFlags && tileZ > 0) {
               tileZ--;
            } else if (2 == this.moveFlags && tileZ <= this.scene.sizeY * 76669577) {
               tileZ++;
            } else if (16 == this.moveFlags && tileX > 0 && tileZ <= this.scene.sizeY * 76669577) {
               tileX--;
               tileZ++;
            } else if (32 == this.moveFlags && tileX <= this.scene.sizeX * -449433489 && tileZ <= this.scene.sizeY * 76669577) {
               tileX++;
               tileZ++;
            } else if (128 == this.moveFlags && tileX > 0 && tileZ > 0) {
               tileX--;
               tileZ--;
            } else {
               // Reached for the south-east flag, or for any flag whose step would leave the grid
               // or that is not a single direction; all cases but a valid south-east step throw.
               if (64 != this.moveFlags || tileX > this.scene.sizeX * -449433489 || tileZ <= 0) {
                  throw new RuntimeException("");
               }

               tileX++;
               tileZ--;
            }
         }

         // findPath writes into pathNodes and its count is cached, so dirty is cleared only after
         // the cache is consistent.
         this.pathLength = this.findPath(tileX, tileZ, this.pathNodes, -331245589) * 127027593;
         this.dirty = false;
      }

      // The caller's array must hold at least pathLength entries, or this loop throws
      // ArrayIndexOutOfBoundsException.
      for(int i = 0; i < this.pathLength * -466158407; i++) {
         nodes[i] = this.pathNodes[i];
      }

      return this.pathLength * -466158407;
   }

   @Override
   boolean canMoveToTile(RenderContext2 context, int i) {
      Vector3 position = this.getTransform().translation;
      return this.scene.collisionMap.isOpen(this, this.layer, (int)position.x >> -405895385 * this.scene.tileShift, (int)position.z >> -405895385 * this.scene.tileShift);
   }

   @Override
   boolean canMoveToArea(RenderContext2 context) {
      Vector3 position = this.getTransform().translation;
      return this.scene.collisionMap.isOpen(this, this.layer, (int)position.x >> -405895385 * this.scene.tileShift, (int)position.z >> -405895385 * this.scene.tileShift);
   }

   @Override
   boolean isInCollisionGrid(byte b) {
      Vector3 position = this.getTransform().translation;
      // Indexes openTiles by the tile offset from the base tile plus gridRadius, so the base tile
      // maps to [gridRadius][gridRadius]. A tile farther than the grid allows throws
      // ArrayIndexOutOfBoundsException.
      return this.scene.openTiles[this.scene.gridRadius * 1049061363 + (((int)position.x >> -405895385 * this.scene.tileShift) - 912745075 * this.scene.baseX)][((int)position.z >> -405895385 * this.scene.tileShift) - 2130938517 * this.scene.baseZ + 1049061363 * this.scene.gridRadius];
   }

   @Override
   int collect(PathNode[] nodes) {
      if (this.dirty) {
         Vector3 position = this.getTransform().translation;
         int tileX = (int)position.x >> this.scene.tileShift * -405895385;
         int tileZ = (int)position.z >> this.scene.tileShift * -405895385;
         int index = 0;
         if (tileX == this.scene.baseX * 912745075) {
            index++;
         } else if (this.scene.baseX * 912745075 < tileX) {
            index += 2;
         }

         if (this.scene.baseZ * 2130938517 == tileZ) {
            index += 3;
         } else if (this.scene.baseZ * 2130938517 > tileZ) {
            index += 6;
         }

         int mask = directionMasks[index];
         if ((this.moveFlags & mask) == 0) {
            if (this.moveFlags == 1 && tileX > 0) {
               tileX--;
            } else if (this.moveFlags == 4 && tileX <= this.scene.sizeX * -449433489) {
               tileX++;
            } else if (8 == this.moveFlags && tileZ > 0) {
               tileZ--;
            } else if (2 == this.moveFlags && tileZ <= this.scene.sizeY * 76669577) {
               tileZ++;
            } else if (16 == this.moveFlags && tileX > 0 && tileZ <= this.scene.sizeY * 76669577) {
               tileX--;
               tileZ++;
            } else if (32 == this.moveFlags && tileX <= this.scene.sizeX * -449433489 && tileZ <= this.scene.sizeY * 76669577) {
               tileX++;
               tileZ++;
            } else if (128 == this.moveFlags && tileX > 0 && tileZ > 0) {
               tileX--;
               tileZ--;
            } else {
               if (64 != this.moveFlags || tileX > this.scene.sizeX * -449433489 || tileZ <= 0) {
                  throw new RuntimeException("");
               }

               tileX++;
               tileZ--;
            }
         }

         this.pathLength = this.findPath(tileX, tileZ, this.pathNodes, -331245589) * 127027593;
         this.dirty = false;
      }

      for(int i = 0; i < this.pathLength * -466158407; i++) {
         nodes[i] = this.pathNodes[i];
      }

      return this.pathLength * -466158407;
   }

   /**
    * Narrows plane and layer to byte and flags to short, so values out of range wrap. The entity
    * starts at the given world position.
    */
   DirectionalEntity(SceneRegion region, int x, int y, int z, int plane, int layer, int flags) {
      super(region);
      this.plane = (byte)plane;
      this.layer = (byte)layer;
      this.moveFlags = (short)flags;
      this.setTransform(new Vector3(x, y, z));

      // Leaves all four path slots empty until the first rebuild fills them.
      for(int i = 0; i < 4; i++) {
         this.pathNodes[i] = null;
      }

   }

   @Override
   boolean canReachTile(RenderContext2 context) {
      Vector3 position = this.getTransform().translation;
      return this.scene.collisionMap.isOpen(this, this.layer, (int)position.x >> -405895385 * this.scene.tileShift, (int)position.z >> -405895385 * this.scene.tileShift);
   }

   @Override
   int collectPathOnce(PathNode[] nodes) {
      if (this.dirty) {
         Vector3 position = this.getTransform().translation;
         int tileX = (int)position.x >> this.scene.tileShift * -405895385;
         int tileZ = (int)position.z >> this.scene.tileShift * -405895385;
         int index = 0;
         if (tileX == this.scene.baseX * 912745075) {
            index++;
         } else if (this.scene.baseX * 912745075 < tileX) {
            index += 2;
         }

         if (this.scene.baseZ * 2130938517 == tileZ) {
            index += 3;
         } else if (this.scene.baseZ * 2130938517 > tileZ) {
            index += 6;
         }

         int mask = directionMasks[index];
         if ((this.moveFlags & mask) == 0) {
            if (this.moveFlags == 1 && tileX > 0) {
               tileX--;
            } else if (this.moveFlags == 4 && tileX <= this.scene.sizeX * -449433489) {
               tileX++;
            } else if (8 == this.moveFlags && tileZ > 0) {
               tileZ--;
            } else if (2 == this.moveFlags && tileZ <= this.scene.sizeY * 76669577) {
               tileZ++;
            } else if (16 == this.moveFlags && tileX > 0 && tileZ <= this.scene.sizeY * 76669577) {
               tileX--;
               tileZ++;
            } else if (32 == this.moveFlags && tileX <= this.scene.sizeX * -449433489 && tileZ <= this.scene.sizeY * 76669577) {
               tileX++;
               tileZ++;
            } else if (128 == this.moveFlags && tileX > 0 && tileZ > 0) {
               tileX--;
               tileZ--;
            } else {
               if (64 != this.moveFlags || tileX > this.scene.sizeX * -449433489 || tileZ <= 0) {
                  throw new RuntimeException("");
               }

               tileX++;
               tileZ--;
            }
         }

         this.pathLength = this.findPath(tileX, tileZ, this.pathNodes, -331245589) * 127027593;
         this.dirty = false;
      }

      for(int i = 0; i < this.pathLength * -466158407; i++) {
         nodes[i] = this.pathNodes[i];
      }

      return this.pathLength * -466158407;
   }

   @Override
   boolean isOnCollisionGrid() {
      // Same open-tile lookup as isInCollisionGrid, without the byte argument.
      Vector3 position = this.getTransform().translation;
      return this.scene.openTiles[this.scene.gridRadius * 1049061363 + (((int)position.x >> -405895385 * this.scene.tileShift) - 912745075 * this.scene.baseX)][((int)position.z >> -405895385 * this.scene.tileShift) - 2130938517 * this.scene.baseZ + 1049061363 * this.scene.gridRadius];
   }
}
