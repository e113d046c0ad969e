/**
 * Loads CacheEntry records by id from the store archive, in the group set by
 * Settings3.active.groupId, and keeps them in primaryCache. secondaryCache is never read or filled
 * here, but it gets the same reset, expireBefore and releaseFlagged calls as primaryCache, always
 * after it. Each cache access locks that cache object and each archive read locks store, one lock
 * at a time. Many public methods share one body and differ at most in rethrowing through
 * GameThread.wrap.
 */
public class CacheHolder {
	/**
	 * Holds decoded entries keyed by id. Only the lookup methods fill it, and createCaches,
	 * recreateCaches or replaceCaches can replace it with a new instance.
	 */
	LinkedCache primaryCache;
	final ArchiveCache backupSource;
	/**
	 * Archive the lookups read entry bytes from; its own monitor serializes those reads.
	 */
	final ArchiveCache store;
	public static final int LOW_CAPACITY = 64;
	public static final int HIGH_CAPACITY = 64;
	LinkedCache secondaryCache;

	/**
	 * Drops every cached entry by replacing both caches with new, empty ones of the given
	 * capacities.
	 */
	public void createCaches(int lowCap, int highCap) {
		primaryCache = new LinkedCache(lowCap);
		secondaryCache = new LinkedCache(highCap);
	}

	public void clearCaches() {
		// Each cache is reset under its own lock, one after the other, so a concurrent reader can
		// see primaryCache empty while secondaryCache still holds entries.
		synchronized (primaryCache) {
			primaryCache.reset(1873171846);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1873171846);
		}
	}

	public void recreateCaches(int lowCap, int highCap, int b) {
		try {
			primaryCache = new LinkedCache(lowCap);
			secondaryCache = new LinkedCache(highCap);
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zw.c(" + ')');
		}
	}

	public void clearBoth(int dummy) {
		try {
			synchronized (primaryCache) {
				primaryCache.reset(1873171846);
			}
			synchronized (secondaryCache) {
				secondaryCache.reset(1873171846);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zw.b(" + ')');
		}
	}

	/**
	 * Passes targetId to expireBefore on both caches; pinEntry, unpinEntry and touchEntry have the
	 * same body despite their names.
	 */
	public void refreshEntries(int targetId, int dummy) {
		try {
			synchronized (primaryCache) {
				primaryCache.expireBefore(targetId, -2064940833);
			}
			synchronized (secondaryCache) {
				secondaryCache.expireBefore(targetId, -258262972);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zw.g(" + ')');
		}
	}

	public void sweepCaches(byte dummy) {
		try {
			synchronized (primaryCache) {
				primaryCache.releaseFlagged(1645374681);
			}
			synchronized (secondaryCache) {
				secondaryCache.releaseFlagged(1930422392);
			}
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zw.d(" + ')');
		}
	}

	/**
	 * Returns the cached entry for id; on a miss it reads file id from the configured group,
	 * builds an entry and caches it.
	 */
	public CacheEntry loadEntry(int id) {
		CacheEntry entry;
		synchronized (primaryCache) {
			entry = (CacheEntry) primaryCache.get(id);
		}
		if (null != entry)
			return entry;
		byte[] data;
		synchronized (store) {
			data = store.readFileSimple(
					-2054386671 * Settings3.active.groupId
					, id, (byte) 1);
		}
		// The entry is created and cached even when the archive returns null; it then stays
		// undecoded, so later lookups of that id return it without reading the store again.
		entry = new CacheEntry();
		entry.owner = this;
		if (data != null)
			entry.decode(new PacketBuffer(data), -1725974435);
		// The lock is released between the lookup and this put, so two threads that miss on the
		// same id can both read and decode it.
		synchronized (primaryCache) {
			primaryCache.put(entry, id);
		}
		return entry;
	}

	/**
	 * Same cache-then-store lookup as loadEntry.
	 */
	public CacheEntry fetchEntry(int id) {
		CacheEntry entry;
		synchronized (primaryCache) {
			entry = (CacheEntry) primaryCache.get(id);
		}
		if (null != entry)
			return entry;
		byte[] data;
		synchronized (store) {
			data = store.readFileSimple(
					-2054386671 * Settings3.active.groupId
					, id, (byte) 1);
		}
		entry = new CacheEntry();
		entry.owner = this;
		if (data != null)
			entry.decode(new PacketBuffer(data), -1788304889);
		synchronized (primaryCache) {
			primaryCache.put(entry, id);
		}
		return entry;
	}

	public void replaceCaches(int lowCap, int highCap) {
		primaryCache = new LinkedCache(lowCap);
		secondaryCache = new LinkedCache(highCap);
	}

	/**
	 * Builds both caches at capacity 64 and keeps both archives. It asks store for the file count
	 * of the lookup group but does not keep the value.
	 */
	public CacheHolder(Product clientHandle, Language config,
			ArchiveCache store, ArchiveCache backupSource) {
		try {
			primaryCache = new LinkedCache(64);
			secondaryCache = new LinkedCache(64);
			this.store = store;
			this.backupSource = backupSource;
			this.store.getFileCountInGroup(
					-2054386671 * Settings3.active.groupId,
					-1340157343);
			Math.random();
			Math.random();
			Math.random();
			Math.random();
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zw.<init>(" + ')');
		}
	}

	public void resetCaches() {
		synchronized (primaryCache) {
			primaryCache.reset(1873171846);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1873171846);
		}
	}

	/**
	 * Same lookup as loadEntry, but any RuntimeException is rethrown through GameThread.wrap.
	 */
	public CacheEntry getEntry(int id, short dummy) {
		try {
			CacheEntry entry;
			synchronized (primaryCache) {
				entry = (CacheEntry) primaryCache.get(id);
			}
			if (null != entry)
				return entry;
			byte[] data;
			synchronized (store) {
				data = store.readFileSimple(
						-2054386671 * Settings3.active.groupId,
						id, (byte) 1);
			}
			entry = new CacheEntry();
			entry.owner = this;
			if (data != null)
				entry.decode(new PacketBuffer(data),
						-1564785064);
			synchronized (primaryCache) {
				primaryCache.put(entry, id);
			}
			return entry;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zw.y(" + ')');
		}
	}

	public void purgeCaches() {
		synchronized (primaryCache) {
			primaryCache.reset(1873171846);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1873171846);
		}
	}

	public void compactCaches() {
		synchronized (primaryCache) {
			primaryCache.reset(1873171846);
		}
		synchronized (secondaryCache) {
			secondaryCache.reset(1873171846);
		}
	}

	public void pinEntry(int targetId) {
		synchronized (primaryCache) {
			primaryCache.expireBefore(targetId, -341466580);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireBefore(targetId, -1833554918);
		}
	}

	public void unpinEntry(int targetId) {
		synchronized (primaryCache) {
			primaryCache.expireBefore(targetId, -2109933983);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireBefore(targetId, -1566348556);
		}
	}

	public void touchEntry(int targetId) {
		synchronized (primaryCache) {
			primaryCache.expireBefore(targetId, -1503577037);
		}
		synchronized (secondaryCache) {
			secondaryCache.expireBefore(targetId, 53538772);
		}
	}

	public void flushCaches() {
		synchronized (primaryCache) {
			primaryCache.releaseFlagged(-811038172);
		}
		synchronized (secondaryCache) {
			secondaryCache.releaseFlagged(2022110399);
		}
	}

	/**
	 * Reads a widget index from the script's int stack and writes that root widget's value,
	 * multiplied by a constant, back to the stack. The encoded intStackPointer changes twice: the
	 * first change picks the slot holding the index, and the second picks the slot just below the
	 * scaled pointer, which receives the result.
	 */
	static final void pushProfileValue(ScriptState opcode,
			int dummy) {
		try {
			int hash = opcode.intStack[(opcode.intStackPointer -= -907097457)
					* 699208815];
			opcode.intStack[(opcode.intStackPointer -= 907097457) * 699208815
					- 1] = -1032606651
							* (client.rootWidgets[hash]).value;
		} catch (RuntimeException runtimeexception) {
			throw GameThread.wrap(runtimeexception, "zw.aae(" + ')');
		}
	}
}
