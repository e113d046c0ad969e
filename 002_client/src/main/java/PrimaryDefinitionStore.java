/**
 * Archive-backed store that keeps decoded PrimaryDefinition entries in an ResourceCache created with
 * size 64.
 */
public class PrimaryDefinitionStore extends DefinitionStore {
	/**
	 * Source of the encoded bytes that each load method reads on a cache miss.
	 */
	Archive archive;
	/**
	 * Holds decoded definitions keyed by id; every method locks on this object, so loads and
	 * evictions from different threads run one at a time.
	 */
	ResourceCache cache;

	/**
	 * clearEntryCache and clearEntries call releaseMarked; removeCachedEntry, evictEntry and
	 * invalidateEntry call expireOlder with the given age; resetEntries, flushEntries and
	 * discardEntries call reset.
	 */
	public void clearEntryCache(byte dummy) {
		synchronized (this.cache) {
			this.cache.releaseMarked(-278762415);
		}
	}

	public void removeCachedEntry(int age) {
		synchronized (this.cache) {
			this.cache.expireOlder(age, -1804349738);
		}
	}

	public void resetEntries(int dummy) {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void evictEntry(int age, byte dummy) {
		synchronized (cache) {
			this.cache.expireOlder(age, -2084881002);
		}
	}

	public void flushEntries() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	@Override
	public Definition loadDefinitionById(int id) {
		synchronized (this.cache) {
			// A hit is returned at once, with no archive read and no decoding.
			PrimaryDefinition definition = (PrimaryDefinition) this.cache.getAndRequeue(id);
			if (definition == null) {
				// Not cached: load the raw data from the archive and decode it.
				byte[] data = this.archive.getFile(this.dataType.getDataType(-1684158572).groupId * -2054386671, id, (byte) 1);
				// A definition is built even when the file is absent, so the caller never gets
				// null and the undecoded object keeps its defaults.
				definition = new PrimaryDefinition(this.dataType, id);
				if (data != null) {
					definition.readFlags(new PacketBuffer(data), 22065920);
				}

				// Empty definitions are cached too, so an id with no file is not read from the
				// archive again until it leaves the cache.
				cache.put(definition, id);
			}

			return definition;
		}
	}

	@Override
	public Definition loadDefinition(int id) {
		// Same path as loadDefinitionById; only the value passed to readFlags differs.
		synchronized (this.cache) {
			PrimaryDefinition definition = (PrimaryDefinition) this.cache.getAndRequeue(id);
			if (definition == null) {
				byte[] data = this.archive.getFile(this.dataType.getDataType(-825135911).groupId * -2054386671, id, (byte) 1);
				definition = new PrimaryDefinition(this.dataType, id);
				if (data != null) {
					definition.readFlags(new PacketBuffer(data), -988746957);
				}

				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	public void discardEntries() {
		synchronized (this.cache) {
			this.cache.reset(1873171846);
		}
	}

	@Override
	public Definition loadEntry(int id, int dummy) {
		synchronized (this.cache) {
			PrimaryDefinition definition = (PrimaryDefinition) this.cache.getAndRequeue(id);
			if (definition == null) {
				byte[] data = this.archive.getFile(this.dataType.getDataType(-1507586118).groupId * -2054386671, id, (byte) 1);
				definition = new PrimaryDefinition(this.dataType, id);
				if (data != null) {
					definition.readFlags(new PacketBuffer(data), -766091909);
				}

				this.cache.put(definition, id);
			}

			return definition;
		}
	}

	public void invalidateEntry(int age) {
		synchronized (this.cache) {
			this.cache.expireOlder(age, -1407271381);
		}
	}

	public void clearEntries() {
		synchronized (this.cache) {
			this.cache.releaseMarked(-2119695734);
		}
	}

	public PrimaryDefinitionStore(StoreConfig config, DefinitionType dataType, StoreSettings settings, Archive archive) {
		// The entry count handed to the base class is the file count of the group, or 0 when there
		// is no archive.
		super(config, dataType, settings, null != archive ? archive.getFileCountInGroup(-2054386671 * dataType.getDataType(-2110217413).groupId, -869055786) : 0);
		this.cache = new ResourceCache(64);
		this.archive = archive;
	}

	// Pops two strings and two ints from the script stacks and sends them; the second string is capped at 80 characters.
	static final void sendStringPair(ScriptState state, byte dummy) {
		// After the pointer moves down, the two strings sit at the new top index and the one above
		// it.
		state.objectStackPointer -= -1811494574;
		String firstString = (String) state.objectStack[157384601 * state.objectStackPointer];
		String secondString = (String) state.objectStack[157384601 * state.objectStackPointer + 1];
		// The two ints are popped the same way from the int stack.
		state.intStackPointer -= -1814194914;
		int firstInt = state.intStack[699208815 * state.intStackPointer];
		int secondInt = state.intStack[699208815 * state.intStackPointer + 1];
		// A null second string becomes empty, so the length check and the size calculation below
		// do not fail.
		if (secondString == null) {
			secondString = "";
		}

		if (secondString.length() > 80) {
			secondString = secondString.substring(0, 80);
		}

		InterfaceSet session = InterfaceSets.getActiveInterfaceSet(-71775841);
		OutgoingSegment segment = SegmentFactory.createFromDescriptor(SegmentType.pairType, session.descriptor, 284010745);
		// The leading byte counts the payload: both encoded string lengths plus 2 for the two int
		// bytes, e.g. lengths 5 and 3 give 10.
		segment.buffer.writeByte(StringEncoding.encodedStringLength(firstString, (byte) -44) + 2 + StringEncoding.encodedStringLength(secondString, (byte) 23), (byte) 52);
		segment.buffer.writeString(firstString, (byte) 16);
		// The first int goes out one lower than given, so 1 is sent as 0.
		segment.buffer.writeByte(firstInt - 1, (byte) -2);
		segment.buffer.writeByte(secondInt, (byte) -62);
		segment.buffer.writeString(secondString, (byte) 16);
		// The finished segment is queued on the active interface set's session.
		session.pushSegment(segment, 176385083);
	}
}
