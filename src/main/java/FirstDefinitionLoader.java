/**
 * Loads RegionStreamDecoder definitions from one archive group and keeps up to 64 of them in an LRU
 * cache. Every cache access holds the cache's lock.
 */
public class FirstDefinitionLoader extends DefinitionStore {

   /**
    * Source of the raw definition bytes; the constructor also asks it for the group's file count.
    */
   ArchiveCache archive;
   /**
    * Keyed by definition id, and used as the lock for every read, insert and clear below.
    */
   LinkedCache cache = new LinkedCache(64);


   /**
    * Holding the cache lock keeps this call from interleaving with a load that is filling the
    * cache.
    */
   public void clearAll(byte guard) {
      synchronized(this.cache) {
         this.cache.releaseFlagged(-278762415);
      }
   }

   /**
    * Passes id straight to the cache's expireBefore under the lock; removeEntryAt and
    * removeCacheEntry do the same.
    */
   public void removeEntry(int id) {
      synchronized(this.cache) {
         this.cache.expireBefore(id, -1804349738);
      }
   }

   /**
    * clearCache, resetCache and flushCache all reset the cache in the same way.
    */
   public void clearCache(int guard) {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   public void removeEntryAt(int id, byte guard) {
      synchronized(this.cache) {
         this.cache.expireBefore(id, -2084881002);
      }
   }

   public void resetCache() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   @Override
   public AbstractStreamDecoder loadDefinitionById(int id) {
      RegionStreamDecoder definition;
      synchronized(this.cache) {
         definition = (RegionStreamDecoder)this.cache.get(id);
         if(definition == null) {
            // The group index is derived from dataType's value, the same way the constructor
            // derives it for the file count.
            byte[] data = this.archive.readFileSimple(dataType.getDataType(-1684158572).value * -2054386671, id, (byte)1);
            definition = new RegionStreamDecoder(dataType, id);
            if(data != null) {
               definition.readUpdates(new PacketBuffer(data), 22065920);
            }

            this.cache.put(definition, id);
         }
      }

      return definition;
   }

   @Override
   public AbstractStreamDecoder loadDefinition(int id) {
      RegionStreamDecoder definition;
      synchronized(this.cache) {
         definition = (RegionStreamDecoder)this.cache.get(id);
         if(definition == null) {
            byte[] data = this.archive.readFileSimple(dataType.getDataType(-825135911).value * -2054386671, id, (byte)1);
            definition = new RegionStreamDecoder(dataType, id);
            if(data != null) {
               definition.readUpdates(new PacketBuffer(data), -988746957);
            }

            this.cache.put(definition, id);
         }
      }

      return definition;
   }

   public void flushCache() {
      synchronized(this.cache) {
         this.cache.reset(1873171846);
      }
   }

   @Override
   public AbstractStreamDecoder loadEntry(int id, int guard) {
      RegionStreamDecoder definition;
      synchronized(this.cache) {
         definition = (RegionStreamDecoder)this.cache.get(id);
         if(definition == null) {
            byte[] data = this.archive.readFileSimple(dataType.getDataType(-1507586118).value * -2054386671, id, (byte)1);
            definition = new RegionStreamDecoder(dataType, id);
            if(data != null) {
               definition.readUpdates(new PacketBuffer(data), -766091909);
            }

            this.cache.put(definition, id);
         }
      }

      return definition;
   }

   public void removeCacheEntry(int id) {
      synchronized(this.cache) {
         this.cache.expireBefore(id, -1407271381);
      }
   }

   /**
    * Same call as clearAll.
    */
   public void emptyCache() {
      synchronized(this.cache) {
         this.cache.releaseFlagged(-2119695734);
      }
   }

   public FirstDefinitionLoader(Product variant, DataType resolveMode, Language archiveManager, ArchiveCache archive) {
      // The superclass receives the number of files in the group, or 0 when no archive is given.
      super(variant, resolveMode, archiveManager, archive != null?archive.getFileCountInGroup(resolveMode.getDataType(-2110217413).value * -2054386671, -869055786):0);
      this.archive = archive;
   }

   /**
    * Pops two strings and two ints from the script stacks and sends them together as one packet.
    */
   static final void sendStringMessage(ScriptState state, byte guard) {
      state.objectStackPointer -= -1811494574;
      String firstText = (String)state.objectStack[157384601 * state.objectStackPointer];
      String secondText = (String)state.objectStack[1 + 157384601 * state.objectStackPointer];
      state.intStackPointer -= -1814194914;
      int firstValue = state.intStack[699208815 * state.intStackPointer];
      int secondValue = state.intStack[1 + 699208815 * state.intStackPointer];
      // A null second text is sent as an empty one.
      if(secondText == null) {
         secondText = "";
      }

      // the second text is cut to at most 80 characters
      if(secondText.length() > 80) {
         // A 100-character text keeps only characters 0 to 79.
         secondText = secondText.substring(0, 80);
      }

      OutgoingPacketQueue connection = SceneMarkers.getActiveInterfaceSet(-71775841);
      OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type72, connection.cipher, 284010745);
      // The leading byte counts 2 for the two single-byte values plus the encoded length of each
      // text, which matches the bytes written after it.
      packet.buffer.writeByte(2 + QueuedInputListener.encodedStringLength(firstText, (byte)-44) + QueuedInputListener.encodedStringLength(secondText, (byte)23), (byte)52);
      packet.buffer.writeCString(firstText, (byte) 16);
      // The first value goes out one lower than the popped value, so 1 is sent as 0.
      packet.buffer.writeByte(firstValue - 1, (byte)-2);
      packet.buffer.writeByte(secondValue, (byte)-62);
      packet.buffer.writeCString(secondText, (byte) 16);
      // Hands the finished packet to the connection whose cipher was used to create it.
      connection.pushSegment(packet, 176385083);
   }

}
