/**
 * Loads location definitions by id from a config archive and caches them. It also keeps three more
 * caches (model, loose, scene) and a small pair of working objects. Each getDefinition variant
 * checks definitionCache first. On a miss it reads the file, decodes it into a fresh
 * LocationDefinition, adjusts it for the solid and members rules, then stores it. Changing the
 * members flag clears every cache so cached definitions are rebuilt under the new flag, while the
 * update-tick setters clear only the three non-definition caches. The static methods at the end
 * are script operations that pop arguments from a ScriptState.
 */
public class LocDefinitionLoader {

	/**
	 * When false, any definition with hasCustomLight is stored with null actions and frameIds;
	 * toggling it through a setMembers method clears all caches, so entries built under the old
	 * value are not served.
	 */
	boolean membersEnabled;
	ObjectPair pair;
	ArchiveCache configArchive;
	ArchiveCache modelArchive;
	public static final int DEFAULT_CACHE_SIZE = 256;
	/**
	 * Keyed by locId. Its lock is held only for the lookup and for the store, not while the
	 * archive is read or the bytes are decoded.
	 */
	LinkedCache definitionCache;
	Product product;
	LinkedCache modelCache;
	LinkedCache sceneCache;
	int updateCounter;
	/**
	 * Six slots, with index 5 filled only for Product.MAIN. Each new definition gets a clone, so
	 * decoding can overwrite slots without touching this shared template.
	 */
	String[] defaultActions;
	/**
	 * Replaced by a fresh four-slot array whenever all caches are reset.
	 */
	ModelData[] modelDataArray;

	Language language;
	public static int loadCount;
	public static short[] shortArray;
	// Ids found by the last name search (NodeIterator), read by the script ops up to FrameCursor.frameCount.
	public static short[] matchingIds;
	LinkedCache looseCache;

	/**
	 * Returns the cached definition if present. Otherwise it reads the raw file, decodes it onto a
	 * definition seeded with id, loader and default actions, runs postDecode, applies the solid
	 * and members rules, caches the result and returns it.
	 */
	public LocationDefinition getDefinition(int locId) {
		LocationDefinition definition;
		synchronized (definitionCache) {
			definition = (LocationDefinition) definitionCache.get(locId);
		}

		if (null != definition) {
			return definition;
		}

		byte[] buffer;
		synchronized (configArchive) {
			// The id is split by BitMask.MASK_6 into a group (shiftRightPair) and a file within
			// that group (maskLowWithByte), and the archive's own lock is held for the read.
			buffer = configArchive.readFileSimple(BitMask.MASK_6.shiftRightPair(locId, -1049091964), BitMask.MASK_6.maskLowWithByte(locId, (byte) 8), (byte) 1);
		}

		definition = new LocationDefinition();
		definition.definitionId = 2049368733 * locId;
		definition.loader = this;
		definition.actions = defaultActions.clone();

		// A null buffer leaves the definition with only its defaults, but it still goes through
		// postDecode and is cached, so a missing file is not read again until the cache is reset.
		if (buffer != null) {
			definition.decodeLoop(new PacketBuffer(buffer), 157881476);
		}

		definition.postDecode((byte) 12);
		// Runs after postDecode, so a solid definition always ends with blockType 0, whatever the
		// decoded data set.
		if (definition.isSolid) {
			definition.blockType = 0;
		}

		// Clearing both arrays here means every later caller of a non-members definition with
		// custom light sees no actions and no frame ids.
		if (!membersEnabled && definition.hasCustomLight) {
			definition.actions = null;
			definition.frameIds = null;
		}

		synchronized (definitionCache) {
			definitionCache.put(definition, locId);
			return definition;
		}
	}

	/**
	 * Clears the model, loose and scene caches but leaves definitionCache intact, so decoded
	 * definitions survive a tick change.
	 */
	public void setUpdateTick(int newUpdateTick) {
		updateCounter = newUpdateTick * 1324633959;
		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}
		synchronized (looseCache) {
			looseCache.reset(1873171846);
		}
		synchronized (sceneCache) {
			sceneCache.reset(1873171846);
		}

	}

	/**
	 * Does nothing when the flag already has this value. Otherwise it clears all four caches and
	 * replaces the working arrays through resetCaches.
	 */
	public void setMembersEnabled(boolean enabled, int ignored) {
		if (enabled != this.membersEnabled) {
			this.membersEnabled = enabled;
			resetCaches(2128709168);
		}
	}

	public void setUpdateTickAlt(int newUpdateTick, int ignored) {
		updateCounter = newUpdateTick * 1324633959;
		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}
		synchronized (looseCache) {
			looseCache.reset(1873171846);
		}
		synchronized (sceneCache) {
			sceneCache.reset(1873171846);
		}

	}

	/**
	 * Cache capacities are 256 for definitions, 500 for models, 30 for loose entries and 50 for
	 * scenes.
	 */
	public LocDefinitionLoader(Product product, Language language, boolean membersEnabled, ArchiveCache configArchive, ArchiveCache modelArchive) {
		definitionCache = new LinkedCache(DEFAULT_CACHE_SIZE);
		modelCache = new LinkedCache(500);
		looseCache = new LinkedCache(30);
		sceneCache = new LinkedCache(50);
		modelDataArray = new ModelData[4];
		pair = new ObjectPair(null, null);
		this.product = product;
		this.language = language;
		this.membersEnabled = membersEnabled;
		this.configArchive = configArchive;
		this.modelArchive = modelArchive;
		if (null != this.configArchive) {
			int lastGroup = this.configArchive.getGroupCountAlt((byte) 73) - 1;
			BitMask.MASK_6.bitValue(-2144611517);
			this.configArchive.getFileCountInGroup(lastGroup, 1165148784);
		}
		if (this.product == Product.MAIN) {
			// Only the last action slot gets a default, and its text is looked up for the given
			// language; the other products get six null slots.
			this.defaultActions = new String[] { null, null, null, null, null, LocalizedText.LOC_ACTION_DEFAULT_5.get(this.language, 1853886588) };
		} else {
			this.defaultActions = new String[] { null, null, null, null, null, null };
		}

	}

	/**
	 * Calls releaseFlagged on each cache in turn. Each lock is taken and released before the next,
	 * so no two cache locks are ever held together.
	 */
	public void clearAllCachesA() {
		synchronized (definitionCache) {
			definitionCache.releaseFlagged(-262644318);
		}

		synchronized (modelCache) {
			modelCache.releaseFlagged(883511177);
		}

		synchronized (looseCache) {
			looseCache.releaseFlagged(533667688);
		}

		synchronized (sceneCache) {
			sceneCache.releaseFlagged(2021746726);
		}

	}

	/**
	 * Passes the same maxCacheSize to expireBefore on all four caches, each under its own lock.
	 */
	public void trimAllCaches(int maxCacheSize, int ignored) {
		synchronized (definitionCache) {
			definitionCache.expireBefore(maxCacheSize, -1765879487);
		}

		synchronized (modelCache) {
			modelCache.expireBefore(maxCacheSize, -152789662);
		}

		synchronized (looseCache) {
			looseCache.expireBefore(maxCacheSize, -1206419897);
		}

		synchronized (sceneCache) {
			sceneCache.expireBefore(maxCacheSize, -85676067);
		}

	}

	public void flushAllCachesA(int ignored) {
		synchronized (definitionCache) {
			definitionCache.releaseFlagged(425299118);
		}

		synchronized (modelCache) {
			modelCache.releaseFlagged(996104086);
		}

		synchronized (looseCache) {
			looseCache.releaseFlagged(-682528555);
		}

		synchronized (sceneCache) {
			sceneCache.releaseFlagged(-881666286);
		}

	}

	/**
	 * Follows the same steps and rules as getDefinition, passing different constant arguments to
	 * the archive and decoder calls.
	 */
	public LocationDefinition getDefinitionB(int locId) {
		LocationDefinition definition;
		synchronized (definitionCache) {
			definition = (LocationDefinition) definitionCache.get(locId);
		}

		if (null != definition) {
			return definition;
		}

		byte[] buffer;
		synchronized (configArchive) {
			buffer = configArchive.readFileSimple(BitMask.MASK_6.shiftRightPair(locId, -1813006696), BitMask.MASK_6.maskLowWithByte(locId, (byte) 8), (byte) 1);
		}

		definition = new LocationDefinition();
		definition.definitionId = 2049368733 * locId;
		definition.loader = this;
		definition.actions = defaultActions.clone();

		if (buffer != null) {
			definition.decodeLoop(new PacketBuffer(buffer), -664853494);
		}

		definition.postDecode((byte) 12);
		if (definition.isSolid) {
			definition.blockType = 0;
		}

		if (!membersEnabled && definition.hasCustomLight) {
			definition.actions = null;
			definition.frameIds = null;
		}

		synchronized (definitionCache) {
			definitionCache.put(definition, locId);
			return definition;
		}
	}

	public void setMembersMode(boolean enabled) {
		if (enabled != this.membersEnabled) {
			this.membersEnabled = enabled;
			resetCaches(2141221579);
		}
	}

	/**
	 * Replaces the cache with an empty one of the new capacity, so every cached definition is
	 * dropped; the other three caches keep their entries.
	 */
	public void resizeDefinitionCache(int newSize) {
		definitionCache = new LinkedCache(newSize);
	}

	/**
	 * Goes further than the update-tick setters: it also empties definitionCache, then replaces
	 * modelDataArray and pair with fresh empty instances.
	 */
	public void resetCaches(int ignored) {
		synchronized (definitionCache) {
			definitionCache.reset(1873171846);
		}

		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

		synchronized (looseCache) {
			looseCache.reset(1873171846);
		}

		synchronized (sceneCache) {
			sceneCache.reset(1873171846);
		}

		modelDataArray = new ModelData[4];
		pair = new ObjectPair(null, null);
	}

	public LocationDefinition getDefinitionC(int locId) {
		LocationDefinition definition;
		synchronized (definitionCache) {
			definition = (LocationDefinition) definitionCache.get(locId);
		}

		if (null != definition) {
			return definition;
		}

		byte[] buffer;
		synchronized (configArchive) {
			buffer = configArchive.readFileSimple(BitMask.MASK_6.shiftRightPair(locId, -1210399528), BitMask.MASK_6.maskLowWithByte(locId, (byte) 8), (byte) 1);
		}

		definition = new LocationDefinition();
		definition.definitionId = 2049368733 * locId;
		definition.loader = this;
		definition.actions = defaultActions.clone();

		if (buffer != null) {
			definition.decodeLoop(new PacketBuffer(buffer), 2105975443);
		}

		definition.postDecode((byte) 12);
		if (definition.isSolid) {
			definition.blockType = 0;
		}

		if (!membersEnabled && definition.hasCustomLight) {
			definition.actions = null;
			definition.frameIds = null;
		}

		synchronized (definitionCache) {
			definitionCache.put(definition, locId);
			return definition;
		}
	}

	public void setMembersState(boolean enabled) {
		if (enabled != this.membersEnabled) {
			this.membersEnabled = enabled;
			resetCaches(2062324388);
		}
	}

	public LocationDefinition getDefinitionD(int locId) {
		LocationDefinition definition;
		synchronized (definitionCache) {
			definition = (LocationDefinition) definitionCache.get(locId);
		}

		if (null != definition) {
			return definition;
		}

		byte[] buffer;
		synchronized (configArchive) {
			buffer = configArchive.readFileSimple(BitMask.MASK_6.shiftRightPair(locId, -1314459110), BitMask.MASK_6.maskLowWithByte(locId, (byte) 8), (byte) 1);
		}

		definition = new LocationDefinition();
		definition.definitionId = 2049368733 * locId;
		definition.loader = this;
		definition.actions = defaultActions.clone();

		if (buffer != null) {
			definition.decodeLoop(new PacketBuffer(buffer), -804525558);
		}

		definition.postDecode((byte) 12);
		if (definition.isSolid) {
			definition.blockType = 0;
		}

		if (!membersEnabled && definition.hasCustomLight) {
			definition.actions = null;
			definition.frameIds = null;
		}

		synchronized (definitionCache) {
			definitionCache.put(definition, locId);
			return definition;
		}
	}

	public void setUpdateTickB(int newUpdateTick) {
		updateCounter = newUpdateTick * 1324633959;
		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

		synchronized (looseCache) {
			looseCache.reset(1873171846);
		}

		synchronized (sceneCache) {
			sceneCache.reset(1873171846);
		}

	}

	public void resizeDefinitionCacheB(int newSize) {
		definitionCache = new LinkedCache(newSize);
	}

	public void resizeDefinitionCacheC(int newSize) {
		definitionCache = new LinkedCache(newSize);
	}

	public void resizeDefinitionCacheD(int newSize) {
		definitionCache = new LinkedCache(newSize);
	}

	public void resizeDefinitionCacheE(int newSize, short ignored) {
		definitionCache = new LinkedCache(newSize);
	}

	/**
	 * Performs the same full reset as resetCaches: all four caches are emptied and both working
	 * fields are replaced.
	 */
	public void clearLoadedState() {
		synchronized (definitionCache) {
			definitionCache.reset(1873171846);
		}

		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

		synchronized (looseCache) {
			looseCache.reset(1873171846);
		}

		synchronized (sceneCache) {
			sceneCache.reset(1873171846);
		}

		modelDataArray = new ModelData[4];
		pair = new ObjectPair(null, null);
	}

	public void trimAllCachesB(int maxCacheSize) {
		synchronized (definitionCache) {
			definitionCache.expireBefore(maxCacheSize, -450117751);
		}

		synchronized (modelCache) {
			modelCache.expireBefore(maxCacheSize, -671842887);
		}

		synchronized (looseCache) {
			looseCache.expireBefore(maxCacheSize, -1057047231);
		}

		synchronized (sceneCache) {
			sceneCache.expireBefore(maxCacheSize, -1983502718);
		}

	}

	public void trimAllCachesC(int maxCacheSize) {
		synchronized (definitionCache) {
			definitionCache.expireBefore(maxCacheSize, -578827331);
		}

		synchronized (modelCache) {
			modelCache.expireBefore(maxCacheSize, -2034359493);
		}

		synchronized (looseCache) {
			looseCache.expireBefore(maxCacheSize, -614688414);
		}

		synchronized (sceneCache) {
			sceneCache.expireBefore(maxCacheSize, -328445571);
		}

	}

	/**
	 * The entry of the keyed state store the zone packet ItemType.TYPE_5A sets (client.java; the
	 * left-out 001/002 twins: getLocationStates(..).lookup / getVarpCache(..).getVarp). Not in the tree.
	 */
	public LocState getSlot(int key, byte ignored) {
		throw new IllegalStateException("LocDefinitionLoader.getSlot: the keyed state store is not in the tree");
	}

	public LocationDefinition getDefinitionE(int locId, byte ignored) {
		LocationDefinition definition;
		synchronized (definitionCache) {
			definition = (LocationDefinition) definitionCache.get(locId);
		}

		if (null != definition) {
			return definition;
		}

		byte[] buffer;
		synchronized (configArchive) {
			buffer = configArchive.readFileSimple(BitMask.MASK_6.shiftRightPair(locId, -913190430), BitMask.MASK_6.maskLowWithByte(locId, (byte) 8), (byte) 1);
		}

		definition = new LocationDefinition();
		definition.definitionId = 2049368733 * locId;
		definition.loader = this;
		definition.actions = defaultActions.clone();

		if (buffer != null) {
			definition.decodeLoop(new PacketBuffer(buffer), -50634191);
		}

		definition.postDecode((byte) 12);
		if (definition.isSolid) {
			definition.blockType = 0;
		}

		if (!membersEnabled && definition.hasCustomLight) {
			definition.actions = null;
			definition.frameIds = null;
		}

		synchronized (definitionCache) {
			definitionCache.put(definition, locId);
			return definition;
		}
	}

	public void flushAllCachesB() {
		synchronized (definitionCache) {
			definitionCache.releaseFlagged(-245157218);
		}

		synchronized (modelCache) {
			modelCache.releaseFlagged(981625281);
		}

		synchronized (looseCache) {
			looseCache.releaseFlagged(1891867335);
		}

		synchronized (sceneCache) {
			sceneCache.releaseFlagged(1990841551);
		}

	}

	/**
	 * Pops one string from the object stack and asks Counter.popIntArgs for trigger ids. When ids
	 * come back, the string's last character is dropped (a 4-character string keeps its first 3)
	 * before being built into the handler. The ids, possibly null, become the triggers, and
	 * hasEventHandlers is set in either case.
	 */
	static final void handleStringCommand(ObjectDef objectDef, FrameSet frameSet, ScriptState state, byte ignored) {
		String string = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
		int[] intArgs = Counter.popIntArgs(string, state, (byte) 10);
		if (null != intArgs) {
			string = string.substring(0, string.length() - 1);
		}

		objectDef.varIntChangeHandler = ClientStateController.buildScriptArgs(string, state, -269493878);
		objectDef.varIntChangeTriggers = intArgs;
		objectDef.hasEventHandlers = true;
	}

	/**
	 * Lowers the stack depth, then compares the two long entries at the new top (depth and
	 * depth+1). Only when the first is strictly greater is the operand at the current position
	 * added to priority; equal values fall through.
	 */
	static final void compareLongJump(ScriptState state, int ignored) {
		state.stackDepth -= -227525038;
		if (state.longStack[1624042777 * state.stackDepth] > state.longStack[state.stackDepth * 1624042777 + 1]) {
			state.priority += -829191489 * state.intOperands[state.priority * -630397633];
		}

	}

	/**
	 * Lowers the pointer and reads five consecutive ints from the new top. Note the order passed
	 * on: first, second and fourth go together early, while fifth and third come last, so stack
	 * order does not match parameter order.
	 */
	static final void executeDrawCommand(ScriptState state, int ignored) {
		state.intStackPointer -= -240519989;
		int firstArg = state.intStack[699208815 * state.intStackPointer];
		int secondArg = state.intStack[state.intStackPointer * 699208815 + 1];
		int thirdArg = state.intStack[2 + 699208815 * state.intStackPointer];
		int fourthArg = state.intStack[3 + state.intStackPointer * 699208815];
		int fifthArg = state.intStack[699208815 * state.intStackPointer + 4];
		IndexedCache.curveOwner.spawnEffectAt(CameraResetter.kind1600, firstArg, secondArg, fourthArg, SlotKind.KIND_THREE.getMaskChecked(1860207300), TargetMode.NONE, 0.0F, 0.0F, null, 0, fifthArg, thirdArg, 885995795);
	}

	/**
	 * Drops the two static references so the image and font objects they hold can be collected.
	 */
	public static final void clearStaticImages(byte ignored) {
		LocEntity.image = null;
		CacheFileHolder.cachedFont = null;
	}

}
