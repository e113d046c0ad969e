/**
 * Holds a static array of SizedEntry records, fills it from a byte buffer, sorts it by up to two
 * columns and hands entries out one at a time through a shared cursor. loadEntries replaces the
 * array, sortEntries and the partition methods reorder it in place, and the compare methods map a
 * column number to an ordering. The resolve methods walk the index range and fill in each entry
 * whose level is -1 from client.objectCache, spreading the work over calls through pendingIndex
 * and pendingLookup. The remaining static methods are small helpers that do not touch the array.
 */
public class ListSorter {

	/**
	 * Replaced by loadEntries and reordered in place by the sorts; it starts empty, so nextEntry
	 * returns null before any load.
	 */
	static SizedEntry[]	entries				= new SizedEntry[0];
	// Counters are kept multiplied by a constant; the matching multiplier decodes them.
	static int			cursor				= -243517977;
	/**
	 * Encoded index where the next resolve pass resumes; pendingLookup holds the lookup still
	 * waiting at that index.
	 */
	static int			pendingIndex		= 0;
	static LookupResult	pendingLookup		= null;

	/**
	 * Gates all three resolve methods; while false they return at once.
	 */
	public static boolean		pendingResolve	= false;
	public static boolean		sortDirty		= false;

	public static SocketConnection	socketConnection;

	public static long		lastLoadTime;

	/**
	 * Rewinds the cursor to zero, so the next nextEntry call reads slot 0, then returns whatever
	 * SceneObjectInfo2.pollPendingEntry gives.
	 */
	public static SizedEntry resetAndNext() {
		cursor = 0;
		return SceneObjectInfo2.pollPendingEntry(-1122588973);
	}

	public static SizedEntry nextEntry() {
		// Reads the decoded cursor; once it reaches entries.length the walk is over and null is
		// returned.
		if (cursor * 906979387 < entries.length) {
			// The cursor is advanced before the read, so the slot used is the decoded new value
			// minus one.
			return entries[(cursor += 1798254835) * 906979387 - 1];
		} else {
			return null;
		}
	}

	public static void loadEntries(final boolean flag, final byte[] data) {
		// The scratch buffer is created lazily with a capacity of 20000 and reused while it
		// survives.
		if (QuickSortHelperBuffer.scratchBuffer == null) {
			QuickSortHelperBuffer.scratchBuffer = new ByteStream(20000);
		}

		// Points the buffer at the whole of data; without flag nothing further happens and the
		// buffer is kept for the next call.
		QuickSortHelperBuffer.scratchBuffer.setData(data, 0, data.length, (byte) 0);

		if (flag) {
			ActorRecalc.loadBuffer(QuickSortHelperBuffer.scratchBuffer.buffer, -1789502636);
			// The array length comes from the decoded SlotTable.entryCount; the loop below writes
			// the non-null entries in index order.
			entries = new SizedEntry[SlotTable.entryCount * 1703528495];

			int i = 0;
			// Walks every index from the decoded first index to the decoded max index inclusive,
			// skipping indexes with no entry.
			for (int idx = -177554265 * DefinitionRegistry2.firstIndex; idx <= 653803707 * CameraState.maxIndex; ++idx) {
				final SizedEntry entry = ItemLookup.getEntry(idx, (byte) -1);
				if (entry != null)
					entries[i++] = entry;
			}

			// With the load done, sortDirty is cleared, the time is stored encoded and the scratch
			// buffer is dropped, so the next call allocates a fresh one.
			sortDirty = false;
			lastLoadTime = Clock.currentTimeAdjustedCopy() * 3531277509499462301L;
			QuickSortHelperBuffer.scratchBuffer = null;
		}
	}

	/**
	 * Fills in entries whose decoded defaultLevel is -1 from client.objectCache, resuming at
	 * pendingIndex and stopping early when a lookup has no answer yet, so repeated calls finish
	 * the range step by step.
	 */
	public static void resolvePendingIds() {
		if (pendingResolve) {
			// Raises a reset or stale index to the first valid index; for example, after
			// sortEntries sets it to 0, a first index of 5 makes the pass start at 5.
			if (pendingIndex * 622816125 < -177554265 * DefinitionRegistry2.firstIndex) {
				pendingIndex = DefinitionRegistry2.firstIndex * -773678605;
			}

			while (pendingIndex * 622816125 <= 653803707 * CameraState.maxIndex) {
				final SizedEntry entry = ItemLookup.getEntry(pendingIndex * 622816125, (byte) -1);
				if (entry != null && -1 == entry.defaultLevel * -744001881) {

					// A lookup is started only once per entry; a waiting lookup kept from an
					// earlier call is polled again instead.
					if (pendingLookup == null)
						pendingLookup = client.objectCache.find(entry.key, (byte) -39);

					final int result = 129970989 * pendingLookup.resultIndex;

					// -1 means the answer is not ready, so the method returns with pendingIndex
					// and pendingLookup unchanged and the next call resumes at this entry.
					if (-1 == result)
						return;

					// Stores the result encoded, moves pendingIndex on and clears pendingLookup so
					// the next entry starts its own lookup.
					entry.defaultLevel = result * 1245403415;
					pendingIndex -= 349919787;
					pendingLookup = null;
				} else {
					// Entries that are missing or already have a level are skipped.
					pendingIndex -= 349919787;
				}
			}
		}
	}

	/**
	 * Same incremental pass as resolvePendingIds, sharing pendingIndex and pendingLookup, so calls
	 * to either continue the same walk.
	 */
	public static void resolvePendingIdsAgain() {
		if (pendingResolve) {
			if (pendingIndex * 622816125 < -177554265 * DefinitionRegistry2.firstIndex) {
				pendingIndex = DefinitionRegistry2.firstIndex * -773678605;
			}

			while (pendingIndex * 622816125 <= 653803707 * CameraState.maxIndex) {
				final SizedEntry entry = ItemLookup.getEntry(pendingIndex * 622816125, (byte) -1);
				if (entry != null && -1 == entry.defaultLevel * -744001881) {

					if (pendingLookup == null)
						pendingLookup = client.objectCache.find(entry.key, (byte) -108);

					final int result = 129970989 * pendingLookup.resultIndex;

					if (-1 == result)
						return;

					entry.defaultLevel = result * 1245403415;
					pendingIndex -= 349919787;
					pendingLookup = null;
				} else {
					pendingIndex -= 349919787;
				}
			}
		}
	}

	/**
	 * Same incremental pass again, over the same shared resolve state.
	 */
	public static void resolvePendingIdsFinal() {
		if (pendingResolve) {
			if (pendingIndex * 622816125 < -177554265 * DefinitionRegistry2.firstIndex) {
				pendingIndex = DefinitionRegistry2.firstIndex * -773678605;
			}

			while (pendingIndex * 622816125 <= 653803707 * CameraState.maxIndex) {
				final SizedEntry entry = ItemLookup.getEntry(pendingIndex * 622816125, (byte) -1);
				if (entry != null && -1 == entry.defaultLevel * -744001881) {

					if (pendingLookup == null)
						pendingLookup = client.objectCache.find(entry.key, (byte) -32);

					final int result = 129970989 * pendingLookup.resultIndex;

					if (-1 == result)
						return;

					entry.defaultLevel = result * 1245403415;
					pendingIndex -= 349919787;
					pendingLookup = null;
				} else {
					pendingIndex -= 349919787;
				}
			}
		}
	}

	/**
	 * Sorts the whole array by the primary column, breaking ties by the secondary one, then resets
	 * the resolve state so the next pass starts over from the first index.
	 */
	public static void sortEntries(final int primarySort, final boolean primaryDescending, final int secondarySort,
	        final boolean secondaryDescending) {
		QuickSortHelper.quickSortEntries(0, entries.length - 1, primarySort, primaryDescending, secondarySort,
		        secondaryDescending, (byte) 1);
		pendingIndex = 0;
		pendingLookup = null;
	}

	/**
	 * Partitions entries[left..right] around the middle element, then sorts each side through
	 * QuickSortHelper; a range of one element or less is left as it is.
	 */
	static void quickSortPartition(final int left, final int right, final int primarySort, final boolean primaryDescending,
	        final int secondarySort, final boolean secondaryDescending) {
		if (left < right) {
			final int mid = (left + right) / 2;

			int i = left;
			final SizedEntry pivot = entries[mid];
			// Moves the pivot to the end so the scan over left..right-1 never touches it; for
			// example, left 0 and right 4 take the pivot from slot 2.
			entries[mid] = entries[right];
			entries[right] = pivot;

			for (int j = left; j < right; ++j) {
				// Entries comparing less than or equal to the pivot are swapped down to position
				// i, so every slot before i holds one that does not sort after the pivot.
				if (ComparatorSupport.compareEntries(entries[j], pivot, primarySort, primaryDescending, secondarySort,
				        secondaryDescending, 33985) <= 0) {
					final SizedEntry entry = entries[j];
					entries[j] = entries[i];
					entries[i++] = entry;
				}
			}

			// Puts the pivot at i, its final place; both recursive ranges leave it out, so each
			// call works on a shorter range.
			entries[right] = entries[i];
			entries[i] = pivot;
			QuickSortHelper.quickSortEntries(left, i - 1, primarySort, primaryDescending, secondarySort, secondaryDescending,
			        (byte) 1);
			QuickSortHelper.quickSortEntries(1 + i, right, primarySort, primaryDescending, secondarySort, secondaryDescending,
			        (byte) 1);
		}
	}

	/**
	 * Creates the shared connection on first use and stores the address on it; later calls only
	 * replace the address.
	 */
	public static void setServerIp(final String address, final int unused) {
		if (VectorPhysics2.socketConnection == null) {
			VectorPhysics2.socketConnection = new SocketConnection();
		}
		VectorPhysics2.socketConnection.serverIP = address;
	}

	/**
	 * Compares by the primary field and uses the secondary one only on a tie; a secondary key of
	 * -1 means there is no second column, so a tie gives 0.
	 */
	static int compareRows(final SizedEntry a, final SizedEntry b, final int primaryKey, final boolean primaryAsc,
	        final int secondaryKey, final boolean secondaryAsc) {
		final int primaryResult = SortKeyComparator.compareField(a, b, primaryKey, primaryAsc, 1202903417);
		if (primaryResult != 0) {
			// When the flag is set the field result is negated; for example, compareField 3 with
			// primaryAsc true returns -3.
			if (primaryAsc)
				return -primaryResult;
			else
				return primaryResult;
		} else if (-1 == secondaryKey) {
			return 0;
		} else {
			final int secondaryResult = SortKeyComparator.compareField(a, b, secondaryKey, secondaryAsc, -206760999);
			if (secondaryAsc)
				return -secondaryResult;
			else
				return secondaryResult;
		}
	}

	/**
	 * Same two-level comparison as compareRows.
	 */
	static int compareRowsSecond(final SizedEntry a, final SizedEntry b, final int primaryKey, final boolean primaryAsc,
	        final int secondaryKey, final boolean secondaryAsc) {
		final int primaryResult = SortKeyComparator.compareField(a, b, primaryKey, primaryAsc, 1282124107);
		if (primaryResult != 0) {
			if (primaryAsc)
				return -primaryResult;
			else
				return primaryResult;
		} else if (-1 == secondaryKey) {
			return 0;
		} else {
			final int secondaryResult = SortKeyComparator.compareField(a, b, secondaryKey, secondaryAsc, -1267540778);
			if (secondaryAsc)
				return -secondaryResult;
			else
				return secondaryResult;
		}
	}

	/**
	 * Same two-level comparison as compareRows.
	 */
	static int compareRowsThird(final SizedEntry a, final SizedEntry b, final int primaryKey, final boolean primaryAsc,
	        final int secondaryKey, final boolean secondaryAsc) {
		final int primaryResult = SortKeyComparator.compareField(a, b, primaryKey, primaryAsc, -1873921559);
		if (primaryResult != 0) {
			if (primaryAsc)
				return -primaryResult;
			else
				return primaryResult;
		} else if (-1 == secondaryKey) {
			return 0;
		} else {
			final int secondaryResult = SortKeyComparator.compareField(a, b, secondaryKey, secondaryAsc, 1517292045);
			if (secondaryAsc)
				return -secondaryResult;
			else
				return secondaryResult;
		}
	}

	/**
	 * Same two-level comparison as compareRows.
	 */
	static int compareRowsAlt(final SizedEntry a, final SizedEntry b, final int primaryKey, final boolean primaryAsc,
	        final int secondaryKey, final boolean secondaryAsc) {
		final int primaryResult = SortKeyComparator.compareField(a, b, primaryKey, primaryAsc, 694260765);
		if (primaryResult != 0) {
			if (primaryAsc)
				return -primaryResult;
			else
				return primaryResult;
		} else if (-1 == secondaryKey) {
			return 0;
		} else {
			final int secondaryResult = SortKeyComparator.compareField(a, b, secondaryKey, secondaryAsc, -1569379682);
			if (secondaryAsc)
				return -secondaryResult;
			else
				return secondaryResult;
		}
	}

	/**
	 * Returns a negative, zero or positive result for a against b on one column: 1 sort key, 2
	 * name, 3 label, 4 to 7 flags, 8 level, and any other value the size.
	 */
	static int compareByColumn(final SizedEntry a, final SizedEntry b, final int field, final boolean ascending) {
		int valA;
		int valB;

		if (field == 1) {
			valA = 321340685 * a.sortKey;
			valB = 321340685 * b.sortKey;

			// In descending order an unset key of -1 becomes 2001 so it counts as the largest; for
			// example, a at -1 against b at 5 gives 2001 - 5 = 1996.
			if (!ascending) {
				if (valA == -1)
					valA = 2001;
				if (valB == -1)
					valB = 2001;
			}

			valA -= valB;
		} else {
			if (2 == field) {
				// Names are compared using the current TextUtil.language.
				valA = ConditionPair.compareStrings(a.getNameOrDefault(-119362280), b.getNameOrDefault(-167504102),
				        TextUtil.language, (byte) 14);
			} else if (field == 3) {
				// A label of "-" sorts before every other label when ascending and after it when
				// descending; two "-" labels are equal.
				if (a.label.equals("-")) {
					if (b.label.equals("-")) {
						valA = 0;
					} else if (ascending) {
						valA = -1;
					} else {
						valA = 1;
					}
				} else if (b.label.equals("-")) {
					if (ascending) {
						valA = 1;
					} else {
						valA = -1;
					}
				} else {
					valA = ConditionPair.compareStrings(a.label, b.label, TextUtil.language, (byte) 14);
				}
			} else if (4 == field) {
				// Flag columns order false before true: a set and b clear gives 1, the reverse
				// gives -1, and equal flags give 0.
				valA = a.isLockedFlag(-157421161) ? (b.isLockedFlag(-322625719) ? 0 : 1) : (b.isLockedFlag(211620273) ? -1 : 0);
			} else if (5 == field) {
				valA = a.isHiddenFlag(-2036354122) ? (b.isHiddenFlag(-2036354122) ? 0 : 1) : (b.isHiddenFlag(-2036354122) ? -1 : 0);
			} else if (field == 6) {
				valA = a.isSolidFlag((byte) 18) ? (b.isSolidFlag((byte) -43) ? 0 : 1) : (b.isSolidFlag((byte) -14) ? -1
				        : 0);
			} else if (field == 7) {
				valA = a.isActiveFlag(-1858583984) ? (b.isActiveFlag(-1670279449) ? 0 : 1) : (b.isActiveFlag(-1169466944) ? -1
				        : 0);
			} else if (8 == field) {
				valA = -744001881 * a.defaultLevel;
				valB = -744001881 * b.defaultLevel;

				// Levels -1 and 1000 are folded together: descending treats -1 as 1000 and
				// ascending treats 1000 as -1, so both sit at the same end.
				if (!ascending) {
					if (valA == -1) {
						valA = 1000;
					}

					if (-1 == valB) {
						valB = 1000;
					}
				} else {
					if (1000 == valA) {
						valA = -1;
					}

					if (1000 == valB) {
						valB = -1;
					}
				}

				valA -= valB;
			} else {
				// Default column: the difference of the decoded sizes.
				valA = 794305413 * a.sizeValue - b.sizeValue * 794305413;
			}
		}

		return valA;
	}

	/**
	 * Construction always throws, so the class is used only through its static members.
	 */
	ListSorter() throws Throwable {
		throw new Error();
	}

	/**
	 * Like resetAndNext, except that the entry returned comes from EntityState2.takeFromPool.
	 */
	public static SizedEntry resetAndNextAlt() {
		cursor = 0;
		return EntityState2.takeFromPool(-1122588973);
	}

	/**
	 * Same cursor walk as nextEntry, on the same shared cursor.
	 */
	public static SizedEntry nextEntryAlt() {
		if (cursor * 906979387 < entries.length) {
			return entries[(cursor += 1798254835) * 906979387 - 1];
		} else {
			return null;
		}
	}

	/**
	 * Same middle-pivot partition as quickSortPartition.
	 */
	static void quickSortPartitionAlt(int left, int right, int primarySort, boolean primaryDescending, int secondarySort,
			boolean secondaryDescending) {
		if (left < right) {
			int mid = (left + right) / 2;
			int i = left;
			SizedEntry pivot = entries[mid];
			entries[mid] = entries[right];
			entries[right] = pivot;
			for (int j = left; j < right; j++) {
				if (ComparatorSupport.compareEntries(entries[j], pivot, primarySort, primaryDescending, secondarySort, secondaryDescending,
						33985) <= 0) {
					SizedEntry tmp = entries[j];
					entries[j] = entries[i];
					entries[i++] = tmp;
				}
			}
			entries[right] = entries[i];
			entries[i] = pivot;
			QuickSortHelper.quickSortEntries(left, i - 1, primarySort, primaryDescending, secondarySort, secondaryDescending, (byte) 1);
			QuickSortHelper.quickSortEntries(i + 1, right, primarySort, primaryDescending, secondarySort, secondaryDescending, (byte) 1);
		}
	}

	public static SizedEntry nextEntryLast() {
		if (cursor * 906979387 < entries.length) {
			return entries[(cursor += 1798254835) * 906979387 - 1];
		} else {
			return null;
		}
	}

	static void quickSortPartitionLast(int left, int right, int primarySort, boolean primaryDescending, int secondarySort,
			boolean secondaryDescending) {
		if (left < right) {
			int mid = (left + right) / 2;
			int i = left;
			SizedEntry pivot = entries[mid];
			entries[mid] = entries[right];
			entries[right] = pivot;
			for (int j = left; j < right; j++) {
				if (ComparatorSupport.compareEntries(entries[j], pivot, primarySort, primaryDescending, secondarySort, secondaryDescending,
						33985) <= 0) {
					SizedEntry tmp = entries[j];
					entries[j] = entries[i];
					entries[i++] = tmp;
				}
			}
			entries[right] = entries[i];
			entries[i] = pivot;
			QuickSortHelper.quickSortEntries(left, i - 1, primarySort, primaryDescending, secondarySort, secondaryDescending, (byte) 1);
			QuickSortHelper.quickSortEntries(i + 1, right, primarySort, primaryDescending, secondarySort, secondaryDescending, (byte) 1);
		}
	}

	/**
	 * Picks the primary binding when primaryActive is set and the secondary one otherwise, then
	 * applies that binding's definition to its target.
	 */
	static final void applyActiveState(final StatePair pair, final int unused) {
		final StateBinding binding = pair.primaryActive ? pair.primaryState : pair.secondaryState;
		final ObjectDef definition = binding.definition;
		final StateTarget target = binding.target;
		StateApplier.apply(definition, target, false, 0, pair, (byte) -32);
	}

	static boolean isSpecialType(final int type, final short unused) {
		// True only for types 9 and 10.
		return 9 == type || type == 10;
	}

	/**
	 * Closes the console, then resets the load state.
	 */
	static void resetClientState(final int stage) {
		ConsoleState.open = false;
		LoadState.reset((byte) -70);
	}

	static void setEntryField(final int id, final int x, final int unused) {
		// Fetches or creates the cached entry of kind 6 for id, marks it dirty and stores x
		// encoded.
		final ActorEntry entry = NodeFactory.getOrCreateCached(6, id);
		entry.markDirty();
		entry.xPos = 704441463 * x;
	}
}
