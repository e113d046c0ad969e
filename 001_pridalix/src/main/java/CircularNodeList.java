/*
 * Keeps nodes in a doubly linked ring anchored on a sentinel node, so an empty list is the
 * sentinel linking to itself. Nodes are added at the tail, or spliced before or after another
 * node, and each insert first calls unlink on a node whose previous link is set. One shared cursor
 * drives stepping: a seek method picks a start node and parks the cursor on its successor, then
 * the step methods hand out nodes until they reach the sentinel. Counting walks the whole ring on
 * every call.
 */
import java.util.Iterator;

public class CircularNodeList implements Iterable {

	/* Head of the circular list; links to itself when the list is empty. */
	public LinkedNode sentinel = new LinkedNode();

	/**
	 * Next node a step call will hand out; null before any seek and after a walk reaches the
	 * sentinel. Every seek and step method shares it, so two walks over one list disturb each
	 * other.
	 */
	LinkedNode cursor;

	/**
	 * Counts by walking forward from the first real node until it comes back round to the
	 * sentinel, so the cost grows with the length and an empty list gives 0.
	 */
	public int countAll() {
		int count = 0;
		LinkedNode node = sentinel.next;
		while (node != sentinel) {
			node = node.next;
			++count;
		}
		return count;
	}

	public void clearAll() {
		// Each pass removes the current head; the loop only ends once unlink has changed
		// sentinel.next back to the sentinel.
		while (sentinel.next != sentinel) {
			LinkedNode node = sentinel.next;
			node.unlink();
		}
	}

	/**
	 * Returns null on an empty list rather than the sentinel, so a caller never receives the
	 * anchor node.
	 */
	public LinkedNode removeFirstNode() {
		LinkedNode chainNode = sentinel.next;
		if (chainNode == sentinel) {
			return null;
		}
		chainNode.unlink();
		return chainNode;
	}

	public LinkedNode firstNode(int dummy) {
		return seekFrom(null, (byte) -18);
	}

	/**
	 * Must follow a seek: with a null cursor it reads null.next and throws. Reaching the sentinel
	 * ends the walk by clearing the cursor.
	 */
	public LinkedNode nextAfterCursor() {
		LinkedNode chainNode = cursor;
		if (chainNode == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = chainNode.next;
			return chainNode;
		}
	}

	public void clear(byte dummy) {
		while (sentinel.next != sentinel) {
			sentinel.next.unlink();
		}
	}

	/**
	 * Places the node just before the sentinel, which is the tail; with ring S-A-B the node N goes
	 * between B and S, giving S-A-B-N.
	 */
	public void appendNodeAt(LinkedNode node, int dummy) {
		if (node.previous != null) {
			node.unlink();
		}

		// The node's own links are set first so the next two lines can reach its new neighbours
		// through them.
		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Starts from the given node, or from the head when null, returns that start node and leaves
	 * the cursor one step past it. With null on an empty list it returns null and clears the
	 * cursor.
	 */
	LinkedNode setCursorFrom(LinkedNode node) {
		LinkedNode start;
		if (node == null) {
			start = sentinel.next;
		} else {
			start = node;
		}
		if (sentinel == start) {
			cursor = null;
			return null;
		}
		cursor = start.next;
		return start;
	}

	public void addLast(LinkedNode chainNode) {
		if (chainNode.previous != null) {
			chainNode.unlink();
		}

		chainNode.previous = sentinel.previous;
		chainNode.next = sentinel;
		chainNode.previous.next = chainNode;
		chainNode.next.previous = chainNode;
	}

	public void clearList() {
		while (sentinel.next != sentinel) {
			sentinel.next.unlink();
		}
	}

	public Iterator nodeIterator() {
		return new NodeChainIterator(this);
	}

	public CircularNodeList() {
		sentinel.next = sentinel;
		sentinel.previous = sentinel;
	}

	/**
	 * Static because it needs no list: splices node between target and target's old successor, so
	 * target must already be linked into a ring.
	 */
	public static void insertAfter(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target;
		node.next = target.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public void appendNode(LinkedNode node) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = sentinel.previous;
		node.next = sentinel;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void linkAfterNode(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target;
		node.next = target.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	public static void linkAfterTail(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target;
		node.next = target.next;
		node.previous.next = node;
		node.next.previous = node;
	}

	/**
	 * Node goes between target.previous and target; passing a list's sentinel as target appends to
	 * that list.
	 */
	public static void linkBefore(LinkedNode node, LinkedNode target) {
		if (node.previous != null) {
			node.unlink();
		}

		node.previous = target.previous;
		node.next = target;
		node.previous.next = node;
		node.next.previous = node;
	}

	public int countNodes(int dummy) {
		int count = 0;
		LinkedNode node = sentinel.next;
		while (node != sentinel) {
			node = node.next;
			++count;
		}
		return count;
	}

	public int sizeOf() {
		int count = 0;
		LinkedNode node = sentinel.next;
		while (node != sentinel) {
			node = node.next;
			++count;
		}
		return count;
	}

	@Override
	public Iterator iterator() {
		return new NodeChainIterator(this);
	}

	public Iterator createIterator() {
		return new NodeChainIterator(this);
	}

	public int size() {
		int count = 0;
		LinkedNode node = sentinel.next;
		while (node != sentinel) {
			node = node.next;
			++count;
		}
		return count;
	}

	/**
	 * Starts a fresh walk from the head: returns the first node, or null when empty, and leaves
	 * the cursor on the second.
	 */
	public LinkedNode first() {
		return seekFrom(null, (byte) -75);
	}

	public LinkedNode advanceCursor(int dummy) {
		LinkedNode chainNode = cursor;
		if (chainNode == sentinel) {
			cursor = null;
			return null;
		} else {
			cursor = chainNode.next;
			return chainNode;
		}
	}

	LinkedNode seekFrom(LinkedNode node, byte b) {
		LinkedNode start;
		if (node == null) {
			start = sentinel.next;
		} else {
			start = node;
		}
		if (sentinel == start) {
			cursor = null;
			return null;
		}
		cursor = start.next;
		return start;
	}

	LinkedNode seekCursor(LinkedNode node) {
		LinkedNode start;
		if (node == null) {
			start = sentinel.next;
		} else {
			start = node;
		}

		if (sentinel == start) {
			cursor = null;
			return null;
		}

		cursor = start.next;
		return start;
	}

	LinkedNode seekCursorAlt(LinkedNode node) {
		LinkedNode start;
		if (node == null) {
			start = sentinel.next;
		} else {
			start = node;
		}

		if (sentinel == start) {
			cursor = null;
			return null;
		}
		cursor = start.next;
		return start;
	}

	LinkedNode seekCursorB(LinkedNode node) {
		LinkedNode start;
		if (node == null) {
			start = sentinel.next;
		} else {
			start = node;
		}

		if (sentinel == start) {
			cursor = null;
			return null;
		}
		cursor = start.next;
		return start;
	}

	public LinkedNode getNext() {
		LinkedNode chainNode = cursor;
		if (chainNode == sentinel) {
			cursor = null;
			return null;
		}
		cursor = chainNode.next;
		return chainNode;
	}

	public LinkedNode pollFirst() {
		LinkedNode chainNode = sentinel.next;
		if (chainNode == sentinel) {
			return null;
		}
		chainNode.unlink();
		return chainNode;
	}

	public LinkedNode popFirst(int dummy) {
		LinkedNode chainNode = sentinel.next;
		if (chainNode == sentinel) {
			return null;
		}

		chainNode.unlink();
		return chainNode;
	}

	/**
	 * Script operation: takes an item id from the script's integer stack and looks up its
	 * definition. It writes the definition's scaled linked id back when the scaled template field
	 * is -1 and that linked id is not negative; otherwise it writes the id back unchanged.
	 */
	static final void pushLookupResult(ScriptState state, int dummy) {
		int id = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
		ItemDefinition3 def = Archive.itemDefinitions.getDefinition(id, (byte) -78);
		if (-1 == -243904887 * def.templateId && 800949205 * def.linkedId >= 0) {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 800949205 * def.linkedId;
		} else {
			state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = id;
		}
	}
}
