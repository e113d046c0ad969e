/*
 * Caps the total size of cached values. A CacheTable finds nodes by long key, and a NodeList keeps
 * the same nodes ordered by last access, with takeFirst giving the least recently used node. Each
 * insert lowers count by the entry's size, then takes nodes from the list head until count is no
 * longer negative, passing each evicted value to the optional EntryListener through onUpdate.
 * Reads move a hit to the list tail and zero its keyDual, which expireBefore raises on every pass
 * to turn long-unread nodes into SoftCacheEntry nodes. A node whose readFrom yields null is
 * unlinked wherever it is met, and its size is added back to count.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Nothing here is synchronised, and every stored node sits in both table and list, so any change
 * to one structure must be matched in the other.
 */
public final class LinkedCache {
	/*
	 * A cache backed by a hash table and a linked list kept in eviction order.
	 * The total size of the stored entries is limited.
	 */

	int capacity;
	/**
	 * Access order: takeFirst at the head supplies eviction victims, and insertLast puts new or
	 * just-read nodes at the tail.
	 */
	NodeList list;
	/**
	 * Key lookup structure, sized once in initialise to a power of two.
	 */
	CacheTable table;
	/**
	 * Room left: set from the size in initialise, clear and reset, lowered by each insert, and
	 * raised again whenever a node is unlinked.
	 */
	int count;
	/**
	 * May be null; the eviction loops check it before each onUpdate call.
	 */
	EntryListener listener;

	/**
	 * An absent key does nothing, because unlinkNode ignores a null node.
	 */
	public void removeEntry(long key) {
		unlinkNode((AbstractCodec) table.takeByKey(key), (byte) 3);
	}

	/**
	 * Opens random.dat into CacheFileHolder.randomDat, first from the user home and otherwise from
	 * the first root and name pair where it exists.
	 */
	static void openRandomDataFile(int unused) {
		try {
			try {
				File file = new File(CacheFileHolder.userHome, "random.dat");
				if (!file.exists())
					// if not found => search elsewhere
					search: for (int nameIndex = 0; nameIndex < NestedClientException.names.length; ++nameIndex) {
						// Every root string is tried with every name, and the labelled break stops
						// at the first candidate that exists.
						for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; ++rootIndex) {
							File candidate = new File(ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[nameIndex]
									+ File.separatorChar + "random.dat");
							if (candidate.exists()) {
								CacheFileHolder.randomDat = new BufferedFile(new AccessFile(candidate, "rw", 25L), 24, 0);
								break search;
							}
						}
					}
				else {
					// open in rw mode
					CacheFileHolder.randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
				}
				// Reached when the home file was missing and no candidate existed, so the file is
				// made in the user home.
				if (CacheFileHolder.randomDat == null) {
					RandomAccessFile raf = new RandomAccessFile(file, "rw");
					// rewrite the first byte so the file exists before it is opened
					int first = raf.read();
					raf.seek(0L);
					raf.write(first);
					raf.seek(0L);
					raf.close();
					CacheFileHolder.randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
				}
			} catch (IOException e) {
			}
		} catch (RuntimeException e) {
			// An IOException above is caught and ignored, so randomDat may stay null; a
			// RuntimeException is rethrown through GameThread.wrap.
			throw GameThread.wrap(e, "ex.q(" + ')');
		}
	}

	/**
	 * Drops every node without calling the listener and restores count to the full size; it
	 * matches reset.
	 */
	public void clear() {
		list.clear((byte) 1);
		table.emptyCache(1162988600);
		count = capacity * 184974549;
	}

	/**
	 * The bucket limit only caps the table size; the size sets both capacity and count.
	 */
	public LinkedCache(int size, int buckets) {
		initialise(size, buckets);
	}

	/**
	 * Same effect as removeEntry.
	 */
	public void removeEntryQuiet(long key) {
		unlinkNode((AbstractCodec) table.takeByKey(key), (byte) 3);
	}

	/**
	 * Same effect as removeEntry.
	 */
	public void removeEntryDirect(long key) {
		unlinkNode((AbstractCodec) table.takeByKey(key), (byte) 3);
	}

	/**
	 * Moves intStackPointer by the fixed step and stores the renderer's current camera mode value
	 * in the slot just below the scaled pointer.
	 */
	static final void pushStackValue(ScriptState frame, int unused) {
		try {
			frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = SceneLoader.renderer
					.getCameraMode(-948882108).value * -490615323;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.aki(" + ')');
		}
	}

	/**
	 * A hit is moved to the tail of the list, and a missing key returns null. A node that has lost
	 * its value is dropped instead, and null is returned.
	 */
	public Object get(long key) {
		try {
			AbstractCodec node = (AbstractCodec) table.takeByKey(key);
			if (node == null)
				return null;
			else {
				// A null value means the entry no longer holds anything; the two unlink calls
				// detach the node, and its size is added back to count.
				Object value = node.readFrom((byte) 24);
				if (null == value) {
					node.unlink((byte) -64);
					node.unlink(-998791692);
					count += 1798583103 * node.capacity;
					return null;
				} else {
					// Move to back of list as MRU
					if (node.isSet(-1957661113)) {
						AbstractCodec copy = new HardCacheEntry(value, -1611583811 * node.capacity);
						table.putNode(copy, node.key * -1335069911031386367L);
						list.insertLast(copy, 449970264);
						copy.keyDual = 0L;
						node.unlink((byte) 14);
						node.unlink(1097095614);
					} else {
						list.insertLast(node, -264855018);
						node.keyDual = 0L;
					}

					return value;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.c(" + ')');
		}
	}

	/**
	 * insert calls this first, so an existing entry's size is added back before the new size is
	 * charged.
	 */
	public void removeEntryChecked(long key) {
		try {
			unlinkNode((AbstractCodec) table.takeByKey(key), (byte) 3);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.b(" + ')');
		}
	}

	/**
	 * Uses the size as the bucket limit as well.
	 */
	private void initialiseSimple(int size) {
		try {
			initialise(size, size);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.<init>(" + ')');
		}
	}

	/**
	 * A null node is ignored, so callers may pass a failed lookup straight in.
	 */
	void unlinkNode(AbstractCodec node, byte unused) {
		try {
			if (null != node) {
				node.unlink((byte) 52);
				node.unlink(427232161);
				count += 1798583103 * node.capacity;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.g(" + ')');
		}
	}

	/**
	 * Charges a size of one per entry, so the capacity then acts as a count of entries.
	 */
	public void put(Object value, long key) {
		try {
			insert(value, key, 1, (byte) 97);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.d(" + ')');
		}
	}

	/**
	 * Same lookup, drop and move-to-tail path as get, without the exception wrapping.
	 */
	public Object takeValue(long key) {
		AbstractCodec node = (AbstractCodec) table.takeByKey(key);
		if (node == null)
			return null;
		else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) 14);
				node.unlink(1500830345);
				count += 1798583103 * node.capacity;
				return null;
			} else {
				if (node.isSet(-1894846536)) {
					AbstractCodec copy = new HardCacheEntry(value, node.capacity * -1611583811);
					table.putNode(copy, node.key * -1335069911031386367L);
					list.insertLast(copy, 545385860);
					copy.keyDual = 0L;
					node.unlink((byte) 30);
					node.unlink(295715111);
				} else {
					list.insertLast(node, -762697372);
					node.keyDual = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Same lookup, drop and move-to-tail path as get.
	 */
	public Object takeValueKeep(long key) {
		AbstractCodec node = (AbstractCodec) table.takeByKey(key);
		if (node == null)
			return null;
		else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) 28);
				node.unlink(-829358157);
				count += 1798583103 * node.capacity;
				return null;
			} else {
				if (node.isSet(-2123784104)) {
					AbstractCodec copy = new HardCacheEntry(value, -1611583811 * node.capacity);
					table.putNode(copy, node.key * -1335069911031386367L);
					list.insertLast(copy, -1064184527);
					copy.keyDual = 0L;
					node.unlink((byte) 74);
					node.unlink(441062748);
				} else {
					list.insertLast(node, -1729062657);
					node.keyDual = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Same path as get; a hit goes to the tail, not the front.
	 */
	public Object takeValueFront(long key) {
		AbstractCodec node = (AbstractCodec) table.takeByKey(key);
		if (node == null)
			return null;
		else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) -23);
				node.unlink(-2014662256);
				count += 1798583103 * node.capacity;
				return null;
			} else {
				if (node.isSet(-1503406719)) {
					AbstractCodec copy = new HardCacheEntry(value, -1611583811 * node.capacity);
					table.putNode(copy, node.key * -1335069911031386367L);
					list.insertLast(copy, 2089814125);
					copy.keyDual = 0L;
					node.unlink((byte) 40);
					node.unlink(1219655091);
				} else {
					list.insertLast(node, -1512797414);
					node.keyDual = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * Same path as get, so a plain lookup also refreshes the entry's position and age.
	 */
	public Object lookup(long key) {
		AbstractCodec node = (AbstractCodec) table.takeByKey(key);
		if (node == null)
			return null;
		else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) 3);
				node.unlink(2138509622);
				count += 1798583103 * node.capacity;
				return null;
			} else {
				if (node.isSet(-2012156002)) {
					AbstractCodec copy = new HardCacheEntry(value, -1611583811 * node.capacity);
					table.putNode(copy, node.key * -1335069911031386367L);
					list.insertLast(copy, -1941136148);
					copy.keyDual = 0L;
					node.unlink((byte) 35);
					node.unlink(1823695671);
				} else {
					list.insertLast(node, -2072947465);
					node.keyDual = 0L;
				}

				return value;
			}
		}
	}

	/**
	 * A size above capacity is rejected before anything changes. Otherwise, with capacity 10 and
	 * two entries of size 4, count is 2. Inserting size 5 drops it to -3, one head entry of size 4
	 * is evicted to bring it to 1, and the new node is stored.
	 */
	public void insert(Object value, long key, int size, byte unused) {
		try {
			if (size > 1927167359 * capacity)
				throw new IllegalStateException();
			else {
				removeEntryChecked(key);

				count -= -948758613 * size;
				while (218573571 * count < 0) {
					AbstractCodec evicted = (AbstractCodec) list.takeFirst(1637433079);
					// A negative count with an empty list cannot be resolved, so it throws.
					if (evicted == null)
						throw new RuntimeException("");

					if (!evicted.isSet(-2108038062))
						;

					// The value is read after unlinking and may be null; onUpdate always gets the
					// same fixed flags.
					unlinkNode(evicted, (byte) 3);
					if (listener != null)
						listener.onUpdate(evicted.readFrom((byte) 24), -1296774709);
				}

				// The new node goes to the tail with a zero keyDual, so it is the last one evicted
				// and its ageing starts fresh.
				AbstractCodec node = new HardCacheEntry(value, size);
				table.putNode(node, key);
				list.insertLast(node, -1440926757);
				node.keyDual = 0L;
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.i(" + ')');
		}
	}

	/**
	 * Same charge, evict and store steps as insert, without the exception wrapping.
	 */
	public void insertAt(Object value, long key, int size) {
		if (size > 1927167359 * capacity)
			throw new IllegalStateException();
		else {
			removeEntryChecked(key);

			count -= -948758613 * size;
			while (218573571 * count < 0) {
				AbstractCodec evicted = (AbstractCodec) list.takeFirst(1960952772);
				if (evicted == null)
					throw new RuntimeException("");

				if (!evicted.isSet(-1561959518))
					;

				unlinkNode(evicted, (byte) 3);
				if (listener != null)
					listener.onUpdate(evicted.readFrom((byte) 24), -1296774709);
			}

			AbstractCodec node = new HardCacheEntry(value, size);
			table.putNode(node, key);
			list.insertLast(node, -981707955);
			node.keyDual = 0L;
		}
	}

	/**
	 * Ages every node in list order. Nodes for which isSet holds are only dropped once their value
	 * is null. Each other node gets an increment to keyDual, and once that reaches past maxAge it
	 * is replaced by a SoftCacheEntry with the same value and size.
	 */
	public void expireBefore(int maxAge, int unused) {
		try {
			for (AbstractCodec node = (AbstractCodec) list
					.nextNodeAt(1410601374); null != node; node = (AbstractCodec) list.advanceCursor(689126186)) {
				if (node.isSet(-1563836124)) {
					if (node.readFrom((byte) 24) == null) {
						node.unlink((byte) -13);
						node.unlink(-220832157);
						count += node.capacity * 1798583103;
					}
				} else if ((node.keyDual += 7407915222659580447L) * -7168970252436522529L > maxAge) {
					SoftCacheEntry replacement = new SoftCacheEntry(node.readFrom((byte) 24), node.capacity * -1611583811);
					table.putNode(replacement, -1335069911031386367L * node.key);
					// The replacement is put right after the old node before the old node is
					// unlinked, so it keeps the old node's place in the list and the table points
					// at it under the same key.
					OpcodeType.insertAfter(replacement, node, 1235289536);
					node.unlink((byte) -85);
					node.unlink(-2136499939);
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.n(" + ')');
		}

	}

	/**
	 * Returns the capacity given at construction; capacityOf and capacityAll return the same
	 * value.
	 */
	public int capacityValue() {
		return capacity * 1927167359;
	}

	public int capacityOf(int unused) {
		try {
			return capacity * 1927167359;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.p(" + ')');
		}
	}

	public void insertAt2(Object value, long key, int size) {
		if (size > 1927167359 * capacity)
			throw new IllegalStateException();
		else {
			removeEntryChecked(key);

			count -= -948758613 * size;
			while (218573571 * count < 0) {
				AbstractCodec evicted = (AbstractCodec) list.takeFirst(1261074278);
				if (evicted == null)
					throw new RuntimeException("");

				if (!evicted.isSet(-1655785687))
					;

				unlinkNode(evicted, (byte) 3);
				if (listener != null)
					listener.onUpdate(evicted.readFrom((byte) 24), -1296774709);
			}

			AbstractCodec node = new HardCacheEntry(value, size);
			table.putNode(node, key);
			list.insertLast(node, -1343646540);
			node.keyDual = 0L;
		}
	}

	/**
	 * Room still free; it is negative only during the eviction loops of the insert methods.
	 */
	public int remaining(int unused) {
		try {
			return count * 218573571;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.x(" + ')');
		}
	}

	/**
	 * Same value as capacityValue.
	 */
	public int capacityAll() {
		return capacity * 1927167359;
	}

	/**
	 * Same value as remaining.
	 */
	public int remainingAll() {
		return count * 218573571;
	}

	/**
	 * Counts the nodes for which isSet is false, walking the list from its head; an empty cache
	 * gives 0.
	 */
	public int countNonEmpty(int unused) {
		try {
			int total = 0;

			for (AbstractCodec node = (AbstractCodec) list
					.nextNodeAt(448741845); null != node; node = (AbstractCodec) list.advanceCursor(689126186))
				if (!node.isSet(-1758767463))
					total++;

			return total;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.l(" + ')');
		}
	}

	/**
	 * Same count as countNonEmpty.
	 */
	public int countNonEmptyAll() {
		int total = 0;

		for (AbstractCodec node = (AbstractCodec) list
				.nextNodeAt(-249771078); null != node; node = (AbstractCodec) list.advanceCursor(689126186))
			if (!node.isSet(-1987120809))
				total++;

		return total;
	}

	/**
	 * Unlinks every node for which isSet holds and adds its size back, whether or not its value is
	 * still present.
	 */
	public void releaseFlagged(int unused) {
		try {
			for (AbstractCodec node = (AbstractCodec) list
					.nextNodeAt(955304073); null != node; node = (AbstractCodec) list.advanceCursor(689126186)) {
				if (node.isSet(-1782624930)) {
					node.unlink((byte) 81);
					node.unlink(-1774541569);
					count += 1798583103 * node.capacity;
				}
			}
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.s(" + ')');
		}

	}

	/**
	 * Same effect as releaseFlagged.
	 */
	public void releaseAll() {
		for (AbstractCodec node = (AbstractCodec) list
				.nextNodeAt(-227320720); null != node; node = (AbstractCodec) list.advanceCursor(689126186)) {
			if (node.isSet(-2044600482)) {
				node.unlink((byte) 77);
				node.unlink(371455155);
				count += 1798583103 * node.capacity;
			}
		}

	}

	public void insertAt3(Object value, long key, int size) {
		if (size > 1927167359 * capacity)
			throw new IllegalStateException();
		else {
			removeEntryChecked(key);

			count -= -948758613 * size;
			while (218573571 * count < 0) {
				AbstractCodec evicted = (AbstractCodec) list.takeFirst(1501534611);
				if (evicted == null)
					throw new RuntimeException("");

				if (!evicted.isSet(-1749001995))
					;

				unlinkNode(evicted, (byte) 3);
				if (listener != null)
					listener.onUpdate(evicted.readFrom((byte) 24), -1296774709);
			}

			AbstractCodec node = new HardCacheEntry(value, size);
			table.putNode(node, key);
			list.insertLast(node, 1868908744);
			node.keyDual = 0L;
		}
	}

	/**
	 * Walks the table from its first node and returns the first value still present, dropping
	 * empty nodes on the way; it returns null when none is left.
	 */
	public Object firstValue(int unused) {
		try {
			AbstractCodec node = (AbstractCodec) table.firstNode(-1054553219);

			while (node != null) {
				Object value = node.readFrom((byte) 24);
				if (null != value)
					return value;

				AbstractCodec stale = node;
				// The next node is fetched before the current one is unlinked, so the walk does
				// not lose its place.
				node = (AbstractCodec) table.nextNode(-921685578);
				stale.unlink((byte) 37);
				stale.unlink(263114733);
				count += stale.capacity * 1798583103;
			}

			return null;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.q(" + ')');
		}
	}

	/**
	 * Same effect as clear.
	 */
	public void reset(int unused) {
		try {
			list.clear((byte) 1);
			table.emptyCache(-352661774);
			count = capacity * 184974549;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.k(" + ')');
		}
	}

	/**
	 * Same walk as firstValue.
	 */
	public Object firstValueAlt() {
		AbstractCodec node = (AbstractCodec) table.firstNode(-109671839);

		while (node != null) {
			Object value = node.readFrom((byte) 24);
			if (null != value)
				return value;

			AbstractCodec stale = node;
			node = (AbstractCodec) table.nextNode(-1741838250);
			stale.unlink((byte) -3);
			stale.unlink(1509141171);
			count += stale.capacity * 1798583103;
		}

		return null;
	}

	/**
	 * Uses the size for the bucket limit too.
	 */
	public LinkedCache(int size) {
		initialiseSimple(size);
	}

	/**
	 * Passing null turns off eviction callbacks.
	 */
	public void setListener(EntryListener newListener) {
		listener = newListener;
	}

	/**
	 * Same count as countNonEmpty.
	 */
	public int countNonEmptyFrom() {
		int total = 0;

		for (AbstractCodec node = (AbstractCodec) list
				.nextNodeAt(361511197); null != node; node = (AbstractCodec) list.advanceCursor(689126186))
			if (!node.isSet(-1694615473))
				total++;

		return total;
	}

	/**
	 * Same effect as releaseFlagged.
	 */
	public void releaseFlaggedAll() {
		for (AbstractCodec node = (AbstractCodec) list
				.nextNodeAt(1794711431); null != node; node = (AbstractCodec) list.advanceCursor(689126186)) {
			if (node.isSet(-1597764414)) {
				node.unlink((byte) 63);
				node.unlink(1610686934);
				count += 1798583103 * node.capacity;
			}
		}

	}

	/**
	 * Despite its name, this counts the nodes for which isSet is false, as countNonEmpty does.
	 */
	public int countFlagged() {
		int total = 0;

		for (AbstractCodec node = (AbstractCodec) list
				.nextNodeAt(1365697027); null != node; node = (AbstractCodec) list.advanceCursor(689126186))
			if (!node.isSet(-2072811479))
				total++;

		return total;
	}

	/**
	 * Same effect as releaseFlagged.
	 */
	public void releaseFlaggedTwo() {
		for (AbstractCodec node = (AbstractCodec) list
				.nextNodeAt(1454512868); null != node; node = (AbstractCodec) list.advanceCursor(689126186)) {
			if (node.isSet(-1863260960)) {
				node.unlink((byte) 28);
				node.unlink(-100559892);
				count += 1798583103 * node.capacity;
			}
		}

	}

	/**
	 * Starts with nextNode, not firstNode, so it carries on from wherever the table's last walk
	 * stopped.
	 */
	public Object firstValueChecked(byte unused) {
		try {
			AbstractCodec node = (AbstractCodec) this.table.nextNode(-615714608);

			while (node != null) {
				Object value = node.readFrom((byte) 24);
				if (value != null)
					return value;

				AbstractCodec stale = node;
				node = (AbstractCodec) this.table.nextNode(-167375588);
				stale.unlink((byte) -10);
				stale.unlink(-531590655);
				count += stale.capacity * 1798583103;
			}

			return null;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.m(" + ')');
		}
	}

	/**
	 * Same effect as releaseFlagged.
	 */
	public void releaseFlaggedThree() {
		for (AbstractCodec node = (AbstractCodec) list
				.nextNodeAt(132706111); null != node; node = (AbstractCodec) list.advanceCursor(689126186)) {
			if (node.isSet(-1815999468)) {
				node.unlink((byte) 18);
				node.unlink(1558128339);
				count += 1798583103 * node.capacity;
			}
		}

	}

	/**
	 * Same as setListener.
	 */
	public void setListenerChecked(EntryListener newListener, byte unused) {
		try {
			listener = newListener;
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.y(" + ')');
		}
	}

	/**
	 * Replaces the list and table with new empty ones and sets capacity and count from the same
	 * size, so the cache starts with all its room free.
	 */
	private void initialise(int size, int buckets) {
		try {
			list = new NodeList();
			capacity = size * -1543798145;
			count = size * -948758613;
			int tableSize;
			// largest power of two below both limits
			for (tableSize = 1; tableSize + tableSize < size && tableSize < buckets; tableSize += tableSize) {

			}

			// For size 100 and buckets 64, doubling stops at 64, because 128 is not below 100. For
			// size 10 it stops at 8. A size of 0 or 1 gives 1.
			table = new CacheTable(tableSize);
		} catch (RuntimeException e) {
			throw GameThread.wrap(e, "ex.<init>(" + ')');
		}
	}
}
