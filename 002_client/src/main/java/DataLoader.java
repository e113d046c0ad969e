/**
 * Decodes a keyed block of definitions from the data archive in stages kept in
 * RendererType.loadState, and keeps a saved copy of the client viewport. loadDefinitions restarts
 * on a new key and fills the records list and the timer, spot animation, placed entity, path route
 * and effect arrays in one pass. On later calls it checks readiness until it can mark the load
 * READY and return true. readConfig sets the two scale values that the viewport methods use to pin
 * zoom. resetState and clearState null the tables, reset the fields and restore any saved
 * viewport.
 */
public class DataLoader {
	public static StateProvider stateProvider = new DefaultStateProvider();
	public static SpotAnimation[] spotAnimations;
	/**
	 * Set once the four viewport values have been copied into the saved fields. The reset methods
	 * restore those values only while this is true, and then clear it.
	 */
	static boolean viewportSaved = false;
	public static CacheTable cache = new CacheTable(32);
	static int stateSeed = -1581714803;
	/**
	 * Written by readConfig opcode 0 and zeroed by the resets. The viewport methods change zoom
	 * only when both this field and scaleDividendA are non-zero.
	 */
	static int scaleDivisorA = 0 * -1391588589;
	static int scaleDividendA = 0 * -1925446723;
	/**
	 * loadDefinitions compares this with the requested key, and a mismatch restarts loading from
	 * scratch.
	 */
	static int loadKey = 431164367;
	public static NodeList2 records = new NodeList2();
	static PathRoute[] pathRoutes;
	static int stateTimer = -2051708015;
	public static ResourceCache3 resourceCache;

	public static boolean loadDefinitions(int key) {
		// A different key, or a load state left null by a reset, discards the scene and starts a
		// new decode. The same key with a state already set resumes where the last call stopped.
		if (1971446993 * loadKey != key || null == RendererType.loadState) {
			SceneManager.resetSceneState((byte) 92);
			RendererType.loadState = LoadState.LOADING;
			loadKey = key * -431164367;
		}
		// first pass decodes the definitions, later passes wait until all of them are ready
		if (LoadState.LOADING == RendererType.loadState) {
			byte[] bs = ArchiveRegistry.dataArchive.getFirstFile(key, -1367936654);
			// If the archive has no file for the key yet, the method returns false and the state
			// stays LOADING, so the next call tries again.
			if (null == bs) {
				return false;
			}
			// Sections are read from one buffer in a fixed order: config records, a byte-sized
			// record count with its records, and then counted lists of timers, spot animations,
			// placed entities, path routes and effects. Changing the order of any read misaligns
			// every later section.
			Buffer buffer = new Buffer(bs);
			IndexedArchive.readConfigRecords(buffer, (byte) 79);
			// This count is one unsigned byte, so there are at most 255 records. The other lists
			// use readCount.
			int count = buffer.readUnsignedByte((byte) -9);
			for (int index = 0; index < count; index++) {
				records.linkLast(new ConfigRecord(buffer), -1578570043);
			}

			int timerCount = buffer.readCount(-1415819063);
			Strings.timers = new ClientTimer[timerCount];
			for (int index = 0; index < timerCount; index++) {
				Strings.timers[index] = new ClientTimer(buffer);
			}

			int spotCount = buffer.readCount(-128618945);
			spotAnimations = new SpotAnimation[spotCount];
			for (int index = 0; index < spotCount; index++) {
				// Each spot animation also receives its own array index.
				spotAnimations[index] = new SpotAnimation(buffer, index);
			}

			int entityCount = buffer.readCount(1353946935);
			ConnectionState.placedEntities = new PlacedEntity[entityCount];
			for (int index = 0; index < entityCount; index++) {
				ConnectionState.placedEntities[index] = new PlacedEntity(buffer);
			}

			int pathCount = buffer.readCount(-699053438);
			pathRoutes = new PathRoute[pathCount];
			for (int index = 0; index < pathCount; index++) {
				pathRoutes[index] = new PathRoute(buffer);
			}

			int effectCount = buffer.readCount(517774811);
			ComponentReader.effects = new Effect[effectCount];
			for (int index = 0; index < effectCount; index++) {
				// Effects are built through EffectFactory rather than a constructor, so the
				// factory picks the concrete handler.
				ComponentReader.effects[index] = EffectFactory.createHandler(buffer, 827235037);
			}

			RendererType.loadState = LoadState.AWAITING_DEPENDENCIES;
		}
		if (LoadState.AWAITING_DEPENDENCIES == RendererType.loadState) {
			// The loops do not stop at the first failure, and ready stays 1 only if every spot
			// animation, effect and placed entity passes. Empty arrays leave it at 1, so the state
			// goes straight to READY. Timers, path routes and records are not checked.
			int ready = 1;
			SpotAnimation[] spotAnimations = DataLoader.spotAnimations;
			for (int index = 0; index < spotAnimations.length; index++) {
				if (!spotAnimations[index].isReadyWithFlags((byte) -98)) {
					ready = 0;
				}
			}

			Effect[] effects = ComponentReader.effects;
			for (int index = 0; index < effects.length; index++) {
				if (!effects[index].isReady(-32834505)) {
					ready = 0;
				}
			}

			PlacedEntity[] placedEntities = ConnectionState.placedEntities;
			for (int index = 0; index < placedEntities.length; index++) {
				if (!placedEntities[index].meetsRequirements((byte) 26)) {
					ready = 0;
				}
			}

			if (ready == 0) {
				return false;
			}
			RendererType.loadState = LoadState.READY;
		}
		// Once READY, calls with the same key skip both stages and return true at once.
		return true;
	}

	static void readConfig(Buffer buffer) {
		// opcode 255 ends the block
		reading:
		while (true) {
			// Opcode 0 carries two unsigned shorts: the first goes to scaleDivisorA and the second
			// to scaleDividendA. Any other opcode reads no payload and is ignored.
			switch (buffer.readUnsignedByte((byte) -126)) {
			case 0:
				scaleDivisorA = buffer.readUnsignedShort(-1447277311) * 1040478635;
				scaleDividendA = buffer.readUnsignedShort(-1155999501) * 1579646669;
				break;
			case 255:
				break reading;
			}
		}

	}

	public static void setTextAndLength(String text, byte unused) {
		ClientRegistryHolder.text = text;
		// The text field is assigned before length() is called, so a null text throws
		// NullPointerException after the field is already set to null.
		ClientRegistryHolder.textLength = ClientRegistryHolder.text.length() * -1781712185;
	}

	/**
	 * Saves the four viewport values so that resetState or clearState can put them back, marks
	 * them saved, and stores the renderer's current tick in stateTimer.
	 */
	public static void saveAndScaleViewport() {
		CameraController.savedZoomMin = client.viewportZoomMin;
		DataType.savedZoomMax = client.viewportZoomMax;
		ArchiveIndex.savedScaleMin = client.viewportScaleMin;
		ConfigSaver.savedScaleMax = client.viewportScaleMax;
		viewportSaved = true;
		stateTimer = IndexedCache.renderer.getTick(1182589044) * 2051708015;
		// The same non-zero test covers the divisor, so the division cannot be by zero. When both
		// values are set, both scale bounds are pinned to 334, and both zoom bounds get one value
		// from integer division cast to short, which keeps only its low 16 bits.
		if (scaleDividendA * -52912635 != 0 && scaleDivisorA * 1166213379 != 0) {
			client.viewportScaleMin = 334;
			client.viewportScaleMax = 334;
			client.viewportZoomMax = client.viewportZoomMin = (short) (scaleDividendA * -1321465344 / (scaleDivisorA * 1166213379));
		}
	}

	/**
	 * Empties the cache and records, nulls every decoded array, and puts the counters and key back
	 * to their starting values. Nulling loadState makes the next loadDefinitions call decode
	 * again. The viewport is restored only if it was saved since the last reset.
	 */
	public static void resetState() {
		cache.emptyCache(-492554633);
		records.clearAll(368574168);
		Strings.timers = null;
		spotAnimations = null;
		ConnectionState.placedEntities = null;
		pathRoutes = null;
		ComponentReader.effects = null;
		stateSeed = -1581714803;
		scaleDivisorA = 0 * -1391588589;
		scaleDividendA = 0 * -1925446723;
		RendererType.loadState = null;
		loadKey = 431164367;
		stateTimer = -2051708015;
		if (viewportSaved) {
			client.viewportZoomMin = CameraController.savedZoomMin;
			client.viewportZoomMax = DataType.savedZoomMax;
			client.viewportScaleMin = ArchiveIndex.savedScaleMin;
			client.viewportScaleMax = ConfigSaver.savedScaleMax;
			viewportSaved = false;
		}
	}

	/**
	 * Runs the same steps as resetState; only the arguments passed to the cache and list clearing
	 * calls differ.
	 */
	public static void clearState() {
		cache.emptyCache(275683457);
		records.clearAll(-1729549198);
		Strings.timers = null;
		spotAnimations = null;
		ConnectionState.placedEntities = null;
		pathRoutes = null;
		ComponentReader.effects = null;
		stateSeed = -1581714803;
		scaleDivisorA = 0 * -1391588589;
		scaleDividendA = 0 * -1925446723;
		RendererType.loadState = null;
		loadKey = 431164367;
		stateTimer = -2051708015;
		if (viewportSaved) {
			client.viewportZoomMin = CameraController.savedZoomMin;
			client.viewportZoomMax = DataType.savedZoomMax;
			client.viewportScaleMin = ArchiveIndex.savedScaleMin;
			client.viewportScaleMax = ConfigSaver.savedScaleMax;
			viewportSaved = false;
		}
	}

	/**
	 * Any attempt to construct this class throws, so it is used only through its static members.
	 */
	DataLoader() throws Throwable {
		throw new Error();
	}
	
	/**
	 * Runs the same steps as saveAndScaleViewport, differing only in the argument passed to
	 * getTick.
	 */
	public static void saveAndScaleViewportThird() {
		CameraController.savedZoomMin = client.viewportZoomMin;
		DataType.savedZoomMax = client.viewportZoomMax;
		ArchiveIndex.savedScaleMin = client.viewportScaleMin;
		ConfigSaver.savedScaleMax = client.viewportScaleMax;
		viewportSaved = true;
		stateTimer = IndexedCache.renderer.getTick(-1290760266) * 2051708015;
		if (scaleDividendA * -52912635 != 0 && scaleDivisorA * 1166213379 != 0) {
			client.viewportScaleMin = 334;
			client.viewportScaleMax = 334;
			client.viewportZoomMax = client.viewportZoomMin = (short) (scaleDividendA * -1321465344 / (scaleDivisorA * 1166213379));
		}
	}

	/**
	 * Also the same steps as saveAndScaleViewport, with a different getTick argument.
	 */
	public static void saveAndScaleViewportAlt() {
		CameraController.savedZoomMin = client.viewportZoomMin;
		DataType.savedZoomMax = client.viewportZoomMax;
		ArchiveIndex.savedScaleMin = client.viewportScaleMin;
		ConfigSaver.savedScaleMax = client.viewportScaleMax;
		viewportSaved = true;
		stateTimer = IndexedCache.renderer.getTick(183894375) * 2051708015;
		if (scaleDividendA * -52912635 != 0 && scaleDivisorA * 1166213379 != 0) {
			client.viewportScaleMin = 334;
			client.viewportScaleMax = 334;
			client.viewportZoomMax = client.viewportZoomMin = (short) (scaleDividendA * -1321465344 / (scaleDivisorA * 1166213379));
		}
	}
	
	static final void scriptOpenLink(ScriptState state, byte dummy) {
		// If fullscreen is active and a frame exists, the display mode is switched to the saved
		// screen mode before the link is opened.
		if (GameFlags.fullscreenActive && null != WindowHolder.frame) {
			ScreenMode2.updateDisplayMode(ClientState.settings.screenMode.getValue((byte) 124), -1, -1, false, -84340549);
		}

		// The object stack is popped before the int stack. The URL is the web host followed by
		// this string, and newTab is true only when the popped int is 1.
		String text = (String) state.objectStack[157384601 * (state.objectStackPointer -= 1241736361)];
		boolean newTab = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
		CircularStreamBuffer.openJs(ExperienceTable.getWwwHost(756375822) + text, newTab, client.openUrlFlag, 1741084739);
	}

	static void synchronizedRemove(int id, int unused) {
		// Holding the queue's monitor keeps this removal from interleaving with other code that
		// synchronizes on SharedQueues.queue.
		synchronized (SharedQueues.queue) {
			SharedQueues.queue.remove(id, -1121692834);
		}
	}

	public static RegistryEntry findReadyEntry(int seed) {
		// Returns null if the registry or its iterator is unset.
		if (null == EntryRegistry.entries || null == EntryRegistry.entryIterator) {
			return null;
		}
		// Attaching first makes first() start from the current entries. Only that first entry is
		// checked here.
		EntryRegistry.entryIterator.attach(EntryRegistry.entries, (byte) -1);
		RegistryEntry entry = (RegistryEntry) EntryRegistry.entryIterator.first((byte) -11);
		if (entry == null) {
			return null;
		}
		ObjectDefinition2 def = EntryRegistry.definitionLoader.getDefinition(entry.seed * -1984453913, -1595915796);
		// If the definition is missing, disabled or fails matchesConditionsAlt, the search goes to
		// RecordDefinition.findActiveEntry, and its result is returned as it is.
		if (def == null || !def.enabled || !def.matchesConditionsAlt(EntryRegistry.valueProvider, EntryRegistry.stateProvider, (short) -4954)) {
			return RecordDefinition.findActiveEntry(642770379);
		}
		return entry;
	}
}
