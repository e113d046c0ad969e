/**
 * Keeps a depth buffer one third the size of the viewport and answers visibility queries for
 * tiles, tile edges, boxes and model bounds against large occluding quads. Quads come from three
 * lists: wall quads appended directly, overlay quads that rebuildOverlays merges from runs of
 * sloped tile edges, and diagonal object quads added per tile for types 8 and 16. Each frame a
 * pass method (prepareOcclusion, renderSceneLayers or buildDepthBuffer) culls every stored quad
 * into visibleQuads, fills depthBuffer with Integer.MAX_VALUE and hands the survivors to its
 * TriangleRasterizer. The queries then project test triangles through that same rasterizer and
 * cache per-tile answers in visibilityCache; all of them return false while enabled or ready is
 * false. Several methods are identical copies under different names: the three passes, the three
 * triangle projectors, the four wall-quad adders, the three box tests and the three overlay
 * rebuilds.
 */
public class SceneOccluder {
   /**
    * Static, so every instance shares one toolkit. Each pass method and cullQuad overwrite it with
    * the toolkit they are given, and every projection method uses whichever toolkit was stored
    * last.
    */
   static RenderToolkit renderContext;
   /**
    * Number of wallQuads slots in use. The four add methods write at this index and then increment
    * it, and each pass culls entries 0 to wallQuadCount - 1.
    */
   int wallQuadCount;
   static final int maxSpan = 10;
   /**
    * This flag and ready must both be true for a pass to cull and rasterize, and for any
    * visibility query to return true.
    */
   public boolean enabled = true;
   /**
    * checkTileVisibility compares rasterizer.drawCount against this value. The other queries
    * compare against the literal 102, which is the same number.
    */
   static final int minReadyState = 102;
   /**
    * Width of depthBuffer in cells: the viewport width divided by 3 and truncated. The constructor
    * sets it to -1, which never matches a computed width, so the first enabled pass always
    * allocates the buffer.
    */
   int depthBufferWidth;
   /**
    * Built by the constructor with this instance. Its drawCount gates every query, and its mode is
    * 1 while occluder quads are drawn and 2 afterwards.
    */
   TriangleRasterizer rasterizer;
   /**
    * False after construction and true after any overlay rebuild. Once it is true, setTileWall and
    * addTileWall rebuild every overlay quad on each slope edit of type other than 8 or 16.
    */
   boolean overlaysDirty;
   /**
    * Camera distance limit along x or z, set to the tile-size product in the constructor. cullQuad
    * drops quads of plane 1, 2, 8 or 16 that are closer to the camera than this.
    */
   int toleranceX;
   /**
    * Height limit for plane 4 quads. A quad is kept only when its first corner's height minus the
    * camera height exceeds this value.
    */
   int toleranceY;
   /**
    * Indexed [level][first grid index][second grid index]. An entry equal to the current marker
    * means the tile tested visible, the negated marker means it tested hidden, and any other value
    * means it has not been tested under this marker.
    */
   int[][][] visibilityCache;
   /**
    * Overlay slots in use. Every rebuild nulls slots 0 to overlayQuadCount - 1 and refills the
    * array from index 0.
    */
   int overlayQuadCount;
   /**
    * Diagonal quads for edge types 8 and 16, appended by setTileWall and addTileWall and removed
    * by removeWallQuad and removeTileQuad. The array has 1036 slots.
    */
   TileLight[] objectQuads;
   TileLight[] wallQuads;
   /**
    * occluderMinX, occluderMaxX, occluderMinZ, occluderMaxZ and occluderY are parallel arrays.
    * cullQuad reads all five at the same index, so each bound array must be at least as long as
    * occluderY.
    */
   int[] occluderMinX;
   int objectQuadCount;
   /**
    * projectVertex divides projected screen coordinates by this value, which matches the one-third
    * size of depthBuffer.
    */
   static final float screenScale = 3.0F;
   /**
    * Number of quads that passed cullQuad in the current pass. It is reset to 0 at the start of
    * every pass, and also when the instance is disabled or not ready.
    */
   int visibleQuadCount;
   TileLight[] visibleQuads;
   /**
    * The value -1000000 marks an unused occluder slot, which cullQuad skips. A null array turns
    * off the occluder test altogether.
    */
   int[] occluderY;
   TileLight[] overlayQuads;
   int[] occluderMaxX;
   int[] occluderMaxZ;
   int[] occluderMinZ;
   /**
    * Holds depthBufferWidth * depthBufferHeight cells. Any pass in which at least one quad
    * survives culling fills it with Integer.MAX_VALUE before drawing.
    */
   int[] depthBuffer;
   boolean ready = true;
   /**
    * Scratch output of renderContext.project, holding two screen components and then depth. Every
    * projection overwrites all three values, so callers copy them out before projecting the next
    * vertex.
    */
   float[] projected;
   /**
    * Filled by renderContext.getViewport at the start of each pass: index 0 is divided into the
    * buffer width and index 1 into the buffer height.
    */
   int[] viewportSize;
   SceneData sceneData;
   int depthBufferHeight;
   /**
    * Set true by the constructor. While it is true, each pass calls sceneData.profiler.mark once
    * at its start and once at its end.
    */
   boolean profiling;

   /**
    * The twelve coordinates go to TileLight as four x values, four heights and four z values,
    * giving corners (x0,h0,z0), (x1,h1,z0), (x1,h1,z1) and (x0,h0,z1), so height varies only with
    * x. The count indexes wallQuads directly, so at most 529 quads fit.
    */
   public void addWallQuad(int type, int level, int x0, int x1, int z0, int z1, int h0, int h1) {
      this.wallQuads[this.wallQuadCount++] = new TileLight(sceneData, type, level, x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
   }

   /**
    * Records one tile edge. Types 1 and 2 store a slope and an offset on the tile at
    * [plane][x][y], creating the tile if it is null, and rebuild overlays only once overlaysDirty
    * is set. Types 8 and 16 append a diagonal quad to objectQuads immediately. Any other type
    * creates the tile but stores nothing on it.
    */
   public void setTileWall(int type, int plane, int x, int y, int height, int offset) {
      if(type != 8 && type != 16) {
         SceneTile tile = sceneData.tiles[plane][x][y];
         if(tile == null) {
            sceneData.tiles[plane][x][y] = tile = new SceneTile(plane);
         }

         // The (short) casts keep only the low 16 bits, so a height or offset outside
         // -32768..32767 is stored wrapped.
         if(type == 1) {
            tile.slopeA = (short)height;
            tile.offsetA = (short)offset;
         } else if(type == 2) {
            tile.slopeB = (short)height;
            tile.offsetB = (short)offset;
         }

         // Before the first rebuild the flag is false, so slopes stored here only become overlay
         // quads at the next explicit rebuild.
         if(this.overlaysDirty) {
            this.rebuildOverlays();
         }
      } else if(type == 8) {
         // Type 8 runs along the tile diagonal from grid corner (x, y) to corner (x+1, y+1). The
         // bottom heights are baseHeights at those two corners, and the top edge is height below
         // each of them because height is subtracted.
         int startX = x << sceneData.tileShift * -405895385;
         int endX = startX + sceneData.tileSize * 946065337;
         int startZ = y << sceneData.tileShift * -405895385;
         int endZ = startZ + sceneData.tileSize * 946065337;
         int startHeight = sceneData.baseHeights[plane].getTileHeight(x, y, -1580925909);
         int endHeight = sceneData.baseHeights[plane].getTileHeight(x + 1, y + 1, -610455227);
         // Corners run start-bottom, end-bottom, end-top, start-top. The passes split a quad into
         // triangles 0-1-3 and 1-2-3, so this order keeps both triangles inside the quad.
         objectQuads[objectQuadCount++] = new TileLight(sceneData, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      } else {
         // Type 16 uses the other diagonal, from corner (x+1, y) to corner (x, y+1). startX is
         // therefore the far x edge of the tile, and endX steps back by one tile size.
         int startX = (x << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
         int endX = startX - sceneData.tileSize * 946065337;
         int startZ = y << sceneData.tileShift * -405895385;
         int endZ = startZ + sceneData.tileSize * 946065337;
         int startHeight = sceneData.baseHeights[plane].getTileHeight(x + 1, y, 1141282549);
         int endHeight = sceneData.baseHeights[plane].getTileHeight(x, y + 1, -1811702407);
         objectQuads[objectQuadCount++] = new TileLight(sceneData, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      }

   }

   /**
    * Builds the same quad as addWallQuad, into the same wallQuads list with the same 529-slot
    * capacity.
    */
   public void addWallPanel(int type, int level, int x0, int x1, int z0, int z1, int h0, int h1) {
      this.wallQuads[this.wallQuadCount++] = new TileLight(sceneData, type, level, x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
   }

   /**
    * Rebuilds every overlay quad from the stored tile slopes right away. After this call
    * overlaysDirty is true, so later slope edits rebuild on their own.
    */
   public void invalidateScene() {
      this.rebuildOverlays();
   }

   /**
    * Same projection as projectVertex. It returns false when depth is below 50; otherwise it
    * scales both screen components to depth-buffer cells by dividing by 3.
    */
   final boolean projectPoint(int x, int z, int y) {
      renderContext.project(x, z, y, projected);
      // Depth is tested before scaling, so a rejected point leaves unscaled screen values in
      // projected.
      if(projected[2] < 50.0F) {
         return false;
      } else {
         projected[0] /= 3.0F;
         projected[1] /= 3.0F;
         return true;
      }
   }

   /**
    * Tests a tile-sized column. worldX and worldY are used as grid indices: they go to isTileOpen
    * and are shifted into world units. After the gates and the cached ground test, a box one tile
    * wide and deep and height tall, standing on the tile's ground, must pass isBoxVisible.
    */
   boolean isLocVisible(int tileZ, int worldX, int worldY, int height) {
      if(this.enabled && this.ready) {
         // drawCount is checked before the tile cache, so even a tile cached as visible answers
         // false while the count is below 102.
         if(rasterizer.drawCount < 102) {
            return false;
         } else if(!this.isTileOpen(tileZ, worldX, worldY)) {
            return false;
         } else {
            int startX = worldX << sceneData.tileShift * -405895385;
            int startZ = worldY << sceneData.tileShift * -405895385;
            // The box base comes from sceneData.heights rather than baseHeights. isBoxVisible
            // returns true only when all six triangles it draws succeed.
            if(this.isBoxVisible(startX, sceneData.heights[tileZ].getTileHeight(worldX, worldY, -1808962650), startZ, sceneData.tileSize * 946065337, height, sceneData.tileSize * 946065337)) {
               return true;
            } else {
               return false;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Runs one occlusion pass for the given level. It resizes the depth buffer to the viewport,
    * culls the wall, overlay and object quads into visibleQuads, then clears the buffer and
    * rasterizes the survivors. The toolkit is stored even when the pass is disabled, so later
    * projections use it.
    */
   void prepareOcclusion(RenderToolkit renderContext, int level) {
      this.renderContext = renderContext;
      if(this.enabled && this.ready) {
         if(this.profiling) {
            sceneData.profiler.mark((byte) 67);
         }

         this.renderContext.getViewport(this.viewportSize);
         // Sizes are recomputed with float division and then truncated. For example, a 1024 by 768
         // viewport gives 341 by 256 cells. The buffer is reallocated only when either size
         // changes, and a new buffer holds zeros until a pass with visible quads clears it.
         if(this.depthBufferWidth != (int)(this.viewportSize[0] / 3.0F) || this.depthBufferHeight != (int)(this.viewportSize[1] / 3.0F)) {
            this.depthBufferWidth = (int)(this.viewportSize[0] / 3.0F);
            this.depthBufferHeight = (int)(this.viewportSize[1] / 3.0F);
            this.depthBuffer = new int[this.depthBufferWidth * this.depthBufferHeight];
         }

         // cullQuad appends at visibleQuadCount, so without this reset the quads from the previous
         // frame would be drawn again.
         this.visibleQuadCount = 0;

         // All three lists pass through the same cullQuad filter, in the order walls, overlays,
         // objects, which is also the order the survivors are drawn in.
         for(int i = 0; i < this.wallQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.wallQuads[i], level);
         }

         for(int i = 0; i < this.overlayQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.overlayQuads[i], level);
         }

         for(int i = 0; i < this.objectQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.objectQuads[i], level);
         }

         // Every visibility query answers false until rasterizer.drawCount reaches 102, and this
         // pass sets it back to 0.
         rasterizer.drawCount = 0;
         // When no quad survives culling, the buffer is neither cleared nor drawn and
         // rasterizer.mode keeps its previous value.
         if(this.visibleQuadCount > 0) {
            // Reset the depth buffer before the visible quads are rasterized.
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;

            // Together with the loop below, this fills every cell from 0 to length - 1 with
            // Integer.MAX_VALUE.
            while(index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            while(index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            // Mode 1 is held only while occluder quads are drawn, and the pass switches to mode 2
            // afterwards; the visibility queries then draw their test triangles in mode 2.
            rasterizer.mode = 1;

            for(int i = 0; i < this.visibleQuadCount; ++i) {
               TileLight quad = this.visibleQuads[i];
               // Each quad is split along its 1-3 diagonal into triangles 0-1-3 and 1-2-3. The
               // arguments are the three shortsB values, then shortsA, then shortsC: second
               // projected component, first component, depth, the same grouping drawTriangle uses.
               rasterizer.drawTriangle(quad.shortsB[0], quad.shortsB[1], quad.shortsB[3], quad.shortsA[0], quad.shortsA[1], quad.shortsA[3], quad.shortsC[0], quad.shortsC[1], quad.shortsC[3]);
               rasterizer.drawTriangle(quad.shortsB[1], quad.shortsB[2], quad.shortsB[3], quad.shortsA[1], quad.shortsA[2], quad.shortsA[3], quad.shortsC[1], quad.shortsC[2], quad.shortsC[3]);
            }

            rasterizer.mode = 2;
         }

         if(this.profiling) {
            sceneData.profiler.mark((byte) 97);
         }

      } else {
         // When disabled or not ready, nothing is culled or drawn, and clearing the count keeps
         // stale quads out of the list.
         this.visibleQuadCount = 0;
      }
   }

   /**
    * Decides whether one quad joins visibleQuads. First it drops the quad if its extent overlaps
    * any active occluder box. Then it dispatches on quad.plane: planes 1 and 2 need an open grid
    * cell along their line, plane 4 needs one in its rectangle, and planes 8 and 16 need their own
    * cell open. Survivors also need all four corners to project.
    */
   void cullQuad(RenderToolkit renderContext, TileLight quad, int filterLvl) {
      this.renderContext = renderContext;
      // The occluder test applies only to quads whose lightLevel is at least filterLvl. Lower
      // quads skip it and go straight to the plane checks.
      if(this.occluderY != null && quad.lightLevel >= filterLvl) {
         for(int i = 0; i < this.occluderY.length; ++i) {
            // Each axis is tested as "some corner is at or below the maximum and some corner is at
            // or above the minimum", which holds when the quad's range overlaps the occluder's; y
            // is tested against its upper value only. Matching any single occluder drops the quad.
            if(this.occluderY[i] != -1000000 && (quad.ys[0] <= this.occluderY[i] || quad.ys[1] <= this.occluderY[i] || quad.ys[2] <= this.occluderY[i] || quad.ys[3] <= this.occluderY[i]) && (quad.xs[0] <= this.occluderMaxX[i] || quad.xs[1] <= this.occluderMaxX[i] || quad.xs[2] <= this.occluderMaxX[i] || quad.xs[3] <= this.occluderMaxX[i]) && (quad.xs[0] >= this.occluderMinX[i] || quad.xs[1] >= this.occluderMinX[i] || quad.xs[2] >= this.occluderMinX[i] || quad.xs[3] >= this.occluderMinX[i]) && (quad.zs[0] <= this.occluderMaxZ[i] || quad.zs[1] <= this.occluderMaxZ[i] || quad.zs[2] <= this.occluderMaxZ[i] || quad.zs[3] <= this.occluderMaxZ[i]) && (quad.zs[0] >= this.occluderMinZ[i] || quad.zs[1] >= this.occluderMinZ[i] || quad.zs[2] >= this.occluderMinZ[i] || quad.zs[3] >= this.occluderMinZ[i])) {
               return;
            }
         }
      }

      // Overlay quads built from slopeA get plane 1 and share one x while running along z. For
      // this plane one grid column at minX is scanned over the clamped z range.
      if(quad.plane == 1) {
         // Grid indices are made relative to the scene: subtract the base product and add the
         // radius product, so valid indices run from 0 to twice the radius product. With a radius
         // product of 25, minX equal to base + 3 maps to 28.
         int gridX = quad.minX - sceneData.baseX * 912745075 + sceneData.gridRadius * 1049061363;
         if(gridX < 0 || gridX > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            return;
         }

         int startZ = quad.minZ - sceneData.baseZ * 2130938517 + sceneData.gridRadius * 1049061363;
         // The start clamps up to 0 and the end clamps down to the grid limit, so a quad partly
         // outside the grid keeps its inside part. A start beyond the limit, or an end below 0,
         // means no overlap and the quad is dropped.
         if(startZ < 0) {
            startZ = 0;
         } else if(startZ > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            return;
         }

         int endZ = quad.maxZ - sceneData.baseZ * 2130938517 + sceneData.gridRadius * 1049061363;
         if(endZ > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            endZ = sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363;
         } else if(endZ < 0) {
            return;
         }

         boolean open = false;

         // The scan stops at the first open cell. If no cell in the range is open, the quad is
         // dropped.
         while(startZ <= endZ) {
            if(sceneData.openTiles[gridX][startZ++]) {
               open = true;
               break;
            }
         }

         if(!open) {
            return;
         } else {
            // Absolute x distance from the camera to the quad's first corner. With a tolerance of
            // 128, a wall 100 units from the camera in x is dropped and one 128 units away is
            // kept.
            float distance = sceneData.cameraX * -1630610977 - quad.xs[0];
            if(distance < 0.0F) {
               distance *= -1.0F;
            }

            if(distance < (float)this.toleranceX) {
               // Corners project in order 0 to 3, and a failure stops the chain. Corners already
               // projected keep their new screen values, but the quad is not added.
               return;
            } else if(!this.storeQuadVertex(quad, 0)) {
               return;
            } else if(!this.storeQuadVertex(quad, 1)) {
               return;
            } else if(!this.storeQuadVertex(quad, 2)) {
               return;
            } else if(!this.storeQuadVertex(quad, 3)) {
               return;
            } else {
               // The list stores a reference to the same TileLight, whose short arrays now hold
               // this frame's projection.
               this.visibleQuads[this.visibleQuadCount++] = quad;
            }
         }
      } else if(quad.plane == 2) {
         int gridZ = quad.minZ - sceneData.baseZ * 2130938517 + sceneData.gridRadius * 1049061363;
         if(gridZ < 0 || gridZ > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            return;
         }

         int startX = quad.minX - sceneData.baseX * 912745075 + sceneData.gridRadius * 1049061363;
         if(startX < 0) {
            startX = 0;
         } else if(startX > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            return;
         }

         int endX = quad.maxX - sceneData.baseX * 912745075 + sceneData.gridRadius * 1049061363;
         if(endX > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            endX = sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363;
         } else if(endX < 0) {
            return;
         }

         boolean open = false;

         while(startX <= endX) {
            if(sceneData.openTiles[startX++][gridZ]) {
               open = true;
               break;
            }
         }

         if(!open) {
            return;
         } else {
            float distance = sceneData.cameraZ * 1185919133 - quad.zs[0];
            if(distance < 0.0F) {
               distance *= -1.0F;
            }

            // A wall within toleranceX of the camera along z is dropped before any of its corners
            // are projected.
            if(distance < (float)this.toleranceX) {
               return;
            } else if(!this.storeQuadVertex(quad, 0)) {
               return;
            } else if(!this.storeQuadVertex(quad, 1)) {
               return;
            } else if(!this.storeQuadVertex(quad, 2)) {
               return;
            } else if(!this.storeQuadVertex(quad, 3)) {
               return;
            } else {
               this.visibleQuads[this.visibleQuadCount++] = quad;
            }
         }
      } else if(quad.plane != 16 && quad.plane != 8) {
         if(quad.plane == 4) {
            // Plane 4 is kept only when ys[0] minus the camera height exceeds toleranceY. With a
            // tolerance of 128, a difference of 128 is dropped and 129 passes.
            float heightAbove = quad.ys[0] - sceneData.cameraY * -1004804113;
            if(heightAbove <= (float)this.toleranceY) {
               return;
            }

            // Both ranges clamp the same way as for planes 1 and 2, giving a rectangle of grid
            // cells to scan.
            int startZ = quad.minZ - sceneData.baseZ * 2130938517 + sceneData.gridRadius * 1049061363;
            if(startZ < 0) {
               startZ = 0;
            } else if(startZ > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
               return;
            }

            int endZ = quad.maxZ - sceneData.baseZ * 2130938517 + sceneData.gridRadius * 1049061363;
            if(endZ > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
               endZ = sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363;
            } else if(endZ < 0) {
               return;
            }

            int startX = quad.minX - sceneData.baseX * 912745075 + sceneData.gridRadius * 1049061363;
            if(startX < 0) {
               startX = 0;
            } else if(startX > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
               return;
            }

            int endX = quad.maxX - sceneData.baseX * 912745075 + sceneData.gridRadius * 1049061363;
            if(endX > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
               endX = sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363;
            } else if(endX < 0) {
               return;
            }

            boolean open = false;

            // The labelled break leaves both loops at the first open cell in the rectangle.
            search:
            for(int gridX = startX; gridX <= endX; ++gridX) {
               for(int gridZ = startZ; gridZ <= endZ; ++gridZ) {
                  if(sceneData.openTiles[gridX][gridZ]) {
                     open = true;
                     break search;
                  }
               }
            }

            // Because && short-circuits, no corner is projected when no cell is open, and
            // projection stops at the first failed corner.
            if(open && this.storeQuadVertex(quad, 0) && this.storeQuadVertex(quad, 1) && this.storeQuadVertex(quad, 2) && this.storeQuadVertex(quad, 3)) {
               this.visibleQuads[this.visibleQuadCount++] = quad;
            }
         }
      } else {
         // Planes 8 and 16 check only the one grid cell at (minX, minZ). Either index outside 0 to
         // twice the radius product drops the quad.
         int gridX = quad.minX - sceneData.baseX * 912745075 + sceneData.gridRadius * 1049061363;
         if(gridX < 0 || gridX > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            return;
         }

         int gridZ = quad.minZ - sceneData.baseZ * 2130938517 + sceneData.gridRadius * 1049061363;
         if(gridZ < 0 || gridZ > sceneData.gridRadius * 1049061363 + sceneData.gridRadius * 1049061363) {
            return;
         }

         if(!sceneData.openTiles[gridX][gridZ]) {
            return;
         }

         float distanceX = sceneData.cameraX * -1630610977 - quad.xs[0];
         if(distanceX < 0.0F) {
            distanceX *= -1.0F;
         }

         float distanceZ = sceneData.cameraZ * 1185919133 - quad.zs[0];
         if(distanceZ < 0.0F) {
            distanceZ *= -1.0F;
         }

         // The quad is dropped only when the camera is within toleranceX on both axes, so a
         // diagonal close in x but far in z is kept.
         if(distanceX < (float)this.toleranceX && distanceZ < (float)this.toleranceX) {
            return;
         }

         if(!this.storeQuadVertex(quad, 0)) {
            return;
         }

         if(!this.storeQuadVertex(quad, 1)) {
            return;
         }

         if(!this.storeQuadVertex(quad, 2)) {
            return;
         }

         if(!this.storeQuadVertex(quad, 3)) {
            return;
         }

         this.visibleQuads[this.visibleQuadCount++] = quad;
      }

   }

   /**
    * Projects one corner and stores its values on the quad: shortsA gets the first projected
    * component, shortsB the second and shortsC the depth. The int-then-short casts keep the low 16
    * bits, so a depth above 32767 is stored as a negative value.
    */
   boolean storeQuadVertex(TileLight quad, int corner) {
      if(!this.projectVertex(quad.xs[corner], quad.ys[corner], quad.zs[corner])) {
         return false;
      } else {
         quad.shortsA[corner] = (short)((int)projected[0]);
         quad.shortsB[corner] = (short)((int)projected[1]);
         quad.shortsC[corner] = (short)((int)projected[2]);
         return true;
      }
   }

   // Projects a world point into the scaled depth buffer; fails when the projected depth is below 50.
   final boolean projectVertex(int x, int z, int y) {
      renderContext.project(x, z, y, projected);
      if(projected[2] < 50.0F) {
         return false;
      } else {
         // The passes size depthBuffer with the same division by 3, so the scaled coordinates
         // address its cells.
         projected[0] /= screenScale;
         projected[1] /= screenScale;
         return true;
      }
   }

   /**
    * Tests whether one tile's ground passes the rasterizer test and caches the answer. tileZ
    * selects the level, tileY the first grid index and tileX the second. The cache is read only
    * after the enabled, ready and drawCount gates, and flat terrain answers false without writing
    * the cache.
    */
   boolean isTileOpen(int tileZ, int tileY, int tileX) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < 102) {
            return false;
         } else {
            int cached = this.visibilityCache[tileZ][tileY][tileX];
            // The marker is read from sceneData on every call. An entry written under an older
            // marker matches neither sign, so it falls through to a fresh test.
            if(cached == -(sceneData.visibilityMarker * -1335723393)) {
               return false;
            } else if(cached == sceneData.visibilityMarker * -1335723393) {
               return true;
            } else if(sceneData.heights == sceneData.flatHeights) {
               return false;
            } else {
               // Shifting turns tile indices into world coordinates. With a shift of 7 and a tile
               // size of 128, tileY 3 gives worldX 384 and the tile spans 384 to 512.
               int worldX = tileY << sceneData.tileShift * -405895385;
               int worldZ = tileX << sceneData.tileShift * -405895385;
               // The tile is tested as two triangles meeting on the diagonal from the (worldX,
               // worldZ) corner to the opposite corner. Each vertex is inset 1 unit from the tile
               // edges and raised to its grid corner's height. The tile counts as visible only if
               // both calls return true, and the second is skipped when the first fails.
               if(this.drawTriangle(worldX + 1, sceneData.heights[tileZ].getTileHeight(tileY, tileX, -1795303801), worldZ + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[tileZ].getTileHeight(tileY + 1, tileX + 1, -563743956), worldZ + sceneData.tileSize * 946065337 - 1, worldX + 1, sceneData.heights[tileZ].getTileHeight(tileY, tileX + 1, -330165253), worldZ + sceneData.tileSize * 946065337 - 1) && this.drawTriangle(worldX + 1, sceneData.heights[tileZ].getTileHeight(tileY, tileX, -79091733), worldZ + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[tileZ].getTileHeight(tileY + 1, tileX, 123774450), worldZ + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[tileZ].getTileHeight(tileY + 1, tileX + 1, 122195880), worldZ + sceneData.tileSize * 946065337 - 1)) {
                  // Both outcomes are cached, so later calls for this tile return without
                  // projecting anything while the marker stays the same.
                  this.visibilityCache[tileZ][tileY][tileX] = sceneData.visibilityMarker * -1335723393;
                  return true;
               } else {
                  this.visibilityCache[tileZ][tileY][tileX] = -(sceneData.visibilityMarker * -1335723393);
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Tests a wall-like loc on a tile, with the shape chosen by loc.cost; heightOffset is used as
    * the level, tileY as the first grid index and tileX as the second. The tile must first pass
    * isTileOpen. The base height is the tile's ground height minus 1, and topHeight adds
    * loc.getAnimFrame(...) to it.
    */
   boolean canPlaceLoc(TileSceneEntity loc, int heightOffset, int tileY, int tileX) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < 102) {
            return false;
         } else if(!this.isTileOpen(heightOffset, tileY, tileX)) {
            return false;
         } else {
            int worldX = tileY << sceneData.tileShift * -405895385;
            int worldZ = tileX << sceneData.tileShift * -405895385;
            int baseHeight = sceneData.heights[heightOffset].getTileHeight(tileY, tileX, 751066902) - 1;
            int topHeight = baseHeight + loc.getAnimFrame(775717737);
            // The wall flags (cost) 1, 2, 4 and 8 each select one tile edge and test it as two triangles: 1 is
            // the edge at worldX, 2 the edge at worldZ plus one tile, 4 the edge at worldX plus
            // one tile, and 8 the edge at worldZ.
            if(loc.cost == 1) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 2) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 4) {
               if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 8) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX, topHeight, worldZ)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 16) {
               // Costs 16, 32, 64 and 128 test a box wallThickness wide and deep at one tile
               // corner: 16 at (worldX, worldZ + t), 32 at (worldX + t, worldZ + t), 64 at (worldX
               // + t, worldZ) and 128 at (worldX, worldZ), where t is the thickness product.
               // topHeight is passed as the box height, so the box top is at baseHeight +
               // topHeight.
               if(!this.isBoxVisible(worldX, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 32) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 64) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 128) {
               if(!this.isBoxVisible(worldX, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else {
               // Any other cost, including 0, counts as visible once the tile itself passed.
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Projects three world vertices, each given as x, height, z, and passes them to
    * rasterizer.drawTriangle. A vertex with depth below 50 returns false before the rasterizer is
    * called. It behaves the same as drawTriangle and plotTriangle.
    */
   final boolean fillTriangle(int x1, int z1, int y1, int x2, int z2, int y2, int x3, int z3, int y3) {
      if(!this.projectVertex(x1, z1, y1)) {
         return false;
      } else {
         // Each vertex's values are copied out of the shared projected array before the next
         // projection overwrites it.
         x1 = (int)projected[0];
         z1 = (int)projected[1];
         y1 = (int)projected[2];
         if(!this.projectVertex(x2, z2, y2)) {
            return false;
         } else {
            x2 = (int)projected[0];
            z2 = (int)projected[1];
            y2 = (int)projected[2];
            if(!this.projectVertex(x3, z3, y3)) {
               return false;
            } else {
               x3 = (int)projected[0];
               z3 = (int)projected[1];
               y3 = (int)projected[2];
               return rasterizer.drawTriangle(z1, z2, z3, x1, x2, x3, y1, y2, y3);
            }
         }
      }
   }

   /**
    * Tests a model covering a rectangle of tiles on one level, where indices outside the cache
    * return false. A single tile goes through isTileOpen, which tests and caches it. A larger
    * rectangle only reads the cache and fails if any cell is already known hidden. Either way the
    * model's bounding box must then pass isBoundsVisible.
    */
   boolean isRegionVisible(int tileZ, int minX, int maxX, int minY, int maxY, CylinderRegion model) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < 102) {
            return false;
         } else if(minX >= 0 && minY >= 0 && maxX < visibilityCache[tileZ].length && maxY < visibilityCache[tileZ][minX].length) {
            if(minX == maxX && minY == maxY) {
               if(!this.isTileOpen(tileZ, minX, minY)) {
                  return false;
               } else if(this.isBoundsVisible(model)) {
                  return true;
               } else {
                  return false;
               }
            } else {
               // No tile test runs in this loop, so a cell that earlier calls never tested does
               // not block the region.
               for(int x = minX; x <= maxX; x++) {
                  for(int y = minY; y <= maxY; y++) {
                     if(visibilityCache[tileZ][x][y] == -(sceneData.visibilityMarker * -1335723393)) {
                        return false;
                     }
                  }
               }

               if(!this.isBoundsVisible(model)) {
                  return false;
               } else {
                  return true;
               }
            }
         } else {
            return false;
         }
      } else {
         return false;
      }
   }

   /**
    * Turns the model's min and max corners into an origin and extents for isBoxVisible, and
    * answers false for a null model. For example, minX 100 and maxX 356 give x 100 and width 256.
    */
   final boolean isBoundsVisible(CylinderRegion model) {
      if(model == null) {
         return false;
      } else {
         return this.isBoxVisible(model.minX, model.minY, model.minZ, model.maxX - model.minX, model.maxY - model.minY, model.maxZ - model.minZ);
      }
   }

   // Merges runs of matching sloped tile edges into single overlay quads.
   void rebuildOverlays() {
      // Nulls every overlay quad from the previous build; the new quads are then written from
      // index 0.
      for(int i = 0; i < overlayQuadCount; i++) {
         overlayQuads[i] = null;
      }

      overlayQuadCount = 0;

      // First pass: every positive slope becomes negative, which marks each sloped edge as
      // pending. Edges with slope 0 never become pending, which is how removed edges drop out. The
      // variable y runs to sizeX and x runs to sizeY, and tiles is indexed [level][x][y].
      for(int level = 0; level < sceneData.levelCount * -139200569; level++) {
         for(int y = 0; y < sceneData.sizeX * -449433489; y++) {
            for(int x = 0; x < sceneData.sizeY * 76669577; x++) {
               SceneTile tile = sceneData.tiles[level][x][y];
               if(tile != null) {
                  if(tile.slopeA > 0) {
                     tile.slopeA *= -1;
                  }

                  if(tile.slopeB > 0) {
                     tile.slopeB *= -1;
                  }
               }
            }
         }
      }

      // Second pass: each pending edge starts a run that grows backward and then forward along one
      // axis. The run becomes one overlay quad, and its tiles are flipped back to positive so they
      // cannot start another run.
      for(int level = 0; level < sceneData.levelCount * -139200569; level++) {
         for(int y = 0; y < sceneData.sizeX * -449433489; y++) {
            for(int x = 0; x < sceneData.sizeY * 76669577; x++) {
               SceneTile tile = sceneData.tiles[level][x][y];
               if(tile != null) {
                  // When the level-0 tile at this x, y has a non-null linked tile, the quad's
                  // heights come from the level above minLevel.
                  boolean bridged = sceneData.tiles[0][x][y] != null && sceneData.tiles[0][x][y].linked != null;
                  if(tile.slopeA < 0) {
                     int startY = y;
                     int endY = y;
                     int minLevel = level;
                     int maxLevel = level;
                     // neighbour is null when startY is 0, which ends the backward loop at the
                     // grid edge.
                     SceneTile neighbour = startY > 0 ? sceneData.tiles[level][x][startY - 1] : null;
                     int height = sceneData.baseHeights[level].getTileHeight(x, y, 680050646);
                     // Steps backward while the previous tile is pending with the same slope and
                     // offset, its ground height equals this tile's, the tile before it (if any)
                     // matches too, and the run is short enough. The length test runs before each
                     // step in both loops, so a run can reach 12 tiles, with endY - startY = 11.
                     for(; startY > 0 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA && height == sceneData.baseHeights[level].getTileHeight(x, startY - 1, 469481522) && (startY - 1 <= 0 || height == sceneData.baseHeights[level].getTileHeight(x, startY - 2, 1246685280)) && endY - startY <= 10; startY--, neighbour = startY > 0 ? sceneData.tiles[level][x][startY - 1] : null) {
                     }

                     neighbour = endY + 1 < sceneData.sizeY * 76669577 ? sceneData.tiles[level][x][endY + 1] : null;
                     // Steps forward under the same rules. For 20 matching tiles starting at y =
                     // 0, the backward loop stays at 0 and this loop stops at endY = 11, a 12-tile
                     // run; later, y = 12 finds its previous tile positive and starts a new run.
                     for(; endY < sceneData.sizeY * 76669577 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA && height == sceneData.baseHeights[level].getTileHeight(x, endY + 1, -479114084) && (endY + 1 >= sceneData.sizeY * 76669577 || height == sceneData.baseHeights[level].getTileHeight(x, endY + 2, 891867948)) && endY - startY <= 10; endY++, neighbour = endY + 1 < sceneData.sizeY * 76669577 ? sceneData.tiles[level][x][endY + 1] : null) {
                     }

                     // minLevel and maxLevel both stay at level, so levelSpan is 1 and each top
                     // height is the bottom plus the negated slope. An edge stored with slope 240
                     // on ground height 0 gets a top of -240.
                     int levelSpan = maxLevel - minLevel + 1;
                     int bottomStart = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(x, startY, 556563050);
                     int topStart = bottomStart + tile.slopeA * levelSpan;
                     // The end height is read at grid corner endY + 1, the far corner of the last
                     // tile in the run.
                     int bottomEnd = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(x, endY + 1, 1234444892);
                     int topEnd = bottomEnd + tile.slopeA * levelSpan;
                     // Plane 1 quad: all four corners share x = wallX + offsetA, and z runs from
                     // the start of tile startY to the far edge of tile endY.
                     int wallX = x << sceneData.tileShift * -405895385;
                     int wallStart = startY << sceneData.tileShift * -405895385;
                     // Adding one tile size covers the whole last tile. With a shift of 7 and size
                     // 128, startY 2 and endY 4 give z from 256 to 640.
                     int wallEnd = (endY << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
                     overlayQuads[overlayQuadCount++] = new TileLight(sceneData, 1, maxLevel, wallX + tile.offsetA, wallX + tile.offsetA, wallX + tile.offsetA, wallX + tile.offsetA, bottomStart, bottomEnd, topEnd, topStart, wallStart, wallEnd, wallEnd, wallStart);

                     // Flipping back to positive restores the stored values and keeps these tiles
                     // from starting or joining another run in this build.
                     for(int spanLevel = minLevel; spanLevel <= maxLevel; spanLevel++) {
                        for(int spanY = startY; spanY <= endY; spanY++) {
                           sceneData.tiles[spanLevel][x][spanY].slopeA *= -1;
                        }
                     }
                  }

                  // slopeB edges go through the same procedure along the first grid index and
                  // produce plane 2 quads that share z = wallZ + offsetB.
                  if(tile.slopeB < 0) {
                     int startX = x;
                     int endX = x;
                     int minLevel = level;
                     int maxLevel = level;
                     SceneTile neighbour = startX > 0 ? sceneData.tiles[level][startX - 1][y] : null;
                     int height = sceneData.baseHeights[level].getTileHeight(x, y, -1226517259);
                     // Mirrors the slopeA backward loop with startX in place of startY, using the
                     // same 12-tile cap and the same height checks.
                     for(; startX > 0 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB && height == sceneData.baseHeights[level].getTileHeight(startX - 1, y, -317706285) && (startX - 1 <= 0 || height == sceneData.baseHeights[level].getTileHeight(startX - 2, y, -958047402)) && endX - startX <= 10; startX--, neighbour = startX > 0 ? sceneData.tiles[level][startX - 1][y] : null) {
                     }

                     neighbour = endX + 1 < sceneData.sizeX * -449433489 ? sceneData.tiles[level][endX + 1][y] : null;
                     // Forward growth is bounded by sizeX here, where the slopeA loop used sizeY.
                     for(; endX < sceneData.sizeX * -449433489 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB && height == sceneData.baseHeights[level].getTileHeight(endX + 1, y, 1049765522) && (endX + 1 >= sceneData.sizeX * -449433489 || height == sceneData.baseHeights[level].getTileHeight(endX + 2, y, -1420831887)) && endX - startX <= 10; endX++, neighbour = endX + 1 < sceneData.sizeX * -449433489 ? sceneData.tiles[level][endX + 1][y] : null) {
                     }

                     int levelSpan = maxLevel - minLevel + 1;
                     int bottomStart = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(startX, y, -1079141094);
                     int topStart = bottomStart + tile.slopeB * levelSpan;
                     int bottomEnd = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(endX + 1, y, -1401608794);
                     int topEnd = bottomEnd + tile.slopeB * levelSpan;
                     int wallStart = startX << sceneData.tileShift * -405895385;
                     int wallEnd = (endX << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
                     int wallZ = y << sceneData.tileShift * -405895385;
                     // Here x runs from the start of tile startX to the far edge of tile endX, and
                     // every corner shares one z.
                     overlayQuads[overlayQuadCount++] = new TileLight(sceneData, 2, maxLevel, wallStart, wallEnd, wallEnd, wallStart, bottomStart, bottomEnd, topEnd, topStart, wallZ + tile.offsetB, wallZ + tile.offsetB, wallZ + tile.offsetB, wallZ + tile.offsetB);

                     for(int spanLevel = minLevel; spanLevel <= maxLevel; spanLevel++) {
                        for(int spanX = startX; spanX <= endX; spanX++) {
                           sceneData.tiles[spanLevel][spanX][y].slopeB *= -1;
                        }
                     }
                  }
               }
            }
         }
      }

      // Once this is set, later setTileWall and addTileWall calls rebuild all overlays on every
      // slope edit.
      overlaysDirty = true;
   }

   /**
    * Used by the tile, loc and box tests. It returns false at the first vertex that fails the
    * depth test, so later vertices are not projected. Otherwise it returns whatever
    * rasterizer.drawTriangle returns.
    */
   final boolean drawTriangle(int x1, int z1, int y1, int x2, int z2, int y2, int x3, int z3, int y3) {
      if(!this.projectVertex(x1, z1, y1)) {
         return false;
      } else {
         x1 = (int)projected[0];
         z1 = (int)projected[1];
         y1 = (int)projected[2];
         if(!this.projectVertex(x2, z2, y2)) {
            return false;
         } else {
            x2 = (int)projected[0];
            z2 = (int)projected[1];
            y2 = (int)projected[2];
            if(!this.projectVertex(x3, z3, y3)) {
               return false;
            } else {
               x3 = (int)projected[0];
               z3 = (int)projected[1];
               y3 = (int)projected[2];
               // The arguments are the three second projected components, then the three first
               // components, then the three depths, matching how the passes draw quads from
               // shortsB, shortsA and shortsC.
               return rasterizer.drawTriangle(z1, z2, z3, x1, x2, x3, y1, y2, y3);
            }
         }
      }
   }

   /**
    * Behaves the same as setTileWall: types 1 and 2 store a slope on the tile, and types 8 and 16
    * append to objectQuads, whose count indexes the array directly, so at most 1036 quads fit.
    */
   public void addTileWall(int type, int plane, int x, int y, int height, int offset) {
      if(type != 8 && type != 16) {
         SceneTile tile = sceneData.tiles[plane][x][y];
         if(tile == null) {
            sceneData.tiles[plane][x][y] = tile = new SceneTile(plane);
         }

         if(type == 1) {
            tile.slopeA = (short)height;
            tile.offsetA = (short)offset;
         } else if(type == 2) {
            tile.slopeB = (short)height;
            tile.offsetB = (short)offset;
         }

         if(this.overlaysDirty) {
            this.rebuildOverlays();
         }
      } else if(type == 8) {
         // As in setTileWall, type 8 spans corner (x, y) to corner (x+1, y+1), and its top edge is
         // height below the ground at each end.
         int startX = x << sceneData.tileShift * -405895385;
         int endX = startX + sceneData.tileSize * 946065337;
         int startZ = y << sceneData.tileShift * -405895385;
         int endZ = startZ + sceneData.tileSize * 946065337;
         int startHeight = sceneData.baseHeights[plane].getTileHeight(x, y, -1878779060);
         int endHeight = sceneData.baseHeights[plane].getTileHeight(x + 1, y + 1, -819206116);
         objectQuads[objectQuadCount++] = new TileLight(sceneData, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      } else {
         // Type 16 starts at the tile's far x edge and steps back one tile size, covering the
         // other diagonal.
         int startX = (x << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
         int endX = startX - sceneData.tileSize * 946065337;
         int startZ = y << sceneData.tileShift * -405895385;
         int endZ = startZ + sceneData.tileSize * 946065337;
         int startHeight = sceneData.baseHeights[plane].getTileHeight(x + 1, y, 631062959);
         int endHeight = sceneData.baseHeights[plane].getTileHeight(x, y + 1, -1051389820);
         objectQuads[objectQuadCount++] = new TileLight(sceneData, type, plane, startX, endX, endX, startX, startHeight, endHeight, endHeight - height, startHeight - height, startZ, endZ, endZ, startZ);
      }

   }

   /**
    * Behaves the same as drawTriangle: each vertex must reach depth 50, and the values are passed
    * in the same order.
    */
   final boolean plotTriangle(int x1, int z1, int y1, int x2, int z2, int y2, int x3, int z3, int y3) {
      if(!this.projectVertex(x1, z1, y1)) {
         return false;
      } else {
         x1 = (int)projected[0];
         z1 = (int)projected[1];
         y1 = (int)projected[2];
         if(!this.projectVertex(x2, z2, y2)) {
            return false;
         } else {
            x2 = (int)projected[0];
            z2 = (int)projected[1];
            y2 = (int)projected[2];
            if(!this.projectVertex(x3, z3, y3)) {
               return false;
            } else {
               x3 = (int)projected[0];
               z3 = (int)projected[1];
               y3 = (int)projected[2];
               return rasterizer.drawTriangle(z1, z2, z3, x1, x2, x3, y1, y2, y3);
            }
         }
      }
   }

   /**
    * Same as invalidateScene: an immediate rebuild of every overlay quad.
    */
   public void refreshScene() {
      this.rebuildOverlays();
   }

   /**
    * Tests an axis-aligned box given as an origin plus extents, using up to six triangles: two for
    * the top face at y + height, two for the face at x or x + width, and two for the face at z or
    * z + depth. The bottom face is never drawn. The first failing triangle returns false, so the
    * result is true only when all six succeed.
    */
   final boolean isBoxVisible(int x, int y, int z, int width, int height, int depth) {
      int maxX = x + width;
      int maxY = y + height;
      int maxZ = z + depth;
      if(!this.drawTriangle(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
         return false;
      } else if(!this.drawTriangle(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
         return false;
      } else {
         // Example: with x = 0, width 128 and camera x 500, x is below the camera, so the face at
         // x = 0 is drawn. With camera x -50, the face at x = 128 is drawn instead.
         if(x < sceneData.cameraX * -1630610977) {
            if(!this.drawTriangle(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(x, y, maxZ, x, y, z, x, maxY, z)) {
               return false;
            }
         } else {
            if(!this.drawTriangle(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
               return false;
            }
         }

         // The z face is chosen the same way: the face at z is drawn when z is below the camera z,
         // otherwise the face at z + depth.
         if(z < sceneData.cameraZ * 1185919133) {
            if(!this.drawTriangle(x, y, z, maxX, maxY, z, x, maxY, z)) {
               return false;
            }

            if(!this.drawTriangle(x, y, z, maxX, y, z, maxX, maxY, z)) {
               return false;
            }
         } else {
            if(!this.drawTriangle(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Performs the same two-pass rebuild as rebuildOverlays, writing into the same overlayQuads
    * array and setting overlaysDirty at the end.
    */
   void rebuildOverlaysCopy() {
      for(int i = 0; i < overlayQuadCount; i++) {
         overlayQuads[i] = null;
      }

      overlayQuadCount = 0;

      // Marking pass: positive slopes become negative. A slope of 0 stays 0 and never forms a
      // quad.
      for(int level = 0; level < sceneData.levelCount * -139200569; level++) {
         for(int y = 0; y < sceneData.sizeX * -449433489; y++) {
            for(int x = 0; x < sceneData.sizeY * 76669577; x++) {
               SceneTile tile = sceneData.tiles[level][x][y];
               if(tile != null) {
                  if(tile.slopeA > 0) {
                     tile.slopeA *= -1;
                  }

                  if(tile.slopeB > 0) {
                     tile.slopeB *= -1;
                  }
               }
            }
         }
      }

      for(int level = 0; level < sceneData.levelCount * -139200569; level++) {
         for(int y = 0; y < sceneData.sizeX * -449433489; y++) {
            for(int x = 0; x < sceneData.sizeY * 76669577; x++) {
               SceneTile tile = sceneData.tiles[level][x][y];
               if(tile != null) {
                  // This reads the level-0 tile at the same grid position whatever the current
                  // level is.
                  boolean bridged = sceneData.tiles[0][x][y] != null && sceneData.tiles[0][x][y].linked != null;
                  if(tile.slopeA < 0) {
                     int startY = y;
                     int endY = y;
                     int minLevel = level;
                     int maxLevel = level;
                     SceneTile neighbour = startY > 0 ? sceneData.tiles[level][x][startY - 1] : null;
                     int height = sceneData.baseHeights[level].getTileHeight(x, y, 1058383562);
                     // The run grows backward only over pending tiles whose slope, offset and
                     // ground heights all match this one.
                     for(; startY > 0 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA && height == sceneData.baseHeights[level].getTileHeight(x, startY - 1, -1108336545) && (startY - 1 <= 0 || height == sceneData.baseHeights[level].getTileHeight(x, startY - 2, -1031459154)) && endY - startY <= 10; startY--, neighbour = startY > 0 ? sceneData.tiles[level][x][startY - 1] : null) {
                     }

                     neighbour = endY + 1 < sceneData.sizeY * 76669577 ? sceneData.tiles[level][x][endY + 1] : null;
                     // The forward run stops at the grid edge, at any non-pending or differing
                     // tile, or when the run already spans 12 tiles.
                     for(; endY < sceneData.sizeY * 76669577 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA && height == sceneData.baseHeights[level].getTileHeight(x, endY + 1, 701127070) && (endY + 1 >= sceneData.sizeY * 76669577 || height == sceneData.baseHeights[level].getTileHeight(x, endY + 2, 979714652)) && endY - startY <= 10; endY++, neighbour = endY + 1 < sceneData.sizeY * 76669577 ? sceneData.tiles[level][x][endY + 1] : null) {
                     }

                     int levelSpan = maxLevel - minLevel + 1;
                     int bottomStart = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(x, startY, -1085145613);
                     int topStart = bottomStart + tile.slopeA * levelSpan;
                     int bottomEnd = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(x, endY + 1, 1264546720);
                     int topEnd = bottomEnd + tile.slopeA * levelSpan;
                     int wallX = x << sceneData.tileShift * -405895385;
                     int wallStart = startY << sceneData.tileShift * -405895385;
                     int wallEnd = (endY << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
                     // The quad's level argument is maxLevel, which equals the level being
                     // scanned.
                     overlayQuads[overlayQuadCount++] = new TileLight(sceneData, 1, maxLevel, wallX + tile.offsetA, wallX + tile.offsetA, wallX + tile.offsetA, wallX + tile.offsetA, bottomStart, bottomEnd, topEnd, topStart, wallStart, wallEnd, wallEnd, wallStart);

                     for(int spanLevel = minLevel; spanLevel <= maxLevel; spanLevel++) {
                        for(int spanY = startY; spanY <= endY; spanY++) {
                           // Making the run's slopes positive again means the outer loops skip
                           // these tiles when they reach them later.
                           sceneData.tiles[spanLevel][x][spanY].slopeA *= -1;
                        }
                     }
                  }

                  // The same run building along the first grid index, for slopeB.
                  if(tile.slopeB < 0) {
                     int startX = x;
                     int endX = x;
                     int minLevel = level;
                     int maxLevel = level;
                     SceneTile neighbour = startX > 0 ? sceneData.tiles[level][startX - 1][y] : null;
                     int height = sceneData.baseHeights[level].getTileHeight(x, y, 924711113);
                     for(; startX > 0 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB && height == sceneData.baseHeights[level].getTileHeight(startX - 1, y, 95856188) && (startX - 1 <= 0 || height == sceneData.baseHeights[level].getTileHeight(startX - 2, y, -303844513)) && endX - startX <= 10; startX--, neighbour = startX > 0 ? sceneData.tiles[level][startX - 1][y] : null) {
                     }

                     neighbour = endX + 1 < sceneData.sizeX * -449433489 ? sceneData.tiles[level][endX + 1][y] : null;
                     for(; endX < sceneData.sizeX * -449433489 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB && height == sceneData.baseHeights[level].getTileHeight(endX + 1, y, 673287306) && (endX + 1 >= sceneData.sizeX * -449433489 || height == sceneData.baseHeights[level].getTileHeight(endX + 2, y, -1944654406)) && endX - startX <= 10; endX++, neighbour = endX + 1 < sceneData.sizeX * -449433489 ? sceneData.tiles[level][endX + 1][y] : null) {
                     }

                     int levelSpan = maxLevel - minLevel + 1;
                     int bottomStart = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(startX, y, 236948493);
                     int topStart = bottomStart + tile.slopeB * levelSpan;
                     int bottomEnd = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(endX + 1, y, 632906776);
                     int topEnd = bottomEnd + tile.slopeB * levelSpan;
                     int wallStart = startX << sceneData.tileShift * -405895385;
                     int wallEnd = (endX << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
                     int wallZ = y << sceneData.tileShift * -405895385;
                     // Corner heights come from the grid corners at startX and endX + 1 on the
                     // chosen height level.
                     overlayQuads[overlayQuadCount++] = new TileLight(sceneData, 2, maxLevel, wallStart, wallEnd, wallEnd, wallStart, bottomStart, bottomEnd, topEnd, topStart, wallZ + tile.offsetB, wallZ + tile.offsetB, wallZ + tile.offsetB, wallZ + tile.offsetB);

                     for(int spanLevel = minLevel; spanLevel <= maxLevel; spanLevel++) {
                        for(int spanX = startX; spanX <= endX; spanX++) {
                           sceneData.tiles[spanLevel][spanX][y].slopeB *= -1;
                        }
                     }
                  }
               }
            }
         }
      }

      // Sets the flag that makes later slope edits rebuild automatically.
      overlaysDirty = true;
   }

   /**
    * Same quad and the same 529-slot wallQuads capacity as addWallQuad.
    */
   public void addWallSegment(int type, int level, int x0, int x1, int z0, int z1, int h0, int h1) {
      this.wallQuads[this.wallQuadCount++] = new TileLight(sceneData, type, level, x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
   }

   /**
    * Same six-triangle box test as isBoxVisible: the top face, then one x face and one z face
    * chosen by the camera position, stopping at the first failure.
    */
   final boolean isCuboidVisible(int x, int y, int z, int width, int height, int depth) {
      int maxX = x + width;
      int maxY = y + height;
      int maxZ = z + depth;
      if(!this.drawTriangle(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
         return false;
      } else if(!this.drawTriangle(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
         return false;
      } else {
         if(x < sceneData.cameraX * -1630610977) {
            if(!this.drawTriangle(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(x, y, maxZ, x, y, z, x, maxY, z)) {
               return false;
            }
         } else {
            if(!this.drawTriangle(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
               return false;
            }
         }

         if(z < sceneData.cameraZ * 1185919133) {
            if(!this.drawTriangle(x, y, z, maxX, maxY, z, x, maxY, z)) {
               return false;
            }

            if(!this.drawTriangle(x, y, z, maxX, y, z, maxX, maxY, z)) {
               return false;
            }
         } else {
            if(!this.drawTriangle(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Same quad and capacity as addWallQuad.
    */
   public void addWallFace(int type, int level, int x0, int x1, int z0, int z1, int h0, int h1) {
      this.wallQuads[this.wallQuadCount++] = new TileLight(sceneData, type, level, x0, x1, x1, x0, h0, h1, h1, h0, z0, z0, z1, z1);
   }

   /**
    * Same as storeQuadVertex: projects one corner, stores its three values as shorts, and returns
    * false without storing when depth is below 50.
    */
   boolean projectQuadCorner(TileLight quad, int corner) {
      if(!this.projectVertex(quad.xs[corner], quad.ys[corner], quad.zs[corner])) {
         return false;
      } else {
         quad.shortsA[corner] = (short)((int)projected[0]);
         quad.shortsB[corner] = (short)((int)projected[1]);
         quad.shortsC[corner] = (short)((int)projected[2]);
         return true;
      }
   }

   /**
    * Same occlusion pass as prepareOcclusion, differing only in the values passed to
    * profiler.mark. The toolkit is stored before the enabled check.
    */
   void renderSceneLayers(RenderToolkit renderContext, int level) {
      this.renderContext = renderContext;
      if(this.enabled && this.ready) {
         if(this.profiling) {
            sceneData.profiler.mark((byte) 37);
         }

         this.renderContext.getViewport(this.viewportSize);
         // The buffer keeps its size while the viewport size divided by 3 is unchanged, and is
         // reallocated with zeroed contents when it changes.
         if(this.depthBufferWidth != (int)(this.viewportSize[0] / 3.0F) || this.depthBufferHeight != (int)(this.viewportSize[1] / 3.0F)) {
            this.depthBufferWidth = (int)(this.viewportSize[0] / 3.0F);
            this.depthBufferHeight = (int)(this.viewportSize[1] / 3.0F);
            this.depthBuffer = new int[this.depthBufferWidth * this.depthBufferHeight];
         }

         this.visibleQuadCount = 0;

         for(int i = 0; i < this.wallQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.wallQuads[i], level);
         }

         for(int i = 0; i < this.overlayQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.overlayQuads[i], level);
         }

         for(int i = 0; i < this.objectQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.objectQuads[i], level);
         }

         // drawCount is reset even when no quad survives, so the queries keep answering false
         // until it climbs back to 102.
         rasterizer.drawCount = 0;
         if(this.visibleQuadCount > 0) {
            // Reset the depth buffer before the visible quads are rasterized.
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;

            while(index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            while(index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            rasterizer.mode = 1;

            for(int i = 0; i < this.visibleQuadCount; ++i) {
               TileLight quad = this.visibleQuads[i];
               // Triangles 0-1-3 and 1-2-3 together cover the whole quad stored by storeQuadVertex
               // during culling.
               rasterizer.drawTriangle(quad.shortsB[0], quad.shortsB[1], quad.shortsB[3], quad.shortsA[0], quad.shortsA[1], quad.shortsA[3], quad.shortsC[0], quad.shortsC[1], quad.shortsC[3]);
               rasterizer.drawTriangle(quad.shortsB[1], quad.shortsB[2], quad.shortsB[3], quad.shortsA[1], quad.shortsA[2], quad.shortsA[3], quad.shortsC[1], quad.shortsC[2], quad.shortsC[3]);
            }

            rasterizer.mode = 2;
         }

         if(this.profiling) {
            sceneData.profiler.mark((byte) 83);
         }

      } else {
         this.visibleQuadCount = 0;
      }
   }

   /**
    * Removes a tile edge. Types 8 and 16 delete the first object quad whose plane equals type,
    * whose lightLevel equals plane, and whose min or max x/z pair equals (tileX, tileY), then
    * return without rebuilding; when nothing matches, nothing changes. Other types zero the tile's
    * slope for type 1 or 2 and always rebuild, even when the tile is null.
    */
   public void removeWallQuad(int type, int plane, int tileX, int tileY) {
      if(type == 8 || type == 16) {
         for(int i = 0; i < this.objectQuadCount; ++i) {
            TileLight quad = this.objectQuads[i];
            if(quad.plane == type && quad.lightLevel == plane && (quad.minX == tileX && quad.minZ == tileY || quad.maxX == tileX && quad.maxZ == tileY)) {
               if(i != this.objectQuadCount) {
                  // Shifts all later slots down by one, up to the end of the array, so the
                  // following quad takes the freed slot and the rest keep their order.
                  System.arraycopy(this.objectQuads, i + 1, this.objectQuads, i, this.objectQuads.length - (i + 1));
               }

               --this.objectQuadCount;
               return;
            }
         }

         return;
      }

      SceneTile tile = sceneData.tiles[plane][tileX][tileY];
      if(tile != null) {
         // A slope of 0 is neither positive nor negative, so the rebuild skips this edge and its
         // overlay quad is gone afterwards.
         if(type == 1) {
            tile.slopeA = 0;
         } else if(type == 2) {
            tile.slopeB = 0;
         }
      }

      this.rebuildOverlays();
   }

   /**
    * Same as projectVertex: rejects depth below 50, otherwise divides both screen components by 3.
    */
   final boolean projectToScreen(int x, int z, int y) {
      renderContext.project(x, z, y, projected);
      if(projected[2] < 50.0F) {
         return false;
      } else {
         projected[0] /= 3.0F;
         projected[1] /= 3.0F;
         return true;
      }
   }

   /**
    * Same removal as removeWallQuad: a matching object quad for types 8 and 16, otherwise zero the
    * slope and rebuild.
    */
   public void removeTileQuad(int type, int plane, int tileX, int tileY) {
      if(type == 8 || type == 16) {
         for(int i = 0; i < this.objectQuadCount; ++i) {
            TileLight quad = this.objectQuads[i];
            if(quad.plane == type && quad.lightLevel == plane && (quad.minX == tileX && quad.minZ == tileY || quad.maxX == tileX && quad.maxZ == tileY)) {
               if(i != this.objectQuadCount) {
                  System.arraycopy(this.objectQuads, i + 1, this.objectQuads, i, this.objectQuads.length - (i + 1));
               }

               --this.objectQuadCount;
               return;
            }
         }

         return;
      }

      SceneTile tile = sceneData.tiles[plane][tileX][tileY];
      if(tile != null) {
         if(type == 1) {
            tile.slopeA = 0;
         } else if(type == 2) {
            tile.slopeB = 0;
         }
      }

      this.rebuildOverlays();
   }

   /**
    * Another copy of the depth-50 test and divide-by-3 projection, writing into the shared
    * projected array.
    */
   final boolean projectScaled(int x, int z, int y) {
      renderContext.project(x, z, y, projected);
      if(projected[2] < 50.0F) {
         return false;
      } else {
         projected[0] /= 3.0F;
         projected[1] /= 3.0F;
         return true;
      }
   }

   /**
    * Same cached ground test as isTileOpen, with level, x and y as the three cache indices. It
    * gates on minReadyState, which equals the 102 the other queries use.
    */
   boolean checkTileVisibility(int level, int x, int y) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < minReadyState) {
            return false;
         } else {
            int visibility = this.visibilityCache[level][x][y];
            if(visibility == -(sceneData.visibilityMarker * -1335723393)) {
               return false;
            } else if(visibility == sceneData.visibilityMarker * -1335723393) {
               return true;
            } else if(sceneData.heights == sceneData.flatHeights) {
               return false;
            } else {
               int worldX = x << sceneData.tileShift * -405895385;
               int worldY = y << sceneData.tileShift * -405895385;
               // With a tile size of 128 and worldX 0, the triangle x values are 1 and 127,
               // keeping both test triangles one unit inside the tile edges.
               if(this.drawTriangle(worldX + 1, sceneData.heights[level].getTileHeight(x, y, 421101885), worldY + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[level].getTileHeight(x + 1, y + 1, -2145279277), worldY + sceneData.tileSize * 946065337 - 1, worldX + 1, sceneData.heights[level].getTileHeight(x, y + 1, 563983683), worldY + sceneData.tileSize * 946065337 - 1) && this.drawTriangle(worldX + 1, sceneData.heights[level].getTileHeight(x, y, 348895166), worldY + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[level].getTileHeight(x + 1, y, -1428679917), worldY + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[level].getTileHeight(x + 1, y + 1, -218260172), worldY + sceneData.tileSize * 946065337 - 1)) {
                  this.visibilityCache[level][x][y] = sceneData.visibilityMarker * -1335723393;
                  return true;
               } else {
                  this.visibilityCache[level][x][y] = -(sceneData.visibilityMarker * -1335723393);
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Despite its name, it performs the same cached ground test as checkTileVisibility and costs
    * the same: one cache read on a hit, up to six projections on a miss.
    */
   boolean checkTileVisibilityFast(int level, int x, int y) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < 102) {
            return false;
         } else {
            int visibility = this.visibilityCache[level][x][y];
            if(visibility == -(sceneData.visibilityMarker * -1335723393)) {
               return false;
            } else if(visibility == sceneData.visibilityMarker * -1335723393) {
               return true;
            } else if(sceneData.heights == sceneData.flatHeights) {
               return false;
            } else {
               int worldX = x << sceneData.tileShift * -405895385;
               int worldY = y << sceneData.tileShift * -405895385;
               // The result is cached under the current marker, positive for visible and negative
               // for hidden.
               if(this.drawTriangle(worldX + 1, sceneData.heights[level].getTileHeight(x, y, 236136332), worldY + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[level].getTileHeight(x + 1, y + 1, 1129730769), worldY + sceneData.tileSize * 946065337 - 1, worldX + 1, sceneData.heights[level].getTileHeight(x, y + 1, -1577265206), worldY + sceneData.tileSize * 946065337 - 1) && this.drawTriangle(worldX + 1, sceneData.heights[level].getTileHeight(x, y, 55442007), worldY + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[level].getTileHeight(x + 1, y, 394634190), worldY + 1, worldX + sceneData.tileSize * 946065337 - 1, sceneData.heights[level].getTileHeight(x + 1, y + 1, 959193815), worldY + sceneData.tileSize * 946065337 - 1)) {
                  this.visibilityCache[level][x][y] = sceneData.visibilityMarker * -1335723393;
                  return true;
               } else {
                  this.visibilityCache[level][x][y] = -(sceneData.visibilityMarker * -1335723393);
                  return false;
               }
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Same edge and corner tests as canPlaceLoc, taking a LocModel; it reads only cost and
    * getAnimFrame(...) from it.
    */
   boolean canPlaceLocFlat(LocModel loc, int heightOffset, int tileY, int tileX) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < 102) {
            return false;
         } else if(!this.isTileOpen(heightOffset, tileY, tileX)) {
            return false;
         } else {
            int worldX = tileY << sceneData.tileShift * -405895385;
            int worldZ = tileX << sceneData.tileShift * -405895385;
            // Subtracting 1 lowers the base one unit below the ground, and topHeight stacks the
            // animation value on top of that base.
            int baseHeight = sceneData.heights[heightOffset].getTileHeight(tileY, tileX, 879511431) - 1;
            int topHeight = baseHeight + loc.getAnimFrame(775717737);
            if(loc.cost == 1) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 2) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 4) {
               if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 8) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX, topHeight, worldZ)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 16) {
               // The corner boxes use the wallThickness product for both width and depth, with
               // topHeight as their height.
               if(!this.isBoxVisible(worldX, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 32) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 64) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 128) {
               if(!this.isBoxVisible(worldX, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else {
               // Costs outside the eight listed values answer true once the tile passed.
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Same logic as canPlaceLocFlat; the name does not change the geometry, which comes only from
    * cost.
    */
   boolean canPlaceLocRotated(LocModel loc, int heightOffset, int tileY, int tileX) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < 102) {
            return false;
         } else if(!this.isTileOpen(heightOffset, tileY, tileX)) {
            return false;
         } else {
            int worldX = tileY << sceneData.tileShift * -405895385;
            int worldZ = tileX << sceneData.tileShift * -405895385;
            // The ground height is read at grid index tileY, tileX on the level given by
            // heightOffset.
            int baseHeight = sceneData.heights[heightOffset].getTileHeight(tileY, tileX, -518121753) - 1;
            int topHeight = baseHeight + loc.getAnimFrame(775717737);
            if(loc.cost == 1) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 2) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 4) {
               if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 8) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX, topHeight, worldZ)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 16) {
               // Each corner test is a full isBoxVisible call, so it draws up to six triangles and
               // fails at the first one that fails.
               if(!this.isBoxVisible(worldX, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 32) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 64) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 128) {
               if(!this.isBoxVisible(worldX, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else {
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * Sizes the quad lists (529 wall, 2015 overlay, 1036 object, 1009 visible) and the visibility
    * cache from the scene dimensions, then creates the rasterizer. There is no depth buffer until
    * the first enabled pass allocates one.
    */
   SceneOccluder(SceneData data) {
      this.overlaysDirty = false;
      this.visibleQuadCount = 0;
      this.projected = new float[3];
      this.viewportSize = new int[2];
      this.depthBufferWidth = -1;
      this.depthBufferHeight = -1;
      this.profiling = true;
      // Both tolerances start at one tile size, read from data before the field is assigned.
      this.toleranceX = data.tileSize * 946065337;
      this.toleranceY = data.tileSize * 946065337;
      // The field must be assigned here, before the cache allocation below reads the level and
      // size values through sceneData.
      this.sceneData = data;
      this.wallQuads = new TileLight[529];
      this.wallQuadCount = 0;
      this.overlayQuads = new TileLight[2015];
      this.overlayQuadCount = 0;
      this.objectQuads = new TileLight[1036];
      this.objectQuadCount = 0;
      this.visibleQuads = new TileLight[1009];
      this.visibleQuadCount = 0;
      // Cache dimensions are levels, then sizeX + 1, then sizeY + 1, one more than the tile counts
      // in each grid direction.
      this.visibilityCache = new int[sceneData.levelCount * -139200569][sceneData.sizeX * -449433489 + 1][sceneData.sizeY * 76669577 + 1];
      this.overlaysDirty = false;
      this.enabled = true;
      // enabled was just set to true, so every construction creates the rasterizer, which the
      // passes and queries read whenever enabled and ready are true.
      if(this.enabled) {
         rasterizer = new TriangleRasterizer(this);
      }

   }

   /**
    * Same as isBoundsVisible: a null model answers false, otherwise the min corner and the extents
    * go to isBoxVisible.
    */
   final boolean isBoundsOnScreen(CylinderRegion model) {
      if(model == null) {
         return false;
      } else {
         return this.isBoxVisible(model.minX, model.minY, model.minZ, model.maxX - model.minX, model.maxY - model.minY, model.maxZ - model.minZ);
      }
   }

   /**
    * A third copy of the occlusion pass. Only the profiler mark values differ from
    * prepareOcclusion and renderSceneLayers.
    */
   void buildDepthBuffer(RenderToolkit renderContext, int level) {
      this.renderContext = renderContext;
      if(this.enabled && this.ready) {
         if(this.profiling) {
            sceneData.profiler.mark((byte) 78);
         }

         this.renderContext.getViewport(this.viewportSize);
         if(this.depthBufferWidth != (int)(this.viewportSize[0] / 3.0F) || this.depthBufferHeight != (int)(this.viewportSize[1] / 3.0F)) {
            this.depthBufferWidth = (int)(this.viewportSize[0] / 3.0F);
            this.depthBufferHeight = (int)(this.viewportSize[1] / 3.0F);
            this.depthBuffer = new int[this.depthBufferWidth * this.depthBufferHeight];
         }

         this.visibleQuadCount = 0;

         for(int i = 0; i < this.wallQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.wallQuads[i], level);
         }

         for(int i = 0; i < this.overlayQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.overlayQuads[i], level);
         }

         for(int i = 0; i < this.objectQuadCount; ++i) {
            this.cullQuad(this.renderContext, this.objectQuads[i], level);
         }

         // Resetting drawCount after culling but before drawing means only this pass's draws count
         // toward the 102 threshold.
         rasterizer.drawCount = 0;
         if(this.visibleQuadCount > 0) {
            // Reset the depth buffer before the visible quads are rasterized.
            int length = this.depthBuffer.length;
            int unrolled = length - length & 7;
            int index = 0;

            while(index < unrolled) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            while(index < length) {
               this.depthBuffer[index++] = Integer.MAX_VALUE;
            }

            rasterizer.mode = 1;

            for(int i = 0; i < this.visibleQuadCount; ++i) {
               TileLight quad = this.visibleQuads[i];
               // Each visible quad contributes two triangles, so n surviving quads produce 2n
               // rasterizer calls in mode 1.
               rasterizer.drawTriangle(quad.shortsB[0], quad.shortsB[1], quad.shortsB[3], quad.shortsA[0], quad.shortsA[1], quad.shortsA[3], quad.shortsC[0], quad.shortsC[1], quad.shortsC[3]);
               rasterizer.drawTriangle(quad.shortsB[1], quad.shortsB[2], quad.shortsB[3], quad.shortsA[1], quad.shortsA[2], quad.shortsA[3], quad.shortsC[1], quad.shortsC[2], quad.shortsC[3]);
            }

            rasterizer.mode = 2;
         }

         if(this.profiling) {
            sceneData.profiler.mark((byte) 29);
         }

      } else {
         this.visibleQuadCount = 0;
      }
   }

   /**
    * The same six-triangle box test as isBoxVisible, with the same camera-dependent choice of x
    * and z faces.
    */
   final boolean isCuboidOnScreen(int x, int y, int z, int width, int height, int depth) {
      int maxX = x + width;
      int maxY = y + height;
      int maxZ = z + depth;
      if(!this.drawTriangle(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
         return false;
      } else if(!this.drawTriangle(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
         return false;
      } else {
         if(x < sceneData.cameraX * -1630610977) {
            if(!this.drawTriangle(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(x, y, maxZ, x, y, z, x, maxY, z)) {
               return false;
            }
         } else {
            if(!this.drawTriangle(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
               return false;
            }
         }

         if(z < sceneData.cameraZ * 1185919133) {
            if(!this.drawTriangle(x, y, z, maxX, maxY, z, x, maxY, z)) {
               return false;
            }

            if(!this.drawTriangle(x, y, z, maxX, y, z, maxX, maxY, z)) {
               return false;
            }
         } else {
            if(!this.drawTriangle(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
               return false;
            }

            if(!this.drawTriangle(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
               return false;
            }
         }

         return true;
      }
   }

   /**
    * Same loc test as canPlaceLoc on a LocModel: the tile gate first, then an edge pair or a
    * corner box chosen by cost.
    */
   boolean canPlaceLocEdge(LocModel loc, int heightOffset, int tileY, int tileX) {
      if(this.enabled && this.ready) {
         if(rasterizer.drawCount < 102) {
            return false;
         } else if(!this.isTileOpen(heightOffset, tileY, tileX)) {
            return false;
         } else {
            int worldX = tileY << sceneData.tileShift * -405895385;
            int worldZ = tileX << sceneData.tileShift * -405895385;
            // As in the other copies, the base sits one unit below the tile's ground height.
            int baseHeight = sceneData.heights[heightOffset].getTileHeight(tileY, tileX, -2068276863) - 1;
            int topHeight = baseHeight + loc.getAnimFrame(775717737);
            if(loc.cost == 1) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 2) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 4) {
               if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else if(!this.drawTriangle(worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ + sceneData.tileSize * 946065337, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ + sceneData.tileSize * 946065337)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 8) {
               if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ, worldX, topHeight, worldZ)) {
                  return false;
               } else if(!this.drawTriangle(worldX, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, baseHeight, worldZ, worldX + sceneData.tileSize * 946065337, topHeight, worldZ)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 16) {
               // Cost 16 offsets the box by one thickness along z only, so it sits against the
               // worldX edge.
               if(!this.isBoxVisible(worldX, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 32) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ + sceneData.wallThickness * 344230171, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 64) {
               if(!this.isBoxVisible(worldX + sceneData.wallThickness * 344230171, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else if(loc.cost == 128) {
               if(!this.isBoxVisible(worldX, baseHeight, worldZ, sceneData.wallThickness * 344230171, topHeight, sceneData.wallThickness * 344230171)) {
                  return false;
               } else {
                  return true;
               }
            } else {
               return true;
            }
         }
      } else {
         return false;
      }
   }

   /**
    * A third copy of the overlay rebuild. It clears the old quads, marks every sloped edge
    * pending, merges runs of up to 12 matching tiles into plane 1 and plane 2 quads, and sets
    * overlaysDirty.
    */
   void rebuildWallOverlays() {
      for(int i = 0; i < overlayQuadCount; i++) {
         this.overlayQuads[i] = null;
      }

      overlayQuadCount = 0;

      // After this pass every nonzero slope is negative, ready to be merged.
      for(int level = 0; level < sceneData.levelCount * -139200569; level++) {
         for(int y = 0; y < sceneData.sizeX * -449433489; y++) {
            for(int x = 0; x < sceneData.sizeY * 76669577; x++) {
               SceneTile tile = sceneData.tiles[level][x][y];
               if(tile != null) {
                  if(tile.slopeA > 0) {
                     tile.slopeA *= -1;
                  }

                  if(tile.slopeB > 0) {
                     tile.slopeB *= -1;
                  }
               }
            }
         }
      }

      for(int level = 0; level < sceneData.levelCount * -139200569; level++) {
         for(int y = 0; y < sceneData.sizeX * -449433489; y++) {
            for(int x = 0; x < sceneData.sizeY * 76669577; x++) {
               SceneTile tile = sceneData.tiles[level][x][y];
               if(tile != null) {
                  // bridged moves the height source up one level for both slopeA and slopeB quads
                  // on this tile.
                  boolean bridged = sceneData.tiles[0][x][y] != null && sceneData.tiles[0][x][y].linked != null;
                  if(tile.slopeA < 0) {
                     int startY = y;
                     int endY = y;
                     int minLevel = level;
                     int maxLevel = level;
                     SceneTile neighbour = startY > 0 ? sceneData.tiles[level][x][startY - 1] : null;
                     int height = sceneData.baseHeights[level].getTileHeight(x, y, -57316249);
                     // An empty loop body: all the work happens in the condition and the step,
                     // which move startY back and fetch the next neighbour.
                     for(; startY > 0 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA && height == sceneData.baseHeights[level].getTileHeight(x, startY - 1, 400490015) && (startY - 1 <= 0 || height == sceneData.baseHeights[level].getTileHeight(x, startY - 2, -750047155)) && endY - startY <= 10; startY--, neighbour = startY > 0 ? sceneData.tiles[level][x][startY - 1] : null) {
                     }

                     neighbour = endY + 1 < sceneData.sizeY * 76669577 ? sceneData.tiles[level][x][endY + 1] : null;
                     // The height check two tiles ahead is skipped when endY + 1 is already at or
                     // past sizeY.
                     for(; endY < sceneData.sizeY * 76669577 && neighbour != null && neighbour.slopeA < 0 && neighbour.slopeA == tile.slopeA && neighbour.offsetA == tile.offsetA && height == sceneData.baseHeights[level].getTileHeight(x, endY + 1, -1470933374) && (endY + 1 >= sceneData.sizeY * 76669577 || height == sceneData.baseHeights[level].getTileHeight(x, endY + 2, -510238884)) && endY - startY <= 10; endY++, neighbour = endY + 1 < sceneData.sizeY * 76669577 ? sceneData.tiles[level][x][endY + 1] : null) {
                     }

                     int levelSpan = maxLevel - minLevel + 1;
                     int bottomStart = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(x, startY, -1439790806);
                     int topStart = bottomStart + tile.slopeA * levelSpan;
                     int bottomEnd = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(x, endY + 1, -901412503);
                     int topEnd = bottomEnd + tile.slopeA * levelSpan;
                     int wallX = x << sceneData.tileShift * -405895385;
                     int wallStart = startY << sceneData.tileShift * -405895385;
                     int wallEnd = (endY << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
                     // Corners run bottom-start, bottom-end, top-end, top-start, the order the
                     // passes triangulate as 0-1-3 and 1-2-3.
                     overlayQuads[overlayQuadCount++] = new TileLight(sceneData, 1, maxLevel, wallX + tile.offsetA, wallX + tile.offsetA, wallX + tile.offsetA, wallX + tile.offsetA, bottomStart, bottomEnd, topEnd, topStart, wallStart, wallEnd, wallEnd, wallStart);

                     for(int spanLevel = minLevel; spanLevel <= maxLevel; spanLevel++) {
                        for(int spanY = startY; spanY <= endY; spanY++) {
                           sceneData.tiles[spanLevel][x][spanY].slopeA *= -1;
                        }
                     }
                  }

                  if(tile.slopeB < 0) {
                     int startX = x;
                     int endX = x;
                     int minLevel = level;
                     int maxLevel = level;
                     SceneTile neighbour = startX > 0 ? sceneData.tiles[level][startX - 1][y] : null;
                     int height = sceneData.baseHeights[level].getTileHeight(x, y, -1899347036);
                     for(; startX > 0 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB && height == sceneData.baseHeights[level].getTileHeight(startX - 1, y, 718060822) && (startX - 1 <= 0 || height == sceneData.baseHeights[level].getTileHeight(startX - 2, y, -181088259)) && endX - startX <= 10; startX--, neighbour = startX > 0 ? sceneData.tiles[level][startX - 1][y] : null) {
                     }

                     neighbour = endX + 1 < sceneData.sizeX * -449433489 ? sceneData.tiles[level][endX + 1][y] : null;
                     for(; endX < sceneData.sizeX * -449433489 && neighbour != null && neighbour.slopeB < 0 && neighbour.slopeB == tile.slopeB && neighbour.offsetB == tile.offsetB && height == sceneData.baseHeights[level].getTileHeight(endX + 1, y, -1012554324) && (endX + 1 >= sceneData.sizeX * -449433489 || height == sceneData.baseHeights[level].getTileHeight(endX + 2, y, -2128607694)) && endX - startX <= 10; endX++, neighbour = endX + 1 < sceneData.sizeX * -449433489 ? sceneData.tiles[level][endX + 1][y] : null) {
                     }

                     int levelSpan = maxLevel - minLevel + 1;
                     int bottomStart = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(startX, y, -1940098547);
                     int topStart = bottomStart + tile.slopeB * levelSpan;
                     int bottomEnd = sceneData.baseHeights[bridged ? minLevel + 1 : minLevel].getTileHeight(endX + 1, y, -797533687);
                     int topEnd = bottomEnd + tile.slopeB * levelSpan;
                     int wallStart = startX << sceneData.tileShift * -405895385;
                     int wallEnd = (endX << sceneData.tileShift * -405895385) + sceneData.tileSize * 946065337;
                     int wallZ = y << sceneData.tileShift * -405895385;
                     // All four corners share z = wallZ + offsetB, so the offset moves the whole
                     // quad along z inside its tile.
                     overlayQuads[overlayQuadCount++] = new TileLight(sceneData, 2, maxLevel, wallStart, wallEnd, wallEnd, wallStart, bottomStart, bottomEnd, topEnd, topStart, wallZ + tile.offsetB, wallZ + tile.offsetB, wallZ + tile.offsetB, wallZ + tile.offsetB);

                     for(int spanLevel = minLevel; spanLevel <= maxLevel; spanLevel++) {
                        for(int spanX = startX; spanX <= endX; spanX++) {
                           sceneData.tiles[spanLevel][spanX][y].slopeB *= -1;
                        }
                     }
                  }
               }
            }
         }
      }

      // Marks the overlays as built, so later slope edits through setTileWall or addTileWall
      // trigger this rebuild again.
      overlaysDirty = true;
   }
}
