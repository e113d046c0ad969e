/*
 * Loads BitConfig definitions lazily and keeps them in a LinkedCache. Each lookup method checks
 * the cache under cacheLock. On a miss it reads the file for that id from the archive, builds a
 * BitConfig that points back to this store, decodes its opcodes when bytes were found, and caches
 * it. The other methods reset the current cache in place, pass an id or nothing to other
 * LinkedCache calls, or reset it and swap in a new one of a given size, so the next lookups reload
 * from the archive.
 */
import java.util.Map;

/**
 * Caches BitConfig definitions by id in an LinkedCache. Every read and change of the cache holds the
 * cacheLock monitor.
 */
public class BitConfigStore
    extends AbstractStore {
  ArchiveCache archive;
  public static final int defaultCacheSize = 64;
  /**
   * Not final because the resize methods replace it; it is read and assigned only while cacheLock
   * is held.
   */
  LinkedCache cache;
  private final Object cacheLock = new Object();
  Map definitionMap;

  public BitConfigStore(ChatEntryVariantPlaceholder variantPlaceholder, ArchiveManager manager,
                        ArchiveCache archive, Map definitionMap) {
    // A null archive is accepted here and gives the parent a file count of 0.
    super(variantPlaceholder, manager, archive != null ? archive.getFileCount( -2054386671 * BitFormat.indexFormat.index, -990802486) : 0);
    this.cache = new LinkedCache(defaultCacheSize);
    this.archive = archive;
    this.definitionMap = definitionMap;
  }

  /**
   * Resets the old cache before dropping it, then installs an empty one of the new size;
   * resetCache, rebuildCache and recreateCache do the same steps.
   */
  public void resizeCache(int size) {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
      this.cache = new LinkedCache(size);
    }
  }

  public BitConfig getDefinition(int id, int unused) {
    synchronized (this.cacheLock) {
      // The lock is held across the whole miss path, so two threads asking for the same absent id
      // cannot both read and cache it.
      BitConfig config = (BitConfig) this.cache.get(id);
      if (config != null) {
        return config;
      }
      else {
        byte[] data = this.archive.readFileSimple( -2054386671 * BitFormat.indexFormat.index, id, (byte) 1);
        config = new BitConfig();
        config.flags = id * -1223318617;
        config.store = this;
        // Without file bytes the config keeps its default fields, yet it is still cached below, so
        // later lookups for the id can be answered from the cache.
        if (data != null) {
          config.readOpcodes(new DataBuffer(data), false, -749579182);
        }
        this.cache.put(config, id);
        return config;
      }
    }
  }

  public void removeDefinition(int id, int unused) {
    synchronized (this.cacheLock) {
      this.cache.expireBefore(id, -1675693608);
    }
  }

  public void resetCache(int size, int unused) {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
      this.cache = new LinkedCache(size);
    }
  }

  public void clearEntries(int unused) {
    synchronized (this.cacheLock) {
      this.cache.releaseFlagged(-275965180);
    }
  }

  /**
   * Unlike the resize methods, this keeps the same cache object and only resets it.
   */
  public void clearCache(byte unused) {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
    }
  }

  /**
   * Same steps as getDefinition; only the last argument passed to readOpcodes differs, as in
   * fetchDefinition and lookupDefinition.
   */
  public BitConfig loadDefinition(int id) {
    synchronized (this.cacheLock) {
      BitConfig config = (BitConfig) this.cache.get(id);
      if (config != null) {
        return config;
      }
      else {
        byte[] data = this.archive.readFileSimple( -2054386671 * BitFormat.indexFormat.index, id, (byte) 1);
        config = new BitConfig();
        config.flags = id * -1223318617;
        config.store = this;
        if (data != null) {
          config.readOpcodes(new DataBuffer(data), false, 775172228);
        }
        this.cache.put(config, id);
        return config;
      }
    }
  }

  public BitConfig fetchDefinition(int id) {
    synchronized (this.cacheLock) {
      BitConfig config = (BitConfig) this.cache.get(id);
      if (config != null) {
        return config;
      }
      else {
        byte[] data = this.archive.readFileSimple( -2054386671 * BitFormat.indexFormat.index, id, (byte) 1);
        config = new BitConfig();
        config.flags = id * -1223318617;
        config.store = this;
        if (data != null) {
          config.readOpcodes(new DataBuffer(data), false, -1515304288);
        }
        this.cache.put(config, id);
        return config;
      }
    }
  }

  public void flushCache() {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
    }
  }

  public void discardCache() {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
    }
  }

  public void emptyCache() {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
    }
  }

  public void removeEntry(int id) {
    synchronized (this.cacheLock) {
      this.cache.expireBefore(id, -2023956328);
    }
  }

  public void trimEntries() {
    synchronized (this.cacheLock) {
      this.cache.releaseFlagged(372835143);
    }
  }

  public void rebuildCache(int size) {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
      this.cache = new LinkedCache(size);
    }
  }

  public BitConfig lookupDefinition(int id) {
    synchronized (this.cacheLock) {
      BitConfig config = (BitConfig) this.cache.get(id);
      if (config != null) {
        return config;
      }
      else {
        byte[] data = this.archive.readFileSimple( -2054386671 * BitFormat.indexFormat.index, id, (byte) 1);
        config = new BitConfig();
        config.flags = id * -1223318617;
        config.store = this;
        if (data != null) {
          config.readOpcodes(new DataBuffer(data), false, -1823740151);
        }
        this.cache.put(config, id);
        return config;
      }
    }
  }

  public void recreateCache(int size) {
    synchronized (this.cacheLock) {
      this.cache.reset(1873171846);
      this.cache = new LinkedCache(size);
    }
  }
}
