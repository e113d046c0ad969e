/**
 * Holds a table of entries kept in parallel per-entry arrays (mark byte, int word, packed value,
 * boolean, and an optional long and string), a smaller second list of long/string items, and a
 * key-to-value cache of int, long and string nodes. The constructor loads everything from a
 * PacketBuffer, and the other loader methods decode the same versioned layout. Appends and
 * removals keep the arrays index-aligned, drop the cached sort order, and keep markIndex and
 * limitIndex in step with the mark bytes through recomputeMarkers. Setters return the index or
 * true on a change, and -1 or false when nothing changed. The static script ops at the end work on
 * ScriptState stacks and never touch table fields.
 */
public class TypedValueTable {
	/**
	 * Set from the header int read by each loader, kept after multiplying by a constant.
	 */
	int capacityHint;
	/**
	 * Size of the second list held in secondLongs and secondStrings; every use multiplies it by
	 * 1674539085 before comparing or indexing, and each append or removal moves it by 1052330117.
	 */
	public int secondCount;
	/**
	 * True only when the header byte read after label (and after the skipped int in version 4 and
	 * later) equals 1.
	 */
	public boolean flagC;
	/**
	 * flagA, flagB, flagE and flagD are taken as signed bytes from the header in that order,
	 * straight after flagC.
	 */
	public byte flagA;
	public byte flagB;
	public byte flagE;
	public byte flagD;
	/**
	 * Header int; for stream versions 1 to 3 a nonzero value is shifted by a fixed amount while
	 * loading.
	 */
	int baseVersion;
	/**
	 * Per-entry value from the append's third argument or, from version 5 on, an unsigned 16-bit
	 * stream field, so loaded values fall in 0..65535; older streams leave 0.
	 */
	public int[] packedValues;
	/**
	 * Switched on by bit 1 of the header flags and never switched off by a loader; appends require
	 * a non-empty string exactly when this is true.
	 */
	boolean hasStrings;
	/**
	 * Switched on by bit 0 of the header flags; appends require a positive long exactly when this
	 * is true, and the long arrays are only kept while it is.
	 */
	boolean hasLongs;
	/**
	 * Strings of the second list, index-aligned with secondLongs; only allocated when hasStrings
	 * is set.
	 */
	public String[] secondStrings;
	long[] secondLongs;
	/**
	 * Number of entries in the main parallel arrays; every read multiplies it by -1707294409 and
	 * each append or removal moves it by 775472263. Array lengths may exceed it.
	 */
	public int count;
	/**
	 * Cached index order built by getSortedIndices; every append or removal sets it to null so the
	 * next call rebuilds it.
	 */
	int[] sortedIndices;
	/**
	 * Per-entry strings, index-aligned with markBytes, intValues, packedValues, boolValues and
	 * longValues; null when hasStrings is off.
	 */
	public String[] stringValues;
	long[] longValues;
	/**
	 * Highest stream version the loaders accept; versions 2, 3, 4, 5 and 6 each add fields to the
	 * layout.
	 */
	static final int MAX_VERSION = 6;
	/**
	 * Per-entry mark byte; 126 stamps the single entry chosen by recomputeMarkers or the first
	 * append with no mark, and entries with 125 feed limitIndex.
	 */
	public byte[] markBytes;
	public boolean[] boolValues;
	/**
	 * Per-entry 32-bit words edited by bit range through setPackedInt and read through
	 * getPackedBits; filled from the stream only from version 2 on.
	 */
	int[] intValues;
	/**
	 * Index of the entry stamped 126, read as markIndex * -1574800645; a read of -1 means no entry
	 * is marked, and the next append then claims the mark.
	 */
	public int markIndex;
	/**
	 * Index of an entry with mark 125 found by recomputeMarkers, read as limitIndex * 931127063
	 * with -1 meaning none; setFlagByte consults it.
	 */
	public int limitIndex;
	static final byte FLAG_NONE = 0;
	/**
	 * The marker code compares against the literals 125, 126 and 127, which equal MARK_HIGH,
	 * MARK_PENDING and MARK_LOCKED.
	 */
	static final byte MARK_LOCKED = 127;
	static final byte MARK_HIGH = 125;
	static final byte MARK_PENDING = 126;
	public static final byte NO_MARK = -1;
	long pendingLong;
	public String label;
	/**
	 * Key-to-value store for the typed map section; a loader creates it only when the map is
	 * non-empty, and the set methods create one with 4 buckets on first use.
	 */
	CacheTable cache;

	/**
	 * Markers are put in their empty state before loading, because loadFromStream calls
	 * recomputeMarkers only when the stream holds entries.
	 */
	public TypedValueTable(PacketBuffer buffer) {
		capacityHint = 0;
		baseVersion = 0;
		label = null;
		markIndex = 759314381;
		limitIndex = -1346455719;
		loadFromStream(buffer, -1559520307);
	}

	/**
	 * Writes value into bits startBit..endBit (inclusive) of intValues[index] and returns index,
	 * or -1 when those bits already hold it; bits of value wider than the field are dropped.
	 */
	int setPackedInt(int index, int value, int startBit, int endBit) {
		// endBit 31 is handled apart because Java masks shift counts to five bits, so 1 << 32 is 1
		// and the general form would yield 0. Example: startBit 4, endBit 7 gives 0xFF ^ 0x0F =
		// 0xF0.
		int mask = (31 == endBit ? -1 : (1 << endBit + 1) - 1) ^ (1 << startBit) - 1;
		// With the 0xF0 mask, value 0x13 becomes 0x130 & 0xF0 = 0x30, so only its low four bits
		// land.
		int newValue = value << startBit & mask;
		int oldValue = intValues[index];
		if ((oldValue & mask) == newValue)
			return -1;
		// Clears the field and ORs in the new bits, leaving every bit outside the mask as it was.
		intValues[index] = oldValue & ~mask | newValue;
		return index;
	}

	/**
	 * Same bit-range write as setPackedInt, with the same -1 result when nothing changes.
	 */
	int setPackedIntAlt(int index, int value, int startBit, int endBit) {
		int mask = (31 == endBit ? -1 : (1 << endBit + 1) - 1) ^ (1 << startBit) - 1;
		int newValue = value << startBit & mask;
		int oldValue = intValues[index];
		if ((oldValue & mask) == newValue)
			return -1;
		intValues[index] = oldValue & ~mask | newValue;
		return index;
	}

	/**
	 * Reallocates every per-entry array to newCapacity and copies the first count entries; long
	 * and string arrays are only touched when their type flag is set. newCapacity below count
	 * makes arraycopy throw.
	 */
	void ensureCapacity(int newCapacity, int dummy) {
		int capacity = newCapacity;
		// A null array is simply allocated, as after a load with no entries or a removal that
		// emptied the table.
		if (hasLongs) {
			if (longValues != null) {
				long[] newArray = new long[capacity];
				System.arraycopy(longValues, 0, newArray, 0,
						count * -1707294409);
				longValues = newArray;
			} else
				longValues = new long[capacity];
		}
		if (hasStrings) {
			if (stringValues != null) {
				String[] newArray = new String[capacity];
				System.arraycopy(stringValues, 0, newArray, 0,
						count * -1707294409);
				stringValues = newArray;
			} else
				stringValues = new String[capacity];
		}
		// The four untyped arrays are always resized, so they stay index-aligned with the typed
		// ones.
		if (markBytes != null) {
			byte[] newArray = new byte[capacity];
			System.arraycopy(markBytes, 0, newArray, 0,
					-1707294409 * count);
			markBytes = newArray;
		} else
			markBytes = new byte[capacity];
		if (intValues != null) {
			int[] newArray = new int[capacity];
			System.arraycopy(intValues, 0, newArray, 0,
					count * -1707294409);
			intValues = newArray;
		} else
			intValues = new int[capacity];
		if (null != packedValues) {
			int[] newArray = new int[capacity];
			System.arraycopy(packedValues, 0, newArray, 0,
					count * -1707294409);
			packedValues = newArray;
		} else
			packedValues = new int[capacity];
		if (null != boolValues) {
			boolean[] newArray = new boolean[capacity];
			System.arraycopy(boolValues, 0, newArray,
					0, -1707294409 * count);
			boolValues = newArray;
		} else
			boolValues = new boolean[capacity];
	}

	/**
	 * Grows only the second list's long and string arrays to secondCapacity, copying the first
	 * secondCount items; the main arrays are untouched.
	 */
	void ensureSecondCapacity(int secondCapacity, int dummy) {
		int capacity = secondCapacity;
		if (hasLongs) {
			if (secondLongs != null) {
				long[] newArray = new long[capacity];
				System.arraycopy(secondLongs, 0, newArray, 0,
						1674539085 * secondCount);
				secondLongs = newArray;
			} else
				secondLongs = new long[capacity];
		}
		if (hasStrings) {
			if (secondStrings != null) {
				String[] newArray = new String[capacity];
				System.arraycopy(secondStrings, 0, newArray, 0,
						secondCount * 1674539085);
				secondStrings = newArray;
			} else
				secondStrings = new String[capacity];
		}
	}

	/**
	 * Same reallocation as ensureCapacity with the size given directly; a size below count makes
	 * arraycopy throw.
	 */
	void resizeArrays(int size) {
		if (hasLongs) {
			if (longValues != null) {
				long[] arr = new long[size];
				System.arraycopy(longValues, 0, arr, 0,
						count * -1707294409);
				longValues = arr;
			} else
				longValues = new long[size];
		}
		if (hasStrings) {
			if (stringValues != null) {
				String[] arr = new String[size];
				System.arraycopy(stringValues, 0, arr, 0,
						count * -1707294409);
				stringValues = arr;
			} else
				stringValues = new String[size];
		}
		if (markBytes != null) {
			byte[] arr = new byte[size];
			System.arraycopy(markBytes, 0, arr, 0,
					-1707294409 * count);
			markBytes = arr;
		} else
			markBytes = new byte[size];
		if (intValues != null) {
			int[] arr = new int[size];
			System.arraycopy(intValues, 0, arr, 0,
					count * -1707294409);
			intValues = arr;
		} else
			intValues = new int[size];
		if (null != packedValues) {
			int[] arr = new int[size];
			System.arraycopy(packedValues, 0, arr, 0,
					count * -1707294409);
			packedValues = arr;
		} else
			packedValues = new int[size];
		if (null != boolValues) {
			boolean[] arr = new boolean[size];
			System.arraycopy(boolValues, 0, arr, 0,
					-1707294409 * count);
			boolValues = arr;
		} else
			boolValues = new boolean[size];
	}

	/**
	 * Same reallocation as resizeArrays.
	 */
	void resizeArraysAlt(int size) {
		if (hasLongs) {
			if (longValues != null) {
				long[] arr = new long[size];
				System.arraycopy(longValues, 0, arr, 0,
						count * -1707294409);
				longValues = arr;
			} else
				longValues = new long[size];
		}
		if (hasStrings) {
			if (stringValues != null) {
				String[] arr = new String[size];
				System.arraycopy(stringValues, 0, arr, 0,
						count * -1707294409);
				stringValues = arr;
			} else
				stringValues = new String[size];
		}
		if (markBytes != null) {
			byte[] arr = new byte[size];
			System.arraycopy(markBytes, 0, arr, 0,
					-1707294409 * count);
			markBytes = arr;
		} else
			markBytes = new byte[size];
		if (intValues != null) {
			int[] arr = new int[size];
			System.arraycopy(intValues, 0, arr, 0,
					count * -1707294409);
			intValues = arr;
		} else
			intValues = new int[size];
		if (null != packedValues) {
			int[] arr = new int[size];
			System.arraycopy(packedValues, 0, arr, 0,
					count * -1707294409);
			packedValues = arr;
		} else
			packedValues = new int[size];
		if (null != boolValues) {
			boolean[] arr = new boolean[size];
			System.arraycopy(boolValues, 0, arr, 0,
					-1707294409 * count);
			boolValues = arr;
		} else
			boolValues = new boolean[size];
	}

	/**
	 * Looks key up in cache and boxes the int when the node found is an IntValueNode; null when
	 * there is no cache, no node, or a node of another type.
	 */
	public Integer getBoxedIntValue(int key) {
		if (null == cache)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (null != node && node instanceof IntValueNode)
			return (new Integer(((IntValueNode) node).storedValue
					* -1305247723));
		return null;
	}

	/**
	 * Returns entry indices ordered by case-folded string, built once and cached until the next
	 * append or removal; callers receive the cached array itself, so writing into it changes later
	 * results.
	 */
	public int[] getSortedIndices(byte dummy) {
		if (sortedIndices == null) {
			// Lowercased copies are handed to the sort so stringValues keeps its original case;
			// null strings pass through as null.
			String[] strings = new String[-1707294409 * count];
			sortedIndices = new int[count * -1707294409];
			for (int i = 0; i < -1707294409 * count; i++) {
				strings[i] = stringValues[i];
				if (null != strings[i])
					strings[i] = strings[i].toLowerCase();
				// Starts as the identity order 0..count-1 before both arrays go to
				// BitConfig.sortStrings.
				sortedIndices[i] = i;
			}
			BitConfig.sortStrings(strings, sortedIndices, 1772753544);
		}
		return sortedIndices;
	}

	/**
	 * Same lazy build and cache as getSortedIndices.
	 */
	public int[] getSortedIndexTable() {
		if (sortedIndices == null) {
			String[] strings = new String[-1707294409 * count];
			sortedIndices = new int[count * -1707294409];
			for (int i = 0; i < -1707294409 * count; i++) {
				strings[i] = stringValues[i];
				if (null != strings[i])
					strings[i] = strings[i].toLowerCase();
				sortedIndices[i] = i;
			}
			BitConfig.sortStrings(strings, sortedIndices, 578670211);
		}
		return sortedIndices;
	}

	/**
	 * Adds one entry at slot count. An empty string counts as absent. The long must be positive
	 * exactly when hasLongs is set and a string present exactly when hasStrings is set, otherwise
	 * a RuntimeException with an empty message is thrown before anything changes.
	 */
	void appendEntry(long longValue, String value, int packedValue, int dummy) {
		String stringValue = value;
		if (stringValue != null && stringValue.length() == 0)
			stringValue = null;
		// So a table with hasLongs rejects a zero or negative long, and one without rejects any
		// positive long.
		if (longValue > 0L != hasLongs)
			throw new RuntimeException("");
		if (stringValue != null != hasStrings)
			throw new RuntimeException("");
		// Growth is checked only against the long and string arrays and leaves room for five more
		// entries; e.g. count 10 with a full string array grows every array to 15.
		if (longValue > 0L && (null == longValues
				|| count * -1707294409 >= longValues.length)
				|| (null != stringValue
						&& (stringValues == null
								|| count * -1707294409 >= stringValues.length)))
			ensureCapacity(5 + count * -1707294409, -967988343);
		if (longValues != null)
			longValues[-1707294409 * count] = longValue;
		if (null != stringValues)
			stringValues[-1707294409 * count] = stringValue;
		// With no marked entry the new one becomes the marked entry with 126; otherwise it starts
		// at 0.
		if (markIndex * -1574800645 == -1) {
			markIndex = -190286347 * count;
			markBytes[count * -1707294409] = (byte) 126;
		} else
			markBytes[count * -1707294409] = (byte) 0;
		// The int word starts at 0 and the boolean at false whatever the slot held before.
		intValues[count * -1707294409] = 0;
		packedValues[-1707294409 * count] = packedValue;
		boolValues[-1707294409 * count] = false;
		count += 775472263;
		// Index order can change with the new entry, so the cached sort is dropped.
		sortedIndices = null;
	}

	/**
	 * Same checks, growth and writes as appendEntry.
	 */
	void appendEntrySecond(long longValue, String value, int packedValue) {
		String stringValue = value;
		if (stringValue != null && stringValue.length() == 0)
			stringValue = null;
		if (longValue > 0L != hasLongs)
			throw new RuntimeException("");
		if (stringValue != null != hasStrings)
			throw new RuntimeException("");
		if (longValue > 0L && (null == longValues
				|| count * -1707294409 >= longValues.length)
				|| (null != stringValue
						&& (stringValues == null
								|| count * -1707294409 >= stringValues.length)))
			ensureCapacity(5 + count * -1707294409, 1767130401);
		if (longValues != null)
			longValues[-1707294409 * count] = longValue;
		if (null != stringValues)
			stringValues[-1707294409 * count] = stringValue;
		if (markIndex * -1574800645 == -1) {
			markIndex = -190286347 * count;
			markBytes[count * -1707294409] = (byte) 126;
		} else
			markBytes[count * -1707294409] = (byte) 0;
		intValues[count * -1707294409] = 0;
		packedValues[-1707294409 * count] = packedValue;
		boolValues[-1707294409 * count] = false;
		count += 775472263;
		sortedIndices = null;
	}

	/**
	 * Same checks, growth and writes as appendEntry.
	 */
	void appendEntryAlt(long longValue, String value, int packedValue) {
		String stringValue = value;
		if (stringValue != null && stringValue.length() == 0)
			stringValue = null;
		if (longValue > 0L != hasLongs)
			throw new RuntimeException("");
		if (stringValue != null != hasStrings)
			throw new RuntimeException("");
		if (longValue > 0L && (null == longValues
				|| count * -1707294409 >= longValues.length)
				|| (null != stringValue
						&& (stringValues == null
								|| count * -1707294409 >= stringValues.length)))
			ensureCapacity(5 + count * -1707294409, 1423284943);
		if (longValues != null)
			longValues[-1707294409 * count] = longValue;
		if (null != stringValues)
			stringValues[-1707294409 * count] = stringValue;
		if (markIndex * -1574800645 == -1) {
			markIndex = -190286347 * count;
			markBytes[count * -1707294409] = (byte) 126;
		} else
			markBytes[count * -1707294409] = (byte) 0;
		intValues[count * -1707294409] = 0;
		packedValues[-1707294409 * count] = packedValue;
		boolValues[-1707294409 * count] = false;
		count += 775472263;
		sortedIndices = null;
	}

	/**
	 * Adds one item to the second list under the same long/string presence rules as appendEntry,
	 * growing only the second arrays by five slots when full; no marks, ints or sort order are
	 * involved.
	 */
	void appendSecondEntry(long longValue, String value, int dummy) {
		String stringValue = value;
		if (stringValue != null && stringValue.length() == 0)
			stringValue = null;
		if (longValue > 0L != hasLongs)
			throw new RuntimeException("");
		if (stringValue != null != hasStrings)
			throw new RuntimeException("");
		if (longValue > 0L && (null == secondLongs
				|| secondCount * 1674539085 >= secondLongs.length)
				|| (null != stringValue
						&& (null == secondStrings
								|| 1674539085 * secondCount >= secondStrings.length)))
			ensureSecondCapacity(5 + secondCount * 1674539085, 1473496350);
		if (secondLongs != null)
			secondLongs[1674539085 * secondCount] = longValue;
		if (null != secondStrings)
			secondStrings[1674539085 * secondCount] = stringValue;
		secondCount += 1052330117;
	}

	/**
	 * Deletes the entry at index by shifting later entries down one slot; an index outside
	 * 0..count-1 throws before anything changes.
	 */
	void removeAt(int index, int dummy) {
		if (index < 0 || index >= -1707294409 * count)
			throw new RuntimeException("");
		count -= 775472263;
		sortedIndices = null;
		// Removing the last entry drops every array and resets both markers, so the next append
		// allocates afresh.
		if (0 == count * -1707294409) {
			longValues = null;
			stringValues = null;
			markBytes = null;
			intValues = null;
			packedValues = null;
			boolValues = null;
			markIndex = 759314381;
			limitIndex = -1346455719;
		} else {
			// After the decrement, count - index is the number of entries after index. Example:
			// count 5 becomes 4, index 1 copies slots 2..4 into 1..3, and slot 4 keeps its old
			// content.
			System.arraycopy(markBytes, index + 1, markBytes, index,
					-1707294409 * count - index);
			System.arraycopy(intValues, 1 + index, intValues, index,
					count * -1707294409 - index);
			System.arraycopy(packedValues, index + 1, packedValues, index,
					count * -1707294409 - index);
			System.arraycopy(boolValues, index + 1, boolValues, index,
					-1707294409 * count - index);
			if (longValues != null)
				System.arraycopy(longValues, index + 1, longValues, index,
						count * -1707294409 - index);
			if (null != stringValues)
				System.arraycopy(stringValues, 1 + index, stringValues, index,
						-1707294409 * count - index);
			// The marked entry may have moved down or been removed, so the markers are rebuilt
			// from markBytes.
			recomputeMarkers(-1964583095);
		}
	}

	/**
	 * Same removal as removeAt.
	 */
	void removeAtAlt(int index) {
		if (index < 0 || index >= -1707294409 * count)
			throw new RuntimeException("");
		count -= 775472263;
		sortedIndices = null;
		if (0 == count * -1707294409) {
			longValues = null;
			stringValues = null;
			markBytes = null;
			intValues = null;
			packedValues = null;
			boolValues = null;
			markIndex = 759314381;
			limitIndex = -1346455719;
		} else {
			System.arraycopy(markBytes, index + 1, markBytes, index,
					-1707294409 * count - index);
			System.arraycopy(intValues, 1 + index, intValues, index,
					count * -1707294409 - index);
			System.arraycopy(packedValues, index + 1, packedValues, index,
					count * -1707294409 - index);
			System.arraycopy(boolValues, index + 1, boolValues, index,
					-1707294409 * count - index);
			if (longValues != null)
				System.arraycopy(longValues, index + 1, longValues, index,
						count * -1707294409 - index);
			if (null != stringValues)
				System.arraycopy(stringValues, 1 + index, stringValues, index,
						-1707294409 * count - index);
			recomputeMarkers(-1970912863);
		}
	}

	/**
	 * Same removal as removeAt.
	 */
	void removeEntryAt(int index) {
		if (index < 0 || index >= -1707294409 * count)
			throw new RuntimeException("");
		count -= 775472263;
		sortedIndices = null;
		if (0 == count * -1707294409) {
			longValues = null;
			stringValues = null;
			markBytes = null;
			intValues = null;
			packedValues = null;
			boolValues = null;
			markIndex = 759314381;
			limitIndex = -1346455719;
		} else {
			System.arraycopy(markBytes, index + 1, markBytes, index,
					-1707294409 * count - index);
			System.arraycopy(intValues, 1 + index, intValues, index,
					count * -1707294409 - index);
			System.arraycopy(packedValues, index + 1, packedValues, index,
					count * -1707294409 - index);
			System.arraycopy(boolValues, index + 1, boolValues, index,
					-1707294409 * count - index);
			if (longValues != null)
				System.arraycopy(longValues, index + 1, longValues, index,
						count * -1707294409 - index);
			if (null != stringValues)
				System.arraycopy(stringValues, 1 + index, stringValues, index,
						-1707294409 * count - index);
			recomputeMarkers(-423129017);
		}
	}

	/**
	 * Removes item index from the second list by shifting later items down; no range check is
	 * made, so index must already lie in 0..secondCount-1.
	 */
	void removeSecondEntryCopy(int index, int dummy) {
		secondCount -= 1052330117;
		// An emptied list drops both arrays, and the next append allocates them again.
		if (0 == 1674539085 * secondCount) {
			secondLongs = null;
			secondStrings = null;
		} else {
			if (null != secondLongs)
				System.arraycopy(secondLongs, 1 + index, secondLongs, index,
						1674539085 * secondCount - index);
			if (null != secondStrings)
				System.arraycopy(secondStrings, index + 1, secondStrings, index,
						1674539085 * secondCount - index);
		}
	}

	/**
	 * Same removal as removeSecondEntryCopy.
	 */
	void removeSecondEntry(int index) {
		secondCount -= 1052330117;
		if (0 == 1674539085 * secondCount) {
			secondLongs = null;
			secondStrings = null;
		} else {
			if (null != secondLongs)
				System.arraycopy(secondLongs, 1 + index, secondLongs, index,
						1674539085 * secondCount - index);
			if (null != secondStrings)
				System.arraycopy(secondStrings, index + 1, secondStrings, index,
						1674539085 * secondCount - index);
		}
	}

	/**
	 * Same removal as removeSecondEntryCopy.
	 */
	void removeSecondEntryAlt(int index) {
		secondCount -= 1052330117;
		if (0 == 1674539085 * secondCount) {
			secondLongs = null;
			secondStrings = null;
		} else {
			if (null != secondLongs)
				System.arraycopy(secondLongs, 1 + index, secondLongs, index,
						1674539085 * secondCount - index);
			if (null != secondStrings)
				System.arraycopy(secondStrings, index + 1, secondStrings, index,
						1674539085 * secondCount - index);
		}
	}

	/**
	 * Linear scan for the first entry whose string equals string exactly, case included; null or
	 * empty input returns -1 at once, consistent with appends storing empty strings as null.
	 */
	public int indexOfString(String string) {
		if (null == string || string.length() == 0)
			return -1;
		for (int i = 0; i < count * -1707294409; i++) {
			if (string.equals(stringValues[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Same scan as indexOfString.
	 */
	public int indexOfStringValue(String string) {
		if (null == string || string.length() == 0)
			return -1;
		for (int i = 0; i < count * -1707294409; i++) {
			if (string.equals(stringValues[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Same scan as indexOfString.
	 */
	public int indexOfStringAlt(String string, int dummy) {
		if (null == string || string.length() == 0)
			return -1;
		for (int i = 0; i < count * -1707294409; i++) {
			if (string.equals(stringValues[i]))
				return i;
		}
		return -1;
	}

	/**
	 * Returns the value of the cache node at key when it is an ObjectNode, otherwise null; the
	 * cast throws if that ObjectNode holds a non-String.
	 */
	public String getStringEntry(int key, int dummy) {
		if (cache == null)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (null != node && node instanceof ObjectNode)
			return (String) ((ObjectNode) node).value;
		return null;
	}

	/**
	 * Same lookup as getStringEntry.
	 */
	public String getStringEntryAlt(int key) {
		if (cache == null)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (null != node && node instanceof ObjectNode)
			return (String) ((ObjectNode) node).value;
		return null;
	}

	/**
	 * Reads bits startBit..endBit of intValues[index] as a non-negative number: the mask keeps
	 * bits 0..endBit and the unsigned shift drops those below startBit. Example: word 0xAB with
	 * 4..7 gives 0xAB >>> 4 = 0xA.
	 */
	public int getPackedBits(int index, int startBit, int endBit) {
		// For endBit 31 every bit is kept, and >>> then treats the top bit as magnitude, not sign.
		int mask = 31 == endBit ? -1 : (1 << endBit + 1) - 1;
		return (intValues[index] & mask) >>> startBit;
	}

	/**
	 * Same bit-range read as getPackedBits.
	 */
	public int getPackedBitsAlt(int index, int startBit, int endBit) {
		int mask = 31 == endBit ? -1 : (1 << endBit + 1) - 1;
		return (intValues[index] & mask) >>> startBit;
	}

	/**
	 * Same bit-range read as getPackedBits.
	 */
	public int getPackedBitsWithFlag(int index, int startBit, int endBit, byte dummy) {
		int mask = 31 == endBit ? -1 : (1 << endBit + 1) - 1;
		return (intValues[index] & mask) >>> startBit;
	}

	/**
	 * Picks the entry with the highest mark byte, the earliest on ties, as markIndex and stamps it
	 * 126, and sets limitIndex from entries marked 125 seen during the scan.
	 */
	void recomputeMarkers(int dummy) {
		// With no entries both markers simply return to their initial values.
		if (0 == count * -1707294409) {
			markIndex = 759314381;
			limitIndex = -1346455719;
		} else {
			markIndex = 759314381;
			limitIndex = -1346455719;
			int best = 0;
			byte bestMark = markBytes[0];
			for (int j = 1; j < count * -1707294409; j++) {
				// Strict > keeps the earliest of equal marks; when a leader marked 125 is
				// overtaken it becomes limitIndex, replacing any earlier choice, and otherwise the
				// first later entry marked 125 fills an empty limitIndex.
				if (markBytes[j] > bestMark) {
					if (125 == bestMark)
						limitIndex = best * 1346455719;
					best = j;
					bestMark = markBytes[j];
				} else if (limitIndex * 931127063 == -1
						&& markBytes[j] == 125)
					limitIndex = j * 1346455719;
			}
			// Trace marks [0,125,125]: index 1 beats 0 and leads, index 2 ties and fills
			// limitIndex, then index 1 is stamped 126. Marks [125,127] give markIndex 1 and
			// limitIndex 0.
			markIndex = -759314381 * best;
			// best is at least 0 here, so the stamp always happens and replaces whatever mark the
			// winner had.
			if (markIndex * -1574800645 != -1)
				markBytes[markIndex * -1574800645] = (byte) 126;
		}
	}

	/**
	 * Decodes a full table image: header, main entries, the second list and, from version 3, the
	 * typed map. Arrays are reused when long enough, so slots past the new count may keep older
	 * data. A version outside 1..6 throws a RuntimeException whose message is the version.
	 */
	void readFromPacket(PacketBuffer buffer) {
		int version = buffer.readUnsignedByte((byte) -53);
		if (version < 1 || version > MAX_VERSION)
			throw new RuntimeException("" + version);
		// Flag bit 0 enables longs and bit 1 strings; the bits only switch these on, so a table
		// that already had them keeps them after reading flags 0.
		int flags = buffer.readUnsignedByte((byte) -119);
		if ((flags & 0x1) != 0)
			hasLongs = true;
		if (0 != (flags & 0x2))
			hasStrings = true;
		// Typed arrays are released when their type is off, so the entry loop below never reads
		// into them.
		if (!hasLongs) {
			longValues = null;
			secondLongs = null;
		}
		if (!hasStrings) {
			stringValues = null;
			secondStrings = null;
		}
		capacityHint = buffer.readInt(1174598266) * -1136189633;
		baseVersion = buffer.readInt(247575878) * 937087125;
		// Only versions 1 to 3 get this adjustment, and only for a nonzero value.
		if (version <= 3 && 0 != baseVersion * -946242883)
			baseVersion -= 1496956384;
		// The main count is an unsigned 16-bit field (0..65535) and the second list an unsigned
		// byte (0..255).
		count = buffer.readUnsignedShort(-1967253640) * 775472263;
		secondCount = buffer.readUnsignedByte((byte) -121) * 1052330117;
		label = buffer.readStringBytes(-217825197);
		// Version 4 and later carry an extra int that is read and not kept, so the following
		// fields line up.
		if (version >= 4)
			buffer.readInt(1123335168);
		flagC = buffer.readUnsignedByte((byte) -15) == 1;
		flagA = buffer.readByte(1171205229);
		flagB = buffer.readByte(-78462921);
		flagE = buffer.readByte(1113675215);
		flagD = buffer.readByte(358421083);
		// Per-entry field order: long if hasLongs, string if hasStrings, mark byte, int from v2,
		// unsigned short from v5, byte read as boolean from v6. Before version 2 intValues[i]
		// keeps its prior content, which is 0 in a new array.
		if (count * -1707294409 > 0) {
			if (hasLongs
					&& (longValues == null
							|| longValues.length < count * -1707294409))
				longValues = new long[count * -1707294409];
			if (hasStrings
					&& (stringValues == null
							|| stringValues.length < count * -1707294409))
				stringValues = new String[count * -1707294409];
			if (markBytes == null
					|| markBytes.length < -1707294409 * count)
				markBytes = new byte[-1707294409 * count];
			if (intValues == null
					|| intValues.length < -1707294409 * count)
				intValues = new int[-1707294409 * count];
			if (null == packedValues
					|| packedValues.length < count * -1707294409)
				packedValues = new int[-1707294409 * count];
			if (boolValues == null
					|| boolValues.length < count * -1707294409)
				boolValues = new boolean[-1707294409 * count];
			for (int i = 0; i < -1707294409 * count; i++) {
				if (hasLongs)
					longValues[i] = buffer.readLong((byte) -11);
				if (hasStrings)
					stringValues[i] = buffer.readNullableString(419684);
				markBytes[i] = buffer.readByte(887514223);
				if (version >= 2)
					intValues[i] = buffer.readInt(1480892837);
				if (version >= 5)
					packedValues[i] = buffer.readUnsignedShort(-1219412072);
				else
					packedValues[i] = 0;
				if (version >= 6)
					boolValues[i] = buffer.readUnsignedByte((byte) -80) == 1;
				else
					boolValues[i] = false;
			}
			// Markers depend on the mark bytes just read; with a count of 0 this is skipped and
			// the markers keep their previous values.
			recomputeMarkers(-202683393);
		}
		// Each second-list item carries only a long and/or a string, in that order.
		if (1674539085 * secondCount > 0) {
			if (hasLongs && (secondLongs == null
					|| secondLongs.length < (1674539085 * secondCount)))
				secondLongs = new long[1674539085 * secondCount];
			if (hasStrings && (secondStrings == null
					|| secondStrings.length < secondCount * 1674539085))
				secondStrings = new String[1674539085 * secondCount];
			for (int i = 0; i < secondCount * 1674539085; i++) {
				if (hasLongs)
					secondLongs[i] = buffer.readLong((byte) -38);
				if (hasStrings)
					secondStrings[i] = buffer.readNullableString(419684);
			}
		}
		if (version >= 3) {
			// Map records follow, each an int holding key and type, then the payload for that
			// type.
			int mapSize = buffer.readUnsignedShort(-1161600922);
			if (mapSize > 0) {
				// Tables with fewer than 16 entries get a bucket count from ModelDecoder.nextPowerOfTwo;
				// larger ones are capped at 16 buckets.
				cache = new CacheTable(mapSize < 16
						? ModelDecoder.nextPowerOfTwo(mapSize, -154574067) : 16);
				while (mapSize-- > 0) {
					// top two bits hold the value type, the rest the key
					int encoded = buffer.readInt(417947616);
					int typeIndex = encoded & 0x3fffffff;
					// Example: encoded 0x80000005 gives type 2 and key 5, so a string payload
					// follows. Type 3 reads no payload and stores nothing.
					int type = encoded >>> 30;
					if (type == 0) {
						int intValue = buffer.readInt(351887754);
						cache.putNode(new IntValueNode(intValue),
								typeIndex);
					} else if (type == 1) {
						long longValue = buffer.readLong((byte) -72);
						// Long values go into a ScriptActions node, the node type getBoxedLong and
						// setLongEntry look for.
						cache.putNode(new ScriptActions(longValue),
								typeIndex);
					} else if (type == 2) {
						String stringValue
								= buffer.readStringBytes(-217825197);
						cache.putNode(new ObjectNode(stringValue),
								typeIndex);
					}
				}
			}
		}
	}

	/**
	 * Same decoding steps and field order as readFromPacket.
	 */
	void loadFromPacket(PacketBuffer buffer) {
		int version = buffer.readUnsignedByte((byte) -41);
		if (version < 1 || version > MAX_VERSION)
			throw new RuntimeException("" + version);
		int flags = buffer.readUnsignedByte((byte) -103);
		if ((flags & 0x1) != 0)
			hasLongs = true;
		if (0 != (flags & 0x2))
			hasStrings = true;
		if (!hasLongs) {
			longValues = null;
			secondLongs = null;
		}
		if (!hasStrings) {
			stringValues = null;
			secondStrings = null;
		}
		capacityHint
				= buffer.readInt(1141483896) * -1136189633;
		baseVersion
				= buffer.readInt(1718188563) * 937087125;
		if (version <= 3 && 0 != baseVersion * -946242883)
			baseVersion -= 1496956384;
		count = (buffer.readUnsignedShort(-1065272125) * 775472263);
		secondCount
				= buffer.readUnsignedByte((byte) -84) * 1052330117;
		label = buffer.readStringBytes(-217825197);
		if (version >= 4)
			buffer.readInt(872946563);
		flagC = buffer.readUnsignedByte((byte) -63) == 1;
		flagA = buffer.readByte(-575295662);
		flagB = buffer.readByte(362636498);
		flagE = buffer.readByte(-1896630666);
		flagD = buffer.readByte(833446715);
		if (count * -1707294409 > 0) {
			if (hasLongs && (longValues == null
					|| longValues.length < count * -1707294409))
				longValues = new long[-1707294409 * count];
			if (hasStrings && (stringValues == null
					|| stringValues.length < count * -1707294409))
				stringValues = new String[-1707294409 * count];
			if (markBytes == null
					|| markBytes.length < -1707294409 * count)
				markBytes = new byte[-1707294409 * count];
			if (intValues == null
					|| intValues.length < -1707294409 * count)
				intValues = new int[-1707294409 * count];
			if (null == packedValues
					|| packedValues.length < count * -1707294409)
				packedValues = new int[count * -1707294409];
			if (boolValues == null
					|| boolValues.length < count * -1707294409)
				boolValues = new boolean[count * -1707294409];
			for (int i = 0; i < -1707294409 * count; i++) {
				if (hasLongs)
					longValues[i] = buffer.readLong((byte) -52);
				if (hasStrings)
					stringValues[i] = buffer.readNullableString(419684);
				markBytes[i] = buffer.readByte(1189233347);
				if (version >= 2)
					intValues[i]
							= buffer.readInt(548054730);
				if (version >= 5)
					packedValues[i]
							= buffer.readUnsignedShort(-1501294150);
				else
					packedValues[i] = 0;
				if (version >= 6)
					boolValues[i]
							= buffer.readUnsignedByte((byte) -98) == 1;
				else
					boolValues[i] = false;
			}
			// Rebuilds markIndex and limitIndex from the mark bytes just loaded.
			recomputeMarkers(-279056429);
		}
		if (1674539085 * secondCount > 0) {
			if (hasLongs && (secondLongs == null
					|| secondLongs.length < (1674539085 * secondCount)))
				secondLongs = new long[1674539085 * secondCount];
			if (hasStrings && (secondStrings == null
					|| secondStrings.length < secondCount * 1674539085))
				secondStrings = new String[1674539085 * secondCount];
			for (int i = 0; i < secondCount * 1674539085; i++) {
				if (hasLongs)
					secondLongs[i]
							= buffer.readLong((byte) -39);
				if (hasStrings)
					secondStrings[i]
							= buffer.readNullableString(419684);
			}
		}
		if (version >= 3) {
			int mapSize = buffer.readUnsignedShort(-1563749574);
			if (mapSize > 0) {
				cache = new CacheTable(mapSize < 16
						? ModelDecoder.nextPowerOfTwo(mapSize, -643185405) : 16);
				while (mapSize-- > 0) {
					// top two bits hold the value type, the rest the key
					int encoded = buffer.readInt(1765303779);
					int key = encoded & 0x3fffffff;
					int type = encoded >>> 30;
					if (type == 0) {
						int intValue
								= buffer.readInt(1124836102);
						cache.putNode(new IntValueNode(intValue),
								key);
					} else if (type == 1) {
						long l = (buffer.readLong((byte) -124));
						cache.putNode(new ScriptActions(l),
								key);
					} else if (type == 2) {
						String string
								= buffer.readStringBytes(-217825197);
						cache.putNode(new ObjectNode(string),
								key);
					}
				}
			}
		}
	}

	/**
	 * Same decoding steps and field order as readFromPacket; the constructor uses this one, after
	 * resetting the markers.
	 */
	void loadFromStream(PacketBuffer buffer, int dummy) {
		int version = buffer.readUnsignedByte((byte) -76);
		if (version < 1 || version > MAX_VERSION)
			throw new RuntimeException("" + version);
		int flags = buffer.readUnsignedByte((byte) -8);
		if ((flags & 0x1) != 0)
			hasLongs = true;
		if (0 != (flags & 0x2))
			hasStrings = true;
		if (!hasLongs) {
			longValues = null;
			secondLongs = null;
		}
		if (!hasStrings) {
			stringValues = null;
			secondStrings = null;
		}
		capacityHint
				= buffer.readInt(1567498443) * -1136189633;
		baseVersion
				= buffer.readInt(1808272177) * 937087125;
		if (version <= 3 && 0 != baseVersion * -946242883)
			baseVersion -= 1496956384;
		count = (buffer.readUnsignedShort(-933611408) * 775472263);
		secondCount
				= buffer.readUnsignedByte((byte) -77) * 1052330117;
		label = buffer.readStringBytes(-217825197);
		if (version >= 4)
			buffer.readInt(1509628214);
		flagC = buffer.readUnsignedByte((byte) -37) == 1;
		flagA = buffer.readByte(2091326057);
		flagB = buffer.readByte(1956781773);
		flagE = buffer.readByte(1825030887);
		flagD = buffer.readByte(335356216);
		if (count * -1707294409 > 0) {
			if (hasLongs && (longValues == null
					|| longValues.length < count * -1707294409))
				longValues = new long[-1707294409 * count];
			if (hasStrings && (stringValues == null
					|| stringValues.length < count * -1707294409))
				stringValues = new String[-1707294409 * count];
			if (markBytes == null
					|| markBytes.length < -1707294409 * count)
				markBytes = new byte[-1707294409 * count];
			if (intValues == null
					|| intValues.length < -1707294409 * count)
				intValues = new int[-1707294409 * count];
			if (null == packedValues
					|| packedValues.length < count * -1707294409)
				packedValues = new int[-1707294409 * count];
			if (boolValues == null
					|| boolValues.length < count * -1707294409)
				boolValues = new boolean[count * -1707294409];
			for (int i = 0; i < -1707294409 * count; i++) {
				if (hasLongs)
					longValues[i] = buffer.readLong((byte) -28);
				if (hasStrings)
					stringValues[i] = buffer.readNullableString(419684);
				markBytes[i] = buffer.readByte(1536481615);
				if (version >= 2)
					intValues[i]
							= buffer.readInt(1905682238);
				if (version >= 5)
					packedValues[i]
							= buffer.readUnsignedShort(-1572790449);
				else
					packedValues[i] = 0;
				if (version >= 6)
					boolValues[i]
							= buffer.readUnsignedByte((byte) -109) == 1;
				else
					boolValues[i] = false;
			}
			// Only reached with at least one entry, which is why the constructor presets the
			// markers.
			recomputeMarkers(-1489279108);
		}
		if (1674539085 * secondCount > 0) {
			if (hasLongs && (secondLongs == null
					|| secondLongs.length < (1674539085 * secondCount)))
				secondLongs = new long[1674539085 * secondCount];
			if (hasStrings && (secondStrings == null
					|| secondStrings.length < secondCount * 1674539085))
				secondStrings = new String[1674539085 * secondCount];
			for (int i = 0; i < secondCount * 1674539085; i++) {
				if (hasLongs)
					secondLongs[i]
							= buffer.readLong((byte) -42);
				if (hasStrings)
					secondStrings[i]
							= buffer.readNullableString(419684);
			}
		}
		if (version >= 3) {
			int mapSize = buffer.readUnsignedShort(-1980855363);
			if (mapSize > 0) {
				// A new CacheTable replaces any earlier cache, so entries from a previous load are
				// not kept.
				cache = new CacheTable(mapSize < 16
						? ModelDecoder.nextPowerOfTwo(mapSize, 1467912101) : 16);
				while (mapSize-- > 0) {
					// top two bits hold the value type, the rest the key
					int encoded = buffer.readInt(274505510);
					int key = encoded & 0x3fffffff;
					int type = encoded >>> 30;
					if (type == 0) {
						int intValue
								= buffer.readInt(1918478062);
						cache.putNode(new IntValueNode(intValue),
								key);
					} else if (type == 1) {
						long l = (buffer.readLong((byte) -51));
						cache.putNode(new ScriptActions(l),
								key);
					} else if (type == 2) {
						String string
								= buffer.readStringBytes(-217825197);
						cache.putNode(new ObjectNode(string),
								key);
					}
				}
			}
		}
	}

	/**
	 * Same lookup as getBoxedIntValue.
	 */
	public Integer getBoxedIntEntry(int key) {
		if (null == cache)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (null != node && node instanceof IntValueNode)
			return (new Integer(((IntValueNode) node).storedValue
					* -1305247723));
		return null;
	}

	/**
	 * Same lookup as getBoxedIntValue.
	 */
	public Integer getBoxedIntSlot(int key) {
		if (null == cache)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (null != node && node instanceof IntValueNode)
			return (new Integer(((IntValueNode) node).storedValue
					* -1305247723));
		return null;
	}

	/**
	 * Same lookup as getBoxedIntValue.
	 */
	public Integer getBoxedIntOrNull(int key, byte dummy) {
		if (null == cache)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (null != node && node instanceof IntValueNode)
			return (new Integer(((IntValueNode) node).storedValue
					* -1305247723));
		return null;
	}

	/**
	 * Same lookup as getBoxedIntValue.
	 */
	public Integer getBoxedIntLookup(int key) {
		if (null == cache)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (null != node && node instanceof IntValueNode)
			return (new Integer(((IntValueNode) node).storedValue
					* -1305247723));
		return null;
	}

	/**
	 * Returns the long held in the ScriptActions node at key, read through the multiplier
	 * setLongEntry compares with; null when there is no cache, no node, or another node type.
	 */
	public Long getBoxedLong(int key) {
		if (cache == null)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (node != null && node instanceof ScriptActions)
			return new Long(
					3989450913994062037L * ((ScriptActions) node).value);
		return null;
	}

	/**
	 * Same lookup as getBoxedLong.
	 */
	public Long getBoxedLongAlt(int key) {
		if (cache == null)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (node != null && node instanceof ScriptActions)
			return new Long(
					3989450913994062037L * ((ScriptActions) node).value);
		return null;
	}

	/**
	 * Same lookup as getBoxedLong.
	 */
	public Long getBoxedLongSlot(int key) {
		if (cache == null)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (node != null && node instanceof ScriptActions)
			return new Long(
					3989450913994062037L * ((ScriptActions) node).value);
		return null;
	}

	/**
	 * Same lookup as getBoxedLong.
	 */
	public Long getBoxedLongEntry(int key, int dummy) {
		if (cache == null)
			return null;
		LinkedNode node = cache.takeByKey(key);
		if (node != null && node instanceof ScriptActions)
			return new Long(
					3989450913994062037L * ((ScriptActions) node).value);
		return null;
	}

	/**
	 * Stores longValue under key and returns true, or false when an equal long is already there.
	 * With no cache one is created with 4 buckets first.
	 */
	boolean setLongEntry(int key, long longValue) {
		if (null != cache) {
			LinkedNode node = cache.takeByKey(key);
			if (node != null) {
				if (node instanceof ScriptActions) {
					ScriptActions longNode = (ScriptActions) node;
					if (longValue == (3989450913994062037L
							* longNode.value))
						return false;
					// Updates the existing node in place, so no new node is put for the key;
					// written with 8928171011463069821 while reads use 3989450913994062037.
					longNode.value
							= 8928171011463069821L * longValue;
					return true;
				}
				// The key held a node of another type, which is unlinked before the new long node
				// is put under the key.
				node.unlink((byte) 41);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new ScriptActions(longValue), key);
		return true;
	}

	/**
	 * Same decoding steps and field order as readFromPacket.
	 */
	void loadFromBuffer(PacketBuffer buffer) {
		int version = buffer.readUnsignedByte((byte) -78);
		if (version < 1 || version > MAX_VERSION)
			throw new RuntimeException("" + version);
		int flags = buffer.readUnsignedByte((byte) -5);
		if ((flags & 0x1) != 0)
			hasLongs = true;
		if (0 != (flags & 0x2))
			hasStrings = true;
		if (!hasLongs) {
			longValues = null;
			secondLongs = null;
		}
		if (!hasStrings) {
			stringValues = null;
			secondStrings = null;
		}
		capacityHint
				= buffer.readInt(639271761) * -1136189633;
		baseVersion
				= buffer.readInt(127115578) * 937087125;
		if (version <= 3 && 0 != baseVersion * -946242883)
			baseVersion -= 1496956384;
		count = (buffer.readUnsignedShort(-1933772478) * 775472263);
		secondCount
				= buffer.readUnsignedByte((byte) -57) * 1052330117;
		label = buffer.readStringBytes(-217825197);
		if (version >= 4)
			buffer.readInt(688828606);
		flagC = buffer.readUnsignedByte((byte) -39) == 1;
		flagA = buffer.readByte(-714344065);
		flagB = buffer.readByte(-814282200);
		flagE = buffer.readByte(-1063117491);
		flagD = buffer.readByte(-703752074);
		if (count * -1707294409 > 0) {
			if (hasLongs && (longValues == null
					|| longValues.length < count * -1707294409))
				longValues = new long[-1707294409 * count];
			if (hasStrings && (stringValues == null
					|| stringValues.length < count * -1707294409))
				stringValues = new String[-1707294409 * count];
			if (markBytes == null
					|| markBytes.length < -1707294409 * count)
				markBytes = new byte[-1707294409 * count];
			if (intValues == null
					|| intValues.length < -1707294409 * count)
				intValues = new int[-1707294409 * count];
			if (null == packedValues
					|| packedValues.length < count * -1707294409)
				packedValues = new int[-1707294409 * count];
			if (boolValues == null
					|| boolValues.length < count * -1707294409)
				boolValues = new boolean[count * -1707294409];
			for (int i = 0; i < -1707294409 * count; i++) {
				if (hasLongs)
					longValues[i] = buffer.readLong((byte) -107);
				if (hasStrings)
					stringValues[i] = buffer.readNullableString(419684);
				markBytes[i] = buffer.readByte(1519929242);
				if (version >= 2)
					intValues[i] = buffer.readInt(776339063);
				if (version >= 5)
					packedValues[i]
							= buffer.readUnsignedShort(-1470117484);
				else
					packedValues[i] = 0;
				if (version >= 6)
					boolValues[i]
							= buffer.readUnsignedByte((byte) -70) == 1;
				else
					boolValues[i] = false;
			}
			recomputeMarkers(1917204376);
		}
		if (1674539085 * secondCount > 0) {
			if (hasLongs && (secondLongs == null
					|| secondLongs.length < (1674539085 * secondCount)))
				secondLongs = new long[1674539085 * secondCount];
			if (hasStrings && (secondStrings == null
					|| secondStrings.length < secondCount * 1674539085))
				secondStrings = new String[1674539085 * secondCount];
			for (int i = 0; i < secondCount * 1674539085; i++) {
				if (hasLongs)
					secondLongs[i] = buffer.readLong((byte) -32);
				if (hasStrings)
					secondStrings[i] = buffer.readNullableString(419684);
			}
		}
		if (version >= 3) {
			int mapSize
					= buffer.readUnsignedShort(-1447524004);
			if (mapSize > 0) {
				cache = new CacheTable(mapSize < 16
						? ModelDecoder.nextPowerOfTwo(mapSize, -1008808606) : 16);
				while (mapSize-- > 0) {
					// top two bits hold the value type, the rest the key
					int encoded = (buffer.readInt(750316121));
					int typeIndex = encoded & 0x3fffffff;
					int type = encoded >>> 30;
					if (type == 0) {
						int intValue = buffer.readInt(563717346);
						cache.putNode(new IntValueNode(intValue),
								typeIndex);
					} else if (type == 1) {
						long longValue = buffer.readLong((byte) -98);
						cache.putNode(new ScriptActions(longValue),
								typeIndex);
					} else if (type == 2) {
						String stringValue
								= buffer.readStringBytes(-217825197);
						cache.putNode(new ObjectNode(stringValue),
								typeIndex);
					}
				}
			}
		}
	}

	/**
	 * Stores intValue under key and returns true, or false when an equal int is already there; a
	 * node of another type is unlinked and replaced, and a missing cache is created with 4
	 * buckets.
	 */
	boolean setIntEntry(int key, int intValue) {
		if (null != cache) {
			LinkedNode node = cache.takeByKey(key);
			if (null != node) {
				if (node instanceof IntValueNode) {
					IntValueNode intNode
							= (IntValueNode) node;
					if (intNode.storedValue
							* -1305247723 == intValue)
						return false;
					// Written with the multiplier 1768181565, while the check above and the
					// getters read with -1305247723.
					intNode.storedValue
							= 1768181565 * intValue;
					return true;
				}
				node.unlink((byte) 7);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new IntValueNode(intValue), key);
		return true;
	}

	/**
	 * Same store as setIntEntry.
	 */
	boolean setIntEntryAlt(int key, int intValue) {
		if (null != cache) {
			LinkedNode node = cache.takeByKey(key);
			if (null != node) {
				if (node instanceof IntValueNode) {
					IntValueNode intNode
							= (IntValueNode) node;
					if (intNode.storedValue
							* -1305247723 == intValue)
						return false;
					intNode.storedValue
							= 1768181565 * intValue;
					return true;
				}
				node.unlink((byte) -29);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new IntValueNode(intValue), key);
		return true;
	}

	/**
	 * Same store as setIntEntry.
	 */
	boolean setIntEntryOrAdd(int key, int intValue, byte dummy) {
		if (null != cache) {
			LinkedNode node = cache.takeByKey(key);
			if (null != node) {
				if (node instanceof IntValueNode) {
					IntValueNode intNode
							= (IntValueNode) node;
					if (intNode.storedValue
							* -1305247723 == intValue)
						return false;
					intNode.storedValue
							= 1768181565 * intValue;
					return true;
				}
				node.unlink((byte) 3);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new IntValueNode(intValue), key);
		return true;
	}

	/**
	 * Same store as setIntEntry.
	 */
	boolean setIntEntryBoxed(int key, int intValue) {
		if (null != cache) {
			LinkedNode node = cache.takeByKey(key);
			if (null != node) {
				if (node instanceof IntValueNode) {
					IntValueNode intNode
							= (IntValueNode) node;
					if (intNode.storedValue
							* -1305247723 == intValue)
						return false;
					intNode.storedValue
							= 1768181565 * intValue;
					return true;
				}
				node.unlink((byte) 12);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new IntValueNode(intValue), key);
		return true;
	}

	/**
	 * Stores a string under key and returns false only when the same text is already held. null is
	 * stored as the empty string and text over 80 characters is cut to its first 80, so a
	 * 100-character value keeps characters 0..79.
	 */
	boolean setStringEntry(int key, String stringValue) {
		String trimmed = stringValue;
		if (trimmed == null)
			trimmed = "";
		else if (trimmed.length() > 80)
			trimmed = trimmed.substring(0, 80);
		if (cache != null) {
			LinkedNode node = cache.takeByKey(key);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode objectNode
							= (ObjectNode) node;
					// A changed string replaces its node with a new ObjectNode rather than editing
					// it, put under a key derived from the old node's key field with a constant
					// multiplier.
					if (objectNode.value instanceof String) {
						if (trimmed.equals(
								objectNode.value))
							return false;
						objectNode.unlink((byte) 26);
						cache.putNode(
								new ObjectNode(trimmed),
								(-1335069911031386367L
								* objectNode.key));
						return true;
					}
				}
				// Any other node type, or an ObjectNode not holding a String, is unlinked and a
				// fresh string node is put under key.
				node.unlink((byte) 36);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new ObjectNode(trimmed), key);
		return true;
	}

	/**
	 * Same store as setStringEntry.
	 */
	boolean setStringEntryOrAdd(int key, String stringValue, int dummy) {
		String trimmed = stringValue;
		if (trimmed == null)
			trimmed = "";
		else if (trimmed.length() > 80)
			trimmed = trimmed.substring(0, 80);
		if (cache != null) {
			LinkedNode node = cache.takeByKey(key);
			if (null != node) {
				if (node instanceof ObjectNode) {
					ObjectNode objectNode
							= (ObjectNode) node;
					if (objectNode.value instanceof String) {
						if (trimmed.equals(
								objectNode.value))
							return false;
						objectNode.unlink((byte) -4);
						cache.putNode(
								new ObjectNode(trimmed),
								(-1335069911031386367L
								* objectNode.key));
						return true;
					}
				}
				node.unlink((byte) -89);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new ObjectNode(trimmed), key);
		return true;
	}

	/**
	 * Sets the mark byte of entry index and returns index, or -1 when nothing changed; the values
	 * 126 and 127 are refused outright.
	 */
	int setFlagByte(int index, byte value, byte dummy) {
		if (value == 126 || value == 127)
			return -1;
		// Any entry other than the marked one may change; the marked entry may change only while
		// limitIndex points at an entry whose mark is 125 or more. After a change the markers are
		// recomputed, which can move the 126 stamp.
		if (index != markIndex * -1574800645
				|| (limitIndex * 931127063 != -1
						&& markBytes[limitIndex * 931127063] >= 125)) {
			if (markBytes[index] == value)
				return -1;
			markBytes[index] = value;
			recomputeMarkers(2016994249);
			return index;
		}
		return -1;
	}

	/**
	 * Same rules as setFlagByte.
	 */
	int setFlagByteAlt(int index, byte value) {
		if (value == 126 || value == 127)
			return -1;
		if (index != markIndex * -1574800645
				|| (limitIndex * 931127063 != -1
						&& markBytes[limitIndex * 931127063] >= 125)) {
			if (markBytes[index] == value)
				return -1;
			markBytes[index] = value;
			recomputeMarkers(498224407);
			return index;
		}
		return -1;
	}

	/**
	 * Sets boolValues[index], returning index on a change and -1 when it already held value.
	 */
	int setBoolFlag(int index, boolean value, byte dummy) {
		if (value == boolValues[index])
			return -1;
		boolValues[index] = value;
		return index;
	}

	/**
	 * Same as setBoolFlag.
	 */
	int setBoolFlagSecond(int index, boolean value) {
		if (value == boolValues[index])
			return -1;
		boolValues[index] = value;
		return index;
	}

	/**
	 * Same as setBoolFlag.
	 */
	int setBoolFlagAlt(int index, boolean value) {
		if (value == boolValues[index])
			return -1;
		boolValues[index] = value;
		return index;
	}

	/**
	 * Writes value into bits startBit..endBit of the int held in cache under key, returning false
	 * when those bits already match. Without an IntValueNode there, any other node is unlinked and
	 * a new node holds only the field bits, the rest zero; e.g. value 3 at 4..7 stores 0x30.
	 */
	boolean setBitField(int key, int value, int startBit, int endBit, byte dummy) {
		int mask = (31 == endBit ? -1 : (1 << endBit + 1) - 1)
				^ (1 << startBit) - 1;
		int newBits = value << startBit & mask;
		if (cache != null) {
			LinkedNode node = cache.takeByKey(key);
			if (node != null) {
				if (node instanceof IntValueNode) {
					IntValueNode intNode = (IntValueNode) node;
					if (newBits
							== (-1305247723 * intNode.storedValue & mask))
						return false;
					// Clearing the field and ORing the new bits are two writes, each reading and
					// rewriting storedValue through the multipliers, so bits outside the mask are
					// kept.
					intNode.storedValue = ((-1305247723 * intNode.storedValue & ~mask)
							* 1768181565);
					intNode.storedValue
							= (-1305247723 * intNode.storedValue | newBits)
							* 1768181565;
					return true;
				}
				node.unlink((byte) -15);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new IntValueNode(newBits), key);
		return true;
	}

	/**
	 * Same bit-range write as setBitField.
	 */
	boolean setBitFieldSecond(int key, int value, int startBit, int endBit) {
		int mask = (31 == endBit ? -1 : (1 << endBit + 1) - 1)
				^ (1 << startBit) - 1;
		int newBits = value << startBit & mask;
		if (cache != null) {
			LinkedNode node = cache.takeByKey(key);
			if (node != null) {
				if (node instanceof IntValueNode) {
					IntValueNode intNode = (IntValueNode) node;
					if (newBits
							== (-1305247723 * intNode.storedValue & mask))
						return false;
					intNode.storedValue = ((-1305247723 * intNode.storedValue & ~mask)
							* 1768181565);
					intNode.storedValue
							= (-1305247723 * intNode.storedValue | newBits)
							* 1768181565;
					return true;
				}
				node.unlink((byte) -6);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new IntValueNode(newBits), key);
		return true;
	}

	/**
	 * Same bit-range write as setBitField.
	 */
	boolean setBitFieldAlt(int key, int value, int startBit, int endBit) {
		int mask = (31 == endBit ? -1 : (1 << endBit + 1) - 1)
				^ (1 << startBit) - 1;
		int newBits = value << startBit & mask;
		if (cache != null) {
			LinkedNode node = cache.takeByKey(key);
			if (node != null) {
				if (node instanceof IntValueNode) {
					IntValueNode intNode = (IntValueNode) node;
					if (newBits
							== (-1305247723 * intNode.storedValue & mask))
						return false;
					intNode.storedValue = ((-1305247723 * intNode.storedValue & ~mask)
							* 1768181565);
					intNode.storedValue
							= (-1305247723 * intNode.storedValue | newBits)
							* 1768181565;
					return true;
				}
				node.unlink((byte) -48);
			}
		} else
			cache = new CacheTable(4);
		cache.putNode(new IntValueNode(newBits), key);
		return true;
	}

	/**
	 * Same bit-range write into intValues as setPackedInt.
	 */
	int setPackedBitsAt(int index, int value, int startBit, int endBit, int dummy) {
		int mask = (31 == endBit ? -1 : (1 << endBit + 1) - 1)
				^ (1 << startBit) - 1;
		int newBits = value << startBit & mask;
		int oldValue = intValues[index];
		if ((oldValue & mask) == newBits)
			return -1;
		intValues[index] = oldValue & ~mask | newBits;
		return index;
	}

	/**
	 * Script op: pushes 1 or 0 onto state.intStack from
	 * ClientState.settings.appearance.isAlwaysTrueConst, adjusting intStackPointer in the same
	 * expression that picks the slot.
	 */
	static final void pushBooleanFlag(ScriptState state, byte dummy) {
		state.intStack[((state.intStackPointer -= 907097457) * 699208815
				- 1)]
				= (ClientState.settings.appearance
						.isAlwaysTrueConst(-1296474505) ? 1 : 0);
	}

	/**
	 * Script op: pops a string from state.objectStack and builds objectDef.mouseEnterHandler from
	 * it with ClientStateController.buildScriptArgs, then sets hasEventHandlers.
	 */
	static final void executeStringCommand(ObjectDef objectDef, FrameSet frameSet,
			ScriptState state, int dummy) {
		String string = (String) (state.objectStack
				[((state.objectStackPointer -= 1241736361) * 157384601)]);
		// When Counter.popIntArgs returns non-null, the last character of the string is cut off
		// before the handler is built.
		if (Counter.popIntArgs(string, state, (byte) 81) != null)
			string = string.substring(0, string.length() - 1);
		objectDef.mouseEnterHandler
				= ClientStateController.buildScriptArgs(string, state, -1244454580);
		objectDef.hasEventHandlers = true;
	}

	/**
	 * Script op: clears objectDef.mouseEnterHandler only; hasEventHandlers and the stacks are left
	 * as they are.
	 */
	static final void clearStringStack(ObjectDef objectDef, FrameSet frameSet,
			ScriptState state, byte dummy) {
		objectDef.mouseEnterHandler = null;
	}

	/**
	 * Calls releaseFlagged on the shared ModelCache.cache and does nothing else.
	 */
	static void flushPending(int dummy) {
		ModelCache.cache.releaseFlagged(-586677804);
	}

	/**
	 * Pushes the headIcon value of the active entity. The active entity must be a PlayerNpc or the
	 * cast throws.
	 */
	static final void pushModelInt(ScriptState state, int dummy) {
		PlayerNpc model = (PlayerNpc) (state.location);
		// The pushed value is the entity's combatLevel field read through a multiplier, written to
		// the slot chosen after adjusting intStackPointer.
		state.intStack[((state.intStackPointer -= 907097457) * 699208815
				- 1)]
				= -1018892071 * model.combatLevel;
	}

	/**
	 * Script op: pushes the result of ClientState.settings.hints.readValue onto state.intStack.
	 */
	static final void pushCounterValue(ScriptState state, int dummy) {
		state.intStack[((state.intStackPointer -= 907097457) * 699208815
				- 1)]
				= (ClientState.settings.hints
						.readValue(-418099741));
	}
}
