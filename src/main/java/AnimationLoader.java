/**
 * The NPC type loader: builds the NPC types (Widget) from the config archive and holds the model
 * caches Widget's model builders use (Widget.loader). Shape of LocDefinitionLoader.
 * Not in the tree: how an NPC id splits into the archive's group and file (the BitMask the
 * loader uses), the default actions and the cache sizes (these are LocDefinitionLoader's).
 */
public class AnimationLoader {

	// The NPC type loader the client creates at start-up (AnimationTable2.animationLoader in its callers).
	public static AnimationLoader npcTypes;
	Product mode;
	Language language;
	boolean actionsEnabled;
	ArchiveCache configArchive;
	ArchiveCache modelArchive;
	// Third argument of the toolkit's createModel for NPC models: the model flags setModelFlags stores.
	int lightingLevel;
	LinkedCache definitionCache = new LinkedCache(LocDefinitionLoader.DEFAULT_CACHE_SIZE);
	LinkedCache modelCache = new LinkedCache(500);
	LinkedCache simpleModelCache = new LinkedCache(50);

	public AnimationLoader(Product mode, Language language, boolean actionsEnabled, ArchiveCache configArchive, ArchiveCache modelArchive) {
		this.mode = mode;
		this.language = language;
		this.actionsEnabled = actionsEnabled;
		this.configArchive = configArchive;
		this.modelArchive = modelArchive;
	}

	public Widget get(int npcId, byte ignored) {
		Widget definition;
		synchronized (definitionCache) {
			definition = (Widget) definitionCache.get(npcId);
		}

		if (null != definition) {
			return definition;
		}

		byte[] buffer;
		synchronized (configArchive) {
			buffer = configArchive.readFileSimple(groupOf(npcId), fileOf(npcId), (byte) 1);
		}

		definition = new Widget();
		definition.cacheKey = 947434021 * npcId;
		definition.loader = this;
		// Opcodes 30-34 and 150-154 fill five action slots; their defaults are not in the tree.
		definition.actions = new String[5];
		if (buffer != null) {
			definition.readOpcodes(new PacketBuffer(buffer), (byte) 1);
		}

		definition.ensureDefaults(1);
		synchronized (definitionCache) {
			definitionCache.put(definition, npcId);
			return definition;
		}
	}

	public void setModelFlags(int flags, int ignored) {
		lightingLevel = flags * -1086816863;
		// As LocDefinitionLoader.setUpdateTick: the models built with the old flags are dropped,
		// the cached types stay.
		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}
		synchronized (simpleModelCache) {
			simpleModelCache.reset(1873171846);
		}
	}

	public void setMembersEnabled(boolean enabled, int ignored) {
		if (enabled != actionsEnabled) {
			actionsEnabled = enabled;
			resetCaches(2128709168);
		}
	}

	public void resetCaches(int ignored) {
		synchronized (definitionCache) {
			definitionCache.reset(1873171846);
		}

		synchronized (modelCache) {
			modelCache.reset(1873171846);
		}

		synchronized (simpleModelCache) {
			simpleModelCache.reset(1873171846);
		}

	}

	public void expireCaches(int maxAge, byte ignored) {
		synchronized (definitionCache) {
			definitionCache.expireBefore(maxAge, -1765879487);
		}

		synchronized (modelCache) {
			modelCache.expireBefore(maxAge, -152789662);
		}

		synchronized (simpleModelCache) {
			simpleModelCache.expireBefore(maxAge, -85676067);
		}

	}

	public void releaseCaches(int ignored) {
		synchronized (definitionCache) {
			definitionCache.releaseFlagged(425299118);
		}

		synchronized (modelCache) {
			modelCache.releaseFlagged(996104086);
		}

		synchronized (simpleModelCache) {
			simpleModelCache.releaseFlagged(-881666286);
		}

	}

	static int groupOf(int npcId) {
		throw new IllegalStateException("AnimationLoader.get: the NPC id's archive group (its BitMask split) is not in the tree");
	}

	static int fileOf(int npcId) {
		throw new IllegalStateException("AnimationLoader.get: the NPC id's archive file (its BitMask split) is not in the tree");
	}
}
