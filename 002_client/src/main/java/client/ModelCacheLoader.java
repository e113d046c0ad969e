/**
 * Serves decoded CacheEntry objects by id from an IndexedArchive, memoised in a ResourceCache
 * constructed with 64. Each load method checks the cache and, on a miss, reads the id's file from
 * the model group. It decodes the file into a new CacheEntry that points back at this loader and
 * inserts it. The maintenance methods reset, age out or release marked entries in this cache and
 * in a second one. The cache and the archive are each locked on their own monitor and never
 * together, so two threads missing the same id can both read and decode it.
 */
public class ModelCacheLoader {
    IndexedArchive modelArchive;
    ResourceCache cache = new ResourceCache(64);

    /**
     * A hit returns the cached entry directly. A miss with no file data still caches an undecoded
     * entry, so the archive is not asked again for that id while it stays cached.
     */
    public CacheEntry loadModel(int id) {
        CacheEntry entry;
        synchronized (cache) {
            entry = (CacheEntry) cache.getAndRequeue(id);
        }
        if (null != entry)
            return entry;
        byte[] data;
        synchronized (modelArchive) {
            // The cache lock is not held during this read, so archive access does not block other
            // cache lookups.
            data = modelArchive.getFile(-2054386671 * BitMask.MODEL_MASK.value, id, (byte) 1);
        }
        entry = new CacheEntry();
        // The entry is linked to this loader before decode runs.
        entry.loader = this;
        if (data != null)
            entry.decode(new DataBuffer(data), (byte) -21);
        synchronized (cache) {
            cache.put(entry, id);
        }
        return entry;
    }

    /**
     * product and language are accepted but not stored. The model group's file count is queried
     * once and the result is discarded.
     */
    public ModelCacheLoader(GameProduct product, Language language, IndexedArchive archive, IndexedArchive secondary) {
        modelArchive = archive;
        secondaryArchive = secondary;
        modelArchive.getFileCountInGroup(BitMask.MODEL_MASK.value * -2054386671, -1260299687);
    }

    /**
     * Resets the main cache and then the secondary one, taking each lock in turn.
     */
    public void clearCachesA(int dummy) {
        synchronized (cache) {
            cache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    /**
     * Passes age to expireOlder on both caches, main cache first.
     */
    public void removeFromCaches(int age, short dummy) {
        synchronized (cache) {
            cache.expireOlder(age, 192872458);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireOlder(age, -894687512);
        }
    }

    /**
     * Same lookup, read, decode and insert steps as loadModel; only the byte passed to decode
     * differs.
     */
    public CacheEntry loadModelVariant(int id) {
        CacheEntry entry;
        synchronized (cache) {
            entry = (CacheEntry) cache.getAndRequeue(id);
        }
        if (null != entry)
            return entry;
        byte[] data;
        synchronized (modelArchive) {
            data = modelArchive.getFile(-2054386671 * BitMask.MODEL_MASK.value, id, (byte) 1);
        }
        entry = new CacheEntry();
        entry.loader = this;
        if (data != null)
            entry.decode(new DataBuffer(data), (byte) -123);
        synchronized (cache) {
            cache.put(entry, id);
        }
        return entry;
    }

    /**
     * Same steps as loadModel with a different decode byte.
     */
    public CacheEntry loadModelAlt(int id) {
        CacheEntry entry;
        synchronized (cache) {
            entry = (CacheEntry) cache.getAndRequeue(id);
        }
        if (null != entry)
            return entry;
        byte[] data;
        synchronized (modelArchive) {
            data = modelArchive.getFile(-2054386671 * BitMask.MODEL_MASK.value, id, (byte) 1);
        }
        entry = new CacheEntry();
        entry.loader = this;
        if (data != null)
            entry.decode(new DataBuffer(data), (byte) -61);
        synchronized (cache) {
            cache.put(entry, id);
        }
        return entry;
    }

    /**
     * Calls releaseMarked on both caches, one lock at a time.
     */
    public void clearAllCaches() {
        synchronized (cache) {
            cache.releaseMarked(1736218630);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseMarked(1562298433);
        }
    }

    /**
     * Same steps as loadModel; dummy is not used.
     */
    public CacheEntry loadModelEx(int id, byte dummy) {
        CacheEntry entry;
        synchronized (cache) {
            entry = (CacheEntry) cache.getAndRequeue(id);
        }
        if (null != entry)
            return entry;
        byte[] data;
        synchronized (modelArchive) {
            data = modelArchive.getFile(-2054386671 * BitMask.MODEL_MASK.value, id, (byte) 1);
        }
        entry = new CacheEntry();
        entry.loader = this;
        if (data != null)
            entry.decode(new DataBuffer(data), (byte) -14);
        synchronized (cache) {
            cache.put(entry, id);
        }
        return entry;
    }

    /**
     * Same two resets as clearCachesA.
     */
    public void clearCachesB() {
        synchronized (cache) {
            cache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    /**
     * Same expiry on both caches as removeFromCaches.
     */
    public void removeFromCachesAlt(int age) {
        synchronized (cache) {
            cache.expireOlder(age, -1338227825);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireOlder(age, -717647280);
        }
    }

    /**
     * Same expiry on both caches as removeFromCaches.
     */
    public void removeFromCachesBoth(int age) {
        synchronized (cache) {
            cache.expireOlder(age, -298174816);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireOlder(age, -1115537940);
        }
    }

    /**
     * Same release on both caches as clearAllCaches.
     */
    public void clearCachesC(int dummy) {
        synchronized (cache) {
            cache.releaseMarked(1217291863);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseMarked(1974668751);
        }
    }

    /**
     * Clears session-wide client state in a fixed order. It resets window manager targets and
     * scroll, then caches and counters, then all 2048 player slots and the local player, then
     * per-NPC fields, before switching the game state and marking all 112 dirty flags.
     */
    static void resetClientState(int dummy) {
        // clearAll runs before the individual fields are zeroed, so these assignments override
        // whatever clearAll leaves.
        SpriteFactory.windowManager.clearAll(379719596);
        SpriteFactory.windowManager.activeWindow.activeWindowId = 0;
        SpriteFactory.windowManager.hoverTarget = null;
        SpriteFactory.windowManager.dragTarget = null;
        SpriteFactory.windowManager.focusTarget = null;
        SpriteFactory.windowManager.lastTarget = null;
        SpriteFactory.windowManager.scrollX = 0;
        SpriteFactory.windowManager.scrollY = 0;
        client.pendingAction = 0;
        CacheCleaner.clearCaches(2003052971);
        SessionCounters.resetCounters(-1933640880);
        for (int playerIndex = 0; playerIndex < 2048; playerIndex++)
            client.players[playerIndex] = null;
        DecoderUtil.localPlayer = null;
        // Walks entityLinks up to the current NPC count, skipping links whose object is null.
        for (int entityIndex = 0; entityIndex < client.npcCount * 1729232761; entityIndex++) {
            ActorBase entity
                = (ActorBase) client.entityLinks[entityIndex].object;
            if (entity != null)
                entity.combatLevel = -712942059;
        }
        ComponentType2.clearStaticCache(1647322693);
        RenderableBase.resetClientState(PaddedWidgetOverlay.getPaddingSize(1354187210), 1959149289);
        // The game state is set only after the player and NPC tables are cleared.
        ConnectionBase.setGameState(6, -1655517294);
        for (int flagIndex = 0; flagIndex < 112; flagIndex++)
            client.dirtyFlags[flagIndex] = true;
        ConfigReloader.queueWindowPacket(SpriteFactory.windowManager, (byte) 94);
        MapState.mapData = null;
        AnimatedValue.timestamp = 0L;
        ToggleMode.resetClientSession((byte) -9);
        ObjectDefinition4.display.refresh((byte) 62);
    }

    IndexedArchive secondaryArchive;

    /**
     * Second cache, constructed with 2; in the code shown, only the maintenance methods touch it.
     */
    ResourceCache secondaryCache = new ResourceCache(2);
}
