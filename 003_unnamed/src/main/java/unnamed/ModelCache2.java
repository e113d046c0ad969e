/**
 * Loads decoded CachedModel objects by id from an archive and keeps them in a LinkedCache created
 * with 64. getModel tries the cache first; on a miss it reads the file from indexStore, decodes it
 * and caches the result. The other instance methods reset, expire or release cache entries. Each
 * of these methods takes the monitor of the object it touches, and no method holds one lock while
 * taking another. Two static helpers sit alongside: a character filter for text input and a
 * routine that replaces the session's active TimeRange.
 */
public class ModelCache2 implements DefinitionSource {

    final ArchiveCache indexStore;
    final ArchiveCache dataStore;
    final LinkedCache cache;
    public static EffectManager2 sharedCache;

    /**
     * clearCache, flush and reset all perform this same reset under the cache lock. They differ
     * only in their signatures and in whether a failure is wrapped with a tag.
     */
    public void clearCache() {
        synchronized (this.cache) {
            this.cache.reset(1873171846);
        }
    }

    @Override
    public CachedModel getModel(int id, byte pad) {
        try {
            CachedModel cached;
            synchronized (this.cache) {
                cached = (CachedModel) this.cache.get(id);
            }
            // A hit returns the cached instance itself, so repeated calls for the same id get the
            // same object.
            if (null != cached) {
                return cached;
            }
            byte[] data;
            // The cache lock is released before this read, so a slow archive read does not hold up
            // other cache users. As a result, two threads that miss on the same id can each load
            // and decode it.
            synchronized (this.indexStore) {
                data = this.indexStore.readFileSimple(Settings3.active.groupId * -2054386671, id, (byte) 1);
            }
            CachedModel result = new CachedModel();
            result.loader = this;
            // When the archive returns no data, the model is left undecoded but is still cached.
            // Later lookups for that id then return this empty model without reading the archive
            // again.
            if (null != data) {
                PacketBuffer buf = new PacketBuffer(data);
                result.decode(buf, 1958834201);
            }
            synchronized (this.cache) {
                this.cache.put(result, id);
            }
            return result;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ht.y(").append(')').toString());
        }
    }

    public void flush(byte pad) {
        try {
            synchronized (this.cache) {
                this.cache.reset(1873171846);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ht.c(").append(')').toString());
        }
    }

    /**
     * removeEntry, remove and evict all pass the id to expireBefore under the cache lock,
     * differing only in the trailing constant and in exception wrapping.
     */
    public void removeEntry(int id, int pad) {
        try {
            synchronized (this.cache) {
                this.cache.expireBefore(id, -888213215);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ht.b(").append(')').toString());
        }
    }

    @Override
    public void reset() {
        synchronized (this.cache) {
            this.cache.reset(1873171846);
        }
    }

    @Override
    public void resetSlots(byte pad) {
        try {
            synchronized (this.cache) {
                this.cache.releaseFlagged(-1931700951);
            }
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ht.g(").append(')').toString());
        }
    }

    @Override
    public void remove(int id) {
        synchronized (this.cache) {
            this.cache.expireBefore(id, -1848438806);
        }
    }

    public ModelCache2(ClientHandle device, Options params, ArchiveCache indexStore,
            ArchiveCache dataStore) {
        try {
            // The cache exists before the stores are assigned. If the group query below throws,
            // the exception is wrapped with a constructor tag and no instance is produced.
            this.cache = new LinkedCache(64);
            this.indexStore = indexStore;
            this.dataStore = dataStore;
            this.indexStore.getFileCountInGroup(Settings3.active.groupId * -2054386671, -1792231622);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ht.<init>(").append(')').toString());
        }
    }

    @Override
    public void evict(int id) {
        synchronized (this.cache) {
            this.cache.expireBefore(id, 230911344);
        }
    }

    // Control characters are rejected; letters/digits and the listed symbols are accepted.
    static final boolean isAllowedChar(char ch, int pad) {
        try {
            // The control test runs first, so a control character is rejected even if it also
            // appears in one of the symbol arrays. For example, '\t' (U+0009) returns false here.
            if (Character.isISOControl(ch)) {
                return false;
            }
            if (CharUtil.isAlphanumeric(ch, (byte) -12)) {
                return true;
            }
            // Otherwise both arrays are scanned linearly, symbols before punctuation, and the
            // first equal char returns true. A char found in neither array falls through to false.
            char[] symbols = StringUtil.allowedSymbols;

            int index;
            for (index = 0; index < symbols.length; ++index) {
                char symbol = symbols[index];
                if (symbol == ch) {
                    return true;
                }
            }

            symbols = StringUtil.allowedPunctuation;

            for (index = 0; index < symbols.length; ++index) {
                char punctuation = symbols[index];
                if (ch == punctuation) {
                    return true;
                }
            }

            return false;
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ht.c(").append(')').toString());
        }
    }

    static void initSession(int pad) {
        try {
            // Each call builds a fresh TimeRange from the formatted ScriptArgs.current and the
            // scaled fallbackPlane, and replaces whatever SessionData.activeRange held before.
            SessionData.activeRange = new TimeRange(UnitFormat.instance.format(ScriptArgs.current, -153054240), "",
                    1930665851 * client.fallbackPlane, 1006, -1, 0L, 0, 0, true, false, 0L, true);
        } catch (RuntimeException e) {
            throw GameThread.wrap(e, new StringBuilder().append("ht.i(").append(')').toString());
        }
    }
}
