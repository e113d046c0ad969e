/*
 * Reads, writes and sizes keyed entries whose value is an Integer, Long, String or EntryValue, and
 * groups loaders by their resolve mode. Readers take a var-int id from the buffer and look up its
 * definition through the subclass's loadDefinitionById. They take the value type from that
 * definition's slot-1 timer or from a timer the caller passes in. Writers and sizers instead pick
 * the form from the value's runtime type, testing Integer, Long, String and EntryValue in that
 * order, so a given type gets the same layout on both sides. Subclasses supply the three abstract
 * loads, and count comes from the superclass constructor. Two static helpers at the end work on
 * shared client state and the script stack.
 */
import java.util.HashMap;
import java.util.Map;

/**
 * Loads definitions and reads, writes and sizes the typed entries that belong to them.
 */
public abstract class EntryDefinitionLoader extends DefinitionLoader implements CacheStore {

   /**
    * Key under which mapByGroup files this loader; it is set once in the constructor.
    */
   protected ResolveMode resolveMode;


   /**
    * The id is read first because the value's type is known only after its definition is loaded. A
    * definition that is not ready, or a value type outside the four handled kinds, throws
    * IllegalStateException, and in both cases the value bytes stay unread in the buffer.
    */
   public SlotKey readEntry(PacketBuffer buffer) {
      int id = buffer.readVarInt(-1033016223);
      AbstractStreamDecoder definition = this.loadDefinitionById(id, 802561109);
      if(definition.isReadyFor(1022664731)) {
         SlotKey entry = new SlotKey(id);
         // Slot 1 of the definition's timer source supplies the Java class the value must be
         // decoded as.
         Class valueType = definition.timerSource.getTimer((byte)1).valueClass;
         if(valueType == Integer.class) {
            entry.value = Integer.valueOf(buffer.readInt(844980106));
         } else if(Long.class == valueType) {
            entry.value = Long.valueOf(buffer.readLong((byte)-53));
         } else if(String.class == valueType) {
            entry.value = buffer.readString((byte)22);
         } else if(EntryValue.class.isAssignableFrom(valueType)) {
            try {
               EntryValue value = (EntryValue)valueType.newInstance();
               value.read(buffer, (byte)-125);
               entry.value = value;
            } catch (InstantiationException | IllegalAccessException e) {
               // the entry keeps no value when the type cannot be created
            }
         } else {
            throw new IllegalStateException();
         }

         return entry;
      } else {
         throw new IllegalStateException("");
      }
   }

   /**
    * Uses the same type tests as writeEntry: a fixed 2, plus 4 for an Integer, 8 for a Long, the
    * helper's encoded length for a String, or the value's own getSize. A Long value gives 2 + 8 =
    * 10. A null value matches no instanceof test and throws.
    */
   public int getEncodedSize(SlotKey entry, byte guard) {
      int size = 2;
      if(entry.value instanceof Integer) {
         size += 4;
      } else if(entry.value instanceof Long) {
         size += 8;
      } else if(entry.value instanceof String) {
         String text = (String)entry.value;
         size += ColorChannelReader.getEncodedLength(text, 1871449462);
      } else {
         if(!(entry.value instanceof EntryValue)) {
            throw new IllegalStateException();
         }

         size += ((EntryValue)entry.value).getSize(54901602);
      }

      return size;
   }

   /**
    * Gives the same result as getSize, getLength and getTotal: the inherited count field times a
    * fixed multiplier.
    */
   public int getCount(byte guard) {
      return -849307187 * this.count;
   }

   /**
    * Returns null both for an unknown id and for a definition that is not yet ready, so callers
    * cannot tell those two cases apart. Otherwise it returns the definition's resolved value.
    */
   @Override
   public Object find(int id, int guard) {
      AbstractStreamDecoder definition = this.loadDefinitionById(id, 802561109);
      return definition != null && definition.isReadyFor(221541373)?definition.resolveValue(-1463008549):null;
   }

   /**
    * Passes variant, archive manager and count up to DefinitionLoader, and keeps resolveMode here
    * for grouping.
    */
   EntryDefinitionLoader(Product variant, ResolveMode resolveMode, Language archiveManager, int count) {
      super(variant, archiveManager, count);
      this.resolveMode = resolveMode;
   }

   /**
    * Writes the key as a var-int, then the value in the form picked by its runtime type. The key
    * is already in the buffer by the time an unsupported or null value throws.
    */
   public void writeEntry(PacketBuffer buffer, SlotKey entry, int guard) {
      buffer.writeVarInt(1338230141 * entry.key);
      if(entry.value instanceof Integer) {
         buffer.writeInt(((Integer)entry.value).intValue(), (byte)-77);
      } else if(entry.value instanceof Long) {
         buffer.writeLong(((Long)entry.value).longValue());
      } else if(entry.value instanceof String) {
         buffer.writeString((String)entry.value, (short)-19620);
      } else {
         if(!(entry.value instanceof EntryValue)) {
            throw new IllegalStateException();
         }

         ((EntryValue)entry.value).write(buffer, 809188390);
      }

   }

   /**
    * Each reader here calls this with the id it has just read from the buffer.
    */
   public abstract AbstractStreamDecoder loadDefinitionById(int id, int guard);

   /**
    * Decodes the value with the caller's timer type before looking at the definition, so the
    * buffer moves past the whole entry even when the result is discarded. It returns null when the
    * definition is not ready, or when the definition's slot-1 timer is a different object from
    * timer, since the two are compared by reference.
    */
   public SlotKey readTypedEntry(PacketBuffer buffer, ClientTimer timer, int guard) {
      int id = buffer.readVarInt(-1198384574);
      SlotKey entry = new SlotKey(id);
      Class valueType = timer.valueClass;
      if(Integer.class == valueType) {
         entry.value = Integer.valueOf(buffer.readInt(1899895594));
      } else if(valueType == Long.class) {
         entry.value = Long.valueOf(buffer.readLong((byte)-106));
      } else if(valueType == String.class) {
         entry.value = buffer.readString((byte)4);
      } else if(EntryValue.class.isAssignableFrom(valueType)) {
         try {
            EntryValue value = (EntryValue)valueType.newInstance();
            value.read(buffer, (byte)-41);
            entry.value = value;
         } catch (InstantiationException | IllegalAccessException e) {
            // the entry keeps no value when the type cannot be created
         }
      } else {
         throw new IllegalStateException();
      }

      AbstractStreamDecoder definition = this.loadDefinitionById(id, 802561109);
      return definition.isReadyFor(-672944562) && definition.timerSource.getTimer((byte)1) == timer?entry:null;
   }

   /**
    * Same layout as writeEntry: a var-int key followed by the value, in the form chosen by its
    * runtime type.
    */
   public void writeEntryTo(PacketBuffer buffer, SlotKey entry) {
      buffer.writeVarInt(1338230141 * entry.key);
      if(entry.value instanceof Integer) {
         buffer.writeInt(((Integer)entry.value).intValue(), (byte)-22);
      } else if(entry.value instanceof Long) {
         buffer.writeLong(((Long)entry.value).longValue());
      } else if(entry.value instanceof String) {
         buffer.writeString((String)entry.value, (short)-25303);
      } else {
         if(!(entry.value instanceof EntryValue)) {
            throw new IllegalStateException();
         }

         ((EntryValue)entry.value).write(buffer, 1835212122);
      }

   }

   public abstract AbstractStreamDecoder loadDefinition(int id);

   /**
    * Returns the same value as getCount.
    */
   public int getSize() {
      return -849307187 * this.count;
   }

   public int getLength() {
      return -849307187 * this.count;
   }

   public int getTotal() {
      return -849307187 * this.count;
   }

   public abstract AbstractStreamDecoder loadDefinitionByIndex(int id);

   /**
    * Same rule as getEncodedSize. For a String whose encoded length is 5, the result is 2 + 5 = 7.
    */
   public int getValueSize(SlotKey entry) {
      int size = 2;
      if(entry.value instanceof Integer) {
         size += 4;
      } else if(entry.value instanceof Long) {
         size += 8;
      } else if(entry.value instanceof String) {
         String text = (String)entry.value;
         size += ColorChannelReader.getEncodedLength(text, -2077815910);
      } else {
         if(!(entry.value instanceof EntryValue)) {
            throw new IllegalStateException();
         }

         size += ((EntryValue)entry.value).getSize(-1018764198);
      }

      return size;
   }

   /**
    * Same rule as getEncodedSize; an Integer value gives 2 + 4 = 6.
    */
   public int getValueLength(SlotKey entry) {
      int size = 2;
      if(entry.value instanceof Integer) {
         size += 4;
      } else if(entry.value instanceof Long) {
         size += 8;
      } else if(entry.value instanceof String) {
         String text = (String)entry.value;
         size += ColorChannelReader.getEncodedLength(text, 2036724808);
      } else {
         if(!(entry.value instanceof EntryValue)) {
            throw new IllegalStateException();
         }

         size += ((EntryValue)entry.value).getSize(351538578);
      }

      return size;
   }

   /**
    * Same rule as getEncodedSize, and a null value throws here too.
    */
   public int getValueBytes(SlotKey entry) {
      int size = 2;
      if(entry.value instanceof Integer) {
         size += 4;
      } else if(entry.value instanceof Long) {
         size += 8;
      } else if(entry.value instanceof String) {
         String text = (String)entry.value;
         size += ColorChannelReader.getEncodedLength(text, -1750206887);
      } else {
         if(!(entry.value instanceof EntryValue)) {
            throw new IllegalStateException();
         }

         size += ((EntryValue)entry.value).getSize(270363254);
      }

      return size;
   }

   /**
    * Same layout and failure cases as writeEntry.
    */
   public void writeValue(PacketBuffer buffer, SlotKey entry) {
      buffer.writeVarInt(1338230141 * entry.key);
      if(entry.value instanceof Integer) {
         buffer.writeInt(((Integer)entry.value).intValue(), (byte)-66);
      } else if(entry.value instanceof Long) {
         buffer.writeLong(((Long)entry.value).longValue());
      } else if(entry.value instanceof String) {
         buffer.writeString((String)entry.value, (short)-6153);
      } else {
         if(!(entry.value instanceof EntryValue)) {
            throw new IllegalStateException();
         }

         ((EntryValue)entry.value).write(buffer, -412934355);
      }

   }

   /**
    * Same steps and failure cases as readEntry.
    */
   public SlotKey readEntryChecked(PacketBuffer buffer) {
      int id = buffer.readVarInt(-1611197201);
      AbstractStreamDecoder definition = this.loadDefinitionById(id, 802561109);
      if(definition.isReadyFor(-361278868)) {
         SlotKey entry = new SlotKey(id);
         Class valueType = definition.timerSource.getTimer((byte)1).valueClass;
         if(valueType == Integer.class) {
            entry.value = Integer.valueOf(buffer.readInt(419239408));
         } else if(Long.class == valueType) {
            entry.value = Long.valueOf(buffer.readLong((byte)-94));
         } else if(String.class == valueType) {
            entry.value = buffer.readString((byte)27);
         } else if(EntryValue.class.isAssignableFrom(valueType)) {
            try {
               EntryValue value = (EntryValue)valueType.newInstance();
               value.read(buffer, (byte)-66);
               entry.value = value;
            } catch (InstantiationException | IllegalAccessException e) {
               // the entry keeps no value when the type cannot be created
            }
         } else {
            throw new IllegalStateException();
         }

         return entry;
      } else {
         throw new IllegalStateException("");
      }
   }

   /**
    * Returns null, not an empty map, for a null or empty array. Each loader is put under its
    * resolveMode, so with duplicate modes the later loader wins. Modes A, B, A leave two keys,
    * with A mapped to the third loader. A null element throws when its field is read.
    */
   public static Map mapByGroup(EntryDefinitionLoader[] loaders) {
      if(loaders != null && loaders.length != 0) {
         HashMap map = new HashMap();
         EntryDefinitionLoader[] array = loaders;

         for(int index = 0; index < array.length; ++index) {
            EntryDefinitionLoader loader = array[index];
            map.put(loader.resolveMode, loader);
         }

         return map;
      } else {
         return null;
      }
   }

   /**
    * Same steps and failure cases as readEntry.
    */
   public SlotKey readEntryTyped(PacketBuffer buffer) {
      int id = buffer.readVarInt(-1252835220);
      AbstractStreamDecoder definition = this.loadDefinitionById(id, 802561109);
      if(definition.isReadyFor(1053559497)) {
         SlotKey entry = new SlotKey(id);
         Class valueType = definition.timerSource.getTimer((byte)1).valueClass;
         if(valueType == Integer.class) {
            entry.value = Integer.valueOf(buffer.readInt(917792849));
         } else if(Long.class == valueType) {
            entry.value = Long.valueOf(buffer.readLong((byte)-95));
         } else if(String.class == valueType) {
            entry.value = buffer.readString((byte)4);
         } else if(EntryValue.class.isAssignableFrom(valueType)) {
            try {
               EntryValue value = (EntryValue)valueType.newInstance();
               value.read(buffer, (byte)-122);
               entry.value = value;
            } catch (InstantiationException | IllegalAccessException e) {
               // the entry keeps no value when the type cannot be created
            }
         } else {
            throw new IllegalStateException();
         }

         return entry;
      } else {
         throw new IllegalStateException("");
      }
   }

   /**
    * Same steps and failure cases as readEntry.
    */
   public SlotKey readEntryAt(PacketBuffer buffer, int guard) {
      int id = buffer.readVarInt(-1923111804);
      AbstractStreamDecoder definition = this.loadDefinitionById(id, 802561109);
      if(definition.isReadyFor(-2026390402)) {
         SlotKey entry = new SlotKey(id);
         Class valueType = definition.timerSource.getTimer((byte)1).valueClass;
         if(valueType == Integer.class) {
            entry.value = Integer.valueOf(buffer.readInt(56476559));
         } else if(Long.class == valueType) {
            entry.value = Long.valueOf(buffer.readLong((byte)-72));
         } else if(String.class == valueType) {
            entry.value = buffer.readString((byte)36);
         } else if(EntryValue.class.isAssignableFrom(valueType)) {
            try {
               EntryValue value = (EntryValue)valueType.newInstance();
               value.read(buffer, (byte)-39);
               entry.value = value;
            } catch (InstantiationException | IllegalAccessException e) {
               // the entry keeps no value when the type cannot be created
            }
         } else {
            throw new IllegalStateException();
         }

         return entry;
      } else {
         throw new IllegalStateException("");
      }
   }

   /**
    * Same order as readTypedEntry: the value is consumed first, then null is returned unless the
    * definition is ready and its slot-1 timer is this exact timer.
    */
   public SlotKey readTypedEntryAt(PacketBuffer buffer, ClientTimer timer) {
      int id = buffer.readVarInt(-1873874752);
      SlotKey entry = new SlotKey(id);
      Class valueType = timer.valueClass;
      if(Integer.class == valueType) {
         entry.value = Integer.valueOf(buffer.readInt(1675703305));
      } else if(valueType == Long.class) {
         entry.value = Long.valueOf(buffer.readLong((byte)-29));
      } else if(valueType == String.class) {
         entry.value = buffer.readString((byte)14);
      } else if(EntryValue.class.isAssignableFrom(valueType)) {
         try {
            EntryValue value = (EntryValue)valueType.newInstance();
            value.read(buffer, (byte)-99);
            entry.value = value;
         } catch (InstantiationException | IllegalAccessException e) {
            // the entry keeps no value when the type cannot be created
         }
      } else {
         throw new IllegalStateException();
      }

      AbstractStreamDecoder definition = this.loadDefinitionById(id, 802561109);
      return definition.isReadyFor(577681613) && definition.timerSource.getTimer((byte)1) == timer?entry:null;
   }

   /**
    * Writes a static field on ClientPreferences, so every reader of that field sees the change.
    */
   public static void setFlagValue(boolean flag, int guard) {
      ClientPreferences.flagValue = flag;
   }

   static final void pushVarValue(ScriptState state, int guard) {
      // The state's useFirstFrame flag decides which frame supplies the object definition.
      ScriptFrame frame = state.useFirstFrame?state.firstFrame:state.secondFrame;
      ObjectDefinition definition = frame.objectDefinition;
      // Moves the int stack pointer and stores the definition's sprite index, scaled by a fixed
      // multiplier, one slot before the position the adjusted pointer addresses.
      state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = -1869956369 * definition.spriteIndex;
   }

}
