/**
 * Keeps LinkNode objects in a circular doubly linked list around the sentinel head, and walks it
 * with one shared cursor. A getFirst-style call returns the first node and parks the cursor on its
 * successor. Each getNext-style call then returns the cursor node and advances, returning null and
 * clearing the cursor once the walk is back at head. Appending first unlinks a node from any list
 * it is in, then splices it in just before head, so a node sits in at most one list. The static
 * pushPercentage reads a separate task table.
 */
public final class Canvas2 {
    /**
     * Sentinel that never holds data; the list is empty exactly when head.next is head.
     */
    public LinkNode head = new LinkNode();
    /**
     * Next node a walk will hand out, or null when no walk is running or the last one ended; all
     * walk methods share it, so only one walk can be in progress at a time.
     */
    LinkNode cursor;
    public static RenderContext2 renderContext;

    public LinkNode getFirst() {
        LinkNode node = head.next;
        // An empty list has head.next pointing back at head, so the walk ends at once.
        if (head == node) {
            cursor = null;
            return null;
        }
        // The cursor moves past the returned node, so the caller may unlink that node before
        // asking for the next one without breaking the walk.
        cursor = node.next;
        return node;
    }

    public void clear(int unused) {
        for (;;) {
            LinkNode node = head.next;
            // Each pass unlinks the current first node; the loop stops once head links only to
            // itself.
            if (head == node) {
                break;
            }
            node.unlinkAt(-1003589276);
        }
        // Clearing the cursor stops a walk that is still running from handing out nodes that were
        // just removed.
        cursor = null;
    }

    public LinkNode getFirstEntry(int unused) {
        LinkNode node = head.next;
        if (head == node) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public void clearAll() {
        for (;;) {
            LinkNode node = head.next;
            if (head == node) {
                break;
            }
            node.unlinkAt(-1003589276);
        }
        cursor = null;
    }

    public Canvas2() {
        // empty circular list: the sentinel links to itself both ways
        head.next = head;
        head.previous = head;
    }

    public void addLast(LinkNode node) {
        // A non-null previous means the node is still in some list; it is unlinked first so that
        // list's neighbours stay joined.
        if (node.previous != null) {
            node.unlinkAt(-1003589276);
        }
        // Splices the node between the current tail (head.previous) and head; in an empty list
        // both are head, so head.next and head.previous both become the node.
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public LinkNode getNext(int unused) {
        // Call only after getFirst or getFirstEntry returned a node, because the cursor is null
        // otherwise and node.next below would be read from null.
        LinkNode node = cursor;
        // Reaching the sentinel again means every node has been returned.
        if (node == head) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public void pushBack(LinkNode node) {
        if (node.previous != null) {
            node.unlinkAt(-1003589276);
        }
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public LinkNode getNextEntry() {
        LinkNode node = cursor;
        if (node == head) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public LinkNode getNextElement() {
        LinkNode node = cursor;
        if (node == head) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public LinkNode getNextNode() {
        LinkNode node = cursor;
        if (node == head) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public LinkNode getNextItem() {
        LinkNode node = cursor;
        if (node == head) {
            cursor = null;
            return null;
        }
        cursor = node.next;
        return node;
    }

    public void addLastWithFlag(LinkNode node, byte unused) {
        if (node.previous != null) {
            node.unlinkAt(-1003589276);
        }
        node.previous = head.previous;
        node.next = head;
        node.previous.next = node;
        node.next.previous = node;
    }

    public void clearList() {
        for (;;) {
            LinkNode node = head.next;
            if (head == node) {
                break;
            }
            node.unlinkAt(-1003589276);
        }
        cursor = null;
    }

    public void clearCache() {
        for (;;) {
            LinkNode node = head.next;
            if (head == node) {
                break;
            }
            node.unlinkAt(-1003589276);
        }
        cursor = null;
    }

    public static RegistryEntry getEntry(int id, byte unused) {
        return (RegistryEntry) SceneObjectCache.entries.get(id);
    }

    // pushes the overall loaded percentage of all tracked load tasks
    static final void pushPercentage(ScriptState state, int unused) {
        int total = 0;
        int loaded = 0;
        for (int index = 0; index < LocalEntityRegistry.loadTasks.length; index++) {
            // Only slots that are non-null and report themselves tracked add to either sum.
            if (LocalEntityRegistry.loadTasks[index] != null && (LocalEntityRegistry.loadTasks[index].isTracked(-83112298))) {
                total += LocalEntityRegistry.loadTasks[index].getTotalSize(-14393695);
                loaded += LocalEntityRegistry.loadTasks[index].getLoadedSize(121767907);
            }
        }
        // A zero total gives 0 instead of dividing by zero; for example, loaded 30 of total 120
        // gives 100 * 30 / 120 = 25.
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = total == 0 ? 0 : 100 * loaded / total;
    }
}
