/**
 * Per-definition parameters keyed by int, each holding either an int or a string. They come from
 * opcode 249.
 */
public class ParamTable extends QueueNode {
    /**
     * Null until the first opcode 249 block is read, and every getter checks it first and returns
     * the caller's fallback while it is null.
     */
    CacheTable cache;

    /**
     * An opcode 249 block is a count byte, then for each entry a type byte, a smart key and a
     * value. Type 1 means string, and any other type is read as an int. Other opcodes are ignored
     * and read nothing.
     */
    void readEntries(PacketBuffer sub, int opcode) {
        if (opcode == 249) {
            // A count of 0 still creates the table below, but then the loop adds nothing to it.
            int entryCount = sub.readUnsignedByte((byte) -65);
            // The table is sized only from the first block's count. Later blocks add to the same
            // table.
            if (null == cache) {
                int capacity = ModelDecoder.nextPowerOfTwo(entryCount, 2093107926);
                cache = new CacheTable(capacity);
            }
            // For example, with count 2 and the entries (type 1, key 5, a string) and (type 0, key
            // 7, a var-int), key 5 gets an ObjectNode and key 7 gets an IntValueNode.
            for (int i = 0; i < entryCount; i++) {
                // Only type 1 picks the string branch. A type of 0, 2 or any other byte is read as
                // a var-int, so each entry's bytes must match the branch its type byte selects.
                int type = sub.readUnsignedByte((byte) -42);
                boolean isString = type == 1;
                // Fields are read in the order type, key, value. Reading the value before the key
                // would shift every later field in the buffer.
                int key = sub.readSmartUnsignedC(-8562092);
                LinkedNode data;
                if (isString) {
                    String value = sub.readStringBytes(-217825197);
                    data = new ObjectNode(value);
                } else {
                    int intValue = sub.readVarInt(1744837236);
                    data = new IntValueNode(intValue);
                }
                // Keys are used as read from the buffer, and nothing here checks whether a key is
                // already present before inserting.
                cache.putNode(data, key);
            }
        }
    }

    /**
     * Reads entries until opcode 0. The opcode parameter is ignored.
     */
    void readAllEntries(PacketBuffer sub, int opcode) {
        // Each pass reads one opcode byte, and a 0 byte ends the loop with the buffer positioned
        // just after it.
        while (true) {
            int entryOpcode = sub.readUnsignedByte((byte) -55);
            if (0 == entryOpcode) {
                return;
            }
            // readEntry consumes bytes only for 249. Any other non-zero opcode reads nothing more,
            // and the very next byte is taken as the next opcode.
            readEntry(sub, entryOpcode, -707067187);
        }
    }

    /**
     * Decodes a 249 block the same way as readEntries, and the third argument is never read. Every
     * opcode loop in this class calls this method.
     */
    void readEntry(PacketBuffer sub, int entryOpcode, int unused) {
        if (entryOpcode == 249) {
            int entryCount = sub.readUnsignedByte((byte) -93);
            if (null == cache) {
                int capacity = ModelDecoder.nextPowerOfTwo(entryCount, -207371474);
                cache = new CacheTable(capacity);
            }
            for (int i = 0; i < entryCount; i++) {
                int flag = sub.readUnsignedByte((byte) -98);
                boolean isString = (1 == flag);
                int key = sub.readSmartUnsignedC(1769414457);
                LinkedNode node;
                if (isString) {
                    String value = sub.readStringBytes(-217825197);
                    node = new ObjectNode(value);
                } else {
                    int value = sub.readVarInt(1204402165);
                    node = new IntValueNode(value);
                }
                cache.putNode(node, key);
            }
        }
    }

    /**
     * Returns fallback when there is no table or the key is absent. A string stored under this key
     * fails the IntNode cast with ClassCastException.
     */
    public int getIntOrDefault(int key, int fallback, int unused) {
        // No block has been read yet, so no key can be present.
        if (null == cache) {
            return fallback;
        }
        // A string entry stored under this key makes this cast throw ClassCastException.
        IntValueNode data = (IntValueNode) cache.takeByKey(key);
        if (null == data) {
            return fallback;
        }
        // The result is storedValue times a fixed constant rather than storedValue itself. All
        // three int getters apply the same factor, so they return the same number for a key.
        return -1305247723 * data.storedValue;
    }

    /**
     * Returns defaultValue when there is no table or the key is absent. An int entry under this
     * key fails the ObjectNode cast.
     */
    public String getStringOrDefault(int key, String defaultValue, int dummy) {
        if (cache == null) {
            return defaultValue;
        }
        // The cast succeeds only for entries made by the string branch. The later String cast
        // holds because the readers wrap only String values in ObjectNode.
        ObjectNode node = (ObjectNode) cache.takeByKey(key);
        return node == null ? defaultValue : (String) node.value;
    }

    /**
     * Performs the same lookup as getIntOrDefault, without the unused third parameter.
     */
    public int getIntOrDefaultAlt(int key, int fallback) {
        if (null == cache) {
            return fallback;
        }
        IntValueNode data = (IntValueNode) cache.takeByKey(key);
        if (null == data) {
            return fallback;
        }
        return -1305247723 * data.storedValue;
    }

    /**
     * Runs the same opcode loop as readAllEntries and stops at the first 0 byte.
     */
    void readEntriesUntilZero(PacketBuffer sub) {
        while (true) {
            int entryOpcode = sub.readUnsignedByte((byte) -123);
            if (0 == entryOpcode) {
                return;
            }
            readEntry(sub, entryOpcode, -94062374);
        }
    }

    /**
     * Identical to readEntriesUntilZero except for the argument passed to readEntry, which
     * readEntry ignores.
     */
    void readEntriesUntilZeroAlt(PacketBuffer sub) {
        while (true) {
            int entryOpcode = sub.readUnsignedByte((byte) -27);
            if (0 == entryOpcode) {
                return;
            }
            readEntry(sub, entryOpcode, -1716077199);
        }
    }

    /**
     * Decodes opcode 249 the same way as readEntries and writes into the same shared table.
     */
    void readEntriesB(PacketBuffer sub, int entryOpcode) {
        if (entryOpcode == 249) {
            int entryCount = sub.readUnsignedByte((byte) -2);
            if (null == cache) {
                int capacity = ModelDecoder.nextPowerOfTwo(entryCount, -633751097);
                cache = new CacheTable(capacity);
            }
            for (int i = 0; i < entryCount; i++) {
                int flag = sub.readUnsignedByte((byte) -83);
                boolean isString = flag == 1;
                int key = sub.readSmartUnsignedC(1172566762);
                LinkedNode node;
                if (isString) {
                    String value = sub.readStringBytes(-217825197);
                    node = new ObjectNode(value);
                } else {
                    int value = sub.readVarInt(700384225);
                    node = new IntValueNode(value);
                }
                cache.putNode(node, key);
            }
        }
    }

    /**
     * Same decoding as readEntriesB, and any opcode other than 249 leaves the buffer position
     * untouched.
     */
    void readEntriesC(PacketBuffer sub, int entryOpcode) {
        if (entryOpcode == 249) {
            int entryCount = sub.readUnsignedByte((byte) -61);
            if (null == cache) {
                int capacity = ModelDecoder.nextPowerOfTwo(entryCount, 244018077);
                cache = new CacheTable(capacity);
            }
            for (int i = 0; i < entryCount; i++) {
                int flag = sub.readUnsignedByte((byte) -125);
                boolean isString = flag == 1;
                int key = sub.readSmartUnsignedC(992737180);
                LinkedNode node;
                if (isString) {
                    String value = sub.readStringBytes(-217825197);
                    node = new ObjectNode(value);
                } else {
                    int value = sub.readVarInt(1118350455);
                    node = new IntValueNode(value);
                }
                cache.putNode(node, key);
            }
        }
    }

    /**
     * Another copy of the 0-terminated loop that also sends every opcode through readEntry.
     */
    void readAllEntriesB(PacketBuffer sub) {
        while (true) {
            int entryOpcode = sub.readUnsignedByte((byte) -66);
            if (0 == entryOpcode) {
                return;
            }
            readEntry(sub, entryOpcode, 929858521);
        }
    }

    /**
     * Gives the same result as getIntOrDefaultAlt for any key and fallback.
     */
    public int getIntOrDefault2(int key, int fallback) {
        if (null == cache) {
            return fallback;
        }
        IntValueNode data = (IntValueNode) cache.takeByKey(key);
        if (null == data) {
            return fallback;
        }
        return -1305247723 * data.storedValue;
    }

    /**
     * Leaves cache null, so a new table answers every lookup with the fallback until a 249 block
     * is read.
     */
    ParamTable() {
    }

    /**
     * Returns defaultValue when cache is null or the key is absent, and an int entry under the key
     * fails the ObjectNode cast.
     */
    public String getStringOrDefault2(int key, String defaultValue) {
        if (cache == null) {
            return defaultValue;
        }
        ObjectNode data = (ObjectNode) cache.takeByKey(key);
        return data == null ? defaultValue : (String) data.value;
    }

    /**
     * Performs the same lookup as getStringOrDefault2.
     */
    public String getStringOrDefaultAlt(int key, String defaultValue) {
        if (cache == null) {
            return defaultValue;
        }
        ObjectNode data = (ObjectNode) cache.takeByKey(key);
        return data == null ? defaultValue : (String) data.value;
    }
}
