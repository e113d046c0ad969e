/**
 * Loads a scene in stages, driven by repeated calls to loadData. It fetches the scene file from
 * the archive and decodes records, timers, animations, regions, routes and effects into static
 * arrays, some of which live on other classes. It then reports ready only once every animation,
 * effect and region says it is ready. readOpcodes supplies a view width and height, the applyView
 * methods save the client's zoom settings and override them from those sizes, and the resetScene
 * methods drop all loaded data and restore the saved zoom. The class also holds script helpers for
 * console text, opening a web page, ageing a model cache and picking a map item.
 */
public class ScenePreloader {

    public static ValueReader stateProvider;
    public static SpotAnimation[] sequenceModels;
    static ClientTimer[] edgeTables;
    /**
     * Set by the applyView methods and cleared by a reset once it has restored the zoom, so each
     * save is restored at most once.
     */
    static boolean clientStateSaved;
    // The camera zoom range and its limits as they were before the scene view overrode them.
    static short savedZoomMin;
    static short savedZoomMax;
    static short savedZoomLimitMin;
    static short savedZoomLimitMax;
    public static CacheTable nodeTable;
    static int loadedVersion;
    /**
     * Written only by opcode 0 in readOpcodes and zeroed by the resets; applyView changes the zoom
     * only when both sizes are nonzero.
     */
    static int viewWidthSum;
    static int viewHeightSum;
    static int requestedId;
    public static LinkedNodeList pendingList;
    static PathRoute[] routeDataArray;
    static int viewTimer;
    /**
     * Null means no load has started; loadData moves it from requested to loaded data to ready.
     */
    static ScenePreloadState loadState;
    public static ParamEntryLoader sceneListener;

    static {
        pendingList = new LinkedNodeList();
        nodeTable = new CacheTable(32);
        loadedVersion = -1581714803;
        viewWidthSum = 0;
        viewHeightSum = 0;
        clientStateSaved = false;
        viewTimer = -2051708015;
        requestedId = 431164367;
        stateProvider = new ItemLookup();
    }

    /**
     * Returns false while the archive file is missing or any resource is not ready; callers keep
     * calling with the same id until it returns true.
     */
    public static boolean loadData(int id) {
        // A different id, or no load in progress, restarts from the requested state after
        // MinimapRenderer2.resetSceneState runs.
        if (1971446993 * requestedId != id || loadState == null) {
            MinimapRenderer2.resetSceneState((byte) 92);
            loadState = ScenePreloadState.STATE_REQUESTED;
            requestedId = id * -431164367;
        }
        // Decode the scene data once the archive has it
        if (ScenePreloadState.STATE_REQUESTED == loadState) {
            // A null result leaves the state at requested, so the next call tries the archive
            // again.
            byte[] data = ArchiveSet.sceneArchive.readFirstFile(id, -1367936654);
            if (data == null)
                return false;
            PacketBuffer reader = new PacketBuffer(data);
            ArchiveCache.readConfigRecords(reader, (byte) 79);
            // This count is one unsigned byte, so it allows at most 255 records; each later count
            // is an unsigned short, up to 65535.
            int count = reader.readUnsignedByte((byte) -9);
            for (int index = 0; index < count; index++)
                pendingList.linkLast(new PositionedRecord(reader), -1578570043);
            int edgeTableCount = reader.readUnsignedShort(-1415819063);
            edgeTables = new ClientTimer[edgeTableCount];
            for (int edgeIndex = 0; edgeIndex < edgeTableCount; edgeIndex++)
                edgeTables[edgeIndex] = new ClientTimer(reader);
            int sequenceCount = reader.readUnsignedShort(-128618945);
            sequenceModels = new SpotAnimation[sequenceCount];
            for (int sequenceIndex = 0; sequenceIndex < sequenceCount; sequenceIndex++)
                sequenceModels[sequenceIndex] = new SpotAnimation(reader, sequenceIndex);
            int regionCount = reader.readUnsignedShort(1353946935);
            ScriptOps2.screenRegions = new PlacedEntity[regionCount];
            for (int regionIndex = 0; regionIndex < regionCount; regionIndex++)
                ScriptOps2.screenRegions[regionIndex] = new PlacedEntity(reader);
            int routeCount = reader.readUnsignedShort(-699053438);
            routeDataArray = new PathRoute[routeCount];
            for (int routeIndex = 0; routeIndex < routeCount; routeIndex++)
                routeDataArray[routeIndex] = new PathRoute(reader);
            int effectCount = reader.readUnsignedShort(517774811);
            ComponentDecoder.effects = new ClientEffect[effectCount];
            for (int effectIndex = 0; effectIndex < effectCount; effectIndex++)
                ComponentDecoder.effects[effectIndex] = ClientDisplay.createHandler(reader, 827235037);
            // The state advances only after every section is decoded, so a later call never
            // decodes the file a second time.
            loadState = ScenePreloadState.STATE_LOADED_DATA;
        }
        // Ready only when every model, effect and region has finished loading
        if (ScenePreloadState.STATE_LOADED_DATA == loadState) {
            boolean ready = true;
            SpotAnimation[] models = sequenceModels;
            // Every entry is checked even after one has failed, rather than stopping at the first.
            for (int modelIndex = 0; modelIndex < models.length; modelIndex++) {
                SpotAnimation model = models[modelIndex];
                if (!model.isReadyWithFlags((byte) -98)) {
                    ready = false;
                }
            }
            ClientEffect[] effects = ComponentDecoder.effects;
            for (int effectIndex = 0; effectIndex < effects.length; effectIndex++) {
                ClientEffect effect = effects[effectIndex];
                if (!effect.isReady(-32834505)) {
                    ready = false;
                }
            }
            PlacedEntity[] regions = ScriptOps2.screenRegions;
            for (int regionIndex = 0; regionIndex < regions.length; regionIndex++) {
                PlacedEntity region = regions[regionIndex];
                if (!region.meetsRequirements((byte) 26))
                    ready = false;
            }
            // Stays in the loaded data state, so the next call repeats only these readiness
            // checks.
            if (!ready) {
                return false;
            }
            loadState = ScenePreloadState.STATE_READY;
        }
        // Also reached straight away when the state is already ready.
        return true;
    }

    /**
     * Opcode 0 reads two unsigned shorts, the width and then the height; any other opcode except
     * 255 consumes only its own byte.
     */
    static void readOpcodes(PacketBuffer reader) {
        // Opcode 255 ends the block
        while (true) {
            int opcode = reader.readUnsignedByte((byte) -126);
            switch (opcode) {
                case 0:
                    viewWidthSum = reader.readUnsignedShort(-1447277311) * 1040478635;
                    viewHeightSum = reader.readUnsignedShort(-1155999501) * 1579646669;
                    continue;
                case 255:
                    return;
                default:
                    continue;
            }
        }
    }

    /**
     * Saves the four zoom values before overriding them, so call it once per reset; a second call
     * would save the already overridden values. The zoom and its maximum both become a ratio of
     * the height to the width, and both limits are fixed at 334.
     */
    public static void applyViewA() {
        savedZoomMin = client.tileSetIndex;
        savedZoomMax = client.zoomMaximum;
        savedZoomLimitMin = client.zoomLimitMin;
        savedZoomLimitMax = client.zoomLimitMax;
        clientStateSaved = true;
        viewTimer = IndexedCache.curveOwner.getCurrentIndex(1182589044) * 2051708015;
        // Both sizes must be nonzero; a zero width would divide by zero in the next line.
        if (-52912635 * viewHeightSum != 0 && 1166213379 * viewWidthSum != 0) {
            client.tileSetIndex = client.zoomMaximum = (short) (-1321465344 * viewHeightSum / (viewWidthSum * 1166213379));
            client.zoomLimitMax = client.zoomLimitMin = 334;
        }
    }

    /**
     * Returns every field to its static initializer value and drops all decoded arrays, so the
     * next loadData call starts a fresh load; the zoom is restored only if an applyView call saved
     * it.
     */
    public static void resetSceneA() {
        nodeTable.emptyCache(-492554633);
        pendingList.clearAll(368574168);
        edgeTables = null;
        sequenceModels = null;
        ScriptOps2.screenRegions = null;
        routeDataArray = null;
        ComponentDecoder.effects = null;
        loadedVersion = -1581714803;
        viewWidthSum = 0;
        viewHeightSum = 0;
        loadState = null;
        requestedId = 431164367;
        viewTimer = -2051708015;
        if (clientStateSaved) {
            client.tileSetIndex = savedZoomMin;
            client.zoomMaximum = savedZoomMax;
            client.zoomLimitMin = savedZoomLimitMin;
            client.zoomLimitMax = savedZoomLimitMax;
            clientStateSaved = false;
        }
    }

    /**
     * Takes the same steps as resetSceneA.
     */
    public static void resetSceneB() {
        nodeTable.emptyCache(275683457);
        pendingList.clearAll(-1729549198);
        edgeTables = null;
        sequenceModels = null;
        ScriptOps2.screenRegions = null;
        routeDataArray = null;
        ComponentDecoder.effects = null;
        loadedVersion = -1581714803;
        viewWidthSum = 0;
        viewHeightSum = 0;
        loadState = null;
        requestedId = 431164367;
        viewTimer = -2051708015;
        if (clientStateSaved) {
            client.tileSetIndex = savedZoomMin;
            client.zoomMaximum = savedZoomMax;
            client.zoomLimitMin = savedZoomLimitMin;
            client.zoomLimitMax = savedZoomLimitMax;
            clientStateSaved = false;
        }
    }

    /**
     * Only static members are used; constructing the class always throws.
     */
    ScenePreloader() throws Throwable {
        throw new Error();
    }

    /**
     * Takes the same steps as applyViewA, differing only in the argument passed to
     * getCurrentIndex.
     */
    public static void applyViewB() {
        savedZoomMin = client.tileSetIndex;
        savedZoomMax = client.zoomMaximum;
        savedZoomLimitMin = client.zoomLimitMin;
        savedZoomLimitMax = client.zoomLimitMax;
        clientStateSaved = true;
        viewTimer = IndexedCache.curveOwner.getCurrentIndex(183894375) * 2051708015;
        if (-52912635 * viewHeightSum != 0 && 1166213379 * viewWidthSum != 0) {
            client.tileSetIndex = client.zoomMaximum = (short) (-1321465344 * viewHeightSum / (viewWidthSum * 1166213379));
            client.zoomLimitMax = client.zoomLimitMin = 334;
        }
    }

    /**
     * Takes the same steps as applyViewA, differing only in the argument passed to
     * getCurrentIndex.
     */
    public static void applyViewC() {
        savedZoomMin = client.tileSetIndex;
        savedZoomMax = client.zoomMaximum;
        savedZoomLimitMin = client.zoomLimitMin;
        savedZoomLimitMax = client.zoomLimitMax;
        clientStateSaved = true;
        viewTimer = IndexedCache.curveOwner.getCurrentIndex(-1290760266) * 2051708015;
        if (-52912635 * viewHeightSum != 0 && 1166213379 * viewWidthSum != 0) {
            client.tileSetIndex = client.zoomMaximum = (short) (-1321465344 * viewHeightSum / (viewWidthSum * 1166213379));
            client.zoomLimitMax = client.zoomLimitMin = 334;
        }
    }

    /**
     * Places the caret at the end of the new text; a null text throws when its length is read.
     */
    public static void setText(String text, byte unused) {
        ConsoleState.inputText = text;
        ConsoleState.caretPos = ConsoleState.inputText.length() * -1781712185;
    }

    /**
     * If full screen is supported and a frame exists, the display mode from the settings is
     * applied again first. It then pops a name string and an int, where 1 means true, and opens
     * the string from getWwwHost with the name appended.
     */
    static final void handleScriptMessage(ScriptState scriptState, byte unused) {
        if (CacheFileHolder.fullScreenSupported && LocModel.frame != null) {
            client.applyDisplayMode
                    (ClientState.settings.magic
                                     .getTriStateByFlag((byte) 124),
                     -1, -1, false);
        }
        String name = (String) scriptState.objectStack
                [(scriptState.objectStackPointer -= 1241736361) * 157384601];
        boolean flag = (scriptState.intStack
                [(scriptState.intStackPointer -= -907097457) * 699208815]) == 1;
        String fullName = ExperienceTable.getWwwHost(756375822) + name;
        CircularStreamBuffer.openJs(fullName, flag, client.openUrlFlag, 1741084739);
    }

    static void releaseSlot(int slot, int unused) {
        // Ageing the model cache under its lock keeps it from interleaving with other threads.
        synchronized (ModelVariantCache.cache) {
            // The slot is the cut-off passed to expireBefore.
            ModelVariantCache.cache.expireBefore(slot, -1121692834);
        }
    }

    /**
     * Only the first node from the iterator is examined; null comes back when the map objects, the
     * iterator or the first node is missing.
     */
    public static SeededNode getPendingItem(int unused) {
        if (CameraOffsetHolder.mapObjects == null || MinimapController.targetIterator == null)
            return null;
        MinimapController.targetIterator.attachWithFlag(CameraOffsetHolder.mapObjects, (byte) -1);
        SeededNode item = (SeededNode) MinimapController.targetIterator.first((byte) -11);
        if (item == null)
            return null;
        // The node's seed selects the map object definition.
        MapObjectDefinition definition = CameraOffsetHolder.objectDefinitions.getMapObjectDefinition(item.seed * -1984453913, -1595915796);
        // A missing definition, one not shown on the world map, or failed conditions all fall back
        // to RecordDefinition.findActiveEntry instead of this node.
        if (definition == null || !definition.shownOnWorldMap || !definition.matchesConditionsAlt(TimingUtils.crypto, TimingUtils.crypto, (short) -4954))
            return RecordDefinition.findActiveEntry(642770379);
        return item;
    }
}
