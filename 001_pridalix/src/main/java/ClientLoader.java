/**
 * Computes a box-shaped falloff factor for an ActorMotionController. Static methods drive the
 * client's staged startup, blend packed colours, pop script-call arguments and build menu entries
 * for a clicked player. The two falloff methods compare the controller's target with the last
 * position held by the EffectManager2 given to the constructor. processLoadStage tests
 * LoadStage.current against each stage in turn. A stage that is still waiting returns a partial
 * percentage at once; otherwise control falls through to Clock.currentProgress. Stages pass their
 * results to one another through static fields in other classes, so archives opened in
 * OPEN_ARCHIVES and caches built in INIT_DEFINITIONS must exist before the stages that read them
 * run.
 */
class ClientLoader implements FalloffEvaluator {

	/**
	 * Writes the same factor to both outputs: zero outside the box given by the
	 * arguments, rising to one away from its edges.
	 */
	@Override
	public void evaluateFalloff(Object entity, float[] output, Object[] arguments, int index) {
		// The entity must be an ActorMotionController, or the cast throws ClassCastException.
		// Target, progress and speed all come from it.
		ActorMotionController controller = (ActorMotionController) entity;
		Vector3 target = controller.getTarget(-501240208);
		float progress = controller.getProgress(-1850222853);
		float speed = controller.getSpeed(-2071972085);
		// The position is not taken from the entity but from the effects manager held by this
		// instance, so every entity is measured against that one shared position.
		Vector3 position = effects.getLastPositionB(1214705052);
		Vector3 difference = Vector3.difference(target, position);
		float p;
		// Outer gate: once the distance from target to position, as measured by lengthAltOne,
		// reaches speed, the factor is zero and the box test is skipped.
		if (difference.lengthAltOne() >= speed) {
			p = 0.0f;
		} else {
			// Both arguments must be boxed Floats: width along x, depth along z. Anything else
			// throws ClassCastException, and a null element throws NullPointerException on
			// unboxing.
			float width = (Float) arguments[0];
			float depth = (Float) arguments[1];
			// The box is centred on the target in x and z; y plays no part. The comparisons are
			// strict, so a position lying exactly on an edge also gets zero.
			if (!(position.x > target.x - width / 2.0f)
					|| !(position.x < target.x + width / 2.0f)
					|| !(position.z > target.z - depth / 2.0f)
					|| !(position.z < target.z + depth / 2.0f)) {
				p = 0.0f;
			} else {
				// d1 and d2 are the distances to the two x edges, and d3 and d4 the distances to
				// the two z edges. The variables are then reused for per-axis minimums and ratios.
				float d1 = Math.abs(position.x - (target.x + width / 2.0f));
				float d2 = Math.abs(position.x - (target.x - width / 2.0f));
				float d3 = Math.abs(position.z - (target.z + depth / 2.0f));
				float d4 = Math.abs(position.z - (target.z - depth / 2.0f));
				// The ramp length is speed minus progress. For example, width 10, target.x 0 and
				// position.x 3 give x-edge distances 2 and 8, so the minimum is 2. With speed 5
				// and progress 1 the length is 4, and the x ratio is 0.5.
				float length = speed - progress;
				d1 = Math.min(d1, d2);
				d2 = Math.min(d3, d4);
				// If length is zero, 1/length is infinity. Any inside distance is positive, so the
				// ratio becomes infinity and the clamp turns it into 1. A negative length, with
				// progress above speed, gives a negative ratio that clamps to 0.
				d3 = 1.0f / length * d1;
				d4 = 1.0f / length * d2;
				d3 = Math.min(Math.max(d3, 0.0f), 1.0f);
				d4 = Math.min(Math.max(d4, 0.0f), 1.0f);
				// Taking the smaller axis ratio lets whichever edge is nearest, on x or z, decide
				// the fade. An x ratio of 0.5 with a z ratio of 1 yields 0.5.
				p = Math.min(d3, d4);
			}
		}
		// output must hold at least two elements. Both receive the same factor.
		output[0] = output[1] = p;
	}

	/**
	 * Computes the same factor as evaluateFalloff, without an index. The two bodies are
	 * separate copies, so a change to one does not reach the other.
	 */
	@Override
	public void evaluateFalloffUnseeded(Object entity, float[] output, Object[] arguments) {
		// Runs the same steps as evaluateFalloff. Only the int values passed to getTarget and
		// getLastPositionB differ, and there is no index parameter.
		ActorMotionController c = (ActorMotionController) entity;
		Vector3 target = c.getTarget(1725627142);
		float progress = c.getProgress(-1850222853);
		float speed = c.getSpeed(-2071972085);
		Vector3 position = effects.getLastPositionB(891259980);
		Vector3 difference = Vector3.difference(target, position);
		float p;
		if (difference.lengthAltOne() >= speed) {
			p = 0.0f;
		} else {
			float width = (Float) arguments[0];
			float depth = (Float) arguments[1];
			if (!(position.x > target.x - width / 2.0f)
					|| !(position.x < target.x + width / 2.0f)
					|| !(position.z > target.z - depth / 2.0f)
					|| !(position.z < target.z + depth / 2.0f)) {
				p = 0.0f;
			} else {
				float d1 = Math.abs(position.x - (target.x + width / 2.0f));
				float d2 = Math.abs(position.x - (target.x - width / 2.0f));
				float d3 = Math.abs(position.z - (target.z + depth / 2.0f));
				float d4 = Math.abs(position.z - (target.z - depth / 2.0f));
				// Same ramp as the indexed method: nearest-edge distance over speed minus
				// progress, clamped to the range 0 to 1 per axis, then the smaller of the two.
				float length = speed - progress;
				d1 = Math.min(d1, d2);
				d2 = Math.min(d3, d4);
				d3 = 1.0f / length * d1;
				d4 = 1.0f / length * d2;
				d3 = Math.min(Math.max(d3, 0.0f), 1.0f);
				d4 = Math.min(Math.max(d4, 0.0f), 1.0f);
				p = Math.min(d3, d4);
			}
		}
		output[0] = output[1] = p;
	}

	/**
	 * The source of the position that both falloff methods compare with the controller's target.
	 * It is set once, in the constructor.
	 */
	EffectManager2 effects;
	/**
	 * Assigned in the INIT_DEFINITIONS stage and read in INIT_SCRIPTS, where it is passed to
	 * CameraOffsetHolder.initCamera. It stays unset until INIT_DEFINITIONS has run.
	 */
	public static DefinitionCache definitionCache;

	ClientLoader(EffectManager2 effectManager) {
		this.effects = effectManager;
	}

	/**
	 * Performs the work of the current loading stage.
	 *
	 * @return the loading progress
	 */
	static int processLoadStage(int tickLimit) {
		// Runs before any stage work. While stateFlags reports id 0, a player entry whose char is
		// 's' or 'S' advances stateFlags, sets dialogPending and logs S_KEY_PRESSED. The break
		// limits this to one advance per call. dialogPending later keeps CLEANUP from logging
		// CACHED_LOGIN.
		if (ClientState.clientStateData.stateFlags.getIdWith((byte) -11) == 0) {
			for (int i = 0; i < -482754627 * client.interfaceStackSize; i++) {
				if (client.players[i].getChar(-1475538901) == 's' || client.players[i].getChar(-1401420355) == 'S') {
					ClientState.clientStateData.selectNextEntry(ClientState.clientStateData.stateFlags, 1);
					client.dialogPending = true;
					ActorUtils.logEvent(Variant.S_KEY_PRESSED, (byte) -69);
					break;
				}
			}
		}
		if (LoadStage.current == LoadStage.CONNECT) {
			// The session is created once and kept in Alignment.session. Until it reports
			// established, the call returns 0 and none of the steps below it run.
			if (Alignment.session == null) {
				Alignment.session = new IndexLoader(CountDescriptor.channelQueue, ClickInfo.clickSource, FlagTable.asyncWorker, LoginHandler.publicExponent, LoginHandler.secondaryModulus);
			}
			if (!Alignment.session.isEstablished()) {
				return 0;
			}
			Dispatcher.loadGameWorld(0, null, true, -894648151);
			// The low-detail choice made here also decides which world registry entry
			// FETCH_LOADING_SCREEN counts, so the two must agree.
			CacheFlag.isLowDetail = !Cursor.isHighDetailSupported((byte) 74);
			CacheFlag.worldArchive = ExtendedLocation.loadTexture(CacheFlag.isLowDetail ? VariantKind.WORLD_LOW : VariantKind.WORLD, false, 1, true, true, 371017679);
			CacheFlag.mapArchive = ExtendedLocation.loadTexture(VariantKind.MAP, false, 1, true, true, -1494247313);
			LocationDescriptor.auxArchive = ExtendedLocation.loadTexture(VariantKind.AUX, false, 1, true, true, -2116888834);
		}
		if (LoadStage.FETCH_LOADING_SCREEN == LoadStage.current) {
			boolean bl = CacheFlag.mapArchive.isFullyLoaded((short) -24094);
			// Four percentages, each up to 100, are summed: the map, world and aux registry
			// entries, plus the map archive's own progress, or 100 if it is fully loaded. A total
			// of 400 means done. Otherwise the average is returned; for example, 100+100+50+50 =
			// 300 returns 75.
			int progress = CacheRegistry.entries[VariantKind.MAP.getArchiveId(-1970858593)].getLoadPercent(-2129893392);
			progress += CacheRegistry.entries[CacheFlag.isLowDetail ? VariantKind.WORLD_LOW.getArchiveId(-1853040415) : VariantKind.WORLD.getArchiveId(-1056514305)].getLoadPercent(-2129893392);
			progress += CacheRegistry.entries[VariantKind.AUX.getArchiveId(-1450937584)].getLoadPercent(-2129893392);
			progress += bl ? 100 : CacheFlag.mapArchive.getLoadProgress(-1367996666);
			if (400 != progress) {
				return progress / 4;
			}
			LoadingCounters.counter = CacheFlag.worldArchive.getGroupCount(816597057) * -1595320477;
			PathCollisionChecker.instanceCount = CacheFlag.mapArchive.getGroupCount(1701530425) * 1483756905;
			BinarySetting.loadSizeConfig(CacheFlag.worldArchive, 1994444102);
			// Entries are picked for the selected region. If that region has none, region 0 is
			// tried as a fallback.
			int region = ClientState.clientStateData.regionSelector.getRegion((byte) 4);
			CacheFlag.locVariants = new VariantTable(client.activeScene, TextUtil.language, CacheFlag.mapArchive);
			TileCoord[] tileCoords = CacheFlag.locVariants.getShuffledEntriesAlt2(region, 157994846);
			if (tileCoords.length == 0) {
				tileCoords = CacheFlag.locVariants.getShuffledEntriesAlt2(0, 1247009016);
			}
			RenderableFactory factory = new RenderableFactory(CacheFlag.worldArchive, LocationDescriptor.auxArchive);
			// When neither region yields entries, spriteLoaders is not assigned here.
			// SHOW_LOADING_SCREEN allows for a null or empty array.
			if (tileCoords.length > 0) {
				CacheFlag.spriteLoaders = new SpriteLoader[tileCoords.length];
				for (int i = 0; i < CacheFlag.spriteLoaders.length; i++) {
					// Each loader takes the definition named by originX, together with originY and
					// originZ, and all loaders share one RenderableFactory.
					CacheFlag.spriteLoaders[i] = new DefinitionCache4(CacheFlag.locVariants.loadDefinition(tileCoords[i].originX * 1646488585, (short) -4782), -1480909071 * tileCoords[i].originY, tileCoords[i].originZ * 1286171729, factory);
				}
			}
		}
		if (LoadStage.current == LoadStage.INIT_LOADING_SCREEN) {
			// This first config cache is built on the world and aux archives. LOAD_LOADING_SCREEN
			// and SHOW_LOADING_SCREEN work with this one.
			CappedScoreProvider.configCache = new AudioMixerState(CacheFlag.worldArchive, LocationDescriptor.auxArchive, ViewportController.getDefaultDimensions(2121924781));
		}
		if (LoadStage.LOAD_LOADING_SCREEN == LoadStage.current) {
			int c = CappedScoreProvider.configCache.getLoadedCount((byte) 0);
			int d = CappedScoreProvider.configCache.getTotalCount(-811017398);
			if (c < d) {
				// Integer percentage of entries loaded; 3 of 4 gives 75. Once the counts match,
				// nothing is returned here and the call falls through.
				return (c * 100) / d;
			}
		}
		if (LoadStage.SHOW_LOADING_SCREEN == LoadStage.current) {
			// Waits for the first sprite loader to reach 100. It waits for the second only when
			// there is more than one loader and locVariants reports variants. Meanwhile the call
			// returns 0, and the config cache is not installed.
			if (CacheFlag.spriteLoaders != null) {
				if (0 < CacheFlag.spriteLoaders.length) {
					if (CacheFlag.spriteLoaders[0].getProgress(-585502718) < 100) {
						return 0;
					}
					if (CacheFlag.spriteLoaders.length > 1 && CacheFlag.locVariants.hasVariants(-1367761983) && CacheFlag.spriteLoaders[1].getProgress(-32859608) < 100) {
						return 0;
					}
				}
			}
			CappedScoreProvider.configCache.install(client.resourceProvider, 248086749);
			RequestType.loadCachedArchives(Canvas2.cacheSource, (byte) 50);
			GameStateManager.setGameState(17, 2018896546);
		}
		if (LoadStage.OPEN_ARCHIVES == LoadStage.current) {
			// Opens every archive in one call without waiting. Each archive is stored in a static
			// field that later stages read. The words and language archives are skipped when
			// skipOptionalAssets is set.
			IndexMode.modelsArchive = ExtendedLocation.loadTexture(VariantKind.MODELS, false, 1, false, true, -1380907664);
			DefinitionRecord.definitionArchive = ExtendedLocation.loadTexture(VariantKind.SHADERS, false, 1, false, true, -1624180295);
			AnimConfig.animArchive = ExtendedLocation.loadTexture(VariantKind.ANIMS, false, 1, false, true, -1305036121);
			DefinitionLoader5.gameArchive = ExtendedLocation.loadTexture(VariantKind.GAME, false, 1, true, true, -1515391062);
			OptionType.interfaceArchive = ExtendedLocation.loadTexture(VariantKind.INTERFACES, false, 1, true, true, 493814196);
			UrlStreamTask.spriteArchive = ExtendedLocation.loadTexture(VariantKind.SPRITES, true, 1, false, true, -1838134048);
			OutgoingPacketQueue.mainArchive = ExtendedLocation.loadTexture(VariantKind.TEXTURES, false, 1, false, true, -724326054);
			Cache.cacheArchive = ExtendedLocation.loadTexture(VariantKind.CACHE, true, 1, false, true, 75809997);
			IndexMode.mapDefArchive = ExtendedLocation.loadTexture(VariantKind.MAP_DEFS, true, 1, false, true, -1431045867);
			ScriptOps4.huffmanArchive = ExtendedLocation.loadTexture(VariantKind.HUFFMAN, false, 1, false, true, -1954169568);
			SignedDataReader.modelArchive = ExtendedLocation.loadTexture(VariantKind.MODEL, false, 1, true, true, 114749172);
			if (!ScriptStrings.skipOptionalAssets) {
				WordFilter.wordArchive = ExtendedLocation.loadTexture(VariantKind.WORDS, true, 1, false, false, -947636080);
				Kind2.kindArchive = ExtendedLocation.loadTexture(VariantKind.LANG, true, 1, false, false, 105119212);
			}
			PlayerKit.scriptArchive = ExtendedLocation.loadTexture(VariantKind.SCRIPTS, false, 1, true, true, -1428345462);
			ColorPalette.paletteArchive = ExtendedLocation.loadTexture(VariantKind.PALETTE, false, 1, true, true, -191903628);
			DebugCommand.debugArchive = ExtendedLocation.loadTexture(VariantKind.SEQUENCES, false, 1, true, true, -465853065);
			ScriptDataConfig.scriptDataArchive = ExtendedLocation.loadTexture(VariantKind.SCRIPT_DATA, false, 1, true, true, -1134694733);
			ScriptConstants.constantArchive = ExtendedLocation.loadTexture(VariantKind.SKINS, false, 1, true, true, -339344109);
			CollisionMath.boneArchive = ExtendedLocation.loadTexture(VariantKind.BONES, false, 1, true, true, 500134689);
			GraphicsConfig.graphicsArchive = ExtendedLocation.loadTexture(VariantKind.GRAPHICS, false, 1, true, true, -718792845);
			WidgetNode.widgetArchive = ExtendedLocation.loadTexture(VariantKind.WIDGETS, true, 1, false, true, -519009459);
			SoundChannel.layoutArchive = ExtendedLocation.loadTexture(VariantKind.LAYOUT, false, 1, true, true, -1963186330);
			UiText.uiArchive = ExtendedLocation.loadTexture(VariantKind.UI, false, 1, true, true, 215522284);
			CacheKey2.cacheKeyArchive = ExtendedLocation.loadTexture(VariantKind.ICONS, true, 1, true, true, -775805029);
			LanguageConfigList.languageArchive = ExtendedLocation.loadTexture(VariantKind.TILES, false, 1, true, true, -111819486);
			DefinitionLoader.definitionArchive = ExtendedLocation.loadTexture(VariantKind.DEFINITIONS, true, 1, true, true, -630026782);
			FontOption.fontsArchive = ExtendedLocation.loadTexture(VariantKind.FONTS, false, 1, true, true, -1897551116);
			ComponentChannel.componentArchive = ExtendedLocation.loadTexture(VariantKind.COMPONENTS, true, 1, false, true, 113182052);
			FontRenderer.itemArchive = ExtendedLocation.loadTexture(VariantKind.ITEMS, true, 1, false, true, -1844691902);
			VectorPhysics.enumArchive = ExtendedLocation.loadTexture(VariantKind.ENUMS, true, 1, true, true, -820764680);
			FileEffect.fileArchive = ExtendedLocation.loadTexture(VariantKind.FILES, true, 2, false, true, -62686058);
		}
		if (LoadStage.LOAD_ARCHIVE_INDICES == LoadStage.current) {
			int progress = 0;
			// Weighted progress: each present registry entry contributes its percent times its
			// channel weight, divided by 100 with integer truncation. Null entries add nothing.
			// The stage completes only when the sum is exactly 100.
			for (int i = 0; i < CacheRegistry.entries.length; i++) {
				if (CacheRegistry.entries[i] != null) {
					progress += (CacheRegistry.entries[i].getLoadPercent(-2129893392) * CacheFlag.channelWeights[i] / 100);
				}
			}
			if (100 != progress) {
				// A negative stored baseline means none has been recorded yet, so the first
				// incomplete call records the current progress as the baseline.
				if (-989266093 * CacheFlag.minPercent < 0) {
					CacheFlag.minPercent = progress * -1215456037;
				}
				// Rescales progress so that the baseline reads as 0. For example, baseline 20 and
				// progress 60 give (60-20)*100/(100-20) = 50.
				return ((progress - -989266093 * CacheFlag.minPercent) * 100) / (100 - -989266093 * CacheFlag.minPercent);
			}
			ItemLookup.prepareModels(IndexMode.modelsArchive, -923801931);
			// Replaces the config cache made in INIT_LOADING_SCREEN with one built on the models
			// archive. LOAD_RESOURCES and CLEANUP use this one.
			CappedScoreProvider.configCache = new AudioMixerState(IndexMode.modelsArchive, LocationDescriptor.auxArchive, ViewportController.getDefaultDimensions(-395416846));
		}
		if (LoadStage.LOAD_AUDIO_DEFAULTS == LoadStage.current) {
			// Waits, returning 0, until the EFFECTS config file is available from the definitions
			// archive.
			byte[] data = DefinitionLoader.definitionArchive.getFileData(205991091 * ConfigType.EFFECTS.id, -1555248941);
			if (data == null) {
				return 0;
			}
			// A new EffectManager2 is created as IndexedCache.curveOwner. The sized initialisation
			// of SpriteDrawer.effects is skipped when skipOptionalAssets is set.
			IndexedCache.curveOwner = new EffectManager2();
			if (!ScriptStrings.skipOptionalAssets) {
				SpriteDrawer.effects.initWithSize(50, 7340032, (byte) 0);
			}
			RecordDefinition.decode(data, 1279321427);
			GameStateManager.setGameState(1, 1371942092);
		}
		if (LoadStage.INIT_NATIVE_LOADER == LoadStage.current) {
			// The null check keeps repeated calls from replacing the loader. The handler is
			// registered only once, together with the creation.
			if (ItemLookupNode.itemLookup == null) {
				ItemLookupNode.itemLookup = new NativeLibraryLoader(FontRenderer.itemArchive);
				VariantKind.setHandler(ItemLookupNode.itemLookup, -1438312705);
			}
		}
		if (LoadStage.current == LoadStage.LOAD_NATIVE_LIBRARIES) {
			// Returns the native library percentage until it reaches 100. After that, the config
			// override and the definition tables below are loaded in the same call.
			int progress = ClientReset.loadNativeLibraries(-2050730337);
			if (progress < 100) {
				return progress;
			}
			OverrideLoader.loadConfigOverride(DefinitionLoader.definitionArchive.getFileData(205991091 * ConfigType.OVERRIDES.id, -1643819175), -2002362017);
			LocNode.locDefinition = new TerrainDefinition(DefinitionLoader.definitionArchive);
			// Copies two tables out of the terrain definition into static fields of ColourTables
			// and ModelBuilder.
			ColourTables.shortArrays = LocNode.locDefinition.shortArrays;
			ModelBuilder.shortGrid = LocNode.locDefinition.shortArrayGrid;
			// The client map offset is overwritten only when both offsets differ from -1.
			if (-1 != LocNode.locDefinition.offsetX * 539302731 && -1 != LocNode.locDefinition.offsetY * 773213247) {
				client.mapOffsetX = LocNode.locDefinition.offsetX * 1352991571;
				client.mapOffsetY = -800834143 * LocNode.locDefinition.offsetY;
			}
			// These tables all read the definitions archive opened in OPEN_ARCHIVES. The lookup
			// made here is used again when the decryptor is built in INIT_DEFINITIONS.
			ModelWidget.configLoader = new ConfigDefinition(DefinitionLoader.definitionArchive);
			ObjectDefinitionCache.lookup = new LookupTable(DefinitionLoader.definitionArchive);
			ConfigHolder.configTable = new SourceListDefinition(DefinitionLoader.definitionArchive);
			DateUtil.dataTable = new DefinitionLoader3(DefinitionLoader.definitionArchive);
			CameraOffsetHolder.modelTable = new StateLoader(DefinitionLoader.definitionArchive);
		}
		if (LoadStage.INIT_DEFINITIONS == LoadStage.current) {
			// When baseSpeed names a file, the stage waits for it in textureArchive by returning
			// 99, which keeps the reported progress below 100.
			if (LocNode.locDefinition.baseSpeed * -2101309283 != -1 && !Connection.textureArchive.isFileReady(-2101309283 * LocNode.locDefinition.baseSpeed, 0, (byte) 97)) {
				return 99;
			}
			// Order matters in this stage. The dispatcher needs sceneListener, definitionIndex
			// needs cache3, storeMap needs all five stores, the pipeline needs storeMap, and the
			// decryptor needs extendedStore, the pipeline and the lookup made in LOAD_NATIVE_LIBRARIES.
			ScreenConstants.renderConfig = new RenderConfig2(CacheKey2.cacheKeyArchive);
			TileFilter.tileFilter = new ColourTables(Cache.cacheArchive, IndexMode.mapDefArchive);
			ScenePreloader.resourceCache3 = new ResourceCache3(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			ArchiveIndex.defLoader3 = new DefinitionLoader3(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, ModelWidget.configLoader);
			InterfaceHelper.animLookup = new DefinitionLoader6(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, IndexMode.modelsArchive);
			LoadingScreen.objectDefLoader = new DefinitionLoader(client.activeScene, TextUtil.language, ColorPalette.paletteArchive);
			ActionHandler.indexCache = new IndexCache(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			definitionCache = new DefinitionCache(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			Dispatcher.dualCache = new DualDefinitionCache(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, IndexMode.modelsArchive);
			AnimationFrame.loader5 = new DefinitionLoader5(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, IndexMode.modelsArchive);
			ScriptUtil.indexedCache = new IndexedCache(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, OutgoingPacketQueue.mainArchive);
			ScriptStrings.errorReporter = new ErrorReporter(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			AbstractStreamDecoder.decoder = new CacheDecoder(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			ConfigArchive.loader4 = new DefinitionLoader4(client.activeScene, TextUtil.language, true, PlayerKit.scriptArchive, OutgoingPacketQueue.mainArchive);
			// The loader registered here and the one given to IndexCache.handler are two separate
			// instances built from the same arguments. INIT_SCRIPTS reads the registered one back
			// from the event queue.
			client.eventQueue.register(ConfigArchive.loader4, 979224163);
			IndexCache.handler.setLoader(new DefinitionLoader4(client.activeScene, TextUtil.language, true, PlayerKit.scriptArchive, OutgoingPacketQueue.mainArchive), 906962487);
			ColorPalette.cache2 = new DefinitionCache2(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, IndexMode.modelsArchive);
			SecondaryCaches.cache4 = new DefinitionCache4(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, IndexMode.modelsArchive);
			AnimationLookup.sequenceLoader = new SequenceLoader(client.activeScene, TextUtil.language, true, DebugCommand.debugArchive, OutgoingPacketQueue.mainArchive);
			IndexedArchive.objectModelCache = new Dispatcher(client.activeScene, TextUtil.language, true, ScenePreloader.resourceCache3, ScriptDataConfig.scriptDataArchive, OutgoingPacketQueue.mainArchive);
			TileQueue.tileCache = new LanguageConfigList(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, true);
			UpdateThread.definitionCache2 = new DefinitionCache3(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			SceneRegion.definitionIndex = new CacheLoader(client.activeScene, TextUtil.language, ScriptConstants.constantArchive, DefinitionRecord.definitionArchive, AnimConfig.animArchive, UpdateThread.definitionCache2);
			FloatGrid.gridLoader = new DefinitionCache3(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			RequestRouter.settingsLoader = new ObjectDefinitionCache(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive);
			CollisionMath.loader2 = new DefinitionLoader2(client.activeScene, TextUtil.language, CollisionMath.boneArchive, OutgoingPacketQueue.mainArchive);
			ScriptOpcodes2.resourceGroup = new SpriteCache(client.activeScene, TextUtil.language, GraphicsConfig.graphicsArchive, true);
			SceneObjectInfo.primaryStore = new BasicStore(client.activeScene, DataType.REGION_A, TextUtil.language, DefinitionLoader5.gameArchive);
			ConsoleState.extendedStore = new ExtendedStore(client.activeScene, DataType.REGION_B, TextUtil.language, DefinitionLoader5.gameArchive);
			ObjectDefinition6.store = new BasicStore(client.activeScene, DataType.REGION_C, TextUtil.language, DefinitionLoader5.gameArchive);
			LoaderKey.store = new BasicStore(client.activeScene, DataType.REGION_D, TextUtil.language, DefinitionLoader5.gameArchive);
			ViewportController.store = new BasicStore(client.activeScene, DataType.REGION_E, TextUtil.language, DefinitionLoader5.gameArchive);
			// The five stores are passed in this fixed order and mapped by type. The pipeline is
			// built from the resulting map.
			SoundChannel.storeMap = StoreMapper.mapByType(new TypedStore[] { SceneObjectInfo.primaryStore, ConsoleState.extendedStore, ObjectDefinition6.store, LoaderKey.store, ViewportController.store }, -1499168722);
			ProtocolMode.pipeline = new StorePipeline(client.activeScene, TextUtil.language, DefinitionLoader5.gameArchive, SoundChannel.storeMap);
			AsyncStoreWorker.worker = new ScriptOperations();
			HintConfig.initDataStores(OptionType.interfaceArchive, OutgoingPacketQueue.mainArchive, IndexMode.modelsArchive, LocationDescriptor.auxArchive, -1131728684);
			StringTriple.setCanvasHolder(FontOption.fontsArchive, -1532024429);
			CacheSlot.entryCache = new EntryCache(TextUtil.language, SoundChannel.layoutArchive, UiText.uiArchive);
			SceneY.layout = new DefinitionLoader(TextUtil.language, SoundChannel.layoutArchive, UiText.uiArchive, new TextResolver());
			TickUtils.decryptor = new ByteDecryptor(ConsoleState.extendedStore, ProtocolMode.pipeline, ObjectDefinitionCache.lookup.getDefault(2018951877));
			SequenceModel.applyDisplaySettings((byte) -83);
			ArrayIterator.setCurrentScreen(SceneRegion.definitionIndex, (byte) 2);
			ScriptState.resetEngineState(LanguageConfigList.languageArchive, 1619970528);
			Variant.setGlobalRefs(OutgoingPacketQueue.mainArchive, ScreenConstants.renderConfig, TileFilter.tileFilter, -191636538);
			// The Huffman data is fetched by the name "huffman" from the Huffman archive and
			// handed to AnimationFrame.
			HuffmanCodec helper = new HuffmanCodec(ScriptOps4.huffmanArchive.getFileByName("huffman", "", (byte) -7));
			AnimationFrame.setHuffman(helper, -69530457);
			Counter.counterState = FrameTimer.create(-1104007131);
			// CLEANUP later reads retryCount from this object.
			NewsLoader.newsData = new NewsData(true);
		}
		if (LoadStage.LOAD_RESOURCES == LoadStage.current) {
			// Combines two sources of progress: flags set in the models archive plus entries
			// loaded in the config cache that was rebuilt after LOAD_ARCHIVE_INDICES, measured
			// against their combined totals, as an integer percentage.
			int l = MusicFader.countSetFlags(IndexMode.modelsArchive, 462328309) + CappedScoreProvider.configCache.countLoaded(true, -796622224);
			int m = FlagCounter.getTotalFlags(979701375) + CappedScoreProvider.configCache.getTotalCount(-133939167);
			if (l < m) {
				return (l * 100) / m;
			}
		}
		if (LoadStage.INIT_SCRIPTS == LoadStage.current) {
			// Reads back the loader that INIT_DEFINITIONS registered in the event queue, and
			// passes the decryptor for two parameters.
			CameraOffsetHolder.initCamera(WidgetNode.widgetArchive, ActionHandler.indexCache, definitionCache, client.eventQueue.getRegistered(162228676), ColorPalette.cache2, SecondaryCaches.cache4, TickUtils.decryptor, TickUtils.decryptor);
		}
		if (LoadStage.current == LoadStage.FINALIZE_ARCHIVES) {
			// The cursor wraps the primary store built in INIT_DEFINITIONS.
			WidgetDefinition.cursor = new CursorImpl(SceneObjectInfo.primaryStore);
			PlayerPackets.sendPlayerPacket(1311170326);
			// Sets discard modes on four archives. The sprite archive gets false for its first
			// flag, and the models, aux and Huffman archives get true.
			UrlStreamTask.spriteArchive.setDiscardMode(false, true, 1006652340);
			IndexMode.modelsArchive.setDiscardMode(true, true, 1789128052);
			LocationDescriptor.auxArchive.setDiscardMode(true, true, 1969799400);
			ScriptOps4.huffmanArchive.setDiscardMode(true, true, 1386798576);
			// Set here, before the LOAD_LOGIN_INTERFACE and CLEANUP stages run.
			client.ready = true;
		}
		if (LoadStage.LOAD_LOGIN_INTERFACE == LoadStage.current) {
			// When maxSpeed names an interface, the stage waits for it to prepare and then checks
			// its object definitions.
			if (-1 != -968761255 * LocNode.locDefinition.maxSpeed) {
				if (!ArchiveLoader.prepareInterface(LocNode.locDefinition.maxSpeed * -968761255, null, (byte) -4)) {
					return 0;
				}
				boolean bl = true;
				// Scans every definition without stopping early. Each one of type 5 with a model
				// id other than -1 must have its model file ready, or the call returns 0.
				for (int j1 = 0; j1 < AttributeCache.attributeHolders[LocNode.locDefinition.maxSpeed * -968761255].objectDefinitions.length; j1++) {
					ObjectDefinition classDef = AttributeCache.attributeHolders[LocNode.locDefinition.maxSpeed * -968761255].objectDefinitions[j1];
					if (classDef.defType * -235397643 == 5) {
						if (-1 != classDef.modelId * 830757257) {
							if (!IndexMode.modelsArchive.isFileReady(classDef.modelId * 830757257, 0, (byte) -72)) {
								bl = false;
							}
						}
					}
				}
				if (!bl) {
					return 0;
				}
			}
		}
		if (LoadStage.current == LoadStage.RESET_SCENE) {
			SceneLoader.reloadScene(true, 537302872);
		}
		if (LoadStage.CLEANUP == LoadStage.current) {
			// The transition is stopped before the load thread is joined. An interrupt returns 0
			// before any field below is cleared.
			CacheFlag.transition.stop((byte) 15);
			try {
				CacheFlag.loadThread.join();
			} catch (InterruptedException interruptedexception) {
				return 0;
			}
			// The loading-screen resources are released only after the join has returned.
			CacheFlag.transition = null;
			CacheFlag.loadThread = null;
			CacheFlag.worldArchive = null;
			CacheFlag.mapArchive = null;
			CacheFlag.locVariants = null;
			CacheFlag.spriteLoaders = null;
			RenderFactory.clearPrimaryCache((byte) 15);
			// cachedLogin is read from stateFlags before selectNextEntry advances it. Swapping the
			// two lines would read the advanced entry.
			client.cachedLogin = ClientState.clientStateData.stateFlags.getIdWith((byte) -6) == 1;
			ClientState.clientStateData.selectNextEntry(ClientState.clientStateData.stateFlags, 1);
			if (client.cachedLogin) {
				ClientState.clientStateData.selectNextEntry(ClientState.clientStateData.loginState, 0);
			} else if (ClientState.clientStateData.loginState.retryAllowed && -1297559227 * NewsLoader.newsData.retryCount < 512 && -1297559227 * NewsLoader.newsData.retryCount != 0) {
				ClientState.clientStateData.selectNextEntry(ClientState.clientStateData.loginState, 0);
			}
			IntHashTable.writeCacheFile((byte) 6);
			if (client.cachedLogin) {
				ActionMode.applyStateChange(0, false, -556110494);
				// The CACHED_LOGIN event is logged only when no 's' key entry set dialogPending at
				// the top of an earlier call.
				if (!client.dialogPending) {
					ActorUtils.logEvent(Variant.CACHED_LOGIN, (byte) -88);
				}
			} else {
				ActionMode.applyStateChange(ClientState.clientStateData.loginState.getMode((byte) 35), false, -1188289113);
				// NO_LOGIN_MODE is logged when loginState's mode is 0, after that mode has been
				// applied.
				if (ClientState.clientStateData.loginState.getMode((byte) 16) == 0) {
					ActorUtils.logEvent(Variant.NO_LOGIN_MODE, (byte) -47);
				}
			}
			ConnectionState2.applyScreenMode(ClientState.clientStateData.screenState.getScreenValue((byte) 116), -1, -1, false, -84340549);
			// Installs the config cache and loads the cached archives a second time, now with the
			// cache built after LOAD_ARCHIVE_INDICES.
			CappedScoreProvider.configCache.install(client.resourceProvider, -42432346);
			RequestType.loadCachedArchives(Canvas2.cacheSource, (byte) 79);
			BoundedCache.loadModelResources(Canvas2.cacheSource, IndexMode.modelsArchive, -415653600);
			ChannelMode.setEntries(ColorPalette.paletteArray, -432283388);
		}
		// Every stage that did not return early reports the clock's progress value.
		return Clock.currentProgress(1230950699);
	}

	/**
	 * Blends two packed colours channel by channel; t is the weight of the
	 * second colour out of 128.
	 */
	static final int interpolateColour(int colour1, int colour2, int t, int unused) {
		// Equal colours return at once. Otherwise each field is weighted as colour1 times (128 -
		// t) plus colour2 times t, then shifted right by 7, which divides by 128. t = 0 yields
		// colour1 and t = 128 yields colour2.
		if (colour2 == colour1) {
			return colour1;
		}
		int mask = 128 - t;
		// The three fields occupy bits 0-6, 7-9 and 10-15. For example, field values 0 and 127
		// with t = 64 give (127*64)>>7 = 63.
		int hue = ((colour1 & 0x7f) * mask + (colour2 & 0x7f) * t) >> 7;
		int sat = ((colour1 & 0x380) * mask + (colour2 & 0x380) * t) >> 7;
		int lum = ((colour1 & 0xfc00) * mask + (colour2 & 0xfc00) * t) >> 7;
		// The masks clear the fractional bits that each shifted product leaves below its field,
		// and drop anything above bit 15.
		return (hue & 0x7f) | (sat & 0x380) | (lum & 0xfc00);
	}

	public static int indexOfChars(CharSequence charSequence, int i, int unused) {
		// Delegates entirely to IntParser.parseIntRadix, passing i and true through.
		return IntParser.parseIntRadix(charSequence, i, true, -1490635087);
	}

	/**
	 * Pops one argument per signature character from the matching stack, then
	 * the leading id; returns null when that id is -1.
	 */
	static final Object[] popScriptArguments(String string, ScriptState state) {
		// Slot 0 holds the leading id, and slots 1 to n hold one value per signature character. An
		// empty signature gives a one-slot array.
		Object[] arguments = new Object[string.length() + 1];
		// Fills slots from last to first because the stacks are last-in, first-out. With signature
		// "is", slot 2 pops the object stack, slot 1 pops the int stack, and the id comes off the
		// int stack last.
		for (int id = arguments.length - 1; id >= 1; id--) {
			if (string.charAt(id - 1) == 's') {
				arguments[id] = state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
			} else if (string.charAt(id - 1) == '\u00a7') {
				arguments[id] = new Long(state.longStack[(state.stackDepth -= 2033721129) * 1624042777]);
			} else {
				arguments[id] = new Integer(state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
			}
		}
		int setId = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		// When the id is -1, the values have still been popped, so the stacks are consumed even
		// though null is returned.
		if (setId != -1) {
			arguments[0] = new Integer(setId);
		} else {
			arguments = null;
		}
		return arguments;
	}

	static void addPlayerMenuEntries(Player selectedPlayer, boolean selectedPlayerOnly, byte b) {
		// Nothing is added once the tick counter reaches 414.
		if (1727263537 * ChatState.tickCounter < 414) {
			if (ComponentLoader.localPlayer == selectedPlayer) {
				// For the local player, a single entry is queued, and only when chat is enabled
				// and bit 16 of defaultTimer is set.
				if (client.chatEnabled && (-1573916929 * LocationHelper.defaultTimer & 16) != 0) {
					ClientException.queueChatMessage(client.playerName, client.clanPrefix + " " + MarkupText.playerPrefix + " " + ColourFormatter.colourTag(16777215, 1112205159) + ErrorFormatter.OWN_ENTRY.format(TextUtil.language, -737182487), SceneObjectInfo.highlightColor * 2059721943, 16, -1, 0L, 0, 0, true, false, selectedPlayer.moveSpeed * 1695059859, false, (byte) 1);
				}
			} else {
				String name;
				// A spotId of 0 gives a combat-level label, -1 gives the bare name, and any other
				// value appends a rating with that spotId.
				if (selectedPlayer.spotId * -2046572093 == 0) {
					boolean withinWildy = true;
					// When both limits differ from -1, the smaller one bounds the level gap. For
					// example, local level 50, other level 60 and limits 12 and 8 give a gap of
					// 10, which exceeds 8, so the level is drawn in the plain colour tag instead
					// of the level-difference colour.
					if (-1 != ComponentLoader.localPlayer.hitmarkValue * 1082761977 && -1 != 1082761977 * selectedPlayer.turnRate) {
						int wildernessLevel = 1082761977 * ComponentLoader.localPlayer.hitmarkValue < 1082761977 * selectedPlayer.turnRate ? ComponentLoader.localPlayer.hitmarkValue * 1082761977 : selectedPlayer.turnRate * 1082761977;
						int levelDiff = ComponentLoader.localPlayer.combatLevel * 1004673827 - selectedPlayer.facing * 1004673827;
						if (levelDiff < 0) {
							levelDiff = -levelDiff;
						}
						if (levelDiff > wildernessLevel) {
							withinWildy = false;
						}
					}
					String combat = client.activeScene == GameVariant.ALTERNATE ? ErrorFormatter.LEVEL_SHORT.format(TextUtil.language, -309507071) : ErrorFormatter.LEVEL.format(TextUtil.language, 1169323779);
					// When facing is at least stepDelay, only the level is shown. Otherwise the
					// difference is appended after "+": facing 70 and stepDelay 75 show "70+5".
					if (1004673827 * selectedPlayer.facing >= selectedPlayer.stepDelay * 995046895) {
						name = selectedPlayer.getFullNameB(true, (short) 8192) + (withinWildy ? MarkupText.levelDifferenceColor(1004673827 * selectedPlayer.facing, ComponentLoader.localPlayer.combatLevel * 1004673827, -1061356984) : ColourFormatter.colourTag(16777215, 69905505)) + MarkupText.colorOpen + combat + 1004673827 * selectedPlayer.facing + MarkupText.colorClose;
					} else {
						name = selectedPlayer.getFullNameB(true, (short) 8192) + (withinWildy ? MarkupText.levelDifferenceColor(selectedPlayer.facing * 1004673827, 1004673827 * ComponentLoader.localPlayer.combatLevel, -2110959075) : ColourFormatter.colourTag(16777215, 956164883)) + MarkupText.colorOpen + combat + selectedPlayer.facing * 1004673827 + "+" + (995046895 * selectedPlayer.stepDelay - 1004673827 * selectedPlayer.facing) + MarkupText.colorClose;
					}
				} else if (-1 == selectedPlayer.spotId * -2046572093) {
					name = selectedPlayer.getFullNameB(true, (short) 8192);
				} else {
					name = selectedPlayer.getFullNameB(true, (short) 8192) + CameraReset.openTag + ErrorFormatter.RATING.format(TextUtil.language, 794137026) + -2046572093 * selectedPlayer.spotId + MarkupText.colorClose;
				}
				boolean override = false;
				// When the model override's definition is ready, its overrideName replaces the
				// whole label. A non-zero shadowStrength then appends a level coloured against the
				// local player's level. The override flag also changes the name colour and
				// suppresses the entries made when selectedPlayerOnly is set.
				if (-1 != selectedPlayer.modelAssembler.overrideId * -1812611881) {
					Widget source = AnimationLookup.sequenceLoader.getDefinition(selectedPlayer.modelAssembler.overrideId * -1812611881, (byte) -50);
					if (source.modelReady) {
						override = true;
						name = AnimationLookup.sequenceLoader.getDefinition(selectedPlayer.modelAssembler.overrideId * -1812611881, (byte) -29).overrideName;
						if (source.shadowStrength * 692050851 != 0) {
							String combat = client.activeScene == GameVariant.ALTERNATE ? ErrorFormatter.LEVEL_SHORT.format(TextUtil.language, 719570422) : ErrorFormatter.LEVEL.format(TextUtil.language, -193553482);
							name = name + MarkupText.levelDifferenceColor(source.shadowStrength * 692050851, 1004673827 * ComponentLoader.localPlayer.combatLevel, 364571030) + MarkupText.colorOpen + combat + source.shadowStrength * 692050851 + MarkupText.colorClose;
						}
					}
				}
				// An extra prefixed entry is added when chat is enabled, entries are not
				// restricted to the selected player, and bit 8 of defaultTimer is set.
				if (client.chatEnabled && !selectedPlayerOnly && (LocationHelper.defaultTimer * -1573916929 & 8) != 0) {
					ClientException.queueChatMessage(client.playerName, client.clanPrefix + " " + MarkupText.playerPrefix + " " + ColourFormatter.colourTag(16777215, -975540579) + name, 2059721943 * SceneObjectInfo.highlightColor, 15, -1, selectedPlayer.moveSpeed * 1695059859, 0, 0, true, false, selectedPlayer.moveSpeed * 1695059859, false, (byte) 1);
				}
				if (!selectedPlayerOnly) {
					// Walks option slots 7 down to 0 and queues an entry for each non-null option.
					for (int option = 7; option >= 0; option--) {
						if (client.menuOptions[option] != null) {
							short extraPriority = 0;
							// For the priority option in the PRIMARY scene, pvp with a
							// higher-level target first raises priority by 2000. When both hitmark
							// values are non-zero, their equality decides, overriding the pvp
							// result. Failing that, priorityFlag can still raise it. Other options
							// are raised when marked disabled.
							if (client.activeScene == GameVariant.PRIMARY && client.menuOptions[option].equalsIgnoreCase(ErrorFormatter.PRIORITY_OPTION.format(TextUtil.language, -355089462))) {
								if (client.pvpEnabled && 1004673827 * selectedPlayer.facing > 1004673827 * ComponentLoader.localPlayer.combatLevel) {
									extraPriority = 2000;
								}
								if (-1577670539 * ComponentLoader.localPlayer.pendingHitmark != 0 && selectedPlayer.loadCount * -1577670539 != 0) {
									if (-1577670539 * ComponentLoader.localPlayer.pendingHitmark == selectedPlayer.loadCount * -1577670539) {
										extraPriority = 2000;
									} else {
										extraPriority = 0;
									}
								} else if (selectedPlayer.priorityFlag) {
									extraPriority = 2000;
								}
							} else if (client.menuOptionDisabled[option]) {
								extraPriority = 2000;
							}
							short priority = (short) (client.menuPriorities[option] + extraPriority);
							// A menu colour of -1 falls back to the client's default colour.
							int colour = client.menuColours[option] != -1 ? client.menuColours[option] : client.defaultColour * -1668281859;
							int nameColour = override ? 16776960 : 16777215;
							ClientException.queueChatMessage(client.menuOptions[option], ColourFormatter.colourTag(nameColour, 792778971) + name, colour, priority, -1, 1695059859 * selectedPlayer.moveSpeed, 0, 0, true, false, selectedPlayer.moveSpeed * 1695059859, false, (byte) 1);
						}
					}
				} else if (!override) {
					// When restricted to the selected player without an override, a single entry
					// is queued with the coloured name as its text and an empty second string.
					ClientException.queueChatMessage(ColourFormatter.colourTag(13421772, -1006300575) + name, "", -1, -1, 0, 0L, 0, 0, false, true, selectedPlayer.moveSpeed * 1695059859, false, (byte) 1);
				}
				if (!selectedPlayerOnly && !override) {
					// Renames the first message whose offset is 23 to the coloured name. The break
					// leaves any later match unchanged.
					for (TimeRange interaction = (TimeRange) ChatState.messageList.first(-739597389); interaction != null; interaction = (TimeRange) ChatState.messageList.next(-1904156136)) {
						if (23 == interaction.offset * 90863237) {
							interaction.displayName = ColourFormatter.colourTag(16777215, 1487865042) + name;
							break;
						}
					}
				}
			}
		}
	}
}
