/**
 * Loads CharMapper2 definitions by id from an IndexedArchive and keeps the decoded results in
 * cacheA, with many entry points that empty, flush or evict entries in cacheA and cacheB.
 * getDefinition and fetchDefinition check cacheA first. On a miss they read the file from the
 * archive, decode it and store it back, so later calls for the same id return that object until it
 * is evicted. Each cache and the archive is locked on its own object, and no method holds two of
 * these locks at once. Every generation setter empties cacheB but leaves cacheA intact. Two static
 * helpers sit alongside: one links a node into a doubly linked list, the other runs a script
 * operation.
 */
public class DefinitionLoader2 {

   /**
    * Each generation setter stores the given value multiplied by a constant, not the value itself.
    */
   int generation;
   IndexedArchive archive;
   ResourceCache cacheA = new ResourceCache(64);
   ResourceCache cacheB = new ResourceCache(60);
   IndexedArchive secondArchive;
   public static int nextId;
   static int instanceCount;

   /**
    * Clears cacheA and then cacheB, locking each cache only while that cache is cleared.
    */
   public void clearCaches(int opaque) {
      synchronized(cacheA) {
         this.cacheA.clear(1873171846);
      }

      synchronized(this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   /**
    * Passes id to removeIfOutdated on each cache in turn; ResourceCache decides whether an entry
    * is actually removed.
    */
   public void removeFromCaches(int id, int opaque) {
      synchronized(this.cacheA) {
         this.cacheA.removeIfOutdated(id, -1366151140);
      }

      synchronized(this.cacheB) {
         this.cacheB.removeIfOutdated(id, -489308268);
      }
   }

   /**
    * The generation is written before cacheB is cleared, and cacheA is left untouched, so
    * definitions already in cacheA survive a generation change.
    */
   public void setGeneration(int value, int opaque) {
      generation = value * 1981219985;

      synchronized(this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   /**
    * clearIfMarked runs on cacheA first and then on cacheB, each under its own lock.
    */
   public void flushCaches(int opaque) {
      synchronized(this.cacheA) {
         this.cacheA.clearIfMarked(-2087172643);
      }

      synchronized(this.cacheB) {
         this.cacheB.clearIfMarked(-1079149119);
      }
   }

   // Returns the cached definition, or decodes it from the archive and caches it.
   public CharMapper2 getDefinition(int id) {
      CharMapper2 mapper;

      // The cache lock is released before the archive read, so a slow read does not block other
      // cache users. Two threads that miss on the same id may therefore each decode and put a
      // mapper.
      synchronized(this.cacheA) {
         mapper = (CharMapper2)this.cacheA.get(id);
      }

      if(mapper != null) {
         return mapper;
      } else {
         byte[] data;
         // Both archive coordinates are derived from id through BitMask.MASK_14, and the archive
         // lock serializes file reads across threads.
         synchronized(this.archive) {
            data = this.archive.getFile(BitMask.MASK_14.shiftRightPair(id, -1714780859), BitMask.MASK_14.maskLowWithByte(id, (byte) 8), (byte) 1);
         }

         // A mapper is built even when the archive returns null. The undecoded definition is
         // cached like any other, so the archive is not asked again for that id while it stays
         // cached.
         mapper = new CharMapper2();
         // loader links the definition back to this instance; id is stored multiplied by a
         // constant rather than as given.
         mapper.loader = this;
         mapper.id = 1233252365 * id;
         if(data != null) {
            mapper.decode(new Buffer(data), 945801638);
         }

         synchronized(this.cacheA) {
            this.cacheA.put(mapper, id);
            return mapper;
         }
      }
   }

   public void updateGeneration(int value) {
      generation = 1981219985 * value;

      synchronized(this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   /**
    * Follows the same path as getDefinition, including caching an undecoded mapper when the file
    * is missing.
    */
   public CharMapper2 fetchDefinition(int id, short opaque) {
      CharMapper2 mapper;
      synchronized(this.cacheA) {
         mapper = (CharMapper2)this.cacheA.get(id);

      }

      if(mapper != null) {
         return mapper;
      } else {
         byte[] data;
         synchronized(this.archive) {
            data = this.archive.getFile(BitMask.MASK_14.shiftRightPair(id, -1448203261), BitMask.MASK_14.maskLowWithByte(id, (byte) 8), (byte) 1);
         }

         mapper = new CharMapper2();
         mapper.loader = this;
         mapper.id = id * 1233252365;
         if(data != null) {
            mapper.decode(new Buffer(data), -810936296);
         }

         synchronized(this.cacheA) {
            this.cacheA.put(mapper, id);
            return mapper;
         }
      }
   }

   /**
    * Like setGeneration and updateGeneration, this writes the scaled generation and then empties
    * only cacheB.
    */
   public void assignGeneration(int value) {
      generation = value * 1981219985;

      synchronized(this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   public void rebaseGeneration(int flag) {
      generation = 1981219985 * flag;
      synchronized (this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   /**
    * Has the same effect as clearCaches, as do resetCaches, dropCaches, purgeCaches and
    * emptyCaches.
    */
   public void clearAllCaches() {
      synchronized (this.cacheA) {
         this.cacheA.clear(1873171846);
      }
      synchronized (this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   public void syncGeneration(int flag) {
      generation = 1981219985 * flag;
      synchronized (this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   /**
    * Makes the same two clearIfMarked calls as flushCaches, cacheA before cacheB.
    */
   public void softFlushCaches() {
      synchronized (this.cacheA) {
         this.cacheA.clearIfMarked(1698693771);
      }
      synchronized (this.cacheB) {
         this.cacheB.clearIfMarked(1491736352);
      }
   }

   public void resetCaches() {
      synchronized (this.cacheA) {
         this.cacheA.clear(1873171846);
      }
      synchronized (this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   public void dropCaches() {
      synchronized (this.cacheA) {
         this.cacheA.clear(1873171846);
      }
      synchronized (this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   public void purgeCaches() {
      synchronized (this.cacheA) {
         this.cacheA.clear(1873171846);
      }
      synchronized (this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   public void emptyCaches() {
      synchronized (this.cacheA) {
         this.cacheA.clear(1873171846);
      }
      synchronized (this.cacheB) {
         this.cacheB.clear(1873171846);
      }
   }

   /**
    * Works like removeFromCaches; evictEntry, discardEntry, dropEntry and expireEntry make the
    * same two calls.
    */
   public void removeEntry(int id) {
      synchronized (this.cacheA) {
         this.cacheA.removeIfOutdated(id, -2017187058);
      }
      synchronized (this.cacheB) {
         this.cacheB.removeIfOutdated(id, -1359977036);
      }
   }

   /**
    * Stores both archives, then reads the group count and asks for the file count of the last
    * group. If the archive reports 0 groups, last becomes -1 and that index is passed on.
    */
   public DefinitionLoader2(GameProduct product, Language lang, IndexedArchive archive, IndexedArchive secondArchive) {
      this.archive = archive;
      this.secondArchive = secondArchive;
      int last = this.archive.getGroupCountAlt((byte) -29) - 1;
      BitMask.MASK_14.bitValue(-2144611517);
      this.archive.getFileCountInGroup(last, 1224164054);
   }

   public void evictEntry(int id) {
      synchronized (this.cacheA) {
         this.cacheA.removeIfOutdated(id, -2103343158);
      }
      synchronized (this.cacheB) {
         this.cacheB.removeIfOutdated(id, -596023814);
      }
   }

   public void discardEntry(int id) {
      synchronized (this.cacheA) {
         this.cacheA.removeIfOutdated(id, -1661480091);
      }
      synchronized (this.cacheB) {
         this.cacheB.removeIfOutdated(id, -291205935);
      }
   }

   public void dropEntry(int id) {
      synchronized (this.cacheA) {
         this.cacheA.removeIfOutdated(id, -967771596);
      }
      synchronized (this.cacheB) {
         this.cacheB.removeIfOutdated(id, 151436814);
      }
   }

   public void expireEntry(int id) {
      synchronized (this.cacheA) {
         this.cacheA.removeIfOutdated(id, -1043311656);
      }
      synchronized (this.cacheB) {
         this.cacheB.removeIfOutdated(id, -1450157885);
      }
   }

   public void flushAllCaches() {
      synchronized (this.cacheA) {
         this.cacheA.clearIfMarked(1082836834);
      }
      synchronized (this.cacheB) {
         this.cacheB.clearIfMarked(-180384191);
      }
   }

   // Unlinks node if needed, then links it in directly before the given node.
   public static void insertAfter(LinkNode node, LinkNode after, short opaque) {
      // A non-null next marks the node as already in a list, so it is unlinked first to keep its
      // old neighbours consistent.
      if (null != node.next) {
         node.unlinkAlt((byte) 100);
      }
      // after must have a non-null prev, because the last step writes through node.prev. For
      // example, with A <-> after, node ends up as A <-> node <-> after.
      node.next = after;
      node.prev = after.prev;
      node.next.prev = node;
      node.prev.next = node;
   }

   /**
    * Pops one int from the script's int stack and hands it to the client handler. The session
    * value is read and applied through ActionMode only after that, and the cache file is written
    * last.
    */
   static final void flushDefinitionOp(ScriptState state, byte opaque) {
      ClientState.handler.handle(ClientState.handler.handlerContext, state.intStack[(state.intStackPointer -= -907097457) * 699208815], (byte) 14);
      ActionMode.applyStateChange(ClientState.handler.session.getSessionValue((byte) -43), false, -1683190413);
      IntHashTable.writeCacheFile((byte) 119);
   }
}
