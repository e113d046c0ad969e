/*
 * Keeps LinkedNode objects in a fixed array of buckets. Each bucket is a circular doubly linked
 * list that starts and ends at its own sentinel head, and the bucket is picked by masking the long
 * key. Inserts append at a bucket's tail, so each bucket keeps insertion order and equal keys can
 * coexist. Keyed lookups record the key in lastKey and leave cursor after the match, so follow-up
 * calls can continue through the same bucket for more matches. Whole-table walks use bucketIndex
 * and nextCursor instead, so a keyed search and a full walk do not disturb each other.
 */
import java.util.Iterator;

public final class CacheTable implements Iterable {
	/**
	 * Key of the latest keyed lookup, kept so takeNextByKey and takeNextByKeyCached know which
	 * bucket and key to continue with.
	 */
	long lastKey;
	/**
	 * Holds one sentinel head per bucket; a bucket is empty when its head's next points back to
	 * the head.
	 */
	LinkedNode[] buckets;
	/**
	 * Position of the full walk, read as one past the bucket being walked; zero means no bucket
	 * has been entered yet.
	 */
	int bucketIndex = 0;
	/**
	 * Next node to test in a keyed search; null once that search has run out or the table has been
	 * cleared.
	 */
	LinkedNode cursor;
	/**
	 * Next node the full walk will return from the current bucket.
	 */
	LinkedNode nextCursor;
	/**
	 * The bucket count, used both to build the key mask and as the bound of every loop over
	 * buckets.
	 */
	int bucketCount;

	/**
	 * Restarts the full walk from bucket 0 and returns its first node, or null if every bucket is
	 * empty.
	 */
	public LinkedNode firstNode(int dummy) {
		this.bucketIndex = 0;
		return this.nextNode(-94834927);
	}

	/**
	 * Returns the first node with an equal key in the key's bucket, without unlinking it, or null;
	 * with 8 buckets, key 21 is searched in bucket 5 because 21 & 7 is 5.
	 */
	public LinkedNode takeByKey(long key) {
		this.lastKey = key * 5246119671039214141L;
		// The mask acts as a modulus only when the bucket count is a power of two, and it always
		// gives a non-negative index, even for negative keys.
		LinkedNode head = this.buckets[(int)(key & -924471625 * this.bucketCount - 1)];
		this.cursor = head.next;

		while (head != this.cursor) {
			if (this.cursor.key * -1335069911031386367L == key) {
				LinkedNode found = this.cursor;
				// Leaving cursor on the node after the match lets takeNextByKey resume there and
				// find another node with the same key.
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	/**
	 * Continues the last keyed search in the bucket of lastKey; returns null when no search is
	 * active or when the previous call ran past the bucket's end.
	 */
	public LinkedNode takeNextByKey(int dummy) {
		if (this.cursor == null) {
			return null;
		} else {
			LinkedNode head = this.buckets[(int)(3730843114129057045L * this.lastKey & -924471625 * this.bucketCount - 1)];

			while (this.cursor != head) {
				if (this.lastKey * 3730843114129057045L == -1335069911031386367L * this.cursor.key) {
					LinkedNode found = this.cursor;
					this.cursor = this.cursor.next;
					return found;
				}

				this.cursor = this.cursor.next;
			}

			this.cursor = null;
			return null;
		}
	}

	/**
	 * Fills nodes from index 0, bucket by bucket, and returns how many it wrote; the array must
	 * hold at least size() entries, or an ArrayIndexOutOfBoundsException stops the copy partway.
	 */
	public int copyNodesTo(LinkedNode[] nodes, int dummy) {
		int count = 0;
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			for (LinkedNode node = head.next; node != head; node = node.next) {
				nodes[count++] = node;
			}

			++bucket;
		}

		return count;
	}

	/**
	 * Counts by walking every bucket, so the cost grows with buckets plus nodes; no running total
	 * is kept.
	 */
	public int countNodes(byte dummy) {
		int count = 0;
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			for (LinkedNode node = head.next; node != head; node = node.next) {
				++count;
			}

			++bucket;
		}

		return count;
	}

	/**
	 * A node already in a list is detached first, so adding it again moves it to the new key; an
	 * existing node with the same key stays in place beside it.
	 */
	public void putNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlink((byte)-83);
		}

		LinkedNode head = this.buckets[(int)(key & this.bucketCount * -924471625 - 1)];
		// Splices the node between the bucket's last node and its head, which puts it at the tail
		// and keeps insertion order within the bucket.
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * 3274707754001338625L;
	}

	/**
	 * Unlinks the first node of each bucket until the head points back to itself; the loop only
	 * advances if unlink detaches the node from the bucket.
	 */
	public void clear() {
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			while (true) {
				LinkedNode node = head.next;
				if (node == head) {
					++bucket;
					break;
				}

				node.unlink((byte)-22);
			}
		}

		// Dropping both cursors stops a keyed search or a walk from following detached nodes;
		// bucketIndex is left unchanged.
		this.cursor = null;
		this.nextCursor = null;
	}

	/**
	 * Empties the table exactly as clear does.
	 */
	public void clearAll() {
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			while (true) {
				LinkedNode node = head.next;
				if (node == head) {
					++bucket;
					break;
				}

				node.unlink((byte)-46);
			}
		}

		this.cursor = null;
		this.nextCursor = null;
	}

	/**
	 * Each head starts linked to itself, which is the empty state every loop tests for; size sets
	 * both the array length and the stored bucket count.
	 */
	public CacheTable(int size) {
		this.bucketCount = 1407225607 * size;
		this.buckets = new LinkedNode[size];

		for (int index = 0; index < size; ++index) {
			LinkedNode head = this.buckets[index] = new LinkedNode();
			head.next = head;
			head.previous = head;
		}

	}

	public LinkedNode firstNodeAfterReset() {
		this.bucketIndex = 0;
		return this.nextNode(-1961482247);
	}

	/**
	 * Each call builds a fresh NodeIterator over this table, as entryIterator and iterator also
	 * do.
	 */
	public Iterator nodeIterator() {
		return new NodeIterator(this);
	}

	public Iterator entryIterator() {
		return new NodeIterator(this);
	}

	/**
	 * Runs the same search as takeByKey; the matching node stays linked in its bucket.
	 */
	public LinkedNode removeByKey(long key) {
		this.lastKey = key * 5246119671039214141L;
		LinkedNode head = this.buckets[(int)(key & -924471625 * this.bucketCount - 1)];
		this.cursor = head.next;

		while (head != this.cursor) {
			if (this.cursor.key * -1335069911031386367L == key) {
				LinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	/**
	 * While a bucket is in progress and nextCursor has not come back round to that bucket's head,
	 * returns nextCursor and steps on. Otherwise it moves bucketIndex forward and returns the
	 * first node of the next non-empty bucket, or null after the last one. With A in bucket 0 and
	 * B in bucket 2, calls return A, then B, then null.
	 */
	public LinkedNode nextNode(int dummy) {
		if (-248252217 * this.bucketIndex > 0 && this.buckets[this.bucketIndex * -248252217 - 1] != this.nextCursor) {
			LinkedNode node = this.nextCursor;
			this.nextCursor = node.next;
			return node;
		} else {
			while (this.bucketIndex * -248252217 < -924471625 * this.bucketCount) {
				this.bucketIndex -= 888846089;
				LinkedNode node = this.buckets[this.bucketIndex * -248252217 - 1].next;
				if (node != this.buckets[-248252217 * this.bucketIndex - 1]) {
					// Saving node.next before returning lets a caller unlink the returned node
					// without breaking the walk.
					this.nextCursor = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Continues a keyed search exactly as takeNextByKey does.
	 */
	public LinkedNode takeNextByKeyCached() {
		if (this.cursor == null) {
			return null;
		} else {
			LinkedNode head = this.buckets[(int)(this.lastKey * 3730843114129057045L & -924471625 * this.bucketCount - 1)];

			while (this.cursor != head) {
				if (this.lastKey * 3730843114129057045L == -1335069911031386367L * this.cursor.key) {
					LinkedNode found = this.cursor;
					this.cursor = this.cursor.next;
					return found;
				}

				this.cursor = this.cursor.next;
			}

			this.cursor = null;
			return null;
		}
	}

	/**
	 * Copies nodes exactly as copyNodesTo does, with the same array-size rule.
	 */
	public int copyNodes(LinkedNode[] nodes) {
		int count = 0;
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			for (LinkedNode node = head.next; node != head; node = node.next) {
				nodes[count++] = node;
			}

			++bucket;
		}

		return count;
	}

	/**
	 * Copies nodes exactly as copyNodesTo does, with the same array-size rule.
	 */
	public int copyAllNodes(LinkedNode[] nodes) {
		int count = 0;
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			for (LinkedNode node = head.next; node != head; node = node.next) {
				nodes[count++] = node;
			}

			++bucket;
		}

		return count;
	}

	/**
	 * Performs the same walk as nextNode and shares bucketIndex and nextCursor with it, so mixing
	 * the two continues a single walk.
	 */
	public LinkedNode nextInBucket() {
		if (-248252217 * this.bucketIndex > 0 && this.buckets[this.bucketIndex * -248252217 - 1] != this.nextCursor) {
			LinkedNode node = this.nextCursor;
			this.nextCursor = node.next;
			return node;
		} else {
			while (this.bucketIndex * -248252217 < -924471625 * this.bucketCount) {
				this.bucketIndex -= 888846089;
				LinkedNode node = this.buckets[this.bucketIndex * -248252217 - 1].next;
				if (node != this.buckets[this.bucketIndex * -248252217 - 1]) {
					this.nextCursor = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Inserts exactly as putNode does.
	 */
	public void addNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlink((byte)-29);
		}

		LinkedNode head = this.buckets[(int)(key & this.bucketCount * -924471625 - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * 3274707754001338625L;
	}

	/**
	 * Inserts exactly as putNode does.
	 */
	public void insertNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlink((byte)-88);
		}

		LinkedNode head = this.buckets[(int)(key & this.bucketCount * -924471625 - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * 3274707754001338625L;
	}

	/**
	 * Inserts exactly as putNode does.
	 */
	public void storeNode(LinkedNode node, long key) {
		if (node.previous != null) {
			node.unlink((byte)58);
		}

		LinkedNode head = this.buckets[(int)(key & this.bucketCount * -924471625 - 1)];
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
		node.key = key * 3274707754001338625L;
	}

	/**
	 * Empties the table exactly as clear does.
	 */
	public void reset() {
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			while (true) {
				LinkedNode node = head.next;
				if (node == head) {
					++bucket;
					break;
				}

				node.unlink((byte)-42);
			}
		}

		this.cursor = null;
		this.nextCursor = null;
	}

	/**
	 * Runs the same search as takeByKey and leaves the match linked.
	 */
	public LinkedNode pollByKey(long key) {
		this.lastKey = key * 5246119671039214141L;
		LinkedNode head = this.buckets[(int)(key & -924471625 * this.bucketCount - 1)];
		this.cursor = head.next;

		while (head != this.cursor) {
			if (this.cursor.key * -1335069911031386367L == key) {
				LinkedNode found = this.cursor;
				this.cursor = this.cursor.next;
				return found;
			}

			this.cursor = this.cursor.next;
		}

		this.cursor = null;
		return null;
	}

	@Override
	public Iterator iterator() {
		return new NodeIterator(this);
	}

	/**
	 * Copies nodes exactly as copyNodesTo does, with the same array-size rule.
	 */
	public int fillNodes(LinkedNode[] nodes) {
		int count = 0;
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			for (LinkedNode node = head.next; node != head; node = node.next) {
				nodes[count++] = node;
			}

			++bucket;
		}

		return count;
	}

	/**
	 * Empties the table exactly as clear does.
	 */
	public void removeAll() {
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			while (true) {
				LinkedNode node = head.next;
				if (node == head) {
					++bucket;
					break;
				}

				node.unlink((byte)41);
			}
		}

		this.cursor = null;
		this.nextCursor = null;
	}

	/**
	 * Empties the table exactly as clear does.
	 */
	public void emptyCache(int dummy) {
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			while (true) {
				LinkedNode node = head.next;
				if (node == head) {
					++bucket;
					break;
				}

				node.unlink((byte)91);
			}
		}

		this.cursor = null;
		this.nextCursor = null;
	}

	/**
	 * Performs the same walk as nextNode, sharing its walk state.
	 */
	public LinkedNode nextNodeDirect() {
		if (-248252217 * this.bucketIndex > 0 && this.buckets[-248252217 * this.bucketIndex - 1] != this.nextCursor) {
			LinkedNode node = this.nextCursor;
			this.nextCursor = node.next;
			return node;
		} else {
			while (this.bucketIndex * -248252217 < -924471625 * this.bucketCount) {
				this.bucketIndex -= 888846089;
				LinkedNode node = this.buckets[-248252217 * this.bucketIndex - 1].next;
				if (node != this.buckets[-248252217 * this.bucketIndex - 1]) {
					this.nextCursor = node.next;
					return node;
				}
			}

			return null;
		}
	}

	/**
	 * Counts nodes the same way countNodes does.
	 */
	public int size() {
		int count = 0;
		int bucket = 0;

		while (bucket < -924471625 * this.bucketCount) {
			LinkedNode head = this.buckets[bucket];

			for (LinkedNode node = head.next; node != head; node = node.next) {
				++count;
			}

			++bucket;
		}

		return count;
	}

	/**
	 * Puts high in the upper 32 bits and low in the lower bits, so high 1 and low 2 give
	 * 0x100000002; it then passes 20 and that key to KindEntry.getOrCreate and calls
	 * scheduleExpiry on the result.
	 */
	public static void fetchCached(int low, int high, int dummy) {
		KindEntry.getOrCreate(20, (long)high << 32 | low).scheduleExpiry(1427645511);
	}
}
