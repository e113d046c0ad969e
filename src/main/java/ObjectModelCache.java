/**
 * Decodes item definitions from an archive, caches them, and renders them into sprites that are
 * also cached. Definitions come from objectCache, or are read from spriteArchive by group and file
 * and decoded; each decode resolves its linked definitions recursively through getItemDefinition.
 * In low-detail mode it strips per-entry names, options and kept links. The sprite builders look
 * in spriteCache with a key built from every render parameter. On a miss they render the
 * definition, or a level variant of it, and store only non-transparent results. Each cache is
 * reset or released under its own lock, and any change to highDetail clears all three because it
 * alters how definitions are decoded. The class also holds static script-stack helpers and a
 * world-change routine that rebuilds the global renderer and falls back to the previous mode on
 * failure.
 */
public class ObjectModelCache implements DefinitionProvider {
	/**
	 * Held multiplied by a constant, as the setters store it, and never read back in this class.
	 */
	int revision;
	Language language;
	boolean highDetail;
	LinkedCache objectCache = new LinkedCache(64);
	ArchiveCache modelArchive;
	/**
	 * Set once in the constructor from the last archive group; 0 when there is no sprite archive.
	 */
	public int dataSize;
	/**
	 * Template of default names. Each decode gets a clone, but low-detail entries with links share
	 * this array itself, so it must not be changed through a definition.
	 */
	String[] nameArray;
	LinkedCache modelCache = new LinkedCache(50);
	public SizedCache spriteCache = new SizedCache(250);
	/**
	 * Shared key overwritten by every sprite lookup; inserts build a fresh ChecksumKey instead.
	 */
	ChecksumKey lookupKey = new ChecksumKey();
	ParamEntryLoader paramEntryLoader;
	Product gameProduct;
	ArchiveCache spriteArchive;
	String[] optionArray;
	public static DualDefinitionCache manager;
	static int counter;

	/**
	 * Returns the cached sprite or renders a new one. Transparent requests skip both the lookup
	 * and the insert and are drawn on renderContext; the others go to overlayContext and are keyed
	 * by overlayContext.contextId. Level variants: with levelThresholds {2,5,10,0,...} and size 7,
	 * levels 0 and 1 match, 2 does not, zeros are skipped, so levelIds[1] is used. If levelIds is
	 * non-null, levelThresholds needs at least 10 entries. A null pixel result returns null and
	 * caches nothing.
	 */
	public SpriteRenderer getItemSprite(RenderToolkit renderContext, RenderToolkit overlayContext, int modelId, int size,
			int distance, int lightIntensity, boolean useTransparency, boolean transparency, int fixedAngle,
			MarkupTextRenderer textRenderer, ModelBuilder builder, TileDefinition terrainDefinition, short y) {
		if (!transparency) {
			SpriteRenderer cachedSprite = this.getCachedSprite(overlayContext, modelId, size, distance, lightIntensity, fixedAngle, builder, 186360492);
			if (cachedSprite != null) {
				return cachedSprite;
			}
		}

		ItemDef model = this.getItemDefinition(modelId, (byte) -94);
		if (size > 1 && null != model.levelIds) {
			int levelId = -1;

			// Every level is tested, so the last matching threshold wins, not the first.
			for (int level = 0; level < 10; ++level) {
				if (size >= model.levelThresholds[level] && 0 != model.levelThresholds[level]) {
					levelId = model.levelIds[level];
				}
			}

			// A level with no match keeps the base definition.
			if (-1 != levelId) {
				model = this.getItemDefinition(levelId, (byte) -6);
			}
		}

		int[] pixels = model.buildPixels(renderContext, overlayContext, size, distance, lightIntensity, useTransparency, fixedAngle, textRenderer, builder, terrainDefinition, 1081202051);
		if (pixels == null) {
			return null;
		} else {
			SpriteRenderer rasterizer;
			if (transparency) {
				rasterizer = renderContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			} else {
				rasterizer = overlayContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			}

			// The key must be built exactly as getCachedSprite builds lookupKey, or later lookups
			// will miss this entry.
			if (!transparency) {
				ChecksumKey key = new ChecksumKey();
				key.hashA = -416164879 * overlayContext.contextId;
				key.hashB = -1264637279 * modelId;
				key.hashC = size * 904119767;
				key.hashE = -312820907 * distance;
				key.hashF = lightIntensity * 983235461;
				key.hashD = 12276085 * fixedAngle;
				key.hashFlag = builder != null;
				this.spriteCache.put(rasterizer, key);
			}

			return rasterizer;
		}
	}

	public void clearResultCache() {
		synchronized (this.spriteCache) {
			this.spriteCache.clear();
		}
	}

	/**
	 * Fills the shared lookupKey with each parameter times its own multiplier, the same way the
	 * builders build their insert keys. builder counts only as null or non-null, so two different
	 * builders share one entry.
	 */
	public SpriteRenderer getCachedSprite(RenderToolkit renderContext, int modelId, int size, int distance, int lightIntensity, int fixedAngle, ModelBuilder builder, int y) {
		this.lookupKey.hashA = renderContext.contextId * -416164879;
		this.lookupKey.hashB = modelId * -1264637279;
		this.lookupKey.hashC = 904119767 * size;
		this.lookupKey.hashE = distance * -312820907;
		this.lookupKey.hashF = lightIntensity * 983235461;
		this.lookupKey.hashD = 12276085 * fixedAngle;
		this.lookupKey.hashFlag = builder != null;
		return (SpriteRenderer) this.spriteCache.retrieve(this.lookupKey);
	}

	/**
	 * Only modelCache is reset; decoded definitions and sprites stay cached.
	 */
	public void setRevisionAndClear(int revision) {
		this.revision = revision * -241847681;
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	/**
	 * Nothing is cleared when the value does not change. On a change every cache is emptied,
	 * because definitions decoded under the old mode were stripped or kept according to it.
	 */
	public void setHighDetail(boolean highDetail, int y) {
		if (highDetail != this.highDetail) {
			this.highDetail = highDetail;
			this.clearAllCaches((byte) -126);
		}
	}

	public void resetRevision(int revision, int y) {
		this.revision = revision * -241847681;
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	/**
	 * Each cache is locked alone and in turn, so no caller ever holds two of these locks at once.
	 */
	public void clearAllCaches(byte dummy) {
		synchronized (this.objectCache) {
			this.objectCache.reset(1873171846);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.clear();
		}
	}

	public void clearResults(int dummy) {
		synchronized (this.spriteCache) {
			this.spriteCache.clear();
		}
	}

	/**
	 * Stores the sources and builds the default name and option templates that every decoded
	 * definition starts from.
	 */
	public ObjectModelCache(Product gameProduct, Language language,
			boolean highDetail, ParamEntryLoader resourceCache3, ArchiveCache spriteArchive,
			ArchiveCache modelArchive) {
		this.gameProduct = gameProduct;
		this.language = language;
		this.highDetail = highDetail;
		this.paramEntryLoader = resourceCache3;
		this.spriteArchive = spriteArchive;
		this.modelArchive = modelArchive;
		if (null != this.spriteArchive) {
			// Index of the last group. An empty archive gives -1 here.
			int groupCount = this.spriteArchive.getGroupCountAlt((byte) 49) - 1;
			// Adds the last group's file count to the full groups before it, matching the way
			// loadModel splits an id into group and file.
			this.dataSize = (groupCount * BitMask.MASK_12.bitValue(-2144611517)
					+ this.spriteArchive.getFileCountInGroup(groupCount, -1978314784)) * -856652567;
		} else {
			this.dataSize = 0;
		}

		// Only PRIMARY gets a default name at index 5; both products get one at index 2.
		if (this.gameProduct == Product.PRIMARY) {
			this.nameArray = new String[] {
					null, null, LocalizedText.ITEM_NAME_DEFAULT_2.get(this.language, 642182607), null, null,
					LocalizedText.ITEM_NAME_DEFAULT_5.get(this.language, -671509584) };
		} else {
			this.nameArray = new String[] {
					null, null, LocalizedText.ITEM_NAME_DEFAULT_2.get(this.language, 1656348890), null, null,
					null };
		}

		this.optionArray = new String[] {
				null, null, null, null, LocalizedText.ITEM_OPTION_DEFAULT_4.get(this.language, 842117863) };
	}

	/**
	 * Uses the release variants instead of reset and clear, one cache after another under separate
	 * locks.
	 */
	public void clearAll() {
		synchronized (this.objectCache) {
			this.objectCache.releaseFlagged(-171186602);
		}

		synchronized (this.modelCache) {
			this.modelCache.releaseFlagged(1569712895);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.releaseFixed();
		}
	}

	public void softClearAll(int dummy) {
		synchronized (this.objectCache) {
			this.objectCache.releaseFlagged(-1664661394);
		}

		synchronized (this.modelCache) {
			this.modelCache.releaseFlagged(1049711010);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.releaseFixed();
		}
	}

	/**
	 * Returns the cached entry for modelId, or decodes it from spriteArchive and caches it. A
	 * cache miss also loads every linked entry first, through getItemDefinition.
	 */
	public ItemDef loadModel(int modelId) {
		ItemDef cached;
		synchronized (this.objectCache) {
			// The lock covers only the lookup. Decoding runs unlocked, so concurrent misses on one
			// id each decode and each put.
			cached = (ItemDef) this.objectCache.get(modelId);
		}

		if (null != cached) {
			return cached;
		} else {
			byte[] data;
			synchronized (this.spriteArchive) {
				// The id is split into an archive group, its bits above the mask, and a file, its
				// low bits.
				data = this.spriteArchive.readFileSimple(BitMask.MASK_12.shiftRightPair(modelId, -989304554), BitMask.MASK_12.maskLowWithByte(modelId, (byte) 8), (byte) 1);
			}

			cached = new ItemDef();
			cached.owner = this;
			cached.id = modelId * -1883108521;
			// Cloned so that decode can fill in names and options without writing to the shared
			// templates.
			cached.names = this.nameArray.clone();
			cached.options = this.optionArray.clone();
			// Missing data still gives a cached entry holding only the defaults and whatever
			// finishLoad sets.
			if (data != null) {
				cached.decode(new PacketBuffer(data), -2047024998);
			}

			cached.finishLoad(1382105118);
			// Linked ids are stored multiplied by a constant and are multiplied back before use;
			// -1 means no link. Each pair is resolved through getItemDefinition, which may decode
			// and cache further entries first.
			if (380491053 * cached.modelIdA != -1) {
				cached.setMainModel(this.getItemDefinition(380491053 * cached.modelIdA, (byte) -75),
						this.getItemDefinition(-1247034425 * cached.modelIdB, (byte) -37), 1116303911);
			}

			if (-243904887 * cached.colorIdA != -1) {
				cached.setColorPalette(this.getItemDefinition(-243904887 * cached.colorIdA, (byte) -49),
						this.getItemDefinition(800949205 * cached.colorIdB, (byte) -76), 1020688571);
			}

			if (-2015194811 * cached.maskIdA != -1) {
				cached.setMaskModel(this.getItemDefinition(-2015194811 * cached.maskIdA, (byte) -69),
						this.getItemDefinition(-1672541897 * cached.maskIdB, (byte) -92), (byte) 72);
			}

			if (-1 != cached.overlayIdA * -1126274563) {
				cached.setOverlay(this.getItemDefinition(-1126274563 * cached.overlayIdA, (byte) -88),
						this.getItemDefinition(1147709477 * cached.overlayIdB, (byte) -118), 13779731);
			}

			// Low-detail stripping applies only to entries with hasLinks set. Such an entry takes
			// the shared templates in place of its clones and drops extraData.
			if (!this.highDetail && cached.hasLinks) {
				cached.resetCounter = 0;
				cached.names = this.nameArray;
				cached.options = this.optionArray;
				cached.dirty = false;
				cached.extraData = null;
				if (cached.links != null) {
					boolean hasActive = false;

					// Nodes whose param definition is marked keep are unlinked during the walk. If
					// no node was left, links becomes null rather than an empty list.
					for (LinkedNode node = cached.links.firstNode(-952652392); null != node; node = cached.links.nextNode(842779453)) {
						if (this.paramEntryLoader.getParamDefinition((int) (-1335069911031386367L
								* node.key), -1120634351).keep) {
							node.unlink((byte) 17);
						} else {
							hasActive = true;
						}
					}

					if (!hasActive) {
						cached.links = null;
					}
				}
			}

			synchronized (this.objectCache) {
				// The entry is stored only after every linked entry has been set on it, so it is
				// never cached half-built.
				this.objectCache.put(cached, modelId);
				return cached;
			}
		}
	}

	/**
	 * Passes modelId to each cache's expiry call, locking each cache on its own.
	 */
	public void evictModel(int modelId) {
		synchronized (this.objectCache) {
			this.objectCache.expireBefore(modelId, 252334762);
		}

		synchronized (this.modelCache) {
			this.modelCache.expireBefore(modelId, -591370565);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.evictStale(modelId);
		}
	}

	/**
	 * Builds the same key as getCachedSprite and returns the entry or null.
	 */
	public SpriteRenderer lookupSprite(RenderToolkit renderContext, int modelId, int size, int distance, int lightIntensity, int fixedAngle, ModelBuilder builder) {
		this.lookupKey.hashA = renderContext.contextId * -416164879;
		this.lookupKey.hashB = modelId * -1264637279;
		this.lookupKey.hashC = 904119767 * size;
		this.lookupKey.hashE = distance * -312820907;
		this.lookupKey.hashF = lightIntensity * 983235461;
		this.lookupKey.hashD = 12276085 * fixedAngle;
		this.lookupKey.hashFlag = builder != null;
		return (SpriteRenderer) this.spriteCache.retrieve(this.lookupKey);
	}

	public SpriteRenderer lookupSpriteAlt(RenderToolkit renderContext, int modelId, int size, int distance, int lightIntensity, int fixedAngle, ModelBuilder builder) {
		this.lookupKey.hashA = renderContext.contextId * -416164879;
		this.lookupKey.hashB = modelId * -1264637279;
		this.lookupKey.hashC = 904119767 * size;
		this.lookupKey.hashE = distance * -312820907;
		this.lookupKey.hashF = lightIntensity * 983235461;
		this.lookupKey.hashD = 12276085 * fixedAngle;
		this.lookupKey.hashFlag = builder != null;
		return (SpriteRenderer) this.spriteCache.retrieve(this.lookupKey);
	}

	/**
	 * Same path as getItemSprite: cache lookup for non-transparent requests, level-variant choice,
	 * render, then insert keyed by overlayContext.
	 */
	public SpriteRenderer buildItemSprite(RenderToolkit renderContext, RenderToolkit overlayContext, int modelId, int size,
			int distance, int lightIntensity, boolean useTransparency, boolean transparency, int fixedAngle,
			MarkupTextRenderer textRenderer, ModelBuilder builder, TileDefinition terrainDefinition) {
		if (!transparency) {
			SpriteRenderer cachedSprite = this.getCachedSprite(overlayContext, modelId, size, distance, lightIntensity, fixedAngle, builder, 974553040);
			if (null != cachedSprite) {
				return cachedSprite;
			}
		}

		ItemDef model = this.getItemDefinition(modelId, (byte) -128);
		if (size > 1 && model.levelIds != null) {
			int levelId = -1;

			for (int level = 0; level < 10; ++level) {
				if (size >= model.levelThresholds[level] && 0 != model.levelThresholds[level]) {
					levelId = model.levelIds[level];
				}
			}

			if (-1 != levelId) {
				model = this.getItemDefinition(levelId, (byte) -1);
			}
		}

		int[] pixels = model.buildPixels(renderContext, overlayContext, size, distance, lightIntensity, useTransparency, fixedAngle, textRenderer, builder, terrainDefinition, -1008202670);
		if (pixels == null) {
			return null;
		} else {
			SpriteRenderer rasterizer;
			if (transparency) {
				rasterizer = renderContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			} else {
				rasterizer = overlayContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			}

			if (!transparency) {
				ChecksumKey key = new ChecksumKey();
				key.hashA = -416164879 * overlayContext.contextId;
				key.hashB = -1264637279 * modelId;
				key.hashC = size * 904119767;
				key.hashE = -312820907 * distance;
				key.hashF = lightIntensity * 983235461;
				key.hashD = 12276085 * fixedAngle;
				key.hashFlag = builder != null;
				this.spriteCache.put(rasterizer, key);
			}

			return rasterizer;
		}
	}

	public void evictItem(int modelId, int revision) {
		synchronized (this.objectCache) {
			this.objectCache.expireBefore(modelId, 183039071);
		}

		synchronized (this.modelCache) {
			this.modelCache.expireBefore(modelId, -443050844);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.evictStale(modelId);
		}
	}

	/**
	 * Same path as getItemSprite, with only the constant arguments passed to the calls changed.
	 */
	public SpriteRenderer buildItemSpriteAlt(RenderToolkit renderContext, RenderToolkit overlayContext, int modelId, int size,
			int distance, int lightIntensity, boolean useTransparency, boolean transparency, int fixedAngle,
			MarkupTextRenderer textRenderer, ModelBuilder builder, TileDefinition terrainDefinition) {
		if (!transparency) {
			SpriteRenderer cachedSprite = this.getCachedSprite(overlayContext, modelId, size, distance, lightIntensity, fixedAngle, builder, 2062720237);
			if (null != cachedSprite) {
				return cachedSprite;
			}
		}

		ItemDef model = this.getItemDefinition(modelId, (byte) -36);
		if (size > 1 && model.levelIds != null) {
			int levelId = -1;

			for (int level = 0; level < 10; ++level) {
				if (size >= model.levelThresholds[level] && 0 != model.levelThresholds[level]) {
					levelId = model.levelIds[level];
				}
			}

			if (-1 != levelId) {
				model = this.getItemDefinition(levelId, (byte) -84);
			}
		}

		int[] pixels = model.buildPixels(renderContext, overlayContext, size, distance, lightIntensity, useTransparency, fixedAngle, textRenderer, builder, terrainDefinition, -89541941);
		if (pixels == null) {
			return null;
		} else {
			SpriteRenderer rasterizer;
			if (transparency) {
				rasterizer = renderContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			} else {
				rasterizer = overlayContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			}

			if (!transparency) {
				ChecksumKey key = new ChecksumKey();
				key.hashA = -416164879 * overlayContext.contextId;
				key.hashB = -1264637279 * modelId;
				key.hashC = size * 904119767;
				key.hashE = -312820907 * distance;
				key.hashF = lightIntensity * 983235461;
				key.hashD = 12276085 * fixedAngle;
				key.hashFlag = builder != null;
				this.spriteCache.put(rasterizer, key);
			}

			return rasterizer;
		}
	}

	/**
	 * Same path as getItemSprite; a null pixel array returns null without touching the cache.
	 */
	public SpriteRenderer buildItemSpriteFinal(RenderToolkit renderContext, RenderToolkit overlayContext, int modelId, int size,
			int distance, int lightIntensity, boolean useTransparency, boolean transparency, int fixedAngle,
			MarkupTextRenderer textRenderer, ModelBuilder builder, TileDefinition terrainDefinition) {
		if (!transparency) {
			SpriteRenderer cachedSprite = this.getCachedSprite(overlayContext, modelId, size, distance, lightIntensity, fixedAngle, builder, -918428206);
			if (cachedSprite != null) {
				return cachedSprite;
			}
		}

		ItemDef model = this.getItemDefinition(modelId, (byte) -114);
		if (size > 1 && model.levelIds != null) {
			int levelId = -1;

			for (int level = 0; level < 10; ++level) {
				if (size >= model.levelThresholds[level] && 0 != model.levelThresholds[level]) {
					levelId = model.levelIds[level];
				}
			}

			if (-1 != levelId) {
				model = this.getItemDefinition(levelId, (byte) -76);
			}
		}

		int[] pixels = model.buildPixels(renderContext, overlayContext, size, distance, lightIntensity, useTransparency, fixedAngle, textRenderer, builder, terrainDefinition, -806939948);
		if (pixels == null) {
			return null;
		} else {
			SpriteRenderer rasterizer;
			if (transparency) {
				rasterizer = renderContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			} else {
				rasterizer = overlayContext.createSprite(pixels, 0, 36, 36, 32, -1573076575);
			}

			if (!transparency) {
				ChecksumKey key = new ChecksumKey();
				key.hashA = -416164879 * overlayContext.contextId;
				key.hashB = -1264637279 * modelId;
				key.hashC = size * 904119767;
				key.hashE = -312820907 * distance;
				key.hashF = lightIntensity * 983235461;
				key.hashD = 12276085 * fixedAngle;
				key.hashFlag = builder != null;
				this.spriteCache.put(rasterizer, key);
			}

			return rasterizer;
		}
	}

	/**
	 * Clears all caches only when the mode actually changes.
	 */
	public void setHighDetailMode(boolean highDetail) {
		if (highDetail != this.highDetail) {
			this.highDetail = highDetail;
			this.clearAllCaches((byte) -55);
		}
	}

	public void setHighDetailFlag(boolean highDetail) {
		if (highDetail != this.highDetail) {
			this.highDetail = highDetail;
			this.clearAllCaches((byte) -29);
		}
	}

	public void setHighDetailEnabled(boolean highDetail) {
		if (highDetail != this.highDetail) {
			this.highDetail = highDetail;
			this.clearAllCaches((byte) -37);
		}
	}

	public void setRevisionSecondary(int revision) {
		this.revision = revision * -241847681;
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	/**
	 * The decode-and-cache path that link resolution and every sprite builder use. Its steps match
	 * loadModel: locked lookup, unlocked archive read and decode, recursive link setup, low-detail
	 * stripping, then a locked put.
	 */
	public ItemDef getItemDefinition(int modelId, byte dummy) {
		ItemDef cached;
		synchronized (this.objectCache) {
			cached = (ItemDef) this.objectCache.get(modelId);
		}

		if (null != cached) {
			return cached;
		} else {
			byte[] data;
			synchronized (this.spriteArchive) {
				data = this.spriteArchive.readFileSimple(BitMask.MASK_12.shiftRightPair(modelId, -1311729065), BitMask.MASK_12.maskLowWithByte(modelId, (byte) 8), (byte) 1);
			}

			cached = new ItemDef();
			cached.owner = this;
			cached.id = modelId * -1883108521;
			cached.names = this.nameArray.clone();
			cached.options = this.optionArray.clone();
			if (null != data) {
				cached.decode(new PacketBuffer(data), -1976112918);
			}

			cached.finishLoad(940324668);
			if (380491053 * cached.modelIdA != -1) {
				cached.setMainModel(this.getItemDefinition(380491053 * cached.modelIdA, (byte) -76),
						this.getItemDefinition(-1247034425 * cached.modelIdB, (byte) -124), 1116303911);
			}

			if (-243904887 * cached.colorIdA != -1) {
				cached.setColorPalette(this.getItemDefinition(-243904887 * cached.colorIdA, (byte) -51),
						this.getItemDefinition(800949205 * cached.colorIdB, (byte) -73), 400988148);
			}

			if (-2015194811 * cached.maskIdA != -1) {
				cached.setMaskModel(this.getItemDefinition(-2015194811 * cached.maskIdA, (byte) -85),
						this.getItemDefinition(-1672541897 * cached.maskIdB, (byte) -42), (byte) 23);
			}

			if (-1 != cached.overlayIdA * -1126274563) {
				cached.setOverlay(this.getItemDefinition(-1126274563 * cached.overlayIdA, (byte) -29),
						this.getItemDefinition(1147709477 * cached.overlayIdB, (byte) -34), 271201811);
			}

			// Entries without hasLinks keep their cloned names and options even in low-detail
			// mode.
			if (!this.highDetail && cached.hasLinks) {
				cached.resetCounter = 0;
				cached.names = this.nameArray;
				cached.options = this.optionArray;
				cached.dirty = false;
				cached.extraData = null;
				if (cached.links != null) {
					boolean hasActive = false;

					// A param marked keep causes the node to be removed; hasActive records whether
					// any node survived.
					for (LinkedNode node = cached.links.firstNode(-518333138); null != node; node = cached.links.nextNode(-625003382)) {
						if (this.paramEntryLoader.getParamDefinition((int) (-1335069911031386367L
								* node.key), -1120634351).keep) {
							node.unlink((byte) 26);
						} else {
							hasActive = true;
						}
					}

					if (!hasActive) {
						cached.links = null;
					}
				}
			}

			// Put and return happen under the lock, but another thread's entry for the same id may
			// already have been replaced.
			synchronized (this.objectCache) {
				this.objectCache.put(cached, modelId);
				return cached;
			}
		}
	}

	public void setRevisionSecondaryAlt(int revision) {
		this.revision = revision * -241847681;
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	/**
	 * Full reset of all three caches, each under its own lock.
	 */
	public void clearAllCopy() {
		synchronized (this.objectCache) {
			this.objectCache.reset(1873171846);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.clear();
		}
	}

	public void resetAllCaches() {
		synchronized (this.objectCache) {
			this.objectCache.reset(1873171846);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.clear();
		}
	}

	public void clearAllCopyAlt() {
		synchronized (this.objectCache) {
			this.objectCache.reset(1873171846);
		}

		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}

		synchronized (this.spriteCache) {
			this.spriteCache.clear();
		}
	}

	/**
	 * Same decode as loadModel. Linked entries still go through getItemDefinition, so they land in
	 * the same objectCache.
	 */
	public ItemDef loadModelAlt(int modelId) {
		ItemDef cached;
		synchronized (this.objectCache) {
			cached = (ItemDef) this.objectCache.get(modelId);
		}

		if (null != cached) {
			return cached;
		} else {
			byte[] data;
			synchronized (this.spriteArchive) {
				data = this.spriteArchive.readFileSimple(BitMask.MASK_12.shiftRightPair(modelId, -1364363921), BitMask.MASK_12.maskLowWithByte(modelId, (byte) 8), (byte) 1);
			}

			cached = new ItemDef();
			cached.owner = this;
			cached.id = modelId * -1883108521;
			cached.names = this.nameArray.clone();
			cached.options = this.optionArray.clone();
			if (data != null) {
				cached.decode(new PacketBuffer(data), -769070294);
			}

			cached.finishLoad(1461619287);
			if (380491053 * cached.modelIdA != -1) {
				cached.setMainModel(this.getItemDefinition(380491053 * cached.modelIdA, (byte) -19),
						this.getItemDefinition(-1247034425 * cached.modelIdB, (byte) -22), 1116303911);
			}

			if (-243904887 * cached.colorIdA != -1) {
				cached.setColorPalette(this.getItemDefinition(-243904887 * cached.colorIdA, (byte) -119),
						this.getItemDefinition(800949205 * cached.colorIdB, (byte) -127), -646058977);
			}

			if (-2015194811 * cached.maskIdA != -1) {
				cached.setMaskModel(this.getItemDefinition(-2015194811 * cached.maskIdA, (byte) -95),
						this.getItemDefinition(-1672541897 * cached.maskIdB, (byte) -22), (byte) -72);
			}

			if (-1 != cached.overlayIdA * -1126274563) {
				cached.setOverlay(this.getItemDefinition(-1126274563 * cached.overlayIdA, (byte) -124),
						this.getItemDefinition(1147709477 * cached.overlayIdB, (byte) -71), 1523678528);
			}

			if (!this.highDetail && cached.hasLinks) {
				cached.resetCounter = 0;
				cached.names = this.nameArray;
				cached.options = this.optionArray;
				cached.dirty = false;
				cached.extraData = null;
				if (cached.links != null) {
					boolean hasActive = false;

					for (LinkedNode node = cached.links.firstNode(-1412899531); null != node; node = cached.links.nextNode(-13092466)) {
						if (this.paramEntryLoader.getParamDefinition((int) (-1335069911031386367L
								* node.key), -1120634351).keep) {
							node.unlink((byte) 55);
						} else {
							hasActive = true;
						}
					}

					if (!hasActive) {
						cached.links = null;
					}
				}
			}

			synchronized (this.objectCache) {
				this.objectCache.put(cached, modelId);
				return cached;
			}
		}
	}

	public void clearResultCacheOnly() {
		synchronized (this.spriteCache) {
			this.spriteCache.clear();
		}
	}

	/**
	 * Resets modelCache only; definitions and sprites remain.
	 */
	public void clearSecondaryCache() {
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	public void clearSecondaryCacheAgain() {
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	public void setHighDetailToggle(boolean highDetail) {
		if (highDetail != this.highDetail) {
			this.highDetail = highDetail;
			this.clearAllCaches((byte) -95);
		}
	}

	public void clearSecondaryCacheQuiet(byte dummy) {
		synchronized (this.modelCache) {
			this.modelCache.reset(1873171846);
		}
	}

	/**
	 * Writes 1 when a session exists and 0 otherwise, at the int-stack slot derived from the
	 * adjusted scaled pointer. With a session, that session also becomes pendingAction and its
	 * flag is stored in primaryMap under dataType6.
	 */
	static final void pushCurrentSession(ScriptState state, int dummy) {
		if (SessionHolder.session != null) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 1;
			state.pendingAction = SessionHolder.session;
			state.primaryMap.put(DataType.dataType6, ClientFlags.getFlag(state.pendingAction, -1979642939));
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 0;
		}

	}

	static final void setStringFromStack(ObjectDef def, FrameSet frames, ScriptState state, int dummy) {
		// Takes the object-stack entry at the adjusted pointer as the name. A value that is not a
		// String throws ClassCastException.
		def.nameAlt = (String) state.objectStack[(state.objectStackPointer -= 1241736361) * 157384601];
	}

	/**
	 * Switches the global renderer to mode newWorld and applies the mode to settings. A failure in
	 * a mode other than 0 falls back recursively to the previously stored mode.
	 */
	public static void changeWorld(int newWorld, String displayMessage, boolean immediate, int dummy) {
		// Mode 0 builds the renderer directly and has no fallback, so an exception here reaches
		// the caller.
		if (newWorld == 0) {
			LinkList.dataFile = RequirementCondition
					.createRenderer(0, ClientDisplay.canvas, NamedItemTable.configCache, ConditionPair.handler,
							ScriptHelper.archive, ClientState.settings.skills.getValueFor(1641553700) * 2, 1578978106);
			// Shows the message on the new renderer itself, using a font loaded from the indexed
			// archive.
			if (null != displayMessage) {
				LinkList.dataFile.clear(1, 0);
				BitmapFont cursorFont = SpanTable.loadFile(Location.indexedArchive, -1414627977 * MinimapHints.planeIdB, 0,
						(byte) 75);
				MarkupTextRenderer cursorRenderer = LinkList.dataFile.createFont(cursorFont,
						SpriteLoader.loadSpriteArray(ArchiveSlots.models,
								-1414627977 * MinimapHints.planeIdB, 0), true);
				client.drawLetterbox();
				ScriptCommands.drawTooltip(displayMessage, true, LinkList.dataFile, cursorRenderer, cursorFont,
						1802219882);
			}
		} else {
			RenderToolkit tempRenderer = null;
			// Other modes show the message on a temporary mode-0 renderer first. A failed close
			// leaves tempRenderer non-null, so the later blocks try to close it again.
			if (null != displayMessage) {
				tempRenderer = RequirementCondition.createRenderer(0, ClientDisplay.canvas, NamedItemTable.configCache,
						ConditionPair.handler, ScriptHelper.archive, 0, -1513963388);
				tempRenderer.clear(1, 0);
				BitmapFont cursorFont = SpanTable.loadFile(Location.indexedArchive, -1414627977 * MinimapHints.planeIdB, 0,
						(byte) 82);
				MarkupTextRenderer cursorRenderer = tempRenderer.createFont(cursorFont,
						SpriteLoader.loadSpriteArray(ArchiveSlots.models,
								-1414627977 * MinimapHints.planeIdB, 0), true);
				client.drawLetterbox();
				ScriptCommands.drawTooltip(displayMessage, true, tempRenderer, cursorRenderer, cursorFont, 9945660);

				try {
					tempRenderer.close(-1268928138);
					tempRenderer = null;
				} catch (Throwable e) {
					;
				}
			}

			try {
				try {
					// Caches are cleared and collection requested before the renderer is created,
					// so the new renderer can claim the freed memory.
					ClientScriptOps.clearClientCaches(-2115007932);
					System.gc();
					LinkList.dataFile = RequirementCondition.createRenderer(newWorld, ClientDisplay.canvas,
							NamedItemTable.configCache, ConditionPair.handler, ScriptHelper.archive,
							ClientState.settings.skills.getValueFor(2061727108) * 2, -99104046);
					if (LinkList.dataFile.isValid()) {
						// Stays true if reading the system info throws, so the larger buffer is
						// the default.
						boolean largeBuffer = true;

						try {
							largeBuffer = SystemInfoHolder.systemInfo.cpuStepping * -1297559227 > 256;
						} catch (Throwable throwable) {
							;
						}

						NativeHeapNode buffer;
						if (largeBuffer) {
							buffer = LinkList.dataFile.createBuffer(146800640);
						} else {
							buffer = LinkList.dataFile.createBuffer(104857600);
						}

						LinkList.dataFile.setBuffer(buffer);
					}
				} catch (Throwable throwable) {
					// Only modes 1 and 3 queue a failure callback; any other mode fails silently.
					switch (newWorld) {
					case 1:
						LocationHelper.queueRequest(CallbackSource.primaryFailure, (byte) -66);
						break;
					case 3:
						LocationHelper.queueRequest(CallbackSource.secondaryFailure, (byte) -14);
					}

					// A CounterException zeroes both config values before the retry.
					if (throwable instanceof CounterException) {
						ClientState.settings.backupSkills.setRawValue(0, (byte) 90);
						ClientState.settings.skills.setRawValue(0, (byte) 88);
					}

					// retry with the mode that was configured before this attempt
					int previousWorld = ClientState.settings.variables.getRawValue((byte) 61);
					ClientState.settings.readPacketData(ClientState.settings.variables, 0, (byte) 14);
					if (null != tempRenderer) {
						try {
							tempRenderer.close(-1268928138);
							tempRenderer = null;
						} catch (Throwable ignored) {
							;
						}
					}

					ClientScriptOps.clearClientCaches(1750370384);
					System.gc();
					// The recursive call applies its own settings tail, so the return below skips
					// this call's tail.
					changeWorld(previousWorld, displayMessage, immediate, -1276618082);
					// tempRenderer is normally null by now. This close covers a temporary renderer
					// whose earlier close threw.
					if (null != tempRenderer) {
						try {
							tempRenderer.close(-1268928138);
						} catch (Throwable ignored) {
							;
						}
					}

					return;
				}

				// On success the temporary renderer is closed before the settings are applied.
				if (null != tempRenderer) {
					try {
						tempRenderer.close(-1268928138);
					} catch (Throwable throwable) {
						;
					}
				}
			} catch (Throwable throwable) {
				if (null != tempRenderer) {
					try {
						tempRenderer.close(-1268928138);
					} catch (Throwable ignored) {
						;
					}
				}

				throw throwable;
			}
		}

		// immediate sets the order: updateVariable with false runs before the mode is stored, and
		// with true after it.
		if (immediate) {
			ClientState.settings.updateVariable(ClientState.settings.variables, !immediate, -1842742427);
		}

		// Records the new mode, which a later failed change reads as its fallback.
		ClientState.settings.readPacketData(ClientState.settings.variables, newWorld, (byte) 14);
		if (!immediate) {
			ClientState.settings.updateVariable(ClientState.settings.variables, !immediate, -451348048);
		}

		RecordDefinition.clearResource(-1672436231);
		LinkList.dataFile.setTimeout(20000);
		LinkList.dataFile.setBufferSize(32);
		client.worldMap.updateZoom(806165251);
		// Sound state is updated only once the renderer reports ready, passing whether the setting
		// equals 1.
		if (LinkList.dataFile.isReady()) {
			MinimapHints.updateSoundState(ClientState.settings.settings.getValue((byte) -6) == 1,
					-1471536081);
		}

		client.worldMap.createAnimator((byte) 0);
		client.worldMap.getAnimator(-1413511593).enableReset((byte) 37);
		AbstractRegionObject.initCollisionFlags(605076422);
		// Resets client flags and drops cached resolutions after the switch, then sets the
		// renderer's zoom range to 0 through 1.
		client.settingsDirty = false;
		client.connectionLost = true;
		DimensionsLoader.cachedResolutions = null;
		LinkList.dataFile.setZoomRange(0.0F, 1.0F);
	}
}
