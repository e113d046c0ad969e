/*
 * Keeps a byte of flag bits for each level and tile in tileFlags, indexed [level][x][y], and
 * answers level questions from it. resolveLevel and its copies map a level to the level a tile
 * counts as; the reach checks compare that with a target level. The bridge and elevated checks
 * test bit 2 on level 1 or level 3, with bounds checks. markReachableTiles walks the world map's
 * tiles through canReachChecked and hands the scene objects it finds to
 * MotionState.pushScriptState. Static helpers also draw a bounded random int, compute a frame
 * delay, choose a resource handle and write a script stack value.
 */
import java.util.Random;

public class TileFlagMap {

   /**
    * The constructor makes it rectangular, so the clear loops can take the x and y sizes from
    * level 0 and still cover every level.
    */
   public byte[][][] tileFlags;

   public static final int TILE_FLAG_A = 4;
   static final int TILE_FLAG_B = 2;
   /**
    * Bit 2 has several roles: on level 0 it makes the reach checks pass, on level 1 it lowers the
    * resolved level and marks bridge tiles, and on level 3 it marks the tiles isElevatedTile
    * reports.
    */
   static final int TILE_FLAG_C = 2;
   public static final int TILE_FLAG_D = 8;
   static final int TILE_FLAG_E = 16;
   public static final int TILE_FLAG_F = 2;
   /**
    * The Random nextBoundedInt falls back to, created on first use under randomLock.
    */
   static Random sharedRandom;
   /**
    * Guards the lazy creation of sharedRandom, so threads that all see it null still create only
    * one Random.
    */
   static Object randomLock = new Object();

   /**
    * Divides 1000000000 by the product of targetFrameNanos and a constant using long integer
    * division; a product of zero throws ArithmeticException.
    */
   public static final int getFrameDelay(int unused) {
      return (int)(1000000000L / (CacheFileHolder.targetFrameNanos * 1289001860452101193L));
   }

   /**
    * Returns null when no renderer is set. Otherwise, true for asRequest gives a CacheLoadTask,
    * and false gives a CachedResource that also receives the cache.
    */
   public static ResourceHandle createDrawable(ArchiveCache archive, int id, ResourceListener listener, boolean asRequest,
                                               LinkedCache cache, byte unused) {
      return null != RendererFacade.renderer
              ? (asRequest
              ? new CacheLoadTask(archive, id, RendererFacade.renderer, listener)
              : new CachedResource(archive, id, RendererFacade.renderer, listener, cache))
              : null;
   }

   static final void pushStackValue(ScriptState state, int unused) {
      // Moves the int stack pointer by a constant and stores the lodges setting's value one below
      // the scaled pointer.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.lodges.getValue((byte)57);
   }

   /**
    * Uses sharedRandom when random is null. A bound of zero or less throws
    * IllegalArgumentException before any value is drawn.
    */
   public static int nextBoundedInt(Random random, int bound, int unused) {
      if(null == random) {
         // Double-checked creation: the read without the lock skips locking once sharedRandom
         // exists, and the second check under the lock stops a second Random from being made.
         random = sharedRandom;
         if(random == null) {
            synchronized(randomLock) {
               if(null == sharedRandom) {
                  sharedRandom = new Random();
               }

               random = sharedRandom;
            }
         }
      }

      if(bound <= 0) {
         throw new IllegalArgumentException();
      } else if(PlayerVarStore.isPowerOfTwo(bound, (byte)0)) {
         // Treats nextInt as an unsigned 32-bit number and keeps the high 32 bits of bound times
         // it, giving 0 to bound - 1. For example, with bound 8 and nextInt -2147483648 (unsigned
         // 2147483648), the product 17179869184 shifted right by 32 gives 4.
         return (int)((long) bound * ((long)random.nextInt() & 4294967295L) >> 32);
      } else {
         // reject values above the largest multiple of bound to avoid modulo bias
         int limit = -2147483648 - (int)(4294967296L % (long) bound);

         // limit works out to 2^31 minus the remainder of 2^32 by bound, after int wrap-around.
         // For bound 3 the remainder is 1, so limit is 2147483647 and only that one value is drawn
         // again, which leaves 2^32 - 1 accepted values, a multiple of 3.
         int value;
         do {
            value = random.nextInt();
         } while(value >= limit);

         return ObjectDef.wrapIndex(value, bound, 1103411618);
      }
   }

   // flag 8 forces level 0; flag 2 on level 1 lowers the level by one
   int resolveLevel(int level, int x, int y, int unused) {
      if((this.tileFlags[level][x][y] & TILE_FLAG_D) != 0) {
         return 0;
      } else {
         // Only level 1's bit 2 is checked, whatever level was asked for, and level 0 is never
         // lowered. Example: level 2 with no bit 8 there and bit 2 set on level 1 resolves to 1.
         return level > 0 && (this.tileFlags[1][x][y] & TILE_FLAG_C) != 0
                 ? level - 1
                 : level;
      }
   }

   /**
    * Bit 2 on the tile's level 0 passes whatever the levels are, and bit 16 on the given level
    * fails before any resolving. Example: target 0, level 1, level 0 flags 0 and level 1 flags 2
    * resolve to 0, so the method returns true.
    */
   public boolean isReachableFrom(int targetLevel, int level, int x, int y) {
      if((this.tileFlags[0][x][y] & 2) != 0) {
         return true;
      }

      if((this.tileFlags[level][x][y] & TILE_FLAG_E) != 0) {
         return false;
      }

      // resolved level must match target level
      int lvl = this.resolveLevel(level, x, y, -2119025464);
      return lvl == targetLevel;
   }
   /**
    * Same three checks in the same order as isReachableFrom; canReachChecked below repeats them
    * and is the version markReachableTiles calls.
    */
   public boolean canReachTarget(int targetLevel, int level, int x, int y) {
      if((this.tileFlags[0][x][y] & 2) != 0) return true;
      if((this.tileFlags[level][x][y] & TILE_FLAG_E) != 0) return false;
      return this.resolveLevel(level, x, y, -2081917239) == targetLevel;
   }
   public boolean canReachChecked(int targetLevel, int level, int x, int y, byte unused) {
      if((this.tileFlags[0][x][y] & 2) != 0) return true;
      if((this.tileFlags[level][x][y] & TILE_FLAG_E) != 0) return false;
      return this.resolveLevel(level, x, y, -2109114396) == targetLevel;
   }

   /**
    * Same rules as resolveLevel: bit 8 on the given level gives 0, and bit 2 on level 1 lowers a
    * positive level by one.
    */
   int resolveLevelCached(int level, int x, int y) {
      if((this.tileFlags[level][x][y] & TILE_FLAG_D) != 0) {
         return 0;
      } else {
         return level > 0 && (this.tileFlags[1][x][y] & TILE_FLAG_C) != 0
                 ? level - 1
                 : level;
      }
   }

   int resolveLevelAt(int level, int x, int y) {
      if((this.tileFlags[level][x][y] & TILE_FLAG_D) != 0) {
         return 0;
      } else {
         return level > 0 && (this.tileFlags[1][x][y] & TILE_FLAG_C) != 0
                 ? level - 1
                 : level;
      }
   }

   /**
    * Out-of-range x or y returns false instead of throwing, but the map needs at least two levels,
    * since tileFlags[1] is read before the range checks; the two copies below behave the same.
    */
   public boolean isBridgeTileAt(int x, int y) {
      if(x >= 0 && y >= 0 && x < this.tileFlags[1].length && y < this.tileFlags[1][x].length) {
         return (this.tileFlags[1][x][y] & 2) != 0;
      } else {
         return false;
      }
   }

   public boolean isBridgeTileCheck(int x, int y) {
      if(x >= 0 && y >= 0 && x < this.tileFlags[1].length && y < this.tileFlags[1][x].length) {
         return (this.tileFlags[1][x][y] & 2) != 0;
      } else {
         return false;
      }
   }

   public boolean isBridgeTileChecked(int x, int y, byte unused) {
      if(x >= 0 && y >= 0 && x < this.tileFlags[1].length && y < this.tileFlags[1][x].length) {
         return (this.tileFlags[1][x][y] & 2) != 0;
      } else {
         return false;
      }
   }

   /**
    * Same test on level 3, so the map needs at least four levels; the two copies below behave the
    * same.
    */
   public boolean isElevatedTile(int x, int y, byte unused) {
      if(x >= 0 && y >= 0 && x < this.tileFlags[3].length && y < this.tileFlags[3][x].length) {
         return (this.tileFlags[3][x][y] & 2) != 0;
      } else {
         return false;
      }
   }

   public boolean isElevatedTileCheck(int x, int y) {
      if(x >= 0 && y >= 0 && x < this.tileFlags[3].length && y < this.tileFlags[3][x].length) {
         return (this.tileFlags[3][x][y] & 2) != 0;
      } else {
         return false;
      }
   }

   public boolean isElevatedTileAt(int x, int y) {
      if(x >= 0 && y >= 0 && x < this.tileFlags[3].length && y < this.tileFlags[3][x].length) {
         return (this.tileFlags[3][x][y] & 2) != 0;
      } else {
         return false;
      }
   }

   /**
    * Zeroes every flag on every level; clearFlags and clearFlagsAll below do exactly the same.
    */
   public void resetFlags() {
      for(int level = 0; level < this.tileFlags.length; ++level) {
         for(int x = 0; x < this.tileFlags[0].length; ++x) {
            for(int y = 0; y < this.tileFlags[0][0].length; ++y) {
               this.tileFlags[level][x][y] = 0;
            }
         }
      }

   }

   public void clearFlags(int unused) {
      for(int level = 0; level < this.tileFlags.length; ++level) {
         for(int x = 0; x < this.tileFlags[0].length; ++x) {
            for(int y = 0; y < this.tileFlags[0][0].length; ++y) {
               this.tileFlags[level][x][y] = 0;
            }
         }
      }

   }

   public void clearFlagsAll() {
      for(int level = 0; level < this.tileFlags.length; ++level) {
         for(int x = 0; x < this.tileFlags[0].length; ++x) {
            for(int y = 0; y < this.tileFlags[0][0].length; ++y) {
               this.tileFlags[level][x][y] = 0;
            }
         }
      }

   }

   /**
    * The sizes are used as given, and every flag starts at 0.
    */
   public TileFlagMap(int levels, int width, int length) {
      this.tileFlags = new byte[levels][width][length];
   }

   /**
    * Resets MinimapRenderer.overlayCount, then, for every tile of the world map, visits levels
    * from startLevel up to plane + 1, capped at 3. plane is both the top of that range and the
    * target level passed to canReachChecked.
    */
   static void markReachableTiles(int plane, int unused) {
      MinimapRenderer.overlayCount = 0;
      int sizeX = client.worldMap.getWidthTiles((byte)33);
      int sizeY = client.worldMap.getHeightTiles(435846553);
      TileFlagMap collisionMap = client.worldMap.getTileFlagMap(-926237044);
      SceneData region = client.worldMap.getRenderer((byte)-1);
      LocDefinitionLoader locLoader = ArchiveLoader.sharedState;
      int startLevel = plane;
      if(ComponentLoader.localPlayer != null) {
         // The local player's first path tile is divided by 8 (shift by 3) to index blockedTiles;
         // for example, tile x 100 becomes 12. A marked entry that is in range starts the walk at
         // level 0 instead of at plane.
         int tileX = ComponentLoader.localPlayer.pathTileX[0] >> 3;
         int tileY = ComponentLoader.localPlayer.pathTileZ[0] >> 3;
         if(tileX >= 0 && tileX < MinimapRenderer.blockedTiles.length && tileY >= 0 && tileY < MinimapRenderer.blockedTiles[tileX].length && MinimapRenderer.blockedTiles[tileX][tileY]) {
            startLevel = 0;
         }
      }

      for(int x = 0; x < sizeX; ++x) {
         for(int y = 0; y < sizeY; ++y) {
            for(int level = startLevel; level <= plane + 1 && level <= 3; ++level) {
               // Levels below plane are taken without a reach check; plane and plane + 1 are taken
               // only when canReachChecked resolves them to plane.
               if(level < plane || collisionMap.canReachChecked(plane, level, x, y, (byte)96)) {
                  SceneObject overlay = (SceneObject) region.getWall(level, x, y, 1164604984);
                  // The object kinds are tried in the order wall, game object, wall decoration,
                  // ground decoration, and the first one for which pushScriptState returns true
                  // ends the chain for that level.
                  if(!MotionState.pushScriptState(overlay, locLoader, x, y, (short)-1378)) {
                     SceneObject loc = (SceneObject) region.getGameObject(level, x, y, client.defaultLocFilter, -1743114992);
                     if(!MotionState.pushScriptState(loc, locLoader, x, y, (short)-8695)) {
                        SceneObject wall = (SceneObject) region.getWallDecoration(level, x, y, -1280554383);
                        if(!MotionState.pushScriptState(wall, locLoader, x, y, (short)-17647)) {
                           SceneObject decoration = (SceneObject) region.getGroundDecoration(level, x, y, -814468246);
                           MotionState.pushScriptState(decoration, locLoader, x, y, (short)-25149);
                        }
                     }
                  }
               }
            }
         }
      }

   }
}
