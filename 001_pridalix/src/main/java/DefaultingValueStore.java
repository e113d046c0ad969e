/*
 * Stores typed values per integer id, creating a HashMap of CacheEntry objects on the first setter
 * call and answering each getter from that map or, when the id has no entry, from the
 * FallbackSource given to the constructor. Every setter follows the same pattern: allocate the map
 * if absent, insert a new entry, or overwrite the value of the existing entry in place. Removing
 * and clearing touch only the map, so a removed id reads from the fallback again. The getters
 * unbox by casting, so the stored or fallback object must match the getter's type.
 */
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps per-id overrides in a lazily created map and falls back to another source for ids without an override.
 */
public class DefaultingValueStore implements ValueStore {

   /**
    * Consulted by every getter whose id has no entry in the map; each getter passes its own fixed
    * int as the second argument to lookup.
    */
   FallbackSource fallback;
   /**
    * Null until the first setter call; maps Integer ids to CacheEntry objects, and the null check
    * in every method lets an unwritten store allocate nothing.
    */
   Map map;

   @Override
   public void setLong(int id, long data) {
      // The first write creates the map and can put directly, since no entry can exist yet.
      if(this.map == null) {
         this.map = new HashMap();
         this.map.put(Integer.valueOf(id), new CacheEntry(id, Long.valueOf(data)));
      } else {
         CacheEntry existing = (CacheEntry)this.map.get(Integer.valueOf(id));
         if(existing == null) {
            this.map.put(Integer.valueOf(id), new CacheEntry(id, Long.valueOf(data)));
         } else {
            // The existing entry is changed in place, so anyone already holding this CacheEntry,
            // such as a caller of iterator(), sees the new value.
            existing.value = data;
         }
      }

   }

   @Override
   public void setObject(int id, Object data) {
      if(this.map == null) {
         this.map = new HashMap();
         this.map.put(Integer.valueOf(id), new CacheEntry(id, data));
      } else {
         CacheEntry existing = (CacheEntry)this.map.get(Integer.valueOf(id));
         if(existing == null) {
            this.map.put(Integer.valueOf(id), new CacheEntry(id, data));
         } else {
            existing.value = data;
         }
      }

   }

   @Override
   public void setIntWithFlag(int id, int data, int flag) {
      if(this.map == null) {
         this.map = new HashMap();
         this.map.put(Integer.valueOf(id), new CacheEntry(id, Integer.valueOf(data)));
      } else {
         CacheEntry existing = (CacheEntry)this.map.get(Integer.valueOf(id));
         if(existing == null) {
            this.map.put(Integer.valueOf(id), new CacheEntry(id, Integer.valueOf(data)));
         } else {
            existing.value = data;
         }
      }

   }

   @Override
   public long getLongWithFallback(int id, int flag) {
      // Uses the map entry whenever one exists, even if its value is null, and otherwise asks the
      // fallback. Casting to Long throws ClassCastException when an Integer was stored under this
      // id, e.g. after setIntValue(5, 7), and unboxing a null value throws NullPointerException.
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((Long)((CacheEntry)this.map.get(Integer.valueOf(id))).value).longValue():((Long)this.fallback.lookup(id, -1798294957)).longValue();
   }

   @Override
   public void setLongValue(int id, long data) {
      if(this.map == null) {
         this.map = new HashMap();
         this.map.put(Integer.valueOf(id), new CacheEntry(id, Long.valueOf(data)));
      } else {
         CacheEntry existing = (CacheEntry)this.map.get(Integer.valueOf(id));
         if(existing == null) {
            this.map.put(Integer.valueOf(id), new CacheEntry(id, Long.valueOf(data)));
         } else {
            existing.value = data;
         }
      }

   }

   @Override
   public Object getObjectWithFlag(int id, byte flag) {
      // Object getters return the entry's value as is, so after setObject(3, null) this returns
      // null instead of consulting the fallback; only removing id 3 brings the fallback back.
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((CacheEntry)this.map.get(Integer.valueOf(id))).value:this.fallback.lookup(id, 250963383);
   }

   @Override
   public void setObjectWithFlag(int id, Object data, int flag) {
      if(this.map == null) {
         this.map = new HashMap();
         this.map.put(Integer.valueOf(id), new CacheEntry(id, data));
      } else {
         CacheEntry existing = (CacheEntry)this.map.get(Integer.valueOf(id));
         if(existing == null) {
            this.map.put(Integer.valueOf(id), new CacheEntry(id, data));
         } else {
            existing.value = data;
         }
      }

   }

   @Override
   public void clearAll(int id) {
      // Empties every override whatever the id, so all reads go to the fallback; the map stays
      // allocated for later writes.
      if(this.map != null) {
         this.map.clear();
      }

   }

   /**
    * Leaves the map null; the fallback must be non-null before any read of an id without an entry,
    * since lookup is called on it directly.
    */
   public DefaultingValueStore(FallbackSource fallback) {
      this.fallback = fallback;
   }

   @Override
   public Iterator iterator() {
      // Iterates CacheEntry objects rather than bare values, in HashMap order; a never-written
      // store yields an empty iterator without allocating the map.
      return this.map != null?this.map.values().iterator():Collections.emptyList().iterator();
   }

   @Override
   public void removeWithFlag(int id, byte flag) {
      // The next read of this id goes back to the fallback; removing an absent id, or removing
      // before any write, does nothing.
      if(this.map != null) {
         this.map.remove(Integer.valueOf(id));
      }

   }

   public Iterator iterateValues() {
      return this.map != null?this.map.values().iterator():Collections.emptyList().iterator();
   }

   @Override
   public int getInt(int id) {
      // Casting to Integer requires the entry to hold an Integer, so setLong(5, 7L) followed by
      // getInt(5) throws ClassCastException.
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((Integer)((CacheEntry)this.map.get(Integer.valueOf(id))).value).intValue():((Integer)this.fallback.lookup(id, 624325227)).intValue();
   }

   @Override
   public Object getValue(int id) {
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((CacheEntry)this.map.get(Integer.valueOf(id))).value:this.fallback.lookup(id, 374149386);
   }

   public Iterator iterateStoredValues() {
      return this.map != null?this.map.values().iterator():Collections.emptyList().iterator();
   }

   @Override
   public long getLongByKey(int id) {
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((Long)((CacheEntry)this.map.get(Integer.valueOf(id))).value).longValue():((Long)this.fallback.lookup(id, 43723351)).longValue();
   }

   @Override
   public long getLongByIndex(int id) {
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((Long)((CacheEntry)this.map.get(Integer.valueOf(id))).value).longValue():((Long)this.fallback.lookup(id, -1543728550)).longValue();
   }

   @Override
   public Object getRaw(int id) {
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((CacheEntry)this.map.get(Integer.valueOf(id))).value:this.fallback.lookup(id, -2114388996);
   }

   @Override
   public int getIntWithFlag(int id, byte flag) {
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((Integer)((CacheEntry)this.map.get(Integer.valueOf(id))).value).intValue():((Integer)this.fallback.lookup(id, 62074421)).intValue();
   }

   @Override
   public Object getObjectOrFallback(int id) {
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((CacheEntry)this.map.get(Integer.valueOf(id))).value:this.fallback.lookup(id, -2018031030);
   }

   @Override
   public Object getUntypedValue(int id) {
      return this.map != null && this.map.get(Integer.valueOf(id)) != null?((CacheEntry)this.map.get(Integer.valueOf(id))).value:this.fallback.lookup(id, 352986587);
   }

   @Override
   public void setIntValue(int id, int data) {
      if(this.map == null) {
         this.map = new HashMap();
         this.map.put(Integer.valueOf(id), new CacheEntry(id, Integer.valueOf(data)));
      } else {
         CacheEntry existing = (CacheEntry)this.map.get(Integer.valueOf(id));
         if(existing == null) {
            this.map.put(Integer.valueOf(id), new CacheEntry(id, Integer.valueOf(data)));
         } else {
            // The int is boxed on assignment, so the entry then holds an Integer, which is what
            // the int getters cast to.
            existing.value = data;
         }
      }

   }

   @Override
   public void setIntRaw(int id, int data) {
      if(this.map == null) {
         this.map = new HashMap();
         this.map.put(Integer.valueOf(id), new CacheEntry(id, Integer.valueOf(data)));
      } else {
         CacheEntry existing = (CacheEntry)this.map.get(Integer.valueOf(id));
         if(existing == null) {
            this.map.put(Integer.valueOf(id), new CacheEntry(id, Integer.valueOf(data)));
         } else {
            existing.value = data;
         }
      }

   }

   @Override
   public void clear() {
      if(this.map != null) {
         this.map.clear();
      }

   }

   @Override
   public void removeKey(int id) {
      if(this.map != null) {
         this.map.remove(Integer.valueOf(id));
      }

   }

   @Override
   public void removeKeyQuiet(int id) {
      if(this.map != null) {
         this.map.remove(Integer.valueOf(id));
      }

   }

   @Override
   public void removeKeyChecked(int id) {
      if(this.map != null) {
         this.map.remove(Integer.valueOf(id));
      }

   }

   /**
    * Builds a new ten-element array on each call, ordered VALUE_TYPE_1 through VALUE_TYPE_10, so
    * changing the result does not affect later calls.
    */
   public static OpcodeType[] getSupportedTypes(int flag) {
      return new OpcodeType[]{OpcodeType.VALUE_TYPE_1, OpcodeType.VALUE_TYPE_2, OpcodeType.VALUE_TYPE_3, OpcodeType.VALUE_TYPE_4, OpcodeType.VALUE_TYPE_5, OpcodeType.VALUE_TYPE_6, OpcodeType.VALUE_TYPE_7, OpcodeType.VALUE_TYPE_8, OpcodeType.VALUE_TYPE_9, OpcodeType.VALUE_TYPE_10};
   }

   // Writes a key/value pair into the definition's parallel arrays at the given slot.
   static final void setEntryPair(ObjectDef definition, int index, int key, int value, ScriptState state, byte flag) {
      // Only entryKeys is checked; entryValues must also be allocated and index must be below both
      // lengths, otherwise a NullPointerException or ArrayIndexOutOfBoundsException follows.
      if(definition.entryKeys == null) {
         throw new RuntimeException();
      } else {
         // Key and value share the same slot index, which keeps the two arrays aligned entry for
         // entry.
         definition.entryKeys[index] = key;
         definition.entryValues[index] = value;
      }
   }
}
