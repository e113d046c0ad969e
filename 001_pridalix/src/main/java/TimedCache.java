import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * This Class is a cache data structure implementation that maps keys to
 * values. Optionally, entries expire once they have not been accessed for
 * longer than a given timeout. Optionally, the cache is bounded in size: when
 * the limit is reached, the entry ranked first by the eviction policy is
 * removed to make room for a new mapping.
 */
public final class TimedCache {

	/**
	 * A Map holding <code>Object</code>s as keys and <code>TimedEntry</code>s
	 * as values.
	 */
	Map map;

	/**
	 * An optional maximum size limit for the cache, or -1 if unbounded.
	 */
	int sizeLimit;

	/**
	 * A <code>Queue</code> holding the <code>TimedEntry</code> instances of
	 * this cache, ordered by their last access time.
	 * <p>
	 * This queue is always non-null, even when <code>sizeLimit == -1</code>.
	 */
	IndexedPriorityQueue timeQueue;
	
	/**
	 * The <code>Comparator</code> used to order the
	 * <code>TimedEntry</code> instances in the {@link #timeQueue}.
	 */
	Comparator comparator;

	/**
	 * The <code>Queue</code> holding the <code>TimedEntry</code>
	 * instances used purely for eviction policy purposes if the cache
	 * <code>isLimited()</code>.
	 * <p> 
	 * Otherwise, this is null.
	 */
	IndexedPriorityQueue sizeQueue;

	/**
	 * The optional time limit for which the values mapped in this cache remain
	 * valid after their last access, or -1 if there is none.
	 */
	long timeout;

	/**
	 * Selects how entries are ranked for eviction when this cache is bounded
	 * in size.
	 */
	LetterCase caseMode;

	/* (non-Javadoc)
	 * This method evicts the entries whose last access is older than the
	 * timeout.
	 */
	void evictExpired(final int dummy) {
		// Eviction by age needs a timeout. Callers check for -1 before calling, so reaching here
		// without one is a state error.
		if(-1L == 2297556208396613279L * this.timeout)
			throw new IllegalStateException("");
		// Entries last accessed before this instant have gone unused for longer than the timeout.
		// For example, a timeout of 5000 at time 100000 gives 95000.
		long msecTimeLimit
			= System.currentTimeMillis() - this.timeout * 2297556208396613279L;
		TimedEntry ce;
		// The loop stops at the first entry still in time. That is correct only while the
		// timeQueue head is always the least recently accessed entry.
		while(!this.timeQueue.isEmpty()) {
			ce = (TimedEntry) this.timeQueue.peek();
			if (-5943523893392569959L * ce.sortKey
				< msecTimeLimit )
			{
				// An expired entry leaves the map and every queue, so all three structures keep
				// holding the same entries.
				this.map.remove(ce.key);
				this.timeQueue.remove(ce);
				if(this.isLimited(60832753))
					this.sizeQueue.remove(ce);
			} else
				break;
		}
	}

	/* (non-Javadoc)
	 * This method evicts the entries whose last access is older than the
	 * timeout.
	 */
	void evictStale() {
		// Same steps and rules as evictExpired.
		if(-1L == 2297556208396613279L * this.timeout)
			throw new IllegalStateException("");
		long msecTimeLimit
			= System.currentTimeMillis() - this.timeout * 2297556208396613279L;
		TimedEntry ce;
		while(!this.timeQueue.isEmpty()) {
			ce = (TimedEntry) this.timeQueue.peek();
			if (-5943523893392569959L * ce.sortKey
				< msecTimeLimit )
			{
				this.map.remove(ce.key);
				this.timeQueue.remove(ce);
				if(this.isLimited(2078241837))
					this.sizeQueue.remove(ce);
			} else
				break;
		}
	}

	/* (non-Javadoc)
	 * This method evicts the entries whose last access is older than the
	 * timeout.
	 */
	void evictOld() {
		// Same steps and rules as evictExpired.
		if(-1L == 2297556208396613279L * this.timeout)
			throw new IllegalStateException("");
		long msecTimeLimit
			= System.currentTimeMillis() - this.timeout * 2297556208396613279L;
		TimedEntry ce;
		while(!this.timeQueue.isEmpty()) {
			ce = (TimedEntry) this.timeQueue.peek();
			if (-5943523893392569959L * ce.sortKey
				< msecTimeLimit )
			{
				this.map.remove(ce.key);
				this.timeQueue.remove(ce);
				if(this.isLimited(-1155507735))
					this.sizeQueue.remove(ce);
			} else
				break;
		}
	}

	/* (non-Javadoc)
	 * This predicate returns whether this cache is bounded in size.
	 * @return A boolean indicating whether this cache is bounded in size.
	 */
	boolean isLimited(final int dummy) {
		// Only a limit of -1 means unbounded. sizeQueue is non-null exactly when this returns
		// true.
		return -1759650113 * this.sizeLimit != -1;
	}

	/* (non-Javadoc)
	 * This predicate will return whether this cache is bounded in size.
	 * @return A boolean indicating whether this cache is bounded in size.
	 * @see #isLimited()
	 */
	boolean isBounded() {
		// Same test as isLimited.
		return -1759650113 * this.sizeLimit != -1;
	}

	/* (non-Javadoc)
	 * This predicate will return whether this cache is bounded in size.
	 * @return A boolean indicating whether this cache is bounded in size.
	 * @see #isLimited()
	 */
	boolean hasSizeLimit() {
		// Same test as isLimited.
		return -1759650113 * this.sizeLimit != -1;
	}

	/* (non-Javadoc)
	 * This method will update the time and eviction rank on the given
	 * <code>TimedEntry</code> and requeue it.
	 * @param e The <code>TimedEntry</code> to touch with new values.
	 */
	void touch(TimedEntry e, boolean calledFromQueueAdd) {
		// A new entry (calledFromQueueAdd true) is in neither queue yet, so there is nothing to
		// remove.
		if(!calledFromQueueAdd) {
			// The entry leaves the queues before its access time and rank change and is added back
			// after, so it lands at the position matching its new values.
			this.timeQueue.remove(e);
			// In a bounded cache every mapped entry is in sizeQueue, so a failed removal means the
			// structures disagree.
			if(this.isLimited(-1043433751))
				if(!this.sizeQueue.remove(e))
					//This should never happen,
					//unless it is a bug.
					throw new IllegalStateException("");
		}
		e.sortKey = System.currentTimeMillis()
			* 6708784096764181161L;
		// Rank is kept only in a bounded cache, the only kind with a sizeQueue.
		if(this.isLimited(2016664017)) {
			switch(-913262557 * this.caseMode.caseValue)
			{
			case 0:
				// Rank grows by the same step on every access.
				e.rank += -1951117628105501895L;
				break;
			case 1:
				// Rank follows the access time. There is no break here, so control falls into case
				// 2, which ends the switch.
				e.rank
					= 3051152629696118289L * e.accessTime;
			// Rank stays as it was.
			case 2:
				break;
			}
			this.sizeQueue.add(e);
		}
		// timeQueue takes the entry back in every cache, bounded or not.
		this.timeQueue.add(e);
	}

	/* (non-Javadoc)
	 * This method will update the time and eviction rank on the given
	 * <code>TimedEntry</code> and requeue it.
	 * @param e The <code>TimedEntry</code> to touch with new values.
	 */
	void refresh(
		final TimedEntry e,
		final boolean calledFromQueueAdd)
	{
		// Same steps and rules as touch.
		if(!calledFromQueueAdd) {
			this.timeQueue.remove(e);
			if(this.isLimited(-1809978278))
				if(!this.sizeQueue.remove(e))
					//This should never happen,
					//unless it is a bug.
					throw new IllegalStateException("");
		}
		e.sortKey = System.currentTimeMillis()
			* 6708784096764181161L;
		if(this.isLimited(1828829786)) {
			switch(-913262557 * this.caseMode.caseValue)
			{
			case 0:
				e.rank += -1951117628105501895L;
				break;
			case 1:
				e.rank
					= 3051152629696118289L * e.accessTime;
			case 2:
				break;
			}
			this.sizeQueue.add(e);
		}
		this.timeQueue.add(e);
	}


	/* (non-Javadoc)
	 * This method will update the time and eviction rank on the given
	 * <code>TimedEntry</code> and requeue it.
	 * @param te The <code>TimedEntry</code> to update with new values.
	 */
	void updateTimestamps(
		TimedEntry te,
		final boolean calledFromQueueAdd,
		final byte dummy)
	{
		// Same steps and rules as touch. This is the variant get, put and their overloads use.
		if(!calledFromQueueAdd) {
			this.timeQueue.remove(te);
			if(this.isLimited(-1945012117))
				if(!this.sizeQueue.remove(te))
					//This should never happen, unless it is a bug.
					throw new IllegalStateException("");
		}
		te.sortKey = System.currentTimeMillis()
			* 6708784096764181161L;
		if(this.isLimited(-835002179)) {
			switch(-913262557 * this.caseMode.caseValue)
			{
			case 0:
				te.rank += -1951117628105501895L;
				break;
			case 1:
				te.rank
					= 3051152629696118289L * te.accessTime;
			case 2:
				break;
			}
			this.sizeQueue.add(te);
		}
		this.timeQueue.add(te);
	}
	
	/**
	 * Constructs a <code>TimedCache</code> without a time limit and with an
	 * optional specified capacity maximum.
	 * <p>
	 * If the maximum capacity is -1, the capacity is unlimited. In this case,
	 * the internal {@link #sizeQueue} field will be null.
	 * </p>
	 * <p>
	 * Otherwise, this capacity is used to initialize the capacities of the
	 * internal {@link #map}, {@link #timeQueue} and {@link #sizeQueue} fields,
	 * and <code>letterCase</code> must not be null.
	 * </p>
	 * @param maxCapacity An <code>int</code> representing the maximum capacity
	 * of this cache, or -1 for none.
	 * @param letterCase The eviction policy used when the cache is full.
	 */
	public TimedCache(final int maxCapacity, final LetterCase letterCase) {
		this(-1L, maxCapacity, letterCase);
	}

	/**
	 * Constructs a <code>TimedCache</code> with a specified duration time
	 * limit, and an optional capacity maximum.
	 * <p>
	 * If the maximum capacity is -1, the capacity is unlimited. In this case,
	 * the internal {@link #sizeQueue} field will be null.
	 * </p>
	 * <p>
	 * Otherwise, this capacity is used to initialize the capacities of the
	 * internal {@link #map}, {@link #timeQueue} and {@link #sizeQueue} fields,
	 * and <code>letterCase</code> must not be null.
	 * </p>
	 * @param duration A <code>long</code> representing the time in
	 * milliseconds that an entry stays valid after its last access, or -1 for
	 * no time limit.
	 * @param maxCapacity An <code>int</code> representing the maximum capacity
	 * of this cache, or -1 for none.
	 * @param letterCase The eviction policy used when the cache is full.
	 */
	TimedCache(
		final long duration,
		final int maxCapacity,
		final LetterCase letterCase)
	{
		// The comparator is built first because timeQueue is created with it.
		this.comparator = new SortKeyComparator(this);
		this.timeout = duration * 1553022202696721759L;
		this.sizeLimit = maxCapacity * 1988399423;
		this.caseMode = letterCase;
		int initialCapacity;

		/* Handle the map, timeQueue and sizeQueue fields differently,
		 * depending on whether an explicit maximum capacity is specified.
		 */
		if(-1759650113 * this.sizeLimit == -1 ) { // no explicit max capacity
			// Unbounded caches start with a capacity of 64.
			this.map = new HashMap(64);
			this.timeQueue = new IndexedPriorityQueue(64, this.comparator);
			this.sizeQueue = null;
		} else { // explicit max capacity
			// a size-limited cache needs an eviction policy
			if(this.caseMode == null)
				throw new IllegalArgumentException("");
			// The limit doubles as initial capacity. Any negative limit other than -1 makes
			// HashMap throw IllegalArgumentException.
			initialCapacity = -1759650113 * this.sizeLimit;
			this.map = new HashMap(initialCapacity);
			this.timeQueue = new IndexedPriorityQueue(
				initialCapacity, this.comparator);
			this.sizeQueue = new IndexedPriorityQueue(
				initialCapacity);
		}
	}
	
	/* (non-Javadoc)
	 * This method is the primary <code>Object</code> retrieval method in this
	 * <code>TimedCache</code>.
	 * @param oKey The <code>Object</code> key by which to retrieve a cache
	 * 		mapping.
	 * @return The cache mapping retrieved, or null if none can be retrieved.
	 */
	public Object get(final Object oKey, final int dummy) {
		// Every call holds the cache lock, since each can change the map and both queues together.
		synchronized(this) {
			// Expired entries go first, so an expired mapping is never returned.
			if(-1L != 2297556208396613279L * this.timeout)
				this.evictExpired(1678146546);
			Object oRet;
			final TimedEntry ce
				= (TimedEntry) this.map.get(oKey);
			if(ce != null) {
				// A hit renews the access time, so each read extends the entry's life and updates
				// its rank.
				this.updateTimestamps(ce, false, (byte) 99);
				oRet = ce.value;
			} else
				oRet = null;
			// Null is returned both for a missing key and for a key mapped to null.
			return oRet;
		}
	}

	/* (non-Javadoc)
	 * This method is the secondary <code>Object</code> retrieval method in this
	 * <code>TimedCache</code>.
	 * <p>
	 * It behaves like the primary <code>Object</code> retrieval method.
	 * </p>
	 * @param oKey The <code>Object</code> key by which to retrieve a cache
	 * 		mapping.
	 * @return The cache mapping retrieved, or null if none can be retrieved.
	 * @see #get
	 */
	public Object get2(final Object oKey) {
		// Same steps and rules as get(Object, int).
		synchronized(this) {
			if(-1L != 2297556208396613279L * this.timeout)
				this.evictExpired(1377633691);
			Object oRet;
			final TimedEntry ce
				= (TimedEntry) this.map.get(oKey);
			if(ce != null) {
				this.updateTimestamps(ce, false, (byte) 85);
				oRet = ce.value;
			} else
				oRet = null;
			return oRet;
		}
	}

	/* (non-Javadoc)
	 * This method is the tertiary <code>Object</code> retrieval method in this
	 * <code>TimedCache</code>.
	 * <p>
	 * It behaves like the primary <code>Object</code> retrieval method.
	 * </p>
	 * @param oKey The <code>Object</code> key by which to retrieve a cache
	 * 		mapping.
	 * @return The cache mapping retrieved, or null if none can be retrieved.
	 * @see #get
	 */
	public Object get(final Object oKey) {
		// Same steps and rules as get(Object, int).
		synchronized(this) {
			if(-1L != 2297556208396613279L * this.timeout)
				this.evictExpired(1416252779);
			Object oRet;
			final TimedEntry ce
				= (TimedEntry) this.map.get(oKey);
			if(ce != null) {
				this.updateTimestamps(ce, false, (byte) -40);
				oRet = ce.value;
			} else
				oRet = null;
			return oRet;
		}
	}

	/* (non-Javadoc)
	 * This method is the primary <code>Object</code> insertion method in this
	 * <code>TimedCache</code>.
	 * @param oKey The <code>Object</code> key with which to enter a cache
	 * 		mapping.
	 * @param oVal The <code>Object</code> value with which to enter a cache
	 * 		mapping.
	 * @return The value previously mapped to oKey, or <code>null</code> if
	 * 		there was none.
	 */
	public Object put(final Object oKey, final Object oVal) {
		synchronized(this) {
			// Expired entries go first, so they may free room before any size eviction is needed.
			if(-1L != this.timeout * 2297556208396613279L)
				this.evictExpired(1656215819);
			Object oRet; //the return value
			final TimedEntry ce
				= (TimedEntry) this.map.get(oKey);
			// Replacing a value keeps the map size, so no size eviction happens on this path.
			if(ce != null) {
				oRet = ce.value;
				ce.value = oVal;
				this.updateTimestamps(ce, false, (byte) -15);
			} else {
				if(this.isLimited(381421379)) {
					// The map is full, so the entry ranked first in sizeQueue is dropped from the
					// map and timeQueue. Since this runs before every new key, the map never grows
					// past the limit.
					if(this.map.size() == -1759650113 * this.sizeLimit){
						//handle size overflow by evicting
						final TimedEntry ce5531 =
							(TimedEntry) this.sizeQueue.remove();
						this.map.remove(ce5531.key);
						this.timeQueue.remove(ce5531);
					}
				}
				oRet = null;
				final TimedEntry ceNew = new TimedEntry(oVal,oKey);
				this.map.put(oKey,ceNew);
				// true because the new entry is not queued yet, so updateTimestamps only adds it.
				this.updateTimestamps(ceNew, true, (byte) 26);
			}
			return oRet;
		}
	}

	/* (non-Javadoc)
	 * This method is the secondary <code>Object</code> insertion method in this
	 * <code>TimedCache</code>
	 * <p>
	 * It behaves like the primary <code>Object</code> insertion method.
	 * </p>
	 * @param oKey The <code>Object</code> key with which to enter a cache
	 * 		mapping.
	 * @param oVal The <code>Object</code> value with which to enter a cache
	 * 		mapping.
	 * @return The value previously mapped to oKey, or <code>null</code> if
	 * 		there was none.
	 * @see #put
	 */
	public Object put2(final Object oKey, final Object oVal) {
		synchronized(this) {
			// Same steps and rules as put(Object, Object).
			if(-1L != this.timeout * 2297556208396613279L)
				this.evictExpired(985329742);
			Object oRet; //the return value
			final TimedEntry ce
				= (TimedEntry) this.map.get(oKey);
			if(ce != null) {
				oRet = ce.value;
				ce.value = oVal;
				this.updateTimestamps(ce, false, (byte) 55);
			} else {
				if(this.isLimited(1821682195) ) {
					if(this.map.size() == -1759650113 * this.sizeLimit){
						//handle size overflow by evicting
						final TimedEntry tempce
							= (TimedEntry) this.sizeQueue.remove();
						this.map.remove(tempce.key);
						this.timeQueue.remove(tempce);
					}
				}
				oRet = null;
				final TimedEntry ceNew = new TimedEntry(oVal,oKey);
				this.map.put(oKey,ceNew);
				this.updateTimestamps(ceNew, true, (byte) -37);
			}
			return oRet;
		}
	}

	/* (non-Javadoc)
	 * This method is the tertiary <code>Object</code> insertion method in this
	 * <code>TimedCache</code>
	 * <p>
	 * It behaves like the primary <code>Object</code> insertion method.
	 * </p>
	 * @param oKey The <code>Object</code> key with which to enter a cache
	 * 		mapping.
	 * @param oVal The <code>Object</code> value with which to enter a cache
	 * 		mapping.
	 * @return The value previously mapped to oKey, or <code>null</code> if
	 * 		there was none.
	 * @see #put
	 */
	public Object put(final Object oKey, final Object oVal, final int dummy) {
		synchronized(this) {
			// Same steps and rules as put(Object, Object).
			if(-1L != this.timeout * 2297556208396613279L)
				this.evictExpired(1467037630);
			Object oRet; //the return value
			final TimedEntry ce
				= (TimedEntry) this.map.get(oKey);
			if(ce != null) {
				oRet = ce.value;
				ce.value = oVal;
				this.updateTimestamps(ce, false, (byte) 43);
			} else {
				if(this.isLimited(-2066141599)) {
					if(this.map.size() == -1759650113 * this.sizeLimit){
						//handle size overflow by evicting
						final TimedEntry evicted
							= (TimedEntry) this.sizeQueue.remove();
						this.map.remove(evicted.key);
						this.timeQueue.remove(evicted);
					}
				}
				oRet = null;
				final TimedEntry ceNew = new TimedEntry(oVal,oKey);
				this.map.put(oKey,ceNew);
				this.updateTimestamps(ceNew, true, (byte) 87);
			}
			return oRet;
		}
	}

	/* (non-Javadoc)
	 * This method removes a mapping by its key value.
	 * @param oKey The <code>Object</code> primary key the mapping.
	 * @return The cache mapping removed, or <code>null</code> if no mapping was
	 * 		removed because none was found for its primary key variable.
	 */
	public Object remove(final Object oKey, final int dummy) {
		synchronized(this) {
			// Expired entries go first, so removing an expired key returns null.
			if(this.timeout * 2297556208396613279L != -1L)
				this.evictExpired(1272747838);
			final TimedEntry ce
				= (TimedEntry) this.map.remove(oKey);
			Object oRet;
			if(ce != null) {
				oRet = ce.value;
				// The entry leaves both queues so that no queue keeps an entry the map no longer
				// holds.
				this.timeQueue.remove(ce);
				if(this.isLimited(2070894302))
					this.sizeQueue.remove(ce);
			} else
				oRet = null;
			return oRet;
		}
	}

	
	/* (non-Javadoc)
	 * This method removes a mapping by its key value.
	 * @param oKey The <code>Object</code> primary key the mapping.
	 * @return The cache mapping removed, or <code>null</code> if no mapping was
	 * 		removed because none was found for its primary key variable.
	 */
	public Object remove(final Object oKey) {
		synchronized(this) {
			// Same steps and rules as remove(Object, int).
			if(this.timeout * 2297556208396613279L != -1L)
				this.evictExpired(1447616562);
			final TimedEntry ce
				= (TimedEntry) this.map.remove(oKey);
			Object oRet;
			if(ce != null) {
				oRet = ce.value;
				this.timeQueue.remove(ce);
				if(this.isLimited(-1993928861))
					this.sizeQueue.remove(ce);
			} else
				oRet = null;
			return oRet;
		}
	}


	/**
	 * A new array is built on each call, so a caller may change it without affecting others.
	 */
	public static ChannelMode[] getChannelModes(byte dummy) {
		return (new ChannelMode[] { ChannelMode.FIRST,
					    ChannelMode.SECOND,
					    ChannelMode.THIRD });
	}

	// pops an int from the script stack and passes it on
	static final void popIntAndHandle(ScriptState scriptState, byte dummy) {
		// The pointer moves before the read, so the value read is the topmost one and its slot is
		// given up.
		scriptState.intStackPointer -= -907097457;
		int i = scriptState.intStack[scriptState.intStackPointer
						* 699208815];
		ScriptRuntime.handler.handle(i, (byte) -22);
	}

	public static int getKeyCategory(TimeRange event,
				      int dummy) {
		// While this flag is set, every event gives 6, even a null one.
		if (SecureRandomSecureRandomProvider.active)
		    return 6;
		else {
		    // A null event gives 0. The tests below run in order and the first match wins, so a
		    // code matching several tests gets the earliest category.
		    if (event == null) {
			return 0;
		    }

		    int keyCode = (90863237
				 * event.offset);
		    if (BitUtils.matchesKeyCode(keyCode, -1540929047)) {
			return 1;
		    }
		    if (ScriptFrame.matchesKeyCode(keyCode, -515011949)) {
			return 2;
		    }

		    if (InputUtils.matchesKeyCode(keyCode, (byte) 0)) {
			return 3;
		    }
		    if (KeyHandler.matchesKeyCode(keyCode, (byte) -118)) {
			return 4;
		    }
		    if (ClientEffect.isNumericKeyCode(keyCode, 101974634)) {
			return 7;
		    }
		    if (keyCode == 16) {
			return 8;
		    }

		    // A key code matching no test gives 5.
		    return 5;
		}
	}

	/**
	 * Standard Base64 of data[offset, offset+length). Each 3 bytes become 4 characters, so length
	 * 4 gives 8 characters ending in "==", and length 0 gives "".
	 */
	static String encodeBase64(byte[] data, int offset, int length,
				  byte dummy) {
	    StringBuilder builder = new StringBuilder();
	    for (int index1 = offset; index1 < offset + length; index1 += 3) {
		// Masking with 255 reads the byte as unsigned, so the shifts below bring in no sign bits.
		int first = data[index1] & 255;
		builder.append(Base64Table.chars[first >>> 2]);
		if (index1 < offset + length - 1) {
		    int second = data[index1 + 1] & 255;
		    builder.append(Base64Table.chars[(((first & 3)
							       << 4)
							       | second >>> 4)]);
		    if (index1 < offset + length - 2) {
			int third = data[index1 + 2] & 255;
			builder.append
			    (Base64Table.chars[(((second & 15)
							  << 2)
							 | third >>> 6)]).append
				(Base64Table.chars[third & 63]);
		    } else {
			// Two bytes were left, giving three characters and one '=' pad.
			builder.append
			    (Base64Table.chars[(second & 15) << 2]).append('=');
		    }
		} else {
		    // One byte was left, giving two characters and two '=' pads.
		    builder.append(Base64Table.chars
				       [(first & 3) << 4]).append('=').append('=');
		}
	    }
	    return builder.toString();
	}

	static boolean startLogin(byte dummy) {
		// The stage and connection are set before begin is called, so begin runs with them in
		// place.
		LoginState.stage = -1020400939;
		LoginManager.activeConnection = client.gameConnection;
		// The first argument is true exactly when the stored session id reads as -1; the id itself
		// is passed last.
		return LoginManager.begin(
			-1L == LoginManager.sessionKey * 7657550758800113679L,
			true, "", "",
			7657550758800113679L * LoginManager.sessionKey);
	}

	static void sendWindowInfo(Connection connection, byte dummy) {
		OutgoingPacket packet
		    = PacketPool.create(ClientPacketType.WINDOW_INFO,
					  connection.cipher, 836081007);
		// Fields go out in a fixed order: mode byte, width and height as shorts, then display
		// option byte. Changing the order changes the packet layout.
		packet.buffer.writeByte
		    (ScreenMode.getCurrent((byte) 1), (byte) -75);
		packet.buffer
		    .writeShort(390643331 * CacheFileHolder.canvasPreferredWidth);
		packet.buffer
		    .writeShort(CacheFileHolder.canvasHeight * 1311449751);
		packet.buffer.writeByte
		    (ClientSettings.preferences.displayOption
		     .getValue(567169372), (byte) 81);
		connection.send(packet, 119278426);
	}
}
