/**
 * Loads EntityDefinition records by id from one archive group, with results held in a cache of 16
 * entries.
 */
public class SettingsLoader {
    /**
     * Serves EntityDefinition records by id through a read-through cache. Each of the four lookup
     * methods checks the cache first. On a miss it reads the raw bytes from one archive group,
     * decodes them into a new definition, stores that definition and returns it. Every cache
     * access holds the cache lock, and every archive read holds the archive lock. The other
     * instance methods just forward invalidation calls to the cache. The static handlers pop a
     * widget id from a script stack and pass the widget it resolves to onward.
     */
    ArchiveCache archive;
    LinkedCache cache;
    public static LookupTable componentTable;

    /**
     * The cache and archive locks are taken one after the other and never nested. Two callers that
     * miss on the same id may both decode the record and both put it.
     */
    public EntityDefinition getSetting(int id) {
        EntityDefinition cached = null;
        synchronized (cache) {
            cached = (EntityDefinition) cache.get(id);
        }
        // A hit skips both the archive read and the decode.
        if (null != cached)
            return cached;
        byte[] data = null;
        synchronized (archive) {
            data = archive.readFileSimple(-2054386671 * BitMask.MASK_28.value, id, (byte) 1);
        }
        // A missing file still produces a default definition, which is cached, so later calls for
        // that id skip the archive.
        EntityDefinition loaded = new EntityDefinition();
        if (data != null)
            loaded.decodeStreamWith(new PacketBuffer(data), 1447828953);
        synchronized (cache) {
            cache.put(loaded, id);
            return loaded;
        }
    }

    /**
     * Same steps as getSetting. The version argument is never read, and only the constant passed
     * to decodeStreamWith differs.
     */
    public EntityDefinition getEntityDefinition(int id, int version) {
        EntityDefinition cached = null;
        synchronized (cache) {
            cached = (EntityDefinition) cache.get(id);
        }
        if (null != cached)
            return cached;
        byte[] data = null;
        synchronized (archive) {
            data = archive.readFileSimple(-2054386671 * BitMask.MASK_28.value, id, (byte) 1);
        }
        EntityDefinition loaded = new EntityDefinition();
        if (data != null)
            loaded.decodeStreamWith(new PacketBuffer(data), 1056401473);
        synchronized (cache) {
            cache.put(loaded, id);
            return loaded;
        }
    }

    public SettingsLoader(Product product, Language language, ArchiveCache archive) {
        // Both fields are set here and never reassigned in this class, which the synchronized
        // blocks depend on because they lock on these objects.
        cache = new LinkedCache(16);
        this.archive = archive;
        // The returned count is ignored.
        this.archive.getFileCountInGroup(BitMask.MASK_28.value * -2054386671, 987759854);
    }

    /**
     * Forwards the id to expireBefore under the cache lock; evictSetting makes the same call.
     */
    public void removeSetting(int id, byte unused) {
        synchronized (cache) {
            cache.expireBefore(id, -803668215);
        }
    }

    /**
     * clearPendingSettings, clearCache and resetCache all call reset with the same argument, so
     * they behave identically.
     */
    public void clearPendingSettings(int unused) {
        synchronized (cache) {
            cache.reset(1873171846);
        }
    }

    /**
     * Third copy of the same read-through steps, where only the decode constant differs. A change
     * to the lookup flow has to be made in all four lookup methods.
     */
    public EntityDefinition loadSettingV2(int id) {
        EntityDefinition cached = null;
        synchronized (cache) {
            cached = (EntityDefinition) cache.get(id);
        }
        if (null != cached)
            return cached;
        byte[] data = null;
        synchronized (archive) {
            data = archive.readFileSimple(-2054386671 * BitMask.MASK_28.value, id, (byte) 1);
        }
        EntityDefinition loaded = new EntityDefinition();
        if (data != null)
            loaded.decodeStreamWith(new PacketBuffer(data), 1463257351);
        synchronized (cache) {
            cache.put(loaded, id);
            return loaded;
        }
    }

    public EntityDefinition loadSettingV3(int id) {
        EntityDefinition cached = null;
        synchronized (cache) {
            cached = (EntityDefinition) cache.get(id);
        }
        if (null != cached)
            return cached;
        byte[] data = null;
        synchronized (archive) {
            data = archive.readFileSimple(-2054386671 * BitMask.MASK_28.value, id, (byte) 1);
        }
        EntityDefinition loaded = new EntityDefinition();
        if (data != null)
            loaded.decodeStreamWith(new PacketBuffer(data), 2110930061);
        synchronized (cache) {
            cache.put(loaded, id);
            return loaded;
        }
    }

    public void clearCache() {
        synchronized (cache) {
            cache.reset(1873171846);
        }
    }

    /**
     * flushSettings and clearLatestSettings both forward to releaseFlagged and hold the cache lock
     * like every other cache access.
     */
    public void flushSettings(byte unused) {
        synchronized (cache) {
            cache.releaseFlagged(1646640611);
        }
    }

    public void resetCache() {
        synchronized (cache) {
            cache.reset(1873171846);
        }
    }

    public void evictSetting(int id) {
        synchronized (cache) {
            cache.expireBefore(id, 248915769);
        }
    }

    public void clearLatestSettings() {
        synchronized (cache) {
            cache.releaseFlagged(888793359);
        }
    }

    static final void handleLoadConfig(ScriptState state, byte unused) {
        // Pops one packed widget id. Its high 16 bits select the entry in configTypes.
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        Mover.layoutEntity(AbstractInterfaceOverlay.getWidgetForId(packed, -583661641),
                PackedBitsChange.scriptContexts[packed >> 16], state, (byte) -16);
    }

    /**
     * Only forwards to VariantSetting.shutdownIcmpService, and the argument is not used.
     */
    public static void resetConfigState(byte unused) {
        VariantSetting.shutdownIcmpService(1502418142);
    }

    static final void handleSaveConfig(ScriptState state, int unused) {
        // As in handleLoadConfig, the full packed id goes to getWidgetForId while its high 16 bits
        // index scriptContexts, so 327683 selects entry 5.
        int packed = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ClientReset.updateSpriteState(AbstractInterfaceOverlay.getWidgetForId(packed, -1881988103),
                PackedBitsChange.scriptContexts[packed >> 16], state, 1499219475);
    }
}
