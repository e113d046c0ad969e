/**
 * Caches LocationOpsB entries by key in an LruCache of 64, filled from the archive group named by
 * BitFormat.entryFormat.index. The getEntry methods lock the cache for lookup and insert, and lock
 * the archive separately for the read, so the two locks are never held at the same time. Each
 * clear and remove method wraps a single LruCache call in the cache lock; static ScriptState
 * handlers that push, log or apply values sit alongside.
 */
public class GroupEntryCache {

    Archive archive;
    public int archiveCount;
    LruCache lruCache = new LruCache(64);
    public static ResourceHandle sharedHandle;

    /**
     * clearCacheA, clearCacheH and clearCacheI call LruCache.clear, while clearCacheB to
     * clearCacheG call reset.
     */
    public void clearCacheA(int ignored) {
        synchronized (lruCache) {
            lruCache.clear(1168145773);
        }
    }

    /**
     * On a miss, the new entry gets its id derived from key and is decoded only when payload
     * exists. postDecode runs in every case, so entries with no data are still finished and
     * cached.
     */
    public LocationOpsB getEntry(int key, byte ignored) {
        LocationOpsB cached;
        synchronized (lruCache) {
            cached = (LocationOpsB) lruCache.get(key);
        }
        if (cached != null) {
            return cached;
        }
        byte[] payload;
        synchronized (archive) {
            payload = archive.getFileData(-2054386671 * BitFormat.entryFormat.index, key, (byte) 1);
        }
        cached = new LocationOpsB();
        cached.id = key * -1566594639;
        if (payload != null) {
            cached.decode(new PacketBuffer(payload), (byte) -96);
        }
        cached.postDecode((byte) 15);
        synchronized (lruCache) {
            lruCache.put(cached, key);
        }
        return cached;
    }

    public void clearCacheB(int ignored) {
        synchronized (lruCache) {
            lruCache.reset(1873171846);
        }
    }

    /**
     * variant and manager are unused; archiveCount is taken once from the entry-format group's
     * file count and is assigned nowhere else.
     */
    public GroupEntryCache(GameVariant variant, ArchiveManager manager, Archive source) {
        archive = source;
        archiveCount = archive.getFileCount(BitFormat.entryFormat.index * -2054386671, 681391957) * 365616027;
    }

    /**
     * Every removeCacheEntry method drops only this key from the cache and leaves the archive
     * untouched, so the next getEntry reads and decodes it again.
     */
    public void removeCacheEntry(int key) {
        synchronized (lruCache) {
            lruCache.remove(key, 151972450);
        }
    }

    /**
     * Same path as getEntry; only the byte passed to decode differs.
     */
    public LocationOpsB getEntryB(int key) {
        LocationOpsB cached;
        synchronized (lruCache) {
            cached = (LocationOpsB) lruCache.get(key);
        }
        if (cached != null) {
            return cached;
        }
        byte[] payload;
        synchronized (archive) {
            payload = archive.getFileData(-2054386671 * BitFormat.entryFormat.index, key, (byte) 1);
        }
        cached = new LocationOpsB();
        cached.id = key * -1566594639;
        if (payload != null) {
            cached.decode(new PacketBuffer(payload), (byte) -65);
        }
        cached.postDecode((byte) 15);
        synchronized (lruCache) {
            lruCache.put(cached, key);
        }
        return cached;
    }

    public void clearCacheC() {
        synchronized (lruCache) {
            lruCache.reset(1873171846);
        }
    }

    public void clearCacheD() {
        synchronized (lruCache) {
            lruCache.reset(1873171846);
        }
    }

    public void clearCacheE() {
        synchronized (lruCache) {
            lruCache.reset(1873171846);
        }
    }

    public void clearCacheF() {
        synchronized (lruCache) {
            lruCache.reset(1873171846);
        }
    }

    public void clearCacheG() {
        synchronized (lruCache) {
            lruCache.reset(1873171846);
        }
    }

    public void clearCacheH() {
        synchronized (lruCache) {
            lruCache.clear(-1687006746);
        }
    }

    public void removeCacheEntryB(int key, byte ignored) {
        synchronized (lruCache) {
            lruCache.remove(key, -1566572636);
        }
    }

    public void removeCacheEntryC(int key) {
        synchronized (lruCache) {
            lruCache.remove(key, -1825969605);
        }
    }

    public void removeCacheEntryD(int key) {
        synchronized (lruCache) {
            lruCache.remove(key, -274853698);
        }
    }

    public void clearCacheI() {
        synchronized (lruCache) {
            lruCache.clear(397868163);
        }
    }

    public void removeCacheEntryE(int key) {
        synchronized (lruCache) {
            lruCache.remove(key, -880283068);
        }
    }
    static final void pushInterfaceScript(ScriptState scriptState,
            int ignored) {
        // Uses frameA when useAltFrame is set and frameB otherwise, then hands its definition and
        // context to ObjectDefinition5.setTrimmedString.
        ScriptFrame framePair = (scriptState.useAltFrame ? scriptState.frameA
                : scriptState.frameB);
        ObjectDefinition definition = framePair.definition;
        ScriptContext triggerChain = framePair.context;
        ObjectDefinition5.setTrimmedString(definition, triggerChain, scriptState, 211572883);
    }
    static final void playEffectAt(ScriptState scriptState, int ignored)
            throws Exception_Sub4 {
        scriptState.stackPointer -= -1814194914;
        // One int from the stack fills all three Vector3 components; recycle is called only after
        // applyPosition has used the vector.
        int objectId = (scriptState.intStack[699208815 * scriptState.stackPointer]);
        Vector3 position
                = (Vector3.obtainFromComponentsAlt(objectId, objectId, objectId));
        DisplayModes.activeRenderer.applyPosition(position, 1804202182);
        position.recycle();
    }
    static final void pushVisibilityFlag(ScriptState scriptState, int ignored) {
        int index
                = (scriptState.intStack[(scriptState.stackPointer -= -907097457)
                * 699208815]);
        // Pushes 1 when lookup.flags[index] is true and 0 otherwise; an index outside the array
        // throws ArrayIndexOutOfBoundsException.
        scriptState.intStack[(scriptState.stackPointer -= 907097457) * 699208815
                - 1]
                = (scriptState.lookup.flags[index] ? 1 : 0);
    }
    static final void logDebugMessage(ScriptState scriptState, int ignored) {
        // Takes one string from the object stack and passes it to
        // EntityDefinition.sendStringPacket.
        String message
                = ((String) scriptState.objectStack[((scriptState.objectStackPointer -= 1241736361)
                * 157384601)]);
        EntityDefinition.sendStringPacket(message, -1426063219);
    }
}
