/**
 * Builds and replaces the client's map scene from region updates. applyUpdate picks one of four
 * layouts; each layout reader fills tileFlags, the parallel regionKeys and regionIds arrays and
 * regionCount, then calls loadRegion to record the new base, recompute position and, for a
 * non-local loader, shift every entity by the change. tryLoadRegion is then polled until it
 * returns true: it waits for archive groups and static elements, fetches each region's files,
 * waits until collision and overlay data report nothing missing, and then builds the Scene objects
 * and SceneData renderer. A local loader builds in the background and swaps itself into
 * client.worldMap through a wait and notify handshake. setMapRegionStep must run before any chunk
 * table is written, because it sizes every tile array, while the static script handlers at the end
 * work only on the ScriptState stacks and components passed to them.
 */
public class RegionLoader {
    /**
     * Set by every build in tryLoadRegion to a new random value, and read back only through
     * getScale and getScaleAlt. A loader that has never finished a build reads the float default
     * of 0.
     */
    float scale;
    /**
     * The layout of the last applied update. readRegion may replace it from its own state byte.
     * Its isDynamic answer chooses region-by-region or chunk-table loading in every stage of
     * tryLoadRegion, and RegionState.DYNAMIC_UNBOUNDED switches off all culling during the shift.
     */
    RegionState state;
    /**
     * Created by setMapRegionStep with 4 planes at the full tile size and handed to both scenes of
     * a build. The clear methods reset it in place with clearFlags rather than replacing it, so
     * every holder of the reference sees the cleared state.
     */
    TileFlagMap tileFlagMap;
    /**
     * The size last passed to setMapRegionStep, compared by identity. It starts null, so the first
     * setMapRegionStep call of a new loader always allocates the tile arrays, the collision map
     * and the animator.
     */
    ModeType mapRegion;
    /**
     * The scene origin in tiles, replaced with a new TileCoord by loadRegion on each base change.
     * Every region offset in this class is 64 times the region coordinate minus this origin, and
     * copyFromClient shares the same object with client.worldMap.
     */
    TileCoord position;
    /**
     * The four-plane scene of the last finished build. getSceneLayer and its variants read its
     * layers, and every clear method drops the reference before releasing the renderer.
     */
    Scene scene;
    /**
     * Null means the named static elements still have to be looked up. loadRegion sets it to null
     * on each base change, and tryLoadRegion fills it, falling back to an empty SpanTable when
     * there is nothing to load.
     */
    SpanTable staticElements;
    /**
     * The origin in force before the last base change. notifyLocsAndPositions subtracts it from
     * position to get the tile shift, and swapState points it at the other loader's origin.
     */
    TileCoord lastPosition;
    /**
     * Scene width, assigned together with height in setMapRegionStep. Every tile loop, chunk loop
     * and array size in this class reads it as width * 2047121349, the same expression
     * getWidthTiles returns.
     */
    int width;
    /**
     * Stored base chunk y. loadRegion compares against it to skip a repeated load, the landscape
     * loaders test it against 800 before filling empty regions, and the neighbour prefetch in
     * tryLoadRegion is centred on it.
     */
    int baseY;
    /**
     * Chooses the build mode. A local loader builds with short sleeps and swaps into
     * client.worldMap when done, while a non-local loader sets game state, draws loading text and
     * updates effects directly. swapState exchanges this flag between two loaders.
     */
    boolean isLocal;
    /**
     * Scene height, assigned inside the width assignment in setMapRegionStep and read everywhere
     * as height * -1199430641, the expression getHeightTiles returns.
     */
    int height;
    /**
     * The SceneData of the last build, created in tryLoadRegion only after the previous one has
     * been released. NPCs spawned from underlayData are constructed against it, and the shift
     * reads its size and item piles.
     */
    SceneData renderer;
    /**
     * One int per 8×8 chunk, indexed [plane][chunkX][chunkY]. Each entry is either a 26-bit chunk
     * entry or -1 for an empty chunk. readRegion fills it from the packet bit table and initRegion
     * from the copy list.
     */
    int[][][] tileFlags;
    /**
     * Computed by updateZoom from the width at the start of each build and copied by
     * copyFromClient.
     */
    int zoomLevel;
    /**
     * Reset by updateZoom at the start of each build; getFrameCount and its variants read it back.
     */
    int frameCounter;
    /**
     * The cycle at which the missing-part count last changed, or 0 after resetLoadState. While it
     * reads zero the stall report in tryLoadRegion cannot fire.
     */
    int loadStallCycle;
    /**
     * The region found at the scene's middle tile by loadRegion. Its name plus "_staticelements"
     * names the resource group that tryLoadRegion waits for and loads into staticElements.
     */
    GroundOverlay viewCenter;
    /**
     * The state last accepted by updateState. initRegion assigns it directly, and swapState
     * exchanges it with the other loader so that updateState after a swap compares against the
     * displayed scene's state.
     */
    RegionState previousState;
    /**
     * Replaced by a new RegionCameraState on every build; the constructor starts it with four zero
     * arguments.
     */
    RegionCameraState cameraState;
    /**
     * Stored base chunk x, written and compared the same way as baseY.
     */
    int baseX;
    /**
     * Passed to both scenes, to AbstractInterfaceOverlay.drawCompressedTiles, and asked for
     * element definitions during the shift. This class sets it only through setCollision and
     * setCollisionPlain, so it must be set before the first tryLoadRegion reaches its decode
     * stage.
     */
    LocDefinitionLoader worldCollision;
    /**
     * Per-region file from the PlaneState.STATE_2 group, parallel to regionKeys. It supplies the
     * overlay scene's terrain, and any non-null entry counts toward building that scene.
     */
    byte[][] textureData;
    /**
     * Allocated at full tile size by setMapRegionStep; this class only allocates, shares and
     * returns it.
     */
    int[][] heightMap;
    /**
     * One byte per tile on 4 planes, allocated by setMapRegionStep. The setTileSettings methods
     * store the caller's array itself, and the next size change replaces it again.
     */
    byte[][][] tileSettings;
    /**
     * The one-plane overlay scene. It is built only when the overlay setting reads 2 and some
     * region has overlay or texture data, and it stays null otherwise.
     */
    Scene pendingScene;
    /**
     * Units of download still pending in the current poll. tryLoadRegion rebuilds it from zero on
     * each call, so it never carries over from an earlier poll.
     */
    int pendingLoadCost;
    /**
     * The peak missing-part count, used as the divisor in getLoadProgress. It only rises between
     * resets.
     */
    int loadBudget;
    /**
     * Despite its name, it holds the number of missing parts found by the last decode check in
     * tryLoadRegion, and the next poll compares against it to detect a stall.
     */
    int bytesLoaded;
    /**
     * When set, the next finished build logs the time elapsed since lastTime as a chat line and
     * clears this flag.
     */
    public boolean needsRebuild;
    /**
     * Per-region NPC spawn file from the PlaneState.STATE_4 group. Only the buildStaticRegion
     * methods allocate it; every other layout sets it to null, which makes tryLoadRegion skip both
     * its fetch and spawnObjects.
     */
    byte[][] underlayData;
    /**
     * How many leading entries of regionKeys, regionIds and the data arrays are in use. The arrays
     * themselves may be longer, and tryLoadRegion and loadRegionLocations loop only this far.
     */
    int regionCount;
    /**
     * Progress of the current load: IDLE after a reset, DOWNLOADING or DECODING while
     * tryLoadRegion waits, and COMPLETE once it has built.
     */
    RegionLoadState loadState;
    /**
     * Archive ids in the x | y << 7 layout of packCoords, one per kept region and parallel to
     * regionKeys. The archive calls in tryLoadRegion use these, never the keys.
     */
    int[] regionIds;
    /**
     * Per-region file from the PlaneState.STATE_0 group, the same group isValidSlot is asked about
     * when regions are chosen. It supplies the main scene's terrain.
     */
    byte[][] landscapeData;
    /**
     * Per-region file from the PlaneState.STATE_1 group. It is checked for missing parts in the
     * decode stage and then supplies the main scene's locations.
     */
    byte[][] collisionData;
    /**
     * The SceneRegion sized in chunks by createAnimator. Both scenes of a build share it, and a
     * loader that runs copyFromClient shares it with client.worldMap.
     */
    SceneRegion animator;
    /**
     * The start time from which the needsRebuild log line measures.
     */
    public long lastTime;
    /**
     * Per-region file from the PlaneState.STATE_3 group. It is checked for missing parts together
     * with collisionData and supplies the overlay scene's locations.
     */
    byte[][] overlayData;
    /**
     * The peak of pendingLoadCost, used as the divisor in getLoadPercent; only resetLoadState
     * brings it back down.
     */
    int maxLoadCost;
    /**
     * Allocated at full tile size by setMapRegionStep and returned by the getTileHeights methods;
     * this class does not fill it.
     */
    int[][] tileHeights;
    /**
     * Region keys in the x << 8 | y layout, one per kept region. The chunk-table loaders search it
     * linearly to find the data array slot for a chunk's source region.
     */
    int[] regionKeys;

    /**
     * Returns the value the last build drew for scale.
     */
    public float getScale() {
        return scale;
    }

    /**
     * Returns the state as left by the last applied update, including any override from readRegion
     * or a copy made by copyFromClient.
     */
    public RegionState getState(int i) {
        // The try only rewraps a RuntimeException through GameThread.wrap with a method tag
        // string; every wrapped method in this class follows the same pattern.
        try {
            return state;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.y(" + ')');
        }
    }

    /**
     * Tells whether the last tryLoadRegion call built the scene or which stage it is waiting in.
     */
    public RegionLoadState getLoadState(int i) {
        try {
            return loadState;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.c(" + ')');
        }
    }

    /**
     * Falls from 100 as pendingLoadCost grows relative to its recorded peak, maxLoadCost.
     */
    public int getLoadPercent(int i) {
        try {
            // Integer arithmetic throughout: the quotient is truncated before it is subtracted
            // from 100, so the percentage moves in whole steps.
            return 100 - 303099220 * pendingLoadCost / (440345301 * maxLoadCost);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.b(" + ')');
        }
    }

    /**
     * Unwrapped twin of getState.
     */
    public RegionState getStateCopy() {
        return state;
    }

    /**
     * Returns the camera state created by the last build, or the one the constructor made with
     * four zero arguments.
     */
    public RegionCameraState getCameraState(int i) {
        try {
            return cameraState;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.p(" + ')');
        }
    }

    /**
     * The width in tiles exactly as the scene, the arrays and every tile loop use it.
     */
    public int getWidthTiles(byte b) {
        try {
            return width * 2047121349;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.i(" + ')');
        }
    }

    /**
     * The height in tiles, read with the same expression the tile loops use.
     */
    public int getHeightTiles(int i) {
        try {
            return -1199430641 * height;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.n(" + ')');
        }
    }

    /**
     * Null while a lookup is pending after loadRegion; an empty SpanTable when the view centre has
     * no named group.
     */
    public SpanTable getStaticElements(byte b) {
        try {
            return staticElements;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.k(" + ')');
        }
    }

    /**
     * Releases the built scene. Both scene references are dropped, collisionMap and animator are
     * reset in place, and the renderer's ba is released before the renderer is dropped. Each part
     * is skipped when it is already null.
     */
    void clearSceneState() {
        // The scene references are dropped first and the renderer is released last, after the
        // collision map and animator have been cleared.
        pendingScene = null;
        scene = null;
        if (null != tileFlagMap)
            tileFlagMap.clearFlags(-1127172584);
        if (animator != null)
            animator.clearTiles(699208815);
        if (null != renderer) {
            renderer.release((byte) -4);
            renderer = null;
        }
    }

    /**
     * Region id layout for the map archive (UrlStreamTask.archive): x in the low 7 bits and y above. Example: (50, 49) gives 50 | 49
     * << 7 = 6322. An x of 128 or more runs into y's bits.
     */
    int packRegion(int region_x, int region_y) {
        return region_x | region_y << 7;
    }

    /**
     * Returns frameCounter as updateZoom last left it.
     */
    public int getFrameCount(byte b) {
        try {
            return frameCounter * 442040419;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.l(" + ')');
        }
    }

    /**
     * Returns the zoom that updateZoom computed from the width at the start of the last build.
     */
    public int getZoomLevel(byte b) {
        try {
            return -1921003791 * zoomLevel;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.s(" + ')');
        }
    }

    /**
     * Null before the first build and after any clear or release.
     */
    public SceneData getRenderer(byte b) {
        try {
            return renderer;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.q(" + ')');
        }
    }

    /**
     * Returns null when there is no scene, no layer array, or no layer for plane. A plane outside
     * the array still throws.
     */
    public byte[][] getSceneLayer(int plane, byte b) {
        try {
            if (null != this.scene && null != this.scene.layers && this.scene.layers[plane] != null) {
                return this.scene.layers[plane];
            }
            return (byte[][]) null;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.m(" + ')');
        }
    }

    /**
     * Unwrapped twin of getFrameCount.
     */
    public int getFrameCountB() {
        return frameCounter * 442040419;
    }

    /**
     * Returns the shared SceneRegion; swapState reads the other loader's animator through this
     * getter.
     */
    public SceneRegion getAnimator(int i) {
        try {
            return animator;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.t(" + ')');
        }
    }

    /**
     * Returns whatever setCollision or setCollisionPlain last stored, null until then.
     */
    public LocDefinitionLoader getCollision(int i) {
        try {
            return worldCollision;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.z(" + ')');
        }
    }

    public int[][] getTileHeights(byte b) {
        try {
            return tileHeights;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.u(" + ')');
        }
    }

    public int[][] getHeightMap(short s) {
        try {
            return heightMap;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.v(" + ')');
        }
    }

    /**
     * Stores the caller's array itself, not a copy, so later writes by either side are seen by
     * both until setMapRegionStep replaces it.
     */
    public void setTileSettings(byte[][][] settings) {
        this.tileSettings = settings;
    }

    /**
     * Wrapped form of setTileSettings; the int argument plays no part in the store.
     */
    public void setTileSettingsAt(byte[][][] settings, int i) {
        try {
            this.tileSettings = settings;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.w(" + ')');
        }
    }

    /**
     * Returns the main scene, or null before a build and after a clear.
     */
    public Scene getScene(byte b) {
        try {
            return scene;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.j(" + ')');
        }
    }

    public LocDefinitionLoader getCollisionCopy() {
        return worldCollision;
    }

    /**
     * Position becomes a fresh sw and the base becomes zero, so a later loadRegion for base (0, 0)
     * without a forced reload is skipped.
     */
    public void resetState(int i) {
        try {
            // A fresh default TileCoord, so the next loadRegion records it as lastPosition and
            // measures its shift from it.
            position = new TileCoord();
            baseY = 0;
            baseX = 0;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.r(" + ')');
        }
    }

    /**
     * Calls OnDemandLoader.clearStacks before releasing the renderer's ba. Does nothing when there is no renderer.
     */
    public void releaseRenderer(short s) {
        try {
            if (renderer != null) {
                // The stacks are cleared while the renderer still exists, and only then is it
                // released and dropped.
                OnDemandLoader.clearStacks((byte) 21);
                renderer.release((byte) -25);
                renderer = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.h(" + ')');
        }
    }

    /**
     * A new loader has no map region, scene or renderer, and loadState stays null until
     * resetLoadState or tryLoadRegion sets it.
     */
    public RegionLoader(boolean isLocal) {
        try {
            // Both positions start as separate objects, so neither lastPosition nor position is
            // null before the first load.
            position = new TileCoord();
            lastPosition = new TileCoord();
            cameraState = new RegionCameraState(0, 0, 0, 0);
            pendingLoadCost = 0;
            // These are the same start values resetLoadState restores, so a new loader and a reset
            // one report progress alike.
            maxLoadCost = 846136957;
            bytesLoaded = 0;
            loadBudget = 1615237949;
            regionCount = 0;
            needsRebuild = false;
            // isLocal is the only argument and governs every local or non-local branch until
            // swapState exchanges it.
            this.isLocal = isLocal;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.<init>(" + ')');
        }
    }

    /**
     * The animator is sized in chunks, with width and height each shifted down by 3.
     */
    public void createAnimator(byte b) {
        try {
            // Reads width and height as they are now, so it must follow a size change;
            // setMapRegionStep calls it right after allocating the tile arrays.
            animator = new SceneRegion(LinkList.dataFile, ArchiveSlots.models, 2047121349 * width >> 3, height * -1199430641 >> 3);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ah(" + ')');
        }
    }

    /**
     * Records a new scene base given in chunks. It recomputes position and viewCenter, clears
     * staticElements and, for a non-local loader, sets the game state to stepId, draws the loading
     * text and shifts entities. Every layout reader ends by calling it.
     */
    void loadRegion(int regionX, int regionY, int stepId, boolean forceReload, int i) {
        try {
            // When client.scenePhase reads zero, a local loader throws IllegalStateException, and any
            // other loader seeds client.scenePhase and client.currentSceneId first.
            if (-940094867 * client.scenePhase == 0) {
                // The local check comes first, so a local loader throws before any field is
                // touched.
                if (isLocal) {
                    throw new IllegalStateException();
                }
                client.scenePhase = 1314410341;
                client.currentSceneId = 1737271443;
            }
            // With the base unchanged and no forced reload, nothing is updated: position,
            // lastPosition, viewCenter and staticElements stay as they were.
            if (!forceReload && regionX == 2067467351 * baseX && regionY == -1850998563 * baseY) {
                return;
            }
            // The base is stored before position is rebuilt, because the origin formula below
            // reads it back from these fields, and the early-return test of the next call compares
            // against them.
            baseX = -1718837401 * regionX;
            baseY = regionY * -156051595;
            // Only a non-local loader sets the game state to stepId and draws the localized
            // loading text; a local loader changes neither here.
            if (!isLocal) {
                ConnectionBase.setGameState(stepId, -1537344742);
                ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, 262197896), true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, -1036342769);
            }
            // lastPosition must be captured before position is replaced, because the shift in
            // notifyLocsAndPositions is the difference between the two. A null position counts as
            // the origin.
            if (null != position) {
                lastPosition = position;
            } else {
                lastPosition = new TileCoord(0, 0, 0);
            }
            // position is the scene origin in tiles: the base chunk minus half the scene width in
            // chunks, times 8 tiles per chunk. Example: base x 402 in a 104-tile scene gives (402
            // - 6) * 8 = 3168.
            position = new TileCoord(0, (2067467351 * baseX - (2047121349 * width >> 4)) * 8,
                    (baseY * -1850998563 - (height * -1199430641 >> 4)) * 8);
            // The lookup point is the origin plus half the width on both axes. setMapRegionStep
            // makes the scene square, so this is the middle tile; for a 104-tile scene with origin
            // x 3168 the x coordinate is 3220.
            viewCenter = MinimapController.findRegionAt(position.localX * 1288271395 + width * 2047121349 / 2,
                    width * 2047121349 / 2 + position.localY * -1358567155);
            // Clearing staticElements makes the next tryLoadRegion look them up again for the new
            // viewCenter.
            staticElements = null;
            // A local loader skips the shift here and runs it from tryLoadRegion after the swap.
            if (!isLocal) {
                // stepId decides the shift branch: 19 keeps every NPC, while the steps
                // buildStaticRegion passes (13, 10, 18 or 5) cull NPCs that leave the scene.
                notifyLocsAndPositions(stepId, (byte) -57);
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.al(" + ')');
        }
    }

    /**
     * Resets frameCounter. A zero width uses a fixed zoom; otherwise zoom is 34.46 per tile of
     * width, shifted left by 2, and lowered when LinkList.dataFile.adjustsScene() is true.
     */
    public void updateZoom(int i) {
        try {
            frameCounter = 896336536;
            // A zero width takes the fixed value instead of the product, which would otherwise be
            // zero.
            if (0 == 2047121349 * width) zoomLevel = 138328206;
            else
                zoomLevel = (int) (34.46 * (width * 2047121349)) * 939221521;
            // The shift left by 2 applies to the value from either branch, including the fixed
            // zero-width one.
            zoomLevel = 939221521 * (zoomLevel * -1921003791 << 2);
            // The adjustment comes after the shift, so it is subtracted as is and not multiplied
            // by 4.
            if (LinkList.dataFile.adjustsScene()) zoomLevel -= 154918400;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ad(" + ')');
        }
    }

    /**
     * Exchanges isLocal and previousState with other, and points each lastPosition at the other's
     * current position, so the next shift in either loader is measured from the scene being
     * replaced. animator must be non-null.
     */
    void swapState(RegionLoader other, byte b) {
        try {
            // Each exchange goes through a temporary, so both loaders end holding the other's
            // original value.
            boolean local = other.isLocal;
            other.isLocal = this.isLocal;
            this.isLocal = local;
            RegionState otherPrevious = other.previousState;
            other.previousState = this.previousState;
            this.previousState = otherPrevious;
            // Neither position itself changes here; only the lastPosition references move.
            other.lastPosition = position;
            lastPosition = other.position;
            // Runs last and needs this loader's animator; it copies from whatever the other
            // loader's getAnimator returns.
            animator.copyStateFrom(other.getAnimator(-489841235), (byte) 73);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.aj(" + ')');
        }
    }

    /**
     * Unwrapped twin of swapState with the same exchange order.
     */
    void swapStateCopy(RegionLoader other) {
        boolean local = other.isLocal;
        other.isLocal = this.isLocal;
        this.isLocal = local;
        RegionState otherPrevious = other.previousState;
        other.previousState = this.previousState;
        this.previousState = otherPrevious;
        other.lastPosition = position;
        lastPosition = other.position;
        animator.copyStateFrom(other.getAnimator(-644246610), (byte) 44);
    }

    /**
     * state is taken from the update before dispatch. RegionState.RELOAD builds around the client's own
     * position, RegionState.NORMAL reads the flat layout, RegionState.COPIED builds from dj.y, and a state passing state.y
     * reads the chunk table, which then overrides state from the packet. Any other state only
     * changes state.
     */
    public void applyUpdate(RegionUpdate update, int i) {
        try {
            // state is stored before dispatch because the readers depend on it: readRegion may
            // replace it, readStaticRegion passes it to updateState, and tryLoadRegion later asks
            // it isDynamic.
            state = update.state;
            // RELOAD, NORMAL and COPIED are matched by identity before isDynamic is asked, so
            // those three never reach readRegion.
            if (state == RegionState.RELOAD)
                buildStaticRegion((byte) 8);
            else if (state == RegionState.NORMAL)
                readStaticRegion(update.buffer, -85183456);
            else if (state == RegionState.COPIED)
                initRegionAlt(-953563598);
            else if (state.isDynamic(-116562819))
                readRegion(update.buffer, 378686855);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.at(" + ')');
        }
    }

    public TileCoord getPosition(byte b) {
        try {
            return position;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.d(" + ')');
        }
    }

    public TileFlagMap getTileFlagMap(int i) {
        try {
            return tileFlagMap;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.f(" + ')');
        }
    }

    /**
     * Reads a chunk-table region packet, fills tileFlags, the region arrays and regionCount from
     * it, and then passes the packet's base to loadRegion with step 19.
     */
    void readRegion(CipheredBitBuffer buf, int i) {
        try {
            // Packet order: unsigned short base x, readShortSubA base y, size code, state byte,
            // then the reload byte. readRegionB, C and E read the same fields with the same
            // methods in the same order.
            int base_x = buf.readUnsignedShort(-1883282240);
            int base_y = buf.readShortSubA(-407203243);
            int region_idx = buf.readUnsignedByteSub((byte) 34);
            // The state byte is always consumed, even when it matches none of the four values
            // tested below.
            int state_id = buf.readUnsignedByteFlip(-1008754447);
            // Any other state_id leaves state as applyUpdate set it.
            if (state_id == 1) state = RegionState.DYNAMIC_CLEAR;
            else if (state_id == 2) state = RegionState.DYNAMIC;
            else if (3 == state_id) state = RegionState.DYNAMIC_CLEAR_ALT;
            else if (4 == state_id) state = RegionState.DYNAMIC_UNBOUNDED;
            // Only bit 0 of this byte is used.
            boolean forceReload = 0 != (buf.readUnsignedByteSub((byte) 17) & 1);
            // A local loader does not call updateState here; tryLoadRegion calls it after the
            // swap.
            if (!this.isLocal) updateState((byte) 0);
            // This must run before the chunk loops, since it may change width and height, which
            // bound them, and reallocate tileFlags.
            setMapRegionStep(ModeType.findByCode(region_idx), (byte) 84);
            // The chunk table is a bit stream read between jg and jw. For each chunk of each of 4
            // planes there is one presence bit, followed by a 26-bit entry when that bit is 1.
            // Absent chunks get -1.
            buf.beginBitAccessWithArg(-1916793061);
            // Bit order is plane, then x, then y, the same order as the key scan below. For a
            // 104-tile scene that is 4 × 13 × 13 = 676 presence bits plus 26 bits for each present
            // chunk.
            for (int z = 0; z < 4; z++) {
                for (int x = 0; x < 2047121349 * width >> 3; x++) {
                    for (int y = 0; y < height * -1199430641 >> 3; y++) {
                        if (1 == buf.readBitsA(1, 1812387831))
                            tileFlags[z][x][y] = buf.readBitsA(26, 1554404989);
                        else tileFlags[z][x][y] = -1;
                    }
                }
            }
            // Byte-aligned reads resume here; the region count follows the bit table.
            buf.endBitAccessWithArg(-960613560);
            // A single unsigned byte, so at most 255 region slots can be allocated.
            int count = buf.readUnsignedByte((byte) -117);
            // The arrays are sized by the count sent in the packet. Every distinct accepted key
            // needs a slot, so found must stay at or below count. regionCount ends as found, which
            // can be smaller.
            regionKeys = new int[count];
            regionIds = new int[count];
            landscapeData = new byte[count][];
            collisionData = new byte[count][];
            // underlayData stays null in this layout, so tryLoadRegion spawns no objects from it.
            underlayData = (byte[][]) null;
            textureData = new byte[count][];
            overlayData = new byte[count][];
            // found is both the next free slot and the end of the duplicate search, so keys stored
            // so far are the only ones checked.
            int found = 0;
            for (int z = 0; z < 4; z++) {
                for (int x = 0; x < 2047121349 * width >> 3; x++) {
                    for (int y = 0; y < -1199430641 * height >> 3; y++) {
                        // Because the scan runs plane by plane, slots are filled in the order
                        // regions first appear across the planes.
                        int flags = tileFlags[z][x][y];
                        if (-1 != flags) {
                            // Region key from a chunk entry: source chunk x and y are each divided
                            // by 8 (8 chunks per region) and packed as x << 8 | y. Example: chunk
                            // x 402, chunk y 393 gives region (50, 49) and key 12849. y must stay
                            // below 256 to fit its byte.
                            int key = (flags >> 3 & 0x7ff) / 8 + ((flags >> 14 & 0x3ff) / 8 << 8);
                            // Linear search over the keys kept so far. A key that isValidSlot rejected
                            // is never stored, so it is checked again each time another chunk
                            // names it.
                            for (int known = 0; known < found; known++) {
                                if (key == regionKeys[known]) {
                                    key = -1;
                                    break;
                                }
                            }
                            if (-1 != key) {
                                // Recovers region x from the high byte and region y from the low
                                // byte of the key, undoing the x << 8 | y packing.
                                int region_x = key >> 8 & 0xff;
                                int region_y = key & 0xff;
                                // Asks whether the region's PlaneState.STATE_0 group exists under
                                // its packCoords id; only accepted regions take a slot.
                                if (UrlStreamTask.archive.isValidSlot(packCoords(region_x, region_y, (byte) 5), PlaneState.STATE_0.code * 1108838065,
                                        1628866499)) {
                                    regionKeys[found] = key;
                                    // regionIds use the 7-bit packCoords layout, while regionKeys
                                    // keep the 8-bit x << 8 | y layout. The two are parallel but
                                    // must not be mixed.
                                    regionIds[found] = packCoords(region_x, region_y, (byte) 7);
                                    found++;
                                }
                            }
                        }
                    }
                }
            }
            // From here only the first found slots are in use; the rest of the arrays keep their
            // zero or null defaults.
            this.regionCount = found * 1389852257;
            // The packet's own base is passed on, and step 19 is the game state loadRegion sets
            // for a non-local loader.
            loadRegion(base_x, base_y, 19, forceReload, -450824743);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.aa(" + ')');
        }
    }

    public RegionLoadState getLoadStateAlt() {
        return loadState;
    }

    // Packs region coordinates as x | y << 7.
    int packCoords(int region_x, int region_y, byte b) {
        try {
            return region_x | region_y << 7;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.aq(" + ')');
        }
    }

    /**
     * Unwrapped twin of getSceneLayer with the same null rules.
     */
    public byte[][] getSceneLayerB(int plane) {
        if (null != this.scene && null != this.scene.layers && this.scene.layers[plane] != null) {
            return this.scene.layers[plane];
        }
        return (byte[][]) null;
    }

    /**
     * Stores the caller's loader; scenes built afterwards receive it.
     */
    public void setCollision(LocDefinitionLoader collision, int i) {
        try {
            this.worldCollision = collision;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.a(" + ')');
        }
    }

    /**
     * Unwrapped twin of createAnimator.
     */
    public void createAnimatorPlain() {
        animator = new SceneRegion(LinkList.dataFile, ArchiveSlots.models, 2047121349 * width >> 3, height * -1199430641 >> 3);
    }

    /**
     * Same rule as updateState: there is no change while RegionState.COPIED is involved.
     */
    void updateStatePlain() {
        if ((RegionState.COPIED != state) && (previousState != RegionState.COPIED)) {
            if ((RegionState.DYNAMIC_CLEAR == state) || (state == RegionState.DYNAMIC_CLEAR_ALT)
                    || (previousState != state
                    && (state == RegionState.NORMAL || previousState == RegionState.NORMAL))) {
                // Releases NPCs the same way updateState does, walking client.npcList before the
                // counts are zeroed.
                for (ObjectNode node : (Iterable<ObjectNode>) client.npcList) {
                    ClientResetTask.unlinkMatching((PlayerNpc) node.value, 2037564007);
                }
                client.npcIndexCount = 0;
                client.npcCount = 0;
                client.npcList.emptyCache(774298661);
            }
            // previousState is stored whether or not NPCs were released.
            previousState = state;
        }
    }

    /**
     * Same release order as clearSceneState.
     */
    void clearSceneAlt(byte b) {
        try {
            pendingScene = null;
            scene = null;
            if (null != tileFlagMap)
                tileFlagMap.clearFlags(-347743596);
            if (animator != null)
                animator.clearTiles(699208815);
            if (null != renderer) {
                renderer.release((byte) -2);
                renderer = null;
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ae(" + ')');
        }
    }

    /**
     * Called repeatedly until it returns true. It returns false with loadState RegionLoadState.DOWNLOADING while region
     * files or static elements are unavailable, false with RegionLoadState.DECODING while collision or overlay data
     * still reports missing parts, and true once the scene is built and installed with RegionLoadState.COMPLETE.
     */
    public boolean tryLoadRegion(int i) {
        try {
            // A non-local loader refreshes components with false at the start of every poll; every
            // later refresh in the build passes true.
            if (!this.isLocal) OutgoingPacketType.refreshComponents(false, 1468295767);
            // pendingLoadCost is rebuilt from zero on each call. It gets one unit per region
            // isGroupLoaded does not yet report, plus one while listed static elements are not ready.
            pendingLoadCost = 0;
            // Each region is asked through its archive id, one isGroupLoaded call per region
            // rather than per file.
            for (int region_idx = 0; region_idx < (1306504609 * this.regionCount);
                 region_idx++) {
                if (!UrlStreamTask.archive.isGroupLoaded(this.regionIds[region_idx], -608903791)) {
                    pendingLoadCost -= 1654924875;
                }
            }

            // The static elements are looked up only when loadRegion has cleared them, so one
            // lookup happens per base change.
            if (null == staticElements) {
                // With no viewCenter, or no "_staticelements" entry for it, an empty SpanTable is used
                // and nothing is waited for.
                if ((null == viewCenter)
                        || !CameraOffsetHolder.resourceStore.hasNamedFile(viewCenter.name + "_staticelements",
                        765765526)) {
                    staticElements = new SpanTable(0);
                } else if (!CameraOffsetHolder.resourceStore.isNamedGroupLoaded((viewCenter.name
                                + "_staticelements"),
                        -1661555004)) pendingLoadCost -= 1654924875;
                else
                    staticElements
                            = CacheFileHolder.loadSpriteGroup(CameraOffsetHolder.resourceStore, (viewCenter.name + "_staticelements"),
                                   client.worldMembers, (byte) -3);
            }

            // Download stage: while any group or named static elements are unavailable, no file is
            // read, and only loadState and maxLoadCost change.
            if ((pendingLoadCost * 1291521181) > 0) {
                // maxLoadCost keeps the peak pending cost so that getLoadPercent measures against
                // it. It only rises until resetLoadState.
                if ((maxLoadCost * 440345301) < (pendingLoadCost * 1291521181))
                    maxLoadCost = -1695295831 * pendingLoadCost;
                loadState = RegionLoadState.DOWNLOADING;
                return false;
            }
            // Each data set is fetched once per region, and an entry still null is retried on the
            // next call. underlayData is skipped when the layout left it null.
            for (int region = 0; region < 1306504609 * this.regionCount; region++) {
                // landscapeData comes from PlaneState.STATE_0, collisionData from STATE_1,
                // textureData from STATE_2, overlayData from STATE_3 and underlayData from
                // STATE_4, each under the region's packCoords id.
                if (this.landscapeData[region] == null) {
                    this.landscapeData[region] = UrlStreamTask.archive.readFileSimple(this.regionIds[region],
                            PlaneState.STATE_0.code * 1108838065, (byte) 1);
                }
                if (null == collisionData[region]) {
                    collisionData[region]
                            = UrlStreamTask.archive.readFileSimple(regionIds[region], (PlaneState.STATE_1.code * 1108838065),
                            (byte) 1);
                }
                if (null == textureData[region]) {
                    textureData[region]
                            = UrlStreamTask.archive.readFileSimple(regionIds[region], 1108838065 * PlaneState.STATE_2.code,
                            (byte) 1);
                }
                if (null == overlayData[region]) {
                    overlayData[region]
                            = UrlStreamTask.archive.readFileSimple(regionIds[region], 1108838065 * PlaneState.STATE_3.code,
                            (byte) 1);
                }
                if (null != underlayData && null == underlayData[region]) {
                    underlayData[region]
                            = UrlStreamTask.archive.readFileSimple(regionIds[region], PlaneState.STATE_4.code * 1108838065,
                            (byte) 1);
                }
            }

            // bytesLoaded is reused here as the count of missing parts reported by AbstractInterfaceOverlay.drawCompressedTiles.
            // previousMissing keeps the last call's count so that a stall can be detected.
            int previousMissing = (bytesLoaded * -1641127417);
            // Both ProgressBars start at -1 and are passed to every drawCompressedTiles call of
            // this poll; their final values go into the stall report.
            ProgressBar missingY = new ProgressBar(-1);
            ProgressBar missingX = new ProgressBar(-1);
            // Zeroed after previousMissing has been taken, so each poll counts only what it finds
            // missing now.
            bytesLoaded = 0;
            for (int region = 0; region < 1306504609 * regionCount; region++) {
                byte[] data = collisionData[region];
                if (data != null) {
                    // The region's origin relative to the scene, the same formula
                    // loadRegionLocations uses for placement.
                    int offsetX
                            = 64 * (regionKeys[region] >> 8) - 1288271395 * position.localX;
                    int offsetY = (regionKeys[region] & 0xff) * 64
                            - -1358567155 * position.localY;
                    // When state.y is true, the same test that picks loadDynamicLandscape below,
                    // the offsets are forced to (10, 10) instead of the region's own offset.
                    if (this.state.isDynamic(-415977154)) {
                        offsetX = 10;
                        offsetY = 10;
                    }
                    // A positive return is the number of parts this data still lacks; zero or a
                    // negative return adds nothing.
                    int missing = AbstractInterfaceOverlay.drawCompressedTiles(worldCollision, data, offsetX, offsetY, 2047121349 * width,
                            height * -1199430641, missingX, missingY, (byte) 0);
                    if (missing > 0) bytesLoaded += (-1016501321 * missing);
                }
                byte[] overlay = overlayData[region];
                if (null != overlay) {
                    int offsetX
                            = ((regionKeys[region] >> 8) * 64 - 1288271395 * position.localX);
                    int offsetY = (regionKeys[region] & 0xff) * 64
                            - -1358567155 * position.localY;
                    if (this.state.isDynamic(821142369)) {
                        offsetX = 10;
                        offsetY = 10;
                    }
                    // Overlay data goes through the same check and adds to the same total.
                    int missing = AbstractInterfaceOverlay.drawCompressedTiles(worldCollision, overlay, offsetX, offsetY,
                            width * 2047121349, height * -1199430641, missingX, missingY,
                            (byte) 0);
                    if (missing > 0) bytesLoaded += (-1016501321 * missing);
                }
            }
            // Decode stage: the build starts only once neither collision nor overlay data reports
            // anything missing.
            if ((bytesLoaded * -1641127417) > 0) {
                if (previousMissing == (bytesLoaded * -1641127417)) {
                    // The stall report fires only when the missing count has not changed and
                    // (client.currentCycle * -637289197) is exactly 1000 past loadStallCycle. The equality makes it fire
                    // at most once per stall, and never if that exact value is missed. A
                    // loadStallCycle of zero disables it.
                    if (0 != 794686119 * loadStallCycle
                            && (client.currentCycle * -637289197) - 794686119 * loadStallCycle == 1000) {
                        RegionHooks.reportStall(-909277453 * missingX.value,
                                (missingY.value * -909277453),
                                (bytesLoaded * -1641127417), (byte) -36);
                        RegionHooks.afterStallReport(-1481293324);
                    }
                } else loadStallCycle = (client.currentCycle * -637289197) * 1535939863;
                // loadBudget keeps the peak missing count that getLoadProgress measures against.
                if ((loadBudget * -683910123) < (bytesLoaded * -1641127417))
                    loadBudget = bytesLoaded * -1052680021;
                // getLoadProgress then compares this poll's count with the peak kept in
                // loadBudget.
                loadState = RegionLoadState.DECODING;
                return false;
            }
            // The "(100%)" message is shown only when this load passed through a waiting call,
            // because after resetLoadState a load that finishes on its first call still has
            // loadState RegionLoadState.IDLE.
            if (!this.isLocal && this.loadState != RegionLoadState.IDLE)
                ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, -332550505) + MarkupText.lineBreak + "(100%)",
                     true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, -1353785536);
            // From here the build runs to the end inside this call; no later step returns false.
            loadState = RegionLoadState.COMPLETE;
            // This call is guarded against a null IndexedCache.curveOwner, but the later non-local
            // calls to it in the build and in loadDynamicLandscape are not, so it must be set for
            // a non-local build to finish.
            if (!this.isLocal && null != IndexedCache.curveOwner) IndexedCache.curveOwner.updateEffects((byte) 25);
            if (!this.isLocal) {
                // Field s is cleared on all 2048 player slots and every NPC node before the scene
                // is replaced.
                for (int index = 0; index < 2048; index++) {
                    // The loop covers every player slot from 0 to 2047, whether or not a player is
                    // in it.
                    Player player = client.players[index];
                    if (null != player) player.sceneLink = null;
                }
                // Unlike the player loop, this one runs over the whole npcNodes array, not just
                // the first npcCount slots.
                for (int index = 0; index < client.npcNodes.length; index++) {
                    ObjectNode node = client.npcNodes[index];
                    if (null != node) ((PlayerNpc) node.value).sceneLink = null;
                }
            }
            // logoutCleanup and beforeRebuild run only for a non-local loader, and before any new
            // scene object exists.
            if (!this.isLocal)
                StringTriple.logoutCleanup(true, (byte) -15);

            if (!isLocal)
                RegionHooks.beforeRebuild((byte) -99);

            // Decides whether the one-plane overlay scene is built at all, and is also fixed into
            // the renderer's constructor.
            boolean hasOverlays = false;
            // The second scene is built only when the setting read through ClientState.settings.aq is 2 and at
            // least one region has overlay or texture data.
            if (ClientState.settings.prayers.getValue((byte) 88) == 2) {
                for (int region = 0; region < 1306504609 * regionCount; region++) {
                    if (null != overlayData[region] || textureData[region] != null) {
                        hasOverlays = true;
                        break;
                    }
                }
            }
            // Starts from RegionHooks.sceneFlags for the emotes setting; a data file that adjusts
            // the scene adds one.
            int sceneFlags
                    = (RegionHooks.sceneFlags(ClientState.settings.emotes.getValueFor(-698544117), (byte) -121)
                    * 1730086888);
            if (LinkList.dataFile.adjustsScene()) sceneFlags++;
            // updateZoom reads the width set for this build, before the renderer is created.
            updateZoom(-1323711237);
            // The old scene, pendingScene and renderer are released before the new renderer is
            // created.
            clearSceneAlt((byte) 46);
            // 9 and 4 are passed as given, the 4 matching the main scene's plane count. The sizes,
            // hasOverlays and the feature-level test are fixed for the life of this renderer.
            renderer = new SceneData(LinkList.dataFile, 9, 4, width * 2047121349, height * -1199430641,
                    sceneFlags, hasOverlays, (LinkList.dataFile.getFeatureLevel() > 0));
            // Ground building starts on the normal ground; only the overlay-scene stages below
            // switch to the overlay ground and back.
            renderer.useOverlayGround(false, 2067033389);

            // The build mode comes from client.buildMode, and a zero mode clears the highlight
            // with null.
            renderer.setBuildMode(client.buildMode * -355744717, (byte) -27);
            if (0 != (client.buildMode * -355744717))
                renderer.setBuildHighlight(RegionHooks.buildHighlight, 34037);
            else
                renderer.setBuildHighlight(null, 34037);
            // A new camera state for every build, discarding the one from the constructor or the
            // previous build.
            cameraState = new RegionCameraState();
            // scale is random in [-0.05, 0.05).
            scale = -0.05F + (float) (Math.random() / 10.0);
            // The main scene: 4 planes, not an overlay, sharing tileFlagMap and animator with the
            // overlay scene.
            scene = new Scene(renderer, worldCollision, 4, 2047121349 * width,
                    height * -1199430641, false, tileFlagMap, animator);
            // init runs before the settings are copied and before any terrain is decoded into the
            // scene.
            scene.init(1943392867);
            // The same five settings are copied onto the overlay scene below; flagA uses the same
            // prayers test that gates hasOverlays.
            scene.settingLevel = (ClientState.settings.reputation.getScaled(946065337)
                    * 1458349237);
            scene.flagA = (ClientState.settings.prayers.getValue((byte) -42)
                    == 2);
            scene.flagB = (ClientState.settings.tutorial.getAngle(-2135068002)
                    == 1);
            scene.flagC = (ClientState.settings.clan.getValue(1489040761) == 1);
            scene.flagD = (ClientState.settings.sounds.getState((byte) 50) == 1);
            // Region-by-region loading when state.y is false, chunk-table loading when it is true.
            // The same split applies to every later load step.
            if (!this.state.isDynamic(105648196))
                loadLandscape(this.scene, this.landscapeData, -1973047112);
            else
                loadDynamicLandscape(this.scene, this.landscapeData, -559149691);
            // A local loader pauses between stages. A non-local loader calls lr.y and IndexedCache.curveOwner.updateEffects
            // between stages instead.
            if (this.isLocal)
                sleepFor(50, 586299685);
            // The arguments are width and height shifted down by 4, which is half the scene size
            // in chunks.
            animator.removeTileOverlay(width * 2047121349 >> 4, height * -1199430641 >> 4, (byte) -83);
            // The animator refreshes its tiles against this loader after the main terrain is in
            // place and before any overlay terrain.
            animator.refreshTileAnimated(this, (byte) -19);
            if (hasOverlays) {
                // renderer.b(true) brackets the work on pendingScene and is set back to false
                // afterwards. The overlay scene has one plane, is filled from textureData, and is
                // then linked to plane 0 of the main scene.
                renderer.useOverlayGround(true, 1899739686);
                pendingScene = new Scene(renderer, worldCollision, 1,
                        2047121349 * width, -1199430641 * height, true,
                        tileFlagMap, animator);
                pendingScene.init(1926710076);
                pendingScene.settingLevel
                        = (ClientState.settings.reputation.getScaled(946065337)
                        * 1458349237);
                pendingScene.flagA
                        = (ClientState.settings.prayers.getValue((byte) 64)
                        == 2);
                pendingScene.flagB
                        = (ClientState.settings.tutorial.getAngle(-528108774)
                        == 1);
                pendingScene.flagC
                        = (ClientState.settings.clan.getValue(1351139817) == 1);
                pendingScene.flagD = (ClientState.settings.sounds.getState((byte) 100) == 1);
                if (!this.state.isDynamic(1865986336)) {
                    loadLandscape(pendingScene, textureData, 1109570580);
                    if (!this.isLocal)
                        OutgoingPacketType.refreshComponents(true, 245393687);
                } else {
                    loadDynamicLandscape(pendingScene, textureData, -559149691);
                    if (!this.isLocal)
                        OutgoingPacketType.refreshComponents(true, 192800375);
                }
                pendingScene.linkPlane(0, this.scene.tiles[0], 868761447);
                // The overlay ground is built without another scene's tiles, whereas the main
                // scene below receives this scene's tiles.
                pendingScene.buildGround(LinkList.dataFile, (int[][][]) null, -1878544994);
                renderer.useOverlayGround(false, 2062057938);
                if (this.isLocal)
                    sleepFor(50, 586299685);
            }
            // The main scene's p step receives pendingScene.tiles only when an overlay scene was
            // built.
            scene.buildGround(LinkList.dataFile, (hasOverlays ? pendingScene.tiles : (int[][][]) null),
                    -1328171879);
            // Objects are spawned from underlayData only in the region-by-region layout and only
            // when it was allocated.
            if (!this.state.isDynamic(285687166)) {
                if (!this.isLocal) OutgoingPacketType.refreshComponents(true, -514162447);
                // The main scene's locations come from collisionData, the same files checked for
                // missing parts in the decode stage.
                loadRegionLocations(scene, collisionData, -1519702936);
                if (null != underlayData)
                    spawnObjects((byte) 46);
            } else {
                if (!this.isLocal) OutgoingPacketType.refreshComponents(true, -874919179);
                // Chunk-table layouts place locations chunk by chunk and never spawn NPCs from
                // files.
                loadDynamicLocations(this.scene, collisionData, 1533247010);
            }
            if (!this.isLocal) OutgoingPacketType.refreshComponents(true, -39457776);
            // The renderer's flatHeights[0] is passed only when the overlay scene exists; the
            // third argument stays null for the main scene.
            scene.buildModels(LinkList.dataFile, (hasOverlays ? renderer.flatHeights[0] : null), null,
                    384286894);
            if (this.isLocal) sleepFor(75,
                    586299685);
            // finishBuild gets false for the main scene and true for the overlay scene below.
            scene.finishBuild(LinkList.dataFile, false, 1563969696);
            if (this.isLocal)
                sleepFor(75, 586299685);
            if (!this.isLocal)
                OutgoingPacketType.refreshComponents(true, -515016393);
            if (hasOverlays) {
                // The overlay ground is switched on again only around the overlay scene's location
                // and model stages.
                renderer.useOverlayGround(true, 2134863543);
                if (!this.isLocal)
                    OutgoingPacketType.refreshComponents(true, -790385620);

                if (!this.state.isDynamic(287519101)) {
                    // The overlay scene's locations come from overlayData, placed region by region
                    // like the main scene's.
                    loadRegionLocations(pendingScene,
                            overlayData,
                            -2050781924);
                } else {
                    loadDynamicLocations(pendingScene, overlayData, 1772549894);
                }

                if (!this.isLocal)
                    OutgoingPacketType.refreshComponents(true, 1586605908);

                // The overlay scene gets renderer.baseHeights[0] in the third argument, the
                // reverse of the main scene's call.
                pendingScene.buildModels(LinkList.dataFile, null, renderer.baseHeights[0], 1410713025);
                pendingScene.finishBuild(LinkList.dataFile, true, 1253350530);

                if (!this.isLocal)
                    OutgoingPacketType.refreshComponents(true, 710182890);

                renderer.useOverlayGround(false, 1774277155);

                if (this.isLocal)
                    sleepFor(50, 586299685);
            }

            // Both scenes are completed before the renderer finishes its build.
            scene.complete(1366847284);
            if (pendingScene != null)
                pendingScene.complete(1366847284);

            renderer.finishBuild(-2129497167);

            if (this.isLocal) {
                Clock.currentTimeAdjusted();
                // A local loader polls LinkList.dataFile.isReady every 1 ms and does not swap until it reports
                // true.
                while (!LinkList.dataFile.isReady(1671738887)) {
                    sleepFor(1,
                            586299685);
                }
            }

            boolean swapped = false;
            if (this.isLocal) {
                // client.worldMap is captured before the swap, because it is reassigned to this
                // loader after the wait.
                RegionLoader current = client.worldMap;
                // swapState also exchanges isLocal and previousState, so from here this loader
                // carries the old world map's flag; the code below no longer branches on isLocal,
                // only on swapped.
                swapState(current, (byte) -17);
                // The old world map is handed to GroupEntryCache.cacheInstance.setScene before
                // this thread waits.
                GroupEntryCache.cacheInstance.setScene(current, (byte) 29);
                swapped = true;
                Clock.currentTimeAdjusted();
                // Swap handshake. State is exchanged with client.worldMap, client.worldMap is handed to
                // GroupEntryCache.cacheInstance.setScene, then client.isPaused is set and this thread waits on client.lockObject. The wait has
                // no guard loop and ignores interruption, so any wakeup continues. Only then does
                // this loader become client.worldMap and the old loader release its scene.
                synchronized (client.lockObject) {
                    client.isPaused = true;
                    try {
                        client.lockObject.wait();
                    } catch (InterruptedException interruptedexception) {
                        /* empty */
                    }
                }
                // Only after the wakeup do readers of client.worldMap see the new loader and its
                // scene.
                client.worldMap = this;
                // The old loader's scene, renderer and pendingScene are released only after
                // client.worldMap points here.
                current.clearSceneAlt((byte) -102);
                // A local loader skipped the shift in loadRegion, so it runs here with step 19,
                // which shifts every NPC and culls none.
                notifyLocsAndPositions(19, (byte) 77);
                // The packet readers skip updateState for a local loader, so it runs here. With
                // previousState taken from the old world map, it compares the new state with the
                // one the displayed scene used.
                updateState((byte) 0);
            } else {
                // Without a swap, the non-local path updates effects, applies the animator's tile
                // colour and clears the texture slot caches instead.
                IndexedCache.curveOwner.updateEffects((byte) 106);
                animator.applyTileColor(-2052882826);
                TextureSlotDefinition.clearCaches((short) 173);
            }

            // client.refreshTile runs once per tile on all 4 planes: 43264 calls for a 104-tile square scene.
            for (int plane = 0; plane < 4; plane++) {
                for (int x = 0; x < width * 2047121349; x++) {
                    for (int y = 0; y < height * -1199430641; y++) {
                        // Called for every plane and tile of the new scene, whether or not
                        // anything on it changed.
                        client.refreshTile(plane, x, y);
                    }
                }
            }

            // Every non-null refresher in RegionHooks.refreshers is refreshed after all tiles have
            // been refreshed.
            for (int index = 0; index < RegionHooks.refreshers.length; index++) {
                if (null != RegionHooks.refreshers[index])
                    RegionHooks.refreshers[index].refresh(770581989);
            }

            // The view mode update and its hook run after all refreshers.
            NamedItemTable.updateViewMode(147650003);
            RegionHooks.afterViewUpdate(-1842408247);

            // A type94 packet carrying the int literal is sent only when the default window mode
            // is WindowMode.instanceA, the connection has a request, and the game state reads 19.
            if ((RegionBounds.getDefaultSettings(-627892461) == WindowMode.instanceA)
                    && client.gameConnection.getRequest((byte) 72) != null
                    && 19 == -990390625 * client.gameState) {
                OutgoingPacket message = RenderTarget.createPacket(OutgoingPacketType.type94, client.gameConnection.cipher,
                        -534580876);
                message.buffer.writeInt(1057001181, (byte) 44);
                client.gameConnection.pushSegment(message, 1254890748);
            }

            // Regions in the one-region ring just outside the loaded bounds are passed to requestLoad;
            // the loaded bounds themselves are left alone. With bounds 49..51 on both axes, 16
            // regions are passed, a 5×5 square minus its 3×3 centre. This only happens in the
            // region-by-region layout.
            if (!this.state.isDynamic(1680002519)) {
                // Loaded bounds in regions. Example: base chunk 402 in a 104-tile scene gives (402
                // - 6) / 8 = 49 and (402 + 6) / 8 = 51.
                int minRegionX
                        = (2067467351 * this.baseX - (2047121349 * width >> 4)) / 8;
                int maxRegionX
                        = ((2047121349 * width >> 4) + this.baseX * 2067467351) / 8;
                int minRegionY
                        = (this.baseY * -1850998563 - (height * -1199430641 >> 4)) / 8;
                int maxRegionY
                        = (-1850998563 * this.baseY + (-1199430641 * height >> 4)) / 8;
                // The loops run one region past the bounds on each side; the test inside keeps
                // only the ring.
                for (int regionX = minRegionX - 1; regionX <= 1 + maxRegionX; regionX++) {
                    for (int regionY = minRegionY - 1; regionY <= 1 + maxRegionY; regionY++) {
                        if (regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY
                                || regionY > maxRegionY)
                            UrlStreamTask.archive.requestLoad(packCoords(regionX, regionY, (byte) 53),
                                    -2124880100);
                    }
                }
            }
            // Step pairs here: 13→11, 18→2, 10→9, 5→15, anything else →6. They reverse
            // buildStaticRegion's 11→13, 9→10, 2→18, 15→5 and pair with copyFromClient's table, so
            // all of them must change together.
            if (13 == client.gameState * -990390625)
                ConnectionBase.setGameState(11, -661868439);
            else if ((client.gameState * -990390625)
                    == 18)
                ConnectionBase.setGameState(2, -255864273);
            else if ((-990390625 * client.gameState)
                    == 10)
                ConnectionBase.setGameState(9, 168765347);
            else if (5 == -990390625 * client.gameState)
                ConnectionBase.setGameState(15, 1180717582);
            else {
                // The default case sets game state 6 and, when the connection has a request, sends
                // a type57 packet with nothing written into it.
                ConnectionBase.setGameState(6, -1384322989);
                if (client.gameConnection.getRequest((byte) 42) != null) {
                    OutgoingPacket message = RenderTarget.createPacket(OutgoingPacketType.type57, client.gameConnection.cipher, 703071783);
                    client.gameConnection.pushSegment(message, 1788810883);
                }
            }

            // needsRebuild logs the time since lastTime and is then cleared, so each setting
            // reports once.
            if (needsRebuild) {
                LocationDefinition.addChatLogLine(Long.toString(Clock.currentTimeAdjusted()
                        - (lastTime * -1724766123782269583L)),
                        -2080288829);
                needsRebuild = false;
            }

            // Only a loader that went through the swap notifies client.pauseLock, and it does so after
            // all other post-build work.
            if (swapped) {
                // notify wakes one thread waiting on client.pauseLock, and only after the game
                // state and log work above.
                synchronized (client.pauseLock) {
                    client.pauseLock.notify();
                }
            }
            return true;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.af(" + ')');
        }
    }

    /**
     * Only a non-local loader runs the game-state table here: 11→13, 2→18, 9→10, 6→19, 15→5,
     * leaving any other state as it is. tryLoadRegion maps the results back once a build finishes.
     */
    public void copyFromClient() {
        // Only a local loader copies. It takes client.worldMap's arrays and objects by reference, so
        // both loaders share tileFlags, the region data, collisionMap and animator until one of
        // them reallocates. The load counters are reset first.
        if (isLocal) {
            resetLoadState(2036507935);
            RegionLoader current = client.worldMap;
            // Scalars are copied as stored; the multiplications by 1 leave them unchanged.
            regionCount = current.regionCount * 1;
            regionKeys = current.regionKeys;
            regionIds = current.regionIds;
            landscapeData = current.landscapeData;
            collisionData = current.collisionData;
            underlayData = current.underlayData;
            textureData = current.textureData;
            overlayData = current.overlayData;
            tileFlagMap = current.tileFlagMap;
            animator = current.animator;
            // tileFlags is the same array, so until setMapRegionStep reallocates it, chunk entries
            // written by this loader also change client.worldMap's table.
            tileFlags = current.tileFlags;
            frameCounter = current.frameCounter * 1;
            zoomLevel = 1 * current.zoomLevel;
            viewCenter = current.viewCenter;
            staticElements = current.staticElements;
            tileHeights = current.tileHeights;
            heightMap = current.heightMap;
            tileSettings = current.tileSettings;
            state = current.state;
            mapRegion = current.mapRegion;
            // position and lastPosition are shared TileCoord objects; loadRegion replaces position
            // with a new object rather than changing the shared one.
            position = current.position;
            lastPosition = current.lastPosition;
            baseX = current.baseX * 1;
            baseY = 1 * current.baseY;
            width = 1 * current.width;
            height = current.height * 1;
        } else if ((-990390625 * client.gameState) == 11)
            ConnectionBase.setGameState(13, 154406734);
        else if ((-990390625 * client.gameState) == 2)
            ConnectionBase.setGameState(18, -1176480534);
        else if ((9
                == client.gameState * -990390625)) ConnectionBase.setGameState(10, -802685390);
        else if ((6
                == client.gameState * -990390625)) ConnectionBase.setGameState(19, -343328559);
        else if ((15 == client.gameState * -990390625))
            ConnectionBase.setGameState(5, 461778224);
    }

    /**
     * Same effect as loadRegion: a reload happens when allowReload is set or the base changes.
     * Here a non-local loader seeds client.scenePhase, and a local one throws.
     */
    void ensureRegionLoaded(int regionX, int regionY, int stepId, boolean allowReload) {
        if (-940094867 * client.scenePhase == 0) {
            if (!isLocal) {
                client.scenePhase = 1314410341;
                client.currentSceneId = 1737271443;
            } else {
                throw new IllegalStateException();
            }
        }
        // This is the negation of loadRegion's early return, so the body runs in exactly the cases
        // where loadRegion proceeds.
        if (allowReload || regionX != 2067467351 * this.baseX || regionY != -1850998563 * this.baseY) {
            this.baseX = -1718837401 * regionX;
            this.baseY = regionY * -156051595;
            if (!isLocal) {
                ConnectionBase.setGameState(stepId, 2137888867);
                ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, -1264810031), true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, -476748500);
            }
            // lastPosition is taken before position is replaced, the same order loadRegion keeps.
            if (null != position) {
                lastPosition = position;
            } else {
                lastPosition = new TileCoord(0, 0, 0);
            }
            position = new TileCoord(0, (2067467351 * this.baseX - (2047121349 * width >> 4)) * 8,
                    (this.baseY * -1850998563 - (height * -1199430641 >> 4)) * 8);
            viewCenter = MinimapController.findRegionAt(position.localX * 1288271395 + width * 2047121349 / 2,
                    width * 2047121349 / 2 + position.localY * -1358567155);
            // Cleared so the next tryLoadRegion looks the static elements up again for the new
            // view centre.
            staticElements = null;
            // Only a non-local loader shifts entities here; a local one leaves that to
            // tryLoadRegion after the swap.
            if (!isLocal) {
                notifyLocsAndPositions(stepId, (byte) 31);
            }
        }
    }

    /**
     * Two passes per plane. The first reads each non-empty chunk from its source region with its
     * rotation. The second fills each empty chunk with target.fillEmptyChunk over its 8×8 tiles. When target.overlay
     * is set, only chunks whose source plane is 0 are read.
     */
    void loadDynamicLandscape(Scene target, byte[][] data, int i) {
        try {
            // Both passes walk the target's planes, so a target with fewer planes uses only the
            // first planes of tileFlags.
            for (int plane = 0; plane < target.planeCount * -1925931827; plane++) {
                if (!isLocal) {
                    // A non-local loader updates effects once per plane in each pass, with no null
                    // check.
                    IndexedCache.curveOwner.updateEffects((byte) 76);
                }
                for (int chunkX = 0; chunkX < 2047121349 * width >> 3; chunkX++) {
                    for (int chunkY = 0; chunkY < -1199430641 * height >> 3; chunkY++) {
                        int flags = tileFlags[plane][chunkX][chunkY];
                        if (-1 != flags) {
                            // Unpacking example: the entry 23366732 gives source plane 1, rotation
                            // 2, source x 402 and source y 393.
                            int sourcePlane = flags >> 24 & 3;
                            // An overlay target takes only chunks copied from source plane 0;
                            // other chunks are left for the main scene.
                            if (!target.overlay || sourcePlane == 0) {
                                int rotation = flags >> 1 & 3;
                                int sourceX = flags >> 14 & 0x3ff;
                                int sourceY = flags >> 3 & 0x7ff;
                                // Key example: source chunk (402, 393) gives (50 << 8) + 49 =
                                // 12849, the same key layout the readers store in regionKeys.
                                int key = (sourceX / 8 << 8) + sourceY / 8;
                                // Linear search for the source region. A chunk whose region has no
                                // data is skipped here and is not filled by the second pass
                                // either, which fills only -1 chunks.
                                for (int region = 0; region < regionKeys.length; region++) {
                                    // The search runs over all of regionKeys; slots past
                                    // regionCount have null data and never match.
                                    if (key == regionKeys[region] && data[region] != null) {
                                        // Each matching chunk gets its own buffer over the
                                        // region's bytes, and the extra decode continues on that
                                        // same buffer after decodeChunkTerrain.
                                        PacketBuffer buffer = new PacketBuffer(data[region]);
                                        // The destination is the chunk's first tile, chunk index ×
                                        // 8 on each axis; the source plane, position and rotation
                                        // come from the entry.
                                        target.decodeChunkTerrain(buffer, plane, chunkX * 8, chunkY * 8, sourcePlane, sourceX,
                                                sourceY, rotation, (byte) -2);
                                        target.decodeChunkTerrainExtra(LinkList.dataFile, buffer, plane, 8 * chunkX, chunkY * 8, sourcePlane,
                                                sourceX, sourceY, rotation, -458606966);
                                        // Stops at the first matching slot; keys are deduplicated
                                        // when stored, so no second slot can match.
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
            for (int plane = 0; plane < target.planeCount * -1925931827; plane++) {
                if (!isLocal) {
                    // The second pass updates effects per plane in the same way as the first.
                    IndexedCache.curveOwner.updateEffects((byte) 69);
                }
                for (int chunkX = 0; chunkX < width * 2047121349 >> 3; chunkX++) {
                    for (int chunkY = 0; chunkY < height * -1199430641 >> 3; chunkY++) {
                        if (-1 == tileFlags[plane][chunkX][chunkY]) {
                            // The fill covers 8 × 8 tiles starting at the chunk's first tile on
                            // the given plane.
                            target.fillEmptyChunk(plane, chunkX * 8, chunkY * 8, 8, 8, 1580926748);
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.av(" + ')');
        }
    }

    /**
     * Places each region's data at its offset from position. A local loader pauses 10 ms after
     * each region that has data.
     */
    void loadRegionLocations(Scene target, byte[][] data, int i) {
        try {
            // Runs only to regionCount, so unused trailing slots are never read.
            for (int region = 0; region < 1306504609 * regionCount; region++) {
                byte[] locations = data[region];
                if (locations != null) {
                    // Example: region y 49 with base chunk y 393 in a 104-tile scene has origin y
                    // (393 - 6) × 8 = 3096, so the offset is 3136 - 3096 = 40 on that axis.
                    int offsetX = (regionKeys[region] >> 8) * 64 - position.localX * 1288271395;
                    int offsetY = (regionKeys[region] & 0xff) * 64 - -1358567155 * position.localY;
                    // A non-local loader updates effects before each region that has data, with no
                    // null check.
                    if (!isLocal) {
                        IndexedCache.curveOwner.updateEffects((byte) 36);
                    }
                    // The whole region file is decoded in one call at its offset; clipping to the
                    // scene is left to decodeLocations.
                    target.decodeLocations(LinkList.dataFile, locations, offsetX, offsetY, -1125332869);
                    if (isLocal) {
                        sleepFor(10, 586299685);
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ag(" + ')');
        }
    }

    /**
     * Places locations chunk by chunk from tileFlags, finding each chunk's source region the same
     * way loadDynamicLandscape does. Unlike that method it has no second pass for empty chunks.
     */
    void loadDynamicLocations(Scene target, byte[][] data, int i) {
        try {
            for (int plane = 0; plane < target.planeCount * -1925931827; plane++) {
                if (!isLocal) {
                    IndexedCache.curveOwner.updateEffects((byte) 49);
                }
                for (int chunkX = 0; chunkX < width * 2047121349 >> 3; chunkX++) {
                    for (int chunkY = 0; chunkY < -1199430641 * height >> 3; chunkY++) {
                        int flags = tileFlags[plane][chunkX][chunkY];
                        if (flags != -1) {
                            // Same entry fields as in loadDynamicLandscape; an overlay target
                            // again takes only chunks from source plane 0.
                            int sourcePlane = flags >> 24 & 3;
                            if (!target.overlay || sourcePlane == 0) {
                                int rotation = flags >> 1 & 3;
                                int sourceX = flags >> 14 & 0x3ff;
                                int sourceY = flags >> 3 & 0x7ff;
                                // Same key as loadDynamicLandscape computes, with the two terms
                                // written in the other order.
                                int key = sourceY / 8 + (sourceX / 8 << 8);
                                for (int region = 0; region < regionKeys.length; region++) {
                                    // Data for a region that isValidSlot rejected is never
                                    // present, so chunks copied from it place no locations.
                                    if (regionKeys[region] == key && data[region] != null) {
                                        // The source offset inside the 64-tile region is (source
                                        // chunk & 7) × 8 tiles. Example: chunk x 402 gives region
                                        // 50 and a tile offset of 16.
                                        target.decodeChunkLocations(LinkList.dataFile, data[region], plane, chunkX * 8, chunkY * 8, sourcePlane,
                                                8 * (sourceX & 7), 8 * (sourceY & 7), rotation, (byte) 87);
                                        break;
                                    }
                                }
                            }
                        }
                        // The 5 ms pause runs once per chunk, empty or not. Four planes of 13 × 13
                        // chunks in a 104-tile scene add about 3.4 s.
                        if (isLocal) {
                            sleepFor(5, 586299685);
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.aw(" + ')');
        }
    }

    /**
     * Spawns NPCs listed in underlayData. It needs underlayData to be non-null and parallel to
     * regionKeys. buildStaticRegion is the only shown code that allocates it.
     */
    void spawnObjects(byte b) {
        try {
            // Entries past regionCount are never fetched, so they stay null and are skipped.
            int length = underlayData.length;
            for (int region = 0; region < length; region++) {
                if (underlayData[region] != null) {
                    int slot = -1;
                    // client.spawnRegionKeys outlives this build, so a region seen in an earlier
                    // build keeps its old slot and its NPCs keep their keys.
                    for (int known = 0; known < client.spawnRegionCount * 878664497;
                         known++) {
                        if (client.spawnRegionKeys[known] == regionKeys[region]) {
                            slot = known;
                            break;
                        }
                    }
                    // A region key not yet in client.spawnRegionKeys is appended, and its new index becomes the
                    // slot.
                    if (-1 == slot) {
                        // The new key is written at the current count, and the count then grows by
                        // one.
                        client.spawnRegionKeys[878664497 * client.spawnRegionCount]
                                = regionKeys[region];
                        // slot becomes the grown count minus one, which is the index just written.
                        slot = (client.spawnRegionCount -= 445506095) * 878664497 - 1;
                    }
                    PacketBuffer rsbuffer = new PacketBuffer(underlayData[region]);
                    // index restarts at 0 for every region, so NPC keys are per region and per
                    // entry position.
                    int index = 0;
                    // Reading stops when the buffer is used up, when 511 entries have been taken
                    // for this region, or when client.in reaches 1023. The index advances for
                    // every entry read, spawned or not, so an entry's key depends only on its
                    // position in the region's data.
                    while ((-1122588973 * rsbuffer.position)
                            < underlayData[region].length && index < 511
                            && (client.npcIndexCount * -640536251 < 1023)) {
                        // NPC key: slot in the low 6 bits, per-region index above. Example: slot
                        // 3, index 5 gives 3 | 5 << 6 = 323. Keys stay distinct only while
                        // client.spawnRegionKeys holds at most 64 region keys and the index stays below 512.
                        int key = slot | index++ << 6;
                        int coords = rsbuffer.readUnsignedShort(-939650851);
                        // Packed coords: height from bit 14 up, x offset in bits 7-12, y offset in
                        // bits 0-5. Each offset is 0-63 within the 64-tile region.
                        int tile_height = coords >> 14;
                        // Example: coords 16773 (16384 + 3 × 128 + 5) gives height 1, x offset 3
                        // and y offset 5.
                        int tile_down = coords >> 7 & 0x3f;
                        int tile_right = coords & 0x3f;
                        // tile_down is added to the region's x origin and tile_right to its y
                        // origin, both relative to position. Example: region x 50 with position x
                        // 3168 gives 3200 - 3168 + tile_down.
                        int tile_down_abs = tile_down + ((regionKeys[region] >> 8)
                                * 64 - 1288271395 * position.localX);
                        // The y axis mirrors the x formula, using the low byte of the region key
                        // and the origin's y.
                        int tile_right_abs
                                = (regionKeys[region] & 0xff) * 64
                                - position.localY * -1358567155 + tile_right;
                        // The type id is read for every entry, including ones that end up skipped,
                        // which keeps the buffer aligned.
                        Widget type = AnimationLoader.npcTypes.get(rsbuffer.readUnsignedShort(-1505413227), (byte) -121);
                        // An NPC is spawned only when its key is not already in client.npcList, bit 0
                        // of type.behaviour is set, and the type's size-n footprint starting at the
                        // computed tile fits inside the scene on both axes.
                        if (null == (ObjectNode) client.npcList.takeByKey(key)
                                && ((type.behaviour & 1) > 0) && (tile_down_abs >= 0)
                                && (type.size * -1021167853 + tile_down_abs
                                < width * 2047121349) && (tile_right_abs >= 0)
                                && (tile_right_abs + -1021167853 * type.size
                                < -1199430641 * height)) {
                            // Built against the renderer this build has just created.
                            PlayerNpc npc = new PlayerNpc(renderer);
                            // serverIndex carries the spawn key, which notifyLocsAndPositions
                            // later writes back into client.npcIndices for NPCs that survive a
                            // shift.
                            npc.serverIndex = key * -1480464741;
                            ObjectNode node = new ObjectNode(npc);
                            // The NPC is registered under key in client.npcList, appended to
                            // client.npcNodes, and its key appended to client.npcIndices, each
                            // count growing by one.
                            client.npcList.putNode(node, key);
                            client.npcNodes[(client.npcCount -= 2035991863)
                                    * 1729232761 - 1]
                                    = node;
                            client.npcIndices[(client.npcIndexCount += 622901645)
                                    * -640536251 - 1]
                                    = key;
                            // Stamped with the current cycle as its last update.
                            npc.updateCycle = 2089989183 * client.currentCycle;
                            // The definition is set before the footprint, turn speed and yaw,
                            // because those are read from npc.definition.
                            npc.setDefinitionSilent(type, (byte) 39);
                            npc.setFootprint(-1021167853 * npc.definition.size, -1519858535);
                            // Turn speed is the definition's rotationSpeed shifted left by 3.
                            npc.yawTurnSpeed = 1162514241 * (-358323841 * npc.definition.rotationSpeed << 3);
                            // The starting yaw is the render mode's id shifted left by 11 and kept
                            // to 14 bits.
                            npc.setYawWithFlag(npc.definition.renderMode.resolveWith(-1461000195).getId((byte) 46) << 11 & 0x3fff, true,
                                    -754941885);
                            // tile_height is passed as the plane, and the footprint size comes
                            // from the size set just above.
                            npc.teleportTo(tile_height, tile_down_abs, tile_right_abs, true,
                                    npc.getFootprintSizeB((byte) 64), (byte) -85);
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ab(" + ')');
        }
    }

    /**
     * Falls from 100 as the missing-part count in bytesLoaded grows relative to its peak,
     * loadBudget.
     */
    public int getLoadProgress(byte b) {
        try {
            return 100 - -903984452 * bytesLoaded / (loadBudget * -683910123);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.g(" + ')');
        }
    }

    public SceneRegion getAnimatorCopy() {
        return animator;
    }

    public RegionState getStateValue() {
        return state;
    }

    public int[][] getTileHeightsB() {
        return tileHeights;
    }

    /**
     * Passes this loader with null and 0 to the animator, which must exist.
     */
    public void notifyAnimatorPlain() {
        animator.setTileAnimation(this, null, 0, -671950106);
    }

    public RegionLoadState getLoadStateB() {
        return loadState;
    }

    public RegionLoadState getLoadStateC() {
        return loadState;
    }

    public RegionLoadState getLoadStateD() {
        return loadState;
    }

    /**
     * Unwrapped twin of getLoadPercent.
     */
    public int getLoadPercentAlt() {
        return 100 - 303099220 * pendingLoadCost / (440345301 * maxLoadCost);
    }

    /**
     * Unwrapped twin of getLoadProgress.
     */
    public int getLoadProgressAlt() {
        return 100 - -903984452 * bytesLoaded / (loadBudget * -683910123);
    }

    /**
     * Builds the chunk table from the copies listed in dj.y instead of a packet. previousState is
     * set directly, so updateState's RegionState.COPIED rule does not apply here.
     */
    void initRegion() {
        previousState = state;
        // The size is fixed first, because a size change reallocates tileFlags and would discard
        // any entries written before it.
        setMapRegionStep(ModeType.MODE_0, (byte) 48);
        // Every chunk starts empty; only chunks covered by a copy get an entry.
        for (int plane = 0; plane < 4; plane++) {
            for (int chunkX = 0; chunkX < width * 2047121349 >> 3; chunkX++) {
                for (int chunkY = 0; chunkY < height * -1199430641 >> 3; chunkY++)
                    tileFlags[plane][chunkX][chunkY] = -1;
            }
        }
        // Copies are walked from the list's tail backward, so where two copies target the same
        // chunk the one visited later in this walk wins.
        for (PositionedRecord chunk = (PositionedRecord) ScenePreloader.pendingList.getPrevious(-739597389); chunk != null;
             chunk = (PositionedRecord) ScenePreloader.pendingList.advanceCursorPrev(-1229348265)) {
            // Each record supplies rotation, source tile position and plane, destination chunk and
            // plane, and size in chunks.
            int rotation = chunk.sixthByte * -275053803;
            // Rotations 1 and 3 swap the axes; 0 and 2 keep them.
            boolean swapAxes = 1 == (rotation & 1);
            // Source tile coordinates become chunk coordinates by shifting down by 3.
            int sourceX = -611465741 * chunk.x >> 3;
            int sourceY = 2123797011 * chunk.y >> 3;
            int destX = -707208807 * chunk.fourthByte;
            int destY = 1822429621 * chunk.fifthByte;
            int sourcePlane = -991276995 * chunk.level;
            int destPlane = chunk.thirdByte * 542042289;
            int sizeX = chunk.firstByte * -1752562569;
            int sizeY = chunk.secondByte * 580615427;
            int offsetY = 0;
            int startOffsetX = 0;
            int stepX = 1;
            int stepY = 1;
            // Rotation sets where the copy starts and which way it walks. Rotation 0 walks both
            // axes forward, 1 walks x backward, 2 walks both backward, and 3 walks y backward. Odd
            // rotations also swap the axes, so source x then advances along destination y. For a
            // 2×2 copy with rotation 1, source (x0, y0) lands at [destX][destY+1] and (x0+1, y0)
            // lands at [destX][destY].
            if (rotation == 1) {
                startOffsetX = sizeX - 1;
                stepX = -1;
            } else if (2 == rotation) {
                startOffsetX = sizeX - 1;
                offsetY = sizeY - 1;
                stepX = -1;
                stepY = -1;
            } else if (rotation == 3) {
                offsetY = sizeY - 1;
                stepX = 1;
                stepY = -1;
            }
            // The destination square must fit inside tileFlags after any axis swap. That is destX
            // plus the extent along the first index, and destY plus the extent along the second,
            // must stay within width/8 and height/8, or the write throws.
            for (int y = sourceY; y < sourceY + sizeY; y++) {
                // Each source row restarts its x offset from the rotation's start value.
                int offsetX = startOffsetX;
                for (int x = sourceX; x < sizeX + sourceX; x++) {
                    // Chunk entry layout: bit 0 clear, bits 1-2 rotation, bits 3-13 source chunk
                    // y, bits 14-23 source chunk x, bits 24-25 source plane. That is 26 bits, the
                    // same width readRegion reads for each present chunk, and -1 marks an empty
                    // chunk. Example: plane 1, chunk x 402, chunk y 393, rotation 2 gives 16777216
                    // + 6586368 + 3144 + 4 = 23366732.
                    if (swapAxes)
                        this.tileFlags[destPlane][offsetY + destX][destY + offsetX]
                                = (y << 3) + ((sourcePlane << 24) + (x << 14)) + (rotation << 1);
                    else
                        this.tileFlags[destPlane][offsetX + destX][destY + offsetY]
                                = (y << 3) + ((x << 14) + (sourcePlane << 24)) + (rotation << 1);
                    offsetX += stepX;
                }
                // offsetY moves once per source row, in the direction the rotation chose.
                offsetY += stepY;
            }
        }
        // The arrays are sized by client.jg. Every distinct accepted region key needs a slot, so
        // found must not exceed that count. regionCount ends as found.
        int count = client.rebuildIndex * -896400873;
        regionKeys = new int[count];
        regionIds = new int[count];
        landscapeData = new byte[count][];
        collisionData = new byte[count][];
        this.underlayData = (byte[][]) null;
        textureData = new byte[count][];
        overlayData = new byte[count][];
        int found = 0;
        for (PositionedRecord chunk = (PositionedRecord) ScenePreloader.pendingList.getPrevious(-739597389);
             null != chunk;
             chunk = (PositionedRecord) ScenePreloader.pendingList.advanceCursorPrev(-2001992391)) {
            // The first source chunk of the copy on each axis, computed the same way as in the
            // first loop.
            int minX = -611465741 * chunk.x >>> 3;
            int minY = chunk.y * 2123797011 >>> 3;
            // The end chunk is start plus size, before the edge correction below.
            int maxX = minX + chunk.firstByte * -1752562569;
            // The end is exclusive, so an end that falls exactly on a multiple of 8 is moved back
            // one chunk before it becomes a region. Without this, a copy ending on a region edge
            // would also pull in the next region. Example: start chunk 400 and 8 chunks wide gives
            // end 408, which becomes 407, so only region 50 is scanned.
            if ((maxX & 7) == 0) maxX--;
            int maxRegionX = maxX >>> 3;
            int maxY = minY + 580615427 * chunk.secondByte;
            if ((maxY & 7) == 0) maxY--;
            int maxRegionY = maxY >>> 3;
            for (int regionX = minX >>> 3; regionX <= maxRegionX; regionX++) {
                for (int regionY = minY >>> 3; regionY <= maxRegionY; regionY++) {
                    // Same x << 8 | y key layout the readers use, so the chunk lookup in
                    // loadDynamicLandscape can find these regions.
                    int key = regionX << 8 | regionY;
                    boolean known = false;
                    for (int index = 0; index < found; index++) {
                        if (this.regionKeys[index] != key) continue;
                        known = true;
                        break;
                    }
                    if (!known) {
                        // Only regions whose landscape group passes isValidSlot are recorded. A
                        // rejected region is not stored, so it is tested again for every later
                        // chunk that touches it.
                        if (!UrlStreamTask.archive.isValidSlot(packCoords(regionX, regionY, (byte) -55),
                                PlaneState.STATE_0.code
                                        * 1108838065,
                                687992141))
                            continue;
                        this.regionKeys[found] = key;
                        this.regionIds[found]
                                = (packCoords(regionX, regionY, (byte) 30));
                        found++;
                    }
                }
            }
        }
        // regionCount becomes the number of distinct accepted regions over all copies.
        this.regionCount = found * 1389852257;
        // The base is passed as half the scene in chunks, so loadRegion computes position (0, 0).
        // For a 104-tile scene that is (6 - 6) * 8 = 0 on each axis.
        loadRegion(width * 2047121349 >> 4, height * -1199430641 >> 4, 19, false, -450824743);
    }

    public TileCoord getPositionAlt() {
        return position;
    }

    public TileCoord getPositionB() {
        return position;
    }

    public int getWidthTilesB() {
        return width * 2047121349;
    }

    /**
     * Region-by-region layout chosen around the current view. It takes the map size from a
     * setting, picks the centre chunk from the old origin and the camera, lists every accepted
     * region in the square around it, and maps the game state to the step loadRegion receives.
     * Unlike the packet readers it does not call updateState.
     */
    void buildStaticRegion(byte b) {
        try {
            // The size code is the friends setting's scaled value.
            setMapRegionStep(ModeType.findByCode(ClientState.settings.friends.getScaled(1850836369)), (byte) 14);
            // position still holds the previous origin, so the centre is measured from the scene
            // shown before this load.
            int sceneX = position.localX * 1288271395;
            int sceneY = -1358567155 * position.localY;
            // The centre is in chunks: the scene origin in tiles shifted down by 3, plus client.cameraPosX
            // and ScriptHandler.counter shifted down by 12.
            int centerX = (sceneX >> 3) + (client.cameraPosX * 1939794263 >> 12);
            int centerY = (sceneY >> 3) + (-2054503343 * ScriptHandler.counter >> 12);
            // The local player is put on plane 0 and the region level zeroed before the teleport.
            ComponentLoader.localPlayer.level = 0;
            ConsoleCommands.regionLevel = 0;
            // teleportTo receives 8 and 8 as given.
            ComponentLoader.localPlayer.teleportTo(8, 8, -1987857280);
            // Fixed room for 18 regions. The span on each axis runs from (c - w/16)/8 to (c +
            // w/16)/8, with c in chunks. For a 104-tile scene that is at most 3 regions per axis,
            // 9 in all.
            int count = 18;
            // The region arrays are always replaced here, even though later code may still throw
            // for an unexpected game state.
            regionKeys = new int[count];
            regionIds = new int[count];
            landscapeData = new byte[count][];
            collisionData = new byte[count][];
            // This is the only layout that allocates underlayData, so objects are spawned only
            // after this build.
            underlayData = new byte[count][];
            textureData = new byte[count][];
            overlayData = new byte[count][];
            int found = 0;
            // Example: centre chunk x 402 in a 104-tile scene runs regionX from (402 - 6) / 8 = 49
            // to (402 + 6) / 8 = 51, three regions.
            for (int regionX = (centerX - (width * 2047121349 >> 4)) / 8;
                 regionX <= (centerX + (width * 2047121349 >> 4)) / 8; regionX++) {
                for (int regionY = (centerY - (-1199430641 * height >> 4)) / 8;
                     regionY <= ((-1199430641 * height >> 4) + centerY) / 8; regionY++) {
                    // Key in the x << 8 | y layout, stored only if the region is accepted.
                    int key = regionY + (regionX << 8);
                    if (UrlStreamTask.archive.isValidSlot(packCoords(regionX, regionY, (byte) -73), PlaneState.STATE_0.code * 1108838065, 2042311322)) {
                        regionKeys[found] = key;
                        regionIds[found] = packCoords(regionX, regionY, (byte) -59);
                        found++;
                    }
                }
            }
            // Only accepted regions count; up to 18 fit in the arrays.
            regionCount = 1389852257 * found;
            int stepId;
            // Only game states 11, 9, 2 and 15 are accepted. Any other value is thrown as a
            // RuntimeException carrying that number.
            if (11 == -990390625 * client.gameState) {
                stepId = 13;
            } else if (client.gameState * -990390625 == 9) {
                stepId = 10;
            } else if (2 == client.gameState * -990390625) {
                stepId = 18;
            } else {
                if (client.gameState * -990390625 != 15) {
                    throw new RuntimeException("" + client.gameState * -990390625);
                }
                stepId = 5;
            }
            // The centre chunk becomes the new base, and the step picked above decides both the
            // game state set and the culling shift branch that runs.
            loadRegion(centerX, centerY, stepId, false, -450824743);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.az(" + ')');
        }
    }

    public int getWidthTilesAlt() {
        return width * 2047121349;
    }

    public RegionLoadState getLoadStateE() {
        return loadState;
    }

    public int getHeightTilesB() {
        return -1199430641 * height;
    }

    public SpanTable getStaticElementsB() {
        return staticElements;
    }

    public SpanTable getStaticElementsC() {
        return staticElements;
    }

    public SpanTable getStaticElementsD() {
        return staticElements;
    }

    public RegionCameraState getCameraStateB() {
        return cameraState;
    }

    public int getWidthTilesC() {
        return width * 2047121349;
    }

    public int getFrameCountC() {
        return frameCounter * 442040419;
    }

    public int getFrameCountD() {
        return frameCounter * 442040419;
    }

    public int getFrameCountE() {
        return frameCounter * 442040419;
    }

    public SceneData getRendererB() {
        return renderer;
    }

    /**
     * Same packet layout and rules as readRegion: setMapRegionStep first, then the chunk bit
     * stream, then keys deduplicated into count slots.
     */
    void readRegionB(CipheredBitBuffer buf) {
        int base_x = buf.readUnsignedShort(-1049435096);
        int base_y = buf.readShortSubA(-407203243);
        int region_idx = buf.readUnsignedByteSub((byte) 112);
        int state_id = buf.readUnsignedByteFlip(1183299376);
        if (state_id == 1) state = RegionState.DYNAMIC_CLEAR;
        else if (state_id == 2) state = RegionState.DYNAMIC;
        else if (3 == state_id) state = RegionState.DYNAMIC_CLEAR_ALT;
        else if (4 == state_id) state = RegionState.DYNAMIC_UNBOUNDED;
        boolean forceReload = 0 != (buf.readUnsignedByteSub((byte) 33) & 1);
        // For a local loader updateState waits until tryLoadRegion has swapped it into
        // client.worldMap.
        if (!this.isLocal) updateState((byte) 0);
        setMapRegionStep(ModeType.findByCode(region_idx), (byte) 50);
        buf.beginBitAccessWithArg(-1789835451);
        for (int z = 0; z < 4; z++) {
            for (int x = 0; x < 2047121349 * width >> 3; x++) {
                for (int y = 0; y < height * -1199430641 >> 3; y++) {
                    if (1 == buf.readBitsA(1, 979440497))
                        tileFlags[z][x][y]
                                = buf.readBitsA(26, 373104862);
                    else tileFlags[z][x][y] = -1;
                }
            }
        }
        buf.endBitAccessWithArg(-578032774);
        // A full unsigned byte read after the bit table has ended.
        int count = buf.readUnsignedByte((byte) -4);
        regionKeys = new int[count];
        regionIds = new int[count];
        landscapeData = new byte[count][];
        collisionData = new byte[count][];
        underlayData = (byte[][]) null;
        textureData = new byte[count][];
        overlayData = new byte[count][];
        int found = 0;
        for (int z = 0; z < 4; z++) {
            for (int x = 0; x < 2047121349 * width >> 3; x++) {
                for (int y = 0; y < -1199430641 * height >> 3; y++) {
                    int flags = tileFlags[z][x][y];
                    if (-1 != flags) {
                        int key = (((flags >> 3 & 0x7ff) / 8)
                                + (((flags >> 14 & 0x3ff) / 8) << 8));
                        for (int known = 0; known < found; known++) {
                            if (key == regionKeys[known]) {
                                key = -1;
                                break;
                            }
                        }
                        if (-1 != key) {
                            int region_x = key >> 8 & 0xff;
                            int region_y = key & 0xff;
                            if (UrlStreamTask.archive.isValidSlot(packCoords(region_x, region_y, (byte) -19),
                                    PlaneState.STATE_0.code
                                            * 1108838065,
                                    1946699282)) {
                                regionKeys[found] = key;
                                regionIds[found]
                                        = (packCoords(region_x, region_y, (byte) 17));
                                found++;
                            }
                        }
                    }
                }
            }
        }
        this.regionCount = found * 1389852257;
        // Ends like readRegion, passing the packet base with step 19.
        loadRegion(base_x, base_y, 19, forceReload, -450824743);
    }

    public SceneData getRendererC() {
        return renderer;
    }

    /**
     * Flat layout: regions are the full square around the base, with no chunk table. forceReload
     * is true only for a byte of exactly 1, and any other value does not force.
     */
    void readStaticRegion(CipheredBitBuffer buf, int i) {
        try {
            // Both coordinates are read with readShortSubA in this layout, unlike the chunk-table
            // packet's unsigned x.
            int base_x = buf.readShortSubA(-407203243);
            int base_y = buf.readShortSubA(-407203243);
            boolean forceReload = buf.readUnsignedByteFlip(882853517) == 1;
            // The size code follows the reload byte here, the reverse of the chunk-table packet.
            int map_id = buf.readUnsignedByteFlip(89537829);
            // The slot count comes last and is read before any region is chosen.
            int count = buf.readUnsignedByteSub((byte) 35);
            // updateState runs with state already NORMAL from applyUpdate, so moving into NORMAL
            // from another state releases the NPCs.
            if (!this.isLocal) updateState((byte) 0);
            setMapRegionStep(ModeType.findByCode(map_id), (byte) 27);
            // Arrays are sized by the count in the packet, which must cover every region in the
            // square that passes isValidSlot.
            regionKeys = new int[count];
            regionIds = new int[count];
            landscapeData = new byte[count][];
            collisionData = new byte[count][];
            underlayData = (byte[][]) null;
            textureData = new byte[count][];
            overlayData = new byte[count][];
            int found = 0;
            // The same square as buildStaticRegion, centred on the packet's base chunk.
            for (int regionX = ((base_x - (width * 2047121349 >> 4)) / 8);
                 regionX <= (((2047121349 * width >> 4) + base_x) / 8);
                 regionX++) {
                for (int regionY = ((base_y - (height * -1199430641 >> 4)) / 8);
                     regionY <= (((-1199430641 * height >> 4) + base_y) / 8);
                     regionY++) {
                    if (UrlStreamTask.archive.isValidSlot(packCoords(regionX, regionY, (byte) -52),
                            1108838065 * PlaneState.STATE_0.code, 500633885)) {
                        // The key (x << 8 | y) and the id (packCoords) of one region share the
                        // same slot.
                        regionKeys[found] = regionY + (regionX << 8);
                        regionIds[found] = packCoords(regionX, regionY, (byte) -41);
                        found++;
                    }
                }
            }
            regionCount = 1389852257 * found;
            // The packet's base goes to loadRegion with step 19.
            loadRegion(base_x, base_y, 19, forceReload, -450824743);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ac(" + ')');
        }
    }

    public byte[][] getSceneLayerC(int plane) {
        if (null != this.scene && null != this.scene.layers && this.scene.layers[plane] != null) {
            return this.scene.layers[plane];
        }
        return (byte[][]) null;
    }

    public byte[][] getSceneLayerD(int plane) {
        if (null != this.scene && null != this.scene.layers && this.scene.layers[plane] != null) {
            return this.scene.layers[plane];
        }
        return (byte[][]) null;
    }

    /**
     * Unwrapped twin of resetLoadState.
     */
    public void resetLoadStatePlain() {
        loadState = RegionLoadState.IDLE;
        pendingLoadCost = 0;
        maxLoadCost = 846136957;
        bytesLoaded = 0;
        loadBudget = 1615237949;
        loadStallCycle = 0;
    }

    public TileFlagMap getCollisionMapB() {
        return tileFlagMap;
    }

    public TileFlagMap getCollisionMapC() {
        return tileFlagMap;
    }

    public TileFlagMap getCollisionMapD() {
        return tileFlagMap;
    }

    /**
     * Unwrapped twin of sleepFor.
     */
    void sleepForB(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }

    /**
     * Same packing as packCoords.
     */
    int packRegionAlt(int region_x, int region_y) {
        return region_x | region_y << 7;
    }

    public SceneRegion getAnimatorAlt() {
        return animator;
    }

    public LocDefinitionLoader getWorldCollisionCopy() {
        return worldCollision;
    }

    public TileFlagMap getCollisionMapE() {
        return tileFlagMap;
    }

    /**
     * Same rules as spawnObjects: keys are slot | index << 6, with at most 511 entries per region
     * and a cap of 1023 on client.in.
     */
    void spawnObjectsB() {
        // Same loop as spawnObjects; underlayData must be non-null here.
        int length = underlayData.length;
        for (int region = 0; region < length; region++) {
            if (underlayData[region] != null) {
                int slot = -1;
                for (int known = 0; known < client.spawnRegionCount * 878664497;
                     known++) {
                    if (client.spawnRegionKeys[known] == regionKeys[region]) {
                        slot = known;
                        break;
                    }
                }
                if (-1 == slot) {
                    client.spawnRegionKeys[878664497 * client.spawnRegionCount]
                            = regionKeys[region];
                    slot = (client.spawnRegionCount -= 445506095) * 878664497 - 1;
                }
                PacketBuffer rsbuffer = new PacketBuffer(underlayData[region]);
                int index = 0;
                while ((-1122588973 * rsbuffer.position)
                        < underlayData[region].length && index < 511
                        && (client.npcIndexCount * -640536251 < 1023)) {
                    // Key example: slot 2 gives key 2 for index 0 and 2 | 1 << 6 = 66 for index 1.
                    int key = slot | index++ << 6;
                    int coords = rsbuffer.readUnsignedShort(-837053675);
                    int tile_height = coords >> 14;
                    int tile_down = coords >> 7 & 0x3f;
                    int tile_right = coords & 0x3f;
                    int tile_down_abs = tile_down + ((regionKeys[region] >> 8)
                            * 64 - 1288271395 * position.localX);
                    int tile_right_abs
                            = (regionKeys[region] & 0xff) * 64
                            - position.localY * -1358567155 + tile_right;
                    // The type is fetched for every entry, so each entry consumes the same two
                    // shorts.
                    Widget type = AnimationLoader.npcTypes.get(rsbuffer.readUnsignedShort(-1071837954), (byte) -45);
                    if (null == (ObjectNode) client.npcList.takeByKey(key)
                            && ((type.behaviour & 1) > 0) && (tile_down_abs >= 0)
                            && (type.size * -1021167853 + tile_down_abs
                            < width * 2047121349) && (tile_right_abs >= 0)
                            && (tile_right_abs + -1021167853 * type.size
                            < -1199430641 * height)) {
                        PlayerNpc npc = new PlayerNpc(renderer);
                        npc.serverIndex = key * -1480464741;
                        ObjectNode node = new ObjectNode(npc);
                        client.npcList.putNode(node, key);
                        client.npcNodes[(client.npcCount -= 2035991863)
                                * 1729232761 - 1]
                                = node;
                        client.npcIndices[(client.npcIndexCount += 622901645)
                                * -640536251 - 1]
                                = key;
                        npc.updateCycle = 2089989183 * client.currentCycle;
                        npc.setDefinitionSilent(type, (byte) 81);
                        npc.setFootprint(-1021167853 * npc.definition.size, 23938918);
                        npc.yawTurnSpeed = 1162514241 * (-358323841 * npc.definition.rotationSpeed << 3);
                        npc.setYawWithFlag(npc.definition.renderMode.resolveWith(-2034188126)
                                .getId((byte) -54) << 11 & 0x3fff, true,
                                -142513578);
                        npc.teleportTo(tile_height, tile_down_abs, tile_right_abs, true,
                                npc.getFootprintSizeB((byte) 64), (byte) -53);
                    }
                }
            }
        }
    }

    public int[][] getTileHeightsC() {
        return tileHeights;
    }

    public int[][] getTileHeightsD() {
        return tileHeights;
    }

    /**
     * Returns the counters to their constructor values and loadState to RegionLoadState.IDLE. This also decides
     * whether the next finished load shows the "(100%)" message.
     */
    public void resetLoadState(int i) {
        try {
            this.loadState = RegionLoadState.IDLE;
            pendingLoadCost = 0;
            maxLoadCost = 846136957;
            bytesLoaded = 0;
            loadBudget = 1615237949;
            // With loadStallCycle back at zero, no stall report can fire until the missing count
            // first changes.
            loadStallCycle = 0;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.e(" + ')');
        }
    }

    public int[][] getHeightMapB() {
        return heightMap;
    }

    public byte[][][] getTileSettings() {
        return tileSettings;
    }

    /**
     * Same release order as clearSceneState.
     */
    void clearSceneB() {
        pendingScene = null;
        scene = null;
        if (null != tileFlagMap)
            tileFlagMap.clearFlags(-1804096510);
        if (animator != null)
            animator.clearTiles(699208815);
        if (null != renderer) {
            renderer.release((byte) 68);
            renderer = null;
        }
    }

    public void setTileSettingsB(byte[][][] settings) {
        this.tileSettings = settings;
    }

    public void setTileSettingsC(byte[][][] settings) {
        this.tileSettings = settings;
    }

    public byte[][][] getTileSettingsAt(int i) {
        try {
            return tileSettings;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.o(" + ')');
        }
    }

    /**
     * Unwrapped twin of setCollision.
     */
    public void setCollisionPlain(LocDefinitionLoader collision) {
        this.worldCollision = collision;
    }

    /**
     * Same as resetState.
     */
    public void resetPosition() {
        position = new TileCoord();
        baseY = 0;
        baseX = 0;
    }

    /**
     * Same as releaseRenderer.
     */
    public void releaseRendererPlain() {
        if (renderer != null) {
            OnDemandLoader.clearStacks((byte) -13);
            renderer.release((byte) -50);
            renderer = null;
        }
    }

    public TileCoord getPositionC() {
        return position;
    }

    /**
     * Same release order as clearSceneState.
     */
    void clearSceneC() {
        pendingScene = null;
        scene = null;
        if (null != tileFlagMap)
            tileFlagMap.clearFlags(-453329576);
        if (animator != null)
            animator.clearTiles(699208815);
        if (null != renderer) {
            renderer.release((byte) 26);
            renderer = null;
        }
    }

    public void notifyAnimatorB() {
        // Unwrapped twin of notifyAnimator.
        animator.setTileAnimation(this, null, 0, -671950106);
    }

    public int getWidthTilesD() {
        return width * 2047121349;
    }

    /**
     * Same as updateZoom.
     */
    public void updateZoomPlain() {
        frameCounter = 896336536;
        if (0 == 2047121349 * width) zoomLevel = 138328206;
        else
            zoomLevel = (int) (34.46 * (width * 2047121349)) * 939221521;
        zoomLevel = 939221521 * (zoomLevel * -1921003791 << 2);
        if (LinkList.dataFile.adjustsScene()) zoomLevel -= 154918400;
    }

    /**
     * Same as copyFromClient.
     */
    public void copyFromClientC(int i) {
        try {
            // A local loader takes everything from client.worldMap by reference; a non-local one
            // only advances the game state.
            if (isLocal) {
                resetLoadState(633008458);
                RegionLoader current = client.worldMap;
                regionCount = current.regionCount * 1;
                regionKeys = current.regionKeys;
                regionIds = current.regionIds;
                landscapeData = current.landscapeData;
                collisionData = current.collisionData;
                underlayData = current.underlayData;
                textureData = current.textureData;
                overlayData = current.overlayData;
                tileFlagMap = current.tileFlagMap;
                animator = current.animator;
                tileFlags = current.tileFlags;
                frameCounter = current.frameCounter * 1;
                zoomLevel = 1 * current.zoomLevel;
                viewCenter = current.viewCenter;
                staticElements = current.staticElements;
                tileHeights = current.tileHeights;
                heightMap = current.heightMap;
                tileSettings = current.tileSettings;
                state = current.state;
                mapRegion = current.mapRegion;
                position = current.position;
                lastPosition = current.lastPosition;
                baseX = current.baseX * 1;
                baseY = 1 * current.baseY;
                width = 1 * current.width;
                height = current.height * 1;
            } else if ((-990390625 * client.gameState) == 11)
                ConnectionBase.setGameState(13, -1048885942);
            else if ((-990390625 * client.gameState) == 2)
                ConnectionBase.setGameState(18, -552349828);
            else if ((9
                    == client.gameState * -990390625)) ConnectionBase.setGameState(10, 1577366225);
            else if ((6
                    == client.gameState * -990390625)) ConnectionBase.setGameState(19, 472351256);
            else if ((15 == client.gameState * -990390625))
                ConnectionBase.setGameState(5, -842342790);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.as(" + ')');
        }
    }

    void swapStateB(RegionLoader other) {
        // Unwrapped twin of swapState.
        boolean local = other.isLocal;
        other.isLocal = this.isLocal;
        this.isLocal = local;
        RegionState otherPrevious = other.previousState;
        other.previousState = this.previousState;
        this.previousState = otherPrevious;
        other.lastPosition = position;
        lastPosition = other.position;
        animator.copyStateFrom(other.getAnimator(-986543209), (byte) 65);
    }

    public float getScaleAlt(short s) {
        try {
            return scale;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.x(" + ')');
        }
    }

    /**
     * Same as copyFromClient: the local loader shares client.worldMap's references.
     */
    public void copyFromClientB() {
        if (isLocal) {
            resetLoadState(261207901);
            RegionLoader current = client.worldMap;
            regionCount = current.regionCount * 1;
            regionKeys = current.regionKeys;
            regionIds = current.regionIds;
            landscapeData = current.landscapeData;
            collisionData = current.collisionData;
            underlayData = current.underlayData;
            textureData = current.textureData;
            overlayData = current.overlayData;
            tileFlagMap = current.tileFlagMap;
            animator = current.animator;
            tileFlags = current.tileFlags;
            frameCounter = current.frameCounter * 1;
            zoomLevel = 1 * current.zoomLevel;
            viewCenter = current.viewCenter;
            staticElements = current.staticElements;
            tileHeights = current.tileHeights;
            heightMap = current.heightMap;
            tileSettings = current.tileSettings;
            state = current.state;
            mapRegion = current.mapRegion;
            position = current.position;
            lastPosition = current.lastPosition;
            baseX = current.baseX * 1;
            baseY = 1 * current.baseY;
            width = 1 * current.width;
            height = current.height * 1;
        } else if ((-990390625 * client.gameState) == 11)
            ConnectionBase.setGameState(13, -1309010646);
        else if ((-990390625 * client.gameState) == 2)
            ConnectionBase.setGameState(18, 659394393);
        else if ((9
                == client.gameState * -990390625)) ConnectionBase.setGameState(10, 63911705);
        else if ((6
                == client.gameState * -990390625)) ConnectionBase.setGameState(19, -763000792);
        else if ((15 == client.gameState * -990390625))
            ConnectionBase.setGameState(5, 682455952);
    }

    /**
     * Same dispatch as applyUpdate.
     */
    public void applyUpdateC(RegionUpdate update) {
        // Dispatches in the same order as applyUpdate; state is set first so readRegion can still
        // override it.
        state = update.state;
        if (state == RegionState.RELOAD)
            buildStaticRegion((byte) 8);
        else if (state == RegionState.NORMAL)
            readStaticRegion(update.buffer, 111084638);
        else if (state == RegionState.COPIED)
            initRegionAlt(-714638097);
        else if (state.isDynamic(1303220680))
            readRegion(update.buffer, -739514418);
    }

    /**
     * Same dispatch as applyUpdate.
     */
    public void applyUpdateD(RegionUpdate update) {
        state = update.state;
        if (state == RegionState.RELOAD)
            buildStaticRegion((byte) 8);
        else if (state == RegionState.NORMAL)
            readStaticRegion(update.buffer, 1659395785);
        else if (state == RegionState.COPIED)
            initRegionAlt(495306949);
        else if (state.isDynamic(-416020283))
            readRegion(update.buffer, 712751061);
    }

    /**
     * Same dispatch as applyUpdate.
     */
    public void applyUpdateE(RegionUpdate update) {
        state = update.state;
        if (state == RegionState.RELOAD)
            buildStaticRegion((byte) 8);
        else if (state == RegionState.NORMAL)
            readStaticRegion(update.buffer, 1591716500);
        else if (state == RegionState.COPIED)
            initRegionAlt(-1279618814);
        else if (state.isDynamic(1013360094))
            readRegion(update.buffer, 454819960);
    }

    /**
     * Same as buildStaticRegion: 18 slots, and only game states 11, 9, 2 and 15 are accepted.
     */
    void buildStaticRegionB() {
        // The size code is read from the friends setting, as in buildStaticRegion.
        setMapRegionStep(ModeType.findByCode(ClientState.settings.friends.getScaled(960532738)), (byte) 119);
        int sceneX = position.localX * 1288271395;
        int sceneY = -1358567155 * position.localY;
        int centerX = (sceneX >> 3) + (client.cameraPosX * 1939794263 >> 12);
        int centerY = (sceneY >> 3) + (-2054503343 * ScriptHandler.counter >> 12);
        ComponentLoader.localPlayer.level = 0;
        ConsoleCommands.regionLevel = 0;
        ComponentLoader.localPlayer.teleportTo(8, 8, 1890651261);
        // Fixed room for 18 regions; the square must hold no more accepted regions than that, or
        // the store throws.
        int count = 18;
        regionKeys = new int[count];
        regionIds = new int[count];
        landscapeData = new byte[count][];
        collisionData = new byte[count][];
        underlayData = new byte[count][];
        textureData = new byte[count][];
        overlayData = new byte[count][];
        int found = 0;
        for (int regionX = (centerX - (width * 2047121349 >> 4)) / 8;
             regionX <= (centerX + (width * 2047121349 >> 4)) / 8; regionX++) {
            for (int regionY = (centerY - (-1199430641 * height >> 4)) / 8;
                 regionY <= ((-1199430641 * height >> 4) + centerY) / 8; regionY++) {
                int key = regionY + (regionX << 8);
                if (UrlStreamTask.archive.isValidSlot(packCoords(regionX, regionY, (byte) -21), PlaneState.STATE_0.code * 1108838065, 1731528548)) {
                    regionKeys[found] = key;
                    regionIds[found] = packCoords(regionX, regionY, (byte) 11);
                    found++;
                }
            }
        }
        regionCount = 1389852257 * found;
        int stepId;
        if (11 == -990390625 * client.gameState) {
            stepId = 13;
        } else if (client.gameState * -990390625 == 9) {
            stepId = 10;
        } else if (2 == client.gameState * -990390625) {
            stepId = 18;
        } else {
            if (client.gameState * -990390625 != 15) {
                // Any other game state aborts here before loadRegion, so base and position stay as
                // they were, although the region arrays have already been replaced.
                throw new RuntimeException("" + client.gameState * -990390625);
            }
            stepId = 5;
        }
        loadRegion(centerX, centerY, stepId, false, -450824743);
    }

    /**
     * Same as loadRegion.
     */
    void ensureRegionLoadedB(int regionX, int regionY, int stepId, boolean allowReload) {
        // A local loader throws before anything is stored, the same order loadRegion keeps.
        if (-940094867 * client.scenePhase == 0) {
            if (isLocal) {
                throw new IllegalStateException();
            }
            client.scenePhase = 1314410341;
            client.currentSceneId = 1737271443;
        }
        if (!allowReload && regionX == 2067467351 * baseX && regionY == -1850998563 * baseY) {
            return;
        }
        baseX = -1718837401 * regionX;
        baseY = regionY * -156051595;
        if (!isLocal) {
            ConnectionBase.setGameState(stepId, 1958096167);
            ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, -510377818), true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, 841039983);
        }
        if (null != position) {
            lastPosition = position;
        } else {
            lastPosition = new TileCoord(0, 0, 0);
        }
        position = new TileCoord(0, (2067467351 * baseX - (2047121349 * width >> 4)) * 8,
                (baseY * -1850998563 - (height * -1199430641 >> 4)) * 8);
        viewCenter = MinimapController.findRegionAt(position.localX * 1288271395 + width * 2047121349 / 2,
                width * 2047121349 / 2 + position.localY * -1358567155);
        staticElements = null;
        if (!isLocal) {
            notifyLocsAndPositions(stepId, (byte) 37);
        }
    }

    /**
     * Same flat layout as readStaticRegion. The packet count must cover every accepted region in
     * the square.
     */
    void readRegionD(CipheredBitBuffer buf) {
        // Flat-layout packet read exactly as readStaticRegion reads it.
        int base_x = buf.readShortSubA(-407203243);
        int base_y = buf.readShortSubA(-407203243);
        boolean forceReload = buf.readUnsignedByteFlip(-1567494131) == 1;
        int map_id = buf.readUnsignedByteFlip(566083488);
        int count = buf.readUnsignedByteSub((byte) 93);
        if (!this.isLocal) updateState((byte) 0);
        setMapRegionStep(ModeType.findByCode(map_id), (byte) 101);
        regionKeys = new int[count];
        regionIds = new int[count];
        landscapeData = new byte[count][];
        collisionData = new byte[count][];
        underlayData = (byte[][]) null;
        textureData = new byte[count][];
        overlayData = new byte[count][];
        int found = 0;
        for (int regionX = ((base_x - (width * 2047121349 >> 4)) / 8);
             regionX <= (((2047121349 * width >> 4) + base_x) / 8);
             regionX++) {
            for (int regionY = ((base_y - (height * -1199430641 >> 4)) / 8);
                 regionY <= (((-1199430641 * height >> 4) + base_y) / 8);
                 regionY++) {
                if (UrlStreamTask.archive.isValidSlot(packCoords(regionX, regionY, (byte) 21),
                        1108838065 * PlaneState.STATE_0.code, 1438600486)) {
                    regionKeys[found] = regionY + (regionX << 8);
                    regionIds[found] = packCoords(regionX, regionY, (byte) -30);
                    found++;
                }
            }
        }
        regionCount = 1389852257 * found;
        // Ends with step 19, as every packet reader does.
        loadRegion(base_x, base_y, 19, forceReload, -450824743);
    }

    public void notifyAnimator(int i) {
        try {
            // The animator must exist; it receives this loader with null and 0.
            animator.setTileAnimation(this, null, 0, -671950106);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ap(" + ')');
        }
    }

    /**
     * Same packet layout and rules as readRegion.
     */
    void readRegionE(CipheredBitBuffer buf) {
        // The chunk-table packet again: unsigned x, then y through readShortSubA.
        int base_x = buf.readUnsignedShort(-1034782365);
        int base_y = buf.readShortSubA(-407203243);
        int region_idx = buf.readUnsignedByteSub((byte) 20);
        int state_id = buf.readUnsignedByteFlip(-1022113211);
        if (state_id == 1) state = RegionState.DYNAMIC_CLEAR;
        else if (state_id == 2) state = RegionState.DYNAMIC;
        else if (3 == state_id) state = RegionState.DYNAMIC_CLEAR_ALT;
        else if (4 == state_id) state = RegionState.DYNAMIC_UNBOUNDED;
        boolean forceReload = 0 != (buf.readUnsignedByteSub((byte) 49) & 1);
        if (!this.isLocal) updateState((byte) 0);
        setMapRegionStep(ModeType.findByCode(region_idx), (byte) 98);
        buf.beginBitAccessWithArg(-1251073876);
        for (int z = 0; z < 4; z++) {
            for (int x = 0; x < 2047121349 * width >> 3; x++) {
                for (int y = 0; y < height * -1199430641 >> 3; y++) {
                    if (1 == buf.readBitsA(1, 2146438640))
                        tileFlags[z][x][y]
                                = buf.readBitsA(26, -514572260);
                    else tileFlags[z][x][y] = -1;
                }
            }
        }
        buf.endBitAccessWithArg(-1920015890);
        int count = buf.readUnsignedByte((byte) -73);
        regionKeys = new int[count];
        regionIds = new int[count];
        landscapeData = new byte[count][];
        collisionData = new byte[count][];
        underlayData = (byte[][]) null;
        textureData = new byte[count][];
        overlayData = new byte[count][];
        int found = 0;
        for (int z = 0; z < 4; z++) {
            for (int x = 0; x < 2047121349 * width >> 3; x++) {
                for (int y = 0; y < -1199430641 * height >> 3; y++) {
                    int flags = tileFlags[z][x][y];
                    if (-1 != flags) {
                        int key = (((flags >> 3 & 0x7ff) / 8)
                                + (((flags >> 14 & 0x3ff) / 8) << 8));
                        for (int known = 0; known < found; known++) {
                            if (key == regionKeys[known]) {
                                key = -1;
                                break;
                            }
                        }
                        if (-1 != key) {
                            int region_x = key >> 8 & 0xff;
                            int region_y = key & 0xff;
                            if (UrlStreamTask.archive.isValidSlot(packCoords(region_x, region_y, (byte) -7),
                                    PlaneState.STATE_0.code
                                            * 1108838065,
                                    21877139)) {
                                regionKeys[found] = key;
                                regionIds[found]
                                        = (packCoords(region_x, region_y, (byte) -58));
                                found++;
                            }
                        }
                    }
                }
            }
        }
        this.regionCount = found * 1389852257;
        // Hands the packet base to loadRegion with step 19.
        loadRegion(base_x, base_y, 19, forceReload, -450824743);
    }

    public Scene getSceneCopy() {
        return scene;
    }

    // Shifts entities and markers by the offset between the previous and the new scene base.
    void notifyLocsAndPositions(int stepId, byte b) {
        try {
            // Example: base chunk x moving from 402 to 410 in a 104-tile scene changes the origin
            // from 3168 to 3232, so scene_dx is 64.
            int scene_dx = 1288271395 * position.localX - 1288271395 * lastPosition.localX;
            int scene_dz = -1358567155 * position.localY - lastPosition.localY * -1358567155;
            // scene_dx and scene_dz are in tiles. World locations move 512 units per tile, so a
            // base change of 8 chunks (64 tiles) shifts them by 32768. Step 19 shifts every NPC
            // and keeps them all; any other step also culls.
            if (19 == stepId) {
                // Only the first npcCount slots of client.npcNodes are visited, and null slots are
                // skipped.
                for (int index = 0; index < client.npcCount * 1729232761; index++) {
                    ObjectNode node = client.npcNodes[index];
                    if (node != null) {
                        PlayerNpc npc = (PlayerNpc) node.value;
                        // Path steps are tile coordinates, so they move by the tile shift itself.
                        for (int step = 0; step < npc.pathTileX.length; step++) {
                            npc.pathTileX[step] -= scene_dx;
                            npc.pathTileZ[step] -= scene_dz;
                        }
                        // The translation is copied from the pool, moved 512 units per tile,
                        // applied with setPosition and then recycled.
                        Vector3 location = Vector3.obtainCopy(npc.getTransform().translation);
                        location.x -= (float) (scene_dx * 512);
                        location.z -= (float) (512 * scene_dz);
                        npc.setPosition(location);
                        location.recycle();
                    }
                }
            } else {
                // Records whether any node was unlinked, which decides whether the node array is
                // compacted after the loop.
                boolean removed = false;
                // client.in is rebuilt from zero with the keys of the NPCs that survive.
                client.npcIndexCount = 0;
                // maxX and maxZ bound the shifted world location a surviving NPC may have on each
                // axis.
                int maxX = width * 154110464 - 512;
                int maxZ = 71835136 * height - 512;
                for (int index = 0; index < 1729232761 * client.npcCount; index++) {
                    ObjectNode node = client.npcNodes[index];
                    if (node != null) {
                        PlayerNpc npc = (PlayerNpc) node.value;
                        // The location is moved and applied before the bounds test, so a culled
                        // NPC also ends at its shifted location.
                        Vector3 location = Vector3.obtainCopy(npc.getTransform().translation);
                        location.x -= (float) (scene_dx * 512);
                        location.z -= (float) (scene_dz * 512);
                        npc.setPosition(location);
                        // An NPC survives only if its shifted location stays within 0..maxX and
                        // 0..maxZ and every queued step stays inside the width × height tile grid.
                        // Otherwise its type is cleared and its node unlinked.
                        if ((int) location.x >= 0 && (int) location.x <= maxX && (int) location.z >= 0
                                && (int) location.z <= maxZ) {
                            boolean inside = true;
                            for (int step = 0; step < npc.pathTileX.length; step++) {
                                npc.pathTileX[step] -= scene_dx;
                                npc.pathTileZ[step] -= scene_dz;
                                if (npc.pathTileX[step] < 0 || npc.pathTileX[step] >= 2047121349 * width || npc.pathTileZ[step] < 0
                                        || npc.pathTileZ[step] >= height * -1199430641)
                                    inside = false;
                            }
                            // A survivor's serverIndex is appended to client.npcIndices in scan
                            // order.
                            if (inside)
                                client.npcIndices[(client.npcIndexCount += 622901645) * -640536251 - 1] = npc.serverIndex * 1695059859;
                            else {
                                // A culled NPC's definition is cleared silently and its node
                                // unlinked from client.npcList; its slot in client.npcNodes is
                                // only overwritten by the compaction.
                                npc.setDefinitionSilent(null, (byte) 93);
                                node.unlink((byte) 0);
                                removed = true;
                            }
                        } else {
                            npc.setDefinitionSilent(null, (byte) 58);
                            node.unlink((byte) 3);
                            removed = true;
                        }
                        // The pooled vector is recycled for survivors and culled NPCs alike.
                        location.recycle();
                    }
                }
                if (removed) {
                    // After any removal, iw_2 is refilled from client.npcList in iteration order and
                    // im_2 is set to its size, which closes the gaps left by unlinked nodes.
                    client.npcCount = client.npcList.countNodes((byte) 62) * -2035991863;
                    int index = 0;
                    for (ObjectNode node : (Iterable<ObjectNode>) client.npcList) {
                        client.npcNodes[index++] = node;
                    }
                }
            }
            // Players are shifted in all 2048 slots but never culled.
            for (int index = 0; index < 2048; index++) {
                // Null slots are skipped; every present player gets the same path and location
                // shift as an NPC.
                Player player = client.players[index];
                if (player != null) {
                    for (int step = 0; step < player.pathTileX.length; step++) {
                        player.pathTileX[step] -= scene_dx;
                        player.pathTileZ[step] -= scene_dz;
                    }
                    Vector3 location = Vector3.obtainCopy(player.getTransform().translation);
                    location.x -= (float) (512 * scene_dx);
                    location.z -= (float) (512 * scene_dz);
                    player.setPosition(location);
                    location.recycle();
                }
            }
            // Each non-null effect in client.effects has its target moved by the shift; effects
            // are never culled.
            for (ModelCache entry : client.effects) {
                if (entry != null) {
                    entry.targetX -= scene_dx * -520864256;
                    entry.targetY -= scene_dz * 1151322624;
                }
            }
            // temporaryLocs is walked from its tail; each element's x and y move by the tile shift
            // before its footprint is tested.
            for (TemporaryLoc mapElement = (TemporaryLoc) TemporaryLoc.temporaryLocs.getPrevious(-739597389); null != mapElement;
                 mapElement = (TemporaryLoc) TemporaryLoc.temporaryLocs.advanceCursorPrev(78998962)) {
                mapElement.x -= -823623233 * scene_dx;
                mapElement.y -= 235929005 * scene_dz;
                // The footprint comes from the definition worldCollision returns for the element's
                // rotation field.
                LocationDefinition map_element = worldCollision.getDefinitionE(mapElement.rotation * -94871111, (byte) 1);
                int map_element_width;
                int map_element_height;
                // An odd s swaps which of v and o serves as the element's width.
                if ((mapElement.newPlane * 1303106473 & 1) == 0) {
                    map_element_width = -1086302661 * map_element.sizeX;
                    map_element_height = map_element.sizeY * -1929245781;
                } else {
                    map_element_width = -1929245781 * map_element.sizeY;
                    map_element_height = map_element.sizeX * -1086302661;
                }
                // An element is removed once it lies wholly outside the scene grid, unless state
                // is RegionState.DYNAMIC_UNBOUNDED, which keeps everything.
                if (RegionState.DYNAMIC_UNBOUNDED != state && (mapElement.x * -2064093633 + map_element_width <= 0
                        || map_element_height + 829451813 * mapElement.y <= 0
                        || mapElement.x * -2064093633 >= width * 2047121349
                        || 829451813 * mapElement.y >= -1199430641 * height))
                    mapElement.unlink((byte) -18);
            }
            // persistentLocs gets the same shift, footprint and removal test as temporaryLocs.
            for (TemporaryLoc mapElement = (TemporaryLoc) TemporaryLoc.persistentLocs.getPrevious(-739597389); mapElement != null;
                 mapElement = (TemporaryLoc) TemporaryLoc.persistentLocs.advanceCursorPrev(66739729)) {
                mapElement.x -= scene_dx * -823623233;
                mapElement.y -= scene_dz * 235929005;
                LocationDefinition map_element = worldCollision.getDefinitionE(-94871111 * mapElement.rotation, (byte) 1);
                int map_element_width;
                int map_element_height;
                if (0 == (mapElement.newPlane * 1303106473 & 1)) {
                    map_element_width = -1086302661 * map_element.sizeX;
                    map_element_height = map_element.sizeY * -1929245781;
                } else {
                    map_element_width = -1929245781 * map_element.sizeY;
                    map_element_height = map_element.sizeX * -1086302661;
                }
                if (state != RegionState.DYNAMIC_UNBOUNDED && (map_element_width + -2064093633 * mapElement.x <= 0
                        || 829451813 * mapElement.y + map_element_height <= 0
                        || mapElement.x * -2064093633 >= 2047121349 * width
                        || 829451813 * mapElement.y >= height * -1199430641))
                    mapElement.unlink((byte) -83);
            }
            for (LinkedNode marker = client.locCache.firstNode(-1026595612); null != marker;
                 marker = client.locCache.nextNode(-315049776)) {
                // A marker's position is packed in a long: x in bits 0-13, y in bits 14-27, plane
                // in bits 28-29. Markers outside the scene or outside the renderer's s × q area
                // are removed unless state is RegionState.DYNAMIC_UNBOUNDED. With no renderer, no marker is touched.
                int plane = (int) (-1335069911031386367L * marker.key >> 28 & 3L);
                // Example: a marker at x 3200 with origin x 3168 has localX 32.
                int localX = (int) (marker.key * -1335069911031386367L & 0x3fffL) - position.localX * 1288271395;
                int localY = (int) (marker.key * -1335069911031386367L >> 14 & 0x3fffL)
                        - position.localY * -1358567155;
                if (null != renderer) {
                    if (localX >= 0 && localY >= 0 && localX < width * 2047121349 && localY < -1199430641 * height
                            && localX < -449433489 * renderer.sizeX && localY < 76669577 * renderer.sizeY) {
                        // An in-range marker is kept, and its item pile is refreshed only when the
                        // renderer has itemPiles.
                        if (null != renderer.itemPiles)
                            renderer.refreshItemPile(plane, localX, localY, 1810695095);
                    } else if (RegionState.DYNAMIC_UNBOUNDED != state)
                        marker.unlink((byte) -3);
                }
            }
            // The minimap flag moves only while flagX reads non-zero.
            if (0 != -1640532677 * MinimapRenderer.flagX) {
                MinimapRenderer.flagX -= scene_dx * -32269325;
                MinimapRenderer.flagY -= scene_dz * 1619147927;
            }
            // DrawLayer entries are released after all positions have moved.
            DrawLayer.releaseEntries(false, -1016175113);
            // Step 19 and the other steps shift different sets of globals. The two branches must
            // stay paired with the step that loadRegion passed in.
            if (stepId == 19) {
                // Step 19 moves the camera position and focus, then resets client state unless the
                // camera mode setting is 5 or 6.
                client.cameraX -= scene_dx * 876105216;
                client.cameraY -= scene_dz * 29562368;
                client.cameraFocusX -= 841989632 * scene_dx;
                RangeUtils.rangeMax -= 1325565440 * scene_dz;
                if (5 != client.cameraModeSetting * 1415091209 && 6 != client.cameraModeSetting * 1415091209) {
                    RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(1822385388), 2042650856);
                }
            } else {
                // Other steps move the scene and action positions, the camera look and position,
                // and ScriptHandler.counter instead.
                ActionKind.sceneX -= scene_dx * 789920521;
                ActionKind.sharedTick -= -54658303 * scene_dz;
                client.cameraLookX -= scene_dx * -1060408903;
                client.cameraLookY -= -1779759463 * scene_dz;
                client.cameraPosX -= scene_dx * 807718400;
                ScriptHandler.counter -= scene_dz * -636919296;
                // A jump larger than the scene on either axis calls animator.f.
                if (Math.abs(scene_dx) > 2047121349 * width || Math.abs(scene_dz) > height * -1199430641)
                    animator.enableReset((byte) 62);
            }
            // These cache clears and hooks run after every shift, whichever step was passed.
            CircularStreamBuffer.clearCaches(1772035863);
            UrlCodec.resetSelectedEntry((byte) 3);
            RegionHooks.resetShiftA(1377607888);
            RegionHooks.resetShiftB(-2095873647);
            RegionHooks.resetShiftC((byte) -21);
            RegionHooks.afterShift(-1339854764);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ar(" + ')');
        }
    }

    int packRegionB(int region_x, int region_y) {
        return region_x | region_y << 7;
    }

    /**
     * Same as initRegion: the chunk table is built from dj.y and the scene is centred at position
     * (0, 0).
     */
    void initRegionAlt(int i) {
        try {
            previousState = state;
            // The size is set to ModeType.MODE_0 before the chunk table is cleared and written.
            setMapRegionStep(ModeType.MODE_0, (byte) 64);
            for (int plane = 0; plane < 4; plane++) {
                for (int chunkX = 0; chunkX < width * 2047121349 >> 3; chunkX++) {
                    for (int chunkY = 0; chunkY < height * -1199430641 >> 3; chunkY++)
                        tileFlags[plane][chunkX][chunkY] = -1;
                }
            }
            for (PositionedRecord chunk = (PositionedRecord) ScenePreloader.pendingList.getPrevious(-739597389); chunk != null;
                 chunk = (PositionedRecord) ScenePreloader.pendingList.advanceCursorPrev(-1727881942)) {
                // Same rotation, source and destination fields as initRegion reads.
                int rotation = chunk.sixthByte * -275053803;
                boolean swapAxes = 1 == (rotation & 1);
                int sourceX = -611465741 * chunk.x >> 3;
                int sourceY = 2123797011 * chunk.y >> 3;
                int destX = -707208807 * chunk.fourthByte;
                int destY = 1822429621 * chunk.fifthByte;
                int sourcePlane = -991276995 * chunk.level;
                int destPlane = chunk.thirdByte * 542042289;
                int sizeX = chunk.firstByte * -1752562569;
                int sizeY = chunk.secondByte * 580615427;
                int offsetY = 0;
                int startOffsetX = 0;
                int stepX = 1;
                int stepY = 1;
                if (rotation == 1) {
                    startOffsetX = sizeX - 1;
                    stepX = -1;
                } else if (2 == rotation) {
                    startOffsetX = sizeX - 1;
                    offsetY = sizeY - 1;
                    stepX = -1;
                    stepY = -1;
                } else if (rotation == 3) {
                    offsetY = sizeY - 1;
                    stepX = 1;
                    stepY = -1;
                }
                for (int y = sourceY; y < sourceY + sizeY; y++) {
                    int offsetX = startOffsetX;
                    for (int x = sourceX; x < sizeX + sourceX; x++) {
                        if (swapAxes)
                            this.tileFlags[destPlane][offsetY + destX][destY + offsetX]
                                    = (y << 3) + ((sourcePlane << 24) + (x << 14)) + (rotation << 1);
                        else
                            this.tileFlags[destPlane][offsetX + destX][destY + offsetY]
                                    = (y << 3) + ((x << 14) + (sourcePlane << 24)) + (rotation << 1);
                        offsetX += stepX;
                    }
                    offsetY += stepY;
                }
            }
            // The slot count comes from client.rebuildIndex; more distinct accepted regions than
            // that would overflow the arrays.
            int count = client.rebuildIndex * -896400873;
            this.regionKeys = new int[count];
            this.regionIds = new int[count];
            this.landscapeData = new byte[count][];
            this.collisionData = new byte[count][];
            this.underlayData = (byte[][]) null;
            this.textureData = new byte[count][];
            this.overlayData = new byte[count][];
            int found = 0;
            for (PositionedRecord chunk = (PositionedRecord) ScenePreloader.pendingList.getPrevious(-739597389);
                 null != chunk; chunk
                         = (PositionedRecord) ScenePreloader.pendingList.advanceCursorPrev(-1406272777)) {
                int minX = -611465741 * chunk.x >>> 3;
                int minY = chunk.y * 2123797011 >>> 3;
                int maxX = minX + chunk.firstByte * -1752562569;
                // Example: start chunk 400 and 16 chunks wide ends at 416, moved to 415, so
                // regions 50 and 51 are scanned.
                if ((maxX & 7) == 0) maxX--;
                int maxRegionX = maxX >>> 3;
                int maxY = minY + 580615427 * chunk.secondByte;
                if ((maxY & 7) == 0) maxY--;
                int maxRegionY = maxY >>> 3;
                for (int regionX = minX >>> 3; regionX <= maxRegionX; regionX++) {
                    for (int regionY = minY >>> 3; regionY <= maxRegionY; regionY++) {
                        int key = regionX << 8 | regionY;
                        boolean known = false;
                        for (int index = 0; index < found; index++) {
                            if (this.regionKeys[index] != key) continue;
                            known = true;
                            break;
                        }
                        if (!known) {
                            if (!UrlStreamTask.archive.isValidSlot(packCoords(regionX, regionY, (byte) -89),
                                    PlaneState.STATE_0.code
                                            * 1108838065,
                                    355957070))
                                continue;
                            this.regionKeys[found] = key;
                            this.regionIds[found]
                                    = (packCoords(regionX, regionY, (byte) 27));
                            found++;
                        }
                    }
                }
            }
            this.regionCount = found * 1389852257;
            // The base is half the scene in chunks, which gives origin (0, 0), and step 19 is
            // passed.
            loadRegion(width * 2047121349 >> 4, height * -1199430641 >> 4, 19, false, -450824743);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ai(" + ')');
        }
    }

    public int getFrameCountF() {
        return frameCounter * 442040419;
    }

    void updateState(byte b) {
        try {
            // Nothing changes while either the new or the previous state is RegionState.COPIED. Otherwise all
            // NPCs are released and the counts reset when the new state is RegionState.DYNAMIC_CLEAR or RegionState.DYNAMIC_CLEAR_ALT, or when
            // the state moves into or out of RegionState.NORMAL. previousState is updated in both cases.
            if ((RegionState.COPIED != state) && (this.previousState != RegionState.COPIED)) {
                if ((RegionState.DYNAMIC_CLEAR == state)
                        || (state == RegionState.DYNAMIC_CLEAR_ALT)
                        || (this.previousState != state) && (state == RegionState.NORMAL || this.previousState == RegionState.NORMAL)) {
                    // Every NPC in client.npcList goes through ClientResetTask.unlinkMatching,
                    // then both counts are zeroed and the list emptied.
                    for (ObjectNode node : (Iterable<ObjectNode>) client.npcList) {
                        ClientResetTask.unlinkMatching(((PlayerNpc) node.value), 2042051620);
                    }
                    client.npcIndexCount = 0;
                    client.npcCount = 0;
                    client.npcList.emptyCache(-1835082116);
                }
                // previousState is stored whether or not NPCs were released, so the next call
                // compares against this state.
                this.previousState = state;
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ao(" + ')');
        }
    }

    /**
     * Same as setMapRegionStep: a repeated map size is a no-op, and a new one replaces every tile array.
     */
    void setMapRegion(ModeType mapRegion) {
        if (this.mapRegion == mapRegion) return;
        // height is assigned inside the width assignment, so both come from one read of
        // mapRegion.size.
        width = (height = mapRegion.size * -1045593973) * -1545079357;
        tileFlags = new int[4][width * 2047121349 >> 3][height * -1199430641 >> 3];
        tileHeights = new int[2047121349 * width][-1199430641 * height];
        heightMap = new int[2047121349 * width][height * -1199430641];
        tileSettings = new byte[4][width * 2047121349][height * -1199430641];
        tileFlagMap = new TileFlagMap(4, 2047121349 * width, height * -1199430641);
        createAnimator((byte) 0);
        // The collision flags are reinitialised once per size change.
        AbstractRegionObject.initCollisionFlags(605076422);
        // Recorded last, so if an allocation above throws, the next call with this size tries the
        // whole allocation again.
        this.mapRegion = mapRegion;
    }

    /**
     * Same as setMapRegionStep.
     */
    void setMapRegionB(ModeType mapRegion) {
        // Unwrapped copy; passing the current size again returns at once.
        if (this.mapRegion == mapRegion) return;
        width = (height = mapRegion.size * -1045593973) * -1545079357;
        tileFlags = new int[4][width * 2047121349 >> 3][height * -1199430641 >> 3];
        tileHeights = new int[2047121349 * width][-1199430641 * height];
        heightMap = new int[2047121349 * width][height * -1199430641];
        tileSettings = new byte[4][width * 2047121349][height * -1199430641];
        tileFlagMap = new TileFlagMap(4, 2047121349 * width, height * -1199430641);
        createAnimator((byte) 0);
        AbstractRegionObject.initCollisionFlags(605076422);
        this.mapRegion = mapRegion;
    }

    /**
     * Same as setMapRegionStep.
     */
    void setMapRegionC(ModeType mapRegion) {
        if (this.mapRegion == mapRegion) return;
        width = (height = mapRegion.size * -1045593973) * -1545079357;
        tileFlags = new int[4][width * 2047121349 >> 3][height * -1199430641 >> 3];
        tileHeights = new int[2047121349 * width][-1199430641 * height];
        heightMap = new int[2047121349 * width][height * -1199430641];
        tileSettings = new byte[4][width * 2047121349][height * -1199430641];
        tileFlagMap = new TileFlagMap(4, 2047121349 * width, height * -1199430641);
        createAnimator((byte) 0);
        AbstractRegionObject.initCollisionFlags(605076422);
        this.mapRegion = mapRegion;
    }

    /**
     * Same two passes as loadLandscape; empty regions are filled only while the base y is under
     * 800.
     */
    void loadLandscapeB(Scene target, byte[][] data) {
        // Loops over data.length, the slot count the layout allocated.
        int length = data.length;
        for (int region = 0; region < length; region++) {
            byte[] landscape = data[region];
            if (null != landscape) {
                PacketBuffer buffer = new PacketBuffer(landscape);
                int regionX = regionKeys[region] >> 8;
                int regionY = regionKeys[region] & 0xff;
                int offsetX = 64 * regionX - position.localX * 1288271395;
                int offsetY = 64 * regionY - position.localY * -1358567155;
                if (!isLocal && IndexedCache.curveOwner != null) {
                    IndexedCache.curveOwner.updateEffects((byte) 75);
                }
                target.decodeTerrain(buffer, offsetX, offsetY, position.localX * 1288271395, -1358567155 * position.localY, 1101882295);
                target.decodeTerrainExtra(LinkList.dataFile, buffer, offsetX, offsetY, 2044468170);
            }
        }
        for (int region = 0; region < length; region++) {
            int offsetX = 64 * (regionKeys[region] >> 8) - 1288271395 * position.localX;
            int offsetY = 64 * (regionKeys[region] & 0xff) - position.localY * -1358567155;
            // Filling needs both a null entry and a stored base y under 800.
            if (data[region] == null && -1850998563 * baseY < 800) {
                if (!isLocal && null != IndexedCache.curveOwner) {
                    IndexedCache.curveOwner.updateEffects((byte) 79);
                }
                target.fillEmptyRegion(offsetX, offsetY, 64, 64, 2018295026);
            }
        }
    }

    /**
     * Same rule as updateState.
     */
    void updateClientStateAlt() {
        // Leaves everything as it is while state or previousState is RegionState.COPIED.
        if ((RegionState.COPIED != state) && (previousState != RegionState.COPIED)) {
            if ((RegionState.DYNAMIC_CLEAR == state) || (state == RegionState.DYNAMIC_CLEAR_ALT)
                    || (previousState != state
                    && (state == RegionState.NORMAL || previousState == RegionState.NORMAL))) {
                for (ObjectNode node : (Iterable<ObjectNode>) client.npcList) {
                    ClientResetTask.unlinkMatching(((PlayerNpc) node.value), 2098947781);
                }
                client.npcIndexCount = 0;
                client.npcCount = 0;
                client.npcList.emptyCache(-1113870469);
            }
            previousState = state;
        }
    }

    /**
     * Nothing is reallocated when the same map size is passed again, so tile data survives repeated
     * loads of one map. Otherwise the scene is square, with width and height both taken from
     * mapRegion.size, and every tile array, the collision map and the animator are replaced, losing
     * their contents.
     */
    void setMapRegionStep(ModeType mapRegion, byte b) {
        try {
            // Identity comparison, so only the very same ModeType object skips the reallocation.
            if (this.mapRegion == mapRegion) return;
            width = (height = mapRegion.size * -1045593973) * -1545079357;
            // tileFlags has one entry per 8×8 chunk: 13 × 13 per plane for a 104-tile scene.
            tileFlags = new int[4][width * 2047121349 >> 3][height * -1199430641 >> 3];
            // Per-tile arrays, full width by height, replaced with zeroed contents.
            tileHeights = new int[2047121349 * width][-1199430641 * height];
            heightMap = new int[2047121349 * width][height * -1199430641];
            tileSettings = new byte[4][width * 2047121349][height * -1199430641];
            // A new TileFlagMap replaces the reference, while scenes and a copying loader may
            // still hold the old one.
            tileFlagMap = new TileFlagMap(4, 2047121349 * width, height * -1199430641);
            // createAnimator reads the width and height just set.
            createAnimator((byte) 0);
            AbstractRegionObject.initCollisionFlags(605076422);
            this.mapRegion = mapRegion;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.au(" + ')');
        }
    }

    /**
     * Same packet layout and rules as readRegion.
     */
    void readRegionC(CipheredBitBuffer buf) {
        // Same read order as readRegion.
        int base_x = buf.readUnsignedShort(-1333114601);
        int base_y = buf.readShortSubA(-407203243);
        int region_idx = buf.readUnsignedByteSub((byte) 92);
        int state_id = buf.readUnsignedByteFlip(715353327);
        if (state_id == 1) state = RegionState.DYNAMIC_CLEAR;
        else if (state_id == 2) state = RegionState.DYNAMIC;
        else if (3 == state_id) state = RegionState.DYNAMIC_CLEAR_ALT;
        else if (4 == state_id) state = RegionState.DYNAMIC_UNBOUNDED;
        boolean forceReload = 0 != (buf.readUnsignedByteSub((byte) 60) & 1);
        // A local loader defers updateState until after its swap.
        if (!this.isLocal) updateState((byte) 0);
        setMapRegionStep(ModeType.findByCode(region_idx), (byte) 56);
        buf.beginBitAccessWithArg(-690962463);
        for (int z = 0; z < 4; z++) {
            for (int x = 0; x < 2047121349 * width >> 3; x++) {
                for (int y = 0; y < height * -1199430641 >> 3; y++) {
                    if (1 == buf.readBitsA(1, -267641625))
                        tileFlags[z][x][y]
                                = buf.readBitsA(26, -508373609);
                    else tileFlags[z][x][y] = -1;
                }
            }
        }
        buf.endBitAccessWithArg(381044239);
        int count = buf.readUnsignedByte((byte) -45);
        regionKeys = new int[count];
        regionIds = new int[count];
        landscapeData = new byte[count][];
        collisionData = new byte[count][];
        underlayData = (byte[][]) null;
        textureData = new byte[count][];
        overlayData = new byte[count][];
        int found = 0;
        for (int z = 0; z < 4; z++) {
            for (int x = 0; x < 2047121349 * width >> 3; x++) {
                for (int y = 0; y < -1199430641 * height >> 3; y++) {
                    int flags = tileFlags[z][x][y];
                    if (-1 != flags) {
                        int key = (((flags >> 3 & 0x7ff) / 8)
                                + (((flags >> 14 & 0x3ff) / 8) << 8));
                        for (int known = 0; known < found; known++) {
                            if (key == regionKeys[known]) {
                                key = -1;
                                break;
                            }
                        }
                        if (-1 != key) {
                            int region_x = key >> 8 & 0xff;
                            int region_y = key & 0xff;
                            if (UrlStreamTask.archive.isValidSlot(packCoords(region_x, region_y, (byte) 34),
                                    PlaneState.STATE_0.code
                                            * 1108838065,
                                    148543502)) {
                                regionKeys[found] = key;
                                regionIds[found]
                                        = (packCoords(region_x, region_y, (byte) -3));
                                found++;
                            }
                        }
                    }
                }
            }
        }
        this.regionCount = found * 1389852257;
        loadRegion(base_x, base_y, 19, forceReload, -450824743);
    }

    /**
     * Same as loadRegion.
     */
    void ensureRegionLoadedC(int regionX, int regionY, int stepId, boolean allowReload) {
        // Checked before the base test, so a local loader throws even for a repeated base.
        if (-940094867 * client.scenePhase == 0) {
            if (isLocal) {
                throw new IllegalStateException();
            }
            client.scenePhase = 1314410341;
            client.currentSceneId = 1737271443;
        }
        if (!allowReload && regionX == 2067467351 * baseX && regionY == -1850998563 * baseY) {
            return;
        }
        baseX = -1718837401 * regionX;
        baseY = regionY * -156051595;
        if (!isLocal) {
            ConnectionBase.setGameState(stepId, 1955611005);
            ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, 5027495), true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, 1717563561);
        }
        if (null != position) {
            lastPosition = position;
        } else {
            lastPosition = new TileCoord(0, 0, 0);
        }
        position = new TileCoord(0, (2067467351 * baseX - (2047121349 * width >> 4)) * 8,
                (baseY * -1850998563 - (height * -1199430641 >> 4)) * 8);
        viewCenter = MinimapController.findRegionAt(position.localX * 1288271395 + width * 2047121349 / 2,
                width * 2047121349 / 2 + position.localY * -1358567155);
        staticElements = null;
        if (!isLocal) {
            notifyLocsAndPositions(stepId, (byte) 50);
        }
    }

    /**
     * Same shift and cull as notifyLocsAndPositions.
     */
    void moveStepsB(int stepId) {
        // Shift in tiles: new origin minus old origin on each axis.
        int scene_dx = 1288271395 * position.localX - 1288271395 * lastPosition.localX;
        int scene_dz = -1358567155 * position.localY - lastPosition.localY * -1358567155;
        // Step 19 keeps every NPC; any other step culls those that leave the scene.
        if (19 == stepId) {
            for (int index = 0; index < client.npcCount * 1729232761; index++) {
                ObjectNode node = client.npcNodes[index];
                if (node != null) {
                    PlayerNpc npc = (PlayerNpc) node.value;
                    for (int step = 0; step < npc.pathTileX.length; step++) {
                        npc.pathTileX[step] -= scene_dx;
                        npc.pathTileZ[step] -= scene_dz;
                    }
                    Vector3 location = Vector3.obtainCopy(npc.getTransform().translation);
                    location.x -= (float) (scene_dx * 512);
                    location.z -= (float) (512 * scene_dz);
                    npc.setPosition(location);
                    location.recycle();
                }
            }
        } else {
            boolean removed = false;
            client.npcIndexCount = 0;
            int maxX = width * 154110464 - 512;
            int maxZ = 71835136 * height - 512;
            for (int index = 0; index < 1729232761 * client.npcCount; index++) {
                ObjectNode node = client.npcNodes[index];
                if (node != null) {
                    PlayerNpc npc = (PlayerNpc) node.value;
                    Vector3 location = Vector3.obtainCopy(npc.getTransform().translation);
                    location.x -= (float) (scene_dx * 512);
                    location.z -= (float) (scene_dz * 512);
                    npc.setPosition(location);
                    if ((int) location.x >= 0 && (int) location.x <= maxX && (int) location.z >= 0
                            && (int) location.z <= maxZ) {
                        boolean inside = true;
                        for (int step = 0; step < npc.pathTileX.length; step++) {
                            npc.pathTileX[step] -= scene_dx;
                            npc.pathTileZ[step] -= scene_dz;
                            if (npc.pathTileX[step] < 0 || npc.pathTileX[step] >= 2047121349 * width || npc.pathTileZ[step] < 0
                                    || npc.pathTileZ[step] >= height * -1199430641)
                                inside = false;
                        }
                        if (inside)
                            client.npcIndices[(client.npcIndexCount += 622901645) * -640536251 - 1] = npc.serverIndex * 1695059859;
                        else {
                            npc.setDefinitionSilent(null, (byte) 71);
                            node.unlink((byte) 46);
                            removed = true;
                        }
                    } else {
                        npc.setDefinitionSilent(null, (byte) 36);
                        node.unlink((byte) 44);
                        removed = true;
                    }
                    location.recycle();
                }
            }
            if (removed) {
                client.npcCount = client.npcList.countNodes((byte) 44) * -2035991863;
                int index = 0;
                for (ObjectNode node : (Iterable<ObjectNode>) client.npcList) {
                    client.npcNodes[index++] = node;
                }
            }
        }
        for (int index = 0; index < 2048; index++) {
            Player player = client.players[index];
            if (player != null) {
                for (int step = 0; step < player.pathTileX.length; step++) {
                    player.pathTileX[step] -= scene_dx;
                    player.pathTileZ[step] -= scene_dz;
                }
                Vector3 location = Vector3.obtainCopy(player.getTransform().translation);
                location.x -= (float) (512 * scene_dx);
                location.z -= (float) (512 * scene_dz);
                player.setPosition(location);
                location.recycle();
            }
        }
        for (ModelCache entry : client.effects) {
            if (entry != null) {
                entry.targetX -= scene_dx * -520864256;
                entry.targetY -= scene_dz * 1151322624;
            }
        }
        for (TemporaryLoc mapElement = (TemporaryLoc) TemporaryLoc.temporaryLocs.getPrevious(-739597389); null != mapElement;
             mapElement = (TemporaryLoc) TemporaryLoc.temporaryLocs.advanceCursorPrev(-629472452)) {
            mapElement.x -= -823623233 * scene_dx;
            mapElement.y -= 235929005 * scene_dz;
            LocationDefinition map_element = worldCollision.getDefinitionE(mapElement.rotation * -94871111, (byte) 1);
            int map_element_width;
            int map_element_height;
            if ((mapElement.newPlane * 1303106473 & 1) == 0) {
                map_element_width = -1086302661 * map_element.sizeX;
                map_element_height = map_element.sizeY * -1929245781;
            } else {
                map_element_width = -1929245781 * map_element.sizeY;
                map_element_height = map_element.sizeX * -1086302661;
            }
            if (RegionState.DYNAMIC_UNBOUNDED != state && (mapElement.x * -2064093633 + map_element_width <= 0
                    || map_element_height + 829451813 * mapElement.y <= 0
                    || mapElement.x * -2064093633 >= width * 2047121349
                    || 829451813 * mapElement.y >= -1199430641 * height))
                mapElement.unlink((byte) -5);
        }
        for (TemporaryLoc mapElement = (TemporaryLoc) TemporaryLoc.persistentLocs.getPrevious(-739597389); mapElement != null;
             mapElement = (TemporaryLoc) TemporaryLoc.persistentLocs.advanceCursorPrev(-79032522)) {
            mapElement.x -= scene_dx * -823623233;
            mapElement.y -= scene_dz * 235929005;
            LocationDefinition map_element = worldCollision.getDefinitionE(-94871111 * mapElement.rotation, (byte) 1);
            int map_element_width;
            int map_element_height;
            if (0 == (mapElement.newPlane * 1303106473 & 1)) {
                map_element_width = -1086302661 * map_element.sizeX;
                map_element_height = map_element.sizeY * -1929245781;
            } else {
                map_element_width = -1929245781 * map_element.sizeY;
                map_element_height = map_element.sizeX * -1086302661;
            }
            if (state != RegionState.DYNAMIC_UNBOUNDED && (map_element_width + -2064093633 * mapElement.x <= 0
                    || 829451813 * mapElement.y + map_element_height <= 0
                    || mapElement.x * -2064093633 >= 2047121349 * width
                    || 829451813 * mapElement.y >= height * -1199430641))
                mapElement.unlink((byte) 12);
        }
        for (LinkedNode marker = client.locCache.firstNode(-858524604); null != marker;
             marker = client.locCache.nextNode(974734091)) {
            int plane = (int) (-1335069911031386367L * marker.key >> 28 & 3L);
            int localX = (int) (marker.key * -1335069911031386367L & 0x3fffL) - position.localX * 1288271395;
            int localY = (int) (marker.key * -1335069911031386367L >> 14 & 0x3fffL)
                    - position.localY * -1358567155;
            if (null != renderer) {
                if (localX >= 0 && localY >= 0 && localX < width * 2047121349 && localY < -1199430641 * height
                        && localX < -449433489 * renderer.sizeX && localY < 76669577 * renderer.sizeY) {
                    if (null != renderer.itemPiles)
                        renderer.refreshItemPile(plane, localX, localY, 1897417496);
                } else if (RegionState.DYNAMIC_UNBOUNDED != state)
                    marker.unlink((byte) 16);
            }
        }
        if (0 != -1640532677 * MinimapRenderer.flagX) {
            MinimapRenderer.flagX -= scene_dx * -32269325;
            MinimapRenderer.flagY -= scene_dz * 1619147927;
        }
        DrawLayer.releaseEntries(false, -1364065290);
        if (stepId == 19) {
            client.cameraX -= scene_dx * 876105216;
            client.cameraY -= scene_dz * 29562368;
            client.cameraFocusX -= 841989632 * scene_dx;
            RangeUtils.rangeMax -= 1325565440 * scene_dz;
            if (5 != client.cameraModeSetting * 1415091209 && 6 != client.cameraModeSetting * 1415091209) {
                RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(1100868874), 2135992576);
            }
        } else {
            ActionKind.sceneX -= scene_dx * 789920521;
            ActionKind.sharedTick -= -54658303 * scene_dz;
            client.cameraLookX -= scene_dx * -1060408903;
            client.cameraLookY -= -1779759463 * scene_dz;
            client.cameraPosX -= scene_dx * 807718400;
            ScriptHandler.counter -= scene_dz * -636919296;
            if (Math.abs(scene_dx) > 2047121349 * width || Math.abs(scene_dz) > height * -1199430641)
                animator.enableReset((byte) 111);
        }
        CircularStreamBuffer.clearCaches(2130594015);
        UrlCodec.resetSelectedEntry((byte) 3);
        RegionHooks.resetShiftA(-1159501344);
        RegionHooks.resetShiftB(981524461);
        RegionHooks.resetShiftC((byte) -30);
        RegionHooks.afterShift(617852207);
    }

    /**
     * Same shift and cull as notifyLocsAndPositions; step 19 keeps every NPC.
     */
    void moveSteps(int stepId) {
        // Same tile shift as notifyLocsAndPositions, without the wrapper.
        int scene_dx = 1288271395 * position.localX - 1288271395 * lastPosition.localX;
        int scene_dz = -1358567155 * position.localY - lastPosition.localY * -1358567155;
        if (19 == stepId) {
            for (int index = 0; index < client.npcCount * 1729232761; index++) {
                ObjectNode node = client.npcNodes[index];
                if (node != null) {
                    PlayerNpc npc = (PlayerNpc) node.value;
                    for (int step = 0; step < npc.pathTileX.length; step++) {
                        npc.pathTileX[step] -= scene_dx;
                        npc.pathTileZ[step] -= scene_dz;
                    }
                    Vector3 location = Vector3.obtainCopy(npc.getTransform().translation);
                    location.x -= (float) (scene_dx * 512);
                    location.z -= (float) (512 * scene_dz);
                    npc.setPosition(location);
                    location.recycle();
                }
            }
        } else {
            boolean removed = false;
            client.npcIndexCount = 0;
            int maxX = width * 154110464 - 512;
            int maxZ = 71835136 * height - 512;
            for (int index = 0; index < 1729232761 * client.npcCount; index++) {
                ObjectNode node = client.npcNodes[index];
                if (node != null) {
                    PlayerNpc npc = (PlayerNpc) node.value;
                    Vector3 location = Vector3.obtainCopy(npc.getTransform().translation);
                    location.x -= (float) (scene_dx * 512);
                    location.z -= (float) (scene_dz * 512);
                    npc.setPosition(location);
                    if ((int) location.x >= 0 && (int) location.x <= maxX && (int) location.z >= 0
                            && (int) location.z <= maxZ) {
                        boolean inside = true;
                        for (int step = 0; step < npc.pathTileX.length; step++) {
                            npc.pathTileX[step] -= scene_dx;
                            npc.pathTileZ[step] -= scene_dz;
                            if (npc.pathTileX[step] < 0 || npc.pathTileX[step] >= 2047121349 * width || npc.pathTileZ[step] < 0
                                    || npc.pathTileZ[step] >= height * -1199430641)
                                inside = false;
                        }
                        if (inside)
                            client.npcIndices[(client.npcIndexCount += 622901645) * -640536251 - 1] = npc.serverIndex * 1695059859;
                        else {
                            npc.setDefinitionSilent(null, (byte) 112);
                            node.unlink((byte) 56);
                            removed = true;
                        }
                    } else {
                        npc.setDefinitionSilent(null, (byte) 50);
                        node.unlink((byte) -14);
                        removed = true;
                    }
                    location.recycle();
                }
            }
            if (removed) {
                client.npcCount = client.npcList.countNodes((byte) 35) * -2035991863;
                int index = 0;
                for (ObjectNode node : (Iterable<ObjectNode>) client.npcList) {
                    client.npcNodes[index++] = node;
                }
            }
        }
        for (int index = 0; index < 2048; index++) {
            Player player = client.players[index];
            if (player != null) {
                for (int step = 0; step < player.pathTileX.length; step++) {
                    player.pathTileX[step] -= scene_dx;
                    player.pathTileZ[step] -= scene_dz;
                }
                Vector3 location = Vector3.obtainCopy(player.getTransform().translation);
                location.x -= (float) (512 * scene_dx);
                location.z -= (float) (512 * scene_dz);
                player.setPosition(location);
                location.recycle();
            }
        }
        for (ModelCache entry : client.effects) {
            if (entry != null) {
                entry.targetX -= scene_dx * -520864256;
                entry.targetY -= scene_dz * 1151322624;
            }
        }
        for (TemporaryLoc mapElement = (TemporaryLoc) TemporaryLoc.temporaryLocs.getPrevious(-739597389); null != mapElement;
             mapElement = (TemporaryLoc) TemporaryLoc.temporaryLocs.advanceCursorPrev(-130802608)) {
            mapElement.x -= -823623233 * scene_dx;
            mapElement.y -= 235929005 * scene_dz;
            LocationDefinition map_element = worldCollision.getDefinitionE(mapElement.rotation * -94871111, (byte) 1);
            int map_element_width;
            int map_element_height;
            if ((mapElement.newPlane * 1303106473 & 1) == 0) {
                map_element_width = -1086302661 * map_element.sizeX;
                map_element_height = map_element.sizeY * -1929245781;
            } else {
                map_element_width = -1929245781 * map_element.sizeY;
                map_element_height = map_element.sizeX * -1086302661;
            }
            if (RegionState.DYNAMIC_UNBOUNDED != state && (mapElement.x * -2064093633 + map_element_width <= 0
                    || map_element_height + 829451813 * mapElement.y <= 0
                    || mapElement.x * -2064093633 >= width * 2047121349
                    || 829451813 * mapElement.y >= -1199430641 * height))
                mapElement.unlink((byte) 49);
        }
        for (TemporaryLoc mapElement = (TemporaryLoc) TemporaryLoc.persistentLocs.getPrevious(-739597389); mapElement != null;
             mapElement = (TemporaryLoc) TemporaryLoc.persistentLocs.advanceCursorPrev(-1490732675)) {
            mapElement.x -= scene_dx * -823623233;
            mapElement.y -= scene_dz * 235929005;
            LocationDefinition map_element = worldCollision.getDefinitionE(-94871111 * mapElement.rotation, (byte) 1);
            int map_element_width;
            int map_element_height;
            if (0 == (mapElement.newPlane * 1303106473 & 1)) {
                map_element_width = -1086302661 * map_element.sizeX;
                map_element_height = map_element.sizeY * -1929245781;
            } else {
                map_element_width = -1929245781 * map_element.sizeY;
                map_element_height = map_element.sizeX * -1086302661;
            }
            if (state != RegionState.DYNAMIC_UNBOUNDED && (map_element_width + -2064093633 * mapElement.x <= 0
                    || 829451813 * mapElement.y + map_element_height <= 0
                    || mapElement.x * -2064093633 >= 2047121349 * width
                    || 829451813 * mapElement.y >= height * -1199430641))
                mapElement.unlink((byte) 23);
        }
        for (LinkedNode marker = client.locCache.firstNode(-1854111181); null != marker;
             marker = client.locCache.nextNode(-1064314515)) {
            int plane = (int) (-1335069911031386367L * marker.key >> 28 & 3L);
            int localX = (int) (marker.key * -1335069911031386367L & 0x3fffL) - position.localX * 1288271395;
            int localY = (int) (marker.key * -1335069911031386367L >> 14 & 0x3fffL)
                    - position.localY * -1358567155;
            if (null != renderer) {
                if (localX >= 0 && localY >= 0 && localX < width * 2047121349 && localY < -1199430641 * height
                        && localX < -449433489 * renderer.sizeX && localY < 76669577 * renderer.sizeY) {
                    if (null != renderer.itemPiles)
                        renderer.refreshItemPile(plane, localX, localY, 1974001796);
                } else if (RegionState.DYNAMIC_UNBOUNDED != state)
                    marker.unlink((byte) -12);
            }
        }
        if (0 != -1640532677 * MinimapRenderer.flagX) {
            MinimapRenderer.flagX -= scene_dx * -32269325;
            MinimapRenderer.flagY -= scene_dz * 1619147927;
        }
        DrawLayer.releaseEntries(false, -747199046);
        if (stepId == 19) {
            client.cameraX -= scene_dx * 876105216;
            client.cameraY -= scene_dz * 29562368;
            client.cameraFocusX -= 841989632 * scene_dx;
            RangeUtils.rangeMax -= 1325565440 * scene_dz;
            if (5 != client.cameraModeSetting * 1415091209 && 6 != client.cameraModeSetting * 1415091209) {
                RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(1763775073), 1932490421);
            }
        } else {
            ActionKind.sceneX -= scene_dx * 789920521;
            ActionKind.sharedTick -= -54658303 * scene_dz;
            client.cameraLookX -= scene_dx * -1060408903;
            client.cameraLookY -= -1779759463 * scene_dz;
            client.cameraPosX -= scene_dx * 807718400;
            ScriptHandler.counter -= scene_dz * -636919296;
            if (Math.abs(scene_dx) > 2047121349 * width || Math.abs(scene_dz) > height * -1199430641)
                animator.enableReset((byte) 119);
        }
        CircularStreamBuffer.clearCaches(2107609337);
        UrlCodec.resetSelectedEntry((byte) 3);
        RegionHooks.resetShiftA(-1323637333);
        RegionHooks.resetShiftB(-1639326491);
        RegionHooks.resetShiftC((byte) -122);
        RegionHooks.afterShift(-704912385);
    }

    /**
     * Same as buildStaticRegion.
     */
    void buildStaticRegionC() {
        // The size code is read from the friends setting, as in buildStaticRegion.
        setMapRegionStep(ModeType.findByCode(ClientState.settings.friends.getScaled(1420935868)), (byte) 9);
        int sceneX = position.localX * 1288271395;
        int sceneY = -1358567155 * position.localY;
        int centerX = (sceneX >> 3) + (client.cameraPosX * 1939794263 >> 12);
        int centerY = (sceneY >> 3) + (-2054503343 * ScriptHandler.counter >> 12);
        ComponentLoader.localPlayer.level = 0;
        ConsoleCommands.regionLevel = 0;
        ComponentLoader.localPlayer.teleportTo(8, 8, -1306741440);
        int count = 18;
        regionKeys = new int[count];
        regionIds = new int[count];
        landscapeData = new byte[count][];
        collisionData = new byte[count][];
        underlayData = new byte[count][];
        textureData = new byte[count][];
        overlayData = new byte[count][];
        int found = 0;
        for (int regionX = (centerX - (width * 2047121349 >> 4)) / 8;
             regionX <= (centerX + (width * 2047121349 >> 4)) / 8; regionX++) {
            for (int regionY = (centerY - (-1199430641 * height >> 4)) / 8;
                 regionY <= ((-1199430641 * height >> 4) + centerY) / 8; regionY++) {
                int key = regionY + (regionX << 8);
                if (UrlStreamTask.archive.isValidSlot(packCoords(regionX, regionY, (byte) 37), PlaneState.STATE_0.code * 1108838065, 1680329539)) {
                    regionKeys[found] = key;
                    regionIds[found] = packCoords(regionX, regionY, (byte) 34);
                    found++;
                }
            }
        }
        regionCount = 1389852257 * found;
        int stepId;
        if (11 == -990390625 * client.gameState) {
            stepId = 13;
        } else if (client.gameState * -990390625 == 9) {
            stepId = 10;
        } else if (2 == client.gameState * -990390625) {
            stepId = 18;
        } else {
            if (client.gameState * -990390625 != 15) {
                // The exception text is the unexpected game state number.
                throw new RuntimeException("" + client.gameState * -990390625);
            }
            stepId = 5;
        }
        loadRegion(centerX, centerY, stepId, false, -450824743);
    }

    /**
     * An interrupt ends the sleep early and is swallowed.
     */
    void sleepFor(int millis, int i) {
        try {
            try {
                // Blocks the calling thread for millis milliseconds.
                Thread.sleep(millis);
            } catch (InterruptedException interruptedexception) {
                /* empty */
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ax(" + ')');
        }
    }

    /**
     * Same release order as clearSceneState.
     */
    void clearSceneD() {
        pendingScene = null;
        scene = null;
        if (null != tileFlagMap)
            tileFlagMap.clearFlags(458572631);
        if (animator != null)
            animator.clearTiles(699208815);
        if (null != renderer) {
            renderer.release((byte) 24);
            renderer = null;
        }
    }

    /**
     * Same as setMapRegionStep.
     */
    void setMapRegionD(ModeType mapRegion) {
        // A repeated size returns at once and keeps every tile array.
        if (this.mapRegion == mapRegion) return;
        width = (height = mapRegion.size * -1045593973) * -1545079357;
        tileFlags = new int[4][width * 2047121349 >> 3][height * -1199430641 >> 3];
        tileHeights = new int[2047121349 * width][-1199430641 * height];
        heightMap = new int[2047121349 * width][height * -1199430641];
        tileSettings = new byte[4][width * 2047121349][height * -1199430641];
        tileFlagMap = new TileFlagMap(4, 2047121349 * width, height * -1199430641);
        createAnimator((byte) 0);
        AbstractRegionObject.initCollisionFlags(605076422);
        this.mapRegion = mapRegion;
    }

    /**
     * Same stages, handshake and step tables as tryLoadRegion.
     */
    public boolean tryLoadRegionPlain() {
        // Unwrapped copy of tryLoadRegion, polled the same way until it returns true.
        if (!this.isLocal) OutgoingPacketType.refreshComponents(false, 1488487899);
        pendingLoadCost = 0;
        for (int region_idx = 0; region_idx < (1306504609 * this.regionCount);
             region_idx++) {
            // Example: with 9 regions and 2 groups still loading, this poll counts 2 units and
            // ends with loadState DOWNLOADING.
            if (!UrlStreamTask.archive.isGroupLoaded(this.regionIds[region_idx], 1502739689)) {
                pendingLoadCost -= 1654924875;
            }
        }

        if (null == staticElements) {
            if ((null == viewCenter)
                    || !CameraOffsetHolder.resourceStore.hasNamedFile(viewCenter.name + "_staticelements",
                    870000510)) {
                // An empty SpanTable also means nothing is waited for on later polls.
                staticElements = new SpanTable(0);
            } else if (!CameraOffsetHolder.resourceStore.isNamedGroupLoaded((viewCenter.name
                            + "_staticelements"),
                    -1929399584)) pendingLoadCost -= 1654924875;
            else
                staticElements
                        = CacheFileHolder.loadSpriteGroup(CameraOffsetHolder.resourceStore, (viewCenter.name + "_staticelements"),
                               client.worldMembers, (byte) -7);
        }

        if ((pendingLoadCost * 1291521181) > 0) {
            if ((maxLoadCost * 440345301) < (pendingLoadCost * 1291521181))
                maxLoadCost = -1695295831 * pendingLoadCost;
            loadState = RegionLoadState.DOWNLOADING;
            return false;
        }
        // Each file is fetched only while its entry is still null.
        for (int region = 0; region < 1306504609 * this.regionCount; region++) {
            if (this.landscapeData[region] == null) {
                this.landscapeData[region] = UrlStreamTask.archive.readFileSimple(this.regionIds[region],
                        PlaneState.STATE_0.code * 1108838065, (byte) 1);
            }
            if (null == collisionData[region]) {
                collisionData[region]
                        = UrlStreamTask.archive.readFileSimple(regionIds[region], (PlaneState.STATE_1.code * 1108838065),
                        (byte) 1);
            }
            if (null == textureData[region]) {
                textureData[region]
                        = UrlStreamTask.archive.readFileSimple(regionIds[region], 1108838065 * PlaneState.STATE_2.code,
                        (byte) 1);
            }
            if (null == overlayData[region]) {
                overlayData[region]
                        = UrlStreamTask.archive.readFileSimple(regionIds[region], 1108838065 * PlaneState.STATE_3.code,
                        (byte) 1);
            }
            if (null != underlayData && null == underlayData[region]) {
                underlayData[region]
                        = UrlStreamTask.archive.readFileSimple(regionIds[region], PlaneState.STATE_4.code * 1108838065,
                        (byte) 1);
            }
        }

        int previousMissing = (bytesLoaded * -1641127417);
        ProgressBar missingY = new ProgressBar(-1);
        ProgressBar missingX = new ProgressBar(-1);
        // Counting restarts at zero after the previous count is saved.
        bytesLoaded = 0;
        for (int region = 0; region < 1306504609 * regionCount; region++) {
            byte[] data = collisionData[region];
            if (data != null) {
                int offsetX
                        = 64 * (regionKeys[region] >> 8) - 1288271395 * position.localX;
                int offsetY = (regionKeys[region] & 0xff) * 64
                        - -1358567155 * position.localY;
                if (this.state.isDynamic(1262933195)) {
                    offsetX = 10;
                    offsetY = 10;
                }
                int missing = AbstractInterfaceOverlay.drawCompressedTiles(worldCollision, data, offsetX, offsetY, 2047121349 * width,
                        height * -1199430641, missingX, missingY, (byte) 0);
                if (missing > 0) bytesLoaded += (-1016501321 * missing);
            }
            byte[] overlay = overlayData[region];
            if (null != overlay) {
                int offsetX
                        = ((regionKeys[region] >> 8) * 64 - 1288271395 * position.localX);
                int offsetY = (regionKeys[region] & 0xff) * 64
                        - -1358567155 * position.localY;
                if (this.state.isDynamic(720182640)) {
                    offsetX = 10;
                    offsetY = 10;
                }
                int missing = AbstractInterfaceOverlay.drawCompressedTiles(worldCollision, overlay, offsetX, offsetY,
                        width * 2047121349, height * -1199430641, missingX, missingY,
                        (byte) 0);
                if (missing > 0) bytesLoaded += (-1016501321 * missing);
            }
        }
        if ((bytesLoaded * -1641127417) > 0) {
            if (previousMissing == (bytesLoaded * -1641127417)) {
                // Same stall rule as tryLoadRegion: it fires once, at exactly 1000 past
                // loadStallCycle.
                if (0 != 794686119 * loadStallCycle
                        && (client.currentCycle * -637289197) - 794686119 * loadStallCycle == 1000) {
                    RegionHooks.reportStall(-909277453 * missingX.value,
                            (missingY.value * -909277453),
                            (bytesLoaded * -1641127417), (byte) 38);
                    RegionHooks.afterStallReport(27757320);
                }
            } else loadStallCycle = (client.currentCycle * -637289197) * 1535939863;
            // The peak only rises, so progress is measured against the worst count seen since the
            // last reset.
            if ((loadBudget * -683910123) < (bytesLoaded * -1641127417))
                loadBudget = bytesLoaded * -1052680021;
            loadState = RegionLoadState.DECODING;
            return false;
        }
        if (!this.isLocal && this.loadState != RegionLoadState.IDLE)
            ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, 278288030) + MarkupText.lineBreak + "(100%)",
                 true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, -1051885321);
        // COMPLETE is set before any scene object is built.
        loadState = RegionLoadState.COMPLETE;
        if (!this.isLocal && null != IndexedCache.curveOwner) IndexedCache.curveOwner.updateEffects((byte) 66);
        if (!this.isLocal) {
            for (int index = 0; index < 2048; index++) {
                Player player = client.players[index];
                if (null != player) player.sceneLink = null;
            }
            for (int index = 0; index < client.npcNodes.length; index++) {
                ObjectNode node = client.npcNodes[index];
                if (null != node) ((PlayerNpc) node.value).sceneLink = null;
            }
        }
        if (!this.isLocal)
            StringTriple.logoutCleanup(true, (byte) -1);

        if (!isLocal)
            RegionHooks.beforeRebuild((byte) -26);

        boolean hasOverlays = false;
        if (ClientState.settings.prayers.getValue((byte) -18) == 2) {
            for (int region = 0; region < 1306504609 * regionCount; region++) {
                if (null != overlayData[region] || textureData[region] != null) {
                    hasOverlays = true;
                    break;
                }
            }
        }
        int sceneFlags
                = (RegionHooks.sceneFlags(ClientState.settings.emotes.getValueFor(-1493925879), (byte) -90)
                * 1730086888);
        if (LinkList.dataFile.adjustsScene()) sceneFlags++;
        updateZoom(-1628815061);
        // The old scene and renderer are released before the new renderer is created.
        clearSceneAlt((byte) -76);
        renderer = new SceneData(LinkList.dataFile, 9, 4, width * 2047121349, height * -1199430641,
                sceneFlags, hasOverlays, (LinkList.dataFile.getFeatureLevel() > 0));
        renderer.useOverlayGround(false, 1937683677);

        renderer.setBuildMode(client.buildMode * -355744717, (byte) -17);
        if (0 != (client.buildMode * -355744717))
            renderer.setBuildHighlight(RegionHooks.buildHighlight, 34037);
        else
            renderer.setBuildHighlight(null, 34037);
        cameraState = new RegionCameraState();
        // Random in [-0.05, 0.05).
        scale = -0.05F + (float) (Math.random() / 10.0);
        scene = new Scene(renderer, worldCollision, 4, 2047121349 * width,
                height * -1199430641, false, tileFlagMap, animator);
        scene.init(917288958);
        scene.settingLevel = (ClientState.settings.reputation.getScaled(946065337)
                * 1458349237);
        scene.flagA = (ClientState.settings.prayers.getValue((byte) 104)
                == 2);
        scene.flagB = (ClientState.settings.tutorial.getAngle(-830573812)
                == 1);
        scene.flagC = (ClientState.settings.clan.getValue(1699787872) == 1);
        scene.flagD = (ClientState.settings.sounds.getState((byte) 69) == 1);
        if (!this.state.isDynamic(1018576228))
            loadLandscape(this.scene, this.landscapeData, 518738994);
        else
            loadDynamicLandscape(this.scene, this.landscapeData, -559149691);
        if (this.isLocal)
            sleepFor(50, 586299685);
        animator.removeTileOverlay(width * 2047121349 >> 4, height * -1199430641 >> 4, (byte) -121);
        animator.refreshTileAnimated(this, (byte) -11);
        // The overlay scene exists only when hasOverlays is true.
        if (hasOverlays) {
            renderer.useOverlayGround(true, 1694378495);
            pendingScene = new Scene(renderer, worldCollision, 1,
                    2047121349 * width, -1199430641 * height, true,
                    tileFlagMap, animator);
            pendingScene.init(443743618);
            pendingScene.settingLevel
                    = (ClientState.settings.reputation.getScaled(946065337)
                    * 1458349237);
            pendingScene.flagA
                    = (ClientState.settings.prayers.getValue((byte) 54)
                    == 2);
            pendingScene.flagB
                    = (ClientState.settings.tutorial.getAngle(856976810)
                    == 1);
            pendingScene.flagC
                    = (ClientState.settings.clan.getValue(1442811631) == 1);
            pendingScene.flagD = (ClientState.settings.sounds.getState((byte) 28) == 1);
            if (!this.state.isDynamic(327515629)) {
                loadLandscape(pendingScene, textureData, -983520595);
                if (!this.isLocal)
                    OutgoingPacketType.refreshComponents(true, 541607228);
            } else {
                loadDynamicLandscape(pendingScene, textureData, -559149691);
                if (!this.isLocal)
                    OutgoingPacketType.refreshComponents(true, -573343058);
            }
            pendingScene.linkPlane(0, this.scene.tiles[0], 868761447);
            pendingScene.buildGround(LinkList.dataFile, (int[][][]) null, -1832611881);
            renderer.useOverlayGround(false, 2134849774);
            if (this.isLocal)
                sleepFor(50, 586299685);
        }
        scene.buildGround(LinkList.dataFile, (hasOverlays ? pendingScene.tiles : (int[][][]) null),
                -1742675095);
        // Only the region-by-region layout can spawn NPCs from files.
        if (!this.state.isDynamic(-152031416)) {
            if (!this.isLocal) OutgoingPacketType.refreshComponents(true, 77871268);
            loadRegionLocations(scene, collisionData, -2084368828);
            if (null != underlayData)
                spawnObjects((byte) 114);
        } else {
            if (!this.isLocal) OutgoingPacketType.refreshComponents(true, 2143115463);
            loadDynamicLocations(this.scene, collisionData, 1966924655);
        }
        if (!this.isLocal) OutgoingPacketType.refreshComponents(true, 1656846730);
        scene.buildModels(LinkList.dataFile, (hasOverlays ? renderer.flatHeights[0] : null), null,
                296104455);
        if (this.isLocal) sleepFor(75,
                586299685);
        scene.finishBuild(LinkList.dataFile, false, 1157445264);
        if (this.isLocal)
            sleepFor(75, 586299685);
        if (!this.isLocal)
            OutgoingPacketType.refreshComponents(true, 4771087);
        if (hasOverlays) {
            renderer.useOverlayGround(true, 2070143294);
            if (!this.isLocal)
                OutgoingPacketType.refreshComponents(true, 2119699338);

            if (!this.state.isDynamic(269374255)) {
                loadRegionLocations(pendingScene,
                        overlayData,
                        -1510337132);
            } else {
                loadDynamicLocations(pendingScene, overlayData, 1930313454);
            }

            if (!this.isLocal)
                OutgoingPacketType.refreshComponents(true, 1297184812);

            pendingScene.buildModels(LinkList.dataFile, null, renderer.baseHeights[0], 885208517);
            pendingScene.finishBuild(LinkList.dataFile, true, 1477628018);

            if (!this.isLocal)
                OutgoingPacketType.refreshComponents(true, 1328630986);

            renderer.useOverlayGround(false, 1848218803);

            if (this.isLocal)
                sleepFor(50, 586299685);
        }

        scene.complete(1366847284);
        if (pendingScene != null)
            pendingScene.complete(1366847284);

        renderer.finishBuild(-1331320480);

        // A local loader waits for LinkList.dataFile to report ready before it swaps.
        if (this.isLocal) {
            Clock.currentTimeAdjusted();
            while (!LinkList.dataFile.isReady(265937224)) {
                sleepFor(1,
                        586299685);
            }
        }

        boolean swapped = false;
        // Same swap handshake as tryLoadRegion: wait on client.lockObject, take over client.worldMap, and notify
        // client.pauseLock at the end.
        if (this.isLocal) {
            // The current world map is captured before it is replaced.
            RegionLoader current = client.worldMap;
            swapState(current, (byte) -82);
            GroupEntryCache.cacheInstance.setScene(current, (byte) 7);
            swapped = true;
            Clock.currentTimeAdjusted();
            synchronized (client.lockObject) {
                client.isPaused = true;
                try {
                    client.lockObject.wait();
                } catch (InterruptedException interruptedexception) {
                    /* empty */
                }
            }
            // client.worldMap is reassigned only after the wait ends.
            client.worldMap = this;
            current.clearSceneAlt((byte) 7);
            notifyLocsAndPositions(19, (byte) -37);
            updateState((byte) 0);
        } else {
            IndexedCache.curveOwner.updateEffects((byte) 112);
            animator.applyTileColor(645706043);
            TextureSlotDefinition.clearCaches((short) 173);
        }

        // Every tile on all 4 planes is refreshed.
        for (int plane = 0; plane < 4; plane++) {
            for (int x = 0; x < width * 2047121349; x++) {
                for (int y = 0; y < height * -1199430641; y++) {
                    client.refreshTile(plane, x, y);
                }
            }
        }

        for (int index = 0; index < RegionHooks.refreshers.length; index++) {
            if (null != RegionHooks.refreshers[index])
                RegionHooks.refreshers[index].refresh(770581989);
        }

        NamedItemTable.updateViewMode(147650003);
        RegionHooks.afterViewUpdate(-1982485619);

        if ((RegionBounds.getDefaultSettings(181092441) == WindowMode.instanceA)
                && client.gameConnection.getRequest((byte) 59) != null
                && 19 == -990390625 * client.gameState) {
            OutgoingPacket message = RenderTarget.createPacket(OutgoingPacketType.type94, client.gameConnection.cipher,
                    1736322021);
            message.buffer.writeInt(1057001181, (byte) 29);
            client.gameConnection.pushSegment(message, 1766770054);
        }

        // The neighbour prefetch runs only in the region-by-region layout.
        if (!this.state.isDynamic(1357686046)) {
            int minRegionX
                    = (2067467351 * this.baseX - (2047121349 * width >> 4)) / 8;
            int maxRegionX
                    = ((2047121349 * width >> 4) + this.baseX * 2067467351) / 8;
            int minRegionY
                    = (this.baseY * -1850998563 - (height * -1199430641 >> 4)) / 8;
            int maxRegionY
                    = (-1850998563 * this.baseY + (-1199430641 * height >> 4)) / 8;
            for (int regionX = minRegionX - 1; regionX <= 1 + maxRegionX; regionX++) {
                for (int regionY = minRegionY - 1; regionY <= 1 + maxRegionY; regionY++) {
                    if (regionX < minRegionX || regionX > maxRegionX || regionY < minRegionY
                            || regionY > maxRegionY)
                        UrlStreamTask.archive.requestLoad(packCoords(regionX, regionY, (byte) -7),
                                -413096401);
                }
            }
        }
        // Maps the loading game states back, as tryLoadRegion does.
        if (13 == client.gameState * -990390625)
            ConnectionBase.setGameState(11, -281716265);
        else if ((client.gameState * -990390625)
                == 18)
            ConnectionBase.setGameState(2, -1029331770);
        else if ((-990390625 * client.gameState)
                == 10)
            ConnectionBase.setGameState(9, 1259931247);
        else if (5 == -990390625 * client.gameState)
            ConnectionBase.setGameState(15, 1434602175);
        else {
            ConnectionBase.setGameState(6, -1283824023);
            if (client.gameConnection.getRequest((byte) 53) != null) {
                OutgoingPacket message = RenderTarget.createPacket(OutgoingPacketType.type57, client.gameConnection.cipher, -411275816);
                client.gameConnection.pushSegment(message, 266226028);
            }
        }

        if (needsRebuild) {
            LocationDefinition.addChatLogLine(Long.toString(Clock.currentTimeAdjusted()
                    - (lastTime * -1724766123782269583L)),
                    -2043446746);
            needsRebuild = false;
        }

        // Only a loader that swapped notifies client.pauseLock.
        if (swapped) {
            synchronized (client.pauseLock) {
                client.pauseLock.notify();
            }
        }
        return true;
    }

    public RegionState getStateB() {
        return state;
    }

    public int[][] getTileHeightsE() {
        return tileHeights;
    }

    /**
     * Same two passes as loadLandscape.
     */
    void loadLandscapeC(Scene target, byte[][] data) {
        // Loops over data.length, the slot count the layout allocated.
        int length = data.length;
        for (int region = 0; region < length; region++) {
            byte[] landscape = data[region];
            if (null != landscape) {
                PacketBuffer buffer = new PacketBuffer(landscape);
                int regionX = regionKeys[region] >> 8;
                int regionY = regionKeys[region] & 0xff;
                int offsetX = 64 * regionX - position.localX * 1288271395;
                int offsetY = 64 * regionY - position.localY * -1358567155;
                if (!isLocal && IndexedCache.curveOwner != null) {
                    IndexedCache.curveOwner.updateEffects((byte) 109);
                }
                target.decodeTerrain(buffer, offsetX, offsetY, position.localX * 1288271395, -1358567155 * position.localY, 1573544489);
                target.decodeTerrainExtra(LinkList.dataFile, buffer, offsetX, offsetY, 2044468170);
            }
        }
        for (int region = 0; region < length; region++) {
            int offsetX = 64 * (regionKeys[region] >> 8) - 1288271395 * position.localX;
            int offsetY = 64 * (regionKeys[region] & 0xff) - position.localY * -1358567155;
            // Empty regions are filled only while the stored base y is under 800.
            if (data[region] == null && -1850998563 * baseY < 800) {
                if (!isLocal && null != IndexedCache.curveOwner) {
                    IndexedCache.curveOwner.updateEffects((byte) 70);
                }
                target.fillEmptyRegion(offsetX, offsetY, 64, 64, 2111401771);
            }
        }
    }

    /**
     * Same two passes as loadLandscape.
     */
    void loadLandscapeD(Scene target, byte[][] data) {
        // Same two passes as loadLandscape.
        int length = data.length;
        for (int region = 0; region < length; region++) {
            byte[] landscape = data[region];
            if (null != landscape) {
                PacketBuffer buffer = new PacketBuffer(landscape);
                int regionX = regionKeys[region] >> 8;
                int regionY = regionKeys[region] & 0xff;
                int offsetX = 64 * regionX - position.localX * 1288271395;
                int offsetY = 64 * regionY - position.localY * -1358567155;
                if (!isLocal && IndexedCache.curveOwner != null) {
                    IndexedCache.curveOwner.updateEffects((byte) 68);
                }
                target.decodeTerrain(buffer, offsetX, offsetY, position.localX * 1288271395, -1358567155 * position.localY, 612555076);
                target.decodeTerrainExtra(LinkList.dataFile, buffer, offsetX, offsetY, 2044468170);
            }
        }
        for (int region = 0; region < length; region++) {
            int offsetX = 64 * (regionKeys[region] >> 8) - 1288271395 * position.localX;
            int offsetY = 64 * (regionKeys[region] & 0xff) - position.localY * -1358567155;
            // Empty regions are filled only while the stored base y is under 800.
            if (data[region] == null && -1850998563 * baseY < 800) {
                if (!isLocal && null != IndexedCache.curveOwner) {
                    IndexedCache.curveOwner.updateEffects((byte) 84);
                }
                target.fillEmptyRegion(offsetX, offsetY, 64, 64, 1670664606);
            }
        }
    }

    void loadLandscape(Scene target, byte[][] data, int i) {
        try {
            // data.length is the slot count the layout allocated.
            int length = data.length;
            for (int region = 0; region < length; region++) {
                byte[] landscape = data[region];
                if (null != landscape) {
                    // Each region's file gets its own PacketBuffer, and decodeTerrainExtra
                    // continues on that same buffer after decodeTerrain.
                    PacketBuffer buffer = new PacketBuffer(landscape);
                    int regionX = regionKeys[region] >> 8;
                    int regionY = regionKeys[region] & 0xff;
                    // Region origin relative to the scene. Example: region x 50 with position x
                    // 3168 gives 3200 - 3168 = 32.
                    int offsetX = 64 * regionX - position.localX * 1288271395;
                    int offsetY = 64 * regionY - position.localY * -1358567155;
                    if (!isLocal && IndexedCache.curveOwner != null) {
                        IndexedCache.curveOwner.updateEffects((byte) 40);
                    }
                    // The origin is passed along with the region offset.
                    target.decodeTerrain(buffer, offsetX, offsetY, position.localX * 1288271395, -1358567155 * position.localY,
                            1514739145);
                    target.decodeTerrainExtra(LinkList.dataFile, buffer, offsetX, offsetY, 2044468170);
                }
            }
            // The second pass fills each region without data with target.fillEmptyRegion over its 64 × 64 tiles,
            // but only while the stored base y is under 800.
            for (int region = 0; region < length; region++) {
                int offsetX = 64 * (regionKeys[region] >> 8) - 1288271395 * position.localX;
                int offsetY = 64 * (regionKeys[region] & 0xff) - position.localY * -1358567155;
                if (data[region] == null && -1850998563 * baseY < 800) {
                    if (!isLocal && null != IndexedCache.curveOwner) {
                        IndexedCache.curveOwner.updateEffects((byte) 68);
                    }
                    target.fillEmptyRegion(offsetX, offsetY, 64, 64, 1895190950);
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.am(" + ')');
        }
    }

    /**
     * Same as loadDynamicLocations, including the 5 ms pause per chunk for a local loader.
     */
    void loadDynamicLocationsB(Scene target, byte[][] data) {
        // Same chunk loop as loadDynamicLocations.
        for (int plane = 0; plane < target.planeCount * -1925931827; plane++) {
            if (!isLocal) {
                IndexedCache.curveOwner.updateEffects((byte) 44);
            }
            for (int chunkX = 0; chunkX < width * 2047121349 >> 3; chunkX++) {
                for (int chunkY = 0; chunkY < -1199430641 * height >> 3; chunkY++) {
                    int flags = tileFlags[plane][chunkX][chunkY];
                    if (flags != -1) {
                        int sourcePlane = flags >> 24 & 3;
                        if (!target.overlay || sourcePlane == 0) {
                            int rotation = flags >> 1 & 3;
                            int sourceX = flags >> 14 & 0x3ff;
                            int sourceY = flags >> 3 & 0x7ff;
                            int key = sourceY / 8 + (sourceX / 8 << 8);
                            for (int region = 0; region < regionKeys.length; region++) {
                                if (regionKeys[region] == key && data[region] != null) {
                                    target.decodeChunkLocations(LinkList.dataFile, data[region], plane, chunkX * 8, chunkY * 8, sourcePlane,
                                            8 * (sourceX & 7), 8 * (sourceY & 7), rotation, (byte) 2);
                                    break;
                                }
                            }
                        }
                    }
                    // The 5 ms pause runs once per chunk.
                    if (isLocal) {
                        sleepFor(5, 586299685);
                    }
                }
            }
        }
    }

    /**
     * Same as loadDynamicLocations.
     */
    void loadDynamicLocationsC(Scene target, byte[][] data) {
        // Same chunk loop as loadDynamicLocations.
        for (int plane = 0; plane < target.planeCount * -1925931827; plane++) {
            if (!isLocal) {
                IndexedCache.curveOwner.updateEffects((byte) 12);
            }
            for (int chunkX = 0; chunkX < width * 2047121349 >> 3; chunkX++) {
                for (int chunkY = 0; chunkY < -1199430641 * height >> 3; chunkY++) {
                    int flags = tileFlags[plane][chunkX][chunkY];
                    if (flags != -1) {
                        int sourcePlane = flags >> 24 & 3;
                        if (!target.overlay || sourcePlane == 0) {
                            int rotation = flags >> 1 & 3;
                            int sourceX = flags >> 14 & 0x3ff;
                            int sourceY = flags >> 3 & 0x7ff;
                            int key = sourceY / 8 + (sourceX / 8 << 8);
                            for (int region = 0; region < regionKeys.length; region++) {
                                if (regionKeys[region] == key && data[region] != null) {
                                    target.decodeChunkLocations(LinkList.dataFile, data[region], plane, chunkX * 8, chunkY * 8, sourcePlane,
                                            8 * (sourceX & 7), 8 * (sourceY & 7), rotation, (byte) 98);
                                    break;
                                }
                            }
                        }
                    }
                    // The 5 ms pause runs once per chunk.
                    if (isLocal) {
                        sleepFor(5, 586299685);
                    }
                }
            }
        }
    }

    /**
     * Same rules as spawnObjects.
     */
    void spawnObjectsC() {
        // underlayData must be non-null here.
        int length = underlayData.length;
        for (int region = 0; region < length; region++) {
            if (underlayData[region] != null) {
                int slot = -1;
                for (int known = 0; known < client.spawnRegionCount * 878664497;
                     known++) {
                    if (client.spawnRegionKeys[known] == regionKeys[region]) {
                        slot = known;
                        break;
                    }
                }
                if (-1 == slot) {
                    client.spawnRegionKeys[878664497 * client.spawnRegionCount]
                            = regionKeys[region];
                    slot = (client.spawnRegionCount -= 445506095) * 878664497 - 1;
                }
                PacketBuffer rsbuffer = new PacketBuffer(underlayData[region]);
                // index restarts at 0 for every region.
                int index = 0;
                while ((-1122588973 * rsbuffer.position)
                        < underlayData[region].length && index < 511
                        && (client.npcIndexCount * -640536251 < 1023)) {
                    int key = slot | index++ << 6;
                    int coords = rsbuffer.readUnsignedShort(-1378506107);
                    int tile_height = coords >> 14;
                    int tile_down = coords >> 7 & 0x3f;
                    int tile_right = coords & 0x3f;
                    int tile_down_abs = tile_down + ((regionKeys[region] >> 8)
                            * 64 - 1288271395 * position.localX);
                    int tile_right_abs
                            = (regionKeys[region] & 0xff) * 64
                            - position.localY * -1358567155 + tile_right;
                    Widget type = AnimationLoader.npcTypes.get(rsbuffer.readUnsignedShort(-1743215111), (byte) -81);
                    if (null == (ObjectNode) client.npcList.takeByKey(key)
                            && ((type.behaviour & 1) > 0) && (tile_down_abs >= 0)
                            && (type.size * -1021167853 + tile_down_abs
                            < width * 2047121349) && (tile_right_abs >= 0)
                            && (tile_right_abs + -1021167853 * type.size
                            < -1199430641 * height)) {
                        PlayerNpc npc = new PlayerNpc(renderer);
                        npc.serverIndex = key * -1480464741;
                        ObjectNode node = new ObjectNode(npc);
                        client.npcList.putNode(node, key);
                        client.npcNodes[(client.npcCount -= 2035991863)
                                * 1729232761 - 1]
                                = node;
                        client.npcIndices[(client.npcIndexCount += 622901645)
                                * -640536251 - 1]
                                = key;
                        npc.updateCycle = 2089989183 * client.currentCycle;
                        npc.setDefinitionSilent(type, (byte) 127);
                        npc.setFootprint(-1021167853 * npc.definition.size, -188061464);
                        npc.yawTurnSpeed = 1162514241 * (-358323841 * npc.definition.rotationSpeed << 3);
                        npc.setYawWithFlag(npc.definition.renderMode.resolveWith(-1299071254)
                                .getId((byte) 31) << 11 & 0x3fff, true,
                                -1570324492);
                        npc.teleportTo(tile_height, tile_down_abs, tile_right_abs, true,
                                npc.getFootprintSizeB((byte) 64), (byte) -8);
                    }
                }
            }
        }
    }

    /**
     * Unwrapped twin of sleepFor.
     */
    void sleepForC(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException interruptedexception) {
            /* empty */
        }
    }

    /**
     * Pops 4 ints: bp, then bg, then by chosen by whether the third is 1, then gf, which is true
     * only when the fourth is 1.
     */
    static final void setFrame(ObjectDef component, FrameSet context, ScriptState executor, byte b) {
        try {
            // The reads below use offsets 0 to 3 from the lowered pointer: model id, size scale,
            // model type choice and the flag.
            executor.intStackPointer -= 666577468;
            component.modelId = 338364161 * executor.intStack[699208815 * executor.intStackPointer];
            component.sizeScaleA = executor.intStack[executor.intStackPointer * 699208815 + 1] * -610979059;
            // Only exactly 1 selects the first model type value; any other int selects the second.
            if (1 == executor.intStack[executor.intStackPointer * 699208815 + 2]) {
                component.modelType = -127306263;
            } else {
                component.modelType = -1544816888;
            }
            if (executor.intStack[executor.intStackPointer * 699208815 + 3] == 1) {
                component.flagI = true;
            } else {
                component.flagI = false;
            }
            // StringPair.getStatEntry runs only when component.childIndex reads -1 and context.flag is false.
            if (-851493573 * component.childIndex == -1 && !context.flag) {
                StringPair.getStatEntry(component.id * 766496395, -719165934);
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.if(" + ')');
        }
    }

    /**
     * Pushes 1 and sets executor.o when a target of kind 7 names an existing player slot; pushes 0
     * otherwise.
     */
    static final void isVisibleCheck(ScriptState executor, byte b) {
        try {
            TimeRange target = Kind.getDefaultWidgetLayer(833425330);
            // Only targets whose item category is 7 are looked at.
            if (ConfigReloader.getItemCategory(target, -767689134) == 7) {
                // The target's end ticks, truncated to int, serve as the player index.
                int index = (int) target.getEndTicksChecked(1541547986);
                // The upper bound on index is inclusive.
                if (index >= 0 && index <= -1022106177 * MobSyncDecoder.highPriorityCount) {
                    Player player = client.players[index];
                    if (player != null) {
                        // location is set only together with the push of 1; the push of 0 leaves
                        // it as it was.
                        executor.location = player;
                        executor.intStack[(executor.intStackPointer -= 907097457) * 699208815 - 1] = 1;
                        return;
                    }
                }
            }
            executor.intStack[(executor.intStackPointer -= 907097457) * 699208815 - 1] = 0;
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.wu(" + ')');
        }
    }

    static final void runViewport(ScriptState executor, int i) throws EmptyException {
        try {
            // Three ints are popped: width, height and distance, read at offsets 0, 1 and 2.
            executor.intStackPointer -= 1573674925;
            int viewWidth = executor.intStack[executor.intStackPointer * 699208815];
            int viewHeight = executor.intStack[1 + 699208815 * executor.intStackPointer];
            int distance = executor.intStack[executor.intStackPointer * 699208815 + 2];
            // Field of view from size and distance is 2 × atan(size / 2 / distance). Example:
            // width 512 at distance 256 gives 2 × atan(1) ≈ 1.571 radians. Because the division is
            // in float, a zero distance gives π for a non-zero size and NaN for a zero size, not
            // an exception.
            float horizontal = (float) (2.0 * Math.atan(viewWidth / 2.0F / distance));
            float vertical = (float) (2.0 * Math.atan(viewHeight / 2.0F / distance));
            // Both angles go to SceneLoader.renderer.setPitchRangeChecked, horizontal first.
            SceneLoader.renderer.setPitchRangeChecked(horizontal, vertical, (byte) 39);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ajd(" + ')');
        }
    }

    static final void getTextValue(ScriptState executor, int i) {
        try {
            // Pops group and child; only the group is checked before the child is indexed.
            executor.intStackPointer -= -1814194914;
            int group = executor.intStack[executor.intStackPointer * 699208815];
            int child = executor.intStack[1 + 699208815 * executor.intStackPointer];
            // Pushes an empty string rather than null when the group or its text is missing. An
            // out-of-range child throws.
            if (null == PackedBitsChange.scriptContexts[group]) {
                executor.objectStack[(executor.objectStackPointer += 1241736361) * 157384601 - 1] = "";
            } else {
                String text = PackedBitsChange.scriptContexts[group].frames[child].description;
                if (text == null) {
                    executor.objectStack[(executor.objectStackPointer += 1241736361) * 157384601 - 1] = "";
                } else {
                    executor.objectStack[(executor.objectStackPointer += 1241736361) * 157384601 - 1] = text;
                }
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.aqn(" + ')');
        }
    }

    public static PackedCoord obtainPooled(int size, boolean flag, int i) {
        try {
            synchronized (PackedCoord.pool) {
                // With the pool empty, a new PackedCoord is built. Otherwise the top pooled entry is
                // reinitialised with size and flag and handed out. The whole step holds the PackedCoord.pool
                // lock.
                if (0 == PackedCoord.poolSize * -189165983) {
                    return new PackedCoord(size, flag);
                }
                // poolSize drops first and the entry at the new size is reset and returned, so the
                // pool is used as a stack.
                PackedCoord.pool[(PackedCoord.poolSize -= 1473222049) * -189165983].setPackedAt(size, flag, (byte) 43);
                return PackedCoord.pool[-189165983 * PackedCoord.poolSize];
            }
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.x(" + ')');
        }
    }

    static final void runSetFlag(ObjectDef component, FrameSet context, ScriptState executor, int i) {
        try {
            // Pops one int; the flag is true only for exactly 1.
            component.castsShadow = executor.intStack[(executor.intStackPointer -= -907097457) * 699208815] == 1;
            // markVisibleWidget runs after the flag is stored.
            SlotTable.markVisibleWidget(component, -695860602);
        } catch (RuntimeException runtimeexception) {
            throw GameThread.wrap(runtimeexception, "ow.ep(" + ')');
        }
    }

    void clearRegions(int dummy) {
		throw new IllegalStateException("RegionLoader.clearRegions: what it does is not in the tree");
    }
}
