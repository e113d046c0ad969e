/**
 * Computes an edge falloff for a Mover against the owning SoundEmitterManager's last position, and
 * also holds static client routines. The falloff is zero outside a distance limit and outside a
 * rectangle centred on the Mover; inside, it grows with the target's depth from the nearest edge.
 * advanceLoadState runs one startup stage per call, keyed on LoadStage.current. Along the way it
 * opens cache archives, builds definition loaders into static fields (including this class's own),
 * and returns a percentage while a stage is still waiting. The rest are helpers: a packed colour
 * blend, a builder that pops script arguments off a ScriptState's stacks, and the code that adds a
 * player's right-click menu entries.
 */
class ClientStateController implements FalloffEvaluator {
	/**
	 * Both falloff methods read their target point from this owner's getLastPositionB; the
	 * constructor sets it.
	 */
	SoundEmitterManager owner;
	
	/**
	 * Writes one value into both out[0] and out[1]. It is 0 when the Mover's position is at least
	 * its base speed away from the target, or when the target is not inside the width-by-height
	 * rectangle centred on that position; otherwise it is a value from 0 to 1. args[0] and args[1]
	 * must hold Float objects, because a (float) cast on an Object unboxes only a Float.
	 */
	@Override
	public void evaluateFalloff(Object o, float[] out, Object[] args, int unusedSeed) {
		Mover channel = (Mover) o;
		Vector3 channelPos = channel.getRegion(-501240208);
		float pitchValue = channel.getCurrentSpeed(-1850222853);
		float fadeLevel = channel.getBaseSpeed(-2071972085);
		Vector3 target = owner.getLastPositionB(1214705052);
		Vector3 delta = Vector3.difference(channelPos, target);
		float falloff = 0.0F;
		// The distance test runs before args is read, so a target beyond fadeLevel returns 0
		// without touching args.
		if (delta.length() >= fadeLevel)
			falloff = 0.0F;
		else {
			float width = (float) args[0];
			float height = (float) args[1];
			// The comparisons are strict, so a target exactly on an edge counts as outside and
			// keeps the value 0; only x and y are tested here.
			if (target.x > channelPos.x - width / 2.0F && target.x < channelPos.x + width / 2.0F && target.y > channelPos.y - height / 2.0F && target.y < channelPos.y + height / 2.0F) {
				float dxRight = Math.abs(target.x - (channelPos.x + width / 2.0F));
				float dxLeft = Math.abs(target.x - (channelPos.x - width / 2.0F));
				float dyUp = Math.abs(target.y - (height / 2.0F + channelPos.y));
				float dyDown = Math.abs(target.y - (channelPos.y - height / 2.0F));
				// range is the depth from an edge over which the value climbs from 0 to 1. If
				// fadeLevel equals pitchValue, 1/range is infinite and every inside point clamps
				// to 1; if pitchValue is larger, every value clamps to 0.
				float range = fadeLevel - pitchValue;
				float minX = Math.min(dxRight, dxLeft);
				float minY = Math.min(dyUp, dyDown);
				// Each axis uses its nearest edge, and the smaller clamped ratio wins. Example:
				// rectangle 10 by 4 at (0,0), target (3,1), range 6: minX is 2 and minY is 1,
				// giving min(0.333, 0.167) = 0.167.
				falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minY, 0.0F), 1.0F));
			}
		}
		out[0] = falloff;
		out[1] = falloff;
	}

	/**
	 * Applies the same distance, rectangle and range formula as evaluateFalloff, for callers that
	 * pass no seed argument.
	 */
	@Override
	public void evaluateFalloffUnseeded(Object o, float[] out, Object[] args) {
		Mover channel = (Mover) o;
		Vector3 channelPos = channel.getRegion(1725627142);
		float pitchValue = channel.getCurrentSpeed(-1850222853);
		float fadeLevel = channel.getBaseSpeed(-2071972085);
		Vector3 target = owner.getLastPositionB(891259980);
		Vector3 delta = Vector3.difference(channelPos, target);
		float falloff = 0.0F;
		if (delta.length() >= fadeLevel)
			falloff = 0.0F;
		else {
			float width = (float) args[0];
			float height = (float) args[1];
			if (target.x > channelPos.x - width / 2.0F && target.x < channelPos.x + width / 2.0F && target.y > channelPos.y - height / 2.0F && target.y < channelPos.y + height / 2.0F) {
				float dxRight = Math.abs(target.x - (channelPos.x + width / 2.0F));
				float dxLeft = Math.abs(target.x - (channelPos.x - width / 2.0F));
				float dyUp = Math.abs(target.y - (height / 2.0F + channelPos.y));
				float dyDown = Math.abs(target.y - (channelPos.y - height / 2.0F));
				float range = fadeLevel - pitchValue;
				float minX = Math.min(dxRight, dxLeft);
				float minY = Math.min(dyUp, dyDown);
				falloff = Math.min(Math.min(Math.max(1.0F / range * minX, 0.0F), 1.0F), Math.min(Math.max(1.0F / range * minY, 0.0F), 1.0F));
			}
		}
		out[0] = falloff;
		out[1] = falloff;
	}

	/**
	 * The owner passed here is the only source of the target point for both falloff methods.
	 */
	ClientStateController(SoundEmitterManager owner) {
		this.owner = owner;
	}

	/**
	 * These static loaders are created in the INIT_DEFINITIONS stage of advanceLoadState. Code
	 * that reads them before that stage has run finds them unset.
	 */
	public static DefinitionCache definitionCache;
	static ParamEntryLoader paramEntryLoader;
	static ActorAnimationSetLoader actorAnimationSetLoader;
	static DefinitionLoader6 modelCacheLoader;
	static LocModelDefLoader locModelDefLoader;
	static ConfigBlockCache configBlockCache;
	static SettingsLoader settingsLoader;
	static CharCodeTableLoader charCodeTableLoader;
	static DefinitionLoader definitionLoader;
	/**
	 * The five variable stores are built with different DataType values. They are then indexed
	 * together into Drawable.renderers. varStoreB also feeds the Crypto object, and varStoreA the
	 * SyncTracker made at FINALIZE_ARCHIVES.
	 */
	static FirstDefinitionLoader varStoreA;
	static SecondDefinitionLoader varStoreB;
	static FirstDefinitionLoader varStoreC;
	static FirstDefinitionLoader varStoreD;
	static FirstDefinitionLoader varStoreE;

	// Runs the current loading stage and returns a progress percentage for it.
	static int advanceLoadState(int unused) {
		// This check runs only while loadProgress is 0. An 's' or 'S' handler code switches it to
		// 1 and sets client.safeModeKeyPressed, and the break keeps it to one request.
		if (ClientState.settings.titles.getValueFor((byte) -11) == 0) {
			// Each later block tests LoadStage.current on its own. A call therefore does the work
			// of whatever stage is current, returns early with a partial percentage while
			// something is not ready, and otherwise falls through to the Clock.selectNextEntry
			// result at the end.
			for (int i = 0; i < -482754627 * client.frameKeyEventCount; i++) {
				if (client.frameKeyEvents[i].getSymbol(-1475538901) == 's' || client.frameKeyEvents[i].getSymbol(-1401420355) == 'S') {
					ClientState.settings.readPacketData(ClientState.settings.titles, 1, (byte) 14);
					client.safeModeKeyPressed = true;
					LocationHelper.queueRequest(CallbackSource.KEY_OVERRIDE, (byte) -69);
					break;
				}
			}
		}
		// The IndexLoader is created only once and kept in SpawnKind.indexLoader. Repeated calls
		// in this stage keep polling the same instance instead of starting over.
		if (LoadStage.current == LoadStage.CONNECT) {
			if (SpawnKind.indexLoader == null) {
				SpawnKind.indexLoader = new IndexLoader(client.updateWorker, client.remoteLoader, ScriptFlags.requestQueue, LoginHandler.publicExponent, LoginHandler.secondaryModulus);
			}
			// The stage reports 0 until loadIndex reports success; nothing after this point runs
			// before then.
			if (!SpawnKind.indexLoader.loadIndex(2100332143)) {
				return 0;
			}
			ObjectModelCache.changeWorld(0, null, true, -894648151);
			// Outside fullscreen the alternate texture component is used. The progress sum at
			// FETCH_LOADING_SCREEN picks the same component through useSecondary.
			CacheFlag.altLayout = !DisplayBase.isNativeDisplay((byte) 74);
			// The three archives opened here are the ones whose progress is summed at
			// FETCH_LOADING_SCREEN.
			CacheFlag.objArchive = ExtendedLocation.loadTexture(CacheFlag.altLayout ? UpdateFlag.OBJS_ALT : UpdateFlag.OBJS, false, 1, true, true, 371017679);
			CacheFlag.locArchive = ExtendedLocation.loadTexture(UpdateFlag.LOCS, false, 1, true, true, -1494247313);
			Location.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.LOCATIONS, false, 1, true, true, -2116888834);
		}
		if (LoadStage.FETCH_LOADING_SCREEN == LoadStage.current) {
			boolean locsLoaded = CacheFlag.locArchive.isFullyLoaded((short) -24094);
			// Four parts are added together: index progress for LOCS, for OBJS or OBJS_ALT, and
			// for LOCATIONS, plus the loc archive's own load percent, which counts as 100 once it
			// is fully loaded.
			int progress = ArchiveSlots.archives[UpdateFlag.LOCS.getScaledId(-1970858593)].getIndexProgress(-2129893392) + ArchiveSlots.archives[(CacheFlag.altLayout ? UpdateFlag.OBJS_ALT.getScaledId(-1853040415) : UpdateFlag.OBJS.getScaledId(-1056514305))].getIndexProgress(-2129893392) + ArchiveSlots.archives[UpdateFlag.LOCATIONS.getScaledId(-1450937584)].getIndexProgress(-2129893392) + (locsLoaded ? 100 : CacheFlag.locArchive.getLoadPercentScaled(-1367996666));
			// Only a total of exactly 400 moves on; anything else returns the average. Example:
			// 100 + 100 + 50 + 30 = 280 returns 70.
			if (400 != progress) {
				return progress / 4;
			}
			CacheFlag.objectCount = CacheFlag.objArchive.getFileCount(816597057) * -1595320477;
			PathCollisionChecker.instanceCount = CacheFlag.locArchive.getFileCount(1701530425) * 1483756905;
			BinarySetting.loadSizeConfig(CacheFlag.objArchive, 1994444102);
			// The saved notes value chooses the offset for the shuffled loading-screen variants.
			int size = ClientState.settings.notes.getValue((byte) 4);
			CacheFlag.locVariants = new LocVariants(client.currentProduct, TextUtil.language, CacheFlag.locArchive);
			LocEntry[] variants = CacheFlag.locVariants.getShuffledVariantsOffset(size, 157994846);
			// If that offset yields nothing, offset 0 is tried, so a stale saved value still gets
			// variants whenever any exist.
			if (variants.length == 0) {
				variants = CacheFlag.locVariants.getShuffledVariantsOffset(0, 1247009016);
			}
			// One factory is shared by every task built below.
			RenderableFactory stringops = new RenderableFactory(CacheFlag.objArchive, Location.indexedArchive);
			// With no variants, tasks stays null and SHOW_LOADING_SCREEN goes straight on.
			if (variants.length > 0) {
				// One LoadingScreenTask is built per variant, from that variant's definition, id
				// and orientation, in the order they were returned.
				CacheFlag.tasks = new LoadingScreenHandler[variants.length];
				for (int i = 0; i < CacheFlag.tasks.length; i++) {
					CacheFlag.tasks[i] = new LoadingScreenTask(CacheFlag.locVariants.loadDefinition(variants[i].type * 1646488585, (short) -4782), -1480909071 * variants[i].id, variants[i].orientation * 1286171729, stringops);
				}
			}
		}
		// This mixer state is built over the object archive. LOAD_ARCHIVE_INDICES later replaces
		// it with one built over the models archive.
		if (LoadStage.current == LoadStage.INIT_LOADING_SCREEN) {
			ScriptHandlers.audioMixerState = new AudioMixerState(CacheFlag.objArchive, Location.indexedArchive, ViewportController.getDefaultDimensions(2121924781));
		}
		if (LoadStage.LOAD_LOADING_SCREEN == LoadStage.current) {
			int loaded = ScriptHandlers.audioMixerState.countAll((byte) 0);
			int total = ScriptHandlers.audioMixerState.getMaxEntryCount(-811017398);
			// The division runs only while loaded is below total. Example: 3 of 8 entries returns
			// 37, because of integer division.
			if (loaded < total) {
				return 100 * loaded / total;
			}
		}
		if (LoadStage.SHOW_LOADING_SCREEN == LoadStage.current) {
			if (null != CacheFlag.tasks && CacheFlag.tasks.length > 0) {
				// The first task must reach 100 before the screen is filled. The second is awaited
				// only when there is more than one task and the variants report a base type.
				if (CacheFlag.tasks[0].getMaxProgress(-585502718) < 100)
					return 0;
				if (CacheFlag.tasks.length > 1 && CacheFlag.locVariants.hasBaseType(-1367761983) && CacheFlag.tasks[1].getMaxProgress(-32859608) < 100)
					return 0;
			}
			// These three calls run once the awaited tasks are done; the fill and the data-bank
			// load are repeated at CLEANUP.
			ScriptHandlers.audioMixerState.fillEntries(client.font, 248086749);
			ActionKind.loadDataBanks(LinkList.dataFile, (byte) 50);
			ConnectionBase.setGameState(17, 2018896546);
		}
		// Every archive used by later stages is opened here and stored in a static slot. For
		// example, ObjectDefinitionLoader.sharedArchive is read at LOAD_AUDIO_DEFAULTS and
		// LOAD_NATIVE_LIBRARIES, and MarkupTextRenderer.archive feeds the native loader.
		if (LoadStage.OPEN_ARCHIVES == LoadStage.current) {
			ArchiveSlots.models = ExtendedLocation.loadTexture(UpdateFlag.MODELS, false, 1, false, true, -1380907664);
			DefinitionRecord.archive = ExtendedLocation.loadTexture(UpdateFlag.CACHE_EXTRA, false, 1, false, true, -1624180295);
			ArchiveSlots.cacheAux = ExtendedLocation.loadTexture(UpdateFlag.CACHE_AUX, false, 1, false, true, -1305036121);
			DefinitionLoader5.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.CONFIG, false, 1, true, true, -1515391062);
			ResizeOption.configArchive = ExtendedLocation.loadTexture(UpdateFlag.HINTS, false, 1, true, true, 493814196);
			UrlStreamTask.archive = ExtendedLocation.loadTexture(UpdateFlag.SPRITES, true, 1, false, true, -1838134048);
			OutgoingPacketQueue.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.COMMON, false, 1, false, true, -724326054);
			ArchiveSlots.providerIndex = ExtendedLocation.loadTexture(UpdateFlag.PROVIDER_INDEX, true, 1, false, true, 75809997);
			ArchiveSlots.providerData = ExtendedLocation.loadTexture(UpdateFlag.PROVIDER_DATA, true, 1, false, true, -1431045867);
			ScriptHandlers2.archive = ExtendedLocation.loadTexture(UpdateFlag.BINARY, false, 1, false, true, -1954169568);
			RsaHandshakeReader.archive = ExtendedLocation.loadTexture(UpdateFlag.SPARE, false, 1, true, true, 114749172);
			// Under client.lowMemory the FACING and KINDS archives are not opened here.
			if (!client.lowMemory) {
				ArchiveSlots.animationArchive = ExtendedLocation.loadTexture(UpdateFlag.ANIMATIONS, true, 1, false, false, -947636080);
				Kind2.archive = ExtendedLocation.loadTexture(UpdateFlag.PALETTES, true, 1, false, false, 105119212);
			}
			IdentityKit.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.LOC_DEFS, false, 1, true, true, -1428345462);
			ColorPalette.archive = ExtendedLocation.loadTexture(UpdateFlag.OBJECT_DEFS, false, 1, true, true, -191903628);
			DebugCommand.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.ANIMATION_DEFS, false, 1, true, true, -465853065);
			ArchiveSlots.modelCacheArchive = ExtendedLocation.loadTexture(UpdateFlag.MODEL_CACHE, false, 1, true, true, -1134694733);
			ScriptConstants.mainCacheArchive = ExtendedLocation.loadTexture(UpdateFlag.CACHE_MAIN, false, 1, true, true, -339344109);
			CollisionMath.archive = ExtendedLocation.loadTexture(UpdateFlag.DEF_LOADER, false, 1, true, true, 500134689);
			ArchiveSlots.resourceGroupArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCE_GROUP, false, 1, true, true, -718792845);
			ArchiveSlots.offsetArchive = ExtendedLocation.loadTexture(UpdateFlag.OFFSETS, true, 1, false, true, -519009459);
			ArchiveSlots.resourceArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCES, false, 1, true, true, -1963186330);
			ArchiveSlots.resourceIndexArchive = ExtendedLocation.loadTexture(UpdateFlag.RESOURCE_INDEX, false, 1, true, true, 215522284);
			CpuidRecord.indexedArchive = ExtendedLocation.loadTexture(UpdateFlag.CONFIG_CACHE, true, 1, true, true, -775805029);
			LanguageConfigList.configArchive = ExtendedLocation.loadTexture(UpdateFlag.GAME_STATE, false, 1, true, true, -111819486);
			ObjectDefinitionLoader.sharedArchive = ExtendedLocation.loadTexture(UpdateFlag.SETTINGS, true, 1, true, true, -630026782);
			ArchiveSlots.canvasArchive = ExtendedLocation.loadTexture(UpdateFlag.CANVAS, false, 1, true, true, -1897551116);
			ArchiveSlots.drawableArchive = ExtendedLocation.loadTexture(UpdateFlag.DRAWABLES, true, 1, false, true, 113182052);
			MarkupTextRenderer.archive = ExtendedLocation.loadTexture(UpdateFlag.LISTENERS, true, 1, false, true, -1844691902);
			ScriptHelper.archive = ExtendedLocation.loadTexture(UpdateFlag.SCRIPTS, true, 1, true, true, -820764680);
			ArchiveSlots.effectArchive = ExtendedLocation.loadTexture(UpdateFlag.EFFECTS, true, 2, false, true, -62686058);
		}
		if (LoadStage.LOAD_ARCHIVE_INDICES == LoadStage.current) {
			int progress = 0;
			for (int i = 0; i < ArchiveSlots.archives.length; i++) {
				if (ArchiveSlots.archives[i] != null) {
					// Each non-null archive adds its index progress scaled by its weight in
					// CacheFlag.channelWeights. Integer division truncates each term before they
					// are summed.
					progress += 1 * ArchiveSlots.archives[i].getIndexProgress(-2129893392) * CacheFlag.channelWeights[i] / 100;
				}
			}
			if (100 != progress) {
				// While the stored minimum reads negative, the first incomplete pass records the
				// current progress in it. Later passes rescale against that value.
				if (-989266093 * CacheFlag.minPercent < 0) {
					CacheFlag.minPercent = progress * -1215456037;
				}
				// Progress is rescaled so the bar starts at 0 from wherever this stage began.
				// Example: a first reading of 40 and a current reading of 70 give 30 * 100 / 60 =
				// 50. The minimum is stored only from a reading other than 100.
				return (progress - -989266093 * CacheFlag.minPercent * 1) * 100 / (100 - -989266093 * CacheFlag.minPercent);
			}
			// The hint ids are read and the mixer state is rebuilt over the models archive only
			// after every weighted index reaches 100.
			MinimapHints.readHintIdsA(ArchiveSlots.models);
			ScriptHandlers.audioMixerState = new AudioMixerState(ArchiveSlots.models, Location.indexedArchive, ViewportController.getDefaultDimensions(-395416846));
		}
		if (LoadStage.LOAD_AUDIO_DEFAULTS == LoadStage.current) {
			byte[] bytes = ObjectDefinitionLoader.sharedArchive.readFirstFile(205991091 * ConfigType.type1.id, -1555248941);
			// A null read means the settings file has not arrived yet; the stage reports 0 and
			// retries on the next call.
			if (bytes == null) {
				return 0;
			}
			IndexedCache.curveOwner = new SoundEmitterManager();
			// In low-memory mode the new SoundEmitterManager is left without initWithSize.
			if (!client.lowMemory) {
				IndexedCache.curveOwner.initWithSize(50, 7340032, (byte) 0);
			}
			ChatFlags.readConfigEntries(bytes, 1279321427);
			ConnectionBase.setGameState(1, 1371942092);
		}
		// The null check makes the native loader a one-time creation; later calls in this stage do
		// nothing.
		if (LoadStage.INIT_NATIVE_LOADER == LoadStage.current && OutgoingPacket.listeners == null) {
			OutgoingPacket.listeners = new NativeLibraryLoader(MarkupTextRenderer.archive);
			UpdateFlag.setSink(OutgoingPacket.listeners, -1438312705);
		}
		if (LoadStage.current == LoadStage.LOAD_NATIVE_LIBRARIES) {
			int pending = ClientReset.loadNativeLibraries(-2050730337);
			// Values below 100 are returned as this stage's own progress.
			if (pending < 100) {
				return pending;
			}
			LocModel.loadConfigOverride(ObjectDefinitionLoader.sharedArchive.readFirstFile(205991091 * ConfigType.type2.id, -1643819175), -2002362017);
			FlagSettings.terrain = new TileDefinition(ObjectDefinitionLoader.sharedArchive);
			// These two tables refer to the objects held by FlagSettings.terrain, not to copies.
			ColourTables.recolourSources = FlagSettings.terrain.shortGrid;
			ModelBuilder.recolorTable = FlagSettings.terrain.layeredGrid;
			// The client base size is replaced only when both terrain values are set to something
			// other than -1.
			if (-1 != FlagSettings.terrain.startX * 539302731 && -1 != FlagSettings.terrain.range * 773213247) {
				client.baseWidth = FlagSettings.terrain.startX * 1352991571;
				client.baseHeight = -800834143 * FlagSettings.terrain.range;
			}
			ModelWidget.configLoader = new ConfigDefinition(ObjectDefinitionLoader.sharedArchive);
			SettingsLoader.componentTable = new LookupTable(ObjectDefinitionLoader.sharedArchive);
			ConfigHolder.objectBank = new SourceListDefinition(ObjectDefinitionLoader.sharedArchive);
			DateUtil.sharedHolder = new HandlerDefinition(ObjectDefinitionLoader.sharedArchive);
			MinimapController.regionTable = new ScriptDecoder(ObjectDefinitionLoader.sharedArchive);
		}
		if (LoadStage.INIT_DEFINITIONS == LoadStage.current) {
			// While the terrain names a file that the common archive does not yet have, the stage
			// reports 99.
			if (FlagSettings.terrain.duration * -2101309283 != -1 && !OutgoingPacketQueue.indexedArchive.hasFile(-2101309283 * FlagSettings.terrain.duration, 0, (byte) 97)) {
				return 99;
			}
			NamedItemTable.configCache = new TextureInfoList(CpuidRecord.indexedArchive);
			ConditionPair.handler = new TextureProvider(ArchiveSlots.providerIndex, ArchiveSlots.providerData);
			// The order of the constructions matters. ModelWidget.configLoader, built in the
			// previous stage, goes into the animation-set loader, and paramEntryLoader must exist
			// before ObjectModelCache at the line that uses it. Moving a construction below its
			// first use would pass null.
			paramEntryLoader = new ParamEntryLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			actorAnimationSetLoader = new ActorAnimationSetLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ModelWidget.configLoader);
			modelCacheLoader = new DefinitionLoader6(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
			LoadingScreen.objectDefinitionLoader = new ObjectDefinitionLoader(client.currentProduct, TextUtil.language, ColorPalette.archive);
			LoginManager.loginConnection = new GroupEntryCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			definitionCache = new DefinitionCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			ObjectModelCache.manager = new DualDefinitionCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
			ActorBase.headbarDefinitions = new DefinitionLoader5(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
			ScriptUtil.cache = new IndexedCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, OutgoingPacketQueue.indexedArchive);
			ScriptStrings.inventoryTypes = new InventoryTypeLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			AbstractStreamDecoder.cache = new StreamCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			ArchiveLoader.sharedState = new LocDefinitionLoader(client.currentProduct, TextUtil.language, true, IdentityKit.sharedArchive, OutgoingPacketQueue.indexedArchive);
			client.worldMap.setCollision(ArchiveLoader.sharedState, 979224163);
			// A second, separate loader instance goes to the registry; it is not the one
			// set as the world map's collision loader.
			GroupEntryCache.cacheInstance.scheduleEvent(new LocDefinitionLoader(client.currentProduct, TextUtil.language, true, IdentityKit.sharedArchive, OutgoingPacketQueue.indexedArchive), 906962487);
			CameraOffsetHolder.objectDefinitions = new GroupCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
			locModelDefLoader = new LocModelDefLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, ArchiveSlots.models);
			AnimationLoader.npcTypes = new AnimationLoader(client.currentProduct, TextUtil.language, true, DebugCommand.indexedArchive, OutgoingPacketQueue.indexedArchive);
			ArchiveCache.sharedPool = new ObjectModelCache(client.currentProduct, TextUtil.language, true, paramEntryLoader, ArchiveSlots.modelCacheArchive, OutgoingPacketQueue.indexedArchive);
			ConnectionPacketQueue.languageConfigs = new LanguageConfigList(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, true);
			UpdateThread.definitionCache = new DefinitionCache2(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			// UpdateThread.definitionCache is built just above and passed in here, so the two
			// lines cannot be swapped.
			MessageMode.handler = new CacheLoader(client.currentProduct, TextUtil.language, ScriptConstants.mainCacheArchive, DefinitionRecord.archive, ArchiveSlots.cacheAux, UpdateThread.definitionCache);
			configBlockCache = new ConfigBlockCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			settingsLoader = new SettingsLoader(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive);
			CollisionMath.definitionLoader = new SpotAnimTypeLoader(client.currentProduct, TextUtil.language, CollisionMath.archive, OutgoingPacketQueue.indexedArchive);
			ShapeMask.resourceGroup = new ResourceGroup(client.currentProduct, TextUtil.language, ArchiveSlots.resourceGroupArchive, true);
			varStoreA = new FirstDefinitionLoader(client.currentProduct, DataType.dataType0, TextUtil.language, DefinitionLoader5.sharedArchive);
			varStoreB = new SecondDefinitionLoader(client.currentProduct, DataType.dataType1, TextUtil.language, DefinitionLoader5.sharedArchive);
			varStoreC = new FirstDefinitionLoader(client.currentProduct, DataType.dataType9, TextUtil.language, DefinitionLoader5.sharedArchive);
			varStoreD = new FirstDefinitionLoader(client.currentProduct, DataType.dataType14, TextUtil.language, DefinitionLoader5.sharedArchive);
			varStoreE = new FirstDefinitionLoader(client.currentProduct, DataType.dataType10, TextUtil.language, DefinitionLoader5.sharedArchive);
			// The five variable stores must exist before they are indexed. The index must exist
			// before BitConfigCache and Crypto consume it.
			Drawable.renderers = DefinitionStore.indexByConfigType(new DefinitionStore[] { varStoreA, varStoreB, varStoreC, varStoreD, varStoreE });
			SortOrder.regionObject = new BitConfigCache(client.currentProduct, TextUtil.language, DefinitionLoader5.sharedArchive, Drawable.renderers);
			AsyncRequestQueue.handler = new SpriteResolver();
			MinimapHints.initHintConfig(ResizeOption.configArchive, OutgoingPacketQueue.indexedArchive, ArchiveSlots.models, Location.indexedArchive, -1131728684);
			StringTriple.setCanvasHolder(ArchiveSlots.canvasArchive, -1532024429);
			charCodeTableLoader = new CharCodeTableLoader(TextUtil.language, ArchiveSlots.resourceArchive, ArchiveSlots.resourceIndexArchive);
			definitionLoader = new DefinitionLoader(TextUtil.language, ArchiveSlots.resourceArchive, ArchiveSlots.resourceIndexArchive, new TextResolver());
			// Crypto combines varStoreB, the BitConfigCache above and the entry total of the
			// lookup table built at LOAD_NATIVE_LIBRARIES.
			TimingUtils.crypto = new Crypto(varStoreB, SortOrder.regionObject, SettingsLoader.componentTable.getEntryTotal(2018951877));
			SpotAnimation.refreshSettings((byte) -83);
			ItemIterator.setActiveSession(MessageMode.handler, (byte) 2);
			ScriptState.initGameState(LanguageConfigList.configArchive, 1619970528);
			Variant.setGlobalRefs(OutgoingPacketQueue.indexedArchive, NamedItemTable.configCache, ConditionPair.handler, -191636538);
			// The string codec is built from the entry named "huffman" in the binary archive.
			StringCodec.setByteEncoder(new HuffmanCodec(ScriptHandlers2.archive.readNamedEntry("huffman", "", (byte) -7)));
			CacheFileHolder.mapState = FrameTimer.create(-1104007131);
			SystemInfoHolder.systemInfo = new MachineInfo(true);
		}
		// Loaded and total each add two sources: flags counted in the models archive plus the
		// mixer's entries, against a default level plus the mixer's maximum.
		if (LoadStage.LOAD_RESOURCES == LoadStage.current) {
			int loaded = (GameThread.countFlags(ArchiveSlots.models, 462328309) + ScriptHandlers.audioMixerState.countEntries(true, -796622224));
			int total = (CameraHelper.getDefaultLevel(979701375) + ScriptHandlers.audioMixerState.getMaxEntryCount(-133939167));
			if (loaded < total) {
				return 100 * loaded / total;
			}
		}
		// The offsets are applied using loaders built at INIT_DEFINITIONS, with the same Crypto
		// object passed for both of the last two arguments.
		if (LoadStage.INIT_SCRIPTS == LoadStage.current) {
			CameraOffsetHolder.applyOffsets(ArchiveSlots.offsetArchive, LoginManager.loginConnection, definitionCache, client.worldMap.getCollision(162228676), CameraOffsetHolder.objectDefinitions, locModelDefLoader, TimingUtils.crypto, TimingUtils.crypto);
		}
		if (LoadStage.current == LoadStage.FINALIZE_ARCHIVES) {
			PingState.current = new SyncTracker(varStoreA);
			ToggleState3.sendPlayerPacket(1311170326);
			// The sprites archive is cleared with a false first flag; the other three archives get
			// true for both flags.
			UrlStreamTask.archive.clearCaches(false, true, 1006652340);
			ArchiveSlots.models.clearCaches(true, true, 1789128052);
			Location.indexedArchive.clearCaches(true, true, 1969799400);
			ScriptHandlers2.archive.clearCaches(true, true, 1386798576);
			client.pendingAck = true;
		}
		// This stage waits only when the terrain names a login interface (a value other than -1);
		// otherwise it falls straight through.
		if (LoadStage.LOAD_LOGIN_INTERFACE == LoadStage.current && -1 != -968761255 * FlagSettings.terrain.speed) {
			if (!EventDispatcher.ensureLoaded(FlagSettings.terrain.speed * -968761255, null, (byte) -4)) {
				return 0;
			}
			boolean spritesReady = true;
			// Every frame is checked without breaking early. Any frame of widget type 5 whose
			// sprite id is set but not yet present in the models archive keeps the stage at 0.
			for (int i = 0; i < PackedBitsChange.scriptContexts[FlagSettings.terrain.speed * -968761255].frames.length; i++) {
				ObjectDef def = (PackedBitsChange.scriptContexts[FlagSettings.terrain.speed * -968761255].frames[i]);
				if (def.widgetType * -235397643 == 5 && -1 != def.spriteId * 830757257 && !ArchiveSlots.models.hasFile(def.spriteId * 830757257, 0, (byte) -72)) {
					spritesReady = false;
				}
			}
			if (spritesReady == false) {
				return 0;
			}
		}
		if (LoadStage.current == LoadStage.RESET_SCENE) {
			StoredValueEffect.reloadScene(true, 537302872);
		}
		if (LoadStage.CLEANUP == LoadStage.current) {
			CacheFlag.transition.stop((byte) 15);
			try {
				// If the join is interrupted, 0 is returned before any field is cleared. The next
				// call then stops the transition and joins again.
				CacheFlag.loadThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			CacheFlag.transition = null;
			CacheFlag.loadThread = null;
			CacheFlag.objArchive = null;
			CacheFlag.locArchive = null;
			CacheFlag.locVariants = null;
			CacheFlag.tasks = null;
			RenderFactory.clearPrimaryCache((byte) 15);
			// safeMode is taken from the titles setting before that setting is passed to
			// readPacketData with 1.
			client.safeMode = ClientState.settings.titles.getValueFor((byte) -6) == 1;
			ClientState.settings.readPacketData(ClientState.settings.titles, 1, (byte) 14);
			// Both safe mode and an untouched default variables setting on a machine whose
			// cpuStepping is non-zero and below 512 pass 0 for the variables setting.
			if (client.safeMode) {
				ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
			} else if (ClientState.settings.variables.fromDefault && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping < 512 && -1297559227 * SystemInfoHolder.systemInfo.cpuStepping != 0) {
				ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
			}
			IntHashTable.writeCacheFile((byte) 6);
			// A safe-mode start adds the RECONNECT_NOTICE request only if it did not come from the
			// key check at the top. A normal start adds SESSION_NOTICE when the variables raw
			// value is 0.
			if (client.safeMode) {
				ActionMode.applyStateChange(0, false, -556110494);
				if (!client.safeModeKeyPressed) {
					LocationHelper.queueRequest(CallbackSource.RECONNECT_NOTICE, (byte) -88);
				}
			} else {
				ActionMode.applyStateChange(ClientState.settings.variables.getRawValue((byte) 35), false, -1188289113);
				if (ClientState.settings.variables.getRawValue((byte) 16) == 0) {
					LocationHelper.queueRequest(CallbackSource.SESSION_NOTICE, (byte) -47);
				}
			}
			client.applyDisplayMode(ClientState.settings.magic.getTriStateByFlag((byte) 116), -1, -1, false);
			// These calls repeat the loading-screen fill and data-bank load, now against the mixer
			// state rebuilt over the models archive.
			ScriptHandlers.audioMixerState.fillEntries(client.font, -42432346);
			ActionKind.loadDataBanks(LinkList.dataFile, (byte) 79);
			BoundedCache.loadIconSprites(LinkList.dataFile, ArchiveSlots.models, -415653600);
			QualityLevel.setSpriteArray(MinimapHints.nameIconModels, -432283388);
		}
		// This is reached only when the current stage finished its work in this call.
		return Clock.selectNextEntry(1230950699);
	}

	/**
	 * Blends two packed colours field by field, with weight as a fraction of 128. Equal inputs are
	 * returned unchanged by the early exit.
	 */
	static final int blendColour(int from, int to, int weight, int unused) {
		if (to == from) {
			return from;
		}
		// Weight 128 gives to, and weight 0 gives from, in every field.
		int inverseWeight = (128 - weight);
		// Each of the three fields (bits 10-15, 7-9 and 0-6) is blended as (weight*to +
		// inverseWeight*from) >> 7 and masked back into place. Example: 0 and 127 in the low field
		// at weight 64 give 63. Bits outside the three masks do not reach the result.
		return (weight * (to & 0xFC00) + inverseWeight * (from & 0xFC00) >> 7
				& 0xFC00) | ((weight * (to & 0x380) + inverseWeight * (from & 0x380))
						>> 7 & 0x380) | (inverseWeight * (from & 0x7F) + weight * (to & 0x7F) >> 7 & 0x7F);
	}

	/**
	 * Builds an argument array from a format string, one slot per character plus slot 0.
	 */
	static final Object[] buildScriptArgs(String format, ScriptState state, int seed) {
		Object[] args = new Object[format.length() + 1];
		// Filling runs from the last slot down because the last argument sits on top of each
		// stack. 's' pops the object stack, '§' pops the long stack, and any other character pops
		// the int stack. Example: format "is" pops an object into args[2], then an int into
		// args[1].
		for (int i = (args.length - 1); i >= 1; i--) {
			if (format.charAt(i - 1) == 's')
				args[i] = state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
			else if (format.charAt(i - 1) == '§')
				args[i] = new Long(state.longStack[(state.stackDepth -= 2033721129) * 1624042777]);
			else
				args[i] = new Integer(state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
		}
		// A final int is popped for args[0]. When it is -1, null is returned, but the format's
		// values have already been taken off the stacks.
		int leadingInt = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		if (leadingInt != -1)
			args[0] = new Integer(leadingInt);
		else
			args = null;
		return args;
	}

	/**
	 * Returns the result of IntParser.parseIntRadix on the sequence from start, passing true as
	 * its flag.
	 */
	public static int indexOfSequence(CharSequence sequence, int start, int length) {
		return (IntParser.parseIntRadix(sequence, start, true, -1490635087));
	}

	static void updateChatLine(Player sub, boolean suppress, byte unused) {
		// Once the menu entry count reaches 414, no entries are added for this player.
		if (1727263537 * client.menuEntryCount >= 414)
			return;
		// For the local player, at most one targeting entry using the self label is added, and
		// only when bit 0x10 of the timer value is set; the method then returns.
		if (ComponentLoader.localPlayer == sub) {
			if (client.targetingMode && ((-1573916929 * LocationHelper.defaultTimer & 0x10) != 0))
				ClientException.queueLoadRequest(client.hoverActionText, client.hoverTargetText + " " + MarkupText.arrow + " " + RenderConstants.colorTag(16777215, 1112205159) + LocalizedText.SELF_LABEL.get(TextUtil.language, -737182487), SceneObjectInfo.highlightColor * 2059721943, 16, -1, 0L, 0, 0, true, false, 1695059859 * sub.serverIndex, false, (byte) 1);
			return;
		}
		String fullName;
		// A spotId of 0 adds a level label, -1 shows the bare name, and any other value shows the
		// icon label with that number.
		if (sub.spotId * -2046572093 == 0) {
			boolean sameGroup = true;
			// Level colouring is used only when the combat levels differ by no more than the
			// smaller of the two turnRates, and only when both are set. Example: turnRates 10 and
			// 15 with levels 50 and 63 give a difference of 13 > 10, so the fixed colour tag is
			// used instead.
			if (-1 != ComponentLoader.localPlayer.turnRate * 1082761977 && -1 != 1082761977 * sub.turnRate) {
				int lowest = 1082761977 * ComponentLoader.localPlayer.turnRate < 1082761977 * sub.turnRate ? ComponentLoader.localPlayer.turnRate * 1082761977 : sub.turnRate * 1082761977;
				int dif = ComponentLoader.localPlayer.combatLevel * 1004673827 - sub.combatLevel * 1004673827;
				if (dif < 0)
					dif = -dif;
				if (dif > lowest)
					sameGroup = false;
			}
			String text = (Product.SECONDARY == client.currentProduct ? LocalizedText.ALT_LEVEL_LABEL.get(TextUtil.language, -309507071) : LocalizedText.LEVEL_LABEL.get(TextUtil.language, 1169323779));
			// When combatLevel is below stepDelay, the gap is shown after a plus sign. Example:
			// level 40 and stepDelay 45 show "40+5".
			if (1004673827 * sub.combatLevel >= sub.stepDelay * 995046895) {
				fullName = sub.getFullNameChecked(true, (short) 8192) + (sameGroup ? MarkupText.levelDifferenceColor(1004673827 * sub.combatLevel, ComponentLoader.localPlayer.combatLevel * 1004673827, -1061356984) : RenderConstants.colorTag(16777215, 69905505)) + MarkupText.openParen + text + 1004673827 * sub.combatLevel + MarkupText.closeParen;
			} else
				fullName = sub.getFullNameChecked(true, (short) 8192) + (sameGroup ? MarkupText.levelDifferenceColor(sub.combatLevel * 1004673827, 1004673827 * ComponentLoader.localPlayer.combatLevel, -2110959075) : RenderConstants.colorTag(16777215, 956164883)) + MarkupText.openParen + text + sub.combatLevel * 1004673827 + "+" + (995046895 * sub.stepDelay - 1004673827 * sub.combatLevel) + MarkupText.closeParen;
		} else if (-1 == sub.spotId * -2046572093) {
			fullName = sub.getFullNameChecked(true, (short) 8192);
		} else {
			String text = (LocalizedText.ICON_LABEL.get(TextUtil.language, 794137026) + -2046572093 * sub.spotId);
			fullName = sub.getFullNameChecked(true, (short) 8192) + MarkupText.openParen + text + MarkupText.closeParen;
		}
		boolean overridden = false;
		// An override whose definition is hittable replaces the whole name with the definition's
		// name, plus its own level when that level is non-zero. It also marks the entries as
		// overridden.
		if (-1 != sub.appearance.overrideId * -1812611881) {
			Widget definition = AnimationLoader.npcTypes.get(sub.appearance.overrideId * -1812611881, (byte) -50);
			if (definition.isHittable) {
				overridden = true;
				fullName = AnimationLoader.npcTypes.get(sub.appearance.overrideId * -1812611881, (byte) -29).name;
				if (0 != definition.combatLevel * 692050851) {
					String text = Product.SECONDARY == client.currentProduct ? LocalizedText.ALT_LEVEL_LABEL.get(TextUtil.language, 719570422) : LocalizedText.LEVEL_LABEL.get(TextUtil.language, -193553482);
					fullName += (MarkupText.levelDifferenceColor(definition.combatLevel * 692050851, 1004673827 * ComponentLoader.localPlayer.combatLevel, 364571030) + MarkupText.openParen + text + definition.combatLevel * 692050851 + MarkupText.closeParen);
				}
			}
		}
		// The targeting entry for another player needs bit 0x8 of the timer value and no
		// suppression.
		if (client.targetingMode && !suppress && 0 != (LocationHelper.defaultTimer * -1573916929 & 0x8))
			ClientException.queueLoadRequest(client.hoverActionText, client.hoverTargetText + " " + MarkupText.arrow + " " + RenderConstants.colorTag(16777215, -975540579) + fullName, 2059721943 * SceneObjectInfo.highlightColor, 15, -1, sub.serverIndex * 1695059859, 0, 0, true, false, 1695059859 * sub.serverIndex, false, (byte) 1);
		// Unsuppressed calls add one entry per non-null mode name, from slot 7 down to 0. A
		// suppressed call that is not overridden adds a single name-only entry instead.
		if (!suppress) {
			for (int _i = 7; _i >= 0; _i--) {
				if (null != client.modeNames[_i]) {
					int priority = 0;
					// For the priority option in the PRIMARY product, a higher-level player under
					// multiEnabled gets 2000. When both team ids are non-zero, a shared team sets
					// 2000 and a different team resets it to 0. Otherwise hideName sets 2000.
					if (client.currentProduct == Product.PRIMARY && client.modeNames[_i].equalsIgnoreCase(LocalizedText.PRIORITY_OPTION.get(TextUtil.language, -355089462))) {
						if (client.multiEnabled && 1004673827 * sub.combatLevel > 1004673827 * ComponentLoader.localPlayer.combatLevel)
							priority = 2000;
						if (0 != -1577670539 * ComponentLoader.localPlayer.teamId && sub.teamId * -1577670539 != 0) {
							if (-1577670539 * ComponentLoader.localPlayer.teamId == sub.teamId * -1577670539)
								priority = 2000;
							else
								priority = 0;
						} else if (sub.hideName) {
							priority = 2000;
						}
					} else if (client.hiddenFlags[_i]) {
						priority = 2000;
					}
					// The priority is added to the slot's key code and cast to short. Example: 44
					// + 2000 gives 2044; totals above 32767 wrap.
					short result = (short) (client.keyCodes[_i] + priority);
					// The slot's cursor index is used unless it is -1, in which case the client
					// default is used. Overridden names get a different colour tag from the rest.
					int colour = client.cursorIndex[_i] != -1 ? client.cursorIndex[_i] : client.defaultCursor * -1668281859;
					int color = (overridden ? 16776960 : 16777215);
					ClientException.queueLoadRequest(client.modeNames[_i], RenderConstants.colorTag(color, 792778971) + fullName, colour, result, -1, 1695059859 * sub.serverIndex, 0, 0, true, false, sub.serverIndex * 1695059859, false, (byte) 1);
				}
			}
		} else if (!overridden)
			ClientException.queueLoadRequest(RenderConstants.colorTag(13421772, -1006300575) + fullName, "", -1, -1, 0, 0L, 0, 0, false, true, sub.serverIndex * 1695059859, false, (byte) 1);
		// Only the first existing menu entry at offset 23, searched backward, has its tag
		// rewritten to the new name.
		if (!suppress && !overridden) {
			for (TimeRange line = (TimeRange) MenuRenderer.menuEntries.getPrevious(-739597389); null != line; line = (TimeRange) MenuRenderer.menuEntries.advanceCursorPrev(-1904156136)) {
				if (23 == line.offset * 90863237) {
					line.tag = RenderConstants.colorTag(16777215, 1487865042) + fullName;
					break;
				}
			}
		}
	}
}
