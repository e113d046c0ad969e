/*
 * Decodes BitConfig records on demand from one archive group and keeps them in a LinkedCache keyed
 * by id. Four lookup methods share one body: a hit returns the cached entry, and a miss reads the
 * file, decodes it and caches the result. The remaining methods only manage the cache: four reset
 * it, four swap in a new one of a given capacity, two call expireBefore and two call
 * releaseFlagged. The constructor passes the group's file count, or 0 without an archive, to the
 * parent class.
 */
import java.util.Map;

/**
 * Caches BitConfig entries decoded from the archive. Every cache access synchronizes on
 * cacheLock.
 */
public class BitConfigCache extends AbstractRegionObject {

   /**
    * Can be null at construction; lookups read their files through it.
    */
   ArchiveCache archive;
   public static final int DEFAULT_CAPACITY = 64;
   Map map;
   /**
    * The capacity-setting methods replace this field, so it must only be read or swapped while
    * holding cacheLock.
    */
   LinkedCache cache = new LinkedCache(DEFAULT_CAPACITY);
   private final Object cacheLock = new Object();


   public void setCacheCapacity(int capacity) {
      // The lock is cacheLock, not the cache object replaced inside the block.
      synchronized (cacheLock) {
         // The old cache is reset before it is replaced, and no entries carry over, so the lookups
         // that follow decode again.
         cache.reset(1873171846);
         cache = new LinkedCache(capacity);
      }
   }


   // Returns the cached entry, decoding it from the archive on a miss.
   public BitConfig getOrLoadEntry(int id, int ignored) {
      BitConfig config;
      synchronized (cacheLock) {
         config = (BitConfig) cache.get(id);
         if (null == config) {
            // The file is looked up by id inside the group taken from BitMask.MASK_29.
            byte[] raw = archive.readFileSimple(BitMask.MASK_29.value * -2054386671, id, (byte) 1);
            config = new BitConfig();
            // Each entry is stamped with its id and with this owner before decoding.
            config.value = id * -1223318617;
            config.owner = this;
            // A missing file still gives a default entry, and that entry is cached, so the archive
            // is not asked for that id again until the entry leaves the cache.
            if (null != raw)
               config.readConfigBlock(new PacketBuffer(raw), false, -749579182);
            // Caching inside the lock means two threads that both miss on the same id cannot both
            // insert an entry.
            cache.put(config, id);
         }
      }
      return config;
   }

   public void removeEntry(int key, int ignored) {
      synchronized (cacheLock) {
         // Passes the key unchanged to the cache's expireBefore.
         cache.expireBefore(key, -1675693608);
      }
   }

   public void replaceCache(int newCapacity, int ignored) {
      synchronized (cacheLock) {
         cache.reset(1873171846);
         cache = new LinkedCache(newCapacity);
      }
   }

   public void trimCache(int ignored) {
      synchronized (cacheLock) {
         cache.releaseFlagged(-275965180);
      }
   }

   public void clearCache(byte ignored) {
      synchronized (cacheLock) {
         cache.reset(1873171846);
      }
   }

   /**
    * Same lookup as getOrLoadEntry.
    */
   public BitConfig fetchEntry(int key) {
      BitConfig config;
      synchronized (cacheLock) {
         config = (BitConfig) cache.get(key);
         if (null == config) {
            byte[] raw = archive.readFileSimple(-2054386671 * BitMask.MASK_29.value, key, (byte) 1);
            config = new BitConfig();
            config.value = key * -1223318617;
            config.owner = this;
            if (null != raw)
               config.readConfigBlock(new PacketBuffer(raw), false, 775172228);
            cache.put(config, key);
         }
      }
      return config;
   }

   public BitConfig lookupEntry(int key) {
      BitConfig config;
      synchronized (cacheLock) {
         config = (BitConfig) cache.get(key);
         if (null == config) {
            byte[] raw = archive.readFileSimple(BitMask.MASK_29.value * -2054386671, key, (byte) 1);
            config = new BitConfig();
            config.value = key * -1223318617;
            config.owner = this;
            if (null != raw)
               config.readConfigBlock(new PacketBuffer(raw), false, -1515304288);
            cache.put(config, key);
         }
      }
      return config;
   }

   public BitConfigCache(Product product, Language language, ArchiveCache archive, Map map) {
      super(product, language, null != archive ? archive.getFileCountInGroup(-2054386671 * BitMask.MASK_29.value, -990802486) : 0);
      this.archive = archive;
      this.map = map;
   }

   /**
    * flush, purge, invalidate and clearCache all reset the cache in place and keep its capacity.
    */
   public void flush() {
      synchronized (cacheLock) {
         cache.reset(1873171846);
      }
   }

   public void purge() {
      synchronized (cacheLock) {
         cache.reset(1873171846);
      }
   }

   public void invalidate() {
      synchronized (cacheLock) {
         cache.reset(1873171846);
      }
   }

   /**
    * Same call as removeEntry.
    */
   public void evictEntry(int threshold) {
      synchronized (cacheLock) {
         cache.expireBefore(threshold, -2023956328);
      }
   }

   /**
    * Same call as trimCache.
    */
   public void compactCache() {
      synchronized (cacheLock) {
         cache.releaseFlagged(372835143);
      }
   }

   public void resetCacheCapacity(int newCapacity) {
      synchronized (cacheLock) {
         cache.reset(1873171846);
         cache = new LinkedCache(newCapacity);
      }
   }

   public BitConfig findEntry(int id) {
      BitConfig config;
      synchronized (cacheLock) {
         config = (BitConfig) cache.get(id);
         if (null == config) {
            byte[] raw = archive.readFileSimple(-2054386671 * BitMask.MASK_29.value, id, (byte) 1);
            config = new BitConfig();
            config.value = id * -1223318617;
            config.owner = this;
            if (null != raw)
               config.readConfigBlock(new PacketBuffer(raw), false, -1823740151);
            cache.put(config, id);
         }
      }
      return config;
   }

   public void rebuildCache(int size) {
      synchronized (cacheLock) {
         cache.reset(1873171846);
         cache = new LinkedCache(size);
      }
   }
}
