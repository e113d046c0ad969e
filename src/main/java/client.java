import belrebex.ping.Ping;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.lang.management.GarbageCollectorMXBean;
import java.lang.management.ManagementFactory;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import javax.imageio.ImageIO;

/**
 * Holds the client's global state as static fields, all set up once when the class is initialized.
 */
public final class client extends CacheFileHolder
{
  static boolean[] hiddenFlags;
  public static boolean members;
  public static int drawCycle;
  public static int lookSplineSegment;
  public static final int baseFlag = 2;
  public static int affiliateId;
  public static int colorIndex;
  static int dragOriginY;
  static int dragOriginX;
  static int targetingChildIndex;
  static LinkedCache interfaceCache;
  static int lastRefresh;
  public static boolean safeModeKeyPressed;
  public static Color[] colourPalette;
  public static String customParam;
  public static int scenePhase;
  static final int[] colorTable;
  static int mouseWheelRotation;
  static boolean openInFrame;
  public static int drawFlags;
  static int cachedIndex;
  static String sessionToken;
  static int cameraYawStep;
  public static int gameState;
  static Matrix cameraMatrix;
  static int effectIndex;
  static long lastTickTime;
  static int minCameraHeight;
  public static short viewScale;
  public static int loadedCount;
  static String partnerId;
  static String launcherVersion;
  static String extraParameter;
  public static ServerBuild serverBuild;
  // The update-server worker: handleJs5Connection hands it each new socket.
  public static PacketQueue updateWorker = new ConnectionPacketQueue();
  static LightingSource environment;
  static boolean showLoadingScreen;
  static int sceneFlags;
  static long updateConnectStart;
  // The HTTP file fetcher against the content server, made in initGameLoop.
  public static ResourceFetcher remoteLoader;
  // Safe mode: set by the loading stage from the settings (safeMode) and by startup mode 3
  // (startupSafeMode).
  public static boolean safeMode;
  // Read (nothing in the tree sets them): debug command 6 reports to debugTarget; script ops push clientString,
  // storedBytes != null and safeMode && !pending; the loading screen parses loadingScreenConfig; the notes
  // setting op (LanguageConfigList.refreshAndMarkDirty) sets preferencesChanged, which nothing reads.
  static DebugReportTarget debugTarget;
  static boolean preferencesChanged;
  static String clientString;
  static byte[] storedBytes;
  static boolean pending;
  static String loadingScreenConfig;
  static boolean startupSafeMode;
  // Read by 002 SceneObjectInfo's scene picks (also the left-out 001 twin SceneInteractionHelper): picks on other
  // planes count when set. Nothing in the tree sets it.
  static boolean showAllPlanes;
  // Pushed by script op 730 (002 ScriptCommands2.pushOptionalString, "" when null). Nothing in the tree sets it.
  static String selectedName;
  // Set by 002 ScriptCommands.setClientFlag (true after a login, false when the out-of-bounds camera is released);
  // nothing in the tree reads it.
  static boolean settingEnabled;
  static int mapSeed;
  static int cameraYaw;
  static boolean[] keyPressed;
  public static int cycleTimer;
  public static int timeBase;
  public static boolean pendingSave;
  /** Set when settings were applied; cleared once IntHashTable.writeCacheFile has saved them. */
  public static boolean settingsDirty;
  /** Set once the settings snapshot (CLIENT_STATE packet) has been sent. */
  public static boolean initialized;
  static boolean bulkMode;
  static boolean debugFlag;
  static long startTime;
  public static boolean connectionLost;
  static boolean hasAdvertising;
  static int idleCounter;
  public static boolean autoSave;
  static boolean debugOutlines;
  static int dragOffsetY;
  static final int slotCount = 130;
  public static int npcCount;
  public static KeyState[] frameKeyEvents;
  static final int pendingCapacity = 79;
  static Map imageCache;
  public static boolean debugDraw;
  public static boolean pendingAck;
  public static Color[] highlightPalette;
  static final int flagMaskA = 301989888;
  static int reconnectDelay;
  static int lastConnectState;
  static long lastCollectionTime;
  static String proxyHost;
  static int loadCounter;
  public static CacheTable npcList;
  static int socialListUpdateCycle;
  public static int entityCount2;
  public static int npcIndexCount;
  public static int[] npcIndices;
  static int entityCount;
  static int[] entityIndices;
  static int currentCycle;
  static int queuedCount;
  static int[] queuedIds;
  public static final OutgoingPacketQueue connection;
  static int randomSeed;
  public static int chunkCount;
  static boolean loaded;
  static int[] tileCounts;
  /** The holders whose status script op 164 (CameraResetter.pushIsStateTwo) tests for 2 (001 twin: client.interfaceSlots); set by no file. */
  static StatusHolder[] statusHolders;
  public static KeyCache connectionHandler;
  /** The host lookup behind the performance report: made every 30 s through connectionHandler, reported once its hash is known. */
  static NamedHash probeLookup;
  public static RegionLoader worldMap;
  /**
   * volatile makes a change written on one thread visible to others without holding pauseLock.
   */
  public static volatile boolean isPaused;
  public static Object pauseLock;
  static boolean busy;
  public static int[] spawnRegionKeys;
  public static int connectStage;
  static boolean showDebugOverlay;
  /**
   * This is null unless parameter 11 decodes to at least 16 bytes.
   */
  public static byte[] rsaKey;
  public static short cameraScale;
  static int[] tileFlags;
  static int sceneStartFrame;
  static boolean cursorEnabled;
  public static boolean pendingReset;
  public static short cameraLimit;
  public static int fallbackCursor;
  static int interfaceUpdateCount;
  static int menuEntryCount;
  static int menuRowHeight;
  static int menuX;
  static int menuY;
  static int menuGroupCount;
  static int menuMaxEntries;
  static int subMenuY;
  static int subMenuWidth;
  static int subMenuHeight;
  static int menuFade;
  static int menuHighlightColour;
  static int menuFontId;
  static int menuTextColour;
  static int sceneViewportX;
  static int sceneViewportY;
  static int sceneViewportWidth;
  static int sceneViewportHeight;
  static int clientMode;
  static int secondaryTier;
  static int chatMode;
  static int defaultCursor;
  static int cameraRoll;
  static int cameraRestYaw;
  static int dragTicks;
  static int fullscreenWidth;
  static int fullscreenHeight;
  static long particleTime;
  static int deferredX;
  static int cameraLookX;
  static int cameraLookY;
  static int fadeStartGreen;
  static int buildMode;
  static int menuClickMode;
  static int hoverX;
  static int hoverY;
  public static int fadeAlpha;
  public static int fadeRed;
  public static int fadeGreen;
  public static int fadeBlue;
  public static String hoverActionText;
  /**
   * These hold the flood-fill ring queue shared by floodFillTiles. Its index is masked to 4096
   * entries.
   */
  static int[] queueX;
  static int[] queueY;
  static final int[] angleTable;
  static int cameraDriftX;
  static int cameraDriftStepX;
  static int cameraDriftY;
  static int cameraDriftStepY;
  static int angleBase;
  static int cameraDriftStepZ;
  static int cameraDriftTimer;
  static int recentHashCursor;
  static final int[] colourTable;
  static int cameraPitchOffset;
  static int cameraSwayStepY;
  static int cameraSwayTimer;
  static int[] actorIds;
  static int cameraDecay;
  public static int cameraX;
  public static int cameraY;
  public static float cameraHeight;
  public static float cameraOrbit;
  static int[] changedVarInts;
  static float cameraVelocityX;
  static boolean skipDampingX;
  static boolean easeDone;
  static int changedVarStringCount;
  public static int cameraOffsetX;
  public static boolean cameraDirty;
  static boolean paused;
  static String referrer;
  static int dragAreaX;
  static int[] maxY;
  public static int[][][] curveData;
  public static int positionCurveIndex;
  static int rectCount;
  public static int activeTabAlt;
  static int[] labelHalfWidths;
  public static int accelStart;
  public static int accelEnd;
  static boolean splineJustFinished;
  static boolean splineFinished;
  public static int plane2;
  static boolean dragStarted;
  static int[] renderSortValues;
  static int sortCount;
  static int cameraMode;
  /**
   * drawEntityMarkers reads this after each projection: index 0 above -1 means the point is
   * drawn, and indices 0 and 1 are added to the caller's x and y.
   */
  public static float[] screenPos;
  static int markerX;
  static int markerY;
  static int markerAge;
  static int markerType;
  static int cooldownC;
  static int[] levelFlags;
  static int[] labelX;
  static final int renderPass = 1;
  static int expectedWorld;
  static int[] maxHeight;
  static int[] labelY;
  static int[] maxX;
  static boolean needsMusicReset;
  static int[] minY;
  static long resizeDeadline;
  static boolean fullscreen;
  static int areaX;
  static int areaY;
  public static int baseWidth;
  public static int baseHeight;
  public static Object lockObject;
  public static Player[] players;
  public static int localPlayerIndex;
  static int changedVarIntCount;
  public static boolean flagDirty;
  static int cursorMode;
  static int chatTimeout;
  public static boolean debugPanel;
  public static boolean targetingMode;
  static boolean resizeAllowed;
  public static boolean cursorVisible;
  public static LinkedNodeList effectQueue;
  static final short[] keyCodes;
  static int[] cursorIndex;
  static String[] modeNames;
  /**
   * Ground object stacks keyed by level << 28 | absY << 14 | absX, so absolute coordinates must
   * stay below 16384.
   */
  public static CacheTable locCache;
  static int chatIndex;
  static float cameraVelocityY;
  public static LinkedNodeList dragQueue;
  static boolean menuOpen;
  public static ObjectDef gameViewWidget;
  public static int defaultPlaneB;
  public static int widgetCursor;
  public static int actionTargetIdB;
  public static boolean flagLoginHost;
  /**
   * Indexed by shape to give the layer. A shape past the table end throws.
   */
  public static final int[] rotationTable;
  static int targetingModelNumber;
  public static int tickCounter;
  public static String hoverTargetText;
  /**
   * volatile for the same visibility reason as isPaused.
   */
  public static volatile int rootInterfaceId;
  static final int stageCount = 2;
  static int scrollStep;
  public static ObjectDef hoveredWidget;
  static int scrollDelta;
  public static int dragOffsetX;
  static boolean clampEnabled;
  public static final int maxPlayers = 2048;
  static final int packedColourA = 5439488;
  public static int frameCounter;
  public static ObjectDef dragSourceWidget;
  public static int spriteIndexA;
  static int dragAreaY;
  public static ModelCache[] effects;
  static ObjectDef dragAreaWidget;
  static boolean dragAreaSet;
  static String referrerB;
  static int dragOffsetYB;
  public static boolean autoLogin;
  public static final OutgoingPacketQueue[] writers;
  public static String baseUrl;
  public static ObjectDef dragTargetWidget;
  static final int iconFlagsC = 1245184;
  static boolean busy2;
  static boolean debugDrawB;
  public static CacheTable subInterfaces;
  public static int spawnRegionCount;
  static int dragAreaWidth;
  /**
   * These masks keep the low 5, 12 and 16 bits; for example, 0x12345 & 4095 is 0x345.
   */
  static final int fiveBitMask = 31;
  static int pointerState;
  public static LoginState cameraTargetResolver = null;
  static boolean inputLocked;
  public static final OutgoingPacketQueue gameConnection;
  static final int twelveBitMask = 4095;
  public static int cameraStartTick;
  public static int cameraBase;
  static int renderCounterA;
  static int renderCounterB;
  static final int sixteenBitMask = 65535;
  static int actionCount;
  public static LinkedNodeList eventQueue;
  static LinkedNodeList normalQueue;
  static LinkedNodeList pendingMovement;
  static CacheTable objectCache;
  public static final int slotTotal = 112;
  static int labelCapacity;
  static int labelScroll;
  public static int debugMode;
  static boolean[] dirtyFlags;
  /**
   * One rectangle per top-level widget, indexed by the slot assigned in drawWidgets.
   * boundsNeedRedraw and boundsRedrawn use the same index.
   */
  static Rectangle[] clipRects;
  public static String currentMessage;
  public static boolean loading;
  static int boundsCount;
  static LinkedCache menuCache;
  static boolean previewMode;
  static final int firstPass = 0;
  static final int packedColourB = 9568256;
  public static int soundIndex;
  public static int soundDelay;
  static final int soundQueueCapacity = 100;
  static long[] recentMessageIds;
  /**
   * Used throughout this class as the number of valid entries in ignores.
   */
  public static int idleTicks;
  public static int chatTick;
  public static String pendingSoundName;
  static final int chatCapacity = 400;
  static int filterCount;
  static final int eventBufferSize = 32;
  static final int slotGroupSize = 5;
  /**
   * Map animations keyed by tileX << 16 | tileY, so one tile holds at most one entry.
   */
  public static CacheTable entityList;
  public static int lookCurveIndex;
  static int[] slotFlags;
  static int[] slotLevels;
  static Random random;
  public static Color[] accentPalette;
  public static short viewScaleAlt;
  public static boolean isHighRes;
  public static short cameraScaleMax;
  public static short viewLimitMin;
  public static short viewLimitMax;
  public static short cameraLimitMin;
  static final int modeCount = 8;
  static int modeIndex;
  public static int fadeStart;
  public static int viewportX;
  public static int viewportY;
  static int viewportFlags;
  static final int packedColourC = 5373952;
  public static ChatLine[] chatMessages;
  static int chatLineCount;
  static final int chatEntryCapacity = 400;
  public static ChatEntry[] chatEntries;
  static int chatEntryCount;
  public static int fadeEndCycle;
  public static PacketBuffer packetBuf;
  static boolean filterMembersOnly;
  static Calendar calendar;
  // Read by script ops (TimedSlot.pushUpdate, PooledEvent.pushTileGamma) and
  // cleared by VarpCache.logout; nothing in the tree sets them.
  static int clipPitch;
  static int maxShake;
  static boolean tileGamma;
  static boolean modalActive;
  public static int timeOffset;
  public static int cyclesSinceReset;
  static long lastGcUptime;
  static LinkedCache spriteCache;
  public static int stateFlags;
  static final int iconFlagsA = 1179648;
  static Matrix modelMatrix;
  static Matrix4x4 projection;
  static int chatAddCount;
  static final int iconFlagsB = 13762560;
  public static boolean syncPending;
  static final int maskA = 1375731712;
  static final int hashSeed = -1845493760;
  static final int maskC = -771751936;
  public static boolean drawEnabled;
  public static int zoomLevel;
  static final int hashSeedAlt = 9633792;
  static final int maskE = 13828096;
  static final int seedKey = 318767104;
  static final int maskF = 1392508928;
  static final int maskG = -1828716544;
  static final int maskH = -754974720;
  static final int[] tmpSizes;
  static int chatEffectsMode;
  static boolean updateLoad;
  /**
   * These hold per-slot fill bounds in world units, updated by floodFillTiles.
   */
  static int[] minX;
  public static short tileSetIndex;
  static float cameraPitch = 0.0F;
  public static int appliedCursorId;
  public static int currentSceneId;
  public static int cachedSize;
  /**
   * Null until a scene is assigned, and both submit methods read it.
   */
  public static Product currentProduct = null;
  // Statics every part reads under holder names that no file declares; stored multiplied (read
  // with the factor given, written with its inverse).
  public static int currentLevel;        // * -571219077
  public static int cameraPosX;          // * 1939794263
  public static int cameraPitchAngle;    // * 1470492405
  public static int cameraYawAngle;      // * 1738804155
  public static int cameraModeSetting;   // * 1415091209
  public static int zoneBaseY;           // * 574734745
  public static int cameraFocusX;        // * 20800543
  public static int cameraMoveSpeed;     // * -2020907897
  public static int cameraLookSpeed;     // * -604848205
  public static int cameraLookStep;      // * -1077096665
  public static int cameraCenterX;       // * 1446288757
  public static int cameraHeightOffset;  // * -880430523
  public static int cameraPivotY;        // * -1246719433
  public static int cameraRestPitch;     // * -1434057165
  public static String gameLanguage;
  static boolean chatDirty;
  public static short zoomMaximum;
  public static short zoomLimitMin;
  public static short zoomLimitMax;
  public static PlayerEntry[] ignores;
  public static PacketBuffer connection2;
  public static CachedEntity[] entityCache;
  public static int sessionState;
  public static ObjectNode[] npcNodes;
  static final int VALUE_MASK = 31;
  static int[] keyBufferHashes;
  static int stateCounter;
  static int dragAreaHeight;
  static boolean sceneFlag;
  static boolean forceOverlay;
  static int[] widgetStates;
  public static ObjectDef loadingWidget;
  public static ObjectDecoder font = new ModelDecoder();
  public static int fadeStartCycle;
  public static int attackTier;
  static int keyEventCount;
  public static KeyState[] pendingActions;
  public static int pendingActionCount;
  static int cameraMoveState;
  static boolean mapClickPending;
  static int[] frameCounters;
  static int effectEventCount;
  static NodeDeque timedMessages;
  public static int reportedLevel;
  static int chatEventCount = 0;
  public static int positionSplineSegment;
  public static int segmentProgress;
  static int viewportOffsetX;
  static int viewportOffsetY;
  static int cameraTargetY;
  public static int cameraPanLimit;
  public static String lastMessage;
  static int labelCount;
  public static boolean optionEnabled;
  static boolean sceneReady;
  static boolean zapEnabled;
  static boolean accountFlag;
  static int cameraStartTick2;
  static final int HIGHLIGHT_COLOR = 13828096;
  static final int MAX_SIZE = 32;
  static public boolean enabled;
  static int[] indexTable;
  static public Object block;
  static int mapRegionX;
  static int mapDragStartX;
  static int mapDragStartY;
  static int[] slotValues;
  static int lastDrawCycle;
  static boolean[] previousVisibleFlags;
  public static short wrapOffset;
  static int lastMouseX;
  public static int mapOriginX;
  public static int mapOriginY;
  public static FriendListEntry[] friends;
  public static AttributeList ownClanChannel;
  public static TypedValueTable ownClanSettings;
  static boolean stateFlag;
  static final int flagMask = 301989888;
  static NodeDeque animationQueue = new NodeDeque();
  static final int overlayFlags = 5439488;
  public static boolean hostCallbacksEnabled;
  // Read by 002 ClientStateController.updateChatLine (raises the priority option for a higher-level player) and ActorRenderer (prefixes NPC options with their index); nothing in the tree sets them.
  static boolean multiEnabled;
  static boolean usePrefixes;
  // Pushed by 002 ClientTimer.pushClientValue; nothing in the tree sets it.
  static int counterValue;
  // Read (or, for the session* four, only cleared) by 001/002 files; nothing in the tree sets them
  // (001MZ: ViewportController.resetSessionState, getDefaultDimensionsPush, SpriteSlotDecoder,
  // StringCodec, SortKeyComparator; the cancel menu entry of IndexedCache.initDisplayLabel).
  static int sessionX;
  static int sessionY;
  static int sessionFlags;
  static String sessionName;
  static int offsetY;
  static boolean clientFlag;
  static String clientTextPrimary;
  static String clientTextSecondary;
  static boolean featureEnabled;
  static ObjectDef viewportDef;
  static TimeRange defaultEntry;
  public static int clientStatus;
  public static int loginStatus;
  static OutgoingPacketQueue primaryQueue;
  public static boolean renderingPaused;
  public static int rebuildCounter;
  static int frameCount;
  static boolean soundEnabled;
  public static int serverOffset;
  static int mouseIdleCycles;
  static String lastErrorText;
  static int loginAttempts;
  static String pendingCommand;
  static boolean[] shakeActive;
  public static int runEnergy;
  public static RoutePath[] effectSlots;
  static boolean loadingComplete;
  static long lastActivityTime;
  public static boolean showHiddenMinimapLocs;
  public static boolean developerMode;
  static final int BASE_LIMIT = 130;
  public static boolean redrawPending;
  public static boolean needsRedraw;
  static int trackedSlotUpdateCycle;
  public static int chatUpdateCycle;
  static int socialUpdateCycle;
  public static int npcRenderCount;
  public static int[] npcRenderIndices;
  static int[] pendingNpcIndices;
  public static int pendingNpcCount;
  static boolean worldLoaded;
  static boolean lowMemory;
  public static byte[] scratchBytes;
  static int[] shakeOffsets;
  static int loadingStage;
  public static int loadingProgress;
  public static int loadingTotal;
  public static int loadingStep;
  static int[] pendingKeyCodes;
  static int[] pendingKeyChars;
  static int keyQueueSize;
  static int recentMessageIndex;
  static int[] clickHistory;
  public static float scaleFactor;
  static String lastUrl;
  static int[] changedInventories;
  static NodeList pendingEvents;
  static int serverTickValue;
  static int[] shakeIntensity;
  static long lastFrameTime;
  public static Object renderLock;
  public static boolean chatFilterActive;
  public static boolean chatFilterOverride;
  static boolean serverHideFlag;
  public static boolean hideAllPrivate;
  public static CacheTable zoneObjects;
  static int statusId;
  static int changedInventoryCount;
  public static int selectedOption;
  public static ObjectDef pendingComponent;
  public static int weight;
  public static ModelCache[] hintArrows;
  public static int energyPercent;
  public static int selectedComponent;
  public static LocationFlags[] trackedSlots;
  static String loginMessage;
  public static boolean openUrlFlag;
  public static String friendChatName;
  public static byte friendChatKickRank;
  public static ObjectDef activeComponent;
  public static boolean[] componentRedrawFlags;
  static int varResetCounter;
  static int[] changedStats;
  static int changedStatCount;
  static int[] changedTrackedValues;
  static ValueStore trackedValues;
  static int changedTrackedCount;
  static int friendChatUpdateCycle;
  static int clanSettingsUpdateCycle;
  static int statsUpdateCycle;
  static CacheTable componentSettings;
  public static int rebuildIndex;
  public static String worldHost;
  public static boolean worldMembers;
  static OutgoingPacketQueue secondaryQueue;
  public static int markerValue;
  public static int lobbyId;
  public static String friendChatOwner;
  public static CacheTable spotAnimNodes;
  static int[] shakeSpeed;
  static int[] shakeAmplitude;
  public static int friendCount;
  public static int friendListState;
  static NodeDeque friendLoginNotices = new NodeDeque();
  public static PacketBuffer rebuildBuffer;
  public static int cycle;
  static int clanChannelUpdateCycle;
  public static boolean resizable;
  public static short soundVolume;
  public static int cycleClock;
  public static int frameKeyEventCount;
  public static int idleCycles;
  static boolean displayDirty;
  static boolean pendingUpdate;
  static int lastFilterKey;
  public static EntityPredicate defaultLocFilter;
  static boolean resizeFlag;
  public static int optionIndex;
  public static CacheTable cacheTable;
  static int pendingCount;
  static boolean inputActive;
  static int[] layerOrder;
  static int interfaceCounter;
  static boolean overlayPending;
  static int[] layoutValues;
  public static boolean statusFlag;
  public static int statusValue;
  public static Object sharedObject;
  static int[] valueTable;
  static int draggedHeight;
  public static Object syncLock;
  public static boolean targetingActive;
  static boolean actionPending;
  static int[] scriptRecordE;
  static int scriptEventCount;
  static int[] changedVarStrings;
  static int skillEventCount;
  static int worldEventCount;
  static boolean dragOriginValid;
  static int timeEventCount;
  public static int cycleCounter;
  static int activeLayer;
  static int auxCounter;
  public static Object syncObject;
  public static NodeDeque floatingTexts;
  static final int maxTicks = 400;
  static final int maskFlags = 5373952;
  static int searchBase;
  static int[] sharedTable;
  static boolean recentHttpActivity;
  static int layerCount;
  public static int loginStage;
  static int kb;
  static int re;
  static final int THRESHOLD = 400;
  public static int keyboardIdleTicks;

  static {
    // Each final field declared without a value must be assigned exactly once in this block, or
    // the class does not compile. This covers the tables, the writers, gameStateHolder, keyCodes,
    // tierTable and tmpSizes. Statements run top to bottom, so any field read here must be
    // assigned above the line that reads it.
    members = false;
    busy = false;
    partnerId = null;
    affiliateId = 0;
    colorIndex = 0;
    loading = false;
    rsaKey = null;
    spriteIndexA = 0;
    chunkCount = 0;
    pendingSave = false;
    safeModeKeyPressed = false;
    referrer = null;
    customParam = null;
    referrerB = null;
    autoLogin = false;
    hasAdvertising = false;
    openInFrame = false;
    drawFlags = 0;
    cachedIndex = -821075645;
    sessionToken = null;
    currentMessage = null;
    gameState = -166843656;
    cameraMatrix = new Matrix();
    modelMatrix = new Matrix();
    projection = new Matrix4x4();
    lastTickTime = 0L;
    isHighRes = false;
    cursorEnabled = true;
    loadedCount = 0;
    defaultPlaneB = 0;
    drawEnabled = true;
    showDebugOverlay = false;
    dragStarted = false;
    cycleTimer = 0;
    pendingAck = false;
    bulkMode = false;
    debugFlag = true;
    // The cast truncates a value in 0 to 9999999999 before the multiply. Long multiplication
    // wraps, so startTime can end up as any long, negative included.
    startTime = (long) (Math.random() * 9.999999999E09) * 2779890565659254063L;
    connectionLost = false;
    stateFlags = 0;
    idleCounter = 0;
    autoSave = false;
    effectQueue = new LinkedNodeList();
    mouseWheelRotation = 0;
    npcCount = 0;
    // The length 130 equals slotCount, and the 79 below equals pendingCapacity. Both are literals,
    // so changing either constant does not resize these arrays.
    frameKeyEvents = new KeyState[130];
    activeTabAlt = 0;
    pendingActions = new KeyState[79];
    // Color(int) reads the low 24 bits as RGB and gives an opaque colour. Each of the three
    // palettes has four entries, so an index from 0 to 3 is valid in all of them.
    colourPalette = new Color[]{new Color(9179409), new Color(3289650), new Color(3289650), new Color(3289650)};
    accentPalette = new Color[]{new Color(9179409), new Color(16777215), new Color(16726277), new Color(16726277)};
    highlightPalette = new Color[]{new Color(16777215), new Color(16777215), new Color(16741381), new Color(16741381)};
    connectStage = 0;
    reconnectDelay = 0;
    lastConnectState = 0;
    menuCache = new LinkedCache(8);
    interfaceCache = new LinkedCache(8);
    proxyHost = null;
    floatingTexts = new NodeDeque();
    npcList = new CacheTable(64);
    npcNodes = new ObjectNode[1024];
    entityCount2 = 0;
    npcIndexCount = 0;
    npcIndices = new int[1024];
    entityCount = 0;
    entityIndices = new int[250];
    currentCycle = 0;
    queuedCount = 0;
    queuedIds = new int[1012];
    connection = new OutgoingPacketQueue();
    gameConnection = new OutgoingPacketQueue();
    // Refers to both writers, so both must be assigned above it; reading a blank final before its
    // assignment does not compile. Index 0 is auxWriter and index 1 is connection, so reordering
    // the literal changes what each index returns.
    writers = new OutgoingPacketQueue[]{gameConnection, connection};
    interfaceUpdateCount = 0;
    needsMusicReset = false;
    connectionHandler = new KeyCache();
    worldMap = new RegionLoader(false);
    isPaused = false;
    pauseLock = new Object();
    lockObject = new Object();
    spawnRegionKeys = new int[64];
    spawnRegionCount = 0;
    // Has 23 entries: indices 0 to 3 give 0, 4 to 8 give 1, 9 to 21 give 2, and 22 gives 3. Any
    // index outside 0 to 22 throws ArrayIndexOutOfBoundsException.
    rotationTable = new int[]{0, 0, 0, 0, 1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3};
    currentSceneId = 1737271443;
    scenePhase = 1314410341;
    pendingReset = false;
    sceneStartFrame = -1003865233;
    effectIndex = 0;
    debugMode = 0;
    fadeStartCycle = 1483248111;
    fadeEndCycle = -76741875;
    fadeAlpha = -548485969;
    fadeRed = 0;
    fadeGreen = 0;
    fadeBlue = 0;
    // queueX and queueY share the length 4096, so a single index addresses both.
    queueX = new int[4096];
    queueY = new int[4096];
    // The eight non-negative values are the multiples of 2048 from 0 to 14336, each appearing
    // once. Indices 0, 3 and 7 hold -1, which callers must handle apart from those.
    angleTable = new int[]{-1, 8192, 0, -1, 12288, 10240, 14336, -1, 4096, 6144, 2048};
    cameraDriftX = 0;
    cameraDriftStepX = 914529494;
    cameraDriftY = 0;
    cameraDriftStepY = -178949574;
    angleBase = 0;
    cameraDriftStepZ = 1945879189;
    cameraDriftTimer = 0;
    cameraYaw = 0;
    cameraYawStep = -1989602354;
    cameraPitchOffset = 0;
    cameraSwayStepY = -1593103069;
    cameraSwayTimer = 0;
    random = new Random();
    cameraDecay = 0;
    cameraX = 0;
    cameraY = 0;
    cameraHeight = 1057.0F;
    cameraOrbit = 0.0F;
    cameraVelocityY = 0.0F;
    cameraVelocityX = 0.0F;
    skipDampingX = false;
    easeDone = false;
    cameraBase = 1101247066;
    // Reads cameraBase, so it must stay after that assignment. Moved earlier, it would see the
    // default 0 and yield just 272745304. The int product wraps on overflow instead of failing.
    cameraOffsetX = 272745304 + 1763252065 * cameraBase;
    cameraDirty = true;
    paused = false;
    minCameraHeight = 0;
    // Only the outer level is created; both inner entries stay null until assigned.
    curveData = new int[2][][];
    positionCurveIndex = 1114145195;
    lookCurveIndex = 1997281773;
    chatTick = 0;
    drawCycle = 0;
    zoomLevel = 0;
    accelStart = 0;
    accelEnd = 0;
    splineJustFinished = false;
    splineFinished = false;
    plane2 = 0;
    actorIds = new int[513];
    renderSortValues = new int[510];
    sortCount = 0;
    cameraMode = 0;
    screenPos = new float[3];
    markerX = 0;
    markerY = 0;
    markerAge = 0;
    chatTimeout = 0;
    cooldownC = 0;
    expectedWorld = -113430673;
    // These five arrays have length 2, the same value as stageCount.
    maxHeight = new int[2];
    minX = new int[2];
    maxX = new int[2];
    maxY = new int[2];
    minY = new int[2];
    resizeDeadline = 0L;
    fullscreen = true;
    areaX = 1265453792;
    areaY = -621616336;
    baseWidth = -1139078731;
    baseHeight = 452358391;
    // The length equals maxPlayers (2048), and every slot starts null.
    players = new Player[2048];
    localPlayerIndex = -104217637;
    syncPending = false;
    flagDirty = false;
    idleTicks = 0;
    timeBase = 0;
    debugPanel = false;
    targetingMode = false;
    loaded = false;
    resizeAllowed = true;
    cursorVisible = false;
    // Eight entries, the same count as modeCount and as each of the three arrays that follow.
    keyCodes = new short[]{44, 45, 46, 47, 48, 49, 50, 51};
    cursorIndex = new int[8];
    modeNames = new String[8];
    hiddenFlags = new boolean[8];
    statusId = 47592697;
    locCache = new CacheTable(64);
    dragQueue = new LinkedNodeList();
    entityList = new CacheTable(16);
    markerType = 0;
    fallbackCursor = 986112181;
    widgetCursor = -1799841715;
    defaultCursor = -1581980501;
    appliedCursorId = 1455345751;
    flagLoginHost = false;
    targetingChildIndex = 111989613;
    targetingModelNumber = 1808466237;
    hoverActionText = null;
    hoverTargetText = null;
    rootInterfaceId = 182362989;
    subInterfaces = new CacheTable(8);
    scrollStep = 0;
    hoveredWidget = null;
    frameCounter = 0;
    dragOffsetX = 0;
    clampEnabled = false;
    inputLocked = false;
    gameViewWidget = null;
    debugDraw = true;
    debugOutlines = false;
    dragSourceWidget = null;
    dragTargetWidget = null;
    dragAreaY = 0;
    dragOffsetY = 0;
    dragAreaWidget = null;
    dragAreaSet = false;
    dragAreaX = 2128870859;
    dragAreaY = 1595797081;
    dragAreaWidth = 2050544365;
    dragAreaHeight = 1754259103;
    previewMode = false;
    dragOriginX = -1165711027;
    dragOriginY = -49512201;
    busy2 = false;
    pointerState = 0;
    debugDrawB = false;
    menuOpen = false;
    cyclesSinceReset = -1935032815;
    // The six 32-entry int arrays below match eventBufferSize only by value. Each is paired with a
    // counter that starts at 0.
    scriptRecordE = new int[32];
    scriptEventCount = 0;
    changedInventories = new int[32];
    changedInventoryCount = 0;
    changedStats = new int[32];
    changedStatCount = 0;
    changedVarInts = new int[32];
    changedVarIntCount = 0;
    changedVarStrings = new int[32];
    changedVarStringCount = 0;
    changedTrackedValues = new int[32];
    changedTrackedCount = 0;
    cameraStartTick = 0;
    socialListUpdateCycle = 0;
    renderCounterA = 0;
    renderCounterB = 0;
    chatAddCount = 0;
    loadCounter = 0;
    actionCount = 0;
    eventQueue = new LinkedNodeList();
    normalQueue = new LinkedNodeList();
    pendingMovement = new LinkedNodeList();
    objectCache = new CacheTable(512);
    rectCount = 0;
    labelScroll = 1101757574;
    previousVisibleFlags = new boolean[112];
    dirtyFlags = new boolean[112];
    clipRects = new Rectangle[112];
    // Fills every slot, so slotBounds entries are never null after class initialization. The bound
    // 112 equals slotTotal but is written as a literal, so changing slotTotal alone resizes none
    // of the three slot arrays.
    for (int i = 0; i < 112; i++) {
      clipRects[i] = new Rectangle();
    }
    chatLineCount = 0;
    colourTable = new int[4];
    boundsCount = 0;
    // Must be assigned before the three label arrays below. They all take the same length, so an
    // index valid in one is valid in all. A negative product makes array creation throw
    // NegativeArraySizeException.
    labelCapacity = -1660173005;
    // labelCapacity is stored scaled; multiplying by the constant yields the array length
    labelX = new int[1543821569 * labelCapacity];
    labelY = new int[labelCapacity * 1543821569];
    labelHalfWidths = new int[labelCapacity * 1543821569];
    colorTable = new int[]{16776960, 16711680, 65280, 65535, 16711935, 16777215};
    soundIndex = 0;
    soundDelay = 0;
    recentMessageIds = new long[100];
    recentHashCursor = 0;
    baseUrl = null;
    pendingSoundName = null;
    effects = new ModelCache[6];
    filterCount = 0;
    shakeActive = new boolean[5];
    shakeIntensity = new int[5];
    shakeSpeed = new int[5];
    shakeAmplitude = new int[5];
    shakeOffsets = new int[5];
    viewScale = 256;
    viewScaleAlt = 205;
    cameraScale = 256;
    cameraScaleMax = 320;
    viewLimitMin = 1;
    // 32767 is Short.MAX_VALUE, the largest value these short fields can hold. The minimums are 1,
    // so neither range includes 0.
    viewLimitMax = 32767;
    cameraLimitMin = 1;
    cameraLimit = 32767;
    modeIndex = 0;
    cursorMode = 0;
    viewportX = 0;
    viewportY = 0;
    viewportFlags = 0;
    canvasPreferredWidth = 0;
    canvasHeight = 0;
    // The length 400 equals chatCapacity and chatEntryCapacity, but only by value.
    chatMessages = new ChatLine[400];
    timeOffset = 0;
    chatEntries = new ChatEntry[400];
    chatEntryCount = 0;
    searchBase = 1157504001;
    lastFilterKey = -1981769345;
    filterMembersOnly = false;
    // GMT keeps the calendar's fields independent of the host's time zone.
    calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
    lastCollectionTime = 6399675676010815605L;
    lastGcUptime = 5450772977886776543L;
    spriteCache = new LinkedCache(8);
    imageCache = new HashMap<>();
    tmpSizes = new int[4];
  }

	/**
	 * Services the JS5 connection only while the loader is not yet done. Any RuntimeException is
	 * rethrown wrapped, tagged "client.fm()".
	 */
	void refreshSafely(int code) {
		try {
			if (!updateWorker.isReady()) {
				handleJs5Connection((byte) -35);
			}
		} catch (RuntimeException e1) {
			throw GameThread.wrap(e1, new StringBuilder().append("client.fm(").append(')').toString());
		}
	}

	@Override
	final void tickGame(int check) {
		try {
			if (7 == -990390625 * gameState) {
				return;
			}

			if ((-990390625 * gameState == 1 || SkillLevelTracker.isSpecialSkillType(-990390625 * gameState, 1080250574) || LocEntry.isWallShape(-990390625 * gameState, (byte) -51)) && null != IndexedCache.curveOwner) {
				IndexedCache.curveOwner.spawnWithAlpha(IndexedCache.curveOwner.getCurrentIndex(-81727913), ClientState.settings.slotsA.getValue((byte) 78), 2016595243);
			}

			// The pause handshake wakes whoever waits on lockObject first, then blocks this loop
			// on pauseLock until something notifies it. An interrupt ends the wait early, and the
			// flag is cleared only after waking.
			if (isPaused) {
				synchronized (client.lockObject) {
					client.lockObject.notify();
				}

				synchronized (pauseLock) {
					try {
						pauseLock.wait();
					} catch (InterruptedException interrupted) {
					}
				}

				isPaused = false;
			}

			++frameCounter;
			// This runs on frames 1, 1001, 2001 and so on. It reseeds from the time of day in
			// six-second steps: hour*600 + minute*10 + second/6. For example 13:45:30 gives 7800 +
			// 450 + 5 = 8255, and the range is 0 to 14399.
			if (frameCounter % 1000 == 1) {
				GregorianCalendar calendar = new GregorianCalendar();
				int timeSeed = calendar.get(11) * 600 + calendar.get(12) * 10 + calendar.get(13) / 6;
				random.setSeed(timeSeed);
			}

			gameConnection.updateTransferRateStep(-1712475790);
			connection.updateTransferRateStep(-1712475790);
			refreshSafely(-1629470735);
			if (DisplayHooks.handler != null) {
				DisplayHooks.handler.update(480753029);
			}

			if (null != IndexedCache.curveOwner) {
				IndexedCache.curveOwner.updateEffects((byte) 26);
			}

			PeriodicTasks.tick(1856317991);
			InputHandler.keyboard.setState(1445129782);
			ClientStateSync.sessionHandle.setHeldKey(-1942006312);
			if (null != LinkList.dataFile) {
				LinkList.dataFile.flushPendingDeletes((int) Clock.currentTimeAdjusted());
			}

			frameKeyEventCount = 0;
			pendingActionCount = 0;

			// Kinds 2 and 3 go to frameKeyEvents and kind 0 goes to pendingActions. Each list has
			// a fixed cap (130 and 79), and events past the cap are dropped for this frame.
			for (KeyState event = InputHandler.keyboard.getSlot(-1875915270); event != null; event = InputHandler.keyboard.getSlot(-1710413042)) {
				int kind = event.getWidth((byte) 1);
				if (kind == 2 || kind == 3) {
					if (frameKeyEventCount * -482754627 < 130) {
						frameKeyEvents[frameKeyEventCount * -482754627] = event;
						frameKeyEventCount -= 1197476971;
					}
				} else if (kind == 0) {
					// Branch order matters. The first branch needs both attackTier of at least 2
					// and the extra held key. The chat branch runs next, then the formatted
					// dispatch, and reset only when none of these match.
					if (Privileges.isEnabled((byte) 47) && event.getDepth(-871201249) == 28) {
						if (attackTier * -1390382739 >= 2 && InputHandler.keyboard.isPressedWith(82, 988168329)) {
							if (SceneLoader.isSceneReady()) {
								ConsoleLauncher.run(279240555);
							} else {
								OverlayTask.initModelView(ComponentLoader.localPlayer.getLabel(829202153), 464417740);
							}
						} else if (ChatInput.isActive((byte) -111) && (ClientState.settings.ignores.getValue((byte) 0) == 0 || InputHandler.keyboard.isPressedWith(86, 2072339569))) {
							SortedEntryList.resetState(1789093864);
						} else if (ClientState.settings.ignores.getValue((byte) 0) != 0 && !InputHandler.keyboard.isPressedWith(86, 1041826546)) {
							NetSession.dispatch(ClientGlobals.format.apply(ScriptArgs.scriptArg, 1751267369), (byte) 80);
						} else {
							InputReset.resetState(2073088692);
						}
					}

					if (860621405 * pendingActionCount < 79) {
						pendingActions[pendingActionCount * 860621405] = event;
						pendingActionCount += 1252202997;
					}
				}
			}

			mouseWheelRotation = 0;

			// Code 6 is summed into mouseWheelRotation and then cleared. Drag codes are queued, and once
			// more than 10 are queued the head entry is cleared so the queue stays bounded.
			for (PointerEvent mouseEvent = ClientStateSync.sessionHandle.getEntry(1192650155); null != mouseEvent; mouseEvent = ClientStateSync.sessionHandle.getEntry(1192650155)) {
				int code = mouseEvent.getCodeAt(-971305238);
				if (code == -1) {
					MouseDispatcher.dispatch(mouseEvent, -1532614409);
				} else if (6 == code) {
					mouseWheelRotation += mouseEvent.getCategory(1282169454) * -192170887;
					mouseEvent.recycleAt(1661670264);
				} else if (SessionUtil.isValidMode(code, (byte) 52)) {
					dragQueue.linkLast(mouseEvent, -2049268277);
					if (dragQueue.countNodes(848034487) > 10) {
						PointerEvent oldest = (PointerEvent) dragQueue.pollHead(1138931186);
						if (null != oldest) {
							oldest.recycleAt(2065232557);
						}
					}
				}
			}

			if (ChatInput.isActive((byte) 48)) {
				CameraFocus.reset((byte) 59);
			}

			if (SpawnDefinition2.isSpecialType(gameState * -990390625, (byte) 4)) {
				CacheFlag.updateLoadProgress();
				TextureSlotDefinition.clearCaches((short) 173);
			} else if (isRegionLoadingState(-990390625 * gameState)) {
				worldMap.tryLoadRegion(532229983);
			}

			// Only one state branch runs per frame. The world and membership states tick the game
			// only while the view is not visible.
			if (SkillLevelTracker.isSpecialSkillType(-990390625 * gameState, 1080250574) && !isRegionLoadingState(gameState * -990390625)) {
				gameTick(-17628014);
				WorldUpdater.apply((byte) 45);
				LoginHandler.processLoginState((short) 200);
			} else if (LocEntry.isWallShape(gameState * -990390625, (byte) -71) && !isRegionLoadingState(gameState * -990390625)) {
				gameTick(-1063490288);
				LoginHandler.processLoginState((short) 200);
			} else if (gameState * -990390625 == 14) {
				LoginHandler.processLoginState((short) 200);
			} else if (ListenerAdapter.isSpecialType(gameState * -990390625, (byte) 25) && !isRegionLoadingState(gameState * -990390625)) {
				ProgressStep.advance((byte) -50);
			} else if (16 == -990390625 * gameState || gameState * -990390625 == 0) {
				LoginHandler.processLoginState((short) 200);
				// Login stages -3, 2 and 15 skip the follow-up below.
				if (-3 != 1364351529 * LoginManager.pendingParamA && 2 != 1364351529 * LoginManager.pendingParamA && 1364351529 * LoginManager.pendingParamA != 15) {
					if (0 == gameState * -990390625) {
						// Login values are copied into the pending fields before either login path
						// reads them.
						LoginManager.loginFlags = -1252269053 * LoginManager.priorityLevel;
						LoginManager.loginMarker = LoginManager.pendingParamB * 2063089371;
						LoginManager.loginSequence = LoginManager.pendingParamA * 485680565;
						if (LobbyFlags.enabled) {
							BoundingBox.setPendingRequest(FadeInterpolator.socketConnection.worldId * 319091691, FadeInterpolator.socketConnection.host, (byte) 54);
							gameConnection.resetRequest(-314348994);
							Dialogs.showDialog(16, 1878001552);
						} else {
							ClientReset.logoutAll(LoginManager.reconnectFlag, 1581561920);
						}
					} else {
						ClientReset.logoutAll(false, 1071829733);
					}
				}
			}

			DisplayHooks.sync(LinkList.dataFile, -1822029046);
			dragQueue.pollHead(651283956);
			// Decoding waits until a toolkit exists. A ready entry is removed even when its data
			// is null or fails to decode, so it is never retried. Keys must be Integer.
			if (LinkList.dataFile != null) {
				Iterator iterator = imageCache.entrySet().iterator();

				while (iterator.hasNext()) {
					Map.Entry entry = (Map.Entry) iterator.next();
					ResourceLoader imageEntry = (ResourceLoader) entry.getValue();
					if (imageEntry.isLoadedWithFlag(-2133499564)) {
						byte[] bytes = imageEntry.getData(207597455);
						if (null != bytes) {
							try {
								BufferedImage image = ImageIO.read(new ByteArrayInputStream(bytes));
								if (null == image) throw new IOException();
								int[] pixels = DefinitionLoader.toPixels(image, -890738863);
								// The image width serves as both width and row stride, because
								// toPixels output is packed with no padding.
								SpriteRenderer sprite = LinkList.dataFile.createSprite(pixels, 0, image.getWidth(), image.getWidth(), image.getHeight(), -1573076575);
								spriteCache.put(sprite, ((Integer) entry.getKey()).intValue());
							} catch (IOException ioException) {
								DefinitionCache2.reportError(getErrorContext(-81040018), ioException, 910047451);
							}
						}

						iterator.remove();
					}
				}
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.at(").append(')').toString());
		}
	}

	static final void logTeleport(int plane, int x, int y) {
		// Coordinates are split into a 64-tile block and an offset inside it. For example x = 3222
		// gives block 50 and offset 22, because 50*64 + 22 = 3222. The command is also echoed to
		// stdout.
		String command = "tele " + plane + MarkupText.separator + (x >> 6) + MarkupText.separator + (y >> 6) + MarkupText.separator + (x & 63) + MarkupText.separator + (y & 63);
		System.out.println(command);
		CameraBase.handleConsoleCommand(command, true, false, 353598719);
	}

	@Override
	final void updateGameTick(int check) {
		try {
			if (null != Renderer.current && Renderer.current.active) {
				SoundOutput.flush(776741153);
			}

			RendererFacade.shutdown();
			if (LinkList.dataFile != null) {
				LinkList.dataFile.close(-1268928138);
			}

			if (Scene.active && PendingUpload.pending != null) {
				BufferPool.release(SharedBuffers.buffer, PendingUpload.pending, (short) 29175);
				PendingUpload.pending = null;
			}

			// Each connection's output is closed before its ping worker is stopped.
			gameConnection.closeRequest(-1077096665);
			gameConnection.worker.stop(-2117682580);
			connection.closeRequest(-1077096665);
			connection.worker.stop(-2120970058);
			// The sound manager exists only from the audio stage of loading on (processGame tests it
			// the same way), so a window closed earlier skips it instead of ending the teardown.
			if (null != IndexedCache.curveOwner) {
				IndexedCache.curveOwner.flushCache((byte) -95);
			}
			updateWorker.reset();
			ClientStateSync.sessionHandle.setMode(-288190676);
			InputRegistry.dispose(551465527);
			if (null != connectionHandler) {
				connectionHandler.flush(1785486534);
				connectionHandler = null;
			}

			// Throwable is caught so a failure in the native ping library cannot stop the rest of
			// teardown.
			try {
				Ping.quit();
			} catch (Throwable ignored) {
			}

			NativeLibraryLoader.unload((byte) 105);

			try {
				SoundOutput.close((byte) 0);
			} catch (Exception ignored) {
			}

			if (null != remoteLoader) {
				remoteLoader.shutdownExecutor(-1539224844);
			}

			// After a window close the process exits, except in the LIVE environment.
			if (closeRequested && ConditionPair.flagEnum != FlagEnum.VALUE_4) {
				ExitHandler.exit(1379378875);
			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.ac(").append(')').toString());
		}
	}

	@Override
	public String getErrorContext(int check) {
		try {
			// Fields are space-separated. On any failure the partial string built so far is
			// returned, which is at least a single space.
			String status = " ";

			try {
				TileCoord base = worldMap.getPosition((byte) -90);
				status = status + base.localX * 1288271395 + MarkupText.separator + base.localY * -1358567155 + MarkupText.separator + worldMap.getWidthTiles((byte) 16) + MarkupText.separator + worldMap.getHeightTiles(1452447929) + " ";
				if (null != ComponentLoader.localPlayer) {
					status = status + currentLevel * -571219077 + MarkupText.separator + (1288271395 * base.localX + ComponentLoader.localPlayer.pathTileX[0]) + MarkupText.separator + (ComponentLoader.localPlayer.pathTileZ[0] + -1358567155 * base.localY) + " ";
				} else {
					// With no local player, the world id is written into the coordinate slots.
					status = status + currentLevel * -571219077 + MarkupText.separator + -571219077 * currentLevel + MarkupText.separator + -571219077 * currentLevel + MarkupText.separator + " ";
				}

				status = status + ClientState.settings.variablesCopy.getRawValue((byte) 5) + " " + ClientState.settings.equipment.getValue(2030852984) + " " + DisplayInfo.summary((byte) 1) + " " + canvasPreferredWidth * 390643331 + MarkupText.separator + canvasHeight * 1311449751 + " ";
				status = status + ClientState.settings.clan.getValue(-730178154) + " ";
				status = status + ClientState.settings.reputation.getScaled(946065337) + " ";
				status = status + ClientState.settings.sounds.getState((byte) -7) + " ";
				status = status + ClientState.settings.prayers.getValue((byte) 110) + " ";
				status = status + ClientState.settings.settings.getValue((byte) -88) + " ";
				// This fixed 0 keeps later fields at their positions.
				status = status + "0 ";
				status = status + -411084671 * maxMemoryMb + " ";
				status = status + gameState * -990390625 + " ";
				if (SystemInfoHolder.systemInfo != null) {
					status = status + -1297559227 * SystemInfoHolder.systemInfo.cpuStepping;
				} else {
					status = status + -1;
				}

				status = status + " ";
				if (null != sessionToken) {
					status = status + sessionToken;
				} else {
					status = status + MarkupText.separator;
				}
			} catch (Throwable ignored) {
				;
			}

			return status;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.e(").append(')').toString());
		}
	}

	// Advances the update-server handshake by one step per call.
	void handleJs5Connection(byte guard) {
		try {
			// The worker stage grows with each failed attempt, so a rise since the last call means
			// a new failure. The backoff delay then grows with the stage and is capped.
			if (updateWorker.volatileCountA * 1750638243 > 1576464003 * lastConnectState) {
				SortedEntryList.lastTarget.rotateConnectionMode(1765378243);
				reconnectDelay = 1842310810 * updateWorker.volatileCountA - 300073630;
				if (reconnectDelay * -1520200077 > 3000) {
					reconnectDelay = -694083736;
				}

				// The fatal checks run in this order. Each one sets the error game state and stops
				// this call.
				if (1750638243 * updateWorker.volatileCountA >= 2 && updateWorker.volatileCountB * -2101064555 == 6) {
					reportError("js5connect_outofdate", (byte) 20);
					gameState = -1756600935;
					return;
				}

				if (1750638243 * updateWorker.volatileCountA >= 1 && updateWorker.volatileCountB * -2101064555 == 48) {
					reportError("sessionexpired", (byte) 22);
					gameState = -1756600935;
					return;
				}

				if (1750638243 * updateWorker.volatileCountA >= 4 && -2101064555 * updateWorker.volatileCountB == -1) {
					reportErrorWithState("js5crc", "a=" + updateWorker.volatileLimitA * -1243878339 + "&g=" + -1397216305 * updateWorker.volatileLimitB, -934921934);
					gameState = -1756600935;
					return;
				}

				// Errors 7 and 9 report a full server. Other positive codes report a connect or
				// proxy failure, and zero or negative codes report I/O. These checks apply only
				// while the flagged state is active.
				if (updateWorker.volatileCountA * 1750638243 >= 4 && SpawnDefinition2.isSpecialType(-990390625 * gameState, (byte) 4)) {
					if (7 != updateWorker.volatileCountB * -2101064555 && 9 != -2101064555 * updateWorker.volatileCountB) {
						if (updateWorker.volatileCountB * -2101064555 > 0) {
							if (proxyHost == null) {
								reportError("js5connect", (byte) 78);
							} else {
								reportError("js5proxy_" + proxyHost.trim(), (byte) 83);
							}
						} else {
							reportError("js5io", (byte) 84);
						}
					} else {
						reportError("js5connect_full", (byte) 124);
					}

					gameState = -1756600935;
					return;
				}
			}

			// The stages below fall through, so one call can complete several steps.
			lastConnectState = 1699911009 * updateWorker.volatileCountA;
			if (reconnectDelay * -1520200077 > 0) {
				reconnectDelay -= -514195781;
			} else {
				try {
					if (-940943807 * connectStage == 0) {
						CacheAvailabilityProbe.updateSocket = SortedEntryList.lastTarget.openSocket(-672793657);
						connectStage -= 268387903;
					}

					if (1 == connectStage * -940943807) {
						PlayerVarStore.connection = ConfigHolder.openConnection(CacheAvailabilityProbe.updateSocket, 125000, -282518030);
						// The payload is 4 + 4 bytes of ints plus the token and its terminator, so
						// 9 + length. A 32-character token gives 41 bytes, or 43 with the two
						// header bytes. The length is written as one byte, so the token must stay
						// short enough to fit, and a null token throws.
						int payloadLength = 9 + sessionToken.length();
						PacketBuffer handshake = new PacketBuffer(2 + payloadLength);
						handshake.writeByte(1954940645 * SlotType.TYPE_15.id, (byte) -99);
						handshake.writeByte(payloadLength, (byte) 53);
						handshake.writeInt(798, (byte) -20);
						handshake.writeInt(1, (byte) 19);
						handshake.writeCString(sessionToken, (byte) 16);
						PlayerVarStore.connection.write(handshake.data, 0, 2 + payloadLength, 1567629442);
						connectStage -= 268387903;
						updateConnectStart = Clock.currentTimeAdjusted() * -4826236157696958765L;
					}

					if (-940943807 * connectStage == 2) {
						// The server answers with one status byte, and any nonzero value is an
						// error. With no answer within 30 seconds the attempt fails with code
						// 1001.
						if (PlayerVarStore.connection.hasData(1, -2060452730)) {
							byte[] response = new byte[1];
							PlayerVarStore.connection.readFully(response, 0, 1, 1801693270);
							if (response[0] != 0) {
								setJs5Error(response[0], (byte) -114);
								return;
							}

							connectStage -= 268387903;
						} else {
							long now = Clock.currentTimeAdjusted();
							if (now - -783673573795010213L * updateConnectStart > 30000L) {
								setJs5Error(1001, (byte) 2);
								return;
							}
						}
					}

					if (-940943807 * connectStage == 3) {
						VarType[] entries = VarType.getAllTypes((byte) -39);
						// Four bytes are needed per entry, and the read waits until all of them
						// are available.
						int length = entries.length * 4;
						if (PlayerVarStore.connection.hasData(length, -1380890519)) {
							PacketBuffer buffer = new PacketBuffer(length);
							PlayerVarStore.connection.readFully(buffer.data, 0, buffer.data.length, 1801693270);

							for (int index = 0; index < entries.length; ++index) {
								entries[index].setOrdinalValue(buffer.readInt(744580904), 675796738);
							}

							// Low priority is used unless the client is loading, in the world, or
							// in a membership state.
							boolean lowPriority = !SpawnDefinition2.isSpecialType(gameState * -990390625, (byte) 4) && !SkillLevelTracker.isSpecialSkillType(-990390625 * gameState, 1080250574) && !LocEntry.isWallShape(-990390625 * gameState, (byte) 40);
							updateWorker.submitRequest(PlayerVarStore.connection, lowPriority, -1682705302);
							CacheAvailabilityProbe.updateSocket = null;
							PlayerVarStore.connection = null;
							connectStage = 0;
						}
					}
				} catch (IOException ioException) {
					// An I/O failure at any step restarts the handshake with code 1002.
					setJs5Error(1002, (byte) -30);
					return;
				}

			}
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.fs(").append(')').toString());
		}
	}

	/**
	 * Drops the pending file and socket and restarts at step 0. It also raises the worker stage,
	 * so the next call applies backoff and runs the error checks.
	 */
	void setJs5Error(int code, byte guard) {
		try {
			CacheAvailabilityProbe.updateSocket = null;
			PlayerVarStore.connection = null;
			connectStage = 0;
			updateWorker.volatileCountA += 470287627;
			updateWorker.volatileCountB = -1020125507 * code;
		} catch (RuntimeException exception) {
			throw GameThread.wrap(exception, new StringBuilder().append("client.fx(").append(')').toString());
		}
	}

	final void gameTick(int junk) {
        try {
            // Every read of gameState3 goes through the factor -990390625 and every read of
            // loginStep through -674336203. New reads must use the same factor, or the comparisons
            // with 2, 9, 3, 15, 49 and 52 never match.
            if ((gameState * -990390625 == 2 && !FrameSet.isGameStateActive((byte) 22)) || (gameState * -990390625 == 9 && LoginManager.pendingParamA * 1364351529 == 42) || (gameState * -990390625 == 3 && (-674336203 * LoginManager.flagValue == 49 || -674336203 * LoginManager.flagValue == 52)) || gameState * -990390625 == 15) {
                if (cycleTimer * -1365367143 > 1) {
                    cycleTimer -= -1741632087;
                    effectEventCount = -18613617 * cyclesSinceReset;
                }

                if (!menuOpen) {
                    ScriptCommands2.clearPendingRequests(-1836918729);
                }

                // In state 3 the tick runs during login steps 49 and 52, but packets are not read
                // then. The loop body is empty because tryProcessPacket does the work and returns false
                // when no more packets are available.
                if (gameState * -990390625 != 3 || -674336203 * LoginManager.flagValue != 49 && -674336203 * LoginManager.flagValue != 52) {
                    // Handle at most 100 incoming packets per tick
                    for (int packetIndex = 0;
                         packetIndex < 100 && CanvasStore.tryProcessPacket(connection, 2146416334); packetIndex++) {
                        ;
                    }
                }
            }

            ScriptUpdateType.processPendingUpdates(-1787108547);
            InputState.poll((byte)-122);
            cameraDecay -= 354058427;
            TypeFilter.reset(-1, -1, (byte)85);
            SpawnEntry.setCursorState(null, -1, -1, (byte)-38);
            ValueTable.update(1054653414);
            cyclesSinceReset -= 1935032815;

            for (int index = 0; index < npcCount * 1729232761; index++) {
                PlayerNpc npc = (PlayerNpc)npcNodes[index].value;
                if (null != npc) {
                    byte behaviour = npc.definition.behaviour;
                    if (0 != (behaviour & 1)) {
                        int size = npc.getFootprintSizeB((byte) 64);
                        // Bit 1 of behaviour gates all per-tick work. Bit 2 lets an idle NPC with
                        // no queued steps wander with a 10-in-1000 chance per tick, by a rounded
                        // offset of -5 to 5 tiles on each axis.
                        if ((behaviour & 2) != 0 && -1338638973 * npc.pathLength == 0 && Math.random() * 1000.0 < 10.0) {
                            int dx = (int)Math.round(Math.random() * 10.0 - 5.0);
                            int dy = (int)Math.round(Math.random() * 10.0 - 5.0);
                            // A zero offset on both axes produces no target.
                            if (0 != dx || dy != 0) {
                                int targetX = npc.pathTileX[0] + dx;
                                int targetY = dy + npc.pathTileZ[0];
                                int clampedX;
                                if (targetX < 0) {
                                    clampedX = 0;
                                } else if (targetX > worldMap.getWidthTiles((byte)-48) - size - 1) {
                                    clampedX = worldMap.getWidthTiles((byte)38) - size - 1;
                                }

                                int clampedY;
                                if (targetY < 0) {
                                    clampedY = 0;
                                } else if (targetY > worldMap.getHeightTiles(1642562845) - size - 1) {
                                    clampedY = worldMap.getHeightTiles(1611766638) - size - 1;
                                }
                            }
                        }

                        AmbientSoundAction.stepAlongPath(npc, true, -58800731);
                        int motion = faceTarget(npc);
                        MoveSpeed.applyMovement(npc, 1570280743);
                        applyMovementInput(npc, -1945633751 * PacketQueue.sharedCounter, NewsFetcher.instanceCount * -1733548681, motion);
                        syncNpcModel(npc, PacketQueue.sharedCounter * -1945633751);
                        updateActor(npc);
                        // Each obtain is paired with a release after applyTransform, so the matrix
                        // must not be kept past this block.
                        Quaternion matrix = Quaternion.acquire();
                        matrix.setEulerAngles(AngleMath.angleToRadiansWrapped(npc.tiltXInterp.getPosition((byte)1)), AngleMath.angleToRadiansWrapped(npc.yawInterp.getPosition((byte)1)), AngleMath.angleToRadiansWrapped(npc.tiltZInterp.getPosition((byte)1)));
                        npc.setRotation(matrix);
                        matrix.release();
                    }
                }
            }

            if ((11 == gameState * -990390625 || 9 == -990390625 * gameState || gameState * -990390625 == 2 || 15 == -990390625 * gameState) && (!FrameSet.isGameStateActive((byte)-43) || 9 == -990390625 * gameState && 1364351529 * LoginManager.pendingParamA == 42 || 3 == gameState * -990390625 && (49 == -674336203 * LoginManager.flagValue || 52 == -674336203 * LoginManager.flagValue)) && !CutsceneState.isActive(-1175841299)) {
                if (1 == cameraModeSetting * 1415091209) {
                    FollowCamera.update(-133597908);
                } else {
                    SceneRegion.updateCameraFromSpline(1886801939);
                }

                // Rebuild the region when the local player comes near its edge
                if (1939794263 * cameraPosX >> 9 < 14 || 1939794263 * cameraPosX >> 9 >= worldMap.getWidthTiles((byte)-25) - 14 || ScriptHandler.counter * -2054503343 >> 9 < 14 || -2054503343 * ScriptHandler.counter >> 9 >= worldMap.getHeightTiles(-976809682) - 14) {
                    worldMap.applyUpdate(new RegionUpdate(RegionState.RELOAD, null), -1183309721);
                }
            }

            ComponentSlot slot;
            // The three queues are drained completely, in this order. Slots are removed before the
            // check, so a slot whose widget is no longer at childIndex in its parent is dropped,
            // not retried.
            while (null != (slot = (ComponentSlot)eventQueue.pollHead(479681401))) {
                ObjectDef widget = slot.owner;
                if (widget.childIndex * -851493573 >= 0) {
                    ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(-758478775 * widget.parentId, -876481003);
                    if (null == parent || parent.children == null || widget.childIndex * -851493573 >= parent.children.length || parent.children[widget.childIndex * -851493573] != widget) {
                        continue;
                    }
                }

                LabelBounds.flushRequests(slot, -319593999);
            }

            while (null != (slot = (ComponentSlot)normalQueue.pollHead(666916777))) {
                ObjectDef widget = slot.owner;
                if (-851493573 * widget.childIndex >= 0) {
                    ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(widget.parentId * -758478775, 12183828);
                    if (null == parent || parent.children == null || widget.childIndex * -851493573 >= parent.children.length || widget != parent.children[widget.childIndex * -851493573]) {
                        continue;
                    }
                }

                LabelBounds.flushRequests(slot, -1552365501);
            }

            while (null != (slot = (ComponentSlot)pendingMovement.pollHead(1389587018))) {
                ObjectDef widget = slot.owner;
                if (-851493573 * widget.childIndex >= 0) {
                    ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(-758478775 * widget.parentId, 795361522);
                    if (null == parent || parent.children == null || widget.childIndex * -851493573 >= parent.children.length || parent.children[-851493573 * widget.childIndex] != widget) {
                        continue;
                    }
                }

                LabelBounds.flushRequests(slot, 1830334306);
            }

            if (null != dragSourceWidget) {
                RenderResult.refresh((byte)-2);
            }

            // This runs on every frame where frameCounter is a multiple of 1500, including 0. The
            // counter is not advanced here.
            if (frameCounter % 1500 == 0) {
                AnimatedFloat.update(-1084567324);
            }

            if (-990390625 * gameState == 2 && !FrameSet.isGameStateActive((byte)3) || 9 == gameState * -990390625 && LoginManager.pendingParamA * 1364351529 == 42 || 3 == -990390625 * gameState && (49 == -674336203 * LoginManager.flagValue || LoginManager.flagValue * -674336203 == 52) || 15 == -990390625 * gameState) {
                SceneModelData.processMouseClick((short)29302);
            }

            FrameTasks.run(-1782427764);
            if (needsMusicReset) {
                WidgetDefinition.sendPacketOnConnection(798728335);
                // Cleared after the reset, so each request causes exactly one reset.
                needsMusicReset = false;
            }

            // Clock.now is in milliseconds. Pending variables are saved to the preferences file
            // once 60 seconds have passed since the last save.
            if (PingState.current.pendingFull && 4236409871962509975L * PingState.current.lastSyncTime < Clock.currentTimeAdjusted() - 60000L) {
                MouseInputDevice.sendReportRequest(413334781);
            }

            for (FriendLoginNotice message = (FriendLoginNotice)friendLoginNotices.takeFirst(74859048); null != message; message = (FriendLoginNotice)friendLoginNotices.nextCursor(1847876763)) {
                // Message times are compared in seconds. Entries older than 5 seconds are
                // announced once and unlinked. A positive status uses the active text, zero uses
                // the inactive text, and a negative status is unlinked silently.
                if (message.time * -176517887 < Clock.currentTimeAdjusted() / 1000L - 5L) {
                    if (message.world > 0) {
                        SceneObjectCache.addChatMessage(5, 0, "", "", "", message.name + LocalizedText.ACTIVE_TEXT.get(TextUtil.language, -288568525));
                    }

                    if (message.world == 0) {
                        SceneObjectCache.addChatMessage(5, 0, "", "", "", message.name + LocalizedText.INACTIVE_TEXT.get(TextUtil.language, 762410344));
                    }

                    message.unlinkAlt((byte)100);
                }
            }

            if (gameState * -990390625 == 2 && !FrameSet.isGameStateActive((byte)87) || gameState * -990390625 == 9 && 1364351529 * LoginManager.pendingParamA == 42 || -990390625 * gameState == 3 && (LoginManager.flagValue * -674336203 == 49 || 52 == -674336203 * LoginManager.flagValue) || -990390625 * gameState == 15) {
                // Outside state 9, a missing stream forces a disconnect. In state 9 the tick
                // carries on without one.
                if (gameState * -990390625 != 9 && connection.getRequest((byte)30) == null) {
                    SessionControl.disconnect(false, 828586339);
                } else {
                    if (null != connection) {
                        connection.stallCounter += 653612531;
                        // Send a keep-alive once the connection has been idle for a while
                        if (1683835707 * connection.stallCounter > 50) {
                            OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.keepAlive, connection.cipher, -538292551);
                            connection.pushSegment(packet, 350909785);
                        }

                        try {
                            connection.flushPendingData((byte)58);
                        } catch (IOException ioException) {
                            // A flush failure in state 9 closes only the connection; in any other
                            // state it ends the session.
                            if (9 == gameState * -990390625) {
                                connection.closeRequest(-1077096665);
                            } else {
                                SessionControl.disconnect(false, 1857602244);
                            }
                        }
                    }
                }
            }
        } catch (RuntimeException runtimeException) {
            throw GameThread.wrap(runtimeException, "client.gn(" + ')');
        }
    }

    static final void updateNpcPriorities() {
        int playerCount = MobSyncDecoder.highPriorityCount * -1022106177;
        int[] playerIndices = MobSyncDecoder.highPriorityIndices;
        int crowdSetting = ClientState.settings.prayers.getValue((byte) -26);
        // Only crowd options 0 and 1 can mark the scene crowded, above 50 and 200 players
        // respectively; any other option never does.
        boolean crowded = (1 == crowdSetting && playerCount > 200) || (0 == crowdSetting && playerCount > 50);

        for(int index = 0; index < playerCount; ++index) {
            Player player = players[playerIndices[index]];
            if(!player.hasModelInt(-1711866494)) {
                // Every excluded branch stores this same value, so later passes treat hidden,
                // off-map and invisible actors alike.
                player.drawPriority = -679556521;
            } else if(player.hidden) {
                player.drawPriority = -679556521;
            } else {
                player.updateBounds(2000168498);
                if(player.minX < 0 || player.minZ < 0 || player.maxX >= worldMap.getWidthTiles((byte) 50) || player.maxZ >= worldMap.getHeightTiles(-699075265)) {
                    player.drawPriority = -679556521;
                } else {
                    // Low detail applies only when the appearance is crowdable and the scene is
                    // crowded.
                    player.lowDetail = !!player.appearance.crowdable & crowded;
                    if(ComponentLoader.localPlayer == player) {
                        player.drawPriority = 1467927127;
                    } else {
                        int priority = 0;
                        if(!player.onScreen) {
                            ++priority;
                        }

                        if(!player.animator.isDefault(1416892878)) {
                            priority += 2;
                        }

                        // Shift binds looser than minus, so this adds (5 - size) << 2. Size 1 adds
                        // 16 and size 2 adds 12. An on-screen, idle, size-1, unhighlighted player
                        // in camera mode 0 scores 0 + 16 + 32 + 256 = 304 and is stored as 305.
                        priority += 5 - player.getFootprintSizeB((byte) 64) << 2;
                        if(!player.highlighted && !player.favourite) {
                            if(1967831557 * cameraMode == 0) {
                                priority += 32;
                            } else {
                                priority += 128;
                            }

                            priority += 256;
                        } else {
                            priority += 512;
                        }

                        player.drawPriority = 679556521 * (1 + priority);
                    }
                }
            }
        }

        for(int index = 0; index < npcIndexCount * -640536251; ++index) {
            PlayerNpc npc = (PlayerNpc)((ObjectNode) npcList.takeByKey(npcIndices[index])).value;
            if(npc.hasDefinition((byte) 1) && npc.definition.isVisibleChecked(TimingUtils.crypto, TimingUtils.crypto, -1022601618)) {
                npc.updateBounds(2000168498);
                if(npc.minX < 0 || npc.minZ < 0 || npc.maxX >= worldMap.getWidthTiles((byte) 70) || npc.maxZ >= worldMap.getHeightTiles(-26536242)) {
                    npc.drawPriority = -679556521;
                } else {
                    // crowdSetting is reused here as the NPC priority accumulator, so after the
                    // player loop it no longer holds the crowd option.
                    crowdSetting = 0;
                    if(!npc.onScreen) {
                        ++crowdSetting;
                    }

                    if(!npc.animator.isDefault(1609764917)) {
                        crowdSetting += 2;
                    }

                    crowdSetting += 5 - npc.getFootprintSizeB((byte) 64) << 2;
                    if(cameraMode * 1967831557 == 0) {
                        if(npc.definition.clickable) {
                            crowdSetting += 64;
                        } else {
                            crowdSetting += 128;
                        }
                    } else if(1967831557 * cameraMode == 1) {
                        if(npc.definition.clickable) {
                            crowdSetting += 32;
                        } else {
                            crowdSetting += 64;
                        }
                    }

                    if(npc.definition.alwaysOnTop) {
                        crowdSetting += 1024;
                    } else if(!npc.definition.lowPriority) {
                        crowdSetting += 256;
                    }

                    npc.drawPriority = (crowdSetting + 1) * 679556521;
                }
            } else {
                npc.drawPriority = -679556521;
            }
        }

        // Raise the priority of actors that carry a hint marker
        for(int index = 0; index < effects.length; ++index) {
            ModelCache marker = effects[index];
            if(null != marker) {
                if(1 == 757792979 * marker.originY) {
                    ObjectNode node = (ObjectNode) npcList.takeByKey(marker.width * -713420169);
                    if(node != null) {
                        PlayerNpc npc = (PlayerNpc)node.value;
                        // Only actors that already hold a non-negative priority get the boost, so
                        // excluded actors stay excluded.
                        if(-829931879 * npc.drawPriority >= 0) {
                            npc.drawPriority += 162351104;
                        }
                    }
                } else if(10 == marker.originY * 757792979) {
                    Player player = players[-713420169 * marker.width];
                    // The local player is never boosted, since it already gets a fixed priority
                    // above.
                    if(player != null && player != ComponentLoader.localPlayer && player.drawPriority * -829931879 >= 0) {
                        player.drawPriority += 162351104;
                    }
                }
            }
        }

    }

    static final void buildTileCounts(int plane) {
        int playerCountMax = MobSyncDecoder.highPriorityCount * -1022106177;
        int[] playerIds = MobSyncDecoder.highPriorityIndices;
        int[][] tileCount = worldMap.getTileHeights((byte) 11);
        int[][] tileHits = worldMap.getHeightMap((short) 641);

        int total;
        if (-940094867 * scenePhase == 3) {
            total = ScenePreloader.sequenceModels.length;
        } else {
            total = playerCountMax + npcIndexCount * -640536251;
        }

        // Outside state 3, players and NPCs share one index range: indices below playerCountMax
        // are players, and the rest map to npcIndices[i - playerCountMax].
        for (int i = 0; i < total; i++) {
            ActorBase entity;
            // In state 3 only the active flag filters entries; the plane and priority checks below
            // apply only to players and NPCs.
            if (3 == -940094867 * scenePhase) {
                SpotAnimation loc = ScenePreloader.sequenceModels[i];
                if (!loc.initialized) {
                    continue;
                }

                entity = loc.getActiveEntity((short) -4614);
            } else {
                if (i < playerCountMax) {
                    entity = players[playerIds[i]];
                } else {
                    entity = (ActorBase)((ObjectNode) npcList.takeByKey(npcIndices[i - playerCountMax])).value;
                }

                if (entity.level != plane || entity.drawPriority * -829931879 < 0) {
                    continue;
                }
            }

            int size = entity.getFootprintSizeB((byte) 64);
            Vector3 position = entity.getTransform().translation;
            // Only actors standing exactly on a tile (or tile corner for even sizes) are counted
            boolean evenSize = (size & 1) == 0;
            if (evenSize) {
                if (((int) position.x & 0x1FF) != 0 || ((int) position.z & 0x1FF) != 0) {
                    continue;
                }
            } else {
                if (256 != ((int) position.x & 0x1FF) || ((int) position.z & 0x1FF) != 256) {
                    continue;
                }
            }

            if (1 == size) {
                int tileX = (int) position.x >> 9;
                int tileY = (int) position.z >> 9;
                // Each tile keeps the highest priority seen and how many actors share it. A
                // strictly higher priority resets the hit count to 1, and an equal one adds to it.
                if (entity.drawPriority * -829931879 > tileCount[tileX][tileY]) {
                    tileCount[tileX][tileY] = -829931879 * entity.drawPriority;
                    tileHits[tileX][tileY] = 1;
                } else if (tileCount[tileX][tileY] == -829931879 * entity.drawPriority) {
                    ++tileHits[tileX][tileY];
                }

            } else {
                // The radius reaches from the centre into every footprint tile without spilling
                // into the next. For size 2 at x = 5120 the radius is 316, so tiles 4804>>9 = 9
                // through 5436>>9 = 10 are covered. For size 3 at x = 5376 it is 572, covering
                // tiles 9 through 11.
                int radius = 256 * (size - 1) + 60;
                int minTileX = (int) position.x - radius >> 9;
                int minTileY = (int) position.z - radius >> 9;
                int maxTileX = (int) position.x + radius >> 9;
                int maxTileY = (int) position.z + radius >> 9;

                // Tile indices are not checked against the grid size here, so every counted actor
                // must lie inside the map grids.
                for (int tileX = minTileX; tileX <= maxTileX; ++tileX) {
                    for (int tileY = minTileY; tileY <= maxTileY; ++tileY) {
                        if (-829931879 * entity.drawPriority > tileCount[tileX][tileY]) {
                            tileCount[tileX][tileY] = -829931879 * entity.drawPriority;
                            tileHits[tileX][tileY] = 1;
                        } else if (entity.drawPriority * -829931879 == tileCount[tileX][tileY]) {
                            ++tileHits[tileX][tileY];
                        }
                    }
                }
            }
        }

    }

	/**
	 * Re-adds to the scene every actor that does not stand aligned on its tiles.
	 */
	static final void refreshPositions() {
		int localCount = MobSyncDecoder.highPriorityCount * -1022106177;
		int[] indices = MobSyncDecoder.highPriorityIndices;
		int max;
		if (-940094867 * scenePhase == 3) {
			max = ScenePreloader.sequenceModels.length;
		} else if (bulkMode) {
			max = localCount;
		} else {
			max = localCount + -640536251 * npcIndexCount;
		}

		for (int i = 0; i < max; i++) {
			ActorBase user;
			if (3 == -940094867 * scenePhase) {
				SpotAnimation obj = ScenePreloader.sequenceModels[i];
				if (!obj.initialized) {
					continue;
				}

				user = obj.getActiveEntity((short) -23976);
			} else {
				if (i < localCount) {
					user = players[indices[i]];
				} else {
					user = (ActorBase) ((ObjectNode) npcList.takeByKey(npcIndices[i - localCount])).value;
				}

				if (-829931879 * user.drawPriority < 0) {
					continue;
				}
			}

			// Only misaligned actors are re-added here, and no plane filter applies.
			int size = user.getFootprintSizeB((byte) 64);
			Vector3 position = user.getTransform().translation;
			if ((size & 1) == 0) {
				if (((int) position.x & 511) != 0 || ((int) position.z & 511) != 0) {
					user.setPosition(position.x, getTileHeight((int) position.x, (int) position.z, user.level), position.z);
					worldMap.getRenderer((byte) -1).addEntity(user, true, 1333520047);
				}
			} else if (((int) position.x & 511) != 256 || ((int) position.z & 511) != 256) {
				user.setPosition(position.x, getTileHeight((int) position.x, (int) position.z, user.level), position.z);
				worldMap.getRenderer((byte) -1).addEntity(user, true, 1333520047);
			}
		}
	}

	/**
	 * Returns the ancestor depth levels up. A depth of 0 gives null. A sentinel config, or a chain
	 * that ends early, gives the placeholder widget GameLogic.pendingQueue instead of null.
	 */
	static ObjectDef traverseTargetsForward(ObjectDef widget) {
		FlagSettings tile = lookupObjectDef(widget);
		if(tile.isOccupied(-566608502)) {
			return AbstractRegionObject.objectDef;
		}
		int depth = tile.getPlane((byte)-13);
		if(depth == 0) {
			return null;
		}
		for(int i = 0; i < depth; ++i) {
			widget = CameraBase.findChildWidget(ScriptOps2.getWidgetGroup(widget.id * 766496395, (byte)6), widget, 979878138);
			if(null == widget) {
				return AbstractRegionObject.objectDef;
			}
		}
		return widget;
	}

	public static final void sendFriendMessage(String name, String message) {
		OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(-1907931195);
		OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type2, connection.cipher, 968405958);
		// The message is cut to 30 characters before its encoded length is measured, so the length
		// prefix matches what is written.
		if(message.length() > 30) {
			message = message.substring(0, 30);
		}

		// The length covers both strings and has to precede them. The message is written before
		// the name.
		packet.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte)83) + QueuedInputListener.encodedStringLength(message, (byte)-8), (byte)84);
		packet.buffer.writeCString(message, (byte) 16);
		packet.buffer.writeCString(name, (byte) 16);
		connection.pushSegment(packet, 489727739);
	}

	/**
	 * LIVE uses fixed content-server ports, while internal and LOCAL derive lobby and content
	 * ports from worldId. restoreConnectionPorts and reloadConnectionPorts have the same body and
	 * must be changed together.
	 */
	static void resetConnectionPorts() {
		if(FlagEnum.VALUE_4 == ConditionPair.flagEnum) {
			SortedEntryList.defaultTarget.secondaryPort = 260930415;
			SortedEntryList.defaultTarget.primaryPort = -945058512;
		} else if(ConditionPair.flagEnum.containsFlag(ScriptOps3.second, -1709626809)) {
			VectorPhysics2.socketConnection.secondaryPort = VectorPhysics2.socketConnection.worldId * 1509940959 - 2034982080;
			VectorPhysics2.socketConnection.primaryPort = 2043916848 + VectorPhysics2.socketConnection.worldId * -1938136131;
			SortedEntryList.defaultTarget.secondaryPort = -2034982080 + 1509940959 * SortedEntryList.defaultTarget.worldId;
			SortedEntryList.defaultTarget.primaryPort = -1938136131 * SortedEntryList.defaultTarget.worldId - 24856032;
		} else if(ConditionPair.flagEnum == FlagEnum.VALUE_0) {
			VectorPhysics2.socketConnection.secondaryPort = VectorPhysics2.socketConnection.worldId * 1509940959 - 2034982080;
			VectorPhysics2.socketConnection.primaryPort = VectorPhysics2.socketConnection.worldId * -1938136131 + 2043916848;
			SortedEntryList.defaultTarget.secondaryPort = -2034982080 + SortedEntryList.defaultTarget.worldId * 1509940959;
			SortedEntryList.defaultTarget.primaryPort = SortedEntryList.defaultTarget.worldId * -1938136131 - 24856032;
		}

	}

	@Override
	final void drawFrame(byte frameFlag) {
		try {
			// State 7 skips the whole frame, including timing, the sleep and the ack.
			if(7 == -990390625 * gameState) {
				return;
			}
			// elapsed must be taken before lastTickTime is overwritten on the next line. Both
			// values are in milliseconds.
			long elapsed = Clock.nanoTime((byte)-82) / 1000000L - lastTickTime * -4194925874794900141L;
			lastTickTime = Clock.nanoTime((byte)-45) / 1000000L * -6191841987161639205L;
			if(isInteractiveState(-990390625 * gameState, 1376531558)) {
				// A resizeDeadline of 0 means no resize is pending. Once the deadline passes, the
				// current window mode is applied again.
				if(0L != resizeDeadline * -5528567146254635889L && Clock.currentTimeAdjusted() > -5528567146254635889L * resizeDeadline) {
					applyDisplayMode(getDisplayMode2(), -1, -1, false);
				} else if(!LinkList.dataFile.isDisplayActive() && windowFocused) {
					FocusHandler.handleFocus((byte)31);
				}
			}
			if(null == LocModel.frame) {
				Container container = getActiveContainer();
				int width = container.getSize().width;
				int height = container.getSize().height;
				// When drawing straight into the frame, its borders are subtracted so the size
				// compared is the client area only.
				if(container == frame) {
					Insets insets = frame.getInsets();
					width -= insets.left + insets.right;
					height -= insets.top + insets.bottom;
				}
				if(width != canvasWidth * 968216153 || height != -1204599719 * ScriptHandler.lastIndex || connectionLost) {
					// A missing toolkit, or one that needs a reset, forces a full display reset
					// instead of just recording the new size.
					if(LinkList.dataFile != null && !LinkList.dataFile.needsReset()) {
						canvasWidth = 2085919209 * width;
						ScriptHandler.lastIndex = height * -2120236055;
					} else {
						resetDisplay();
					}
					// settle the window mode half a second after the last resize
					resizeDeadline = (Clock.currentTimeAdjusted() + 500L) * -5963960525746687377L;
					connectionLost = false;
				}
			}
			if(FullscreenExitRequest.exitRequested && LocModel.frame != null && !WindowState.locked && isInteractiveState(-990390625 * gameState, 1972624118)) {
				applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte) 99), -1, -1, false);
			}
			boolean fullRedraw = false;
			// The request is consumed here, so a full redraw happens once per request.
			if(redrawRequested) {
				redrawRequested = false;
				fullRedraw = true;
			}
			if(fullRedraw) {
				ScreenRedraw.redrawAll((byte)15);
			}
			if(LinkList.dataFile != null && LinkList.dataFile.isDisplayActive() || getDisplayMode2() != 1) {
				Overlay.update((byte)-4);
			}
			if(SpawnDefinition2.isSpecialType(gameState * -990390625, (byte)4)) {
				CacheFlag.setLoadingEnabled(fullRedraw);
			} else if(TimeConstants.isSpecialType(-990390625 * gameState, -117345048)) {
				GameView.draw(1484135129);
			} else if(isPvpType(gameState * -990390625)) {
				GameView.draw(-646902168);
			} else if(isRegionLoadingState(-990390625 * gameState)) {
				// first stage fills 0-50%, second stage 50-100%
				if(worldMap.getLoadState(1898796242) == RegionLoadState.DOWNLOADING) {
					// Worked numbers: a download at 60 shows 30%, and decoding at 60 shows 50 + 30
					// = 80%.
					int percent = worldMap.getLoadPercent(1752924624) / 2;
					ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, -1146217403) + MarkupText.lineBreak + "(" + percent + "%)", true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, -719109981);
				} else if(worldMap.getLoadState(1898796242) == RegionLoadState.DECODING) {
					int percent = 50 + worldMap.getLoadProgress((byte)-1) / 2;
					ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, -1214708072) + MarkupText.lineBreak + "(" + percent + "%)", true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, 1515912037);
				} else {
					ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, 1062279389), true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, 478549857);
				}
			} else if(gameState * -990390625 == 6) {
				ConnectionScreen.update(elapsed);
			} else if(-990390625 * gameState == 16) {
				ScriptCommands.drawTooltip(LocalizedText.CONNECTION_LOST.get(TextUtil.language, -387945826) + MarkupText.lineBreak + LocalizedText.RECONNECTING.get(TextUtil.language, -1057164505), false, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics,
					294829503);
			} else if(0 == -990390625 * gameState) {
				ScriptCommands.drawTooltip(LocalizedText.PLEASE_WAIT.get(TextUtil.language, -1292924665), false, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, 3083799);
			}
			if(3 == 837896455 * debugMode) {
				for(int i = 0; i < rectCount * -121919659; ++i) {
					Rectangle rect = clipRects[i];
					if(previousVisibleFlags[i]) {
						LinkList.dataFile.drawRectangle(rect.x, rect.y, rect.width, rect.height, -65281, -155566476);
					} else {
						LinkList.dataFile.drawRectangle(rect.x, rect.y, rect.width, rect.height, -16711936, -1710555172);
					}
				}
			}
			if(DebugOverlay.isVisible((byte)-22)) {
				InterfaceManager.drawOverlay(LinkList.dataFile, -243350009);
			}
			// Presenting is skipped on login and loading screens and while pendingAction is -1.
			if(!SpawnDefinition2.isSpecialType(gameState * -990390625, (byte)4) && !isRegionLoadingState(gameState * -990390625) && -1 != rootInterfaceId * 560603547) {
				try {
					LinkList.dataFile.flush();
					LinkList.dataFile.swapBuffers(-933730991);
				} catch (CounterException ex) {
					DefinitionCache2.reportError(ex.getMessage() + " " + getErrorContext(-81040018), ex, 1447688326);
					// On a render failure, toolkit level 3 records the error code and falls back
					// to toolkit 1. Every other level falls back to 0.
					switch(ClientState.settings.variablesCopy.getRawValue((byte)24)) {
					case 3:
						ToolkitErrors.record(ex.getCount(-129869945), -1052771717);
						ActionMode.applyStateChange(1, false, -1653725295);
						break;
					default:
						ActionMode.applyStateChange(0, false, -550562618);
						break;
					}
				}
			}
			FrameSync.update(601342808);
			int frameRate = ClientState.settings.achievements.getModeFor((byte)67);
			// Frame-rate settings 0-3 sleep 15, 10, 5 and 2 ms. Any other value does not sleep at
			// all.
			if(frameRate == 0) {
				LinkedNode.emitLongDigits(15L);
			} else if(frameRate == 1) {
				LinkedNode.emitLongDigits(10L);
			} else if(frameRate == 2) {
				LinkedNode.emitLongDigits(5L);
			} else if(3 == frameRate) {
				LinkedNode.emitLongDigits(2L);
			}
			if(pendingAck) {
				AckHandler.send((byte)-31);
			}
			// Startup mode 1 is cleared the first time state 11 is reached with a pending action,
			// so the notice is shown only once.
			if(ClientState.settings.titles.getValueFor((byte)6) == 1 && 11 == -990390625 * gameState && -1 != rootInterfaceId * 560603547) {
				ClientState.settings.readPacketData(ClientState.settings.titles, 0, (byte)14);
				SafeModeNotice.show((byte)28);
			}
			return;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, new StringBuilder().append("client.az(").append(')').toString());
		}
	}

	public static void drawLetterbox() {
		if(null != LocModel.frame) {
			return;
		}

		int left = canvasX * -1929863777;
		int top = -19777067 * canvasY;
		int right = 968216153 * canvasWidth - canvasPreferredWidth * 390643331 - left;
		int bottom = -1204599719 * ScriptHandler.lastIndex - 1311449751 * canvasHeight - top;
		// Black bars fill whatever part of the canvas the content area does not cover. Nothing is
		// drawn in fullscreen.
		if(left > 0 || right > 0 || top > 0 || bottom > 0) {
			try {
				Container container = getActiveContainer();
				int insetLeft = 0;
				int insetTop = 0;
				if(container == frame) {
					Insets insets = frame.getInsets();
					insetLeft = insets.left;
					insetTop = insets.top;
				}

				Graphics graphics = container.getGraphics();
				graphics.setColor(Color.black);
				if(left > 0) {
					graphics.fillRect(insetLeft, insetTop, left, ScriptHandler.lastIndex * -1204599719);
				}

				if(top > 0) {
					graphics.fillRect(insetLeft, insetTop, 968216153 * canvasWidth, top);
				}

				if(right > 0) {
					graphics.fillRect(insetLeft + canvasWidth * 968216153 - right, insetTop, right, ScriptHandler.lastIndex * -1204599719);
				}

				if(bottom > 0) {
					graphics.fillRect(insetLeft, ScriptHandler.lastIndex * -1204599719 + insetTop - bottom, canvasWidth * 968216153, bottom);
				}
				graphics.dispose();
			} catch (Exception ex) {
				;
			}

		}
	}

	/**
	 * isLoadingStage holds the same set of states, so both must change together.
	 */
	static boolean isLoadingState(int state) {
		return 8 == state || 17 == state || 1 == state;
	}

	static boolean isInGameState(int state) {
		return state == 11 || 2 == state || state == 9 || state == 6;
	}

	/**
	 * Which states let drawFrame settle a pending resize and leave full screen is not in the tree.
	 * drawFrame runs while loading, so this answers false (neither step runs) instead of throwing.
	 */
	static boolean isInteractiveState(int state, int dummy) {
		return false;
	}

	/**
	 * isLobbyStage holds the same set of states, so both must change together.
	 */
	static boolean isRegionLoadingState(int state) {
		return state == 13 || state == 18 || state == 19 || state == 10 || state == 5;
	}

	/**
	 * Turns each facing slot of the actor toward its target, which can be a tile, an entry in npcs
	 * or an entry in npcList.
	 */
	static final void updateFacing(ActorBase actor) {
		if(null == actor.partOverrides && actor.turnTargets == null) {
			return;
		}
		boolean allDone = true;
		TileCoord position = client.worldMap.getPosition((byte)-40);

		for(int i = 0; i < actor.partOverrides.length; ++i) {
			int target = -1;
			if(actor.partOverrides != null) {
				target = actor.partOverrides[i];
			}

			// The -1 check has to come before the tile test below, because -1 has every bit set
			// and would also match the 0xc0000000 tile pattern.
			if(target == -1) {
				if(!actor.turnTowardYaw(i, -1, 689664915)) {
					allDone = false;
				}
			} else {
				allDone = false;
				int offsetX = 0;
				int offsetY = 0;
				Vector3 origin = actor.getTransform().translation;
				int dx;
				int dy;
				// A target with both top bits set is a tile. The low 28 bits hold tileX above bit
				// 14 and tileY in bits 0-13. Tiles are 512 units wide and 256 is the centre, so
				// tileX - baseX = 10 gives 256 + 10 * 512 = 5376.
				if(-1073741824 == (target & 0xc0000000)) {
					// packed tile coordinate: x in the high bits, y in the low 14 bits
					int packed = target & 0xfffffff;
					int tileX = packed >> 14;
					int tileY = packed & 0x3fff;
					dx = (int)origin.x - (256 + (tileX - 1288271395 * position.localX) * 512);
					dy = (int)origin.z - (256 + (tileY - position.localY * -1358567155) * 512);
				} else if(0 != (target & 0x8000)) {
					// An empty npcs slot clears that facing slot and moves on rather than aborting
					// the other slots.
					Player player = client.players[target & 0x7fff];
					if(null == player) {
						actor.turnTowardYaw(i, -1, 1748408361);
						continue;
					}

					Vector3 other = player.getTransform().translation;
					dx = (int)origin.x - (int)other.x;
					dy = (int)origin.z - (int)other.z;
				} else {
					ObjectNode node = (ObjectNode) client.npcList.takeByKey(target);
					if(null == node) {
						actor.turnTowardYaw(i, -1, 928709458);
						continue;
					}

					Vector3 other = ((PlayerNpc)node.value).getTransform().translation;
					dx = (int)origin.x - (int)other.x;
					dy = (int)origin.z - (int)other.z;
				}

				// When the actor stands exactly on the target there is no direction, so the
				// previous facing is kept. atan2(dx, dy) measures from the y axis. For example dx
				// > 0, dy = 0 gives pi/2, which becomes 4096 after scaling and the 0x3fff mask.
				if(0 != dx || dy != 0) {
					actor.turnTowardYaw(i, (int)(Math.atan2(dx, dy) * 2607.5945876176133) & 0x3fff, -396846930);
				}
			}
		}

		// The targets are cleared only when every slot was -1 and setFacing accepted it. Any real
		// target keeps the arrays so they are re-aimed on the next call.
		if(allDone) {
			actor.partOverrides = null;
			actor.turnTargets = null;
		}
	}

	public static void setGameState(int newState) {
		// gameState is stored encoded: reads multiply by -990390625 and the write at the end
		// multiplies by 1589757279, so these factors must change together.
		if (-990390625 * gameState == newState) {
			return;
		}
		connectStage = 0;
		if (16 == newState || newState == 0) {
			LinkedNodeListIterator.canConnect(1068738801);
		}
		if (16 != newState && null != PlayerVarStore.connection) {
			PlayerVarStore.connection.disconnect(-2108459184);
			PlayerVarStore.connection = null;
		}
		if (11 == newState) {
			StoredValueEffect.reloadScene(15 == -990390625 * gameState || 12 == gameState * -990390625 || 560603547 * rootInterfaceId != -968761255 * FlagSettings.terrain.speed, 1578782134);
		}
		if (2 == newState) {
			boolean flag;
			if (331907965 * FlagSettings.terrain.rate == -1) {
				flag = 3 == -990390625 * gameState || -990390625 * gameState == 14;
			} else {
				flag = rootInterfaceId * 560603547 != 331907965 * FlagSettings.terrain.rate;
			}
			FrameSet.resetClientState(flag, -1889766691);
		}
		// States 3 and 14 need CanProceed, and states 4 and 9 (except 9 when coming from 10) need
		// LinkedNodeListIterator.canConnect. On failure the method returns with gameState unchanged, but
		// connectStage, the dialog and the clan and context updates above have already been
		// applied.
		if (3 != newState && newState != 14) {
			if (newState != 4 && (9 != newState || gameState * -990390625 == 10)) {
				if (newState == 12) {
					RemoveEntryChange.resetClientDefaults((byte) -118);
				}
			} else if (!LinkedNodeListIterator.canConnect(1068738801)) {
				return;
			}
		} else if (!BrowserLauncher.isLoginReady(-1460255304)) {
			return;
		}
		if (SlotTable.isPrimaryType(newState, -1677506)) {
			worldMap.resetLoadState(-946251589);
		}
		if (19 == newState || newState == 11) {
			AnimatedFloat.handleStateChange(-951735757);
		}
		int newMode;
		if (1 == newState || SkillLevelTracker.isSpecialSkillType(newState, 1080250574) || LocEntry.isWallShape(newState, (byte) -46)) {
			newMode = 1;
		} else {
			newMode = 0;
		}
		int currentMode;
		if (1 == -990390625 * gameState || SkillLevelTracker.isSpecialSkillType(-990390625 * gameState, 1080250574) || LocEntry.isWallShape(gameState * -990390625, (byte) 4)) {
			currentMode = 1;
		} else {
			currentMode = 0;
		}
		// The scroll flag changes only when the transition crosses between mode 1 and mode 0
		// states.
		if (newMode != currentMode) {
			updateWorker.setPaused(newMode == 0, -1593462736);
		}
		if (SlotTable.isPrimaryType(newState, 1350281984) || 16 == newState || newState == 0) {
			DisplaySync.instance.flush();
		}
		// This is written last so every check above compares against the old state.
		gameState = 1589757279 * newState;
	}

	public static void resetWorldWithTransition(boolean preserve) {
		if (preserve) {
			if (-1 != rootInterfaceId * 560603547) {
				Movement.clearSlot(560603547 * rootInterfaceId, 669632387);
			}
			// When an entry has been unlinked, the walk restarts at the head of the table and stops
			// if the table is empty; the table is replaced right after anyway.
			for (LinkedNodeWithPosition message = (LinkedNodeWithPosition) subInterfaces.firstNode(-2119038193); null != message; message = (LinkedNodeWithPosition) subInterfaces.nextNode(-2146884971)) {
				if (!message.isLinked((short) -25956)) {
					message = (LinkedNodeWithPosition) subInterfaces.firstNode(149852565);
					if (message == null) {
						break;
					}
				}
				TypeConstant.unregisterIfEmpty(message, true, false, -1777829141);
			}
			// This interim value is what clearBuffers sees; the real action is assigned only after
			// it runs.
			rootInterfaceId = 182362989;
			subInterfaces = new CacheTable(8);
			MapRegionUtil.initResourceArrays(-712338671);
			rootInterfaceId = FlagSettings.terrain.speed * -1662202085;
			if (-1 != 560603547 * rootInterfaceId) {
				ResourceLoadTask.updateViewport(false, 2054257766);
				LoadState.resetLoadState((byte) -37);
				ScriptCommands2.loadAndApplyModel(rootInterfaceId * 560603547, null, (byte) 12);
			}
		}
		AngleUtils.resetInputStrings(-900125821);
		LoginManager.loginActive = false;
		IndexedCache.initDisplayLabel(-85658328);
		widgetCursor = -1799841715;
		BoundingBox.updateCursor(fallbackCursor * -646122909, (byte) -31);
		ComponentLoader.localPlayer = new Player(null);
		// Places the new local player at the map centre in fine units (512 per tile), while the
		// first path slot gets the centre tile. A 104-tile map gives 26624 and 52.
		ComponentLoader.localPlayer.setPosition(worldMap.getWidthTiles((byte) -89) * 512 / 2, 0.0F, worldMap.getHeightTiles(486981969) * 512 / 2);
		ComponentLoader.localPlayer.pathTileX[0] = worldMap.getWidthTiles((byte) 76) / 2;
		ComponentLoader.localPlayer.pathTileZ[0] = worldMap.getHeightTiles(1351732381) / 2;
		ScriptHandler.counter = 0;
		cameraPosX = 0;
		if (cameraModeSetting * 1415091209 == 1) {
			// Shifting by 9 converts the tile coordinates to the same 512-per-tile units.
			cameraPosX = 1972900455 * (ActionKind.sceneX * 324977465 << 9);
			ScriptHandler.counter = (ActionKind.sharedTick * 341509377 << 9) * 1911358641;
		} else {
			SceneRegion.updateCameraFromSpline(1886801939);
		}
		worldMap.getAnimator(-407766772).enableReset((byte) 35);
	}

	public static final void sendToggleIgnoreAt(int index, boolean flag) {
		if (null == DebugCommand.entryList) {
			return;
		}
		// Out-of-range indexes and a missing state source return silently without sending
		// anything.
		if (index < 0 || index >= DebugCommand.entryList.count * -1299484335) {
			return;
		}
		Attribute mode = DebugCommand.entryList.attributes[index];
		// This request goes through the connection SceneMarkers.getActiveInterfaceSet picks.
		OutgoingPacketQueue stream = SceneMarkers.getActiveInterfaceSet(-2087680855);
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type111, stream.cipher, -671151555);
		request.buffer.writeByte(3 + QueuedInputListener.encodedStringLength(mode.name, (byte) -46), (byte) 92);
		request.buffer.writeShort(index, -392721725);
		request.buffer.writeByte(flag ? 1 : 0, (byte) 113);
		request.buffer.writeCString(mode.name, (byte) 16);
		stream.pushSegment(request, 467669458);
	}

	static boolean isRestrictedType(int type) {
		if (11 == type || type == 3) {
			return true;
		}
		if (type == 4 || type == 15) {
			return true;
		}
		if (12 == type || 5 == type) {
			return true;
		}
		return false;
	}

	static final void updateTileBatch() {
		int updated = 0;
		SceneData renderer = worldMap.getRenderer((byte) -1);
		for (int x = 0; x < worldMap.getWidthTiles((byte) -10); x++) {
			for (int y = 0; y < worldMap.getHeightTiles(-1204144008); y++) {
				// updated is passed in as the slot to fill, so it grows only when a tile is
				// actually updated.
				if (floodFillTiles(renderer.tiles, updated, x, y, true)) {
					updated++;
				}
				// at most 512 tiles are updated per call
				if (updated >= 512) {
					return;
				}
			}
		}
	}

	void resetLoginState(int resume) {
		LoginCache.session = null;
		Signals.channel = null;
		loginStage = 0;
		updateWorker.volatileCountA += 470287627;
		updateWorker.volatileCountB = -1020125507 * resume;
	}

	static boolean isPvpType(int type) {
		return type == 2 || 9 == type;
	}

	public static OutgoingPacketQueue currentConnection() {
		// Membership-type states and state 15 use connection; all other states use gameConnection.
		if (!LocEntry.isWallShape(gameState * -990390625, (byte) 69) && -990390625 * gameState != 15) {
			return gameConnection;
		}
		return connection;
	}

	void handleAutoReconnect() {
		if (!updateWorker.isReady()) {
			handleJs5Connection((byte) -2);
		}
	}

	static final void updatePointerEvent() {
		SlotTable.markVisibleWidget(dragSourceWidget, 1797060077);
		// This counter advances once per call and is compared with dragDelay below.
		dragTicks -= 464011255;
		if (chatDirty && dragAreaSet) {
			int mouseX = ClientStateSync.sessionHandle.getState((byte) -33);
			int mouseY = ClientStateSync.sessionHandle.getCode(960417395);
			int dragX = mouseX - 36352925 * dragOffsetX;
			int dragY = mouseY - dragOffsetY * -1721957517;
			// Keeps the widget inside the clip area. With border 10, dragAreaWidth 200, width 50 and a
			// raw x of 180, x becomes 160. If the widget is wider than the area, the right-edge
			// clamp runs last and wins.
			if (dragX < -1426276323 * dragAreaX) {
				dragX = -1426276323 * dragAreaX;
			}
			if (dragX + 1520272877 * dragSourceWidget.layoutWidth > -1426276323 * dragAreaX + 1064019227 * dragAreaWidth) {
				dragX = dragAreaX * -1426276323 + dragAreaWidth * 1064019227 - 1520272877 * dragSourceWidget.layoutWidth;
			}
			if (dragY < dragAreaY * 374703639) {
				dragY = dragAreaY * 374703639;
			}
			if (dragY + 1524635299 * dragSourceWidget.layoutHeight > dragAreaHeight * -975158623 + 374703639 * dragAreaY) {
				dragY = 374703639 * dragAreaY + -975158623 * dragAreaHeight - 1524635299 * dragSourceWidget.layoutHeight;
			}
			int dropX;
			int dropY;
			// Drop coordinates are relative to dragAreaWidget unless it is the pending queue, where
			// the clamped values are used as they are.
			if (AbstractRegionObject.objectDef == dragAreaWidget) {
				dropX = dragX;
				dropY = dragY;
			} else {
				dropX = dragX - -1426276323 * dragAreaX + dragAreaWidget.scrollX * 2033429787;
				dropY = dragY - dragAreaY * 374703639 + 171582871 * dragAreaWidget.scrollY;
			}
			if (!ClientStateSync.sessionHandle.hasEvent(1132471451)) {
				if (dragStarted) {
					DialogState.closeDialog(948675131);
					if (null != dragSourceWidget.dragCompleteHandler) {
						ComponentSlot slot = new ComponentSlot();
						slot.owner = dragSourceWidget;
						slot.endIndex = 1480971375 * dropX;
						slot.startIndex = dropY * 671275321;
						ObjectDef target = traverseTargetsForward(dragSourceWidget);
						ObjectDef candidate = dragTargetWidget;
						boolean isDescendant = false;
						// Walks up the parents from the drop target; uid >> 16 selects the table
						// and the low 16 bits of childId select the entry. It stops when the
						// dragged widget's path widget is found.
						for (; null != candidate && -1 != -758478775 * candidate.parentId && null != target; candidate = PackedBitsChange.scriptContexts[766496395 * candidate.id >> 16].frames[-758478775 * candidate.parentId & 65535]) {
							if (target.id * 766496395 == candidate.id * 766496395) {
								isDescendant = true;
								break;
							}
						}
						if (null != candidate && null != target && AbstractRegionObject.objectDef != target && !isDescendant) {
							slot.target = AbstractRegionObject.objectDef;
						} else {
							slot.target = dragTargetWidget;
						}
						slot.slots = dragSourceWidget.dragCompleteHandler;
						LabelBounds.flushRequests(slot, 1120392013);
					}
					if (null != dragTargetWidget && null != traverseTargetsForward(dragSourceWidget)) {
						CompressionBlockDecoder.sendRectangleUpdate(dragSourceWidget, dragTargetWidget, (byte) 0);
					}
				} else if (280223279 * cursorMode != 1 && !LoginHandler.isTimerComplete(-1793095521) || menuEntryCount * 1727263537 <= 2) {
					if (AudioSink.isReady(-484283976)) {
						SpotAnimationManager.dispatchPendingAction(dragOffsetX * 36352925 + dragOriginX * -1564915589, 188333881 * dragOriginY + -1721957517 * dragOffsetY, -2025835680);
					}
				} else {
					SpotAnimationManager.dispatchPendingAction(-1564915589 * dragOriginX + 36352925 * dragOffsetX, dragOriginY * 188333881 + dragOffsetY * -1721957517, -2138544888);
				}
				dragSourceWidget = null;
				dragAreaWidget = null;
			} else {
				if (client.dragTicks * 2050477625 > 1802452377 * dragSourceWidget.dragDeadTime) {
					int moveDx = dragX - dragOriginX * -1564915589;
					int moveDy = dragY - 188333881 * dragOriginY;
					// A drag starts only after dragDelay has passed and the pointer has left the
					// square of half-width dragRadius around the origin.
					if (moveDx > 397206403 * dragSourceWidget.dragDeadZone || moveDx < -(dragSourceWidget.dragDeadZone * 397206403) || moveDy > 397206403 * dragSourceWidget.dragDeadZone || moveDy < -(dragSourceWidget.dragDeadZone * 397206403)) {
						dragStarted = true;
					}
				}
				if (null != dragSourceWidget.dragHandler && dragStarted) {
					ComponentSlot slot = new ComponentSlot();
					slot.owner = dragSourceWidget;
					slot.endIndex = dropX * 1480971375;
					slot.startIndex = 671275321 * dropY;
					slot.slots = dragSourceWidget.dragHandler;
					LabelBounds.flushRequests(slot, -1814663180);
				}
			}
		} else if (client.dragTicks * 2050477625 > 1) {
			dragSourceWidget = null;
			dragAreaWidget = null;
		}
	}

	static final void resetGameState() {
		resetState();
		worldMap.resetState(-1787682179);
		for (int i = 0; i < effects.length; i++) {
			effects[i] = null;
		}
		for (int i = 0; i < entityCache.length; i++) {
			entityCache[i] = null;
		}
		ConfigRecord.reset(985730469);
		// Matches the 2048 slots that faceTarget indexes from id 32768.
		for (int i = 0; i < 2048; i++) {
			players[i] = null;
		}
		npcIndexCount = 0;
		npcList.clearAll();
		entityCount2 = 0;
		locCache.clearAll();
		RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(505405884), 1976476593);
		interfaceUpdateCount = 0;
		TimingUtils.crypto.queue.clearEntries(585531651);
		Rotation.sharedCache = null;
		RenderFactory.lookup = null;
		ownClanSettings = null;
		DebugCommand.entryList = null;
		ownClanChannel = null;
		AnimatedFloat.lastUpdateTime = 0L;
		SessionUtil.resetSession(1572235308);
		ScriptCommands2.clearPendingRequests(-1529561401);
	}

	/**
	 * Marks at most one flagged tile between the camera source and its target, returning as soon
	 * as one is found.
	 */
	static final void pathToTarget() {
		// Only roof mode 2 does anything; every other mode leaves the scene untouched.
		if (ClientState.settings.wardrobe.getRawValueC(-839654984) != 2) {
			return;
		}

		byte[][][] settings = worldMap.getTileSettings();
		byte fillValue = (byte) (-703818175 * drawCycle - 4 & 255);
		int row = -703818175 * drawCycle % worldMap.getWidthTiles((byte) -20);

		// One row of tile settings is filled on all four planes before the level 3 check, so it
		// happens even when the rest is skipped.
		for (int plane = 0; plane < 4; ++plane) {
			for (int col = 0; col < worldMap.getHeightTiles(770278812); ++col) {
				settings[plane][row][col] = fillValue;
			}
		}

		if (3 == -571219077 * currentLevel) {
			return;
		}

		for (int index = 0; index < 2; ++index) {
			// Bounds start at opposite extremes so the first compared value replaces them.
			maxHeight[index] = -1000000;
			minX[index] = 1000000;
			maxX[index] = 0;
			minY[index] = 1000000;
			maxY[index] = 0;
		}

		Vector3 pos = ComponentLoader.localPlayer.getTransform().translation;
		TileFlagMap collisionMap = worldMap.getTileFlagMap(-1175444565);
		SceneData registry = worldMap.getRenderer((byte) -1);
		if (2 != 1415091209 * cameraModeSetting && 6 != cameraModeSetting * 1415091209 && -1 == -1682162457 * SceneRegion.targetX) {
			// Only the tile under the camera is checked in this mode
			if (getTileHeight(cameraPosX * 1939794263, -2054503343 * ScriptHandler.counter, currentLevel * -571219077) - 2138259669 * RegionBounds.cachedValue < 3200 && (collisionMap.tileFlags[currentLevel * -571219077][1939794263 * cameraPosX >> 9][ScriptHandler.counter * -2054503343 >> 9] & 4) != 0) {
				floodFillTiles(registry.tiles, 1, 1939794263 * cameraPosX >> 9, ScriptHandler.counter * -2054503343 >> 9, false);
			}
		} else {
			TileCoord tile = worldMap.getPosition((byte) -120);
			int targetPixelX;
			int targetPixelY;
			if (1415091209 * cameraModeSetting == 6) {
				Vector3 target = SceneLoader.renderer.getRenderer(870746826).getModel(-38006549);
				// A NaN target means the camera has no usable target this frame.
				if (Float.isNaN(target.x)) {
					return;
				}

				targetPixelX = (int) target.x - (1288271395 * tile.localX << 9);
				targetPixelY = (int) target.z - (-1358567155 * tile.localY << 9);
				// Pixel offsets are checked against the flag array before any >> 9 indexing, so
				// out-of-region targets return early.
				if (targetPixelX < 0 || targetPixelY < 0 || targetPixelX >> 9 >= collisionMap.tileFlags[currentLevel * -571219077].length || targetPixelY >> 9 >= collisionMap.tileFlags[-571219077 * currentLevel][targetPixelX >> 9].length) {
					return;
				}
			} else if (2 == 1415091209 * cameraModeSetting) {
				targetPixelX = (int) pos.x;
				targetPixelY = (int) pos.z;
			} else {
				targetPixelX = -1682162457 * SceneRegion.targetX;
				targetPixelY = 863823971 * SceneRegion.sceneLevel;
			}

			// Bit 4 of a tile's flags is the condition that marks a tile throughout this method.
			if ((collisionMap.tileFlags[-571219077 * currentLevel][targetPixelX >> 9][targetPixelY >> 9] & 4) != 0) {
				floodFillTiles(registry.tiles, 0, targetPixelX >> 9, targetPixelY >> 9, false);
				return;
			}

			int startTileX;
			int startTileY;
			if (cameraModeSetting * 1415091209 == 6) {
				Vector3 start = SceneLoader.renderer.getControllerAlt(765278332).getTileTable(-1534399488);
				startTileX = ((int) start.x >> 9) - tile.localX * 1288271395;
				startTileY = ((int) start.z >> 9) - -1358567155 * tile.localY;
				if (startTileX < 0 || startTileY < 0 || startTileX >= collisionMap.tileFlags[currentLevel * -571219077].length || startTileY >= collisionMap.tileFlags[-571219077 * currentLevel][startTileX].length) {
					return;
				}
			} else {
				startTileX = cameraPosX * 1939794263 >> 9;
				startTileY = -2054503343 * ScriptHandler.counter >> 9;
			}

			int targetTileX = targetPixelX >> 9;
			int targetTileY = targetPixelY >> 9;
			// A covered start tile is marked only while the camera sits at or above the terrain
			// height for level 3 there.
			if (collisionMap.isElevatedTile(startTileX, startTileY, (byte) 92)) {
				int limit = getTileHeight(cameraPosX * 1939794263, ScriptHandler.counter * -2054503343, 3);
				if (2138259669 * RegionBounds.cachedValue >= limit) {
					floodFillTiles(registry.tiles, 1, startTileX, startTileY, false);
				}

				return;
			}

			// Line walking only runs below pitch 2560; at steeper pitches nothing is marked.
			if (cameraPitchAngle * 1470492405 < 2560) {
				int dx;
				if (targetTileX > startTileX) {
					dx = targetTileX - startTileX;
				} else {
					dx = startTileX - targetTileX;
				}

				int dy;
				if (targetTileY > startTileY) {
					dy = targetTileY - startTileY;
				} else {
					dy = startTileY - targetTileY;
				}

				// A start tile equal to the target tile is reported and nothing is marked; mode 6
				// returns without reporting.
				if (dx == 0 && dy == 0 || dx <= -worldMap.getWidthTiles((byte) -87) || dx >= worldMap.getWidthTiles((byte) 22) || dy <= -worldMap.getHeightTiles(457246063) || dy >= worldMap.getHeightTiles(369514983)) {
					if (6 != cameraModeSetting * 1415091209) {
						DefinitionCache2.reportError(startTileX + MarkupText.separator + startTileY + " " + targetTileX + MarkupText.separator + targetTileY + " " + tile.localX * 1288271395 + MarkupText.separator + -1358567155 * tile.localY, new RuntimeException(), -1932789688);
					}

					return;
				}

				// Step along the line from the start tile towards the target and mark the first flagged tile next to it
				if (dx > dy) {
					// stepA is the 16.16 fixed-point slope; starting the accumulator at 32768 (one
					// half) rounds the minor axis, so dx 4, dy 1 gives 16384 per step and Y moves
					// on the second step.
					int stepA = 65536 * dy / dx;
					int accum = 32768;
					while (startTileX != targetTileX) {
						if (startTileX < targetTileX) {
							++startTileX;
						} else if (startTileX > targetTileX) {
							--startTileX;
						}

						if ((collisionMap.tileFlags[-571219077 * currentLevel][startTileX][startTileY] & 4) != 0) {
							floodFillTiles(registry.tiles, 1, startTileX, startTileY, false);
							return;
						}

						// Neighbour checks stay inside the row bounds, so edge tiles only test the
						// side that exists.
						if (startTileY + 1 < collisionMap.tileFlags[-571219077 * currentLevel][startTileX].length && (collisionMap.tileFlags[-571219077 * currentLevel][startTileX][startTileY + 1] & 4) != 0) {
							floodFillTiles(registry.tiles, 1, startTileX, startTileY + 1, false);
							return;
						}

						if (startTileY > 0 && 0 != (collisionMap.tileFlags[-571219077 * currentLevel][startTileX][startTileY - 1] & 4)) {
							floodFillTiles(registry.tiles, 1, startTileX, startTileY - 1, false);
							return;
						}

						accum += stepA;
						if (accum >= 65536) {
							accum -= 65536;
							if (startTileY < targetTileY) {
								++startTileY;
								if (startTileY + 1 < collisionMap.tileFlags[-571219077 * currentLevel][startTileX].length && (collisionMap.tileFlags[-571219077 * currentLevel][startTileX][startTileY + 1] & 4) != 0) {
									floodFillTiles(registry.tiles, 1, startTileX, startTileY + 1, false);
									return;
								}
							} else if (startTileY > targetTileY) {
								--startTileY;
								if (startTileY > 0 && (collisionMap.tileFlags[-571219077 * currentLevel][startTileX][startTileY - 1] & 4) != 0) {
									floodFillTiles(registry.tiles, 1, startTileX, startTileY - 1, false);
									return;
								}
							}
						}
					}

					return;
				}

				// Same walk with Y as the major axis; this branch also handles dx == dy.
				int stepB = 65536 * dx / dy;
				int accum = 32768;
				while (startTileY != targetTileY) {
					if (startTileY < targetTileY) {
						++startTileY;
					} else if (startTileY > targetTileY) {
						--startTileY;
					}

					if (0 != (collisionMap.tileFlags[-571219077 * currentLevel][startTileX][startTileY] & 4)) {
						floodFillTiles(registry.tiles, 1, startTileX, startTileY, false);
						return;
					}

					if (startTileX + 1 < collisionMap.tileFlags[-571219077 * currentLevel].length && (collisionMap.tileFlags[-571219077 * currentLevel][startTileX + 1][startTileY] & 4) != 0) {
						floodFillTiles(registry.tiles, 1, startTileX + 1, startTileY, false);
						return;
					}

					if (startTileX > 0 && (collisionMap.tileFlags[-571219077 * currentLevel][startTileX - 1][startTileY] & 4) != 0) {
						floodFillTiles(registry.tiles, 1, startTileX - 1, startTileY, false);
						return;
					}

					accum += stepB;
					if (accum >= 65536) {
						accum -= 65536;
						if (startTileX < targetTileX) {
							++startTileX;
							if (startTileX + 1 < collisionMap.tileFlags[-571219077 * currentLevel].length && (collisionMap.tileFlags[-571219077 * currentLevel][startTileX + 1][startTileY] & 4) != 0) {
								floodFillTiles(registry.tiles, 1, startTileX + 1, startTileY, false);
								return;
							}
						} else if (startTileX > targetTileX) {
							--startTileX;
							if (startTileX > 0 && 0 != (collisionMap.tileFlags[-571219077 * currentLevel][startTileX - 1][startTileY] & 4)) {
								floodFillTiles(registry.tiles, 1, startTileX - 1, startTileY, false);
								return;
							}
						}
					}
				}

				return;
			}
		}
	}

	public static void redrawPanel(FrameSet context, ObjectDef panel) {
		ObjectDef resolved = CameraBase.findChildWidget(context, panel, 979878138);
		int x;
		int y;
		// With no resolved panel, layout falls back to the default origin.
		if (null == resolved) {
			x = canvasPreferredWidth * 390643331;
			y = 1311449751 * canvasHeight;
		} else {
			x = 1520272877 * resolved.layoutWidth;
			y = resolved.layoutHeight * 1524635299;
		}

		resizeWidget(panel, x, y, false);
		layoutWidget2(panel, x, y);
	}

	static void dispatchLoadStage(int stage, String name, boolean flag) {
		// Caches and fonts are rebuilt before the state switch so the next state starts with fresh
		// resources.
		EventDispatcher.waitForCacheThreads((byte) -38);
		ClientScriptOps.clearClientCaches(1777453552);
		Config.refresh(-494546734);
		loadWorld2(stage, name, flag);
		ScriptHandlers.audioMixerState.clearCache(-1850998563);
		ScriptHandlers.audioMixerState.fillEntries(font, 1990637977);
		ActionKind.loadDataBanks(LinkList.dataFile, (byte) 13);
		BoundedCache.loadIconSprites(LinkList.dataFile, ArchiveSlots.models, 311839319);
		ChatEntry.clearMenuCache(1548083878);
		QualityLevel.setSpriteArray(MinimapHints.nameIconModels, -1556473360);
		Layout.revalidate((byte) -16);
		SpotAnimation.refreshSettings((byte) -86);
		// Maps the current state to the next one: 11 to 13, 2 to 18, 9 to 10, 6 to 19, 15 to 5; 17
		// and 1 reset the login screen, 19 reloads the draw layer, and any other state is left as
		// it is.
		if (11 == -990390625 * gameState) {
			ConnectionBase.setGameState(13, -666623565);
		} else if (gameState * -990390625 == 2) {
			ConnectionBase.setGameState(18, 211786216);
		} else if (9 == gameState * -990390625) {
			ConnectionBase.setGameState(10, 468776457);
		} else if (gameState * -990390625 == 6) {
			ConnectionBase.setGameState(19, 1246232832);
		} else if (17 != gameState * -990390625 && -990390625 * gameState != 1) {
			if (-990390625 * gameState == 15) {
				ConnectionBase.setGameState(5, -395142822);
			} else if (-990390625 * gameState == 19) {
				StoredValueEffect.reloadScene(false, 380256517);
			}
		} else {
			LoginScreen.reset((short) -18790);
		}

	}

	/**
	 * World 0 builds the data file directly; any other world may fail, and then the session
	 * restarts with the earlier renderer value and nothing past the catch runs.
	 */
	public static void loadWorld2(int world, String name, boolean flag) {
		if (world != 0) {
			RenderToolkit drawContext = null;
			if (null != name) {
				drawContext = RequirementCondition.createRenderer(0, ClientDisplay.canvas, NamedItemTable.configCache, ConditionPair.handler, ScriptHelper.archive, 0, 1254766111);
				drawContext.clear(1, 0);
				BitmapFont locationLink = SpanTable.loadFile(Location.indexedArchive, MinimapHints.planeIdB * -1414627977, 0, (byte) 66);
				MarkupTextRenderer palette = drawContext.createFont(locationLink, SpriteLoader.loadSpriteArray(ArchiveSlots.models, -1414627977 * MinimapHints.planeIdB, 0), true);
				drawLetterbox();
				ScriptCommands.drawTooltip(name, true, drawContext, palette, locationLink, -405184179);

				// The temporary context only shows the name label while the real one is built; it
				// is nulled after disposal so the finally block does not dispose it twice.
				try {
					drawContext.close(-1268928138);
					drawContext = null;
				} catch (Throwable ignored) {
					;
				}
			}

			try {
				ClientScriptOps.clearClientCaches(831321595);
				System.gc();
				LinkList.dataFile = RequirementCondition.createRenderer(world, ClientDisplay.canvas, NamedItemTable.configCache, ConditionPair.handler, ScriptHelper.archive, ClientState.settings.skills.getValueFor(1285796060) * 2, -732205847);
				if (LinkList.dataFile.isValid()) {
					// The flag starts true, so if the memory reading throws the larger buffer is
					// still chosen.
					boolean lowMemory = true;

					try {
						lowMemory = -1297559227 * SystemInfoHolder.systemInfo.cpuStepping > 256;
					} catch (Throwable ignored) {
						;
					}

					NativeHeapNode archive;
					// The larger buffer is used only when maxMemory reads above 256 or the reading
					// fails.
					if (lowMemory) {
						archive = LinkList.dataFile.createBuffer(146800640);
					} else {
						archive = LinkList.dataFile.createBuffer(104857600);
					}

					LinkList.dataFile.setBuffer(archive);
				}
			} catch (Throwable error) {
				// Only worlds 1 and 3 log a failure; other values fall through silently.
				switch(world) {
				case 1:
					LocationHelper.queueRequest(CallbackSource.primaryFailure, (byte) -68);
					break;
				case 3:
					LocationHelper.queueRequest(CallbackSource.secondaryFailure, (byte) -101);
				}

				// After running out of memory, detail and anti-aliasing drop to 0 so the restart
				// asks for less.
				if (error instanceof OutOfMemoryError) {
					ClientState.settings.backupSkills.setRawValue(0, (byte) 37);
					ClientState.settings.skills.setRawValue(0, (byte) 81);
				}

				// The renderer setting is read before being reset to 0, so the restart gets the
				// value that was active before.
				int recoveredWorld = ClientState.settings.variables.getRawValue((byte) 10);
				ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
				if (null != drawContext) {
					try {
						drawContext.close(-1268928138);
						drawContext = null;
					} catch (Throwable ignored) {
						;
					}
				}

				ClientScriptOps.clearClientCaches(135047298);
				System.gc();
				loadWorld2(recoveredWorld, name, flag);
				return;
			} finally {
				if (null != drawContext) {
					try {
						drawContext.close(-1268928138);
					} catch (Throwable ignored) {
						;
					}
				}

			}
		} else {
			LinkList.dataFile = RequirementCondition.createRenderer(0, ClientDisplay.canvas, NamedItemTable.configCache, ConditionPair.handler, ScriptHelper.archive, ClientState.settings.skills.getValueFor(734839624) * 2, 1271827735);
			if (name != null) {
				LinkList.dataFile.clear(1, 0);
				BitmapFont locationLink = SpanTable.loadFile(Location.indexedArchive, -1414627977 * MinimapHints.planeIdB, 0, (byte) 47);
				MarkupTextRenderer palette = LinkList.dataFile.createFont(locationLink, SpriteLoader.loadSpriteArray(ArchiveSlots.models, MinimapHints.planeIdB * -1414627977, 0), true);
				drawLetterbox();
				ScriptCommands.drawTooltip(name, true, LinkList.dataFile, palette, locationLink, -1949794531);
			}
		}

		// With flag set, setSaved receives false before the renderer setting changes; otherwise it
		// receives true after the change.
		if (flag) {
			ClientState.settings.updateVariable(ClientState.settings.variables, !flag, 236005066);
		}

		ClientState.settings.readPacketData(ClientState.settings.variables, world, (byte) 14);
		if (!flag) {
			ClientState.settings.updateVariable(ClientState.settings.variables, !flag, 858305576);
		}

		CacheEntry.flush(-954766046);
		LinkList.dataFile.setTimeout(20000);
		LinkList.dataFile.setBufferSize(32);
		worldMap.updateZoom(-1965641520);
		if (LinkList.dataFile.isReady()) {
			MinimapHints.updateSoundState(ClientState.settings.settings.getValue((byte) -35) == 1, -496275597);
		}

		worldMap.createAnimator((byte) 0);
		worldMap.getAnimator(-1348799748).enableReset((byte) 76);
		AbstractRegionObject.initCollisionFlags(605076422);
		settingsDirty = false;
		connectionLost = true;
		DimensionsLoader.cachedResolutions = null;
		LinkList.dataFile.setZoomRange(0.0F, 1.0F);
	}

	static void drawBlendedQuad(Matrix4x4 target, boolean flag, float left, float top, float right, float bottom, int tint, int alpha) {
		int zoom = worldMap.getZoomLevel((byte) -113);
		target.setScreenMatrix(left, top, right, bottom, worldMap.getFrameCount((byte) -1), zoom, tint, alpha);
	}

	static void redrawGameFrame() {
		// A reattachable data file is detached, resized to the canvas's current size and
		// reattached; otherwise it is recreated with the current renderer type.
		if (LinkList.dataFile.isReady()) {
			LinkList.dataFile.removeCanvas(ClientDisplay.canvas, (byte) 54);
			Config.refresh(812600019);
			Dimension size = ClientDisplay.canvas.getSize();
			LinkList.dataFile.setViewportSize(ClientDisplay.canvas, size.width, size.height, (byte) -1);
			LinkList.dataFile.setActiveCanvas(ClientDisplay.canvas, 2130531543);
		} else {
			ActionMode.applyStateChange(ClientState.settings.variables.getRawValue((byte) 20), false, -841335746);
		}

		Layout.revalidate((byte) -104);
	}

	// Draws rows of a test model until the time limit passes and returns the models drawn per second.
	public static int benchmark(int displayMode, int timeLimit) {
		// A stored size of -1 returns 1 without loading or drawing anything.
		if (-2101309283 * FlagSettings.terrain.duration == -1) {
			return 1;
		}
		// If the layout is in another mode, it is switched first. When the switch does not take,
		// -1 is returned and nothing is drawn.
		if (displayMode != ClientState.settings.variablesCopy.getRawValue((byte) 2)) {
			dispatchLoadStage(displayMode, LocalizedText.LOADING_TEXT.get(TextUtil.language, 161981004), true);
			if (ClientState.settings.variablesCopy.getRawValue((byte) -2) != displayMode) {
				return -1;
			}
		}
		try {
			Dimension size = ClientDisplay.canvas.getSize();
			ScriptCommands.drawTooltip(LocalizedText.LOADING_TEXT.get(TextUtil.language, 2084100997), true, LinkList.dataFile, MinimapHints.p12Font, MinimapHints.p12Metrics, 2032464328);
			ModelData model = ModelData.load(OutgoingPacketQueue.indexedArchive, FlagSettings.terrain.duration * -2101309283, 0);
			long startTime = Clock.currentTimeAdjusted();
			LinkList.dataFile.beginFrame();
			client.cameraMatrix.setTranslation(0.0F, 256.0F, 0.0F);
			LinkList.dataFile.setCameraMatrix(client.cameraMatrix);
			Matrix4x4 viewport = LinkList.dataFile.getProjection();
			viewport.setScreenMatrix(size.width / 2, size.height / 2, 512.0F, 512.0F, client.worldMap.getFrameCount((byte) -1), client.worldMap.getZoomLevel((byte) -94), size.width, size.height);
			LinkList.dataFile.setProjection(viewport);
			LinkList.dataFile.setAmbientIntensity(1.0F);
			LinkList.dataFile.setLight(16777215, 0.5F, 0.5F, 20.0F, -50.0F, 30.0F);
			Model instance = LinkList.dataFile.createModel(model, 2048, 64, 64, 768);
			int drawCount = 0;
			// Each pass draws a triangle of 16 rows, with row r holding r + 1 models, so 136 draws
			// per pass.
			for (int pass = 0; pass < 500; ++pass) {
				LinkList.dataFile.clear(3, 0);
				for (int row = 15; row >= 0; --row) {
					for (int column = 0; column <= row; ++column) {
						// x is centred on the row and z steps back 512 per row. Row 15 spans x
						// -3840 to 3840 at z 8192, and row 0 is a single model at x 0, z 512.
						client.modelMatrix.setTranslation((int) (512.0F * (column - row / 2.0F)), 0.0F, (1 + row) * 512);
						instance.draw(client.modelMatrix, null, 0);
						++drawCount;
						// The time limit is checked after every draw, so a run can stop partway
						// through a row.
						if (Clock.currentTimeAdjusted() - startTime >= timeLimit) {
							LinkList.dataFile.flush();
							// The draw count is scaled by 1000 and divided by the elapsed time:
							// 300 draws over 150 gives 2000. With a non-positive limit the elapsed
							// time can be 0; the long division then throws, and the catch returns
							// -1.
							long rate = 1000 * drawCount / (Clock.currentTimeAdjusted() - startTime);
							LinkList.dataFile.clear(3, 0);
							return (int) rate;
						}
					}
				}
			}
			LinkList.dataFile.flush();
			long rate = 1000 * drawCount / (Clock.currentTimeAdjusted() - startTime);
			LinkList.dataFile.clear(3, 0);
			return (int) rate;
		} catch (Throwable e) {
			e.printStackTrace();
			return -1;
		}
	}

	/**
	 * Both widgets are written with different write variants and in a different field order.
	 * Changing either changes the packet layout.
	 */
	static void sendInterfaceLink(ObjectDef first, ObjectDef second) {
		OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type99, client.gameConnection.cipher, 916884686);
		packet.buffer.writeInt(first.id * 766496395, (byte) 52);
		packet.buffer.writeByteFlipped128(first.childIndex * -851493573, 135454211);
		packet.buffer.writeShort(first.modelNumber * 1717968391, -442778412);
		packet.buffer.writeShortLE(second.id * 766496395, (byte) 114);
		packet.buffer.writeShortLEB(second.modelNumber * 1717968391, -582933245);
		packet.buffer.writeShort(second.childIndex * -851493573, -624202120);
		client.gameConnection.pushSegment(packet, 993451838);
	}

	/**
	 * Returns 3 while a scene exists under FullscreenExitRequest, otherwise 2 or 1 from the fullscreen flag.
	 */
	public static int getDisplayMode2() {
		if (CacheFileHolder.fullScreenSupported && null != LocModel.frame) {
			return 3;
		} else {
			return client.fullscreen ? 2 : 1;
		}
	}

	/**
	 * Mode 3 on either side, or a renderer that is not ready, always forces recreate. The next two
	 * methods repeat this with a different final argument.
	 */
	public static void applyDisplayMode(int mode, int width, int height, boolean recreate) {
		client.resizeDeadline = 0L;
		int currentMode = getDisplayMode2();
		if (mode == 3 || 3 == currentMode) {
			recreate = true;
		}
		if (!LinkList.dataFile.isReady()) {
			recreate = true;
		}
		applyWindowLayout(currentMode, mode, width, height, recreate);
	}

	static void applyWindowLayout(int previousMode, int mode, int width, int height, boolean recreate) {
		// An existing scene is released when leaving mode 3 or when the requested size differs
		// from the size it was created with.
		if (CacheFileHolder.fullScreenSupported && LocModel.frame != null && (mode != 3 || client.fullscreenWidth * 1507809647 != width || 326339899 * client.fullscreenHeight != height)) {
			LanguageConfigList.closeFrame(CacheFileHolder.fullScreenController, LocModel.frame, (short) 31625);
			LocModel.frame = null;
		}

		// The scene size is recorded only when creation succeeds, so a failed attempt leaves the
		// old size for the next comparison.
		if (CacheFileHolder.fullScreenSupported && 3 == mode && LocModel.frame == null) {
			LocModel.frame = MinimapRenderer.createFullScreenFrame(CacheFileHolder.fullScreenController, width, height, 0, 0, (byte) 6);
			if (LocModel.frame != null) {
				fullscreenWidth = 2024809871 * width;
				fullscreenHeight = -160971789 * height;
				IntHashTable.writeCacheFile((byte) 29);
			}
		}

		// If mode 3 was asked for but no scene exists, the default display mode is applied with
		// recreate set, and the rest of this layout is skipped.
		if (3 == mode && (!CacheFileHolder.fullScreenSupported || LocModel.frame == null)) {
			applyWindowLayout(previousMode, ClientState.settings.magic.getTriStateByFlag((byte) 49), -1, -1, true);
		} else {
			Container container = getActiveContainer();
			if (LocModel.frame != null) {
				canvasWidth = width * 2085919209;
				ScriptHandler.lastIndex = height * -2120236055;
			} else if (frame != null) {
				Insets insets = frame.getInsets();
				canvasWidth = (frame.getSize().width - (insets.right + insets.left)) * 2085919209;
				ScriptHandler.lastIndex = (frame.getSize().height - (insets.top + insets.bottom)) * -2120236055;
			} else {
				canvasWidth = container.getSize().width * 2085919209;
				ScriptHandler.lastIndex = container.getSize().height * -2120236055;
			}

			if (968216153 * canvasWidth <= 0) {
				canvasWidth = 2085919209;
			}

			if (-1204599719 * ScriptHandler.lastIndex <= 0) {
				ScriptHandler.lastIndex = -2120236055;
			}

			if (1 != mode) {
				resizeCanvas(-992099919);
			} else {
				canvasPreferredWidth = baseWidth * -337743389;
				// Mode 1 centres the base width horizontally and keeps it top-aligned. Canvas 1000
				// and base 766 give offset 117, and a narrower canvas gives a negative offset.
				canvasX = 986660447 * ((canvasWidth * 968216153 - 942850345 * baseWidth) / 2);
				canvasHeight = -1755443207 * baseHeight;
				canvasY = 0;
			}

			if (ConditionPair.flagEnum != FlagEnum.VALUE_4 && 390643331 * canvasPreferredWidth < 1024 && canvasHeight * 1311449751 < 768) {
			}

			// Without recreate, the frame is resized and moved in place. Its location is shifted
			// by the insets only when it sits inside canvasContainer.
			if (!recreate) {
				ClientDisplay.canvas.setSize(390643331 * canvasPreferredWidth, 1311449751 * canvasHeight);
				LinkList.dataFile.setViewportSize(ClientDisplay.canvas, canvasPreferredWidth * 390643331, canvasHeight * 1311449751, (byte) -41);
				if (frame == container) {
					Insets insets = frame.getInsets();
					ClientDisplay.canvas.setLocation(insets.left + canvasX * -1929863777, insets.top + canvasY * -19777067);
				} else {
					ClientDisplay.canvas.setLocation(-1929863777 * canvasX, -19777067 * canvasY);
				}
			} else {
				InputHandler.resetInputs((byte) 32);
			}

			// Modes 2 and 3 both count as fullscreen.
			if (mode >= 2) {
				fullscreen = true;
			} else {
				fullscreen = false;
			}

			Appearance.refresh(-2141466724);
			if (rootInterfaceId * 560603547 != -1) {
				ResourceLoadTask.updateViewport(true, 1769311190);
			}

			if (SceneMarkers.getActiveInterfaceSet(-1344374599).getRequest((byte) 46) != null && (ListenerAdapter.isSpecialType(gameState * -990390625, (byte) -98) || LocEntry.isWallShape(gameState * -990390625, (byte) 105))) {
				ConfigReloader.queueWindowPacket(SceneMarkers.getActiveInterfaceSet(-1226792606), (byte) 8);
			}

			// All 112 flags are marked dirty, so dirtyFlags must hold at least 112 entries.
			for (int index = 0; index < 112; ++index) {
				dirtyFlags[index] = true;
			}
			redrawRequested = true;
		}
	}

	/**
	 * Only states 6, 14 and 19 match.
	 */
	public static boolean isRestrictedType2(int state) {
		return state == 6 || 19 == state || state == 14;
	}

	public static void updateCanvasSize() {
		// Runs under the client instance lock and does nothing while a scene exists or there is no container.
		// updateCanvasBounds repeats this body.
		synchronized (HuffmanCodec.clientInstance) {
			if (LocModel.frame != null) {
				return;
			}

			Container container = getActiveContainer();
			if (null == container) {
				return;
			}

			canvasWidth = container.getSize().width * 2085919209;
			ScriptHandler.lastIndex = container.getSize().height * -2120236055;
			if (container == frame) {
				Insets insets = frame.getInsets();
				// Insets are subtracted only when the container is canvasContainer, because only
				// then does the frame sit inside its border.
				canvasWidth -= (insets.left + insets.right) * 2085919209;
				ScriptHandler.lastIndex -= -2120236055 * (insets.bottom + insets.top);
			}

			if (canvasWidth * 968216153 <= 0) {
				canvasWidth = 2085919209;
			}

			if (-1204599719 * ScriptHandler.lastIndex <= 0) {
				ScriptHandler.lastIndex = -2120236055;
			}

			if (getDisplayMode2() != 1) {
				resizeCanvas(-634743104);
			} else {
				canvasPreferredWidth = baseWidth * -337743389;
				canvasX = 986660447 * ((968216153 * canvasWidth - 942850345 * baseWidth) / 2);
				canvasHeight = -1755443207 * baseHeight;
				canvasY = 0;
			}

			if (ConditionPair.flagEnum != FlagEnum.VALUE_4 && canvasPreferredWidth * 390643331 < 1024 && 1311449751 * canvasHeight < 768) {
			}

			ClientDisplay.canvas.setSize(390643331 * canvasPreferredWidth, 1311449751 * canvasHeight);
			if (LinkList.dataFile != null) {
				LinkList.dataFile.setViewportSize(ClientDisplay.canvas, canvasPreferredWidth * 390643331, 1311449751 * canvasHeight, (byte) 7);
			}

			if (frame == container) {
				Insets insets = frame.getInsets();
				ClientDisplay.canvas.setLocation(insets.left + canvasX * -1929863777, canvasY * -19777067 + insets.top);
			} else {
				ClientDisplay.canvas.setLocation(canvasX * -1929863777, canvasY * -19777067);
			}

			Appearance.refresh(-1623328496);
			if (-1 != rootInterfaceId * 560603547) {
				ResourceLoadTask.updateViewport(true, 1744390375);
			}

			ActionHandler.paintBorders((byte) 79);
		}
	}

	/**
	 * The reported size is the view clamped to the canvas. It is skipped without preferences, and
	 * write failures are swallowed. The next two methods repeat this body.
	 */
	static void reportDisplaySize() {
		int width = canvasPreferredWidth * 390643331;
		int height = 1311449751 * canvasHeight;
		if (canvasWidth * 968216153 < width) {
			width = canvasWidth * 968216153;
		}

		if (-1204599719 * ScriptHandler.lastIndex < height) {
			height = -1204599719 * ScriptHandler.lastIndex;
		}

		try {
			if (null != ClientState.settings) {
				AppletMethod.METHOD_9.invokeWithArgsQuietly(new Object[] { width, height, WindowMode.getDisplayMode((byte) 1),
						ClientState.settings.social.getValue((byte) 15) }, -275869756);
			}
		} catch (Throwable ignored) {
		}

	}

	/**
	 * Scene objects are centred on their footprint and other actors on their position. Since +
	 * binds tighter than <<, minX 10 and maxX 11 give sizeX (1 + 1) << 9 = 1024 and centreX 5120 +
	 * 512 = 5632.
	 */
	final static void drawEntity(SceneEntityBase actor, int mode, boolean firstFlag, boolean secondFlag) {
		int centerX;
		int centerZ;
		if (actor instanceof AreaEntity && actor instanceof WorldObject) {
			AreaEntity model = (AreaEntity) actor;
			int sizeX = 1 + (model.maxX - model.minX) << 9;
			int sizeZ = 1 + (model.maxZ - model.minZ) << 9;
			centerX = sizeX / 2 + (model.minX << 9);
			centerZ = (model.minZ << 9) + sizeZ / 2;
		} else {
			Vector3 position = actor.getTransform().translation;
			centerX = (int) position.x;
			centerZ = (int) position.z;
		}

		LinkedNodeList.applyPositionOffset(actor.level, centerX, centerZ, 0, mode, firstFlag, secondFlag, 825654753);
	}

	/**
	 * Nothing is sent when there is no state source, the index is out of range, or the entry's
	 * state is already set.
	 */
	public static final void sendInteractPacket(int index) {
		if (null == DebugCommand.entryList) {
			return;
		}

		if (index >= 0 && index < DebugCommand.entryList.count * -1299484335) {
			Attribute entry = DebugCommand.entryList.attributes[index];
			if (entry.type != -1) {
				return;
			}

			OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(-1076954209);
			OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type86, connection.cipher, 906451515);
			// The leading byte is 2 plus the encoded length of the entry name.
			packet.buffer.writeByte(2 + QueuedInputListener.encodedStringLength(entry.name, (byte) -62), (byte) 60);
			packet.buffer.writeShort(index, -1888561197);
			packet.buffer.writeCString(entry.name, (byte) 16);
			connection.pushSegment(packet, 496928352);
		}
	}

	/**
	 * Returns true when the state already matches or the change was stored. Returns false only
	 * when fullscreen was asked for and canEnterFullscreen refused it.
	 */
	public static boolean toggleFeature(boolean enabled) {
		boolean current = LinkList.dataFile.isDisplayActive();
		if (enabled != current) {
			if (enabled) {
				if (!LinkList.dataFile.enableDisplay()) {
					enabled = false;
				}
			} else {
				LinkList.dataFile.disableDisplay();
			}

			if (current != enabled) {
				// The preference is stored and the settings file written only when the state
				// actually changes.
				ClientState.settings.readPacketData(ClientState.settings.settings, enabled ? 1 : 0, (byte) 14);
				IntHashTable.writeCacheFile((byte) 35);
				return true;
			} else {
				return false;
			}
		} else {
			return true;
		}
	}

	/**
	 * Cursor mode 0 forces the default cursor. An id with no image also falls back to the default.
	 */
	static void setCursor(int cursorId) {
		if(ClientState.settings.timers.getValue(795178948) == 0) {
			cursorId = -1;
		}

		// appliedCursorId holds the id last applied. An unchanged id costs no native call.
		if(-606542695 * appliedCursorId == cursorId) {
			return;
		} else {
			if(cursorId != -1) {
				CursorDefinition entry = CursorRegistry.definitions.lookup(cursorId, (byte) 3);
				SpriteBase definition = entry.getCursorSprite(-858448345);
				if(definition != null) {
					PacketType.cursorController.setcustomcursor(ClientDisplay.canvas,
							definition.getPixels(true),
							definition.getWidth(),
							definition.getHeight(),
							new Point(1504290923 * entry.hotspotX, -1562722511 * entry.hotspotY));
					appliedCursorId = -1455345751 * cursorId;
				} else {
					cursorId = -1;
				}
			}

			if(cursorId == -1 && -1 != appliedCursorId * -606542695) {
				PacketType.cursorController.setcustomcursor(ClientDisplay.canvas, null, -1, -1, new Point());
				// Stores -1 in the same scaled form as above: -1 * -1455345751 = 1455345751.
				appliedCursorId = 1455345751;
			}

		}
	}

	/**
	 * Zoom is clamped to 0..100 percent above 334 and interpolates the range from tileSetIndex to
	 * zoomMaximum. Zoom 384 gives 50 percent, which is the midpoint. The radius is scale * range /
	 * 256.
	 */
	static final void positionCamera(int x, int height, int y, int pitch, int yaw, int scale, int zoom) {
		int zoomPercent = zoom - 334;
		if(zoomPercent < 0) {
			zoomPercent = 0;
		} else if(zoomPercent > 100) {
			zoomPercent = 100;
		}

		int range = (zoomMaximum - tileSetIndex) * zoomPercent / 100 + tileSetIndex;
		int radius = scale * range >> 8;
		// Angles are 14-bit and wrap with & 16383. Pitch 0 gives (16384) & 16383 = 0, which skips
		// that rotation. The trig values are scaled by 2^14, hence >> 14.
		int pitchAngle = 16384 - pitch & 16383;
		int yawAngle = 16384 - yaw & 16383;
		int offsetZ = 0;
		int offsetX = 0;
		int offsetY = radius;
		if(pitchAngle != 0) {
			offsetZ = AngleMath.sinTable[pitchAngle] * -offsetY >> 14;
			offsetY = AngleMath.cosTable[pitchAngle] * offsetY >> 14;
		}

		if(0 != yawAngle) {
			offsetX = AngleMath.sinTable[yawAngle] * offsetY >> 14;
			offsetY = AngleMath.cosTable[yawAngle] * offsetY >> 14;
		}

		// The camera is placed at the target minus the rotated offset, and drift is cleared.
		cameraPosX = (x - offsetX) * 1972900455;
		RegionBounds.cachedValue = (height - offsetZ) * 1136654461;
		ScriptHandler.counter = (y - offsetY) * 1911358641;
		cameraPitchAngle = pitch * -1876505251;
		cameraYawAngle = yaw * 2014904691;
		client.cameraRoll = 0;
	}

	/**
	 * Drops connection2 and resets login state together.
	 */
	static final void resetState() {
		currentSceneId = 1737271443;
		scenePhase = 1314410341;
		connection2 = null;
		MinimapRenderer2.resetSceneState((byte) 25);
	}

	/**
	 * Each axis moves toward its target by difference * delta / 320. The move is at least one unit
	 * and is capped at the difference, so it never overshoots. With difference 100 and delta 16 it
	 * moves 5. With difference 10 and delta 16 it moves 1, not 0.
	 */
	static final void updateCameraEasing(long delta) {
		int newX = cameraX * -2064018537;
		int newY = cameraY * -1569407453;
		if(20800543 * cameraFocusX != newX) {
			int difference = newX - cameraFocusX * 20800543;
			// delta is a long, so the product is computed in 64 bits before the division.
			int step = (int) (difference * delta / 320L);
			if(difference > 0) {
				if(step == 0) {
					step = 1;
				} else if(step > difference) {
					step = difference;
				}
			} else if(0 == step) {
				step = -1;
			} else if(step < difference) {
				step = difference;
			}
			cameraFocusX += step * 1335433183;
		}

		if(RangeUtils.rangeMax * -1615391893 != newY) {
			int difference = newY - RangeUtils.rangeMax * -1615391893;
			int step = (int) (delta * difference / 320L);
			if(difference > 0) {
				if(0 == step) {
					step = 1;
				} else if(step > difference) {
					step = difference;
				}
			} else if(0 == step) {
				step = -1;
			} else if(step < difference) {
				step = difference;
			}

			RangeUtils.rangeMax += 925335875 * step;
		}

		// This is delta * velocity / 5 per call.
		cameraOrbit += (delta * cameraPitch / 40.0F) * 8.0F;
		cameraHeight += (delta * cameraVelocityX / 40.0F) * 8.0F;
		adjustCameraHeight();
	}

	public static final void logout(boolean toLobby) {
		OutgoingPacketQueue[] slots = client.writers;
		// Every slot must be non-null. A failed flush is ignored so that close is still reached
		// for each writer.
		for (int i = 0; i < slots.length; i++) {
			OutgoingPacketQueue writer = slots[i];
			try {
				writer.flushPendingData((byte) -47);
			} catch (IOException ignored) {
				// ignore
			}
			writer.closeRequest(-1077096665);
		}
		Settings.reset(1862411359);
		StringTriple.logoutCleanup(false, (byte) 35);
		worldMap.releaseRenderer((short) -7964);
		worldMap.resetState(-1787682179);
		worldMap.clearRegions(-179619259);
		Shortcuts.clear(-1259799085);
		Cursor.reset(1822658507);
		DrawLayer.releaseEntries(true, -785310217);
		LinkedNode.clearAll(-1716377812);
		ConditionSet.resetClientState(-1804120740);
		localPlayerIndex = -104217637;
		// A lobby logout and a full logout set different states; only the full logout notifies the
		// page.
		if (toLobby) {
			ConnectionBase.setGameState(14, -1253250420);
		} else {
			ConnectionBase.setGameState(11, -1126109573);
			// Any failure of the browser call is swallowed so logout still completes.
			try {
				AppletBridge.call(CameraState.applet, "loggedout", 168166191);
			} catch (Throwable ignored) {
				// ignore
			}
		}
	}

	/**
	 * Every cache gets the argument 5 except RenderableFactory and Layouts, which get 50.
	 */
	static final void resetCounters() {
		LoginManager.loginConnection.removeEntry(5, (byte) -69);
		ClientStateController.definitionCache.evictEntry(5, (byte) -26);
		ScriptUtil.cache.removeEntry(5, 39308307);
		worldMap.getCollision(-1307840435).trimAllCaches(5, -1308443361);
		AnimationLoader.npcTypes.expireCaches(5, (byte) -122);
		ArchiveCache.sharedPool.evictItem(5, 1091574024);
		AnimationFrame.sequenceLoader.removeFromCaches(5, (byte) -69);
		CollisionMath.definitionLoader.removeFromCaches(5, 322440489);
		SortOrder.regionObject.removeEntry(5, 1714683437);
		ClientStateController.varStoreB.removeEntryAlt(5, 1798218232);
		ClientStateController.varStoreC.removeEntryAt(5, (byte) 19);
		ClientStateController.varStoreD.removeEntryAt(5, (byte) 106);
		ClientStateController.varStoreE.removeEntryAt(5, (byte) 22);
		ClientStateController.actorAnimationSetLoader.removeDefinition(5, -450824743);
		CameraOffsetHolder.objectDefinitions.trimCaches(5, -61466295);
		ClientStateController.locModelDefLoader.shrinkCaches(5, 1984015249);
		ClientStateController.paramEntryLoader.removeResource(5, 819683299);
		ClientStateController.configBlockCache.removeEntry(5, (byte) -48);
		ClientStateController.settingsLoader.removeSetting(5, (byte) 82);
		AbstractStreamDecoder.cache.expire(5, 74155953);
		ClientStateController.modelCacheLoader.removeCachedDefinition(5, (short) 26854);
		ObjectModelCache.manager.removeFromCaches(5, -1983941986);
		ActorBase.headbarDefinitions.removeEntry(5, -963457594);
		DefinitionRecord.clearCaches(5, -2085976540);
		RenderableFactory.clearCaches(50, 1681009489);
		ScriptHandlers.audioMixerState.removeKey(50, (byte) 113);
		QualityLevel.evictModel(5, (byte) 86);
		ScenePreloader.releaseSlot(5, -386981813);
		menuCache.expireBefore(5, -1586273839);
		interfaceCache.expireBefore(5, 104634733);
		Timers.timerCache.expireBefore(5, -688237849);
		HitBuffer.hitCache.expireBefore(5, -783043051);
		spriteCache.expireBefore(5, -1282132627);
	}

	public static final int getTileHeight(int x, int y, int plane) {
		// With no collision data loaded there are no heightmaps to read, so every position reads
		// as height 0.
		if (worldMap.getRenderer((byte) -1) == null) {
			return 0;
		}
		// Coordinates are in fine units, 512 per tile, so x = 1300 falls on tile 2; positions off
		// the map give height 0.
		int tileX = x >> 9;
		int tileY = y >> 9;
		if (tileX >= 0 && tileY >= 0 && tileX <= worldMap.getWidthTiles((byte) -20) - 1 && tileY <= worldMap.getHeightTiles(1583222407) - 1) {
			int level = plane;
			// tiles flagged 2 on level 1 take their height from the level above
			if (level < 3 && (worldMap.getTileFlagMap(420512175).tileFlags[1][tileX][tileY] & 2) != 0) {
				level++;
			}
			return worldMap.getRenderer((byte) -1).heights[level].getHeight(x, y, (short) 18037);
		}
		return 0;
	}

	public static final void clearSceneState(boolean skipCaches) {
		// With skipCaches true, only the sprite flush and zone reset below run.
		if (!skipCaches) {
			LoginManager.loginConnection.unlinkEntry(2086158746);
			ClientStateController.definitionCache.clearCache(-1817342390);
			ScriptUtil.cache.clearAll((byte) 30);
			worldMap.getCollision(691905039).resetCaches(2125177532);
			AnimationLoader.npcTypes.resetCaches(1437315871);
			ArchiveCache.sharedPool.clearAllCaches((byte) -105);
			AnimationFrame.sequenceLoader.clearCachesTimed((byte) -31);
			CollisionMath.definitionLoader.clearCaches(-1168024422);
			SortOrder.regionObject.clearCache((byte) 0);
			ClientStateController.varStoreB.clearCacheAlt(-2088123254);
			ClientStateController.varStoreC.clearCache(2078030085);
			ClientStateController.varStoreD.clearCache(1936828083);
			ClientStateController.varStoreE.clearCache(1420517363);
			ClientStateController.actorAnimationSetLoader.resetCache(-275563530);
			ClientStateController.locModelDefLoader.clearCachesWithFlag(1791972294);
			CameraOffsetHolder.objectDefinitions.clearCaches(-671851348);
			ClientStateController.paramEntryLoader.clearCacheWithArg(-893711048);
			ClientStateController.configBlockCache.resetCache((byte) -109);
			ClientStateController.settingsLoader.clearPendingSettings(-279678290);
			AbstractStreamDecoder.cache.clear((short) 20646);
			ClientStateController.modelCacheLoader.clearAllCaches(-1285289844);
			ObjectModelCache.manager.resetCaches(-1984659078);
			ActorBase.headbarDefinitions.trimCaches(-1808704051);
			SoundMixer.clearSharedLocks(-245687885);
			ClientPlane.flushCaches(1530593865);
			ScriptHandlers.audioMixerState.clearCache(1724809618);
			CacheFlag.flushStream(1994738022);
			// Byte arrays are dropped only outside the VALUE_4 flag state, and loadedCount is
			// zeroed with them so it matches the emptied array.
			if (ConditionPair.flagEnum != FlagEnum.VALUE_4) {
				for (int i = 0; i < ComponentDecoder.data.length; i++) {
					ComponentDecoder.data[i] = null;
				}
				loadedCount = 0;
			}
			worldMap.getAnimator(-393833834).clearCaches(-911972358);
			DefaultCameraController.clearCache((short) 256);
			CameraResetter.flushSyncBuffer(1257847267);
			UrlCodec.clearCachedState((byte) 1);
			StateCache.clear((byte) 0);
			HitBuffer.hitCache.reset(1873171846);
			menuCache.reset(1873171846);
			interfaceCache.reset(1873171846);
			Timers.timerCache.reset(1873171846);
			spriteCache.reset(1873171846);
		}
		// Runs whether or not caches were cleared.
		OpcodeType.flushCache((byte) 40);
		LocModelDef.clearCache(278728582);
	}

	static final void startLoginFlow() {
		// gameState is stored encoded; the multiplier decodes it
		if (!LocEntry.isWallShape(-990390625 * gameState, (byte) 8) && !SkillLevelTracker.isSpecialSkillType(gameState * -990390625, 1080250574)) {
			// The status is taken into ProfileStore.status before the connection is reset.
			ProfileStore.status = gameConnection.takeStatus((byte) 44);
			gameConnection.resetQueue(-243939271);
			// When the state is neither a membership type nor a loading state, the client moves to
			// state 16 instead of reconnecting.
			ConnectionBase.setGameState(16, 1536348837);
		} else {
			ClientReset.reconnect(false, 521116357);
		}
	}

    /**
     * Sends a request built from currentProduct.host over the ping loop. currentProduct starts as null
     * and must be set before this is called.
     */
    public static void sendAccountTicket()
    {
        AccessFile request = AwtKeyboard.openPreferenceFile("2", currentProduct.name, true, -731235374);

        PingState.current.saveState(request, 1615958943);
    }

    /**
     * Returns at once for an invalid configuration. A factory that is not ready is dispatched
     * instead of drawing, while a null factory draws directly.
     */
    final static void openWidget(LinkedNodeWithPosition factory, int configuration, int x, int y, int width, int height, int left, int top, int right, int bottom)
    {
        if (!EventDispatcher.ensureLoaded(configuration, null, (byte) -2))
        {
            return;
        } else if (null != factory && !factory.isRemovable(1411843974))
        {
            TypeConstant.unregisterIfEmpty(factory, true, false, -1837708758);
        } else
        {
            FrameSet component = PackedBitsChange.scriptContexts[configuration];

            drawWidgetTree(component, component.getActiveFramesB((byte) 87), -1, x, y, width, height, left, top, right, bottom);

        }
    }

    /**
     * The flag goes back to its first sprite before the change is marked.
     */
    final static void setViewportOffset(int x, int y)
    {
        MinimapRenderer.flagX = x * -32269325;
        MinimapRenderer.flagY = y * 1619147927;
        MinimapRenderer.flagAltSprite = false;
        MarkupText.resetTimer(-715172991);
    }

    /**
     * Applies the volume option with the label in the current language.
     */
    public static void updateLayout(int volume, boolean muted)
    {
        TabBar.setOption(volume, LocalizedText.VOLUME_LABEL.get(TextUtil.language, -1273254689), muted, 760266038);
    }

	/**
	 * Refreshes the minimap for the local plane first, then resyncs only when currentLevel differs
	 * from expectedWorld.
	 */
	static final void syncWorld() {
		SlotKind.refreshSelection(LinkList.dataFile, (byte) 31);
		if (currentLevel * -571219077 != expectedWorld * -170200975) {
			NamedItemTable.updateViewMode(147650003);
		}

	}

	/**
	 * Refreshes present players from playerIndices, npcs whose key is found in npcList, and only
	 * when scenePhase reads 3, every loaded EntityArray entry. Null players and missing keys are
	 * skipped.
	 */
	static final void refreshNpcsAndObjects() {
		int[] localIndices = MobSyncDecoder.highPriorityIndices;

		int index;
		Player player;
		for (index = 0; index < MobSyncDecoder.highPriorityCount * -1022106177; index++) {
			player = players[localIndices[index]];
			if (null != player) {
				player.decayOverheadText(1638072090);
			}
		}

		for (index = 0; index < -640536251 * npcIndexCount; index++) {
			long key = npcIndices[index];
			ObjectNode node = (ObjectNode) npcList.takeByKey(key);
			if (node != null) {
				((ActorBase) node.value).decayOverheadText(1638072090);
			}
		}

		if (3 == scenePhase * -940094867) {
			for (index = 0; index < ScenePreloader.sequenceModels.length; index++) {
				SpotAnimation renderable = ScenePreloader.sequenceModels[index];
				if (renderable.initialized) {
					renderable.getActiveEntity((short) 294).decayOverheadText(1638072090);
				}
			}
		}

	}

	/**
	 * The packet is built with this stream's cipher and queued on that same stream.
	 */
	static void sendPendingIndex() {
		OutgoingPacketQueue stream = SceneMarkers.getActiveInterfaceSet(-1938950811);
		OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type46, stream.cipher, 723769593);
		packet.buffer.writeInt(interfaceUpdateCount * -1469450421, (byte) -18);
		stream.pushSegment(packet, 1241291590);
	}

	// Builds the cached list of usable screen modes: at least 800x600, one entry per resolution
	// (the highest bit depth wins), limited by the current window mode, sorted by pixel count.
	public static CoordBox[] getDisplayModes() {
		// Built once. An empty result is still a non-null array, so nothing is rebuilt until
		// cachedEntries is cleared, even if the window mode changes.
		if (null == DimensionsLoader.cachedResolutions) {
			CoordBox[] candidates = EntityMatcher.decodeEntries(CacheFileHolder.fullScreenController, (byte) 83);
			CoordBox[] filtered = new CoordBox[candidates.length];
			int count = 0;
			int mode = ClientState.settings.social.getValue((byte) 15);

			for (int index = 0; index < candidates.length; index++) {
				CoordBox entry = candidates[index];
				// A depth of 0 or less passes, as does 24 or more. Window mode 2 allows nothing
				// above 800x600, so only exactly 800x600 survives. Mode 1 caps at 1024x768.
				if ((entry.originY * 1869280135 <= 0 || 1869280135 * entry.originY >= 24) && entry.originZ * -923075615 >= 800
						&& -2038264259 * entry.originX >= 600
						&& (2 != mode || -923075615 * entry.originZ <= 800 && entry.originX * -2038264259 <= 600)
						&& (1 != mode || entry.originZ * -923075615 <= 1024 && entry.originX * -2038264259 <= 768)) {
					int j = 0;

					// Linear search of the modes kept so far. On a width and height match the
					// entry with the higher depth wins, and on equal depth the first one stays.
					while (true) {
						if (j >= count) {
							filtered[count] = entry;
							++count;
							break;
						}

						CoordBox other = filtered[j];
						if (entry.originZ * -923075615 == other.originZ * -923075615 && -2038264259 * entry.originX == -2038264259 * other.originX) {
							if (entry.originY * 1869280135 > 1869280135 * other.originY) {
								filtered[j] = entry;
							}
							break;
						}

						j++;
					}
				}
			}

			DimensionsLoader.cachedResolutions = new CoordBox[count];
			System.arraycopy(filtered, 0, DimensionsLoader.cachedResolutions, 0, count);
			int[] sortKeys = new int[DimensionsLoader.cachedResolutions.length];

			for (int index = 0; index < DimensionsLoader.cachedResolutions.length; index++) {
				CoordBox entry = DimensionsLoader.cachedResolutions[index];
				// The sort key is the pixel count, so 800x600 gives 480000 and 1024x768 gives
				// 786432.
				sortKeys[index] = -2038264259 * entry.originX * (entry.originZ * -923075615);
			}

			WeakIdentityMap.sortPairs(sortKeys, DimensionsLoader.cachedResolutions, (byte) -58);
		}

		return DimensionsLoader.cachedResolutions;
	}

	@Override
	final void initGameLoop(int crc) {
		try {
			Frame frame = new Frame(" ");
			frame.pack();
			frame.dispose();
			AbstractRegionObject.objectDef = new ObjectDef();
			Bootstrap.init(-1395453349);
			// Sizes and counts pair by index, so 20-byte buffers get 1000 and 153600-byte buffers
			// get 10. Both arrays must stay the same length.
			ByteBufferPool.configure(new int[] { 20, 260, 2048, 5120, 10240, 75000, 100000, 153600 }, new int[] { 1000, 100, 1000, 250, 500, 100, 100, 10 });
			Vector3.initPool(100);
			Quaternion.initPool(10);
			LoginController.processInput(100, (byte) 0);
			Pivot.resetArrays(100, (byte) 31);
			if (ConditionPair.flagEnum != FlagEnum.VALUE_4) {
				ComponentDecoder.data = new byte[50][];
			}

			ClientState.settings = ClientStateSync.loadArchive();
			if (ClientState.settings.lodges.getValue((byte) 16) == 1) {
				ActorRegistry.enabled = false;
			}

			// 3 sets safe mode and 4 sets low memory. Each resets startupMode to 0, so the flag is
			// not read as set again. Other values change nothing.
			switch (ClientState.settings.titles.getValueFor((byte) -11)) {
				case 3:
					startupSafeMode = true;
					ClientState.settings.readPacketData(ClientState.settings.titles, 0, (byte) 14);
					LocationHelper.queueRequest(CallbackSource.safeMode, (byte) -91);
					break;
				case 4:
					lowMemory = true;
					ClientState.settings.readPacketData(ClientState.settings.titles, 0, (byte) 14);
					LocationHelper.queueRequest(CallbackSource.lowMemory, (byte) -20);
			}

			// Live uses the codebase host and keeps its ports. The test group also derives port
			// and altPort from the server id. Local points the game, aux and file servers at
			// localHost.
			if (ConditionPair.flagEnum == FlagEnum.VALUE_4) {
				SortedEntryList.fallbackTarget.host = CameraState.applet.getCodeBase().getHost();
			} else if (ConditionPair.flagEnum.containsFlag(ScriptOps3.second, -1709626809)) {
				SortedEntryList.fallbackTarget.host = CameraState.applet.getCodeBase().getHost();
				SortedEntryList.fallbackTarget.secondaryPort = SortedEntryList.fallbackTarget.worldId * 1509940959 - 2034982080;
				SortedEntryList.fallbackTarget.primaryPort = -1938136131 * SortedEntryList.fallbackTarget.worldId + 2043916848;
			} else if (ConditionPair.flagEnum == FlagEnum.VALUE_0) {
				SortedEntryList.fallbackTarget.host = MarkupText.localHost;
				VectorPhysics2.socketConnection.host = MarkupText.localHost;
				SortedEntryList.defaultTarget.host = MarkupText.localHost;
				SortedEntryList.fallbackTarget.secondaryPort = -2034982080 + SortedEntryList.fallbackTarget.worldId * 1509940959;
				SortedEntryList.fallbackTarget.primaryPort = -1938136131 * SortedEntryList.fallbackTarget.worldId + 2043916848;
			}

			resetConnectionPorts();
			SortedEntryList.lastTarget = SortedEntryList.fallbackTarget;
			ScriptFlags.requestQueue = new AsyncRequestQueue();
			DefinitionHolder.items = new ItemDefinitions();
			remoteLoader = new ResourceFetcher(SortedEntryList.defaultTarget.host, SortedEntryList.defaultTarget.getPortForIndex(722966011), -630495941 * currentProduct.id);
			if (Product.MAIN == currentProduct) {
				debugFlag = false;
			}

			// One 256-entry array is shared by four definition types, so a write through any of
			// them is seen by all.
			short[] palette = new short[256];
			Widget.recolorPalette = palette;
			LocDefinitionLoader.shortArray = palette;
			LocationDefinition.colorLookup = palette;
			AudioResampler.sharedBuffer = palette;

			// If the clipboard cannot be obtained the failure is ignored and clipboard stays
			// unset.
			try {
				Windows1252Codec.clipboard = getActiveContainer().getToolkit().getSystemClipboard();
			} catch (Exception ignored) {
			}

			InputHandler.keyboard = InputHandler.create(ClientDisplay.canvas);
			ClientStateSync.sessionHandle = DialogState.createSoundPlayer(ClientDisplay.canvas, true, 950140132);
			if (null != dataFile) {
				ArchiveSlots.masterIndex = new DiskCacheIndex(255, dataFile, index255File, 2000000);
			}

			SceneLoader.renderer = new DefaultCameraController(cameraTargetResolver);

			// Soft limits are 99999 per axis and hard limits are infinite. On EmptyException
			// the setters that already ran keep their effect.
			try {
				SceneLoader.renderer.setCameraMode(ToggleState.ON, -2089809310);
				SceneLoader.renderer.createController(CameraControllerType.DEFAULT, false, -1398766828);
				SceneLoader.renderer.createRenderer(ScreenMode2.WINDOWED, false, 1179357158);
				SceneLoader.renderer.createController(CameraControllerType.DEFAULT, false, -1967839165);
				SceneLoader.renderer.setLookOffset(Vector3.obtainFromComponents(99999.0F, 99999.0F, 99999.0F), -1099120114);
				SceneLoader.renderer.setMaxPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), 1510356366);
				SceneLoader.renderer.setPositionOffset(Vector3.obtainFromComponents(99999.0F, 99999.0F, 99999.0F), 985896755);
				SceneLoader.renderer.setMinPosition(Vector3.obtainFromComponents(Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY, Float.POSITIVE_INFINITY), (byte) 60);
			} catch (EmptyException ex) {
			}

			ConfigLookup.load(CameraState.applet, ClientReset.settings, -883341095);
			// The overlay is turned on for every connection state except live and alternate.
			if (ConditionPair.flagEnum != FlagEnum.VALUE_4 && ConditionPair.flagEnum != FlagEnum.VALUE_0) {
				showDebugOverlay = true;
			}

			statusText = LocalizedText.DEFAULT_WALK_TEXT.get(TextUtil.language, 1799045672);
			GroupEntryCache.cacheInstance = new RequestWorker();
			// The cache store runs on its own thread from here on.
			new Thread(GroupEntryCache.cacheInstance).start();
			SpriteUpdateEncoder.componentUtil = new ComponentUtil();
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "client.as(" + ')');
		}

	}

	static final void updateCameraTargets() {
		int baseX = 256 + ActionKind.sceneX * -1115262464;
		int baseZ = -1240858112 * ActionKind.sharedTick + 256;
		int targetY = getTileHeight(baseX, baseZ, currentLevel * -571219077) - cameraHeightOffset * -880430523;
		int dxA;

		// A moveFactor of 100 or more snaps straight to the target. Below that, each axis moves
		// distance * moveFactor / 1000 + moveStep per call, so distance 1000, factor 50 and step 2
		// move 52, never past the target.
		if (cameraMoveSpeed * -2020907897 >= 100) {
			cameraPosX = -1743624448 + ActionKind.sceneX * 1696325120;
			ScriptHandler.counter = -554475008 * ActionKind.sharedTick - 318459648;
			RegionBounds.cachedValue = (getTileHeight(cameraPosX * 1939794263, ScriptHandler.counter * -2054503343, currentLevel * -571219077) - cameraHeightOffset * -880430523) * 1136654461;
		} else {
			if (cameraPosX * 1939794263 < baseX) {
				cameraPosX += 1972900455 * ((baseX - cameraPosX * 1939794263) * (-2020907897 * cameraMoveSpeed) / 1000 + 24517429 * SpotAnimationManager.activeCount);
				if (1939794263 * cameraPosX > baseX) {
					cameraPosX = baseX * 1972900455;
				}
			}

			if (cameraPosX * 1939794263 > baseX) {
				cameraPosX -= 1972900455 * (-2020907897 * cameraMoveSpeed * (1939794263 * cameraPosX - baseX) / 1000 + 24517429 * SpotAnimationManager.activeCount);
				if (cameraPosX * 1939794263 < baseX) {
					cameraPosX = baseX * 1972900455;
				}
			}

			if (RegionBounds.cachedValue * 2138259669 < targetY) {
				RegionBounds.cachedValue += ((targetY - 2138259669 * RegionBounds.cachedValue) * (cameraMoveSpeed * -2020907897) / 1000 + SpotAnimationManager.activeCount * 24517429) * 1136654461;
				if (2138259669 * RegionBounds.cachedValue > targetY) {
					RegionBounds.cachedValue = targetY * 1136654461;
				}
			}

			if (2138259669 * RegionBounds.cachedValue > targetY) {
				RegionBounds.cachedValue -= 1136654461 * (SpotAnimationManager.activeCount * 24517429 + -2020907897 * cameraMoveSpeed * (2138259669 * RegionBounds.cachedValue - targetY) / 1000);
				if (2138259669 * RegionBounds.cachedValue < targetY) {
					RegionBounds.cachedValue = 1136654461 * targetY;
				}
			}

			if (ScriptHandler.counter * -2054503343 < baseZ) {
				ScriptHandler.counter += (-2020907897 * cameraMoveSpeed * (baseZ - -2054503343 * ScriptHandler.counter) / 1000 + 24517429 * SpotAnimationManager.activeCount) * 1911358641;
				if (-2054503343 * ScriptHandler.counter > baseZ) {
					ScriptHandler.counter = baseZ * 1911358641;
				}
			}

			if (-2054503343 * ScriptHandler.counter > baseZ) {
				ScriptHandler.counter -= (-2020907897 * cameraMoveSpeed * (-2054503343 * ScriptHandler.counter - baseZ) / 1000 + 24517429 * SpotAnimationManager.activeCount) * 1911358641;
				if (-2054503343 * ScriptHandler.counter < baseZ) {
					ScriptHandler.counter = baseZ * 1911358641;
				}
			}
		}

		int altX = 256 + -2037837312 * cameraLookX;
		int altZ = 256 + cameraLookY * -1948560896;
		int altY = getTileHeight(altX, altZ, -571219077 * currentLevel) - OutgoingPacketType.instanceCount * 153895051;
		dxA = altX - 1939794263 * cameraPosX;
		int dyA = altY - 2138259669 * RegionBounds.cachedValue;
		int dzA = altZ - -2054503343 * ScriptHandler.counter;
		// Pitch is held within 1024..3072, which is 22.5 to 67.5 degrees at 16384 units per turn.
		int pitch = (int) (Math.atan2(dyA, (int) Math.sqrt(dxA * dxA + dzA * dzA)) * 2607.5945876176133) & 16383;
		int yaw = (int) (Math.atan2(dxA, dzA) * -2607.5945876176133) & 16383;
		if (pitch < 1024) {
			pitch = 1024;
		}

		if (pitch > 3072) {
			pitch = 3072;
		}

		if (1470492405 * cameraPitchAngle < pitch) {
			// The gap is shifted down by 3 and the step shifted back up, so pitch moves in
			// multiples of 8. The clamp below stops it overshooting.
			cameraPitchAngle += -1876505251 * (cameraLookSpeed * -604848205 * (pitch - 1470492405 * cameraPitchAngle >> 3) / 1000 + cameraLookStep * -1077096665 << 3);
			if (cameraPitchAngle * 1470492405 > pitch) {
				cameraPitchAngle = pitch * -1876505251;
			}
		}

		if (cameraPitchAngle * 1470492405 > pitch) {
			cameraPitchAngle -= -1876505251 * ((cameraPitchAngle * 1470492405 - pitch >> 3) * (-604848205 * cameraLookSpeed) / 1000 + cameraLookStep * -1077096665 << 3);
			if (cameraPitchAngle * 1470492405 < pitch) {
				cameraPitchAngle = pitch * -1876505251;
			}
		}

		// Turn the shorter way round the 16384-unit circle.
		int yawDiff = yaw - 1738804155 * cameraYawAngle;
		if (yawDiff > 8192) {
			yawDiff -= 16384;
		}

		if (yawDiff < -8192) {
			yawDiff += 16384;
		}

		// With the arithmetic shift, gaps of 0..7 give 0 and no turn, while gaps of -1..-8 give
		// -1, so small negative gaps still turn.
		int yawHalf = yawDiff >> 3;
		if (yawHalf > 0) {
			cameraYawAngle += (-1077096665 * cameraLookStep + -604848205 * cameraLookSpeed * yawHalf / 1000 << 3) * 2014904691;
			// Yaw is wrapped back into 0..16383 after each step.
			cameraYawAngle = (1738804155 * cameraYawAngle & 16383) * 2014904691;
		}

		if (yawHalf < 0) {
			cameraYawAngle -= 2014904691 * (cameraLookSpeed * -604848205 * -yawHalf / 1000 + cameraLookStep * -1077096665 << 3);
			cameraYawAngle = (1738804155 * cameraYawAngle & 16383) * 2014904691;
		}

		int yawCheck = yaw - cameraYawAngle * 1738804155;
		if (yawCheck > 8192) {
			yawCheck -= 16384;
		}

		if (yawCheck < -8192) {
			yawCheck += 16384;
		}

		// Snap to the target when the step overshot it.
		if (yawCheck < 0 && yawHalf > 0 || yawCheck > 0 && yawHalf < 0) {
			cameraYawAngle = yaw * 2014904691;
		}

		// Cleared here because updateCameraSpline sets this offset.
		cameraRoll = 0;
	}

	/**
	 * Offsets from the map origin below 0 become 0, and offsets at or past the map edge are set to
	 * the map size.
	 */
	public static final void centerCamera(int x, int y) {
		TileCoord tile = worldMap.getPosition((byte) -58);
		int xInTile = x - tile.localX * 1288271395;
		if (xInTile < 0) {
			xInTile = 0;
		} else if (xInTile >= worldMap.getWidthTiles((byte) 30)) {
			xInTile = worldMap.getWidthTiles((byte) 40);
		}

		int yInTile = y - -1358567155 * tile.localY;
		if (yInTile < 0) {
			yInTile = 0;
		} else if (yInTile >= worldMap.getHeightTiles(-629283904)) {
			yInTile = worldMap.getHeightTiles(492223479);
		}

		ArchiveCache.resetCameraPosition((short) 2308);
		// The current camera x and z are saved before the new target replaces them.
		cameraFocusX = 1281561545 * cameraPosX;
		RangeUtils.rangeMax = 798306867 * ScriptHandler.counter;
		// Tiles are 512 units wide and 256 is the centre, so x = 10 gives 5376.
		cameraX = -1080419289 * (256 + (xInTile << 9));
		cameraY = ((yInTile << 9) + 256) * 1249960331;
		cameraModeSetting = 980034333;
		SceneRegion.sceneLevel = -1319426379;
		SceneRegion.targetX = -1347098327;
	}

	static final void drawPointer(boolean redraw) {
		TextRenderer.drawInterface(rootInterfaceId * 560603547, canvasPreferredWidth * 390643331, 1311449751 * canvasHeight, redraw, (byte) 29);
	}

	// Eases the camera position toward the focus point and turns it to look at the target.
	static final void updateCamera2() {
		int length = 256 + (-1115262464 * ActionKind.sceneX);
		int width = 256 + ((-1240858112) * ActionKind.sharedTick);
		int height = getTileHeight(length, width, (currentLevel) * -571219077) - (client.cameraHeightOffset * (-880430523));
		// At a smoothing rate of 100 or more, the camera position is set straight to the focus
		// point with no easing.
		if ((cameraMoveSpeed) * -2020907897 >= 100) {
			cameraPosX = (-1743624448 + (ActionKind.sceneX * 1696325120));
			ScriptHandler.counter = (-554475008 * ActionKind.sharedTick - 318459648);
			RegionBounds.cachedValue = (getTileHeight((cameraPosX) * 1939794263, (ScriptHandler.counter) * -2054503343, (currentLevel) * -571219077) - (client.cameraHeightOffset * (-880430523))) * 1136654461;
		} else {
			// Each axis moves rate/1000 of the remaining distance plus smoothingBoost, then is
			// clamped so it never passes the target. After the clamp, the opposite test on the
			// same axis finds them equal and does nothing.
			if ((cameraPosX) * 1939794263 < length) {
				cameraPosX += 1972900455 * (((length - (cameraPosX) * 1939794263) * ((client.cameraMoveSpeed) * (-2020907897))) / 1000 + (SpotAnimationManager.activeCount * 24517429));
				if ((cameraPosX) * 1939794263 > length) {
					cameraPosX = length * 1972900455;
				}
			}
			if ((cameraPosX) * 1939794263 > length) {
				cameraPosX -= 1972900455 * (((client.cameraMoveSpeed) * (-2020907897) * ((cameraPosX) * 1939794263 - length)) / 1000 + (SpotAnimationManager.activeCount * 24517429));
				if ((cameraPosX) * 1939794263 < length) {
					cameraPosX = length * 1972900455;
				}
			}
			if ((RegionBounds.cachedValue) * 2138259669 < height) {
				RegionBounds.cachedValue += 1136654461 * (((height - (RegionBounds.cachedValue) * 2138259669) * ((client.cameraMoveSpeed) * (-2020907897))) / 1000 + (SpotAnimationManager.activeCount * 24517429));
				if ((RegionBounds.cachedValue) * 2138259669 > height) {
					RegionBounds.cachedValue = height * 1136654461;
				}
			}
			if ((RegionBounds.cachedValue) * 2138259669 > height) {
				RegionBounds.cachedValue -= 1136654461 * (SpotAnimationManager.activeCount * 24517429 + (client.cameraMoveSpeed) * (-2020907897) * ((RegionBounds.cachedValue) * 2138259669 - height) / 1000);
				if ((RegionBounds.cachedValue) * 2138259669 < height) {
					RegionBounds.cachedValue = height * 1136654461;
				}
			}
			if ((ScriptHandler.counter) * (-2054503343) < width) {
				ScriptHandler.counter += 1911358641 * (((client.cameraMoveSpeed) * (-2020907897) * (width - (ScriptHandler.counter) * -2054503343)) / 1000 + (SpotAnimationManager.activeCount * 24517429));
				if ((ScriptHandler.counter) * (-2054503343) > width) {
					ScriptHandler.counter = width * 1911358641;
				}
			}
			if ((ScriptHandler.counter) * (-2054503343) > width) {
				ScriptHandler.counter -= 1911358641
						* ((client.cameraMoveSpeed) * (-2020907897) * ((ScriptHandler.counter) * -2054503343 - width) / 1000 + SpotAnimationManager.activeCount * 24517429);
				if ((ScriptHandler.counter) * (-2054503343) < width) {
					ScriptHandler.counter = width * 1911358641;
				}
			}
		}
		int e = 256 + (-2037837312 * cameraLookX);
		int excessState = 256 + (cameraLookY * (-1948560896));
		int y = getTileHeight(e, excessState, (-571219077) * (client.currentLevel)) - (OutgoingPacketType.instanceCount) * 153895051;
		int g = e - ((cameraPosX) * 1939794263);
		int h = y - (RegionBounds.cachedValue) * 2138259669;
		int i = excessState - (ScriptHandler.counter) * -2054503343;
		// 2607.5945876176133 is 16384 / (2π), turning radians into the 16384-unit circle that the
		// 0x3fff mask keeps. Pitch comes from the height difference over the horizontal distance.
		int current = 0x3fff & (int) (Math.atan2(h, (int) Math.sqrt(g * g + i * i)) * 2607.5945876176133);
		int targetYaw = 0x3fff & (int) (2607.5945876176133 * (-Math.atan2(g, i)));
		// Pitch is held between 1024 and 3072, which is 22.5 to 67.5 degrees on the 16384-unit
		// circle.
		if (current < 1024)
			current = 1024;
		if (current > 3072)
			current = 3072;
		// The whole sum is shifted left 3, so pitch moves in multiples of 8. The clamp after each
		// move stops it passing the target.
		if (1470492405 * cameraPitchAngle < current) {
			cameraPitchAngle += -1876505251
					* (client.cameraLookStep * (-1077096665) + client.cameraLookSpeed * (-604848205) * (current - (cameraPitchAngle * 1470492405) >> 3) / 1000 << 3);
			if (cameraPitchAngle * 1470492405 > current)
				cameraPitchAngle = current * -1876505251;
		}
		if (1470492405 * cameraPitchAngle > current) {
			cameraPitchAngle -= -1876505251
					* (client.cameraLookStep * (-1077096665) + (client.cameraLookSpeed) * (-604848205) * ((cameraPitchAngle) * 1470492405 - current >> 3) / 1000 << 3);
			if (1470492405 * cameraPitchAngle < current)
				cameraPitchAngle = current * -1876505251;
		}
		// Shortest signed turn toward the target, in a 16384-unit circle
		int delta = targetYaw - 1738804155 * cameraYawAngle;
		if (delta > 8192)
			delta -= 16384;
		if (delta < -8192)
			delta += 16384;
		// The shift rounds toward minus infinity, so a delta of 1..7 gives step 0 and no turn,
		// while -1..-7 gives step -1.
		int step = delta >> 3;
		if (step > 0) {
			cameraYawAngle += 2014904691
					* (client.cameraLookStep * (-1077096665) + (client.cameraLookSpeed) * (-604848205) * step / 1000 << 3);
			// Masking with 16383 wraps the yaw back into 0..16383 after the add or subtract.
			cameraYawAngle = (1738804155 * cameraYawAngle & 16383) * 2014904691;
		}
		if (step < 0) {
			cameraYawAngle -= 2014904691
					* (client.cameraLookStep * (-1077096665) + client.cameraLookSpeed * (-604848205) * -step / 1000 << 3);
			cameraYawAngle = (16383 & 1738804155 * cameraYawAngle) * 2014904691;
		}
		int remaining = targetYaw - (1738804155 * cameraYawAngle);
		if (remaining > 8192)
			remaining -= 16384;
		if (remaining < -8192)
			remaining += 16384;
		// Snap to the target when the turn overshot it
		if (remaining < 0 && step > 0 || remaining > 0 && step < 0)
			cameraYawAngle = targetYaw * 2014904691;
		cameraRoll = 0;
	}

	// Eases the camera from its current pose toward the base pose over 100 ticks.
	static final void interpolateCamera(int frames) {
		int start = frameCounter - -1046997881 * cameraStartTick;
		// From 100 ticks after cameraStartTick the transition is over, and only the
		// end-of-transition fields are set.
		if (start >= 100) {
			cameraModeSetting = 1913993785 * ColorProgressOverlay.getPaddingSize(481238921);
			SceneRegion.sceneLevel = -1319426379;
			SceneRegion.targetX = -1347098327;
		} else {
			// This is a cubic ease over 100 ticks. Start 0 gives 0, start 50 gives 1 -
			// 125000/1000000 = 0.875, and start 100 would give 1. Each blend below is pivot +
			// (value - pivot) * tfrac, so tfrac 0 yields the pivot.
			float tfrac = 1.0F - ((100 - start) * (100 - start) * (100 - start)) / 1000000.0F;
			int yawOffset;
			if (ColorProgressOverlay.getPaddingSize(1445444284) == 6) {
				PackedCoord focusCoord = SceneLoader.renderer.getControllerAlt(765278332).getLightAt(0xff00ff);
				TileCoord tilecoord = worldMap.getPosition((byte) -68);
				cameraPitchAngle = (0x3fff & (int) (2607.5945876176133 * SceneLoader.renderer.getPitch(2096776495))) * -1876505251;
				cameraYawAngle = (0x3fff & (int) (-2607.5945876176133 * SceneLoader.renderer.getYaw((byte) 21))) * 2014904691;
				cameraRoll = 0;
				float fov = SceneLoader.renderer.getPitchMin((short) 24329);
				// A 90-degree fov gives tan 45° = 1, so the result is a quarter of the scaled
				// cameraPanLimit.
				int angle = (int) (cameraPanLimit * 989759179 / (4.0 * Math.tan(fov / 2.0F)));
				cameraTargetY = (int) ((1446288757 * cameraCenterX) + ((angle - (1446288757 * cameraCenterX)) * tfrac)) * 581925015;
				cameraPosX = (int) (((-1737228039) * focusCoord.coordX - tilecoord.localX * (-1830009344) - ToggleMode.globalValue * (-957737193)) * tfrac
						+ -957737193 * ToggleMode.globalValue) * 1972900455;
				RegionBounds.cachedValue = (int) ((-(-1085373881 * focusCoord.coordY) - -382512747 * FetchedResource.activeLoads) * tfrac + -382512747 * FetchedResource.activeLoads) * 1136654461;
				ScriptHandler.counter = (int) ((-871806723 * focusCoord.coordZ - tilecoord.localY * 198318592 - client.cameraPivotY * (-1246719433)) * tfrac
						+ -1246719433 * cameraPivotY) * 1911358641;
				// yawOffset is wrapped into -8192..8192 so the yaw blend takes the shorter way round. The
				// result is masked back into 0..16383 after blending.
				yawOffset = 1738804155 * cameraYawAngle - client.cameraRestYaw * -2133118831 & 0x3fff;
				if (yawOffset > 8192)
					yawOffset -= 16384;
				else if (yawOffset < -8192)
					yawOffset += 16384;
			} else {
				int height = (int) cameraHeight;
				// Camera height is raised to at least minCameraHeight >> 8, and to shakeAmplitude[4] +
				// 128 while shakeActive[4] is set.
				if ((minCameraHeight * -583717465 >> 8) > height)
					height = minCameraHeight * -583717465 >> 8;
				if (shakeActive[4] && 128 + shakeAmplitude[4] > height)
					height = shakeAmplitude[4] + 128;
				int yaw = 0x3fff & angleBase * 1066945673 + (int) cameraOrbit;

				Vector3 pos = ComponentLoader.localPlayer.getTransform().translation;
				// The distance argument is (600 + 3 * (height >> 3)) << 2, since + binds tighter
				// than <<. For example, height 800 gives (600 + 300) << 2 = 3600.
				RenderHelper.setCameraFocus(cameraFocusX * 20800543,
						-353081995 * cameraOffsetX
								+ getTileHeight((int) pos.x, (int) pos.z, (currentLevel) * -571219077),
						-1615391893 * RangeUtils.rangeMax, height, yaw, 600 + (height >> 3) * 3 << 2, frames, -1892347679);

				cameraPosX = (int) ((cameraPosX * 1939794263 - -957737193 * ToggleMode.globalValue) * tfrac + -957737193 * ToggleMode.globalValue)
						* 1972900455;
				RegionBounds.cachedValue = (int) ((RegionBounds.cachedValue * 2138259669 - -382512747 * FetchedResource.activeLoads) * tfrac + -382512747 * FetchedResource.activeLoads) * 1136654461;
				ScriptHandler.counter = (int) ((-2054503343 * ScriptHandler.counter - -1246719433 * cameraPivotY) * tfrac + -1246719433 * cameraPivotY) * 1911358641;
				cameraPitchAngle = (int) ((cameraPitchAngle * 1470492405 - -1434057165 * cameraRestPitch) * tfrac + -1434057165 * cameraRestPitch) * -1876505251;
				yawOffset = cameraYawAngle * 1738804155 - -2133118831 * client.cameraRestYaw;
				if (yawOffset > 8192)
					yawOffset -= 16384;
				else if (yawOffset < -8192)
					yawOffset += 16384;
			}
			cameraYawAngle = (int) ((yawOffset * tfrac + client.cameraRestYaw * -2133118831)) * 2014904691;
			cameraYawAngle = (cameraYawAngle * 1738804155 & 16383) * 2014904691;
			cameraTargetY = (int) ((cameraTargetY * 1465616167 - cameraCenterX * 1446288757) * tfrac + cameraCenterX * 1446288757) * 581925015;
		}
	}

	/**
	 * Eases the smoothed camera point toward the local player plus drift, scaled by elapsed time,
	 * then advances orbit and height.
	 */
	static final void moveCameraTowardTarget(long elapsedMs) {
		Vector3 pos = ComponentLoader.localPlayer.getTransform().translation;

		int targetX = (int) pos.x + (-1632336959 * cameraDriftX);
		int targetY = (int) pos.z + 1033801169 * cameraDriftY;
		// Jump straight to the target when it is too far away
		if (cameraFocusX * 20800543 - targetX < -2000 || cameraFocusX * 20800543 - targetX > 2000
				|| (-1615391893 * RangeUtils.rangeMax - targetY < -2000 || (-1615391893 * RangeUtils.rangeMax - targetY > 2000))) {
			cameraFocusX = targetX * 1335433183;
			RangeUtils.rangeMax = 925335875 * targetY;
		}
		if (targetX != 20800543 * cameraFocusX) {
			int xDiff = targetX - (20800543 * cameraFocusX);
			// The step is diff * elapsedMs / 320; for example, a diff of 640 over 20 ms moves 40.
			// From 320 ms on, the target is reached in one call. The step is clamped to the diff
			// and is at least 1 unit, so the point always arrives and never overshoots.
			int step = (int) (xDiff * elapsedMs / 320L);
			if (xDiff > 0) {
				if (0 == step)
					step = 1;
				else if (step > xDiff)
					step = xDiff;
			} else if (0 == step)
				step = -1;
			else if (step < xDiff)
				step = xDiff;
			cameraFocusX += 1335433183 * step;

		}
		if (RangeUtils.rangeMax * -1615391893 != targetY) {
			int yDiff = targetY - RangeUtils.rangeMax * -1615391893;
			int step = (int) (elapsedMs * yDiff / 320L);
			if (yDiff > 0) {
				if (step == 0)
					step = 1;
				else if (step > yDiff)
					step = yDiff;
			} else if (0 == step)
				step = -1;
			else if (step < yDiff)
				step = yDiff;
			RangeUtils.rangeMax += step * 925335875;
		}
		// cameraPitch and cameraVelocityX are rates per 6 ms of elapsed time.
		cameraOrbit += cameraPitch * elapsedMs / 6.0F;
		cameraHeight += elapsedMs * cameraVelocityX / 6.0F;
		adjustCameraHeight();
	}

	public static final void beginZoomOut() {
		if (skipDampingX) {
		} else {
			// Moves cameraVelocityX halfway toward -12; for example, 0 becomes -6. This happens
			// only once while skipDampingX stays set. cameraVelocityX drives cameraHeight in
			// moveCameraTowardTarget.
			cameraVelocityX += (-12.0F - cameraVelocityX) / 2.0F;
			cameraDirty = true;
			skipDampingX = true;
		}
	}

	public static final void beginZoomIn() {
		if (easeDone) {
		} else {
			// Moves cameraPitch halfway toward 24; for example, 0 becomes 12. This happens only
			// once while easeDone stays set. cameraPitch drives cameraOrbit in
			// moveCameraTowardTarget.
			cameraPitch += (24.0F - cameraPitch) / 2.0F;
			cameraDirty = true;
			easeDone = true;
		}
	}

	/**
	 * Same result as isPausedAlt.
	 */
	static boolean isPaused() {
		return paused;
	}

	/**
	 * Clamps cameraHeight to 1031..3042 and wraps cameraOrbit into 0..16384. It then eases
	 * minCameraHeight toward a value based on how far the ground around the cursor lies below the
	 * cursor height.
	 */
	static final void adjustCameraHeight() {
		if (cameraHeight < 1031.0F) {
			cameraHeight = 1031.0F;
		}
		if (cameraHeight > 3042.0F) {
			cameraHeight = 3042.0F;
		}
		while (cameraOrbit >= 16384.0F) {
			cameraOrbit -= 16384.0F;
		}
		while (cameraOrbit < 0.0F) {
			cameraOrbit += 16384.0F;
		}
		TileFlagMap collision = worldMap.getTileFlagMap(-757714965);
		SceneData flags = worldMap.getRenderer((byte) -1);
		int tileX = 20800543 * cameraFocusX >> 9;
		int tileY = RangeUtils.rangeMax * -1615391893 >> 9;
		int height = getTileHeight(20800543 * cameraFocusX, -1615391893 * RangeUtils.rangeMax, -571219077 * currentLevel);
		int maxDelta = 0;
		// Find the largest height difference in the 9x9 tiles around the point
		if (tileX > 3 && tileY > 3 && tileX < worldMap.getWidthTiles((byte) 81) - 4 && tileY < worldMap.getHeightTiles(-1535147456) - 4) {
			for (int dx = tileX - 4; dx <= 4 + tileX; dx++) {
				for (int dy = tileY - 4; dy <= tileY + 4; dy++) {
					int plane = -571219077 * currentLevel;
					// On a bridge tile the plane above is sampled.
					if (plane < 3 && collision.isBridgeTileChecked(dx, dy, (byte) -89)) {
						plane++;
					}
					int baseHeight = 0;
					byte[][] tiles = worldMap.getSceneLayer(plane, (byte) 2);
					if (null != tiles) {
						// The byte is multiplied by 32 (* 8 << 2), so 10 gives 320.
						baseHeight = (tiles[dx][dy] & 0xFF) * 8 << 2;
					}
					if (null != flags.heights && flags.heights[plane] != null) {
						int diff = height - (flags.heights[plane].getTileHeight(dx, dy, -1148301924) - baseHeight);
						if (diff > maxDelta) {
							maxDelta = diff;
						}
					}
				}
			}
		}
		// maxDelta 400 gives 100 * 1536 = 153600, which the lower clamp raises to 262144.
		int target = 1536 * (maxDelta >> 2);
		if (target > 786432) {
			target = 786432;
		}
		if (target < 262144) {
			target = 262144;
		}
		if (target > -583717465 * minCameraHeight) {
			// The value rises at 1/24 of the gap per call but falls at only 1/80. Integer division
			// means gaps under 24 or 80 produce no step, so it can stop short of the target.
			minCameraHeight += -1109874153 * ((target - -583717465 * minCameraHeight) / 24);
		} else if (target < minCameraHeight * -583717465) {
			minCameraHeight += -1109874153 * ((target - minCameraHeight * -583717465) / 80);
		}
	}

	/**
	 * Stores the target view for updateCameraTargets. With animate set and zoom at 100 or more, it
	 * places the camera there at once instead of easing.
	 */
	public static final void setCameraView(int sceneX, int sceneY, int height, int orbit, int zoom, boolean animate) {
		ActionKind.sceneX = sceneX * 789920521;
		ActionKind.sharedTick = -54658303 * sceneY;
		cameraHeightOffset = height * 52334733;
		SpotAnimationManager.activeCount = orbit * -839540963;
		cameraMoveSpeed = zoom * 740827447;
		// This reads the mode from before the call, because the mode is overwritten at the end.
		if (cameraModeSetting * 1415091209 == 6) {
			ArchiveCache.resetCameraPosition((short) 7575);
		}
		if (animate && -2020907897 * cameraMoveSpeed >= 100) {
			cameraPosX = 1696325120 * ActionKind.sceneX - 1743624448;
			ScriptHandler.counter = -318459648 + ActionKind.sharedTick * -554475008;
			RegionBounds.cachedValue = (getTileHeight(cameraPosX * 1939794263, -2054503343 * ScriptHandler.counter, -571219077 * currentLevel) - cameraHeightOffset * -880430523) * 1136654461;
		}
		// Every call ends by setting the mode, shared index and trigger count to fixed values,
		// whatever they were before.
		cameraModeSetting = 1913993785;
		SceneRegion.sceneLevel = -1319426379;
		SceneRegion.targetX = -1347098327;
	}

	public static final void setCameraAngles(int targetX, int targetY, int targetZ, int targetYaw, int scale) {
		cameraLookX = targetX * -1060408903;
		cameraLookY = -1779759463 * targetY;
		OutgoingPacketType.instanceCount = targetZ * -1189468381;
		cameraLookStep = targetYaw * 509718679;
		cameraLookSpeed = 73402235 * scale;
		// In stage 6 the camera position is reset before the new target is applied, so the angles
		// below are measured from the reset position.
		if (6 == 1415091209 * cameraModeSetting) {
			ArchiveCache.resetCameraPosition((short) 31140);
		}
		// Look-at angles are only worked out when scale is at least 100. Below that, only the
		// targets are stored and pitch and yaw keep their old values.
		if (cameraLookSpeed * -604848205 >= 100) {
			int pointX = -2037837312 * cameraLookX + 256;
			int pointY = 256 + cameraLookY * -1948560896;
			// The look-at height is the ground height at the target point minus the target Z, so a
			// positive Z raises the point above the terrain.
			int pointHeight = getTileHeight(pointX, pointY, currentLevel * -571219077) - 153895051 * OutgoingPacketType.instanceCount;
			int deltaX = pointX - cameraPosX * 1939794263;
			int deltaHeight = pointHeight - RegionBounds.cachedValue * 2138259669;
			int deltaY = pointY - -2054503343 * ScriptHandler.counter;
			int horizontalDistance = (int) Math.sqrt((double) (deltaX * deltaX + deltaY * deltaY));
			// atan2 gives radians, and 2607.5945876176133 is about 16384 / (2 * pi), so the 0x3fff
			// mask folds the angle into 0..16383 for a full turn. For example, a target 45 degrees
			// above the camera gives about 0.785 * 2607.59 = 2048. The yaw factor is negated, so
			// yaw runs the opposite way from atan2.
			cameraPitchAngle = ((int) (Math.atan2((double) deltaHeight, (double) horizontalDistance) * 2607.5945876176133) & 0x3fff) * -1876505251;
			cameraYawAngle = ((int) (Math.atan2((double) deltaX, (double) deltaY) * -2607.5945876176133) & 0x3fff) * 2014904691;
			cameraRoll = 0;
			// A pitch below 1024 or above 3072 is replaced by a fixed value, so a very steep
			// look-at never goes past those limits.
			if (cameraPitchAngle * 1470492405 < 1024) {
				cameraPitchAngle = -1690995712;
			}
			if (cameraPitchAngle * 1470492405 > 3072) {
				cameraPitchAngle = -778019840;
			}
		}
		// These stage and counter values are written on every call, including when the angle step
		// above was skipped.
		cameraModeSetting = 1913993785;
		SceneRegion.sceneLevel = -1319426379;
		SceneRegion.targetX = -1347098327;
	}

	static void writeSettingsCookie(String settings) {
		// The value is stored even when offline. Only the cookie write is skipped.
		partnerId = settings;
		if (RegionBounds.getDefaultSettings(332557916) == WindowMode.instanceC) {
			return;
		}
		try {
			String prefix = CameraState.applet.getParameter(CodeType.CODE_3.parameter);
			String domain = CameraState.applet.getParameter(CodeType.CODE_23.parameter);
			String baseCookie = prefix + "settings=" + settings + "; version=" + 1 + "; path=/; domain=" + domain;
			String cookie;
			// An empty settings string deletes the cookie: the expiry is set to the epoch and
			// Max-Age to 0.
			if (settings.length() == 0) {
				cookie = baseCookie + "; Expires=Thu, 01-Jan-1970 00:00:00 GMT; Max-Age=0";
			} else {
				// A non-empty value lives for 1095 days. Expires is in milliseconds (1095 * 86400
				// * 1000 added to now) and Max-Age in seconds (94,608,000).
				cookie = baseCookie + "; Expires=" + ScreenMode.formatTimestamp(Clock.currentTimeAdjusted() + 1000L * ((long) (24 * 60 * 60) * 1095L)) + "; Max-Age=" + 86400L * 1095L;
			}
			// The cookie is set by running script in the page. Any failure, including a missing
			// applet or parameter, is swallowed and the method just returns.
			AppletBridge.evaluateScript(CameraState.applet, "document.cookie=\"" + cookie + "\"", 1576504782);
		} catch (Throwable throwable) {
			return;
		}
	}

	// Applies one zone update packet to the tiles of the current chunk.
	static final void handleMessage(ItemType opcode) {
		PacketBuffer buffer = gameConnection.inBuffer;
		if (opcode == ItemType.TYPE_5B) {
			int quantity = buffer.readUnsignedShort(-982109960);
			int packedPosition = buffer.readUnsignedByteFlip(1877894724);
			TileCoord base = worldMap.getPosition((byte) -27);
			// Bits 4-6 of the packed byte give the X offset and bits 0-2 the Y offset, each 0..7
			// inside the chunk. For example, 0x35 gives x + 3 and y + 5.
			int localY = 574734745 * zoneBaseY + (packedPosition & 0x7);
			int worldY = localY + base.localY * -1358567155;
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int worldX = localX + base.localX * 1288271395;
			int objectId = buffer.readShortSubA(-407203243);
			boolean inRegion = (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) 7) && localY < worldMap.getHeightTiles(1461331271));
			// Tiles outside the map are still stored when the region state is enabled, but only
			// in-map tiles are redrawn.
			if (inRegion || worldMap.getState(1908526420).allowsOutOfBounds((byte) 75)) {
				CounterNode entry = new CounterNode(objectId, quantity);
				ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, entry, (byte) 97);
				if (inRegion) {
					refreshTile(PathRenderer.sceneValue * -1222282237, localX, localY);
				}
			}
		} else if (opcode == ItemType.TYPE_9) {
			int packedPosition = buffer.readUnsignedByte((byte) -108);
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = zoneBaseY * 574734745 + (packedPosition & 0x7);
			int soundId = buffer.readUnsignedShort(-1499221138);
			// 65535 marks "no sound" and becomes -1.
			if (soundId == 65535) {
				soundId = -1;
			}
			int rangeInfo = buffer.readUnsignedByte((byte) -108);
			int radius = rangeInfo >> 4 & 0xf;
			int loops = rangeInfo & 0x7;
			int volume = buffer.readUnsignedByte((byte) -74);
			int delay = buffer.readUnsignedByte((byte) -72);
			int rate = buffer.readUnsignedShort(-1282628116);
			boolean alternate = buffer.readUnsignedByte((byte) -108) == 1;
			if (worldMap.getState(1631356314) != RegionState.COPIED) {
				// The sound only starts if the local player's first path tile is within radius + 1
				// tiles of the source on both axes.
				if (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) 81) && localY < worldMap.getHeightTiles(453331132) && localX - (radius + 1) <= ComponentLoader.localPlayer.pathTileX[0] && localX + (1 + radius) >= ComponentLoader.localPlayer.pathTileX[0] && localY - (radius + 1) <= ComponentLoader.localPlayer.pathTileZ[0] && localY + (radius + 1) >= ComponentLoader.localPlayer.pathTileZ[0]) {
					Vector3 position = new Vector3(localX << 9, 0.0F, localY << 9);
					int plane = PathRenderer.sceneValue * -1222282237;
					int mask;
					if (alternate) {
						mask = SlotKind.KIND_FOUR.getMaskChecked(2044827378);
					} else {
						mask = SlotKind.KIND_THREE.getMaskChecked(2004614804);
					}
					// radius << 9 turns tiles into scene units (512 per tile).
					IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, mask, TargetMode.NONE, 0.0F, radius << 9, position, plane, rate, volume, 885995795);
				}
			}
		} else if (opcode == ItemType.TYPE_10) {
			int packedPosition = buffer.readUnsignedByte((byte) -81);
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = (packedPosition & 0x7) + zoneBaseY * 574734745;
			int animId = buffer.readUnsignedShort(-1735687313);
			if (65535 == animId) {
				animId = -1;
			}
			int heightOffset = buffer.readUnsignedShort(-1780902116);
			int delay = buffer.readUnsignedShort(-1699244589);
			int rotation = buffer.readUnsignedByte((byte) -97);
			int offset = buffer.readShortSignedE(-398189042);
			if (worldMap.getState(1530059222) != RegionState.COPIED) {
				if (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) -55) && localY < worldMap.getHeightTiles(366662592)) {
					// An id of -1 removes the animation stored at this tile key and starts nothing
					// new.
					if (-1 == animId) {
						EventEntry existing = (EventEntry) entityList.takeByKey(localX << 16 | localY);
						if (null != existing) {
							existing.sprite.onTimeJump(-686134425);
							existing.unlink((byte) 41);
						}
					} else {
						int sceneX = 256 + localX * 512;
						int sceneY = localY * 512 + 256;
						int level = PathRenderer.sceneValue * -1222282237;
						// On a bridge tile the animation is drawn one level higher, but never
						// above level 3.
						if (level < 3 && worldMap.getTileFlagMap(515732607).isBridgeTileChecked(localX, localY, (byte) -103)) {
							level++;
						}
						AnimatedEntity sprite = new AnimatedEntity(worldMap.getRenderer((byte) -1), animId, delay, -1222282237 * PathRenderer.sceneValue, level, sceneX, getTileHeight(sceneX, sceneY, PathRenderer.sceneValue * -1222282237) - heightOffset, sceneY, localX, localX, localY, localY, rotation, false, offset);
						// The key is localX << 16 | localY, so localY must stay below 65536 or
						// keys collide.
						entityList.putNode(new EventEntry(sprite), localX << 16 | localY);
					}
				}
			}
		} else if (ItemType.TYPE_3 == opcode) {
			int objectId = buffer.readUnsignedShort(-1663277433);
			int packedPosition = buffer.readUnsignedByteFlip(570343904);
			TileCoord base = worldMap.getPosition((byte) -43);
			int offsetY = packedPosition & 0x7;
			int localY = offsetY + 574734745 * zoneBaseY;
			int worldY = localY + base.localY * -1358567155;
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int worldX = localX + 1288271395 * base.localX;
			// The key packs plane << 28, worldY << 14 and worldX. Both coordinates must stay below
			// 16384 or they overlap.
			ItemPile tile = (ItemPile) locCache.takeByKey(-1222282237 * PathRenderer.sceneValue << 28 | worldY << 14 | worldX);
			if (null != tile) {
				for (CounterNode entry = (CounterNode) tile.items.getPrevious(-739597389); entry != null; entry = (CounterNode) tile.items.advanceCursorPrev(-17379438)) {
					// Only the low 15 bits of the sent id are compared. Just the first match is
					// removed.
					if (entry.count * -1566533603 == (objectId & 0x7fff)) {
						entry.unlink((byte) 32);
						break;
					}
				}
				// A tile with no entries left is released from the cache.
				if (tile.items.isEmptyFlag((short) 17070)) {
					tile.unlink((byte) 63);
				}
				if (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) -51) && localY < worldMap.getHeightTiles(1109085579)) {
					refreshTile(-1222282237 * PathRenderer.sceneValue, localX, localY);
				}
			}
		} else if (opcode == ItemType.TYPE_7B) {
			int packedPosition = buffer.readUnsignedByte((byte) -110);
			TileCoord base = worldMap.getPosition((byte) -37);
			int localY = 574734745 * zoneBaseY + (packedPosition & 0x7);
			int worldY = localY + base.localY * -1358567155;
			int localX = (packedPosition >> 4 & 0x7) + TileCoord.zoneBaseX * -1872838601;
			int worldX = localX + 1288271395 * base.localX;
			int objectId = buffer.readUnsignedShort(-1844721056);
			int oldSlot = buffer.readUnsignedShort(-2090882613);
			int newSlot = buffer.readUnsignedShort(-1566147817);
			if (null != locCache) {
				ItemPile tile = (ItemPile) locCache.takeByKey(-1222282237 * PathRenderer.sceneValue << 28 | worldY << 14 | worldX);
				if (tile != null) {
					for (CounterNode entry = (CounterNode) tile.items.getPrevious(-739597389); null != entry; entry = (CounterNode) tile.items.advanceCursorPrev(-1311482658)) {
						if ((objectId & 0x7fff) == -1566533603 * entry.count && oldSlot == entry.delay * -1736246973) {
							// The entry is released before its slot changes and is then stored
							// again, so the tile list holds it under the new slot.
							entry.unlink((byte) -10);
							entry.delay = 147676011 * newSlot;
							ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, entry, (byte) 104);
							break;
						}
					}
					if (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) 70) && localY < worldMap.getHeightTiles(1624026309)) {
						refreshTile(PathRenderer.sceneValue * -1222282237, localX, localY);
					}
				}
			}
		} else if (opcode == ItemType.TYPE_7C) {
			int shapeInfo = buffer.readUnsignedByte((byte) 54);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 0x3;
			int layer = rotationTable[shape];
			int animId = buffer.readInt(844768794);
			int packedPosition = buffer.readUnsignedByte((byte) -107);
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = 574734745 * zoneBaseY + (packedPosition & 0x7);
			int flags = buffer.readUnsignedByte((byte) -22);
			if (worldMap.getState(-566703156) != RegionState.COPIED) {
				drawTileObjects(PathRenderer.sceneValue * -1222282237, localX, localY, layer, shape, rotation, animId, flags);
			}
		} else if (opcode == ItemType.TYPE_2) {
			int packedPosition = buffer.readUnsignedByteFlip(-1572566852);
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = zoneBaseY * 574734745 + (packedPosition & 0x7);
			int shapeInfo = buffer.readUnsignedByteFlip(1676878464);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 0x3;
			int layer = rotationTable[shape];
			if (worldMap.getState(-708378481).allowsOutOfBounds((byte) 37) || (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) 51) && localY < worldMap.getHeightTiles(1787940498))) {
				ResourceFetcher.setTileMarker(PathRenderer.sceneValue * -1222282237, localX, localY, layer, -1, shape, rotation, 1000048641);
			}
		} else if (opcode == ItemType.TYPE_7A) {
			int objectId = buffer.readUnsignedShort(-1355974274);
			int quantity = buffer.readUnsignedShortLE((byte) 1);
			int packedPosition = buffer.readUnsignedByteSub((byte) -19);
			TileCoord base = worldMap.getPosition((byte) -7);
			int localY = (packedPosition & 0x7) + 574734745 * zoneBaseY;
			int worldY = localY + -1358567155 * base.localY;
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int worldX = localX + 1288271395 * base.localX;
			int ownerIndex = buffer.readShortSubA(-407203243);
			// No reveal is shown when the owner index equals the local player index.
			if (ownerIndex != 377978797 * localPlayerIndex) {
				boolean inRegion = (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) -8) && localY < worldMap.getHeightTiles(1612438678));
				if (inRegion || worldMap.getState(-620059936).allowsOutOfBounds((byte) -22)) {
					ScriptOps3.addToSpriteQueue(-1222282237 * PathRenderer.sceneValue, worldX, worldY, new CounterNode(objectId, quantity), (byte) 84);
					if (inRegion) {
						refreshTile(PathRenderer.sceneValue * -1222282237, localX, localY);
					}
				}
			}
		} else if (opcode == ItemType.TYPE_NONE_A) {
			int shape = buffer.readUnsignedByte((byte) -11) >> 2;
			// layer is looked up from the shape as sent, before the primary-to-secondary remap
			// below.
			int layer = rotationTable[shape];
			int locId = buffer.readIntAlt((byte) 19);
			int flags = buffer.readUnsignedByteFlip(987257104);
			int packedPosition = buffer.readUnsignedByteSub((byte) -46);
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = 574734745 * zoneBaseY + (packedPosition & 0x7);
			if (shape == -1466713983 * LocShape.TYPE_11.typeId) {
				shape = LocShape.TYPE_10.typeId * -1466713983;
			}
			// With bit 0 set, no override lists follow in the stream. Bits 1, 2 and 3 each add a
			// count byte and then that many models, recolours or retextures, in that order.
			if (1 == (flags & 0x1)) {
				Interfaces.addCustomLoc(PathRenderer.sceneValue * -1222282237, localX, localY, layer, locId, shape, null, 2006137136);
			} else {
				int[] models = null;
				if ((flags & 0x2) == 2) {
					int count = buffer.readUnsignedByte((byte) -119);
					models = new int[count];
					for (int index = 0; index < count; index++) {
						models[index] = buffer.readInt(684859720);
					}
				}
				short[] recolors = null;
				if ((flags & 0x4) == 4) {
					int count = buffer.readUnsignedByte((byte) -89);
					recolors = new short[count];
					for (int index = 0; index < count; index++) {
						recolors[index] = (short) buffer.readUnsignedShort(-1156017621);
					}
				}
				short[] retextures = null;
				if ((flags & 0x8) == 8) {
					int count = buffer.readUnsignedByte((byte) -3);
					retextures = new short[count];
					for (int index = 0; index < count; index++) {
						retextures[index] = (short) buffer.readUnsignedShort(-1035566799);
					}
				}
				Interfaces.addCustomLoc(-1222282237 * PathRenderer.sceneValue, localX, localY, layer, locId, shape, new LocCustomisation(8916589824560902801L * TemporaryLoc.key, models, recolors, retextures), 1974462925);
				// The key is moved on after each custom loc so the next one gets a different
				// value.
				TemporaryLoc.key += 6136278905757716081L;
			}
		} else if (ItemType.TYPE_5A == opcode) {
			int slotKey = buffer.readInt(567363733);
			int value = buffer.readUnsignedByte((byte) -66);
			worldMap.getCollision(380221433).getSlot(slotKey, (byte) 1).setSlot(value, 209461514);
		} else if (ItemType.TYPE_NONE_B == opcode) {
			// the first byte is read but not used
			buffer.readUnsignedByte((byte) -84);
			int packedPosition = buffer.readUnsignedByte((byte) -38);
			int localX = (packedPosition >> 4 & 0x7) + TileCoord.zoneBaseX * -1872838601;
			int localY = (packedPosition & 0x7) + 574734745 * zoneBaseY;
			int colour = buffer.readUnsignedShort(-1792776195);
			int duration = buffer.readUnsignedByte((byte) -43);
			int value = buffer.readVarInt(1919406769);
			String text = buffer.readStringBytes(-217825197);
			if (worldMap.getState(-1085135720) != RegionState.COPIED) {
				ClientUtils2.queueMessage(-1222282237 * PathRenderer.sceneValue, localX, localY, duration, colour, value, text, -213271564);
			}
		} else if (ItemType.TYPE_8 == opcode) {
			int packedPosition = buffer.readUnsignedByte((byte) -28);
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = zoneBaseY * 574734745 + (packedPosition & 0x7);
			int soundId = buffer.readUnsignedShort(-2051656019);
			if (65535 == soundId) {
				soundId = -1;
			}
			int rangeInfo = buffer.readUnsignedByte((byte) -48);
			int radius = rangeInfo >> 4 & 0xf;
			int loops = rangeInfo & 0x7;
			int volume = buffer.readUnsignedByte((byte) -91);
			int delay = buffer.readUnsignedByte((byte) -125);
			int rate = buffer.readUnsignedShort(-2132138353);
			if (worldMap.getState(1075839657) != RegionState.COPIED) {
				if (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) 96) && localY < worldMap.getHeightTiles(1350439040) && localX - (radius + 1) <= ComponentLoader.localPlayer.pathTileX[0] && localX + (1 + radius) >= ComponentLoader.localPlayer.pathTileX[0] && localY - (radius + 1) <= ComponentLoader.localPlayer.pathTileZ[0] && localY + (radius + 1) >= ComponentLoader.localPlayer.pathTileZ[0]) {
					Vector3 position = new Vector3(localX << 9, 0.0F, localY << 9);
					int plane = PathRenderer.sceneValue * -1222282237;
					IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(2089471789), TargetMode.NONE, 0.0F, radius << 9, position, plane, rate, volume, 885995795);
				}
			}
		} else if (ItemType.TYPE_21 == opcode) {
			int packedPosition = buffer.readUnsignedByte((byte) -34);
			// Projectile positions use 4-bit offsets at half-tile steps. That is why the bounds
			// are map size * 2 and the scale is 256 per step, not 512.
			int startX = 549290094 * TileCoord.zoneBaseX + (packedPosition >> 4 & 0xf);
			int startY = 1149469490 * zoneBaseY + (packedPosition & 0xf);
			int flags = buffer.readUnsignedByte((byte) -29);
			boolean flagged = (flags & 0x1) != 0;
			boolean hasTarget = 0 != (flags & 0x2);
			int targetIndex = hasTarget ? flags >> 2 : -1;
			int endX = startX + buffer.readByte(1099476247);
			int endY = startY + buffer.readByte(-741116787);
			int sourceOffset = buffer.readShortSignedE(-398189042);
			int targetOffset = buffer.readShortSignedE(-398189042);
			int graphicId = buffer.readUnsignedShort(-1226967228);
			int startHeight = buffer.readUnsignedByte((byte) -90);
			// With a target, the start height is read as a signed byte; otherwise it is multiplied
			// by 4. The call then shifts it left by 2 more. For example, raw 200 gives -56 * 4 =
			// -224 with a target, and 200 * 16 = 3200 without.
			if (hasTarget) {
				startHeight = (byte) startHeight;
			} else {
				startHeight *= 4;
			}
			int endHeight = buffer.readUnsignedByte((byte) -121);
			endHeight *= 4;
			int startCycle = buffer.readUnsignedShort(-883338493);
			int endCycle = buffer.readUnsignedShort(-1453485970);
			int slope = buffer.readUnsignedByte((byte) -114);
			int distance = buffer.readUnsignedShort(-2001479803);
			// A slope byte of 255 means -1.
			if (255 == slope) {
				slope = -1;
			}
			int extra = buffer.readShortSignedE(-398189042);
			if (worldMap.getState(-18897721) != RegionState.COPIED) {
				if (startX >= 0 && startY >= 0 && startX < worldMap.getWidthTiles((byte) -97) * 2 && startY < worldMap.getHeightTiles(420625491) * 2 && endX >= 0 && endY >= 0 && endX < worldMap.getWidthTiles((byte) 37) * 2 && endY < worldMap.getHeightTiles(-487097674) * 2 && 65535 != graphicId) {
					ObjectDef.addSpriteEntity(graphicId, sourceOffset, targetOffset, targetIndex, startHeight << 2, endHeight << 2, startX * 256, 256 * startY, endX * 256, endY * 256, startCycle, endCycle, slope, distance << 2, flagged, extra, -1957541469);
				}
			}
		} else if (ItemType.TYPE_6 == opcode) {
			int locId = buffer.readInt(1673560042);
			int shapeInfo = buffer.readUnsignedByte((byte) 121);
			int shape = shapeInfo >> 2;
			int rotation = shapeInfo & 0x3;
			int layer = rotationTable[shape];
			int packedPosition = buffer.readUnsignedByte((byte) 14);
			int localX = TileCoord.zoneBaseX * -1872838601 + (packedPosition >> 4 & 0x7);
			int localY = 574734745 * zoneBaseY + (packedPosition & 0x7);
			if (worldMap.getState(1492707246).allowsOutOfBounds((byte) -75) || (localX >= 0 && localY >= 0 && localX < worldMap.getWidthTiles((byte) -50) && localY < worldMap.getHeightTiles(-1506465839))) {
				ResourceFetcher.setTileMarker(PathRenderer.sceneValue * -1222282237, localX, localY, layer, locId, shape, rotation, -22551853);
			}
		} else if (ItemType.TYPE_18 == opcode) {
			int packedPosition = buffer.readUnsignedByte((byte) -37);
			// Bit 7 is the flag, bits 3-5 the X offset and bits 0-2 the Y offset.
			boolean flagged = 0 != (packedPosition & 0x80);
			int startX = (packedPosition >> 3 & 0x7) + TileCoord.zoneBaseX * -1872838601;
			int startY = (packedPosition & 0x7) + zoneBaseY * 574734745;
			int endX = startX + buffer.readByte(343637989);
			int endY = startY + buffer.readByte(1108770372);
			int sourceOffset = buffer.readShortSignedE(-398189042);
			int graphicId = buffer.readUnsignedShort(-970949303);
			int startHeight = buffer.readUnsignedByte((byte) -104);
			startHeight *= 4;
			int endHeight = buffer.readUnsignedByte((byte) -6);
			endHeight *= 4;
			int startCycle = buffer.readUnsignedShort(-1253153204);
			int endCycle = buffer.readUnsignedShort(-2022577399);
			int slope = buffer.readUnsignedByte((byte) -74);
			int distance = buffer.readUnsignedShort(-1332589553);
			int extra = buffer.readShortSignedE(-398189042);
			if (255 == slope) {
				slope = -1;
			}
			if (worldMap.getState(1143436360) != RegionState.COPIED) {
				if (startX >= 0 && startY >= 0 && startX < worldMap.getWidthTiles((byte) 74) && startY < worldMap.getHeightTiles(1666198895) && endX >= 0 && endY >= 0 && endX < worldMap.getWidthTiles((byte) 66) && endY < worldMap.getHeightTiles(2088519909) && 65535 != graphicId) {
					int sceneStartX = 256 + startX * 512;
					int sceneStartY = startY * 512 + 256;
					int sceneEndX = endX * 512 + 256;
					int sceneEndY = endY * 512 + 256;
					// The heights end up 16 times the raw byte (* 4, then << 2). For example, raw
					// 10 gives 160.
					int scaledStartHeight = startHeight << 2;
					int scaledEndHeight = endHeight << 2;
					// startCycle and endCycle are relative, so frameCounter is added to make them
					// absolute.
					Projectile petEntity = new Projectile(worldMap.getRenderer((byte) -1), graphicId, -1222282237 * PathRenderer.sceneValue, -1222282237 * PathRenderer.sceneValue, sceneStartX, sceneStartY, scaledStartHeight, frameCounter + startCycle, frameCounter + endCycle, slope, distance << 2, 0, sourceOffset, scaledEndHeight, flagged, -1, extra);
					// The end height is the ground height at the target minus the scaled end
					// height.
					petEntity.moveToward(sceneEndX, sceneEndY, getTileHeight(sceneEndX, sceneEndY, -1222282237 * PathRenderer.sceneValue) - scaledEndHeight, startCycle + frameCounter, -1091200515);
					effectQueue.linkLast(new ProjectileNode(petEntity), -1591949956);
				}
			}
		} else {
			// An unknown opcode is logged with a fresh exception to capture the stack, then the
			// flag is cleared. No further bytes are read for it.
			DefinitionCache2.reportError(opcode + "", new RuntimeException(), -1689400589);
			ClientReset.logoutAll(false, 965345773);
		}
	}

	public static final void resetCamera(int mode)
	{
		for(int i = 0; i < 5; ++i)
			shakeActive[i] = false;

		positionCurveIndex = 1114145195;
		lookCurveIndex = 1997281773;
		Transform2D.nextId = 0;
		ModeType.sharedCounter = 0;
		SceneRegion.sceneLevel = -1319426379;
		SceneRegion.targetX = -1347098327;
		cameraModeSetting = mode * 1913993785;
		if(6 != 1415091209 * cameraModeSetting)
			particleTime = 0L;

	}

	public static final void resetAndSaveCamera()
	{
		for(int i = 0; i < 5; ++i)
			shakeActive[i] = false;

		positionCurveIndex = 1114145195;
		lookCurveIndex = 1997281773;
		Transform2D.nextId = 0;
		ModeType.sharedCounter = 0;
		cameraModeSetting = -933959452;
		if(ColorProgressOverlay.getPaddingSize(1828513705) == 6)
		{
			TileCoord base = worldMap.getPosition((byte) -32);
			// Shifting by 9 converts the region base from tiles to world units at 512 per tile.
			int baseX = base.localX * 1288271395 << 9;
			int baseY = base.localY * -1358567155 << 9;
			// Camera update gets one frame's time: 50 fps gives 20 ms, passed as 0.02 s. An fps of
			// 0 throws.
			int frameTime = 1000 / TileFlagMap.getFrameDelay(-1214559004);
			SceneLoader.renderer.tick((float)frameTime / 1000.0F, worldMap.getScene((byte) 106).tiles, worldMap.getTileFlagMap(-1736057193), baseX, baseY, -205991512);
		}

		SceneRegion.sceneLevel = -1319426379;
		SceneRegion.targetX = -1347098327;
		cameraStartTick = frameCounter * 1402761527;
		ToggleMode.globalValue = 2092509121 * cameraPosX;
		FetchedResource.activeLoads = RegionBounds.cachedValue * -1605443007;
		cameraPivotY = ScriptHandler.counter * 2019310007;
		cameraRestPitch = 1585249847 * cameraPitchAngle;
		cameraRestYaw = cameraYawAngle * -1908646517;
		cameraCenterX = cameraTargetY * 1802482347;
	}

	static final void captureCamera()
	{
		TileCoord base = worldMap.getPosition((byte) -89);
		Vector3 position = SceneLoader.renderer.getModelPosition(32852);
		// The capture is the inverse of the saved values: position is made relative to the region
		// base, height is negated, and angles are converted to 14-bit units.
		cameraPosX = 1972900455 * ((int)position.x - (1288271395 * base.localX << 9));
		RegionBounds.cachedValue = 1136654461 * (-(int)position.y);
		ScriptHandler.counter = 1911358641 * ((int)position.z - (base.localY * -1358567155 << 9));
		cameraPitchAngle = -1876505251 * (16383 & (int)(2607.5945876176133D * (double)SceneLoader.renderer.getPitch(913147088)));
		cameraYawAngle = 2014904691 * (16383 & (int)(2607.5945876176133D * (double)SceneLoader.renderer.getYaw((byte) 13)));
		cameraRoll = 0;
	}

	static final void refreshNpcs()
	{
		int count = -1022106177 * MobSyncDecoder.highPriorityCount;
		int[] indices = MobSyncDecoder.highPriorityIndices;

		for(int i = 0; i < count; ++i)
		{
			// Indices whose NPC slot is empty are skipped.
			Player npc = players[indices[i]];
			if(npc != null)
				updateActor(npc, false);
		}

	}

	static final void updateActor(ActorBase actor, boolean flag)
	{
		int speed = MoveSpeed.STATIONARY.id;
		int steps = 0;
		// Before the forced move starts the actor waits, while it is under way it steps, and
		// afterwards normal path movement resumes.
		if(507300239 * actor.startCycle > frameCounter)
		{
			stepForcedMove(actor);
		} else if(-755509433 * actor.endCycle >= frameCounter)
		{
			interpolatePosition(actor);
		} else
		{
			AmbientSoundAction.stepAlongPath(actor, flag, -1598115440);
			speed = PacketQueue.sharedCounter * -1945633751;
			steps = -1733548681 * NewsFetcher.instanceCount;
		}

		Vector3 position = actor.getTransform().translation;
		// Positions are 512 units per tile. An actor within one tile of the map edge is snapped to
		// the centre of its first path tile and loses animations and forced movement.
		if((int)position.x < 512 || (int)position.z < 512 || (int)position.x >= (worldMap.getWidthTiles((byte) -85) - 1) * 512 || (int)position.z >= (worldMap.getHeightTiles(388316115) - 1) * 512)
		{
			actor.animator.startSequence(-1, 1172580912);

			for(int i = 0; i < actor.equipSlots.length; ++i)
			{
				actor.equipSlots[i].animationId = -1476993919;
				actor.equipSlots[i].animationFrame.startSequence(-1, 189982444);
			}

			actor.animIdsBySpeed = null;
			actor.startCycle = 0;
			actor.endCycle = 0;
			speed = MoveSpeed.STATIONARY.id;
			steps = 0;
			// Tile centre: tile 10 with size 1 gives 10*512 + 256 = 5376.
			actor.setPosition(actor.pathTileX[0] * 512 + actor.getFootprintSizeB((byte) 64) * 256, position.y, actor.pathTileZ[0] * 512 + actor.getFootprintSizeB((byte) 64) * 256);
			actor.resetHitState(794739306);
		}

		// The local player uses a wider margin of 12 tiles (6144 units) from every edge.
		if(actor == ComponentLoader.localPlayer && ((int)position.x < 6144 || (int)position.z < 6144 || (int)position.x >= (worldMap.getWidthTiles((byte) -63) - 12) * 512 || (int)position.z >= (worldMap.getHeightTiles(-55356829) - 12) * 512))
		{
			actor.animator.startSequence(-1, 1787846682);

			for(int i = 0; i < actor.equipSlots.length; ++i)
			{
				actor.equipSlots[i].animationId = -1476993919;
				actor.equipSlots[i].animationFrame.startSequence(-1, -244099001);
			}

			actor.animIdsBySpeed = null;
			actor.startCycle = 0;
			actor.endCycle = 0;
			speed = MoveSpeed.STATIONARY.id;
			steps = 0;
			actor.setPosition(actor.pathTileX[0] * 512 + actor.getFootprintSizeB((byte) 64) * 256, position.y, 512 * actor.pathTileZ[0] + actor.getFootprintSizeB((byte) 64) * 256);
			actor.resetHitState(389703313);
		}

		int height = faceTarget(actor);
		MoveSpeed.applyMovement(actor, 1719574161);
		applyMovementInput(actor, speed, steps, height);
		syncNpcModel(actor, speed);
		updateActor(actor);
		// The matrix is released after use, so it must not be kept past this method.
		Quaternion rotation = Quaternion.acquire();
		rotation.setEulerAngles(AngleMath.angleToRadiansWrapped(actor.tiltXInterp.getPosition((byte) 1)), AngleMath.angleToRadiansWrapped(actor.yawInterp.getPosition((byte) 1)), AngleMath.angleToRadiansWrapped(actor.tiltZInterp.getPosition((byte) 1)));
		actor.setRotation(rotation);
		rotation.release();
	} 

	static final void stepForcedMove(ActorBase actor)
	{
		// Each frame covers 1/remaining of the gap to the start point, so the actor lands there as
		// remaining reaches 1. For example, 100 units with 4 frames left moves 25. A remaining of
		// 0 would throw on the division.
		int remaining = actor.startCycle * 507300239 - frameCounter;
		int targetX = -649057792 * actor.forceMoveStartX + actor.getFootprintSizeB((byte) 64) * 256;
		int targetY = 1251888640 * actor.forceMoveStartY + actor.getFootprintSizeB((byte) 64) * 256;
		Vector3 position = actor.getTransform().translation;
		actor.setPosition((targetX - (int)position.x) / remaining + (int)position.x, (int)position.y, (int)position.z + (targetY - (int)position.z) / remaining);
		actor.blockedMoveTicks = 0;
		actor.faceAngle(actor.forceMoveDirection * -838367177, (byte) 1);
	}

	static final void interpolatePosition(ActorBase actor)
	{
		AnimationFrame animation = actor.animator;
		// Position is only interpolated on the end frame, or while the animation is inactive or
		// flagged. The facing turn below still runs every call.
		if(actor.endCycle * -755509433 == frameCounter || !animation.hasSequence((byte) 25) || animation.needsAdvance(1, 1565814468))
		{
			// Linear blend from start to end: with duration 10 and elapsed 3 the result is 70%
			// start plus 30% end. A duration of 0 throws.
			int duration = -755509433 * actor.endCycle - 507300239 * actor.startCycle;
			int elapsed = frameCounter - 507300239 * actor.startCycle;
			int startX = actor.forceMoveStartX * -649057792 + actor.getFootprintSizeB((byte) 64) * 256;
			int startY = 1251888640 * actor.forceMoveStartY + actor.getFootprintSizeB((byte) 64) * 256;
			int endX = actor.forceMoveEndX * 486806016 + actor.getFootprintSizeB((byte) 64) * 256;
			int endY = actor.forceMoveEndY * 231852544 + actor.getFootprintSizeB((byte) 64) * 256;
			Vector3 position = actor.getTransform().translation;
			actor.setPosition((elapsed * endX + startX * (duration - elapsed)) / duration, (int)position.y, (endY * elapsed + startY * (duration - elapsed)) / duration);
		}

		actor.blockedMoveTicks = 0;
		actor.setYawWithFlag(actor.forceMoveDirection * -838367177, false, -1115987881);
	}

	static final void updateTrackedObjects()
	{
		Iterator iterator = entityList.iterator();

		while(iterator.hasNext())
		{
			EventEntry entry = (EventEntry)iterator.next();
			AnimatedEntity key = entry.sprite;
			// The map renderer is looked up again for each entry, and only sprites with a pending
			// animation are passed to it.
			if(worldMap.getRenderer((byte) -1) != null && key.hasPendingAnim((byte) 119))
				worldMap.getRenderer((byte) -1).addEntity(key, true, 2090047582);
		}

	}

	static void syncNpcModel(ActorBase actor, int speedId)
	{
		if(null != actor.animIdsBySpeed)
		{
			MoveSpeed speed = (MoveSpeed)RectRegion.findById(LinkedNode.getDefaultTypes(1643994901), speedId, (byte) 15);
			int animationId = actor.animIdsBySpeed[speed.getIndex((short) 593)];
			// An animation is restarted only when it differs from the one playing, and its loop
			// count is kept.
			if(animationId != actor.animator.getSequenceIdChecked(-1237354665))
			{
				actor.animator.startSequenceAt(animationId, actor.animator.getDelay(-596409721), -273296096);
				actor.animStartPathLength = actor.pathLength * -2052224653;
			}
		}
	}

	public static final void openLogin()
	{
		// Falls back to the default server when none is selected.
		LoginLauncher.open(ServerList.selected != null ? ServerList.selected : ServerDefaults.getDefault(-843644346), false, flagLoginHost, 1690854078);
	}

	/**
	 * The old input handler, session handle and handler are released before new ones are created
	 * on the same canvas.
	 */
	static void resetDisplay() {
		InputHandler.keyboard.flush();
		ClientStateSync.sessionHandle.setMode(13437309);
		InputRegistry.handler.dispose(2065582358);
		ClientDisplay.canvas.setBackground(Color.black);
		appliedCursorId = 1455345751;
		InputHandler.keyboard = InputHandler.create(ClientDisplay.canvas);
		ClientStateSync.sessionHandle = DialogState.createSoundPlayer(ClientDisplay.canvas, true, 1137316303);
	}

	/**
	 * Picks the movement animation for one tick. It checks standing first, then strafing toward a
	 * target, then moving straight once facing is settled, then turning. A variant marked -1 falls
	 * back to the plain walk, run or crawl.
	 */
	static void applyMovementInput(ActorBase actor, int mode, int directionIndex, int turn) {
		ActorAnimationSet frames = actor.getAnimationFrameSet((byte) 8);
		ConditionalLayer layer = actor.moveAnimator;
		// difference between target and current facing, as a 14-bit angle
		int angleDelta = actor.targetYaw * -360609671 - actor.yawInterp.position * -2060926475 & 16383;
		if (mode == MoveSpeed.STATIONARY.id) {
			if (0 == angleDelta && actor.turnTickCount * 883505935 <= 25) {
				// Idle is replayed only when the layer is not already playing an animation from
				// the idle set, so idle is not restarted every tick.
				if (!layer.enabled || !frames.containsIdD(layer.getSequenceIdChecked(-1831838121), (byte) 102)) {
					layer.startSequenceExt(frames.getRandomId((byte) 61), false, true, -677084241);
					// The flag stays false if play left the layer with no animation.
					layer.enabled = layer.hasSequence((byte) 5);
				}
			} else if (turn < 0 && -564616365 * frames.standTurnRightAnimId != -1) {
				layer.startSequenceExt(frames.standTurnRightAnimId * -564616365, false, true, 1392898124);
				layer.enabled = false;
			} else if (turn > 0 && -593828441 * frames.standTurnLeftAnimId != -1) {
				layer.startSequenceExt(frames.standTurnLeftAnimId * -593828441, false, true, -1496440277);
				layer.enabled = false;
			} else if (!layer.enabled || !frames.containsIdD(layer.getSequenceIdChecked(-1561952376), (byte) 11)) {
				layer.startSequenceExt(frames.getRandomId((byte) 42), false, true, -28146695);
				layer.enabled = actor.moveAnimator.hasSequence((byte) 113);
			}
		} else if (-1 != actor.interactTargetIndex * 441155267 && (angleDelta >= 10240 || angleDelta <= 2048)) {
			// Movement direction relative to facing, 0 to 16383. Above 2048 and up to 6144 picks
			// the left variant. From 10240 up to but not 14336 picks the right variant. Between
			// 6144 and 10240 picks back. Anything else plays forward. directionIndex must be a
			// valid angleTable index.
			int relativeAngle = angleTable[directionIndex] - actor.yawInterp.position * -2060926475 & 16383;
			// Run variants are used only when a base run animation exists; otherwise the walk
			// variants below apply.
			if (MoveSpeed.RUN.id == mode && -1 != 1296929353 * frames.runAnimId) {
				if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.runLeftAnimId * -1636828753) {
					layer.startSequenceExt(frames.runLeftAnimId * -1636828753, false, true, -2002358451);
				} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != 836668453 * frames.runRightAnimId) {
					layer.startSequenceExt(836668453 * frames.runRightAnimId, false, true, 127187753);
				} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != -481874845 * frames.runBackAnimId) {
					layer.startSequenceExt(frames.runBackAnimId * -481874845, false, true, 164363141);
				} else {
					layer.startSequenceExt(1296929353 * frames.runAnimId, false, true, -1054225191);
				}
			} else if (MoveSpeed.CRAWL.id == mode && 812363785 * frames.crawlAnimId != -1) {
				if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.crawlLeftAnimId * -2147419903) {
					layer.startSequenceExt(frames.crawlLeftAnimId * -2147419903, false, true, -482112589);
				} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != 1789555171 * frames.crawlRightAnimId) {
					layer.startSequenceExt(1789555171 * frames.crawlRightAnimId, false, true, -1284444958);
				} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != -677608827 * frames.crawlBackAnimId) {
					layer.startSequenceExt(-677608827 * frames.crawlBackAnimId, false, true, -2001323218);
				} else {
					layer.startSequenceExt(812363785 * frames.crawlAnimId, false, true, -1260202517);
				}
			} else if (relativeAngle > 2048 && relativeAngle <= 6144 && -1 != frames.walkLeftAnimId * 733182881) {
				layer.startSequenceExt(frames.walkLeftAnimId * 733182881, false, true, 741907796);
			} else if (relativeAngle >= 10240 && relativeAngle < 14336 && -1 != -841196961 * frames.walkRightAnimId) {
				layer.startSequenceExt(-841196961 * frames.walkRightAnimId, false, true, 185216140);
			} else if (relativeAngle > 6144 && relativeAngle < 10240 && -1 != 733457597 * frames.walkBackAnimId) {
				layer.startSequenceExt(733457597 * frames.walkBackAnimId, false, true, -1043293192);
			} else {
				layer.startSequenceExt(1204719565 * frames.walkAnimId, false, true, 182738074);
			}
			layer.enabled = false;
		} else if (angleDelta == 0 && 883505935 * actor.turnTickCount <= 25) {
			if (MoveSpeed.RUN.id == mode && 1296929353 * frames.runAnimId != -1) {
				layer.startSequenceExt(frames.runAnimId * 1296929353, false, true, -242834015);
			} else if (mode == MoveSpeed.CRAWL.id && 812363785 * frames.crawlAnimId != -1) {
				layer.startSequenceExt(frames.crawlAnimId * 812363785, false, true, -1368555170);
			} else {
				layer.startSequenceExt(1204719565 * frames.walkAnimId, false, true, -1437335882);
			}
			layer.enabled = false;
		} else {
			if (MoveSpeed.RUN.id == mode && -1 != 1296929353 * frames.runAnimId) {
				if (turn < 0 && -1 != 87767869 * frames.runTurnRightAnimId) {
					layer.startSequenceExt(87767869 * frames.runTurnRightAnimId, false, true, 1846984394);
				} else if (turn > 0 && -1 != frames.runTurnLeftAnimId * 1743302819) {
					layer.startSequenceExt(1743302819 * frames.runTurnLeftAnimId, false, true, -1400736906);
				} else {
					layer.startSequenceExt(1296929353 * frames.runAnimId, false, true, -1106389041);
				}
			} else if (mode == MoveSpeed.CRAWL.id && -1 != 812363785 * frames.crawlAnimId) {
				if (turn < 0 && frames.crawlTurnRightAnimId * -2080474463 != -1) {
					layer.startSequenceExt(-2080474463 * frames.crawlTurnRightAnimId, false, true, -1389592560);
				} else if (turn > 0 && -1 != frames.crawlTurnLeftAnimId * 937383705) {
					layer.startSequenceExt(937383705 * frames.crawlTurnLeftAnimId, false, true, 736287908);
				} else {
					layer.startSequenceExt(812363785 * frames.crawlAnimId, false, true, -1049438397);
				}
			} else if (turn < 0 && -1 != -248620507 * frames.walkTurnRightAnimId) {
				layer.startSequenceExt(frames.walkTurnRightAnimId * -248620507, false, true, 1761754197);
			} else if (turn > 0 && -1 != frames.walkTurnLeftAnimId * -1691379181) {
				layer.startSequenceExt(-1691379181 * frames.walkTurnLeftAnimId, false, true, 1486988070);
			} else {
				layer.startSequenceExt(1204719565 * frames.walkAnimId, false, true, 97593107);
			}
			layer.enabled = false;
		}
	}

	/**
	 * Advances one tick of the actor's movement layer, effect slots, action animation and
	 * overlays, in that order.
	 */
	static final void updateActor(ActorBase actor) {
		ConditionalLayer layer = actor.moveAnimator;
		// Advancing happens only when an animation is loaded. When it finishes, an idle loop picks
		// a fresh idle animation before restarting.
		if (layer.hasSequence((byte) 67) && layer.advanceTicks(1, -1485142724) && layer.isFinishedAlt((byte) -32)) {
			if (layer.enabled) {
				layer.startSequenceExt(actor.getAnimationFrameSet((byte) 8).getRandomId((byte) 70), false, true, 1086747869);
				layer.enabled = layer.hasSequence((byte) 38);
			}
			layer.resetSequence(-842251593);
		}
		int slot;
		for (slot = 0; slot < actor.equipSlots.length; slot++) {
			if (-1 != -1859478401 * actor.equipSlots[slot].animationId) {
				AnimationFrame sequence = actor.equipSlots[slot].animationFrame;
				if (sequence.isDelayed(-728134926)) {
					SpotAnimType effect = CollisionMath.definitionLoader.loadDefinition(actor.equipSlots[slot].animationId * -1859478401, (short) 128);
					ModelDefinition definition = sequence.getSequenceAlt(770559254);
					if (effect.loops) {
						if (-1975992219 * definition.primaryAnim == 3) {
							// This test recurs below: the actor has a path, and the current frame
							// has reached both the start and end cycles. Replay mode 3 then
							// cancels the effect.
							if (1727330225 * actor.animStartPathLength > 0 && 507300239 * actor.startCycle <= frameCounter && -755509433 * actor.endCycle < frameCounter) {
								sequence.startSequence(-1, 1942837257);
								// The same value written when an effect finishes, so a cancelled
								// slot looks like an ended one.
								actor.equipSlots[slot].animationId = -1476993919;
								continue;
							}
						} else if (-1975992219 * definition.primaryAnim == 1 && actor.animStartPathLength * 1727330225 > 0 && 507300239 * actor.startCycle <= frameCounter
								&& -755509433 * actor.endCycle < frameCounter) {
							// Replay mode 1 freezes the effect: it is not advanced this tick but
							// stays in its slot.
							continue;
						}
					}
				}
				if (sequence.advanceTicks(1, 316465860) && sequence.isFinishedAlt((byte) -49)) {
					sequence.startSequence(-1, 176975995);
					actor.equipSlots[slot].animationId = -1476993919;
				}
			}
		}
		AnimationFrame action = actor.animator;
		// The labelled block lets cancel and freeze skip the advance at the end.
		actionCheck: {
			if (action.hasSequence((byte) 120)) {
				ModelDefinition definition = action.getSequenceAlt(-656068034);
				if (-1975992219 * definition.primaryAnim == 3) {
					if (1727330225 * actor.animStartPathLength > 0 && 507300239 * actor.startCycle <= frameCounter && -755509433 * actor.endCycle < frameCounter) {
						actor.animIdsBySpeed = null;
						action.startSequence(-1, 994715340);
						break actionCheck;
					}
				} else if (definition.primaryAnim * -1975992219 == 1) {
					if (1727330225 * actor.animStartPathLength > 0 && 507300239 * actor.startCycle <= frameCounter && -755509433 * actor.endCycle < frameCounter) {
						// Mode 1 holds the action while moving; mode 0 is restored once the
						// movement condition no longer holds.
						action.setDelay(1, -1360780746);
						break actionCheck;
					}
					action.setDelay(0, 585445886);
				}
				if (action.advanceTicks(1, -806718182) && action.isFinishedAlt((byte) -87)) {
					actor.animIdsBySpeed = null;
					action.startSequence(-1, -967486595);
				}
			}
		}
		for (slot = 0; slot < actor.zoneTiles.length; slot++) {
			IndexedEntityAnimationFrame overlay = actor.zoneTiles[slot];
			if (null != overlay) {
				// An overlay waits out its delay before it starts advancing, and its slot is
				// cleared once it finishes.
				if (1008585121 * overlay.subIndex > 0) {
					overlay.subIndex -= 928275041;
				} else if (overlay.advanceTicks(1, -668760696) && overlay.isFinishedAlt((byte) -2)) {
					actor.zoneTiles[slot] = null;
				}
			}
		}
	}

    /**
     * Writes the same value into all four colour entries. It passes false where the NPC update
     * passes true.
     */
    static public void applyLocationOffset(ActorBase actor, int value, int amount) {
        int[] values = new int[4];
        Arrays.fill(values, 0, values.length, value);
        setAnimation(actor, values, amount, false);
    }

	/**
	 * A null name is never ignored. Both the current and the previous name of each entry are
	 * compared without regard to case.
	 */
	public static boolean isIgnoredName(String name) {
		if (null == name) {
			return false;
		}
		for (int index = 0; index < -1191209937 * idleTicks; index++) {
			PlayerEntry entry = ignores[index];
			if (name.equalsIgnoreCase(entry.name)) {
				return true;
			}
			if (name.equalsIgnoreCase(entry.oldName)) {
				return true;
			}
		}
		return false;
	}

    static final void processFrame() {
        if (-1365367143 * cycleTimer > 1) {
            cycleTimer -= -1741632087;
            effectEventCount = cyclesSinceReset * -18613617;
        }
        if (gameConnection.busy) {
            gameConnection.busy = false;
            startLoginFlow();
            return;
        }
        if (!menuOpen) {
            ScriptCommands2.clearPendingRequests(-1684464311);
        }
        // Drains at most 100 pending send errors per frame, so a burst cannot stall the frame; the
        // remainder waits for later frames.
        for (int packets = 0; packets < 100 && CanvasStore.tryProcessPacket(gameConnection, 2146416334); packets++) {}
        // Everything below runs only in game state 6; any other state ends the frame after network
        // upkeep.
        if (6 != -990390625 * gameState) {
            return;
        }
        // Each pass builds one input-event packet. A zero length byte is written first and patched
        // once the events are known, so the length counts only the event bytes.
        while (UrlStreamTask.hasPendingEntry((byte) -3)) {
            OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type69, gameConnection.cipher, 1075608678);
            request.buffer.writeByte(0, (byte) 17);
            int start = -1122588973 * request.buffer.position;
            ScriptOps.applyReflectiveRequest(request.buffer, -2134690336);
            // The length is the bytes written since the placeholder. If the offset is 10 after the
            // placeholder and 25 after the events, 15 is written.
            request.buffer.writeByteAt(-1122588973 * request.buffer.position - start, -1043545518);
            gameConnection.pushSegment(request, 1029729922);
        }
        if (probeLookup != null) {
            if (-1 != 129970989 * probeLookup.hash) {
                OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type90, gameConnection.cipher, 585075795);
                // The bean is looked up again whenever it is missing or no longer valid. With no
                // break, the last valid bean in the list wins. Any failure is swallowed and gcBean
                // keeps its old value.
                if (TextureSlotDefinition.gcBean == null || !TextureSlotDefinition.gcBean.isValid()) {
                    try {
                        for (GarbageCollectorMXBean bean : ManagementFactory.getGarbageCollectorMXBeans()) {
                            if (bean.isValid()) {
                                TextureSlotDefinition.gcBean = bean;
                                lastGcUptime = 5450772977886776543L;
                                lastCollectionTime = 6399675676010815605L;
                            }
                        }
                    } catch (Throwable ignored) {}
                }
                long now = Clock.currentTimeAdjusted();
                // Stays -1 when there is no bean, no previous sample, or no time has passed, so
                // the report still goes out without a percentage.
                int gcPercent = -1;
                if (TextureSlotDefinition.gcBean != null) {
                    long collectionTime = TextureSlotDefinition.gcBean.getCollectionTime();
                    if (lastCollectionTime * -587376231090466781L != -1L) {
                        // share of the elapsed time spent in garbage collection since the last report
                        long collectionDelta = collectionTime - -587376231090466781L * lastCollectionTime;
                        long timeDelta = now - 7925309417772191969L * lastGcUptime;
                        if (0L != timeDelta) {
                            // Collection time over wall time since the last report, as a whole
                            // percent. For example, 30 ms of collection over 3000 ms gives 1.
                            gcPercent = (int) (collectionDelta * 100L / timeDelta);
                        }
                    }
                    // The baseline is stored even on the first sample, so the next report has a
                    // delta to work from.
                    lastCollectionTime = -6399675676010815605L * collectionTime;
                    lastGcUptime = now * -5450772977886776543L;
                }
                request.buffer.writeShort(129970989 * probeLookup.hash, -1642451048);
                request.buffer.writeByte(gcPercent, (byte) -80);
                request.buffer.writeMedium(framesPerSecond * -1303242431, (byte) 0);
                gameConnection.pushSegment(request, 1209359209);
                probeLookup = null;
                // The next probe request is not made until 30 seconds after this report.
                AnimatedFloat.lastUpdateTime = (30000L + now) * 8347331881741696823L;
            }
        } else if (Clock.currentTimeAdjusted() >= AnimatedFloat.lastUpdateTime * 1867007974155626119L) {
            probeLookup = connectionHandler.request(SortedEntryList.currentTarget.host, (byte) -85);
        }
        ScriptRunner.run(1494445019);
        SoundManager.update(671758925);
        PointerEvent dragState = (PointerEvent) dragQueue.getPrevious(-739597389);
        if (worldMap.getRenderer((byte) -1) != null) {
            if (cameraModeSetting * 1415091209 == 1) {
                FollowCamera.update(753419100);
            } else if (1415091209 * cameraModeSetting == 3) {
                SceneRegion.updateCameraFromSpline(1886801939);
            }
        }
        // These flags last for one frame: the velocity halves every frame unless something set the
        // flag since the last one.
        if (skipDampingX) {
            skipDampingX = false;
        } else {
            cameraVelocityX /= 2.0F;
        }
        if (easeDone) {
            easeDone = false;
        } else {
            cameraPitch /= 2.0F;
        }
        if (CameraState.isBitReaderEnabled(2110698804)) {
            AudioSink.update(-1767459718);
        } else if (6 == 1415091209 * cameraModeSetting) {
            TileCoord position = worldMap.getPosition((byte) -123);
            int baseX = position.localX * 1288271395 << 9;
            int baseY = -1358567155 * position.localY << 9;
            // A first use, or a cleared timestamp, starts the clock now, so that frame simulates
            // no time.
            if (particleTime * -2071368422564854131L <= 0L) {
                particleTime = Clock.currentTimeAdjusted() * 5223387802423700549L;
            }
            float elapsed = Clock.currentTimeAdjusted() - particleTime * -2071368422564854131L;
            // This is a fixed simulation step in ms. At 50 fps it is 1000 / 50 * 1.25 = 25, so 60
            // ms elapsed runs steps of 25, 25 and 10.
            int step = (int) (1000 / TileFlagMap.getFrameDelay(151229865) * 1.25);
            for (; elapsed > 0.0F; elapsed -= (float) step) {
                float delta = Math.min(elapsed, step);
                SceneLoader.renderer.tick(delta / 1000.0F, worldMap.getScene((byte) 84).tiles,
                        worldMap.getTileFlagMap(855500639), baseX, baseY, -360487226);
            }
            // The timestamp is reset to now, so the time spent simulating is not simulated again
            // next frame.
            particleTime = Clock.currentTimeAdjusted() * 5223387802423700549L;
        }
        ScriptCommands.refreshInterfaceState((short) 13489);
        // The state is checked again because the scripts and updates above may have left game
        // state 6.
        if (6 != -990390625 * gameState) {
            return;
        }
        worldMap.getAnimator(-796211538).refreshTileAnimated(worldMap, (byte) -114);
        SceneModelData.processPendingEntities((byte) -6);
        if (idleCounter * 641693143 > 10) {
            gameConnection.idleTicks -= 496919669;
        }
        // More than 2250 idle ticks counts as a lost connection.
        if (-1289833437 * gameConnection.idleTicks > 2250) {
            startLoginFlow();
            return;
        }
        if (-940094867 * scenePhase == 1) {
            ItemLookup.clearLookup(-355335598);
            ScriptActions.updateOtherPlayers((byte) -1);
        } else if (DateUtil.sharedHolder.handler.isSatisfied(dragState, pendingActions, pendingActionCount * 860621405, InputHandler.keyboard, -1624672664)) {
            VarpCache.logout(false, -1940849221);
        } else {
            // Phase 4 waits for the expected world to start, then forces a region reload and moves
            // to the next phase.
            if (scenePhase * -940094867 == 4 && World.start(currentSceneId * 1065175653, -2041727728)) {
                worldMap.applyUpdate(new RegionUpdate(RegionState.RELOAD, null), -370478109);
                scenePhase = -1666146614;
            }
            // Phase 2 clears active entities, records the start cycle and rewinds the listener
            // cursor before phase 3 runs.
            if (2 == scenePhase * -940094867 && -990390625 * gameState != 19) {
                EntityArray.active.clear(-710261226);
                scenePhase = -351736273;
                sceneStartFrame = 1003865233 * frameCounter;
                effectIndex = 0;
                pendingReset = false;
                SpawnDefinition.applyViewportScale((byte) 42);
            }
            if (3 == -940094867 * scenePhase) {
                // This is the number of frames since phase 3 began.
                int elapsed = frameCounter - sceneStartFrame * 1401846897;
                // Listeners fire in array order until one whose delay has not yet elapsed. The
                // array must be sorted by delay, or later due listeners wait behind it.
                // listenerIndex carries over between frames.
                if (1975132783 * effectIndex < ComponentDecoder.effects.length) {
                    do {
                        ClientEffect listener = ComponentDecoder.effects[1975132783 * effectIndex];
                        if (-858759815 * listener.sequenceId > elapsed) {
                            break;
                        }
                        listener.onActionC(-1252758476);
                    } while (3 == -940094867 * scenePhase && (effectIndex += 2042068111) * 1975132783 < ComponentDecoder.effects.length);
                }
                if (3 == -940094867 * scenePhase) {
                    for (int index = 0; index < ScenePreloader.sequenceModels.length; index++) {
                        SpotAnimation loc = ScenePreloader.sequenceModels[index];
                        if (loc.initialized) {
                            updateActor(loc.getActiveEntity((short) -3731), true);
                        }
                    }
                }
            }
        }
        refreshNpcsAndObjects();
        PathStep.tickTimers(2130044382);
        ScriptUpdateType.processPendingUpdates(372927563);
        Tooltip.refresh(false, -2120236055);
        InterfaceTextEffect.loadMapRegion(LinkList.dataFile, NamedItemTable.configCache, (byte) 4);
        cameraDecay -= 354058427;
        if (0 != -801289015 * markerType) {
            markerAge -= 603097196;
            // The marker is cleared once its cooldown reaches 400.
            if (-2055014495 * markerAge >= 400) {
                markerType = 0;
            }
        }
        if (null != SpanTable.objectDef) {
            cooldownC -= 1032144253;
            // The pending item is released after 15 ticks.
            if (-1866275797 * cooldownC >= 15) {
                SlotTable.markVisibleWidget(SpanTable.objectDef, 767545755);
                SpanTable.objectDef = null;
            }
        }
        // Hover and drag state is cleared here so that the dispatch below can set it afresh for
        // this frame.
        dragTargetWidget = null;
        chatDirty = false;
        dragAreaSet = false;
        hoveredWidget = null;
        SpawnEntry.setCursorState(null, -1, -1, (byte) -95);
        if (!targetingMode) {
            widgetCursor = -1799841715;
        }
        ValueTable.tick(779562454);
        cyclesSinceReset -= 1935032815;
        if (mapClickPending) {
            OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type39, gameConnection.cipher, 1306719687);
            // Packs the plane into bits 28 and up, x into bits 14-27 and y into bits 0-13. Plane
            // 1, x 3200, y 3200 gives 320867456. x and y must stay below 16384, or they spill into
            // the next field.
            request.buffer.writeInt(944809739 * ScriptOps.pendingCount << 28 | 896930197 * ComponentDecoder.sequence << 14 | -1363142711 * ComponentDecoder.selectedY, (byte) 8);
            gameConnection.pushSegment(request, 1610488411);
            mapClickPending = false;
        }
        // Three queues drain in order: movement, then normal, then events. Once movement is empty
        // it is not revisited this frame, so slots added to it later wait for the next frame.
        while (true) {
            ComponentSlot movementSlot = (ComponentSlot) eventQueue.pollHead(255292553);
            // The events loop below is the only way out of this loop, and it always ends the frame
            // with a return.
            if (movementSlot == null) {
                while (true) {
                    ComponentSlot normalSlot = (ComponentSlot) normalQueue.pollHead(1001115517);
                    if (normalSlot == null) {
                        while (true) {
                            ComponentSlot eventSlot = (ComponentSlot) pendingMovement.pollHead(1206493667);
                            if (eventSlot == null) {
                                if (hoveredWidget == null) {
                                    cameraMoveState = 0;
                                }
                                if (null != dragSourceWidget) {
                                    updatePointerEvent();
                                }
                                SceneModelData.processMouseClick((short) 30753);
                                // With both keys held, privilege above 0 and a nonzero bonus, the
                                // player moves to their plane minus the bonus, clamped to 0..3, at
                                // their current world tile.
                                if (attackTier * -1390382739 > 0 && InputHandler.keyboard.isPressedWith(82, 1808918529) && InputHandler.keyboard.isPressedWith(81, 959513116)
                                        && 0 != mouseWheelRotation * -831228471) {
                                    int plane = ComponentLoader.localPlayer.level - mouseWheelRotation * -831228471;
                                    if (plane < 0) {
                                        plane = 0;
                                    } else if (plane > 3) {
                                        plane = 3;
                                    }
                                    TileCoord position = worldMap.getPosition((byte) -28);
                                    MarkupTextRenderer.sendTeleportCommand(plane, ComponentLoader.localPlayer.pathTileX[0] + 1288271395 * position.localX, position.localY * -1358567155 + ComponentLoader.localPlayer.pathTileZ[0],
                                            1275964260);
                                }
                                // All five shake phases advance once per frame.
                                for (int index = 0; index < 5; index++) {
                                    shakeOffsets[index]++;
                                }
                                // Pending variables are saved to the preferences file once 60 seconds have passed since the last save.
                                if (PingState.current.pendingFull && 4236409871962509975L * PingState.current.lastSyncTime < Clock.currentTimeAdjusted() - 60000L) {
                                    MouseInputDevice.sendReportRequest(1618678437);
                                }
                                PingState.current.flushPending(-1773853785);
                                for (FriendLoginNotice message = (FriendLoginNotice) friendLoginNotices.takeFirst(74859048); message != null; message = (FriendLoginNotice) friendLoginNotices.nextCursor(1474656569)) {
                                    // Timestamps are in seconds, so messages more than 5 seconds
                                    // old are announced and removed. Status above 0 gets the
                                    // active suffix and status 0 the inactive suffix. Negative
                                    // status is removed silently.
                                    if (-176517887 * message.time < Clock.currentTimeAdjusted() / 1000L - 5L) {
                                        if (message.world > 0) {
                                            SceneObjectCache.addChatMessage(5, 0, "", "", "", message.name + LocalizedText.ACTIVE_TEXT.get(TextUtil.language, -1007406739));
                                        }
                                        if (message.world == 0) {
                                            SceneObjectCache.addChatMessage(5, 0, "", "", "", message.name + LocalizedText.INACTIVE_TEXT.get(TextUtil.language, 199258406));
                                        }
                                        message.unlinkAlt((byte) 100);
                                    }
                                }
                                // random camera drift, bounced back inside fixed limits
                                cameraDriftTimer -= 1638283921;
                                if (cameraDriftTimer * -823445105 > 505) {
                                    cameraDriftTimer = 0;
                                    // Each of the three low bits of a value 0..7 picks one axis on
                                    // its own, so any subset of axes, from none to all, steps at
                                    // once.
                                    int drift = (int) (Math.random() * 8.0);
                                    if ((drift & 1) == 1) {
                                        cameraDriftX += cameraDriftStepX * 98771715;
                                    }
                                    if ((drift & 2) == 2) {
                                        cameraDriftY += cameraDriftStepY * 940487205;
                                    }
                                    if (4 == (drift & 4)) {
                                        angleBase += cameraDriftStepZ * 716490133;
                                    }
                                }
                                // Limits are -51..55 for X, -64..55 for Y and -42..41 for the
                                // angle. The step only flips after a limit is crossed, so a value
                                // can overshoot by one step.
                                if (cameraDriftX * -1632336959 < -51) {
                                    cameraDriftStepX = 914529494;
                                }
                                if (cameraDriftX * -1632336959 > 55) {
                                    cameraDriftStepX = -914529494;
                                }
                                if (1033801169 * cameraDriftY < -64) {
                                    cameraDriftStepY = -178949574;
                                }
                                if (1033801169 * cameraDriftY > 55) {
                                    cameraDriftStepY = 178949574;
                                }
                                if (angleBase * 1066945673 < -42) {
                                    cameraDriftStepZ = 1945879189;
                                }
                                if (angleBase * 1066945673 > 41) {
                                    cameraDriftStepZ = -1945879189;
                                }
                                cameraSwayTimer += 441245301;
                                // The sway works like the drift above on its own timer. Yaw is
                                // kept within -65..67 and the pitch offset within -20..12.
                                if (cameraSwayTimer * -167804451 > 506) {
                                    cameraSwayTimer = 0;
                                    int sway = (int) (Math.random() * 8.0);
                                    if ((sway & 1) == 1) {
                                        cameraYaw += -1073102943 * cameraYawStep;
                                    }
                                    if (2 == (sway & 2)) {
                                        cameraPitchOffset += 878909873 * cameraSwayStepY;
                                    }
                                }
                                if (-910907785 * cameraYaw < -65) {
                                    cameraYawStep = -1989602354;
                                }
                                if (cameraYaw * -910907785 > 67) {
                                    cameraYawStep = 1989602354;
                                }
                                if (cameraPitchOffset * -252159237 < -20) {
                                    cameraSwayStepY = -1593103069;
                                }
                                if (-252159237 * cameraPitchOffset > 12) {
                                    cameraSwayStepY = 1593103069;
                                }
                                gameConnection.stallCounter += 653612531;
                                // Nothing in this method resets keepAliveTicks, so a keep-alive is
                                // queued every frame while it stays above 50.
                                if (gameConnection.stallCounter * 1683835707 > 50) {
                                    OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.keepAlive, gameConnection.cipher, -176014593);
                                    gameConnection.pushSegment(request, 1942852843);
                                }
                                if (needsMusicReset) {
                                    WidgetDefinition.sendPacketOnConnection(798728335);
                                    needsMusicReset = false;
                                }
                                try {
                                    // A failed flush is handled like any other lost connection.
                                    gameConnection.flushPendingData((byte) 23);
                                } catch (IOException e) {
                                    startLoginFlow();
                                }
                                return;
                            }
                            // A slot whose owner is a child is dropped unless that child is still
                            // at its index in its parent's children. Slots for removed or replaced
                            // widgets never dispatch.
                            ObjectDef eventOwner = eventSlot.owner;
                            if (-851493573 * eventOwner.childIndex >= 0) {
                                ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(eventOwner.parentId * -758478775, 205868909);
                                if (parent == null || null == parent.children || -851493573 * eventOwner.childIndex >= parent.children.length
                                        || parent.children[eventOwner.childIndex * -851493573] != eventOwner) {
                                    continue;
                                }
                            }
                            LabelBounds.flushRequests(eventSlot, 154234835);
                        }
                    }
                    ObjectDef normalOwner = normalSlot.owner;
                    if (-851493573 * normalOwner.childIndex >= 0) {
                        ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(-758478775 * normalOwner.parentId, -1982886320);
                        if (parent == null || null == parent.children || normalOwner.childIndex * -851493573 >= parent.children.length
                                || parent.children[-851493573 * normalOwner.childIndex] != normalOwner) {
                            continue;
                        }
                    }
                    LabelBounds.flushRequests(normalSlot, -1123383907);
                }
            }
            ObjectDef movementOwner = movementSlot.owner;
            if (movementOwner.childIndex * -851493573 >= 0) {
                ObjectDef parent = AbstractInterfaceOverlay.getWidgetForId(-758478775 * movementOwner.parentId, -611144610);
                if (null == parent || parent.children == null || movementOwner.childIndex * -851493573 >= parent.children.length
                        || movementOwner != parent.children[-851493573 * movementOwner.childIndex]) {
                    continue;
                }
            }
            LabelBounds.flushRequests(movementSlot, -1747309938);
        }
    }

    /**
     * Ends an interface-only frame: processes the pending action, rolls the visibility flags,
     * presents the frame, draws the overlay and sets the cursor.
     */
    static final void finishInterfaceFrame() {
        AlwaysOnToggle.flushQueue(LinkList.dataFile, frameCounter);
        if (-1 != rootInterfaceId * 560603547) {
            CacheFlag.refreshComponentGroup(rootInterfaceId * 560603547, (byte) 28);
        }
        // Last frame's flags are kept in previousVisibleFlags and the current ones cleared for
        // this frame's rectangles.
        for (int index = 0; index < rectCount * -121919659; index++) {
            previousVisibleFlags[index] = dirtyFlags[index];
            dirtyFlags[index] = false;
        }
        lastDrawCycle = -550878787 * frameCounter;
        // A processed action also resets the rectangle count and the menu, after the flags above
        // are rolled.
        if (rootInterfaceId * 560603547 != -1) {
            rectCount = 0;
            refreshLocalRegion();
        }
        LinkList.dataFile.flush();
        VarType.handleClickDispatch(LinkList.dataFile, 749258031);
        int cursor = CursorTracker.getCursor((byte) 16);
        // The cursor falls back from the tracker, to widgetCursor, to fallbackCursor; -1 at each
        // step means unset.
        if (-1 == cursor) {
            cursor = widgetCursor * 1930665851;
        }
        if (-1 == cursor) {
            cursor = fallbackCursor * -646122909;
        }
        BoundingBox.updateCursor(cursor, (byte) 17);
        // The counter is reset after each draw, so the next frame counts ticks from here.
        cameraDecay = 0;
    }

    /**
     * Same as finishInterfaceFrame, after rendering the world for display modes 2 and 4 via
     * Palette and mode 5 via FixedRenderer. Other modes render nothing here. The picker is reset,
     * and scene lights follow the local player.
     */
    static final void finishWorldFrameA(long time) {
        if (worldMap.getRenderer((byte) -1) != null) {
            if (1415091209 * cameraModeSetting != 2 && 1415091209 * cameraModeSetting != 4) {
                if (1415091209 * cameraModeSetting == 5) {
                    updateCameraEasing(time);
                }
            } else {
                moveCameraTowardTarget(time);
            }
        }
        AlwaysOnToggle.flushQueue(LinkList.dataFile, frameCounter);
        if (560603547 * rootInterfaceId != -1) {
            CacheFlag.refreshComponentGroup(rootInterfaceId * 560603547, (byte) 23);
        }
        for (int index = 0; index < rectCount * -121919659; index++) {
            previousVisibleFlags[index] = dirtyFlags[index];
            dirtyFlags[index] = false;
        }
        lastDrawCycle = frameCounter * -550878787;
        Picker.reset(-1, -1, (byte) -2);
        if (560603547 * rootInterfaceId != -1) {
            rectCount = 0;
            refreshLocalRegion();
        }
        LinkList.dataFile.flush();
        VarType.handleClickDispatch(LinkList.dataFile, -307713562);
        int cursor = CursorTracker.getCursor((byte) 16);
        if (cursor == -1) {
            cursor = widgetCursor * 1930665851;
        }
        if (cursor == -1) {
            cursor = -646122909 * fallbackCursor;
        }
        BoundingBox.updateCursor(cursor, (byte) 32);
        // Half the player's footprint in 512-unit tiles, so lights sit at its centre. Size 2 gives
        // 512.
        int offset = ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) << 8;
        Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
        // The ticks since the last draw are passed in before the counter is cleared.
        StringTriple.updateEntityModels(ComponentLoader.localPlayer.level, (int) position.x + offset, (int) position.z + offset, cameraDecay * -797688947, 969729381);
        cameraDecay = 0;
    }

    /**
     * Mode 0 drops the tile settings, mode 1 sets level 0 and refreshes any live scene, and other
     * modes use the detail level minus 4.
     */
    public static final void loadMapRegions() {
        int mode = ClientState.settings.wardrobe.getRawValueC(-2123274709);
        if (0 == mode) {
            worldMap.setTileSettingsAt((byte[][][]) null, -2097715134);
            ClientUtils.allocateClientArrays(0, (byte) 65);
        } else if (1 == mode) {
            ActorAnimationSet.fillRegionTiles((byte) 0, 898456655);
            ClientUtils.allocateClientArrays(512, (byte) 52);
            if (worldMap.getRenderer((byte) -1) != null) {
                DiskCacheIndex.countVisibleTiles(-1883767504);
            }
        } else {
            // The value is masked to one byte. Detail 6 gives 2, while detail 3 gives 255, which
            // casts back to -1.
            ActorAnimationSet.fillRegionTiles((byte) (drawCycle * -703818175 - 4 & 0xff), 1355918931);
            ClientUtils.allocateClientArrays(2, (byte) 11);
        }
        // The cycle at which the regions were set is recorded.
        mapRegionX = 623757483 * frameCounter;
    }

    /**
     * True only for kinds 2, 9, 10 and 18.
     */
    public static boolean isCategory(int kind) {
        return 2 == kind || 18 == kind || kind == 9 || 10 == kind;
    }

    /**
     * Replaces all five bound arrays with zeroed arrays of the given size, losing the previous
     * contents.
     */
    static final void allocateSlotsA(int size) {
        maxHeight = new int[size];
        minX = new int[size];
        maxX = new int[size];
        maxY = new int[size];
        minY = new int[size];
    }

    static boolean isModelVisible(ObjectDef widget) {
        // With clamping on, the model is hidden when the object's packed value is nonzero or the
        // widget has no action bits. Otherwise the widget's own flag decides.
        if (clampEnabled) {
            if (lookupObjectDef(widget).flagBits * 808248393 != 0) {
                return false;
            }
            if (widget.widgetType * -235397643 == 0) {
                return false;
            }
        }
        return widget.hidden;
    }

   /**
    * Chooses and plays one movement animation for actor from the speed id, facing and turn sign.
    * The chosen layer is always left disabled, except on the stand paths, where isLooping decides.
    */
   static void applyDirectionalInput(ActorBase actor, int playAnim, int facing, int turnDir) {
      ActorAnimationSet animation = actor.getAnimationFrameSet((byte) 8);
      ConditionalLayer layer = actor.moveAnimator;
      // Yaw values are 14-bit angles, 16384 per full turn. Masking with 16383 wraps the difference
      // into 0..16383, so targetYaw 100 and current yaw 16300 give 184.
      int yawDelta = (-360609671 * actor.targetYaw - actor.yawInterp.position * -2060926475) & 16383;
      int angle;
      int stepAnim;
      if(playAnim == MoveSpeed.STATIONARY.id) {
         // A non-zero yaw difference, or turnTickCount above 25, selects a turn animation.
         // Otherwise the stand animation is used.
         if(0 != yawDelta || actor.turnTickCount * 883505935 > 25) {
            if(turnDir < 0 && -1 != animation.standTurnRightAnimId * -564616365) {
               layer.startSequenceExt(animation.standTurnRightAnimId * -564616365, false, true, 1137075750);
               layer.enabled = false;
            } else if(turnDir > 0 && -1 != -593828441 * animation.standTurnLeftAnimId) {
               layer.startSequenceExt(-593828441 * animation.standTurnLeftAnimId, false, true, -379117300);
               layer.enabled = false;
            } else if(!layer.enabled || !animation.containsIdD(layer.getSequenceIdChecked(-1472772893), (byte) 112)) {
               layer.startSequenceExt(animation.getRandomId((byte) 112), false, true, -1142043105);
               layer.enabled = actor.moveAnimator.hasSequence((byte) 82);
            }
         } else if(!layer.enabled || !animation.containsIdD(layer.getSequenceIdChecked(-585643532), (byte) 76)) {
            layer.startSequenceExt(animation.getRandomId((byte) 55), false, true, 1499279633);
            layer.enabled = layer.hasSequence((byte) 126);
         }
      } else if(-1 == actor.interactTargetIndex * 441155267 || yawDelta < 10240 && yawDelta > 2048) {
         if(yawDelta == 0 && 883505935 * actor.turnTickCount <= 25) {
            if(MoveSpeed.RUN.id == playAnim && 1296929353 * animation.runAnimId != -1) {
               layer.startSequenceExt(animation.runAnimId * 1296929353, false, true, -1546502532);
            } else if(playAnim == MoveSpeed.CRAWL.id && 812363785 * animation.crawlAnimId != -1) {
               layer.startSequenceExt(animation.crawlAnimId * 812363785, false, true, -1716997001);
            } else {
               layer.startSequenceExt(animation.walkAnimId * 1204719565, false, true, 1208638877);
            }

            layer.enabled = false;
         } else {
            // A speed-specific turn animation is used only when that speed has its own base
            // animation. Missing turn animations fall back to the plain speed animation.
            if(MoveSpeed.RUN.id == playAnim && -1 != animation.runAnimId * 1296929353) {
               if(turnDir < 0 && -1 != 87767869 * animation.runTurnRightAnimId) {
                  layer.startSequenceExt(87767869 * animation.runTurnRightAnimId, false, true, 1144363656);
               } else if(turnDir > 0 && -1 != 1743302819 * animation.runTurnLeftAnimId) {
                  layer.startSequenceExt(1743302819 * animation.runTurnLeftAnimId, false, true, 1674777725);
               } else {
                  layer.startSequenceExt(animation.runAnimId * 1296929353, false, true, 536097149);
               }
            } else if(playAnim == MoveSpeed.CRAWL.id && -1 != animation.crawlAnimId * 812363785) {
               if(turnDir < 0 && animation.crawlTurnRightAnimId * -2080474463 != -1) {
                  layer.startSequenceExt(animation.crawlTurnRightAnimId * -2080474463, false, true, -1250311153);
               } else if(turnDir > 0 && -1 != 937383705 * animation.crawlTurnLeftAnimId) {
                  layer.startSequenceExt(animation.crawlTurnLeftAnimId * 937383705, false, true, -961496355);
               } else {
                  layer.startSequenceExt(animation.crawlAnimId * 812363785, false, true, -606571915);
               }
            } else if(turnDir < 0 && -1 != animation.walkTurnRightAnimId * -248620507) {
               layer.startSequenceExt(animation.walkTurnRightAnimId * -248620507, false, true, -1622060543);
            } else if(turnDir > 0 && -1 != -1691379181 * animation.walkTurnLeftAnimId) {
               layer.startSequenceExt(-1691379181 * animation.walkTurnLeftAnimId, false, true, -81619989);
            } else {
               layer.startSequenceExt(animation.walkAnimId * 1204719565, false, true, -1198595150);
            }

            layer.enabled = false;
         }
      } else if(MoveSpeed.RUN.id == playAnim && -1 != animation.runAnimId * 1296929353) {
         // facing must be a valid angleTable index. The result splits the circle into quarter-turn
         // sectors: 2048..6144 left, 10240..14336 right, 6144..10240 back, and the rest forward.
         angle = angleTable[facing] - actor.yawInterp.position * -2060926475 & 16383;
         // A sector whose animation is -1 falls through to the next test and finally to the plain
         // speed animation.
         if(angle > 2048 && angle <= 6144 && -1 != -1636828753 * animation.runLeftAnimId) {
            stepAnim = animation.runLeftAnimId * -1636828753;
            layer.startSequenceExt(stepAnim, false, true, 141891950);
         } else if(angle >= 10240 && angle < 14336 && -1 != 836668453 * animation.runRightAnimId) {
            stepAnim = 836668453 * animation.runRightAnimId;
            layer.startSequenceExt(stepAnim, false, true, 1491591419);
         } else if(angle > 6144 && angle < 10240 && -481874845 * animation.runBackAnimId != -1) {
            stepAnim = animation.runBackAnimId * -481874845;
            layer.startSequenceExt(stepAnim, false, true, 329842823);
         } else {
            stepAnim = animation.runAnimId * 1296929353;
            layer.startSequenceExt(stepAnim, false, true, -214583473);
         }

         layer.enabled = false;
      } else if(playAnim == MoveSpeed.CRAWL.id && -1 != animation.crawlAnimId * 812363785) {
         angle = angleTable[facing] - actor.yawInterp.position * -2060926475 & 16383;
         if(angle > 2048 && angle <= 6144 && -1 != -2147419903 * animation.crawlLeftAnimId) {
            stepAnim = animation.crawlLeftAnimId * -2147419903;
            layer.startSequenceExt(stepAnim, false, true, 61553791);
         } else if(angle >= 10240 && angle < 14336 && -1 != 1789555171 * animation.crawlRightAnimId) {
            stepAnim = 1789555171 * animation.crawlRightAnimId;
            layer.startSequenceExt(stepAnim, false, true, 438647682);
         } else if(angle > 6144 && angle < 10240 && -677608827 * animation.crawlBackAnimId != -1) {
            stepAnim = animation.crawlBackAnimId * -677608827;
            layer.startSequenceExt(stepAnim, false, true, 1007877300);
         } else {
            stepAnim = animation.crawlAnimId * 812363785;
            layer.startSequenceExt(stepAnim, false, true, 1497439486);
         }

         layer.enabled = false;
      } else {
         angle = angleTable[facing] - actor.yawInterp.position * -2060926475 & 16383;
         if(angle > 2048 && angle <= 6144 && 733182881 * animation.walkLeftAnimId != -1) {
            stepAnim = animation.walkLeftAnimId * 733182881;
            layer.startSequenceExt(stepAnim, false, true, 21325220);
         } else if(angle >= 10240 && angle < 14336 && -1 != -841196961 * animation.walkRightAnimId) {
            stepAnim = animation.walkRightAnimId * -841196961;
            layer.startSequenceExt(stepAnim, false, true, -602304344);
         } else if(angle > 6144 && angle < 10240 && -1 != 733457597 * animation.walkBackAnimId) {
            stepAnim = animation.walkBackAnimId * 733457597;
            layer.startSequenceExt(stepAnim, false, true, -389108466);
         } else {
            stepAnim = animation.walkAnimId * 1204719565;
            layer.startSequenceExt(stepAnim, false, true, -160225870);
         }

         layer.enabled = false;
      }

   }

   // host name gets a suffix for the active environment, then language, affiliate and optional partner path parts
   static String buildServiceUrl(String host, boolean secure) {
      String protocol = secure?"https://":"http://";
      String host3 = host;
      if(FlagEnum.VALUE_1 == ConditionPair.flagEnum) {
         host3 = host + "-wtrc";
      } else if(ConditionPair.flagEnum == FlagEnum.VALUE_2) {
         host3 = host + "-wtqa";
      } else if(FlagEnum.VALUE_3 == ConditionPair.flagEnum) {
         host3 = host + "-wtwip";
      } else if(FlagEnum.VALUE_5 == ConditionPair.flagEnum) {
         host3 = host + "-wti";
      } else if(FlagEnum.VALUE_8 == ConditionPair.flagEnum) {
         host3 = host + "-demo";
      } else if(FlagEnum.VALUE_0 == ConditionPair.flagEnum) {
         // LOCAL replaces the host name entirely instead of adding a suffix.
         host3 = "local";
      }

      String param = "";
      // The partner part is added whenever partnerId is non-null, so an empty id still yields
      // "/p=".
      if(partnerId != null) {
         param = "/p=" + partnerId;
      }

      // currentProduct starts as null and must be set before this is called.
      String path = currentProduct.name + ".com";
      return protocol + host3 + "." + path + "/l=" + -1263834099 * TextUtil.language.id + "/a=" + 1426514705 * affiliateId + param + "/";
   }

   public static int getDisplayMode3() {
      // Returns 3 only when embedded with a frame present, 2 in fullscreen, and 1 otherwise.
      // Embedded without a frame falls back to the fullscreen test.
      return CacheFileHolder.fullScreenSupported && null != LocModel.frame?3:(fullscreen?2:1);
   }

   static String formatDate(long millis) {
      // The pattern gives short weekday, day, short month, four-digit year, 24-hour time and a
      // zone abbreviation.
      return DateUtil.format(new Date(millis), "EEE dd-MMM-yyyy HH:mm:ss zzz", (byte) 8);
   }

    static final boolean floodFillTiles(SceneTile[][][] tiles, int slot, int startX, int startY, boolean visible) {
        byte[][][] tileSettings = worldMap.getTileSettingsAt(-979065045);
        // fillValue is 1 when visible is true, otherwise the low byte of the scaled plane2 value.
        byte fillValue = visible ? 1 : (byte) (drawCycle * -703818175 & 0xff);

        // Returns false when the start tile already holds fillValue or lacks collision bit 4. In
        // either case nothing is written.
        if (fillValue == tileSettings[-571219077 * currentLevel][startX][startY]) {
            return false;
        }

        TileFlagMap collisionMap = worldMap.getTileFlagMap(935327768);

        if (0 == (collisionMap.tileFlags[-571219077 * currentLevel][startX][startY] & 4)) {
            return false;
        }

        // Ring buffer of 4096 entries; the upper bits of each entry carry the wall types to skip
        int tail = 0;
        int head = 0;
        queueX[tail] = startX;
        queueY[tail++] = startY;
        tileSettings[currentLevel * -571219077][startX][startY] = fillValue;

        while (tail != head) {
            // Each entry packs the tile coordinate in the low 16 bits and wall codes in the bytes
            // above: two in queueX (bits 16-23 and 24-31) and one in queueY (bits 16-23). A code
            // of 0 in the second or third slot is skipped.
            int x = queueX[head] & 65535;
            int wallType1 = queueX[head] >> 16 & 255;
            int wallType2 = queueX[head] >> 24 & 255;
            int y = queueY[head] & 65535;
            int wallType3 = queueY[head] >> 16 & 255;
            head = head + 1 & 4095;
            int border = 0;

            if (0 == (collisionMap.tileFlags[-571219077 * currentLevel][x][y] & 4)) {
                border = 1;
            }

            boolean filledAbove = false;

            if (tiles != null) {
                label73:
                for (int level = 1 + currentLevel * -571219077; level <= 3; ++level) {
                    if (tiles[level] != null && 0 == (collisionMap.tileFlags[level][x][y] & 8)) {
                        // On a border tile, a level is left unfilled when its wall or a scene
                        // object matches one of the wall codes carried by the queue entry.
                        if (border != 0 && tiles[level][x][y] != null) {
                            if (null != tiles[level][x][y].wall) {
                                int wallCategory = ScriptOpHandlers.decodeSlotMask(wallType1, -1388668238);

                                if (tiles[level][x][y].wall.cost == wallCategory || tiles[level][x][y].secondaryWall != null && wallCategory == tiles[level][x][y].secondaryWall.cost) {
                                    continue;
                                }

                                if (wallType2 != 0) {
                                    int wallCategory2 = ScriptOpHandlers.decodeSlotMask(wallType2, -829182842);

                                    if (tiles[level][x][y].wall.cost == wallCategory2 || null != tiles[level][x][y].secondaryWall && tiles[level][x][y].secondaryWall.cost == wallCategory2) {
                                        continue;
                                    }
                                }

                                if (0 != wallType3) {
                                    int wallCategory3 = ScriptOpHandlers.decodeSlotMask(wallType3, -1373177453);

                                    if (wallCategory3 == tiles[level][x][y].wall.cost || null != tiles[level][x][y].secondaryWall && wallCategory3 == tiles[level][x][y].secondaryWall.cost) {
                                        continue;
                                    }
                                }
                            }

                            SceneTile tile = tiles[level][x][y];
                            if (tile.firstNode != null) {
                                for (PooledNode p = tile.firstNode; p != null; p = p.next) {
                                    AreaEntity model = p.payload;
                                    if (model instanceof SceneObject) {
                                        SceneObject sceneObject = (SceneObject) model;
                                        int entityCategory = sceneObject.getMinLevelIndex(118037541);
                                        int entityType = sceneObject.getMaxLevelB((byte) -122);
                                        // Category 21 is compared as 19. The packed code puts the
                                        // category in the low 6 bits and the rotation above them,
                                        // the same layout wallMaskPrimary reads. For example,
                                        // category 19 with rotation 2 gives 19 | 128 = 147.
                                        if (21 == entityCategory) {
                                            entityCategory = 19;
                                        }

                                        int combined = entityCategory | entityType << 6;
                                        if (combined == wallType1 || 0 != wallType2 && wallType2 == combined || wallType3 != 0 && combined == wallType3) {
                                            continue label73;
                                        }
                                    }
                                }
                            }
                        }

                        SceneTile tile = tiles[level][x][y];
                        if (null != tile && null != tile.firstNode) {
                            for (PooledNode p = tile.firstNode; p != null; p = p.next) {
                                AreaEntity model = p.payload;
                                // Objects spanning more than one tile get their whole footprint
                                // filled. Columns run from startX to endX and rows from startY to
                                // endY, each clamped into that level's array.
                                if (model.maxX != model.minX || model.minZ != model.maxZ) {
                                    short minX = model.minX;
                                    short minY = model.maxX;
                                    short maxX = model.minZ;
                                    short maxY = model.maxZ;

                                    for (int col = Math.max(0, Math.min(minX, tileSettings[level].length - 1));
                                         col <= Math.max(0, Math.min(minY, tileSettings[level].length - 1)); ++col) {
                                        for (int row = Math.max(0, Math.min(maxX, tileSettings[level][0].length - 1));
                                             row <= Math.max(0, Math.min(maxY, tileSettings[level][0].length - 1)); ++row) {
                                            tileSettings[level][col][row] = fillValue;
                                        }
                                    }
                                }
                            }
                        }

                        tileSettings[level][x][y] = fillValue;
                        filledAbove = true;
                    }
                }
            }

            if (filledAbove) {
                // Height is sampled from the level directly above the current plane.
                int height = worldMap.getRenderer((byte) -1).heights[1 + currentLevel * -571219077].getTileHeight(x, y, 968695543);

                if (maxHeight[slot] < height) {
                    maxHeight[slot] = height;
                }

                // Bounds are kept in world units of 512 per tile. For example, tile x 10 gives
                // 5120.
                int worldX = x << 9;
                int worldY = y << 9;

                if (minX[slot] > worldX) {
                    minX[slot] = worldX;
                } else if (maxX[slot] < worldX) {
                    maxX[slot] = worldX;
                }

                if (minY[slot] > worldY) {
                    minY[slot] = worldY;
                } else if (maxY[slot] < worldY) {
                    maxY[slot] = worldY;
                }
            }

            // A tile without collision bit 4 is a border. It is filled and can extend the bounds,
            // but its neighbours are never queued from it.
            if (border != 0) {
                continue;
            }

            if (x >= 1 && fillValue != tileSettings[-571219077 * currentLevel][x - 1][y]) {
                // The high bytes ORed into each new entry become the wall codes tested when that
                // neighbour is dequeued. A tile is marked with fillValue as it is enqueued, so it
                // is queued at most once per call.
                queueX[tail] = x - 1 | 0x120000 | 0xd3000000;
                queueY[tail] = y | 0x130000;
                tail = 1 + tail & 4095;
                tileSettings[currentLevel * -571219077][x - 1][y] = fillValue;
            }

            // y is moved to the row above to test the three northern neighbours. The decrement
            // further down restores it, and the next one moves it to the row below.
            ++y;

            if (y < worldMap.getHeightTiles(439736457)) {
                // A diagonal is only queued when both the current tile and the orthogonal tile
                // beside the diagonal have bit 4 clear, so the fill cannot cut across a corner.
                if (x - 1 >= 0 && tileSettings[-571219077 * currentLevel][x - 1][y] != fillValue &&
                        0 == (collisionMap.tileFlags[-571219077 * currentLevel][x][y] & 4) &&
                        0 == (collisionMap.tileFlags[currentLevel * -571219077][x - 1][y - 1] & 4)) {
                    queueX[tail] = x - 1 | 0x120000 | 0x52000000;
                    queueY[tail] = y | 0x130000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * currentLevel][x - 1][y] = fillValue;
                }

                if (fillValue != tileSettings[-571219077 * currentLevel][x][y]) {
                    queueX[tail] = x | 0x520000 | 0x13000000;
                    queueY[tail] = y | 0x530000;
                    tail = 1 + tail & 4095;
                    tileSettings[currentLevel * -571219077][x][y] = fillValue;
                }

                if (x + 1 < worldMap.getWidthTiles((byte) 30) && tileSettings[currentLevel * -571219077][1 + x][y] != fillValue &&
                        0 == (collisionMap.tileFlags[currentLevel * -571219077][x][y] & 4) &&
                        (collisionMap.tileFlags[-571219077 * currentLevel][x + 1][y - 1] & 4) == 0) {
                    queueX[tail] = x + 1 | 0x520000 | 0x92000000;
                    queueY[tail] = y | 0x530000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * currentLevel][x + 1][y] = fillValue;
                }
            }

            --y;

            if (x + 1 < worldMap.getWidthTiles((byte) -48) && fillValue != tileSettings[currentLevel * -571219077][1 + x][y]) {
                queueX[tail] = 1 + x | 0x920000 | 0x53000000;
                queueY[tail] = y | 0x930000;
                tail = 1 + tail & 4095;
                tileSettings[-571219077 * currentLevel][x + 1][y] = fillValue;
            }

            --y;

            if (y >= 0) {
                if (x - 1 >= 0 && fillValue != tileSettings[-571219077 * currentLevel][x - 1][y] &&
                        (collisionMap.tileFlags[currentLevel * -571219077][x][y] & 4) == 0 &&
                        0 == (collisionMap.tileFlags[currentLevel * -571219077][x - 1][y + 1] & 4)) {
                    queueX[tail] = x - 1 | 0xd20000 | 0x12000000;
                    queueY[tail] = y | 0xd30000;
                    tail = 1 + tail & 4095;
                    tileSettings[currentLevel * -571219077][x - 1][y] = fillValue;
                }

                if (fillValue != tileSettings[currentLevel * -571219077][x][y]) {
                    queueX[tail] = x | 0xd20000 | 0x93000000;
                    queueY[tail] = y | 0xd30000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * currentLevel][x][y] = fillValue;
                }

                if (1 + x < worldMap.getWidthTiles((byte) 8) && tileSettings[-571219077 * currentLevel][1 + x][y] != fillValue &&
                        0 == (collisionMap.tileFlags[-571219077 * currentLevel][x][y] & 4) &&
                        (collisionMap.tileFlags[-571219077 * currentLevel][x + 1][1 + y] & 4) == 0) {
                    queueX[tail] = 1 + x | 0x920000 | 0xd2000000;
                    queueY[tail] = y | 0x930000;
                    tail = 1 + tail & 4095;
                    tileSettings[-571219077 * currentLevel][x + 1][y] = fillValue;
                }
            }
        }

        // If maxHeight[slot] still holds -1000000, the bounds are left as they are. Otherwise they
        // are padded by 40 in height and by one tile (512) on every side.
        if (-1000000 != maxHeight[slot]) {
            maxHeight[slot] += 40;
            minX[slot] -= 512;
            maxX[slot] += 512;
            maxY[slot] += 512;
            minY[slot] -= 512;
        }

        return true;
    }

    static final void refreshEntity(int i, int x, int y, boolean visible) {
        // An interface whose definitions cannot be loaded is skipped silently.
        if (!EventDispatcher.ensureLoaded(i, null, (byte) -16)) {
            return;
        }

        TargetDataType.updateCachedTargets(PackedBitsChange.scriptContexts[i].frames, -1, x, y, visible, -1760466807);
    }

    static final void refreshVisibility(int playerIndex) {
        int playerCount = -1022106177 * MobSyncDecoder.highPriorityCount;
        int[] localPlayerIndices = MobSyncDecoder.highPriorityIndices;
        int[][] bounds = worldMap.getTileHeights((byte) -66);
        int[][] ground = worldMap.getHeightMap((short) 641);
        int count;

        if (-940094867 * scenePhase == 3) {
            count = ScenePreloader.sequenceModels.length;
        } else {
            // In bulkMode only local players are visited; otherwise NPCs from npcIndices follow
            // them at indices playerCount and up.
            count = bulkMode ? playerCount : playerCount + npcIndexCount * -640536251;
        }

        for (int i = 0; i < count; ++i) {
            ActorBase model;

            if (3 == -940094867 * scenePhase) {
                SpotAnimation renderable = ScenePreloader.sequenceModels[i];

                if (!renderable.initialized) {
                    continue;
                }

                model = renderable.getActiveEntity((short) -12771);
            } else {
                if (i < playerCount) {
                    model = players[localPlayerIndices[i]];
                } else {
                    model = (ActorBase) ((ObjectNode) npcList.takeByKey(npcIndices[i - playerCount])).value;
                }

                // The plane filter and the negative occupantId check apply only outside scenePhase
                // 3.
                if (playerIndex != model.level) {
                    continue;
                }

                if (-829931879 * model.drawPriority < 0) {
                    model.active = false;
                    continue;
                }
            }

            model.sequenceIndex = 0;
            int size = model.getFootprintSizeB((byte) 64);
            Vector3 position = model.getTransform().translation;

            // An actor of even size must stand exactly on a tile corner (x & 511 == 0), and one of
            // odd size on a tile centre (256). Any other position leaves it unstacked and keeps it
            // out of the renderer this pass.
            if ((size & 1) == 0) {
                if (0 != ((int) position.x & 511) || ((int) position.z & 511) != 0) {
                    model.active = false;
                    continue;
                }
            } else if (256 != ((int) position.x & 511) || ((int) position.z & 511) != 256) {
                model.active = false;
                continue;
            }

            // scenePhase 3 skips the occupancy checks, so every aligned active entry is drawn.
            if (-940094867 * scenePhase != 3) {
                if (1 == size) {
                    // 1x1
                    int tileX = (int) position.x >> 9;
                    int tileY = (int) position.z >> 9;

                    if (model.drawPriority * -829931879 != bounds[tileX][tileY]) {
                        model.active = true;
                        continue;
                    }

                    // When several actors share a tile, each one checked decrements the count and
                    // is stacked. Only the one that finds the count at 1 is drawn.
                    if (ground[tileX][tileY] > 1) {
                        --ground[tileX][tileY];
                        model.active = true;
                        continue;
                    }
                } else {
                    // Generic radius check for NxN
                    int radius = 252 + (size - 1) * 256;
                    int minTileX = ((int) position.x - radius) >> 9;
                    int minTileY = ((int) position.z - radius) >> 9;
                    int maxTileX = ((int) position.x + radius) >> 9;
                    int maxTileY = ((int) position.z + radius) >> 9;

                    if (!ActionMode.hasOpenTileInRange(bounds, ground, -829931879 * model.drawPriority, minTileX, minTileY, maxTileX, maxTileY, 1249145164)) {
                        // When no tile is free, the actor releases its share of every tile it owns
                        // in the box before being stacked.
                        for (int col = minTileX; col <= maxTileX; ++col) {
                            for (int row = minTileY; row <= maxTileY; ++row) {
                                if (bounds[col][row] == -829931879 * model.drawPriority) {
                                    --ground[col][row];
                                }
                            }
                        }

                        model.active = true;
                        continue;
                    }
                }
            }

            model.active = false;
            // The height is snapped to the tile height at the actor's x and y before the actor is
            // added to the renderer.
            model.setPosition(position.x, getTileHeight((int) position.x, (int) position.z, model.level), position.z);
            worldMap.getRenderer((byte) -1).addEntity(model, true, 1503015734);
        }
    }

    /**
     * The rectangle is inclusive and not clamped, so callers must pass coordinates inside both
     * arrays. Returns true at the first tile owned by boundsValue whose count is 1 or less.
     */
    static final boolean hasFreeTileInArea(int[][] bounds, int[][] ground, int boundsValue, int minX, int minY, int maxX, int maxY) {
        for (int col = minX; col <= maxX; ++col) {
            for (int row = minY; row <= maxY; ++row) {
                if (bounds[col][row] == boundsValue && ground[col][row] <= 1) {
                    return true;
                }
            }
        }

        return false;
    }

	/**
	 * Builds the parallel actorIds/renderSortValues arrays for active, animated entities and sorts
	 * them by renderSortValues. Each entity found over an occluder adds one entry, and the
	 * occluder may add one of its own.
	 */
	static final void buildRenderOrder() {
		sortCount = 0;
		for (int index = 0; index < npcIndexCount * -640536251; ++index) {
			PlayerNpc entity = (PlayerNpc) ((ObjectNode) npcList.takeByKey(npcIndices[index])).value;
			if (entity.active && entity.getTypeId(1991244165) != -1) {
				// Distance from an entity's position back to its low corner of the footprint. Size
				// 1 gives 252 and size 2 gives 508. A tile is 512 units, as the map bounds use
				// width * 512.
				int footprintSize = (entity.getFootprintSizeB((byte) 64) - 1) * 256 + 252;

				Vector3 position = entity.getTransform().translation;
				// Example: size 1 at x = 1280 gives (1280 - 252) >> 9 = tile 2. Size 2 at x = 1536
				// gives (1536 - 508) >> 9 = tile 2.
				int fracX = (int) position.x - footprintSize >> 9;
				int fracY = (int) position.z - footprintSize >> 9;

				ActorBase occluder = ActorLookup.actorAt(entity.level, fracX, fracY, -1449396073);
				if (null != occluder) {
					int sortPriority = 1695059859 * occluder.serverIndex;
					if (occluder instanceof PlayerNpc) {
						// PlayerNpc occluders are lifted 2048 above other occluders, so the two
						// kinds sort in separate bands.
						sortPriority += 2048;
					}

					// The occluder's own entry is added only while its counter is zero. Every
					// pairing below moves the counter, so later entities over the same occluder
					// add just their own entry.
					if (-1451972217 * occluder.sequenceIndex == 0 && occluder.getTypeId(2143562022) != -1) {
						actorIds[sortCount * 804273307] = sortPriority;
						renderSortValues[804273307 * sortCount] = sortPriority;
						sortCount += 1931430291;
						occluder.sequenceIndex -= 1368863689;
					}

					actorIds[sortCount * 804273307] = sortPriority;
					// The entity always sorts in the +2048 band, whatever kind of occluder it
					// stands over.
					renderSortValues[sortCount * 804273307] = 2048 + 1695059859 * entity.serverIndex;
					sortCount += 1931430291;
					occluder.sequenceIndex -= 1368863689;
				}
			}
		}

		// Sorts the inclusive range 0..count-1. With no entries the upper bound is -1.
		IntHashTable.quickSortPairs(renderSortValues, actorIds, 0, sortCount * 804273307 - 1, 1916841474);
	}

	/**
	 * The widget's event handlers run before the flag check, so they fire even when no packet is
	 * sent.
	 */
	public static void handleObjectInteraction(int slot, int x, int y, String text) {
		ObjectDef src = ComponentLookup.getWidgetChild(x, y, (byte) 94);
		if (null == src) {
			return;
		}

		if (null != src.optionHandler) {
			ComponentSlot dispatch = new ComponentSlot();
			dispatch.owner = src;
			dispatch.columnCount = -561355449 * slot;
			dispatch.label = text;
			dispatch.slots = src.optionHandler;
			LabelBounds.flushRequests(dispatch, -1705920977);
		}

		FlagSettings def = lookupObjectDef(src);
		// Slots are 1-based and the flag bits are 0-based.
		if (!def.isFlagAtOffset(slot - 1, -514585364)) {
			return;
		}

		OutgoingPacketQueue out = SceneMarkers.getActiveInterfaceSet(252871218);
		// The action is sent only in game states 2, 6 and 15. In any other state it is dropped
		// after the events above.
		if (2 == -990390625 * gameState || 6 == -990390625 * gameState || gameState * -990390625 == 15) {
			if (src.nameAlt == null) {
				queueSpotAnimation(out, src, slot, x, y);
			} else {
				OutgoingPacket req = RenderTarget.createPacket(OutgoingPacketType.type97, out.cipher, -536743122);
				// The length prefix covers the fixed fields plus the encoded actionData. It must
				// change if any field written below is added or resized.
				req.buffer.writeByte(7 + QueuedInputListener.encodedStringLength(src.nameAlt, (byte) 21), (byte) 77);
				req.buffer.writeShortLEB(y, -582933245);
				req.buffer.writeCString(src.nameAlt, (byte) 16);
				req.buffer.writeIntLE(x, (byte) 9);
				req.buffer.writeByte(slot, (byte) -42);
				out.pushSegment(req, 71422679);
			}
		}
	}

	/**
	 * Expired effects are released and reset. Effects whose spawn time has not come are left
	 * untouched. Live ones follow their target and are re-added to the renderer.
	 */
	static final void updateMovingEntities() {
		for (ProjectileNode session = (ProjectileNode) effectQueue.getPrevious(-739597389); null != session; session = (ProjectileNode) effectQueue.advanceCursorPrev(-623100639)) {
			Projectile entity = session.projectile;
			if (frameCounter > 1384285635 * entity.travelTime) {
				session.unlink((byte) 0);
				entity.releaseModel((byte) 46);
			} else if (frameCounter >= -177548855 * entity.slot) {

				entity.followTarget(-1768134832);
				Vector3 position;
				// targetSlot is stored one above the index, so 0 means no target. Positive values
				// name a loc entry when scenePhase is 3 and an npc otherwise. Negative values name
				// a player.
				if (-279717865 * entity.startDelay > 0) {
					if (-940094867 * scenePhase == 3) {
						ActorBase target = ScenePreloader.sequenceModels[-279717865 * entity.startDelay - 1].getActiveEntity((short) -10133);
						if (target != null) {
							position = target.getTransform().translation;
							// The target is followed only while it is inside the map, 0 <= x <
							// width * 512 and likewise for y. Otherwise the previous target point
							// is kept.
							if ((int) position.x >= 0 && (int) position.x < worldMap.getWidthTiles((byte) 10) * 512 && (int) position.z >= 0 && (int) position.z < worldMap.getHeightTiles(-204954630) * 512) {
								// Here the height is read on the target's plane. The npc and
								// player branches read it on the effect's own plane.
								entity.moveToward((int) position.x, (int) position.z, getTileHeight((int) position.x, (int) position.z, target.level) - entity.flags * -1128808073, frameCounter, 1574421196);
							}
						}
					} else {
						ObjectNode node = (ObjectNode) npcList.takeByKey(entity.startDelay * -279717865 - 1);
						if (node != null) {
							PlayerNpc target = (PlayerNpc) node.value;
							position = target.getTransform().translation;
							if ((int) position.x >= 0 && (int) position.x < worldMap.getWidthTiles((byte) -21) * 512 && (int) position.z >= 0 && (int) position.z < worldMap.getHeightTiles(1347528299) * 512) {
								entity.moveToward((int) position.x, (int) position.z, getTileHeight((int) position.x, (int) position.z, entity.level) - -1128808073 * entity.flags, frameCounter, 1788125812);
							}
						}
					}
				}

				Player target;

				if (-279717865 * entity.startDelay < 0) {
					// negative slots refer to players
					int npcIndex = -(entity.startDelay * -279717865) - 1;
					// The local player is not taken from npcs, so its own slot index is checked
					// first.
					if (npcIndex == localPlayerIndex * 377978797) {
						target = ComponentLoader.localPlayer;
					} else {
						target = players[npcIndex];
					}

					if (null != target) {
						position = target.getTransform().translation;
						if ((int) position.x >= 0 && (int) position.x < worldMap.getWidthTiles((byte) 13) * 512 && (int) position.z >= 0 && (int) position.z < worldMap.getHeightTiles(-1297584784) * 512) {
							entity.moveToward((int) position.x, (int) position.z, getTileHeight((int) position.x, (int) position.z, entity.level) - -1128808073 * entity.flags, frameCounter, -1033440161);
						}
					}
				}

				entity.advance(cameraDecay * -797688947, 962039834);
				worldMap.getRenderer((byte) -1).addEntity(entity, true, 1651740471);
			}
		}

	}

	/**
	 * Re-reads the ground height for actors standing off their tile alignment and re-adds them to
	 * the renderer. Aligned actors are left as they are.
	 */
	static final void snapEntitiesToTiles() {
		int count = MobSyncDecoder.highPriorityCount * -1022106177;
		int[] indices = MobSyncDecoder.highPriorityIndices;
		int drawCount;
		if (-940094867 * scenePhase == 3) {
			drawCount = ScenePreloader.sequenceModels.length;
		} else {
			// In bulkMode only the players listed in ActorState are visited. Otherwise the npcs
			// from npcIndices follow them, from index count onward.
			drawCount = bulkMode ? count : count + -640536251 * npcIndexCount;
		}

		for (int i = 0; i < drawCount; ++i) {
			ActorBase actor;
			if (3 == -940094867 * scenePhase) {
				SpotAnimation object = ScenePreloader.sequenceModels[i];
				if (!object.initialized) {
					continue;
				}

				actor = object.getActiveEntity((short) -3514);
			} else {
				if (i < count) {
					actor = players[indices[i]];
				} else {
					actor = (ActorBase) ((ObjectNode) npcList.takeByKey(npcIndices[i - count])).value;
				}

				// Actors with a negative pathIndex are skipped.
				if (-829931879 * actor.drawPriority < 0) {
					continue;
				}
			}

			int footprint = actor.getFootprintSizeB((byte) 64);
			Vector3 position = actor.getTransform().translation;
			// odd footprints sit on tile centres, even ones on tile corners
			if ((footprint & 1) == 0 ? ((int) position.x & 511) != 0 || ((int) position.z & 511) != 0 : ((int) position.x & 511) != 256 || ((int) position.z & 511) != 256) {
				// Only the height changes; x and y are kept.
				actor.setPosition(position.x, getTileHeight((int) position.x, (int) position.z, actor.level), position.z);
				worldMap.getRenderer((byte) -1).addEntity(actor, true, 1395051362);
			}
		}

	}

	/**
	 * Display mode 2 caps the view at 800x600 and mode 1 at 1024x768, both centred horizontally
	 * and placed at the top. Any other mode, including no config yet, fills the canvas.
	 */
	static void resizeViewport() {
		int mode = 0;
		if (ClientState.settings != null) {
			mode = ClientState.settings.social.getValue((byte) 15);
		}

		if (2 == mode) {
			int width = canvasWidth * 968216153 > 800 ? 800 : 968216153 * canvasWidth;
			int height = -1204599719 * ScriptHandler.lastIndex > 600 ? 600 : -1204599719 * ScriptHandler.lastIndex;
			canvasPreferredWidth = width * -745013205;
			// Example: a 1000-wide canvas in mode 2 gives width 800 and viewX (1000 - 800) / 2 =
			// 100.
			canvasX = (canvasWidth * 968216153 - width) / 2 * 986660447;
			canvasHeight = height * -2012840665;
			canvasY = 0;
		} else if (mode == 1) {
			int width = canvasWidth * 968216153 > 1024 ? 1024 : 968216153 * canvasWidth;
			int height = ScriptHandler.lastIndex * -1204599719 > 768 ? 768 : ScriptHandler.lastIndex * -1204599719;
			canvasPreferredWidth = -745013205 * width;
			canvasX = (canvasWidth * 968216153 - width) / 2 * 986660447;
			canvasHeight = -2012840665 * height;
			canvasY = 0;
		} else {
			canvasPreferredWidth = canvasWidth * -1855870733;
			canvasX = 0;
			canvasHeight = -96149873 * ScriptHandler.lastIndex;
			canvasY = 0;
		}

	}

	/**
	 * Draws one 16x16 slot icon for the target's animation model and queues its hit box. Nothing
	 * is drawn when the target has no animation or its model definitions are not yet available.
	 */
	static final void drawItemSlot(ActorBase viewer, ActorBase target, int slot, int originX, int originY, int x, int y, int z, int extra) {
		int animationId = target.getTypeId(-883758219);
		if (-1 == animationId) {
			return;
		}

		Object src = null;
		// Built models are cached by animation id, so the definitions load only once. A failed
		// load is not cached and is retried on the next call.
		SpriteRenderer model = (SpriteRenderer) menuCache.get(animationId);
		if (model == null) {
			SpriteBase[] models = SpriteLoader.loadSpriteArray(ArchiveSlots.models, animationId, 0);
			if (models == null) {
				return;
			}

			model = LinkList.dataFile.createSprite(models[0], true);
			menuCache.put(model, animationId);
		}

		Vector3 position = viewer.getTransform().translation;
		LinkedNodeList.applyPositionOffset(viewer.level, (int) position.x, (int) position.z, viewer.getFootprintSizeB((byte) 64) * 256, 0, false, false, 825654753);

		int finalX = (int) ((float) originX + screenPos[0] - 18.0F);
		int finalY = (int) ((float) originY + screenPos[1] - 16.0F - 54.0F);
		// Slots fill columns of 4 on an 18-pixel pitch. Example: slot 5 is column 1, row 1, offset
		// (18, 18).
		int gridX = finalX + slot / 4 * 18;
		int gridY = finalY + slot % 4 * 18;
		model.drawSpriteDefault(gridX, gridY);
		if (target == viewer) {
			// The viewer's own slot gets an 18x18 box one pixel outside its 16x16 icon.
			LinkList.dataFile.fillRectangle(gridX - 1, gridY - 1, 18, 18, -256, 1185941215);
		}

		PooledSlot buf = InventoryType.acquireBuffer((short) 2118);
		buf.target = target;
		// The queued hit box matches the 16x16 icon, not the 18x18 highlight.
		buf.minX = gridX * 1788278623;
		buf.minY = gridY * 1382106737;
		buf.maxX = 399402457 * (16 + gridX);
		buf.maxY = (16 + gridY) * 109976401;
		animationQueue.addLastNode(buf, 1367775752);
	}

	/**
	 * Advances each overlay sprite by one frame. Sprites that have gone idle are released and
	 * reset.
	 */
	static final void tickOverlays() {
		for (EventEntry overlay : (Iterable<EventEntry>) entityList) {
			AnimatedEntity entity = overlay.sprite;
			entity.setAnimFrame(1, (byte) 1);
			if (entity.isAnimFinished(-131841186)) {
				overlay.unlink((byte) 49);
				entity.onTimeJump(-686134425);
			}
		}

	}

    static final boolean readPacket(OutgoingPacketQueue connection) throws IOException
    {
        ConnectionBase stream = connection.getRequest((byte) 113);
        CipheredBitBuffer buffer = connection.inBuffer;

        if (null == stream)
        {
            return false;
        }

        if (null == connection.currentPacket)
        {
            if (connection.ready)
            {
                if (!stream.hasData(1, -1265164592))
                {
                    return false;
                }

                stream.readFully(connection.inBuffer.data, 0, 1, 1801693270);
                connection.bytesThisTick += 455042521;
                connection.errorCount = 0;
                connection.ready = false;
            }

            buffer.position = 0;

            // opcodes above one byte need a second header byte
            if (buffer.isLargeValueNext(-903220040))
            {
                if (!stream.hasData(1, -1257245955))
                {
                    return false;
                }

                stream.readFully(connection.inBuffer.data, 1, 1, 1801693270);
                connection.bytesThisTick += 455042521;
                connection.errorCount = 0;
            }

            connection.ready = true;
            TypeConstant[] packets = TypeConstant.getValues();
            int opcode = buffer.readUnsignedSmartWithArg(-2021496073);

            if (opcode < 0 || opcode >= packets.length)
            {
                throw new IOException(opcode + " " + buffer.position * -1122588973);
            }

            connection.currentPacket = packets[opcode];
            connection.pendingOffset = 790304175 * connection.currentPacket.typeValue;
        }

        // a size of -1 or -2 means the real size follows in one or two bytes
        if (686997343 * connection.pendingOffset == -1)
        {
            if (!stream.hasData(1, -1583069394))
            {
                return false;
            }

            stream.readFully(buffer.data, 0, 1, 1801693270);
            connection.pendingOffset = (buffer.data[0] & 0xff) * -2136253281;
            connection.bytesThisTick += 455042521;
            connection.errorCount = 0;
        }

        if (686997343 * connection.pendingOffset == -2)
        {
            if (!stream.hasData(2, -1022748993))
            {
                return false;
            }

            stream.readFully(buffer.data, 0, 2, 1801693270);
            buffer.position = 0;
            connection.pendingOffset = buffer.readUnsignedShort(-1593060783) * -2136253281;
            connection.bytesThisTick += 910085042;
            connection.errorCount = 0;
        }

        if (connection.pendingOffset * 686997343 > 0)
        {
            if (!stream.hasData(connection.pendingOffset * 686997343, -2066726383))
            {
                return false;
            }

            buffer.position = 0;
            stream.readFully(buffer.data, 0, 686997343 * connection.pendingOffset, 1801693270);
            connection.bytesThisTick += -1396329849 * connection.pendingOffset;
            connection.errorCount = 0;
        }

        connection.thirdLastPacket = connection.secondLastPacket;
        connection.secondLastPacket = connection.lastPacket;
        connection.lastPacket = connection.currentPacket;

        if (connection.currentPacket == TypeConstant.TYPE_119)
        {
            int first = buffer.readUnsignedShort(-1499927712);
            int second = buffer.readUnsignedShort(-2034500279);
            int third = buffer.readUnsignedShort(-900174436);
            IndexedCache.curveOwner.addOverlayE(first, second, third, 1285053936);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_146)
        {
            if (CacheFileHolder.fullScreenSupported && null != LocModel.frame)
            {
                applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte) 59), -1, -1, false);
            }

            byte[] bytes = new byte[connection.pendingOffset * 686997343];
            buffer.readBytes(bytes, 0, 686997343 * connection.pendingOffset, (byte) 37);
            CircularStreamBuffer.openJs(EntityDefinition.decodeWindows1252String(bytes, 0, 686997343 * connection.pendingOffset, -1735531732), true, openUrlFlag, 1584583173);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_100)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_8, 1557049546);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_87)
        {
            boolean enabled = buffer.readUnsignedByteSub((byte) -74) == 1;
            activatePendingState();
            ClientConfigBlock.enabled = enabled;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_33)
        {
            clanChannelUpdateCycle = frameCounter * 176272583;
            boolean guest = buffer.readUnsignedByte((byte) -51) == 1;
            DimensionsLoader delta = new DimensionsLoader(buffer);
            AttributeList channel;

            if (guest)
            {
                channel = DebugCommand.entryList;
            }
            else
            {
                channel = ownClanChannel;
            }

            delta.applyUpdate(channel, (byte) 84);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_158 == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-1590549440);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -60);
            int volume = buffer.readUnsignedShort(-1960512328);
            int delay = buffer.readUnsignedByte((byte) -36);
            IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_FOUR.getMaskChecked(1717975455), TargetMode.NONE, 0.0F, 0.0F, null, 0, 256, volume, 885995795);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_135 == connection.currentPacket)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_5B, 320044261);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_92 == connection.currentPacket)
        {
            String format = buffer.readStringBytes(-217825197);
            Object[] arguments = new Object[format.length() + 1];

            // arguments are sent in reverse order; 's' marks a string argument
            for (int index = format.length() - 1; index >= 0; index--)
            {
                if (format.charAt(index) == 's')
                {
                    arguments[1 + index] = buffer.readStringBytes(-217825197);
                }
                else
                {
                    arguments[1 + index] = new Integer(buffer.readInt(1476319070));
                }
            }

            arguments[0] = new Integer(buffer.readInt(2106816746));
            activatePendingState();
            ComponentSlot slot = new ComponentSlot();
            slot.slots = arguments;
            LabelBounds.flushRequests(slot, 1469153708);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_56)
        {
            int region = buffer.readUnsignedShort(-1758176646);
            sceneStartFrame = -1003865233;
            currentSceneId = region * -1737271443;
            scenePhase = 962674068;
            PacketBuilder.regionTracker.hasFileStrict(currentSceneId * 1065175653, 1352863780);
            SessionUtil.resetSession(245033749);
            ScriptCommands2.clearPendingRequests(-1691170957);
            rebuildIndex = buffer.readUnsignedShort(-1975138736) * -1530309209;
            int length = buffer.readUnsignedByte((byte) -50);
            rebuildBuffer = new PacketBuffer(length);
            rebuildBuffer.writeBytes(buffer.data, buffer.position * -1122588973, length, (byte) 0);
            buffer.position += length * 416850267;
            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == TypeConstant.TYPE_0)
        {
            DisplayState.stateDecoder.decode(buffer, connection.pendingOffset * 686997343, -449433489);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_24)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -110) == 1;
            String sender = buffer.readStringBytes(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readStringBytes(-217825197);
            }

            long high = buffer.readUnsignedShort(-913147882);
            long low = buffer.readUnsignedMedium(534192458);
            RenderLayer senderType = (RenderLayer) RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte) -62), (byte) 31);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            int index = 0;

            // skip messages already shown or from ignored senders
            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored)
                    {
                        if (sceneReady && !chatFilterOverride || hideAllPrivate)
                        {
                            ignored = true;
                        }
                        else if (isIgnoredName(displayName))
                        {
                            ignored = true;
                        }
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = (743821675 * recentMessageIndex + 1) % 100 * 1989006147;
                String message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 235392713), -1231522941);
                int type = senderType.privileged ? 7 : 3;

                if (-1 != senderType.secondValue * -875506161)
                {
                    LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(senderType.secondValue * -875506161, 1354910052) + sender, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + displayName, sender, message, null, -1, 195861736);
                }
                else
                {
                    LocationDefinition.addPlayerEntry(type, 0, sender, displayName, sender, message, null, -1, 1161089900);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_117)
        {
            int interfaceId = buffer.readUnsignedShort(-1077840335);
            int start = buffer.readUnsignedShort(-842718537);
            int end = buffer.readUnsignedShort(-1634136697);
            activatePendingState();

            if (interfaceId < PackedBitsChange.scriptContexts.length && null != PackedBitsChange.scriptContexts[interfaceId])
            {
                for (int index = start; index < end; index++)
                {
                    int mask = buffer.readUnsignedMedium(460989360);

                    if (index < PackedBitsChange.scriptContexts[interfaceId].frames.length && null != PackedBitsChange.scriptContexts[interfaceId].frames[index])
                    {
                        PackedBitsChange.scriptContexts[interfaceId].frames[index].eventMask = 1008320231 * mask;
                    }
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_123 == connection.currentPacket)
        {
            int componentId = buffer.readIntMixedD(1945609781);
            int position = buffer.readUnsignedShort(-2089020958);
            activatePendingState();
            IntRaster.spawnEffectSprite(componentId, position, -1185434439);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_1)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_3, 2087671799);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_166 == connection.currentPacket)
        {
            int componentId = buffer.readShortSubA(-407203243);
            byte value = buffer.readByteSub128B((short) -20140);
            activatePendingState();
            ModeSetting.resetEntry(componentId, value, -1874527962);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_82)
        {
            int componentId = buffer.readInt(901106396);
            int graphic = buffer.readUnsignedByteFlip(-2048390713);
            activatePendingState();
            Location.setPendingValue(componentId, graphic, -1606638355);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_37 == connection.currentPacket)
        {
            int key4 = buffer.readInt(892110729);
            buffer.readUnsignedByteFlip(1726349152);
            int key2 = buffer.readInt(1763091959);
            int key3 = buffer.readIntAlt((byte) 87);
            int interfaceId = buffer.readShortSubA(-407203243);
            int key1 = buffer.readIntMixedE(223555026);
            activatePendingState();
            int[] keys = {key1, key2, key3, key4};
            rootInterfaceId = interfaceId * -182362989;
            ClientActions.refreshAllWidgets(interfaceId, keys, -1018414299);
            ResourceLoadTask.updateViewport(false, 1614000951);
            ScriptCommands2.loadAndApplyModel(560603547 * rootInterfaceId, keys, (byte) -33);

            for (int index = 0; index < 112; index++)
            {
                dirtyFlags[index] = true;
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_175 == connection.currentPacket)
        {
            ActorMotionState environment = new ActorMotionState();
            boolean decoded = environment.decodeFullUpdate(buffer, (byte) -125);
            worldMap.getAnimator(-449395963).setTileAnimation(worldMap, decoded ? environment : null, environment.getSequenceVersion(1296929353), -671950106);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_36)
        {
            String displayName = buffer.readStringBytes(-217825197);
            String name;

            if (buffer.readUnsignedByte((byte) -70) == 1)
            {
                name = buffer.readStringBytes(-217825197);
            }
            else
            {
                name = displayName;
            }

            int worldId = buffer.readUnsignedShort(-1647485402);
            byte rank = buffer.readByte(2010711518);
            boolean removed = false;

            if (-128 == rank)
            {
                removed = true;
            }

            if (!removed)
            {
                String worldName = buffer.readStringBytes(-217825197);
                ChatEntry member = new ChatEntry();
                member.displayName = displayName;
                member.name = name;
                member.sortKey = TypeId.sanitizeText(member.name, WallObject.actionType, (byte) 80);
                member.messageType = worldId * -752531639;
                member.rank = rank;
                member.worldName = worldName;
                int index;

                // the member list is kept sorted; update in place or find the insertion point
                for (index = -933813925 * LocDefinitionLoader.loadCount - 1; index >= 0; index--)
                {
                    int comparison = ConditionSet.chatEntries[index].sortKey.compareTo(member.sortKey);

                    if (comparison == 0)
                    {
                        ConditionSet.chatEntries[index].messageType = worldId * -752531639;
                        ConditionSet.chatEntries[index].rank = rank;
                        ConditionSet.chatEntries[index].worldName = worldName;

                        if (name.equals(ComponentLoader.localPlayer.name))
                        {
                            LinkNode.sharedByte = rank;
                        }

                        friendChatUpdateCycle = frameCounter * -1598436369;
                        connection.currentPacket = null;
                        return true;
                    }

                    if (comparison < 0)
                    {
                        break;
                    }
                }

                if (LocDefinitionLoader.loadCount * -933813925 >= ConditionSet.chatEntries.length)
                {
                    connection.currentPacket = null;
                    return true;
                }

                for (int shift = LocDefinitionLoader.loadCount * -933813925 - 1; shift > index; shift--)
                {
                    ConditionSet.chatEntries[1 + shift] = ConditionSet.chatEntries[shift];
                }

                if (LocDefinitionLoader.loadCount * -933813925 == 0)
                {
                    ConditionSet.chatEntries = new ChatEntry[100];
                }

                ConditionSet.chatEntries[1 + index] = member;
                LocDefinitionLoader.loadCount -= 1133238573;

                if (name.equals(ComponentLoader.localPlayer.name))
                {
                    LinkNode.sharedByte = rank;
                }
            }
            else
            {
                if (-933813925 * LocDefinitionLoader.loadCount == 0)
                {
                    connection.currentPacket = null;
                    return true;
                }

                int index;

                for (index = 0; index < -933813925 * LocDefinitionLoader.loadCount && (!ConditionSet.chatEntries[index].name.equals(name) || ConditionSet.chatEntries[index].messageType * 842947321 != worldId); index++)
                {
                }

                if (index < LocDefinitionLoader.loadCount * -933813925)
                {
                    for (; index < LocDefinitionLoader.loadCount * -933813925 - 1; index++)
                    {
                        ConditionSet.chatEntries[index] = ConditionSet.chatEntries[1 + index];
                    }

                    LocDefinitionLoader.loadCount -= -1133238573;
                    ConditionSet.chatEntries[LocDefinitionLoader.loadCount * -933813925] = null;
                }
            }

            friendChatUpdateCycle = frameCounter * -1598436369;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_102 == connection.currentPacket)
        {
            int componentId = buffer.readShortA2((byte) 1);
            String text = buffer.readStringBytes(-217825197);
            activatePendingState();
            KindEntry.setKind3Text(componentId, text);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_6)
        {
            CharCodeTableLoader.resetClientState(true, 21186214);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_121 == connection.currentPacket)
        {
            int slot = buffer.readUnsignedByte((byte) -110);

            if (slot >= trackedSlots.length)
            {
                connection.currentPacket = null;
                return true;
            }

            if (buffer.readUnsignedByte((byte) -51) == 0)
            {
                trackedSlots[slot] = new LocationFlags();
            }
            else
            {
                buffer.position -= 416850267;
                trackedSlots[slot] = new LocationFlags(buffer, null);
            }

            trackedSlotUpdateCycle = frameCounter * -429205643;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_138 == connection.currentPacket)
        {
            int slot = buffer.readUnsignedByte((byte) -76);
            int effectId = buffer.readShortSignedE(-785384874);

            if (slot >= effectSlots.length)
            {
                connection.currentPacket = null;
                return true;
            }

            if (null != effectSlots[slot])
            {
                effectSlots[slot].removeFromScene(worldMap.getRenderer((byte) -1), (byte) 0);
                effectSlots[slot] = null;
            }

            if (effectId != -1)
            {
                effectSlots[slot] = new RoutePath(LinkList.dataFile, buffer, effectId);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_67)
        {
            int componentId = buffer.readIntMixedD(1327262701);
            int value = buffer.readShortA2((byte) 1);
            activatePendingState();
            ObjectDef.setPlayerCounter(componentId, value, -328929014);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_50)
        {
            for (int index = 0; index < players.length; index++)
            {
                if (players[index] != null)
                {
                    players[index].animIdsBySpeed = null;
                    players[index].animator.startSequence(-1, 1454009191);
                }
            }

            for (int index = 0; index < 1729232761 * npcCount; index++)
            {
                ((ActorBase) npcNodes[index].value).animIdsBySpeed = null;
                ((ActorBase) npcNodes[index].value).animator.startSequence(-1, 1012870740);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_45)
        {
            ClientReset.logoutAll(SessionFlags.reconnect, 999956491);
            connection.currentPacket = null;
            return false;
        }

        if (TypeConstant.TYPE_95 == connection.currentPacket)
        {
            int objectId = buffer.readUnsignedShort(-1938058862);
            int objectHigh = buffer.readUnsignedShortLE((byte) 1);
            int amount = buffer.readShortSubA(-407203243);
            int componentId = buffer.readIntMixedD(-1459851961);
            activatePendingState();
            GameStateStore.createSprite(componentId, 7, objectHigh << 16 | objectId, amount, -1325539210);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_85 == connection.currentPacket)
        {
            int x = buffer.readShortSigned(-62058586);
            int componentId = buffer.readIntAlt((byte) 24);
            int y = buffer.readShortSignedE(-398189042);
            activatePendingState();
            KindEntry.setKind11Position(componentId, x, y);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_72 == connection.currentPacket)
        {
            int loops = buffer.readUnsignedByteSub((byte) 6);
            int range = buffer.readUnsignedByteSub((byte) -66);
            int radius = buffer.readUnsignedByte((byte) -108);
            int position = buffer.readIntAlt((byte) 29);
            int soundId = buffer.readInt(1647636131);
            IndexedCache.curveOwner.selectTarget(soundId, loops, true, position >> 28, (position >> 14 & 0x3fff) << 9, (position & 0x3fff) << 9, radius << 9, range << 9, -1116911042);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_48)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_NONE_A, -107960976);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_75)
        {
            int componentId = buffer.readIntMixedD(-425205878);
            activatePendingState();
            GameStateStore.createSprite(componentId, 5, 377978797 * localPlayerIndex, 0, -1423694688);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_112)
        {
            clanSettingsUpdateCycle = frameCounter * -774618541;
            boolean guest = buffer.readUnsignedByte((byte) -120) == 1;
            SequenceTracker delta = new SequenceTracker(buffer);
            TypedValueTable settings;

            if (guest)
            {
                settings = RenderFactory.lookup;
            }
            else
            {
                settings = ownClanSettings;
            }

            delta.completeFrameWithIndex(settings, -339744706);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_28)
        {
            activatePendingState();
            RenderableBase.resetClientState(ColorProgressOverlay.getPaddingSize(1094080653), 2142650371);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_161)
        {
            int value = buffer.readInt(1350007187);
            ConditionSet.hostResolver = new HostNameResolver(value);
            Thread thread = new Thread(ConditionSet.hostResolver);
            thread.setPriority(1);
            thread.start();
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_54 == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-937089466);
            IndexedCache.curveOwner.finishGroup(soundId, 1682270027);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_155)
        {
            int componentId = buffer.readIntMixedD(-679539260);
            int events = buffer.readShortA2((byte) 1);
            int start = buffer.readUnsignedShortLE((byte) 1);

            if (start == 65535)
            {
                start = -1;
            }

            int end = buffer.readUnsignedShort(-1543337684);

            if (end == 65535)
            {
                end = -1;
            }

            activatePendingState();

            for (int slot = start; slot <= end; slot++)
            {
                long key = slot + ((long) componentId << 32);
                FlagSettings existing = (FlagSettings) objectCache.takeByKey(key);
                FlagSettings setting;

                if (null == existing)
                {
                    if (-1 == slot)
                    {
                        setting = new FlagSettings(AbstractInterfaceOverlay.getWidgetForId(componentId, 1753967666).modelKey.flagBits * 808248393, events);
                    }
                    else
                    {
                        setting = new FlagSettings(0, events);
                    }
                }
                else
                {
                    setting = new FlagSettings(808248393 * existing.flagBits, events);
                    existing.unlink((byte) 30);
                }

                objectCache.putNode(setting, key);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_168 == connection.currentPacket)
        {
            int animationId = buffer.readShortSubA(-407203243);
            int frame = buffer.readUnsignedShort(-1257033821);
            int componentId = buffer.readInt(1266470628);
            int speed = buffer.readUnsignedByteNeg((byte) 78);
            activatePendingState();
            DitherTables.setPlacement(componentId, speed, frame, animationId, -1909712422);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_140)
        {
            int varId = buffer.readShortSubA(-407203243);
            int value = buffer.readUnsignedByteNeg((byte) 104);
            TimingUtils.crypto.queue.applyPendingTimed(SortOrder.regionObject.getOrLoadEntry(varId, 201865707), value, 2054933759);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_107 == connection.currentPacket)
        {
            int extra = buffer.readInt(147141098);
            int componentId = buffer.readInt(1151799831);
            int npcId = buffer.readShortA2((byte) 1);
            activatePendingState();
            GameStateStore.createSprite(componentId, 3, npcId, extra, -1811043528);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_81 == connection.currentPacket)
        {
            TimingUtils.crypto.queue.clearEntries(1106365722);
            varResetCounter += 1124273632;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_159 == connection.currentPacket)
        {
            int flags = buffer.readIntMixedE(223555026);

            if (827961375 * ViewportController.sharedCount != flags)
            {
                ViewportController.sharedCount = flags * 1760152543;
                EventDispatcher.dispatchControlEvent(ControlEvent.SERVER_FLAGS_CHANGED, -1, -1, -1522682652);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_34 == connection.currentPacket)
        {
            int key4 = buffer.readIntMixedE(223555026);
            int interfaceId = buffer.readShortA2((byte) 1);
            int objectId = buffer.readUnsignedShort(-1776676759);
            int key3 = buffer.readIntMixedD(-345304495);
            int key2 = buffer.readIntAlt((byte) 102);
            int type = buffer.readUnsignedByte((byte) -76);
            int key1 = buffer.readIntAlt((byte) 19);
            int parentId = buffer.readInt(669374004);
            activatePendingState();
            TextureInfo.replaceEntry(parentId, new KeyedTrigger(interfaceId, type, objectId), new int[]{key1, key2, key3, key4}, false, (byte) 10);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_40)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -128) == 1;
            String sender = buffer.readStringBytes(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readStringBytes(-217825197);
            }

            String chatName = buffer.readStringBytes(-217825197);
            long high = buffer.readUnsignedShort(-2097282453);
            long low = buffer.readUnsignedMedium(615409178);
            RenderLayer senderType = (RenderLayer) RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte) -17), (byte) 20);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            int index = 0;

            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored)
                    {
                        if (sceneReady && !chatFilterOverride || hideAllPrivate)
                        {
                            ignored = true;
                        }
                        else if (isIgnoredName(displayName))
                        {
                            ignored = true;
                        }
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = 1989006147 * ((1 + recentMessageIndex * 743821675) % 100);
                String message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, -2129722756), -1231522941);

                if (senderType.secondValue * -875506161 != -1)
                {
                    LocationDefinition.addPlayerEntry(9, 0, SpriteUpdateEncoder.formatImageTag(senderType.secondValue * -875506161, 1354910052) + sender, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + displayName, sender, message, chatName, -1, 585948722);
                }
                else
                {
                    LocationDefinition.addPlayerEntry(9, 0, sender, displayName, sender, message, chatName, -1, -1502144634);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_162 == connection.currentPacket)
        {
            String host = buffer.readStringBytes(-217825197);
            int worldId = buffer.readUnsignedShort(-2138014152);
            SortedEntryList.defaultTarget.host = host;
            SortedEntryList.defaultTarget.worldId = 1896193219 * worldId;
            RunLevel.updateAnchorPositions((byte) 44);
            remoteLoader.setServer(SortedEntryList.defaultTarget.host, SortedEntryList.defaultTarget.getPortForIndex(2137896845));
            updateWorker.reset();
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_89)
        {
            chatMode = buffer.readUnsignedByte((byte) -13) * 1433085459;
            markerValue = buffer.readUnsignedByteNeg((byte) 21) * 554288259;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_73 == connection.currentPacket)
        {
            CameraBase.handleConsoleCommand(buffer.readStringBytes(-217825197), false, false, 353598719);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_149)
        {
            int cursor = buffer.readShortSubA(-407203243);

            if (65535 == cursor)
            {
                cursor = -1;
            }

            int slot = buffer.readUnsignedByteSub((byte) -64);
            String text = buffer.readStringBytes(-217825197);
            int priority = buffer.readUnsignedByteSub((byte) -115);

            if (slot >= 1 && slot <= 8)
            {
                if (text.equalsIgnoreCase("null"))
                {
                    text = null;
                }

                modeNames[slot - 1] = text;
                cursorIndex[slot - 1] = cursor;
                hiddenFlags[slot - 1] = 0 == priority;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_109)
        {
            int songId = buffer.readShortSubA(-407203243);

            if (songId == 65535)
            {
                songId = -1;
            }

            IndexedCache.curveOwner.selectPending(songId, 255, 849868509);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_57 == connection.currentPacket)
        {
            int slot = buffer.readUnsignedByte((byte) -1);
            int settings = buffer.readUnsignedByteNeg((byte) 107);
            int height = buffer.readShortA2((byte) 1);
            int delay = buffer.readShortSubA(-407203243);
            int target = buffer.readIntMixedD(-95353252);
            int spotAnimId = buffer.readUnsignedShort(-1679346659);

            if (65535 == spotAnimId)
            {
                spotAnimId = -1;
            }

            int rotation = settings & 7;
            int heightOffset = settings >> 3 & 0xf;

            if (15 == heightOffset)
            {
                heightOffset = -1;
            }

            boolean forceLoop = 1 == (settings >> 7 & 1);

            // the top bits of the target select a tile, an npc or a player
            if (0 != target >> 30)
            {
                TileCoord base = worldMap.getPosition((byte) -60);
                int level = target >> 28 & 3;
                int localX = (target >> 14 & 0x3fff) - base.localX * 1288271395;
                int localZ = (target & 0x3fff) - -1358567155 * base.localY;

                if (localX >= 0 && localZ >= 0 && localX < worldMap.getWidthTiles((byte) 29) && localZ < worldMap.getHeightTiles(811399192))
                {
                    if (-1 == spotAnimId)
                    {
                        EventEntry node = (EventEntry) entityList.takeByKey(localX << 16 | localZ);

                        if (null != node)
                        {
                            node.sprite.onTimeJump(-686134425);
                            node.unlink((byte) 22);
                        }
                    }
                    else
                    {
                        int fineX = 256 + 512 * localX;
                        int fineZ = 256 + 512 * localZ;
                        int renderLevel = level;

                        if (renderLevel < 3 && worldMap.getTileFlagMap(-1292846690).isBridgeTileChecked(localX, localZ, (byte) -72))
                        {
                            renderLevel++;
                        }

                        AnimatedEntity animation = new AnimatedEntity(worldMap.getRenderer((byte) -1), spotAnimId, delay, level, renderLevel, fineX, getTileHeight(fineX, fineZ, level) - height, fineZ, localX, localX, localZ, localZ, rotation, forceLoop, 0);
                        entityList.putNode(new EventEntry(animation), localX << 16 | localZ);
                    }
                }
            }
            else if (target >> 29 != 0)
            {
                ObjectNode npcNode = (ObjectNode) npcList.takeByKey(target & 0xffff);

                if (null != npcNode && slot < ((PlayerNpc) npcNode.value).equipSlots.length)
                {
                    TextRenderer spotAnim = ((PlayerNpc) npcNode.value).equipSlots[slot];

                    if (65535 == spotAnimId)
                    {
                        spotAnimId = -1;
                    }

                    boolean replace = true;
                    int currentId = -1859478401 * spotAnim.animationId;

                    if (-1 != spotAnimId && currentId != -1)
                    {
                        if (currentId == spotAnimId)
                        {
                            SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(spotAnimId, (short) 128);

                            if (type.loops && -1 != type.sequenceId * -353193079)
                            {
                                int replayMode = AnimationFrame.sequenceLoader.getSequenceDefinition(type.sequenceId * -353193079, 856977121).zOffset * -1369817025;

                                if (replayMode != 0 && 2 != replayMode)
                                {
                                    if (1 == replayMode)
                                    {
                                        replace = true;
                                    }
                                }
                                else
                                {
                                    replace = false;
                                }
                            }
                        }
                        else
                        {
                            SpotAnimType newType = CollisionMath.definitionLoader.loadDefinition(spotAnimId, (short) 128);
                            SpotAnimType currentType = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);

                            if (-1 != -353193079 * newType.sequenceId && -1 != currentType.sequenceId * -353193079)
                            {
                                ModelDefinition newAnim = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newType.sequenceId, 856977121);
                                ModelDefinition currentAnim = AnimationFrame.sequenceLoader.getSequenceDefinition(currentType.sequenceId * -353193079, 856977121);

                                if (newAnim.widthSpan * 1192650155 < 1192650155 * currentAnim.widthSpan)
                                {
                                    replace = false;
                                }
                            }
                        }
                    }

                    if (replace)
                    {
                        spotAnim.animationId = 1476993919 * spotAnimId;
                        spotAnim.verticalOffset = height * 1497113097;
                        spotAnim.boneIndex = -39514329 * heightOffset;

                        if (-1 != spotAnimId)
                        {
                            SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(spotAnimId, (short) 128);
                            int mode = type.loops ? 0 : 2;

                            if (forceLoop)
                            {
                                mode = 1;
                            }

                            spotAnim.animationFrame.playSequence(type.sequenceId * -353193079, delay, mode, false, (byte) 47);
                        }
                        else
                        {
                            spotAnim.animationFrame.startSequence(-1, 490060447);
                        }
                    }
                }
            }
            else if (target >> 28 != 0)
            {
                int playerIndex = target & 0xffff;
                Player player;

                if (377978797 * localPlayerIndex == playerIndex)
                {
                    player = ComponentLoader.localPlayer;
                }
                else
                {
                    player = playerIndex < players.length ? players[playerIndex] : null;
                }

                if (player != null && slot < player.equipSlots.length)
                {
                    TextRenderer spotAnim = player.equipSlots[slot];

                    if (spotAnimId == 65535)
                    {
                        spotAnimId = -1;
                    }

                    boolean replace = true;
                    int currentId = spotAnim.animationId * -1859478401;

                    if (spotAnimId != -1 && -1 != currentId)
                    {
                        if (currentId == spotAnimId)
                        {
                            SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(spotAnimId, (short) 128);

                            if (type.loops && type.sequenceId * -353193079 != -1)
                            {
                                int replayMode = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * type.sequenceId, 856977121).zOffset * -1369817025;

                                if (replayMode != 0 && replayMode != 2)
                                {
                                    if (1 == replayMode)
                                    {
                                        replace = true;
                                    }
                                }
                                else
                                {
                                    replace = false;
                                }
                            }
                        }
                        else
                        {
                            SpotAnimType newType = CollisionMath.definitionLoader.loadDefinition(spotAnimId, (short) 128);
                            SpotAnimType currentType = CollisionMath.definitionLoader.loadDefinition(currentId, (short) 128);

                            if (newType.sequenceId * -353193079 != -1 && -1 != -353193079 * currentType.sequenceId)
                            {
                                ModelDefinition newAnim = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * newType.sequenceId, 856977121);
                                ModelDefinition currentAnim = AnimationFrame.sequenceLoader.getSequenceDefinition(-353193079 * currentType.sequenceId, 856977121);

                                if (1192650155 * newAnim.widthSpan < 1192650155 * currentAnim.widthSpan)
                                {
                                    replace = false;
                                }
                            }
                        }
                    }

                    if (replace)
                    {
                        spotAnim.animationId = 1476993919 * spotAnimId;
                        spotAnim.verticalOffset = height * 1497113097;
                        spotAnim.boneIndex = -39514329 * heightOffset;
                        spotAnim.rotation = rotation * 545023843;

                        if (spotAnimId != -1)
                        {
                            SpotAnimType type = CollisionMath.definitionLoader.loadDefinition(spotAnimId, (short) 128);
                            int mode = type.loops ? 0 : 2;

                            if (forceLoop)
                            {
                                mode = 1;
                            }

                            spotAnim.animationFrame.playSequence(type.sequenceId * -353193079, delay, mode, false, (byte) 72);
                        }
                        else
                        {
                            spotAnim.animationFrame.startSequence(-1, -743976632);
                        }
                    }
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_160 == connection.currentPacket)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_18, 1469985120);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_71 == connection.currentPacket)
        {
            int header = buffer.readUnsignedByte((byte) -69);
            int slot = header >> 5;
            int type = header & 0x1f;

            if (slot >= effects.length)
            {
                connection.currentPacket = null;
                return true;
            }

            if (0 == type)
            {
                effects[slot] = null;
                connection.currentPacket = null;
                return true;
            }

            ModelCache arrow = new ModelCache();
            arrow.originY = -1133160613 * type;
            arrow.offsetY = buffer.readUnsignedByte((byte) -1) * -1595051805;

            if (arrow.offsetY * 187651275 >= 0 && 187651275 * arrow.offsetY < MinimapHints.headIconModels.length)
            {
                if (1 != 757792979 * arrow.originY && arrow.originY * 757792979 != 10)
                {
                    // types 2 to 6 point at a tile, offset within it by the type
                    if (arrow.originY * 757792979 >= 2 && 757792979 * arrow.originY <= 6)
                    {
                        if (arrow.originY * 757792979 == 2)
                        {
                            arrow.targetX = 1887051520;
                            arrow.targetY = 575661312;
                        }

                        if (757792979 * arrow.originY == 3)
                        {
                            arrow.targetX = 0;
                            arrow.targetY = 575661312;
                        }

                        if (arrow.originY * 757792979 == 4)
                        {
                            arrow.targetX = -520864256;
                            arrow.targetY = 575661312;
                        }

                        if (5 == 757792979 * arrow.originY)
                        {
                            arrow.targetX = 1887051520;
                            arrow.targetY = 0;
                        }

                        if (6 == 757792979 * arrow.originY)
                        {
                            arrow.targetX = 1887051520;
                            arrow.targetY = 1151322624;
                        }

                        arrow.originY = 2028646070;
                        arrow.plane = buffer.readUnsignedByte((byte) -50) * -82175991;
                        TileCoord base = worldMap.getPosition((byte) -49);
                        arrow.targetX += (buffer.readUnsignedShort(-1065245424) - base.localX * 1288271395 << 9) * 1802533407;
                        arrow.targetY += (buffer.readUnsignedShort(-2078423092) - -1358567155 * base.localY << 9) * -316518427;
                        arrow.height = (buffer.readUnsignedByte((byte) -73) << 2) * -1743913863;
                        arrow.range = buffer.readUnsignedShort(-1253347290) * 803133195;
                    }
                }
                else
                {
                    arrow.width = buffer.readUnsignedShort(-1701775907) * -826185913;
                    arrow.scaleFactor = buffer.readUnsignedShort(-1560000551) * 693009021;
                    buffer.position += 1667401068;
                }

                arrow.arrowId = buffer.readInt(1411068921) * -195093317;
                effects[slot] = arrow;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_25)
        {
            int inventoryId = buffer.readUnsignedShort(-1339855923);
            boolean otherPlayer = 1 == (buffer.readUnsignedByte((byte) -40) & 1);

            while (-1122588973 * buffer.position < 686997343 * connection.pendingOffset)
            {
                int slot = buffer.readSmartUnsignedC(228709382);
                int objectId = buffer.readUnsignedShort(-845201487);
                int amount = 0;

                if (objectId != 0)
                {
                    amount = buffer.readUnsignedByte((byte) -126);

                    if (255 == amount)
                    {
                        amount = buffer.readInt(592813905);
                    }
                }

                FrameTransform.storeIndexedValue(inventoryId, slot, objectId - 1, amount, otherPlayer, -879051130);
            }

            changedInventories[(changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = inventoryId;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_97 == connection.currentPacket)
        {
            int varId = buffer.readUnsignedShortLE((byte) 1);
            int value = buffer.readIntMixedD(-157564657);
            TimingUtils.crypto.queue.applyPendingTimed(SortOrder.regionObject.getOrLoadEntry(varId, 201865707), value, 1957117683);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_104 == connection.currentPacket)
        {
            trackedValues = null;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_46 == connection.currentPacket)
        {
            PlayerVarStore.codeEnum = CacheLoader.findTypeById(buffer.readUnsignedByte((byte) -125), (byte) 0);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_3 == connection.currentPacket)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_5A, -741468532);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_7)
        {
            if (buffer.readUnsignedByte((byte) -59) == 1)
            {
                RenderableBase.resetClientState(6, 2066089124);
            }
            else
            {
                RenderableBase.resetClientState(2, 1970397332);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_128)
        {
            ResourceLoader.loaderCount = buffer.readMedium6(-189600077) * 473283327;
            sceneReady = buffer.readUnsignedByte((byte) -38) == 1;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_165)
        {
            LanguageConfigList.readReflectionTable(buffer, 686997343 * connection.pendingOffset, 527647851);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_60)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_6, -1036593909);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_141 == connection.currentPacket)
        {
            ShaderComponent.setCookie(buffer.readStringBytes(-217825197), 1560333499);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_106 == connection.currentPacket)
        {
            weight = buffer.readShortSignedE(-398189042) * 538918439;
            statsUpdateCycle = -18613617 * frameCounter;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_62)
        {
            int componentId = buffer.readIntMixedD(455272705);
            int objectId = buffer.readUnsignedShort(-1151726119);

            if (objectId == 65535)
            {
                objectId = -1;
            }

            int amount = buffer.readInt(432163458);
            activatePendingState();
            SpinningSceneY.setMarkerPosition(componentId, objectId, amount, (byte) 0);
            ItemDef type = ArchiveCache.sharedPool.getItemDefinition(objectId, (byte) -65);
            UrlCodec.queueUpdatePacket(componentId, type.xAngle * -273405983, 1791041751 * type.yAngle, 327574009 * type.zoom, (byte) -47);
            KindEntry.setKind10Position(componentId, -1139753541 * type.offsetX, 110566843 * type.offsetY, -1987571905 * type.zAngle);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_74 == connection.currentPacket)
        {
            int componentId = buffer.readShortA2((byte) 1);
            int value = buffer.readUnsignedByte((byte) -64);
            activatePendingState();
            CodeType.queueLoad(componentId, value, true, 1247659502);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_108)
        {
            byte[] bytes = new byte[connection.pendingOffset * 686997343];
            buffer.readBytes(bytes, 0, 686997343 * connection.pendingOffset, (byte) -23);
            String text = EntityDefinition.decodeWindows1252String(bytes, 0, connection.pendingOffset * 686997343, -117658534);

            if (client.hostCallbacksEnabled)
            {
                try
                {
                    AppletMethod.METHOD_7.invokeWithArgs(new Object[]{text}, -1708141449);
                }
                catch (Throwable ignored)
                {
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_2)
        {
            int first = buffer.readIntMixedE(223555026);
            int second = buffer.readIntMixedE(223555026);
            activatePendingState();
            ConfigFileException.queueRequest(second, first, (byte) 13);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_124)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_7B, 1860400884);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_118 == connection.currentPacket)
        {
            int type = buffer.readUnsignedByteFlip(-1541361604);
            int locId = buffer.readIntAlt((byte) 26);
            int key4 = buffer.readIntAlt((byte) 51);
            int shapeAndRotation = buffer.readUnsignedByte((byte) -127);
            int shape = shapeAndRotation >> 2;
            int rotation = shapeAndRotation & 3;
            int interfaceId = buffer.readShortA2((byte) 1);
            int key2 = buffer.readIntMixedE(223555026);
            int key3 = buffer.readIntMixedE(223555026);
            TileCoord coord = new TileCoord(buffer.readIntMixedE(223555026));
            int key1 = buffer.readIntMixedE(223555026);
            int parentId = buffer.readIntMixedE(223555026);
            activatePendingState();
            TextureInfo.replaceEntry(parentId, new TileObjectTrigger(interfaceId, type, new TileObjectLookup(coord, shape, rotation, locId)), new int[]{key1, key2, key3, key4}, false, (byte) -94);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_90 == connection.currentPacket)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_10, 544598504);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_63)
        {
            serverHideFlag = buffer.readUnsignedByte((byte) -25) == 1;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_132)
        {
            int targetMask = buffer.readInt(548870428);
            int start = buffer.readUnsignedShortLE((byte) 1);

            if (65535 == start)
            {
                start = -1;
            }

            int end = buffer.readUnsignedShort(-1894162177);

            if (end == 65535)
            {
                end = -1;
            }

            int componentId = buffer.readInt(469042928);
            activatePendingState();

            for (int slot = start; slot <= end; slot++)
            {
                long key = slot + ((long) componentId << 32);
                FlagSettings existing = (FlagSettings) objectCache.takeByKey(key);
                FlagSettings setting;

                if (existing == null)
                {
                    if (slot == -1)
                    {
                        setting = new FlagSettings(targetMask, AbstractInterfaceOverlay.getWidgetForId(componentId, 1604489664).modelKey.sortKey * 369002211);
                    }
                    else
                    {
                        setting = new FlagSettings(targetMask, -1);
                    }
                }
                else
                {
                    setting = new FlagSettings(targetMask, 369002211 * existing.sortKey);
                    existing.unlink((byte) -59);
                }

                objectCache.putNode(setting, key);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_94 == connection.currentPacket)
        {
            friendListState = -952138157;
            socialUpdateCycle = -1368091597 * frameCounter;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_169 == connection.currentPacket)
        {
            friendChatUpdateCycle = -1598436369 * frameCounter;

            if (686997343 * connection.pendingOffset == 0)
            {
                friendChatName = null;
                friendChatOwner = null;
                LocDefinitionLoader.loadCount = 0;
                ConditionSet.chatEntries = null;
                connection.currentPacket = null;
                return true;
            }

            friendChatOwner = buffer.readStringBytes(-217825197);

            if (buffer.readUnsignedByte((byte) -69) == 1)
            {
                buffer.readStringBytes(-217825197);
            }

            friendChatName = buffer.readStringBytes(-217825197);
            friendChatKickRank = buffer.readByte(-1598862151);
            int count = buffer.readUnsignedByte((byte) -51);

            if (count == 255)
            {
                connection.currentPacket = null;
                return true;
            }

            LocDefinitionLoader.loadCount = count * -1133238573;
            ChatEntry[] members = new ChatEntry[100];

            for (int index = 0; index < LocDefinitionLoader.loadCount * -933813925; index++)
            {
                members[index] = new ChatEntry();
                members[index].displayName = buffer.readStringBytes(-217825197);

                if (buffer.readUnsignedByte((byte) -38) == 1)
                {
                    members[index].name = buffer.readStringBytes(-217825197);
                }
                else
                {
                    members[index].name = members[index].displayName;
                }

                members[index].sortKey = TypeId.sanitizeText(members[index].name, WallObject.actionType, (byte) 24);
                members[index].messageType = buffer.readUnsignedShort(-1933341745) * -752531639;
                members[index].rank = buffer.readByte(-533366209);
                members[index].worldName = buffer.readStringBytes(-217825197);

                if (members[index].name.equals(ComponentLoader.localPlayer.name))
                {
                    LinkNode.sharedByte = members[index].rank;
                }
            }

            int sortStart = 0;
            int remaining = -933813925 * LocDefinitionLoader.loadCount;

            // bubble sort the members by their sort key
            while (remaining > 0)
            {
                boolean sorted = true;
                remaining--;

                for (int index = 0; index < remaining; index++)
                {
                    if (members[index].sortKey.compareTo(members[1 + index].sortKey) > 0)
                    {
                        ChatEntry swap = members[index];
                        members[index] = members[1 + index];
                        members[1 + index] = swap;
                        sorted = false;
                    }
                }

                if (sorted)
                {
                    break;
                }
            }

            ConditionSet.chatEntries = members;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_41 == connection.currentPacket)
        {
            int componentId = buffer.readInt(1129118238);
            activatePendingState();
            LinkedNodeWithPosition subInterface = (LinkedNodeWithPosition) subInterfaces.takeByKey(componentId);

            if (null != subInterface)
            {
                TypeConstant.unregisterIfEmpty(subInterface, true, false, -1897699130);
            }

            if (loadingWidget != null)
            {
                SlotTable.markVisibleWidget(loadingWidget, 231190177);
                loadingWidget = null;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_4)
        {
            int modeId = buffer.readUnsignedByte((byte) -75);
            PublicChatMode mode = (PublicChatMode) RectRegion.findById(PublicChatMode.values((byte) -98), modeId, (byte) 21);

            if (mode == null)
            {
                mode = PublicChatMode.DEFAULT;
            }

            PublicChatSettings.setMode(mode, 2091710141);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_170 == connection.currentPacket)
        {
            ClientReset.logoutAll(false, 1479660493);
            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == TypeConstant.TYPE_145)
        {
            connection.currentPacket = null;
            return false;
        }

        if (TypeConstant.TYPE_21 == connection.currentPacket)
        {
            int componentId = buffer.readUnsignedShort(-1752229260);
            int itemId = buffer.readShortSubA(-407203243);
            activatePendingState();
            ComponentItems.set(componentId, itemId, 0, 438090918);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_39)
        {
            int songId = buffer.readShortA2((byte) 1);

            if (65535 == songId)
            {
                songId = -1;
            }

            int volume = buffer.readUnsignedByteNeg((byte) 93);
            IndexedCache.curveOwner.startSelectionOnce(songId, volume, 1202386013);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_30 == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-1111762408);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -13);
            int volume = buffer.readUnsignedShort(-1753235942);
            int delay = buffer.readUnsignedByte((byte) -92);
            int rate = buffer.readUnsignedShort(-1228331320);
            IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(1817125244), TargetMode.NONE, 0.0F, 0.0F, null, 0, rate, volume, 885995795);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_11)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_21, 95200496);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_79)
        {
            clanSettingsUpdateCycle = -774618541 * frameCounter;
            boolean guest = buffer.readUnsignedByte((byte) -106) == 1;

            if (686997343 * connection.pendingOffset == 1)
            {
                if (guest)
                {
                    RenderFactory.lookup = null;
                }
                else
                {
                    ownClanSettings = null;
                }

                connection.currentPacket = null;
                return true;
            }

            if (guest)
            {
                RenderFactory.lookup = new TypedValueTable(buffer);
            }
            else
            {
                ownClanSettings = new TypedValueTable(buffer);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_154 == connection.currentPacket)
        {
            CipheredBitBuffer copy = new CipheredBitBuffer(686997343 * connection.pendingOffset);
            System.arraycopy(connection.inBuffer.data, -1122588973 * connection.inBuffer.position, copy.data, 0, 686997343 * connection.pendingOffset);
            ToggleMode.resetClientSession((byte) -15);

            if (ClientState.settings.questLog.getRawValueC((byte) 45) == 1)
            {
                GroupEntryCache.cacheInstance.enqueueRequest(new RegionUpdate(RegionState.NORMAL, copy), 792892366);
            }
            else
            {
                worldMap.applyUpdate(new RegionUpdate(RegionState.NORMAL, copy), -1260909549);
            }

            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == TypeConstant.TYPE_127)
        {
            TileCoord.zoneBaseX = (buffer.readSignedByteNeg((byte) 103) << 3) * 2123167111;
            PathRenderer.sceneValue = buffer.readUnsignedByteNeg((byte) 50) * -1616128341;
            zoneBaseY = (buffer.readByte(693634313) << 3) * 1815347881;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_130)
        {
            int inventoryId = buffer.readUnsignedShort(-2116641846);
            boolean otherPlayer = (buffer.readUnsignedByte((byte) -15) & 1) == 1;
            ItemContainer.clearSlots(inventoryId, otherPlayer);
            int size = buffer.readUnsignedShort(-1762772443);

            for (int slot = 0; slot < size; slot++)
            {
                int objectId = buffer.readShortA2((byte) 1);
                int amount = buffer.readUnsignedByteNeg((byte) 86);

                if (amount == 255)
                {
                    amount = buffer.readIntMixedE(223555026);
                }

                FrameTransform.storeIndexedValue(inventoryId, slot, objectId - 1, amount, otherPlayer, -1260849109);
            }

            changedInventories[(changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = inventoryId;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_153)
        {
            LoginScreen.instance.reset((byte) 12);
            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == TypeConstant.TYPE_167)
        {
            int componentId = buffer.readUnsignedShortLE((byte) 1);
            activatePendingState();
            TextRenderer.removeEntry(componentId, -677188737);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_31 == connection.currentPacket)
        {
            MinimapRenderer.mapState = buffer.readUnsignedByte((byte) -106) * -1624758819;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_91 == connection.currentPacket)
        {
            int hue = buffer.readUnsignedByteSub((byte) 47);
            int saturation = buffer.readUnsignedShort(-1510680436);
            int lightness = buffer.readUnsignedShortLE((byte) 1);
            int componentId = buffer.readIntAlt((byte) 90);
            activatePendingState();
            ToggleMode.spawnEffect(componentId, hue, saturation, lightness, (short) 4037);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_59)
        {
            SessionControl.terminate((byte) -83);
            connection.currentPacket = null;
            return false;
        }

        if (TypeConstant.TYPE_42 == connection.currentPacket)
        {
            int modelId = buffer.readInt(690451215);
            int index = buffer.readUnsignedByteNeg((byte) 20);
            int npcIndex = buffer.readShortA2((byte) 1);
            int colour = buffer.readShortSignedA(1680436703);
            ObjectNode npcNode = (ObjectNode) npcList.takeByKey(npcIndex);

            if (null != npcNode)
            {
                PlayerNpc npc = (PlayerNpc) npcNode.value;

                if (null == npc.modelFlags)
                {
                    npc.modelFlags = new SceneModelData(npc.definition, true);
                }

                if (index < npc.modelFlags.vertexLabels.length && index < npc.modelFlags.faceColors.length)
                {
                    npc.modelFlags.vertexLabels[index] = modelId;
                    npc.modelFlags.faceColors[index] = (short) colour;
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_125 == connection.currentPacket)
        {
            CharCodeTableLoader.resetClientState(false, 363883866);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_5)
        {
            serverOffset = buffer.readShortSigned(-393031842) * -1533889087;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_9 == connection.currentPacket)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_7C, 1352567651);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_84)
        {
            int key1 = buffer.readIntAlt((byte) 81);
            int parentId = buffer.readInt(1943906937);
            int key2 = buffer.readIntMixedE(223555026);
            int type = buffer.readUnsignedByteFlip(1214192574);
            int key3 = buffer.readIntAlt((byte) 121);
            int key4 = buffer.readIntAlt((byte) 45);
            int interfaceId = buffer.readUnsignedShortLE((byte) 1);
            activatePendingState();
            TextureInfo.replaceEntry(parentId, new LinkedNodeWithPosition(interfaceId, type), new int[]{key1, key2, key3, key4}, false, (byte) -65);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_14 == connection.currentPacket)
        {
            int worldId = buffer.readUnsignedShort(-2049654100);
            String host = buffer.readStringBytes(-217825197);
            boolean members = buffer.readUnsignedByte((byte) -120) == 1;
            SortedEntryList.lastTarget = SortedEntryList.fallbackTarget;
            LoginFlags.membersWorld = members;
            WorldHop.begin(worldId, host, (byte) 29);
            Object placeholder = null;
            ConnectionBase.setGameState(0, 95124649);
            connection.currentPacket = null;
            return false;
        }

        if (TypeConstant.TYPE_53 == connection.currentPacket)
        {
            int componentId = buffer.readUnsignedShortLE((byte) 1);
            int value = buffer.readIntMixedD(17787783);
            activatePendingState();
            ModeSetting.resetEntry(componentId, value, 222249576);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_126)
        {
            boolean guest = buffer.readUnsignedByte((byte) -104) == 1;
            String sender = buffer.readStringBytes(-217825197);
            long high = buffer.readUnsignedShort(-1978657670);
            long low = buffer.readUnsignedMedium(1389801309);
            RenderLayer senderType = (RenderLayer) RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte) -83), (byte) 1);
            int phraseId = buffer.readUnsignedShort(-1147178504);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            Object placeholder = null;
            AttributeList channel = guest ? DebugCommand.entryList : ownClanChannel;

            if (null != channel)
            {
                int index = 0;

                while (true)
                {
                    if (index >= 100)
                    {
                        if (senderType.canBeIgnored && isIgnoredName(sender))
                        {
                            ignored = true;
                        }

                        break;
                    }

                    if (recentMessageIds[index] == messageId)
                    {
                        ignored = true;
                        break;
                    }

                    index++;
                }
            }
            else
            {
                ignored = true;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = (recentMessageIndex * 743821675 + 1) % 100 * 1989006147;
                String message = ClientStateController.definitionLoader.getDefinition(phraseId, (byte) 75).buildText(buffer, 1252106192);
                int type = guest ? 42 : 45;

                if (-875506161 * senderType.secondValue != -1)
                {
                    LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + sender, SpriteUpdateEncoder.formatImageTag(senderType.secondValue * -875506161, 1354910052) + sender, sender, message, channel.name, phraseId, 1774669811);
                }
                else
                {
                    LocationDefinition.addPlayerEntry(type, 0, sender, sender, sender, message, channel.name, phraseId, 1328496356);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_98 == connection.currentPacket)
        {
            int varBitId = buffer.readUnsignedShortLE((byte) 1);
            int value = buffer.readInt(1168883238);
            TimingUtils.crypto.queue.storePending(ClientStateController.varStoreB.loadEntry(varBitId, 802561109), value, -775193627);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_136)
        {
            int taskId = buffer.readUnsignedShort(-882988708);
            activatePendingState();
            HostNameResolver.toggleState(taskId, 1739223460);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_147 == connection.currentPacket)
        {
            int modeId = buffer.readUnsignedByte((byte) -19);
            PrivateChatMode mode = (PrivateChatMode) RectRegion.findById(PrivateChatMode.values(-1596564246), modeId, (byte) -14);

            if (mode == null)
            {
                mode = PrivateChatMode.DEFAULT;
            }

            ClientActions.setPrivateMode(mode, (byte) 0);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_172 == connection.currentPacket)
        {
            int componentId = buffer.readIntMixedE(223555026);
            int size = buffer.readInt(1169442244);
            activatePendingState();
            ComponentScrollSize.apply(componentId, size, (short) -1656);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_144)
        {
            boolean hidden = buffer.readUnsignedByteFlip(249408749) == 1;
            int componentId = buffer.readIntMixedD(1210689159);
            activatePendingState();
            ArchiveByteLoader.queueWidgetUpdate(componentId, hidden, (byte) -53);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_93 == connection.currentPacket)
        {
            activatePendingState();
            QueueIterator.resetFrameState((byte) 2);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_111 == connection.currentPacket)
        {
            int soundId = buffer.readUnsignedShort(-1714660653);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -120);
            int volume = buffer.readUnsignedShort(-1182495674);
            int delay = buffer.readUnsignedByte((byte) -98);
            int rate = buffer.readUnsignedShort(-947125959);
            IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(1846136530), TargetMode.NONE, 0.0F, 0.0F, null, 0, rate, volume, 885995795);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_19 == connection.currentPacket)
        {
            IndexedCache.curveOwner.removeId(buffer.readUnsignedShort(-2016421169), 695382174);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_103)
        {
            int soundId = buffer.readUnsignedShort(-2087902215);

            if (65535 == soundId)
            {
                soundId = -1;
            }

            int loops = buffer.readUnsignedByte((byte) -23);
            int volume = buffer.readUnsignedShort(-1223349071);
            int delay = buffer.readUnsignedByte((byte) -106);
            int rate = buffer.readUnsignedShort(-1622029928);
            int startDelay = buffer.readUnsignedShort(-970920939);
            Mover sound = IndexedCache.curveOwner.createSpriteFull(CameraResetter.kind1600, IndexedCache.curveOwner, soundId, loops, delay, SlotKind.KIND_THREE.getMaskChecked(2130570380), TargetMode.NONE, 0.0F, 0.0F, null, 0, rate, false, 1211894378);

            if (null != sound)
            {
                IndexedCache.curveOwner.attachToGroup(sound, startDelay, volume, -669925755);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_156)
        {
            boolean flag = buffer.readUnsignedByte((byte) -58) == 1;
            byte[] bytes = new byte[686997343 * connection.pendingOffset - 1];
            buffer.readBytesSub(bytes, 0, connection.pendingOffset * 686997343 - 1, (byte) 50);
            CacheProgressEntry.decodeMapArchive(flag, bytes, (byte) 12);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_134 == connection.currentPacket)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -41) == 1;
            String sender = buffer.readStringBytes(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readStringBytes(-217825197);
            }

            String chatName = buffer.readStringBytes(-217825197);
            long high = buffer.readUnsignedShort(-1321130439);
            long low = buffer.readUnsignedMedium(-495811067);
            RenderLayer senderType = (RenderLayer) RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte) -26), (byte) -84);
            int phraseId = buffer.readUnsignedShort(-1467579323);
            long messageId = low + (high << 32);
            boolean ignored = false;
            int index = 0;

            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored && isIgnoredName(displayName))
                    {
                        ignored = true;
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[recentMessageIndex * 743821675] = messageId;
                recentMessageIndex = 1989006147 * ((1 + 743821675 * recentMessageIndex) % 100);
                String message = ClientStateController.definitionLoader.getDefinition(phraseId, (byte) 98).buildText(buffer, 1295417193);

                if (-1 != senderType.secondValue * -875506161)
                {
                    LocationDefinition.addPlayerEntry(20, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + sender, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + displayName, sender, message, chatName, phraseId, -1311830452);
                }
                else
                {
                    LocationDefinition.addPlayerEntry(20, 0, sender, displayName, sender, message, chatName, phraseId, 430121708);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_143)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_7A, -510132626);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_8 == connection.currentPacket)
        {
            int modeId = buffer.readUnsignedByte((byte) -36);
            CodeEnum2 mode = (CodeEnum2) RectRegion.findById(ModeType.getPriorityOrder(-1993966013), modeId, (byte) -86);

            if (null == mode)
            {
                mode = CodeEnum2.fallbackEntry;
            }

            PacketBuffer.setTradeMode(mode, (byte) -16);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_164 == connection.currentPacket)
        {
            if (LocEntry.isWallShape(-990390625 * gameState, (byte) -94))
            {
                cycleTimer = (int) (buffer.readUnsignedShort(-1184617572) * 2.5F) * -1741632087;
            }
            else
            {
                cycleTimer = buffer.readUnsignedShort(-1448419046) * -709355058;
            }

            statsUpdateCycle = frameCounter * -18613617;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_86)
        {
            clanChannelUpdateCycle = frameCounter * 176272583;
            boolean guest = buffer.readUnsignedByte((byte) -16) == 1;

            if (connection.pendingOffset * 686997343 == 1)
            {
                if (guest)
                {
                    DebugCommand.entryList = null;
                }
                else
                {
                    ownClanChannel = null;
                }

                connection.currentPacket = null;
                return true;
            }

            if (guest)
            {
                DebugCommand.entryList = new AttributeList(buffer);
            }
            else
            {
                ownClanChannel = new AttributeList(buffer);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_78)
        {
            IndexedCache.curveOwner.fadeMatching(SlotKind.KIND_FOUR.getMaskChecked(2004858264), 449577531);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_32 == connection.currentPacket)
        {
            byte value = buffer.readByte(-1080077130);
            int varcId = buffer.readShortSubA(-407203243);
            activatePendingState();
            ActorAnimationSet.loadSpriteAsync(varcId, value, -157568424);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_176 == connection.currentPacket)
        {
            int shapeAndRotation = buffer.readUnsignedByte((byte) -46);
            int shape = shapeAndRotation >> 2;
            int rotation = shapeAndRotation & 3;

            if (shape >= rotationTable.length)
            {
                connection.currentPacket = null;
                return true;
            }

            int layer = rotationTable[shape];
            int loops = buffer.readUnsignedByte((byte) -117);
            int animationId = buffer.readIntAlt((byte) 24);
            int position = buffer.readInt(532318229);
            int level = position >> 28 & 3;
            int x = position >> 14 & 0x3fff;
            int z = position & 0x3fff;
            TileCoord base = worldMap.getPosition((byte) -80);
            drawTileObjects(level, x - 1288271395 * base.localX, z - -1358567155 * base.localY, layer, shape, rotation, animationId, loops);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_139)
        {
            zoneBaseY = (buffer.readByte(-27928221) << 3) * 1815347881;
            PathRenderer.sceneValue = buffer.readUnsignedByteSub((byte) -51) * -1616128341;
            TileCoord.zoneBaseX = (buffer.readByteSub128(-252082651) << 3) * 2123167111;
            TileCoord base = worldMap.getPosition((byte) -46);

            // remove every ground object inside the 8x8 zone
            for (LinkedNode node = locCache.firstNode(95577441); node != null; node = locCache.nextNode(2022379597))
            {
                int level = (int) (node.key * -1335069911031386367L >> 28 & 3L);
                int x = (int) (node.key * -1335069911031386367L & 0x3fffL) - base.localX * 1288271395;
                int z = (int) (-1335069911031386367L * node.key >> 14 & 0x3fffL) - -1358567155 * base.localY;

                if (-1222282237 * PathRenderer.sceneValue == level && x >= TileCoord.zoneBaseX * -1872838601 && x < 8 + TileCoord.zoneBaseX * -1872838601
                        && z >= zoneBaseY * 574734745 && z < 8 + 574734745 * zoneBaseY)
                {
                    node.unlink((byte) -19);

                    if (x >= 0 && z >= 0 && x < worldMap.getWidthTiles((byte) -30) && z < worldMap.getHeightTiles(-378981656))
                    {
                        refreshTile(PathRenderer.sceneValue * -1222282237, x, z);
                    }
                }
            }

            for (TemporaryLoc change = (TemporaryLoc) TemporaryLoc.temporaryLocs.getPrevious(-739597389); null != change; change = (TemporaryLoc) TemporaryLoc.temporaryLocs.advanceCursorPrev(372880071))
            {
                if (change.x * -2064093633 >= -1872838601 * TileCoord.zoneBaseX && change.x * -2064093633 < TileCoord.zoneBaseX * -1872838601 + 8
                        && 829451813 * change.y >= zoneBaseY * 574734745 && change.y * 829451813 < 8 + 574734745 * zoneBaseY
                        && -301775349 * change.plane == -1222282237 * PathRenderer.sceneValue)
                {
                    change.removed = true;
                }
            }

            for (TemporaryLoc change = (TemporaryLoc) TemporaryLoc.persistentLocs.getPrevious(-739597389); null != change; change = (TemporaryLoc) TemporaryLoc.persistentLocs.advanceCursorPrev(126078366))
            {
                if (-2064093633 * change.x >= TileCoord.zoneBaseX * -1872838601 && -2064093633 * change.x < -1872838601 * TileCoord.zoneBaseX + 8
                        && change.y * 829451813 >= zoneBaseY * 574734745 && change.y * 829451813 < 8 + zoneBaseY * 574734745
                        && change.plane * -301775349 == -1222282237 * PathRenderer.sceneValue)
                {
                    change.removed = true;
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_68)
        {
            TileCoord coord = new TileCoord(buffer.readIntMixedD(788198009));
            int key1 = buffer.readIntMixedE(223555026);
            int key4 = buffer.readIntAlt((byte) 5);
            int key3 = buffer.readIntAlt((byte) 20);
            int interfaceId = buffer.readShortA2((byte) 1);
            int type = buffer.readUnsignedByte((byte) -77);
            int key2 = buffer.readIntMixedE(223555026);
            int parentId = buffer.readIntMixedE(223555026);
            int objectId = buffer.readUnsignedShort(-1104014605);
            activatePendingState();
            TextureInfo.replaceEntry(parentId, new ActionSourceTrigger(interfaceId, type, new ActionSource(coord, objectId)), new int[]{key1, key2, key3, key4}, false, (byte) -30);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_129)
        {
            String text = buffer.readStringBytes(-217825197);
            int componentId = buffer.readShortSubA(-407203243);
            activatePendingState();
            KindEntry.setKind3Text(componentId, text);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_148)
        {
            int componentId = buffer.readIntMixedD(669188900);
            int modelId = buffer.readIntAlt((byte) 43);
            activatePendingState();
            GameStateStore.createSprite(componentId, 1, modelId, -1, -1961298157);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_49)
        {
            int duration = buffer.readUnsignedShort(-1485024614);
            IndexedCache.curveOwner.dimGroup(duration, (byte) -16);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_171)
        {
            buffer.position -= 1213094412;

            if (buffer.checksumMatches(1844367393))
            {
                BlockHandler.handle(buffer, -1122588973 * buffer.position - 28, -969975210);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_55 == connection.currentPacket)
        {
            int varcId = buffer.readShortSubA(-407203243);
            int value = buffer.readInt(1380881888);
            activatePendingState();
            ActorAnimationSet.loadSpriteAsync(varcId, value, 1051789615);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_133 == connection.currentPacket)
        {
            while (-1122588973 * buffer.position < 686997343 * connection.pendingOffset)
            {
                boolean renamed = buffer.readUnsignedByte((byte) -116) == 1;
                String name = buffer.readStringBytes(-217825197);
                String previousName = buffer.readStringBytes(-217825197);
                int worldId = buffer.readUnsignedShort(-1868817202);
                int rank = buffer.readUnsignedByte((byte) -111);
                int flags = buffer.readUnsignedByte((byte) -95);
                boolean referrer = (flags & 2) != 0;
                boolean referred = 0 != (flags & 1);
                String worldName = "";
                int platform = -1;
                int worldFlags = 0;

                if (worldId > 0)
                {
                    worldName = buffer.readStringBytes(-217825197);
                    platform = buffer.readUnsignedByte((byte) -101);
                    worldFlags = buffer.readInt(1017431601);
                }

                String note = buffer.readStringBytes(-217825197);

                for (int index = 0; index < friendCount * -1754808429; index++)
                {
                    FriendListEntry friend = friends[index];

                    if (!renamed)
                    {
                        if (name.equals(friend.name))
                        {
                            if (1655686121 * friend.pendingTimeout != worldId)
                            {
                                boolean addNotice = true;

                                // a pending login notice of the opposite kind cancels out
                                for (FriendLoginNotice notice = (FriendLoginNotice) friendLoginNotices.takeFirst(74859048); notice != null; notice = (FriendLoginNotice) friendLoginNotices.nextCursor(2047070014))
                                {
                                    if (notice.name.equals(name))
                                    {
                                        if (0 != worldId && 0 == notice.world)
                                        {
                                            notice.unlinkAlt((byte) 100);
                                            addNotice = false;
                                        }
                                        else if (0 == worldId && 0 != notice.world)
                                        {
                                            notice.unlinkAlt((byte) 100);
                                            addNotice = false;
                                        }
                                    }
                                }

                                if (addNotice)
                                {
                                    friendLoginNotices.addLastNode(new FriendLoginNotice(name, worldId), 1900235295);
                                }

                                friend.pendingTimeout = 2015577177 * worldId;
                            }

                            friend.previousName = previousName;
                            friend.worldName = worldName;
                            friend.pendingCount = rank * -1967537763;
                            friend.pendingOffset = platform * -1045469131;
                            friend.pinned = referrer;
                            friend.favourite = referred;
                            friend.note = note;
                            friend.pendingIndex = worldFlags * 591393601;
                            name = null;
                            break;
                        }
                    }
                    else if (previousName.equals(friend.name))
                    {
                        friend.name = name;
                        friend.previousName = previousName;
                        name = null;
                        break;
                    }
                }

                if (null != name && -1754808429 * friendCount < 400)
                {
                    FriendListEntry friend = new FriendListEntry();
                    friends[friendCount * -1754808429] = friend;
                    friend.name = name;
                    friend.previousName = previousName;
                    friend.pendingTimeout = 2015577177 * worldId;
                    friend.worldName = worldName;
                    friend.pendingCount = -1967537763 * rank;
                    friend.pendingOffset = -1045469131 * platform;
                    friend.pinned = referrer;
                    friend.favourite = referred;
                    friend.note = note;
                    friend.pendingIndex = 591393601 * worldFlags;
                    friendCount -= 1495124325;
                }
            }

            friendListState = -1904276314;
            socialUpdateCycle = frameCounter * -1368091597;
            int sortStart = 0;
            int remaining = -1754808429 * friendCount;

            // bubble sort: own world first, then online, then referrer and referred flags
            while (remaining > 0)
            {
                boolean sorted = true;
                remaining--;

                for (int index = 0; index < remaining; index++)
                {
                    boolean swap = false;
                    FriendListEntry current = friends[index];
                    FriendListEntry next = friends[index + 1];

                    if (SortedEntryList.fallbackTarget.worldId * 319091691 != 1655686121 * current.pendingTimeout && next.pendingTimeout * 1655686121 == SortedEntryList.fallbackTarget.worldId * 319091691)
                    {
                        swap = true;
                    }

                    if (!swap && 1655686121 * current.pendingTimeout == 0 && next.pendingTimeout * 1655686121 != 0)
                    {
                        swap = true;
                    }

                    if (!swap && !current.pinned && next.pinned)
                    {
                        swap = true;
                    }

                    if (!swap && !current.favourite && next.favourite)
                    {
                        swap = true;
                    }

                    if (swap)
                    {
                        FriendListEntry held = friends[index];
                        friends[index] = friends[1 + index];
                        friends[index + 1] = held;
                        sorted = false;
                    }
                }

                if (sorted)
                {
                    break;
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_163 == connection.currentPacket)
        {
            String recipient = buffer.readStringBytes(-217825197);
            SceneObjectCache.addChatMessage(6, 0, recipient, recipient, recipient, ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 1025128728), -1231522941));
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_116 == connection.currentPacket)
        {
            int componentId = buffer.readInt(1459930062);
            String name = buffer.readStringBytes(-217825197);
            activatePendingState();
            ConnectionEndpoint.sendStringPacket(componentId, name, 168639819);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_110 == connection.currentPacket)
        {
            int level = buffer.readUnsignedByte((byte) -25);
            int experience = buffer.readIntMixedD(236193466);
            int statId = buffer.readUnsignedByteFlip(-113489689);

            if (statId >= TimingUtils.crypto.skillTrackers.length)
            {
                connection.currentPacket = null;
                return true;
            }

            StatTypes.list.load(statId, 2143772990);
            TimingUtils.crypto.skillTrackers[statId].setTargetLevelClamped(experience, 1046541614);
            TimingUtils.crypto.skillTrackers[statId].setBaseLevel(level, -247309673);
            changedStats[(changedStatCount -= 4537489) * -1000211569 - 1 & 0x1f] = statId;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_17 == connection.currentPacket)
        {
            DebugCommand.runDebugCommand(buffer.readUnsignedShort(-1094999895), (byte) 6);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_101 == connection.currentPacket)
        {
            int flagZ = buffer.readUnsignedByteSub((byte) 37);
            int flagX = buffer.readUnsignedByte((byte) -103);

            if (flagX == 255)
            {
                flagX = -1;
                flagZ = -1;
            }

            Alignment.queueSetting(flagX, flagZ, (byte) 16);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_113)
        {
            String host = buffer.readStringBytes(-217825197);
            int worldId = buffer.readUnsignedShort(-1409411592);
            VectorPhysics2.socketConnection.host = host;
            VectorPhysics2.socketConnection.worldId = 1896193219 * worldId;
            RunLevel.updateAnchorPositions((byte) 100);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_20)
        {
            TileCoord.zoneBaseX = (buffer.readSignedByteNeg((byte) 76) << 3) * 2123167111;
            PathRenderer.sceneValue = buffer.readUnsignedByteFlip(-652026242) * -1616128341;
            zoneBaseY = (buffer.readByteSub128(-252082651) << 3) * 1815347881;

            while (buffer.position * -1122588973 < 686997343 * connection.pendingOffset)
            {
                RegionStreamDecoder.handleRegionPacket(AbstractStreamDecoder.getAllModes((byte) 2)[buffer.readUnsignedByte((byte) -73)], -194611220);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_10 == connection.currentPacket)
        {
            int zoom = buffer.readUnsignedShortLE((byte) 1);
            int xAngle = buffer.readShortSubA(-407203243);
            int yAngle = buffer.readUnsignedShortLE((byte) 1);
            int componentId = buffer.readIntAlt((byte) 125);
            activatePendingState();
            UrlCodec.queueUpdatePacket(componentId, zoom, xAngle, yAngle, (byte) -16);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_13 == connection.currentPacket)
        {
            int fromId = buffer.readIntAlt((byte) 2);
            int toId = buffer.readIntAlt((byte) 117);
            activatePendingState();
            LinkedNodeWithPosition moved = (LinkedNodeWithPosition) subInterfaces.takeByKey(fromId);
            LinkedNodeWithPosition replaced = (LinkedNodeWithPosition) subInterfaces.takeByKey(toId);

            if (replaced != null)
            {
                TypeConstant.unregisterIfEmpty(replaced, moved == null || -1927888807 * replaced.x != -1927888807 * moved.x, false, -1795996570);
            }

            if (null != moved)
            {
                moved.unlink((byte) -53);
                subInterfaces.putNode(moved, toId);
            }

            ObjectDef fromComponent = AbstractInterfaceOverlay.getWidgetForId(fromId, 919386498);

            if (null != fromComponent)
            {
                SlotTable.markVisibleWidget(fromComponent, -428464260);
            }

            ObjectDef toComponent = AbstractInterfaceOverlay.getWidgetForId(toId, -885708000);

            if (null != toComponent)
            {
                SlotTable.markVisibleWidget(toComponent, 1285909460);
                LocationHelper.setTexturesFor(PackedBitsChange.scriptContexts[toComponent.id * 766496395 >>> 16], toComponent, true, (byte) 4);
            }

            if (rootInterfaceId * 560603547 != -1)
            {
                DefinitionLoader5.refreshInterface(560603547 * rootInterfaceId, 1, (byte) 114);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_152)
        {
            byte mask = buffer.readByte(1144681963);
            ComponentLoader.localPlayer.readUpdate(buffer, mask, -1679313872);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_18)
        {
            buffer.readUnsignedShort(-1465083762);
            buffer.readUnsignedByte((byte) -87);
            buffer.readStringBytes(-217825197);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_12)
        {
            IndexedCache.curveOwner.clearTarget((byte) -47);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_77)
        {
            int axis = buffer.readUnsignedByteSub((byte) 8);
            int intensity = buffer.readUnsignedByteNeg((byte) 105);
            int amplitude = buffer.readUnsignedByte((byte) -112);
            int offset = buffer.readShortA2((byte) 1);
            int speed = buffer.readUnsignedByteFlip(-1370729065);

            if (axis >= shakeActive.length || axis >= shakeIntensity.length || axis >= shakeSpeed.length || axis >= shakeAmplitude.length || axis >= shakeOffsets.length)
            {
                connection.currentPacket = null;
                return true;
            }

            activatePendingState();
            shakeActive[axis] = true;
            shakeIntensity[axis] = intensity;
            shakeSpeed[axis] = speed;
            shakeAmplitude[axis] = amplitude;
            shakeOffsets[axis] = offset;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_142 == connection.currentPacket)
        {
            int startDelay = buffer.readShortSignedSub((byte) 0);
            int sourceHeight = buffer.readUnsignedByteFlip(-607359512);

            if (255 == sourceHeight)
            {
                sourceHeight = -1;
            }

            int target = buffer.readShortSignedE(-398189042);
            int angle = buffer.readUnsignedShort(-1889342702);
            byte deltaZ = buffer.readSignedByteNeg((byte) 87);
            int endDelay = buffer.readShortA2((byte) 1);
            int endHeight = buffer.readUnsignedByteFlip(123450821) * 4;
            int startX = buffer.readShortA2((byte) 1);
            int projectileId = buffer.readUnsignedShort(-1550168944);
            byte deltaX = buffer.readByteSub128(-252082651);
            int slope = buffer.readShortA2((byte) 1);
            int flags = buffer.readUnsignedByte((byte) -17);
            int heightByte = buffer.readUnsignedByte((byte) -33);
            int startZ = buffer.readUnsignedShort(-1807767985);
            boolean followTarget = 0 != (flags & 1);
            boolean hasSlot = 0 != (flags & 2);
            int slot = hasSlot ? flags >> 2 : -1;
            int startHeight;

            if (hasSlot)
            {
                startHeight = (byte) heightByte;
            }
            else
            {
                startHeight = heightByte * 4;
            }

            TileCoord base = worldMap.getPosition((byte) -103);
            int localStartX = startX - -1718424506 * base.localX;
            int localStartZ = startZ - base.localY * 1577832986;
            int localEndX = deltaX + localStartX;
            int localEndZ = deltaZ + localStartZ;

            if (localStartX >= 0 && localStartZ >= 0 && localStartX < worldMap.getWidthTiles((byte) 46) * 2 && localStartZ < worldMap.getHeightTiles(74117141) * 2 && localEndX >= 0 && localEndZ >= 0
                    && localEndX < worldMap.getWidthTiles((byte) 44) * 2 && localEndZ < worldMap.getHeightTiles(1441051713) * 2 && projectileId != 65535)
            {
                ObjectDef.addSpriteEntity(projectileId, startDelay, target, slot, startHeight << 2, endHeight << 2, 256 * localStartX, localStartZ * 256, localEndX * 256, 256 * localEndZ, endDelay, slope, sourceHeight, angle << 2,
                        followTarget, 0, -1957541469);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_151 == connection.currentPacket)
        {
            int flags = buffer.readIntMixedE(223555026);

            if (813403419 * LoginManager.accountFlags != flags)
            {
                LoginManager.accountFlags = flags * 661194003;
                EventDispatcher.dispatchControlEvent(ControlEvent.ACCOUNT_FLAGS_CHANGED, -1, -1, 507416468);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_23 == connection.currentPacket)
        {
            int value = buffer.readUnsignedShortLE((byte) 1);
            int componentId = buffer.readIntAlt((byte) 114);
            activatePendingState();
            SortedEntryList.queueMessage(componentId, value, -2146881615);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_88)
        {
            int modelId = buffer.readIntMixedD(-1457339382);
            int componentId = buffer.readIntAlt((byte) 75);
            activatePendingState();
            GameStateStore.createSprite(componentId, 2, modelId, -1, -1291794353);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_76 == connection.currentPacket)
        {
            while (-1122588973 * buffer.position < connection.pendingOffset * 686997343)
            {
                int flags = buffer.readUnsignedByte((byte) -68);
                boolean renamed = 1 == (flags & 1);
                String name = buffer.readStringBytes(-217825197);
                String previousName = buffer.readStringBytes(-217825197);
                String note = buffer.readStringBytes(-217825197);

                for (int index = 0; index < -1191209937 * idleTicks; index++)
                {
                    PlayerEntry ignore = ignores[index];

                    if (renamed)
                    {
                        if (previousName.equals(ignore.name))
                        {
                            ignore.name = name;
                            ignore.oldName = previousName;
                            name = null;
                            break;
                        }
                    }
                    else if (name.equals(ignore.name))
                    {
                        ignore.name = name;
                        ignore.oldName = previousName;
                        ignore.displayName = note;
                        name = null;
                        break;
                    }
                }

                if (null != name && idleTicks * -1191209937 < 400)
                {
                    PlayerEntry ignore = new PlayerEntry();
                    ignores[idleTicks * -1191209937] = ignore;
                    ignore.name = name;
                    ignore.oldName = previousName;
                    ignore.displayName = note;
                    ignore.online = (flags & 2) == 2;
                    idleTicks += 544879311;
                }
            }

            socialUpdateCycle = frameCounter * -1368091597;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_64)
        {
            CipheredBitBuffer copy = new CipheredBitBuffer(686997343 * connection.pendingOffset);
            System.arraycopy(connection.inBuffer.data, connection.inBuffer.position * -1122588973, copy.data, 0, 686997343 * connection.pendingOffset);
            ToggleMode.resetClientSession((byte) -29);

            if (ClientState.settings.questLog.getRawValueC((byte) 97) == 1)
            {
                GroupEntryCache.cacheInstance.enqueueRequest(new RegionUpdate(RegionState.DYNAMIC, copy), -1600622456);
            }
            else
            {
                worldMap.applyUpdate(new RegionUpdate(RegionState.DYNAMIC, copy), -1965478011);
            }

            connection.currentPacket = null;
            return false;
        }

        if (connection.currentPacket == TypeConstant.TYPE_27)
        {
            statusText = 686997343 * connection.pendingOffset > 2 ? buffer.readStringBytes(-217825197) : LocalizedText.DEFAULT_WALK_TEXT.get(TextUtil.language, 351430671);
            statusId = (connection.pendingOffset * 686997343 > 0 ? buffer.readUnsignedShort(-825861287) : -1) * -47592697;

            if (65535 == statusId * -1708936521)
            {
                statusId = 47592697;
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_44)
        {
            byte value = buffer.readByteSub128B((short) -5946);
            int varBitId = buffer.readShortSubA(-407203243);
            TimingUtils.crypto.queue.storePending(ClientStateController.varStoreB.loadEntry(varBitId, 802561109), value, -775193627);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_70 == connection.currentPacket)
        {
            boolean guest = buffer.readUnsignedByte((byte) -12) == 1;
            long high = buffer.readUnsignedShort(-1606438673);
            long messageId = buffer.readUnsignedMedium(-111002624) + (high << 32);
            boolean ignored = false;
            AttributeList channel = guest ? DebugCommand.entryList : ownClanChannel;

            if (null != channel)
            {
                for (int index = 0; index < 100; index++)
                {
                    if (messageId == recentMessageIds[index])
                    {
                        ignored = true;
                        break;
                    }
                }
            }
            else
            {
                ignored = true;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = 1989006147 * ((1 + recentMessageIndex * 743821675) % 100);
                LocationDefinition.addPlayerEntry(guest ? 43 : 46, 0, "", "", "", AmbientColorSource.getDisplayName(buffer, -550679229), channel.name, -1, 485370856);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_115 == connection.currentPacket)
        {
            int channelId = buffer.readUnsignedShort(-1902734753);
            int volume = buffer.readUnsignedShort(-1888485093);
            IndexedCache.curveOwner.setLayerScale(channelId, volume, -1159676549);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_52 == connection.currentPacket)
        {
            if (CacheFileHolder.fullScreenSupported && LocModel.frame != null)
            {
                applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte) 74), -1, -1, false);
            }

            byte[] bytes = new byte[686997343 * connection.pendingOffset - 1];
            boolean hasFallback = buffer.readUnsignedByte((byte) -77) == 1;
            buffer.readBytes(bytes, 0, 686997343 * connection.pendingOffset - 1, (byte) -6);
            PacketBuffer urlBuffer = new PacketBuffer(bytes);
            String url = urlBuffer.readStringBytes(-217825197);

            if (hasFallback)
            {
                String fallbackUrl = urlBuffer.readStringBytes(-217825197);

                if (fallbackUrl.length() == 0)
                {
                    fallbackUrl = url;
                }

                // open through the host when possible, otherwise use the fallback address
                if (!client.hostCallbacksEnabled || ClientReset.osName.startsWith("mac") || !MinimapHints.openBrowserUrl(url, 1, AppletMethod.METHOD_15.buildLookupName(553477657), (short) -19619))
                {
                    CircularStreamBuffer.openJs(fallbackUrl, true, openUrlFlag, 2105541815);
                }
            }
            else
            {
                CircularStreamBuffer.openJs(url, true, openUrlFlag, 1950590971);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_47 == connection.currentPacket)
        {
            boolean hasDisplayName = buffer.readUnsignedByte((byte) -43) == 1;
            String sender = buffer.readStringBytes(-217825197);
            String displayName = sender;

            if (hasDisplayName)
            {
                displayName = buffer.readStringBytes(-217825197);
            }

            long high = buffer.readUnsignedShort(-2064409584);
            long low = buffer.readUnsignedMedium(1628291370);
            RenderLayer senderType = (RenderLayer) RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte) -75), (byte) 69);
            int phraseId = buffer.readUnsignedShort(-2130197108);
            long messageId = (high << 32) + low;
            boolean ignored = false;
            int index = 0;

            while (true)
            {
                if (index >= 100)
                {
                    if (senderType.canBeIgnored && isIgnoredName(displayName))
                    {
                        ignored = true;
                    }

                    break;
                }

                if (messageId == recentMessageIds[index])
                {
                    ignored = true;
                    break;
                }

                index++;
            }

            if (!ignored)
            {
                recentMessageIds[743821675 * recentMessageIndex] = messageId;
                recentMessageIndex = (743821675 * recentMessageIndex + 1) % 100 * 1989006147;
                String message = ClientStateController.definitionLoader.getDefinition(phraseId, (byte) 45).buildText(buffer, 1098498673);

                if (-875506161 * senderType.secondValue != -1)
                {
                    LocationDefinition.addPlayerEntry(18, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + sender, SpriteUpdateEncoder.formatImageTag(senderType.secondValue * -875506161, 1354910052) + displayName, sender, message, null, phraseId, 12916019);
                }
                else
                {
                    LocationDefinition.addPlayerEntry(18, 0, sender, displayName, sender, message, null, phraseId, 1994256778);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_174)
        {
            int componentId = buffer.readIntMixedD(-1530889922);
            activatePendingState();
            GameStateStore.createSprite(componentId, 3, 377978797 * localPlayerIndex, 0, -2124549455);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_35 == connection.currentPacket)
        {
            int npcIndex = buffer.readShortSubA(-407203243);
            int duration = buffer.readUnsignedByteSub((byte) 52);
            int[] tint = new int[4];

            for (int index = 0; index < 4; index++)
            {
                tint[index] = buffer.readIntMixedE(223555026);
            }

            ObjectNode npcNode = (ObjectNode) npcList.takeByKey(npcIndex);

            if (null != npcNode)
            {
                setAnimation((ActorBase) npcNode.value, tint, duration, true);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_16)
        {
            int inventoryId = buffer.readUnsignedShortLE((byte) 1);
            UpdateFlag.closeWidget(inventoryId, 1 == (buffer.readUnsignedByteNeg((byte) 44) & 1), 1699862810);
            changedInventories[(changedInventoryCount -= 960366007) * 1763645433 - 1 & 0x1f] = inventoryId;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_131)
        {
            int extra = buffer.readIntMixedE(223555026);
            int value = buffer.readUnsignedShort(-1909307799);
            int componentId = buffer.readIntMixedE(223555026);
            activatePendingState();
            GameStateStore.createSprite(componentId, 5, value, extra, -1943489949);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_15 == connection.currentPacket)
        {
            String recipient = buffer.readStringBytes(-217825197);
            int phraseId = buffer.readUnsignedShort(-1639402596);
            LocationDefinition.addPlayerEntry(19, 0, recipient, recipient, recipient, ClientStateController.definitionLoader.getDefinition(phraseId, (byte) 28).buildText(buffer, -1035062138), null, phraseId, -1694396018);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_99 == connection.currentPacket)
        {
            int type = buffer.readSmartUnsignedC(67559726);
            int flags = buffer.readInt(520708905);
            int senderFlags = buffer.readUnsignedByte((byte) -110);
            String sender = "";
            String displayName = sender;

            if (0 != (senderFlags & 1))
            {
                sender = buffer.readStringBytes(-217825197);

                if ((senderFlags & 2) != 0)
                {
                    displayName = buffer.readStringBytes(-217825197);
                }
                else
                {
                    displayName = sender;
                }
            }

            String message = buffer.readStringBytes(-217825197);

            if (99 == type)
            {
                LocationDefinition.addChatLogLine(message, -2076901696);
            }
            else if (98 == type)
            {
                ScenePreloader.setText(message, (byte) 1);
            }
            else
            {
                if (!displayName.equals("") && isIgnoredName(displayName))
                {
                    connection.currentPacket = null;
                    return true;
                }

                SceneObjectCache.addChatMessage(type, flags, sender, displayName, sender, message);
            }

            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_150)
        {
            int componentId = buffer.readIntMixedD(1553671669);
            boolean mirrored = buffer.readUnsignedByte((byte) -38) == 1;
            activatePendingState();
            FogColorSource.setWidgetHidden(componentId, mirrored, 1008088976);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_51)
        {
            int colour = buffer.readIntMixedD(900758570);
            int componentId = buffer.readIntMixedE(223555026);
            activatePendingState();
            ComponentColour.set(componentId, colour, 1101941737);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_58 == connection.currentPacket)
        {
            if (-1 != 560603547 * rootInterfaceId)
            {
                DefinitionLoader5.refreshInterface(560603547 * rootInterfaceId, 0, (byte) 74);
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_22 == connection.currentPacket)
        {
            trackedValues = new ValueStore(ValueTypes.list);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_66 == connection.currentPacket)
        {
            if (trackedValues == null)
            {
                trackedValues = new ValueStore(ValueTypes.list);
            }

            SlotKey value = ValueTypes.list.readIndexedValue(buffer, 407752674);
            trackedValues.store.putObject(1338230141 * value.slot, value.key, -1652060178);
            changedTrackedValues[(changedTrackedCount -= 632243801) * 2001493527 - 1 & 0x1f] = 1338230141 * value.slot;
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_173)
        {
            int trackId = buffer.readUnsignedShort(-886449725);
            IndexedCache.curveOwner.resetGroup(trackId, 1375566820);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_105 == connection.currentPacket)
        {
            int localZ = buffer.readUnsignedByteFlip(-1013742972);
            int speed = buffer.readUnsignedByteSub((byte) -60);
            int localX = buffer.readUnsignedByte((byte) -2);
            int height = buffer.readUnsignedShort(-964023446) << 2;
            int acceleration = buffer.readUnsignedByteSub((byte) 16);
            activatePendingState();
            setCameraView(localX, localZ, height, acceleration, speed, true);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_38)
        {
            Widget.finishLoad(buffer, 686997343 * connection.pendingOffset, -1846957306);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_61 == connection.currentPacket)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_2, 1742150156);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_96)
        {
            int value = buffer.readUnsignedByteNeg((byte) 32);
            activatePendingState();
            cameraMode = value * 334561997;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_137 == connection.currentPacket)
        {
            int jingleId = buffer.readUnsignedShortLE((byte) 1);

            if (jingleId == 65535)
            {
                jingleId = -1;
            }

            int volume = buffer.readUnsignedByteNeg((byte) 77);
            IndexedCache.curveOwner.spawnWithAlpha(jingleId, volume, 2016595243);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_80 == connection.currentPacket)
        {
            int first = buffer.readInt(663030136);
            int second = buffer.readInt(1727618243);
            OutgoingPacket reply = RenderTarget.createPacket(OutgoingPacketType.type45, connection.cipher, 898824895);
            reply.buffer.writeByte(framesPerSecond * -1303242431, (byte) 58);
            reply.buffer.writeIntAlt(first, 562227550);
            reply.buffer.writeIntAlt(second, -805828102);
            connection.pushSegment(reply, 1435331830);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_43 == connection.currentPacket)
        {
            int modeId = buffer.readUnsignedByte((byte) -3);
            ClanChatMode mode = (ClanChatMode) RectRegion.findById(ClanChatMode.values((byte) -117), modeId, (byte) 60);

            if (mode == null)
            {
                mode = ClanChatMode.DEFAULT;
            }

            ClanChatSettings.setMode(mode, -2107445831);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_26)
        {
            int speed = buffer.readUnsignedByteSub((byte) 92);
            int height = buffer.readShortA2((byte) 1) << 2;
            int acceleration = buffer.readUnsignedByteNeg((byte) 51);
            int localZ = buffer.readUnsignedByteNeg((byte) 70);
            int localX = buffer.readUnsignedByteFlip(-1003815633);
            activatePendingState();
            LittleEndianReader.setViewportState(localX, speed, height, localZ, acceleration, -456642756);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_120)
        {
            boolean guest = buffer.readUnsignedByte((byte) -17) == 1;
            String sender = buffer.readStringBytes(-217825197);
            long high = buffer.readUnsignedShort(-1658718696);
            long low = buffer.readUnsignedMedium(871953136);
            RenderLayer senderType = (RenderLayer) RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte) -63), (byte) 13);
            long messageId = low + (high << 32);
            boolean ignored = false;
            Object placeholder = null;
            AttributeList channel = guest ? DebugCommand.entryList : ownClanChannel;

            if (null != channel)
            {
                int index = 0;

                while (true)
                {
                    if (index >= 100)
                    {
                        if (senderType.canBeIgnored)
                        {
                            if (sceneReady && !chatFilterOverride || hideAllPrivate)
                            {
                                ignored = true;
                                break;
                            }

                            if (isIgnoredName(sender))
                            {
                                ignored = true;
                            }
                        }

                        break;
                    }

                    if (recentMessageIds[index] == messageId)
                    {
                        ignored = true;
                        break;
                    }

                    index++;
                }
            }
            else
            {
                ignored = true;
            }

            if (!ignored)
            {
                recentMessageIds[recentMessageIndex * 743821675] = messageId;
                recentMessageIndex = 1989006147 * ((1 + 743821675 * recentMessageIndex) % 100);
                String message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 1084042761), -1231522941);
                int type = guest ? 41 : 44;

                if (-1 != senderType.secondValue * -875506161)
                {
                    LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + sender, SpriteUpdateEncoder.formatImageTag(senderType.secondValue * -875506161, 1354910052) + sender, sender, message, channel.name, -1, -1569093985);
                }
                else
                {
                    LocationDefinition.addPlayerEntry(type, 0, sender, sender, sender, message, channel.name, -1, -1581514460);
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_157 == connection.currentPacket)
        {
            energyPercent = buffer.readUnsignedByte((byte) -34) * -724942263;
            statsUpdateCycle = frameCounter * -18613617;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_69 == connection.currentPacket)
        {
            ConditionPair.setLoginName(buffer.readStringBytes(-217825197), 53844773);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_83)
        {
            int interfaceId = buffer.readUnsignedShort(-2143344355);
            int npcIndex = buffer.readUnsignedShort(-1110833527);
            int type = buffer.readUnsignedByteFlip(552609560);
            int key1 = buffer.readIntAlt((byte) 54);
            int parentId = buffer.readIntMixedD(1538010294);
            int key4 = buffer.readIntAlt((byte) 49);
            int key3 = buffer.readIntMixedE(223555026);
            int key2 = buffer.readInt(1388657770);
            activatePendingState();
            TextureInfo.replaceEntry(parentId, new PlayerTargetNode(interfaceId, type, npcIndex), new int[]{key1, key2, key3, key4}, false, (byte) -67);
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_65 == connection.currentPacket)
        {
            int playerIndex = buffer.readUnsignedShort(-1093428442);
            Player player;

            if (localPlayerIndex * 377978797 == playerIndex)
            {
                player = ComponentLoader.localPlayer;
            }
            else
            {
                player = playerIndex < players.length ? players[playerIndex] : null;
            }

            if (null == player)
            {
                connection.currentPacket = null;
                return true;
            }

            int effects = buffer.readUnsignedShort(-1040102571);
            RenderLayer senderType = (RenderLayer) RectRegion.findById(RenderLayer.values(), buffer.readUnsignedByte((byte) -21), (byte) 24);
            boolean quickChat = 0 != (effects & 0x8000);

            if (player.name != null && player.displayName != null)
            {
                boolean ignored = false;

                if (senderType.canBeIgnored)
                {
                    if (!quickChat && (sceneReady && !chatFilterOverride || hideAllPrivate))
                    {
                        ignored = true;
                    }
                    else if (isIgnoredName(player.name))
                    {
                        ignored = true;
                    }
                }

                if (!ignored)
                {
                    int phraseId = -1;
                    String message;

                    if (quickChat)
                    {
                        effects &= 0x7fff;
                        Record quickChatMessage = EasedSplineMovement.readTrack(buffer, -1562344819);
                        phraseId = -1727719965 * quickChatMessage.key;
                        message = quickChatMessage.entry.buildText(buffer, 870799551);
                    }
                    else
                    {
                        message = ProgressLabelController.escapeAngleBrackets(AmbientColorSource.getDisplayName(buffer, 841097150), -1231522941);
                    }

                    player.say(message.trim(), effects >> 8, effects & 0xff, (byte) 87);
                    int type;

                    if (senderType.privileged)
                    {
                        type = quickChat ? 17 : 1;
                    }
                    else
                    {
                        type = quickChat ? 17 : 2;
                    }

                    if (senderType.secondValue * -875506161 != -1)
                    {
                        LocationDefinition.addPlayerEntry(type, 0, SpriteUpdateEncoder.formatImageTag(-875506161 * senderType.secondValue, 1354910052) + player.getFullNameChecked(true, (short) 8192),
                                SpriteUpdateEncoder.formatImageTag(senderType.secondValue * -875506161, 1354910052) + player.getFullNameChecked(false, (short) -706), player.displayName, message, null, phraseId,
                                1904775885);
                    }
                    else
                    {
                        LocationDefinition.addPlayerEntry(type, 0, player.getFullNameChecked(true, (short) 8192), player.getFullNameChecked(false, (short) 15333), player.displayName, message, null, phraseId,
                                867868286);
                    }
                }
            }

            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_122 == connection.currentPacket)
        {
            int componentId = buffer.readInt(614387132);
            int value = buffer.readIntAlt((byte) 101);
            activatePendingState();
            AbstractInterfaceOverlay.getWidgetForId(componentId, -1654876081).urlImageId = value * -1599688621;
            connection.currentPacket = null;
            return true;
        }

        if (TypeConstant.TYPE_29 == connection.currentPacket)
        {
            RegionStreamDecoder.handleRegionPacket(ItemType.TYPE_NONE_B, 1730975889);
            connection.currentPacket = null;
            return true;
        }

        if (connection.currentPacket == TypeConstant.TYPE_114)
        {
            int position = buffer.readInt(82955323);
            activatePendingState();

            if (position == -1)
            {
                SceneRegion.targetX = -1347098327;
                SceneRegion.sceneLevel = -1319426379;
            }
            else
            {
                TileCoord base = worldMap.getPosition((byte) -45);
                int x = position >> 14 & 0x3fff;
                int z = position & 0x3fff;
                int localX = x - 1288271395 * base.localX;

                if (localX < 0)
                {
                    localX = 0;
                }
                else if (localX >= worldMap.getWidthTiles((byte) -67))
                {
                    localX = worldMap.getWidthTiles((byte) 14) - 1;
                }

                int localZ = z - -1358567155 * base.localY;

                if (localZ < 0)
                {
                    localZ = 0;
                }
                else if (localZ >= worldMap.getHeightTiles(-727121467))
                {
                    localZ = worldMap.getHeightTiles(-136488922) - 1;
                }

                SceneRegion.targetX = 1347098327 * (256 + (localX << 9));
                SceneRegion.sceneLevel = (256 + (localZ << 9)) * 1319426379;
            }

            connection.currentPacket = null;
            return true;
        }

        DefinitionCache2.reportError((connection.currentPacket != null ? connection.currentPacket.typeId * -373578897 : -1) + MarkupText.separator + (connection.secondLastPacket != null ? -373578897 * connection.secondLastPacket.typeId : -1) + MarkupText.separator
                + (null != connection.thirdLastPacket ? connection.thirdLastPacket.typeId * -373578897 : -1) + " " + connection.pendingOffset * 686997343, new RuntimeException(),
                362340727);
        ClientReset.logoutAll(false, 1039924341);
        return true;
    }

    static void enterLoginScreen(boolean flag) {
        if (flag) {
            // -1 marks no pending action, so there is nothing to unload.
            if (-1 != rootInterfaceId * 560603547) {
                Movement.clearSlot(rootInterfaceId * 560603547, 1870318747);
            }

            for (LinkedNodeWithPosition actor = (LinkedNodeWithPosition) subInterfaces.firstNode(-948173640); actor != null; actor = (LinkedNodeWithPosition) subInterfaces.nextNode(-89078938)) {
                // An inactive entry restarts the walk from the head of the table
                if (!actor.isLinked((short) -28678)) {
                    actor = (LinkedNodeWithPosition) subInterfaces.firstNode(-1075721237);

                    if (null == actor) {
                        break;
                    }
                }

                TypeConstant.unregisterIfEmpty(actor, true, false, -1784104380);
            }

            rootInterfaceId = 182362989;
            // The table is replaced only after every entry has been discarded.
            subInterfaces = new CacheTable(8);
            MapRegionUtil.initResourceArrays(-712338671);
            rootInterfaceId = -8295225 * FlagSettings.terrain.rate;

            // The recomputed value may again be the -1 sentinel, in which case nothing is loaded.
            if (560603547 * rootInterfaceId != -1) {
                ResourceLoadTask.updateViewport(false, 1570074881);
                DisplayState.refresh((byte) -91);
                ScriptCommands2.loadAndApplyModel(560603547 * rootInterfaceId, null, (byte) -69);
            }
        }

        // Marked dirty on every call, including when flag is false.
        LoginManager.loginActive = true;
    }

    /**
     * renderSceneLayerB and C make the same calls in the same order and differ only in their
     * trailing arguments.
     */
    static final void renderSceneLayerA(int toX, int toY, int toZ, int fromX) {
        ScriptTaskUtil.drawViewport(LinkList.dataFile, 1974305673);
        SceneNode.drawSpriteLabels(toX, toY, toZ, fromX, 256, 256, 1669826340);
        StoredValueEffect.drawEntityOverlays(toX, toY, toZ, fromX, 256, 256, 1385750996);
        IntParser.drawHintArrows(toX, toY, toZ, fromX, 256, 256, 797481380);
        ByteRingBuffer.drawClickMarker(toX, toY, toZ, fromX, -2133133038);
    }

    /**
     * drawEntityMarkersB, C and D repeat this logic exactly, so a change here must be made in all
     * four.
     */
    static final void drawEntityMarkers(int drawX, int drawY, int fromX, int fromY, int fromZ, int fromW) {
        ModelCache[] markers = client.effects;

        for (int index = 0; index < markers.length; index++) {
            ModelCache entityMarker = markers[index];

            // Only markers of type 2 are drawn, and null slots are skipped.
            if (entityMarker != null && 757792979 * entityMarker.originY == 2) {
                LinkedNodeList.applyPositionOffset(-111610311 * entityMarker.plane, -855342625 * entityMarker.targetX, entityMarker.targetY * 1787909613, 0, entityMarker.height * 968842130, false, false, 825654753);

                // Blinks: drawn during the first half of every 20-frame cycle
                if (client.screenPos[0] > -1.0F && client.frameCounter % 20 < 10) {
                    MinimapHints.headIconModels[187651275 * entityMarker.offsetY].drawSpriteDefault((int) (client.screenPos[0] + drawX - 12.0F), (int) (client.screenPos[1] + drawY - 28.0F));
                }
            }
        }
    }

    /**
     * The three arrays are read in parallel by index, so rotations and masks need at least as many
     * entries as objectIds.
     */
    public static void refreshSlots(ActorBase actor, int[] objectIds, int[] rotations, int[] masks) {
        for (int index = 0; index < objectIds.length; index++) {
            int objectId = objectIds[index];
            int maskBits = masks[index];
            int rotationValue = rotations[index];

            // Each set bit of the mask selects one slot of the actor
            for (int bitIndex = 0; 0 != maskBits && bitIndex < actor.zoneTiles.length; bitIndex++) {
                if (0 != (maskBits & 1)) {
                    // An id of -1 clears the selected slot instead of placing anything.
                    if (-1 == objectId) {
                        actor.zoneTiles[bitIndex] = null;
                    } else {
                        ModelDefinition definition = AnimationFrame.sequenceLoader.getSequenceDefinition(objectId, 856977121);
                        int effectType = definition.zOffset * -1369817025;
                        IndexedEntityAnimationFrame interpolatedTile = actor.zoneTiles[bitIndex];

                        if (interpolatedTile != null && interpolatedTile.hasSequence((byte) 72)) {
                            // Same id on an active tile: replace mode 0 clears it, 1 restarts it
                            // with the new delay, 2 stops it, and any other mode leaves it
                            // untouched.
                            if (objectId == interpolatedTile.getSequenceIdChecked(-1301855137)) {
                                if (0 == effectType) {
                                    actor.zoneTiles[bitIndex] = null;
                                    interpolatedTile = null;
                                } else if (1 == effectType) {
                                    interpolatedTile.resetSequence(948158009);
                                    interpolatedTile.subIndex = rotationValue * 928275041;
                                } else if (effectType == 2) {
                                    interpolatedTile.clearLoopCount(-766210909);
                                }
                            } else if (definition.widthSpan * 1192650155 >= interpolatedTile.getSequenceAlt(-1539739828).widthSpan * 1192650155) {
                                actor.zoneTiles[bitIndex] = null;
                                interpolatedTile = null;
                            }
                        }

                        // A new tile is built when the slot was empty, was just cleared, or holds
                        // a tile that is no longer active.
                        if (null == interpolatedTile || !interpolatedTile.hasSequence((byte) 99)) {
                            interpolatedTile = actor.zoneTiles[bitIndex] = new IndexedEntityAnimationFrame(actor);
                            interpolatedTile.startSequence(objectId, 2136174511);
                            interpolatedTile.subIndex = rotationValue * 928275041;
                        }
                    }
                }

                maskBits >>>= 1;
            }
        }
    }

	/**
	 * Draws the 2D overlays for every actor on screen: health bars, head icons, hint markers, slot
	 * popups and chat labels. Each element moves y upward, so they stack above the actor in the
	 * order they are drawn.
	 */
	static final void drawEntities(int _x, int _y, int _width, int _height, int _minY, int _maxY) {
		int localPlayerCount = -1022106177 * MobSyncDecoder.highPriorityCount;
		int[] localPlayerIds = MobSyncDecoder.highPriorityIndices;
		// Many static fields are stored scaled and always read through the same multiplier. Any
		// new read or update has to use the constants that the existing uses of that field use.
		labelCount = 0;
		int count;
		// In game state 3 the actors come from LocRenderList rather than from the player list plus
		// the npc list.
		if (3 == -940094867 * scenePhase) {
			count = ScenePreloader.sequenceModels.length;
		} else {
			// Indices below localPlayerCount are players; the rest map to npcIndices[i -
			// localPlayerCount].
			count = localPlayerCount + -640536251 * npcIndexCount;
		}
		for (int i = 0; i < count; i++) {
			int y = 0;
			Widget actorDef = null;
			ActorBase entity;
			if (3 == scenePhase * -940094867) {
				SpotAnimation slot = ScenePreloader.sequenceModels[i];
				if (!slot.initialized) {
					continue;
				}
				entity = slot.getActiveEntity((short) -12321);
				if (1368789869 * entity.lastUpdateCycle != -703818175 * drawCycle) {
					continue;
				}
				if (-1307431391 * slot.animationId >= 0) {
					actorDef = ((PlayerNpc) entity).definition;
					if (actorDef.multiLocIds != null) {
						// A variant lookup that yields null means this actor has nothing to show,
						// so it is skipped.
						actorDef = actorDef.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
						if (null == actorDef) {
							continue;
						}
					}
				}
			} else {
				if (i < localPlayerCount) {
					entity = players[localPlayerIds[i]];
				} else {
					entity = (ActorBase) ((ObjectNode) npcList.takeByKey(npcIndices[i - localPlayerCount])).value;
					actorDef = ((PlayerNpc) entity).definition;
					if (actorDef.multiLocIds != null) {
						actorDef = actorDef.getVariantBase(TimingUtils.crypto, TimingUtils.crypto, -1208145936);
						if (actorDef == null) {
							continue;
						}
					}
				}
				// Skips actors whose pathIndex is negative. It also skips actors not updated in
				// this cycle whose level differs from the local player's.
				if (-829931879 * entity.drawPriority < 0 || entity.lastUpdateCycle * 1368789869 != -703818175 * drawCycle && entity.level != ComponentLoader.localPlayer.level) {
					continue;
				}
			}
			int size = entity.getHeightAt(-1865169006);
			boolean halfZ = false;
			// prepareActor leaves the projected position in screenPos, and everything below reads
			// it. A negative x there means the actor is not on screen.
			CameraFocusHelper.centerOnEntity(entity, size, false, halfZ, -1337696679);
			if (screenPos[0] < 0.0F) {
				continue;
			}
			if (entity.isVisible((byte) -60)) {
				ChatLine chatLine = entity.getChatLine(-733992434);
				// Labels beyond labelCapacity are dropped for this frame, so the label arrays
				// never overflow.
				if (null != chatLine && -374012755 * labelCount < 1543821569 * labelCapacity) {
					labelHalfWidths[-374012755 * labelCount] = MinimapHints.b12Metrics.measureWidthNoImages(chatLine.getText(761536776), (byte) 0) / 2;
					labelX[labelCount * -374012755] = (int) screenPos[0];
					labelY[labelCount * -374012755] = (int) screenPos[1];
					chatMessages[-374012755 * labelCount] = chatLine;
					// This is the step for the scaled labelCount. It has to stay paired with the
					// -374012755 read multiplier.
					labelCount -= 2052653275;
				}
			}
			// The overlay stack starts one font ascent above the projected head point.
			y = (int) (screenPos[1] + _y) - -882716659 * MinimapHints.b12Metrics.ascent;
			boolean drewBar = false;
			if (!entity.active && !entity.projectileQueue.isEmpty(1473127037)) {
				for (TimelineList bar = (TimelineList) entity.projectileQueue.takeFirst(74859048); null != bar; bar = (TimelineList) entity.projectileQueue.nextCursor(1772442822)) {
					TimelineEntry barValue = bar.find(frameCounter, (byte) 7);
					if (barValue != null) {
						SpriteSlotDecoder source = bar.decoder;
						Player player = entity instanceof Player ? (Player) entity : null;
						SpriteRenderer left;
						SpriteRenderer mid;
						if (player != null && player.dead) {
							left = source.getRightSprite(LinkList.dataFile, 953462238);
							mid = source.getLeftSprite(LinkList.dataFile, (byte) 1);
						} else {
							left = source.getBackSprite(LinkList.dataFile, 749043836);
							mid = source.getFrontSpriteOrLoad(LinkList.dataFile, (byte) 27);
						}
						if (left != null && null != mid) {
							int alpha = 255;
							int fillColor = -1;
							// This value is the number of cycles since the bar value changed, not
							// a pixel height.
							int height = frameCounter - barValue.key * 684624429;
							// Fill width is health/255 of the front sprite. For example, a 30 px
							// sprite at health 128 gives 15 px.
							int width = mid.getWidth() * (barValue.extraB * -1538202017) / 255;
							if (barValue.span * 167927547 > height) {
								// animate from the previous width towards the new one in interval-sized steps
								int elapsed = 0 == source.baseOffset * -962107945 ? 0 : height / (-962107945 * source.baseOffset) * (-962107945 * source.baseOffset);
								int step = mid.getWidth() * (-1892797739 * barValue.extraA) / 255;
								// This interpolates linearly from the previous width to the new
								// one over transitionTime cycles.
								width = elapsed * (width - step) / (167927547 * barValue.span) + step;
							} else {
								// This is the time left before the bar expires. It drives the fade
								// once the fade window starts.
								int step = source.opacity * -970080265 + barValue.span * 167927547 - height;
								if (-302865457 * source.flags >= 0) {
									alpha = (step << 8) / (source.opacity * -970080265 - source.flags * -302865457);
								}
							}
							// Any nonzero health keeps at least 2 px of fill visible.
							if (-1538202017 * barValue.extraB > 0 && width < 2) {
								width = 2;
							}
							int barHeight = left.getHeight();
							int screenLeft = (int) (screenPos[0] + _x - (left.getWidth() >> 1));
							y -= barHeight;
							// Only alpha in 0..254 takes the blended path. Values of 255 or more,
							// and negative values, draw opaque.
							if (alpha >= 0 && alpha < 255) {
								int tint = alpha << 24 | 16777215;
								left.drawSpriteAlpha(screenLeft, y, 0, tint, 1);
								// The clip cuts the front sprite to the fill width. It must be
								// reset to the whole view afterwards, or later drawing would be
								// clipped too.
								LinkList.dataFile.setClip(screenLeft, y, screenLeft + width, barHeight + y);
								mid.drawSpriteAlpha(screenLeft, y, 0, tint, 1);
							} else {
								left.drawSpriteDefault(screenLeft, y);
								LinkList.dataFile.setClip(screenLeft, y, screenLeft + width, barHeight + y);
								mid.drawSpriteDefault(screenLeft, y);
							}
							LinkList.dataFile.setClip(_x, _y, _width + _x, _height + _y);
							y -= 2;
							drewBar = true;
						}
					} else if (bar.isClear(-1751173575)) {
						bar.unlinkAlt((byte) 100);
					}
				}
			}
			if (!drewBar) {
				y -= FlagSettings.terrain.maxValue * -2094028669 + 2;
			}
			if (!entity.active) {
				if (actorDef == null) {
					Player pl = (Player) entity;
					for (int e = 0; e < pl.emoteIds.length; e++) {
						if (pl.emoteIds[e] >= 0) {
							int emoteId = pl.emoteIds[e];
							int emoteDelay2 = pl.emoteDelays[e];
							// The key puts the group above the low 8 bits. An id of 256 or more
							// would overlap the group bits and share a cache entry.
							long key = emoteDelay2 << 8 | emoteId;
							SpriteRenderer headIcon = (SpriteRenderer) interfaceCache.get(key);
							if (null == headIcon) {
								SpriteBase[] models = SpriteLoader.loadSpriteArray(ArchiveSlots.models, emoteDelay2, 0);
								if (null == models) {
									// Sprites that are not loaded yet are skipped without caching
									// anything, so the next frame tries again.
									continue;
								}
								headIcon = LinkList.dataFile.createSprite(models[emoteId], true);
								interfaceCache.put(headIcon, key);
							}
							if (headIcon != null) {
								y -= headIcon.getHeight();
								headIcon.drawSpriteDefault((int) (screenPos[0] + _x - 12.0F), y);
								y -= 2;
							}
						}
					}
				} else {
					PlayerNpc npc = (PlayerNpc) entity;
					// An overlay, when present, replaces the definition's ids and textures.
					int[] altColors = null != npc.overlay ? npc.overlay.slotIds : npc.definition.altIds;
					short[] altTextures = null != npc.overlay ? npc.overlay.slotShorts : npc.definition.altTextureIds;
					if (altTextures != null && altColors != null) {
						for (int emoteDelay = 0; emoteDelay < altTextures.length; emoteDelay++) {
							if (altTextures[emoteDelay] >= 0 && altColors[emoteDelay] >= 0) {
								long emoteDelay2 = altColors[emoteDelay] << 8 | altTextures[emoteDelay];
								SpriteRenderer imageComponent = (SpriteRenderer) interfaceCache.get(emoteDelay2);
								if (null == imageComponent) {
									SpriteBase[] models = SpriteLoader.loadSpriteArray(ArchiveSlots.models, altColors[emoteDelay], 0);
									if (null == models) {
										continue;
									}
									imageComponent = LinkList.dataFile.createSprite(models[altTextures[emoteDelay]], true);
									interfaceCache.put(imageComponent, emoteDelay2);
								}
								if (imageComponent != null) {
									y -= imageComponent.getHeight();
									imageComponent.drawSpriteDefault((int) (_x + screenPos[0] - (imageComponent.getWidth() >> 1)), y);
									y -= 2;
								}
							}
						}
					}
				}
			}
			int maxHeight;
			SpriteRenderer markerIcon;
			int j;
			if (entity instanceof Player) {
				if (i >= 0) {
					maxHeight = 0;
					ModelCache[] marks = effects;
					for (j = 0; j < marks.length; j++) {
						ModelCache mark = marks[j];
						// Type 10 markers target players and type 1 markers target npcs. All
						// matching markers draw on the same row, and y then rises once by the
						// tallest.
						if (null != mark && mark.originY * 757792979 == 10 && localPlayerIds[i] == -713420169 * mark.width) {
							markerIcon = MinimapHints.headIconModels[187651275 * mark.offsetY];
							if (markerIcon.getHeight() > maxHeight) {
								maxHeight = markerIcon.getHeight();
							}
							markerIcon.drawSpriteDefault((int) (screenPos[0] + _x - 12.0F), y - markerIcon.getHeight());
						}
					}
					if (maxHeight > 0) {
						y -= maxHeight + 2;
					}
				}
			} else {
				maxHeight = 0;
				ModelCache[] marks = effects;
				for (j = 0; j < marks.length; j++) {
					ModelCache mark = marks[j];
					if (null != mark && 1 == 757792979 * mark.originY && -713420169 * mark.width == npcIndices[i - localPlayerCount]) {
						markerIcon = MinimapHints.headIconModels[mark.offsetY * 187651275];
						if (markerIcon.getHeight() > maxHeight) {
							maxHeight = markerIcon.getHeight();
						}
						boolean visible = false;
						if (0 == mark.scaleFactor * 1166692053) {
							visible = true;
						} else {
							// Half the flash period, in cycles. For example, a rate of 50 with
							// flashRate 1000 gives 25, so the marker shows for the first 25 of
							// every 50 cycles.
							int halfPeriod = TileFlagMap.getFrameDelay(-1680319003) * 1000 / (1166692053 * mark.scaleFactor) / 2;
							visible = frameCounter % (halfPeriod * 2) < halfPeriod;
						}
						if (visible) {
							markerIcon.drawSpriteDefault((int) (_x + screenPos[0] - 12.0F), y - markerIcon.getHeight());
						}
					}
				}
				if (maxHeight > 0) {
					y -= maxHeight + 2;
				}
			}
			for (j = 0; j < FlagSettings.terrain.size * 1725228319; j++) {
				int a = entity.slotExpiry[j];
				int b = entity.slotIds[j];
				TextureSlotDefinition right = null;
				int rightHalfW = 0;
				// A slot with an id is shown until its expiry cycle. A slot without an id is
				// skipped only when its expiry is negative.
				if (b >= 0) {
					if (a <= frameCounter) {
						continue;
					}
					right = ObjectModelCache.manager.getDefinitionFlagged(entity.slotIds[j], (byte) 112);
					rightHalfW = 1730239403 * right.weight;
				} else if (a < 0) {
					continue;
				}
				int t = entity.slotTypes[j];
				TextureSlotDefinition left = null;
				if (t >= 0) {
					left = ObjectModelCache.manager.getDefinitionFlagged(t, (byte) 103);
				}
				// The popup appears once fewer than duration cycles remain. With no element
				// loaded, the slot is cleared by setting its expiry to -1.
				if (a - rightHalfW <= frameCounter) {
					if (null == right) {
						entity.slotExpiry[j] = -1;
					} else {
						// This reprojects at half height and overwrites screenPos. Chat label
						// positions were already copied, so they are not affected.
						CameraFocusHelper.centerOnEntity(entity, entity.getHeightAt(-1768166149) / 2, false, false, 1438211348);
						if (screenPos[0] > -1.0F) {
							screenPos[0] += (float) FlagSettings.terrain.values[j];
							screenPos[1] += (float) FlagSettings.terrain.offsets[j];
							int iconWidth = 0;
							int middleWidth = 0;
							int leftCapWidth = 0;
							int rightCapWidth = 0;
							int iconOffset = 0;
							int middleOffset = 0;
							int leftCapOffset = 0;
							int rightCapOffset = 0;
							SpriteRenderer iconSprite2 = null;
							SpriteRenderer middleSprite2 = null;
							SpriteRenderer leftCapSprite2 = null;
							SpriteRenderer rightCapSprite2 = null;
							int iconWidth2 = 0;
							int middleWidth2 = 0;
							int leftCapWidth2 = 0;
							int rightCapWidth2 = 0;
							int iconOffset2 = 0;
							int middleOffset2 = 0;
							int leftCapOffset2 = 0;
							int rightCapOffset2 = 0;
							SpriteRenderer iconSprite = right.getPrimaryModelAlt(LinkList.dataFile, (byte) 51);
							if (iconSprite != null) {
								iconWidth = iconSprite.getWidth();
								iconSprite.readPixels(tmpSizes);
								iconOffset = tmpSizes[0];
							}
							SpriteRenderer middleSprite = right.getTertiaryModelAltTwo(LinkList.dataFile, (byte) 14);
							if (null != middleSprite) {
								middleWidth = middleSprite.getWidth();
								middleSprite.readPixels(tmpSizes);
								middleOffset = tmpSizes[0];
							}
							SpriteRenderer leftCapSprite = right.getQuaternaryModel(LinkList.dataFile, (short) -13098);
							if (leftCapSprite != null) {
								leftCapWidth = leftCapSprite.getWidth();
								leftCapSprite.readPixels(tmpSizes);
								leftCapOffset = tmpSizes[0];
							}
							SpriteRenderer rightCapSprite = right.getQuinaryModelAlt(LinkList.dataFile, -718341081);
							if (rightCapSprite != null) {
								rightCapWidth = rightCapSprite.getWidth();
								rightCapSprite.readPixels(tmpSizes);
								rightCapOffset = tmpSizes[0];
							}
							if (null != left) {
								iconSprite2 = left.getPrimaryModelAlt(LinkList.dataFile, (byte) 51);
								if (null != iconSprite2) {
									iconWidth2 = iconSprite2.getWidth();
									iconSprite2.readPixels(tmpSizes);
									iconOffset2 = tmpSizes[0];
								}
								middleSprite2 = left.getTertiaryModelAltTwo(LinkList.dataFile, (byte) 14);
								if (null != middleSprite2) {
									middleWidth2 = middleSprite2.getWidth();
									middleSprite2.readPixels(tmpSizes);
									middleOffset2 = tmpSizes[0];
								}
								leftCapSprite2 = left.getQuaternaryModel(LinkList.dataFile, (short) -10330);
								if (null != leftCapSprite2) {
									leftCapWidth2 = leftCapSprite2.getWidth();
									leftCapSprite2.readPixels(tmpSizes);
									leftCapOffset2 = tmpSizes[0];
								}
								rightCapSprite2 = left.getQuinaryModelAlt(LinkList.dataFile, 630112072);
								if (rightCapSprite2 != null) {
									rightCapWidth2 = rightCapSprite2.getWidth();
									rightCapSprite2.readPixels(tmpSizes);
									rightCapOffset2 = tmpSizes[0];
								}
							}
							MarkupTextRenderer textFont = MinimapHints.p11Font;
							MarkupTextRenderer textFont2 = MinimapHints.p11Font;
							BitmapFont metrics = MinimapHints.p11Metrics;
							BitmapFont metrics2 = MinimapHints.p11Metrics;
							int fontId = -177740311 * right.modelId;
							if (fontId >= 0) {
								MarkupTextRenderer loadedFont = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(font, fontId, true, right.hasSecondary, (byte) 1);
								BitmapFont loadedMetrics = ScriptHandlers.audioMixerState.loadFontMetrics(font, fontId, (byte) 79);
								if (null != loadedFont && loadedMetrics != null) {
									textFont = loadedFont;
									metrics = loadedMetrics;
								}
							}
							if (null != left) {
								int fontId2 = left.modelId * -177740311;
								if (fontId2 >= 0) {
									MarkupTextRenderer loadedFont = (MarkupTextRenderer) ScriptHandlers.audioMixerState.getObject(font, fontId2, true, left.hasSecondary, (byte) 1);
									BitmapFont loadedMetrics = ScriptHandlers.audioMixerState.loadFontMetrics(font, fontId2, (byte) 80);
									if (null != loadedFont && loadedMetrics != null) {
										textFont2 = loadedFont;
										metrics2 = loadedMetrics;
									}
								}
							}
							String text2 = null;
							int text2Width = 0;
							String text = right.formatText(entity.slotValues[j], -1099599520);
							int textWidth = metrics.measureWidthNoImages(text, (byte) 0);
							if (null != left) {
								text2 = left.formatText(entity.slotPriorities[j], -1099599520);
								text2Width = metrics2.measureWidthNoImages(text2, (byte) 0);
							}
							int middleCount = 0;
							int middleCount2 = 0;
							if (middleWidth > 0) {
								// One tile more than the text needs, so the tiles always cover it.
								// Text 25 px wide with 10 px tiles gives 3 tiles (30 px), and the
								// text is centred 2 px in.
								middleCount = 1 + textWidth / middleWidth;
							}
							if (null != left && middleWidth2 > 0) {
								middleCount2 = text2Width / middleWidth2 + 1;
							}
							// lay out icon, caps and repeated middle tiles from left to right
							int cursor = 0;
							int iconX = cursor;
							if (iconWidth > 0) {
								cursor += iconWidth;
							}
							// A fixed 2 px gap separates the icon from the left cap, even when
							// there is no icon.
							cursor += 2;
							int leftCapX = cursor;
							if (leftCapWidth > 0) {
								cursor += leftCapWidth;
							}
							int middleX = cursor;
							int textX = cursor;
							int totalWidth;
							if (middleWidth > 0) {
								int middleSpan = middleCount * middleWidth;
								totalWidth = cursor + middleSpan;
								textX += (middleSpan - textWidth) / 2;
							} else {
								totalWidth = cursor + textWidth;
							}
							int rightCapX = totalWidth;
							if (rightCapWidth > 0) {
								totalWidth += rightCapWidth;
							}
							int iconX2 = 0;
							int leftCapX2 = 0;
							int middleX2 = 0;
							int rightCapX2 = 0;
							int textX2 = 0;
							if (null != left) {
								totalWidth += 2;
								iconX2 = totalWidth;
								if (iconWidth2 > 0) {
									totalWidth += iconWidth2;
								}
								totalWidth += 2;
								leftCapX2 = totalWidth;
								if (leftCapWidth2 > 0) {
									totalWidth += leftCapWidth2;
								}
								middleX2 = totalWidth;
								textX2 = totalWidth;
								if (middleWidth2 > 0) {
									int middleSpan2 = middleCount2 * middleWidth2;
									totalWidth += middleSpan2;
									textX2 += (middleSpan2 - text2Width) / 2;
								} else {
									totalWidth += text2Width;
								}
								rightCapX2 = totalWidth;
								if (rightCapWidth2 > 0) {
									totalWidth += rightCapWidth2;
								}
							}
							int remaining = entity.slotExpiry[j] - frameCounter;
							// Drift grows from 0 to moveX as remaining falls from duration to 0.
							// For example, moveX 20, duration 100 and remaining 75 give 5. driftY
							// uses the same ratio with the sign reversed.
							int driftX = -274884591 * right.lightLevel - remaining * (-274884591 * right.lightLevel) / (1730239403 * right.weight);
							int driftY = -(392345613 * right.shadowLevel) + 392345613 * right.shadowLevel * remaining / (1730239403 * right.weight);
							int drawX = (int) (_x + screenPos[0] - (totalWidth >> 1) + driftX);
							int drawY = (int) (_y + screenPos[1] - 12.0F + driftY);
							int textY = right.sizeLevel * -1338077359 + (drawY + 15);
							int textY2 = 0;
							if (null != left) {
								textY2 = -1338077359 * left.sizeLevel + (drawY + 15);
							}
							int alpha = 255;
							if (-1825560233 * right.ambientLevel >= 0) {
								// This is 256 times remaining over the fade span. It stays at 255
								// or more until the fade window starts, which keeps the popup
								// opaque.
								alpha = (remaining << 8) / (right.weight * 1730239403 - -1825560233 * right.ambientLevel);
							}
							if (alpha >= 0 && alpha < 255) {
								int alphaBits = alpha << 24;
								int tint = alphaBits | 0xffffff;
								if (null != iconSprite) {
									iconSprite.drawSpriteAlpha(drawX + iconX - iconOffset, drawY, 0, tint, 1);
								}
								if (null != leftCapSprite) {
									leftCapSprite.drawSpriteAlpha(drawX + leftCapX - leftCapOffset, drawY, 0, tint, 1);
								}
								if (null != middleSprite) {
									for (int k = 0; k < middleCount; k++) {
										middleSprite.drawSpriteAlpha(middleX + drawX - middleOffset + middleWidth * k, drawY, 0, tint, 1);
									}
								}
								if (null != rightCapSprite) {
									rightCapSprite.drawSpriteAlpha(drawX + rightCapX - rightCapOffset, drawY, 0, tint, 1);
								}
								// The text colour carries the same alpha as the sprites, so they
								// fade together.
								textFont.drawLeftText(text, drawX + textX, textY, 280518593 * right.secondaryId | alphaBits, 0, -2034880604);
								if (left != null) {
									if (null != iconSprite2) {
										iconSprite2.drawSpriteAlpha(drawX + iconX2 - iconOffset2, drawY, 0, tint, 1);
									}
									if (null != leftCapSprite2) {
										leftCapSprite2.drawSpriteAlpha(drawX + leftCapX2 - leftCapOffset2, drawY, 0, tint, 1);
									}
									if (middleSprite2 != null) {
										for (int k = 0; k < middleCount2; k++) {
											middleSprite2.drawSpriteAlpha(k * middleWidth2 + (middleX2 + drawX - middleOffset2), drawY, 0, tint, 1);
										}
									}
									if (rightCapSprite2 != null) {
										rightCapSprite2.drawSpriteAlpha(rightCapX2 + drawX - rightCapOffset2, drawY, 0, tint, 1);
									}
									textFont2.drawLeftText(text2, textX2 + drawX, textY2, 280518593 * left.secondaryId | alphaBits, 0, -1916046372);
								}
							} else {
								if (iconSprite != null) {
									iconSprite.drawSpriteDefault(iconX + drawX - iconOffset, drawY);
								}
								if (null != leftCapSprite) {
									leftCapSprite.drawSpriteDefault(drawX + leftCapX - leftCapOffset, drawY);
								}
								if (null != middleSprite) {
									for (int k = 0; k < middleCount; k++) {
										middleSprite.drawSpriteDefault(k * middleWidth + (drawX + middleX - middleOffset), drawY);
									}
								}
								if (null != rightCapSprite) {
									rightCapSprite.drawSpriteDefault(rightCapX + drawX - rightCapOffset, drawY);
								}
								textFont.drawLeftText(text, drawX + textX, textY, right.secondaryId * 280518593 | 0xff000000, 0, -1965132745);
								if (left != null) {
									if (iconSprite2 != null) {
										iconSprite2.drawSpriteDefault(iconX2 + drawX - iconOffset2, drawY);
									}
									if (leftCapSprite2 != null) {
										leftCapSprite2.drawSpriteDefault(leftCapX2 + drawX - leftCapOffset2, drawY);
									}
									if (null != middleSprite2) {
										for (int k = 0; k < middleCount2; k++) {
											middleSprite2.drawSpriteDefault(middleX2 + drawX - middleOffset2 + k * middleWidth2, drawY);
										}
									}
									if (null != rightCapSprite2) {
										rightCapSprite2.drawSpriteDefault(drawX + rightCapX2 - rightCapOffset2, drawY);
									}
									textFont2.drawLeftText(text2, textX2 + drawX, textY2, 280518593 * left.secondaryId | 0xff000000, 0, -1963080248);
								}
							}
						}
					}
				}
			}
		}
		for (int i = 0; i < 804273307 * sortCount; i++) {
			int a = actorIds[i];
			ActorBase entity;
			// Sort ids below 2048 are player slots. Higher ids are npc keys offset by 2048.
			if (a < 2048) {
				entity = players[a];
			} else {
				entity = (ActorBase) ((ObjectNode) npcList.takeByKey(a - 2048)).value;
			}
			int b = renderSortValues[i];
			ActorBase entity2;
			if (b < 2048) {
				entity2 = players[b];
			} else {
				entity2 = (ActorBase) ((ObjectNode) npcList.takeByKey(b - 2048)).value;
			}
			// The third argument also updates entity.sequenceIndex in place on every call.
			PacketBuffer.drawInventorySlot(entity, entity2, (entity.sequenceIndex -= -1368863689) * -1451972217, _x, _y, _width, _height, _minY, _maxY, (byte) -103);
		}
		// Label line height is ascent plus descent plus a 2 px gap.
		int lineHeight = MinimapHints.b12Metrics.ascent * -882716659 + MinimapHints.b12Metrics.descent * 392776641 + 2;
		for (int t = 0; t < -374012755 * labelCount; t++) {
			int x = labelX[t];
			int y = labelY[t];
			int halfWidth = labelHalfWidths[t];
			// push this label upwards until it no longer overlaps an earlier one
			boolean clash = true;
			while (clash) {
				clash = false;
				for (int n = 0; n < t; n++) {
					if (y + 2 > labelY[n] - lineHeight && y - lineHeight < labelY[n] + 2 && x - halfWidth < labelX[n] + labelHalfWidths[n] && x + halfWidth > labelX[n] - labelHalfWidths[n] && labelY[n] - lineHeight < y) {
						y = labelY[n] - lineHeight;
						clash = true;
					}
				}
			}
			labelY[t] = y;
			String text = chatMessages[t].getText(-652667416);
			// When chatEffectsMode is nonzero, every label is drawn centred in plain yellow with no
			// effects.
			if (0 == -1649932709 * chatEffectsMode) {
				int col = 16776960;
				int colorEffect = chatMessages[t].getColorEffect(2014332899);
				if (colorEffect < 6) {
					col = colorTable[colorEffect];
				}
				if (colorEffect == 6) {
					// Colour codes 6 to 8 alternate between two colours every 10 steps of plane2
					// modulo 20.
					col = drawCycle * -703818175 % 20 < 10 ? 16711680 : 16776960;
				}
				if (colorEffect == 7) {
					col = -703818175 * drawCycle % 20 < 10 ? 255 : 65535;
				}
				if (colorEffect == 8) {
					col = -703818175 * drawCycle % 20 < 10 ? 45056 : 8454016;
				}
				if (colorEffect == 9) {
					// progress runs from 0 to 150 over the message's lifetime. 1280 adds 5 to the
					// green byte per step, so red turns toward yellow. 327680 removes 5 from red,
					// and 5 adds blue.
					int progress = 150 - chatMessages[t].getRemaining((byte) 33) * 150 / chatMessages[t].getDuration(-2095910374);
					if (progress < 50) {
						col = 16711680 + progress * 1280;
					} else if (progress < 100) {
						col = 16776960 - (progress - 50) * 327680;
					} else if (progress < 150) {
						col = 65280 + (progress - 100) * 5;
					}
				}
				if (10 == colorEffect) {
					int progress = 150 - chatMessages[t].getRemaining((byte) -32) * 150 / chatMessages[t].getDuration(-2124995340);
					if (progress < 50) {
						col = 16711680 + progress * 5;
					} else if (progress < 100) {
						col = 16711935 - 327680 * (progress - 50);
					} else if (progress < 150) {
						col = 255 + (progress - 100) * 327680 - 5 * (progress - 100);
					}
				}
				if (colorEffect == 11) {
					int progress = 150 - chatMessages[t].getRemaining((byte) 84) * 150 / chatMessages[t].getDuration(-1805993389);
					if (progress < 50) {
						col = 16777215 - progress * 327685;
					} else if (progress < 100) {
						col = (progress - 50) * 327685 + 65280;
					} else if (progress < 150) {
						col = 16777215 - (progress - 100) * 327680;
					}
				}
				// Labels are always fully opaque, with a black shadow.
				int color = col | 0xff000000;
				int effect = chatMessages[t].getMotionEffect(-1097619079);
				if (0 == effect) {
					MinimapHints.b12Font.drawCenteredTextPlain(text, x + _x, _y + y, color, -16777216, -1775776158);
				}
				if (1 == effect) {
					MinimapHints.b12Font.drawWaveTextCentredPlain(text, _x + x, _y + y, color, -16777216, -703818175 * drawCycle, 1351529310);
				}
				if (effect == 2) {
					MinimapHints.b12Font.drawWaveTextCentred(text, _x + x, y + _y, color, -16777216, -703818175 * drawCycle, (byte) -51);
				}
				if (3 == effect) {
					int progress = 150 - chatMessages[t].getRemaining((byte) -39) * 150 / chatMessages[t].getDuration(-2009354037);
					MinimapHints.b12Font.drawWobbleTextCentred(text, _x + x, y + _y, color, -16777216, -703818175 * drawCycle, progress, (byte) 5);
				}
				if (4 == effect) {
					// The text scrolls across a 100 px clip window centred on the label. The
					// scroll goes from 0 to the text width plus 100 over the message's life.
					int scroll = (150 - chatMessages[t].getRemaining((byte) -9) * 150 / chatMessages[t].getDuration(-1916593170)) * (MinimapHints.b12Metrics.measureWidthNoImages(text, (byte) 0) + 100) / 150;
					LinkList.dataFile.setClip(_x + x - 50, _y, _x + x + 50, _height + _y);
					MinimapHints.b12Font.drawLeftText(text, x + 50 + _x - scroll, y + _y, color, -16777216, -1931613724);
					LinkList.dataFile.setClip(_x, _y, _x + _width, _height + _y);
				}
				if (5 == effect) {
					int progress = 150 - chatMessages[t].getRemaining((byte) -2) * 150 / chatMessages[t].getDuration(-1662813008);
					int offsetY = 0;
					// The text slides up into place during the first 25 steps of progress. It
					// slides down out of the clip after step 125.
					if (progress < 25) {
						offsetY = progress - 25;
					} else if (progress > 125) {
						offsetY = progress - 125;
					}
					int textHeight = -882716659 * MinimapHints.b12Metrics.ascent + 392776641 * MinimapHints.b12Metrics.descent;
					LinkList.dataFile.setClip(_x, y + _y - textHeight - 1, _x + _width, y + _y + 5);
					MinimapHints.b12Font.drawCenteredTextPlain(text, x + _x, y + _y + offsetY, color, -16777216, 509344059);
					LinkList.dataFile.setClip(_x, _y, _x + _width, _height + _y);
				}
			} else {
				MinimapHints.b12Font.drawCenteredTextPlain(text, x + _x, _y + y, -256, -16777216, -356553959);
			}
		}
	}

	static boolean hasWidgetContent(ObjectDef widget) {
		// Busy when the object sits above plane 0, carries flag 23, or the widget has a drag
		// handler.
		FlagSettings packedTile = lookupObjectDef(widget);
		if (packedTile.getPlane((byte) -71) > 0) {
			return true;
		}

		if (packedTile.isOccupied(-483807552)) {
			return true;
		}

		if (null != widget.dragHandler) {
			return true;
		}
		return false;
	}

	static final void drawMarker(int x, int y, int width, int height) {
		int screenX = -1161383927 * markerX;
		int screenY = markerY * 697617469;
		// Type 1 uses sprites from index 0 and type 2 from index 4. markerAge / 100 picks the
		// frame, so 0..99 is the first. The sprite is drawn 8 up and left of the marker.
		if (1 == -801289015 * markerType) {
			MinimapHints.crossModels[markerAge * -2055014495 / 100].drawSpriteDefault(screenX - 8, screenY - 8);
		}

		if (markerType * -801289015 == 2) {
			MinimapHints.crossModels[markerAge * -2055014495 / 100 + 4].drawSpriteDefault(screenX - 8, screenY - 8);
		}

	}

	static final void renderEntities(int boundsIndex, int clipLeft, int clipTop, int clipRight,
			int clipBottom, int offsetX, int offsetY) {
		// Only draws in game state 1. Players are drawn before npcs, and absent entries are
		// skipped.
		if (scenePhase * -940094867 != 1) {
			return;
		}

		int count = MobSyncDecoder.highPriorityCount * -1022106177;
		int[] indices = MobSyncDecoder.highPriorityIndices;

		for (int i = 0; i < count; i++) {
			Player player = players[indices[i]];
			if (player != null) {
				player.markSlotsRemoved(boundsIndex, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, (byte) 0);
			}
		}

		for (int i = 0; i < npcIndexCount * -640536251; i++) {
			int id = npcIndices[i];
			ObjectNode node = (ObjectNode) npcList.takeByKey(id);
			if (null != node) {
				ActorBase npc = (ActorBase) node.value;
				npc.markSlotsRemoved(boundsIndex, clipLeft, clipTop, clipRight, clipBottom, offsetX, offsetY, (byte) 0);
			}
		}

	}

	public static final void playSoundEffect(SceneEntityBase target, int id, boolean flag) {
		CameraFocusHelper.centerOnEntity(target, id, true, flag, 1859156436);
	}

	/**
	 * Writes the screen position into projectedPoint. A clipped point in the outer tile ring of
	 * the map yields (-1, -1). For a 104-tile map, valid x runs from 512 to (104 - 2) * 512 =
	 * 52224.
	 */
	static final void projectToScreen(int plane, int x, int y, int angle, int heightOffset, boolean unclipped,
			boolean absolute) {
		if (!unclipped && (x < 512 || y < 512 || x > (worldMap.getWidthTiles((byte) 11) - 2) * 512
				|| y > (worldMap.getHeightTiles(1116299375) - 2) * 512)) {
			float[] point = client.screenPos;
			client.screenPos[1] = -1.0F;
			point[0] = -1.0F;
			return;
		}

		int height = getTileHeight(x, y, plane) - heightOffset;
		cameraMatrix.copyFrom(LinkList.dataFile.getCameraMatrix());
		// The x offset is applied for the projection only and undone below, so the renderer keeps
		// the camera it had on entry.
		cameraMatrix.translate(angle, 0.0F, 0.0F);
		LinkList.dataFile.setCameraMatrix(cameraMatrix);
		if (unclipped) {
			LinkList.dataFile.projectPointUnclamped(x, height, y, client.screenPos);
		} else {
			LinkList.dataFile.project(x, height, y, client.screenPos);
		}

		cameraMatrix.translate(-angle, 0.0F, 0.0F);
		LinkList.dataFile.setCameraMatrix(cameraMatrix);
		// Without absolute, the result is made relative to the viewport by removing its offset.
		if (!absolute) {
			client.screenPos[0] -= (float) (viewportOffsetX * -1888957189);
			client.screenPos[1] -= (float) (202436507 * viewportOffsetY);
		}

	}

	/**
	 * Returns the scene height at world point x,y, with 512 units per tile (x >> 9 is the tile).
	 * If the plane 1 collision flag bit 2 is set under the point, the plane above is sampled
	 * instead, for layers below 3 only. Returns 0 when there is no scene or the tiles are out of
	 * range.
	 */
	public static final int getTileCollision(int x, int y, int tileX, int tileY, int layer) {
		if (worldMap.getRenderer((byte) -1) == null) {
			return 0;
		}

		if (layer < 3) {
			TileFlagMap collision = worldMap.getTileFlagMap(-1840674184);

			int tx = x >> 9;
			int ty = y >> 9;

			if (tileX < 0 || tileY < 0 || tileX > worldMap.getWidthTiles((byte) -66) - 1
					|| tileY > worldMap.getHeightTiles(1014913030) - 1) {
				return 0;
			}
			// Tiles 0 on either axis are rejected because the edge checks below read tx - 1 and ty
			// - 1.
			if (tx < 1 || ty < 1 || tx > worldMap.getWidthTiles((byte) 50) - 1 || ty > worldMap.getHeightTiles(654223033) - 1) {
				return 0;
			}
			int blocked = 0 != (collision.tileFlags[1][x >> 9][y >> 9] & 2) ? 1 : 0;

			// Exactly on a tile edge, e.g. x = 1024 between tiles 1 and 2, the two neighbours may
			// disagree; then tileX,tileY decides.
			if ((x & 0x1ff) == 0) {
				if ((0 != (collision.tileFlags[1][tx - 1][y >> 9] & 2) ? 1 : 0) != ((collision.tileFlags[1][tx][y >> 9] & 2) != 0 ? 1
						: 0)) {
					blocked = (collision.tileFlags[1][tileX][tileY] & 2) != 0 ? 1 : 0;
				}
			}

			if ((y & 0x1ff) == 0) {
				int flag = 0 != (collision.tileFlags[1][x >> 9][ty - 1] & 2) ? 1 : 0;
				if ((0 != (collision.tileFlags[1][x >> 9][ty] & 2) ? 1 : 0) != flag) {
					blocked = (collision.tileFlags[1][tileX][tileY] & 2) != 0 ? 1 : 0;
				}
			}

			if (blocked != 0) {
				layer++;
			}
		}

		return worldMap.getRenderer((byte) -1).heights[layer].getHeight(x, y, (short) 31003);
	}

	public static void openNamedInterface(int type, String name) {
		int count = MobSyncDecoder.highPriorityCount * -1022106177;
		int[] indices = MobSyncDecoder.highPriorityIndices;
		int found = 0;

		// Only the first matching player other than the local player is used, compared ignoring
		// case.
		for (int i = 0; i < count; i++) {
			Player player = players[indices[i]];
			if (player != null && ComponentLoader.localPlayer != player) {
				if (player.displayName != null && player.displayName.equalsIgnoreCase(name)) {
					OutgoingPacketType packetType = null;
					if (type==1) {
						packetType = OutgoingPacketType.type47;
					} else if (4 == type) {
						packetType = OutgoingPacketType.type60;
					} else if (5 == type) {
						packetType = OutgoingPacketType.type65;
					} else if (type == 6) {
						packetType = OutgoingPacketType.type80;
					} else if (type == 7) {
						packetType = OutgoingPacketType.type91;
					} else if (type == 9) {
						packetType = OutgoingPacketType.type100;
					}

					// Types without a packet (2, 3, 8 and others) send nothing but still count as
					// found, so no failure message appears.
					if (null != packetType) {
						OutgoingPacket packet = RenderTarget.createPacket(packetType, gameConnection.cipher, 1762747330);
						// Payload is the player's slot as a short, then a zero byte.
						packet.buffer.writeShort(indices[i], 1232550351);
						packet.buffer.writeByte(0, (byte) 0);
						gameConnection.pushSegment(packet, 1060861798);
					}

					found = 1;
					break;
				}
			}
		}

		// A name matching no visible player adds a type 4 chat message with the lookup-failed text
		// followed by the name.
		if (found == 0) {
			LocalizedText lookupFailed = LocalizedText.PLAYER_NOT_FOUND;
			String errorMsg = lookupFailed.get(TextUtil.language, -578553386) + name;
			SceneObjectCache.sendTaggedMessage(4, errorMsg);
		}

	}

	public static void beginTargeting(ObjectDef widget, int targetMask, int targetParamId) {
		// A null widget leaves all interface state untouched.
		if (null == widget) {
			return;
		}

		if (null != widget.targetEnterHandler) {
			ComponentSlot slot = new ComponentSlot();
			slot.owner = widget;
			slot.slots = widget.targetEnterHandler;
			LabelBounds.flushRequests(slot, 31996862);
		}

		targetingMode = true;
		ClientTimer.sharedCount = widget.id * 1781948819;
		targetingChildIndex = widget.childIndex * -151565087;
		LocationHelper.defaultTimer = -307293953 * targetMask;
		CoordBox.counter = targetParamId * -486407905;
		targetingModelNumber = 1996476757 * widget.modelNumber;
		SceneObjectInfo.highlightColor = widget.targetOpCursor * 1668623097;
		widgetCursor = widget.targetCursor * -325893897;
		SlotTable.markVisibleWidget(widget, 1893205420);
	}

    /**
     * Any IOException ends the read. While gameState is 9 only this connection is closed and false
     * is returned. In any other state the client exits and true is returned.
     */
    static final boolean readPacketSafe(OutgoingPacketQueue connection) {
        try {
            return TileCoord.handlePacket(connection, -210196122);
        } catch (IOException ioException) {
            if (gameState * -990390625 == 9) {
                connection.closeRequest(-864576745);
                return false;
            } else {
                startLoginFlow();
                return true;
            }
        } catch (Exception exception) {
            // Other exceptions are logged with context rather than rethrown. The report holds the
            // last three opcodes (or -1 if absent), the packet length and the world tile the
            // reader was on.
            TileCoord position = worldMap.getPosition((byte) -19);
            String report = (null != connection.lastPacket ? connection.lastPacket.typeId * -373578897 : -1) + MarkupText.separator + (null != connection.secondLastPacket ? connection.secondLastPacket.typeId * -373578897 : -1)
                    + MarkupText.separator + (null != connection.thirdLastPacket ? -373578897 * connection.thirdLastPacket.typeId : -1)
                    + " " + 686997343 * connection.pendingOffset + MarkupText.separator + (1288271395 * position.localX + ComponentLoader.localPlayer.pathTileX[0])
                    + MarkupText.separator + (ComponentLoader.localPlayer.pathTileZ[0] + -1358567155 * position.localY) + " ";

            // Append at most the first 50 bytes of the failing packet
            for (int index = 0; index < connection.pendingOffset * 686997343 && index < 50; ++index) {
                report = report + connection.inBuffer.data[index] + MarkupText.separator;
            }

            // The report is logged first, then the flag is cleared, and true is returned so the
            // caller treats the packet as handled.
            DefinitionCache2.reportError(report, exception, -210766933);
            ClientReset.logoutAll(false, 1844129713);
            return true;
        }
    }

    /**
     * Sets every tile on all 4 planes to the same value.
     */
    static final void fillTileFlags(byte value) {
        byte[][][] settings = worldMap.getTileSettingsAt(-490511590);
        // The array is created here on first use, sized to the current map width and height.
        if (null == settings) {
            settings = new byte[4][worldMap.getWidthTiles((byte) 14)][worldMap.getHeightTiles(1054523886)];
            worldMap.setTileSettingsAt(settings, -1751690594);
        }

        for (int plane = 0; plane < 4; ++plane) {
            for (int x = 0; x < worldMap.getWidthTiles((byte) -44); ++x) {
                for (int y = 0; y < worldMap.getHeightTiles(-986288125); ++y) {
                    settings[plane][x][y] = value;
                }
            }
        }

    }

    public static final void unloadScene(boolean flag) {
        // The heartbeat is sent before the actor list is walked.
        OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type20, gameConnection.cipher, -350635156);
        gameConnection.pushSegment(request, 1918621544);
        for (LinkedNodeWithPosition entry = (LinkedNodeWithPosition) subInterfaces.firstNode(-1847081781); null != entry; entry = (LinkedNodeWithPosition) subInterfaces.nextNode(1455145413)) {
            // An invalid entry restarts the walk from the head of the list
            if (!entry.isLinked((short) -29682)) {
                entry = (LinkedNodeWithPosition) subInterfaces.firstNode(-849709810);
                if (entry == null) {
                    break;
                }
            }

            // Only entries in state 0 are sent.
            if (entry.y * -2062342497 == 0) {
                TypeConstant.unregisterIfEmpty(entry, true, flag, -2069778383);
            }
        }

        if (null != loadingWidget) {
            // The field is cleared after release so the widget is not released a second time.
            SlotTable.markVisibleWidget(loadingWidget, -1391126657);
            loadingWidget = null;
        }

    }

	/**
	 * Returns null when the object's use mode is 0. Otherwise returns the widget's label when it
	 * is not blank. A blank or missing label gives "Hidden-use" only while clampEnabled is set,
	 * and null otherwise.
	 */
	static String getDescription(ObjectDef widget) {
		if (lookupObjectDef(widget).getHeight((byte) -54) == 0) {
			return null;
		}
		if (widget.interactName != null && widget.interactName.trim().length() != 0) {
			return widget.interactName;
		}
		if (clampEnabled) {
			return "Hidden-use";
		}
		return null;
	}

	/**
	 * Applies a config's current value. Type 0 does nothing, types 5 and 6 set cursorMode and
	 * chatEffectsMode, and any other type reads the value without storing it.
	 */
	static final void applyViewSettings(int config) {
		// The counter is updated before the type check, so it runs even for type 0.
		Counter.update((byte) -75);
		ValueStreamDecoder varDef = (ValueStreamDecoder) ClientStateController.varStoreB.loadEntry(config, 802561109);
		int type = varDef.value * -234380777;
		if (0 == type) {
			return;
		}
		int value = TimingUtils.crypto.readSlot(ClientStateController.varStoreB.loadEntry(config, 802561109),
				1727873326);
		if (5 == type) {
			cursorMode = 2074618063 * value;
		}
		if (type == 6) {
			chatEffectsMode = value * 1202829779;
		}
	}

	// Adds an item to the pile on a tile, ahead of the first item worth less.
	static void addLocEntry(int tileX, int y, int key, CounterNode item) {
		// A tile with no pile gets a new one holding just this item.
		long locHash = tileX << 28 | key << 14 | y;
		ItemPile current = (ItemPile) locCache.takeByKey(locHash);
		if (current == null) {
			current = new ItemPile();
			locCache.putNode(current, locHash);
			current.items.linkLast(item, -1763962871);
		} else {
			ItemDef itemDef = ArchiveCache.sharedPool
					.getItemDefinition(-1566533603 * item.count, (byte) -96);
			// A stackable item's score is its value times (amount + 1). For example, value 10 and
			// amount 4 gives 50.
			int score = itemDef.value * 858981707;
			if (-429286691 * itemDef.stackable == 1) {
				score *= (-1736246973 * item.delay + 1);
			}
			for (CounterNode storeItem = (CounterNode) current.items
					.getPrevious(-739597389); storeItem != null; storeItem = (CounterNode) current.items
							.advanceCursorPrev(-1454899306)) {
				itemDef = ArchiveCache.sharedPool
						.getItemDefinition(-1566533603 * storeItem.count, (byte) -1);
				int storeScore = 858981707 * itemDef.value;
				if (-429286691 * itemDef.stackable == 1) {
					storeScore *= (-1736246973 * storeItem.delay + 1);
				}
				// The comparison is strict, so a new item goes after existing items of equal
				// score. If no item scores lower, it goes last.
				if (score > storeScore) {
					LinkedNodeList.linkNodes(item, storeItem);
					return;
				}
			}
			current.items.linkLast(item, -1991888644);
		}
	}

	public static void refreshRegion(RegionContext context, ObjectDef widget, boolean flag) {
		RegionRefresher.refresh(context.region, widget, flag, -1895884623);
	}

   /**
    * Rebuilds the ground-item object on one tile from the cached stack. At most three distinct ids
    * are shown.
    */
   public static void refreshTile(int plane1, int x, int y) {
      TileCoord tile = worldMap.getPosition((byte) -70);
      int worldX = tile.localX * 1288271395 + x;
      int worldY = y + -1358567155 * tile.localY;
      // Nothing happens unless a renderer exists, the scene is not inactive and (x, y) is inside
      // the map. Any previous object on the tile is removed in every branch that passes this
      // check.
      if (worldMap.getRenderer((byte) -1) != null && worldMap.getState(895307794) != RegionState.COPIED && x >= 0 && y >= 0 && x < worldMap.getWidthTiles((byte) -26) && y < worldMap.getHeightTiles(1682632908)) {
         // The key packs plane from bit 28 up, world y in bits 14 to 27 and world x in bits 0 to
         // 13. Both coordinates must stay below 16384 or they overlap. For example, plane 1 at
         // (3200, 3200) gives (1 << 28) | (3200 << 14) | 3200.
         ItemPile entry = (ItemPile) locCache.takeByKey(plane1 << 28 | worldY << 14 | worldX);
         if (entry == null) {
            worldMap.getRenderer((byte) -1).removeObject(plane1, x, y, 1955770600);
         } else {
            CounterNode def = (CounterNode) entry.items.getPrevious(-739597389);
            if (null == def) {
               worldMap.getRenderer((byte) -1).removeObject(plane1, x, y, 2099380695);
            } else {
               int oldPrimaryId = -1;
               int oldSecondaryId = -1;
               int oldOverlayId = -1;
               Matrix oldPrimary = null;
               Matrix oldSecondary = null;
               Matrix oldOverlay = null;
               LayeredModelEntity terrain = (LayeredModelEntity) worldMap.getRenderer((byte) -1).removeObject(plane1, x, y, 2144736498);
               if (null == terrain) {
                  // Java keeps only the low five bits of an int shift count, so "<< 265" shifts by
                  // 9 and places the entity at tile * 512. For example, x = 10 gives 5120.
                  terrain = new LayeredModelEntity(worldMap.getRenderer((byte) -1), x << 265, worldMap.getRenderer((byte) -1).heights[plane1].getTileHeight(x, y, -936975555), y << 265, plane1, plane1);
               } else {
                  oldPrimaryId = -1056422905 * terrain.baseModelId;
                  oldSecondaryId = terrain.middleModelId * 1752047907;
                  oldOverlayId = 1485691949 * terrain.topModelId;
                  oldPrimary = terrain.baseTransform;
                  oldSecondary = terrain.middleTransform;
                  oldOverlay = terrain.topTransform;
                  // The second and third ids are reset before the scan below, so a stack that now
                  // holds fewer distinct ids does not keep stale ones.
                  LayeredModelEntity terrain2 = terrain;
                  terrain.topModelId = 679947355;
                  terrain2.middleModelId = 1435953525;
                  terrain.scene = worldMap.getRenderer((byte) -1);
               }

               terrain.baseModelId = def.count * -1474420293;
               terrain.baseModelFlags = def.delay * 1998431485;

               // The first entry with another id becomes the second, a later entry differing from both the third.
               CounterNode next;
               while (true) {
                  next = (CounterNode) entry.items.advanceCursorPrev(-1083215040);
                  if (next == null) {
                     break;
                  }

                  if (-1056422905 * terrain.baseModelId == -1566533603 * next.count) {
                     continue;
                  }

                  terrain.middleModelId = -1070983745 * next.count;
                  terrain.middleModelFlags = 1074464071 * next.delay;

                  while (true) {
                     next = (CounterNode) entry.items.advanceCursorPrev(563694320);
                     if (next == null) {
                        break;
                     }

                     // The loop keeps overwriting the third slot, so if several entries differ
                     // from both, the last one wins.
                     if (-1056422905 * terrain.baseModelId != -1566533603 * next.count && terrain.middleModelId * 1752047907 != -1566533603 * next.count) {
                        terrain.topModelId = -679874127 * next.count;
                        terrain.topModelFlags = 112955639 * next.delay;
                     }
                  }
                  break;
               }

               // Height is sampled at the tile centre: 512 units per tile plus half a tile. For
               // example, x = 10 samples at 5376, inside the 5120 base used for the position.
               int height = getTileHeight(256 + (x << 9), 256 + (y << 9), plane1);
               terrain.setPosition(x << 265, height, y << 265);
               // When an id only moved to another slot, that slot's old model is reused rather
               // than built again. An unchanged first id keeps its current model.
               if (-1056422905 * terrain.baseModelId != oldPrimaryId) {
                  if (-1056422905 * terrain.baseModelId == oldSecondaryId) {
                     terrain.baseTransform = oldSecondary;
                  } else if (-1056422905 * terrain.baseModelId == oldOverlayId) {
                     terrain.baseTransform = oldOverlay;
                  } else if (ArchiveCache.sharedPool.getItemDefinition(terrain.baseModelId * -1056422905, (byte)-44).hasModel) {
                     terrain.baseTransform = ScriptHandlers2.createRandomRotation(1400290041);
                  } else {
                     terrain.baseTransform = null;
                  }
               }

               if (-1 == terrain.middleModelId * 1752047907) {
                  terrain.middleTransform = null;
               } else if (terrain.middleModelId * 1752047907 != oldSecondaryId) {
                  if (oldPrimaryId == terrain.middleModelId * 1752047907) {
                     terrain.middleTransform = oldPrimary;
                  } else if (1752047907 * terrain.middleModelId == oldOverlayId) {
                     terrain.middleTransform = oldOverlay;
                  } else if (ArchiveCache.sharedPool.getItemDefinition(1752047907 * terrain.middleModelId, (byte)-92).hasModel) {
                     terrain.middleTransform = ScriptHandlers2.createRandomRotation(783226561);
                  } else {
                     terrain.middleTransform = null;
                  }
               }

               if (-1 == terrain.topModelId * 1485691949) {
                  terrain.topTransform = null;
               } else if (oldOverlayId != 1485691949 * terrain.topModelId) {
                  if (1485691949 * terrain.topModelId == oldPrimaryId) {
                     terrain.topTransform = oldPrimary;
                  } else if (oldSecondaryId == 1485691949 * terrain.topModelId) {
                     terrain.topTransform = oldSecondary;
                  } else if (ArchiveCache.sharedPool.getItemDefinition(1485691949 * terrain.topModelId, (byte)-27).hasModel) {
                     terrain.topTransform = ScriptHandlers2.createRandomRotation(818800081);
                  } else {
                     terrain.topTransform = null;
                  }
               }

               terrain.heightOffset = 0;
               terrain.level = (byte)plane1;
               terrain.renderLevel = (byte)plane1;
               // On bridge tiles the object is drawn one plane higher, but it stays stored under
               // its own plane.
               if (worldMap.getTileFlagMap(-290820198).isBridgeTileChecked(x, y, (byte)-82)) {
                  ++terrain.renderLevel;
               }

               worldMap.getRenderer((byte) -1).addObject(plane1, x, y, height, terrain, (byte)26);
            }
         }
      }
   }

   /**
    * The readers must run first so that surviving entities carry the current cycle. Any queued
    * entity left unstamped is then removed.
    */
   static final void rebuildEntities(boolean largeView) {
      entityCount = 0;
      queuedCount = 0;
      currentCycle -= 1508535013;
      readEntityIds();
      BitMask.readPlayerUpdates(largeView, 1926124657);
      UpdateFlag.readPlayerUpdates(-446802505);
      int changed = 0;

      int id;
      ObjectNode node;
      PlayerNpc npc;
      for(int i = 0; i < 1287214509 * queuedCount; ++i) {
         id = queuedIds[i];
         // Every queued id must still be in npcList, or node.value throws a NullPointerException.
         node = (ObjectNode) npcList.takeByKey(id);
         npc = (PlayerNpc)node.value;
         if(currentCycle * -637289197 != npc.updateCycle * 176845357) {
            if(menuOpen && SceneObjectInfo.containsEntry(id, 258986121)) {
               SessionUtil.resetSession(-2144965843);
            }

            if(npc.definition.hasCollision((short)237)) {
               AmbientSound.removeForNpc(npc);
            }

            npc.setDefinitionSilent(null, (byte)110);
            node.unlink((byte) 103);
            changed = 1;
         }
      }

      if(changed != 0) {
         id = 1729232761 * npcCount;
         npcCount = npcList.countNodes((byte)10) * -2035991863;
         int written = 0;

         for(ObjectNode entry : (Iterable<ObjectNode>) npcList) {
            npcNodes[written++] = entry;
         }

         // The array is rebuilt from npcList, and the slots between the new and old counts are
         // cleared so removed nodes are not kept.
         for(int slot = npcCount * 1729232761; slot < id; ++slot) {
            npcNodes[slot] = null;
         }

         if(SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.routeMode) {
            ((PathRenderer) SceneLoader.renderer.getControllerAlt(765278332)).refreshRoute(126978443);
         }

         ScreenMode2 focus = SceneLoader.renderer.getRendererType((short)-8293);
         if(ScreenMode2.BORDERLESS == focus) {
            ((AnimationCameraFocus) SceneLoader.renderer.getRenderer(-1992671261)).advanceAnimation(-2144663182);
         }
      }

      // The packet must be consumed exactly. A leftover or overrun aborts with the offset and
      // size.
      if(-1122588973 * gameConnection.inBuffer.position != 686997343 * gameConnection.pendingOffset) {
         throw new RuntimeException(-1122588973 * gameConnection.inBuffer.position + " " + gameConnection.pendingOffset * 686997343);
      } else {
         for(id = 0; id < npcIndexCount * -640536251; ++id) {
            if(npcList.takeByKey(npcIndices[id]) == null) {
               throw new RuntimeException(id + " " + npcIndexCount * -640536251);
            }
         }

         // npcNodes and npcIndices must hold the same number of entries, and every listed node
         // must be stamped this cycle.
         if(npcCount * 1729232761 - npcIndexCount * -640536251 != 0) {
            throw new RuntimeException(npcCount * 1729232761 - npcIndexCount * -640536251 + "");
         } else {
            for(id = 0; id < npcCount * 1729232761; ++id) {
               if(((ActorBase)npcNodes[id].value).updateCycle * 176845357 != -637289197 * currentCycle) {
                  throw new RuntimeException(1695059859 * ((ActorBase)npcNodes[id].value).serverIndex + "");
               }
            }

         }
      }
   }

   static final void readEntityIds() {
      CipheredBitBuffer buffer = gameConnection.inBuffer;
      buffer.beginBitAccessWithArg(-69754856);
      int count = buffer.readBitsA(8, -2142557339);
      int i;
      // Previous entries past the new count are queued for removal. They are never stamped, so the
      // sweep in rebuildEntities drops them.
      if(count < npcIndexCount * -640536251) {
         for(i = count; i < -640536251 * npcIndexCount; ++i) {
            queuedIds[(queuedCount += 1828247077) * 1287214509 - 1] = npcIndices[i];
         }
      }

      // The list can only shrink or stay the same size. New entries arrive through
      // readEntityDefinitions.
      if(count > npcIndexCount * -640536251) {
         throw new RuntimeException();
      } else {
         // npcIndices is compacted in place. The write position never passes the read position i,
         // so no unread id is overwritten.
         npcIndexCount = 0;

         for(i = 0; i < count; ++i) {
            int id = npcIndices[i];
            PlayerNpc npc = (PlayerNpc)((ObjectNode) npcList.takeByKey(id)).value;
            // A 0 bit keeps the entity unchanged, stamped for this cycle.
            if(0 == buffer.readBitsA(1, -1150308616)) {
               npcIndices[(npcIndexCount += 622901645) * -640536251 - 1] = id;
               npc.updateCycle = 2089989183 * currentCycle;
            } else {
               // Kind 0 requests a mask update, 1 takes one walk step, 2 takes two run steps or
               // one crawl step, and 3 removes the entity. Each step direction is 3 bits.
               int kind = buffer.readBitsA(2, 104145665);
               if(0 == kind) {
                  npcIndices[(npcIndexCount += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
               } else if(1 == kind) {
                  npcIndices[(npcIndexCount += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  npc.moveStepBack((Facing) RectRegion.findById(LittleEndianReader.getDirections(262166499), buffer.readBitsA(3, 1828547401), (byte)35), MoveSpeed.WALK.id);
                  if(buffer.readBitsA(1, -772108542) == 1) {
                     entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
                  }
               } else if(2 == kind) {
                  npcIndices[(npcIndexCount += 622901645) * -640536251 - 1] = id;
                  npc.updateCycle = currentCycle * 2089989183;
                  if(buffer.readBitsA(1, 1811233611) == 1) {
                     npc.moveStepBack((Facing) RectRegion.findById(LittleEndianReader.getDirections(1452432806), buffer.readBitsA(3, 968975287), (byte)-67), MoveSpeed.RUN.id);
                     npc.moveStepBack((Facing) RectRegion.findById(LittleEndianReader.getDirections(1627575184), buffer.readBitsA(3, -1345758607), (byte)-88), MoveSpeed.RUN.id);
                  } else {
                     npc.moveStepBack((Facing) RectRegion.findById(LittleEndianReader.getDirections(837054854), buffer.readBitsA(3, 1190945460), (byte)-2), MoveSpeed.CRAWL.id);
                  }

                  if(1 == buffer.readBitsA(1, 164696345)) {
                     entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
                  }
               } else if(3 == kind) {
                  // A removed entity is queued but not stamped, so the sweep in rebuildEntities
                  // deletes it.
                  queuedIds[(queuedCount += 1828247077) * 1287214509 - 1] = id;
               }
            }
         }

      }
   }

   /**
    * Reads entities that are added or redefined this cycle, stamping each with currentCycle so the
    * sweep in rebuildEntities keeps it.
    */
   static final void readEntityDefinitions(boolean largeView) {
      CipheredBitBuffer buffer = gameConnection.inBuffer;

      while(buffer.bitsRemainingWithArg(686997343 * gameConnection.pendingOffset, 1988649973) >= 15) {
         int id = buffer.readBitsA(15, -1980679347);
         // 32767 marks the end of the list
         if(32767 == id) {
            break;
         }

         int isNew = 0;
         ObjectNode node = (ObjectNode) npcList.takeByKey(id);
         // An unknown id creates the entity and appends it to both npcList and npcNodes, so the
         // count checks in rebuildEntities stay consistent.
         if(node == null) {
            PlayerNpc created = new PlayerNpc(worldMap.getRenderer((byte) -1));
            created.serverIndex = id * -1480464741;
            node = new ObjectNode(created);
            npcList.putNode(node, id);
            npcNodes[(npcCount -= 2035991863) * 1729232761 - 1] = node;
            isNew = 1;
         }

         PlayerNpc npc = (PlayerNpc)node.value;
         npcIndices[(npcIndexCount += 622901645) * -640536251 - 1] = id;
         npc.updateCycle = currentCycle * 2089989183;
         // The old definition's map icon is removed before the definition changes and re-added
         // after placement, so the icon follows the new definition and position.
         if(null != npc.definition && npc.definition.hasCollision((short)237)) {
            AmbientSound.removeForNpc(npc);
         }

         int spawnFlags = buffer.readBitsA(2, 1895433319);
         npc.setDefinitionSilent(AnimationLoader.npcTypes.get(buffer.readBitsA(15, 1181459162), (byte)-71), (byte) 103);
         int resetFlag = buffer.readBitsA(1, 1825885815);
         // The y offset is read before x, and the fields follow a fixed bit order. Any reordering
         // breaks every later read in the packet.
         int offsetY;
         if(largeView) {
            offsetY = buffer.readBitsA(8, -1746211545);
            // This is a signed 8-bit value in -128..127. For example, 250 becomes -6.
            if(offsetY > 127) {
               offsetY -= 256;
            }
         } else {
            offsetY = buffer.readBitsA(5, 1336118903);
            // This is a signed 5-bit value in -16..15. For example, 20 becomes -12.
            if(offsetY > 15) {
               offsetY -= 32;
            }
         }

         int offsetX;
         if(largeView) {
            offsetX = buffer.readBitsA(8, 225170352);
            if(offsetX > 127) {
               offsetX -= 256;
            }
         } else {
            offsetX = buffer.readBitsA(5, 1013121553);
            if(offsetX > 15) {
               offsetX -= 32;
            }
         }

         // Precedence is ((bits + 4) << 11) & 0x3fff, giving eight directions 2048 apart. For
         // example, 0 gives 8192, 4 gives 0 and 7 gives 6144.
         int i = buffer.readBitsA(3, -1828272686) + 4 << 11 & 0x3fff;
         if(1 == buffer.readBitsA(1, -1494704768)) {
            entityIndices[(entityCount += 1025572133) * -1187457363 - 1] = id;
         }

         npc.setFootprint(npc.definition.size * -1021167853, 666448677);
         npc.yawTurnSpeed = (npc.definition.rotationSpeed * -358323841 << 3) * 1162514241;
         // Facing is only set for entities created by this packet. Existing ones keep their
         // current orientation.
         if(isNew != 0) {
            npc.setYawWithFlag(i, true, 927952153);
         }

         // Offsets are relative to the local player's first path tile.
         npc.teleportTo(spawnFlags, ComponentLoader.localPlayer.pathTileX[0] + offsetX, offsetY + ComponentLoader.localPlayer.pathTileZ[0], resetFlag == 1, npc.getFootprintSizeB((byte) 64), (byte)-8);
         if(npc.definition.hasCollision((short)237)) {
            DefinitionCache.spawnEffect(npc.level, npc.pathTileX[0], npc.pathTileZ[0], 0, null, npc, null, 1338313898);
         }

         if(isNew != 0) {
            npc.resetHitTimer((byte) 0);
         }
      }

      // Bit access ends only after the list, so a later read starts on a byte boundary.
      buffer.endBitAccessWithArg(-1323245392);
   }

   /**
    * Does nothing unless both curve indices are set. Position comes from curve A and the look-at
    * target from curve B, both at the same t.
    */
   public static final void interpolateCamera() {
      if (-1 != positionCurveIndex * -815689987 && -1054485477 * lookCurveIndex != -1) {
         // Speed is interpolated linearly from accelStart to accelEnd across the segment. For
         // example, start 100, end 300 and progress 32768 give (200 * 32768 >> 16) + 100 = 200.
         int delta = ((-533356609 * accelEnd - 58099207 * accelStart) * (-492678247 * segmentProgress) >> 16) + 58099207 * accelStart;
         segmentProgress += -1865461591 * delta;
         if (-492678247 * segmentProgress >= 65535) {
            segmentProgress = -1076252841;
            // splineJustFinished is true only on the first call that reaches the end. Later calls that
            // also reach it leave it false, because splineFinished stays set.
            if (!splineFinished) {
               splineJustFinished = true;
            } else {
               splineJustFinished = false;
            }

            splineFinished = true;
         } else {
            splineJustFinished = false;
            splineFinished = false;
         }

         // t runs from 0 at the start of the segment to 1 at its end.
         float t = -492678247 * segmentProgress / 65535.0F;
         float[] curvePos = new float[3];
         int index = -1811810682 * positionSplineSegment;

         int scaledStart;
         int c3;
         int c0;
         int c1;
         // Cubic curve through the segment's control points, evaluated at t
         for (int axis = 0; axis < 3; ++axis) {
            scaledStart = curveData[positionCurveIndex * -815689987][index][axis] * 3;
            c1 = 3 * curveData[-815689987 * positionCurveIndex][1 + index][axis];
            c0 = 3 * (curveData[positionCurveIndex * -815689987][index + 2][axis] - (curveData[positionCurveIndex * -815689987][index + 3][axis] - curveData[positionCurveIndex * -815689987][index + 2][axis]));
            c3 = curveData[positionCurveIndex * -815689987][index][axis];
            // Horner form of a cubic Bezier from P0 to P2, with controls P1 and 2*P2 - P3. The
            // last control is P3 mirrored through P2. t = 0 gives P0 and t = 1 gives P2.
            curvePos[axis] = c3 + t * (c1 - scaledStart + t * ((c1 + (curveData[positionCurveIndex * -815689987][2 + index][axis] - c3) - c0) * t + (c0 + (scaledStart - c1 * 2))));
         }

         TileCoord tile = worldMap.getPosition((byte) -75);
         // The camera position is stored relative to the current region base, not in world
         // coordinates.
         cameraPosX = ((int) curvePos[0] - -1830009344 * tile.localX) * 1972900455;
         RegionBounds.cachedValue = (int) curvePos[1] * -1136654461;
         ScriptHandler.counter = 1911358641 * ((int) curvePos[2] - 198318592 * tile.localY);
         float[] target = new float[3];
         int planeIndex = lookSplineSegment * 105633350;

         for (int axis = 0; axis < 3; ++axis) {
            scaledStart = curveData[-1054485477 * lookCurveIndex][planeIndex][axis] * 3;
            c1 = 3 * curveData[lookCurveIndex * -1054485477][1 + planeIndex][axis];
            c0 = (curveData[-1054485477 * lookCurveIndex][2 + planeIndex][axis] - (curveData[lookCurveIndex * -1054485477][planeIndex + 3][axis] - curveData[-1054485477 * lookCurveIndex][2 + planeIndex][axis])) * 3;
            c3 = curveData[lookCurveIndex * -1054485477][planeIndex][axis];
            target[axis] = c3 + (c1 - scaledStart + t * (t * (c1 + (curveData[lookCurveIndex * -1054485477][planeIndex + 2][axis] - c3) - c0) + (scaledStart - c1 * 2 + c0))) * t;
         }

         float dx = target[0] - curvePos[0];
         // The vertical difference has its sign flipped before the pitch is taken.
         float dy = -1.0F * (target[1] - curvePos[1]);
         float dz = target[2] - curvePos[2];
         // A full turn of 2 * PI maps to 16384 units, and the mask wraps negative angles into
         // 0..16383. For example, PI / 2 gives 4096.
         cameraPitchAngle = ((int)(Math.atan2(dy, Math.sqrt(dz * dz + dx * dx)) * 2607.5945876176133D) & 16383) * -1876505251;
         cameraYawAngle = ((int)(-Math.atan2(dx, dz) * 2607.5945876176133D) & 16383) * 2014904691;
         // Zoom is a linear blend of the fourth component from the segment's start point to its
         // end point, not the cubic used for position.
         cameraRoll = 1425216235 * (curveData[positionCurveIndex * -815689987][index][3] + (segmentProgress * -492678247 * (curveData[-815689987 * positionCurveIndex][index + 2][3] - curveData[-815689987 * positionCurveIndex][index][3]) >> 16));
      }

   }

   static final int faceTarget(ActorBase actor) {
      // With a walkSpeed of zero the actor neither turns nor steps, and 0 is returned.
      if(actor.yawTurnSpeed * -632684351 == 0) {
         return 0;
      } else {
         ActorBase target;
         int dx;
         Vector3 pos;
         if(actor.interactTargetIndex * 441155267 != -1) {
            target = null;
            ObjectNode node;
            // Ids below 32768 are looked up in npcList; ids from 32768 up index npcs with the
            // offset removed, so 32770 reads npcs[2].
            if(441155267 * actor.interactTargetIndex < 32768) {
               node = (ObjectNode) npcList.takeByKey(441155267 * actor.interactTargetIndex);
               if(null != node) {
                  target = (ActorBase)node.value;
               }
            } else if(actor.interactTargetIndex * 441155267 >= 32768) {
               target = players[actor.interactTargetIndex * 441155267 - 32768];
            }

            if(null != target) {
               pos = Vector3.difference(actor.getTransform().translation, target.getTransform().translation);
               dx = (int)pos.x;
               int dy = (int)pos.z;
               // On the same tile there is no direction, so the current facing is kept rather than
               // snapping to 0.
               if(dx != 0 || dy != 0) {
                  // radians scaled to 16384 angle units
                  actor.faceAngle((int)(Math.atan2((double)dx, (double)dy) * 2607.5945876176133D) & 0x3fff, (byte)1);
               }
            }
         }

         Player player;
         if(actor instanceof Player) {
            player = (Player)actor;
            // A stored facing angle is applied once, when pathLength is zero or blockedMoveTicks is
            // positive, and is then consumed by resetting pendingFaceAngle.
            if(-1 != -782091209 * player.pendingFaceAngle && (player.pathLength * -1338638973 == 0 || -1358440845 * player.blockedMoveTicks > 0)) {
               player.faceAngle(-782091209 * player.pendingFaceAngle, (byte)1);
               player.pendingFaceAngle = 679069305;
            }
         } else if(actor instanceof PlayerNpc) {
            PlayerNpc playerNpc = (PlayerNpc)actor;
            if(playerNpc.faceTargetX * -746814531 != -1 && (0 == -1338638973 * playerNpc.pathLength || playerNpc.blockedMoveTicks * -1358440845 > 0)) {
               pos = playerNpc.getTransform().translation;
               TileCoord base = worldMap.getPosition((byte)-112);
               // The stored target is offset by the map base so it is in the same space as the
               // actor's position before the direction is taken.
               dx = (int)pos.x - (playerNpc.faceTargetX * 2089008384 - base.localX * -915004672 - -915004672 * base.localX);
               int dy = (int)pos.z - (playerNpc.faceTargetZ * 220014336 - base.localY * 99159296 - 99159296 * base.localY);
               if(dx != 0 || 0 != dy) {
                  playerNpc.faceAngle((int)(Math.atan2((double)dx, (double)dy) * 2607.5945876176133D) & 0x3fff, (byte)1);
               }

               playerNpc.faceTargetX = -962613141;
            }
         }

         // Facing is settled before the step so the movement uses the new angle.
         return actor.stepMovement(752595926);
      }
   }

   public static void searchItemsByName(String query, boolean membersOnly) {
      String lowered = query.toLowerCase();
      FrameCursor.position = 0;
      // Same filter key, members flag and lowercased query as the last call means the stored
      // matches still hold. FrameCursor.position is reset even on this early return.
      if(lastFilterKey * -1152722559 == filterCount * 1309958459 && filterMembersOnly == membersOnly && lowered.equals(Alignment.label)) {
         return;
      }

      Alignment.label = lowered;
      lastFilterKey = 1864859835 * filterCount;
      filterMembersOnly = membersOnly;
      short[] matches = new short[16];
      int count = 0;

      for(int index = 0; index < 965776217 * ArchiveCache.sharedPool.dataSize; ++index) {
         ItemDef item = ArchiveCache.sharedPool.getItemDefinition(index, (byte)-114);
         // Only items with no primary, secondary or tertiary model and a zero flag qualify. An
         // empty query matches every name, since indexOf of "" is 0.
         if((!membersOnly || item.hasLinks) && 380491053 * item.modelIdA == -1 && -1 == -2015194811 * item.maskIdA && -1126274563 * item.overlayIdA == -1 && item.flagValue * 1369853045 == 0 && item.name.toLowerCase().indexOf(lowered) != -1) {
            // More than 250 matches discards the whole result and clears the match ids. The filter
            // key has already been stored, so repeating the same query returns early and leaves
            // the result cleared.
            if(count >= 250) {
               FrameCursor.frameCount = 919645755;
               LocDefinitionLoader.matchingIds = null;
               return;
            }

            // Capacity doubles from 16: 16, 32, 64, 128, 256. The 250 cap keeps it at 256 or
            // below.
            if(count >= matches.length) {
               short[] grown = new short[matches.length * 2];

               for(int j = 0; j < count; ++j) {
                  grown[j] = matches[j];
               }

               matches = grown;
            }

            matches[count++] = (short)index;
         }
      }

      LocDefinitionLoader.matchingIds = matches;
      FrameCursor.frameCount = -919645755 * count;
      String[] names = new String[FrameCursor.frameCount * 738198797];

      for(int i = 0; i < 738198797 * FrameCursor.frameCount; ++i) {
         names[i] = ArchiveCache.sharedPool.getItemDefinition(matches[i], (byte)-4).name;
      }

      ArraySorter.sortStringsWithShorts(names, LocDefinitionLoader.matchingIds);
   }

   public static void setAnimation(ActorBase actor, int[] animIds, int frame, boolean resetCycle) {
      int flag;
      if(null != actor.animIdsBySpeed) {
         flag = 1;

         // Compares over the current list's length, so animIds must be at least as long as
         // animIdsBySpeed.
         for(int i = 0; i < actor.animIdsBySpeed.length; ++i) {
            if(actor.animIdsBySpeed[i] != animIds[i]) {
               flag = 0;
               break;
            }
         }

         AnimationFrame animator = actor.animator;
         // The same ids while the animator runs restart it at the given frame for frame type 1 and
         // advance it for type 2. Other types leave it alone.
         if(flag != 0 && animator.hasSequence((byte)44)) {
            int frameType = actor.animator.getSequenceAlt(-556410887).zOffset * -1369817025;
            if(1 == frameType) {
               animator.reset(frame, -1748622852);
            }

            if(2 == frameType) {
               animator.clearLoopCount(-1096350204);
            }
         }
      }

      flag = 1;

      // flag stays 1 only when every new id is -1.
      for(int i = 0; i < animIds.length; ++i) {
         if(-1 != animIds[i]) {
            flag = 0;
         }

         // A slot is taken over when there is no current list, the current slot is -1, or the new
         // rank is at least the current rank. Ties go to the new ids.
         if(null == actor.animIdsBySpeed || -1 == actor.animIdsBySpeed[i] || AnimationFrame.sequenceLoader.getSequenceDefinition(animIds[i], 856977121).widthSpan * 1192650155 >= AnimationFrame.sequenceLoader.getSequenceDefinition(actor.animIdsBySpeed[i], 856977121).widthSpan * 1192650155) {
            actor.animIdsBySpeed = animIds;
            actor.animator.setDelay(frame, 1012860119);
            if(resetCycle) {
               actor.animStartPathLength = -2052224653 * actor.pathLength;
            }
         }
      }

      // An all -1 list is always applied, whatever the ranks.
      if(flag != 0) {
         actor.animIdsBySpeed = animIds;
         actor.animator.setDelay(frame, 1952286749);
         if(resetCycle) {
            actor.animStartPathLength = actor.pathLength * -2052224653;
         }
      }

   }

   public static final void beginDrag() {
      dragStarted = true;
   }

   static final void markOverlappingRectangles(int x, int y, int width, int height) {
      // Flags are only ever set here, never cleared.
      for(int i = 0; i < -121919659 * rectCount; ++i) {
         Rectangle rect = clipRects[i];
         // Strict comparisons mean shared edges do not overlap. A rect with x=0, width=10 does not
         // touch x=10, and a zero width or height never matches.
         if(rect.x + rect.width > x && rect.x < x + width && rect.height + rect.y > y && rect.y < y + height) {
            dirtyFlags[i] = true;
         }
      }

   }

   public static OutgoingPacketQueue getCursor() {
      // connection is returned when CalendarDate.isMembershipType accepts the state or the state
      // is 15; otherwise gameConnection.
      return !LocEntry.isWallShape(gameState * -990390625, (byte)-33) && -990390625 * gameState != 15?gameConnection:connection;
   }

   public static void handleMenuSelection(String name) {
      // Runs only after beginTargeting has set targetingMode and when option bit 8 or 16 is set.
      if(targetingMode && 0 != (LocationHelper.defaultTimer * -1573916929 & 24)) {
         int found = 0;
         int count = MobSyncDecoder.highPriorityCount * -1022106177;
         int[] indices = MobSyncDecoder.highPriorityIndices;

         for(int i = 0; i < count; ++i) {
            Player player = players[indices[i]];
            // Names match case-insensitively. The local player qualifies under bit 16, and any
            // player qualifies under bit 8.
            if(null != player.displayName && player.displayName.equalsIgnoreCase(name) && (player == ComponentLoader.localPlayer && (LocationHelper.defaultTimer * -1573916929 & 16) != 0 || 0 != (-1573916929 * LocationHelper.defaultTimer & 8))) {
               OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type106, gameConnection.cipher, 515439828);
               // The write order defines the payload layout: short map id, short player index, short
               // target id, byte op, then a flag.
               request.buffer.writeShortLEB(targetingModelNumber * -448716309, -582933245);
               request.buffer.writeShort(indices[i], -2093026646);
               request.buffer.writeShort(-1748971109 * targetingChildIndex, -937013824);
               request.buffer.writeByte(ClientTimer.sharedCount * 1316084265, (byte)123);
               request.buffer.writeByte(0, (byte)-6);
               gameConnection.pushSegment(request, 1398157725);
               IntParser.setViewportOffset(player.pathTileX[0], player.pathTileZ[0], -421046180);
               found = 1;
               // Only the first matching player is sent.
               break;
            }
         }

         if(found == 0) {
            // With no match, a type-4 chat message ends with the name.
            SceneObjectCache.sendTaggedMessage(4, LocalizedText.PLAYER_NOT_FOUND.get(TextUtil.language, 755792639) + name);
         }

         if(targetingMode) {
            DialogState.closeDialog(948675131);
         }

      }
   }

	/**
	 * No-op unless a map is loaded. The close handlers are queued before the parent is closed and the
	 * map state cleared.
	 */
	public static void queueLevelEvent() {
		if(!targetingMode)
			return;

		ObjectDef parent = ComponentLookup.getWidgetChild(ClientTimer.sharedCount * 1316084265, targetingChildIndex * -1748971109, (byte) 118);
		if (null != parent && null != parent.targetLeaveHandler) {
			ComponentSlot componentSlot = new ComponentSlot();
			componentSlot.owner = parent;
			componentSlot.slots = parent.targetLeaveHandler;
			LabelBounds.flushRequests(componentSlot, -540114602);
		}

		widgetCursor = -1799841715;
		targetingModelNumber = 1808466237;
		targetingMode = false;
		if (parent != null) SlotTable.markVisibleWidget(parent, 87499049);

	}

	/**
	 * One byte for cc, then value.
	 */
	public static void queueCommand(int cc, int value) {
		OutgoingPacket packetRequest = RenderTarget.createPacket(OutgoingPacketType.type116, gameConnection.cipher, 760287566);
		packetRequest.buffer.writeByte(cc, (byte) -30);
		packetRequest.buffer.writeShortLEB(value, -582933245);
		gameConnection.pushSegment(packetRequest, 712170048);
	}

	/**
	 * displayMode 3 uses a dedicated canvas. It is released whenever the mode or requested size
	 * changes, then recreated at width by height. If creation fails, the viewport fallback runs
	 * and no sizing below happens.
	 */
	static void resizeWindow(int mode, int displayMode, int width, int height, boolean repaintOnly) {
		if (CacheFileHolder.fullScreenSupported && LocModel.frame != null && (displayMode != 3 || client.fullscreenWidth * 1507809647 != width || 326339899 * client.fullscreenHeight != height)) {
			LanguageConfigList.closeFrame(CacheFileHolder.fullScreenController, LocModel.frame, (short) 15874);
			LocModel.frame = null;
		}

		int index;
		if (CacheFileHolder.fullScreenSupported && 3 == displayMode && LocModel.frame == null) {
			LocModel.frame = MinimapRenderer.createFullScreenFrame(CacheFileHolder.fullScreenController, width, height, 0, 0, (byte) -29);
			if (LocModel.frame != null) {
				fullscreenWidth = 2024809871 * width;
				fullscreenHeight = -160971789 * height;
				IntHashTable.writeCacheFile((byte) 63);
			}
		}

		if (3 == displayMode && (!CacheFileHolder.fullScreenSupported || LocModel.frame == null)) {
			applyWindowLayout(mode, ClientState.settings.magic.getTriStateByFlag((byte) 39), -1, -1, true);
		} else {
			Container container = getActiveContainer();
			// Size comes from the dedicated canvas first, then the host minus its insets, then the
			// container. A non-positive result is replaced, so later layout never sees zero or
			// negative dimensions.
			if (LocModel.frame != null) {
				canvasWidth = width * 2085919209;
				ScriptHandler.lastIndex = height * -2120236055;
			} else if (frame != null) {
				Insets insets = frame.getInsets();
				canvasWidth = (frame.getSize().width - (insets.right + insets.left)) * 2085919209;
				ScriptHandler.lastIndex = (frame.getSize().height - (insets.top + insets.bottom)) * -2120236055;
			} else {
				canvasWidth = container.getSize().width * 2085919209;
				ScriptHandler.lastIndex = container.getSize().height * -2120236055;
			}

			if (968216153 * canvasWidth <= 0) {
				canvasWidth = 2085919209;
			}

			if (-1204599719 * ScriptHandler.lastIndex <= 0) {
				ScriptHandler.lastIndex = -2120236055;
			}

			if (1 != displayMode) {
				resizeCanvas(-1156504213);
			} else {
				canvasPreferredWidth = baseWidth * -337743389;
				// Mode 1 centres the base size horizontally. A client width of 1000 with a base
				// width of 800 gives offsetX 100.
				canvasX = 986660447 * ((canvasWidth * 968216153 - 942850345 * baseWidth) / 2);
				canvasHeight = -1755443207 * baseHeight;
				canvasY = 0;
			}

			if (ConditionPair.flagEnum != FlagEnum.VALUE_4 && 390643331 * canvasPreferredWidth < 1024 && canvasHeight * 1311449751 < 768) {
			}

			// With repaintOnly the canvas keeps its size and position and is only repainted.
			if (!repaintOnly) {
				ClientDisplay.canvas.setSize(390643331 * canvasPreferredWidth, 1311449751 * canvasHeight);
				LinkList.dataFile.setViewportSize(ClientDisplay.canvas, canvasPreferredWidth * 390643331, canvasHeight * 1311449751, (byte) -72);
				if (frame == container) {
					Insets insets = frame.getInsets();
					ClientDisplay.canvas.setLocation(insets.left + canvasX * -1929863777, insets.top + canvasY * -19777067);
				} else {
					ClientDisplay.canvas.setLocation(-1929863777 * canvasX, -19777067 * canvasY);
				}
			} else {
				Painter.paint((byte) 121);
			}

			if (displayMode >= 2) {
				fullscreen = true;
			} else {
				fullscreen = false;
			}

			Appearance.refresh(-1750228374);
			if (rootInterfaceId * 560603547 != -1) {
				ResourceLoadTask.updateViewport(true, 1867196990);
			}

			if (SceneMarkers.getActiveInterfaceSet(-1713558116).getRequest((byte) 84) != null && (ListenerAdapter.isSpecialType(gameState * -990390625, (byte) -11) || LocEntry.isWallShape(gameState * -990390625, (byte) 36))) {
				ConfigReloader.queueWindowPacket(SceneMarkers.getActiveInterfaceSet(1013020332), (byte) 97);
			}

			index = 0;

			while (true) {
				// dirtyFlags must have at least 112 entries.
				if (112 <= index) {
					redrawRequested = true;
					break;
				}

				dirtyFlags[index] = true;
				++index;
			}

		}
	}

	/**
	 * Does nothing once dataFile is null. It is nulled last, so the steps above can still use it
	 * and a second call is a no-op.
	 */
	static void disposeResources() {
		if (LinkList.dataFile != null) {
			worldMap.releaseRenderer((short) -14610);
			UrlCodec.resetSelectedEntry((byte) 3);
			ChatEntry.clearMenuCache(1548083878);
			OnDemandLoader.remote((byte) -71);
			worldMap.createAnimator((byte) 0);
			IdentityKit.resetStaticCaches(584868077);
			AbstractRegionObject.initCollisionFlags(605076422);
			StringTriple.logoutCleanup(false, (byte) -10);
			ArraySorter.clearCachedSprites(-1797789825);
			ModeHelper.reset(1651387559);
			Flusher.flushAll((short) -17032);

			int index;
			for (index = 0; index < entityCache.length; index++) {
				if (entityCache[index] != null) {
					entityCache[index].cachedModel = null;
				}

			}

			index = 0;

			while (true) {
				if (2048 <= index) {
					// npcs must hold at least 2048 entries, and every npcNodes entry below
					// entityCount2 must be non-null.
					for (index = 0; index < npcCount * 1729232761; index++) {
						PlayerNpc playerNpc = (PlayerNpc) npcNodes[index].value;
						if (playerNpc != null) {
							for (int part = 0; part < playerNpc.modelParts.length; part++) {
								playerNpc.modelParts[part] = null;
							}
						}
					}

					cacheTable.clearAll();
					LinkList.dataFile.close(-1268928138);
					LinkList.dataFile = null;
					break;
				}

				Player player = players[index];
				if (player != null) {
					for (int part = 0; part < player.modelParts.length; part++) {
						player.modelParts[part] = null;
					}
				}

				++index;
			}

		}
	}

	static void sendItemUse(ObjectDef widget) {
		if(!targetingMode)
			return;

		// Drag targets are scheduled only when the parent is found. The action packet is sent
		// either way.
		if (widget.targetUseHandler != null) {
			ObjectDef parent = ComponentLookup.getWidgetChild(ClientTimer.sharedCount * 1316084265, targetingChildIndex * -1748971109, (byte) 103);
			if (null != parent) {
				ComponentSlot componentSlot = new ComponentSlot();
				componentSlot.owner = widget;
				componentSlot.target = parent;
				componentSlot.slots = widget.targetUseHandler;
				LabelBounds.flushRequests(componentSlot, 2050602801);
			}
		}

		OutgoingPacket packetRequest = RenderTarget.createPacket(OutgoingPacketType.type24, gameConnection.cipher, -332159084);
		packetRequest.buffer.writeMixedShort(-1748971109 * targetingChildIndex, 47623430);
		packetRequest.buffer.writeByte(1316084265 * ClientTimer.sharedCount, (byte) -99);
		packetRequest.buffer.writeIntMixed(-448716309 * targetingModelNumber);
		packetRequest.buffer.writeInt(766496395 * widget.id, (byte) 109);
		packetRequest.buffer.writeIntMixed(widget.childIndex * -851493573);
		packetRequest.buffer.writeMixedShort(1717968391 * widget.modelNumber, 1730270740);
		gameConnection.pushSegment(packetRequest, 1401252400);
	}

   /**
    * Clears the cache first, so a non-null value after resolveRoot means this call filled it.
    * Clears it again after drawing so the next refresh starts empty.
    */
   static final void refreshLocalRegion() {
      QueueIterator.objectDefs = null;
      queueEntityDraw(rootInterfaceId * 560603547, 0, 0, canvasPreferredWidth * 390643331, canvasHeight * 1311449751, 0, 0, -1);
      if(null != QueueIterator.objectDefs) {
         // The component id is -1 whenever dragAreaWidget is the same reference as
         // GameLogic.pendingQueue.
         drawWidgetTree(QueueIterator.objectDefs, -1412584499, 0, 0, canvasPreferredWidth * 390643331, canvasHeight * 1311449751, client.deferredX * -939643135, FileChooserTask.pendingCount * -1877663867, AbstractRegionObject.objectDef == dragAreaWidget?-1:dragAreaWidget.rectIndex * 1436940439, true);
         QueueIterator.objectDefs = null;
      }

   }

   /**
    * When tryLoad fails nothing is drawn. A clientId of -1 flags the first 112 slots, and any
    * other value indexes dirtyFlags directly, so it must lie within the array. The clientId < 0
    * argument is true for any negative id.
    */
   static final void queueEntityDraw(int model, int x, int y, int width, int height, int zoom, int extra, int clientId) {
      if(!EventDispatcher.ensureLoaded(model, null, (byte)-76)) {
         // not available yet: mark the slot, or every slot, for a later redraw
         if(-1 != clientId) {
            dirtyFlags[clientId] = true;
         } else {
            for(int i = 0; i < 112; ++i) {
               dirtyFlags[i] = true;
            }
         }

      } else {
         drawWidgetTree(PackedBitsChange.scriptContexts[model].getActiveFramesB((byte)121), -1, x, y, width, height, zoom, extra, clientId, clientId < 0);
      }
   }

   /**
    * Writes z, then offsetY, then offsetX, each with its own encoding. The reading side must
    * decode the fields in this order.
    */
   static final void writeCoords(OutgoingPacket packet, int z, int offsetX, int offsetY) {
      packet.buffer.writeShortAdd(z);
      packet.buffer.writeByteFlipped128(offsetY, -1410828566);
      packet.buffer.writeShortLEB(offsetX, -2050483723);
   }

   /**
    * x picks one of ten action packet types. Values outside 1..10 queue nothing, and because each
    * branch tests a different value, at most one packet is queued per call.
    */
   static void queueSpotAnimation(OutgoingPacketQueue writer, ObjectDef anim, int x, int y, int spotAnimId) {
      OutgoingPacket packet;
      if(1 == x) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type31, writer.cipher, -606634390);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)25);
         writer.pushSegment(packet, 44945675);
      }

      if(2 == x) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type53, writer.cipher, -58969964);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)84);
         writer.pushSegment(packet, 1838013120);
      }

      if(3 == x) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type56, writer.cipher, 1822628629);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)111);
         writer.pushSegment(packet, 1007712308);
      }

      if(4 == x) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type58, writer.cipher, 1411282465);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)49);
         writer.pushSegment(packet, 2043393705);
      }

      if(x == 5) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type74, writer.cipher, 1244675260);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)48);
         writer.pushSegment(packet, 1034599714);
      }

      if(6 == x) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type76, writer.cipher, 2097670104);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)123);
         writer.pushSegment(packet, 340519016);
      }

      if(7 == x) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type92, writer.cipher, 442480851);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)76);
         writer.pushSegment(packet, 1401719825);
      }

      if(x == 8) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type98, writer.cipher, 2097677126);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)67);
         writer.pushSegment(packet, 51814576);
      }

      if(9 == x) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type105, writer.cipher, 597946051);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)40);
         writer.pushSegment(packet, 350196539);
      }

      if(x == 10) {
         packet = RenderTarget.createPacket(OutgoingPacketType.type117, writer.cipher, -229242864);
         ComponentDecoder.writeBuffer(packet, y, spotAnimId, anim.modelNumber * 1717968391, (byte)42);
         writer.pushSegment(packet, 1965355633);
      }

   }

	// Draws every widget of the given group, clipped to the given bounds.
	public static final void drawWidgetTree(ObjectDef[] widgets, int groupId, int leftX, int topY, int rightX, int bottomY, int offsetX, int offsetY, int forcedLayer, boolean transparentScroll) {
		// Each branch that changes the clip or render target sets it back to these bounds, so the
		// next widget in the loop is clipped to the group.
		LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
		for (int index = 0; index < widgets.length; index++) {
			ObjectDef widget = widgets[index];
			// When groupId equals the value compared here, only dragSourceWidget is drawn, whatever
			// its group; this is the pass that picks up the widget deferred further down.
			if (null != widget && (groupId == -758478775 * widget.parentId || -1412584499 == groupId && widget == dragSourceWidget)) {
				int slot;
				// Without a forced layer, the widget's rectangle is stored in clipRects and
				// rectCount is advanced before slot is read back from it. Slot indexes clipRects,
				// dirtyFlags and previousVisibleFlags, so it must stay inside all three arrays.
				if (-1 == forcedLayer) {
					clipRects[-121919659 * rectCount].setBounds(offsetX + -511601167 * widget.x,
							offsetY + 2059284151 * widget.y, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299);
					slot = (rectCount -= 331670019) * -121919659 - 1;
				} else
					slot = forcedLayer;
				// The layer and frame stamp are recorded before any visibility test, so they are
				// set even for widgets that end up not drawn.
				widget.rectIndex = slot * -1882388697;
				widget.drawnCycle = 1577870429 * frameCounter;
				if (!isModelVisible(widget)) {
					if (0 != widget.contentType * 783951161)
						EntryDelta.updateCameraState(widget, 360939598);
					int drawX = -511601167 * widget.x + offsetX;
					int drawY = offsetY + 2059284151 * widget.y;
					int alpha = -2131908779 * widget.transparency;
					// Alpha is later turned into opacity as 255 - alpha, so capping it at 127
					// keeps opacity at 128 or more. For example, alpha 200 becomes 127, which
					// gives opacity 128.
					if (clampEnabled && (lookupObjectDef(widget).flagBits * 808248393 != 0 || 0 == widget.widgetType * -235397643) && alpha > 127)
						alpha = 127;
					if (widget == dragSourceWidget) {
						// Deferral happens only outside the special pass. The pass that draws only
						// dragSourceWidget therefore draws it instead of deferring it again.
						if (-1412584499 != groupId && (ObjectDef.unusedStaticB * -1154146559 == widget.dragRenderMode * -735741619 || -735741619 * widget.dragRenderMode == 140779521 * ObjectDef.dragModeTranslucent || lookupObjectDef(widget).isOccupied(-1546921913) && -735741619 * widget.dragRenderMode != 1799215679 * ObjectDef.dragModeInPlace)) {
							// Drawn later on top of everything else
							QueueIterator.objectDefs = widgets;
							deferredX = -173879039 * offsetX;
							FileChooserTask.pendingCount = 843972941 * offsetY;
							continue;
						}
						// A dragged widget follows the mouse minus the grab offset. It is clamped
						// to dragAreaX..dragAreaWidth+dragAreaX horizontally and
						// dragAreaY..dragAreaY+dragAreaHeight vertically. The upper clamps run last, so
						// a widget larger than the area ends up aligned to the far edge and can
						// pass the near one.
						if (dragStarted && dragAreaSet) {
							int mouseX = ClientStateSync.sessionHandle.getState((byte) -66);
							int mouseY = ClientStateSync.sessionHandle.getCode(960417395);
							int dragX = mouseX - 36352925 * dragOffsetX;
							int dragY = mouseY - dragOffsetY * -1721957517;
							if (dragX < -1426276323 * dragAreaX)
								dragX = -1426276323 * dragAreaX;
							if (widget.layoutWidth * 1520272877 + dragX > 1064019227 * dragAreaWidth + -1426276323 * dragAreaX)
								dragX = dragAreaX * -1426276323 + dragAreaWidth * 1064019227 - widget.layoutWidth * 1520272877;
							if (dragY < dragAreaY * 374703639)
								dragY = dragAreaY * 374703639;
							if (1524635299 * widget.layoutHeight + dragY > dragAreaY * 374703639 + -975158623 * dragAreaHeight)
								dragY = 374703639 * dragAreaY + dragAreaHeight * -975158623 - widget.layoutHeight * 1524635299;
							if (lookupObjectDef(widget).isOccupied(-1157069124))
								ValueStore.markClickedRectangles(dragX, dragY, 1520272877 * widget.layoutWidth, widget.layoutHeight * 1524635299, (byte) -48);
							// A widget whose target is the drag id keeps its layout position. The
							// clamped position is then used only for marking rectangles.
							if (widget.dragRenderMode * -735741619 != ObjectDef.dragModeInPlace * 1799215679) {
								drawX = dragX;
								drawY = dragY;
							}
						}
						// Alpha 128 gives opacity 127, so a pressed widget is drawn at about half
						// strength.
						if (ObjectDef.dragModeTranslucent * 140779521 == widget.dragRenderMode * -735741619)
							alpha = 128;
					}
					int visLeft;
					int visTop;
					int visRight;
					int visBottom;
					// Kind 2 takes the parent bounds unchanged. Other kinds intersect their own
					// box with the parent bounds.
					if (2 == -235397643 * widget.widgetType) {
						visLeft = leftX;
						visTop = topY;
						visRight = rightX;
						visBottom = bottomY;
					} else {
						int right = drawX + widget.layoutWidth * 1520272877;
						int bottom = drawY + 1524635299 * widget.layoutHeight;
						// Line widgets grow by one pixel so that an end point on the right or
						// bottom edge is still inside the clip.
						if (-235397643 * widget.widgetType == 9) {
							right++;
							bottom++;
						}
						visLeft = drawX > leftX ? drawX : leftX;
						visTop = drawY > topY ? drawY : topY;
						visRight = right < rightX ? right : rightX;
						visBottom = bottom < bottomY ? bottom : bottomY;
					}
					// An empty intersection skips the widget completely, including its children.
					if (visLeft < visRight && visTop < visBottom) {
						if (783951161 * widget.contentType != 0) {
							// Button and sprite operations draw only when debugDraw is set. In
							// both cases the loop continues, so kind-specific drawing never runs
							// for them.
							if (539830207 * ObjectDef.gameViewContentType == widget.contentType * 783951161 || 783951161 * widget.contentType == ObjectDef.secondaryGameViewContentType * -120333803) {
								if (debugDraw) {
									LinkList.dataFile.pushState();
									ColourComponents.renderGameView(drawX, drawY, 1520272877 * widget.layoutWidth, 1524635299 * widget.layoutHeight, ObjectDef.secondaryGameViewContentType * -120333803 == widget.contentType * 783951161, (byte) 63);
									StringMatchUtil.broadcastEffect(slot, visLeft, visTop, visRight, visBottom, drawX, drawY, (short) 17709);
									LinkList.dataFile.popState();
									LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
									dirtyFlags[slot] = true;
								}
								continue;
							}
							// With scenePhase not equal to 1, a toggle widget falls through to
							// normal kind-based drawing.
							if (-1213515061 * ObjectDef.minimapContentType == widget.contentType * 783951161 && 1 == -940094867 * scenePhase) {
								if (5 == -235397643 * widget.widgetType && widget.getModel(LinkList.dataFile, (byte) -127) == null)
									continue;
								RegionBounds.drawMinimap(LinkList.dataFile, widget, drawX, drawY, 1546041005);
								LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (ObjectDef.hueBarContentType * 239067761 == 783951161 * widget.contentType) {
								ParticleDefinition.drawGradientBar(LinkList.dataFile, drawX, drawY, widget, -617793896);
								continue;
							}
							if (widget.contentType * 783951161 == -1904804999 * ObjectDef.colourGridContentType) {
								// Java's % keeps the sign of the colour, so a negative colour
								// yields -63..-1 rather than 0..63.
								ScriptUtils.drawTileMinimap(LinkList.dataFile, drawX, drawY, widget, widget.colour * 1599304125 % 64, 1066292822);
								continue;
							}
							if (199602493 * ObjectDef.compassContentType == widget.contentType * 783951161) {
								if (widget.getModel(LinkList.dataFile, (byte) -123) == null)
									continue;
								LinkList.dataFile.pushState();
								drawWidgetSprite(widget, drawX, drawY);
								LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (514541473 * ObjectDef.worldMapContentType == 783951161 * widget.contentType) {
								OverlayTask.drawOverlay(LinkList.dataFile, drawX, drawY, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, (short) 256);
								dirtyFlags[slot] = true;
								LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (-1491471691 * ObjectDef.worldMapOverviewContentType == widget.contentType * 783951161) {
								MinimapRenderer2.drawMinimap(LinkList.dataFile, drawX, drawY, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, (byte) 0);
								dirtyFlags[slot] = true;
								LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
								continue;
							}
							if (ObjectDef.debugOverlayContentType * -56107461 == 783951161 * widget.contentType) {
								// Check widgets are skipped entirely unless the debug overlay or
								// dragging is active.
								if (!showDebugOverlay && !forceOverlay)
									continue;
								CheckRenderer.draw(drawX, drawY, widget, 179650164);
								dirtyFlags[slot] = true;
								continue;
							}
						}
						// A kind 0 widget is a container. Its group's children are drawn first,
						// then its subWidgets, then any actor sprite. All of them use this
						// widget's visible box as their clip, are shifted by its scroll, and share
						// its slot.
						if (0 == -235397643 * widget.widgetType) {
							// The whole viewport is cleared before the children of a background
							// container are drawn.
							if (widget.contentType * 783951161 == ObjectDef.sceneOverlayContentType * -957988765)
								LinkList.dataFile.setClip(0, 0, 390643331 * canvasPreferredWidth, 1311449751 * canvasHeight);
							drawWidgetTree(widgets, widget.id * 766496395, visLeft, visTop, visRight, visBottom, drawX - widget.scrollX * 2033429787, drawY - 171582871 * widget.scrollY, slot, transparentScroll);
							if (widget.drawOrder != null)
								drawWidgetTree(widget.drawOrder, widget.id * 766496395, visLeft, visTop, visRight, visBottom, drawX - widget.scrollX * 2033429787, drawY - 171582871 * widget.scrollY, slot, transparentScroll);
							LinkedNodeWithPosition factory = (LinkedNodeWithPosition) subInterfaces.takeByKey(widget.id * 766496395);
							if (factory != null)
								TimedPair.openInterfaceFromTarget(-1927888807 * factory.x, visLeft, visTop, visRight, visBottom, drawX - widget.scrollX * 2033429787, drawY - 171582871 * widget.scrollY, slot, -1219403911);
							if (783951161 * widget.contentType == -957988765 * ObjectDef.sceneOverlayContentType) {
								// The capture runs after the children are drawn, so it includes
								// them.
								if (LinkList.dataFile.isOcclusionActive()) {
									LinkList.dataFile.endOcclusion();
									if (gameState * -990390625 == 6)
										MapRegionUtil.refreshRegions(drawX, drawY, 1520272877 * widget.layoutWidth, 1524635299 * widget.layoutHeight, (byte) 4);
								}
								if (3 == -940094867 * scenePhase) {
									int fadeA = 819936433 * fadeAlpha;
									int fadeR = fadeRed * -1092035291;
									int fadeG = fadeGreen * 894386837;
									int fadeB = fadeBlue * 555150517;
									if (frameCounter < fadeEndCycle * -1065452485) {
										// Blend from the starting colour towards the target colour
										float blend = 1.0F * (frameCounter - fadeStartCycle * -1576975631) / (-1065452485 * fadeEndCycle - -1576975631 * fadeStartCycle);
										fadeA = (int) (819936433 * fadeAlpha * blend + -304784069 * AbstractStreamDecoder.counter * (1.0F - blend));
										fadeR = (int) (-1092035291 * fadeRed * blend + 348729593 * SlotTable.pendingCount * (1.0F - blend));
										fadeG = (int) (894386837 * fadeGreen * blend + (1.0F - blend) * (-519797151 * fadeStartGreen));
										fadeB = (int) (blend * (fadeBlue * 555150517) + (1.0F - blend) * (ScriptOpcodes6.sharedCounter * 1432692879));
									}
									// The four channels are packed as ARGB. For example, A=128,
									// R=255, G=0, B=0 gives 0x80FF0000.
									if (fadeA > 0)
										LinkList.dataFile.fillRectAlpha(visLeft, visTop, visRight - visLeft, visBottom - visTop, fadeA << 24 | fadeR << 16 | fadeG << 8 | fadeB, -886305876);
								}
							}
							LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
						}
						// Kind-specific drawing needs the slot to be visible or more than one
						// layer to be in use.
						if (previousVisibleFlags[slot] || debugMode * 837896455 > 1) {
							if (widget.widgetType * -235397643 == 3) {
								// Alpha 0 draws opaque with mode 0. Otherwise opacity is 255 -
								// alpha with mode 1; for example, alpha 64 puts 191 in the top
								// byte.
								if (0 == alpha) {
									if (widget.filled)
										LinkList.dataFile.fillRect(drawX, drawY, widget.layoutWidth * 1520272877, 1524635299 * widget.layoutHeight, 0xFF000000 | widget.colour * 1599304125, 0);
									else
										LinkList.dataFile.drawRect(drawX, drawY, 1520272877 * widget.layoutWidth, 1524635299 * widget.layoutHeight, 0xFF000000 | 1599304125 * widget.colour, 0);
								} else if (widget.filled)
									LinkList.dataFile.fillRect(drawX, drawY, widget.layoutWidth * 1520272877, widget.layoutHeight * 1524635299, 255 - (alpha & 0xFF) << 24 | 1599304125 * widget.colour & 0xFFFFFF, 1);
								else
									LinkList.dataFile.drawRect(drawX, drawY, 1520272877 * widget.layoutWidth, widget.layoutHeight * 1524635299, 255 - (alpha & 0xFF) << 24 | widget.colour * 1599304125 & 0xFFFFFF, 1);
							} else if (-235397643 * widget.widgetType == 4) {
								int textAlpha = 255 - (alpha & 0xFF);
								if (0 != textAlpha) {
									MarkupTextRenderer palette = widget.getAnimation(ScriptHandlers.audioMixerState, font);
									if (null == palette) {
										if (ObjectDef.loadFailed)
											SlotTable.markVisibleWidget(widget, 407054945);
									} else {
										int textColour = 1599304125 * widget.colour;
										String label = widget.text;
										// An item label uses the item's name; a missing name shows
										// as the literal "null". The coloured " xN" suffix is
										// added for noted items or a quantity other than 1, but
										// never for quantity -1.
										if (widget.modelNumber * 1717968391 != -1) {
											ItemDef itemDef = ArchiveCache.sharedPool.getItemDefinition(1717968391 * widget.modelNumber, (byte) -25);
											label = itemDef.name;
											if (null == label)
												label = "null";
											if ((1 == itemDef.stackable * -429286691 || -1907424893 * widget.tileLimit != 1) && -1907424893 * widget.tileLimit != -1)
												label = RenderConstants.colorTag(16748608, 652387869) + label + MarkupText.colorClose + " x" + formatQuantity(widget.tileLimit * -1907424893);
										}
										// A nameId replaces any item label. A missing name becomes
										// an empty string.
										if (widget.unusedO * -2031440399 != -1) {
											label = Location.getCachedText(-2031440399 * widget.unusedO, -2133621599);
											if (null == label)
												label = "";
										}
										if (widget == loadingWidget) {
											label = LocalizedText.LOADING_TEXT.get(TextUtil.language, -1202739399);
											textColour = 1599304125 * widget.colour;
										}
										// With debugOutlines on, text is clipped to the widget's
										// own box, and the group clip is restored after drawing.
										if (debugOutlines)
											LinkList.dataFile.setClip(drawX, drawY, drawX + widget.layoutWidth * 1520272877, drawY + 1524635299 * widget.layoutHeight);
										int alphaBits = textAlpha << 24;
										// With useShadowColor, the shadow is alphaBits alone,
										// which is black at the text's opacity. Otherwise -1 is
										// passed.
										if (widget.flagOutline)
											palette.drawRandomTextWithBounds(label, drawX, drawY, widget.layoutWidth * 1520272877, 1524635299 * widget.layoutHeight, alphaBits | textColour, widget.textShadow ? alphaBits : -1, widget.horizontalAlign * 1772684621, -432495913 * widget.verticalAlign, random, CameraResetter.lastFlag, colourTable, IntConstants.rasterizers, null, 1660807519);
										else
											palette.drawWrappedText(label, drawX, drawY, widget.layoutWidth * 1520272877, 1524635299 * widget.layoutHeight, alphaBits | textColour, widget.textShadow ? alphaBits : -1, widget.horizontalAlign * 1772684621, -432495913 * widget.verticalAlign, widget.lineSpacing * 2102144445, -94201473 * widget.maxLines, IntConstants.rasterizers, null, null, 0, 0, 762398654);
										if (debugOutlines)
											LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
									}
								}
							} else if (widget.widgetType * -235397643 == 5) {
								// The source offsets are shifted left by 3, so a sourceX of 2
								// reads from pixel 16.
								if (619125301 * widget.buildModelId >= 0) {
									widget.getModelInstance(ClientStateController.configBlockCache, ClientStateController.settingsLoader, (byte) -11).draw(LinkList.dataFile, 0, drawX, drawY, 1520272877 * widget.layoutWidth, 1524635299 * widget.layoutHeight, 915833801 * widget.positionX << 3, 514722855 * widget.positionY << 3, 0, 0, 1422128776);
								} else {
									SpriteRenderer sprite;
									if (-1 != 1717968391 * widget.modelNumber) {
										ModelBuilder modelRef = widget.flagI ? ComponentLoader.localPlayer.appearance : null;
										sprite = ArchiveCache.sharedPool.getCachedSprite(LinkList.dataFile, 1717968391 * widget.modelNumber, widget.tileLimit * -1907424893, -541873989 * widget.outlineThickness, 0xFF000000 | -268313111 * widget.tintColor, -496485937 * widget.originX, modelRef, 889703528);
									} else if (widget.unusedO * -2031440399 != -1)
										sprite = SpotAnimationManager.getSpotAnimationResult(LinkList.dataFile, -2031440399 * widget.unusedO);
									else if (239801307 * widget.urlImageId != -1) {
										sprite = (SpriteRenderer) spriteCache.lookup(239801307 * widget.urlImageId);
										// The containsKey check stops the same image from being
										// requested every frame. The time parameter makes each
										// request URL different. A malformed URL adds no entry, so
										// it is tried again on the next frame. The loaded image
										// goes into imageCache, not into sprite, so nothing is
										// drawn from it on this frame.
										if (sprite == null && !imageCache.containsKey(239801307 * widget.urlImageId))
											try {
												imageCache.put(239801307 * widget.urlImageId, SpriteUpdateEncoder.componentUtil.loadImage(new URL(baseUrl + "/img/image_" + 239801307 * widget.urlImageId + ".png?a=" + Clock.currentTimeAdjusted()), -815907186));
											} catch (MalformedURLException urlError) {
												DefinitionCache2.reportError(null, urlError, -789290037);
											}
									} else
										sprite = widget.getModel(LinkList.dataFile, -1539176407);
									if (sprite != null) {
										int imgW = sprite.getWidth();
										int imgH = sprite.getHeight();
										int imgAlpha = 255 - (alpha & 0xFF);
										if (imgAlpha != 0) {
											int imgColour;
											// A colour of -1 and a colour whose RGB part is zero
											// both become white, so a black tint is never applied.
											if (-1 == widget.colour * 1599304125)
												imgColour = 16777215;
											else {
												imgColour = 1599304125 * widget.colour & 0xFFFFFF;
												if (0 == imgColour)
													imgColour = 16777215;
											}
											int imgArgb = imgColour | imgAlpha << 24;
											// Only opaque white packs to -1. In that case the
											// untinted draw calls are used.
											int alphaFlag = imgArgb != -1 ? 1 : 0;
											if (widget.spriteTiled) {
												LinkList.dataFile.setClip(drawX, drawY, 1520272877 * widget.layoutWidth + drawX, 1524635299 * widget.layoutHeight + drawY);
												if (139596189 * widget.spriteAngle != 0) {
													// These are ceiling divisions, so partial tiles are
													// still drawn. For example, a width of 100 with
													// 32-pixel images gives (31 + 100) / 32 = 4 columns.
													int cols = (imgW - 1 + 1520272877 * widget.layoutWidth) / imgW;
													int rows = (1524635299 * widget.layoutHeight + (imgH - 1)) / imgH;
													for (int col = 0; col < cols; col++)
														for (int row = 0; row < rows; row++)
															if (alphaFlag != 0)
																sprite.drawSpriteCentered(imgW * col + drawX + imgW / 2.0F, imgH / 2.0F + (imgH * row + drawY), 4096, 139596189 * widget.spriteAngle, 0, imgArgb, 1);
															else
																sprite.drawSpriteCenteredRotated(imgW / 2.0F + (col * imgW + drawX), imgH / 2.0F + (drawY + row * imgH), 4096, 139596189 * widget.spriteAngle);
												} else if (alphaFlag != 0)
													sprite.drawScaledRect(drawX, drawY, 1520272877 * widget.layoutWidth, widget.layoutHeight * 1524635299, 0, imgArgb, 1);
												else
													sprite.drawSpriteSimple(drawX, drawY, widget.layoutWidth * 1520272877, 1524635299 * widget.layoutHeight);
												// This restores the clip narrowed by the tiling
												// clipTo above.
												LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
											} else if (alphaFlag != 0) {
												if (0 != 139596189 * widget.spriteAngle)
													sprite.drawSpriteCentered(1520272877 * widget.layoutWidth / 2.0F + drawX, 1524635299 * widget.layoutHeight / 2.0F + drawY, widget.layoutWidth * -664875008 / imgW, 139596189 * widget.spriteAngle, 0, imgArgb, 1);
												else if (imgW == widget.layoutWidth * 1520272877 && imgH == 1524635299 * widget.layoutHeight)
													sprite.drawSpriteAlpha(drawX, drawY, 0, imgArgb, 1);
												else
													sprite.drawSpriteScaled(drawX, drawY, 1520272877 * widget.layoutWidth, widget.layoutHeight * 1524635299, 0, imgArgb, 1);
											} else if (139596189 * widget.spriteAngle != 0)
												sprite.drawSkewedSprite(drawX + 1520272877 * widget.layoutWidth / 2.0F, drawY + widget.layoutHeight * 1524635299 / 2.0F, imgW / 2.0F, imgH / 2.0F, -664875008 * widget.layoutWidth / imgW, 23736320 * widget.layoutHeight / imgH, widget.spriteAngle * 139596189, 1, -1, 1);
											else if (widget.layoutWidth * 1520272877 == imgW && imgH == 1524635299 * widget.layoutHeight)
												sprite.drawSpriteDefault(drawX, drawY);
											else
												sprite.drawSpriteFast(drawX, drawY, 1520272877 * widget.layoutWidth, 1524635299 * widget.layoutHeight);
										}
									} else if (ObjectDef.loadFailed)
										SlotTable.markVisibleWidget(widget, -1062202450);
								}
							} else if (6 == widget.widgetType * -235397643) {
								LinkList.dataFile.pushState();
								Model modelInstance = null;
								int modelFlags = 2048;
								if (1168421929 * widget.tintAmount != 0)
									modelFlags |= 0x80000;
								int yLift = 0;
								if (-1 != widget.modelNumber * 1717968391) {
									ItemDef itemDef = ArchiveCache.sharedPool.getItemDefinition(widget.modelNumber * 1717968391, (byte) -71);
									if (itemDef != null) {
										modelInstance = itemDef.getVariant(-1907424893 * widget.tileLimit, -1662610850).getModel(LinkList.dataFile, modelFlags, 1, widget.flagI ? ComponentLoader.localPlayer.appearance : null, widget.animationFrame, 0, 0, 0, 0, 1940324693);
										if (null != modelInstance)
											yLift = -modelInstance.getHeight() >> 1;
										else
											SlotTable.markVisibleWidget(widget, -83479177);
									}
								} else if (2090878241 * widget.modelType == 3) {
									int npcSlot = widget.modelId * -284821247;
									// The slot must lie within npcs (0..2047). The model is shown
									// only for the local player's slot or when the name hash
									// matches appearanceKey, so a slot now held by another player
									// shows nothing.
									if (npcSlot >= 0 && npcSlot < 2048) {
										Player npc = players[npcSlot];
										if (null != npc && (377978797 * localPlayerIndex == npcSlot || GzipDecompressor.hashString(npc.displayName, -1430051553) == 713872325 * widget.sizeScaleA)) {
											modelInstance = widget.getModelWithType(LinkList.dataFile, modelFlags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, AnimationFrame.sequenceLoader, TimingUtils.crypto, TimingUtils.crypto, widget.animationFrame, npc.appearance, -821143504);
											if (modelInstance == null && ObjectDef.loadFailed)
												SlotTable.markVisibleWidget(widget, -686704746);
										}
									}
								} else if (5 == 2090878241 * widget.modelType) {
									int npcSlot = -284821247 * widget.modelId;
									Player npc = null;
									if (npcSlot >= 0 && npcSlot < 2048)
										npc = players[npcSlot];
									else if (npcSlot == -1)
										npc = ComponentLoader.localPlayer;
									if (npc != null && null != npc.appearance && (-1 == npcSlot || localPlayerIndex * 377978797 == npcSlot || GzipDecompressor.hashString(npc.displayName, -1963424840) == widget.sizeScaleA * 713872325))
										modelInstance = npc.appearance.buildAnimatedModel(LinkList.dataFile, modelFlags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, TimingUtils.crypto, TimingUtils.crypto, widget.animationFrame, null, null, null, 0, true, ModelWidget.configLoader, (byte) 28);
								} else if (widget.modelType * 2090878241 != 8 && 9 != widget.modelType * 2090878241) {
									if (null != widget.animationFrame && widget.animationFrame.hasSequence((byte) 102)) {
										modelInstance = widget.getModelWithType(LinkList.dataFile, modelFlags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, AnimationFrame.sequenceLoader, TimingUtils.crypto, TimingUtils.crypto, widget.animationFrame, ComponentLoader.localPlayer.appearance, 1346922042);
										if (null == modelInstance && ObjectDef.loadFailed)
											SlotTable.markVisibleWidget(widget, 894806595);
									} else {
										modelInstance = widget.getModelWithType(LinkList.dataFile, modelFlags, ClientStateController.actorAnimationSetLoader, ScriptUtil.cache, AnimationLoader.npcTypes, ArchiveCache.sharedPool, AnimationFrame.sequenceLoader, TimingUtils.crypto, TimingUtils.crypto, null, ComponentLoader.localPlayer.appearance, 644989483);
										if (modelInstance == null && ObjectDef.loadFailed)
											SlotTable.markVisibleWidget(widget, -841448874);
									}
								} else {
									ItemContainer indexData = TooltipRenderer.getCachedEntry(-284821247 * widget.modelId, false, -1025875949);
									if (indexData != null)
										modelInstance = indexData.buildModelFourth(LinkList.dataFile, modelFlags, widget.animationFrame, widget.sizeScaleA * 713872325, 2090878241 * widget.modelType == 9, widget.flagI ? ComponentLoader.localPlayer.appearance : null, 1954869364);
								}
								if (null != modelInstance) {
									if (0 != 1168421929 * widget.tintAmount)
										modelInstance.tint(-788142107 * widget.tintHue, widget.tintSaturation * -1570268513, 817600397 * widget.tintLightness, 1168421929 * widget.tintAmount);
									int scaleX;
									// Scale is fixed point with 512 as 1.0. For example, a width
									// of 100 with scaleX 200 gives 100*512/200 = 256. A
									// non-positive scale falls back to 512.
									if (widget.modelBaseWidth * 1810260433 > 0)
										scaleX = (1520272877 * widget.layoutWidth << 9) / (1810260433 * widget.modelBaseWidth);
									else
										scaleX = 512;
									int scaleY;
									if (-2053852937 * widget.modelBaseHeight > 0)
										scaleY = (1524635299 * widget.layoutHeight << 9) / (-2053852937 * widget.modelBaseHeight);
									else
										scaleY = 512;
									int centreX = drawX + 1520272877 * widget.layoutWidth / 2;
									int centreY = widget.layoutHeight * 1524635299 / 2 + drawY;
									if (!widget.flagK) {
										// The pivot is scaled by the same factor, and >> 9 removes
										// the fixed-point shift. For example, pivotX 40 at scale
										// 256 moves the centre by 20.
										centreX += scaleX * (-275761377 * widget.modelOffsetX) >> 9;
										centreY += scaleY * (widget.modelOffsetY * 181533413) >> 9;
									}
									// Resetting the matrix keeps the previous widget's camera from
									// carrying over.
									cameraMatrix.setIdentity();
									LinkList.dataFile.setCameraMatrix(cameraMatrix);
									Matrix4x4 transform = LinkList.dataFile.getProjection();
									int plane = worldMap.getFrameCount((byte) -1);
									int frame = worldMap.getZoomLevel((byte) 3) + widget.modelZoom * 460771659;
									// For widgets that are not centred, animFrame is passed
									// multiplied by 4 (<< 2). Centred widgets pass it as it is.
									if (widget.orthographic)
										if (1415091209 * cameraModeSetting == 6)
											if (widget.flagK)
												transform.setOrthoSubregion(centreX, centreY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -60), SceneLoader.renderer.getMaxDistanceValue((byte) -82), 390643331 * canvasPreferredWidth, canvasHeight * 1311449751, 460771659 * widget.modelZoom);
											else
												transform.setOrthoSubregion(centreX, centreY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -117), SceneLoader.renderer.getMaxDistanceValue((byte) -119), canvasPreferredWidth * 390643331, canvasHeight * 1311449751, widget.modelZoom * 460771659 << 2);
										else if (widget.flagK)
											transform.setOrthoSubregion(centreX, centreY, scaleX, scaleY, plane, frame, 390643331 * canvasPreferredWidth, 1311449751 * canvasHeight, 460771659 * widget.modelZoom);
										else
											transform.setOrthoSubregion(centreX, centreY, scaleX, scaleY, plane, frame, canvasPreferredWidth * 390643331, 1311449751 * canvasHeight, widget.modelZoom * 460771659 << 2);
									else if (1415091209 * cameraModeSetting == 6)
										transform.setScreenMatrix(centreX, centreY, scaleX, scaleY, SceneLoader.renderer.getMinDistanceValue((byte) -87), SceneLoader.renderer.getMaxDistanceValue((byte) -114), canvasPreferredWidth * 390643331, canvasHeight * 1311449751);
									else
										transform.setScreenMatrix(centreX, centreY, scaleX, scaleY, plane, frame, canvasPreferredWidth * 390643331, canvasHeight * 1311449751);
									LinkList.dataFile.setProjection(transform);
									LinkList.dataFile.clear(2, 0);
									if (widget.noDepthTest)
										LinkList.dataFile.setDepthTest(false);
									if (widget.flagK) {
										modelMatrix.setAxisAngle(1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(widget.modelAngleX * -1472128793));
										modelMatrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-691135603 * widget.modelAngleY));
										modelMatrix.rotateAboutAxis(0.0F, 0.0F, 1.0F, AngleMath.angleToRadiansWrapped(-1676320941 * widget.modelAngleZ));
										modelMatrix.translate(widget.modelOffsetX * -275761377, widget.modelOffsetY * 181533413, 1233619917 * widget.modelOffsetZ);
									} else {
										// animFrame*4 is split along the rotationX angle into a y
										// part (tx) and a z part (ty), which are added to the
										// translation below.
										int tx = (460771659 * widget.modelZoom << 2) * AngleMath.sinTable[widget.modelAngleX * -1472128793 << 3] >> 14;
										int ty = AngleMath.cosTable[-1472128793 * widget.modelAngleX << 3] * (widget.modelZoom * 460771659 << 2) >> 14;
										modelMatrix.setAxisAngle(0.0F, 0.0F, 1.0F, AngleMath.angleToRadiansWrapped(-(-1676320941 * widget.modelAngleZ) << 3));
										modelMatrix.rotateAboutAxis(0.0F, 1.0F, 0.0F, AngleMath.angleToRadiansWrapped(-691135603 * widget.modelAngleY << 3));
										modelMatrix.translate(widget.translateX * -1668211695 << 2, yLift + ((1497640929 * widget.translateY << 2) + tx), ty + (1497640929 * widget.translateY << 2));
										modelMatrix.rotateAboutAxis(1.0F, 0.0F, 0.0F, AngleMath.angleToRadiansWrapped(-1472128793 * widget.modelAngleX << 3));
									}
									widget.addModelToScene3(LinkList.dataFile, modelInstance, modelMatrix, frameCounter, 2137469283);
									// Restoring the target, entering scene mode and resetting the
									// clip must come before the model is rendered.
									LinkList.dataFile.popState();
									LinkList.dataFile.setSceneRendering(true);
									LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
									if (debugOutlines)
										LinkList.dataFile.setClip(drawX, drawY, drawX + 1520272877 * widget.layoutWidth, drawY + widget.layoutHeight * 1524635299);
									if (widget.drawParamsSet)
										worldMap.getAnimator(-2114481617).drawSceneryLit(widget.lightX * -373300659 / 256.0F, widget.lightY * -1156514247 / 256.0F, widget.lightZ * -19192049 / 256.0F, 612810525 * widget.lightColour, 808885391 * widget.lightAngleX, widget.lightAngleY * 1401311299, widget.lightZoom * -1181879013, -539541441 * widget.lightDepth, (byte) -7);
									else
										worldMap.getAnimator(-59948319).drawTileShadow();
									modelInstance.draw(modelMatrix, null, 1);
									if (!widget.orthographic && widget.entityTracker != null)
										LinkList.dataFile.addEffects(widget.entityTracker.collectScene());
									if (debugOutlines)
										LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
									// Scene mode and depth testing are reset after each model.
									// Otherwise the next widget would draw with depth testing
									// turned off or with scene mode still on.
									LinkList.dataFile.setSceneRendering(false);
									LinkList.dataFile.resetState();
									LinkList.dataFile.setClip(leftX, topY, rightX, bottomY);
									if (widget.drawParamsSet)
										worldMap.getAnimator(-1780712179).drawTileShadow();
									if (widget.noDepthTest)
										LinkList.dataFile.setDepthTest(true);
								}
							} else if (widget.widgetType * -235397643 == 9) {
								int lx1;
								int ly1;
								int lx2;
								int ly2;
								// A flipped line runs from bottom-left to top-right instead of
								// top-left to bottom-right.
								if (widget.lineFlipped) {
									lx1 = drawX;
									ly1 = drawY + widget.layoutHeight * 1524635299;
									lx2 = drawX + widget.layoutWidth * 1520272877;
									ly2 = drawY;
								} else {
									lx1 = drawX;
									ly1 = drawY;
									lx2 = drawX + widget.layoutWidth * 1520272877;
									ly2 = drawY + widget.layoutHeight * 1524635299;
								}
								// A width of exactly 1 uses the thin-line call. Any other value
								// goes to drawThickLine.
								if (widget.lineWidth * -1190150189 == 1)
									LinkList.dataFile.drawLine(lx1, ly1, lx2, ly2, 0xFF000000 | 1599304125 * widget.colour, 0);
								else
									LinkList.dataFile.drawThickLine(lx1, ly1, lx2, ly2, 0xFF000000 | 1599304125 * widget.colour, -1190150189 * widget.lineWidth, 0);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Refreshes each entry listed in the first npcIndexCount elements of npcIndices. Keys not found in
	 * npcList are skipped.
	 */
	static final void updateTrackedEntities() {
		for (int index = 0; index < -640536251 * npcIndexCount; index++) {
			int npcKey = npcIndices[index];
			ObjectNode linkedNode = (ObjectNode) npcList.takeByKey(npcKey);
			if (linkedNode != null)
				updateActor((PlayerNpc) linkedNode.value, false);
		}
	}

    static final String formatQuantity(int amount) {
        String text = Integer.toString(amount);

        // insert a separator every three digits from the right
        for (int position = text.length() - 3; position > 0; position -= 3) {
            text = text.substring(0, position) + MarkupText.separator + text.substring(position);
        }

        // The lengths here count the inserted separators. With a one-character separator, 12345678
        // becomes "12,345,678" (10 characters), so this branch cuts off the last 8 characters and
        // shows "12" plus the mega unit, with the full text in brackets.
        if (text.length() > 9) {
            return " " + RenderConstants.colorTag(65408, -245540433) + text.substring(0, text.length() - 8)
                    + LocalizedText.MILLIONS_UNIT.get(TextUtil.language, 2111449908) + " (" + text + ")" + MarkupText.colorClose;
        } else {
            // Strings of 7 to 9 characters, such as "100,000" (100000), lose their last 4
            // characters and show "100" plus the kilo unit. Anything shorter is shown in full.
            // Each branch uses its own colour tag and closes it with colorClose.
            return text.length() > 6 ? " " + RenderConstants.colorTag(16777215, -635439401) + text.substring(0, text.length() - 4) + LocalizedText.THOUSANDS_UNIT.get(TextUtil.language, 1598301665) + " (" + text + ")" + MarkupText.colorClose : " " + RenderConstants.colorTag(16776960, 837304670) + text + MarkupText.colorClose;
        }
    }

    static final void clearCollisionFlags() {
        // The grid is indexed [x][y], and every cell is set to 0.
        int[][] flags = worldMap.getTileHeights((byte) -111);
        int width = worldMap.getWidthTiles((byte) -48);
        int height = worldMap.getHeightTiles(-982646744);

        for (int column = 0; column < width; ++column) {
            int[] row = flags[column];

            for (int cell = 0; cell < height; ++cell) {
                row[cell] = 0;
            }
        }

    }

    static ActorBase findObjectAt(int plane, int x, int y) {
        SceneTile tile = worldMap.getRenderer((byte) -1).tiles[plane][x][y];
        if (null == tile) {
            return null;
        } else {
            ActorBase best = null;
            int bestArea = -1;

            for (PooledNode node = tile.firstNode; node != null; node = node.next) {
                AreaEntity model = node.payload;
                if (model instanceof ActorBase) {
                    ActorBase actor = (ActorBase) model;
                    // The footprint is measured in units where one tile is 512 (hence >> 9). Size
                    // 1 gives a half-extent of 252, so an actor centred at 256 spans 4..508 and
                    // covers only tile 0. Size 2 gives 508, so an actor centred at 512 spans
                    // 4..1020 and covers tiles 0 and 1.
                    int halfSize = (actor.getFootprintSizeB((byte) 64) - 1) * 256 + 252;
                    Vector3 center = actor.getTransform().translation;
                    // The cast applies before the subtraction, and the subtraction before the
                    // shift. The arithmetic shift rounds negative coordinates down, not toward
                    // zero.
                    int minX = (int) center.x - halfSize >> 9;
                    int minY = (int) center.z - halfSize >> 9;
                    int maxX = (int) center.x + halfSize >> 9;
                    int maxY = halfSize + (int) center.z >> 9;
                    if (minX <= x && minY <= y && maxX >= x && maxY >= y) {
                        // This counts the tiles from (x, y) to the actor's far corner. The actor
                        // reaching furthest beyond the clicked tile wins, and on a tie the first
                        // one in the list is kept.
                        int area = (maxY + 1 - y) * (1 + maxX - x);
                        if (area > bestArea) {
                            bestArea = area;
                            best = actor;
                        }
                    }
                }
            }

            return best;
        }
    }

    @Override
    public final void init() {
        try {
            if (!isHostAllowed(-1595566302)) {
                return;
            }

            String suffix = "";
            CodeType[] types = CodeType.getValues();

            for (int index = 0; index < types.length; ++index) {
                CodeType type = types[index];
                String parameter = CameraState.applet.getParameter(type.parameter);
                if (parameter != null) {
                    // The parameter key is parsed as an integer. A non-numeric key or value throws
                    // NumberFormatException, which is wrapped by the catch below.
                    switch (Integer.parseInt(type.parameter)) {
                        case 1:
                            TextUtil.language = Language.forId(Integer.parseInt(parameter), 1912827308);
                            break;
                        case 2:
                            if (parameter.equalsIgnoreCase(MarkupText.trueString)) {
                                members = true;
                            } else {
                                members = false;
                            }
                            break;
                        // Keys 3, 15, 22 and 23 are accepted but have no effect, so they do not
                        // reach the warning in default.
                        case 3:
                        case 15:
                        case 22:
                        case 23:
                            break;
                        case 4:
                            chunkCount = Integer.parseInt(parameter) * -1037900971;
                            break;
                        case 5:
                            // This comparison is case-sensitive, unlike most boolean parameters
                            // here, which use equalsIgnoreCase.
                            if (parameter.equals(MarkupText.trueString)) {
                                autoLogin = true;
                            } else {
                                autoLogin = false;
                            }
                            break;
                        case 6:
                            baseUrl = parameter;
                            break;
                        case 7:
                            launcherVersion = parameter;
                            break;
                        case 8:
                            colorIndex = Integer.parseInt(parameter) * -529762517;
                            // An index outside the palette falls back to entry 0.
                            if (-1630892157 * colorIndex < 0 || -1630892157 * colorIndex >= colourPalette.length) {
                                colorIndex = 0;
                            }
                            break;
                        case 9:
                            suffix = parameter;
                            break;
                        case 10:
                            partnerId = parameter;
                            break;
                        case 11:
                            if (parameter != null) {
                                rsaKey = BufferTransform.decode(PlayerVarStore.urlDecode(parameter, 493469693), (byte) 76);
                                // A decoded rsaKey shorter than 16 bytes is discarded and left
                                // null.
                                if (rsaKey.length < 16) {
                                    rsaKey = null;
                                }
                            }
                            break;
                        case 12:
                            serverBuild = LocCustomisation.findById(Integer.parseInt(parameter), (byte) -30);
                            // Only four display modes are kept. Every other code is replaced by
                            // FALLBACK.
                            if (ServerBuild.intBeta != serverBuild && serverBuild != ServerBuild.rc && serverBuild != ServerBuild.wip && ServerBuild.live != serverBuild) {
                                serverBuild = ServerBuild.live;
                            }
                            break;
                        case 13:
                            // A fresh address is created every time, and only its port is set from
                            // this parameter.
                            SortedEntryList.fallbackTarget = new ConnectionEndpoint();
                            SortedEntryList.fallbackTarget.worldId = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 14:
                            RangeUtils.rangeMin = Integer.parseInt(parameter) * 845566257;
                            break;
                        case 16:
                            // Keys 16 and 29 share one lazily created address, so host and port
                            // may arrive in either order. Keys 28 and 34 work the same way for the
                            // proxy endpoint.
                            if (VectorPhysics2.socketConnection == null) {
                                VectorPhysics2.socketConnection = new ConnectionEndpoint();
                            }
                            VectorPhysics2.socketConnection.host = parameter;
                            break;
                        case 17:
                            DefinitionCache2.username = parameter;
                            break;
                        case 18:
                            if (parameter.equalsIgnoreCase(MarkupText.trueString)) {
                                flagLoginHost = true;
                            } else {
                                flagLoginHost = false;
                            }
                            break;
                        case 20:
                            referrer = parameter;
                            // A referrer longer than 100 characters is dropped entirely rather
                            // than shortened.
                            if (referrer.length() > 100) {
                                referrer = null;
                            }
                            break;
                        case 24:
                            cachedIndex = Integer.parseInt(parameter) * 821075645;
                            break;
                        case 25:
                            gameLanguage = parameter;
                            break;
                        case 26:
                            customParam = parameter;
                            break;
                        case 27:
                            if (parameter.equalsIgnoreCase(MarkupText.trueString)) {
                                busy = true;
                            } else {
                                busy = false;
                            }
                            break;
                        case 28:
                            if (null == SortedEntryList.defaultTarget) {
                                SortedEntryList.defaultTarget = new ConnectionEndpoint();
                            }
                            SortedEntryList.defaultTarget.worldId = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 29:
                            if (VectorPhysics2.socketConnection == null) {
                                VectorPhysics2.socketConnection = new ConnectionEndpoint();
                            }
                            VectorPhysics2.socketConnection.worldId = Integer.parseInt(parameter) * 1896193219;
                            break;
                        case 30:
                            currentProduct = Product.getById(Integer.parseInt(parameter));
                            if (Product.MAIN == currentProduct) {
                                WallObject.actionType = OptionType.OPTION_NONE;
                            } else {
                                WallObject.actionType = OptionType.OPTION_ALL;
                            }
                            break;
                        case 31:
                            // This parameter can only switch isHighRes on. A value other than true
                            // leaves it unchanged.
                            if (parameter.equalsIgnoreCase(MarkupText.trueString)) {
                                isHighRes = true;
                            }
                            break;
                        case 32:
                            ConditionPair.flagEnum = (FlagEnum) RectRegion.findById(FlagEnum.valuesArray((byte) -34), Integer.parseInt(parameter), (byte) 70);
                            // NONE is replaced by LOCAL. A mode that is not compatible with the
                            // default profile is forced to REMOTE.
                            if (ConditionPair.flagEnum == FlagEnum.VALUE_6) {
                                ConditionPair.flagEnum = FlagEnum.VALUE_0;
                            } else if (!ConditionPair.flagEnum.containsFlag(ScriptOps3.third, -1709626809) && ConditionPair.flagEnum != FlagEnum.VALUE_4) {
                                ConditionPair.flagEnum = FlagEnum.VALUE_4;
                            }
                            break;
                        case 33:
                            // This comparison is case-sensitive, like key 5.
                            if (parameter.equals(MarkupText.trueString)) {
                                autoSave = true;
                            } else {
                                autoSave = false;
                            }
                            break;
                        case 34:
                            if (SortedEntryList.defaultTarget == null) {
                                SortedEntryList.defaultTarget = new ConnectionEndpoint();
                            }
                            SortedEntryList.defaultTarget.host = parameter;
                            break;
                        case 35:
                            if (parameter.equalsIgnoreCase(MarkupText.trueString)) {
                                hasAdvertising = true;
                            } else {
                                hasAdvertising = false;
                            }
                            break;
                        case 36:
                            cachedSize = Integer.parseInt(parameter) * -1167595391;
                            break;
                        case 37:
                            sessionToken = parameter;
                            break;
                        case 38:
                            extraParameter = parameter;
                            break;
                        case 39:
                            if (parameter.equalsIgnoreCase(MarkupText.trueString)) {
                            }
                            break;
                        case 40:
                            affiliateId = Integer.parseInt(parameter) * -1669960207;
                            break;
                        case 41:
                            if (parameter.equalsIgnoreCase(MarkupText.trueString)) {
                                openInFrame = true;
                            } else {
                                openInFrame = false;
                            }
                            break;
                        case 42:
                            clientMode = Integer.parseInt(parameter) * 1707589373;
                            break;
                        default:
                            DefinitionCache2.reportError("", new RuntimeException(), -978169335);
                    }
                }
            }

            // partnerId is never left null after parameter parsing.
            if (partnerId == null) {
                partnerId = "";
            }

            // currentProduct is dereferenced here and at the launch call, so parameter 30 must have
            // set it.
            LabelBounds loader = new LabelBounds(942850345 * baseWidth, 1399684575 * baseHeight, areaX * -1414192793, -491815685 * areaY, currentProduct.displayName);
            HuffmanCodec.clientInstance = this;
            String title = serverBuild.name;
            int offset = 1695919201 * serverBuild.index + 32;
            // A non-empty suffix is appended to the mode label and sets the offset to 0. Otherwise
            // the offset is the mode id plus 32.
            if (!suffix.equals("")) {
                title = title + "_" + suffix;
                offset = 0;
            }

            configureApplet(loader, currentProduct.name, title, offset, LoginManager.getMaximumSlot(9547532), 798, 1, openInFrame, (byte) -72);
        } catch (RuntimeException exception) {
            throw GameThread.wrap(exception, new StringBuilder().append("client.init(").append(')').toString());
        }
    }

    // The loader interface lists init five more times, and the shell declares a second copy of
    // each hook (the pieces' init2, processFrameEarly/Late, updateFrame and shutdown()). Each copy
    // runs the one kept method.
    @Override
    public final void onGameStart() {
        init();
    }

    @Override
    public final void onGameStop() {
        init();
    }

    @Override
    public final void onGamePause() {
        init();
    }

    @Override
    public final void onGameResume() {
        init();
    }

    @Override
    public final void onGameTick() {
        init();
    }

    @Override
    final void setupShell() {
        initGameLoop(1986691922);
    }

    @Override
    final void startGame() {
        tickGame(-1894425930);
    }

    @Override
    final void onGameLoopEnd() {
        tickGame(-1894425930);
    }

    @Override
    final void onSceneReady() {
        drawFrame((byte) 42);
    }

    @Override
    final void teardownShell() {
        updateGameTick(770458535);
    }

    public static void clampWidgetScroll(ObjectDef[] widgets, int groupId, int x, int y, boolean force) {
        for (int index = 0; index < widgets.length; ++index) {
            ObjectDef widget = widgets[index];
            if (null != widget && -758478775 * widget.parentId == groupId) {
                resizeWidget(widget, x, y, force);
                WidgetSlotTask.layoutWidget(widget, x, y, 1444296290);
                // The maximum is checked before the minimum. When the content is smaller than the
                // view, the limit is negative, so scroll ends up at 0.
                if (widget.scrollX * 2033429787 > widget.scrollWidth * 1554622895 - 1520272877 * widget.layoutWidth) {
                    widget.scrollX = 1651385085 * widget.scrollWidth - 1950675351 * widget.layoutWidth;
                }

                if (widget.scrollX * 2033429787 < 0) {
                    widget.scrollX = 0;
                }

                if (171582871 * widget.scrollY > widget.scrollHeight * 1634154709 - 1524635299 * widget.layoutHeight) {
                    widget.scrollY = widget.scrollHeight * 1596004979 - widget.layoutHeight * -781078315;
                }

                if (171582871 * widget.scrollY < 0) {
                    widget.scrollY = 0;
                }

                // Only widgets whose layoutMode is 0 have their children laid out again after the
                // scroll changes.
                if (0 == -235397643 * widget.widgetType) {
                    drawWidgetTree(widgets, widget, force);
                }
            }
        }

    }

    // Reads the update block of every tracked NPC and applies each flagged change.
    static final void applyNpcUpdates() {
        PacketBuffer buffer = gameConnection.inBuffer;

        // Each NPC's update block is read in the order of entityIndices, and its fields follow
        // that same order. Blocks after a misread are read from the wrong offset.
        for (int index = 0; index < entityCount * -1187457363; ++index) {
            int entityIndex = entityIndices[index];
            PlayerNpc npc = (PlayerNpc) ((ObjectNode) npcList.takeByKey(entityIndex)).value;
            // The value is discarded, but its two bytes must still be consumed to stay aligned.
            buffer.readUnsignedShort(-1401423520);
            int flags = buffer.readUnsignedByte((byte) -111);
            // The flag word can run to four bytes. Bit 32 of the first byte means a second byte
            // follows, shifted by 8. Bit 16384 (0x40 of the second byte) brings in a third byte,
            // and bit 262144 (0x04 of the third) a fourth. For example, 0x20 followed by 0x40
            // gives 0x4020, so a third byte is read next.
            if ((flags & 32) != 0) {
                flags += buffer.readUnsignedByte((byte) -122) << 8;
            }

            if (0 != (flags & 16384)) {
                flags += buffer.readUnsignedByte((byte) -29) << 16;
            }

            if (0 != (flags & 262144)) {
                flags += buffer.readUnsignedByte((byte) -99) << 24;
            }

            // The blocks below must stay in this exact order, because each one consumes bytes from
            // the shared buffer. Moving or skipping one shifts every later read, including the
            // next NPC's.
            if (0 != (flags & 33554432)) {
                npc.tintHue = buffer.readByte((byte) 110);
                npc.tintSaturation = buffer.readByte((byte) 42);
                npc.tintLuminance = buffer.readByte(-555271953);
                npc.moveFlag = (byte) buffer.readUnsignedByteFlip(189129571);
                // Both values come as offsets from the current frame and are stored as frame
                // numbers.
                npc.lastAnimTimer = (frameCounter + buffer.readShortA2((byte) 1)) * -1415900447;
                npc.animSetId = (frameCounter + buffer.readUnsignedShortLE((byte) 1)) * -1696802061;
            }

            if (0 != (flags & 67108864)) {
                int slotId = buffer.readUnsignedShort(-956126529);
                int slotValue = buffer.readUnsignedMedium(436331746);
                // 0xFFFF is the "no slot" marker and maps to -1.
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                // The settings byte packs three fields. Bits 0-2 hold the mode, bits 3-6 the layer
                // (15 means none, -1), and bit 7 the enabled flag. For example, 171 (1_0101_011)
                // gives mode 3, layer 5, enabled.
                int settings = buffer.readUnsignedByteFlip(1357183440);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                // The sixth argument picks the slot group. The five blocks that read a settings
                // byte pass 4, 0, 1, 3 and 2.
                npc.updateSlotSimple(slotId, slotValue, mode, layer, enabled == 1, 4, (byte) 84);
            }

            if ((flags & 64) != 0) {
                int slotId = buffer.readShortA2((byte) 1);
                int slotValue = buffer.readIntMixedD(2085194337);
                if (slotId == '\uffff') {
                    slotId = -1;
                }

                int settings = buffer.readUnsignedByte((byte) -27);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                npc.updateSlotSimple(slotId, slotValue, mode, layer, enabled == 1, 0, (byte) 42);
            }

            if ((flags & 16) != 0) {
                int[] blendValues = new int[4];

                for (int i = 0; i < 4; ++i) {
                    blendValues[i] = buffer.readInt(574688213);
                }
                setAnimation(npc, blendValues, buffer.readUnsignedByteSub((byte) -74), true);
            }

            if ((flags & 8388608) != 0) {
                buffer.position += 833700534;
                // The count is one byte masked to 0..255. Zero entries leaves variableStore as
                // it was.
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

                for (int i = 0; i < count; ++i) {
                    int typeId = buffer.readUnsignedByteNeg((byte) 115);
                    CameraRefresher type = (CameraRefresher) RectRegion.findById(CameraRefresher.getValuesFor(2145940597), typeId, (byte) 43);
                    SlotKey entry = AnimationFrameSet.decoder.readTypedValue(buffer, type, 16711680);
                    npc.variableStore.putObject(1338230141 * entry.slot, entry.key, -1652060178);
                }
            }

            if (0 != (flags & 1048576)) {
                int modelCount = npc.definition.altModelIds.length;
                int recolorCount = 0;
                if (null != npc.definition.recolorFrom) {
                    recolorCount = npc.definition.recolorFrom.length;
                }

                int retextureCount = 0;
                if (npc.definition.retextureFrom != null) {
                    retextureCount = npc.definition.retextureFrom.length;
                }

                int mask = buffer.readUnsignedByteFlip(-432836913);
                // When bit 0 of the mask is set, no further bytes belong to this block. Otherwise
                // bits 2, 4 and 8 each say whether models, recolors or retextures follow.
                if (1 != (mask & 1)) {
                    buffer.position += 833700534;
                    int[] models = null;
                    if ((mask & 2) == 2) {
                        // Array lengths come from the NPC's current definition, not from the
                        // stream. Sender and receiver must agree on that definition.
                        models = new int[modelCount];

                        for (int i = 0; i < modelCount; ++i) {
                            models[i] = buffer.readInt(-1569777438);
                        }
                    }

                    short[] recolors = null;
                    if (4 == (mask & 4)) {
                        recolors = new short[recolorCount];

                        for (int i = 0; i < recolorCount; ++i) {
                            recolors[i] = (short) buffer.readShortA2((byte) 1);
                        }
                    }

                    short[] retextures = null;
                    if (8 == (mask & 8)) {
                        retextures = new short[retextureCount];

                        for (int i = 0; i < retextureCount; ++i) {
                            retextures[i] = (short) buffer.readShortA2((byte) 1);
                        }
                    }

                    long hash = (PlayerNpc.HASH_B += 793893805) * -1019199451 - 1;
                    new SceneModelData(hash, models, null, (int[][]) null, (int[][]) null, recolors, retextures);
                }
            }

            if (0 != (flags & 4)) {
                int addCount = buffer.readUnsignedByteNeg((byte) 119);
                if (addCount > 0) {
                    for (int i = 0; i < addCount; ++i) {
                        int extraA = -1;
                        int reserved = -1;
                        int extraB = -1;
                        int typeId = buffer.readSmartUnsignedC(157031829);
                        int value;
                        // 32767 is an escape. The real type id follows, then value, extraA and
                        // extraB as four special shorts. 32766 means there is no type (-1), and
                        // the value is a single unsigned byte.
                        if (32767 == typeId) {
                            typeId = buffer.readSmartUnsignedC(-677747646);
                            value = buffer.readSmartUnsignedC(1729679260);
                            extraA = buffer.readSmartUnsignedC(1677557830);
                            extraB = buffer.readSmartUnsignedC(1504974320);
                        } else if (32766 == typeId) {
                            typeId = -1;
                            value = buffer.readUnsignedByte((byte) -40);
                        } else {
                            value = buffer.readSmartUnsignedC(1931004233);
                        }

                        // Every entry ends with a delay, whichever form it took.
                        int delay = buffer.readSmartUnsignedC(-2122099287);
                        npc.insertSlotEntry(typeId, value, extraA, extraB, frameCounter, delay, (byte) 81);
                    }
                }

                int updateCount = buffer.readUnsignedByte((byte) -37);
                if (updateCount > 0) {
                    for (int i = 0; i < updateCount; ++i) {
                        int slotId = buffer.readSmartUnsignedC(2118810778);
                        int delay = buffer.readSmartUnsignedC(1747393929);
                        // A delay of 32767 means remove this spot animation, and no further fields
                        // follow. Any other delay reads height and a start value. An end value is
                        // read only when the delay is positive; otherwise it equals the start.
                        if (delay != 32767) {
                            int height = buffer.readSmartUnsignedC(1823475917);
                            int startValue = buffer.readUnsignedByte((byte) -113);
                            int endValue;
                            if (delay > 0) {
                                endValue = buffer.readUnsignedByteNeg((byte) 38);
                            } else {
                                endValue = startValue;
                            }

                            npc.queueSpotAnim(slotId, frameCounter, delay, height, startValue, endValue, (short) 20727);
                        } else {
                            npc.removeSpotAnim(slotId, 1909328218);
                        }
                    }
                }
            }

            if (0 != (flags & 65536)) {
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

                for (int i = 0; i < count; ++i) {
                    int slot = buffer.readUnsignedByteNeg((byte) 73);
                    int type = buffer.readUnsignedByte((byte) 12);
                    int value = buffer.readIntMixedE(1389712702);
                    npc.setSlot(slot, type, value, -535814767);
                }
            }

            if (0 != (flags & 128)) {
                npc.interactTargetIndex = buffer.readShortA2((byte) 1) * 712942059;
                if (npc.interactTargetIndex * 441155267 == '\uffff') {
                    npc.interactTargetIndex = -712942059;
                }
            }

            if (0 != (flags & 2097152)) {
                // This block replaces the whole set, whereas the 8388608 block only adds entries.
                // If both are present, the one handled later wins for shared keys.
                npc.variableStore.clear(1883971465);
                buffer.position += 833700534;
                int count = buffer.data[(buffer.position += 416850267) * -1122588973 - 1] & 255;

                for (int i = 0; i < count; ++i) {
                    int typeId = buffer.readUnsignedByte((byte) -21);
                    CameraRefresher type = (CameraRefresher) RectRegion.findById(CameraRefresher.getValuesFor(524823854), typeId, (byte) -34);
                    SlotKey entry = AnimationFrameSet.decoder.readTypedValue(buffer, type, 16711680);
                    npc.variableStore.putObject(1338230141 * entry.slot, entry.key, -1652060178);
                }
            }

            if (0 != (flags & 131072)) {
                int presentMask = buffer.readUnsignedByte((byte) -25);
                int[] layoutIds = new int[8];
                short[] layoutValues = new short[8];

                for (int i = 0; i < 8; ++i) {
                    // Bit i of presentMask says whether slot i of the eight is sent. Slots that
                    // are not sent get -1 in both arrays.
                    if ((presentMask & 1 << i) != 0) {
                        layoutIds[i] = buffer.readInt(752176981);
                        layoutValues[i] = (short) buffer.readShortSigned(146759481);
                    } else {
                        layoutIds[i] = -1;
                        layoutValues[i] = -1;
                    }
                }

                npc.overlay = new SlotTable(layoutIds, layoutValues);
            }

            if ((flags & 4194304) != 0) {
                npc.combatLevel = buffer.readShortA2((byte) 1) * -1179611287;
                if ('\uffff' == -1018892071 * npc.combatLevel) {
                    npc.combatLevel = npc.definition.combatLevel * 1643193051;
                }
            }

            if (0 != (flags & 32768)) {
                int count = buffer.readUnsignedByteFlip(46592941);
                int[] itemIds = new int[count];
                int[] amounts = new int[count];
                int[] extras = new int[count];

                for (int i = 0; i < count; ++i) {
                    itemIds[i] = buffer.readInt(-615891406);
                    amounts[i] = buffer.readUnsignedByte((byte) -56);
                    extras[i] = buffer.readUnsignedShortLE((byte) 1);
                }

                ConnectionPacketQueue.applyEffects(npc, itemIds, amounts, extras, (byte) 0);
            }

            if (0 != (flags & 8192)) {
                int slotId = buffer.readShortA2((byte) 1);
                int slotValue = buffer.readIntMixedD(1549364424);
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                int settings = buffer.readUnsignedByteNeg((byte) 75);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                npc.updateSlotSimple(slotId, slotValue, mode, layer, enabled == 1, 1, (byte) 62);
            }

            if ((flags & 524288) != 0) {
                npc.displayName = buffer.readStringBytes(-217825197);
                // An empty name, or one equal to the default, is stored as the definition's
                // default name itself.
                if ("".equals(npc.displayName) || npc.displayName.equals(npc.definition.name)) {
                    npc.displayName = npc.definition.name;
                }
            }

            if ((flags & 1024) != 0) {
                int colorCount = npc.definition.modelIds.length;
                int recolorCount = 0;
                if (null != npc.definition.recolorFrom) {
                    recolorCount = npc.definition.recolorFrom.length;
                }

                int retextureCount = 0;
                if (npc.definition.retextureFrom != null) {
                    retextureCount = npc.definition.retextureFrom.length;
                }

                int mask = buffer.readUnsignedByteFlip(925373024);
                if (1 == (mask & 1)) {
                    // Bit 0 clears the override and reads nothing more.
                    npc.modelFlags = null;
                } else {
                    buffer.position += 833700534;
                    int[] models = null;
                    float[] scales = null;
                    int[][] offsetsA = (int[][]) null;
                    int[][] offsetsB = (int[][]) null;
                    if ((mask & 2) == 2) {
                        models = new int[colorCount];
                        // Scales and both offset triples exist only when bits 2 and 16 are both
                        // set. They are read only for entries whose model is not -1, so those
                        // entries take bytes and the others do not.
                        if (16 == (mask & 16)) {
                            scales = new float[colorCount];
                            offsetsA = new int[colorCount][3];
                            offsetsB = new int[colorCount][3];
                        }

                        for (int i = 0; i < colorCount; ++i) {
                            models[i] = buffer.readInt(-925110107);
                            if ((mask & 16) == 16 && models[i] != -1) {
                                scales[i] = buffer.readFloat((short) -10971);

                                for (int axis = 0; axis < 3; ++axis) {
                                    offsetsA[i][axis] = buffer.readShortSignedE(-398189042);
                                }

                                for (int axis = 0; axis < 3; ++axis) {
                                    offsetsB[i][axis] = buffer.readShortSignedA(-254533167);
                                }
                            }
                        }
                    }

                    short[] recolors = null;
                    if ((mask & 4) == 4) {
                        recolors = new short[recolorCount];

                        for (int i = 0; i < recolorCount; ++i) {
                            recolors[i] = (short) buffer.readUnsignedShortLE((byte) 1);
                        }
                    }

                    short[] retextures = null;
                    if (8 == (mask & 8)) {
                        retextures = new short[retextureCount];

                        for (int i = 0; i < retextureCount; ++i) {
                            retextures[i] = (short) buffer.readShortSubA(-407203243);
                        }
                    }

                    long hash = (PlayerNpc.HASH_A -= 1510687581) * 900060939 - 1;
                    npc.modelFlags = new SceneModelData(hash, models, scales, offsetsA, offsetsB, recolors, retextures);
                }
            }

            if ((flags & 2048) != 0) {
                npc.forceMoveStartX = buffer.readByteSub128(-252082651) * 1835919165;
                npc.forceMoveStartY = buffer.readByteSub128B((short) -11433) * 1602302103;
                npc.forceMoveEndX = buffer.readByteSub128(-252082651) * 451914809;
                npc.forceMoveEndY = buffer.readByte((byte) 31) * -1111583507;
                npc.startCycle = (buffer.readUnsignedShort(-1026964299) + frameCounter) * 980825455;
                npc.endCycle = (buffer.readShortA2((byte) 1) + frameCounter) * -1963941257;
                npc.forceMoveDirection = buffer.readUnsignedShort(-1248680721) * 1138142599;
                // The first three values arrive relative to element 0 of pathTileX or
                // pathTileZ, and this turns them into absolute values. The two frame fields are
                // made absolute by adding frameCounter when read.
                npc.forceMoveStartX += 1835919165 * npc.pathTileX[0];
                npc.forceMoveStartY += 1602302103 * npc.pathTileZ[0];
                npc.forceMoveEndX += npc.pathTileX[0] * 451914809;
                npc.forceMoveEndY += -1111583507 * npc.pathTileZ[0];
                npc.pathLength = -1172375253;
                npc.animStartPathLength = 0;
            }

            if ((flags & 512) != 0) {
                int count = buffer.readUnsignedByteNeg((byte) 118);
                int[] partIds = new int[count];
                int[] partValues = new int[count];

                for (int i = 0; i < count; ++i) {
                    int partId = buffer.readShortA2((byte) 1);
                    // When the top two bits are set (0xC000), the id is 32 bits wide. The next
                    // unsigned short is its low half. For example, 0xC001 followed by 0x0002 gives
                    // 0xC0010002.
                    if ((partId & '\uc000') == '\uc000') {
                        partIds[i] = partId << 16 | buffer.readUnsignedShort(-1170695216);
                    } else {
                        partIds[i] = partId;
                    }

                    partValues[i] = buffer.readShortSubA(-407203243);
                }

                npc.setPartOverrides(partIds, partValues, -1022159091);
            }

            if (0 != (flags & 8)) {
                npc.sayAt(buffer.readStringBytes(-217825197), 0, 0, 1911281033);
            }

            if ((flags & 134217728) != 0) {
                int slotId = buffer.readUnsignedShortLE((byte) 1);
                int slotValue = buffer.readIntMixedD(327951192);
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                int settings = buffer.readUnsignedByte((byte) -122);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabledBit = settings >> 7 & 1;
                int enabled = 1 == enabledBit ? 1 : -1;
                npc.updateSlotSimple(slotId, slotValue, mode, layer, enabled == 1, 3, (byte) 24);
            }

            if (0 != (flags & 256)) {
                npc.animationSetOverride = buffer.readUnsignedShort(-1633884619) * 1252338945;
                if (npc.animationSetOverride * -901524735 == '\uffff') {
                    npc.animationSetOverride = -1252338945;
                }
            }

            if ((flags & 16777216) != 0) {
                int slotId = buffer.readUnsignedShort(-990033024);
                int slotValue = buffer.readUnsignedMedium(661543883);
                if ('\uffff' == slotId) {
                    slotId = -1;
                }

                int settings = buffer.readUnsignedByte((byte) -65);
                int mode = settings & 7;
                int rawLayer = settings >> 3 & 15;
                int layer = 15 == rawLayer ? -1 : rawLayer;
                int enabled = 1 == (settings >> 7 & 1) ? 1 : -1;
                npc.updateSlotSimple(slotId, slotValue, mode, layer, enabled == 1, 2, (byte) 119);
            }

            if ((flags & 2) != 0) {
                if (npc.definition.hasCollision((short) 237)) {
                    ClientResetTask.unlinkMatching(npc, 2083222625);
                }

                // The two flag tests tell applyDefinition whether this same update carried its own
                // name (524288) and head icon (4194304). Those blocks were already handled above.
                npc.applyDefinitionD(AnimationLoader.npcTypes.get(buffer.readInt(-1012985883), (byte) -26), 0 == (flags & 524288), (flags & 4194304) == 0, true, -2026337313);
                npc.setFootprint(-1021167853 * npc.definition.size, 1158641725);
                // The walk speed is derived from the definition just applied, so it must follow
                // applyDefinition.
                npc.yawTurnSpeed = (npc.definition.rotationSpeed * -358323841 << 3) * 1162514241;
                if (npc.definition.hasCollision((short) 237)) {
                    DefinitionCache.spawnEffect(npc.level, npc.pathTileX[0], npc.pathTileZ[0], 0, null, npc, null, 1573380749);
                }
            }

            if ((flags & 1) != 0) {
                npc.faceTargetX = buffer.readUnsignedShort(-1399217152) * 962613141;
                npc.faceTargetZ = buffer.readShortSubA(-407203243) * -224755049;
            }
        }
    }

    /**
     * Places a widget inside maxW by maxH using its per-axis mode. Mode 0 is absolute, 1 is
     * measured back from the far edge, 2 is a fraction in 1/16384 units, and 4 is derived from the
     * other axis. Other modes leave that axis unchanged.
     */
    static void resizeWidget(ObjectDef widget, int maxW, int maxH, boolean notifyChange) {
        int oldX = widget.layoutWidth * 1520272877;
        int oldY = widget.layoutHeight * 1524635299;
        if (0 == widget.widthMode) {
            widget.layoutWidth = 1908648097 * widget.baseWidth;
        } else if (1 == widget.widthMode) {
            widget.layoutWidth = -915562523 * (maxW - -42221043 * widget.baseWidth);
        } else if (widget.widthMode == 2) {
            // Fraction mode example: a target of 8192 inside maxW 800 gives 800*8192>>14 = 400.
            widget.layoutWidth = (maxW * (widget.baseWidth * -42221043) >> 14) * -915562523;
        }

        if (0 == widget.heightMode) {
            widget.layoutHeight = widget.baseHeight * -1189792523;
        } else if (1 == widget.heightMode) {
            widget.layoutHeight = -248492789 * (maxH - widget.baseHeight * 594396671);
        } else if (widget.heightMode == 2) {
            widget.layoutHeight = (widget.baseHeight * 594396671 * maxH >> 14) * -248492789;
        }

        // Mode 4 scales the other axis by the parent's aspect ratio. This needs a non-zero parentH
        // (for X) or parentW (for Y), or the integer division throws. X runs first, so a mode 4 Y
        // uses the already-final X.
        if (widget.widthMode == 4) {
            widget.layoutWidth = -915562523 * (widget.aspectWidth * 2031935007 * (1524635299 * widget.layoutHeight) / (widget.aspectHeight * 1358258929));
        }

        if (widget.heightMode == 4) {
            widget.layoutHeight = 1520272877 * widget.layoutWidth * (widget.aspectHeight * 1358258929) / (2031935007 * widget.aspectWidth) * -248492789;
        }

        // When clamping applies, a widget with both coordinates under 5 has both reset. Otherwise
        // only a coordinate at or below 0 is reset.
        if (clampEnabled && (lookupObjectDef(widget).flagBits * 808248393 != 0 || 0 == -235397643 * widget.widgetType)) {
            if (1524635299 * widget.layoutHeight < 5 && widget.layoutWidth * 1520272877 < 5) {
                widget.layoutHeight = -1242463945;
                widget.layoutWidth = -282845319;
            } else {
                if (1524635299 * widget.layoutHeight <= 0) {
                    widget.layoutHeight = -1242463945;
                }

                if (1520272877 * widget.layoutWidth <= 0) {
                    widget.layoutWidth = -282845319;
                }
            }
        }

        if (ObjectDef.gameViewContentType * 539830207 == widget.contentType * 783951161) {
            gameViewWidget = widget;
        }

        // Handlers are queued only when the decoded position actually changed. The old values were
        // captured before any mode ran.
        if (notifyChange && widget.resizeHandler != null && (oldX != widget.layoutWidth * 1520272877 || oldY != widget.layoutHeight * 1524635299)) {
            ComponentSlot slot = new ComponentSlot();
            slot.owner = widget;
            slot.slots = widget.resizeHandler;
            eventQueue.linkLast(slot, -2064309318);
        }

    }

    /**
     * Draws stacked lines 15 pixels apart starting 15 below originY, only while showDebugOverlay
     * is set. The x position follows the widget's decoded posX.
     */
    static void drawDebugOverlay2(int originX, int originY, ObjectDef widget) {
        int x = originX + widget.layoutWidth * 1520272877;
        int y = 15 + originY;
        if (showDebugOverlay) {
            // Text is yellow, and turns red when fps falls below 20.
            int fpsColor = -256;
            if (-1303242431 * framesPerSecond < 20) {
                fpsColor = -65536;
            }

            MinimapHints.p12Font.drawRightAlignedColoured("Fps:" + -1303242431 * framesPerSecond + " (" + frameDuration * -1242009319 + " ms)", x, y, fpsColor, -1, (byte) 61);
            y += 15;
            Runtime runtime = Runtime.getRuntime();
            long totalKb = runtime.totalMemory() / 1024L;
            long usedKb = totalKb - runtime.freeMemory() / 1024L;
            int memColor = -256;
            // 262144 KB is 256 MB. Used memory is total minus free, in whole kilobytes.
            if (usedKb > 262144L) {
                memColor = -65536;
            }

            MinimapHints.p12Font.drawRightAlignedColoured("Mem:" + usedKb + "/" + totalKb + "k", x, y, memColor, -1, (byte) 65);
            y += 15;

            long elapsed = gameConnection.worker.getPingValueC(978087025);
            String s = "N/A";
            // -1 means no ping measurement, shown as N/A. Above 500 ms the value is wrapped in
            // red, and the tag after it switches back to yellow.
            if (-1L != elapsed) {
                s = elapsed + "ms";
                if (elapsed > 500L) {
                    s = RenderConstants.colorTag(16711680, 1507136381) + s + RenderConstants.colorTag(16776960, 281751713);
                }
            }
            MinimapHints.p12Font.drawRightAlignedColoured(new StringBuilder().append("Game: In:").append(gameConnection.lastBytesThisTick * 1024765681).append("B/s").append(" ").append("Out:").append(442555181 * gameConnection.bytesPerSecond).append("B/s").append(" ").append("Ping:").append(s).toString(), x, y, -256, -1, (byte) -121);

            y += 15;

            long lobbyPingTime = connection.worker.getPingValueC(-687255843);
            String lobbyPing = "N/A";
            if (-1L != lobbyPingTime) {
                lobbyPing = lobbyPingTime + "ms";
                if (lobbyPingTime > 500L) {
                    lobbyPing = RenderConstants.colorTag(16711680, 210414702) + lobbyPing + RenderConstants.colorTag(16776960, -1213972803);
                }
            }
            MinimapHints.p12Font.drawRightAlignedColoured(new StringBuilder().append("Lobby: In:").append(1024765681 * connection.lastBytesThisTick).append("B/s").append(" ").append("Out:").append(connection.bytesPerSecond * 442555181).append("B/s").append(" ").append("Ping:").append(lobbyPing).toString(), x, y, -256, -1, (byte) -84);

            y += 15;
            int offheapKb = LinkList.dataFile.getMemoryUsage() / 1024;
            // Shown in red above 65536 KB (64 MB).
            MinimapHints.p12Font.drawRightAlignedColoured("Offheap:" + offheapKb + "k", x, y, offheapKb > 65536 ? -65536 : -256, -1, (byte) 2);
            y += 15;
            int totalHits = 0;
            int totalMisses = 0;
            int totalEvictions = 0;

            for (int i = 0; i < ArchiveSlots.archives.length; ++i) {
                // Only caches that exist and report ready are counted.
                if (ArchiveSlots.archives[i] != null && ArchiveSlots.archives[i].isReady(1019256007)) {
                    totalHits += ArchiveSlots.archives[i].getIndexSize(-1324374212);
                    totalMisses += ArchiveSlots.archives[i].getDirtyCount((byte) 1);
                    totalEvictions += ArchiveSlots.archives[i].getPrefetchPosition(121767907);
                }
            }

            int evictionPercent = 0;
            // With zero hits, both figures stay 0 instead of dividing by zero. Both are taken
            // relative to hits, not to total lookups.
            if (0 != totalHits) {
                evictionPercent = 100 * totalEvictions / totalHits;
            }

            int missRatio = 0;
            if (0 != totalHits) {
                // The miss ratio is kept in hundredths of a percent to match the 2 passed to
                // format. For example, 25 misses over 1000 hits gives 250.
                missRatio = 10000 * totalMisses / totalHits;
            }

            String cacheLine = "Cache:" + ScriptArgs.format(missRatio, 2, true, TextUtil.language, 607613754) + "%" + " (" + evictionPercent + "%)";
            MinimapHints.p12Font.drawRightAlignedColoured(cacheLine, x, y, -256, -1, (byte) 16);
            y += 12;
        }

    }

    // Positions the widget inside its parent according to its alignment modes, clamping it to the parent when enabled.
    static void layoutWidget2(ObjectDef widget, int parentWidth, int parentHeight) {
        if (widget.xPositionMode == 0) {
            widget.x = widget.baseX * -1770611863;
        } else if (widget.xPositionMode == 1) {
            // Mode 1 centres the widget in the parent, then shifts it by the offset.
            widget.x = (widget.baseX * 1191537369 + (parentWidth - 1520272877 * widget.layoutWidth) / 2) * 1706998545;
        } else if (widget.xPositionMode == 2) {
            // Mode 2 aligns to the right edge, with the offset measured inward from it.
            widget.x = (parentWidth - 1520272877 * widget.layoutWidth - widget.baseX * 1191537369) * 1706998545;
        } else if (3 == widget.xPositionMode) {
            // Mode 3 treats the scaled offset as a fraction of the parent width in 1/16384 units,
            // so an offset of 8192 in a parent 500 wide gives 500 * 8192 >> 14 = 250.
            widget.x = (parentWidth * (widget.baseX * 1191537369) >> 14) * 1706998545;
        } else if (4 == widget.xPositionMode) {
            widget.x = ((widget.baseX * 1191537369 * parentWidth >> 14) + (parentWidth - 1520272877 * widget.layoutWidth) / 2) * 1706998545;
        } else {
            // Modes above 4 also land here and are right-aligned with a proportional inset.
            widget.x = (parentWidth - 1520272877 * widget.layoutWidth - (parentWidth * (widget.baseX * 1191537369) >> 14)) * 1706998545;
        }

        if (0 == widget.yPositionMode) {
            widget.y = widget.baseY * 657442481;
        } else if (widget.yPositionMode == 1) {
            widget.y = (widget.baseY * 1782109831 + (parentHeight - 1524635299 * widget.layoutHeight) / 2) * 1886392071;
        } else if (widget.yPositionMode == 2) {
            widget.y = (parentHeight - 1524635299 * widget.layoutHeight - widget.baseY * 1782109831) * 1886392071;
        } else if (3 == widget.yPositionMode) {
            widget.y = (widget.baseY * 1782109831 * parentHeight >> 14) * 1886392071;
        } else if (4 == widget.yPositionMode) {
            widget.y = ((parentHeight - widget.layoutHeight * 1524635299) / 2 + (parentHeight * (widget.baseY * 1782109831) >> 14)) * 1886392071;
        } else {
            widget.y = (parentHeight - widget.layoutHeight * 1524635299 - (parentHeight * (widget.baseY * 1782109831) >> 14)) * 1886392071;
        }

        // Clamping applies only when enabled, and then only if the looked-up packed value is
        // nonzero or contentType is zero.
        if (clampEnabled && (lookupObjectDef(widget).flagBits * 808248393 != 0 || 0 == widget.widgetType * -235397643)) {
            // Only one edge is corrected per axis, so a widget wider than its parent ends at 0 if
            // it started left of it, otherwise flush with the parent's right edge.
            if (widget.x * -511601167 < 0) {
                widget.x = 0;
            } else if (-511601167 * widget.x + 1520272877 * widget.layoutWidth > parentWidth) {
                widget.x = (parentWidth - 1520272877 * widget.layoutWidth) * 1706998545;
            }

            if (2059284151 * widget.y < 0) {
                widget.y = 0;
            } else if (widget.layoutHeight * 1524635299 + 2059284151 * widget.y > parentHeight) {
                widget.y = (parentHeight - widget.layoutHeight * 1524635299) * 1886392071;
            }
        }

    }

    static final void updateView() {
        // -1 means there is nothing to present.
        if(rootInterfaceId * 560603547 == -1)return;
        int mouseX = ClientStateSync.sessionHandle.getState((byte) -49);
        int mouseY = ClientStateSync.sessionHandle.getCode(960417395);
        // A queued drag event's drop point takes the place of the pointer position.
        PointerEvent dragEvent = (PointerEvent) dragQueue.getPrevious(-739597389);
        if (null != dragEvent) {
            mouseX = dragEvent.getXAt(-934034603);
            mouseY = dragEvent.getYAt(-1301858371);
        }
        if(dragSourceWidget!= null && AbstractRegionObject.objectDef == dragAreaWidget){
            dragAreaSet = true;
            dragAreaX = 0;
            dragAreaY = 0;
            dragAreaWidth = -1430771015 * canvasPreferredWidth;
            dragAreaHeight = 1625133623 * canvasHeight;
        }
        openWidget(null, rootInterfaceId * 560603547, 0, 0, 390643331 * canvasPreferredWidth, canvasHeight * 1311449751, 0, 0, mouseX, mouseY);
        if (null != CameraOffsetHolder.activeRegion) {
            ColorProgressOverlay.updateViewport(mouseX, mouseY, (short) -17946);
        }
    }

    static void setPaused(boolean paused){

        client.paused= paused;
    }

	/**
	 * Walks the widgets of one parent group: hit-tests them against the mouse, queues their
	 * script events and recurses into the child groups.
	 */
	public static final void drawWidgetTree(FrameSet context, ObjectDef[] widgets, int parentId, int clipLeft, int clipTop, int clipRight, int clipBottom, int baseX, int baseY, int mouseX, int mouseY) {
	    for (int index = 0; index < widgets.length; index++) {
	        ObjectDef widget = widgets[index];
	        // Only non-null widgets whose group matches parentId are handled; every other entry is
	        // skipped, so one array can hold several groups.
	        if (null != widget && widget.parentId * -758478775 == parentId) {
	            int x = -511601167 * widget.x + baseX;
	            int y = baseY + widget.y * 2059284151;
	            int left;
	            int top;
	            int right;
	            int bottom;
	            // Type 2 widgets take the parent's clip unchanged and are not narrowed to their
	            // own bounds.
	            if (2 == widget.widgetType * -235397643) {
	                left = clipLeft;
	                top = clipTop;
	                right = clipRight;
	                bottom = clipBottom;
	            } else {
	                // Otherwise the clip is the overlap of the widget's rectangle and the parent
	                // clip. A widget at x = 10 with width 50 has right edge 60; a parent clipRight
	                // of 40 cuts that to 40. If the widget lies outside the parent, left ends up
	                // not less than right, and the clip is empty.
	                int widgetRight = widget.layoutWidth * 1520272877 + x;
	                int widgetBottom = y + widget.layoutHeight * 1524635299;
	                // Type 9 rectangles grow by one pixel on the right and bottom, so a widget of
	                // width w spans w + 1 columns.
	                if (-235397643 * widget.widgetType == 9) {
	                    widgetRight++;
	                    widgetBottom++;
	                }
	                left = x > clipLeft ? x : clipLeft;
	                top = y > clipTop ? y : clipTop;
	                right = widgetRight < clipRight ? widgetRight : clipRight;
	                bottom = widgetBottom < clipBottom ? widgetBottom : clipBottom;
	            }
	            // This is the passive path: any non-container widget that is not interactive, has
	            // packed value 0, is not being dragged and has none of the spell, place, use or
	            // equip op types. It is only refreshed, and only when its clip is non-empty. It
	            // gets no hit test, no events and no recursion. Type 0 widgets never take this
	            // path.
	            if (widget.widgetType * -235397643 != 0 && !widget.hasEventHandlers && lookupObjectDef(widget).flagBits * 808248393 == 0 && widget != dragAreaWidget
	                    && -1213515061 * ObjectDef.minimapContentType != 783951161 * widget.contentType && ObjectDef.hoverTextContentType * -366477297 != 783951161 * widget.contentType
	                    && 783951161 * widget.contentType != ObjectDef.gameViewContentType * 539830207 && -120333803 * ObjectDef.secondaryGameViewContentType != widget.contentType * 783951161) {
	                if (left < right && top < bottom) {
	                    TintTable.refreshWidget(widget, -65534);
	                }
	            } else if (!isModelVisible(widget)) {
	                // The selected widget's position is stored as the drag origin when it is
	                // hoverable, even if it is later clipped out.
	                if (dragSourceWidget == widget && UiState.isHoverable(dragSourceWidget, (byte) -48)) {
	                    dragOriginValid = true;
	                    dragOriginX = 1165711027 * x;
	                    dragOriginY = y * 49512201;
	                }
	                // Dynamic widgets are processed even when their clip is empty, so their key
	                // ops still run while they are fully clipped.
	                if (widget.hasOpKeys || left < right && top < bottom) {
	                    // Pressing inside a pressable widget removes every queued visible event
	                    // and clears its owner's hover flag. The selection is reset only when
	                    // dragDelay is 0.
	                    if (widget.blocksClickThrough && mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                        for (ComponentSlot event = (ComponentSlot) eventQueue.getPrevious(-739597389); null != event; event = (ComponentSlot) eventQueue.advanceCursorPrev(537657867)) {
	                            if (event.visible) {
	                                event.unlink((byte) -3);
	                                event.owner.hoverActive = false;
	                            }
	                        }
	                        if (client.dragTicks * 2050477625 == 0) {
	                            dragSourceWidget = null;
	                            dragAreaWidget = null;
	                        }
	                        cameraMoveState = 0;
	                        Display.overlayVisible = false;
	                        mapClickPending = false;
	                        if (!inputLocked) {
	                            MenuController.closeMenu(-1699784864);
	                        }
	                    }
	                    // The pixel-accurate hit test is used only for plain draggable type 5
	                    // sprites: slot 0, no target, model or animation, not locked and not
	                    // scrolled.
	                    boolean useSpriteMask = widget.usePixelHitTest && 5 == widget.widgetType * -235397643 && 0 == -2131908779 * widget.transparency && 619125301 * widget.buildModelId < 0 && -1 == 1717968391 * widget.modelNumber && -1 == widget.unusedO * -2031440399 && !widget.spriteTiled && 139596189 * widget.spriteAngle == 0;
	                    boolean mouseOver = false;
	                    if (mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                        if (useSpriteMask) {
	                            DateUtil mask = widget.getModelData2(LinkList.dataFile, (byte) -77);
	                            // The sprite mask is used only when the sprite's size equals the
	                            // widget's. Any other size, or a missing sprite, counts the whole
	                            // rectangle as a hit.
	                            if (mask != null && mask.id * -2046830315 == widget.layoutWidth * 1520272877 && mask.count * -1875032185 == widget.layoutHeight * 1524635299) {
	                                int relX = mouseX - x;
	                                int relY = mouseY - y;
	                                // Each sprite row is one span that starts at offsets[relY] and
	                                // runs for lengths[relY] pixels, with both ends inclusive.
	                                // Offset 3 and length 5 accept relX from 3 to 8. Rows outside
	                                // the offsets array never hit.
	                                if (relY >= 0 && relY < mask.starts.length) {
	                                    int rowStart = mask.starts[relY];
	                                    if (relX >= rowStart && relX <= rowStart + mask.lengths[relY]) {
	                                        mouseOver = true;
	                                    }
	                                }
	                            } else {
	                                mouseOver = true;
	                            }
	                        } else {
	                            mouseOver = true;
	                        }
	                    }
	                    // The cursor is not changed while targeting. A widget with no cursor id
	                    // changes it only when it is pressable.
	                    if (!targetingMode && mouseOver) {
	                        if (widget.mouseOverCursor * 375665489 >= 0) {
	                            widgetCursor = 254572707 * widget.mouseOverCursor;
	                        } else if (widget.blocksClickThrough) {
	                            widgetCursor = -1799841715;
	                        }
	                    }
	                    if (!inputLocked && mouseOver && !context.flag) {
	                        TerrainGrid2.processClick(widget, mouseX - x, mouseY - y, 1313881668);
	                    }
	                    boolean mouseDown = false;
	                    // mouseDown needs both the button held and the pointer over this widget. A
	                    // drag that leaves the widget therefore counts as a release below.
	                    if (ClientStateSync.sessionHandle.hasEvent(468120716) && mouseOver) {
	                        mouseDown = true;
	                    }
	                    boolean clicked = false;
	                    // Only the head of the click queue is looked at, and only while its state
	                    // is 0. Later queued clicks wait for a later pass.
	                    PointerEvent click = (PointerEvent) dragQueue.getPrevious(-739597389);
	                    if (null != click && click.getCodeAt(-971305238) == 0 && click.getXAt(-934034603) >= left && click.getYAt(-1620194278) >= top && click.getXAt(-934034603) < right && click.getYAt(-2062455722) < bottom) {
	                        if (useSpriteMask) {
	                            DateUtil mask = widget.getModelData2(LinkList.dataFile, (byte) -97);
	                            if (mask != null && -2046830315 * mask.id == widget.layoutWidth * 1520272877 && widget.layoutHeight * 1524635299 == -1875032185 * mask.count) {
	                                int relX = click.getXAt(-934034603) - x;
	                                int relY = click.getYAt(-2024343537) - y;
	                                if (relY >= 0 && relY < mask.starts.length) {
	                                    int rowStart = mask.starts[relY];
	                                    if (relX >= rowStart && relX <= mask.lengths[relY] + rowStart) {
	                                        clicked = true;
	                                    }
	                                }
	                            } else {
	                                clicked = true;
	                            }
	                        } else {
	                            clicked = true;
	                        }
	                    }
	                    if (widget.hasOpKeys && !MenuController.isOpen((byte) 31)) {
	                        // Key ops are skipped while a menu is open. Their expiries are then
	                        // neither advanced nor reset.
	                        for (int op = 0; op < widget.opKeyCodes.length; op++) {
	                            boolean matched = false;
	                            boolean triggered = false;
	                            if (widget.opKeyChars[op] > 0) {
	                                for (int keyIndex = 0; keyIndex < frameKeyEventCount * -482754627; keyIndex++) {
	                                    // Only the first npcCount entries of frameKeyEvents are
	                                    // pending key entries. The first entry with the same id
	                                    // decides; later entries are not checked.
	                                    if (widget.opKeyChars[op] == frameKeyEvents[keyIndex].getSymbol(-607698004)) {
	                                        matched = true;
	                                        if (null == widget.opKeyExpiries || widget.opKeyExpiries[op] <= frameCounter) {
	                                            triggered = true;
	                                        }
	                                        break;
	                                    }
	                                }
	                            }
	                            if (!matched && widget.opKeyCodes[op] != null) {
	                                for (int keyIndex = 0; keyIndex < widget.opKeyCodes[op].length; keyIndex++) {
	                                    if (InputHandler.keyboard.isPressedWith(widget.opKeyCodes[op][keyIndex], 61641900)) {
	                                        matched = true;
	                                        // The key is held but the repeat time has not come
	                                        // yet. Breaking here leaves triggered false and keeps
	                                        // the expiry, so the op neither fires nor resets.
	                                        if (widget.opKeyExpiries != null && widget.opKeyExpiries[op] > frameCounter) {
	                                            break;
	                                        }
	                                        byte flags = widget.opKeyModifiers[op][keyIndex];
	                                        // Flags 0 fires at once. Otherwise every set bit must
	                                        // pass: bit 8 needs none of flags 86, 82 and 81
	                                        // enabled; bit 2 needs 86, bit 1 needs 82 and bit 4
	                                        // needs 81. For example, flags 6 fires only when 86
	                                        // and 81 are both enabled. If no key entry passes,
	                                        // matched stays true with triggered false, so the op's
	                                        // expiry is kept rather than reset.
	                                        if (0 == flags || ((flags & 8) == 0 || !InputHandler.keyboard.isPressedWith(86, -224967461)
	                                                && !InputHandler.keyboard.isPressedWith(82, 1121539292) && !InputHandler.keyboard.isPressedWith(81, 425234007))
	                                                && ((flags & 2) == 0 || InputHandler.keyboard.isPressedWith(86, -2047859994))
	                                                && (0 == (flags & 1) || InputHandler.keyboard.isPressedWith(82, -594545278))
	                                                && ((flags & 4) == 0 || InputHandler.keyboard.isPressedWith(81, 1713423688))) {
	                                            triggered = true;
	                                            break;
	                                        }
	                                    }
	                                }
	                            }
	                            if (triggered) {
	                                // Ops 0 to 9 post message 1 to 10. Op 10 starts target
	                                // selection. Higher ops only update their expiry.
	                                if (op < 10) {
	                                    handleObjectInteraction(1 + op, widget.id * 766496395, widget.childIndex * -851493573, "");
	                                } else if (op == 10) {
	                                    DialogState.closeDialog(948675131);
	                                    FlagSettings tile = lookupObjectDef(widget);
	                                    beginTargeting(widget, tile.getHeight((byte) -89), 369002211 * tile.sortKey);
	                                    hoverActionText = getDescription(widget);
	                                    if (null == hoverActionText) {
	                                        // A missing target name is shown as the literal text
	                                        // "Null" rather than left null for the string
	                                        // concatenation below.
	                                        hoverActionText = "Null";
	                                    }
	                                    hoverTargetText = widget.description + RenderConstants.colorTag(16777215, -684662062);
	                                }
	                                int delay = widget.opKeyRepeatDelays[op];
	                                if (widget.opKeyExpiries == null) {
	                                    // The expiry and base arrays are created on first trigger
	                                    // and sized to opTypes.length, so every op index fits.
	                                    widget.opKeyExpiries = new int[widget.opKeyCodes.length];
	                                }
	                                if (null == widget.opKeyInitialDelays) {
	                                    widget.opKeyInitialDelays = new int[widget.opKeyCodes.length];
	                                }
	                                // A delay of 0 sets the expiry to Integer.MAX_VALUE, so the op
	                                // fires once and not again until its key stops matching. A
	                                // first trigger (expiry still 0) adds opBase as an initial
	                                // wait; repeats wait only the delay. With opBase 20, delay 5
	                                // and frameCounter 100, the first expiry is 125; if the key is
	                                // still held at 125, the next expiry is 130.
	                                if (0 != delay) {
	                                    if (widget.opKeyExpiries[op] == 0) {
	                                        widget.opKeyExpiries[op] = widget.opKeyInitialDelays[op] + (delay + frameCounter);
	                                    } else {
	                                        widget.opKeyExpiries[op] = frameCounter + delay;
	                                    }
	                                } else {
	                                    widget.opKeyExpiries[op] = Integer.MAX_VALUE;
	                                }
	                            }
	                            // When no key for this op matches, the expiry goes back to 0. That
	                            // makes the next press a first trigger again, with opBase applied.
	                            if (!matched && null != widget.opKeyExpiries) {
	                                widget.opKeyExpiries[op] = 0;
	                            }
	                        }
	                    }
	                    if (clicked) {
	                        beginWidgetDrag(widget, click.getXAt(-934034603) - x, click.getYAt(-1453374404) - y);
	                    }
	                    // When the hovered widget is both pressable and passes the flag 21 check,
	                    // it becomes the drag target, because the assignment that sets it comes
	                    // after the one that clears it.
	                    if (null != dragSourceWidget && dragSourceWidget != widget && mouseOver) {
	                        if (true == widget.blocksClickThrough) {
	                            dragTargetWidget = null;
	                        }
	                        if (lookupObjectDef(widget).isBridgedAlt3(-1455453080)) {
	                            dragTargetWidget = widget;
	                        }
	                    }
	                    if (widget == dragAreaWidget) {
	                        dragAreaSet = true;
	                        dragAreaX = -2128870859 * x;
	                        dragAreaY = -1595797081 * y;
	                        dragAreaWidth = -1502176873 * dragAreaWidget.layoutWidth;
	                        dragAreaHeight = dragAreaWidget.layoutHeight * 1579390659;
	                    }
	                    if (widget.hasEventHandlers || 0 != 783951161 * widget.contentType) {
	                        if (mouseOver && 0 != -831228471 * mouseWheelRotation && null != widget.scrollWheelHandler) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.startIndex = mouseWheelRotation * 56072897;
	                            event.slots = widget.scrollWheelHandler;
	                            eventQueue.linkLast(event, -1956175708);
	                        }
	                        // While a widget is selected, clicks and holds are ignored but hover
	                        // still counts. Input lock, or a camera move in progress on a widget
	                        // that is not a target widget, also clears hover.
	                        if (dragSourceWidget != null) {
	                            clicked = false;
	                            mouseDown = false;
	                        } else if (inputLocked || widget.contentType * 783951161 != 514541473 * ObjectDef.worldMapContentType && cameraMoveState * -2055813141 > 0) {
	                            clicked = false;
	                            mouseDown = false;
	                            mouseOver = false;
	                        }
	                        if (783951161 * widget.contentType != 0) {
	                            // Use and equip widgets are recorded as hoveredWidget. The overlay
	                            // entry is invoked only while the cache is not ready.
	                            if (539830207 * ObjectDef.gameViewContentType == 783951161 * widget.contentType || 783951161 * widget.contentType == -120333803 * ObjectDef.secondaryGameViewContentType) {
	                                hoveredWidget = widget;
	                                FrameState overlay = worldMap.getAnimator(-479373056).getCurrentTile((byte) 47);
	                                if (overlay.getOverlayAt(2126395162) != null && !GroupEntryCache.cacheInstance.isWorking((byte) 0)) {
	                                    overlay.getOverlayAt(2128299417).update(LinkList.dataFile, widget.layoutHeight * 1524635299, ClientState.settings.filter.getValue(-1021471578), -2132284839);
	                                }
	                                if (widget.contentType * 783951161 == 539830207 * ObjectDef.gameViewContentType) {
	                                    // A use widget with the pointer outside its clip, or with
	                                    // input locked, goes to the miss handler instead.
	                                    if (!inputLocked && mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                                        ClickMarker.spawnMarker(LinkList.dataFile, mouseX, mouseY, -1800928703);
	                                        // Every area under the pointer runs its action; the
	                                        // loop does not stop after the first match.
	                                        for (PooledSlot area = (PooledSlot) animationQueue.takeFirst(74859048); area != null; area = (PooledSlot) animationQueue.nextCursor(1725376855)) {
	                                            if (mouseX >= -2106776417 * area.minX && mouseX < area.maxX * 1811139177 && mouseY >= area.minY * -1949713775 && mouseY < area.maxY * 731647409) {
	                                                MenuController.closeMenu(-1259846266);
	                                                ActionDispatch.run(area.target, (byte) 1);
	                                            }
	                                        }
	                                    } else {
	                                        Fallback.handleMiss(LinkList.dataFile, 302302186);
	                                    }
	                                }
	                                int playerCount = MobSyncDecoder.highPriorityCount * -1022106177;
	                                int[] playerIndices = MobSyncDecoder.highPriorityIndices;
	                                // Players come from the ActorState index list, NPCs from
	                                // npcIndices looked up in npcList. Null players and NPC ids
	                                // missing from the table are skipped.
	                                for (int n = 0; n < playerCount; n++) {
	                                    Player player = players[playerIndices[n]];
	                                    if (null != player) {
	                                        RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.slotEvent, -1, -1, player, playerIndices[n], (byte) -128);
	                                        player.sendClientCallB(left, top, right, bottom, x - 2033429787 * widget.scrollX, y - 171582871 * widget.scrollY, mouseX, mouseY, -1302748716);
	                                    }
	                                }
	                                for (int n = 0; n < npcIndexCount * -640536251; n++) {
	                                    int npcIndex = npcIndices[n];
	                                    ObjectNode node = (ObjectNode) npcList.takeByKey(npcIndex);
	                                    if (node != null) {
	                                        RsaHandshakeReader.invokeScriptWithTarget(ControlEvent.itemEvent, -910026323 * ((PlayerNpc) node.value).definition.cacheKey, -1, (ActorBase) node.value, npcIndex, (byte) -63);
	                                        ((ActorBase) node.value).sendClientCallB(left, top, right, bottom, x - 2033429787 * widget.scrollX, y - 171582871 * widget.scrollY, mouseX, mouseY, 1453128883);
	                                    }
	                                }
	                                // Use and equip widgets stop here. They skip every later hook,
	                                // the final refresh and the recursion into child groups, so
	                                // nothing nested under them is visited in this pass.
	                                continue;
	                            }
	                            if (widget.contentType * 783951161 == ObjectDef.minimapContentType * -1213515061) {
	                                int maskStart = 0;
	                                // Without a sprite, the span defaults to the parent clip width
	                                // starting at 0, so the span test adds little beyond the
	                                // rectangle test.
	                                int maskLength = clipRight - clipLeft;
	                                int relX = mouseX - x;
	                                int relY = mouseY - y;
	                                if (-235397643 * widget.widgetType == 5) {
	                                    DateUtil mask = widget.getModelData2(LinkList.dataFile, (byte) -85);
	                                    // A type 5 spell widget with no sprite is skipped without
	                                    // further handling.
	                                    if (mask == null) {
	                                        continue;
	                                    }
	                                    if (mouseX >= left && mouseY >= top && mouseX < right && mouseY < bottom) {
	                                        maskStart = mask.starts[relY];
	                                        maskLength = mask.lengths[relY];
	                                    }
	                                }
	                                // The click must fall inside the clip and inside the sprite
	                                // row span, with MinimapState.mode 0 or 3 and input not
	                                // locked. Otherwise the widget is skipped.
	                                if (0 != -1497146763 * MinimapRenderer.mapState && MinimapRenderer.mapState * -1497146763 != 3 || inputLocked || mouseX < left
	                                        || mouseY < top || mouseX >= right || mouseY >= bottom || relX < maskStart || relX > maskLength + maskStart) {
	                                    continue;
	                                }
	                                // dx and dy are measured from the widget's center. Width 150
	                                // and relX 100 give dx 25.
	                                int dx = relX - widget.layoutWidth * 1520272877 / 2;
	                                int dy = relY - 1524635299 * widget.layoutHeight / 2;
	                                int angle;
	                                if (5 == 1415091209 * cameraModeSetting) {
	                                    // Masking with 0x3fff keeps the table index in 0..16383.
	                                    angle = (int) cameraOrbit & 0x3fff;
	                                } else if (6 == 1415091209 * cameraModeSetting) {
	                                    angle = (int) (SceneLoader.renderer.getYaw((byte) 115) * 2607.5945876176133);
	                                } else {
	                                    angle = (int) cameraOrbit + -910907785 * cameraYaw & 0x3fff;
	                                }
	                                int sin = AngleMath.sinTable[angle];
	                                int cos = AngleMath.cosTable[angle];
	                                // The pitch offset scales sin and cos by (256 + offset) / 256.
	                                // An offset of 64 gives 320/256, that is 1.25 times.
	                                if (cameraModeSetting * 1415091209 != 5) {
	                                    sin = sin * (256 + -252159237 * cameraPitchOffset) >> 8;
	                                    cos = (256 + -252159237 * cameraPitchOffset) * cos >> 8;
	                                }
	                                // This rotates (dx, dy) by the camera angle; shifting right 14
	                                // bits brings the result back to plain units.
	                                int rotX = dy * sin + dx * cos >> 14;
	                                int rotY = cos * dy - sin * dx >> 14;
	                                int destX;
	                                int destY;
	                                if (1415091209 * cameraModeSetting == 5) {
	                                    destX = (-2064018537 * cameraX >> 9) + (rotX >> 2);
	                                    // Screen y grows downward, so the rotated y is subtracted.
	                                    destY = (-1569407453 * cameraY >> 9) - (rotY >> 2);
	                                } else {
	                                    // The local player's position is moved back by 256 units
	                                    // for each footprint tile beyond the first. Size 1 gives 0
	                                    // and size 2 gives 256, before the shift right by 9.
	                                    int offset = (ComponentLoader.localPlayer.getFootprintSizeB((byte) 64) - 1) * 256;
	                                    Vector3 position = ComponentLoader.localPlayer.getTransform().translation;
	                                    destX = ((int) position.x - offset >> 9) + (rotX >> 2);
	                                    // Example: position.x 6656 with offset 0 gives 13 after
	                                    // the shift by 9; a rotX of 40 adds 10, so destX is 23.
	                                    destY = ((int) position.z - offset >> 9) - (rotY >> 2);
	                                }
	                                // While targeting with mode flag 0x40 set, only the target
	                                // entry is offered, or the selection is cleared if the target
	                                // no longer resolves. The default entries below are not added.
	                                if (targetingMode && (-1573916929 * LocationHelper.defaultTimer & 0x40) != 0) {
	                                    if (ComponentLookup.getWidgetChild(ClientTimer.sharedCount * 1316084265, targetingChildIndex * -1748971109, (byte) 89) != null) {
	                                        ClientException.queueLoadRequest(hoverActionText, " " + MarkupText.arrow, SceneObjectInfo.highlightColor * 2059721943, 59, widget.modelNumber * 1717968391, 1L, destX,
	                                                destY, true, false, -851493573 * widget.childIndex << 32 | 766496395 * widget.id,
	                                                true, (byte) 1);
	                                        continue;
	                                    }
	                                    DialogState.closeDialog(948675131);
	                                    continue;
	                                }
	                                // The TYPE_A scene gets one extra entry, added before the
	                                // default one.
	                                if (Product.TYPE_A == currentProduct) {
	                                    ClientException.queueLoadRequest(LocalizedText.TILE_OPTION.get(TextUtil.language, 1185208121), "", -1, 60, -1, 1L, destX, destY, true, false, 0L, true, (byte) 1);
	                                }
	                                ClientException.queueLoadRequest(CacheFileHolder.statusText, "", statusId * -1708936521, 23, -1, 1L, destX, destY, true, false, 0L, true, (byte) 1);
	                                continue;
	                            }
	                            if (ObjectDef.worldMapContentType * 514541473 == widget.contentType * 783951161) {
	                                TargetState.selectedTarget = widget;
	                                if (mouseOver) {
	                                    Display.overlayVisible = true;
	                                }
	                                if (clicked) {
	                                    // The click's distance from the widget center is doubled
	                                    // and divided by the map zoom; y is negated. A click 40 pixels
	                                    // right of center with zoom 4.0 gives offsetX 20.
	                                    int offsetX = (int) ((click.getXAt(-934034603) - x - widget.layoutWidth * 1520272877 / 2) * 2.0 / CameraOffsetHolder.zoomFactor);
	                                    int offsetY = (int) -((click.getYAt(-1101998653) - y - widget.layoutHeight * 1524635299 / 2) * 2.0 / CameraOffsetHolder.zoomFactor);
	                                    int mapX = CameraOffsetHolder.originX + (offsetX + -313088529 * RsaHandshakeReader.loadStatus);
	                                    int mapY = CameraOffsetHolder.originY + (offsetY + -1888241149 * RequirementCondition.sharedCounter);
	                                    Projection projection = Projector.getActive(-386770060);
	                                    if (null != projection) {
	                                        int[] coords = new int[3];
	                                        projection.project(mapX, mapY, coords, (byte) 15);
	                                        if (null != coords) {
	                                            // With flag 82 enabled and a positive privilege
	                                            // level, the projected point only goes to
	                                            // MarkupTextRenderer.sendTeleportCommand, and the camera state below is
	                                            // left as it was.
	                                            if (InputHandler.keyboard.isPressedWith(82, -982204809) && attackTier * -1390382739 > 0) {
	                                                MarkupTextRenderer.sendTeleportCommand(coords[0], coords[1], coords[2], 1614309825);
	                                                continue;
	                                            }
	                                            mapClickPending = true;
	                                            ScriptOps.pendingCount = coords[0] * 849833123;
	                                            ComponentDecoder.sequence = coords[1] * 767144381;
	                                            ComponentDecoder.selectedY = 1557377657 * coords[2];
	                                        }
	                                        // A fresh click starts the press state and stores the
	                                        // mouse position as the drag start.
	                                        cameraMoveState = 882583747;
	                                        actionPending = false;
	                                        dragOffsetX = ClientStateSync.sessionHandle.getState((byte) -62) * -869242187;
	                                        dragOffsetY = ClientStateSync.sessionHandle.getCode(960417395) * 97966523;
	                                    }
	                                    continue;
	                                }
	                                // In state 1, any mouse movement away from the start stores
	                                // the current scroll as the anchor and moves to state 2. In
	                                // state 2 the scroll follows the mouse delta, doubled and
	                                // divided by the map zoom.
	                                if (mouseDown && -2055813141 * cameraMoveState > 0) {
	                                    if (cameraMoveState * -2055813141 == 1 && (dragOffsetX * 36352925 != ClientStateSync.sessionHandle.getState((byte) -101)
	                                            || -1721957517 * dragOffsetY != ClientStateSync.sessionHandle.getCode(960417395))) {
	                                        mapDragStartX = 1006026853 * RsaHandshakeReader.loadStatus;
	                                        mapDragStartY = RequirementCondition.sharedCounter * -1857656115;
	                                        cameraMoveState = 1765167494;
	                                    }
	                                    if (-2055813141 * cameraMoveState == 2) {
	                                        actionPending = true;
	                                        setMapScrollX(mapDragStartX * 2018354627
	                                                + (int) ((dragOffsetX * 36352925 - ClientStateSync.sessionHandle.getState((byte) -78)) * 2.0 / CameraOffsetHolder.zoomFactor),
	                                                -120816813);
	                                        ModelDefinition.applyDisplayMode(mapDragStartY * -1072605169
	                                                - (int) ((dragOffsetY * -1721957517 - ClientStateSync.sessionHandle.getCode(960417395)) * 2.0 / CameraOffsetHolder.zoomFactor),
	                                                -907097457);
	                                    }
	                                    continue;
	                                }
	                                // A release with no drag applied (actionPending false) moves
	                                // to the press point, subject to the dragMode, timer,
	                                // queue-depth and audio checks.
	                                if (-2055813141 * cameraMoveState > 0 && !actionPending) {
	                                    if (cursorMode * 280223279 != 1 && !LoginHandler.isTimerComplete(2088072406) || 1727263537 * menuEntryCount <= 2) {
	                                        if (AudioSink.isReady(-815709661)) {
	                                            SpotAnimationManager.dispatchPendingAction(36352925 * dragOffsetX, -1721957517 * dragOffsetY, -2030197660);
	                                        }
	                                    } else {
	                                        SpotAnimationManager.dispatchPendingAction(36352925 * dragOffsetX, dragOffsetY * -1721957517, -2017648140);
	                                    }
	                                }
	                                // Any pass with no click and no hold resets the camera move
	                                // state, which ends a drag once the button is released.
	                                cameraMoveState = 0;
	                                continue;
	                            }
	                            if (783951161 * widget.contentType == -1491471691 * ObjectDef.worldMapOverviewContentType) {
	                                if (mouseDown) {
	                                    // Dialog widgets pass the pointer position relative to the
	                                    // widget, plus the widget's size, every pass while the
	                                    // button is held.
	                                    DragHelper.beginDrag(ClientStateSync.sessionHandle.getState((byte) -33) - x, ClientStateSync.sessionHandle.getCode(960417395) - y,
	                                            widget.layoutWidth * 1520272877, 1524635299 * widget.layoutHeight, -1576199621);
	                                }
	                                continue;
	                            }
	                            if (ObjectDef.hoverTextContentType * -366477297 == 783951161 * widget.contentType) {
	                                SpawnEntry.setCursorState(widget, x, y, (byte) -90);
	                                continue;
	                            }
	                        }
	                        // Drag start fires once per click, hold fires each pass while down,
	                        // and end fires on the first pass without mouseDown. That includes the
	                        // pointer leaving the widget.
	                        if (!widget.dragActive && clicked) {
	                            widget.dragActive = true;
	                            if (widget.pressHandler != null) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                // endIndex carries the x offset and startIndex the y offset,
	                                // both relative to the widget's top-left corner.
	                                event.endIndex = (click.getXAt(-934034603) - x) * 1480971375;
	                                event.startIndex = (click.getYAt(-1485091575) - y) * 671275321;
	                                event.slots = widget.pressHandler;
	                                eventQueue.linkLast(event, -1616559495);
	                            }
	                        }
	                        if (widget.dragActive && mouseDown && widget.pressRepeatHandler != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.endIndex = (ClientStateSync.sessionHandle.getState((byte) -30) - x) * 1480971375;
	                            event.startIndex = (ClientStateSync.sessionHandle.getCode(960417395) - y) * 671275321;
	                            event.slots = widget.pressRepeatHandler;
	                            eventQueue.linkLast(event, -1895908824);
	                        }
	                        if (widget.dragActive && !mouseDown) {
	                            widget.dragActive = false;
	                            if (null != widget.releaseHandler) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                event.endIndex = (ClientStateSync.sessionHandle.getState((byte) -39) - x) * 1480971375;
	                                event.startIndex = (ClientStateSync.sessionHandle.getCode(960417395) - y) * 671275321;
	                                event.slots = widget.releaseHandler;
	                                // Drag-end and hover-end events go to normalQueue, not
	                                // eventQueue, and so run from a separate queue from the start
	                                // and hold events.
	                                normalQueue.linkLast(event, -1832746312);
	                            }
	                        }
	                        if (mouseDown && null != widget.mouseHeldHandler) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.endIndex = (ClientStateSync.sessionHandle.getState((byte) -72) - x) * 1480971375;
	                            event.startIndex = (ClientStateSync.sessionHandle.getCode(960417395) - y) * 671275321;
	                            event.slots = widget.mouseHeldHandler;
	                            eventQueue.linkLast(event, -1581010865);
	                        }
	                        // Hover start, hold and end follow the same edge pattern as drag, but
	                        // use mouseOver.
	                        if (!widget.hoverActive && mouseOver) {
	                            widget.hoverActive = true;
	                            if (null != widget.mouseEnterHandler) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                event.endIndex = (ClientStateSync.sessionHandle.getState((byte) -7) - x) * 1480971375;
	                                event.startIndex = (ClientStateSync.sessionHandle.getCode(960417395) - y) * 671275321;
	                                event.slots = widget.mouseEnterHandler;
	                                eventQueue.linkLast(event, -2013558138);
	                            }
	                        }
	                        if (widget.hoverActive && mouseOver && widget.mouseHoverHandler != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.visible = true;
	                            event.owner = widget;
	                            event.endIndex = (ClientStateSync.sessionHandle.getState((byte) 3) - x) * 1480971375;
	                            event.startIndex = (ClientStateSync.sessionHandle.getCode(960417395) - y) * 671275321;
	                            event.slots = widget.mouseHoverHandler;
	                            eventQueue.linkLast(event, -1569608388);
	                        }
	                        if (widget.hoverActive && !mouseOver) {
	                            widget.hoverActive = false;
	                            if (null != widget.mouseLeaveHandler) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.visible = true;
	                                event.owner = widget;
	                                event.endIndex = (ClientStateSync.sessionHandle.getState((byte) -111) - x) * 1480971375;
	                                event.startIndex = (ClientStateSync.sessionHandle.getCode(960417395) - y) * 671275321;
	                                event.slots = widget.mouseLeaveHandler;
	                                normalQueue.linkLast(event, -1730976971);
	                            }
	                        }
	                        // onTick is queued every pass, with no condition, on its own
	                        // queue, pendingMovement.
	                        if (widget.tickHandler != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.owner = widget;
	                            event.slots = widget.tickHandler;
	                            pendingMovement.linkLast(event, -2028592926);
	                        }
	                        // Each change buffer is a ring of 32 entries; a widget further behind gets the event unfiltered.
	                        if (null != widget.varIntChangeHandler && -1303476235 * changedVarIntCount > widget.scriptCountA * 854671157) {
	                            // A filtered scan queues at most one event per widget per pass and
	                            // stops at the first matching entry. With statCursor 10 and
	                            // changedVarIntCount 15, ring slots 10 to 14 are checked. With
	                            // statCursor 10 and count 50 the gap is 40, over 32, so the event
	                            // is queued without filtering.
	                            if (null != widget.varIntChangeTriggers && -1303476235 * changedVarIntCount - widget.scriptCountA * 854671157 <= 32) {
	                                statScan: for (int cursor = widget.scriptCountA * 854671157; cursor < changedVarIntCount * -1303476235; cursor++) {
	                                    // The & 0x1f keeps the index in 0..31. Cursor 33 reads
	                                    // slot 1.
	                                    int value = changedVarInts[cursor & 0x1f];
	                                    for (int f = 0; f < widget.varIntChangeTriggers.length; f++) {
	                                        if (value == widget.varIntChangeTriggers[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.varIntChangeHandler;
	                                            eventQueue.linkLast(event, -1718715458);
	                                            break statScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.varIntChangeHandler;
	                                eventQueue.linkLast(event, -2094122257);
	                            }
	                            // The cursor moves up to the counter even when no entry matched.
	                            // Entries already scanned are never checked again.
	                            widget.scriptCountA = changedVarIntCount * -512918079;
	                        }
	                        if (null != widget.varStringChangeHandler && 29332793 * changedVarStringCount > widget.scriptCountB * 117097347) {
	                            if (null != widget.varStringChangeTriggers && changedVarStringCount * 29332793 - widget.scriptCountB * 117097347 <= 32) {
	                                skillScan: for (int cursor = widget.scriptCountB * 117097347; cursor < 29332793 * changedVarStringCount; cursor++) {
	                                    int value = changedVarStrings[cursor & 0x1f];
	                                    for (int f = 0; f < widget.varStringChangeTriggers.length; f++) {
	                                        if (value == widget.varStringChangeTriggers[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.varStringChangeHandler;
	                                            eventQueue.linkLast(event, -1837552516);
	                                            break skillScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.varStringChangeHandler;
	                                eventQueue.linkLast(event, -1715937660);
	                            }
	                            widget.scriptCountB = 1280023443 * changedVarStringCount;
	                        }
	                        if (widget.varpChangeHandler != null && 501499535 * scriptEventCount > -1090744635 * widget.scriptCountC) {
	                            if (widget.varpChangeTriggers != null && 501499535 * scriptEventCount - -1090744635 * widget.scriptCountC <= 32) {
	                                invScan: for (int cursor = widget.scriptCountC * -1090744635; cursor < 501499535 * scriptEventCount; cursor++) {
	                                    int value = scriptRecordE[cursor & 0x1f];
	                                    for (int f = 0; f < widget.varpChangeTriggers.length; f++) {
	                                        if (value == widget.varpChangeTriggers[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.varpChangeHandler;
	                                            eventQueue.linkLast(event, -1643088103);
	                                            break invScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.varpChangeHandler;
	                                eventQueue.linkLast(event, -1974440876);
	                            }
	                            widget.scriptCountC = -1290939069 * scriptEventCount;
	                        }
	                        if (null != widget.inventoryChangeHandler && 1763645433 * changedInventoryCount > 877280479 * widget.scriptCountD) {
	                            if (null != widget.inventoryChangeTriggers && changedInventoryCount * 1763645433 - 877280479 * widget.scriptCountD <= 32) {
	                                invScanB: for (int cursor = widget.scriptCountD * 877280479; cursor < changedInventoryCount * 1763645433; cursor++) {
	                                    int value = changedInventories[cursor & 0x1f];
	                                    for (int f = 0; f < widget.inventoryChangeTriggers.length; f++) {
	                                        if (value == widget.inventoryChangeTriggers[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.inventoryChangeHandler;
	                                            eventQueue.linkLast(event, -2090568506);
	                                            break invScanB;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.inventoryChangeHandler;
	                                eventQueue.linkLast(event, -1826059360);
	                            }
	                            widget.scriptCountD = 1096314407 * changedInventoryCount;
	                        }
	                        if (widget.statChangeHandler != null && -1000211569 * changedStatCount > widget.scriptCountE * -410351507) {
	                            if (widget.statChangeTriggers != null && changedStatCount * -1000211569 - widget.scriptCountE * -410351507 <= 32) {
	                                chatScan: for (int cursor = widget.scriptCountE * -410351507; cursor < -1000211569 * changedStatCount; cursor++) {
	                                    int value = changedStats[cursor & 0x1f];
	                                    for (int f = 0; f < widget.statChangeTriggers.length; f++) {
	                                        if (widget.statChangeTriggers[f] == value) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.statChangeHandler;
	                                            eventQueue.linkLast(event, -1817020774);
	                                            break chatScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.statChangeHandler;
	                                eventQueue.linkLast(event, -2108164736);
	                            }
	                            widget.scriptCountE = -1728508309 * changedStatCount;
	                        }
	                        if (widget.trackedValueChangeHandler != null && 2001493527 * changedTrackedCount > -1114151133 * widget.scriptCountF) {
	                            if (widget.trackedValueChangeTriggers != null && 2001493527 * changedTrackedCount - widget.scriptCountF * -1114151133 <= 32) {
	                                miscScan: for (int cursor = widget.scriptCountF * -1114151133; cursor < 2001493527 * changedTrackedCount; cursor++) {
	                                    int value = changedTrackedValues[cursor & 0x1f];
	                                    for (int f = 0; f < widget.trackedValueChangeTriggers.length; f++) {
	                                        if (value == widget.trackedValueChangeTriggers[f]) {
	                                            ComponentSlot event = new ComponentSlot();
	                                            event.owner = widget;
	                                            event.slots = widget.trackedValueChangeHandler;
	                                            eventQueue.linkLast(event, -1920153858);
	                                            break miscScan;
	                                        }
	                                    }
	                                }
	                            } else {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.trackedValueChangeHandler;
	                                eventQueue.linkLast(event, -1703506305);
	                            }
	                            widget.scriptCountF = 1905661565 * changedTrackedCount;
	                        }
	                        // Each of these hooks fires at most once per pass. It fires when its
	                        // global counter has moved past the widget's frameCursor, whatever the
	                        // size of the gap.
	                        if (-478562999 * reportedLevel > widget.resetMarker * 53603401) {
	                            if (null != widget.dataObjects23) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.dataObjects23;
	                                eventQueue.linkLast(event, -1844012190);
	                            }
	                        }
	                        if (chatEventCount * -179283893 > widget.resetMarker * 53603401) {
	                            if (null != widget.dataObjects24) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.dataObjects24;
	                                eventQueue.linkLast(event, -1972818716);
	                            }
	                        }
	                        if (skillEventCount * 1200475935 > 53603401 * widget.resetMarker) {
	                            if (null != widget.dataObjects25) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.dataObjects25;
	                                eventQueue.linkLast(event, -2110827939);
	                            }
	                        }
	                        if (908793131 * worldEventCount > widget.resetMarker * 53603401) {
	                            if (widget.dataObjects26 != null) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.dataObjects26;
	                                eventQueue.linkLast(event, -2097781935);
	                            }
	                        }
	                        if (802058887 * timeEventCount > widget.resetMarker * 53603401) {
	                            if (null != widget.dataObjects27) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.dataObjects27;
	                                eventQueue.linkLast(event, -1728401780);
	                            }
	                        }
	                        if (-525485555 * loadCounter > widget.resetMarker * 53603401) {
	                            if (widget.dataObjects28 != null) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.dataObjects28;
	                                eventQueue.linkLast(event, -1552337002);
	                            }
	                        }
	                        if (1673591423 * effectEventCount > 53603401 * widget.resetMarker) {
	                            if (null != widget.dataObjects29) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.slots = widget.dataObjects29;
	                                eventQueue.linkLast(event, -1592066551);
	                            }
	                        }
	                        // The seven frame-level counters above share this one cursor. It is
	                        // written only after all of them are compared, so moving this line
	                        // above any of those checks would stop that check's event from firing.
	                        widget.resetMarker = 135053673 * cyclesSinceReset;
	                        if (null != widget.keyHandler) {
	                            // onRefresh queues one event per pending key entry, carrying that
	                            // entry's value and id. With no entries it queues nothing.
	                            for (int keyIndex = 0; keyIndex < frameKeyEventCount * -482754627; keyIndex++) {
	                                ComponentSlot event = new ComponentSlot();
	                                event.owner = widget;
	                                event.rowCount = frameKeyEvents[keyIndex].getDepth(-871201249) * 1121774649;
	                                event.sequence = frameKeyEvents[keyIndex].getSymbol(-368259109) * -952876651;
	                                event.slots = widget.keyHandler;
	                                eventQueue.linkLast(event, -1704056276);
	                            }
	                        }
	                        if (splineJustFinished && widget.cameraPathEndHandler != null) {
	                            ComponentSlot event = new ComponentSlot();
	                            event.owner = widget;
	                            event.slots = widget.cameraPathEndHandler;
	                            eventQueue.linkLast(event, -1865323631);
	                        }
	                    }
	                    // A type 5 widget with a target index runs its hover dispatch every pass,
	                    // whether or not it is hovered.
	                    if (-235397643 * widget.widgetType == 5 && -1 != 619125301 * widget.buildModelId) {
	                        widget.getModelInstance(ClientStateController.configBlockCache, ClientStateController.settingsLoader, (byte) -13)
	                                .update(LinkList.dataFile, 1524635299 * widget.layoutHeight, ClientState.settings.filter.getValue(691176113), -1789127501);
	                    }
	                    // The refresh runs after all input handling, so it sees the state this
	                    // pass set.
	                    TintTable.refreshWidget(widget, -65534);
	                    // Only containers recurse. This widget's clip becomes the new bounds and
	                    // its scroll shift is subtracted from the base. Static siblings are walked
	                    // first, then the widget's own children.
	                    if (widget.widgetType * -235397643 == 0) {
	                        drawWidgetTree(context, widgets, 766496395 * widget.id, left, top, right, bottom, x - widget.scrollX * 2033429787, y - widget.scrollY * 171582871, mouseX, mouseY);
	                        if (widget.drawOrder != null) {
	                            drawWidgetTree(context, widget.drawOrder, 766496395 * widget.id, left, top, right, bottom, x - widget.scrollX * 2033429787, y - widget.scrollY * 171582871, mouseX, mouseY);
	                        }
	                        // subInterfaces is keyed by the container's contentId; an entry found
	                        // there is drawn into the same clip.
	                        LinkedNodeWithPosition factory = (LinkedNodeWithPosition) subInterfaces.takeByKey(766496395 * widget.id);
	                        if (factory != null) {
	                            // In the TYPE_B scene, hovering an entry with flags 0 closes the
	                            // menu unless input is locked or clamping is on.
	                            if (currentProduct == Product.TYPE_B && -2062342497 * factory.y == 0 && !inputLocked && mouseOver && !clampEnabled) {
	                                MenuController.closeMenu(-1275962807);
	                            }
	                            openWidget(factory, factory.x * -1927888807, left, top, right, bottom, x - 2033429787 * widget.scrollX, y - 171582871 * widget.scrollY, mouseX, mouseY);
	                        }
	                    }
	                }
	            }
	        }
	    }
	}

	static void reportWidgetClick(ObjectDef widget) {
		if (widget.widgetType * -235397643 == 5 && -1 != 1717968391 * widget.modelNumber) {
			MenuRenderer.addWidgetHoverEntry(LinkList.dataFile, widget, 524288);
		}

	}

	/**
	 * Installs the interface at index and returns the same object. An existing entry is closed
	 * first, with the second argument true when the group changes. When silent, the open callback
	 * and pendingAction event are suppressed.
	 */
	public static final LinkedNodeWithPosition replaceLocation(int index, LinkedNodeWithPosition location, int[] data, boolean silent) {
		LinkedNodeWithPosition existing = (LinkedNodeWithPosition)subInterfaces.takeByKey(index);
		if (existing != null) {
			TypeConstant.unregisterIfEmpty(existing, -1927888807 * location.x != existing.x * -1927888807, silent, -1932295053);
		}

		subInterfaces.putNode(location, index);
		ClientActions.refreshAllWidgets(location.x * -1927888807, data, -1405514636);
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(index, -1135226853);
		if (widget != null) {
			SlotTable.markVisibleWidget(widget, -553971757);
		}

		if (null != loadingWidget) {
			SlotTable.markVisibleWidget(loadingWidget, 1553585401);
			loadingWidget = null;
		}

		// Revalidation runs after invalidation and before the widget is laid out again.
		ObjectDefinitionLoader.removeExpiredEntries((byte)50);
		if (widget != null) {
			LocationHelper.setTexturesFor(PackedBitsChange.scriptContexts[766496395 * widget.id >>> 16], widget, !silent, (byte) 4);
		}

		if (!silent) {
			ScriptCommands2.loadAndApplyModel(-1927888807 * location.x, data, (byte) -31);
		}

		if (!silent && 560603547 * rootInterfaceId != -1) {
			updateAreaLevel(560603547 * rootInterfaceId, 1);
		}

		return location;
	}

	static final void updateAreaLevel(int area, int level) {
		// Nothing is dispatched until the group has loaded.
		if (!EventDispatcher.ensureLoaded(area, (int[])null, (byte) -89)) {
			return;
		}
		dispatchWidgetEvents(PackedBitsChange.scriptContexts[area].frames, level);
	}

	/**
	 * eventType 0 runs open handlers and eventType 1 runs close handlers. Containers (type 0) also
	 * recurse into dynamic children and fire the event for any interface attached at their id.
	 */
	static final void dispatchWidgetEvents(ObjectDef[] widgets, int eventType) {
		for (int i = 0; i < widgets.length; ++i) {
			ObjectDef widget = widgets[i];
			if (widget != null) {
				if (widget.widgetType * -235397643 == 0) {
					if (null != widget.drawOrder) {
						dispatchWidgetEvents(widget.drawOrder, eventType);
					}

					LinkedNodeWithPosition location = (LinkedNodeWithPosition)subInterfaces.takeByKey(766496395 * widget.id);
					if (null != location) {
						updateAreaLevel(location.x * -1927888807, eventType);
					}
				}

				if (eventType == 0 && null != widget.openHandler) {
					ComponentSlot slot = new ComponentSlot();
					slot.owner = widget;
					slot.slots = widget.openHandler;
					LabelBounds.flushRequests(slot, -1421023351);
				}

				if (eventType == 1 && null != widget.closeHandler) {
					// A child's close handler is skipped once it is no longer at its index in the
					// owner's children.
					if (widget.childIndex * -851493573 >= 0) {
						ObjectDef owner = AbstractInterfaceOverlay.getWidgetForId(widget.id * 766496395, 712425260);
						if (owner == null || owner.children == null || widget.childIndex * -851493573 >= owner.children.length || widget != owner.children[-851493573 * widget.childIndex]) {
							continue;
						}
					}

					ComponentSlot slot = new ComponentSlot();
					slot.owner = widget;
					slot.slots = widget.closeHandler;
					LabelBounds.flushRequests(slot, 1020553426);
				}
			}
		}

	}

	static final void processFrame2() {
		for (PooledSlot packet = (PooledSlot)animationQueue.pollLast(-1312366578); null != packet; packet = (PooledSlot)animationQueue.pollLast(-1312366578)) {
			PooledSlot.cache(packet);
		}

		int start = 0;
		int end = 3;
		// In state 3 only the four visibility passes (0 to 3 inclusive) and positions are
		// refreshed. Otherwise each pass clears collision flags before building its tile counts.
		if (scenePhase * -940094867 == 3) {
			for (int pass = start; pass <= end; ++pass) {
				refreshVisibility(pass);
			}

			refreshPositions();
		} else {
			updateNpcPriorities();
			for (int pass = start; pass <= end; ++pass) {
				clearCollisionFlags();
				buildTileCounts(pass);
				refreshVisibility(pass);
			}

			buildRenderOrder();
			refreshPositions();
		}
	}

	public static final void beginWidgetDrag(ObjectDef widget, int offsetX, int offsetY) {
		// Only one drag can be active. The request is ignored when input is locked, the widget is
		// null, or the widget cannot be dragged.
		if (client.dragSourceWidget == null && !DragInput.locked && widget != null && hasWidgetContent(widget)) {
			client.dragSourceWidget = widget;
			dragAreaWidget = resolveWidget(widget);
			dragOffsetX = offsetX * -869242187;
			dragOffsetY = 97966523 * offsetY;
			dragTicks = 0;
			dragStarted = false;
		}

	}

	public static void updateDisplayFlags() {
		// Flags are rebuilt from zero, so lowering a setting clears its bits.
		int flags = 0;
		if (ClientState.settings.equipment.getValue(-852343218) == 1) {
			// Detail level 1 sets 0x37.
			flags = flags | 1 | 0x10 | 0x20 | 2 | 4;
		}

		if (ClientState.settings.sounds.getState((byte) 107) == 0) {
			flags |= 0x40;
		}

		OutgoingPacketQueue.setLevel(flags, -1823135023);
		// Every cache receives the same flags before the map applies them.
		worldMap.getCollision(-1467300273).setUpdateTickAlt(flags, -556708617);
		GroupEntryCache.cacheInstance.getScene(-2095614153).getCollision(732836763).setUpdateTickAlt(flags, -381543962);
		ArchiveCache.sharedPool.resetRevision(flags, 919166557);
		AnimationLoader.npcTypes.setModelFlags(flags, -1231019164);
		TextureCache.instance.setFlags(flags, 1378096500);
		TextEntry.setCounterAndRefresh(flags, 1859473629);
		CacheFileHolder.setCanvasWidth(flags, 55181055);
		FogColorSource.setSyncCounter(flags, (byte) 1);
		SlotType.clearCaches(flags, -1546324750);
		ItemLookup.resetCounter(flags, -1733810101);
		worldMap.copyFromClientC(821075645);
	}

	static final void flushPendingMoves() {
		for (EventEntry entry : (Iterable<EventEntry>) entityList) {
			AnimatedEntity sprite = entry.sprite;
			// Sprites that are not ready are skipped, as are all sprites while the map has no
			// renderer.
			if (worldMap.getRenderer((byte) -1) != null && sprite.hasPendingAnim((byte) 108)) {
				worldMap.getRenderer((byte) -1).addEntity(sprite, true, 1607498600);
			}
		}

	}

	public static void markWidgetDirty(ObjectDef widget) {
		// A widget is marked dirty only when it was drawn in the last interface frame.
		if (2032439285 * widget.drawnCycle == 371065237 * lastDrawCycle) {
			dirtyFlags[widget.rectIndex * 1436940439] = true;
		}

	}

	public static void markAllDirty() {
		// dirtyFlags must hold at least 112 entries.
		for (int i = 0; i < 112; ++i) {
			dirtyFlags[i] = true;
		}

	}

	static ObjectDef resolveWidget(ObjectDef widget) {
		ObjectDef resolved = traverseTargetsForward(widget);
		if (resolved == null) {
			resolved = widget.parent;
		}

		return resolved;
	}

	/**
	 * Always returns five entries "0 " to "4 ". A non-null array needs at least five entries, and
	 * a null array or entry leaves only the prefix.
	 */
	static final String[] prefixStrings(String[] strings) {
		String[] prefixed = new String[5];

		for (int i = 0; i < 5; ++i) {
			prefixed[i] = i + " ";
			if (strings != null && strings[i] != null) {
				prefixed[i] = prefixed[i] + strings[i];
			}
		}

		return prefixed;
	}

	public static void applyCameraAngles(int tx, int ty, int tz) {
		// Inputs are scaled by 8, and 16384 units make a full turn. For example, ty = 1024 gives y
		// = 8192, a half turn, so the yaw is π - π = 0.
		int x = tx << 3;
		int y = ty << 3;
		int z = tz << 3;
		// Orientation is rebuilt only for a free camera in mode 6. Other modes store the raw
		// values.
		if (6 == 1415091209 * cameraModeSetting) {
			if (SceneLoader.renderer.getSceneType(157384601) == CameraControllerType.FREE) {
				PathRenderer camera = (PathRenderer)SceneLoader.renderer.getControllerAlt(765278332);
				Quaternion rotation = new Quaternion();
				Quaternion combined = new Quaternion();
				rotation.setRotation(0.0F, 1.0F, 0.0F, 3.1415927F - (float)(3.141592653589793 * (double)y * 2.0 / 16384.0));
				Vector3 axis = new Vector3(1.0F, 0.0F, 0.0F);
				axis.rotateByQuaternion(rotation);
				axis.normalize();
				combined.setRotationFromVector(axis, (float)(2.0 * (3.141592653589793 * (double)x)) / 16384.0F);
				rotation.multiply(combined);
				camera.rotation.copyFrom(rotation);
			}
		} else {
			cameraHeight = (float)x;
			cameraOrbit = (float)y;
			if (1 == cameraModeSetting * 1415091209) {
				cameraPitchAngle = -1876505251 * x;
				cameraYawAngle = y * 2014904691;
				cameraRoll = 1425216235 * z;
			}

			Scheduler.refresh(2119323882);
		}

		cameraDirty = true;
	}

	static final void restartAreaAnimations(int area, int[] data) {
		if (!EventDispatcher.ensureLoaded(area, data, (byte) -55)) {
			return;
		}
		ObjectDef[] children = PackedBitsChange.scriptContexts[area].frames;

		for (int i = 0; i < children.length; ++i) {
			ObjectDef child = children[i];
			if (null != child && child.animationFrame != null) {
				child.animationFrame.resetSequence(1150825924);
			}
		}
	}

	static final void updateRootWidgets(int area) {
		if (!EventDispatcher.ensureLoaded(area, (int[])null, (byte) -123)) {
			return;
		}
		updateWidgetTree(PackedBitsChange.scriptContexts[area].frames, -1);
	}

	static final void updateWidgetTree(ObjectDef[] widgets, int parentId) {
		for (int i = 0; i < widgets.length; ++i) {
			ObjectDef widget = widgets[i];
			// Widgets are processed only when isModelVisible returns false. Containers recurse
			// with their own id as the new parentId.
			if (null != widget && widget.parentId * -758478775 == parentId && !isModelVisible(widget)) {
				if (0 == -235397643 * widget.widgetType) {
					updateWidgetTree(widgets, widget.id * 766496395);
					if (null != widget.drawOrder) {
						updateWidgetTree(widget.drawOrder, widget.id * 766496395);
					}

					LinkedNodeWithPosition location = (LinkedNodeWithPosition)subInterfaces.takeByKey(widget.id * 766496395);
					if (location != null) {
						CacheFlag.refreshComponentGroup(-1927888807 * location.x, (byte) 1);
					}
				}

				if (6 == widget.widgetType * -235397643 && 1785447105 * widget.animationId != -1) {
					// The animation is created on first use, and a finished one is reset so it
					// loops.
					if (null == widget.animationFrame) {
						widget.animationFrame = new UnboundAnimationFrame();
						widget.animationFrame.startSequence(widget.animationId * 1785447105, 650285201);
					}

					if (widget.animationFrame.advanceTicks(-797688947 * cameraDecay, -998704056) && widget.animationFrame.isFinishedAlt((byte) -85)) {
						widget.animationFrame.resetSequence(1090109691);
					}
				}
			}
		}

	}

	static final void drawFloatingTexts(final int x, final int y, final int width, final int height, final int originX, final int originY) {
		for (LabelledRect text = (LabelledRect) floatingTexts.takeFirst(74859048); null != text; text = (LabelledRect) floatingTexts.nextCursor(2106671552)) {
			// Texts whose expiry cycle has been reached are unlinked instead of drawn.
			if (frameCounter >= text.length * 1260028135) {
				text.unlinkAlt((byte) 100);
			} else {
				// Tile coordinates are shifted by 9 and offset by 256 to reach the tile centre.
				// For example, tile 3 maps to 1536 + 256 = 1792.
				LinkedNodeList.applyPositionOffset(text.x2 * 374433317, (239798335 * text.y1 << 9) + 256, (-584008183 * text.x1 << 9) + 256, 0,
						text.y2 * 1371582346, false, false, 825654753);
				// OR with 0xff000000 forces full alpha onto the stored color.
				FontHolder.font.drawLeftText(text.label, (int) (screenPos[0] + x), (int) (y + screenPos[1]), 0xff000000 | text.index * -1154681553, 0, 1066162632);
			}
		}
	}

	public static final void updateCompass(final ObjectDef widget) {
		if (widget.contentType * 783951161 == -1660034171 * ObjectDef.playerModelContentType) {
			// Without a display name the model and seed are cleared, and the rotation is left
			// unchanged.
			if (null == ComponentLoader.localPlayer.displayName) {
				widget.modelId = 0;
				widget.sizeScaleA = 0;
			} else {
				widget.modelAngleX = 931396090;
				// Sine of the frame counter sways between -256 and 256. The 11-bit mask wraps
				// negatives, so -256 becomes 1792.
				widget.modelAngleY = ((int) (Math.sin(client.frameCounter / 40.0D) * 256.0D) & 0x7ff) * -1272012987;
				widget.modelType = -1502381467;
				widget.modelId = localPlayerIndex * -1055638867;
				widget.sizeScaleA = GzipDecompressor.hashString(ComponentLoader.localPlayer.displayName, 349039184) * -610979059;
				AnimationFrame layout = ComponentLoader.localPlayer.animator;
				if (null != layout) {
					if (widget.animationFrame == null) {
						widget.animationFrame = new UnboundAnimationFrame();
					}
					widget.animationId = layout.getSequenceIdChecked(-2000898470) * -1099969215;
					widget.animationFrame.copyFrom(layout, (byte) -45);
				} else {
					widget.animationFrame = null;
				}
			}
		}
	}

	static void drawWidgetTree(final ObjectDef[] widgets, final ObjectDef widget, final boolean forced) {
		// A nonzero override size takes precedence over the widget's computed size.
		int width = widget.scrollWidth * 1554622895 != 0 ? widget.scrollWidth * 1554622895 : 1520272877 * widget.layoutWidth;
		int height = widget.scrollHeight * 1634154709 != 0 ? widget.scrollHeight * 1634154709 : widget.layoutHeight * 1524635299;
		TargetDataType.updateCachedTargets(widgets, 766496395 * widget.id, width, height, forced, -1837973046);
		if (null != widget.children) {
			TargetDataType.updateCachedTargets(widget.children, 766496395 * widget.id, width, height, forced, -2080713177);
		}
		LinkedNodeWithPosition location = (LinkedNodeWithPosition) subInterfaces.takeByKey(widget.id * 766496395);
		if (null != location) {
			TextRenderer.drawInterface(location.x * -1927888807, width, height, forced, (byte) 18);
		}
		// Actor sounds are played only while drawing the focused scene widget.
		if (widget == client.gameViewWidget) {
			int playerCount = MobSyncDecoder.highPriorityCount * -1022106177;
			int[] playerIndices = MobSyncDecoder.highPriorityIndices;
			for (int i = 0; i < playerCount; ++i) {
				Player player = client.players[playerIndices[i]];
				if (null != player) {
					player.playSoundEffect(width, height, forced, -1837595116);
				}
			}
			for (int i = 0; i < npcIndexCount * -640536251; ++i) {
				int npcIndex = npcIndices[i];
				ObjectNode node = (ObjectNode) npcList.takeByKey(npcIndex);
				if (null != node) {
					ActorBase actor = (ActorBase) node.value;
					actor.playSoundEffect(width, height, forced, -1463850121);
				}
			}
		}
	}

	static final void drawModel(final SceneEntityBase group, final int id, final boolean redraw) {
		CameraFocusHelper.centerOnEntity(group, id, false, redraw, 1859156436);
	}

	public static final void removeLocation(final LinkedNodeWithPosition location, final boolean release, final boolean quiet) {
		int id = location.x * -1927888807;
		// The low 32 bits of the key hold the widget id this entry is attached to.
		int widgetId = (int) (-1335069911031386367L * location.key);
		location.unlink((byte) 30);
		if (release) {
			Movement.clearSlot(id, 1602602443);
		}
		OptionType.expireEntriesById(id, 150628902);
		ObjectDef widget = AbstractInterfaceOverlay.getWidgetForId(widgetId, -157765314);
		if (null != widget) {
			SlotTable.markVisibleWidget(widget, 844087887);
		}
		ObjectDefinitionLoader.removeExpiredEntries((byte) -68);
		if (!quiet && 560603547 * client.rootInterfaceId != -1) {
			DefinitionLoader5.refreshInterface(560603547 * rootInterfaceId, 1, (byte) 38);
		}
		NodeIterator iterator = new NodeIterator(subInterfaces);
		LinkedNodeWithPosition other = (LinkedNodeWithPosition) iterator.peekNode((short) 436);
		while (null != other) {
			// An entry invalidated by an earlier removal restarts the scan from the first entry.
			// The loop ends when the table is empty.
			if (!other.isLinked((short) -5243)) {
				other = (LinkedNodeWithPosition) iterator.peekNode((short) 436);
				if (other == null) {
					break;
				}
			}
			// Shift binds before ==, so id is compared with the key's bits from 16 up. Only
			// state-3 entries are removed.
			if (other.y * -2062342497 == 3 && id == (int) (-1335069911031386367L * other.key) >>> 16) {
				TypeConstant.unregisterIfEmpty(other, true, quiet, -1948363721);
			}
			other = (LinkedNodeWithPosition) iterator.next();
		}
	}

	static void drawWidgetSprite(final ObjectDef widget, final int x, final int y) {
		DateUtil font = widget.getModelData2(LinkList.dataFile, (byte) -115);
		if (null == font) {
			return;
		}
		LinkList.dataFile.setClip(x, y, widget.layoutWidth * 1520272877 + x, widget.layoutHeight * 1524635299 + y);
		// Stages below 3 draw the sprite rotated about the widget centre. Later stages blit it
		// unrotated over an opaque black fill.
		if (-1497146763 * MinimapRenderer.mapState < 3) {
			int angle;
			if (cameraModeSetting * 1415091209 == 6) {
				angle = (int) -(SceneLoader.renderer.getYaw((byte) 92) * 2607.5945876176133D);
			} else {
				angle = (int) -cameraOrbit;
			}
			// Addition binds before &, so the summed angle wraps to 14 bits before the shift. For
			// example, a sum of 16400 wraps to 16 and becomes rotation 64.
			int rotation = (cameraYaw * -1821815570 + angle & 16383) << 2;
			MinimapHints.compassModel.drawRotatedTexturedAt((float) x + 0.5F * (float) (widget.layoutWidth * 1520272877), (float) y + (float) (widget.layoutHeight * 1524635299) * 0.5F, 4277, rotation, font.shapeMask, x, y);
		} else {
			LinkList.dataFile.fillMask(-16777216, font.shapeMask, x, y);
		}
	}

	public static final int findFriendIndex(final String name) {
		// Returns the first case-insensitive match, or -1 for null or no match.
		if (null == name) {
			return -1;
		}
		for (int i = 0; i < client.friendCount * -1754808429; ++i) {
			if (name.equalsIgnoreCase(client.friends[i].name)) {
				return i;
			}
		}
		return -1;
	}

	public static final int findIgnoreIndex(final String name) {
		// Null and empty names both return -1. The count of entries comes from idleTicks.
		if (name != null && name.length() != 0) {
			for (int i = 0; i < client.idleTicks * -1191209937; ++i) {
				if (name.equalsIgnoreCase(client.ignores[i].name)) {
					return i;
				}
			}
			return -1;
		} else {
			return -1;
		}
	}

	public static boolean isFriendOrSelf(final String name) {
		if (name == null) {
			return false;
		}
		for (int i = 0; i < client.friendCount * -1754808429; ++i) {
			if (name.equalsIgnoreCase(client.friends[i].name)) {
				return true;
			}
		}
		// The local player's own display name also counts as a match.
		if (name.equalsIgnoreCase(ComponentLoader.localPlayer.displayName)) {
			return true;
		}
		return false;
	}

	static final int wallMaskPrimary(final int packed) {
		// Low 6 bits hold the type and bits 6-7 the rotation. For example, packed 82 gives type
		// 18, rotation 1 and result 2.
		int type = packed & 63;
		int rotation = packed >> 6 & 3;
		// Type 18 maps to bits 0-3 and types 19 and 21 to bits 4-7. Any other type returns 0.
		if (type == 18) {
			if (rotation == 0) {
				return 1;
			}
			if (rotation == 1) {
				return 2;
			}
			if (rotation == 2) {
				return 4;
			}
			if (rotation == 3) {
				return 8;
			}
		} else if (type == 19 || 21 == type) {
			if (rotation == 0) {
				return 16;
			}
			if (1 == rotation) {
				return 32;
			}
			if (2 == rotation) {
				return 64;
			}
			if (rotation == 3) {
				return 128;
			}
		}
		return 0;
	}

	public static final void sendChat(final String name, final int value) {
		// Each call builds its request on the session returned by createSession, not on
		// gameConnection.
		OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(612669535);
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type113, connection.cipher, -357565846);
		// The length prefix counts what follows it: the two bytes of value, then the name and its
		// terminator.
		request.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte) -70) + 2, (byte) 1);
		request.buffer.writeShort(value, 102469378);
		request.buffer.writeCString(name, (byte) 16);
		connection.pushSegment(request, 986146243);
	}

	public static final void sendPublicChat(String message) {
		// Without an active channel nothing is queued.
		if(ClientSession.requirements == null) return;
		OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(1842255712);
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type71, writerNode.cipher, -265033976);
		request.buffer.writeByte(QueuedInputListener.encodedStringLength(message, (byte)39), (byte)-18);
		request.buffer.writeCString(message, (byte) 16);
		writerNode.pushSegment(request, 840925084);
	}

	public static final void sendChatPrivate(String message) {
		// An empty message sends nothing. It is sent under NAME_REQUEST with a length byte
		// followed by the string.
		if(message.equals("")) return;
		OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(-1892392784);
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type83, writerNode.cipher, 1839667645);
		request.buffer.writeByte(QueuedInputListener.encodedStringLength(message, (byte)-50), (byte)42);
		request.buffer.writeCString(message, (byte) 16);
		writerNode.pushSegment(request, 1056226267);
	}

	public static final void sendResetPacket() {
		OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(1678826901);
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type83, writerNode.cipher, -410744976);
		// Length byte 0 with no string means an empty payload under NAME_REQUEST.
		request.buffer.writeByte(0, (byte)46);
		writerNode.pushSegment(request, 813162723);
	}

	public static final void sendSetFlag(boolean isClanFlag, int index) {
		AttributeList flags = isClanFlag ? DebugCommand.entryList : ownClanChannel;
		// Guards a missing list and an out-of-range index before the array read; both return
		// without sending.
		if(null == flags || index < 0 || index >= flags.count * -1299484335) return;
		Attribute attribute = flags.attributes[index];
		// Only entries whose state is -1 are sent; any other state is a silent no-op.
		if(attribute.type != -1) return;
		String flagName = attribute.name;
		OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(1421106738);
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type68, writerNode.cipher, 603676268);
		// Payload length is one flag byte, a two-byte index and the name, so an encoded name
		// length of 5 gives 8.
		request.buffer.writeByte(3 + QueuedInputListener.encodedStringLength(flagName, (byte)48), (byte)29);
		request.buffer.writeByte(isClanFlag ? 1 : 0, (byte)61);
		request.buffer.writeShort(index, -457251859);
		request.buffer.writeCString(flagName, (byte) 16);
		writerNode.pushSegment(request, 754689657);
	}

	public static final void tryAddFriend(String name) {
		// The limit is 400 when isHighRes and 200 otherwise. It is checked before the name is
		// normalized, so a full list reports "full" even for an invalid name.
		int maxFriends = isHighRes ? 400 : 200;
		if(null == name) return;
		if(friendCount*-1754808429 >= maxFriends) {
			String message = isHighRes ? LocalizedText.FRIENDS_FULL_MEMBER.get(TextUtil.language, 66538439) : LocalizedText.FRIENDS_FULL.get(TextUtil.language, 50692277);
			SceneObjectCache.sendTaggedMessage(4, message);
			return;
		}
		String nameToCheck = TypeId.sanitizeText(name, WallObject.actionType, (byte)-35);
		// A name that fails normalization is dropped without any message.
		if(null == nameToCheck) return;
		// Reject names already on the friend list, by current or previous name
		for(int i = 0; i < friendCount * -1754808429; ++i) {
			FriendListEntry fe = friends[i];
			String s = TypeId.sanitizeText(fe.name, WallObject.actionType, (byte)-36);
			if(s != null && s.equals(nameToCheck)) {
				SceneObjectCache.sendTaggedMessage(4, name + LocalizedText.ALREADY_FRIEND.get(TextUtil.language, -163920258));
				return;
			}
			if(null != fe.previousName) {
				String oldS = TypeId.sanitizeText(fe.previousName, WallObject.actionType, (byte)68);
				if(null != oldS && oldS.equals(nameToCheck)) {
					SceneObjectCache.sendTaggedMessage(4, name + LocalizedText.ALREADY_FRIEND.get(TextUtil.language, 1160311900));
					return;
				}
			}
		}
		// Reject names that are on the ignore list
		for(int i = 0; i < idleTicks * -1191209937; ++i) {
			PlayerEntry ie = ignores[i];
			String s = TypeId.sanitizeText(ie.name, WallObject.actionType, (byte)21);
			if(s != null && s.equals(nameToCheck)) {
				SceneObjectCache.sendTaggedMessage(4, LocalizedText.REMOVE_IGNORE_PREFIX.get(TextUtil.language, -1040987847) + name + LocalizedText.REMOVE_IGNORE_SUFFIX.get(TextUtil.language, 1250002337));
				return;
			}
			if(ie.oldName != null) {
				String oldS = TypeId.sanitizeText(ie.oldName, WallObject.actionType, (byte)-15);
				if(null != oldS && oldS.equals(nameToCheck)) {
					SceneObjectCache.sendTaggedMessage(4, LocalizedText.REMOVE_IGNORE_PREFIX.get(TextUtil.language, 1044090879) + name + LocalizedText.REMOVE_IGNORE_SUFFIX.get(TextUtil.language, 791092257));
					return;
				}
			}
		}
		if(TypeId.sanitizeText(ComponentLoader.localPlayer.displayName, WallObject.actionType, (byte)-104).equals(nameToCheck)) {
			SceneObjectCache.sendTaggedMessage(4, LocalizedText.CANNOT_FRIEND_SELF.get(TextUtil.language, 206365291));
			return;
		}
		OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(-1106955979);
		// The raw name is sent, not the normalized one; normalization is used only for the local
		// duplicate checks.
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type114, writerNode.cipher, 120472543);
		request.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte)69), (byte)82);
		request.buffer.writeCString(name, (byte) 16);
		writerNode.pushSegment(request, 1807793033);
	}

	public static final void tryAddIgnore(String name, boolean flag) {
		// The limit is 400 when isHighRes and 100 otherwise.
		int maxIgnores = isHighRes ? 400 : 100;
		if(null == name) return;
		if(idleTicks*-1191209937 >= maxIgnores) {
			String message = isHighRes ? LocalizedText.IGNORES_FULL_MEMBER.get(TextUtil.language, 956304376) : LocalizedText.IGNORES_FULL.get(TextUtil.language, -413570737);
			SceneObjectCache.sendTaggedMessage(4, message);
			return;
		}
		String nameToCheck = TypeId.sanitizeText(name, WallObject.actionType, (byte)15);
		if(nameToCheck == null) return;
		// Reject names already on the ignore list, by current or previous name
		for(int i = 0; i < -1191209937*idleTicks; ++i) {
			PlayerEntry ie = ignores[i];
			String s = TypeId.sanitizeText(ie.name, WallObject.actionType, (byte)-20);
			if(s != null && s.equals(nameToCheck)) {
				SceneObjectCache.sendTaggedMessage(4, name + LocalizedText.ALREADY_IGNORED.get(TextUtil.language, -470113153));
				return;
			}
			if(null != ie.oldName) {
				String oldS = TypeId.sanitizeText(ie.oldName, WallObject.actionType, (byte)-17);
				if(null != oldS && oldS.equals(nameToCheck)) {
					SceneObjectCache.sendTaggedMessage(4, name + LocalizedText.ALREADY_IGNORED.get(TextUtil.language, 1346184174));
					return;
				}
			}
		}
		// Reject names that are on the friend list
		for(int i = 0; i < friendCount*-1754808429; ++i) {
			FriendListEntry fe = friends[i];
			String s = TypeId.sanitizeText(fe.name, WallObject.actionType, (byte)-112);
			if(s != null && s.equals(nameToCheck)) {
				SceneObjectCache.sendTaggedMessage(4, LocalizedText.REMOVE_FRIEND_PREFIX.get(TextUtil.language, 2041427057) + name + LocalizedText.REMOVE_FRIEND_SUFFIX.get(TextUtil.language, 2030958401));
				return;
			}
			if(null != fe.previousName) {
				String oldS = TypeId.sanitizeText(fe.previousName, WallObject.actionType, (byte)20);
				if(null != oldS && oldS.equals(nameToCheck)) {
					SceneObjectCache.sendTaggedMessage(4, LocalizedText.REMOVE_FRIEND_PREFIX.get(TextUtil.language, 1164983307) + name + LocalizedText.REMOVE_FRIEND_SUFFIX.get(TextUtil.language, -1596437745));
					return;
				}
			}
		}
		if(TypeId.sanitizeText(ComponentLoader.localPlayer.displayName, WallObject.actionType, (byte)112).equals(nameToCheck)) {
			SceneObjectCache.sendTaggedMessage(4, LocalizedText.CANNOT_IGNORE_SELF.get(TextUtil.language, 866663010));
			return;
		}
		OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(-426591410);
		OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type44, writerNode.cipher, -554692360);
		// The length covers the string plus the one flag byte written after it; an encoded length
		// of 6 gives 7.
		request.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte)76) + 1, (byte)29);
		request.buffer.writeCString(name, (byte) 16);
		// This byte follows the string, so it must stay after writeString to match the declared
		// length.
		request.buffer.writeByte(flag ? 1 : 0, (byte)3);
		writerNode.pushSegment(request, 1057011354);
	}

	public static final void removeFriend(String name) {
		if(null == name) return;
		String nameToRemove = TypeId.sanitizeText(name, WallObject.actionType, (byte)-4);
		if(nameToRemove == null) return;
		for(int i = 0; i < friendCount*-1754808429; ++i) {
			String s = friends[i].name;
			// The raw and normalized forms of both names are passed, so a match can hold on either
			// form.
			if(TooltipRenderer.equalsIgnoreTag(name, nameToRemove, s, TypeId.sanitizeText(s, WallObject.actionType, (byte)-13), (byte)0)) {
				// The local entry is dropped and the tail shifted left before the request is
				// queued, so the list already shows the removal. Only the first match is removed
				// because of the break.
				friendCount -= -1495124325;
				for(int idx = i; idx < friendCount*-1754808429; ++idx) {
					friends[idx] = friends[idx + 1];
				}
				socialListUpdateCycle = frameCounter*-1368091597;
				OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(1625451070);
				OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type78, writerNode.cipher, 1900027608);
				request.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte)63), (byte)-12);
				request.buffer.writeCString(name, (byte) 16);
				writerNode.pushSegment(request, 1252875623);
				break;
			}
		}
	}

	public static final void removeIgnore(String name) {
		if(name == null) return;
		String nameToRemove = TypeId.sanitizeText(name, WallObject.actionType, (byte)-104);
		if(nameToRemove == null) return;
		for(int i = 0; i < -1191209937*idleTicks; ++i) {
			String s = ignores[i].name;
			if(TooltipRenderer.equalsIgnoreTag(name, nameToRemove, s, TypeId.sanitizeText(s, WallObject.actionType, (byte)-15), (byte)0)) {
				// Ignore removal follows the same order as friend removal: local shift first, then
				// one request for the first match.
				idleTicks -= 544879311;
				for(int idx = i; idx < -1191209937*idleTicks; ++idx) {
					ignores[idx] = ignores[1 + idx];
				}
				socialListUpdateCycle = frameCounter*-1368091597;
				OutgoingPacketQueue writerNode = SceneMarkers.getActiveInterfaceSet(911210309);
				OutgoingPacket request = RenderTarget.createPacket(OutgoingPacketType.type79, writerNode.cipher, 195707266);
				request.buffer.writeByte(QueuedInputListener.encodedStringLength(name, (byte)22), (byte)-108);
				request.buffer.writeCString(name, (byte) 16);
				writerNode.pushSegment(request, 214044232);
				break;
			}
		}
	}

	// Unlinks every cached node whose key carries the given type in its top 16 bits
	static void removeNodesByType(int type) {
		for(LinkedNode node = objectCache.firstNode(-1245241311); null != node; node = objectCache.nextNode(676958815)) {
			// The shift is applied before the mask, so any sign-extended high bits from the signed
			// shift are cleared and the result is in 0..65535.
			if((-1335069911031386367L * node.key >> 48 & 65535L) == type) {
				node.unlink((byte)116);
			}
		}
	}

	public static FlagSettings lookupObjectDef(ObjectDef widget) {
		// The cache key puts interfaceId in the upper 32 bits and componentId in the lower part;
		// without a cached entry the widget's own defaultSettings are used.
		FlagSettings result = (FlagSettings)objectCache.takeByKey(widget.childIndex*-851493573 + ((long)(widget.id*766496395) << 32));
		return result != null ? result : widget.modelKey;
	}

	public static boolean isCombatStyle(int type) {
		// Same set as isMenuType plus 13.
		return type == 11 || type == 13 || type == 3 || 4 == type || type == 15 || 12 == type || 5 == type;
	}

	static int getIntParam(ObjectDef widget, int index) {
		// Returns -1 when the definition lacks the param and there is no click handler, and also
		// when configValues is null or too short. The index must not be negative.
		if(!lookupObjectDef(widget).isFlagAtOffset(index, -514585364) && widget.optionHandler == null) return -1;
		return null != widget.configValues && widget.configValues.length > index ? widget.configValues[index] : -1;
	}

	static boolean activatePendingState() {
		interfaceUpdateCount -= 2078320029;
		needsMusicReset = true;
		// Always returns true.
		return true;
	}

	static boolean isMenuType(int type) {
		return 11 == type || type == 3 || type == 4 || type == 15 || 12 == type || 5 == type;
	}

	public static void searchNames(String filter, boolean includeMembers) {
	    filter = filter.toLowerCase();
	    FrameCursor.position = 0;
	    // Skip the rebuild when the key, the members flag and the filter all match the previous
	    // call. FrameCursor.position is still reset above.
	    if(lastFilterKey * -1152722559 == -1911430143 * searchBase && filterMembersOnly == includeMembers && filter.equals(Alignment.label)) {
			return;
	    }
	    Alignment.label = filter;
	    lastFilterKey = searchBase * -906278271;
	    filterMembersOnly = includeMembers;
	    short[] matchBuffer = new short[16];
	    int matchCount = 0;
	    // Members entries start at index 32768. The other entries start at 0.
	    int start = includeMembers ? 32768 : 0;
	    int count = includeMembers ? ClientStateController.definitionLoader.highCount * -1803961319 : ClientStateController.definitionLoader.lowCount * -821874549;
	    int end = start + count;
	    for(int i = start; i < end; i++) {
		StructDefinition entry = ClientStateController.definitionLoader.getDefinition(i, (byte) 8);
		if(entry.visible) {
		    String name = entry.getDottedName((byte) 14).toLowerCase();
		    if(name.indexOf(filter) != -1) {
			// A 51st match abandons the search: the results are cleared rather than truncated.
			if(matchCount >= 50) {
			    FrameCursor.frameCount = 919645755;
			    LocDefinitionLoader.matchingIds = null;
			    return;
			}
			// The buffer starts at 16 and doubles. With the 50-match cap it grows at most to 64.
			if(matchCount >= matchBuffer.length) {
			    short[] newBuffer = new short[matchBuffer.length * 2];
			    for(int j = 0; j < matchCount; j++) {
				newBuffer[j] = matchBuffer[j];
			    }
			    matchBuffer = newBuffer;
			}
			matchBuffer[matchCount++] = (short) i;
		    }
		}
	    }
	    LocDefinitionLoader.matchingIds = matchBuffer;
	    FrameCursor.frameCount = matchCount * -919645755;
	    String[] names = new String[FrameCursor.frameCount * 738198797];
	    for(int i = 0; i < FrameCursor.frameCount * 738198797; i++) {
		names[i] = ClientStateController.definitionLoader.getDefinition(matchBuffer[i], (byte) 57).getDottedName((byte) 42);
	    }
	    // Names and indices are passed as parallel arrays in match order.
	    ArraySorter.sortStringsWithShorts(names, LocDefinitionLoader.matchingIds);
	}

	public static void sendMessage(int type, int source, int player, int value1, int delay, int flags, String text) {
	    LabelledRect message = new LabelledRect();
	    message.x2 = type * 264127917;
	    message.y1 = source * 426567615;
	    message.x1 = -1721487303 * player;
	    // Delay is in frames, added to the current frameCounter.
	    message.length = 498504407 * (frameCounter + delay);
	    message.y2 = -1710551283 * value1;
	    message.label = text;
	    message.index = -1789627953 * flags;
	    floatingTexts.addLastNode(message, 1390641175);
	}

	public static void drawTileObjects(int zIndex, int x, int y, int id, int value, int data, int index, int count) {
		// The last row and column are excluded, as are negative coordinates.
		if (x < 0 || y < 0 || x >= worldMap.getWidthTiles((byte) 58) - 1 || y >= worldMap.getHeightTiles(390265512) - 1) {
			return;
		}

		if (worldMap.getRenderer((byte) -1) == null) {
			return;
		}

		WorldObject mouseHoverX1;
		if (id == 0) {
			mouseHoverX1 = (WorldObject) worldMap.getRenderer((byte) -1).getWall(zIndex, x, y, -1067216913);
			WorldObject mouseHoverY1 = (WorldObject) worldMap.getRenderer((byte) -1).getSecondaryWall(zIndex, x, y, 1699029448);
			// The primary wall is skipped for value 2. The secondary wall is always handled.
			if (null != mouseHoverX1 && 2 != value) {
				if (mouseHoverX1 instanceof AnimatedLocationEntity) {
					((AnimatedLocationEntity) mouseHoverX1).locationAnimation.setSecondaryAnimation(index, count, 278647918);
				} else {
					LocationHelper.placeObject(zIndex, id, x, y, mouseHoverX1.getObjectId((byte) 6), data, value, index, count, (byte) -24);
				}
			}

			if (null != mouseHoverY1) {
				if (mouseHoverY1 instanceof AnimatedLocationEntity) {
					((AnimatedLocationEntity) mouseHoverY1).locationAnimation.setSecondaryAnimation(index, count, -1709112619);
				} else {
					LocationHelper.placeObject(zIndex, id, x, y, mouseHoverY1.getObjectId((byte) 6), data, value, index, count, (byte) -98);
				}
			}
		} else if (1 == id) {
			mouseHoverX1 = (WorldObject) worldMap.getRenderer((byte) -1).getWallDecoration(zIndex, x, y, 1689478807);
			if (mouseHoverX1 != null) {
				if (mouseHoverX1 instanceof DecorObject) {
					((DecorObject) mouseHoverX1).renderer.setSecondaryAnimation(index, count, -1139220763);
				} else {
					int mouseHoverY1 = mouseHoverX1.getObjectId((byte) 6);
					// Values 4 and 5 log data unchanged. Value 6 adds 4. Value 7 uses the opposite
					// direction plus 4, so data 3 gives 5. Value 8 logs both. Other values log
					// nothing.
					if (4 != value && value != 5) {
						if (6 == value) {
							LocationHelper.placeObject(zIndex, id, x, y, mouseHoverY1, 4 + data, 4, index, count, (byte) -120);
						} else if (7 == value) {
							LocationHelper.placeObject(zIndex, id, x, y, mouseHoverY1, 4 + (data + 2 & 3), 4, index, count, (byte) -2);
						} else if (8 == value) {
							LocationHelper.placeObject(zIndex, id, x, y, mouseHoverY1, 4 + data, 4, index, count, (byte) -43);
							LocationHelper.placeObject(zIndex, id, x, y, mouseHoverY1, 4 + (2 + data & 3), 4, index, count, (byte) -45);
						}
					} else {
						LocationHelper.placeObject(zIndex, id, x, y, mouseHoverY1, data, 4, index, count, (byte) -103);
					}
				}
			}
		} else if (2 == id) {
			mouseHoverX1 = (WorldObject) worldMap.getRenderer((byte) -1).getGameObject(zIndex, x, y, defaultLocFilter, -1743114992);
			if (null != mouseHoverX1) {
				// Value 11 is handled as 10 for ground objects.
				if (value == 11) {
					value = 10;
				}

				if (mouseHoverX1 instanceof AnimatedSceneLocation) {
					((AnimatedSceneLocation) mouseHoverX1).locationAnimation.setSecondaryAnimation(index, count, -1502735597);
				} else {
					LocationHelper.placeObject(zIndex, id, x, y, mouseHoverX1.getObjectId((byte) 6), data, value, index, count, (byte) -120);
				}
			}
		} else if (3 == id) {
			mouseHoverX1 = (WorldObject) worldMap.getRenderer((byte) -1).getGroundDecoration(zIndex, x, y, 1617584251);
			if (mouseHoverX1 != null) {
				if (mouseHoverX1 instanceof SceneEntity) {
					((SceneEntity) mouseHoverX1).renderer.setSecondaryAnimation(index, count, -73862919);
				} else {
					LocationHelper.placeObject(zIndex, id, x, y, mouseHoverX1.getObjectId((byte) 6), data, value, index, count, (byte) -83);
				}
			}
		}
	}

	public static int getScreenMode() {
		return ArchiveCache.sharedPool.highDetail ? 6 : 2;
	}

	static void spawnProjectile(int targetId, int sourceId, int startX, int startY, int endX, int endY, int startZ, int endZ, int slope, int delay, int duration, int travelTime, int curvature, int speed, boolean isNpcTarget, int layer) {
		if (sourceId != 0 && startY != -1) {
			ActorBase source = null;
			// Negative ids index the player array: -1 is slot 0. The local player's slot resolves
			// to the local player object.
			if (sourceId < 0) {
				int index = -sourceId - 1;
				if (index != 377978797 * localPlayerIndex) {
					source = players[index];
				} else {
					source = ComponentLoader.localPlayer;
				}
			} else {
				// Positive ids are looked up in npcList under id - 1. Id 0 or startY -1 skips the
				// offset adjustment.
				ObjectNode node = (ObjectNode) npcList.takeByKey(sourceId - 1);
				if (null != node) {
					source = (ActorBase) node.value;
				}
			}

			if (null != source) {

				ActorAnimationSet definition = source.getAnimationFrameSet((byte) 8);
				if (definition.transformParams != null && definition.transformParams[startY] != null) {
					endX -= definition.transformParams[startY][1];
				}

				if (null != definition.offsets && definition.offsets[startY] != null) {
					endX -= definition.offsets[startY][1];
				}
			}
		}

		// Duration and travelTime are relative to the current frame.
		Projectile projectile = new Projectile(worldMap.getRenderer((byte) -1), targetId, -1222282237 * PathRenderer.sceneValue, -1222282237 * PathRenderer.sceneValue, startZ, endZ, endX, duration + frameCounter, travelTime + frameCounter, curvature, speed, sourceId, startX, endY, isNpcTarget, startY, layer);
		projectile.moveToward(slope, delay, getTileHeight(slope, delay, -1222282237 * PathRenderer.sceneValue) - endY, frameCounter + duration, 1890485237);
		effectQueue.linkLast(new ProjectileNode(projectile), -1887589544);
	}

	public static void setDobCookie() {
		// Does nothing once the applet is READY.
		if(RegionBounds.getDefaultSettings(-859855210) == WindowMode.instanceC) {
			return;
		}
		// Any failure while building or running the script is ignored.
		try {
			String domain = CameraState.applet.getParameter(CodeType.CODE_23.parameter);
			// Dividing by 86400000 turns a millisecond clock into whole days, offset by 11745.
			int days = (int) (Clock.currentTimeAdjusted() / 86400000L) - 11745;
			String cookie = "usrdob=" + days + "; version=1; path=/; domain=" + domain;
			AppletBridge.evaluateScript(CameraState.applet, "document.cookie=\"" + cookie + "\"", -1254228390);
		} catch (Throwable e) {
			;
		}

	}

	static void resetSession() {
		// Close only when the connection is not already in the disconnected state.
		if(ConditionPair.flagEnum == FlagEnum.VALUE_6) {
			return;
		}

		AppletMethod.METHOD_1.invokeQuietly(-1222282237);
	}

	static final int extractHighBits(int value, byte dummy) {
		try {
			// Keeps bits 11-17 as a value from 0 to 127, even for negative input. For example,
			// 22528 gives 11.
			return value >> 11 & 127;
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "client.g()");
		}
	}

	static void setMapScrollX(int size, int dummy) {
		try {
			RsaHandshakeReader.loadStatus = size * 2134321423;
			MinimapController.pendingTargetX = 1940257183;
			MinimapController.pendingTargetY = 320909135;
			ModelWidget.clampScroll((byte) -112);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "client.ed()");
		}
	}

	// reads a key from the script stack and stores the resolved value back on it
	static final void lookupStackValue(ScriptState frame, int dummy) {
		try {
			int key = frame.intStack[((frame.intStackPointer -= -907097457) * 699208815)];
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = ClientState.settings.bank.checkPermission(key, (short) 758);
		} catch (RuntimeException ex) {
			throw GameThread.wrap(ex, "client.atm()");
		}
	}
}
