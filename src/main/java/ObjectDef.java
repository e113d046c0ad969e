/**
 * Holds one decoded component definition: its layout box and position modes, the sprite, model,
 * text, colour or line data chosen by widgetType, option keys, actions, params and script handler
 * arrays, all filled by decode from a byte buffer. Static loaders decode every file of an archive
 * group from ResizeOption.configArchive into a FrameSet in PackedBitsChange.scriptContexts, mark
 * complete groups in ScriptStrings.flags, and getDefinition finds a definition by an id whose high
 * 16 bits pick the group. Instance getters turn the decoded fields into sprites, models, shape
 * masks and fonts, keep them in four shared static caches, and report a failed load through the
 * static loadFailed. The loaders index both per-group arrays, which the initArchives methods
 * allocate at the archive's group count. The methods at the end are separate static helpers for
 * spawn records, projectiles, the script int stack and keyed entries.
 */
public class ObjectDef {
    /**
     * The static content-type values are assigned once in the static initializer and are not
     * changed by any method in this class.
     */
    public static int playerModelContentType;
    public int unusedA;
    public static int unusedStaticB;
    public int unusedB;
    public Object[] targetEnterHandler;
    public static int gameViewContentType;
    public static int secondaryGameViewContentType;
    public static int minimapContentType;
    public Object[] mouseHeldHandler;
    public static int worldMapContentType;
    public static int worldMapOverviewContentType;
    public static int debugOverlayContentType;
    public int spriteAngle;
    public static int sceneOverlayContentType;
    public static int hueBarContentType;
    public int verticalAlign;
    /**
     * setRecolor and its variants bound slot with the literal 5, which matches this count, and
     * allocate recolorFrom and recolorTo at that length.
     */
    public static final int COLOR_SLOTS = 5;
    /**
     * setRetexture and its variants use the same literal bound of 5 for retextureFrom and
     * retextureTo.
     */
    public static final int TEXTURE_SLOTS = 5;
    /**
     * Holds the SpriteRenderer built by getModel, getModelData22 and getModelData23, keyed by the
     * packed sprite key, so components with identical sprite settings share one entry.
     */
    public static LinkedCache rasterCache;
    /**
     * Holds the DateUtil shape masks from getModelData2 and its variants, keyed by id in the high
     * 32 bits and childIndex in the low 32; an entry is kept only while its stored sprite id still
     * equals spriteId.
     */
    static LinkedCache frameCache;
    /**
     * Holds ModelInstance results from getModelInstance, keyed by four packed 16-bit values.
     */
    static LinkedCache modelInstanceCache;
    public Object[] mouseHoverHandler;
    /**
     * Shared by every instance, so it only describes the most recent getter call: getModel and
     * getModelWithType clear it first and set it when a load returns null, and the font getters
     * set it to whether their result is null.
     */
    public static boolean loadFailed;
    /**
     * Passed to createModel for every model built on the modelType 1 path; the setCameraTimer
     * methods store it and reset modelCache in the same call.
     */
    public static int cameraTimer;
    public int buildModelId;
    /**
     * Read in the constructor to derive the default dragRenderMode, so changing it affects only
     * definitions created afterwards; decode then overwrites dragRenderMode from the stream.
     */
    public static int dragModeTranslucent = 0;
    public int baseWidth;
    public int childIndex;
    public static int colourGridContentType;
    public int contentType;
    public byte xPositionMode;
    public byte yPositionMode;
    public static int dragModeInPlace;
    public boolean verticalFlip;
    public int baseX;
    public int baseY;
    public boolean usePixelHitTest;
    public int ambientLight;
    public int layoutWidth;
    /**
     * Starts as FlagSettings.defaultSettings; decode replaces it with a FlagSettings built from
     * the 3-byte modelKeyId and the alternate key, or -1 when no alternate key is present.
     */
    public FlagSettings modelKey;
    public int layoutHeight;
    public int lodStepB;
    public int aspectWidth;
    public int aspectHeight;
    public int modelOffsetZ;
    public boolean hidden;
    public String nameAlt;
    public int minimapFlag;
    public int mouseOverCursor;
    public boolean blocksClickThrough;
    public int cullFlag;
    public Object[] dragCompleteHandler;
    public int scrollWidth;
    public Object[] statChangeHandler;
    public int colour;
    public byte heightMode;
    public int transparency;
    public int lineWidth;
    public boolean castsShadow;
    public int[] trackedValueChangeTriggers;
    public Object[] loadHandler;
    public boolean spriteTiled;
    /**
     * Read from one unsigned byte for type-5 components; getModel pads the sprite by this amount
     * and runs one outline pass for 1 and two passes for 2 or more.
     */
    public int outlineThickness;
    /**
     * A full int colour read for type-5 components; when non-zero, getModel pads the sprite by at
     * least 1 and draws its edges in this colour with the top byte forced to 0xff.
     */
    public int tintColor;
    /**
     * opKeyCodes, opKeyModifiers, opKeyChars and opKeyRepeatDelays are allocated together with 11
     * slots when decode meets a non-zero key header; each filled slot of opKeyCodes and
     * opKeyModifiers holds a one-byte array.
     */
    public byte[][] opKeyCodes;
    public boolean horizontalFlip;
    public boolean flagOutline;
    public int unusedC;
    /**
     * Selects the branch in getModelWithType: 0 gives no model, 1 builds from raw model data with
     * recolours, 2, 3, 4, 6 and 7 go to the passed loaders, and every other value returns null.
     */
    public int modelType;
    public boolean hasOpKeys;
    public int sizeScaleA;
    public boolean flagK;
    public int unusedD;
    public int pitch;
    public int targetOpCursor;
    public int eventMask;
    public int modelAngleZ;
    public int modelOffsetX;
    public int modelOffsetY;
    public int horizontalAlign;
    public int unusedF;
    public int modelBaseWidth;
    public int modelBaseHeight;
    /**
     * Packs the archive group in the high 16 bits and the file index in the low 16; loadModels
     * writes it as -310925021 times the packed value and reads use 766496395 * id, so new code
     * must keep to that same pair.
     */
    public int id = 310925021;
    public boolean noDepthTest;
    public int lodLevel;
    /**
     * recolorFrom and recolorTo are parallel: they are allocated together at 5 slots and
     * getModelWithType reads recolorTo at every index of recolorFrom, so their lengths must stay
     * equal; slots never set hold 0 pairs and still take part.
     */
    short[] recolorFrom;
    short[] recolorTo;
    /**
     * retextureFrom and retextureTo follow the same parallel, five-slot rule as the recolour
     * arrays.
     */
    short[] retextureFrom;
    short[] retextureTo;
    /**
     * Obtained lazily by addModelToScene when none exists or the current one is disposed, and only
     * if the transformed model has bounding boxes or textures; refreshed on each later call.
     */
    public EntityTracker entityTracker;
    public int tileX;
    public int tileY;
    public int tileZ;
    public boolean flagI;
    public int weightA;
    public int[] opKeyExpiries;
    public boolean lineFlipped;
    /**
     * Holds the parent's full id: decode joins the 16-bit value it reads with the high 16 bits of
     * this definition's own id, and 65535 in the stream keeps the constructor default meaning no
     * parent.
     */
    public int parentId;
    public int unusedG;
    public int rectIndex;
    public int unusedI;
    public Object[] cameraPathEndHandler;
    public int fontId;
    public boolean defaultsTrue;
    /**
     * decode fills it from the low nibble of a count byte, so it holds at most 15 entries from the
     * stream; setAction grows it to reach any index and leaves the added slots null.
     */
    public String[] actions;
    public int lineSpacing;
    public static final int FLAG_FOUR = 4;
    public Object[] openHandler;
    public int urlImageId;
    public byte widthMode;
    public boolean hoverActive;
    public int animationId;
    /**
     * Picks the type-specific block decode reads: 0 scroll size, 3 colour with a filled flag, 4
     * font and text, 5 sprite, 6 model, 9 line. Bit 0x80 of the stream byte is stripped off and
     * signals that a nameAlt string follows.
     */
    public int widgetType;
    public int unusedK;
    public byte[][] opKeyModifiers;
    public int[] opKeyChars;
    /**
     * scriptCountA to scriptCountF are zeroed by clearScriptArrays together with the trigger
     * arrays they sit beside.
     */
    public int scriptCountA;
    public int[] opKeyRepeatDelays;
    public int targetCursor;
    public int modelAngleY;
    public int modelAngleX;
    public static final int FLAG_EIGHT = 8;
    public String description;
    public boolean filled;
    public String interactName;
    /**
     * Slots with no value hold -1 when filled by decode or when an existing array is grown; decode
     * writes at most two entries, and the setConfigValue methods grow the array to reach any
     * index.
     */
    public int[] configValues;
    public static final int FLAG_TWO = 2;
    public ObjectDef parent;
    public int dragDeadZone;
    public int dragDeadTime;
    public int dragRenderMode;
    public String examine;
    /**
     * Set to true by readObjectArray and readObjectArray2 whenever they return a non-null array;
     * clearScriptArrays leaves it unchanged.
     */
    public boolean hasEventHandlers;
    public int tileLimit;
    public Object[] pressHandler;
    public Object[] pressRepeatHandler;
    public Object[] releaseHandler;
    public String text;
    public Object[] mouseEnterHandler;
    public static int hoverTextContentType;
    public Object[] mouseLeaveHandler;
    public Object[] tickHandler;
    public Object[] optionHandler;
    public Object[] dragHandler;
    public int maxLines;
    public Object[] varIntChangeHandler;
    public int[] varIntChangeTriggers;
    public static int compassContentType;
    public int[] varStringChangeTriggers;
    public Object[] varpChangeHandler;
    public int[] varpChangeTriggers;
    public Object[] inventoryChangeHandler;
    public int[] inventoryChangeTriggers;
    public boolean orthographic;
    public int[] statChangeTriggers;
    public Object[] trackedValueChangeHandler;
    public static int unusedStaticO = -101441927;
    /**
     * Read as a full int for type-5 components; it selects the sprite loaded from
     * ArchiveSlots.models and also validates frameCache entries.
     */
    public int spriteId;
    public int[] opKeyInitialDelays;
    public Object[] targetUseHandler;
    public Object[] resizeHandler;
    public Object[] dataObjects23;
    public Object[] dataObjects24;
    public Object[] dataObjects25;
    public Object[] dataObjects26;
    public Object[] dataObjects27;
    public Object[] dataObjects28;
    public Object[] dataObjects29;
    public Object[] keyHandler;
    public boolean textShadow;
    public Object[] scrollWheelHandler;
    public int scrollX;
    public Object[] closeHandler;
    /**
     * Created lazily as a CacheTable(16) and maps 3-byte keys from decode to IntValueNode or
     * ObjectNode; the getters cast to the node kind they expect, so an int param and a string
     * param must never share a key.
     */
    CacheTable paramMap;
    public int modelNumber;
    public int modelId;
    public int tileFlags;
    public String defaultText;
    public int unusedM;
    public Object[] targetLeaveHandler;
    public int unusedN;
    public int buildParamA;
    public int buildParamB;
    public int buildParamC;
    public int unusedO;
    public int scrollHeight;
    public int modelZoom;
    /**
     * Holds models built on the modelType 1 path of getModelWithType, keyed by context, type,
     * modelId and a CRC of the recolour and retexture pairs; setCameraTimer resets it.
     */
    public static LinkedCache modelCache;
    public ObjectDef[] children;
    public ObjectDef[] drawOrder;
    public Object[] varStringChangeHandler;
    public boolean dragActive;
    /**
     * clearScriptArrays puts it back to the value the constructor gives it.
     */
    public int resetMarker;
    public static final int DEFAULT_FLAG = 1;
    public int scriptCountB;
    public int scriptCountC;
    public int scriptCountD;
    public int scriptCountE;
    public int scriptCountF;
    public int baseHeight;
    public int drawnCycle;
    public int originX;
    public int x;
    public int y;
    public int tintHue;
    public int tintSaturation;
    public int tintLightness;
    public int tintAmount;
    public int translateX;
    public int translateY;
    public int scrollY;
    public int index;
    public int positionX;
    public int positionY;
    public int lightX;
    public int lightY;
    public int lightZ;
    public int lightColour;
    public int lightAngleX;
    public int lightAngleY;
    public int lightZoom;
    public int lightDepth;
    public AnimationFrame animationFrame;
    public boolean drawParamsSet;
    public SceneModelData sceneModel;

    static {
        // Sets the content-type values and creates the four shared caches; rasterCache takes two
        // sizing arguments and is filled with weighted inserts, while the other three take one
        // argument and are filled with put.
        unusedStaticB = 2132263426;
        dragModeInPlace = 1910980925;
        playerModelContentType = -983987544;
        gameViewContentType = 1525666055;
        secondaryGameViewContentType = 432805199;
        minimapContentType = 1436812910;
        compassContentType = -264927273;
        worldMapContentType = 219755128;
        worldMapOverviewContentType = -279220683;
        debugOverlayContentType = -295151705;
        hoverTextContentType = 915686562;
        sceneOverlayContentType = -440345803;
        hueBarContentType = -1108861568;
        colourGridContentType = -1581199287;
        rasterCache = new LinkedCache(6000000, 200);
        frameCache = new LinkedCache(8);
        modelInstanceCache = new LinkedCache(4);
        modelCache = new LinkedCache(50);
        loadFailed = false;
    }

    /**
     * Sets the values a definition keeps for every field decode does not read: empty text,
     * description and examine, no parent, pixel hit-testing on and defaultsTrue true;
     * mouseOverCursor also begins at the constant decode writes for a 65535 sentinel.
     */
    public ObjectDef() {
        childIndex = -158372851;
        contentType = 0;
        xPositionMode = 0;
        yPositionMode = 0;
        widthMode = 0;
        heightMode = 0;
        baseX = 0;
        baseY = 0;
        baseWidth = 0;
        baseHeight = 0;
        layoutWidth = 0;
        tileFlags = 0;
        layoutHeight = 0;
        lodStepB = 0;
        aspectWidth = 758062559;
        aspectHeight = 645877265;
        // walkFlag, targetOpCursor, targetCursor and mapIconId start at the values decode stores for
        // 65535, so a definition that never reads them has none set.
        parentId = -1363143161;
        hidden = false;
        targetOpCursor = -302295263;
        targetCursor = -54271013;
        mouseOverCursor = 1495468623;
        blocksClickThrough = false;
        cullFlag = 0;
        minimapFlag = 0;
        scrollWidth = 0;
        scrollHeight = 0;
        colour = 0;
        filled = false;
        transparency = 0;
        lineWidth = 76279899;
        lineFlipped = false;
        spriteId = 687215431;
        spriteAngle = 0;
        spriteTiled = false;
        outlineThickness = 0;
        tintColor = 0;
        flagOutline = false;
        // Stays true unless a type-5 definition of version 3 or later reads it from the stream.
        usePixelHitTest = true;
        modelType = 1417510625;
        sizeScaleA = 610979059;
        tileLimit = 0;
        pitch = 0;
        modelAngleX = 0;
        modelAngleY = 0;
        modelAngleZ = 0;
        modelOffsetX = 0;
        modelOffsetY = 0;
        modelOffsetZ = 0;
        modelZoom = 1361503916;
        modelBaseWidth = 0;
        modelBaseHeight = 0;
        orthographic = false;
        noDepthTest = false;
        lodLevel = -770155938;
        flagI = false;
        fontId = 696142833;
        // Read from the stream only for type-4 definitions of version 2 or later; the font getters
        // pass it to mixer.getObject.
        defaultsTrue = true;
        text = "";
        lineSpacing = 0;
        horizontalAlign = 0;
        verticalAlign = 0;
        textShadow = false;
        maxLines = 0;
        hoverActive = false;
        modelKey = FlagSettings.defaultSettings;
        hasOpKeys = false;
        description = "";
        ambientLight = -1685846455;
        parent = null;
        dragDeadZone = 0;
        dragDeadTime = 0;
        // Derived from the static dragModeTranslucent, so it reflects that static's value when
        // this definition was constructed.
        dragRenderMode = dragModeTranslucent * -1618540667;
        examine = "";
        hasEventHandlers = false;
        modelNumber = 1823936585;
        unusedM = 0;
        defaultText = null;
        drawParamsSet = false;
        buildModelId = -1812654109;
        unusedO = 1236622575;
        urlImageId = 1599688621;
        animationId = 1099969215;
        castsShadow = false;
        dragActive = false;
        resetMarker = -448120313;
        scriptCountA = 0;
        scriptCountB = 0;
        scriptCountC = 0;
        scriptCountD = 0;
        scriptCountE = 0;
        scriptCountF = 0;
        rectIndex = 1882388697;
        drawnCycle = -1577870429;
    }

    /**
     * Only modelCache is reset: rasterCache, frameCache and modelInstanceCache keep their entries
     * because none of their builders pass cameraTimer on.
     */
    public static void setCameraTimer(int timer) {
        cameraTimer = timer * -1578099769;
        modelCache.reset(1873171846);
    }

    /**
     * Layout: one count byte, then a type byte per entry. Type 0 is followed by an int and type 1
     * by a string. Any other type leaves its slot null and reads nothing more. A count of 0
     * returns null and leaves hasEventHandlers unchanged.
     */
    Object[] readObjectArray(PacketBuffer buffer, int ignored) {
        int count = buffer.readUnsignedByte((byte) -115);
        if (0 == count) {
            return null;
        }
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) {
            int type = buffer.readUnsignedByte((byte) -84);
            if (0 == type) {
                // Type 0 entries become boxed Integer values from a 4-byte int. Example: count 2,
                // then type 0 with int 7 and type 1 with a string, gives an array of Integer 7
                // followed by that string.
                values[i] = new Integer(buffer.readInt(1768602157));
            } else if (type == 1) {
                values[i] = buffer.readStringBytes(-217825197);
            }
        }
        // Set after any non-empty list, including one whose entries all had unknown types and so
        // stayed null.
        hasEventHandlers = true;
        return values;
    }

    /**
     * Uses the same count-byte layout as readObjectArray, but every entry is a bare 4-byte int
     * with no type byte; a count of 0 gives null rather than an empty array, and hasEventHandlers
     * is left alone.
     */
    int[] readIntArray(PacketBuffer buffer, int ignored) {
        int count = buffer.readUnsignedByte((byte) -98);
        if (count == 0) {
            return null;
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.readInt(64919009);
        }
        return values;
    }

    /**
     * Builds the component sprite with flips, padding, outline passes and tint applied, and caches
     * the resulting SpriteRenderer in rasterCache. On a cache hit loadFailed stays false; a
     * missing sprite sets it and returns null with nothing cached, so the next call tries the load
     * again.
     */
    public SpriteRenderer getModel(RenderToolkit context, int ignored) {
        loadFailed = false;
        // The key packs every input that changes the sprite. modelSource sits in the low bits,
        // flagOutline at bit 35, outlineThickness from bit 36, verticalFlip at 38, horizontalFlip at 39 and tintColor
        // from bit 40. For modelSource 100 with flagOutline set and outlineThickness 2, the key is
        // 100 + 2^35 + 2 * 2^36 = 171798691940.
        long key = ((horizontalFlip ? 1L : 0L) << 39) + (((long) (-541873989 * outlineThickness) << 36)
                + (((flagOutline ? 1L : 0L) << 35) + 830757257 * spriteId) + ((verticalFlip ? 1L : 0L) << 38))
                + ((long) (-268313111 * tintColor) << 40);
        // Keys stay unique only while outlineThickness is below 4 and spriteId below 2^35, because
        // the parts are added together rather than masked into separate fields.
        SpriteRenderer cached = (SpriteRenderer) rasterCache.get(key);
        if (null != cached) {
            return cached;
        }
        // The loaded sprite is changed in place by every step below, in a fixed order: flips, then
        // padding, then outline passes, then the tint edge.
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, spriteId * 830757257, 0);
        if (sprite == null) {
            loadFailed = true;
            return null;
        }
        if (verticalFlip) {
            sprite.flipVertical();
        }
        if (horizontalFlip) {
            sprite.mirrorX();
        }
        // A positive outlineThickness expands by that amount; with no filter, a non-zero tint still
        // expands by 1.
        if (outlineThickness * -541873989 > 0) {
            sprite.expandTo(-541873989 * outlineThickness);
        } else if (-268313111 * tintColor != 0) {
            sprite.expandTo(1);
        }
        // outlineThickness 1 adds one outline pass, and 2 or more adds a second pass with 0xffffff.
        // For outlineThickness 2 the steps are expandTo(2), outlineAll(1), outlineAll(16777215).
        if (-541873989 * outlineThickness >= 1) {
            sprite.outlineAll(1);
        }
        if (outlineThickness * -541873989 >= 2) {
            sprite.outlineAll(16777215);
        }
        // Tint edges are drawn last, on top of any outline passes. Example: tintColor 0x00ff00
        // with outlineThickness 0 runs expandTo(1) and then outlineEdges(0xff00ff00).
        if (-268313111 * tintColor != 0) {
            sprite.outlineEdges(0xff000000 | tintColor * -268313111);
        }
        SpriteRenderer rasterizer = context.createSprite(sprite, true);
        // The entry weight is width * height * 4. rasterCache is the only cache here that
        // is filled by weight.
        rasterCache.insert(rasterizer, key, rasterizer.getPixelFormat() * rasterizer.getOriginX() * 4, (byte) 42);
        return rasterizer;
    }

    /**
     * Fetches the font for fontId through mixer.getObject, passing defaultsTrue; loadFailed is set
     * to whether the result is null, so a success also clears an earlier failure.
     */
    public MarkupTextRenderer getWidgetFont(AudioMixerState mixer, ObjectDecoder key, int ignored) {
        MarkupTextRenderer result = (MarkupTextRenderer) mixer.getObject(key, fontId * -1869956369, false, defaultsTrue, (byte) 1);
        loadFailed = result == null;
        return result;
    }

    /**
     * Loads font metrics for fontId through loadFontMetrics and rewrites loadFailed on every call,
     * in the same way as getWidgetFont.
     */
    public BitmapFont getSkeleton4(AudioMixerState mixer, ObjectDecoder key, int ignored) {
        BitmapFont result = mixer.loadFontMetrics(key, fontId * -1869956369, (byte) 107);
        loadFailed = result == null;
        return result;
    }

    /**
     * Returns the model for this component according to modelType. Only type 1 is built here, from
     * raw model data with recolours and retextures, and kept in modelCache; the other types
     * delegate to the passed loaders. A null return with loadFailed false means nothing is
     * configured: type 0, type 1 with modelId -1, a null builder for types 3 and 7, or an unlisted
     * type. A null return with loadFailed true means a load returned nothing.
     */
    public Model getModelWithType(RenderToolkit context, int flags, ActorAnimationSetLoader loader,
            IndexedCache cache, AnimationLoader animLoader, ObjectModelCache objectModelCache, CacheLoader cacheLoader,
            ConfigSource animSource, ValueReader skelSource, AnimationFrame frame, ModelBuilder builder,
            int ignored) {
        loadFailed = false;
        if (0 == modelType * 2090878241) {
            return null;
        }
        if (1 == modelType * 2090878241 && modelId * -284821247 == -1) {
            return null;
        }
        if (modelType * 2090878241 == 1) {
            // The caller's flags are saved because flags is widened below by the frame layer mask
            // and the recolour and retexture bits, while the returned model is given back the
            // original set.
            int originalFlags = flags;
            if (frame != null) {
                flags |= frame.getLayerMask((byte) 0);
            }
            // Fold the recolor and retexture pairs into the cache key.
            long l = -1L;
            // Each pair feeds four bytes through the table, starting from all ones: the high then
            // low byte of from, then of to. Only the low 38 bits reach the cache key, and unset
            // slots, held as 0 pairs, still change the result.
            long[] crcTable = PacketBuffer.crc64Table;
            if (recolorFrom != null) {
                for (int index = 0; index < recolorFrom.length; index++) {
                    // recolorFrom[index] >> 8 sign-extends the short, but the & 0xffL mask keeps
                    // only the byte used to index the table.
                    long l1 = l >>> 8 ^ crcTable[(int) ((l ^ recolorFrom[index] >> 8) & 0xffL)];
                    long l2 = l1 >>> 8 ^ crcTable[(int) ((l1 ^ recolorFrom[index]) & 0xffL)];
                    long l3 = l2 >>> 8 ^ crcTable[(int) ((l2 ^ recolorTo[index] >> 8) & 0xffL)];
                    l = l3 >>> 8 ^ crcTable[(int) ((l3 ^ recolorTo[index]) & 0xffL)];
                }
                // 0x4000 stays in flags for compareFlags and createModel, but
                // setFlags(originalFlags) removes it from the returned model.
                flags |= 0x4000;
            }
            if (null != retextureFrom) {
                for (int index = 0; index < retextureFrom.length; index++) {
                    long l1 = l >>> 8 ^ crcTable[(int) ((l ^ retextureFrom[index] >> 8) & 0xffL)];
                    long l2 = l1 >>> 8 ^ crcTable[(int) ((l1 ^ retextureFrom[index]) & 0xffL)];
                    long l3 = l2 >>> 8 ^ crcTable[(int) ((l2 ^ retextureTo[index] >> 8) & 0xffL)];
                    l = l3 >>> 8 ^ crcTable[(int) ((l3 ^ retextureTo[index]) & 0xffL)];
                }
                // 0x8000 marks retextures in the same way 0x4000 marks recolours, and it is
                // removed from the returned model by the same setFlags call.
                flags |= 0x8000;
            }
            // contextId starts at bit 59, modelType at 55 and modelId at 38, with the CRC in bits
            // 0 to 37, so keys stay distinct only while modelType fits 4 bits and modelId 17 bits.
            long cacheKey = (long) (context.contextId * 2136987825) << 59 | (long) (modelType * 2090878241) << 55
                    | (long) (modelId * -284821247) << 38 | l & 0x3fffffffffL;
            Model model = (Model) modelCache.get(cacheKey);
            // A cached model is reused only when compareFlags finds its flags compatible;
            // otherwise the two flag sets are merged and the rebuilt model replaces the entry
            // under the same key, so later callers get the wider one.
            if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
                if (model != null) {
                    flags = context.mergeFlags(flags, model.getFlags());
                }
                ModelData data = ModelData.loadB(OutgoingPacketQueue.indexedArchive, -284821247 * modelId, 0);
                if (data == null) {
                    loadFailed = true;
                    return null;
                }
                // Model data below version 13 goes through leftShiftPositions(2) before the model
                // is built.
                if (data.modelVersion < 13) {
                    data.leftShiftPositions(2);
                }
                // createModel receives cameraTimer, which is why setCameraTimer resets
                // modelCache.
                model = context.createModel(data, flags, 96679415 * cameraTimer, 64, 768);
                // Recolours and retextures are applied once, at build time; a cache hit already
                // carries them, which is why the pairs are folded into the key.
                if (null != recolorFrom) {
                    for (int index = 0; index < recolorFrom.length; index++) {
                        model.recolor(recolorFrom[index], recolorTo[index]);
                    }
                }
                if (retextureFrom != null) {
                    for (int index = 0; index < retextureFrom.length; index++) {
                        model.retexture(retextureFrom[index], retextureTo[index]);
                    }
                }
                modelCache.put(model, cacheKey);
            }
            // With a frame, drawAt works on the result of model.copy rather than on the instance
            // held in modelCache.
            if (null != frame) {
                model = model.copy((byte) 1, flags, true);
                frame.drawAt(model, 0, 1070996691);
            }
            // Without a frame, this setFlags call acts on the same instance that modelCache holds.
            model.setFlags(originalFlags);
            return model;
        }
        if (2 == modelType * 2090878241) {
            // Type 2 looks up modelId in animLoader and builds through buildSimpleModel with
            // sceneModel; a null result counts as a load failure.
            Model model = animLoader.get(-284821247 * modelId, (byte) -94)
                    .buildSimpleModel(context, flags, animSource, skelSource, frame, sceneModel, -893873421);
            if (model == null) {
                loadFailed = true;
                return null;
            }
            return model;
        }
        if (3 == 2090878241 * modelType) {
            // Types 3 and 7 need the caller's builder; a null builder returns null without setting
            // loadFailed.
            if (builder == null) {
                return null;
            }
            Model model = builder.buildModel(context, flags, cache, animLoader, objectModelCache, animSource, skelSource,
                    frame, 857706055);
            if (null == model) {
                loadFailed = true;
                return null;
            }
            return model;
        }
        if (4 == modelType * 2090878241) {
            // Type 4 asks objectModelCache for the definition at modelId and builds its model with
            // the passed builder and frame.
            Model model = objectModelCache.getItemDefinition(-284821247 * modelId, (byte) -124)
                    .getModel(context, flags, 10, builder, frame, 0, 0, 0, 0, 1698677780);
            if (model == null) {
                loadFailed = true;
                return null;
            }
            return model;
        }
        if (6 == modelType * 2090878241) {
            // Type 6 builds through animLoader like type 2 but uses buildModel with the actor
            // loader passed in as loader.
            Model model = animLoader.get(modelId * -284821247, (byte) -54)
                    .buildModel(context, flags, loader, animSource, skelSource, frame, null, null, null, 0,
                            sceneModel, -821086808);
            if (null == model) {
                loadFailed = true;
                return null;
            }
            return model;
        }
        if (modelType * 2090878241 == 7) {
            if (builder == null) {
                return null;
            }
            // Type 7 splits modelId into its high and low 16 bits as two separate arguments, with
            // sizeScaleA as a third. Example: modelId 0x00030005 passes 3 and 5.
            Model model = builder.buildSimpleModelFull(context, flags, cache, cacheLoader, frame, modelId * -284821247 >>> 16,
                    -284821247 * modelId & 0xffff, sizeScaleA * 713872325, (byte) -126);
            if (model == null) {
                loadFailed = true;
                return null;
            }
            return model;
        }
        // Type 5 and any other unlisted value end here with loadFailed still false.
        return null;
    }

    /**
     * Returns the int param under key, or defaultValue when there is no map or no node under that
     * key; a string param stored under the same key fails the IntValueNode cast.
     */
    public int getParamInt(int key, int defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntValueNode node = (IntValueNode) paramMap.takeByKey(key);
        if (null == node) {
            return defaultValue;
        }
        return -1305247723 * node.storedValue;
    }

    /**
     * Builds or fetches a ModelInstance from buildModelId and three build params; a buildModelId
     * of -1 means there is none. The key keeps only the low 16 bits of each value, so values that
     * differ only above bit 15 share an entry. Example: buildModelId 7 with params 1, 2 and 3
     * gives key 0x0001000200030007.
     */
    public ModelInstance getModelInstance(ConfigBlockCache cache, SettingsLoader settings, byte ignored) {
        if (-1 == 619125301 * buildModelId) {
            return null;
        }
        long key = (1868529789 * buildParamA & 0xffffL) << 48 | (buildParamB * 1918004271 & 0xffffL) << 32
                | (539437561 * buildParamC & 0xffffL) << 16 | 619125301 * buildModelId & 0xffffL;
        ModelInstance entry = (ModelInstance) modelInstanceCache.get(key);
        if (null == entry) {
            entry = cache.buildObjectModelWithFlag(buildModelId * 619125301, 1868529789 * buildParamA, 1918004271 * buildParamB,
                    539437561 * buildParamC, settings, (byte) 123);
            modelInstanceCache.put(entry, key);
        }
        return entry;
    }

    /**
     * Returns the definition with the packed id, loading its group on first use. && binds before
     * ||, so a frame that is already present returns without any loading; otherwise loadArchive
     * runs and getFrame is asked again only if it succeeds. Example: id 0x00050003 looks in group
     * 5. null means the group could not be loaded yet, or it has no frame for this id.
     */
    public static ObjectDef getDefinition(int id) {
        int archiveId = id >> 16;
        if (null != PackedBitsChange.scriptContexts[archiveId]
                && PackedBitsChange.scriptContexts[archiveId].getFrame(id, 1619280969) != null
                || loadArchive(archiveId, null)) {
            return PackedBitsChange.scriptContexts[archiveId].getFrame(id, 1491429510);
        }
        return null;
    }

    /**
     * Calls releaseFlagged on all four shared caches; clearCaches2 and clearCaches3 make the same
     * calls in the same order.
     */
    public static void clearCaches() {
        rasterCache.releaseFlagged(491945688);
        modelCache.releaseFlagged(810075649);
        frameCache.releaseFlagged(-339253413);
        modelInstanceCache.releaseFlagged(313209022);
    }

    /**
     * Writes value at key, growing configValues to key + 1 when it is null or too short. Growing
     * an existing array copies the old entries and fills the gap with -1, while growing from null
     * leaves the slots below key at 0. Example: length 2 and key 4 gives [old0, old1, -1, -1,
     * value].
     */
    public void setConfigValue(int key, int value, int ignored) {
        if (configValues == null || configValues.length <= key) {
            int[] grown = new int[1 + key];
            if (null != configValues) {
                for (int i = 0; i < configValues.length; i++) {
                    grown[i] = configValues[i];
                }
                for (int length = configValues.length; length < key; length++) {
                    grown[length] = -1;
                }
            }
            configValues = grown;
        }
        configValues[key] = value;
    }

    /**
     * Builds a ShapeMask recording, for each row of the sprite, the first opaque column and the
     * width of the opaque run, and wraps it in a DateUtil that also stores the sprite id it came
     * from. A missing sprite or a null mask returns null without touching loadFailed.
     */
    public DateUtil getModelData2(RenderToolkit context, byte ignored) {
        // id fills the high 32 bits of the key and childIndex the low 32.
        long l = (long) (766496395 * id) << 32 | childIndex * -851493573 & 0xffffffffL;
        DateUtil cached = (DateUtil) frameCache.get(l);
        if (null != cached) {
            // The entry remembers the sprite id it was built from; if spriteId has changed since,
            // the entry is evicted and the method falls through to a rebuild.
            if (spriteId * 830757257 != -824918751 * cached.flags) {
                frameCache.removeEntry(l);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, spriteId * 830757257, 0);
        if (sprite == null) {
            return null;
        }
        // The arrays span the full frame height; rows the raw pixels do not cover stay at start 0
        // and width 0.
        int width = sprite.getFullWidth();
        int height = sprite.getFullHeight();
        int[] rowStarts = new int[height];
        int[] rowWidths = new int[height];
        // Per row, record the first opaque column and the width of the opaque span.
        for (int row = 0; row < sprite.getRawHeight(); row++) {
            int start = 0;
            int end = sprite.getPixelWidth();
            // Example: pixel width 6 with opaque columns 2 to 4 gives start 2 and end 5, so width
            // 3. A row with no opaque pixel keeps start 0 and end at the pixel width, so it
            // records the whole row.
            for (int col = 0; col < sprite.getPixelWidth(); col++) {
                if (sprite.getPixelAt(col, row) != 0) {
                    start = col;
                    break;
                }
            }
            // The backward scan stops at start, so it never finds an end to the left of the first
            // opaque column.
            for (int col = sprite.getPixelWidth() - 1; col >= start; col--) {
                if (sprite.getPixelAt(col, row) != 0) {
                    end = 1 + col;
                    break;
                }
            }
            // Raw rows are shifted down by getTopOffset and their starts right by getLeftPadding,
            // which places the raw pixels inside the full-size frame.
            rowStarts[row + sprite.getTopOffset()] = start + sprite.getLeftPadding();
            rowWidths[row + sprite.getTopOffset()] = end - start;
        }
        ShapeMask handle = context.createTextureSource(width, height, rowStarts, rowWidths);
        if (null == handle) {
            return null;
        }
        // DateUtil takes rowWidths before rowStarts, the reverse of the order createTextureSource
        // takes them in.
        DateUtil result = new DateUtil(width, height, rowWidths, rowStarts, handle, spriteId * 830757257);
        frameCache.put(result, l);
        return result;
    }

    /**
     * Same lookup as getParamInt: the default is returned when there is no map or no node, and a
     * string node under key fails the cast.
     */
    public int getParamInt2(int key, int defaultValue, int ignored) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntValueNode node = (IntValueNode) paramMap.takeByKey(key);
        if (null == node) {
            return defaultValue;
        }
        return -1305247723 * node.storedValue;
    }

    /**
     * Returns the string param under key, or defaultValue; an int param stored under the same key
     * fails the ObjectNode cast.
     */
    public String getParamString(int key, String defaultValue, byte ignored) {
        if (null == paramMap) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) paramMap.takeByKey(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Creates the map on the first param. An existing int node under key is updated in place
     * rather than replaced, while a string node under that key would fail the cast.
     */
    public void setParamInt(int key, int value, int ignored) {
        if (null == paramMap) {
            paramMap = new CacheTable(16);
            paramMap.putNode(new IntValueNode(value), key);
            return;
        }
        IntValueNode node = (IntValueNode) paramMap.takeByKey(key);
        if (null == node) {
            paramMap.putNode(new IntValueNode(value), key);
        } else {
            node.storedValue = 1768181565 * value;
        }
    }

    public int getParamInt3(int key, int defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntValueNode node = (IntValueNode) paramMap.takeByKey(key);
        if (null == node) {
            return defaultValue;
        }
        return -1305247723 * node.storedValue;
    }

    /**
     * Reads one definition in a fixed order: header and layout, the block for widgetType, option
     * keys, description, actions and config slots, interaction strings and drag settings, cursors,
     * params, then handler and trigger arrays. Which fields are present depends on version and on
     * values read earlier, so the order cannot change. id must already be set, because parentId
     * takes its high 16 bits.
     */
    void decode(PacketBuffer buffer, int ignored) {
        // A version byte of 255 selects the older layout (-1). From version 0 on, hasFlagB comes
        // from the shared flag byte, and maxLines, mapIconId, the param tables and
        // targetUseHandler are present. Version 2 adds defaultsTrue, and version 3 adds usePixelHitTest for
        // state 5.
        int version = buffer.readUnsignedByte((byte) -52);
        // 255 is folded to -1 so that the older layout compares below 0 in every version check
        // further down.
        if (255 == version) {
            version = -1;
        }
        widgetType = buffer.readUnsignedByte((byte) -33) * 55043677;
        // Example: a type byte of 0x85 gives widgetType 5 and means a nameAlt string follows.
        if (0 != (-235397643 * widgetType & 0x80)) {
            widgetType = 55043677 * (-235397643 * widgetType & 0x7f);
            nameAlt = buffer.readStringBytes(-217825197);
        }
        contentType = buffer.readUnsignedShort(-1818715877) * -981255927;
        baseX = buffer.readShortSignedE(-398189042) * 21132649;
        baseY = buffer.readShortSignedE(-398189042) * -217575625;
        baseWidth = buffer.readUnsignedShort(-1570673961) * 1466129605;
        baseHeight = buffer.readUnsignedShort(-1112545458) * -814859777;
        // widthMode and heightMode are read as signed bytes; type-6 definitions later use them to
        // decide whether the model base sizes are present.
        widthMode = buffer.readByte(2069104648);
        heightMode = buffer.readByte(-1672026514);
        xPositionMode = buffer.readByte(1240755616);
        yPositionMode = buffer.readByte(-1899022575);
        parentId = buffer.readUnsignedShort(-1295070872) * 1363143161;
        // Example: with id 0x00050003, a read value of 7 gives parentId 0x00050007.
        if (65535 == parentId * -758478775) {
            parentId = -1363143161;
        } else {
            parentId = (parentId * -758478775 + (766496395 * id & ~0xffff)) * 1363143161;
        }
        int flags = buffer.readUnsignedByte((byte) -27);
        // Bit 0 is hidden. Bit 1 is blocksClickThrough only from version 0 on; older data carries
        // that flag as an extra byte inside the type-0 block instead.
        hidden = 0 != (flags & 1);
        if (version >= 0) {
            blocksClickThrough = 0 != (flags & 2);
        }
        if (0 == -235397643 * widgetType) {
            scrollWidth = buffer.readUnsignedShort(-1394048698) * 534072655;
            scrollHeight = buffer.readUnsignedShort(-883897091) * 1255424125;
            if (version < 0) {
                blocksClickThrough = buffer.readUnsignedByte((byte) -128) == 1;
            }
        }
        if (widgetType * -235397643 == 5) {
            spriteId = buffer.readInt(1170771821) * -687215431;
            spriteAngle = buffer.readUnsignedShort(-1132042877) * 1262484661;
            // Bit 0 gives spriteTiled and bit 1 flagOutline; the higher bits are not read.
            int flags2 = buffer.readUnsignedByte((byte) -29);
            spriteTiled = 0 != (flags2 & 1);
            flagOutline = 0 != (flags2 & 2);
            transparency = buffer.readUnsignedByte((byte) -10) * 1249451517;
            // One unsigned byte, so outlineThickness ranges from 0 to 255.
            outlineThickness = buffer.readUnsignedByte((byte) -104) * -294101901;
            tintColor = buffer.readInt(861464732) * 1010879065;
            verticalFlip = buffer.readUnsignedByte((byte) -32) == 1;
            horizontalFlip = buffer.readUnsignedByte((byte) -21) == 1;
            colour = buffer.readInt(1711434043) * 895111573;
            if (version >= 3) {
                usePixelHitTest = buffer.readUnsignedByte((byte) -94) == 1;
            }
        }
        if (-235397643 * widgetType == 6) {
            // modelType is reset to the constructor's default here rather than read from the
            // stream.
            modelType = 1417510625;
            modelId = buffer.readSmartUnsignedC(-1924227407) * 338364161;
            int flags2 = buffer.readUnsignedByte((byte) -65);
            // Example: a flag byte of 0x0A gives lowBit 0, flagK true, orthographic false and
            // noDepthTest true, so the seven-field block is read.
            int lowBit = 1 == (flags2 & 1) ? 1 : 0;
            flagK = 2 == (flags2 & 2);
            orthographic = (flags2 & 4) == 4;
            noDepthTest = (flags2 & 8) == 8;
            // The 1 bit selects six fields with modelZoom unsigned. Otherwise the 2 bit selects
            // seven fields that add modelOffsetZ and read modelZoom signed. With neither bit set, none of
            // them are read.
            if (lowBit != 0) {
                modelOffsetX = buffer.readShortSignedE(-398189042) * 814515423;
                modelOffsetY = buffer.readShortSignedE(-398189042) * 982659821;
                modelAngleX = buffer.readUnsignedShort(-1897506635) * 1008368343;
                modelAngleY = buffer.readUnsignedShort(-1445251425) * -1272012987;
                modelAngleZ = buffer.readUnsignedShort(-1334096289) * -1625277221;
                modelZoom = buffer.readUnsignedShort(-1961564819) * -888328093;
            } else if (flagK) {
                modelOffsetX = buffer.readShortSignedE(-398189042) * 814515423;
                modelOffsetY = buffer.readShortSignedE(-398189042) * 982659821;
                modelOffsetZ = buffer.readShortSignedE(-398189042) * -205498107;
                modelAngleX = buffer.readUnsignedShort(-1099526657) * 1008368343;
                modelAngleY = buffer.readUnsignedShort(-924455209) * -1272012987;
                modelAngleZ = buffer.readUnsignedShort(-939531282) * -1625277221;
                modelZoom = buffer.readShortSignedE(-398189042) * -888328093;
            }
            // animationId is read for every type-6 definition, after whichever angle block
            // applied.
            animationId = buffer.readSmartUnsignedC(-965642815) * -1099969215;
            // flagD and flagC come from the header, so they decide here whether modelBaseWidth and
            // modelBaseHeight are present in the stream.
            if (0 != widthMode) {
                // A widthMode of 0 reads no bytes here and leaves modelBaseWidth at the
                // constructor's 0; heightMode governs modelBaseHeight the same way.
                modelBaseWidth = buffer.readUnsignedShort(-1204055199) * -1306159311;
            }
            if (0 != heightMode) {
                modelBaseHeight = buffer.readUnsignedShort(-2066068574) * -2000875321;
            }
        }
        if (4 == widgetType * -235397643) {
            fontId = buffer.readSmartUnsignedC(-522913528) * -696142833;
            if (version >= 2) {
                defaultsTrue = buffer.readUnsignedByte((byte) -126) == 1;
            }
            text = buffer.readStringBytes(-217825197);
            lineSpacing = buffer.readUnsignedByte((byte) -89) * -269847147;
            horizontalAlign = buffer.readUnsignedByte((byte) -43) * -1995064443;
            verticalAlign = buffer.readUnsignedByte((byte) -57) * -1548652313;
            textShadow = buffer.readUnsignedByte((byte) -65) == 1;
            colour = buffer.readInt(1967958959) * 895111573;
            transparency = buffer.readUnsignedByte((byte) -5) * 1249451517;
            if (version >= 0) {
                // maxLines exists only from version 0 on; in older data the text block ends after
                // transparency.
                maxLines = buffer.readUnsignedByte((byte) -104) * 1848845951;
            }
        }
        if (3 == widgetType * -235397643) {
            // Type 3 reads only a colour, the filled flag and transparency.
            colour = buffer.readInt(499438241) * 895111573;
            filled = buffer.readUnsignedByte((byte) -43) == 1;
            transparency = buffer.readUnsignedByte((byte) -8) * 1249451517;
        }
        if (9 == -235397643 * widgetType) {
            // lineWidth comes from one unsigned byte, followed by the colour and the flip flag.
            lineWidth = buffer.readUnsignedByte((byte) -11) * 76279899;
            colour = buffer.readInt(1621333048) * 895111573;
            lineFlipped = buffer.readUnsignedByte((byte) -21) == 1;
        }
        // A 3-byte value read for every type; extractHighBits of it later decides whether the
        // alternate key and the two target cursors are present.
        int modelKeyId = buffer.readUnsignedMedium(1398611639);
        int flags2 = buffer.readUnsignedByte((byte) -25);
        if (0 != flags2) {
            opKeyCodes = new byte[11][];
            opKeyModifiers = new byte[11][];
            opKeyChars = new int[11];
            opKeyRepeatDelays = new int[11];
            // Entries are read until a header byte of 0. The header's high nibble is the slot plus
            // 1, and its low nibble gives the top 4 bits of a 12-bit value that the next byte
            // completes. Example: 0x21 then 0x34 gives slot 1 and value 0x134, and a value of
            // 0xFFF becomes -1.
            for (; flags2 != 0; flags2 = buffer.readUnsignedByte((byte) -9)) {
                // The arrays have 11 slots, so a valid header carries a high nibble from 1 to 11.
                int slot = (flags2 >> 4) - 1;
                int slotValue = (flags2 << 8 | buffer.readUnsignedByte((byte) -51)) & 0xfff;
                if (slotValue == 4095) {
                    slotValue = -1;
                }
                byte mapFlag = buffer.readByte(-1132429569);
                // hasOpKeys becomes true if any entry has a non-zero code byte, and stays true for
                // the rest of the read.
                if (mapFlag != 0) {
                    hasOpKeys = true;
                }
                byte mapFlag2 = buffer.readByte(-224650360);
                opKeyChars[slot] = slotValue;
                opKeyCodes[slot] = new byte[]{mapFlag};
                opKeyModifiers[slot] = new byte[]{mapFlag2};
            }
        }
        description = buffer.readStringBytes(-217825197);
        // Example: 0x23 means 3 actions and 2 config entries.
        int countByte = buffer.readUnsignedByte((byte) -116);
        int actionCount = countByte & 0xf;
        int configCount = countByte >> 4;
        if (actionCount > 0) {
            actions = new String[actionCount];
            for (int index = 0; index < actionCount; index++) {
                actions[index] = buffer.readStringBytes(-217825197);
            }
        }
        if (configCount > 0) {
            // The first config entry sizes configValues to its index + 1, fills every slot with -1
            // and writes the 16-bit value at that index. Example: index 4 gives five slots with
            // only slot 4 set.
            int configLength = buffer.readUnsignedByte((byte) -54);
            configValues = new int[configLength + 1];
            for (int index = 0; index < configValues.length; index++) {
                configValues[index] = -1;
            }
            configValues[configLength] = buffer.readUnsignedShort(-1525182151);
        }
        if (configCount > 1) {
            // The second entry writes into the array the first entry sized, so its index must be
            // below that length.
            int configLength = buffer.readUnsignedByte((byte) -102);
            configValues[configLength] = buffer.readUnsignedShort(-1260263296);
        }
        interactName = buffer.readStringBytes(-217825197);
        // An empty interactName is stored as null, so null alone means there is no interact name.
        if (interactName.equals("")) {
            interactName = null;
        }
        dragDeadZone = buffer.readUnsignedByte((byte) -37) * -211565781;
        dragDeadTime = buffer.readUnsignedByte((byte) -81) * 348964521;
        dragRenderMode = buffer.readUnsignedByte((byte) -5) * -1163761787;
        examine = buffer.readStringBytes(-217825197);
        int alternateKey = -1;
        // These three 16-bit values are present only when extractHighBits of modelKeyId is
        // non-zero; each maps 65535 to its no-value form.
        if (client.extractHighBits(modelKeyId, (byte) 1) != 0) {
            alternateKey = buffer.readUnsignedShort(-1848948661);
            if (alternateKey == 65535) {
                alternateKey = -1;
            }
            targetOpCursor = buffer.readUnsignedShort(-1757517261) * 302295263;
            if (targetOpCursor * -923200737 == 65535) {
                targetOpCursor = -302295263;
            }
            targetCursor = buffer.readUnsignedShort(-1166086853) * 54271013;
            if (targetCursor * -412180563 == 65535) {
                targetCursor = -54271013;
            }
        }
        if (version >= 0) {
            // mouseOverCursor is in the stream only from version 0 on; older data keeps the
            // constructor default.
            mouseOverCursor = buffer.readUnsignedShort(-1368548150) * -1495468623;
            if (375665489 * mouseOverCursor == 65535) {
                mouseOverCursor = 1495468623;
            }
        }
        // modelKey is built only after alternateKey is known, whether it was read above or left at
        // -1.
        modelKey = new FlagSettings(modelKeyId, alternateKey);
        if (version >= 0) {
            // Int params take a 3-byte key and a 4-byte value, and string params follow with a
            // 3-byte key and a string. The map is created on the first param of either kind, so a
            // definition with none keeps paramMap null and every param getter returns its default.
            int paramTotal = buffer.readUnsignedByte((byte) -77);
            for (int index = 0; index < paramTotal; index++) {
                int key = buffer.readUnsignedMedium(-351130855);
                int value = buffer.readInt(207302511);
                if (null == paramMap) {
                    paramMap = new CacheTable(16);
                }
                paramMap.putNode(new IntValueNode(value), key);
            }
            int stringTotal = buffer.readUnsignedByte((byte) -15);
            for (int index = 0; index < stringTotal; index++) {
                int key = buffer.readUnsignedMedium(1575050044);
                String s = buffer.readStringBytes((byte) 30);
                if (null == paramMap) {
                    paramMap = new CacheTable(16);
                }
                paramMap.putNode(new ObjectNode(s), key);
            }
        }
        // The arrays are read in this fixed order. Each reader consumes its count byte even when
        // it returns null. targetUseHandler is present only from version 0 on.
        loadHandler = readObjectArray(buffer, 19925830);
        mouseEnterHandler = readObjectArray(buffer, -1568538312);
        mouseLeaveHandler = readObjectArray(buffer, 1350633280);
        dragCompleteHandler = readObjectArray(buffer, -1253993855);
        dragHandler = readObjectArray(buffer, 1237114115);
        varIntChangeHandler = readObjectArray(buffer, 1957149531);
        varStringChangeHandler = readObjectArray(buffer, -1764169576);
        varpChangeHandler = readObjectArray(buffer, 1269136407);
        targetEnterHandler = readObjectArray(buffer, -1671989796);
        targetLeaveHandler = readObjectArray(buffer, 800632584);
        if (version >= 0) {
            targetUseHandler = readObjectArray(buffer, -2023471847);
        }
        mouseHoverHandler = readObjectArray(buffer, 2110523280);
        pressHandler = readObjectArray(buffer, -1951741808);
        pressRepeatHandler = readObjectArray(buffer, 192803379);
        releaseHandler = readObjectArray(buffer, 69774092);
        mouseHeldHandler = readObjectArray(buffer, -1933875802);
        tickHandler = readObjectArray(buffer, -774361231);
        optionHandler = readObjectArray(buffer, 626832608);
        resizeHandler = readObjectArray(buffer, 993458506);
        inventoryChangeHandler = readObjectArray(buffer, -784109016);
        statChangeHandler = readObjectArray(buffer, 828821086);
        // The five trigger lists follow all the handlers and use readIntArray's layout of a count
        // byte and bare ints.
        varIntChangeTriggers = readIntArray(buffer, 1797389241);
        varStringChangeTriggers = readIntArray(buffer, 2113939557);
        varpChangeTriggers = readIntArray(buffer, 1728089431);
        inventoryChangeTriggers = readIntArray(buffer, 2075455228);
        statChangeTriggers = readIntArray(buffer, 1589052506);
    }

    /**
     * Stores one recolour pair in slots 0 to 4 and ignores any slot of 5 or more. Both arrays are
     * created together on first use. Example: setRecolor(2, a, b) on a fresh definition gives
     * recolorFrom [0, 0, a, 0, 0].
     */
    public void setRecolor(int slot, short from, short to, int ignored) {
        if (slot >= 5) {
            return;
        }
        if (recolorFrom == null) {
            recolorFrom = new short[5];
            recolorTo = new short[5];
        }
        recolorFrom[slot] = from;
        recolorTo[slot] = to;
    }

    /**
     * Replaces the string param under key: an existing node is unlinked and a new ObjectNode is
     * inserted, unlike setParamInt, which updates in place. If the key held an int param, the
     * ObjectNode cast fails.
     */
    public void setParamString(int key, String value, byte ignored) {
        if (null == paramMap) {
            paramMap = new CacheTable(16);
            paramMap.putNode(new ObjectNode(value), key);
            return;
        }
        ObjectNode node = (ObjectNode) paramMap.takeByKey(key);
        if (null != node) {
            node.unlink((byte) 42);
        }
        paramMap.putNode(new ObjectNode(value), key);
    }

    /**
     * Sets the action at index, growing actions to index + 1 when needed; slots added by growing
     * are null, so readers must allow null entries.
     */
    public void setAction(int index, String action, byte ignored) {
        if (actions == null || actions.length <= index) {
            String[] grown = new String[1 + index];
            if (actions != null) {
                for (int i = 0; i < actions.length; i++) {
                    grown[i] = actions[i];
                }
            }
            actions = grown;
        }
        actions[index] = action;
    }

    /**
     * Makes the same four releaseFlagged calls as clearCaches.
     */
    public static void clearCaches2() {
        rasterCache.releaseFlagged(555317796);
        modelCache.releaseFlagged(1256820047);
        frameCache.releaseFlagged(942029096);
        modelInstanceCache.releaseFlagged(-1655141105);
    }

    /**
     * Retexture counterpart of setRecolor: slots 0 to 4, pairs stored in parallel arrays created
     * together, and any slot of 5 or more ignored. Each stored pair enters the modelCache key of
     * getModelWithType through the CRC fold.
     */
    public void setRetexture(int slot, short from, short to) {
        if (slot >= 5) {
            return;
        }
        if (null == retextureFrom) {
            retextureFrom = new short[5];
            retextureTo = new short[5];
        }
        retextureFrom[slot] = from;
        retextureTo[slot] = to;
    }

    /**
     * Returns the FrameSet for the group in the high 16 bits of id, or null if that group is not
     * loaded; it never starts a load.
     */
    public static FrameSet getWidgetGroupById(int id) {
        return PackedBitsChange.scriptContexts[id >> 16];
    }

    /**
     * Same lookup as getWidgetGroupById: the group comes from id >> 16, and nothing is loaded.
     */
    public static FrameSet getArchive2(int id) {
        return PackedBitsChange.scriptContexts[id >> 16];
    }

    /**
     * Loads every definition file of group index and returns true once the group is complete; a
     * group already marked in ScriptStrings.flags returns at once. Otherwise loadModels fills any
     * missing frames. If the group is not yet loaded in configArchive, the null result is stored
     * in the slot and false is returned, so a caller can try again later.
     */
    public static boolean loadArchive(int index, int[] keys) {
        if (ScriptStrings.flags[index]) {
            return true;
        }
        PackedBitsChange.scriptContexts[index] = loadModels(index, keys, PackedBitsChange.scriptContexts[index], false);
        if (PackedBitsChange.scriptContexts[index] == null) {
            return false;
        }
        // The group is marked complete after one successful loadModels call, even if some files
        // had null data and their slots stayed empty.
        ScriptStrings.flags[index] = true;
        return true;
    }

    /**
     * Unlinks the param node under key, whether it holds an int or a string; with no map or no
     * node nothing happens.
     */
    public void removeParam(int key) {
        if (null != paramMap) {
            LinkedNode node = paramMap.takeByKey(key);
            if (node != null) {
                node.unlink((byte) 80);
            }
        }
    }

    /**
     * Same steps as loadArchive: check the completion flag, run loadModels, and mark the group
     * only when a FrameSet comes back.
     */
    public static boolean loadArchive2(int index, int[] keys) {
        if (ScriptStrings.flags[index]) {
            return true;
        }
        PackedBitsChange.scriptContexts[index] = loadModels(index, keys, PackedBitsChange.scriptContexts[index], false);
        if (PackedBitsChange.scriptContexts[index] == null) {
            return false;
        }
        ScriptStrings.flags[index] = true;
        return true;
    }

    /**
     * Builds or completes the FrameSet for one archive group, decoding every file that has no
     * definition yet, and returns null without changing anything while the group is not loaded. A
     * passed FrameSet keeps its frames array and takes the new flag, so that array must hold at
     * least groupCount entries. Each new definition gets its id before decode runs, because decode
     * derives parentId from it. Example: archive 5, file 3 gives id 0x00050003.
     */
    public static FrameSet loadModels(int archive, int[] keys, FrameSet frameSet, boolean flag) {
        if (!ResizeOption.configArchive.isGroupLoaded(archive, 176135131)) {
            return null;
        }
        int groupCount = ResizeOption.configArchive.getFileCountInGroup(archive, 1108055310);
        ObjectDef[] objs;
        // A group with no files gets an empty array, which replaces any frames a passed FrameSet
        // held.
        if (groupCount == 0) {
            objs = new ObjectDef[0];
        } else if (null == frameSet) {
            objs = new ObjectDef[groupCount];
        } else {
            objs = frameSet.frames;
        }
        if (frameSet == null) {
            frameSet = new FrameSet(flag, objs);
        } else {
            frameSet.frames = objs;
            frameSet.flag = flag;
        }
        for (int index = 0; index < groupCount; index++) {
            if (frameSet.frames[index] == null) {
                // A file with null data leaves its slot null; a later call tries it again, unless
                // loadArchive has already marked the group complete.
                byte[] data = ResizeOption.configArchive.readFile(archive, index, keys, (byte) 44);
                if (null != data) {
                    ObjectDef def = frameSet.frames[index] = new ObjectDef();
                    def.id = -310925021 * ((archive << 16) + index);
                    def.decode(new PacketBuffer(data), -1226371554);
                }
            }
        }
        return frameSet;
    }

    /**
     * Follows the same steps as loadModels; only the numeric arguments to the archive calls
     * differ.
     */
    public static FrameSet loadModels2(int archive, int[] keys, FrameSet frameSet, boolean flag) {
        if (!ResizeOption.configArchive.isGroupLoaded(archive, -603279232)) {
            return null;
        }
        int groupCount = ResizeOption.configArchive.getFileCountInGroup(archive, -662570005);
        ObjectDef[] objs;
        if (groupCount == 0) {
            objs = new ObjectDef[0];
        } else if (null == frameSet) {
            objs = new ObjectDef[groupCount];
        } else {
            objs = frameSet.frames;
        }
        if (frameSet == null) {
            frameSet = new FrameSet(flag, objs);
        } else {
            frameSet.frames = objs;
            frameSet.flag = flag;
        }
        for (int index = 0; index < groupCount; index++) {
            if (frameSet.frames[index] == null) {
                byte[] data = ResizeOption.configArchive.readFile(archive, index, keys, (byte) 115);
                if (null != data) {
                    ObjectDef def = frameSet.frames[index] = new ObjectDef();
                    def.id = -310925021 * ((archive << 16) + index);
                    def.decode(new PacketBuffer(data), -1465015957);
                }
            }
        }
        return frameSet;
    }

    /**
     * Drops every handler and trigger array and zeroes scriptCountA to scriptCountF; resetMarker
     * goes back to its constructor value. hasEventHandlers is left as it was.
     */
    public void clearScriptArrays(int ignored) {
        loadHandler = null;
        pressHandler = null;
        pressRepeatHandler = null;
        releaseHandler = null;
        mouseHeldHandler = null;
        mouseEnterHandler = null;
        mouseHoverHandler = null;
        mouseLeaveHandler = null;
        tickHandler = null;
        optionHandler = null;
        dragHandler = null;
        dragCompleteHandler = null;
        varIntChangeHandler = null;
        varIntChangeTriggers = null;
        scriptCountA = 0;
        varStringChangeHandler = null;
        varStringChangeTriggers = null;
        scriptCountB = 0;
        varpChangeHandler = null;
        varpChangeTriggers = null;
        scriptCountC = 0;
        inventoryChangeHandler = null;
        inventoryChangeTriggers = null;
        scriptCountD = 0;
        statChangeHandler = null;
        statChangeTriggers = null;
        scriptCountE = 0;
        trackedValueChangeHandler = null;
        trackedValueChangeTriggers = null;
        scriptCountF = 0;
        targetEnterHandler = null;
        targetLeaveHandler = null;
        targetUseHandler = null;
        resizeHandler = null;
        dataObjects23 = null;
        dataObjects24 = null;
        dataObjects25 = null;
        dataObjects26 = null;
        dataObjects27 = null;
        dataObjects28 = null;
        dataObjects29 = null;
        keyHandler = null;
        cameraPathEndHandler = null;
        scrollWheelHandler = null;
        openHandler = null;
        closeHandler = null;
        resetMarker = -448120313;
    }

    /**
     * Reads the same layout as decode, field for field, with only the numeric arguments to the
     * buffer readers differing, so any change to the format has to be made in both. As with
     * decode, id must be set first because parentId is derived from it.
     */
    void decode2(PacketBuffer buffer) {
        int version = buffer.readUnsignedByte((byte) -124);
        if (255 == version) {
            version = -1;
        }
        widgetType = buffer.readUnsignedByte((byte) -114) * 55043677;
        if (0 != (-235397643 * widgetType & 0x80)) {
            widgetType = 55043677 * (-235397643 * widgetType & 0x7f);
            nameAlt = buffer.readStringBytes(-217825197);
        }
        contentType = buffer.readUnsignedShort(-2100193752) * -981255927;
        baseX = buffer.readShortSignedE(-398189042) * 21132649;
        baseY = buffer.readShortSignedE(-398189042) * -217575625;
        baseWidth = buffer.readUnsignedShort(-1422067060) * 1466129605;
        baseHeight = buffer.readUnsignedShort(-2081202179) * -814859777;
        widthMode = buffer.readByte(-219684977);
        heightMode = buffer.readByte(-614475526);
        xPositionMode = buffer.readByte(-1219333383);
        yPositionMode = buffer.readByte(-1984870928);
        // Same parent packing as decode: 65535 keeps the no-parent default, and any other value is
        // joined to the high 16 bits of this id.
        parentId = buffer.readUnsignedShort(-1167563303) * 1363143161;
        if (65535 == parentId * -758478775) {
            parentId = -1363143161;
        } else {
            parentId = (parentId * -758478775 + (766496395 * id & ~0xffff)) * 1363143161;
        }
        int flags = buffer.readUnsignedByte((byte) -85);
        hidden = 0 != (flags & 1);
        if (version >= 0) {
            blocksClickThrough = 0 != (flags & 2);
        }
        if (0 == -235397643 * widgetType) {
            scrollWidth = buffer.readUnsignedShort(-1590905981) * 534072655;
            scrollHeight = buffer.readUnsignedShort(-1427716415) * 1255424125;
            if (version < 0) {
                blocksClickThrough = buffer.readUnsignedByte((byte) -113) == 1;
            }
        }
        if (widgetType * -235397643 == 5) {
            spriteId = buffer.readInt(1176706115) * -687215431;
            spriteAngle = buffer.readUnsignedShort(-1589645945) * 1262484661;
            int flags2 = buffer.readUnsignedByte((byte) -27);
            spriteTiled = 0 != (flags2 & 1);
            flagOutline = 0 != (flags2 & 2);
            transparency = buffer.readUnsignedByte((byte) -5) * 1249451517;
            outlineThickness = buffer.readUnsignedByte((byte) -54) * -294101901;
            tintColor = buffer.readInt(103813952) * 1010879065;
            verticalFlip = buffer.readUnsignedByte((byte) -90) == 1;
            horizontalFlip = buffer.readUnsignedByte((byte) -74) == 1;
            colour = buffer.readInt(2120733473) * 895111573;
            if (version >= 3) {
                usePixelHitTest = buffer.readUnsignedByte((byte) -22) == 1;
            }
        }
        if (-235397643 * widgetType == 6) {
            modelType = 1417510625;
            modelId = buffer.readSmartUnsignedC(858532995) * 338364161;
            int flags2 = buffer.readUnsignedByte((byte) -2);
            // i holds bit 0 of the flag byte and chooses the six-field block with an unsigned
            // zoom; flagK chooses the seven-field block only when i is 0.
            int i = 1 == (flags2 & 1) ? 1 : 0;
            flagK = 2 == (flags2 & 2);
            orthographic = (flags2 & 4) == 4;
            noDepthTest = (flags2 & 8) == 8;
            if (i != 0) {
                modelOffsetX = buffer.readShortSignedE(-398189042) * 814515423;
                modelOffsetY = buffer.readShortSignedE(-398189042) * 982659821;
                modelAngleX = buffer.readUnsignedShort(-1351866026) * 1008368343;
                modelAngleY = buffer.readUnsignedShort(-1919262647) * -1272012987;
                modelAngleZ = buffer.readUnsignedShort(-1437268104) * -1625277221;
                modelZoom = buffer.readUnsignedShort(-830992598) * -888328093;
            } else if (flagK) {
                modelOffsetX = buffer.readShortSignedE(-398189042) * 814515423;
                modelOffsetY = buffer.readShortSignedE(-398189042) * 982659821;
                modelOffsetZ = buffer.readShortSignedE(-398189042) * -205498107;
                modelAngleX = buffer.readUnsignedShort(-928562371) * 1008368343;
                modelAngleY = buffer.readUnsignedShort(-1902371266) * -1272012987;
                modelAngleZ = buffer.readUnsignedShort(-930387453) * -1625277221;
                modelZoom = buffer.readShortSignedE(-398189042) * -888328093;
            }
            animationId = buffer.readSmartUnsignedC(-1520841467) * -1099969215;
            if (0 != widthMode) {
                modelBaseWidth = buffer.readUnsignedShort(-1800076574) * -1306159311;
            }
            if (0 != heightMode) {
                modelBaseHeight = buffer.readUnsignedShort(-1345455838) * -2000875321;
            }
        }
        if (4 == widgetType * -235397643) {
            fontId = buffer.readSmartUnsignedC(-1905121429) * -696142833;
            if (version >= 2) {
                defaultsTrue = buffer.readUnsignedByte((byte) -48) == 1;
            }
            text = buffer.readStringBytes(-217825197);
            lineSpacing = buffer.readUnsignedByte((byte) 0) * -269847147;
            horizontalAlign = buffer.readUnsignedByte((byte) -90) * -1995064443;
            verticalAlign = buffer.readUnsignedByte((byte) -101) * -1548652313;
            textShadow = buffer.readUnsignedByte((byte) -17) == 1;
            colour = buffer.readInt(609949243) * 895111573;
            transparency = buffer.readUnsignedByte((byte) -112) * 1249451517;
            if (version >= 0) {
                maxLines = buffer.readUnsignedByte((byte) -91) * 1848845951;
            }
        }
        if (3 == widgetType * -235397643) {
            colour = buffer.readInt(479086484) * 895111573;
            filled = buffer.readUnsignedByte((byte) -107) == 1;
            transparency = buffer.readUnsignedByte((byte) -118) * 1249451517;
        }
        if (9 == -235397643 * widgetType) {
            lineWidth = buffer.readUnsignedByte((byte) -113) * 76279899;
            colour = buffer.readInt(1444828385) * 895111573;
            lineFlipped = buffer.readUnsignedByte((byte) -56) == 1;
        }
        int modelKeyId = buffer.readUnsignedMedium(225223564);
        int flags2 = buffer.readUnsignedByte((byte) -46);
        if (0 != flags2) {
            opKeyCodes = new byte[11][];
            opKeyModifiers = new byte[11][];
            opKeyChars = new int[11];
            opKeyRepeatDelays = new int[11];
            // Option key entries are parsed exactly as in decode, and the loop ends at a header
            // byte of 0.
            for (; flags2 != 0; flags2 = buffer.readUnsignedByte((byte) -10)) {
                int slot = (flags2 >> 4) - 1;
                int slotValue = (flags2 << 8 | buffer.readUnsignedByte((byte) -92)) & 0xfff;
                if (slotValue == 4095) {
                    slotValue = -1;
                }
                byte mapFlag = buffer.readByte(-1975154775);
                if (mapFlag != 0) {
                    hasOpKeys = true;
                }
                byte mapFlag2 = buffer.readByte(268689252);
                opKeyChars[slot] = slotValue;
                opKeyCodes[slot] = new byte[]{mapFlag};
                opKeyModifiers[slot] = new byte[]{mapFlag2};
            }
        }
        description = buffer.readStringBytes(-217825197);
        int countByte = buffer.readUnsignedByte((byte) -62);
        int actionCount = countByte & 0xf;
        int configCount = countByte >> 4;
        if (actionCount > 0) {
            actions = new String[actionCount];
            for (int index = 0; index < actionCount; index++) {
                actions[index] = buffer.readStringBytes(-217825197);
            }
        }
        // Same config rule as decode: the first entry sizes the array and fills it with -1, and
        // the second writes inside that array.
        if (configCount > 0) {
            int configLength = buffer.readUnsignedByte((byte) -31);
            configValues = new int[configLength + 1];
            for (int index = 0; index < configValues.length; index++) {
                configValues[index] = -1;
            }
            configValues[configLength] = buffer.readUnsignedShort(-1932154186);
        }
        if (configCount > 1) {
            int configLength = buffer.readUnsignedByte((byte) -105);
            configValues[configLength] = buffer.readUnsignedShort(-1281727873);
        }
        interactName = buffer.readStringBytes(-217825197);
        if (interactName.equals("")) {
            interactName = null;
        }
        dragDeadZone = buffer.readUnsignedByte((byte) -44) * -211565781;
        dragDeadTime = buffer.readUnsignedByte((byte) -76) * 348964521;
        dragRenderMode = buffer.readUnsignedByte((byte) -66) * -1163761787;
        examine = buffer.readStringBytes(-217825197);
        int alternateKey = -1;
        // As in decode, the alternate key and both target cursors are read only when
        // extractHighBits of modelKeyId is non-zero.
        if (client.extractHighBits(modelKeyId, (byte) 1) != 0) {
            alternateKey = buffer.readUnsignedShort(-1372549926);
            if (alternateKey == 65535) {
                alternateKey = -1;
            }
            targetOpCursor = buffer.readUnsignedShort(-1120606924) * 302295263;
            if (targetOpCursor * -923200737 == 65535) {
                targetOpCursor = -302295263;
            }
            targetCursor = buffer.readUnsignedShort(-1611573704) * 54271013;
            if (targetCursor * -412180563 == 65535) {
                targetCursor = -54271013;
            }
        }
        if (version >= 0) {
            mouseOverCursor = buffer.readUnsignedShort(-1389069055) * -1495468623;
            if (375665489 * mouseOverCursor == 65535) {
                mouseOverCursor = 1495468623;
            }
        }
        modelKey = new FlagSettings(modelKeyId, alternateKey);
        if (version >= 0) {
            int paramTotal = buffer.readUnsignedByte((byte) -7);
            for (int index = 0; index < paramTotal; index++) {
                int key = buffer.readUnsignedMedium(469217011);
                int value = buffer.readInt(859199692);
                if (null == paramMap) {
                    paramMap = new CacheTable(16);
                }
                paramMap.putNode(new IntValueNode(value), key);
            }
            int stringTotal = buffer.readUnsignedByte((byte) -63);
            for (int index = 0; index < stringTotal; index++) {
                int key = buffer.readUnsignedMedium(1095882395);
                String s = buffer.readStringBytes((byte) 89);
                if (null == paramMap) {
                    paramMap = new CacheTable(16);
                }
                paramMap.putNode(new ObjectNode(s), key);
            }
        }
        // The handler and trigger arrays come in the same fixed order as in decode, with
        // targetUseHandler present only from version 0 on.
        loadHandler = readObjectArray(buffer, -598117594);
        mouseEnterHandler = readObjectArray(buffer, 1139728698);
        mouseLeaveHandler = readObjectArray(buffer, -1614674447);
        dragCompleteHandler = readObjectArray(buffer, 1274885320);
        dragHandler = readObjectArray(buffer, -477141210);
        varIntChangeHandler = readObjectArray(buffer, 477145302);
        varStringChangeHandler = readObjectArray(buffer, 1834977519);
        varpChangeHandler = readObjectArray(buffer, 99434416);
        targetEnterHandler = readObjectArray(buffer, 1298414359);
        targetLeaveHandler = readObjectArray(buffer, 113585318);
        if (version >= 0) {
            targetUseHandler = readObjectArray(buffer, 1435223068);
        }
        mouseHoverHandler = readObjectArray(buffer, -426099802);
        pressHandler = readObjectArray(buffer, -759170243);
        pressRepeatHandler = readObjectArray(buffer, -1371266621);
        releaseHandler = readObjectArray(buffer, 797111175);
        mouseHeldHandler = readObjectArray(buffer, -557758773);
        tickHandler = readObjectArray(buffer, -1164883988);
        optionHandler = readObjectArray(buffer, 113285076);
        resizeHandler = readObjectArray(buffer, -1801250740);
        inventoryChangeHandler = readObjectArray(buffer, -156503345);
        statChangeHandler = readObjectArray(buffer, 115722120);
        varIntChangeTriggers = readIntArray(buffer, 1720042165);
        varStringChangeTriggers = readIntArray(buffer, 1587528864);
        varpChangeTriggers = readIntArray(buffer, 1870587662);
        inventoryChangeTriggers = readIntArray(buffer, 1628944319);
        statChangeTriggers = readIntArray(buffer, 2097701372);
    }

    /**
     * Same format and effect as readObjectArray: a count byte, then typed entries, with
     * hasEventHandlers set only for a non-zero count.
     */
    Object[] readObjectArray2(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte((byte) -45);
        if (0 == count) {
            return null;
        }
        Object[] values = new Object[count];
        for (int i = 0; i < count; i++) {
            int type = buffer.readUnsignedByte((byte) -94);
            if (0 == type) {
                values[i] = new Integer(buffer.readInt(60972123));
            } else if (type == 1) {
                values[i] = buffer.readStringBytes(-217825197);
            }
        }
        hasEventHandlers = true;
        return values;
    }

    /**
     * Stores the archives the loaders use and allocates scriptContexts and the completion flags at
     * the group count, dropping any definitions loaded before. modelArchive becomes
     * ResizeOption.configArchive, scriptArchive the source of model data for getModelWithType, and
     * spriteArchive the source of sprites.
     */
    public static void initArchives(ArchiveCache modelArchive, ArchiveCache scriptArchive,
            ArchiveCache spriteArchive, ArchiveCache extraArchive) {
        ResizeOption.configArchive = modelArchive;
        OutgoingPacketQueue.indexedArchive = scriptArchive;
        ArchiveSlots.models = spriteArchive;
        PackedBitsChange.scriptContexts = new FrameSet[ResizeOption.configArchive.getGroupCountAlt((byte) 5)];
        ScriptStrings.flags = new boolean[ResizeOption.configArchive.getGroupCountAlt((byte) -55)];
    }

    /**
     * Same layout as readIntArray: a count byte, then that many 4-byte ints, with null for a count
     * of 0.
     */
    int[] readIntArray2(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte((byte) -97);
        if (count == 0) {
            return null;
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.readInt(1776696057);
        }
        return values;
    }

    /**
     * Same layout as readIntArray; an empty list comes back as null, not as a zero-length array.
     */
    int[] readIntArray3(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte((byte) -32);
        if (count == 0) {
            return null;
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.readInt(1258557396);
        }
        return values;
    }

    /**
     * Builds the same key and sprite as getModel, step for step; only the last argument to
     * rasterCache.insert differs. Example key: spriteId 7 with both flips set and nothing else
     * gives 7 + 2^38 + 2^39 = 824633720839.
     */
    public SpriteRenderer getModelData22(RenderToolkit context) {
        loadFailed = false;
        long key = ((horizontalFlip ? 1L : 0L) << 39) + (((long) (-541873989 * outlineThickness) << 36)
                + (((flagOutline ? 1L : 0L) << 35) + 830757257 * spriteId) + ((verticalFlip ? 1L : 0L) << 38))
                + ((long) (-268313111 * tintColor) << 40);
        SpriteRenderer cached = (SpriteRenderer) rasterCache.get(key);
        if (null != cached) {
            return cached;
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, spriteId * 830757257, 0);
        if (sprite == null) {
            loadFailed = true;
            return null;
        }
        if (verticalFlip) {
            sprite.flipVertical();
        }
        if (horizontalFlip) {
            sprite.mirrorX();
        }
        if (outlineThickness * -541873989 > 0) {
            sprite.expandTo(-541873989 * outlineThickness);
        } else if (-268313111 * tintColor != 0) {
            sprite.expandTo(1);
        }
        if (-541873989 * outlineThickness >= 1) {
            sprite.outlineAll(1);
        }
        if (outlineThickness * -541873989 >= 2) {
            sprite.outlineAll(16777215);
        }
        if (-268313111 * tintColor != 0) {
            sprite.outlineEdges(0xff000000 | tintColor * -268313111);
        }
        SpriteRenderer rasterizer = context.createSprite(sprite, true);
        rasterCache.insert(rasterizer, key, rasterizer.getPixelFormat() * rasterizer.getOriginX() * 4, (byte) 43);
        return rasterizer;
    }

    /**
     * Same build as getModel. Example: tintColor 1 on its own adds 2^40 = 1099511627776 to
     * spriteId in the key, and the sprite gets expandTo(1) and then a tint edge.
     */
    public SpriteRenderer getModelData23(RenderToolkit context) {
        loadFailed = false;
        long key = ((horizontalFlip ? 1L : 0L) << 39) + (((long) (-541873989 * outlineThickness) << 36)
                + (((flagOutline ? 1L : 0L) << 35) + 830757257 * spriteId) + ((verticalFlip ? 1L : 0L) << 38))
                + ((long) (-268313111 * tintColor) << 40);
        SpriteRenderer cached = (SpriteRenderer) rasterCache.get(key);
        if (null != cached) {
            return cached;
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, spriteId * 830757257, 0);
        if (sprite == null) {
            loadFailed = true;
            return null;
        }
        if (verticalFlip) {
            sprite.flipVertical();
        }
        if (horizontalFlip) {
            sprite.mirrorX();
        }
        if (outlineThickness * -541873989 > 0) {
            sprite.expandTo(-541873989 * outlineThickness);
        } else if (-268313111 * tintColor != 0) {
            sprite.expandTo(1);
        }
        if (-541873989 * outlineThickness >= 1) {
            sprite.outlineAll(1);
        }
        if (outlineThickness * -541873989 >= 2) {
            sprite.outlineAll(16777215);
        }
        if (-268313111 * tintColor != 0) {
            sprite.outlineEdges(0xff000000 | tintColor * -268313111);
        }
        SpriteRenderer rasterizer = context.createSprite(sprite, true);
        rasterCache.insert(rasterizer, key, rasterizer.getPixelFormat() * rasterizer.getOriginX() * 4, (byte) -25);
        return rasterizer;
    }

    /**
     * Same font lookup as getWidgetFont, including resetting loadFailed on every call.
     */
    public MarkupTextRenderer getAnimation(AudioMixerState mixer, ObjectDecoder key) {
        MarkupTextRenderer result = (MarkupTextRenderer) mixer.getObject(key, fontId * -1869956369, false, defaultsTrue, (byte) 1);
        loadFailed = result == null;
        return result;
    }

    /**
     * Same font lookup as getWidgetFont; loadFailed ends true only when the result is null.
     */
    public MarkupTextRenderer getAnimation2(AudioMixerState mixer, ObjectDecoder key) {
        MarkupTextRenderer result = (MarkupTextRenderer) mixer.getObject(key, fontId * -1869956369, false, defaultsTrue, (byte) 1);
        loadFailed = result == null;
        return result;
    }

    /**
     * Loads font metrics for fontId like getSkeleton4 and sets loadFailed to whether the result is
     * null.
     */
    public BitmapFont getSkeleton(AudioMixerState mixer, ObjectDecoder key) {
        BitmapFont result = mixer.loadFontMetrics(key, fontId * -1869956369, (byte) 105);
        loadFailed = result == null;
        return result;
    }

    /**
     * Same metrics lookup as getSkeleton, with a different trailing byte argument.
     */
    public BitmapFont getSkeleton2(AudioMixerState mixer, ObjectDecoder key) {
        BitmapFont result = mixer.loadFontMetrics(key, fontId * -1869956369, (byte) 78);
        loadFailed = result == null;
        return result;
    }

    /**
     * Same metrics lookup as getSkeleton; a success clears any earlier loadFailed.
     */
    public BitmapFont getSkeleton3(AudioMixerState mixer, ObjectDecoder key) {
        BitmapFont result = mixer.loadFontMetrics(key, fontId * -1869956369, (byte) 76);
        loadFailed = result == null;
        return result;
    }

    /**
     * Applies matrix to model, then passes the model's bounding boxes and textures, read after the
     * transform, to this definition's EntityTracker for time. A tracker is obtained only when
     * there is something to track, and a disposed one is replaced; a model with neither boxes nor
     * textures still refreshes an existing live tracker.
     */
    public void addModelToScene(RenderToolkit context, Model model, Matrix matrix, int time) {
        model.transform(matrix);
        BoundingBox[] bounds = model.getBoundingBoxes();
        KeyedSlotRef[] effects = model.getTextures();
        if ((null == entityTracker || entityTracker.disposed) && (bounds != null || effects != null)) {
            entityTracker = EntityTracker.obtain(time, false);
        }
        if (entityTracker != null) {
            entityTracker.refresh(context, time, bounds, effects, false);
        }
    }

    /**
     * Same steps as addModelToScene: transform, read boxes and textures, obtain a tracker if
     * needed, then refresh.
     */
    public void addModelToScene2(RenderToolkit context, Model model, Matrix matrix, int time) {
        model.transform(matrix);
        BoundingBox[] bounds = model.getBoundingBoxes();
        KeyedSlotRef[] effects = model.getTextures();
        if ((null == entityTracker || entityTracker.disposed) && (bounds != null || effects != null)) {
            entityTracker = EntityTracker.obtain(time, false);
        }
        if (entityTracker != null) {
            entityTracker.refresh(context, time, bounds, effects, false);
        }
    }

    /**
     * Same growth rule as setConfigValue. Example: with configValues null and key 2 the result is
     * [0, 0, value], since growing from null writes no -1 fill.
     */
    public void setConfigValue2(int key, int value) {
        if (configValues == null || configValues.length <= key) {
            int[] grown = new int[1 + key];
            if (null != configValues) {
                for (int i = 0; i < configValues.length; i++) {
                    grown[i] = configValues[i];
                }
                for (int length = configValues.length; length < key; length++) {
                    grown[length] = -1;
                }
            }
            configValues = grown;
        }
        configValues[key] = value;
    }

    /**
     * Stores the timer and resets modelCache, exactly as setCameraTimer does.
     */
    public static void setCameraTimer2(int timer) {
        cameraTimer = timer * -1578099769;
        modelCache.reset(1873171846);
    }

    /**
     * Same steps as addModelToScene; the extra int parameter is not read.
     */
    public void addModelToScene3(RenderToolkit context, Model model, Matrix matrix, int time, int unused) {
        model.transform(matrix);
        BoundingBox[] bounds = model.getBoundingBoxes();
        KeyedSlotRef[] effects = model.getTextures();
        if ((null == entityTracker || entityTracker.disposed) && (bounds != null || effects != null)) {
            entityTracker = EntityTracker.obtain(time, false);
        }
        if (entityTracker != null) {
            entityTracker.refresh(context, time, bounds, effects, false);
        }
    }

    /**
     * Calls reset on all four caches, whereas the clearCaches methods use releaseFlagged;
     * setCameraTimer makes the same reset call on modelCache alone.
     */
    public static void resetCaches() {
        rasterCache.reset(1873171846);
        modelCache.reset(1873171846);
        frameCache.reset(1873171846);
        modelInstanceCache.reset(1873171846);
    }

    /**
     * Same growth rule as setConfigValue. Example: length 3 and key 3 gives a fourth slot holding
     * value, with no -1 gap to fill.
     */
    public void setConfigValue3(int key, int value) {
        if (configValues == null || configValues.length <= key) {
            int[] grown = new int[1 + key];
            if (null != configValues) {
                for (int i = 0; i < configValues.length; i++) {
                    grown[i] = configValues[i];
                }
                for (int length = configValues.length; length < key; length++) {
                    grown[length] = -1;
                }
            }
            configValues = grown;
        }
        configValues[key] = value;
    }

    /**
     * Clears the data for group id in configArchive and drops its FrameSet; -1 is ignored, and so
     * is any group marked complete in ScriptStrings.flags.
     */
    public static void releaseModel(int id) {
        if (id == -1) {
            return;
        }
        if (ScriptStrings.flags[id]) {
            return;
        }
        ResizeOption.configArchive.clearGroup(id);
        PackedBitsChange.scriptContexts[id] = null;
    }

    /**
     * Makes the same four releaseFlagged calls as clearCaches.
     */
    public static void clearCaches3() {
        rasterCache.releaseFlagged(-357019568);
        modelCache.releaseFlagged(865337262);
        frameCache.releaseFlagged(890183518);
        modelInstanceCache.releaseFlagged(-770328425);
    }

    /**
     * Same as setRetexture: five slots, both arrays created together on first use, and slots of 5
     * or more ignored.
     */
    public void setRetexture2(int slot, short from, short to) {
        if (slot >= 5) {
            return;
        }
        if (null == retextureFrom) {
            retextureFrom = new short[5];
            retextureTo = new short[5];
        }
        retextureFrom[slot] = from;
        retextureTo[slot] = to;
    }

    /**
     * Reallocates scriptContexts and the completion flags from the group count of the current
     * configArchive, dropping every loaded definition and completion mark while keeping the
     * archives already set.
     */
    public static void initArchives2() {
        PackedBitsChange.scriptContexts = new FrameSet[ResizeOption.configArchive.getGroupCountAlt((byte) -106)];
        ScriptStrings.flags = new boolean[ResizeOption.configArchive.getGroupCountAlt((byte) 17)];
    }

    /**
     * Same resets as clearScriptArrays, with hasEventHandlers again left unchanged.
     */
    public void clearScriptArrays2() {
        loadHandler = null;
        pressHandler = null;
        pressRepeatHandler = null;
        releaseHandler = null;
        mouseHeldHandler = null;
        mouseEnterHandler = null;
        mouseHoverHandler = null;
        mouseLeaveHandler = null;
        tickHandler = null;
        optionHandler = null;
        dragHandler = null;
        dragCompleteHandler = null;
        varIntChangeHandler = null;
        varIntChangeTriggers = null;
        scriptCountA = 0;
        varStringChangeHandler = null;
        varStringChangeTriggers = null;
        scriptCountB = 0;
        varpChangeHandler = null;
        varpChangeTriggers = null;
        scriptCountC = 0;
        inventoryChangeHandler = null;
        inventoryChangeTriggers = null;
        scriptCountD = 0;
        statChangeHandler = null;
        statChangeTriggers = null;
        scriptCountE = 0;
        trackedValueChangeHandler = null;
        trackedValueChangeTriggers = null;
        scriptCountF = 0;
        targetEnterHandler = null;
        targetLeaveHandler = null;
        targetUseHandler = null;
        resizeHandler = null;
        dataObjects23 = null;
        dataObjects24 = null;
        dataObjects25 = null;
        dataObjects26 = null;
        dataObjects27 = null;
        dataObjects28 = null;
        dataObjects29 = null;
        keyHandler = null;
        cameraPathEndHandler = null;
        scrollWheelHandler = null;
        openHandler = null;
        closeHandler = null;
        resetMarker = -448120313;
    }

    /**
     * Same resets as clearScriptArrays: every handler and trigger array becomes null and all six
     * script counts become 0.
     */
    public void clearScriptArrays3() {
        loadHandler = null;
        pressHandler = null;
        pressRepeatHandler = null;
        releaseHandler = null;
        mouseHeldHandler = null;
        mouseEnterHandler = null;
        mouseHoverHandler = null;
        mouseLeaveHandler = null;
        tickHandler = null;
        optionHandler = null;
        dragHandler = null;
        dragCompleteHandler = null;
        varIntChangeHandler = null;
        varIntChangeTriggers = null;
        scriptCountA = 0;
        varStringChangeHandler = null;
        varStringChangeTriggers = null;
        scriptCountB = 0;
        varpChangeHandler = null;
        varpChangeTriggers = null;
        scriptCountC = 0;
        inventoryChangeHandler = null;
        inventoryChangeTriggers = null;
        scriptCountD = 0;
        statChangeHandler = null;
        statChangeTriggers = null;
        scriptCountE = 0;
        trackedValueChangeHandler = null;
        trackedValueChangeTriggers = null;
        scriptCountF = 0;
        targetEnterHandler = null;
        targetLeaveHandler = null;
        targetUseHandler = null;
        resizeHandler = null;
        dataObjects23 = null;
        dataObjects24 = null;
        dataObjects25 = null;
        dataObjects26 = null;
        dataObjects27 = null;
        dataObjects28 = null;
        dataObjects29 = null;
        keyHandler = null;
        cameraPathEndHandler = null;
        scrollWheelHandler = null;
        openHandler = null;
        closeHandler = null;
        resetMarker = -448120313;
    }

    /**
     * Same layout as readIntArray: a count byte followed by that many 4-byte ints.
     */
    int[] readIntArray4(PacketBuffer buffer) {
        int count = buffer.readUnsignedByte((byte) -52);
        if (count == 0) {
            return null;
        }
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = buffer.readInt(99698741);
        }
        return values;
    }

    /**
     * Same mask build and cache check as getModelData2. Example: id 0x00050003 with childIndex 2
     * gives key 0x0005000300000002.
     */
    public DateUtil getModelData24(RenderToolkit context) {
        long key = (long) (766496395 * id) << 32 | childIndex * -851493573 & 0xffffffffL;
        DateUtil cached = (DateUtil) frameCache.get(key);
        if (null != cached) {
            if (spriteId * 830757257 != -824918751 * cached.flags) {
                frameCache.removeEntry(key);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, spriteId * 830757257, 0);
        if (sprite == null) {
            return null;
        }
        int width = sprite.getFullWidth();
        int height = sprite.getFullHeight();
        int[] rowStarts = new int[height];
        int[] rowWidths = new int[height];
        for (int row = 0; row < sprite.getRawHeight(); row++) {
            int start = 0;
            int end = sprite.getPixelWidth();
            for (int col = 0; col < sprite.getPixelWidth(); col++) {
                if (sprite.getPixelAt(col, row) != 0) {
                    start = col;
                    break;
                }
            }
            for (int col = sprite.getPixelWidth() - 1; col >= start; col--) {
                if (sprite.getPixelAt(col, row) != 0) {
                    end = 1 + col;
                    break;
                }
            }
            rowStarts[row + sprite.getTopOffset()] = start + sprite.getLeftPadding();
            rowWidths[row + sprite.getTopOffset()] = end - start;
        }
        ShapeMask handle = context.createTextureSource(width, height, rowStarts, rowWidths);
        if (null == handle) {
            return null;
        }
        DateUtil result = new DateUtil(width, height, rowWidths, rowStarts, handle, spriteId * 830757257);
        frameCache.put(result, key);
        return result;
    }

    /**
     * Same as setCameraTimer: store the timer, then reset modelCache.
     */
    public static void setCameraTimer3(int timer) {
        cameraTimer = timer * -1578099769;
        modelCache.reset(1873171846);
    }

    /**
     * Same build as getModelData2; masking childIndex to 32 bits keeps a negative value from
     * sign-extending over the id half of the key.
     */
    public DateUtil getModelData26(RenderToolkit context) {
        long key = (long) (766496395 * id) << 32 | childIndex * -851493573 & 0xffffffffL;
        DateUtil cached = (DateUtil) frameCache.get(key);
        if (null != cached) {
            if (spriteId * 830757257 != -824918751 * cached.flags) {
                frameCache.removeEntry(key);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, spriteId * 830757257, 0);
        if (sprite == null) {
            return null;
        }
        int width = sprite.getFullWidth();
        int height = sprite.getFullHeight();
        int[] rowStarts = new int[height];
        int[] rowWidths = new int[height];
        for (int row = 0; row < sprite.getRawHeight(); row++) {
            int start = 0;
            int end = sprite.getPixelWidth();
            for (int col = 0; col < sprite.getPixelWidth(); col++) {
                if (sprite.getPixelAt(col, row) != 0) {
                    start = col;
                    break;
                }
            }
            for (int col = sprite.getPixelWidth() - 1; col >= start; col--) {
                if (sprite.getPixelAt(col, row) != 0) {
                    end = 1 + col;
                    break;
                }
            }
            rowStarts[row + sprite.getTopOffset()] = start + sprite.getLeftPadding();
            rowWidths[row + sprite.getTopOffset()] = end - start;
        }
        ShapeMask handle = context.createTextureSource(width, height, rowStarts, rowWidths);
        if (null == handle) {
            return null;
        }
        DateUtil result = new DateUtil(width, height, rowWidths, rowStarts, handle, spriteId * 830757257);
        frameCache.put(result, key);
        return result;
    }

    /**
     * Same as getParamString: the default is returned when there is no map or no node, and an int
     * node under key fails the cast.
     */
    public String getParamString2(int key, String defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        ObjectNode node = (ObjectNode) paramMap.takeByKey(key);
        if (node == null) {
            return defaultValue;
        }
        return (String) node.value;
    }

    /**
     * Same lookup as getParamInt, with the same read scaling of the stored value.
     */
    public int getParamInt4(int key, int defaultValue) {
        if (null == paramMap) {
            return defaultValue;
        }
        IntValueNode node = (IntValueNode) paramMap.takeByKey(key);
        if (null == node) {
            return defaultValue;
        }
        return -1305247723 * node.storedValue;
    }

    /**
     * Same as removeParam: unlinks whatever node is stored under key, if there is one.
     */
    public void removeParam2(int key, int ignored) {
        if (null != paramMap) {
            LinkedNode node = paramMap.takeByKey(key);
            if (node != null) {
                node.unlink((byte) 4);
            }
        }
    }

    /**
     * Passes i to expireBefore on all four caches, in the same order as the other cache-wide
     * helpers.
     */
    public static void removeFromCaches(int i) {
        rasterCache.expireBefore(i, -448677932);
        modelCache.expireBefore(i, -1186607198);
        frameCache.expireBefore(i, -831954508);
        modelInstanceCache.expireBefore(i, -790483978);
    }

    /**
     * Same setup as initArchives: sets the three archives and reallocates both per-group arrays,
     * dropping any loaded definitions.
     */
    public static void initArchives3(ArchiveCache modelArchive, ArchiveCache scriptArchive,
            ArchiveCache spriteArchive, ArchiveCache extraArchive) {
        ResizeOption.configArchive = modelArchive;
        OutgoingPacketQueue.indexedArchive = scriptArchive;
        ArchiveSlots.models = spriteArchive;
        PackedBitsChange.scriptContexts = new FrameSet[ResizeOption.configArchive.getGroupCountAlt((byte) -2)];
        ScriptStrings.flags = new boolean[ResizeOption.configArchive.getGroupCountAlt((byte) 14)];
    }

    /**
     * Same as setParamInt: creates the map on the first param, then updates an existing int node
     * in place or adds a new one.
     */
    public void setParamInt2(int key, int value) {
        if (null == paramMap) {
            paramMap = new CacheTable(16);
            paramMap.putNode(new IntValueNode(value), key);
            return;
        }
        IntValueNode node = (IntValueNode) paramMap.takeByKey(key);
        if (null == node) {
            paramMap.putNode(new IntValueNode(value), key);
        } else {
            node.storedValue = 1768181565 * value;
        }
    }

    /**
     * Same as setParamString: an existing node under key is unlinked before the new ObjectNode is
     * inserted.
     */
    public void setParamString2(int key, String value) {
        if (null == paramMap) {
            paramMap = new CacheTable(16);
            paramMap.putNode(new ObjectNode(value), key);
            return;
        }
        ObjectNode node = (ObjectNode) paramMap.takeByKey(key);
        if (null != node) {
            node.unlink((byte) 95);
        }
        paramMap.putNode(new ObjectNode(value), key);
    }

    /**
     * Same as setParamString; with no map yet, it creates one and inserts the node without any
     * lookup.
     */
    public void setParamString3(int key, String value) {
        if (null == paramMap) {
            paramMap = new CacheTable(16);
            paramMap.putNode(new ObjectNode(value), key);
            return;
        }
        ObjectNode node = (ObjectNode) paramMap.takeByKey(key);
        if (null != node) {
            node.unlink((byte) 93);
        }
        paramMap.putNode(new ObjectNode(value), key);
    }

    /**
     * Same as setRetexture; the trailing byte parameter is not read.
     */
    public void setRetexture3(int slot, short from, short to, byte ignored) {
        if (slot >= 5) {
            return;
        }
        if (null == retextureFrom) {
            retextureFrom = new short[5];
            retextureTo = new short[5];
        }
        retextureFrom[slot] = from;
        retextureTo[slot] = to;
    }

    /**
     * Same as setRecolor: five slots, both arrays created together, and slots of 5 or more
     * ignored.
     */
    public void setRecolor2(int slot, short from, short to) {
        if (slot >= 5) {
            return;
        }
        if (recolorFrom == null) {
            recolorFrom = new short[5];
            recolorTo = new short[5];
        }
        recolorFrom[slot] = from;
        recolorTo[slot] = to;
    }

    /**
     * Same as setRecolor; writing a slot again simply overwrites its pair.
     */
    public void setRecolor3(int slot, short from, short to) {
        if (slot >= 5) {
            return;
        }
        if (recolorFrom == null) {
            recolorFrom = new short[5];
            recolorTo = new short[5];
        }
        recolorFrom[slot] = from;
        recolorTo[slot] = to;
    }

    /**
     * Same as setRecolor; the first call allocates both arrays even when slot is 0.
     */
    public void setRecolor4(int slot, short from, short to) {
        if (slot >= 5) {
            return;
        }
        if (recolorFrom == null) {
            recolorFrom = new short[5];
            recolorTo = new short[5];
        }
        recolorFrom[slot] = from;
        recolorTo[slot] = to;
    }

    /**
     * Same mask build as getModelData2; a cached entry whose stored sprite id no longer matches
     * spriteId is evicted before the rebuild.
     */
    public DateUtil getModelData27(RenderToolkit context) {
        long key = (long) (766496395 * id) << 32 | childIndex * -851493573 & 0xffffffffL;
        DateUtil cached = (DateUtil) frameCache.get(key);
        if (null != cached) {
            if (spriteId * 830757257 != -824918751 * cached.flags) {
                frameCache.removeEntry(key);
                cached = null;
            }
            if (cached != null) {
                return cached;
            }
        }
        SpriteBase sprite = SpriteLoader.loadSpriteFirst(ArchiveSlots.models, spriteId * 830757257, 0);
        if (sprite == null) {
            return null;
        }
        int width = sprite.getFullWidth();
        int height = sprite.getFullHeight();
        int[] rowStarts = new int[height];
        int[] rowWidths = new int[height];
        for (int row = 0; row < sprite.getRawHeight(); row++) {
            int start = 0;
            int end = sprite.getPixelWidth();
            for (int col = 0; col < sprite.getPixelWidth(); col++) {
                if (sprite.getPixelAt(col, row) != 0) {
                    start = col;
                    break;
                }
            }
            for (int col = sprite.getPixelWidth() - 1; col >= start; col--) {
                if (sprite.getPixelAt(col, row) != 0) {
                    end = 1 + col;
                    break;
                }
            }
            rowStarts[row + sprite.getTopOffset()] = start + sprite.getLeftPadding();
            rowWidths[row + sprite.getTopOffset()] = end - start;
        }
        ShapeMask handle = context.createTextureSource(width, height, rowStarts, rowWidths);
        if (null == handle) {
            return null;
        }
        DateUtil result = new DateUtil(width, height, rowWidths, rowStarts, handle, spriteId * 830757257);
        frameCache.put(result, key);
        return result;
    }

    /**
     * Same steps as loadArchive: return at once if the group is marked complete, otherwise load
     * and mark it only on success.
     */
    public static boolean loadArchive3(int index, int[] keys) {
        if (ScriptStrings.flags[index]) {
            return true;
        }
        PackedBitsChange.scriptContexts[index] = loadModels(index, keys, PackedBitsChange.scriptContexts[index], false);
        if (PackedBitsChange.scriptContexts[index] == null) {
            return false;
        }
        ScriptStrings.flags[index] = true;
        return true;
    }

    /**
     * Same as setRetexture: pairs go into parallel five-slot arrays, and any slot of 5 or more is
     * ignored.
     */
    public void setRetexture4(int slot, short from, short to) {
        if (slot >= 5) {
            return;
        }
        if (null == retextureFrom) {
            retextureFrom = new short[5];
            retextureTo = new short[5];
        }
        retextureFrom[slot] = from;
        retextureTo[slot] = to;
    }

    /**
     * Reads one spawn record in a fixed order: an unsigned byte id, byte indices into the
     * alignment and spawn-kind value arrays, two values through readShortSignedE, two unsigned
     * shorts, three ints, and a flag byte where only 1 means true. An index past the end of a
     * values array throws ArrayIndexOutOfBoundsException.
     */
    public static SpawnEntry readSpawnInfo(PacketBuffer buffer, byte ignored) {
        int id = buffer.readUnsignedByte((byte) -28);
        Alignment alignment = SlotKind.alignmentValues(1292780874)[buffer.readUnsignedByte((byte) -100)];
        SpawnKind spawnKind = Kind.spawnKinds((byte) 43)[buffer.readUnsignedByte((byte) -59)];
        int x = buffer.readShortSignedE(-398189042);
        int y = buffer.readShortSignedE(-398189042);
        int width = buffer.readUnsignedShort(-1819832451);
        int height = buffer.readUnsignedShort(-1102815216);
        int sizeA = buffer.readInt(958044164);
        int sizeB = buffer.readInt(232520956);
        int sizeC = buffer.readInt(917606555);
        boolean z = buffer.readUnsignedByte((byte) -76) == 1;
        return new SpawnEntry(id, alignment, spawnKind, x, y, width, height, sizeA,
                sizeB, sizeC, z);
    }

    /**
     * Takes an id from intStack and writes the value that ScriptHandler.valueTable maps it to back
     * into intStack. Both index expressions also change intStackPointer, so the read and the write
     * see different pointer values and the two statements cannot be swapped.
     */
    static final void popIntStack(ScriptState state, byte ignored) {
        int i = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ScriptHandler.valueTable.get(i,
                (byte) 70).getValue(68797995);
    }

    // Modulo that stays non-negative for negative dividends.
    static int wrapIndex(int value, int modulus, int unused) {
        // Requires modulus > 0. wrapIndex(-5, 4, 0) is ((-5 + 1) % 4) + (-1 & 3) = 0 + 3 = 3, whereas
        // -5 % 4 in Java is -1.
        return (value + (value >>> 31)) % modulus + (value >> 31 & modulus - 1);
    }

    /**
     * Creates a Projectile for the current PathRenderer.sceneValue and queues it on
     * client.effectQueue. When targetRef is non-zero and sequenceIndex is not -1, the target
     * actor's animation set lowers yOffset by element 1 of its transformParams and offsets entries
     * for sequenceIndex. The start and end offsets are both made relative to client.frameCounter.
     */
    static void addSpriteEntity(int entityId, int targetRef, int spriteId, int sequenceIndex, int yOffset,
            int heightOffset, int minX, int minY, int tileX, int tileY, int offsetX, int offsetXEnd,
            int startA, int startB, boolean flag, int extraA, int extraB) {
        if (targetRef != 0 && sequenceIndex != -1) {
            ActorBase anim = null;
            // Example: targetRef -3 means player index 2, which is the local player if it matches
            // client.localPlayerIndex; targetRef 5 looks up key 4 in client.npcList.
            if (targetRef < 0) {
                int index = -targetRef - 1;
                if (index == 377978797 * client.localPlayerIndex) {
                    anim = ComponentLoader.localPlayer;
                } else {
                    anim = client.players[index];
                }
            } else {
                ObjectNode named = (ObjectNode) client.npcList.takeByKey(targetRef - 1);
                if (null != named) {
                    anim = (ActorBase) named.value;
                }
            }
            // If no actor is found for targetRef, yOffset passes through unadjusted.
            if (null != anim) {
                ActorAnimationSet def = anim.getAnimationFrameSet((byte) 8);
                if (def.transformParams != null && def.transformParams[sequenceIndex] != null) {
                    yOffset -= def.transformParams[sequenceIndex][1];
                }
                if (null != def.offsets && def.offsets[sequenceIndex] != null) {
                    yOffset -= def.offsets[sequenceIndex][1];
                }
            }
        }
        Projectile entity = new Projectile(client.worldMap.getRenderer((byte) -1), entityId,
                -1222282237 * PathRenderer.sceneValue, -1222282237 * PathRenderer.sceneValue, minX, minY, yOffset,
                offsetX + client.frameCounter, offsetXEnd + client.frameCounter, startA, startB, targetRef, spriteId, heightOffset, flag, sequenceIndex, extraA);
        // The height passed is the value from CollisionMap.getCollisionFlags minus heightOffset.
        // The x offset is shifted by client.frameCounter, as in the constructor call.
        entity.moveToward(tileX, tileY, MapRegionUtil.getCollisionFlags(tileX, tileY, -1222282237 * PathRenderer.sceneValue, -1544131603) - heightOffset,
                client.frameCounter + offsetX, -414787523);
        // The projectile is wrapped in a ProjectileNode and linked at the end of
        // client.effectQueue.
        client.effectQueue.linkLast(new ProjectileNode(entity), -1877372149);
    }

    /**
     * Gets or creates the kind-1 entry for the node's priority and schedules its expiry.
     */
    public static void playSound(AbstractStreamDecoder node, int unused) {
        KindEntry.getOrCreate(1, node.priority * 449577531).scheduleExpiry(1915410853);
    }

    static void setPlayerCounter(int key, int value, int unused) {
        // Gets or creates the kind-16 entry for key, then marks it dirty and stores value in xPos.
        KindEntry entity = KindEntry.getOrCreate(16, key);
        // xPos is set after markDirty, so the reset cannot overwrite it.
        entity.markDirty();
        entity.xPos = 704441463 * value;
    }
}
