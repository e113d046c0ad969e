/*
 * Maps objects by identity to values in an array of singly linked chains, where a key's bucket is
 * its identity hash masked by the table length minus one. Each insert, removal and listing first
 * drains the reference queue, unlinking entries whose keys the collector has cleared, so chains
 * and count shrink without an explicit removal. Inserting methods attach new entries at a chain's
 * end and double the table once the count, read through its multiplier, reaches the table length.
 * Many methods share one body under different names, so a change in behaviour has to be made in
 * each of them.
 */
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

// Identity-keyed hash table whose keys are held weakly; cleared entries are unlinked when polled from the queue.
public final class WeakIdentityMap {
    /**
     * Bucket heads; the length starts at 16 and only ever doubles, and the mask table.length - 1
     * picks a valid bucket only while the length stays a power of two.
     */
    WeakEntry[] table;
    /**
     * Entry total kept in a scaled form: each insert adds 809238515, each unlink subtracts it, and
     * readers multiply by 859287867 before using it as a size.
     */
    int count;
    /**
     * Handed to each new WeakEntry; entries polled from it are cast back to WeakEntry and unlinked
     * by the queue-draining methods.
     */
    ReferenceQueue referenceQueue;

    /**
     * Drains the queue until poll returns null, unlinking each polled entry from its bucket: a
     * head entry is replaced by its successor, otherwise the chain is walked to the entry's
     * predecessor.
     */
    void expungeStaleEntries() {
        for (;;) {
            WeakEntry reference = (WeakEntry)referenceQueue.poll();
            if (reference == null) {
                return;
            }
            // The bucket is recomputed from the entry's stored hash; it has to match the bucket
            // the entry went into, or the entry is not found and stays linked.
            int index = 1163809555 * reference.hash & table.length - 1;

            WeakEntry bucket = table[index];
            if (bucket == reference) {
                table[index] = reference.next;
                count -= 809238515;
                continue;
            }
            while (bucket != null && bucket.next != reference) {
                bucket = bucket.next;
            }
            // When the polled entry is not found in its chain, nothing is unlinked and count stays
            // as it was.
            if (bucket != null) {
                bucket.next = reference.next;
                count -= 809238515;
            }
        }
    }
    
    
    /**
     * Adds key with value unless an entry for the identical key already exists; then the walk
     * stops on that entry and its old value is kept. A null key throws NullPointerException before
     * anything changes.
     */
    public void put(Object key, Object value, byte dummy) {
        if (key == null) {
            throw new NullPointerException();
        }
        // Purging first keeps cleared entries from lengthening the walk and from counting toward
        // the resize threshold.
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        // For example, an identity hash of 53 with 16 buckets gives 53 & 15 = 5.
        int index = hashCode & table.length - 1;

        WeakEntry existing = table[index];
        if (existing != null) {
            // Compares by identity through get(); a cleared entry returns null, never matches, and
            // the walk moves past it.
            while (existing.get() != key) {
                if (existing.next == null) {
                    existing.next = new WeakEntry(key, referenceQueue, hashCode, value);
                    count += 809238515;
                    // Load factor of one: with 16 buckets, the count reaching 16 doubles the table
                    // to 32.
                    if (859287867 * count >= table.length) {
                        resize((byte) 86);
                    }
                    return;
                }
                existing = existing.next;
            }
        } else {
            table[index] = new WeakEntry(key, referenceQueue, hashCode, value);
            count += 809238515;

            if (859287867 * count >= table.length) {
                resize((byte) 125);
            }
        }
    }
    /**
     * The queue drain that every insert, removal and listing calls; it unlinks as
     * expungeStaleEntries does and ignores its argument.
     */
    void purgeStaleEntries(int dummy) {
        for (;;) {
            WeakEntry reference = (WeakEntry)referenceQueue.poll();
            if (reference == null) {
                return;
            }
            int index = 1163809555 * reference.hash & table.length - 1;

            WeakEntry bucket = table[index];
            if (bucket == reference) {
                table[index] = reference.next;
                count -= 809238515;
                continue;
            }
            while (bucket != null && bucket.next != reference) {
                bucket = bucket.next;
            }
            if (bucket != null) {
                bucket.next = reference.next;
                count -= 809238515;
            }
        }
    }
    /**
     * Builds a new list of the stored values on each call; entries whose key is already cleared
     * are left out.
     */
    public ArrayList values(int dummy) {
        purgeStaleEntries(65536);
        // Capacity comes from the count, which can be larger than the number of values added,
        // since a cleared key not yet queued is still counted.
        ArrayList result = new ArrayList(count * 859287867);

        WeakEntry [] entries = table;
        // Values come out in bucket order and then chain order, so the order follows identity
        // hashes and can change after a resize.
        for (int bucketIndex = 0; bucketIndex < entries.length; bucketIndex++) {
            WeakEntry entry = entries[bucketIndex];
            while (entry != null) {
                if (entry.get() != null) {
                    result.add(entry.value);
                }
                entry = entry.next;
            }
        }
        return result;
    }
    
    
    /**
     * Doubles the table and relinks every existing entry object, pushing each onto the head of its
     * new bucket; entries are moved rather than copied, and order within a chain can reverse.
     */
    void resize(byte dummy) {
        WeakEntry[] oldEntries = table;
        table = new WeakEntry[2 * oldEntries.length];

        WeakEntry[] buckets = oldEntries;
        for (int oldIndex = 0; oldIndex < buckets.length; oldIndex++) {
            WeakEntry entry = buckets[oldIndex];
            while (entry != null) {

                // next is saved before entry.next is overwritten with the new bucket head; without
                // it the rest of the old chain would be lost.
                WeakEntry next = entry.next;

                // The mask gains one bit: a hash of 53 sits at index 5 of 16 buckets and at index
                // 21 of 32.
                int index = entry.hash * 1163809555 & table.length - 1;
                entry.next = table[index];
                table[index] = entry;

                entry = next;
            }
        }
    }
    /**
     * Unlinks the entry whose referent is the identical key; an empty bucket, an absent key or an
     * already cleared key leaves the map unchanged, and a null key throws.
     */
    public void remove(Object key) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry entry = table[index];
        if (entry == null) {
            return;
        } else {
            // The head is handled apart from the walk because removing it rewrites the table slot
            // rather than a predecessor's next link.
            if (entry.get() == key) {
                table[index] = entry.next;
                count -= 809238515;
            } else {
                while (entry.next != null) {
                    WeakEntry next = entry.next;
                    if (next.get() == key) {
                        entry.next = next.next;
                        count -= 809238515;
                        return;
                    }
                    entry = next;
                }
            }
        }
    }

    /**
     * Same insert-if-absent logic as put: a new key is appended or becomes the bucket head, and an
     * existing key keeps its first value.
     */
    public void add(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry existing = table[index];
        if (existing != null) {
            while (existing.get() != key) {
                if (existing.next == null) {
                    existing.next = new WeakEntry(key, referenceQueue, hashCode, value);
                    count += 809238515;
                    if (859287867 * count >= table.length) {
                        resize((byte) 64);
                    }
                    return;
                }
                existing = existing.next;
            }
        } else {
            table[index] = new WeakEntry(key, referenceQueue, hashCode, value);
            count += 809238515;

            if (859287867 * count >= table.length) {
                resize((byte) 10);
            }
        }
    }

    /**
     * Another copy of put's insert-if-absent logic, resizing at the same threshold.
     */
    public void insert(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry existing = table[index];
        if (existing != null) {
            while (existing.get() != key) {
                if (existing.next == null) {
                    existing.next = new WeakEntry(key, referenceQueue, hashCode, value);
                    count += 809238515;
                    if (859287867 * count >= table.length) {
                        resize((byte) 70);
                    }
                    return;
                }
                existing = existing.next;
            }
        } else {
            table[index] = new WeakEntry(key, referenceQueue, hashCode, value);
            count += 809238515;

            if (859287867 * count >= table.length) {
                resize((byte) 85);
            }
        }
    }

    /**
     * Same queue drain as purgeStaleEntries, unlinking polled entries until poll returns null.
     */
    void pollStaleEntries() {
        for (;;) {
            WeakEntry reference = (WeakEntry)referenceQueue.poll();
            if (reference == null) {
                return;
            }
            int index = 1163809555 * reference.hash & table.length - 1;

            WeakEntry bucket = table[index];
            if (bucket == reference) {
                table[index] = reference.next;
                count -= 809238515;
                continue;
            }
            while (bucket != null && bucket.next != reference) {
                bucket = bucket.next;
            }
            if (bucket != null) {
                bucket.next = reference.next;
                count -= 809238515;
            }
        }
    }

    /**
     * Another copy of put's insert-if-absent logic; an existing key keeps its value.
     */
    public void store(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry existing = table[index];
        if (existing != null) {
            while (existing.get() != key) {
                if (existing.next == null) {
                    existing.next = new WeakEntry(key, referenceQueue, hashCode, value);
                    count += 809238515;
                    if (859287867 * count >= table.length) {
                        resize((byte) 20);
                    }
                    return;
                }
                existing = existing.next;
            }
        } else {
            table[index] = new WeakEntry(key, referenceQueue, hashCode, value);
            count += 809238515;

            if (859287867 * count >= table.length) {
                resize((byte) 92);
            }
        }
    }

    /**
     * Same identity removal as remove, with the same null check and purge first.
     */
    public void delete(Object key) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry entry = table[index];
        if (entry == null) {
            return;
        } else {
            if (entry.get() == key) {
                table[index] = entry.next;
                count -= 809238515;
            } else {
                while (entry.next != null) {
                    WeakEntry next = entry.next;
                    if (next.get() == key) {
                        entry.next = next.next;
                        count -= 809238515;
                        return;
                    }
                    entry = next;
                }
            }
        }
    }

    /**
     * Same identity removal as remove; a key that is absent leaves count unchanged.
     */
    public void evict(Object key) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry entry = table[index];
        if (entry == null) {
            return;
        } else {
            if (entry.get() == key) {
                table[index] = entry.next;
                count -= 809238515;
            } else {
                while (entry.next != null) {
                    WeakEntry next = entry.next;
                    if (next.get() == key) {
                        entry.next = next.next;
                        count -= 809238515;
                        return;
                    }
                    entry = next;
                }
            }
        }
    }

    /**
     * Same identity removal as remove; the byte argument is ignored.
     */
    public void discard(Object key, byte dummy) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry entry = table[index];
        if (entry == null) {
            return;
        } else {
            if (entry.get() == key) {
                table[index] = entry.next;
                count -= 809238515;
            } else {
                while (entry.next != null) {
                    WeakEntry next = entry.next;
                    if (next.get() == key) {
                        entry.next = next.next;
                        count -= 809238515;
                        return;
                    }
                    entry = next;
                }
            }
        }
    }

    /**
     * Same listing as values: a new list of live values after a purge, in bucket and then chain
     * order.
     */
    public ArrayList getValues() {
        purgeStaleEntries(65536);
        ArrayList result = new ArrayList(count * 859287867);

        WeakEntry [] entries = table;
        for (int bucketIndex = 0; bucketIndex < entries.length; bucketIndex++) {
            WeakEntry entry = entries[bucketIndex];
            while (entry != null) {
                if (entry.get() != null) {
                    result.add(entry.value);
                }
                entry = entry.next;
            }
        }
        return result;
    }

    /**
     * Same doubling and relinking as resize.
     */
    void grow() {
        WeakEntry[] oldEntries = table;
        table = new WeakEntry[2 * oldEntries.length];

        WeakEntry[] buckets = oldEntries;
        for (int oldIndex = 0; oldIndex < buckets.length; oldIndex++) {
            WeakEntry entry = buckets[oldIndex];
            while (entry != null) {

                WeakEntry next = entry.next;

                int index = entry.hash * 1163809555 & table.length - 1;
                entry.next = table[index];
                table[index] = entry;

                entry = next;
            }
        }
    }

    /**
     * Same doubling and relinking as resize; chain order within a bucket can reverse.
     */
    void rehash() {
        WeakEntry[] oldEntries = table;
        table = new WeakEntry[2 * oldEntries.length];

        WeakEntry[] buckets = oldEntries;
        for (int oldIndex = 0; oldIndex < buckets.length; oldIndex++) {
            WeakEntry entry = buckets[oldIndex];
            while (entry != null) {

                WeakEntry next = entry.next;

                int index = entry.hash * 1163809555 & table.length - 1;
                entry.next = table[index];
                table[index] = entry;

                entry = next;
            }
        }
    }

    /**
     * Same doubling and relinking as resize, leaving the length a power of two.
     */
    void expand() {
        WeakEntry[] oldEntries = table;
        table = new WeakEntry[2 * oldEntries.length];

        WeakEntry[] buckets = oldEntries;
        for (int oldIndex = 0; oldIndex < buckets.length; oldIndex++) {
            WeakEntry entry = buckets[oldIndex];
            while (entry != null) {

                WeakEntry next = entry.next;

                int index = entry.hash * 1163809555 & table.length - 1;
                entry.next = table[index];
                table[index] = entry;

                entry = next;
            }
        }
    }
    
    /**
     * Starts with 16 buckets, a power of two that each doubling keeps, and one queue that all
     * entries share; count starts at zero.
     */
    public WeakIdentityMap() {
        referenceQueue = new ReferenceQueue();
        table = new WeakEntry[16];
    }

    /**
     * Another copy of put's insert-if-absent logic, including the resize check after each new
     * entry.
     */
    public void associate(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException();
        }
        purgeStaleEntries(65536);

        int hashCode = System.identityHashCode(key);
        int index = hashCode & table.length - 1;

        WeakEntry existing = table[index];
        if (existing != null) {
            while (existing.get() != key) {
                if (existing.next == null) {
                    existing.next = new WeakEntry(key, referenceQueue, hashCode, value);
                    count += 809238515;
                    if (859287867 * count >= table.length) {
                        resize((byte) 77);
                    }
                    return;
                }
                existing = existing.next;
            }
        } else {
            table[index] = new WeakEntry(key, referenceQueue, hashCode, value);
            count += 809238515;

            if (859287867 * count >= table.length) {
                resize((byte) 97);
            }
        }
    }

    /**
     * Script hook: only when client.gameState, read through its multiplier, equals 2 does it move
     * state.intStackPointer back and set SortedEntryList.ready to whether the int read there is 1;
     * in any other state the stack is left as it is.
     */
    static final void readFlagFromStack(ScriptState state, byte dummy) {
        if (2 == client.gameState * -990390625) {
            SortedEntryList.ready
                    = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
        }
    }
    
    /**
     * Sorts keys over their whole range, 0 to keys.length - 1, moving values alongside so each
     * pair stays matched; an empty keys array passes -1 as the upper bound.
     */
    public static void sortPairs(int[] keys, Object[] values, byte dummy) {
        ArraySorter.sortIntsWithObjects(keys, values, 0, keys.length - 1);
    }
    
}
