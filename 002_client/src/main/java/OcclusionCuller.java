/**
 * Keeps quad occluders for a tile scene and tests tiles, locs and boxes against them in a reduced
 * depth buffer. Occluders come from three sources: walls added directly, wall runs that
 * mergeWallTiles builds from per-tile heights on SceneNode, and diagonal tile quads of types 8 and
 * 16. Each frame renderOccluders filters them through collectWall, clears the buffer and draws
 * each kept quad as two triangles in shader mode 1, then leaves mode 2 set for queries. Queries
 * project test triangles through projectPoint and cache per-tile answers by frame counter. The
 * tile, loc and area queries return false until the culler is enabled and ready and drawCount has
 * reached 102.
 */
public class OcclusionCuller {
    /**
     * Matches the 3.0F divisor applied to projected screen x and y and to the viewport size, so
     * projected points land in a buffer one third of the viewport on each axis.
     */
    static final float projectionDivisor = 3.0F;
    /**
     * Same value as the drawCount threshold of 102; below it, every tile, loc and area query
     * returns false.
     */
    static final int readyThreshold = 102;
    /**
     * Same value as the run-length limit of 10 tested in the merge loops, which caps a merged wall
     * at twelve tiles.
     */
    static final int maxMergeSpan = 10;

    /**
     * Scene read by every call for nodes, height maps, focus, view radius, anchor and frame
     * counter; no method here replaces it after construction.
     */
    SceneRegion tp;
    /**
     * Occluders added through addWall and its sibling methods; only the first wallCount slots are
     * live, no method here removes any, and a 530th add throws ArrayIndexOutOfBoundsException.
     */
    OverlayData[] wallOccluders;
    int wallCount;
    /**
     * Wall runs rebuilt from scratch by each merge; on every rebuild the slots below the old
     * mergedWallCount are nulled before new runs are written from index 0.
     */
    OverlayData[] mergedWalls;
    int mergedWallCount;
    /**
     * Diagonal tile occluders of type 8 or 16, appended by addTileOccluder or addOccluder and
     * removed by shifting later entries down; capacity 1036.
     */
    OverlayData[] locOccluders;
    int objectCount;
    /**
     * Per-frame list appended to by collectWall and rasterized by the render methods; visibleCount
     * is reset to 0 at the start of every render call, including when culling is off.
     */
    OverlayData[] visibleOccluders;
    int visibleCount;
    /**
     * Scratch output of renderer.project: screen x, screen y and depth. Each projection overwrites
     * all three values, so callers copy them before projecting the next point.
     */
    float[] projected;
    /**
     * Static, so every instance shares it; collectWall and the render methods assign it and
     * projectPoint reads it, so a render or collect call must come before any projection or query.
     */
    static RenderContext2 renderer;
    /**
     * Viewport width and height as written by renderer.getViewport at the start of each render
     * pass.
     */
    int[] screenSize;
    /**
     * Depth buffer of bufferWidth times bufferHeight ints, refilled with Integer.MAX_VALUE before
     * the occluders are drawn into it each frame.
     */
    int[] depthBuffer;
    int bufferWidth;
    int bufferHeight;
    // Holds +frameCounter for tiles found visible and -frameCounter for tiles found hidden.
    int[][][] visibilityCache;
    boolean wallsDirty;
    /**
     * The render passes and every tile, loc and area query need both ready and enabled to be true;
     * otherwise they do nothing or return false.
     */
    boolean ready = true;
    public boolean enabled = true;
    /**
     * When true, the render passes mark profiler sections at their start and end; the constructor
     * sets it to true.
     */
    boolean profiling;
    /**
     * A type 1 or 2 wall whose first corner lies closer than this to the anchor or sizeZ product
     * is not used as an occluder; a type 8 or 16 quad is dropped only when it is that close on
     * both axes.
     */
    int minDistanceX;
    /**
     * A type 4 occluder is kept only when its first corner's y minus the plane product exceeds
     * this value.
     */
    int minDistanceY;
    /**
     * Five parallel clip boxes read together by index in collectWall; the loop runs over
     * clipMaxY's length, so the other four arrays need at least as many entries, and an entry
     * whose clipMaxY is -1000000 is ignored.
     */
    int[] clipMaxY;
    int[] clipMinX;
    int[] clipMaxX;
    int[] clipMaxZ;
    int[] clipMinZ;
    /**
     * Rasterizer that draws occluder triangles in mode 1 and tests query triangles in mode 2; its
     * drawCount gates every tile, loc and area query.
     */
    TriangleRasterizer shader;

    /**
     * Sizes every occluder array up front and builds a visibility cache one cell larger than the
     * scene in each tile dimension, so an index equal to a size product still fits.
     */
    OcclusionCuller(SceneRegion scene) {
        this.wallsDirty = false;
        this.visibleCount = 0;
        this.projected = new float[3];
        this.screenSize = new int[2];
        // With a viewport of zero or more pixels the computed size never equals -1, so the first
        // render call always sees a change and allocates depthBuffer.
        this.bufferWidth = -1;
        this.bufferHeight = -1;
        this.profiling = true;
        // Walls within this distance of the anchor are skipped; with a tileSize product of 128
        // that is anything nearer than 128 units.
        this.minDistanceX = scene.tileSize * 946065337;
        this.minDistanceY = scene.tileSize * 946065337;
        this.tp = scene;
        this.wallOccluders = new OverlayData[529];
        this.wallCount = 0;
        this.mergedWalls = new OverlayData[2015];
        this.mergedWallCount = 0;
        this.locOccluders = new OverlayData[1036];
        this.objectCount = 0;
        this.visibleOccluders = new OverlayData[1009];
        this.visibleCount = 0;
        // Zero-filled at creation; a cell matches the current frame only after a query writes
        // +frame or -frame into it, so entries from older frames expire without any clearing.
        this.visibilityCache = new int[this.tp.planeCount * -139200569][this.tp.sizeX * -449433489 + 1][this.tp.sizeY * 76669577 + 1];
        this.wallsDirty = false;
        this.enabled = true;
        // enabled was set true just above, so the rasterizer is always created here, and the query
        // methods read shader.drawCount right after checking enabled.
        if(this.enabled) {
            this.shader = new TriangleRasterizer(this);
        }

    }

    /**
     * Types 1 and 2 record a wall height and offset on the tile's SceneNode, creating the node if
     * it is missing, for mergeWallTiles to join into runs. Types 8 and 16 build a diagonal quad
     * across the tile at once. Any other type only makes sure the node exists and may trigger a
     * re-merge.
     */
    public void addTileOccluder(int type, int plane, int tileX, int tileZ, int height, int offset) {
        SceneNode node;
        if(type != 8 && type != 16) {
            node = this.tp.nodes[plane][tileX][tileZ];
            if(node == null) {
                this.tp.nodes[plane][tileX][tileZ] = node = new SceneNode(plane);
            }

            // Heights are cast to short and must be positive to be merged, because the merge uses
            // a negative sign as its not-yet-merged flag.
            if(type == 1) {
                node.xWallHeight = (short)height;
                node.xWallOffset = (short)offset;
            } else if(type == 2) {
                node.zWallHeight = (short)height;
                node.zWallOffset = (short)offset;
            }

            // wallsDirty only turns true after the first merge, so walls added during initial
            // loading are only recorded until one rebuildOccluders call merges them; after that
            // every wall add re-merges the whole scene.
            if(this.wallsDirty) {
                this.mergeWallTiles();
            }
        } else if(type == 8) {
            // Type 8 spans the tile from its low corner to its high corner. With a shift of 7 and
            // a tileSize product of 128, tile (3, 5) gives x 384 to 512 and z 640 to 768.
            int x0 = tileX << this.tp.tileShift * -405895385;
            int x1 = x0 + this.tp.tileSize * 946065337;
            int z0 = tileZ << this.tp.tileShift * -405895385;
            int z1 = z0 + this.tp.tileSize * 946065337;
            // Base heights are read at corners (tileX, tileZ) and (tileX + 1, tileZ + 1), the two
            // ends of the diagonal this quad follows.
            int h0 = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, -1878779060);
            int h1 = this.tp.tileHeightMap[plane].getHeight(tileX + 1, tileZ + 1, -819206116);
            // Corners run bottom h0, bottom h1, top h1 - height, top h0 - height, so the quad's
            // top is found by subtracting height; with h0 = 200 and height 64 the first top is
            // 136. A 1037th entry throws.
            this.locOccluders[this.objectCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, h0, h1, h1 - height, h0 - height, z0, z1, z1, z0);
        } else {
            // Type 16 follows the other diagonal, from the tile's high-x, low-z corner to its
            // low-x, high-z corner, with base heights read at those two corners.
            int x0 = (tileX << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
            int x1 = x0 - this.tp.tileSize * 946065337;
            int z0 = tileZ << this.tp.tileShift * -405895385;
            int z1 = z0 + this.tp.tileSize * 946065337;
            int h0 = this.tp.tileHeightMap[plane].getHeight(tileX + 1, tileZ, 631062959);
            int h1 = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ + 1, -1051389820);
            this.locOccluders[this.objectCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, h0, h1, h1 - height, h0 - height, z0, z1, z1, z0);
        }

    }

    /**
     * Takes the same steps as addTileOccluder: types 1 and 2 set tile wall heights on SceneNode,
     * types 8 and 16 append a diagonal quad to locOccluders.
     */
    public void addOccluder(int type, int plane, int tileX, int tileZ, int height, int offset) {
        SceneNode node;
        // Type 8 and 16 occluders never touch SceneNode, so only the wall branch can cause a
        // re-merge.
        if(type != 8 && type != 16) {
            node = this.tp.nodes[plane][tileX][tileZ];
            if(node == null) {
                this.tp.nodes[plane][tileX][tileZ] = node = new SceneNode(plane);
            }

            if(type == 1) {
                node.xWallHeight = (short)height;
                node.xWallOffset = (short)offset;
            } else if(type == 2) {
                node.zWallHeight = (short)height;
                node.zWallOffset = (short)offset;
            }

            // The re-merge scans every plane and tile, so each wall add after the first merge
            // costs a full pass over the scene.
            if(this.wallsDirty) {
                this.mergeWallTiles();
            }
        } else if(type == 8) {
            int x0 = tileX << this.tp.tileShift * -405895385;
            int x1 = x0 + this.tp.tileSize * 946065337;
            int z0 = tileZ << this.tp.tileShift * -405895385;
            int z1 = z0 + this.tp.tileSize * 946065337;
            int h0 = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, -1580925909);
            int h1 = this.tp.tileHeightMap[plane].getHeight(tileX + 1, tileZ + 1, -610455227);
            // The new quad goes at index objectCount, after every existing diagonal occluder;
            // order among them only affects the order collectWall visits them.
            this.locOccluders[this.objectCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, h0, h1, h1 - height, h0 - height, z0, z1, z1, z0);
        } else {
            int x0 = (tileX << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
            int x1 = x0 - this.tp.tileSize * 946065337;
            int z0 = tileZ << this.tp.tileShift * -405895385;
            int z1 = z0 + this.tp.tileSize * 946065337;
            // h0 is the ground at the high-x, low-z corner and h1 at the low-x, high-z corner,
            // matching x0 and x1 above.
            int h0 = this.tp.tileHeightMap[plane].getHeight(tileX + 1, tileZ, 1141282549);
            int h1 = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ + 1, -1811702407);
            this.locOccluders[this.objectCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, h0, h1, h1 - height, h0 - height, z0, z1, z1, z0);
        }

    }

    /**
     * Appends a free-standing quad with corners (x0, y0, z0), (x1, y1, z0), (x1, y1, z1), (x0, y0,
     * z1); the type chooses its branch in collectWall, so only types 1, 2, 4, 8 and 16 can ever be
     * drawn.
     */
    public void addWall(int type, int plane, int x0, int x1, int z0, int z1, int y0, int y1) {
        this.wallOccluders[this.wallCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, y0, y1, y1, y0, z0, z0, z1, z1);
    }

    /**
     * For wall types it zeroes the node's height and re-merges, which leaves that tile out of
     * every run because the merge only picks up positive heights. For types 8 and 16 it removes at
     * most one diagonal quad, the first whose type, level and minX/minY or maxX/maxY pair match.
     */
    public void removeOccluder(int type, int plane, int tileX, int tileZ) {
        int index;
        OverlayData occluder;
        if(type != 8 && type != 16) {
            SceneNode node = this.tp.nodes[plane][tileX][tileZ];
            if(node != null) {
                if(type == 1) {
                    node.xWallHeight = 0;
                } else if(type == 2) {
                    node.zWallHeight = 0;
                }
            }

            // The merge runs even when the node was missing or the type was neither 1 nor 2.
            this.mergeWallTiles();
        } else {
            for(index = 0; index < this.objectCount; ++index) {
                occluder = this.locOccluders[index];
                // Compares the passed tile coordinates with the occluder's stored minX/minY and
                // maxX/maxY fields as they stand.
                if(occluder.type == type && occluder.level == plane && (occluder.minX == tileX && occluder.minY == tileZ || occluder.maxX == tileX && occluder.maxY == tileZ)) {
                    if(index != this.objectCount) {
                        // Shifts every later slot down by one, through the end of the array rather
                        // than only up to objectCount, keeping the order of the remaining quads.
                        System.arraycopy(this.locOccluders, index + 1, this.locOccluders, index, this.locOccluders.length - (index + 1));
                    }

                    // Only the first match is removed per call; a second quad with the same type,
                    // level and corner stays in the list.
                    --this.objectCount;
                    return;
                }
            }
        }

    }

    /**
     * Applies the same removal rules as removeOccluder: zero a wall height and re-merge, or drop
     * the first matching diagonal quad.
     */
    public void removeOccluderAlt(int type, int plane, int tileX, int tileZ) {
        int index;
        OverlayData occluder;
        if(type != 8 && type != 16) {
            SceneNode node = this.tp.nodes[plane][tileX][tileZ];
            if(node != null) {
                if(type == 1) {
                    node.xWallHeight = 0;
                } else if(type == 2) {
                    node.zWallHeight = 0;
                }
            }

            // A zeroed height is neither negated nor merged, so after this call that tile adds
            // nothing to mergedWalls.
            this.mergeWallTiles();
        } else {
            for(index = 0; index < this.objectCount; ++index) {
                occluder = this.locOccluders[index];
                if(occluder.type == type && occluder.level == plane && (occluder.minX == tileX && occluder.minY == tileZ || occluder.maxX == tileX && occluder.maxY == tileZ)) {
                    if(index != this.objectCount) {
                        // System.arraycopy behaves as if copying through a temporary array when
                        // source and target overlap, so shifting down within one array keeps every
                        // element.
                        System.arraycopy(this.locOccluders, index + 1, this.locOccluders, index, this.locOccluders.length - (index + 1));
                    }

                    // objectCount drops by one, so the stale copy left in the last live slot falls
                    // outside the range collectWall visits.
                    --this.objectCount;
                    return;
                }
            }
        }

    }

    /**
     * Full rebuild of mergedWalls; the first call also sets wallsDirty, after which wall adds
     * re-merge on their own.
     */
    public void rebuildOccluders() {
        this.mergeWallTiles();
    }

    /**
     * Runs the same full merge; repeated calls give the same runs, since each merge clears the
     * list first and leaves every height positive again.
     */
    public void refreshOccluders() {
        this.mergeWallTiles();
    }

    /**
     * Projects through the shared static renderer; a depth under 50 is refused, so points at or
     * behind that near limit never reach the rasterizer.
     */
    final boolean projectVertex(int x, int y, int z) {
        renderer.project(x, y, z, this.projected);
        if(this.projected[2] < 50.0F) {
            return false;
        } else {
            // Dividing by 3 maps viewport coordinates onto the third-size depth buffer: a point at
            // x = 600 becomes 200.
            this.projected[0] /= 3.0F;
            this.projected[1] /= 3.0F;
            return true;
        }
    }

    /**
     * Same projection and near check; when it returns false, x and y in projected are left
     * undivided.
     */
    final boolean projectVertexAlt(int x, int y, int z) {
        renderer.project(x, y, z, this.projected);
        if(this.projected[2] < 50.0F) {
            return false;
        } else {
            this.projected[0] /= 3.0F;
            this.projected[1] /= 3.0F;
            return true;
        }
    }

    /**
     * Same steps again; only x and y are divided, so projected[2] keeps the renderer's depth for
     * comparisons.
     */
    final boolean projectVertexCopy(int x, int y, int z) {
        renderer.project(x, y, z, this.projected);
        if(this.projected[2] < 50.0F) {
            return false;
        } else {
            this.projected[0] /= 3.0F;
            this.projected[1] /= 3.0F;
            return true;
        }
    }

    /**
     * The projection used by every wall and query test. Renderer output (900, 450, 300) becomes
     * (300, 150, 300) and returns true; (900, 450, 40) returns false with the raw values left in
     * projected.
     */
    final boolean projectPoint(int x, int y, int z) {
        renderer.project(x, y, z, this.projected);
        if(this.projected[2] < 50.0F) {
            return false;
        } else {
            this.projected[0] /= 3.0F;
            this.projected[1] /= 3.0F;
            return true;
        }
    }

    /**
     * Decides whether one occluder joins visibleOccluders this frame. It is dropped if a clip box
     * holds it, if its span in the tileVisible window has no visible tile, if it is too near the
     * anchor, or if any of its four corners fails projection; only when every check passes is it
     * appended.
     */
    void collectWall(RenderContext2 context, OverlayData wall, int minLevel) {
        // Stores the context in the static field so projectWallVertex, through projectPoint, uses
        // the same renderer.
        renderer = context;
        // Clip boxes apply only when the arrays exist and the occluder's level is at least
        // minLevel; lower levels skip this test.
        if(this.clipMaxY != null && wall.level >= minLevel) {
            for(int index = 0; index < this.clipMaxY.length; ++index) {
                // Each axis only asks whether some corner is on the inner side of each bound, so
                // an occluder that overlaps the box in x and z and has any corner at or below
                // clipMaxY is dropped, even if it sticks out.
                if(this.clipMaxY[index] != -1000000 && (wall.vertexY[0] <= this.clipMaxY[index] || wall.vertexY[1] <= this.clipMaxY[index] || wall.vertexY[2] <= this.clipMaxY[index] || wall.vertexY[3] <= this.clipMaxY[index]) && (wall.vertexX[0] <= this.clipMaxX[index] || wall.vertexX[1] <= this.clipMaxX[index] || wall.vertexX[2] <= this.clipMaxX[index] || wall.vertexX[3] <= this.clipMaxX[index]) && (wall.vertexX[0] >= this.clipMinX[index] || wall.vertexX[1] >= this.clipMinX[index] || wall.vertexX[2] >= this.clipMinX[index] || wall.vertexX[3] >= this.clipMinX[index]) && (wall.vertexZ[0] <= this.clipMaxZ[index] || wall.vertexZ[1] <= this.clipMaxZ[index] || wall.vertexZ[2] <= this.clipMaxZ[index] || wall.vertexZ[3] <= this.clipMaxZ[index]) && (wall.vertexZ[0] >= this.clipMinZ[index] || wall.vertexZ[1] >= this.clipMinZ[index] || wall.vertexZ[2] >= this.clipMinZ[index] || wall.vertexZ[3] >= this.clipMinZ[index])) {
                    return;
                }
            }
        }

        // Type 1 walls sit at one x: the column comes from minX and the scan runs along y from
        // minY to maxY.
        if(wall.type == 1) {
            // Shifts into the tileVisible window around the focus: with a focus product of 100 and
            // a radius product of 25, minX 90 maps to column 15, and valid columns run 0 to 50.
            int tileX = wall.minX - this.tp.focusX * 912745075 + this.tp.viewRadius * 1049061363;
            if(tileX < 0 || tileX > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                return;
            } else {
                int startY = wall.minY - this.tp.focusY * 2130938517 + this.tp.viewRadius * 1049061363;
                // A start below 0 is clamped up to 0, but a start past the window's far edge means
                // the whole span lies outside.
                if(startY < 0) {
                    startY = 0;
                } else if(startY > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    return;
                }

                int endY = wall.maxY - this.tp.focusY * 2130938517 + this.tp.viewRadius * 1049061363;
                // Likewise an end past the edge is clamped down to it, while an end below 0 means
                // the span lies wholly before the window.
                if(endY > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    endY = this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363;
                } else if(endY < 0) {
                    return;
                }

                boolean anyVisible = false;

                // Stops at the first visible tile; a wall is kept if any tile along its span is
                // visible.
                while(startY <= endY) {
                    if(this.tp.tileVisible[tileX][startY++]) {
                        anyVisible = true;
                        break;
                    }
                }

                if(!anyVisible) {
                    return;
                } else {
                    // Absolute x distance from the anchor product to the wall's first corner; for
                    // merged type 1 walls all four corners share one x, so corner 0 stands for the
                    // whole wall.
                    float distance = this.tp.anchorX * -1630610977 - wall.vertexX[0];
                    if(distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    // With minDistanceX at 128, a wall 100 units from the anchor is skipped and
                    // one 128 or more away goes on to projection.
                    if(distance < this.minDistanceX) {
                        return;
                    } else if(!this.projectWallVertex(wall, 0)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 1)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 2)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 3)) {
                        return;
                    } else {
                        // visibleOccluders has 1009 slots and no bound check; slots are reused
                        // from index 0 each frame.
                        this.visibleOccluders[this.visibleCount++] = wall;
                    }
                }
            }
        } else if(wall.type == 2) {
            // Type 2 walls are the transpose: a fixed row from minY and a scan along x from minX
            // to maxX.
            int tileY = wall.minY - this.tp.focusY * 2130938517 + this.tp.viewRadius * 1049061363;
            if(tileY < 0 || tileY > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                return;
            } else {
                int startX = wall.minX - this.tp.focusX * 912745075 + this.tp.viewRadius * 1049061363;
                if(startX < 0) {
                    startX = 0;
                } else if(startX > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    return;
                }

                int endX = wall.maxX - this.tp.focusX * 912745075 + this.tp.viewRadius * 1049061363;
                if(endX > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    endX = this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363;
                } else if(endX < 0) {
                    return;
                }

                boolean anyVisible = false;

                // tileVisible is indexed [x][y], so here the first index moves and the second
                // stays fixed.
                while(startX <= endX) {
                    if(this.tp.tileVisible[startX++][tileY]) {
                        anyVisible = true;
                        break;
                    }
                }

                if(!anyVisible) {
                    return;
                } else {
                    // Distance along z between the sizeZ product and the wall's first corner,
                    // tested against the same minDistanceX threshold.
                    float distance = this.tp.sizeZ * 1185919133 - wall.vertexZ[0];
                    if(distance < 0.0F) {
                        distance *= -1.0F;
                    }

                    if(distance < this.minDistanceX) {
                        return;
                    } else if(!this.projectWallVertex(wall, 0)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 1)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 2)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 3)) {
                        return;
                    } else {
                        this.visibleOccluders[this.visibleCount++] = wall;
                    }
                }
            }
        } else if(wall.type != 16 && wall.type != 8) {
            // Among types other than 1, 2, 8 and 16, only type 4 is handled; every other type is
            // ignored.
            if(wall.type != 4) {
                return;
            } else if((float)(wall.vertexY[0] - this.tp.plane * -1004804113) <= (float)this.minDistanceY) {
                return;
            } else {
                // Type 4 covers a rectangle, so both axes are clamped the same way as the
                // single-axis cases before a two-dimensional scan.
                int startY = wall.minY - this.tp.focusY * 2130938517 + this.tp.viewRadius * 1049061363;
                if(startY < 0) {
                    startY = 0;
                } else if(startY > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    return;
                }

                int endY = wall.maxY - this.tp.focusY * 2130938517 + this.tp.viewRadius * 1049061363;
                if(endY > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    endY = this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363;
                } else if(endY < 0) {
                    return;
                }

                int startX = wall.minX - this.tp.focusX * 912745075 + this.tp.viewRadius * 1049061363;
                if(startX < 0) {
                    startX = 0;
                } else if(startX > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    return;
                }

                int endX = wall.maxX - this.tp.focusX * 912745075 + this.tp.viewRadius * 1049061363;
                if(endX > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    endX = this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363;
                } else if(endX < 0) {
                    return;
                }

                boolean anyVisible = false;

                // The labelled break leaves both loops on the first visible tile.
                search:
                for(int x = startX; x <= endX; ++x) {
                    for(int y = startY; y <= endY; ++y) {
                        if(this.tp.tileVisible[x][y]) {
                            anyVisible = true;
                            break search;
                        }
                    }
                }

                // No distance test applies to type 4; it only needs one visible tile and four
                // projectable corners.
                if(!anyVisible) {
                    return;
                } else if(!this.projectWallVertex(wall, 0)) {
                    return;
                } else if(!this.projectWallVertex(wall, 1)) {
                    return;
                } else if(!this.projectWallVertex(wall, 2)) {
                    return;
                } else if(!this.projectWallVertex(wall, 3)) {
                    return;
                } else {
                    this.visibleOccluders[this.visibleCount++] = wall;
                }
            }
        } else {
            // Types 8 and 16 cover a single tile, so only the cell at (minX, minY) after the
            // window shift is checked.
            int tileX = wall.minX - this.tp.focusX * 912745075 + this.tp.viewRadius * 1049061363;
            if(tileX < 0 || tileX > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                return;
            } else {
                int tileY = wall.minY - this.tp.focusY * 2130938517 + this.tp.viewRadius * 1049061363;
                if(tileY < 0 || tileY > this.tp.viewRadius * 1049061363 + this.tp.viewRadius * 1049061363) {
                    return;
                } else if(!this.tp.tileVisible[tileX][tileY]) {
                    return;
                } else {
                    float distanceX = this.tp.anchorX * -1630610977 - wall.vertexX[0];
                    if(distanceX < 0.0F) {
                        distanceX *= -1.0F;
                    }

                    float distanceZ = this.tp.sizeZ * 1185919133 - wall.vertexZ[0];
                    if(distanceZ < 0.0F) {
                        distanceZ *= -1.0F;
                    }

                    // Dropped only when both the x and z distances are under minDistanceX, so a
                    // quad near the anchor on one axis but far on the other is still used.
                    if(distanceX < this.minDistanceX && distanceZ < this.minDistanceX) {
                        return;
                    } else if(!this.projectWallVertex(wall, 0)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 1)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 2)) {
                        return;
                    } else if(!this.projectWallVertex(wall, 3)) {
                        return;
                    } else {
                        this.visibleOccluders[this.visibleCount++] = wall;
                    }
                }
            }
        }
    }

    /**
     * Projects one corner of an occluder and stores it as shorts in the wall's screen arrays;
     * values beyond the short range wrap on the cast. Nothing is written when projectPoint refuses
     * the point.
     */
    boolean projectWallVertex(OverlayData wall, int vertex) {
        if(!this.projectPoint(wall.vertexX[vertex], wall.vertexY[vertex], wall.vertexZ[vertex])) {
            return false;
        } else {
            // Casting float to int truncates toward zero, so 199.7 becomes 199 before the short
            // cast.
            wall.screenX[vertex] = (short)((int)this.projected[0]);
            wall.screenY[vertex] = (short)((int)this.projected[1]);
            wall.screenDepth[vertex] = (short)((int)this.projected[2]);
            return true;
        }
    }

    /**
     * Same corner projection and storage as projectWallVertex; the wall is changed only when
     * projection succeeds.
     */
    boolean projectWallVertexAlt(OverlayData wall, int vertex) {
        if(!this.projectPoint(wall.vertexX[vertex], wall.vertexY[vertex], wall.vertexZ[vertex])) {
            return false;
        } else {
            wall.screenX[vertex] = (short)((int)this.projected[0]);
            wall.screenY[vertex] = (short)((int)this.projected[1]);
            wall.screenDepth[vertex] = (short)((int)this.projected[2]);
            return true;
        }
    }

    /**
     * Per-frame pass that rebuilds the visible occluder list and, if any occluder survives,
     * redraws the depth buffer from them for later queries. When culling is off or not ready it
     * only empties visibleCount, leaving depthBuffer and drawCount as they were.
     */
    void renderOccluders(RenderContext2 context, int minLevel) {
        renderer = context;
        if(this.enabled && this.ready) {
            if(this.profiling) {
                this.tp.profiler.markSection((byte)67);
            }

            renderer.getViewport(this.screenSize);
            // The buffer is a third of the viewport on each axis and is reallocated only when that
            // size changes; a 1024 by 768 viewport gives 341 by 256 cells, 87296 ints.
            if(this.bufferWidth != (int)((float)this.screenSize[0] / 3.0F) || this.bufferHeight != (int)((float)this.screenSize[1] / 3.0F)) {
                this.bufferWidth = (int)((float)this.screenSize[0] / 3.0F);
                this.bufferHeight = (int)((float)this.screenSize[1] / 3.0F);
                this.depthBuffer = new int[this.bufferWidth * this.bufferHeight];
            }

            // Cleared before collecting because collectWall appends at visibleCount; last frame's
            // entries are overwritten from index 0.
            this.visibleCount = 0;

            int index;
            // All three sources pass through the same collectWall filter: direct walls, merged
            // wall runs, then diagonal tile quads.
            for(index = 0; index < this.wallCount; ++index) {
                this.collectWall(renderer, this.wallOccluders[index], minLevel);
            }

            for(index = 0; index < this.mergedWallCount; ++index) {
                this.collectWall(renderer, this.mergedWalls[index], minLevel);
            }

            for(index = 0; index < this.objectCount; ++index) {
                this.collectWall(renderer, this.locOccluders[index], minLevel);
            }

            // With drawCount at 0 every tile, loc and area query returns false until the shader's
            // count reaches 102 again; when nothing was collected no triangle is drawn this frame.
            this.shader.drawCount = 0;
            if(this.visibleCount > 0) {
                int length = this.depthBuffer.length;
                int unrolledEnd = length - length & 7;

                int pos;
                for(pos = 0; pos < unrolledEnd; this.depthBuffer[pos++] = 2147483647) {
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                }

                // Every cell is reset to Integer.MAX_VALUE, the largest int, so no depth drawn
                // into a cell can be larger than an untouched cell.
                while(pos < length) {
                    this.depthBuffer[pos++] = Integer.MAX_VALUE;
                }

                // Mode 1 is set while the occluders are drawn and mode 2 afterwards; queries call
                // drawTriangle too, so they rely on the shader being left in mode 2.
                this.shader.mode = 1;

                for(index = 0; index < this.visibleCount; ++index) {
                    OverlayData wall = this.visibleOccluders[index];
                    // Each quad is split into triangles (0, 1, 3) and (1, 2, 3) along the diagonal
                    // from corner 1 to corner 3; screenY values go first because drawTriangle
                    // takes y, then x, then depth.
                    this.shader.drawTriangle(wall.screenY[0], wall.screenY[1], wall.screenY[3], wall.screenX[0], wall.screenX[1], wall.screenX[3], wall.screenDepth[0], wall.screenDepth[1], wall.screenDepth[3]);
                    this.shader.drawTriangle(wall.screenY[1], wall.screenY[2], wall.screenY[3], wall.screenX[1], wall.screenX[2], wall.screenX[3], wall.screenDepth[1], wall.screenDepth[2], wall.screenDepth[3]);
                }

                this.shader.mode = 2;
            }

            if(this.profiling) {
                this.tp.profiler.markSection((byte)97);
            }

        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Runs the same per-frame pass as renderOccluders with its own profiler marker bytes: refresh
     * the buffer size, collect, clear and draw in mode 1, then leave the shader in mode 2.
     */
    void renderOccludersAlt(RenderContext2 context, int minLevel) {
        renderer = context;
        if(this.enabled && this.ready) {
            if(this.profiling) {
                this.tp.profiler.markSection((byte)37);
            }

            renderer.getViewport(this.screenSize);
            if(this.bufferWidth != (int)((float)this.screenSize[0] / 3.0F) || this.bufferHeight != (int)((float)this.screenSize[1] / 3.0F)) {
                this.bufferWidth = (int)((float)this.screenSize[0] / 3.0F);
                this.bufferHeight = (int)((float)this.screenSize[1] / 3.0F);
                this.depthBuffer = new int[this.bufferWidth * this.bufferHeight];
            }

            // Must reset before the three collect loops, since collectWall appends at
            // visibleCount.
            this.visibleCount = 0;

            int index;
            for(index = 0; index < this.wallCount; ++index) {
                this.collectWall(renderer, this.wallOccluders[index], minLevel);
            }

            for(index = 0; index < this.mergedWallCount; ++index) {
                this.collectWall(renderer, this.mergedWalls[index], minLevel);
            }

            for(index = 0; index < this.objectCount; ++index) {
                this.collectWall(renderer, this.locOccluders[index], minLevel);
            }

            this.shader.drawCount = 0;
            // Clearing and drawing are skipped when nothing was collected, which leaves last
            // frame's depth values in the buffer while drawCount is 0.
            if(this.visibleCount > 0) {
                int length = this.depthBuffer.length;
                int unrolledEnd = length - length & 7;

                int pos;
                for(pos = 0; pos < unrolledEnd; this.depthBuffer[pos++] = 2147483647) {
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                }

                while(pos < length) {
                    this.depthBuffer[pos++] = Integer.MAX_VALUE;
                }

                this.shader.mode = 1;

                for(index = 0; index < this.visibleCount; ++index) {
                    OverlayData wall = this.visibleOccluders[index];
                    // Corner 3 is shared by both triangles, so together they cover the whole quad
                    // 0-1-2-3.
                    this.shader.drawTriangle(wall.screenY[0], wall.screenY[1], wall.screenY[3], wall.screenX[0], wall.screenX[1], wall.screenX[3], wall.screenDepth[0], wall.screenDepth[1], wall.screenDepth[3]);
                    this.shader.drawTriangle(wall.screenY[1], wall.screenY[2], wall.screenY[3], wall.screenX[1], wall.screenX[2], wall.screenX[3], wall.screenDepth[1], wall.screenDepth[2], wall.screenDepth[3]);
                }

                this.shader.mode = 2;
            }

            if(this.profiling) {
                this.tp.profiler.markSection((byte)83);
            }

        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Performs the same per-frame steps again with different profiler marker bytes: size check,
     * collection, clear, mode 1 drawing, mode 2.
     */
    void renderOccludersCopy(RenderContext2 context, int minLevel) {
        renderer = context;
        if(this.enabled && this.ready) {
            if(this.profiling) {
                this.tp.profiler.markSection((byte)78);
            }

            renderer.getViewport(this.screenSize);
            // Width and height are compared separately, so a change in either dimension alone
            // reallocates the buffer and discards its contents.
            if(this.bufferWidth != (int)((float)this.screenSize[0] / 3.0F) || this.bufferHeight != (int)((float)this.screenSize[1] / 3.0F)) {
                this.bufferWidth = (int)((float)this.screenSize[0] / 3.0F);
                this.bufferHeight = (int)((float)this.screenSize[1] / 3.0F);
                this.depthBuffer = new int[this.bufferWidth * this.bufferHeight];
            }

            this.visibleCount = 0;

            int index;
            for(index = 0; index < this.wallCount; ++index) {
                this.collectWall(renderer, this.wallOccluders[index], minLevel);
            }

            for(index = 0; index < this.mergedWallCount; ++index) {
                this.collectWall(renderer, this.mergedWalls[index], minLevel);
            }

            for(index = 0; index < this.objectCount; ++index) {
                this.collectWall(renderer, this.locOccluders[index], minLevel);
            }

            this.shader.drawCount = 0;
            // Only a frame with at least one collected occluder touches the buffer and the shader
            // mode.
            if(this.visibleCount > 0) {
                int length = this.depthBuffer.length;
                int unrolledEnd = length - length & 7;

                int pos;
                for(pos = 0; pos < unrolledEnd; this.depthBuffer[pos++] = 2147483647) {
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                    this.depthBuffer[pos++] = 2147483647;
                }

                while(pos < length) {
                    this.depthBuffer[pos++] = Integer.MAX_VALUE;
                }

                this.shader.mode = 1;

                for(index = 0; index < this.visibleCount; ++index) {
                    OverlayData wall = this.visibleOccluders[index];
                    this.shader.drawTriangle(wall.screenY[0], wall.screenY[1], wall.screenY[3], wall.screenX[0], wall.screenX[1], wall.screenX[3], wall.screenDepth[0], wall.screenDepth[1], wall.screenDepth[3]);
                    // Both triangles share corners 1 and 3, so the two fills meet along that
                    // diagonal with no gap between them.
                    this.shader.drawTriangle(wall.screenY[1], wall.screenY[2], wall.screenY[3], wall.screenX[1], wall.screenX[2], wall.screenX[3], wall.screenDepth[1], wall.screenDepth[2], wall.screenDepth[3]);
                }

                this.shader.mode = 2;
            }

            if(this.profiling) {
                this.tp.profiler.markSection((byte)29);
            }

        } else {
            this.visibleCount = 0;
        }
    }

    /**
     * Returns true only when the tile passes checkTileVisibility and a box of tileSize width and
     * depth and the given height, set on the ground at the tile's low corner, passes isBoxVisible.
     * Ground height is read from tp.heightMap, not tileHeightMap.
     */
    boolean isTileVisible(int plane, int tileX, int tileZ, int height) {
        if(this.enabled && this.ready) {
            // While drawCount is under 102, every call returns false before touching the cache or
            // projecting anything.
            if(this.shader.drawCount < 102) {
                return false;
            } else if(!this.checkTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int x = tileX << this.tp.tileShift * -405895385;
                int z = tileZ << this.tp.tileShift * -405895385;
                return this.isBoxVisible(x, this.tp.heightMap[plane].getHeight(tileX, tileZ, -1808962650), z, this.tp.tileSize * 946065337, height, this.tp.tileSize * 946065337)?true:false;
            }
        } else {
            return false;
        }
    }

    /**
     * Answers from visibilityCache when the cell holds this frame's value; otherwise tests the
     * tile's two ground triangles and stores +frame when both pass and -frame when either fails.
     */
    boolean isTileVisibleCached(int plane, int tileX, int tileZ) {
        if(this.enabled && this.ready) {
            if(this.shader.drawCount < 102) {
                return false;
            } else {
                int cached = this.visibilityCache[plane][tileX][tileZ];
                // With a frame product of 42, a stored -42 returns false and 42 returns true; 41
                // from the previous frame matches neither and the tile is retested. When the frame
                // product is 0 both values are 0 and the false check wins.
                if(cached == -(this.tp.frameCounter * -1335723393)) {
                    return false;
                } else if(cached == this.tp.frameCounter * -1335723393) {
                    return true;
                } else if(this.tp.heightMap == this.tp.sourceHeightMap) {
                    return false;
                } else {
                    // The triangles are inset one unit from each tile edge and split along the
                    // diagonal from (x + 1, z + 1) to the opposite corner; both must pass for
                    // true.
                    int x = tileX << this.tp.tileShift * -405895385;
                    int z = tileZ << this.tp.tileShift * -405895385;
                    if(this.isTriangleVisibleCore(x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ, 421101885), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ + 1, -2145279277), z + this.tp.tileSize * 946065337 - 1, x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ + 1, 563983683), z + this.tp.tileSize * 946065337 - 1) && this.isTriangleVisibleCore(x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ, 348895166), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ, -1428679917), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ + 1, -218260172), z + this.tp.tileSize * 946065337 - 1)) {
                        // Caching means later checks on this tile in the same frame, including
                        // isAreaVisible's scan, skip projection.
                        this.visibilityCache[plane][tileX][tileZ] = this.tp.frameCounter * -1335723393;
                        return true;
                    } else {
                        this.visibilityCache[plane][tileX][tileZ] = -(this.tp.frameCounter * -1335723393);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Performs the same cached two-triangle tile test as isTileVisibleCached, with the same gates
     * and cache values.
     */
    boolean isTileVisibleCachedAlt(int plane, int tileX, int tileZ) {
        if(this.enabled && this.ready) {
            if(this.shader.drawCount < 102) {
                return false;
            } else {
                // visibilityCache is indexed [plane][tileX][tileZ] with no range checks here, so
                // the coordinates must lie within the sizes the constructor allocated.
                int cached = this.visibilityCache[plane][tileX][tileZ];
                if(cached == -(this.tp.frameCounter * -1335723393)) {
                    return false;
                } else if(cached == this.tp.frameCounter * -1335723393) {
                    return true;
                } else if(this.tp.heightMap == this.tp.sourceHeightMap) {
                    return false;
                } else {
                    int x = tileX << this.tp.tileShift * -405895385;
                    int z = tileZ << this.tp.tileShift * -405895385;
                    if(this.isTriangleVisibleCore(x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ, 236136332), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ + 1, 1129730769), z + this.tp.tileSize * 946065337 - 1, x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ + 1, -1577265206), z + this.tp.tileSize * 946065337 - 1) && this.isTriangleVisibleCore(x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ, 55442007), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ, 394634190), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ + 1, 959193815), z + this.tp.tileSize * 946065337 - 1)) {
                        // Ground heights come from all four tile corners through
                        // tp.heightMap[plane], so the test triangles follow the slope of the
                        // ground.
                        this.visibilityCache[plane][tileX][tileZ] = this.tp.frameCounter * -1335723393;
                        return true;
                    } else {
                        this.visibilityCache[plane][tileX][tileZ] = -(this.tp.frameCounter * -1335723393);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * The cached tile test that isTileVisible, isLocVisible and isAreaVisible call first; it keeps
     * the same cache rules as isTileVisibleCached.
     */
    boolean checkTileVisibility(int plane, int tileX, int tileZ) {
        if(this.enabled && this.ready) {
            if(this.shader.drawCount < 102) {
                return false;
            } else {
                int cached = this.visibilityCache[plane][tileX][tileZ];
                if(cached == -(this.tp.frameCounter * -1335723393)) {
                    return false;
                } else if(cached == this.tp.frameCounter * -1335723393) {
                    return true;
                } else if(this.tp.heightMap == this.tp.sourceHeightMap) {
                    // No result is stored in this branch, so a tile cached from an earlier frame
                    // stays stale until a call reaches the triangle tests.
                    return false;
                } else {
                    int x = tileX << this.tp.tileShift * -405895385;
                    int z = tileZ << this.tp.tileShift * -405895385;
                    // First triangle uses corners (tileX, tileZ), (tileX + 1, tileZ + 1), (tileX,
                    // tileZ + 1); the second uses (tileX, tileZ), (tileX + 1, tileZ), (tileX + 1,
                    // tileZ + 1); together they cover the tile's ground quad.
                    if(this.isTriangleVisibleCore(x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ, -1795303801), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ + 1, -563743956), z + this.tp.tileSize * 946065337 - 1, x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ + 1, -330165253), z + this.tp.tileSize * 946065337 - 1) && this.isTriangleVisibleCore(x + 1, this.tp.heightMap[plane].getHeight(tileX, tileZ, -79091733), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ, 123774450), z + 1, x + this.tp.tileSize * 946065337 - 1, this.tp.heightMap[plane].getHeight(tileX + 1, tileZ + 1, 122195880), z + this.tp.tileSize * 946065337 - 1)) {
                        this.visibilityCache[plane][tileX][tileZ] = this.tp.frameCounter * -1335723393;
                        return true;
                    } else {
                        this.visibilityCache[plane][tileX][tileZ] = -(this.tp.frameCounter * -1335723393);
                        return false;
                    }
                }
            }
        } else {
            return false;
        }
    }

    /**
     * After the tile test, chooses the loc's test shape by edgeMask. Masks 1, 2, 4 and 8 test a
     * vertical quad on one tile edge as two triangles, masks 16 to 128 test a box in one corner of
     * the tile, and any other mask returns true once the tile test has passed.
     */
    boolean isLocVisible(LocEntity loc, int plane, int tileX, int tileZ) {
        if(this.enabled && this.ready) {
            if(this.shader.drawCount < 102) {
                return false;
            } else if(!this.checkTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int x = tileX << this.tp.tileShift * -405895385;
                int z = tileZ << this.tp.tileShift * -405895385;
                // The bottom sits one unit below the ground at the tile's low corner and the top
                // adds the model height: ground 240 and model height 80 give bottom 239 and top
                // 319.
                int bottom = this.tp.heightMap[plane].getHeight(tileX, tileZ, 751066902) - 1;
                int top = bottom + loc.getModelHeight(775717737);
                // Mask 1 tests the edge at x, from z to z plus the tileSize product; mask 2 the
                // edge at z plus tileSize; mask 4 the edge at x plus tileSize; mask 8 the edge at
                // z.
                if(loc.edgeMask == 1) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x, top, z, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z, x, top, z + this.tp.tileSize * 946065337, x, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 2) {
                    return !this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 4) {
                    return !this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 8) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, top, z, x, top, z)?false:!this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z)?false:true;
                } else if(loc.edgeMask == 16) {
                    // Corner boxes use o, the offsetX product, as their width and depth: mask 16
                    // sits at (x, z + o), 32 at (x + o, z + o), 64 at (x + o, z) and 128 at (x,
                    // z).
                    return !this.isBoxVisible(x, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 32) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 64) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 128) {
                    return !this.isBoxVisible(x, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else {
                    // Masks outside the eight listed values get true without any geometry test.
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Applies the same tile test and edgeMask cases as isLocVisible.
     */
    boolean isLocVisibleAlt(LocEntity loc, int plane, int tileX, int tileZ) {
        if(this.enabled && this.ready) {
            if(this.shader.drawCount < 102) {
                return false;
            } else if(!this.checkTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int x = tileX << this.tp.tileShift * -405895385;
                int z = tileZ << this.tp.tileShift * -405895385;
                int bottom = this.tp.heightMap[plane].getHeight(tileX, tileZ, 879511431) - 1;
                int top = bottom + loc.getModelHeight(775717737);
                // Each conditional chain returns false as soon as one triangle test fails, so the
                // second triangle is tested only when the first passed.
                if(loc.edgeMask == 1) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x, top, z, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z, x, top, z + this.tp.tileSize * 946065337, x, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 2) {
                    return !this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 4) {
                    return !this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 8) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, top, z, x, top, z)?false:!this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z)?false:true;
                } else if(loc.edgeMask == 16) {
                    // Only the box's origin moves between masks 16 to 128; its width and depth are
                    // the offsetX product each time.
                    return !this.isBoxVisible(x, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 32) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 64) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 128) {
                    return !this.isBoxVisible(x, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Runs the same edgeMask dispatch as isLocVisible after the same cached tile test.
     */
    boolean isLocVisibleCopy(LocEntity loc, int plane, int tileX, int tileZ) {
        if(this.enabled && this.ready) {
            if(this.shader.drawCount < 102) {
                return false;
            } else if(!this.checkTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int x = tileX << this.tp.tileShift * -405895385;
                int z = tileZ << this.tp.tileShift * -405895385;
                int bottom = this.tp.heightMap[plane].getHeight(tileX, tileZ, -518121753) - 1;
                // getModelHeight is called on every query that reaches this point, before the mask
                // is looked at, so even masks that return true without geometry still call it.
                int top = bottom + loc.getModelHeight(775717737);
                if(loc.edgeMask == 1) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x, top, z, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z, x, top, z + this.tp.tileSize * 946065337, x, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 2) {
                    return !this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 4) {
                    return !this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 8) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, top, z, x, top, z)?false:!this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z)?false:true;
                } else if(loc.edgeMask == 16) {
                    return !this.isBoxVisible(x, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 32) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 64) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 128) {
                    return !this.isBoxVisible(x, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Once more the same tile gate and edgeMask shapes as isLocVisible.
     */
    boolean isLocVisibleOther(LocEntity loc, int plane, int tileX, int tileZ) {
        if(this.enabled && this.ready) {
            // checkTileVisibility runs before any loc geometry, so a tile cached as failing this
            // frame returns false without projecting anything.
            if(this.shader.drawCount < 102) {
                return false;
            } else if(!this.checkTileVisibility(plane, tileX, tileZ)) {
                return false;
            } else {
                int x = tileX << this.tp.tileShift * -405895385;
                int z = tileZ << this.tp.tileShift * -405895385;
                int bottom = this.tp.heightMap[plane].getHeight(tileX, tileZ, -2068276863) - 1;
                int top = bottom + loc.getModelHeight(775717737);
                if(loc.edgeMask == 1) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x, top, z, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z, x, top, z + this.tp.tileSize * 946065337, x, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 2) {
                    return !this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 4) {
                    return !this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337)?false:!this.isTriangleVisibleCore(x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z + this.tp.tileSize * 946065337, x + this.tp.tileSize * 946065337, bottom, z + this.tp.tileSize * 946065337)?false:true;
                } else if(loc.edgeMask == 8) {
                    return !this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, top, z, x, top, z)?false:!this.isTriangleVisibleCore(x, bottom, z, x + this.tp.tileSize * 946065337, bottom, z, x + this.tp.tileSize * 946065337, top, z)?false:true;
                } else if(loc.edgeMask == 16) {
                    return !this.isBoxVisible(x, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 32) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z + this.tp.offsetX * 344230171, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 64) {
                    return !this.isBoxVisible(x + this.tp.offsetX * 344230171, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else if(loc.edgeMask == 128) {
                    return !this.isBoxVisible(x, bottom, z, this.tp.offsetX * 344230171, top, this.tp.offsetX * 344230171)?false:true;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * A null bounds gives false; otherwise the min corner becomes the origin and max minus min the
     * extents, so min (10, 0, 20) and max (138, 96, 148) become width 128, height 96, depth 128.
     */
    final boolean isBoundsVisible(CylinderRegion bounds) {
        return bounds == null?false:this.isBoxVisible(bounds.minX, bounds.minY, bounds.minZ, bounds.maxX - bounds.minX, bounds.maxY - bounds.minY, bounds.maxZ - bounds.minZ);
    }

    /**
     * Converts min/max bounds into an origin and extents the same way as isBoundsVisible.
     */
    final boolean isBoundsVisibleAlt(CylinderRegion bounds) {
        return bounds == null?false:this.isBoxVisible(bounds.minX, bounds.minY, bounds.minZ, bounds.maxX - bounds.minX, bounds.maxY - bounds.minY, bounds.maxZ - bounds.minZ);
    }

    /**
     * Tests a rectangle of tiles plus a bounding box. Out-of-range rectangles return false; a
     * single tile goes through the full cached tile test; a larger rectangle only reads cache
     * entries already written this frame and then tests the bounds.
     */
    boolean isAreaVisible(int plane, int minTileX, int maxTileX, int minTileZ, int maxTileZ, CylinderRegion bounds) {
        if(this.enabled && this.ready) {
            if(this.shader.drawCount < 102) {
                return false;
            } else if(minTileX >= 0 && minTileZ >= 0 && maxTileX < this.visibilityCache[plane].length && maxTileZ < this.visibilityCache[plane][minTileX].length) {
                if(minTileX == maxTileX && minTileZ == maxTileZ) {
                    if(!this.checkTileVisibility(plane, minTileX, minTileZ)) {
                        return false;
                    } else {
                        return this.isBoundsVisible(bounds);
                    }
                } else {
                    for(int tileX = minTileX; tileX <= maxTileX; ++tileX) {
                        for(int tileZ = minTileZ; tileZ <= maxTileZ; ++tileZ) {
                            // A tile not yet tested this frame holds an older value and does not
                            // block; only tiles already marked -frame give an early false.
                            if(this.visibilityCache[plane][tileX][tileZ] == -(this.tp.frameCounter * -1335723393)) {
                                return false;
                            }
                        }
                    }

                    // Once no tile has been recorded as failing, the bounds test alone decides.
                    return !this.isBoundsVisible(bounds)?false:true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Projects three world points and hands the screen triangle to the shader; any point refused
     * by the near check gives false. The result is whatever drawTriangle returns in the shader's
     * current mode.
     */
    final boolean isTriangleVisibleCore(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if(!this.projectPoint(x0, y0, z0)) {
            return false;
        } else {
            // Copied to locals now because the next projectPoint call overwrites projected.
            int screenX0 = (int)this.projected[0];
            int screenY0 = (int)this.projected[1];
            int depth0 = (int)this.projected[2];
            if(!this.projectPoint(x1, y1, z1)) {
                return false;
            } else {
                int screenX1 = (int)this.projected[0];
                int screenY1 = (int)this.projected[1];
                int depth1 = (int)this.projected[2];
                if(!this.projectPoint(x2, y2, z2)) {
                    return false;
                } else {
                    int screenX2 = (int)this.projected[0];
                    int screenY2 = (int)this.projected[1];
                    int depth2 = (int)this.projected[2];
                    // The shader takes the three y values, then x, then depth, the same order used
                    // when drawing occluders.
                    return this.shader.drawTriangle(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2)?true:false;
                }
            }
        }
    }

    /**
     * Same three-point projection and shader call as isTriangleVisibleCore.
     */
    final boolean isTriangleVisible(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if(!this.projectPoint(x0, y0, z0)) {
            return false;
        } else {
            int screenX0 = (int)this.projected[0];
            int screenY0 = (int)this.projected[1];
            int depth0 = (int)this.projected[2];
            // A false on the second point returns before the third point is projected.
            if(!this.projectPoint(x1, y1, z1)) {
                return false;
            } else {
                int screenX1 = (int)this.projected[0];
                int screenY1 = (int)this.projected[1];
                int depth1 = (int)this.projected[2];
                if(!this.projectPoint(x2, y2, z2)) {
                    return false;
                } else {
                    int screenX2 = (int)this.projected[0];
                    int screenY2 = (int)this.projected[1];
                    int depth2 = (int)this.projected[2];
                    return this.shader.drawTriangle(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2)?true:false;
                }
            }
        }
    }

    /**
     * Same projection of three points followed by one drawTriangle call.
     */
    final boolean isTriangleVisibleAlt(int x0, int y0, int z0, int x1, int y1, int z1, int x2, int y2, int z2) {
        if(!this.projectPoint(x0, y0, z0)) {
            return false;
        } else {
            int screenX0 = (int)this.projected[0];
            int screenY0 = (int)this.projected[1];
            int depth0 = (int)this.projected[2];
            if(!this.projectPoint(x1, y1, z1)) {
                return false;
            } else {
                int screenX1 = (int)this.projected[0];
                int screenY1 = (int)this.projected[1];
                int depth1 = (int)this.projected[2];
                if(!this.projectPoint(x2, y2, z2)) {
                    return false;
                } else {
                    int screenX2 = (int)this.projected[0];
                    int screenY2 = (int)this.projected[1];
                    int depth2 = (int)this.projected[2];
                    // The conditional passes the shader's boolean straight through.
                    return this.shader.drawTriangle(screenY0, screenY1, screenY2, screenX0, screenX1, screenX2, depth0, depth1, depth2)?true:false;
                }
            }
        }
    }

    /**
     * Tests up to six triangles of an axis-aligned box and returns true only if all pass: two on
     * the face at maxY, two on one x face and two on one z face. Which x and z faces are used
     * depends on where the box starts relative to the anchorX and sizeZ products.
     */
    final boolean isBoxVisible(int x, int y, int z, int width, int height, int depth) {
        // The extents are added to the origin, so a negative extent gives a max corner below the
        // origin.
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        if(!this.isTriangleVisibleCore(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if(!this.isTriangleVisibleCore(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            // With an anchorX product of 300, a box starting at x = 100 tests its face at x, while
            // one starting at 400 tests its face at maxX.
            if(x < this.tp.anchorX * -1630610977) {
                if(!this.isTriangleVisibleCore(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if(!this.isTriangleVisibleCore(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            // Same choice along z against the sizeZ product: a z below it tests the face at z,
            // otherwise the face at maxZ.
            if(z < this.tp.sizeZ * 1185919133) {
                if(!this.isTriangleVisibleCore(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if(!this.isTriangleVisibleCore(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            // Reaching here means all six triangle tests returned true.
            return true;
        }
    }

    /**
     * Same six-triangle box test and face choice as isBoxVisible.
     */
    final boolean isBoxVisibleAlt(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        // The maxY face is tested first; if either of its triangles fails, no side face is
        // projected.
        if(!this.isTriangleVisibleCore(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if(!this.isTriangleVisibleCore(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            if(x < this.tp.anchorX * -1630610977) {
                if(!this.isTriangleVisibleCore(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if(!this.isTriangleVisibleCore(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            if(z < this.tp.sizeZ * 1185919133) {
                if(!this.isTriangleVisibleCore(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if(!this.isTriangleVisibleCore(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    /**
     * Same face selection and six triangle tests as isBoxVisible.
     */
    final boolean isBoxVisibleCopy(int x, int y, int z, int width, int height, int depth) {
        int maxX = x + width;
        int maxY = y + height;
        int maxZ = z + depth;
        if(!this.isTriangleVisibleCore(x, maxY, z, maxX, maxY, maxZ, x, maxY, maxZ)) {
            return false;
        } else if(!this.isTriangleVisibleCore(x, maxY, z, maxX, maxY, z, maxX, maxY, maxZ)) {
            return false;
        } else {
            // A box whose x equals the anchor product takes the else branch and tests the maxX
            // face.
            if(x < this.tp.anchorX * -1630610977) {
                if(!this.isTriangleVisibleCore(x, y, maxZ, x, maxY, z, x, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, maxZ, x, y, z, x, maxY, z)) {
                    return false;
                }
            } else {
                if(!this.isTriangleVisibleCore(maxX, y, maxZ, maxX, maxY, z, maxX, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(maxX, y, maxZ, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            }

            if(z < this.tp.sizeZ * 1185919133) {
                if(!this.isTriangleVisibleCore(x, y, z, maxX, maxY, z, x, maxY, z)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, z, maxX, y, z, maxX, maxY, z)) {
                    return false;
                }
            } else {
                if(!this.isTriangleVisibleCore(x, y, maxZ, maxX, maxY, maxZ, x, maxY, maxZ)) {
                    return false;
                }

                if(!this.isTriangleVisibleCore(x, y, maxZ, maxX, y, maxZ, maxX, maxY, maxZ)) {
                    return false;
                }
            }

            return true;
        }
    }

    // Flags every wall as unmerged by negating its height, then joins runs of matching walls into merged occluders.
    void mergeWallTiles() {
        // Old runs are dropped first, so the merged list always reflects the current node heights
        // instead of adding to the last result.
        for(int index = 0; index < this.mergedWallCount; ++index) {
            this.mergedWalls[index] = null;
        }

        this.mergedWallCount = 0;

        // First pass: every positive height becomes negative, marking it as a wall still to merge;
        // zero heights stay zero and are never merged.
        for(int plane = 0; plane < this.tp.planeCount * -139200569; ++plane) {
            for(int tileZ = 0; tileZ < this.tp.sizeX * -449433489; ++tileZ) {
                // The inner loops bound the second nodes index by the sizeY product and the third
                // by the sizeX product.
                for(int tileX = 0; tileX < this.tp.sizeY * 76669577; ++tileX) {
                    SceneNode node = this.tp.nodes[plane][tileX][tileZ];
                    if(node != null) {
                        if(node.xWallHeight > 0) {
                            node.xWallHeight *= -1;
                        }

                        if(node.zWallHeight > 0) {
                            node.zWallHeight *= -1;
                        }
                    }
                }
            }
        }

        for(int plane = 0; plane < this.tp.planeCount * -139200569; ++plane) {
            for(int tileZ = 0; tileZ < this.tp.sizeX * -449433489; ++tileZ) {
                for(int tileX = 0; tileX < this.tp.sizeY * 76669577; ++tileX) {
                    SceneNode node = this.tp.nodes[plane][tileX][tileZ];
                    if(node != null) {
                        // bridged is read from plane 0 at the same column and switches the base
                        // heights of this tile's runs to height map lowPlane + 1 instead of
                        // lowPlane.
                        boolean bridged = this.tp.nodes[0][tileX][tileZ] != null && this.tp.nodes[0][tileX][tileZ].linkedNode != null;
                        if(node.xWallHeight < 0) {
                            // An x-wall run extends along the third nodes index from this tile,
                            // first backwards and then forwards.
                            int start = tileZ;
                            int end = tileZ;
                            int lowPlane = plane;
                            int highPlane = plane;
                            SceneNode previous = start > 0 ? this.tp.nodes[plane][tileX][start - 1] : null;
                            int baseHeight = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, 680050646);
                            // The backward walk takes a neighbour only if it is still negative,
                            // has the same height and offset, and the ground at start - 1 and
                            // start - 2 equals this tile's base; end - start <= 10 is tested
                            // before each step, so a run stops at twelve tiles.
                            for(; start > 0 && previous != null && previous.xWallHeight < 0 && previous.xWallHeight == node.xWallHeight && previous.xWallOffset == node.xWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, start - 1, 469481522) && (start - 1 <= 0 || baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, start - 2, 1246685280)) && end - start <= 10; start--, previous = start > 0 ? this.tp.nodes[plane][tileX][start - 1] : null) {}
                            SceneNode next = end + 1 < this.tp.sizeY * 76669577 ? this.tp.nodes[plane][tileX][end + 1] : null;
                            // The forward walk applies the same tests at end + 1 and end + 2 and
                            // shares the same cap: a run that went back 4 tiles can grow forward 7
                            // more.
                            for(; end < this.tp.sizeY * 76669577 && next != null && next.xWallHeight < 0 && next.xWallHeight == node.xWallHeight && next.xWallOffset == node.xWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, end + 1, -479114084) && (end + 1 >= this.tp.sizeY * 76669577 || baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, end + 2, 891867948)) && end - start <= 10; end++, next = end + 1 < this.tp.sizeY * 76669577 ? this.tp.nodes[plane][tileX][end + 1] : null) {}
                            // lowPlane and highPlane both equal plane here, so planeSpan is 1 and
                            // the top is one wall height from the base.
                            int planeSpan = highPlane - lowPlane + 1;
                            int startBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(tileX, start, 556563050);
                            // The height is still negated at this point, so a base of 100 with a
                            // stored height of 64, now -64, gives a top of 36.
                            int startTop = startBase + node.xWallHeight * planeSpan;
                            // The end base is read at end + 1, the far edge of the run's last
                            // tile.
                            int endBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(tileX, end + 1, 1234444892);
                            int endTop = endBase + node.xWallHeight * planeSpan;
                            int worldX = tileX << this.tp.tileShift * -405895385;
                            int worldStart = start << this.tp.tileShift * -405895385;
                            // worldEnd adds the tileSize product so the run covers its last tile
                            // fully: tiles 2 to 4 with a shift of 7 span 256 to 640.
                            int worldEnd = (end << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
                            // Corners climb the run: (x, startBase, worldStart), (x, endBase,
                            // worldEnd), (x, endTop, worldEnd), (x, startTop, worldStart), where x
                            // is worldX plus the offset.
                            this.mergedWalls[this.mergedWallCount++] = new OverlayData(this.tp, 1, highPlane, worldX + node.xWallOffset, worldX + node.xWallOffset, worldX + node.xWallOffset, worldX + node.xWallOffset, startBase, endBase, endTop, startTop, worldStart, worldEnd, worldEnd, worldStart);
                            // Flipping the run's heights back to positive marks them merged, so
                            // later tiles of the run fail the < 0 test, and every height is
                            // positive again once the pass ends.
                            for(int level = lowPlane; level <= highPlane; ++level) {
                                for(int tile = start; tile <= end; ++tile) {
                                    this.tp.nodes[level][tileX][tile].xWallHeight *= -1;
                                }
                            }
                        }

                        // z-walls mirror the x-wall case along the second nodes index, with the
                        // run's length on x and a fixed z at worldZ plus the offset.
                        if(node.zWallHeight < 0) {
                            int start = tileX;
                            int end = tileX;
                            int lowPlane = plane;
                            int highPlane = plane;
                            SceneNode previous = start > 0 ? this.tp.nodes[plane][start - 1][tileZ] : null;
                            int baseHeight = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, -1226517259);
                            for(; start > 0 && previous != null && previous.zWallHeight < 0 && previous.zWallHeight == node.zWallHeight && previous.zWallOffset == node.zWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(start - 1, tileZ, -317706285) && (start - 1 <= 0 || baseHeight == this.tp.tileHeightMap[plane].getHeight(start - 2, tileZ, -958047402)) && end - start <= 10; start--, previous = start > 0 ? this.tp.nodes[plane][start - 1][tileZ] : null) {}
                            SceneNode next = end + 1 < this.tp.sizeX * -449433489 ? this.tp.nodes[plane][end + 1][tileZ] : null;
                            for(; end < this.tp.sizeX * -449433489 && next != null && next.zWallHeight < 0 && next.zWallHeight == node.zWallHeight && next.zWallOffset == node.zWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(end + 1, tileZ, 1049765522) && (end + 1 >= this.tp.sizeX * -449433489 || baseHeight == this.tp.tileHeightMap[plane].getHeight(end + 2, tileZ, -1420831887)) && end - start <= 10; end++, next = end + 1 < this.tp.sizeX * -449433489 ? this.tp.nodes[plane][end + 1][tileZ] : null) {}
                            int planeSpan = highPlane - lowPlane + 1;
                            int startBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(start, tileZ, -1079141094);
                            int startTop = startBase + node.zWallHeight * planeSpan;
                            int endBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(end + 1, tileZ, -1401608794);
                            int endTop = endBase + node.zWallHeight * planeSpan;
                            int worldStart = start << this.tp.tileShift * -405895385;
                            int worldEnd = (end << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
                            int worldZ = tileZ << this.tp.tileShift * -405895385;
                            // The x corners go worldStart, worldEnd, worldEnd, worldStart, and all
                            // four z corners share worldZ plus zWallOffset.
                            this.mergedWalls[this.mergedWallCount++] = new OverlayData(this.tp, 2, highPlane, worldStart, worldEnd, worldEnd, worldStart, startBase, endBase, endTop, startTop, worldZ + node.zWallOffset, worldZ + node.zWallOffset, worldZ + node.zWallOffset, worldZ + node.zWallOffset);
                            for(int level = lowPlane; level <= highPlane; ++level) {
                                for(int tile = start; tile <= end; ++tile) {
                                    this.tp.nodes[level][tile][tileZ].zWallHeight *= -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        // From now on, adds of type 1 and 2 walls re-run the merge at once.
        this.wallsDirty = true;
    }

    /**
     * Rebuilds mergedWalls with the same two passes as mergeWallTiles: negate positive heights,
     * then join runs of up to twelve tiles and flip them back.
     */
    void mergeWallTilesLater() {
        // Nulling the old entries drops their references, and mergedWallCount restarts at 0 so new
        // runs are written from the front.
        for(int index = 0; index < this.mergedWallCount; ++index) {
            this.mergedWalls[index] = null;
        }

        this.mergedWallCount = 0;

        // A null node is skipped in both passes, so tiles without walls cost only the lookup.
        for(int plane = 0; plane < this.tp.planeCount * -139200569; ++plane) {
            for(int tileZ = 0; tileZ < this.tp.sizeX * -449433489; ++tileZ) {
                for(int tileX = 0; tileX < this.tp.sizeY * 76669577; ++tileX) {
                    SceneNode node = this.tp.nodes[plane][tileX][tileZ];
                    if(node != null) {
                        if(node.xWallHeight > 0) {
                            node.xWallHeight *= -1;
                        }

                        if(node.zWallHeight > 0) {
                            node.zWallHeight *= -1;
                        }
                    }
                }
            }
        }

        for(int plane = 0; plane < this.tp.planeCount * -139200569; ++plane) {
            for(int tileZ = 0; tileZ < this.tp.sizeX * -449433489; ++tileZ) {
                for(int tileX = 0; tileX < this.tp.sizeY * 76669577; ++tileX) {
                    SceneNode node = this.tp.nodes[plane][tileX][tileZ];
                    if(node != null) {
                        boolean bridged = this.tp.nodes[0][tileX][tileZ] != null && this.tp.nodes[0][tileX][tileZ].linkedNode != null;
                        if(node.xWallHeight < 0) {
                            int start = tileZ;
                            int end = tileZ;
                            int lowPlane = plane;
                            int highPlane = plane;
                            SceneNode previous = start > 0 ? this.tp.nodes[plane][tileX][start - 1] : null;
                            int baseHeight = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, 1058383562);
                            // The ground check at start - 2 is skipped when start - 1 is 0, since
                            // no tile lies before it.
                            for(; start > 0 && previous != null && previous.xWallHeight < 0 && previous.xWallHeight == node.xWallHeight && previous.xWallOffset == node.xWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, start - 1, -1108336545) && (start - 1 <= 0 || baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, start - 2, -1031459154)) && end - start <= 10; start--, previous = start > 0 ? this.tp.nodes[plane][tileX][start - 1] : null) {}
                            SceneNode next = end + 1 < this.tp.sizeY * 76669577 ? this.tp.nodes[plane][tileX][end + 1] : null;
                            // next is null once end + 1 reaches the size product, which ends the
                            // forward walk at the region edge.
                            for(; end < this.tp.sizeY * 76669577 && next != null && next.xWallHeight < 0 && next.xWallHeight == node.xWallHeight && next.xWallOffset == node.xWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, end + 1, 701127070) && (end + 1 >= this.tp.sizeY * 76669577 || baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, end + 2, 979714652)) && end - start <= 10; end++, next = end + 1 < this.tp.sizeY * 76669577 ? this.tp.nodes[plane][tileX][end + 1] : null) {}
                            int planeSpan = highPlane - lowPlane + 1;
                            int startBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(tileX, start, -1085145613);
                            int startTop = startBase + node.xWallHeight * planeSpan;
                            int endBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(tileX, end + 1, 1264546720);
                            int endTop = endBase + node.xWallHeight * planeSpan;
                            int worldX = tileX << this.tp.tileShift * -405895385;
                            int worldStart = start << this.tp.tileShift * -405895385;
                            int worldEnd = (end << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
                            // mergedWalls holds 2015 runs; each unmerged wall yields at most one
                            // new run, and a scene producing more than 2015 throws
                            // ArrayIndexOutOfBoundsException.
                            this.mergedWalls[this.mergedWallCount++] = new OverlayData(this.tp, 1, highPlane, worldX + node.xWallOffset, worldX + node.xWallOffset, worldX + node.xWallOffset, worldX + node.xWallOffset, startBase, endBase, endTop, startTop, worldStart, worldEnd, worldEnd, worldStart);
                            for(int level = lowPlane; level <= highPlane; ++level) {
                                for(int tile = start; tile <= end; ++tile) {
                                    this.tp.nodes[level][tileX][tile].xWallHeight *= -1;
                                }
                            }
                        }

                        if(node.zWallHeight < 0) {
                            int start = tileX;
                            int end = tileX;
                            int lowPlane = plane;
                            int highPlane = plane;
                            SceneNode previous = start > 0 ? this.tp.nodes[plane][start - 1][tileZ] : null;
                            int baseHeight = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, 924711113);
                            // For z-walls the ground checks read (start - 1, tileZ) and (start -
                            // 2, tileZ), stepping along x.
                            for(; start > 0 && previous != null && previous.zWallHeight < 0 && previous.zWallHeight == node.zWallHeight && previous.zWallOffset == node.zWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(start - 1, tileZ, 95856188) && (start - 1 <= 0 || baseHeight == this.tp.tileHeightMap[plane].getHeight(start - 2, tileZ, -303844513)) && end - start <= 10; start--, previous = start > 0 ? this.tp.nodes[plane][start - 1][tileZ] : null) {}
                            SceneNode next = end + 1 < this.tp.sizeX * -449433489 ? this.tp.nodes[plane][end + 1][tileZ] : null;
                            for(; end < this.tp.sizeX * -449433489 && next != null && next.zWallHeight < 0 && next.zWallHeight == node.zWallHeight && next.zWallOffset == node.zWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(end + 1, tileZ, 673287306) && (end + 1 >= this.tp.sizeX * -449433489 || baseHeight == this.tp.tileHeightMap[plane].getHeight(end + 2, tileZ, -1944654406)) && end - start <= 10; end++, next = end + 1 < this.tp.sizeX * -449433489 ? this.tp.nodes[plane][end + 1][tileZ] : null) {}
                            int planeSpan = highPlane - lowPlane + 1;
                            int startBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(start, tileZ, 236948493);
                            int startTop = startBase + node.zWallHeight * planeSpan;
                            int endBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(end + 1, tileZ, 632906776);
                            int endTop = endBase + node.zWallHeight * planeSpan;
                            int worldStart = start << this.tp.tileShift * -405895385;
                            int worldEnd = (end << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
                            int worldZ = tileZ << this.tp.tileShift * -405895385;
                            // Type 2 and highPlane label the new run, so collectWall later treats
                            // it as a fixed-row wall.
                            this.mergedWalls[this.mergedWallCount++] = new OverlayData(this.tp, 2, highPlane, worldStart, worldEnd, worldEnd, worldStart, startBase, endBase, endTop, startTop, worldZ + node.zWallOffset, worldZ + node.zWallOffset, worldZ + node.zWallOffset, worldZ + node.zWallOffset);
                            for(int level = lowPlane; level <= highPlane; ++level) {
                                for(int tile = start; tile <= end; ++tile) {
                                    this.tp.nodes[level][tile][tileZ].zWallHeight *= -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Sets the same dirty flag as mergeWallTiles, so wall adds after this call also re-merge.
        this.wallsDirty = true;
    }

    /**
     * Runs the same negate-then-join merge over every plane and tile, replacing the contents of
     * mergedWalls.
     */
    void mergeWallTilesCopy() {
        for(int index = 0; index < this.mergedWallCount; ++index) {
            this.mergedWalls[index] = null;
        }

        this.mergedWallCount = 0;

        for(int plane = 0; plane < this.tp.planeCount * -139200569; ++plane) {
            for(int tileZ = 0; tileZ < this.tp.sizeX * -449433489; ++tileZ) {
                for(int tileX = 0; tileX < this.tp.sizeY * 76669577; ++tileX) {
                    SceneNode node = this.tp.nodes[plane][tileX][tileZ];
                    if(node != null) {
                        if(node.xWallHeight > 0) {
                            node.xWallHeight *= -1;
                        }

                        if(node.zWallHeight > 0) {
                            node.zWallHeight *= -1;
                        }
                    }
                }
            }
        }

        for(int plane = 0; plane < this.tp.planeCount * -139200569; ++plane) {
            for(int tileZ = 0; tileZ < this.tp.sizeX * -449433489; ++tileZ) {
                for(int tileX = 0; tileX < this.tp.sizeY * 76669577; ++tileX) {
                    SceneNode node = this.tp.nodes[plane][tileX][tileZ];
                    if(node != null) {
                        // bridged depends only on plane 0 at this column, not on the node's own
                        // plane, so walls on every plane of a bridged column read their bases one
                        // height map up.
                        boolean bridged = this.tp.nodes[0][tileX][tileZ] != null && this.tp.nodes[0][tileX][tileZ].linkedNode != null;
                        if(node.xWallHeight < 0) {
                            int start = tileZ;
                            int end = tileZ;
                            int lowPlane = plane;
                            int highPlane = plane;
                            SceneNode previous = start > 0 ? this.tp.nodes[plane][tileX][start - 1] : null;
                            int baseHeight = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, -57316249);
                            for(; start > 0 && previous != null && previous.xWallHeight < 0 && previous.xWallHeight == node.xWallHeight && previous.xWallOffset == node.xWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, start - 1, 400490015) && (start - 1 <= 0 || baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, start - 2, -750047155)) && end - start <= 10; start--, previous = start > 0 ? this.tp.nodes[plane][tileX][start - 1] : null) {}
                            SceneNode next = end + 1 < this.tp.sizeY * 76669577 ? this.tp.nodes[plane][tileX][end + 1] : null;
                            for(; end < this.tp.sizeY * 76669577 && next != null && next.xWallHeight < 0 && next.xWallHeight == node.xWallHeight && next.xWallOffset == node.xWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, end + 1, -1470933374) && (end + 1 >= this.tp.sizeY * 76669577 || baseHeight == this.tp.tileHeightMap[plane].getHeight(tileX, end + 2, -510238884)) && end - start <= 10; end++, next = end + 1 < this.tp.sizeY * 76669577 ? this.tp.nodes[plane][tileX][end + 1] : null) {}
                            int planeSpan = highPlane - lowPlane + 1;
                            int startBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(tileX, start, -1439790806);
                            // A base of 300 with a stored height of 50, negated to -50, gives a
                            // startTop of 250; endTop uses the base at end + 1 the same way.
                            int startTop = startBase + node.xWallHeight * planeSpan;
                            int endBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(tileX, end + 1, -901412503);
                            int endTop = endBase + node.xWallHeight * planeSpan;
                            int worldX = tileX << this.tp.tileShift * -405895385;
                            int worldStart = start << this.tp.tileShift * -405895385;
                            int worldEnd = (end << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
                            this.mergedWalls[this.mergedWallCount++] = new OverlayData(this.tp, 1, highPlane, worldX + node.xWallOffset, worldX + node.xWallOffset, worldX + node.xWallOffset, worldX + node.xWallOffset, startBase, endBase, endTop, startTop, worldStart, worldEnd, worldEnd, worldStart);
                            for(int level = lowPlane; level <= highPlane; ++level) {
                                for(int tile = start; tile <= end; ++tile) {
                                    // The flip visits only tiles that passed the walk tests, all
                                    // of them non-null, so no null check is needed here.
                                    this.tp.nodes[level][tileX][tile].xWallHeight *= -1;
                                }
                            }
                        }

                        if(node.zWallHeight < 0) {
                            int start = tileX;
                            int end = tileX;
                            int lowPlane = plane;
                            int highPlane = plane;
                            SceneNode previous = start > 0 ? this.tp.nodes[plane][start - 1][tileZ] : null;
                            int baseHeight = this.tp.tileHeightMap[plane].getHeight(tileX, tileZ, -1899347036);
                            for(; start > 0 && previous != null && previous.zWallHeight < 0 && previous.zWallHeight == node.zWallHeight && previous.zWallOffset == node.zWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(start - 1, tileZ, 718060822) && (start - 1 <= 0 || baseHeight == this.tp.tileHeightMap[plane].getHeight(start - 2, tileZ, -181088259)) && end - start <= 10; start--, previous = start > 0 ? this.tp.nodes[plane][start - 1][tileZ] : null) {}
                            SceneNode next = end + 1 < this.tp.sizeX * -449433489 ? this.tp.nodes[plane][end + 1][tileZ] : null;
                            // The forward walk stops when the neighbour's offset differs, even if
                            // its height matches, so walls at different offsets never share a run.
                            for(; end < this.tp.sizeX * -449433489 && next != null && next.zWallHeight < 0 && next.zWallHeight == node.zWallHeight && next.zWallOffset == node.zWallOffset && baseHeight == this.tp.tileHeightMap[plane].getHeight(end + 1, tileZ, -1012554324) && (end + 1 >= this.tp.sizeX * -449433489 || baseHeight == this.tp.tileHeightMap[plane].getHeight(end + 2, tileZ, -2128607694)) && end - start <= 10; end++, next = end + 1 < this.tp.sizeX * -449433489 ? this.tp.nodes[plane][end + 1][tileZ] : null) {}
                            int planeSpan = highPlane - lowPlane + 1;
                            int startBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(start, tileZ, -1940098547);
                            int startTop = startBase + node.zWallHeight * planeSpan;
                            int endBase = this.tp.tileHeightMap[bridged ? lowPlane + 1 : lowPlane].getHeight(end + 1, tileZ, -797533687);
                            int endTop = endBase + node.zWallHeight * planeSpan;
                            int worldStart = start << this.tp.tileShift * -405895385;
                            int worldEnd = (end << this.tp.tileShift * -405895385) + this.tp.tileSize * 946065337;
                            int worldZ = tileZ << this.tp.tileShift * -405895385;
                            this.mergedWalls[this.mergedWallCount++] = new OverlayData(this.tp, 2, highPlane, worldStart, worldEnd, worldEnd, worldStart, startBase, endBase, endTop, startTop, worldZ + node.zWallOffset, worldZ + node.zWallOffset, worldZ + node.zWallOffset, worldZ + node.zWallOffset);
                            for(int level = lowPlane; level <= highPlane; ++level) {
                                for(int tile = start; tile <= end; ++tile) {
                                    // After this flip the tiles start to end on this row hold
                                    // positive heights again and are passed over when the outer
                                    // loop reaches them.
                                    this.tp.nodes[level][tile][tileZ].zWallHeight *= -1;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Later type 1 and 2 adds now trigger an immediate re-merge.
        this.wallsDirty = true;
    }

    /**
     * Appends a free-standing quad to wallOccluders with the same corner layout as addWall: (x0,
     * y0, z0), (x1, y1, z0), (x1, y1, z1), (x0, y0, z1).
     */
    public void addWallVariant(int type, int plane, int x0, int x1, int z0, int z1, int y0, int y1) {
        this.wallOccluders[this.wallCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, y0, y1, y1, y0, z0, z0, z1, z1);
    }

    /**
     * Stores a quad in wallOccluders exactly as addWall does; the quad is never merged, and
     * collectWall tests it each frame by its type.
     */
    public void addWallSide(int type, int plane, int x0, int x1, int z0, int z1, int y0, int y1) {
        this.wallOccluders[this.wallCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, y0, y1, y1, y0, z0, z0, z1, z1);
    }

    /**
     * Another entry point into wallOccluders with the same corner layout; each call takes one of
     * the 529 slots, and no method here frees one.
     */
    public void addWallSegment(int type, int plane, int x0, int x1, int z0, int z1, int y0, int y1) {
        this.wallOccluders[this.wallCount++] = new OverlayData(this.tp, type, plane, x0, x1, x1, x0, y0, y1, y1, y0, z0, z0, z1, z1);
    }
}
