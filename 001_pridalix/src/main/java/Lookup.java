/**
 * Holds a decoded table of entries as parallel arrays (long, string, sort key, packed int, extra
 * int, boolean), a smaller secondary list of long and string pairs, and a keyed table of int, long
 * and string nodes. The constructor resets the top and second markers and then decodes everything
 * from a PacketBuffer; later calls append, remove or edit entries. Each change to the entry count
 * or a sort key runs updateSortOrder, so minIndex and maxIndex stay in line with sortKeys. Counts,
 * indices and node values are kept in scaled form, and every read passes through a fixed
 * multiplier. A case-insensitive order of the strings is cached until the next add or remove, and
 * a few static helpers read or write ScriptState stacks.
 */
public class Lookup {

  /**
   * Header name filled by readFromBuffer with readString; no method of this class changes it
   * afterwards.
   */
  public String name = null;
  /**
   * Entry count kept scaled: every read multiplies by -1707294409 and every add or remove adjusts
   * it by 775472263, so new code must use the same two constants or it will see a wrong count.
   */
  public int size;
  /**
   * First of four signed bytes read in order right after flagB in the header; no method of this
   * class reads them after decoding.
   */
  public byte byteA;
  public byte byteB;
  public byte byteC;
  public byte byteD;

  /**
   * Special sort key values.
   */
  public static final byte NONE = (byte) -1;
  /**
   * Key given to the top entry by addEntry and updateSortOrder, which write the literal 126 rather
   * than reading this constant; setByteValue refuses 126, so only those two paths can assign it.
   */
  static final byte SORT_TOP = (byte) 126;
  /**
   * updateSortOrder records an entry holding this key in maxIndex, and setByteValue lets the top
   * entry change its key only while the maxIndex entry exists with a key of 125 or more.
   */
  static final byte SORT_LIMIT = (byte) 125;
  /**
   * setByteValue refuses this key along with 126, so no call made through it can store either one.
   */
  static final byte MAX_SORT_KEY = (byte) 127;
  /**
   * Key written for each appended entry except the one that becomes the top because no top was
   * set.
   */
  static final byte SORT_DEFAULT = (byte) 0;

  /** Highest format version accepted by the decoder. */
  static final int MAX_VERSION = 6;

  /**
   * Parallel arrays for compact per-entry storage. Each index is one entry.
   */
  int[] intValues;
  /**
   * Allocated only while hasStrings is set; slots may hold null, because addEntry turns empty
   * strings into null and the decoder reads nullable strings.
   */
  public String[] stringValues;
  /**
   * Allocated only while hasLongs is set; addEntry requires a positive long for every entry in
   * that case.
   */
  long[] longValues;
  /**
   * Read as one byte per entry, true only when it equals 1, in format 6 or later; older formats
   * and new entries get false.
   */
  public boolean[] boolValues;
  /**
   * Compared as signed bytes, so the reserved 126 and 127 outrank every ordinary key and NONE (-1)
   * sits below 0.
   */
  public byte[] sortKeys;

  /** Extra int value stored with each entry. */
  public int[] extraInts;

  /**
   * Secondary parallel arrays. The secondarySize field tells how many entries are in these.
   */
  long[] secondaryLongs;

  /**
   * Runs in step with secondaryLongs, one slot per secondary entry; allocated only while
   * hasStrings is set.
   */
  public String[] secondaryStrings;

  /** Whether entries carry long values. Set from the header flags. */
  boolean hasLongs;

  /** Whether entries carry string values. Set from the header flags. */
  boolean hasStrings;

  /** Index of the entry holding the top sort key, or -1. */
  public int minIndex;

  /** Index of an entry with sort key 125 other than the top one, or -1. */
  public int maxIndex;

  /** Lazily-created entry indices sorted by lower-cased string value. */
  int[] sortedIndicesBackup;

  /**
   * Header int stored scaled; for format 3 or lower a nonzero value is reduced by a fixed constant
   * right after it is read.
   */
  int revision;

  /**
   * True only when its header byte is exactly 1; any other value gives false.
   */
  public boolean flagB;

  /**
   * Header int read straight after the flags byte and kept scaled; no method of this class reads
   * it afterwards.
   */
  int decodeFlags = 0;

  long spareLong;

  /** Secondary entry count for secondary* data. */
  public int secondarySize;

  /** Keyed table of int, long and string nodes. */
  CacheTable nodes;

  /** Set a bit field in an entry's int value. Returns the index if it changed, else -1. */
  int setPackedBits(int index, int value, int startBit, int endBit) {
    // Mask covers bits startBit..endBit inclusive: for startBit 4 and endBit 7, startMask is 0xF,
    // endMask is 0xFF and mask is 0xF0, so value 3 is stored as 0x30.
    int startMask = (1 << startBit) - 1;
    // endBit 31 is special-cased because 1 << 32 wraps to 1 in Java, which would give an endMask
    // of 0 instead of all bits.
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    int mask = endMask ^ startMask;
    value <<= startBit;
    // Bits of value that don't fit the field are dropped rather than spilling into neighbouring
    // fields.
    value &= mask;
    int current = intValues[index];
    // Returning -1 when the field already holds value lets callers tell a real change from a
    // no-op.
    if ((current & mask) == value) {
      return -1;
    }
    // The field is cleared first so the OR below replaces it instead of merging old and new bits.
    current &= ~mask;
    intValues[index] = current | value;
    return index;
  }

  /**
   * Copies the first size entries of each array into new arrays of length newCap; the long and
   * string arrays are handled only while their flag is set, the other four always. newCap below
   * the current count makes arraycopy throw, and a null array is simply created empty.
   */
  void ensureCapacity(int newCap, int dummy) {
    if (hasLongs) {
      if (longValues != null) {
        long[] old = longValues;
        longValues = new long[newCap];
        System.arraycopy(old, 0, longValues, 0, size * -1707294409);
      } else {
        longValues = new long[newCap];
      }
    }
    if (hasStrings) {
      if (stringValues != null) {
        String[] old = stringValues;
        stringValues = new String[newCap];
        System.arraycopy(old, 0, stringValues, 0, size * -1707294409);
      } else {
        stringValues = new String[newCap];
      }
    }
    if (sortKeys != null) {
      byte[] old = sortKeys;
      sortKeys = new byte[newCap];
      System.arraycopy(old, 0, sortKeys, 0, -1707294409 * size);
    } else {
      sortKeys = new byte[newCap];
    }
    if (intValues != null) {
      int[] old = intValues;
      intValues = new int[newCap];
      System.arraycopy(old, 0, intValues, 0, size * -1707294409);
    } else {
      intValues = new int[newCap];
    }
    if (extraInts != null) {
      int[] old = extraInts;
      extraInts = new int[newCap];
      System.arraycopy(old, 0, extraInts, 0, size * -1707294409);
    } else {
      extraInts = new int[newCap];
    }
    if (boolValues != null) {
      boolean[] old = boolValues;
      boolValues = new boolean[newCap];
      System.arraycopy(old, 0, boolValues, 0, -1707294409 * size);
    } else {
      boolValues = new boolean[newCap];
    }
  }

  /** Look up an int node by key. Returns null if absent or not an int node. */
  public Integer getIntObject(int key) {
    if (nodes == null) {
      return null;
    }
    // The node is checked by type, so a long or string node stored under the same key yields null
    // instead of a cast failure.
    LinkedNode node = nodes.takeByKey(key);
    if (node == null || !(node instanceof IntValueNode)) {
      return null;
    }
    // storedValue is kept scaled; multiplying by -1305247723 recovers the int, and every writer
    // stores value * 1768181565.
    return new Integer(((IntValueNode) node).storedValue * -1305247723);
  }

  /**
   * Same bit-field arithmetic as setPackedBits but applied to the int node under index in the node
   * table; returns false only when the field already holds value. For startBit 8, endBit 11 and
   * value 5 the mask is 0xF00 and the stored field becomes 0x500.
   */
  boolean putPackedBits(int index, int value, int startBit, int endBit, byte dummy) {
    int startMask = (1 << startBit) - 1;
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    int mask = endMask ^ startMask;
    value <<= startBit;
    value &= mask;
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(index);
      if (node != null) {
        if (node instanceof IntValueNode) {
          IntValueNode n = (IntValueNode) node;
          // Only the field bits are compared; other bits of the stored int don't affect the
          // result.
          if (value == (mask & n.storedValue * -1305247723)) {
            return false;
          }
          // Two steps, each decoding and re-encoding storedValue: first the field bits are
          // cleared, then the new field is ORed in.
          n.storedValue = ((~mask) & n.storedValue * -1305247723) * 1768181565;
          n.storedValue = (n.storedValue * -1305247723 | value) * 1768181565;
          return true;
        }
        // A node of another type under this key is unlinked so the new int node below takes its
        // key.
        node.unlink((byte) -15);
      }
    } else {
      // The table is created lazily with capacity 4 on the first write.
      nodes = new CacheTable(4);
    }
    // A fresh node holds only the field bits, with all other bits zero.
    nodes.putNode(new IntValueNode(value), index);
    return true;
  }

  /**
   * Stores a whole int under key in the node table: returns false only if an int node there
   * already holds value, true when it updates, replaces or creates a node.
   */
  boolean setIntValue(int key, int value) {
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(key);
      if (node != null) {
        if (node instanceof IntValueNode) {
          IntValueNode n = (IntValueNode) node;
          if (value == n.storedValue * -1305247723) {
            return false;
          }
          n.storedValue = value * 1768181565;
          return true;
        }
        // A long or string node under the same key is unlinked and replaced by an int node.
        node.unlink((byte) 7);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new IntValueNode(value), key);
    return true;
  }

  /** Look up an int node by key. Returns null if absent or not an int node. */
  public Integer getIntValueObject(int key, byte dummy) {
    if (nodes == null) {
      return null;
    }
    // Same lookup as getIntObject; the byte parameter plays no part in the result.
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof IntValueNode) {
      return new Integer(((IntValueNode) node).storedValue * -1305247723);
    }
    return null;
  }

  /** Remove a secondary entry by index. */
  void removeSecondaryLong(int index) {
    // Drops secondary entry index: the count goes down first, an emptied list releases both
    // arrays, otherwise the later entries shift left. With three entries and index 0, the new
    // count is 2 and two elements move from slots 1..2 to 0..1.
    secondarySize -= 1052330117;
    // When the last entry goes both arrays are nulled instead of shifted, and addEntryB later
    // recreates them through resizeSecondary.
    if (1674539085 * secondarySize == 0) {
      secondaryLongs = null;
      secondaryStrings = null;
      return;
    }
    if (secondaryLongs != null) {
      System.arraycopy(
          secondaryLongs,
          1 + index,
          secondaryLongs,
          index,
          1674539085 * secondarySize - index);
    }
    if (secondaryStrings != null) {
      System.arraycopy(
          secondaryStrings,
          index + 1,
          secondaryStrings,
          index,
          1674539085 * secondarySize - index);
    }
  }

  /** Look up a string node by key. Returns null if absent or not a string node. */
  public String getStringValue(int key, int dummy) {
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    // Only a StringNode counts; its objectValue is cast to String before it is returned.
    if (node != null && node instanceof StringNode) {
      return (String) ((StringNode) node).objectValue;
    }
    return null;
  }

  /**
   * Builds, on first call, entry indices ordered by lower-cased string and caches them in
   * sortedIndicesBackup; addEntry and removeEntry clear the cache, so later calls after a change
   * rebuild it.
   */
  public int[] getSortedIndices(byte dummy) {
    if (sortedIndicesBackup == null) {
      String[] lowerNames = new String[size * -1707294409];
      sortedIndicesBackup = new int[size * -1707294409];
      for (int i = 0; i < -1707294409 * size; i++) {
        lowerNames[i] = stringValues[i];
        if (lowerNames[i] != null) {
          // Lower-casing a copy makes the order ignore case while stringValues keeps its original
          // text; null entries stay null.
          lowerNames[i] = lowerNames[i].toLowerCase();
        }
        // Starts as the identity order 0..count-1, which BitConfig.sortStrings then rearranges
        // together with the keys.
        sortedIndicesBackup[i] = i;
      }
      // The indices array is passed in place, so the cached field holds the sorted order once the
      // call returns.
      BitConfig.sortStrings(lowerNames, sortedIndicesBackup, 1772753544);
    }
    return sortedIndicesBackup;
  }

  /** Append an entry. The first entry added while none holds the top key gets it. */
  void addEntry(long longVal, String stringVal, int extraValue, int dummy) {
    // An empty string counts as no string, so it must match hasStrings being false, just like
    // null.
    if (stringVal != null && stringVal.length() == 0) {
      stringVal = null;
    }
    // A positive long is required exactly when hasLongs is set; zero or a negative value with
    // hasLongs, or any positive value without it, throws.
    if (longVal > 0L != hasLongs) {
      throw new RuntimeException("");
    }
    if (stringVal != null != hasStrings) {
      throw new RuntimeException("");
    }
    // Grows every array to five past the current count when the long or string array is missing or
    // full.
    if ((longVal > 0L && (longValues == null || size * -1707294409 >= longValues.length))
        || (stringVal != null
            && (stringValues == null || size * -1707294409 >= stringValues.length))) {
      this.ensureCapacity(-1707294409 * size + 5, -967988343);
    }
    if (longValues != null) {
      longValues[-1707294409 * size] = longVal;
    }
    if (stringValues != null) {
      stringValues[-1707294409 * size] = stringVal;
    }
    // The first entry added while no top exists becomes the top: it gets key 126 and minIndex
    // takes its scaled index; later entries get key 0.
    if (minIndex * -1574800645 == -1) {
      minIndex = -190286347 * size;
      sortKeys[size * -1707294409] = (byte) 126;
    } else {
      sortKeys[size * -1707294409] = (byte) 0;
    }
    // The packed int, extra value and boolean for the new slot are set explicitly because grown
    // arrays may hold leftovers from removed entries.
    intValues[size * -1707294409] = 0;
    extraInts[-1707294409 * size] = extraValue;
    boolValues[-1707294409 * size] = false;
    size += 775472263;
    // Any cached sorted order is dropped, since it no longer covers the new entry.
    sortedIndicesBackup = null;
  }

  /** Remove an entry by index. Shifts remaining entries. */
  void removeEntry(int index, int dummy) {
    // index must be within 0..count-1 before the count is lowered; otherwise it throws with an
    // empty message.
    if (index < 0 || index >= size * -1707294409) {
      throw new RuntimeException("");
    }
    size -= 775472263;
    sortedIndicesBackup = null;
    // Removing the last entry releases all six arrays and resets minIndex and maxIndex to the
    // values the constructor sets.
    if (size * -1707294409 == 0) {
      longValues = null;
      stringValues = null;
      sortKeys = null;
      intValues = null;
      extraInts = null;
      boolValues = null;
      minIndex = 759314381;
      maxIndex = -1346455719;
    } else {
      // After the count drops, count - index elements move left by one: with four entries and
      // index 1, the new count is 3 and two elements shift from slots 2..3 to 1..2.
      System.arraycopy(
          sortKeys,
          index + 1,
          sortKeys,
          index,
          -1707294409 * size - index);
      System.arraycopy(
          intValues,
          1 + index,
          intValues,
          index,
          size * -1707294409 - index);
      System.arraycopy(
          extraInts,
          index + 1,
          extraInts,
          index,
          size * -1707294409 - index);
      System.arraycopy(
          boolValues,
          index + 1,
          boolValues,
          index,
          -1707294409 * size - index);
      if (longValues != null) {
        System.arraycopy(
            longValues,
            index + 1,
            longValues,
            index,
            size * -1707294409 - index);
      }
      if (stringValues != null) {
        System.arraycopy(
            stringValues,
            1 + index,
            stringValues,
            index,
            -1707294409 * size - index);
      }
      // Recomputed because the removed entry may have been the top or maxIndex, and every later
      // index moved down by one.
      updateSortOrder(-1964583095);
    }
  }

  /** Recalculate minIndex and maxIndex after a mutation. */
  void updateSortOrder(int dummy) {
    // Finds the entry with the largest key, earliest on ties, makes it the top with key 126, and
    // sets maxIndex to a 125 entry. For keys [0,125,3] the top is 1 and its key becomes 126; for
    // [125,126,0] the 126 at index 1 overtakes the 125, so maxIndex becomes 0 and the top is 1.
    if (size * -1707294409 == 0) {
      minIndex = 759314381;
      maxIndex = -1346455719;
    } else {
      minIndex = 759314381;
      maxIndex = -1346455719;
      // The scan starts with entry 0 as the best so far.
      int lastIndex = 0;
      byte lastKey = sortKeys[0];
      for (int i = 1; i < size * -1707294409; i++) {
        // Strict comparison keeps the earliest index among equal largest keys.
        if (sortKeys[i] > lastKey) {
          // A 125 entry that gets overtaken by a larger key is recorded as maxIndex.
          if (125 == lastKey) {
            maxIndex = lastIndex * 1346455719;
          }
          lastIndex = i;
          lastKey = sortKeys[i];
        } else if (931127063 * maxIndex == -1 && sortKeys[i] == 125) {
          maxIndex = 1346455719 * i;
        }
      }
      minIndex = lastIndex * -759314381;
      if (minIndex * -1574800645 != -1) {
        // The top entry's key is raised to 126 even if it held a lower key.
        sortKeys[minIndex * -1574800645] = (byte) 126;
      }
    }
  }

  /** Extract a packed bit field from an entry's int value. */
  public int getPackedBits(int index, int startBit, int endBit) {
    // endMask keeps bits up to endBit and the shift drops the bits below startBit: for intValues
    // 0x1234, startBit 4 and endBit 7 this gives 0x34 >>> 4 = 3.
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    return (intValues[index] & endMask) >>> startBit;
  }

  /** Remove a secondary entry by index. */
  void removeSecondaryEntry(int index, int dummy) {
    // Same steps as removeSecondaryLong, including releasing both arrays when the last entry is
    // removed.
    secondarySize -= 1052330117;
    if (1674539085 * secondarySize == 0) {
      secondaryLongs = null;
      secondaryStrings = null;
      return;
    }
    if (secondaryLongs != null) {
      System.arraycopy(
          secondaryLongs,
          1 + index,
          secondaryLongs,
          index,
          1674539085 * secondarySize - index);
    }
    if (secondaryStrings != null) {
      System.arraycopy(
          secondaryStrings,
          index + 1,
          secondaryStrings,
          index,
          1674539085 * secondarySize - index);
    }
  }

  /** Set the sort key of an entry. Updates sort order boundaries. */
  int setByteValue(int index, byte value, byte dummy) {
    // 126 and 127 are reserved, so asking for either returns -1 and changes nothing.
    if (value == 126 || value == 127) {
      return -1;
    }
    // The top entry may change its key only while a maxIndex entry exists with a key of 125 or
    // more to take over; any other entry may always change.
    if (index != minIndex * -1574800645
        || maxIndex * 931127063 != -1
            && sortKeys[maxIndex * 931127063] >= 125) {
      // An unchanged key returns -1 without re-running the sort scan.
      if (sortKeys[index] == value) {
        return -1;
      }
      sortKeys[index] = value;
      // The new key can move the top or maxIndex elsewhere, so both are recomputed before the
      // index is returned.
      updateSortOrder(2016994249);
      return index;
    }
    return -1;
  }

  /** Set a boolean at a specific index. Returns the index if it changed, else -1. */
  int setBoolValue(int index, boolean value, byte dummy) {
    // Returns -1 when the value is already there, otherwise stores it and returns index.
    if (value == boolValues[index]) {
      return -1;
    }
    boolValues[index] = value;
    return index;
  }

  /** Set a bit field in an entry's int value. Returns the index if it changed, else -1. */
  int setPackedBitsTagged(int index, int value, int startBit, int endBit, int dummy) {
    // Same steps and results as setPackedBits; the int parameter plays no part.
    int startMask = (1 << startBit) - 1;
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    int mask = endMask ^ startMask;
    value <<= startBit;
    value &= mask;
    int current = intValues[index];
    if ((current & mask) == value) {
      return -1;
    }
    current &= ~mask;
    intValues[index] = current | value;
    return index;
  }

  /** Store an int node under a key. Returns false if the value was already set. */
  boolean setIntValueChecked(int key, int value, byte dummy) {
    // Same as setIntValue: false only when an int node under key already holds value.
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(key);
      if (node != null) {
        if (node instanceof IntValueNode) {
          IntValueNode n = (IntValueNode) node;
          if (n.storedValue * -1305247723 == value) {
            return false;
          }
          n.storedValue = value * 1768181565;
          return true;
        }
        node.unlink((byte) 3);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new IntValueNode(value), key);
    return true;
  }

  /**
   * Like ensureCapacity but for the secondary list: copies the first secondarySize entries, and
   * only into arrays whose flag is set.
   */
  void resizeSecondary(int newCap, int dummy) {
    if (hasLongs) {
      if (secondaryLongs != null) {
        long[] old = secondaryLongs;
        secondaryLongs = new long[newCap];
        System.arraycopy(old, 0, secondaryLongs, 0, 1674539085 * secondarySize);
      } else {
        secondaryLongs = new long[newCap];
      }
    }
    if (hasStrings) {
      if (secondaryStrings != null) {
        String[] old = secondaryStrings;
        secondaryStrings = new String[newCap];
        System.arraycopy(old, 0, secondaryStrings, 0, secondarySize * 1674539085);
      } else {
        secondaryStrings = new String[newCap];
      }
    }
  }

  /** Store a long node under a key. Returns false if the value was already set. */
  boolean setLongValue(int key, long value) {
    // Long nodes are kept scaled: reads multiply longValue by 3989450913994062037 and writes by
    // 8928171011463069821. Returns false only when a long node under key already holds value.
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(key);
      if (node != null) {
        if (node instanceof LongNode) {
          LongNode n = (LongNode) node;
          if (value == n.longValue * 3989450913994062037L) {
            return false;
          }
          n.longValue = 8928171011463069821L * value;
          return true;
        }
        // A node of another type under this key is unlinked so a long node replaces it.
        node.unlink((byte) 41);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new LongNode(value), key);
    return true;
  }

  /** Store a string node under a key, truncated to 80 characters. */
  boolean setStringValue(int key, String value, int dummy) {
    // null is stored as the empty string, and longer text is cut to its first 80 characters, so a
    // 100-character value keeps characters 0..79.
    if (value == null) {
      value = "";
    } else if (value.length() > 80) {
      value = value.substring(0, 80);
    }
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(key);
      if (node != null) {
        if (node instanceof StringNode) {
          StringNode sn = (StringNode) node;
          if (sn.objectValue instanceof String) {
            // Compared after truncation, so two values that agree in their first 80 characters
            // count as equal.
            if (value.equals(sn.objectValue)) {
              return false;
            }
            // A changed string is stored as a new node, not by editing the old one; the old node
            // is unlinked and the new one goes in under the key decoded from its nodeKey.
            sn.unlink((byte) -4);
            nodes.putNode(new StringNode(value), -1335069911031386367L * sn.nodeKey);
            return true;
          }
        }
        // Any non-string node under the key is unlinked before the new string node is added.
        node.unlink((byte) -89);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new StringNode(value), key);
    return true;
  }

  /** Decode from a buffer. Populates parallel arrays and the node table. */
  void readFromBuffer(PacketBuffer buf, int dummy) {
    // Format version byte; only 1 to 6 are accepted, and the exception message is the version
    // number.
    int fmtVersion = buf.readUnsignedByte((byte) -76);
    if (fmtVersion < 1 || fmtVersion > 6) {
      throw new RuntimeException("" + fmtVersion);
    }
    int fmtFlags = buf.readUnsignedByte((byte) -8);
    // Bit 0 of the flags byte turns on longs and bit 1 strings; these flags are only ever switched
    // on here, never cleared.
    if ((fmtFlags & 1) != 0) {
      hasLongs = true;
    }
    if ((fmtFlags & 2) != 0) {
      hasStrings = true;
    }
    // Arrays for a kind of value that is turned off are released so nothing stale remains.
    if (!hasLongs) {
      this.longValues = null;
      this.secondaryLongs = null;
    }
    if (!hasStrings) {
      stringValues = null;
      secondaryStrings = null;
    }
    decodeFlags = buf.readInt(1567498443) * -1136189633;
    revision = buf.readInt(1808272177) * 937087125;
    // For format 3 or lower a nonzero revision is lowered by a fixed constant; zero stays zero.
    if (fmtVersion <= 3 && 946242883 * revision != 0) {
      revision -= 1496956384;
    }
    // Entry count is an unsigned short, so at most 65535; the secondary count below is one
    // unsigned byte, at most 255.
    size = buf.readUnsignedShort(-933611408) * 775472263;
    secondarySize = buf.readUnsignedByte((byte) -77) * 1052330117;
    name = buf.readString();
    // From format 4 on the header carries an extra int here that is read only to keep the buffer
    // position right.
    if (fmtVersion >= 4) {
      // value is read and discarded
      buf.readInt(1509628214);
    }
    flagB = buf.readUnsignedByte((byte) -37) == 1;
    byteA = buf.readByte(2091326057);
    byteB = buf.readByte(1956781773);
    byteC = buf.readByte(1825030887);
    byteD = buf.readByte(335356216);
    // Existing arrays are reused when long enough; otherwise each is replaced by one of exactly
    // the new count.
    if (-1707294409 * size > 0) {
      if (hasLongs && (longValues == null || longValues.length < -1707294409 * size)) {
        longValues = new long[-1707294409 * size];
      }
      if (hasStrings && (stringValues == null || stringValues.length < -1707294409 * size)) {
        stringValues = new String[-1707294409 * size];
      }
      if (sortKeys == null || sortKeys.length < -1707294409 * size) {
        sortKeys = new byte[-1707294409 * size];
      }
      if (intValues == null || intValues.length < -1707294409 * size) {
        intValues = new int[-1707294409 * size];
      }
      if (extraInts == null || extraInts.length < -1707294409 * size) {
        extraInts = new int[-1707294409 * size];
      }
      if (boolValues == null || boolValues.length < -1707294409 * size) {
        boolValues = new boolean[-1707294409 * size];
      }
      // Each entry is read in a fixed order: optional long, optional nullable string, sort key
      // byte, then the fields that later formats add.
      for (int i = 0; i < -1707294409 * size; i++) {
        if (hasLongs) {
          longValues[i] = buf.readLong((byte) -28);
        }
        if (hasStrings) {
          stringValues[i] = buf.readNullString(419684);
        }
        sortKeys[i] = buf.readByte(1536481615);
        // The packed int is present from format 2, the extra unsigned short from format 5 and the
        // boolean byte from format 6; missing extras and booleans become 0 and false.
        if (fmtVersion >= 2) {
          intValues[i] = buf.readInt(1905682238);
        }
        if (fmtVersion >= 5) {
          extraInts[i] = buf.readUnsignedShort(-1572790449);
        } else {
          extraInts[i] = 0;
        }
        if (fmtVersion >= 6) {
          boolValues[i] = buf.readUnsignedByte((byte) -109) == 1;
        } else {
          boolValues[i] = false;
        }
      }
      // The decoded keys may not mark a top yet, so the scan picks it and writes 126 into that
      // entry.
      updateSortOrder(-1489279108);
    }
    // Secondary entries carry only the optional long and optional string, in that order.
    if (1674539085 * secondarySize > 0) {
      if (hasLongs && (secondaryLongs == null || secondaryLongs.length < 1674539085 * secondarySize)) {
        secondaryLongs = new long[1674539085 * secondarySize];
      }
      if (hasStrings && (secondaryStrings == null || secondaryStrings.length < secondarySize * 1674539085)) {
        secondaryStrings = new String[1674539085 * secondarySize];
      }
      for (int i = 0; i < secondarySize * 1674539085; i++) {
        if (hasLongs) {
          secondaryLongs[i] = buf.readLong((byte) -42);
        }
        if (hasStrings) {
          secondaryStrings[i] = buf.readNullString(419684);
        }
      }
    }
    // From format 3 the node table follows: an unsigned short count, then one tagged key per node.
    if (fmtVersion >= 3) {
      int extraCount = buf.readUnsignedShort(-1980855363);
      if (extraCount > 0) {
        // A table is built only when the count is above zero; otherwise any earlier table stays.
        this.nodes =
            new CacheTable(
                extraCount < 16 ? MathUtil.getHashCapacity(extraCount, 1467912101) : 16);
        for (; extraCount-- > 0; ) {
          int key = buf.readInt(274505510);
          // The low 30 bits are the key and the top two bits pick the type: a key int of
          // 0x40000005 gives token 1 and key 5, so a long follows.
          int entryKey = key & 1073741823;
          int token = key >>> 30;
          if (token == 0) {
            int intVal = buf.readInt(1918478062);
            nodes.putNode(new IntValueNode(intVal), entryKey);
          } else if (token == 1) {
            long longVal = buf.readLong((byte) -51);
            nodes.putNode(new LongNode(longVal), entryKey);
          } else if (token == 2) {
            String strValue = buf.readString();
            nodes.putNode(new StringNode(strValue), entryKey);
          }
        }
      }
    }
  }


  /** Append a secondary entry. */
  void addEntryB(long longVal, String stringVal, int dummy) {
    // Appends to the secondary list under the same rules as addEntry: empty strings become null
    // and the long and string must match hasLongs and hasStrings, or it throws.
    if (stringVal != null && stringVal.length() == 0) {
      stringVal = null;
    }

    if (longVal > 0L != hasLongs) {
      throw new RuntimeException("");
    } else if (stringVal != null != hasStrings) {
      throw new RuntimeException("");
    } else {
      // Grows the secondary arrays to five past the current count when the long or string array is
      // missing or full.
      if (longVal > 0L && (this.secondaryLongs == null || this.secondarySize * 1674539085 >= this.secondaryLongs.length) || stringVal != null && (this.secondaryStrings == null || 1674539085 * this.secondarySize >= this.secondaryStrings.length)) {
        this.resizeSecondary(5 + this.secondarySize * 1674539085, 1473496350);
      }

      if (this.secondaryLongs != null) {
        this.secondaryLongs[1674539085 * this.secondarySize] = longVal;
      }

      if (this.secondaryStrings != null) {
        this.secondaryStrings[1674539085 * this.secondarySize] = stringVal;
      }

      this.secondarySize += 1052330117;
    }
  }

  /**
   * Same behaviour as setIntValue: false only when an int node under key already holds value.
   */
  boolean setIntValueB(int key, int value) {
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(key);
      if (node != null) {
        if (node instanceof IntValueNode) {
          IntValueNode n = (IntValueNode) node;
          if (value == n.storedValue * -1305247723) {
            return false;
          }
          n.storedValue = value * 1768181565;
          return true;
        }
        node.unlink((byte) 12);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new IntValueNode(value), key);
    return true;
  }

  /**
   * Decodes a table straight from buf.
   */
  public Lookup(PacketBuffer buf) {
    // minIndex and maxIndex are reset before decoding because readFromBuffer runs updateSortOrder
    // only when there are entries; with zero entries these values are what remain.
    revision = 0;
    minIndex = 759314381;
    maxIndex = -1346455719;
    readFromBuffer(buf, -1559520307);
  }

  /**
   * Same steps and results as setPackedBits.
   */
  int setPackedBitsAlt(int index, int value, int startBit, int endBit) {
    int startMask = (1 << startBit) - 1;
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    int mask = endMask ^ startMask;
    value <<= startBit;
    value &= mask;
    int current = intValues[index];
    if ((current & mask) == value) {
      return -1;
    }
    current &= ~mask;
    intValues[index] = current | value;
    return index;
  }

  /**
   * Returns the first index whose string equals s exactly, with case counted; null or empty s
   * gives -1 without scanning.
   */
  public int indexOfString(String s) {
    if (s == null || s.length() == 0) {
      return -1;
    }
    for (int i = 0; i < size * -1707294409; i++) {
      if (s.equals(stringValues[i])) {
        return i;
      }
    }
    return -1;
  }

  /**
   * Same extraction as getPackedBits.
   */
  public int getPackedBitsAlt(int index, int startBit, int endBit) {
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    return (intValues[index] & endMask) >>> startBit;
  }

  /**
   * Find the index of a string entry equal to the given name. Linear scan.
   */
  public int findStringIndex(String name) {
    // Same exact, case-sensitive linear search as indexOfString, returning the first match or -1.
    if (name == null || name.length() == 0) {
      return -1;
    }
    for (int i = 0; i < size * -1707294409; i++) {
      if (name.equals(stringValues[i])) {
        return i;
      }
    }
    return -1;
  }

  /** Look up an int node by key. Returns null if absent or not an int node. */
  public Integer getIntObjectB(int key) {
    // Same lookup as getIntObject.
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof IntValueNode) {
      return new Integer(((IntValueNode) node).storedValue * -1305247723);
    }
    return null;
  }

  /** Look up an int node by key. Returns null if absent or not an int node. */
  public Integer getIntObjectC(int key) {
    // Same lookup as getIntObject.
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof IntValueNode) {
      return new Integer(((IntValueNode) node).storedValue * -1305247723);
    }
    return null;
  }

  /** Append an entry. The first entry added while none holds the top key gets it. */
  void addEntryC(long longVal, String stringVal, int extraValue) {
    // Same steps as addEntry: empty strings become null, flags must match, arrays grow by five,
    // and the first entry while no top exists becomes the top.
    if (stringVal != null && stringVal.length() == 0) {
      stringVal = null;
    }

    if (longVal > 0L != hasLongs) {
      throw new RuntimeException("");
    } else if (stringVal != null != hasStrings) {
      throw new RuntimeException("");
    } else {
      if (longVal > 0L && (this.longValues == null || this.size * -1707294409 >= this.longValues.length) || stringVal != null && (this.stringValues == null || this.size * -1707294409 >= this.stringValues.length)) {
        this.ensureCapacity(this.size * -1707294409 + 5, 1423284943);
      }

      if (this.longValues != null) {
        this.longValues[-1707294409 * this.size] = longVal;
      }

      if (this.stringValues != null) {
        this.stringValues[-1707294409 * this.size] = stringVal;
      }

      if (this.minIndex * -1574800645 == -1) {
        this.minIndex = -190286347 * this.size;
        this.sortKeys[this.size * -1707294409] = (byte) 126;
      } else {
        this.sortKeys[this.size * -1707294409] = (byte) 0;
      }

      this.intValues[this.size * -1707294409] = 0;
      this.extraInts[-1707294409 * this.size] = extraValue;
      this.boolValues[-1707294409 * this.size] = false;
      this.size += 775472263;
      this.sortedIndicesBackup = null;
    }
  }

  /**
   * Set a boolean at a specific index. Returns the index if it changed, else -1.
   */
  int setBoolIfChanged(int index, boolean value) {
    // Same as setBoolValue: -1 when unchanged, otherwise index.
    if (value == boolValues[index]) {
      return -1;
    }
    boolValues[index] = value;
    return index;
  }

  /**
   * Returns the decoded long for a LongNode under key, or null when the table, the node or the
   * type is missing.
   */
  public Long getLongObject(int key) {
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof LongNode) {
      return new Long(((LongNode) node).longValue * 3989450913994062037L);
    }
    return null;
  }

  /**
   * Same lookup as getLongObject.
   */
  public Long getLongObjectB(int key) {
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof LongNode) {
      return new Long(((LongNode) node).longValue * 3989450913994062037L);
    }
    return null;
  }

  /** Look up a string node by key. Returns null if absent or not a string node. */
  public String getStringValueB(int key) {
    // Same lookup as getStringValue.
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof StringNode) {
      return (String) ((StringNode) node).objectValue;
    }
    return null;
  }

  /**
   * Same cached, lower-cased order as getSortedIndices and shares the same cache field.
   */
  public int[] getSortedStringIndices() {
    if (sortedIndicesBackup == null) {
      String[] lowerNames = new String[size * -1707294409];
      sortedIndicesBackup = new int[size * -1707294409];
      for (int i = 0; i < -1707294409 * size; i++) {
        lowerNames[i] = stringValues[i];
        if (lowerNames[i] != null) {
          lowerNames[i] = lowerNames[i].toLowerCase();
        }
        sortedIndicesBackup[i] = i;
      }
      BitConfig.sortStrings(lowerNames, sortedIndicesBackup, 578670211);
    }
    return sortedIndicesBackup;
  }

  /** Append an entry. The first entry added while none holds the top key gets it. */
  void addEntryD(long longVal, String stringVal, int extraValue) {
    // Same steps as addEntry.
    if (stringVal != null && stringVal.length() == 0) {
      stringVal = null;
    }

    if (longVal > 0L != hasLongs) {
      throw new RuntimeException("");
    } else if (stringVal != null != hasStrings) {
      throw new RuntimeException("");
    } else {
      if (longVal > 0L && (this.longValues == null || this.size * -1707294409 >= this.longValues.length) || stringVal != null && (this.stringValues == null || this.size * -1707294409 >= this.stringValues.length)) {
        this.ensureCapacity(this.size * -1707294409 + 5, 1767130401);
      }

      if (this.longValues != null) {
        this.longValues[-1707294409 * this.size] = longVal;
      }

      if (this.stringValues != null) {
        this.stringValues[-1707294409 * this.size] = stringVal;
      }

      if (this.minIndex * -1574800645 == -1) {
        this.minIndex = -190286347 * this.size;
        this.sortKeys[this.size * -1707294409] = (byte) 126;
      } else {
        this.sortKeys[this.size * -1707294409] = (byte) 0;
      }

      this.intValues[this.size * -1707294409] = 0;
      this.extraInts[-1707294409 * this.size] = extraValue;
      this.boolValues[-1707294409 * this.size] = false;
      this.size += 775472263;
      this.sortedIndicesBackup = null;
    }
  }

  /** Extract a packed bit field from an entry's int value. */
  public int getPackedBitsB(int index, int startBit, int endBit, byte dummy) {
    // Same extraction as getPackedBits; the byte parameter plays no part.
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    return (intValues[index] & endMask) >>> startBit;
  }

  /**
   * Same lookup as getIntObject.
   */
  public Integer getIntObjectD(int key) {
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof IntValueNode) {
      return new Integer(((IntValueNode) node).storedValue * -1305247723);
    }
    return null;
  }

  /** Remove an entry by index. Shifts remaining entries. */
  void removeEntryB(int index) {
    // Same steps as removeEntry: bounds check, shift left or release everything when emptied, then
    // recompute the top and maxIndex.
    if (index < 0 || index >= size * -1707294409) {
      throw new RuntimeException("");
    }
    size -= 775472263;
    sortedIndicesBackup = null;
    if (size * -1707294409 == 0) {
      longValues = null;
      stringValues = null;
      sortKeys = null;
      intValues = null;
      extraInts = null;
      boolValues = null;
      minIndex = 759314381;
      maxIndex = -1346455719;
    } else {
      System.arraycopy(
          sortKeys,
          index + 1,
          sortKeys,
          index,
          -1707294409 * size - index);
      System.arraycopy(
          intValues,
          1 + index,
          intValues,
          index,
          size * -1707294409 - index);
      System.arraycopy(
          extraInts,
          index + 1,
          extraInts,
          index,
          size * -1707294409 - index);
      System.arraycopy(
          boolValues,
          index + 1,
          boolValues,
          index,
          -1707294409 * size - index);
      if (longValues != null) {
        System.arraycopy(
            longValues,
            index + 1,
            longValues,
            index,
            size * -1707294409 - index);
      }
      if (stringValues != null) {
        System.arraycopy(
            stringValues,
            1 + index,
            stringValues,
            index,
            -1707294409 * size - index);
      }
      updateSortOrder(-1970912863);
    }
  }

  /** Remove a secondary entry by index. */
  void removeSecondaryStrings(int index) {
    // Same steps as removeSecondaryLong.
    secondarySize -= 1052330117;
    if (1674539085 * secondarySize == 0) {
      secondaryLongs = null;
      secondaryStrings = null;
      return;
    }
    if (secondaryLongs != null) {
      System.arraycopy(
          secondaryLongs,
          1 + index,
          secondaryLongs,
          index,
          1674539085 * secondarySize - index);
    }
    if (secondaryStrings != null) {
      System.arraycopy(
          secondaryStrings,
          index + 1,
          secondaryStrings,
          index,
          1674539085 * secondarySize - index);
    }
  }

  /** Remove an entry by index. Shifts remaining entries. */
  void removeEntryC(int index) {
    // Same steps as removeEntry.
    if (index < 0 || index >= size * -1707294409) {
      throw new RuntimeException("");
    }
    size -= 775472263;
    sortedIndicesBackup = null;
    if (size * -1707294409 == 0) {
      longValues = null;
      stringValues = null;
      sortKeys = null;
      intValues = null;
      extraInts = null;
      boolValues = null;
      minIndex = 759314381;
      maxIndex = -1346455719;
    } else {
      System.arraycopy(
          sortKeys,
          index + 1,
          sortKeys,
          index,
          -1707294409 * size - index);
      System.arraycopy(
          intValues,
          1 + index,
          intValues,
          index,
          size * -1707294409 - index);
      System.arraycopy(
          extraInts,
          index + 1,
          extraInts,
          index,
          size * -1707294409 - index);
      System.arraycopy(
          boolValues,
          index + 1,
          boolValues,
          index,
          -1707294409 * size - index);
      if (longValues != null) {
        System.arraycopy(
            longValues,
            index + 1,
            longValues,
            index,
            size * -1707294409 - index);
      }
      if (stringValues != null) {
        System.arraycopy(
            stringValues,
            1 + index,
            stringValues,
            index,
            -1707294409 * size - index);
      }
      updateSortOrder(-423129017);
    }
  }

  /** Set the sort key of an entry. Updates sort order boundaries. */
  int setByteValueB(int index, byte value) {
    // Same rules as setByteValue: reserved keys refused, the top may change only while a
    // 125-or-higher maxIndex entry exists.
    if (value == 126 || value == 127) {
      return -1;
    }
    if (index != minIndex * -1574800645
        || maxIndex * 931127063 != -1
            && sortKeys[maxIndex * 931127063] >= 125) {
      if (sortKeys[index] == value) {
        return -1;
      }
      sortKeys[index] = value;
      updateSortOrder(498224407);
      return index;
    }
    return -1;
  }

  /**
   * Same copying rules as ensureCapacity.
   */
  void resizeArrays(int newCap) {
    if (hasLongs) {
      if (longValues != null) {
        long[] old = longValues;
        longValues = new long[newCap];
        System.arraycopy(old, 0, longValues, 0, size * -1707294409);
      } else {
        longValues = new long[newCap];
      }
    }
    if (hasStrings) {
      if (stringValues != null) {
        String[] old = stringValues;
        stringValues = new String[newCap];
        System.arraycopy(old, 0, stringValues, 0, size * -1707294409);
      } else {
        stringValues = new String[newCap];
      }
    }
    if (sortKeys != null) {
      byte[] old = sortKeys;
      sortKeys = new byte[newCap];
      System.arraycopy(old, 0, sortKeys, 0, -1707294409 * size);
    } else {
      sortKeys = new byte[newCap];
    }
    if (intValues != null) {
      int[] old = intValues;
      intValues = new int[newCap];
      System.arraycopy(old, 0, intValues, 0, size * -1707294409);
    } else {
      intValues = new int[newCap];
    }
    if (extraInts != null) {
      int[] old = extraInts;
      extraInts = new int[newCap];
      System.arraycopy(old, 0, extraInts, 0, size * -1707294409);
    } else {
      extraInts = new int[newCap];
    }
    if (boolValues != null) {
      boolean[] old = boolValues;
      boolValues = new boolean[newCap];
      System.arraycopy(old, 0, boolValues, 0, -1707294409 * size);
    } else {
      boolValues = new boolean[newCap];
    }
  }

  /**
   * Same as setBoolValue.
   */
  int setBoolB(int index, boolean value) {
    if (value == boolValues[index]) {
      return -1;
    }
    boolValues[index] = value;
    return index;
  }

  /**
   * Same as setStringValue: null becomes empty, text is cut to 80 characters, false only when
   * unchanged.
   */
  boolean setStringB(int key, String value) {
    if (value == null) {
      value = "";
    } else if (value.length() > 80) {
      value = value.substring(0, 80);
    }
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(key);
      if (node != null) {
        if (node instanceof StringNode) {
          StringNode sn = (StringNode) node;
          if (sn.objectValue instanceof String) {
            if (value.equals(sn.objectValue)) {
              return false;
            }
            sn.unlink((byte) 26);
            nodes.putNode(new StringNode(value), -1335069911031386367L * sn.nodeKey);
            return true;
          }
        }
        node.unlink((byte) 36);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new StringNode(value), key);
    return true;
  }

  /**
   * Same copying rules as ensureCapacity.
   */
  void resizeArraysB(int newCap) {
    if (hasLongs) {
      if (longValues != null) {
        long[] old = longValues;
        longValues = new long[newCap];
        System.arraycopy(old, 0, longValues, 0, size * -1707294409);
      } else {
        longValues = new long[newCap];
      }
    }
    if (hasStrings) {
      if (stringValues != null) {
        String[] old = stringValues;
        stringValues = new String[newCap];
        System.arraycopy(old, 0, stringValues, 0, size * -1707294409);
      } else {
        stringValues = new String[newCap];
      }
    }
    if (sortKeys != null) {
      byte[] old = sortKeys;
      sortKeys = new byte[newCap];
      System.arraycopy(old, 0, sortKeys, 0, -1707294409 * size);
    } else {
      sortKeys = new byte[newCap];
    }
    if (intValues != null) {
      int[] old = intValues;
      intValues = new int[newCap];
      System.arraycopy(old, 0, intValues, 0, size * -1707294409);
    } else {
      intValues = new int[newCap];
    }
    if (extraInts != null) {
      int[] old = extraInts;
      extraInts = new int[newCap];
      System.arraycopy(old, 0, extraInts, 0, size * -1707294409);
    } else {
      extraInts = new int[newCap];
    }
    if (boolValues != null) {
      boolean[] old = boolValues;
      boolValues = new boolean[newCap];
      System.arraycopy(old, 0, boolValues, 0, -1707294409 * size);
    } else {
      boolValues = new boolean[newCap];
    }
  }

  /**
   * Same lookup as getLongObject.
   */
  public Long getLongObjectC(int key, int dummy) {
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof LongNode) {
      return new Long(((LongNode) node).longValue * 3989450913994062037L);
    }
    return null;
  }

  /**
   * Same behaviour as setIntValue.
   */
  boolean setIntC(int key, int value) {
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(key);
      if (node != null) {
        if (node instanceof IntValueNode) {
          IntValueNode n = (IntValueNode) node;
          if (value == n.storedValue * -1305247723) {
            return false;
          }
          n.storedValue = value * 1768181565;
          return true;
        }
        node.unlink((byte) -29);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new IntValueNode(value), key);
    return true;
  }

  /** Decode from a buffer. Populates parallel arrays and the node table. */
  void readFromBufferB(PacketBuffer buf) {
    // Same decoding steps and format gates as readFromBuffer, including the 30-bit key and two-bit
    // type split of the node table.
    int fmtVersion = buf.readUnsignedByte((byte) -41);
    if (fmtVersion < 1 || fmtVersion > 6) {
      throw new RuntimeException("" + fmtVersion);
    }
    int fmtFlags = buf.readUnsignedByte((byte) -103);
    if ((fmtFlags & 1) != 0) {
      hasLongs = true;
    }
    if ((fmtFlags & 2) != 0) {
      hasStrings = true;
    }
    if (!hasLongs) {
      this.longValues = null;
      this.secondaryLongs = null;
    }
    if (!hasStrings) {
      stringValues = null;
      secondaryStrings = null;
    }
    decodeFlags = buf.readInt(1141483896) * -1136189633;
    revision = buf.readInt(1718188563) * 937087125;
    if (fmtVersion <= 3 && 946242883 * revision != 0) {
      revision -= 1496956384;
    }
    size = buf.readUnsignedShort(-1065272125) * 775472263;
    secondarySize = buf.readUnsignedByte((byte) -84) * 1052330117;
    name = buf.readString();
    if (fmtVersion >= 4) {
      // value is read and discarded
      buf.readInt(872946563);
    }
    flagB = buf.readUnsignedByte((byte) -63) == 1;
    byteA = buf.readByte(-575295662);
    byteB = buf.readByte(362636498);
    byteC = buf.readByte(-1896630666);
    byteD = buf.readByte(833446715);
    if (-1707294409 * size > 0) {
      if (hasLongs && (longValues == null || longValues.length < -1707294409 * size)) {
        longValues = new long[-1707294409 * size];
      }
      if (hasStrings && (stringValues == null || stringValues.length < -1707294409 * size)) {
        stringValues = new String[-1707294409 * size];
      }
      if (sortKeys == null || sortKeys.length < -1707294409 * size) {
        sortKeys = new byte[-1707294409 * size];
      }
      if (intValues == null || intValues.length < -1707294409 * size) {
        intValues = new int[-1707294409 * size];
      }
      if (extraInts == null || extraInts.length < -1707294409 * size) {
        extraInts = new int[-1707294409 * size];
      }
      if (boolValues == null || boolValues.length < -1707294409 * size) {
        boolValues = new boolean[-1707294409 * size];
      }
      for (int i = 0; i < -1707294409 * size; i++) {
        if (hasLongs) {
          longValues[i] = buf.readLong((byte) -52);
        }
        if (hasStrings) {
          stringValues[i] = buf.readNullString(419684);
        }
        sortKeys[i] = buf.readByte(1189233347);
        if (fmtVersion >= 2) {
          intValues[i] = buf.readInt(548054730);
        }
        if (fmtVersion >= 5) {
          extraInts[i] = buf.readUnsignedShort(-1501294150);
        } else {
          extraInts[i] = 0;
        }
        if (fmtVersion >= 6) {
          boolValues[i] = buf.readUnsignedByte((byte) -98) == 1;
        } else {
          boolValues[i] = false;
        }
      }
      updateSortOrder(-279056429);
    }
    if (1674539085 * secondarySize > 0) {
      if (hasLongs && (secondaryLongs == null || secondaryLongs.length < 1674539085 * secondarySize)) {
        secondaryLongs = new long[1674539085 * secondarySize];
      }
      if (hasStrings && (secondaryStrings == null || secondaryStrings.length < secondarySize * 1674539085)) {
        secondaryStrings = new String[1674539085 * secondarySize];
      }
      for (int i = 0; i < secondarySize * 1674539085; i++) {
        if (hasLongs) {
          secondaryLongs[i] = buf.readLong((byte) -39);
        }
        if (hasStrings) {
          secondaryStrings[i] = buf.readNullString(419684);
        }
      }
    }
    if (fmtVersion >= 3) {
      int extraCount = buf.readUnsignedShort(-1563749574);
      if (extraCount > 0) {
        this.nodes =
            new CacheTable(
                extraCount < 16 ? MathUtil.getHashCapacity(extraCount, -643185405) : 16);
        for (; extraCount-- > 0; ) {
          int key = buf.readInt(1765303779);
          int entryKey = key & 1073741823;
          int token = key >>> 30;
          if (token == 0) {
            int intVal = buf.readInt(1124836102);
            nodes.putNode(new IntValueNode(intVal), entryKey);
          } else if (token == 1) {
            long longVal = buf.readLong((byte) -124);
            nodes.putNode(new LongNode(longVal), entryKey);
          } else if (token == 2) {
            String strValue = buf.readString();
            nodes.putNode(new StringNode(strValue), entryKey);
          }
        }
      }
    }
  }

  /**
   * Same bit-field merge into the node table as putPackedBits.
   */
  boolean putPackedBitsB(int index, int value, int startBit, int endBit) {
    int startMask = (1 << startBit) - 1;
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    int mask = endMask ^ startMask;
    value <<= startBit;
    value &= mask;
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(index);
      if (node != null) {
        if (node instanceof IntValueNode) {
          IntValueNode n = (IntValueNode) node;
          if (value == (mask & n.storedValue * -1305247723)) {
            return false;
          }
          n.storedValue = ((~mask) & n.storedValue * -1305247723) * 1768181565;
          n.storedValue = (n.storedValue * -1305247723 | value) * 1768181565;
          return true;
        }
        node.unlink((byte) -48);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new IntValueNode(value), index);
    return true;
  }

  /**
   * Same bit-field merge into the node table as putPackedBits.
   */
  boolean putPackedBitsC(int index, int value, int startBit, int endBit) {
    int startMask = (1 << startBit) - 1;
    int endMask = (31 == endBit) ? -1 : (1 << (endBit + 1)) - 1;
    int mask = endMask ^ startMask;
    value <<= startBit;
    value &= mask;
    if (nodes != null) {
      LinkedNode node = nodes.takeByKey(index);
      if (node != null) {
        if (node instanceof IntValueNode) {
          IntValueNode n = (IntValueNode) node;
          if (value == (mask & n.storedValue * -1305247723)) {
            return false;
          }
          n.storedValue = ((~mask) & n.storedValue * -1305247723) * 1768181565;
          n.storedValue = (n.storedValue * -1305247723 | value) * 1768181565;
          return true;
        }
        node.unlink((byte) -6);
      }
    } else {
      nodes = new CacheTable(4);
    }
    nodes.putNode(new IntValueNode(value), index);
    return true;
  }

  /**
   * Same lookup as getLongObject.
   */
  public Long getLongObjectD(int key) {
    if (nodes == null) {
      return null;
    }
    LinkedNode node = nodes.takeByKey(key);
    if (node != null && node instanceof LongNode) {
      return new Long(((LongNode) node).longValue * 3989450913994062037L);
    }
    return null;
  }

  /**
   * Same search as indexOfString.
   */
  public int indexOfStringB(String s, int dummy) {
    if (s == null || s.length() == 0) {
      return -1;
    }
    for (int i = 0; i < size * -1707294409; i++) {
      if (s.equals(stringValues[i])) {
        return i;
      }
    }
    return -1;
  }

  /** Decode from a buffer. Populates parallel arrays and the node table. */
  void readFromBufferC(PacketBuffer buf) {
    // Same decoding steps as readFromBuffer.
    int fmtVersion = buf.readUnsignedByte((byte) -78);
    if (fmtVersion < 1 || fmtVersion > 6) {
      throw new RuntimeException("" + fmtVersion);
    }
    int fmtFlags = buf.readUnsignedByte((byte) -5);
    if ((fmtFlags & 1) != 0) {
      hasLongs = true;
    }
    if ((fmtFlags & 2) != 0) {
      hasStrings = true;
    }
    if (!hasLongs) {
      this.longValues = null;
      this.secondaryLongs = null;
    }
    if (!hasStrings) {
      stringValues = null;
      secondaryStrings = null;
    }
    decodeFlags = buf.readInt(639271761) * -1136189633;
    revision = buf.readInt(127115578) * 937087125;
    if (fmtVersion <= 3 && 946242883 * revision != 0) {
      revision -= 1496956384;
    }
    size = buf.readUnsignedShort(-1933772478) * 775472263;
    secondarySize = buf.readUnsignedByte((byte) -57) * 1052330117;
    name = buf.readString();
    if (fmtVersion >= 4) {
      // value is read and discarded
      buf.readInt(688828606);
    }
    flagB = buf.readUnsignedByte((byte) -39) == 1;
    byteA = buf.readByte(-714344065);
    byteB = buf.readByte(-814282200);
    byteC = buf.readByte(-1063117491);
    byteD = buf.readByte(-703752074);
    if (-1707294409 * size > 0) {
      if (hasLongs && (longValues == null || longValues.length < -1707294409 * size)) {
        longValues = new long[-1707294409 * size];
      }
      if (hasStrings && (stringValues == null || stringValues.length < -1707294409 * size)) {
        stringValues = new String[-1707294409 * size];
      }
      if (sortKeys == null || sortKeys.length < -1707294409 * size) {
        sortKeys = new byte[-1707294409 * size];
      }
      if (intValues == null || intValues.length < -1707294409 * size) {
        intValues = new int[-1707294409 * size];
      }
      if (extraInts == null || extraInts.length < -1707294409 * size) {
        extraInts = new int[-1707294409 * size];
      }
      if (boolValues == null || boolValues.length < -1707294409 * size) {
        boolValues = new boolean[-1707294409 * size];
      }
      for (int i = 0; i < -1707294409 * size; i++) {
        if (hasLongs) {
          longValues[i] = buf.readLong((byte) -107);
        }
        if (hasStrings) {
          stringValues[i] = buf.readNullString(419684);
        }
        sortKeys[i] = buf.readByte(1519929242);
        if (fmtVersion >= 2) {
          intValues[i] = buf.readInt(776339063);
        }
        if (fmtVersion >= 5) {
          extraInts[i] = buf.readUnsignedShort(-1470117484);
        } else {
          extraInts[i] = 0;
        }
        if (fmtVersion >= 6) {
          boolValues[i] = buf.readUnsignedByte((byte) -70) == 1;
        } else {
          boolValues[i] = false;
        }
      }
      updateSortOrder(1917204376);
    }
    if (1674539085 * secondarySize > 0) {
      if (hasLongs && (secondaryLongs == null || secondaryLongs.length < 1674539085 * secondarySize)) {
        secondaryLongs = new long[1674539085 * secondarySize];
      }
      if (hasStrings && (secondaryStrings == null || secondaryStrings.length < secondarySize * 1674539085)) {
        secondaryStrings = new String[1674539085 * secondarySize];
      }
      for (int i = 0; i < secondarySize * 1674539085; i++) {
        if (hasLongs) {
          secondaryLongs[i] = buf.readLong((byte) -32);
        }
        if (hasStrings) {
          secondaryStrings[i] = buf.readNullString(419684);
        }
      }
    }
    if (fmtVersion >= 3) {
      int extraCount = buf.readUnsignedShort(-1447524004);
      if (extraCount > 0) {
        this.nodes =
            new CacheTable(
                extraCount < 16 ? MathUtil.getHashCapacity(extraCount, -1008808606) : 16);
        for (; extraCount-- > 0; ) {
          int key = buf.readInt(750316121);
          int entryKey = key & 1073741823;
          int token = key >>> 30;
          if (token == 0) {
            int intVal = buf.readInt(563717346);
            nodes.putNode(new IntValueNode(intVal), entryKey);
          } else if (token == 1) {
            long longVal = buf.readLong((byte) -98);
            nodes.putNode(new LongNode(longVal), entryKey);
          } else if (token == 2) {
            String strValue = buf.readString();
            nodes.putNode(new StringNode(strValue), entryKey);
          }
        }
      }
    }
  }

  /** Decode from a buffer. Populates parallel arrays and the node table. */
  void readFromBufferD(PacketBuffer buf) {
    // Same decoding steps as readFromBuffer.
    int fmtVersion = buf.readUnsignedByte((byte) -53);
    if (fmtVersion < 1 || fmtVersion > 6) {
      throw new RuntimeException("" + fmtVersion);
    }
    int fmtFlags = buf.readUnsignedByte((byte) -119);
    if ((fmtFlags & 1) != 0) {
      hasLongs = true;
    }
    if ((fmtFlags & 2) != 0) {
      hasStrings = true;
    }
    if (!hasLongs) {
      this.longValues = null;
      this.secondaryLongs = null;
    }
    if (!hasStrings) {
      stringValues = null;
      secondaryStrings = null;
    }
    decodeFlags = buf.readInt(1174598266) * -1136189633;
    revision = buf.readInt(247575878) * 937087125;
    if (fmtVersion <= 3 && 946242883 * revision != 0) {
      revision -= 1496956384;
    }
    size = buf.readUnsignedShort(-1967253640) * 775472263;
    secondarySize = buf.readUnsignedByte((byte) -121) * 1052330117;
    name = buf.readString();
    if (fmtVersion >= 4) {
      // value is read and discarded
      buf.readInt(1123335168);
    }
    flagB = buf.readUnsignedByte((byte) -15) == 1;
    byteA = buf.readByte(1171205229);
    byteB = buf.readByte(-78462921);
    byteC = buf.readByte(1113675215);
    byteD = buf.readByte(358421083);
    if (-1707294409 * size > 0) {
      if (hasLongs && (longValues == null || longValues.length < -1707294409 * size)) {
        longValues = new long[-1707294409 * size];
      }
      if (hasStrings && (stringValues == null || stringValues.length < -1707294409 * size)) {
        stringValues = new String[-1707294409 * size];
      }
      if (sortKeys == null || sortKeys.length < -1707294409 * size) {
        sortKeys = new byte[-1707294409 * size];
      }
      if (intValues == null || intValues.length < -1707294409 * size) {
        intValues = new int[-1707294409 * size];
      }
      if (extraInts == null || extraInts.length < -1707294409 * size) {
        extraInts = new int[-1707294409 * size];
      }
      if (boolValues == null || boolValues.length < -1707294409 * size) {
        boolValues = new boolean[-1707294409 * size];
      }
      for (int i = 0; i < -1707294409 * size; i++) {
        if (hasLongs) {
          longValues[i] = buf.readLong((byte) -11);
        }
        if (hasStrings) {
          stringValues[i] = buf.readNullString(419684);
        }
        sortKeys[i] = buf.readByte(887514223);
        if (fmtVersion >= 2) {
          intValues[i] = buf.readInt(1480892837);
        }
        if (fmtVersion >= 5) {
          extraInts[i] = buf.readUnsignedShort(-1219412072);
        } else {
          extraInts[i] = 0;
        }
        if (fmtVersion >= 6) {
          boolValues[i] = buf.readUnsignedByte((byte) -80) == 1;
        } else {
          boolValues[i] = false;
        }
      }
      updateSortOrder(-202683393);
    }
    if (1674539085 * secondarySize > 0) {
      if (hasLongs && (secondaryLongs == null || secondaryLongs.length < 1674539085 * secondarySize)) {
        secondaryLongs = new long[1674539085 * secondarySize];
      }
      if (hasStrings && (secondaryStrings == null || secondaryStrings.length < secondarySize * 1674539085)) {
        secondaryStrings = new String[1674539085 * secondarySize];
      }
      for (int i = 0; i < secondarySize * 1674539085; i++) {
        if (hasLongs) {
          secondaryLongs[i] = buf.readLong((byte) -38);
        }
        if (hasStrings) {
          secondaryStrings[i] = buf.readNullString(419684);
        }
      }
    }
    if (fmtVersion >= 3) {
      int extraCount = buf.readUnsignedShort(-1161600922);
      if (extraCount > 0) {
        this.nodes =
            new CacheTable(
                extraCount < 16 ? MathUtil.getHashCapacity(extraCount, -154574067) : 16);
        for (; extraCount-- > 0; ) {
          int key = buf.readInt(417947616);
          int entryKey = key & 1073741823;
          int token = key >>> 30;
          if (token == 0) {
            int intVal = buf.readInt(351887754);
            nodes.putNode(new IntValueNode(intVal), entryKey);
          } else if (token == 1) {
            long longVal = buf.readLong((byte) -72);
            nodes.putNode(new LongNode(longVal), entryKey);
          } else if (token == 2) {
            String strValue = buf.readString();
            nodes.putNode(new StringNode(strValue), entryKey);
          }
        }
      }
    }
  }

  /**
   * Takes a String from the object stack, may drop its last character, turns it into script
   * arguments and stores them on objectDef with hasScriptArgs set.
   */
  static final void pushStringFromStack(
      ObjectDefinition objectDef, ScriptContext scriptContext, ScriptState scriptState, int opcode) {
    // The stack pointer is adjusted first, and the slot is read at the adjusted, decoded position.
    String text =
        (String) scriptState.objectStack[(scriptState.objectStackPointer -= 1241736361) * 157384601];
    // When Counter.popIntArgs returns non-null the final character of the text is removed before
    // the arguments are built.
    if (Counter.popIntArgs(text, scriptState, (byte) 81) != null) {
      text = text.substring(0, text.length() - 1);
    }
    Object[] args = ClientStateController.buildScriptArgs(text, scriptState, -227637675);
    objectDef.scriptArgs = args;
    objectDef.hasScriptArgs = true;
  }

  /**
   * Reads activeHolder as a MinimapIcon, so any other holder type throws a ClassCastException.
   */
  static final void pushObjectCount(ScriptState scriptState, int opcode) {
    MinimapIcon minimapIcon = (MinimapIcon) scriptState.activeHolder;
    // intStackPointer is adjusted first and the decoded minimapIcon value is written one slot
    // below the adjusted pointer.
    scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] =
        minimapIcon.minimapIcon * -1018892071;
  }

  /**
   * Writes playerInfo.getValue of the shared clientNode into the int stack slot below the adjusted
   * pointer.
   */
  static final void pushClientValue(ScriptState scriptState, int opcode) {
    scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] =
        ClientState.clientNode.playerInfo.getValue(-418099741);
  }

  /**
   * Clears the shared ModelCache.cache.
   */
  static void flushCache(int dummy) {
    ModelCache.cache.clear(-586677804);
  }

  /**
   * Writes 1 when readyFlag reports ready and 0 otherwise, using the same pointer step as the
   * other int pushes.
   */
  static final void pushIsReady(ScriptState scriptState, byte dummy) {
    scriptState.intStack[(scriptState.intStackPointer -= 907097457) * 699208815 - 1] =
        ClientState.clientNode.readyFlag.isReady(-1296474505) ? 1 : 0;
  }

  /**
   * Sets objectDef.stringArgs to null; the other parameters play no part.
   */
  static final void clearStringArray(
      ObjectDefinition objectDef, ScriptContext scriptContext, ScriptState scriptState, byte dummy) {
    objectDef.stringArgs = null;
  }
}
