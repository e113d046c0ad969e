/**
 * Keeps decoded Definition2 objects in an LruCache created with 128, in front of an Archive. A
 * missing id is read from the archive group given by BitFormat.indexFormat, decoded and cached.
 * Each cache access is made under the cache's own monitor and each archive read under the
 * archive's, and no step holds both at once. The same class also holds static script and scene
 * helpers: one pushes a widget's string parameter onto a script stack, and one turns an object,
 * transforming mobile or indexed mobile into a SpawnInfo and files it in the matching queue or
 * table.
 */
public class DefinitionCache {
	LruCache cache;

	Archive archive;

	/**
	 * Drops one id from the cache, so the next lookup for it reads and decodes the archive file
	 * again.
	 */
	public void removeEntry(int id) {
		synchronized (cache) {
			cache.remove(id, -1240912116);
		}
	}

	/**
	 * Returns the cached definition for id; otherwise it reads file id from the archive, decodes
	 * it and caches it. When the archive returns null, a blank Definition2 is still cached under
	 * id, so later calls return it without reading the archive. The cache lock is released before
	 * the archive read, so two threads that miss on the same id together can each decode it and
	 * put it.
	 */
	public Definition2 getDefinition(int id, int unused) {
		Definition2 definition = null;
		synchronized (cache) {
			definition = (Definition2) cache.get(id);
		}
		if (definition != null)
			return definition;
		else {
			byte[] buffer = null;
			synchronized (archive) {
				buffer
				= archive
						.getFile(
								BitFormat.indexFormat.index
										* -2054386671,
								id, (byte) 1);
			}
			definition = (new Definition2());
			if (buffer != null)
				definition.decode(new Buffer(buffer), -2084968812);
			synchronized (cache) {
				cache.put(definition, id);
			}
			return definition;
		}
	}

	/**
	 * Empties the cache through LruCache.clear; clearCacheAll and clearCacheFinal make the same
	 * call.
	 */
	public void clearCache(int unused) {
		synchronized (cache) {
			cache.clear(1873171846);
		}
	}

	public void clearCacheAll() {
		{
			synchronized (cache) {
				cache.clear(1873171846);
			}
		}
	}

	/**
	 * Uses LruCache.clearAll rather than clear, the same call that clearEntries makes.
	 */
	public void clearCacheSoft(int unused) {
		synchronized (cache) {
			cache.clearAll(301329880);
		}
	}

	/**
	 * Same lookup, decode and caching path as getDefinition, including caching a blank definition
	 * when the file is missing.
	 */
	public Definition2 loadDefinition(int id) {
		Definition2 definition = null;
		synchronized (cache) {
			definition = (Definition2) cache.get(id);
		}
		if (definition != null)
			return definition;
		else {
			byte[] buffer = null;
			synchronized (archive) {
				buffer
				= archive
						.getFile(BitFormat.indexFormat.index
								* -2054386671,
								id, (byte) 1);
			}
			definition = (new Definition2());
			if (buffer != null)
				definition.decode(new Buffer(buffer), -1868145301);
			synchronized (cache) {
				cache.put(definition, id);
			}
			return definition;
		}
	}

	public void clearCacheFinal() {
		{
			synchronized (cache) {
				cache.clear(1873171846);
			}
		}
	}

	public DefinitionCache(
			GameVariant variant,
			ArchiveManager manager,
			Archive source) {
		cache = (new LruCache(128));
		archive = source;
		// Prefetches the same archive group that lookups read, before any definition is requested.
		archive
		.prefetch(BitFormat.indexFormat.index
				* -2054386671, 733602632);
	}

	/**
	 * Same removal as removeEntry.
	 */
	public void removeEntryByte(int i, byte b) {
		synchronized(cache) {
			this.cache.remove(i, 87947192);
		}
	}


	public void clearEntries() {
		synchronized(this.cache) {
			this.cache.clearAll(54794693);
		}
	}
	
	/**
	 * Script op: the top int is the frame id and is popped first; the int below it is a 1-based
	 * parameter index and is popped second.
	 */
	static final void pushStringParam(
			ScriptState state,
			int unused) {
			int frameId
			= state.intStack
				[(state.stackPointer -= -907097457)
					* 699208815];
			ObjectDefinition definition
																= AbstractInterfaceOverlay
					.getWidgetForId(frameId, -1586070183);
			int paramIndex = state.intStack
				[(state.stackPointer -= -907097457)
					* 699208815];
			// Converts the 1-based script index to an array index, so a script value of 3 reads
			// stringParams[2].
			paramIndex--;
			// Falls back to the empty-string default when the widget has no string params, the
			// index is past the end, or that slot is null, so one object is pushed either way.
			if (definition.stringParams != null
				&& paramIndex < definition.stringParams.length
				&& definition.stringParams[paramIndex] != null) {
			state.objectStack[(state.objectStackPointer += 1241736361)
					* 157384601 - 1]
				= definition.stringParams[paramIndex];
		} else {
			state.objectStack[(state.objectStackPointer += 1241736361)
					* 157384601 - 1]
				= "";
		}
	}

static final void noOp(
		ScriptState state,
		int unused) {
}

/**
 * Builds one SpawnInfo at a tile position and files it by the first non-null source: an object
 * definition goes to spawnQueueA, a transforming mobile to spawnQueueB, and an indexed mobile to
 * spawnTable. If all three are null, only plane and start are set and the SpawnInfo is stored
 * nowhere.
 */
public static void spawnLocObject(
		int plane, int x,
		int y, int rotation,
		ObjectDefinition4 objectDefinition,
		TransformingMobile transformingMobile,
		IndexedMobile indexedMobile,
		int unused) {
	SpawnInfo spawnInfo
		= new SpawnInfo();
	spawnInfo.plane = plane * -1333390875;
	// Tile coordinates are shifted left by 9, so tile x 10 becomes 10 << 9 = 5120 before it is
	// stored.
	spawnInfo.startX = (x << 9) * -1627498165;
	spawnInfo.startY = (y << 9) * -1641216011;
	if (objectDefinition != null) {
		spawnInfo.definition = objectDefinition;
		int sizeX = objectDefinition.width * -1086302661;
		int sizeY = objectDefinition.length * -1929245781;
		// Rotated by 90 or 270 degrees: swap the footprint
		if (1 == rotation  || rotation == 3) {
			sizeX = objectDefinition.length * -1929245781;
			sizeY = objectDefinition.width * -1086302661;
		}
		// Addition binds tighter than the shift, so the end is (x + sizeX) << 9, the far edge of
		// the possibly swapped footprint.
		spawnInfo.endX = (sizeX + x << 9) * 139477995;
		spawnInfo.endY = (sizeY + y << 9) * 767969861;
		spawnInfo.spriteId = objectDefinition.ambientSoundId * 581145155;
		spawnInfo.size = 1802592643 * (objectDefinition.ambientSoundRange
				<< 9) * -756902739;
		spawnInfo.delay = 1861048823 * objectDefinition.ambientSoundVolume;
		spawnInfo.minDelay = objectDefinition.randomizeMin * -468140749;
		spawnInfo.maxDelay = objectDefinition.randomizeMax * 1682841165;
		spawnInfo.colors = objectDefinition.ids;
		spawnInfo.maxColor = objectDefinition.contourY * -419010533;
		spawnInfo.minColor = objectDefinition.contourX * 1798194653;
		spawnInfo.elevation = 1032894085 * (objectDefinition.ambientLightLevel
				* -1337658729 << 9);
		// Objects with variant ids are flagged dynamic, and refreshState runs before the spawn is
		// queued.
		if (objectDefinition.variantIds != null) {
			spawnInfo.dynamic = true;
			spawnInfo.refreshState((byte) 65);
		}
		// Only objects with a colors list get a countdown. It is drawn from minDelay up to but not
		// including maxDelay, because Math.random() is always below 1.
		if (spawnInfo.colors != null) {
			spawnInfo.spawnCountdown
				= 452758757 * (spawnInfo.minDelay * -1139078545
					+ (int) (Math.random()
							* (spawnInfo.maxDelay * -1115229847
									- spawnInfo.minDelay * -1139078545)));
		}
		SpawnInfo.spawnQueueA
			.addNode(spawnInfo, -2079723493);
		SpriteDrawer.spriteLoader
			.preload(spawnInfo.spriteId * -2074105691,
			1220987364);
		SpriteDrawer.spriteLoader
			.preloadAll(spawnInfo.colors, (byte) 75);
	} else if (transformingMobile != null) {
		spawnInfo.modelSource = transformingMobile;
		ModelSource source
			= transformingMobile.modelSource;
		// With animation overrides the spawn is dynamic and the source is replaced by the variant
		// resolved for TickUtils.tickA. If that yields null, end coordinates, timing and preloads
		// are skipped, but the spawn is still queued on spawnQueueB.
		if (source.animOverrides != null) {
			spawnInfo.dynamic = true;
			source
			= source
				.resolveVariant(TickUtils.tickA,
						TickUtils.tickA,
						-1208145936);
		}
		if (source != null) {
			spawnInfo.endX
				= (source.size * -1021167853 + x
					<< 9) * 139477995;
			spawnInfo.endY
				= (source.size * -1021167853 + y
					<< 9) * 767969861;
			spawnInfo.spriteId
				= -537395411
					* (BrowserLauncher
					.getSequenceDelay(transformingMobile, 861153002));
			spawnInfo.size
				= (source.widthTiles * -259841569
					<< 9) * -756902739;
			spawnInfo.delay
				= source.duration * -178067941;
			spawnInfo.maxColor
				= -676014673 * source.colorMin;
			spawnInfo.minColor
				= -104596295 * source.colorMax;
			spawnInfo.elevation
				= 1032894085 * (source.heightTiles
						* -1608093095 << 9);
			SpriteDrawer.spriteLoader
				.preload(source.sound1
						* -330300763, -612527547);
			SpriteDrawer.spriteLoader
				.preload(source.sound2
						* 1144465567, -1446773310);
			SpriteDrawer.spriteLoader
				.preload(source.sound3
						* -991799687, 1681707716);
			SpriteDrawer.spriteLoader
				.preload(source.sound4
						* 1733496377, -1091280572);
		}
		SpawnInfo.spawnQueueB
			.addNode(spawnInfo, -1639938498);
	} else if (indexedMobile != null) {
		spawnInfo.npc = indexedMobile;
		spawnInfo.endX
			= (x + indexedMobile
				.getDefinitionSizeD((byte) 64)
			<< 9) * 139477995;
		spawnInfo.endY
			= (y + indexedMobile
				.getDefinitionSizeD((byte) 64)
				<< 9) * 767969861;
		spawnInfo.spriteId
			= -537395411
			* (ScriptOpcodes3
			.selectMoveSpeed(indexedMobile, 1742201067));
		spawnInfo.size
			= -756902739
			* (1276532587 * indexedMobile.extendedFlags
					<< 9);
		spawnInfo.delay
			= -345723299 * indexedMobile.turnAnimAlt;
		// Indexed mobiles get fixed maxColor and minColor values and elevation 0, not values taken
		// from a definition.
		spawnInfo.maxColor
			= 567591168;
		spawnInfo.minColor
			= -790862592;
		spawnInfo.elevation
			= 0;
		// Stored in spawnTable under the mobile's spawnId rather than added to a queue.
		SpawnInfo.spawnTable
			.putNode(spawnInfo,
					indexedMobile
						.spawnId
							* 1695059859);
		SpriteDrawer.spriteLoader.preload
			(indexedMobile.turnAnimId * 21742207, -1968315365);
		SpriteDrawer.spriteLoader.preload
			(indexedMobile.walkAnimId * -2026695721, 85834154);
		SpriteDrawer.spriteLoader.preload
			(indexedMobile.idleAnimId * 783476859, -1070516739);
		SpriteDrawer.spriteLoader.preload
			(indexedMobile.runAnimId * 1071591323, 560524659);
	}
	}
}
