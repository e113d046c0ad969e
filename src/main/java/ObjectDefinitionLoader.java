/**
 * Loads ScriptRunner definitions from an archive on demand and memoizes them in a shared
 * LinkedCache keyed by the requested id. Each getter does the same steps: a locked cache lookup,
 * then on a miss it splits the id into a group and file index, reads that file, decodes it into a
 * new ScriptRunner and puts the result back. All getters use the same cache, so an id loaded
 * through one is returned by the others. The static helper walks the menu entry list and hands
 * interaction entries to IndexArchive.
 */
public class ObjectDefinitionLoader
{
	/**
	 * Source of definition files; the getters dereference it without a null check, so it must be
	 * set before any lookup.
	 */
	ArchiveCache archive;
	LinkedCache cache = new LinkedCache(128);
	public static ArchiveCache sharedArchive;
	static String[] strings;

	public ScriptRunner getDefinition(int i)
	{
		ScriptRunner def;

		// The lock covers only the lookup and the later put, so two threads that miss on the same
		// id can both read and decode it, and the later put replaces the earlier one.
		synchronized(cache)
		{
			def = (ScriptRunner) cache.get(i);
		}

		if(null != def)
			return def;

		// The id is split by BitMask into a group index and a file index within that group.
		int index = BitMask.MASK_9.shiftRightPair(i, -1152646424);
		int sub = BitMask.MASK_9.maskLowWithByte(i, (byte) 8);
		int xorKey = 1;
		byte[] data = archive.readFileSimple(index, sub, (byte) xorKey);
		// A missing file still yields a fresh undecoded ScriptRunner, and that empty definition is
		// cached like a real one, so later calls will not read the archive again for this id.
		def = new ScriptRunner();

		if(data != null)
		{
			PacketBuffer buf = new PacketBuffer(data);
			def.decode(buf, (byte) 0);
		}

		synchronized(cache)
		{
			cache.put(def, i);
		}

		return def;
	}

	/**
	 * Works exactly like getDefinition; flags does not affect the lookup.
	 */
	public ScriptRunner getEnumDefinition(int i, int flags)
	{
		ScriptRunner def;

		synchronized(cache)
		{
			def = (ScriptRunner) cache.get(i);
		}

		if(null != def)
			return def;

		int index = BitMask.MASK_9.shiftRightPair(i, -1335468447);
		int sub = BitMask.MASK_9.maskLowWithByte(i, (byte) 8);
		int xorKey = 1;
		byte[] data = archive.readFileSimple(index, sub, (byte) xorKey);
		def = new ScriptRunner();

		if(data != null)
		{
			PacketBuffer buf = new PacketBuffer(data);
			def.decode(buf, (byte) 0);
		}

		synchronized(cache)
		{
			cache.put(def, i);
		}

		return def;
	}

	/**
	 * Same cache-then-archive path as getDefinition.
	 */
	public ScriptRunner getDefinitionCached(int i)
	{
		ScriptRunner def;

		synchronized(cache)
		{
			def = (ScriptRunner) cache.get(i);
		}

		if(null != def)
			return def;

		int index = BitMask.MASK_9.shiftRightPair(i, -1781480095);
		int sub = BitMask.MASK_9.maskLowWithByte(i, (byte) 8);
		int xorKey = 1;
		byte[] data = archive.readFileSimple(index, sub, (byte) xorKey);
		def = new ScriptRunner();

		if(data != null)
		{
			PacketBuffer buf = new PacketBuffer(data);
			def.decode(buf, (byte) 0);
		}

		synchronized(cache)
		{
			cache.put(def, i);
		}

		return def;
	}

	/**
	 * Same cache-then-archive path as getDefinition.
	 */
	public ScriptRunner getDefinitionLookup(int i)
	{
		ScriptRunner def;

		synchronized(cache)
		{
			def = (ScriptRunner) cache.get(i);
		}

		if(null != def)
			return def;

		int index = BitMask.MASK_9.shiftRightPair(i, -911278951);
		int sub = BitMask.MASK_9.maskLowWithByte(i, (byte) 8);
		int xorKey = 1;
		byte[] data = archive.readFileSimple(index, sub, (byte) xorKey);
		def = new ScriptRunner();

		if(data != null)
		{
			PacketBuffer buf = new PacketBuffer(data);
			def.decode(buf, (byte) 0);
		}

		synchronized(cache)
		{
			cache.put(def, i);
		}

		return def;
	}

	/**
	 * A null archive is accepted here and skips the group query, but any later getter call would
	 * then fail on the archive read.
	 */
	public ObjectDefinitionLoader(Product game, Language lang, ArchiveCache archive)
	{
		this.archive = archive;
		if(null != this.archive)
		{
			int groupCount = this.archive.getGroupCountAlt((byte) 4);
			groupCount -= 1;
			int group = groupCount;
			BitMask.MASK_9.bitValue(-2144611517);
			this.archive.getFileCountInGroup(group, 241686599);
		}
	}

	/**
	 * Same cache-then-archive path as getDefinition.
	 */
	public ScriptRunner fetchDefinition(int i)
	{
		ScriptRunner def;

		synchronized(cache)
		{
			def = (ScriptRunner) cache.get(i);
		}

		if(null != def)
			return def;

		int index = BitMask.MASK_9.shiftRightPair(i, -1069482514);
		int sub = BitMask.MASK_9.maskLowWithByte(i, (byte) 8);
		int xorKey = 1;
		byte[] data = archive.readFileSimple(index, sub, (byte) xorKey);
		def = new ScriptRunner();

		if(data != null)
		{
			PacketBuffer buf = new PacketBuffer(data);
			def.decode(buf, (byte) 0);
		}

		synchronized(cache)
		{
			cache.put(def, i);
		}

		return def;
	}

	/**
	 * Same cache-then-archive path as getDefinition.
	 */
	public ScriptRunner loadDefinition(int i)
	{
		ScriptRunner def;

		synchronized(cache)
		{
			def = (ScriptRunner) cache.get(i);
		}

		if(null != def)
			return def;

		int index = BitMask.MASK_9.shiftRightPair(i, -1044255124);
		int sub = BitMask.MASK_9.maskLowWithByte(i, (byte) 8);
		int xorKey = 1;
		byte[] data = archive.readFileSimple(index, sub, (byte) xorKey);
		def = new ScriptRunner();

		if(data != null)
		{
			PacketBuffer buf = new PacketBuffer(data);
			def.decode(buf, (byte) 0);
		}

		synchronized(cache)
		{
			cache.put(def, i);
		}

		return def;
	}

	static void removeExpiredEntries(byte workerId)
	{
		// Walks menuEntries from the end with getPrevious and advanceCursorPrev until null,
		// passing each entry whose offset counts as an interaction opcode to handleAction.
		TimeRange entry = (TimeRange) MenuRenderer.menuEntries.getPrevious(-739597389);
		while(entry != null)
		{
			if(ScriptOps3.isInteractionOpcode(entry.offset * 90863237, -1936761450))
				IndexArchive.handleAction(entry, (byte) -10);
			entry = (TimeRange) MenuRenderer.menuEntries.advanceCursorPrev(33923496);
		}
	}
}
