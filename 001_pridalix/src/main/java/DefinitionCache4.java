/**
 * Serves LocModelDef entries by id from a primary LinkedCache, decoding them from the DEFINITIONS
 * group of an archive on a miss, and offers maintenance calls that reset, expire or compact both a
 * primary and a secondary cache. The three lookup methods share one path: check the primary cache,
 * read the file bytes under the archive's lock, decode into a new definition linked back to this
 * object, then cache it; only the primary cache is read or filled there. Each cache is locked on
 * its own object and never while another lock is held, and the size setters swap in fresh caches
 * without taking any lock. A static script helper that reports an entity count also lives here.
 */
public class DefinitionCache4 {
    LinkedCache primaryCache = new LinkedCache(64);
    ArchiveCache otherArchive;
    public static final int DEFAULT_CACHE_A = 64;
    ArchiveCache archive;
    public static final int DEFAULT_CACHE_B = 64;
    LinkedCache secondaryCache = new LinkedCache(64);

    public void setCacheSizes(int primarySize, int secondarySize) {
        // Replaces both caches with empty ones of the given sizes, so every definition cached so
        // far is dropped from this object.
        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);
    }

    public void clearCaches() {
        synchronized (primaryCache) {
            // Reset runs under the same lock the lookups take on this cache, so it does not
            // interleave with a get or put on it.
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    public void recreateCaches(int primarySize, int secondarySize, int unused) {
        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);
    }

    public void clearAllCaches(int unused) {
        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    public void trimCaches(int i, int unused) {
        synchronized (primaryCache) {
            // Both caches get the same threshold i; the secondary is expired only after the
            // primary's lock is released.
            primaryCache.expireBefore(i, -2064940833);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireBefore(i, -258262972);
        }
    }

    public void compactCaches(byte unused) {
        synchronized (primaryCache) {
            primaryCache.releaseFlagged(1645374681);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseFlagged(1930422392);
        }
    }

    // Returns the cached entry or decodes it from the archive and caches it
    public LocModelDef getDefinition(int i) {
        LocModelDef script;
        synchronized (primaryCache) {
            script = (LocModelDef) primaryCache.get(i);
        }
        // A hit returns the shared cached instance, so callers see the same object on repeated
        // lookups until it is evicted or the cache is reset.
        if (script != null)
            return script;
        byte[] data;
        // The archive read runs with no cache lock held, under the archive's own lock, so a slow
        // read does not block other users of the cache.
        synchronized (archive) {
            data = archive.readFileSimple
                (-2054386671 * ArchiveGroup.DEFINITIONS.groupId, i, (byte) 1);
        }
        script = new LocModelDef();
        script.definitionCache = this;
        // A missing file still yields a default definition, which is cached like a decoded one, so
        // later lookups of that id return it without reading the archive again.
        if (data != null)
            script.readAllOpcodes(new PacketBuffer(data), -1725974435);
        synchronized (primaryCache) {
            primaryCache.put(script, i);
        }
        return script;
    }

    public LocModelDef loadDefinition(int i) {
        LocModelDef script;
        synchronized (primaryCache) {
            script = (LocModelDef) primaryCache.get(i);
        }
        if (script != null)
            return script;
        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple
                (-2054386671 * ArchiveGroup.DEFINITIONS.groupId, i, (byte) 1);
        }
        script = new LocModelDef();
        script.definitionCache = this;
        if (data != null)
            script.readAllOpcodes(new PacketBuffer(data), -1788304889);
        synchronized (primaryCache) {
            primaryCache.put(script, i);
        }
        return script;
    }

    public void resizeCaches(int primarySize, int secondarySize) {
        primaryCache = new LinkedCache(primarySize);
        secondaryCache = new LinkedCache(secondarySize);
    }

    public DefinitionCache4
    (Product gameVariant, Language archiveManager, ArchiveCache archive, ArchiveCache otherArchive) {
        // The archive must be non-null: it is used right away here and every lookup synchronizes
        // on it.
        this.archive = archive;
        this.otherArchive = otherArchive;
        this.archive.getFileCount(-2054386671 * ArchiveGroup.DEFINITIONS.groupId, -1340157343);
        Math.random();
        Math.random();
        Math.random();
        Math.random();
    }

    public void resetCaches() {
        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    public LocModelDef lookupDefinition(int i, short unused) {
        LocModelDef script;
        synchronized (primaryCache) {
            script = (LocModelDef) primaryCache.get(i);
        }
        if (script != null)
            return script;
        byte[] data;
        synchronized (archive) {
            data = archive.readFileSimple
                (-2054386671 * ArchiveGroup.DEFINITIONS.groupId, i, (byte) 1);
        }
        script = new LocModelDef();
        script.definitionCache = this;
        if (data != null)
            script.readAllOpcodes(new PacketBuffer(data), -1564785064);
        synchronized (primaryCache) {
            primaryCache.put(script, i);
        }
        return script;
    }

    public void flushCaches() {
        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    public void emptyCaches() {
        synchronized (primaryCache) {
            primaryCache.reset(1873171846);
        }
        synchronized (secondaryCache) {
            secondaryCache.reset(1873171846);
        }
    }

    public void pruneCaches(int i) {
        synchronized (primaryCache) {
            primaryCache.expireBefore(i, -341466580);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireBefore(i, -1833554918);
        }
    }

    public void cleanCaches(int i) {
        synchronized (primaryCache) {
            primaryCache.expireBefore(i, -2109933983);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireBefore(i, -1566348556);
        }
    }

    public void expireCaches(int i) {
        synchronized (primaryCache) {
            primaryCache.expireBefore(i, -1503577037);
        }
        synchronized (secondaryCache) {
            secondaryCache.expireBefore(i, 53538772);
        }
    }

    public void compactAllCaches() {
        synchronized (primaryCache) {
            primaryCache.releaseFlagged(-811038172);
        }
        synchronized (secondaryCache) {
            secondaryCache.releaseFlagged(2022110399);
        }
    }

    // Reads an entity index from the script stack and writes that entity's count back
    static final void pushEntityCount(ScriptState state, int i) {
        // Adjusting the pointer by the negated step and then by the step leaves it where it
        // started; the read uses the first adjusted value and the write goes one below the
        // restored pointer's scaled index.
        int entityIndex
            = (state.intStack[((state.intStackPointer -= -907097457)
                               * 699208815)]);
        state.intStack[((state.intStackPointer -= 907097457) * 699208815 - 1)]
            = (-1032606651
               * client.sceneEntities[entityIndex].entityCount);
    }
}
