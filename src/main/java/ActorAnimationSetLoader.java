/**
 * Loads ActorAnimationSet definitions by id and keeps up to 64 of them in a LinkedCache.
 * getDefinition, loadDefinition, fetchDefinition and lookupDefinition share one body. Each checks
 * the cache, and on a miss reads the file from the archive, decodes it into a new set whose
 * context is this loader, and caches it. The cache and the archive each have their own lock, and
 * the code takes them one at a time, never both together. The other instance methods reset,
 * release or expire cache entries, and the two static script ops at the end act only on their
 * arguments and static fields.
 */
public class ActorAnimationSetLoader {

	public static ActorAnimationSet sharedDefinition = new ActorAnimationSet();

	/**
	 * Every access to this cache, read or write, synchronizes on the cache object itself.
	 */
	LinkedCache cache = new LinkedCache(64);
	ArchiveCache archive;
	ConfigDefinition configLoader;

	public void clearCache() {
		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	/**
	 * i is not read. The cache lock is released during the archive read and the decode. Two
	 * threads that miss on the same id may therefore each build a set and get different instances,
	 * and the later put is the one that stays cached.
	 */
	public ActorAnimationSet getDefinition(int id, int i) {
		ActorAnimationSet definition;
		synchronized (cache) {
			definition = (ActorAnimationSet) this.cache.get(id);
		}

		if (null != definition) return definition;

		byte[] dat;
		synchronized (archive) {
			dat = this.archive.readFileSimple(BitMask.MASK_16.value * -2054386671, id, (byte) 1);
		}

		definition = new ActorAnimationSet();
		definition.context = this;

		// A missing file still yields a cached, undecoded set, so later calls for that id hit the
		// cache instead of reading the archive again.
		if (null != dat) {
			definition.readAllOpcodesWithFlag(new PacketBuffer(dat), (byte) 6);
		}

		synchronized (cache) {
			this.cache.put(definition, id);
		}

		return definition;
	}

	/**
	 * Makes the same reset call as clearCache and flushCache; i is not read.
	 */
	public void resetCache(int i) {
		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	public void trimCache() {
		synchronized (cache) {
			cache.releaseFlagged(-947523825);
		}
	}

	public void compactCache(byte b) {
		synchronized (cache) {
			cache.releaseFlagged(2117386837);
		}
	}

	public ActorAnimationSet loadDefinition(int id) {
		ActorAnimationSet definition;
		synchronized (cache) {
			definition = (ActorAnimationSet) this.cache.get(id);
		}

		if (null != definition) return definition;

		byte[] dat;
		synchronized (archive) {
			dat = this.archive.readFileSimple(BitMask.MASK_16.value * -2054386671, id, (byte) 1);
		}

		definition = new ActorAnimationSet();
		definition.context = this;

		if (null != dat) {
			definition.readAllOpcodesWithFlag(new PacketBuffer(dat), (byte) 6);
		}

		synchronized (cache) {
			this.cache.put(definition, id);
		}

		return definition;
	}

	public ActorAnimationSet fetchDefinition(int id) {
		ActorAnimationSet definition;
		synchronized (cache) {
			definition = (ActorAnimationSet) this.cache.get(id);
		}

		if (null != definition) return definition;

		byte[] dat;
		synchronized (archive) {
			dat = this.archive.readFileSimple(BitMask.MASK_16.value * -2054386671, id, (byte) 1);
		}

		definition = new ActorAnimationSet();
		definition.context = this;

		if (null != dat) {
			definition.readAllOpcodesWithFlag(new PacketBuffer(dat), (byte) 6);
		}

		synchronized (cache) {
			this.cache.put(definition, id);
		}

		return definition;
	}

	public void removeDefinition(int id, int i) {
		synchronized (cache) {
			cache.expireBefore(id, -1710895796);
		}
	}

	public ActorAnimationSet lookupDefinition(int id) {
		ActorAnimationSet definition;
		synchronized (cache) {
			definition = (ActorAnimationSet) this.cache.get(id);
		}

		if (null != definition) return definition;

		byte[] dat;
		synchronized (archive) {
			dat = this.archive.readFileSimple(BitMask.MASK_16.value * -2054386671, id, (byte) 1);
		}

		definition = new ActorAnimationSet();
		definition.context = this;

		if (null != dat) {
			definition.readAllOpcodesWithFlag(new PacketBuffer(dat), (byte) 6);
		}

		synchronized (cache) {
			this.cache.put(definition, id);
		}

		return definition;
	}

	public void flushCache() {
		synchronized (cache) {
			cache.reset(1873171846);
		}
	}

	public void removeEntry(int id) {
		synchronized (cache) {
			cache.expireBefore(id, -998194);
		}
	}

	public void removeEntryById(int id) {
		synchronized (cache) {
			cache.expireBefore(id, -1881320443);
		}
	}

	public void trimCacheFully() {
		synchronized (cache) {
			cache.releaseFlagged(786184633);
		}
	}

	public ActorAnimationSetLoader(Product product, Language lang, ArchiveCache db, ConfigDefinition datFileStore) {

		archive = db;
		// The file count this call returns is discarded; product and lang are not stored.
		archive.getFileCountInGroup(BitMask.MASK_16.value * -2054386671, 842677325);
		configLoader = datFileStore;

	}

	/**
	 * The int stack pointer is moved through its multipliers before the read. Only when the value
	 * read is 1 does priority grow by the scaled operand found at the current priority index.
	 */
	static final void branchIfTrue(ScriptState state, int i) {
		if (state.intStack[(state.intStackPointer -= -907097457) * 699208815] == 1) {
			state.priority += -829191489 * state.intOperands[state.priority * -630397633];
		}
	}

	/**
	 * Neither state nor i is read; the limit comes only from
	 * MinimapController.defaultLifetimeBase.
	 */
	static final void applyDefaultLifetime(ScriptState state, int i) {
		SecondDefinitionLoader.setLimit(-851746973 * MinimapController.defaultLifetimeBase, (byte) -101);
	}

}
