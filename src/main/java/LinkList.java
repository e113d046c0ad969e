/**
 * Circular doubly linked list of QueueNode items around a sentinel head, with a cursor for walking
 * it. The add methods splice a node in just before the head, which is the tail, after detaching it
 * from any list it is already in. The take methods return the first node and point the cursor at
 * its successor, and the poll methods hand out the cursor node and advance it. The clear methods
 * unlink nodes one by one and drop the cursor. Static helpers look up an EntryCache and push an
 * archive loading percentage onto a script stack.
 */
final public class LinkList {

    /**
     * Sentinel only, never an item: an empty list is head.nextDual == head, and every walk stops
     * on reaching head.
     */
    public QueueNode head;
    /**
     * Next node a poll method will return. It is null before any take call and after a walk has
     * reached the head.
     */
    QueueNode cursor;
    public static RenderToolkit dataFile;

    /**
     * Returns the first node without unlinking it and points the cursor at the node after it. On
     * an empty list it returns null and clears the cursor.
     */
    public QueueNode removeFirst() {
        QueueNode first = this.head.nextDual;
        if (this.head == first) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = first.nextDual;
            return first;
        }
    }

    public void clearNodes(int unused) {
        try {
            QueueNode node;
            // The loop ends only because unlink detaches each node, so head.nextDual moves on to
            // the next one. Nodes are unlinked individually rather than dropped by resetting head,
            // so each node's links are cleared.
            while ((node = this.head.nextDual) != this.head) {
                node.unlink(-1003589276);
            }

            this.cursor = null;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "ws.g(" + ')');
        }
    }

    public QueueNode takeFirst(int unused) {
        try {
            // Same as removeFirst, with failures rewrapped under its own tag.
            QueueNode first = this.head.nextDual;
            if (this.head == first) {
                this.cursor = null;
                return null;
            } else {
                this.cursor = first.nextDual;
                return first;
            }
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "ws.c(" + ')');
        }
    }

    public void clear() {
        QueueNode node;
        while ((node = this.head.nextDual) != this.head) {
            node.unlink(-1003589276);
        }

        this.cursor = null;
    }

    public LinkList() {
        try {
            this.head = new QueueNode();
            // Self-links make the new list empty and let the add methods splice in the first node
            // without special cases.
            this.head.nextDual = this.head;
            this.head.previousDual = this.head;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "ws.<init>(" + ')');
        }
    }

    public void addLast(QueueNode node) {
        // A non-null previousDual marks a node that is already linked; it is detached first so it
        // is never in two lists.
        if (node.previousDual != null) {
            node.unlink(-1003589276);
        }

        // The order matters: the new node takes the old tail and the head as neighbours first, and
        // only then are those neighbours pointed back at it.
        node.previousDual = this.head.previousDual;
        node.nextDual = this.head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    /**
     * Precondition: a take method must have set the cursor, because with a null cursor
     * current.nextDual throws. Returns the cursor node without unlinking it; at the head it
     * returns null and clears the cursor.
     */
    public QueueNode pollHead(int unused) {
        try {
            QueueNode current = this.cursor;
            if (current == this.head) {
                this.cursor = null;
                return null;
            } else {
                this.cursor = current.nextDual;
                return current;
            }
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "ws.b(" + ')');
        }
    }

    public void insertLast(QueueNode node) {
        if (node.previousDual != null) {
            node.unlink(-1003589276);
        }

        node.previousDual = this.head.previousDual;
        node.nextDual = this.head;
        node.previousDual.nextDual = node;
        node.nextDual.previousDual = node;
    }

    /**
     * popHead, dequeue, unlinkFirst and removeHead all match pollHead step for step, apart from
     * the exception wrapping.
     */
    public QueueNode popHead() {
        QueueNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.nextDual;
            return current;
        }
    }

    public QueueNode dequeue() {
        QueueNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.nextDual;
            return current;
        }
    }

    public QueueNode unlinkFirst() {
        QueueNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.nextDual;
            return current;
        }
    }

    public QueueNode removeHead() {
        QueueNode current = this.cursor;
        if (current == this.head) {
            this.cursor = null;
            return null;
        } else {
            this.cursor = current.nextDual;
            return current;
        }
    }

    /**
     * Same tail splice as addLast and insertLast, with failures rewrapped.
     */
    public void addTail(QueueNode node, byte unused) {
        try {
            if (node.previousDual != null) {
                node.unlink(-1003589276);
            }

            node.previousDual = this.head.previousDual;
            node.nextDual = this.head;
            node.previousDual.nextDual = node;
            node.nextDual.previousDual = node;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "ws.y(" + ')');
        }
    }

    public void reset() {
        QueueNode node;
        while ((node = this.head.nextDual) != this.head) {
            node.unlink(-1003589276);
        }

        this.cursor = null;
    }

    public void empty() {
        QueueNode node;
        while ((node = this.head.nextDual) != this.head) {
            node.unlink(-1003589276);
        }

        this.cursor = null;
    }

    public static EntryCache lookupSettings(int id, byte unused) {
        try {
            // The cast assumes the entry stored under id is an EntryCache; any other type throws
            // ClassCastException, which is rewrapped.
            return (EntryCache) SceneObjectCache.entries.get(id);
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "ws.n(" + ')');
        }
    }

    static final void calculatePercentage(ScriptState frame, int unused) {
        try {
            int total = 0;
            int loaded = 0;

            for (int index = 0; index < ArchiveSlots.archives.length; ++index) {
                // Only archives that are non-null and report ready count, so missing or unready
                // archives add to neither sum.
                if (ArchiveSlots.archives[index] != null && ArchiveSlots.archives[index].isReady(-83112298)) {
                    total += ArchiveSlots.archives[index].getIndexSize(-14393695);
                    loaded += ArchiveSlots.archives[index].getPrefetchPosition(121767907);
                }
            }

            int percent;
            // With no ready archives, total is 0, and this branch avoids dividing by zero.
            // Otherwise, for example, 100 loaded of 400 gives 100 * 100 / 400 = 25, rounded down
            // by integer division.
            if (total == 0) {
                percent = 0;
            } else {
                percent = loaded * 100 / total;
            }

            // The percentage is written one slot below the scaled stack pointer after it has been
            // adjusted.
            frame.intStack[(frame.intStackPointer -= 907097457) * 699208815 - 1] = percent;
        } catch (RuntimeException ex) {
            throw GameThread.wrap(ex, "ws.avh(" + ')');
        }
    }
}
