/**
 * Loads definition records by id from one file group of an archive, decodes them and keeps them in
 * a keyed cache. The constructor requests that group up front. Every getter follows the same path:
 * a cache lookup under the cache lock, a file read under the archive lock, a decode when bytes
 * came back, and a put into the cache. The other methods clear or trim the main cache and a second
 * small cache, locking each one separately. A static helper resets connection and session state.
 */
public class DefinitionLoader6 {

    /**
     * Also serves as the lock around file reads, so only one read runs at a time.
     */
    ArchiveCache definitionArchive;
    ArchiveCache auxArchive;

    LinkedCache cache = new LinkedCache(64);
    LinkedCache sparseCache = new LinkedCache(2);

    /**
     * The cache lock is released during the archive read, so two callers missing the same id may
     * both decode it and both put it.
     */
    public LoadedDefinition getDefinition(int id) {
        LoadedDefinition def;
        synchronized (cache) {
            def = (LoadedDefinition) cache.get(id);
        }
        if (def != null) {
            return def;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.readFileSimple(
                    BitMask.MASK_11.value * -2054386671,
                    id,
                    (byte) 1);
        }
        // When the file is absent (data is null), an undecoded default definition is still cached
        // and returned. Callers therefore never get null, and later lookups of that id skip the
        // archive.
        def = new LoadedDefinition();
        def.loader = this;
        if (data != null) {
            def.decode(new PacketBuffer(data), (byte) -21);
        }
        synchronized (cache) {
            cache.put(def, id);
        }
        return def;
    }

    /**
     * The constructor requests the same group expression that every lookup later reads from.
     */
    public DefinitionLoader6(Product gameVariant, Language archiveManager,
                             ArchiveCache definitionArchive, ArchiveCache auxArchive) {
        this.definitionArchive = definitionArchive;
        this.auxArchive = auxArchive;

        this.definitionArchive.requestGroup(-2054386671 *
                        BitMask.MASK_11.value);
    }

    /**
     * Each cache is reset under its own lock, so another thread can see one cache cleared while
     * the other is not yet.
     */
    public void clearAllCaches(int pad) {
        synchronized (cache) {
            cache.reset(1873171846);
        }
        synchronized (sparseCache) {
            sparseCache.reset(1873171846);
        }
    }

    /**
     * Locks and applies expireBefore to each cache in turn, as the reset does; the two caches are
     * not updated together.
     */
    public void removeCachedDefinition(int id, short pad) {
        synchronized (cache) {
            cache.expireBefore(id, 192872458);
        }
        synchronized (sparseCache) {
            sparseCache.expireBefore(id, -894687512);
        }
    }

    /**
     * Identical to getDefinition except for the trailing decode argument.
     */
    public LoadedDefinition getDefinitionCached(int id) {
        LoadedDefinition def;
        synchronized (cache) {
            def = (LoadedDefinition) cache.get(id);
        }
        if (def != null) {
            return def;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.readFileSimple(
                    BitMask.MASK_11.value * -2054386671,
                    id,
                    (byte) 1);
        }
        def = new LoadedDefinition();
        def.loader = this;
        if (data != null) {
            def.decode(new PacketBuffer(data), (byte) -123);
        }
        synchronized (cache) {
            cache.put(def, id);
        }
        return def;
    }

    /**
     * Identical to getDefinition, including the caching of an empty definition for a missing file.
     */
    public LoadedDefinition getDefinitionOrLoad(int id) {
        LoadedDefinition def;
        synchronized (cache) {
            def = (LoadedDefinition) cache.get(id);
        }
        if (def != null) {
            return def;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.readFileSimple(
                    BitMask.MASK_11.value * -2054386671,
                    id,
                    (byte) 1);
        }
        def = new LoadedDefinition();
        def.loader = this;
        if (data != null) {
            def.decode(new PacketBuffer(data), (byte) -61);
        }
        synchronized (cache) {
            cache.put(def, id);
        }
        return def;
    }

    /**
     * Uses releaseFlagged instead of the full reset used by clearAllCaches.
     */
    public void clearAllCachesFull() {
        synchronized (cache) {
            cache.releaseFlagged(1736218630);
        }
        synchronized (sparseCache) {
            sparseCache.releaseFlagged(1562298433);
        }
    }

    /**
     * The flag argument is not passed into the lookup; the path is the same as getDefinition.
     */
    public LoadedDefinition getDefinitionWithFlag(int id, byte flag) {
        LoadedDefinition def;
        synchronized (cache) {
            def = (LoadedDefinition) cache.get(id);
        }
        if (def != null) {
            return def;
        }
        byte[] data;
        synchronized (definitionArchive) {
            data = definitionArchive.readFileSimple(
                    BitMask.MASK_11.value * -2054386671,
                    id,
                    (byte) 1);
        }
        def = new LoadedDefinition();
        def.loader = this;
        if (data != null) {
            def.decode(new PacketBuffer(data), (byte) -14);
        }
        synchronized (cache) {
            cache.put(def, id);
        }
        return def;
    }

    public void clearAllCachesQuick() {
        synchronized (cache) {
            cache.reset(1873171846);
        }
        synchronized (sparseCache) {
            sparseCache.reset(1873171846);
        }
    }

    public void removeCachedDefinitionA(int id) {
        synchronized (cache) {
            cache.expireBefore(id, -1338227825);
        }
        synchronized (sparseCache) {
            sparseCache.expireBefore(id, -717647280);
        }
    }

    public void removeCachedDefinitionB(int id) {
        synchronized (cache) {
            cache.expireBefore(id, -298174816);
        }
        synchronized (sparseCache) {
            sparseCache.expireBefore(id, -1115537940);
        }
    }

    public void clearAllCachesTrim(int pad) {
        synchronized (cache) {
            cache.releaseFlagged(1217291863);
        }
        synchronized (sparseCache) {
            sparseCache.releaseFlagged(1974668751);
        }
    }

    /**
     * The connection's queue and input position are cleared first, then the packet history, so
     * nothing from the old session is parsed afterwards.
     */
    static void resetClientState(int pad) {
        LoginManager.activeConnection.resetQueue(379719596);

        LoginManager.activeConnection.inBuffer.position = 0;

        LoginManager.activeConnection.currentPacket = null;
        LoginManager.activeConnection.lastPacket = null;
        LoginManager.activeConnection.secondLastPacket = null;
        LoginManager.activeConnection.thirdLastPacket = null;
        LoginManager.activeConnection.pendingOffset = 0;
        LoginManager.activeConnection.idleTicks = 0;
        client.rootInterfaceId = 0;
        CircularStreamBuffer.clearCaches(2003052971);
        ModelFactory.reset(-1933640880);

        // The loop clears a fixed 2048 slots, whatever the current player count.
        for (int i = 0; i < 2048; i++) {
            client.players[i] = null;
        }
        ComponentLoader.localPlayer = null;
        // NPC entries stay in the array; only those present have their interaction target set to a
        // fixed encoded value, and null slots are skipped.
        for (int i = 0; i < client.npcCount * 1729232761; i++) {
            PlayerNpc
                    entity
                    = ((PlayerNpc)
                    (client.npcNodes[i].value));
            if (entity != null) {
                entity.interactTargetIndex = -712942059;
            }
        }
        RecordDefinition.clearResource(1647322693);
        RenderableBase.resetClientState
                (ColorProgressOverlay.getPaddingSize(1354187210),
                        1959149289);
        ConnectionBase.setGameState(6, -1655517294);
        // Sets all 112 dirty flags so that every one of them counts as changed after the reset.
        for (int i = 0; i < 112; i++) {
            client.dirtyFlags[i] = true;
        }
        // This runs after the queue was cleared, so the window packet is the first thing queued in
        // the new state.
        ConfigReloader.queueWindowPacket
                (LoginManager.activeConnection, (byte) 94);
        MapState.pendingBlock = null;
        AnimatedFloat.lastUpdateTime = 0L;
        ToggleMode.resetClientSession((byte) -9);
        WidgetDefinition.activeCursor.refresh((byte) 62);
    }
}
