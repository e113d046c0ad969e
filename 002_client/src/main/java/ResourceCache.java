import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public final class ResourceCache {
	// Numeric fields are stored encoded; every read and write goes through the multiplier pairs below.
	HashTable cacheTable = null;
	NodeList nodeList = new NodeList();
	int capacity;
	int freeSpace;
	EvictionListener evictionListener;

	public void removeByKey(long key) {
		CacheEntry node = ((CacheEntry) cacheTable.takeByKey(key));
		unlinkNode(node, (byte) 3);
	}

	public void clear() {
		nodeList.clear((byte) 1);
		cacheTable.emptyCache(1162988600);
		// Full capacity becomes free again, stored in the encoding freeSpace uses.
		freeSpace = capacity * 184974549;
	}

	public ResourceCache(int maxSize, int maxEntries) {
		this.capacity = maxSize * -1543798145;
		freeSpace = -948758613 * maxSize;
		int powerOfTwo;
		// Doubles until the next doubling would reach maxSize or this one reaches maxEntries. For
		// example, maxSize 100 and maxEntries 50 give 64 buckets, and maxSize 1 gives 1.
		for (powerOfTwo = 1; powerOfTwo + powerOfTwo < maxSize && powerOfTwo < maxEntries; powerOfTwo += powerOfTwo) {
			/* empty */
		}
		cacheTable = new HashTable(powerOfTwo);
	}

	public Object getAndRequeue(long key) {
		CacheEntry node = (CacheEntry) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.getValue((byte) 24);
			// The soft entry's value was already collected. It was taken from the table above, so
			// it is dropped from the list too and its weight is returned.
			if (null == value) {
				node.unlink((byte) -64);
				node.unlinkFromList(-998791692);
				freeSpace += node.weight * 1798583103;
				return null;
			} else {
				// a soft entry that is still alive is replaced by a hard one
				if (node.isSoft(-1957661113)) {
					// The replacement goes into the table and onto the tail before the old node is
					// unlinked. The key and weight are decoded first, since node fields are stored
					// encoded.
					CacheEntry replacementNode = new HardCacheEntry(value, node.weight * -1611583811);
					cacheTable.putNode(replacementNode, -1335069911031386367L * node.key);
					nodeList.insertLast(replacementNode, 449970264);
					replacementNode.age = 0L;
					node.unlink((byte) 14);
					node.unlinkFromList(1097095614);
				} else {
					// A hit moves a hard entry to the tail, pushing it furthest from eviction, and
					// resets its age.
					nodeList.insertLast(node, -264855018);
					node.age = 0L;
				}
				return value;
			}
		}
	}

	public void dropByKey(long key) {
		CacheEntry node = (CacheEntry) cacheTable.takeByKey(key);
		unlinkNode(node, (byte) 3);
	}

	void unlinkNode(CacheEntry node, byte i) {
		// A key that is not present arrives as null and changes nothing.
		if (null != node) {
			node.unlink((byte) 52);
			node.unlinkFromList(427232161);
			freeSpace += node.weight * 1798583103;
		}
	}

	public void put(Object value, long key) {
		putWeighted(value, key, 1, (byte) 97);
	}

	public void putWeighted(Object value, long key, int weight, byte i) {
		// A weight above the whole capacity could never fit, even in an empty cache.
		if (weight > capacity * 1927167359) {
			throw new IllegalStateException();
		} else {
			// The old entry for this key goes first, so its weight is back in freeSpace before
			// eviction is judged.
			dropByKey(key);
			// Space is reserved before evicting, so the loop below runs only while the new weight
			// does not yet fit.
			freeSpace -= -948758613 * weight;
			// evict from the front of the list until the new entry fits
			while (218573571 * freeSpace < 0) {
				// The front of nodeList holds the entries that were inserted or touched longest
				// ago.
				CacheEntry node = ((CacheEntry) nodeList.takeFirst(1637433079));
				if (node == null) {
					// Since weight is at most capacity, evicting everything would always make
					// room. An empty list here means freeSpace disagrees with the list.
					throw new RuntimeException("");
				}
				if (!node.isSoft(-2108038062)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					// The value of a soft entry can already be null here, so the listener may
					// receive null.
					evictionListener.onEvict((node.getValue((byte) 24)), -1296774709);
				}
			}
			// The entry is added only after eviction, so it can never evict itself. The
			// constructor takes the plain weight and the node stores it encoded.
			CacheEntry node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, -1440926757);
			node.age = 0L;
		}
	}

	public void expireOlder(int maxAge, int i) {
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(1410601374));
		while (null != node) {
			if (node.isSoft(-1563836124)) {
				// A soft entry whose value was collected is removed here, and its weight is
				// returned to freeSpace.
				if (node.getValue((byte) 24) == null) {
					node.unlink((byte) -13);
					node.unlinkFromList(-220832157);
					freeSpace += node.weight * 1798583103;
				}
			} else if ((node.age += 7407915222659580447L) * -7168970252436522529L > maxAge) {
				// hard entries that got too old are turned into soft ones
				SoftCacheEntry replacementNode = new SoftCacheEntry(node.getValue((byte) 24), node.weight * -1611583811);
				cacheTable.putNode(replacementNode, -1335069911031386367L * node.key);
				// The soft replacement takes the old node's list position, so eviction order is
				// unchanged.
				NodeListUtil.insertBefore(replacementNode, node, 1235289536);
				node.unlink((byte) -85);
				node.unlinkFromList(-2136499939);
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
	}

	public int getCapacity() {
		return capacity * 1927167359;
	}

	public int getMaxSize(int i) {
		return capacity * 1927167359;
	}

	public int getFreeSpace(int i) {
		return freeSpace * 218573571;
	}

	public int countLiveIn(int i) {
		int count = 0;
		// Only hard entries are counted. Soft entries are skipped even when their value is still
		// alive.
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(448741845));
		while (null != node) {
			if (!node.isSoft(-1758767463)) {
				count++;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	public void releaseMarked(int i) {
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(955304073));
		while (null != node) {
			// Every soft entry is dropped, live or collected, and its weight is returned to
			// freeSpace.
			if (node.isSoft(-1782624930)) {
				node.unlink((byte) 81);
				node.unlinkFromList(-1774541569);
				freeSpace += node.weight * 1798583103;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
	}

	public Object takeAnyFirst(int i) {
		// Returns the first entry in table order whose value is still present, without removing it
		// or changing list order. Collected entries passed on the way are removed.
		CacheEntry node = (CacheEntry) cacheTable.firstNode(-1054553219);
		while (node != null) {
			Object value = node.getValue((byte) 24);
			if (null != value) {
				return value;
			}
			CacheEntry replacementNode = node;
			// The next node is fetched before the current one is unlinked, so the walk continues
			// past it.
			node = (CacheEntry) cacheTable.nextNode(-921685578);
			replacementNode.unlink((byte) 37);
			replacementNode.unlinkFromList(263114733);
			freeSpace += replacementNode.weight * 1798583103;
		}
		return null;
	}

	public ResourceCache(int maxSize) {
		// The same value bounds the bucket count through both loop limits.
		this(maxSize, maxSize);
	}

	public void setListener(EvictionListener listener) {
		this.evictionListener = listener;
	}

	public void putSized(Object value, long key, int weight) {
		if (weight > capacity * 1927167359) {
			throw new IllegalStateException();
		} else {
			dropByKey(key);
			freeSpace -= -948758613 * weight;
			while (218573571 * freeSpace < 0) {
				CacheEntry node = ((CacheEntry) nodeList.takeFirst(1501534611));
				if (node == null) {
					throw new RuntimeException("");
				}
				if (!node.isSoft(-1749001995)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					evictionListener.onEvict((node.getValue((byte) 24)), -1296774709);
				}
			}
			CacheEntry node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, 1868908744);
			node.age = 0L;
		}
	}

	public Object getAndPromote(long key) {
		CacheEntry node = (CacheEntry) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.getValue((byte) 24);
			if (null == value) {
				node.unlink((byte) 14);
				node.unlinkFromList(1500830345);
				freeSpace += node.weight * 1798583103;
				return null;
			} else {
				if (node.isSoft(-1894846536)) {
					CacheEntry replacementNode = new HardCacheEntry(value, node.weight * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, 545385860);
					replacementNode.age = 0L;
					node.unlink((byte) 30);
					node.unlinkFromList(295715111);
				} else {
					nodeList.insertLast(node, -762697372);
					node.age = 0L;
				}
				return value;
			}
		}
	}

	public Object getAndRefresh(long key) {
		CacheEntry node = (CacheEntry) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.getValue((byte) 24);
			if (null == value) {
				node.unlink((byte) 28);
				node.unlinkFromList(-829358157);
				freeSpace += node.weight * 1798583103;
				return null;
			} else {
				if (node.isSoft(-2123784104)) {
					CacheEntry replacementNode = new HardCacheEntry(value, node.weight * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, -1064184527);
					replacementNode.age = 0L;
					node.unlink((byte) 74);
					node.unlinkFromList(441062748);
				} else {
					nodeList.insertLast(node, -1729062657);
					node.age = 0L;
				}
				return value;
			}
		}
	}

	public Object getAndRetain(long key) {
		CacheEntry node = (CacheEntry) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.getValue((byte) 24);
			if (null == value) {
				node.unlink((byte) -23);
				node.unlinkFromList(-2014662256);
				freeSpace += node.weight * 1798583103;
				return null;
			} else {
				if (node.isSoft(-1503406719)) {
					CacheEntry replacementNode = new HardCacheEntry(value, node.weight * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, 2089814125);
					replacementNode.age = 0L;
					node.unlink((byte) 40);
					node.unlinkFromList(1219655091);
				} else {
					nodeList.insertLast(node, -1512797414);
					node.age = 0L;
				}
				return value;
			}
		}
	}

	public Object takeAnyLast(byte i) {
		// Unlike takeAnyFirst, there is no firstNode call, so the walk begins at whatever nextNode
		// yields from the table.
		CacheEntry node = (CacheEntry) cacheTable.nextNode(-615714608);
		while (node != null) {
			Object value = node.getValue((byte) 24);
			if (value != null) {
				return value;
			}
			CacheEntry replacementNode = node;
			node = (CacheEntry) cacheTable.nextNode(-167375588);
			replacementNode.unlink((byte) -10);
			replacementNode.unlinkFromList(-531590655);
			freeSpace += replacementNode.weight * 1798583103;
		}
		return null;
	}

	public void setEvictionListener(EvictionListener listener, byte i) {
		this.evictionListener = listener;
	}

	public void discardEntry(long key) {
		CacheEntry node = ((CacheEntry) cacheTable.takeByKey(key));
		unlinkNode(node, (byte) 3);
	}

	public int countLive() {
		int count = 0;
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(-249771078));
		while (null != node) {
			if (!node.isSoft(-1987120809)) {
				count++;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	public void releaseAll() {
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(-227320720));
		while (null != node) {
			if (node.isSoft(-2044600482)) {
				node.unlink((byte) 77);
				node.unlinkFromList(371455155);
				freeSpace += node.weight * 1798583103;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
	}

	public void putSizedQuiet(Object value, long key, int weight) {
		if (weight > capacity * 1927167359) {
			throw new IllegalStateException();
		} else {
			dropByKey(key);
			freeSpace -= -948758613 * weight;
			while (218573571 * freeSpace < 0) {
				CacheEntry node = ((CacheEntry) nodeList.takeFirst(1960952772));
				if (node == null) {
					throw new RuntimeException("");
				}
				if (!node.isSoft(-1561959518)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					evictionListener.onEvict((node.getValue((byte) 24)), -1296774709);
				}
			}
			CacheEntry node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, -981707955);
			node.age = 0L;
		}
	}

	public void reset(int i) {
		nodeList.clear((byte) 1);
		cacheTable.emptyCache(-352661774);
		freeSpace = capacity * 184974549;
	}

	public void evictEntry(long key) {
		CacheEntry node = ((CacheEntry) cacheTable.takeByKey(key));
		unlinkNode(node, (byte) 3);
	}

	public int getMaxCount() {
		return capacity * 1927167359;
	}

	public int getRemainingSpace() {
		return freeSpace * 218573571;
	}

	public Object getAndTouch(long key) {
		CacheEntry node = (CacheEntry) cacheTable.takeByKey(key);
		if (node == null) {
			return null;
		} else {
			Object value = node.getValue((byte) 24);
			if (null == value) {
				node.unlink((byte) 3);
				node.unlinkFromList(2138509622);
				freeSpace += node.weight * 1798583103;
				return null;
			} else {
				if (node.isSoft(-2012156002)) {
					CacheEntry replacementNode = new HardCacheEntry(value, node.weight * -1611583811);
					cacheTable.putNode(replacementNode, node.key * -1335069911031386367L);
					nodeList.insertLast(replacementNode, -1941136148);
					replacementNode.age = 0L;
					node.unlink((byte) 35);
					node.unlinkFromList(1823695671);
				} else {
					nodeList.insertLast(node, -2072947465);
					node.age = 0L;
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
				CacheEntry node = ((CacheEntry) nodeList.takeFirst(1261074278));
				if (node == null) {
					throw new RuntimeException("");
				}
				if (!node.isSoft(-1655785687)) {
					;
				}
				unlinkNode(node, (byte) 3);
				if (evictionListener != null) {
					evictionListener.onEvict((node.getValue((byte) 24)), -1296774709);
				}
			}
			CacheEntry node = new HardCacheEntry(value, weight);
			cacheTable.putNode(node, key);
			nodeList.insertLast(node, -1343646540);
			node.age = 0L;
		}
	}

	public int countLiveTotal() {
		int count = 0;
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(361511197));
		while (null != node) {
			if (!node.isSoft(-1694615473)) {
				count++;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	public void releaseFlagged() {
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(1794711431));
		while (null != node) {
			if (node.isSoft(-1597764414)) {
				node.unlink((byte) 63);
				node.unlinkFromList(1610686934);
				freeSpace += node.weight * 1798583103;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
	}

	public int countLiveAll() {
		int count = 0;
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(1365697027));
		while (null != node) {
			if (!node.isSoft(-2072811479)) {
				count++;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
		return count;
	}

	public void releaseExpired() {
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(1454512868));
		while (null != node) {
			if (node.isSoft(-1863260960)) {
				node.unlink((byte) 28);
				node.unlinkFromList(-100559892);
				freeSpace += node.weight * 1798583103;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
	}

	public void releaseStale() {
		CacheEntry node = ((CacheEntry) nodeList.nextNodeAt(132706111));
		while (null != node) {
			if (node.isSoft(-1815999468)) {
				node.unlink((byte) 18);
				node.unlinkFromList(1558128339);
				freeSpace += node.weight * 1798583103;
			}
			node = (CacheEntry) nodeList.advanceCursor(689126186);
		}
	}

	public Object takeAnyNext() {
		CacheEntry node = (CacheEntry) cacheTable.firstNode(-109671839);
		while (node != null) {
			Object value = node.getValue((byte) 24);
			if (null != value) {
				return value;
			}
			CacheEntry replacementNode = node;
			node = (CacheEntry) cacheTable.nextNode(-1741838250);
			replacementNode.unlink((byte) -3);
			replacementNode.unlinkFromList(1509141171);
			freeSpace += replacementNode.weight * 1798583103;
		}
		return null;
	}

	static void openRandomFile(int i) {
		try {
			File file = new File(FileStore.homeDirectory, "random.dat");
			if (!file.exists()) {
				// look for an existing random.dat in the known cache locations
				for (int dirIndex = 0; dirIndex < CacheDirectories.directoryNames.length; dirIndex++) {
					for (int rootIndex = 0; rootIndex < StorageRoots.rootPaths.length; rootIndex++) {
						File candidate = new File((StorageRoots.rootPaths[rootIndex] + CacheDirectories.directoryNames[dirIndex] + File.separatorChar + "random.dat"));
						if (candidate.exists()) {
							// The first existing candidate wins: directory names are the outer
							// loop, and roots are tried in order within each one.
							ClientFiles.randomFile = new BufferedFile(new ActionQueue(candidate, "rw", 25L), 24, 0);
							return;
						}
					}
				}
			} else {
				ClientFiles.randomFile = new BufferedFile(new ActionQueue(file, "rw", 25L), 24, 0);
			}
			if (ClientFiles.randomFile == null) {
				// Reached when no random.dat was found anywhere. Opening in "rw" mode creates the
				// file if it is absent, and the first byte is read and written back in place
				// before the buffered wrapper opens it. On an empty file read() returns -1, so a
				// single 0xFF byte gets written.
				RandomAccessFile randomaccessfile = new RandomAccessFile(file, "rw");
				int firstByte = randomaccessfile.read();
				randomaccessfile.seek(0L);
				randomaccessfile.write(firstByte);
				randomaccessfile.seek(0L);
				randomaccessfile.close();
				ClientFiles.randomFile = new BufferedFile(new ActionQueue(file, "rw", 25L), 24, 0);
			}
		} catch (IOException ex) {
			return;
		}
	}

	static final void pushCacheSize(ScriptState state, int i) {
		// Moves the encoded stack pointer first, then stores the cache-size setting, encoded, into
		// the slot just below the new decoded pointer.
		state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = ClientSettings.current.getCacheSizeSetting(-948882108).value * -490615323;
	}
}
