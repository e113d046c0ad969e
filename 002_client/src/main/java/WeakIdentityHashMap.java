/*
 * Maps keys to values by object identity and holds each key in a reference entry registered with a
 * ReferenceQueue. Buckets are singly linked chains in a power-of-two table that starts at 16
 * slots. Every put, remove and getValues call first drains the queue and unlinks entries whose
 * keys were collected, so the count tracks live keys. A put appends at the chain's tail and leaves
 * an existing key's value as it is. When the live count reaches the table length, the table
 * doubles and every entry is relinked.
 */
import java.lang.ref.ReferenceQueue;
import java.util.ArrayList;

public final class WeakIdentityHashMap {

	/**
	 * Its length is always a power of two (16, then doubled), so masking a hash with length-1
	 * gives a valid slot.
	 */
	WeakEntry[] table;
	/**
	 * Entries land here once their keys are collected; the expunge loops poll it until it is
	 * empty.
	 */
	ReferenceQueue queue = new ReferenceQueue();
	// Entry count in encoded form; 859287867 * size gives the real count.
	int size;

	void expungeQueued() {
		for (;;) {
			final WeakEntry entry = (WeakEntry) queue.poll();
			if (null == entry) {
				break;
			}

			// The key is already gone, so the slot comes from the entry's stored hash field,
			// masked the same way as in the lookups.
			final int index = entry.hash * 1163809555 & (table.length - 1);

			// If the dead entry heads its chain, the slot simply moves to its successor.
			if (table[index] == entry) {
				table[index] = entry.next;
				size -= 809238515;
				continue;
			}

			// Finds the predecessor. If the walk ends at null, the entry was already unlinked, for
			// example by remove, so the count is left as it is.
			WeakEntry previous = table[index];
			while (previous != null && previous.next != entry) {
				previous = previous.next;
			}

			if (null != previous) {
				previous.next = entry.next;
				size -= 809238515;
			}
		}
	}

	/**
	 * A null key throws. When the same key object is already in the chain, the method returns
	 * without replacing its value.
	 */
	public void put(Object key, Object value, byte unused) {
		if (null == key) {
			throw new NullPointerException();
		}
		// Draining first keeps dead entries from counting toward growth.
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		// Example: hash 37 with 16 slots gives 37 & 15 = 5.
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];

		if (null != entry) {
			// Walk the chain; a key already present keeps its old value.
			for (; entry.get() != key; entry = entry.next) {
				// The tail was reached without a match, so the new entry goes at the end of the
				// chain.
				if (entry.next == null) {
					entry.next = new WeakEntry(key, queue, hash, value);
					size += 809238515;
					// With 16 slots, the 16th live entry triggers doubling to 32.
					if (859287867 * size >= table.length) {
						resize((byte) 86);
					}
					return;
				}
			}
			// The loop ended on the same key object, so nothing changes.
			return;
		}

		// An empty bucket gets the new entry as its head.
		table[index] = new WeakEntry(key, queue, hash, value);
		size += 809238515;
		if (859287867 * size >= table.length) {
			resize((byte) 125);
		}
	}

	/**
	 * This drain is the one that every public method calls. It works the same way as
	 * expungeQueued.
	 */
	void expungeStaleEntries(int unused) {
		for (;;) {
			final WeakEntry entry = (WeakEntry) queue.poll();
			if (null == entry) {
				break;
			}

			final int index = entry.hash * 1163809555 & (table.length - 1);

			if (table[index] == entry) {
				table[index] = entry.next;
				size -= 809238515;
				continue;
			}

			WeakEntry previous = table[index];
			while (previous != null && previous.next != entry) {
				previous = previous.next;
			}

			if (null != previous) {
				previous.next = entry.next;
				size -= 809238515;
			}
		}
	}

	/**
	 * Gathers the value of every entry in every chain, skipping entries whose get() is already
	 * null. The result is a separate list sized from the decoded count.
	 */
	public ArrayList getValues(int unused) {
		expungeStaleEntries(65536);
		// Capacity comes from the decoded live count; the list still grows if more values turn up.
		ArrayList arrayList = new ArrayList(size * 859287867);
		WeakEntry[] table = this.table;
		for (int index = 0; index < table.length; ++index) {
			WeakEntry entry = table[index];

			while (entry != null) {
				// A key can be cleared after draining but before its entry is queued, so entries
				// whose get() is already null are skipped here.
				if (null != entry.get()) {
					arrayList.add(entry.value);
				}

				entry = entry.next;

			}
		}

		return arrayList;
	}

	/**
	 * Allocates no new entries and leaves the count unchanged. Each entry is pushed onto the front
	 * of its new bucket, so chain order can reverse.
	 */
	void resize(byte unused) {
		WeakEntry[] oldTable = table;
		table = new WeakEntry[oldTable.length << 1];
		for (WeakEntry entry : oldTable) {
			while (null != entry) {
				// The successor must be saved first, because relinking overwrites entry.next.
				final WeakEntry next = entry.next;
				final int index = entry.hash * 1163809555 & (table.length - 1);
				entry.next = table[index];
				table[index] = entry;

				entry = next;

			}
		}
	}

	/**
	 * Unlinks the first entry whose key is this object. A missing key does nothing, and a null key
	 * throws.
	 */
	public void remove(Object key) {
		if (key == null) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];
		if (entry == null) {
			return;
		}
		// Head match: the slot moves to the next entry.
		if (entry.get() == key) {
			table[index] = entry.next;
			size -= 809238515;
			return;
		}
		// Walks the chain keeping the predecessor in entry, so a match in next can be spliced out.
		while (true) {
			WeakEntry next = entry.next;
			if (null == next) {
				break;
			}
			if (next.get() == key) {
				entry.next = next.next;
				size -= 809238515;
				break;
			}
			entry = next;
		}
	}

	/**
	 * Same steps as put: append when absent, keep the old value when present.
	 */
	public void putChecked(Object key, Object value) {
		if (null == key) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];

		if (null != entry) {
			for (; entry.get() != key; entry = entry.next) {
				if (entry.next == null) {
					entry.next = new WeakEntry(key, queue, hash, value);
					size += 809238515;
					if (859287867 * size >= table.length) {
						resize((byte) 64);
					}
					return;
				}
			}
			return;
		}

		table[index] = new WeakEntry(key, queue, hash, value);
		size += 809238515;
		if (859287867 * size >= table.length) {
			resize((byte) 10);
		}
	}

	/**
	 * Same behaviour as put.
	 */
	public void putNew(Object key, Object value) {
		if (null == key) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];

		if (null != entry) {
			for (; entry.get() != key; entry = entry.next) {
				if (entry.next == null) {
					entry.next = new WeakEntry(key, queue, hash, value);
					size += 809238515;
					if (859287867 * size >= table.length) {
						resize((byte) 70);
					}
					return;
				}
			}
			return;
		}

		table[index] = new WeakEntry(key, queue, hash, value);
		size += 809238515;
		if (859287867 * size >= table.length) {
			resize((byte) 85);
		}
	}

	/**
	 * Same drain as expungeStaleEntries.
	 */
	void expungeQueuedEntries() {
		for (;;) {
			final WeakEntry entry = (WeakEntry) queue.poll();
			if (null == entry) {
				break;
			}

			final int index = entry.hash * 1163809555 & (table.length - 1);

			if (table[index] == entry) {
				table[index] = entry.next;
				size -= 809238515;
				continue;
			}

			WeakEntry previous = table[index];
			while (previous != null && previous.next != entry) {
				previous = previous.next;
			}

			if (null != previous) {
				previous.next = entry.next;
				size -= 809238515;
			}
		}
	}

	/**
	 * Same behaviour as put.
	 */
	public void putEntry(Object key, Object value) {
		if (null == key) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];

		if (null != entry) {
			for (; entry.get() != key; entry = entry.next) {
				if (entry.next == null) {
					entry.next = new WeakEntry(key, queue, hash, value);
					size += 809238515;
					if (859287867 * size >= table.length) {
						resize((byte) 20);
					}
					return;
				}
			}
			return;
		}

		table[index] = new WeakEntry(key, queue, hash, value);
		size += 809238515;
		if (859287867 * size >= table.length) {
			resize((byte) 92);
		}
	}

	/**
	 * Same behaviour as remove.
	 */
	public void removeEntry(Object key) {
		if (key == null) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];
		if (entry == null) {
			return;
		}
		if (entry.get() == key) {
			table[index] = entry.next;
			size -= 809238515;
			return;
		}
		while (true) {
			WeakEntry next = entry.next;
			if (null == next) {
				break;
			}
			if (next.get() == key) {
				entry.next = next.next;
				size -= 809238515;
				break;
			}
			entry = next;
		}
	}

	/**
	 * Same behaviour as remove.
	 */
	public void removeKey(Object key) {
		if (key == null) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];
		if (entry == null) {
			return;
		}
		if (entry.get() == key) {
			table[index] = entry.next;
			size -= 809238515;
			return;
		}
		while (true) {
			WeakEntry next = entry.next;
			if (null == next) {
				break;
			}
			if (next.get() == key) {
				entry.next = next.next;
				size -= 809238515;
				break;
			}
			entry = next;
		}
	}

	/**
	 * Same behaviour as remove; the byte argument is never read.
	 */
	public void removeWithFlag(Object key, byte unused) {
		if (key == null) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];
		if (entry == null) {
			return;
		}
		if (entry.get() == key) {
			table[index] = entry.next;
			size -= 809238515;
			return;
		}
		while (true) {
			WeakEntry next = entry.next;
			if (null == next) {
				break;
			}
			if (next.get() == key) {
				entry.next = next.next;
				size -= 809238515;
				break;
			}
			entry = next;
		}
	}

	/**
	 * Same as getValues(int): drains first, then collects values whose keys are still live.
	 */
	public ArrayList getValues() {
		expungeStaleEntries(65536);
		ArrayList arrayList = new ArrayList(size * 859287867);
		WeakEntry[] table = this.table;
		for (int index = 0; index < table.length; ++index) {
			WeakEntry entry = table[index];

			while (entry != null) {
				if (null != entry.get()) {
					arrayList.add(entry.value);
				}

				entry = entry.next;

			}
		}

		return arrayList;
	}

	/**
	 * Same doubling and relinking as resize.
	 */
	void rehash() {
		WeakEntry[] oldTable = table;
		table = new WeakEntry[oldTable.length << 1];
		for (WeakEntry entry : oldTable) {
			while (null != entry) {
				final WeakEntry next = entry.next;
				final int index = entry.hash * 1163809555 & (table.length - 1);
				entry.next = table[index];
				table[index] = entry;

				entry = next;

			}
		}
	}

	/**
	 * Same doubling and relinking as resize.
	 */
	void growTable() {
		WeakEntry[] oldTable = table;
		table = new WeakEntry[oldTable.length << 1];
		for (WeakEntry entry : oldTable) {
			while (null != entry) {
				final WeakEntry next = entry.next;
				final int index = entry.hash * 1163809555 & (table.length - 1);
				entry.next = table[index];
				table[index] = entry;

				entry = next;

			}
		}
	}

	/**
	 * Same doubling and relinking as resize.
	 */
	void doubleCapacity() {
		WeakEntry[] oldTable = table;
		table = new WeakEntry[oldTable.length << 1];
		for (WeakEntry entry : oldTable) {
			while (null != entry) {
				final WeakEntry next = entry.next;
				final int index = entry.hash * 1163809555 & (table.length - 1);
				entry.next = table[index];
				table[index] = entry;

				entry = next;

			}
		}
	}

	/**
	 * The starting size must stay a power of two for index masking to work.
	 */
	public WeakIdentityHashMap() {
		table = new WeakEntry[16];
	}

	/**
	 * Passes the whole range 0..length-1 of both arrays to ArraySorter2. An empty keys array gives
	 * an upper bound of -1.
	 */
	public static void sortPairs(int[] keys, Object[] values, byte unused) {
		ArraySorter2.sort(keys, values, 0, keys.length - 1, 878931844);
	}

	/**
	 * Does nothing unless the decoded game state is 2. Only then does it pop one int off the
	 * script stack, setting the flag exactly when that int is 1.
	 */
	static final void syncClientFlag(ScriptState state, int unused) {
		if (2 != client.gameState * -990390625) {
			return;
		}
		SortedEntryList.syncFlag = state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1;
	}

	/**
	 * Same behaviour as put.
	 */
	public void putAt(Object key, Object value) {
		if (null == key) {
			throw new NullPointerException();
		}
		expungeStaleEntries(65536);
		int hash = System.identityHashCode(key);
		int index = hash & (table.length - 1);
		WeakEntry entry = table[index];

		if (null != entry) {
			for (; entry.get() != key; entry = entry.next) {
				if (entry.next == null) {
					entry.next = new WeakEntry(key, queue, hash, value);
					size += 809238515;
					if (859287867 * size >= table.length) {
						resize((byte) 77);
					}
					return;
				}
			}
			return;
		}

		table[index] = new WeakEntry(key, queue, hash, value);
		size += 809238515;
		if (859287867 * size >= table.length) {
			resize((byte) 97);
		}
	}
}
