// deque = double-ended queue
// a doubly-linked list that supports FIFO/LIFO operations
public class NodeDeque {

    LinkNode cursor;
    LinkNode head;

    public NodeDeque() {
        head = new LinkNode();
        head.next = head;
        head.previous = head;
    }

    /**
     * Puts the node first, right after the sentinel. A non-null previous is treated as membership
     * in some list, so the node is unlinked first and never sits in two lists at once.
     */
    public void addFirst(LinkNode node) {
        if (node.previous != null) {
            node.unlinkAlt((byte) 100);
        }

        // The node's own links are set before its neighbours are patched, because the next two
        // lines reach the neighbours through node.previous and node.next.
        node.previous = head;
        node.next = head.next;
        node.previous.next = node;
        node.next.previous = node;
    }


    /**
     * Unlinks the front node on each pass until the sentinel points to itself. It then drops
     * cursor so a walk in progress cannot go on into detached nodes. With three nodes it unlinks
     * three times and returns on the fourth pass.
     */
    public void clear(byte dummy) {
        while (true) {
            LinkNode node = head.next;
            if (head == node) {
                cursor = null;
                return;
            }
            node.unlinkAlt((byte) 100);
        }
    }


    /**
     * Returns the first node without removing it and parks cursor on that node's successor, which
     * starts a walk that nextCursor or advanceCursor continues. With one node A it returns A and
     * cursor becomes head, so the next advance returns null.
     */
    public LinkNode takeFirst(int dummy) {
        LinkNode node = head.next;
        if (node == head) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }


    /**
     * Same front splice as addFirst.
     */
    public void insertFirst(LinkNode node, int dummy) {
        if (node.previous != null) {
            node.unlinkAlt((byte) 100);
        }
        node.previous = head;
        node.next = head.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Detaches and returns the first node, or null when empty; cursor is not touched.
     */
    public LinkNode removeFirst() {
        LinkNode next = head.next;
        if (next == head) {
            return null;
        }
        next.unlinkAlt((byte) 100);
        return next;
    }

    public LinkNode removeHead() {
        LinkNode first = this.head.next;
        if (first == this.head) {
            return null;
        } else {
            first.unlinkAlt((byte) 100);
            return first;
        }
    }


    /**
     * Returns the node at cursor and steps cursor forward; reaching the sentinel ends the walk by
     * nulling cursor. It reads cursor directly, so a walk must have been started first.
     */
    public LinkNode nextCursor(int dummy) {
        LinkNode node = cursor;
        if (node == head) {
            cursor = null;
            return null;
        }

        cursor = node.next;
        return node;
    }

    /**
     * Empty exactly when the sentinel links to itself; the argument is ignored.
     */
    public boolean isEmpty(int dummy) {
        return head == head.next;
    }

    /**
     * Same loop as clear: front nodes are unlinked until none remain, then cursor is dropped.
     */
    public void clearAll() {
        while(true) {
            LinkNode next = head.next;
            if (head == next) {
                cursor = null;
                return;
            }
            next.unlinkAlt((byte) 100);
        }
    }

    /**
     * Appends at the tail, detaching the node first if it is already linked.
     */
    public void addLast(LinkNode node) {
        if (null != node.previous) {
            node.unlinkAlt((byte) 100);
        }
        // head.previous is the last node, so this inserts at the tail.
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }


    /**
     * Splices the node directly after the sentinel, i.e. at the front, exactly like addFirst.
     */
    public void appendNode(LinkNode node) {
        if (node.previous != null) {
            node.unlinkAlt((byte) 100);
        }

        node.previous = head;
        node.next = head.next;
        node.previous.next = node;
        node.next.previous = node;
    }


    public LinkNode removeLast() {
        // head.previous is the tail, so this detaches and returns the last node, or null when
        // empty.
        LinkNode next = head.previous;
        if (next == head) {
            return null;
        }
        next.unlinkAlt((byte) 100);
        return next;
    }


    /**
     * Splices node immediately after target, between target and target.next. With the sentinel as
     * target, node becomes first.
     */
    public static void linkBefore(LinkNode node, LinkNode target) {
        if (null != node.previous) {
            node.unlinkAlt((byte) 100);
        }

        node.previous = target;
        node.next = target.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Takes from head.next, so this detaches and returns the first node.
     */
    public LinkNode takeLast() {
        LinkNode node = head.next;
        if (node == head) {
            return null;
        }

        node.unlinkAlt((byte) 100);
        return node;
    }


    public boolean isEmptyCheck() {
        return head == head.next;
    }

    public boolean isEmptyAlt() {
        return head == head.next;
    }

    /**
     * Inserts node immediately after target, with the same splice as linkBefore.
     */
    public static void linkAfter(LinkNode node, LinkNode target) {
        if (null != node.previous) {
            node.unlinkAlt((byte) 100);
        }

        node.previous = target;
        node.next = target.next;
        node.previous.next = node;
        node.next.previous = node;
    }

    /**
     * Places node between target and its old successor.
     */
    public static void linkBetween(LinkNode node, LinkNode target) {
        if (null != node.previous) {
            node.unlinkAlt((byte) 100);
        }

        node.previous = target;
        node.next = target.next;
        node.previous.next = node;
        node.next.previous = node;
    }


    /**
     * Same cursor step as nextCursor.
     */
    public LinkNode advanceCursor() {
        LinkNode node = cursor;
        if (node == head) {
            cursor = null;
            return null;
        }

        cursor = node.next;
        return node;
    }

    /**
     * Same as takeFirst: peeks at the first node and primes cursor.
     */
    public LinkNode takeFirstCursor() {
        LinkNode node = head.next;
        if (node == head) {
            cursor = null;
            return null;
        }

        cursor = node.next;
        return node;
    }

    /**
     * Tail insertion like addLast; the int argument is ignored.
     */
    public void addLastNode(LinkNode node, int dummy) {
        if (null != node.previous) {
            node.unlinkAlt((byte) 100);
        }
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }


    /**
     * Reads head.next, so this removes the first node, not the tail.
     */
    public LinkNode popLast() {
        LinkNode next = head.next;
        if (next == head) {
            return null;
        }
        next.unlinkAlt((byte) 100);
        return next;
    }


    /**
     * Same cursor step as nextCursor.
     */
    public LinkNode advanceCursorTail() {
        LinkNode node = cursor;
        if (node == head) {
            cursor = null;
            return null;
        }

        cursor = node.next;
        return node;
    }


    public LinkNode takeCursorHead() {
        LinkNode node = head.next;
        if (node == head) {
            cursor = null;
            return null;
        }

        cursor = node.next;
        return node;
    }


    /**
     * Detaches and returns the first node; the argument is ignored.
     */
    public LinkNode pollLast(int dummy) {
        LinkNode next = head.next;
        if (next == head) {
            return null;
        }
        next.unlinkAlt((byte) 100);
        return next;
    }


    /**
     * Same as takeFirst: returns the first node unremoved and parks cursor on its successor.
     */
    public LinkNode takeCursorTail() {
        LinkNode node = head.next;
        if (node == head) {
            cursor = null;
            return null;
        }

        cursor = node.next;
        return node;
    }
}
