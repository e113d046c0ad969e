/**
 * Resolves actors for a LookupProvider and provides a few static helpers. The four lookup methods
 * share one dispatch: ARRAY_LOOKUP indexes client.players directly, HASH_LOOKUP reads
 * client.npcList by key and unwraps the ObjectNode value, and any other state returns null. The
 * static methods load a CanvasStore through a cache backed by an archive, decode a location record
 * followed by one extra byte, or act as script operations that read and write the int and object
 * stacks of a ScriptState.
 */
public class InterfaceLookup implements LookupProvider {
   static int counter;

   @Override
   public ActorBase findInterfaceByTypeWithIndex(BinaryState type, int index, int extra) {
      // ARRAY_LOOKUP returns whatever sits in that players slot, which may be null, and an index
      // outside the array throws instead of returning null.
      if(BinaryState.ARRAY_LOOKUP == type) {
         return client.players[index];
      } else if(type == BinaryState.HASH_LOOKUP) {
         // A key with no entry yields null here, where the array branch would throw for a bad
         // index.
         ObjectNode entry = (ObjectNode)client.npcList.takeByKey(index);
         return entry != null?(ActorBase)entry.value:null;
      } else {
         return null;
      }
   }

   InterfaceLookup() {
   }

   @Override
   public ActorBase findInterfaceById(BinaryState type, int index) {
      // Same three-way dispatch as findInterfaceByTypeWithIndex, so both return the same actor for
      // the same type and index.
      if(BinaryState.ARRAY_LOOKUP == type) {
         return client.players[index];
      } else if(type == BinaryState.HASH_LOOKUP) {
         ObjectNode entry = (ObjectNode)client.npcList.takeByKey(index);
         return entry != null?(ActorBase)entry.value:null;
      } else {
         return null;
      }
   }

   @Override
   public ActorBase findInterfaceByKey(BinaryState type, int index) {
      // Same dispatch again: players array, npcList by key, or null.
      if(BinaryState.ARRAY_LOOKUP == type) {
         return client.players[index];
      } else if(type == BinaryState.HASH_LOOKUP) {
         ObjectNode entry = (ObjectNode)client.npcList.takeByKey(index);
         return entry != null?(ActorBase)entry.value:null;
      } else {
         return null;
      }
   }

   @Override
   public ActorBase findInterfaceByType(BinaryState type, int index) {
      // Same dispatch as the other lookups.
      if(BinaryState.ARRAY_LOOKUP == type) {
         return client.players[index];
      } else if(type == BinaryState.HASH_LOOKUP) {
         ObjectNode entry = (ObjectNode)client.npcList.takeByKey(index);
         return entry != null?(ActorBase)entry.value:null;
      } else {
         return null;
      }
   }

   public static CanvasStore loadObjectDefinition(int id, int dummy) {
      // On a cache hit the shared instance is returned without reading the archive.
      CanvasStore definition = (CanvasStore)CanvasStore.sequenceCache.get(id);
      if(definition != null) {
         return definition;
      } else {
         byte[] data = CanvasStore.sequenceArchive.getFile(0, id, (byte)1);
         definition = new CanvasStore();
         // A missing file still yields a default CanvasStore, and it is cached below, so later
         // calls for that id return the empty definition without another archive read.
         if(data != null) {
            definition.readAllOpcodes(new PacketBuffer(data), id, (short)-14703);
         }

         CanvasStore.sequenceCache.put(definition, id);
         return definition;
      }
   }

   static final void loadByteArrayElement(ScriptState state, byte dummy) {
      // Both changes to intStackPointer use the same step with opposite signs, so the pointer ends
      // where it started; the byte element at the index read here is stored in the slot just
      // below.
      int index = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = state.arrayStore.byteArray[index];
   }

   static final void selectStringByFlag(ScriptState state, byte dummy) {
      state.objectStackPointer -= -1811494574;
      String first = (String)state.objectStack[157384601 * state.objectStackPointer];
      String second = (String)state.objectStack[1 + state.objectStackPointer * 157384601];
      // Only a flag of exactly 1 picks the first string; 0, 2 or any other value picks the second.
      if(state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1) {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = first;
      } else {
         state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = second;
      }

   }

   public static Location decodeObjectDecoded(PacketBuffer buffer, int dummy) {
      Location descriptor = SceneObjectCache.readDecodedRecord(buffer, (byte)1);
      // The extra byte is read after the record, so the buffer must hold one more byte past it;
      // that byte becomes the last constructor argument.
      int extra = buffer.readUnsignedByte((byte) 95568480);
      return new ExtendedLocation(1213130113 * descriptor.positionX, descriptor.alignment, descriptor.spawnKind, 410256755 * descriptor.width, 1317853431 * descriptor.height, extra);
   }

   static final void loadUnsignedShortElement(ScriptState state, int dummy) {
      if(LocDefinitionLoader.shortValues != null && -2107859613 * FrameCursor.position < 738198797 * FrameCursor.frameCount) {
         // The mask keeps the pushed value in 0..65535, so a stored short of -1 becomes 65535 and
         // cannot be confused with the -1 pushed when the array is null or the cursor has reached
         // frameCount.
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = LocDefinitionLoader.shortValues[(FrameCursor.position += 280087627) * -2107859613 - 1] & '\uffff';
      } else {
         state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1;
      }
   }

   static final void pushSelectedFrameValue(ScriptState state, int dummy) {
      // While the state is paused, the alternate cursor supplies the object; otherwise the main
      // cursor does.
      FrameCursor frame = state.paused ? state.altCursor : state.cursor;
      ObjectDef definition = frame.currentObject;
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = definition.ambientOffset * -1472128793;
   }

   static final void pushPlayerObject(ScriptState state, byte dummy) {
      state.objectStack[(state.objectStackPointer += 1241736361) * 157384601 - 1] = ((EntityDefinition)state.entity).getFullNameB(true, (short)8192);
   }
}
