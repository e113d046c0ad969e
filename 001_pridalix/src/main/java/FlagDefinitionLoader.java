/**
 * Loads ClientFlags2 definitions by id from one IndexedArchive and keeps them in a LinkedCache of
 * 128 entries. Every lookup method follows the same path: a synchronized cache check, then on a
 * miss an archive read whose group and file come from splitting the id with BitFormat.indexFormat,
 * a decode when bytes exist, and a synchronized insert. Only cache access is locked, so two
 * threads that miss on the same id may each build and return their own definition.
 */
public class FlagDefinitionLoader {

	IndexedArchive archive;

	LinkedCache	cache	= new LinkedCache(128);

	public ClientFlags2 getDefinition(int i) {
		ClientFlags2 definition;

		// The lock covers only the lookup, so other threads can use the cache while this one reads
		// the archive.
		synchronized (this.cache) {
			definition = (ClientFlags2) this.cache.get(i);
		}

		if (definition != null) {
			return definition;
		} else {
			final byte[] data = this.archive
			        .readFile(BitFormat.indexFormat.extractHighBits(i, -1152646424), BitFormat.indexFormat.extractLowBits(i,
			                (byte) 8), (byte) 1);
			// An entry is created and cached even when readFile returns null, so later lookups get
			// an undecoded default without reading the archive again.
			definition = new ClientFlags2();

			if (data != null) {
				definition.decode(new ByteStream(data), (byte) 0);
			}

			synchronized (this.cache) {
				this.cache.put(definition, i);
				return definition;
			}
		}
	}

	/**
	 * Same path as getDefinition; flag is unused and only the second argument to extractHighBits
	 * differs.
	 */
	public ClientFlags2 getDefinitionWithFlag(int i, int flag) {
		ClientFlags2 definition;

		synchronized (this.cache) {
			definition = (ClientFlags2) this.cache.get(i);
		}

		if (definition != null) {
			return definition;
		} else {
			final byte[] data = this.archive
			        .readFile(BitFormat.indexFormat.extractHighBits(i, -1335468447), BitFormat.indexFormat.extractLowBits(i, (byte) 8), (byte) 1);
			definition = new ClientFlags2();

			if (data != null) {
				definition.decode(new ByteStream(data), (byte) 0);
			}

			synchronized (this.cache) {
				this.cache.put(definition, i);
				return definition;
			}
		}
	}

	/**
	 * fetchDefinition, lookupDefinition, readDefinition and loadDefinition repeat this path and
	 * differ only in the second argument to extractHighBits.
	 */
	public ClientFlags2 fetchDefinition(int i) {
		ClientFlags2 definition;

		synchronized (this.cache) {
			definition = (ClientFlags2) this.cache.get(i);
		}

		if (definition != null) {
			return definition;
		} else {
			final byte[] data = this.archive.readFile(BitFormat.indexFormat.extractHighBits(i, -1781480095), BitFormat.indexFormat.extractLowBits(i, (byte) 8),
			        (byte) 1);
			definition = new ClientFlags2();

			if (data != null) {
				definition.decode(new ByteStream(data), (byte) 0);
			}

			synchronized (this.cache) {
				this.cache.put(definition, i);
				return definition;
			}
		}
	}

	public ClientFlags2 lookupDefinition(int i) {
		ClientFlags2 definition;

		synchronized (this.cache) {
			definition = (ClientFlags2) this.cache.get(i);
		}

		if (definition != null) {
			return definition;
		} else {
			final byte[] data = this.archive.readFile(BitFormat.indexFormat.extractHighBits(i, -911278951), BitFormat.indexFormat.extractLowBits(i, (byte) 8),
			        (byte) 1);
			definition = new ClientFlags2();

			if (data != null) {
				definition.decode(new ByteStream(data), (byte) 0);
			}

			synchronized (this.cache) {
				this.cache.put(definition, i);
				return definition;
			}
		}
	}

	public ClientFlags2 readDefinition(int i) {
		ClientFlags2 definition;

		synchronized (this.cache) {
			definition = (ClientFlags2) this.cache.get(i);
		}

		if (definition != null) {
			return definition;
		} else {
			final byte[] data = this.archive
			        .readFile(BitFormat.indexFormat.extractHighBits(i, -1069482514), BitFormat.indexFormat.extractLowBits(i, (byte) 8), (byte) 1);
			definition = new ClientFlags2();

			if (data != null) {
				definition.decode(new ByteStream(data), (byte) 0);
			}

			synchronized (this.cache) {
				this.cache.put(definition, i);
				return definition;
			}
		}
	}

	public ClientFlags2 loadDefinition(int i) {
		ClientFlags2 definition;

		synchronized (this.cache) {
			definition = (ClientFlags2) this.cache.get(i);
		}

		if (definition != null) {
			return definition;
		} else {
			final byte[] data = this.archive
			        .readFile(BitFormat.indexFormat.extractHighBits(i, -1044255124), BitFormat.indexFormat.extractLowBits(i, (byte) 8), (byte) 1);
			definition = new ClientFlags2();

			if (data != null) {
				definition.decode(new ByteStream(data), (byte) 0);
			}

			synchronized (this.cache) {
				this.cache.put(definition, i);
				return definition;
			}
		}
	}

	public static IndexedArchive	sharedArchive;

	static String[]			names;

	/**
	 * gameVariant and wrapper are unused. With a non-null archive it takes the last group index as
	 * file count minus one, then queries indexFormat's value count and that group's file count,
	 * discarding both.
	 */
	public FlagDefinitionLoader(final Product gameVariant, final Language wrapper, final IndexedArchive configuration) {
		this.archive = configuration;

		if (this.archive != null) {
			final int lastIndex = this.archive.getFileCount((byte) 4) - 1;
			BitFormat.indexFormat.getValueCount(-2144611517);
			this.archive.getFileCountInGroup(lastIndex, 241686599);
		}
	}

	static void removeMarkedNodes(final byte b) {
		// Walks CacheManager.nodeQueue with first and next and releases each TimeRange whose
		// offset passes ScriptOps3.isInteractionOpcode; the byte argument is unused.
		for (TimeRange entry = (TimeRange) CacheManager.nodeQueue.first(-739597389); entry != null; entry = (TimeRange) CacheManager.nodeQueue
		        .next(33923496)) {
			if (ScriptOps3.isInteractionOpcode(entry.offset * 90863237, -1936761450)) {
				PendingDrawQueue.release(entry, (byte) -10);
			}
		}
	}

}
