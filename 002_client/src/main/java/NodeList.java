import java.util.Iterator;

public class NodeList implements Iterable {

    /**
     * Sentinel; the constructor closes it into an empty ring. Field initialisers run before the
     * constructor body, so head already exists there.
     */
    public ListEntry head = new ListEntry();
    ListEntry cursor;

    /**
     * Walks the whole ring each time (O(n)) because no count is stored. Returns 0 when empty.
     */
    public int size() {
        int count = 0;
        for (ListEntry entry = head.next; entry != head; entry = entry.next) {
            ++count;
        }
        return count;
    }

    public void clear(byte dummy) {
        // Terminates only because unlink removes head.next from the ring each time.
        while (true) {
            ListEntry entry = head.next;

            if (entry == head) {
                return;
            }

            entry.unlink(-1897612094);

        }
    }

    public NodeList() {
        this.head.next = this.head;
        this.head.prev = this.head;
    }

    public void addLast(ListEntry node) {
        if (null != node.prev) {
            node.unlink(-667297890);
        }

        node.prev = this.head.prev;
        node.next = this.head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public ListEntry removeFirst() {
        ListEntry entry = head.next;
        if (entry == head) {
            return null;
        } else {
            entry.unlink(-791680064);
            return entry;
        }
    }

    public int count(int dummy) {
        int count = 0;
        for (ListEntry entry = head.next; entry != head; entry = entry.next) {
            ++count;
        }
        return count;
    }

    static final void pushEntryValue(ScriptState state, int dummy) {
        // The two pointer adjustments cancel, so intStackPointer is unchanged overall and the
        // result overwrites a slot in place.
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        // The entry is dereferenced with no null check, so lookup must return an entry for every
        // value reaching here.
        CacheEntry entry = IndexedArchive.store.lookup(value, (byte) -78);

        // The entry's value replaces the looked-up value only when the marker test matches and the
        // value is non-negative. Otherwise the original value is written back.
        if (-1 == -243904887 * entry.marker && 800949205 * entry.value >= 0) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 800949205 * entry.value;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
        }

    }

    public static void linkBefore(ListEntry entry, ListEntry target) {
        if (entry.prev != null) {
            entry.unlink(1851597805);
        }

        entry.prev = target;
        entry.next = target.next;
        entry.prev.next = entry;
        entry.next.prev = entry;
    }

    public ListEntry nextNodeAt(int dummy) {
        return advanceFrom(null, (byte) -18);
    }

    public void addLastNode(ListEntry node) {
        if (null != node.prev) {
            node.unlink(1832004307);
        }

        node.prev = this.head.prev;
        node.next = this.head;
        node.prev.next = node;
        node.next.prev = node;
    }

    public ListEntry nextNode() {
        return advanceFrom(null, (byte) -75);
    }

    /**
     * A null entry starts the walk at the first element. The cursor is set to the successor before
     * returning, so removing the returned entry is allowed.
     */
    ListEntry advanceFrom(ListEntry entry, byte dummy) {
        if (entry == null) {
            entry = head.next;
        }

        // An empty list, or a walk that has wrapped back to head, yields null and clears the
        // cursor.
        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.next;
        return entry;
    }

    public ListEntry takeFirst(int dummy) {
        ListEntry entry = head.next;
        if (entry == head) {
            return null;
        } else {
            entry.unlink(193669751);
            return entry;
        }
    }


    public static void linkNodeAfter(ListEntry entry, ListEntry target) {
        if (entry.prev != null) {
            entry.unlink(1877811801);
        }

        entry.prev = target;
        entry.next = target.next;
        entry.prev.next = entry;
        entry.next.prev = entry;
    }


    public static void linkAfter(ListEntry entry, ListEntry target) {
        if (entry.prev != null) {
            entry.unlink(-928519968);
        }

        // Inserts entry just before target. With head as target this appends at the tail.
        entry.prev = target.prev;
        entry.next = target;
        entry.prev.next = entry;
        entry.next.prev = entry;
    }

    public static void linkNodeBefore(ListEntry entry, ListEntry target) {
        if (entry.prev != null) {
            entry.unlink(-61248599);
        }

        entry.prev = target;
        entry.next = target.next;
        entry.prev.next = entry;
        entry.next.prev = entry;
    }


    /**
     * Requires a cursor set by a prior advanceFrom-style call. After the null return, start again
     * with one of those.
     */
    public ListEntry advanceCursor(int dummy) {
        ListEntry entry = cursor;
        if (entry == head) {
            cursor = null;
            return null;
        } else {
            cursor = entry.next;
            return entry;
        }
    }

    public int size2() {
        int count = 0;
        ListEntry entry = head.next;

        while (entry != head) {
            ++count;
            entry = entry.next;
        }

        return count;
    }

    public ListEntry removeFirstNode() {
        ListEntry entry = head.next;
        if (entry == head) {
            return null;
        } else {
            entry.unlink(1988064391);
            return entry;
        }
    }

    public int countNodes() {
        int count = 0;
        ListEntry entry = head.next;

        while (entry != head) {
            ++count;
            entry = entry.next;
        }

        return count;
    }


    ListEntry advanceFromNode(ListEntry entry) {
        if (entry == null) {
            entry = head.next;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.next;
        return entry;
    }


    ListEntry advanceFromOther(ListEntry entry) {
        if (entry == null) {
            entry = head.next;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.next;
        return entry;
    }

    ListEntry advanceFromAlt(ListEntry entry) {
        if (entry == null) {
            entry = head.next;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.next;
        return entry;
    }

    ListEntry advanceFromLast(ListEntry entry) {
        if (entry == null) {
            entry = head.next;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.next;
        return entry;
    }

    public void clearAll() {
        // Loops until the sentinel links to itself, which relies on unlink detaching head.next.
        while (head.next != head) {
            ListEntry head1 = this.head.next;
            head1.unlink(-269988513);
        }
    }

    public void insertLast(ListEntry entry, int dummy) {
        if (null != entry.prev) {
            entry.unlink(804184518);
        }
        entry.prev = head.prev;
        entry.next = head;
        entry.prev.next = entry;
        entry.next.prev = entry;
    }


    public void drain() {
        while (head.next != head) {
            head.next.unlink(1394692570);
        }
    }


    public ListEntry takeCursor() {
        ListEntry entry = cursor;
        if (entry == head) {
            cursor = null;
            return null;
        } else {
            cursor = entry.next;
            return entry;
        }
    }


    public ListEntry takeCursorNode() {
        ListEntry entry = cursor;
        if (entry == head) {
            cursor = null;
            return null;
        } else {
            cursor = entry.next;
            return entry;
        }
    }

    @Override
    public Iterator iterator() {
        // Each call builds a new SubNodeIterator over this list.
        return new SubNodeIterator(this);
    }


    public Iterator newIterator() {
        return new SubNodeIterator(this);
    }


    public Iterator cursorIterator() {
        return new SubNodeIterator(this);
    }
}
