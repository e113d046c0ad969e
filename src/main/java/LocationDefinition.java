/*
 * Decodes one location definition from an opcode stream and builds its render models. decodeLoop
 * or decodeAll read opcode bytes until a 0 and pass each to decodeOpcode, whose table
 * decodeOpcodesA to E repeat; a postDecode variant then derives defaults that depend on several
 * opcodes. buildModel reuses or loads a lit base Model through loader.modelCache and applies this
 * definition's edits to a copy, and getRenderModel and getCombinedModel cache those results again
 * per definition, type and orientation. getVarpChild and its twins pick a variant from childIds by
 * varp or varbit value. The loader field must be set first; static script, chat and console
 * helpers close the class.
 */
import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

/**
 * Holds one decoded location definition plus its model building and caching. Fields are filled by
 * the opcode decoders, then finalised by postDecode. Many int fields are kept in a stored form and
 * read back by multiplying with a fixed paired constant, so reads and writes must use the same
 * pair.
 */
public class LocationDefinition {

	/**
	 * Written only by opcode 102, as an unsigned short times 2095569903, and the constructor
	 * stores that same factor negated. No method in this class reads it back, so any reader
	 * elsewhere must use the multiplier paired with 2095569903 or it gets a meaningless number.
	 */
	public int priority;
	int scaleZ;
	/**
	 * Supplies modelArchive, modelCache, modelDataArray, looseCache, sceneCache, pair,
	 * updateCounter, membersEnabled and getDefinitionE. Nothing in this class assigns it, so it
	 * has to be set before any opcode 150-154 is decoded, before any model build or readiness
	 * check and before any child lookup, or those paths throw NullPointerException on the first
	 * access.
	 */
	LocDefinitionLoader loader;
	/**
	 * Read back with 1843835829 and shifted left by 10 into the looseCache and sceneCache keys, so
	 * two definitions holding the same id share those cache entries. For example an id of 5
	 * contributes 5 << 10 = 5120 to the key, and modelType << 3 and orientation are then added
	 * below that.
	 */
	public int definitionId;
	int translateX;
	/**
	 * modelTypes and modelFileIds run in parallel: entry i lists the file ids used for model type
	 * modelTypes[i].
	 */
	byte[] modelTypes;
	public String name;
	public int sizeY;
	short[] recolorFrom;
	/**
	 * Created by the first opcode 249 and filled per 24-bit key with IntValueNode or ObjectNode
	 * entries. While it is null, getParamInt and every getParamString variant return the caller's
	 * default without any lookup, so a record without opcode 249 answers every param query with
	 * the default.
	 */
	CacheTable params;
	/**
	 * tintHue, tintSaturation, tintLightness and tintAmount are set together by opcode 163 as raw
	 * signed bytes, with no stored-form factor. buildModel tints only when tintAmount is nonzero
	 * and passes the amount masked to 0..255, so a byte of -1 tints with an amount of 255 while
	 * the other three stay signed.
	 */
	byte tintLightness;
	short[] retextureFrom;
	byte[] recolorSlots;
	public boolean hasCollision;
	public int mapIconId;
	byte tintSaturation;
	public int ambientSoundId;
	byte tintAmount;
	public int sizeX;
	int varpId;
	public int blockType;
	/**
	 * Static and shared by every definition. buildModel indexes it with a recolorPalette byte
	 * masked by 0xff, so a write here changes the palette colours of models built after the write,
	 * while copies already held in looseCache or sceneCache keep the colours they were built with.
	 */
	public static short[] colorLookup;
	/**
	 * 0 means no animation. Opcode 21 sets 1, 81 sets 2, 93 and 162 set 3, 94 sets 4 and 95 sets
	 * 5, and the last of these opcodes in a record wins. Type 3 makes the render paths request all
	 * three axis bits 0x7, and any nonzero type lets them call applyAnimMode with animationValue
	 * read back through 59778681.
	 */
	byte animationType;
	int animationValue;
	short[] retextureTo;
	public int contourHeight;
	public int resizeX;
	public int resizeY;
	/**
	 * Opcode 24 replaces it with one id and opcode 106 with a weighted list, and whichever comes
	 * later wins. Opcode 24 leaves modelWeights as it was, so a 106 followed by a 24 keeps the old
	 * weights beside a single id; the one-id path of pickRandomModel returns that id without
	 * reading any weight.
	 */
	int[] modelIds;
	/**
	 * These are parallel to modelIds and hold normalized weights that sum to about 65535. They are
	 * null when modelIds came from opcode 24.
	 */
	int[] modelWeights;
	/**
	 * Parallel to modelTypes and written only by opcode 1 together with it, so the two arrays
	 * always have the same length. buildModel, isModelReady and checkModelsLoaded read these file
	 * ids, while hasModels, containsModelId and pickRandomModel look at modelIds instead, so the
	 * two model lists are tested by different methods.
	 */
	int[][] modelFileIds;
	public boolean hasMultiModels;
	boolean isSolid;
	int ambientLight;
	int contrast;
	/**
	 * The constructor value is negated by opcode 23 and zeroed by opcode 103, so the last of those
	 * two opcodes in a record decides what is stored. Nothing in this class reads it back.
	 */
	public int clipMask;
	public int minimapRotation;
	public boolean hideOnMinimap;
	public boolean showOnMinimap;
	public int wallBlockFlags;
	int scaleY;
	public boolean mirrored;
	public boolean castsShadow;
	int scaleX;
	/**
	 * Nothing in this class allocates this array, yet opcodes 30-34 and 150-154 write slots 0 to 4
	 * of it and every postDecode variant reads those slots, so an array of at least five slots
	 * must be in place before decoding starts. Slot 5 is never written by any decoder here.
	 */
	public String[] actions;
	public int multiVarpIndex;
	public int ambientSoundRange;
	int translateY;
	short[] recolorTo;
	/**
	 * rotationX, rotationY and rotationZ are set by opcodes 164, 165 and 166 from signed shorts.
	 * The render methods read them back with -455452967, -45777423 and 796489471 and pass them to
	 * translate after any animation, so they act as offsets; each nonzero one also adds axis bit
	 * 0x1, 0x2 or 0x4 to the requested flags.
	 */
	int rotationX;
	int rotationY;
	int rotationZ;
	public boolean blocksSight;
	public int resizeZ;
	/**
	 * Opcode 75 writes it from an unsigned byte. When that opcode is absent, the constructor's
	 * value stays until a postDecode variant replaces it from blockType, so reading it before
	 * finalisation gives the unresolved default.
	 */
	public int sizeFlag;
	public int decorOffset;
	/**
	 * This holds the variant ids chosen by a varp or varbit value. The last slot always holds the
	 * fallback id.
	 */
	public int[] childIds;
	public boolean hiddenOnMinimap;
	/**
	 * Consulted by the child lookups only when varpId reads back as -1, so a record whose opcode
	 * 77 or 92 carries both a varp and a varbit id resolves its variant from the varp alone.
	 */
	int varbitId;
	byte tintHue;
	public int multiVarbitBits;
	static final int ACTION_COUNT = 6;
	/**
	 * Set by opcode 42 as signed bytes. In buildModel entry i overrides the colour paired with
	 * recolorTo[i]; indexes at or beyond its length fall back to the normal source colour, so a
	 * palette shorter than the opcode 40 list covers only the first entries.
	 */
	byte[] recolorPalette;
	int translateZ;
	public int multiVarbitDefault;
	/**
	 * Unsigned shorts from opcode 79, kept as read; unlike the varp and varbit ids of opcodes 77
	 * and 92, a 65535 here is not turned into the stored -1.
	 */
	public int[] transformChildren;
	public boolean inheritLighting;
	public boolean ignoreCollision;
	byte[] retextureSlots;
	public boolean hasCustomLight;
	public boolean receivesLight;
	public boolean hasCustomContour;
	/**
	 * Set by opcode 160 as unsigned shorts, one per count byte, and a count of 0 leaves an empty
	 * non-null array. Nothing in this class reads it back.
	 */
	public int[] frameIds;
	public int ambientLightRange;
	public int transformVarp;
	public boolean needsMesh;
	/**
	 * There are six slots, for opcodes 190-195. Unset slots hold -1.
	 */
	int[] cloneIds;
	/**
	 * The constructor's ActionKind.kindTwo stays unless opcode 186 replaces it with the ActionKind
	 * that RectRegion.findById finds for the read byte among ActionKind.getAllValues().
	 */
	public ActionKind actionKind;
	/**
	 * Null unless opcode 201 appears, which creates a fresh object and reads six floats in the
	 * order minX, minY, minZ, maxX, maxY, maxZ. A second opcode 201 replaces the first object
	 * rather than updating it.
	 */
	public BoundsVisibility boundsVisibility;
	/**
	 * Flags the loc entities read. Which opcode sets each is not in the tree (no decoder flag is
	 * tied to these uses), so they stay false.
	 */
	public boolean animates;
	public boolean tinted;
	public boolean requiresSetting;
	public boolean randomStart;
	public boolean interactable;
	public boolean rotateMapScene;
	static final int RESERVED_ID = 127007;

	/**
	 * This tests only modelIds; a definition with modelFileIds alone returns false.
	 */
	public boolean hasModels(int i0) {
		// Opcode 24 with an id of -1 leaves modelIds null, so a record whose only model opcode is
		// that one still reports no models, while opcode 106 with a count of 0 leaves an empty
		// array that counts as having models.
		if (null != modelIds)
			return true;
		return false;
	}

	/**
	 * Opcode 0 ends the record. Every other byte is an opcode whose payload decodeOpcode consumes.
	 */
	void decodeLoop(PacketBuffer buffer, int i0) {
		for (;;) {
			// Opcodes are read as unsigned bytes, so every value from 1 to 255 reaches
			// decodeOpcode, and the loop ends only when a 0 byte is read or a read throws.
			int id = buffer.readUnsignedByte((byte) -128);
			if (0 == id)
				break;
			// decodeOpcode must consume exactly its opcode's payload, because the next byte read
			// here is taken as the next opcode; an opcode read with the wrong size misaligns every
			// later opcode in the record.
			decodeOpcode(buffer, id, (byte) 110);
		}
	}

	/**
	 * Returns the field itself, not a copy, so a caller that writes into the array changes this
	 * definition and what pickRandomModel, hasMultipleModels and containsModelId see afterwards.
	 */
	public int[] getModels() {
		return modelIds;
	}

	/**
	 * Must run once the whole record has been decoded, since it derives mapIconId, sizeFlag and
	 * needsMesh from fields that several opcodes may set in any order; running it earlier would
	 * fix defaults that a later opcode should have decided.
	 */
	void postDecode(byte i) {
		// Runs only when no opcode 19 set the icon value and it still reads as -1 from the
		// constructor. It becomes 0, or the stored form of 1 (the opcode 19 factor times one) when
		// the only model type is ROTATED_TYPE or any of actions 0-4 is set. actions must already
		// be allocated, since it is indexed without a null check.
		if (-1 == -1533557733 * mapIconId) {
			// 0 is the same in stored form and read back, because multiplying 0 by any factor
			// gives 0, so this reset needs no factor.
			mapIconId = 0;
			if (modelTypes != null && modelTypes.length == 1
					&& (LocShape.TYPE_10.typeId * -1466713983 == modelTypes[0]))
				mapIconId = 1384674835;
			// Only slots 0 to 4 are checked, matching the slots opcodes 30-34 and 150-154 fill; an
			// action dropped for non-members by opcodes 150-154 is null and does not count.
			for (int index = 0; index < 5; index++) {
				if (actions[index] != null) {
					mapIconId = 1384674835;
					break;
				}
			}
		}
		// This resolves the -1 default left by the constructor after all opcodes have been read,
		// so an explicit opcode 75 value wins. The result is 1 when blockType is nonzero and 0
		// otherwise, stored with the opcode 75 factor.
		if (-1860769801 * sizeFlag == -1)
			sizeFlag = 12978631 * (0 != blockType * -771975595 ? 1 : 0);
		// needsMesh is only ever set here, never cleared, so opcode 177 and these conditions
		// combine as an OR.
		if (hasModels(843956701) || hasCustomContour || null != childIds)
			needsMesh = true;
	}

	/**
	 * Same finalisation as postDecode.
	 */
	void postDecodeCopy() {
		if (-1 == -1533557733 * mapIconId) {
			mapIconId = 0;
			if (modelTypes != null && modelTypes.length == 1
					&& (LocShape.TYPE_10.typeId * -1466713983 == modelTypes[0]))
				mapIconId = 1384674835;
			for (int i = 0; i < 5; i++) {
				if (actions[i] != null) {
					mapIconId = 1384674835;
					break;
				}
			}
		}
		if (-1860769801 * sizeFlag == -1)
			sizeFlag = 12978631 * (0 != blockType * -771975595 ? 1 : 0);
		if (hasModels(843956701) || hasCustomContour || null != childIds)
			needsMesh = true;
	}

	/**
	 * Builds an undecoded definition. modelIds and modelWeights are nulled explicitly, and
	 * actions, childIds, params, modelTypes and the other arrays are left null, so the decoders
	 * allocate them only when their opcodes appear; actions is the exception that postDecode and
	 * opcodes 30-34 need allocated by some other code.
	 */
	LocationDefinition() {
		// This is a four-letter placeholder string, not a null reference.
		name = "null";
		// Several defaults are written in the same stored form the decoder uses. mapIconId,
		// sizeFlag, varpId, varbitId and transformVarp are minus the factor their opcodes multiply
		// by, which is the stored -1 that postDecode and the child lookups test for.
		sizeX = 1270485747;
		sizeY = -1807182077;
		blockType = 721907194;
		mapIconId = -1384674835;
		// A tintAmount of 0 keeps buildModel from setting the 0x80000 bit and from tinting, until
		// opcode 163 stores a nonzero amount.
		tintAmount = (byte) 0;
		animationType = (byte) 0;
		animationValue = -70869961;
		ignoreCollision = false;
		clipMask = 1269949927;
		resizeX = 2108748096;
		resizeY = 0;
		modelIds = null;
		modelWeights = null;
		hasMultiModels = false;
		contourHeight = 839670336;
		ambientLight = 0;
		contrast = 0;
		minimapRotation = 471281605;
		priority = -2095569903;
		showOnMinimap = false;
		ambientSoundRange = 0;
		hideOnMinimap = false;
		mirrored = false;
		// Shadows are on by default; opcode 64 is the only one that turns them off, and no opcode
		// turns them back on.
		castsShadow = true;
		scaleX = -389150080;
		scaleY = 1549616000;
		scaleZ = 1029126016;
		translateX = 0;
		translateY = 0;
		translateZ = 0;
		rotationX = 0;
		rotationY = 0;
		rotationZ = 0;
		blocksSight = false;
		isSolid = false;
		sizeFlag = -12978631;
		decorOffset = 0;
		varpId = -550485313;
		varbitId = 174953407;
		transformVarp = -1729636815;
		multiVarbitBits = 0;
		ambientSoundId = 0;
		wallBlockFlags = -489539055;
		multiVarpIndex = 0;
		multiVarbitDefault = 0;
		// inheritLighting and receivesLight start true, and opcodes 89 and 88 are the only ways to
		// clear them; nothing in the decoders sets them back to true.
		inheritLighting = true;
		hiddenOnMinimap = false;
		receivesLight = true;
		hasCustomLight = false;
		hasCustomContour = false;
		ambientLightRange = 1503406336;
		resizeZ = -209956096;
		needsMesh = false;
		hasCollision = false;
		actionKind = ActionKind.kindTwo;
	}

	/**
	 * Only the file groups whose type equals i are checked. No file id list at all counts as
	 * ready. The fileStore lock is held for the whole scan.
	 */
	public final boolean isModelReady(int i, int dummy) {
		// Opcode 1 allocates modelTypes and modelFileIds together, so modelTypes is non-null
		// whenever this null check passes and the loop below can read its length.
		if (modelFileIds == null)
			return true;
		boolean ready = true;
		// The whole scan runs inside one modelArchive lock, the same lock buildModel takes around
		// each ModelData.loadB, so no load from buildModel can run between two hasSlotLoaded
		// checks of this scan.
		synchronized (loader.modelArchive) {
			for (int typeIndex = 0; typeIndex < modelTypes.length; typeIndex++) {
				// modelTypes holds signed bytes, so an i outside -128..127 never matches and the
				// method returns true without checking any file.
				if (modelTypes[typeIndex] == i) {
					for (int fileIndex = 0; fileIndex < modelFileIds[typeIndex].length; fileIndex++) {
						// The loop keeps going after a miss, so hasSlotLoaded is called for every
						// file of every matching group, not only up to the first unloaded one.
						if (!loader.modelArchive.hasSlotLoaded(modelFileIds[typeIndex][fileIndex], 0))
							ready = false;
					}
				}
			}
		}
		return ready;
	}

	/**
	 * Returns an edited Model for one model type and orientation, or null when modelTypes is null,
	 * the type is not listed, the id list is empty or a part is not yet loaded. Only the lit base
	 * Model is shared through loader.modelCache; every per-definition change is applied to the
	 * object model.copy returns, not to the cached base.
	 */
	Model buildModel(RenderToolkit context, int flags, int modelType, int orientation, LocCustomisation frame, int dummy) {
		// The signed byte from opcode 29 offsets a base of 64; for example, -10 gives 54. Contrast
		// works the same way from a base of 850.
		int ambient = 64 + (ambientLight * -1306815613);
		int contrastValue = 850 + (-1329048237 * contrast);
		// Saved before any capability bits are added below, so the bits this method requests for
		// its own edits do not stay on the copy it returns.
		int originalFlags = flags;
		// Mirroring is forced for TYPE_A at diagonal orientations (4-7) even when the mirrored
		// flag is clear.
		boolean needsMirror = (mirrored || (modelType == -1466713983 * LocShape.TYPE_11.typeId && orientation > 3));
		if (needsMirror)
			flags |= 0x10;
		// Each bit set from here to the tint check requests what a later step on the copy actually
		// changes. X and Z scale or offset set 0x1 and 0x4 only at orientation 0, because any
		// rotation touches both axes anyway (0xd).
		if (0 == orientation) {
			if (1533498173 * scaleX != 128 || translateX * 220294243 != 0)
				flags |= 0x1;
			if (358117519 * scaleZ != 128 || 0 != translateZ * 211346621)
				flags |= 0x4;
		} else
			flags |= 0xd;
		if (128 != -742724809 * scaleY || 1752493809 * translateY != 0)
			flags |= 0x2;
		if (recolorTo != null)
			flags |= 0x4000;
		if (null != retextureTo)
			flags |= 0x8000;
		if (tintAmount != 0)
			flags |= 0x80000;
		Model model = null;
		// Without opcode 1 there are no model groups, model stays null and the method returns null
		// at the end, even when modelIds holds ids from opcode 24 or 106.
		if (modelTypes != null) {
			int index = -1;
			for (int i = 0; i < modelTypes.length; i++) {
				if (modelTypes[i] == modelType) {
					index = i;
					break;
				}
			}
			// The first group whose type equals modelType is used and later groups with the same
			// type are ignored; a type with no group gives null rather than any fallback group.
			if (index == -1)
				return null;
			// frame.intData replaces the group's file ids entirely, so a customisation can render
			// files this definition does not list. The cache key below is built from whichever ids
			// are used, so customised and plain builds share an entry only when their ids and
			// context match.
			int[] modelIds = ((null != frame && frame.intData != null) ? frame.intData
					: modelFileIds[index]);
			int modelCount = modelIds.length;
			// An empty id list, from opcode 1 with a file count of 0 or from an empty
			// frame.intData, leaves model null and the method returns null.
			if (modelCount > 0) {
				// The cache key starts from the context key and folds in every model file id in
				// order (key = 67783*key + id). The same ids in another order or under another
				// context land in different entries.
				long key = (context.contextId * 2136987825);
				for (int i = 0; i < modelCount; i++)
					key = 67783L * key + modelIds[i];
				// modelCache is locked only around the get, and the model found is used after the
				// lock is released.
				synchronized (loader.modelCache) {
					model = (Model) loader.modelCache.get(key);
				}
				// When the cached model was lit with other values, the copy must be allowed to
				// relight, so the flags request that.
				if (model != null) {
					// Different lighting arises because the cache key covers only context and file
					// ids, so definitions with the same files but other opcode 29 or 39 values
					// meet the same cached base model.
					if (ambient != model.getAmbient())
						flags |= 0x1000;
					if (contrastValue != model.getContrast())
						flags |= 0x2000;
				}
				// The model is rebuilt when it is missing or when compareFlags reports that the
				// cached flags do not cover the request. The old flags are folded in so the
				// replacement still serves earlier requests.
				if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
					// 0x1f01f adds bits 0x1 to 0x10 and 0x1000 to 0x10000 to the request, so the
					// shared base accepts the axis, mirror, relight, recolour and retexture edits
					// this method may apply for any later definition; the tint bit 0x80000 reaches
					// the load only through the requesting flags.
					int loadFlags = flags | 0x1f01f;
					if (model != null)
						loadFlags = context.mergeFlags(loadFlags, model.getFlags());
					ModelData modelData = null;
					// The shared modelDataBuffer stays locked for the whole loop and the merge,
					// because its slots hold the parts until the combined ModelData is built.
					// fileStore is locked only around each single load.
					synchronized (loader.modelDataArray) {
						for (int i = 0; i < modelCount; i++) {
							synchronized (loader.modelArchive) {
								// Locks are taken here in the order modelDataArray, then
								// modelArchive. Code that holds modelArchive must not then wait
								// for modelDataArray, or it and this loop can block each other.
								modelData = ModelData.loadB(loader.modelArchive, modelIds[i], 0);
							}
							// If any part is not loaded yet, the whole build returns null and
							// nothing is cached, so a later call retries.
							if (modelData == null)
								return null;
							// Parts older than version 13 have their positions shifted left by 2
							// (times 4) before use or merging, so old and new parts share one
							// scale.
							if (modelData.modelVersion < 13)
								modelData.leftShiftPositions(2);
							// With a single part the loaded ModelData is used directly and the
							// shared buffer is left alone.
							if (modelCount > 1) {
								// Slots at index modelCount and above keep parts from earlier
								// builds; only the first modelCount slots are passed to the
								// ModelData constructor below.
								loader.modelDataArray[i] = modelData;
							}
						}
						if (modelCount > 1) {
							modelData = new ModelData(loader.modelDataArray, modelCount);
						}
					}
					// loader.updateCounter, read back with 1477467223, goes into the new Model
					// together with the computed ambient and contrast, so the cached base is lit
					// with the values of the definition that happened to build it first.
					model = context.createModel(modelData, loadFlags, 1477467223 * loader.updateCounter, ambient,
							contrastValue);
					synchronized (loader.modelCache) {
						loader.modelCache.put(model, key);
					}
				}
			}
		}
		if (model == null)
			return null;
		// All edits below go to this copy. The cached model keeps its shared state, and
		// originalFlags is restored on the copy at the end.
		Model copy = model.copy((byte) 0, flags, true);
		// The copy gets this definition's ambient and contrast only when they differ from the
		// shared base's values, so a base lit for another definition is corrected here without
		// touching the cached object.
		if (ambient != model.getAmbient())
			copy.setAmbient(ambient);
		if (contrastValue != model.getContrast())
			copy.setContrast(contrastValue);
		// Mirroring comes before the diagonal turn and every quarter turn, so a mirrored model is
		// flipped first and then turned.
		if (needsMirror)
			copy.mirror();
		// TYPE_B diagonals are turned by 2048, half of one quarter step, then shifted by (180, 0,
		// -180) before the quarter turns below.
		if (-1466713983 * LocShape.TYPE_4.typeId == modelType && orientation > 3) {
			// The 2048 turn and shift come before the quarter turns, so the quarter turns below
			// also turn the (180, 0, -180) shift with the model; orientations 0 to 3 of TYPE_4
			// skip this block.
			copy.rotateY(2048);
			copy.translate(180, 0, -180);
		}
		// Only the low two bits choose the quarter turn, 4096 per step: 1 gives 4096, 2 gives 8192
		// and 3 gives 12288. Values 4-7 reuse these after the diagonal handling above.
		int rotation = orientation & 3;
		if (1 == rotation)
			copy.rotateY(4096);
		else if (2 == rotation)
			copy.rotateY(8192);
		else if (3 == rotation)
			copy.rotateY(12288);
		if (null != recolorTo) {
			short[] origColors;
			if (frame != null && frame.shortsA != null)
				origColors = frame.shortsA;
			else
				origColors = recolorFrom;
			// recolorTo[i] is passed first and the chosen replacement second. Without a palette
			// entry origColors[i] is read, so origColors needs at least recolorTo.length entries;
			// recolorFrom always has that, since opcode 40 sizes both arrays from one count.
			for (int i = 0; i < recolorTo.length; i++) {
				// Where a palette entry exists for index i, it overrides the paired colour through
				// colorLookup. The mask 0xff turns the signed byte into 0..255 to fit the
				// 256-entry table.
				if (null != recolorPalette && i < recolorPalette.length)
					copy.recolor(recolorTo[i],
							colorLookup[recolorPalette[i] & 0xff]);
				else
					copy.recolor(recolorTo[i], origColors[i]);
			}
		}
		if (null != retextureTo) {
			short[] origTextures;
			if (null != frame && null != frame.shortsB)
				origTextures = frame.shortsB;
			else
				origTextures = retextureFrom;
			for (int i = 0; i < retextureTo.length; i++)
				copy.retexture(retextureTo[i], origTextures[i]);
		}
		// tintHue, tintSaturation and tintLightness go through as signed bytes, and only the
		// amount is masked, so a stored amount of -128 becomes 128.
		if (tintAmount != 0)
			copy.tint(tintHue, tintSaturation, tintLightness, tintAmount & 0xff);
		// 128 is the identity scale on every axis, so scaling is skipped when all three are 128.
		if (128 != scaleX * 1533498173 || 128 != scaleY * -742724809 || 128 != scaleZ * 358117519)
			copy.scale(1533498173 * scaleX, -742724809 * scaleY, 358117519 * scaleZ);
		// The read-back translations are the opcode 70 to 72 shorts times 4, so a stored short of
		// 3 moves the model by 12 units on that axis, and -5 moves it by -20.
		if (0 != translateX * 220294243 || translateY * 1752493809 != 0 || translateZ * 211346621 != 0)
			copy.translate(translateX * 220294243, translateY * 1752493809, translateZ * 211346621);
		copy.setFlags(originalFlags);
		// The returned copy is not put in any cache here; getRenderModel and getCombinedModel
		// decide how it is cached, and buildModelCached repeats these steps separately.
		return copy;
	}

	/**
	 * Picks the variant of this definition for the current varp or varbit value. It never returns
	 * this definition itself, only a definition from loader.getDefinitionE or null.
	 */
	public final LocationDefinition getVarpChild(ConfigSource configSource, ValueReader wrapper, int i) {
		int value = -1;
		// The varp takes precedence. The varbit path is consulted only when varpId reads as -1.
		if (varpId * 711185089 != -1) {
			// getConfigB receives the varp id read back with 711185089; a null result leaves value
			// at -1 without falling through to the varbit, because the else branch is skipped once
			// varpId is set.
			BitConfig configType = configSource.getConfigB(711185089 * varpId, (byte) 22);
			if (configType != null)
				value = wrapper.readFrameLength(configType, (byte) 19);
		} else if (varbitId * 1374659521 != -1) {
			// The varbit id is looked up through getNodeWithSub with DataType.dataType1, and
			// wrapper.readSlot turns the node found into the state value.
			AbstractStreamDecoder paramType = configSource.getNodeWithSub(DataType.dataType1,
					varbitId * 1374659521, 1718066135);
			if (null != paramType)
				value = wrapper.readSlot(paramType, -313614903);
		}
		int targetId;
		// The last slot is the fallback, so any value outside 0..length-2 picks it. That covers -1
		// when neither varp nor varbit is set or resolves, and it covers values too large. With 4
		// slots, values 0-2 index directly and 3 or 5 both give slot 3. childIds must be non-null
		// here; this method has no guard for that.
		if (value < 0 || value >= childIds.length - 1)
			targetId = childIds[childIds.length - 1];
		else
			targetId = childIds[value];
		// A child id of -1 means no variant for this state, and the method returns null instead of
		// a definition.
		if (-1 != targetId)
			return loader.getDefinitionE(targetId, (byte) 1);
		return null;
	}

	/**
	 * The key must hold an int param; a string node under it throws ClassCastException on the
	 * cast.
	 */
	public int getParamInt(int key, int def, int dummy) {
		// Returns def both when no opcode 249 appeared and when the key is missing, so a caller
		// cannot tell a stored value equal to def from an absent one.
		if (params == null)
			return def;
		IntValueNode node = (IntValueNode) params.takeByKey(key);
		if (null == node)
			return def;
		// IntValueNode holds its value in stored form, which the factor -1305247723 reads back.
		return node.storedValue * -1305247723;
	}

	/**
	 * A linear scan, so its cost grows with the number of opcode 106 ids; a null modelIds gives
	 * false without scanning.
	 */
	public boolean containsModelId(int id) {
		// -1 never matches, even if it were stored in modelIds.
		if (null != modelIds && -1 != id) {
			for (int i = 0; i < modelIds.length; i++) {
				if (id == modelIds[i])
					return true;
			}
		}
		return false;
	}

	/**
	 * Asks whether this definition, or one of the variants reachable through childIds, carries
	 * opcode 78 or 79 transform data.
	 */
	public boolean hasVarpTransform(byte i) {
		// Without children, this definition's own transform fields decide the result. With
		// children, only the children are checked and the parent's fields are ignored.
		if (null == childIds)
			return (-1 != transformVarp * 2118532399 || null != transformChildren);
		// Only one level is followed: a child's own childIds are not examined, so a transform
		// present only on a grandchild is not found.
		for (int index = 0; index < childIds.length; index++) {
			if (childIds[index] != -1) {
				// getDefinitionE must return a definition for every id other than -1, because the
				// result is dereferenced directly.
				LocationDefinition child = loader.getDefinitionE(childIds[index], (byte) 1);
				if (-1 != child.transformVarp * 2118532399 || null != child.transformChildren)
					return true;
			}
		}
		return false;
	}

	/**
	 * The key must hold a string param; an int node under it throws ClassCastException.
	 */
	public String getParamString(int i, String string, int dummy) {
		// Returns the given string when there is no param table or no node for the key, so a
		// stored string equal to the default looks the same as a missing one.
		if (null == params)
			return string;
		ObjectNode node = (ObjectNode) params.takeByKey(i);
		if (null == node)
			return string;
		return (String) node.value;
	}

	/**
	 * Two or more ids come only from opcode 106, so a definition whose models were set by opcode
	 * 24 alone always gives false.
	 */
	public boolean hasMultipleModels() {
		if (null == modelIds || modelIds.length <= 1)
			return false;
		return true;
	}

	/**
	 * Returns one of the opcode 106 ids with probability in proportion to its weight, the single
	 * id when there is only one, or -1 when modelIds is null.
	 */
	public int pickRandomModel(int dummy) {
		if (null == modelIds)
			return -1;
		// A single id returns without touching modelWeights, so ids set by opcode 24 (which leaves
		// modelWeights null) work here. An empty array from opcode 106 with count 0 would throw on
		// modelIds[0].
		if (modelIds.length <= 1)
			return modelIds[0];
		// The roll falls in 0..65534. Each entry wins when the remaining roll is at most its
		// weight, so an entry with weight w covers w+1 roll values. With 16383 and 49151, rolls
		// 0-16383 pick the first id and the rest pick the second. Because the floor losses in
		// normalization total less than the entry count, the final -1 is not reached for weights
		// that sum to the normalized total.
		int roll = (int) (Math.random() * 65535.0);
		for (int i = 0; i < modelIds.length; i++) {
			if (roll <= modelWeights[i])
				return modelIds[i];
			// Subtracting walks the cumulative ranges: with weights 16383 and 49151 a roll of
			// 20000 fails the first test, drops to 20000 - 16383 = 3617 and is taken by the second
			// id.
			roll -= modelWeights[i];
		}
		return -1;
	}

	/**
	 * Returns the same live array as getModels, so writes through it reach this definition.
	 */
	public int[] getModelIdsFor(int dummy) {
		return modelIds;
	}

	/**
	 * Same test as containsModelId: an id of -1 and a null modelIds both give false.
	 */
	public boolean containsModelIdB(int id, byte i) {
		if (null != modelIds && -1 != id) {
			for (int index = 0; index < modelIds.length; index++) {
				if (id == modelIds[index])
					return true;
			}
		}
		return false;
	}

	/**
	 * Reports whether every file of every opcode 1 group is loaded in modelArchive, and records a
	 * missing id in frame.value in stored form with 1612448315. frame.value is left as it was when
	 * nothing is missing, so a caller can only read it meaningfully after a false result.
	 */
	public final boolean checkModelsLoaded(ProgressBar frame, int i) {
		if (modelFileIds == null)
			return true;
		boolean loaded = true;
		synchronized (loader.modelArchive) {
			// Unlike isModelReady, every group is checked regardless of type. The scan continues
			// past misses, so frame.value ends up holding the last missing id found.
			for (int group = 0; group < modelFileIds.length; group++) {
				for (int file = 0; file < modelFileIds[group].length; file++) {
					boolean fileLoaded = loader.modelArchive.hasSlotLoaded(modelFileIds[group][file], 0
							);
					// &= keeps loaded false once any file is missing, while the loop still visits
					// the remaining ids.
					loaded &= fileLoaded;
					if (!fileLoaded)
						frame.value = 1612448315 * modelFileIds[group][file];
				}
			}
		}
		return loaded;
	}

	/**
	 * i must be 0..5. Slots never set by opcodes 190-195 return -1, and so does every index when
	 * none of those opcodes appeared.
	 */
	public int getVarbitIndex(int i, byte dummy) {
		if (null == cloneIds)
			return -1;
		// i is used directly as an index, so once any opcode 190 to 195 has been decoded, values
		// outside 0..5 throw ArrayIndexOutOfBoundsException.
		return cloneIds[i];
	}

	/**
	 * Same loop as decodeLoop: it reads unsigned opcode bytes, stops at 0 and passes every other
	 * byte to decodeOpcode.
	 */
	void decodeAll(PacketBuffer stream) {
		for (;;) {
			int opcode = stream.readUnsignedByte((byte) -1);
			if (0 == opcode)
				break;
			decodeOpcode(stream, opcode, (byte) 74);
		}
	}

	/**
	 * Decodes one opcode's payload into its fields. decodeLoop and decodeAll call decodeOpcode,
	 * not this, so a format change has to be made in this copy as well as the others.
	 */
	void decodeOpcodesA(PacketBuffer buffer, int opcode) {
		// Each group is a type byte, a file count byte, then that many ints.
		if (1 == opcode) {
			int count = buffer.readUnsignedByte((byte) -103);
			// Opcode 1 replaces both arrays outright, so a second opcode 1 discards the groups of
			// the first. Each type byte is kept signed, and buildModel compares it with the int
			// modelType its callers pass.
			modelTypes = new byte[count];
			modelFileIds = new int[count][];
			for (int i = 0; i < count; i++) {
				modelTypes[i] = buffer.readByte(-849179116);
				int subCount = buffer.readUnsignedByte((byte) -13);
				// Each group gets its own array sized by its file count byte; a count of 0 gives
				// an empty group, for which buildModel returns null.
				modelFileIds[i] = new int[subCount];
				for (int j = 0; j < subCount; j++)
					modelFileIds[i][j] = buffer.readInt(-634047477);
			}
		} else if (2 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (opcode == 14)
			sizeX = buffer.readUnsignedByte((byte) -53) * 1270485747;
		else if (15 == opcode)
			sizeY = buffer.readUnsignedByte((byte) -47) * -1807182077;
		else if (opcode == 17)
			blockType = 0;
		else if (opcode != 18) {
			// Opcode 18 has no payload and no effect. Opcodes not listed anywhere here are also
			// skipped without reading any bytes, so an unlisted opcode that carries a payload
			// would shift every later read.
			if (opcode == 19)
				mapIconId = buffer.readUnsignedByte((byte) -27) * 1384674835;
			else if (opcode == 21)
				animationType = (byte) 1;
			else if (opcode == 22)
				ignoreCollision = true;
			else if (opcode == 23)
				clipMask = -1269949927;
			else if (opcode == 24) {
				// A value of -1 leaves modelIds unchanged.
				int value = buffer.readInt(-1157001900);
				if (value != -1)
					modelIds = new int[] { value };
			} else if (opcode == 27)
				blockType = 360953597;
			else if (28 == opcode)
				contourHeight = (buffer.readUnsignedByte((byte) -121) << 2) * 1825059177;
			else if (29 == opcode)
				ambientLight = buffer.readByte(-1130691347) * 1334743851;
			else if (39 == opcode)
				contrast = buffer.readByte(-264766958) * -1321364921;
			else if (opcode >= 30 && opcode < 35)
				actions[opcode - 30] = buffer.readStringBytes(-217825197);
			else if (opcode == 40) {
				int count = buffer.readUnsignedByte((byte) -96);
				recolorTo = new short[count];
				recolorFrom = new short[count];
				// Target and source values alternate in the stream, one pair per index. A count of
				// 0 still leaves non-null empty arrays, which makes buildModel set the recolor
				// bit.
				for (int i = 0; i < count; i++) {
					recolorTo[i] = (short) buffer.readUnsignedShort(-1578368466);
					recolorFrom[i] = (short) buffer.readUnsignedShort(-1510982912);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte((byte) -113);
				retextureTo = new short[count];
				retextureFrom = new short[count];
				for (int i = 0; i < count; i++) {
					retextureTo[i] = (short) buffer.readUnsignedShort(-1765293560);
					retextureFrom[i] = (short) buffer.readUnsignedShort(-2032297928);
				}
			} else if (opcode == 42) {
				int count = buffer.readUnsignedByte((byte) -42);
				recolorPalette = new byte[count];
				// Bytes are stored signed, and buildModel masks them with 0xff before indexing
				// colorLookup, so a byte of -1 selects entry 255.
				for (int i = 0; i < count; i++)
					recolorPalette[i] = buffer.readByte(802638907);
			} else if (opcode == 44) {
				int bitmask = buffer.readUnsignedShort(-1804502282);
				int bitCount = 0;
				// bitCount is the position of the highest set bit plus one, and it sizes the slot
				// table. A mask of 0 gives an empty table.
				for (int remaining = bitmask; remaining > 0; remaining >>= 1)
					bitCount++;
				// For mask 0 the loop above never runs, bitCount stays 0 and the table is empty; a
				// mask with bit 15 set makes bitCount 16.
				recolorSlots = new byte[bitCount];
				byte slotCounter = (byte) 0;
				for (int bitIndex = 0; bitIndex < bitCount; bitIndex++) {
					// Set bits receive consecutive slot numbers and clear bits receive -1. For
					// mask 0b1011 (11) the table is [0, 1, -1, 2].
					if ((bitmask & 1 << bitIndex) > 0) {
						recolorSlots[bitIndex] = slotCounter;
						slotCounter++;
					} else
						recolorSlots[bitIndex] = (byte) -1;
				}
			} else if (45 == opcode) {
				// Builds retextureSlots from its own mask exactly as opcode 44 builds
				// recolorSlots; for mask 0b100 (4) the table is [-1, -1, 0].
				int bitmask = buffer.readUnsignedShort(-1025223960);
				int bitCount = 0;
				for (int remaining = bitmask; remaining > 0; remaining >>= 1)
					bitCount++;
				retextureSlots = new byte[bitCount];
				byte slotCounter = (byte) 0;
				for (int bitIndex = 0; bitIndex < bitCount; bitIndex++) {
					if ((bitmask & 1 << bitIndex) > 0) {
						retextureSlots[bitIndex] = slotCounter;
						slotCounter++;
					} else
						retextureSlots[bitIndex] = (byte) -1;
				}
			} else if (62 == opcode)
				mirrored = true;
			else if (64 == opcode)
				castsShadow = false;
			else if (opcode == 65)
				scaleX = buffer.readUnsignedShort(-1268035293) * 970038293;
			else if (opcode == 66)
				scaleY = buffer.readUnsignedShort(-1320643147) * 1454946951;
			else if (67 == opcode)
				scaleZ = buffer.readUnsignedShort(-1746758737) * 578465391;
			else if (69 == opcode)
				buffer.readUnsignedByte((byte) -40);
			else if (opcode == 70)
				translateX = (buffer.readShortSignedE(-398189042) << 2) * 1852077387;
			else if (71 == opcode)
				translateY = (buffer.readShortSignedE(-398189042) << 2) * 1489125905;
			else if (72 == opcode)
				translateZ = (buffer.readShortSignedE(-398189042) << 2) * 1165964949;
			else if (opcode == 73)
				blocksSight = true;
			else if (opcode == 74)
				isSolid = true;
			else if (75 == opcode)
				sizeFlag = buffer.readUnsignedByte((byte) -14) * 12978631;
			else if (opcode == 77 || 92 == opcode) {
				varpId = buffer.readUnsignedShort(-1009209216) * 550485313;
				// An unsigned short of 65535 means none and is replaced by the stored -1, so the
				// lookups treat the field as unset.
				if (711185089 * varpId == 65535)
					varpId = -550485313;
				// The varbit id is read even when a varp id is present, because both shorts are
				// always part of the payload and skipping one would misalign the stream.
				varbitId = buffer.readUnsignedShort(-1438938002) * -174953407;
				if (65535 == varbitId * 1374659521)
					varbitId = 174953407;
				int defaultId = -1;
				// Opcode 92 carries an extra int before the length byte and opcode 77 does not, so
				// with opcode 77 the fallback stays -1.
				if (92 == opcode)
					defaultId = buffer.readInt(-497163407);
				int childCount = buffer.readUnsignedByte((byte) -8);
				// Layout after this block: slots 0..length hold ids read from the stream, and slot
				// length+1 holds the fallback. For a length byte of 2 the array has 4 slots: 0-2
				// come from the stream and slot 3 holds the opcode 92 default, or -1 for opcode
				// 77. Every child lookup reads the last slot, so it must stay the fallback.
				childIds = new int[childCount + 2];
				// The loop reads length+1 ids (inclusive bound), and the extra slot is written
				// with the fallback after it.
				for (int idx = 0; idx <= childCount; idx++)
					childIds[idx] = buffer.readInt(-148668745);
				childIds[childCount + 1] = defaultId;
			} else if (opcode == 78) {
				transformVarp = buffer.readUnsignedShort(-1512596378) * 1729636815;
				// Opcodes 78 and 79 both write multiVarbitBits, so the later of the two in a
				// record decides its value.
				multiVarbitBits = buffer.readUnsignedByte((byte) -55) * 226604331;
			} else if (opcode == 79) {
				multiVarpIndex = buffer.readUnsignedShort(-1793992920) * -1974471883;
				multiVarbitDefault = buffer.readUnsignedShort(-1318575473) * -917139267;
				multiVarbitBits = buffer.readUnsignedByte((byte) -114) * 226604331;
				int childCount = buffer.readUnsignedByte((byte) -22);
				// A count byte of 0 still leaves a non-null empty array, which hasVarpTransform
				// counts as a transform because it tests only for null.
				transformChildren = new int[childCount];
				for (int idx = 0; idx < childCount; idx++)
					transformChildren[idx] = buffer.readUnsignedShort(-1658551132);
			} else if (81 == opcode) {
				animationType = (byte) 2;
				animationValue = buffer.readUnsignedByte((byte) -14) * 962840832;
			} else if (82 == opcode)
				hiddenOnMinimap = true;
			else if (opcode == 88)
				receivesLight = false;
			else if (89 == opcode)
				inheritLighting = false;
			else if (91 == opcode)
				hasCustomLight = true;
			else if (93 == opcode) {
				animationType = (byte) 3;
				// Opcode 93 reads an unsigned short, opcode 162 a full int and opcode 95 a signed
				// short, all stored with 70869961; 93 and 162 both give animation type 3.
				animationValue = buffer.readUnsignedShort(-873561052) * 70869961;
			} else if (94 == opcode)
				animationType = (byte) 4;
			else if (95 == opcode) {
				animationType = (byte) 5;
				animationValue = buffer.readShortSignedE(-398189042) * 70869961;
			} else if (opcode == 97)
				showOnMinimap = true;
			else if (98 == opcode)
				hasCustomContour = true;
			else if (99 == opcode || 100 == opcode) {
				// Both values are read only to advance past the payload.
				buffer.readUnsignedByte((byte) -102);
				buffer.readUnsignedShort(-1288024472);
			} else if (opcode == 101)
				ambientSoundRange = buffer.readUnsignedByte((byte) -120) * 588745781;
			else if (102 == opcode)
				priority = buffer.readUnsignedShort(-935160118) * 2095569903;
			else if (103 == opcode)
				clipMask = 0;
			else if (104 == opcode)
				wallBlockFlags = buffer.readUnsignedByte((byte) -61) * -1919761;
			else if (105 == opcode)
				hideOnMinimap = true;
			else if (106 == opcode) {
				// The count byte sizes both arrays. With a count of 1 the only weight becomes w *
				// 65535 / w = 65535, and pickRandomModel never reads it because it returns the
				// single id directly.
				int count = buffer.readUnsignedByte((byte) -12);
				int index = 0;
				modelIds = new int[count];
				modelWeights = new int[count];
				for (int i = 0; i < count; i++) {
					modelIds[i] = buffer.readInt(786173318);
					// index holds the running sum of raw weights; the assignment inside the sum
					// stores each weight and adds it in one step.
					index += modelWeights[i] = buffer.readUnsignedByte((byte) -48);
				}
				// This rescales the raw byte weights so they sum to about 65535, matching the roll
				// range in pickRandomModel. For weights 1 and 3 the total is 4, giving 1*65535/4 =
				// 16383 and 3*65535/4 = 49151. Each weight is at most 255, so 255*65535 stays
				// inside an int. A non-zero count whose weights are all 0 divides by zero and
				// throws ArithmeticException during decode.
				for (int i = 0; i < count; i++)
					modelWeights[i] = modelWeights[i] * 65535 / index;
			} else if (opcode == 107)
				minimapRotation = buffer.readUnsignedShort(-1181518900) * -471281605;
			else if (opcode >= 150 && opcode < 155) {
				// The string must be read even when discarded, so later opcodes stay aligned.
				// Opcodes 150-154 share slots 0-4 with opcodes 30-34.
				actions[opcode - 150] = buffer.readStringBytes(-217825197);
				// loader.membersEnabled is read while decoding, so a definition decoded under one
				// setting keeps the actions of that setting even if the flag later changes.
				if (!loader.membersEnabled)
					actions[opcode - 150] = null;
			} else if (opcode == 160) {
				int count = buffer.readUnsignedByte((byte) -123);
				frameIds = new int[count];
				for (int i = 0; i < count; i++)
					frameIds[i] = buffer.readUnsignedShort(-1973746948);
			} else if (opcode == 162) {
				animationType = (byte) 3;
				animationValue = buffer.readInt(1645239606) * 70869961;
			} else if (163 == opcode) {
				// The four tint bytes are read in the order hue, saturation, lightness, amount.
				tintHue = buffer.readByte(1527926541);
				tintSaturation = buffer.readByte(185362836);
				tintLightness = buffer.readByte(-1693240622);
				tintAmount = buffer.readByte(936863207);
			} else if (opcode == 164)
				rotationX = buffer.readShortSignedE(-398189042) * -1055733399;
			else if (opcode == 165)
				rotationY = buffer.readShortSignedE(-398189042) * 803590929;
			else if (opcode == 166)
				rotationZ = buffer.readShortSignedE(-398189042) * 1949665535;
			else if (opcode == 167)
				decorOffset = buffer.readUnsignedShort(-1992395502) * 54779225;
			else if (168 == opcode || 169 == opcode) {
				/* empty */
			} else if (opcode == 170)
				resizeX = buffer.readSmartUnsignedC(-1215901588) * -829953301;
			else if (171 == opcode)
				resizeY = buffer.readSmartUnsignedC(2083339502) * -1830880217;
			else if (173 == opcode) {
				// Opcode 173 carries two unsigned shorts, stored into ambientLightRange and
				// resizeZ in that order.
				ambientLightRange = buffer.readUnsignedShort(-1853594891) * 1935252521;
				resizeZ = buffer.readUnsignedShort(-2014809229) * 1223916627;
			} else if (opcode == 177)
				needsMesh = true;
			else if (opcode == 178)
				ambientSoundId = buffer.readUnsignedByte((byte) -2) * 868855079;
			else if (186 == opcode)
				actionKind = ((ActionKind) RectRegion.findById(ActionKind.getAllValues(),
						buffer.readUnsignedByte((byte) -55), (byte) 19));
			else if (189 == opcode)
				hasCollision = true;
			else if (opcode >= 190 && opcode < 196) {
				// The six slots are allocated lazily and filled with -1, so a record with some of
				// 190-195 leaves the others unset.
				if (cloneIds == null) {
					cloneIds = new int[6];
					Arrays.fill(cloneIds, -1);
				}
				// The value is an unsigned short, so 65535 stays 65535 here rather than becoming
				// -1; repeating one opcode in 190 to 195 only overwrites its own slot.
				cloneIds[opcode - 190] = buffer.readUnsignedShort(-1511010999);
			} else if (opcode == 196)
				RectRegion.findById(ViewportController.getAllTypes((byte) -2), buffer.readUnsignedByte((byte) -59),
						(byte) -12);
			else if (opcode == 197)
				RectRegion.findById(NamedItemTable.getDefaultModes(-2009182777), buffer.readUnsignedByte((byte) -59),
						(byte) -78);
			else if (198 == opcode || opcode == 199) {
				/* empty */
			} else if (200 == opcode)
				hasMultiModels = true;
			else if (opcode == 201) {
				boundsVisibility = new BoundsVisibility();
				boundsVisibility.minX = buffer.readFloat((byte) -45);
				boundsVisibility.minY = buffer.readFloat((byte) -17);
				boundsVisibility.minZ = buffer.readFloat((byte) -85);
				boundsVisibility.maxX = buffer.readFloat((byte) 15);
				boundsVisibility.maxY = buffer.readFloat((byte) 44);
				boundsVisibility.maxZ = buffer.readFloat((byte) -39);
			} else if (opcode == 249) {
				int count = buffer.readUnsignedByte((byte) -47);
				// The table is sized from the first opcode 249 count rounded to a power of two.
				// Later opcode 249 blocks add to the same table.
				if (params == null) {
					int capacity = ModelDecoder.nextPowerOfTwo(count, -2037883103);
					params = new CacheTable(capacity);
				}
				for (int i = 0; i < count; i++) {
					// A type byte of 1 means a string value; any other byte means a little-endian
					// int.
					boolean isString = buffer.readUnsignedByte((byte) -85) == 1;
					// readUnsignedMedium yields 0 to 16777215, so every param key is a
					// non-negative int.
					int key = buffer.readUnsignedMedium(2098216432);
					LinkedNode node;
					if (isString)
						node = new ObjectNode(buffer.readStringBytes(-217825197));
					else
						node = new IntValueNode(buffer.readInt(1954376837));
					params.putNode(node, key);
				}
			}
		}
	}

	/**
	 * Returns loader.pair holding a Model for this placement and, when useCache is set and nothing
	 * moves, a SceneModelData built from it. The base is cached in loader.looseCache; the method
	 * is synchronized on this definition, while the cache is locked only around each get and put.
	 */
	public final synchronized ObjectPair getRenderModel(RenderToolkit context, int flags, int modelType, int orientation,
			HeightMap layer1, HeightMap layer2, int animX, int animY, int animZ, boolean useCache, LocCustomisation frame) {
		// Types for which isCategoryOneType is true are treated as TYPE_4 from here on, so they
		// share TYPE_4's model group, cache entries and the diagonal handling in buildModel.
		if (LocShape.isCategoryOneType(modelType))
			modelType = -1466713983 * LocShape.TYPE_4.typeId;
		long cacheKey = (context.contextId * 2136987825) << 29;
		// Key bits: orientation occupies bits 0-2, modelType bits 3-9, and definitionId starts at
		// bit 10. The context key is shifted to 29 and the frame hash to 32, both ORed in.
		// orientation must stay below 8 and modelType below 128 so that the fields do not add into
		// each other.
		cacheKey |= (long) ((1843835829 * definitionId << 10) + (modelType << 3) + orientation);
		// Without a frame the seed part is absent, so customised and plain requests for the same
		// placement use different keys whenever the shifted seed product is nonzero.
		if (null != frame)
			cacheKey |= 7286039464438927741L * frame.seed << 32;
		int cacheFlags = flags;
		// Type 3 requests all three axes at once, whereas other types request only the axes their
		// offsets use; for example an unanimated definition with only rotationX nonzero adds just
		// 0x1.
		if (animationType == 3) {
			cacheFlags |= 0x7;
		} else {
			if (0 != animationType || rotationY * -45777423 != 0)
				cacheFlags |= 0x2;
			if (-455452967 * rotationX != 0)
				cacheFlags |= 0x1;
			if (0 != 796489471 * rotationZ)
				cacheFlags |= 0x4;
		}
		// 0x40000 is added before the lookup, so it takes part in the compareFlags test against
		// the cached entry and in the merge when that entry is rebuilt.
		if (useCache)
			cacheFlags |= 0x40000;
		// Animation needs a non-null layer here: a nonzero animationType with both layers null
		// counts as static, so its result may be cached as a SceneModelData.
		boolean hasAnim = (0 != animationType && (layer1 != null || null != layer2));
		boolean hasRotation = (rotationX * -455452967 != 0 || 0 != -45777423 * rotationY
				|| rotationZ * 796489471 != 0);
		ObjectPair cacheResult;
		synchronized (loader.looseCache) {
			cacheResult = (ObjectPair) loader.looseCache.get(cacheKey);
		}
		// A missing pair and a pair without a model both count as a miss and lead to a rebuild.
		Model cachedModel = null != cacheResult ? (Model) cacheResult.first : null;
		SceneModelData cacheEntry = null;
		if (null == cachedModel || (context.compareFlags(cachedModel.getFlags(), cacheFlags) != 0)) {
			if (null != cachedModel)
				cacheFlags = context.mergeFlags(cacheFlags, cachedModel.getFlags());
			int finalFlags = cacheFlags;
			// For ROTATED_TYPE with a diagonal orientation (4-7), the extra bits are requested
			// before building because the cached model is then rotated by 2048. The cache key
			// includes orientation, so that rotation is baked into this entry only.
			if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
				finalFlags |= 0x5;
			// buildModel returns a fresh copy, so the diagonal turn and setFlags below change only
			// the object about to be cached, not modelCache's base.
			cachedModel = buildModel(context, finalFlags, modelType, orientation, frame, 2146486428);
			// A null from buildModel leaves looseCache and loader.pair untouched, so the caller
			// receives null and can retry once the files are loaded.
			if (cachedModel == null)
				return null;
			if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
				cachedModel.rotateY(2048);
			// A cache entry is built only for static results. Animated or offset models get a
			// fresh entry per call below, because their geometry differs each time.
			if (useCache && !hasAnim && !hasRotation) {
				cacheEntry = cachedModel.toSceneModel(null);
			}
			// The recorded flags are cacheFlags, so the 0x5 added only for the diagonal turn is
			// not part of what later lookups compare against.
			cachedModel.setFlags(cacheFlags);
			cacheResult = new ObjectPair(cachedModel, cacheEntry);
			synchronized (loader.looseCache) {
				loader.looseCache.put(cacheResult, cacheKey);
			}
		} else {
			// On a hit the stored SceneModelData is reused; when it is missing and the result is
			// static it is built once and written into the cached pair, so later hits share it.
			cacheEntry = (SceneModelData) cacheResult.second;
			if (useCache && null == cacheEntry && !hasAnim && !hasRotation) {
				cacheEntry = cachedModel.toSceneModel(null);
				cacheResult.second = cacheEntry;
			}
		}
		Model resultModel;
		if (hasAnim || hasRotation) {
			// Animation and offsets are applied to a copy, leaving the cached model unchanged for
			// later callers.
			resultModel = cachedModel.copy((byte) 0, cacheFlags, true);
			if (hasAnim)
				resultModel.applyAnimMode(animationType, 59778681 * animationValue, layer1, layer2, animX, animY, animZ);
			// The offsets are applied after the animation, so they move the already animated copy.
			if (hasRotation)
				resultModel.translate(-455452967 * rotationX, rotationY * -45777423, 796489471 * rotationZ);
			// This SceneModelData comes from the moved copy and is returned without being stored
			// in looseCache, so every moving call builds its own.
			if (useCache)
				cacheEntry = resultModel.toSceneModel(null);
			// The copy ends with the caller's flags, not cacheFlags, so the extra bits requested
			// for caching are not passed on to the result.
			resultModel.setFlags(flags);
		} else
			resultModel = cachedModel.copy((byte) 0, flags, true);
		// The returned pair is the loader's single reusable instance. The next call on any
		// definition sharing this loader overwrites its fields, so callers must read model and
		// cached before calling again.
		loader.pair.first = resultModel;
		loader.pair.second = cacheEntry;
		return loader.pair;
	}

	/**
	 * This has the same opcode table as decodeOpcode; keep all copies in step whenever the format
	 * changes.
	 */
	void decodeOpcodesB(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte((byte) -2);
			modelTypes = new byte[count];
			modelFileIds = new int[count][];
			for (int i = 0; i < count; i++) {
				modelTypes[i] = buffer.readByte(2004935717);
				int subCount = buffer.readUnsignedByte((byte) -55);
				modelFileIds[i] = new int[subCount];
				for (int j = 0; j < subCount; j++)
					modelFileIds[i][j] = buffer.readInt(613019922);
			}
		} else if (2 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (opcode == 14)
			sizeX = buffer.readUnsignedByte((byte) -65) * 1270485747;
		else if (15 == opcode)
			sizeY = buffer.readUnsignedByte((byte) -40) * -1807182077;
		else if (opcode == 17)
			blockType = 0;
		else if (opcode != 18) {
			if (opcode == 19)
				mapIconId = buffer.readUnsignedByte((byte) -125) * 1384674835;
			else if (opcode == 21)
				animationType = (byte) 1;
			else if (opcode == 22)
				ignoreCollision = true;
			else if (opcode == 23)
				clipMask = -1269949927;
			else if (opcode == 24) {
				// Only opcode 24 tests its int against -1; opcode 106 stores whatever ids it
				// reads, so a -1 can reach modelIds through it, which is why containsModelId
				// rejects -1 itself.
				int val = buffer.readInt(-994147055);
				if (val != -1)
					modelIds = new int[] { val };
			} else if (opcode == 27)
				blockType = 360953597;
			else if (28 == opcode)
				contourHeight = (buffer.readUnsignedByte((byte) -115) << 2) * 1825059177;
			else if (29 == opcode)
				ambientLight = buffer.readByte(491791971) * 1334743851;
			else if (39 == opcode)
				contrast = buffer.readByte(-1903950878) * -1321364921;
			else if (opcode >= 30 && opcode < 35)
				actions[opcode - 30] = buffer.readStringBytes(-217825197);
			else if (opcode == 40) {
				int count = buffer.readUnsignedByte((byte) -128);
				recolorTo = new short[count];
				recolorFrom = new short[count];
				// Pairs are read target first and source second, the same order in which
				// buildModel passes them to recolor.
				for (int i = 0; i < count; i++) {
					recolorTo[i] = (short) buffer.readUnsignedShort(-1633357427);
					recolorFrom[i] = (short) buffer.readUnsignedShort(-1348526520);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte((byte) -54);
				retextureTo = new short[count];
				retextureFrom = new short[count];
				for (int i = 0; i < count; i++) {
					retextureTo[i] = (short) buffer.readUnsignedShort(-2066058679);
					retextureFrom[i] = (short) buffer.readUnsignedShort(-1341426635);
				}
			} else if (opcode == 42) {
				int count = buffer.readUnsignedByte((byte) -95);
				recolorPalette = new byte[count];
				for (int i = 0; i < count; i++)
					recolorPalette[i] = buffer.readByte(965975388);
			} else if (opcode == 44) {
				int mask = buffer.readUnsignedShort(-1893328053);
				int bits = 0;
				for (int val = mask; val > 0; val >>= 1)
					bits++;
				recolorSlots = new byte[bits];
				byte counter = 0;
				for (int i = 0; i < bits; i++) {
					if ((mask & 1 << i) > 0) {
						recolorSlots[i] = counter;
						counter++;
					} else
						recolorSlots[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort(-1780182959);
				int bits = 0;
				for (int val = mask; val > 0; val >>= 1)
					bits++;
				retextureSlots = new byte[bits];
				byte counter = 0;
				for (int i = 0; i < bits; i++) {
					if ((mask & 1 << i) > 0) {
						retextureSlots[i] = counter;
						counter++;
					} else
						retextureSlots[i] = -1;
				}
			} else if (62 == opcode)
				mirrored = true;
			else if (64 == opcode)
				castsShadow = false;
			else if (opcode == 65)
				scaleX = buffer.readUnsignedShort(-1565942945) * 970038293;
			else if (opcode == 66)
				scaleY = buffer.readUnsignedShort(-1898620115) * 1454946951;
			else if (67 == opcode)
				scaleZ = buffer.readUnsignedShort(-1870714368) * 578465391;
			else if (69 == opcode)
				buffer.readUnsignedByte((byte) -123);
			else if (opcode == 70)
				translateX = (buffer.readShortSignedE(-398189042) << 2) * 1852077387;
			else if (71 == opcode)
				translateY = (buffer.readShortSignedE(-398189042) << 2) * 1489125905;
			else if (72 == opcode)
				translateZ = (buffer.readShortSignedE(-398189042) << 2) * 1165964949;
			else if (opcode == 73)
				blocksSight = true;
			else if (opcode == 74)
				isSolid = true;
			else if (75 == opcode)
				sizeFlag = buffer.readUnsignedByte((byte) -52) * 12978631;
			else if (opcode == 77 || 92 == opcode) {
				varpId = buffer.readUnsignedShort(-1524248484) * 550485313;
				if (711185089 * varpId == 65535)
					varpId = -550485313;
				varbitId = buffer.readUnsignedShort(-1773782216) * -174953407;
				if (65535 == 1374659521 * varbitId)
					varbitId = 174953407;
				int fallback = -1;
				if (92 == opcode)
					fallback = buffer.readInt(-1009493774);
				int length = buffer.readUnsignedByte((byte) -82);
				childIds = new int[length + 2];
				// The inclusive bound reads length+1 ids, one more than the length byte; with a
				// length byte of 0 one id is read and the array has two slots, the second being
				// the fallback.
				for (int i = 0; i <= length; i++)
					childIds[i] = buffer.readInt(-1404606175);
				childIds[length + 1] = fallback;
			} else if (opcode == 78) {
				transformVarp = buffer.readUnsignedShort(-1802039618) * 1729636815;
				multiVarbitBits = buffer.readUnsignedByte((byte) -43) * 226604331;
			} else if (opcode == 79) {
				multiVarpIndex = buffer.readUnsignedShort(-1270534385) * -1974471883;
				multiVarbitDefault = buffer.readUnsignedShort(-1572492325) * -917139267;
				multiVarbitBits = buffer.readUnsignedByte((byte) -85) * 226604331;
				int length = buffer.readUnsignedByte((byte) -59);
				transformChildren = new int[length];
				for (int i = 0; i < length; i++)
					transformChildren[i] = buffer.readUnsignedShort(-956159055);
			} else if (81 == opcode) {
				animationType = (byte) 2;
				animationValue = buffer.readUnsignedByte((byte) -87) * 962840832;
			} else if (82 == opcode)
				hiddenOnMinimap = true;
			else if (opcode == 88)
				receivesLight = false;
			else if (89 == opcode)
				inheritLighting = false;
			else if (91 == opcode)
				hasCustomLight = true;
			else if (93 == opcode) {
				animationType = (byte) 3;
				animationValue = buffer.readUnsignedShort(-1605076368) * 70869961;
			} else if (94 == opcode)
				animationType = (byte) 4;
			else if (95 == opcode) {
				animationType = (byte) 5;
				animationValue = buffer.readShortSignedE(-398189042) * 70869961;
			} else if (opcode == 97)
				showOnMinimap = true;
			else if (98 == opcode)
				hasCustomContour = true;
			else if (99 == opcode || 100 == opcode) {
				buffer.readUnsignedByte((byte) -4);
				buffer.readUnsignedShort(-2035516423);
			} else if (opcode == 101)
				ambientSoundRange = buffer.readUnsignedByte((byte) -42) * 588745781;
			else if (102 == opcode)
				priority = buffer.readUnsignedShort(-1949672861) * 2095569903;
			else if (103 == opcode)
				clipMask = 0;
			else if (104 == opcode)
				wallBlockFlags = buffer.readUnsignedByte((byte) -21) * -1919761;
			else if (105 == opcode)
				hideOnMinimap = true;
			else if (106 == opcode) {
				int count = buffer.readUnsignedByte((byte) -18);
				int index = 0;
				modelIds = new int[count];
				modelWeights = new int[count];
				for (int i = 0; i < count; i++) {
					modelIds[i] = buffer.readInt(-1165358339);
					index += modelWeights[i] = buffer.readUnsignedByte((byte) -105);
				}
				// Integer division floors each weight; with raw weights 1, 1 and 1 each becomes
				// 65535 / 3 = 21845 and the sum is exactly 65535.
				for (int i = 0; i < count; i++)
					modelWeights[i] = modelWeights[i] * 65535 / index;
			} else if (opcode == 107)
				minimapRotation = buffer.readUnsignedShort(-1187472687) * -471281605;
			else if (opcode >= 150 && opcode < 155) {
				actions[opcode - 150] = buffer.readStringBytes(-217825197);
				if (!loader.membersEnabled)
					actions[opcode - 150] = null;
			} else if (opcode == 160) {
				int count = buffer.readUnsignedByte((byte) -85);
				frameIds = new int[count];
				for (int i = 0; i < count; i++)
					frameIds[i] = buffer.readUnsignedShort(-1276308590);
			} else if (opcode == 162) {
				animationType = (byte) 3;
				animationValue = buffer.readInt(277288666) * 70869961;
			} else if (163 == opcode) {
				tintHue = buffer.readByte(799575172);
				tintSaturation = buffer.readByte(1773106619);
				tintLightness = buffer.readByte(751135201);
				tintAmount = buffer.readByte(-1118387782);
			} else if (opcode == 164)
				rotationX = buffer.readShortSignedE(-398189042) * -1055733399;
			else if (opcode == 165)
				rotationY = buffer.readShortSignedE(-398189042) * 803590929;
			else if (opcode == 166)
				rotationZ = buffer.readShortSignedE(-398189042) * 1949665535;
			else if (opcode == 167)
				decorOffset = buffer.readUnsignedShort(-1285581638) * 54779225;
			else if (168 == opcode || 169 == opcode) {
			} else if (opcode == 170)
				resizeX = buffer.readSmartUnsignedC(826153192) * -829953301;
			else if (171 == opcode)
				resizeY = buffer.readSmartUnsignedC(-1185314082) * -1830880217;
			else if (173 == opcode) {
				ambientLightRange = buffer.readUnsignedShort(-1082229586) * 1935252521;
				resizeZ = buffer.readUnsignedShort(-1446332803) * 1223916627;
			} else if (opcode == 177)
				needsMesh = true;
			else if (opcode == 178)
				ambientSoundId = buffer.readUnsignedByte((byte) -62) * 868855079;
			else if (186 == opcode)
				actionKind = ((ActionKind) RectRegion.findById(ActionKind.getAllValues(),
						buffer.readUnsignedByte((byte) -97), (byte) -3));
			else if (189 == opcode)
				hasCollision = true;
			else if (opcode >= 190 && opcode < 196) {
				if (cloneIds == null) {
					cloneIds = new int[6];
					Arrays.fill(cloneIds, -1);
				}
				cloneIds[opcode - 190] = buffer.readUnsignedShort(-1024016158);
			} else if (opcode == 196)
				RectRegion.findById(ViewportController.getAllTypes((byte) -49), buffer.readUnsignedByte((byte) -103),
						(byte) -20);
			else if (opcode == 197)
				RectRegion.findById(NamedItemTable.getDefaultModes(-295652618), buffer.readUnsignedByte((byte) -79),
						(byte) -52);
			else if (198 == opcode || opcode == 199) {
			} else if (200 == opcode)
				hasMultiModels = true;
			else if (opcode == 201) {
				boundsVisibility = new BoundsVisibility();
				boundsVisibility.minX = buffer.readFloat((byte) -84);
				boundsVisibility.minY = buffer.readFloat((byte) -70);
				boundsVisibility.minZ = buffer.readFloat((byte) 5);
				boundsVisibility.maxX = buffer.readFloat((byte) -120);
				boundsVisibility.maxY = buffer.readFloat((byte) 47);
				boundsVisibility.maxZ = buffer.readFloat((byte) -51);
			} else if (opcode == 249) {
				int count = buffer.readUnsignedByte((byte) -107);
				if (params == null) {
					int capacity = ModelDecoder.nextPowerOfTwo(count, -2124721125);
					params = new CacheTable(capacity);
				}
				for (int i = 0; i < count; i++) {
					// A type byte other than 1, such as 0 or 2, makes the entry an int read as
					// four bytes.
					boolean isString = buffer.readUnsignedByte((byte) -101) == 1;
					int key = buffer.readUnsignedMedium(236341987);
					LinkedNode node;
					if (isString)
						node = new ObjectNode(buffer.readStringBytes(-217825197));
					else
						node = new IntValueNode(buffer.readInt(1209086662));
					params.putNode(node, key);
				}
			}
		}
	}

	/**
	 * This has the same opcode table as decodeOpcode; keep all copies in step.
	 */
	void decodeOpcodesC(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte((byte) -108);
			modelTypes = new byte[count];
			modelFileIds = new int[count][];
			for (int i = 0; i < count; i++) {
				modelTypes[i] = buffer.readByte(893994394);
				int subCount = buffer.readUnsignedByte((byte) -43);
				modelFileIds[i] = new int[subCount];
				for (int j = 0; j < subCount; j++)
					modelFileIds[i][j] = buffer.readInt(866806137);
			}
		} else if (2 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (opcode == 14)
			sizeX = buffer.readUnsignedByte((byte) -71) * 1270485747;
		else if (15 == opcode)
			sizeY = buffer.readUnsignedByte((byte) -109) * -1807182077;
		else if (opcode == 17)
			blockType = 0;
		else if (opcode != 18) {
			if (opcode == 19)
				mapIconId = buffer.readUnsignedByte((byte) -36) * 1384674835;
			else if (opcode == 21)
				animationType = (byte) 1;
			else if (opcode == 22)
				ignoreCollision = true;
			else if (opcode == 23)
				clipMask = -1269949927;
			else if (opcode == 24) {
				int val = buffer.readInt(-326432293);
				if (val != -1)
					modelIds = new int[] { val };
			} else if (opcode == 27)
				blockType = 360953597;
			else if (28 == opcode)
				contourHeight = (buffer.readUnsignedByte((byte) -64) << 2) * 1825059177;
			else if (29 == opcode)
				ambientLight = buffer.readByte(-1807530753) * 1334743851;
			else if (39 == opcode)
				contrast = buffer.readByte(212859555) * -1321364921;
			else if (opcode >= 30 && opcode < 35)
				actions[opcode - 30] = buffer.readStringBytes(-217825197);
			else if (opcode == 40) {
				int count = buffer.readUnsignedByte((byte) -11);
				recolorTo = new short[count];
				recolorFrom = new short[count];
				for (int i = 0; i < count; i++) {
					recolorTo[i] = (short) buffer.readUnsignedShort(-1321765903);
					recolorFrom[i] = (short) buffer.readUnsignedShort(-1279796700);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte((byte) -97);
				retextureTo = new short[count];
				retextureFrom = new short[count];
				for (int i = 0; i < count; i++) {
					retextureTo[i] = (short) buffer.readUnsignedShort(-1809528555);
					retextureFrom[i] = (short) buffer.readUnsignedShort(-1149004746);
				}
			} else if (opcode == 42) {
				int count = buffer.readUnsignedByte((byte) -3);
				recolorPalette = new byte[count];
				for (int i = 0; i < count; i++)
					recolorPalette[i] = buffer.readByte(551910070);
			} else if (opcode == 44) {
				int mask = buffer.readUnsignedShort(-1786820345);
				int bits = 0;
				for (int val = mask; val > 0; val >>= 1)
					bits++;
				recolorSlots = new byte[bits];
				byte counter = 0;
				for (int i = 0; i < bits; i++) {
					if ((mask & 1 << i) > 0) {
						recolorSlots[i] = counter;
						counter++;
					} else
						recolorSlots[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort(-1394402757);
				int bits = 0;
				for (int val = mask; val > 0; val >>= 1)
					bits++;
				retextureSlots = new byte[bits];
				byte counter = 0;
				for (int i = 0; i < bits; i++) {
					if ((mask & 1 << i) > 0) {
						retextureSlots[i] = counter;
						counter++;
					} else
						retextureSlots[i] = -1;
				}
			} else if (62 == opcode)
				mirrored = true;
			else if (64 == opcode)
				castsShadow = false;
			else if (opcode == 65)
				scaleX = buffer.readUnsignedShort(-1319628082) * 970038293;
			else if (opcode == 66)
				scaleY = buffer.readUnsignedShort(-1122873994) * 1454946951;
			else if (67 == opcode)
				scaleZ = buffer.readUnsignedShort(-1936886698) * 578465391;
			else if (69 == opcode)
				buffer.readUnsignedByte((byte) -26);
			else if (opcode == 70)
				translateX = (buffer.readShortSignedE(-398189042) << 2) * 1852077387;
			else if (71 == opcode)
				translateY = (buffer.readShortSignedE(-398189042) << 2) * 1489125905;
			else if (72 == opcode)
				translateZ = (buffer.readShortSignedE(-398189042) << 2) * 1165964949;
			else if (opcode == 73)
				blocksSight = true;
			else if (opcode == 74)
				isSolid = true;
			else if (75 == opcode)
				sizeFlag = buffer.readUnsignedByte((byte) -5) * 12978631;
			else if (opcode == 77 || 92 == opcode) {
				varpId = buffer.readUnsignedShort(-1309354882) * 550485313;
				if (711185089 * varpId == 65535)
					varpId = -550485313;
				varbitId = buffer.readUnsignedShort(-1292555958) * -174953407;
				if (65535 == 1374659521 * varbitId)
					varbitId = 174953407;
				int fallback = -1;
				if (92 == opcode)
					fallback = buffer.readInt(499971892);
				int length = buffer.readUnsignedByte((byte) -14);
				// For opcode 77 with a length byte of 1, the stream gives two ids for slots 0 and
				// 1, and slot 2 receives the -1 fallback.
				childIds = new int[length + 2];
				for (int i = 0; i <= length; i++)
					childIds[i] = buffer.readInt(-702380521);
				childIds[length + 1] = fallback;
			} else if (opcode == 78) {
				transformVarp = buffer.readUnsignedShort(-1224285519) * 1729636815;
				multiVarbitBits = buffer.readUnsignedByte((byte) -42) * 226604331;
			} else if (opcode == 79) {
				multiVarpIndex = buffer.readUnsignedShort(-1771022790) * -1974471883;
				multiVarbitDefault = buffer.readUnsignedShort(-1294098363) * -917139267;
				multiVarbitBits = buffer.readUnsignedByte((byte) -30) * 226604331;
				int length = buffer.readUnsignedByte((byte) -105);
				transformChildren = new int[length];
				for (int i = 0; i < length; i++)
					transformChildren[i] = buffer.readUnsignedShort(-1237754254);
			} else if (81 == opcode) {
				animationType = (byte) 2;
				animationValue = buffer.readUnsignedByte((byte) -32) * 962840832;
			} else if (82 == opcode)
				hiddenOnMinimap = true;
			else if (opcode == 88)
				receivesLight = false;
			else if (89 == opcode)
				inheritLighting = false;
			else if (91 == opcode)
				hasCustomLight = true;
			else if (93 == opcode) {
				animationType = (byte) 3;
				animationValue = buffer.readUnsignedShort(-1419155363) * 70869961;
			} else if (94 == opcode)
				animationType = (byte) 4;
			else if (95 == opcode) {
				animationType = (byte) 5;
				animationValue = buffer.readShortSignedE(-398189042) * 70869961;
			} else if (opcode == 97)
				showOnMinimap = true;
			else if (98 == opcode)
				hasCustomContour = true;
			else if (99 == opcode || 100 == opcode) {
				buffer.readUnsignedByte((byte) -109);
				buffer.readUnsignedShort(-1621120228);
			} else if (opcode == 101)
				ambientSoundRange = buffer.readUnsignedByte((byte) -15) * 588745781;
			else if (102 == opcode)
				priority = buffer.readUnsignedShort(-1930167133) * 2095569903;
			else if (103 == opcode)
				clipMask = 0;
			else if (104 == opcode)
				wallBlockFlags = buffer.readUnsignedByte((byte) -61) * -1919761;
			else if (105 == opcode)
				hideOnMinimap = true;
			else if (106 == opcode) {
				int count = buffer.readUnsignedByte((byte) -8);
				int index = 0;
				modelIds = new int[count];
				modelWeights = new int[count];
				for (int i = 0; i < count; i++) {
					modelIds[i] = buffer.readInt(-269402518);
					index += modelWeights[i] = buffer.readUnsignedByte((byte) -126);
				}
				for (int i = 0; i < count; i++)
					modelWeights[i] = modelWeights[i] * 65535 / index;
			} else if (opcode == 107)
				minimapRotation = buffer.readUnsignedShort(-2017523055) * -471281605;
			else if (opcode >= 150 && opcode < 155) {
				actions[opcode - 150] = buffer.readStringBytes(-217825197);
				if (!loader.membersEnabled)
					actions[opcode - 150] = null;
			} else if (opcode == 160) {
				int count = buffer.readUnsignedByte((byte) -68);
				frameIds = new int[count];
				for (int i = 0; i < count; i++)
					frameIds[i] = buffer.readUnsignedShort(-845748245);
			} else if (opcode == 162) {
				animationType = (byte) 3;
				animationValue = buffer.readInt(921973490) * 70869961;
			} else if (163 == opcode) {
				tintHue = buffer.readByte(-1963871778);
				tintSaturation = buffer.readByte(-485167973);
				tintLightness = buffer.readByte(-1203947610);
				tintAmount = buffer.readByte(-1529550072);
			} else if (opcode == 164)
				rotationX = buffer.readShortSignedE(-398189042) * -1055733399;
			else if (opcode == 165)
				rotationY = buffer.readShortSignedE(-398189042) * 803590929;
			else if (opcode == 166)
				rotationZ = buffer.readShortSignedE(-398189042) * 1949665535;
			else if (opcode == 167)
				decorOffset = buffer.readUnsignedShort(-1193538815) * 54779225;
			else if (168 == opcode || 169 == opcode) {
			} else if (opcode == 170)
				resizeX = buffer.readSmartUnsignedC(1399095038) * -829953301;
			else if (171 == opcode)
				resizeY = buffer.readSmartUnsignedC(304030486) * -1830880217;
			else if (173 == opcode) {
				ambientLightRange = buffer.readUnsignedShort(-2018103093) * 1935252521;
				resizeZ = buffer.readUnsignedShort(-1896297528) * 1223916627;
			} else if (opcode == 177)
				needsMesh = true;
			else if (opcode == 178)
				ambientSoundId = buffer.readUnsignedByte((byte) -113) * 868855079;
			else if (186 == opcode)
				actionKind = ((ActionKind) RectRegion.findById(ActionKind.getAllValues(),
						buffer.readUnsignedByte((byte) -109), (byte) -45));
			else if (189 == opcode)
				hasCollision = true;
			else if (opcode >= 190 && opcode < 196) {
				if (cloneIds == null) {
					// Only the first opcode in 190 to 195 allocates; a record without any of them
					// keeps cloneIds null, and every getVarbitIndex variant then returns -1.
					cloneIds = new int[6];
					Arrays.fill(cloneIds, -1);
				}
				cloneIds[opcode - 190] = buffer.readUnsignedShort(-2127342543);
			} else if (opcode == 196)
				RectRegion.findById(ViewportController.getAllTypes((byte) -83), buffer.readUnsignedByte((byte) -125),
						(byte) -67);
			else if (opcode == 197)
				RectRegion.findById(NamedItemTable.getDefaultModes(-1512989755), buffer.readUnsignedByte((byte) -19),
						(byte) 42);
			else if (198 == opcode || opcode == 199) {
			} else if (200 == opcode)
				hasMultiModels = true;
			else if (opcode == 201) {
				boundsVisibility = new BoundsVisibility();
				boundsVisibility.minX = buffer.readFloat((byte) 13);
				boundsVisibility.minY = buffer.readFloat((byte) 31);
				boundsVisibility.minZ = buffer.readFloat((byte) 14);
				boundsVisibility.maxX = buffer.readFloat((byte) -74);
				boundsVisibility.maxY = buffer.readFloat((byte) 20);
				boundsVisibility.maxZ = buffer.readFloat((byte) 104);
			} else if (opcode == 249) {
				int count = buffer.readUnsignedByte((byte) -60);
				if (params == null) {
					int capacity = ModelDecoder.nextPowerOfTwo(count, 1744754058);
					params = new CacheTable(capacity);
				}
				for (int i = 0; i < count; i++) {
					boolean isString = buffer.readUnsignedByte((byte) -111) == 1;
					int key = buffer.readUnsignedMedium(794320486);
					LinkedNode node;
					if (isString)
						node = new ObjectNode(buffer.readStringBytes(-217825197));
					else
						node = new IntValueNode(buffer.readInt(902210317));
					params.putNode(node, key);
				}
			}
		}
	}

	/**
	 * This has the same opcode table as decodeOpcode; keep all copies in step.
	 */
	void decodeOpcodesD(PacketBuffer buffer, int opcode) {
		if (1 == opcode) {
			int count = buffer.readUnsignedByte((byte) -93);
			modelTypes = new byte[count];
			modelFileIds = new int[count][];
			for (int i = 0; i < count; i++) {
				modelTypes[i] = buffer.readByte(1859656284);
				int subCount = buffer.readUnsignedByte((byte) -108);
				modelFileIds[i] = new int[subCount];
				for (int j = 0; j < subCount; j++)
					modelFileIds[i][j] = buffer.readInt(-1566020984);
			}
		} else if (2 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (opcode == 14)
			sizeX = buffer.readUnsignedByte((byte) -83) * 1270485747;
		else if (15 == opcode)
			sizeY = buffer.readUnsignedByte((byte) -65) * -1807182077;
		else if (opcode == 17)
			blockType = 0;
		else if (opcode != 18) {
			if (opcode == 19)
				mapIconId = buffer.readUnsignedByte((byte) -5) * 1384674835;
			else if (opcode == 21)
				animationType = (byte) 1;
			else if (opcode == 22)
				ignoreCollision = true;
			else if (opcode == 23)
				clipMask = -1269949927;
			else if (opcode == 24) {
				int val = buffer.readInt(-1855041379);
				if (val != -1)
					modelIds = new int[] { val };
			} else if (opcode == 27)
				blockType = 360953597;
			else if (28 == opcode)
				contourHeight = (buffer.readUnsignedByte((byte) -126) << 2) * 1825059177;
			else if (29 == opcode)
				ambientLight = buffer.readByte(1450358283) * 1334743851;
			else if (39 == opcode)
				contrast = buffer.readByte(1998070267) * -1321364921;
			else if (opcode >= 30 && opcode < 35)
				actions[opcode - 30] = buffer.readStringBytes(-217825197);
			else if (opcode == 40) {
				int count = buffer.readUnsignedByte((byte) -19);
				recolorTo = new short[count];
				recolorFrom = new short[count];
				for (int i = 0; i < count; i++) {
					recolorTo[i] = (short) buffer.readUnsignedShort(-1558760843);
					recolorFrom[i] = (short) buffer.readUnsignedShort(-1563118049);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte((byte) -50);
				retextureTo = new short[count];
				retextureFrom = new short[count];
				for (int i = 0; i < count; i++) {
					retextureTo[i] = (short) buffer.readUnsignedShort(-2139894840);
					retextureFrom[i] = (short) buffer.readUnsignedShort(-1908701385);
				}
			} else if (opcode == 42) {
				int count = buffer.readUnsignedByte((byte) -87);
				recolorPalette = new byte[count];
				for (int i = 0; i < count; i++)
					recolorPalette[i] = buffer.readByte(1552099185);
			} else if (opcode == 44) {
				int mask = buffer.readUnsignedShort(-1331775600);
				int bits = 0;
				for (int val = mask; val > 0; val >>= 1)
					bits++;
				recolorSlots = new byte[bits];
				byte counter = 0;
				for (int i = 0; i < bits; i++) {
					if ((mask & 1 << i) > 0) {
						recolorSlots[i] = counter;
						counter++;
					} else
						recolorSlots[i] = -1;
				}
			} else if (45 == opcode) {
				int mask = buffer.readUnsignedShort(-952696925);
				int bits = 0;
				for (int val = mask; val > 0; val >>= 1)
					bits++;
				retextureSlots = new byte[bits];
				byte counter = 0;
				for (int i = 0; i < bits; i++) {
					if ((mask & 1 << i) > 0) {
						retextureSlots[i] = counter;
						counter++;
					} else
						retextureSlots[i] = -1;
				}
			} else if (62 == opcode)
				mirrored = true;
			else if (64 == opcode)
				castsShadow = false;
			else if (opcode == 65)
				scaleX = buffer.readUnsignedShort(-1498138006) * 970038293;
			else if (opcode == 66)
				scaleY = buffer.readUnsignedShort(-1715305334) * 1454946951;
			else if (67 == opcode)
				scaleZ = buffer.readUnsignedShort(-1543830440) * 578465391;
			else if (69 == opcode)
				buffer.readUnsignedByte((byte) -80);
			else if (opcode == 70)
				translateX = (buffer.readShortSignedE(-398189042) << 2) * 1852077387;
			else if (71 == opcode)
				translateY = (buffer.readShortSignedE(-398189042) << 2) * 1489125905;
			else if (72 == opcode)
				translateZ = (buffer.readShortSignedE(-398189042) << 2) * 1165964949;
			else if (opcode == 73)
				blocksSight = true;
			else if (opcode == 74)
				isSolid = true;
			else if (75 == opcode)
				sizeFlag = buffer.readUnsignedByte((byte) -77) * 12978631;
			else if (opcode == 77 || 92 == opcode) {
				varpId = buffer.readUnsignedShort(-1343970548) * 550485313;
				if (711185089 * varpId == 65535)
					varpId = -550485313;
				varbitId = buffer.readUnsignedShort(-1406207588) * -174953407;
				if (65535 == 1374659521 * varbitId)
					varbitId = 174953407;
				int fallback = -1;
				if (92 == opcode)
					fallback = buffer.readInt(-675399142);
				int length = buffer.readUnsignedByte((byte) -60);
				// The array is always at least two slots long, so reading childIds[childIds.length
				// - 1] in the child lookups never indexes below 0.
				childIds = new int[length + 2];
				for (int i = 0; i <= length; i++)
					childIds[i] = buffer.readInt(-736007863);
				childIds[length + 1] = fallback;
			} else if (opcode == 78) {
				transformVarp = buffer.readUnsignedShort(-1708720335) * 1729636815;
				multiVarbitBits = buffer.readUnsignedByte((byte) -57) * 226604331;
			} else if (opcode == 79) {
				multiVarpIndex = buffer.readUnsignedShort(-1195730718) * -1974471883;
				multiVarbitDefault = buffer.readUnsignedShort(-833741997) * -917139267;
				multiVarbitBits = buffer.readUnsignedByte((byte) -82) * 226604331;
				int length = buffer.readUnsignedByte((byte) -127);
				transformChildren = new int[length];
				for (int i = 0; i < length; i++)
					transformChildren[i] = buffer.readUnsignedShort(-2031350402);
			} else if (81 == opcode) {
				animationType = (byte) 2;
				animationValue = buffer.readUnsignedByte((byte) -47) * 962840832;
			} else if (82 == opcode)
				hiddenOnMinimap = true;
			else if (opcode == 88)
				receivesLight = false;
			else if (89 == opcode)
				inheritLighting = false;
			else if (91 == opcode)
				hasCustomLight = true;
			else if (93 == opcode) {
				animationType = (byte) 3;
				animationValue = buffer.readUnsignedShort(-2122517841) * 70869961;
			} else if (94 == opcode)
				animationType = (byte) 4;
			else if (95 == opcode) {
				animationType = (byte) 5;
				animationValue = buffer.readShortSignedE(-398189042) * 70869961;
			} else if (opcode == 97)
				showOnMinimap = true;
			else if (98 == opcode)
				hasCustomContour = true;
			else if (99 == opcode || 100 == opcode) {
				buffer.readUnsignedByte((byte) -69);
				buffer.readUnsignedShort(-1556361634);
			} else if (opcode == 101)
				ambientSoundRange = buffer.readUnsignedByte((byte) -54) * 588745781;
			else if (102 == opcode)
				priority = buffer.readUnsignedShort(-1751209506) * 2095569903;
			else if (103 == opcode)
				clipMask = 0;
			else if (104 == opcode)
				wallBlockFlags = buffer.readUnsignedByte((byte) -13) * -1919761;
			else if (105 == opcode)
				hideOnMinimap = true;
			else if (106 == opcode) {
				int count = buffer.readUnsignedByte((byte) -90);
				int index = 0;
				modelIds = new int[count];
				modelWeights = new int[count];
				for (int i = 0; i < count; i++) {
					modelIds[i] = buffer.readInt(-1678797707);
					index += modelWeights[i] = buffer.readUnsignedByte((byte) -40);
				}
				for (int i = 0; i < count; i++)
					modelWeights[i] = modelWeights[i] * 65535 / index;
			} else if (opcode == 107)
				minimapRotation = buffer.readUnsignedShort(-2119832209) * -471281605;
			else if (opcode >= 150 && opcode < 155) {
				actions[opcode - 150] = buffer.readStringBytes(-217825197);
				if (!loader.membersEnabled)
					actions[opcode - 150] = null;
			} else if (opcode == 160) {
				int count = buffer.readUnsignedByte((byte) -4);
				frameIds = new int[count];
				for (int i = 0; i < count; i++)
					frameIds[i] = buffer.readUnsignedShort(-1603845432);
			} else if (opcode == 162) {
				animationType = (byte) 3;
				animationValue = buffer.readInt(980704558) * 70869961;
			} else if (163 == opcode) {
				tintHue = buffer.readByte(1930604713);
				tintSaturation = buffer.readByte(-1969820197);
				tintLightness = buffer.readByte(584555587);
				tintAmount = buffer.readByte(1105029320);
			} else if (opcode == 164)
				rotationX = buffer.readShortSignedE(-398189042) * -1055733399;
			else if (opcode == 165)
				rotationY = buffer.readShortSignedE(-398189042) * 803590929;
			else if (opcode == 166)
				rotationZ = buffer.readShortSignedE(-398189042) * 1949665535;
			else if (opcode == 167)
				decorOffset = buffer.readUnsignedShort(-1700452821) * 54779225;
			else if (168 == opcode || 169 == opcode) {
			} else if (opcode == 170)
				resizeX = buffer.readSmartUnsignedC(-704352883) * -829953301;
			else if (171 == opcode)
				resizeY = buffer.readSmartUnsignedC(953712586) * -1830880217;
			else if (173 == opcode) {
				ambientLightRange = buffer.readUnsignedShort(-1144101116) * 1935252521;
				resizeZ = buffer.readUnsignedShort(-1257733591) * 1223916627;
			} else if (opcode == 177)
				needsMesh = true;
			else if (opcode == 178)
				ambientSoundId = buffer.readUnsignedByte((byte) -28) * 868855079;
			else if (186 == opcode)
				actionKind = ((ActionKind) RectRegion.findById(ActionKind.getAllValues(),
						buffer.readUnsignedByte((byte) -100), (byte) -39));
			else if (189 == opcode)
				hasCollision = true;
			else if (opcode >= 190 && opcode < 196) {
				if (cloneIds == null) {
					cloneIds = new int[6];
					Arrays.fill(cloneIds, -1);
				}
				cloneIds[opcode - 190] = buffer.readUnsignedShort(-1812127466);
			} else if (opcode == 196)
				RectRegion.findById(ViewportController.getAllTypes((byte) -6), buffer.readUnsignedByte((byte) -108),
						(byte) -74);
			else if (opcode == 197)
				RectRegion.findById(NamedItemTable.getDefaultModes(1664562590), buffer.readUnsignedByte((byte) -107),
						(byte) -83);
			else if (198 == opcode || opcode == 199) {
			} else if (200 == opcode)
				hasMultiModels = true;
			else if (opcode == 201) {
				boundsVisibility = new BoundsVisibility();
				boundsVisibility.minX = buffer.readFloat((byte) -110);
				boundsVisibility.minY = buffer.readFloat((byte) 13);
				boundsVisibility.minZ = buffer.readFloat((byte) -18);
				boundsVisibility.maxX = buffer.readFloat((byte) 5);
				boundsVisibility.maxY = buffer.readFloat((byte) 11);
				boundsVisibility.maxZ = buffer.readFloat((byte) 45);
			} else if (opcode == 249) {
				int count = buffer.readUnsignedByte((byte) -21);
				if (params == null) {
					int capacity = ModelDecoder.nextPowerOfTwo(count, -729684891);
					params = new CacheTable(capacity);
				}
				for (int i = 0; i < count; i++) {
					boolean isString = buffer.readUnsignedByte((byte) -63) == 1;
					int key = buffer.readUnsignedMedium(-337570121);
					LinkedNode node;
					if (isString)
						node = new ObjectNode(buffer.readStringBytes(-217825197));
					else
						node = new IntValueNode(buffer.readInt(725037749));
					params.putNode(node, key);
				}
			}
		}
	}

	/**
	 * Same roll as pickRandomModel.
	 */
	public int pickRandomModelNoArg() {
		if (null == modelIds)
			return -1;
		if (modelIds.length <= 1)
			return modelIds[0];
		int roll = (int) (Math.random() * 65535.0);
		for (int i = 0; i < modelIds.length; i++) {
			if (roll <= modelWeights[i])
				return modelIds[i];
			roll -= modelWeights[i];
		}
		return -1;
	}

	/**
	 * Same test as hasMultipleModels: true only for two or more ids from opcode 106.
	 */
	public boolean hasMultipleModelsB(int i) {
		if (null == modelIds || modelIds.length <= 1)
			return false;
		return true;
	}

	/**
	 * Returns -1 for every index until one of opcodes 190 to 195 is decoded, then the slot for i =
	 * opcode - 190, with -1 for slots not set.
	 */
	public int getVarbitIndexB(int i) {
		if (null == cloneIds)
			return -1;
		return cloneIds[i];
	}

	/**
	 * Same flow as getRenderModel, including the shared reusableResult that the next call
	 * overwrites.
	 */
	public final synchronized ObjectPair getRenderModelB(RenderToolkit context, int flags, int modelType,
			int orientation, HeightMap layer1, HeightMap layer2, int animX, int animY, int animZ, boolean useCache,
			LocCustomisation frame) {
		if (LocShape.isCategoryOneType(modelType))
			modelType = -1466713983 * LocShape.TYPE_4.typeId;
		long cacheKey = (context.contextId * 2136987825) << 29;
		cacheKey |= (long) ((1843835829 * definitionId << 10) + (modelType << 3) + orientation);
		if (null != frame)
			cacheKey |= 7286039464438927741L * frame.seed << 32;
		int cacheFlags = flags;
		if (animationType == 3) {
			cacheFlags |= 0x7;
		} else {
			if (0 != animationType || rotationY * -45777423 != 0)
				cacheFlags |= 0x2;
			if (-455452967 * rotationX != 0)
				cacheFlags |= 0x1;
			if (0 != 796489471 * rotationZ)
				cacheFlags |= 0x4;
		}
		if (useCache)
			cacheFlags |= 0x40000;
		// hasAnim and hasRotation decide both whether a static SceneModelData may be built and
		// cached and whether the result is a moved copy.
		boolean hasAnim = (0 != animationType && (layer1 != null || null != layer2));
		boolean hasRotation = (rotationX * -455452967 != 0 || 0 != -45777423 * rotationY
				|| rotationZ * 796489471 != 0);
		ObjectPair cacheResult;
		synchronized (loader.looseCache) {
			cacheResult = (ObjectPair) loader.looseCache.get(cacheKey);
		}
		Model cachedModel = null != cacheResult ? (Model) cacheResult.first : null;
		SceneModelData cacheEntry = null;
		if (null == cachedModel || (context.compareFlags(cachedModel.getFlags(), cacheFlags) != 0)) {
			if (null != cachedModel)
				cacheFlags = context.mergeFlags(cacheFlags, cachedModel.getFlags());
			int finalFlags = cacheFlags;
			if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
				finalFlags |= 0x5;
			cachedModel = buildModel(context, finalFlags, modelType, orientation, frame, 2138124223);
			if (cachedModel == null)
				return null;
			if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
				cachedModel.rotateY(2048);
			if (useCache && !hasAnim && !hasRotation) {
				cacheEntry = cachedModel.toSceneModel(null);
			}
			cachedModel.setFlags(cacheFlags);
			cacheResult = new ObjectPair(cachedModel, cacheEntry);
			synchronized (loader.looseCache) {
				loader.looseCache.put(cacheResult, cacheKey);
			}
		} else {
			cacheEntry = (SceneModelData) cacheResult.second;
			if (useCache && null == cacheEntry && !hasAnim && !hasRotation) {
				cacheEntry = cachedModel.toSceneModel(null);
				cacheResult.second = cacheEntry;
			}
		}
		Model resultModel;
		if (hasAnim || hasRotation) {
			resultModel = cachedModel.copy((byte) 0, cacheFlags, true);
			if (hasAnim)
				resultModel.applyAnimMode(animationType, 59778681 * animationValue, layer1, layer2, animX, animY, animZ);
			if (hasRotation)
				resultModel.translate(-455452967 * rotationX, rotationY * -45777423, 796489471 * rotationZ);
			if (useCache)
				cacheEntry = resultModel.toSceneModel(null);
			resultModel.setFlags(flags);
		} else
			resultModel = cachedModel.copy((byte) 0, flags, true);
		loader.pair.first = resultModel;
		loader.pair.second = cacheEntry;
		return loader.pair;
	}

	/**
	 * This is the decoder reached from decodeLoop and decodeAll. Each opcode writes only its own
	 * fields, so a later opcode for the same field overrides an earlier one.
	 */
	void decodeOpcode(PacketBuffer buffer, int opcode, byte dummy) {
		// The type byte read for each group here is what buildModel compares against its modelType
		// argument when it picks the group to build.
		if (1 == opcode) {
			int count = buffer.readUnsignedByte((byte) -100);
			modelTypes = new byte[count];
			modelFileIds = new int[count][];
			for (int i = 0; i < count; i++) {
				modelTypes[i] = buffer.readByte(-1996994192);
				int subCount = buffer.readUnsignedByte((byte) -66);
				modelFileIds[i] = new int[subCount];
				for (int j = 0; j < subCount; j++)
					modelFileIds[i][j] = buffer.readInt(-294929863);
			}
		} else if (2 == opcode)
			name = buffer.readStringBytes(-217825197);
		else if (opcode == 14)
			sizeX = buffer.readUnsignedByte((byte) -89) * 1270485747;
		else if (15 == opcode)
			sizeY = buffer.readUnsignedByte((byte) -101) * -1807182077;
		else if (opcode == 17)
			blockType = 0;
		else if (opcode != 18) {
			if (opcode == 19)
				mapIconId = buffer.readUnsignedByte((byte) -114) * 1384674835;
			else if (opcode == 21)
				animationType = (byte) 1;
			else if (opcode == 22)
				ignoreCollision = true;
			else if (opcode == 23)
				clipMask = -1269949927;
			else if (opcode == 24) {
				// An int of -1 is consumed but ignored, so an earlier opcode 24 or 106 list stays
				// in place.
				int val = buffer.readInt(-559478588);
				if (val != -1)
					modelIds = new int[] { val };
			} else if (opcode == 27)
				blockType = 360953597;
			else if (28 == opcode)
				contourHeight = (buffer.readUnsignedByte((byte) -72) << 2) * 1825059177;
			else if (29 == opcode)
				ambientLight = buffer.readByte(1147395786) * 1334743851;
			else if (39 == opcode)
				contrast = buffer.readByte(-206856580) * -1321364921;
			else if (opcode >= 30 && opcode < 35)
				actions[opcode - 30] = buffer.readStringBytes(-217825197);
			else if (opcode == 40) {
				int count = buffer.readUnsignedByte((byte) -65);
				recolorTo = new short[count];
				recolorFrom = new short[count];
				for (int i = 0; i < count; i++) {
					recolorTo[i] = (short) buffer.readUnsignedShort(-2037758881);
					recolorFrom[i] = (short) buffer.readUnsignedShort(-1667616650);
				}
			} else if (41 == opcode) {
				int count = buffer.readUnsignedByte((byte) -123);
				retextureTo = new short[count];
				retextureFrom = new short[count];
				for (int i = 0; i < count; i++) {
					retextureTo[i] = (short) buffer.readUnsignedShort(-1505213569);
					retextureFrom[i] = (short) buffer.readUnsignedShort(-1787150552);
				}
			} else if (opcode == 42) {
				int count = buffer.readUnsignedByte((byte) -56);
				recolorPalette = new byte[count];
				for (int i = 0; i < count; i++)
					recolorPalette[i] = buffer.readByte(-1758607187);
			} else if (opcode == 44) {
				int bitmask = buffer.readUnsignedShort(-1888456655);
				int bitCount = 0;
				for (int remaining = bitmask; remaining > 0; remaining >>= 1)
					bitCount++;
				recolorSlots = new byte[bitCount];
				byte slotCounter = (byte) 0;
				for (int bitIndex = 0; bitIndex < bitCount; bitIndex++) {
					if ((bitmask & 1 << bitIndex) > 0) {
						recolorSlots[bitIndex] = slotCounter;
						slotCounter++;
					} else
						recolorSlots[bitIndex] = (byte) -1;
				}
			} else if (45 == opcode) {
				int bitmask = buffer.readUnsignedShort(-1406946394);
				int bitCount = 0;
				for (int remaining = bitmask; remaining > 0; remaining >>= 1)
					bitCount++;
				retextureSlots = new byte[bitCount];
				byte slotCounter = (byte) 0;
				for (int bitIndex = 0; bitIndex < bitCount; bitIndex++) {
					if ((bitmask & 1 << bitIndex) > 0) {
						retextureSlots[bitIndex] = slotCounter;
						slotCounter++;
					} else
						retextureSlots[bitIndex] = (byte) -1;
				}
			} else if (62 == opcode)
				mirrored = true;
			else if (64 == opcode)
				castsShadow = false;
			else if (opcode == 65)
				scaleX = buffer.readUnsignedShort(-961619907) * 970038293;
			else if (opcode == 66)
				scaleY = buffer.readUnsignedShort(-847227779) * 1454946951;
			else if (67 == opcode)
				scaleZ = buffer.readUnsignedShort(-1361239130) * 578465391;
			else if (69 == opcode)
				buffer.readUnsignedByte((byte) -20);
			else if (opcode == 70)
				translateX = (buffer.readShortSignedE(-398189042) << 2) * 1852077387;
			else if (71 == opcode)
				translateY = (buffer.readShortSignedE(-398189042) << 2) * 1489125905;
			else if (72 == opcode)
				translateZ = (buffer.readShortSignedE(-398189042) << 2) * 1165964949;
			else if (opcode == 73)
				blocksSight = true;
			else if (opcode == 74)
				isSolid = true;
			else if (75 == opcode)
				sizeFlag = buffer.readUnsignedByte((byte) -97) * 12978631;
			else if (opcode == 77 || 92 == opcode) {
				varpId = buffer.readUnsignedShort(-1200028258) * 550485313;
				if (711185089 * varpId == 65535)
					varpId = -550485313;
				varbitId = buffer.readUnsignedShort(-1523559490) * -174953407;
				if (65535 == 1374659521 * varbitId)
					varbitId = 174953407;
				int fallback = -1;
				if (92 == opcode)
					fallback = buffer.readInt(-933994424);
				int length = buffer.readUnsignedByte((byte) -46);
				// childIds is replaced wholesale, so a later opcode 77 or 92 drops the earlier
				// list together with its fallback.
				childIds = new int[length + 2];
				for (int i = 0; i <= length; i++)
					childIds[i] = buffer.readInt(180860003);
				childIds[length + 1] = fallback;
			} else if (opcode == 78) {
				transformVarp = buffer.readUnsignedShort(-1922252970) * 1729636815;
				multiVarbitBits = buffer.readUnsignedByte((byte) -66) * 226604331;
			} else if (opcode == 79) {
				multiVarpIndex = buffer.readUnsignedShort(-1174934492) * -1974471883;
				multiVarbitDefault = buffer.readUnsignedShort(-1406730727) * -917139267;
				multiVarbitBits = buffer.readUnsignedByte((byte) -19) * 226604331;
				int length = buffer.readUnsignedByte((byte) -73);
				transformChildren = new int[length];
				for (int i = 0; i < length; i++)
					transformChildren[i] = buffer.readUnsignedShort(-1856592678);
			} else if (81 == opcode) {
				animationType = (byte) 2;
				animationValue = buffer.readUnsignedByte((byte) -16) * 962840832;
			} else if (82 == opcode)
				hiddenOnMinimap = true;
			else if (opcode == 88)
				receivesLight = false;
			else if (89 == opcode)
				inheritLighting = false;
			else if (91 == opcode)
				hasCustomLight = true;
			else if (93 == opcode) {
				animationType = (byte) 3;
				animationValue = buffer.readUnsignedShort(-1423548283) * 70869961;
			} else if (94 == opcode)
				animationType = (byte) 4;
			else if (95 == opcode) {
				animationType = (byte) 5;
				animationValue = buffer.readShortSignedE(-398189042) * 70869961;
			} else if (opcode == 97)
				showOnMinimap = true;
			else if (98 == opcode)
				hasCustomContour = true;
			else if (99 == opcode || 100 == opcode) {
				buffer.readUnsignedByte((byte) -97);
				buffer.readUnsignedShort(-1211174311);
			} else if (opcode == 101)
				ambientSoundRange = buffer.readUnsignedByte((byte) -11) * 588745781;
			else if (102 == opcode)
				priority = buffer.readUnsignedShort(-1975296342) * 2095569903;
			else if (103 == opcode)
				clipMask = 0;
			else if (104 == opcode)
				wallBlockFlags = buffer.readUnsignedByte((byte) -109) * -1919761;
			else if (105 == opcode)
				hideOnMinimap = true;
			else if (106 == opcode) {
				int count = buffer.readUnsignedByte((byte) -24);
				int index = 0;
				modelIds = new int[count];
				modelWeights = new int[count];
				for (int i = 0; i < count; i++) {
					modelIds[i] = buffer.readInt(-183736806);
					index += modelWeights[i] = buffer.readUnsignedByte((byte) -74);
				}
				for (int i = 0; i < count; i++)
					modelWeights[i] = modelWeights[i] * 65535 / index;
			} else if (opcode == 107)
				minimapRotation = buffer.readUnsignedShort(-1402484371) * -471281605;
			else if (opcode >= 150 && opcode < 155) {
				// Opcodes 150 to 154 overwrite whatever opcodes 30 to 34 stored in the same slot,
				// or clear that slot for non-members.
				actions[opcode - 150] = buffer.readStringBytes(-217825197);
				if (!loader.membersEnabled)
					actions[opcode - 150] = null;
			} else if (opcode == 160) {
				int count = buffer.readUnsignedByte((byte) -4);
				frameIds = new int[count];
				for (int i = 0; i < count; i++)
					frameIds[i] = buffer.readUnsignedShort(-1313118372);
			} else if (opcode == 162) {
				animationType = (byte) 3;
				animationValue = buffer.readInt(1347928429) * 70869961;
			} else if (163 == opcode) {
				tintHue = buffer.readByte(1615457768);
				tintSaturation = buffer.readByte(912494596);
				tintLightness = buffer.readByte(-164694017);
				tintAmount = buffer.readByte(-1325403494);
			} else if (opcode == 164)
				rotationX = buffer.readShortSignedE(-398189042) * -1055733399;
			else if (opcode == 165)
				rotationY = buffer.readShortSignedE(-398189042) * 803590929;
			else if (opcode == 166)
				rotationZ = buffer.readShortSignedE(-398189042) * 1949665535;
			else if (opcode == 167)
				decorOffset = buffer.readUnsignedShort(-1742625510) * 54779225;
			else if (168 == opcode || 169 == opcode) {
			} else if (opcode == 170)
				resizeX = buffer.readSmartUnsignedC(-1837552837) * -829953301;
			else if (171 == opcode)
				resizeY = buffer.readSmartUnsignedC(-868343991) * -1830880217;
			else if (173 == opcode) {
				ambientLightRange = buffer.readUnsignedShort(-1592373717) * 1935252521;
				resizeZ = buffer.readUnsignedShort(-2081062474) * 1223916627;
			} else if (opcode == 177)
				needsMesh = true;
			else if (opcode == 178)
				ambientSoundId = buffer.readUnsignedByte((byte) -29) * 868855079;
			else if (186 == opcode)
				actionKind = ((ActionKind) RectRegion.findById(ActionKind.getAllValues(),
						buffer.readUnsignedByte((byte) -83), (byte) -53));
			else if (189 == opcode)
				hasCollision = true;
			else if (opcode >= 190 && opcode < 196) {
				if (cloneIds == null) {
					cloneIds = new int[6];
					Arrays.fill(cloneIds, -1);
				}
				cloneIds[opcode - 190] = buffer.readUnsignedShort(-1810111944);
			} else if (opcode == 196)
				RectRegion.findById(ViewportController.getAllTypes((byte) -65), buffer.readUnsignedByte((byte) -45),
						(byte) -67);
			else if (opcode == 197)
				RectRegion.findById(NamedItemTable.getDefaultModes(1786725992), buffer.readUnsignedByte((byte) -91),
						(byte) 30);
			else if (198 == opcode || opcode == 199) {
			} else if (200 == opcode)
				hasMultiModels = true;
			else if (opcode == 201) {
				boundsVisibility = new BoundsVisibility();
				boundsVisibility.minX = buffer.readFloat((byte) 83);
				boundsVisibility.minY = buffer.readFloat((byte) -2);
				boundsVisibility.minZ = buffer.readFloat((byte) 76);
				boundsVisibility.maxX = buffer.readFloat((byte) 63);
				boundsVisibility.maxY = buffer.readFloat((byte) 39);
				boundsVisibility.maxZ = buffer.readFloat((byte) -95);
			} else if (opcode == 249) {
				int count = buffer.readUnsignedByte((byte) -67);
				if (params == null) {
					int capacity = ModelDecoder.nextPowerOfTwo(count, -1184653456);
					params = new CacheTable(capacity);
				}
				for (int i = 0; i < count; i++) {
					boolean isString = buffer.readUnsignedByte((byte) -25) == 1;
					int key = buffer.readUnsignedMedium(1886032888);
					LinkedNode node;
					if (isString)
						node = new ObjectNode(buffer.readStringBytes(-217825197));
					else
						node = new IntValueNode(buffer.readInt(17034798));
					params.putNode(node, key);
				}
			}
		}
	}

	/**
	 * Unlike getRenderModel, this cache holds the bare built model. The diagonal rotation,
	 * modifier, animation and offsets are applied per call.
	 */
	public final synchronized Model getCombinedModel(RenderToolkit context, int flags, int modelType, int orientation,
			HeightMap ambientLayer, HeightMap contrastLayer, int animX, int animY, int animZ, AnimationFrame modifier,
			LocCustomisation frame) {
		// The TYPE_4 substitution happens before the key is built, so category-one requests and
		// TYPE_4 requests share sceneCache entries.
		if (LocShape.isCategoryOneType(modelType))
			modelType = -1466713983 * LocShape.TYPE_4.typeId;
		// The key layout matches getRenderModel's, but it indexes loader.sceneCache, so the same
		// key in looseCache names a separate entry.
		long cacheKey = (long) ((modelType << 3) + ((1843835829 * definitionId) << 10) + orientation);
		int originalFlags = flags;
		cacheKey |= (2136987825 * (context.contextId)) << 29;
		if (frame != null)
			cacheKey |= frame.seed * 7286039464438927741L << 32;
		// The modifier's layer mask is added before the cache lookup, so the cached model also
		// carries those bits.
		if (modifier != null)
			flags |= modifier.getLayerMask((byte) 0);
		// Unlike getRenderModel, no 0x40000 bit is added here; the modifier's layer mask joins the
		// request instead.
		if (animationType == 3)
			flags |= 0x7;
		else {
			if (animationType != 0 || rotationY * -45777423 != 0)
				flags |= 0x2;
			if (0 != -455452967 * rotationX)
				flags |= 0x1;
			if (rotationZ * 796489471 != 0)
				flags |= 0x4;
		}
		// The diagonal bits go into the request itself here, so they are part of the flags the
		// cached model is compared against and later recorded with.
		if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
			flags |= 0x5;
		Model combined;
		synchronized (loader.sceneCache) {
			combined = (Model) loader.sceneCache.get(cacheKey);
		}
		if (null == combined || (context.compareFlags(combined.getFlags(), flags) != 0)) {
			if (combined != null)
				flags = context.mergeFlags(flags, combined.getFlags());
			// buildModel's copy is stored as returned, and its flags are the merged request, which
			// later lookups compare against.
			combined = buildModel(context, flags, modelType, orientation, frame, 2145801455);
			if (combined == null)
				return null;
			synchronized (loader.sceneCache) {
				loader.sceneCache.put(combined, cacheKey);
			}
		}
		// The cached model is copied at most once, and only when some step below will change it.
		// With nothing to change, the cached instance itself is returned.
		boolean copied = false;
		if (null != modifier) {
			combined = combined.copy((byte) 1, flags, true);
			copied = true;
			// drawAt gets only the quarter-turn bits of orientation, so orientations 5 and 1 pass
			// the same value.
			modifier.drawAt(combined, orientation & 0x3, 1070996691);
		}
		if (modelType == -1466713983 * LocShape.TYPE_10.typeId && orientation > 3) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			combined.rotateY(2048);
		}
		if (0 != animationType) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			// Both HeightMap arguments go to applyAnimMode as given, null included, because this
			// path checks only animationType.
			combined.applyAnimMode(animationType, 59778681 * animationValue, ambientLayer, contrastLayer, animX, animY, animZ);
		}
		if (0 != -455452967 * rotationX || 0 != -45777423 * rotationY || 0 != rotationZ * 796489471) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			// The offsets come after the modifier, the diagonal turn and the animation, in that
			// order.
			combined.translate(-455452967 * rotationX, -45777423 * rotationY, 796489471 * rotationZ);
		}
		// Restoring the caller's flags happens only on a copy, so the cached instance keeps its
		// build flags.
		if (copied)
			combined.setFlags(originalFlags);
		// When none of the steps above applied, this is the cached object itself, so changing it
		// would change what later calls receive.
		return combined;
	}

	/**
	 * Same flow as getCombinedModel.
	 */
	public final synchronized Model getCombinedModelB(RenderToolkit context, int flags, int modelType, int orientation,
			HeightMap ambientLayer, HeightMap contrastLayer, int animX, int animY, int animZ, AnimationFrame modifier,
			LocCustomisation frame) {
		if (LocShape.isCategoryOneType(modelType))
			modelType = -1466713983 * LocShape.TYPE_4.typeId;
		long cacheKey = (long) ((modelType << 3) + ((1843835829 * definitionId) << 10) + orientation);
		int originalFlags = flags;
		cacheKey |= (2136987825 * (context.contextId)) << 29;
		if (frame != null)
			cacheKey |= frame.seed * 7286039464438927741L << 32;
		if (modifier != null)
			flags |= modifier.getLayerMask((byte) 0);
		if (animationType == 3)
			flags |= 0x7;
		else {
			if (animationType != 0 || rotationY * -45777423 != 0)
				flags |= 0x2;
			if (0 != -455452967 * rotationX)
				flags |= 0x1;
			if (rotationZ * 796489471 != 0)
				flags |= 0x4;
		}
		if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
			flags |= 0x5;
		Model combined;
		synchronized (loader.sceneCache) {
			combined = (Model) loader.sceneCache.get(cacheKey);
		}
		if (null == combined || (context.compareFlags(combined.getFlags(), flags) != 0)) {
			if (combined != null)
				flags = context.mergeFlags(flags, combined.getFlags());
			combined = buildModel(context, flags, modelType, orientation, frame, 2138909000);
			if (combined == null)
				return null;
			synchronized (loader.sceneCache) {
				loader.sceneCache.put(combined, cacheKey);
			}
		}
		boolean copied = false;
		if (null != modifier) {
			combined = combined.copy((byte) 1, flags, true);
			copied = true;
			modifier.drawAt(combined, orientation & 0x3, 1070996691);
		}
		if (modelType == -1466713983 * LocShape.TYPE_10.typeId && orientation > 3) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			combined.rotateY(2048);
		}
		if (0 != animationType) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			combined.applyAnimMode(animationType, 59778681 * animationValue, ambientLayer, contrastLayer, animX, animY, animZ);
		}
		if (0 != -455452967 * rotationX || 0 != -45777423 * rotationY || 0 != rotationZ * 796489471) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			combined.translate(-455452967 * rotationX, -45777423 * rotationY, 796489471 * rotationZ);
		}
		if (copied)
			combined.setFlags(originalFlags);
		return combined;
	}

	/**
	 * Same steps as buildModel, including the lock order on modelDataBuffer and then fileStore.
	 */
	Model buildModelCached(RenderToolkit context, int flags, int modelType, int orientation, LocCustomisation frame) {
		int ambient = 64 + (ambientLight * -1306815613);
		int contrastValue = 850 + (-1329048237 * contrast);
		int originalFlags = flags;
		// Mirroring for TYPE_11 diagonals is decided here from the model type and orientation and
		// applied to the copy, so it is never baked into the shared base.
		boolean needsMirror = (mirrored || (modelType == -1466713983 * LocShape.TYPE_11.typeId && orientation > 3));
		if (needsMirror)
			flags |= 0x10;
		if (0 == orientation) {
			if (1533498173 * scaleX != 128 || translateX * 220294243 != 0)
				flags |= 0x1;
			if (358117519 * scaleZ != 128 || 0 != translateZ * 211346621)
				flags |= 0x4;
		} else
			flags |= 0xd;
		if (128 != -742724809 * scaleY || 1752493809 * translateY != 0)
			flags |= 0x2;
		if (recolorTo != null)
			flags |= 0x4000;
		if (null != retextureTo)
			flags |= 0x8000;
		if (tintAmount != 0)
			flags |= 0x80000;
		Model model = null;
		if (modelTypes != null) {
			int index = -1;
			for (int i = 0; i < modelTypes.length; i++) {
				if (modelTypes[i] == modelType) {
					index = i;
					break;
				}
			}
			if (index == -1)
				return null;
			int[] modelIds = ((null != frame && frame.intData != null) ? frame.intData
					: modelFileIds[index]);
			int modelCount = modelIds.length;
			if (modelCount > 0) {
				long key = (context.contextId * 2136987825);
				for (int i = 0; i < modelCount; i++)
					key = 67783L * key + modelIds[i];
				synchronized (loader.modelCache) {
					model = (Model) loader.modelCache.get(key);
				}
				if (model != null) {
					if (ambient != model.getAmbient())
						flags |= 0x1000;
					if (contrastValue != model.getContrast())
						flags |= 0x2000;
				}
				if (null == model || context.compareFlags(model.getFlags(), flags) != 0) {
					int loadFlags = flags | 0x1f01f;
					if (model != null)
						loadFlags = context.mergeFlags(loadFlags, model.getFlags());
					ModelData modelData = null;
					synchronized (loader.modelDataArray) {
						for (int i = 0; i < modelCount; i++) {
							synchronized (loader.modelArchive) {
								modelData = ModelData.loadB(loader.modelArchive, modelIds[i], 0);
							}
							if (modelData == null)
								return null;
							// Shifting left by 2 multiplies positions by 4, the same factor
							// opcodes 70 to 72 apply to translations.
							if (modelData.modelVersion < 13)
								modelData.leftShiftPositions(2);
							if (modelCount > 1) {
								loader.modelDataArray[i] = modelData;
							}
						}
						if (modelCount > 1) {
							modelData = new ModelData(loader.modelDataArray, modelCount);
						}
					}
					model = context.createModel(modelData, loadFlags, 1477467223 * loader.updateCounter, ambient,
							contrastValue);
					synchronized (loader.modelCache) {
						loader.modelCache.put(model, key);
					}
				}
			}
		}
		if (model == null)
			return null;
		Model copy = model.copy((byte) 0, flags, true);
		if (ambient != model.getAmbient())
			copy.setAmbient(ambient);
		if (contrastValue != model.getContrast())
			copy.setContrast(contrastValue);
		if (needsMirror)
			copy.mirror();
		if (-1466713983 * LocShape.TYPE_4.typeId == modelType && orientation > 3) {
			copy.rotateY(2048);
			copy.translate(180, 0, -180);
		}
		// orientation & 3 gives 0 for both 0 and 4, so 4 gets no quarter turn; for TYPE_4,
		// orientation 4 still gets the 2048 turn above.
		int rotation = orientation & 3;
		if (1 == rotation)
			copy.rotateY(4096);
		else if (2 == rotation)
			copy.rotateY(8192);
		else if (3 == rotation)
			copy.rotateY(12288);
		if (null != recolorTo) {
			short[] origColors;
			if (frame != null && frame.shortsA != null)
				origColors = frame.shortsA;
			else
				origColors = recolorFrom;
			for (int i = 0; i < recolorTo.length; i++) {
				if (null != recolorPalette && i < recolorPalette.length)
					copy.recolor(recolorTo[i],
							colorLookup[recolorPalette[i] & 0xff]);
				else
					copy.recolor(recolorTo[i], origColors[i]);
			}
		}
		if (null != retextureTo) {
			short[] origTextures;
			if (null != frame && null != frame.shortsB)
				origTextures = frame.shortsB;
			else
				origTextures = retextureFrom;
			for (int i = 0; i < retextureTo.length; i++)
				copy.retexture(retextureTo[i], origTextures[i]);
		}
		if (tintAmount != 0)
			copy.tint(tintHue, tintSaturation, tintLightness, tintAmount & 0xff);
		if (128 != scaleX * 1533498173 || 128 != scaleY * -742724809 || 128 != scaleZ * 358117519)
			copy.scale(1533498173 * scaleX, -742724809 * scaleY, 358117519 * scaleZ);
		if (0 != translateX * 220294243 || translateY * 1752493809 != 0 || translateZ * 211346621 != 0)
			copy.translate(translateX * 220294243, translateY * 1752493809, translateZ * 211346621);
		copy.setFlags(originalFlags);
		return copy;
	}

	/**
	 * Same selection as getVarpChild: the varp wins, and out-of-range values take the last slot.
	 */
	public final LocationDefinition getVarbitChildA(ConfigSource configSource, ValueReader wrapper) {
		int value = -1;
		if (varpId * 711185089 != -1) {
			BitConfig configType = configSource.getConfigB(711185089 * varpId, (byte) 70);
			if (configType != null)
				value = wrapper.readFrameLength(configType, (byte) 71);
		} else if (varbitId * 1374659521 != -1) {
			AbstractStreamDecoder paramType = configSource.getNodeWithSub(DataType.dataType1,
					varbitId * 1374659521, 1638836071);
			if (null != paramType)
				value = wrapper.readSlot(paramType, -1873907344);
		}
		int targetId;
		// With childIds of length 3, a value of 1 picks slot 1, and a value of 2 already lands on
		// the fallback in slot 2.
		if (value < 0 || value >= childIds.length - 1)
			targetId = childIds[childIds.length - 1];
		else
			targetId = childIds[value];
		if (-1 != targetId)
			return loader.getDefinitionE(targetId, (byte) 1);
		return null;
	}

	/**
	 * Same selection as getVarpChild.
	 */
	public final LocationDefinition getVarbitChild(ConfigSource configSource, ValueReader wrapper) {
		int value = -1;
		if (varpId * 711185089 != -1) {
			BitConfig configType = configSource.getConfigB(711185089 * varpId, (byte) 8);
			if (configType != null)
				value = wrapper.readFrameLength(configType, (byte) 81);
		} else if (varbitId * 1374659521 != -1) {
			AbstractStreamDecoder paramType = configSource.getNodeWithSub(DataType.dataType1,
					varbitId * 1374659521, 1176316797);
			if (null != paramType)
				value = wrapper.readSlot(paramType, 1162477729);
		}
		int targetId;
		// childIds must be non-null here, so calling this on a definition without opcode 77 or 92
		// throws NullPointerException at this line.
		if (value < 0 || value >= childIds.length - 1)
			targetId = childIds[childIds.length - 1];
		else
			targetId = childIds[value];
		if (-1 != targetId)
			return loader.getDefinitionE(targetId, (byte) 1);
		return null;
	}

	/**
	 * Same flow as getCombinedModel.
	 */
	public final synchronized Model getCombinedModelC(RenderToolkit context, int flags, int modelType, int orientation,
			HeightMap ambientLayer, HeightMap contrastLayer, int animX, int animY, int animZ, AnimationFrame modifier,
			LocCustomisation frame, int dummy) {
		if (LocShape.isCategoryOneType(modelType))
			modelType = -1466713983 * LocShape.TYPE_4.typeId;
		long cacheKey = (long) ((modelType << 3) + ((1843835829 * definitionId) << 10) + orientation);
		int originalFlags = flags;
		cacheKey |= (2136987825 * (context.contextId)) << 29;
		if (frame != null)
			cacheKey |= frame.seed * 7286039464438927741L << 32;
		if (modifier != null)
			flags |= modifier.getLayerMask((byte) 0);
		if (animationType == 3)
			flags |= 0x7;
		else {
			if (animationType != 0 || rotationY * -45777423 != 0)
				flags |= 0x2;
			if (0 != -455452967 * rotationX)
				flags |= 0x1;
			if (rotationZ * 796489471 != 0)
				flags |= 0x4;
		}
		if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
			flags |= 0x5;
		Model combined;
		synchronized (loader.sceneCache) {
			combined = (Model) loader.sceneCache.get(cacheKey);
		}
		if (null == combined || (context.compareFlags(combined.getFlags(), flags) != 0)) {
			if (combined != null)
				flags = context.mergeFlags(flags, combined.getFlags());
			combined = buildModel(context, flags, modelType, orientation, frame, 2143634044);
			if (combined == null)
				return null;
			synchronized (loader.sceneCache) {
				loader.sceneCache.put(combined, cacheKey);
			}
		}
		boolean copied = false;
		if (null != modifier) {
			combined = combined.copy((byte) 1, flags, true);
			copied = true;
			modifier.drawAt(combined, orientation & 0x3, 1070996691);
		}
		if (modelType == -1466713983 * LocShape.TYPE_10.typeId && orientation > 3) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			combined.rotateY(2048);
		}
		if (0 != animationType) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			combined.applyAnimMode(animationType, 59778681 * animationValue, ambientLayer, contrastLayer, animX, animY, animZ);
		}
		if (0 != -455452967 * rotationX || 0 != -45777423 * rotationY || 0 != rotationZ * 796489471) {
			if (!copied) {
				combined = combined.copy((byte) 3, flags, true);
				copied = true;
			}
			combined.translate(-455452967 * rotationX, -45777423 * rotationY, 796489471 * rotationZ);
		}
		if (copied)
			combined.setFlags(originalFlags);
		return combined;
	}

	/**
	 * Same lookup as getParamString; an int param under the key throws ClassCastException at the
	 * cast.
	 */
	public String getParamStringA(int i, String string) {
		if (null == params)
			return string;
		ObjectNode node = (ObjectNode) params.takeByKey(i);
		if (null == node)
			return string;
		return (String) node.value;
	}

	public String getParamStringB(int i, String string) {
		if (null == params)
			return string;
		ObjectNode node = (ObjectNode) params.takeByKey(i);
		if (null == node)
			return string;
		return (String) node.value;
	}

	/**
	 * Same rule as hasVarpTransform.
	 */
	public boolean hasVarpTransformB() {
		if (null == childIds)
			return (-1 != transformVarp * 2118532399 || null != transformChildren);
		for (int index = 0; index < childIds.length; index++) {
			if (childIds[index] != -1) {
				LocationDefinition child = loader.getDefinitionE(childIds[index], (byte) 1);
				if (-1 != child.transformVarp * 2118532399 || null != child.transformChildren)
					return true;
			}
		}
		return false;
	}

	public boolean hasMultipleModelsC() {
		if (null == modelIds || modelIds.length <= 1)
			return false;
		return true;
	}

	/**
	 * Returns the live modelIds array, like getModels.
	 */
	public int[] getModelIdsAll() {
		return modelIds;
	}

	public boolean hasMultipleModelsD() {
		if (null == modelIds || modelIds.length <= 1)
			return false;
		return true;
	}

	/**
	 * Same roll as pickRandomModel.
	 */
	public int pickRandomModelB() {
		if (null == modelIds)
			return -1;
		if (modelIds.length <= 1)
			return modelIds[0];
		int roll = (int) (Math.random() * 65535.0);
		for (int i = 0; i < modelIds.length; i++) {
			if (roll <= modelWeights[i])
				return modelIds[i];
			roll -= modelWeights[i];
		}
		return -1;
	}

	/**
	 * Same check as isModelReady: only groups of type i are checked.
	 */
	public final boolean isModelReadyFor(int i) {
		if (modelFileIds == null)
			return true;
		boolean ready = true;
		synchronized (loader.modelArchive) {
			for (int typeIndex = 0; typeIndex < modelTypes.length; typeIndex++) {
				if (modelTypes[typeIndex] == i) {
					for (int fileIndex = 0; fileIndex < modelFileIds[typeIndex].length; fileIndex++) {
						if (!loader.modelArchive.hasSlotLoaded(modelFileIds[typeIndex][fileIndex], 0))
							ready = false;
					}
				}
			}
		}
		return ready;
	}

	/**
	 * Same finalisation as postDecode.
	 */
	void postDecodeAgain() {
		if (-1 == -1533557733 * mapIconId) {
			mapIconId = 0;
			if (modelTypes != null && modelTypes.length == 1
					&& (LocShape.TYPE_10.typeId * -1466713983 == modelTypes[0]))
				mapIconId = 1384674835;
			for (int index = 0; index < 5; index++) {
				if (actions[index] != null) {
					mapIconId = 1384674835;
					break;
				}
			}
		}
		if (-1860769801 * sizeFlag == -1)
			sizeFlag = 12978631 * (0 != blockType * -771975595 ? 1 : 0);
		if (hasModels(843956701) || hasCustomContour || null != childIds)
			needsMesh = true;
	}

	/**
	 * This has the same opcode table as decodeOpcode; keep all copies in step.
	 */
	void decodeOpcodesE(PacketBuffer buffer, int i) {
		if (1 == i) {
			int count = buffer.readUnsignedByte((byte) -29);
			modelTypes = new byte[count];
			modelFileIds = new int[count][];
			for (int j = 0; j < count; j++) {
				modelTypes[j] = buffer.readByte(-918376326);
				int subCount = buffer.readUnsignedByte((byte) -123);
				modelFileIds[j] = new int[subCount];
				for (int k = 0; k < subCount; k++)
					modelFileIds[j][k] = buffer.readInt(-1608581805);
			}
		} else if (2 == i)
			name = buffer.readStringBytes(-217825197);
		else if (i == 14)
			sizeX = buffer.readUnsignedByte((byte) -79) * 1270485747;
		else if (15 == i)
			sizeY = buffer.readUnsignedByte((byte) -102) * -1807182077;
		else if (i == 17)
			blockType = 0;
		else if (i != 18) {
			if (i == 19)
				mapIconId = buffer.readUnsignedByte((byte) -7) * 1384674835;
			else if (i == 21)
				animationType = (byte) 1;
			else if (i == 22)
				ignoreCollision = true;
			else if (i == 23)
				clipMask = -1269949927;
			else if (i == 24) {
				int value = buffer.readInt(-1744124547);
				if (value != -1)
					modelIds = new int[] { value };
			} else if (i == 27)
				blockType = 360953597;
			else if (28 == i)
				contourHeight = (buffer.readUnsignedByte((byte) -76) << 2) * 1825059177;
			else if (29 == i)
				ambientLight = buffer.readByte(1353297685) * 1334743851;
			else if (39 == i)
				contrast = buffer.readByte(538420210) * -1321364921;
			else if (i >= 30 && i < 35)
				actions[i - 30] = buffer.readStringBytes(-217825197);
			else if (i == 40) {
				int count = buffer.readUnsignedByte((byte) -69);
				recolorTo = new short[count];
				recolorFrom = new short[count];
				for (int j = 0; j < count; j++) {
					recolorTo[j] = (short) buffer.readUnsignedShort(-2128708317);
					recolorFrom[j] = (short) buffer.readUnsignedShort(-1351930142);
				}
			} else if (41 == i) {
				int count = buffer.readUnsignedByte((byte) -17);
				retextureTo = new short[count];
				retextureFrom = new short[count];
				for (int j = 0; j < count; j++) {
					retextureTo[j] = (short) buffer.readUnsignedShort(-1768344147);
					retextureFrom[j] = (short) buffer.readUnsignedShort(-1592961341);
				}
			} else if (i == 42) {
				int count = buffer.readUnsignedByte((byte) -101);
				recolorPalette = new byte[count];
				for (int j = 0; j < count; j++)
					recolorPalette[j] = buffer.readByte(-537864704);
			} else if (i == 44) {
				int mask = buffer.readUnsignedShort(-1091864483);
				int bits = 0;
				for (int remaining = mask; remaining > 0; remaining >>= 1)
					bits++;
				recolorSlots = new byte[bits];
				byte counter = (byte) 0;
				for (int bit = 0; bit < bits; bit++) {
					if ((mask & 1 << bit) > 0) {
						recolorSlots[bit] = counter;
						counter++;
					} else
						recolorSlots[bit] = (byte) -1;
				}
			} else if (45 == i) {
				int mask = buffer.readUnsignedShort(-1247600423);
				int bits = 0;
				for (int remaining = mask; remaining > 0; remaining >>= 1)
					bits++;
				retextureSlots = new byte[bits];
				byte counter = (byte) 0;
				for (int bit = 0; bit < bits; bit++) {
					if ((mask & 1 << bit) > 0) {
						retextureSlots[bit] = counter;
						counter++;
					} else
						retextureSlots[bit] = (byte) -1;
				}
			} else if (62 == i)
				mirrored = true;
			else if (64 == i)
				castsShadow = false;
			else if (i == 65)
				scaleX = buffer.readUnsignedShort(-1422965747) * 970038293;
			else if (i == 66)
				scaleY = buffer.readUnsignedShort(-1495119909) * 1454946951;
			else if (67 == i)
				scaleZ = buffer.readUnsignedShort(-1080835662) * 578465391;
			else if (69 == i)
				buffer.readUnsignedByte((byte) -81);
			else if (i == 70)
				translateX = (buffer.readShortSignedE(-398189042) << 2) * 1852077387;
			else if (71 == i)
				translateY = (buffer.readShortSignedE(-398189042) << 2) * 1489125905;
			else if (72 == i)
				translateZ = (buffer.readShortSignedE(-398189042) << 2) * 1165964949;
			else if (i == 73)
				blocksSight = true;
			else if (i == 74)
				isSolid = true;
			else if (75 == i)
				sizeFlag = buffer.readUnsignedByte((byte) -68) * 12978631;
			else if (i == 77 || 92 == i) {
				varpId = buffer.readUnsignedShort(-1652944269) * 550485313;
				if (711185089 * varpId == 65535)
					varpId = -550485313;
				varbitId = buffer.readUnsignedShort(-1288880781) * -174953407;
				if (65535 == 1374659521 * varbitId)
					varbitId = 174953407;
				int fallback = -1;
				if (92 == i)
					fallback = buffer.readInt(-540960004);
				int length = buffer.readUnsignedByte((byte) -92);
				childIds = new int[length + 2];
				for (int j = 0; j <= length; j++)
					childIds[j] = buffer.readInt(-1869180247);
				childIds[length + 1] = fallback;
			} else if (i == 78) {
				transformVarp = buffer.readUnsignedShort(-1995543479) * 1729636815;
				multiVarbitBits = buffer.readUnsignedByte((byte) -58) * 226604331;
			} else if (i == 79) {
				multiVarpIndex = buffer.readUnsignedShort(-1455805491) * -1974471883;
				multiVarbitDefault = buffer.readUnsignedShort(-1534909710) * -917139267;
				multiVarbitBits = buffer.readUnsignedByte((byte) -118) * 226604331;
				int length = buffer.readUnsignedByte((byte) -7);
				transformChildren = new int[length];
				for (int j = 0; j < length; j++)
					transformChildren[j] = buffer.readUnsignedShort(-1136374441);
			} else if (81 == i) {
				animationType = (byte) 2;
				animationValue = buffer.readUnsignedByte((byte) -113) * 962840832;
			} else if (82 == i)
				hiddenOnMinimap = true;
			else if (i == 88)
				receivesLight = false;
			else if (89 == i)
				inheritLighting = false;
			else if (91 == i)
				hasCustomLight = true;
			else if (93 == i) {
				animationType = (byte) 3;
				animationValue = buffer.readUnsignedShort(-1918705629) * 70869961;
			} else if (94 == i)
				animationType = (byte) 4;
			else if (95 == i) {
				animationType = (byte) 5;
				animationValue = buffer.readShortSignedE(-398189042) * 70869961;
			} else if (i == 97)
				showOnMinimap = true;
			else if (98 == i)
				hasCustomContour = true;
			else if (99 == i || 100 == i) {
				buffer.readUnsignedByte((byte) -81);
				buffer.readUnsignedShort(-1583204984);
			} else if (i == 101)
				ambientSoundRange = buffer.readUnsignedByte((byte) -39) * 588745781;
			else if (102 == i)
				priority = buffer.readUnsignedShort(-1939844769) * 2095569903;
			else if (103 == i)
				clipMask = 0;
			else if (104 == i)
				wallBlockFlags = buffer.readUnsignedByte((byte) -7) * -1919761;
			else if (105 == i)
				hideOnMinimap = true;
			else if (106 == i) {
				int count = buffer.readUnsignedByte((byte) -12);
				// total holds the running sum of raw weights, as index does in the other copies.
				int total = 0;
				modelIds = new int[count];
				modelWeights = new int[count];
				for (int j = 0; j < count; j++) {
					modelIds[j] = buffer.readInt(822417020);
					total += modelWeights[j] = buffer.readUnsignedByte((byte) -112);
				}
				for (int j = 0; j < count; j++)
					modelWeights[j] = modelWeights[j] * 65535 / total;
			} else if (i == 107)
				minimapRotation = buffer.readUnsignedShort(-1467813103) * -471281605;
			else if (i >= 150 && i < 155) {
				actions[i - 150] = buffer.readStringBytes(-217825197);
				if (!loader.membersEnabled)
					actions[i - 150] = null;
			} else if (i == 160) {
				int count = buffer.readUnsignedByte((byte) -43);
				frameIds = new int[count];
				for (int j = 0; j < count; j++)
					frameIds[j] = buffer.readUnsignedShort(-1489074866);
			} else if (i == 162) {
				animationType = (byte) 3;
				animationValue = buffer.readInt(148361103) * 70869961;
			} else if (163 == i) {
				tintHue = buffer.readByte(-164540780);
				tintSaturation = buffer.readByte(1812077979);
				tintLightness = buffer.readByte(-1148476238);
				tintAmount = buffer.readByte(-1298797830);
			} else if (i == 164)
				rotationX = buffer.readShortSignedE(-398189042) * -1055733399;
			else if (i == 165)
				rotationY = buffer.readShortSignedE(-398189042) * 803590929;
			else if (i == 166)
				rotationZ = buffer.readShortSignedE(-398189042) * 1949665535;
			else if (i == 167)
				decorOffset = buffer.readUnsignedShort(-1372747085) * 54779225;
			else if (168 == i || 169 == i) {
				/* empty */
			} else if (i == 170)
				resizeX = buffer.readSmartUnsignedC(1480249853) * -829953301;
			else if (171 == i)
				resizeY = buffer.readSmartUnsignedC(1619975690) * -1830880217;
			else if (173 == i) {
				ambientLightRange = buffer.readUnsignedShort(-1929469571) * 1935252521;
				resizeZ = buffer.readUnsignedShort(-1539594515) * 1223916627;
			} else if (i == 177)
				needsMesh = true;
			else if (i == 178)
				ambientSoundId = buffer.readUnsignedByte((byte) -102) * 868855079;
			else if (186 == i)
				actionKind = ((ActionKind) RectRegion.findById(ActionKind.getAllValues(),
						buffer.readUnsignedByte((byte) -59), (byte) 61));
			else if (189 == i)
				hasCollision = true;
			else if (i >= 190 && i < 196) {
				if (cloneIds == null) {
					cloneIds = new int[6];
					Arrays.fill(cloneIds, -1);
				}
				cloneIds[i - 190] = buffer.readUnsignedShort(-1333211703);
			} else if (i == 196)
				RectRegion.findById(ViewportController.getAllTypes((byte) -51), buffer.readUnsignedByte((byte) -72),
						(byte) 97);
			else if (i == 197)
				RectRegion.findById(NamedItemTable.getDefaultModes(1938747126), buffer.readUnsignedByte((byte) -17),
						(byte) 55);
			else if (198 == i || i == 199) {
			} else if (200 == i)
				hasMultiModels = true;
			else if (i == 201) {
				boundsVisibility = new BoundsVisibility();
				boundsVisibility.minX = buffer.readFloat((byte) 86);
				boundsVisibility.minY = buffer.readFloat((byte) -10);
				boundsVisibility.minZ = buffer.readFloat((byte) -18);
				boundsVisibility.maxX = buffer.readFloat((byte) 5);
				boundsVisibility.maxY = buffer.readFloat((byte) -117);
				boundsVisibility.maxZ = buffer.readFloat((byte) -4);
			} else if (i == 249) {
				int count = buffer.readUnsignedByte((byte) -81);
				if (params == null) {
					int capacity = ModelDecoder.nextPowerOfTwo(count, -1415926821);
					params = new CacheTable(capacity);
				}
				for (int j = 0; j < count; j++) {
					boolean isString = buffer.readUnsignedByte((byte) -71) == 1;
					int key = buffer.readUnsignedMedium(1423773212);
					LinkedNode node;
					if (isString)
						node = new ObjectNode(buffer.readStringBytes(-217825197));
					else
						node = new IntValueNode(buffer.readInt(147857535));
					params.putNode(node, key);
				}
			}
		}
	}

	public boolean containsModelIdC(int id) {
		if (null != modelIds && -1 != id) {
			for (int i = 0; i < modelIds.length; i++) {
				if (id == modelIds[i])
					return true;
			}
		}
		return false;
	}

	/**
	 * Same rule as hasVarpTransform.
	 */
	public boolean hasVarpTransformC() {
		if (null == childIds)
			return (-1 != transformVarp * 2118532399 || null != transformChildren);
		for (int index = 0; index < childIds.length; index++) {
			if (childIds[index] != -1) {
				LocationDefinition child = loader.getDefinitionE(childIds[index], (byte) 1);
				if (-1 != child.transformVarp * 2118532399 || null != child.transformChildren)
					return true;
			}
		}
		return false;
	}

	public boolean containsModelIdD(int id) {
		if (null != modelIds && -1 != id) {
			for (int i = 0; i < modelIds.length; i++) {
				if (id == modelIds[i])
					return true;
			}
		}
		return false;
	}

	public int getVarbitIndexC(int i) {
		if (null == cloneIds)
			return -1;
		return cloneIds[i];
	}

	public int getVarbitIndexD(int i) {
		if (null == cloneIds)
			return -1;
		return cloneIds[i];
	}

	/**
	 * Same flow as getRenderModel. The returned pair is the loader's shared instance.
	 */
	public final synchronized ObjectPair getRenderModelC(RenderToolkit context, int flags, int modelType,
			int orientation, HeightMap ambientLayer, HeightMap contrastLayer, int animX, int animY, int animZ,
			boolean useCache, LocCustomisation frame, int dummy) {
		if (LocShape.isCategoryOneType(modelType))
			modelType = -1466713983 * LocShape.TYPE_4.typeId;
		long cacheKey = (context.contextId * 2136987825) << 29;
		cacheKey |= (long) ((1843835829 * definitionId << 10) + (modelType << 3) + orientation);
		if (null != frame)
			cacheKey |= 7286039464438927741L * frame.seed << 32;
		int cacheFlags = flags;
		if (animationType == 3) {
			cacheFlags |= 0x7;
		} else {
			if (0 != animationType || rotationY * -45777423 != 0)
				cacheFlags |= 0x2;
			if (-455452967 * rotationX != 0)
				cacheFlags |= 0x1;
			if (0 != 796489471 * rotationZ)
				cacheFlags |= 0x4;
		}
		if (useCache)
			cacheFlags |= 0x40000;
		// ambientLayer and contrastLayer play the same part as layer1 and layer2 in
		// getRenderModel: at least one must be non-null for the animation to run.
		boolean hasAnim = (0 != animationType && (ambientLayer != null || null != contrastLayer));
		boolean hasRotation = (rotationX * -455452967 != 0 || 0 != -45777423 * rotationY
				|| rotationZ * 796489471 != 0);
		ObjectPair cacheResult;
		synchronized (loader.looseCache) {
			cacheResult = (ObjectPair) loader.looseCache.get(cacheKey);
		}
		Model cachedModel = null != cacheResult ? (Model) cacheResult.first : null;
		SceneModelData cacheEntry = null;
		if (null == cachedModel || (context.compareFlags(cachedModel.getFlags(), cacheFlags) != 0)) {
			if (null != cachedModel)
				cacheFlags = context.mergeFlags(cacheFlags, cachedModel.getFlags());
			int finalFlags = cacheFlags;
			if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
				finalFlags |= 0x5;
			cachedModel = buildModel(context, finalFlags, modelType, orientation, frame, 2146027272);
			if (cachedModel == null)
				return null;
			if (-1466713983 * LocShape.TYPE_10.typeId == modelType && orientation > 3)
				cachedModel.rotateY(2048);
			if (useCache && !hasAnim && !hasRotation) {
				cacheEntry = cachedModel.toSceneModel(null);
			}
			cachedModel.setFlags(cacheFlags);
			cacheResult = new ObjectPair(cachedModel, cacheEntry);
			synchronized (loader.looseCache) {
				loader.looseCache.put(cacheResult, cacheKey);
			}
		} else {
			cacheEntry = (SceneModelData) cacheResult.second;
			if (useCache && null == cacheEntry && !hasAnim && !hasRotation) {
				cacheEntry = cachedModel.toSceneModel(null);
				cacheResult.second = cacheEntry;
			}
		}
		Model resultModel;
		if (hasAnim || hasRotation) {
			resultModel = cachedModel.copy((byte) 0, cacheFlags, true);
			if (hasAnim)
				resultModel.applyAnimMode(animationType, 59778681 * animationValue, ambientLayer, contrastLayer, animX, animY,
						animZ);
			if (hasRotation)
				resultModel.translate(-455452967 * rotationX, rotationY * -45777423, 796489471 * rotationZ);
			if (useCache)
				cacheEntry = resultModel.toSceneModel(null);
			resultModel.setFlags(flags);
		} else
			resultModel = cachedModel.copy((byte) 0, flags, true);
		loader.pair.first = resultModel;
		loader.pair.second = cacheEntry;
		return loader.pair;
	}

	/**
	 * Script operation: reads up to five key and value int pairs from the int stack, narrows each
	 * to a byte and hands both arrays, with the chosen cursor's currentObject, to
	 * OnDemandLoader.runScriptOp.
	 */
	static final void pushByteArrayFromStack(ScriptState state, int i) {
		// paused set picks altCursor's object, and clear picks cursor's.
		ObjectDef clock = (state.paused ? state.altCursor : state.cursor).currentObject;
		// The pointer moves in its stored form before the scan, and the scan reads upward from the
		// new position without moving the pointer again.
		state.intStackPointer -= -481039978;
		byte[] keys = null;
		byte[] values = null;
		int length;
		// This counts int slots above the popped base in steps of two, up to 10 (five pairs),
		// stopping at the first pair whose first value is negative. For slots [3, 7, 4, 9, -1] the
		// length is 4, giving two pairs.
		for (length = 0; (length < 10 && (state.intStack[length + state.intStackPointer * 699208815] >= 0)); length += 2) {
			/* empty */
		}
		if (length > 0) {
			keys = new byte[length / 2];
			values = new byte[length / 2];
			// Even slots become keys and odd slots values, truncated to bytes. With no pairs, both
			// arrays stay null when passed on.
			for (int index = length - 2; index >= 0; index -= 2) {
				// The cast keeps only the low 8 bits, so 300 becomes 44 and 200 becomes -56.
				keys[index / 2] = (byte) state.intStack[index + state.intStackPointer * 699208815];
				values[index / 2] = (byte) state.intStack[1 + (index + state.intStackPointer * 699208815)];
			}
		}
		OnDemandLoader.runScriptOp(clock, keys, values, state, 963145163);
	}

	public static void addPlayerEntry(int type, int kind, String name, String prefix, String displayName,
			String text, String suffix, int icon, int extra) {
		// Gets or creates the per-key EntryCache. The new node is then indexed by its entryId and
		// appended to the list, and updateTick is refreshed afterwards.
		EntryCache entryCache = (EntryCache) SceneObjectCache.entries.get(type);
		if (null == entryCache) {
			entryCache = new EntryCache();
			SceneObjectCache.entries.put(type, entryCache);
		}
		// The node comes from entryCache.addEntry, so the per-type EntryCache,
		// SceneObjectCache.cacheTable and nodeList all refer to the same ChatMessage.
		ChatMessage node = entryCache.addEntry(type, kind, name, prefix, displayName, text, suffix,
				icon, (byte) 1);
		// The table key is receivedTime read back with 214524209, so two entries received at the
		// same time share a key.
		SceneObjectCache.cacheTable.putNode(node, node.receivedTime * 214524209);
		SceneObjectCache.nodeList.addLast(node);
		client.chatUpdateCycle = client.frameCounter * -689383319;
	}

	public static void addChatLogLine(String string, int i) {
		// The history array is created on first use, before any line is stored.
		if (ConsoleState.lines == null)
			PacketQueue.initStrings(1266282378);
		// client.calendar is set to the adjusted clock before its fields are read, so hours,
		// minutes and seconds come from one instant.
		client.calendar.setTime(new Date(Clock.currentTimeAdjusted()));
		int hours = client.calendar.get(11);
		int minutes = client.calendar.get(12);
		int seconds = client.calendar.get(13);
		// Each field is zero-padded to two digits with /10 and %10, so 9:05:03 becomes "09:05:03".
		// Calendar fields 11, 12 and 13 are HOUR_OF_DAY, MINUTE and SECOND. Every line split from
		// one message shares this timestamp.
		String timestamp = (Integer.toString(hours / 10) + (hours % 10) + ":" + minutes / 10 + minutes % 10 + ":"
				+ seconds / 10 + seconds % 10);
		// Each piece is stored and written as a separate line, newest at slot 0, so a two-line
		// message ends with its second line on top.
		String[] lines = CacheProgressEntry.splitString(string, '\n', 56810910);
		for (int line = 0; line < lines.length; line++) {
			// Every entry shifts down one slot and the newest goes to slot 0. Once the count is at
			// capacity, the oldest line is overwritten.
			for (int slot = ConsoleState.lineCount * -1574480225; slot > 0; slot--)
				ConsoleState.lines[slot] = ConsoleState.lines[slot - 1];
			ConsoleState.lines[0] = timestamp + ": " + lines[line];
			if (null != FileDataType.outputStream) {
				// Write failures are swallowed, so the in-memory history is kept even when the
				// stream fails.
				try {
					// Each line is written encoded by NamedHash.encodeCp1252 with its own trailing
					// newline, in the order the pieces are stored.
					FileDataType.outputStream.write(NamedHash.encodeCp1252(ConsoleState.lines[0] + "\n", -782497096));
				} catch (IOException ioexception) {
					/* empty */
				}
			}
			// The count grows only up to length-1, which keeps the shift loop above inside the
			// array. logDelay advances only when it is already positive.
			if (ConsoleState.lineCount * -1574480225 < ConsoleState.lines.length - 1) {
				ConsoleState.lineCount -= 231586465;
				if (-369442057 * ConsoleState.scrollLine > 0)
					ConsoleState.scrollLine += 112369351;
			}
		}
	}

	/**
	 * Script operation that replaces a string and a font file id on the stacks with the width
	 * measureWidthWithImages reports for that string in the loaded BitmapFont.
	 */
	static final void runStringLookup(ScriptState state, int i) {
		String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		int file = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// Pops the string and the font file id, then pushes the measured width as one int.
		BitmapFont font = SpanTable.loadFile(ArchiveSlots.resourceGroupArchive, file, 0, (byte) 77);
		// The two pointer adjustments cancel, so the int pointer ends where it started and the
		// width is written one slot below that position.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = font
				.measureWidthWithImages(string, IntConstants.rasterizers, -1378138178);
	}

	static {
		// This has 256 entries, so any recolorPalette byte masked with 0xff is in range. Entries
		// are 0 until written.
		colorLookup = new short[256];
	}
}
