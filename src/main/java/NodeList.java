/*
 * Keeps a circular doubly linked ring of QueueNode objects through their nextDual and previousDual
 * fields, anchored by a sentinel head that links to itself when empty. Insert methods first unlink
 * a node whose previousDual is set, then splice it beside the sentinel or a given target; removal
 * methods detach head.nextDual. A shared cursor field drives walks: the advanceFrom family returns
 * a start node and parks cursor on its successor, and advanceCursor or takeCursor continue until
 * the sentinel clears it. Counts walk the whole ring on each call. The two static script handlers
 * shown throw, while pushEntryValue reads and writes the ScriptState int stack.
 */
import java.util.Iterator;

public class NodeList implements Iterable {

    /**
     * Always throws IllegalStateException and leaves the state untouched.
     */
    static final void branchIfOne(ScriptState state, int dummy) {
        throw new IllegalStateException("NodeList.branchIfOne: script op 421 is not in the tree");
    }

    /**
     * Always throws IllegalStateException, like branchIfOne.
     */
    static final void openWindow(ScriptState state, int dummy) {
        throw new IllegalStateException("NodeList.openWindow: script op 430 is not in the tree");
    }

    /**
     * Sentinel of the ring: head.nextDual is the first node and head.previousDual the last. It is
     * never itself returned as an element.
     */
    public QueueNode head = new QueueNode();
    /**
     * Next node a cursor walk will return; null when no walk is active or the last one has ended.
     */
    QueueNode cursor;

    /**
     * Walks from the first node until it comes back to the sentinel, so the cost is linear in the
     * length. An empty ring gives 0 and a ring of three gives 3.
     */
    public int size() {
        int count = 0;
        for (QueueNode entry = head.nextDual; entry != head; entry = entry.nextDual) {
            ++count;
        }
        return count;
    }

    public void clear(byte dummy) {
        // Terminates only because unlink removes head.nextDual from the ring each time.
        while (true) {
            QueueNode entry = head.nextDual;

            if (entry == head) {
                return;
            }

            entry.unlink(-1897612094);

        }
    }

    public NodeList() {
        // The self-link makes an empty ring, so the splices in addLast need no null checks: when
        // empty, head.previousDual is head itself.
        this.head.nextDual = this.head;
        this.head.previousDual = this.head;
    }

    public void addLast(QueueNode node) {
        if (null != node.previousDual) {
            node.unlink(-667297890);
        }

        // Example: with ring head<->A, adding B sets B.previousDual=A and B.nextDual=head, then
        // A.nextDual=B and head.previousDual=B, so B becomes last.
        node.previousDual = this.head.previousDual;
        node.nextDual = this.head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    /**
     * Detaches and returns the first node, or null when the ring is empty.
     */
    public QueueNode removeFirst() {
        QueueNode entry = head.nextDual;
        if (entry == head) {
            return null;
        } else {
            entry.unlink(-791680064);
            return entry;
        }
    }

    public int count(int dummy) {
        int count = 0;
        for (QueueNode entry = head.nextDual; entry != head; entry = entry.nextDual) {
            ++count;
        }
        return count;
    }

    static final void pushEntryValue(ScriptState state, int dummy) {
        // Reads one int from the stack and writes one back. The two pointer adjustments cancel, so
        // the stored pointer ends where it began.
        int value = state.intStack[(state.intStackPointer -= -907097457) * 699208815];
        ItemDef entry = ArchiveCache.sharedPool.getItemDefinition(value, (byte) -78);

        // The item's scaled colorIdB replaces the value only when its scaled colorIdA is -1 and
        // that colorIdB is non-negative; otherwise the read value is written back unchanged.
        if (-1 == -243904887 * entry.colorIdA && 800949205 * entry.colorIdB >= 0) {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = 800949205 * entry.colorIdB;
        } else {
            state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = value;
        }

    }

    /**
     * Places entry immediately after target, between target and target.nextDual.
     */
    public static void linkBefore(QueueNode entry, QueueNode target) {
        if (entry.previousDual != null) {
            entry.unlink(1851597805);
        }

        entry.previousDual = target;
        entry.nextDual = target.nextDual;
        entry.previousDual.nextDual = entry;
        entry.nextDual.previousDual = entry;
    }

    /**
     * Starts a walk at the first node by passing null to advanceFrom.
     */
    public QueueNode nextNodeAt(int dummy) {
        return advanceFrom(null, (byte) -18);
    }

    public void addLastNode(QueueNode node) {
        if (null != node.previousDual) {
            node.unlink(1832004307);
        }

        node.previousDual = this.head.previousDual;
        node.nextDual = this.head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    public QueueNode nextNode() {
        return advanceFrom(null, (byte) -75);
    }

    /**
     * Null means start from the first node. It returns the entry and parks cursor on its
     * successor; at the sentinel it returns null and clears cursor. Example: for ring A,B,
     * advanceFrom(null) returns A with cursor=B, then advanceCursor returns B with cursor=head,
     * then null.
     */
    QueueNode advanceFrom(QueueNode entry, byte dummy) {
        if (entry == null) {
            entry = head.nextDual;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.nextDual;
        return entry;
    }

    /**
     * Same detach-first behaviour as removeFirst.
     */
    public QueueNode takeFirst(int dummy) {
        QueueNode entry = head.nextDual;
        if (entry == head) {
            return null;
        } else {
            entry.unlink(193669751);
            return entry;
        }
    }


    /**
     * Puts entry right after target.
     */
    public static void linkNodeAfter(QueueNode entry, QueueNode target) {
        if (entry.previousDual != null) {
            entry.unlink(1877811801);
        }

        entry.previousDual = target;
        entry.nextDual = target.nextDual;
        entry.previousDual.nextDual = entry;
        entry.nextDual.previousDual = entry;
    }


    /**
     * Splices entry just before target, between target.previousDual and target. With the sentinel
     * as target this appends at the tail.
     */
    public static void linkAfter(QueueNode entry, QueueNode target) {
        if (entry.previousDual != null) {
            entry.unlink(-928519968);
        }

        entry.previousDual = target.previousDual;
        entry.nextDual = target;
        entry.previousDual.nextDual = entry;
        entry.nextDual.previousDual = entry;
    }

    /**
     * Puts entry right after target, like linkBefore.
     */
    public static void linkNodeBefore(QueueNode entry, QueueNode target) {
        if (entry.previousDual != null) {
            entry.unlink(-61248599);
        }

        entry.previousDual = target;
        entry.nextDual = target.nextDual;
        entry.previousDual.nextDual = entry;
        entry.nextDual.previousDual = entry;
    }


    /**
     * Reads cursor directly, so it needs a walk started by the advanceFrom family; it returns null
     * once cursor reaches the sentinel.
     */
    public QueueNode advanceCursor(int dummy) {
        QueueNode entry = cursor;
        if (entry == head) {
            cursor = null;
            return null;
        } else {
            cursor = entry.nextDual;
            return entry;
        }
    }

    /**
     * Same linear count as size, written as a while loop.
     */
    public int size2() {
        int count = 0;
        QueueNode entry = head.nextDual;

        while (entry != head) {
            ++count;
            entry = entry.nextDual;
        }

        return count;
    }

    public QueueNode removeFirstNode() {
        QueueNode entry = head.nextDual;
        if (entry == head) {
            return null;
        } else {
            entry.unlink(1988064391);
            return entry;
        }
    }

    public int countNodes() {
        int count = 0;
        QueueNode entry = head.nextDual;

        while (entry != head) {
            ++count;
            entry = entry.nextDual;
        }

        return count;
    }


    /**
     * Same start-or-continue logic as advanceFrom.
     */
    QueueNode advanceFromNode(QueueNode entry) {
        if (entry == null) {
            entry = head.nextDual;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.nextDual;
        return entry;
    }


    QueueNode advanceFromOther(QueueNode entry) {
        if (entry == null) {
            entry = head.nextDual;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.nextDual;
        return entry;
    }

    QueueNode advanceFromAlt(QueueNode entry) {
        if (entry == null) {
            entry = head.nextDual;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.nextDual;
        return entry;
    }

    QueueNode advanceFromLast(QueueNode entry) {
        if (entry == null) {
            entry = head.nextDual;
        }

        if (head == entry) {
            cursor = null;
            return null;
        }

        cursor = entry.nextDual;
        return entry;
    }

    public void clearAll() {
        // Loops until the sentinel links to itself, which relies on unlink detaching head.nextDual.
        while (head.nextDual != head) {
            QueueNode first = this.head.nextDual;
            first.unlink(-269988513);
        }
    }

    /**
     * Tail insertion, like addLast; the int argument is ignored.
     */
    public void insertLast(QueueNode entry, int dummy) {
        if (null != entry.previousDual) {
            entry.unlink(804184518);
        }
        entry.previousDual = head.previousDual;
        entry.nextDual = head;
        entry.previousDual.nextDual = entry;
        entry.nextDual.previousDual = entry;
    }


    /**
     * Repeatedly detaches the first node until the sentinel links to itself.
     */
    public void drain() {
        while (head.nextDual != head) {
            head.nextDual.unlink(1394692570);
        }
    }


    /**
     * Same cursor step as advanceCursor.
     */
    public QueueNode takeCursor() {
        QueueNode entry = cursor;
        if (entry == head) {
            cursor = null;
            return null;
        } else {
            cursor = entry.nextDual;
            return entry;
        }
    }


    public QueueNode takeCursorNode() {
        QueueNode entry = cursor;
        if (entry == head) {
            cursor = null;
            return null;
        } else {
            cursor = entry.nextDual;
            return entry;
        }
    }

    @Override
    public Iterator iterator() {
        // Each call builds a fresh NodeChainIterator over this list, so separate loops do not
        // share iterator state.
        return new NodeChainIterator(this);
    }


    /**
     * Returns a new NodeChainIterator, just as iterator does.
     */
    public Iterator newIterator() {
        return new NodeChainIterator(this);
    }


    public Iterator cursorIterator() {
        return new NodeChainIterator(this);
    }
}
