/**
 * Holds one decoded definition record and the client-side code built around it. Static loaders
 * read a group of packed records from Cache.archive into a ScriptContext slot, create one instance
 * per file, set hashId from the group and file index, and then run decodeDefinition on the file's
 * bytes. The decoded fields drive builders that turn a record into a SpriteRenderer, a row-span
 * helper, a font or a Model. Each result is memoised in one of four static LruCache instances,
 * which the reset, trim and clear methods manage as a set. Most builders report a failed load
 * through the static loadFailed flag, so callers must read it right after the call and before any
 * other builder runs. A per-instance CacheTable holds numbered int and string params, and the
 * class also carries static helpers for spawn decoding, a script opcode, index wrapping,
 * projectile queuing and client events.
 */
public class ObjectDefinition {

	public static int staticSeedA;

	public int seedB;

	public static int staticSeedC;

	public int seedC;

	public Object[] interactObjects;

	public static int staticSeedD;

	public static int staticSeedE;

	public static int staticSeedF;

	public Object[] wornObjects;

	public static int staticSeedG;

	public static int staticSeedH;

	public static int staticSeedI;

	public int rotationY;

	public static int staticSeedJ;

	public static int staticSeedK;

	public int varpIndex;

	public static final int shapeSlotCount = 5;

	public static final int typeSlotCount = 5;

	/**
	 * Shared cache of SpriteRenderer results under the packed styling key built in
	 * buildRenderedModel. Each entry is charged by its pixel size through putSized against the
	 * 6000000 figure given here.
	 */
	public static LruCache spriteCache = new LruCache(6000000, 200);

	/**
	 * Row-span helpers from the buildTextureModel methods, keyed by hashId in the upper half and
	 * rawHash in the lower half.
	 */
	static LruCache dateCache = new LruCache(8);

	/**
	 * ResetManager instances from getResetManager, keyed by four packed 16-bit fields.
	 */
	static LruCache resetCache = new LruCache(4);

	public Object[] equipObjects;

	/**
	 * Static result flag shared by every instance: the builders and font loaders clear or set it,
	 * so it only describes the most recent call.
	 */
	public static boolean loadFailed = false;

	public int resetId;

	public static int globalOffset = 0;

	public int brightness;

	public int rawHash;

	public static int staticSeedL;

	public int contourX;

	public byte byteA;

	public byte byteB;

	public static int staticSeedM;

	public boolean flipX;

	public int sizeWidth;

	public int sizeHeight;

	public boolean hasFlagC;

	public int ambientId;

	public int colorA;

	public ObjectKey ordinalKey;

	public int colorB;

	public int colorC;

	public int colorD;

	public int ambientLevel;

	public int offsetE;

	public boolean flagA;

	public String extraString;

	public int intParamA;

	public int defaultTint;

	public boolean visibleFlag;

	public int tileX;

	public Object[] examineObjects;

	public int resizeX;

	public Object[] dialogObjects;

	public int scaleX;

	public byte byteC;

	public int shadow;

	public int resizeZ;

	public boolean flagB;

	public int[] intArrF;

	public Object[] paramObjectsA;

	public boolean flagD;

	public int textureA;

	public int textureB;

	/**
	 * Eleven-slot arrays filled by the recolour block of decodeDefinition. Each filled slot holds
	 * a one-byte array, and slots without an entry stay null.
	 */
	public byte[][] recolorKeys;

	public boolean flipY;

	public boolean flagSmooth;

	public int tileY;

	public int modelType;

	public boolean hasAnimatedBytes;

	public int modelParam;

	public boolean flagE;

	public int contourA;

	public int contourB;

	public int recolorCount;

	public int contourE;

	public int offsetA;

	public int offsetB;

	public int offsetC;

	public int sizeFlagA;

	public int contourF;

	public int headX;

	public int headY;

	/**
	 * The loaders overwrite this with the record's group and file index before decoding. Both
	 * decodeDefinition (for ambientIntensity) and the buildTextureModel cache key read it.
	 */
	public int hashId = 310925021;

	public boolean flagF;

	public int contourG;

	/**
	 * Recolour source and target shorts. The setRecolor methods always allocate both arrays
	 * together with five slots, and buildModelWithModifiers indexes the target array by the source
	 * array's length.
	 */
	short[] recolorSrcA;

	short[] recolorDstA;

	/**
	 * Retexture source and target shorts. Like the recolour pair, both arrays are created together
	 * with five slots by the setRetexture methods.
	 */
	short[] retextureSrc;

	short[] retextureDst;

	/**
	 * Overlay state created lazily by the applyOverlays methods and replaced once it reports
	 * expired.
	 */
	public CacheEntry2 overlayCache;

	public int headIconZ;

	public int headIconId;

	public int colorFlag;

	public boolean flagG;

	public int recolorG;

	public int[] extraInts;

	public boolean flagH;

	public int ambientIntensity;

	public int recolorH;

	public int recolorI;

	public int targetVarbit;

	public Object[] paramObjectsZ;

	public int spriteIndex;

	public boolean flagI;

	public String[] stringParams;

	public int menuOffset;

	public static final int GROUP_SIZE = 4;

	public Object[] paramObjectsY2;

	public int pivotX;

	public byte byteD;

	public boolean flagJ;

	public int modelFlags;

	public int defType;

	public int pivotZ;

	public byte[][] recolorValues;

	public int[] recolorIndexA;

	public int resetCountA;

	public int[] recolorIndexB;

	public int offsetY;

	public int headIconY;

	public int headIconX;

	public static final int maxSlotCount = 8;

	public String name;

	public boolean flagK;

	public String description;

	public int[] paramInts;

	public static final int pairCount = 2;

	public ObjectDefinition parent;

	public int mapIconX;

	public int mapIconY;

	public int mapIconZ;

	public String textA;

	public boolean hasStrings;

	public int infoCount;

	public Object[] paramObjectsB;

	public Object[] paramObjectsC;

	public Object[] paramObjectsD2;

	public String actionString;

	public Object[] paramObjectsD;

	public static int staticSeedN;

	public Object[] paramObjectsE;

	public Object[] paramObjectsF;

	public Object[] paramObjectsG;

	public Object[] paramObjectsH;

	public int chatLevel;

	public Object[] paramObjectsI;

	public int[] paramIntsA;

	public static int staticSeedO;

	public int[] intArrB;

	public Object[] paramObjectsJ;

	public int[] intArrC;

	public Object[] paramObjectsK;

	public int[] intArrD;

	public boolean flagL;

	public int[] intArrE;

	public Object[] paramObjectsL;

	public static int staticSeedP = -101441927;

	public int modelId;

	public int[] auxInts;

	public Object[] paramObjectsM;

	public Object[] paramObjectsN;

	public Object[] paramObjectsP;

	public Object[] paramObjectsQ;

	public Object[] paramObjectsR;

	public Object[] paramObjectsS;

	public Object[] paramObjectsT;

	public Object[] paramObjectsU;

	public Object[] paramObjectsV;

	public Object[] paramObjectsW;

	public boolean flagM;

	public Object[] countedObjects;

	public int ambientR;

	public Object[] pathObjects;

	/**
	 * Numbered int and string params. The table is created on the first set call or when a record
	 * of layout version 0 or later is decoded; while it is null, every lookup returns the caller's
	 * default.
	 */
	CacheTable paramTable;

	public int ambientG;

	public int archiveRef;

	public int ambientB;

	public String secondaryText;

	public int heightOffset;

	public Object[] paramObjectsY;

	public int hashB;

	public int sequenceId;

	public int tickA;

	public int tileZ;

	public int bgSpriteId;

	public int resizeY;

	public int resetCountB;

	/**
	 * Type 1 models built by buildModelWithModifiers. setFrameCounter empties it because the frame
	 * counter is baked into each model when it is created.
	 */
	public static LruCache modelCache = new LruCache(50);

	public ObjectDefinition[] childrenA;

	public ObjectDefinition[] childrenB;

	public Object[] paramObjectsX;

	public boolean flagN;

	public int resetFlag;

	public static final int singleCount = 1;

	public int resetCountC;

	public int resetCountD;

	public int resetCountE;

	public int resetCountF;

	public int resetCountG;

	public int baseHeight;

	public int bgSpriteArchiveId;

	public ModelModifier modifier;

	public boolean flagO;

	public ModelData modelData;

	static {
		staticSeedC = 2132263426;
		staticSeedM = 1910980925;
		staticSeedA = -983987544;
		staticSeedD = 1525666055;
		staticSeedE = 432805199;
		staticSeedF = 1436812910;
		staticSeedO = -264927273;
		staticSeedG = 219755128;
		staticSeedH = -279220683;
		staticSeedI = -295151705;
		staticSeedN = 915686562;
		staticSeedJ = -440345803;
		staticSeedK = -1108861568;
		staticSeedL = -1581199287;
	}

	/**
	 * Sets the defaults that stay in place when the decoder skips a field. The stored constants
	 * for ambientIntensity, recolorCount, offsetY and defaultTint are the same ones
	 * decodeDefinition assigns when it reads the 65535 sentinel, so an absent field and an
	 * explicit "none" hold equal values. hasFlagC and flagI default to true because older layouts
	 * do not carry them.
	 */
	public ObjectDefinition() {
		rawHash = -158372851;
		contourX = 0;
		byteA = 0;
		byteB = 0;
		byteD = 0;
		byteC = 0;
		sizeWidth = 0;
		sizeHeight = 0;
		brightness = 0;
		baseHeight = 0;
		colorA = 0;
		ambientB = 0;
		colorB = 0;
		colorC = 0;
		colorD = 758062559;
		ambientLevel = 645877265;
		ambientIntensity = -1363143161;
		flagA = false;
		recolorCount = -302295263;
		offsetY = -54271013;
		defaultTint = 1495468623;
		visibleFlag = false;
		tileX = 0;
		intParamA = 0;
		resizeX = 0;
		resizeY = 0;
		scaleX = 0;
		flagK = false;
		shadow = 0;
		resizeZ = 76279899;
		flagH = false;
		modelId = 687215431;
		rotationY = 0;
		flagD = false;
		textureA = 0;
		textureB = 0;
		flagSmooth = false;
		hasFlagC = true;
		modelType = 1417510625;
		modelParam = 610979059;
		infoCount = 0;
		contourB = 0;
		headIconX = 0;
		headIconY = 0;
		offsetA = 0;
		offsetB = 0;
		offsetC = 0;
		offsetE = 0;
		resetCountB = 1361503916;
		headX = 0;
		headY = 0;
		flagL = false;
		flagF = false;
		contourG = -770155938;
		flagG = false;
		spriteIndex = 696142833;
		flagI = true;
		actionString = "";
		menuOffset = 0;
		sizeFlagA = 0;
		varpIndex = 0;
		flagM = false;
		chatLevel = 0;
		flagJ = false;
		ordinalKey = ObjectKey.defaultKey;
		hasAnimatedBytes = false;
		name = "";
		ambientId = -1685846455;
		parent = null;
		mapIconX = 0;
		mapIconY = 0;
		// mapIconZ starts from the static globalOffset at construction time, so its default
		// depends on that offset when the instance is created.
		mapIconZ = globalOffset * -1618540667;
		textA = "";
		hasStrings = false;
		ambientG = 1823936585;
		heightOffset = 0;
		secondaryText = null;
		flagO = false;
		resetId = -1812654109;
		bgSpriteId = 1236622575;
		pivotX = 1599688621;
		modelFlags = 1099969215;
		flagB = false;
		flagN = false;
		resetFlag = -448120313;
		resetCountA = 0;
		resetCountC = 0;
		resetCountD = 0;
		resetCountE = 0;
		resetCountF = 0;
		resetCountG = 0;
		recolorI = 1882388697;
		bgSpriteArchiveId = -1577870429;
	}

	/**
	 * Stores the new frame counter and empties modelCache. createModel receives the counter when
	 * it builds each type 1 model, so cached models would otherwise keep the old value.
	 */
	public static void setFrameCounter(int i) {
		ClientConfig.frameCounter = i * -1578099769;
		modelCache.clear(1873171846);
	}

	/**
	 * Reads a count byte, then for each element a kind byte: kind 0 reads a 4-byte int boxed as
	 * Integer, kind 1 reads a string, and any other kind reads nothing and leaves the element
	 * null. A count of 0 returns null without touching hasStrings. Any non-empty array sets
	 * hasStrings, even when it holds only ints. For example, count 2, then kind 0 with int 5, then
	 * kind 1 with "ab", yields [5, "ab"]. The int argument is not read.
	 */
	Object[] decodeObjectArray(Buffer buffer, int i) {
		int size = buffer.readUnsignedByte((byte) -115);
		if (size == 0) {
			return null;
		}
		Object[] objects = new Object[size];
		for (int index = 0; index < size; index++) {
			int kind = buffer.readUnsignedByte((byte) -84);
			if (kind == 0) {
				objects[index] = Integer.valueOf(buffer.readInt(1768602157));
			} else if (kind == 1) {
				objects[index] = buffer.readString();
			}
		}
		hasStrings = true;
		return objects;
	}

	/**
	 * Reads a count byte followed by that many 4-byte ints. A count of 0 yields null rather than
	 * an empty array, so callers must null-check.
	 */
	int[] decodeIntArray(Buffer buffer, int dummy) {
		int size = buffer.readUnsignedByte((byte) -98);
		if (size == 0) {
			return null;
		}
		int[] values = new int[size];
		for (int i = 0; i < size; i++)
			values[i] = buffer.readInt(64919009);
		return values;
	}

	/**
	 * Returns a SpriteRenderer for the record's image, memoised in spriteCache. On a miss it loads
	 * frame 0 of modelId from the sprite archive, then applies mirroring, border, outlines and
	 * shadow in that order before handing the sprite to the render context. loadFailed is cleared
	 * on entry and set only when the image is absent.
	 */
	public SpriteRenderer buildRenderedModel(RenderContext2 renderContext, int dummy) {
		loadFailed = false;
		// The key packs every input here: modelId in the low bits, flagSmooth at bit 35, textureA
		// from bit 36, flipX at bit 38, flipY at bit 39 and textureB from bit 40. Records with the
		// same image and styling therefore share one renderer.
		long l = ((flipY ? 1L : 0L) << 39) + (((long) (-541873989 * textureA) << 36)
				+ (((flagSmooth ? 1L : 0L) << 35) + 830757257 * modelId) + ((flipX ? 1L : 0L) << 38))
				+ ((long) (-268313111 * textureB) << 40);
		SpriteRenderer spriteRenderer = (SpriteRenderer) spriteCache.get(l);
		if (spriteRenderer != null) {
			return spriteRenderer;
		}
		Sprite sprite = SpriteLoader.loadSpriteFirst(AnimationLookup.spriteArchive, 830757257 * modelId, 0);
		if (sprite == null) {
			loadFailed = true;
			return null;
		}
		// Mirroring runs before the border and outline steps, so those are drawn around the
		// already flipped image.
		if (flipX) {
			sprite.mirrorHorizontal();
		}
		if (flipY) {
			sprite.mirrorVertical();
		}
		// The border is textureA pixels wide when textureA is positive; otherwise it is one pixel
		// when a shadow colour is set. A textureA of 2 gives a two-pixel border plus both outline
		// passes below.
		if (-541873989 * textureA > 0) {
			sprite.addBorder(-541873989 * textureA);
		} else if (-268313111 * textureB != 0) {
			sprite.addBorder(1);
		}
		if (-541873989 * textureA >= 1) {
			sprite.outline(1);
		}
		if (-541873989 * textureA >= 2) {
			sprite.outline(16777215);
		}
		if (-268313111 * textureB != 0) {
			// The OR forces the top byte of the shadow colour to 255, whatever textureB holds in
			// that byte.
			sprite.addShadow(-268313111 * textureB | 255 << 24);
		}
		spriteRenderer = renderContext.createSpriteRenderer(sprite, true);
		// The entry is charged width × height × 4 against the cache budget, so a 32 × 32 renderer
		// costs 4096.
		spriteCache.putSized(spriteRenderer, l,
				(spriteRenderer.getWidth() * spriteRenderer.getHeight() * 4), (byte) 42);
		return spriteRenderer;
	}

	/**
	 * Fetches a font for spriteIndex from configCache, passing flagI through. loadFailed is set to
	 * true when the font is missing and to false when it is found.
	 */
	public FontRenderer loadSpriteByKey(ConfigCache configCache, CacheKeyPart cacheKeyPart2, int i) {
		FontRenderer fontRenderer = (FontRenderer) configCache.getFont(cacheKeyPart2, spriteIndex * -1869956369,
				false, flagI, (byte) 1);
		loadFailed = fontRenderer == null;
		return fontRenderer;
	}

	/**
	 * Fetches font metrics for spriteIndex and records in loadFailed whether they were missing.
	 */
	public FontMetrics2 loadTextureByKey(ConfigCache configCache, CacheKeyPart cacheKeyPart2, int i) {
		FontMetrics2 fontMetrics2 = configCache.getMetrics(cacheKeyPart2, spriteIndex * -1869956369, (byte) 107);
		loadFailed = fontMetrics2 == null;
		return fontMetrics2;
	}

	/**
	 * Builds a Model according to modelType. Type 0 yields nothing. Type 1 builds from the model
	 * archive, applies recolour and retexture, and caches the result. Types 2, 3, 4, 6 and 7
	 * delegate to the sequence loader, the model assembler or the item dispatcher, and any other
	 * type returns null. A null result with loadFailed true means the data was unavailable; null
	 * with loadFailed false means the type draws nothing or no assembler was supplied. The int i
	 * carries the requested model flags and is widened as needed.
	 */
	public Model buildModelWithModifiers(RenderContext2 renderContext, int i, ConfigContext configContext,
			SpriteDrawer spriteDrawer, SequenceLoader sequenceLoader, ObjectModelCache dispatcher,
			DefinitionIndex definitionIndex, StateProvider stateProvider, ConfigProvider configProvider,
			ModelModifier modelModifier, ModelBuilder modelAssembler, int dummy) {
		loadFailed = false;
		if (0 == modelType * 2090878241)
			return null;
		// A type 1 record with archiveRef -1 names no model file, so there is nothing to load.
		if (1 == 2090878241 * modelType && archiveRef * -284821247 == -1)
			return null;
		if (2090878241 * modelType == 1) {
			int originalFlags = i;
			if (modelModifier != null) {
				// Modifier flags are ORed in so the cached model supports what the modifier needs
				// later. originalFlags keeps the caller's request for the final setFlags call.
				i |= modelModifier.getFlags((byte) 0);
			}
			// The CRC state starts at -1. Each short is fed high byte first, then low byte, with
			// the source before the target, so the same pairs in the same slots hash alike while
			// reordered pairs give a different key.
			long l = -1L;
			// recolour and retexture pairs are folded into the cache key as a CRC
			long[] crcTable = Buffer.crcTable;
			if (null != recolorSrcA) {
				for (int index = 0; index < recolorSrcA.length; index++) {
					l = l >>> 8 ^ crcTable[(int) ((l ^ recolorSrcA[index] >> 8) & 255L)];
					l = l >>> 8 ^ crcTable[(int) ((l ^ recolorSrcA[index]) & 255L)];
					l = l >>> 8 ^ crcTable[(int) ((l ^ recolorDstA[index] >> 8) & 255L)];
					l = l >>> 8 ^ crcTable[(int) ((l ^ recolorDstA[index]) & 255L)];
				}
				// Bits 16384 and 32768 are added to the flags when recolour or retexture pairs
				// exist, and the model is then created with those flags.
				i |= 16384;
			}
			if (null != retextureSrc) {
				for (int index = 0; index < retextureSrc.length; index++) {
					l = l >>> 8 ^ crcTable[(int) ((l ^ retextureSrc[index] >> 8) & 255L)];
					l = l >>> 8 ^ crcTable[(int) ((l ^ retextureSrc[index]) & 255L)];
					l = l >>> 8 ^ crcTable[(int) ((l ^ retextureDst[index] >> 8) & 255L)];
					l = l >>> 8 ^ crcTable[(int) ((l ^ retextureDst[index]) & 255L)];
				}
				i |= 32768;
			}
			// Key layout: contextId from bit 59, modelType from bit 55, archiveRef from bit 38,
			// and the low 38 bits of the CRC. One model file is therefore cached separately per
			// render context and per recolour or retexture set.
			long cacheKey = (long) (renderContext.contextId * 2136987825) << 59
					| (long) (2090878241 * modelType) << 55
					| (long) (-284821247 * archiveRef) << 38 | l & 0x3fffffffffL;
			Model model = (Model) modelCache.get(cacheKey);
			// A cached model is reused only when compareFlags returns 0 against the requested
			// flags. Otherwise the request is merged with the cached model's flags, so the rebuilt
			// model covers both, and it is stored under the same key.
			if (model == null || renderContext.compareFlags(model.getFlags(), i) != 0) {
				if (model != null) {
					i = renderContext.mergeFlags(i, model.getFlags());
				}
				ArchiveFile archiveFile = ArchiveFile.load(SpriteSource.modelArchive,
						-284821247 * archiveRef, 0);
				if (archiveFile == null) {
					loadFailed = true;
					return null;
				}
				// Files below version 13 are upgraded before a model is created from them.
				if (archiveFile.version < 13) {
					archiveFile.upgrade(2);
				}
				// The frame counter passed here is the reason setFrameCounter empties modelCache.
				model = renderContext.createModel(archiveFile, i, 96679415 * ClientConfig.frameCounter, 64, 768);
				if (null != recolorSrcA) {
					for (int index = 0; index < recolorSrcA.length; index++) {
						model.recolor(recolorSrcA[index], recolorDstA[index]);
					}
				}
				if (null != retextureSrc) {
					for (int index = 0; index < retextureSrc.length; index++) {
						model.retexture(retextureSrc[index], retextureDst[index]);
					}
				}
				// Recolour and retexture are applied before caching, so the cached model already
				// reflects this record's pairs, which are also encoded in its key.
				modelCache.put(model, cacheKey);
			}
			if (modelModifier != null) {
				// The modifier works on a copy, so the cached model stays unmodified for later
				// callers.
				model = model.copy((byte) 1, i, true);
				modelModifier.apply(model, 0, 1070996691);
			}
			// Resets the returned model's flags to the caller's original request. Without a
			// modifier, this call acts on the cached instance itself.
			model.setFlags(originalFlags);
			return model;
		}
		if (2 == 2090878241 * modelType) {
			// Type 2 asks the sequence definition named by archiveRef to build the model, passing
			// modelData along.
			Model model = (sequenceLoader.getDefinition(-284821247 * archiveRef, (byte) -94).getModel(renderContext, i,
					stateProvider, configProvider, modelModifier, modelData, -893873421));
			if (model == null) {
				loadFailed = true;
				return null;
			}
			return model;
		}
		if (3 == 2090878241 * modelType) {
			// Types 3 and 7 need an assembler. Without one they return null and leave loadFailed
			// false.
			if (modelAssembler == null) {
				return null;
			}
			Model model = (modelAssembler.buildModel(renderContext, i, spriteDrawer, sequenceLoader, dispatcher,
					stateProvider, configProvider, modelModifier, 857706055));
			if (model == null) {
				loadFailed = true;
				return null;
			}
			return model;
		}
		if (4 == 2090878241 * modelType) {
			// Type 4 looks up an item by archiveRef through the dispatcher and builds its model
			// with fixed extra arguments.
			ItemDefinition3 itemDefinition = dispatcher.loadModelWithFlags(-284821247 * archiveRef, (byte) -124);
			Model model = itemDefinition.getModel(renderContext, i, 10, modelAssembler, modelModifier, 0, 0, 0, 0,
					1698677780);
			if (null == model) {
				loadFailed = true;
				return null;
			}
			return model;
		}
		if (6 == 2090878241 * modelType) {
			// Type 6 builds an animated model from the sequence definition, passing configContext
			// and modelData.
			Model model = (sequenceLoader.getDefinition(-284821247 * archiveRef, (byte) -54).getAnimatedModel(
					renderContext, i, configContext, stateProvider, configProvider, modelModifier, null, null,
					null, 0, modelData, -821086808));
			if (model == null) {
				loadFailed = true;
				return null;
			}
			return model;
		}
		if (2090878241 * modelType == 7) {
			if (modelAssembler == null) {
				return null;
			}
			// Type 7 packs two ids into archiveRef: 0x00030005 splits into 3 from the upper 16
			// bits and 5 from the lower 16 bits. Both are passed with modelParam to
			// buildLayeredModel.
			int j = -284821247 * archiveRef >>> 16;
			int low = (-284821247 * archiveRef) & 65535;
			int param = 713872325 * modelParam;
			Model model = (modelAssembler.buildLayeredModel(renderContext, i, spriteDrawer, definitionIndex,
					modelModifier, j, low, param, (byte) -126));
			if (model == null) {
				loadFailed = true;
				return null;
			}
			return model;
		}
		return null;
	}

	/**
	 * Returns the int stored under k, or defaultValue when the table or the key is absent. The
	 * node is cast to IntValueNode, so a key holding a string param must not be read here.
	 */
	public int getIntParam(int k, int defaultValue) {
		if (paramTable == null)
			return defaultValue;
		IntValueNode node = (IntValueNode) paramTable.takeByKey(k);
		if (node == null)
			return defaultValue;
		return node.storedValue * -1305247723;
	}

	/**
	 * Returns the ResetManager for this record, or null when resetId reads as -1. The manager is
	 * created through cacheManager on a miss and kept in resetCache.
	 */
	public ResetManager getResetManager(ResetFactory cacheManager, ObjectDefinitionCache objectDef, byte i) {
		if (-1 == 619125301 * resetId)
			return null;
		// Packs sequenceId, tickA, tileZ and resetId into 16 bits each, from high to low. Values
		// 1, 2, 3 and 4 give 0x0001000200030004. Inputs that differ only above bit 15 map to the
		// same entry.
		long l = ((1868529789 * sequenceId & 0xFFFFL) << 48 | ((tickA * 1918004271 & 0xFFFFL) << 32
				| ((539437561 * tileZ & 0xFFFFL) << 16 | 619125301 * resetId & 0xFFFFL)));
		ResetManager resetManager = (ResetManager) resetCache.get(l);
		if (null == resetManager) {
			resetManager = (cacheManager.create(619125301 * resetId, 1868529789 * sequenceId,
					tickA * 1918004271, 539437561 * tileZ, objectDef, (byte) 123));
			resetCache.put(resetManager, l);
		}
		return resetManager;
	}

	/**
	 * Resolves a packed key whose upper bits name the group, so key 0x00030007 looks in group 3.
	 * If the group has no context, or its context has no record for the key,
	 * ArchiveLoader.loadGroup is asked to load the group and a false result gives null. Otherwise
	 * the record is read from the group's context.
	 */
	public static ObjectDefinition getCachedDefinition(int key) {
		int group = key >> 16;
		if (ArchiveCache.scripts[group] == null
				|| ArchiveCache.scripts[group].getDefinition(key, 1619280969) == null) {
			boolean loaded = ArchiveLoader.loadGroup(group, null, (byte) -65);
			if (!loaded) {
				return null;
			}
		}
		return ArchiveCache.scripts[group].getDefinition(key, 1491429510);
	}

	/**
	 * Resets all four static caches together, so no cached renderer, model, span helper or manager
	 * outlives the data it was built from.
	 */
	public static void resetCachesA() {
		spriteCache.reset(491945688);
		modelCache.reset(810075649);
		dateCache.reset(-339253413);
		resetCache.reset(313209022);
	}

	/**
	 * Stores value at paramInts[index] and grows the array to index + 1 when it is too short. Old
	 * entries are copied, and the gap between the old length and index is filled with -1. Old
	 * length 2 and index 4 give [a, b, -1, -1, value]. When paramInts was null, the new slots stay
	 * 0 instead. A negative index throws.
	 */
	public void setExtraIntAt(int index, int value, int dummy) {
		if (paramInts == null || paramInts.length <= index) {
			int[] values = (new int[index + 1]);
			if (paramInts != null) {
				for (int j = 0; j < paramInts.length; j++) {
					values[j] = paramInts[j];
				}
				for (int j = paramInts.length; j < index; j++) {
					values[j] = -1;
				}
			}
			paramInts = values;
		}
		paramInts[index] = value;
	}

	/**
	 * Builds a per-row span helper for the record's image and caches it under hashId and rawHash.
	 * A cached helper is kept only if it was built from the current modelId; otherwise it is
	 * evicted and rebuilt, so changing modelId invalidates it on the next call. loadFailed is not
	 * touched here: null means the image or the texture source was unavailable.
	 */
	public DateHelper buildTextureModel(RenderContext2 renderContext, byte i) {
		// hashId fills the upper 32 bits. rawHash is masked to 32 bits so that a negative value
		// cannot spill into the upper half.
		long l = ((((long) (hashId * 766496395) << 32)) | (rawHash * -851493573 & 0xFFFFFFFFL));
		DateHelper dateHelper = (DateHelper) dateCache.get(l);
		if (dateHelper != null) {
			if (830757257 * modelId != -824918751 * dateHelper.spriteId) {
				dateCache.remove(l);
				dateHelper = null;
			}
			if (dateHelper != null) {
				return dateHelper;
			}
		}
		Sprite sprite = SpriteLoader.loadSpriteFirst(AnimationLookup.spriteArchive, 830757257 * modelId, 0);
		if (null == sprite) {
			return null;
		}
		// The arrays are sized by the full height, and each trimmed row is stored at row + offsetY
		// so the spans line up with the untrimmed image.
		int width = sprite.getFullWidth();
		int height = sprite.getFullHeight();
		int[] minX = new int[height];
		int[] maxX = new int[height];
		for (int row = 0; row < sprite.getHeight(); row++) {
			int rowStart = 0;
			int rowEnd = sprite.getWidth();
			// The first non-zero pixel from the left starts the span. The right-hand scan stops at
			// rowStart, so it never crosses it. A row with no set pixels keeps rowStart 0 and
			// rowEnd equal to the width, so it spans the whole trimmed row.
			for (int x = 0; x < sprite.getWidth(); x++) {
				if (0 != sprite.getPixel(x, row)) {
					rowStart = x;
					break;
				}
			}
			for (int x = sprite.getWidth() - 1; x >= rowStart; x--) {
				if (0 != sprite.getPixel(x, row)) {
					rowEnd = 1 + x;
					break;
				}
			}
			// minX gets the span start in full-image coordinates and maxX gets its length. Pixels
			// 0 0 5 5 0 with offsetX 2 give a start of 4 and a length of 2. Rows outside the
			// trimmed area stay 0.
			minX[row + sprite.getOffsetY()] = (rowStart + sprite.getOffsetX());
			maxX[row + sprite.getOffsetY()] = rowEnd - rowStart;
		}
		SpriteSource baseTextureSource = renderContext.createTextureSource(width, height, minX, maxX);
		if (baseTextureSource == null) {
			return null;
		}
		// The lengths array is passed before the starts array, in that order.
		dateHelper = new DateHelper(width, height, maxX, minX, baseTextureSource, 830757257 * modelId);
		dateCache.put(dateHelper, l);
		return dateHelper;
	}

	/**
	 * Same lookup as getIntParam: the stored int, or the default when the table or key is absent.
	 */
	public int getIntParamOr(int k, int defaultValue, int dummy) {
		if (paramTable == null)
			return defaultValue;
		IntValueNode node = (IntValueNode) paramTable.takeByKey(k);
		if (node == null)
			return defaultValue;
		return node.storedValue * -1305247723;
	}

	/**
	 * Returns the string under k, or the default. The node is cast to StringNode, so a key holding
	 * an int param must not be read here.
	 */
	public String getStringParam(int k, String defaultValue, byte i) {
		if (paramTable == null)
			return defaultValue;
		StringNode node = (StringNode) paramTable.takeByKey(k);
		if (node == null)
			return defaultValue;
		return (String) node.value;
	}

	/**
	 * Creates the table on first use. An existing int node under k is updated in place; otherwise
	 * a new node is added.
	 */
	public void setIntParam(int k, int value, int dummy) {
		if (paramTable == null) {
			paramTable = new CacheTable(16);
			paramTable.putNode(new IntValueNode(value), k);
		} else {
			IntValueNode node = (IntValueNode) paramTable.takeByKey(k);
			if (node == null) {
				paramTable.putNode(new IntValueNode(value), k);
			} else {
				node.storedValue = 1768181565 * value;
			}
		}
	}

	/**
	 * Same lookup as getIntParam.
	 */
	public int getIntParamDefault(int k, int defaultValue) {
		if (paramTable == null)
			return defaultValue;
		IntValueNode node = (IntValueNode) paramTable.takeByKey(k);
		if (node == null)
			return defaultValue;
		return node.storedValue * -1305247723;
	}

	/**
	 * Reads one record in a fixed byte order, so each read must stay in step with the data and
	 * with decodeDefinitionB; adding or dropping a read shifts every later field. The first byte
	 * acts as a layout version: 255 becomes -1, and several fields are read only from version 0, 2
	 * or 3 upward. hashId must already be set, because ambientIntensity takes its upper bits from
	 * it.
	 */
	void decodeDefinition(Buffer buf, int dummy) {
		int opcode = buf.readUnsignedByte((byte) -52);
		if (255 == opcode) {
			opcode = -1;
		}
		this.defType = buf.readUnsignedByte((byte) -33) * 55043677;
		// the high bit of the type byte marks a trailing string
		if ((this.defType * -235397643 & 128) != 0) {
			// The low seven bits become the type, so a byte of 0x85 yields type 5 with extraString
			// read next.
			this.defType = 55043677 * (this.defType * -235397643 & 127);
			this.extraString = buf.readString();
		}
		this.contourX = -981255927 * buf.readUnsignedShort(-1818715877);
		this.sizeWidth = 21132649 * buf.readShort(-398189042);
		this.sizeHeight = -217575625 * buf.readShort(-398189042);
		this.brightness = 1466129605 * buf.readUnsignedShort(-1570673961);
		this.baseHeight = -814859777 * buf.readUnsignedShort(-1112545458);
		// byteD and byteC also gate reads further down: a type 6 record carries headX only when
		// byteD is non-zero and headY only when byteC is non-zero.
		this.byteD = buf.readByte(2069104648);
		this.byteC = buf.readByte(-1672026514);
		this.byteA = buf.readByte(1240755616);
		this.byteB = buf.readByte(-1899022575);
		this.ambientIntensity = 1363143161 * buf.readUnsignedShort(-1295070872);
		// A read of 65535 means "none" and restores the constructor's stored constant. Any other
		// value keeps its low 16 bits and takes its upper 16 bits from hashId, which is why the
		// loaders assign hashId before decoding.
		if (65535 == -758478775 * this.ambientIntensity)
			this.ambientIntensity = -1363143161;
		else
			this.ambientIntensity = ((-758478775 * this.ambientIntensity + (766496395 * this.hashId & ~0xFFFF))
					* 1363143161);
		// Bit 0 sets flagA. Bit 1 gives visibleFlag only for version 0 and later; version -1
		// records instead read visibleFlag as a separate byte inside the type 0 block.
		int flags = buf.readUnsignedByte((byte) -27);
		this.flagA = (flags & 1) != 0;
		if (opcode >= 0)
			this.visibleFlag = (flags & 2) != 0;
		// Type 0 carries two unsigned shorts for resizeX and resizeY.
		if (this.defType * -235397643 == 0) {
			this.resizeX = 534072655 * buf.readUnsignedShort(-1394048698);
			this.resizeY = 1255424125 * buf.readUnsignedShort(-883897091);
			if (opcode < 0)
				this.visibleFlag = buf.readUnsignedByte((byte) -128) == 1;
		}
		// Type 5 reads a 4-byte modelId, a rotation short, a style byte (bit 0 is flagD, bit 1 is
		// flagSmooth), shadow and textureA bytes, a 4-byte textureB, two flip bytes where only 1
		// counts as true, and a 4-byte scaleX. These fields feed the sprite builders.
		if (this.defType * -235397643 == 5) {
			this.modelId = -687215431 * buf.readInt(1170771821);
			this.rotationY = 1262484661 * buf.readUnsignedShort(-1132042877);
			int styleFlags = buf.readUnsignedByte((byte) -29);
			this.flagD = (styleFlags & 1) != 0;
			this.flagSmooth = (styleFlags & 2) != 0;
			this.shadow = 1249451517 * buf.readUnsignedByte((byte) -10);
			this.textureA = -294101901 * buf.readUnsignedByte((byte) -104);
			this.textureB = 1010879065 * buf.readInt(861464732);
			this.flipX = buf.readUnsignedByte((byte) -32) == 1;
			this.flipY = buf.readUnsignedByte((byte) -21) == 1;
			this.scaleX = 895111573 * buf.readInt(1711434043);
			// hasFlagC is present only from version 3. Older records keep the constructor default
			// of true.
			if (opcode >= 3)
				this.hasFlagC = buf.readUnsignedByte((byte) -94) == 1;
		}
		// Type 6 restores modelType to the constructor value, then reads archiveRef as a big
		// smart. The next byte decides which offsets follow: bit 0 selects the six-field form;
		// otherwise bit 1 (flagE) selects a seven-field form that adds offsetE and reads
		// resetCountB as signed. With neither bit set, no offset fields are read.
		if (this.defType * -235397643 == 6) {
			this.modelType = 1417510625;
			this.archiveRef = 338364161 * buf.readBigSmart(-1924227407);
			int modelBits = buf.readUnsignedByte((byte) -65);
			boolean fullOffsets = 1 == (modelBits & 1);
			this.flagE = 2 == (modelBits & 2);
			this.flagL = (modelBits & 4) == 4;
			this.flagF = (modelBits & 8) == 8;
			if (fullOffsets) {
				this.offsetB = 814515423 * buf.readShort(-398189042);
				this.offsetC = 982659821 * buf.readShort(-398189042);
				this.headIconX = 1008368343 * buf.readUnsignedShort(-1897506635);
				this.headIconY = -1272012987 * buf.readUnsignedShort(-1445251425);
				this.offsetA = -1625277221 * buf.readUnsignedShort(-1334096289);
				this.resetCountB = -888328093 * buf.readUnsignedShort(-1961564819);
			} else if (this.flagE) {
				this.offsetB = 814515423 * buf.readShort(-398189042);
				this.offsetC = 982659821 * buf.readShort(-398189042);
				this.offsetE = buf.readShort(-398189042) * -205498107;
				this.headIconX = buf.readUnsignedShort(-1099526657) * 1008368343;
				this.headIconY = -1272012987 * buf.readUnsignedShort(-924455209);
				this.offsetA = buf.readUnsignedShort(-939531282) * -1625277221;
				this.resetCountB = buf.readShort(-398189042) * -888328093;
			}
			this.modelFlags = buf.readBigSmart(-965642815) * -1099969215;
			if (this.byteD != 0) {
				this.headX = -1306159311 * buf.readUnsignedShort(-1204055199);
			}
			if (this.byteC != 0) {
				this.headY = buf.readUnsignedShort(-2066068574) * -2000875321;
			}
		}
		// Type 4 reads spriteIndex as a big smart, which the font loaders use. flagI is present
		// only from version 2 and chatLevel only from version 0.
		if (4 == this.defType * -235397643) {
			this.spriteIndex = buf.readBigSmart(-522913528) * -696142833;
			if (opcode >= 2) {
				this.flagI = buf.readUnsignedByte((byte) -126) == 1;
			}
			this.actionString = buf.readString();
			this.menuOffset = -269847147 * buf.readUnsignedByte((byte) -89);
			this.sizeFlagA = buf.readUnsignedByte((byte) -43) * -1995064443;
			this.varpIndex = -1548652313 * buf.readUnsignedByte((byte) -57);
			this.flagM = buf.readUnsignedByte((byte) -65) == 1;
			this.scaleX = 895111573 * buf.readInt(1967958959);
			this.shadow = 1249451517 * buf.readUnsignedByte((byte) -5);
			if (opcode >= 0)
				this.chatLevel = buf.readUnsignedByte((byte) -104) * 1848845951;
		}
		// Type 3 carries scaleX, a flagK byte where only 1 counts as true, and a shadow byte.
		if (3 == defType * -235397643) {
			this.scaleX = 895111573 * buf.readInt(499438241);
			this.flagK = buf.readUnsignedByte((byte) -43) == 1;
			this.shadow = 1249451517 * buf.readUnsignedByte((byte) -8);
		}
		// Type 9 carries a resizeZ byte, a 4-byte scaleX and a flagH byte.
		if (9 == -235397643 * defType) {
			this.resizeZ = 76279899 * buf.readUnsignedByte((byte) -11);
			this.scaleX = 895111573 * buf.readInt(1621333048);
			this.flagH = buf.readUnsignedByte((byte) -21) == 1;
		}
		// hashTag is a 3-byte value kept for ordinalKey. It is also passed to
		// client.extractHighBits below to decide whether three more shorts are present.
		int hashTag = buf.readMedium(1398611639);
		int b2 = buf.readUnsignedByte((byte) -25);
		// A zero byte means no recolour entries. Otherwise entries repeat until a zero lead byte:
		// the lead byte's high nibble minus one picks one of the 11 slots, and its low nibble plus
		// the next byte form a 12-bit value where 4095 means -1. Bytes 0x23 0x45 give slot 1 and
		// value 0x345 = 837.
		if (b2 != 0) {
			this.recolorKeys = new byte[11][];
			this.recolorValues = new byte[11][];
			this.recolorIndexA = new int[11];
			this.recolorIndexB = new int[11];
			for (; b2 != 0; b2 = buf.readUnsignedByte((byte) -9)) {
				int shapeIndex = (b2 >> 4) - 1;
				b2 = b2 << 8 | buf.readUnsignedByte((byte) -51);
				b2 &= 4095;
				if (b2 == 4095)
					b2 = -1;
				// Each entry then carries a key byte and a value byte, each stored as a
				// one-element array. Any non-zero key byte sets hasAnimatedBytes.
				byte keyByte = buf.readByte(-1132429569);
				if (0 != keyByte)
					this.hasAnimatedBytes = true;
				byte valueByte = buf.readByte(-224650360);
				this.recolorIndexA[shapeIndex] = b2;
				this.recolorKeys[shapeIndex] = (new byte[] { keyByte });
				this.recolorValues[shapeIndex] = (new byte[] { valueByte });
			}
		}
		this.name = buf.readString();
		// The low nibble counts the strings for stringParams. The high nibble counts indexed int
		// entries, of which at most two are read. A byte of 0x23 means three strings and two int
		// entries.
		int b3 = buf.readUnsignedByte((byte) -116);
		int v3 = b3 & 15;
		int v2 = b3 >> 4;
		if (v3 > 0) {
			this.stringParams = new String[v3];
			for (int i = 0; i < v3; i++)
				this.stringParams[i] = buf.readString();
		}
		if (v2 > 0) {
			// The first entry's index sizes paramInts to index + 1, filled with -1, before that
			// slot is set. The second entry's index must therefore fall inside that size.
			int i = buf.readUnsignedByte((byte) -54);
			this.paramInts = new int[i + 1];
			for (int j = 0; j < this.paramInts.length; j++)
				this.paramInts[j] = -1;
			this.paramInts[i] = buf.readUnsignedShort(-1525182151);
		}
		if (v2 > 1) {
			int i = buf.readUnsignedByte((byte) -102);
			this.paramInts[i] = buf.readUnsignedShort(-1260263296);
		}
		description = buf.readString();
		// An empty description is stored as null, so readers must null-check rather than compare
		// with "".
		if (description.equals("")) {
			description = null;
		}
		this.mapIconX = buf.readUnsignedByte((byte) -37) * -211565781;
		this.mapIconY = buf.readUnsignedByte((byte) -81) * 348964521;
		this.mapIconZ = buf.readUnsignedByte((byte) -5) * -1163761787;
		this.textA = buf.readString();
		int i = -1;
		// Three unsigned shorts follow only when the hashTag test is non-zero. In each, 65535
		// means "none": it maps to -1 for i and to the constructor defaults for recolorCount and
		// offsetY. When the shorts are absent, i stays -1 and both fields keep their defaults.
		if (client.extractHighBits(hashTag, (byte) 1) != 0) {
			i = buf.readUnsignedShort(-1848948661);
			if (i == 65535) {
				i = -1;
			}
			this.recolorCount = buf.readUnsignedShort(-1757517261) * 302295263;
			if (this.recolorCount * -923200737 == 65535) {
				this.recolorCount = -302295263;
			}
			this.offsetY = buf.readUnsignedShort(-1166086853) * 54271013;
			if (this.offsetY * -412180563 == 65535) {
				this.offsetY = -54271013;
			}
		}
		if (opcode >= 0) {
			// defaultTint is present from version 0, again with 65535 mapped to the constructor
			// default.
			this.defaultTint = buf.readUnsignedShort(-1368548150) * -1495468623;
			if (375665489 * this.defaultTint == 65535) {
				this.defaultTint = 1495468623;
			}
		}
		// ordinalKey pairs hashTag with i, which is -1 when no index was read or when 65535 was
		// stored.
		this.ordinalKey = new ObjectKey(hashTag, i);
		// Params exist only from version 0. They are a count byte of int entries, each a 3-byte
		// key and a 4-byte value, then a count byte of string entries. Entries go through putNode,
		// so an existing table gains entries rather than being replaced.
		if (opcode >= 0) {
			if (paramTable == null)
				paramTable = new CacheTable(16);
			int intCount = buf.readUnsignedByte((byte) -77);
			for (int index = 0; index < intCount; index++) {
				int key = buf.readMedium(-351130855);
				int value = buf.readInt(207302511);
				paramTable.putNode(new IntValueNode(value), key);
			}
			int stringCount = buf.readUnsignedByte((byte) -15);
			for (int index = 0; index < stringCount; index++) {
				int key = buf.readMedium(1575050044);
				String string = buf.readParamString((byte) 30);
				paramTable.putNode(new StringNode(string), key);
			}
		}
		// Twenty object arrays follow in fixed order, with paramObjectsM inserted as the eleventh
		// only for version 0 and later. Five int arrays come after them. Each array starts with
		// its own count byte, where 0 yields null.
		this.paramObjectsA = decodeObjectArray(buf, 19925830);
		this.paramObjectsD = decodeObjectArray(buf, -1568538312);
		this.paramObjectsE = decodeObjectArray(buf, 1350633280);
		this.examineObjects = decodeObjectArray(buf, -1253993855);
		this.paramObjectsH = decodeObjectArray(buf, 1237114115);
		this.paramObjectsI = decodeObjectArray(buf, 1957149531);
		this.paramObjectsX = decodeObjectArray(buf, -1764169576);
		this.paramObjectsJ = decodeObjectArray(buf, 1269136407);
		this.interactObjects = decodeObjectArray(buf, -1671989796);
		this.paramObjectsY = decodeObjectArray(buf, 800632584);
		if (opcode >= 0)
			this.paramObjectsM = decodeObjectArray(buf, -2023471847);
		this.equipObjects = decodeObjectArray(buf, 2110523280);
		this.paramObjectsB = decodeObjectArray(buf, -1951741808);
		this.paramObjectsC = decodeObjectArray(buf, 192803379);
		this.paramObjectsD2 = decodeObjectArray(buf, 69774092);
		this.wornObjects = decodeObjectArray(buf, -1933875802);
		this.paramObjectsF = decodeObjectArray(buf, -774361231);
		this.paramObjectsG = decodeObjectArray(buf, 626832608);
		this.paramObjectsN = decodeObjectArray(buf, 993458506);
		this.paramObjectsK = decodeObjectArray(buf, -784109016);
		this.dialogObjects = decodeObjectArray(buf, 828821086);
		this.paramIntsA = decodeIntArray(buf, 1797389241);
		this.intArrB = decodeIntArray(buf, 2113939557);
		this.intArrC = decodeIntArray(buf, 1728089431);
		this.intArrD = decodeIntArray(buf, 2075455228);
		this.intArrE = decodeIntArray(buf, 1589052506);
	}

	/**
	 * Writes one recolour pair. Slots 5 and above are ignored, and a negative slot throws. Both
	 * arrays are created together with five zeroed slots, and unset slots still take part in the
	 * hash and recolour loops of buildModelWithModifiers.
	 */
	public void setRecolorA(int slot, short src, short dst, int dummy) {
		if (slot < 5) {
			if (recolorSrcA == null) {
				recolorSrcA = new short[5];
				recolorDstA = new short[5];
			}
			recolorSrcA[slot] = src;
			recolorDstA[slot] = dst;
		}
	}

	/**
	 * Replaces the string under k: any existing node is unlinked, then a new node is added.
	 */
	public void setStringParam(int k, String value, byte dummy) {
		if (paramTable == null) {
			paramTable = new CacheTable(16);
			paramTable.putNode(new StringNode(value), k);
		} else {
			StringNode node = (StringNode) paramTable.takeByKey(k);
			if (node != null) {
				node.unlink((byte) 42);
			}
			paramTable.putNode(new StringNode(value), k);
		}
	}

	/**
	 * Grows stringParams to index + 1 when needed and copies the old entries. The new slots stay
	 * null, unlike paramInts growth, which fills the gap with -1.
	 */
	public void setStringAt(int index, String value, byte dummy) {
		if (stringParams == null || stringParams.length <= index) {
			String[] strings = new String[1 + index];
			if (stringParams != null) {
				for (int j = 0; j < stringParams.length; j++) {
					strings[j] = stringParams[j];
				}
			}
			stringParams = strings;
		}
		stringParams[index] = value;
	}

	/**
	 * Resets all four static caches, like resetCachesA.
	 */
	public static void resetCachesB() {
		spriteCache.reset(555317796);
		modelCache.reset(1256820047);
		dateCache.reset(942029096);
		resetCache.reset(-1655141105);
	}

	/**
	 * Writes one retexture pair under the same slot rules as setRecolorA: slots 5 and above are
	 * ignored, and both arrays are created together.
	 */
	public void setRetextureA(int slot, short src, short dst) {
		if (slot < 5) {
			if (retextureSrc == null) {
				retextureSrc = new short[5];
				retextureDst = new short[5];
			}
			retextureSrc[slot] = src;
			retextureDst[slot] = dst;
		}
	}

	/**
	 * Returns the context for the group in the upper bits of key, or null if it is not loaded;
	 * nothing is loaded here. The group must be below the group count used to size the array.
	 */
	public static ScriptContext getArchive(int key) {
		return ArchiveCache.scripts[key >> 16];
	}

	public static ScriptContext getArchiveAlt(int key) {
		return ArchiveCache.scripts[key >> 16];
	}

	/**
	 * Loads a group once: after a success, the ArchiveFlags.loaded entry short-circuits later
	 * calls. SourceType.loadDefinitions receives the slot's current context. Only a non-null
	 * result sets the flag, so a failed attempt can be retried.
	 */
	public static boolean loadArchiveA(int group, int[] data) {
		if (ArchiveFlags.loaded[group]) {
			return true;
		}
		ArchiveCache.scripts[group] = SourceType.loadDefinitions(group, data, ArchiveCache.scripts[group], false,
				520321680);
		if (ArchiveCache.scripts[group] == null) {
			return false;
		}
		ArchiveFlags.loaded[group] = true;
		return true;
	}

	/**
	 * Unlinks whatever node sits under k, int or string. Nothing happens when the table or the key
	 * is absent.
	 */
	public void clearParam(int k) {
		if (paramTable != null) {
			LinkedNode node = paramTable.takeByKey(k);
			if (node != null)
				node.unlink((byte) 80);
		}
	}

	/**
	 * Same steps as loadArchiveA.
	 */
	public static boolean loadArchiveB(int group, int[] data) {
		if (ArchiveFlags.loaded[group]) {
			return true;
		}
		ArchiveCache.scripts[group] = SourceType.loadDefinitions(group, data, ArchiveCache.scripts[group], false,
				1633073820);
		if (ArchiveCache.scripts[group] == null) {
			return false;
		}
		ArchiveFlags.loaded[group] = true;
		return true;
	}

	/**
	 * Fills a ScriptContext with every decodable record of group i, or returns null when the
	 * archive lacks the group. A context passed in is reused together with its definitions array,
	 * and filled slots are skipped, so repeated calls decode only the files whose bytes were
	 * missing before. keys is passed to getFile for each file.
	 */
	public static ScriptContext loadDefinitionsA(int i, int[] keys, ScriptContext scriptContext, boolean isPersistent) {
		if (!Cache.archive.hasGroup(i, 176135131)) {
			return null;
		}
		int arraySize = Cache.archive.getFileCount(i, 1108055310);
		ObjectDefinition[] definitions;
		// A group with no files gets an empty array, which also replaces the array of a context
		// passed in.
		if (arraySize == 0) {
			definitions = new ObjectDefinition[0];
		} else {
			if (scriptContext == null) {
				definitions = new ObjectDefinition[arraySize];
			} else {
				definitions = scriptContext.definitions;
			}
		}
		if (scriptContext == null) {
			scriptContext = new ScriptContext(isPersistent, definitions);
		} else {
			scriptContext.definitions = definitions;
			scriptContext.isPersistent = isPersistent;
		}
		for (int index = 0; index < arraySize; ++index) {
			if (scriptContext.definitions[index] != null) {
				continue;
			}
			byte[] data = Cache.archive.getFile(i, index, keys, (byte) 44);
			// Missing bytes leave the slot null, so a later call can try that file again.
			if (data == null) {
				continue;
			}
			ObjectDefinition def = scriptContext.definitions[index] = new ObjectDefinition();
			// hashId is set before decoding because decodeDefinition reads it for
			// ambientIntensity. For group 3 and file 7, the packed value before scaling is (3 <<
			// 16) + 7 = 196615.
			def.hashId = -310925021 * ((i << 16) + index);
			def.decodeDefinition(new Buffer(data), -1226371554);
		}
		return scriptContext;
	}

	/**
	 * Same steps as loadDefinitionsA.
	 */
	public static ScriptContext loadDefinitionsB(int i, int[] keys, ScriptContext scriptContext, boolean isPersistent) {
		if (!Cache.archive.hasGroup(i, -603279232)) {
			return null;
		}
		int arraySize = Cache.archive.getFileCount(i, -662570005);
		ObjectDefinition[] definitions;
		if (arraySize == 0) {
			definitions = new ObjectDefinition[0];
		} else {
			if (scriptContext == null) {
				definitions = new ObjectDefinition[arraySize];
			} else {
				definitions = scriptContext.definitions;
			}
		}
		if (scriptContext == null) {
			scriptContext = new ScriptContext(isPersistent, definitions);
		} else {
			scriptContext.definitions = definitions;
			scriptContext.isPersistent = isPersistent;
		}
		for (int index = 0; index < arraySize; ++index) {
			if (scriptContext.definitions[index] != null) {
				continue;
			}
			byte[] data = Cache.archive.getFile(i, index, keys, (byte) 115);
			if (data == null) {
				continue;
			}
			ObjectDefinition def = scriptContext.definitions[index] = new ObjectDefinition();
			def.hashId = -310925021 * ((i << 16) + index);
			def.decodeDefinition(new Buffer(data), -1465015957);
		}
		return scriptContext;
	}

	/**
	 * Releases the decoded object and int arrays, zeroes resetCountA and resetCountC to
	 * resetCountG, and restores resetFlag to its constructor value. Scalar fields, resetCountB,
	 * the param table and the recolour data are kept.
	 */
	public void clearTransient(int dummy) {
		paramObjectsA = null;
		paramObjectsB = null;
		paramObjectsC = null;
		paramObjectsD2 = null;
		wornObjects = null;
		paramObjectsD = null;
		equipObjects = null;
		paramObjectsE = null;
		paramObjectsF = null;
		paramObjectsG = null;
		paramObjectsH = null;
		examineObjects = null;
		paramObjectsI = null;
		paramIntsA = null;
		resetCountA = 0;
		paramObjectsX = null;
		intArrB = null;
		resetCountC = 0;
		paramObjectsJ = null;
		intArrC = null;
		resetCountD = 0;
		paramObjectsK = null;
		intArrD = null;
		resetCountE = 0;
		dialogObjects = null;
		intArrE = null;
		resetCountF = 0;
		paramObjectsL = null;
		intArrF = null;
		resetCountG = 0;
		interactObjects = null;
		paramObjectsY = null;
		paramObjectsM = null;
		paramObjectsN = null;
		paramObjectsP = null;
		paramObjectsQ = null;
		paramObjectsR = null;
		paramObjectsS = null;
		paramObjectsT = null;
		paramObjectsU = null;
		paramObjectsV = null;
		paramObjectsW = null;
		paramObjectsZ = null;
		countedObjects = null;
		paramObjectsY2 = null;
		pathObjects = null;
		resetFlag = -448120313;
	}

	/**
	 * Reads the same byte layout as decodeDefinition, in the same order and with the same version
	 * gates. A layout change must be made in both readers for them to agree.
	 */
	void decodeDefinitionB(Buffer buf) {
		int opcode = buf.readUnsignedByte((byte) -124);
		if (255 == opcode) {
			opcode = -1;
		}
		this.defType = buf.readUnsignedByte((byte) -114) * 55043677;
		if ((this.defType * -235397643 & 128) != 0) {
			this.defType = 55043677 * (this.defType * -235397643 & 127);
			this.extraString = buf.readString();
		}
		this.contourX = -981255927 * buf.readUnsignedShort(-2100193752);
		this.sizeWidth = 21132649 * buf.readShort(-398189042);
		this.sizeHeight = -217575625 * buf.readShort(-398189042);
		this.brightness = 1466129605 * buf.readUnsignedShort(-1422067060);
		this.baseHeight = -814859777 * buf.readUnsignedShort(-2081202179);
		this.byteD = buf.readByte(-219684977);
		this.byteC = buf.readByte(-614475526);
		this.byteA = buf.readByte(-1219333383);
		this.byteB = buf.readByte(-1984870928);
		this.ambientIntensity = 1363143161 * buf.readUnsignedShort(-1167563303);
		if (65535 == -758478775 * this.ambientIntensity)
			this.ambientIntensity = -1363143161;
		else
			this.ambientIntensity = ((-758478775 * this.ambientIntensity + (766496395 * this.hashId & ~0xFFFF))
					* 1363143161);
		int flags = buf.readUnsignedByte((byte) -85);
		this.flagA = (flags & 1) != 0;
		if (opcode >= 0)
			this.visibleFlag = (flags & 2) != 0;
		if (this.defType * -235397643 == 0) {
			this.resizeX = 534072655 * buf.readUnsignedShort(-1590905981);
			this.resizeY = 1255424125 * buf.readUnsignedShort(-1427716415);
			if (opcode < 0)
				this.visibleFlag = buf.readUnsignedByte((byte) -113) == 1;
		}
		if (this.defType * -235397643 == 5) {
			this.modelId = -687215431 * buf.readInt(1176706115);
			this.rotationY = 1262484661 * buf.readUnsignedShort(-1589645945);
			int styleFlags = buf.readUnsignedByte((byte) -27);
			this.flagD = (styleFlags & 1) != 0;
			this.flagSmooth = (styleFlags & 2) != 0;
			this.shadow = 1249451517 * buf.readUnsignedByte((byte) -5);
			this.textureA = -294101901 * buf.readUnsignedByte((byte) -54);
			this.textureB = 1010879065 * buf.readInt(103813952);
			this.flipX = buf.readUnsignedByte((byte) -90) == 1;
			this.flipY = buf.readUnsignedByte((byte) -74) == 1;
			this.scaleX = 895111573 * buf.readInt(2120733473);
			if (opcode >= 3)
				this.hasFlagC = buf.readUnsignedByte((byte) -22) == 1;
		}
		if (this.defType * -235397643 == 6) {
			this.modelType = 1417510625;
			this.archiveRef = 338364161 * buf.readBigSmart(858532995);
			int modelBits = buf.readUnsignedByte((byte) -2);
			boolean fullOffsets = 1 == (modelBits & 1);
			this.flagE = 2 == (modelBits & 2);
			this.flagL = (modelBits & 4) == 4;
			this.flagF = (modelBits & 8) == 8;
			if (fullOffsets) {
				this.offsetB = 814515423 * buf.readShort(-398189042);
				this.offsetC = 982659821 * buf.readShort(-398189042);
				this.headIconX = 1008368343 * buf.readUnsignedShort(-1351866026);
				this.headIconY = -1272012987 * buf.readUnsignedShort(-1919262647);
				this.offsetA = -1625277221 * buf.readUnsignedShort(-1437268104);
				this.resetCountB = -888328093 * buf.readUnsignedShort(-830992598);
			} else if (this.flagE) {
				this.offsetB = 814515423 * buf.readShort(-398189042);
				this.offsetC = 982659821 * buf.readShort(-398189042);
				this.offsetE = buf.readShort(-398189042) * -205498107;
				this.headIconX = buf.readUnsignedShort(-928562371) * 1008368343;
				this.headIconY = -1272012987 * buf.readUnsignedShort(-1902371266);
				this.offsetA = buf.readUnsignedShort(-930387453) * -1625277221;
				this.resetCountB = buf.readShort(-398189042) * -888328093;
			}
			this.modelFlags = buf.readBigSmart(-1520841467) * -1099969215;
			if (this.byteD != 0) {
				this.headX = -1306159311 * buf.readUnsignedShort(-1800076574);
			}
			if (this.byteC != 0) {
				this.headY = buf.readUnsignedShort(-1345455838) * -2000875321;
			}
		}
		if (4 == this.defType * -235397643) {
			this.spriteIndex = buf.readBigSmart(-1905121429) * -696142833;
			if (opcode >= 2) {
				this.flagI = buf.readUnsignedByte((byte) -48) == 1;
			}
			this.actionString = buf.readString();
			this.menuOffset = -269847147 * buf.readUnsignedByte((byte) 0);
			this.sizeFlagA = buf.readUnsignedByte((byte) -90) * -1995064443;
			this.varpIndex = -1548652313 * buf.readUnsignedByte((byte) -101);
			this.flagM = buf.readUnsignedByte((byte) -17) == 1;
			this.scaleX = 895111573 * buf.readInt(609949243);
			this.shadow = 1249451517 * buf.readUnsignedByte((byte) -112);
			if (opcode >= 0)
				this.chatLevel = buf.readUnsignedByte((byte) -91) * 1848845951;
		}
		if (3 == defType * -235397643) {
			this.scaleX = 895111573 * buf.readInt(479086484);
			this.flagK = buf.readUnsignedByte((byte) -107) == 1;
			this.shadow = 1249451517 * buf.readUnsignedByte((byte) -118);
		}
		if (9 == -235397643 * defType) {
			this.resizeZ = 76279899 * buf.readUnsignedByte((byte) -113);
			this.scaleX = 895111573 * buf.readInt(1444828385);
			this.flagH = buf.readUnsignedByte((byte) -56) == 1;
		}
		int hashTag = buf.readMedium(225223564);
		int b2 = buf.readUnsignedByte((byte) -46);
		if (b2 != 0) {
			this.recolorKeys = new byte[11][];
			this.recolorValues = new byte[11][];
			this.recolorIndexA = new int[11];
			this.recolorIndexB = new int[11];
			for (; b2 != 0; b2 = buf.readUnsignedByte((byte) -10)) {
				int shapeIndex = (b2 >> 4) - 1;
				b2 = b2 << 8 | buf.readUnsignedByte((byte) -92);
				b2 &= 4095;
				if (b2 == 4095)
					b2 = -1;
				byte keyByte = buf.readByte(-1975154775);
				if (0 != keyByte)
					this.hasAnimatedBytes = true;
				byte valueByte = buf.readByte(268689252);
				this.recolorIndexA[shapeIndex] = b2;
				this.recolorKeys[shapeIndex] = (new byte[] { keyByte });
				this.recolorValues[shapeIndex] = (new byte[] { valueByte });
			}
		}
		this.name = buf.readString();
		int b3 = buf.readUnsignedByte((byte) -62);
		int v3 = b3 & 15;
		int v2 = b3 >> 4;
		if (v3 > 0) {
			this.stringParams = new String[v3];
			for (int i = 0; i < v3; i++)
				this.stringParams[i] = buf.readString();
		}
		if (v2 > 0) {
			int i = buf.readUnsignedByte((byte) -31);
			this.paramInts = new int[i + 1];
			for (int j = 0; j < this.paramInts.length; j++)
				this.paramInts[j] = -1;
			this.paramInts[i] = buf.readUnsignedShort(-1932154186);
		}
		if (v2 > 1) {
			int i = buf.readUnsignedByte((byte) -105);
			this.paramInts[i] = buf.readUnsignedShort(-1281727873);
		}
		description = buf.readString();
		if (description.equals("")) {
			description = null;
		}
		this.mapIconX = buf.readUnsignedByte((byte) -44) * -211565781;
		this.mapIconY = buf.readUnsignedByte((byte) -76) * 348964521;
		this.mapIconZ = buf.readUnsignedByte((byte) -66) * -1163761787;
		this.textA = buf.readString();
		int i = -1;
		if (client.extractHighBits(hashTag, (byte) 1) != 0) {
			i = buf.readUnsignedShort(-1372549926);
			if (i == 65535) {
				i = -1;
			}
			this.recolorCount = buf.readUnsignedShort(-1120606924) * 302295263;
			if (this.recolorCount * -923200737 == 65535) {
				this.recolorCount = -302295263;
			}
			this.offsetY = buf.readUnsignedShort(-1611573704) * 54271013;
			if (this.offsetY * -412180563 == 65535) {
				this.offsetY = -54271013;
			}
		}
		if (opcode >= 0) {
			this.defaultTint = buf.readUnsignedShort(-1389069055) * -1495468623;
			if (375665489 * this.defaultTint == 65535) {
				this.defaultTint = 1495468623;
			}
		}
		this.ordinalKey = new ObjectKey(hashTag, i);
		if (opcode >= 0) {
			if (paramTable == null)
				paramTable = new CacheTable(16);
			int intCount = buf.readUnsignedByte((byte) -7);
			for (int index = 0; index < intCount; index++) {
				int key = buf.readMedium(469217011);
				int value = buf.readInt(859199692);
				paramTable.putNode(new IntValueNode(value), key);
			}
			int stringCount = buf.readUnsignedByte((byte) -63);
			for (int index = 0; index < stringCount; index++) {
				int key = buf.readMedium(1095882395);
				String string = buf.readParamString((byte) 89);
				paramTable.putNode(new StringNode(string), key);
			}
		}
		this.paramObjectsA = decodeObjectArray(buf, -598117594);
		this.paramObjectsD = decodeObjectArray(buf, 1139728698);
		this.paramObjectsE = decodeObjectArray(buf, -1614674447);
		this.examineObjects = decodeObjectArray(buf, 1274885320);
		this.paramObjectsH = decodeObjectArray(buf, -477141210);
		this.paramObjectsI = decodeObjectArray(buf, 477145302);
		this.paramObjectsX = decodeObjectArray(buf, 1834977519);
		this.paramObjectsJ = decodeObjectArray(buf, 99434416);
		this.interactObjects = decodeObjectArray(buf, 1298414359);
		this.paramObjectsY = decodeObjectArray(buf, 113585318);
		if (opcode >= 0)
			this.paramObjectsM = decodeObjectArray(buf, 1435223068);
		this.equipObjects = decodeObjectArray(buf, -426099802);
		this.paramObjectsB = decodeObjectArray(buf, -759170243);
		this.paramObjectsC = decodeObjectArray(buf, -1371266621);
		this.paramObjectsD2 = decodeObjectArray(buf, 797111175);
		this.wornObjects = decodeObjectArray(buf, -557758773);
		this.paramObjectsF = decodeObjectArray(buf, -1164883988);
		this.paramObjectsG = decodeObjectArray(buf, 113285076);
		this.paramObjectsN = decodeObjectArray(buf, -1801250740);
		this.paramObjectsK = decodeObjectArray(buf, -156503345);
		this.dialogObjects = decodeObjectArray(buf, 115722120);
		this.paramIntsA = decodeIntArray(buf, 1720042165);
		this.intArrB = decodeIntArray(buf, 1587528864);
		this.intArrC = decodeIntArray(buf, 1870587662);
		this.intArrD = decodeIntArray(buf, 1628944319);
		this.intArrE = decodeIntArray(buf, 2097701372);
	}

	/**
	 * Same reading rules as decodeObjectArray: a count of 0 gives null, unknown kinds leave null
	 * elements, and any non-empty array sets hasStrings.
	 */
	Object[] decodeObjectArrayB(Buffer buffer) {
		int size = buffer.readUnsignedByte((byte) -45);
		if (size == 0) {
			return null;
		}
		Object[] objects = new Object[size];
		for (int index = 0; index < size; index++) {
			int kind = buffer.readUnsignedByte((byte) -94);
			if (kind == 0) {
				objects[index] = Integer.valueOf(buffer.readInt(60972123));
			} else if (kind == 1) {
				objects[index] = buffer.readString();
			}
		}
		hasStrings = true;
		return objects;
	}

	/**
	 * Installs the definition, model and sprite archives that the loaders and builders use. It
	 * then sizes the per-group context array and loaded flags by the definition archive's group
	 * count. A later call discards every loaded group, and it must run before any loader indexes
	 * those arrays.
	 */
	public static void setStoresA(Archive objectDefArch, Archive modelDefArch, Archive indexCache,
			Archive objectCache) {
		Cache.archive = objectDefArch;
		SpriteSource.modelArchive = modelDefArch;
		AnimationLookup.spriteArchive = indexCache;
		ArchiveCache.scripts = new ScriptContext[Cache.archive.getGroupCount((byte) 5)];
		ArchiveFlags.loaded = new boolean[Cache.archive.getGroupCount((byte) -55)];
	}

	/**
	 * Count byte, then that many 4-byte ints; a count of 0 gives null.
	 */
	int[] decodeIntArrayB(Buffer p1) {
		int size = p1.readUnsignedByte((byte) -97);
		if (size == 0) {
			return null;
		}
		int[] values = new int[size];
		for (int i = 0; i < size; i++) {
			values[i] = p1.readInt(1776696057);
		}
		return values;
	}

	/**
	 * Count byte, then that many 4-byte ints; a count of 0 gives null.
	 */
	int[] decodeIntArrayC(Buffer p1) {
		int size = p1.readUnsignedByte((byte) -32);
		if (size == 0) {
			return null;
		}
		int[] values = new int[size];
		for (int i = 0; i < size; i++) {
			values[i] = p1.readInt(1258557396);
		}
		return values;
	}

	/**
	 * Same steps and cache key as buildRenderedModel: the cached renderer is returned on a hit,
	 * and loadFailed is set only when the image is missing.
	 */
	public SpriteRenderer buildBaseModelA(RenderContext2 rc) {
		loadFailed = false;
		long key = ((flipY ? 1L : 0L) << 39) + (((long) (-541873989 * textureA) << 36)
				+ (((flagSmooth ? 1L : 0L) << 35) + 830757257 * modelId) + ((flipX ? 1L : 0L) << 38))
				+ ((long) (-268313111 * textureB) << 40);
		SpriteRenderer result = (SpriteRenderer) spriteCache.get(key);
		if (result != null)
			return result;
		Sprite sprite = SpriteLoader.loadSpriteFirst(AnimationLookup.spriteArchive, 830757257 * modelId, 0);
		if (sprite == null) {
			loadFailed = true;
			return null;
		}
		if (flipX) {
			sprite.mirrorHorizontal();
		}
		if (flipY) {
			sprite.mirrorVertical();
		}
		if (-541873989 * textureA > 0) {
			sprite.addBorder(-541873989 * textureA);
		} else if (-268313111 * textureB != 0) {
			sprite.addBorder(1);
		}
		if (-541873989 * textureA >= 1) {
			sprite.outline(1);
		}
		if (-541873989 * textureA >= 2) {
			sprite.outline(16777215);
		}
		if (-268313111 * textureB != 0) {
			sprite.addShadow(-268313111 * textureB | 255 << 24);
		}
		result = rc.createSpriteRenderer(sprite, true);
		spriteCache.putSized(result, key, result.getWidth() * result.getHeight() * 4,
				(byte) 43);
		return result;
	}

	/**
	 * Same steps and cache key as buildRenderedModel.
	 */
	public SpriteRenderer buildBaseModelB(RenderContext2 rc) {
		loadFailed = false;
		long key = ((flipY ? 1L : 0L) << 39) + (((long) (-541873989 * textureA) << 36)
				+ (((flagSmooth ? 1L : 0L) << 35) + 830757257 * modelId) + ((flipX ? 1L : 0L) << 38))
				+ ((long) (-268313111 * textureB) << 40);
		SpriteRenderer result = (SpriteRenderer) spriteCache.get(key);
		if (result != null)
			return result;
		Sprite sprite = SpriteLoader.loadSpriteFirst(AnimationLookup.spriteArchive, 830757257 * modelId, 0);
		if (sprite == null) {
			loadFailed = true;
			return null;
		}
		if (flipX) {
			sprite.mirrorHorizontal();
		}
		if (flipY) {
			sprite.mirrorVertical();
		}
		if (-541873989 * textureA > 0) {
			sprite.addBorder(-541873989 * textureA);
		} else if (-268313111 * textureB != 0) {
			sprite.addBorder(1);
		}
		if (-541873989 * textureA >= 1) {
			sprite.outline(1);
		}
		if (-541873989 * textureA >= 2) {
			sprite.outline(16777215);
		}
		if (-268313111 * textureB != 0) {
			sprite.addShadow(-268313111 * textureB | 255 << 24);
		}
		result = rc.createSpriteRenderer(sprite, true);
		spriteCache.putSized(result, key, result.getWidth() * result.getHeight() * 4,
				(byte) -25);
		return result;
	}

	/**
	 * Same as loadSpriteByKey: font for spriteIndex, with a missing font reported through
	 * loadFailed.
	 */
	public FontRenderer loadSpriteB(ConfigCache cc, CacheKeyPart cacheKeyPart2) {
		FontRenderer result = (FontRenderer) cc.getFont(cacheKeyPart2, spriteIndex * -1869956369,
				false, flagI, (byte) 1);
		loadFailed = result == null;
		return result;
	}

	/**
	 * Same as loadSpriteByKey.
	 */
	public FontRenderer loadSpriteC(ConfigCache cc, CacheKeyPart cacheKeyPart2) {
		FontRenderer result = (FontRenderer) cc.getFont(cacheKeyPart2, spriteIndex * -1869956369,
				false, flagI, (byte) 1);
		loadFailed = result == null;
		return result;
	}

	/**
	 * Same as loadTextureByKey: metrics for spriteIndex, with a miss reported through loadFailed.
	 */
	public FontMetrics2 loadTextureB(ConfigCache cc, CacheKeyPart cacheKeyPart2) {
		FontMetrics2 result = cc.getMetrics(cacheKeyPart2, spriteIndex * -1869956369, (byte) 105);
		loadFailed = result == null;
		return result;
	}

	/**
	 * Same as loadTextureByKey.
	 */
	public FontMetrics2 loadTextureC(ConfigCache cc, CacheKeyPart cacheKeyPart2) {
		FontMetrics2 result = cc.getMetrics(cacheKeyPart2, spriteIndex * -1869956369, (byte) 78);
		loadFailed = result == null;
		return result;
	}

	/**
	 * Same as loadTextureByKey.
	 */
	public FontMetrics2 loadTextureD(ConfigCache cc, CacheKeyPart cacheKeyPart2) {
		FontMetrics2 result = cc.getMetrics(cacheKeyPart2, spriteIndex * -1869956369, (byte) 76);
		loadFailed = result == null;
		return result;
	}

	/**
	 * Transforms the model by the matrix first, so the bounding boxes and textures read next
	 * reflect the transform. A new overlay entry is created only when none exists or it has
	 * expired, and the model has boxes or textures. An existing entry is updated even when both
	 * are null.
	 */
	public void applyOverlaysA(RenderContext2 rc, Model model, Matrix matrix4, int overlays) {
		model.transform(matrix4);
		LayoutBox[] layoutBoxes = model.getBoundingBoxes();
		Texture2[] texture2s = model.getTextures();
		if ((overlayCache == null || overlayCache.expired)
				&& (layoutBoxes != null || texture2s != null))
			overlayCache = CacheEntry2.create(overlays, false);
		if (overlayCache != null)
			overlayCache.update(rc, overlays, layoutBoxes, texture2s, false);
	}

	/**
	 * Same steps as applyOverlaysA.
	 */
	public void applyOverlaysB(RenderContext2 rc, Model model, Matrix matrix4, int overlays) {
		model.transform(matrix4);
		LayoutBox[] layoutBoxes = model.getBoundingBoxes();
		Texture2[] texture2s = model.getTextures();
		if ((overlayCache == null || overlayCache.expired)
				&& (layoutBoxes != null || texture2s != null))
			overlayCache = CacheEntry2.create(overlays, false);
		if (overlayCache != null)
			overlayCache.update(rc, overlays, layoutBoxes, texture2s, false);
	}

	/**
	 * Same growth rule as setExtraIntAt: the gap is filled with -1 when an array already existed,
	 * and with 0 when none did.
	 */
	public void setExtraIntB(int slot, int value) {
		if (paramInts == null || paramInts.length <= slot) {
			int[] newArray = new int[slot + 1];
			if (paramInts != null) {
				for (int i = 0; i < paramInts.length; i++)
					newArray[i] = paramInts[i];
				for (int i = paramInts.length; i < slot; i++)
					newArray[i] = -1;
			}
			paramInts = newArray;
		}
		paramInts[slot] = value;
	}

	/**
	 * Same as setFrameCounter: stores the counter and empties modelCache.
	 */
	public static void setFrameCounterB(int i) {
		ClientConfig.frameCounter = i * -1578099769;
		modelCache.clear(1873171846);
	}

	/**
	 * Same steps as applyOverlaysA. The extra int is not read.
	 */
	public void applyOverlaysC(RenderContext2 rc, Model model, Matrix matrix4, int overlays, int unk) {
		model.transform(matrix4);
		LayoutBox[] layoutBoxes = model.getBoundingBoxes();
		Texture2[] texture2s = model.getTextures();
		if ((overlayCache == null || overlayCache.expired)
				&& (layoutBoxes != null || texture2s != null))
			overlayCache = CacheEntry2.create(overlays, false);
		if (overlayCache != null)
			overlayCache.update(rc, overlays, layoutBoxes, texture2s, false);
	}

	/**
	 * Calls clear, rather than reset, on all four static caches.
	 */
	public static void resetCachesC() {
		spriteCache.clear(1873171846);
		modelCache.clear(1873171846);
		dateCache.clear(1873171846);
		resetCache.clear(1873171846);
	}

	/**
	 * Same growth rule as setExtraIntAt.
	 */
	public void setExtraIntC(int slot, int value) {
		if (paramInts == null || paramInts.length <= slot) {
			int[] newArray = new int[slot + 1];
			if (paramInts != null) {
				for (int i = 0; i < paramInts.length; i++)
					newArray[i] = paramInts[i];
				for (int i = paramInts.length; i < slot; i++)
					newArray[i] = -1;
			}
			paramInts = newArray;
		}
		paramInts[slot] = value;
	}

	/**
	 * Unloads a group and clears its context slot, but only when the group was never flagged by a
	 * loadArchive method; an id of -1 is ignored. Flagged groups stay resident.
	 */
	public static void evictArchive(int id) {
		if (id != -1 && !ArchiveFlags.loaded[id]) {
			Cache.archive.unloadGroup(id, -254722065);
			ArchiveCache.scripts[id] = null;
		}
	}

	/**
	 * Resets all four static caches together.
	 */
	public static void resetCachesD() {
		spriteCache.reset(-357019568);
		modelCache.reset(865337262);
		dateCache.reset(890183518);
		resetCache.reset(-770328425);
	}

	/**
	 * Same slot rules as setRetextureA.
	 */
	public void setRetextureB(int slot, short src, short dst) {
		if (slot < 5) {
			if (retextureSrc == null) {
				retextureSrc = new short[5];
				retextureDst = new short[5];
			}
			retextureSrc[slot] = src;
			retextureDst[slot] = dst;
		}
	}

	/**
	 * Reallocates the per-group arrays for the current Cache.archive, which drops every loaded
	 * group. Cache.archive must already be set.
	 */
	public static void initArchives() {
		ArchiveCache.scripts = new ScriptContext[Cache.archive.getGroupCount((byte) -106)];
		ArchiveFlags.loaded = new boolean[Cache.archive.getGroupCount((byte) 17)];
	}

	/**
	 * Same clearing as clearTransient.
	 */
	public void clearTransientB() {
		paramObjectsA = null;
		paramObjectsB = null;
		paramObjectsC = null;
		paramObjectsD2 = null;
		wornObjects = null;
		paramObjectsD = null;
		equipObjects = null;
		paramObjectsE = null;
		paramObjectsF = null;
		paramObjectsG = null;
		paramObjectsH = null;
		examineObjects = null;
		paramObjectsI = null;
		paramIntsA = null;
		resetCountA = 0;
		paramObjectsX = null;
		intArrB = null;
		resetCountC = 0;
		paramObjectsJ = null;
		intArrC = null;
		resetCountD = 0;
		paramObjectsK = null;
		intArrD = null;
		resetCountE = 0;
		dialogObjects = null;
		intArrE = null;
		resetCountF = 0;
		paramObjectsL = null;
		intArrF = null;
		resetCountG = 0;
		interactObjects = null;
		paramObjectsY = null;
		paramObjectsM = null;
		paramObjectsN = null;
		paramObjectsP = null;
		paramObjectsQ = null;
		paramObjectsR = null;
		paramObjectsS = null;
		paramObjectsT = null;
		paramObjectsU = null;
		paramObjectsV = null;
		paramObjectsW = null;
		paramObjectsZ = null;
		countedObjects = null;
		paramObjectsY2 = null;
		pathObjects = null;
		resetFlag = -448120313;
	}

	/**
	 * Same clearing as clearTransient.
	 */
	public void clearTransientC() {
		paramObjectsA = null;
		paramObjectsB = null;
		paramObjectsC = null;
		paramObjectsD2 = null;
		wornObjects = null;
		paramObjectsD = null;
		equipObjects = null;
		paramObjectsE = null;
		paramObjectsF = null;
		paramObjectsG = null;
		paramObjectsH = null;
		examineObjects = null;
		paramObjectsI = null;
		paramIntsA = null;
		resetCountA = 0;
		paramObjectsX = null;
		intArrB = null;
		resetCountC = 0;
		paramObjectsJ = null;
		intArrC = null;
		resetCountD = 0;
		paramObjectsK = null;
		intArrD = null;
		resetCountE = 0;
		dialogObjects = null;
		intArrE = null;
		resetCountF = 0;
		paramObjectsL = null;
		intArrF = null;
		resetCountG = 0;
		interactObjects = null;
		paramObjectsY = null;
		paramObjectsM = null;
		paramObjectsN = null;
		paramObjectsP = null;
		paramObjectsQ = null;
		paramObjectsR = null;
		paramObjectsS = null;
		paramObjectsT = null;
		paramObjectsU = null;
		paramObjectsV = null;
		paramObjectsW = null;
		paramObjectsZ = null;
		countedObjects = null;
		paramObjectsY2 = null;
		pathObjects = null;
		resetFlag = -448120313;
	}

	/**
	 * Count byte, then that many 4-byte ints; a count of 0 gives null.
	 */
	int[] decodeIntArrayD(Buffer p1) {
		int size = p1.readUnsignedByte((byte) -52);
		if (size == 0) {
			return null;
		}
		int[] values = new int[size];
		for (int i = 0; i < size; i++) {
			values[i] = p1.readInt(99698741);
		}
		return values;
	}

	/**
	 * Same steps and cache rule as buildTextureModel: a cached helper built from another modelId
	 * is evicted and rebuilt.
	 */
	public DateHelper buildTextureModelD(RenderContext2 rc) {
		long key = (((long) (hashId * 766496395) << 32) | (rawHash * -851493573 & 0xFFFFFFFFL));
		DateHelper helper = (DateHelper) dateCache.get(key);
		if (helper != null) {
			if (830757257 * modelId != -824918751 * helper.spriteId) {
				dateCache.remove(key);
				helper = null;
			}
			if (helper != null) {
				return helper;
			}
		}
		Sprite sprite = SpriteLoader.loadSpriteFirst(AnimationLookup.spriteArchive,
				830757257 * modelId, 0);
		if (null == sprite) {
			return null;
		}
		int width = sprite.getFullWidth();
		int height = sprite.getFullHeight();
		int[] minX = new int[height];
		int[] maxX = new int[height];
		for (int i = 0; i < sprite.getHeight(); i++) {
			int rowStart = 0;
			int rowEnd = sprite.getWidth();
			for (int x = 0; x < sprite.getWidth(); x++) {
				if (0 != sprite.getPixel(x, i)) {
					rowStart = x;
					break;
				}
			}
			for (int x = sprite.getWidth() - 1; x >= rowStart; x--) {
				if (0 != sprite.getPixel(x, i)) {
					rowEnd = 1 + x;
					break;
				}
			}
			minX[i + sprite.getOffsetY()] = (rowStart + sprite.getOffsetX());
			maxX[i + sprite.getOffsetY()] = rowEnd - rowStart;
		}
		SpriteSource baseTextureSource = rc.createTextureSource(width, height, minX, maxX);
		if (baseTextureSource == null) {
			return null;
		}
		helper = new DateHelper(width, height, maxX, minX, baseTextureSource,
				830757257 * modelId);
		dateCache.put(helper, key);
		return helper;
	}

	/**
	 * Same as setFrameCounter.
	 */
	public static void setFrameCounterC(int i) {
		ClientConfig.frameCounter = i * -1578099769;
		modelCache.clear(1873171846);
	}

	/**
	 * Same steps as buildTextureModel.
	 */
	public DateHelper buildTextureModelB(RenderContext2 rc) {
		long key = (((long) (hashId * 766496395) << 32) | (rawHash * -851493573 & 0xFFFFFFFFL));
		DateHelper helper = (DateHelper) dateCache.get(key);
		if (helper != null) {
			if (830757257 * modelId != -824918751 * helper.spriteId) {
				dateCache.remove(key);
				helper = null;
			}
			if (helper != null) {
				return helper;
			}
		}
		Sprite sprite = SpriteLoader.loadSpriteFirst(AnimationLookup.spriteArchive,
				830757257 * modelId, 0);
		if (null == sprite) {
			return null;
		}
		int width = sprite.getFullWidth();
		int height = sprite.getFullHeight();
		int[] minX = new int[height];
		int[] maxX = new int[height];
		for (int i = 0; i < sprite.getHeight(); i++) {
			int rowStart = 0;
			int rowEnd = sprite.getWidth();
			for (int x = 0; x < sprite.getWidth(); x++) {
				if (0 != sprite.getPixel(x, i)) {
					rowStart = x;
					break;
				}
			}
			for (int x = sprite.getWidth() - 1; x >= rowStart; x--) {
				if (0 != sprite.getPixel(x, i)) {
					rowEnd = 1 + x;
					break;
				}
			}
			minX[i + sprite.getOffsetY()] = (rowStart + sprite.getOffsetX());
			maxX[i + sprite.getOffsetY()] = rowEnd - rowStart;
		}
		SpriteSource baseTextureSource = rc.createTextureSource(width, height, minX, maxX);
		if (baseTextureSource == null) {
			return null;
		}
		helper = new DateHelper(width, height, maxX, minX, baseTextureSource,
				830757257 * modelId);
		dateCache.put(helper, key);
		return helper;
	}

	/**
	 * Returns the string under key, or the default when the table or key is absent.
	 */
	public String getStringParamB(int key, String defaultValue) {
		if (this.paramTable == null)
			return defaultValue;
		StringNode node = (StringNode) this.paramTable.takeByKey(key);
		if (node == null)
			return defaultValue;
		return (String) node.value;
	}

	/**
	 * Same lookup as getIntParam.
	 */
	public int getIntParamB(int key, int defaultValue) {
		if (this.paramTable == null)
			return defaultValue;
		IntValueNode node = (IntValueNode) this.paramTable.takeByKey(key);
		if (node == null)
			return defaultValue;
		return node.storedValue * -1305247723;
	}

	/**
	 * Same as clearParam: unlinks any node under key.
	 */
	public void clearParamB(int key, int dummy) {
		if (paramTable != null) {
			LinkedNode node = paramTable.takeByKey(key);
			if (node != null)
				node.unlink((byte) 4);
		}
	}

	/**
	 * Passes the same alpha to trim on all four static caches.
	 */
	public static void clearCachesAt(int alpha) {
		spriteCache.trim(alpha, -448677932);
		modelCache.trim(alpha, -1186607198);
		dateCache.trim(alpha, -831954508);
		resetCache.trim(alpha, -790483978);
	}

	/**
	 * Same as setStoresA: installs the archives and resizes the per-group arrays, discarding
	 * loaded groups.
	 */
	public static void setStoresB(Archive objectDefArch, Archive modelDefArch, Archive indexCache,
			Archive objectCache) {
		Cache.archive = objectDefArch;
		SpriteSource.modelArchive = modelDefArch;
		AnimationLookup.spriteArchive = indexCache;
		ArchiveCache.scripts = new ScriptContext[Cache.archive.getGroupCount((byte) -2)];
		ArchiveFlags.loaded = new boolean[Cache.archive.getGroupCount((byte) 14)];
	}

	/**
	 * Same as setIntParam: an existing node is updated in place; otherwise one is added.
	 */
	public void setIntParamB(int k, int value) {
		if (paramTable == null) {
			paramTable = new CacheTable(16);
			paramTable.putNode(new IntValueNode(value), k);
		} else {
			IntValueNode node = (IntValueNode) paramTable.takeByKey(k);
			if (node == null) {
				paramTable.putNode(new IntValueNode(value), k);
			} else {
				node.storedValue = 1768181565 * value;
			}
		}
	}

	/**
	 * Same as setStringParam: the old node is unlinked, then a new one is added.
	 */
	public void setStringParamB(int k, String value) {
		if (paramTable == null) {
			paramTable = new CacheTable(16);
			paramTable.putNode(new StringNode(value), k);
		} else {
			StringNode node = (StringNode) paramTable.takeByKey(k);
			if (node != null) {
				node.unlink((byte) 95);
			}
			paramTable.putNode(new StringNode(value), k);
		}
	}

	/**
	 * Same as setStringParam.
	 */
	public void setStringParamC(int k, String value) {
		if (paramTable == null) {
			paramTable = new CacheTable(16);
			paramTable.putNode(new StringNode(value), k);
		} else {
			StringNode node = (StringNode) paramTable.takeByKey(k);
			if (node != null) {
				node.unlink((byte) 93);
			}
			paramTable.putNode(new StringNode(value), k);
		}
	}

	/**
	 * Same slot rules as setRetextureA.
	 */
	public void setRetextureC(int slot, short src, short dst, byte i) {
		if (slot < 5) {
			if (retextureSrc == null) {
				retextureSrc = new short[5];
				retextureDst = new short[5];
			}
			retextureSrc[slot] = src;
			retextureDst[slot] = dst;
		}
	}

	/**
	 * Same slot rules as setRecolorA.
	 */
	public void setRecolorB(int slot, short src, short dst) {
		if (slot < 5) {
			if (recolorSrcA == null) {
				recolorSrcA = new short[5];
				recolorDstA = new short[5];
			}
			recolorSrcA[slot] = src;
			recolorDstA[slot] = dst;
		}
	}

	/**
	 * Same slot rules as setRecolorA.
	 */
	public void setRecolorC(int slot, short src, short dst) {
		if (slot < 5) {
			if (recolorSrcA == null) {
				recolorSrcA = new short[5];
				recolorDstA = new short[5];
			}
			recolorSrcA[slot] = src;
			recolorDstA[slot] = dst;
		}
	}

	/**
	 * Same slot rules as setRecolorA.
	 */
	public void setRecolorD(int slot, short src, short dst) {
		if (slot < 5) {
			if (recolorSrcA == null) {
				recolorSrcA = new short[5];
				recolorDstA = new short[5];
			}
			recolorSrcA[slot] = src;
			recolorDstA[slot] = dst;
		}
	}

	/**
	 * Same steps as buildTextureModel.
	 */
	public DateHelper buildTextureModelC(RenderContext2 rc) {
		long key = (((long) (hashId * 766496395) << 32) | (rawHash * -851493573 & 0xFFFFFFFFL));
		DateHelper helper = (DateHelper) dateCache.get(key);
		if (helper != null) {
			if (830757257 * modelId != -824918751 * helper.spriteId) {
				dateCache.remove(key);
				helper = null;
			}
			if (helper != null) {
				return helper;
			}
		}
		Sprite sprite = SpriteLoader.loadSpriteFirst(AnimationLookup.spriteArchive,
				830757257 * modelId, 0);
		if (null == sprite) {
			return null;
		}
		int width = sprite.getFullWidth();
		int height = sprite.getFullHeight();
		int[] minX = new int[height];
		int[] maxX = new int[height];
		for (int i = 0; i < sprite.getHeight(); i++) {
			int rowStart = 0;
			int rowEnd = sprite.getWidth();
			for (int x = 0; x < sprite.getWidth(); x++) {
				if (0 != sprite.getPixel(x, i)) {
					rowStart = x;
					break;
				}
			}
			for (int x = sprite.getWidth() - 1; x >= rowStart; x--) {
				if (0 != sprite.getPixel(x, i)) {
					rowEnd = 1 + x;
					break;
				}
			}
			minX[i + sprite.getOffsetY()] = (rowStart + sprite.getOffsetX());
			maxX[i + sprite.getOffsetY()] = rowEnd - rowStart;
		}
		SpriteSource baseTextureSource = rc.createTextureSource(width, height, minX, maxX);
		if (baseTextureSource == null) {
			return null;
		}
		helper = new DateHelper(width, height, maxX, minX, baseTextureSource,
				830757257 * modelId);
		dateCache.put(helper, key);
		return helper;
	}

	/**
	 * Same steps as loadArchiveA.
	 */
	public static boolean loadArchiveC(int group, int[] data) {
		if (ArchiveFlags.loaded[group]) {
			return true;
		}
		ArchiveCache.scripts[group] = SourceType.loadDefinitions(group, data, ArchiveCache.scripts[group], false,
				1454273548);
		if (ArchiveCache.scripts[group] == null) {
			return false;
		}
		ArchiveFlags.loaded[group] = true;
		return true;
	}

	/**
	 * Same slot rules as setRetextureA.
	 */
	public void setRetextureD(int slot, short src, short dst) {
		if (slot < 5) {
			if (retextureSrc == null) {
				retextureSrc = new short[5];
				retextureDst = new short[5];
			}
			retextureSrc[slot] = src;
			retextureDst[slot] = dst;
		}
	}

	/**
	 * Reads a spawn record in fixed order: a params byte, a layout index byte, an alignment index
	 * byte, two signed shorts for the relative position, two unsigned shorts for the size, three
	 * ints, and a byte where only 1 means worldPerspective.
	 */
	public static ObjectSpawn decodeSpawn(Buffer buf, byte dummy) {
		int params = buf.readUnsignedByte((byte) -28);
		// The index bytes select entries from the arrays returned by getLayouts and getValues. An
		// index past their ends throws.
		Layout layout = ColorSet.getLayouts(1292780874)[buf.readUnsignedByte((byte) -100)];
		Alignment alignment = StateEnum.getValues((byte) 43)[buf.readUnsignedByte((byte) -59)];
		int relX = buf.readShort(-398189042);
		int relY = buf.readShort(-398189042);
		int width = buf.readUnsignedShort(-1819832451);
		int height = buf.readUnsignedShort(-1102815216);
		int rgba2 = buf.readInt(958044164);
		int paddingY = buf.readInt(232520956);
		int rotation = buf.readInt(917606555);
		boolean worldPerspective = (buf.readUnsignedByte((byte) -76) == 1);
		return new ObjectSpawn(params, layout, alignment, relX, relY, width, height, rgba2, paddingY,
				rotation, worldPerspective);
	}

	/**
	 * Script handler that takes an int from the state's int stack, looks up that entry through
	 * SceneY.definitionLoader and writes its value back onto the stack. The pointer updates must
	 * stay paired so the stack depth ends where the script expects.
	 */
	static final void executeOpcode(ScriptState state, byte i) {
		int value = (state.intStack[((state.intStackPointer -= -907097457)
				* 699208815)]);
		state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)] = (SceneY.definitionLoader
				.get(value, (byte) 70).getValue(68797995));
	}

	/**
	 * Maps any int index into 0 to length - 1, including negative ones, as a floor modulo. For
	 * length 5, -1 gives (0 % 5) + 4 = 4, -6 gives (-5 % 5) + 4 = 4, and 7 gives 2. length must be
	 * positive, because 0 divides by zero.
	 */
	static int wrapIndex(int index, int length, int dummy) {
		// sign is 0 for a non-negative index and -1 for a negative one. ANDing it with length - 1
		// yields a correction of 0 or length - 1.
		int sign = index >> 31;
		int lengthSign = sign & length - 1;
		return (index + (index >>> 31)) % length + lengthSign;
	}

	/**
	 * Queues a projectile, first lowering its start height by the source actor's spot offset. The
	 * offset is looked up only when sourceIndex is non-zero and y is not -1, because y is used as
	 * an index into the offset tables. The projectile's timing is set relative to client.cycle,
	 * and it is appended to client.projectileList.
	 */
	static void queueSpawnEffect(int level, int sourceIndex, int x, int y, int height, int verticalOffset,
			int trailParticles, int trailGraphic, int trailDelay, int sendDelay, int endDelay, int targetIndex, int endHeight,
			int endOffset, boolean useLineOfSightForEnd, int projectileSeed, int projectileDelay) {
		if (sourceIndex != 0 && y != -1) {
			ActorBase sourceAnim = null;
			if (sourceIndex < 0) {
				// Negative indices name players: -3 gives player 2, and the local player's index
				// resolves to LocalPlayer.player instead of the players array.
				int negIndex = -sourceIndex - 1;
				if (negIndex == 377978797 * client.localPlayerIndex)
					sourceAnim = LocalPlayer.player;
				else
					sourceAnim = client.players[negIndex];
			} else {
				// Positive indices name npcs by key sourceIndex - 1, so 5 looks up key 4. An
				// absent node leaves the height unchanged.
				int npcIndex = sourceIndex - 1;
				StringNode node = ((StringNode) client.npcList.takeByKey(npcIndex));
				if (null != node)
					sourceAnim = ((ActorBase) node.value);
			}
			if (null != sourceAnim) {
				ActorConfig config = sourceAnim.getConfig((byte) 8);
				// Both the main and the alternative spot tables can apply, and each subtracts
				// element 1 of the y-th entry when that entry exists.
				if (null != config.spotOffsets && null != config.spotOffsets[y]) {
					height -= config.spotOffsets[y][1];
				}
				if (config.altSpotOffsets != null && config.altSpotOffsets[y] != null) {
					height -= config.altSpotOffsets[y][1];
				}
			}
		}
		// The start and end cycles are offset from client.cycle, so the delays are relative to the
		// current cycle.
		Projectile projectile = new Projectile(client.worldMap.getRenderer((byte) -1), level,
				-1222282237 * PathRenderer.sceneValue, (-1222282237 * PathRenderer.sceneValue), trailParticles, trailGraphic,
				height, endDelay + client.cycle, targetIndex + client.cycle, endHeight, endOffset, sourceIndex, x,
				verticalOffset, useLineOfSightForEnd, y, projectileSeed);
		// The target height is the tile height at the given coordinates minus verticalOffset, and
		// it is reached at client.cycle + endDelay.
		projectile.setTarget(trailDelay, sendDelay,
				CharFilter.getTileHeight(trailDelay, sendDelay, (-1222282237 * PathRenderer.sceneValue), -1544131603)
						- verticalOffset,
				client.cycle + endDelay, -414787523);
		client.projectileList.addLast(new ProjectileNode(projectile), -1877372149);
	}

	/**
	 * Creates a type 1 client event from the decoder's priority and schedules its expiry.
	 */
	public static void sendClientEvent(AbstractStreamDecoder decoder, int dummy) {
		ClientEvent e = EventFactory.createEvent(1, decoder.priority * 449577531);
		e.scheduleExpiry(1915410853);
	}

	/**
	 * Creates a type 16 client event for a0, marks it dirty and stores a1 as its x position.
	 */
	static void sendClientEventB(int a0, int a1, int unused) {
		ClientEvent e = EventFactory.createEvent(16, a0);
		e.markDirty();
		e.xPos = a1 * 704441463;
	}
}
