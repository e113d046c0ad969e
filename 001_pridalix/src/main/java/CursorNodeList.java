/**
 * Circular doubly linked list of nodes with a sentinel head node and a
 * cursor for iteration.
 */
public class CursorNodeList {

	/**
	 * Iteration position set by the takeFirst methods and moved on by the takeCurrent methods; it
	 * is set to null once iteration reaches the sentinel or the list is cleared.
	 */
	LinkNode cursor;
	/**
	 * Sentinel node: an empty list has head.next and head.previous both pointing at head, so
	 * inserts and removals never meet a null neighbour.
	 */
	LinkNode head = new LinkNode();

	/**
	 * Links node right after the sentinel; a node whose previous is non-null is first detached
	 * with unlinkAlt, so it never sits in two lists at once.
	 */
	public void addFirst(LinkNode node) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = head;
		node.next = head.next;
		// previous and next must be set before these two writes, which splice the node in by
		// pointing both neighbours at it.
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Detaches nodes from the front one at a time until head.next is the sentinel again, then sets
	 * the cursor to null; the byte argument is unused.
	 */
	public void clear(byte b) {
		for (;;) {
			LinkNode node = head.next;
			if (head == node) {
				break;
			}
			node.unlinkAlt((byte) 0x64);
		}
		cursor = null;
	}

	/** Returns the first node without removing it and moves the cursor past it. */
	public LinkNode takeFirst(int i) {
		LinkNode current = head.next;
		if (current == head) {
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	/**
	 * Same insertion as addFirst(LinkNode); the int argument is unused.
	 */
	public void addFirst(LinkNode node, int i) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = head;
		node.next = head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/** Removes and returns the first node. */
	public LinkNode peekFirst() {
		LinkNode current = head.next;
		if (current == head) {
			return null;
		}
		current.unlinkAlt((byte) 0x64);
		return current;
	}

	/**
	 * Detaches and returns the first node, or returns null on an empty list, exactly like
	 * peekFirst.
	 */
	public LinkNode peekHead() {
		LinkNode current = head.next;
		if (current == head) {
			return null;
		}
		current.unlinkAlt((byte) 0x64);
		return current;
	}

	/** Returns the node at the cursor and advances the cursor. */
	public LinkNode takeCurrent(int i) {
		// Requires a non-null cursor, which holds after a takeFirst call that returned a node;
		// reaching the sentinel ends the walk with null.
		LinkNode current = cursor;
		if (current == head) {
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	/**
	 * True only when the sentinel links to itself; the int argument is unused.
	 */
	public boolean isEmpty(int i) {
		if (head == head.next) {
			return true;
		}
		return false;
	}

	public void clear() {
		for (;;) {
			LinkNode node = head.next;
			if (head == node) {
				break;
			}
			node.unlinkAlt((byte) 0x64);
		}
		cursor = null;
	}

	/**
	 * Links node just before the sentinel, which is the tail because head.previous is the last
	 * node in the circle. Example: list A, B becomes A, B, node, and head.previous is then node.
	 */
	public void addLast(LinkNode node) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void addFirst2(LinkNode node) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = head;
		node.next = head.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkNode peekFirst2() {
		LinkNode current = head.next;
		if (current == head) {
			return null;
		}
		current.unlinkAlt((byte) 0x64);
		return current;
	}

	public CursorNodeList() {
		head.next = head;
		head.previous = head;
	}

	/**
	 * Inserts node directly after anchor, which may be a sentinel or any node already linked into
	 * a list; being static, it needs no list instance.
	 */
	public static void insertAfter(LinkNode node, LinkNode anchor) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = anchor;
		node.next = anchor.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkNode firstNode() {
		LinkNode node = head.next;
		if (node == head) {
			return null;
		}
		node.unlinkAlt((byte) 0x64);
		return node;
	}

	/**
	 * Same insertion as insertAfter.
	 */
	public static void insertAfter2(LinkNode node, LinkNode other) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = other;
		node.next = other.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same insertion as insertAfter.
	 */
	public static void insertAfter3(LinkNode node, LinkNode other) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = other;
		node.next = other.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Same stepping as takeCurrent(int), without the unused argument.
	 */
	public LinkNode takeCurrent() {
		LinkNode current = cursor;
		if (current == head) {
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	/**
	 * Same as takeFirst: returns the first node without detaching it and places the cursor on its
	 * successor.
	 */
	public LinkNode takeFirstAdvance() {
		LinkNode current = head.next;
		if (current == head) {
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	/**
	 * Same tail insertion as addLast(LinkNode); the int argument is unused.
	 */
	public void addLast(LinkNode node, int i) {
		if (node.previous != null) {
			node.unlinkAlt((byte) 0x64);
		}
		node.previous = head.previous;
		node.next = head;
		node.previous.next = node;
		node.next.previous = node;
	}

	public LinkNode peekFirst3() {
		LinkNode current = head.next;
		if (current == head) {
			return null;
		}
		current.unlinkAlt((byte) 0x64);
		return current;
	}

	/**
	 * True only when head.next is head itself.
	 */
	public boolean isEmpty() {
		if (head == head.next) {
			return true;
		}
		return false;
	}

	public LinkNode takeFirst() {
		LinkNode current = head.next;
		if (current == head) {
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	public LinkNode peekFirst(int i) {
		LinkNode current = head.next;
		if (current == head) {
			return null;
		}
		current.unlinkAlt((byte) 0x64);
		return current;
	}

	public LinkNode takeFirst2() {
		LinkNode current = head.next;
		if (current == head) {
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	public LinkNode takeCurrent2() {
		LinkNode current = cursor;
		if (current == head) {
			cursor = null;
			return null;
		}
		cursor = current.next;
		return current;
	}

	public boolean isEmpty2() {
		if (head == head.next) {
			return true;
		}
		return false;
	}
}
