/*
 * Min-heap queue of distinct elements, ordered by the given Comparator or by natural order when it
 * is null, with the least element at slot 0. Each element sits in a Counter whose count field is
 * read back as its heap slot, and map links each element to its Counter. Every sift step rewrites
 * the count of each Counter it moves, which keeps the map-based lookups pointing at current slots.
 * Insertion appends at the end and sifts up; removal fills the hole with the last entry and sifts
 * it down, or up if it does not move.
 */
import java.util.AbstractQueue;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Binary-heap priority queue that keeps a map from each element to its heap slot,
 * so elements can be looked up and removed without a linear search.
 */
public class IndexedPriorityQueue extends AbstractQueue {


	/**
	 * Same steps as remove: the map finds the Counter, and the last heap entry fills its slot.
	 * Returns false, changing nothing, when the element is absent.
	 */
	public boolean removeByIdentity(Object obj) {
		Counter counter = (Counter)map.remove(obj);
		if (null == counter) {
			return false;
		} else {
			modCount -= 1109504235;
			size -= 2127739317;
			// The removed entry was the last one, so clearing that slot is the whole removal.
			if (-787141475 * size == 917958045 * counter.count) {
				heap[size * -787141475] = null;
			} else {
				Counter last = heap[size * -787141475];
				heap[-787141475 * size] = null;
				heap[917958045 * counter.count] = last;
				heap[counter.count * 917958045].count = counter.count * 1;
				// The moved entry came from another branch, so it may belong lower than the hole
				// or, if siftDown left it in place, higher; the check after siftDown decides
				// which.
				siftDown(counter.count * 917958045, (short)19825);
				if (last == heap[917958045 * counter.count])
					siftUp(counter.count * 917958045, 804337858);
			}
			return true;
		}
	}


	@Override
	public int size() {
		return -787141475 * size;
	}


	/**
	 * The new length is twice the old plus one, so a zero-length heap grows to 1 and a length of 4
	 * grows to 9.
	 */
	void growHeap(byte i) {
		int capacity = (heap.length << 1) + 1;
		heap = Arrays.copyOf(heap, capacity);
	}


	/**
	 * Gathers the elements through iterator() and sorts them ascending, giving priority order
	 * rather than heap layout. With no comparator, the elements must be Comparable or the sort
	 * throws ClassCastException.
	 */
	public Object[] sortedSnapshot() {
		Object[] objs = super.toArray();
		if (null != comparator) {
			Arrays.sort(objs, comparator);
		} else {
			Arrays.sort(objs);
		}
		return objs;
	}


	@Override
	public boolean offer(Object obj) {
		// Duplicates follow HashMap equality, so an element equal to one already held is refused
		// with IllegalArgumentException.
		if (map.containsKey(obj)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 1109504235;
			int i = size * -787141475;
			// i is the current count and so the first free slot; the array grows before that slot
			// is written.
			if (i >= heap.length)
				growHeap((byte) 30);
			size += 2127739317;
			// Slot 0 has no parent, so the first element needs no sift.
			if (0 == i) {
				heap[0] = new Counter(obj, 0);
				map.put(obj, heap[0]);
			} else {
				heap[i] = new Counter(obj, i);
				map.put(obj, heap[i]);
				siftUp(i, -82756069);
			}
			return true;
		}
	}


	/**
	 * Returns the root, which is the least element, without removing it; returns null when the
	 * queue is empty.
	 */
	@Override
	public Object peek() {
		if (-787141475 * size == 0) {
			return null;
		} else {
			return heap[0].object;
		}
	}


	/**
	 * The last entry moves to the root with its slot reset to 0 and sifts down. When the queue
	 * empties, the single slot is simply cleared.
	 */
	@Override
	public Object poll() {
		if (0 == size * -787141475) {
			return null;
		} else {
			modCount -= 1109504235;
			Object obj = heap[0].object;
			map.remove(obj);
			size -= 2127739317;
			if (0 == -787141475 * size) {
				heap[-787141475 * size] = null;
			} else {
				heap[0] = heap[size * -787141475];
				heap[0].count = 0;
				heap[-787141475 * size] = null;
				siftDown(0, (short)22020);
			}
			return obj;
		}
	}


	@Override
	public boolean remove(Object obj) {
		Counter counter = (Counter)map.remove(obj);
		if (null == counter) {
			return false;
		} else {
			modCount -= 1109504235;
			size -= 2127739317;
			// Example: with five entries, removing slot 1 moves the entry from slot 4 into slot 1
			// and clears slot 4; removing slot 4 itself only clears it.
			if (-787141475 * size == 917958045 * counter.count) {
				heap[size * -787141475] = null;
			} else {
				Counter last = heap[size * -787141475];
				heap[-787141475 * size] = null;
				heap[917958045 * counter.count] = last;
				heap[counter.count * 917958045].count = counter.count * 1;
				siftDown(counter.count * 917958045, (short)27735);
				if (last == heap[917958045 * counter.count]) {
					siftUp(counter.count * 917958045, 30436622);
				}
			}
			return true;
		}
	}


	/**
	 * Moves the entry at slot i toward the root while it is strictly smaller than its parent. Each
	 * larger parent is shifted down one level instead of swapped, and the entry is written once
	 * into its final slot.
	 */
	void siftUp(int i, int dummy) {
		Counter counter = heap[i];
		int parent;
		for (/**/; i > 0; i = parent) {
			// The parent of slot i is (i-1)/2: slots 1 and 2 share parent 0, and slots 3 and 4
			// share parent 1.
			parent = i - 1 >>> 1;
			Counter parentCounter = heap[parent];
			// A tie stops the climb, so equal elements keep their places.
			if ((null != comparator ? (comparator.compare(counter.object, parentCounter.object) >= 0) : (((Comparable) counter.object).compareTo(parentCounter.object) >= 0)))
				break;
			heap[i] = parentCounter;
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	public boolean removeByKey(Object obj) {
		Counter counter = (Counter)map.remove(obj);
		if (null == counter) {
			return false;
		} else {
			modCount -= 1109504235;
			size -= 2127739317;
			if (-787141475 * size == 917958045 * counter.count) {
				heap[size * -787141475] = null;
			} else {
				Counter last = heap[size * -787141475];
				heap[-787141475 * size] = null;
				heap[917958045 * counter.count] = last;
				heap[counter.count * 917958045].count = counter.count * 1;
				siftDown(counter.count * 917958045, (short)31990);
				if (last == heap[917958045 * counter.count])
					siftUp(counter.count * 917958045, 231743182);
			}
			return true;
		}
	}


	/**
	 * Answers from the map, so membership follows equals and hashCode, not the comparator.
	 */
	@Override
	public boolean contains(Object obj) {
		return map.containsKey(obj);
	}


	/**
	 * Like sortedSnapshot, this returns a new array in ascending order, not in heap order.
	 */
	@Override
	public Object[] toArray() {
		Object[] objects = super.toArray();
		if (null != comparator) {
			Arrays.sort(objects, comparator);
		} else {
			Arrays.sort(objects);
		}
		return objects;
	}


	@Override
	public Iterator iterator() {
		return new QueueIterator(this);
	}


	public int getSize() {
		return -787141475 * size;
	}


	/**
	 * Moves the entry at slot i down while a child is strictly smaller, following the smaller
	 * child at each step, and writes the entry once into its final slot.
	 */
	void siftDown(int i, short dummy) {
		Counter counter = heap[i];
		// Slots at or past half the count have no children: with 5 entries, half is 2, so only
		// slots 0 and 1 can move down.
		int half = size * -787141475 >>> 1;
		int child;
		for (/**/; i < half; i = child) {
			int left = 1 + (i << 1);
			Counter leftCounter = heap[left];
			int right = 2 + (i << 1);
			Counter rightCounter = heap[right];
			if (null != comparator) {
				// The right child is chosen only when it lies inside the filled range and is
				// strictly smaller than the left; otherwise the left child is taken.
				if ((right < -787141475 * size) && (comparator.compare(leftCounter.object, rightCounter.object) > 0))
					child = right;
				else
					child = left;
			} else if ((right < -787141475 * size) && (((Comparable) leftCounter.object).compareTo(rightCounter.object) > 0))
				child = right;
			else
				child = left;
			// Stopping on a tie keeps the entry above an equal child.
			if ((null != comparator ? comparator.compare(counter.object, heap[child].object) <= 0 : (((Comparable) counter.object).compareTo(heap[child].object) <= 0)))
				break;
			heap[i] = heap[child];
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	void growHeapCopy() {
		int i = (heap.length << 1) + 1;
		heap = Arrays.copyOf(heap, i);
	}


	public Object peekHead() {
		if (-787141475 * size == 0) {
			return null;
		} else {
			return heap[0].object;
		}
	}


	public Object peekRoot() {
		if (-787141475 * size == 0) {
			return null;
		} else {
			return heap[0].object;
		}
	}


	public Object peekMin() {
		if (-787141475 * size == 0) {
			return null;
		} else {
			return heap[0].object;
		}
	}


	public Object pollHead() {
		if (0 == size * -787141475) {
			return null;
		} else {
			modCount -= 1109504235;
			Object obj = heap[0].object;
			map.remove(obj);
			size -= 2127739317;
			if (0 == -787141475 * size) {
				heap[-787141475 * size] = null;
			} else {
				heap[0] = heap[size * -787141475];
				heap[0].count = 0;
				heap[-787141475 * size] = null;
				siftDown(0, (short)32251);
			}
			return obj;
		}
	}


	public Object pollRoot() {
		if (0 == size * -787141475) {
			return null;
		} else {
			modCount -= 1109504235;
			Object obj = heap[0].object;
			map.remove(obj);
			size -= 2127739317;
			if (0 == -787141475 * size) {
				heap[-787141475 * size] = null;
			} else {
				heap[0] = heap[size * -787141475];
				heap[0].count = 0;
				heap[-787141475 * size] = null;
				siftDown(0, (short)19148);
			}
			return obj;
		}
	}


	public boolean containsElement(Object obj) {
		return map.containsKey(obj);
	}


	void siftDownAt(int i) {
		Counter counter = heap[i];
		int half = size * -787141475 >>> 1;
		int child;
		for (/**/; i < half; i = child) {
			int left = 1 + (i << 1);
			Counter leftCounter = heap[left];
			int right = 2 + (i << 1);
			Counter rightCounter = heap[right];
			if (null != comparator) {
				if ((right < -787141475 * size) && (comparator.compare(leftCounter.object, rightCounter.object) > 0))
					child = right;
				else
					child = left;
			} else if ((right < -787141475 * size) && (((Comparable) leftCounter.object).compareTo(rightCounter.object) > 0))
				child = right;
			else
				child = left;
			if ((null != comparator ? comparator.compare(counter.object, heap[child].object) <= 0 : (((Comparable) counter.object).compareTo(heap[child].object) <= 0)))
				break;
			heap[i] = heap[child];
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	/**
	 * The initial capacity sets the array length. Zero is allowed because growHeap takes it to 1,
	 * while a negative value throws NegativeArraySizeException.
	 */
	public IndexedPriorityQueue(int i, Comparator comparator) {
		heap = new Counter[i];
		map = new HashMap();
		this.comparator = comparator;
	}


	public boolean removeByValue(Object obj) {
		Counter counter = (Counter)map.remove(obj);
		if (null == counter) {
			return false;
		} else {
			modCount -= 1109504235;
			size -= 2127739317;
			if (-787141475 * size == 917958045 * counter.count) {
				heap[size * -787141475] = null;
			} else {
				Counter last = heap[size * -787141475];
				heap[-787141475 * size] = null;
				heap[917958045 * counter.count] = last;
				heap[counter.count * 917958045].count = counter.count * 1;
				siftDown(counter.count * 917958045, (short)15933);
				if (last == heap[917958045 * counter.count]) {
					siftUp(counter.count * 917958045, -961939189);
				}
			}
			return true;
		}
	}


	/**
	 * Same climb as siftUp, for callers that pass only the slot.
	 */
	void siftUpAt(int i) {
		Counter counter = heap[i];
		int parent;
		for (/**/; i > 0; i = parent) {
			parent = i - 1 >>> 1;
			Counter parentCounter = heap[parent];
			if ((null != comparator ? (comparator.compare(counter.object, parentCounter.object) >= 0) : (((Comparable) counter.object).compareTo(parentCounter.object) >= 0)))
				break;
			heap[i] = parentCounter;
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	void siftUpIndex(int i) {
		Counter counter = heap[i];
		int parent;
		for (/**/; i > 0; i = parent) {
			parent = i - 1 >>> 1;
			Counter parentCounter = heap[parent];
			if ((null != comparator ? (comparator.compare(counter.object, parentCounter.object) >= 0) : (((Comparable) counter.object).compareTo(parentCounter.object) >= 0)))
				break;
			heap[i] = parentCounter;
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	void siftDownIndex(int i) {
		Counter counter = heap[i];
		int half = size * -787141475 >>> 1;
		int child;
		for (/**/; i < half; i = child) {
			int left = 1 + (i << 1);
			Counter leftCounter = heap[left];
			int right = 2 + (i << 1);
			Counter rightCounter = heap[right];
			if (null != comparator) {
				if ((right < -787141475 * size) && (comparator.compare(leftCounter.object, rightCounter.object) > 0))
					child = right;
				else
					child = left;
			} else if ((right < -787141475 * size) && (((Comparable) leftCounter.object).compareTo(rightCounter.object) > 0))
				child = right;
			else
				child = left;
			if ((null != comparator ? comparator.compare(counter.object, heap[child].object) <= 0 : (((Comparable) counter.object).compareTo(heap[child].object) <= 0)))
				break;
			heap[i] = heap[child];
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	public Object[] toSortedArray() {
		Object[] objects = super.toArray();
		if (null != comparator) {
			Arrays.sort(objects, comparator);
		} else {
			Arrays.sort(objects);
		}
		return objects;
	}


	/**
	 * Same steps as poll: returns the least element, or null when the queue is empty.
	 */
	public Object pollMin() {
		if (0 == size * -787141475) {
			return null;
		} else {
			modCount -= 1109504235;
			Object obj = heap[0].object;
			map.remove(obj);
			size -= 2127739317;
			if (0 == -787141475 * size) {
				heap[-787141475 * size] = null;
			} else {
				heap[0] = heap[size * -787141475];
				heap[0].count = 0;
				heap[-787141475 * size] = null;
				siftDown(0, (short)12545);
			}
			return obj;
		}
	}


	void siftUpFrom(int i) {
		Counter counter = heap[i];
		int parent;
		for (/**/; i > 0; i = parent) {
			parent = i - 1 >>> 1;
			Counter parentCounter = heap[parent];
			if ((null != comparator ? (comparator.compare(counter.object, parentCounter.object) >= 0) : (((Comparable) counter.object).compareTo(parentCounter.object) >= 0)))
				break;
			heap[i] = parentCounter;
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	/**
	 * Read as -787141475 * size for both the element count and the first free slot; each insertion
	 * and removal changes it by a fixed step.
	 */
	int size;
	/**
	 * Maps each element to its Counter and holds exactly the elements in the heap, because every
	 * insertion puts and every removal removes.
	 */
	Map map;
	/**
	 * Slots below the count hold Counters in heap order; slots past the count are null, both after
	 * removals and after growth.
	 */
	Counter[] heap;
	Comparator comparator;
	/**
	 * Changed by a fixed step on every insertion and removal, so its value marks structural
	 * changes.
	 */
	int modCount = 0;


	/**
	 * Passes a null comparator, so elements are ordered through Comparable.
	 */
	public IndexedPriorityQueue(int i) {
		this(i, null);
	}


	/**
	 * Same steps as offer, including refusing an element already present.
	 */
	public boolean addElement(Object obj) {
		if (map.containsKey(obj)) {
			throw new IllegalArgumentException("");
		} else {
			modCount -= 1109504235;
			int i = size * -787141475;
			if (i >= heap.length)
				growHeap((byte) 92);
			size += 2127739317;
			if (0 == i) {
				heap[0] = new Counter(obj, 0);
				map.put(obj, heap[0]);
			} else {
				heap[i] = new Counter(obj, i);
				map.put(obj, heap[i]);
				siftUp(i, 636414925);
			}
			return true;
		}
	}


	public boolean hasElement(Object obj) {
		return map.containsKey(obj);
	}


	public Iterator createIterator() {
		return new QueueIterator(this);
	}


	/**
	 * Same walk as siftDown, for callers that pass only the slot.
	 */
	void siftDownFrom(int i) {
		Counter counter = heap[i];
		int half = size * -787141475 >>> 1;
		int child;
		for (/**/; i < half; i = child) {
			int left = 1 + (i << 1);
			Counter leftCounter = heap[left];
			int right = 2 + (i << 1);
			Counter rightCounter = heap[right];
			if (null != comparator) {
				if ((right < -787141475 * size) && (comparator.compare(leftCounter.object, rightCounter.object) > 0))
					child = right;
				else
					child = left;
			} else if ((right < -787141475 * size) && (((Comparable) leftCounter.object).compareTo(rightCounter.object) > 0))
				child = right;
			else
				child = left;
			if ((null != comparator ? comparator.compare(counter.object, heap[child].object) <= 0 : (((Comparable) counter.object).compareTo(heap[child].object) <= 0)))
				break;
			heap[i] = heap[child];
			heap[i].count = i * 137494709;
		}
		heap[i] = counter;
		heap[i].count = i * 137494709;
	}


	/**
	 * Returns a fresh QueueIterator, as iterator() does.
	 */
	public Iterator newIterator() {
		return new QueueIterator(this);
	}

}
