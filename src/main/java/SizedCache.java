/**
 * available equals capacity minus the sizes charged for held entries. Each entry's cacheKey keeps its
 * size so that releasing the entry refunds exactly that amount.
 */
public class SizedCache {
	/**
	 * A size-budgeted cache: table finds entries by key checksum, and list keeps them oldest-used
	 * first, so putWithSize frees room by releasing from the front until available is no longer
	 * negative. Entries begin strong. The two aging passes swap any strong entry older than maxAge
	 * for a soft one at the same list position, and retrieve turns a live soft entry back into a
	 * strong one at the end. A soft entry whose object is gone is dropped and refunded wherever it
	 * is met.
	 */
	CacheTable table;
	int capacity;
	int available;
	NodeList list;

	public final void expireEntries(int maxAge) {
		for (CacheRef entry = (CacheRef) this.list
				.nextNodeAt(1755490018); entry != null; entry = (CacheRef) this.list
						.advanceCursor(689126186)) {
			// Soft entries are only checked for a lost object; strong ones age.
			if (entry.isSoftReference()) {
				if (entry.getObject() == null) {
					entry.unlink((byte) -8);
					entry.unlink(-1801327241);
					this.available += entry.cacheKey;
				}
			} else if ((entry.keyDual += 7407915222659580447L) * -7168970252436522529L > (long) maxAge) {
				SoftCacheRef aged = new SoftCacheRef(entry.source, entry.getObject(), entry.cacheKey);
				this.table.putNode(aged, entry.key * -1335069911031386367L);
				// The soft copy takes the old entry's place in list order and keeps its size, so
				// available does not change.
				OpcodeType.insertAfter(aged, entry, 794259573);
				entry.unlink((byte) -80);
				entry.unlink(-457229642);
			}
		}
	}

	public final Object retrieve(HashKey key) {
		long hash = key.checksum();
		// Several entries can share a checksum; keyEquals picks the one whose key matches.
		for (CacheRef entry = (CacheRef) this.table.takeByKey(hash); entry != null; entry = (CacheRef) this.table
				.takeNextByKey(-43379572)) {
			if (entry.source.keyEquals(key)) {
				Object value = entry.getObject();
				if (value != null) {
					if (entry.isSoftReference()) {
						// A live soft hit is rebuilt as a strong entry at the end of list with age
						// 0.
						CacheRef fresh = new StrongCacheRef(key, value, entry.cacheKey);
						this.table.putNode(fresh, entry.key * -1335069911031386367L);
						this.list.insertLast(fresh, 766418052);
						fresh.keyDual = 0L;
						entry.unlink((byte) 79);
						entry.unlink(1629996527);
					} else {
						this.list.insertLast(entry, -1854363423);
						entry.keyDual = 0L;
					}
					return value;
				}
				// The object behind this entry is gone, so it is removed and its size refunded.
				// The search goes on and ends in null if nothing else matches.
				entry.unlink((byte) 13);
				entry.unlink(-350365156);
				this.available += entry.cacheKey;
			}
		}
		return null;
	}

	final void removeByKey(HashKey key) {
		long hash = key.checksum();
		for (CacheRef entry = (CacheRef) this.table.takeByKey(hash); entry != null; entry = (CacheRef) this.table
				.takeNextByKey(-1536168636)) {
			if (entry.source.keyEquals(key)) {
				this.releaseEntry(entry);
				break;
			}
		}
	}

	final void releaseEntry(CacheRef entry) {
		if (entry != null) {
			entry.unlink((byte) -33);
			entry.unlink(-1934709410);
			this.available += entry.cacheKey;
		}
	}

	public final void put(Object value, HashKey key) {
		this.putWithSize(value, key, 1);
	}

	final void putWithSize(Object value, HashKey key, int size) {
		// A size above capacity could never fit, even with the cache emptied.
		if (size > this.capacity) {
			throw new IllegalStateException();
		}
		// Removing the old entry for this key first refunds its size, so a re-put is not charged
		// twice.
		this.removeByKey(key);
		this.available -= size;
		// Example: capacity 10, available 3 and size 5 leave -2, so the oldest entries are
		// released until available is at least 0. Since size is at most capacity, emptying the
		// list brings available back to capacity minus size, so the loop always ends.
		while (this.available < 0) {
			this.releaseEntry((CacheRef) this.list.takeFirst(1645306657));
		}
		CacheRef entry = new StrongCacheRef(key, value, size);
		this.table.putNode(entry, key.checksum());
		this.list.insertLast(entry, -1720549995);
		entry.keyDual = 0L;
	}

	public final void evictStale(int maxAge) {
		for (CacheRef entry = (CacheRef) this.list
				.nextNodeAt(935507395); entry != null; entry = (CacheRef) this.list
						.advanceCursor(689126186)) {
			if (entry.isSoftReference()) {
				if (entry.getObject() == null) {
					entry.unlink((byte) 68);
					entry.unlink(-379741605);
					this.available += entry.cacheKey;
				}
			} else if ((entry.keyDual += 7407915222659580447L) * -7168970252436522529L > (long) maxAge) {
				SoftCacheRef aged = new SoftCacheRef(entry.source, entry.getObject(), entry.cacheKey);
				this.table.putNode(aged, entry.key * -1335069911031386367L);
				OpcodeType.insertAfter(aged, entry, -466161983);
				entry.unlink((byte) -51);
				entry.unlink(616159026);
			}
		}
	}

	public final void clear() {
		this.list.clear((byte) 1);
		this.table.emptyCache(-1605130743);
		this.available = this.capacity;
	}

	public final int getCapacity() {
		return this.capacity;
	}

	public final int getAvailable() {
		return this.available;
	}

	public final void releaseFixed() {
		for (CacheRef entry = (CacheRef) this.list
				.nextNodeAt(732302064); entry != null; entry = (CacheRef) this.list
						.advanceCursor(689126186)) {
			// Every soft entry is dropped whether or not its object is still held; strong entries
			// stay.
			if (entry.isSoftReference()) {
				entry.unlink((byte) -8);
				entry.unlink(514753924);
				this.available += entry.cacheKey;
			}
		}
	}

	public final int getMaxSize() {
		return this.capacity;
	}

	final void discardKey(HashKey key) {
		long hash = key.checksum();
		for (CacheRef entry = (CacheRef) this.table.takeByKey(hash); entry != null; entry = (CacheRef) this.table
				.takeNextByKey(1098465507)) {
			if (entry.source.keyEquals(key)) {
				this.releaseEntry(entry);
				break;
			}
		}
	}

	final void dropKey(HashKey key) {
		long hash = key.checksum();
		for (CacheRef entry = (CacheRef) this.table.takeByKey(hash); entry != null; entry = (CacheRef) this.table
				.takeNextByKey(586373791)) {
			if (entry.source.keyEquals(key)) {
				this.releaseEntry(entry);
				break;
			}
		}
	}

	public final void store(Object value, HashKey key) {
		this.putWithSize(value, key, 1);
	}

	public final void cache(Object value, HashKey key) {
		this.putWithSize(value, key, 1);
	}

	public final void add(Object value, HashKey key) {
		this.putWithSize(value, key, 1);
	}

	final void deleteKey(HashKey key) {
		long hash = key.checksum();
		for (CacheRef entry = (CacheRef) this.table.takeByKey(hash); entry != null; entry = (CacheRef) this.table
				.takeNextByKey(-1450222041)) {
			if (entry.source.keyEquals(key)) {
				this.releaseEntry(entry);
				break;
			}
		}
	}

	final void freeEntry(CacheRef entry) {
		if (entry != null) {
			entry.unlink((byte) 41);
			entry.unlink(-1864134012);
			this.available += entry.cacheKey;
		}
	}

	public SizedCache(int capacity) {
		this.list = new NodeList();
		this.capacity = capacity;
		this.available = capacity;
		// bucket count: smallest power of two whose double reaches the capacity
		int buckets;
		for (buckets = 1; buckets + buckets < capacity; buckets += buckets) {
			;
		}
		// Example: capacity 10 gives 8 buckets, and capacity 2 or less gives 1.
		this.table = new CacheTable(buckets);
	}

	public final int getTotalCapacity() {
		return this.capacity;
	}

	public final int getFreeSlots() {
		return this.available;
	}

	public final int getRemaining() {
		return this.available;
	}
}
