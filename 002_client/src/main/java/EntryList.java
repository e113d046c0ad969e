/*
 * Holds a named list of entries decoded from a Buffer, kept in a growable array with a separate
 * count. decodeFrom reads a flags byte, an optional format byte, the key, hash, name, mode, group
 * and count, and then each entry in turn. Entries can be appended, removed by position and found
 * by case-insensitive name. Every change clears the cached sorted order, so getSortedIndices
 * builds it again on its next call.
 */
import java.util.BitSet;

public class EntryList extends LinkedNode {

   public int entryCount;
   /**
    * This starts true and decodeFrom only ever sets it, so a name is read for every entry whether
    * or not flag bit 2 is set.
    */
   boolean hasEntryNames = true;
   public Entry[] entries;
   public byte mode;
   int[] sortedIndices;
   /**
    * This starts false and is set only by flag bit 1; each entry id read under it is skipped over.
    */
   boolean hasEntryIds;
   public String name;
   public byte group;
   long hash;

   static {
      new BitSet(65536);
   }


   /**
    * The count drops by one first; if it reaches zero the array is dropped, otherwise the later
    * entries shift down one place. With 4 entries, removing index 1 copies 2 entries from slots 2
    * and 3 into slots 1 and 2. The index must be below the old count.
    */
   void removeAt(int index, byte ignored) {
      this.entryCount -= -1295353935;
      if(0 == -1299484335 * this.entryCount) {
         this.entries = null;
      } else {
         System.arraycopy(this.entries, 1 + index, this.entries, index, this.entryCount * -1299484335 - index);
      }

      this.sortedIndices = null;
   }

   /**
    * The list is decoded at once, so the buffer must be positioned at the start of a list.
    */
   public EntryList(Buffer buffer) {
      this.entryCount = 0;
      this.name = null;
      this.decodeFrom(buffer, (byte)-24);
   }

   void decodeFrom(Buffer buffer, byte ignored) {
      // Bit 1 turns on entry ids, bit 2 turns on entry names and bit 4 means a format byte
      // follows.
      int flags = buffer.readUnsignedByte((byte)-89);
      if(0 != (flags & 1)) {
         this.hasEntryIds = true;
      }

      if(0 != (flags & 2)) {
         this.hasEntryNames = true;
      }

      // Format 2 is the default; only format 3 or above adds a byte per entry, which is read and
      // skipped.
      int format = 2;
      if((flags & 4) != 0) {
         format = buffer.readUnsignedByte((byte)-11);
      }

      this.key = buffer.readLong((byte)-73) * 3274707754001338625L;
      this.hash = buffer.readLong((byte)-8) * 5983469280955157969L;
      this.name = buffer.readString(-217825197);
      // This byte is read only to move the buffer position past it.
      buffer.readUnsignedByte((byte)-89);
      this.mode = buffer.readByte(265451728);
      this.group = buffer.readByte(1503056753);
      // The count is an unsigned short, from 0 to 65535; a count of zero leaves entries null.
      this.entryCount = buffer.readUnsignedShort(-2005795983) * -1295353935;
      if(-1299484335 * this.entryCount > 0) {
         this.entries = new Entry[-1299484335 * this.entryCount];

         for(int i = 0; i < this.entryCount * -1299484335; ++i) {
            Entry entry = new Entry();
            if(this.hasEntryIds) {
               // entry id is read but not kept
               buffer.readLong((byte)-16);
            }

            if(this.hasEntryNames) {
               entry.name = buffer.readString(-217825197);
            }

            entry.type = buffer.readByte(-903875805);
            entry.value = -115976221 * buffer.readUnsignedShort(-1242394663);
            if(format >= 3) {
               buffer.readUnsignedByte((byte)-111);
            }

            this.entries[i] = entry;
         }
      }

   }

   /**
    * When the array is null or full it grows to the count plus 5, so 5 entries in an array of
    * length 5 move into one of length 10. The count then goes up by one and the new entry goes in
    * the last used slot.
    */
   void add(Entry entry, int ignored) {
      if(this.entries == null || -1299484335 * this.entryCount >= this.entries.length) {
         this.ensureCapacity(5 + this.entryCount * -1299484335, 1910133853);
      }

      this.entries[(this.entryCount -= 1295353935) * -1299484335 - 1] = entry;
      this.sortedIndices = null;
   }

   void ensureCapacity(int capacity, int ignored) {
      if(this.entries != null) {
         // The assignment inside the call makes the new array before the copy runs; a capacity
         // below the count throws.
         System.arraycopy(this.entries, 0, this.entries = new Entry[capacity], 0, -1299484335 * this.entryCount);
      } else {
         this.entries = new Entry[capacity];
      }

   }

   /**
    * Linear search that returns the first match or -1; every entry up to the count must have a
    * non-null name.
    */
   public int indexOfIgnoreCase(String entryName, int ignored) {
      for(int i = 0; i < -1299484335 * this.entryCount; ++i) {
         if(this.entries[i].name.equalsIgnoreCase(entryName)) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Same as ensureCapacity.
    */
   void resize(int capacity) {
      if(this.entries != null) {
         System.arraycopy(this.entries, 0, this.entries = new Entry[capacity], 0, -1299484335 * this.entryCount);
      } else {
         this.entries = new Entry[capacity];
      }

   }

   /**
    * Same as add.
    */
   void append(Entry entry) {
      if(this.entries == null || -1299484335 * this.entryCount >= this.entries.length) {
         this.ensureCapacity(5 + this.entryCount * -1299484335, 1520998610);
      }

      this.entries[(this.entryCount -= 1295353935) * -1299484335 - 1] = entry;
      this.sortedIndices = null;
   }

   /**
    * Names are copied next to the identity order 0..count-1 and both arrays go to
    * StringSorter.sortStrings. The cached array itself is returned, so a caller that writes to it
    * changes the cache.
    */
   public int[] getSortedIndices(int ignored) {
      if(null == this.sortedIndices) {
         String[] names = new String[-1299484335 * this.entryCount];
         this.sortedIndices = new int[this.entryCount * -1299484335];

         for(int i = 0; i < this.entryCount * -1299484335; ++i) {
            names[i] = this.entries[i].name;
            this.sortedIndices[i] = i;
         }

         StringSorter.sortStrings(names, this.sortedIndices, 1879644772);
      }

      return this.sortedIndices;
   }

   /**
    * Same as ensureCapacity.
    */
   void setCapacity(int capacity) {
      if(this.entries != null) {
         System.arraycopy(this.entries, 0, this.entries = new Entry[capacity], 0, -1299484335 * this.entryCount);
      } else {
         this.entries = new Entry[capacity];
      }

   }

   /**
    * Same as add.
    */
   void push(Entry entry) {
      if(this.entries == null || -1299484335 * this.entryCount >= this.entries.length) {
         this.ensureCapacity(5 + this.entryCount * -1299484335, 1110222619);
      }

      this.entries[(this.entryCount -= 1295353935) * -1299484335 - 1] = entry;
      this.sortedIndices = null;
   }

   /**
    * Same as removeAt.
    */
   void removeAtIndex(int index) {
      this.entryCount -= -1295353935;
      if(0 == -1299484335 * this.entryCount) {
         this.entries = null;
      } else {
         System.arraycopy(this.entries, 1 + index, this.entries, index, this.entryCount * -1299484335 - index);
      }

      this.sortedIndices = null;
   }

   /**
    * Same as removeAt.
    */
   void removeAtPosition(int index) {
      this.entryCount -= -1295353935;
      if(0 == -1299484335 * this.entryCount) {
         this.entries = null;
      } else {
         System.arraycopy(this.entries, 1 + index, this.entries, index, this.entryCount * -1299484335 - index);
      }

      this.sortedIndices = null;
   }

   /**
    * Same search as indexOfIgnoreCase.
    */
   public int findIndex(String entryName) {
      for(int i = 0; i < -1299484335 * this.entryCount; ++i) {
         if(this.entries[i].name.equalsIgnoreCase(entryName)) {
            return i;
         }
      }

      return -1;
   }

   /**
    * Same search as indexOfIgnoreCase.
    */
   public int findIndexIgnoreCase(String entryName) {
      for(int i = 0; i < -1299484335 * this.entryCount; ++i) {
         if(this.entries[i].name.equalsIgnoreCase(entryName)) {
            return i;
         }
      }

      return -1;
   }
}
