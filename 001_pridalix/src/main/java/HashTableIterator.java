/*
 * Walks every node of a CacheTable bucket by bucket, where each bucket is a sentinel node whose
 * next chain leads back to itself. Position is held in bucketIndex and nextNode: nextNode is the
 * next node to hand out, and reaching the current bucket's sentinel means that bucket is done, so
 * the walk moves to the next non-empty one. lastReturned records the node most recently handed out
 * so the remove methods can unlink it. The class also hosts a static search over a
 * searchable-entry table that skips work when the last query is repeated and publishes matching
 * names.
 */
import java.util.Iterator;

public class HashTableIterator implements Iterator {
	CacheTable table;

	/**
	 * Null until a node is returned and again after each removal, so removing without a preceding
	 * next throws IllegalStateException.
	 */
	LinkedNode lastReturned = null;

	int bucketIndex;

	LinkedNode nextNode;

	/**
	 * Unlinking does not disturb the walk because next() has already moved nextNode past the
	 * returned node. Clearing lastReturned makes a second remove in a row throw.
	 */
	@Override
	public void remove() {
		if (lastReturned == null)
			throw new IllegalStateException();
		else {
			lastReturned.unlink((byte) 64);
			lastReturned = null;
		}
	}

	/**
	 * Rewinds to the first node after bucket 0's sentinel and sets bucketIndex to its starting
	 * value; reset2 and reset2b do the same.
	 */
	void reset(int unused) {
		nextNode = table.buckets[0].next;
		bucketIndex = 335812467;
		lastReturned = null;
	}

	void reset2() {
		nextNode = table.buckets[0].next;
		bucketIndex = 335812467;
		lastReturned = null;
	}

	/**
	 * Hands out nextNode while it is not the current bucket's sentinel. Otherwise it advances
	 * bucketIndex until it finds a bucket whose sentinel's next is not the sentinel itself.
	 * Returns null, rather than throwing, once bucketIndex reaches bucketCount.
	 */
	@Override
	public Object next() {
		LinkedNode temp;
		if (nextNode != table.buckets[bucketIndex * 2073290171 - 1]) {
			temp = nextNode;
			// Moving nextNode on before returning lets the caller unlink the returned node without
			// losing the position.
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		} else {
			do {
				if (bucketIndex * 2073290171 >= -924471625 * table.bucketCount)
					return null;
				if ((temp = table.buckets[(bucketIndex += 335812467) * 2073290171
						- 1].next) != table.buckets[2073290171 * bucketIndex
						- 1])
					break;
			} while (true);
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		}
	}

	/**
	 * Same scan as next(), but no node is handed out, so repeated calls skip nothing; it leaves
	 * nextNode at the first node of the bucket it finds.
	 */
	@Override
	public boolean hasNext() {
		if (nextNode != table.buckets[2073290171 * bucketIndex - 1])
			return true;
		// Skip empty buckets, whose sentinel links back to itself
		while (bucketIndex * 2073290171 < table.bucketCount * -924471625) {
			if (table.buckets[(bucketIndex += 335812467) * 2073290171 - 1].next != table.buckets[2073290171
					* bucketIndex - 1]) {
				nextNode = table.buckets[2073290171 * bucketIndex - 1].next;
				return true;
			}
			// Keeps nextNode equal to the new current bucket's sentinel, so an empty bucket reads
			// as finished both at the top of hasNext and in next().
			nextNode = table.buckets[bucketIndex * 2073290171 - 1];
		}
		return false;
	}

	/**
	 * Same scan as hasNext; hasNextNode is identical too.
	 */
	public boolean hasMoreNodes() {
		if (nextNode != table.buckets[2073290171 * bucketIndex - 1]) {
			return true;
		}
		while (bucketIndex * 2073290171 < table.bucketCount * -924471625) {
			if (table.buckets[(bucketIndex += 335812467) * 2073290171 - 1].next != table.buckets[2073290171
					* bucketIndex - 1]) {
				nextNode = table.buckets[2073290171 * bucketIndex - 1].next;
				return true;
			}
			nextNode = table.buckets[bucketIndex * 2073290171 - 1];
		}
		return false;
	}

	/**
	 * Rewinds and returns the table's first node, or null when every bucket is empty; firstNode2
	 * and firstNode(short) do the same.
	 */
	public LinkedNode firstNode() {
		reset(1085458501);
		return (LinkedNode) next();
	}

	public boolean hasNextNode() {
		if (nextNode != table.buckets[2073290171 * bucketIndex - 1])
			return true;
		while (bucketIndex * 2073290171 < table.bucketCount * -924471625) {
			if (table.buckets[(bucketIndex += 335812467) * 2073290171 - 1].next != table.buckets[2073290171
					* bucketIndex - 1]) {
				nextNode = table.buckets[2073290171 * bucketIndex - 1].next;
				return true;
			}
			nextNode = table.buckets[bucketIndex * 2073290171 - 1];
		}
		return false;
	}

	/**
	 * Same walk as next(); nextItem, nextValue and nextObject are copies of it as well.
	 */
	public Object nextEntry() {
		LinkedNode temp;
		if (nextNode != table.buckets[bucketIndex * 2073290171 - 1]) {
			temp = nextNode;
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		} else {
			do {
				if (bucketIndex * 2073290171 >= -924471625 * table.bucketCount)
					return null;
				if ((temp = table.buckets[(bucketIndex += 335812467) * 2073290171
						- 1].next) != table.buckets[2073290171 * bucketIndex
						- 1])
					break;
			} while (true);
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		}
	}

	public Object nextItem() {
		LinkedNode temp;
		if (nextNode != table.buckets[bucketIndex * 2073290171 - 1]) {
			temp = nextNode;
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		} else {
			do {
				if (bucketIndex * 2073290171 >= -924471625 * table.bucketCount)
					return null;
				if ((temp = table.buckets[(bucketIndex += 335812467) * 2073290171
						- 1].next) != table.buckets[2073290171 * bucketIndex
						- 1])
					break;
			} while (true);
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		}
	}

	public Object nextValue() {
		LinkedNode temp;
		if (nextNode != table.buckets[bucketIndex * 2073290171 - 1]) {
			temp = nextNode;
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		} else {
			do {
				if (bucketIndex * 2073290171 >= -924471625 * table.bucketCount)
					return null;
				if ((temp = table.buckets[(bucketIndex += 335812467) * 2073290171
						- 1].next) != table.buckets[2073290171 * bucketIndex
						- 1])
					break;
			} while (true);
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		}
	}

	void reset2b() {
		nextNode = table.buckets[0].next;
		bucketIndex = 335812467;
		lastReturned = null;
	}

	public LinkedNode firstNode2() {
		reset(-789015521);
		return (LinkedNode) next();
	}

	public LinkedNode firstNode(short unused) {
		reset(809834582);
		return (LinkedNode) next();
	}

	/**
	 * Same as remove(): unlinks the last returned node or throws. removeCurrentNode, deleteCurrent
	 * and unlinkCurrent are identical.
	 */
	public void removeCurrent() {
		if (lastReturned == null)
			throw new IllegalStateException();
		else {
			lastReturned.unlink((byte) -14);
			lastReturned = null;
		}
	}

	public void removeCurrentNode() {
		if (lastReturned == null)
			throw new IllegalStateException();
		else {
			lastReturned.unlink((byte) 10);
			lastReturned = null;
		}
	}

	public void deleteCurrent() {
		if (lastReturned == null)
			throw new IllegalStateException();
		else {
			lastReturned.unlink((byte) -59);
			lastReturned = null;
		}
	}

	public Object nextObject() {
		LinkedNode temp;
		if (nextNode != table.buckets[bucketIndex * 2073290171 - 1]) {
			temp = nextNode;
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		} else {
			do {
				if (bucketIndex * 2073290171 >= -924471625 * table.bucketCount)
					return null;
				if ((temp = table.buckets[(bucketIndex += 335812467) * 2073290171
						- 1].next) != table.buckets[2073290171 * bucketIndex
						- 1])
					break;
			} while (true);
			nextNode = temp.next;
			lastReturned = temp;
			return temp;
		}
	}

	public void unlinkCurrent() {
		if (lastReturned == null)
			throw new IllegalStateException();
		else {
			lastReturned.unlink((byte) 118);
			lastReturned = null;
		}
	}

	/**
	 * Starts at the table's first bucket, so next() can be called right away.
	 */
	public HashTableIterator(
			CacheTable nodeTable) {
		table = nodeTable;
		reset(1950700617);
	}

	/**
	 * Filters searchable entries by case-insensitive substring match on the dotted name and
	 * publishes the results. The work is done only when the query, the members flag or the table
	 * key differs from the last run, but resultOffset is reset to 0 either way.
	 */
	public static void searchEntries(
			String query,
			boolean members, int unused) {
		query = query.toLowerCase();
		Loader.resultOffset = 0;
		if
		(-1152722559 * client.lastFilterKey != client.searchBase * -1911430143
				|| client.lastFilterMembers != members
				|| !query.equals(Layout.lastFilter)) {
			// The last-filter state is updated before matching, so a query that overflows the cap
			// is not rerun when it is repeated.
			Layout.lastFilter = query;
			client.lastFilterKey = client.searchBase * -906278271;
			client.lastFilterMembers = members;
			short[] tempMatchIndices = new short[16];
			int tempMatchCount = 0;
			// Members entries are numbered from 32768 and free entries from 0, and each range is
			// as long as its table count.
			for (
					int i = members ? 32768 : 0,
							end = i
									+ (members ? SceneY.searchTable.membersCount * -1803961319
											: SceneY.searchTable.freeCount * -821874549);
					i < end; i++) {
				SearchableEntry entry = SceneY.searchTable
						.getEntry(i, (byte) 95);
				if (entry.enabled
						&& entry
								.getDottedName((byte) 13)
								.toLowerCase()
								.indexOf(query) != -1) {
					// Too many matches: drop the results entirely
					if (tempMatchCount >= 50) {
						ScriptFrame.matchCount = 919645755;
						LocDefinitionLoader.matchIndices
						= null;
						return;
					}
					// Capacity starts at 16 and doubles, so the 17th match grows the array to 32
					// and the 33rd to 64.
					if (tempMatchCount >= tempMatchIndices.length) {
						short[] grownIndices = new short[tempMatchIndices.length * 2];
						for (int j = 0;
								j < tempMatchCount; j++) {
							grownIndices[j]
							= tempMatchIndices[j];
						}
						tempMatchIndices = grownIndices;
					}
					tempMatchIndices[tempMatchCount++]
					= (short) i;
				}
			}
			// matchIndices can be longer than the match count, while results is sized exactly to
			// the count.
			LocDefinitionLoader.matchIndices = tempMatchIndices;
			ScriptFrame.matchCount = -919645755 * tempMatchCount;
			String[] results =
			new String[tempMatchCount];
			for (int result_index = 0;
					(result_index < tempMatchCount); result_index++) {
				results[result_index]
				= SceneY.searchTable.getEntry
						(tempMatchIndices[result_index], (byte) 117)
						.getDottedName((byte) 81);
			}
			RenderContext2.setSearchResults
			(results, LocDefinitionLoader.matchIndices, 778243537);
		}
	}

	/**
	 * Clears both search caches.
	 */
	public static void clearSearchCaches(int unused) {
		SearchCaches.searchCache.clear();
		SearchCaches.searchCacheAlt.clear();
	}
}
