import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MinimapController extends CameraOffsetHolder {

    /**
     * When true, stage 10 of updateMinimap ignores the player's position and centres on the
     * pending target pair or on the area's default point. setMinimapTarget sets it, and stage 10
     * clears it only in the branch that consumes a pending target.
     */
    static boolean targetLocked;
    /**
     * keyCodeFirst, keyCodeSecond and keyCodeThird are the three codes recognised by getKeyState
     * and setKeyState. Any other code is reported as -1 or rejected with false.
     */
    static int keyCodeFirst;
    static int keyCodeSecond;
    /**
     * Caps the divisor tickZoomAndScroll uses to shorten each scroll step toward the pending
     * target. A larger value gives smaller steps and a slower glide, while a distance shorter than
     * it is covered one unit per tick.
     */
    static int scrollSmoothing;
    /**
     * Starting value from which the static block derives cacheLifetime. cacheLifetime is what
     * every new or restarted highlight timer copies into slotA.
     */
    public static int defaultLifetimeBase;
    /**
     * Created with size 8 in the static block and emptied together with primaryCache by
     * resetMinimapCaches. resetMinimapState leaves it untouched.
     */
    public static CacheTable secondaryCache;
    /**
     * Progress of the staged load in updateMinimap. Every panel, overview and lookup method treats
     * a reading below 100 as not loaded yet, and resetMinimapState sets it back to 0 so the next
     * updateMinimap call starts from the first stage.
     */
    public static int loadStage;
    /**
     * Gates the hover test at the end of tickZoomAndScroll. While false, no menu entries or hover
     * control events are raised from labelBoxes, and no object's enabled flag changes there.
     */
    static boolean showObjectLabels;
    /**
     * When true, drawMapObjects still clears the hit-box list but draws no objects, so nothing on
     * the map can be hovered until it is false again.
     */
    public static boolean hideMapObjects;
    /**
     * pendingTargetX and pendingTargetY hold a scroll destination relative to originX and originY.
     * setPendingOffset sets them, tickZoomAndScroll moves the view centre toward them step by
     * step, and every direct camera jump resets them.
     */
    static int pendingTargetY;
    /**
     * Fallback for zoomLevel, used by the static block and by setDefaultZoom when it is given a
     * value below 1.
     */
    public static int defaultZoom;
    /**
     * With pendingObjectId, forms the pair passed to activeRegion.tryPaintHit2Alt at stage 10 to
     * pick the starting view centre. It is used only when both values read other than -1 and is
     * reset right after use.
     */
    static int pendingTargetIndex;
    public static boolean minimapVisible;
    /**
     * Label renderers in 3 rows by 4 columns. selectSizeTier picks the row from a size tier and
     * the column from the target zoom. The stage reading 70 or more fills each cell from the font
     * id in the matching cell of regionTable.table.
     */
    static MarkupTextRenderer[][] textRendererGrid;
    /**
     * Metric fonts matching textRendererGrid cell for cell. Both cells of a pair must be non-null
     * before loading can finish. selectSizeTier always reads the same cell from both grids, so
     * text is measured with the font that draws it.
     */
    static BitmapFont[][] bitmapFontGrid;
    /**
     * The label font chosen by selectSizeTier from the two grids for the current zoom.
     */
    static MarkupTextRenderer labelFont;
    /**
     * Hit boxes of the labels drawn this frame (rebuilt by the draw methods), tested by the click and
     * hover code.
     */
    static LinkedNodeList labelBoxes;
    /**
     * The whole map drawn once at the overview panel's size (drawMinimapPanel); cleared on reset.
     */
    static SpriteRenderer overviewSprite;
    /**
     * The region last found under the player by updateSelectedTarget.
     */
    static GroundOverlay lastRegion;
    // The world-map defaults config (003 ScriptDecoder: font id grid table, default area ticks, label colour delay).
    static ScriptDecoder regionTable;
    // The world-map areas by id (GroundOverlay, as GroundOverlay.loadFromArchive builds them); filled by the
    // world-map area loader, which is not in the tree.
    static CacheTable regions;

    /**
     * The world-map area with that id (null when the table has none).
     */
    static GroundOverlay findRegionById(int id) {
        // The int id is widened to long because regions is looked up with long keys. An id with no
        // entry yields null, which callers must allow for.
        return (GroundOverlay) regions.takeByKey((long) id);
    }

    /**
     * Makes the area with that id the active one (setMinimapTarget compares activeRegion before and after).
     */
    static void setSelectedRegion(int id) {
        // An id unknown to regions leaves activeRegion null. updateMinimap then returns at once on
        // every call, and the panels stay on their loading bar.
        activeRegion = findRegionById(id);
    }

    // The map's own steps that no file of the tree holds (the 001 copy MapSceneState calls them
    // clearAreas, buildAreas, prepareLighting, buildMap, initStaticElements, renderMap,
    // collectVisibleElements, findAreaAt, setCurrentArea and leaves them undeclared too); each throws.

    static void resetCache() {
        throw new IllegalStateException("MinimapController.resetCache: dropping the map's areas is not in the tree");
    }

    static void initMapData() {
        throw new IllegalStateException("MinimapController.initMapData: building the map's areas is not in the tree");
    }

    static void setCameraOffset(ConfigCache config, int lightX, int lightY) {
        throw new IllegalStateException("MinimapController.setCameraOffset: the map's light set-up is not in the tree");
    }

    static boolean processRebuild(RenderToolkit renderContext, int lightX, int lightY, boolean incremental) {
        throw new IllegalStateException("MinimapController.processRebuild: building the map is not in the tree");
    }

    static void loadStaticElements() {
        throw new IllegalStateException("MinimapController.loadStaticElements: setting up the static elements is not in the tree");
    }

    static void applyRenderFlags(RenderToolkit renderContext, boolean first, boolean second, boolean members, boolean overview) {
        throw new IllegalStateException("MinimapController.applyRenderFlags: drawing the map is not in the tree");
    }

    static LinkedNodeList buildEntities(RenderToolkit renderContext) {
        throw new IllegalStateException("MinimapController.buildEntities: collecting the visible elements is not in the tree");
    }

    static boolean isLabelVisible(int x, int y) {
        throw new IllegalStateException("MinimapController.isLabelVisible: the label test is not in the tree");
    }

    static GroundOverlay findRegionAt(int x, int y) {
        throw new IllegalStateException("MinimapController.findRegionAt: finding the area at a tile is not in the tree");
    }

    static boolean shouldRebuild(GroundOverlay region) {
        throw new IllegalStateException("MinimapController.shouldRebuild: switching to an area is not in the tree");
    }
    /**
     * Metric font chosen together with labelFont by selectSizeTier. drawMapObjectLabel and
     * drawObjectName use it to measure label height and widest line, wrapping at
     * CacheFileHolder.canvasPreferredWidth.
     */
    static BitmapFont labelMetrics;
    /**
     * Highlight timers keyed by an object's seed, created or restarted by putObjectLabel. Drawing
     * code looks here first, before falling back to the category map.
     */
    static HashMap labelsByObject;
    /**
     * Highlight timers keyed by a definition's category, created by putLocLabel. They are
     * consulted only when labelsByObject has no entry for the object's own seed, so a per-object
     * timer overrides its category's.
     */
    static HashMap labelsByLoc;
    /**
     * Copied into slotA of each new or restarted timer. tickZoomAndScroll steps slotA at the end
     * of each period and removes the timer once it reads 1 or less, so this acts as the number of
     * periods a highlight lasts.
     */
    static int cacheLifetime;
    /**
     * Starts at 0. It is compared before the other two codes in getKeyState and setKeyState, so if
     * two configured codes coincide the third state is the one read and written.
     */
    static int keyCodeThird = 0;
    /**
     * When true, timers whose slotA is used up are restarted for another period instead of being
     * removed, so highlights keep flashing.
     */
    static boolean labelPersistence;
    /**
     * Emptied only by resetMinimapCaches, not by resetMinimapState, so its entries survive a
     * change of area made through setMinimapTarget.
     */
    public static CacheTable primaryCache;
    static int pendingTargetX;
    static int pendingObjectId;
    /**
     * Cursor over mapObjects shared by the selectable-target methods. findNearestTarget or
     * findSelectableTarget re-attaches it and takes the first node, and nextSelectableTarget
     * continues from there, so one of the first two must run before a walk.
     */
    static LinkedNodeListIterator targetIterator;
    /**
     * Serves as the highlight period. putObjectLabel, putLocLabel and the tick reload slotB from
     * it, and every alpha formula for glows and overview dots divides by it.
     */
    static int zoomLevel;
    public static boolean minimapActive;
    public static boolean minimapDirty;
    /**
     * Stored by setKeyState. The panel methods pass the negations of keyStateFirst and
     * keyStateSecond as the first two flags of applyRenderFlags, so setting either state turns the
     * matching flag off; keyStateThird is only reported back by getKeyState.
     */
    static boolean keyStateFirst;
    static boolean keyStateSecond;
    static boolean keyStateThird;

    static {
        // Sets every default in one place. The 3 × 4 grid sizes chosen here must agree with the
        // loops in updateMinimap, clearMinimapCaches and resetMinimapCaches and with
        // selectSizeTier's index ranges.
        keyCodeFirst = 544592171;
        keyCodeSecond = 1948761210;
        scrollSmoothing = 1629231624;
        defaultLifetimeBase = 1602965217;
        defaultZoom = -1770477246;
        loadStage = 0;
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        showObjectLabels = false;
        pendingObjectId = 669755777;
        pendingTargetIndex = -23022007;
        targetLocked = false;
        textRendererGrid = new MarkupTextRenderer[3][4];
        bitmapFontGrid = new BitmapFont[3][4];
        // Plain HashMaps keyed by boxed int ids. The tick removes expired entries through their
        // entry-set iterators.
        labelsByObject = new HashMap<>();
        labelsByLoc = new HashMap<>();
        // cacheLifetime and zoomLevel are derived from the two base defaults, so setDefaultZoom
        // can restore zoomLevel to the same starting value later.
        cacheLifetime = defaultLifetimeBase * 976301471;
        zoomLevel = -744020447 * defaultZoom;
        labelPersistence = false;
        hideMapObjects = false;
        primaryCache = new CacheTable(8);
        secondaryCache = new CacheTable(8);
        // The iterator starts over an empty list and stays so until findNearestTarget or
        // findSelectableTarget attaches it to mapObjects.
        targetIterator = new LinkedNodeListIterator(new LinkedNodeList());
        minimapDirty = false;
        minimapActive = false;
        minimapVisible = false;
        keyStateFirst = false;
        keyStateSecond = false;
        keyStateThird = false;
    }

    /**
     * Draws the main map panel inside its clip rectangle. While the stage reads below 100 it shows
     * a loading bar; after that it shows the map around the view centre at zoomFactor and, if
     * enabled, a debug readout. The view bounds it stores are what drawMinimapOverview outlines,
     * so the overview's rectangle reflects the latest call of this method or one of its copies.
     */
    static void drawMinimapPanel(RenderToolkit renderContext, int x, int y, int width, int height) {
        // Clipping to the panel keeps the black fill and the map render from spilling outside
        // x..x+width, y..y+height.
        renderContext.setClip(x, y, x + width, height + y);
        if (loadStage * 2059861179 < 100) {
            // The 304 × 34 frame is centred on barLeft, and the inner bar starts 2 px inside it at
            // barLeft − 150 with height 30 and a width derived from loadStage. Example: a 500 ×
            // 300 panel at (0, 0) gives barLeft 250, a frame from 98 to 402 and barY 150 − 18 − 20
            // = 112.
            int gap = 20;
            int barLeft = x + width / 2;
            int barY = (height / 2) + y - 18 - gap;
            renderContext.fillRect(x, y, width, height, -16777216, 0);
            // The frame uses accentPalette, the bar colourPalette and the loading text
            // highlightPalette, all at the same client.colorIndex, so the three colours change
            // together.
            renderContext.drawRect(barLeft - 152, barY, 304, 34, client.accentPalette[(client.colorIndex * -1630892157)].getRGB(), 0);
            renderContext.fillRect(barLeft - 150, 2 + barY, 1884616241 * loadStage, 30, client.colourPalette[client.colorIndex * -1630892157].getRGB(), 0);
            // The loading text is centred horizontally on barLeft, 20 px below the frame's top.
            MinimapHints.b12Font.drawCenteredTextPlain(LocalizedText.LOADING_TEXT.get(TextUtil.language, -1124725135), barLeft, barY + gap, client.highlightPalette[(client.colorIndex * -1630892157)].getRGB(), -1, -1460439279);
        } else {
            // Half-extents of the view in map units. A 512-pixel-wide panel at zoom factor 8
            // covers 64 units either side of the centre, 128 in all, so each map unit spans 4
            // pixels; the stored width below is that full span.
            int drawnWidth = (int) (width / zoomFactor);
            int drawnHeight = (int) (height / zoomFactor);
            int xCorrected = RsaHandshakeReader.loadStatus * -313088529 - drawnWidth;
            // The screen's top edge maps to the larger map Y (centre + drawnHeight) and its bottom
            // to the smaller, because map Y grows upward while screen Y grows downward.
            int yCorrected = RequirementCondition.sharedCounter * -1888241149 + drawnHeight;
            int x2Corrected = RsaHandshakeReader.loadStatus * -313088529 + drawnWidth;
            int y2Corrected = RequirementCondition.sharedCounter * -1888241149 - drawnHeight;
            // Stores the view's left edge, bottom edge, full width and full height in shared
            // fields. drawMinimapOverview scales these back into the overview's view rectangle.
            ObjectModelCache.counter = 1675670315 * (RsaHandshakeReader.loadStatus * -313088529 - drawnWidth);
            CameraOffsetHolder.viewBottom = (RequirementCondition.sharedCounter * -1888241149 - drawnHeight) * 2069566035;
            NativeLoader.cursorRow = (int) (width * 2 / zoomFactor) * 1006943087;
            CameraOffsetHolder.viewHeight = (int) (2 * height / zoomFactor) * -213123823;
            // The main view renders through mainBuffer, while the overview switches activeBuffer
            // to miniBuffer. The buffer is chosen before setViewport and applyRenderFlags, which
            // this method calls next.
            activeBuffer = mainBuffer;
            // Map corners are shifted by the origin into world coordinates. The screen rectangle
            // runs from (x, y) to (x + width, y + height + 1), one row past the panel's bottom.
            setViewport(originX + xCorrected, yCorrected + originY, originX + x2Corrected, originY + y2Corrected, x, y, x + width, 1 + (y + height));
            // Flags: the first two are true unless keyStateFirst or keyStateSecond is set, the
            // third is client.worldMembers, and the last is false for the main view (the overview
            // passes true).
            applyRenderFlags(renderContext, !keyStateFirst, !keyStateSecond, client.worldMembers, false);
            // Elements gathered by buildEntities for this view go to
            // TargetSceneRenderer.updateEntities after the map itself is drawn, so they appear
            // over it.
            TargetSceneRenderer.updateEntities(renderContext, buildEntities(renderContext), 0, 0, 791245122);
            if (client.showDebugOverlay) {
                int nextY = x + width - 5;
                int frameY = y + height - 8;
                MinimapHints.p12Font.drawRightAlignedColoured("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", nextY, frameY, 16776960, -1, (byte) -9);
                frameY = frameY - 15;
                Runtime runtime = Runtime.getRuntime();
                // Used heap is totalMemory minus freeMemory, divided by 1024 to get kilobytes
                // before the int cast.
                int usedMemoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int memoryColour = 16776960;
                if (usedMemoryKb > 65536) {
                    memoryColour = 16711680;
                }
                MinimapHints.p12Font.drawRightAlignedColoured("Mem:" + usedMemoryKb + "k", nextY, frameY, memoryColour, -1, (byte) 69);
                frameY = frameY - 15;
            }
            mainBuffer.expireBefore(5, -1367233312);
        }
    }

    /**
     * Converts world coordinates to origin-relative ones for tickZoomAndScroll, which then scrolls
     * over several ticks instead of jumping. Example: with originX 3200, x = 3264 gives a target
     * of 64.
     */
    public static void setPendingOffset(int x, int y) {
        pendingTargetX = (x - originX) * -1940257183;
        pendingTargetY = -320909135 * (y - originY);
    }

    /**
     * Returns 1 or 0 for a recognised key code and −1 for any other, so a caller can tell off from
     * not a key this class tracks.
     */
    public static int getKeyState(int keycode) {
        if (keycode == keyCodeThird * -102363169) {
            return keyStateThird ? 1 : 0;
        } else if (keyCodeFirst * -1064278653 == keycode) {
            return keyStateFirst ? 1 : 0;
        } else if (-2142033643 * keyCodeSecond == keycode) {
            return keyStateSecond ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns the controller to an unloaded state so that the next updateMinimap starts over for
     * the current activeRegion. It drops hit boxes, map objects, static elements, both buffers'
     * contents and the overview raster, and cancels any pending scroll. activeRegion, lastRegion
     * and the fonts in both grids are kept, so a reload skips fetching fonts again.
     */
    static void resetMinimapState() {
        // labelBoxes stays null until stage 10 creates a new list. tickZoomAndScroll skips its
        // hover test while it is null.
        labelBoxes = null;
        loadStage = 0;
        pendingLoads = 0;
        CacheLoadTask.spriteCache = null;
        resetCache();
        mapObjects.clearAll(-460901826);
        staticElements = null;
        mainBuffer.reset(1873171846);
        miniBuffer.reset(1873171846);
        // Clearing overviewSprite forces drawMinimapOverview to render the whole map again once
        // loading finishes.
        overviewSprite = null;
        // Stores the same reset pair as the camera-jump methods, so no old scroll target carries
        // over into the next area.
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        // Each store is null-checked because it may not exist before the first load. Caches shrink
        // back to 128/64, 64/64, 256 and 64; stage 10 grows them to 1024/256, 256/256, 4096 and
        // 256 while a map is loaded.
        if (null != objectDefinitions) {
            objectDefinitions.clearCaches(-2118865326);
            objectDefinitions.resizeCachesAndTag(128, 64, -1187962282);
        }
        if (null != sceneGraph) {
            sceneGraph.resizeCachesWithFlag(64, 64, 316895916);
        }
        if (sceneGrid != null) {
            sceneGrid.resizeDefinitionCacheE(256, (short) 2195);
        }
        SortOrder.regionObject.replaceCache(64, 1295783466);
    }

    /**
     * Same steps as resetMinimapState; only the trailing pass-through arguments differ.
     */
    static void resetMinimapStateB() {
        labelBoxes = null;
        loadStage = 0;
        pendingLoads = 0;
        CacheLoadTask.spriteCache = null;
        resetCache();
        mapObjects.clearAll(981454654);
        staticElements = null;
        mainBuffer.reset(1873171846);
        miniBuffer.reset(1873171846);
        overviewSprite = null;
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        if (null != objectDefinitions) {
            objectDefinitions.clearCaches(-1035166052);
            objectDefinitions.resizeCachesAndTag(128, 64, -1187962282);
        }
        if (null != sceneGraph) {
            sceneGraph.resizeCachesWithFlag(64, 64, -306420235);
        }
        if (sceneGrid != null) {
            sceneGrid.resizeDefinitionCacheE(256, (short) -22112);
        }
        SortOrder.regionObject.replaceCache(64, 1899978525);
    }

    /**
     * Same lookup as getKeyState, with the same order of codes.
     */
    public static int getKeyStateB(int keycode) {
        if (keycode == keyCodeThird * -102363169) {
            return keyStateThird ? 1 : 0;
        } else if (keyCodeFirst * -1064278653 == keycode) {
            return keyStateFirst ? 1 : 0;
        } else if (-2142033643 * keyCodeSecond == keycode) {
            return keyStateSecond ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * Starts a walk over mapObjects by re-attaching targetIterator and taking its first node. That
     * node is returned if its definition exists, is shown on the world map and passes
     * matchesConditionsAlt; otherwise the result comes from RecordDefinition.findActiveEntry. Null
     * is returned when there is no object list or iterator, or the list is empty.
     */
    public static SeededNode findNearestTarget() {
        if (null == mapObjects || targetIterator == null) {
            return null;
        }
        targetIterator.attachWithFlag(mapObjects, (byte) -1);
        SeededNode nearestTarget = (SeededNode) targetIterator.first((byte) -8);
        if (nearestTarget == null) {
            return null;
        }
        // The definition is found by the node's seed, the same key used by every drawing and hover
        // method.
        MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(nearestTarget.seed * -1984453913, 601298924);
        if (objectDefinition != null && objectDefinition.shownOnWorldMap && objectDefinition.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) 10435)) {
            return nearestTarget;
        }
        return RecordDefinition.findActiveEntry(1754445585);
    }

    /**
     * Turns a point (x, y), relative to the top-left of a width × height overview panel, into a
     * view centre. The map is fitted into the panel with its aspect kept, the letterbox margin is
     * subtracted, and Y is flipped because map Y grows upward. Example: a 640 × 320 map in a 200 ×
     * 200 panel fits as 200 × 100 with 50 px above; the point (100, 100) gives focusY 50 and a
     * centre of (320, 160).
     */
    static void setCameraFromScreen(int x, int y, int width, int height) {
        float scale = ((float) mapHeight) / mapWidth;
        int packWidth = width;
        int packHeight = height;
        // A ratio below 1 means the map is wider than tall, so the full panel width is used and
        // the height shrinks; otherwise the full height is used and the width shrinks.
        if (scale < 1.0F) {
            packHeight = (int) (width * scale);
        } else {
            packWidth = (int) (height / scale);
        }
        int focusX = x - ((width - packWidth) / 2);
        int focusY = y - ((height - packHeight) / 2);
        // Multiplying before dividing keeps precision: focusX × mapWidth / packWidth turns panel
        // pixels into map units before the int division truncates.
        RsaHandshakeReader.loadStatus = focusX * mapWidth / packWidth * 2134321423;
        RequirementCondition.sharedCounter = -1234812757 * (mapHeight - focusY * mapHeight / packHeight);
        // Cancels any pending scroll so the tick does not pull the view away from the new centre.
        // ModelWidget.clampScroll then runs, as after every direct change of the centre in this
        // class.
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -2);
    }

    /**
     * Advances loading of activeRegion by at most one stage body per call and must be called
     * repeatedly until loadStage reads 100. It returns at once when loading is done or no area is
     * selected. A stage either finishes and stores the next stage value, or returns early to retry
     * on the next call, so no call waits for data.
     */
    static final void updateMinimap(RenderToolkit renderContext, ConfigCache configCache) {
        if (100 == loadStage * 2059861179) {
            return;
        }
        if (activeRegion == null) {
            return;
        }
        Clock.currentTimeAdjustedCopy();
        Clock.currentTimeAdjustedCopy();
        if (loadStage * 2059861179 < 10) {
            for (int rowIndex = 0; rowIndex < textRendererGrid.length; rowIndex++) {
                for (int columnIndex = 0; columnIndex < textRendererGrid[rowIndex].length; columnIndex++) {
                    // Both font stores drop the 3 × 4 entries before the region loads, so the font
                    // stage fetches fresh copies. The loop takes its bounds from textRendererGrid,
                    // so regionTable.table must be at least that large.
                    ArchiveSlots.models.requestLoad(regionTable.table[rowIndex][columnIndex], 246743733);
                    Location.indexedArchive.requestLoad(regionTable.table[rowIndex][columnIndex], -828932139);
                }
            }
            // Until the area's named file group is fully present, loadStage is derived from
            // getNamedFileCount divided by 10 and the call returns; the check repeats on the next
            // call.
            if (!resourceStore.isNamedGroupLoaded(activeRegion.name, -1978194215)) {
                loadStage = (resourceStore.getNamedFileCount(activeRegion.name, (byte) 1) / 10 * 1393158259);
                return;
            } else {
                // With the group present, the stage is stored here. The stage checks that follow
                // form a separate if, so stage-10 work can start in this same call.
                loadStage = 1046680702;
            }
        }
        if (loadStage * 2059861179 == 10) {
            // The area's bounds snap outward to 64-unit blocks: originX rounds the minimum down,
            // and mapWidth reaches the end of the block holding the maximum. Example: a minimum of
            // 3210 and a maximum of 3300 give originX 3200 and mapWidth 3264 − 3200 + 64 = 128.
            originX = (activeRegion.minX * -874872073 >> 6) << 6;
            originY = 922966291 * activeRegion.minY >> 6 << 6;
            mapWidth = ((((1665315579 * activeRegion.maxX) >> 6) << 6) - originX) + 64;
            mapHeight = ((((19093567 * activeRegion.maxY) >> 6) << 6) - originY) + 64;
            int[] mapScratch = new int[3];
            int mapX = -1;
            int mapY = -1;
            // The player's tile is the translation divided by 512 (>> 9) plus the world's local
            // offset, passed with the player's level to tryPaintHit3Alt. On success, scratch slots
            // 1 and 2 hold map coordinates, made here relative to the origin; on failure mapX and
            // mapY stay −1, which the next test counts as outside.
            Vector3 playerPosition = ComponentLoader.localPlayer.getTransform().translation;
            TileCoord worldPosition = client.worldMap.getPosition((byte) -81);
            if (activeRegion.tryPaintHit3Alt(ComponentLoader.localPlayer.level, (1288271395 * worldPosition.localX) + ((int) playerPosition.x >> 9), ((int) playerPosition.z >> 9) + worldPosition.localY * -1358567155, mapScratch, (byte) -61)) {
                mapX = mapScratch[1] - originX;
                mapY = mapScratch[2] - originY;
            }
            // When locked or when the player is outside the map, a pending target pair set by
            // setMinimapTarget wins if both parts are set. Otherwise the area's default point is
            // unpacked from sizeX into its upper bits and low 14 bits, each masked to 0..16383;
            // for example, (3222 << 14) | 3218 splits into 3222 and 3218.
            if (targetLocked || mapX < 0 || mapX >= mapWidth || mapY < 0 || mapY >= mapHeight) {
                if (pendingObjectId * 1209100671 == -1 || -1 == pendingTargetIndex * -449649657) {
                    activeRegion.tryPaintHit2Alt(-1481975547 * activeRegion.sizeX >> 14 & 16383, (activeRegion.sizeX * -1481975547) & 16383, mapScratch, (byte) 72);
                    RsaHandshakeReader.loadStatus = 2134321423 * (mapScratch[1] - originX);
                    RequirementCondition.sharedCounter = -1234812757 * (mapScratch[2] - originY);
                } else {
                    activeRegion.tryPaintHit2Alt(pendingObjectId * 1209100671, -449649657 * pendingTargetIndex, mapScratch, (byte) 47);
                    if (null != mapScratch) {
                        RsaHandshakeReader.loadStatus = 2134321423 * (mapScratch[1] - originX);
                        RequirementCondition.sharedCounter = -1234812757 * (mapScratch[2] - originY);
                    }
                    // The pending pair and the lock are used once and cleared, so a later reload
                    // of this area centres on the player again.
                    pendingTargetIndex = -23022007;
                    pendingObjectId = 669755777;
                    targetLocked = false;
                }
            } else {
                // Centres near the player with a small random offset: (int)(Math.random() * 10) −
                // 5 lies in −5..4 on each axis.
                int jitteredX = mapX + ((int) (Math.random() * 10.0) - 5);
                int jitteredY = mapY + ((int) (Math.random() * 10.0) - 5);
                RsaHandshakeReader.loadStatus = 2134321423 * jitteredX;
                RequirementCondition.sharedCounter = -1234812757 * jitteredY;
            }
            // The area's overlayType code sets both the current and the target zoom, so a fresh
            // load does not ease in. Codes 37, 50, 75, 100 and 200 give 3, 4, 6, 8 and 16, and any
            // other code gives 8; setZoomLevel and getZoomLevelCode use the same table.
            if (activeRegion.overlayType * -1171283675 == 37) {
                zoomFactor = 3.0F;
                targetZoomFactor = 3.0F;
            } else if (50 == -1171283675 * activeRegion.overlayType) {
                zoomFactor = 4.0F;
                targetZoomFactor = 4.0F;
            } else if ((-1171283675 * activeRegion.overlayType) == 75) {
                zoomFactor = 6.0F;
                targetZoomFactor = 6.0F;
            } else if ((-1171283675 * activeRegion.overlayType) == 100) {
                zoomFactor = 8.0F;
                targetZoomFactor = 8.0F;
            } else if (-1171283675 * activeRegion.overlayType == 200) {
                zoomFactor = 16.0F;
                targetZoomFactor = 16.0F;
            } else {
                zoomFactor = 8.0F;
                targetZoomFactor = 8.0F;
            }
            // tileRadius is half the target zoom, rounded down: 3 gives 1, 6 gives 3 and 16 gives
            // 8. The dither patterns are rebuilt to match, as tickZoomAndScroll also does whenever
            // zoom moves.
            tileRadius = (int) targetZoomFactor >> 1;
            ditherPatterns = DitherTables.buildDitherPatterns(tileRadius, -560000323);
            ModelWidget.clampScroll((byte) -61);
            initMapData();
            // Replaces the null left by resetMinimapState with an empty list, ready for the label
            // drawing methods.
            labelBoxes = new LinkedNodeList();
            // jitterX and jitterY move by −2..+2 per load and are clamped to ±8 and ±16.
            // setCameraOffset receives (jitterX >> 2) << 10 and jitterY >> 1; for example, jitterX
            // 7 and jitterY −5 give 1024 and −3.
            jitterX += ((int) (Math.random() * 5.0)) - 2;
            if (jitterX < -8) {
                jitterX = -8;
            }
            if (jitterX > 8) {
                jitterX = 8;
            }
            jitterY += ((int) (Math.random() * 5.0)) - 2;
            if (jitterY < -16) {
                jitterY = -16;
            }
            if (jitterY > 16) {
                jitterY = 16;
            }
            setCameraOffset(configCache, (jitterX >> 2) << 10, jitterY >> 1);
            // Caches grow to their loaded-map sizes here and shrink again in resetMinimapState.
            objectDefinitions.resizeCachesAndTag(1024, 256, -1187962282);
            sceneGraph.resizeCachesWithFlag(256, 256, 1362745036);
            sceneGrid.resizeDefinitionCacheE(4096, (short) -28343);
            SortOrder.regionObject.replaceCache(256, 1559587800);
            loadStage = 2093361404;
        } else if (loadStage * 2059861179 == 20) {
            // needsRebuild, set by updateSelectedTarget, makes processRebuild incremental: it is
            // called once per updateMinimap call, and the stage moves on only when it returns
            // true. Otherwise a single call is made, its result is ignored and the stage moves on
            // regardless, wrapped in two refreshComponents calls and followed by clearing the
            // texture slot caches.
            if (needsRebuild) {
                if (processRebuild(renderContext, jitterX, jitterY, needsRebuild)) {
                    loadStage = 1985116916;
                }
            } else {
                OutgoingPacketType.refreshComponents(true, 2127663678);
                processRebuild(renderContext, jitterX, jitterY, needsRebuild);
                loadStage = 1985116916;
                OutgoingPacketType.refreshComponents(true, -83547508);
                TextureSlotDefinition.clearCaches((short) 173);
            }
        } else if (60 == loadStage * 2059861179) {
            // Static elements are optional. An entry that exists but is not ready pauses loading
            // until a later call. A missing entry becomes an empty IdTable, so staticElements is
            // never null past this stage.
            if (resourceStore.hasNamedFile(activeRegion.name + "_staticelements", 1842389068)) {
                if (!resourceStore.isNamedGroupLoaded(activeRegion.name + "_staticelements", -2004799643)) {
                    return;
                }
                // Runs only once the group is fully present; the name is the area's name plus the
                // _staticelements suffix, as in both checks above.
                staticElements = CacheFileHolder.loadSpriteGroup(resourceStore, activeRegion.name + "_staticelements", client.worldMembers, (byte) -16);
            } else {
                staticElements = new SpanTable(0);
            }
            // loadStaticElements runs after staticElements is set, on either branch.
            loadStaticElements();
            loadStage = -1263169678;
            OutgoingPacketType.refreshComponents(true, 26153203);
            TextureSlotDefinition.clearCaches((short) 173);
        } else if (loadStage * 2059861179 >= 70) {
            // The bounds 3 and 4 must match the grid sizes set in the static block and the rows of
            // regionTable.table.
            for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
                for (int columnIndex = 0; columnIndex < 4; columnIndex++) {
                    // Only cells still missing a renderer or a font are fetched, so a call that
                    // returned early resumes at the first incomplete cell. If either result of a
                    // cell is still null, the call returns and leaves that cell and the later ones
                    // for the next call; each completed cell also changes loadStage.
                    if (textRendererGrid[rowIndex][columnIndex] == null || null == bitmapFontGrid[rowIndex][columnIndex]) {
                        textRendererGrid[rowIndex][columnIndex] = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, regionTable.table[rowIndex][columnIndex], true, true, (byte) 1);
                        bitmapFontGrid[rowIndex][columnIndex] = TextRenderer.loadFont(Location.indexedArchive, regionTable.table[rowIndex][columnIndex], -168988986);
                        if (textRendererGrid[rowIndex][columnIndex] == null || null == bitmapFontGrid[rowIndex][columnIndex]) {
                            return;
                        }
                        loadStage -= 1508650778;
                    }
                }
            }
            // With all 12 cells present, the final stage is stored, and System.gc is requested
            // after the large loads of the earlier stages.
            loadStage = 1876872428;
            System.gc();
        }
    }

    /**
     * Same drawing as drawMinimapPanel, written with an early return after the loading bar instead
     * of an else branch.
     */
    static void drawMinimapPanelB(RenderToolkit renderContext, int x, int y, int width, int height) {
        int centerY;
        int focusX;
        int focusY;
        renderContext.setClip(x, y, x + width, height + y);
        if ((loadStage * 2059861179) < 100) {
            int padding = 20;
            int centerX = x + (width / 2);
            centerY = ((((height / 2) + y) - 18) - padding);
            renderContext.fillRect(x, y, width, height, -16777216, 0);
            renderContext.drawRect(centerX - 152, centerY, 304, 34, client.accentPalette[(client.colorIndex * -1630892157)].getRGB(), 0);
            renderContext.fillRect(centerX - 150, 2 + centerY, 1884616241 * loadStage, 30, client.colourPalette[client.colorIndex * -1630892157].getRGB(), 0);
            MinimapHints.b12Font.drawCenteredTextPlain(LocalizedText.LOADING_TEXT.get(TextUtil.language, 918050606), centerX, centerY + padding, client.highlightPalette[(client.colorIndex * -1630892157)].getRGB(), -1, 1963811137);
            return;
        }
        // Half-extents in map units and the stored view bounds follow the same formulas as
        // drawMinimapPanel, so the overview rectangle matches whichever panel method drew last.
        focusX = (int) (width / zoomFactor);
        focusY = (int) (height / zoomFactor);
        int x1 = (RsaHandshakeReader.loadStatus * -313088529) - focusX;
        int y1 = (RequirementCondition.sharedCounter * -1888241149) + focusY;
        int x2 = (RsaHandshakeReader.loadStatus * -313088529) + focusX;
        int y2 = (RequirementCondition.sharedCounter * -1888241149) - focusY;
        ObjectModelCache.counter = 1675670315 * ((RsaHandshakeReader.loadStatus * -313088529) - focusX);
        CameraOffsetHolder.viewBottom = 2069566035 * ((RequirementCondition.sharedCounter * -1888241149) - focusY);
        NativeLoader.cursorRow = (int) (width * 2 / zoomFactor) * 1006943087;
        CameraOffsetHolder.viewHeight = (int) (2 * height / zoomFactor) * -213123823;
        activeBuffer = mainBuffer;
        setViewport(originX + x1, y1 + originY, originX + x2, originY + y2, x, y, x + width, 1 + (y + height));
        applyRenderFlags(renderContext, !keyStateFirst, !keyStateSecond, client.worldMembers, false);
        TargetSceneRenderer.updateEntities(renderContext, buildEntities(renderContext), 0, 0, 1239955946);
        if (client.showDebugOverlay) {
            int statsX = x + width - 5;
            int statsY = y + height - 8;
            MinimapHints.p12Font.drawRightAlignedColoured(("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (") + (-1242009319 * CacheFileHolder.frameDuration) + " ms)", statsX, statsY, 16776960, -1, (byte) -30);
            int statsY2 = statsY - 15;
            Runtime runtime = Runtime.getRuntime();
            int memUsage = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
            MinimapHints.p12Font.drawRightAlignedColoured("Mem:" + memUsage + "k", statsX, statsY2, memUsage > 65536 ? 16711680 : 16776960, -1, (byte) 21);
            int i = statsY2 - 15;
        }
        mainBuffer.expireBefore(5, -1748578242);
    }

    /**
     * Same drawing as drawMinimapPanel; only local names and pass-through arguments differ.
     */
    static void drawMinimapPanelC(RenderToolkit renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, x + width, height + y);
        if (loadStage * 2059861179 < 100) {
            int labelPad = 20;
            int centerX = x + width / 2;
            int y2 = ((height / 2 + y - 18) - labelPad);
            renderContext.fillRect(x, y, width, height, -16777216, 0);
            renderContext.drawRect(centerX - 152, y2, 304, 34, client.accentPalette[client.colorIndex * -1630892157].getRGB(), 0);
            // The bar width derived from loadStage is held in a local here; the same expression is
            // inlined in drawMinimapPanel.
            int barWidth = loadStage * 1884616241;
            int colorIndex = client.colorIndex * -1630892157;
            renderContext.fillRect(centerX - 150, 2 + y2, barWidth, 30, client.colourPalette[colorIndex].getRGB(), 0);
            MinimapHints.b12Font.drawCenteredTextPlain(LocalizedText.LOADING_TEXT.get(TextUtil.language, 1079084422), centerX, labelPad + y2, client.highlightPalette[client.colorIndex * -1630892157].getRGB(), -1, -786106172);
        } else {
            int focusX = (int) (width / zoomFactor);
            int focusY = (int) (height / zoomFactor);
            int x1 = (RsaHandshakeReader.loadStatus * -313088529) - focusX;
            int y1 = (RequirementCondition.sharedCounter * -1888241149) + focusY;
            int x2 = (RsaHandshakeReader.loadStatus * -313088529) + focusX;
            int y2 = (RequirementCondition.sharedCounter * -1888241149) - focusY;
            ObjectModelCache.counter = ((RsaHandshakeReader.loadStatus * -313088529) - focusX) * 1675670315;
            CameraOffsetHolder.viewBottom = ((RequirementCondition.sharedCounter * -1888241149) - focusY) * 2069566035;
            NativeLoader.cursorRow = (int) (width * 2 / zoomFactor) * 1006943087;
            CameraOffsetHolder.viewHeight = (int) (2 * height / zoomFactor) * -213123823;
            activeBuffer = mainBuffer;
            setViewport(originX + x1, y1 + originY, originX + x2, originY + y2, x, y, x + width, 1 + (y + height));
            applyRenderFlags(renderContext, !keyStateFirst, !keyStateSecond, client.worldMembers, false);
            TargetSceneRenderer.updateEntities(renderContext, buildEntities(renderContext), 0, 0, -1027490346);
            if (client.showDebugOverlay) {
                int nextY = x + width - 5;
                int frameY = y + height - 8;
                MinimapHints.p12Font.drawRightAlignedColoured("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", nextY, frameY, 16776960, -1, (byte) 23);
                int y3 = frameY - 15;
                Runtime runtime = Runtime.getRuntime();
                int i = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int gcolour = i > 65536 ? 16711680 : 16776960;
                MinimapHints.p12Font.drawRightAlignedColoured("Mem:" + i + "k", nextY, y3, gcolour, -1, (byte) 32);
                int y4 = y3 - 15;
            }
            mainBuffer.expireBefore(5, 56356840);
        }
    }

    /**
     * Same drawing as drawMinimapPanel, with an early return after the loading bar.
     */
    static void drawMinimapPanelD(RenderToolkit renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, x + width, height + y);
        if (loadStage * 2059861179 < 100) {
            int labelPaddingPx = 20;
            int centerX = x + width / 2;
            int top = ((height / 2 + y) - 18) - labelPaddingPx;
            renderContext.fillRect(x, y, width, height, -16777216, 0);
            renderContext.drawRect(centerX - 152, top, 304, 34, client.accentPalette[-1630892157 * client.colorIndex].getRGB(), 0);
            int barWidth = loadStage * 1884616241;
            int colorIndex = client.colorIndex * -1630892157;
            renderContext.fillRect(centerX - 150, 2 + top, barWidth, 30, client.colourPalette[colorIndex].getRGB(), 0);
            MinimapHints.b12Font.drawCenteredTextPlain(LocalizedText.LOADING_TEXT.get(TextUtil.language, 669995387), centerX, labelPaddingPx + top, client.highlightPalette[(-1630892157 * client.colorIndex)].getRGB(), -1, 318895874);
            return;
        }
        int focusX = (int) (width / zoomFactor);
        int focusY = (int) (height / zoomFactor);
        int x1 = (RsaHandshakeReader.loadStatus * -313088529) - focusX;
        int y1 = (RequirementCondition.sharedCounter * -1888241149) + focusY;
        int x2 = (RsaHandshakeReader.loadStatus * -313088529) + focusX;
        int y2 = (RequirementCondition.sharedCounter * -1888241149) - focusY;
        ObjectModelCache.counter = ((RsaHandshakeReader.loadStatus * -313088529) - focusX) * 1675670315;
        CameraOffsetHolder.viewBottom = ((RequirementCondition.sharedCounter * -1888241149) - focusY) * 2069566035;
        NativeLoader.cursorRow = (int) (width * 2 / zoomFactor) * 1006943087;
        CameraOffsetHolder.viewHeight = (int) (2 * height / zoomFactor) * -213123823;
        activeBuffer = mainBuffer;
        setViewport(originX + x1, y1 + originY, originX + x2, originY + y2, x, y, x + width, 1 + (y + height));
        applyRenderFlags(renderContext, !keyStateFirst, !keyStateSecond, client.worldMembers, false);
        TargetSceneRenderer.updateEntities(renderContext, buildEntities(renderContext), 0, 0, -1531048778);
        if (client.showDebugOverlay) {
            int nextY = x + width - 5;
            int frameY = y + height - 8;
            MinimapHints.p12Font.drawRightAlignedColoured("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", nextY, frameY, 16776960, -1, (byte) 80);
            int statsY2 = frameY - 15;
            Runtime runtime = Runtime.getRuntime();
            int usedMemoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
            int memoryColour = 16776960;
            if (usedMemoryKb > 65536) {
                memoryColour = 16711680;
            }
            MinimapHints.p12Font.drawRightAlignedColoured("Mem:" + usedMemoryKb + "k", nextY, statsY2, memoryColour, -1, (byte) 45);
            int i = statsY2 - 15;
        }
        mainBuffer.expireBefore(5, -155919089);
    }

    /**
     * Rebuilds this frame's hover boxes. The list is cleared before the hideMapObjects check, so
     * hidden objects also lose their boxes. labelBoxes must already exist, which
     * stage 10 ensures.
     */
    static void drawMapObjects(RenderToolkit renderContext, LinkedNodeList objectsList, int originX, int originY) {
        labelBoxes.clearAll(194163618);
        if (hideMapObjects) {
            return;
        }
        // Walks the list from getPrevious onward with advanceCursorPrev. An object is drawn by
        // LocationFlags.drawEntityOverlay only if its definition passes LookupEnum.isAvailable,
        // and drawHintMarker runs only when that draw returns true.
        for (SeededNode mapObject = (SeededNode) objectsList.getPrevious(-739597389); null != mapObject; mapObject = (SeededNode) objectsList.advanceCursorPrev(-599975608)) {
            MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(-1984453913 * mapObject.seed, -2028826837);
            if (LookupEnum.isAvailable(objectDefinition, -1912247578) && LocationFlags.drawEntityOverlay(renderContext, mapObject, objectDefinition, originX, originY, (byte) 90)) {
                ScheduledTaskRunner.drawHintMarker(renderContext, mapObject, objectDefinition, 659967269);
            }
        }
    }

    /**
     * Same as drawMapObjects with renamed parameters; labelBoxes is cleared first here too.
     */
    static void drawMapObjectsB(RenderToolkit renderContext, LinkedNodeList objectList, int anchorX, int anchorY) {
        labelBoxes.clearAll(551552588);
        if (hideMapObjects) {
            return;
        }
        for (SeededNode node = (SeededNode) objectList.getPrevious(-739597389); null != node; node = (SeededNode) objectList.advanceCursorPrev(-1868923778)) {
            MapObjectDefinition definition = objectDefinitions.getMapObjectDefinition(node.seed * -1984453913, 2128330042);
            if (LookupEnum.isAvailable(definition, -2036110755) && LocationFlags.drawEntityOverlay(renderContext, node, definition, anchorX, anchorY, (byte) 29)) {
                ScheduledTaskRunner.drawHintMarker(renderContext, node, definition, 2084286200);
            }
        }
    }

    /**
     * Same as drawMapObjects; only the pass-through arguments differ.
     */
    static void drawMapObjectsC(RenderToolkit renderContext, LinkedNodeList objectList, int originX, int originY) {
        labelBoxes.clearAll(-1588278518);
        if (hideMapObjects) {
            return;
        }
        for (SeededNode node = (SeededNode) objectList.getPrevious(-739597389); null != node; node = (SeededNode) objectList.advanceCursorPrev(-943382473)) {
            MapObjectDefinition definition = objectDefinitions.getMapObjectDefinition(-1984453913 * node.seed, -1122723748);
            if (LookupEnum.isAvailable(definition, -2013976862) && LocationFlags.drawEntityOverlay(renderContext, node, definition, originX, originY, (byte) 73)) {
                ScheduledTaskRunner.drawHintMarker(renderContext, node, definition, 371438055);
            }
        }
    }

    /**
     * Draws one object's map icon, highlight glow and label, and records its hit box. It returns
     * true when the object's combined bounds lie wholly outside the view, in which case nothing is
     * drawn or recorded, and false otherwise, including when the region filter skips the object.
     * The bounds start empty at MAX_VALUE and MIN_VALUE and grow with the polygon, sprite and
     * label, so an object with none of these counts as off-screen.
     */
    static boolean drawMapObjectLabel(RenderToolkit renderContext, SeededNode mapObject, MapObjectDefinition objectDefinition, int originX, int originY) {
        int anchorX = -1059101637 * mapObject.columnCount;
        int anchorY = -1788275357 * mapObject.scale;
        // With filterByRegion on and client.worldMembers off, an object is skipped unless
        // isLabelVisible accepts its anchor.
        if (filterByRegion && !client.worldMembers && !isLabelVisible(anchorX, anchorY)) {
            return false;
        }
        int minLeft = Integer.MAX_VALUE;
        int maxRight = Integer.MIN_VALUE;
        int minTop = Integer.MAX_VALUE;
        int maxBottom = Integer.MIN_VALUE;
        // Polygon bounds map from world to view as view = (world − worldMinX) × (viewMaxX −
        // viewMinX) / (worldMaxX − worldMinX) + viewMinX, and Y is flipped against viewMaxY.
        // Example: a world span of 3200..3328 shown over pixels 0..512 puts world X 3264 at pixel
        // 256.
        if (null != objectDefinition.boundsPoints) {
            minLeft = ((-441418775 * objectDefinition.minX) + anchorX - worldMinX) * (viewMaxX - viewMinX) / (worldMaxX - worldMinX) + viewMinX;
            maxRight = (viewMaxX - viewMinX) * ((179447655 * objectDefinition.maxX) + anchorX - worldMinX) / (worldMaxX - worldMinX) + viewMinX;
            maxBottom = viewMaxY - (viewMaxY - viewMinY) * (anchorY + (-2014390095 * objectDefinition.minY) - worldMinY) / (worldMaxY - worldMinY);
            minTop = viewMaxY - (anchorY + (-1577603107 * objectDefinition.maxY) - worldMinY) * (viewMaxY - viewMinY) / (worldMaxY - worldMinY);
        }
        SpriteRenderer sprite = null;
        int primaryLeft = 0;
        int primaryRight = 0;
        int primaryTop = 0;
        int primaryBottom = 0;
        // The hover sprite is chosen only while the object is enabled (set by the tick's hover
        // test) and the definition has a hover sprite id; otherwise the normal sprite is used.
        if (-1 != objectDefinition.normalSpriteId * 81280579) {
            if (mapObject.enabled && -1 != objectDefinition.hoverSpriteId * -1729016075) {
                sprite = objectDefinition.getNormalOrHoverSprite(renderContext, true, -1056372191);
            } else {
                sprite = objectDefinition.getNormalOrHoverSprite(renderContext, false, 740898876);
            }
            if (null != sprite) {
                // The sprite box is centred on the object's screen point with half-sizes rounded
                // up: a 15-pixel width gives 8 either side. Its corners are also kept for the hit
                // box.
                primaryLeft = (2068236091 * mapObject.offsetX) - ((sprite.getWidth() + 1) >> 1);
                if (primaryLeft < minLeft) {
                    minLeft = primaryLeft;
                }
                primaryRight = (2068236091 * mapObject.offsetX) + ((sprite.getWidth() + 1) >> 1);
                if (primaryRight > maxRight) {
                    maxRight = primaryRight;
                }
                primaryTop = (-1454810765 * mapObject.offsetY) - ((sprite.getHeight() + 1) >> 1);
                if (primaryTop < minTop) {
                    minTop = primaryTop;
                }
                primaryBottom = (-1454810765 * mapObject.offsetY) + ((sprite.getHeight() + 1) >> 1);
                if (primaryBottom > maxBottom) {
                    maxBottom = primaryBottom;
                }
            }
        }
        int scaledX = 0;
        int scaledY = 0;
        int scaledWidth = 0;
        int textLeft = 0;
        int textRight = 0;
        int textTop = 0;
        int textBottom = 0;
        int scaledHeight = 0;
        if (null != objectDefinition.labelText) {
            // applyAudioQuality is called with the definition's font size before labelFont is
            // read. If labelFont is null, the label neither extends the bounds nor gets drawn, and
            // its hit box stays at zero.
            AudioResampler.applyAudioQuality(674992195 * objectDefinition.fontSize, (byte) -11);
            if (null != labelFont) {
                scaledHeight = labelMetrics.getTextHeightAlt(objectDefinition.labelText, CacheFileHolder.canvasPreferredWidth * 390643331, 0, null, (byte) 80);
                scaledWidth = labelMetrics.measureMaxLineWidth(objectDefinition.labelText, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
                // The label's X is the object's screen X minus half the text width, shifted by the
                // definition's offsetX scaled from world to view units. Its Y sits just above the
                // sprite (half the sprite height plus the text height), or is centred on the point
                // when there is no sprite.
                scaledX = (2068236091 * mapObject.offsetX) - (scaledWidth / 2) + (-1360889539 * objectDefinition.offsetX) * (viewMaxX - viewMinX) / (worldMaxX - worldMinX);
                int scaledY1 = (-1454810765 * mapObject.offsetY) - (viewMaxY - viewMinY) * (-1842839225 * objectDefinition.offsetY) / (worldMaxY - worldMinY);
                if (sprite == null) {
                    scaledY = scaledY1 - (scaledHeight / 2);
                } else {
                    scaledY = scaledY1 - ((sprite.getHeight() >> 1) + scaledHeight);
                }
                textLeft = (scaledX - (scaledWidth / 2)) + originX;
                if (textLeft < minLeft) {
                    minLeft = textLeft;
                }
                textRight = scaledX + (scaledWidth / 2) + originX;
                if (textRight > maxRight) {
                    maxRight = textRight;
                }
                textTop = originY + scaledY;
                if (textTop < minTop) {
                    minTop = textTop;
                }
                textBottom = scaledY + scaledHeight + originY;
                if (textBottom > maxBottom) {
                    maxBottom = textBottom;
                }
            }
        }
        // Culling: if the union box misses the view on any side, the method returns true before
        // anything is drawn or added to labelBoxes.
        if (maxRight < viewMinX || minLeft > viewMaxX || maxBottom < viewMinY || minTop > viewMaxY) {
            return true;
        }
        // drawObjectName draws the definition's map-icon sprite, if any, and adds its own hit box,
        // before the main sprite and label are drawn.
        drawObjectName(renderContext, mapObject, objectDefinition);
        if (null != sprite) {
            // Timer lookup: a per-object entry by seed first, then a per-category entry. With
            // neither, no glow is drawn.
            ClientScriptOps script = (ClientScriptOps) labelsByObject.get(mapObject.seed * -1984453913);
            if (null == script) {
                script = (ClientScriptOps) labelsByLoc.get(1900923869 * objectDefinition.category);
            }
            if (null != script) {
                // highlight alpha rises and falls over one flash period
                int alpha;
                int colour;
                if ((713488763 * script.slotB) > ((-863379623 * zoomLevel) / 2)) {
                    alpha = ((-1118471769 * zoomLevel) - (script.slotB * 1551008133)) / (zoomLevel * -863379623);
                } else {
                    alpha = (script.slotB * 1551008133) / (zoomLevel * -863379623);
                }
                // The glow colour is yellow 0xFFFF00 with the computed alpha shifted into the top
                // byte.
                colour = (alpha << 24) | 16776960;
                // Five nested layers with margins 7, 5, 3, 1 and 0 use the same translucent
                // colour, so overlap makes the glow densest at the centre. The software renderer
                // draws squares and other renderers draw circles of radius half-size plus the
                // margin.
                if (renderContext instanceof SoftwareRenderer) {
                    renderContext.fillRectAlpha((2068236091 * mapObject.offsetX) - (sprite.getPixelFormat() / 2) - 7, (-1454810765 * mapObject.offsetY) - (sprite.getPixelFormat() / 2) - 7, sprite.getPixelFormat() + 14, sprite.getPixelFormat() + 14, colour, -2022069143);
                    renderContext.fillRectAlpha((2068236091 * mapObject.offsetX) - (sprite.getPixelFormat() / 2) - 5, (-1454810765 * mapObject.offsetY) - (sprite.getPixelFormat() / 2) - 5, sprite.getPixelFormat() + 10, sprite.getPixelFormat() + 10, colour, 1134780420);
                    renderContext.fillRectAlpha((2068236091 * mapObject.offsetX) - (sprite.getPixelFormat() / 2) - 3, (-1454810765 * mapObject.offsetY) - (sprite.getPixelFormat() / 2) - 3, sprite.getPixelFormat() + 6, sprite.getPixelFormat() + 6, colour, -1764226356);
                    renderContext.fillRectAlpha((2068236091 * mapObject.offsetX) - (sprite.getPixelFormat() / 2) - 1, (-1454810765 * mapObject.offsetY) - (sprite.getPixelFormat() / 2) - 1, sprite.getPixelFormat() + 2, sprite.getPixelFormat() + 2, colour, 1089758631);
                    renderContext.fillRectAlpha((2068236091 * mapObject.offsetX) - (sprite.getPixelFormat() / 2), (-1454810765 * mapObject.offsetY) - (sprite.getPixelFormat() / 2), sprite.getPixelFormat(), sprite.getPixelFormat(), colour, 911452996);
                } else {
                    renderContext.fillCircleAlpha(2068236091 * mapObject.offsetX, -1454810765 * mapObject.offsetY, (sprite.getPixelFormat() / 2) + 7, colour, 1500645095);
                    renderContext.fillCircleAlpha(2068236091 * mapObject.offsetX, -1454810765 * mapObject.offsetY, (sprite.getPixelFormat() / 2) + 5, colour, 1927501784);
                    renderContext.fillCircleAlpha(2068236091 * mapObject.offsetX, -1454810765 * mapObject.offsetY, (sprite.getPixelFormat() / 2) + 3, colour, 428323603);
                    renderContext.fillCircleAlpha(2068236091 * mapObject.offsetX, -1454810765 * mapObject.offsetY, (sprite.getPixelFormat() / 2) + 1, colour, 102531253);
                    renderContext.fillCircleAlpha(2068236091 * mapObject.offsetX, -1454810765 * mapObject.offsetY, sprite.getPixelFormat() / 2, colour, 1353760230);
                }
            }
            // The sprite is drawn after the glow so it sits on top, its top-left at the object's
            // point minus half its width and height.
            sprite.drawSpriteDefault((2068236091 * mapObject.offsetX) - (sprite.getWidth() >> 1), (-1454810765 * mapObject.offsetY) - (sprite.getHeight() >> 1));
        }
        if (null != objectDefinition.labelText && null != labelFont) {
            drawLabelBox(renderContext, mapObject, objectDefinition, scaledX, scaledY, scaledHeight, scaledWidth);
        }
        // A hit box is recorded whenever the definition has a sprite id or label text. The primary
        // box is the sprite's and the secondary box is the label's, and any part that was not
        // computed stays 0.
        if (81280579 * objectDefinition.normalSpriteId != -1 || null != objectDefinition.labelText) {
            RegionBoundsNode labelNode = new RegionBoundsNode(mapObject);
            labelNode.primaryMinX = -962177447 * primaryLeft;
            labelNode.primaryMaxX = primaryRight * 404918277;
            labelNode.primaryMinY = -1882893221 * primaryTop;
            labelNode.primaryMaxY = primaryBottom * 455842571;
            labelNode.secondaryMinX = 224330869 * textLeft;
            labelNode.secondaryMaxX = -1082340587 * textRight;
            labelNode.secondaryMinY = -716638283 * textTop;
            labelNode.secondaryMaxY = -2044417437 * textBottom;
            labelBoxes.linkLast(labelNode, -1952450811);
        }
        return false;
    }

    /**
     * Same drawing and result as drawMapObjectLabel, with the cull test written as nested
     * conditions that fall through to return true when the bounds miss the view.
     */
    static boolean drawMapObjectLabelB(RenderToolkit context, SeededNode target, MapObjectDefinition definition, int offsetX, int offsetY) {
        if (filterByRegion && !client.worldMembers) {
            int x = -1059101637 * target.columnCount;
            int y = -1788275357 * target.scale;
            if (!isLabelVisible(x, y)) {
                return false;
            }
        }
        int minX = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        if (null != definition.boundsPoints) {
            // The polygon-to-view mapping repeats drawMapObjectLabel's, reading the anchor from
            // target.columnCount and target.scale inline.
            minX = ((-441418775 * definition.minX) + (-1059101637 * target.columnCount) - worldMinX) * (viewMaxX - viewMinX) / (worldMaxX - worldMinX) + viewMinX;
            maxX = (viewMaxX - viewMinX) * ((179447655 * definition.maxX) + (-1059101637 * target.columnCount) - worldMinX) / (worldMaxX - worldMinX) + viewMinX;
            maxY = viewMaxY - (viewMaxY - viewMinY) * ((-1788275357 * target.scale) + (-2014390095 * definition.minY) - worldMinY) / (worldMaxY - worldMinY);
            minY = viewMaxY - ((target.scale * -1788275357) + (-1577603107 * definition.maxY) - worldMinY) * (viewMaxY - viewMinY) / (worldMaxY - worldMinY);
        }
        SpriteRenderer rasterizer = null;
        int leftSprite = 0;
        int rightSprite = 0;
        int topSprite = 0;
        int bottomSprite = 0;
        if (definition.normalSpriteId * 81280579 != -1) {
            if (target.enabled && -1 != definition.hoverSpriteId * -1729016075) {
                rasterizer = definition.getNormalOrHoverSprite(context, true, 1914904267);
            } else {
                rasterizer = definition.getNormalOrHoverSprite(context, false, 1673788049);
            }
            if (null != rasterizer) {
                leftSprite = (2068236091 * target.offsetX) - ((rasterizer.getWidth() + 1) >> 1);
                if (leftSprite < minX) {
                    minX = leftSprite;
                }
                rightSprite = (2068236091 * target.offsetX) + ((rasterizer.getWidth() + 1) >> 1);
                if (rightSprite > maxX) {
                    maxX = rightSprite;
                }
                topSprite = (-1454810765 * target.offsetY) - ((rasterizer.getHeight() + 1) >> 1);
                if (topSprite < minY) {
                    minY = topSprite;
                }
                bottomSprite = (-1454810765 * target.offsetY) + ((rasterizer.getHeight() + 1) >> 1);
                if (bottomSprite > maxY) {
                    maxY = bottomSprite;
                }
            }
        }
        int labelX = 0;
        int labelY = 0;
        int textWidth = 0;
        int textLeft = 0;
        int textRight = 0;
        int textTop = 0;
        int textBottom = 0;
        int textHeight = 0;
        if (null != definition.labelText) {
            AudioResampler.applyAudioQuality(definition.fontSize * 674992195, (byte) -85);
            if (null != labelFont) {
                textHeight = labelMetrics.getTextHeightAlt(definition.labelText, CacheFileHolder.canvasPreferredWidth * 390643331, 0, null, (byte) 5);
                textWidth = labelMetrics.measureMaxLineWidth(definition.labelText, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
                labelX = (2068236091 * target.offsetX) - (textWidth / 2) + (-1360889539 * definition.offsetX) * (viewMaxX - viewMinX) / (worldMaxX - worldMinX);
                int labelCenterY = (-1454810765 * target.offsetY) - (viewMaxY - viewMinY) * (-1842839225 * definition.offsetY) / (worldMaxY - worldMinY);
                if (rasterizer == null) {
                    labelY = labelCenterY - (textHeight / 2);
                } else {
                    labelY = labelCenterY - ((rasterizer.getHeight() >> 1) + textHeight);
                }
                textLeft = (labelX - (textWidth / 2)) + offsetX;
                if (textLeft < minX) {
                    minX = textLeft;
                }
                textRight = labelX + (textWidth / 2) + offsetX;
                if (textRight > maxX) {
                    maxX = textRight;
                }
                textTop = offsetY + labelY;
                if (textTop < minY) {
                    minY = textTop;
                }
                textBottom = labelY + textHeight + offsetY;
                if (textBottom > maxY) {
                    maxY = textBottom;
                }
            }
        }
        if (maxX >= viewMinX && minX <= viewMaxX) {
            if (maxY >= viewMinY && minY <= viewMaxY) {
                drawObjectName(context, target, definition);
                if (null != rasterizer) {
                    ClientScriptOps labelSlot = (ClientScriptOps) labelsByObject.get(target.seed * -1984453913);
                    if (null == labelSlot) {
                        labelSlot = (ClientScriptOps) labelsByLoc.get(definition.category * 1900923869);
                    }
                    if (null != labelSlot) {
                        int alpha;
                        if ((labelSlot.slotB * 713488763) > ((zoomLevel * -863379623) / 2)) {
                            alpha = ((zoomLevel * -1118471769) - (labelSlot.slotB * 1551008133)) / (zoomLevel * -863379623);
                        } else {
                            alpha = (labelSlot.slotB * 1551008133) / (zoomLevel * -863379623);
                        }
                        int fill = (alpha << 24) | 16776960;
                        if (context instanceof SoftwareRenderer) {
                            context.fillRectAlpha((2068236091 * target.offsetX) - (rasterizer.getPixelFormat() / 2) - 7, (-1454810765 * target.offsetY) - (rasterizer.getPixelFormat() / 2) - 7, rasterizer.getPixelFormat() + 14, rasterizer.getPixelFormat() + 14, fill, -1491736930);
                            context.fillRectAlpha((2068236091 * target.offsetX) - (rasterizer.getPixelFormat() / 2) - 5, (-1454810765 * target.offsetY) - (rasterizer.getPixelFormat() / 2) - 5, rasterizer.getPixelFormat() + 10, rasterizer.getPixelFormat() + 10, fill, 312402992);
                            context.fillRectAlpha((2068236091 * target.offsetX) - (rasterizer.getPixelFormat() / 2) - 3, (-1454810765 * target.offsetY) - (rasterizer.getPixelFormat() / 2) - 3, rasterizer.getPixelFormat() + 6, rasterizer.getPixelFormat() + 6, fill, 805686808);
                            context.fillRectAlpha((2068236091 * target.offsetX) - (rasterizer.getPixelFormat() / 2) - 1, (-1454810765 * target.offsetY) - (rasterizer.getPixelFormat() / 2) - 1, rasterizer.getPixelFormat() + 2, rasterizer.getPixelFormat() + 2, fill, 988024210);
                            context.fillRectAlpha((2068236091 * target.offsetX) - (rasterizer.getPixelFormat() / 2), (-1454810765 * target.offsetY) - (rasterizer.getPixelFormat() / 2), rasterizer.getPixelFormat(), rasterizer.getPixelFormat(), fill, 807169073);
                        } else {
                            context.fillCircleAlpha(2068236091 * target.offsetX, -1454810765 * target.offsetY, (rasterizer.getPixelFormat() / 2) + 7, fill, 1807344607);
                            context.fillCircleAlpha(2068236091 * target.offsetX, -1454810765 * target.offsetY, (rasterizer.getPixelFormat() / 2) + 5, fill, -402985049);
                            context.fillCircleAlpha(2068236091 * target.offsetX, -1454810765 * target.offsetY, (rasterizer.getPixelFormat() / 2) + 3, fill, 1267502504);
                            context.fillCircleAlpha(2068236091 * target.offsetX, -1454810765 * target.offsetY, (rasterizer.getPixelFormat() / 2) + 1, fill, 912175968);
                            context.fillCircleAlpha(2068236091 * target.offsetX, -1454810765 * target.offsetY, rasterizer.getPixelFormat() / 2, fill, 1999434888);
                        }
                    }
                    rasterizer.drawSpriteDefault((2068236091 * target.offsetX) - (rasterizer.getWidth() >> 1), (-1454810765 * target.offsetY) - (rasterizer.getHeight() >> 1));
                }
                if (null != definition.labelText && null != labelFont) {
                    drawLabelBox(context, target, definition, labelX, labelY, textHeight, textWidth);
                }
                if (81280579 * definition.normalSpriteId != -1 || null != definition.labelText) {
                    RegionBoundsNode labelNode = new RegionBoundsNode(target);
                    labelNode.primaryMinX = leftSprite * -962177447;
                    labelNode.primaryMaxX = rightSprite * 404918277;
                    labelNode.primaryMinY = -1882893221 * topSprite;
                    labelNode.primaryMaxY = bottomSprite * 455842571;
                    labelNode.secondaryMinX = 224330869 * textLeft;
                    labelNode.secondaryMaxX = textRight * -1082340587;
                    labelNode.secondaryMinY = textTop * -716638283;
                    labelNode.secondaryMaxY = textBottom * -2044417437;
                    labelBoxes.linkLast(labelNode, -1877217331);
                    return false;
                }
                return false;
            }
            return true;
        }
        return true;
    }

    /**
     * Every member is static; constructing the class throws Error.
     */
    MinimapController() throws Throwable {
        throw new Error();
    }

    /**
     * Draws the definition's map-icon sprite, with its label beside it, keeping both inside the
     * view. An icon within iconSize of an edge is moved onto that edge and its label placed on the
     * inward side, and the icon is rotated toward where the object really is. It returns without
     * drawing or recording anything when the definition has no map-icon sprite.
     */
    static void drawObjectName(RenderToolkit renderContext, SeededNode mapObject, MapObjectDefinition objectDefinition) {
        SpriteRenderer sprite = objectDefinition.getMapIconSprite(renderContext, (byte) 45);
        if (sprite == null) {
            return;
        }
        // The icon size is the larger of the width and the height.
        int iconSize = sprite.getPixelFormat();
        if (sprite.getOriginX() > iconSize) {
            iconSize = sprite.getOriginX();
        }
        int offset = 10;
        int x2 = 2068236091 * mapObject.offsetX;
        int y2 = -1454810765 * mapObject.offsetY;
        int textWidth = 0;
        int textHeight = 0;
        if (null != objectDefinition.labelText) {
            textHeight = labelMetrics.getTextHeightAlt(objectDefinition.labelText, 390643331 * CacheFileHolder.canvasPreferredWidth, 0, null, (byte) 47);
            textWidth = labelMetrics.measureMaxLineWidth(objectDefinition.labelText, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
        }
        // When the icon is not moved, the label centre starts half an icon to the right of the
        // object's screen X, at the object's screen Y.
        int textX = (iconSize / 2) + (mapObject.offsetX * 2068236091);
        int textY = -1454810765 * mapObject.offsetY;
        // icons outside the view are pinned to its edge
        if (x2 < iconSize + viewMinX) {
            // Pinned left, the label centre is viewMinX + iconSize/2 + 10 + textWidth/2 + 5, clear
            // of the icon; pinned right mirrors this. Example: viewMinX 0, iconSize 16 and
            // textWidth 40 give 8 + 10 + 20 + 5 = 43.
            x2 = viewMinX;
            textX = 5 + (textWidth / 2 + (offset + (viewMinX + iconSize / 2)));
        } else if (x2 > viewMaxX - iconSize) {
            x2 = viewMaxX - iconSize;
            textX = viewMaxX - iconSize / 2 - offset - textWidth / 2 - 5;
        }
        // Vertical pinning puts the label's top 10 px past the icon's centre line, below a
        // top-pinned icon, or raises it by its full text height above a bottom-pinned one.
        if (y2 < iconSize + viewMinY) {
            y2 = viewMinY;
            textY = offset + viewMinY + iconSize / 2;
        } else if (y2 > viewMaxY - iconSize) {
            y2 = viewMaxY - iconSize;
            textY = viewMaxY - iconSize / 2 - offset - textHeight;
        }
        // The icon is rotated by atan2 of the pinned offset, converted as radians/π × 32767 and
        // masked to 16 bits, so half a turn is 32767 units. An unmoved icon has offset (0, 0) and
        // angle 0; one pushed right with no vertical move gives π/2, which is 16383.
        sprite.drawSpriteCenteredRotatedB(iconSize / 2.0F + x2, iconSize / 2.0F + y2, 4096, (int) (Math.atan2(x2 - mapObject.offsetX * 2068236091, y2 - mapObject.offsetY * -1454810765) / 3.141592653589793 * 32767.0) & 0xffff);
        // −2 in all four corners marks no label, leaving an empty secondary box.
        int boxLeft = -2;
        int boxTop = -2;
        int boxRight = -2;
        int boxBottom = -2;
        if (null != objectDefinition.labelText) {
            // The box pads 5 px left and right (width textWidth + 10) and 3 px below the text.
            // Background and border are drawn only for non-zero colours, and the text colour is
            // forced opaque by OR-ing in 0xff000000.
            boxLeft = textX - textWidth / 2 - 5;
            boxTop = textY;
            boxRight = textWidth + boxLeft + 10;
            boxBottom = 3 + (boxTop + textHeight);
            if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
                renderContext.fillRectAlpha(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1674980443 * objectDefinition.labelBackgroundColour, -154100343);
            }
            if (0 != 481538087 * objectDefinition.labelBorderColour) {
                renderContext.drawRectAlpha(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, objectDefinition.labelBorderColour * 481538087, 299501554);
            }
            labelFont.drawWrappedTextDefault(objectDefinition.labelText, textX, textY, textWidth, textHeight, 0xff000000 | objectDefinition.labelColour * -954263919, regionTable.delay * -1554569965, 1, 0, 0, null, null, null, 0, 0, 80875351);
        }
        // The primary hit box spans half an icon either side of the pinned x2 and y2; the
        // secondary box is the label box, or empty when there is no label.
        if (-1 != 81280579 * objectDefinition.normalSpriteId || objectDefinition.labelText != null) {
            RegionBoundsNode labelNode = new RegionBoundsNode(mapObject);
            int half = iconSize >> 1;
            labelNode.primaryMinX = -962177447 * (x2 - half);
            labelNode.primaryMaxX = (x2 + half) * 404918277;
            labelNode.primaryMinY = (y2 - half) * -1882893221;
            labelNode.primaryMaxY = (half + y2) * 455842571;
            labelNode.secondaryMinX = 224330869 * boxLeft;
            labelNode.secondaryMaxX = boxRight * -1082340587;
            labelNode.secondaryMinY = boxTop * -716638283;
            labelNode.secondaryMaxY = boxBottom * -2044417437;
            labelBoxes.linkLast(labelNode, -1943029804);
        }
    }

    /**
     * Same as drawObjectName; only the pass-through arguments differ.
     */
    static void drawObjectNameB(RenderToolkit renderContext, SeededNode mapObject, MapObjectDefinition objectDefinition) {
        SpriteRenderer sprite = objectDefinition.getMapIconSprite(renderContext, (byte) 107);
        if (sprite == null) {
            return;
        }
        int iconSize = sprite.getPixelFormat();
        if (sprite.getOriginX() > iconSize) {
            iconSize = sprite.getOriginX();
        }
        int offset = 10;
        int x2 = 2068236091 * mapObject.offsetX;
        int y2 = -1454810765 * mapObject.offsetY;
        int textWidth = 0;
        int textHeight = 0;
        if (null != objectDefinition.labelText) {
            textHeight = labelMetrics.getTextHeightAlt(objectDefinition.labelText, 390643331 * CacheFileHolder.canvasPreferredWidth, 0, null, (byte) 57);
            textWidth = labelMetrics.measureMaxLineWidth(objectDefinition.labelText, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
        }
        int textX = (iconSize / 2) + (mapObject.offsetX * 2068236091);
        int textY = -1454810765 * mapObject.offsetY;
        if (x2 < iconSize + viewMinX) {
            x2 = viewMinX;
            textX = 5 + (textWidth / 2 + (offset + (viewMinX + iconSize / 2)));
        } else if (x2 > viewMaxX - iconSize) {
            x2 = viewMaxX - iconSize;
            textX = viewMaxX - iconSize / 2 - offset - textWidth / 2 - 5;
        }
        if (y2 < iconSize + viewMinY) {
            y2 = viewMinY;
            textY = offset + viewMinY + iconSize / 2;
        } else if (y2 > viewMaxY - iconSize) {
            y2 = viewMaxY - iconSize;
            textY = viewMaxY - iconSize / 2 - offset - textHeight;
        }
        sprite.drawSpriteCenteredRotatedB(iconSize / 2.0F + x2, iconSize / 2.0F + y2, 4096, (int) (Math.atan2(x2 - mapObject.offsetX * 2068236091, y2 - mapObject.offsetY * -1454810765) / 3.141592653589793 * 32767.0) & 0xffff);
        int boxLeft = -2;
        int boxTop = -2;
        int boxRight = -2;
        int boxBottom = -2;
        if (null != objectDefinition.labelText) {
            boxLeft = textX - textWidth / 2 - 5;
            boxTop = textY;
            boxRight = textWidth + boxLeft + 10;
            boxBottom = 3 + (boxTop + textHeight);
            if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
                renderContext.fillRectAlpha(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1674980443 * objectDefinition.labelBackgroundColour, -1989333143);
            }
            if (0 != 481538087 * objectDefinition.labelBorderColour) {
                renderContext.drawRectAlpha(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, objectDefinition.labelBorderColour * 481538087, -1402362796);
            }
            labelFont.drawWrappedTextDefault(objectDefinition.labelText, textX, textY, textWidth, textHeight, 0xff000000 | objectDefinition.labelColour * -954263919, regionTable.delay * -1554569965, 1, 0, 0, null, null, null, 0, 0, 954493595);
        }
        if (-1 != 81280579 * objectDefinition.normalSpriteId || objectDefinition.labelText != null) {
            RegionBoundsNode labelNode = new RegionBoundsNode(mapObject);
            int half = iconSize >> 1;
            labelNode.primaryMinX = -962177447 * (x2 - half);
            labelNode.primaryMaxX = (x2 + half) * 404918277;
            labelNode.primaryMinY = (y2 - half) * -1882893221;
            labelNode.primaryMaxY = (half + y2) * 455842571;
            labelNode.secondaryMinX = 224330869 * boxLeft;
            labelNode.secondaryMaxX = boxRight * -1082340587;
            labelNode.secondaryMinY = boxTop * -716638283;
            labelNode.secondaryMaxY = boxBottom * -2044417437;
            labelBoxes.linkLast(labelNode, -1831851912);
        }
    }

    /**
     * Draws a label's background, border and text at the point drawMapObjectLabel computed. The
     * box pads 5 px each side and starts 2 px below labelY with height − 1 rows: labelY 100 and
     * height 12 give rows 102..112.
     */
    static void drawLabelBox(RenderToolkit context, SeededNode mapObject, MapObjectDefinition objectDefinition, int labelX, int labelY, int height, int width) {
        int left = labelX - (width / 2) - 5;
        int top = labelY + 2;
        // A colour value of 0 means no background; the border test below follows the same rule.
        if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
            context.fillRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBackgroundColour * 1674980443, 1180068019);
        }
        if (0 != 481538087 * objectDefinition.labelBorderColour) {
            context.drawRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBorderColour * 481538087, -962866553);
        }
        int textColour = -954263919 * objectDefinition.labelColour;
        // The hover colour replaces the label colour while the object is enabled, unless the
        // definition's hover colour reads −1.
        if (mapObject.enabled && objectDefinition.hoverLabelColour * -765993055 != -1) {
            textColour = objectDefinition.hoverLabelColour * -765993055;
        }
        // The alpha byte is forced to 0xFF by OR-ing −16777216, so a colour stored without alpha
        // still draws opaque.
        labelFont.drawWrappedTextDefault(objectDefinition.labelText, labelX, labelY, width, height, ((-16777216) | textColour), -1554569965 * regionTable.delay, 1, 0, 0, null, null, null, 0, 0, 1554341777);
    }

    /**
     * Same as drawLabelBox.
     */
    static void drawLabelBoxB(RenderToolkit context, SeededNode mapObject, MapObjectDefinition objectDefinition, int labelX, int labelY, int height, int width) {
        int left = labelX - (width / 2) - 5;
        int top = labelY + 2;
        if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
            context.fillRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBackgroundColour * 1674980443, 1241143787);
        }
        if (0 != objectDefinition.labelBorderColour * 481538087) {
            context.drawRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBorderColour * 481538087, -643367605);
        }
        int textColour = objectDefinition.labelColour * -954263919;
        if (mapObject.enabled && objectDefinition.hoverLabelColour * -765993055 != -1) {
            textColour = objectDefinition.hoverLabelColour * -765993055;
        }
        labelFont.drawWrappedTextDefault(objectDefinition.labelText, labelX, labelY, width, height, (-16777216) | textColour, -1554569965 * regionTable.delay, 1, 0, 0, null, null, null, 0, 0, 1348080370);
    }

    /**
     * Maps menu op codes 1008 to 1012, which tickZoomAndScroll queues for actions[0] to
     * actions[4], to the matching control events and passes index and action through. Any other id
     * is ignored.
     */
    static void dispatchClickEvent(int id, int index, int action) {
        if (id == 1008) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1008, index, action, -202125389);
        } else if (1009 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1009, index, action, 257324903);
        } else if (1010 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1010, index, action, 759814965);
        } else if (id == 1011) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1011, index, action, 881338716);
        } else if (1012 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1012, index, action, 975487045);
        }
    }

    /**
     * Same as drawLabelBox.
     */
    static void drawLabelBoxC(RenderToolkit context, SeededNode mapObject, MapObjectDefinition objectDefinition, int labelX, int labelY, int height, int width) {
        int left = labelX - (width / 2) - 5;
        int top = labelY + 2;
        if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
            context.fillRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBackgroundColour * 1674980443, -1117156764);
        }
        if (0 != 481538087 * objectDefinition.labelBorderColour) {
            context.drawRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBorderColour * 481538087, -1979107610);
        }
        int textColour = -954263919 * objectDefinition.labelColour;
        if (mapObject.enabled && objectDefinition.hoverLabelColour * -765993055 != -1) {
            textColour = objectDefinition.hoverLabelColour * -765993055;
        }
        labelFont.drawWrappedTextDefault(objectDefinition.labelText, labelX, labelY, width, height, (-16777216) | textColour, -1554569965 * regionTable.delay, 1, 0, 0, null, null, null, 0, 0, -1591074933);
    }

    /**
     * Same as drawLabelBox.
     */
    static void drawLabelBoxD(RenderToolkit context, SeededNode mapObject, MapObjectDefinition objectDefinition, int labelX, int labelY, int height, int width) {
        int left = labelX - (width / 2) - 5;
        int top = labelY + 2;
        if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
            context.fillRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBackgroundColour * 1674980443, -732037388);
        }
        if (0 != objectDefinition.labelBorderColour * 481538087) {
            context.drawRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBorderColour * 481538087, 1411448516);
        }
        int textColour = -954263919 * objectDefinition.labelColour;
        if (mapObject.enabled && objectDefinition.hoverLabelColour * -765993055 != -1) {
            textColour = objectDefinition.hoverLabelColour * -765993055;
        }
        labelFont.drawWrappedTextDefault(objectDefinition.labelText, labelX, labelY, width, height, (-16777216) | textColour, -1554569965 * regionTable.delay, 1, 0, 0, null, null, null, 0, 0, 1859269377);
    }

    /**
     * Same as drawLabelBox.
     */
    static void drawLabelBoxE(RenderToolkit context, SeededNode mapObject, MapObjectDefinition objectDefinition, int labelX, int labelY, int height, int width) {
        int left = labelX - (width / 2) - 5;
        int top = labelY + 2;
        if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
            context.fillRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBackgroundColour * 1674980443, -1458101450);
        }
        if (0 != objectDefinition.labelBorderColour * 481538087) {
            context.drawRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBorderColour * 481538087, -1952755890);
        }
        int textColour = -954263919 * objectDefinition.labelColour;
        if (mapObject.enabled && objectDefinition.hoverLabelColour * -765993055 != -1) {
            textColour = objectDefinition.hoverLabelColour * -765993055;
        }
        labelFont.drawWrappedTextDefault(objectDefinition.labelText, labelX, labelY, width, height, (-16777216) | textColour, -1554569965 * regionTable.delay, 1, 0, 0, null, null, null, 0, 0, 1410676249);
    }

    /**
     * Same staged load as updateMinimap. Its stage-10 centre choice is written with the player
     * case first, which gives the same outcomes for every input.
     */
    static final void updateMinimapB(RenderToolkit renderContext, ConfigCache configCache) {
        if (100 == loadStage * 2059861179) {
            return;
        }
        if (activeRegion == null) {
            return;
        }
        Clock.currentTimeAdjustedCopy();
        Clock.currentTimeAdjustedCopy();
        if (loadStage * 2059861179 < 10) {
            for (int rowIndex = 0; rowIndex < textRendererGrid.length; rowIndex++) {
                for (int columnIndex = 0; columnIndex < textRendererGrid[rowIndex].length; columnIndex++) {
                    ArchiveSlots.models.requestLoad(regionTable.table[rowIndex][columnIndex], 1505000009);
                    Location.indexedArchive.requestLoad(regionTable.table[rowIndex][columnIndex], 1008315261);
                }
            }
            if (!resourceStore.isNamedGroupLoaded(activeRegion.name, -2106389963)) {
                loadStage = resourceStore.getNamedFileCount(activeRegion.name, (byte) 1) / 10 * 1393158259;
                return;
            }
            loadStage = 1046680702;
        }
        if (loadStage * 2059861179 == 10) {
            originX = (activeRegion.minX * -874872073 >> 6) << 6;
            originY = 922966291 * activeRegion.minY >> 6 << 6;
            mapWidth = ((1665315579 * activeRegion.maxX >> 6) << 6) - originX + 64;
            mapHeight = ((19093567 * activeRegion.maxY >> 6) << 6) - originY + 64;
            int[] mapScratch = new int[3];
            int mapX = -1;
            int mapY = -1;
            Vector3 playerPosition = ComponentLoader.localPlayer.getTransform().translation;
            TileCoord worldPosition = client.worldMap.getPosition((byte) -63);
            if (activeRegion.tryPaintHit3Alt(ComponentLoader.localPlayer.level, 1288271395 * worldPosition.localX + ((int) playerPosition.x >> 9), ((int) playerPosition.z >> 9) + worldPosition.localY * -1358567155, mapScratch, (byte) -117)) {
                mapX = mapScratch[1] - originX;
                mapY = mapScratch[2] - originY;
            }
            if (!targetLocked && mapX >= 0 && mapX < mapWidth && mapY >= 0 && mapY < mapHeight) {
                int jitteredX = mapX + ((int) (Math.random() * 10.0) - 5);
                int jitteredY = mapY + ((int) (Math.random() * 10.0) - 5);
                RsaHandshakeReader.loadStatus = 2134321423 * jitteredX;
                RequirementCondition.sharedCounter = -1234812757 * jitteredY;
            } else if (pendingObjectId * 1209100671 != -1 && -1 != pendingTargetIndex * -449649657) {
                activeRegion.tryPaintHit2Alt(pendingObjectId * 1209100671, pendingTargetIndex * -449649657, mapScratch, (byte) 7);
                if (null != mapScratch) {
                    RsaHandshakeReader.loadStatus = 2134321423 * (mapScratch[1] - originX);
                    RequirementCondition.sharedCounter = -1234812757 * (mapScratch[2] - originY);
                }
                pendingTargetIndex = -23022007;
                pendingObjectId = 669755777;
                targetLocked = false;
            } else {
                activeRegion.tryPaintHit2Alt(-1481975547 * activeRegion.sizeX >> 14 & 0x3fff, activeRegion.sizeX * -1481975547 & 0x3fff, mapScratch, (byte) 54);
                RsaHandshakeReader.loadStatus = (mapScratch[1] - originX) * 2134321423;
                RequirementCondition.sharedCounter = -1234812757 * (mapScratch[2] - originY);
            }
            if (activeRegion.overlayType * -1171283675 == 37) {
                zoomFactor = 3.0F;
                targetZoomFactor = 3.0F;
            } else if (50 == -1171283675 * activeRegion.overlayType) {
                zoomFactor = 4.0F;
                targetZoomFactor = 4.0F;
            } else if (activeRegion.overlayType * -1171283675 == 75) {
                zoomFactor = 6.0F;
                targetZoomFactor = 6.0F;
            } else if (activeRegion.overlayType * -1171283675 == 100) {
                zoomFactor = 8.0F;
                targetZoomFactor = 8.0F;
            } else if (-1171283675 * activeRegion.overlayType == 200) {
                zoomFactor = 16.0F;
                targetZoomFactor = 16.0F;
            } else {
                zoomFactor = 8.0F;
                targetZoomFactor = 8.0F;
            }
            tileRadius = (int) targetZoomFactor >> 1;
            ditherPatterns = DitherTables.buildDitherPatterns(tileRadius, 1940782625);
            ModelWidget.clampScroll((byte) -68);
            initMapData();
            labelBoxes = new LinkedNodeList();
            jitterX = jitterX + ((int) (Math.random() * 5.0) - 2);
            if (jitterX < -8) {
                jitterX = -8;
            }
            if (jitterX > 8) {
                jitterX = 8;
            }
            jitterY = jitterY + ((int) (Math.random() * 5.0) - 2);
            if (jitterY < -16) {
                jitterY = -16;
            }
            if (jitterY > 16) {
                jitterY = 16;
            }
            setCameraOffset(configCache, jitterX >> 2 << 10, jitterY >> 1);
            objectDefinitions.resizeCachesAndTag(1024, 256, -1187962282);
            sceneGraph.resizeCachesWithFlag(256, 256, -59526174);
            sceneGrid.resizeDefinitionCacheE(4096, (short) -24297);
            SortOrder.regionObject.replaceCache(256, 900845087);
            loadStage = 2093361404;
        } else if (loadStage * 2059861179 == 20) {
            if (needsRebuild) {
                if (processRebuild(renderContext, jitterX, jitterY, needsRebuild)) {
                    loadStage = 1985116916;
                }
            } else {
                OutgoingPacketType.refreshComponents(true, -1142353149);
                processRebuild(renderContext, jitterX, jitterY, needsRebuild);
                loadStage = 1985116916;
                OutgoingPacketType.refreshComponents(true, -4476129);
                TextureSlotDefinition.clearCaches((short) 173);
            }
        } else if (60 == loadStage * 2059861179) {
            if (resourceStore.hasNamedFile(activeRegion.name + "_staticelements", 1261729984)) {
                if (!resourceStore.isNamedGroupLoaded(activeRegion.name + "_staticelements", -1669433318)) {
                    return;
                }
                staticElements = CacheFileHolder.loadSpriteGroup(resourceStore, activeRegion.name + "_staticelements", client.worldMembers, (byte) -42);
            } else {
                staticElements = new SpanTable(0);
            }
            loadStaticElements();
            loadStage = -1263169678;
            OutgoingPacketType.refreshComponents(true, -1478361173);
            TextureSlotDefinition.clearCaches((short) 173);
        } else if (loadStage * 2059861179 >= 70) {
            for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
                for (int columnIndex = 0; columnIndex < 4; columnIndex++) {
                    if (textRendererGrid[rowIndex][columnIndex] == null || null == bitmapFontGrid[rowIndex][columnIndex]) {
                        textRendererGrid[rowIndex][columnIndex] = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(client.font, regionTable.table[rowIndex][columnIndex], true, true, (byte) 1);
                        bitmapFontGrid[rowIndex][columnIndex] = TextRenderer.loadFont(Location.indexedArchive, regionTable.table[rowIndex][columnIndex], -955600736);
                        if (textRendererGrid[rowIndex][columnIndex] == null || null == bitmapFontGrid[rowIndex][columnIndex]) {
                            return;
                        }
                        loadStage -= 1508650778;
                    }
                }
            }
            loadStage = 1876872428;
            System.gc();
        }
    }

    /**
     * Same conversion as setCameraFromScreen.
     */
    static void setCameraFromScreenB(int x, int y, int width, int height) {
        float scale = ((float) mapHeight) / mapWidth;
        int packWidth = width;
        int packHeight = height;
        if (scale < 1.0F) {
            packHeight = (int) (width * scale);
        } else {
            packWidth = (int) (height / scale);
        }
        int focusX = x - ((width - packWidth) / 2);
        int focusY = y - ((height - packHeight) / 2);
        RsaHandshakeReader.loadStatus = focusX * mapWidth / packWidth * 2134321423;
        RequirementCondition.sharedCounter = -1234812757 * (mapHeight - focusY * mapHeight / packHeight);
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -13);
    }

    /**
     * Per-tick update. It eases zoom toward its target, steps the view centre toward a pending
     * target and ages the highlight timers. With showObjectLabels on, it also tests (x, y) against
     * the hit boxes from the most recent draw to raise hover and menu events.
     */
    static final void tickZoomAndScroll(int x, int y) {
        // Zoom moves by 1/30 of its current value per tick and is clamped at the target: 8 to 16
        // takes 22 ticks (8 × (31/30)^21 ≈ 15.9), and 16 to 8 takes 21. tileRadius and the dither
        // patterns follow the target zoom, so they change on the first tick.
        if (zoomFactor < targetZoomFactor) {
            zoomFactor = (float) ((double) zoomFactor + (double) zoomFactor / 30.0D);
            if (zoomFactor > targetZoomFactor) {
                zoomFactor = targetZoomFactor;
            }
            ModelWidget.clampScroll((byte) -122);
            tileRadius = (int) targetZoomFactor >> 1;
            ditherPatterns = DitherTables.buildDitherPatterns(tileRadius, -910811642);
        } else if (zoomFactor > targetZoomFactor) {
            zoomFactor = (float) ((double) zoomFactor - (double) zoomFactor / 30.0D);
            if (zoomFactor < targetZoomFactor) {
                zoomFactor = targetZoomFactor;
            }
            ModelWidget.clampScroll((byte) -6);
            tileRadius = (int) targetZoomFactor >> 1;
            ditherPatterns = DitherTables.buildDitherPatterns(tileRadius, 1294816250);
        }
        // Each step is the delta divided by min(scrollSmoothing, |delta|), which is one unit when
        // closer than the smoothing value and otherwise delta/smoothing rounded toward zero. With
        // smoothing 10, 100 away moves 10 and 7 away moves 1. Once both steps are 0, the target is
        // cleared.
        if (-1 != pendingTargetX * 390667681 && -1 != -1796409263 * pendingTargetY) {
            int delta = 390667681 * pendingTargetX - (-313088529 * RsaHandshakeReader.loadStatus);
            if (0 != delta) {
                delta /= Math.min(scrollSmoothing * -1051521855, Math.abs(delta));
            }
            int deltaY = -1796409263 * pendingTargetY - (-1888241149 * RequirementCondition.sharedCounter);
            if (0 != deltaY) {
                deltaY /= Math.min(-1051521855 * scrollSmoothing, Math.abs(deltaY));
            }
            RsaHandshakeReader.loadStatus = (delta + (RsaHandshakeReader.loadStatus * -313088529)) * 2134321423;
            RequirementCondition.sharedCounter = (deltaY + (RequirementCondition.sharedCounter * -1888241149)) * -1234812757;
            if (delta == 0 && 0 == deltaY) {
                pendingTargetX = 1940257183;
                pendingTargetY = 320909135;
            }
            ModelWidget.clampScroll((byte) -91);
        }
        // slotB is stepped every tick. When it reads 0, the timer ends if slotA reads 1 or less
        // and labelPersistence is off; otherwise slotA is stepped and slotB reloaded from
        // zoomLevel for another period. Removal goes through the iterator, because removing from
        // the map directly during iteration would throw ConcurrentModificationException.
        Iterator locationIterator = labelsByObject.entrySet().iterator();
        while (locationIterator.hasNext()) {
            ClientScriptOps locationTimestamps = (ClientScriptOps) ((Map.Entry) locationIterator.next()).getValue();
            locationTimestamps.slotB = locationTimestamps.slotB - -974914125;
            if (0 == locationTimestamps.slotB * 713488763) {
                if (locationTimestamps.slotA * 603485041 <= 1 && !labelPersistence) {
                    locationIterator.remove();
                } else {
                    locationTimestamps.slotA = locationTimestamps.slotA - -2108166767;
                    locationTimestamps.slotB = zoomLevel * -821223365;
                }
            }
        }
        // The same ageing for the per-category timers.
        Iterator objectIterator = labelsByLoc.entrySet().iterator();
        while (objectIterator.hasNext()) {
            ClientScriptOps objectTimestamps = (ClientScriptOps) ((Map.Entry) objectIterator.next()).getValue();
            objectTimestamps.slotB = objectTimestamps.slotB - -974914125;
            if (0 == 713488763 * objectTimestamps.slotB) {
                if (603485041 * objectTimestamps.slotA <= 1 && !labelPersistence) {
                    objectIterator.remove();
                } else {
                    objectTimestamps.slotA = objectTimestamps.slotA - -2108166767;
                    objectTimestamps.slotB = -821223365 * zoomLevel;
                }
            }
        }
        // For each box containing (x, y), the non-null actions are queued as menu entries from
        // actions[4] down to actions[0] with op codes 1012 down to 1008, each carrying the
        // object's seed and its definition's category.
        if (showObjectLabels && null != labelBoxes) {
            for (RegionBoundsNode labelNode = (RegionBoundsNode) labelBoxes.getPrevious(-739597389); null != labelNode; labelNode = (RegionBoundsNode) labelBoxes.advanceCursorPrev(-1018239510)) {
                MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(labelNode.target.seed * -1984453913, -1949684690);
                if (labelNode.insideAnyRegionWithLevel(x, y, 1075310774)) {
                    if (null != objectDefinition.actions) {
                        if (null != objectDefinition.actions[4]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[4], objectDefinition.name, -1, 1012, -1, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, 0, true, false, labelNode.target.seed * -1984453913, false, (byte) 1);
                        }
                        if (null != objectDefinition.actions[3]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[3], objectDefinition.name, -1, 1011, -1, -1984453913 * labelNode.target.seed, objectDefinition.category * 1900923869, 0, true, false, labelNode.target.seed * -1984453913, false, (byte) 1);
                        }
                        if (null != objectDefinition.actions[2]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[2], objectDefinition.name, -1, 1010, -1, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, 0, true, false, labelNode.target.seed * -1984453913, false, (byte) 1);
                        }
                        if (objectDefinition.actions[1] != null) {
                            ClientException.queueLoadRequest(objectDefinition.actions[1], objectDefinition.name, -1, 1009, -1, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, 0, true, false, -1984453913 * labelNode.target.seed, false, (byte) 1);
                        }
                        if (null != objectDefinition.actions[0]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[0], objectDefinition.name, -1, 1008, -1, -1984453913 * labelNode.target.seed, objectDefinition.category * 1900923869, 0, true, false, -1984453913 * labelNode.target.seed, false, (byte) 1);
                        }
                    }
                    // The first tick inside a box sets enabled and raises CONTROL_FIRST. Every
                    // tick inside, including that first one, raises CONTROL_ACTIVE, and leaving
                    // clears enabled and raises CONTROL_CLEARED. enabled also selects the hover
                    // sprite and hover colour at the next draw.
                    if (!labelNode.target.enabled) {
                        labelNode.target.enabled = true;
                        EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_FIRST, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, -1337024775);
                    }
                    if (labelNode.target.enabled) {
                        EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_ACTIVE, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, -2147102266);
                    }
                } else if (labelNode.target.enabled) {
                    labelNode.target.enabled = false;
                    EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_CLEARED, labelNode.target.seed * -1984453913, 1900923869 * objectDefinition.category, -1988378067);
                }
            }
        }
    }

    /**
     * Same per-tick update as tickZoomAndScroll; only the pass-through arguments differ.
     */
    static final void tickZoomAndScrollB(int x, int y) {
        if (zoomFactor < targetZoomFactor) {
            zoomFactor = (float) ((double) zoomFactor + (double) zoomFactor / 30.0D);
            if (zoomFactor > targetZoomFactor) {
                zoomFactor = targetZoomFactor;
            }
            ModelWidget.clampScroll((byte) -38);
            tileRadius = (int) targetZoomFactor >> 1;
            ditherPatterns = DitherTables.buildDitherPatterns(tileRadius, -1465209011);
        } else if (zoomFactor > targetZoomFactor) {
            zoomFactor = (float) ((double) zoomFactor - (double) zoomFactor / 30.0D);
            if (zoomFactor < targetZoomFactor) {
                zoomFactor = targetZoomFactor;
            }
            ModelWidget.clampScroll((byte) -52);
            tileRadius = (int) targetZoomFactor >> 1;
            ditherPatterns = DitherTables.buildDitherPatterns(tileRadius, -439757562);
        }
        if (-1 != pendingTargetX * 390667681 && -1 != -1796409263 * pendingTargetY) {
            int delta = 390667681 * pendingTargetX - (-313088529 * RsaHandshakeReader.loadStatus);
            if (0 != delta) {
                delta /= Math.min(scrollSmoothing * -1051521855, Math.abs(delta));
            }
            int deltaY = -1796409263 * pendingTargetY - (-1888241149 * RequirementCondition.sharedCounter);
            if (0 != deltaY) {
                deltaY /= Math.min(-1051521855 * scrollSmoothing, Math.abs(deltaY));
            }
            RsaHandshakeReader.loadStatus = (delta + (RsaHandshakeReader.loadStatus * -313088529)) * 2134321423;
            RequirementCondition.sharedCounter = (deltaY + (RequirementCondition.sharedCounter * -1888241149)) * -1234812757;
            if (delta == 0 && 0 == deltaY) {
                pendingTargetX = 1940257183;
                pendingTargetY = 320909135;
            }
            ModelWidget.clampScroll((byte) -107);
        }
        Iterator locationIterator = labelsByObject.entrySet().iterator();
        while (locationIterator.hasNext()) {
            ClientScriptOps locationTimestamps = (ClientScriptOps) ((Map.Entry) locationIterator.next()).getValue();
            locationTimestamps.slotB = locationTimestamps.slotB - -974914125;
            if (0 == locationTimestamps.slotB * 713488763) {
                if (locationTimestamps.slotA * 603485041 <= 1 && !labelPersistence) {
                    locationIterator.remove();
                } else {
                    locationTimestamps.slotA = locationTimestamps.slotA - -2108166767;
                    locationTimestamps.slotB = zoomLevel * -821223365;
                }
            }
        }
        Iterator objectIterator = labelsByLoc.entrySet().iterator();
        while (objectIterator.hasNext()) {
            ClientScriptOps objectTimestamps = (ClientScriptOps) ((Map.Entry) objectIterator.next()).getValue();
            objectTimestamps.slotB = objectTimestamps.slotB - -974914125;
            if (0 == 713488763 * objectTimestamps.slotB) {
                if (603485041 * objectTimestamps.slotA <= 1 && !labelPersistence) {
                    objectIterator.remove();
                } else {
                    objectTimestamps.slotA = objectTimestamps.slotA - -2108166767;
                    objectTimestamps.slotB = -821223365 * zoomLevel;
                }
            }
        }
        if (showObjectLabels && null != labelBoxes) {
            for (RegionBoundsNode labelNode = (RegionBoundsNode) labelBoxes.getPrevious(-739597389); null != labelNode; labelNode = (RegionBoundsNode) labelBoxes.advanceCursorPrev(-1408076206)) {
                MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(labelNode.target.seed * -1984453913, -941847916);
                if (labelNode.insideAnyRegionWithLevel(x, y, 1075310774)) {
                    if (null != objectDefinition.actions) {
                        if (null != objectDefinition.actions[4]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[4], objectDefinition.name, -1, 1012, -1, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, 0, true, false, labelNode.target.seed * -1984453913, false, (byte) 1);
                        }
                        if (null != objectDefinition.actions[3]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[3], objectDefinition.name, -1, 1011, -1, -1984453913 * labelNode.target.seed, objectDefinition.category * 1900923869, 0, true, false, labelNode.target.seed * -1984453913, false, (byte) 1);
                        }
                        if (null != objectDefinition.actions[2]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[2], objectDefinition.name, -1, 1010, -1, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, 0, true, false, labelNode.target.seed * -1984453913, false, (byte) 1);
                        }
                        if (objectDefinition.actions[1] != null) {
                            ClientException.queueLoadRequest(objectDefinition.actions[1], objectDefinition.name, -1, 1009, -1, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, 0, true, false, -1984453913 * labelNode.target.seed, false, (byte) 1);
                        }
                        if (null != objectDefinition.actions[0]) {
                            ClientException.queueLoadRequest(objectDefinition.actions[0], objectDefinition.name, -1, 1008, -1, -1984453913 * labelNode.target.seed, objectDefinition.category * 1900923869, 0, true, false, -1984453913 * labelNode.target.seed, false, (byte) 1);
                        }
                    }
                    if (!labelNode.target.enabled) {
                        labelNode.target.enabled = true;
                        EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_FIRST, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, -316570428);
                    }
                    if (labelNode.target.enabled) {
                        EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_ACTIVE, -1984453913 * labelNode.target.seed, 1900923869 * objectDefinition.category, 1845506029);
                    }
                } else if (labelNode.target.enabled) {
                    labelNode.target.enabled = false;
                    EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_CLEARED, labelNode.target.seed * -1984453913, 1900923869 * objectDefinition.category, -243166061);
                }
            }
        }
    }

    /**
     * Same mapping as dispatchClickEvent.
     */
    static void dispatchClickEventB(int id, int index, int action) {
        if (id == 1008) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1008, index, action, 669731751);
        } else if (1009 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1009, index, action, 1993224192);
        } else if (1010 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1010, index, action, 1920087366);
        } else if (id == 1011) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1011, index, action, -1981379209);
        } else if (1012 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1012, index, action, -1324845124);
        }
    }

    /**
     * Unloads the map, forgets the selected area and drops all 12 cached fonts, so the next load
     * fetches them again. A value read from the old area's width field is kept first and, when an
     * area was selected, passed to ReleaseHelper.setPendingTarget with −1, −1 and false after the
     * reset.
     */
    static void clearMinimapCaches() {
        int regionId = -1;
        if (null != activeRegion) {
            regionId = activeRegion.width * 1122889695;
        }
        resetMinimapState();
        for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 4; columnIndex++) {
                textRendererGrid[rowIndex][columnIndex] = null;
                bitmapFontGrid[rowIndex][columnIndex] = null;
            }
        }
        activeRegion = null;
        if (-1 != regionId) {
            ReleaseHelper.setPendingTarget(regionId, -1, -1, false, 1215241156);
        }
    }

    static void drawLabelBoxF(RenderToolkit context, SeededNode mapObject, MapObjectDefinition objectDefinition, int labelX, int labelY, int height, int width) {
        int left = labelX - (width / 2) - 5;
        int top = labelY + 2;
        if (objectDefinition.labelBackgroundColour * 1674980443 != 0) {
            context.fillRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBackgroundColour * 1674980443, -2049522373);
        }
        if (0 != objectDefinition.labelBorderColour * 481538087) {
            context.drawRectAlpha(left, top, width + 10, (labelY - top) + height + 1, objectDefinition.labelBorderColour * 481538087, 374193491);
        }
        int textColour = objectDefinition.labelColour * -954263919;
        if (mapObject.enabled && objectDefinition.hoverLabelColour * -765993055 != -1) {
            textColour = objectDefinition.hoverLabelColour * -765993055;
        }
        labelFont.drawWrappedTextDefault(objectDefinition.labelText, labelX, labelY, width, height, (-16777216) | textColour, -1554569965 * regionTable.delay, 1, 0, 0, null, null, null, 0, 0, -531839996);
    }

    /**
     * Same mapping as dispatchClickEvent.
     */
    static void dispatchClickEventC(int id, int index, int action) {
        if (id == 1008) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1008, index, action, -1946643205);
        } else if (1009 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1009, index, action, 1402993323);
        } else if (1010 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1010, index, action, -1211426133);
        } else if (id == 1011) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1011, index, action, -1698893813);
        } else if (1012 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1012, index, action, 561424680);
        }
    }

    /**
     * Only forwards to Tooltip.refresh with true.
     */
    public static void refreshMinimapLayout() {
        Tooltip.refresh(true, -2120236055);
    }

    /**
     * Selects the area by id and stores a starting point and a lock for its next stage-10 run.
     * Only a change of area resets loading; reselecting the current area keeps the loaded map, and
     * the stored pair waits for a later reset. needsRebuild is cleared, so stage 20 does its
     * rebuild in a single call. pendingIndex goes into pendingObjectId and pendingObject into
     * pendingTargetIndex.
     */
    public static void setMinimapTarget(int id, int pendingIndex, int pendingObject, boolean lock) {
        GroundOverlay target = MinimapController.activeRegion;
        setSelectedRegion(id);
        needsRebuild = false;
        if (MinimapController.activeRegion != target) {
            resetMinimapState();
        }
        pendingObjectId = -669755777 * pendingIndex;
        pendingTargetIndex = pendingObject * 23022007;
        MinimapController.targetLocked = lock;
    }

    public static void refreshMinimapLayoutB() {
        Tooltip.refresh(true, -2120236055);
    }

    /**
     * Among loaded map objects whose seed equals id, finds the one closest to world point (x, y)
     * by squared distance and returns its world position packed as below; returns −2 when loading
     * is unfinished or nothing matches. Example: an object at world (3222, 3218) packs to (3222 <<
     * 14) | 3218 = 52,792,466.
     */
    public static int findObjectAtPoint(int id, int x, int y) {
        if (loadStage * 2059861179 < 100) {
            return -2;
        }
        int result = -2;
        int bestDistance = 2147483647;
        // Object positions are stored relative to the origin, so the query point is shifted the
        // same way before distances are taken.
        int localX = x - originX;
        int localY = y - originY;
        for (SeededNode node = (SeededNode) mapObjects.getPrevious(-739597389); null != node; node = (SeededNode) mapObjects.advanceCursorPrev(503288468)) {
            if (node.seed * -1984453913 == id) {
                int nodeX = node.columnCount * -1059101637;
                int nodeY = -1788275357 * node.scale;
                // world coordinate packed as x << 14 | y
                int candidate = originX + nodeX << 14 | nodeY + originY;
                int dist = (localX - nodeX) * (localX - nodeX) + (localY - nodeY) * (localY - nodeY);
                // result < 0 accepts the first match at any distance; after that only a strictly
                // closer object replaces it, so ties keep the earlier node.
                if (result < 0 || dist < bestDistance) {
                    result = candidate;
                    bestDistance = dist;
                }
            }
        }
        return result;
    }

    /**
     * Returns the area being loaded or shown; it is null after clearMinimapCaches or
     * resetMinimapCaches.
     */
    public static GroundOverlay getSelectedTarget() {
        return activeRegion;
    }

    /**
     * Same mapping as dispatchClickEvent.
     */
    static void dispatchClickEventD(int id, int index, int action) {
        if (id == 1008) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1008, index, action, 550642709);
        } else if (1009 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1009, index, action, 831197333);
        } else if (1010 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1010, index, action, 45245880);
        } else if (id == 1011) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1011, index, action, -978689914);
        } else if (1012 == id) {
            EventDispatcher.dispatchControlEvent(ControlEvent.CONTROL_1012, index, action, 1302071823);
        }
    }

    /**
     * Same as getSelectedTarget.
     */
    public static GroundOverlay getSelectedTargetB() {
        return activeRegion;
    }

    /**
     * Same as getSelectedTarget.
     */
    public static GroundOverlay getSelectedTargetC() {
        return activeRegion;
    }

    /**
     * Sets only the target zoom; tickZoomAndScroll eases zoomFactor toward it. Codes 37, 50, 75,
     * 100 and 200 give 3, 4, 6, 8 and 16, and any other code leaves the target unchanged.
     */
    public static void setZoomLevel(int object) {
        if (37 == object) {
            targetZoomFactor = 3.0F;
        } else if (50 == object) {
            targetZoomFactor = 4.0F;
        } else if (object == 75) {
            targetZoomFactor = 6.0F;
        } else if (object == 100) {
            targetZoomFactor = 8.0F;
        } else if (200 == object) {
            targetZoomFactor = 16.0F;
        }
        pendingTargetY = 320909135;
        pendingTargetY = 320909135;
    }

    /**
     * A fuller reset than resetMinimapState. It also forgets the selected area and lastRegion, so
     * any non-null area found by updateSelectedTarget counts as a change, and it empties both
     * caches and drops the fonts.
     */
    static void resetMinimapCaches() {
        resetMinimapState();
        activeRegion = null;
        lastRegion = null;
        primaryCache.emptyCache(2049763954);
        secondaryCache.emptyCache(-510614227);
        for (int rowIndex = 0; rowIndex < 3; rowIndex++) {
            for (int columnIndex = 0; columnIndex < 4; columnIndex++) {
                textRendererGrid[rowIndex][columnIndex] = null;
                bitmapFontGrid[rowIndex][columnIndex] = null;
            }
        }
    }

    /**
     * Jumps the view centre's X, in origin-relative units, and cancels any pending scroll so the
     * tick does not pull the centre back.
     */
    static void setCameraXPosition(int x) {
        RsaHandshakeReader.loadStatus = 2134321423 * x;
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -21);
    }

    /**
     * Same as setCameraXPosition.
     */
    static void setCameraXPositionB(int x) {
        RsaHandshakeReader.loadStatus = 2134321423 * x;
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -37);
    }

    /**
     * Returns true only when keycode matched one of the three codes. A new first or second state
     * changes the layer flags at the next panel draw.
     */
    public static boolean setKeyState(int keycode, boolean state) {
        if (keycode == keyCodeThird * -102363169) {
            keyStateThird = state;
        } else if (keycode == keyCodeFirst * -1064278653) {
            keyStateFirst = state;
        } else if (keycode == -2142033643 * keyCodeSecond) {
            keyStateSecond = state;
        } else {
            return false;
        }
        return true;
    }

    /**
     * Jumps the view centre's Y, in origin-relative units with Y growing upward, then calls
     * clampScroll.
     */
    static void setCameraYPosition(int y) {
        RequirementCondition.sharedCounter = y * -1234812757;
        pendingTargetY = 320909135;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -30);
    }

    public static void setMinimapTargetB(int id, int pendingIndex, int pendingObject, boolean lock) {
        GroundOverlay target = MinimapController.activeRegion;
        setSelectedRegion(id);
        needsRebuild = false;
        if (MinimapController.activeRegion != target) {
            resetMinimapState();
        }
        pendingObjectId = -669755777 * pendingIndex;
        pendingTargetIndex = pendingObject * 23022007;
        MinimapController.targetLocked = lock;
    }

    /**
     * Same conversion as setCameraFromScreen.
     */
    static void setCameraFromScreenC(int x, int y, int width, int height) {
        float scale = ((float) mapHeight) / mapWidth;
        int packWidth = width;
        int packHeight = height;
        if (scale < 1.0F) {
            packHeight = (int) (width * scale);
        } else {
            packWidth = (int) (height / scale);
        }
        int focusX = x - ((width - packWidth) / 2);
        int focusY = y - ((height - packHeight) / 2);
        RsaHandshakeReader.loadStatus = focusX * mapWidth / packWidth * 2134321423;
        RequirementCondition.sharedCounter = -1234812757 * (mapHeight - focusY * mapHeight / packHeight);
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -74);
    }

    /**
     * Starts or restarts the highlight for the object whose seed is id. An existing timer is
     * reused with both slots reloaded, so calling again restarts the flash instead of adding a
     * second timer.
     */
    public static void putObjectLabel(int id) {
        ClientScriptOps locationTimeStamps = (ClientScriptOps) labelsByObject.get(id);
        if (null == locationTimeStamps) {
            locationTimeStamps = new ClientScriptOps();
        }
        locationTimeStamps.slotA = -1792834803 * cacheLifetime;
        locationTimeStamps.slotB = zoomLevel * -821223365;
        labelsByObject.put(id, locationTimeStamps);
    }

    /**
     * Same conversion as setCameraFromScreen.
     */
    static void setCameraFromScreenD(int x, int y, int width, int height) {
        float scale = ((float) mapHeight) / mapWidth;
        int packWidth = width;
        int packHeight = height;
        if (scale < 1.0F) {
            packHeight = (int) (width * scale);
        } else {
            packWidth = (int) (height / scale);
        }
        int focusX = x - ((width - packWidth) / 2);
        int focusY = y - ((height - packHeight) / 2);
        RsaHandshakeReader.loadStatus = focusX * mapWidth / packWidth * 2134321423;
        RequirementCondition.sharedCounter = -1234812757 * (mapHeight - focusY * mapHeight / packHeight);
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -79);
    }

    /**
     * Takes effect at the next timer expiry; timers already removed are not brought back.
     */
    public static void setLabelPersistence(boolean object) {
        labelPersistence = object;
    }

    /**
     * Inverse of setZoomLevel, read from the target zoom, so during easing it reports the
     * destination. Any target other than 3, 4, 6 or 8 reports 200.
     */
    public static int getZoomLevelCode() {
        if (3.0d == targetZoomFactor) {
            return 37;
        } else if (4.0d == targetZoomFactor) {
            return 50;
        } else if (targetZoomFactor == 6.0d) {
            return 75;
        } else if (8.0d == targetZoomFactor) {
            return 100;
        } else {
            return 200;
        }
    }

    /**
     * Same as getZoomLevelCode.
     */
    public static int getZoomLevelCodeB() {
        if (3.0d == targetZoomFactor) {
            return 37;
        } else if (4.0d == targetZoomFactor) {
            return 50;
        } else if (targetZoomFactor == 6.0d) {
            return 75;
        } else if (8.0d == targetZoomFactor) {
            return 100;
        } else {
            return 200;
        }
    }

    /**
     * Picks the area under the player's tile, falling back to the area whose id regionTable.ticks
     * gives, and acts only on a change or when force is set. lastRegion is updated even when
     * shouldRebuild declines. When it agrees, needsRebuild makes stage 20 rebuild incrementally
     * across calls.
     */
    static void updateSelectedTarget(boolean force) {
        TileCoord position = ComponentLoader.localPlayer.getTileCoordinatesAt(95885999);
        GroundOverlay source = findRegionAt(position.localX * 1288271395, position.localY * -1358567155);
        if (null == source) {
            source = findRegionById(regionTable.ticks * -54104225);
        }
        if (source != lastRegion || force) {
            lastRegion = source;
            if (shouldRebuild(source)) {
                needsRebuild = true;
                resetMinimapState();
            }
        }
    }

    /**
     * Same as putObjectLabel, but applies to every object whose definition has category id.
     * Drawing prefers a per-object timer when both kinds exist.
     */
    public static void putLocLabel(int id) {
        ClientScriptOps locationTimeStamps = (ClientScriptOps) labelsByLoc.get(id);
        if (null == locationTimeStamps) {
            locationTimeStamps = new ClientScriptOps();
        }
        locationTimeStamps.slotA = -1792834803 * cacheLifetime;
        locationTimeStamps.slotB = zoomLevel * -821223365;
        labelsByLoc.put(id, locationTimeStamps);
    }

    /**
     * Sets zoomLevel, the highlight period. Values below 1 restore the default instead of being
     * stored. Running timers pick up the new period at their next reload, and new ones when
     * created.
     */
    public static void setDefaultZoom(int value) {
        if (value < 1) {
            zoomLevel = -744020447 * defaultZoom;
        } else {
            zoomLevel = 1814198505 * value;
        }
    }

    /**
     * Same as setDefaultZoom.
     */
    public static void setDefaultZoomB(int value) {
        if (value < 1) {
            zoomLevel = -744020447 * defaultZoom;
        } else {
            zoomLevel = 1814198505 * value;
        }
    }

    /**
     * Same as setLabelPersistence.
     */
    public static void setLabelPersistenceB(boolean value) {
        labelPersistence = value;
    }

    /**
     * Same as setLabelPersistence.
     */
    public static void setLabelPersistenceC(boolean value) {
        labelPersistence = value;
    }

    /**
     * Same as setLabelPersistence.
     */
    public static void setLabelPersistenceD(boolean value) {
        labelPersistence = value;
    }

    /**
     * Same as setLabelPersistence.
     */
    public static void setLabelPersistenceE(boolean value) {
        labelPersistence = value;
    }

    /**
     * Draws the overview panel. It fills the panel with opaque black, then, once loading has
     * finished, adds the whole map fitted with its aspect kept, a translucent rectangle marking
     * the main view, and a 4 × 4 dot for each highlighted object.
     */
    static final void drawMinimapOverview(RenderToolkit renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, width + x, height + y);
        // The background is drawn before the stage check, so during loading the overview shows
        // plain black.
        renderContext.fillRectAlpha(x, y, width, height, -16777216, 662790583);
        if (loadStage * 2059861179 < 100) {
            return;
        }
        // Fitting works as in setCameraFromScreen: a 640 × 320 map in a 200 × 200 panel is drawn
        // 200 × 100, 50 px down from the top.
        float scale = ((float) mapHeight) / mapWidth;
        int packWidth = width;
        int packHeight = height;
        if (scale < 1.0F) {
            packHeight = (int) (width * scale);
        } else {
            packWidth = (int) (height / scale);
        }
        int drawOffsetX = x + ((width - packWidth) / 2);
        int drawOffsetY = y + ((height - packHeight) / 2);
        // The whole map is rendered once into overviewSprite and reused. It is redrawn only
        // when the raster is missing or its size no longer matches the letterboxed size, as after
        // a panel resize or resetMinimapState.
        if (null == overviewSprite || overviewSprite.getPixelFormat() != packWidth || overviewSprite.getOriginX() != packHeight) {
            activeBuffer = miniBuffer;
            // Map Y is flipped: the viewport's top edge is originY + mapHeight. The first two
            // flags are false and the last true, marking the overview render, and beginSubRaster
            // then createSprite captures the result as overviewSprite.
            setViewport(originX, originY + mapHeight, originX + mapWidth, originY, drawOffsetX, drawOffsetY, packWidth + drawOffsetX, drawOffsetY + packHeight);
            applyRenderFlags(renderContext, false, false, client.worldMembers, true);
            renderContext.beginSubRaster();
            overviewSprite = renderContext.createSprite(drawOffsetX, drawOffsetY, packWidth, packHeight, true);
        }
        overviewSprite.drawSpriteDefault(drawOffsetX, drawOffsetY);
        // The view rectangle is scaled from the shared bounds stored by the most recent main-panel
        // draw: a 128-unit view of a 640-unit map in a 200-px overview is 40 px wide. Y is
        // flipped, so its top is the overview's bottom minus the scaled bottom edge and height.
        int boxWidth = (packWidth * (1457980303 * NativeLoader.cursorRow)) / mapWidth;
        int boxHeight = (packHeight * (CameraOffsetHolder.viewHeight * 415667185)) / mapHeight;
        int boxX = ((packWidth * (ObjectModelCache.counter * -1231522941)) / mapWidth) + drawOffsetX;
        int boxY = (drawOffsetY + packHeight) - ((packHeight * (-1287192101 * CameraOffsetHolder.viewBottom)) / mapHeight) - boxHeight;
        // Both colours have alpha 0x88; Product.PRIMARY selects the second.
        int indicatorColor = -1996554240;
        if (client.currentProduct == Product.PRIMARY) {
            indicatorColor = -1996488705;
        }
        // Flag 1 draws the translucent fill and flag 0 the outline, in the same colour.
        renderContext.fillRect(boxX, boxY, boxWidth, boxHeight, indicatorColor, 1);
        renderContext.drawRect(boxX, boxY, boxWidth, boxHeight, indicatorColor, 0);
        // Dots use the same timer lookup and alpha as the icon glow. Positions are columnCount and
        // scale, scaled to the overview with Y flipped and shifted by −2 to centre each 4 × 4 dot.
        for (SeededNode mapObject = (SeededNode) mapObjects.getPrevious(-739597389); null != mapObject; mapObject = (SeededNode) mapObjects.advanceCursorPrev(-969813771)) {
            MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(-1984453913 * mapObject.seed, 1308278604);
            if (LookupEnum.isAvailable(objectDefinition, -1796541046)) {
                ClientScriptOps labelData = (ClientScriptOps) labelsByObject.get(mapObject.seed * -1984453913);
                if (null == labelData) {
                    labelData = (ClientScriptOps) labelsByLoc.get(1900923869 * objectDefinition.category);
                }
                if (null != labelData) {
                    int dotAlpha;
                    if ((713488763 * labelData.slotB) > ((-863379623 * zoomLevel) / 2)) {
                        dotAlpha = ((-1118471769 * zoomLevel) - (labelData.slotB * 1551008133)) / (-863379623 * zoomLevel);
                    } else {
                        dotAlpha = (labelData.slotB * 1551008133) / (zoomLevel * -863379623);
                    }
                    renderContext.fillRectAlpha(mapObject.columnCount * -1059101637 * packWidth / mapWidth + drawOffsetX - 2, drawOffsetY + (mapHeight - mapObject.scale * -1788275357) * packHeight / mapHeight - 2, 4, 4, (dotAlpha << 24) | 16776960, -631883692);
                }
            }
        }
        miniBuffer.expireBefore(5, -1959611294);
    }

    /**
     * Same as getSelectedTarget.
     */
    public static GroundOverlay getSelectedTargetD() {
        return activeRegion;
    }

    /**
     * Same search as findObjectAtPoint.
     */
    public static int findObjectAtPointB(int id, int x, int y) {
        if (loadStage * 2059861179 < 100) {
            return -2;
        }
        int result = -2;
        int bestDistance = 2147483647;
        int localX = x - originX;
        int localY = y - originY;
        for (SeededNode node = (SeededNode) mapObjects.getPrevious(-739597389); null != node; node = (SeededNode) mapObjects.advanceCursorPrev(-1240532143)) {
            if (node.seed * -1984453913 == id) {
                int nodeX = node.columnCount * -1059101637;
                int nodeY = -1788275357 * node.scale;
                int candidate = originX + nodeX << 14 | nodeY + originY;
                int dist = (localX - nodeX) * (localX - nodeX) + (localY - nodeY) * (localY - nodeY);
                if (result < 0 || dist < bestDistance) {
                    result = candidate;
                    bestDistance = dist;
                }
            }
        }
        return result;
    }

    /**
     * Same as findNearestTarget: re-attaches targetIterator and tests its first node.
     */
    public static SeededNode findSelectableTarget() {
        if (null == mapObjects || targetIterator == null) {
            return null;
        }
        targetIterator.attachWithFlag(mapObjects, (byte) -1);
        SeededNode firstTarget = (SeededNode) targetIterator.first((byte) -72);
        if (firstTarget == null) {
            return null;
        }
        MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(firstTarget.seed * -1984453913, 522328005);
        if (objectDefinition != null && objectDefinition.shownOnWorldMap && objectDefinition.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) -24605)) {
            return firstTarget;
        }
        return RecordDefinition.findActiveEntry(-786629244);
    }

    /**
     * Same drawing as drawMinimapOverview; only the pass-through arguments differ.
     */
    static final void drawMinimapOverviewB(RenderToolkit renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, width + x, height + y);
        renderContext.fillRectAlpha(x, y, width, height, -16777216, -412442664);
        if (loadStage * 2059861179 < 100) {
            return;
        }
        float scale = ((float) mapHeight) / mapWidth;
        int packWidth = width;
        int packHeight = height;
        if (scale < 1.0F) {
            packHeight = (int) (width * scale);
        } else {
            packWidth = (int) (height / scale);
        }
        int drawOffsetX = x + ((width - packWidth) / 2);
        int drawOffsetY = y + ((height - packHeight) / 2);
        if (null == overviewSprite || overviewSprite.getPixelFormat() != packWidth || overviewSprite.getOriginX() != packHeight) {
            activeBuffer = miniBuffer;
            setViewport(originX, originY + mapHeight, originX + mapWidth, originY, drawOffsetX, drawOffsetY, packWidth + drawOffsetX, drawOffsetY + packHeight);
            applyRenderFlags(renderContext, false, false, client.worldMembers, true);
            renderContext.beginSubRaster();
            overviewSprite = renderContext.createSprite(drawOffsetX, drawOffsetY, packWidth, packHeight, true);
        }
        overviewSprite.drawSpriteDefault(drawOffsetX, drawOffsetY);
        int boxWidth = (packWidth * (1457980303 * NativeLoader.cursorRow)) / mapWidth;
        int boxHeight = (packHeight * (CameraOffsetHolder.viewHeight * 415667185)) / mapHeight;
        int boxX = ((packWidth * (ObjectModelCache.counter * -1231522941)) / mapWidth) + drawOffsetX;
        int boxY = (drawOffsetY + packHeight) - ((packHeight * (-1287192101 * CameraOffsetHolder.viewBottom)) / mapHeight) - boxHeight;
        int indicatorColor = -1996554240;
        if (client.currentProduct == Product.PRIMARY) {
            indicatorColor = -1996488705;
        }
        renderContext.fillRect(boxX, boxY, boxWidth, boxHeight, indicatorColor, 1);
        renderContext.drawRect(boxX, boxY, boxWidth, boxHeight, indicatorColor, 0);
        for (SeededNode mapObject = (SeededNode) mapObjects.getPrevious(-739597389); null != mapObject; mapObject = (SeededNode) mapObjects.advanceCursorPrev(-784585307)) {
            MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(-1984453913 * mapObject.seed, 412445880);
            if (LookupEnum.isAvailable(objectDefinition, -1714996018)) {
                ClientScriptOps labelData = (ClientScriptOps) labelsByObject.get(mapObject.seed * -1984453913);
                if (null == labelData) {
                    labelData = (ClientScriptOps) labelsByLoc.get(1900923869 * objectDefinition.category);
                }
                if (null != labelData) {
                    int dotAlpha;
                    if ((713488763 * labelData.slotB) > ((-863379623 * zoomLevel) / 2)) {
                        dotAlpha = ((-1118471769 * zoomLevel) - (labelData.slotB * 1551008133)) / (-863379623 * zoomLevel);
                    } else {
                        dotAlpha = (labelData.slotB * 1551008133) / (zoomLevel * -863379623);
                    }
                    renderContext.fillRectAlpha(mapObject.columnCount * -1059101637 * packWidth / mapWidth + drawOffsetX - 2, drawOffsetY + (mapHeight - mapObject.scale * -1788275357) * packHeight / mapHeight - 2, 4, 4, (dotAlpha << 24) | 16776960, 493087779);
                }
            }
        }
        miniBuffer.expireBefore(5, -1920917237);
    }

    /**
     * Continues the walk started by findNearestTarget or findSelectableTarget. It skips objects
     * whose definition is missing, not shown on the world map or failing matchesConditionsAlt, and
     * returns null once the iterator yields nothing.
     */
    public static SeededNode nextSelectableTarget() {
        if (null == mapObjects || null == targetIterator) {
            return null;
        }
        SeededNode nextTarget = (SeededNode) targetIterator.next();
        while (null != nextTarget) {
            MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(nextTarget.seed * -1984453913, -1732709304);
            if (null != objectDefinition && objectDefinition.shownOnWorldMap && objectDefinition.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) 11902)) {
                return nextTarget;
            }
            nextTarget = (SeededNode) targetIterator.next();
        }
        return null;
    }

    /**
     * Same as nextSelectableTarget.
     */
    public static SeededNode nextSelectableTargetB() {
        if (null == mapObjects || null == targetIterator) {
            return null;
        }
        SeededNode nextTarget = (SeededNode) targetIterator.next();
        while (null != nextTarget) {
            MapObjectDefinition objectDefinition = objectDefinitions.getMapObjectDefinition(nextTarget.seed * -1984453913, 867570677);
            if (null != objectDefinition && objectDefinition.shownOnWorldMap && objectDefinition.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) -9958)) {
                return nextTarget;
            }
            nextTarget = (SeededNode) targetIterator.next();
        }
        return null;
    }

    /**
     * Same conversion as setPendingOffset.
     */
    public static void setPendingOffsetB(int x, int y) {
        pendingTargetX = (x - originX) * -1940257183;
        pendingTargetY = -320909135 * (y - originY);
    }

    /**
     * Same drawing as drawMinimapPanel; only local names and pass-through arguments differ.
     */
    static void drawPanelE(RenderToolkit renderContext, int x, int y, int width, int height) {
        renderContext.setClip(x, y, x + width, height + y);
        if (loadStage * 2059861179 < 100) {
            int labelPadding = 20;
            int centerX = x + width / 2;
            int progressBarTop = (height / 2) + y - 18 - labelPadding;
            renderContext.fillRect(x, y, width, height, -16777216, 0);
            renderContext.drawRect(centerX - 152, progressBarTop, 304, 34, client.accentPalette[-1630892157 * client.colorIndex].getRGB(), 0);
            int progressPixels = loadStage * 1884616241;
            int progressColors = client.colourPalette[client.colorIndex * -1630892157].getRGB();
            renderContext.fillRect(centerX - 150, 2 + progressBarTop, progressPixels, 30, progressColors, 0);
            MinimapHints.b12Font.drawCenteredTextPlain(LocalizedText.LOADING_TEXT.get(TextUtil.language, -261691517), centerX, labelPadding + progressBarTop, client.highlightPalette[client.colorIndex * -1630892157].getRGB(), -1, 859087200);
        } else {
            int focusX = (int) (width / zoomFactor);
            int focusY = (int) (height / zoomFactor);
            int x1 = (RsaHandshakeReader.loadStatus * -313088529) - focusX;
            int y1 = (RequirementCondition.sharedCounter * -1888241149) + focusY;
            int x2 = (RsaHandshakeReader.loadStatus * -313088529) + focusX;
            int y2 = (RequirementCondition.sharedCounter * -1888241149) - focusY;
            ObjectModelCache.counter = ((RsaHandshakeReader.loadStatus * -313088529) - focusX) * 1675670315;
            CameraOffsetHolder.viewBottom = ((RequirementCondition.sharedCounter * -1888241149) - focusY) * 2069566035;
            NativeLoader.cursorRow = (int) (width * 2 / zoomFactor) * 1006943087;
            CameraOffsetHolder.viewHeight = (int) (2 * height / zoomFactor) * -213123823;
            activeBuffer = mainBuffer;
            setViewport(originX + x1, y1 + originY, originX + x2, originY + y2, x, y, x + width, 1 + (y + height));
            applyRenderFlags(renderContext, !keyStateFirst, !keyStateSecond, client.worldMembers, false);
            TargetSceneRenderer.updateEntities(renderContext, buildEntities(renderContext), 0, 0, 1754704428);
            if (client.showDebugOverlay) {
                int statsX = x + width - 5;
                int statsY = y + height - 8;
                MinimapHints.p12Font.drawRightAlignedColoured("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", statsX, statsY, 16776960, -1, (byte) 10);
                int statsOffset = statsY - 15;
                Runtime runtime = Runtime.getRuntime();
                int usedMemoryKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int memoryColor = 16776960;
                if (usedMemoryKb > 65536) {
                    memoryColor = 16711680;
                }
                MinimapHints.p12Font.drawRightAlignedColoured("Mem:" + usedMemoryKb + "k", statsX, statsOffset, memoryColor, -1, (byte) 32);
                int j = statsOffset - 15;
            }
            mainBuffer.expireBefore(5, 150008800);
        }
    }

    /**
     * Same as setCameraXPosition.
     */
    static void setCameraXPositionC(int x) {
        RsaHandshakeReader.loadStatus = 2134321423 * x;
        pendingTargetX = 1940257183;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -54);
    }

    /**
     * Same as setCameraYPosition.
     */
    static void setCameraYPositionB(int y) {
        RequirementCondition.sharedCounter = y * -1234812757;
        pendingTargetY = 320909135;
        pendingTargetY = 320909135;
        ModelWidget.clampScroll((byte) -31);
    }

    /**
     * Sets labelFont and labelMetrics from one grid cell. The row comes from the tier (0, 1 or 2)
     * and the column from the target zoom (3, 4, 6, or 8 and above, so 8 and 16 share column 3).
     * Any other tier or zoom returns with both unchanged. Example: tier 1 at zoom 16 uses cell
     * [1][3]. Cells stay null until the stage reading 70 or more loads them.
     */
    static void selectSizeTier(int object) {
        int widthIndex;
        int zoomIndex;
        if (0 == object) {
            widthIndex = 0;
        } else if (1 == object) {
            widthIndex = 1;
        } else if (object == 2) {
            widthIndex = 2;
        } else {
            return;
        }
        if (3.0 == targetZoomFactor) {
            zoomIndex = 0;
        } else if (4.0 == targetZoomFactor) {
            zoomIndex = 1;
        } else if (targetZoomFactor == 6.0) {
            zoomIndex = 2;
        } else if (targetZoomFactor >= 8.0) {
            zoomIndex = 3;
        } else {
            return;
        }
        labelFont = textRendererGrid[widthIndex][zoomIndex];
        labelMetrics = bitmapFontGrid[widthIndex][zoomIndex];
    }

    /**
     * Same lookup as getKeyState.
     */
    public static int getKeyStateC(int keycode) {
        if (keycode == keyCodeThird * -102363169) {
            return keyStateThird ? 1 : 0;
        } else if (keyCodeFirst * -1064278653 == keycode) {
            return keyStateFirst ? 1 : 0;
        } else if (-2142033643 * keyCodeSecond == keycode) {
            return keyStateSecond ? 1 : 0;
        } else {
            return -1;
        }
    }
}
