/**
 * Serves decoded target definitions by id from an archive and keeps them in a shared cache. The
 * three lookup methods share one pattern: under the cache's lock they return a cached definition,
 * or read the file from the archive, decode it and store the result before returning it. The
 * remaining methods pass eviction and reset requests to the cache under the same lock, so they
 * cannot interleave with a lookup made through this object.
 */
public class CachedFileStore extends ModelRef {

	final ArchiveCache archive;
	final LinkedCache cache;

	public void flushCache(byte flags) {
		synchronized(this.cache) {
			this.cache.releaseFlagged(-278762415);
		}
	}

	public void dropEntry(int limit) {
		synchronized(this.cache) {
			this.cache.expireBefore(limit, -1804349738);
		}
	}

	public void clearEntries(int flags) {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}
	}

	public void removeEntry(int limit, byte flags) {
		synchronized(this.cache) {
			this.cache.expireBefore(limit, -2084881002);
		}
	}

	public void resetEntries() {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}
	}

	@Override
	public AbstractStreamDecoder getTarget(int id) {
		TargetDefinition definition;
		synchronized(this.cache) {
			definition = (TargetDefinition)this.cache.get(id);
			if(definition == null) {
				// On a miss, the file read is the one with the requested id, inside the archive
				// named by the config entry. A null read still yields a definition, left undecoded
				// with its initial values. It is cached as well, so later lookups for that id skip
				// the archive.
				byte[] data = this.archive.readFile(this.config.getEntry(-1684158572).archiveId * -2054386671, id, (byte)1);
				definition = new TargetDefinition(this.config, id);
				if(data != null) {
					definition.decode(new PacketBuffer(data), 22065920);
				}

				this.cache.put(definition, id);
			}
		}

		return definition;
	}

	@Override
	public AbstractStreamDecoder loadTarget(int id) {
		TargetDefinition definition;
		synchronized(this.cache) {
			definition = (TargetDefinition)this.cache.get(id);
			if(definition == null) {
				byte[] data = this.archive.readFile(this.config.getEntry(-825135911).archiveId * -2054386671, id, (byte)1);
				definition = new TargetDefinition(this.config, id);
				if(data != null) {
					definition.decode(new PacketBuffer(data), -988746957);
				}

				this.cache.put(definition, id);
			}
		}

		return definition;
	}

	public void clearAllEntries() {
		synchronized(this.cache) {
			this.cache.reset(1873171846);
		}
	}

	@Override
	public AbstractStreamDecoder fetchTarget(int id, int context) {
		TargetDefinition definition;
		synchronized(this.cache) {
			definition = (TargetDefinition)this.cache.get(id);
			if(definition == null) {
				byte[] data = this.archive.readFile(this.config.getEntry(-1507586118).archiveId * -2054386671, id, (byte)1);
				definition = new TargetDefinition(this.config, id);
				if(data != null) {
					definition.decode(new PacketBuffer(data), -766091909);
				}

				this.cache.put(definition, id);
			}
		}

		return definition;
	}

	public void discardEntry(int limit) {
		synchronized(this.cache) {
			this.cache.expireBefore(limit, -1407271381);
		}
	}

	public void flushAll() {
		synchronized(this.cache) {
			this.cache.releaseFlagged(-2119695734);
		}
	}

	public CachedFileStore(ClientHandle client, ConfigTypes config, Options options, ArchiveCache archive) {
		// The file count of the definitions archive goes to the parent constructor; with no
		// archive the count is 0.
		super(client, config, options, null != archive?archive.getFileCount(config.getEntry(-2110217413).archiveId * -2054386671, -869055786):0);
		this.cache = new LinkedCache(64);
		this.archive = archive;
	}

	/**
	 * Reads two strings and two ints from adjacent slots of the script's object and int stacks,
	 * then sends them as one name-message packet through the active chat writer.
	 */
	static final void writeNameMessage(ScriptState frame, byte flags) {
		frame.objectStackPointer -= -1811494574;
		String name = (String)frame.objectStack[frame.objectStackPointer * 157384601];
		String text = (String)frame.objectStack[1 + frame.objectStackPointer * 157384601];
		frame.intStackPointer -= -1814194914;
		int first = frame.intStack[699208815 * frame.intStackPointer];
		int second = frame.intStack[1 + frame.intStackPointer * 699208815];
		// A null text is sent as empty, and anything past 80 characters is cut off, so the text
		// field stays bounded.
		if(text == null) {
			text = "";
		}

		if(text.length() > 80) {
			text = text.substring(0, 80);
		}

		StreamWriter writer = PendingDrawQueue.getActiveChatbox(-71775841);
		OutgoingPacket request = RenderTarget.createPacket(PacketType.NAME_MESSAGE, writer.cipher, 284010745);
		// The size byte counts both encoded strings plus 2 for the two single-byte ints written
		// between them. The first int is sent reduced by one.
		request.buffer.writeByte(2 + StringUtil.byteLength(name, (byte)-44) + StringUtil.byteLength(text, (byte)23), (byte)52);
		request.buffer.writeString(name, (byte)16);
		request.buffer.writeByte(first - 1, (byte)-2);
		request.buffer.writeByte(second, (byte)-62);
		request.buffer.writeString(text, (byte)16);
		writer.send(request, 176385083);
	}
}
