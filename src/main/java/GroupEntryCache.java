/**
 * Serves CacheEntry2 records for one group of an archive. A lookup first checks a 64-slot
 * LinkedCache keyed by file index; on a miss it reads the file, builds and finishes an entry, and
 * stores it. The cache and the archive are each guarded by their own monitor, and the two are
 * never held together. The other instance methods forward maintenance calls to the cache under its
 * lock. The static methods are script ops that work on a ScriptState's stacks and share no state
 * with the cache.
 */
public class GroupEntryCache {

   final ArchiveCache index;
   public int version;
   final LinkedCache cache;
   public static RequestWorker cacheInstance;

   /**
    * resetCache, compactCache and compactBuffers each call releaseFlagged on the cache, each with
    * a different int; the parameter of resetCache is unused.
    */
   public void resetCache(int flag) {
      try {
         synchronized (this.cache) {
            this.cache.releaseFlagged(1168145773);
         }
      } catch (RuntimeException re) {
         // Each RuntimeException here is rethrown through GameThread.wrap, with a short tag for
         // the method.
         throw GameThread.wrap(re, "ub.g(" + ')');
      }
   }

   public CacheEntry2 getOrLoad(int fileIndex, byte flag) {
      try {
         CacheEntry2 entry;
         synchronized (this.cache) {
            entry = (CacheEntry2)this.cache.get(fileIndex);
         }

         if (null != entry) {
            return entry;
         } else {
            // The cache lock is released before the read, so two threads that miss on the same
            // index may both read the file, build an entry and put it.
            byte[] data;
            synchronized (this.index) {
               data = this.index.readFileSimple(-2054386671 * BitMask.MASK_17.value, fileIndex, (byte)1);
            }

            entry = new CacheEntry2();
            // id is kept encoded by a multiplier, like version.
            entry.id = fileIndex * -1566594639;
            // A file that gives no data still gets an entry, which is finished and cached with its
            // default fields, so this method never returns null.
            if (null != data) {
               entry.load((new PacketBuffer(data)), (byte)-96);
            }

            entry.finish((byte)15);
            synchronized (this.cache) {
               this.cache.put(entry, fileIndex);
               return entry;
            }
         }
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.y(" + ')');
      }
   }

   public void unlinkEntry(int slot) {
      try {
         synchronized (this.cache) {
            this.cache.reset(1873171846);
         }
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.c(" + ')');
      }
   }

   public GroupEntryCache(Product clientHandle, Language options, ArchiveCache archiveCache) {
      try {
         this.cache = new LinkedCache(64);
         this.index = archiveCache;
         // version is derived from the number of files in the group and stored encoded.
         this.version = this.index.getFileCountInGroup(-2054386671 * BitMask.MASK_17.value, 681391957) * 365616027;
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.<init>(" + ')');
      }
   }

   /**
    * dropEntry and the other removal methods that take an index all pass fileIndex to expireBefore
    * under the cache lock, differing only in the second int.
    */
   public void dropEntry(int fileIndex) {
      synchronized (this.cache) {
         this.cache.expireBefore(fileIndex, 151972450);
      }
   }

   /**
    * Follows the same load path as getOrLoad and differs only in the flag passed to load.
    */
   public CacheEntry2 fetchEntry(int fileIndex) {
      CacheEntry2 entry;
      synchronized (this.cache) {
         entry = (CacheEntry2)this.cache.get(fileIndex);
      }

      if (null != entry) {
         return entry;
      } else {
         byte[] data;
         synchronized (this.index) {
            data = this.index.readFileSimple(-2054386671 * BitMask.MASK_17.value, fileIndex, (byte)1);
         }

         entry = new CacheEntry2();
         entry.id = fileIndex * -1566594639;
         if (null != data) {
            entry.load((new PacketBuffer(data)), (byte)-65);
         }

         entry.finish((byte)15);
         synchronized (this.cache) {
            this.cache.put(entry, fileIndex);
            return entry;
         }
      }
   }

   /**
    * clearSlots, its four twins and unlinkEntry all call reset on the cache.
    */
   public void clearSlots() {
      synchronized (this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void clearLinks() {
      synchronized (this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void clearNodes() {
      synchronized (this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void clearEntries() {
      synchronized (this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void clearBuffers() {
      synchronized (this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void compactCache() {
      synchronized (this.cache) {
         this.cache.releaseFlagged(-1687006746);
      }
   }

   public void removeEntry(int fileIndex, byte flag) {
      try {
         synchronized (this.cache) {
            this.cache.expireBefore(fileIndex, -1566572636);
         }
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.b(" + ')');
      }
   }

   public void evictEntry(int fileIndex) {
      synchronized (this.cache) {
         this.cache.expireBefore(fileIndex, -1825969605);
      }
   }

   public void deleteEntry(int fileIndex) {
      synchronized (this.cache) {
         this.cache.expireBefore(fileIndex, -274853698);
      }
   }

   public void compactBuffers() {
      synchronized (this.cache) {
         this.cache.releaseFlagged(397868163);
      }
   }

   public void discardEntry(int fileIndex) {
      synchronized (this.cache) {
         this.cache.expireBefore(fileIndex, -880283068);
      }
   }

   static final void runClientScript(ScriptState scriptFrame, int flag) {
      try {
         FrameCursor callTarget;
         // A paused frame uses altCursor instead of cursor. The chosen cursor's current object and
         // frame set go to setStringResult.
         if (scriptFrame.paused) {
            callTarget = scriptFrame.altCursor;
         } else {
            callTarget = scriptFrame.cursor;
         }

         MapObjectDefinition.setStringResult(callTarget.currentObject, callTarget.frameSet, scriptFrame, 211572883);
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.ob(" + ')');
      }
   }

   static final void renderScaledSprite(ScriptState scriptFrame, int flag) throws EmptyException {
      try {
         scriptFrame.intStackPointer -= -1814194914;
         int size = scriptFrame.intStack[scriptFrame.intStackPointer * 699208815];
         // The single popped int fills all three components.
         Vector3 pos = Vector3.obtainFromComponents(size, size, size);
         SceneLoader.renderer.setPositionOffset(pos, 1804202182);
         pos.recycle();
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.ajh(" + ')');
      }
   }

   static final void pushEnabledFlag(ScriptState scriptFrame, int flag) {
      try {
         // The two pointer updates are equal and opposite, so the int stack pointer ends where it
         // began. The stored result is 1 when boolValues at the popped index is true and 0
         // otherwise; an index outside that array throws, and the catch wraps it.
         int index = scriptFrame.intStack[(scriptFrame.intStackPointer -= -907097457) * 699208815];
         scriptFrame.intStack[(scriptFrame.intStackPointer -= 907097457) * 699208815 - 1] =
               scriptFrame.typedValues.boolValues[index] ? 1 : 0;
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.zi(" + ')');
      }
   }

   static final void runStringOp(ScriptState scriptFrame, int flag) {
      try {
         // Pops one value off the object stack. A value that is not a String fails the cast with a
         // ClassCastException, which the catch wraps.
         String input = (String)scriptFrame.objectStack[(scriptFrame.objectStackPointer -= 1241736361) * 157384601];
         EntityDefinition.sendStringPacket(input, -1426063219);
      } catch (RuntimeException re) {
         throw GameThread.wrap(re, "ub.xh(" + ')');
      }
   }
}
