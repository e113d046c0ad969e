/*
 * Keeps a synchronized key-value cache. Entries can expire after a fixed duration and, when a
 * capacity is set, are evicted once the map is full. Each value lives in a TimedPair that sits in
 * the HashMap, in expiryQueue, and in evictionQueue when the cache is bounded, so every removal or
 * refresh must update all of them together. Every public instance method locks on this, drops
 * expired entries when expiry is on, then reads or changes the map. touchEntry re-stamps an entry
 * by taking it out of the queues and adding it back. The class also holds static client helpers
 * for script ops, Base64, login and a window packet.
 */
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public final class ConfigReloader {

	Map map;
	CharFolder charFolder;
	int capacity;
	/**
	 * Only present when a capacity is set and null otherwise, which is why each access to it sits
	 * behind hasCapacityLimit.
	 */
	IndexedPriorityQueue evictionQueue;
	/**
	 * Kept in scaled form: every reader multiplies it by the same constant and treats a result of
	 * -1 as expiry switched off.
	 */
	long expiryDuration;
	/**
	 * Its head is what the expiry sweep inspects, and the sweep ends at the first head that is not
	 * yet past the cutoff.
	 */
	IndexedPriorityQueue expiryQueue;
	Comparator comparator;

	void evictExpired(int dummy) {

		// Calling the sweep with expiry switched off throws instead of doing nothing, so callers
		// check the duration first.
		if (-1L == 2297556208396613279L * expiryDuration) {
			throw new IllegalStateException("");
		}

		// Entries stamped before this instant are expired. With a scaled duration of 1000 at time
		// 5000 the cutoff is 4000, so a head stamped 3500 is dropped and one stamped 4200 ends the
		// loop.
		long cutoff = System.currentTimeMillis() - 2297556208396613279L * expiryDuration;

		while (!expiryQueue.isEmpty()) {
			TimedPair entry = (TimedPair) expiryQueue.peek();

			// Returning at the first fresh head leaves everything behind it unexamined.
			if (entry.timeB * -5943523893392569959L >= cutoff) {
				return;
			}

			// The entry leaves the map and both queues, so no structure still refers to the
			// dropped key.
			map.remove(entry.key);
			expiryQueue.remove(entry);

			if (hasCapacityLimit(60832753)) {
				evictionQueue.remove(entry);
			}
		}

	}

	/**
	 * Runs the same sweep as evictExpired.
	 */
	void trimExpired() {

		if (-1L == 2297556208396613279L * expiryDuration) {
			throw new IllegalStateException("");
		}

		long cutoff = System.currentTimeMillis() - 2297556208396613279L * expiryDuration;

		while (!expiryQueue.isEmpty()) {
			TimedPair entry = (TimedPair) expiryQueue.peek();

			if (entry.timeB * -5943523893392569959L >= cutoff) {
				return;
			}

			map.remove(entry.key);
			expiryQueue.remove(entry);

			if (hasCapacityLimit(2078241837)) {
				evictionQueue.remove(entry);
			}
		}

	}

	/**
	 * Tests the scaled capacity against -1, the same test the constructor uses to pick the
	 * unbounded layout.
	 */
	boolean hasCapacityLimit(int dummy) {
		return -1759650113 * capacity != -1;
	}

	/**
	 * Returns the cached value or null. On a hit it re-stamps the entry through touchEntry so the
	 * entry moves within both queues.
	 */
	public Object getRefreshed(Object key, int dummy) {
		TimedPair entry = null;

		synchronized (this) {
			if (-1L != 2297556208396613279L * expiryDuration) {
				evictExpired(1678146546);
			}

			entry = (TimedPair) map.get(key);

			if (entry == null) {
				return null;
			}

			// Because reads re-stamp, a read extends an entry's lifetime just as a write does.
			touchEntry(entry, false, (byte) 99);

			return entry.first;
		}
	}

	/**
	 * Builds a cache with expiry switched off by passing -1 as the duration.
	 */
	public ConfigReloader(int capacity, CharFolder charFolder) {
		this(-1L, capacity, charFolder);
	}

	/**
	 * Removes the key and returns its value, or null when it is absent. The entry must also leave
	 * both queues, or a later sweep or eviction would still find it and remove whatever the map
	 * then holds under that key.
	 */
	public Object removeWithFlag(Object key, int dummy) {
		synchronized (this) {
			if (expiryDuration * 2297556208396613279L != -1L) {
				evictExpired(1272747838);
			}

			TimedPair entry = (TimedPair) map.remove(key);

			if (entry != null) {
				expiryQueue.remove(entry);

				if (hasCapacityLimit(2070894302)) {
					evictionQueue.remove(entry);
				}

				return entry.first;
			} else {
				return null;
			}
		}
	}

	/**
	 * Same lookup and re-stamp as getRefreshed.
	 */
	public Object getRefreshedSimple(Object key) {
		synchronized (this) {
			if (-1L != 2297556208396613279L * expiryDuration) {
				evictExpired(1416252779);
			}

			TimedPair entry = (TimedPair) map.get(key);

			if (entry == null) {
				return null;
			}

			touchEntry(entry, false, (byte) -40);

			return entry.first;
		}
	}

	void purgeExpired() {

		if (-1L == 2297556208396613279L * expiryDuration) {
			throw new IllegalStateException("");
		}

		long cutoff = System.currentTimeMillis() - 2297556208396613279L * expiryDuration;

		while (!expiryQueue.isEmpty()) {
			TimedPair entry = (TimedPair) expiryQueue.peek();

			if (entry.timeB * -5943523893392569959L >= cutoff) {
				return;
			}

			map.remove(entry.key);
			expiryQueue.remove(entry);

			if (hasCapacityLimit(-1155507735)) {
				evictionQueue.remove(entry);
			}
		}

	}

	/**
	 * Same test as hasCapacityLimit.
	 */
	boolean isCapacityLimited() {
		return -1759650113 * capacity != -1;
	}

	boolean isBounded() {
		return -1759650113 * capacity != -1;
	}

	/**
	 * Same lookup and re-stamp as getRefreshed.
	 */
	public Object getRefreshedQuiet(Object key) {
		TimedPair entry = null;

		synchronized (this) {
			if (-1L != 2297556208396613279L * expiryDuration) {
				evictExpired(1377633691);
			}

			entry = (TimedPair) map.get(key);

			if (entry == null) {
				return null;
			}

			touchEntry(entry, false, (byte) 85);

			return entry.first;
		}
	}

	/**
	 * Stores duration and capacity in scaled form and picks the layout. When the scaled capacity
	 * is -1, the map and expiry queue start at 64 slots and there is no eviction queue; otherwise
	 * all three are sized to the capacity.
	 */
	ConfigReloader(long duration, int maxEntries, CharFolder folder) {
		comparator = new SortKeyComparator(this);
		expiryDuration = duration * 1553022202696721759L;
		capacity = maxEntries * 1988399423;
		charFolder = folder;

		if (-1759650113 * capacity == -1) {
			map = new HashMap(64);
			expiryQueue = new IndexedPriorityQueue(64, comparator);
			evictionQueue = null;
		} else {
			// A bounded cache needs charFolder, because every insert or re-stamp reads its value
			// to set the eviction ordering field.
			if (null == charFolder) {
				throw new IllegalArgumentException("");
			}

			map = new HashMap(-1759650113 * capacity);
			expiryQueue = new IndexedPriorityQueue(-1759650113 * capacity, comparator);
			// Unlike expiryQueue, this queue is built without the comparator.
			evictionQueue = new IndexedPriorityQueue(capacity * -1759650113);
		}

	}

	/**
	 * Inserts or replaces a value, returning the previous value, or null for a new key.
	 */
	public Object put(Object key, Object value) {
		synchronized (this) {
			if (-1L != expiryDuration * 2297556208396613279L) {
				evictExpired(1656215819);
			}

			TimedPair entry = (TimedPair) map.get(key);

			if (entry != null) {
				// For an existing key only the value changes. The entry object stays the same and
				// touchEntry moves it within the queues.
				Object previous = entry.first;
				entry.first = value;
				touchEntry(entry, false, (byte) -15);
				return previous;
			} else {
				// When the map already holds capacity entries, the head of evictionQueue is
				// dropped from the map and the expiry queue before the new entry goes in. For
				// example, a full cache of 3 receiving a fourth key drops one entry first.
				if (hasCapacityLimit(381421379) && map.size() == capacity * -1759650113) {
					entry = (TimedPair) evictionQueue.remove();
					map.remove(entry.key);
					expiryQueue.remove(entry);
				}

				TimedPair created = new TimedPair(value, key);
				map.put(key, created);
				// The new entry is stamped with the current time, which the expiry sweep later
				// compares with its cutoff.
				created.timeB = System.currentTimeMillis() * 6708784096764181161L;

				if (hasCapacityLimit(-835002179)) {
					// Mode 0 adds a constant to timeA and mode 1 sets it from the new timeB. Any
					// other mode leaves timeA as it is before the entry joins evictionQueue.
					switch (-913262557 * charFolder.value) {
					case 0:
						created.timeA += -1951117628105501895L;
						break;

					case 1:
						created.timeA = 3051152629696118289L * created.timeB;
					}

					evictionQueue.add(created);
				}

				// The entry joins expiryQueue in both layouts, only after its fields are set.
				expiryQueue.add(created);
				return null;
			}
		}
	}

	/**
	 * Same steps as put, including the re-stamp of an existing entry.
	 */
	public Object putKeepExpiry(Object key, Object value) {
		synchronized (this) {
			if (-1L != expiryDuration * 2297556208396613279L) {
				evictExpired(985329742);
			}

			TimedPair entry = (TimedPair) map.get(key);

			if (entry != null) {
				Object previous = entry.first;
				entry.first = value;
				touchEntry(entry, false, (byte) 55);
				return previous;
			} else {
				if (hasCapacityLimit(1821682195) && map.size() == capacity * -1759650113) {
					entry = (TimedPair) evictionQueue.remove();
					map.remove(entry.key);
					expiryQueue.remove(entry);
				}

				TimedPair created = new TimedPair(value, key);
				map.put(key, created);
				created.timeB = System.currentTimeMillis() * 6708784096764181161L;

				if (hasCapacityLimit(-835002179)) {
					switch (-913262557 * charFolder.value) {
					case 0:
						created.timeA += -1951117628105501895L;
						break;

					case 1:
						created.timeA = 3051152629696118289L * created.timeB;
					}

					evictionQueue.add(created);
				}

				expiryQueue.add(created);
				return null;
			}
		}
	}

	/**
	 * Same removal as removeWithFlag.
	 */
	public Object removeEntry(Object key) {
		synchronized (this) {
			if (2297556208396613279L * expiryDuration != -1L) {
				evictExpired(1447616562);
			}

			TimedPair entry = (TimedPair) map.remove(key);

			if (null != entry) {
				expiryQueue.remove(entry);

				if (hasCapacityLimit(-1993928861)) {
					evictionQueue.remove(entry);
				}

				return entry.first;
			} else {
				return null;
			}
		}
	}

	/**
	 * Same re-queue steps as touchEntry.
	 */
	void requeueEntry(TimedPair entry, boolean isNew) {
		if (!isNew) {
			expiryQueue.remove(entry);

			if (hasCapacityLimit(-1043433751) && !evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.timeB = System.currentTimeMillis() * 6708784096764181161L;

		if (hasCapacityLimit(2016664017)) {
			switch (-913262557 * charFolder.value) {
			case 0:
				entry.timeA += -1951117628105501895L;
				break;

			case 1:
				entry.timeA = 3051152629696118289L * entry.timeB;
			}

			evictionQueue.add(entry);
		}

		expiryQueue.add(entry);
	}

	/**
	 * Same re-queue steps as touchEntry.
	 */
	void requeueEntryCopy(TimedPair entry, boolean isNew) {
		if (!isNew) {
			expiryQueue.remove(entry);

			if (hasCapacityLimit(-1809978278) && !evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.timeB = System.currentTimeMillis() * 6708784096764181161L;

		if (hasCapacityLimit(1828829786)) {
			switch (-913262557 * charFolder.value) {
			case 0:
				entry.timeA += -1951117628105501895L;
				break;

			case 1:
				entry.timeA = 3051152629696118289L * entry.timeB;
			}

			evictionQueue.add(entry);
		}

		expiryQueue.add(entry);
	}

	/**
	 * Refreshes an entry's stamps and queue positions. With isNew false the entry is taken out
	 * first and added back after the new stamp is set, so both queues place it by its new values.
	 */
	void touchEntry(TimedPair entry, boolean isNew, byte dummy) {
		if (!isNew) {
			expiryQueue.remove(entry);

			// In a bounded cache the entry must already be in evictionQueue. A failed removal
			// means the structures are out of step, and the method throws.
			if (hasCapacityLimit(-1945012117) && !evictionQueue.remove(entry)) {
				throw new IllegalStateException("");
			}
		}

		entry.timeB = System.currentTimeMillis() * 6708784096764181161L;

		if (hasCapacityLimit(-835002179)) {
			switch (-913262557 * charFolder.value) {
			case 0:
				entry.timeA += -1951117628105501895L;
				break;

			case 1:
				entry.timeA = 3051152629696118289L * entry.timeB;
			}

			evictionQueue.add(entry);
		}

		expiryQueue.add(entry);
	}

	/**
	 * Same steps as put.
	 */
	public Object putWithFlag(Object key, Object value, int dummy) {
		synchronized (this) {
			if (-1L != expiryDuration * 2297556208396613279L) {
				evictExpired(1467037630);
			}

			TimedPair entry = (TimedPair) map.get(key);

			if (entry != null) {
				Object previous = entry.first;
				entry.first = value;
				touchEntry(entry, false, (byte) 43);
				return previous;
			} else {
				if (hasCapacityLimit(-2066141599) && map.size() == capacity * -1759650113) {
					entry = (TimedPair) evictionQueue.remove();
					map.remove(entry.key);
					expiryQueue.remove(entry);
				}

				TimedPair created = new TimedPair(value, key);
				map.put(key, created);
				created.timeB = System.currentTimeMillis() * 6708784096764181161L;

				if (hasCapacityLimit(-835002179)) {
					switch (-913262557 * charFolder.value) {
					case 0:
						created.timeA += -1951117628105501895L;
						break;

					case 1:
						created.timeA = 3051152629696118289L * created.timeB;
					}

					evictionQueue.add(created);
				}

				expiryQueue.add(created);
				return null;
			}
		}
	}

	/**
	 * Builds a new array of the three levels on each call.
	 */
	public static QualityLevel[] getAllPolicies(byte dummy) {
		return new QualityLevel[] { QualityLevel.level0, QualityLevel.level1, QualityLevel.level2 };
	}

	/**
	 * Steps the int stack pointer back, reads the slot it then indexes, and passes that value to
	 * IndexedCache.instance.setValue.
	 */
	static final void scriptOpPopInt(ScriptState state, byte dummy) {
		state.intStackPointer -= -907097457;
		int value = state.intStack[699208815 * state.intStackPointer];
		IndexedCache.instance.setValue(value, (byte) -22);
	}

	/**
	 * Maps an item to a category code. It gives 6 while the menu is open, whatever the item, and 0
	 * for no item. Otherwise the first opcode test that accepts the scaled offset picks 1, 2, 3, 4
	 * or 7. A rank of 16 that fails them all gives 8, and any other rank gives 5.
	 */
	public static int getItemCategory(TimeRange item, int dummy) {
		if (client.menuOpen) {
			return 6;
		} else if (item == null) {
			return 0;
		} else {
			int rank = 90863237 * item.offset;

			// The tests run in this order, so a rank accepted by more than one takes the earliest
			// code.
			if (ScriptOps3.isInteractionOpcode(rank, -1540929047)) {
				return 1;
			} else if (FrameCursor.isSpecialOp(rank, -515011949)) {
				return 2;
			} else if (MinimapDrawer.isSpecialOpcode(rank, (byte) 0)) {
				return 3;
			} else if (NamedLinkNode.isSpecialCode(rank, (byte) -118)) {
				return 4;
			} else if (ClientEffect.isNumericKeyCode(rank, 101974634)) {
				return 7;
			} else {
				return rank == 16 ? 8 : 5;
			}
		}
	}

	/**
	 * Encodes length bytes from offset as Base64 text with '=' padding, turning three input bytes
	 * into four characters.
	 */
	static String base64Encode(byte[] data, int offset, int length, byte dummy) {
		StringBuilder builder = new StringBuilder();

		// Each pass consumes up to three bytes. For example, 4 bytes give one full group of four
		// characters, then a last group of one byte that yields two characters and '==', 8
		// characters in all.
		for (int index = offset; index < offset + length; index += 3) {
			// Masking with 255 turns the signed byte into 0 to 255, so the shifts don't carry sign
			// bits into the alphabet index.
			int first = data[index] & 255;
			builder.append(Base64Alphabet.alphabet[first >>> 2]);

			if (index < offset + length - 1) {
				int second = data[index + 1] & 255;
				builder.append(Base64Alphabet.alphabet[(first & 3) << 4 | second >>> 4]);

				if (index < offset + length - 2) {
					int third = data[index + 2] & 255;
					builder.append(Base64Alphabet.alphabet[(second & 15) << 2 | third >>> 6]).append(Base64Alphabet.alphabet[third & 63]);
				} else {
					// With two bytes left, the second byte's low four bits, shifted up, make the
					// third character and one '=' pads the group.
					builder.append(Base64Alphabet.alphabet[(second & 15) << 2]).append('=');
				}
			} else {
				// With one byte left, its low two bits, shifted up, make the second character,
				// followed by '=='.
				builder.append(Base64Alphabet.alphabet[(first & 3) << 4]).append('=').append('=');
			}
		}

		return builder.toString();
	}

	/**
	 * Sets the login connection mode and makes client.connection the active one. It then calls
	 * applyLoginCredentials with empty strings, the session key, and whether that key, scaled,
	 * equals -1.
	 */
	static boolean startLoginAttempt(byte dummy) {
		LoginManager.connectionMode = -1020400939;
		LoginManager.activeConnection = client.connection;
		return TimeConstants.applyLoginCredentials(-1L == 7657550758800113679L * LoginManager.sessionKey, true, "", "", 7657550758800113679L * LoginManager.sessionKey);
	}

	/**
	 * Builds a type28 packet under the queue's cipher. It writes the display mode byte, the
	 * preferred canvas width and the height as shorts, and the appearance setting byte, then
	 * pushes it. The write order fixes the packet layout.
	 */
	static void queueWindowPacket(OutgoingPacketQueue queue, byte dummy) {
		OutgoingPacket packet = RenderTarget.createPacket(OutgoingPacketType.type28, queue.cipher, 836081007);
		packet.buffer.writeByte(WindowMode.getDisplayMode((byte) 1), (byte) -75);
		packet.buffer.writeShort(390643331 * CacheFileHolder.canvasPreferredWidth, -482900605);
		packet.buffer.writeShort(CacheFileHolder.canvasHeight * 1311449751, -1467740139);
		packet.buffer.writeByte(ClientState.settings.appearance.getValue(567169372), (byte) 81);
		queue.pushSegment(packet, 119278426);
	}
}
