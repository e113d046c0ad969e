/**
 * Keeps a static array of entries that can be rebuilt from incoming packet data, sorted by a
 * primary and an optional tie-break key, and read back one at a time through a shared cursor.
 * decodeEntries buffers data and, when triggered, refills the array from the CameraState slots.
 * sortEntries then reorders it and restarts lazy name resolution, which the resolvePendingNames
 * methods carry out one request at a time across calls. The rest of the class sets up connection
 * endpoints whose ports are derived from a world id, plus a few small script and state helpers.
 */
public class SortedEntryList
{
	// What debug command 9 toggles; nothing in the tree sets it.
	static DebugToggle debugList;
	/**
	 * decodeEntries clears this after rebuilding the array.
	 */
	public static boolean needsSort = false;
	/**
	 * Every resolvePendingNames variant returns at once until this is true.
	 */
	public static boolean ready;
	public static ConnectionEndpoint defaultTarget;
	public static ConnectionEndpoint fallbackTarget;
	public static ConnectionEndpoint currentTarget;
	public static long lastSortTime;
	/**
	 * Read position for the nextEntry methods; resetFirstEntry and getFirstEntry rewind it to 0,
	 * and each successful nextEntry call moves it on.
	 */
	static int cursor = -243517977;
	public static ConnectionEndpoint lastTarget;
	/**
	 * Resolution position kept between calls; sortEntries resets it to 0 and the resolver then
	 * raises it to CameraState.baseIndex.
	 */
	static int loadIndex;
	/**
	 * The outstanding name request; it stays non-null between calls while its hash still reads -1,
	 * so the same request is polled again instead of being sent twice.
	 */
	static NamedHash nameLookup;
	/**
	 * Starts empty, so sorting or iterating before decodeEntries does nothing or returns null.
	 */
	static FlaggedEntryOverride[] entries = new FlaggedEntryOverride[0];

	/**
	 * The primary comparison decides unless it ties; a tieSort of -1 means there is no secondary
	 * key, so ties return 0. Example: if the primary comparison gives 3 and descending is true,
	 * the result is -3.
	 */
	static int compareEntries(FlaggedEntryOverride a, FlaggedEntryOverride b, int sortOpcode, boolean descending, int tieSort, boolean tieDescending)
	{
		int cmp = BitmapTextRenderer.compareEntries(a, b, sortOpcode, descending, 1202903417);
		if(cmp != 0)
			if(descending)
				return -cmp;
			else
				return cmp;
		if(-1 == tieSort)
			return 0;

		cmp = BitmapTextRenderer.compareEntries(a, b, tieSort, tieDescending, -206760999);
		if(tieDescending)
			return -cmp;
		else
			return cmp;
	}

	/**
	 * Rewinds the nextEntry cursor; the entry it returns comes from TextureInfo's pending queue,
	 * not from entries.
	 */
	public static FlaggedEntryOverride resetFirstEntry()
	{
		cursor = 0;
		return TextureInfo.pollPendingEntry(-1122588973);
	}

	// Resolves entries whose value is still -1; stops while a lookup is unfinished.
	public static void resolvePendingNames()
	{
		if(!ready)
			return;
		// Resolution never starts below CameraState.baseIndex, even after loadIndex is reset to 0.
		if(loadIndex * 622816125 < -177554265 * CameraState.baseIndex)
			loadIndex = CameraState.baseIndex * -773678605;
		// Scans slots up to CameraState.maxIndex, resolving at most one unnamed entry per
		// outstanding request.
		while(loadIndex * 622816125 <= 653803707 * CameraState.maxIndex)
		{
			FlaggedEntryOverride entry = CameraState.getEntryA(622816125 * loadIndex);
			// Empty slots and entries whose level is no longer -1 are already handled and are
			// skipped.
			if(entry == null || -1 != entry.defaultLevel * -744001881)
			{
				loadIndex -= 349919787;
				continue;
			}

			// A request is sent only when none is pending, so one display name is in flight at a
			// time.
			if(nameLookup == null)
				nameLookup = client.connectionHandler.request(entry.displayName, (byte) -108);

			int result = 129970989 * nameLookup.hash;
			// Still unanswered: return with nameLookup kept and loadIndex unchanged, so the next
			// call resumes at this same entry.
			if(-1 == result)
				return;
			// Store the answer, move past this slot and clear nameLookup so the next unresolved
			// entry gets its own request.
			entry.defaultLevel = result * 1245403415;
			loadIndex -= 349919787;
			nameLookup = null;
		}
	}

	/**
	 * Same primary then tie-break rule as compareEntries.
	 */
	static int compareEntriesOrdered(FlaggedEntryOverride a, FlaggedEntryOverride b, int sortOpcode, boolean descending, int tieSort, boolean tieDescending)
	{
		int cmp = BitmapTextRenderer.compareEntries(a, b, sortOpcode, descending, 694260765);
		if(cmp != 0)
			if(descending)
				return -cmp;
			else
				return cmp;
		if(-1 == tieSort)
			return 0;

		cmp = BitmapTextRenderer.compareEntries(a, b, tieSort, tieDescending, -1569379682);
		if(tieDescending)
			return -cmp;
		else
			return cmp;
	}

	/**
	 * Sorts the whole array in place, then restarts name resolution from the beginning, because
	 * earlier slot progress no longer matches the new order.
	 */
	public static void sortEntries(int primarySort, boolean primaryDescending, int secondarySort, boolean secondaryDescending)
	{
		quickSortEntries(0, entries.length - 1, primarySort, primaryDescending, secondarySort, secondaryDescending);
		loadIndex = 0;
		nameLookup = null;
	}

	public static boolean selectTarget(int worldId, String host)
	{
		// A new endpoint replaces currentTarget on every call. Ports are set only when the run
		// mode is not FlagEnum.VALUE_4; otherwise they are not set here.
		// Always returns true.
		currentTarget = new ConnectionEndpoint();
		currentTarget.worldId = worldId * 1896193219;
		currentTarget.host = host;
		if(FlagEnum.VALUE_4 != ConditionPair.flagEnum)
		{
			currentTarget.secondaryPort = currentTarget.worldId * 1509940959 + -2034982080;
			currentTarget.primaryPort = currentTarget.worldId * -1938136131 + 2043916848;
		}
		return true;
	}

	/**
	 * Creates the endpoint only when absent and then reuses it. worldId is derived from
	 * fakeWorldId + 1099, and both ports are computed from that stored worldId, so it must be set
	 * before them.
	 */
	public static void setCurrentTarget(String host, int fakeWorldId)
	{
		if(null == VectorPhysics2.socketConnection)
			VectorPhysics2.socketConnection = new ConnectionEndpoint();
		VectorPhysics2.socketConnection.host = host;
		VectorPhysics2.socketConnection.worldId = 1896193219 * (1099 + fakeWorldId);
		VectorPhysics2.socketConnection.secondaryPort = -2034982080 + VectorPhysics2.socketConnection.worldId * 1509940959;
		VectorPhysics2.socketConnection.primaryPort = -1938136131 * VectorPhysics2.socketConnection.worldId + 2043916848;
	}

	/**
	 * Same resolution steps as resolvePendingNames; only the request's byte argument differs.
	 */
	public static void resolvePendingNamesAlt()
	{
		if(!ready)
			return;
		if(loadIndex * 622816125 < -177554265 * CameraState.baseIndex)
			loadIndex = CameraState.baseIndex * -773678605;
		while(loadIndex * 622816125 <= 653803707 * CameraState.maxIndex)
		{
			FlaggedEntryOverride entry = CameraState.getEntryA(622816125 * loadIndex);
			if(entry == null || -1 != entry.defaultLevel * -744001881)
			{
				loadIndex -= 349919787;
				continue;
			}

			if(nameLookup == null)
				nameLookup = client.connectionHandler.request(entry.displayName, (byte) -39);

			int result = 129970989 * nameLookup.hash;
			if(-1 == result)
				return;
			entry.defaultLevel = result * 1245403415;
			loadIndex -= 349919787;
			nameLookup = null;
		}
	}

	/**
	 * Does nothing while the endpoint's world id reads as -1; otherwise it queues a pending
	 * request for that world and host.
	 */
	public static void reopenTarget()
	{
		if(-1 != FadeInterpolator.socketConnection.worldId * 319091691)
			BoundingBox.setPendingRequest(FadeInterpolator.socketConnection.worldId * 319091691, FadeInterpolator.socketConnection.host, (byte) 105);
	}

	public static void reopenTargetAlt()
	{
		if(-1 != FadeInterpolator.socketConnection.worldId * 319091691)
			BoundingBox.setPendingRequest(FadeInterpolator.socketConnection.worldId * 319091691, FadeInterpolator.socketConnection.host, (byte) 8);
	}

	/**
	 * Each call appends data to a shared buffer created with capacity 20000; only a call with
	 * trigger true consumes it, so packets can be assembled from several pieces.
	 */
	public static void decodeEntries(boolean trigger, byte[] data)
	{
		if(null == ConditionSet.cachedStream)
			ConditionSet.cachedStream = new PacketBuffer(20000);
		ConditionSet.cachedStream.writeBytes(data, 0, data.length, (byte) 0);

		if(!trigger)
			return;

		UpdateThread.handlePacket(ConditionSet.cachedStream.data, -1789502636);

		FlaggedEntryOverride entry;
		// The array length comes from SlotTable.entryCount, so the non-null slots found between
		// baseIndex and maxIndex must not outnumber it; if they are fewer, nulls remain at the
		// end.
		entries = new FlaggedEntryOverride[1703528495 * SlotTable.entryCount];
		int slot = 0;
		for(int index = -177554265 * CameraState.baseIndex; index <= 653803707 * CameraState.maxIndex; ++index)
		{
			entry = CameraState.getEntryA(index);
			if(entry != null)
				entries[slot++] = entry;
		}

		needsSort = false;
		lastSortTime = Clock.currentTimeAdjusted() * 3531277509499462301L;
		// Dropping the buffer makes the next call start a new one rather than append to consumed
		// data.
		ConditionSet.cachedStream = null;
	}

	/**
	 * Quicksort over entries[left..right] using a middle pivot. Example: [c, a, b] over 0..2 takes
	 * pivot a, swaps it to the end giving [c, b, a], finds nothing less than or equal to a so
	 * storeIndex stays 0, then places a at 0 and c at 2, giving [a, b, c], and recurses on 0..-1
	 * and 1..2.
	 */
	static void quickSortEntries(int left, int right, int primarySort, boolean primaryDescending, int secondarySort, boolean secondaryDescending)
	{
		if(left < right)
		{
			int mid = (left + right) / 2;
			int storeIndex = left;
			FlaggedEntryOverride pivot = entries[mid];
			// Moves the pivot to the right end so the scan below never swaps it.
			FlaggedEntryOverride swap = entries[mid];
			entries[mid] = entries[right];
			entries[right] = swap;
			for(int i = left; i < right; i++)
				if(compareEntries(entries[i], pivot, primarySort, primaryDescending, secondarySort, secondaryDescending) <= 0)
				{
					swap = entries[i];
					entries[i] = entries[storeIndex];
					entries[storeIndex++] = swap;
				}

			// Everything before storeIndex compared less than or equal to the pivot, so putting
			// the pivot there fixes its final position.
			entries[right] = entries[storeIndex];
			entries[storeIndex] = pivot;
			quickSortEntries(left, storeIndex - 1, primarySort, primaryDescending, secondarySort, secondaryDescending);
			quickSortEntries(1 + storeIndex, right, primarySort, primaryDescending, secondarySort, secondaryDescending);
		}
	}

	/**
	 * Same resolution steps as resolvePendingNames; only the request's byte argument differs.
	 */
	public static void resolvePendingNamesB()
	{
		if(!ready)
			return;
		if(loadIndex * 622816125 < -177554265 * CameraState.baseIndex)
			loadIndex = CameraState.baseIndex * -773678605;
		while(loadIndex * 622816125 <= 653803707 * CameraState.maxIndex)
		{
			FlaggedEntryOverride entry = CameraState.getEntryA(622816125 * loadIndex);
			if(entry == null || -1 != entry.defaultLevel * -744001881)
			{
				loadIndex -= 349919787;
				continue;
			}

			if(nameLookup == null)
				nameLookup = client.connectionHandler.request(entry.displayName, (byte) -32);

			int result = 129970989 * nameLookup.hash;
			if(-1 == result)
				return;
			entry.defaultLevel = result * 1245403415;
			loadIndex -= 349919787;
			nameLookup = null;
		}
	}

	/**
	 * Returns the entry at the cursor and moves the cursor on; once it passes the array length,
	 * null is returned.
	 */
	public static FlaggedEntryOverride nextEntry()
	{
		if(cursor * 906979387 < entries.length)
			return entries[(cursor += 1798254835) * 906979387 - 1];
		else
			return null;
	}

	public static FlaggedEntryOverride nextEntryAlt()
	{
		if(cursor * 906979387 < entries.length)
			return entries[(cursor += 1798254835) * 906979387 - 1];
		else
			return null;
	}

	public static FlaggedEntryOverride nextEntryB()
	{
		if(cursor * 906979387 < entries.length)
			return entries[(cursor += 1798254835) * 906979387 - 1];
		else
			return null;
	}

	/**
	 * currentTarget must already be set by selectTarget, because its worldId is read without a
	 * null check.
	 */
	public static FlaggedEntryOverride getSelectedEntry()
	{
		return CameraState.getEntryA(319091691 * currentTarget.worldId);
	}

	/**
	 * Same partition steps as quickSortEntries, and its recursive calls go to quickSortEntries.
	 */
	static void quickSortEntriesAlt(int left, int right, int primarySort, boolean primaryDescending, int secondarySort, boolean secondaryDescending)
	{
		if(left < right)
		{
			int mid = (left + right) / 2;
			int storeIndex = left;
			FlaggedEntryOverride pivot = entries[mid];
			FlaggedEntryOverride swap = entries[mid];
			entries[mid] = entries[right];
			entries[right] = swap;
			for(int i = left; i < right; i++)
				if(compareEntries(entries[i], pivot, primarySort, primaryDescending, secondarySort, secondaryDescending) <= 0)
				{
					swap = entries[i];
					entries[i] = entries[storeIndex];
					entries[storeIndex++] = swap;
				}

			entries[right] = entries[storeIndex];
			entries[storeIndex] = pivot;
			quickSortEntries(left, storeIndex - 1, primarySort, primaryDescending, secondarySort, secondaryDescending);
			quickSortEntries(1 + storeIndex, right, primarySort, primaryDescending, secondarySort, secondaryDescending);
		}
	}

	static void quickSortEntriesB(int left, int right, int primarySort, boolean primaryDescending, int secondarySort, boolean secondaryDescending)
	{
		if(left < right)
		{
			int mid = (left + right) / 2;
			int storeIndex = left;
			FlaggedEntryOverride pivot = entries[mid];
			FlaggedEntryOverride swap = entries[mid];
			entries[mid] = entries[right];
			entries[right] = swap;
			for(int i = left; i < right; i++)
				if(compareEntries(entries[i], pivot, primarySort, primaryDescending, secondarySort, secondaryDescending) <= 0)
				{
					swap = entries[i];
					entries[i] = entries[storeIndex];
					entries[storeIndex++] = swap;
				}

			entries[right] = entries[storeIndex];
			entries[storeIndex] = pivot;
			quickSortEntries(left, storeIndex - 1, primarySort, primaryDescending, secondarySort, secondaryDescending);
			quickSortEntries(1 + storeIndex, right, primarySort, primaryDescending, secondarySort, secondaryDescending);
		}
	}

	public static FlaggedEntryOverride getFirstEntry()
	{
		cursor = 0;
		return TextureInfo.pollPendingEntry(-1122588973);
	}

	/**
	 * Throws on construction, so the class is used only through its static members.
	 */
	SortedEntryList() throws Throwable
	{
		throw new Error();
	}

	/**
	 * Creates defaultTarget only when absent, then derives worldId from fakeWorldId + 1099 and
	 * both ports from that worldId.
	 */
	public static void setDefaultTarget(String host, int fakeWorldId)
	{
		if(defaultTarget == null)
			defaultTarget = new ConnectionEndpoint();
		defaultTarget.host = host;
		defaultTarget.worldId = 1896193219 * (fakeWorldId + 1099);
		defaultTarget.secondaryPort = -2034982080 + 1509940959 * defaultTarget.worldId;
		defaultTarget.primaryPort = -24856032 + -1938136131 * defaultTarget.worldId;
	}

	static int compareByField(FlaggedEntryOverride a, FlaggedEntryOverride b, int sortOpcode, boolean descending, int tieSort, boolean tieDescending)
	{
		int cmp = BitmapTextRenderer.compareEntries(a, b, sortOpcode, descending, 1282124107);
		if(cmp != 0)
			if(descending)
				return -cmp;
			else
				return cmp;
		if(-1 == tieSort)
			return 0;

		cmp = BitmapTextRenderer.compareEntries(a, b, tieSort, tieDescending, -1267540778);
		if(tieDescending)
			return -cmp;
		else
			return cmp;
	}

	static int compareByKey(FlaggedEntryOverride a, FlaggedEntryOverride b, int sortOpcode, boolean descending, int tieSort, boolean tieDescending)
	{
		int cmp = BitmapTextRenderer.compareEntries(a, b, sortOpcode, descending, -1873921559);
		if(cmp != 0)
			if(descending)
				return -cmp;
			else
				return cmp;
		if(-1 == tieSort)
			return 0;

		cmp = BitmapTextRenderer.compareEntries(a, b, tieSort, tieDescending, 1517292045);
		if(tieDescending)
			return -cmp;
		else
			return cmp;
	}

	/**
	 * Compares two entries by one key chosen by sortType; dir changes where unset values land for
	 * types 1, 3 and 8, and any type outside 1 to 8 compares by sizeValue.
	 */
	static int compareBySortType(FlaggedEntryOverride a, FlaggedEntryOverride b, int sortType, boolean dir)
	{

		if(sortType == 1)
		{
			// With dir false, -1 becomes 2001 so unset values sort after set ones. Example: 5
			// against -1 gives 5 - 2001, a negative result, so the entry with 5 comes first.
			int aFlags = a.stateIndex * 321340685;
			int bFlags = b.stateIndex * 321340685;
			if(!dir)
			{
				if(aFlags == -1)
					aFlags = 2001;
				if(bFlags == -1)
					bFlags = 2001;
			}
			return aFlags - bFlags;
		}
		else if(2 == sortType)
			return ConditionPair.compareStrings(a.getNameOrDefault(-119362280), b.getNameOrDefault(-167504102), TextUtil.language, (byte) 14);
		else if(sortType == 3)
		{
			// An altName of "-" counts as empty: two "-" names tie, and a lone "-" goes first when
			// dir is true and last when it is false.
			if(a.altName.equals("-"))
				if(b.altName.equals("-"))
					return 0;
				else
				{
					if(dir)
						return -1;
					else
						return 1;
				}
			if(b.altName.equals("-"))
				if(dir)
					return 1;
				else
					return -1;
			else
				return ConditionPair.compareStrings(a.altName, b.altName, TextUtil.language, (byte) 14);
		}
		else if(4 == sortType)
		{
			// For types 4 to 7, an entry with the flag compares greater than one without it, and
			// two entries that both have it or both lack it tie.
			if(a.hasFlagEight(-157421161))
				if(b.hasFlagEight(-322625719))
					return 0;
				else
					return 1;
			if(b.hasFlagEight(211620273))
				return -1;
			else
				return 0;
		}
		else if(5 == sortType)
		{
			if(a.hasFlagTwo(-2036354122))
				if(b.hasFlagTwo(-2036354122))
					return 0;
				else
					return 1;
			if(b.hasFlagTwo(-2036354122))
				return -1;
			else
				return 0;
		}
		else if(sortType == 6)
		{
			if(a.hasFlagFour((byte) 18))
				if(b.hasFlagFour((byte) -43))
					return 0;
				else
					return 1;
			if(b.hasFlagFour((byte) -14))
				return -1;
			else
				return 0;
		}
		else if(sortType == 7)
		{
			if(a.hasFlagOne(-1858583984))
				if(b.hasFlagOne(-1670279449))
					return 0;
				else
					return 1;
			if(b.hasFlagOne(-1169466944))
				return -1;
			else
				return 0;
		}
		else if(8 == sortType)
		{
			// dir true turns 1000 into -1 and dir false turns -1 into 1000, moving those values to
			// the other end. Example: with dir false, -1 against 50 becomes 1000 - 50, which is
			// positive.
			int a1000 = -744001881 * a.defaultLevel;
			int b1000 = -744001881 * b.defaultLevel;
			if(dir)
			{
				if(1000 == a1000)
					a1000 = -1;
				if(1000 == b1000)
					b1000 = -1;
			}
			else
			{
				if(a1000 == -1)
					a1000 = 1000;
				if(-1 == b1000)
					b1000 = 1000;
			}
			return a1000 - b1000;
		}
		else
			return 794305413 * a.sizeValue - b.sizeValue * 794305413;
	}


	/**
	 * While the state is paused, the alternate cursor's object and frame set are executed instead
	 * of the main cursor's.
	 */
	static final void updateComponent(ScriptState state, int dummy)
	{
		FrameCursor frame = state.paused ? state.altCursor : state.cursor;
		WidgetScripts.execute(frame.currentObject, frame.frameSet, false, 0, state, (byte) -32);
	}

	/**
	 * True only for types 9 and 10.
	 */
	static boolean isSpecialType(int type, short dummy)
	{
		return 9 == type || type == 10;
	}

	/**
	 * Closes the console before LoadState refreshes.
	 */
	static void resetState(int dummy)
	{
		ConsoleState.open = false;
		LoadState.refresh((byte) -70);
	}

	/**
	 * Gets or creates the kind-6 entry keyed by unused, marks it dirty and stores value in its
	 * xPos field.
	 */
	static void queueMessage(int unused, int value, int dummy)
	{
		KindEntry sub = KindEntry.getOrCreate(6, unused);
		sub.markDirty();
		sub.xPos = 704441463 * value;
	}

}
