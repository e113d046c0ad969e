/*
 * Requests an index reply through packetQueue and parses it with RsaHandshakeReader, using the
 * modulus and exponent held here. Loaders for its entries are then created on demand. loadIndex
 * must succeed before any slot getter, because the getters throw while headerReader is null.
 * refreshSlots is polled repeatedly: it services every existing slot, then fetches an optional
 * second index from mapRequestLoader once. A slot's remote source is switched on only when that
 * slot's version matches the second index. The reset methods discard the parsed index and queue a
 * new request but keep existing slots, so a later load updates those slots in place.
 */
import java.math.BigInteger;

/**
 * Loads an index reply and lazily builds one OnDemandLoader per header entry, with an optional
 * second set of entries from mapRequestLoader.
 */
public class IndexLoader {

   /**
    * In-flight second-index request; set back to null once its data has been handled or on reset.
    */
   HttpGroupRequest pendingTileRequest;
   ResourceFetcher mapRequestLoader;
   AsyncRequestQueue asyncQueue;
   /**
    * Both BigIntegers are passed to every RsaHandshakeReader built here, for the first index and
    * the second.
    */
   BigInteger modulus;
   BigInteger exponent;
   /**
    * Non-null once the first index has been parsed; loadIndex returns true immediately while it is
    * set.
    */
   RsaHandshakeReader headerReader;
   /**
    * May stay null when the backlog was full at creation time; loadIndex creates it later in that
    * case.
    */
   CursorBuffer pendingRequest;
   PacketQueue packetQueue;
   /**
    * Replaced only when a second index parses without an exception; getOrCreateSlot consults it
    * for slots created afterwards.
    */
   RsaHandshakeReader secondaryReader;
   /**
    * True once the second index has been handled, whether it succeeded or failed. It stops
    * refreshSlots from fetching again until loadIndex parses a new first index.
    */
   boolean tileLoaded = false;
   /**
    * Sized from the entry count of the first parsed index; the same array is kept across reloads.
    */
   OnDemandLoader[] slots;

   public void refreshSlots() {
      // Until loadIndex has built slots, this returns without polling the index, so the first load
      // has to be driven by calling loadIndex directly.
      if (null == slots) {
         return;
      }

      for (int index = 0; index < slots.length; ++index) {
         if (null != slots[index]) {
            slots[index].processRequests(-789813958);
         }
      }

      // A separate loop, so every slot handles its requests before any slot prefetches.
      for (int index = 0; index < slots.length; ++index) {
         if (slots[index] != null) {
            slots[index].processPrefetch((byte)2);
         }
      }

      // After a reset, headerReader is null while slots remain, so each refresh re-polls loadIndex
      // until the new index arrives.
      if (null == headerReader) {
         loadIndex(2100332143);
      } else if (mapRequestLoader != null && !tileLoaded) {
         // The first pass only issues the request; later passes do nothing until it is no longer
         // pending.
         if (null == pendingTileRequest) {
            pendingTileRequest = mapRequestLoader.requestDefault((byte)59);
         } else if (!pendingTileRequest.pending) {
            byte[] data = pendingTileRequest.getData((byte)0);

            try {
               // If parsing throws, or the second index has fewer entries than slots, the catch
               // below switches every remote-capable slot off. That also overrides any slot
               // already set in this loop.
               secondaryReader = new RsaHandshakeReader(new PacketBuffer(data), modulus, exponent);

               for (int index = 0; index < slots.length; ++index) {
                  if (slots[index] != null && slots[index].hasRemote(1326200112)) {
                     CacheEntryHeader header = secondaryReader.entries[index];
                     // Entries are matched by position, so slot i is compared against entry i of
                     // the second index.
                     slots[index].setRemoteActive(slots[index].isSameVersion(752685079 * header.length, header.data, header.crc * -914848503, header.offset * -1688321119, (short)-26822), (byte)0);
                  }
               }
            } catch (Exception e) {
               for (int index = 0; index < slots.length; ++index) {
                  if (slots[index] != null && slots[index].hasRemote(1576994914)) {
                     slots[index].setRemoteActive(false, (byte)0);
                  }
               }
            }

            // Cleared even on failure, so the second index is not requested again until a new
            // first index resets tileLoaded.
            pendingTileRequest = null;
            tileLoaded = true;
         }
      }

   }

   /**
    * Drops the parsed index and both outstanding requests. Slots and secondaryReader are left in
    * place. The first request is queued again only when the backlog has room; otherwise loadIndex
    * creates it on a later poll.
    */
   public void resetStateWithArg(int dummy) {
      headerReader = null;
      pendingRequest = null;
      pendingTileRequest = null;
      tileLoaded = false;
      if (!packetQueue.isBacklogFull(420258846)) {
         pendingRequest = packetQueue.createRequestWithPriority(255, 255, (byte)0, true, -1770346955);
      }

   }

   /**
    * Returns true once the first index is available and false while waiting or while the backlog
    * is full. Trace: the first call creates the request and returns false while it is pending. A
    * later call parses the reply, builds slots and returns true, and every call after that returns
    * true at once.
    */
   public boolean loadIndex(int dummy) {
      if (null != headerReader) {
         return true;
      } else if (pendingRequest == null) {
         if (packetQueue.isBacklogFull(409075521)) {
            return false;
         }

         pendingRequest = packetQueue.createRequestWithPriority(255, 255, (byte)0, true, -1786817717);
      }

      if (pendingRequest.pending) {
         return false;
      } else {
         PacketBuffer reader = new PacketBuffer(pendingRequest.getData((byte)0));
         headerReader = new RsaHandshakeReader(reader, modulus, exponent);
         int index;
         // On a reload, existing slots are updated in place from the entry at their own position,
         // and no new array is made.
         if (slots == null) {
            slots = new OnDemandLoader[headerReader.entries.length];
         } else {
            for (index = 0; index < slots.length; ++index) {
               if (null != slots[index]) {
                  CacheEntryHeader header = headerReader.entries[index];
                  slots[index].updateVersion(752685079 * header.length, header.data, -914848503 * header.crc, -1688321119 * header.offset, -756441918);
                  // Remote use is switched off until the second index is checked again; resetting
                  // tileLoaded below lets refreshSlots fetch it.
                  if (slots[index].hasRemote(1996953301)) {
                     slots[index].setRemoteActive(false, (byte)0);
                  }
               }
            }
         }

         tileLoaded = false;
         return true;
      }
   }

   /**
    * Throws RuntimeException before a successful loadIndex or when index is outside 0 to
    * slots.length - 1. An existing slot is returned as it is, whatever handlers or flags are
    * passed.
    */
   OnDemandLoader getOrCreateSlot(int index, DiskCacheIndex primaryHandler, DiskCacheIndex secondaryHandler, boolean cacheFlag, boolean useLoader, int dummy) {
      if (headerReader == null) {
         throw new RuntimeException();
      } else if (index >= 0 && index < slots.length) {
         if (slots[index] != null) {
            return slots[index];
         } else {
            CacheEntryHeader header = headerReader.entries[index];
            // The slot receives mapRequestLoader only when useLoader is true; otherwise it has no
            // remote fetcher.
            OnDemandLoader store = new OnDemandLoader(index, primaryHandler, secondaryHandler, packetQueue, useLoader ? mapRequestLoader : null, asyncQueue, 752685079 * header.length, header.data, -914848503 * header.crc, cacheFlag, -1688321119 * header.offset);
            slots[index] = store;
            // If the second index is already parsed, the new slot's remote state is set now.
            // Otherwise refreshSlots sets it when that index arrives.
            if (null != secondaryReader && useLoader) {
               header = secondaryReader.entries[index];
               slots[index].setRemoteActive(slots[index].isSameVersion(header.length * 752685079, header.data, -914848503 * header.crc, header.offset * -1688321119, (short)-15471), (byte)0);
            }

            return store;
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Same steps as resetStateWithArg.
    */
   public void resetStateAlt() {
      headerReader = null;
      pendingRequest = null;
      pendingTileRequest = null;
      tileLoaded = false;
      if (!packetQueue.isBacklogFull(776318887)) {
         pendingRequest = packetQueue.createRequestWithPriority(255, 255, (byte)0, true, -1792620418);
      }

   }

   /**
    * Same sequence as refreshSlots.
    */
   public void refreshSlotsWithArg(int dummy) {
      if (null == slots) {
         return;
      }

      for (int index = 0; index < slots.length; ++index) {
         if (null != slots[index]) {
            slots[index].processRequests(42896826);
         }
      }

      for (int index = 0; index < slots.length; ++index) {
         if (slots[index] != null) {
            slots[index].processPrefetch((byte)2);
         }
      }

      if (null == headerReader) {
         loadIndex(2100332143);
      } else if (mapRequestLoader != null && !tileLoaded) {
         if (null == pendingTileRequest) {
            pendingTileRequest = mapRequestLoader.requestDefault((byte)79);
         } else if (!pendingTileRequest.pending) {
            byte[] data = pendingTileRequest.getData((byte)0);

            try {
               secondaryReader = new RsaHandshakeReader(new PacketBuffer(data), modulus, exponent);

               for (int index = 0; index < slots.length; ++index) {
                  if (slots[index] != null && slots[index].hasRemote(1805264563)) {
                     CacheEntryHeader header = secondaryReader.entries[index];
                     slots[index].setRemoteActive(slots[index].isSameVersion(752685079 * header.length, header.data, header.crc * -914848503, header.offset * -1688321119, (short)-22881), (byte)0);
                  }
               }
            } catch (Exception e) {
               for (int index = 0; index < slots.length; ++index) {
                  if (slots[index] != null && slots[index].hasRemote(1095734037)) {
                     slots[index].setRemoteActive(false, (byte)0);
                  }
               }
            }

            pendingTileRequest = null;
            tileLoaded = true;
         }
      }

   }

   /**
    * Starts the first-index request at once, unless the backlog is full. It also starts the
    * second-index request when a fetcher is given, so that reply may already be complete by the
    * time refreshSlots first checks it.
    */
   public IndexLoader(PacketQueue queue, ResourceFetcher loader, AsyncRequestQueue requestQueue, BigInteger rsaModulus, BigInteger rsaExponent) {
      packetQueue = queue;
      mapRequestLoader = loader;
      asyncQueue = requestQueue;
      modulus = rsaModulus;
      exponent = rsaExponent;
      if (!packetQueue.isBacklogFull(1900665100)) {
         pendingRequest = packetQueue.createRequestWithPriority(255, 255, (byte)0, true, -1844548489);
      }

      if (null != mapRequestLoader) {
         pendingTileRequest = mapRequestLoader.requestDefault((byte)1);
      }

   }

   /**
    * Same steps as resetStateWithArg.
    */
   public void resetState() {
      headerReader = null;
      pendingRequest = null;
      pendingTileRequest = null;
      tileLoaded = false;
      if (!packetQueue.isBacklogFull(-107551063)) {
         pendingRequest = packetQueue.createRequestWithPriority(255, 255, (byte)0, true, -1782316932);
      }

   }

   /**
    * cacheFlag is always true here. Example: getSlot(3, a, b, true) on a ten-entry index creates
    * slots[3]; a second call with index 3 returns that same loader.
    */
   public OnDemandLoader getSlot(int index, DiskCacheIndex primaryHandler, DiskCacheIndex secondaryHandler, boolean useLoader) {
      return getOrCreateSlot(index, primaryHandler, secondaryHandler, true, useLoader, 204185430);
   }

   public OnDemandLoader getSlotAlt(int index, DiskCacheIndex primaryHandler, DiskCacheIndex secondaryHandler, boolean useLoader) {
      return getOrCreateSlot(index, primaryHandler, secondaryHandler, true, useLoader, -316178204);
   }

   /**
    * Same logic as getOrCreateSlot, without the trailing int argument.
    */
   OnDemandLoader getOrCreateSlotA(int index, DiskCacheIndex primaryHandler, DiskCacheIndex secondaryHandler, boolean cacheFlag, boolean useLoader) {
      if (headerReader == null) {
         throw new RuntimeException();
      } else if (index >= 0 && index < slots.length) {
         if (slots[index] != null) {
            return slots[index];
         } else {
            CacheEntryHeader header = headerReader.entries[index];
            OnDemandLoader store = new OnDemandLoader(index, primaryHandler, secondaryHandler, packetQueue, useLoader ? mapRequestLoader : null, asyncQueue, 752685079 * header.length, header.data, -914848503 * header.crc, cacheFlag, -1688321119 * header.offset);
            slots[index] = store;
            if (null != secondaryReader && useLoader) {
               header = secondaryReader.entries[index];
               slots[index].setRemoteActive(slots[index].isSameVersion(header.length * 752685079, header.data, -914848503 * header.crc, header.offset * -1688321119, (short)-19335), (byte)0);
            }

            return store;
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * Identical to getOrCreateSlotA.
    */
   OnDemandLoader getOrCreateSlotB(int index, DiskCacheIndex primaryHandler, DiskCacheIndex secondaryHandler, boolean cacheFlag, boolean useLoader) {
      if (headerReader == null) {
         throw new RuntimeException();
      } else if (index >= 0 && index < slots.length) {
         if (slots[index] != null) {
            return slots[index];
         } else {
            CacheEntryHeader header = headerReader.entries[index];
            OnDemandLoader store = new OnDemandLoader(index, primaryHandler, secondaryHandler, packetQueue, useLoader ? mapRequestLoader : null, asyncQueue, 752685079 * header.length, header.data, -914848503 * header.crc, cacheFlag, -1688321119 * header.offset);
            slots[index] = store;
            if (null != secondaryReader && useLoader) {
               header = secondaryReader.entries[index];
               slots[index].setRemoteActive(slots[index].isSameVersion(header.length * 752685079, header.data, -914848503 * header.crc, header.offset * -1688321119, (short)-29496), (byte)0);
            }

            return store;
         }
      } else {
         throw new RuntimeException();
      }
   }

   /**
    * The final argument is ignored, and cacheFlag is fixed to true.
    */
   public OnDemandLoader getSlotWithFlag(int index, DiskCacheIndex primaryHandler, DiskCacheIndex secondaryHandler, boolean useLoader, int dummy) {
      return getOrCreateSlot(index, primaryHandler, secondaryHandler, true, useLoader, -1701765169);
   }

   static final void runOpLookupValue(ScriptState state, int dummy) {
	      // Resolves the popped id to a widget and pushes its fontId.
	      ObjectDef def = AbstractInterfaceOverlay.getWidgetForId(state.intStack[(state.intStackPointer -= -907097457) * 699208815], -774300333);
	      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1869956369 * def.fontId;
	   }
   
   // Reads two ints from the stack and stores the evaluated result back on it
   static final void runOpCallFunction2(ScriptState state, int dummy) {
      // The pointer is lowered for both operands in one step; first sits in the slot directly
      // below second.
      state.intStackPointer -= -1814194914;
      int first = state.intStack[699208815 * state.intStackPointer];
      int second = state.intStack[1 + 699208815 * state.intStackPointer];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = IndexMode.sumItemCounts(first, second, true, (byte)4);
   }

   static final void runOpGetStat(ScriptState state, int dummy) {
      state.intStackPointer -= -1814194914;
      int recordId = state.intStack[state.intStackPointer * 699208815];
      int paramId = state.intStack[699208815 * state.intStackPointer + 1];
      // The param definition decides which stack receives the result: a string goes to the object
      // stack, anything else to the int stack. Either way exactly one value is pushed.
      ParamEntry param = ClientStateController.paramEntryLoader.getParamDefinition(paramId, -1120634351);
      if(param.isString((byte) -92))
      {
    	  // Falls back to the param's defaultString when the sequence lacks this param.
    	  state.objectStack[(state.objectStackPointer += 1241736361) * 157384601  - 1] =
	            AnimationFrame.sequenceLoader.getSequenceDefinition(recordId, 856977121).getStringParam(paramId, param.defaultString, 1167025840);
      } else {
    	  // Falls back to the param's default int value when the sequence lacks this param.
    	  state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = AnimationFrame.sequenceLoader.getSequenceDefinition(recordId, 856977121).getParamIntOr(paramId, param.defaultValue * 365918219, (byte) 103);
      }
   }
}
