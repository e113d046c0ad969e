/**
 * Loads SecondaryDefinition entries by id from an archive group, decoding each with a Buffer, and
 * keeps them in an EntryCache of capacity 64. The three load methods, loadEntry,
 * loadDefinitionById and loadDefinition, share one path: look up the id under the cache's lock,
 * and on a miss read the file, build a definition (decoded only when data exists) and cache it.
 * Every other public instance method takes the same lock and forwards to the cache's
 * releaseMarked, expireOlder or reset. setSizeLimit writes CacheSettings.cacheLifetime, a static
 * value shared beyond this store.
 */
public class SecondaryDefinitionStore extends DefinitionStore {
	/**
	 * Read only on cache misses.
	 */
	Archive archive;
	/**
	 * Lock object for every method, so a miss is read, decoded and cached before another thread
	 * can look up the same id.
	 */
	EntryCache cache;

	public void clearEntryCache(byte dummy) {
		synchronized (this.cache) {
			this.cache.releaseMarked(1911517177);
		}
	}

	@Override
	public Definition loadEntry(int id, int dummy) {
		synchronized (this.cache) {
			// getAndRequeue yields the cached definition or null; only null leads to an archive
			// read.
			SecondaryDefinition definition = (SecondaryDefinition) this.cache.getAndRequeue(id);
			if (definition == null) {
				// Not cached: load the raw data from the archive and decode it.
				byte[] data = this.archive.getFile(this.dataType.getDataType(-259769271).groupId * -2054386671, id, (byte) 1);
				// Built even without data, so callers always get a definition for any id.
				definition = new SecondaryDefinition(this.dataType, id);
				if (data != null) {
					// Decoding uses a plain Buffer here, where PrimaryDefinitionStore uses a
					// PacketBuffer.
					definition.readFlags(new Buffer(data), -832904540);
				}

				// Undecoded definitions are cached as well, so a missing file is not read again
				// until evicted.
				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	public void resetEntries(int dummy) {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void flushEntries() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void evictEntry(int age, int dummy) {
		synchronized (this.cache) {
			this.cache.expireOlder(age, -1597033415);
		}
	}

	@Override
	public Definition loadDefinitionById(int id) {
		synchronized (this.cache) {
			SecondaryDefinition definition = (SecondaryDefinition) this.cache.getAndRequeue(id);
			if (definition == null) {
				byte[] data = this.archive.getFile(this.dataType.getDataType(-344040111).groupId * -2054386671, id, (byte) 1);
				definition = new SecondaryDefinition(this.dataType, id);
				if (data != null) {
					definition.readFlags(new Buffer(data), 425346394);
				}

				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	public SecondaryDefinitionStore(StoreConfig config, DefinitionType dataType, StoreSettings settings, Archive archive) {
		// With no archive the base class gets an entry count of 0.
		super(config, dataType, settings, null != archive ? archive.getFileCountInGroup(-2054386671 * dataType.getDataType(-1552716535).groupId, -1725189451) : 0);
		this.cache = new EntryCache(64);
		this.archive = archive;
	}

	public void discardEntries() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void clearAllEntries() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	@Override
	public Definition loadDefinition(int id) {
		synchronized (this.cache) {
			SecondaryDefinition definition = (SecondaryDefinition) this.cache.getAndRequeue(id);
			if (definition == null) {
				byte[] data = this.archive.getFile(this.dataType.getDataType(-2107525434).groupId * -2054386671, id, (byte) 1);
				definition = new SecondaryDefinition(this.dataType, id);
				if (data != null) {
					definition.readFlags(new Buffer(data), -1712515963);
				}

				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	public void resetCache() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void flushCache() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void removeEntry(int age) {
		synchronized (this.cache) {
			this.cache.expireOlder(age, -2019908034);
		}
	}

	public void invalidateEntry(int age) {
		synchronized (this.cache) {
			this.cache.expireOlder(age, -1874923989);
		}
	}

	public void clearEntries() {
		synchronized (this.cache) {
			this.cache.releaseMarked(1463198735);
		}
	}

	// Values below 1 fall back to the default lifetime.
	public static void setSizeLimit(int limit, byte dummy) {
		if (limit < 1) {
			CacheSettings.cacheLifetime = CacheSettings.defaultLifetimeBase * 976301471;
		} else {
			// Any positive limit replaces the lifetime for every reader of
			// CacheSettings.cacheLifetime, not only this store.
			CacheSettings.cacheLifetime = limit * -137264235;
		}
	}
}
