/**
 * Loads spot animation definitions by id from an archive and keeps them in a LinkedCache, beside a
 * second cache that most methods reset, trim or expire together with the first. getDefinition and
 * loadDefinition follow one path: check cache, read the file under the archive lock on a miss,
 * build and decode a SpotAnimType and put it in cache. Each cache has its own monitor, and every
 * method takes them one at a time, so another thread can see one cache already emptied while the
 * other is not.
 */
public class SpotAnimTypeLoader {

   ArchiveCache archive;
   public static int instanceCount = 0;
   static int auxiliaryValue;
   /**
    * Holds built definitions keyed by id; a miss costs an archive read and a decode.
    */
   LinkedCache cache = new LinkedCache(64);
   LinkedCache secondaryCache = new LinkedCache(60);
   /**
    * Stored as the given index times 1981219985, not the index itself; every method that sets it
    * also resets secondaryCache.
    */
   int pendingIndex;
   ArchiveCache secondaryArchive;

   /**
    * clearCaches, resetCaches, flushCaches, emptyCaches, wipeCaches and purgeCaches all reset
    * cache and then secondaryCache; afterwards every lookup reads the archive again.
    */
   public void clearCaches(int unused) {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }

   }

   /**
    * The key is removed from both caches; a key missing from either is passed to expireBefore just the
    * same.
    */
   public void removeFromCaches(int key, int unused) {
      synchronized(this.cache) {
         this.cache.expireBefore(key, -1366151140);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireBefore(key, -489308268);
      }

   }

   /**
    * setIndexAndClearRecent, setPendingIndex, resetIndex, updateIndex and setCurrentIndex all
    * store the index and reset only secondaryCache, so cache keeps its definitions.
    */
   public void setIndexAndClearRecent(int index, int unused) {
      this.pendingIndex = index * 1981219985;
      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }
   }

   /**
    * trimCaches, compactCaches and shrinkCaches all call releaseFlagged on both caches, differing
    * only in their dummy values.
    */
   public void trimCaches(int unused) {
      synchronized(this.cache) {
         this.cache.releaseFlagged(-2087172643);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.releaseFlagged(-1079149119);
      }

   }

   /**
    * The cache lock is not held during the archive read, so other lookups are not blocked by it;
    * two threads missing the same id can each build and put a definition.
    */
   public SpotAnimType getDefinition(int id) {
      SpotAnimType definition;
      synchronized(this.cache) {
         definition = (SpotAnimType)this.cache.get(id);
      }

      if(definition != null) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.archive) {
            // Both the group and the file within it are derived from id through BitMask.MASK_14.
            data = this.archive.readFileSimple(BitMask.MASK_14.shiftRightPair(id, -1714780859), BitMask.MASK_14.maskLowWithByte(id, (byte) 8), (byte) 1);
         }

         // A definition is built and cached even when data is null, keeping its field defaults, so
         // that id is not read from the archive again until it is removed.
         definition = new SpotAnimType();
         definition.loader = this;
         // The id is stored multiplied by 1233252365, not as given.
         definition.id = id * 1233252365;
         if(data != null) {
            definition.decode(new PacketBuffer(data), 945801638);
         }

         synchronized(this.cache) {
            this.cache.put(definition, id);
            return definition;
         }
      }
   }

   public void setPendingIndex(int index) {
      this.pendingIndex = index * 1981219985;
      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }
   }

   /**
    * Same steps as getDefinition apart from the dummy values, so a change to one must be mirrored
    * in the other.
    */
   public SpotAnimType loadDefinition(int id, short unused) {
      SpotAnimType definition;
      synchronized(this.cache) {
         definition = (SpotAnimType)this.cache.get(id);
      }

      if(definition != null) {
         return definition;
      } else {
         byte[] data;
         synchronized(this.archive) {
            data = this.archive.readFileSimple(BitMask.MASK_14.shiftRightPair(id, -1448203261), BitMask.MASK_14.maskLowWithByte(id, (byte) 8), (byte) 1);
         }

         definition = new SpotAnimType();
         definition.loader = this;
         definition.id = id * 1233252365;
         if(data != null) {
            definition.decode(new PacketBuffer(data), -810936296);
         }

         synchronized(this.cache) {
            this.cache.put(definition, id);
            return definition;
         }
      }
   }

   public void resetIndex(int index) {
      this.pendingIndex = index * 1981219985;
      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }
   }

   public void updateIndex(int index) {
      this.pendingIndex = index * 1981219985;
      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }
   }

   public void resetCaches() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }
   }

   public void setCurrentIndex(int index) {
      this.pendingIndex = index * 1981219985;
      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }
   }

   public void compactCaches() {
      synchronized(this.cache) {
         this.cache.releaseFlagged(1698693771);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.releaseFlagged(1491736352);
      }

   }


   public void flushCaches() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }

   }

   public void emptyCaches() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }

   }

   public void wipeCaches() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }

   }

   public void purgeCaches() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.reset(1873171846);
      }

   }

   /**
    * removeEntry, evictDefinition, dropDefinition, discardDefinition and forgetDefinition each
    * pass key to expireBefore on cache and then on secondaryCache, as removeFromCaches does.
    */
   public void removeEntry(int key) {
      synchronized(this.cache) {
         this.cache.expireBefore(key, -2017187058);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireBefore(key, -1359977036);
      }

   }

   /**
    * variant and manager are not stored. lastGroup is one below the archive's group count, so 40
    * groups give 39, and that group's file count is then requested.
    */
   public SpotAnimTypeLoader(Product variant, Language manager, ArchiveCache archive, ArchiveCache secondaryArchive) {
      this.archive = archive;
      this.secondaryArchive = secondaryArchive;
      int lastGroup = this.archive.getGroupCountAlt((byte) -29);
      --lastGroup;
      BitMask.MASK_14.bitValue(-2144611517);
      this.archive.getFileCountInGroup(lastGroup, 1224164054);
   }

   public void evictDefinition(int key) {
      synchronized(this.cache) {
         this.cache.expireBefore(key, -2103343158);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireBefore(key, -596023814);
      }

   }

   public void dropDefinition(int key) {
      synchronized(this.cache) {
         this.cache.expireBefore(key, -1661480091);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireBefore(key, -291205935);
      }

   }

   public void discardDefinition(int key) {
      synchronized(this.cache) {
         this.cache.expireBefore(key, -967771596);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireBefore(key, 151436814);
      }

   }

   public void forgetDefinition(int key) {
      synchronized(this.cache) {
         this.cache.expireBefore(key, -1043311656);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.expireBefore(key, -1450157885);
      }

   }

   public void shrinkCaches() {
      synchronized(this.cache) {
         this.cache.releaseFlagged(1082836834);
      }

      synchronized(this.secondaryCache) {
         this.secondaryCache.releaseFlagged(-180384191);
      }

   }

   /**
    * Moves node to sit right after anchor: when node.previous is set, the node is unlinked first.
    * It then takes anchor and anchor's old next as its neighbours, and both point back to it.
    * anchor.next must not be null, or the last step throws. For example, with A followed by B,
    * linking N after A gives A, N, B.
    */
   public static void linkAfter(LinkNode node, LinkNode anchor, short unused) {
      if(node.previous != null) {
         node.unlinkAlt((byte) 100);
      }

      node.previous = anchor;
      node.next = anchor.next;
      node.previous.next = node;
      node.next.previous = node;
   }

   /**
    * Decodes the int taken from the stack into the variables setting, and only then reads the
    * setting's raw value for ActionMode.applyStateChange; the cache file is written last. The int
    * pointer is changed once here and not restored.
    */
   static final void runScriptCommand(ScriptState state, byte unused) {
      ClientState.settings.decodePacket(ClientState.settings.variables, state.intStack[(state.intStackPointer -= -907097457) * 699208815]);
      ActionMode.applyStateChange(ClientState.settings.variables.getRawValue((byte) -43), false, -1683190413);
      IntHashTable.writeCacheFile((byte) 119);
   }
}
