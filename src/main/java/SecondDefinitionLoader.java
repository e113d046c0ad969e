/**
 * Same loading scheme as FirstDefinitionLoader, but builds ValueStreamDecoder definitions.
 */
public class SecondDefinitionLoader extends DefinitionStore {

   /**
    * Builds ValueStreamDecoder definitions on demand from one archive group, keyed by id, and
    * keeps them in a shared cache. Each of the three load methods checks the cache under its lock,
    * reads the id's file on a miss, applies its updates when data exists, and stores the result.
    * The other instance methods remove single entries or flush the cache under the same lock. A
    * static helper sets a lifetime value on MinimapController from a limit.
    */
   ArchiveCache archive;
   /**
    * Capacity of 64 definitions. Every access holds this object's lock.
    */
   LinkedCache cache = new LinkedCache(64);


   public void clearAllAlt(byte guard) {
      synchronized(this.cache) {
         this.cache.releaseFlagged(1911517177);
      }
   }

   @Override
   public AbstractStreamDecoder loadEntry(int id, int guard) {
      ValueStreamDecoder definition;
      // Holding the lock across the lookup, read and put means two threads loading the same id do
      // not both read and insert; the second finds the first one's entry.
      synchronized(this.cache) {
         // The load methods put only ValueStreamDecoder instances, which this cast relies on.
         definition = (ValueStreamDecoder)this.cache.get(id);
         if(definition == null) {
            // The group number is recomputed from dataType on every miss, and the id picks the
            // file within that group.
            byte[] data = this.archive.readFileSimple(dataType.getDataType(-259769271).value * -2054386671, id, (byte)1);
            definition = new ValueStreamDecoder(dataType, id);
            // Without data, the definition is still created and cached, just with no updates read.
            if(data != null) {
               definition.readUpdates(new PacketBuffer(data), -832904540);
            }

            // Keyed by id, so later loads of the same id return this same object until it is
            // removed or the cache is flushed.
            this.cache.put(definition, id);
         }
      }

      // The definition is returned after the lock is released, and callers share the cached
      // instance.
      return definition;
   }

   public void clearCacheAlt(int guard) {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void resetCacheAlt() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void removeEntryAlt(int id, int guard) {
      synchronized(this.cache) {
         // Only the entry tied to this id is affected; the rest of the cache stays.
         this.cache.expireBefore(id, -1597033415);
      }
   }

   @Override
   public AbstractStreamDecoder loadDefinition(int id) {
      ValueStreamDecoder definition;
      synchronized(this.cache) {
         definition = (ValueStreamDecoder)this.cache.get(id);
         if(definition == null) {
            byte[] data = this.archive.readFileSimple(dataType.getDataType(-344040111).value * -2054386671, id, (byte)1);
            definition = new ValueStreamDecoder(dataType, id);
            if(data != null) {
               definition.readUpdates(new PacketBuffer(data), 425346394);
            }

            this.cache.put(definition, id);
         }
      }

      return definition;
   }

   /**
    * The group's file count is read once here and handed to the base store.
    */
   public SecondDefinitionLoader(Product variant, DataType resolveMode, Language archiveManager, ArchiveCache archive) {
      // A null archive gives a count of 0.
      super(variant, resolveMode, archiveManager, archive != null?archive.getFileCountInGroup(resolveMode.getDataType(-1552716535).value * -2054386671, -1725189451):0);
      this.archive = archive;
   }

   /**
    * clearCacheAlt, resetCacheAlt, flushCacheAlt, clearCacheAltB, resetCacheAltB and
    * flushCacheAltB all make the same flush call.
    */
   public void flushCacheAlt() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void clearCacheAltB() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   @Override
   public AbstractStreamDecoder loadDefinitionById(int id) {
      ValueStreamDecoder definition;
      synchronized(this.cache) {
         definition = (ValueStreamDecoder)this.cache.get(id);
         if(definition == null) {
            byte[] data = this.archive.readFileSimple(dataType.getDataType(-2107525434).value * -2054386671, id, (byte)1);
            definition = new ValueStreamDecoder(dataType, id);
            if(data != null) {
               definition.readUpdates(new PacketBuffer(data), -1712515963);
            }

            this.cache.put(definition, id);
         }
      }

      return definition;
   }

   public void resetCacheAltB() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void flushCacheAltB() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void removeEntryAltB(int id) {
      synchronized(this.cache) {
         this.cache.expireBefore(id, -2019908034);
      }
   }

   public void removeEntryAltC(int id) {
      synchronized(this.cache) {
         this.cache.expireBefore(id, -1874923989);
      }
   }

   public void emptyCacheAlt() {
      synchronized(this.cache) {
         // This makes a different cache call from the reset used by the flush methods.
         this.cache.releaseFlagged(1463198735);
      }
   }

   // values below 1 fall back to the default
   public static void setLimit(int limit, byte guard) {
      if(limit < 1) {
         // Zero and all negative limits take this branch. The result derives from defaultZoom and
         // is stored in a static preference shared by the whole client.
         MinimapController.cacheLifetime = 976301471 * MinimapController.defaultLifetimeBase;
      } else {
         // A positive limit is scaled by a fixed multiplier before it is stored, so a limit of 1
         // stores the multiplier itself.
         MinimapController.cacheLifetime = limit * -137264235;
      }

   }

}
