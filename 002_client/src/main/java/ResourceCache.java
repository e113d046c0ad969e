/*
 * A weight-bounded cache of objects keyed by long: a CacheTable finds entries by key, while a
 * NodeList keeps them in use order, with the least recently stored or read entry at the front.
 * Each insert charges its weight against freeSpace. It then evicts from the front of the list
 * until freeSpace is no longer negative, passing each evicted value to the eviction listener.
 * Reads move a hit to the tail, rebuild flagged entries as HardCacheEntry, and drop entries whose
 * value has gone; expireOlder ages the other entries and rebuilds old ones as SoftCacheEntry. Two
 * static helpers open the random.dat file and push the cache-size setting onto a script's int
 * stack.
 */
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ResourceCache {
	// Numeric fields are stored encoded; every read and write goes through the multiplier pairs below.
	CacheTable cacheTable = null;
	/**
	 * Use order of entries: inserts and read hits go to the tail, and eviction takes from the
	 * head.
	 */
	NodeList nodeList = new NodeList();
	/**
	 * Total weight budget set from maxSize; inserts heavier than this are rejected outright.
	 */
	int capacity;
	/**
	 * Budget left after all stored weights; it goes negative briefly during an insert, which is
	 * what drives eviction.
	 */
	int freeSpace;
	/**
	 * May be null, in which case evictions happen silently.
	 */
	EntryListener evictionListener;

	public void removeByKey(long key) {
		// A null node (key not present) is passed on and ignored by unlinkNode.
		AbstractCodec node = ((AbstractCodec) cacheTable.takeByKey(key));
		unlinkNode(node, (byte) 3);
	}

	/**
	 * Empties both structures and restores freeSpace to the full capacity, without notifying the
	 * eviction listener.
	 */
	public void clear() {
		nodeList.clear((byte) 1);
		cacheTable.emptyCache(1162988600);
		freeSpace = capacity * 184974549;
	}

	public ResourceCache(int maxSize, int maxEntries) {
		this.capacity = maxSize * -1543798145;
		freeSpace = -948758613 * maxSize;
		int powerOfTwo;
		// Doubles the table size while twice the size is still below maxSize and the size is below
		// maxEntries. For example, maxSize 100 and maxEntries 20 give 1, 2, 4, 8, 16, 32 and stop
		// at 32 because 32 is not below 20; maxSize 5 stops at 4 because 8 is not below 5.
		for (powerOfTwo = 1; powerOfTwo + powerOfTwo < maxSize && powerOfTwo < maxEntries; powerOfTwo += powerOfTwo) {
			/* empty */
		}
		cacheTable = new CacheTable(powerOfTwo);
	}

	/**
	 * Returns the value for key, or null on a miss or when the entry's value has gone, in which
	 * case the entry is removed and its weight refunded.
	 */
	public Object getAndRequeue(long key) {
		AbstractCodec node = (AbstractCodec) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) -64);
				node.unlink(-998791692);
				freeSpace += node.capacity * 1798583103;
				return null;
			} else {
				// a soft entry that is still alive is replaced by a hard one
				if (node.isSet(-1957661113)) {
					AbstractCodec replacementNode = new HardCacheEntry(value, node.capacity * -1611583811);
					cacheTable.putNode(replacementNode, -1335069911031386367L * node.key);
					nodeList.insertLast(replacementNode, 449970264);
					replacementNode.keyDual = 0L;
					node.unlink((byte) 14);
					node.unlink(1097095614);
				} else {
					// A plain hit is moved to the tail and its age reset, so it becomes the last
					// candidate for eviction and for expireOlder.
					nodeList.insertLast(node, -264855018);
					node.keyDual = 0L;
				}
				return value;
			}
		}
	}

	public void dropByKey(long key) {
		AbstractCodec node = (AbstractCodec) cacheTable.takeByKey(key);
		unlinkNode(node, (byte) 3);
	}

	/**
	 * Shared removal path: detaches the node through both unlink overloads and adds its weight
	 * back to freeSpace; a null node is a no-op, and the byte argument is unused.
	 */
	void unlinkNode(AbstractCodec node, byte i) {
		if (null != node) {
			node.unlink((byte) 52);
			node.unlink(427232161);
			freeSpace += node.capacity * 1798583103;
		}
	}

	public void put(Object value, long key) {
		// Stores value with weight 1, so with only put calls the capacity acts as a count of
		// entries.
		putWeighted(value, key, 1, (byte) 97);
	}

	/**
	 * Throws IllegalStateException if weight alone exceeds the whole capacity. Otherwise any old
	 * entry for key is dropped first, so replacing a key does not charge its weight twice.
	 */
	public void putWeighted(Object value, long key, int weight, byte i) {
		if (weight > capacity * 1927167359) {
			throw new IllegalStateException();
		} else {
			dropByKey(key);
			freeSpace -= -948758613 * weight;
			// evict from the front of the list until the new entry fits
			while (218573571 * freeSpace < 0) {
				AbstractCodec node = ((AbstractCodec) nodeList.takeFirst(1637433079));
				if (node == null) {
					// Reached only if the list runs empty while freeSpace is still negative.
					throw new RuntimeException("");
				}
				if (!node.isSet(-2108038062)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					// The listener receives the evicted value as read back from the node, which
					// can be null if that value has gone.
					evictionListener.onUpdate((node.readFrom((byte) 24)), -1296774709);
				}
			}
			// The new entry starts as a HardCacheEntry at the tail with age zero.
			AbstractCodec node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, -1440926757);
			node.keyDual = 0L;
		}
	}

	/**
	 * Walks the whole list once: flagged entries whose value has gone are removed and refunded,
	 * and every other entry has its age advanced.
	 */
	public void expireOlder(int maxAge, int i) {
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(1410601374));
		while (null != node) {
			if (node.isSet(-1563836124)) {
				if (node.readFrom((byte) 24) == null) {
					node.unlink((byte) -13);
					node.unlink(-220832157);
					freeSpace += node.capacity * 1798583103;
				}
			} else if ((node.keyDual += 7407915222659580447L) * -7168970252436522529L > maxAge) {
				// hard entries that got too old are turned into soft ones
				SoftCacheEntry replacementNode = new SoftCacheEntry(node.readFrom((byte) 24), node.capacity * -1611583811);
				cacheTable.putNode(replacementNode, -1335069911031386367L * node.key);
				OpcodeType.insertAfter(replacementNode, node, 1235289536);
				node.unlink((byte) -85);
				node.unlink(-2136499939);
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
	}

	public int getCapacity() {
		return capacity * 1927167359;
	}

	/**
	 * Same result as getCapacity; the argument is unused.
	 */
	public int getMaxSize(int i) {
		return capacity * 1927167359;
	}

	public int getFreeSpace(int i) {
		return freeSpace * 218573571;
	}

	/**
	 * Counts entries for which isSet is false; the list is walked with its shared cursor, so this
	 * should not run during another walk of nodeList.
	 */
	public int countLiveIn(int i) {
		int count = 0;
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(448741845));
		while (null != node) {
			if (!node.isSet(-1758767463)) {
				count++;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	/**
	 * Removes every flagged entry, whatever its value, and refunds its weight; unflagged entries
	 * are untouched.
	 */
	public void releaseMarked(int i) {
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(955304073));
		while (null != node) {
			if (node.isSet(-1782624930)) {
				node.unlink((byte) 81);
				node.unlink(-1774541569);
				freeSpace += node.capacity * 1798583103;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
	}

	/**
	 * Walks the table from its first node and returns the first value still present, or null. Each
	 * entry passed over with a gone value is removed and refunded on the way.
	 */
	public Object takeAnyFirst(int i) {
		AbstractCodec node = (AbstractCodec) cacheTable.firstNode(-1054553219);
		while (node != null) {
			Object value = node.readFrom((byte) 24);
			if (null != value) {
				return value;
			}
			AbstractCodec replacementNode = node;
			// The next node is fetched before the current one is unlinked, so the walk keeps its
			// place in the table.
			node = (AbstractCodec) cacheTable.nextNode(-921685578);
			replacementNode.unlink((byte) 37);
			replacementNode.unlink(263114733);
			freeSpace += replacementNode.capacity * 1798583103;
		}
		return null;
	}

	/**
	 * Uses maxSize as the entry limit too, so the table size depends on maxSize alone.
	 */
	public ResourceCache(int maxSize) {
		this(maxSize, maxSize);
	}

	public void setListener(EntryListener listener) {
		this.evictionListener = listener;
	}

	/**
	 * Same steps as putWeighted, without the unused byte argument.
	 */
	public void putSized(Object value, long key, int weight) {
		if (weight > capacity * 1927167359) {
			throw new IllegalStateException();
		} else {
			dropByKey(key);
			freeSpace -= -948758613 * weight;
			while (218573571 * freeSpace < 0) {
				AbstractCodec node = ((AbstractCodec) nodeList.takeFirst(1501534611));
				if (node == null) {
					throw new RuntimeException("");
				}
				if (!node.isSet(-1749001995)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					evictionListener.onUpdate((node.readFrom((byte) 24)), -1296774709);
				}
			}
			AbstractCodec node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, 1868908744);
			node.keyDual = 0L;
		}
	}

	/**
	 * Same lookup, refresh and cleanup steps as getAndRequeue.
	 */
	public Object getAndPromote(long key) {
		AbstractCodec node = (AbstractCodec) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) 14);
				node.unlink(1500830345);
				freeSpace += node.capacity * 1798583103;
				return null;
			} else {
				if (node.isSet(-1894846536)) {
					AbstractCodec replacementNode = new HardCacheEntry(value, node.capacity * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, 545385860);
					replacementNode.keyDual = 0L;
					node.unlink((byte) 30);
					node.unlink(295715111);
				} else {
					nodeList.insertLast(node, -762697372);
					node.keyDual = 0L;
				}
				return value;
			}
		}
	}

	public Object getAndRefresh(long key) {
		AbstractCodec node = (AbstractCodec) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) 28);
				node.unlink(-829358157);
				freeSpace += node.capacity * 1798583103;
				return null;
			} else {
				if (node.isSet(-2123784104)) {
					AbstractCodec replacementNode = new HardCacheEntry(value, node.capacity * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, -1064184527);
					replacementNode.keyDual = 0L;
					node.unlink((byte) 74);
					node.unlink(441062748);
				} else {
					nodeList.insertLast(node, -1729062657);
					node.keyDual = 0L;
				}
				return value;
			}
		}
	}

	public Object getAndRetain(long key) {
		AbstractCodec node = (AbstractCodec) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) -23);
				node.unlink(-2014662256);
				freeSpace += node.capacity * 1798583103;
				return null;
			} else {
				if (node.isSet(-1503406719)) {
					AbstractCodec replacementNode = new HardCacheEntry(value, node.capacity * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, 2089814125);
					replacementNode.keyDual = 0L;
					node.unlink((byte) 40);
					node.unlink(1219655091);
				} else {
					nodeList.insertLast(node, -1512797414);
					node.keyDual = 0L;
				}
				return value;
			}
		}
	}

	/**
	 * Unlike takeAnyFirst, this starts with nextNode, so it continues from wherever the table's
	 * iteration currently stands rather than from its first node.
	 */
	public Object takeAnyLast(byte i) {
		AbstractCodec node = (AbstractCodec) cacheTable.nextNode(-615714608);
		while (node != null) {
			Object value = node.readFrom((byte) 24);
			if (value != null) {
				return value;
			}
			AbstractCodec replacementNode = node;
			node = (AbstractCodec) cacheTable.nextNode(-167375588);
			replacementNode.unlink((byte) -10);
			replacementNode.unlink(-531590655);
			freeSpace += replacementNode.capacity * 1798583103;
		}
		return null;
	}

	public void setEvictionListener(EntryListener listener, byte i) {
		this.evictionListener = listener;
	}

	public void discardEntry(long key) {
		AbstractCodec node = ((AbstractCodec) cacheTable.takeByKey(key));
		unlinkNode(node, (byte) 3);
	}

	public int countLive() {
		int count = 0;
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(-249771078));
		while (null != node) {
			if (!node.isSet(-1987120809)) {
				count++;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	/**
	 * Despite walking every node, only flagged entries are removed and refunded.
	 */
	public void releaseAll() {
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(-227320720));
		while (null != node) {
			if (node.isSet(-2044600482)) {
				node.unlink((byte) 77);
				node.unlink(371455155);
				freeSpace += node.capacity * 1798583103;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
	}

	public void putSizedQuiet(Object value, long key, int weight) {
		if (weight > capacity * 1927167359) {
			throw new IllegalStateException();
		} else {
			dropByKey(key);
			freeSpace -= -948758613 * weight;
			while (218573571 * freeSpace < 0) {
				AbstractCodec node = ((AbstractCodec) nodeList.takeFirst(1960952772));
				if (node == null) {
					throw new RuntimeException("");
				}
				if (!node.isSet(-1561959518)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					evictionListener.onUpdate((node.readFrom((byte) 24)), -1296774709);
				}
			}
			AbstractCodec node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, -981707955);
			node.keyDual = 0L;
		}
	}

	/**
	 * Same as clear; the argument is unused.
	 */
	public void reset(int i) {
		nodeList.clear((byte) 1);
		cacheTable.emptyCache(-352661774);
		freeSpace = capacity * 184974549;
	}

	public void evictEntry(long key) {
		AbstractCodec node = ((AbstractCodec) cacheTable.takeByKey(key));
		unlinkNode(node, (byte) 3);
	}

	public int getMaxCount() {
		return capacity * 1927167359;
	}

	public int getRemainingSpace() {
		return freeSpace * 218573571;
	}

	/**
	 * Same as getAndRequeue: misses and gone values return null, and hits move to the tail with
	 * age reset.
	 */
	public Object getAndTouch(long key) {
		AbstractCodec node = (AbstractCodec) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.readFrom((byte) 24);
			if (null == value) {
				node.unlink((byte) 3);
				node.unlink(2138509622);
				freeSpace += node.capacity * 1798583103;
				return null;
			} else {
				if (node.isSet(-2012156002)) {
					AbstractCodec replacementNode = new HardCacheEntry(value, node.capacity * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, -1941136148);
					replacementNode.keyDual = 0L;
					node.unlink((byte) 35);
					node.unlink(1823695671);
				} else {
					nodeList.insertLast(node, -2072947465);
					node.keyDual = 0L;
				}
				return value;
			}
		}
	}

	public void putSizedChecked(Object value, long key, int weight) {
		if (weight > capacity * 1927167359) {
			throw new IllegalStateException();
		} else {
			dropByKey(key);
			freeSpace -= -948758613 * weight;
			while (218573571 * freeSpace < 0) {
				AbstractCodec node = ((AbstractCodec) nodeList.takeFirst(1261074278));
				if (node == null) {
					throw new RuntimeException("");
				}
				if (!node.isSet(-1655785687)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					evictionListener.onUpdate((node.readFrom((byte) 24)), -1296774709);
				}
			}
			AbstractCodec node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, -1343646540);
			node.keyDual = 0L;
		}
	}

	public int countLiveTotal() {
		int count = 0;
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(361511197));
		while (null != node) {
			if (!node.isSet(-1694615473)) {
				count++;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	public void releaseFlagged() {
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(1794711431));
		while (null != node) {
			if (node.isSet(-1597764414)) {
				node.unlink((byte) 63);
				node.unlink(1610686934);
				freeSpace += node.capacity * 1798583103;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
	}

	public int countLiveAll() {
		int count = 0;
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(1365697027));
		while (null != node) {
			if (!node.isSet(-2072811479)) {
				count++;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	public void releaseExpired() {
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(1454512868));
		while (null != node) {
			if (node.isSet(-1863260960)) {
				node.unlink((byte) 28);
				node.unlink(-100559892);
				freeSpace += node.capacity * 1798583103;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
	}

	public void releaseStale() {
		AbstractCodec node = ((AbstractCodec) nodeList.nextNodeAt(132706111));
		while (null != node) {
			if (node.isSet(-1815999468)) {
				node.unlink((byte) 18);
				node.unlink(1558128339);
				freeSpace += node.capacity * 1798583103;
			}
			node = (AbstractCodec) nodeList.advanceCursor(689126186);
		}
	}

	/**
	 * Same walk as takeAnyFirst: returns the first present value from the start of the table and
	 * removes dead entries it passes.
	 */
	public Object takeAnyNext() {
		AbstractCodec node = (AbstractCodec) cacheTable.firstNode(-109671839);
		while (node != null) {
			Object value = node.readFrom((byte) 24);
			if (null != value) {
				return value;
			}
			AbstractCodec replacementNode = node;
			node = (AbstractCodec) cacheTable.nextNode(-1741838250);
			replacementNode.unlink((byte) -3);
			replacementNode.unlink(1509141171);
			freeSpace += replacementNode.capacity * 1798583103;
		}
		return null;
	}

	/**
	 * Sets CacheFileHolder.randomDat. It looks first in the user home and then across every root
	 * and directory-name combination, and an IOException leaves the field as it was.
	 */
	static void openRandomFile(int i) {
		try {
			File file = new File(CacheFileHolder.userHome, "random.dat");
			// The directory-name loop is outer, so for each name every root is tried before the
			// next name; the first existing file found is opened and the method returns.
			if (!file.exists()) {
				// look for an existing random.dat in the known cache locations
				for (int dirIndex = 0; dirIndex < NestedClientException.names.length; dirIndex++) {
					for (int rootIndex = 0; rootIndex < ObjectDefinitionLoader.strings.length; rootIndex++) {
						File candidate = new File((ObjectDefinitionLoader.strings[rootIndex] + NestedClientException.names[dirIndex] + File.separatorChar + "random.dat"));
						if (candidate.exists()) {
							CacheFileHolder.randomDat = new BufferedFile(new AccessFile(candidate, "rw", 25L), 24, 0);
							return;
						}
					}
				}
			} else {
				CacheFileHolder.randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
			}
			// Nothing was found anywhere, so the file is created in the user home instead.
			if (CacheFileHolder.randomDat == null) {
				RandomAccessFile randomaccessfile = new RandomAccessFile(file, "rw");
				// On a new empty file read returns -1, and write keeps only the low 8 bits, so the
				// file ends up one byte long; an existing first byte is rewritten unchanged.
				int firstByte = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(firstByte);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				CacheFileHolder.randomDat = new BufferedFile(new AccessFile(file, "rw", 25L), 24, 0);
			}
		} catch (IOException ex) {
			return;
		}
	}

	static final void pushCacheSize(ScriptState state, int i) {
		// Moves the script's int-stack pointer and stores the current cache-size setting in the
		// slot just below the new pointer position.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientSettings.current.getCacheSizeSetting(-948882108).value * -490615323;
	}
}
