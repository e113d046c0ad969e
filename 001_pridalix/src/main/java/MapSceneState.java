/*
 * Runs the world-map screen. updateLoading moves loadState through staged loading over repeated
 * calls. The view methods then draw either a progress bar or the map around a centre held in
 * RsaHandshakeReader.loadStatus and MapViewY.sharedCounter. tickView eases the zoom, glides
 * towards scroll targets, ages highlight markers and turns the mouse position into hover events
 * and menu entries. Drawing and input meet in MapHitAreas.hitAreas: element drawing clears and
 * refills it each frame, and tickView reads it afterwards. The main view also publishes its
 * visible rectangle through four static fields, which the overview uses to frame it.
 */
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class MapSceneState extends ClientState3 {
    /**
     * When set, load stage 10 does not centre on the local player and uses the pending tile or the
     * area's default point instead. openArea sets it, and stage 10 clears it once it has used a
     * pending tile.
     */
    static boolean targetForced;
    /**
     * Keys matched by setFlag and the flag readers. They are checked in the order flagKeyC,
     * flagKeyA, flagKeyB, so if two keys are equal the one checked first wins.
     */
    static int flagKeyA;
    static int flagKeyB;
    /**
     * Caps the divisor tickView uses for each scroll step, so a larger value gives smaller steps
     * towards the target.
     */
    static int cameraSpeed;
    /**
     * In the code shown, this only seeds markerDuration in the static block.
     */
    public static int defaultZoom;
    /**
     * Emptied, together with nodeTableB, by disposeMap.
     */
    public static CacheTable nodeTableA;
    /**
     * Load stage. Below 100 the view methods show the progress bar. updateLoading branches on
     * below 10, exactly 10, 20, 60, and 70 or more. findNearestElement and drawOverview also wait
     * for 100.
     */
    public static int loadState;
    /**
     * Gates the hover and menu pass at the end of tickView; it starts false.
     */
    static boolean markersEnabled;
    /**
     * When true, drawElements skips every element but still clears the hit-area list, so nothing
     * can be hovered.
     */
    public static boolean objectsHidden;
    /**
     * Scroll target Y in map-local units. The value written here by resetMap, and by tickView on
     * arrival, is the one the static block starts with.
     */
    static int targetYRaw;
    /**
     * Default source for markerMaxTicks, used by the static block and by setMarkerDuration when it
     * is given fewer than one tick.
     */
    public static int baseZoomSteps;
    /**
     * Tile requested by openArea for the next load. Stage 10 treats -1 on either axis as no
     * request and afterwards restores the static-block values.
     */
    static int pendingTargetY;
    public static boolean mapDirty;
    /**
     * Label fonts indexed as [size row 0..2][zoom column 0..3]. The last load stage fills them,
     * selectLabelFont picks one, and closeMap and disposeMap null them.
     */
    static GameFont[][] fontGrid;
    /**
     * Parallel to fontGrid; a cell counts as loaded only when both grids hold a value for it.
     */
    static GlyphMetrics[][] metricsGrid;
    /**
     * Highlight markers keyed by element id. drawElement and drawOverview look here first and fall
     * back to typeMarkers.
     */
    static HashMap objectMarkers;
    /**
     * Highlight markers keyed by the value drawElement reads from the type's ambientVolume field.
     */
    static HashMap typeMarkers;
    /**
     * Number of blink cycles a new or refreshed marker gets. tickView spends one each time a
     * marker's countdown reaches zero.
     */
    static int markerDuration;
    static int flagKeyC;
    /**
     * When true, tickView restarts expired markers instead of removing them, so highlights stay
     * until this is cleared.
     */
    static boolean keepMarkers;
    public static CacheTable nodeTableB;
    /**
     * Scroll target X in map-local units. setScrollTarget and scrollTo set it; it is cleared when
     * tickView arrives or when the view is set directly.
     */
    static int targetXRaw;
    /**
     * X half of the pending tile; openArea and switchArea set it together with pendingTargetY.
     */
    static int pendingTargetX;
    /**
     * Shared cursor over a copy of elements. findFirstSelectable resets it, and the next-element
     * methods continue from where it stopped.
     */
    static ChainIterator targetIterator;
    /**
     * Length in ticks of one highlight cycle. It is also the divisor in the alpha calculations,
     * which is why setMarkerDuration refuses values below one.
     */
    static int markerMaxTicks;
    public static boolean uiReady;
    public static boolean mapLoaded;
    /**
     * Drawing toggles. The main view passes the negation of flagStateA and flagStateB to
     * renderMap, while the overview passes false for both.
     */
    static boolean flagStateA;
    static boolean flagStateB;
    static boolean flagStateC;

    /**
     * Draws the main map panel inside the given rectangle. Until loading reaches stage 100 it
     * shows a centred progress bar. After that it turns the view centre and currentZoom into a
     * map-space rectangle, renders terrain, then elements, then the optional FPS and memory
     * overlay. renderMapView, paintMapView, drawMapViewport and renderMapViewport have the same
     * body.
     */
    static void drawMapView(RenderContext2 context, int x, int y, int width, int height) {
        // Clips every later draw to the panel. The third and fourth arguments are absolute right
        // and bottom edges, not sizes.
        context.setClip(x, y, x + width, height + y);
        if (2059861179 * loadState < 100) {
            // Loading screen with a progress bar
            int textOffset = 20;
            int centerX = x + width / 2;
            // barY puts the 34-pixel box just above the centre. With y 0 and height 400 it is 200
            // - 18 - 20 = 162, and the label is drawn 20 lower, at 182.
            int barY = height / 2 + y - 18 - textOffset;
            // An opaque fill covers the whole panel, so no earlier map image shows around the bar.
            context.fillRect(x, y, width, height, -16777216, 0);
            // All three colour tables are indexed by client.colorIndex, so that index must stay
            // within each table's length.
            context.drawRectOutline(centerX - 152, barY, 304, 34, client.loadingBorderColours[-1630892157 * client.colorIndex].getRGB(), 0);
            // The inner fill starts 2 pixels inside the 304-wide outline, and its width comes from
            // loadState, so the bar grows as the loader advances.
            context.fillRect(centerX - 150, 2 + barY, 1884616241 * loadState, 30, client.loadingBarColours[client.colorIndex * -1630892157].getRGB(), 0);
            LoadingAssets.loadingFont.drawCenteredFlat(LocalizedText.loadingLabel.translate(LanguageHolder.currentLanguage, -1124725135), centerX, textOffset + barY, client.loadingTextColours[client.colorIndex * -1630892157].getRGB(), -1, -1460439279);
        } else {
            // Each half-extent is the panel size divided by currentZoom and truncated. Width 512
            // at zoom 8 gives 64, so left and right lie 64 map units either side of the centre.
            int left = RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom);
            // Top adds the half-height and bottom subtracts it, because map Y grows upwards while
            // screen Y grows downwards. setView pairs this top with the panel's top edge.
            int top = MapViewY.sharedCounter * -1888241149 + (int) (height / currentZoom);
            int right = (int) (width / currentZoom) + -313088529 * RsaHandshakeReader.loadStatus;
            int bottom = -1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom);
            // The left edge, the bottom edge and the full spans are published for drawOverview to
            // place its frame. The spans are computed in float, for example 2*512/8 = 128, so they
            // can differ by one from twice the truncated half-extent.
            ObjectModelCache.counter = 1675670315 * (RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom));
            BufferWriter.viewBottom = (-1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom)) * 2069566035;
            MapViewWidth.pendingCount = (int) ((float) (width * 2) / currentZoom) * 1006943087;
            TextureFormat.viewHeight = (int) ((float) (2 * height) / currentZoom) * -213123823;
            // Selects the main layer before setView and renderMap. drawOverview switches the layer
            // to overviewLayer, so it is set again on every call.
            activeLayer = mainLayer;
            // setView takes absolute coordinates, so originX and originY are added back. The
            // screen bottom passed is y + height + 1.
            setView(left + originX, top + originY, right + originX, bottom + originY, x, y, x + width, y + height + 1);
            renderMap(context, !flagStateA, !flagStateB, client.showAllMapElements, false);
            // Elements are collected and drawn after renderMap, so icons and labels land on top of
            // the terrain.
            NodeList2 visible = collectVisibleElements(context);
            MapElementRenderer.drawAll(context, visible, 0, 0, 791245122);
            if (client.showFps) {
                int textX = x + width - 5;
                int textY = y + height - 8;
                // Overlay lines are right-aligned 5 pixels from the right edge, start 8 pixels
                // above the bottom and move up 15 pixels per line.
                DebugOverlay.debugFont.drawRightAligned("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", textX, textY, 16776960, -1, (byte) -9);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                // Heap in use is total memory minus free memory, in kilobytes.
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int colour = 16776960;
                // Above 65536 KB (64 MB) the memory line switches to its second colour.
                if (usedKb > 65536) {
                    colour = 16711680;
                }

                DebugOverlay.debugFont.drawRightAligned("Mem:" + usedKb + "k", textX, textY, colour, -1, (byte) 69);
                textY -= 15;
            }

            mainLayer.trim(5, -1367233312);
        }

    }

    /**
     * Converts an absolute map position to map-local units and makes it the scroll target;
     * tickView then glides the centre there. With originX 3200, x 3300 gives a local target of
     * 100. scrollTo is identical.
     */
    public static void setScrollTarget(int x, int y) {
        targetXRaw = (x - originX) * -1940257183;
        targetYRaw = -320909135 * (y - originY);
    }

    /**
     * Returns 1 or 0 for the flag whose key matches, checking flagKeyC, then flagKeyA, then
     * flagKeyB, and -1 when no key matches. queryFlag and readFlag are identical.
     */
    public static int getFlagState(int key) {
        if (key == flagKeyC * -102363169) {
            return flagStateC ? 1 : 0;
        } else if (flagKeyA * -1064278653 == key) {
            return flagStateA ? 1 : 0;
        } else if (-2142033643 * flagKeyB == key) {
            return flagStateB ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * Returns the map to an unloaded state. It drops the hit areas, sets the load stage to zero,
     * clears the element lists and both render layers, drops the cached overview image and cancels
     * the scroll target. The type, sprite, label and icon caches shrink to small sizes that load
     * stage 10 enlarges again, for example 128/64 against 1024/256. clearMap is identical.
     */
    static void resetMap() {
        // With hitAreas null, tickView skips hover handling, and load stage 10 creates a fresh
        // list. The element-drawing methods clear it without a null check, so they must not run
        // before that stage.
        MapHitAreas.hitAreas = null;
        loadState = 0;
        buildProgress = 0;
        MapAreaCache.cachedArea = null;
        clearAreas();
        elements.clearNodes(-460901826);
        staticElements = null;
        mainLayer.reset(1873171846);
        overviewLayer.reset(1873171846);
        // Nulling the sprite makes the next drawOverview render the overview again instead of
        // showing the previous area.
        OverviewCache.overviewSprite = null;
        // These are the values the static block starts with and tickView stores when a scroll
        // completes, so any scroll in progress is dropped.
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        // The three caches are null-checked before use; mapIconCache is resized without a check.
        if (elementTypes != null) {
            elementTypes.clearCache(-2118865326);
            elementTypes.setCacheSize(128, 64, -1187962282);
        }

        if (spriteLoader != null) {
            spriteLoader.setCacheSize(64, 64, 316895916);
        }

        if (labelCache != null) {
            labelCache.setCacheSize(256, (short) 2195);
        }

        SpriteCaches.mapIconCache.resize(64, 1295783466);
    }

    /**
     * Performs the same steps as resetMap, in the same order.
     */
    static void clearMap() {
        MapHitAreas.hitAreas = null;
        loadState = 0;
        buildProgress = 0;
        MapAreaCache.cachedArea = null;
        clearAreas();
        elements.clearNodes(981454654);
        staticElements = null;
        mainLayer.reset(1873171846);
        overviewLayer.reset(1873171846);
        OverviewCache.overviewSprite = null;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        if (elementTypes != null) {
            elementTypes.clearCache(-1035166052);
            elementTypes.setCacheSize(128, 64, -1187962282);
        }

        if (spriteLoader != null) {
            spriteLoader.setCacheSize(64, 64, -306420235);
        }

        if (labelCache != null) {
            labelCache.setCacheSize(256, (short) -22112);
        }

        SpriteCaches.mapIconCache.resize(64, 1899978525);
    }

    public static int queryFlag(int key) {
        if (key == flagKeyC * -102363169) {
            return flagStateC ? 1 : 0;
        } else if (flagKeyA * -1064278653 == key) {
            return flagStateA ? 1 : 0;
        } else if (-2142033643 * flagKeyB == key) {
            return flagStateB ? 1 : 0;
        } else {
            return -1;
        }
    }

    /**
     * Restarts targetIterator over a copy of elements and returns the first element if its type is
     * enabled and its conditions on varProvider and varbitProvider pass; otherwise it returns the
     * result of RecordDefinition.findActiveEntry. It returns null when the list or iterator is
     * missing or the list is empty. Call it before findNextActiveElement or nextSelectableElement,
     * which continue from the iterator's position.
     */
    public static MapElement findFirstSelectable() {
        if (elements != null && targetIterator != null) {
            targetIterator.resetListCopy(elements, (byte) -1);
            MapElement first = (MapElement) targetIterator.takeNextChainNode((byte) -8);
            if (first == null) {
                return null;
            } else {
                ObjectDefinition5 type = elementTypes.getType(first.elementId * -1984453913, 601298924);
                return type != null && type.enabled && type.meetsConditionShort(varProvider, varbitProvider, (short) 10435) ? first : RecordDefinition.findActiveEntry(1754445585);
            }
        } else {
            return null;
        }
    }

    /**
     * Maps a click on the overview panel to a new view centre. The map is fitted into the panel
     * keeping its aspect ratio, the centring offset is removed, and the click is scaled into
     * map-local units with Y flipped. Example: a 640×320 map in a 200×200 panel is drawn 200×100,
     * 50 pixels down. A click at (100,100) becomes (100,50), giving centre (320, 320 - 320*50/100
     * = 160).
     */
    static void centerOnOverview(int clickX, int clickY, int width, int height) {
        float aspect = (float) mapHeight / (float) mapWidth;
        int drawWidth = width;
        int drawHeight = height;
        // A map wider than it is tall fills the panel width; a square or tall map fills the panel
        // height.
        if (aspect < 1.0F) {
            drawHeight = (int) ((float) width * aspect);
        } else {
            drawWidth = (int) ((float) height / aspect);
        }

        // Clicks in the margins beside the drawn map give values outside the map, and nothing here
        // clamps them.
        clickX -= (width - drawWidth) / 2;
        clickY -= (height - drawHeight) / 2;
        RsaHandshakeReader.loadStatus = mapWidth * clickX / drawWidth * 2134321423;
        MapViewY.sharedCounter = (mapHeight - mapHeight * clickY / drawHeight) * -1234812757;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        // Every method here that moves the centre directly ends with this call, as tickView does
        // after each scroll step.
        ResetHelper.invalidate((byte) -2);
    }

    /**
     * Advances the map load one or two stages per call and is meant to be called repeatedly until
     * loadState reaches 100. Each stage returns early while its data is still arriving and resumes
     * on a later call. Nothing happens without an activeArea. processLoading is identical.
     */
    static final void updateLoading(RenderContext2 context, RenderConfig2 config) {
        if (100 != 2059861179 * loadState && activeArea != null) {
            Clock.currentTimeAdjustedCopy();
            Clock.currentTimeAdjustedCopy();
            if (loadState * 2059861179 < 10) {
                for (int row = 0; row < fontGrid.length; ++row) {
                    for (int column = 0; column < fontGrid[row].length; ++column) {
                        // Prefetches every font and metrics group the last stage will need. The
                        // loop follows fontGrid's 3×4 shape, so mapConfig.fontIds must be at least
                        // that size.
                        LoadingAssets.fontArchive.prefetchGroup(mapConfig.fontIds[row][column], 246743733);
                        LocationDescriptor.metricsArchive.prefetchGroup(mapConfig.fontIds[row][column], -828932139);
                    }
                }

                // While the area's map data group is still downloading, loadState follows the
                // download progress divided by ten and the method returns. Because this block is a
                // separate if, stage 10 runs in the same call once the data is ready.
                if (!mapArchive.isGroupReady(activeArea.archiveName, -1978194215)) {
                    loadState = ArchiveRegistry.mapDataArchive.getGroupProgress(activeArea.archiveName, (byte) 1) / 10 * 1393158259;
                    return;
                }

                loadState = 1046680702;
            }

            // From here the stages form one else-if chain, so at most one of them runs per call.
            if (loadState * 2059861179 == 10) {
                // Rounds the area's bounds down to multiples of 64 and adds 64 to cover the last
                // block. minX 3205 gives origin 3200; maxX 3390 rounds to 3328, so mapWidth is
                // 3328 - 3200 + 64 = 192.
                originX = activeArea.minX * -874872073 >> 6 << 6;
                originY = 922966291 * activeArea.minY >> 6 << 6;
                mapWidth = 64 + ((1665315579 * activeArea.maxX >> 6 << 6) - originX);
                mapHeight = 64 + ((19093567 * activeArea.maxY >> 6 << 6) - originY);
                int[] tile = new int[3];
                int playerX = -1;
                int playerY = -1;
                // The player's world position becomes a tile by shifting right 9 bits (512 units
                // per tile) and adding the scene region's base. applyToVolume reports whether that
                // tile maps into this area and writes its map coordinates to tile[1] and tile[2].
                Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
                PackedLocation base = client.sceneRegion.getBase((byte) -81);
                if (activeArea.applyToVolume(LocalPlayerHolder.localPlayer.plane, 1288271395 * base.localX + ((int) position.x >> 9), ((int) position.z >> 9) + base.localY * -1358567155, tile, (byte) -61)) {
                    playerX = tile[1] - originX;
                    playerY = tile[2] - originY;
                }

                // The centre is chosen in this order: the player's position, when it lies inside
                // the map and no target was forced; otherwise a pending tile from openArea;
                // otherwise the area's default point.
                if (!targetForced && playerX >= 0 && playerX < mapWidth && playerY >= 0 && playerY < mapHeight) {
                    // Math.random()*10 truncates to 0..9, so each axis is moved by -5 to +4 around
                    // the player.
                    playerX += (int) (Math.random() * 10.0) - 5;
                    playerY += (int) (Math.random() * 10.0) - 5;
                    RsaHandshakeReader.loadStatus = 2134321423 * playerX;
                    MapViewY.sharedCounter = -1234812757 * playerY;
                } else if (pendingTargetX * 1209100671 != -1 && -1 != pendingTargetY * -449649657) {
                    activeArea.applyToTile(pendingTargetX * 1209100671, pendingTargetY * -449649657, tile, (byte) 47);
                    if (tile != null) {
                        RsaHandshakeReader.loadStatus = (tile[1] - originX) * 2134321423;
                        MapViewY.sharedCounter = (tile[2] - originY) * -1234812757;
                    }

                    // Restores the pending values the static block starts with and clears
                    // targetForced, so a requested tile is used for one load only.
                    pendingTargetY = -23022007;
                    pendingTargetX = 669755777;
                    targetForced = false;
                } else {
                    // The default point is packed into the area's width field: the bits above the
                    // low 14 are X and the low 14 bits are Y. A packed (3200 << 14) | 3400 gives
                    // tile 3200, 3400.
                    activeArea.applyToTile(-1481975547 * activeArea.width >> 14 & 16383, activeArea.width * -1481975547 & 16383, tile, (byte) 72);
                    RsaHandshakeReader.loadStatus = (tile[1] - originX) * 2134321423;
                    MapViewY.sharedCounter = -1234812757 * (tile[2] - originY);
                }

                // Zoom percentage to scale factor
                if (-1171283675 * activeArea.type == 37) {
                    targetZoom = currentZoom = 3.0F;
                } else if (50 == -1171283675 * activeArea.type) {
                    targetZoom = currentZoom = 4.0F;
                } else if (-1171283675 * activeArea.type == 75) {
                    targetZoom = currentZoom = 6.0F;
                } else if (-1171283675 * activeArea.type == 100) {
                    targetZoom = currentZoom = 8.0F;
                } else if (-1171283675 * activeArea.type == 200) {
                    targetZoom = currentZoom = 16.0F;
                } else {
                    // Any other area type falls back to scale 8. currentZoom is set along with
                    // targetZoom, so the view opens without easing.
                    targetZoom = currentZoom = 8.0F;
                }

                // maskSize is half the integer zoom: 8 gives 4 and 3 gives 1.
                maskSize = (int) targetZoom >> 1;
                zoomMasks = MaskFactory.createMasks(maskSize, -560000323);
                ResetHelper.invalidate((byte) -61);
                buildAreas();
                // A fresh hit-area list must exist before any element drawing, which clears it
                // without a null check.
                MapHitAreas.hitAreas = new NodeList2();
                // The light angles drift by -2..+2 per load, since (int)(random*5) is 0..4. X is
                // clamped to ±8 and Y to ±16, so repeated loads vary the shading within fixed
                // limits.
                lightAngleX += (int) (Math.random() * 5.0) - 2;
                if (lightAngleX < -8) {
                    lightAngleX = -8;
                }

                if (lightAngleX > 8) {
                    lightAngleX = 8;
                }

                lightAngleY += (int) (Math.random() * 5.0) - 2;
                if (lightAngleY < -16) {
                    lightAngleY = -16;
                }

                if (lightAngleY > 16) {
                    lightAngleY = 16;
                }

                // X is passed as >> 2 << 10, so -8..8 becomes -2048..2048; Y is halved to -8..8.
                prepareLighting(config, lightAngleX >> 2 << 10, lightAngleY >> 1);
                // The caches grow from resetMap's small sizes to working sizes for the loaded
                // area.
                elementTypes.setCacheSize(1024, 256, -1187962282);
                spriteLoader.setCacheSize(256, 256, 1362745036);
                labelCache.setCacheSize(4096, (short) -28343);
                SpriteCaches.mapIconCache.resize(256, 1559587800);
                loadState = 2093361404;
            } else if (loadState * 2059861179 == 20) {
                // An incremental build calls buildMap once per call until it reports completion. A
                // full build runs in one go between two pending-request updates and then clears
                // the texture caches.
                if (incrementalBuild) {
                    if (buildMap(context, lightAngleX, lightAngleY, incrementalBuild)) {
                        loadState = 1985116916;
                    }
                } else {
                    RequestQueue.updatePendingRequests(true, 2127663678);
                    buildMap(context, lightAngleX, lightAngleY, incrementalBuild);
                    loadState = 1985116916;
                    RequestQueue.updatePendingRequests(true, -83547508);
                    TextureSlotDefinition.clearCaches((short) 173);
                }
            } else if (60 == loadState * 2059861179) {
                // The static-elements group is optional. If the archive has it but it is not
                // ready, the method returns and retries later. If the archive lacks it, an empty
                // SpanTable is used, so staticElements is never null after this stage.
                if (mapArchive.hasGroup(activeArea.archiveName + "_staticelements", 1842389068)) {
                    if (!mapArchive.isGroupReady(activeArea.archiveName + "_staticelements", -2004799643)) {
                        return;
                    }

                    staticElements = MapStatics.loadStaticElements(mapArchive, activeArea.archiveName + "_staticelements", client.showAllMapElements, (byte) -16);
                } else {
                    staticElements = new SpanTable(0);
                }

                initStaticElements();
                loadState = -1263169678;
                RequestQueue.updatePendingRequests(true, 26153203);
                TextureSlotDefinition.clearCaches((short) 173);
            } else if (2059861179 * loadState >= 70) {
                // Loads each missing font and metrics pair. The first pair still unavailable makes
                // the method return, and each newly loaded pair adjusts loadState so the bar
                // moves. Cells already filled are skipped on a retry.
                for (int row = 0; row < 3; ++row) {
                    for (int column = 0; column < 4; ++column) {
                        if (fontGrid[row][column] == null || metricsGrid[row][column] == null) {
                            fontGrid[row][column] = (GameFont) FontLoaders.fontLoader.loadFont(client.resourceProvider, mapConfig.fontIds[row][column], true, true, (byte) 1);
                            metricsGrid[row][column] = EntryRemover.loadMetrics(LocationDescriptor.metricsArchive, mapConfig.fontIds[row][column], -168988986);
                            if (fontGrid[row][column] == null || metricsGrid[row][column] == null) {
                                return;
                            }

                            loadState -= 1508650778;
                        }
                    }
                }

                // All twelve pairs are present at this point, so the final stage is recorded and
                // System.gc() requests a collection.
                loadState = 1876872428;
                System.gc();
            }
        }

    }

    /**
     * Same body as drawMapView: a progress bar before loading completes, otherwise terrain,
     * elements and the optional FPS overlay for the view around the current centre.
     */
    static void renderMapView(RenderContext2 context, int x, int y, int width, int height) {
        context.setClip(x, y, x + width, height + y);
        if (2059861179 * loadState < 100) {
            int textOffset = 20;
            int centerX = x + width / 2;
            int barY = height / 2 + y - 18 - textOffset;
            context.fillRect(x, y, width, height, -16777216, 0);
            context.drawRectOutline(centerX - 152, barY, 304, 34, client.loadingBorderColours[-1630892157 * client.colorIndex].getRGB(), 0);
            context.fillRect(centerX - 150, 2 + barY, 1884616241 * loadState, 30, client.loadingBarColours[client.colorIndex * -1630892157].getRGB(), 0);
            LoadingAssets.loadingFont.drawCenteredFlat(LocalizedText.loadingLabel.translate(LanguageHolder.currentLanguage, 918050606), centerX, textOffset + barY, client.loadingTextColours[client.colorIndex * -1630892157].getRGB(), -1, 1963811137);
        } else {
            // As in drawMapView, each half-extent is the panel size over currentZoom, and the
            // edges and spans are published for the overview frame.
            int left = RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom);
            int top = MapViewY.sharedCounter * -1888241149 + (int) (height / currentZoom);
            int right = (int) (width / currentZoom) + -313088529 * RsaHandshakeReader.loadStatus;
            int bottom = -1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom);
            ObjectModelCache.counter = 1675670315 * (RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom));
            BufferWriter.viewBottom = (-1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom)) * 2069566035;
            MapViewWidth.pendingCount = (int) ((float) (width * 2) / currentZoom) * 1006943087;
            TextureFormat.viewHeight = (int) ((float) (2 * height) / currentZoom) * -213123823;
            activeLayer = mainLayer;
            setView(left + originX, top + originY, right + originX, bottom + originY, x, y, x + width, y + height + 1);
            renderMap(context, !flagStateA, !flagStateB, client.showAllMapElements, false);
            NodeList2 visible = collectVisibleElements(context);
            MapElementRenderer.drawAll(context, visible, 0, 0, 1239955946);
            if (client.showFps) {
                int textX = x + width - 5;
                int textY = y + height - 8;
                DebugOverlay.debugFont.drawRightAligned("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", textX, textY, 16776960, -1, (byte) -30);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int colour = 16776960;
                if (usedKb > 65536) {
                    colour = 16711680;
                }

                DebugOverlay.debugFont.drawRightAligned("Mem:" + usedKb + "k", textX, textY, colour, -1, (byte) 21);
                textY -= 15;
            }

            mainLayer.trim(5, -1748578242);
        }

    }

    /**
     * Identical to drawMapView; see the notes there on the view-rectangle arithmetic and the
     * values published for drawOverview.
     */
    static void paintMapView(RenderContext2 context, int x, int y, int width, int height) {
        context.setClip(x, y, x + width, height + y);
        if (2059861179 * loadState < 100) {
            int textOffset = 20;
            int centerX = x + width / 2;
            int barY = height / 2 + y - 18 - textOffset;
            context.fillRect(x, y, width, height, -16777216, 0);
            context.drawRectOutline(centerX - 152, barY, 304, 34, client.loadingBorderColours[-1630892157 * client.colorIndex].getRGB(), 0);
            context.fillRect(centerX - 150, 2 + barY, 1884616241 * loadState, 30, client.loadingBarColours[client.colorIndex * -1630892157].getRGB(), 0);
            LoadingAssets.loadingFont.drawCenteredFlat(LocalizedText.loadingLabel.translate(LanguageHolder.currentLanguage, 1079084422), centerX, textOffset + barY, client.loadingTextColours[client.colorIndex * -1630892157].getRGB(), -1, -786106172);
        } else {
            int left = RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom);
            int top = MapViewY.sharedCounter * -1888241149 + (int) (height / currentZoom);
            int right = (int) (width / currentZoom) + -313088529 * RsaHandshakeReader.loadStatus;
            int bottom = -1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom);
            ObjectModelCache.counter = 1675670315 * (RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom));
            BufferWriter.viewBottom = (-1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom)) * 2069566035;
            MapViewWidth.pendingCount = (int) ((float) (width * 2) / currentZoom) * 1006943087;
            TextureFormat.viewHeight = (int) ((float) (2 * height) / currentZoom) * -213123823;
            activeLayer = mainLayer;
            setView(left + originX, top + originY, right + originX, bottom + originY, x, y, x + width, y + height + 1);
            renderMap(context, !flagStateA, !flagStateB, client.showAllMapElements, false);
            NodeList2 visible = collectVisibleElements(context);
            MapElementRenderer.drawAll(context, visible, 0, 0, -1027490346);
            if (client.showFps) {
                int textX = x + width - 5;
                int textY = y + height - 8;
                DebugOverlay.debugFont.drawRightAligned("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", textX, textY, 16776960, -1, (byte) 23);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int colour = 16776960;
                if (usedKb > 65536) {
                    colour = 16711680;
                }

                DebugOverlay.debugFont.drawRightAligned("Mem:" + usedKb + "k", textX, textY, colour, -1, (byte) 32);
                textY -= 15;
            }

            mainLayer.trim(5, 56356840);
        }

    }

    /**
     * Identical to drawMapView, including publishing the visible rectangle that drawOverview
     * frames.
     */
    static void drawMapViewport(RenderContext2 context, int x, int y, int width, int height) {
        context.setClip(x, y, x + width, height + y);
        if (2059861179 * loadState < 100) {
            int textOffset = 20;
            int centerX = x + width / 2;
            int barY = height / 2 + y - 18 - textOffset;
            context.fillRect(x, y, width, height, -16777216, 0);
            context.drawRectOutline(centerX - 152, barY, 304, 34, client.loadingBorderColours[-1630892157 * client.colorIndex].getRGB(), 0);
            context.fillRect(centerX - 150, 2 + barY, 1884616241 * loadState, 30, client.loadingBarColours[client.colorIndex * -1630892157].getRGB(), 0);
            LoadingAssets.loadingFont.drawCenteredFlat(LocalizedText.loadingLabel.translate(LanguageHolder.currentLanguage, 669995387), centerX, textOffset + barY, client.loadingTextColours[client.colorIndex * -1630892157].getRGB(), -1, 318895874);
        } else {
            int left = RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom);
            int top = MapViewY.sharedCounter * -1888241149 + (int) (height / currentZoom);
            int right = (int) (width / currentZoom) + -313088529 * RsaHandshakeReader.loadStatus;
            int bottom = -1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom);
            ObjectModelCache.counter = 1675670315 * (RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom));
            BufferWriter.viewBottom = (-1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom)) * 2069566035;
            MapViewWidth.pendingCount = (int) ((float) (width * 2) / currentZoom) * 1006943087;
            TextureFormat.viewHeight = (int) ((float) (2 * height) / currentZoom) * -213123823;
            activeLayer = mainLayer;
            setView(left + originX, top + originY, right + originX, bottom + originY, x, y, x + width, y + height + 1);
            renderMap(context, !flagStateA, !flagStateB, client.showAllMapElements, false);
            NodeList2 visible = collectVisibleElements(context);
            MapElementRenderer.drawAll(context, visible, 0, 0, -1531048778);
            if (client.showFps) {
                int textX = x + width - 5;
                int textY = y + height - 8;
                DebugOverlay.debugFont.drawRightAligned("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", textX, textY, 16776960, -1, (byte) 80);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int colour = 16776960;
                if (usedKb > 65536) {
                    colour = 16711680;
                }

                DebugOverlay.debugFont.drawRightAligned("Mem:" + usedKb + "k", textX, textY, colour, -1, (byte) 45);
                textY -= 15;
            }

            mainLayer.trim(5, -155919089);
        }

    }

    /**
     * Draws each listed element and rebuilds the hit areas that tickView tests against the mouse.
     * For each eligible element it draws through ElementPainter.drawOverlayIfVisible; when that
     * returns true it also draws a hint marker through MarkerPainter.drawHintMarker.
     * renderElements and paintElements are identical.
     */
    static void drawElements(RenderContext2 context, NodeList2 list, int offsetX, int offsetY) {
        // Cleared first, even when objectsHidden is set, so the list never keeps areas from an
        // earlier frame. The list must already exist.
        MapHitAreas.hitAreas.clearNodes(194163618);
        if (!objectsHidden) {
            MapElement element;
            // Walks the list with takeNextNode and then takeCursorPrevNode until it returns null.
            for (element = (MapElement) list.takeNextNode(-739597389); element != null; element = (MapElement) list.takeCursorPrevNode(-599975608)) {
                ObjectDefinition5 type = elementTypes.getType(-1984453913 * element.elementId, -2028826837);
                if (ElementFilter.isEligibleForDisplay(type, -1912247578)) {
                    boolean offScreen = ElementPainter.drawOverlayIfVisible(context, element, type, offsetX, offsetY, (byte) 90);
                    if (offScreen) {
                        MarkerPainter.drawHintMarker(context, element, type, 659967269);
                    }
                }
            }

        }
    }

    /**
     * Identical to drawElements: it clears the hit areas, then draws each eligible element or its
     * hint marker.
     */
    static void renderElements(RenderContext2 context, NodeList2 list, int offsetX, int offsetY) {
        MapHitAreas.hitAreas.clearNodes(551552588);
        if (!objectsHidden) {
            MapElement element;
            for (element = (MapElement) list.takeNextNode(-739597389); element != null; element = (MapElement) list.takeCursorPrevNode(-1868923778)) {
                ObjectDefinition5 type = elementTypes.getType(-1984453913 * element.elementId, 2128330042);
                if (ElementFilter.isEligibleForDisplay(type, -2036110755)) {
                    boolean offScreen = ElementPainter.drawOverlayIfVisible(context, element, type, offsetX, offsetY, (byte) 29);
                    if (offScreen) {
                        MarkerPainter.drawHintMarker(context, element, type, 2084286200);
                    }
                }
            }

        }
    }

    /**
     * Identical to drawElements, including clearing the hit areas before the objectsHidden check.
     */
    static void paintElements(RenderContext2 context, NodeList2 list, int offsetX, int offsetY) {
        MapHitAreas.hitAreas.clearNodes(-1588278518);
        if (!objectsHidden) {
            MapElement element;
            for (element = (MapElement) list.takeNextNode(-739597389); element != null; element = (MapElement) list.takeCursorPrevNode(-943382473)) {
                ObjectDefinition5 type = elementTypes.getType(-1984453913 * element.elementId, -1122723748);
                if (ElementFilter.isEligibleForDisplay(type, -2013976862)) {
                    boolean offScreen = ElementPainter.drawOverlayIfVisible(context, element, type, offsetX, offsetY, (byte) 73);
                    if (offScreen) {
                        MarkerPainter.drawHintMarker(context, element, type, 371438055);
                    }
                }
            }

        }
    }

    // Draws the element if its bounds touch the view; returns true when it lies off screen
    static boolean drawElement(RenderContext2 context, MapElement element, ObjectDefinition5 type, int labelOffsetX, int labelOffsetY) {
        // Undiscovered elements under fog return false rather than true, so the caller draws no
        // edge hint for them either. showAllMapElements bypasses the fog check.
        if (fogEnabled && !client.showAllMapElements && !isDiscovered(-1059101637 * element.offset, -1788275357 * element.step)) {
            return false;
        } else {
            // The bounds start inverted so the first real extent replaces them. An element with no
            // polygon, no loaded icon and no label keeps them inverted, fails the overlap test and
            // returns true.
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            // Polygon bounds are mapped linearly from map to screen. With view X 3000..3128 on
            // screen 0..512 the scale is 4, so map X 3010 lands at 40. Y is measured down from
            // screenMaxY, so the type's minY gives the screen maxY.
            if (type.polygon != null) {
                minX = (-441418775 * type.minX + -1059101637 * element.offset - viewMinX) * (screenMaxX - screenMinX) / (viewMaxX - viewMinX) + screenMinX;
                maxX = (screenMaxX - screenMinX) * (179447655 * type.maxX + -1059101637 * element.offset - viewMinX) / (viewMaxX - viewMinX) + screenMinX;
                maxY = screenMaxY - (screenMaxY - screenMinY) * (-1788275357 * element.step + -2014390095 * type.minY - viewMinY) / (viewMaxY - viewMinY);
                minY = screenMaxY - (element.step * -1788275357 + -1577603107 * type.maxY - viewMinY) * (screenMaxY - screenMinY) / (viewMaxY - viewMinY);
            }

            SpriteRenderer icon = null;
            int iconLeft = 0;
            int iconRight = 0;
            int iconTop = 0;
            int iconBottom = 0;
            // A modelId of -1 means no icon. A hovered element uses the alternate model when the
            // type has one.
            if (-1 != type.modelId * 81280579) {
                if (element.hovered && -1 != type.altModelId * -1729016075) {
                    icon = type.getModelAt(context, true, -1056372191);
                } else {
                    icon = type.getModelAt(context, false, 740898876);
                }

                if (icon != null) {
                    // element.count and element.limit give the element's screen centre. The half
                    // sizes round up, so a 15-pixel icon spans 8 pixels each side for visibility
                    // and hit testing.
                    iconLeft = 2068236091 * element.count - (icon.getWidth() + 1 >> 1);
                    if (iconLeft < minX) {
                        minX = iconLeft;
                    }

                    iconRight = 2068236091 * element.count + (icon.getWidth() + 1 >> 1);
                    if (iconRight > maxX) {
                        maxX = iconRight;
                    }

                    iconTop = element.limit * -1454810765 - (icon.getHeight() + 1 >> 1);
                    if (iconTop < minY) {
                        minY = iconTop;
                    }

                    iconBottom = element.limit * -1454810765 + (icon.getHeight() + 1 >> 1);
                    if (iconBottom > maxY) {
                        maxY = iconBottom;
                    }
                }
            }

            int labelX = 0;
            int labelY = 0;
            int textWidth = 0;
            int labelLeft = 0;
            int labelRight = 0;
            int labelTop = 0;
            int labelBottom = 0;
            int textHeight = 0;
            // AudioResampler.setFilterTables is called with the type's mapSize whenever a label
            // exists, before FontLoader.labelFont is checked. Labels are measured and placed only
            // when that font is set.
            if (type.label != null) {
                AudioResampler.setFilterTables(type.mapSize * 674992195, (byte) -11);
                if (FontLoader.labelFont != null) {
                    textHeight = LabelMetrics.labelMetrics.getTextHeight(type.label, CacheFileHolder.canvasPreferredWidth * 390643331, 0, null, (byte) 80);
                    textWidth = LabelMetrics.labelMetrics.getTextWidth(type.label, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
                    // The type's translate values move the label from the centre, converted from
                    // map units to pixels with the same scale as the polygon.
                    labelX = 2068236091 * element.count - textWidth / 2 + type.translateX * -1360889539 * (screenMaxX - screenMinX) / (viewMaxX - viewMinX);
                    labelY = element.limit * -1454810765 - (screenMaxY - screenMinY) * (type.translateY * -1842839225) / (viewMaxY - viewMinY);
                    // Without an icon the label is centred vertically on the point. With an icon
                    // it sits above it, its top half the icon height plus a full text height above
                    // the centre.
                    if (icon == null) {
                        labelY -= textHeight / 2;
                    } else {
                        labelY -= (icon.getHeight() >> 1) + textHeight;
                    }

                    // The label box is merged into the overall bounds, so a label alone can make
                    // the element count as visible.
                    labelLeft = labelX - textWidth / 2 + labelOffsetX;
                    if (labelLeft < minX) {
                        minX = labelLeft;
                    }

                    labelRight = labelX + textWidth / 2 + labelOffsetX;
                    if (labelRight > maxX) {
                        maxX = labelRight;
                    }

                    labelTop = labelOffsetY + labelY;
                    if (labelTop < minY) {
                        minY = labelTop;
                    }

                    labelBottom = labelY + textHeight + labelOffsetY;
                    if (labelBottom > maxY) {
                        maxY = labelBottom;
                    }
                }
            }

            // Inclusive overlap test between the combined bounds and the screen rectangle.
            if (maxX >= screenMinX && minX <= screenMaxX && maxY >= screenMinY && minY <= screenMaxY) {
                // drawElementArea runs before the highlight and the icon, so those stay on top of
                // it.
                drawElementArea(context, element, type);
                if (icon != null) {
                    // A marker for the element itself takes precedence over a marker for its type.
                    ScriptOpHandlers marker = (ScriptOpHandlers) objectMarkers.get(element.elementId * -1984453913);
                    if (marker == null) {
                        marker = (ScriptOpHandlers) typeMarkers.get(1900923869 * type.ambientVolume);
                    }
                    if (marker != null) {
                        // Fading highlight drawn behind the icon
                        int alpha;
                        // Alpha follows the marker's countdown. In the first half of a cycle it
                        // comes from how far the count has fallen from markerMaxTicks, in the
                        // second half from how much is left, so the glow rises and then fades.
                        // markerMaxTicks must not be zero.
                        if (713488763 * marker.cachedHeight > -863379623 * markerMaxTicks / 2) {
                            alpha = (-1118471769 * markerMaxTicks - 1551008133 * marker.cachedHeight) / (-863379623 * markerMaxTicks);
                        } else {
                            alpha = marker.cachedHeight * 1551008133 / (-863379623 * markerMaxTicks);
                        }

                        // The alpha goes into the top byte, above a fixed RGB value.
                        int colour = alpha << 24 | 16776960;
                        // Five concentric shapes, 14, 10, 6, 2 and 0 pixels larger than the icon,
                        // are each blended with the same translucent colour, so the glow is
                        // densest near the icon. PixelRenderContext gets squares; other contexts
                        // get circles.
                        if (context instanceof PixelRenderContext) {
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2 - 7, -1454810765 * element.limit - icon.getPixelFormat() / 2 - 7, icon.getPixelFormat() + 14, icon.getPixelFormat() + 14, colour, -2022069143);
                            context.fillRectangle(2068236091 * element.count - icon.getPixelFormat() / 2 - 5, element.limit * -1454810765 - icon.getPixelFormat() / 2 - 5, icon.getPixelFormat() + 10, icon.getPixelFormat() + 10, colour, 1134780420);
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2 - 3, element.limit * -1454810765 - icon.getPixelFormat() / 2 - 3, icon.getPixelFormat() + 6, icon.getPixelFormat() + 6, colour, -1764226356);
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2 - 1, element.limit * -1454810765 - icon.getPixelFormat() / 2 - 1, icon.getPixelFormat() + 2, icon.getPixelFormat() + 2, colour, 1089758631);
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2, -1454810765 * element.limit - icon.getPixelFormat() / 2, icon.getPixelFormat(), icon.getPixelFormat(), colour, 911452996);
                        } else {
                            context.fillCircle(element.count * 2068236091, -1454810765 * element.limit, icon.getPixelFormat() / 2 + 7, colour, 1500645095);
                            context.fillCircle(element.count * 2068236091, -1454810765 * element.limit, icon.getPixelFormat() / 2 + 5, colour, 1927501784);
                            context.fillCircle(element.count * 2068236091, element.limit * -1454810765, icon.getPixelFormat() / 2 + 3, colour, 428323603);
                            context.fillCircle(2068236091 * element.count, element.limit * -1454810765, icon.getPixelFormat() / 2 + 1, colour, 102531253);
                            context.fillCircle(2068236091 * element.count, -1454810765 * element.limit, icon.getPixelFormat() / 2, colour, 1353760230);
                        }
                    }

                    // The top-left corner is the centre minus half the size rounded down, unlike
                    // the rounded-up bounds above.
                    icon.drawSpriteDefault(2068236091 * element.count - (icon.getWidth() >> 1), element.limit * -1454810765 - (icon.getHeight() >> 1));
                }

                if (type.label != null && FontLoader.labelFont != null) {
                    LabelPainter.drawLabel(context, element, type, labelX, labelY, textHeight, textWidth, (byte) -30);
                }

                // A hit area is recorded only for elements with an icon model or a label. Icon or
                // label fields not set by this element stay 0.
                if (81280579 * type.modelId != -1 || type.label != null) {
                    RegionBoundsNode hitArea = new RegionBoundsNode(element);
                    hitArea.iconLeft = iconLeft * -962177447;
                    hitArea.iconRight = iconRight * 404918277;
                    hitArea.iconTop = -1882893221 * iconTop;
                    hitArea.iconBottom = iconBottom * 455842571;
                    hitArea.labelLeft = 224330869 * labelLeft;
                    hitArea.labelRight = -1082340587 * labelRight;
                    hitArea.labelTop = -716638283 * labelTop;
                    hitArea.labelBottom = -2044417437 * labelBottom;
                    // The node joins MapHitAreas.hitAreas, which drawElements cleared at the start
                    // of the frame.
                    MapHitAreas.hitAreas.linkBefore(hitArea, -1952450811);
                }

                // false means the element was visible and has been drawn.
                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Identical to drawElement. It returns false when the element is fogged or has been drawn, and
     * true when the combined icon, label and polygon bounds miss the screen.
     */
    static boolean renderElement(RenderContext2 context, MapElement element, ObjectDefinition5 type, int labelOffsetX, int labelOffsetY) {
        if (fogEnabled && !client.showAllMapElements && !isDiscovered(-1059101637 * element.offset, -1788275357 * element.step)) {
            return false;
        } else {
            int minX = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int minY = Integer.MAX_VALUE;
            int maxY = Integer.MIN_VALUE;
            if (type.polygon != null) {
                minX = (-441418775 * type.minX + -1059101637 * element.offset - viewMinX) * (screenMaxX - screenMinX) / (viewMaxX - viewMinX) + screenMinX;
                maxX = (screenMaxX - screenMinX) * (179447655 * type.maxX + -1059101637 * element.offset - viewMinX) / (viewMaxX - viewMinX) + screenMinX;
                maxY = screenMaxY - (screenMaxY - screenMinY) * (-1788275357 * element.step + -2014390095 * type.minY - viewMinY) / (viewMaxY - viewMinY);
                minY = screenMaxY - (element.step * -1788275357 + -1577603107 * type.maxY - viewMinY) * (screenMaxY - screenMinY) / (viewMaxY - viewMinY);
            }

            SpriteRenderer icon = null;
            int iconLeft = 0;
            int iconRight = 0;
            int iconTop = 0;
            int iconBottom = 0;
            if (-1 != type.modelId * 81280579) {
                if (element.hovered && -1 != type.altModelId * -1729016075) {
                    icon = type.getModelAt(context, true, 1914904267);
                } else {
                    icon = type.getModelAt(context, false, 1673788049);
                }

                if (icon != null) {
                    iconLeft = 2068236091 * element.count - (icon.getWidth() + 1 >> 1);
                    if (iconLeft < minX) {
                        minX = iconLeft;
                    }

                    iconRight = 2068236091 * element.count + (icon.getWidth() + 1 >> 1);
                    if (iconRight > maxX) {
                        maxX = iconRight;
                    }

                    iconTop = element.limit * -1454810765 - (icon.getHeight() + 1 >> 1);
                    if (iconTop < minY) {
                        minY = iconTop;
                    }

                    iconBottom = element.limit * -1454810765 + (icon.getHeight() + 1 >> 1);
                    if (iconBottom > maxY) {
                        maxY = iconBottom;
                    }
                }
            }

            int labelX = 0;
            int labelY = 0;
            int textWidth = 0;
            int labelLeft = 0;
            int labelRight = 0;
            int labelTop = 0;
            int labelBottom = 0;
            int textHeight = 0;
            if (type.label != null) {
                AudioResampler.setFilterTables(type.mapSize * 674992195, (byte) -85);
                if (FontLoader.labelFont != null) {
                    textHeight = LabelMetrics.labelMetrics.getTextHeight(type.label, CacheFileHolder.canvasPreferredWidth * 390643331, 0, null, (byte) 5);
                    textWidth = LabelMetrics.labelMetrics.getTextWidth(type.label, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
                    labelX = 2068236091 * element.count - textWidth / 2 + type.translateX * -1360889539 * (screenMaxX - screenMinX) / (viewMaxX - viewMinX);
                    labelY = element.limit * -1454810765 - (screenMaxY - screenMinY) * (type.translateY * -1842839225) / (viewMaxY - viewMinY);
                    if (icon == null) {
                        labelY -= textHeight / 2;
                    } else {
                        labelY -= (icon.getHeight() >> 1) + textHeight;
                    }

                    labelLeft = labelX - textWidth / 2 + labelOffsetX;
                    if (labelLeft < minX) {
                        minX = labelLeft;
                    }

                    labelRight = labelX + textWidth / 2 + labelOffsetX;
                    if (labelRight > maxX) {
                        maxX = labelRight;
                    }

                    labelTop = labelOffsetY + labelY;
                    if (labelTop < minY) {
                        minY = labelTop;
                    }

                    labelBottom = labelY + textHeight + labelOffsetY;
                    if (labelBottom > maxY) {
                        maxY = labelBottom;
                    }
                }
            }

            if (maxX >= screenMinX && minX <= screenMaxX && maxY >= screenMinY && minY <= screenMaxY) {
                drawElementArea(context, element, type);
                if (icon != null) {
                    ScriptOpHandlers marker = (ScriptOpHandlers) objectMarkers.get(element.elementId * -1984453913);
                    if (marker == null) {
                        marker = (ScriptOpHandlers) typeMarkers.get(1900923869 * type.ambientVolume);
                    }
                    if (marker != null) {
                        int alpha;
                        if (713488763 * marker.cachedHeight > -863379623 * markerMaxTicks / 2) {
                            alpha = (-1118471769 * markerMaxTicks - 1551008133 * marker.cachedHeight) / (-863379623 * markerMaxTicks);
                        } else {
                            alpha = marker.cachedHeight * 1551008133 / (-863379623 * markerMaxTicks);
                        }

                        int colour = alpha << 24 | 16776960;
                        if (context instanceof PixelRenderContext) {
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2 - 7, -1454810765 * element.limit - icon.getPixelFormat() / 2 - 7, icon.getPixelFormat() + 14, icon.getPixelFormat() + 14, colour, -1491736930);
                            context.fillRectangle(2068236091 * element.count - icon.getPixelFormat() / 2 - 5, element.limit * -1454810765 - icon.getPixelFormat() / 2 - 5, icon.getPixelFormat() + 10, icon.getPixelFormat() + 10, colour, 312402992);
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2 - 3, element.limit * -1454810765 - icon.getPixelFormat() / 2 - 3, icon.getPixelFormat() + 6, icon.getPixelFormat() + 6, colour, 805686808);
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2 - 1, element.limit * -1454810765 - icon.getPixelFormat() / 2 - 1, icon.getPixelFormat() + 2, icon.getPixelFormat() + 2, colour, 988024210);
                            context.fillRectangle(element.count * 2068236091 - icon.getPixelFormat() / 2, -1454810765 * element.limit - icon.getPixelFormat() / 2, icon.getPixelFormat(), icon.getPixelFormat(), colour, 807169073);
                        } else {
                            context.fillCircle(element.count * 2068236091, -1454810765 * element.limit, icon.getPixelFormat() / 2 + 7, colour, 1807344607);
                            context.fillCircle(element.count * 2068236091, -1454810765 * element.limit, icon.getPixelFormat() / 2 + 5, colour, -402985049);
                            context.fillCircle(element.count * 2068236091, element.limit * -1454810765, icon.getPixelFormat() / 2 + 3, colour, 1267502504);
                            context.fillCircle(2068236091 * element.count, element.limit * -1454810765, icon.getPixelFormat() / 2 + 1, colour, 912175968);
                            context.fillCircle(2068236091 * element.count, -1454810765 * element.limit, icon.getPixelFormat() / 2, colour, 1999434888);
                        }
                    }

                    icon.drawSpriteDefault(2068236091 * element.count - (icon.getWidth() >> 1), element.limit * -1454810765 - (icon.getHeight() >> 1));
                }

                if (type.label != null && FontLoader.labelFont != null) {
                    LabelPainter.drawLabel(context, element, type, labelX, labelY, textHeight, textWidth, (byte) -115);
                }

                if (81280579 * type.modelId != -1 || type.label != null) {
                    RegionBoundsNode hitArea = new RegionBoundsNode(element);
                    hitArea.iconLeft = iconLeft * -962177447;
                    hitArea.iconRight = iconRight * 404918277;
                    hitArea.iconTop = -1882893221 * iconTop;
                    hitArea.iconBottom = iconBottom * 455842571;
                    hitArea.labelLeft = 224330869 * labelLeft;
                    hitArea.labelRight = -1082340587 * labelRight;
                    hitArea.labelTop = -716638283 * labelTop;
                    hitArea.labelBottom = -2044417437 * labelBottom;
                    MapHitAreas.hitAreas.linkBefore(hitArea, -1877217331);
                }

                return false;
            } else {
                return true;
            }
        }
    }

    /**
     * Throwing here means the class is used only through its static members.
     */
    MapSceneState() throws Throwable {
        throw new Error();
    }

    // Icon pinned to the view edge and rotated towards the off-screen element
    static void drawHitLabel(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef) {
        // Uses the type's map-icon sprite; without one nothing is drawn and no hit area is added.
        SpriteRenderer sprite = objectDef.getMapIconModel(renderContext, (byte) 45);
        if (sprite != null) {
            // size is the larger of the sprite's getPixelFormat() and getOriginX() values, so the
            // pinned icon fits a square with that side.
            int size = sprite.getPixelFormat();
            if (sprite.getOriginX() > size) {
                size = sprite.getOriginX();
            }

            // labelX and labelY start at the element's screen point and become the pinned icon's
            // top-left corner; drawX and drawY are where the label text goes.
            int pad = 10;
            int labelX = 2068236091 * objectEntry.count;
            int labelY = objectEntry.limit * -1454810765;
            int textW = 0;
            int textH = 0;
            if (objectDef.label != null) {
                textH = LabelMetrics.labelMetrics.getTextHeight(objectDef.label, 390643331 * CacheFileHolder.canvasPreferredWidth, 0, null, (byte) 47);
                textW = LabelMetrics.labelMetrics.getTextWidth(objectDef.label, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
            }

            int drawX = size / 2 + objectEntry.count * 2068236091;
            int drawY = -1454810765 * objectEntry.limit;
            // Each axis is clamped to the nearer edge on its own. On the left, with screenMinX 0,
            // size 16 and a 40-pixel label, the icon sits at 0 and the text centre at 0 + 8 + 10 +
            // 20 + 5 = 43, clear of the icon.
            if (labelX < size + screenMinX) {
                labelX = screenMinX;
                drawX = 5 + (textW / 2 + (pad + (screenMinX + size / 2)));
            } else if (labelX > screenMaxX - size) {
                labelX = screenMaxX - size;
                drawX = screenMaxX - size / 2 - pad - textW / 2 - 5;
            }

            // Vertically, the text goes below the icon at the top edge and above it at the bottom
            // edge, pad pixels away.
            if (labelY < size + screenMinY) {
                labelY = screenMinY;
                drawY = pad + screenMinY + size / 2;
            } else if (labelY > screenMaxY - size) {
                labelY = screenMaxY - size;
                drawY = screenMaxY - size / 2 - pad - textH;
            }

            // atan2 of the offset from the element to the pinned point, scaled so that ±π maps to
            // ±32767 and masked to 16 bits, so negative angles wrap into the upper half. An
            // element straight to the left of a left-pinned icon gives atan2(positive, 0) = π/2,
            // or 16383.
            int angle = (int) (Math.atan2((double) (labelX - objectEntry.count * 2068236091), (double) (labelY - objectEntry.limit * -1454810765)) / 3.141592653589793D * 32767.0D) & '\uffff';
            // The sprite is drawn centred on the pinned square at scale 4096.
            sprite.drawSpriteCenteredRotatedB((float) size / 2.0F + (float) labelX, (float) size / 2.0F + (float) labelY, 4096, angle);
            // Without a label the box stays at -2 on every side, giving a zero-size label hit box.
            int boxLeft = -2;
            int boxTop = -2;
            int boxRight = -2;
            int boxBottom = -2;
            if (objectDef.label != null) {
                boxLeft = drawX - textW / 2 - 5;
                boxTop = drawY;
                boxRight = textW + boxLeft + 10;
                boxBottom = 3 + (boxTop + textH);
                // A zero morphId means no background fill and a zero animationId means no outline.
                // The text colour is made opaque by OR-ing in 0xff000000.
                if (objectDef.morphId * 1674980443 != 0) {
                    renderContext.fillRectangle(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1674980443 * objectDef.morphId, -154100343);
                }

                if (481538087 * objectDef.animationId != 0) {
                    renderContext.drawRectangle(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, objectDef.animationId * 481538087, 299501554);
                }

                FontLoader.labelFont.wrapText(objectDef.label, drawX, drawY, textW, textH, 0xff000000 | objectDef.scale * -954263919, mapConfig.labelShadowColour * -1554569965, 1, 0, 0, null, null, null, 0, 0, 80875351);
            }

            // The icon hit box is the pinned square: size is halved and used as a half side around
            // labelX and labelY.
            if (-1 != 81280579 * objectDef.modelId || objectDef.label != null) {
                RegionBoundsNode hitArea = new RegionBoundsNode(objectEntry);
                size >>= 1;
                hitArea.primaryMinX = -962177447 * (labelX - size);
                hitArea.primaryMaxX = (labelX + size) * 404918277;
                hitArea.primaryMinY = (labelY - size) * -1882893221;
                hitArea.primaryMaxY = (size + labelY) * 455842571;
                hitArea.labelLeft = 224330869 * boxLeft;
                hitArea.labelRight = boxRight * -1082340587;
                hitArea.labelTop = boxTop * -716638283;
                hitArea.labelBottom = boxBottom * -2044417437;
                MapHitAreas.hitAreas.linkBefore(hitArea, -1943029804);
            }

        }
    }

    /**
     * Identical to drawHitLabel. It pins the element's map icon to the nearest screen edge,
     * rotates it towards the element, draws any label beside it and records both boxes as one hit
     * area.
     */
    static void renderHitLabel(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef) {
        SpriteRenderer sprite = objectDef.getMapIconModel(renderContext, (byte) 107);
        if (sprite != null) {
            int size = sprite.getPixelFormat();
            if (sprite.getOriginX() > size) {
                size = sprite.getOriginX();
            }

            int pad = 10;
            int labelX = 2068236091 * objectEntry.count;
            int labelY = objectEntry.limit * -1454810765;
            int textW = 0;
            int textH = 0;
            if (objectDef.label != null) {
                textH = LabelMetrics.labelMetrics.getTextHeight(objectDef.label, 390643331 * CacheFileHolder.canvasPreferredWidth, 0, null, (byte) 57);
                textW = LabelMetrics.labelMetrics.getTextWidth(objectDef.label, 390643331 * CacheFileHolder.canvasPreferredWidth, null, (byte) 0);
            }

            int drawX = size / 2 + objectEntry.count * 2068236091;
            int drawY = -1454810765 * objectEntry.limit;
            if (labelX < size + screenMinX) {
                labelX = screenMinX;
                drawX = 5 + (textW / 2 + (pad + (screenMinX + size / 2)));
            } else if (labelX > screenMaxX - size) {
                labelX = screenMaxX - size;
                drawX = screenMaxX - size / 2 - pad - textW / 2 - 5;
            }

            if (labelY < size + screenMinY) {
                labelY = screenMinY;
                drawY = pad + screenMinY + size / 2;
            } else if (labelY > screenMaxY - size) {
                labelY = screenMaxY - size;
                drawY = screenMaxY - size / 2 - pad - textH;
            }

            int angle = (int) (Math.atan2((double) (labelX - objectEntry.count * 2068236091), (double) (labelY - objectEntry.limit * -1454810765)) / 3.141592653589793D * 32767.0D) & '\uffff';
            sprite.drawSpriteCenteredRotatedB((float) size / 2.0F + (float) labelX, (float) size / 2.0F + (float) labelY, 4096, angle);
            int boxLeft = -2;
            int boxTop = -2;
            int boxRight = -2;
            int boxBottom = -2;
            if (objectDef.label != null) {
                boxLeft = drawX - textW / 2 - 5;
                boxTop = drawY;
                boxRight = textW + boxLeft + 10;
                boxBottom = 3 + (boxTop + textH);
                if (objectDef.morphId * 1674980443 != 0) {
                    renderContext.fillRectangle(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, 1674980443 * objectDef.morphId, -1989333143);
                }

                if (481538087 * objectDef.animationId != 0) {
                    renderContext.drawRectangle(boxLeft, boxTop, boxRight - boxLeft, boxBottom - boxTop, objectDef.animationId * 481538087, -1402362796);
                }

                FontLoader.labelFont.wrapText(objectDef.label, drawX, drawY, textW, textH, 0xff000000 | objectDef.scale * -954263919, mapConfig.labelShadowColour * -1554569965, 1, 0, 0, null, null, null, 0, 0, 954493595);
            }

            if (-1 != 81280579 * objectDef.modelId || objectDef.label != null) {
                RegionBoundsNode hitArea = new RegionBoundsNode(objectEntry);
                size >>= 1;
                hitArea.primaryMinX = -962177447 * (labelX - size);
                hitArea.primaryMaxX = (labelX + size) * 404918277;
                hitArea.primaryMinY = (labelY - size) * -1882893221;
                hitArea.primaryMaxY = (size + labelY) * 455842571;
                hitArea.labelLeft = 224330869 * boxLeft;
                hitArea.labelRight = boxRight * -1082340587;
                hitArea.labelTop = boxTop * -716638283;
                hitArea.labelBottom = boxBottom * -2044417437;
                MapHitAreas.hitAreas.linkBefore(hitArea, -1831851912);
            }

        }
    }

    /**
     * Draws a label with an optional filled background and outline. The parameter named height is
     * used as the horizontal size and width as the vertical one. The box spans height + 10 pixels
     * from x - height/2 - 5 and runs from y + 2 for width - 1 pixels, and wrapText receives the
     * two values in that order. paintTextBox, renderTextBox, drawLabelBox, paintLabelBox and
     * renderLabelBox share this body.
     */
    static void drawTextBox(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef, int x, int y, int width, int height) {
        int left = x - height / 2 - 5;
        int top = y + 2;
        if (objectDef.morphId * 1674980443 != 0) {
            renderContext.fillRectangle(left, top, height + 10, 1 + (width + y - top), objectDef.morphId * 1674980443, 1180068019);
        }

        if (objectDef.animationId * 481538087 != 0) {
            renderContext.drawRectangle(left, top, height + 10, 1 + (y + width - top), objectDef.animationId * 481538087, -962866553);
        }

        // Text uses the type's scale colour, or its rotation colour while the element is hovered
        // and rotation is not -1.
        int colour = -954263919 * objectDef.scale;
        if (objectEntry.hovered && objectDef.rotation * -765993055 != -1) {
            colour = objectDef.rotation * -765993055;
        }

        FontLoader.labelFont.wrapText(objectDef.label, x, y, height, width, 0xff000000 | colour, -1554569965 * mapConfig.labelShadowColour, 1, 0, 0, null, null, null, 0, 0, 1554341777);
    }

    static void paintTextBox(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef, int x, int y, int width, int height) {
        int left = x - height / 2 - 5;
        int top = y + 2;
        if (objectDef.morphId * 1674980443 != 0) {
            renderContext.fillRectangle(left, top, height + 10, 1 + (width + y - top), objectDef.morphId * 1674980443, 1241143787);
        }

        if (objectDef.animationId * 481538087 != 0) {
            renderContext.drawRectangle(left, top, height + 10, 1 + (y + width - top), objectDef.animationId * 481538087, -643367605);
        }

        int colour = -954263919 * objectDef.scale;
        if (objectEntry.hovered && objectDef.rotation * -765993055 != -1) {
            colour = objectDef.rotation * -765993055;
        }

        FontLoader.labelFont.wrapText(objectDef.label, x, y, height, width, 0xff000000 | colour, -1554569965 * mapConfig.labelShadowColour, 1, 0, 0, null, null, null, 0, 0, 1348080370);
    }

    /**
     * Turns a menu opcode back into a script event. Opcodes 1008 to 1012 are the ones tickView
     * assigns to options[0] to options[4], and each fires the matching firstOption..fifthOption
     * action with the element and type ids. Any other opcode does nothing. dispatchOption,
     * handleOption and triggerOption are identical.
     */
    static void fireOptionEvent(int option, int elementId, int typeId) {
        if (option == 1008) {
            ArchiveLoader.fireEvent(ActionType.firstOption, elementId, typeId, -202125389);
        } else if (1009 == option) {
            ArchiveLoader.fireEvent(ActionType.secondOption, elementId, typeId, 257324903);
        } else if (1010 == option) {
            ArchiveLoader.fireEvent(ActionType.thirdOption, elementId, typeId, 759814965);
        } else if (option == 1011) {
            ArchiveLoader.fireEvent(ActionType.fourthOption, elementId, typeId, 881338716);
        } else if (1012 == option) {
            ArchiveLoader.fireEvent(ActionType.fifthOption, elementId, typeId, 975487045);
        }

    }

    /**
     * Identical to drawTextBox, including its use of height as the horizontal size.
     */
    static void renderTextBox(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef, int x, int y, int width, int height) {
        int left = x - height / 2 - 5;
        int top = y + 2;
        if (objectDef.morphId * 1674980443 != 0) {
            renderContext.fillRectangle(left, top, height + 10, 1 + (width + y - top), objectDef.morphId * 1674980443, -1117156764);
        }

        if (objectDef.animationId * 481538087 != 0) {
            renderContext.drawRectangle(left, top, height + 10, 1 + (y + width - top), objectDef.animationId * 481538087, -1979107610);
        }

        int colour = -954263919 * objectDef.scale;
        if (objectEntry.hovered && objectDef.rotation * -765993055 != -1) {
            colour = objectDef.rotation * -765993055;
        }

        FontLoader.labelFont.wrapText(objectDef.label, x, y, height, width, 0xff000000 | colour, -1554569965 * mapConfig.labelShadowColour, 1, 0, 0, null, null, null, 0, 0, -1591074933);
    }

    /**
     * Same body as drawTextBox: optional fill and outline, then the wrapped label.
     */
    static void drawLabelBox(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef, int x, int y, int width, int height) {
        int left = x - height / 2 - 5;
        int top = y + 2;
        if (objectDef.morphId * 1674980443 != 0) {
            renderContext.fillRectangle(left, top, height + 10, 1 + (width + y - top), objectDef.morphId * 1674980443, -732037388);
        }

        if (objectDef.animationId * 481538087 != 0) {
            renderContext.drawRectangle(left, top, height + 10, 1 + (y + width - top), objectDef.animationId * 481538087, 1411448516);
        }

        int colour = -954263919 * objectDef.scale;
        if (objectEntry.hovered && objectDef.rotation * -765993055 != -1) {
            colour = objectDef.rotation * -765993055;
        }

        FontLoader.labelFont.wrapText(objectDef.label, x, y, height, width, 0xff000000 | colour, -1554569965 * mapConfig.labelShadowColour, 1, 0, 0, null, null, null, 0, 0, 1859269377);
    }

    /**
     * Same as drawTextBox. Hovering switches the text colour when the type defines a rotation
     * colour.
     */
    static void paintLabelBox(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef, int x, int y, int width, int height) {
        int left = x - height / 2 - 5;
        int top = y + 2;
        if (objectDef.morphId * 1674980443 != 0) {
            renderContext.fillRectangle(left, top, height + 10, 1 + (width + y - top), objectDef.morphId * 1674980443, -1458101450);
        }

        if (objectDef.animationId * 481538087 != 0) {
            renderContext.drawRectangle(left, top, height + 10, 1 + (y + width - top), objectDef.animationId * 481538087, -1952755890);
        }

        int colour = -954263919 * objectDef.scale;
        if (objectEntry.hovered && objectDef.rotation * -765993055 != -1) {
            colour = objectDef.rotation * -765993055;
        }

        FontLoader.labelFont.wrapText(objectDef.label, x, y, height, width, 0xff000000 | colour, -1554569965 * mapConfig.labelShadowColour, 1, 0, 0, null, null, null, 0, 0, 1410676249);
    }

    /**
     * Identical to updateLoading. Call it repeatedly until loadState reaches 100; each stage
     * returns early while its archive data is missing and carries on at a later call.
     */
    static final void processLoading(RenderContext2 context, RenderConfig2 config) {
        if (100 != 2059861179 * loadState && activeArea != null) {
            Clock.currentTimeAdjustedCopy();
            Clock.currentTimeAdjustedCopy();
            if (loadState * 2059861179 < 10) {
                for (int row = 0; row < fontGrid.length; ++row) {
                    for (int column = 0; column < fontGrid[row].length; ++column) {
                        LoadingAssets.fontArchive.prefetchGroup(mapConfig.fontIds[row][column], 1505000009);
                        LocationDescriptor.metricsArchive.prefetchGroup(mapConfig.fontIds[row][column], 1008315261);
                    }
                }

                if (!mapArchive.isGroupReady(activeArea.archiveName, -2106389963)) {
                    loadState = ArchiveRegistry.mapDataArchive.getGroupProgress(activeArea.archiveName, (byte) 1) / 10 * 1393158259;
                    return;
                }

                loadState = 1046680702;
            }

            if (loadState * 2059861179 == 10) {
                originX = activeArea.minX * -874872073 >> 6 << 6;
                originY = 922966291 * activeArea.minY >> 6 << 6;
                mapWidth = 64 + ((1665315579 * activeArea.maxX >> 6 << 6) - originX);
                mapHeight = 64 + ((19093567 * activeArea.maxY >> 6 << 6) - originY);
                int[] tile = new int[3];
                int playerX = -1;
                int playerY = -1;
                Vector3 position = LocalPlayerHolder.localPlayer.getTransform().position;
                PackedLocation base = client.sceneRegion.getBase((byte) -63);
                if (activeArea.applyToVolume(LocalPlayerHolder.localPlayer.plane, 1288271395 * base.localX + ((int) position.x >> 9), ((int) position.z >> 9) + base.localY * -1358567155, tile, (byte) -117)) {
                    playerX = tile[1] - originX;
                    playerY = tile[2] - originY;
                }

                // Same centre rules as updateLoading: the player with a -5..+4 offset, then the
                // pending tile, then the area's packed default point.
                if (!targetForced && playerX >= 0 && playerX < mapWidth && playerY >= 0 && playerY < mapHeight) {
                    playerX += (int) (Math.random() * 10.0) - 5;
                    playerY += (int) (Math.random() * 10.0) - 5;
                    RsaHandshakeReader.loadStatus = 2134321423 * playerX;
                    MapViewY.sharedCounter = -1234812757 * playerY;
                } else if (pendingTargetX * 1209100671 != -1 && -1 != pendingTargetY * -449649657) {
                    activeArea.applyToTile(pendingTargetX * 1209100671, pendingTargetY * -449649657, tile, (byte) 7);
                    if (tile != null) {
                        RsaHandshakeReader.loadStatus = (tile[1] - originX) * 2134321423;
                        MapViewY.sharedCounter = (tile[2] - originY) * -1234812757;
                    }

                    pendingTargetY = -23022007;
                    pendingTargetX = 669755777;
                    targetForced = false;
                } else {
                    activeArea.applyToTile(-1481975547 * activeArea.width >> 14 & 16383, activeArea.width * -1481975547 & 16383, tile, (byte) 54);
                    RsaHandshakeReader.loadStatus = (tile[1] - originX) * 2134321423;
                    MapViewY.sharedCounter = -1234812757 * (tile[2] - originY);
                }

                if (-1171283675 * activeArea.type == 37) {
                    targetZoom = currentZoom = 3.0F;
                } else if (50 == -1171283675 * activeArea.type) {
                    targetZoom = currentZoom = 4.0F;
                } else if (-1171283675 * activeArea.type == 75) {
                    targetZoom = currentZoom = 6.0F;
                } else if (-1171283675 * activeArea.type == 100) {
                    targetZoom = currentZoom = 8.0F;
                } else if (-1171283675 * activeArea.type == 200) {
                    targetZoom = currentZoom = 16.0F;
                } else {
                    targetZoom = currentZoom = 8.0F;
                }

                maskSize = (int) targetZoom >> 1;
                zoomMasks = MaskFactory.createMasks(maskSize, 1940782625);
                ResetHelper.invalidate((byte) -68);
                buildAreas();
                MapHitAreas.hitAreas = new NodeList2();
                lightAngleX += (int) (Math.random() * 5.0) - 2;
                if (lightAngleX < -8) {
                    lightAngleX = -8;
                }

                if (lightAngleX > 8) {
                    lightAngleX = 8;
                }

                lightAngleY += (int) (Math.random() * 5.0) - 2;
                if (lightAngleY < -16) {
                    lightAngleY = -16;
                }

                if (lightAngleY > 16) {
                    lightAngleY = 16;
                }

                prepareLighting(config, lightAngleX >> 2 << 10, lightAngleY >> 1);
                elementTypes.setCacheSize(1024, 256, -1187962282);
                spriteLoader.setCacheSize(256, 256, -59526174);
                labelCache.setCacheSize(4096, (short) -24297);
                SpriteCaches.mapIconCache.resize(256, 900845087);
                loadState = 2093361404;
            } else if (loadState * 2059861179 == 20) {
                if (incrementalBuild) {
                    if (buildMap(context, lightAngleX, lightAngleY, incrementalBuild)) {
                        loadState = 1985116916;
                    }
                } else {
                    RequestQueue.updatePendingRequests(true, -1142353149);
                    buildMap(context, lightAngleX, lightAngleY, incrementalBuild);
                    loadState = 1985116916;
                    RequestQueue.updatePendingRequests(true, -4476129);
                    TextureSlotDefinition.clearCaches((short) 173);
                }
            } else if (60 == loadState * 2059861179) {
                if (mapArchive.hasGroup(activeArea.archiveName + "_staticelements", 1261729984)) {
                    if (!mapArchive.isGroupReady(activeArea.archiveName + "_staticelements", -1669433318)) {
                        return;
                    }

                    staticElements = MapStatics.loadStaticElements(mapArchive, activeArea.archiveName + "_staticelements", client.showAllMapElements, (byte) -42);
                } else {
                    staticElements = new SpanTable(0);
                }

                initStaticElements();
                loadState = -1263169678;
                RequestQueue.updatePendingRequests(true, -1478361173);
                TextureSlotDefinition.clearCaches((short) 173);
            } else if (2059861179 * loadState >= 70) {
                // A missing font pair ends the call, and the next call retries only the cells that
                // are still null.
                for (int row = 0; row < 3; ++row) {
                    for (int column = 0; column < 4; ++column) {
                        if (fontGrid[row][column] == null || metricsGrid[row][column] == null) {
                            fontGrid[row][column] = (GameFont) FontLoaders.fontLoader.loadFont(client.resourceProvider, mapConfig.fontIds[row][column], true, true, (byte) 1);
                            metricsGrid[row][column] = EntryRemover.loadMetrics(LocationDescriptor.metricsArchive, mapConfig.fontIds[row][column], -955600736);
                            if (fontGrid[row][column] == null || metricsGrid[row][column] == null) {
                                return;
                            }

                            loadState -= 1508650778;
                        }
                    }
                }

                loadState = 1876872428;
                System.gc();
            }
        }

    }

    /**
     * Identical to centerOnOverview. It fits the map into the panel, turns the click into a
     * map-local centre with Y flipped, cancels scrolling and invalidates.
     */
    static void centerFromOverview(int clickX, int clickY, int width, int height) {
        float aspect = (float) mapHeight / (float) mapWidth;
        int drawWidth = width;
        int drawHeight = height;
        if (aspect < 1.0F) {
            drawHeight = (int) ((float) width * aspect);
        } else {
            drawWidth = (int) ((float) height / aspect);
        }

        clickX -= (width - drawWidth) / 2;
        clickY -= (height - drawHeight) / 2;
        RsaHandshakeReader.loadStatus = mapWidth * clickX / drawWidth * 2134321423;
        MapViewY.sharedCounter = (mapHeight - mapHeight * clickY / drawHeight) * -1234812757;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -13);
    }

    /**
     * Per-tick update. It eases the zoom, steps the centre towards any scroll target and ages the
     * highlight markers. When markersEnabled is set, it also turns the hit areas from the last
     * drawn frame into hover events and menu entries. processView is identical.
     */
    static final void tickView(int mouseX, int mouseY) {
        // Ease the current zoom towards the target zoom
        if (currentZoom < targetZoom) {
            // Each tick changes the zoom by a thirtieth of its current value and clamps at the
            // target. Going from 8 to 16 takes 22 ticks, since 8 × (31/30)^21 ≈ 15.9; going from
            // 16 to 8 takes 21.
            currentZoom = (float) ((double) currentZoom + (double) currentZoom / 30.0D);
            if (currentZoom > targetZoom) {
                currentZoom = targetZoom;
            }

            ResetHelper.invalidate((byte) -122);
            // The masks follow targetZoom, not the eased currentZoom, so they are rebuilt at the
            // final size on every easing tick.
            maskSize = (int) targetZoom >> 1;
            zoomMasks = MaskFactory.createMasks(maskSize, -910811642);
        } else if (currentZoom > targetZoom) {
            currentZoom = (float) ((double) currentZoom - (double) currentZoom / 30.0D);
            if (currentZoom < targetZoom) {
                currentZoom = targetZoom;
            }

            ResetHelper.invalidate((byte) -6);
            maskSize = (int) targetZoom >> 1;
            zoomMasks = MaskFactory.createMasks(maskSize, 1294816250);
        }

        // Runs only while a scroll target is set; reaching it on both axes in the same tick clears
        // the target.
        if (-1 != targetXRaw * 390667681 && -1 != -1796409263 * targetYRaw) {
            int stepX = 390667681 * targetXRaw - -313088529 * RsaHandshakeReader.loadStatus;
            if (stepX != 0) {
                // Dividing by min(speed, |distance|) makes far moves proportional and near ones
                // exactly ±1. With a speed of 8, a distance of 100 moves 12 and a distance of 5
                // moves 1, so the centre arrives without overshooting.
                stepX /= Math.min(cameraSpeed * -1051521855, Math.abs(stepX));
            }

            int stepY = -1796409263 * targetYRaw - -1888241149 * MapViewY.sharedCounter;
            if (stepY != 0) {
                stepY /= Math.min(-1051521855 * cameraSpeed, Math.abs(stepY));
            }

            RsaHandshakeReader.loadStatus = (-313088529 * RsaHandshakeReader.loadStatus + stepX) * 2134321423;
            MapViewY.sharedCounter = (-1888241149 * MapViewY.sharedCounter + stepY) * -1234812757;
            if (stepX == 0 && stepY == 0) {
                targetXRaw = 1940257183;
                targetYRaw = 320909135;
            }

            ResetHelper.invalidate((byte) -91);
        }

        // Element and type markers age the same way. Each tick counts the current cycle down. At
        // zero, a marker with at most one cycle left is removed unless keepMarkers is set;
        // otherwise it spends a cycle and restarts at markerMaxTicks. Removal goes through the
        // iterator, which HashMap allows during iteration.
        Iterator iterator = objectMarkers.entrySet().iterator();

        ScriptOpHandlers marker;
        while (iterator.hasNext()) {
            marker = (ScriptOpHandlers) ((Map.Entry) iterator.next()).getValue();
            marker.cachedHeight -= -974914125;
            if (marker.cachedHeight * 713488763 == 0) {
                // With markerDuration 3 and markerMaxTicks 20, a new marker runs three full rises
                // and fades, 60 ticks in all, before it is removed.
                if (marker.cachedWidth * 603485041 <= 1 && !keepMarkers) {
                    iterator.remove();
                } else {
                    marker.cachedWidth -= -2108166767;
                    marker.cachedHeight = markerMaxTicks * -821223365;
                }
            }
        }

        iterator = typeMarkers.entrySet().iterator();

        while (iterator.hasNext()) {
            marker = (ScriptOpHandlers) ((Map.Entry) iterator.next()).getValue();
            marker.cachedHeight -= -974914125;
            if (marker.cachedHeight * 713488763 == 0) {
                if (marker.cachedWidth * 603485041 <= 1 && !keepMarkers) {
                    iterator.remove();
                } else {
                    marker.cachedWidth -= -2108166767;
                    marker.cachedHeight = markerMaxTicks * -821223365;
                }
            }
        }

        // The hit areas come from the last drawn frame, so hovering follows what was visible then.
        if (markersEnabled && MapHitAreas.hitAreas != null) {
            RegionBoundsNode hitArea = (RegionBoundsNode) MapHitAreas.hitAreas.takeNextNode(-739597389);

            while (hitArea != null) {
                ObjectDefinition5 type = elementTypes.getType(hitArea.target.elementId * -1984453913, -1949684690);
                if (hitArea.contains(mouseX, mouseY, 1075310774)) {
                    // Menu entries are queued from options[4] down to options[0] with opcodes 1012
                    // down to 1008, the values fireOptionEvent maps back. Empty options are
                    // skipped.
                    if (type.options != null) {
                        if (type.options[4] != null) {
                            MenuException.queueChatMessage(type.options[4], type.name, -1, 1012, -1, hitArea.target.elementId * -1984453913, 1900923869 * type.ambientVolume, 0, true, false, hitArea.target.elementId * -1984453913, false, (byte) 1);
                        }

                        if (type.options[3] != null) {
                            MenuException.queueChatMessage(type.options[3], type.name, -1, 1011, -1, hitArea.target.elementId * -1984453913, type.ambientVolume * 1900923869, 0, true, false, hitArea.target.elementId * -1984453913, false, (byte) 1);
                        }

                        if (type.options[2] != null) {
                            MenuException.queueChatMessage(type.options[2], type.name, -1, 1010, -1, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, 0, true, false, hitArea.target.elementId * -1984453913, false, (byte) 1);
                        }

                        if (type.options[1] != null) {
                            MenuException.queueChatMessage(type.options[1], type.name, -1, 1009, -1, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, 0, true, false, -1984453913 * hitArea.target.elementId, false, (byte) 1);
                        }

                        if (type.options[0] != null) {
                            MenuException.queueChatMessage(type.options[0], type.name, -1, 1008, -1, -1984453913 * hitArea.target.elementId, type.ambientVolume * 1900923869, 0, true, false, -1984453913 * hitArea.target.elementId, false, (byte) 1);
                        }
                    }

                    // mouseEnter fires once on entry. The check after it is then always true, so
                    // mouseOver fires on every tick the pointer stays inside, including the first.
                    if (!hitArea.target.hovered) {
                        hitArea.target.hovered = true;
                        ArchiveLoader.fireEvent(ActionType.mouseEnter, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, -1337024775);
                    }

                    if (hitArea.target.hovered) {
                        ArchiveLoader.fireEvent(ActionType.mouseOver, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, -2147102266);
                    }
                } else if (hitArea.target.hovered) {
                    hitArea.target.hovered = false;
                    ArchiveLoader.fireEvent(ActionType.mouseLeave, hitArea.target.elementId * -1984453913, 1900923869 * type.ambientVolume, -1988378067);
                }

                hitArea = (RegionBoundsNode) MapHitAreas.hitAreas.takeCursorPrevNode(-1018239510);
            }

        }
    }

    /**
     * Identical to tickView.
     */
    static final void processView(int mouseX, int mouseY) {
        if (currentZoom < targetZoom) {
            currentZoom = (float) ((double) currentZoom + (double) currentZoom / 30.0D);
            if (currentZoom > targetZoom) {
                currentZoom = targetZoom;
            }

            ResetHelper.invalidate((byte) -38);
            maskSize = (int) targetZoom >> 1;
            zoomMasks = MaskFactory.createMasks(maskSize, -1465209011);
        } else if (currentZoom > targetZoom) {
            currentZoom = (float) ((double) currentZoom - (double) currentZoom / 30.0D);
            if (currentZoom < targetZoom) {
                currentZoom = targetZoom;
            }

            ResetHelper.invalidate((byte) -52);
            maskSize = (int) targetZoom >> 1;
            zoomMasks = MaskFactory.createMasks(maskSize, -439757562);
        }

        if (-1 != targetXRaw * 390667681 && -1 != -1796409263 * targetYRaw) {
            int stepX = 390667681 * targetXRaw - -313088529 * RsaHandshakeReader.loadStatus;
            if (stepX != 0) {
                stepX /= Math.min(cameraSpeed * -1051521855, Math.abs(stepX));
            }

            int stepY = -1796409263 * targetYRaw - -1888241149 * MapViewY.sharedCounter;
            if (stepY != 0) {
                stepY /= Math.min(-1051521855 * cameraSpeed, Math.abs(stepY));
            }

            RsaHandshakeReader.loadStatus = (-313088529 * RsaHandshakeReader.loadStatus + stepX) * 2134321423;
            MapViewY.sharedCounter = (-1888241149 * MapViewY.sharedCounter + stepY) * -1234812757;
            if (stepX == 0 && stepY == 0) {
                targetXRaw = 1940257183;
                targetYRaw = 320909135;
            }

            ResetHelper.invalidate((byte) -107);
        }

        // Same marker ageing as tickView. At zero, a marker either spends a cycle and restarts or,
        // with one or fewer cycles left and keepMarkers off, is removed.
        Iterator iterator = objectMarkers.entrySet().iterator();

        ScriptOpHandlers marker;
        while (iterator.hasNext()) {
            marker = (ScriptOpHandlers) ((Map.Entry) iterator.next()).getValue();
            marker.cachedHeight -= -974914125;
            if (marker.cachedHeight * 713488763 == 0) {
                if (marker.cachedWidth * 603485041 <= 1 && !keepMarkers) {
                    iterator.remove();
                } else {
                    marker.cachedWidth -= -2108166767;
                    marker.cachedHeight = markerMaxTicks * -821223365;
                }
            }
        }

        iterator = typeMarkers.entrySet().iterator();

        while (iterator.hasNext()) {
            marker = (ScriptOpHandlers) ((Map.Entry) iterator.next()).getValue();
            marker.cachedHeight -= -974914125;
            if (marker.cachedHeight * 713488763 == 0) {
                if (marker.cachedWidth * 603485041 <= 1 && !keepMarkers) {
                    iterator.remove();
                } else {
                    marker.cachedWidth -= -2108166767;
                    marker.cachedHeight = markerMaxTicks * -821223365;
                }
            }
        }

        if (markersEnabled && MapHitAreas.hitAreas != null) {
            RegionBoundsNode hitArea = (RegionBoundsNode) MapHitAreas.hitAreas.takeNextNode(-739597389);

            while (hitArea != null) {
                ObjectDefinition5 type = elementTypes.getType(hitArea.target.elementId * -1984453913, -941847916);
                if (hitArea.contains(mouseX, mouseY, 1075310774)) {
                    if (type.options != null) {
                        if (type.options[4] != null) {
                            MenuException.queueChatMessage(type.options[4], type.name, -1, 1012, -1, hitArea.target.elementId * -1984453913, 1900923869 * type.ambientVolume, 0, true, false, hitArea.target.elementId * -1984453913, false, (byte) 1);
                        }

                        if (type.options[3] != null) {
                            MenuException.queueChatMessage(type.options[3], type.name, -1, 1011, -1, hitArea.target.elementId * -1984453913, type.ambientVolume * 1900923869, 0, true, false, hitArea.target.elementId * -1984453913, false, (byte) 1);
                        }

                        if (type.options[2] != null) {
                            MenuException.queueChatMessage(type.options[2], type.name, -1, 1010, -1, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, 0, true, false, hitArea.target.elementId * -1984453913, false, (byte) 1);
                        }

                        if (type.options[1] != null) {
                            MenuException.queueChatMessage(type.options[1], type.name, -1, 1009, -1, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, 0, true, false, -1984453913 * hitArea.target.elementId, false, (byte) 1);
                        }

                        if (type.options[0] != null) {
                            MenuException.queueChatMessage(type.options[0], type.name, -1, 1008, -1, -1984453913 * hitArea.target.elementId, type.ambientVolume * 1900923869, 0, true, false, -1984453913 * hitArea.target.elementId, false, (byte) 1);
                        }
                    }

                    if (!hitArea.target.hovered) {
                        hitArea.target.hovered = true;
                        ArchiveLoader.fireEvent(ActionType.mouseEnter, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, -316570428);
                    }

                    if (hitArea.target.hovered) {
                        ArchiveLoader.fireEvent(ActionType.mouseOver, -1984453913 * hitArea.target.elementId, 1900923869 * type.ambientVolume, 1845506029);
                    }
                } else if (hitArea.target.hovered) {
                    hitArea.target.hovered = false;
                    ArchiveLoader.fireEvent(ActionType.mouseLeave, hitArea.target.elementId * -1984453913, 1900923869 * type.ambientVolume, -243166061);
                }

                hitArea = (RegionBoundsNode) MapHitAreas.hitAreas.takeCursorPrevNode(-1408076206);
            }

        }
    }

    /**
     * Same mapping as fireOptionEvent: opcodes 1008..1012 fire firstOption..fifthOption, and other
     * values are ignored.
     */
    static void dispatchOption(int option, int elementId, int typeId) {
        if (option == 1008) {
            ArchiveLoader.fireEvent(ActionType.firstOption, elementId, typeId, 669731751);
        } else if (1009 == option) {
            ArchiveLoader.fireEvent(ActionType.secondOption, elementId, typeId, 1993224192);
        } else if (1010 == option) {
            ArchiveLoader.fireEvent(ActionType.thirdOption, elementId, typeId, 1920087366);
        } else if (option == 1011) {
            ArchiveLoader.fireEvent(ActionType.fourthOption, elementId, typeId, -1981379209);
        } else if (1012 == option) {
            ArchiveLoader.fireEvent(ActionType.fifthOption, elementId, typeId, -1324845124);
        }

    }

    /**
     * Tears down the loaded map but keeps the same area open. It remembers the active area's
     * index, resets the load tracker, drops every font and metrics pair, clears activeArea and
     * calls openArea with no target tile and force off. Because activeArea is then null, openArea
     * sees a change whenever selectArea picks an area and resets the tracker again. The emptied
     * grids make the last load stage fetch every font again.
     */
    static void closeMap() {
        int areaId = -1;
        if (activeArea != null) {
            areaId = 1122889695 * activeArea.index;
        }

        MapLoadTracker.reset(-845739230);

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 4; ++column) {
                fontGrid[row][column] = null;
                metricsGrid[row][column] = null;
            }
        }

        activeArea = null;
        // When no area was active nothing is reopened, and activeArea stays null.
        if (-1 != areaId) {
            openArea(areaId, -1, -1, false);
        }

    }

    /**
     * Same body as drawTextBox.
     */
    static void renderLabelBox(RenderContext2 renderContext, MapElement objectEntry, ObjectDefinition5 objectDef, int x, int y, int width, int height) {
        int left = x - height / 2 - 5;
        int top = y + 2;
        if (objectDef.morphId * 1674980443 != 0) {
            renderContext.fillRectangle(left, top, height + 10, 1 + (width + y - top), objectDef.morphId * 1674980443, -2049522373);
        }

        if (objectDef.animationId * 481538087 != 0) {
            renderContext.drawRectangle(left, top, height + 10, 1 + (y + width - top), objectDef.animationId * 481538087, 374193491);
        }

        int colour = -954263919 * objectDef.scale;
        if (objectEntry.hovered && objectDef.rotation * -765993055 != -1) {
            colour = objectDef.rotation * -765993055;
        }

        FontLoader.labelFont.wrapText(objectDef.label, x, y, height, width, 0xff000000 | colour, -1554569965 * mapConfig.labelShadowColour, 1, 0, 0, null, null, null, 0, 0, -531839996);
    }

    /**
     * Same opcode mapping as fireOptionEvent.
     */
    static void handleOption(int option, int elementId, int typeId) {
        if (option == 1008) {
            ArchiveLoader.fireEvent(ActionType.firstOption, elementId, typeId, -1946643205);
        } else if (1009 == option) {
            ArchiveLoader.fireEvent(ActionType.secondOption, elementId, typeId, 1402993323);
        } else if (1010 == option) {
            ArchiveLoader.fireEvent(ActionType.thirdOption, elementId, typeId, -1211426133);
        } else if (option == 1011) {
            ArchiveLoader.fireEvent(ActionType.fourthOption, elementId, typeId, -1698893813);
        } else if (1012 == option) {
            ArchiveLoader.fireEvent(ActionType.fifthOption, elementId, typeId, 561424680);
        }

    }

    /**
     * Makes a single StringSplitter.refresh(true, …) call; scheduleRedraw makes the same call.
     */
    public static void requestRedraw() {
        StringSplitter.refresh(true, -2120236055);
    }

    /**
     * Selects an area by id and records where to centre once it has loaded. The load tracker is
     * reset only when selectArea actually changed activeArea, so reopening the current area keeps
     * its progress. The build is marked non-incremental, unlike in updatePlayerArea. A tile of -1
     * on either axis means no target, and force makes stage 10 use that target, or the area
     * default, instead of the player. switchArea is identical.
     */
    public static void openArea(int areaId, int tileX, int tileY, boolean force) {
        GroundOverlay previous = activeArea;
        selectArea(areaId);
        incrementalBuild = false;
        if (activeArea != previous) {
            MapLoadTracker.reset(94623719);
        }

        // Stored for updateLoading, which reads both values back at stage 10 and resets them after
        // use.
        pendingTargetX = -669755777 * tileX;
        pendingTargetY = tileY * 23022007;
        targetForced = force;
    }

    public static void scheduleRedraw() {
        StringSplitter.refresh(true, -2120236055);
    }

    /**
     * Finds the instance of elementId closest to an absolute position and returns its absolute
     * tile packed as X << 14 | Y. It returns -2 if the map is not fully loaded or no instance
     * exists. Distance is squared Euclidean in map-local units, so no square root is needed.
     * Example: with origin (3200,3200), an element at local (10,20) packs to (3210 << 14) | 3220.
     * locateNearestElement is identical.
     */
    public static int findNearestElement(int elementId, int x, int y) {
        if (2059861179 * loadState < 100) {
            return -2;
        } else {
            int nearest = -2;
            int nearestDistance = Integer.MAX_VALUE;
            int localX = x - originX;
            int localY = y - originY;
            MapElement element = (MapElement) elements.takeNextNode(-739597389);

            while (element != null) {
                if (element.elementId * -1984453913 == elementId) {
                    int elementX = element.offset * -1059101637;
                    int elementY = -1788275357 * element.step;
                    // Shift binds more loosely than +, so both sums are formed first. Y must stay
                    // below 16384 to keep clear of the X bits.
                    int packed = originX + elementX << 14 | elementY + originY;
                    int distance = (localX - elementX) * (localX - elementX) + (localY - elementY) * (localY - elementY);
                    // nearest < 0 accepts the first match whatever its distance; ties keep the
                    // earlier element.
                    if (nearest < 0 || distance < nearestDistance) {
                        nearest = packed;
                        nearestDistance = distance;
                    }
                }

                element = (MapElement) elements.takeCursorPrevNode(503288468);
            }

            return nearest;
        }
    }

    /**
     * Returns activeArea, which is null before any area is selected and after disposeMap.
     */
    public static GroundOverlay getCurrentArea() {
        return activeArea;
    }

    /**
     * Same opcode mapping as fireOptionEvent: 1008..1012 fire firstOption..fifthOption.
     */
    static void triggerOption(int option, int elementId, int typeId) {
        if (option == 1008) {
            ArchiveLoader.fireEvent(ActionType.firstOption, elementId, typeId, 550642709);
        } else if (1009 == option) {
            ArchiveLoader.fireEvent(ActionType.secondOption, elementId, typeId, 831197333);
        } else if (1010 == option) {
            ArchiveLoader.fireEvent(ActionType.thirdOption, elementId, typeId, 45245880);
        } else if (option == 1011) {
            ArchiveLoader.fireEvent(ActionType.fourthOption, elementId, typeId, -978689914);
        } else if (1012 == option) {
            ArchiveLoader.fireEvent(ActionType.fifthOption, elementId, typeId, 1302071823);
        }

    }

    /**
     * Returns activeArea, as getCurrentArea does.
     */
    public static GroundOverlay getActiveArea() {
        return activeArea;
    }

    /**
     * Returns activeArea as well.
     */
    public static GroundOverlay getShownArea() {
        return activeArea;
    }

    /**
     * Sets the zoom the view eases towards. 37, 50, 75, 100 and 200 percent map to scales 3, 4, 6,
     * 8 and 16, the same table load stage 10 applies to area types. Other values leave targetZoom
     * unchanged. tickView makes the change over the following ticks.
     */
    public static void setZoomPercent(int percent) {
        if (37 == percent) {
            targetZoom = 3.0F;
        } else if (50 == percent) {
            targetZoom = 4.0F;
        } else if (percent == 75) {
            targetZoom = 6.0F;
        } else if (percent == 100) {
            targetZoom = 8.0F;
        } else if (200 == percent) {
            targetZoom = 16.0F;
        }

        // targetYRaw gets the value tickView stores when a scroll completes.
        targetYRaw = 320909135;
        targetYRaw = 320909135;
    }

    /**
     * Fully unloads the map. It resets the load tracker, forgets both the active area and the
     * player's area, empties both node tables and drops all twelve font and metrics pairs. Unlike
     * closeMap it reopens nothing, so activeArea stays null until an area is opened again.
     */
    static void disposeMap() {
        MapLoadTracker.reset(-540028735);
        activeArea = null;
        AreaTracker.playerArea = null;
        nodeTableB.emptyCache(2049763954);
        nodeTableA.emptyCache(-510614227);

        for (int row = 0; row < 3; ++row) {
            for (int column = 0; column < 4; ++column) {
                fontGrid[row][column] = null;
                metricsGrid[row][column] = null;
            }
        }

    }

    /**
     * Moves the view centre X to a map-local value at once and drops any scroll in progress.
     * setCenterX and moveToX are identical.
     */
    static void setViewX(int x) {
        RsaHandshakeReader.loadStatus = 2134321423 * x;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -21);
    }

    /**
     * Same as setViewX: sets the centre X, drops the scroll target and invalidates.
     */
    static void setCenterX(int x) {
        RsaHandshakeReader.loadStatus = 2134321423 * x;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -37);
    }

    /**
     * Stores state in the flag whose key matches, checking keys in the order C, A, B, and reports
     * whether any matched. Flags A and B reach renderMap in the main view as negated arguments.
     */
    public static boolean setFlag(int key, boolean state) {
        if (key == flagKeyC * -102363169) {
            flagStateC = state;
            return true;
        } else if (key == flagKeyA * -1064278653) {
            flagStateA = state;
            return true;
        } else if (key == -2142033643 * flagKeyB) {
            flagStateB = state;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Moves the view centre Y to a map-local value at once and invalidates. moveToY is identical.
     */
    static void setViewY(int y) {
        MapViewY.sharedCounter = y * -1234812757;
        targetYRaw = 320909135;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -30);
    }

    /**
     * Identical to openArea. It selects the area, resets the tracker only on a change, and stores
     * the tile and force flag for stage 10.
     */
    public static void switchArea(int areaId, int tileX, int tileY, boolean force) {
        GroundOverlay previous = activeArea;
        selectArea(areaId);
        incrementalBuild = false;
        if (activeArea != previous) {
            MapLoadTracker.reset(791521123);
        }

        pendingTargetX = -669755777 * tileX;
        pendingTargetY = tileY * 23022007;
        targetForced = force;
    }

    /**
     * Same overview-click conversion as centerOnOverview.
     */
    static void jumpToOverviewPoint(int clickX, int clickY, int width, int height) {
        float aspect = (float) mapHeight / (float) mapWidth;
        int drawWidth = width;
        int drawHeight = height;
        if (aspect < 1.0F) {
            drawHeight = (int) ((float) width * aspect);
        } else {
            drawWidth = (int) ((float) height / aspect);
        }

        clickX -= (width - drawWidth) / 2;
        clickY -= (height - drawHeight) / 2;
        RsaHandshakeReader.loadStatus = mapWidth * clickX / drawWidth * 2134321423;
        MapViewY.sharedCounter = (mapHeight - mapHeight * clickY / drawHeight) * -1234812757;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -74);
    }

    /**
     * Starts or restarts the highlight for every instance of an element id. An existing marker is
     * reused, given markerDuration cycles and a full countdown of markerMaxTicks, and stored under
     * that id. drawElement and drawOverview show it, and tickView ages it.
     */
    public static void highlightElement(int elementId) {
        ScriptOpHandlers marker = (ScriptOpHandlers) objectMarkers.get(elementId);
        if (marker == null) {
            marker = new ScriptOpHandlers();
        }

        marker.cachedWidth = markerDuration * -1792834803;
        marker.cachedHeight = markerMaxTicks * -821223365;
        objectMarkers.put(elementId, marker);
    }

    /**
     * Same as centerOnOverview. A click in the margin outside the drawn map gives a centre beyond
     * the map edges.
     */
    static void moveToOverviewPoint(int clickX, int clickY, int width, int height) {
        float aspect = (float) mapHeight / (float) mapWidth;
        int drawWidth = width;
        int drawHeight = height;
        if (aspect < 1.0F) {
            drawHeight = (int) ((float) width * aspect);
        } else {
            drawWidth = (int) ((float) height / aspect);
        }

        clickX -= (width - drawWidth) / 2;
        clickY -= (height - drawHeight) / 2;
        RsaHandshakeReader.loadStatus = mapWidth * clickX / drawWidth * 2134321423;
        MapViewY.sharedCounter = (mapHeight - mapHeight * clickY / drawHeight) * -1234812757;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -79);
    }

    /**
     * While set, expired markers restart instead of being removed. setMarkersPersistent,
     * keepHighlights, setHighlightsKept and setPersistentMarkers do the same.
     */
    public static void setKeepMarkers(boolean keep) {
        keepMarkers = keep;
    }

    /**
     * Reports the target scale as a percentage, the inverse of setZoomPercent. Scale 16 and any
     * value not in the table report 200. It reads targetZoom, so during easing it already gives
     * the destination.
     */
    public static int getZoomPercent() {
        return 3.0D == (double) targetZoom ? 37 : (4.0D == (double) targetZoom ? 50 : (targetZoom == 6.0D ? 75 : (8.0D == (double) targetZoom ? 100 : 200)));
    }

    /**
     * Same as getZoomPercent.
     */
    public static int getZoomLevel() {
        return 3.0D == (double) targetZoom ? 37 : (4.0D == (double) targetZoom ? 50 : (targetZoom == 6.0D ? 75 : (8.0D == (double) targetZoom ? 100 : 200)));
    }

    /**
     * Follows the local player across areas. It looks up the area at the player's tile, falling
     * back to mapConfig's default area, and acts only when that differs from the area in
     * AreaTracker.playerArea or force is set. If setCurrentArea reports a change, the next build
     * is incremental and the load tracker is reset.
     */
    static void updatePlayerArea(boolean force) {
        PackedLocation location = LocalPlayerHolder.localPlayer.getLocation(95885999);
        GroundOverlay area = findAreaAt(location.localX * 1288271395, location.localY * -1358567155);
        if (area == null) {
            area = getArea(mapConfig.defaultAreaId * -54104225);
        }

        // The area is recorded before setCurrentArea runs, so an unchanged result is not retried
        // on later calls unless force is passed.
        if (area != AreaTracker.playerArea || force) {
            AreaTracker.playerArea = area;
            boolean changed = setCurrentArea(area);
            if (changed) {
                incrementalBuild = true;
                MapLoadTracker.reset(-585192636);
            }
        }

    }

    /**
     * Like highlightElement but keyed by type. drawElement matches the key against the type's
     * ambientVolume value, so every element of that type glows unless it has its own marker.
     */
    public static void highlightElementType(int typeId) {
        ScriptOpHandlers marker = (ScriptOpHandlers) typeMarkers.get(typeId);
        if (marker == null) {
            marker = new ScriptOpHandlers();
        }

        marker.cachedWidth = markerDuration * -1792834803;
        marker.cachedHeight = -821223365 * markerMaxTicks;
        typeMarkers.put(typeId, marker);
    }

    /**
     * Sets the ticks per highlight cycle. Values below one restore the default from baseZoomSteps,
     * which keeps the alpha divisor non-zero. Existing markers pick up the new length the next
     * time their countdown restarts. setHighlightDuration is identical.
     */
    public static void setMarkerDuration(int ticks) {
        if (ticks < 1) {
            markerMaxTicks = baseZoomSteps * -744020447;
        } else {
            markerMaxTicks = 1814198505 * ticks;
        }

    }

    /**
     * Same as setMarkerDuration, including the fallback for values below one.
     */
    public static void setHighlightDuration(int ticks) {
        if (ticks < 1) {
            markerMaxTicks = baseZoomSteps * -744020447;
        } else {
            markerMaxTicks = 1814198505 * ticks;
        }

    }

    /**
     * Same single assignment as setKeepMarkers.
     */
    public static void setMarkersPersistent(boolean keep) {
        keepMarkers = keep;
    }

    /**
     * Also sets keepMarkers, with the same effect on marker ageing.
     */
    public static void keepHighlights(boolean keep) {
        keepMarkers = keep;
    }

    /**
     * Same as setKeepMarkers.
     */
    public static void setHighlightsKept(boolean keep) {
        keepMarkers = keep;
    }

    /**
     * Same as setKeepMarkers.
     */
    public static void setPersistentMarkers(boolean keep) {
        keepMarkers = keep;
    }

    /**
     * Draws the whole area scaled into a panel, with a frame marking the main view and small
     * squares for highlighted elements. Before loading reaches 100 only the black background is
     * drawn. The rendered map is cached in OverviewCache.overviewSprite and redrawn only when the
     * fitted size changes or resetMap has cleared it. The frame uses values drawMapView publishes,
     * so it reflects the main view's last draw. renderOverview is identical.
     */
    static final void drawOverview(RenderContext2 context, int x, int y, int width, int height) {
        context.setClip(x, y, x + width, y + height);
        // Opaque black background, which also fills the margins around the fitted map.
        context.fillRectangle(x, y, width, height, -16777216, 662790583);
        if (loadState * 2059861179 >= 100) {
            float aspect = (float) mapHeight / (float) mapWidth;
            int drawWidth = width;
            int drawHeight = height;
            if (aspect < 1.0F) {
                drawHeight = (int) ((float) width * aspect);
            } else {
                drawWidth = (int) ((float) height / aspect);
            }

            x += (width - drawWidth) / 2;
            y += (height - drawHeight) / 2;
            // The cached sprite's getPixelFormat() and getOriginX() values are compared with the
            // fitted width and height. On a mismatch the map is rendered with overviewLayer,
            // flushed and captured as a new sprite.
            if (OverviewCache.overviewSprite == null || OverviewCache.overviewSprite.getPixelFormat() != drawWidth || OverviewCache.overviewSprite.getOriginX() != drawHeight) {
                activeLayer = overviewLayer;
                // The view covers the full map, with its top edge at originY + mapHeight, so it
                // fills the fitted rectangle exactly.
                setView(originX, originY + mapHeight, mapWidth + originX, originY, x, y, drawWidth + x, y + drawHeight);
                renderMap(context, false, false, client.showAllMapElements, true);
                context.flush();
                OverviewCache.overviewSprite = context.createSprite(x, y, drawWidth, drawHeight, true);
            }

            OverviewCache.overviewSprite.drawSpriteDefault(x, y);
            // Frame showing the area visible in the main view
            int viewWidth = drawWidth * (1457980303 * MapViewWidth.pendingCount) / mapWidth;
            int viewHeight = drawHeight * (TextureFormat.viewHeight * 415667185) / mapHeight;
            int viewX = drawWidth * (ObjectModelCache.counter * -1231522941) / mapWidth + x;
            // The frame's top is found from the view's bottom edge, flipped and then moved up by
            // the frame height. Example: a map 320 high drawn 100 high at y 0, with view bottom
            // 160 and height 64, gives a frame 20 high whose top is 100 - 50 - 20 = 30.
            int viewY = y + drawHeight - drawHeight * (-1287192101 * BufferWriter.viewBottom) / mapHeight - viewHeight;
            int frameColour = -1996554240;
            // The alternative game variant uses a different frame colour.
            if (client.gameVariant == GameVariant.altVariant) {
                frameColour = -1996488705;
            }

            context.fillRect(viewX, viewY, viewWidth, viewHeight, frameColour, 1);
            context.drawRect(viewX, viewY, viewWidth, viewHeight, frameColour, 0);

            // Markers are drawn for every eligible element, not only those inside the main view,
            // with the same element-then-type lookup and alpha ramp as drawElement. Each is a 4×4
            // square centred on the element's scaled position.
            for (MapElement element = (MapElement) elements.takeNextNode(-739597389); element != null; element = (MapElement) elements.takeCursorPrevNode(-969813771)) {
                ObjectDefinition5 type = elementTypes.getType(-1984453913 * element.elementId, 1308278604);
                if (ElementFilter.isEligibleForDisplay(type, -1796541046)) {
                    ScriptOpHandlers marker = (ScriptOpHandlers) objectMarkers.get(element.elementId * -1984453913);
                    if (marker == null) {
                        marker = (ScriptOpHandlers) typeMarkers.get(1900923869 * type.ambientVolume);
                    }

                    if (marker != null) {
                        int alpha;
                        if (713488763 * marker.cachedHeight > -863379623 * markerMaxTicks / 2) {
                            alpha = (-1118471769 * markerMaxTicks - 1551008133 * marker.cachedHeight) / (-863379623 * markerMaxTicks);
                        } else {
                            alpha = marker.cachedHeight * 1551008133 / (-863379623 * markerMaxTicks);
                        }

                        // Y is flipped, so map-local 0 lands at the bottom of the drawn map.
                        int markerX = x + element.offset * -1059101637 * drawWidth / mapWidth;
                        int markerY = y + (mapHeight - element.step * -1788275357) * drawHeight / mapHeight;
                        context.fillRectangle(markerX - 2, markerY - 2, 4, 4, alpha << 24 | 16776960, -631883692);
                    }
                }
            }

            overviewLayer.trim(5, -1959611294);
        }

    }

    /**
     * Returns activeArea, like the other area getters.
     */
    public static GroundOverlay getDisplayedArea() {
        return activeArea;
    }

    /**
     * Same search as findNearestElement. It returns -2 before loading completes or when no
     * instance matches, and otherwise the nearest instance's absolute tile as X << 14 | Y.
     */
    public static int locateNearestElement(int elementId, int x, int y) {
        if (2059861179 * loadState < 100) {
            return -2;
        } else {
            int nearest = -2;
            int nearestDistance = Integer.MAX_VALUE;
            int localX = x - originX;
            int localY = y - originY;
            MapElement element = (MapElement) elements.takeNextNode(-739597389);

            while (element != null) {
                if (element.elementId * -1984453913 == elementId) {
                    int elementX = element.offset * -1059101637;
                    int elementY = -1788275357 * element.step;
                    int packed = originX + elementX << 14 | elementY + originY;
                    int distance = (localX - elementX) * (localX - elementX) + (localY - elementY) * (localY - elementY);
                    if (nearest < 0 || distance < nearestDistance) {
                        nearest = packed;
                        nearestDistance = distance;
                    }
                }

                element = (MapElement) elements.takeCursorPrevNode(-1240532143);
            }

            return nearest;
        }
    }

    /**
     * Same as findFirstSelectable. It restarts targetIterator and returns the first element if it
     * is selectable, otherwise the result of RecordDefinition.findActiveEntry.
     */
    public static MapElement findFirstActiveElement() {
        if (elements != null && targetIterator != null) {
            targetIterator.resetListCopy(elements, (byte) -1);
            MapElement first = (MapElement) targetIterator.takeNextChainNode((byte) -72);
            if (first == null) {
                return null;
            } else {
                ObjectDefinition5 type = elementTypes.getType(first.elementId * -1984453913, 522328005);
                return type != null && type.enabled && type.meetsConditionShort(varProvider, varbitProvider, (short) -24605) ? first : RecordDefinition.findActiveEntry(-786629244);
            }
        } else {
            return null;
        }
    }

    /**
     * Identical to drawOverview, including the cached overview sprite and the frame drawn from the
     * main view's published rectangle.
     */
    static final void renderOverview(RenderContext2 context, int x, int y, int width, int height) {
        context.setClip(x, y, x + width, y + height);
        context.fillRectangle(x, y, width, height, -16777216, -412442664);
        if (loadState * 2059861179 >= 100) {
            float aspect = (float) mapHeight / (float) mapWidth;
            int drawWidth = width;
            int drawHeight = height;
            if (aspect < 1.0F) {
                drawHeight = (int) ((float) width * aspect);
            } else {
                drawWidth = (int) ((float) height / aspect);
            }

            x += (width - drawWidth) / 2;
            y += (height - drawHeight) / 2;
            if (OverviewCache.overviewSprite == null || OverviewCache.overviewSprite.getPixelFormat() != drawWidth || OverviewCache.overviewSprite.getOriginX() != drawHeight) {
                activeLayer = overviewLayer;
                setView(originX, originY + mapHeight, mapWidth + originX, originY, x, y, drawWidth + x, y + drawHeight);
                renderMap(context, false, false, client.showAllMapElements, true);
                context.flush();
                OverviewCache.overviewSprite = context.createSprite(x, y, drawWidth, drawHeight, true);
            }

            OverviewCache.overviewSprite.drawSpriteDefault(x, y);
            int viewWidth = drawWidth * (1457980303 * MapViewWidth.pendingCount) / mapWidth;
            int viewHeight = drawHeight * (TextureFormat.viewHeight * 415667185) / mapHeight;
            int viewX = drawWidth * (ObjectModelCache.counter * -1231522941) / mapWidth + x;
            int viewY = y + drawHeight - drawHeight * (-1287192101 * BufferWriter.viewBottom) / mapHeight - viewHeight;
            int frameColour = -1996554240;
            if (client.gameVariant == GameVariant.altVariant) {
                frameColour = -1996488705;
            }

            context.fillRect(viewX, viewY, viewWidth, viewHeight, frameColour, 1);
            context.drawRect(viewX, viewY, viewWidth, viewHeight, frameColour, 0);

            for (MapElement element = (MapElement) elements.takeNextNode(-739597389); element != null; element = (MapElement) elements.takeCursorPrevNode(-784585307)) {
                ObjectDefinition5 type = elementTypes.getType(-1984453913 * element.elementId, 412445880);
                if (ElementFilter.isEligibleForDisplay(type, -1714996018)) {
                    ScriptOpHandlers marker = (ScriptOpHandlers) objectMarkers.get(element.elementId * -1984453913);
                    if (marker == null) {
                        marker = (ScriptOpHandlers) typeMarkers.get(1900923869 * type.ambientVolume);
                    }

                    if (marker != null) {
                        int alpha;
                        if (713488763 * marker.cachedHeight > -863379623 * markerMaxTicks / 2) {
                            alpha = (-1118471769 * markerMaxTicks - 1551008133 * marker.cachedHeight) / (-863379623 * markerMaxTicks);
                        } else {
                            alpha = marker.cachedHeight * 1551008133 / (-863379623 * markerMaxTicks);
                        }

                        int markerX = x + element.offset * -1059101637 * drawWidth / mapWidth;
                        int markerY = y + (mapHeight - element.step * -1788275357) * drawHeight / mapHeight;
                        context.fillRectangle(markerX - 2, markerY - 2, 4, 4, alpha << 24 | 16776960, 493087779);
                    }
                }
            }

            overviewLayer.trim(5, -1920917237);
        }

    }

    /**
     * Continues targetIterator from where the last call stopped and returns the next element whose
     * type exists, is enabled and passes its variable conditions. Elements that fail the test are
     * consumed. It returns null once the copy is exhausted. nextSelectableElement is identical.
     */
    public static MapElement findNextActiveElement() {
        if (elements != null && targetIterator != null) {
            for (MapElement element = (MapElement) targetIterator.next(); element != null; element = (MapElement) targetIterator.next()) {
                ObjectDefinition5 type = elementTypes.getType(element.elementId * -1984453913, -1732709304);
                if (type != null && type.enabled && type.meetsConditionShort(varProvider, varbitProvider, (short) 11902)) {
                    return element;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Same as findNextActiveElement; findFirstSelectable must have set the iterator up first.
     */
    public static MapElement nextSelectableElement() {
        if (elements != null && targetIterator != null) {
            for (MapElement element = (MapElement) targetIterator.next(); element != null; element = (MapElement) targetIterator.next()) {
                ObjectDefinition5 type = elementTypes.getType(element.elementId * -1984453913, 867570677);
                if (type != null && type.enabled && type.meetsConditionShort(varProvider, varbitProvider, (short) -9958)) {
                    return element;
                }
            }

            return null;
        } else {
            return null;
        }
    }

    /**
     * Same as setScrollTarget: it stores an absolute position as a map-local scroll target for
     * tickView to approach.
     */
    public static void scrollTo(int x, int y) {
        targetXRaw = (x - originX) * -1940257183;
        targetYRaw = -320909135 * (y - originY);
    }

    /**
     * Identical to drawMapView.
     */
    static void renderMapViewport(RenderContext2 context, int x, int y, int width, int height) {
        context.setClip(x, y, x + width, height + y);
        if (2059861179 * loadState < 100) {
            int textOffset = 20;
            int centerX = x + width / 2;
            int barY = height / 2 + y - 18 - textOffset;
            context.fillRect(x, y, width, height, -16777216, 0);
            context.drawRectOutline(centerX - 152, barY, 304, 34, client.loadingBorderColours[-1630892157 * client.colorIndex].getRGB(), 0);
            context.fillRect(centerX - 150, 2 + barY, 1884616241 * loadState, 30, client.loadingBarColours[client.colorIndex * -1630892157].getRGB(), 0);
            LoadingAssets.loadingFont.drawCenteredFlat(LocalizedText.loadingLabel.translate(LanguageHolder.currentLanguage, -261691517), centerX, textOffset + barY, client.loadingTextColours[client.colorIndex * -1630892157].getRGB(), -1, 859087200);
        } else {
            int left = RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom);
            int top = MapViewY.sharedCounter * -1888241149 + (int) (height / currentZoom);
            int right = (int) (width / currentZoom) + -313088529 * RsaHandshakeReader.loadStatus;
            int bottom = -1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom);
            ObjectModelCache.counter = 1675670315 * (RsaHandshakeReader.loadStatus * -313088529 - (int) (width / currentZoom));
            BufferWriter.viewBottom = (-1888241149 * MapViewY.sharedCounter - (int) (height / currentZoom)) * 2069566035;
            MapViewWidth.pendingCount = (int) ((float) (width * 2) / currentZoom) * 1006943087;
            TextureFormat.viewHeight = (int) ((float) (2 * height) / currentZoom) * -213123823;
            activeLayer = mainLayer;
            setView(left + originX, top + originY, right + originX, bottom + originY, x, y, x + width, y + height + 1);
            renderMap(context, !flagStateA, !flagStateB, client.showAllMapElements, false);
            NodeList2 visible = collectVisibleElements(context);
            MapElementRenderer.drawAll(context, visible, 0, 0, 1754704428);
            if (client.showFps) {
                int textX = x + width - 5;
                int textY = y + height - 8;
                DebugOverlay.debugFont.drawRightAligned("Fps: " + CacheFileHolder.framesPerSecond * -1303242431 + " (" + -1242009319 * CacheFileHolder.frameDuration + " ms)", textX, textY, 16776960, -1, (byte) 10);
                textY -= 15;
                Runtime runtime = Runtime.getRuntime();
                int usedKb = (int) ((runtime.totalMemory() - runtime.freeMemory()) / 1024L);
                int colour = 16776960;
                if (usedKb > 65536) {
                    colour = 16711680;
                }

                DebugOverlay.debugFont.drawRightAligned("Mem:" + usedKb + "k", textX, textY, colour, -1, (byte) 32);
                textY -= 15;
            }

            mainLayer.trim(5, 150008800);
        }

    }

    /**
     * Same as setViewX.
     */
    static void moveToX(int x) {
        RsaHandshakeReader.loadStatus = 2134321423 * x;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -54);
    }

    /**
     * Same as setViewY.
     */
    static void moveToY(int y) {
        MapViewY.sharedCounter = y * -1234812757;
        targetYRaw = 320909135;
        targetYRaw = 320909135;
        ResetHelper.invalidate((byte) -31);
    }

    /**
     * Picks the label font and metrics from the grids. sizeIndex 0..2 chooses the row, and the
     * target zoom chooses the column: 3 → 0, 4 → 1, 6 → 2, 8 or more → 3. Any other size index, or
     * a zoom below 8 that is not in that list, returns without changing the current font. The
     * chosen cells may be null before fonts load; drawElement checks FontLoader.labelFont before
     * drawing labels.
     */
    static void selectLabelFont(int sizeIndex) {
        byte fontRow;
        if (sizeIndex == 0) {
            fontRow = 0;
        } else if (1 == sizeIndex) {
            fontRow = 1;
        } else {
            if (sizeIndex != 2) {
                return;
            }

            fontRow = 2;
        }

        byte fontColumn;
        if (3.0D == (double) targetZoom) {
            fontColumn = 0;
        } else if (4.0D == (double) targetZoom) {
            fontColumn = 1;
        } else if (targetZoom == 6.0D) {
            fontColumn = 2;
        } else {
            if (!((double) targetZoom >= 8.0D)) {
                return;
            }

            fontColumn = 3;
        }

        // The font and its metrics come from the same cell, so text measured with LabelMetrics
        // matches what labelFont draws.
        FontLoader.labelFont = fontGrid[fontRow][fontColumn];
        LabelMetrics.labelMetrics = metricsGrid[fontRow][fontColumn];
    }

    /**
     * Same as getFlagState: 1 or 0 for a matching key, -1 otherwise.
     */
    public static int readFlag(int key) {
        if (key == flagKeyC * -102363169) {
            return flagStateC ? 1 : 0;
        } else if (flagKeyA * -1064278653 == key) {
            return flagStateA ? 1 : 0;
        } else if (-2142033643 * flagKeyB == key) {
            return flagStateB ? 1 : 0;
        } else {
            return -1;
        }
    }

    static {
        // Initial state: no scroll target, no pending tile, all flags off, empty marker maps, and
        // a 3×4 font grid matching the loops in the load stage, closeMap and disposeMap.
        flagKeyC = 0;
        flagKeyA = 544592171;
        flagKeyB = 1948761210;
        cameraSpeed = 1629231624;
        defaultZoom = 1602965217;
        baseZoomSteps = -1770477246;
        loadState = 0;
        targetXRaw = 1940257183;
        targetYRaw = 320909135;
        markersEnabled = false;
        pendingTargetX = 669755777;
        pendingTargetY = -23022007;
        targetForced = false;
        fontGrid = new GameFont[3][4];
        metricsGrid = new GlyphMetrics[3][4];
        objectMarkers = new HashMap();
        typeMarkers = new HashMap();
        // The marker cycle count and cycle length come from defaultZoom and baseZoomSteps;
        // setMarkerDuration reuses the same expression for its default.
        markerDuration = 976301471 * defaultZoom;
        markerMaxTicks = -744020447 * baseZoomSteps;
        keepMarkers = false;
        objectsHidden = false;
        // Both node tables are constructed with 8 and are emptied by disposeMap.
        nodeTableB = new CacheTable(8);
        nodeTableA = new CacheTable(8);
        // The iterator starts over an empty list; findFirstSelectable points it at a copy of
        // elements.
        targetIterator = new ChainIterator(new NodeList2());
        mapLoaded = false;
        uiReady = false;
        mapDirty = false;
        flagStateA = false;
        flagStateB = false;
        flagStateC = false;
    }
}
