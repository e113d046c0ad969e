/*
 * Keeps a static registry of live EntityTracker objects in a linked list, with a ring of recycled
 * trackers in CacheSlots.slots and a node table. One of the resetLoading methods must run first,
 * because it creates list, entries and the slot array; clearAll, clearEntries, drawVisible and
 * updateEntries all iterate list and would throw NullPointerException before that. updateEntries
 * calls update on each tracker, drops those that return false, and parks them in the slot ring at
 * freeIndex. The three resetLoading methods do the same work and differ only in the byte passed to
 * ObjectCopier.setSharedHandler.
 */
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CacheRegistry {

	static int pendingCount = 0;
	static int nodeCount;
	static int loadedCount = 0;
	static int flagCount = 0;
	static RegistryEntity[] entries;
	static int freeIndex = 0;
	static int removedCount = 0;
	static int previousRemovedCount = 0;
	static CacheTable nodeTable = new CacheTable(8);

	static {
		nodeCount = 0;
		// capacityBits is only read through multiplication by the same constant, and the product
		// indexes ScriptNetOps.masks to get the slot-ring mask.
		capacityBits = 1170125138 * 1;
	}

	static List<EntityTracker> list;
	static int capacityBits;
	static int tickCounter;
	public static ComponentRenderer[] renderers;
	static int stateFlags;

	/**
	 * Replaces the node table with a new 8-sized one and resets every tracker in place; trackers
	 * stay in list, so drawVisible and updateEntries still see them afterwards.
	 */
	public static void clearAll() {
		nodeTable = new CacheTable(8);
		nodeCount = 0;
		for (EntityTracker cacheEntry : list) {
			cacheEntry.reset();
		}
	}

	public static void resetLoadingFast(ArchiveCache archive) {
		pendingCount = 0;
		flagCount = 0;
		list = new LinkedList<>();
		// entries is always recreated at a fixed 1024 slots, discarding any earlier contents.
		entries = new RegistryEntity[1024];
		CacheSlots.slots = new EntityTracker
				[ScriptNetOps.masks[capacityBits * -1220097127] + 1];
		loadedCount = 0;
		freeIndex = 0;
		Loader.load(archive, -193343869);
		ObjectCopier.setSharedHandler(archive, (byte) -88);
	}

	public static void resetLoadingSlow(ArchiveCache archive) {
		pendingCount = 0;
		flagCount = 0;
		list = new LinkedList<>();
		entries = new RegistryEntity[1024];
		CacheSlots.slots = new EntityTracker
				[ScriptNetOps.masks[capacityBits * -1220097127] + 1];
		loadedCount = 0;
		freeIndex = 0;
		Loader.load(archive, -193343869);
		ObjectCopier.setSharedHandler(archive, (byte) -77);
	}

	/**
	 * getCapacity and getMaxCapacity compute the same product, so both always return the same
	 * value.
	 */
	public static int getCapacity() {
		return -1220097127 * capacityBits;
	}

	public static int getMaxCapacity() {
		return capacityBits * -1220097127;
	}

	public static void drawVisible
			(SceneData sceneData, RenderContext2 renderContext) {
		for (EntityTracker cacheEntry : list) {
			if (cacheEntry.visible)
				cacheEntry.draw(sceneData, renderContext);
		}
	}

	public static void resetLoadingDefault(ArchiveCache archive) {
		pendingCount = 0;
		flagCount = 0;
		list = new LinkedList<>();
		entries = new RegistryEntity[1024];
		CacheSlots.slots = new EntityTracker
				[ScriptNetOps.masks[capacityBits * -1220097127] + 1];
		loadedCount = 0;
		freeIndex = 0;
		Loader.load(archive, -193343869);
		ObjectCopier.setSharedHandler(archive, (byte) -9);
	}

	public static void clearEntries() {
		nodeTable = new CacheTable(8);
		nodeCount = 0;
		for (EntityTracker cacheEntry : list) {
			cacheEntry.reset();
		}
	}

	public static void updateEntries(RenderContext2 renderContext, long time) {
		// removedCount is zeroed here and not incremented anywhere in this method, so this copy
		// carries whatever value other code left in it.
		previousRemovedCount = removedCount * -1964012563;
		removedCount = 0;
		Clock.currentTimeAdjustedCopy();
		Iterator<EntityTracker> iterator = list.iterator();
		while (iterator.hasNext()) {
			EntityTracker cacheEntry = iterator.next();
			boolean keep = cacheEntry.update(renderContext, time);
			if (!keep) {
				// Removal goes through the iterator; calling list.remove during the loop would
				// throw ConcurrentModificationException.
				iterator.remove();
				CacheSlots.slots[1961407297 * freeIndex] = cacheEntry;
				// freeIndex advances by one and is masked, so it wraps to 0 after the last slot
				// and older parked trackers get overwritten; with a mask of 7, index 7 moves to 0.
				freeIndex = (1 + 1961407297 * freeIndex
						& ScriptNetOps.masks[capacityBits * -1220097127])
						* 306568385;
			}
		}
	}

	/**
	 * Always throws, so the class is never instantiated and is used only through its static
	 * members.
	 */
	CacheRegistry() throws Throwable {
		throw new Error();
	}

	/**
	 * Builds a new array on each call holding the fourteen ConstantTable constants from TYPE_0 to
	 * TYPE_13 in order; the parameter is not read.
	 */
	static ConstantTable[] getAllTypes(short eol) {
		return (new ConstantTable[]{ConstantTable.TYPE_0,
				ConstantTable.TYPE_1, ConstantTable.TYPE_2,
				ConstantTable.TYPE_3, ConstantTable.TYPE_4,
				ConstantTable.TYPE_5, ConstantTable.TYPE_6,
				ConstantTable.TYPE_7, ConstantTable.TYPE_8,
				ConstantTable.TYPE_9, ConstantTable.TYPE_10,
				ConstantTable.TYPE_11, ConstantTable.TYPE_12,
				ConstantTable.TYPE_13});
	}

	static final void applyComponentState(ScriptState scriptState, byte g) {
		// A paused script reads from altCursor, otherwise from cursor.
		FrameCursor frame
				= (scriptState.paused
				? scriptState.altCursor
				: scriptState.cursor);
		ObjectDefinition
				definition = frame.currentObject;
		LocationMatcher.pushLocationMatch(definition, scriptState, (byte) -58);
	}

	static final void pushLookupResult(ScriptState scriptState, byte g) {
		// Pops one int, looks it up through StringLookup and pushes the result onto the object
		// stack.
		int value = (scriptState.intStack
				[(scriptState.intStackPointer -= -907097457) * 699208815]);
		scriptState.objectStack
				[(scriptState.objectStackPointer += 1241736361) * 157384601
				- 1] = StringLookup.lookup(value, -679521065);
	}

	/**
	 * Counts bytes per char: 1 up to 0x7F, 2 up to 0x7FF, 3 otherwise; "aé€" gives 1 + 2 + 3 = 6.
	 * Each char is taken on its own, so each half of a surrogate pair takes the 3-byte branch, and
	 * an empty sequence gives 0.
	 */
	public static int getUtf8Length(CharSequence text, int v) {
		int length = text.length();
		int count = 0;
		for (int k = 0; k < length; k++) {
			char c = text.charAt(k);
			if (c <= '\u007f') {
				count++;
			} else if (c <= '\u07ff') {
				count += 2;
			} else {
				count += 3;
			}
		}
		return count;
	}

	static final void setTrackVolume(ScriptState scriptState, int g) {
		// Pops two ints at once: the track id sits below the volume.
		scriptState.intStackPointer -= -1814194914;
		int trackId = (scriptState.intStack
				[scriptState.intStackPointer * 699208815]);
		int volume = (scriptState.intStack
				[scriptState.intStackPointer * 699208815 + 1]);
		// A track id of -1 queues nothing; otherwise volume is clamped to 0..255, so 300 becomes
		// 255 and -5 becomes 0.
		if (-1 != trackId) {
			if (volume > 255)
				volume = 255;
			else if (volume < 0)
				volume = 0;
			CodeType.queueLoad(trackId, volume, false, 2020711126);
		}
	}
}
