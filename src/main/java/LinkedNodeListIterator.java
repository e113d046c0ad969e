/*
 * Walks the nodes of a LinkedNodeList that is ringed around its head node, handing each node back
 * once and letting the caller unlink the node it last handed back. The cursor starts at head.next
 * and follows next links until it is back at head, where a step yields null. lastReturned ties
 * stepping to removal: a removal needs a step first, and it clears the field. Many methods repeat
 * one body under other names, and no byte parameter is read.
 */
import java.util.Iterator;

public class LinkedNodeListIterator implements Iterator {

    LinkedNode cursor;

    /**
     * Node from the latest step; null before any step, after a removal or after a rewind.
     */
    LinkedNode lastReturned = null;

    LinkedNodeList owner;

    public LinkedNodeListIterator(LinkedNodeList owner) {
        this.owner = owner;
        cursor = this.owner.head.next;
        lastReturned = null;
    }

    /**
     * Returns the first node after head, or null if head.next is head.
     */
    public LinkedNode first(byte b) {
        rewind((byte) 40);
        return (LinkedNode) next();
    }

    /**
     * The cursor has already moved past lastReturned, so unlinking it does not break the walk to
     * the following node.
     */
    public void removeCurrent() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.unlink((byte) -116);
        // Cleared so that a second removal without a step in between throws IllegalStateException.
        lastReturned = null;
    }

    public LinkedNode firstEntry() {
        rewind((byte) -60);
        return (LinkedNode) next();
    }

    @Override
    public Object next() {
        // Example: for head, A, B in ring order, steps return A, then B, then null.
        LinkedNode node = cursor;
        if (node == owner.head) {
            node = null;
            cursor = null;
        } else cursor = cursor.next;
        lastReturned = node;
        return node;
    }

    @Override
    public boolean hasNext() {
        return owner.head != cursor;
    }

    @Override
    public void remove() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.unlink((byte) -29);
        lastReturned = null;
    }

    public Object advance() {
        LinkedNode node = cursor;
        if (node == owner.head) {
            node = null;
            cursor = null;
        } else cursor = cursor.next;
        lastReturned = node;
        return node;
    }

    public boolean hasRemaining() {
        return owner.head != cursor;
    }

    void rewind(byte b) {
        cursor = owner.head.next;
        lastReturned = null;
    }

    /**
     * Switching lists drops lastReturned, so a removal right after this throws.
     */
    public void setOwner(LinkedNodeList list) {
        this.owner = list;
        cursor = this.owner.head.next;
        lastReturned = null;
    }

    public Object advanceNode() {
        LinkedNode node = cursor;
        if (node == owner.head) {
            node = null;
            cursor = null;
        } else cursor = cursor.next;
        lastReturned = node;
        return node;
    }

    public Object stepForward() {
        LinkedNode node = cursor;
        if (node == owner.head) {
            node = null;
            cursor = null;
        } else cursor = cursor.next;
        lastReturned = node;
        return node;
    }

    public void deleteCurrent() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.unlink((byte) 0);
        lastReturned = null;
    }

    public boolean hasMoreNodes() {
        return owner.head != cursor;
    }

    public void unlinkCurrent() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.unlink((byte) -60);
        lastReturned = null;
    }

    public void discardCurrent() {
        if (lastReturned == null) {
            throw new IllegalStateException();
        }
        lastReturned.unlink((byte) 77);
        lastReturned = null;
    }

    public Object nextItem() {
        LinkedNode node = cursor;
        if (node == owner.head) {
            node = null;
            cursor = null;
        } else cursor = cursor.next;
        lastReturned = node;
        return node;
    }

    public void attach(LinkedNodeList list) {
        this.owner = list;
        cursor = this.owner.head.next;
        lastReturned = null;
    }

    void resetCursor() {
        cursor = owner.head.next;
        lastReturned = null;
    }

    void resetPosition() {
        cursor = owner.head.next;
        lastReturned = null;
    }

    void restart() {
        cursor = owner.head.next;
        lastReturned = null;
    }

    public void attachWithFlag(LinkedNodeList list, byte b) {
        this.owner = list;
        cursor = this.owner.head.next;
        lastReturned = null;
    }

    /**
     * Pops a definition index, then writes the length of that entry's values array, or 0 when the
     * array is null, back onto the stack; the two pointer changes are equal and opposite, so the
     * stack depth ends unchanged.
     */
    static void pushLength(ScriptState state, byte i) {
        WidgetDefinition condition = ConnectionPacketQueue.languageConfigs.getEntryAt(state.intStack[((state.intStackPointer -= -907097457) * 699208815)], (byte) 93);
        state.intStack[(state.intStackPointer -= 907097457) * 699208815 - 1] = condition.values == null ? 0 : condition.values.length;
    }

    /**
     * Throws RuntimeException when there are no data entries. The expiry array opKeyExpiries is created lazily with
     * the same length as opKeyCodes (the op key table), so i must be a valid entry index. MAX_VALUE marks the entry
     * as disabled.
     */
    static final void markDisabled(ObjectDef objectDef, int i, ScriptState state, byte b) {
        if (objectDef.opKeyCodes == null) throw new RuntimeException();
        if (null == objectDef.opKeyExpiries) objectDef.opKeyExpiries = new int[objectDef.opKeyCodes.length];
        // Only entry i is changed; a freshly created array leaves the other entries at 0.
        objectDef.opKeyExpiries[i] = Integer.MAX_VALUE;
    }

    static final void setObjectBooleanOp(ScriptState state, int i) {
        // While the script is paused, the object and frame set come from the alternate cursor.
        FrameCursor frameCursor = state.paused ? state.altCursor : state.cursor;
        CacheEntryHeader.setBooleanFromStack(frameCursor.currentObject, frameCursor.frameSet, state, 424678855);
    }

    /**
     * Tries one path in a fixed order: resume through the loaded RSA key, else a map load when a
     * login index is set, else a login with the stored username and password.
     */
    static boolean canConnect(int i) {
        if (null != client.rsaKey) return LocationHelper.tryLoadSession((byte) 13);
        if (-890240939 * LoginManager.loginIndex != -1) return InterfaceTextEffect.requestMapLoad((byte) 1);
        return SlotEffect.tryLogin(LoginManager.username, LoginManager.password, (byte) 76);
    }
}
