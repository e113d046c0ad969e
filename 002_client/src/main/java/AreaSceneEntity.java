/**
 * Models a scene object that covers a tile rectangle from minX,minY to maxX,maxY on one plane and
 * answers the scene's queries about it. The three collect methods share one cached result. When
 * ownersDirty is set, they scan the plane's decorTiles over the clamped rectangle and gather up to
 * four distinct decor owners into foundSlots. They may then prune those owners against two
 * neighbouring tiles chosen by mode, clear the flag and copy the cache out. The hasOpenTile
 * methods map the rectangle into the scene's focus-centred openTiles grid and report whether any
 * covered tile is open. The testBounds methods pass the rectangle, drawPlane and a projection for
 * the render context to the scene's areaTester.
 */
public abstract class AreaSceneEntity extends SceneEntityBase {
   /**
    * Selects the neighbour filter: 0 keeps every collected owner, 1 picks neighbour tiles with the
    * toMinY > toMinX test, and any other value uses the toMinY > -toMinX test.
    */
   byte mode;
   public short maxX;
   public short maxY;
   public short minX;
   public short minY;
   public boolean blocking;
   // stored scrambled by a multiplier; the real count is foundCount * -1155020759
   int foundCount = 0;
   /**
    * Cache of the owners found by the last scan; after a scan, slots at or past the decoded count
    * are null, and the array length caps a scan at four owners.
    */
   DecorOwner[] foundSlots = new DecorOwner[4];

   @Override
   int collectOwners(DecorOwner[] out, byte dummy) {
      // Rescans only when flagged; otherwise the slots cached by the previous scan are returned
      // unchanged.
      if (this.ownersDirty) {
         this.foundCount = 0;
         // Clamps the rectangle to the plane's tile arrays so that negative or oversized bounds
         // cannot index outside them; the Y limit comes from the first clamped column, so every
         // column is taken to be that long.
         int minX = Math.max(0, this.minX);
         int maxX = Math.min(this.scene.decorTiles[this.plane].length - 1, this.maxX);
         int minY = Math.max(0, this.minY);
         int maxY = Math.min(this.scene.decorTiles[this.plane][minX].length - 1, this.maxY);

         scan:
         for (; minX <= maxX; ++minX, minY = Math.max(0, this.minY)) {
            while (minY <= maxY) {
               // each tile packs up to four 1-based 16-bit decor indices
               long decors = this.scene.decorTiles[this.plane][minX][minY];
               long decorShift = 0L;

               // Reads ids from the low 16 bits upward; a zero id or a shift past 48 ends the
               // tile. For example, a tile holding 0x0000000000050003 yields id 3 and then id 5,
               // which look up decorTable[2] and decorTable[4], and the zero in the third field
               // moves the scan to the next tile.
               while (true) {
                  if (decorShift <= 48L) {
                     int nextDecorId = (int)(decors >>> (int)decorShift & 65535L);
                     if (nextDecorId > 0) {
                        Decor decor = this.scene.decorTable[nextDecorId - 1];
                        boolean skip = false;

                        // This linear search keeps foundSlots free of duplicates, so an owner
                        // whose decor spans several tiles, or several fields of one tile, is
                        // recorded once.
                        for(int i = 0; i < this.foundCount * -1155020759; ++i) {
                           if (decor.owner == this.foundSlots[i]) {
                              skip = true;
                              break;
                           }
                        }

                        if (skip) {
                           decorShift += 16L;
                           continue;
                        }

                        // The encoded addition advances the count, and the new decoded count minus
                        // one is the slot this owner takes.
                        this.foundSlots[(this.foundCount += 2112902169) * -1155020759 - 1] = decor.owner;
                        // Once four owners are held, the whole scan stops because foundSlots has
                        // no room for a fifth, and later tiles are never read.
                        if (4 == this.foundCount * -1155020759) {
                           break scan;
                        }

                        decorShift += 16L;
                        continue;
                     }
                  }

                  // Reached when the tile has no more ids: advance Y and leave the inner loop so
                  // the while loop re-tests the cursor against maxY.
                  ++minY;
                  break;
               }
            }
         }

         // Nulls the unused tail so owners from an earlier, larger scan do not linger in the
         // cache.
         for(int slot = -1155020759 * this.foundCount; slot < 4; ++slot) {
            this.foundSlots[slot] = null;
         }

         if (0 != this.mode) {
            // The offsets of the rectangle's min corner from the scene focus decide which side the
            // two neighbour tiles lie on.
            int toMinX = this.minX - 912745075 * this.scene.focusX;
            int toMinY = this.minY - this.scene.focusY * 2130938517;
            int baseX;
            int baseY;
            int nextX;
            int nextY;
            // Example: with toMinX 2 and toMinY 5, mode 1 picks base (minX, minY-1) and next
            // (minX+1, minY); any other mode finds 5 > -2 and picks base (minX, minY-1) and next
            // (minX-1, minY).
            if (this.mode == 1) {
               if (toMinY > toMinX) {
                  baseX = this.minX;
                  baseY = this.minY - 1;
                  nextX = this.minX + 1;
                  nextY = this.minY;
               } else {
                  baseX = this.minX;
                  baseY = 1 + this.minY;
                  nextX = this.minX - 1;
                  nextY = this.minY;
               }
            } else if (toMinY > -toMinX) {
               baseX = this.minX;
               baseY = this.minY - 1;
               nextX = this.minX - 1;
               nextY = this.minY;
            } else {
               baseX = this.minX;
               baseY = this.minY + 1;
               nextX = 1 + this.minX;
               nextY = this.minY;
            }

            // drop owners that appear on neither neighbouring tile
            for(int slot = 0; slot < -1155020759 * this.foundCount; ++slot) {
               // The base tile's ids are consumed from the low 16 bits until the remaining value
               // is zero, stopping early once one matches this slot's owner.
               long decors = this.scene.decorTiles[this.plane][baseX][baseY];
               boolean found = false;

               while(decors != 0L) {
                  Decor decor = this.scene.decorTable[(int)((decors & 65535L) - 1L)];
                  decors >>>= 16;
                  if (decor.owner == this.foundSlots[slot]) {
                     found = true;
                     break;
                  }
               }

               if (!found) {
                  // The second tile is searched only when the base tile lacks the owner; running
                  // out of ids there removes the owner.
                  decors = this.scene.decorTiles[this.plane][nextX][nextY];
                  Decor decor;

                  do {
                     if (0L == decors) {
                        // Shifts later owners down one slot to close the gap, then lowers the
                        // encoded count and steps slot back so that the owner moved into this slot
                        // is checked too.
                        for(int j = slot; j < this.foundCount * -1155020759 - 1; ++j) {
                           this.foundSlots[j] = this.foundSlots[j + 1];
                        }

                        this.foundCount -= 2112902169;
                        --slot;
                        break;
                     }

                     decor = this.scene.decorTable[(int)((decors & 65535L) - 1L)];
                     decors >>>= 16;
                  } while(decor.owner != this.foundSlots[slot]);
               }
            }
         }

         // Clearing the flag makes later calls reuse this result until ownersDirty is set again.
         this.ownersDirty = false;
      }

      // The caller's array must hold at least the count, which is at most four; entries past it
      // are left as they were.
      for(int i = 0; i < this.foundCount * -1155020759; ++i) {
         out[i] = this.foundSlots[i];
      }

      // Returns how many owners were written to out.
      return -1155020759 * this.foundCount;
   }

   @Override
   int collectOwnersDefault(DecorOwner[] out) {
      // Runs the same scan, tail clearing and neighbour filter as collectOwners on the same cache
      // and flag, so whichever collect method runs first after the flag is set fills foundSlots
      // for all three.
      if (this.ownersDirty) {
         this.foundCount = 0;
         // In this copy the local maxX and maxY hold the clamped lower bounds and act as cursors,
         // while minX and minY hold the clamped upper bounds.
         int maxX = Math.max(0, this.minX);
         int minX = Math.min(this.scene.decorTiles[this.plane].length - 1, this.maxX);
         int maxY = Math.max(0, this.minY);
         int minY = Math.min(this.scene.decorTiles[this.plane][maxX].length - 1, this.maxY);

         scan:
         for (; maxX <= minX; ++maxX, maxY = Math.max(0, this.minY)) {
            while (maxY <= minY) {
               long decors = this.scene.decorTiles[this.plane][maxX][maxY];
               long decorShift = 0L;

               while (true) {
                  if (decorShift <= 48L) {
                     int nextDecorId = (int)(decors >>> (int)decorShift & 65535L);
                     if (nextDecorId > 0) {
                        Decor decor = this.scene.decorTable[nextDecorId - 1];
                        boolean skip = false;

                        for(int i = 0; i < this.foundCount * -1155020759; ++i) {
                           if (decor.owner == this.foundSlots[i]) {
                              skip = true;
                              break;
                           }
                        }

                        if (skip) {
                           decorShift += 16L;
                           continue;
                        }

                        // As in collectOwners, the encoded addition advances the count and the
                        // decoded count minus one indexes the slot just claimed.
                        this.foundSlots[(this.foundCount += 2112902169) * -1155020759 - 1] = decor.owner;
                        if (4 == this.foundCount * -1155020759) {
                           break scan;
                        }

                        decorShift += 16L;
                        continue;
                     }
                  }

                  ++maxY;
                  break;
               }
            }
         }

         for(int slot = -1155020759 * this.foundCount; slot < 4; ++slot) {
            this.foundSlots[slot] = null;
         }

         // The neighbour tiles come from mode and the focus offsets exactly as in collectOwners.
         if (0 != this.mode) {
            int toMinX = this.minX - 912745075 * this.scene.focusX;
            int toMinY = this.minY - this.scene.focusY * 2130938517;
            int baseX;
            int baseY;
            int nextX;
            int nextY;
            if (this.mode == 1) {
               if (toMinY > toMinX) {
                  baseX = this.minX;
                  baseY = this.minY - 1;
                  nextX = this.minX + 1;
                  nextY = this.minY;
               } else {
                  baseX = this.minX;
                  baseY = 1 + this.minY;
                  nextX = this.minX - 1;
                  nextY = this.minY;
               }
            } else if (toMinY > -toMinX) {
               baseX = this.minX;
               baseY = this.minY - 1;
               nextX = this.minX - 1;
               nextY = this.minY;
            } else {
               baseX = this.minX;
               baseY = this.minY + 1;
               nextX = 1 + this.minX;
               nextY = this.minY;
            }

            // An owner is removed unless it appears on baseX,baseY or on nextX,nextY; removal
            // shifts the later slots down and re-checks the same index.
            for(int slot = 0; slot < -1155020759 * this.foundCount; ++slot) {
               long decors = this.scene.decorTiles[this.plane][baseX][baseY];
               boolean found = false;

               while(decors != 0L) {
                  Decor decor = this.scene.decorTable[(int)((decors & 65535L) - 1L)];
                  decors >>>= 16;
                  if (decor.owner == this.foundSlots[slot]) {
                     found = true;
                     break;
                  }
               }

               if (!found) {
                  decors = this.scene.decorTiles[this.plane][nextX][nextY];
                  Decor decor;

                  do {
                     if (0L == decors) {
                        for(int j = slot; j < this.foundCount * -1155020759 - 1; ++j) {
                           this.foundSlots[j] = this.foundSlots[j + 1];
                        }

                        this.foundCount -= 2112902169;
                        --slot;
                        break;
                     }

                     decor = this.scene.decorTable[(int)((decors & 65535L) - 1L)];
                     decors >>>= 16;
                  } while(decor.owner != this.foundSlots[slot]);
               }
            }
         }

         // Clearing the flag here also serves the other two collect methods, since they read the
         // same flag.
         this.ownersDirty = false;
      }

      for(int i = 0; i < this.foundCount * -1155020759; ++i) {
         out[i] = this.foundSlots[i];
      }

      return -1155020759 * this.foundCount;
   }

   void onInit() {
   }

   /**
    * The bounds are narrowed to short, so values outside the short range wrap; minY is taken from
    * topTekZ and maxY from bottomtekZ.
    */
   AreaSceneEntity(SceneRegion scene, int id, int runetek5Id, int x, int y, int z, int bottomtekX, int toptekX, int topTekZ, int bottomtekZ, boolean blocking, byte mode) {
      super(scene);
      // plane selects the decorTiles layer scanned by the collect methods, while drawPlane is what
      // the bounds tests pass to the area tester.
      this.plane = (byte)id;
      this.drawPlane = (byte)runetek5Id;
      this.setPosition(new Vector3(x, y, z));
      this.minX = (short)bottomtekX;
      this.maxX = (short)toptekX;
      this.minY = (short)topTekZ;
      this.maxY = (short)bottomtekZ;
      this.blocking = blocking;
      this.mode = mode;

      // Starts with an empty owner cache; foundCount is already zero from its initializer.
      for(int i = 0; i < 4; ++i) {
         this.foundSlots[i] = null;
      }

   }

   @Override
   boolean hasOpenTile(byte dummy) {
      // Walks the unclamped rectangle; tiles that fall outside the openTiles window are skipped
      // rather than clamped.
      for(int x = this.minX; x <= this.maxX; ++x) {
         for(int y = this.minY; y <= this.maxY; ++y) {
            // Maps a world tile into the focus-centred grid by subtracting the focus and adding
            // the view radius. For example, with focus X read as 100 and radius as 25, x = 110
            // gives index 35, and x = 70 gives -5, which is skipped.
            int ty = x - 912745075 * this.scene.focusX + this.scene.viewRadius * 1049061363;
            // openTiles.length bounds both indices, so the grid is treated as square.
            if (ty >= 0 && ty < this.scene.openTiles.length) {
               ty = y - 2130938517 * this.scene.focusY + this.scene.viewRadius * 1049061363;
               if (ty >= 0 && ty < this.scene.openTiles.length && this.scene.openTiles[x - 912745075 * this.scene.focusX + this.scene.viewRadius * 1049061363][y - 2130938517 * this.scene.focusY + this.scene.viewRadius * 1049061363]) {
                  // Returns on the first open tile; an inverted rectangle, or one wholly outside
                  // the grid, yields false.
                  return true;
               }
            }
         }
      }

      return false;
   }

   void onStep(int cycleDelta) {
   }

   void onClear() {
   }

   @Override
   int collectOwnersSecondary(DecorOwner[] out) {
      // Third copy of the cached owner scan, using the same variable layout as
      // collectOwnersDefault.
      if (this.ownersDirty) {
         this.foundCount = 0;
         int maxX = Math.max(0, this.minX);
         int minX = Math.min(this.scene.decorTiles[this.plane].length - 1, this.maxX);
         int maxY = Math.max(0, this.minY);
         int minY = Math.min(this.scene.decorTiles[this.plane][maxX].length - 1, this.maxY);

         scan:
         for (; maxX <= minX; ++maxX, maxY = Math.max(0, this.minY)) {
            while (maxY <= minY) {
               long decors = this.scene.decorTiles[this.plane][maxX][maxY];
               long decorShift = 0L;

               while (true) {
                  if (decorShift <= 48L) {
                     int nextDecorId = (int)(decors >>> (int)decorShift & 65535L);
                     if (nextDecorId > 0) {
                        Decor decor = this.scene.decorTable[nextDecorId - 1];
                        boolean skip = false;

                        for(int i = 0; i < this.foundCount * -1155020759; ++i) {
                           if (decor.owner == this.foundSlots[i]) {
                              skip = true;
                              break;
                           }
                        }

                        if (skip) {
                           decorShift += 16L;
                           continue;
                        }

                        // The count advances and the new owner lands in the last used slot, as in
                        // the other two collect methods.
                        this.foundSlots[(this.foundCount += 2112902169) * -1155020759 - 1] = decor.owner;
                        if (4 == this.foundCount * -1155020759) {
                           break scan;
                        }

                        decorShift += 16L;
                        continue;
                     }
                  }

                  ++maxY;
                  break;
               }
            }
         }

         for(int slot = -1155020759 * this.foundCount; slot < 4; ++slot) {
            this.foundSlots[slot] = null;
         }

         // Neighbour selection here matches the other two collect methods, so all three leave the
         // same cache contents.
         if (0 != this.mode) {
            int toMinX = this.minX - 912745075 * this.scene.focusX;
            int toMinY = this.minY - this.scene.focusY * 2130938517;
            int baseX;
            int baseY;
            int nextX;
            int nextY;
            if (this.mode == 1) {
               if (toMinY > toMinX) {
                  baseX = this.minX;
                  baseY = this.minY - 1;
                  nextX = this.minX + 1;
                  nextY = this.minY;
               } else {
                  baseX = this.minX;
                  baseY = 1 + this.minY;
                  nextX = this.minX - 1;
                  nextY = this.minY;
               }
            } else if (toMinY > -toMinX) {
               baseX = this.minX;
               baseY = this.minY - 1;
               nextX = this.minX - 1;
               nextY = this.minY;
            } else {
               baseX = this.minX;
               baseY = this.minY + 1;
               nextX = 1 + this.minX;
               nextY = this.minY;
            }

            // Pruning as before: the owner must appear on the base tile or the next tile, or it is
            // shifted out and the count lowered.
            for(int slot = 0; slot < -1155020759 * this.foundCount; ++slot) {
               long decors = this.scene.decorTiles[this.plane][baseX][baseY];
               boolean found = false;

               while(decors != 0L) {
                  Decor decor = this.scene.decorTable[(int)((decors & 65535L) - 1L)];
                  decors >>>= 16;
                  if (decor.owner == this.foundSlots[slot]) {
                     found = true;
                     break;
                  }
               }

               if (!found) {
                  decors = this.scene.decorTiles[this.plane][nextX][nextY];
                  Decor decor;

                  do {
                     if (0L == decors) {
                        for(int j = slot; j < this.foundCount * -1155020759 - 1; ++j) {
                           this.foundSlots[j] = this.foundSlots[j + 1];
                        }

                        this.foundCount -= 2112902169;
                        --slot;
                        break;
                     }

                     decor = this.scene.decorTable[(int)((decors & 65535L) - 1L)];
                     decors >>>= 16;
                  } while(decor.owner != this.foundSlots[slot]);
               }
            }
         }

         // After this, any of the three collect methods returns this cached set until the flag is
         // raised again.
         this.ownersDirty = false;
      }

      for(int i = 0; i < this.foundCount * -1155020759; ++i) {
         out[i] = this.foundSlots[i];
      }

      return -1155020759 * this.foundCount;
   }

   @Override
   boolean testBounds(RenderContext2 renderContext, int dummy) {
      // Visibility is left to the scene's area tester, given this rectangle on drawPlane and the
      // projection obtained for renderContext; the Default and Secondary variants differ only in
      // the byte passed to projectionFor.
      return this.scene.areaTester.testArea(this.drawPlane, this.minX, this.maxX, this.minY, this.maxY, this.projectionFor(renderContext, (byte)-99));
   }

   @Override
   boolean testBoundsDefault(RenderContext2 renderContext) {
      // Same area test as testBounds, with its own byte argument to projectionFor.
      return this.scene.areaTester.testArea(this.drawPlane, this.minX, this.maxX, this.minY, this.maxY, this.projectionFor(renderContext, (byte)-74));
   }

   @Override
   boolean testBoundsSecondary(RenderContext2 renderContext) {
      // Same area test again, differing only in the byte passed to projectionFor.
      return this.scene.areaTester.testArea(this.drawPlane, this.minX, this.maxX, this.minY, this.maxY, this.projectionFor(renderContext, (byte)-40));
   }

   @Override
   boolean hasOpenTileAny() {
      // Same open-tile walk and index mapping as hasOpenTile, without the extra parameter.
      for(int x = this.minX; x <= this.maxX; ++x) {
         for(int y = this.minY; y <= this.maxY; ++y) {
            int ty = x - 912745075 * this.scene.focusX + this.scene.viewRadius * 1049061363;
            if (ty >= 0 && ty < this.scene.openTiles.length) {
               ty = y - 2130938517 * this.scene.focusY + this.scene.viewRadius * 1049061363;
               if (ty >= 0 && ty < this.scene.openTiles.length && this.scene.openTiles[x - 912745075 * this.scene.focusX + this.scene.viewRadius * 1049061363][y - 2130938517 * this.scene.focusY + this.scene.viewRadius * 1049061363]) {
                  return true;
               }
            }
         }
      }

      return false;
   }
}
