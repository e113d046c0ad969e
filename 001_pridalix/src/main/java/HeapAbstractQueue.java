/*
 * Keeps elements in a binary min-heap array of Counter nodes, ordered by the comparator or by
 * natural ordering when it is null, while a HashMap from element to node gives fast membership
 * tests and lets any element be removed without a scan. Insertions append at the end and sift up.
 * Polls move the last node to the root and sift down. Arbitrary removals fill the hole with the
 * last node, then sift down and, if needed, up. Every change adjusts the scaled count and
 * modCount, and sifting rewrites each moved node's index, so the array, the map and the nodes must
 * stay in step.
 */
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Binary min-heap queue that also keeps a map from element to heap node, so that
 * arbitrary elements can be found and removed quickly. Duplicate elements are rejected.
 * The count, modification counter and node indices are kept multiplied by fixed constants.
 */
public class HeapAbstractQueue extends AbstractQueue {

	/**
	 * Same steps as remove: drops the map entry, then, unless the removed node sat in the last
	 * slot, fills its slot with the last node and restores heap order. Returns false and changes
	 * nothing when the element is absent.
	 */
	public boolean removeEntry(Object obj) {
		Counter scriptArgs = (Counter) this.map.remove(obj);
		if (scriptArgs == null)
			return false;
		this.modCount -= 1109504235;
		this.count -= 2127739317;
		// The removed node's slot is read as its count field times 917958045. When that equals the
		// new decoded size, the node was in the last slot, and clearing that slot leaves a valid
		// heap.
		if (this.count * -787141475 == 917958045 * scriptArgs.count) {
			this.heap[this.count * -787141475] = null;
			return true;
		}
		Counter last = this.heap[this.count * -787141475];
		this.heap[this.count * -787141475] = null;
		this.heap[scriptArgs.count * 917958045] = last;
		this.heap[scriptArgs.count * 917958045].index = scriptArgs.index * 1;
		// The filler came from the bottom, so it usually sinks. If it stays put, it may be smaller
		// than its new parent and must rise instead. For heap [1,5,2,6,7,3,4], removing 6 puts 4
		// in slot 3, siftDown leaves it there, and siftUp swaps it with 5, giving [1,4,2,5,7,3].
		siftDown(scriptArgs.count * 917958045, (short) 19825);
		if (last == this.heap[scriptArgs.count * 917958045])
			siftUp(scriptArgs.count * 917958045, 804337858);
		return true;
	}

	/**
	 * Decodes the stored count. getCount returns the same value.
	 */
	public int size() {
		return -787141475 * this.count;
	}

	/**
	 * Heap-ordered nodes sit in slots 0 to size-1, and the parent of slot p is (p-1)/2. Removals
	 * null the slot they free.
	 */
	Counter[] heap;

	/**
	 * Maps each queued element to its node. Nodes are moved between slots rather than replaced, so
	 * entries stay valid while sifting.
	 */
	Map map;

	/**
	 * Null means natural ordering, so elements must then implement Comparable or comparisons throw
	 * ClassCastException.
	 */
	Comparator comparator;

	void grow(byte b) {
		// Doubling plus one lets even a zero-length array grow: 0 becomes 1, and 10 becomes 21.
		int i = (this.heap.length << 1) + 1;
		this.heap = Arrays.copyOf(this.heap, i);
	}

	public Object[] sortedSnapshot() {
		// AbstractCollection.toArray walks the iterator, so the copy is unordered until it is
		// sorted here.
		Object[] arrayOfObject = super.toArray();
		if (this.comparator != null) {
			Arrays.sort(arrayOfObject, this.comparator);
		} else {
			Arrays.sort(arrayOfObject);
		}
		return arrayOfObject;
	}

	public boolean offer(Object obj) {
		// Duplicates, judged by the map's equals and hashCode, are refused with an exception
		// rather than a false return.
		if (this.map.containsKey(obj))
			throw new IllegalArgumentException("");
		this.modCount -= 1109504235;
		// i is the size before insertion, and so it is the slot the new node takes. The array
		// grows when that slot lies past its end.
		int i = this.count * -787141475;
		if (i >= this.heap.length)
			grow((byte) 30);
		// Each insertion adds 2127739317 to the stored count and each removal subtracts it. size()
		// reads the result back multiplied by -787141475.
		this.count += 2127739317;
		// A first element is the root and needs no sifting. Otherwise the node is mapped before
		// siftUp, which moves that same node object and records its final slot.
		if (i == 0) {
			this.heap[0] = new Counter(obj, 0);
			this.map.put(obj, this.heap[0]);
		} else {
			this.heap[i] = new Counter(obj, i);
			this.map.put(obj, this.heap[i]);
			siftUp(i, -82756069);
		}
		return true;
	}

	public Object peek() {
		// Returns null on an empty queue instead of throwing. firstValue, headValue and topValue
		// do the same.
		if (-787141475 * this.count == 0)
			return null;
		return this.heap[0].value;
	}

	/**
	 * Takes the minimum from the root. The last node replaces it and sinks, and its old slot is
	 * nulled so the array stops referencing it. On a one-element queue the root slot is simply
	 * cleared. pollHead, pollFirst and pollTop repeat these steps.
	 */
	public Object poll() {
		if (this.count * -787141475 == 0)
			return null;
		this.modCount -= 1109504235;
		Object obj = this.heap[0].value;
		this.map.remove(obj);
		this.count -= 2127739317;
		if (this.count * -787141475 == 0) {
			this.heap[this.count * -787141475] = null;
		} else {
			this.heap[0] = this.heap[this.count * -787141475];
			this.heap[0].index = 0;
			this.heap[this.count * -787141475] = null;
			siftDown(0, (short) 22020);
		}
		return obj;
	}

	/**
	 * Lowered by 1109504235 on each insertion, poll and successful removal. Reads and sifting
	 * leave it unchanged.
	 */
	int modCount;

	/**
	 * Overrides AbstractCollection.remove with a map lookup, so removal costs a sift rather than a
	 * linear scan.
	 */
	public boolean remove(Object obj) {
		Counter scriptArgs = (Counter) this.map.remove(obj);
		if (scriptArgs == null)
			return false;
		this.modCount -= 1109504235;
		this.count -= 2127739317;
		if (this.count * -787141475 == 917958045 * scriptArgs.count) {
			this.heap[this.count * -787141475] = null;
			return true;
		}
		Counter last = this.heap[this.count * -787141475];
		this.heap[this.count * -787141475] = null;
		this.heap[scriptArgs.count * 917958045] = last;
		this.heap[scriptArgs.count * 917958045].index = scriptArgs.index * 1;
		siftDown(scriptArgs.count * 917958045, (short) 27735);
		if (last == this.heap[scriptArgs.count * 917958045])
			siftUp(scriptArgs.count * 917958045, 30436622);
		return true;
	}

	/**
	 * Moves the node at pos toward the root while it is strictly smaller than its parent; from pos
	 * 6 the parent is (6-1)>>>1 = 2. Larger parents are shifted down one level instead of swapped,
	 * and each moved node stores its slot times 137494709 in its index. An equal parent stops the
	 * climb. bubbleUp, percolateUp and floatUp do the same.
	 */
	void siftUp(int pos, int i) {
		Counter scriptArgs = this.heap[pos];
		while (pos > 0) {
			int parent = pos - 1 >>> 1;
			Counter parentArgs = this.heap[parent];
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, parentArgs.value) >= 0) : (((Comparable) scriptArgs.value)
							.compareTo(parentArgs.value) >= 0)))
				break;
			this.heap[pos] = parentArgs;
			this.heap[pos].index = pos * 137494709;
			pos = parent;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	public boolean removeNode(Object obj) {
		Counter scriptArgs = (Counter) this.map.remove(obj);
		if (scriptArgs == null)
			return false;
		this.modCount -= 1109504235;
		this.count -= 2127739317;
		if (this.count * -787141475 == 917958045 * scriptArgs.count) {
			this.heap[this.count * -787141475] = null;
			return true;
		}
		Counter last = this.heap[this.count * -787141475];
		this.heap[this.count * -787141475] = null;
		this.heap[scriptArgs.count * 917958045] = last;
		this.heap[scriptArgs.count * 917958045].index = scriptArgs.index * 1;
		siftDown(scriptArgs.count * 917958045, (short) 31990);
		if (last == this.heap[scriptArgs.count * 917958045])
			siftUp(scriptArgs.count * 917958045, 231743182);
		return true;
	}

	/**
	 * A map lookup, so membership uses equals and hashCode rather than the comparator. hasElement
	 * and holds do the same.
	 */
	public boolean contains(Object obj) {
		return this.map.containsKey(obj);
	}

	/**
	 * Returns the elements sorted ascending by the queue's ordering rather than in heap order.
	 * sortedSnapshot and sortedCopy do the same.
	 */
	public Object[] toArray() {
		Object[] arrayOfObject = super.toArray();
		if (this.comparator != null) {
			Arrays.sort(arrayOfObject, this.comparator);
		} else {
			Arrays.sort(arrayOfObject);
		}
		return arrayOfObject;
	}

	/**
	 * createIterator and newIterator likewise return a new QueueIterator over this queue.
	 */
	public Iterator iterator() {
		return new QueueIterator(this);
	}

	/**
	 * Stored scaled: the real size is count * -787141475.
	 */
	int count;

	public int getCount() {
		return -787141475 * this.count;
	}

	/**
	 * Only slots below size/2 have a left child, so the loop stops there. With size 5, half is 2,
	 * and only slots 0 and 1 are examined.
	 */
	void siftDown(int pos, short marker) {
		Counter scriptArgs = this.heap[pos];
		int i = this.count * -787141475 >>> 1;
		while (pos < i) {
			int left = 1 + (pos << 1);
			Counter leftArgs = this.heap[left];
			int right = 2 + (pos << 1);
			Counter rightArgs = this.heap[right];
			// The right child is chosen only when it exists and is strictly smaller than the left,
			// so ties go left.
			int child;
			if (this.comparator != null) {
				if (right < this.count * -787141475 && this.comparator.compare(leftArgs.value, rightArgs.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < this.count * -787141475 && ((Comparable) leftArgs.value).compareTo(rightArgs.value) > 0)
				child = right;
			else
				child = left;
			// The node stops once it is no greater than its smaller child. Otherwise that child
			// moves up and the search continues one level down. sinkDown, percolateDown and
			// pushDown repeat these steps.
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, this.heap[child].value) <= 0) : (((Comparable) scriptArgs.value)
							.compareTo(this.heap[child].value) <= 0)))
				break;
			this.heap[pos] = this.heap[child];
			this.heap[pos].index = pos * 137494709;
			pos = child;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	/**
	 * Same growth rule as grow.
	 */
	void expand() {
		int i = (this.heap.length << 1) + 1;
		this.heap = Arrays.copyOf(this.heap, i);
	}

	public Object firstValue() {
		if (-787141475 * this.count == 0)
			return null;
		return this.heap[0].value;
	}

	public Object headValue() {
		if (-787141475 * this.count == 0)
			return null;
		return this.heap[0].value;
	}

	public Object topValue() {
		if (-787141475 * this.count == 0)
			return null;
		return this.heap[0].value;
	}

	public Object pollHead() {
		if (this.count * -787141475 == 0)
			return null;
		this.modCount -= 1109504235;
		Object obj = this.heap[0].value;
		this.map.remove(obj);
		this.count -= 2127739317;
		if (this.count * -787141475 == 0) {
			this.heap[this.count * -787141475] = null;
		} else {
			this.heap[0] = this.heap[this.count * -787141475];
			this.heap[0].index = 0;
			this.heap[this.count * -787141475] = null;
			siftDown(0, (short) 32251);
		}
		return obj;
	}

	public Object pollFirst() {
		if (this.count * -787141475 == 0)
			return null;
		this.modCount -= 1109504235;
		Object obj = this.heap[0].value;
		this.map.remove(obj);
		this.count -= 2127739317;
		if (this.count * -787141475 == 0) {
			this.heap[this.count * -787141475] = null;
		} else {
			this.heap[0] = this.heap[this.count * -787141475];
			this.heap[0].index = 0;
			this.heap[this.count * -787141475] = null;
			siftDown(0, (short) 19148);
		}
		return obj;
	}

	public boolean hasElement(Object obj) {
		return this.map.containsKey(obj);
	}

	void sinkDown(int pos) {
		Counter scriptArgs = this.heap[pos];
		int i = this.count * -787141475 >>> 1;
		while (pos < i) {
			int left = 1 + (pos << 1);
			Counter leftArgs = this.heap[left];
			int right = 2 + (pos << 1);
			Counter rightArgs = this.heap[right];
			int child;
			if (this.comparator != null) {
				if (right < this.count * -787141475 && this.comparator.compare(leftArgs.value, rightArgs.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < this.count * -787141475 && ((Comparable) leftArgs.value).compareTo(rightArgs.value) > 0)
				child = right;
			else
				child = left;
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, this.heap[child].value) <= 0) : (((Comparable) scriptArgs.value)
							.compareTo(this.heap[child].value) <= 0)))
				break;
			this.heap[pos] = this.heap[child];
			this.heap[pos].index = pos * 137494709;
			pos = child;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	/**
	 * capacity sets only the initial array length, since offer grows the array on demand. A
	 * negative capacity makes the allocation throw NegativeArraySizeException.
	 */
	public HeapAbstractQueue(int capacity, Comparator comparator) {
		this.modCount = 0;
		this.heap = new Counter[capacity];
		this.map = new HashMap();
		this.comparator = comparator;
	}

	/**
	 * Same steps as remove.
	 */
	public boolean removeItem(Object obj) {
		Counter scriptArgs = (Counter) this.map.remove(obj);
		if (scriptArgs == null)
			return false;
		this.modCount -= 1109504235;
		this.count -= 2127739317;
		if (this.count * -787141475 == 917958045 * scriptArgs.count) {
			this.heap[this.count * -787141475] = null;
			return true;
		}
		Counter last = this.heap[this.count * -787141475];
		this.heap[this.count * -787141475] = null;
		this.heap[scriptArgs.count * 917958045] = last;
		this.heap[scriptArgs.count * 917958045].index = scriptArgs.index * 1;
		siftDown(scriptArgs.count * 917958045, (short) 15933);
		if (last == this.heap[scriptArgs.count * 917958045])
			siftUp(scriptArgs.count * 917958045, -961939189);
		return true;
	}

	void bubbleUp(int pos) {
		Counter scriptArgs = this.heap[pos];
		while (pos > 0) {
			int i = pos - 1 >>> 1;
			Counter parentArgs = this.heap[i];
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, parentArgs.value) >= 0) : (((Comparable) scriptArgs.value)
							.compareTo(parentArgs.value) >= 0)))
				break;
			this.heap[pos] = parentArgs;
			this.heap[pos].index = pos * 137494709;
			pos = i;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	void percolateUp(int pos) {
		Counter scriptArgs = this.heap[pos];
		while (pos > 0) {
			int i = pos - 1 >>> 1;
			Counter parentArgs = this.heap[i];
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, parentArgs.value) >= 0) : (((Comparable) scriptArgs.value)
							.compareTo(parentArgs.value) >= 0)))
				break;
			this.heap[pos] = parentArgs;
			this.heap[pos].index = pos * 137494709;
			pos = i;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	void percolateDown(int pos) {
		Counter scriptArgs = this.heap[pos];
		int i = this.count * -787141475 >>> 1;
		while (pos < i) {
			int left = 1 + (pos << 1);
			Counter leftArgs = this.heap[left];
			int right = 2 + (pos << 1);
			Counter rightArgs = this.heap[right];
			int child;
			if (this.comparator != null) {
				if (right < this.count * -787141475 && this.comparator.compare(leftArgs.value, rightArgs.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < this.count * -787141475 && ((Comparable) leftArgs.value).compareTo(rightArgs.value) > 0)
				child = right;
			else
				child = left;
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, this.heap[child].value) <= 0) : (((Comparable) scriptArgs.value)
							.compareTo(this.heap[child].value) <= 0)))
				break;
			this.heap[pos] = this.heap[child];
			this.heap[pos].index = pos * 137494709;
			pos = child;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	public Object[] sortedCopy() {
		Object[] arrayOfObject = super.toArray();
		if (this.comparator != null) {
			Arrays.sort(arrayOfObject, this.comparator);
		} else {
			Arrays.sort(arrayOfObject);
		}
		return arrayOfObject;
	}

	public Object pollTop() {
		if (this.count * -787141475 == 0)
			return null;
		this.modCount -= 1109504235;
		Object obj = this.heap[0].value;
		this.map.remove(obj);
		this.count -= 2127739317;
		if (this.count * -787141475 == 0) {
			this.heap[this.count * -787141475] = null;
		} else {
			this.heap[0] = this.heap[this.count * -787141475];
			this.heap[0].index = 0;
			this.heap[this.count * -787141475] = null;
			siftDown(0, (short) 12545);
		}
		return obj;
	}

	void floatUp(int pos) {
		Counter scriptArgs = this.heap[pos];
		while (pos > 0) {
			int i = pos - 1 >>> 1;
			Counter parentArgs = this.heap[i];
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, parentArgs.value) >= 0) : (((Comparable) scriptArgs.value)
							.compareTo(parentArgs.value) >= 0)))
				break;
			this.heap[pos] = parentArgs;
			this.heap[pos].index = pos * 137494709;
			pos = i;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	/**
	 * Same steps as offer, including the exception on a duplicate.
	 */
	public boolean insert(Object obj) {
		if (this.map.containsKey(obj))
			throw new IllegalArgumentException("");
		this.modCount -= 1109504235;
		int i = this.count * -787141475;
		if (i >= this.heap.length)
			grow((byte) 92);
		this.count += 2127739317;
		if (i == 0) {
			this.heap[0] = new Counter(obj, 0);
			this.map.put(obj, this.heap[0]);
		} else {
			this.heap[i] = new Counter(obj, i);
			this.map.put(obj, this.heap[i]);
			siftUp(i, 636414925);
		}
		return true;
	}

	public boolean holds(Object obj) {
		return this.map.containsKey(obj);
	}

	public Iterator createIterator() {
		return new QueueIterator(this);
	}

	void pushDown(int pos) {
		Counter scriptArgs = this.heap[pos];
		int i = this.count * -787141475 >>> 1;
		while (pos < i) {
			int left = 1 + (pos << 1);
			Counter leftArgs = this.heap[left];
			int right = 2 + (pos << 1);
			Counter rightArgs = this.heap[right];
			int child;
			if (this.comparator != null) {
				if (right < this.count * -787141475 && this.comparator.compare(leftArgs.value, rightArgs.value) > 0)
					child = right;
				else
					child = left;
			} else if (right < this.count * -787141475 && ((Comparable) leftArgs.value).compareTo(rightArgs.value) > 0)
				child = right;
			else
				child = left;
			if ((this.comparator != null
					? (this.comparator.compare(scriptArgs.value, this.heap[child].value) <= 0) : (((Comparable) scriptArgs.value)
							.compareTo(this.heap[child].value) <= 0)))
				break;
			this.heap[pos] = this.heap[child];
			this.heap[pos].index = pos * 137494709;
			pos = child;
		}
		this.heap[pos] = scriptArgs;
		this.heap[pos].index = pos * 137494709;
	}

	/**
	 * Uses natural ordering, so elements must be mutually Comparable.
	 */
	public HeapAbstractQueue(int capacity) {
		this(capacity, null);
	}

	public Iterator newIterator() {
		return new QueueIterator(this);
	}
}
